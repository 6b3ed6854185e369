/*
 * Lists deworming records in a RecyclerView and lets the user open or delete each one. Binding
 * colours each card by its verified and approved flags, shows or hides its delete icon, and copies
 * the village and PS codes from shared preferences into fields. Tapping a card stores its
 * DewormingGUID in shared preferences and replaces the host activity with the edit screen.
 * Deleting builds a SQL statement and asks for confirmation; on Yes it runs the statement,
 * recomputes the month's deworming totals in two tracker tables and reloads the host list. The
 * database helpers are created only when a view holder is made, so binding and deleting depend on
 * that having happened first.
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
import com.zenmevia.akf.Activity.HHDewormingActivity;
import com.zenmevia.akf.Activity.HHDewormingRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row is a HashMap in mData from the base adapter, keyed by column names such as
 * DewormingGUID, Isverified, IsApproved, IsUploaded, Month and Year.
 */
public class HHDewormingRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    DataProvider dataProvider;
    Validate validate;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Global global;
    /**
     * Both codes are reread from shared preferences on every bind. The tracker update and
     * ReturnServiceIncomeValue then use whatever values the last bound row read.
     */
    String sVillageCode = "";
    String sPSCode = "";
    Context context;
    /**
     * The context must be the HHDewormingRVActivity host, because click handlers cast it to
     * Activity and to that class.
     */
    public HHDewormingRVAdapter(Context context) {
        super(context);
        this.context = context;
        setHasStableIds(true);
    }
    @Override
    public long getYourItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hhdeworming_rv_adapter, parent, false);
        // These helpers are recreated for each new view holder, and the delete and tracker code
        // use the most recent instances.
        dataProvider=new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(v);
    }

    @Override
    public void bindYourViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewholder;
            // A holder that is not recyclable is not reused for another row. The card colour and
            // icon visibility set below therefore stay with this row.
            holder.setIsRecyclable(false);
            sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
            sPSCode = Validate.RetriveSharepreferenceString("PSCode");
            int isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int isapproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // If either flag is 2, the card turns light orange and the delete icon is shown. Any
            // other pair gives a white card and leaves the icon as the layout or a later check
            // sets it.
            if (isverified == 2 || isapproved == 2) {
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // ActivityDate is stored as an integer and turned into display text by convertDate.
            holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            holder.tvset_deworming.setText(mData.get(position).get("Deworming"));
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor = sharedPreferences.edit();
                    editor.putString("DewormingGUID", mData.get(position).get("DewormingGUID"));
                    // commit writes the GUID synchronously, so it is saved before the edit screen
                    // is started.
                    editor.commit();
                    Intent intent = new Intent(context, HHDewormingActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });

            // For an uploaded record with either flag at 1, the icon is hidden. INVISIBLE keeps
            // the icon's space, so the card layout does not shift.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded")) == 1) {
                if (isverified == 1 || isapproved == 1) {
                    holder.btndelete.setVisibility(View.INVISIBLE);
                }
            }

            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month and year are captured here so the tracker totals for that month can be
                    // recomputed once the record is gone.
                    int iMonth = Validate.returnIntegerValue(mData.get(position).get("Month"));
                    int iYear = Validate.returnIntegerValue(mData.get(position).get("Year"));

                    // Uploaded records are only flagged as deleted; others are removed outright
                    String sSql = "Select Count(*) from tbl_deworming where DewormingGUID=" + quote(mData.get(position).get("DewormingGUID")) + " and IsUploaded=1";
                    String squery = "";
                    // A count above zero means the record was already uploaded. It is then flagged
                    // with IsDeleted and IsEdited instead of removed, and the sums below skip it
                    // because they filter on IsDeleted=0.
                    if (dataProvider.getMaxRecord(sSql) > 0) {

                        squery = "Update tbl_deworming" +
                                " set IsDeleted=1,IsEdited=1" +
                                " where DewormingGUID=" + quote(mData.get(position).get("DewormingGUID"));
                    } else {
                        squery = "Delete from tbl_deworming where DewormingGUID=" + quote(mData.get(position).get("DewormingGUID"));
                    }
                    // Nothing is written yet; the statement runs only if the user confirms in the
                    // dialog.
                    CustomAlertDelete(iMonth, iYear, squery,
                            context.getResources().getString(R.string.deleterecord));

                }
            });

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_activitydate,tvset_deworming;
        CardView card_view;
        ImageView btndelete;
        public MyViewHolder(View view) {
            super(view);

            this.card_view = view.findViewById(R.id.card_view);
            this.tvset_activitydate = view.findViewById(R.id.tvset_activitydate);
            this.tvset_deworming = view.findViewById(R.id.tvset_deworming);
            this.btndelete = view.findViewById(R.id.btndelete);
        }
    }

    /**
     * Shows a yes/no dialog with Message. Yes dismisses it, runs squery through
     * Validate.DeleteRecord, recomputes totals for iMonth and iYear, and reloads the host list, in
     * that order. This way the sums are read after the delete or flag has taken effect. No only
     * dismisses.
     */
    public void CustomAlertDelete(int iMonth,int iYear,String squery,String Message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_logout, null, false);
        // Outside taps do not close the dialog, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // A transparent window background lets the shape defined in the layout show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(Message);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Validate.DeleteRecord(context,squery);
                SaveDewormingIncomeTracker(iMonth,iYear);
                ((HHDewormingRVActivity)context).fillRecyclerdata();

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Recomputes the deworming totals for one month after a delete. It first reads the PS tracker
     * row for that month, village and PS, and adds its ten non-deworming income columns into
     * CommunityTotal. If that row is missing, the counts stay zero and nothing is updated.
     */
    public void SaveDewormingIncomeTracker(int iMonth,int iYear)
    {
        ArrayList<HashMap<String, String>> lsdata = new ArrayList<HashMap<String, String>>();
        //Tracker Income
        int FeedMixTotal = 0,CommunityTransportingMineralBlock = 0,CastrationTotal = 0,VaccinationTotal = 0,CommunityIncomeThroughMedicine = 0,CommunitySupportInNewGoatKidding = 0,
                GoatWeighingNegotiation = 0,FeedandFodder = 0,IncomeTreatment = 0,CommunityOtherContribution = 0,DewormingTotal=0,
                CommunityTotal = 0;

        String sselectquery = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and " +
                "month =" + iMonth + " and " +
                "VillageCode =" + quote(sharedPreferences.getString("VillageCode", "")) + " and " +
                "PSCode=" + quote(sharedPreferences.getString("PSCode", "")) + " and IsDeleted=0";
        lsdata = dataProvider.getDynamicVal(sselectquery);
        if (lsdata != null && lsdata.size() > 0) {
            FeedMixTotal = Validate.returnIntegerValue(lsdata.get(0).get("FeedMixTotal"));
            CommunityTransportingMineralBlock = Validate.returnIntegerValue(lsdata.get(0).get("community_transporting_mineral_block"));
            CastrationTotal = Validate.returnIntegerValue(lsdata.get(0).get("CastrationTotal"));
            VaccinationTotal = Validate.returnIntegerValue(lsdata.get(0).get("VaccinationTotal"));
            CommunityIncomeThroughMedicine = Validate.returnIntegerValue(lsdata.get(0).get("community_income_through_medicine_inc_first_aid"));
            CommunitySupportInNewGoatKidding = Validate.returnIntegerValue(lsdata.get(0).get("community_support_in_new_goat_kidding"));
            GoatWeighingNegotiation = Validate.returnIntegerValue(lsdata.get(0).get("GoatWeighingNegotiation"));
            FeedandFodder = Validate.returnIntegerValue(lsdata.get(0).get("FeedandFodder"));
            IncomeTreatment = Validate.returnIntegerValue(lsdata.get(0).get("IncomeTreatment"));
            CommunityOtherContribution = Validate.returnIntegerValue(lsdata.get(0).get("community_other_contribution"));


            // The stored DewormingTotal is left out of this sum. The fresh deworming sum is added
            // in the update, so the old value is replaced rather than counted twice.
            CommunityTotal =FeedMixTotal+CommunityTransportingMineralBlock+CastrationTotal+VaccinationTotal+
                    CommunityIncomeThroughMedicine+CommunitySupportInNewGoatKidding+GoatWeighingNegotiation+FeedandFodder+ IncomeTreatment+ CommunityOtherContribution;
        }
        String incomeQuery="Select count(*) from tbl_tracker_ps_service_income where year =" +iYear+
                " and month =" +iMonth+
                " and VillageCode ="+ quote(sharedPreferences.getString("VillageCode", "")) +" and "
                +"PSCode="+quote(sharedPreferences.getString("PSCode",""))+
                " and IsDeleted=0";
        // Both tables are updated only when a live tracker row exists for the month, village and
        // PS. No new tracker row is inserted here.
        if(dataProvider.getMaxRecord(incomeQuery)>0 )
        {
            // This sums TotalIncome for the current village's records that are not deleted in the
            // month. The second query drops the village filter and sums across every village of
            // the PS.
            String sSumquery = "select sum(TotalIncome) from tbl_deworming where PSCode=" + quote(Validate.RetriveSharepreferenceString("PSCode")) + " and " +
                    "VillageCode=" + quote(sharedPreferences.getString("VillageCode", "")) + " and " +
                    "Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";

            int villageDewormingTotal = dataProvider.getMaxRecord(sSumquery);

            sSumquery = "select sum(TotalIncome) from tbl_deworming where PSCode=" + quote(Validate.RetriveSharepreferenceString("PSCode")) + " and " +
                    "Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";

            DewormingTotal = dataProvider.getMaxRecord(sSumquery);
            // This update matches on year, month, village and PS, so only the tracker row read
            // above gets these totals. Example: other columns 500 and deworming 120 give
            // community_total 620.
            String updatequery = "Update tbl_tracker_ps_service_income Set " +
                    "DewormingTotal=" + DewormingTotal + ", " +
                    "community_total=" + (CommunityTotal + DewormingTotal) + "," +
                    "IsEdited=1" +
                    " where year =" + iYear + " and " +
                    "month =" + iMonth + " and " +
                    "VillageCode =" + quote(sharedPreferences.getString("VillageCode", "")) + " and " +
                    "PSCode=" + quote(sPSCode);
            dataProvider.executeSql(updatequery);

            // The village tracker table is touched only when a village code was read during
            // binding.
            if (sVillageCode != null && sVillageCode.length() > 0) {
                int CastrationIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", iMonth, iYear));
                int SaltBrickIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", iMonth, iYear));
               int DewormingIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", iMonth, iYear));
                int VaccineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", iMonth, iYear));
                // FeedMixtureIncome is a float, so the TotalIncome expression below is a float.
                // For example, 100, 50, 80, 30, 20.5 and 10 give 290.5.
                float FeedMixtureIncome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", iMonth, iYear));
                int HerbalMedicineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode,"HerbalMedicineIncome", iMonth, iYear));

                // The write is skipped when the stored DewormingIncome already equals the fresh
                // village sum, so an unchanged row is not marked IsEdited.
                if (villageDewormingTotal != DewormingIncome) {
                    String uquery = "Update tbl_tracker_ps_service_income_village Set " +
                            "DewormingIncome=" + villageDewormingTotal + ", " +
                            "TotalIncome=" + (CastrationIncome+ SaltBrickIncome+villageDewormingTotal+ VaccineIncome + FeedMixtureIncome+ HerbalMedicineIncome) + ", " +
                            "IsEdited=1" +
                            " where VillageCode=" + quote(sVillageCode) + " and " +
                            "Year =" + iYear + " and " +
                            "Month =" + iMonth + " and " +
                            "PSCode=" + quote(sPSCode);
                    dataProvider.executeSql(uquery);
                }
            }

        }

    }

    /**
     * Reads one column of the village tracker row for the month and returns it as text via
     * getRecord. mColumnName is put into the SQL as given, so callers pass fixed column names. The
     * PS code comes from sPSCode as set by the last bind.
     */
    public String ReturnServiceIncomeValue(String villageCode, String mColumnName,
                                           int month, int year) {
        String quer = "Select " + mColumnName + " from tbl_tracker_ps_service_income_village" +
                " where VillageCode=" + quote(villageCode) +
                " and PSCode=" + quote(sPSCode) +
                " and Month=" + month +
                " and Year=" + year +
                " and IsDeleted=0";
        return dataProvider.getRecord(quer);
    }

    private static String quote(String value) {
        // String.valueOf turns a null value into the text null before escaping. sqlEscapeString
        // wraps the value in single quotes and doubles any quote inside it, so it can be joined
        // into the SQL strings above.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
