/*
 * Binds each row of the inherited mData list, a map of column name to value, to a member card
 * showing name, husband name, household code and GR code. Tapping a card copies those fields and
 * the MemberGUID into the AKFSharedPreference file and opens TrackerListActivity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Activity.TrackerListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

public class TrackerMemberListNew1Adapter extends FooterLoaderAdapter<HashMap<String, String>> {
    /**
     * Set when a holder is created in getYourItemViewHolder; the click handler reads it later.
     */
    SharedPreferences sharedPreferences;
    /**
     * A single editor field shared by all cards, replaced on each click.
     */
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    Context context;

    public TrackerMemberListNew1Adapter(Context context) {
        super(context);
        this.context = context;
        // Stable ids are turned on, and getYourItemId returns the row position as the id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(@NonNull ViewGroup parent) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tracker_member_list_adapter, parent, false);

        dataprovider = new DataProvider(context);
        sharedPreferences = this.context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Name and HName are always used here, whatever language is set in preferences.
            myViewHolder.tvset_goatrearername.setText(mData.get(position).get("Name"));
            myViewHolder.tvset_husbandname.setText(mData.get(position).get("HName"));
            myViewHolder.tvset_codeno.setText(mData.get(position).get("HouseholdCode"));
            myViewHolder.tvset_gr_code.setText(mData.get(position).get("GRCode"));

            // The listener keeps the position from bind time and reads mData at that index when
            // tapped.
            myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor = sharedPreferences.edit();
                    editor.putString("Membername", mData.get(position).get("Name"));
                    editor.putString("HusbandName", mData.get(position).get("HName"));
                    editor.putString("HouseholdCode", mData.get(position).get("HouseholdCode"));
                    editor.putString("GRCode", mData.get(position).get("GRCode"));
                    editor.putString("MemberGUID", mData.get(position).get("MemberGUID"));
                    // commit is synchronous, so TrackerListActivity can read these keys as soon as
                    // it starts.
                    editor.commit();

                    Intent intent = new Intent(context, TrackerListActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * The id equals the position, so it shifts when rows ahead of it change.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }

    /**
     * Holds the card and text views found once in the tracker_member_list_adapter layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvset_goatrearername, tvset_husbandname, tvset_codeno, tvset_gr_code;
        CardView card_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            card_view = convertView.findViewById(R.id.card_view);
            tvset_goatrearername = convertView.findViewById(R.id.tvset_goatrearername);
            tvset_husbandname = convertView.findViewById(R.id.tvset_husbandname);
            tvset_codeno = convertView.findViewById(R.id.tvset_codeno);
            tvset_gr_code = convertView.findViewById(R.id.tvset_gr_code);

        }
    }
}
