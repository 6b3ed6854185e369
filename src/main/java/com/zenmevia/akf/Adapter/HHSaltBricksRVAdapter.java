/*
 * Shows a household's salt brick records in a RecyclerView and lets the user open or delete them.
 * Rows come from the inherited mData list of string maps. Binding colours each card by its
 * verification flags and wires two taps: the card saves the row's SBGUID and reopens the entry
 * screen, and the delete icon builds a query that a confirmation dialog runs. After a confirmed
 * delete, the PS and village monthly income trackers are recomputed from tbl_saltbricks and the
 * host list reloads. Helpers are made only when a view holder is created, and the village and PS
 * codes are read only during binding.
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

import com.zenmevia.akf.Activity.HHSaltBricksActivity;
import com.zenmevia.akf.Activity.HHSaltBricksRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HHSaltBricksRVAdapter extends FooterLoaderAdapter<HashMap<String,String>> {
    Context context;
    DataProvider dataProvider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Village and PS codes are refreshed from preferences on every bind and reused by the delete
     * flow and ReturnServiceIncomeValue; they stay empty until the first bind.
     */
    String sVillageCode = "";
    String sPSCode = "";

    public HHSaltBricksRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Item ids come from getYourItemId, which returns the adapter position, so an item's id
        // follows its place in the list.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.hhsaltbricks_rv_adapter, parent, false);
        // These helpers are set here rather than in the constructor, so bindYourViewHolder and the
        // delete dialog depend on at least one view holder having been created first.
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // This holder is never reused for another row, so the card colour and delete icon
            // visibility set below stay with this row only.
            viewHolder.setIsRecyclable(false);
            sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
            sPSCode = Validate.RetriveSharepreferenceString("PSCode");
            final int isVerified=Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            final int isApproved=Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // A value of 2 in either flag shows the delete icon on an orange card; for example,
            // Isverified=0 with IsApproved=2 still qualifies. Other rows get a white card and keep
            // the layout's icon visibility unless it is hidden further down.
            if(isVerified==2||isApproved==2){
                viewHolder.btndelete.setVisibility(View.VISIBLE);

                viewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));

            }else {
                viewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));

            }
            // ActivityDate is parsed to an integer with returnIntegerValue before convertDate
            // formats it for display.
            viewHolder.tvset_activitydate.setText(Validate.convertDate((Validate.returnIntegerValue(mData.get(position).get("ActivityDate")))));
            viewHolder.tvset_projectcontribution.setText( mData.get(position).get("ProjectContribution"));

            viewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit() writes synchronously, so SBGUID is stored before
                    // HHSaltBricksActivity starts. The cast means the adapter must be built with
                    // an Activity context.
                    editor = sharedPreferences.edit();
                    editor.putString("SBGUID", mData.get(position).get("SBGUID"));

                    editor.commit();
                    Intent intent = new Intent(context, HHSaltBricksActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });
            // An uploaded row whose Isverified or IsApproved is 1 has its icon hidden. This runs
            // after the colour branch, so it overrides the VISIBLE set there, for example when
            // Isverified=2 and IsApproved=1.
            if(Validate.returnIntegerValue((mData.get(position).get("IsUploaded")))==1){
                if(isVerified==1||isApproved==1){
                    viewHolder.btndelete.setVisibility(View.INVISIBLE);

                }
            }

            viewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sQuery = "";
                    // Month and Year are read now so the income trackers for that period can be
                    // recalculated after the row is gone.
                    final int iMonth = validate.returnIntegerValue(mData.get(position).get("Month"));
                    final int iYear = validate.returnIntegerValue(mData.get(position).get("Year"));
                    // The count shows whether this SBGUID was already uploaded, which decides
                    // between the soft-delete update and the hard delete below.
                    String sCondition = "Select Count(*) from tbl_saltbricks where SBGUID='"+mData.get(position).get("SBGUID")+"'" +
                            " and IsUploaded=1";
                    // Uploaded records are only flagged as deleted; local-only records are removed
                    if(dataProvider.getMaxRecord(sCondition)>0){
                        sQuery = "Update tbl_saltbricks set IsDeleted=1,IsEdited=1 where SBGUID='"+
                                mData.get(position).get("SBGUID")+"'";
                    }else {
                        sQuery = "Delete from tbl_saltbricks where  SBGUID='" + mData.get(position).get("SBGUID") +"'";

                    }
                    // Nothing is changed in the database until the user confirms in the dialog.
                    CustomAlertDelete(iMonth,iYear,sQuery,context.getResources().getString(R.string.deleterecord));

                }
            });

        }

    }

    /**
     * The id equals the position; for example, the third row has id 2.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }

    /**
     * Caches the card, date text, contribution text and delete icon found in
     * hhsaltbricks_rv_adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_activitydate,tvsno,tvset_projectcontribution;
        CardView card_view;
        ImageView  btndelete;

        public MyViewHolder(View view) {
            super(view);

            card_view=view.findViewById(R.id.card_view);
            tvset_activitydate=view.findViewById(R.id.tvset_activitydate);
            tvset_projectcontribution=view.findViewById(R.id.tvset_projectcontribution);
            btndelete=view.findViewById(R.id.btndelete);

        }
    }
    /**
     * Shows a confirmation dialog with the message str; iMonth and iYear are passed on to the
     * tracker recalculation once the user confirms.
     */
    public void CustomAlertDelete(final int iMonth, final int iYear, final String sql, String str) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = layoutInflater.inflate(R.layout.dialog_logout, null, false);
        // Touching outside does not close the dialog, so the yes and no buttons close it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(promptView);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtstralerdialog = dialog.findViewById(R.id.txt_alert_message);
        txtstralerdialog.setText(str);

        final Button btn_yes =  dialog.findViewById(R.id.btn_yes);
        Button btn_no =  dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: delete the row, recompute the trackers from the remaining
                // rows, then reload the list. The context must be an HHSaltBricksRVActivity for
                // the final cast.
                dialog.dismiss();
                validate.DeleteRecord(context, sql);
                SaveSaltBrickIncomeTracker(iMonth,iYear);
                ((HHSaltBricksRVActivity) context).fillRecyclerdata();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Recalculates the salt brick income in the PS and village service income trackers
    public void SaveSaltBrickIncomeTracker(int Month, int Year) {
        String sQuery="";
        ArrayList<HashMap<String, String>> arrIncomeTraker = new ArrayList<>();

        // Reads the PS service income row for this village, PS, month and year; only the first
        // returned row is used.
        sQuery = "Select * from tbl_tracker_ps_service_income where  Year =" + Year + " and Month=" + Month + " and VillageCode ='"
                + sharedPreferences.getString("VillageCode", "") + "' and PSCode='"+sharedPreferences.getString("PSCode", "")+"' and IsDeleted=0";

        arrIncomeTraker = dataProvider.getDynamicVal(sQuery);
        int itotal = 0;
        // With no row, itotal stays 0, and the count check below then skips every update.
        if (arrIncomeTraker != null && arrIncomeTraker.size() > 0) {
            itotal = Validate.returnIntegerValue(arrIncomeTraker.get(0).get("FeedMixTotal"))+
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("CastrationTotal")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("VaccinationTotal")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("DewormingTotal")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("community_income_through_medicine_inc_first_aid")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("community_support_in_new_goat_kidding")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("GoatWeighingNegotiation")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("FeedandFodder")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("IncomeTreatment")) +
            Validate.returnIntegerValue(arrIncomeTraker.get(0).get("community_other_contribution"));
        }
        sQuery = "Select count(*) from tbl_tracker_ps_service_income where Year =" + Year + " and Month=" + Month + " and VillageCode ='"
                + sharedPreferences.getString("VillageCode", "") + "'  and PSCode='"+sharedPreferences.getString("PSCode", "")+"' and IsDeleted=0";

        // Updates run only when a tracker row already exists; no row is inserted here.
        if(dataProvider.getMaxRecord(sQuery)>0) {
            // iSaltBrick sums salt brick income for this village, while iPsSaltBrick drops the
            // village filter and sums across the whole PS.
            sQuery = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' " +
                    "and VillageCode='"+sharedPreferences.getString("VillageCode", "")+"'" +
                    " and Year=" + Year + " and Month =" + Month +
                    " and IsDeleted=0";
            int iSaltBrick =  dataProvider.getMaxRecord(sQuery);
            sQuery = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and Year=" + Year + " and Month =" + Month +
                    " and IsDeleted=0";
            int iPsSaltBrick =  dataProvider.getMaxRecord(sQuery);

            // The total is the other ten components plus the PS salt brick sum, e.g. 500 + 200
            // gives 700. The update matches the village row the other components were read from.
            String sql = "Update tbl_tracker_ps_service_income Set community_transporting_mineral_block="+iPsSaltBrick+"," +
                    "community_total =" + (itotal + iPsSaltBrick) + " , IsEdited =1 where Year =" + Year + " and Month =" + Month + " and VillageCode ='"
                    + sharedPreferences.getString("VillageCode", "") + "' and PSCode='"
                    + Validate.RetriveSharepreferenceString("PSCode") + "'";
            dataProvider.executeSql(sql);

            // The village tracker is touched only when a village code was read during binding.
            if (sVillageCode!= null && sVillageCode.length() > 0) {
                int iCastrationIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome", Month, Year));
                int iSaltBrickIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome", Month, Year));
                int iDewormingIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome", Month, Year));
                int iVaccineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome", Month, Year));
                float fFeedMixtureIncome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome", Month, Year));
                int iHerbalMedicineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome", Month, Year));

                // The village row is rewritten only when its stored SaltBrickIncome differs from
                // the new village sum. TotalIncome includes the float feed mixture income, so the
                // whole sum is a float; for example, 100 + 300 + 0 + 50 + 20.5 + 0 = 470.5.
                if (iSaltBrick != iSaltBrickIncome) {
                    String sSql = "Update tbl_tracker_ps_service_income_village Set SaltBrickIncome=" + iSaltBrick + "," +
                            "TotalIncome =" + (iCastrationIncome + iSaltBrick + iDewormingIncome + iVaccineIncome + fFeedMixtureIncome + iHerbalMedicineIncome) + " , IsEdited =1 where VillageCode='" + sVillageCode + "' and Year =" + Year + " and Month =" + Month + " " +
                            "and PSCode='" + sPSCode + "' and IsDeleted=0";
                    dataProvider.executeSql(sSql);
                }
            }
        }
    }
    /**
     * Returns the column named by FieldName from the village tracker row for the given village,
     * month and year. The PS code comes from the sPSCode field set at binding, not from a
     * parameter, and the caller parses the returned string.
     */
    public String ReturnServiceIncomeValue(String VillageCode,String FieldName,int Month,int Year) {
        String  sQuery = "Select "+FieldName+" from tbl_tracker_ps_service_income_village where VillageCode='"+VillageCode+"' and PSCode='"+sPSCode+"' and Month="+Month+" and Year="+Year+" and IsDeleted=0";
        return  dataProvider.getRecord(sQuery);
    }
}
