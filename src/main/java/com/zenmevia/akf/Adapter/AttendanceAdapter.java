/*
 * Binds a list of member maps to rows that show a name line and an attendance checkbox. Each bind
 * reads the language setting to choose which name fields to show. It then counts the non-deleted
 * attendance rows for the member and the WGRGTGUID kept in preferences, and ticks the box when one
 * exists. Toggling the box writes a marker and the member's GUID into the row's two edit fields.
 * The DataProvider and preferences are set up when a holder is created, which RecyclerView does
 * before any bind.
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

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {


    Context context;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, and replaced by a fresh instance
     * each time a holder is created.
     */
    DataProvider dataprovider;
    ArrayList<HashMap<String, String>> data;
    SharedPreferences sharedPreferences;
    int iLanguageID = 0;
    SharedPreferences.Editor editor;

    public AttendanceAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
        // IDs come from getItemId, which returns the row position, so a row's ID is its index.
        setHasStableIds(true);
    }

    @Override
    public AttendanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_attendanceitem, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AttendanceAdapter.MyViewHolder holder, final int position) {
        // Read on every bind, so a language change shows on rows bound afterwards. Language 1
        // shows Name / HName, and any other value, including the default 0, uses the _Lang fields.
        // For example, Name A, HName B and code H7 give "A / B  (H7)".
        iLanguageID = sharedPreferences.getInt(AppSP.iLanguageID, 0);
        if (iLanguageID == 1) {
            holder.tvset_goat_rearer_name.setText(data.get(position).get("Name") + " / "
                    + data.get(position).get("HName") + "  (" + data.get(position).get("HouseholdCode") + ")");

        } else {

            holder.tvset_goat_rearer_name.setText(data.get(position).get("Name_Lang") + " / "
                    + data.get(position).get("HName_Lang") + "  (" + data.get(position).get("HouseholdCode") + ")");

        }



        //Check Record IS Exist
        String WGRGTGUID=sharedPreferences.getString("WGRGTGUID","");
        String query = "select count(*) from tbl_pgtracker_attendance " +
                "where MemberGUID='" + data.get(position).get("MemberGUID") + "' and WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0";
        // The old listener is removed first, so setting the stored state on a reused view does not
        // run that listener and rewrite its edit fields.
        holder.ivCheck.setOnCheckedChangeListener(null);
        if (dataprovider.getMaxRecord(query) > 0) {
            holder.ivCheck.setChecked(true);
        } else {
            holder.ivCheck.setChecked(false);
        }

        // Both branches write the member GUID, so only the check field tells ticked ("Value") from
        // unticked (empty).
        holder.ivCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.etCheckVAlue.setText("Value");
                    holder.etMemberGUID.setText(data.get(position).get("MemberGUID"));
                }else {

                    holder.etCheckVAlue.setText("");
                    holder.etMemberGUID.setText(data.get(position).get("MemberGUID"));

                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {


        TextView tvset_goat_rearer_name;
        CheckBox ivCheck;
        EditText etCheckVAlue,etMemberGUID;

        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            tvset_goat_rearer_name = itemView.findViewById(R.id.tvset_goat_rearer_name);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            etCheckVAlue = itemView.findViewById(R.id.etCheckVAlue);
            etMemberGUID = itemView.findViewById(R.id.etMemberGUID);

        }



    }



}
