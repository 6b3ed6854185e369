/*
 * Lists monthly service-income summaries, one card per month and year, and lets the user open or
 * delete a record. Rows come from mData held by FooterLoaderAdapter. getYourItemViewHolder creates
 * the database helper, shared preferences and Validate that binding and the click handlers use
 * later. Binding colours each card by its verified and approved flags, shows the totals and a
 * ten-star rating, and decides whether the delete icon shows. Opening a card saves month, year and
 * SIGUID and starts the detail screen; deleting builds two SQL statements, confirms them in a
 * dialog and then asks the hosting MushahariServiceanalysisRVAct to reload, so the context must be
 * that activity.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.MushahariServiceanalysisActivity;
import com.zenmevia.akf.Activity.MushahariServiceanalysisRVAct;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MushahariServiceAnalysisRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    ArrayList<HashMap<String,String >> data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    Validate validate;
    SharedPreferences.Editor editor;
    /**
     * Both are refreshed from preferences on every bind; sVillageCode is the value handed back to
     * the activity when the list reloads after a delete.
     */
    int iLanguageID=0;
    String  sVillageCode="";
    Context context;
    public MushahariServiceAnalysisRVAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        View viewlevel = LayoutInflater.from(parent.getContext()).inflate(R.layout.mushahari_servicenalysis_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate=new Validate(context);
        return new MyViewHolder(viewlevel);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        if (mholder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) mholder;

            // Holders are not recycled, so the colour and icon visibility set for one record never
            // carry over to another; a row that matches neither visibility branch keeps the delete
            // icon as inflated.
            myViewHolder.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);
            sVillageCode = sharedPreferences.getString("VillageCode", "");

            // A value of 2 in either flag shows the delete icon and an orange card; a value of 1
            // together with IsUploaded=1 hides the icon further down.
            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            if (Isverified == 2 || IsApproved == 2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // Validate.ReturnMonthName turns the stored month number into a name; the year is
            // shown as stored.
            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("month"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("year"));

            // Both totals are shown as raw strings; community_total is parsed again below to set
            // the rating.
            myViewHolder.tvset_vaccinedgoats.setText(mData.get(position).get("akrspi_total"));
            myViewHolder.tvset_vaccinedhousehold.setText(mData.get(position).get("community_total"));
            // Ten stars for display only: the bar takes no focus and no clicks.
            myViewHolder.ratingBar.setNumStars(10);
            myViewHolder.ratingBar.setFocusable(false);
            myViewHolder.ratingBar.setClickable(false);

            // One star per 500 of community total, capped at ten
            int communityTotal =Validate.returnIntegerValue(mData.get(position).get("community_total"));
            // Worked example: a total of 1200 fails the first two tests and meets 1000 < 1200 <=
            // 1500, giving 3 stars; 0 and negative totals give 1 star, and 5200 gives 10.
            if (communityTotal <= 500) {
                myViewHolder.ratingBar.setRating((float) 1.0);
            } else if (communityTotal > 500 && communityTotal <= 1000) {
                myViewHolder.ratingBar.setRating((float) 2.0);
            } else if (communityTotal > 1000 && communityTotal <= 1500) {
                myViewHolder.ratingBar.setRating((float) 3.0);
            } else if (communityTotal > 1500 && communityTotal <= 2000) {
                myViewHolder.ratingBar.setRating((float) 4.0);
            } else if (communityTotal > 2000 && communityTotal <= 2500) {
                myViewHolder.ratingBar.setRating((float) 5.0);
            } else if (communityTotal > 2500 && communityTotal <= 3000) {
                myViewHolder.ratingBar.setRating((float) 6.0);
            } else if (communityTotal > 3000 && communityTotal <= 3500) {
                myViewHolder.ratingBar.setRating((float) 7.0);
            } else if (communityTotal > 3500 && communityTotal <= 4000) {
                myViewHolder.ratingBar.setRating((float) 8.0);
            } else if (communityTotal > 4000 && communityTotal <= 4500) {
                myViewHolder.ratingBar.setRating((float) 9.0);
            } else if (communityTotal > 4500 && communityTotal <= 5000) {
                myViewHolder.ratingBar.setRating((float) 10.0);
            } else if (communityTotal > 5000) {
                myViewHolder.ratingBar.setRating((float) 10.0);
            } else {
                myViewHolder.ratingBar.setRating(0);
            }

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month, year and SIGUID are saved through Validate's helpers before the
                    // detail screen is started.
                    editor = sharedPreferences.edit();
                    validate.SaveSharepreferenceInt("month", Validate.returnIntegerValue(mData.get(position).get("month")));
                    validate.SaveSharepreferenceInt("year", Validate.returnIntegerValue(mData.get(position).get("year")));
                    editor.commit();
                    validate.SaveSharepreferenceString("SIGUID", mData.get(position).get("SIGUID"));
                    Intent myintent = new Intent(context, MushahariServiceanalysisActivity.class);
                    context.startActivity(myintent);
                }
            });

            int IsUploaded = Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));
            // An uploaded record with either flag at 1 hides the icon; INVISIBLE keeps the icon's
            // space in the layout, so the card does not reflow.
            if (IsUploaded == 1 && (Isverified == 1 || IsApproved == 1)) {
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both statements match the same SIGUID, month and year: the first in the
                    // service income table, the second in its village table.
                    String DELETEUPDATEServiceanalysisQrySer = "";
                    String DELETEUPDATEServiceanalysisQryAkrspi = "";

                    // Uploaded records are only flagged as deleted, others are removed
                    if (dataprovider.getMaxRecord("Select Count(*) from tbl_tracker_ps_service_income where SIGUID='" + mData.get(position).get("SIGUID") + "' and IsUploaded=1 and month = " + validate.returnIntegerValue(mData.get(position).get("month")) + " and year = " + validate.returnIntegerValue(mData.get(position).get("year")) + " and IsDeleted=0") > 0) {
                        // Only the service income table is counted. When it has an uploaded,
                        // not-deleted match, both tables are updated with IsDeleted and IsEdited
                        // set to 1; otherwise the rows are deleted from both tables outright.
                        DELETEUPDATEServiceanalysisQrySer = "Update tbl_tracker_ps_service_income set IsDeleted=1,IsEdited=1 where SIGUID='" + mData.get(position).get("SIGUID") + "' and month = " + validate.returnIntegerValue(mData.get(position).get("month")) + " and year = " + validate.returnIntegerValue(mData.get(position).get("year"));
                        DELETEUPDATEServiceanalysisQryAkrspi = "Update tbl_tracker_ps_service_income_village set IsDeleted=1,IsEdited=1 where SIGUID='" + mData.get(position).get("SIGUID") + "' and Month = " + validate.returnIntegerValue(mData.get(position).get("month")) + " and Year = " + validate.returnIntegerValue(mData.get(position).get("year"));
                    } else {
                        DELETEUPDATEServiceanalysisQrySer = "Delete from tbl_tracker_ps_service_income where SIGUID='" + mData.get(position).get("SIGUID") + "' and month = " + validate.returnIntegerValue(mData.get(position).get("month")) + " and year = " + validate.returnIntegerValue(mData.get(position).get("year"));
                        DELETEUPDATEServiceanalysisQryAkrspi = "Delete from tbl_tracker_ps_service_income_village where SIGUID='" + mData.get(position).get("SIGUID") + "' and Month = " + validate.returnIntegerValue(mData.get(position).get("month")) + " and Year = " + validate.returnIntegerValue(mData.get(position).get("year"));
                    }
                    // Nothing is run here; the statements run only if the user confirms in the
                    // dialog.
                    CustomAlertDelete(DELETEUPDATEServiceanalysisQrySer, DELETEUPDATEServiceanalysisQryAkrspi, context.getResources().getString(R.string.deleterecord));

                }
            });



        }

    }

    /**
     * Shows msg in a confirmation dialog. Yes closes it, runs sql and then sql2 through
     * Validate.DeleteRecord, and reloads the activity's list for sVillageCode. No only closes it.
     */
    public void CustomAlertDelete(final String sql, final String sql2, String msg) {

        final Dialog dialog;
        dialog = new Dialog(context);
        // Android requires the title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        // Touches outside the dialog do not close it, so the user has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // A transparent window background leaves the inflated layout's own background as the only
        // one drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView txtMsg = dialog.findViewById(R.id.txt_alert_message);
        txtMsg.setText(msg);
        final Button button_positive = dialog.findViewById(R.id.btn_yes);
        Button button_negative = dialog.findViewById(R.id.btn_no);


        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then both statements run in order, and only after that
                // is the list reloaded, so the reload sees the changed rows.
                dialog.dismiss();
                validate.DeleteRecord(context, sql);
                validate.DeleteRecord(context, sql2);
                ((MushahariServiceanalysisRVAct) context).fillRecyclerdata(sVillageCode);
            }
        });
        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    @Override
    public long getYourItemId(int position) {

        // The stable ID is the position in mData, so it shifts whenever the list is reloaded with
        // different rows.
        return position;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_month,tvset_year,tvset_vaccinedgoats,tvset_vaccinedhousehold;
        /**
         * The tv_ labels are looked up but never changed by this adapter.
         */
        TextView tv_month,tv_year,tv_vaccinedgoats,tv_vaccinedhousehold;
        RatingBar ratingBar;
        ImageView btndelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            tvset_vaccinedgoats = itemView.findViewById(R.id.tvset_vaccinedgoats);
            tvset_vaccinedhousehold = itemView.findViewById(R.id.tvset_vaccinedhousehold);
            btndelete = itemView.findViewById(R.id.btndelete);

            tv_month=itemView.findViewById(R.id.tv_month);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_vaccinedgoats = itemView.findViewById(R.id.tv_vaccinedgoats);
            tv_vaccinedhousehold = itemView.findViewById(R.id.tv_vaccinedhousehold);
            ratingBar=itemView.findViewById(R.id.ratingBar);
        }
    }
}
