/*
 * Shows a card per activity tracker for the member whose MemberGUID, PSCode and GRCode are stored
 * in the "AKFSharedPreference" preferences, and opens that tracker's list screen on tap. Each row
 * takes its label and icon from the parallel TrackerName and Icon arrays and its table from
 * TableName at the same position. onBindViewHolder calls memberCount, which queries that table
 * through DataProvider and Validate to show days since the latest ActivityDate and to pick the
 * card background. A tap sets one DOFlag preference to 1 and the other four to 0, then starts the
 * matching activity.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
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

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.HHAzollaRVActivity;
import com.zenmevia.akf.Activity.HHFeederRVActivity;
import com.zenmevia.akf.Activity.HHGoatShedRVActivity;
import com.zenmevia.akf.Activity.HHGreenHodderRVActivity;
import com.zenmevia.akf.Activity.HHKGLGRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DOActivitiesListRVAdapter extends RecyclerView.Adapter<DOActivitiesListRVAdapter.MyViewHolder> {


    Context context;
    String[] TrackerName;
    int[] Icon;
    DataProvider dataprovider;
    Validate validate;
    Global global;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<HashMap<String, String>> data;
    Activity activity;

    /**
     * Order must match the position branches in onClick (0 goat shed, 1 azolla, 2 KGLG, 3 feeder,
     * 4 green fodder); TrackerName may hold at most five entries, because each position indexes
     * this array.
     */
    String[] TableName = {"tbl_goatshed", "tbl_azolla", "tbl_kglg", "tbl_feeder","tbl_green_fodder"};


    /**
     * TrackerName sets the row count, so Icon needs at least as many entries.
     */
    public DOActivitiesListRVAdapter(Context context, String[] TrackerName, int[] Icon, Activity activity) {

        this.context = context;
        this.activity = activity;
        this.TrackerName = TrackerName;
        this.Icon = Icon;
        setHasStableIds(true);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_do_listrvadapter, parent, false);
        // These helpers and the preferences are created here rather than in the constructor;
        // memberCount depends on them, which works because a holder is always created before it is
        // bound.
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        global = (Global) context.getApplicationContext();
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The same position indexes TrackerName, Icon and TableName, so the three arrays must stay
        // aligned.
        holder.tv_tracker_name.setText(TrackerName[position]);
        holder.ivdashboard.setBackgroundResource(Icon[position]);
        memberCount(TableName[position], holder.tv_saltbricks_days, holder.card_view, holder.tv_vaccination_lastdate);


        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch writes all five flags, not only the chosen one, so a flag left at 1
                // from an earlier tap is cleared; commit() updates the preferences before
                // startActivity, so the new screen reads the new flags.
                if (position == 0) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGoatShed", 1);
                    editor.putInt("DOFlagAzolla", 0);
                    editor.putInt("DOFlagKGLG", 0);
                    editor.putInt("DOFlagFeeder", 0);
                    editor.putInt("DOFlagGreenFodder", 0);
                    editor.commit();
                    Intent in = new Intent(context, HHGoatShedRVActivity.class);
                    context.startActivity(in);
                } else if (position == 1) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGoatShed", 0);
                    editor.putInt("DOFlagAzolla", 1);
                    editor.putInt("DOFlagKGLG", 0);
                    editor.putInt("DOFlagFeeder", 0);
                    editor.putInt("DOFlagGreenFodder",0);
                    editor.commit();
                    Intent in = new Intent(context, HHAzollaRVActivity.class);
                    context.startActivity(in);
                } else if (position == 2) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGoatShed", 0);
                    editor.putInt("DOFlagAzolla", 0);
                    editor.putInt("DOFlagKGLG", 1);
                    editor.putInt("DOFlagFeeder", 0);
                    editor.putInt("DOFlagGreenFodder", 0);
                    editor.commit();
                    Intent in = new Intent(context, HHKGLGRVActivity.class);
                    context.startActivity(in);
                } else if (position == 3) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGoatShed", 0);
                    editor.putInt("DOFlagAzolla", 0);
                    editor.putInt("DOFlagKGLG", 0);
                    editor.putInt("DOFlagFeeder", 1);
                    editor.putInt("DOFlagGreenFodder", 0);
                    editor.commit();
                    Intent in = new Intent(context, HHFeederRVActivity.class);
                    context.startActivity(in);
                }
                else if (position == 4) {
                    editor = sharedPreferences.edit();
                    editor.putInt("DOFlagGoatShed", 0);
                    editor.putInt("DOFlagAzolla", 0);
                    editor.putInt("DOFlagKGLG", 0);
                    editor.putInt("DOFlagFeeder", 0);
                    editor.putInt("DOFlagGreenFodder", 1);
                    editor.commit();
                    Intent in = new Intent(context, HHGreenHodderRVActivity.class);
                    context.startActivity(in);
                }
            }
        });


    }

    // Shows days since the last activity and colours the card by record and approval counts
    public void memberCount(String TableN, TextView txt_count, CardView cardView, TextView lastDate) {
        int Count = 0, Count1 = 0;
        String query = "";
        String query1 = "";
        String query2 = "";
        // Missing keys fall back to an empty string, which matches no stored MemberGUID, PSCode or
        // GRCode.
        String member_guid = sharedPreferences.getString("MemberGUID", "");
        String PSCode = sharedPreferences.getString("PSCode", "");
        String GRCode = sharedPreferences.getString("GRCode", "");

        // All three queries use the same member, PSCode, GRCode and IsDeleted=0 filter: the first
        // counts rows, the second counts only rows where Isverified or IsApproved equals 2, and
        // the third takes the latest ActivityDate.
        query = "select count(*) from " + TableN + " where MemberGUID='" + member_guid + "'" +
                " and " + TableN + ".PSCode ='" + PSCode + "'" +
                " and " + TableN + ".GRCode='" + GRCode + "' and " + TableN + ".IsDeleted=0";

        query1 = "select count(*) from " + TableN + " where MemberGUID='" + member_guid + "'" +
                " and " + TableN + ".PSCode ='" + PSCode + "'" +
                " and " + TableN + ".GRCode='" + GRCode + "' and (Isverified=2 or IsApproved=2) and " + TableN + ".IsDeleted=0";

        query2 = "select max(ActivityDate) from " + TableN + " where MemberGUID='" + member_guid + "'" +
                " and " + TableN + ".PSCode ='" + PSCode + "'" +
                " and " + TableN + ".GRCode='" + GRCode + "' and " + TableN + ".IsDeleted=0";

        Count = dataprovider.getMaxRecord(query);
        Count1 = dataprovider.getMaxRecord(query1);
        dataprovider.getRecord(query2);

        // The date is read again through Validate.ReturnName, turned into an integer, formatted by
        // convertDate, and then compared with today to give the day count.
        int lastDate1 = Validate.returnIntegerValue(Validate.ReturnName(activity, query2));

        String LastDate1 = Validate.convertDate(lastDate1);

        long days = Validate.DaybetweenTwoDates(LastDate1, Validate.getCurrentdate());
        // Day ranges pick the badge colour: 1–30 green, 31–60 orange, 61 and above red; for
        // example, 45 days gives orange. Zero or a negative count hides the badge.
        if (days > 0) {
            txt_count.setVisibility(View.VISIBLE);
            txt_count.setText(days + "");
            if (days < 31) {
                txt_count.setBackgroundResource(R.drawable.bg_green);
            } else if (days >= 31 && days < 61) {
                txt_count.setBackgroundResource(R.drawable.bg_orange);
            } else if (days >= 61) {
                txt_count.setBackgroundResource(R.drawable.bg_red);
            }
        } else {
            txt_count.setVisibility(View.GONE);
        }

        // The card background follows the two counts. For example, 3 rows with 1 matching the
        // status filter show "date (3)" on bgred. 3 rows with none matching show "date (3)" on
        // bglayout. No rows show the date alone on bggreen.
        if (Count > 0 && Count1 > 0) {
            lastDate.setText(LastDate1 + " (" + Count + ")");
            cardView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgred));
        } else if (Count > 0) {
            lastDate.setText(LastDate1 + " (" + Count + ")");
            cardView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bglayout));
        } else {
            lastDate.setText(LastDate1);
            cardView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bggreen));
        }
    }

    @Override
    public int getItemCount() {
        return TrackerName.length;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id, which is valid only while the arrays stay fixed in
        // length and order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never reused
        // for a different tracker.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        ImageView ivdashboard;
        TextView tv_tracker_name;
        TextView tvsno;
        TextView tv_vaccination_lastdate;
        TextView tv_saltbricks_days;


        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tv_tracker_name = view.findViewById(R.id.tv_tracker_name);
            tvsno = view.findViewById(R.id.tvsno);
            tv_vaccination_lastdate = view.findViewById(R.id.tv_vaccination_lastdate);
            tv_saltbricks_days = view.findViewById(R.id.tv_saltbricks_days);
            ivdashboard = view.findViewById(R.id.ivdashboard);

        }
    }
}
