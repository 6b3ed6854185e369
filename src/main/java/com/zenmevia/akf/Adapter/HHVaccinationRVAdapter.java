/*
 * Shows household vaccination records as cards in a footer-loading list. Each card shows the
 * activity date and the vaccine name, looked up in mst_common for the current language, and its
 * colour reflects the verification and approval status. Tapping a card stores the record's VGUID
 * in shared preferences and reopens HHVaccinationActivity. The delete icon picks either a
 * soft-delete update or a hard delete, then asks for confirmation through CustomAlertDelete. On
 * confirmation the row is removed, SaveVaccinationIncomeTracker recomputes that month's
 * vaccination income in the PS and village income trackers, and the hosting
 * HHVaccinationRVActivity refills its list.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.HHVaccinationActivity;
import com.zenmevia.akf.Activity.HHVaccinationRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows come from the inherited mData list, where each item is a map keyed by tbl_vaccination
 * column names such as VGUID, Month, Year and IsUploaded.
 */
public class HHVaccinationRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {


    /**
     * dataProvider, sharedPreferences and validate are only assigned in getYourItemViewHolder, so
     * they stay null until the first holder has been created.
     */
    DataProvider dataProvider;
    int iLanguageID = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * Refreshed from Validate's stored preferences on every bind, and reused by
     * SaveVaccinationIncomeTracker and ReturnServiceIncomeValue when a delete is confirmed.
     */
    String sVillageCode = "", sPSCode = "";

    Context context;

