/*
 * Lists goat rearer members from the inherited mData maps, showing name, husband name, household
 * code and GR code in the language stored in preferences. Each bind runs two count queries on
 * tbl_tracker_managementpractice for the member's MemberGUID to choose the card colour. A tap
 * copies the member's names, village, household code, GR code and MemberGUID into shared
 * preferences and opens TrackerGoatManagementRVActivity, which receives the member only through
 * those keys.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerGoatManagementRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class TrackerGRListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public TrackerGRListAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_gr_list_adapter, parent, false);
        // DataProvider and preferences are assigned here, so binding and the click handler depend
        // on a holder having been created first.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(view);    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder recyclerHolder, final int position) {
        if (recyclerHolder instanceof MyViewHolder) {

            MyViewHolder holder = (MyViewHolder) recyclerHolder;

            // MemberGUID is escaped into a quoted SQL literal and shared by both count queries.
            String memberGuid = DatabaseUtils.sqlEscapeString(String.valueOf(mData.get(position).get("MemberGUID")));
            String mquery = "";
            mquery = "Select Count(*) from tbl_tracker_managementpractice where MemberGUID = " + memberGuid + " and IsDeleted=0";
            String mquery1 = "";
            // The second query adds the sent-back condition to the first one's filter, so its
            // count can never exceed the first count.
            mquery1 = "Select Count(*) from tbl_tracker_managementpractice where MemberGUID = " + memberGuid + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int recordcount = Validate.ReturnCountConditionContext(context, mquery);
            int recordcount1 = Validate.ReturnCountConditionContext(context, mquery1);
            // Orange: has records sent back; blue: has records; white: none
            if (recordcount > 0 && recordcount1 > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (recordcount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
                // LanguageID 1 shows the base names and 2 shows the _Lang names; any other value
                // leaves both name fields as previously set on this view.
                if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                    holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                    holder.tvset_husbandname.setText(mData.get(position).get("HName"));
                }
                if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                    holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                    holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
                }
                holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
                holder.tvset_gr_code.setText(mData.get(position).get("GRCode"));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Names follow the same language rule as the display, so for other language
                    // IDs the Membername and HusbandName keys keep earlier values; commit saves
                    // every key before the next activity starts.
                    editor = sharedPreferences.edit();
                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));
                    }
                    if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode",mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerGoatManagementRVActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // Ids equal row positions, so a row's id shifts when rows are inserted or removed before
        // it.
        return position;
    }

    /**
     * Holds one member card and its four value fields, all written in bindYourViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_gr_code;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = itemView.findViewById(R.id.tvset_codeno);
            tvset_gr_code = itemView.findViewById(R.id.tvset_gr_code);
        }
    }
}
