/*
 * Shows one card per goat rearer from a list of string maps. Each card shows name, husband name
 * and household code straight from its map, plus the latest non-deleted goat-shed activity date,
 * which is looked up for that row's MemberGUID at bind time. The helpers (DataProvider, the
 * preferences handle and Validate) are created in onCreateViewHolder, so the click handler depends
 * on a holder having been made first. Tapping a card saves the member's identifying fields to the
 * "AKFSharedPreference" store and then opens HHGoatShedRVActivity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.HHGoatShedRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoatShedNewAdapter extends RecyclerView.Adapter<GoatShedNewAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to this list appear on the next
     * bind; its size is the item count.
     */
    ArrayList<HashMap<String, String>> data;
    SharedPreferences sharedPreferences;
    /**
     * Reassigned on every card click from the current sharedPreferences handle.
     */
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataprovider;


    private RecyclerView.LayoutManager layoutManager;
  private final int VIEW_TYPE_ITEM = 0;


    private boolean isLoading = true;
  private final int VIEW_TYPE_LOADING = 1;

    public GoatShedNewAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
          // Ids come from getItemId, which returns the row position.
          setHasStableIds(true);

    }

    /**
     * Caches the card and its four text views so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_activitydate;


        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_goatrearername = view.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = view.findViewById(R.id.tvset_husbandname);
            tvset_codeno = view.findViewById(R.id.tvset_codeno);
            tvset_activitydate = view.findViewById(R.id.tvset_activitydate);

        }
    }


    @Override
    public GoatShedNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider=new DataProvider(context);
        // Runs for every new holder; each call replaces the previous handle, but all of them point
        // at the same named preference file.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new GoatShedNewAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final GoatShedNewAdapter.MyViewHolder holder, final int position) {

        // The same MemberGUID links the row to tbl_goatshed here and is saved again on click.
        final String MD5id = data.get(position).get("MemberGUID");
        String selectquery="select max(ActivityDate) from tbl_goatshed where MemberGUID='"+ MD5id +"'"+
                " and IsDeleted=0";

        holder.tvset_goatrearername.setText(data.get(position).get("Name"));
        holder.tvset_husbandname.setText(data.get(position).get("HName"));
        holder.tvset_codeno.setText(data.get(position).get("HouseholdCode"));
        String maxactivitydate= Validate.ReturnConName(context,selectquery);
        // Only a non-null result is converted and shown; otherwise the date view keeps its current
        // text.
        if(maxactivitydate!=null)
        {
            // The maximum ActivityDate is parsed to an int before Validate.convertDate formats it
            // for display.
            holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(maxactivitydate)));
        }
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five values are written with commit, which stores them synchronously before
                // the next activity is started.
                editor = sharedPreferences.edit();
                editor.putString("Membername", data.get(position).get("Name"));
                editor.putString("HusbandName", data.get(position).get("HName"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                editor.commit();
                Intent intent = new Intent(context, HHGoatShedRVActivity.class);
                context.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount() {
        return data.size();
    }




    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

            // Each position becomes its own view type, so RecyclerView only reuses a holder for
            // the same position.
            return position;

    }



}
