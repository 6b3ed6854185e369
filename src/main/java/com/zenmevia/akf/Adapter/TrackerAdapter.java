/*
 * Lists goat rearers from a list of maps supplied by the caller, showing each one's name, GR code
 * and a goat total summed from four baseline columns of mst_goatrearer. onCreateViewHolder sets up
 * the shared preferences, DataProvider and Validate objects, so binding and the public
 * setTotalGoat both depend on at least one holder having been created. Each tap stores member
 * details in shared preferences and then starts either the goat growth list screen or the goat
 * growth entry screen.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerGoatGrowthActivity;
import com.zenmevia.akf.Activity.TrackerGoatGrowthRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerAdapter extends RecyclerView.Adapter<TrackerAdapter.MyViewHolder> {
    /**
     * Carries the selected member to the next screen; it is assigned in onCreateViewHolder.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<HashMap<String, String>> data;
    Context context;
    DataProvider dataProvider;
    Validate validate;

    public TrackerAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        // The list reference is kept as passed; getItemCount reads its size, so it must not be
        // null.
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_adapter, parent, false);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(context);
        validate = new Validate(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvset_goatrearername.setText(data.get(position).get("Name"));
        holder.tvset_gr_code.setText(data.get(position).get("GRCode"));
        // The total is recomputed with four database reads on every bind.
        holder.tvset_total_goats.setText(setTotalGoat(data.get(position).get("MemberGUID")));
        // The identified goats count is always shown blank.
        holder.tvset_identified_goats.setText("");

        // Holders are not reused, so each row gets a fresh view with its own click listeners bound
        // to its position.
        holder.setIsRecyclable(false);

        // Open the goat growth list for the selected goat rearer
        holder.tvgoat_growth_tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores GR code, household code, member name and member GUID, committed
                // synchronously so they are saved before TrackerGoatGrowthRVActivity starts.
                editor = sharedPreferences.edit();
                editor.putString("GRCode",data.get(position).get("GRCode"));
                editor.putString("HouseholdCode",data.get(position).get("HouseholdCode"));
                editor.putString("Membername",data.get(position).get("Name"));

                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                editor.commit();
                Intent intent = new Intent(context, TrackerGoatGrowthRVActivity.class);
                context.startActivity(intent);
            }
        });

        // The add and track icons both store only MemberGUID and open TrackerGoatGrowthActivity,
        // so a tap on either does the same thing.
        holder.iv_addgoats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                editor.commit();
                Intent intent = new Intent(context, TrackerGoatGrowthActivity.class);
                context.startActivity(intent);
            }
        });

        holder.iv_trackgoats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",data.get(position).get("MemberGUID"));
                editor.commit();
                Intent intent = new Intent(context, TrackerGoatGrowthActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor.
        return data.size();
    }

    /**
     * Views of one rearer row, looked up once when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_goatrearername, tvset_gr_code, tvgoat_flock_tracker
                , tvgoat_growth_tracker, tvgoat_management_practice_tracker, tvproduction_cycle_analyser,
                tv_total_goats, tvset_total_goats, tv_identified_goats, tvset_identified_goats;
        ImageView iv_addgoats, iv_trackgoats;


        public MyViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_gr_code = itemView.findViewById(R.id.tvset_gr_code);
            tvgoat_flock_tracker = itemView.findViewById(R.id.tvgoat_flock_tracker);
            tvgoat_growth_tracker = itemView.findViewById(R.id.tvgoat_growth_tracker);
            tvgoat_management_practice_tracker = itemView.findViewById(R.id.tvgoat_management_practice_tracker);
            tvproduction_cycle_analyser = itemView.findViewById(R.id.tvproduction_cycle_analyser);

            tv_total_goats = itemView.findViewById(R.id.tv_total_goats);
            tvset_total_goats = itemView.findViewById(R.id.tvset_total_goats);

            tv_identified_goats = itemView.findViewById(R.id.tv_identified_goats);
            tvset_identified_goats = itemView.findViewById(R.id.tvset_identified_goats);

            iv_addgoats = itemView.findViewById(R.id.iv_addgoats);
            iv_trackgoats = itemView.findViewById(R.id.iv_trackgoats);
        }
    }

    /**
     * Totals goats for the member GUID last saved in shared preferences; it needs
     * onCreateViewHolder to have run, because the preferences and DataProvider are assigned there.
     */
    public String setTotalGoat() {
        return setTotalGoat(sharedPreferences.getString("MemberGUID", ""));
    }

    private String setTotalGoat(String memberGUID) {
        String selectQueryBucks = "", sBucks = "";
        String selectQueryBakrii = "", sBakrii = "";
        String selectQueryKhassi = "", sKhassi = "";
        String selectQueryPathi = "", sPathi = "";

        // Each baseline column is read by its own query for the same member GUID.
        selectQueryBucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + memberGUID + "'";
        selectQueryBakrii = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + memberGUID + "'";
        selectQueryKhassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + memberGUID + "'";
        selectQueryPathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + memberGUID + "'";

        sBucks = dataProvider.getRecord(selectQueryBucks);
        sBakrii = dataProvider.getRecord(selectQueryBakrii);
        sKhassi = dataProvider.getRecord(selectQueryKhassi);
        sPathi = dataProvider.getRecord(selectQueryPathi);

        // A null or empty result counts as 0 and is not parsed.
        int iBucks = (sBucks != null && sBucks.length() > 0) ?
                Validate.returnIntegerValue(sBucks) : 0;
        int iBakrii = (sBakrii != null && sBakrii.length() > 0) ?
                Validate.returnIntegerValue(sBakrii) : 0;
        int iKhassi = (sKhassi != null && sKhassi.length() > 0) ?
                Validate.returnIntegerValue(sKhassi) : 0;
        int iPathi = (sPathi != null && sPathi.length() > 0) ?
                Validate.returnIntegerValue(sPathi) : 0;

        // Example: Bucks 3, Bakrii empty, Khassi null and Pathi 2 give 3 + 0 + 0 + 2 = 5, returned
        // as the string 5.
        int iTotalBL = iBucks + iBakrii + iKhassi + iPathi;
        return String.valueOf(iTotalBL);

    }
}
