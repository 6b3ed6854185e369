/*
 * Lists a member's management-practice entries as month and year cards, and lets the user open one
 * for editing or delete it. The parent adapter supplies mData and calls the create and bind hooks.
 * Holder creation sets up the DataProvider, preferences and Validate fields shared by every row's
 * click handlers. Rows with Isverified or IsApproved equal to 2 are tinted light orange. Opening a
 * card stores its Month, Year and MPGUID in shared preferences before starting the edit screen,
 * while deleting builds a soft or hard delete statement that CustomAlertDelete runs only after
 * confirmation, then asks the host activity to reload.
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

import com.zenmevia.akf.Activity.TrackerGoatManagementActivity;
import com.zenmevia.akf.Activity.TrackerGoatManagementRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerManagementRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    DataProvider dataprovider;
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public TrackerManagementRVAdapter(Context context1) {
        super(context1);
        this.context = context1;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracker_management_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            // The holder is not recycled, so the visibility and color set for this row stay with
            // it.
            vh.setIsRecyclable(false);
            int Isvarified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

            // A flag of 2 on either column forces the delete button visible and the card orange.
            // Other rows get White and keep the button's current visibility.
            if (Isvarified == 2 || IsApproved == 2) {
                vh.btndelete.setVisibility(View.VISIBLE);
                vh.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                vh.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            vh.tvset_month.setText(Validate.ReturnMonthName(Validate.returnIntegerValue(mData.get(position).get("Month"))));
            vh.tvset_year.setText(mData.get(position).get("Year"));


            vh.card_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Month and Year are stored as ints and MPGUID as a string. They are written
                    // with commit, so they are saved synchronously before the activity starts, and
                    // this screen stays open underneath.
                    editor = sharedPreferences.edit();
                    editor.putInt("Month", validate.returnIntegerValue(mData.get(position).get("Month")));
                    editor.putInt("Year", validate.returnIntegerValue(mData.get(position).get("Year")));

                    editor.putString("MPGUID", mData.get(position).get("MPGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerGoatManagementActivity.class);
                    context.startActivity(intent);
                }
            });


            // The hide below runs after the check above, so it wins. For example, Isverified=2,
            // IsApproved=1 and IsUploaded=1 first shows the button, then hides it because
            // IsApproved is 1.
            int isuploaded = Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));

            if (isuploaded == 1 && (Isvarified == 1 || IsApproved == 1)) {
                vh.btndelete.setVisibility(View.INVISIBLE);
            }
            vh.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int month = validate.returnIntegerValue(mData.get(position).get("Month"));
                    int year = validate.returnIntegerValue(mData.get(position).get("Year"));
                    String sqldelete = "";
                    // The upload check and both statements match on MPGUID together with the row's
                    // month and year, so only the entry for that month is counted, flagged or
                    // removed.
                    String q = "Select Count(*) from tbl_tracker_managementpractice where MPGUID=" + sqlQuote(mData.get(position).get("MPGUID")) + " and Month = " + month + " and Year = " + year + " and IsUploaded=1 and IsDeleted=0";
                    int count = dataprovider.getMaxRecord(q);
                    // An uploaded entry is only marked IsDeleted=1 and IsEdited=1 and stays in the
                    // table, while an entry never uploaded is deleted outright.
                    if (count > 0) {
                        sqldelete = "Update tbl_tracker_managementpractice set IsDeleted=1,IsEdited=1 where MPGUID=" + sqlQuote(mData.get(position).get("MPGUID")) + " and Month = " + month + " and Year = " + year + "";

                    } else {

                        sqldelete = "Delete from tbl_tracker_managementpractice where MPGUID=" + sqlQuote(mData.get(position).get("MPGUID")) + " and Month = " + month + " and Year = " + year + "";

                    }
                    CustomAlertDelete(sqldelete, context.getResources().getString(R.string.deleterecord));
                }
            });

        }


    }

    @Override
    public long getYourItemId(int position) {
        // Item ids are row positions.
        return position;
    }

    /**
     * Produces a quoted SQL literal with inner quotes doubled. A missing MPGUID gives
     * String.valueOf's text null inside quotes rather than SQL NULL.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows a no-title confirmation dialog from the dialog_logout layout that ignores outside
     * touches and is drawn over a transparent window, with Message as its text.
     */
    public void CustomAlertDelete(final String sql, String Message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtalertmessage = dialog.findViewById(R.id.txt_alert_message);
        txtalertmessage.setText(Message);

        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes passes sql to Validate.DeleteRecord, then refreshes the list, and the cast
                // requires the context to be a TrackerGoatManagementRVActivity. No only dismisses.
                dialog.dismiss();
                validate.DeleteRecord(context, sql);
                ((TrackerGoatManagementRVActivity) context).fillRecyclerdata();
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_year, tvset_month;
        ImageView btndelete;
        CardView card_view;


        public MyViewHolder(View convertView) {
            super(convertView);
            card_view = convertView.findViewById(R.id.card_view);

            tvset_month = convertView.findViewById(R.id.tvset_month);
            tvset_year = convertView.findViewById(R.id.tvset_year);
            btndelete = convertView.findViewById(R.id.btndelete);

        }
    }
}
