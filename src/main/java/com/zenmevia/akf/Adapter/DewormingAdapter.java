/*
 * Fills the item rows of a footer-loading list with one card per member map from mData, coloring
 * each card by that member's deworming records and showing names, household code and latest
 * activity date. Each bind runs two count queries and one max query on tbl_deworming through
 * Validate, keyed by the row's MemberGUID, so every bound row costs three database reads. Tapping
 * a card stores the member's identifying fields in AKFSharedPreference and opens
 * HHDewormingRVActivity. Holders come from getYourItemViewHolder and are filled only by
 * bindYourViewHolder, which ignores holders of any other type.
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

import com.zenmevia.akf.Activity.HHDewormingRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class DewormingAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Validate validate;

    public DewormingAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);

    }



    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        // Preferences and helpers are set up here, so the bind and click code rely on an item
        // holder having been created first.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wgrgact_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new DewormingAdapter.MyViewHolder(itemView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Skips holders not made by getYourItemViewHolder, so other rows the superclass adds are
        // left untouched here.
        if (viewHolder instanceof DewormingAdapter.MyViewHolder) {
            final DewormingAdapter.MyViewHolder holder = (DewormingAdapter.MyViewHolder) viewHolder;
            // A non-recyclable holder is never reused for another position, so the background
            // color and date set below cannot carry over from an earlier member.
            holder.setIsRecyclable(false);
            // mquery counts the member's non-deleted records; equery counts those among them with
            // Isverified or IsApproved equal to 2.
            String mquery="Select Count(*) from tbl_deworming where MemberGUID = '"+ mData.get(position).get("MemberGUID") + "' and IsDeleted=0";
            String equery="Select Count(*) from tbl_deworming where MemberGUID = '"+ mData.get(position).get("MemberGUID") + "' and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            int  rcount=Validate.ReturnCountConditionContext(context,mquery);
            int  ercount=Validate.ReturnCountConditionContext(context,equery);
            // Example: three records with one marked IsApproved=2 give rcount 3 and ercount 1, so
            // the card turns light orange; three records with no such mark give light blue; no
            // records give white.
            if(rcount>0 && ercount>0){
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }else if(rcount>0){
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            }else{
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // Picks the latest ActivityDate among the member's non-deleted records.
            String dquery = "select max(ActivityDate) from tbl_deworming where MemberGUID='" + mData.get(position).get("MemberGUID") + "' and IsDeleted=0";

            // Language 1 uses Name and HName, 2 uses the _Lang columns; any other value leaves
            // both name views unchanged.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            String activitydate=Validate.ReturnConName(context,dquery);
            // The date view is only written when the query yields a value; the stored value is
            // turned into an integer before Validate.convertDate formats it.
            if(activitydate!=null)
            {
                holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(activitydate)));
            }

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a language other than 1 or 2, Membername and HusbandName are not
                    // written, so their earlier stored values remain.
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
                    // commit is synchronous, so every key is saved before HHDewormingRVActivity is
                    // launched.
                    editor.commit();

                    Intent intent = new Intent(context, HHDewormingRVActivity.class);
                    context.startActivity(intent);

                }
            });


        }
    }

    @Override
    public long getYourItemId(int position) {
        // Item ids equal positions, so an id identifies a list slot, not a particular member.
        return position;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goatrearername,tvset_husbandname,tvset_codeno,tvset_activitydate;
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
