/*
 * Shows medicine rows, each held as a map, in a plain list. The visible text is the first word of
 * each row's MedicineName value. getCount takes its size from the supplied list, and getView
 * reuses the recycled view when one is passed in; otherwise it inflates medicine_adapter.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MedicineAdapter extends BaseAdapter {
    Context context;
    /**
     * The empty starting list is replaced by the constructor argument, which is kept as is, so
     * getCount and getView see whatever that list holds when they run.
     */
    ArrayList<HashMap<String,String>> medicinename = new ArrayList<>();
    public MedicineAdapter(Context context,ArrayList<HashMap<String,String>> medicinename) {
        this.context=context;
        this.medicinename=medicinename;
    }

    @Override
    public int getCount() {
        return medicinename.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object and no distinct id are offered: every position reports null here and 0
        // from getItemId.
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
            grid = inflater.inflate(R.layout.medicine_adapter, null);
        } else {
            grid = convertView;
        }
        TextView tvset_goat_id = grid.findViewById(R.id.tvset_goat_id);
        String strMedicinename = medicinename.get(position).get("MedicineName");
        // Show only the first word of the medicine name
        if(strMedicinename.contains(" ")){
            // Splitting on a single space: "Iron Tonic" gives "Iron", and a name that begins with
            // a space gives an empty first word.
            String[] stringfirst = strMedicinename.split(" ");
            String firstword = stringfirst[0];
            tvset_goat_id.setText(firstword);
        }
        else {
            tvset_goat_id.setText(strMedicinename);
        }
        return grid;
    }
}
