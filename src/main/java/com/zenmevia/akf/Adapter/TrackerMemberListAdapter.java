/*
 * Shows one card per goat rearer, taking each row from the inherited mData list as a map of column
 * name to string value. When a card is bound, it runs count queries against the flock and growth
 * tracker tables for that member and tints the card from the two totals. The name fields follow
 * the LanguageID preference. Tapping a card writes the member's details to the AKFSharedPreference
 * file and opens either the goat growth screen or the tracker list, chosen by a stored integer
 * read through Validate.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerGoatGrowthRVActivity;
import com.zenmevia.akf.Activity.TrackerListActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class TrackerMemberListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    /**
     * Assigned in getYourItemViewHolder. Bind and click code read it, so they rely on a holder
     * having been created first.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor field shared by every card; each click replaces it with a fresh editor before
     * writing.
     */
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Context context;
    Validate validate;
    /**
     * Each table is queried in turn for every bound card, and both results are added into the same
     * pair of totals.
     */
    String[] sTableName = {"tbl_tracker_goatflock", "tbl_tracker_goatgrowth"};

    /**
     * Stable ids are turned on, and getYourItemId supplies the row position as the id.
     */
    public TrackerMemberListAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(@NonNull ViewGroup parent) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tracker_member_list_adapter, parent, false);

        // Each holder creation builds a new DataProvider and Validate and replaces the ones stored
        // before.
        dataprovider = new DataProvider(context);
        validate = new Validate(this.context);
        sharedPreferences = this.context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // quotes are doubled so the values stay inside the SQL string literals
            String sPSCode = String.valueOf(mData.get(position).get("PSCode")).replace("'", "''");
            String sMemberGUID = String.valueOf(mData.get(position).get("MemberGUID")).replace("'", "''");
            // Each query counts distinct MemberGUID values while already filtered to one GUID, so
            // each table adds 0 or 1. That keeps count and countverify between 0 and 2.
            int count = 0, countverify = 0;
            for (int i = 0; i < sTableName.length; i++) {
                String sSql = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID where " + sTableName[i] + ".PSCode ='" + sPSCode + "' and " + sTableName[i] + ".MemberGUID ='" + sMemberGUID + "' and " + sTableName[i] + ".IsDeleted=0";
                // Same join and filters as sSql, further narrowed to rows where Isverified or
                // IsApproved equals 2.
                String sSqlverify = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID where " + sTableName[i] + ".PSCode ='" + sPSCode + "' and " + sTableName[i] + ".MemberGUID ='" + sMemberGUID + "' and (Isverified=2 or IsApproved=2) and " + sTableName[i] + ".IsDeleted=0";
                count += dataprovider.getMaxRecord(sSql);
                countverify += dataprovider.getMaxRecord(sSqlverify);
            }
            // Example: a growth row with IsApproved=2 gives count 1 and countverify 1, so the card
            // is orange. Rows with no 2 flag give count 1 and countverify 0, so it is light blue.
            // No rows at all gives white.
            if (count > 0 && countverify > 0) {
                myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (count > 0) {
                myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // LangID defaults to 0. For any value other than 1 or 2 the two name views are not set
            // here, so a recycled holder keeps the text from its previous bind.
            int LangID = sharedPreferences.getInt("LanguageID", 0);
            if (LangID == 1) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            }
            if (LangID == 2) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            myViewHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            myViewHolder.tvset_gr_code.setText(mData.get(position).get("GRCode"));

            // The listener captures the position from bind time and reads mData at that index when
            // tapped.
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same language rule applies: for any other LangID, Membername and
                    // HusbandName keep whatever values are already stored.
                    editor = sharedPreferences.edit();
                    int LangID = sharedPreferences.getInt("LanguageID", 0);
                    if (LangID == 1) {
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));
                    }

                    if (LangID == 2) {
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }
                    // The village code is saved under the VillageCodeTemp key, not VillageCode.
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit writes synchronously, so the values are stored before the next
                    // activity starts and reads them.
                    editor.commit();

                    Validate.RetriveSharepreferenceInt("RadioSampleGoatFlock");
                    // A value of 1 opens the growth screen. Any other value, including an unset
                    // one, opens the tracker list.
                    int SaampleGoatGrowth = Validate.RetriveSharepreferenceInt("RadioSampleGoatGrowth");
                    if (SaampleGoatGrowth == 1) {
                        Intent intent = new Intent(context, TrackerGoatGrowthRVActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TrackerListActivity.class);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * The id is the row position, so it changes if rows are inserted or removed ahead of it.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }

    /**
     * Caches the views of the tracker_member_list_adapter layout so binding does not search for
     * them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_gr_code;
        CardView card_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            card_view = convertView.findViewById(R.id.card_view);
            tvset_goatrearername = convertView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = convertView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = convertView.findViewById(R.id.tvset_codeno);
            tvset_gr_code = convertView.findViewById(R.id.tvset_gr_code);

        }
    }
}
