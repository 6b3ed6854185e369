package com.zenmevia.akf.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Same as DatePickerClass but with no upper limit, so future dates can be picked.
 */
@SuppressLint("ValidFragment")
public class DatePickerFutureClass extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    TextView tv;

    /**
     * tv stays null with this constructor, and onDateSet then writes nothing.
     */
    public DatePickerFutureClass() {
    }
    public DatePickerFutureClass(TextView tv){
        this.tv=tv;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        int day,month,year;
        final Calendar c = Calendar.getInstance();
        // Opens on today; the current text of tv is never read.
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        // Create a new instance of DatePickerDialog and return it

        DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return datepickerdialog;

    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Show the chosen date as dd-MM-yyyy
        Calendar c = Calendar.getInstance();
        //Get Day, Month, year from date picker
        c.setTimeInMillis(0);
        c.set(year, month, day, 0, 0, 0);
        c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        String monthname = "";
        Date date1 = c.getTime();
        monthname = new SimpleDateFormat("dd-MM-yyyy").format(date1);

        if (tv != null) {
            tv.setText(monthname);
        }
    }
}
