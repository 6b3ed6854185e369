/*
 * Shows monthly vaccine and dewormer tracker records as cards in a footer-loading list and lets
 * the user open or delete each one. Rows are string maps held in the inherited mData.
 * getYourItemViewHolder inflates the row and also creates the DataProvider, SharedPreferences and
 * Validate helpers that binding and the click handlers use later. Tapping a card saves the row's
 * VDGUID to shared preferences and opens the editor activity. Tapping delete builds a SQL
 * statement and hands it to CustomAlertDelete; if the user confirms, the statement runs and the
 * hosting TrackerVaccineMedicineRVActivity reloads the list.
 */
package com.zenmevia.akf.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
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

import com.zenmevia.akf.Activity.TrackerVaccineMedicineActivity;
import com.zenmevia.akf.Activity.TrackerVaccineMedicineRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerVaccineMedicineRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    int iLanguageID = 0;
    ArrayList<HashMap<String, String>> data;
    MyViewHolder holder;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public TrackerVaccineMedicineRVAdapter(Context context) {
        super(context);
        this.context = context;

        // Stable ids come from getYourItemId, which returns the row position, so an id only
        // matches a record while the list order stays the same.
        setHasStableIds(true);

    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tracker_vaccine_medicine_rvadapter, parent, false);
        // The helpers are created again each time a holder is created, which always happens before
        // that holder is bound, so bindYourViewHolder and the click handlers can read them without
        // null checks.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // With recycling off, this holder is not reused for another row, so the delete-button
            // visibility and card colour set below stay with this record.
            myViewHolder.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);

            // If either status equals 2, the card turns light orange and the delete button is
            // shown. Any other values give a white card and leave the button as it was inflated.
            int isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int isApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            if(isverified==2|| isApproved==2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            }
            else
            {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("Year"));
            myViewHolder.tvset_vaccinedgoats.setText(mData.get(position).get("GoatPlanDewormThisMonth"));
            myViewHolder.tvset_vaccinedhousehold.setText(mData.get(position).get("HHGoatPlanDewormThisMonth"));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so VDGUID is stored before the editor activity
                    // starts and reads it.
                    editor = sharedPreferences.edit();
                    editor.putString("VDGUID", mData.get(position).get("VDGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerVaccineMedicineActivity.class);
                    context.startActivity(intent);
                }
            });

            // This check runs after the one above and overrides it. With Isverified=2,
            // IsApproved=1 and IsUploaded=1, the button is first made visible and then hidden
            // here. INVISIBLE keeps the button's space in the layout.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1&& (isverified==1||isApproved==1))
            {
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String VDGUID = "";
                    VDGUID = mData.get(position).get("VDGUID");
                    String strQuery1 = "";
                    // Counts uploaded, not-deleted rows that match this VDGUID, month and year,
                    // plus the Type stored in preferences (2 when absent). VDGUID is quoted
                    // through sqlLiteral, and month and year are parsed to integers before they
                    // are joined into the query.
                    strQuery1 = "Select Count(*) from tbl_tracker_vaccinedewormermed where VDGUID=" + sqlLiteral(VDGUID) + " and IsUploaded=1 and Month = " + validate.returnIntegerValue(mData.get(position).get("Month")) + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type",2) + " and IsDeleted=0";
                    String sql1 = "";
                    // Uploaded records are only flagged as deleted; local-only records are removed
                    if (dataprovider.getMaxRecord(strQuery1) > 0) {
                        sql1 = "Update tbl_tracker_vaccinedewormermed set IsDeleted=1,IsEdited=1 where VDGUID=" + sqlLiteral(mData.get(position).get("VDGUID")) + " and Month = " + validate.returnIntegerValue(mData.get(position).get("Month")) + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type",2);
                    } else {
                        sql1 = "Delete from tbl_tracker_vaccinedewormermed where VDGUID=" + sqlLiteral(mData.get(position).get("VDGUID")) + " and Month = " + validate.returnIntegerValue(mData.get(position).get("Month")) + " and Year = " + Validate.returnIntegerValue(mData.get(position).get("Year")) + " and Type=" + sharedPreferences.getInt("Type",2);
                    }
                    // Nothing runs yet; the chosen statement runs only if the user confirms in the
                    // dialog.
                    CustomAlertDelete(sql1, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * tv_* are the label views; this adapter looks them up but never changes them, and only the
     * tvset_* views receive row data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvset_month, tvset_year, tvset_vaccinedgoats, tvset_vaccinedhousehold,tv_month,tv_year,
                tv_vaccinedgoats,tv_vaccinedhousehold;
        CardView card_view;
        ImageView btndelete;


        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_month = view.findViewById(R.id.tvset_month);
            tvset_year = view.findViewById(R.id.tvset_year);
            tvset_vaccinedgoats = view.findViewById(R.id.tvset_vaccinedgoats);
            tvset_vaccinedhousehold = view.findViewById(R.id.tvset_vaccinedhousehold);
            btndelete = view.findViewById(R.id.btndelete);
             tv_month = view.findViewById(R.id.tv_month);
            tv_year = view.findViewById(R.id.tv_year);
            tv_vaccinedgoats = view.findViewById(R.id.tv_vaccinedgoats);
            tv_vaccinedhousehold = view.findViewById(R.id.tv_vaccinedhousehold);

        }
    }


    /**
     * Shows a confirmation dialog with no title and a transparent background that touching outside
     * will not close. Yes closes the dialog, runs sql through Validate.DeleteRecord and then
     * refreshes the list; No only closes it. The cast means the adapter's context must be a
     * TrackerVaccineMedicineRVActivity, or confirming throws ClassCastException.
     */
    public void CustomAlertDelete(String sql, String Messsage) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView header = dialog.findViewById(R.id.txt_alert_message);
        header.setText(Messsage);
        Button btnyes = dialog.findViewById(R.id.btn_yes);
        Button btnno = dialog.findViewById(R.id.btn_no);
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Validate.DeleteRecord(context, sql);
                ((TrackerVaccineMedicineRVActivity)context).fillRecyclerdata();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public long getYourItemId(int position) {
        // The position doubles as the stable id required by setHasStableIds(true) in the
        // constructor.
        return position;

    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so ab'c
     * becomes 'ab''c'. A null value becomes the text null through String.valueOf and is quoted as
     * 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
