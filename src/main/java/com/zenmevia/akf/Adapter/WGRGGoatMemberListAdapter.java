/*
 * Lists the goat rearers of a group, showing names picked by language plus the GR code and
 * household code. Tapping a card opens TrackerIncomeProductionRVActivity. Before starting it, the
 * tap stores the member's MemberGUID, WGRGGUID, HouseholdCode and GRCode in AKFSharedPreference,
 * and that is how the selection reaches the next screen. The preferences handle and DataProvider
 * are set in onCreateViewHolder and shared by all rows, while the language is read again from
 * LanguageID on every bind.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerIncomeProductionRVActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGGoatMemberListAdapter extends RecyclerView.Adapter<WGRGGoatMemberListAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> MemberData;
    String[] WGRGMemberName;
    SharedPreferences sharedPreferences;
    WGRGMemberFragment fragment;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    /**
     * Holds the LanguageID read on the last bind: 1 selects the Name/HName columns and 2 selects
     * the Name_Lang/HName_Lang columns.
     */
    int iLanguage = 0;



    public WGRGGoatMemberListAdapter(Context context, ArrayList<HashMap<String, String>> arrayData) {
        this.context = context;
        this.MemberData = arrayData;
        this.fragment = fragment;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_goatrearername,tvset_husbandname,tvset_codeno,tvset_household_code;
        CardView card_view;


        public MyViewHolder(View view) {
            super(view);
            tvset_goatrearername = view.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = view.findViewById(R.id.tvset_husbandname);
            tvset_codeno = view.findViewById(R.id.tvset_codeno);
            tvset_household_code = view.findViewById(R.id.tvset_household_code);
            card_view = view.findViewById(R.id.card_view);
        }
    }

    @Override
    public WGRGGoatMemberListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_wgrggoat_member_list_adapter, parent, false);
        dataProvider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        return new WGRGGoatMemberListAdapter.MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final WGRGGoatMemberListAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Read on each bind, so a language change affects rows bound afterwards. Any value other
        // than 1 or 2, including the default 0, leaves both name fields as they were.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        if (iLanguage == 1)
        {
            holder.tvset_goatrearername.setText(MemberData.get(position).get("Name"));
            holder.tvset_husbandname.setText(MemberData.get(position).get("HName"));
        }
        else if (iLanguage == 2)
        {
            holder.tvset_goatrearername.setText(MemberData.get(position).get("Name_Lang"));
            holder.tvset_husbandname.setText(MemberData.get(position).get("HName_Lang"));
        }
        // The two codes are shown the same way whatever the language.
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
                // commit is synchronous, so the values are stored before the activity starts. The
                // position used is the one captured when this row was bound.
                editor.commit();

                Intent in1=new Intent(context, TrackerIncomeProductionRVActivity.class);
                context.startActivity(in1);

            }
        });

    }

    @Override
    public int getItemCount() {
        return MemberData.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are positions and the view type equals the position, so each row gets a
        // distinct view type and holders are not shared between rows.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
