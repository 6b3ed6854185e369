/*
 * Shows one card per monthly goat-growth tracker record and lets the user either open that month
 * or delete it. Each card's colour and delete icon come from its verification, approval and upload
 * flags. Tapping a card stores the month and year in the shared preferences file
 * "AKFSharedPreference" and then starts TrackerGoatGrowthAllActivity, which picks up that
 * selection. Tapping delete builds either a soft-delete UPDATE or a hard DELETE for that member,
 * month and year. A confirmation dialog runs the chosen statement and then asks the hosting
 * activity to reload the list.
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

import com.zenmevia.akf.Activity.TrackerGoatGrowthAllActivity;
import com.zenmevia.akf.Activity.TrackerGoatGrowthRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows are the string maps in mData, inherited from FooterLoaderAdapter. Each row is read by the
 * keys Month, Year, Isverified, IsApproved, IsUploaded and MemberGUID.
 */
public class TrackerRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    Context context;
    DataProvider dataprovider;
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * Stable ids are turned on, and getYourItemId uses the adapter position as the id.
     */
    public TrackerRVAdapter(Context context) {
        super(context);
        this.context=context;
        setHasStableIds(true);
    }
    /**
     * Besides inflating the row, this sets up dataprovider, sharedPreferences and validate. The
     * click handlers and the dialog set up in bindYourViewHolder and CustomAlertDelete rely on
     * these fields.
     */
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new TrackerRVAdapter.MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MyViewHolder)
        {
            final MyViewHolder myViewHolder=(MyViewHolder)holder;
            // Holders are not recycled, so a delete icon shown or hidden for one row cannot carry
            // over into another row's card.
            myViewHolder.setIsRecyclable(false);

            // A value of 2 in either flag marks the record for highlighting: the delete icon is
            // shown and the card turns light orange. Any other combination gets a white card.
            int isverified=Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int isapproved=Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            if(isverified==2 || isapproved==2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));

            }else {
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));

            }

            myViewHolder.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            myViewHolder.tvset_year.setText(mData.get(position).get("Year"));
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // commit() writes synchronously, so Month, Year and both flags set to 2 are
                    // stored before the next activity starts and reads them.
                    editor = sharedPreferences.edit();
                    editor.putInt("Month", Validate.returnIntegerValue(mData.get(position).get("Month")));
                    editor.putInt("Year", Validate.returnIntegerValue(mData.get(position).get("Year")));
                    editor.putInt("GoatGrowthFlag", 2);
                    editor.putInt("GoatGrowthAgeFlag", 2);
                    editor.commit();
                    Intent intent = new Intent(context, TrackerGoatGrowthAllActivity.class);
                    context.startActivity(intent);
                }
            });

            // This runs after the colour branch and can override it. For example, IsUploaded=1,
            // Isverified=1 and IsApproved=0 hides the delete icon, because the record is uploaded
            // and one flag is 1.
            if(Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1 && (isverified==1 || isapproved==1))
            {
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int Month=Validate.returnIntegerValue(mData.get(position).get("Month"));
                    int Year=Validate.returnIntegerValue(mData.get(position).get("Year"));
                    // Counts this member's rows for the month and year that are already uploaded
                    // and not yet marked deleted. The result decides how the delete is carried
                    // out.
                    String Query="Select Count(*) from tbl_tracker_goatgrowth where MemberGUID='"+mData.get(position).get("MemberGUID")+"' and Month = "+Month+" and Year = "+Year+"" +
                            " and IsUploaded=1 and IsDeleted=0";
                    String sqlQuery="";
                    int Count=dataprovider.getMaxRecord(Query);
                    // If any uploaded row exists (Count of 1 or more), the rows are only flagged
                    // IsDeleted=1 and IsEdited=1, so the change can still be tracked later. If
                    // Count is 0, the rows are removed outright.
                    if(Count>0) {
                        sqlQuery = "Update tbl_tracker_goatgrowth set IsDeleted=1,IsEdited=1 where MemberGUID='" + mData.get(position).get("MemberGUID") + "' and Month = " + Month + " and Year = " + Year + "";
                    }
                    else {
                        sqlQuery = "Delete from tbl_tracker_goatgrowth where MemberGUID='" + mData.get(position).get("MemberGUID") + "' and Month = " + Month + " and Year = " + Year + "";
                    }
                    CustomAlertDelete(sqlQuery,context.getResources().getString(R.string.deleterecord));

                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_month, tvset_year;
        ImageView btndelete;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_month = view.findViewById(R.id.tvset_month);
            tvset_year = view.findViewById(R.id.tvset_year);
            btndelete = view.findViewById(R.id.btndelete);

        }
    }
    /**
     * Shows a title-less confirmation dialog with a transparent window background that cannot be
     * dismissed by tapping outside it. Nothing is written to the database until the yes button is
     * pressed.
     */
    public void CustomAlertDelete(String sqlQuery,String Message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(convertView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView text = dialog.findViewById(R.id.txt_alert_message);
        text.setText(Message);

        Button dialogButton = dialog.findViewById(R.id.btn_yes);
        Button dialogButtonNo =  dialog.findViewById(R.id.btn_no);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the statement runs, the list is reloaded through the hosting activity. The
                // context passed to the constructor must therefore be a
                // TrackerGoatGrowthRVActivity, or this cast throws.
                validate.DeleteRecord(context, sqlQuery);
                ((TrackerGoatGrowthRVActivity) context).fillRecyclerdata();
            }
        });
        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The id is just the position, so the same id refers to whichever record currently sits at
     * that index.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }
}
