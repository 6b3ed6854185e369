/*
 * Binds a list of goat records to grid cells that each show a goat's ID. Tapping a cell saves that
 * goat's GUID, household code, GR code and member GUID to the AKFSharedPreference store and sets
 * an IsCardClicked flag of 1. It then hands the member GUID, goat GUID and cell position to the
 * hosting activity, which must be a TrackerIdentifiedGoatsActivity or the casts fail.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenmevia.akf.Activity.TrackerIdentifiedGoatsActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoatGridAdapter extends BaseAdapter {
    /**
     * Holds one map per cell, read by the keys GoatID, GoatGUID, HouseholdCode, GRCode and
     * MemberGUID; getCount returns its size.
     */
    ArrayList<HashMap<String, String>> data;
    DataProvider dataprovider;
    CardView card_view;
    TextView tvset_goat_id;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    int iLanguage = 0;

    public GoatGridAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled cell view is reused as it is, and only a null convertView is inflated. The
        // text and click listener below are set on every call, so a reused cell never keeps
        // another position's goat.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            new View(context);
            vi = inflater.inflate(R.layout.goat_rv_adapter, null);
        }
        dataprovider = new DataProvider(context);

        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        // Reread on every getView call, defaulting to 0 when no language has been saved.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        card_view = vi.findViewById(R.id.card_view);
        tvset_goat_id = vi.findViewById(R.id.tvset_goat_id);

        tvset_goat_id.setText(data.get(position).get("GoatID"));
        card_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("GoatGUID", data.get(position).get("GoatGUID"));
                editor.putString("HouseholdCode", data.get(position).get("HouseholdCode"));
                editor.putString("GRCode", data.get(position).get("GRCode"));
                editor.putString("MemberGUID", data.get(position).get("MemberGUID"));
                editor.putInt("IsCardClicked",1);
                // commit writes synchronously, so the preferences already hold this goat when
                // ShowData and setbackground run next.
                editor.commit();
                ((TrackerIdentifiedGoatsActivity)context).ShowData(data.get(position).get("MemberGUID"),data.get(position).get("GoatGUID"));
                ((TrackerIdentifiedGoatsActivity)context).setbackground(position);
            }
        });

        return vi;
    }
}
