/*
 * Shows a list of names, one per card, and hands the tapped name to the hosting JSONRVActivity's
 * ImportData. onCreateViewHolder also sets the DataProvider and preferences fields shared by the
 * whole adapter. CustomAlertDelete shows a yes/no dialog that, on yes, runs the given SQL through
 * Validate.DeleteRecord and then calls RefreshRV on the fragment field with the row position.
 */
package com.zenmevia.akf.Adapter;

import android.app.Dialog;
import android.content.Context;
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
import com.zenmevia.akf.Activity.JSONRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.R;

import java.util.ArrayList;

public class JSONRVAdapter extends RecyclerView.Adapter<JSONRVAdapter.MyViewHolder> {

    Context context;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Row positions index straight into this list, which is the reference passed to the
     * constructor.
     */
    ArrayList<String> Data;
    WGRGMemberFragment fragment;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_jsonname;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvset_jsonname = itemView.findViewById(R.id.tvset_jsonname);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }

    public JSONRVAdapter(Context context, ArrayList<String> Data) {
        this.context = context;
        this.Data = Data;
        // Ids are the positions, as returned by getItemId, so they shift whenever rows are
        // inserted or removed ahead of them.
        setHasStableIds(true);
    }

    @Override
    public JSONRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsonrv_adapter, parent, false);
        dataProvider = new DataProvider(context);
        // These shared fields are reassigned each time a holder is created.
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new JSONRVAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // toString on a String returns the same text, so the label and the name passed to
        // ImportData are identical.
        final String sJSONName = Data.get(position).toString();
        holder.tvset_jsonname.setText(sJSONName);
        // The click needs the adapter's context to be a JSONRVActivity, and the final copy lets
        // the listener use the name read at bind time.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((JSONRVActivity) context).ImportData(sJSONName);
            }
        });

    }


    @Override
    public int getItemCount() {
        return Data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between rows and
        // onCreateViewHolder runs for each new position.
        return position;
    }


    /**
     * sql runs only after the user taps yes; No and a tap outside the dialog just close it.
     */
    public void CustomAlertDelete(Context activity, final String sql, String message, final int position) {
        final Dialog dialog = new Dialog(activity);
        // The cast requires the context to implement FillrecyclerView and fails before the dialog
        // appears if it does not.
        final FillrecyclerView fillRecyclerView = (FillrecyclerView) activity;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null,
                false);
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
                // The dialog is closed before the database update and the refresh run.
                dialog.dismiss();
                Validate.DeleteRecord(activity,sql);
                fragment.RefreshRV(position);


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
}
