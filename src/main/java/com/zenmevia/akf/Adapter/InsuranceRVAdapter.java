/*
 * Lists the inherited mData rows as month-and-year cards and lets the user open or soft-delete an
 * entry. Opening saves the row's InsuranceGUID to the AKFSharedPreference file, finishes the
 * current activity and starts InsuranceTrackerActivity. Deleting builds an update that sets
 * IsDeleted and IsEdited on the tbl_tracker_insurance row and passes it to CustomAlertDelete,
 * which runs it after confirmation, flags matching tbl_insurancegoats rows the same way and asks
 * the host to reload the list. Rows with IsUploaded equal to 1 get no visible delete button.
 * Opening needs the context to be an Activity, and deleting needs it to implement
 * FillrecyclerView.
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

import com.zenmevia.akf.Activity.FillrecyclerView;
import com.zenmevia.akf.Activity.InsuranceTrackerActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InsuranceRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    int iLanguageID = 0;

    public InsuranceRVAdapter(Context context) {
        super(context);
        this.context = context;

        // Ids come from getYourItemId, which returns the position.
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView card_view;
        TextView tvset_month, tvset_year, tv_month, tv_year;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            btndelete = itemView.findViewById(R.id.btndelete);
            tv_month = itemView.findViewById(R.id.tv_month);
            tvset_month = itemView.findViewById(R.id.tvset_month);
            tv_year = itemView.findViewById(R.id.tv_year);
            tvset_year = itemView.findViewById(R.id.tvset_year);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_rv_adapter, parent, false);
        // Creating a holder also reassigns these shared fields, which bindYourViewHolder and both
        // click handlers read afterwards.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(itemView);
    }


    @Override
    public void bindYourViewHolder(final RecyclerView.ViewHolder viewHolder1, int position) {
        if (viewHolder1 instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder1;
            // A non-recyclable holder keeps its own view, so a delete button hidden below never
            // carries over to another row.
            holder.setIsRecyclable(false);
            iLanguageID = sharedPreferences.getInt("LanguageID", 0);
          // The Month value is converted to an int and then to a month name by Validate before
          // display.
          int iMonth =Validate.returnIntegerValue(mData.get(position).get("Month"));
            holder.tvset_month.setText(Validate.ReturnMonthName(iMonth));
            // String.valueOf turns a missing Year into the text "null".
            holder.tvset_year.setText(String.valueOf(mData.get(position).get("Year")));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putString("InsuranceGUID", mData.get(position).get("InsuranceGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, InsuranceTrackerActivity.class);
                    ((Activity) context).finish();
                    context.startActivity(intent);
                }
            });

            // INVISIBLE keeps the button's space so uploaded rows line up with the rest, and a
            // hidden view takes no taps even though its listener is still attached.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1) {

                holder.btndelete.setVisibility(View.INVISIBLE);
            }
            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The update only flags the row as deleted and edited, matching both the
                    // InsuranceGUID and MemberGUID of the tapped row.
                    String sDeleteSql = "Update tbl_tracker_insurance set IsDeleted=1,IsEdited=1 where InsuranceGUID='" + mData.get(position).get("InsuranceGUID") + "' and MemberGUID='"+ mData.get(position).get("MemberGUID")+"'";

                    // Nothing is written until the user confirms in the dialog.
                    CustomAlertDelete(context, sDeleteSql, context.getResources().getString(R.string.deleterecord),  mData.get(position).get("InsuranceGUID"));

                }
            });

        }
    }
    /**
     * Builds a yes/no dialog from the dialog_logout layout with the given message; sql runs only
     * on yes.
     */
    public void CustomAlertDelete(Context activity, final String sql, String message, final String sInsuranceGUID) {
        final Dialog dialog = new Dialog(activity);
        // Casting before the dialog is shown makes a context that does not implement
        // FillrecyclerView fail at once rather than after confirmation.
        final FillrecyclerView listScreen = (FillrecyclerView) activity;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null,
                false);
        // Tapping outside closes the dialog with no change, the same as No.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(message);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the caller's update, every tbl_insurancegoats row with the same
                // InsuranceGUID is flagged the same way, then the host's fillRecyclerdata is
                // called to reload the list.
                String deleteinsuranceGoat = "Update tbl_insurancegoats set IsDeleted=1,IsEdited=1 where InsuranceGUID='" + sInsuranceGUID + "'";
                Validate.DeleteRecord(activity,sql);
                Validate.DeleteRecord(activity,deleteinsuranceGoat);
                listScreen.fillRecyclerdata();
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


    @Override
    public long getYourItemId(int position) {
        // The id is the position, matching the stable-id setting in the constructor.
        return position;
    }

}
