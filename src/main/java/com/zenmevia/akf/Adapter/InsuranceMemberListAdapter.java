/*
 * Binds rows from the inherited mData list to member cards, choosing between the Name/HName and
 * Name_Lang/HName_Lang columns by the LanguageID stored in the AKFSharedPreference file.
 * getYourItemViewHolder and bindYourViewHolder override FooterLoaderAdapter's hooks: the first
 * inflates a row and also sets the DataProvider and preferences fields, the second fills the row
 * and wires its click. Tapping a card saves the member's names, village, household code, GR code
 * and GUID to the preferences, then starts InsuranceRVActivity.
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

import com.zenmevia.akf.Activity.InsuranceRVActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class InsuranceMemberListAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    public InsuranceMemberListAdapter(Context context) {
        super(context);
        this.context = context;
        // Ids equal positions through getYourItemId, so an id stays with its row only while no
        // rows are inserted or removed ahead of it.
        setHasStableIds(true);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView card_view;
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno,tvset_gr_code;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_goatrearername = itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = itemView.findViewById(R.id.tvset_codeno);
            tvset_gr_code = itemView.findViewById(R.id.tvset_gr_code);
        }
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_insurance_member_list, parent, false);
        // These fields are shared by all rows and replaced with each new holder;
        // bindYourViewHolder relies on at least one having been created first.
        dataprovider =new DataProvider(context);
        sharedPreferences=context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {
        // Holders of any other type are left untouched, so only rows built by
        // getYourItemViewHolder are filled here.
        if (viewHolder1 instanceof  MyViewHolder){

            final MyViewHolder holder = (MyViewHolder)viewHolder1;

            // Only LanguageID 1 and 2 are handled; for any other value, including the default 0,
            // the two name views keep whatever text they already had.
            if (sharedPreferences.getInt("LanguageID",0)==1){
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            }
            if (sharedPreferences.getInt("LanguageID",0)==2){
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }
            // Household and GR codes are shown the same way in every language.
            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            holder.tvset_gr_code.setText(mData.get(position).get("GRCode"));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membername and HusbandName follow the same language rule as the display, so
                    // with any other LanguageID neither key is written and an earlier value stays
                    // in the file.
                    editor=sharedPreferences.edit();

                    if (sharedPreferences.getInt("LanguageID",0)==1){
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));
                    }
                    if (sharedPreferences.getInt("LanguageID",0)==2){
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));

                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit() stores everything synchronously before InsuranceRVActivity is
                    // started from the adapter's context.
                    editor.commit();

                    Intent intent = new Intent(context, InsuranceRVActivity.class);
                    context.startActivity(intent);

                }
            });
        }
    }




    @Override
    public long getYourItemId(int position) {
        // Returning the position as id matches the stable-id setting made in the constructor.
        return position;
    }

}
