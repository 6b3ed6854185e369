/*
 * Lists members as cards for castration tracking. Each card is coloured by that member's
 * castration records and shows the latest activity date. Every bind runs three tbl_castration
 * queries keyed by MemberGUID: a count of non-deleted rows, a count of flagged rows, and the
 * maximum ActivityDate. The preferences, DataProvider and Validate objects are created in
 * getYourItemViewHolder and used by bind. Tapping a card writes the member's names and codes to
 * "AKFSharedPreference" and then opens HHCastrationRVActivity, whose intent carries no extras.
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

import com.zenmevia.akf.Activity.HHCastrationRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class CastrationAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Validate validate;
    Context context;

    public CastrationAdapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids are requested while getYourItemId returns the position, so each id equals the
        // row index.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder,final int position)
    {

        if (viewHolder instanceof MyViewHolder)
        {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // A non-recyclable holder is never rebound to another row, so views left unset below,
            // such as the date when the lookup gives null or the names under an unknown language,
            // cannot show another member's values.
            holder.setIsRecyclable(false);

            String sRecordCountQuery = "Select Count(*) from tbl_castration where MemberGUID = '" + mData.get(position).get("MemberGUID") + "' and IsDeleted=0";
            String sFlaggedCountQuery = "Select Count(*) from tbl_castration where MemberGUID = '" + mData.get(position).get("MemberGUID") + "' and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int iRecordCount = Validate.ReturnCountConditionContext(context, sRecordCountQuery);
            int iFlaggedCount = Validate.ReturnCountConditionContext(context, sFlaggedCountQuery);
            // Flagged rows take precedence. For example, 3 records with 1 flagged gives light
            // orange, 3 records with none flagged gives light blue, and 0 records gives white. The
            // flagged count is a subset of the record count, so it can only be positive when
            // records exist.
            if (iRecordCount > 0 && iFlaggedCount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (iRecordCount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else
            {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // The maximum ActivityDate among non-deleted rows is the member's latest castration
            // date.
            String sql = "select max(ActivityDate) from tbl_castration where MemberGUID='" + mData.get(position).get("MemberGUID") + "' and IsDeleted=0";

            // Language 1 uses Name and HName, and language 2 uses the _Lang columns. Any other
            // value leaves both name views unset.
            int nlanguageID = sharedPreferences.getInt("LanguageID",0);
            if (nlanguageID == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            }
            else if(nlanguageID == 2)
            {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }
            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            String sJoindd = Validate.ReturnConName(context,sql);

            // The date view is filled only when the lookup returns non-null, and the integer date
            // is formatted by convertDate.
            if(sJoindd != null)
            {
                sJoindd = Validate.convertDate(Validate.returnIntegerValue(sJoindd));
                holder.tvset_activitydate.setText(sJoindd);
            }



            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    // The language is read again at tap time, so the stored names follow the
                    // current setting. Any ID other than 1 or 2 stores no names.
                    int nlanguageID = sharedPreferences.getInt("LanguageID",0);
                    if (nlanguageID == 1) {
                        editor.putString("Membername",mData.get(position).get("Name"));
                        editor.putString("HusbandName",mData.get(position).get("HName"));
                    }
                    else if(nlanguageID == 2)
                    {
                        editor.putString("Membername",mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName",mData.get(position).get("HName_Lang"));
                    }
                    // The village code is saved under the VillageCodeTemp key, not VillageCode.
                    editor.putString("VillageCodeTemp",mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode",mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode",mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID",mData.get(position).get("MemberGUID"));
                    // commit() makes every value persistent before the activity starts, because
                    // the intent itself carries none of them.
                    editor.commit();
                    Intent intent = new Intent(context, HHCastrationRVActivity.class);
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
        TextView tvset_activitydate,tvset_codeno,tvset_goatrearername,tvset_husbandname;
        CardView card_view;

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