    public HHVaccinationRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Item ids are the row positions, as returned by getYourItemId.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hhvaccination_rv_adapter, parent, false);
        // A new DataProvider is built for every holder, and later binds and deletes use whichever
        // instance was created last.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Holders are marked non-recyclable, so the delete-icon visibility set below stays
            // with the row it was bound for.
            myViewHolder.setIsRecyclable(false);

            iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
            sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
            sPSCode = Validate.RetriveSharepreferenceString("PSCode");

            // The stored spinner value is used as the mst_common ID, and together with Flag=118
            // and the current LanguageID it selects the single Value shown as the vaccine name.
            String vaccineNameSql = "select Value from mst_common where ID = " + Validate.returnIntegerValue(mData.get(position).get("ETVaccineProvidedSpin")) + " and Flag=118 and LanguageID=" + iLanguageID + "";

            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

            // A status of 2 on either flag shows the card light orange with the delete icon
            // visible. Any other pair, for example Isverified 1 and IsApproved 0, keeps the card
            // white.
            if (Isverified != 2 && IsApproved != 2) {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));

            } else {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));

            }

            myViewHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            myViewHolder.tvset_vaccination.setText(dataProvider.getRecord(vaccineNameSql));


            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes VGUID synchronously, so it is already stored when
                    // HHVaccinationActivity starts. The current list activity is finished before
                    // the start call.
                    editor = sharedPreferences.edit();
                    editor.putString("VGUID", mData.get(position).get("VGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, HHVaccinationActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });

            // Uploaded records that are verified or approved lose the delete icon. For example,
            // IsUploaded 1, Isverified 2 and IsApproved 1 hides the icon, even though the status
            // check above made it visible.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1 && (Isverified == 1 ||  IsApproved==1)) {
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);

            }
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Month and year are read before the delete so that the income tracker can be
                    // recomputed for the same period afterwards.
                    final int iMonth = Validate.returnIntegerValue(mData.get(position).get("Month"));
                    final int iYear = Validate.returnIntegerValue(mData.get(position).get("Year"));
                    // Uploaded records are only flagged as deleted, local ones are removed
                    String stringCheckSql = "Select Count(*) from tbl_vaccination where VGUID='" + mData.get(position).get("VGUID") + "' and IsUploaded=1";
                    // The count decides the branch. A VGUID with no uploaded row is removed
                    // outright, while an uploaded one is kept with IsDeleted=1 and IsEdited=1, so
                    // the sums in SaveVaccinationIncomeTracker, which filter on IsDeleted=0, skip
                    // it either way.
                    final String sql = dataProvider.getMaxRecord(stringCheckSql) > 0 ? "Update tbl_vaccination set IsDeleted=1,IsEdited=1 where VGUID='" + mData.get(position).get("VGUID") + "'" : "Delete from tbl_vaccination where VGUID='" + mData.get(position).get("VGUID") + "'";

                    CustomAlertDelete(iMonth, iYear, sql, context.getResources().getString(R.string.deleterecord));

                }
            });
        }

    }

    /**
     * The passed SQL runs only when yes is pressed, and no just dismisses the dialog. The context
     * must be an HHVaccinationRVActivity, because the yes handler casts it to refill the list.
     */
    public void CustomAlertDelete(int iMonth, int iYear, final String sql, String AlertMsg) {
        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.dialog_logout, null, false);
        // Tapping outside the dialog does not cancel it, so the yes and no buttons decide the
        // outcome.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // The window background is made transparent so that only the inflated dialog_logout layout
        // is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(AlertMsg);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Validate.DeleteRecord(context, sql);
                // Runs after the delete, so the recomputed sums already exclude the removed or
                // soft-deleted record.
                SaveVaccinationIncomeTracker(iMonth, iYear);
                ((HHVaccinationRVActivity) context).fillRecyclerdata();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the vaccination income for one month. It sums the ten other service totals on the
     * PS tracker row for the stored village and PS, writes the PS-wide vaccination sum and the new
     * community total, then corrects the village income row when its VaccineIncome differs from
     * this village's vaccination sum.
     */
    public void SaveVaccinationIncomeTracker(int iMonth, int iYear) {
        ArrayList<HashMap<String, String>> arrMappingID = new ArrayList<>();
        ArrayList<HashMap<String, String>> IncomeTrackerMappingUpdate;
        String sqlCheck = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        IncomeTrackerMappingUpdate = dataProvider.getDynamicVal(sqlCheck);
        // Only the first matching tracker row is used, and with no row the total is 0. For
        // example, FeedMixTotal 100 and CastrationTotal 50 with the other eight at 0 gives 150.
        int iOtherServicesTotal = IncomeTrackerMappingUpdate != null && IncomeTrackerMappingUpdate.size() > 0 ? Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("FeedMixTotal")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("community_transporting_mineral_block")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("CastrationTotal")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("DewormingTotal")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("community_income_through_medicine_inc_first_aid")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("community_support_in_new_goat_kidding")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("GoatWeighingNegotiation")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("FeedandFodder")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("IncomeTreatment")) +
                Validate.returnIntegerValue(IncomeTrackerMappingUpdate.get(0).get("community_other_contribution")) : 0;
        String sqlRecord = "Select count(*) from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        // When no tracker row exists for this village, PS, month and year, nothing is updated at
        // all.
        if (dataProvider.getMaxRecord(sqlRecord) > 0) {

            // The vaccination sum for this village in the given month, which is compared with the
            // village income row below.
            String stringSelectSql = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and VillageCode='" + sharedPreferences.getString("VillageCode", "") + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iVaccinationIncomeRec = dataProvider.getMaxRecord(stringSelectSql);

            // Unlike the query above, this sum has no village filter, so it covers every village
            // of the PS held in sPSCode.
            String VaccinationPSSql = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + sPSCode + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iVaccinationPS = dataProvider.getMaxRecord(VaccinationPSSql);


            // This update matches the same village row of the PS as the existence check.
            String stringUpdate = "Update tbl_tracker_ps_service_income Set VaccinationTotal=" + iVaccinationPS + ", community_total=" + (iOtherServicesTotal + iVaccinationPS) + ", IsEdited=1 where year =" + iYear + " and month =" + iMonth + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
            // For example, other services 150 and a PS vaccination sum of 300 set VaccinationTotal
            // to 300 and community_total to 450.
            dataProvider.executeSql(stringUpdate);


            // Without a stored village code, the village income row is left untouched.
            if (sVillageCode != null && sVillageCode.length() > 0) {
                int iCastrationCommunity = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", iMonth, iYear));
                int iSaltBrickCommunity = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", iMonth, iYear));
                int iDewormingCommunity = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", iMonth, iYear));
                int iVaccinationCommunity = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", iMonth, iYear));
                // Feed mixture income is read as a float, so the TotalIncome sum below is a float
                // as well and is written with a decimal part, such as 450.0.
                float iFeedmixtureCommunity = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", iMonth, iYear));
                int iHerbalMedicinelCommunity = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome", iMonth, iYear));
                // The row is rewritten only on a mismatch. For example, a stored VaccineIncome of
                // 200 and a recomputed village sum of 150 set VaccineIncome to 150 and TotalIncome
                // to the five other stored incomes plus 150.
                if (iVaccinationIncomeRec != iVaccinationCommunity) {

                    String stringUpdateService = "Update tbl_tracker_ps_service_income_village Set VaccineIncome=" + iVaccinationIncomeRec + ", TotalIncome=" + (iCastrationCommunity + iSaltBrickCommunity + iDewormingCommunity + iVaccinationIncomeRec + iFeedmixtureCommunity + iHerbalMedicinelCommunity) + ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iYear + " and Month =" + iMonth + " and PSCode='" + sPSCode + "'";
                    dataProvider.executeSql(stringUpdateService);

                }
            }
        }
    }

    /**
     * sColumnName is inserted as the column name, and the callers pass fixed column names. The PS
     * filter uses the field sPSCode.
     */
    public String ReturnServiceIncomeValue(String sVillageCode, String sColumnName, int iMonth, int iYear) {
        // Returns the first value of the column as a string from getRecord, and callers convert it
        // with returnIntegerValue or returnFloatValue.
        String incomeServiceSql = "Select " + sColumnName + " from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
        return dataProvider.getRecord(incomeServiceSql);
    }



    @Override
    public long getYourItemId(int position) {
        return position;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_activitydate, tvset_vaccination;
        ImageView  btndelete;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);

            card_view = v.findViewById(R.id.card_view);
            tvset_activitydate = v.findViewById(R.id.tvset_activitydate);
            tvset_vaccination = v.findViewById(R.id.tvset_vaccination);
            btndelete = v.findViewById(R.id.btndelete);


        }
    }


}
