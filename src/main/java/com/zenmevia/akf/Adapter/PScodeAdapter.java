/*
 * Supplies an AdapterView with one text row per map, showing each map's PSCode value in the
 * activity_custompscode layout.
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

public class PScodeAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String,String>> pscode = new ArrayList<>();

    public PScodeAdapter(Context context, ArrayList<HashMap<String, String>> pscode) {
        this.context = context;
        this.pscode = pscode;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which is stored rather than copied.
        return pscode.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated only when the AdapterView has none to recycle; otherwise the passed
        // view is reused and only its text is replaced.
        if (convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context. LAYOUT_INFLATER_SERVICE);
            convertView = new View(context);
            convertView = layoutInflater.inflate(R.layout.activity_custompscode, null);
        }

        TextView tvset_psname = convertView.findViewById(R.id.tvset_psname);
        tvset_psname.setText(pscode.get(position).get("PSCode"));
        return convertView;
    }
}
