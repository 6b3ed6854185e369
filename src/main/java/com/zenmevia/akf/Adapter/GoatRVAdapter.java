/*
 * Shows goat IDs as RecyclerView rows, working the same way as the goat grid. Tapping a row stores
 * the goat and member identifiers in AKFSharedPreference and sets IsCardClicked to 1. It then
 * calls ShowData and setbackground on the TrackerIdentifiedGoatsActivity that must own this
 * adapter. The preferences handle is obtained when holders are created, which RecyclerView always
 * does before binding them.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerIdentifiedGoatsActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoatRVAdapter extends RecyclerView.Adapter<GoatRVAdapter.MyViewHolder> {

    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public GoatRVAdapter(Context activity, ArrayList<HashMap<String, String>> data) {
        this.context = activity;
        this.data = data;
        // Paired with getItemId, which returns the position itself as the ID.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goat_rv_adapter,parent,false);
        // Both fields are rebuilt for every new holder. sharedPreferences must be set here because
        // the click listener in onBindViewHolder reads it.
        dataprovider=new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView card_view;
        TextView tvset_goat_id;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_id = itemView.findViewById(R.id.tvset_goat_id);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvset_goat_id.setText(data.get(position).get("GoatID"));
        // The listener captures the bound position, so a click reads data at the index this row
        // had when it was last bound.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                editor = sharedPreferences.edit();
                editor.putString("GoatGUID", data.get(position).get("GoatGUID"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                editor.putInt("IsCardClicked",1);
                editor.commit();
                ((TrackerIdentifiedGoatsActivity)context).ShowData(data.get(position).get("MemberGUID"),data.get(position).get("GoatGUID"));
                ((TrackerIdentifiedGoatsActivity)context).setbackground(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView does not hand a
     * holder made for one position to another; onCreateViewHolder ignores the viewType value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
