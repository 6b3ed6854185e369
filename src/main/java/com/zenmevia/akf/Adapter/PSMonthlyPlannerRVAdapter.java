/*
 * Lists planner events from string maps, showing the title, the description, the converted
 * event_date and a completion checkbox. Tapping the checkbox calls DataProvider.Save to write
 * is_completed and edit fields to the tbl_events row matched by id_tbl_events and user_id. It then
 * copies the new state into that row's map and shows a saved alert on the given Activity.
 * onCreateViewHolder sets up the DataProvider, Validate and preferences that the click handler
 * later uses.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PSMonthlyPlannerRVAdapter extends RecyclerView.Adapter<PSMonthlyPlannerRVAdapter.MyViewHolder> {

    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    Validate validate;
    SharedPreferences sharedPreferences;
    int color_flag;
    Activity activity;

    public PSMonthlyPlannerRVAdapter(Context c, ArrayList<HashMap<String, String>> data, Activity activity) {
        context = c;
        this.data = data;
        this.activity = activity;
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.psmonthlyplanner_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        color_flag = 0;
        holder.tvset_description.setText(data.get(position).get("description"));
        holder.tvset_title.setText(data.get(position).get("title"));
        holder.tvset_date.setText(Validate.convertDate(Validate.returnIntegerValue(data.get(position).get("event_date"))));
        // setChecked runs before the listener is attached and does not fire OnClickListener, so
        // binding never writes to the table.
        holder.cb_check.setChecked(Validate.returnIntegerValue(data.get(position).get("is_completed")) == 1);
        // A fresh listener replaces the one from any earlier bind, so a recycled holder writes for
        // the position it was last bound to.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values1 = new ContentValues();
                String strevent = data.get(position).get("id_tbl_events");
                String struser = data.get(position).get("user_id");
                String where[] = new String[]{strevent, struser};
                String wherecol[] = new String[]{"id_tbl_events", "user_id"};
                // A null or empty event id skips the save, the map update and the alert, even
                // though the checkbox has already toggled on screen.
                if (strevent != null && strevent.length() > 0) {
                    if (holder.cb_check.isChecked()) {
                        // Checking stores 1, plus UpdatedOn from Validate and UpdatedBy from the
                        // stored UserID (0 if absent); unchecking stores only is_completed 0 and
                        // IsEdited 1.
                        values1.put("is_completed", 1);
                        values1.put("IsEdited", 1);
                        values1.put("UpdatedOn", Validate.Daybetween(validate.getCurrentdate()));
                        values1.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
                    } else {
                        values1.put("is_completed", 0);
                        values1.put("IsEdited", 1);
                    }
                    dataprovider.Save(values1, "tbl_events", wherecol, where, 1);
                    // Mirroring the saved value into data stops a later rebind of this row from
                    // resetting the checkbox to its old state.
                    data.get(position).put("is_completed", holder.cb_check.isChecked() ? "1" : "0");
                    // The alert is shown on the Activity passed to the constructor, using the
                    // datasaved string.
                    validate.CustomAlertSave(activity, context.getString(R.string.datasaved));
                }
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
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_title, tvset_date;
        TextView tvset_description;
        CheckBox cb_check;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            cb_check = itemView.findViewById(R.id.cb_check);
            tvset_date = itemView.findViewById(R.id.tvset_date);
            tvset_description = itemView.findViewById(R.id.tvset_description);
            tvset_title = itemView.findViewById(R.id.tvset_title);
        }

    }
}
