/*
 * Records or edits one household's azolla entry. onCreate binds the views and fills each spinner
 * from mst_common for the current language. If the shared preference AzollaGUID is set, showData
 * loads that tbl_azolla row into the form. Save runs sCheckValidation, which returns 1 or an error
 * code that showAlert(int) turns into a message; on 1, savedata writes a row built from the form
 * plus codes held in shared preferences. A captured or picked photo is stamped and written under
 * the external Images folder, and the file name shown in tv_image_name is both what gets saved and
 * what the thumbnail reads back.
 */
package com.zenmevia.akf.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The three listener interfaces tie the activity to mGoogleApiClient: the connection callbacks
 * start fused location updates once connected, and each update lands in onLocationChanged, which
 * overwrites Latitude and Longitude before savedata reads them.
 */
public class HHAzollaActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    ImageView btn_goatshed, btn_azolla, btn_feeder, btn_saltbricks, btn_deworming,
            btn_kglg, btn_vaccination, btn_castration, btn_breedimprovement
            , btn_hhfeedmixer, btn_herbalmedicine;

    /**
     * The "AKFSharedPreference" store carries the screen's context: member, household and area
     * codes, DOCode, UserID, LanguageID and AzollaGUID. editor is reassigned before each batch of
     * writes and committed at once.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Spinner spin_polytheneprovided,spin_seed_get, spin_seedprovided, spin_medium_of_cultivation, spin_azolla_planted;
    EditText et_medium_of_cultivation_other;

    TextView tvset_activitydate, tvset_dateofCcltivation,tv_HHAzolla,
            tv_activitydate, tv_goats_rearer_name, tv_village,tv_seedprovided,
            tv_dateofCcltivation, tv_polytheneprovided, tv_husband_name, tv_Household_code, tv_medium_of_cultivation,
            tv_other,tv_take_photo_azolla;
    TextView tvset_goats_rearer_name, tvset_village, tvset_husband_name, tvset_household_code;

    Button btnsave,btnclose;
    String sql1 = "select * from mst_common where Flag = 1";

    /**
     * iLanguageID is read from preferences in onCreate and appended to every mst_common query.
     * iLValue is set to 1 after the first locale change, so changeLang switches the locale only
     * once per activity instance.
     */
    int iLanguageID = 0, iLValue = 0;
    private Locale myLocale;

    Validate validate;

    /**
     * The spinner queries are kept as fields so that savedata and showData can map a spinner
     * position to a stored ID with the same query that filled the spinner. sSeed_Get is rebuilt
     * whenever the azolla-planted choice changes, and savedata reads the version in force at that
     * moment.
     */
    String sQuery_polyprovided = "", sAzolla_Planted = "", sSeed_Get = "", sQuery_Seedprovided = "",
            sQuery_mediumcultivation = "";

    TableRow tbl_et_medium_of_cultivation_other, tbl_medium_of_cultivation_other,
            tbl_polytheneprovided, tbl_spin_polytheneprovided,tbl_seed_get,tbl_spin_seed_get;

    // Image
    ImageView imgPreview, img_thumbnail;
    private Uri fileUri;
    /**
     * imagename is the file name that rotateImage writes the stamped bitmap to, and iImagePath is
     * the Images directory with a trailing separator; getOutputMediaFile and the gallery branch of
     * onActivityResult both overwrite them.
     */
    String iImagePath, imagename = "", sdcard = "";
    String picturePath;
    /**
     * sPrevImageName keeps the name shown before a capture, because getOutputMediaFile writes a
     * new name into tv_image_name before the camera runs; a failed or cancelled capture puts the
     * old one back.
     */
    String sPrevImageName = "";
    File destination, Aftercrop;
    String destinationPath, folder_main = "AKFDoc";
    Dialog ImagePopup;
    TextView tv_image_name;
    ImageView btn_takepicture;
    /**
     * Request codes: 100 marks a camera capture, RESULT_LOAD_IMG (1) a gallery pick and PIC_CROP
     * (2) a crop. onActivityResult first routes on whether btn_takepicture is activated and only
     * then on the request code.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;

    // GPSTracker class
    GPSTracker gps;
    /**
     * Both start at 0.0, and savedata stores whatever they hold at save time, so a record saved
     * before any fix carries 0.0, 0.0.
     */
    Double Latitude = 0.0, Longitude = 0.0;

    Global global;
    DataProvider dataProvider;
    /**
     * iAzollaPlanted is 0 until the azolla-planted listener sees row ID 1 or 2. sCheckValidation
     * asks for the polythene choice only when it is 1.
     */
    int iAzollaPlanted=0,iSeedProvided=0;

    /**
     * azolla_data stays an empty list for a new record and holds the loaded rows after showData.
     * The azolla-planted listener uses its first row to reselect SeedGet after it refills the
     * seed-get spinner.
     */
    ArrayList<HashMap<String, String>> azolla_data = new ArrayList<HashMap<String, String>>();

    String sDOCode = "";

    Bitmap thePic2;
    /**
     * imageOfClient gates the thumbnail refresh in the gallery crop branch of onActivityResult and
     * is set back to false after each use there.
     */
    Boolean imageOfClient;
    private static int RESULT_LOAD_IMG = 1;
    BitmapFactory.Options o2;
    private static int PIC_CROP = 2;
    protected static final String TAG = "LocationOnOff";
    private LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Intervals are in milliseconds: 1000 * 10 gives 10000 ms between requested updates, and 1000
     * * 5 caps the fastest accepted rate at one update per 5000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    Location mlocation;
    private LocationManager mLocationManager;
    private String browseuri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_hhazolla);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tvset_dateofCcltivation = findViewById(R.id.tvset_dateofCcltivation);
        tv_HHAzolla=findViewById(R.id.tv_HHAzolla);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_dateofCcltivation = findViewById(R.id.tv_dateofCcltivation);
        tv_polytheneprovided = findViewById(R.id.tv_polytheneprovided);
        tv_seedprovided = findViewById(R.id.tv_seedprovided);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        spin_polytheneprovided = findViewById(R.id.spin_polytheneprovided);
        spin_seedprovided = findViewById(R.id.spin_seedprovided);
        spin_medium_of_cultivation = findViewById(R.id.spin_medium_of_cultivation);
        spin_azolla_planted = findViewById(R.id.spin_azolla_planted);
        spin_seed_get = findViewById(R.id.spin_seed_get);
        et_medium_of_cultivation_other = findViewById(R.id.et_medium_of_cultivation_other);
        tbl_medium_of_cultivation_other = findViewById(R.id.tbl_medium_of_cultivation_other);
        tbl_et_medium_of_cultivation_other = findViewById(R.id.tbl_et_medium_of_cultivation_other);
        tbl_polytheneprovided = findViewById(R.id.tbl_polytheneprovided);
        tbl_spin_polytheneprovided = findViewById(R.id.tbl_spin_polytheneprovided);
        tbl_seed_get=findViewById(R.id.tbl_seed_get);
        tbl_spin_seed_get=findViewById(R.id.tbl_spin_seed_get);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);


        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);

        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_medium_of_cultivation = findViewById(R.id.tv_medium_of_cultivation);
        tv_other = findViewById(R.id.tv_other);
        tv_take_photo_azolla = findViewById(R.id.tv_take_photo_azolla);
        tv_image_name = findViewById(R.id.tv_image_name);
        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail = findViewById(R.id.img_thumbnail);


        // The "other" text rows and the polythene rows start hidden; the spinner listeners and
        // showData reveal them only for the choices that need them.
        tbl_medium_of_cultivation_other.setVisibility(View.GONE);
        tbl_et_medium_of_cultivation_other.setVisibility(View.GONE);
        tbl_polytheneprovided.setVisibility(View.GONE);
        tbl_spin_polytheneprovided.setVisibility(View.GONE);


        // The client is only built here. onStart connects it and onStop disconnects it, and
        // onConnected then starts the updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // checkLocation shows the enable-location dialog when neither the GPS nor the network
        // provider is on; its boolean result is not used here.
        checkLocation();
        // LanguageID defaults to 0, which matches neither branch of FillLanguage, so with no
        // stored choice the current locale stays as it is.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        // New entries default to today's date; showData later replaces it when an existing record
        // is opened.
        tvset_activitydate.setText(Validate.getCurrentdate());
        // At this point tv_image_name is still empty for a new entry, so the path is the bare
        // Images directory, decodeFile returns null and the thumbnail is left unchanged.
        ImageThumbnail(tv_image_name);

        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertChooseImage(getResources().getString(R.string.choose_option));

            }
        });
        // Tapping the thumbnail or the file name opens the larger preview for the file currently
        // named in tv_image_name.
        img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagename = tv_image_name.getText().toString();
                Image(tv_image_name);
            }
        });
        tv_image_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagename = tv_image_name.getText().toString();
                Image(tv_image_name);
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs before startActivity, so this form leaves the back stack and the
                // list screen takes its place.
                Intent intent = new Intent(HHAzollaActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Any code other than 1 is an error code; showAlert(int) turns it into the matching
               // message, and no row is written.
               int Code = sCheckValidation();
                if (Code != 1) {
                    showAlert(Code);
                } else {
                    // savedata runs before the success dialog is built, so the row (and, for a new
                    // record, the AzollaGUID preference) already exists when the dialog leads back
                    // to the list.
                    savedata();
                    Intent i = new Intent(HHAzollaActivity.this, HHAzollaRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHAzollaActivity.this, getResources().getString(R.string.savesuccessfully), i);
                }
            }
        });

        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerClass is given the TextView itself, so the chosen date is written
                // straight into the field that savedata later reads.
                DatePickerClass newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_dateofCcltivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass newFragment = new DatePickerClass(tvset_dateofCcltivation);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // DOCode becomes part of each generated image file name, as in IMG_ plus the DOCode plus
        // the timestamp.
        sDOCode = sharedPreferences.getString("DOCode", "");

        // The polythene and seed-provided spinners share the Flag=1 list. The seed-get query set
        // here is only the starting value; the azolla-planted listener and showData replace it.
        sQuery_polyprovided = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID + " order by ID asc";
        sAzolla_Planted = "select * from mst_common where Flag=142 and LanguageID=" + iLanguageID + " order by ID asc";
        sSeed_Get = "select * from mst_common where Flag=132 and LanguageID=" + iLanguageID + " order by ID asc";
        sQuery_Seedprovided = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID + " order by ID asc";
        sQuery_mediumcultivation = "select * from mst_common where Flag=131 and LanguageID=" + iLanguageID + " order by ID asc";

        // The listeners read query rows at index i - 1 and validation treats position 0 as no
        // choice, so row k of each query sits at spinner position k + 1.
        Validate.fillspinner(this, spin_polytheneprovided, sQuery_polyprovided, "Value");
        Validate.fillspinner(this, spin_seedprovided, sQuery_Seedprovided, "Value");
        Validate.fillspinner(this, spin_medium_of_cultivation, sQuery_mediumcultivation, "Value");
        Validate.fillspinner(this, spin_azolla_planted, sAzolla_Planted, "Value");
        Validate.fillspinner(this, spin_seed_get, sSeed_Get, "Value");

        // The listener reruns the azolla-planted query to find the ID under the new position; for
        // example, position 2 reads row 1. That ID chooses which seed-get list is loaded, whether
        // the polythene rows are shown, and the value of iAzollaPlanted.
        spin_azolla_planted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    ArrayList<HashMap<String, String>> spindata = new ArrayList<>();
                    String sSpinQuery = "";

                    sSpinQuery = sAzolla_Planted;

                    spindata = dataProvider.getDynamicVal(sSpinQuery);

                    if (spindata != null && spindata.size() > 0) {
                        // ID 1 loads the Flag=132 seed-get list and shows the polythene question,
                        // which validation code 4 then requires.
                        if (Validate.returnIntegerValue(spindata.get(i - 1).get("ID")) == 1) {
                            sSeed_Get = "select * from mst_common where Flag=132 and LanguageID=" + iLanguageID + " order by ID asc";
                            iAzollaPlanted=1;
                            tbl_polytheneprovided.setVisibility(View.VISIBLE);
                            tbl_spin_polytheneprovided.setVisibility(View.VISIBLE);
                        } else if (Validate.returnIntegerValue(spindata.get(i - 1).get("ID")) == 2) {
                            sSeed_Get = "select * from mst_common where Flag=143 and LanguageID=" + iLanguageID + " order by ID asc";
                            iAzollaPlanted=2;
                            tbl_polytheneprovided.setVisibility(View.GONE);
                            tbl_spin_polytheneprovided.setVisibility(View.GONE);
                            spin_polytheneprovided.setSelection(0);

                        }
                        // The seed-get spinner is refilled every time, so any earlier seed-get
                        // choice is lost; in edit mode the stored SeedGet is then looked up in the
                        // new list with returnpos.
                        Validate.fillspinner(HHAzollaActivity.this, spin_seed_get, sSeed_Get, "Value");
                        if (azolla_data != null && azolla_data.size() > 0) {
                            spin_seed_get.setSelection(Validate.returnpos(HHAzollaActivity.this, Validate.returnIntegerValue(azolla_data.get(0).get("SeedGet")), sSeed_Get, "ID"));

                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The medium listener uses the same i - 1 lookup. Row ID 99 reveals the free-text rows
        // that validation code 9 checks.
        spin_medium_of_cultivation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    ArrayList<HashMap<String, String>> spindata = new ArrayList<>();
                    String sSpinQuery = "";

                    sSpinQuery = sQuery_mediumcultivation;

                    spindata = dataProvider.getDynamicVal(sSpinQuery);

                    if (spindata != null && spindata.size() > 0) {
                        if (Validate.returnIntegerValue(spindata.get(i - 1).get("ID")) == 99) {
                            tbl_medium_of_cultivation_other.setVisibility(View.VISIBLE);
                            tbl_et_medium_of_cultivation_other.setVisibility(View.VISIBLE);

                        } else {
                            tbl_medium_of_cultivation_other.setVisibility(View.GONE);
                            tbl_et_medium_of_cultivation_other.setVisibility(View.GONE);
                            // Any other ID clears the text as well as hiding it, so text typed for
                            // an earlier choice is not saved with the new one.
                            et_medium_of_cultivation_other.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A non-empty AzollaGUID means an existing record is being edited; the list screen or an
        // earlier savedata call sets it.
        String sAzolla_GUID=sharedPreferences.getString("AzollaGUID","");

        if (sAzolla_GUID!=null && sAzolla_GUID.length()>0){
            showData(sAzolla_GUID);
        }
        // The header is filled from preferences whether or not a record was loaded, and then a
        // first location fix is read through GPSTracker.
        SetHeader();
        getLocation();
    }

    private void SetHeader() {

            // The header reads VillageCodeTemp, while savedata stores the VillageCode key, so the
            // two can refer to different preference entries.
            String memberName = sharedPreferences.getString("Membername", "");
            memberName = memberName.trim();

        String husbandname = sharedPreferences.getString("HusbandName", "");
        husbandname = husbandname.trim();

        String villagecode = sharedPreferences.getString("VillageCodeTemp", "");
        String query = "";
        // LanguageID 1 reads the VillageName column and 2 reads VillageNameLang; any other value
        // leaves the query as an empty string.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            query = "Select VillageName from mst_village where VillageCode='" + villagecode + "'";
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            query = "Select VillageNameLang from mst_village where VillageCode='" + villagecode + "'";
        }
        String Village_name = Validate.ReturnName(this, query);
        Village_name = Village_name.trim();
        String household_code = sharedPreferences.getString("HouseholdCode", "");

        // The member name is shown with the household code in parentheses after it, and the code
        // also appears alone in its own field.
        tvset_goats_rearer_name.setText(memberName + " " + "(" + household_code + ")");

        tvset_husband_name.setText(husbandname);
        tvset_village.setText(Village_name);
        tvset_household_code.setText(household_code);
    }

    /**
     * Builds a row from the form, the preference codes and the current coordinates, then writes it
     * to tbl_azolla. Dates go through Validate.Daybetween and spinner positions are mapped to IDs
     * with returnID against the same queries used to fill the spinners; showData turns them back
     * with convertDate and returnpos.
     */
    public void savedata() {
        ContentValues cv = new ContentValues();
        String VillageName_Sel = sharedPreferences.getString("VillageCode", "");
        cv.put("StateCode", sharedPreferences.getString("StateCode", ""));
        cv.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        cv.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        cv.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        cv.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));

        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("IsDeleted", 0);
        cv.put("WGRGGUID", "");
        cv.put("MemberGUID", sharedPreferences.getString("MemberGUID",""));
        cv.put("PSCode", sharedPreferences.getString("PSCode", ""));
        cv.put("GRCode", sharedPreferences.getString("GRCode", ""));
        cv.put("ActivityDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("CultivationDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_dateofCcltivation)));
        cv.put("Polythene_YN", Validate.returnID(HHAzollaActivity.this, spin_polytheneprovided, sQuery_polyprovided, "ID"));
        cv.put("Seed_YN", Validate.returnID(HHAzollaActivity.this, spin_seedprovided, sQuery_Seedprovided, "ID"));
        cv.put("MediumCultiivation", Validate.returnID(HHAzollaActivity.this, spin_medium_of_cultivation, sQuery_mediumcultivation, "ID"));
        cv.put("AzollaPlanted", Validate.returnID(HHAzollaActivity.this, spin_azolla_planted, sAzolla_Planted, "ID"));
        // sSeed_Get is whichever list the azolla-planted choice last loaded, so the stored ID
        // comes from the list that is on screen.
        cv.put("SeedGet", Validate.returnID(HHAzollaActivity.this, spin_seed_get, sSeed_Get, "ID"));
        cv.put("MediumCultiivationOther", Validate.returnStringValueOfEditText(et_medium_of_cultivation_other));
        cv.put("ImageName", Validate.returnStringValueOfTextView(tv_image_name));
        // Year and Month come from the activity date text, not from the current date.
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Latitude", Latitude);
        cv.put("Longitude", Longitude);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);

        // Value is read before the new-record branch creates a GUID, so on that path it still
        // holds the empty string.
        String[] Key = {"AzollaGUID"};
        String[] Value = {sharedPreferences.getString("AzollaGUID","")};

        // An existing GUID takes the edit path: it sets UpdatedOn and UpdatedBy and passes 1 to
        // Save with the AzollaGUID key.
        if (sharedPreferences.getString("AzollaGUID","")!=null && sharedPreferences.getString("AzollaGUID","").length()>0){
            cv.put("AzollaGUID", sharedPreferences.getString("AzollaGUID",""));
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("UpdatedBy",sharedPreferences.getInt("UserID",0));

            dataProvider.Save(cv, "tbl_azolla", Key, Value, 1);
        }else {
            // A new GUID is committed to preferences before the insert, so any later save from
            // this screen takes the edit path and updates the same row; this branch passes 0 to
            // Save.
            String sGUID = Validate.random();
            editor=sharedPreferences.edit();
            editor.putString("AzollaGUID",sGUID);
            editor.commit();
            cv.put("AzollaGUID",sGUID);
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("CreatedBy",sharedPreferences.getInt("UserID",0));
            cv.put("IsUploaded",0);

            dataProvider.Save(cv, "tbl_azolla", Key, Value, 0);
        }

    }

    /**
     * Loads the rows that share AzollaGUID and copies each one into the form. For each row it
     * applies the save-button rules, rebuilds the seed-get list for the stored AzollaPlanted value
     * before selecting SeedGet, sets the dates and spinners, and toggles the other-text rows. When
     * nothing matches, the form keeps its defaults and the thumbnail is not refreshed.
     */
    public void showData(String AzollaGUID) {
        String qry = "select * from tbl_azolla where AzollaGUID='" + AzollaGUID + "'";
        azolla_data = dataProvider.getDynamicVal(qry);

        if (azolla_data != null && azolla_data.size() > 0) {
            for (int i = 0; i < azolla_data.size(); i++) {
                // Validate.Cantsave is given the row's CreatedOn together with the save button,
                // before the approval check below can change that button's visibility.
                Validate.Cantsave(btnsave,azolla_data.get(i).get("CreatedOn"));

                int iRoleID=Validate.RetriveSharepreferenceInt("RoleID");
                String sQuery="Select Count(*) from tbl_azolla where AzollaGUID='"+AzollaGUID+"' and IsDeleted=0 and IsApproved=1";

                // getMaxRecord returns the count from the query. An approved, non-deleted row
                // hides the save button for role IDs 10 and 11 and shows it for every other role.
                int iCount=dataProvider.getMaxRecord(sQuery);
                if (iCount>0){
                    if (iRoleID==11 || iRoleID==10){
                        btnsave.setVisibility(View.INVISIBLE);
                    }else {
                        btnsave.setVisibility(View.VISIBLE);
                    }
                }

                // The seed-get list must match the stored AzollaPlanted before the SeedGet
                // selection below, because returnpos looks the ID up in sSeed_Get.
                if (Validate.returnIntegerValue(azolla_data.get(i).get("AzollaPlanted")) == 1) {
                    sSeed_Get = "select * from mst_common where Flag=132 and LanguageID=" + iLanguageID + " order by ID asc";
                } else if (Validate.returnIntegerValue(azolla_data.get(i).get("AzollaPlanted")) == 2) {
                    sSeed_Get = "select * from mst_common where Flag=143 and LanguageID=" + iLanguageID + " order by ID asc";

                }
                Validate.fillspinner(this, spin_seed_get, sSeed_Get, "Value");

                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(azolla_data.get(i).get("ActivityDate"))));
                tvset_dateofCcltivation.setText(Validate.convertDate(Validate.returnIntegerValue(azolla_data.get(i).get("CultivationDate"))));
                spin_polytheneprovided.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(azolla_data.get(i).get("Polythene_YN")), sQuery_polyprovided, "ID"));
                spin_seedprovided.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(azolla_data.get(i).get("Seed_YN")), sQuery_Seedprovided, "ID"));
                spin_medium_of_cultivation.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(azolla_data.get(i).get("MediumCultiivation")), sQuery_mediumcultivation, "ID"));
                // Changing this selection also fires the azolla-planted listener, which refills
                // the seed-get spinner once more and reselects SeedGet from the first row of
                // azolla_data.
                spin_azolla_planted.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(azolla_data.get(i).get("AzollaPlanted")), sAzolla_Planted, "ID"));
                spin_seed_get.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(azolla_data.get(i).get("SeedGet")), sSeed_Get, "ID"));
                // The other-text and image name always come from row 0, whichever row the loop is
                // on.
                et_medium_of_cultivation_other.setText(azolla_data.get(0).get("MediumCultiivationOther"));
                tv_image_name.setText(azolla_data.get(0).get("ImageName"));

                if (Validate.returnIntegerValue(azolla_data.get(i).get("MediumCultiivation")) == 99) {
                    tbl_medium_of_cultivation_other.setVisibility(View.VISIBLE);
                    tbl_et_medium_of_cultivation_other.setVisibility(View.VISIBLE);

                } else {
                    tbl_medium_of_cultivation_other.setVisibility(View.GONE);
                    tbl_et_medium_of_cultivation_other.setVisibility(View.GONE);
                }
                // SaveButtonGone gets the table, key column, member and record GUIDs, and the
                // button; it runs after the checks above.
                validate.SaveButtonGone("tbl_azolla","AzollaGUID",azolla_data.get(i).get("MemberGUID"),AzollaGUID,btnsave);
            }
            // The thumbnail is refreshed once, after tv_image_name holds the stored file name.
            ImageThumbnail(tv_image_name);
        }
    }

    /**
     * Only IDs 1 and 2 do anything: each writes the ID back to preferences and passes "en" or "hi"
     * to Validate's changeLang. Any other ID changes nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(this, "en");
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(this, "hi");
        }
    }

    /**
     * The locale is replaced only on the first call per instance, and an empty code leaves
     * everything as it is. Setting the default Locale and updating the base context's
     * configuration lets later getString calls return the new language, and updateText then
     * reloads the labels. It runs on every call except the empty-code return.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * The labels are read again from resources, so after a locale change they show the strings for
     * the new language.
     */
    public void updateText() {
        tv_HHAzolla.setText(getResources().getString(R.string.HHAzolla));
        tv_activitydate.setText(getResources().getString(R.string.interventionstartdate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_dateofCcltivation.setText(getResources().getString(R.string.dateofCcltivation));
        tv_polytheneprovided.setText(getResources().getString(R.string.polytheneprovided));
        tv_seedprovided.setText(getResources().getString(R.string.seedprovided));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_medium_of_cultivation.setText(getResources().getString(R.string.medium_of_cultivation));
        tv_other.setText(getResources().getString(R.string.other));
        tv_take_photo_azolla.setText(getResources().getString(R.string.take_photo_azolla));
    }

    /**
     * The language code is written to a separate "CommonPrefs" store under the key "Language", not
     * to the shared preferences that hold LanguageID.
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Returns 1 when the form may be saved; otherwise it returns the code of the first failed
     * check, in this order: 20 for a date already used, 2 for an empty date, 11 for no
     * azolla-planted choice, 4 for no polythene choice when iAzollaPlanted is 1, 12 for no
     * seed-get choice, 6 and 7 from the date-entry rule, 8 for no medium, and 9 for empty
     * other-text. Each failing check returns at once, so an exception inside any check leaves
     * value at 1.
     */
    public int sCheckValidation() {
        int value = 1;
        try {
            String sMemberGUID=sharedPreferences.getString("MemberGUID","");
            String sAzollaGUID=sharedPreferences.getString("AzollaGUID","");

            // query lists this member's non-deleted activity dates, newest first, for
            // Validate.ReturnDateValidEntry to compare against the date on the form.
            String query = "Select ActivityDate from tbl_azolla where MemberGUID='"+sMemberGUID
                    +"' and IsDeleted=0 order by ActivityDate DESC";
            String today = Validate.returnStringValueOfTextView(tvset_activitydate);

            // query1 counts this member's non-deleted rows that already carry the same converted
            // activity date. A match blocks only a new record (empty AzollaGUID), so an edited row
            // can keep its own date.
            String query1 = "select count(*) from tbl_azolla where MemberGUID='"+sMemberGUID+"' and ActivityDate = '" +
                    Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0";

            if (dataProvider.getMaxRecord(query1) > 0 ) {
                if (sAzollaGUID.length() == 0) {
                    return 20;
                }
            }

            if (tvset_activitydate.getText().toString().length() == 0) {
                value = 2;
                return value;

            } else if (spin_azolla_planted.getSelectedItemPosition() == 0) {
                value = 11;
                return value;

            } else if (iAzollaPlanted==1 && spin_polytheneprovided.getSelectedItemPosition() == 0) {
                value = 4;
                return value;
            }
            else if (spin_seed_get.getSelectedItemPosition() == 0) {
                value = 12;
                return value;
            }
            else if (today != null && today.length() > 0 && Validate.ReturnDateValidEntry(HHAzollaActivity.this, query, today) == 1 && sAzollaGUID.equalsIgnoreCase("")) {
                value = 6;
                return value;
            } else if (today != null && today.length() > 0 && Validate.ReturnDateValidEntry(HHAzollaActivity.this, query, today) == 2) {
                value = 7;
                return value;
            }  else if (spin_medium_of_cultivation.getSelectedItemPosition() == 0) {
                value = 8;
                return value;
            } else if (tbl_et_medium_of_cultivation_other.getVisibility() == View.VISIBLE && et_medium_of_cultivation_other.getText().toString().length() == 0) {
                value = 9;
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Maps each error code to a string resource. Spinner and text-field codes also pass the view
     * to the Validate helper, while date and duplicate codes show a plain message. A code with no
     * branch, including 1, shows nothing.
     */
    public void showAlert(int Code) {
        if (Code == 2) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getResources().getString(R.string.selectinterventionstartdate));
        } else if (Code == 3) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getString(R.string.validcultivationdate));
        } else if (Code == 4) {
            Validate.CustomAlertSpinner(HHAzollaActivity.this, spin_polytheneprovided, getString(R.string.validpolytheneprovided));
        } else if (Code == 5) {
            Validate.CustomAlertSpinner(HHAzollaActivity.this, spin_seedprovided, getString(R.string.validseedprovided));
        }
        else if (Code == 8) {
            Validate.CustomAlertSpinner(HHAzollaActivity.this, spin_medium_of_cultivation, getString(R.string.validmediumcultivation));
        } else if (Code == 11) {
            Validate.CustomAlertSpinner(HHAzollaActivity.this, spin_azolla_planted, getString(R.string.select_azolla_planted));
        } else if (Code == 12) {
            Validate.CustomAlertSpinner(HHAzollaActivity.this, spin_seed_get, getString(R.string.select_seed_get));
        } else if (Code == 6) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getString(R.string.validdateentry));
        } else if (Code == 7) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getString(R.string.validbackdateentry));
        } else if (Code == 9) {
            Validate.CustomAlertEdit(HHAzollaActivity.this, et_medium_of_cultivation_other, getString(R.string.validmediumcultivationother));
        } else if (Code == 10) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getString(R.string.validcapturephotoazolla));
        } else if (Code == 20) {
            Validate.CustomAlertSave(HHAzollaActivity.this, getResources().getString(R.string.cantentersamedate));
        }
    }

    /**
     * Wires the intervention buttons. Each stores the current MemberGUID, clears the GUID key of
     * its target screen so that screen opens with no record selected, then finishes this form and
     * opens the target list. The herbal-medicine button writes through
     * Validate.SaveSharepreferenceString instead of the local editor.
     */
    private void initView() {
        final String sMemberGUID=sharedPreferences.getString("MemberGUID","");

        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_kglg = findViewById(R.id.btn_kglg);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                Intent intent = new Intent(HHAzollaActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);


            }
        });  btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);


            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);


            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FMGUID","");
                editor.commit();

                Intent intent = new Intent(HHAzollaActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);


            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID","");

                Intent intent = new Intent(HHAzollaActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Refreshes the thumbnail when the activity returns to the front, for example after the camera
     * or gallery has written a new file and its name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageThumbnail(tv_image_name);
    }

    /**
     * Shows a two-button chooser. Camera sets btn_takepicture activated and browse clears it, and
     * onActivityResult reads that flag to decide how to handle the result. The ImageThumbnail
     * calls run before any result arrives, so they show the previous file; onResume refreshes the
     * thumbnail afterwards.
     */
    public void CustomAlertChooseImage(String Msg)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_gallery, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt_message = dialog.findViewById(R.id.txt_alert_message);
        txt_message.setText(Msg);

        Button btn_capture_image = dialog.findViewById(R.id.btn_captureimage);
        Button btn_browse_image = dialog.findViewById(R.id.btn_browseimage);


        btn_capture_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                btn_takepicture.setActivated(true);
                captureImage();
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });
        btn_browse_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                btn_takepicture.setActivated(false);

                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i,RESULT_LOAD_IMG);

                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Uri.fromFile throws on a null file, so when the directory cannot be created captureImage's
     * catch restores the previous name.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image / video
     */
    private File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStorageDirectory().toString() + "/"+folder_main);

        // Create the storage directory if it does not exist
        mediaStorageDir = new File(mediaStorageDir + "/", "Images");
        // Builds the file as external storage, then AKFDoc, then Images, creating the folders on
        // first use; the result is null if they cannot be made.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(folder_main,
                        "Oops! Failed create "
                                + folder_main + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ENGLISH).format(new Date());
        File mediaFile;
        // Only the image type writes imagename, iImagePath and the on-screen name. Type 3 returns
        // an .mp4 file without touching them, and any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + "/"
                    + "IMG_" + sDOCode + "_" + timeStamp + ".jpg");
            imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            iImagePath = mediaStorageDir.getPath() + File.separator;
            tv_image_name.setText(imagename);
        }
        else if (type == 3) {
            mediaFile = new File(mediaStorageDir.getPath()
                    + File.separator + "VID_" + timeStamp + ".mp4");
        }
        else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        // inSampleSize 8 decodes every eighth pixel in each direction; for example, a 4000 by 3000
        // photo is decoded at 500 by 375.
        try {

            imgPreview.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imgPreview.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below Android M, when the context or the permission array is null, or when
     * every listed permission is granted; it returns false at the first permission that is not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void captureImage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The current name is saved before getOutputMediaFileUri replaces it, so the error
            // path and the cancelled-result path can restore it.
            sPrevImageName = tv_image_name.getText().toString();
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            tv_image_name.setText(sPrevImageName);
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the file named in the TextView from the Images folder in a dialog, scaled to a fixed
     * 390 by 390, so the aspect ratio is not kept. If the file cannot be decoded, the dialog still
     * opens with an empty preview.
     */
    public void Image(final TextView tv_imgName)
    {
        String imgName = tv_imgName.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString()+ "/"+folder_main;
        iImagePath=new File(sdcard + "/", "Images").getPath() + File.separator;
        String outputPath = iImagePath +imgName;

        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(dialoglayout);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        Button btn_close = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);

        final Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
        if (bitmap != null) {
            final Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    390, // width in pixels
                    390, // height in pixels
                    true); // filter
            imgPreview.setImageBitmap(resizedBitmap);
            ImagePopup.show();
        }
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePopup.dismiss();
            }
        });
    }
    /**
     * Uses the same path rule as Image but scales to 100 by 100 for the inline thumbnail. It
     * leaves the previous picture in place when the name is empty or the file cannot be decoded.
     */
    public void ImageThumbnail(TextView tv_imgName)
    {
        String imgName = tv_imgName.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString()+ "/"+folder_main;
        iImagePath=new File(sdcard + "/", "Images").getPath() + File.separator;
        String outputPath = iImagePath +imgName;
        final Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
        if (bitmap != null) {
            final Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    100, // width in pixels
                    100, // height in pixels
                    true); // filter
            img_thumbnail.setImageBitmap(resizedBitmap);
        }
    }

    /**
     * Copies the whole source through a channel transfer; imgPath is not read. The size is worked
     * out in kilobytes; for example, 307200 bytes is printed as 300.0. No size range leads to any
     * further action, so the result is a byte-for-byte copy.
     */
    public void copy(File src, File dst, String imgPath) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        double length = src.length();

        double sizeInkb = length / (1024);
        System.out.println("Size of image   " + sizeInkb);
        if (sizeInkb > 80 && sizeInkb <= 200) {

        } else if (sizeInkb > 200 && sizeInkb <= 500) {

        } else if (sizeInkb > 500 && sizeInkb <= 1000) {

        } else if (sizeInkb > 1000 && sizeInkb <= 1500) {

        } else if (sizeInkb > 1500 && sizeInkb < 2000) {

        } else if (sizeInkb >= 2000) {

        } else if (sizeInkb < 2500) {

        } else if (sizeInkb == 2500) {

        } else {

        }

        inStream.close();
        outStream.close();
    }

    /**
     * Decodes the file and scales it to 64 by 64 without filtering; the JPEG written to bos is not
     * kept. If decoding returns null, createScaledBitmap throws, the catch swallows it and null is
     * returned.
     */
    public Bitmap getbitmap(String imagePath) {
        Bitmap unscaledBitmap = null;
        try {
            unscaledBitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath));
            unscaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, 64, 64, false);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            unscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        } catch (Exception e) {
        }

        return unscaledBitmap;
    }
    /**
     * Asks a crop activity to crop fileUri and return the bitmap as extra data. The result arrives
     * as PIC_CROP in onActivityResult, and with no such activity a toast is shown.
     */
    private void performCrop() {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not
            // support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(fileUri, "image/*");
            // set crop properties

            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage,Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Decodes the image at path, downsampled by a power of two so the longer side lands near
     * IMAGE_MAX_SIZE. It returns null when the file cannot be opened, so a capture that never
     * wrote a file yields null.
     */
    private Bitmap decodeFileFromPath(String path) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 1024;
        Uri uri = Uri.fromFile(new File(path));


        try {
            InputStream input = getContentResolver().openInputStream(uri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            // The first pass reads only the dimensions, and that stream is closed and reopened for
            // the real decode because the bounds pass has already consumed it.
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();

            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                    : onlyBoundsOptions.outWidth;

            // sample size is a power of two that brings the longer side down to about IMAGE_MAX_SIZE
            double ratio = (originalSize > IMAGE_MAX_SIZE) ? ((double) IMAGE_MAX_SIZE / originalSize) : 1.0;


            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // For example, a 4000-pixel side gives a ratio of 0.256; log(0.256) / log(0.5) is
            // about 1.97, which rounds to 2, so the sample size is 4 and the decode is about 1000
            // pixels. Anything up to 1024 gives a ratio of 1, an exponent of 0 and a sample size
            // of 1.
            bitmapOptions.inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
            input = getContentResolver().openInputStream(uri);
            b = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();

            return b;
        } catch (FileNotFoundException e) {
            // handle the exception
            e.printStackTrace();
        }
        catch (java.io.IOException e) {
            // handle the exception
            e.printStackTrace();
        }
        return null;
    }


    /**
     * On KitKat and later it takes the text after the first colon of the last path segment as an
     * _ID and queries fileUri, not the uri passed in, for the DATA column; a segment with no colon
     * throws at the split. Earlier versions query the given uri directly.
     */
    public String getAbsolutePath(Uri uri) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            String id = uri.getLastPathSegment().split(":")[1];
            final String[] imageColumns = {MediaStore.Images.Media.DATA };
            final String imageOrderBy = null;
            uri = this.fileUri;
            Cursor imageCursor = getContentResolver().query(uri, imageColumns,
                    MediaStore.Images.Media._ID + "=" + id, null, imageOrderBy);
            if (imageCursor.moveToFirst()) {
                return imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }else{
                return null;
            }
        }else{
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else
                return null;
        }

    }
    /**
     * Returns the file path inside fileUri, so fileUri must have been set by a capture or a
     * restore before this is called.
     */
    public String getImagePath()
    {
        String imagePath = fileUri.getPath();
        return imagePath;
    }
    /**
     * Stamps the current date-time in green 20 px text at the lower left, writes that to
     * iImagePath plus imagename, then rotates the bitmap by the EXIF orientation and writes the
     * result to fileUri's path. For a camera capture both paths are the same file, so the rotated
     * version replaces the stamped-only one. Called from onActivityResult on the main thread,
     * runOnUiThread runs the block at once, so it finishes before the caller goes on.
     */
    private void rotateImage(String path) {

        runOnUiThread(new Runnable() {
            public void run() {

                // When the camera was cancelled and no file exists, decodeFileFromPath returns
                // null and the whole block is skipped.
                Bitmap photo = decodeFileFromPath(path);
                if (photo != null) {
                    Bitmap compressedBitmap = null;

                    OutputStream outputStream2 = null;

                    // EXIF orientation is read from the source path before the stamped bitmap is
                    // written, because in the camera case that write replaces the same file. The
                    // attributes are loaded when the ExifInterface is created.
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String timeStamp = Validate.getDateTime();
                        // text to display on image is here

                        Typeface tf = Typeface.createFromAsset(getAssets(),
                                "fonts/Roboto-Regular.ttf");

                        // copy with ARGB_8888 and mutable set to true gives the Canvas a writable
                        // bitmap to draw on.
                        compressedBitmap = Bitmap.createBitmap(photo);
                        compressedBitmap = compressedBitmap.copy(
                                Bitmap.Config.ARGB_8888, true);

                        Canvas canvas = new Canvas(compressedBitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.GREEN);
                        paint.setTextSize(20);
                        paint.setTypeface(tf);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(timeStamp, 10, canvas.getHeight() - 20,
                                paint);

                        File file = new File(iImagePath, imagename);
                        OutputStream out1 = new FileOutputStream(
                                file);
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG,
                                100, out1);
                        out1.flush();
                        out1.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {

                        // If the ExifInterface could not be created, exif is null, the Throwable
                        // catch takes over, and the stamped bitmap is written without rotation.
                        int orientation = exif
                                .getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL);

                        Matrix matrix = new Matrix();
                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                                        compressedBitmap.getWidth(), compressedBitmap.getHeight(),
                                        matrix, true);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                                        compressedBitmap.getWidth(), compressedBitmap.getHeight(),
                                        matrix, true);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                                        compressedBitmap.getWidth(), compressedBitmap.getHeight(),
                                        matrix, true);
                                break;

                            // Any other orientation value goes through an identity matrix, which
                            // just copies the bitmap.
                            default:
                                compressedBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0,
                                        compressedBitmap.getWidth(), compressedBitmap.getHeight(),
                                        matrix, true);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {
                        File filePath = null;
                        String state2 = Environment.getExternalStorageState();
                        // Both branches use fileUri's path, so the storage state does not change
                        // where the file goes.
                        if (Environment.MEDIA_MOUNTED.equals(state2)) {
                            filePath = new File(fileUri.getPath());
                        } else {
                            filePath = new File(fileUri.getPath());
                        }
                        outputStream2 = new FileOutputStream(filePath);

                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream2);
                        File imgFile = new File(filePath.getAbsolutePath());
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    } catch (Exception e) {

                        e.printStackTrace();
                    } finally {
                        try {
                            // If the FileOutputStream was never opened, close throws on null and
                            // the empty catch swallows it.
                            outputStream2.close();
                        } catch (Throwable t) {
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // btn_takepicture's activated state, set by the chooser dialog, decides whether this
        // result is handled as a camera flow or a gallery flow.
        if (btn_takepicture.isActivated())
        {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // if the result is capturing Image

                rotateImage(getImagePath());

                // rotateImage has already run for every camera result; a non-OK code then restores
                // the previous name and clears the camera flag.
                if (resultCode != RESULT_OK) {
                    tv_image_name.setText(sPrevImageName);
                    if (resultCode == RESULT_CANCELED) {
                        // user cancelled Image capture
                        btn_takepicture.setActivated(false);
                        Toast.makeText(getApplicationContext(),
                                "User cancelled image capture", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // failed to capture image
                        btn_takepicture.setActivated(false);
                        Toast.makeText(getApplicationContext(),
                                "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
            // In the camera flow, a crop result with no data, an empty Intent or a cancelled
            // Intent with extras (matched by Intent.toString text) keeps the file at fileUri and
            // shows it full size. Otherwise the returned bitmap is written over that file.
            if (requestCode == PIC_CROP)
            {

                File profile = new File(fileUri.getPath());

                if (data == null) {
                    try {
                        File f = new File(fileUri.getPath());
                        long fileSize = f.length();
                        double mb = fileSize / 1024.0;
                        System.out.println("your image size is  " + mb);

                        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                        bfOptions.inSampleSize = 1;
                        Bitmap bitmapimg = BitmapFactory.decodeFile(
                                fileUri.getPath(), bfOptions);
                        System.out.println("path  " + fileUri.getPath());
                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmapimg);

                            btn_takepicture.setActivated(false);
                        }
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else if (String.valueOf(data).equalsIgnoreCase("Intent {  }")
                        || (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {
                    try {
                        File f = new File(fileUri.getPath());
                        long fileSize = f.length();
                        double mb = fileSize / 1024.0;
                        System.out.println("your image size is  " + mb);

                        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                        bfOptions.inSampleSize = 1;
                        Bitmap bitmapimg = BitmapFactory.decodeFile(
                                fileUri.getPath(), bfOptions);
                        System.out.println("path  " + fileUri.getPath());
                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmapimg);
                            btn_takepicture.setActivated(false);
                        }
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    Bitmap thePic = null;

                    // Before Lollipop the cropped bitmap is read from the "data" extra; later
                    // versions load it from the returned uri. A failed load leaves thePic null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Bundle extras = data.getExtras();
                        thePic = extras.getParcelable("data");
                    } else {
                        Uri imageUri = data.getData();
                        try {
                            thePic = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        } catch (Exception e) {
                        }
                    }

                    // display the returned cropped image
                    BitmapFactory.Options options2 = new BitmapFactory.Options();

                    options2.inSampleSize = 1;

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    thePic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(profile);
                        try {

                            fos.write(bitmapdata);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    System.out.println("path  " + fileUri.getPath());
                    if (btn_takepicture.isActivated()) {
                        img_thumbnail.setImageBitmap(thePic);
                        btn_takepicture.setActivated(false);
                    }
                }
            }
        }
        else {

            // A gallery pick is resolved to a file path, given a new timestamped name in the
            // Images folder, copied there unless it already lives there, and then stamped and
            // rotated.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Uri selectedImage = data.getData();
                // A content uri is resolved to a file path through the DATA column. With no
                // cursor or no path, the uri's own path is used as the file path.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);

                if (cursor != null)
                {
                    // Move to first row
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                // When the DATA column gives no path, the uri's own path is used as the file path.
                if (cursor == null || picturePath == null) {
                    File file = new File(selectedImage.getPath());
                    System.out.println("path " + file);
                    picturePath = String.valueOf(file);
                }

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                sdcard = Environment.getExternalStorageDirectory().toString()+ "/"+folder_main;
                iImagePath=new File(sdcard + "/", "Images").getPath() + File.separator;
                File dir = new File(sdcard + File.separator, "Images");

                if (!dir.exists())
                {
                    if (!dir.mkdirs())
                    {
                        System.out.println("sorry");
                    }
                }
                iImagePath=dir.getPath() + File.separator;
                imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";


                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try {
                    FileInputStream fisBounds = new FileInputStream(picturePath);
                    try {
                        BitmapFactory.decodeStream(fisBounds, null, o);
                    } finally {
                        fisBounds.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // scale doubles while both halved sides stay at or above 100 by 110; for example,
                // with 1600 by 1200 it goes 1 to 2 to 4 to 8 and stops, because 1200 / 8 / 2 = 75
                // is below 110. If the bounds decode failed, the sizes are not positive and scale
                // stays 1.
                final int REQUIRED_SIZEWIDTH = 100;// pixel
                final int REQUIRED_SIZEHEIGHT = 110;// pixel

                int scale = 1;
                while (o.outWidth / scale / 2 >= REQUIRED_SIZEWIDTH
                        && o.outHeight / scale / 2 >= REQUIRED_SIZEHEIGHT)
                    scale *= 2;


                // o2 keeps this sample size for the gallery crop branch below, which decodes
                // picturePath with it.
                o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;

                File sourceFile = new File(picturePath);

                String sourcePath = picturePath;
                String sourceDir = sourcePath.substring(0, sourcePath.lastIndexOf("/"));
                iImagePath = dir.getPath() + File.separator;
                destinationPath = iImagePath + imagename;
                destination = new File(destinationPath);

                try {

                    // A file picked from the Images folder itself keeps its own name and is not
                    // copied, stamped or rotated.
                    if (sourceDir.equalsIgnoreCase(dir.getPath())) {

                        browseuri = Uri.fromFile(sourceFile).getPath();
                        tv_image_name.setText(sourceFile.getName());
                    } else {

                        copy(sourceFile, destination, destinationPath);
                        // getOutputMediaFileUri assigns new values to fileUri and imagename, so
                        // rotateImage writes the stamped, rotated image to a freshly timestamped
                        // file and tv_image_name shows that name. When both timestamps fall in the
                        // same second, the names match.
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        rotateImage(destinationPath);
                        browseuri = Uri.fromFile(destination).getPath();
                        tv_image_name.setText(imagename);
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }

            else if(requestCode == PIC_CROP){
                // In the gallery flow, an empty or cancelled crop result shows picturePath scaled
                // by o2; a returned bitmap is written to Aftercrop and shown as is. Each case runs
                // only while imageOfClient is true.
                if (data == null) {
                    if (imageOfClient) {
                        try {
                            Bitmap bitmap = BitmapFactory
                                    .decodeStream(
                                            new FileInputStream(picturePath),
                                            null, o2);
                            if (bitmap != null) {

                                img_thumbnail.setImageBitmap(BitmapFactory
                                        .decodeStream(
                                                new FileInputStream(picturePath),
                                                null, o2));
                            }


                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Setting pic rotated to ImageView

                        imageOfClient = false;

                    }
                } else {
                    if (String.valueOf(data).equalsIgnoreCase("Intent {  }")
                            || (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED))
                    {
                        if (imageOfClient) {
                            try {
                                Bitmap bitmap = BitmapFactory
                                        .decodeStream(
                                                new FileInputStream(picturePath),
                                                null, o2);
                                if (bitmap != null) {

                                    img_thumbnail.setImageBitmap(BitmapFactory
                                            .decodeStream(
                                                    new FileInputStream(picturePath),
                                                    null, o2));
                                }


                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Setting pic rotated to ImageView

                            imageOfClient = false;
                        }
                    }
                    else {
                        thePic2 = data.getExtras().getParcelable("data");
                        // display the returned cropped image
                        BitmapFactory.Options options2 = new BitmapFactory.Options();

                        options2.inSampleSize = 1;
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        thePic2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();
                        FileOutputStream fos;
                        try {
                            fos = new FileOutputStream(Aftercrop);
                            try {
                                fos.write(bitmapdata);

                            } catch (IOException e) {

                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {

                            e.printStackTrace();
                        }


                        if (imageOfClient) {
                            try {

                                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2);
                                if (bitmap != null) {

                                    img_thumbnail.setImageBitmap(thePic2);
                                }

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Setting pic rotated to ImageView

                            imageOfClient = false;

                        }

                    }
                }
            }
        }
    }

    /**
     * Does the same as performCrop, but crops the uri it is given and adds the "scale" extra; the
     * result also comes back as PIC_CROP.
     */
    private void performCrop2(Uri selectedImage) {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(selectedImage, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra("scale", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the  action!";
            Toast toast = Toast.makeText(HHAzollaActivity.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Here we store the file url
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    /**
     * Here we restore the fileUri again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    //**********************GPS******************************

    public void getLocation() {
        // GPSTracker gives the first fix right after onCreate; when it cannot get a location, it
        // shows its own settings prompt and the coordinates stay as they were.
        gps = new GPSTracker(this);

        // check if GPS enabled
        if(gps.canGetLocation()){

            Latitude = gps.getLatitude();
            Longitude = gps.getLongitude();

        }else{
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }
    @Override
    public void onLocationChanged(Location location) {
        // Every fused update replaces the coordinates that the next savedata call will store, and
        // shows them in a toast.
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
        Toast.makeText(this, "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude()), Toast.LENGTH_SHORT).show();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Without fine or coarse location permission it returns without starting updates. Otherwise it
     * starts updates and uses the last known location right away, if there is one.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Permission check for Marshmallow

        if (ActivityCompat.checkSelfPermission(HHAzollaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(HHAzollaActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        } else {
            return;
        }
        startLocationUpdates();
        mlocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mlocation == null) {
            startLocationUpdates();
        }
        if (mlocation != null) {
            Latitude=mlocation.getLatitude();
            Longitude=mlocation.getLongitude();
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected at once, and onConnected runs again when that
        // succeeds.
        Log.i(TAG, "Connection Suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    /**
     * High-accuracy updates are requested every 10 s, and none are taken faster than every 5 s.
     * The permission check returns early, so no request is made without permission.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates

        if (ActivityCompat.checkSelfPermission(HHAzollaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(HHAzollaActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        } else {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d("reque", "--->>>>");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting in onStop stops the updates while the screen is hidden, and onStart
        // reconnects.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Returns true when the GPS or network provider is on, and shows the settings dialog first
     * when both are off.
     */
    private boolean checkLocation() {
        if(!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * This no-argument showAlert is separate from showAlert(int): it only offers the system
     * location settings, and Cancel just closes it.
     */
    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
     * The manager is fetched again on each call; either provider being enabled counts as location
     * on.
     */
    private boolean isLocationEnabled() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void initViewMenu() {}
}
