/*
 * Records one feeder entry for the household whose identifiers earlier screens stored in the
 * "AKFSharedPreference" preferences. A blank FeederGUID preference creates a new tbl_feeder row,
 * and a filled one edits that row. onCreate binds the views, fills the spinners from mst_common
 * queries for the stored language and derives the goat total. It then either loads the stored row
 * through showData or prepares a blank form. Save runs sCheckValidation, which returns a code: 1
 * leads to saveFeederData, and any other code goes to showAlert for its message. Coordinates come
 * from a GPSTracker read and from a fused-location client, and the latest values are saved with
 * the row and drawn onto photos. The text of tv_image_name is the image file name that the
 * thumbnail, the popup and the saved row all read.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own location callback target. GoogleApiClient reports connection events
 * through onConnected, onConnectionSuspended and onConnectionFailed, and fused updates arrive
 * through onLocationChanged.
 */
public class HHFeederActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Type code for getOutputMediaFile. Value 1 yields a .jpg path and records its name, 3 yields
     * a .mp4 path, and any other value yields null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    DataProvider dataProvider;
    Validate validate;
    /**
     * Replaced wholesale by each fillcommon call with the rows of its query, so it holds only the
     * most recent spinner's data.
     */
    ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * A new dialog is built on each Image call. Its close button dismisses whichever popup this
     * field holds at that moment.
     */
    Dialog ImagePopup;
    String spin_village_query = "";
    String BlockCode = "";
    /**
     * Language read from preferences. 1 switches the resources to "en" and 2 to "hi" in
     * FillLanguage, and the number is also the LanguageID filter in every mst_common query.
     */
    int iLanguageID = 0;
    TextView tvset_activitydate, tv_HHFeeder, tv_activitydate, tv_goats_rearer_name, tv_village,
            tv_totalgoat, tv_husband_name, tv_providedfeeder, tv_materialused, tv_projectcontribution,
            tv_communitycontribution, tv_totalcostoffeeder;
    EditText et_totalgoat, et_projectcontribution, et_communitycontribution, et_totalcostoffeeder,
            et_material_other;
    Spinner spin_materialused, spin_providedfeeder, spin_type_pot, spin_year, spin_month;
    Button btnsave, btnclose;
    TextView tvset_goats_rearer_name, tvset_village, tvset_husband_name, tvset_household_code;
    ArrayAdapter<String> adapter;
    TextView tv_Household_code, tv_other, tv_year, tv_month, take_photo_pot, tv_image_name;
    ImageView btn_takepicture, img_thumbnail, imgPreview;
    /**
     * Request code for the camera intent. It is distinct from RESULT_LOAD_IMG (1) and PIC_CROP
     * (2), so onActivityResult can tell the three results apart.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Target file of the current photo. captureImage points it at a new camera file, and the
     * gallery branch points it at the copied file. rotateImage, TextBitmap and the crop handling
     * read and rewrite whatever it names.
     */
    private Uri fileUri; // file url to store image/video
    /**
     * All six rows start hidden in onCreate. The material-other pair is shown only when the chosen
     * material's ID is 99. This class never makes the year and month rows visible, so the year and
     * month checks in sCheckValidation are skipped.
     */
    TableRow tbl_year, tbl_spin_year, tbl_month, tbl_spin_month, tbl_material_other, tbl_et_material_other;
    LinearLayout ll_feederques, ll_contribution;
    /**
     * Request code for the gallery pick. Only the non-camera branch of onActivityResult tests for
     * it.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Built once in onCreate after the language is known. The same query text fills each spinner
     * and later maps positions to IDs and back through Validate.returnID and Validate.returnpos.
     * Changing a query in one place only would pair positions with the wrong rows.
     */
    String  syesno_Query = "", sTypePot = "", sYear = "", sMonth = "", sMaterial_Query = "";
    /**
     * Mirrors the provided-feeder choice: 1 for position 1, 2 for position 2, 0 otherwise.
     * sCheckValidation applies the contribution rules only while it is 1.
     */
    int spin_providedfeeder_id = 0;
    private String browseuri;
    /**
     * Member key read in onCreate. The goat-total and duplicate-date queries use it, and every
     * navigation button writes it back to preferences.
     */
    String sMemberGUID = "";
    /**
     * File path of the last gallery pick. It comes from the MediaStore DATA column, or from the
     * URI path when that column gives nothing.
     */
    String picturePath;
    private static int PIC_CROP = 2;
    Bitmap thePic2;
    File Aftercrop;

    Boolean imageOfClient;
    /**
     * Sample-size options computed when a gallery image is picked. The later crop-result branch
     * reuses them to decode picturePath.
     */
    BitmapFactory.Options o2;
    ImageView btn_feeder, btn_goatshed, btn_vaccination, btn_saltbricks, btn_kglg, btn_deworming,
            btn_breedimprovement, btn_castration, btn_azolla, btn_hhfeedmixer, btn_herbalmedicine;
    /**
     * Copy target inside the images folder for a gallery pick outside that folder. destinationPath
     * is its path as a string.
     */
    File destination;
    String destinationPath;
    /**
     * Images folder path with a trailing separator. getOutputMediaFile, Image, ImageThumbnail and
     * the gallery branch each recompute it, and rotateImage joins it with imagename.
     */
    String iImagePath;

    Location mlocation;
    /**
     * Both start at 0.0 because Latitude is assigned inside Longitude's initializer. They stay 0.0
     * until GPSTracker or a fused fix supplies values, and whatever they hold is what
     * saveFeederData stores.
     */
    Double Latitude, Longitude = Latitude = 0.0;
    private LocationManager mLocationManager;
    private LocationRequest mLocationRequest;
    /**
     * Update intervals in milliseconds: 10 000 ms is the desired rate and 5 000 ms the fastest
     * rate accepted.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    GoogleApiClient mGoogleApiClient;
    protected static final String TAG = "LocationOnOff";
    GPSTracker gps;
    /**
     * Top-level folder on external storage. Every image path here is built as external storage,
     * then this folder, then "Images".
     */
    String folder_main = "AKFDoc";
    /**
     * File name of the latest capture or gallery copy. rotateImage writes the stamped image to
     * iImagePath plus this name.
     */
    String imagename = "";
    /**
     * Label text before a capture starts, put back when the camera returns a cancel or failure.
     */
    String sPrevImageName = "";
    String sdcard = "";
/**
 * DO code from preferences, embedded in every generated image name as IMG_<code>_<timestamp>.jpg.
 */
