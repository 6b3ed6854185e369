/*
 * Binds one card per member map in mData, which is held by FooterLoaderAdapter. For each member it
 * queries tbl_herbalmedicine to pick the card colour and to show the latest activity date.
 * getYourItemViewHolder creates the DataProvider and loads the preferences that binding and the
 * click handler later read, so a row must be created before it is bound. A card tap writes the
 * member's fields into the "AKFSharedPreference" file and starts HerbalMedicineRVActivity, passing
 * the member only through those stored keys.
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

import com.zenmevia.akf.Activity.HerbalMedicineRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public  class HerbalMedicineActlistAdap extends FooterLoaderAdapter<HashMap<String,String>>{
    DataProvider dataprovider;
    Context context;
    /**
     * Assigned in getYourItemViewHolder, not in the constructor, so it stays null until the first
     * row is inflated.
     */
    SharedPreferences sharedPreferences;
    /**
     * Recreated from sharedPreferences on every card tap.
     */
    SharedPreferences.Editor editor;

    public HerbalMedicineActlistAdap( Context context) {
        super(context);
        this.context = context;
        // The ids come from getYourItemId, which returns the adapter position itself.
        setHasStableIds(true);
    }
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_herbal_med_actlist, viewGroup, false);
        // A new DataProvider is built for every inflated row and replaces the one held in the
        // field.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new MyViewHolder(v);
    }
    @Override
    public long getYourItemId(int position) {
        return position;
    }
    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any inner quote.
     * String.valueOf turns a null into the text "null", so a missing MemberGUID becomes the quoted
     * literal 'null' rather than SQL NULL.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {

            final MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.setIsRecyclable(false);
            final int position = i;

            // Counts the member's non-deleted records. The second query counts those among them
            // whose Isverified or IsApproved equals 2.
            String countquery ="Select Count(*) from tbl_herbalmedicine where MemberGUID = " +
                    sqlString(mData.get(position).get("MemberGUID")) + " and IsDeleted=0";

            String uploadquery ="Select Count(*) from tbl_herbalmedicine where MemberGUID = " +
                    sqlString(mData.get(position).get("MemberGUID")) + " and (Isverified=2 or IsApproved=2)" +
                    " and IsDeleted=0";

            int count= Validate.ReturnCountConditionContext(context,countquery);
            int NoofUploadStatus= Validate.ReturnCountConditionContext(context,uploadquery);

            // Orange when any live record carries a 2 flag, light blue when records exist but none
            // does, and white when the member has none. For example, count=3 with
            // NoofUploadStatus=0 gives light blue.
            if (count>0 && NoofUploadStatus>0){
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }else if (count>0 ){
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.colorLightBlue));
            }else {
                holder.card_view.setBackgroundColor(context.getResources().getColor(R.color.White));
            }

            String maxactivitydate= "select max(ActivityDate) from tbl_herbalmedicine where MemberGUID=" +
                    sqlString(mData.get(position).get("MemberGUID")) +" and IsDeleted=0";

            // Only LanguageID 1 and 2 set the two name views. Any other value, including the
            // default 0, leaves them unchanged.
            if (sharedPreferences.getInt("LanguageID",0)==1){
                holder.tvset_goatrearername.setText(mData.get(position).get("Name"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName"));
            }else if (sharedPreferences.getInt("LanguageID",0)==2){
                holder.tvset_goatrearername.setText(mData.get(position).get("Name_Lang"));
                holder.tvset_husbandname.setText(mData.get(position).get("HName_Lang"));

            }

            holder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            // The maximum is taken over the same non-deleted records. A null result leaves the
            // date view unset.
            String Activitydate = Validate.ReturnConName(context,maxactivitydate);
            if (Activitydate!=null){
                // The stored date text is parsed to an int before Validate.convertDate formats it
                // for display.
                String Day = Validate.convertDate(Validate.returnIntegerValue(Activitydate));

                holder.tvset_activitydate.setText(Day);
            }
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, so the tap reads mData at that
                    // index when clicked.
                    editor = sharedPreferences.edit();
                    if (sharedPreferences.getInt("LanguageID",0)==1){
                        editor.putString("Membername", mData.get(position).get("Name"));
                        editor.putString("HusbandName", mData.get(position).get("HName"));
                    }else if (sharedPreferences.getInt("LanguageID",0)==2){
                        editor.putString("Membername", mData.get(position).get("Name_Lang"));
                        editor.putString("HusbandName", mData.get(position).get("HName_Lang"));
                    }
                    editor.putString("VillageCodeTemp", mData.get(position).get("VillageCode"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit() writes synchronously, so the values are stored before the next
                    // activity starts.
                    editor.commit();

                    // The intent carries no extras. The chosen member reaches the activity only
                    // through the preference keys written above.
                    Intent intent=new Intent(context, HerbalMedicineRVActivity.class);
                    context.startActivity(intent);

                }
            });
        }
    }
    /**
     * Caches the card and its four text views so that binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        CardView card_view;

        TextView tvset_goatrearername,tvset_husbandname,tvset_codeno,tvset_activitydate;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);

            tvset_goatrearername=itemView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname=itemView.findViewById(R.id.tvset_husbandname);
            tvset_codeno=itemView.findViewById(R.id.tvset_codeno);
            tvset_activitydate=itemView.findViewById(R.id.tvset_activitydate);
        }
    }
}
