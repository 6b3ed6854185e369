/*
 * Captures and edits one staff-interaction tracker entry in the local table tbl_tracker_staff,
 * then returns to TrackerStaffInteractionRVActivity. onCreate binds the views, applies the stored
 * language and fills the village and activity-type spinners from SQL. When shared preferences hold
 * an SGUID, onCreate loads that record through showData. Picking an activity type rebuilds the
 * activity and theme checkbox lists for that type. Save runs sCheckValidation and reports failures
 * through showAlert(int); otherwise savadata inserts or updates the row by SGUID. A location
 * client is connected in onStart and disconnected in onStop, and it keeps Latitude and Longitude
 * current for the saved row.
 */
package com.zenmevia.akf.Activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own connection callback, failure listener and location listener. The
 * GoogleApiClient built in onCreate and the update request in startLocationUpdates therefore
 * report back into this class.
 */
public class StaffinteractionTracker extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TextView tv_staff_interaction, tv_remark, tvset_do_name, tvset_do_code, tvset_activitydate, tv_do_name, tv_do_code, tv_activitydate, tv_village_staff;
    Spinner spin_village, spinactivity_type;
    EditText et_activitycompleted, et_remarks;
    Button btnsave, btnclose;
    TextView tv_activity_type;
    TextView tv_theme;
    TextView tv_other_topic_typeofact;
    EditText et_other_typeofact;
    LinearLayout ll_activity, ll_theme;
    TableRow tr_cb_activitycompleted, tr_activitycompleted, tr_other_activitycompleted, tr_et_activitycompleted, tr_theme_topic, tr_cb_theme;
    TextView tv_Activity, tv_other_activitycompleted;
    TableRow tr_other_topic_typeofact, tr_other_typeofact;
    /**
     * Latitude and Longitude hold the latest fix from onConnected or onLocationChanged, and
     * savadata writes them into the row. They stay 0.0 if no fix has arrived before saving.
     */
    Double Latitude = 0.0, Longitude = 0.0,dLatitude = 0.0, dLongitude = 0.0;
    ArrayList<HashMap<String, String>> Activity = new ArrayList<>();
    /**
     * Holds the rows of sql_type_activity. Spinner position p maps to row p - 1 because every
     * caller here treats position 0 as no selection.
     */
    ArrayList<HashMap<String, String>> TypeActivity = new ArrayList<>();
    /**
     * These queries are rebuilt each time the selected activity type changes. They feed
     * fillcheckbox for the activity list and the theme list.
     */
    String sql_ll_activity = "", sql_ll_theme = "";
    String sactivity = "";
    String sql_type_activity = "",stheme = "", sql_village = "";
    int iLanguageID = 0;
    /**
     * Location update cadence in milliseconds. INTERVAL requests a fix about every 10000 ms, and
     * FASTEST_INTERVAL accepts fixes as often as every 5000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int Year = 0, Month = 0;
    GPSTracker gps;
    DataProvider dataProvider;
    /**
     * sGUID is read from the SGUID preference near the end of onCreate. The type-selection
     * listener uses it later to find the record being edited, so that record's saved ticks can be
     * restored.
     */
    String sBlockCode = "", sGUID = "";
    int iThemeID = 0;
    Validate validate;
    String sVillageCode = "", sPSCode = "";
    Location mlocation;
    Locale myLocale;
    protected static final String TAG = "LocationOnOff";
    GoogleApiClient mGoogleApiClient;
    Location mCurrentLocation;
    String mLastUpdateTime;
    private LocationRequest mLocationRequest;
    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffinteractionadd);
        dataProvider = new DataProvider(this);
        // This preference file supplies the language, the area codes, UserID and the SGUID of the
        // record being edited. savadata writes a new SGUID back to it.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tvset_do_code = findViewById(R.id.tvset_do_code);
        tvset_do_name = findViewById(R.id.tvset_do_name);
        tv_do_code = findViewById(R.id.tv_do_code);
        tv_do_name = findViewById(R.id.tv_do_name);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_do_name = findViewById(R.id.tv_do_name);
        tv_staff_interaction = findViewById(R.id.tv_staff_interaction);
        tv_do_name = findViewById(R.id.tv_do_name);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_village_staff = findViewById(R.id.tv_village_staff);
        tv_activity_type = findViewById(R.id.tv_activity_type);
        tv_other_topic_typeofact = findViewById(R.id.tv_other_topic_typeofact);
        tv_theme = findViewById(R.id.tv_theme);
        tv_remark = findViewById(R.id.tv_remark);
        tv_other_activitycompleted = findViewById(R.id.tv_other_activitycompleted);
        et_activitycompleted = findViewById(R.id.et_activitycompleted);
        // The holder arrays declared after onCreate are built when the object is constructed,
        // before any view exists, so their slots start as null. These assignments put the real
        // views into slot 0 or 1 before any array reaches fillcheckbox.
        edt_activity[0] = et_activitycompleted;
        tr_other_activitycompleted = findViewById(R.id.tr_other_activitycompleted);
        tr_activity[0] = tr_other_activitycompleted;
        tr_et_activitycompleted = findViewById(R.id.tr_et_activitycompleted);
        tr_activity[1] = tr_et_activitycompleted;
        tr_cb_activitycompleted = findViewById(R.id.tr_cb_activitycompleted);
        tr_cb_theme = findViewById(R.id.tr_cb_theme);
        tr_theme[0] = tr_cb_theme;
        tr_activitycompleted = findViewById(R.id.tr_activitycompleted);
        tr_theme_topic = findViewById(R.id.tr_theme_topic);
        // Every optional row starts hidden. The activity-type listener then shows either the
        // checkbox rows for an ordinary type or the free-text other-type rows for id 999.
        tr_cb_activitycompleted.setVisibility(View.GONE);
        tr_cb_theme.setVisibility(View.GONE);
        tr_activitycompleted.setVisibility(View.GONE);
        tr_other_activitycompleted.setVisibility(View.GONE);
        tr_et_activitycompleted.setVisibility(View.GONE);
        tr_theme_topic.setVisibility(View.GONE);
        tr_cb_theme.setVisibility(View.GONE);
        tv_Activity = findViewById(R.id.tv_Activity);
        tv_other_activitycompleted = findViewById(R.id.tv_other_activitycompleted);
        ll_activity = findViewById(R.id.ll_activity);
        ll_theme = findViewById(R.id.ll_theme);
        et_activitycompleted = findViewById(R.id.et_activitycompleted);
        spin_village = findViewById(R.id.spin_village);
        spinactivity_type = findViewById(R.id.spinactivity_type);
        et_remarks = findViewById(R.id.et_remarks);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tr_other_topic_typeofact = findViewById(R.id.tr_other_topic_typeofact);
        tr_other_typeofact = findViewById(R.id.tr_other_typeofact);
        tr_other_topic_typeofact.setVisibility(View.GONE);
        tr_other_typeofact.setVisibility(View.GONE);
        tr_other_topic_typeofact = findViewById(R.id.tr_other_topic_typeofact);
        tr_other_typeofact = findViewById(R.id.tr_other_typeofact);
        et_other_typeofact = findViewById(R.id.et_other_typeofact);
        // A LanguageID of 1 switches to "en" and 2 switches to "hi" through FillLanguage. Any
        // other value, including the default 0, leaves the locale and the labels unchanged.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        // The date starts as today's date in the display format of Validate.getCurrentdate. The
        // date picker or showData may replace it later.
        tvset_activitydate.setText(Validate.getCurrentdate());
        sBlockCode = sharedPreferences.getString("BlockCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        // Distinct VillageCode values from mapping_ps_village are joined to mst_village to get the
        // names, so only villages that appear in the mapping are offered.
        sql_village = "select m.VillageCode,v.VillageName, v.VillageNameLang from (select distinct VillageCode from mapping_ps_village) as m " +
                "inner join mst_village as v on m.VillageCode = v.VillageCode";
        // Only activity types whose TrackerType is 1 are listed. The same query text is reused to
        // map spinner positions to ids, so it must stay identical everywhere.
        sql_type_activity = "select * from mst_activity_type where TrackerType=1";
        // The client is built here but connected only in onStart, which runs after onCreate.
        // Location callbacks therefore arrive after the views exist.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Shows the enable-location dialog when neither the GPS provider nor the network provider
        // is on. The form opens either way.
        checkLocation();
        // The column shown in each spinner follows the language: VillageName and TypeActivityName
        // for 1, and the Lang columns for 2. Any other language ID leaves both spinners unfilled.
        if (iLanguageID == 1) {
            Validate.fillspinner(this, spin_village, sql_village, "VillageName");
            Validate.fillspinner(this, spinactivity_type, sql_type_activity, "TypeActivityName");
        } else if (iLanguageID == 2) {
            Validate.fillspinner(this, spin_village, sql_village, "VillageNameLang");
            Validate.fillspinner(this, spinactivity_type, sql_type_activity, "TypeActivityNameLang");
        }
        // If the freshly filled spinner already has a real selection, both checkbox lists are
        // built at once with nothing ticked.
        if (spinactivity_type.getSelectedItemPosition() > 0) {
            TypeActivity = dataProvider.getDynamicVal(sql_type_activity);
            sql_ll_activity = "select * from mst_fieldactivity where TypeID='" +
                    Validate.returnIntegerValue(TypeActivity.get(spinactivity_type.getSelectedItemPosition() - 1).get("TypeID")) + "'";
            sql_ll_theme = "select * from mst_theme where TypeID='" + Validate.returnIntegerValue(TypeActivity.get(spinactivity_type.getSelectedItemPosition() - 1).get("TypeID")) + "'";
            fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityName");
            fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeName");
        }

        // Each choice of activity type decides which input rows are visible and rebuilds the
        // checkbox lists for that type's TypeID.
        spinactivity_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int itypeactivity = 0;
                // Position 0 is ignored, so nothing changes until a real type is picked.
                if (position > 0) {
                    // Validate.returnID resolves the selected spinner row to its
                    // mst_activity_type_id. It uses the same query that filled the spinner.
                    itypeactivity = Validate.returnID(StaffinteractionTracker.this, spinactivity_type, sql_type_activity, "mst_activity_type_id");
                    int month = Validate.ReturnMonth(Validate.getCurrentdate());
                    int year = Validate.ReturnYear(Validate.getCurrentdate());
                    String GUID = sharedPreferences.getString("SGUID", "");
                    TypeActivity = dataProvider.getDynamicVal(sql_type_activity);
                    // The row index is position - 1. For example, picking position 3 reads
                    // TypeActivity.get(2) and puts its TypeID into both the activity query and the
                    // theme query.
                    sql_ll_activity = "select * from mst_fieldactivity where TypeID='" +
                            Validate.returnIntegerValue(TypeActivity.get(position - 1).get("TypeID")) + "'";
                    sql_ll_theme = "select * from mst_theme where TypeID='" + Validate.returnIntegerValue(TypeActivity.get(position - 1).get("TypeID")) + "'";
                    // An id of 999 goes to the else branch even when types exist. That branch
                    // hides the checkbox rows and shows the free-text other-type rows instead.
                    if (TypeActivity != null && TypeActivity.size() > 0 && itypeactivity != 999) {
                        tr_activitycompleted.setVisibility(View.VISIBLE);
                        tr_theme_topic.setVisibility(View.VISIBLE);
                        tr_cb_activitycompleted.setVisibility(View.VISIBLE);
                        tr_cb_theme.setVisibility(View.VISIBLE);
                        tr_other_topic_typeofact.setVisibility(View.GONE);
                        tr_other_typeofact.setVisibility(View.GONE);
                        // Clears any other-type text so it is not saved alongside an ordinary
                        // type.
                        et_other_typeofact.setText("");
                        ArrayList<HashMap<String, String>> StrLst = new ArrayList<>();
                        // Looks up the record being edited so its stored Activity and Theme
                        // strings can be passed to fillcheckbox to pre-tick the matching boxes.
                        // When no record exists, both lists are built with nothing ticked.
                        String que1 = "select * from tbl_tracker_staff where SGUID='" + sGUID + "'";
                        StrLst = dataProvider.getDynamicVal(que1);
                        if (StrLst != null && StrLst.size() > 0) {
                            // The checkbox label column follows the same language rule as the
                            // spinners: the Name columns for 1 and the NameLang columns for 2.
                            if (iLanguageID == 1) {
                                if (StrLst.get(0).get("Activity").length() > 0) {
                                    fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, StrLst.get(0).get("Activity"), "ActivityName");
                                } else {
                                    fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityName");
                                }
                                if (StrLst.get(0).get("Theme").length() > 0) {
                                    fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, StrLst.get(0).get("Theme"), "ThemeName");
                                } else {
                                    fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeName");

                                }
                            } else if (iLanguageID == 2) {
                                if (StrLst.get(0).get("Activity").length() > 0) {
                                    fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, StrLst.get(0).get("Activity"), "ActivityNameLang");
                                } else {
                                    fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityNameLang");
                                }
                                if (StrLst.get(0).get("Theme").length() > 0) {
                                    fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, StrLst.get(0).get("Theme"), "ThemeNameLang");
                                } else {
                                    fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeNameLang");

                                }
                            }

                        } else {
                            if (iLanguageID == 1) {
                                fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityName");
                                fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeName");
                            } else if (iLanguageID == 2) {
                                fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityNameLang");
                                fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeNameLang");

                            }
                        }
                    } else {
                        tr_activitycompleted.setVisibility(View.GONE);
                        tr_theme_topic.setVisibility(View.GONE);
                        tr_cb_activitycompleted.setVisibility(View.GONE);
                        tr_cb_theme.setVisibility(View.GONE);
                        // Removing the views drops the boxes of the previous type, so no earlier
                        // ticks remain in the lists that savadata and sCheckValidation read.
                        ll_activity.removeAllViews();
                        ll_theme.removeAllViews();
                        // The free-text other-type rows are shown only for id 999. Any other case
                        // hides them and clears their text.
                        if (itypeactivity == 999) {
                            tr_other_topic_typeofact.setVisibility(View.VISIBLE);
                            tr_other_typeofact.setVisibility(View.VISIBLE);
                        } else {
                            tr_other_topic_typeofact.setVisibility(View.GONE);
                            tr_other_typeofact.setVisibility(View.GONE);
                            et_other_typeofact.setText("");
                        }
                    }
                    if (TypeActivity != null) {
                        int TypeID = Validate.returnIntegerValue(TypeActivity.get(position - 1).get("mst_activity_type_id"));
                        long ActivityDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        SetHeader();

        // Close finishes this screen and opens the list activity as a new start rather than
        // returning through the back stack.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaffinteractionTracker.this, TrackerStaffInteractionRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        // Save writes the record only when sCheckValidation returns 1. On success, a confirmation
        // alert carries the intent to the list screen; any other code is passed to showAlert(int),
        // which shows the matching alert.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TypeActivityID uses the same id lookup as savadata, and Month and Year are taken
                // from today's date rather than the chosen activity date.
                String GUID = sharedPreferences.getString("SGUID", "");
                long ActivityDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
                int TypeActivityID = 0, Month = 0, Year = 0;
                TypeActivityID = Validate.returnID(StaffinteractionTracker.this, spinactivity_type, sql_type_activity, "mst_activity_type_id");
                Month = Validate.ReturnMonth(Validate.getCurrentdate());
                Year = Validate.ReturnYear(Validate.getCurrentdate());
                String CountRec1 = "Select Count(*) from tbl_tracker_staff where TypeActivity=" + TypeActivityID + " and Month =" + Month +
                        " and year =" + Year + " and TrackDate = '" + ActivityDate + "' and VillageCode = '" +
                        Validate.StringreturnID(StaffinteractionTracker.this, spin_village, sql_village, "VillageCode") + "' and IsDeleted=0";
                int sCountRec = dataProvider.getMaxRecord(CountRec1);
                int value = sCheckValidation();
                if (value == 1) {
                    savadata();
                    Intent intent = new Intent(StaffinteractionTracker.this, TrackerStaffInteractionRVActivity.class);
                    Validate.CustomAlertSaveIntent(StaffinteractionTracker.this, getResources().getString(R.string.savesuccessfully), intent);
                } else {
                    showAlert(value);
                }
            }
        });

        // Tapping the date opens DatePickerClass on tvset_activitydate. savadata later converts
        // that text with Validate.Daybetween.
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_activitydate).show(getFragmentManager(), "Date Picker");
            }
        });
        // This runs after the listeners are set. A non-empty SGUID means an existing record is
        // open, and its values overwrite the defaults set above.
        sGUID = sharedPreferences.getString("SGUID", "");
        if (sGUID != null && sGUID.length() > 0) {
            showData(this.sGUID);
        }

    }

    /**
     * These holders are passed together with their list to Validate.FillCheckBoxValue. tr_activity
     * holds the other-activity rows, edt_activity holds that text box and tr_theme holds the theme
     * checkbox row. edt_theme is empty, so no text box goes with the theme list.
     */
    TableRow tr_activity[] = {tr_other_activitycompleted, tr_et_activitycompleted};
    EditText edt_activity[] = {et_activitycompleted};
    TableRow tr_theme[] = {tr_cb_theme};
    EditText edt_theme[] = {};


    /**
     * Runs the query and hands the rows, the saved selection string Items and the label column to
     * Validate.FillCheckBoxValue, which builds the boxes inside ll. An empty result leaves ll
     * untouched.
     */
    public void fillcheckbox(String squery1, LinearLayout ll, TableRow tr[], EditText edt[], String Items, String LabelName) {
        ArrayList<HashMap<String, String>> itemLst = new ArrayList<>();
        itemLst = dataProvider.getDynamicVal(squery1);
        if (itemLst.size() > 0) {
            Validate.FillCheckBoxValue(Items, ll, itemLst, StaffinteractionTracker.this, tr, edt, LabelName);
        }

    }

    /**
     * Assembles one ContentValues row from the area codes in preferences, the spinner ids, the
     * free text, the checkbox selections and the current coordinates. It then inserts or updates
     * tbl_tracker_staff keyed by SGUID.
     */
    public void savadata() {
        String DOCode = "", StateCode = "", DistrictCode = "", BlockCode = "", VillageCode = "";
        int UserID = 0, IsEdited = 1;
        int TypeActivity = 0;
        long CreatedOn = 0, UpdatedOn = 0;
        String UpdatedBy = "";
        ContentValues cv = new ContentValues();
        DOCode = sharedPreferences.getString("DOCode", "");
        StateCode = sharedPreferences.getString("StateCode", "");
        DistrictCode = sharedPreferences.getString("DistrictCode", "");
        BlockCode = sharedPreferences.getString("BlockCode", "");
        TypeActivity = Validate.returnID(StaffinteractionTracker.this, spinactivity_type, sql_type_activity, "mst_activity_type_id");
        VillageCode = Validate.StringreturnID(StaffinteractionTracker.this, spin_village, sql_village, "VillageCode");
        String sRemark = Validate.returnStringValueOfEditText(et_remarks);
        // TrackDate stores the chosen date as the number returned by Validate.Daybetween. Year and
        // Month further down are also derived from this chosen date, not from today.
        long TrackDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
        String TypeActivityOther = et_other_typeofact.getText().toString();
        String ActivityComOther = et_activitycompleted.getText().toString();
        UserID = sharedPreferences.getInt("UserID", 0);
        UpdatedOn = Validate.Daybetween(validate.getDate());
        UpdatedBy = sharedPreferences.getInt("UserID", 0) + "";
        CreatedOn = Validate.Daybetween(validate.getDate());
        cv.put("DOCode", DOCode);
        cv.put("StateCode", StateCode);
        cv.put("DistrictCode", DistrictCode);
        cv.put("BlockCode", BlockCode);
        cv.put("VillageCode", VillageCode);
        // Validate.CheckboxReturnItems turns the ticked boxes of each list into one stored string.
        // showData later feeds that string back to fillcheckbox to restore the ticks.
        cv.put("Activity", Validate.CheckboxReturnItems(ll_activity));
        cv.put("ActivityComother", ActivityComOther);
        cv.put("Theme", Validate.CheckboxReturnItems(ll_theme));
        cv.put("TypeActivity", TypeActivity);
        cv.put("TypeActivityOther", TypeActivityOther);
        cv.put("Remark", sRemark);
        cv.put("TrackDate", TrackDate);
        cv.put("IsEdited", IsEdited);
        // Each save, whether an insert or an update, resets IsUploaded, Isverified, IsApproved and
        // IsDeleted to 0 and sets IsEdited to 1.
        cv.put("IsUploaded", 0);
        cv.put("Longitude", this.Longitude);
        cv.put("Latitude", this.Latitude);
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        cv.put("IsDeleted", 0);
        // The SGUID preference decides the mode. A non-empty value updates the row with that SGUID
        // (flag 1) and stamps UpdatedOn and UpdatedBy; an empty value inserts a new row (flag 0).
        String GUID = sharedPreferences.getString("SGUID", "");
        String[] Guid1 = {GUID};
        String[] stbGUID = {"SGUID"};
        if (GUID.length() > 0 && GUID != null) {
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdatedBy);
            dataProvider.Save(cv, "tbl_tracker_staff", stbGUID, Guid1, 1);

        } else {
            // The new random SGUID is written both to the row and to preferences. A second save
            // from this screen therefore updates the same row instead of inserting another one.
            String temp = Validate.random();
            cv.put("SGUID", temp);
            cv.put("CreatedBy", UserID);
            cv.put("CreatedOn", CreatedOn);
            dataProvider.Save(cv, "tbl_tracker_staff", stbGUID, Guid1, 0);
            editor = sharedPreferences.edit();
            editor.putString("SGUID", temp);
            editor.commit();
        }
    }


    /**
     * Loads the rows matching this SGUID into the form. Spinner positions are recovered from the
     * stored ids, and the checkbox lists are rebuilt with the saved ticks.
     */
    public void showData(String GUID) {
        ArrayList<HashMap<String, String>> staffLst = new ArrayList<>();
        String squery1 = "select * from tbl_tracker_staff where SGUID='" + GUID + "'";
        staffLst = dataProvider.getDynamicVal(squery1);

        if (staffLst != null && staffLst.size() > 0) {
            for (int i = 0; i < staffLst.size(); i++) {
                // Save is hidden once the record has IsApproved=1 and IsDeleted=0.
                // Validate.Cantsave then receives CreatedOn and may change the button's state
                // again.
                String squery = "Select Count(*) from tbl_tracker_staff where SGUID='" + GUID + "' and IsApproved=1 and IsDeleted=0";
                int scount = dataProvider.getMaxRecord(squery);
                if (scount > 0) {
                    btnsave.setVisibility(View.INVISIBLE);
                } else {
                    btnsave.setVisibility(View.VISIBLE);
                }
                Validate.Cantsave(btnsave, staffLst.get(i).get("CreatedOn"));
                // The stored TrackDate number is turned back into display text with
                // Validate.convertDate, the inverse direction of the Daybetween call in savadata.
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(staffLst.get(i).get("TrackDate"))));
                et_remarks.setText(staffLst.get(i).get("Remark"));
                et_other_typeofact.setText(staffLst.get(i).get("TypeActivityOther"));
                // Validate.returnpos maps a stored id back to a position in the spinner filled
                // from the same query. The village code goes through Validate.returnIntegerValue
                // first.
                int iTypeCompletes = Validate.returnpos(StaffinteractionTracker.this, Validate.returnIntegerValue(staffLst.get(i).get("TypeActivity")), sql_type_activity, "mst_activity_type_id");
                spinactivity_type.setSelection(iTypeCompletes);
                int iVillagePos = Validate.returnpos(StaffinteractionTracker.this, Validate.returnIntegerValue(staffLst.get(i).get("VillageCode")), sql_village, "VillageCode");
                spin_village.setSelection(iVillagePos);
                et_activitycompleted.setText(staffLst.get(i).get("ActivityComother"));
                // The queries are rebuilt from the selection just applied, again reading row
                // position - 1. The checkbox lists therefore match the record's saved activity
                // type.
                TypeActivity = dataProvider.getDynamicVal(sql_type_activity);
                sql_ll_activity = "select * from mst_fieldactivity where TypeID='" +
                        Validate.returnIntegerValue(TypeActivity.get(spinactivity_type.getSelectedItemPosition() - 1).get("TypeID")) + "'";
                sql_ll_theme = "select * from mst_theme where TypeID='" + Validate.returnIntegerValue(TypeActivity.get(spinactivity_type.getSelectedItemPosition() - 1).get("TypeID")) + "'";
                if (iLanguageID == 1) {
                    if (staffLst.get(i).get("Activity").length() > 0) {
                        fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, staffLst.get(i).get("Activity"), "ActivityName");
                    } else {
                        fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityName");
                    }
                    if (staffLst.get(i).get("Theme").length() > 0) {
                        fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, staffLst.get(i).get("Theme"), "ThemeName");
                    } else {
                        fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeName");

                    }
                }
                if (iLanguageID == 2) {
                    if (staffLst.get(i).get("Activity").length() > 0) {
                        fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, staffLst.get(i).get("Activity"), "ActivityNameLang");
                    } else {
                        fillcheckbox(sql_ll_activity, ll_activity, tr_activity, edt_activity, "", "ActivityNameLang");
                    }
                    if (staffLst.get(i).get("Theme").length() > 0) {
                        fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, staffLst.get(i).get("Theme"), "ThemeNameLang");
                    } else {
                        fillcheckbox(sql_ll_theme, ll_theme, tr_theme, edt_theme, "", "ThemeNameLang");

                    }
                }

            }
        }
    }

    /**
     * Persists the LanguageID, switches the locale through validate.changeLang and relabels the
     * screen through updateText. Only the values 1 and 2 do anything.
     */
    public void FillLanguage(int Lang) {

        if (Lang == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Lang);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (Lang == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Lang);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }

    }

    /**
     * Returns without changes for an empty code. Otherwise it sets the process default locale,
     * updates the base context's resource configuration, stores the code under "Language" in
     * CommonPrefs and relabels the screen.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();

    }

    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Reloads each label from resources so it follows the locale that is now active. It must run
     * after every locale switch, or the labels keep the old language.
     */
    public void updateText() {
        tv_staff_interaction.setText(getResources().getString(R.string.staff_interaction_heading));
        tv_do_name.setText(getResources().getString(R.string.do_name));
        tv_do_code.setText(getResources().getString(R.string.do_code));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_village_staff.setText(getResources().getString(R.string.village));
        tv_activity_type.setText(getResources().getString(R.string.type_of_activity));
        tv_other_topic_typeofact.setText(getResources().getString(R.string.Others));

        tv_theme.setText(getResources().getString(R.string.theme));
        tv_remark.setText(getResources().getString(R.string.remark));

    }

    /**
     * Fills the header from mst_do through dataProvider.getRecord. The code is shown only when it
     * is non-empty, and the name column follows the language ID, with 1 for DOName and 2 for
     * DONameLang.
     */
    private void SetHeader() {
        String strDOCode = "";

        String strDOCodeqry = "select DOCode from mst_do";
        strDOCode = dataProvider.getRecord(strDOCodeqry);

        String strDONameqry = "select DOName from mst_do";
        String strDOLname = dataProvider.getRecord(strDONameqry);

        String strDONameLang = "select DONameLang from mst_do";
        String strDOLangName = dataProvider.getRecord(strDONameLang);

        if (strDOCode.length() > 0) {
            tvset_do_code.setText(strDOCode);
        }
        if (iLanguageID == 1) {
            tvset_do_name.setText(strDOLname);
        } else if (iLanguageID == 2) {
            tvset_do_name.setText(strDOLangName);

        }
    }

    /**
     * Creates a GPSTracker and shows its settings prompt when it reports that no location can be
     * obtained.
     */
    public void getLocation() {
        gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    /**
     * Returns the first failing check in a fixed order: date empty 2, no village 3, no type 5,
     * activity checkboxes 4, other-activity text 8, other-type text 9, theme checkboxes 6. It
     * returns 1 when every check passes or when an exception is caught.
     */
    public int sCheckValidation() {
        Boolean isChecked = Validate.isChecked(Validate.CheckboxReturnItems(ll_activity));
        Boolean istheme = Validate.isChecked(Validate.CheckboxReturnItems(ll_theme));

        try {
            if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            } else if ((spin_village.getSelectedItemPosition() == 0)) {
                return 3;
            } else if ((spinactivity_type.getSelectedItemPosition() == 0)) {
                return 5;
            } else if (isChecked && tr_cb_activitycompleted.getVisibility() == View.VISIBLE) {
                return 4;
            } else if (tr_et_activitycompleted.getVisibility() == View.VISIBLE && et_activitycompleted.getText().toString().length() == 0) {
                return 8;
            } else if (tr_other_typeofact.getVisibility() == View.VISIBLE && et_other_typeofact.getText().toString().length() == 0) {
                return 9;
            } else if (istheme && tr_cb_theme.getVisibility() == View.VISIBLE) {
                return 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Maps each code from sCheckValidation to an alert tied to the field concerned. Codes outside
     * 2 to 10, including 1, show nothing.
     */
    public void showAlert(int value) {
        if (value == 2) {
            Validate.CustomAlertText(StaffinteractionTracker.this, tvset_activitydate, getResources().getString(R.string.selectactivity));
        } else if (value == 3) {
            Validate.CustomAlertSpinner(StaffinteractionTracker.this, spin_village, getString(R.string.selvillage));
        } else if (value == 4) {
            Validate.CustomAlertSave(StaffinteractionTracker.this, getResources().getString(R.string.selectactivitycompleted));
        } else if (value == 5) {
            Validate.CustomAlertSpinner(StaffinteractionTracker.this, spinactivity_type, getString(R.string.selecttypeofactivity));
        } else if (value == 6) {
            Validate.CustomAlertSave(StaffinteractionTracker.this, getString(R.string.selecttheme));
        } else if (value == 7) {
            Validate.CustomAlertEdit(StaffinteractionTracker.this, et_remarks, getResources().getString(R.string.enterremark));
        } else if (value == 8) {
            Validate.CustomAlertEdit(StaffinteractionTracker.this, et_activitycompleted, getResources().getString(R.string.enteractivitycompleted));
        } else if (value == 9) {
            Validate.CustomAlertEdit(StaffinteractionTracker.this, et_other_typeofact, getResources().getString(R.string.entertypeactivityOther));
        }else if (value == 10) {
            getLocation();
        }

    }

    /**
     * Back navigation behaves like Close: it finishes this screen and starts the list activity
     * fresh.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, TrackerStaffInteractionRVActivity.class);
        finish();
        startActivity(i);
    }


    /**
     * Each new fix overwrites Latitude and Longitude, so savadata stores the newest position. A
     * toast echoes the coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
        Toast.makeText(this, "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude()), Toast.LENGTH_SHORT).show();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Returns without requesting updates when neither fine nor coarse location permission is
     * granted. Otherwise it starts updates and seeds the coordinates from the last known location,
     * if one exists.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
        mlocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mlocation == null) {
            startLocationUpdates();
        }
        if (mlocation != null) {
            Latitude = mlocation.getLatitude();
            Longitude = mlocation.getLongitude();
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reconnects right away after a suspension so location updates resume.
     */
    @Override
    public void onConnectionSuspended(int i) {

        Log.i(TAG, "Connection Suspended");
        mGoogleApiClient.connect();
    }

    /**
     * A failed connection is only logged. Latitude and Longitude keep their last values, or 0.0 if
     * no fix ever arrived.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    /**
     * Requests high-accuracy updates at the INTERVAL and FASTEST_INTERVAL cadence, delivered to
     * onLocationChanged. The request is skipped silently when neither permission is granted.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        Log.d("reque", "--->>>>");
    }

    /**
     * Connecting here, after onCreate has built the client, triggers onConnected, which starts the
     * location updates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnecting while the screen is hidden stops the client and its location updates.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Shows the settings dialog when location is off and returns the current provider state.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * This no-argument overload is separate from showAlert(int). Its positive button opens the
     * system location settings, and Cancel only closes the dialog.
     */
    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        dialog.show();
    }

    /**
     * Reports location as on when either the GPS provider or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

}
