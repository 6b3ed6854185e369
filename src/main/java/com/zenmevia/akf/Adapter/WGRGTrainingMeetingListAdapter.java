/*
 * Lists the meetings of a group inside WGRGTrainingActivity and calls back into that activity for
 * row taps and deletes, so the Context passed in must be that activity or the casts throw
 * ClassCastException. Each bind looks up the label for the meeting type in mst_common through the
 * DataProvider and formats the meeting date. A tap first stores the row's keys in shared
 * preferences and then asks the activity to highlight the row, recount totals and attendance, and
 * show the meeting. Delete builds three SQL statements and gives them to the activity's
 * confirmation dialog.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGTrainingActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

import static com.zenmevia.akf.Activity.Validate.returnIntegerValue;

public class WGRGTrainingMeetingListAdapter extends RecyclerView.Adapter<WGRGTrainingMeetingListAdapter.MyViewHolder> {
    /**
     * Rows are maps keyed by column name; WGRGTGUID identifies a meeting and WGRGGUID its group.
     */
    ArrayList<HashMap<String, String>> data;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goat_id, tvset_date;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_goat_id = view.findViewById(R.id.tvset_goat_id);
            tvset_date = view.findViewById(R.id.tvset_date);
            btndelete = view.findViewById(R.id.btndelete);

        }
    }

    public WGRGTrainingMeetingListAdapter(Context context, ArrayList<HashMap<String, String>> data) {

        this.context = context;
        this.data = data;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_wgrgtraining_meeting_list_adapter, parent, false);
        // The DataProvider and preferences created here are used by every later bind, which only
        // runs once a holder has been created.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        int iLanguage = sharedPreferences.getInt("LanguageID", 0);

        // Flag 112 holds the meeting types in mst_common
        String Query = "select Value from mst_common where ID=" + data.get(position).get("TypeOMeeting") + " and Flag=112 and LanguageID=" + iLanguage;
        // The label is chosen by the row's TypeOMeeting id and the current language; for
        // TypeOMeeting "3" and LanguageID 1 the query ends "ID=3 and Flag=112 and LanguageID=1",
        // and getRecord supplies the Value shown.
        String meetingtype = dataprovider.getRecord(Query);
        holder.tvset_goat_id.setText(meetingtype);
        // MonthlyMeetingDate is a numeric string, converted to an int and then formatted as a
        // date.
        holder.tvset_date.setText(Validate.convertDate(returnIntegerValue(data.get(position).get("MonthlyMeetingDate"))));

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keys are committed before the activity callbacks below run, and the row is
                // highlighted by position before the counts and data for its WGRGTGUID and PSCode
                // are loaded.
                editor = sharedPreferences.edit();
                editor.putString("WGRGTGUID", data.get(position).get("WGRGTGUID"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("PSCode", data.get(position).get("PSCode"));
                editor.commit();

                ((WGRGTrainingActivity) context).setbackground(position);
                ((WGRGTrainingActivity) context).getCountTotalGRAndAttendance(data.get(position).get("WGRGTGUID"), data.get(position).get("WGRGGUID"));
                ((WGRGTrainingActivity) context).ShowData(data.get(position).get("PSCode"),data.get(position).get("WGRGTGUID"));

            }
        });

        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meeting and its attendance rows are only flagged IsDeleted=1, but the image
                // row matching ImageName is removed outright; the adapter only builds these
                // statements, and CustomAlertDelete decides whether they run.
                String strDeleteTransaction = "update tbl_tracker_wgrgtraining set IsDeleted=1 where WGRGTGUID='" + data.get(position).get("WGRGTGUID") + "'";
                String strDeleteAttendance = "update tbl_pgtracker_attendance set IsDeleted=1 where WGRGTGUID='" + data.get(position).get("WGRGTGUID") + "'";
                String strDeleteImage = "delete from tbl_ImageTracker where ImageName='" + data.get(position).get("ImageName") + "'";
                ((WGRGTrainingActivity) context).CustomAlertDelete(context, strDeleteTransaction, strDeleteAttendance, strDeleteImage, context.getResources().getString(R.string.deleterecord));
                ((WGRGTrainingActivity) context).ClearFields();
                ((WGRGTrainingActivity) context).getCountTotalGRAndAttendance(data.get(position).get("WGRGTGUID"), data.get(position).get("WGRGGUID"));

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it marks a slot in the list and not a meeting.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
