/*
 * Builds a checkbox list where each row shows an option label, its numeric ID, and an entry field
 * that is editable only while the box is ticked. Value and EditValue are parallel comma-separated
 * strings holding the selected IDs and the text entered for each. checkID matches a row's ID
 * against Value and copies the EditValue entry at the same index into the field. Option ID 99
 * shows or hides a section through visibleAndGone, which requires the context to be
 * HHGreenFodderActivity.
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

public class CheckboxAdapter407 extends BaseAdapter {
    /**
     * Comma-separated selected IDs. Together with EditValue, for example "3,99" with "5,10", row
     * 99 gets "10" and row 3 gets "5".
     */
    String Value;
    String EditValue;
    DataProvider dataProvider;
    Global global;
    Context context;
    ArrayList<HashMap<String, String>> common;

    public CheckboxAdapter407(Context context, ArrayList<HashMap<String, String>> common, String Value, String EditValue) {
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
        // No item object is exposed, and every row reports id 0.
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
            convertView = inflater.inflate(R.layout.checkbox1, null);

        }
        global = (Global) context.getApplicationContext();
        dataProvider = new DataProvider(context);
        CheckBox chkElement = convertView.findViewById(R.id.chkElement);
        TextView tvChkID = convertView.findViewById(R.id.chkID);
        EditText etID = convertView.findViewById(R.id.etID);
        // The field starts disabled on each call and becomes editable only if checkID finds this
        // row or the user ticks the box.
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

        // checkID returns 1 when the row is selected, and as a side effect it writes the matching
        // entered value into etID.
        int activeFlag = checkID(etID, Value, Validate.returnIntegerValue(common.get(position).get("ID")));

        if (activeFlag == 1) {
            // A selected row 99 shows the section. Other selected rows hide it only when
            // Validate.checkID(Value, 99) returns 0.
            int activityID = Validate.returnIntegerValue(String.valueOf(common.get(position).get("ID")));
            if (activityID == 99) {
                ((HHGreenFodderActivity) context).visibleAndGone(View.VISIBLE);
            } else if (Validate.checkID(Value, 99) == 0) {
                ((HHGreenFodderActivity) context).visibleAndGone(View.GONE);
            }

            chkElement.setChecked(true);
            etID.setEnabled(true);
        }

        // The listener captures this row's position. Unticking disables and clears the field, and
        // only row 99 toggles the section.
        chkElement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String Id = String.valueOf(common.get(position).get("ID"));
                if (chkElement.isChecked()) {
                    int activityID = Validate.returnIntegerValue(Id);
                    if (activityID == 99) {
                        ((HHGreenFodderActivity) context).visibleAndGone(View.VISIBLE);
                    }
                    etID.setEnabled(true);
                } else {
                    int activityID = Validate.returnIntegerValue(Id);
                    if (activityID == 99) {
                        ((HHGreenFodderActivity) context).visibleAndGone(View.GONE);
                    }
                    etID.setEnabled(false);
                    etID.setText("");
                }

            }

        });

        return convertView;
    }

    /**
     * Walks the ID list and, at the index whose ID equals test, copies lstEdit[i] into et and
     * stops with 1. Entries equal to 0 also copy their value but the loop continues. For example,
     * Value "0,4" with EditValue "2,7": test 4 sets "2", then "7", and returns 1; test 5 leaves
     * "2" and returns 0. EditValue needs at least as many entries as Value, and every ID must
     * parse as an integer.
     */
    public int checkID(EditText et, String sID, int test) {
        int nflag = 0;

        // A null, empty or literal "null" Value means nothing is selected, and the field is left
        // untouched.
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