String sDOCode="";
    /**
     * Sets up the whole screen. Later steps depend on the order here: the language and member GUID
     * are read before the labels, the goat total and the queries, and the spinners are filled
     * before showData selects stored values in them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhfeeder);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        // This preference file carries the context from earlier screens: member identity, location
        // codes, language, user ID and the FeederGUID that selects edit mode.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_HHFeeder = findViewById(R.id.tv_HHFeeder);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_totalgoat = findViewById(R.id.tv_totalgoat);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_providedfeeder = findViewById(R.id.tv_providedfeeder);
        tv_materialused = findViewById(R.id.tv_materialused);
        tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_totalcostoffeeder = findViewById(R.id.tv_totalcostoffeeder);

        et_totalgoat = findViewById(R.id.et_totalgoat);
        spin_materialused = findViewById(R.id.spin_materialused);
        et_projectcontribution = findViewById(R.id.et_projectcontribution);
        et_communitycontribution = findViewById(R.id.et_communitycontribution);
        et_totalcostoffeeder = findViewById(R.id.et_totalcostoffeeder);
        et_material_other = findViewById(R.id.et_material_other);

        spin_providedfeeder = findViewById(R.id.spin_providedfeeder);
        spin_type_pot = findViewById(R.id.spin_type_pot);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);

        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_other = findViewById(R.id.tv_other);
        take_photo_pot = findViewById(R.id.take_photo_pot);
        tv_image_name = findViewById(R.id.tv_image_name);
        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail = findViewById(R.id.img_thumbnail);

        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);
        tbl_material_other = findViewById(R.id.tbl_material_other);
        tbl_et_material_other = findViewById(R.id.tbl_et_material_other);
        ll_feederques = findViewById(R.id.ll_feederques);
        ll_contribution = findViewById(R.id.ll_contribution);

        // The optional rows are hidden before any data loads. showData and the material listener
        // reopen the material-other pair when they need it.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);
        tbl_material_other.setVisibility(View.GONE);
        tbl_et_material_other.setVisibility(View.GONE);

        // The goat count is derived by setTotalGoat and is not typed, so the field stays
        // read-only.
        et_totalgoat.setEnabled(false);

        // The client is only built here. onStart connects it, and onConnected then starts location
        // updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Location being off only raises a dialog offering the settings screen. The form still
        // works, with the coordinates left at their last values.
        checkLocation(); //check whether location service is enable or not in your  phone

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // FillLanguage relabels the views in the stored language before any text is read from
        // resources.
        FillLanguage(iLanguageID);
        // Must follow the read of sMemberGUID, because the tracker queries inside setTotalGoat
        // filter on it.
        setTotalGoat();
        // Today's date as the default. showData overwrites it when an existing row is opened.
        tvset_activitydate.setText(Validate.getCurrentdate());
        SetHeader();
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        sDOCode = sharedPreferences.getString("DOCode", "");
        BlockCode = sharedPreferences.getString("BlockCode", "");
        spin_village_query = "select * from mst_village where BlockCode='" + BlockCode + "'";
        // Each query selects the mst_common rows of one Flag in the current language. The Value
        // column fills a spinner, and the ID column is what gets stored.
        syesno_Query = "select * from mst_common where Flag=142 and LanguageID=" + iLanguageID;
        sTypePot = "select * from mst_common where Flag=130 and LanguageID=" + iLanguageID;
        sMaterial_Query = "select * from mst_common where Flag=42 and LanguageID=" + iLanguageID;
        sYear = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID;
        sMonth = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;

        // The listeners and sCheckValidation treat position 0 as no choice, and the material
        // listener maps position p to query row p-1. This relies on one leading entry placed
        // before the query rows.
        Validate.fillspinner(HHFeederActivity.this, spin_materialused, sMaterial_Query, "Value");
        Validate.fillspinner(HHFeederActivity.this, spin_providedfeeder, syesno_Query, "Value");
        Validate.fillspinner(HHFeederActivity.this, spin_type_pot, sTypePot, "Value");
        Validate.fillspinner(HHFeederActivity.this, spin_year, sYear, "Value");
        Validate.fillspinner(HHFeederActivity.this, spin_month, sMonth, "Value");
        Calendar c = Calendar.getInstance();
        // Current year, captured once for the year listener's range check.
        final int year = c.get(Calendar.YEAR);

        spin_providedfeeder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 opens the contribution section. Position 2 hides it and clears both
                // amounts. Position 0 also resets the material spinner, so a form without a feeder
                // choice carries no leftover material or amounts.
                if (position == 1) {
                    spin_providedfeeder_id = 1;
                    ll_contribution.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    spin_providedfeeder_id = 2;
                    ll_contribution.setVisibility(View.GONE);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");

                } else {
                    spin_providedfeeder_id = 0;
                    ll_contribution.setVisibility(View.GONE);
                    spin_materialused.setSelection(0);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // A chosen year greater than the current one raises the valid-year alert on
                    // the spinner. The year itself is unchanged and past years pass silently.
                    if (Validate.returnIntegerValue(spin_year.getSelectedItem().toString()) > year) {
                        Validate.CustomAlertSpinner(HHFeederActivity.this, spin_year, getResources().getString(R.string.validyear));
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spin_materialused.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {

                    ArrayList<HashMap<String, String>> sTypePotvalues = new ArrayList<HashMap<String, String>>();
                    // Reruns the material query to turn the position into a row. Position 3, for
                    // example, reads row 2's ID, and an ID of 99 opens the free-text material
                    // rows.
                    sTypePotvalues = dataProvider.getDynamicVal(sMaterial_Query);
                    if (sTypePotvalues != null && sTypePotvalues.size() > 0) {
                        if (Validate.returnIntegerValue(sTypePotvalues.get(position - 1).get("ID")) == 99) {
                            tbl_material_other.setVisibility(View.VISIBLE);
                            tbl_et_material_other.setVisibility(View.VISIBLE);
                        } else {
                            tbl_material_other.setVisibility(View.GONE);
                            tbl_et_material_other.setVisibility(View.GONE);
                            // Clears the text so a value typed before switching away from ID 99 is
                            // not saved under MaterialOther.
                            et_material_other.setText("");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // On a new entry the label holds no file name yet, so nothing decodes and the thumbnail
        // stays as laid out.
        ImageThumbnail(tv_image_name);

        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice dialog starts either the camera or the gallery flow, and
                // btn_takepicture's activated state records which one for onActivityResult.
                CustomAlertChooseImage(getResources().getString(R.string.choose_option));
            }
        });
        tv_image_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the label and the thumbnail open the popup for the file named by the label.
                imagename = tv_image_name.getText().toString();
                Image(tv_image_name);
            }
        });
        img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagename = tv_image_name.getText().toString();
                Image(tv_image_name);
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int FlagFeeder=Validate.RetriveSharepreferenceInt("DOFlagFeeder");
                Intent intent;
                    // finish runs before startActivity, so this screen is removed and closing
                    // returns to the feeder list instead of stacking a new copy.
                    intent = new Intent(HHFeederActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iSaveorValidation;
                // Returns 1 when every check passes, and also when a check throws. Any other value
                // identifies the failing rule for showAlert.
                iSaveorValidation = sCheckValidation();
                if (iSaveorValidation == 1) {
                    // The row is written before the success alert, which is handed the list-screen
                    // intent for what follows.
                    saveFeederData();
                    Intent intent = new Intent(HHFeederActivity.this, HHFeederRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHFeederActivity.this, getResources().getString(R.string.savesuccessfully), intent);

                } else {
                    showAlert(iSaveorValidation);
                }
            }
        });

        tvset_activitydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into this label. Save reads that text,
                // converts it through Validate.Daybetween and stores the result.
                DatePickerClass datePickerClass = new DatePickerClass(tvset_activitydate);
                datePickerClass.show(getFragmentManager(), "Date Picker");
            }
        });

        String FeederGUID = sharedPreferences.getString("FeederGUID", "");
        // A non-empty FeederGUID means an existing row is edited. A new entry passes an empty
        // creation date to Validate.Cantsave, and showData passes the stored CreatedOn.
        if (FeederGUID != null && FeederGUID.length() > 0) {
            showData(FeederGUID);
        } else {
            Validate.Cantsave(btnsave, "");
        }
        // The watchers are added after showData, so loading stored amounts does not trigger a
        // recalculation. Keystrokes that follow keep the total equal to the sum of the two fields.
        et_projectcontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostoffeeder);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_communitycontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostoffeeder);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // initView wires the navigation buttons. getLocation then takes an immediate GPSTracker
        // reading in case no fused fix arrives.
        initView();
        getLocation();
    }

    /**
     * Copies GPSTracker's coordinates into Latitude and Longitude when it can supply them;
     * otherwise it opens the tracker's settings prompt. Later fused updates in onLocationChanged
     * overwrite these values.
     */
    public void getLocation() {
        gps = new GPSTracker(HHFeederActivity.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            Latitude = gps.getLatitude();
            Longitude = gps.getLongitude();

        } else {
            // can't get location GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    /**
     * Writes project plus community contribution into the total field and skips any empty input.
     * For example, "1500" and "" give "1500", "1500" and "500" give "2000", and two empty fields
     * clear the total. The text is set after each addend, so a lone community amount still shows.
     */
    private void setTotalCount(EditText etProjectcontribution, EditText etCommunitycontribution, EditText etTotalcostoffeeder) {
        String stretProjectcontribution = etProjectcontribution.getText().toString();
        String stretCommunitycontribution = etCommunitycontribution.getText().toString();
        int iTotalCost = 0, iProjectcontribution = 0, iCommunitycontribution = 0;
        if (stretProjectcontribution != null && stretProjectcontribution.length() > 0) {
            iProjectcontribution = Validate.returnIntegerValue(stretProjectcontribution);
            iTotalCost = iTotalCost + iProjectcontribution;
            etTotalcostoffeeder.setText(String.valueOf(iTotalCost));
        }
        if (stretCommunitycontribution != null && stretCommunitycontribution.length() > 0) {
            iCommunitycontribution = Validate.returnIntegerValue(stretCommunitycontribution);
            iTotalCost = iTotalCost + iCommunitycontribution;
            etTotalcostoffeeder.setText(String.valueOf(iTotalCost));
        }
        if (stretProjectcontribution.length() == 0 && stretCommunitycontribution.length() == 0) {
            etTotalcostoffeeder.setText("");
        }
    }

    /**
     * Fills the header from preferences plus one village lookup. LanguageID 1 reads VillageName
     * and 2 reads VillageNameLang; any other ID passes an empty query to Validate.ReturnName.
     */
    private void SetHeader() {
        String sMembername = sharedPreferences.getString("Membername", "").trim();
        String sHusbandName = sharedPreferences.getString("HusbandName", "").trim();
        String sVillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String sVillageSelectQuery = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sVillageSelectQuery = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sVillageSelectQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
        }
        String sVillageName = Validate.ReturnName(HHFeederActivity.this, sVillageSelectQuery).trim();
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        // The rearer's name is shown with the household code in parentheses, and the code is also
        // shown on its own row.
        tvset_goats_rearer_name.setText(sMembername + " (" + sHouseholdCode + ")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
    }

    /**
     * Builds one tbl_feeder row from the preference context and the form, then inserts or updates
     * it according to the FeederGUID preference. An insert stores its new GUID back into
     * preferences, so a second save in the same session updates that row and does not add another.
     */
    public void saveFeederData() {
        ContentValues cv = new ContentValues();
        Validate.ReturnCount(this, "tbl_feeder");
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");

        int totalGoat = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoat));
        // Each spinner position is turned back into its mst_common ID with the same query that
        // filled the spinner.
        int spinProvidedfeeder = Validate.returnID(this, spin_providedfeeder, syesno_Query, "ID");
        int spinTypePot = Validate.returnID(this, spin_type_pot, sTypePot, "ID");
        int spinMaterialused = Validate.returnID(this, spin_materialused, sMaterial_Query, "ID");

        String sProjectcontribution = Validate.returnStringValueOfEditText(et_projectcontribution);
        String sCommunitycontribution = Validate.returnStringValueOfEditText(et_communitycontribution);
        int totalcostoffeeder = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalcostoffeeder));
        String sMaterialOther = Validate.returnStringValueOfEditText(et_material_other);
        int CreatedBy = sharedPreferences.getInt("UserID", 0);
        // Dates go through Validate.Daybetween before storage. sCheckValidation converts the
        // on-screen date the same way, so both comparisons use one number form.
        long CreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int UpdatedBy = sharedPreferences.getInt("UserID", 0);
        long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        long ActivityDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));

        cv.put("MemberGUID", sMemberGUID);
        cv.put("PSCode", sPSCode);
        cv.put("GRCode", sGRCode);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistrictCode);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillageCode);
        cv.put("HouseholdCode", sHouseholdCode);
        cv.put("TotalGoat", totalGoat);
        cv.put("ProvidedFeeder", spinProvidedfeeder);

        // Year and Month are derived from the activity date text, not read from the hidden year
        // and month spinners.
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("MaterialUsed", spinMaterialused);
        cv.put("ProjectContribution", sProjectcontribution);
        cv.put("CommunityContribution", sCommunitycontribution);
        cv.put("TotalCostFeeder", totalcostoffeeder);
        // New and edited rows are marked edited, not uploaded, unverified, unapproved and not
        // deleted. The IsDeleted=0 filters in the validation queries therefore count them.
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("MaterialOther", sMaterialOther);
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("ActivityDate", ActivityDate);
        cv.put("TypePot", spinTypePot);
        cv.put("ImageName", Validate.returnStringValueOfTextView(tv_image_name));
        cv.put("Latitude", Latitude);
        cv.put("Longitude", Longitude);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        cv.put("IsDeleted", 0);

        String FeederGUID = sharedPreferences.getString("FeederGUID", "");
        String whereclause1 = "FeederGUID";
        // whereArgs1 holds the key column name and whereArgs its value. DataProvider.Save receives
        // both, with mode 1 for an update and 0 for an insert.
        String[] whereArgs = {FeederGUID};
        String[] whereArgs1 = {whereclause1};
        if (FeederGUID != null && FeederGUID.length() > 0) {
            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdatedBy);
            dataProvider.Save(cv, "tbl_feeder", whereArgs1, whereArgs, 1);
        } else {
            // A fresh GUID from Validate.random keys the inserted row. commit writes the
            // preference at once, which switches this screen into edit mode.
            FeederGUID = Validate.random();
            cv.put("FeederGUID", FeederGUID);
            cv.put("CreatedBy", CreatedBy);
            cv.put("CreatedOn", CreatedOn);
            dataProvider.Save(cv, "tbl_feeder", whereArgs1, whereArgs, 0);
            editor = sharedPreferences.edit();
            editor.putString("FeederGUID", FeederGUID);
            editor.commit();
        }
    }

    /**
     * Loads the row for FeederGUID back into the form. Numeric IDs become spinner positions
     * through Validate.returnpos with each spinner's own query, and the stored ActivityDate number
     * becomes display text through Validate.convertDate.
     */
    public void showData(String FeederGUID) {
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");

        ArrayList<HashMap<String, String>> lst;
        lst = new ArrayList<>();
        String getDetailsQuery = "select * from tbl_feeder where FeederGUID='" + FeederGUID + "'";
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(getDetailsQuery);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Validate.Cantsave(btnsave, data.get(i).get("CreatedOn"));
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(data.get(i).get("ActivityDate"))));
                et_totalgoat.setText(data.get(i).get("TotalGoat"));
                spin_providedfeeder.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(data.get(i).get("ProvidedFeeder")), syesno_Query, "ID"));
                spin_type_pot.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(data.get(i).get("TypePot")), sTypePot, "ID"));

                spin_year.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(data.get(i).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(data.get(i).get("Month")), sMonth, "ID"));
                // The text watchers are not yet attached when onCreate calls this, so the stored
                // TotalCostFeeder is shown as saved and is not recomputed.
                et_projectcontribution.setText(data.get(i).get("ProjectContribution"));
                et_communitycontribution.setText(data.get(i).get("CommunityContribution"));
                et_totalcostoffeeder.setText(data.get(i).get("TotalCostFeeder"));
                et_material_other.setText(data.get(i).get("MaterialOther"));
                spin_materialused.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(data.get(i).get("MaterialUsed")), sMaterial_Query, "ID"));
                tv_image_name.setText(data.get(i).get("ImageName"));
                // Applies the listener's ID 99 rule straight to the stored material ID, so the
                // other-material rows match the saved data.
                if (Validate.returnIntegerValue(data.get(i).get("MaterialUsed")) == 99) {
                    tbl_material_other.setVisibility(View.VISIBLE);
                    tbl_et_material_other.setVisibility(View.VISIBLE);
                } else {
                    tbl_material_other.setVisibility(View.GONE);
                    tbl_et_material_other.setVisibility(View.GONE);
                    et_material_other.setText("");
                }
                // Refreshes the thumbnail only after the label holds the stored image name.
                ImageThumbnail(tv_image_name);
                // Passes the table, key column, member and row GUID to Validate.SaveButtonGone,
                // which decides the save button's state for this stored row.
                validate.SaveButtonGone("tbl_feeder", "FeederGUID", data.get(i).get("MemberGUID"), FeederGUID, btnsave);
            }
        }
    }

    /**
     * Returns the code of the first failing rule, in a fixed order. Duplicate date on a new entry
     * (21), empty date (2), feeder choice (4), pot type (41), visible year and month (13, 14),
     * material (6), visible other text (18), then the contribution rules, then the back-date rules
     * (10, 11). For example, feeder position 1 with a project amount of 25000 returns 19, while
     * position 2 skips codes 7 to 9 and 19 entirely.
     */
    public int sCheckValidation() {
        try {
            String sFeederGUID = sharedPreferences.getString("FeederGUID", "");
            // Lists the member's non-deleted activity dates, newest first, for
            // Validate.ReturnDateValidEntry to judge the entered date against.
            String SeLECT_CLAUSE = "Select ActivityDate from tbl_feeder where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by ActivityDate DESC";
            String ActivityDate = Validate.returnStringValueOfTextView(tvset_activitydate);

            // Counts this member's non-deleted rows whose stored ActivityDate equals the
            // Daybetween value of the label. A match blocks only new entries; an edit matching its
            // own stored date passes.
            String sActivatDatecount = "select count(*) from tbl_feeder where MemberGUID='" + sMemberGUID + "'" +
                    " and ActivityDate = '"+Validate.Daybetween(tvset_activitydate.getText().toString())+"' and IsDeleted=0";
            int ActivityDatecount = dataProvider.getMaxRecord(sActivatDatecount);
            if (ActivityDatecount > 0 && sFeederGUID.length() == 0) {
                return 21;
            }
            else if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            } else if (spin_providedfeeder.getSelectedItemPosition() == 0) {
                return 4;
            } else if (spin_type_pot.getSelectedItemPosition() == 0) {
                return 41;
            } else if (spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE) {
                return 13;
            } else if (spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE) {
                return 14;

            } else if (spin_materialused.getSelectedItemPosition() == 0) {
                return 6;
            } else if (tbl_et_material_other.getVisibility() == View.VISIBLE && et_material_other.getText().toString().length() == 0) {
                return 18;
            } else if (et_projectcontribution.getText().toString().length() == 0 && spin_providedfeeder_id==1) {
                return 7;
            } else if (Validate.returnIntegerValueOfEditText(et_projectcontribution) > 20000&& spin_providedfeeder_id==1) {
                return 19;
            } else if (et_communitycontribution.getText().toString().length() == 0&& spin_providedfeeder_id==1) {
                return 8;
            } else if (et_totalcostoffeeder.getText().toString().length() == 0&& spin_providedfeeder_id==1) {
                return 9;
            }
            else if (ActivityDate != null && ActivityDate.length() > 0 && Validate.ReturnDateValidEntry(this, SeLECT_CLAUSE, ActivityDate) == 1 && sFeederGUID.equalsIgnoreCase("")) {
                return 10;
            } else if (ActivityDate != null && ActivityDate.length() > 0 &&
                    Validate.ReturnDateValidEntry(this, SeLECT_CLAUSE, ActivityDate) == 2) {
                return 11;
            }
        } catch (Exception e) {
            // A thrown check is only logged. Control then falls through to return 1, so the save
            // goes ahead.
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Shows the message for a code from sCheckValidation, anchored on the field that failed, or as
     * a plain alert for the two date-order codes (10 and 11). A code with no branch shows nothing.
     */
    public void showAlert(int iSaveFlag) {
        if (iSaveFlag == 2) {
            Validate.CustomAlertText(HHFeederActivity.this, tv_activitydate, getResources().getString(R.string.select_activity_date));

        } else if (iSaveFlag == 3) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_totalgoat, getResources().getString(R.string.please_enter_total_goat));

        } else if (iSaveFlag == 17) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_totalgoat, getResources().getString(R.string.entervaluegreaterthanone));

        }  else if (iSaveFlag == 4) {
            Validate.CustomAlertSpinner(HHFeederActivity.this, spin_providedfeeder, getResources().getString(R.string.please_select_providedfeeder));

        } else if (iSaveFlag == 41) {
            Validate.CustomAlertSpinner(HHFeederActivity.this, spin_type_pot, getResources().getString(R.string.select_type_pot));

        } else if (iSaveFlag == 13) {
            Validate.CustomAlertSpinner(HHFeederActivity.this, spin_year, getString(R.string.selectyear));

        } else if (iSaveFlag == 14) {
            Validate.CustomAlertSpinner(HHFeederActivity.this, spin_month, getString(R.string.selectmonth));

        } else if (iSaveFlag == 6) {
            Validate.CustomAlertSpinner(HHFeederActivity.this, spin_materialused, getResources().getString(R.string.select_materialused));

        } else if (iSaveFlag == 7) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_projectcontribution, getResources().getString(R.string.please_enter_project_contributiont));

        }else if (iSaveFlag == 15) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_projectcontribution, getResources().getString(R.string.entervaluegreaterthanfivehundered));

        }
        else if (iSaveFlag == 8) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_communitycontribution, getResources().getString(R.string.please_enter_community_contributiont));

        }else if (iSaveFlag == 16) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_communitycontribution, getResources().getString(R.string.entervaluegreaterthanfivehundered));

        } else if (iSaveFlag == 9) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_totalcostoffeeder, getResources().getString(R.string.please_enter_totalcostofgoatshed));

        } else if (iSaveFlag == 10) {
            Validate.CustomAlertSave(HHFeederActivity.this, getString(R.string.validdateentry));

        }  else if (iSaveFlag == 11) {
            Validate.CustomAlertSave(HHFeederActivity.this, getString(R.string.validbackdateentry));

        } else if (iSaveFlag == 18) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_material_other, getResources().getString(R.string.please_enter_materialother));

        } else if (iSaveFlag == 19) {
            Validate.CustomAlertEdit(HHFeederActivity.this, et_projectcontribution, getResources().getString(R.string.entervaluelessthantwntythsnd));

        }   else if (iSaveFlag == 20) {
            Validate.CustomAlertSave(HHFeederActivity.this, getResources().getString(R.string.validcapturephotopot));
        } else if (iSaveFlag == 21) {
            // The same-date message is anchored on the project-contribution field, not on the date
            // label.
            Validate.CustomAlertEdit(HHFeederActivity.this, et_projectcontribution, getResources().getString(R.string.cantentersamedate));
        }
    }

    /**
     * Stores the ID, switches the locale through Validate.changeLang and relabels the views. Any
     * ID other than 1 or 2 leaves the labels as inflated and writes nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(HHFeederActivity.this, "en");
            updateText();
        } else if (iLanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(HHFeederActivity.this, "hi");
            updateText();
        }
    }

    Locale myLocale;

    /**
     * Local locale switch. An empty code returns at once. Otherwise the code is saved under
     * "Language" in "CommonPrefs", made the default locale and applied to the base context's
     * resources before relabeling.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    /**
     * Re-reads each label from resources after a locale change. Only the labels listed here follow
     * the language; spinner texts come from the database rows for the LanguageID.
     */
    public void updateText() {
        tv_HHFeeder.setText(getResources().getString(R.string.HHFeeder));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_totalgoat.setText(getResources().getString(R.string.totalgoat));

        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_providedfeeder.setText(getResources().getString(R.string.providedfeeder));
        tv_materialused.setText(getResources().getString(R.string.materialused));
        tv_projectcontribution.setText(getResources().getString(R.string.projectcontribution));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontribution));
        tv_totalcostoffeeder.setText(getResources().getString(R.string.totalcostoffeeder));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_other.setText(getResources().getString(R.string.other));


    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Builds the items array with a "select" prompt at index 0 ahead of the rows. Three rows, for
     * example, give four items, and position p again maps to row p-1. A query with no rows leaves
     * the spinner's adapter as it was.
     */
    public void fillcommon(Spinner spin, int Flag, int langid) {
        String sspinnerquery = "select * from mst_common" +
                " where Flag=" + Flag + " and LanguageID=" + langid + "";
        params = dataProvider.getDynamicVal(sspinnerquery);
        if (params != null && params.size() > 0) {
            String[] items = new String[params.size() + 1];
            items[0] = getResources().getString(R.string.select);
            for (int i = 0; i < params.size(); i++)
                items[i + 1] = params.get(i).get("Value");
            adapter = new ArrayAdapter<>(this,
                    R.layout.my_spinner, items);
            spin.setAdapter(adapter);
        }
    }

    /**
     * Sets the goat total from the member's latest flock-tracker month. The year comes from
     * max(Year), and the month from max(Month) within that year; tracker rows for year A month 11
     * and year B month 3, with B the later year, give year B and month 3. Without any tracker
     * month it falls back to the baseline counts in mst_goatrearer.
     */
    public void setTotalGoat() {
        int year;
        int month;
        String sYear = "select max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and " +
                "IsDeleted=0";
        year = Validate.returnIntegerValue(dataProvider.getRecord(sYear));
        String sMonth = "select max(Month) from tbl_tracker_goatflock where Year=" + year + " and MemberGUID='" + sMemberGUID + "' and " +
                "IsDeleted=0";
        month = Validate.returnIntegerValue(dataProvider.getRecord(sMonth));

        if (month > 0 && year > 0) {
            String goatflockQuery = "select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year=" + year
                    + " and Month=" + month + " and IsDeleted=0";
            ArrayList<HashMap<String, String>> goatflockData = dataProvider.getDynamicVal(goatflockQuery);

            // If no tracker row matches that month, the total field keeps its earlier text.
            if (goatflockData != null && goatflockData.size() > 0) {
                int GIPurchaseGoat = Validate.returnIntegerValue(goatflockData.get(0).get("GIPurchaseGoat"));
                int GIPurchaseBuck = Validate.returnIntegerValue(goatflockData.get(0).get("GIPurchaseBuck"));
                int GIPurchaseKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GIPurchaseKhassi"));
                int GIPurchasePathi = Validate.returnIntegerValue(goatflockData.get(0).get("GIPurchasePathi"));
                int GIBirthKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GIBirthKhassi"));
                int GIBirthPathi = Validate.returnIntegerValue(goatflockData.get(0).get("GIBirthPathi"));
                int GIPosiyaGoat = Validate.returnIntegerValue(goatflockData.get(0).get("GIPosiyaGoat"));
                int GIPosiyaBuck = Validate.returnIntegerValue(goatflockData.get(0).get("GIPosiyaBuck"));
                int GIPosiyaKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GIPosiyaKhassi"));
                int GIPosiyaPathi = Validate.returnIntegerValue(goatflockData.get(0).get("GIPosiyaPathi"));
                int GOSoldGoat = Validate.returnIntegerValue(goatflockData.get(0).get("GOSoldGoat"));
                int GOSoldBuck = Validate.returnIntegerValue(goatflockData.get(0).get("GOSoldBuck"));
                int GOSoldKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GOSoldKhassi"));
                int GOSoldPathi = Validate.returnIntegerValue(goatflockData.get(0).get("GOSoldPathi"));
                int GOPosiyaBackGoat = Validate.returnIntegerValue(goatflockData.get(0).get("GOPosiyaBackGoat"));
                int GOPosiyaBackBuck = Validate.returnIntegerValue(goatflockData.get(0).get("GOPosiyaBackBuck"));
                int GOPosiyaBackKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GOPosiyaBackKhassi"));
                int GOPosiyaBackPathi = Validate.returnIntegerValue(goatflockData.get(0).get("GOPosiyaBackPathi"));
                int GODeadGoat = Validate.returnIntegerValue(goatflockData.get(0).get("GODeadGoat"));
                int GODeadBuck = Validate.returnIntegerValue(goatflockData.get(0).get("GODeadBuck"));
                int GODeadKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GODeadKhassi"));
                int GODeadPathi = Validate.returnIntegerValue(goatflockData.get(0).get("GODeadPathi"));
                int GOKurbaniKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("GOKurbaniKhassi"));
                int CurrentGoat = Validate.returnIntegerValue(goatflockData.get(0).get("CurrentGoat"));
                int CurrentBuck = Validate.returnIntegerValue(goatflockData.get(0).get("CurrentBuck"));
                int CurrentKhassi = Validate.returnIntegerValue(goatflockData.get(0).get("CurrentKhassi"));
                int CurrentPathi = Validate.returnIntegerValue(goatflockData.get(0).get("CurrentPathi"));
                int GIKidsKhassiAdult = Validate.returnIntegerValue(goatflockData.get(0).get("GIKidsKhassiAdult"));
                int GIKidsPathiAdult = Validate.returnIntegerValue(goatflockData.get(0).get("GIKidsPathiAdult"));

                // Each bracket nets one category: current count plus purchases, posiya intake and
                // births, minus sales, deaths, posiya returns and kurbani. GIKidsPathiAdult and
                // GIKidsKhassiAdult are added in one bracket and subtracted in another, so
                // maturing kids move between categories without changing the sum. Current counts
                // of 5, 2, 1 and 1 with no events give 9.
                int totslgoat = (CurrentGoat + GIPurchaseGoat + GIPosiyaGoat - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiAdult) +
                        (CurrentBuck + GIPurchaseBuck + GIPosiyaBuck - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiAdult) +
                        (CurrentKhassi + GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiAdult) +
                        (CurrentPathi + GIPurchasePathi + GIPosiyaPathi + GIBirthPathi - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiAdult);

                et_totalgoat.setText(String.valueOf(totslgoat));
            }
        } else {
            // The fallback runs four single-column queries on mst_goatrearer. A null or empty
            // value counts as 0, so baselines of 2, 5, 1 and empty give 8.
            String MemberGUID = sharedPreferences.getString("MemberGUID", "");

            String Buck = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + MemberGUID + "'";
            String Bakri = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + MemberGUID + "'";
            String Khassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + MemberGUID + "'";
            String Pathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + MemberGUID + "'";

            String sBuck = dataProvider.getRecord(Buck);
            String sBakri = dataProvider.getRecord(Bakri);
            String sKhassi = dataProvider.getRecord(Khassi);
            String sPathi = dataProvider.getRecord(Pathi);

            int iBuck = 0, iBakri = 0, iKhassi = 0, iPathi = 0, iTotalGoat = 0;

            if (sBuck != null && sBuck.length() > 0) {
                iBuck = Validate.returnIntegerValue(sBuck);
            }
            if (sBakri != null && sBakri.length() > 0) {
                iBakri = Validate.returnIntegerValue(sBakri);
            }
            if (sKhassi != null && sKhassi.length() > 0) {
                iKhassi = Validate.returnIntegerValue(sKhassi);
            }
            if (sPathi != null && sPathi.length() > 0) {
                iPathi = Validate.returnIntegerValue(sPathi);
            }
            iTotalGoat = iTotalGoat + iBuck + iBakri + iKhassi + iPathi;
            et_totalgoat.setText(String.valueOf(iTotalGoat));

        }
    }

    /**
     * Binds the activity-switch buttons. Each one writes the member GUID, clears its own
     * activity's GUID key so the target list opens with no record selected, finishes this screen
     * and starts that activity's list screen.
     */
    private void initView() {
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
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feeder button clears FeederGUID, so a later visit to this form starts a new
                // entry instead of editing the last one.
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button stores its keys through the Validate preference helper instead of
                // this activity's editor.
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");
                Intent in = new Intent(HHFeederActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(in);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent in = new Intent(HHFeederActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(in);
            }
        });
    }

    /**
     * Each fused update overwrites both coordinates and shows them in a toast. The next save and
     * photo stamp use the newest values.
     */
    @Override
    public void onLocationChanged(Location location) {
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
        Toast.makeText(HHFeederActivity.this, "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude()), Toast.LENGTH_SHORT).show();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without fine or coarse location permission it returns without requesting updates, and
        // the coordinates keep their earlier values.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
        // The cached last location gives an immediate value. When there is none, a "Location not
        // Detected" toast appears and the coordinates wait for onLocationChanged.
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

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection Suspended");
        // A suspended connection is logged and reconnected right away, which leads to onConnected
        // again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    protected void startLocationUpdates() {
        // High-accuracy updates at the desired and fastest intervals defined above. The permission
        // check repeats here because this method requests updates directly.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        Log.d("reque", "--->>>>");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here pairs with the disconnect in onStop, so updates run only while the
        // screen is visible.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client; a client whose connection never completed is left
        // alone.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Shows the enable-location dialog when neither GPS nor network location is on, and returns
     * the state found.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * Separate from showAlert(int). The positive button opens the system location settings, and
     * Cancel closes the dialog with no further action.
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
     * Location counts as enabled when either the GPS or the network provider is on.
     */
    private boolean isLocationEnabled() {
        mLocationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Offers camera or gallery. The activated state set on btn_takepicture is how onActivityResult
     * later tells a camera result from a gallery result.
     */
    public void CustomAlertChooseImage(String Message) {
        final Dialog dialog = new Dialog(HHFeederActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) HHFeederActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        android.view.View mView = mInflater.inflate(R.layout.dialog_gallery, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(Message);
        Button btn_captureimage = dialog.findViewById(R.id.btn_captureimage);
        btn_captureimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_takepicture.setActivated(true);
                // captureImage already renamed the label to the new file, which does not exist
                // yet, so this thumbnail call finds nothing. onResume refreshes the thumbnail once
                // the camera returns.
                captureImage();
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });
        Button btn_browseimage = dialog.findViewById(R.id.btn_browseimage);
        btn_browseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_takepicture.setActivated(false);
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a new file under the images folder, creating the folder if needed, or null when the
     * folder cannot be made. For images it also sets imagename, iImagePath and the label, so
     * calling it changes the shown name before any photo exists.
     */
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        String file_path = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
        File dir = new File(file_path + "/", "Images");
        // Create the storage directory if it does not exist
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.d(folder_main, "Oops! Failed create " + folder_main + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

        if (type == MEDIA_TYPE_IMAGE) {


            mediaFile = new File(dir.getPath()
                    + "/" + "IMG_" + sDOCode + "_" + timeStamp + ".jpg");
            imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            iImagePath = dir.getPath() + File.separator;
            tv_image_name.setText(imagename);
        } else if (type == 3) {
            mediaFile = new File(dir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Decodes fileUri at one eighth of each side; a 4000×3000 photo, for example, becomes 500×375.
     * It then stamps the result through TextBitmap and shows it in imgPreview. imgPreview is
     * assigned only by Image, so before that the call throws NullPointerException, which is caught
     * and logged.
     */
    private void previewCapturedImage() {
        try {
            imgPreview.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            Bitmap bb = TextBitmap(bitmap);
            imgPreview.setImageBitmap(bb);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the date-time and coordinates in 10 px green text at x 10, 50 px above the bottom, and
     * writes that stamped copy as quality-100 JPEG to fileUri's path. The returned bitmap is
     * bitmap4, the unstamped copy; the stamped pixels reach only the file.
     */
    public Bitmap TextBitmap(Bitmap bitmap) {
        String sGPSLatitude = " Latitude " + Latitude + "";
        String sGPSLongitude = ", Longitude " + Longitude + "";
        String Textlocation = sGPSLatitude + sGPSLongitude;
        String DateTime = validate.getDateTime();

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Bitmap bitmap4 = Bitmap.createBitmap(bitmap);
        // Decoded bitmaps are immutable and a Canvas needs a mutable target, hence the ARGB_8888
        // copy.
        Bitmap bitmap5 = bitmap4.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap5);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setTextSize(10);

        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(DateTime + Textlocation, 10, canvas.getHeight() - 50, paint);

        File photoFile = null;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                photoFile = new File(fileUri.getPath());
            } else {
                photoFile = new File(fileUri.getPath());
            }

            FileOutputStream out = new FileOutputStream(photoFile);
            bitmap5.compress(Bitmap.CompressFormat.JPEG, 100, out);
            BitmapFactory.decodeFile(photoFile.getAbsolutePath());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return bitmap4;
    }

    /**
     * Returns true below API 23 or when either argument is null. Otherwise it returns false at the
     * first permission not granted.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The camera and gallery flows change the label while this screen is paused, so the
        // thumbnail is rebuilt on every return.
        ImageThumbnail(tv_image_name);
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
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The previous name is kept so a cancelled or failed capture can restore the label.
            sPrevImageName = tv_image_name.getText().toString();
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(i, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            ImageThumbnail(tv_image_name);
        } catch (Exception ex) {
            // Any failure while preparing or launching the camera ends in a short "error" toast;
            // the label may already show the new name.
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a popup with the named file scaled to 390×390 regardless of its aspect ratio. A file
     * that does not decode leaves the image view empty. It also assigns imgPreview, which
     * previewCapturedImage needs.
     */
    public void Image(TextView txtid) {

        String imagename = txtid.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
        iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
        String path = iImagePath + imagename;
        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(popupView);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        Button btnclose = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        // Image Hight And Width ----------

        int newWidth = 390;
        int newHeight = 390;

        if (bitmap != null) {
            // Scaling The Bitmap ----------------

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // Assigning The Bitmap To Image View
            imgPreview.setImageBitmap(scaledBitmap);
            ImagePopup.show();
            //--------- Done Scaling And Assigning

        }
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePopup.dismiss();
            }
        });
    }

    /**
     * Builds the same images-folder path and shows the file at 100×100. If nothing decodes, the
     * old thumbnail stays, so an empty or missing name does not clear it.
     */
    public void ImageThumbnail(TextView txtid) {


        String imagename = txtid.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
        iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
        String path = iImagePath + imagename;
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        // Image Hight And Width ----------

        int newWidth = 100;
        int newHeight = 100;

        if (bitmap != null) {
            // Scaling The Bitmap ----------------
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // Assigning The Bitmap To Image View
            img_thumbnail.setImageBitmap(scaledBitmap);

            //--------- Done Scaling And Assigning

        }
    }

    /**
     * Copies the whole source into dst through a channel transfer and computes the source size in
     * KB; 1 536 000 bytes, for example, gives 1500.0.
     */
    public void copy(File src, File dst, String path) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        final double imgSizeKb = (double) src.length() / 1024.0;
        System.out.println("Size of image   " + imgSizeKb);
        if (imgSizeKb > 80 && imgSizeKb <= 200) {
        } else if (imgSizeKb > 200 && imgSizeKb <= 500) {
        } else if (imgSizeKb > 500 && imgSizeKb <= 1000) {
        } else if (imgSizeKb > 1000 && imgSizeKb <= 1500) {
        } else if (imgSizeKb > 1500 && imgSizeKb < 2000) {
        } else if (imgSizeKb >= 2000) {
        } else if (imgSizeKb < 2500) {
        } else if (imgSizeKb == 2500) {
        } else {
        }
        inStream.close();
        outStream.close();
    }

    /**
     * Decodes the file and scales it to 64×64 without filtering. Any exception returns null.
     */
    public Bitmap getbitmap(String path) {
        Bitmap unscaledBitmap = null;
        try {
            FileInputStream in = new FileInputStream(path);
            unscaledBitmap = BitmapFactory.decodeStream(in);
            unscaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, 64, 64, false);
            if (unscaledBitmap == null) {
                return unscaledBitmap;
            } else {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                unscaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
        } catch (Exception e) {

            return unscaledBitmap;
        }
        return unscaledBitmap;
    }

    /**
     * Asks a crop app to crop fileUri and return the pixels in the result extras under PIC_CROP. A
     * toast appears when no app handles the action.
     */
    private void performCrop() {
        try {
            //call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            cropIntent.setDataAndType(fileUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException anfe) {
            //display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Reads from fileUri through the content resolver, not from the path argument. The first pass
     * reads only the bounds. The second decodes with a power-of-two sample that brings the long
     * side near 1024: a 4000 px side gives log2(3.906) ≈ 1.97, rounded to 2, so scale 4 and 1000
     * px. Images up to 1024 px on both sides decode at full size, and an I/O failure returns null.
     */
    private Bitmap decodeFileFromPath(String path) {
        Uri uri = fileUri;
        try {
            ContentResolver cr = this.getContentResolver();
            InputStream in = cr.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            in = null;

            final int IMAGE_MAX_SIZE = 1024;

            int scale = 1;
            if (options.outHeight > IMAGE_MAX_SIZE
                    || options.outWidth > IMAGE_MAX_SIZE) {
                // log(1024/max)/log(0.5) equals log2(max/1024), so the exponent is the number of
                // halvings that brings the long side closest to 1024.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                / (double) Math.max(options.outHeight, options.outWidth))
                                / Math.log(0.5)));
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            in = cr.openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return b;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * From API 19 it takes the text after the colon in the URI's last segment, so "image:42" gives
     * "42", and queries the DATA column of fileUri filtered by that _ID. A segment without a colon
     * throws. Older versions query the given URI and return the first row's DATA value.
     */
    public String getAbsolutePath(Uri uri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String id = uri.getLastPathSegment().split(":")[1];
            final String[] imageColumns = {MediaStore.Images.Media.DATA};
            final String imageOrderBy = null;
            Cursor imageCursor = getContentResolver().query(fileUri, imageColumns,
                    MediaStore.Images.Media._ID + "=" + id, null, imageOrderBy);
            if (imageCursor.moveToFirst()) {
                return imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } else {
                return null;
            }
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null);

            if (cursor != null) {
                // Move to first row
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } else {
                return null;
            }
        }
    }

    public String getImagePath() {
        return fileUri.getPath();
    }

    private void rotateImage(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the camera wrote no file, the decode fails and returns null, so nothing
                // below runs and no file is written.
                Bitmap bi = decodeFileFromPath(path);

                if (bi != null) {

                    FileOutputStream out = null;
                    Bitmap bitmap = null;
                    ExifInterface exifBefore = null;
                    try {
                        // The EXIF data must be read before the first write, because
                        // Bitmap.compress writes no orientation tag. If this read fails, the later
                        // getAttributeInt throws, the catch swallows it and the bitmap is written
                        // unrotated.
                        exifBefore = new ExifInterface(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        String Textlocation = " Latitude " + Latitude + ", Longitude " + Longitude;
                        String DateTime = validate.getDateTime();

                        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                        bitmap = Bitmap.createBitmap(bi);
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.GREEN);
                        paint.setTextSize(20);
                        paint.setTypeface(tf);
                        paint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(DateTime + Textlocation, 10, canvas.getHeight() - 20, paint);

                        File sdImageMainDirectory = new File(iImagePath, imagename);
                        OutputStream imageOut = new FileOutputStream(sdImageMainDirectory);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                        imageOut.flush();
                        imageOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Orientation comes from path, read before the stamp was written. Unknown or
                        // normal orientations still make a fresh copy through the identity matrix.
                        int orientation = exifBefore.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        Matrix matrix = new Matrix();
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                // A 90° turn swaps the sides, so a 1000×750 bitmap becomes
                                // 750×1000. The saved file then carries the rotation in its pixels
                                // instead of in a tag.
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                            default:
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    File photoFile = null;
                    try {
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            photoFile = new File(fileUri.getPath());
                        } else {
                            photoFile = new File(fileUri.getPath());
                        }

                        // The finally block closes this stream even when compress throws, and any
                        // error from close is ignored.
                        out = new FileOutputStream(photoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {

                            try {
                                out.close();
                            } catch (Throwable ignore) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * btn_takepicture's activated state selects the branch. When set, the result belongs to the
     * camera or to a crop of the camera file; when clear, it belongs to the gallery flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (btn_takepicture.isActivated()) {

            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // Runs before the result code is checked. A cancelled capture leaves no file, so
                // rotateImage finds nothing to rewrite.
                rotateImage(getImagePath());

                // On success the activated state stays set, and the label already holds the new
                // name from getOutputMediaFile.
                if (resultCode == RESULT_OK) {
                    // successfully captured the image
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    btn_takepicture.setActivated(false);
                    // The name saved by captureImage is restored, so the form points back at the
                    // earlier image.
                    tv_image_name.setText(sPrevImageName);
                    Toast.makeText(getApplicationContext(),
                            "User cancelled image capture", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(sPrevImageName);
                    // failed to capture image
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // Handles a crop of the camera file. With no returned data, or an intent whose text is
            // exactly "Intent {  }", or "Intent { (has extras) }" with a cancel, the thumbnail
            // shows the file at full size. Otherwise the cropped bitmap is taken from the extras
            // or from the returned URI and re-encoded over the file.
            if (requestCode == PIC_CROP) {
                final File src = new File(fileUri.getPath());
                Bitmap photo = null;
                if (data == null) {
                    try {
                        final double imgSizeKb = (double) new File(fileUri.getPath()).length() / 1024.0;
                        System.out.println("your image size is  " + imgSizeKb);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                                options);
                        System.out.println("path  " + fileUri.getPath());
                        if (btn_takepicture.isActivated()) {

                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);


                        }
                    } catch (NullPointerException e) {

                        e.printStackTrace();
                    }
                } else {

                    if (String.valueOf(data).equalsIgnoreCase("Intent {  }") || (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {
                        try {
                            final double imgSizeKb = (double) new File(fileUri.getPath()).length() / 1024.0;
                            System.out.println("your image size is  " + imgSizeKb);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                                    options);
                            System.out.println("path  " + fileUri.getPath());
                            if (btn_takepicture.isActivated()) {

                                img_thumbnail.setImageBitmap(bitmap);
                                btn_takepicture.setActivated(false);


                            }
                        } catch (NullPointerException e) {

                            e.printStackTrace();
                        }
                    } else {
                        final Bundle extras = data.getExtras();


                        if (Build.VERSION.SDK_INT
                                < Build.VERSION_CODES.LOLLIPOP) {
                            // Below API 21 the crop app returns the pixels as the "data"
                            // parcelable in the extras; from API 21 the code reads the bitmap
                            // behind the returned URI.
                            photo = (Bitmap) extras.getParcelable("data");

                        } else {
                            final Uri tempUri = data.getData();
                            try {
                                photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);


                            } catch (final Exception e) {

                            }
                        }

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Re-encodes the cropped bitmap at quality 100 and writes the bytes over
                        // the camera file, so the saved name now refers to the cropped image.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(src);

                            try {
                                fos.write(byteArray);
                            } catch (final IOException e) {
                                e.printStackTrace();
                            }
                        } catch (final FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        System.out.println("path  " + fileUri.getPath());
                        if (btn_takepicture.isActivated()) {

                            img_thumbnail.setImageBitmap(photo);
                            btn_takepicture.setActivated(false);

                        }
                    }

                }
            }
        } else {

            // A gallery result is used only with the load request code, an OK result and non-null
            // data.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && null != data) {
                final Uri selectedImage = data.getData();
                final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getContentResolver()
                        .query(selectedImage,
                                filePathColumn, null, null, null);

                // The file path is taken from MediaStore DATA when the resolver returns a cursor
                // with a path. Otherwise the URI path is used directly.
                if (cursor != null) {

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();

                }
                // When the resolver gives no cursor or no DATA path, the URI's own path is used as
                // the file path.
                if (cursor == null || picturePath == null) {
                    File src = new File(selectedImage.getPath());
                    System.out.println("path " + src);
                    picturePath = String.valueOf(src);

                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String currentTimeStamp = sdf.format(new Date());

                sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
                iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
                // Makes sure the images folder exists. A failed mkdirs only prints a message, and
                // the later copy then fails and is logged.
                File folder2 = new File(sdcard + File.separator, "Images");
                if (!folder2.exists() && !folder2.mkdirs()) {
                    System.out.println("sorry");
                }
                iImagePath = folder2.getPath() + File.separator;
                // Gallery copies are named like camera photos, but their timestamp uses the
                // default locale.
                imagename = "IMG_" + sDOCode + "_" + currentTimeStamp + ".jpg";

                BitmapFactory.Options o = new BitmapFactory.Options();

                // The bounds-only decode fills outWidth and outHeight without loading pixels. If
                // the file cannot be opened, both stay at their defaults and the loop below leaves
                // scale at 1.
                o.inJustDecodeBounds = true;
                try {
                    FileInputStream boundsIn = new FileInputStream(this.picturePath);
                    BitmapFactory.decodeStream(boundsIn, null,
                            o);
                    boundsIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int scale = 1;
                // Doubles the sample while half the sampled size stays at least 100 wide and 110
                // high. For 1600×1200, 800×600 gives scale 2, then 400×300 gives 4, then 200×150
                // gives 8; at 100×75 the height check fails, so scale is 8.
                while ((o.outWidth / scale / 2 >= 100) && (o.outHeight / scale / 2 >= 110)) {
                    scale *= 2;
                }

                o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;

                String fileName = this.picturePath;
                File src = new File(fileName);

                // The source's folder, compared below with the images folder to decide whether a
                // copy is needed.
                String filepath = fileName.substring(0, fileName.lastIndexOf("/"));
                iImagePath = folder2.getPath() + File.separator;
                destinationPath = iImagePath + imagename;
                destination = new File(destinationPath);
                try {


                    // A picture already inside AKFDoc/Images is not copied. Its existing name is
                    // shown.
                    if (filepath.equalsIgnoreCase(folder2.getPath())) {

                        browseuri = Uri.fromFile(src).getPath();

                        tv_image_name.setText(src.getName());
                    } else {

                        // Copies the picked file in, points fileUri at the copy and stamps it with
                        // rotateImage under imagename, so the stored name always refers to a file
                        // inside the images folder.
                        copy(src, destination, destinationPath);

                        // fileUri points at the copied file, so rotateImage reads and rewrites it
                        // under imagename.
                        fileUri = Uri.fromFile(destination);
                        rotateImage(destinationPath);
                        browseuri = Uri.fromFile(destination).getPath();

                        tv_image_name.setText(imagename);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            } else if (requestCode == PIC_CROP) {
                if (data == null) {
                    if (imageOfClient) {
                        try {
                            if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                img_thumbnail.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream
                                        (picturePath), null, o2));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }


                        imageOfClient = false;
                    }
                } else {
                    if (String.valueOf(data).equalsIgnoreCase("Intent {  }") || (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {
                        if (imageOfClient) {
                            try {
                                if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                    img_thumbnail.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream
                                            (picturePath), null, o2));
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }


                            imageOfClient = false;
                        }
                    } else {
                        Bundle extras = data.getExtras();

                        thePic2 = (Bitmap) extras.getParcelable("data");
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        thePic2.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        byte[] byteArray = stream.toByteArray();

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(Aftercrop);
                            try {
                                fos.write(byteArray);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }


                        if (imageOfClient) {
                            try {
                                if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                    img_thumbnail.setImageBitmap(thePic2);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            imageOfClient = false;

                        }
                    }

                }
            }
        }

    }

}
