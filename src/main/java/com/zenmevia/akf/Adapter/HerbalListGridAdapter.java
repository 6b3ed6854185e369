/*
 * Supplies grid cells for a list of herbal medicines, labelling each with the name column for the
 * stored LanguageID. Tapping a cell asks the hosting HerbalMedicineActivity to highlight that
 * position and saves the medicine ID, an empty HMGUID and ISClicked 1 in shared preferences. It
 * then asks the activity to show that medicine, so the adapter only works inside
 * HerbalMedicineActivity.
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

import com.zenmevia.akf.Activity.HerbalMedicineActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HerbalListGridAdapter  extends BaseAdapter {
    Context context;
    /**
     * These hold the views of the cell most recently built by getView, not one set per cell.
     */
    CardView card_view;
    TextView tvset_goat_id;
    DataProvider dataprovider;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int iLanguage = 0;
    ArrayList<HashMap<String, String>> data;
    public HerbalListGridAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.data = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so rows are read from data by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A passed-in convertView is reused, and otherwise the cell layout is inflated without a
        // parent.
        if (v == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = new View(context);
            v = li.inflate(R.layout.activity_herbal_list_rvadapter, null);
        }




        dataprovider = new DataProvider(context);
        sharedPreferences = context.getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        // The language is read again on every getView call, so a changed setting shows on the next
        // redraw.
        iLanguage = sharedPreferences.getInt("LanguageID", 0);

        card_view=v.findViewById(R.id.card_view);
        tvset_goat_id=v.findViewById(R.id.tvset_goat_id);

        // Language 1 shows MedicineName and language 2 shows MedicineNameLang, and no other ID
        // sets the text.
        if (iLanguage == 1){
            tvset_goat_id.setText(data.get(position).get("MedicineName"));
        }else if(iLanguage ==2){
            tvset_goat_id.setText(data.get(position).get("MedicineNameLang"));
        }
            // Store the selected medicine and show its details
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HerbalMedicineActivity) context).setbackground(position);
                    // commit stores the selection synchronously before ShowMedicine runs with the
                    // same ID.
                    editor = sharedPreferences.edit();
                    editor.putInt("MedicineID", Validate.returnIntegerValue(data.get(position).get("ID")));
                    editor.putString("HMGUID", "");
                    editor.putInt("ISClicked", 1);
                    editor.commit();
                    ((HerbalMedicineActivity) context).ShowMedicine(Validate.returnIntegerValue(data.get(position).get("ID")));
                }
            });


        return v;

    }



}
