/*
 * Provides the shared helper layer for an Android data-entry app. It parses and normalises field
 * values, converts dd-MM-yyyy strings to and from day counts since 01-01-1900, checks formats with
 * regular expressions, and builds spinners, checkboxes and radio groups from rows that
 * DataProvider.getDynamicVal returns. The preference helpers use the static SharedPreferences and
 * editor fields, which only the constructor sets, so a Validate instance must exist before those
 * helpers or the LanguageID-aware date pickers run. Multi-value answers travel as comma-separated
 * ID strings with 0 for an empty slot. Spinner lookups treat position 0 as a header, so position
 * equals row index plus one. Instance methods handle network status, JSON files, image downloads
 * to external storage and locale changes.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate {
    private static final String CLASS_TAG = "Validate";
    /**
     * Set by the constructor and read later by isNetworkconn and ReturnVersionName, so those two
     * methods depend on the Context the instance was built with.
     */
    Context context;
    /**
     * Created in the constructor and replaced whenever DownloadImage runs. The instance methods
     * that query the database, such as SaveButtonGone and run_this, go through whichever
     * DataProvider is current.
     */
    DataProvider dataProvider;
    /**
     * isValid resets a field to VALID_TEXT_COLOR before checking it and switches to
     * INVALID_TEXT_COLOR only when non-empty text fails the pattern. An empty required field
     * therefore reports false while staying black.
     */
    public static final int VALID_TEXT_COLOR = Color.BLACK;
    public static final int INVALID_TEXT_COLOR = Color.RED;
    public static final String MyPREFERENCES = "AKFSharedPreference";
    /**
     * This is static, so the most recently constructed Validate decides which Context's preference
     * file every static helper reads. The field is null until the first construction, and any
     * preference read or write before then throws NullPointerException.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Only SaveSharepreferenceString writes through this shared editor. SaveSharepreferenceInt,
     * ClearSharedPrefrence and saveLocale each open a local editor instead.
     */
    public static SharedPreferences.Editor editor;
    /**
     * ReturnDynamicEditText rebuilds this comma-separated result from scratch on every call. It
     * holds only the most recent collection, whichever layout that came from.
     */
    public static String sSaveEditTextValue = "";
    /**
     * ReturnDynamicSpinner overwrites this on each call in the same way. Reading it later gives
     * the last layout collected, not a particular one.
     */
    public static String sSaveSpinnerValue = "";
    public static int iDeleteFlag = 0;
    /**
     * Running quiz score, shared by every radio group that fillradioQuiz has wired up. The
     * listener adds or subtracts per question, mirrors the value into the "RadioTotal" preference,
     * and clearRadioTotalValue resets it to 0.
     */
    public static int iRadioTotalValue = 0;

    public static void SaveSharepreferenceString(String key, String value) {
        // The editor stays open across calls, and commit writes synchronously on the calling
        // thread. The boolean that commit returns is ignored, so a failed write goes unnoticed
        // here.
        editor.putString(key, value);
        editor.commit();
    }

    public static String RetriveSharepreferenceString(String key) {
        // A missing key and a stored empty string both come back as "", so callers cannot tell the
        // two apart.
        return sharedpreferences.getString(key, "");
    }

    public static void SaveSharepreferenceInt(String key, int value) {
        // This local editor hides the static field of the same name, so integer saves do not
        // depend on the constructor's editor. They still need sharedpreferences to be set.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int RetriveSharepreferenceInt(String key) {
        // A missing key reads as 0. Callers compare LanguageID, RoleID and PSTrackers against
        // specific numbers, so an unset key simply fails those comparisons.
        return sharedpreferences.getInt(key, 0);
    }

    public void ClearSharedPrefrence() {
        // Removes every key in the AKFSharedPreference file, including the LanguageID that the
        // date pickers check and the codes that getHHCode reads. Values in the separate
        // "CommonPrefs" file written by saveLocale stay untouched.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static String random() {
        // The pool has 62 symbols: 10 digits plus 26 uppercase and 26 lowercase letters. Each of
        // the 30 loop passes picks one uniformly through Random.nextInt.
        char[] chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        // The 'SS' field is milliseconds padded to at least two digits, so 7 ms prints as "07" and
        // 345 ms as "345". With the 30 random characters, the result is 46 or 47 characters long.
        String sTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.ENGLISH).format(new Date());
        return sb.toString() + sTimestamp;
    }

    public static long DaybetweenToday() {
        String string = "";
        long no_of_days = 0;
        // getCurrentdate always returns a formatted string, so the guard only matters if that
        // method changes. The count is measured from 01-01-1900, the same epoch that convertDate
        // and Daybetween use.
        string = getCurrentdate();
        if (string != null && string.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                String str_date = "01-01-1900";
                Date startDate = simpleDateFormat.parse(str_date);
                Date endDate = simpleDateFormat.parse(string);
                long difference = endDate.getTime() - startDate.getTime();
                // Integer division truncates. When the span crosses a daylight-saving change and
                // comes out an hour short, the count is one less than Daybetween's rounded count
                // for the same day. On a parse failure the method returns 0.
                no_of_days = (difference / (1000 * 60 * 60 * 24));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return no_of_days;
    }

    /**
     * Filled by the constructor from localized string resources, so entries are null until a
     * Validate has been created. Later constructions overwrite them in the then-current locale.
     * ReturnMonthName and ReturnMonthID both look names up here.
     */
    public static String Month[] = new String[12];

    /**
     * One static slot shared by all four date pickers. Each call replaces it, and the button
     * listeners dismiss whatever dialog the slot holds when they fire, not necessarily the dialog
     * that owns the button.
     */
    static Dialog datepic;

    public Validate(Context context) {
        this.context = context;
        // Overwrites the static preference handle for the whole process with this Context's file,
        // in private mode.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        dataProvider = new DataProvider(context);
        Month[0] = context.getResources().getString(R.string.January);
        Month[1] = context.getResources().getString(R.string.February);
        Month[2] = context.getResources().getString(R.string.March);
        Month[3] = context.getResources().getString(R.string.April);
        Month[4] = context.getResources().getString(R.string.May);
        Month[5] = context.getResources().getString(R.string.June);
        Month[6] = context.getResources().getString(R.string.July);
        Month[7] = context.getResources().getString(R.string.August);
        Month[8] = context.getResources().getString(R.string.September);
        Month[9] = context.getResources().getString(R.string.October);
        Month[10] = context.getResources().getString(R.string.November);
        Month[11] = context.getResources().getString(R.string.December);

        // The shared editor is created only after the preference file is opened. Without this line
        // SaveSharepreferenceString would throw NullPointerException.
        editor = sharedpreferences.edit();

    }


    public static String ActivitTable[] = {"tbl_goatshed", "tbl_azolla", "tbl_feeder", "tbl_saltbricks", "tbl_deworming", "tbl_kglg", "tbl_vaccination", "tbl_castration", "tbl_breedimprovement", "tbl_feedmixture"};

    public static String changeDateFormat(String start_date) {
        String new_start_date = "";
        // The literal text "null" counts as empty. Input needs at least three hyphen-separated
        // parts, or indexing the split throws ArrayIndexOutOfBoundsException. A day-month-year
        // value such as "05-03-YYYY" comes back as "YYYY-03-05", with the text of each part left
        // unchanged.
        if (start_date != null && !start_date.equalsIgnoreCase("null") && start_date.length() > 0) {
            String str_start[] = start_date.split("-");
            String day = str_start[0];
            String month = str_start[1];
            String year = str_start[2];
            new_start_date = year + "-" + month + "-" + day;
        }
        return new_start_date;
    }

    public static double returnDoubleValue(String value) {
        double result = 0;
        // Nothing catches Double.valueOf here, so non-numeric text such as "abc" throws
        // NumberFormatException to the caller. The EditText variant below returns 0 instead.
        if (value != null && !value.equalsIgnoreCase("null") && value.length() > 0) {
            result = Double.valueOf(value);
        }
        return result;
    }

    public static double returnDoubleValueofEdittext(EditText value) {
        double result = 0;
        // Unparseable text returns 0 rather than throwing. An empty field and a field holding "0"
        // therefore read the same.
        if (value.getText().toString() != null && !value.getText().toString().equalsIgnoreCase("null") && value.getText().toString().length() > 0) {
            try {
                result = Double.valueOf(value.getText().toString());
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    public static String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getCurrentdate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getDateTime() {
        // Uses a 24-hour clock with space and colon separators, unlike getDate_Time, which uses a
        // 12-hour clock and underscores.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getDate_Time() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String fDate = dateFormat.format(date);
        // The hh pattern is a 12-hour clock with no AM/PM marker. After the three replacements
        // every separator is an underscore, giving yyyy_MM_dd_hh_mm_ss. SaveJsonData puts this
        // stamp into file names.
        return fDate.replaceAll(" ", "_")
                .toLowerCase()
                .replaceAll("-", "_")
                .toLowerCase()
                .replaceAll(":", "_")
                .toLowerCase();
    }

    public static String AddDate(String day_no) {
        String string = "";
        String date = getDate();
        // Keeps the current month and year and swaps in day_no unchanged. "15" gives 15 of this
        // month, and "5" stays unpadded as "5-MM-yyyy". Nothing checks that the day exists in the
        // month.
        if (date != null && date.length() > 0 && day_no != null && !day_no.equalsIgnoreCase("null") && day_no.length() > 0) {
            String str_date[] = date.split("-");
            String day = str_date[0];
            String month = str_date[1];
            String year = str_date[2];
            string = day_no + "-" + month + "-" + year;
        }
        return string;
    }

    public static int returnIntegerValue(String value) {
        int result = 0;
        // isStringInt must accept the whole string, so "12" gives 12, while "1.5", " 3" and values
        // beyond the int range give 0. Integer.parseInt already rejects commas, so the comma test
        // never changes the result.
        if (value != null && !value.equalsIgnoreCase("null") && value.length() > 0 && isStringInt(value)) {
            if (!value.contains(",")) {
                result = Integer.valueOf(value);
            }
        }
        return result;
    }

    public static long returnLongValue(String value) {
        long result = 0;
        // isInt only requires at least one digit somewhere in the text. Long.valueOf then parses
        // the whole string, so text mixing digits with other characters, such as "12a", throws
        // NumberFormatException.
        if (value != null && !value.equalsIgnoreCase("null") && value.length() > 0 && isInt(value)) {
            if (!value.contains(",")) {
                result = Long.valueOf(value);
            }
        }
        return result;
    }

    public static boolean isInt(String value) {
        // The loop tests the digit strings "0" through "9" and returns true at the first one
        // found. "abc" gives false, "a1" gives true.
        for (int i = 0; i < 10; i++) {
            if (value.contains(i + "")) {
                return true;
            }
        }
        return false;
    }

    public static String returnStringValue(String value) {
        String result = "";
        // Null and the literal "null" in any letter case both become "", so values read from the
        // database print as blank rather than "null".
        if (value != null && !value.equalsIgnoreCase("null") && value.length() > 0) {
            result = value;
        }
        return result;
    }

    public static String returnStringValueOfTextView(TextView value) {
        String result = value.getText().toString();
        // Unlike the EditText variant, this has no null check. getText().toString() returns a
        // String, so only the "null" text and empty cases need mapping.
        if (result.equalsIgnoreCase("null") || result.length() <= 0) {
            result = "";
        }
        return result;
    }

    public static String returnStringValueOfEditText(EditText value) {
        String result = value.getText().toString();
        if (result == null || result.equalsIgnoreCase("null") || result.length() <= 0) {
            result = "";
        }
        return result;
    }

    public static int returnIntegerValueOfCheckBox(CheckBox value) {
        int result = 0;
        // Maps the checked state to 1 and 0 for storage in integer columns.
        if (value.isChecked()) {
            result = 1;
        }
        return result;
    }

    public static int ReturnCount(Activity activity, String sValueName) {
        DataProvider dataProvider = new DataProvider(activity);
        // sValueName is a table name pasted straight into the SQL. The result is the row count
        // plus one, so a table with 7 rows returns 8, a value usable as the next serial number.
        String sCountQuery = "Select Count(*) from " + sValueName;
        int iRecordCount = dataProvider.getMaxRecord(sCountQuery);
        int iCount = iRecordCount + 1;
        return iCount;
    }

    public static int ReturnCountCondition(Activity activity, String sValueName) {
        DataProvider dataProvider = new DataProvider(activity);
        // Same plus-one rule as ReturnCount, but the caller supplies the whole query, which lets a
        // WHERE clause narrow the count.
        int iRecordCount = dataProvider.getMaxRecord(sValueName);
        int iCount = iRecordCount + 1;
        return iCount;
    }

    public static int ReturnCountConditionContext(Context activity, String sValueName) {
        DataProvider dataProvider = new DataProvider(activity);
        // Unlike the two methods above, this one returns the query result as is, with no plus one.
        int iRecordCount = dataProvider.getMaxRecord(sValueName);
        return iRecordCount;
    }

    public static String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL) {

        // A leading dot gets a zero prefix, so ".5" is handled as "0.5". An empty string throws
        // StringIndexOutOfBoundsException at charAt(0).
        if (str.charAt(0) == '.') str = "0" + str;
        int max = str.length();

        String rFinal = "";
        boolean after = false;
        int i = 0, up = 0, decimal = 0;
        char t;
        // Characters are copied until a limit is exceeded, and the text built so far is then
        // returned. With limits 2 and 2, "123.456" stops at the third integer digit and gives
        // "12", and "1.234" gives "1.23". A second dot is copied and does not reset the decimal
        // count.
        while (i < max) {
            t = str.charAt(i);
            if (t != '.' && after == false) {
                up++;
                if (up > MAX_BEFORE_POINT) return rFinal;
            } else if (t == '.') {
                after = true;
            } else {
                decimal++;
                if (decimal > MAX_DECIMAL)
                    return rFinal;
            }
            rFinal = rFinal + t;
            i++;
        }
        return rFinal;
    }

    public static void AddDaysDateTV(int number_of_days, TextView etv) {
        // Treats the number as a day count from 01-01-1900, the inverse of Daybetween. 1 shows
        // "02-01-1900", and 0 or a negative value clears the view. The formatter uses the default
        // locale, while convertDate uses Locale.ENGLISH.
        if (number_of_days > 0) {
            String dt = "01-01-1900";  // Start day
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(dt));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar.add rolls across month and year boundaries, so large day counts land on
            // correct calendar dates.
            c.add(Calendar.DATE, number_of_days);  // number of days to add
            etv.setText(String.valueOf(sdf.format(c.getTime())));
        } else {
            etv.setText("");
        }
    }

    public static String AddDaysDate(String enter_date, int number_of_days) {
        String new_date = "";
        // Only positive day counts produce a date. Zero or negative returns "", even though adding
        // nothing would be well-defined.
        if (number_of_days > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar c = Calendar.getInstance();
            try {
                // If enter_date does not parse, the calendar keeps the current time from
                // getInstance, and the days are added to today's date instead.
                c.setTime(sdf.parse(enter_date));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, number_of_days);  // number of days to add
            new_date = String.valueOf(sdf.format(c.getTime()));

        } else {
            new_date = "";
        }
        return new_date;
    }

    public static int checkmobileno(String mobileno) {
        int result = 0;
        if (mobileno != null && !mobileno.equalsIgnoreCase("null") && mobileno.length() > 0) {
            // matches() requires the whole string to fit, so the value must be exactly 10 digits
            // with the first one from 6 to 9. A leading +, spaces or a country prefix make it
            // fail. The method returns 1 or 0 rather than a boolean.
            Pattern pattern = Pattern.compile("[6-9]{1}[0-9]{9}");
            Matcher matcher = pattern.matcher(mobileno);
            if (matcher.matches()) {
                result = 1;
            }
        }
        return result;
    }

    public static int checkaadharno(String aadharno) {
        int result = 0;
        if (aadharno != null && !aadharno.equalsIgnoreCase("null") && aadharno.length() > 0) {
            // Exactly 12 digits with a non-zero first digit, checked against the whole string.
            // Null, "null" and empty text return 0.
            Pattern pattern = Pattern.compile("[1-9]{1}[0-9]{11}");
            Matcher matcher = pattern.matcher(aadharno);
            if (matcher.matches()) {
                result = 1;
            }
        }
        return result;
    }

    public static boolean isStringInt(String s) {
        // Integer.parseInt accepts a leading sign and rejects spaces, decimals and values outside
        // the int range. "-5" is true, "5.0" is false.
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isInterestRate(String s) {
        // Accepts one or two digits, optionally followed by a dot and one or two more. "7", "07.5"
        // and "12.25" pass, "100", "5." and ".5" fail. Both patterns are anchored, so the whole
        // string must match.
        Pattern intPtrn = Pattern.compile("^([0-9]|0[0-9]|[0-9][0-9])[.]([0-9]|0[0-9]|[0-9][0-9])$");
        Pattern intPtrn1 = Pattern.compile("^([0-9]|0[0-9]|[0-9][0-9])$");
        Matcher match = intPtrn.matcher(s);
        Matcher match1 = intPtrn1.matcher(s);
        return match.matches() || match1.matches();
    }

    public static int isDate(String date) {
        // Day 1 to 31 and month 1 to 12, each with or without a leading zero, separated by hyphen,
        // space, slash or dot. The year must be 19xx or 20xx. Fields are range-checked
        // independently, so the day is not checked against the month's length.
        String DATE_PATTERN = "^([1-9]|0[1-9]|[12][0-9]|3[01])[- /.]([1-9]|0[1-9]|1[012])[- /.](19|20)\\d{2}$";
        Pattern pattern = Pattern.compile(DATE_PATTERN);
        Matcher matcher = pattern.matcher(date);
        if (matcher.matches()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The frequency letter chooses what part of EndDate is compared with MeetingSubCode. For
     * weekly and for monthly or fortnightly codes other than 1, that part is the day of week. For
     * MeetingCode 1 it is the day of month.
     */
    public static int getMeetingFrequency(String meetingFrequencyID, int MeetingCode, int MeetingSubCode, String StartDate, String EndDate) {
        // meetingFrequencyID: "w" = weekly, "m" = monthly, "f" = fortnightly
        // Result: 1 = after, 2 = before, 3 = on the meeting day
        int iResult = 0;

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            // StartDate is parsed, but no comparison uses it. A malformed StartDate still sends
            // control to the catch and returns 0.
            Date start = format.parse(StartDate);
            Date end = format.parse(EndDate);

            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            Calendar finalCal = Calendar.getInstance();

            startCal.setTime(start);
            endCal.setTime(end);
            finalCal.setTime(start);

            if (meetingFrequencyID.equalsIgnoreCase("w")) {
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. If EndDate is a
                // Wednesday (4) and MeetingSubCode is 3, the result is 1; sub code 5 gives 2.
                int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                if (weekday > MeetingSubCode) {
                    iResult = 1;
                } else if (weekday < MeetingSubCode) {
                    iResult = 2;
                } else if (weekday == MeetingSubCode) {
                    iResult = 3;
                }
            } else if (meetingFrequencyID.equalsIgnoreCase("m") && MeetingCode == 1) {
                // The day of month of EndDate is compared with MeetingSubCode. Day 20 against sub
                // code 15 gives 1, and day 15 gives 3.
                int date = endCal.get(Calendar.DAY_OF_MONTH);
                System.out.println("date is  " + date);
                if (date > MeetingSubCode) {
                    iResult = 1;
                } else if (date < MeetingSubCode) {
                    iResult = 2;
                } else if (date == MeetingSubCode) {
                    iResult = 3;
                }
            } else if (meetingFrequencyID.equalsIgnoreCase("m") && MeetingCode == 2 || meetingFrequencyID.equalsIgnoreCase("m") && MeetingCode == 3 || meetingFrequencyID.equalsIgnoreCase("m") && MeetingCode == 4 || meetingFrequencyID.equalsIgnoreCase("m") && MeetingCode == 5) {
                // WEEK_OF_MONTH follows the default locale's first day of week. Only weeks 1 to 4
                // set a result, so an EndDate in week 5 or 6 returns 0. In each of the four
                // branches the comparison is the same day-of-week test as weekly.
                int week = endCal.get(Calendar.WEEK_OF_MONTH);
                System.out.println("week of month ");
                if (week == 1) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                } else if (week == 2) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                } else if (week == 3) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                } else if (week == 4) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                }
            } else if (meetingFrequencyID.equalsIgnoreCase("f") && MeetingCode == 1) {
                // Mirrors the monthly code-1 branch: the day of month of EndDate against
                // MeetingSubCode.
                int date = endCal.get(Calendar.DAY_OF_MONTH);
                if (date > MeetingSubCode) {
                    iResult = 1;
                } else if (date < MeetingSubCode) {
                    iResult = 2;
                } else if (date == MeetingSubCode) {
                    iResult = 3;
                }
            } else if (meetingFrequencyID.equalsIgnoreCase("f") && MeetingCode == 2 || meetingFrequencyID.equalsIgnoreCase("f") && MeetingCode == 3) {
                // Only weeks 1 and 2 of the month set a result for fortnightly codes 2 and 3. An
                // EndDate later in the month returns 0.
                int week = endCal.get(Calendar.WEEK_OF_MONTH);
                if (week == 1) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                } else if (week == 2) {
                    int weekday = endCal.get(Calendar.DAY_OF_WEEK);
                    if (weekday > MeetingSubCode) {
                        iResult = 1;
                    } else if (weekday < MeetingSubCode) {
                        iResult = 2;
                    } else if (weekday == MeetingSubCode) {
                        iResult = 3;
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure, or a null frequency string, which throws NullPointerException at
            // equalsIgnoreCase, ends here and returns 0.
            System.out.println("somthing wrong here");
        }

        return iResult;
    }

    public static int getDate(String datefrommonth, String datetocheck) {

        // Returns 3 when datefrommonth is after datetocheck, 1 when it is before, 2 when the two
        // instants are equal, and 0 when either string fails to parse. Note the argument order:
        // the second parameter is the reference date.
        int previsite = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            Date todate = format.parse(datetocheck);
            Date fromdate = format.parse(datefrommonth);
            Calendar frommonth = Calendar.getInstance();
            Calendar tomonth = Calendar.getInstance();
            frommonth.setTime(fromdate);
            tomonth.setTime(todate);
            // Both calendars are built the same way with default settings, so Calendar.equals,
            // which also compares calendar parameters, reduces to comparing the two instants.
            if (frommonth.after(tomonth)) {
                previsite = 3;
            } else if (frommonth.before(tomonth)) {
                previsite = 1;
            } else if (frommonth.equals(tomonth)) {
                previsite = 2;
            } else previsite = 0;
        } catch (Exception e) {
            System.out.println(e);
        }
        return previsite;
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        Log.d(CLASS_TAG, "isPhoneNumber()");
        // The pattern lives in string resources, so it follows the active resource configuration.
        // Validation and colouring are delegated to isValid.
        return isValid(editText, editText.getResources().getString(R.string.regex_phone), required);
    }

    public static boolean isPostalCode(EditText editText, boolean required) {
        Log.d(CLASS_TAG, "isPostalCode()");
        return isValid(editText, editText.getResources().getString(R.string.regex_postal_code), required);
    }

    public static boolean isValid(EditText editText, String regex, boolean required) {
        Log.d(CLASS_TAG, "isValid()");
        boolean result = true;
        // Surrounding spaces are trimmed before matching, so " 123 " is tested as "123". The
        // field's own text is left as typed.
        String editTextString = editText.getText().toString().trim();
        boolean hasText = hasText(editText);
        editText.setTextColor(VALID_TEXT_COLOR);
        // A blank optional field passes. A blank required field fails, but its colour stays black,
        // because the red branch needs hasText to be true.
        if (required && !hasText) result = false;

        // pattern doesn't match so it's not a valid format
        if (result && hasText && !Pattern.matches(regex, editTextString)) {
            result = false;
            editText.setTextColor(INVALID_TEXT_COLOR);
        }
        return result;
    }

    /*
     * Check if Edit Text has a valid string
     */
    public static boolean hasText(EditText editText) {
        // Whitespace-only input counts as empty, and in that case the field is rewritten with the
        // trimmed empty string, which removes the spaces the user typed.
        Log.d(CLASS_TAG, "hasText()");
        boolean result = true;

        // length 0 means there is no text
        String editTextString = editText.getText().toString().trim();
        if (editTextString.length() == 0) {
            editText.setText(editTextString);
            result = false;
        }
        return result;
    }

    /*
     * Check if a Spinner item other than the first one is selected
     */
    public static boolean isSelected(Spinner spinner) {
        // Position 0 is the header entry ("Select" or "All") that the fillspinner family adds. An
        // empty adapter reports -1, which is not 0, so this returns true.
        Log.d(CLASS_TAG, "hasText()");
        boolean result = true;

        if (spinner.getSelectedItemPosition() == 0) {
            result = false;
        }
        return result;
    }

    public static float returnFloatValue(String value) {
        float result = 0;
        // Like returnDoubleValue, nothing catches Float.valueOf, so non-numeric text throws
        // NumberFormatException.
        if (value != null && !value.equalsIgnoreCase("null") && value.length() > 0) {
            result = Float.valueOf(value);
        }
        return result;
    }


    public static void CustomAlertEdit(final Activity activity, final EditText et, String sMessage) {

        // The dialog uses dialog_layout, which needs the views txt_alert_message and btn_ok.
        // Tapping outside does not close it. Dismissal comes from the OK button or the system back
        // action.
        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);

        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        // After OK, the field is clicked and focused, then emptied. Clearing after focus leaves
        // the user in a blank field, ready to re-enter the value the message rejected.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                et.performClick();
                et.requestFocus();
                et.setText("");

            }
        });
        custAlert.show();
    }

    /**
     * Same dialog as CustomAlertEdit, but the field keeps its text, so the user returns to the
     * value to correct it rather than retyping it.
     */
    public static void CustomAlertEditSave(final Activity activity, final EditText et, String sMessage) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);

        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                et.performClick();
                et.requestFocus();

            }
        });
        custAlert.show();
    }

    /**
     * Clicking the TextView after dismissal lets any click listener on it, such as one opening a
     * picker, run again at once.
     */
    public static void CustomAlertText(final Activity activity, final TextView tv, String sMessage) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);

        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                tv.performClick();
                tv.requestFocus();

            }
        });
        custAlert.show();
    }

    /**
     * For a Spinner, performClick opens its drop-down, so the user lands directly in the list to
     * choose again.
     */
    public static void CustomAlertSpinner(final Activity activity, final Spinner spin, String sMessage) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                spin.performClick();
                spin.requestFocus();

            }
        });
        custAlert.show();
    }

    /**
     * Information-only dialog: OK simply dismisses it, and nothing else changes.
     */
    public static void CustomAlertSave(final Activity activity, String sMessage) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });
        custAlert.show();
    }

    /**
     * Takes a plain Context rather than an Activity. Showing a Dialog still needs a window token,
     * so the Context passed should be an Activity.
     */
    public static void CustomAlertContext(final Context activity, String sMessage) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();

            }
        });
        custAlert.show();

    }

    public static void CustomAlertDelete(final Context activity, final String strSql, String message) {
        final Dialog custAlert = new Dialog(activity);
        // The cast happens before anything is shown, so a Context that does not implement
        // FillrecyclerView throws ClassCastException at once. The dialog_logout layout supplies
        // the yes and no buttons.
        final FillrecyclerView fillrecyclerView = (FillrecyclerView) activity;
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_logout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_yes = custAlert.findViewById(R.id.btn_yes);
        Button btn_no = custAlert.findViewById(R.id.btn_no);
        textSavePopUp.setText(message);

        // Yes dismisses the dialog, runs strSql through DeleteRecord, then asks the host to reload
        // its list. The refresh must come after the SQL so the removed row disappears. No only
        // closes the dialog.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                DeleteRecord(activity, strSql);
                fillrecyclerView.fillRecyclerdata();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });

        custAlert.show();
    }

    public static void CustomAlertDeletePara(final Context activity, final String strSql, String message, final String sMobileno, final int iFlag) {
        final Dialog custAlert = new Dialog(activity);
        // Same flow as CustomAlertDelete, but the host must implement FillrecyclerviewParameter.
        // The mobile number and flag are passed back so the reload can use the same filter as
        // before.
        final FillrecyclerviewParameter fillrecyclerView = (FillrecyclerviewParameter) activity;
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_logout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_yes = custAlert.findViewById(R.id.btn_yes);
        Button btn_no = custAlert.findViewById(R.id.btn_no);
        textSavePopUp.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                DeleteRecord(activity, strSql);
                fillrecyclerView.fillRecyclerdata(sMobileno, iFlag);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });

        custAlert.show();
    }

    public static void CustomAlertDeleteParaTwo(final Context activity, final String strSql, String message, final String sMobileno, final String sPregnancyID, final int iFlag) {
        final Dialog custAlert = new Dialog(activity);
        // Variant for hosts implementing FillrecyclerviewTwoPara. The reload gets the mobile
        // number, the pregnancy ID and the flag after the SQL runs.
        final FillrecyclerviewTwoPara fillrecyclerView = (FillrecyclerviewTwoPara) activity;
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_logout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_yes = custAlert.findViewById(R.id.btn_yes);
        Button btn_no = custAlert.findViewById(R.id.btn_no);
        textSavePopUp.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
                DeleteRecord(activity, strSql);
                fillrecyclerView.fillRecyclerdata(sMobileno, sPregnancyID, iFlag);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });

        custAlert.show();
    }

    /*
    Month-year picker that hides the day field
     */
    public static void CustomYMPicker(Activity activity, final TextView tv) {
        // The picker goes in the shared datepic slot. Unlike CustomDatePicker, it ignores the
        // LanguageID preference and does not change the locale.
        datepic = new Dialog(activity);
        datepic.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_datepicker, null, false);

        datepic.setCanceledOnTouchOutside(false);
        datepic.setContentView(bogusView);
        datepic.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnset = datepic.findViewById(R.id.btnset);
        Button btnclear = datepic.findViewById(R.id.btnclear);
        Button btncancel = datepic.findViewById(R.id.btncancel);
        datepic.show();
        datepic.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final DatePicker datetext = datepic.findViewById(R.id.idfordate);
        try {
            // Reflection looks for a field named mDayPicker declared on the DatePicker's runtime
            // class and hides that view. If no field has that name, the loop finds nothing and the
            // day column stays visible.
            Field[] datePickerDialogFields = datetext.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDayPicker")) {
                    datePickerDialogField.setAccessible(true);
                    Object dayPicker = datePickerDialogField.get(datetext);
                    ((View) dayPicker).setVisibility(View.GONE);
                }
            }
        } catch (SecurityException e) {
            Log.d("ERROR", e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.d("ERROR", e.getMessage());
        } catch (IllegalAccessException e) {
            Log.d("ERROR", e.getMessage());
        }
        // Dates after the current moment cannot be selected.
        datetext.setMaxDate(System.currentTimeMillis());
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepic.dismiss();
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("");
                datepic.dismiss();
            }
        });

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] Month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

                int day = datetext.getDayOfMonth();
                int month = datetext.getMonth() + 1;
                int year = datetext.getYear();
                String day1;
                if (day < 10) {
                    day1 = String.valueOf(day);
                } else {
                    day1 = String.valueOf(day);
                }
                String mon = "";
                if (month < 10) {
                    mon = "0" + String.valueOf(month);
                } else {
                    mon = String.valueOf(month);
                }

                // The output is "MM-yyyy" with a zero-padded month: month index 2 becomes "03-"
                // followed by the year. The day is read but not included.
                String valPV = mon + "-" + year;
                tv.setText(valPV);
                datepic.dismiss();
            }
        });
    }

    public static void CustomDatePicker(final Activity activity, final TextView tv) {

        // With LanguageID 2, resources switch to "en" before the layout is inflated. They briefly
        // switch to "hi" to set the three button labels, then back to "en". Each button listener
        // switches back to "hi" after dismissal, so the Hindi setting returns once the picker
        // closes.
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            Validate.changeLang("en", activity);
        }
        datepic = new Dialog(activity);

        datepic.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_datepicker, null, false);

        datepic.setCanceledOnTouchOutside(false);
        datepic.setContentView(bogusView);
        datepic.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnset = datepic.findViewById(R.id.btnset);
        Button btnclear = datepic.findViewById(R.id.btnclear);
        Button btncancel = datepic.findViewById(R.id.btncancel);
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            changeLang("hi", activity);
            btnset.setText(R.string.set);
            btnclear.setText(R.string.clear);
            btncancel.setText(R.string.cancel);
            changeLang("en", activity);
        }
        datepic.show();
        datepic.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final DatePicker datetext = datepic.findViewById(R.id.idfordate);

        // Future dates are blocked, as in CustomYMPicker. CustomDatePickerFutureDate is the
        // variant without this limit.
        datetext.setMaxDate(System.currentTimeMillis());
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("");
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] Month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

                int day = datetext.getDayOfMonth();
                int month = datetext.getMonth() + 1;
                int year = datetext.getYear();
                String day1;
                // Day and month are zero-padded, so the fifth of the third month gives "05-03-"
                // plus the year. That is the dd-MM-yyyy form every parser in this class expects.
                if (day < 10) {
                    day1 = "0" + String.valueOf(day);
                } else {
                    day1 = String.valueOf(day);
                }
                String mon = "";
                if (month < 10) {
                    mon = "0" + String.valueOf(month);
                } else {
                    mon = String.valueOf(month);
                }

                String valPV = day1 + "-" + mon + "-" + String.valueOf(year);
                tv.setText(valPV);
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });
    }

    /*
    Date picker that also fills the second view with the date 364 days later
     */
    public static void CustomDatePickerYear(final Activity activity, final TextView tv, final TextView tv1) {
        // Follows the same language switching as CustomDatePicker, including the switch back to
        // "hi" in each listener.
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            Validate.changeLang("en", activity);
        }
        datepic = new Dialog(activity);

        datepic.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_datepicker, null, false);

        datepic.setCanceledOnTouchOutside(false);
        datepic.setContentView(bogusView);
        datepic.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnset = datepic.findViewById(R.id.btnset);
        Button btnclear = datepic.findViewById(R.id.btnclear);
        Button btncancel = datepic.findViewById(R.id.btncancel);
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            changeLang("hi", activity);
            btnset.setText(R.string.set);
            btnclear.setText(R.string.clear);
            btncancel.setText(R.string.cancel);
            changeLang("en", activity);
        }
        datepic.show();
        datepic.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final DatePicker datetext = datepic.findViewById(R.id.idfordate);

        datetext.setMaxDate(System.currentTimeMillis());
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        // Clear empties only the first view. Any end date already shown in tv1 stays.
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("");
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] Month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

                int day = datetext.getDayOfMonth();
                int month = datetext.getMonth() + 1;
                int year = datetext.getYear();
                String day1;
                if (day < 10) {
                    day1 = "0" + String.valueOf(day);
                } else {
                    day1 = String.valueOf(day);
                }
                String mon = "";
                if (month < 10) {
                    mon = "0" + String.valueOf(month);
                } else {
                    mon = String.valueOf(month);
                }

                String valPV = day1 + "-" + mon + "-" + String.valueOf(year);
                tv.setText(valPV);
                // AddDaysDate counts 364 days forward, so picking the first day of a non-leap year
                // fills the last day of that year. In a leap year the result is the day before the
                // anniversary.
                String next_date = Validate.AddDaysDate(valPV, 364);
                tv1.setText(next_date);
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });
    }

    /*
    Date picker without a maximum date
     */
    public static void CustomDatePickerFutureDate(final Activity activity, final TextView tv) {
        // Shares the language switching of CustomDatePicker but sets no maximum date, so future
        // days can be chosen.
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            Validate.changeLang("en", activity);
        }
        datepic = new Dialog(activity);
        datepic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_datepicker, null, false);

        datepic.setCanceledOnTouchOutside(false);
        datepic.setContentView(bogusView);
        datepic.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnset = datepic.findViewById(R.id.btnset);
        Button btnclear = datepic.findViewById(R.id.btnclear);
        Button btncancel = datepic.findViewById(R.id.btncancel);
        datepic.show();
        datepic.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final DatePicker datetext = datepic.findViewById(R.id.idfordate);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("");
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] Month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

                int day = datetext.getDayOfMonth();
                int month = datetext.getMonth() + 1;
                int year = datetext.getYear();
                String day1;
                if (day < 10) {
                    day1 = "0" + String.valueOf(day);
                } else {
                    day1 = String.valueOf(day);
                }
                String mon = "";
                if (month < 10) {
                    mon = "0" + String.valueOf(month);
                } else {
                    mon = String.valueOf(month);
                }

                String valPV = day1 + "-" + mon + "-" + String.valueOf(year);
                tv.setText(valPV);
                datepic.dismiss();
                if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
                    Validate.changeLang("hi", activity);
                }
            }
        });
    }

    public static void ClearFields(final Spinner[] Spinners, final EditText[] edittext, final TextView[] textview) {
        // Spinners go back to position 0, the header entry, and text fields are emptied. Every
        // array must be non-null, even when it is empty.
        if (Spinners.length > 0) {
            for (int i = 0; i < Spinners.length; i++) {
                Spinners[i].setSelection(0);
            }
        }
        if (edittext.length > 0) {
            for (int i = 0; i < edittext.length; i++) {
                edittext[i].setText("");
            }
        }
        if (textview.length > 0) {
            for (int i = 0; i < textview.length; i++) {
                textview[i].setText("");
            }
        }
    }

    public static void fillspinner(Activity activity, Spinner spin_Name, String sTableName, String sValueColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        // sTableName is handed to getDynamicVal unchanged, and elsewhere in this class that method
        // receives full SELECT statements. Whatever is passed must therefore be something
        // getDynamicVal can run.
        arrayList = dataProvider.getDynamicVal(sTableName);

        String VValue[] = null;
        if (arrayList != null && arrayList.size() > 0) {
            // The extra slot at index 0 holds the localized "select" text. Row i lands at position
            // i+1, which returnID and returnpos rely on.
            VValue = new String[arrayList.size() + 1];
            VValue[0] = activity.getResources().getString(R.string.select);
            for (int i = 0; i < arrayList.size(); i++) {
                VValue[i + 1] = arrayList.get(i).get(sValueColoum);
            }
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        } else {
            // With no rows, the adapter is empty rather than holding only the header.
            // getSelectedItemPosition then reports -1, and returnID returns 0.
            VValue = new String[0];
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        }
    }

    public static void fillspinnertext(Activity activity, Spinner spin_Name, String sTableName, final String sValueColoum, String sFirstText) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        String VValue[] = null;
        if (arrayList != null && arrayList.size() > 0) {
            VValue = new String[arrayList.size() + 1];
            // The caller chooses the header text, but it still occupies position 0, so the
            // plus-one mapping of returnID and returnpos still holds.
            VValue[0] = sFirstText;
            for (int i = 0; i < arrayList.size(); i++) {
                VValue[i + 1] = arrayList.get(i).get(sValueColoum);
            }
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        } else {
            VValue = new String[0];
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        }
    }

    public static void fillspinnerNoSelect(Activity activity, Spinner spin_Name, String sTableName, String sValueColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        String VValue[] = null;
        if (arrayList != null && arrayList.size() > 0) {
            // No header, so row i sits at position i. Use returnIDNoselect and returnposnoselect
            // with such spinners. When there are no rows, the old adapter is left in place.
            VValue = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                VValue[i] = arrayList.get(i).get(sValueColoum);
            }
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        }
    }


    public static void fillspinnerHeader(Activity activity, Spinner spin_Name, String sTableName, String sValueColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        String VValue[] = null;
        if (arrayList != null && arrayList.size() > 0) {
            VValue = new String[arrayList.size() + 1];
            // The header here is the localized "all" text rather than "select", but it still takes
            // position 0.
            VValue[0] = activity.getResources().getString(R.string.all);
            for (int i = 0; i < arrayList.size(); i++) {
                VValue[i + 1] = arrayList.get(i).get(sValueColoum);
            }
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        } else {
            VValue = new String[0];
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        }
    }

    public static void Setspinner(Activity activity, Spinner spin_Name, String sTableName, String sCompareColoum, String sCompareValue) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int iFlag = 0;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // The match ignores case and the first matching row wins. No match, or a null
                // sCompareValue, selects position 0, the header.
                if (sCompareValue != null && arrayList.get(i).get(sCompareColoum).equalsIgnoreCase(sCompareValue)) {
                    iFlag = i + 1;
                    break;
                }
            }
            spin_Name.setSelection(iFlag);
        } else {
            spin_Name.setSelection(0);
        }
    }

    public static int returnID(Activity activity, Spinner spin_Name, String sTableName, String sCompareColoum) {
        // Position 0 (header) and -1 (empty adapter) both give 0. Other positions step back by one
        // to reach the row. The query runs again here, so its rows must come in the same order as
        // when the spinner was filled.
        int iVID = spin_Name.getSelectedItemPosition();
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int Sendcode = 0;
        if (arrayList != null && arrayList.size() > 0)
            if (iVID > 0) {
                iVID = iVID - 1;
                if (arrayList.get(iVID).get(sCompareColoum).length() > 0) {
                    // The column must hold an integer string. An empty value yields 0, and text
                    // that is not an integer makes Integer.valueOf throw.
                    Sendcode = Integer.valueOf(arrayList.get(iVID).get(sCompareColoum));
                }
            }
        return Sendcode;
    }

    public static int returnIDNoselect(Activity activity, Spinner spin_Name, String sTableName, String sCompareColoum) {
        // For spinners filled without a header, position and row index are equal, so there is no
        // offset.
        int iVID = spin_Name.getSelectedItemPosition();
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int Sendcode = 0;
        if (arrayList != null && arrayList.size() > 0)
            if (arrayList.get(iVID).get(sCompareColoum).length() > 0) {
                Sendcode = Integer.valueOf(arrayList.get(iVID).get(sCompareColoum));
            }
        return Sendcode;
    }

    /**
     * String counterpart of returnID, for columns holding text codes. Header or empty selection
     * returns "".
     */
    public static String StringreturnID(Activity activity, Spinner spin_Name, String sTableName, String sCompareColoum) {
        int iVID = spin_Name.getSelectedItemPosition();
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        String Sendcode = "";
        if (arrayList != null && arrayList.size() > 0)
            if (iVID > 0) {
                iVID = iVID - 1;
                if (arrayList.get(iVID).get(sCompareColoum).length() > 0) {
                    Sendcode = arrayList.get(iVID).get(sCompareColoum);
                }
            }
        return Sendcode;
    }


    /**
     * Returns the spinner position for a stored ID using the plus-one header offset. An ID of 0 or
     * below, or one not found, gives 0, so setSelection lands on the header. Rows with an empty ID
     * are skipped.
     */
    public static int returnpos(Activity activity, int iID, String sTableName, String sCompareColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int iFlag = 0;
        if (arrayList != null && arrayList.size() > 0) {
            if (iID > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).get(sCompareColoum).length() > 0) {
                        if (iID == Integer.valueOf(arrayList.get(i).get(sCompareColoum))) {
                            iFlag = i + 1;
                            break;
                        }
                    }
                }
            }

        }
        return iFlag;
    }

    /**
     * Same search as returnpos but without the offset, for spinners filled by fillspinnerNoSelect.
     * Note that "not found" and "first row" both return 0.
     */
    public static int returnposnoselect(Activity activity, int iID, String sTableName, String sCompareColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int iFlag = 0;
        if (arrayList != null && arrayList.size() > 0) {
            if (iID > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).get(sCompareColoum).length() > 0) {
                        if (iID == Integer.valueOf(arrayList.get(i).get(sCompareColoum))) {
                            iFlag = i;
                            break;
                        }
                    }
                }
            }

        }
        return iFlag;
    }

    /**
     * Adds two instead of one, so it lines up with an adapter that has two entries before the
     * first row. Not found still returns 0.
     */
    public static int returnposhamlet(Activity activity, int iID, String sTableName, String sCompareColoum) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        int iFlag = 0;
        if (arrayList != null && arrayList.size() > 0) {
            if (iID > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).get(sCompareColoum).length() > 0) {
                        if (iID == Integer.valueOf(arrayList.get(i).get(sCompareColoum))) {
                            iFlag = i + 2;
                            break;
                        }
                    }
                }
            }

        }
        return iFlag;
    }

    public static String ReturnName(Activity activity, String sValueName) {
        DataProvider dataProvider = new DataProvider(activity);
        // Passes the query to getRecord and returns its single-value result unchanged.
        String sMaxName = dataProvider.getRecord(sValueName);
        return sMaxName;
    }

    public static String ReturnConName(Context activity, String sValueName) {
        DataProvider dataProvider = new DataProvider(activity);
        String sMaxName = dataProvider.getRecord(sValueName);
        return sMaxName;
    }


    public static String getHHCode(Activity context) {
        DataProvider dataProvider = new DataProvider(context);
        // Reads the same preference file as the constructor, but through its own handle, so it
        // works even if the static field points at another Context's file.
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String date1 = getCurrentdate();
        String[] seperated = date1.split("-");
        String MainDate = seperated[0];
        String MainMonth = seperated[1];
        String MainYear = seperated[2];
        // Keeps only the last two digits of the four-digit year from getCurrentdate.
        MainYear = MainYear.substring(MainYear.length() - 2);
        String StateCode = sharedpreferences.getString("DistrictCode", "");
        String BlockCode = sharedpreferences.getString("BlockCode", "");
        String VillageCode = sharedpreferences.getString("VillageCode", "");
        String PSCode = sharedpreferences.getString("PSCode", "");

        // The serial is the number of mst_goatrearer rows plus one, padded to four digits: 41 rows
        // give "0042". From 9999 rows on, the count has five digits, no branch matches, and the
        // serial part stays empty.
        int TotalCode = dataProvider.getMaxRecord("Select Count(*) from mst_goatrearer");
        int TransactionCount = TotalCode + 1;
        String Transaction = "";
        if (String.valueOf(TransactionCount).length() == 1) {
            Transaction = "000" + String.valueOf(TransactionCount);
        } else if (String.valueOf(TransactionCount).length() == 2) {
            Transaction = "00" + String.valueOf(TransactionCount);
        } else if (String.valueOf(TransactionCount).length() == 3) {
            Transaction = "0" + String.valueOf(TransactionCount);
        } else if (String.valueOf(TransactionCount).length() == 4) {
            Transaction = String.valueOf(TransactionCount);
        }

        // The code joins the year digits, the values stored under DistrictCode, BlockCode,
        // VillageCode and PSCode, and the serial, with no separators. Missing keys contribute "",
        // so the total length changes with them.
        String HHCode = MainYear + StateCode + BlockCode + VillageCode + PSCode + Transaction;
        return HHCode;
    }

    public static int returnIntegerValueOfEditText(EditText value) {
        int result = 0;
        String return_val = value.getText().toString();
        if (return_val != null && !return_val.equalsIgnoreCase("null") && return_val.length() > 0) {
            // Integer.valueOf is not guarded here, so a non-integer entry such as "1.5" throws
            // NumberFormatException.
            result = Integer.valueOf(return_val);
        }
        return result;
    }

    public static int returnIntegerValueOfTextView(TextView value) {
        int result = 0;
        String return_val = value.getText().toString();
        if (return_val != null && !return_val.equalsIgnoreCase("null") && return_val.length() > 0) {
            // Same parsing as the EditText version, with the same exception on non-integer text.
            result = Integer.valueOf(return_val);
        }
        return result;
    }

    public static Float returnFloatValueOfEditText(EditText value) {
        float result = 0;
        String return_Val = value.getText().toString();
        if (return_Val != null && !return_Val.equalsIgnoreCase("null") && return_Val.length() > 0) {
            // Float.valueOf accepts decimals and exponent forms. Other text throws
            // NumberFormatException.
            result = Float.valueOf(return_Val);
        }
        return result;
    }

    public static int ReturnMinMaxValue(Activity activity, EditText et_name, int iMinValue, int iMaxValue) {
        int iResult = 0;
        // Returns 1 below the minimum, 2 above the maximum, 0 inside the inclusive range. With
        // limits 1 and 100, 150 gives 2 and 100 gives 0. An empty field reads as 0, so with a
        // minimum of 1 it reports 1.
        if (returnIntegerValueOfEditText(et_name) < iMinValue) {
            iResult = 1;
        } else if (returnIntegerValueOfEditText(et_name) > iMaxValue) {
            iResult = 2;
        }
        return iResult;
    }

    public void run_this() {
        String memberguid = Validate.RetriveSharepreferenceString("MemberGUID");
        String FPCode = Validate.RetriveSharepreferenceString("PSCode");
        ArrayList<HashMap<String, String>> arrayListmember = dataProvider.getDynamicVal("select MemberGUID from tbl_tracker_goatflock where PSCode='" + FPCode + "' and IsDeleted=0");
        for (int i = 0; i < arrayListmember.size(); i++) {
            int goatvalue = 0;
            String maxyear = dataProvider.getRecord("select max(Year) from tbl_tracker_goatflock where MemberGUID='" + arrayListmember.get(i).get("MemberGUID") + "' and PSCode='" + FPCode + "' and IsDeleted=0");
            String maxmonth = dataProvider.getRecord("select max(Month) from tbl_tracker_goatflock where Year=" + maxyear + " and MemberGUID='" + arrayListmember.get(i).get("MemberGUID") + "' and PSCode='" + FPCode + "' and IsDeleted=0");
            String totalgoat = dataProvider.getRecord("select sum(Goats) from tbl_tracker_goatflock where Month=" + maxmonth + " and Year=" + maxyear + " and MemberGUID='" + arrayListmember.get(i).get("MemberGUID") + "' and PSCode='" + FPCode + "' and IsDeleted=0");

            goatvalue = Integer.valueOf(totalgoat);
        }
    }


    public static void CustomAlertSaveIntent(final Activity activity, String sMessage, final Intent intent1) {

        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The current activity is finished before the intent starts, so the target
                // replaces it rather than stacking above it. The dialog is dismissed last.
                activity.finish();
                activity.startActivity(intent1);
                custAlert.dismiss();
            }
        });
        custAlert.show();

    }


    public static int ReturnDateValidEntry(Activity activity, String sTable, String sDate) {
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        // Only the first row whose ActivityDate converts and parses decides the result, because
        // each branch breaks. Rows that fail to convert are skipped through the catch.
        arrayList = dataProvider.getDynamicVal(sTable);
        int iResult = 0;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                String enterDate = arrayList.get(i).get("ActivityDate");
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                try {
                    Date date = format.parse(sDate);
                    // ActivityDate is stored as a day count. convertDate turns it back into
                    // dd-MM-yyyy; a count of 0 or less gives "", which fails to parse.
                    Date CDate = format.parse(convertDate(returnIntegerValue(enterDate)));

                    Calendar startCal = Calendar.getInstance();
                    Calendar endCal = Calendar.getInstance();

                    startCal.setTime(date);
                    endCal.setTime(CDate);
                    // 1 when sDate equals the stored date, 2 when sDate is earlier, 3 when it is
                    // later. With no rows, or none that parse, the result is 0.
                    if (startCal.equals(endCal)) {
                        iResult = 1;
                        break;
                    } else if (startCal.before(endCal)) {
                        iResult = 2;
                        break;
                    } else if (startCal.after(endCal)) {
                        iResult = 3;
                        break;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

        }
        return iResult;
    }

    public static int ReturnDateCompare(String sCurrentDate, String sDate) {
        int iResult = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Returns 1 when the dates are equal, 2 when sCurrentDate is before sDate, 3 when it is
        // after, and 0 when either fails to parse. The roles are fixed by argument position, not
        // by the parameter names.
        try {
            Date date = format.parse(sDate);
            Date CDate = format.parse(sCurrentDate);
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();

            startCal.setTime(CDate);
            endCal.setTime(date);
            if (startCal.equals(endCal)) {
                iResult = 1;
            } else if (startCal.before(endCal)) {
                iResult = 2;
            } else if (startCal.after(endCal)) {
                iResult = 3;
            }
        } catch (Exception e) {
            System.out.println(e);
        }

        return iResult;
    }

    public static void DeleteRecord(Context activity, String strSql) {
        DataProvider dataProvider = new DataProvider(activity);
        // Runs any SQL passed in, not only DELETE statements. The delete dialogs use it with the
        // statement their caller builds.
        dataProvider.executeSql(strSql);
    }

    public static void SetDate(TextView tv) {
        // Writes today's date in dd-MM-yyyy, the format the comparison and day-count helpers
        // parse.
        String mpress_date = getCurrentdate();
        tv.setText(mpress_date);
    }

    public static void FillCheckBox(String sSelectValue, final LinearLayout llSetCheckbox, ArrayList<HashMap<String, String>> arrayList, Activity activity) {
        // Previous checkboxes are removed first, so calling again rebuilds the group instead of
        // adding duplicates.
        llSetCheckbox.removeAllViews();
        if (arrayList.size() > 0) {
            CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                // Each view ID comes from the row's ID column, which must be an integer string.
                // Selection and CheckboxReturnItems later identify boxes by these IDs.
                ch[i].setId(Integer.valueOf(arrayList.get(i).get("ID")));

                ch[i].setText(arrayList.get(i).get("Value"));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
                    // sSelectValue is a comma list of IDs, such as "3,0,5" from
                    // CheckboxReturnItems. A box is checked when its ID appears in the list. Every
                    // entry must parse as an integer.
                    String Str[] = sSelectValue.split("\\,");
                    for (int j = 0; j < Str.length; j++) {
                        if (Integer.valueOf(Str[j]) == ch[i].getId()) {
                            ch[i].setChecked(true);
                        }
                    }
                }
            }
        }
    }

    public static String returnCheckboxItems(String sTable, ArrayList<HashMap<String, String>> arrayList, DataProvider dataProvider) {
        String sTxt = "";
        arrayList = dataProvider.getDynamicVal(sTable);
        if (arrayList.size() > 0) {
            CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                if (ch[i].isChecked()) {
                    if (sTxt.length() == 0) {
                        sTxt = String.valueOf(ch[i].getId());
                    } else {
                        sTxt = sTxt + "," + String.valueOf(ch[i].getId());
                    }
                } else {
                    if (sTxt.length() == 0) {
                        sTxt = String.valueOf(0);
                    } else {
                        sTxt = sTxt + "," + String.valueOf(0);
                    }
                }
            }
        }
        return sTxt;
    }

    public static int checkID(String sSelectValue, int iID) {
        int iCheck = 0;
        // Returns 1 as soon as iID appears in the comma list. "4,0,7" with 7 gives 1, and a null
        // or empty list gives 0.
        if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
            String Str[] = sSelectValue.split("\\,");
            for (int j = 0; j < Str.length; j++) {
                if (Integer.valueOf(Str[j]) == iID) {
                    iCheck = 1;
                    break;
                }
            }
        }
        return iCheck;
    }

    public static void fillradio(RadioGroup rg_radio, int iFlag, ArrayList<HashMap<String, String>> arrayListHeader, Activity activity) {
        // Existing buttons are removed before rebuilding. Each button's ID comes from the row's ID
        // column through returnIntegerValue, so an unparseable ID becomes 0.
        rg_radio.removeAllViews();
        if (arrayListHeader.size() > 0) {
            RadioButton[] rb = new RadioButton[arrayListHeader.size()];
            for (int i = 0; i < arrayListHeader.size(); i++) {
                rb[i] = new RadioButton(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                rb[i].setLayoutParams(params);
                rg_radio.addView(rb[i]);
                rb[i].setText(arrayListHeader.get(i).get("Value"));
                rb[i].setId(returnIntegerValue(arrayListHeader.get(i).get("ID")));
                rb[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                rb[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                rb[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                rg_radio.setPadding(0, 5, 30, 5);
                // The button whose ID equals iFlag starts checked. Passing 0 leaves none checked,
                // unless a row's ID also resolves to 0.
                if (iFlag == returnIntegerValue(arrayListHeader.get(i).get("ID"))) {
                    rb[i].setChecked(true);
                }

            }
        }
    }

    public static void fillradioContext(RadioGroup rg_radio, int iFlag, ArrayList<HashMap<String, String>> arrayListHeader, Context activity) {
        // Same construction as fillradio for callers that hold only a Context. Only the group's
        // padding differs.
        rg_radio.removeAllViews();
        if (arrayListHeader.size() > 0) {
            RadioButton[] rb = new RadioButton[arrayListHeader.size()];
            for (int i = 0; i < arrayListHeader.size(); i++) {
                rb[i] = new RadioButton(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                rb[i].setLayoutParams(params);
                rg_radio.addView(rb[i]);
                rb[i].setText(arrayListHeader.get(i).get("Value"));
                rb[i].setId(returnIntegerValue(arrayListHeader.get(i).get("ID")));
                rb[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                rb[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                rb[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                rg_radio.setPadding(5, 5, 5, 5);
                if (iFlag == returnIntegerValue(arrayListHeader.get(i).get("ID"))) {
                    rb[i].setChecked(true);
                }

            }
        }
    }

    public static int ReturnMonth(String sDate) {
        int iMonth = 0;
        if (sDate != null && !sDate.equalsIgnoreCase("null") && sDate.length() > 0) {
            // The month is the middle part of a dd-MM-yyyy value, so "05-03-YYYY" gives 3. Text
            // without a hyphen returns 0.
            if (sDate.contains("-")) {
                String[] strSaveStartDate = sDate.split("-");
                String str_day = strSaveStartDate[0];
                String str_month = strSaveStartDate[1];
                String str_year = strSaveStartDate[2];
                iMonth = Integer.valueOf(str_month);
            }
        }
        return iMonth;
    }

    public static int ReturnYear(String sDate) {
        int iYear = 0;
        if (sDate != null && !sDate.equalsIgnoreCase("null") && sDate.length() > 0) {
            // The year is the third hyphen-separated part. The value needs at least three parts,
            // or indexing throws ArrayIndexOutOfBoundsException.
            if (sDate.contains("-")) {
                String[] strSaveStartDate = sDate.split("-");
                String str_day = strSaveStartDate[0];
                String str_month = strSaveStartDate[1];
                iYear = Integer.valueOf(strSaveStartDate[2]);
            }
        }
        return iYear;
    }

    /*
    Converts a day count since 01-01-1900 to a dd-MM-yyyy date
     */
    public static String convertDate(int number_of_days) {
        // Uses the same epoch as Daybetween, so convertDate(Daybetween(x)) gives back x. A count
        // of 1 yields "02-01-1900", and 0 or below returns "".
        if (number_of_days > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            try {
                String dt = "01-01-1900";  // Start day
                c.setTime(sdf.parse(dt));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, number_of_days);  // number of days to add
            return sdf.format(c.getTime());
        } else {
            return "";
        }
    }


    /**
     * Counts whole days from 01-01-1900 to the given dd-MM-yyyy date. "02-01-1900" gives 1. Null,
     * empty or unparseable input returns 0, the same value the epoch itself gives.
     */
    public static long Daybetween(String startdate) {
        String str_date = "";
        long no_of_days = 0;
        str_date = startdate;
        if (str_date != null && str_date.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                Date endDate = simpleDateFormat.parse(str_date);
                String start = "01-01-1900";
                Date startDate = simpleDateFormat.parse(start);
                long difference = endDate.getTime() - startDate.getTime();
                // The span is rounded rather than truncated, so a span that is an hour short or
                // over because of a daylight-saving change still counts as a whole day.
                double dayCount = (double) difference / (double) (24 * 60 * 60 * 1000);
                no_of_days = (int) Math.round(dayCount);
                return no_of_days;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public static long DaybetweenTwoDates(String startdate, String enddate) {
        String str_startdate = "";
        String str_enddate = "";
        long no_of_days = 0;
        str_startdate = startdate;
        str_enddate = enddate;
        // Returns enddate minus startdate in rounded days, negative when the end comes first. Any
        // missing or unparseable input returns 0, the same value equal dates give.
        if (str_startdate != null && str_startdate.length() > 0 && str_enddate != null && str_enddate.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                Date startDate = simpleDateFormat.parse(str_startdate);
                Date endDate = simpleDateFormat.parse(str_enddate);
                long difference = endDate.getTime() - startDate.getTime();
                double dayCount = (double) difference / (double) (24 * 60 * 60 * 1000);
                no_of_days = (int) Math.round(dayCount);
                return no_of_days;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public static long DaybetweenYYMMDD(String parameter_date) {
        String str_date = "";
        long no_of_days = 0;
        if (parameter_date != null && !parameter_date.equalsIgnoreCase("null") && parameter_date.length() > 0) {
            // The input needs three hyphen-separated parts, or indexing the split throws
            // ArrayIndexOutOfBoundsException outside the try block.
            String first_dob[] = parameter_date.split("-");
            String str_day = first_dob[0];
            String str_month = first_dob[1];
            String str_year = first_dob[2];
            str_date = str_year + "-" + str_month + "-" + str_day;
        }
        if (str_date != null && str_date.length() > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                String str_date_start = "01-01-1900";
                Date startDate = simpleDateFormat.parse(str_date_start);
                Date endDate = simpleDateFormat.parse(str_date);
                long difference = endDate.getTime() - startDate.getTime();
                no_of_days = (difference / (1000 * 60 * 60 * 24));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return no_of_days;
    }

    /*
    public function for checkbox
     */
    public static String CheckboxReturnItems(final LinearLayout llSetCheckbox) {
        // Each child of the layout must be a CheckBox, or the cast throws. Checked boxes
        // contribute their ID and unchecked ones 0, in layout order: IDs 4, 5, 6 with only the
        // middle one checked give "0,5,0". isChecked tests such strings for "no box checked".
        String sTxt = "";
        for (int i = 0; i < llSetCheckbox.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llSetCheckbox.getChildAt(i);
            if (cb.isChecked()) {
                if (sTxt.length() == 0) {
                    sTxt = String.valueOf(cb.getId());
                } else {
                    sTxt = sTxt + "," + String.valueOf(cb.getId());
                }
            } else {
                if (sTxt.length() == 0) {
                    sTxt = String.valueOf(0);
                } else {
                    sTxt = sTxt + "," + String.valueOf(0);
                }
            }
        }
        return sTxt;
    }

    public static String GetCheckboxReturnItems(String sSelect, ArrayList<HashMap<String, String>> arrayList) {
        String sTxt = "";
        for (int i = 0; i < arrayList.size(); i++) {
            // With a comma in sSelect, every row yields either its ID, if listed, or "0", in row
            // order. Rows with IDs 1, 2, 3 and sSelect "3,1" give "1,0,3". Without a comma, the
            // result is sSelect itself. With no rows, the result is "".
            if (sSelect.contains(",")) {
                String[] selectedParts = sSelect.split(",");
                String sPart = "0";
                for (int j = 0; j < selectedParts.length; j++) {
                    if (arrayList.get(i).get("ID").equalsIgnoreCase(selectedParts[j])) {
                        sPart = selectedParts[j];
                    }
                }
                if (sTxt.length() == 0) {
                    sTxt = sPart;
                } else {
                    sTxt = sTxt + "," + sPart;
                }
            } else {
                sTxt = sSelect;
            }
        }
        return sTxt;
    }

    public static void FillCheckBox(String sSelectValue, final LinearLayout llSetCheckbox, ArrayList<HashMap<String, String>> arrayList, final Activity activity, final TableRow[] tr_name, final EditText[] etName) {
        llSetCheckbox.removeAllViews();
        if (arrayList.size() > 0) {
            // The array is final so the click listeners created in the loop can reach the boxes,
            // and each listener reads its own box through the captured iPos.
            final CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                ch[i].setId(Integer.valueOf(arrayList.get(i).get("ID")));

                ch[i].setText(arrayList.get(i).get("Value"));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
                    String Str[] = sSelectValue.split("\\,");
                    for (int j = 0; j < Str.length; j++) {
                        if (Integer.valueOf(Str[j]) == ch[i].getId()) {
                            ch[i].setChecked(true);
                            // When the restored selection includes ID 99, every row in tr_name
                            // becomes visible. The clearing branch cannot run here because the box
                            // was just checked.
                            for (int k = 0; k < tr_name.length; k++) {
                                // ID 99 toggles the extra rows
                                if (ch[i].getId() == 99) {
                                    if (ch[i].isChecked()) {
                                        tr_name[k].setVisibility(View.VISIBLE);
                                    } else {
                                        tr_name[k].setVisibility(View.GONE);
                                        for (int iEdit = 0; iEdit < etName.length; iEdit++) {
                                            etName[iEdit].setText("");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                final int iPos=i;
                ch[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the ID 99 box shows or hides the rows in tr_name. Unchecking
                        // also empties every field in etName, so hidden rows never keep stale
                        // values.
                        for (int k = 0; k < tr_name.length; k++) {
                            if (ch[iPos].getId() == 99) {
                                if (ch[iPos].isChecked()) {
                                    tr_name[k].setVisibility(View.VISIBLE);
                                } else {
                                    tr_name[k].setVisibility(View.GONE);
                                    for (int iEdit = 0; iEdit < etName.length; iEdit++) {
                                        etName[iEdit].setText("");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public static void FillCheckBoxDynamic(final int iFlag, String sSelectValue, final LinearLayout llSetCheckbox, ArrayList<HashMap<String, String>> arrayList, final Activity activity, final TableRow[] tr_name, final EditText[] etName, final TableRow tr_dynamic, final EditText[] etDynamicName, final TextView[] tvDynamicName, final TableRow tr_tv) {
        llSetCheckbox.removeAllViews();
        // The VaccineCount preference is reset to 0 on every rebuild. Boxes restored as checked
        // from sSelectValue do not add to it, because only the click listener counts.
        Validate.SaveSharepreferenceInt("VaccineCount", 0);
        if (arrayList.size() > 0) {
            final CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                ch[i].setId(Integer.valueOf(arrayList.get(i).get("ID")));
                ch[i].setText(arrayList.get(i).get("Value"));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
                    String Str[] = sSelectValue.split("\\,");
                    for (int j = 0; j < Str.length; j++) {
                        if (Integer.valueOf(Str[j]) == ch[i].getId()) {
                            ch[i].setChecked(true);
                            for (int k = 0; k < tr_name.length; k++) {
                                // Unlike FillCheckBox, any restored checked box, not only ID 99,
                                // makes every tr_name row visible.
                                if (ch[i].isChecked()) {
                                    tr_name[k].setVisibility(View.VISIBLE);
                                } else {
                                    for (int iEdit = 0; iEdit < etName.length; iEdit++) {
                                        etName[iEdit].setText("");
                                    }
                                }
                            }
                        }
                    }
                }
                final int iPos = i;
                ch[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iFlag == 1) {
                            if (ch[iPos].isChecked()) {
                                Validate.SaveSharepreferenceInt("VaccineCount", Validate.RetriveSharepreferenceInt("VaccineCount") + 1);
                                tr_dynamic.setVisibility(View.VISIBLE);
                                tr_tv.setVisibility(View.VISIBLE);
                                // With iFlag 1, the first box reveals dynamic field 0 and the
                                // second reveals field 2. Slot 1 is only hidden, by unchecking the
                                // first box, and is never shown here.
                                if (iPos == 0) {
                                    etDynamicName[iPos].setVisibility(View.VISIBLE);
                                    tvDynamicName[iPos].setVisibility(View.VISIBLE);
                                } else if (iPos == 1) {
                                    etDynamicName[iPos + 1].setVisibility(View.VISIBLE);
                                    tvDynamicName[iPos + 1].setVisibility(View.VISIBLE);
                                }
                            } else {
                                // On uncheck the counter drops by one, and the container rows hide
                                // only once the scan over all boxes finds none checked.
                                Validate.SaveSharepreferenceInt("VaccineCount", Validate.RetriveSharepreferenceInt("VaccineCount") - 1);
                                boolean bAnyChecked = false;
                                for (int k = 0; k < ch.length; k++) {
                                    bAnyChecked = bAnyChecked || ch[k].isChecked();
                                }
                                if (!bAnyChecked) {
                                    tr_dynamic.setVisibility(View.GONE);
                                    tr_tv.setVisibility(View.GONE);
                                }
                                if (iPos == 0) {
                                    etDynamicName[iPos].setVisibility(View.INVISIBLE);
                                    tvDynamicName[iPos].setVisibility(View.INVISIBLE);
                                    etDynamicName[iPos + 1].setVisibility(View.INVISIBLE);
                                    tvDynamicName[iPos + 1].setVisibility(View.INVISIBLE);
                                } else if (iPos == 1) {
                                    etDynamicName[iPos + 1].setVisibility(View.INVISIBLE);
                                    tvDynamicName[iPos + 1].setVisibility(View.INVISIBLE);
                                }
                            }
                        } else if (iFlag == 2) {
                            // With iFlag 2, box i maps straight to dynamic field i. etDynamicName
                            // and tvDynamicName need at least as many entries as there are boxes.
                            if (ch[iPos].isChecked()) {
                                Validate.SaveSharepreferenceInt("VaccineCount", Validate.RetriveSharepreferenceInt("VaccineCount") + 1);
                                tr_dynamic.setVisibility(View.VISIBLE);
                                tr_tv.setVisibility(View.VISIBLE);
                                etDynamicName[iPos].setVisibility(View.VISIBLE);
                                tvDynamicName[iPos].setVisibility(View.VISIBLE);

                            } else {
                                Validate.SaveSharepreferenceInt("VaccineCount", Validate.RetriveSharepreferenceInt("VaccineCount") - 1);
                                boolean bAnyChecked = false;
                                for (int k = 0; k < ch.length; k++) {
                                    bAnyChecked = bAnyChecked || ch[k].isChecked();
                                }
                                if (!bAnyChecked) {
                                    tr_dynamic.setVisibility(View.GONE);
                                    tr_tv.setVisibility(View.GONE);
                                }
                                etDynamicName[iPos].setVisibility(View.INVISIBLE);
                                tvDynamicName[iPos].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }

    public static void FillCheckBoxValue(String sSelectValue, final LinearLayout llSetCheckbox, ArrayList<HashMap<String, String>> arrayList, final Activity activity, final TableRow[] tr_name, final EditText[] etName, String Value) {
        llSetCheckbox.removeAllViews();
        if (arrayList.size() > 0) {
            // Same behaviour as the ID-99 FillCheckBox overload, except the label comes from the
            // column named by Value rather than the fixed "Value" column.
            final CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                ch[i].setId(Integer.valueOf(arrayList.get(i).get("ID")));
                ch[i].setText(arrayList.get(i).get(Value));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
                    String Str[] = sSelectValue.split("\\,");
                    for (int j = 0; j < Str.length; j++) {
                        if (Integer.valueOf(Str[j]) == ch[i].getId()) {
                            ch[i].setChecked(true);
                            for (int k = 0; k < tr_name.length; k++) {
                                // ID 99 toggles the extra rows
                                if (ch[i].getId() == 99) {
                                    if (ch[i].isChecked()) {
                                        tr_name[k].setVisibility(View.VISIBLE);
                                    } else {
                                        tr_name[k].setVisibility(View.GONE);
                                        for (int iEdit = 0; iEdit < etName.length; iEdit++) {
                                            etName[iEdit].setText("");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                final int iPos = i;
                ch[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int k = 0; k < tr_name.length; k++) {
                            if (ch[iPos].getId() == 99) {
                                if (ch[iPos].isChecked()) {
                                    tr_name[k].setVisibility(View.VISIBLE);
                                } else {
                                    tr_name[k].setVisibility(View.GONE);
                                    for (int iEdit = 0; iEdit < etName.length; iEdit++) {
                                        etName[iEdit].setText("");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public static void FillCheckBox(String sSelectValue, String sTable, final LinearLayout llSetCheckbox, ArrayList<HashMap<String, String>> arrayList, DataProvider dataProvider, Activity activity) {
        llSetCheckbox.removeAllViews();
        // The rows passed in are replaced by the result of running sTable, so the arrayList
        // argument's contents are never used.
        arrayList = dataProvider.getDynamicVal(sTable);
        if (arrayList.size() > 0) {
            CheckBox ch[] = new CheckBox[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                ch[i].setId(Integer.valueOf(arrayList.get(i).get("ID")));

                ch[i].setText(arrayList.get(i).get("Value"));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                if (sSelectValue != null && !sSelectValue.equalsIgnoreCase("null") && sSelectValue.length() > 0) {
                    String Str[] = sSelectValue.split("\\,");
                    for (int j = 0; j < Str.length; j++) {
                        if (Integer.valueOf(Str[j]) == ch[i].getId()) {
                            ch[i].setChecked(true);
                        }
                    }
                }
            }
        }

    }

    /*
    public function for time picker
     */
    public static void CustomTimePicker(Activity activity, final TextView tv) {
        // Unlike the date pickers, this dialog lives in a local variable, so each picker keeps its
        // own instance. No language switching happens here.
        final Dialog timepic = new Dialog(activity);

        timepic.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_timepicker, null, false);

        timepic.setCanceledOnTouchOutside(false);
        timepic.setContentView(bogusView);
        timepic.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnclear = timepic.findViewById(R.id.btnclear);
        Button btncancel = timepic.findViewById(R.id.btncancel);
        Button btnset = timepic.findViewById(R.id.btnset);
        timepic.show();
        timepic.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final TimePicker timetext = timepic.findViewById(R.id.idfordate);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timepic.dismiss();
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText("");
                timepic.dismiss();
            }
        });

        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour, minute;
                String am_pm;
                hour = timetext.getCurrentHour();
                minute = timetext.getCurrentMinute();
                if (hour >= 10) {
                    String String_hour = String.valueOf(hour);
                }
                // Converts the 24-hour picker value to a 12-hour clock: hour 0 becomes 12 AM, 12
                // stays 12 PM, and 13 to 23 lose 12 and become PM. For example, 13:07 shows "01:07
                // PM" and 0:05 shows "12:05 AM".
                if (hour <= 12) {
                    if (hour == 0) {
                        hour += 12;
                        am_pm = "AM";
                    } else if (hour == 12) {
                        am_pm = "PM";
                    } else {
                        am_pm = "AM";
                    }
                } else {
                    hour -= 12;
                    am_pm = "PM";
                }
                String minute_str;
                if (minute < 10) {
                    minute_str = "0" + minute;
                } else {
                    minute_str = String.valueOf(minute);
                }
                String mon = "";
                // The hour is padded to two digits the same way as the minute. This variable holds
                // the hour despite its name.
                if (hour < 10) {
                    mon = "0" + String.valueOf(hour);
                } else {
                    mon = String.valueOf(hour);
                }
                mon += ":" + minute_str + " " + am_pm;
                mon = mon.replace("a.m.", "AM").replace("p.m.", "PM");
                tv.setText(mon);
                timepic.dismiss();
            }
        });
    }

    public static boolean isChecked(String sValue) {
        // Returns true only when no digit 1 to 9 appears, so "0,0,0" from CheckboxReturnItems
        // means nothing selected. "0,2" gives false, and so does "10", because it contains 1.
        boolean iFlag = true;
        for (int i = 1; i < 10; i++) {
            if (sValue.contains(i + "")) {
                iFlag = false;
                break;
            }
        }
        return iFlag;
    }

    public static String ReturnMonthName(int iMonthNo) {
        String sMonth = "";
        // Month numbers 1 to 12 map to the localized names loaded by the constructor. Any other
        // number returns "".
        for (int i = 0; i < Month.length; i++) {
            if ((iMonthNo - 1) == i) {
                sMonth = Month[i];
                break;
            }
        }
        return sMonth;
    }

    public static int ReturnMonthID(EditText etName) {
        // The entered text is matched against the localized month names ignoring case, and the
        // 1-based month number is returned. "march" under an English locale gives 3, and no match
        // gives 0.
        String sTxt = returnStringValueOfEditText(etName).length() > 0 ? returnStringValueOfEditText(etName) : "";
        int iMonthNo = 0;
        for (int i = 0; i < Month.length; i++) {
            if (sTxt.equalsIgnoreCase(Month[i])) {
                iMonthNo = i + 1;
                break;
            }
        }
        return iMonthNo;
    }

    public static void ClearRadiocheck(RadioGroup rdName[]) {
        for (int i = 0; i < rdName.length; i++) {
            // clearCheck leaves each group with no selection, which RadioGroup reports as checked
            // ID -1.
            rdName[i].clearCheck();
        }
    }

    public static void ClearEdittext(EditText etName[]) {
        for (int i = 0; i < etName.length; i++) {
            etName[i].setText("");
        }
    }

    public static void ClearTextview(TextView tvName[]) {
        for (int i = 0; i < tvName.length; i++) {
            tvName[i].setText("");
        }
    }

    public static void ClearSpinner(Spinner spinner[]) {
        for (int i = 0; i < spinner.length; i++) {
            // Position 0 is the header entry of the fillspinner family.
            spinner[i].setSelection(0);
        }
    }

    public static void DynamicEditText(Activity activity, final LinearLayout llSetEdittext, int iRowCount, String sSetText, int TextviewVaccine, int iFlag) {
        // The container is emptied first, then iRowCount fresh EditText children are added.
        // ReturnDynamicEditText depends on every child being an EditText.
        llSetEdittext.removeAllViews();
        int iTagNo = 0;
        if (iFlag == 2) {
            DataProvider dataProvider = new DataProvider(activity);
            // With iFlag 2, the existing Tagnum value for the stored PSCode is read. If it is a
            // comma list, the last entry is the starting point: "101,102" gives 102. Every entry
            // must parse as an integer.
            String str_query = "select Tagnum from tbl_breedimprovement where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "'";
            String iTagVal = dataProvider.getRecord(str_query);
            if (iTagVal.length() != 0) {
                if (!iTagVal.contains(",")) {
                    iTagNo = Integer.valueOf(iTagVal);
                } else {
                    String Str[] = iTagVal.split(",");
                    if (Str.length > 0) {
                        iTagNo = Integer.valueOf(Str[Str.length - 1]);
                    }
                }
            }
        }
        for (int i = 0; i < iRowCount; i++) {
            EditText edttext = new EditText(activity);
            edttext.setTextAppearance(activity, R.style.EditTextstyle);
            edttext.setGravity(Gravity.CENTER_VERTICAL);
            edttext.setBackgroundResource(R.drawable.bgedit);
            edttext.setPadding(20, 0, 0, 0);
            edttext.setInputType(InputType.TYPE_CLASS_NUMBER);
            // TextviewVaccine picks the animal word in the hint, and the 1-based row number sits
            // between it and a price or tag-number label. Values outside 1 to 4 leave the field
            // without a hint.
            if (TextviewVaccine == 1 && iFlag == 1) {
                edttext.setHint(activity.getString(R.string.goat) + " " + (i + 1) + " " + activity.getString(R.string.price));
            } else if (TextviewVaccine == 1 && iFlag == 2) {
                edttext.setHint(activity.getString(R.string.goat) + " " + (i + 1) + " " + activity.getString(R.string.tagnumber));
            } else if (TextviewVaccine == 2) {
                edttext.setHint(activity.getString(R.string.buck) + " " + (i + 1) + " " + activity.getString(R.string.price));
            } else if (TextviewVaccine == 3) {
                edttext.setHint(activity.getString(R.string.khassi) + " " + (i + 1) + " " + activity.getString(R.string.price));
            } else if (TextviewVaccine == 4) {
                edttext.setHint(activity.getString(R.string.pathi) + " " + (i + 1) + " " + activity.getString(R.string.price));
            }
            // Input is limited to five characters, and the number input type keeps it to digits.
            edttext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            if (sSetText.length() > 0) {
                // With a comma list, row i gets the i-th value and rows beyond the list stay
                // empty. Without a comma, the single value goes into every row.
                if (sSetText.contains(",")) {
                    String Str[] = sSetText.split(",");
                    for (int j = 0; j < Str.length; j++) {
                        if (i == j) {
                            edttext.setText(Str[j]);
                            break;
                        }
                    }
                } else {
                    edttext.setText(sSetText);
                }
            } else if (iFlag == 2) {
                // With no saved text in tag mode, rows get the next consecutive tag numbers and
                // are disabled. Starting from 102, two rows show 103 and 104.
                edttext.setText(String.valueOf(iTagNo + i + 1));
                edttext.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen._20sdp));
            // Each field has a fixed height from the _20sdp dimension and a 10-pixel top margin.
            params.setMargins(0, 10, 0, 0);
            edttext.setLayoutParams(params);
            llSetEdittext.addView(edttext);

            edttext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    public static String ReturnDynamicEditText(Activity activity, final LinearLayout llSetEdittext) {
        sSaveEditTextValue = "";
        // Children are read in layout order, and empty fields contribute "0", so the list keeps
        // one slot per row: fields holding "12", "" and "7" give "12,0,7".
        int j = llSetEdittext.getChildCount();
        for (int i = 0; i < j; i++) {
            View v1 = llSetEdittext.getChildAt(i);
            EditText msp = (EditText) v1;
            String sTxt = returnStringValueOfEditText(msp);
            if (sSaveEditTextValue.length() == 0) {
                if (sTxt.length() > 0) {
                    sSaveEditTextValue = sTxt;
                } else {
                    sSaveEditTextValue = "0";
                }
            } else {
                if (sTxt.length() > 0) {
                    sSaveEditTextValue = sSaveEditTextValue + "," + sTxt;
                } else {
                    sSaveEditTextValue = sSaveEditTextValue + "," + "0";
                }
            }
        }
        return sSaveEditTextValue;
    }

    public static void DynamicSpinner(Activity activity, final LinearLayout llSetEdittext, int iRowCount, String sSetText, String sArrayName) {
        // The container is rebuilt with iRowCount spinners, each filled through fillspinner, so
        // every spinner has the header at position 0.
        llSetEdittext.removeAllViews();
        for (int i = 0; i < iRowCount; i++) {
            Spinner spin = new Spinner(activity);
            spin.setGravity(Gravity.CENTER_VERTICAL);
            spin.setBackgroundResource(R.drawable.bgspinner);
            spin.setPadding(10, 0, 0, 0);
            // sArrayName is both the source of the spinner items and the lookup source in
            // returnpos. It must return rows with the Value and ID columns in a stable order.
            fillspinner(activity, spin, sArrayName, "Value");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            spin.setLayoutParams(params);
            llSetEdittext.addView(spin);
            if (sSetText.length() > 0) {
                if (sSetText.contains(",")) {
                    String Str[] = sSetText.split(",");
                    for (int j = 0; j < Str.length; j++) {
                        if (i == j) {
                            // Stored IDs are turned back into positions through returnpos. An
                            // unknown or zero ID selects the header, and a single value without
                            // commas applies to every spinner.
                            spin.setSelection(returnpos(activity, returnIntegerValue(Str[j]), sArrayName, "ID"));
                            break;
                        }
                    }
                } else {
                    spin.setSelection(returnpos(activity, returnIntegerValue(sSetText), sArrayName, "ID"));
                }
            }


        }

    }

    public static String ReturnDynamicSpinner(Activity activity, final LinearLayout llSetEdittext, String sArrayName) {
        sSaveSpinnerValue = "";
        int j = llSetEdittext.getChildCount();
        for (int i = 0; i < j; i++) {
            Spinner spin = (Spinner) llSetEdittext.getChildAt(i);
            // returnID gives the selected row's ID, and returnpos confirms that ID maps back to a
            // row. The header gives "0". Spinners on the header, ID 5 and ID 2 give "0,5,2". Each
            // spinner runs the query several times.
            String sTxt = String.valueOf(returnID(activity, spin, sArrayName, "ID"));
            if (sSaveSpinnerValue.length() == 0) {
                if (returnpos(activity, returnID(activity, spin, sArrayName, "ID"), sArrayName, "ID") > 0) {
                    sSaveSpinnerValue = sTxt;
                } else {
                    sSaveSpinnerValue = "0";
                }
            } else {
                if (returnpos(activity, returnID(activity, spin, sArrayName, "ID"), sArrayName, "ID") > 0) {
                    sSaveSpinnerValue = sSaveSpinnerValue + "," + sTxt;
                } else {
                    sSaveSpinnerValue = sSaveSpinnerValue + "," + "0";
                }
            }
        }
        return sSaveSpinnerValue;

    }

    public static void changestyleEdit(EditText et_id, int iFlag, Activity activity) {
        // Flag 1 applies the grey background, 0 restores the normal edit background, and any other
        // value leaves the view unchanged.
        if (iFlag == 1) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bggrey));
        } else if (iFlag == 0) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bgedit));
        }
    }

    public static void changestyleText(TextView et_id, int iFlag, Activity activity) {
        // Same flag rule as changestyleEdit, applied to a TextView.
        if (iFlag == 1) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bggrey));

        } else if (iFlag == 0) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bgedit));
        }
    }

    public static void changestyleSpinner(Spinner et_id, int iFlag, Activity activity) {
        // Flag 0 restores the spinner background, not the edit-field one.
        if (iFlag == 1) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bggrey));
        } else if (iFlag == 0) {
            et_id.setBackground(ContextCompat.getDrawable(activity, R.drawable.bgspinner));
        }
    }

    public static void CustomAlertSaveContext(final Context activity, String sMessage) {

        // Same OK-only dialog as CustomAlertContext. A Context that cannot host a window fails
        // when show is called.
        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_layout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_ok = custAlert.findViewById(R.id.btn_ok);
        textSavePopUp.setText(sMessage);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });
        custAlert.show();
      }



    public static void clearRadioTotalValue() {
        // Only resets the in-memory score. The "RadioTotal" and per-question preferences written
        // by fillradioQuiz keep their values.
        iRadioTotalValue = 0;
    }

    public static void SaveDataImageTracker(Activity activity, String UID, String sMediaName) {
        DataProvider dataProvider = new DataProvider(activity);
        String sSql = "";
        // One tracker row is kept per UID. A first call inserts it with the image field name and
        // pending-upload flags. Later calls replace the image name and mark the row edited and not
        // uploaded.
        int iRecordCount = dataProvider.getMaxRecord("Select Count(*) from tbl_ImageTracker where UID = '" + UID + "'");
        if (iRecordCount == 0) {
            sSql = "Insert into tbl_ImageTracker (UID,ImageName,ImageFieldName,ImageFlag,IsDataUpload,IsEdited,IsImageUpload) values ('" + UID + "','" + sMediaName + "','ImageName',1,0,1,0)";
            dataProvider.executeSql(sSql);
        } else {
            sSql = "Update tbl_ImageTracker set ImageName='" + sMediaName + "',IsEdited=1,IsImageUpload=0 where UID = '" + UID + "'";
            dataProvider.executeSql(sSql);
        }
    }

//    Download Image Function

    String folder_main = "AKFDoc";
    /**
     * Rebuilt on every download as the external storage root plus folder_main.
     */
    String sdcard = "";

    /**
     * Hold the rows of the last DownloadImage run. They are replaced each run, not appended to.
     */
    ArrayList<HashMap<String, String>> images_data1 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data2 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data3 = new ArrayList<>();

    /**
     * iTotalImageCount is the row total across the three tables. iImageCount counts the rows
     * processed and is never reset, so it keeps growing across runs.
     */
    int iTotalImageCount = 0;
    int iImageCount = 0;

    public void DownloadImage(Context activity) {
        // Replaces the instance's DataProvider with one for the given Context, which
        // SaveButtonGone and run_this then also use.
        dataProvider = new DataProvider(activity);

        images_data1 = dataProvider.getDynamicVal("select * from tbl_azolla");
        images_data2 = dataProvider.getDynamicVal("select * from tbl_goatshed");
        images_data3 = dataProvider.getDynamicVal("select * from tbl_tracker_goatidentified");

        // The total counts rows, not files, so rows without an ImageName are included even though
        // Downloadfile skips them.
        iTotalImageCount = images_data1.size() + images_data2.size() + images_data3.size();

        // The three tables are processed one after another on the calling thread, and each file
        // finishes writing before the next download begins.
        DownloadImages(images_data1);
        DownloadImages(images_data2);
        DownloadImages(images_data3);


    }

    public void DownloadImages(ArrayList<HashMap<String, String>> images_data) {
        if (images_data != null && images_data.size() > 0) {
            for (int i = 0; i < images_data.size(); i++) {
                // The counter rises for every row, including rows whose image name is missing.
                iImageCount = iImageCount + 1;
                Downloadfile(images_data.get(i).get("ImageName"));

            }
        }
    }

    /**
     * Builds the address from a fixed base plus the image name, streams the response into the
     * Images folder under folder_main on external storage, and logs any failure without throwing.
     * The caller's loop then continues with the next file.
     */
    private void Downloadfile(String str_image_name) {

        if (str_image_name != null && str_image_name.length() > 0) {
            try {
                String downloadedFilename = "http://files.example/datafiles/" + str_image_name;

                URL url = new URL(downloadedFilename);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                InputStream inputStream = new BufferedInputStream(url.openStream());
                sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
                File f1 = new File(sdcard + "/", "Images");
                // A failed mkdirs is only logged. Opening the output file then fails and control
                // reaches the catch.
                if (!f1.exists()) {
                    if (!f1.mkdirs()) {
                        Log.d(folder_main, "Oops! Failed create " + folder_main + " directory");
                    }
                }

                String sImageDir = f1.getPath() + File.separator;
                File target = new File(sImageDir + str_image_name);
                // The canonical path must stay inside the Images folder. A name such as "../x.jpg"
                // fails this check and is refused before any file is created.
                if (!target.getCanonicalPath().startsWith(f1.getCanonicalPath() + File.separator)) {
                    inputStream.close();
                    throw new IOException("Invalid image name: " + str_image_name);
                }
                OutputStream stream = new FileOutputStream(target);
                // The nested finally blocks close the output file first and then the network
                // stream, even when the copy loop throws.
                try {
                    byte[] byteArray = new byte[8192];
                    int bytesRead = 0;
                    while ((bytesRead = inputStream.read(byteArray)) != -1) {
                        stream.write(byteArray, 0, bytesRead);
                    }
                } finally {
                    try {
                        stream.close();
                    } finally {
                        inputStream.close();
                    }
                }

            } catch (Exception e) {
                // Read exception if something went wrong
                Log.e("Error: ", e.getMessage());
            }
        }

    }


    //    change Language string method
    public static Locale myLocale;


    public static void changeLang(String lang, Activity activity) {
        // An empty language code is ignored. Otherwise the code is saved, becomes the JVM default
        // locale, and is applied to the activity's base-context resources, so strings loaded
        // afterwards use it.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        // The choice is stored in "CommonPrefs" before it is applied, so a saved choice survives a
        // restart even if applying it fails.
        saveLocale(lang, activity);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }


    public static void saveLocale(String lang, Activity activity) {
        // Writes to the "CommonPrefs" file, not AKFSharedPreference, so ClearSharedPrefrence
        // leaves the saved language alone.
        String langPref = "Language";
        SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    public static void FillCheckBoxquiz(final String sSelectValue, final LinearLayout llSetCheckbox, final ArrayList<HashMap<String, String>> arrayListAnswer, final TextView tvTextAnswer, Activity activity) {
        llSetCheckbox.removeAllViews();
        if (arrayListAnswer.size() > 0) {
            // A one-element array holds the checked-box count so the anonymous listeners can
            // change it.
            final int[] iFlag = {0};
            final CheckBox ch[] = new CheckBox[arrayListAnswer.size()];
            for (int i = 0; i < arrayListAnswer.size(); i++) {
                ch[i] = new CheckBox(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                ch[i].setLayoutParams(params);
                llSetCheckbox.addView(ch[i]);
                ch[i].setText(arrayListAnswer.get(i).get("AnswerDescription"));
                ch[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                ch[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                ch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                final int iPos = i;
                ch[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ch[iPos].isChecked()) {
                            iFlag[0] = iFlag[0] + 1;
                            // "0" in tvTextAnswer means no answer. Checking a box replaces it with
                            // that box's AnswerID or appends the ID directly. AnswerIDs "1" and
                            // then "3" give "13".
                            if (tvTextAnswer.getText().toString().equals("0")) {
                                tvTextAnswer.setText(arrayListAnswer.get(iPos).get("AnswerID"));
                            } else {
                                tvTextAnswer.setText(tvTextAnswer.getText().toString().concat(arrayListAnswer.get(iPos).get("AnswerID")));
                            }
                        } else {
                            iFlag[0] = iFlag[0] - 1;
                            if (iFlag[0] == 0) {
                                tvTextAnswer.setText("0");
                            } else {
                                // When some boxes stay checked, the answer is rebuilt from scratch
                                // in list order rather than click order, so the string stays
                                // consistent after an uncheck.
                                String sAnswer = "";
                                for (int k = 0; k < ch.length; k++) {
                                    if (ch[k].isChecked()) {
                                        sAnswer = sAnswer.concat(arrayListAnswer.get(k).get("AnswerID"));
                                    }
                                }
                                tvTextAnswer.setText(sAnswer);
                            }
                        }
                    }
                });
            }
        }
    }

    public static int fillradioQuiz(RadioGroup rg_radio, int iFlag, final ArrayList<HashMap<String, String>> arrayListAnswer, final ArrayList<HashMap<String, String>> arrayListQuestion, final TextView tvTextAnswer, Context activity) {
        // Buttons take their IDs from AnswerID, and the one matching iFlag starts checked. The
        // value returned is the score at build time. Later selections change the score through the
        // listener only.
        rg_radio.removeAllViews();
        if (arrayListAnswer.size() > 0) {
            RadioButton[] rb = new RadioButton[arrayListAnswer.size()];
            for (int i = 0; i < arrayListAnswer.size(); i++) {
                rb[i] = new RadioButton(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                rb[i].setLayoutParams(params);
                rg_radio.addView(rb[i]);
                rb[i].setText(arrayListAnswer.get(i).get("AnswerDescription"));
                rb[i].setId(returnIntegerValue(arrayListAnswer.get(i).get("AnswerID")));
                rb[i].setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                rb[i].setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                rb[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen._9ssp));
                rg_radio.setPadding(30, 5, 30, 5);
                if (iFlag == returnIntegerValue(arrayListAnswer.get(i).get("AnswerID"))) {
                    rb[i].setChecked(true);
                }

           }
           rg_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId minus one is used as the index into arrayListAnswer. This requires
                    // AnswerIDs to be 1, 2, 3 … in list order.
                    tvTextAnswer.setText(arrayListAnswer.get(checkedId - 1).get("AnswerID"));
                    // A correct choice adds CorrectAnswerNo to the shared score and stores the
                    // question ID under a per-question key, marking it as scored.
                    if (returnIntegerValue(arrayListAnswer.get(checkedId - 1).get("AnswerID")) == returnIntegerValue(arrayListQuestion.get(0).get("CorrectAnswer"))) {
                        iRadioTotalValue = iRadioTotalValue + returnIntegerValue(arrayListQuestion.get(0).get("CorrectAnswerNo"));
                        Validate.SaveSharepreferenceInt("RadioTotal", iRadioTotalValue);
                        Validate.SaveSharepreferenceInt("QuestionID" + arrayListQuestion.get(0).get("QuestionID"), returnIntegerValue(arrayListQuestion.get(0).get("QuestionID")));
                    } else {
                        // A wrong choice takes the points back only if that per-question marker
                        // shows the question was scored earlier, and then clears the marker. A
                        // score already at 0 is saved without subtracting.
                        if (Validate.RetriveSharepreferenceInt("QuestionID" + arrayListQuestion.get(0).get("QuestionID")) == returnIntegerValue(arrayListQuestion.get(0).get("QuestionID"))) {
                            if (iRadioTotalValue > 0) {
                                iRadioTotalValue = iRadioTotalValue - returnIntegerValue(arrayListQuestion.get(0).get("CorrectAnswerNo"));
                                Validate.SaveSharepreferenceInt("RadioTotal", iRadioTotalValue);
                            } else {
                                Validate.SaveSharepreferenceInt("RadioTotal", iRadioTotalValue);
                            }
                            Validate.SaveSharepreferenceInt("QuestionID" + arrayListQuestion.get(0).get("QuestionID"), 0);
                        }
                    }
                }
            });
        }
        return iRadioTotalValue;
    }

    public static void CustomAlertSaveIntentMove(final Activity activity, String sMessage, final Intent intentNo, final Intent intentYes) {

        // The yes and no buttons each start a different activity, and the current one stays in the
        // back stack. Because tapping outside is disabled, one of the buttons or the back action
        // is needed to leave.
        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_logout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_yes = custAlert.findViewById(R.id.btn_yes);
        Button btn_no = custAlert.findViewById(R.id.btn_no);
        textSavePopUp.setText(sMessage);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(intentYes);
                custAlert.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(intentNo);
                custAlert.dismiss();
            }
        });
        custAlert.show();

    }

    public static void CustomAlertSaveIntentMoveOne(final Activity activity, String sMessage, final Intent intentNo) {

        // Only yes starts an activity, the single intent given. No just closes the dialog.
        final Dialog custAlert = new Dialog(activity);
        custAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);

        View bogusView = inflater.inflate(R.layout.dialog_logout, null, false);

        custAlert.setCanceledOnTouchOutside(false);
        custAlert.setContentView(bogusView);
        custAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textSavePopUp = custAlert.findViewById(R.id.txt_alert_message);
        Button btn_yes = custAlert.findViewById(R.id.btn_yes);
        Button btn_no = custAlert.findViewById(R.id.btn_no);
        textSavePopUp.setText(sMessage);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(intentNo);
                custAlert.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                custAlert.dismiss();
            }
        });
        custAlert.show();

    }


    public static void Cantsave(Button button, String part) {
        if (part.length() > 0) {
            // part is a stored day count. Today's count minus it is the record's age in days:
            // 45000 minus 44980 is 20, under the 31-day window. A non-numeric part reads as 0, so
            // the age is large and the button is hidden.
            long date = Daybetween(getDate()) - returnIntegerValue(part);
            if (date < 31) {
                // Inside the window, and always when part is empty, the button shows unless RoleID
                // is 10 and PSTrackers is 1.
                if (Validate.RetriveSharepreferenceInt("RoleID") != 10) {
                    button.setVisibility(View.VISIBLE);
                }else if (Validate.RetriveSharepreferenceInt("PSTrackers") == 1){
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            if (Validate.RetriveSharepreferenceInt("RoleID") != 10) {
                button.setVisibility(View.VISIBLE);
            }else if (Validate.RetriveSharepreferenceInt("PSTrackers") == 1){
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void fillspinnerYear(Activity activity, Spinner spin_Name) {
        String strCurDate = getCurrentdate();
        String[] str_Date = strCurDate.split("-");
        String sDay = str_Date[0];
        String sMonth = str_Date[1];
        String sYear = str_Date[2];

        // The year list holds the current year and the nine years before it, newest first. The
        // header brings the adapter to 11 entries.
        String VValue[] = new String[10];

        for (int i = 0; i < 10; i++) {
            VValue[i] = String.valueOf(Integer.valueOf(sYear) - i);
        }

        String VVValue[] = new String[VValue.length + 1];
        VVValue[0] = activity.getResources().getString(R.string.select);
        for (int i = 0; i < VValue.length; i++) {
            VVValue[i + 1] = VValue[i];
        }

        ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VVValue);
        spin_Name.setAdapter(a);
    }

    public static void fillspinnerHeaderSelect(Activity activity, Spinner spin_Name, String sTableName, String sValueColoum) {
        // Builds the same adapter as fillspinner: the "select" header at position 0, and an empty
        // adapter when no rows come back.
        DataProvider dataProvider = new DataProvider(activity);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        arrayList = dataProvider.getDynamicVal(sTableName);
        String VValue[] = null;
        if (arrayList != null && arrayList.size() > 0) {
            VValue = new String[arrayList.size() + 1];
            VValue[0] = activity.getResources().getString(R.string.select);
            for (int i = 0; i < arrayList.size(); i++) {
                VValue[i + 1] = arrayList.get(i).get(sValueColoum);
            }
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        } else {
            VValue = new String[0];
            ArrayAdapter a = new ArrayAdapter(activity, R.layout.my_spinner, VValue);
            spin_Name.setAdapter(a);
        }
    }

    public int SaveJsonData(String json, String sPath, String sName) {
        String filename = "";
        int iFlag = 0;
        try {
            // File names combine sName with the getDate_Time stamp, so saves in different seconds
            // get distinct files. Two saves with the same name in the same second go to one path,
            // and the later write replaces the earlier file.
            filename = "Json_" + sName + "_" + getDate_Time() + ".json";
            FileWriter fileWriter = new FileWriter(sPath + "/" + filename);
            try {
                fileWriter.write(json);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
            // 1 means the text was written and the file closed. Any IOException, including a
            // missing sPath directory, returns 0 after logging.
            iFlag = 1;
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
            iFlag = 0;
        }
        return iFlag;
    }

    public String GetJsonData(String path) {
        try {
            File f = new File(path);
            FileInputStream is = new FileInputStream(f);
            // The buffer is sized from available() and filled by a single read call. The bytes are
            // decoded with the platform default charset, and an IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            return json;
        } catch (IOException ex) {
            Log.e("TAG", "Error in Reading: " + ex.getLocalizedMessage());
            return null;
        }
    }

    public boolean isNetworkconn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself both available and connected.
        // It uses the Context this instance was built with.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public void SaveButtonGone(String sTableName, String sColoumName, String sMemberGUID, String sGUID, Button button) {
        // Counts approved rows for this member and key, with the values pasted into the SQL. The
        // button becomes invisible when any exist. This method never makes it visible again.
        String sCountQuery = "Select Count(*) from " + sTableName + " where MemberGUID='" + sMemberGUID + "' and " + sColoumName + "='" + sGUID + "' and IsApproved=1";
        int iCountValue = dataProvider.getMaxRecord(sCountQuery);
        if (iCountValue > 0) {
            button.setVisibility(View.INVISIBLE);
        }
    }

    public String ReturnVersionName() {
        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package. The version code is read, but only the version name
            // is returned.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;

        String versionName = pInfo.versionName;
        return versionName;
    }

    /**
     * Optional minus sign, digits, then an optional dot followed by more digits. "-12.5" matches,
     * while "12.", "+3" and ".5" do not.
     */
    String regex = "-?\\d+(\\.\\d+)?";

    public boolean IsNumeric(String sTxt) {
        return sTxt.matches(regex);
    }

//    change Language string method

    public  void changeLang(Context context,String lang) {
        // Applies the locale first to the given Context's resources and then to the application
        // context's resources. Text loaded through either one then switches. The static variant
        // also saves the choice and sets the JVM default locale, but this one does neither.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(lang);
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context app = context.getApplicationContext();
        resources = app.getResources();
        configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public File getDirectory(String folder_name) {
        // Resolves a subfolder of folder_main on external storage and creates it along with any
        // missing parents. It returns null when creation fails, so callers must check before using
        // the result.
        File file = new File(Environment.getExternalStorageDirectory(), folder_main + File.separator + folder_name);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d(folder_main, "Oops! Failed create " + folder_main + " directory");
                return null;
            }
        }
        return file;
    }


}
