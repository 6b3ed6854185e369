/*
 * Lists household members for salt-brick records, one card per row of the inherited mData list,
 * built through the item hooks of the footer-loading base class. Each bind runs three SQLite
 * queries against tbl_saltbricks for the row's MemberGUID, using the results to colour the card
 * and show the latest activity date. Names come from either the plain columns or the _Lang
 * columns, depending on the stored LanguageID. Tapping a card saves the member's codes and names
 * to the AKFSharedPreference file, finishes the current activity and opens HHSaltBricksRVActivity.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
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

import com.zenmevia.akf.Activity.HHSaltBricksRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class SaltbricksAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    String[] MemberName;
    Validate validate;
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;


    public SaltbricksAdapter(Context contx) {
        super(contx);
        context = contx;
        setHasStableIds(true);

    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);
        // The data provider, preference handle and validator are created again for every new
        // holder. Binding relies on sharedPreferences being set here and on context being set in
        // the constructor.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holdr, final int position) {
        if (holdr instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) holdr;
            // Marks the holder as not recyclable, so a holder filled for one member is not handed
            // to another row. This means leftover text, such as a date that was not written,
            // cannot carry over.
            holder.setIsRecyclable(false);

            // Both counts skip deleted rows. The second counts only records whose Isverified or
            // IsApproved value is 2.
            String sRecordCountQuery = "Select Count(*) from tbl_saltbricks where MemberGUID = " + sqlLiteral(mData.get(position).get("MemberGUID")) + " and IsDeleted=0";
            String sFlaggedCountQuery = "Select Count(*) from tbl_saltbricks where MemberGUID = " + sqlLiteral(mData.get(position).get("MemberGUID")) + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";

            int iRecordCount = Validate.ReturnCountConditionContext(context, sRecordCountQuery);
            int iFlaggedCount = Validate.ReturnCountConditionContext(context, sFlaggedCountQuery);

            // Colour priority: any flagged record makes the card orange, otherwise any record
            // makes it light blue, and a member with no records stays white. For example, 4
            // records with 1 flagged gives orange.
            if (iRecordCount > 0 && iFlaggedCount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (iRecordCount > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            String sLastActivityDateQuery = "select max(ActivityDate) from tbl_saltbricks where MemberGUID=" + sqlLiteral(mData.get(position).get("MemberGUID")) + " and IsDeleted=0";

            // LanguageID 1 shows the Name and HName columns, and 2 shows Name_Lang and HName_Lang.
            // Any other value, including the default 0, leaves both name fields as the layout set
            // them.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));

            } else {
                if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                    holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                    holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
                }
            }

            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));


            // max(ActivityDate) comes back as text, is parsed to an integer and is formatted by
            // Validate.convertDate. The date field is written only when the query returns a
            // non-null value.
            String ldate = Validate.ReturnConName(context, sLastActivityDateQuery);
            if (ldate != null) {
                String date = Validate.convertDate(Validate.returnIntegerValue(ldate));
                holder.tvset_activitydate.setText(date);
            }
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same language rule decides which name columns are stored. With any other
                    // LanguageID, the earlier Membername and HusbandName values stay in the
                    // preference file.
                    editor = sharedPreferences.edit();
                    if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));
                    } else {
                        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                            editor.putString("Membername", mData.get(position).get("Name_Lang"));
                            editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                        }
                    }
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit writes synchronously, so the values are saved before the next
                    // activity starts.
                    editor.commit();

                    // The context must be an Activity. It is finished first and then used to start
                    // HHSaltBricksRVActivity.
                    Intent intent = new Intent(context, HHSaltBricksRVActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The row id is the position, matching the stable-id flag set in the constructor.
     */
    public long getYourItemId(int position) {
        return position;
    }

    /**
     * Quotes a value for direct use in SQL: sqlEscapeString wraps it in single quotes and doubles
     * any inner quotes, so ab'c becomes 'ab''c'. String.valueOf turns a null GUID into the text
     * null, which is then quoted as 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goatrearername, tvset_codeno, tvset_husbandname, tvset_activitydate;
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
