/*
 * Builds the tracker menu: one card per entry of the parallel TrackerName and Icon arrays, each
 * opening a tracker list screen chosen by its position. For the goat flock and goat growth cards,
 * binding counts the current member's undeleted rows whose Isverified or IsApproved equals 2 and
 * tints the card light orange when any exist. MemberGUID and PSCode are read through Validate at
 * every bind, so the tint reflects the data at the moment the card is bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.InsuranceRVActivity;
import com.zenmevia.akf.Activity.TrackerGoatFlockRVActivity;
import com.zenmevia.akf.Activity.TrackerGoatGrowthRVActivity;
import com.zenmevia.akf.Activity.TrackerIncomeProductionRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

public class TrackerListAdapter extends RecyclerView.Adapter<TrackerListAdapter.MyViewHolder> {

    String[] TrackerName;
    int[] Icon;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Global global;
    DataProvider dataprovider;
    Validate validate;


    /**
     * Both arrays are kept by reference, and index i of each describes the same card.
     */
    public TrackerListAdapter(Context context, String[] TrackerName, int[] Icon) {
        this.context = context;
        this.TrackerName = TrackerName;
        this.Icon = Icon;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Helpers are created per holder but stored in adapter fields that onBindViewHolder reads.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_list_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        global = (Global) context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.ivdashboard.setBackgroundResource(Icon[position]);
        holder.tvname.setText(TrackerName[position]);


        String MemberGUID = Validate.RetriveSharepreferenceString("MemberGUID");
        String PSCode = Validate.RetriveSharepreferenceString("PSCode");
        // Resetting to White first means a reused holder bound to a position other than 0 or 1
        // does not keep an earlier orange tint.
        holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
        if (position == 0) {
            // Position 0 checks tbl_tracker_goatflock. For example, one row for this MemberGUID
            // and PSCode with IsApproved=2 and IsDeleted=0 gives total = 1 and an orange card.
            String CountTracker = "select count(*) from tbl_tracker_goatflock where MemberGUID=" + sqlQuote(MemberGUID) + " and PSCode=" + sqlQuote(PSCode) + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int total = 0;
            total = dataprovider.getMaxRecord(CountTracker);
            if (total > 0) {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
        }


        if (position == 1) {
            // Position 1 runs the same check against tbl_tracker_goatgrowth.
            String CountTracker = "select count(*) from tbl_tracker_goatgrowth where MemberGUID=" + sqlQuote(MemberGUID) + " and PSCode=" + sqlQuote(PSCode) + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int total = 0;
            total = dataprovider.getMaxRecord(CountTracker);
            if (total > 0) {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 3 open the goat flock, goat growth, insurance and
                // income-production lists, and any later position does nothing on click.
                if (position == 0) {
                    Intent i1 = new Intent(context, TrackerGoatFlockRVActivity.class);
                    context.startActivity(i1);
                }

                if (position == 1) {
                    Intent i1 = new Intent(context, TrackerGoatGrowthRVActivity.class);
                    context.startActivity(i1);
                }
                if (position == 2) {
                    Intent i1 = new Intent(context, InsuranceRVActivity.class);
                    context.startActivity(i1);
                }
                if (position == 3) {
                    Intent i1 = new Intent(context, TrackerIncomeProductionRVActivity.class);
                    context.startActivity(i1);
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with setHasStableIds(true) each card's id is its index in the
        // arrays.
        return position;
    }

    @Override
    public int getItemCount() {
        // TrackerName alone sets the count, so Icon must have at least as many entries.
        return TrackerName.length;

    }

    /**
     * Quotes a value as an SQL string literal, doubling inner quotes. A null MemberGUID or PSCode
     * becomes the literal 'null', not SQL NULL.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvname;
        ImageView ivdashboard;
        TextView tvCum, tvInterset, tvToday, tvsno;
        LinearLayout layoutCardview;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            tvsno = v.findViewById(R.id.tvsno);
            tvname = v.findViewById(R.id.tvname);
            ivdashboard = v.findViewById(R.id.ivdashboard);


        }
    }

}
