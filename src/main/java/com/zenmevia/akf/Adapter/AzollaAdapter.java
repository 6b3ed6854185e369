/*
 * Lists members for azolla records. Each card is tinted by the state of that member's rows in
 * tbl_azolla and shows the member's names, household code and latest activity date. The adapter
 * overrides FooterLoaderAdapter's item hooks and reads rows from the inherited mData list. Tapping
 * a card saves the member's details to preferences and opens HHAzollaRVActivity. DataProvider,
 * preferences and Validate are set up when a holder is created, before any bind uses them.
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

import com.zenmevia.akf.Activity.HHAzollaRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class AzollaAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public AzollaAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate=new Validate(context);
        return new MyViewHolder(v);
    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Only holders of this adapter's own type are bound here; any other holder is left
        // untouched.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder VHolder = (MyViewHolder) holder;
            // The holder is kept out of recycling, so each row's view is bound for one position,
            // and the colour and texts set below stay with it.
            VHolder.setIsRecyclable(false);
            String Query_checkpresent = "Select Count(*) from tbl_azolla where MemberGUID = '" + mData.get(position).get("MemberGUID") + "'" +" and IsDeleted=0";
            // Counts the member's non-deleted rows whose Isverified or IsApproved equals 2.
            String Query_ifverified = "Select Count(*) from tbl_azolla where MemberGUID = '" + mData.get(position).get("MemberGUID") + "'" +" and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int ichk = Validate.ReturnCountConditionContext(context, Query_checkpresent);
            int verifyapprovecount = Validate.ReturnCountConditionContext(context, Query_ifverified);
            // Light orange means records exist and at least one has status 2. Light blue means
            // records exist but none has status 2, and white means there are none. For example, 3
            // records with 0 at status 2 give light blue.
            if (ichk > 0 && verifyapprovecount > 0) {
                VHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }else if (ichk > 0){
                VHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            }else {
                VHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // max over the member's non-deleted rows picks the latest ActivityDate.
            String Activitydatesql = "select max(ActivityDate) from tbl_azolla where MemberGUID='"+mData.get(position).get("MemberGUID")+"' and IsDeleted=0";

            // Language 1 shows Name and HName, and 2 shows the _Lang fields; any other value
            // leaves both texts as the layout set them.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                VHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                VHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            }
            else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                VHolder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                VHolder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            VHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            // When ReturnConName gives null, the date text is left as is; otherwise the value is
            // turned into an integer and formatted by Validate.convertDate.
            String Actvtydate = Validate.ReturnConName(context, Activitydatesql);
            if (Actvtydate != null) {
                VHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(Actvtydate)));
            }


            VHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Name keys are written only for language 1 or 2, while the code and GUID keys
                    // are always written. commit saves synchronously, so the values are stored
                    // before the activity is started.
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
                    Intent in = new Intent(context, HHAzollaRVActivity.class);
                    context.startActivity(in);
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
        TextView tvset_goatrearername,tvset_activitydate,tvset_husbandname,tvset_codeno;


        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = itemView.findViewById(R.id.tvset_codeno);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
        }
    }
}
