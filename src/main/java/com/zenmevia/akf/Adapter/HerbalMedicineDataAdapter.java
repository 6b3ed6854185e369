/*
 * Lists one member's herbal medicine records from data as cards that show the medicine name and
 * activity date. Each card has a delete button whose visibility follows the verification, approval
 * and upload flags. onCreateViewHolder sets up the DataProvider, preferences and Validate instance
 * that binding, the click handlers and the income update rely on. Delete goes through a confirm
 * dialog that removes or soft-deletes the record, recomputes that month's medicine income in
 * tbl_tracker_ps_service_income, and then calls fill on the hosting HerbalMedicineRVActivity. The
 * adapter's Context must therefore be that activity. Tapping a card stores the record's keys in
 * preferences and opens HerbalMedicineActivity.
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

import com.zenmevia.akf.Activity.HerbalMedicineActivity;
import com.zenmevia.akf.Activity.HerbalMedicineRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HerbalMedicineDataAdapter extends RecyclerView.Adapter<HerbalMedicineDataAdapter.MyViewHolder> {

    Context context;
    ArrayList<HashMap<String,String>>  data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    /**
     * Refreshed from preferences on every bind rather than read once.
     */
    int iLanguageID=0;
    /**
     * Created in onCreateViewHolder. The card click handler uses it for the instance save methods.
     */
    Validate validate;

    /**
     * The list is stored as given, not copied, so the adapter shows whatever the caller's list
     * holds.
     */
    public HerbalMedicineDataAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context=context;
        this.data=data;}

    @Override
    public int getItemViewType(int position) {
        return position;}

    /**
     * Quotes and escapes a value for inline SQL. A null arrives as the text "null" through
     * String.valueOf.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.herbal_medicine_data_adapter, viewGroup, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate=new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String sQuery ="";
        // LanguageID 1 reads MedicineName, and every other value, including 0, reads
        // MedicineNameLang. MedicineID is parsed to an int first, so it is concatenated as a
        // number.
        iLanguageID=Validate.RetriveSharepreferenceInt("LanguageID");
        if (iLanguageID==1){
            sQuery = "select MedicineName from mst_medicine where ID=" +
                    Validate.returnIntegerValue(data.get(position).get("MedicineID"));
        }else {
            sQuery = "select MedicineNameLang from mst_medicine where ID=" +
                    Validate.returnIntegerValue(data.get(position).get("MedicineID"));

        }

        // A null result leaves the name view unchanged.
        String sMedicineName = dataprovider.getRecord(sQuery);
        if (sMedicineName != null) {
            holder.tvset_MedicineName.setText(sMedicineName.toString());

        }
        int iverify= Validate.returnIntegerValue(data.get(position).get("Isverified"));
        int iapprove= Validate.returnIntegerValue(data.get(position).get("IsApproved"));
        // A 2 on either flag shows the delete button and turns the card orange. Otherwise the card
        // is white and the button keeps its layout visibility.
        if (iverify==2 || iapprove==2 ){
            holder.btn_Delete.setVisibility(View.VISIBLE);
            holder.card_HerbalData.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
        }else{
            holder.card_HerbalData.setCardBackgroundColor(context.getResources().getColor(R.color.White));
        }
        // Runs after the check above, so an uploaded record with either flag at 1 hides the button
        // even when the other flag is 2. For example, Isverified=1, IsApproved=2, IsUploaded=1
        // ends with the button INVISIBLE on an orange card.
        int isUploaded = Validate.returnIntegerValue(data.get(position).get("IsUploaded"));
        if (isUploaded == 1 && (iverify==1 || iapprove==1) ){
            holder.btn_Delete.setVisibility(View.INVISIBLE);
        }
        // ActivityDate is kept as an integer and formatted for display by Validate.convertDate.
        int Date = Validate.returnIntegerValue(data.get(position).
                get("ActivityDate"));
        holder.tvset_Activitydate.setText(Validate.convertDate(Date));

        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record's month and year decide which tracker month is recomputed and which
                // list is refilled after the delete.
                int imonth= Validate.returnIntegerValue(data.get(position).get("Month"));
                int iyear= Validate.returnIntegerValue(data.get(position).get("Year"));


                String sQuery="";

                // Upload state is read from the database when the button is tapped, not from the
                // bound map.
                String ssQuery="Select Count(*) from tbl_herbalmedicine where HMGUID=" +
                        sqlString(data.get(position).get("HMGUID"))+" and IsUploaded=1";
                int isUploaded=dataprovider.getMaxRecord(ssQuery);

                // uploaded records are only flagged as deleted, local ones are removed
                if (isUploaded>0){
                    sQuery="Update tbl_herbalmedicine set IsDeleted=1,IsEdited=1 where HMGUID=" +
                            sqlString(data.get(position).get("HMGUID"));

                }else {
                    sQuery="Delete from tbl_herbalmedicine where HMGUID=" +
                            sqlString(data.get(position).get("HMGUID"));



                }
                // The statement is only built here. It runs only if the user confirms in the
                // dialog.
                CustomAlertDelete(data.get(position).get("MemberGUID"),imonth,iyear,sQuery,context.getResources().getString(R.string.deleterecord) );
            }
        });
        holder.card_HerbalData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped record reaches HerbalMedicineActivity only through these preference
                // values, since the intent carries no extras. The two constant flags are stored
                // alongside it.
                validate.SaveSharepreferenceInt("MedicineID", Validate.returnIntegerValue(data.get(position).get("MedicineID")));
                validate.SaveSharepreferenceInt("ISClicked", 1);
                validate.SaveSharepreferenceInt("HerbalDataShow", 2);
                validate.SaveSharepreferenceString("HMGUID", data.get(position).get("HMGUID"));

                Intent intent = new Intent(context, HerbalMedicineActivity.class);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Holds the card, the two text views and the delete image for one record.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_HerbalData;
        TextView tvset_MedicineName,tvset_Activitydate;
        ImageView btn_Delete;

        public MyViewHolder(View view) {
            super(view);
            card_HerbalData = view.findViewById(R.id.card_HerbalData);
            tvset_MedicineName = view.findViewById(R.id.tvset_MedicineName);
            tvset_Activitydate = view.findViewById(R.id.tvset_Activitydate);
            btn_Delete = view.findViewById(R.id.btn_Delete);

        }
    }
    /**
     * Shows a modal confirm dialog that outside taps cannot cancel. The transparent window
     * background leaves only the inflated layout's own background visible.
     */
    public void CustomAlertDelete(final String sMemberGUID, final int iMonth, final int iYear, final String sQuery, String sMessage) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = dialog.findViewById(R.id.txt_alert_message);
        text.setText(sMessage);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The order matters. The record is removed first so the income sum below no longer
                // includes it, then the tracker row is updated, then fill reloads the list. The
                // cast throws ClassCastException if the context is not HerbalMedicineRVActivity.
                dialog.dismiss();
                Validate.DeleteRecord(context,sQuery);

                SaveHerbalMedicineIncomeTracker(iMonth,iYear);
                ((HerbalMedicineRVActivity)context).fill(sMemberGUID,iMonth,iYear);

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Recomputes the medicine income for one month of the village and PSCode tracker row.
     * IncomeTotal sums ten other income columns of the first matching row. The herbal medicine
     * TotalIncome sum for the month is then written to the medicine column, and community_total
     * becomes IncomeTotal plus that sum. For example, other columns totalling 500 with a medicine
     * sum of 120 give community_total 620.
     */
    public void SaveHerbalMedicineIncomeTracker(int imonth,int iyear){
        String incomeQuery="";
        ArrayList<HashMap<String, String>> IncomeData = new ArrayList<>();
        incomeQuery = "Select * from tbl_tracker_ps_service_income where year =" + iyear + " and month =" + imonth
                + " and VillageCode =" + sqlString(sharedPreferences.getString("VillageCode", "")) + " and PSCode=" + sqlString(sharedPreferences.getString("PSCode", "")) + " and IsDeleted=0";
        IncomeData = dataprovider.getDynamicVal(incomeQuery);
        int IncomeTotal = 0;
        // When several rows match, only the first one is summed. With no match, IncomeTotal stays
        // 0.
        if (IncomeData != null && IncomeData.size() > 0) {
            IncomeTotal = Validate.returnIntegerValue(IncomeData.get(0).get("FeedMixTotal"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("community_transporting_mineral_block"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("CastrationTotal"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("VaccinationTotal"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("DewormingTotal"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("community_support_in_new_goat_kidding"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("GoatWeighingNegotiation"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("FeedandFodder"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("IncomeTreatment"))
                    + Validate.returnIntegerValue(IncomeData.get(0).get("community_other_contribution"));
        }
        String selectquery ="Select count(*) from tbl_tracker_ps_service_income where year =" + iyear + " and month =" + imonth +
                " and VillageCode =" + sqlString(sharedPreferences.getString("VillageCode", "")) + " and PSCode=" + sqlString(sharedPreferences.getString("PSCode", "")) + " and IsDeleted=0";

        int incomeval=dataprovider.getMaxRecord(selectquery);
        // Nothing is inserted when no tracker row exists for the month. The update only runs when
        // one is found.
        if (incomeval>0) {
            // PSCode is read through Validate.RetriveSharepreferenceString here, while VillageCode
            // comes from the adapter's own preferences field.
            String incomequery="select sum(TotalIncome) from tbl_herbalmedicine where PSCode=" + sqlString(Validate.RetriveSharepreferenceString("PSCode")) + " and VillageCode=" +
                    sqlString(sharedPreferences.getString("VillageCode", "")) + " and Year=" + iyear + " and Month =" + imonth + " and IsDeleted=0";
            int Valtotal = dataprovider.getMaxRecord(incomequery);
            // Both totals are written in one statement together with IsEdited=1.
            String query = "Update tbl_tracker_ps_service_income Set community_income_through_medicine_inc_first_aid=" + Valtotal +
                    ", community_total=" + (IncomeTotal + Valtotal) + ", IsEdited=1 where year =" + iyear + " and month =" + imonth
                    + " and PSCode=" + sqlString(Validate.RetriveSharepreferenceString("PSCode")) + " and VillageCode=" + sqlString(sharedPreferences.getString("VillageCode", ""));
            dataprovider.executeSql(query);
        }
    }
}
