/*
 * Runs a form for one community tracker activity record. onCreate finds the views, applies the
 * stored language and header, fills both spinners from master tables and sets the date to today.
 * It then loads an existing record when CGUID is set. Save runs sCheckValidation first and then
 * either savedata or showAlert. sCGUID is shared by onCreate, showData and savedata, and it is
 * what decides between update and insert. The type spinner's listener shows or hides the
 * other-type row, and validation reads that row's visibility.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.HashMap;

/**
 * Adds or edits one tbl_tracker_community row. The preference CGUID chooses the row: "" starts a
 * new record, any other value loads that row. Save, close and Back return to
 * TrackerCommunityListRVActivity.
 */
public class CommunityTrackerActivity extends AppCompatActivity {
    TextView tv_community_tracker, tv_pashusakhi_name, tvset_pashusakhi_name, tv_activitydate, tvset_activitydate,
            tv_activity_type, tv_other_typeofact, tv_theme, tv_Activity;
    Spinner spinactivity_type, spin_theme;
    EditText et_other_typeofact, et_activity;
    LinearLayout ll_other_typeofact;
    Button btnsave, btnclose;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    /**
     * Read from preferences in onCreate. It is 0 when nothing was stored; then the locale is left
     * as it is, the spinners show plain names and the header shows only the code.
     */
    int iLanguageID = 0;
    /**
     * Stays empty for a new record until savedata inserts it and assigns the generated GUID.
     */
    String sCGUID = "";
    /**
     * Activity type 9 is "other": its free text is saved in TypeActivityOther.
     */
    int iOtherType = 9;
    /**
     * The same string goes to fillspinner, returnID and returnpos, so a change here applies to
     * filling, saving and reloading alike; TrackerType=2 limits the list to these types.
     */
    String sql_type_activity = "select * from mst_activity_type where TrackerType=2";
    /**
     * Shared in the same way by fillspinner, returnID and returnpos for the theme spinner.
     */
    String sql_theme = "select * from mst_theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_tracker);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // This is the same preference file LoginActivity writes RoleID and LanguageID to, and it
        // also carries the location codes and CGUID used below.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        tv_community_tracker = findViewById(R.id.tv_community_tracker);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_activity_type = findViewById(R.id.tv_activity_type);
        spinactivity_type = findViewById(R.id.spinactivity_type);
        ll_other_typeofact = findViewById(R.id.ll_other_typeofact);
        tv_other_typeofact = findViewById(R.id.tv_other_typeofact);
        et_other_typeofact = findViewById(R.id.et_other_typeofact);
        tv_theme = findViewById(R.id.tv_theme);
        spin_theme = findViewById(R.id.spin_theme);
        tv_Activity = findViewById(R.id.tv_Activity);
        et_activity = findViewById(R.id.et_activity);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        // The row starts hidden, and only the type spinner's listener shows it again.
        ll_other_typeofact.setVisibility(View.GONE);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // This must follow the findViewById calls because updateText writes into those views.
        FillLanguage(iLanguageID);
        SetHeader();
        // LanguageID 2 shows the Lang names; any other value shows the plain names.
        if (iLanguageID == 2) {
            Validate.fillspinner(this, spinactivity_type, sql_type_activity, "TypeActivityNameLang");
            Validate.fillspinner(this, spin_theme, sql_theme, "ThemeNameLang");
        } else {
            Validate.fillspinner(this, spinactivity_type, sql_type_activity, "TypeActivityName");
            Validate.fillspinner(this, spin_theme, sql_theme, "ThemeName");
        }
        // The default date of today is overwritten by showData, which runs later in onCreate for
        // an existing record.
        tvset_activitydate.setText(Validate.getCurrentdate());

