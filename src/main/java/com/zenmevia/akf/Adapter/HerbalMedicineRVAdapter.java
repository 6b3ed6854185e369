/*
 * Shows one card per herbal-medicine month and year of a member in a paged list, using the rows in
 * FooterLoaderAdapter's mData, and tints returned records orange. Tapping a card saves the period
 * to shared preferences and reopens HerbalMedicineActivity, the add button passes member and
 * period to the host HerbalMedicineRVActivity, and the delete button opens a yes/no dialog. On yes
 * the rows are deleted, SaveHerbalMedicineIncomeTracker recomputes the herbal income in the
 * PS-level and village-level tracker tables for that period, and the host refills the list. The
 * helpers use dataProvider, sharedPreferences and validate, which are created when a holder is
 * inflated, and PSCode and sVillageCode, which are read during binding.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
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

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.HerbalMedicineActivity;
import com.zenmevia.akf.Activity.HerbalMedicineRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HerbalMedicineRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {


    /**
     * These are assigned in getYourItemViewHolder, not in the constructor, so the click handlers
     * and the tracker update only work after at least one holder has been created.
     */
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Global global;
    Validate validate;
    /**
     * Both codes are read again from shared preferences on every bind, and
     * ReturnServiceIncomeValue and the village-level update read them later.
     */
    String PSCode = "";
    String sVillageCode = "";

    Context context;
    public HerbalMedicineRVAdapter(Context c) {
        super(c);
        context = c;
        // The item id is the row position (see getYourItemId), so an id stays stable only while
        // rows keep their order.
        setHasStableIds(true);
    }


    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.herbal_medicine_rv_adapter, parent, false);
        // A new DataProvider, preferences handle and Validate are created on every holder
        // inflation and overwrite the previous ones.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // A holder that can't be recycled keeps the listeners and colour set here for this
            // row, so a stale binding is never reused for another row.
            myViewHolder.setIsRecyclable(false);

            PSCode=Validate.RetriveSharepreferenceString("PSCode");
            sVillageCode=Validate.RetriveSharepreferenceString("VillageCode");

            // Missing or non-numeric values go through returnIntegerValue, so only an exact 2 in
            // either column turns the card orange.
            int IsVerified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

            // status 2 marks a returned record
            if (IsVerified == 2 || IsApproved == 2) {

                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }

            // Despite its name, the first text view shows the month name, derived from the numeric
            // Month column, and the second shows the Year string.
            myViewHolder.tvset_medicine_name.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            myViewHolder.tvset_amountpaid.setText(mData.get(position).get("Year"));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the bind-time position, so it reads the row that was
                    // at that index when the card was bound.
                    editor = sharedPreferences.edit();
                    editor.putInt("Month", validate.returnIntegerValue(mData.get(position).get("Month")));
                    editor.putInt("Year", validate.returnIntegerValue(mData.get(position).get("Year")));
                    editor.commit();

                    Validate.SaveSharepreferenceInt("HerbalDataShow",1);
                    // The context must be an Activity for the cast below. finish() only schedules
                    // the close, so startActivity still runs and the list screen is replaced by
                    // the detail screen.
                    Intent intent = new Intent(context, HerbalMedicineActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int iMonth = validate.returnIntegerValue(mData.get(position).get("Month"));
                    int iYear = validate.returnIntegerValue(mData.get(position).get("Year"));
                    // Values are quoted with sqlText. The delete targets every row of this member
                    // for the same month and year, not one row id.
                    String sql = "Delete from tbl_herbalmedicine where MemberGUID=" + sqlText(mData.get(position).get("MemberGUID")) + " and Month=" + iMonth + " and Year=" + iYear;

                    // The statement is only built here. It runs only if the user confirms in
                    // CustomAlertDelete.
                    CustomAlertDelete(iMonth,iYear,sql, context.getResources().getString(R.string.deleterecord));

                }
            });

            myViewHolder.btndAddDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int iMonth = validate.returnIntegerValue(mData.get(position).get("Month"));
                    int iYear = validate.returnIntegerValue(mData.get(position).get("Year"));
                    ((HerbalMedicineRVActivity) context).CustomAlertOpenHerbalMedicine(mData.get(position).get("MemberGUID"), iMonth, iYear);


                }
            });
        }
    }

    @Override
    public long getYourItemId(int position) {
        // The position is used as the id, which matches the setHasStableIds call in the
        // constructor.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_medicine_name;
        TextView tvset_amountpaid;
        ImageView btndelete;
        Button btndAddDialog;

        public MyViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            tvset_medicine_name = itemView.findViewById(R.id.tvset_medicine_name);
            tvset_amountpaid = itemView.findViewById(R.id.tvset_amountpaid);
            btndelete = itemView.findViewById(R.id.btndelete);
            btndAddDialog = itemView.findViewById(R.id.btndAddDialog);
        }
    }


    /**
     * Builds a title-less dialog from dialog_logout with a transparent window background. Tapping
     * outside does not close it, so the user must pick yes or no.
     */
    public void CustomAlertDelete(int iMonth, int iYear, String sql, String content) {
        final Dialog CustomAlert = new Dialog(context);
        CustomAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        CustomAlert.setCanceledOnTouchOutside(false);
        CustomAlert.setContentView(dialogView);
        CustomAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_alert_message = CustomAlert.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(content);

        Button btn_yes = CustomAlert.findViewById(R.id.btn_yes);

        Button btn_no = CustomAlert.findViewById(R.id.btn_no);


        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomAlert.dismiss();
                // The order matters: delete first so that the income sums below no longer count
                // the removed rows, then refresh the host list last so it shows the updated data.
                Validate.DeleteRecord(context, sql);
                SaveHerbalMedicineIncomeTracker(iMonth,iYear);
                ((HerbalMedicineRVActivity) context).fillRecyclerdata();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlert.dismiss();
            }
        });

        CustomAlert.show();

    }
    /**
     * Reads the PS-level income row for the period, village and PS code, and adds up its ten
     * service columns (0 if there is no row). If such a row exists, it writes the PS code's summed
     * herbal income into that row and adds it to the total. For example, columns summing to 500
     * plus herbal income 120 give community_total 620. It then updates the village-level row when
     * the village's stored herbal income differs from its new sum.
     */
    public void SaveHerbalMedicineIncomeTracker(int iMonth, int iYear) {

        ArrayList<HashMap<String, String>> IncomeMasterdata = new ArrayList<>();
        String sql = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and VillageCode =" + sqlText(sharedPreferences.getString("VillageCode", "")) + " and PSCode=" + sqlText(sharedPreferences.getString("PSCode", "")) + " and IsDeleted=0";
        IncomeMasterdata = dataProvider.getDynamicVal(sql);

        int iTotalPSIncome = 0;
        // Only the first matching row is used, and each column goes through returnIntegerValue, so
        // missing values count as their converted integer rather than failing.
        if (IncomeMasterdata != null && IncomeMasterdata.size() > 0) {
            iTotalPSIncome = Validate.returnIntegerValue(IncomeMasterdata.get(0).get("FeedMixTotal")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("community_transporting_mineral_block")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("CastrationTotal")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("VaccinationTotal")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("DewormingTotal")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("community_support_in_new_goat_kidding")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("GoatWeighingNegotiation")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("FeedandFodder")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("IncomeTreatment")) +
                    Validate.returnIntegerValue(IncomeMasterdata.get(0).get("community_other_contribution"));
        }

        // Nothing is written unless a PS-level tracker row already exists for this period; this
        // method never inserts one.
        sql = "Select count(*) from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and VillageCode =" + sqlText(sharedPreferences.getString("VillageCode", "")) + " and PSCode=" + sqlText(sharedPreferences.getString("PSCode", "")) + " and IsDeleted=0";
        int iValue = 0;
        iValue = dataProvider.getMaxRecord(sql);
        if (iValue > 0) {
            // iValue is reused here to hold this village's herbal income sum for the period, which
            // is compared and written further down.
            sql = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode=" + sqlText(Validate.RetriveSharepreferenceString("PSCode")) + " and VillageCode=" + sqlText(sharedPreferences.getString("VillageCode", "")) + " and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            iValue = dataProvider.getMaxRecord(sql);

            // This sum has no village filter, so it covers every village under the PS code and is
            // what the PS-level row receives.
            sql = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode=" + sqlText(Validate.RetriveSharepreferenceString("PSCode")) + " and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iIncomeSum = dataProvider.getMaxRecord(sql);
            // The WHERE clause limits the update to the undeleted row of this village, PS code
            // and period.
            sql = "Update tbl_tracker_ps_service_income Set community_income_through_medicine_inc_first_aid=" + iIncomeSum + "," +
                    " community_total=" + (iTotalPSIncome + iIncomeSum)+ ",IsEdited=1" +
                    " where year =" + iYear + " and month =" + iMonth + " and VillageCode =" + sqlText(sharedPreferences.getString("VillageCode", "")) + " and PSCode=" + sqlText(Validate.RetriveSharepreferenceString("PSCode")) + " and IsDeleted=0";
            dataProvider.executeSql(sql);

            // The village-level update is skipped when no VillageCode was saved in preferences at
            // bind time.
            if(sVillageCode!=null && sVillageCode.length()>0) {

                int iCastrationIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", iMonth, iYear));
                int iSaltBrickIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", iMonth, iYear));
                int iDewormingIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", iMonth, iYear));
                int iVaccineIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", iMonth, iYear));
                // Because this term is a float, the TotalIncome sum below is computed as a float
                // and written with a decimal part, for example 450.0.
                float FeedMixtureIncome = validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", iMonth, iYear));

                // The village row is rewritten only when its stored HerbalMedicineIncome differs
                // from the new sum, which avoids needless writes and IsEdited flags.
                if (iValue != validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome", iMonth, iYear))) {
                    sql = "Update tbl_tracker_ps_service_income_village Set HerbalMedicineIncome=" + iValue + ","
                            + "TotalIncome=" + (iCastrationIncome +
                            iSaltBrickIncome +
                            iDewormingIncome +
                            iVaccineIncome +
                            FeedMixtureIncome +
                            iValue)+ ",IsEdited=1"
                            + " where VillageCode=" + sqlText(sVillageCode) + " and Year =" + iYear + " and " +
                            "Month =" + iMonth + " and PSCode=" + sqlText(PSCode);

                    dataProvider.executeSql(sql);
                }
            }


        }


    }

    /**
     * Returns the value of one column for the village, the PS code from the last bind, and the
     * period. serviceName is inserted unquoted as a column name, so callers pass only the fixed
     * column names used above.
     */
    public String ReturnServiceIncomeValue(String VillageCode,String serviceName,int iMonth,int iYear) {

        String sql = "Select " + serviceName + " from tbl_tracker_ps_service_income_village where VillageCode=" + sqlText(VillageCode) + " and PSCode=" + sqlText(PSCode) + " and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";

        return dataProvider.getRecord(sql);
    }

    /**
     * String.valueOf turns null into the text "null" before quoting, and sqlEscapeString wraps the
     * value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
