/*
 * Lists a member's income-production entries as cards showing month and year, and lets the user
 * open or delete each one. The parent adapter supplies the row maps in mData and calls
 * getYourItemViewHolder and bindYourViewHolder. Holder creation sets up the DataProvider,
 * preferences and Validate fields that binding and the click handlers then share. Opening a card
 * stores its IPGUID in shared preferences and hands over to the edit screen. Deleting first checks
 * for goat entries in the same month, then builds a soft or hard delete statement that
 * CustomAlertDelete runs only after the user confirms, before asking the host activity to reload.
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

import com.zenmevia.akf.Activity.TrackerIncomeProductionActivity;
import com.zenmevia.akf.Activity.TrackerIncomeProductionRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackerIncProRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    int iLanguageID = 0;
    DataProvider dataprovider;

    ArrayList<HashMap<String, String>> data;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;

    public TrackerIncProRVAdapter(Context context1) {
        super(context1);
        this.context = context1;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        // Each new holder re-creates these helpers into adapter-wide fields, and every row's click
        // handlers read them from there rather than from the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trackerincpro_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder vh = (MyViewHolder) holder;
            // The holder is never recycled, so the delete button hidden below for uploaded rows
            // cannot carry over to another row, even though no branch sets it back to VISIBLE.
            vh.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);

            int month = Validate.returnIntegerValue(mData.get(position).get("Month"));
            vh.tvset_month.setText(Validate.ReturnMonthName(month));
            vh.tvset_year.setText(String.valueOf(mData.get(position).get("Year")));

            vh.card_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // commit writes IPGUID synchronously, so it is stored before the next activity
                    // starts. The cast requires the adapter's context to be an Activity, and this
                    // list screen is finished rather than kept on the back stack.
                    editor = sharedPreferences.edit();
                    editor.putString("IPGUID", mData.get(position).get("IPGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, TrackerIncomeProductionActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });


            int isuploaded = Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));

            if (isuploaded == 1) {
                vh.btndelete.setVisibility(View.INVISIBLE);
            }
            vh.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int month = Validate.returnIntegerValue(mData.get(position).get("Month"));
                    int year = Validate.returnIntegerValue(mData.get(position).get("Year"));
                    String sqldelete = "";

                    // A month that still has goat records for this member blocks the delete. For
                    // example, Month=3 with two undeleted tbl_wgrggoats rows for the same member
                    // and year gives count2 = 2, and only the warning is shown.
                    String sGoatEntriesQuery = "select count(*) from tbl_wgrggoats where MemberGUID=" + sqlQuote(mData.get(position).get("MemberGUID")) + " and Month=" + month + " and Year=" + year + " and IsDeleted=0";
                    int count2 = dataprovider.getMaxRecord(sGoatEntriesQuery);
                    if (count2 > 0) {
                        Validate.CustomAlertSaveContext(context, context.getString(R.string.deletegoatentriesfirst));

                    } else {
                        // Rows already uploaded are only flagged IsDeleted=1 and IsEdited=1 and
                        // stay in the table, while rows never uploaded are removed outright.
                        // Either way, nothing runs until the dialog's Yes button is pressed.
                        String q = "Select Count(*) from tbl_tracker_incomeproduction where IPGUID=" + sqlQuote(mData.get(position).get("IPGUID")) + " and IsUploaded=1 and IsDeleted=0";
                        int count = dataprovider.getMaxRecord(q);
                        if (count > 0) {
                            sqldelete = "Update tbl_tracker_incomeproduction set IsDeleted=1,IsEdited=1 where IPGUID=" + sqlQuote(mData.get(position).get("IPGUID"));

                        } else {
                            sqldelete = "Delete from tbl_tracker_incomeproduction where IPGUID=" + sqlQuote(mData.get(position).get("IPGUID"));

                        }

                        CustomAlertDelete(sqldelete, context.getResources().getString(R.string.deleterecord));
                    }

                }
            });

        }


    }

    @Override
    public long getYourItemId(int position) {
        // The item id is the row position, so ids follow position rather than the record.
        return position;
    }

    /**
     * Wraps the value in single quotes and doubles any inner quote, so O'Brien becomes 'O''Brien'.
     * String.valueOf turns a null into the text null, giving 'null' instead of SQL NULL.
     */
    private static String sqlQuote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows a no-title confirmation dialog built from the dialog_logout layout, with Message as
     * its text. Touching outside does not close it, and the window background is transparent so
     * only the layout's own drawing shows.
     */
    public void CustomAlertDelete(final String mainQuery, String Message) {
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
                // Yes passes mainQuery to Validate.DeleteRecord and then reloads the list. The
                // cast means the adapter's context must be a TrackerIncomeProductionRVActivity.
                dialog.dismiss();
                validate.DeleteRecord(context, mainQuery);
                ((TrackerIncomeProductionRVActivity) context).fillRecyclerdata();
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
        ImageView btndelete;
        TextView tv_month, tvset_month, tv_year, tvset_year;
        CardView card_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            btndelete = convertView.findViewById(R.id.btndelete);
            tv_month = convertView.findViewById(R.id.tv_month);
            tvset_month = convertView.findViewById(R.id.tvset_month);
            tv_year = convertView.findViewById(R.id.tv_year);
            tvset_year = convertView.findViewById(R.id.tvset_year);
            card_view = convertView.findViewById(R.id.card_view);

        }
    }
}
