/*
 * Lists goat-rearer members from mData, which comes from the FooterLoaderAdapter base, and records
 * the chosen member for the activities screen. getYourItemViewHolder sets up preferences and
 * DataProvider before any bind. bindYourViewHolder colours each card from counts taken across four
 * activity tables, fills names in the language chosen by LanguageID, and on tap writes the
 * member's keys to "AKFSharedPreference" and opens DOActivitiesListActivity.
 * DOActivitiesListRVAdapter reads MemberGUID and GRCode from those keys.
 */
package com.zenmevia.akf.Adapter;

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

import com.zenmevia.akf.Activity.DOActivitiesListActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class DOActivityMemberListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataprovider;
    /**
     * Only these four tables feed the card colour here; tbl_green_fodder is not included.
     */
    String[] sTableName = {"tbl_goatshed", "tbl_azolla", "tbl_feeder", "tbl_kglg"};

    Context context;

    public DOActivityMemberListAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_dmember_list_adapter, parent, false);

        // Set on each holder creation; bindYourViewHolder reads sharedPreferences and dataprovider
        // and relies on this running first.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataprovider = new DataProvider(context);
        validate = new Validate(context);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;

    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            // Marking the holder non-recyclable stops it from being reused for another row, so the
            // colour, text and click listener set below stay with this position.
            holder.setIsRecyclable(false);

            // Count the member's activity records and rejected ones across all activity tables
            int Count = 0, CountApprove = 0;
            // Each query counts distinct MemberGUID values while filtering to one MemberGUID, so
            // each table adds 0 or 1. Count therefore ranges from 0 to 4, for example 2 when only
            // goat shed and azolla have rows. Unlike DOActivitiesListRVAdapter, GRCode is not part
            // of the filter.
            for (int i = 0; i < sTableName.length; i++) {
                String query = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer" +
                        " inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID where " + sTableName[i] + ".PSCode ='" + mData.get(position).get("PSCode") + "'" +

                        " and " + sTableName[i] + ".MemberGUID ='" + mData.get(position).get("MemberGUID") + "' and " + sTableName[i] + ".IsDeleted=0";

                String query1 = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer" +
                        " inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID where " + sTableName[i] + ".PSCode ='" + mData.get(position).get("PSCode") + "'" +
                        " and " + sTableName[i] + ".MemberGUID ='" + mData.get(position).get("MemberGUID") + "' and " +
                        "(Isverified=2 or IsApproved=2) and " + sTableName[i] + ".IsDeleted=0";

                Count = Count + dataprovider.getMaxRecord(query);
                CountApprove = CountApprove + dataprovider.getMaxRecord(query1);
            }

            // Light orange means some table has a row where Isverified or IsApproved equals 2.
            // Light blue means rows exist without that status. White means the member has no rows
            // in any of the four tables.
            if (Count > 0 && CountApprove > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (Count > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            holder.setIsRecyclable(false);

            // Only LanguageID 1 or 2 fills the name views; any other value leaves them as
            // inflated.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }
            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));

            // CreationDate is parsed to an integer and formatted by convertDate before display.
            String Date = Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("CreationDate")));


            holder.tvset_activitydate.setText(Date);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only two name keys depend on the language. The village, household, GRCode
                    // and MemberGUID keys are always overwritten, and commit() applies them before
                    // the next screen starts.
                    editor = sharedPreferences.edit();
                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));

                    } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));

                    }
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    editor.commit();
                    Intent in = new Intent(context, DOActivitiesListActivity.class);
                    context.startActivity(in);
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // The position serves as the item id, so ids are stable only while mData is not reordered.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_goatrearername;
        TextView tvset_husbandname;
        TextView tvset_codeno;
        TextView tvset_activitydate;
        ImageView btnshow;


        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_goatrearername = view.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = view.findViewById(R.id.tvset_husbandname);
            tvset_codeno = view.findViewById(R.id.tvset_codeno);
            tvset_activitydate = view.findViewById(R.id.tvset_activitydate);
            btnshow = view.findViewById(R.id.btnshow);

        }
    }


}
