/*
 * Shows feed-mixture records, each a map of column names to string values, as cards, and lets the
 * user open or delete one. Binding reads the record's quantity, amount, date and status flags.
 * Tapping a card stores its FMGUID in the shared preferences and opens the edit screen. Deleting
 * builds an SQL statement and confirms it in a dialog. It then runs the statement, recomputes that
 * month's feed-mixture totals in the PS and village service-income tables, and asks the hosting
 * list activity to reload. The data provider, preferences and validator used by binding and
 * deletion are created in getYourItemViewHolder, so they stay null until a holder has been
 * created.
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

import com.zenmevia.akf.Activity.HHFeedMixerActivity;
import com.zenmevia.akf.Activity.HHFeedMixerRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HHFeedMixerRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Locale myLocale;
    Context context;
    DataProvider dataprovider;
    /**
     * iLanguageID is read from the preferences each time a holder is created; iLValue makes
     * changeLang act once per adapter instance.
     */
    int iLanguageID = 0, iLValue = 0;
    /**
     * Both codes are re-read from the preferences on every bind and feed the village-level update
     * and ReturnServiceIncomeValue.
     */
    String sVillageCode = "", sPSCode = "";
    Validate validate;

    public HHFeedMixerRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Ids come from getYourItemId, which returns the position, so an id follows the list slot
        // rather than the record.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hhfeedmixer_rv_adapter, parent, false);
        // Rebuilt on every holder creation; the latest instances serve all later binds and delete
        // clicks.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        validate = new Validate(context);
        return new MyViewHolder(view);
    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewholder;

            // Delete-button visibility is only set in some branches below, so a recycled holder
            // could keep the state from a previous record; disabling recycling gives each bind a
            // fresh view.
            holder.setIsRecyclable(false);
            // Re-applies the saved language on every bind, so strings fetched below come from the
            // matching locale.
            FillLanguage(iLanguageID);

            sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
            sPSCode = Validate.RetriveSharepreferenceString("PSCode");


            int iQuantityType = Validate.returnIntegerValue(mData.get(position).get("QuantityType"));


            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));

            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

            // A value of 2 in either flag shows the delete button and colours the card orange; any
            // other combination gives a white card and leaves the button in its layout state.
            if (Isverified == 2 || IsApproved == 2) {
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }


            double dQty = Validate.returnFloatValue(mData.get(position).get("Quantity"));

            // QuantityType adds tenths to the quantity
            if (iQuantityType > 0) {
                // The quantity type is widened to double before dividing, so 3 becomes 0.3 instead
                // of truncating to 0; Quantity 5 with QuantityType 3 shows 5.3 kg.
                double dQtyTypenew = iQuantityType;
                dQtyTypenew = dQtyTypenew / (10);
                dQty += dQtyTypenew;
            }


            holder.tvset_amtoffeedmixture.setText(dQty + " " + context.getResources().getString(R.string.kilogram));
            // Amount is shown as stored, with only the rupees suffix added.
            holder.tvset_payment.setText(mData.get(position).get("Amount") + " " + context.getResources().getString(R.string.rupees));
            // ActivityDate is stored as an integer and turned into display text by
            // Validate.convertDate.
            String sActivityDate = Validate.convertDate(Validate.returnIntegerValue((mData.get(position).get("ActivityDate"))));
            holder.tvset_activitydate.setText(sActivityDate);

            // The listener reads mData at click time using the position captured at bind.
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key is written before the activity starts so the edit screen can find
                    // the chosen record.
                    editor = sharedPreferences.edit();
                    editor.putString("FMGUID", mData.get(position).get("FMGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, HHFeedMixerActivity.class);
                    context.startActivity(intent);

                }
            });

            int Isuploaded =Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));

            // This check runs after the one above, so it wins: an uploaded record with Isverified
            // 2 and IsApproved 1 is first shown the button, then has it hidden.
            if (Isuploaded == 1 && (Isverified == 1 || IsApproved == 1)) {
                holder.btndelete.setVisibility(View.INVISIBLE);
            }
            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record's month and year go to the dialog so that period's tracker totals
                    // can be recomputed after deletion.
                    int imonth=validate.returnIntegerValue(mData.get(position).get("Month"));
                    int iyear=validate.returnIntegerValue(mData.get(position).get("Year"));
                    // uploaded records are only flagged as deleted, local ones are removed
                  String sql="Select Count(*) from tbl_feedmixture where FMGUID='" + mData.get(position).get("FMGUID") + "' and IsUploaded=1";
                    // getMaxRecord returns the count from the query; any uploaded match switches
                    // to the soft delete.
                    if (dataprovider.getMaxRecord(sql)>0) {
                        sql="Update tbl_feedmixture set IsDeleted=1,IsEdited=1 where FMGUID='" + mData.get(position).get("FMGUID") + "'";
                    }
                    else{
                        sql="Delete from tbl_feedmixture where FMGUID='" + mData.get(position).get("FMGUID") + "'";
                    }
                    // The chosen statement is not run here, only when the user confirms.
                    CustomAlertDelete(imonth,iyear,sql,
                            context.getResources().getString(R.string.deleterecord));
                }
            });


        }
    }

    /**
     * Saves the code under "Language" in the CommonPrefs file, separate from the
     * AKFSharedPreference file used elsewhere.
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Id 1 maps to "en" and 2 to "hi"; any other id changes nothing. Because it runs on every
     * bind, the id is rewritten and the locale re-applied each time.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(context, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(context, "hi");

        }
    }

    /**
     * Only the first call with a non-empty code takes effect. An empty code returns before iLValue
     * is set, so a later call can still apply a language. It sets the default locale and updates
     * the application's resource configuration.
     */
    public void changeLang(String lang) {

        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            context.getApplicationContext().getResources().updateConfiguration(config, context.getApplicationContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
    }

    /**
     * The host context must be an HHFeedMixerRVActivity, since the Yes handler casts it to reload
     * the list.
     */
    public void CustomAlertDelete(int iMonth, int iYear, String sDelFeedMixture, String sMessage) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.dialog_logout, null,
                false);
        // Touches outside the dialog don't close it, so the user has to choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(promptView);
        // A transparent window lets the inflated layout's own background replace the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(sMessage);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The record is removed or flagged first, so the sums recomputed next already
                // leave it out.
                Validate.DeleteRecord(context,sDelFeedMixture);
               SaveFeedMixtureIncomeTracker(iMonth,iYear);

                ((HHFeedMixerRVActivity) context).fillRecyclerdata();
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
     * Reads the PS service-income row for the month, year, village and PS. It adds up its ten
     * non-feed-mix columns, then rewrites FeedMixTotal and community_total from the current
     * feed-mixture sums. For example, other columns totalling 500 and a PS feed-mix sum of 1200
     * give community_total 1700. If the village's stored FeedMixtureIncome differs from the
     * village sum, the village row is updated too.
     */
    public void SaveFeedMixtureIncomeTracker(int Month, int Year) {

        ArrayList<HashMap<String, String>> list;
        int iCommunityTotal = 0;

        String sql = "Select * from tbl_tracker_ps_service_income where year =" + Year + " and month =" + Month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        list = dataprovider.getDynamicVal(sql);

        // With no matching row, the other-income total stays 0.
        if (list != null && list.size() > 0) {
            iCommunityTotal =
                    Validate.returnIntegerValue(list.get(0).get("community_transporting_mineral_block"))
                            + Validate.returnIntegerValue(list.get(0).get("CastrationTotal"))
                            + Validate.returnIntegerValue(list.get(0).get("VaccinationTotal"))
                            + Validate.returnIntegerValue(list.get(0).get("DewormingTotal"))
                            + Validate.returnIntegerValue(list.get(0).get("community_income_through_medicine_inc_first_aid"))
                            + Validate.returnIntegerValue(list.get(0).get("community_support_in_new_goat_kidding"))
                            + Validate.returnIntegerValue(list.get(0).get("GoatWeighingNegotiation"))
                            + Validate.returnIntegerValue(list.get(0).get("FeedandFodder"))
                            + Validate.returnIntegerValue(list.get(0).get("IncomeTreatment"))
                            + Validate.returnIntegerValue(list.get(0).get("community_other_contribution"));
        }
        String sql1 = "Select count(*) from tbl_tracker_ps_service_income where year =" + Year + " and month =" + Month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        // Nothing is updated unless a tracker row exists for this period.
        if (dataprovider.getMaxRecord(sql1) > 0) {
            int TotalFeedMixPS = 0;
            // sql3 sums feed-mixture income for this village only; sql4 sums it across every
            // village of the PS for the same month.
            String sql3 = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "'" +
                    " and VillageCode='" + sharedPreferences.getString("VillageCode", "") + "' and Year=" + Year + " and Month =" + Month + " and IsDeleted=0";
            // getMaxRecord yields an int, so both sums are held as whole numbers.
            int iVillageMixtureTotal = dataprovider.getMaxRecord(sql3);
            String sql4 = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "'" +
                    " and Year=" + Year + " and Month =" + Month + " and IsDeleted=0";
            TotalFeedMixPS = dataprovider.getMaxRecord(sql4);

            // Matches the village row the other totals were read from, as the existence check does.
            String sql2 = "Update tbl_tracker_ps_service_income Set FeedMixTotal=" + TotalFeedMixPS + ", community_total=" + (iCommunityTotal+TotalFeedMixPS) + ", IsEdited=1 where year =" + Year + " and month =" + Month + " and VillageCode ='" + sharedPreferences.getString("VillageCode", "") + "' and PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "'";
            dataprovider.executeSql(sql2);

            // The village table is only touched when a village code was read at bind time.
            if (sVillageCode != null && sVillageCode.length() > 0) {
                int ICastration = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", Month, Year));
                int ISaltBrick = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", Month, Year));
                int IDeworming = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", Month, Year));
                int IVaccine = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", Month, Year));
                float IFeedMix = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", Month, Year));
                int IHerbal = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome", Month, Year));

                // Compares the int sum with the stored float. For example, a stored 800.0 and a
                // new sum of 650 write 650 and a TotalIncome rebuilt from the six income columns
                // with 650 in place of the old value.
                if (iVillageMixtureTotal != IFeedMix) {
                    sql2 = "Update tbl_tracker_ps_service_income_village Set FeedMixtureIncome=" + iVillageMixtureTotal + ", TotalIncome=" + (float) (ICastration + ISaltBrick + IDeworming + IVaccine + iVillageMixtureTotal + IHerbal) + ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + Year + " and Month =" + Month + " and PSCode='" + sPSCode + "'";
                    dataprovider.executeSql(sql2);
                }
            }

        }
    }

    public String ReturnServiceIncomeValue(String sVillageCode, String column, int month, int year) {
        String sql;
        // The column name is inserted into the query as given, and the PS code comes from the
        // sPSCode field set at bind.
        sql = "Select " + column + " from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "' and Month=" + month + " and Year=" + year + " and IsDeleted=0";
        return dataprovider.getRecord(sql);
    }

    @Override
    public long getYourItemId(int position) {
        // The id is the position, matching the stable-ids setting in the constructor.
        return position;
    }

    /**
     * Looks up the card, its three text fields and the delete icon once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_amtoffeedmixture, tvset_payment, tvset_activitydate;

        ImageView btndelete;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_activitydate = view.findViewById(R.id.tvset_activitydate);
            tvset_amtoffeedmixture = view.findViewById(R.id.tvset_amtoffeedmixture);
            tvset_payment = view.findViewById(R.id.tvset_payment);

            btndelete = view.findViewById(R.id.btndelete);
        }



    }


}
