/*
 * Lists azolla records held in FooterLoaderAdapter's mData and sets up edit and delete actions on
 * each card. A record with Isverified or IsApproved equal to 2 gets an orange card and a visible
 * delete icon, and an uploaded record with either flag equal to 1 has the icon hidden. Tapping a
 * card stores AzollaGUID in shared preferences, closes the hosting activity and opens
 * HHAzollaActivity. Delete picks a soft or hard delete by upload state and asks for confirmation.
 * It then deletes the record's image-tracker rows and reloads through HHAzollaRVActivity, so the
 * context must be that activity.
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

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.HHAzollaActivity;
import com.zenmevia.akf.Activity.HHAzollaRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class HHAzollaRVAdapter extends FooterLoaderAdapter<HashMap<String,String>> {

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Global global;
    Context context;
    Validate validate;
    DataProvider dataprovider;

    public HHAzollaRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids are the positions returned by getYourItemId.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hhazolla_rv_adapter, parent,false);
        // These helpers are created per holder and are used later by bind and the click handlers;
        // dataprovider is needed by the delete count query.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            // A non-recyclable holder is not reused for another record, so one record's card
            // colour and icon visibility never carry over to a different row.
            holder.setIsRecyclable(false);
            final int eVerified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int eApprove = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // Either flag equal to 2 is enough; for example Isverified "2" with IsApproved "0"
            // gives an orange card with the delete icon shown.
            if (eVerified == 2 || eApprove == 2) {

                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // An empty ActivityDate leaves the date view blank instead of passing it to
            // convertDate.
            if(mData.get(position).get("ActivityDate").length()>0) {
                holder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            }
            // CultivationDate is converted without the empty check used for ActivityDate.
            holder.tvset_dateofCcltivation.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("CultivationDate"))));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putString("AzollaGUID", mData.get(position).get("AzollaGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, HHAzollaActivity.class);
                    ((Activity)context).finish();
                    context.startActivity(intent);
                }
            });

            int IsUploaded =Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));
            // This runs after the colour step, so it wins: IsUploaded 1, Isverified 2 and
            // IsApproved 1 first shows the icon, then hides it here because IsApproved is 1.
            if (IsUploaded == 1 && (eVerified == 1 || eApprove == 1) ){
                holder.btndelete.setVisibility(View.INVISIBLE);

            }

            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String strdeletequery;
                    final String strdeletequeryimage;
                    String strselect="Select Count(*) from tbl_azolla where AzollaGUID='" + mData.get(position).get("AzollaGUID") + "'" +
                            " and IsUploaded=1";
                    // Counts matching rows that are already uploaded; any count above zero selects
                    // the soft delete below.
                    int uploadedCount = dataprovider.getMaxRecord(strselect);

                    if (uploadedCount > 0) {
                        // Uploaded rows are kept and flagged IsDeleted=1 and IsEdited=1; rows
                        // never uploaded are removed outright.
                        strdeletequery = "Update tbl_azolla set IsDeleted=1,IsEdited=1 where AzollaGUID='" + mData.get(position).get("AzollaGUID") + "'";
                    } else {
                        strdeletequery = "Delete from tbl_azolla where AzollaGUID='" + mData.get(position).get("AzollaGUID") + "'";
                    }
                    // Image-tracker rows keyed by UID equal to the AzollaGUID are removed
                    // whichever branch was taken.
                    strdeletequeryimage = "Delete from tbl_ImageTracker where UID='" + mData.get(position).get("AzollaGUID") + "'";
                    CustomAlertDelete(strdeletequery, strdeletequeryimage, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * Shows a confirmation dialog; Yes runs sql then sqli through validate and refills the list,
     * and No only closes the dialog.
     */
    public void CustomAlertDelete(final String sql,final String sqli, String stralerttext) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        // Touches outside do not close it, so only the two buttons end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtmsg = dialog.findViewById(R.id.txt_alert_message);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        txtmsg.setText(stralerttext);
        btn_yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                // The record statement runs before the image statement, and the reload comes last
                // so it reads the table after both changes.
                validate.DeleteRecord(context, sql);
                validate.DeleteRecord(context, sqli);
              ((HHAzollaRVActivity)context).fillRecyclerdata();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public long getYourItemId(int position) {
        return  position;
    }

    /**
     * Holds the card, the two date views and the delete icon found in hhazolla_rv_adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView tvset_activitydate, tvset_dateofCcltivation;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            tvset_activitydate = view.findViewById(R.id.tvset_activitydate);
            tvset_dateofCcltivation = view.findViewById(R.id.tvset_dateofCcltivation);
            btndelete = view.findViewById(R.id.btndelete);
        }
    }


}
