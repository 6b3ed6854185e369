/*
 * Lists goat rearers in a FooterLoaderAdapter, reading each row from the inherited mData. Binding
 * a row runs two count queries per activity table for that member. The card is orange when some
 * record exists and at least one is verified or approved, light blue when records exist but none
 * is, and white when there are none. Names come from the plain or _Lang columns, depending on the
 * LanguageID preference. Both click targets save the member's identifiers to AKFSharedPreference
 * and then start an activity: the card opens GoatRearerDashboardActivity and the show button opens
 * AddGoatRearerActivity.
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

import com.zenmevia.akf.Activity.AddGoatRearerActivity;
import com.zenmevia.akf.Activity.GoatRearerDashboardActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class GoatRearerAdapter extends FooterLoaderAdapter<HashMap<String, String>>  {

    /**
     * The eleven activity tables checked for each member. Each one is joined to mst_goatrearer on
     * MemberGUID and filtered by PSCode and IsDeleted in the queries below.
     */
    String[] sTableName = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration", "tbl_deworming", "tbl_feeder", "tbl_feedmixture", "tbl_goatshed", "tbl_herbalmedicine", "tbl_kglg", "tbl_saltbricks", "tbl_vaccination"};

    DataProvider dataProvider;

    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Rows are not passed in here; this adapter reads them from the inherited mData.
     */
    public GoatRearerAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goat_rearer_adapter, viewGroup, false);
        // Created with each holder, so both fields are set before bindYourViewHolder first uses
        // them for queries and language lookups.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_activitydate;
        CardView card_view;
        ImageView btnshow;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = itemView.findViewById(R.id.tvset_codeno);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
            btnshow = itemView.findViewById(R.id.btnshow);
        }

    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Holders of any other type pass through untouched; only MyViewHolder rows are filled in.
        if (viewHolder instanceof MyViewHolder) {

            MyViewHolder holder = (MyViewHolder) viewHolder;

            // The holder is not put back into the recycled pool for use at another position.
            holder.setIsRecyclable(false);

            int Count = 0;
            int approveCount = 0;

            // Both queries filter on a single MemberGUID, so each table adds at most 1 to either
            // counter. Example: rows in tbl_goatshed and tbl_vaccination, one of them approved,
            // gives Count=2 and approveCount=1.
            for (int i = 0; i < sTableName.length; i++) {

                String sQueryCount = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID " +
                        "where " + sTableName[i] + ".PSCode ='" + mData.get(position).get("PSCode") + "' and " + sTableName[i] + ".MemberGUID ='" + mData.get(position).get("MemberGUID") + "' and " + sTableName[i] + ".IsDeleted =0";
                // Same as the count above, but restricted to rows with Isverified=2 or
                // IsApproved=2. This makes approveCount never exceed Count.
                String sQueryApproveCount = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer inner join " + sTableName[i] + " on mst_goatrearer.MemberGUID=" + sTableName[i] + ".MemberGUID " +
                        "where " + sTableName[i] + ".PSCode ='" + mData.get(position).get("PSCode") + "' and " + sTableName[i] + ".MemberGUID ='" + mData.get(position).get("MemberGUID") + "' and (Isverified=2 or IsApproved=2) and " + sTableName[i] + ".IsDeleted =0";

                // Summed over all eleven tables, Count ends between 0 and 11 and approveCount ends
                // between 0 and Count. Each sum is the number of activity types in which the
                // member has matching records.
                Count = Count + dataProvider.getMaxRecord(sQueryCount);
                approveCount = approveCount + dataProvider.getMaxRecord(sQueryApproveCount);

            }

            // Example: Count=3 with approveCount=0 takes the light-blue branch, and Count=3 with
            // approveCount=1 gives orange. approveCount can only be positive when Count is, so
            // white means the member has no undeleted records in any table.
            if (Count > 0 && approveCount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (Count > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // LanguageID 1 shows the Name and HName columns and 2 shows their _Lang versions. Any
            // other value, including the default 0, leaves both name fields as the layout sets
            // them.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            // The date shown is the member record's CreationDate, not a date taken from the
            // activity tables. It is turned into an integer before being formatted.
            holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("CreationDate"))));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    // Names are saved in the same language as they are displayed. With another
                    // LanguageID, the Membername and HusbandName keys keep whatever an earlier
                    // click stored.
                    editor = sharedPreferences.edit();

                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {

                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));

                    } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }

                    editor.putString("VillageCodeTemp",mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit is synchronous, so the dashboard activity can read these keys as soon
                    // as it starts.
                    editor.commit();

                    Intent intent = new Intent(context, GoatRearerDashboardActivity.class);
                    context.startActivity(intent);
                }
            });

            // Saves the same keys as a card click plus WGRGGUID and WGRGCode, then opens
            // AddGoatRearerActivity instead of the dashboard.
            holder.btnshow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    editor = sharedPreferences.edit();

                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {

                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));

                    } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }

                    editor.putString("VillageCodeTemp",mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    editor.putString("WGRGGUID", mData.get(position).get("WGRGGUID"));
                    editor.putString("WGRGCode", mData.get(position).get("WGRGCode"));
                    editor.commit();

                    Intent intent = new Intent(context, AddGoatRearerActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Each row's ID is its position.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }


}
