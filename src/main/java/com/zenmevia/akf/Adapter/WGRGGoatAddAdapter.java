/*
 * Shows goat records as cards labelled with their WGRGGoatGUID. Tapping a card saves that goat's
 * keys in the AKFSharedPreference store and asks the hosting WGRGGoatAddActivity to show the goat.
 * Each row is a HashMap of column names to string values, and the adapter only reads the list it
 * was given. The preferences handle is opened in onCreateViewHolder, so binding and clicks rely on
 * holders coming from this adapter's own create step.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.WGRGGoatAddActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGGoatAddAdapter extends RecyclerView.Adapter<WGRGGoatAddAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;


    /**
     * The list is kept by reference, and positions in it serve as both row ids and view types.
     */
    public WGRGGoatAddAdapter(Context context, ArrayList<HashMap<String, String>> arrayData) {
        this.context = context;
        this.data = arrayData;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goat_id;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_goat_id = view.findViewById(R.id.tvset_goat_id);
        }
    }

    @Override
    public WGRGGoatAddAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_wgrggoat_add_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new WGRGGoatAddAdapter.MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final WGRGGoatAddAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Only the goat GUID is shown; the other keys are read only when the card is tapped.
        holder.tvset_goat_id.setText(data.get(position).get("WGRGGoatGUID"));
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("WGRGGoatGUID", data.get(position).get("WGRGGoatGUID"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                // commit writes synchronously, so all four keys are stored before showData runs.
                // The context must be a WGRGGoatAddActivity or the cast below throws
                // ClassCastException.
                editor.commit();
                ((WGRGGoatAddActivity)context).showData(data.get(position).get("MemberGUID"),data.get(position).get("WGRGGoatGUID"));
            }
        });



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, and getItemViewType also returns the position, so every row has
        // its own view type; for example row 3 always has type 3 and only reuses holders made for
        // type 3.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
