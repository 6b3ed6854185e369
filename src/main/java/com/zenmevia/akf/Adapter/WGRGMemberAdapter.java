/*
 * Lists the goat rearers of a group inside WGRGMemberFragment and lets the user open a member's
 * profile or unlink the member from the group. Tapping a card saves the member's keys plus an
 * ExistingGR value of 2 in AKFSharedPreference, then starts WGRGGRProfileActivity. The delete icon
 * is hidden for RoleID 11. It builds an update that clears the member's WGRGGUID and passes it to
 * CustomAlertDelete. There, the Yes button runs the update through Validate.DeleteRecord and then
 * asks the fragment given to the constructor to refresh at that position.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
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
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGGRProfileActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGMemberAdapter extends RecyclerView.Adapter<WGRGMemberAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> MemberData;
    String[] WGRGMemberName;
    SharedPreferences sharedPreferences;
    WGRGMemberFragment fragment;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;



    /**
     * The fragment must be non-null, because confirming a delete calls RefreshRV on it.
     */
    public WGRGMemberAdapter(Context context, ArrayList<HashMap<String, String>> arrayData,WGRGMemberFragment fragment) {
        this.context = context;
        this.MemberData = arrayData;
        this.fragment = fragment;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goatrearername,tvset_husbandname,tvset_codeno,tvset_household_code;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            tvset_goatrearername = view.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = view.findViewById(R.id.tvset_husbandname);
            tvset_codeno = view.findViewById(R.id.tvset_codeno);
            tvset_household_code = view.findViewById(R.id.tvset_household_code);
            card_view = view.findViewById(R.id.card_view);
            btndelete = view.findViewById(R.id.btndelete);
        }
    }

    @Override
    public WGRGMemberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wgrgmember_adapter, parent, false);
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new WGRGMemberAdapter.MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final WGRGMemberAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Language comes from Validate.RetriveSharepreferenceInt, not from the local preferences
        // handle. 1 shows Name/HName, 2 shows Name_Lang/HName_Lang, and any other value leaves
        // both fields as they were.
        if(Validate.RetriveSharepreferenceInt("LanguageID") == 1) {
            holder.tvset_goatrearername.setText(MemberData.get(position).get("Name"));
            holder.tvset_husbandname.setText(MemberData.get(position).get("HName"));
        }
        else if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            holder.tvset_goatrearername.setText(MemberData.get(position).get("Name_Lang"));
            holder.tvset_husbandname.setText(MemberData.get(position).get("HName_Lang"));
        }
        holder.tvset_codeno.setText(MemberData.get(position).get("GRCode"));
        holder.tvset_household_code.setText(MemberData.get(position).get("HouseholdCode"));
        holder.card_view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", MemberData.get(position).get("MemberGUID"));
                editor.putString("WGRGGUID", MemberData.get(position).get("WGRGGUID"));
                editor.putString("HouseholdCode", MemberData.get(position).get("HouseholdCode"));
                editor.putString("GRCode", MemberData.get(position).get("GRCode"));
                // Every card tap from this list sets ExistingGR to 2 along with the member keys.
                editor.putInt("ExistingGR", 2);
                // commit is synchronous, so all five values are stored before
                // WGRGGRProfileActivity starts.
                editor.commit();

                Intent intent = new Intent(context, WGRGGRProfileActivity.class);
                context.startActivity(intent);

            }
        });

        // Visibility is set on every bind, so a recycled row always gets the value for the current
        // role. RoleID defaults to 0 when absent, and 0 shows the icon.
        if(sharedPreferences.getInt("RoleID", 0) != 11) {
            holder.btndelete.setVisibility(View.VISIBLE);
        }
        else {
            holder.btndelete.setVisibility(View.GONE);
        }


        holder.btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlinks the member from the group instead of deleting the record
                String sql = "Update mst_goatrearer set WGRGGUID='' where MemberGUID='" + MemberData.get(position).get("MemberGUID") + "'";
                // The position captured at bind time is handed on so the fragment can refresh that
                // row after the update.
                CustomAlertDelete(context, sql,context.getResources().getString(R.string.deleterecord),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return MemberData.size();
    }

    /**
     * Shows a confirmation dialog with the given message. Yes dismisses the dialog, runs sql
     * through Validate.DeleteRecord and then calls fragment.RefreshRV(position); No only dismisses
     * it. The context must implement FillrecyclerView, or the cast below throws ClassCastException
     * before any dialog appears.
     */
    public void CustomAlertDelete(final Context activity, final String sql, String message, final int position) {
        final Dialog dialog = new Dialog(activity);
        final FillrecyclerView fillrecyclerView = (FillrecyclerView) activity;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // dialog_logout supplies the txt_alert_message, btn_yes and btn_no views that are looked
        // up by id below.
        View view = li.inflate(R.layout.dialog_logout, null, false);
        // Tapping outside the dialog closes it without running the SQL, just like No.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView text = dialog.findViewById(R.id.txt_alert_message);
        text.setText(message);

        Button btnyes = dialog.findViewById(R.id.btn_yes);
        Button btnno = dialog.findViewById(R.id.btn_no);
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Validate.DeleteRecord(activity, sql);
                // RefreshRV is called only after Validate.DeleteRecord returns, using the position
                // of the row that was tapped.
                fragment.RefreshRV(position);
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, giving each row its own view type and a
        // fixed id per slot.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
