/*
 * Binds community tracker records, read as string maps from the inherited mData list, to cards
 * showing month, track date, year and activity type, and tints rows sent back in verification or
 * approval. The language stored in shared preferences decides which master-table columns are
 * queried through DataProvider. Tapping a card passes its CGUID to CommunityTrackerActivity
 * through preferences. The delete icon builds either a soft-delete update or a hard delete,
 * depending on whether the record was uploaded, and CustomAlertDelete runs that SQL only after
 * confirmation and then asks the host TrackerCommunityListRVActivity to reload.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.CommunityTrackerActivity;
import com.zenmevia.akf.Activity.TrackerCommunityListRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter over FooterLoaderAdapter: the overridden item hooks below create, bind and identify data
 * rows, and every row comes from the inherited mData list.
 */
public class TrackerCommunityListRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    /**
     * dataprovider, sharedPreferences and validate are only assigned in getYourItemViewHolder, so
     * binding and the click handlers depend on a holder having been created first.
     */
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    Validate validate;
    ArrayList<HashMap<String, String>> data;
    /**
     * Re-read from preferences on every bind; 1 selects the base-language columns and 2 selects
     * the ...Lang columns.
     */
    int iLanguageID = 0;

    public TrackerCommunityListRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Item ids are row positions, as returned by getYourItemId.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communitytrackerlist_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);

        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder recyclerHolder, final int position) {
        if (recyclerHolder instanceof MyViewHolder) {

            final MyViewHolder holder = (MyViewHolder) recyclerHolder;
            // The holder is kept out of the recycled-view pool, so the delete-icon visibility and
            // card colour set below stay with this row's view and are not carried into another
            // row.
            holder.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);
            String Activity = mData.get(position).get("Activity");
            String Theme=mData.get(position).get("Theme");
            String TypeAtivity=mData.get(position).get("TypeActivity");
            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // Either flag equal to 2 marks a record sent back, e.g. Isverified=2 with IsApproved=0
            // shows the delete icon on a light orange card, while 1 and 1 give a white card.
            if (Isverified == 2 || IsApproved==2) {
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }
            else
            {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
                String mQuery="";
                // For a language ID other than 1 or 2, neither branch runs and the activity-type
                // text is not set on this bind.
                if (iLanguageID == 1) {
                    mQuery = "Select ThemeName from mst_theme where mst_theme_id=" + Validate.returnIntegerValue(Theme);
                    // Type 9 is "other": the free-text value is shown instead of the master name
                    if (Validate.returnIntegerValue(TypeAtivity) == 9) {
                        holder.tvset_type_of_activity.setText(mData.get(position).get("TypeActivityOther"));
                    } else {
                        String activity_query = "Select TypeActivityName from mst_activity_type where mst_activity_type_id=" + Validate.returnIntegerValue(TypeAtivity);
                        String TypeActivity_Name = dataprovider.getRecord(activity_query);
                        holder.tvset_type_of_activity.setText(TypeActivity_Name); }
                }
                else if(iLanguageID==2){
                    mQuery = "Select ThemeNameLang from mst_theme where mst_theme_id=" + Validate.returnIntegerValue(Theme);
                    if (Validate.returnIntegerValue(TypeAtivity) == 9) {
                        holder.tvset_type_of_activity.setText(mData.get(position).get("TypeActivityOther"));
                    } else {
                        String activity_query = "Select TypeActivityNameLang from mst_activity_type where mst_activity_type_id=" + Validate.returnIntegerValue(TypeAtivity);
                        String TypeActivity_Name = dataprovider.getRecord(activity_query);
                        holder.tvset_type_of_activity.setText(TypeActivity_Name); }
                }
                String Theme_Name = dataprovider.getRecord(mQuery);
            int Month = Validate.returnIntegerValue(mData.get(position).get("Month"));
                holder.tvset_month.setText(Validate.ReturnMonthName(Month));
                // TrackDate is parsed as an integer and formatted by Validate.convertDate into the
                // activity text field; Month is shown through Validate.ReturnMonthName.
                holder.tvset_Activity.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("TrackDate"))));
                holder.tvset_year.setText(String.valueOf(mData.get(position).get("Year")));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen record reaches the next screen only through the CGUID preference;
                    // commit writes it synchronously before the activity is started.
                    editor = sharedPreferences.edit();
                    editor.putString("CGUID", mData.get(position).get("CGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, CommunityTrackerActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });
            // An uploaded record that was verified or approved loses its delete icon, e.g.
            // IsUploaded=1 with IsApproved=1 hides it, while IsUploaded=0 keeps whatever
            // visibility was set above.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1 && (Isverified==1 || IsApproved==1)) {
                holder.btndelete.setVisibility(View.INVISIBLE); }
            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // sqlEscapeString wraps the CGUID in single quotes and doubles any embedded
                    // quote, so it is concatenated into the queries as a complete literal.
                    String cguid = DatabaseUtils.sqlEscapeString(String.valueOf(mData.get(position).get("CGUID")));
                    // Counts live uploaded copies of this record, e.g. a count of 1 picks the
                    // update setting IsDeleted=1 and IsEdited=1, and a count of 0 picks the
                    // physical delete.
                    final int uploadedCount = dataprovider.getMaxRecord("Select Count(*) from tbl_tracker_community where CGUID=" + cguid + " and IsUploaded=1 and IsDeleted=0");
                    String sql = "";
                    // Uploaded records are only flagged as deleted; local-only records are removed
                    if (uploadedCount > 0) {
                        sql = "Update tbl_tracker_community set IsDeleted=1,IsEdited=1 where CGUID=" + cguid;
                    } else {
                        sql = "Delete from tbl_tracker_community where CGUID=" + cguid;
                    }
                    // Nothing runs here; the chosen SQL is only executed if the user taps Yes in
                    // the dialog.
                    CustomAlertDelete(sql, context.getResources().getString(R.string.deleterecord));
                }
            });

        }
    }

    @Override
    public long getYourItemId(int position) {
        // Because ids equal positions, a row's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    /**
     * Holds one card's label and value views plus the delete icon; binding writes only the tvset_
     * fields and btndelete, while the tv_ labels are only looked up.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_month,tvset_month, tv_Activity,tvset_Activity,tv_year,tvset_year,tv_type_of_activity,tvset_type_of_activity;
        ImageView btndelete;
        CardView card_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            btndelete=itemView.findViewById(R.id.btndelete);
            tv_month = itemView.findViewById(R.id.tv_month);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tv_Activity = itemView.findViewById(R.id.tv_Activity);
            tvset_Activity = itemView.findViewById(R.id.tvset_Activity);
            tv_year = itemView.findViewById(R.id.tv_year);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            tv_type_of_activity = itemView.findViewById(R.id.tv_type_of_activity);
            tvset_type_of_activity = itemView.findViewById(R.id.tvset_type_of_activity);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Shows a title-less confirmation dialog built from the logout layout, with DialogMessage as
     * its text; the Yes handler keeps sql and is the only place it runs.
     */
    public void CustomAlertDelete(final String sql, String DialogMessage)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        // Outside touches do not close the dialog, leaving the Yes and No buttons as the shown
        // ways to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(DialogMessage);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the SQL runs through
                    // Validate.DeleteRecord, and context is cast to TrackerCommunityListRVActivity
                    // so fillRecyclerdata reloads the list without the removed row.
                    Validate.DeleteRecord(context, sql);
                    ((TrackerCommunityListRVActivity) context).fillRecyclerdata();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

}
