package com.zenmevia.akf.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the picked date into tv as dd-MM-yyyy. Dates after today cannot be picked.
 */
@SuppressLint("ValidFragment")
public class DatePickerClass extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    int month = 0, year = 0, day = 0;
    TextView tv;

    /**
     * The system recreates the fragment with this constructor; onCreateDialog then finds tv again
     * by the id saved in onSaveInstanceState.
     */
    public DatePickerClass() {
    }
    public DatePickerClass(TextView tv){
        this.tv=tv;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tv != null) outState.putInt("tv", tv.getId());
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (tv == null && savedInstanceState != null)
            tv = getActivity().findViewById(savedInstanceState.getInt("tv", View.NO_ID));
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // The picker always opens on today, whatever tv currently shows.
        day = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);
        // Create a new instance of DatePickerDialog and return it

        DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Max date is now, which blocks future dates.
        datepickerdialog.getDatePicker().setMaxDate(new Date().getTime());
        return datepickerdialog;

    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Show the chosen date as dd-MM-yyyy
        Calendar c = Calendar.getInstance();
        //Get Day, Month, year from date picker
        this.year = year;
        this.month = month;
        this.day = day;
        // Zeroing the time first clears leftover milliseconds, leaving only the picked day. Month
        // is zero-based, so month 0 prints as 01.
        c.setTimeInMillis(0);
        c.set(this.year, this.month, this.day, 0, 0, 0);
        c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        String formattedDate = "";
        Date date1 = c.getTime();
        formattedDate = new SimpleDateFormat("dd-MM-yyyy").format(date1);

        if (tv != null) {
            tv.setText(formattedDate);
        }
    }
}
