/*
 * Shows feeder records as cards with their activity date and project contribution, and lets the
 * user open or delete one. Tapping a card stores its FeederGUID in the shared preferences,
 * finishes the hosting activity and starts the feeder edit screen. Deleting removes the feeder
 * row, or only flags it once it is uploaded, and also deletes the image-tracker rows keyed by the
 * same GUID. Both statements run only after the user confirms in a dialog, and the host list is
 * then reloaded. Fields set in getYourItemViewHolder stay null until a holder is created.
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

import com.zenmevia.akf.Activity.HHFeederActivity;
import com.zenmevia.akf.Activity.HHFeederRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class HHFeederRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    DataProvider dataprovider;
    Validate validate;

    public HHFeederRVAdapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids come from getYourItemId, which returns the position itself.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hhfeeder_rv_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return new MyViewHolder(view);
    }


    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewholder;

            // Delete-button visibility is set only in some branches, so holders are kept out of
            // recycling to stop one record's state leaking into another.
            holder.setIsRecyclable(false);


            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));

            // A value of 2 in either flag shows the delete button on an orange card; otherwise the
            // card is white.
            if (Isverified == 2 || IsApproved == 2) {
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));
            } else {
                holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }

            String sActivityDate = Validate.convertDate(Validate.returnIntegerValue((mData.get(position).get("ActivityDate"))));
            holder.tvset_activitydate.setText(sActivityDate);

            // The contribution text is shown as stored, with no unit added.
            holder.tvset_projectcontribution.setText(mData.get(position).get("ProjectContribution"));

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor = sharedPreferences.edit();
                    editor.putString("FeederGUID", mData.get(position).get("FeederGUID"));
                    editor.commit();
                    Intent intent = new Intent(context, HHFeederActivity.class);

                    ((Activity)context).finish();
                    context.startActivity(intent);

                }
            });

            int Isuploaded =Validate.returnIntegerValue(mData.get(position).get("IsUploaded"));

            // Placed after the check above, so for an uploaded record a flag of 1 hides the button
            // even if the other flag is 2.
            if (Isuploaded == 1 && (Isverified == 1 || IsApproved == 1)) {
                holder.btndelete.setVisibility(View.INVISIBLE);
            }
            holder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // uploaded records are only flagged as deleted, local ones are removed
                    String sql="Select Count(*) from tbl_feeder where FeederGUID='" + mData.get(position).get("FeederGUID") + "' and IsUploaded=1";
                    if (dataprovider.getMaxRecord(sql)>0) {
                        sql="Update tbl_feeder set IsDeleted=1,IsEdited=1 where FeederGUID='" + mData.get(position).get("FeederGUID") + "'";
                    }
                    else{
                        sql="Delete from tbl_feeder where FeederGUID='" + mData.get(position).get("FeederGUID") + "'";
                    }
                    // Image rows are deleted outright in both cases, including when the feeder row
                    // is only flagged.
                    String sql1="Delete from tbl_ImageTracker where UID='" + mData.get(position).get("FeederGUID") + "'";
                    CustomAlertDelete(sql, sql1,
                            context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * Runs the record statement and then the image statement, in that order, on Yes. The host must
     * be an HHFeederRVActivity so the list can be reloaded.
     */
    public void CustomAlertDelete(String sql, String sImagequery, String sMessage) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.dialog_logout, null,
                false);
        // Outside touches don't dismiss the dialog; only its buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(promptView);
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


                Validate.DeleteRecord(context,sql);
                Validate.DeleteRecord(context,sImagequery);

                ((HHFeederRVActivity) context).fillRecyclerdata();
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
        // The id equals the position, so it tracks the slot, not the FeederGUID.
        return position;
    }

    /**
     * Finds the card, the date and contribution texts, and the delete icon once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvsno;
        TextView tvset_activitydate,tvset_projectcontribution;
        ImageView btndelete;
        CardView card_view ;

        public MyViewHolder(View view) {
            super(view);
            card_view =  view.findViewById(R.id.card_view);
            tvset_activitydate=view.findViewById(R.id.tvset_activitydate);
            tvset_projectcontribution=view.findViewById(R.id.tvset_projectcontribution);
            btndelete = view.findViewById(R.id.btndelete);

        }



    }


}
