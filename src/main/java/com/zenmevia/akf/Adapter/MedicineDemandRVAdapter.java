/*
 * Lists medicine demand periods by month and year in the footer-loading list and lets the user
 * open or delete each one. getYourItemViewHolder inflates the card and sets up the preferences and
 * helpers that binding later uses. bindYourViewHolder fills in the month name and year and wires a
 * card tap that stores the period in preferences and opens MedicineDemandMultiRVActivity. It shows
 * the delete icon unless IsUploaded is 1. Delete goes through CustomAlertDelete, which confirms
 * first, then removes the period's tbl_tracker_medicinedemand rows and has the hosting
 * MedicineDemandRVActivity reload.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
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

import com.zenmevia.akf.Activity.MedicineDemandMultiRVActivity;
import com.zenmevia.akf.Activity.MedicineDemandRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicineDemandRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    ArrayList<HashMap<String, String>> data;
    int iLanguageID = 0;
    MyViewHolder holder;

    public MedicineDemandRVAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_medicine_demand_rvadapter, parent, false);
        dataprovider = new DataProvider(context);
        // Opened here and reused by bind and both click listeners, so preferences exist only once
        // a holder has been created.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MedicineDemandRVAdapter.MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder bindholder, final int position) {
        if (bindholder instanceof MedicineDemandRVAdapter.MyViewHolder) {
            MedicineDemandRVAdapter.MyViewHolder holder = (MedicineDemandRVAdapter.MyViewHolder) bindholder;
            // LanguageID is read again on every bind and kept in iLanguageID.
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);
            // Month is stored as text: for example "3" goes through returnIntegerValue to 3, and
            // that number is then passed to ReturnMonthName.
            holder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            holder.tvset_year.setText(mData.get(position).get("Year"));


            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putInt("Month", Validate.returnIntegerValue(mData.get(position).get("Month")));
                    editor.putInt("Year", Validate.returnIntegerValue(mData.get(position).get("Year")));
                    // Writing an empty MDGUID alongside month and year replaces any earlier value
                    // before MedicineDemandMultiRVActivity starts.
                    editor.putString("MDGUID","");
                    editor.commit();

                    Intent intent = new Intent(context, MedicineDemandMultiRVActivity.class);
                    context.startActivity(intent);
                }
            });

            // An IsUploaded of 1 makes the icon INVISIBLE rather than GONE, so it keeps its space
            // and the card layout does not shift.
            if(Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1){
                holder.btndelete.setVisibility(View.INVISIBLE);
            } else {
                holder.btndelete.setVisibility(View.VISIBLE);
            }

            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete matches on month and year only, so it removes every row for that
                    // period rather than a single record.
                    String Deletequery = "Delete from tbl_tracker_medicinedemand where Month = " +Validate.returnIntegerValue(mData.get(position).get("Month")) +
                            " and Year = " +Validate.returnIntegerValue(mData.get(position).get("Year"));
                    CustomAlertDelete(Deletequery, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * Shows a modal confirmation built from the dialog_logout layout with msg as its text; touches
     * outside do not close it. Yes dismisses the dialog, runs query through Validate.DeleteRecord
     * and then calls fillRecyclerdata, so the context must be a MedicineDemandRVActivity for that
     * cast to succeed. No only dismisses.
     */
    public void CustomAlertDelete(final String query, String msg) {

        final Dialog custom_dialog = new Dialog(context);

        custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.dialog_logout, null, false);
        custom_dialog.setCanceledOnTouchOutside(false);
        custom_dialog.setContentView(promptsView);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        custom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_dia = custom_dialog.findViewById(R.id.txt_alert_message);
        txt_dia.setText(msg);
        Button btn_ok = custom_dialog.findViewById(R.id.btn_yes);
        Button btn_cancel =  custom_dialog.findViewById(R.id.btn_no);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                custom_dialog.dismiss();
                Validate.DeleteRecord(context, query);
                ((MedicineDemandRVActivity) context).fillRecyclerdata();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_dialog.dismiss();
            }
        });
        custom_dialog.show();
    }

    @Override
    public long getYourItemId(int position) {
        // The position serves as the stable id declared in the constructor.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tv_month, tvset_month;
        TextView tv_year, tvset_year;
        TextView tv_dewormgoat, tvset_dewormgoat;
        TextView tv_dewormhh, tvset_dewormhh;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view =  itemView.findViewById(R.id.card_view);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            tvset_dewormgoat = itemView.findViewById(R.id.tvset_dewormgoat);
            tvset_dewormhh = itemView.findViewById(R.id.tvset_dewormhh);
            btndelete = itemView.findViewById(R.id.btndelete);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_dewormgoat = itemView.findViewById(R.id.tv_dewormgoat);
            tv_dewormhh = itemView.findViewById(R.id.tv_dewormhh);
        }
    }
}
