/*
 * Presents KGLG records as cards, each coloured and armed for deletion according to its
 * verification, approval and upload flags. Holder creation inflates the row and also prepares the
 * shared DataProvider, preferences and Validate fields that the later click handlers depend on. A
 * card tap writes KGLGGUID to preferences, finishes this list screen and opens HHKGLGActivity. The
 * delete icon prepares either a soft or hard delete plus image cleanup, and CustomAlertDelete runs
 * both only on confirmation before asking HHKGLGRVActivity to refill the list.
 */
package com.zenmevia.akf.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenmevia.akf.Activity.HHKGLGActivity;
import com.zenmevia.akf.Activity.HHKGLGRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class HHKGLGRVAdapter extends FooterLoaderAdapter<HashMap<String, String>> {
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Validate validate;
    Global global;

    /**
     * Declares stable ids up front; getYourItemId provides them.
     */
    public HHKGLGRVAdapter(Context mCtx) {
        super(mCtx);
        this.context = mCtx;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent) {
        View v;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder mHolder;
        v = layoutInflater.inflate(R.layout.hhkglg_rv_adapter, parent, false);
        mHolder = new MyViewHolder(v);
        // Shared helpers are created here rather than in the constructor and are overwritten with
        // each new holder; binding's listeners read the fields when clicked.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        return mHolder;
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Marked not recyclable, so the views and position-capturing listeners set below stay
            // tied to this row.
            myViewHolder.setIsRecyclable(false);
            int Isverified = Validate.returnIntegerValue(mData.get(position).get("Isverified"));
            int IsApproved = Validate.returnIntegerValue(mData.get(position).get("IsApproved"));
            // Flag value 2 in verification or approval highlights the card in orange and shows
            // delete, while any other value leaves it white. The later upload test can override
            // the button, for example with Isverified=1, IsApproved=2 and IsUploaded=1, which ends
            // orange but with the button hidden.
            if ((Isverified == 2) || IsApproved == 2) {
                myViewHolder.btndelete.setVisibility(View.VISIBLE);
                myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.lightorange));

            } else {
              myViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.White));
            }
            // Parses ActivityDate to an int before Validate.convertDate formats it for display.
            myViewHolder.tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(mData.get(position).get("ActivityDate"))));
            myViewHolder.tvset_projectcontribution.setText(mData.get(position).get("ProjectContribution"));

            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected GUID travels only through preferences; commit writes it
                    // synchronously before the activity switch below.
                    editor = sharedPreferences.edit();
                    editor.putString("KGLGGUID", mData.get(position).get("KGLGGUID"));
                    editor.commit();
                    Intent in = new Intent(context, HHKGLGActivity.class);
                    ((Activity)context).finish();
                    context.startActivity(in);
                }
            });
            // Once a row is uploaded and carries a 1 in either flag, its delete icon is hidden but
            // still takes up its layout space.
            if (Validate.returnIntegerValue(mData.get(position).get("IsUploaded"))==1 && (Isverified==1 || IsApproved==1)){
                myViewHolder.btndelete.setVisibility(View.INVISIBLE);
            }
            myViewHolder.btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any uploaded row with this GUID (count > 0) gets a soft delete that sets
                    // IsDeleted and IsEdited; otherwise the row is deleted from tbl_kglg.
                    String query="Select Count(*) from tbl_kglg where KGLGGUID='"+  mData.get(position).get("KGLGGUID")+"' and IsUploaded=1";
                    int count = dataprovider.getMaxRecord(query);
                    String query1="";
                    if(count>0){
                        query1 = "Update tbl_kglg set IsDeleted=1,IsEdited=1 where KGLGGUID='" + mData.get(position).get("KGLGGUID")+"'";
                    }else{
                        query1 = "Delete from tbl_kglg where KGLGGUID='" + mData.get(position).get("KGLGGUID")+"'";
                    }
                    
                    // The image tracker cleanup uses the same GUID as UID and is built regardless
                    // of which record statement was picked.
                    String query2="Delete from tbl_ImageTracker where UID='"+mData.get(position).get("KGLGGUID")+"'";

                    CustomAlertDelete(query1,query2, context.getResources().getString(R.string.deleterecord));
                }
            });
        }
    }

    /**
     * Binds the two text fields, card and delete icon of the hhkglg_rv_adapter layout once per
     * holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_activitydate,tvset_projectcontribution;
        androidx.cardview.widget.CardView card_view;
        ImageView btndelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            tvset_activitydate = itemView.findViewById(R.id.tvset_activitydate);
            tvset_projectcontribution = itemView.findViewById(R.id.tvset_projectcontribution);
            btndelete = itemView.findViewById(R.id.btndelete);
        }
    }



    /**
     * On yes, runs recordDeleteSql and then imageDeleteSql, then reloads the list. context must
     * be an HHKGLGRVActivity or the reload cast throws.
     */
    public void CustomAlertDelete(String recordDeleteSql, String imageDeleteSql,String message) {

        // Shows the dialog without a title, and touches outside it are ignored.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        // A transparent background lets the custom layout draw its own edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt_dia = dialog.findViewById(R.id.txt_alert_message);
        txt_dia.setText(message);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any statement runs.
                dialog.dismiss();
                // Order matters only for reading the code: the record first, then images, then the
                // reload, which sees both changes.
                validate.DeleteRecord(context, recordDeleteSql);
                validate.DeleteRecord(context, imageDeleteSql);

               ((HHKGLGRVActivity)context).fillRecyclerdata();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining simply closes the dialog and runs nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public long getYourItemId(int position) {
        // The stable id equals the position, so it changes whenever rows shift after a reload.
        return position;
    }


}
