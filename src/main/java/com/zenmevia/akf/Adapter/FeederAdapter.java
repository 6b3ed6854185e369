/*
 * Shows one card per household member, shaded by the state of that member's feeder records, with
 * names chosen by language, the household code and the latest activity date. Each bind builds
 * three queries on tbl_feeder, filtered by the row's MemberGUID and excluding deleted rows: a
 * total count, a count of rows with Isverified or IsApproved equal to 2, and the maximum
 * ActivityDate. A tap stores the member's fields in the shared preference file and opens
 * HHFeederRVActivity. Rows live in mData from the base adapter. The preference and Validate fields
 * are assigned when a holder is created and used at bind and click time.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.HHFeederRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class FeederAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    DataProvider dataprovider;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public FeederAdapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids are enabled, with the position itself serving as the id in getYourItemId.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider = new DataProvider(context);
        // These fields are assigned here rather than in the constructor, so binding needs a holder
        // to have been created first.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Marking the holder non-recyclable keeps each member's card from being handed to
            // another row.
            myViewHolder.setIsRecyclable(false);
            // The GUID is quoted, and any single quote inside it doubled, before it is joined into
            // SQL; for example x'y becomes 'x''y'.
            String memberGuid = DatabaseUtils.sqlEscapeString(String.valueOf(mData.get(position).get("MemberGUID")));
            String Query = "Select Count(*) from tbl_feeder where MemberGUID = " + memberGuid + " and IsDeleted=0";
            String VQuery = "Select Count(*) from tbl_feeder where MemberGUID = " + memberGuid + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";

            int count = validate.ReturnCountConditionContext(context, Query);
            int vcount = validate.ReturnCountConditionContext(context, VQuery);
            // Rows matching VQuery are a subset of those matching Query, so three cases remain.
            // Both above zero (say 2 and 1) gives light orange, only count above zero (2 and 0)
            // gives light blue, and none gives white.
            if (count > 0 && vcount > 0) {
                ((MyViewHolder) holder).card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (count > 0) {
                ((MyViewHolder) holder).card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                ((MyViewHolder) holder).card_view.setBackgroundColor(context.getResources().getColor(R.color.White));

            }
            String actdatequery = "select max(ActivityDate) from tbl_feeder where MemberGUID=" + memberGuid + " and IsDeleted=0";
            // Language 1 shows Name and HName, language 2 shows the _Lang columns, and any other
            // value sets neither field.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }
            myViewHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            String DATE = validate.ReturnConName(context, actdatequery);

            // A null result leaves the date field unset; otherwise the text is converted to an
            // integer and formatted.
            if (DATE != null) {
                myViewHolder.tvset_activitydate.setText(validate.convertDate(validate.returnIntegerValue(DATE)));
            }

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The language is read again at click time, so it can differ from the one used
                    // when the card was bound.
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
                    // All keys go into one editor and are committed together before the activity
                    // is launched.
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    editor.commit();

                    Intent i = new Intent(context, HHFeederRVActivity.class);
                    context.startActivity(i);

                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_codeno, tvset_goatrearername, tvset_husbandname, tvset_activitydate;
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
