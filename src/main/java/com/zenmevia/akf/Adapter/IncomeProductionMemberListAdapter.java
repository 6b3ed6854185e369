/*
 * Shows a paged list of goat-rearer members from FooterLoaderAdapter's mData, with each card
 * showing the names in the language selected in shared preferences, plus the household code and
 * creation date. Tapping a card saves the member's name, husband name, village, household, group
 * and member keys to shared preferences, then starts TrackerIncomeProductionRVActivity, which can
 * read them. The preferences handle is created when a holder is inflated, and both binding and the
 * click handler read LanguageID from it.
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

import com.zenmevia.akf.Activity.TrackerIncomeProductionRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class IncomeProductionMemberListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    Context context;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    DataProvider dataprovider;

    public IncomeProductionMemberListAdapter(Context c) {
        super(c);
        context = c;
        // Stable ids come from getYourItemId, which returns the position.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_production_member_list_adapter, parent, false);
        // This handle is created here, so binding depends on a holder having been created first,
        // which RecyclerView guarantees.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Because holders aren't recycled, a row whose LanguageID is neither 1 nor 2 keeps the
            // layout's default name texts, not another row's names.
            myViewHolder.setIsRecyclable(false);


            // LanguageID 1 selects the Name and HName columns, 2 selects the _Lang columns, and
            // any other value, including the default 0, leaves both name views untouched.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            myViewHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            // CreationDate is stored as an integer, so it goes through returnIntegerValue before
            // convertDate formats it.
            myViewHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("CreationDate"))));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor = sharedPreferences.edit();
                    // The same language rule as in binding decides which names are saved. For
                    // another LanguageID, Membername and HusbandName keep whatever was stored
                    // before.
                    if(sharedPreferences.getInt("LanguageID",0)==1){
                        editor.putString("Membername",mData.get(position).get("Name"));
                        editor.putString("HusbandName",mData.get(position).get("HName"));
                    }else if(sharedPreferences.getInt("LanguageID",0)==2){
                        editor.putString("Membername",mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName",mData.get(position).get("HName_Lang"));
                    }
                    // The village is stored under VillageCodeTemp, a separate key from
                    // VillageCode.
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit() writes synchronously, so the values are saved before the next
                    // activity starts. The current screen is not finished, so Back returns to this
                    // list.
                    editor.commit();
                    Intent intent = new Intent(context, TrackerIncomeProductionRVActivity.class);
                    context.startActivity(intent);

                }
            });


        }
    }

    @Override
    public long getYourItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        CardView card_view;
        TextView tvset_goatrearername;
        TextView tvset_husbandname;
        TextView tvset_codeno;
        TextView tvset_activitydate;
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


}