        spinactivity_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int itypeactivity = Validate.returnID(CommunityTrackerActivity.this, spinactivity_type, sql_type_activity, "mst_activity_type_id");
                // Only the "other" type keeps its free text; any other choice hides and clears it,
                // so a stale value is not saved with it.
                if (itypeactivity == iOtherType) {
                    ll_other_typeofact.setVisibility(View.VISIBLE);
                } else {
                    ll_other_typeofact.setVisibility(View.GONE);
                    et_other_typeofact.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the date view itself; getFragmentManager is the platform
                // fragment manager, not the support one.
                new DatePickerClass(tvset_activitydate).show(getFragmentManager(), "Date Picker");
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is 1 when valid, or the code of the first failing check (2 to 6).
                int value = sCheckValidation();
                if (value == 1) {
                    // The row is written before the alert, so the list opened afterwards already
                    // holds it.
                    savedata();
                    Intent intent = new Intent(CommunityTrackerActivity.this, TrackerCommunityListRVActivity.class);
                    // The list intent is handed to the alert rather than started here.
                    Validate.CustomAlertSaveIntent(CommunityTrackerActivity.this, getResources().getString(R.string.savesuccessfully), intent);
                } else {
                    showAlert(value);
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityTrackerActivity.this, TrackerCommunityListRVActivity.class);
                // finish only marks this screen to close, so the list is started as a new screen
                // on top.
                finish();
                startActivity(intent);
            }
        });

        // A non-empty CGUID loads that record; otherwise the form starts empty.
        sCGUID = sharedPreferences.getString("CGUID", "");
        if (sCGUID.length() > 0) {
            showData(sCGUID);
        } else {
            // A new record passes an empty CreatedOn to Cantsave.
            Validate.Cantsave(btnsave, "");
        }
    }

    /**
     * Checks run in order and the first failing one gives its code; 1 means valid. Each other code
     * matches a branch in showAlert.
     */
    public int sCheckValidation() {
        if (Validate.returnStringValueOfTextView(tvset_activitydate).length() == 0) {
            return 2;
        } else if (spinactivity_type.getSelectedItemPosition() <= 0) {
            return 3;
        } else if (ll_other_typeofact.getVisibility() == View.VISIBLE && Validate.returnStringValueOfEditText(et_other_typeofact).length() == 0) {
            return 4;
        } else if (spin_theme.getSelectedItemPosition() <= 0) {
            return 5;
        } else if (Validate.returnStringValueOfEditText(et_activity).length() == 0) {
            return 6;
        }
        return 1;
    }

    /**
     * Code 1, or any code not listed, shows nothing.
     */
    public void showAlert(int value) {
        if (value == 2) {
            Validate.CustomAlertText(CommunityTrackerActivity.this, tvset_activitydate, getString(R.string.select_activity_date));
        } else if (value == 3) {
            Validate.CustomAlertSpinner(CommunityTrackerActivity.this, spinactivity_type, getString(R.string.selecttypeofactivity));
        } else if (value == 4) {
            Validate.CustomAlertEdit(CommunityTrackerActivity.this, et_other_typeofact, getString(R.string.entertypeactivityOther));
        } else if (value == 5) {
            Validate.CustomAlertSpinner(CommunityTrackerActivity.this, spin_theme, getString(R.string.selecttheme));
        } else if (value == 6) {
            Validate.CustomAlertEdit(CommunityTrackerActivity.this, et_activity, getString(R.string.enteractivitycompleted));
        }
    }

    /**
     * Updates the row of the stored CGUID, or inserts a new row and stores its new CGUID, so a
     * second save from this screen updates that same row.
     */
    public void savedata() {
        ContentValues cv = new ContentValues();
        String sDate = Validate.returnStringValueOfTextView(tvset_activitydate);
        // If no UserID is stored, 0 is used and goes into CreatedBy or UpdatedBy.
        int UserID = sharedPreferences.getInt("UserID", 0);
        // Missing location codes are saved as empty strings.
        cv.put("StateCode", sharedPreferences.getString("StateCode", ""));
        cv.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        cv.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        cv.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        cv.put("PSCode", sharedPreferences.getString("PSCode", ""));
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        // TrackDate is stored as an integer; showData reads it back through returnIntegerValue and
        // convertDate.
        cv.put("TrackDate", Validate.Daybetween(sDate));
        // Month and Year come from the picked date, so the list files the record under that month.
        cv.put("Month", Validate.ReturnMonth(sDate));
        cv.put("Year", Validate.ReturnYear(sDate));
        cv.put("TypeActivity", Validate.returnID(CommunityTrackerActivity.this, spinactivity_type, sql_type_activity, "mst_activity_type_id"));
        cv.put("TypeActivityOther", Validate.returnStringValueOfEditText(et_other_typeofact));
        cv.put("Theme", Validate.returnID(CommunityTrackerActivity.this, spin_theme, sql_theme, "mst_theme_id"));
        cv.put("Activity", Validate.returnStringValueOfEditText(et_activity));
        // Every save, new or edit, sets IsEdited to 1 and resets IsUploaded, Isverified and
        // IsApproved to 0. An edited approved row therefore loses its approval flag.
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        String[] stbGUID = {"CGUID"};
        // On this path CreatedOn and CreatedBy are left out of cv, and only the Updated fields are
        // added.
        if (sCGUID.length() > 0) {
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("UpdatedBy", UserID);
            // The last argument is 1 on this update path and 0 on the insert path below.
            dataProvider.Save(cv, "tbl_tracker_community", stbGUID, new String[]{sCGUID}, 1);
        } else {
            // The GUID is made before Save so that the same value goes into both the row and the
            // key array.
            sCGUID = Validate.random();
            cv.put("CGUID", sCGUID);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy", UserID);
            dataProvider.Save(cv, "tbl_tracker_community", stbGUID, new String[]{sCGUID}, 0);
            editor = sharedPreferences.edit();
            editor.putString("CGUID", sCGUID);
            // commit writes synchronously, so CGUID is stored before the alert and the list screen
            // follow.
            editor.commit();
        }
    }

    /**
     * Fills the form from the row with this CGUID. An approved, non-deleted row hides the save
     * button; otherwise Cantsave decides from CreatedOn.
     */
    public void showData(String GUID) {
        HashMap<String, String> row = new HashMap<>();
        // The GUID is bound as a query argument rather than concatenated into the SQL.
        Cursor cursor = dataProvider.sqLiteDatabase.rawQuery("select * from tbl_tracker_community where CGUID=?", new String[]{GUID});
        // When no row matches, the map stays empty and the form keeps its defaults. Cantsave is
        // then never called, because onCreate calls it only when CGUID is empty.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), Validate.returnStringValue(cursor.getString(i)));
            }
        }
        cursor.close();
        if (row.size() > 0) {
            // Cantsave runs first, so the approved check below can still hide the button whatever
            // Cantsave set.
            Validate.Cantsave(btnsave, row.get("CreatedOn"));
            if (Validate.returnIntegerValue(row.get("IsApproved")) == 1 && Validate.returnIntegerValue(row.get("IsDeleted")) == 0) {
                btnsave.setVisibility(View.INVISIBLE);
            }
            tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(row.get("TrackDate"))));
            et_other_typeofact.setText(row.get("TypeActivityOther"));
            et_activity.setText(row.get("Activity"));
            // Selecting type 9 here makes the listener show the other-type field with the text set
            // above.
            spinactivity_type.setSelection(Validate.returnpos(CommunityTrackerActivity.this, Validate.returnIntegerValue(row.get("TypeActivity")), sql_type_activity, "mst_activity_type_id"));
            // The theme is restored the same way, and returnpos maps the stored id back to a
            // spinner position.
            spin_theme.setSelection(Validate.returnpos(CommunityTrackerActivity.this, Validate.returnIntegerValue(row.get("Theme")), sql_theme, "mst_theme_id"));
        }
    }

    /**
     * Writes the same LanguageID back, switches the locale ("en" for 1, "hi" for 2) and relabels.
     */
    public void FillLanguage(int Lang) {
        // For 0 or any other value neither branch runs, so nothing is written and the locale is
        // unchanged; only updateText runs.
        if (Lang == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Lang);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (Lang == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Lang);
            editor.commit();
            validate.changeLang(this, "hi");
        }
        updateText();
    }

    /**
     * Reloads only the fixed labels; spinner entries and the header value keep the text they were
     * filled with.
     */
    public void updateText() {
        tv_community_tracker.setText(getResources().getString(R.string.community_tracker));
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_activity_type.setText(getResources().getString(R.string.type_of_activity));
        tv_other_typeofact.setText(getResources().getString(R.string.Others));
        tv_theme.setText(getResources().getString(R.string.theme));
        tv_Activity.setText(getResources().getString(R.string.Activity));
    }

    /**
     * Shows "name(code)": PSName for LanguageID 1, PSNameLang for 2.
     */
    private void SetHeader() {
        String psname = "";
        // Example: PSName "ABC " and PSCode "PS01" give "ABC(PS01)". With LanguageID 0, psname
        // stays empty and the header is "(PS01)".
        if (iLanguageID == 1) {
            psname = sharedPreferences.getString("PSName", "").trim();
        } else if (iLanguageID == 2) {
            psname = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_pashusakhi_name.setText(psname + "(" + sharedPreferences.getString("PSCode", "") + ")");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; the list is then started again as a
        // new screen.
        super.onBackPressed();
        Intent intent = new Intent(CommunityTrackerActivity.this, TrackerCommunityListRVActivity.class);
        finish();
        startActivity(intent);
    }
}
