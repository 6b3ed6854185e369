/*
 * Shows a fixed menu of tracker categories from two parallel arrays, with one card per name and
 * its matching icon resource. While binding, cards 0, 1 and 4 run a count query through
 * DataProvider for records of the current DOCode (and PSCode) that were sent back in verification
 * or approval. Any hit turns that card light orange. Tapping card 0 opens the staff interaction
 * list. Tapping cards 1 to 5 writes a one-hot set of five DOFlag preferences and opens
 * PSLocationActivity, which receives the chosen category only through those preferences.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.PSLocationActivity;
import com.zenmevia.akf.Activity.TrackerStaffInteractionRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerDOListRVAdapter extends RecyclerView.Adapter<TrackerDOListRVAdapter.MyViewHolder> {
    Context context;
    DataProvider dataprovider;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Global global;
    Validate validate;
    ArrayList<HashMap<String, String>> data;
    String[] TrackerName;
    /**
     * Icon is indexed by the same position as TrackerName and must be at least as long, since the
     * item count comes from TrackerName alone.
     */
    int[] Icon;


    public TrackerDOListRVAdapter(Context context, String[] lstTrackerName, int[] lsticon) {
        this.context = context;
        this.TrackerName = lstTrackerName;
        this.Icon = lsticon;
        // Item ids are positions, returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tracker_do_list_rvadapter, parent, false);
        // The helpers and preferences are created with each holder, so they exist before the first
        // bind and before any click handler uses them.
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        global = (Global) context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_tracker_name.setText(TrackerName[position]);
        holder.ivdashboard.setBackgroundResource(Icon[position]);
        // Both codes are escaped into quoted SQL literals once per bind and reused by whichever
        // count query this position runs.
        String DOCode = DatabaseUtils.sqlEscapeString(String.valueOf(Validate.RetriveSharepreferenceString("DOCode")));
        String PSCode = DatabaseUtils.sqlEscapeString(String.valueOf(Validate.RetriveSharepreferenceString("PSCode")));
        // Highlight trackers that have records sent back during verification or approval
        if (position == 0) {
            // Position 0 counts staff records by DOCode alone. Positions 1 and 4 also filter by
            // PSCode. Positions 2, 3 and 5 are never tinted and are set to white.
            String count_Query = "";
            // For example, two staff rows for this DO with Isverified=2 and IsDeleted=0 give a
            // count of 2, so the card turns light orange, while zero rows leave it white.
            count_Query = "select count(*) from tbl_tracker_staff where DOCode=" + DOCode + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int TrackingCount = dataprovider.getMaxRecord(count_Query);
            if (TrackingCount > 0) {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
        } else if (position == 1) {
            String count_Query = "";
            // Same sent-back check against management-practice records, limited to both the
            // current PS and DO.
            count_Query = "select count(*) from tbl_tracker_managementpractice where PSCode=" + PSCode + " and DOCode=" + DOCode + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int TrackingCount = dataprovider.getMaxRecord(count_Query);
            if (TrackingCount > 0) {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
        } else if (position == 4) {
            String count_Query = "";
            // Same sent-back check against PS service income records for the current PS and DO.
            count_Query = "select count(*) from tbl_tracker_ps_service_income where PSCode=" + PSCode + " and DOCode=" + DOCode + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int TrackingCount = dataprovider.getMaxRecord(count_Query);
            if (TrackingCount > 0) {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
           }
            else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
        } else {
            // Every branch sets a colour explicitly because this adapter lets RecyclerView reuse a
            // card that was orange for another position.
            holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is tested in its own if; the else-if chain below handles positions 1
                // to 5, and any later position does nothing on tap.
                if (position == 0) {
                    Intent intent = new Intent(context, TrackerStaffInteractionRVActivity.class);
                    context.startActivity(intent);
                }
                if (position == 1) {
                    // Each of positions 1 to 5 sets exactly one flag to 1 (GM, WT, IP, SI, WGRG in
                    // that order). All five are written every time so a flag from an earlier tap
                    // never stays set, and commit saves them before PSLocationActivity starts.
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGM", 1);
                    editor.putInt("DOFlagWT", 0);
                    editor.putInt("DOFlagIP", 0);
                    editor.putInt("DOFlagSI", 0);
                    editor.putInt("DOFlagWGRG", 0);
                    editor.commit();
                    Intent intent = new Intent(context, PSLocationActivity.class);
                    context.startActivity(intent);
                } else if (position == 2) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGM", 0);
                    editor.putInt("DOFlagWT", 1);
                    editor.putInt("DOFlagIP", 0);
                    editor.putInt("DOFlagSI", 0);
                    editor.putInt("DOFlagWGRG", 0);
                    editor.commit();
                    Intent intent = new Intent(context, PSLocationActivity.class);
                    context.startActivity(intent);
                } else if (position == 3) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGM", 0);
                    editor.putInt("DOFlagWT", 0);
                    editor.putInt("DOFlagIP", 1);
                    editor.putInt("DOFlagSI", 0);
                    editor.putInt("DOFlagWGRG", 0);
                    editor.commit();
                    Intent intent = new Intent(context, PSLocationActivity.class);
                    context.startActivity(intent);
                } else if (position == 4) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGM", 0);
                    editor.putInt("DOFlagWT", 0);
                    editor.putInt("DOFlagIP", 0);
                    editor.putInt("DOFlagSI", 1);
                    editor.putInt("DOFlagWGRG", 0);
                    editor.commit();
                    Intent intent = new Intent(context, PSLocationActivity.class);
                    context.startActivity(intent);
                } else if (position == 5) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGM", 0);
                    editor.putInt("DOFlagWT", 0);
                    editor.putInt("DOFlagIP", 0);
                    editor.putInt("DOFlagSI", 0);
                    editor.putInt("DOFlagWGRG", 1);
                    editor.commit();
                    Intent intent = new Intent(context, PSLocationActivity.class);
                    context.startActivity(intent);
                }
            }

        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, and the row set only comes from the arrays given to the
        // constructor.
        return position;
    }

    @Override
    public int getItemCount() {
        return TrackerName.length;
    }

    /**
     * Holds one menu card; tvsno is looked up but onBindViewHolder never writes it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvsno, tv_tracker_name;
        ImageView ivdashboard;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tv_tracker_name = itemView.findViewById(R.id.tv_tracker_name);
            tvsno = itemView.findViewById(R.id.tvsno);
            ivdashboard = itemView.findViewById(R.id.ivdashboard);
        }
    }
}
