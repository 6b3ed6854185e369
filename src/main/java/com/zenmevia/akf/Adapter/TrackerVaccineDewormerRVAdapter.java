/*
 * Lists monthly vaccine, dewormer and medicine tracker records as cards showing month, year and
 * two deworming values. Each card can be opened for editing or deleted. Tapping a card stores the
 * record's VDGUID in the shared preferences file "AKFSharedPreference" and then starts
 * TrackerVaccineDewormerMedicineActivity. Deleting matches rows by VDGUID, month, year and the
 * Type value kept in those preferences. It builds a soft-delete UPDATE if an uploaded copy exists
 * and a plain DELETE otherwise, and runs it only after the user confirms in a dialog. After that,
 * the hosting TrackerVaccineDewormerMedicineRVActivity rebuilds the list.
 */
package com.zenmevia.akf.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerVaccineDewormerMedicineActivity;
import com.zenmevia.akf.Activity.TrackerVaccineDewormerMedicineRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are the string maps in mData, inherited from FooterLoaderAdapter. Each row is read by the
 * keys Month, Year, Isverified, IsApproved, IsUploaded, VDGUID, GoatPlanDewormThisMonth and
 * HHGoatPlanDewormThisMonth.
 */
public class TrackerVaccineDewormerRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    ArrayList<HashMap<String, String>> data;
    int iLanguageID = 0;
    TrackerVaccineDewormerRVAdapter.MyViewHolder holder;
    Context context;
    /**
     * Stable ids are enabled, with the adapter position used as each row's id.
     */
    public TrackerVaccineDewormerRVAdapter (Context context) {
        super(context);
        this.context=context;
        setHasStableIds(true);
    }
    /**
     * Creates the database helper, preferences and validator alongside each new holder. The card
     * and delete click handlers, and CustomAlertDelete's use of dataprovider, depend on these
     * fields.
     */
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tracker_vaccine_dewormer_rvadapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new TrackerVaccineDewormerRVAdapter.MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MyViewHolder)
        {
            final MyViewHolder myViewHolder=(MyViewHolder)holder;

            // Recycling is disabled so that delete icon visibility set for one record never shows
            // up on a reused card for another record.
            myViewHolder.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);
            int isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int isapproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // If either flag equals 2, the delete icon is forced visible and the card is tinted
            // light orange. Every other combination leaves a white card.
            if(isverified==2 || isapproved==2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));

            }else {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));

            }

            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("Year"));
            myViewHolder.tvset_dewormgoat.setText(mData.get(position).get("GoatPlanDewormThisMonth"));
            myViewHolder.tvset_dewormhh.setText(mData.get(position).get("HHGoatPlanDewormThisMonth"));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit() is synchronous, so VDGUID is saved before the detail activity
                    // starts and looks it up.
                    editor = sharedPreferences.edit();
                    editor.putString("VDGUID", mData.get(position).get("VDGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerVaccineDewormerMedicineActivity.class);
                    context.startActivity(intent);
                }
            });

            // This check runs after the colour branch, so it can hide the icon even on a
            // highlighted card. For example, IsUploaded=1 with IsApproved=1 hides it whatever
            // Isverified holds.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1 && (isverified == 1 || isapproved == 1)){
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }

            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int Month = Validate.returnIntegerValue(mData.get(position).get("Month"));
                    String sqlQuery = "";
                    // The same one-element array binds the VDGUID placeholder both in the count
                    // query and in the later UPDATE or DELETE. Both statements have exactly one
                    // "?".
                    String[] args = {mData.get(position).get("VDGUID")};
                    // Type comes from preferences and defaults to 1, so the delete only affects
                    // records of the currently selected tracker type.
                    String Query = "Select Count(*) from tbl_tracker_vaccinedewormermed where VDGUID=? and IsUploaded=1 and Month = " + Month + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type", 1) + " and IsDeleted=0";
                    int Count = dataprovider.getMaxRecord(Query, args);
                    // A Count above 0 means an uploaded, not-yet-deleted row exists, so the row is
                    // only flagged IsDeleted=1 and IsEdited=1. A Count of 0 lets the row be
                    // removed with DELETE.
                    if(Count>0){
                        sqlQuery = "Update tbl_tracker_vaccinedewormermed set IsDeleted=1,IsEdited=1 where VDGUID=? and Month = " + Month + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type", 1);
                    }
                    else{
                        sqlQuery = "Delete from tbl_tracker_vaccinedewormermed where VDGUID=? and Month = " + Month + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type", 1);
                    }
                    CustomAlertDelete(sqlQuery, args, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tv_month, tvset_month,tv_year, tvset_year,tv_dewormgoat,tvset_dewormgoat,tv_dewormhh,tvset_dewormhh;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_month = view.findViewById(R.id.tvset_month);
            tvset_year = view.findViewById(R.id.tvset_year);
            tvset_dewormgoat = view.findViewById(R.id.tvset_dewormgoat);
            tvset_dewormhh = view.findViewById(R.id.tvset_dewormhh);
            btndelete = view.findViewById(R.id.btndelete);
            tv_month = view.findViewById(R.id.tv_month);
            tv_year = view.findViewById(R.id.tv_year);
            tv_dewormgoat = view.findViewById(R.id.tv_dewormgoat);
            tv_dewormhh = view.findViewById(R.id.tv_dewormhh);
        }
    }
    /**
     * Shows a title-less confirmation dialog that ignores taps outside it. The statement and its
     * bound arguments are held until the yes button is pressed.
     */
    public void CustomAlertDelete(String sqlQuery, String[] args, String Message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(convertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView text = dialog.findViewById(R.id.txt_alert_message);
        text.setText(Message);
        Button dialogButton =dialog.findViewById(R.id.btn_yes);
        Button dialogButtonNo =dialog.findViewById(R.id.btn_no);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs the statement directly on the DataProvider's database with args bound to
                // "?". The context given to the constructor must be a
                // TrackerVaccineDewormerMedicineRVActivity so the next line's reload cast
                // succeeds.
                dataprovider.sqLiteDatabase.execSQL(sqlQuery, args);
                ((TrackerVaccineDewormerMedicineRVActivity)context).fillRecyclerdata();
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Returns the position itself as the id, which matches the stable-id setting made in the
     * constructor.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }
}
