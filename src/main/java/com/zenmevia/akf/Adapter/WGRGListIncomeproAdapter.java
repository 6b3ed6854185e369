/*
 * Lists WGRG groups for the income and production flow. Each card shows the group name with its
 * WGRGCode in brackets, the formation date, the monthly meeting date and the initial member count.
 * Tapping a card stores only the group's WGRGGUID in AKFSharedPreference and opens
 * WGRGGoatMemberListActivity, which picks the selection up from that key. DataProvider, Validate
 * and the preferences handle are created in onCreateViewHolder, and the language is read again on
 * each bind.
 */
package com.zenmevia.akf.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGGoatMemberListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WGRGListIncomeproAdapter extends RecyclerView.Adapter<WGRGListIncomeproAdapter.MyViewHolder> {
    Context context;
    ArrayList<HashMap<String, String>> data;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Validate validate;
    int iLanguage = 0;
    private boolean isSelected;


    public WGRGListIncomeproAdapter(Context context, ArrayList<HashMap<String, String>> arrayData) {
        this.context = context;
        this.data = arrayData;
        setHasStableIds(true);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvset_name,tvset_meetingdate,tvset_creationdate,tvset_number_of_members;
        CardView card_view;
        ImageView btndelete;

        public MyViewHolder(View view) {
            super(view);
            tvset_name = view.findViewById(R.id.tvset_name);
            tvset_meetingdate = view.findViewById(R.id.tvset_meetingdate);
            tvset_creationdate = view.findViewById(R.id.tvset_creationdate);
            tvset_number_of_members = view.findViewById(R.id.tvset_number_of_members);
            card_view = view.findViewById(R.id.card_view);
            btndelete = view.findViewById(R.id.btndelete);
        }
    }

    @Override
    public WGRGListIncomeproAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_wgrglist_incomepro_adapter, parent, false);
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(context);
        // Also read here, but the read made on every bind is the one that decides which name is
        // shown.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        return new WGRGListIncomeproAdapter.MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final WGRGListIncomeproAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        if (iLanguage == 1)
        {
            // For example, a group named Group A with code 12 shows as "Group A (12)". A missing
            // key shows as "null" because of string concatenation.
            holder.tvset_name.setText(data.get(position).get("WGRGName")+" ("+data.get(position).get("WGRGCode")+")");
        }
        else if (iLanguage == 2)
        {
            holder.tvset_name.setText(data.get(position).get("WGRGNameLang")+" ("+data.get(position).get("WGRGCode")+")");
        }
        // The formation date goes through the same returnIntegerValue and convertDate chain as in
        // the other group list.
        holder.tvset_creationdate.setText(Validate.convertDate(Validate.returnIntegerValue(data.get(position).get("Formationdate"))));
        holder.tvset_meetingdate.setText(data.get(position).get("MonthlyMeetingDate"));
        holder.tvset_number_of_members.setText(data.get(position).get("InitialNumMembers"));
        holder.card_view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                editor = sharedPreferences.edit();
                editor.putString("WGRGGUID", data.get(position).get("WGRGGUID"));
                // Only WGRGGUID is written; other keys saved by earlier selections keep their
                // values.
                editor.commit();
                Intent in1=new Intent(context, WGRGGoatMemberListActivity.class);
                context.startActivity(in1);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types are both the row position, so every row has its own view type.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
