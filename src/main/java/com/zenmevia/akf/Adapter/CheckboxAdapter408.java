/*
 * Builds a checkbox list of options, each with its ID and an entry field that is editable only
 * while ticked, using the checkbox2 layout. Value and EditValue are parallel comma-separated
 * strings of the selected IDs and their entered text, and checkID restores both the tick and the
 * text for a row. Every tick or untick calls returnNumberHayProvided on HHGreenFodderActivity, so
 * the context must be that activity.
 */
package com.zenmevia.akf.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevia.akf.Activity.Global;
import com.zenmevia.akf.Activity.HHGreenFodderActivity;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckboxAdapter408 extends BaseAdapter {
    String Value;
    /**
     * Holds the entered text for each ID in Value, in the same order. For example, Value "2,5"
     * with EditValue "1,4" gives row 5 the text "4".
     */
    String EditValue;
    DataProvider dataProvider;
    Global global;
    Context context;
    ArrayList<HashMap<String, String>> common;

    public CheckboxAdapter408(Context context, ArrayList<HashMap<String, String>> common, String Value, String EditValue) {
        this.context = context;
        this.common = common;
        this.Value = Value;
        this.EditValue = EditValue;
    }

    @Override
    public int getCount() {
        return common.size();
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
        LayoutInflater inflater = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = new View(context);
            convertView = inflater.inflate(R.layout.checkbox2, null);

        }
        global = (Global) context.getApplicationContext();
        dataProvider = new DataProvider(context);
        CheckBox chkElement = convertView.findViewById(R.id.chkElement);
        TextView tvChkID = convertView.findViewById(R.id.chkID);
        EditText etID = convertView.findViewById(R.id.etID);
        // Disabled by default on every call, and enabled only for selected rows or after a tick.
        etID.setEnabled(false);
        // A view reused from another row starts unticked and empty; the same row keeps what the
        // user entered.
        if (!Integer.valueOf(position).equals(convertView.getTag())) {
            chkElement.setChecked(false);
            etID.setText("");
        }
        convertView.setTag(position);

        chkElement.setText(String.valueOf(common.get(position).get("Value")));
        tvChkID.setText(String.valueOf(common.get(position).get("ID")));
        tvChkID.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._9ssp));
        tvChkID.setPadding(0, 5, 30, 5);

        // checkID returns 1 for a selected row and fills etID with its stored entry at the same
        // time.
        int activeFlag = checkID(etID, Value, Validate.returnIntegerValue(common.get(position).get("ID")));

        if (activeFlag == 1) {
            chkElement.setChecked(true);
            etID.setEnabled(true);
        }

        // Unticking clears the text. The activity is then told to recompute after both ticking and
        // unticking.
        chkElement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (chkElement.isChecked()) {
                    etID.setEnabled(true);
                } else {
                    etID.setEnabled(false);
                    etID.setText("");
                }
                ((HHGreenFodderActivity) context).returnNumberHayProvided();
            }

        });

        return convertView;
    }

    /**
     * Finds test in the comma-separated IDs and copies the EditValue entry at that index,
     * returning 1. Entries that are 0 copy their value and keep scanning. For example, Value "0,6"
     * with EditValue "3,8" and test 6 sets "3", then "8", and returns 1. EditValue must have at
     * least as many entries as Value, and the IDs must parse as integers.
     */
    public int checkID(EditText et, String sID, int test) {
        int nflag = 0;

        if (sID != null && !sID.equalsIgnoreCase("null") && sID.length() > 0) {
            String[] lststring = sID.split("\\,");
            String[] lstEdit = EditValue.split("\\,");

            for (int i = 0; i < lststring.length; i++) {

                if (Integer.valueOf(lststring[i]) == test) {
                    et.setText(lstEdit[i]);
                    nflag = 1;
                    break;
                } else if (Integer.valueOf(lststring[i]) == 0) {
                    et.setText(lstEdit[i]);
                }

            }
        }
        return nflag;
    }
}
