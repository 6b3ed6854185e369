/*
 * Lists members in a FooterLoaderAdapter for goat sheds, colouring each card from that member's
 * tbl_goatshed records and showing the latest shed ActivityDate. The counts and the date come from
 * Validate helpers that run on every bind. The card is orange when undeleted records exist and at
 * least one is verified or approved, light blue when records exist but none is, and white when
 * none exist. A card click saves the member's names and codes to AKFSharedPreference and opens
 * HHGoatShedRVActivity.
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

import com.zenmevia.akf.Activity.HHGoatShedRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class GoatShedAdapter extends FooterLoaderAdapter<HashMap<String, String>>  {

    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public GoatShedAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup) {
        // Uses the wgrgact_adapter row layout, whose ids match MyViewHolder. The preferences
        // handle set here is read by bindYourViewHolder and by the click listener.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wgrgact_adapter,viewGroup,false);
        dataprovider=new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new GoatShedAdapter.MyViewHolder(v);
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
    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof MyViewHolder) {

            MyViewHolder holder = (MyViewHolder) viewHolder;

            // The holder is not recycled for other positions, so its colour and date are never
            // carried over to a different member.
            holder.setIsRecyclable(false);

            String sQueryCount = "Select Count(*) from tbl_goatshed" + " where MemberGUID = '" + mData.get(position).get("MemberGUID") + "'" + " and IsDeleted=0";
            String sQueryApproveCount = "Select Count(*) from tbl_goatshed" + " where MemberGUID = '" + mData.get(position).get("MemberGUID") + "'" + " and (Isverified=2 or IsApproved=2) and IsDeleted=0";

            // Unlike the per-table counts in GoatRearerAdapter, these are row counts, so both can
            // exceed 1. approveCount counts a subset of Count's rows and cannot be larger.
            // Example: three undeleted shed rows, one with IsApproved=2, give Count=3 and
            // approveCount=1, which makes the card orange.
            int Count = Validate.ReturnCountConditionContext(context,sQueryCount);
            int approveCount = Validate.ReturnCountConditionContext(context,sQueryApproveCount);

            if (Count > 0 && approveCount>0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else if (Count > 0) {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            } else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // Built here but run only after the name fields are set; deleted rows are left out of
            // the maximum.
            String sSql = "select max(ActivityDate) " +
                    "from tbl_goatshed where MemberGUID='"+mData.get(position).get("MemberGUID")+"' and IsDeleted=0";

            // LanguageID 1 uses Name and HName, 2 uses the _Lang columns, and any other value
            // leaves both fields unset.
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));
            }

            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));

            String ActivityDate = Validate.ReturnConName(context,sSql);
            // A null result leaves the date text as the layout set it. Otherwise the stored value
            // goes through returnIntegerValue and convertDate, like the rearer list's
            // CreationDate.
            if (ActivityDate!=null) {
                holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(ActivityDate)));
            }

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    // Only LanguageID 1 or 2 overwrites Membername and HusbandName. The remaining
                    // keys are written on every click and committed before HHGoatShedRVActivity
                    // starts.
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
                    editor.commit();

                    Intent intent = new Intent(context, HHGoatShedRVActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * The position doubles as the stable ID declared in the constructor.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }

}
