/*
 * Lists household members as cards, colours each card by the state of that member's vaccination
 * records, and opens the member's vaccination list on tap. For each row it binds, the adapter runs
 * three queries on tbl_vaccination keyed by the row's MemberGUID: a count of live records, a count
 * of those with Isverified or IsApproved equal to 2, and the latest ActivityDate. The
 * DataProvider, SharedPreferences and Validate helpers are created in getYourItemViewHolder,
 * before any binding. A tap copies the member's details into shared preferences for
 * HHVaccinationRVActivity to read.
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

import com.zenmevia.akf.Activity.HHVaccinationRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class VaccinationAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public VaccinationAdapter(Context context) {
        super(context);
        this.context = context;

        // Ids come from getYourItemId and equal the position.
        setHasStableIds(true);

    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // With recycling off, each holder stays with one row, so its background colour and its
            // date text, which is written only when a date exists, never show another member's
            // values.
            myViewHolder.setIsRecyclable(false);
            String strquery = "";
            // Both counts ignore rows with IsDeleted other than 0. The second count adds the
            // pending condition, so it is never larger than the first.
            strquery = "Select Count(*) from tbl_vaccination where MemberGUID = " + sqlLiteral(mData.get(position).get("MemberGUID")) + " and IsDeleted=0";

            String strquerys = "";
            strquerys = "Select Count(*) from tbl_vaccination where MemberGUID = " + sqlLiteral(mData.get(position).get("MemberGUID")) + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";

            int count = Validate.ReturnCountConditionContext(context, strquery);
            int countpending = Validate.ReturnCountConditionContext(context, strquerys);

            // Pending records take priority. A count of 3 with 1 pending gives light orange, a
            // count of 3 with 0 pending gives light blue, and a count of 0 gives white. The colour
            // is set on the card with setBackgroundColor.
            if (count > 0 && countpending>0) {
                myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));

            } else {
                if (count > 0) {
                    myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
                } else {
                    myViewHolder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
                }
            }

            String strquery1 = "";
            strquery1 = "select max(ActivityDate)" +
                    " from tbl_vaccination " +
                    "where MemberGUID=" + sqlLiteral(mData.get(position).get("MemberGUID")) + " and IsDeleted=0";

            // LanguageID 1 shows Name and HName, and 2 shows the _Lang columns. Any other value,
            // including the default 0, leaves both name views as inflated.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            myViewHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            // If the query result is null, the date view is left untouched. Otherwise the text is
            // parsed as an integer and formatted by convertDate.
            String sActivityDate = Validate.ReturnConName(context, strquery1);
            if (sActivityDate != null) {
                myViewHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(sActivityDate)));
            }
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();

                    // The name keys follow the same language choice as the displayed text. With
                    // any other LanguageID they are not written, so older values for those keys
                    // stay in preferences.
                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                        editor.putString("Membername",mData.get(position).get("Name"));
                        editor.putString("HusbandName",mData.get(position).get("HName"));
                    } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                        editor.putString("Membername",mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName",mData.get(position).get("HName_Lang"));

                    }

                    editor.putString("VillageCodeTemp",mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode",mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode",mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID",mData.get(position).get("MemberGUID"));
                    // commit is synchronous, so every key above is stored before
                    // HHVaccinationRVActivity starts and reads it.
                    editor.commit();
                    Intent intent = new Intent(context, HHVaccinationRVActivity.class);
                    context.startActivity(intent);
                }
            });
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_activitydate;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = itemView.findViewById(R.id.tvset_codeno);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
        }
    }

    /**
     * Stable ids equal the position and match a member only while the list order stays the same.
     */
    @Override
    public long getYourItemId(int position) {
        return position;

    }

    /**
     * Quotes the value for SQL by doubling any single quotes inside it. A null becomes the quoted
     * text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
