/*
 * Binds AttendanceFilterObject items to rows that show a name and a checkbox. Each checkbox is
 * kept in step with two records: the item's selected flag and the activity's isChecked map, keyed
 * by member GUID. setItems swaps in a copy of a filtered list, and bind shows the stored
 * selection. The checked listener is attached once per holder and finds its item by the holder's
 * current adapter position.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.AttendanceFilterObject;
import com.zenmevia.akf.Activity.AttendanceListActivity3;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceAdapter2 extends RecyclerView.Adapter<AttendanceAdapter2.MyViewHolder> {



    Context context;
    DataProvider dataprovider;
    List<AttendanceFilterObject> data;
    SharedPreferences sharedPreferences;
    int iLanguageID = 0;
    SharedPreferences.Editor editor;
    AttendanceListActivity3 attendanceListActivity;

    public AttendanceAdapter2(Context context, List<AttendanceFilterObject> data,AttendanceListActivity3 attendanceListActivity) {
        this.context = context;
        this.data = data;
        this.attendanceListActivity = attendanceListActivity;
        setHasStableIds(true);
    }

    /**
     * Copies the list, so later changes to filteredList do not reach the adapter; no RecyclerView
     * notify call is made here.
     */
    public void setItems(List<AttendanceFilterObject> filteredList) {
        data = new ArrayList<>(filteredList);
    }

    @Override
    public AttendanceAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_attendanceitem, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AttendanceAdapter2.MyViewHolder holder, final int position) {

        holder.tvset_goat_rearer_name.setText(data.get(position).getGoatrearName());

        // Members not yet in the activity's map are ticked from their count, where any count above
        // zero ticks the box.
        if (!attendanceListActivity.isChecked.containsKey(data.get(position).getMemberGUID())) {
        if (data.get(position).getCount() > 0) {
            holder.ivCheck.setChecked(true);
        } else {
            holder.ivCheck.setChecked(false);
        }
        }
        // The box ends on the item's selected flag. Each setChecked that changes the state also
        // runs the holder's listener, which writes that state back to the map and the item.
        holder.ivCheck.setChecked(data.get(position).isSelected());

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
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goat_rearer_name;
        CheckBox ivCheck;
        EditText etCheckVAlue, etMemberGUID;

        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_rearer_name = itemView.findViewById(R.id.tvset_goat_rearer_name);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            etCheckVAlue = itemView.findViewById(R.id.etCheckVAlue);
            etMemberGUID = itemView.findViewById(R.id.etMemberGUID);

            ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is read when the box changes rather than captured at bind, so
                    // the update lands on the item this row currently shows.
                    attendanceListActivity.isChecked.put(data.get(getAdapterPosition()).getMemberGUID(), isChecked);

                    data.get(getAdapterPosition()).setSelected(isChecked);
                }
            });

        }
    }


}
