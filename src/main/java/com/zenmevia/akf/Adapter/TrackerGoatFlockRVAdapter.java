/*
 * Shows monthly goat flock records as cards with inward and outward totals, month name and year,
 * and lets the user open or delete a record. The holder factory creates the DataProvider, the
 * AKFSharedPreference handle and the Validate helper. The bind step and its click handlers use
 * these fields, so binding depends on a holder having been created first. Tapping a card saves the
 * record's GoatFlockGUID to shared preferences and switches to TrackerGoatFlockActivity. The
 * delete icon builds an update or delete statement against tbl_tracker_goatflock and passes it to
 * a confirmation dialog.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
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

import com.zenmevia.akf.Activity.TrackerGoatFlockActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerGoatFlockRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    Context context;
    SharedPreferences sharedPreferences;
    DataProvider dataprovider;
    Validate validate;
    SharedPreferences.Editor editor;

    public TrackerGoatFlockRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Item ids are the row positions (see getYourItemId), so a stable id follows the position
        // rather than the record itself.
        setHasStableIds(true);

    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_goat_flock_rv_adapter, parent, false);
        // These helpers are rebuilt each time a holder is created and kept in fields that all rows
        // and click handlers share.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The holder is marked not recyclable, so the visibility and colour set below for this
            // row are not reused for another row.
            myViewHolder.setIsRecyclable(false);
            int verified_status = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int approved_status = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // A status of 2 in either verification or approval shows the delete icon on a light
            // orange card. Any other pair gives a white card and leaves the icon as the layout
            // defines it.
            if (verified_status == 2 || approved_status == 2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            myViewHolder.tvset_total_inward.setText(mData.get(position).get("GITotal"));
            myViewHolder.tvset_total_outward.setText(mData.get(position).get("GOTotal"));
            // The Month column is converted to an integer and mapped to a month name, while Year
            // is shown exactly as stored.
            myViewHolder.tvset_month.setText(validate.ReturnMonthName(validate.returnIntegerValue(mData.get(position).get("Month"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("Year"));
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes synchronously, so the chosen GUID is persisted before
                    // TrackerGoatFlockActivity is started. The current activity is finished first,
                    // so only the new one remains.
                    editor = sharedPreferences.edit();
                    editor.putString("GoatFlockGUID", mData.get(position).get("GoatFlockGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerGoatFlockActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });
            // Uploaded rows with a status of 1 in either field lose the delete icon even when the
            // other field is 2. Example: verified 2, approved 1 and uploaded 1 first show the icon
            // above and then hide it here.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1) {

                if (verified_status == 1 || approved_status == 1)
                    myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }

            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int M = validate.returnIntegerValue(mData.get(position).get("Month"));
                    int Y = validate.returnIntegerValue(mData.get(position).get("Year"));
                    String query = "";
                    // sqlEscapeString wraps the GUID in single quotes and doubles any quotes
                    // inside it, so the same value can be concatenated into the check and both
                    // statements.
                    String goatFlockGUID = DatabaseUtils.sqlEscapeString(String.valueOf(mData.get(position).get("GoatFlockGUID")));
                    String checkQuery = "Select Count(*) from tbl_tracker_goatflock where GoatFlockGUID=" + goatFlockGUID + " and IsUploaded=1" + " and IsDeleted=0";

                    // uploaded records are only flagged as deleted, local ones are removed
                    int count = dataprovider.getMaxRecord(checkQuery);
                    // Example: an uploaded row not yet flagged deleted gives count 1 and the
                    // update. A row with IsUploaded 0, or one already flagged deleted, gives 0 and
                    // the hard delete.
                    if (count > 0) {
                        query = "Update tbl_tracker_goatflock set IsDeleted=1,IsEdited=1 where GoatFlockGUID=" + goatFlockGUID;
                    } else {
                        query = "Delete from tbl_tracker_goatflock where GoatFlockGUID=" + goatFlockGUID;
                    }
                    // The statement is only prepared in this handler; it is passed with the
                    // delete-record message to the confirmation helper.
                    validate.CustomAlertDelete(context, query, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        return position;
    }


    /**
     * Holds the card and its views, found by id in tracker_goat_flock_rv_adapter. The card is the
     * tap target and btndelete is the delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_total_inward, tvset_total_outward;
        TextView tvset_month, tvset_year;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_total_inward = itemView.findViewById(R.id.tvset_total_inward);
            tvset_total_outward = itemView.findViewById(R.id.tvset_total_outward);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            btndelete = itemView.findViewById(R.id.btndelete);
        }
    }
}
