/*
 * Renders one card per member row from the footer-loading list, colours each card by that member's
 * non-deleted tbl_kglg rows, and shows the member's latest activity date from that table.
 * getYourItemViewHolder inflates the card and opens the shared preferences. bindYourViewHolder and
 * its click listener both read those preferences, so binding depends on a holder having been
 * created first. Tapping a card commits the member's names, codes and GUID to preferences and then
 * starts HHKGLGRVActivity, which is how the chosen member reaches the next screen.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.HHKGLGRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class KGLGAdapter extends FooterLoaderAdapter<HashMap<String,String>> {

    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public KGLGAdapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids come from getYourItemId, which returns the position, so an item's id follows
        // its place in the list rather than its data.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);

        dataprovider = new DataProvider(context);
        // Kept in a field because bind and the click listener read LanguageID from it; it is only
        // assigned here, so it is null until the first holder is created.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder bindholder, final int position) {
        if (bindholder instanceof KGLGAdapter.MyViewHolder) {

            final KGLGAdapter.MyViewHolder holder = (KGLGAdapter.MyViewHolder) bindholder;
            holder.setIsRecyclable(false);

            // Both counts cover only rows with IsDeleted=0; the second count narrows them further
            // to rows where Isverified or IsApproved equals 2.
            String selectquery="Select Count(*) from tbl_kglg where MemberGUID = '"+ mData.get(position).get("MemberGUID") +"' and IsDeleted=0";
            String upload_Status="Select Count(*) from tbl_kglg where MemberGUID = '"+ mData.get(position).get("MemberGUID") +"' and (Isverified=2 or IsApproved=2) and IsDeleted=0";

            int Countselectquery= Validate.ReturnCountConditionContext(context,selectquery);
            int Countuploadquery= Validate.ReturnCountConditionContext(context,upload_Status);

            // Rows exist and at least one is flagged 2 gives light orange; rows exist but none is
            // flagged gives light blue; no rows gives white. For example, counts 3 and 0 give
            // light blue, and 3 and 1 give light orange.
            if (Countselectquery > 0 && Countuploadquery > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }else if (Countselectquery > 0 ) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // max(ActivityDate) over the member's non-deleted rows picks the most recent activity;
            // it comes back as text and is turned into a number before formatting.
            String ActivityDate="select max(ActivityDate) from tbl_kglg where MemberGUID='"+ mData.get(position).get("MemberGUID") +"' and IsDeleted=0";

            // Only LanguageID 1 and 2 set the name fields; for any other value, including the
            // default 0, both name texts keep whatever they already held.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {

                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));

            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {

                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }
            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            String date = Validate.ReturnConName(context, ActivityDate);

            // When the returned value is null, the activity date text is left untouched.
            if (date!=null)
                holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(date)));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously before startActivity runs, so the next screen
                    // can read these keys straight away.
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
                    // The language-specific name keys are only written for LanguageID 1 or 2,
                    // while the codes and GUID are always written.
                    editor.commit();

                    Intent intent = new Intent(context, HHKGLGRVActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_codeno,tvset_goatrearername, tvset_husbandname, tvset_activitydate;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno =itemView.findViewById(R.id.tvset_codeno);
            tvset_activitydate=itemView.findViewById(R.id.tvset_activitydate);
        }
    }
}
