/*
 * Lists castration records from FooterLoaderAdapter's mData, using the same rules as the azolla
 * list for card colour and the delete icon. Tapping a card stores CastrationGUID and opens
 * HHCastrationActivity. After confirmation, delete runs a soft or hard delete and then recomputes
 * castration income for that record's month and year. It updates the PS-level row in
 * tbl_tracker_ps_service_income and, when a village code is set, the row in
 * tbl_tracker_ps_service_income_village. Village and PS codes are copied into shared fields on
 * each bind and read by the later queries, so recalculation uses the codes seen by the most recent
 * bind. The list is then refilled through HHCastrationRVActivity.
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

import com.zenmevia.akf.Activity.HHCastrationActivity;
import com.zenmevia.akf.Activity.HHCastrationRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HHCastrationRVAdapter extends FooterLoaderAdapter<HashMap<String,String>>{

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Context context;
    Validate validate;
    /**
     * Empty until the first bind; each bind overwrites both codes and the income queries read
     * them.
     */
    String sVillageCode="";
    String sPSCode="";
    DataProvider dataProvider;


    public HHCastrationRVAdapter(Context context) {
        super(context);

        this.context = context;
        // Ids are the row positions returned by getYourItemId.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hhcastration_rv_adapter, parent,false);
        // Created per holder; bind, the delete query and the income recalculation all use these
        // handles.
        sharedPreferences=context.getSharedPreferences("AKFSharedPreference",Context.MODE_PRIVATE);
        validate=new Validate(context);
        dataProvider = new DataProvider(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // The holder is kept out of reuse so its colour and delete-icon visibility stay tied
            // to one record.
            holder.setIsRecyclable(false);
            sVillageCode=Validate.RetriveSharepreferenceString("VillageCode");
            sPSCode = Validate.RetriveSharepreferenceString("PSCode");
            final int eVerified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int eApprove= Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // Either flag equal to 2 shows the delete icon on an orange card; otherwise the card
            // is white.
            if(eVerified==2 || eApprove==2) {
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // ActivityDate is parsed to an int and converted without an empty check.
            holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            // Provided count and charge are shown as stored text, with no conversion.
            holder.tvset_castrationprovided.setText(mData.get(position).get("CastrationProvided"));
            holder.tvset_castrationcharge.setText(mData.get(position).get("CastrationCharge"));
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putString("CastrationGUID",mData.get(position).get("CastrationGUID") );
                    editor.commit();
                    Intent intent=new Intent(context, HHCastrationActivity.class);
                    // Unlike the azolla list, the current activity stays open beneath the edit
                    // screen.
                    context.startActivity(intent);
                }
            });
            int IsUploaded =Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));
            // Applied after the colour step, so an uploaded record with either flag at 1 hides the
            // icon even if the other flag is 2.
            if (IsUploaded == 1 && (eVerified == 1 || eApprove == 1) ){
                holder.btndelete.setVisibility(View.INVISIBLE);

            }

            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month and Year of the record being deleted are captured now so the
                    // recalculation targets that record's period.
                    int month= Validate.returnIntegerValue(mData.get(position).get("Month"));
                    int year= Validate.returnIntegerValue(mData.get(position).get("Year"));
                    String strselect="Select Count(*) from tbl_castration where CastrationGUID='" +
                            mData.get(position).get("CastrationGUID") +
                            "' and IsUploaded=1";
                    final String strdeletequery;
                    int uploadedCount = dataProvider.getMaxRecord(strselect);
                    // Uploaded rows are flagged IsDeleted=1 and IsEdited=1 and kept; rows never
                    // uploaded are removed.
                    if (uploadedCount > 0) {
                        strdeletequery = "Update tbl_castration set IsDeleted=1,IsEdited=1 where CastrationGUID='" +
                                mData.get(position).get("CastrationGUID") + "'";
                    } else {
                        strdeletequery = "Delete from tbl_castration where CastrationGUID='" +
                                mData.get(position).get("CastrationGUID") + "'";
                    }
                    CustomAlertDelete(month,year,strdeletequery, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * Shows a confirmation dialog; Yes deletes, recalculates income for month and year, and
     * reloads, while No only closes it.
     */
    public void CustomAlertDelete(final int month, final int year,final String sql, String stralerttext) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtmsg = dialog.findViewById(R.id.txt_alert_message);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        txtmsg.setText(stralerttext);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                // The delete must run first: every income sum below filters IsDeleted=0, so
                // whether the row was flagged or removed, it drops out of the new totals.
                validate.DeleteRecord(context, sql);
                SaveCastrationIncomeTracker(month,year);
                ((HHCastrationRVActivity)context).fillRecyclerdata();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Recomputes castration totals for one month and year and writes them into existing tracker
     * rows; it only updates and never inserts.
     */
    public void SaveCastrationIncomeTracker(int month, int year) {
        ArrayList<HashMap<String, String>> listdata = new ArrayList<>();
        // Stays 0 when no PS-level tracker row matches the period and codes.
        int ServiceTotalIncome = 0;
        String otherservicequery1 = "Select * from tbl_tracker_ps_service_income where year =" + year + " and month =" + month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "'" +
                " and IsDeleted=0";
        ArrayList<HashMap<String, String>> ServiceIncome = dataProvider.getDynamicVal(otherservicequery1);
        // Only the first matching row is read.
        if (ServiceIncome != null && ServiceIncome.size() > 0) {
            // Adds the ten non-castration service columns; for example FeedMixTotal 100,
            // VaccinationTotal 50 and the other eight at 0 give 150.
            ServiceTotalIncome =  Validate.returnIntegerValue(ServiceIncome.get(0).get("FeedMixTotal")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("community_transporting_mineral_block")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("VaccinationTotal")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("DewormingTotal")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("community_income_through_medicine_inc_first_aid")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("community_support_in_new_goat_kidding")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("GoatWeighingNegotiation")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("FeedandFodder")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("IncomeTreatment")) +
                    Validate.returnIntegerValue(ServiceIncome.get(0).get("community_other_contribution"));

        }

        String incomeCountQuery = "Select count(*) from tbl_tracker_ps_service_income where year =" + year + " and month =" + month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "'" +
                " and IsDeleted=0";
        // When no tracker row exists for this period and codes, nothing is written at either
        // level.
        int incomeRowCount = dataProvider.getMaxRecord(incomeCountQuery);
        if (incomeRowCount > 0) {


            //PS Level Income
            String sVillageUpdateQuery;
            // Sums castration income for this village within the PS for the period; the
            // village-level row uses this figure.
            String villageSumQuery = "select sum(TotalIncome) from tbl_castration where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") +
                    "' and VillageCode='" + sharedPreferences.getString("VillageCode", "") +
                    "' and Year=" + year + " and Month =" + month + "" +
                    " and IsDeleted=0";
            int villageCastrationTotal = dataProvider.getMaxRecord(villageSumQuery);
            // Sums castration income over every village of the PS for the same period.
            String querysum = "select sum(TotalIncome) from tbl_castration where PSCode='" + sPSCode +
                    "' and Year=" + year + " and Month =" + month + "" +
                    " and IsDeleted=0";
            int psCastrationTotal = dataProvider.getMaxRecord(querysum);
            // This update matches on year, month, VillageCode and PSCode, so only the row the
            // other service totals were read from is rewritten.
            String updateQuery = "Update tbl_tracker_ps_service_income Set CastrationTotal=" + psCastrationTotal + ", community_total=" + (ServiceTotalIncome +  psCastrationTotal) + ", IsEdited=1" +
                    " where year =" + year + " and month =" + month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sPSCode + "'";
            // With ServiceTotalIncome 150 and psCastrationTotal 300, the row gets CastrationTotal
            // 300 and community_total 450.
            dataProvider.executeSql(updateQuery);

            //Village Level Income
            if (sVillageCode!=null && sVillageCode.length()>0) {
                // Each stored village income column is fetched by its own query through
                // ReturnServiceIncomeValue.
                int CastrationIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", month, year));
                int SaltBrickIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", month, year));
                int DewormingIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", month, year));
                int VaccineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", month, year));
                // FeedMixtureIncome is a float, so the TotalIncome sum becomes a float and is
                // written as a decimal literal such as 650.0.
                float FeedMixtureIncome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", month, year));
                int HerbalMedicineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome", month, year));
                // The village row is rewritten only when the stored CastrationIncome differs from
                // the new sum; for example stored 200 and new 150 rewrites it with 150 and
                // rebuilds TotalIncome from the other five stored columns.
                if (villageCastrationTotal != CastrationIncome) {
                    sVillageUpdateQuery = "Update tbl_tracker_ps_service_income_village Set CastrationIncome=" + villageCastrationTotal + ", TotalIncome=" + (SaltBrickIncome + villageCastrationTotal + DewormingIncome + VaccineIncome + FeedMixtureIncome + HerbalMedicineIncome) + ", IsEdited=1" +
                            " where VillageCode='" + sVillageCode + "' and Year =" + year + " and Month =" + month + " and PSCode='" + sPSCode + "'";
                    dataProvider.executeSql(sVillageUpdateQuery);
                }
            }
        }


    }

    /**
     * Puts the given column name into the SELECT and filters on village, the shared sPSCode,
     * month, year and IsDeleted=0, returning the value from dataProvider.getRecord.
     */
    public String ReturnServiceIncomeValue(String sVillageCode,String IncomeColumnName,int Month,int year) {
        String sRetunquery = "Select "+IncomeColumnName+" from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode +
                "' and Month=" + Month + " and Year="+ year+" and IsDeleted=0";
        String sIncomeValue = dataProvider.getRecord(sRetunquery);
        return sIncomeValue;
    }

    @Override
    public long getYourItemId(int position) {
        return  position;
    }


    /**
     * Holds the card, the three text views and the delete icon found in hhcastration_rv_adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_activitydate, tvset_castrationprovided, tvset_castrationcharge;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_activitydate = view.findViewById(R.id.tvset_activitydate);
            tvset_castrationprovided = view.findViewById(R.id.tvset_castrationprovided);
            tvset_castrationcharge = view.findViewById(R.id.tvset_castrationcharge);
            btndelete = view.findViewById(R.id.btndelete);
        }
    }
}
