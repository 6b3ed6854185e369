/*
 * Shows a grid of medicine cards for MedicineDemandMultiRVActivity, labelled with MedicineName or
 * MedicineNameLang according to LanguageID. A tap first asks the activity to highlight that
 * position. It then commits the medicine ID, an empty MDGUID and ISClicked=1 to preferences. Last,
 * it asks the activity to show that medicine's data and fill initial stock, so both calls see
 * preferences that are already written.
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

import com.zenmevia.akf.Activity.MedicineDemandMultiRVActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicineListGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * card_view and tvset_goat_id are reassigned on every getView, so they always refer to the
     * most recently built cell; the click listener relies on position and data, not on these
     * fields.
     */
    CardView card_view;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataprovider;
    int iLanguage = 0;
    TextView tvset_goat_id;
    public MedicineListGridAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.data=data;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = new View(context);
            grid = inflater.inflate(R.layout.activity_medicine_list_rvadapter, null);
        } else {
            grid = convertView;
        }
        // The data provider and preferences are recreated on every getView call, and LanguageID is
        // read fresh each time.
        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        iLanguage = sharedPreferences.getInt("LanguageID", 0);
        card_view = grid.findViewById(R.id.card_view);
        tvset_goat_id = grid.findViewById(R.id.tvset_goat_id);
        // Only LanguageID 1 and 2 set the label; for any other value a reused view keeps the text
        // of the row it showed before.
        if(iLanguage==1) {
            tvset_goat_id.setText(data.get(position).get("MedicineName"));
        }else if(iLanguage==2) {
            tvset_goat_id.setText(data.get(position).get("MedicineNameLang"));
        }
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MedicineDemandMultiRVActivity)context).setbackground(position);

                // Preferences are committed before showDatamedicine and fillinitialstock run, so
                // both see the new MedicineID and ISClicked; the context must be a
                // MedicineDemandMultiRVActivity for these casts to succeed.
                editor = sharedPreferences.edit();
                editor.putInt("MedicineID", Validate.returnIntegerValue(data.get(position).get("ID")));
                editor.putString("MDGUID","");
                editor.putInt("ISClicked",1);
                editor.commit();
                ((MedicineDemandMultiRVActivity)context).showDatamedicine(Validate.returnIntegerValue(data.get(position).get("ID")));

                ((MedicineDemandMultiRVActivity)context).fillinitialstock();
            }
        });
        return grid;
    }
}
