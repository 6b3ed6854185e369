/*
 * Records one goat-shed entry for a household member and saves it to the local tbl_goatshed table.
 * onCreate reads the member, language and record keys from the "AKFSharedPreference" file, fills
 * the spinners and radio group from mst_common rows for that language, works out the flock total,
 * and reloads an existing row when a GoatShedGUID is stored. Spinner and text listeners keep the
 * area and total cost current, and the save button runs sCheckValidation before savedata inserts
 * or updates the row by GUID. Photos from the camera or gallery are copied into the app image
 * folder and stamped with the time and the coordinates that GPSTracker and the fused location
 * callbacks keep in Latitude and Longitude. onActivityResult reads the activation state of
 * btn_takepicture to tell whether a result came from the camera or from the gallery.
 */
package com.zenmevia.akf.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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
 * Implements the Google API client callbacks and LocationListener, so connection events and fused
 * location updates come back to this activity and refresh the Latitude and Longitude fields stored
 * with each record.
 */
public class HHGoatShedActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * et_totalgoat is filled by setgoats and disabled in onCreate; the three money fields are
     * linked by setTotalCount, which the two contribution watchers call.
     */
    EditText et_totalgoat, et_projectcontribution, et_communitycontribution, et_totalcostofgoatshed;
    TextView tvset_goats_rearer_name, tvset_village, tvset_husband_name, tvset_household_code, tv_HHGoatShed, tv_goats_rearer_name, tv_village, tv_Household_code, tv_husband_name, tv_totalgoat, tv_constructedgoatshed, tv_sizelength, tv_sizebreadth, tv_projectcontribution, tv_communitycontribution, tv_totalcostofgoatshed, tv_year, tv_month, tvset_activitydate;
    TextView tv_totalarea, tvset_totalarea, tv_dateofconceptsharing, tv_construction_date, tv_procontri_date;
    TextView tvset_dateofconceptsharing, tvset_construction_date, tvset_procontri_date;
    TextView tv_feetlength, tv_feetbreadth, tv_inchlength, tv_inchbreadth, tv_goatshedcostby;
    Spinner spin_constructedgoatshed, spin_feetlength, spin_inchlength, spin_feetbreadth, spin_inchbreadth;
    Spinner spin_month, spin_year, spin_whatconstructed;
    Button btnclose, btnsave;
    TextView tv_take_photo_goatshed, tv_image_name, tv_activitydate;
    ImageView btn_takepicture, img_thumbnail, btn_goatshed, btn_azolla, btn_feeder, btn_saltbricks, btn_deworming, btn_kglg, btn_vaccination, btn_castration, btn_breedimprovement, btn_hhfeedmixer, btn_herbalmedicine;
    RadioGroup rg_goatshedcostby;
    /**
     * Holds the checked radio ID from rg_goatshedcostby, and 0 until one is checked. Values 1, 2
     * and 3 decide which contribution panels are visible and which contribution checks run.
     * savedata stores this value as RgGSCostBy.
     */
    int Goatshedcostby = 0;
    LinearLayout ll_procontri, ll_communitytri, ll_goatshedques;
    String sql1 = "select value from mst_common where Flag = 1";
    String sql2 = "select value from mst_common where Flag = 2";
    /**
     * Read from preferences in onCreate and appended to every mst_common query, so the spinner
     * text comes from rows in the chosen language; FillLanguage maps 1 to "en" and 2 to "hi".
     */
    int iLanguageID = 0;
    DataProvider dataProvider;
    private Locale myLocale;
    /**
     * Guard for changeLang: the locale is applied once for each activity instance (0 means not
     * yet), and later calls only relabel the views.
     */
    int iLValue = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    File Aftercrop;
    String folder_main = "AKFDoc";
    /**
     * Sample-size options worked out for the last gallery pick; the PIC_CROP handling in the
     * gallery branch reuses them to decode picturePath at thumbnail size.
     */
    BitmapFactory.Options o2;
    Bitmap thePic2;
    /**
     * Request code for the gallery pick. It differs from the camera code 100 and the crop code 2,
     * so onActivityResult can tell the three results apart.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Image folder returned by validate.getDirectory("Images"). Every name shown in tv_image_name
     * is resolved against this folder when previews and thumbnails are drawn.
     */
    File mediaStorageDir;
    /**
     * Query strings built in onCreate. The same string fills a spinner and later maps its
     * positions to IDs in savedata and back in showData, so all three uses must see an identical
     * query.
     */
    String sConstructedgoatshed = "", sWhatConstructed = "", sYear = "", sMonth = "", sfeet = "", sinches = "";
    /**
     * File the camera app writes into. onSaveInstanceState keeps it, because the activity may be
     * recreated while the camera is in front.
     */
    private Uri fileUri; // file url to store image
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * iImagePath is reset to the folder path plus a trailing separator before it is used.
     * destinationPath is the target of the gallery copy.
     */
    String iImagePath, destinationPath;
    /**
     * Name shown before a capture starts. onActivityResult puts it back when the capture does not
     * succeed and the newly named file does not exist.
     */
    String sPrevImageName = "";
    Boolean imageOfClient;
    File destination;
    public static final int MEDIA_TYPE_IMAGE = 1;
    Dialog ImagePopup;
    private String browseuri;
    ArrayList<HashMap<String, String>> commonradio = null;
    ArrayList<HashMap<String, String>> goatshed_data = new ArrayList<>();
    /**
     * sgoatshedcostby is the query behind the cost-by radio group. sMemberGUID comes from
     * preferences and keys every member query. imagename is the file name currently being
     * produced.
     */
    String sgoatshedcostby = "", sMemberGUID = "", imagename = "";
    Validate validate;
    ImageView imgPreview;
    GPSTracker gps;
    /**
     * Last known coordinates. getLocation, onConnected and onLocationChanged update them, and
     * savedata and the image stamps read them. They stay 0.0 until some fix arrives.
     */
    Double Latitude = 0.0, Longitude = 0.0;
    /**
     * picturePath is the file path of the last gallery pick. sDOCode goes into every generated
     * image name.
     */
    String picturePath, sdcard = "", sDOCode = "";
    /**
     * Set to 1 or 2 when the construction spinner is at position 1 or 2, and to 0 otherwise. Only
     * the value 1 turns on the shed-detail checks in sCheckValidation.
     */
    int spin_constructedgoatshed_id = 0;

    protected static final String TAG = "LocationOnOff";

    /* Update the Location every 10 Seconds */
    private static final long INTERVAL = 1000 * 10;
    /**
     * Built in startLocationUpdates each time updates are requested.
     */
    private LocationRequest mLocationRequest;

    /**
     * Created in onCreate, connected in onStart and disconnected in onStop. onConnected starts the
     * location updates once the client is connected.
     */
    GoogleApiClient mGoogleApiClient;

    private LocationManager mLocationManager;
    /**
     * The fastest update rate accepted: 5 seconds, against the requested 10-second INTERVAL.
     */
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Request code for crop results. Both the camera branch and the gallery branch of
     * onActivityResult check it.
     */
    private static int PIC_CROP = 2;
    Location mlocation;
    /**
     * All four rows are hidden in onCreate, so the year and month checks in sCheckValidation,
     * which need the rows to be visible, do not fire.
     */
    TableRow tbl_month, tbl_year, tbl_spin_month, tbl_spin_year;

    /**
     * Wires the whole form. Views are bound first, then language and preferences are read,
     * spinners and the radio group are filled, listeners are attached, an existing record is
     * loaded if there is one, and the header and location are set last. Listeners attached before
     * showData runs react to the values that showData restores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhgoat_shed);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        // Private preferences file shared with the other screens. LanguageID, MemberGUID, DOCode,
        // GoatShedGUID and the header fields are all read from it.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", this.MODE_PRIVATE);
        validate = new Validate(HHGoatShedActivity.this);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);


        //textview
        tv_HHGoatShed = findViewById(R.id.tv_HHGoatShed);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_totalgoat = findViewById(R.id.tv_totalgoat);
        tv_constructedgoatshed = findViewById(R.id.tv_constructedgoatshed);
        tv_sizelength = findViewById(R.id.tv_sizelength);
        tv_sizebreadth = findViewById(R.id.tv_sizebreadth);
        tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_totalcostofgoatshed = findViewById(R.id.tv_totalcostofgoatshed);
        tv_husband_name = findViewById(R.id.tv_husband_name);

        et_totalgoat = findViewById(R.id.et_totalgoat);
        et_projectcontribution = findViewById(R.id.et_projectcontribution);
        et_communitycontribution = findViewById(R.id.et_communitycontribution);
        et_totalcostofgoatshed = findViewById(R.id.et_totalcostofgoatshed);

        spin_constructedgoatshed = findViewById(R.id.spin_constructedgoatshed);
        spin_whatconstructed = findViewById(R.id.spin_whatconstructed);
        spin_feetlength = findViewById(R.id.spin_feetlength);
        spin_inchlength = findViewById(R.id.spin_inchlength);
        spin_feetbreadth = findViewById(R.id.spin_feetbreadth);
        spin_inchbreadth = findViewById(R.id.spin_inchbreadth);
        ll_procontri = findViewById(R.id.ll_procontri);
        ll_communitytri = findViewById(R.id.ll_communitytri);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);


        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_totalarea = findViewById(R.id.tv_totalarea);
        tvset_totalarea = findViewById(R.id.tvset_totalarea);

        tv_take_photo_goatshed = findViewById(R.id.tv_take_photo_goatshed);
        tv_image_name = findViewById(R.id.tv_image_name);
        tv_dateofconceptsharing = findViewById(R.id.tv_dateofconceptsharing);
        tv_construction_date = findViewById(R.id.tv_construction_date);
        tv_procontri_date = findViewById(R.id.tv_procontri_date);
        tvset_dateofconceptsharing = findViewById(R.id.tvset_dateofconceptsharing);
        tvset_construction_date = findViewById(R.id.tvset_construction_date);
        tvset_procontri_date = findViewById(R.id.tvset_procontri_date);


        tv_feetlength = findViewById(R.id.tv_feetlength);
        tv_feetbreadth = findViewById(R.id.tv_feetbreadth);
        tv_inchlength = findViewById(R.id.tv_inchlength);
        tv_inchbreadth = findViewById(R.id.tv_inchbreadth);
        rg_goatshedcostby = findViewById(R.id.rg_goatshedcostby);

        tv_goatshedcostby = findViewById(R.id.tv_goatshedcostby);


        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail = findViewById(R.id.img_thumbnail);
        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);
        ll_procontri = findViewById(R.id.ll_procontri);
        ll_goatshedques = findViewById(R.id.ll_goatshedques);
        // Year and month are not asked on this form. savedata derives Year and Month from the
        // activity date instead of from these spinners.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);

        // The goat total is computed by setgoats from stored flock data, so the user cannot type
        // it.
        et_totalgoat.setEnabled(false);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When neither the GPS nor the network provider is on, this shows a prompt to open
        // location settings. The boolean result is ignored, and the form loads either way.
        checkLocation();
        // Must be set before the first ImageThumbnail call below, which builds its file path from
        // this folder.
        mediaStorageDir = validate.getDirectory("Images");

        // LanguageID is read before FillLanguage applies the locale, and before the queries below
        // add it as a filter.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sDOCode = sharedPreferences.getString("DOCode", "");
        FillLanguage(iLanguageID);

        // Runs after sMemberGUID is read on the line above, because its queries select by that
        // member.
        setgoats();
        // Defaults the activity date to today. showData overwrites it when an existing record is
        // opened.
        tvset_activitydate.setText(Validate.getCurrentdate());

        // Each query selects the mst_common rows of one Flag in the current language, ordered by
        // ID. Throughout the form, spinner position 0 is treated as no choice made.
        sConstructedgoatshed = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID + " order by ID asc";
        sWhatConstructed = "select * from mst_common where Flag=144 and LanguageID=" + iLanguageID + " order by ID asc";
        sYear = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID + " order by ID asc";
        sMonth = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID + " order by ID asc";
        sfeet = "select * from mst_common where Flag=119 and LanguageID=" + iLanguageID + " order by ID asc";
        sinches = "select * from mst_common where Flag=120 and LanguageID=" + iLanguageID + " order by ID asc";
        sgoatshedcostby = "select * from mst_common where Flag=137 and LanguageID=" + iLanguageID + " order by ID asc";


        Validate.fillspinner(HHGoatShedActivity.this, spin_constructedgoatshed, sConstructedgoatshed, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_whatconstructed, sWhatConstructed, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_year, sYear, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_month, sMonth, "Value");
        // The feet query fills both the length and the breadth spinner, and the inch query fills
        // both inch spinners, so one list of IDs serves both dimensions.
        Validate.fillspinner(HHGoatShedActivity.this, spin_feetlength, sfeet, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_feetbreadth, sfeet, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_inchbreadth, sinches, "Value");
        Validate.fillspinner(HHGoatShedActivity.this, spin_inchlength, sinches, "Value");


        // The second argument of fillradio is the ID to pre-check. It is 0 here for a blank form,
        // and showData passes the stored RgGSCostBy instead.
        commonradio = dataProvider.getDynamicVal(sgoatshedcostby);
        if (commonradio != null && commonradio.size() > 0) {
            Validate.fillradio(rg_goatshedcostby, 0, commonradio, HHGoatShedActivity.this);
        }

        // Draws a thumbnail if tv_image_name already names a decodable file in the image folder;
        // otherwise the thumbnail is left as it is.
        ImageThumbnail(tv_image_name);
        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertChooseImage(getResources().getString(R.string.choose_option));
            }
        });
        // Tapping the name label or the thumbnail opens the full preview dialog for the file named
        // in tv_image_name.
        tv_image_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // checkedId > 0 skips the -1 a RadioGroup reports when cleared. The checked ID is saved as
        // RgGSCostBy and handed back to fillradio in showData, so the radio IDs double as the
        // stored values 1, 2 and 3.
        rg_goatshedcostby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId > 0) {
                    Goatshedcostby = checkedId;
                    // Value 1 shows only the project panel and clears the community field.
                    // Clearing it fires that field's watcher, so the total is recomputed from the
                    // project amount alone.
                    if (Goatshedcostby == 1) {
                        ll_procontri.setVisibility(View.VISIBLE);
                        ll_communitytri.setVisibility(View.GONE);
                        et_communitycontribution.setText("");
                    } else if (Goatshedcostby == 2) {
                        ll_procontri.setVisibility(View.GONE);
                        ll_communitytri.setVisibility(View.VISIBLE);
                        et_projectcontribution.setText("");

                    } else if (Goatshedcostby == 3) {
                        ll_procontri.setVisibility(View.VISIBLE);
                        ll_communitytri.setVisibility(View.VISIBLE);

                    } else {
                        ll_procontri.setVisibility(View.GONE);
                        ll_communitytri.setVisibility(View.GONE);
                        et_projectcontribution.setText("");
                        et_communitycontribution.setText("");

                    }

                }
            }

        });
        // Position 1 opens the shed-detail block. Any other position hides it and resets sizes,
        // money fields and photo, so values no longer shown are not saved with the record.
        spin_constructedgoatshed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    spin_constructedgoatshed_id = 1;
                    ll_goatshedques.setVisibility(View.VISIBLE);

                } else if (i == 2) {
                    spin_constructedgoatshed_id = 2;
                    ll_goatshedques.setVisibility(View.GONE);
                    spin_feetbreadth.setSelection(0);
                    spin_feetlength.setSelection(0);
                    spin_inchbreadth.setSelection(0);
                    spin_inchlength.setSelection(0);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                    et_totalcostofgoatshed.setText("");
                    tv_image_name.setText("");
                    img_thumbnail.setImageResource(0);
                } else {
                    spin_constructedgoatshed_id = 0;
                    ll_goatshedques.setVisibility(View.GONE);
                    spin_feetbreadth.setSelection(0);
                    spin_feetlength.setSelection(0);
                    spin_inchbreadth.setSelection(0);
                    spin_inchlength.setSelection(0);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                    et_totalcostofgoatshed.setText("");
                    tv_image_name.setText("");
                    img_thumbnail.setImageResource(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Each of the four size spinners calls calc_area on every change, so the area label
        // follows whichever dimension was touched last.
        spin_feetlength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calc_area();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_inchlength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calc_area();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spin_feetbreadth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calc_area();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spin_inchbreadth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calc_area();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Both watchers recompute the total on every keystroke. The total field has no watcher of
        // its own, so setTotalCount writing into it does not loop.
        et_projectcontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostofgoatshed);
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
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostofgoatshed);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Finishes this screen before opening the goat-shed list.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HHGoatShedActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);

            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 means every check passed. Any other value is a code that showAlert
                // turns into a message anchored on the offending field.
                int status = sCheckValidation();

                if (status == 1) {

                    // savedata runs before the success dialog, which carries the list-screen
                    // intent and opens it when the user accepts.
                    savedata();
                    Intent intent = new Intent(HHGoatShedActivity.this, HHGoatShedRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHGoatShedActivity.this, getResources().getString(R.string.savesuccessfully), intent);

                } else {
                    showAlert(status);
                }
            }
        });

        // Each date label opens its own DatePickerClass, which writes the picked date back into
        // the label that was passed in.
        tvset_dateofconceptsharing.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                @SuppressLint("ValidFragment") DialogFragment newFragment = new DatePickerClass(tvset_dateofconceptsharing);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_construction_date.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                @SuppressLint("ValidFragment") DialogFragment newFragment = new DatePickerClass(tvset_construction_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_procontri_date.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                @SuppressLint("ValidFragment") DialogFragment newFragment = new DatePickerClass(
                        tvset_procontri_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                @SuppressLint("ValidFragment") DialogFragment newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // A non-empty GoatShedGUID in preferences means an existing record is being edited, so its
        // values are loaded. An empty one leaves a blank form, and savedata creates the GUID when
        // saving.
        String sGoatShedGUID = sharedPreferences.getString("GoatShedGUID", "");
        if (sGoatShedGUID != null && sGoatShedGUID.length() > 0) {
            showData(sGoatShedGUID);
        }


        // initView binds the module shortcut buttons; the header and coordinates are filled after
        // it.
        initView();

        SetHeader();
        getLocation();


    }


    /**
     * Area in square feet from the four size spinners, parsed from the displayed item text.
     * Nothing is computed unless both feet spinners are past position 0. Example: 10 ft 6 in by 8
     * ft 3 in gives 10.4998 × 8.2499 ≈ 86.6223, shown unrounded.
     */
    public void calc_area() {
        Double totallength = 0.0;
        Double totalbreadth = 0.0;
        Double finalfeetlength = 0.0;
        Double finalinchlength = 0.0;
        Double finalfeetbreadth = 0.0;
        Double finalinchbreadth = 0.0;
        Double totalarea = 0.0;
        if (spin_feetlength.getSelectedItemPosition() > 0 && spin_feetbreadth.getSelectedItemPosition() > 0) {
            Double feetlength = Validate.returnDoubleValue(spin_feetlength.getSelectedItem().toString());
            Double feetbreadth = Validate.returnDoubleValue(spin_feetbreadth.getSelectedItem().toString());

            // Inches are counted only when both inch spinners have a choice. If only one is set,
            // both sides use whole feet.
            if (spin_inchlength.getSelectedItemPosition() > 0 && spin_inchbreadth.getSelectedItemPosition() > 0) {
                Double inchlength = Validate.returnDoubleValue(spin_inchlength.getSelectedItem().toString());
                Double inchbreadth = Validate.returnDoubleValue(spin_inchbreadth.getSelectedItem().toString());

                // inches to feet
                finalinchlength = inchlength * 0.0833;
                // 0.0833 approximates 1/12, so 6 inches becomes 0.4998 ft.
                finalinchbreadth = inchbreadth * 0.0833;
            } else if (spin_inchlength.getSelectedItemPosition() == 0 && spin_inchbreadth.getSelectedItemPosition() == 0) {

            }
            totallength = feetlength + finalinchlength;
            totalbreadth = feetbreadth + finalinchbreadth;
            totalarea = totallength * totalbreadth;
            // When the feet condition fails, the label keeps its previous text instead of being
            // cleared.
            tvset_totalarea.setText(String.valueOf(totalarea));
        }

    }

    /**
     * Integer area from two text fields. Example: 12 and 8 give "96". The label is cleared when
     * either field is empty.
     */
    public void SetArea(EditText et_length, EditText et_breadth, TextView textView) {
        if (Validate.returnStringValueOfEditText(et_length).length() > 0 && Validate.returnStringValueOfEditText(et_breadth).length() > 0) {
            long area = Validate.returnIntegerValueOfEditText(et_length) * Validate.returnIntegerValueOfEditText(et_breadth);
            textView.setText("" + area);
        } else {
            textView.setText("");
        }
    }

    /**
     * Total cost is the sum of the two contribution amounts. Examples: "500" and "" give 500;
     * "500" and "250" give 750; "" and "300" give 300, because the project part stays 0; two empty
     * fields blank the total.
     */
    private void setTotalCount(EditText et_projectcontribution, EditText et_communitycontribution, EditText et_totalcostofgoatshed) {
        String sProjectcontribution = et_projectcontribution.getText().toString();
        String sCommunitycontribution = et_communitycontribution.getText().toString();

        int iTotalCount = 0;
        int iProjectcontribution = 0;
        int iCommunitycontribution = 0;

        if (sProjectcontribution != null && sProjectcontribution.length() > 0) {
            iProjectcontribution = Validate.returnIntegerValue(sProjectcontribution);
            iTotalCount = iProjectcontribution + 0;
            et_totalcostofgoatshed.setText(String.valueOf(iTotalCount));
        }

        if (sCommunitycontribution != null && sCommunitycontribution.length() > 0) {
            iCommunitycontribution = Validate.returnIntegerValue(sCommunitycontribution);
            iTotalCount = iProjectcontribution + iCommunitycontribution;
            et_totalcostofgoatshed.setText(String.valueOf(iTotalCount));
        }
        if (sProjectcontribution.length() == 0 && sCommunitycontribution.length() == 0) {
            et_totalcostofgoatshed.setText("");
        }

    }

    /**
     * Fills the header from preferences. The village name column depends on the language:
     * VillageName for 1, VillageNameLang for 2. The rearer name is shown with the household code
     * in parentheses, such as "Name (H12)".
     */
    private void SetHeader() {
        String sName = sharedPreferences.getString("Membername", "").trim();
        String shusbandname = sharedPreferences.getString("HusbandName", "").trim();
        String VillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String filterVillageCode = "";
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            filterVillageCode = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";
        }
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            filterVillageCode = "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'";
        }
        String sVillageName = Validate.ReturnName(HHGoatShedActivity.this, filterVillageCode).trim();
        String sHousehold = sharedPreferences.getString("HouseholdCode", "");


        tvset_goats_rearer_name.setText(sName + " " + "(" + sHousehold + ")");
        tvset_husband_name.setText(shusbandname);

        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHousehold);

    }

    /**
     * Builds one tbl_goatshed row from the form and the preference keys. Dates pass through
     * Validate.Daybetween, because showData reads them back as integers, and spinner choices are
     * stored as mst_common IDs rather than positions. Year and Month come from the activity date.
     * The final Save argument is 0 on the new-record path and 1 on the update path.
     */
    public void savedata() {


        ContentValues cv = new ContentValues();
        cv.put("StateCode", sharedPreferences.getString("StateCode", ""));
        cv.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        cv.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        cv.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        cv.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        cv.put("IsDeleted", 0);
        cv.put("WGRGGUID", "");
        cv.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        cv.put("PSCode", sharedPreferences.getString("PSCode", ""));
        cv.put("GRCode", sharedPreferences.getString("GRCode", ""));
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("RgGSCostBy", Goatshedcostby);
        // All four dates are converted the same way. showData reverses this with
        // returnIntegerValue and convertDate.
        cv.put("ActivityDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("DateOfConceptSharing", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_dateofconceptsharing)));
        cv.put("DateOfConstruction", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_construction_date)));
        cv.put("DateOfProjectContribution", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_procontri_date)));
        cv.put("TotalGoat", Validate.returnStringValueOfTextView(et_totalgoat));
        cv.put("ImageName", Validate.returnStringValueOfTextView(tv_image_name));
        cv.put("ProjectContribution", Validate.returnStringValueOfTextView(et_projectcontribution));
        cv.put("CommunityContribution", Validate.returnStringValueOfTextView(et_communitycontribution));
        cv.put("TotalCostGoatShed", Validate.returnStringValueOfTextView(et_totalcostofgoatshed));
        // returnID takes the same query that filled each spinner, so the selected position maps to
        // the ID of that row.
        cv.put("ConstructedGoatShed", Validate.returnID(HHGoatShedActivity.this, spin_constructedgoatshed, sConstructedgoatshed, "ID"));
        cv.put("WhatConstructed", Validate.returnID(HHGoatShedActivity.this, spin_whatconstructed, sWhatConstructed, "ID"));
        cv.put("SizeLengthInch", Validate.returnID(HHGoatShedActivity.this, spin_inchlength, sinches, "ID"));
        cv.put("SizeBreadthInch", Validate.returnID(HHGoatShedActivity.this, spin_inchbreadth, sinches, "ID"));
        cv.put("SizeLengthFeet", Validate.returnID(HHGoatShedActivity.this, spin_feetlength, sfeet, "ID"));
        cv.put("SizeBreadthFeet", Validate.returnID(HHGoatShedActivity.this, spin_feetbreadth, sfeet, "ID"));
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Latitude", Latitude);
        cv.put("Longitude", Longitude);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);


        // Both branches match the row by GoatShedGUID.
        String[] strwhere = {"GoatShedGUID"};
        String[] strWhereArgs = {
                sharedPreferences.getString("GoatShedGUID", "")
        };

        // A new GUID is written to preferences before the insert, so a second save from the same
        // screen finds the GUID and takes the update branch instead of inserting a second row.
        if (sharedPreferences.getString("GoatShedGUID", "") == null || (sharedPreferences.getString("GoatShedGUID", "").length() == 0)) {
            String sGoatShedGUID = Validate.random();

            HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
            editor.putString("GoatShedGUID", sGoatShedGUID);
            editor.commit();


            cv.put("GoatShedGUID", sGoatShedGUID);
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            // CreatedOn and CreatedBy are set only on insert, and UpdatedOn and UpdatedBy only on
            // update. Both paths mark the row IsEdited=1 and IsUploaded=0.
            cv.put("CreatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            cv.put("IsUploaded", 0);
            dataProvider.Save(cv, "tbl_goatshed", strwhere, strWhereArgs, 0);

            // Records the image name against the record GUID through the shared image tracker
            // helper.
            Validate.SaveDataImageTracker(HHGoatShedActivity.this, sGoatShedGUID, Validate.returnStringValueOfTextView(tv_image_name));


        } else {

            cv.put("GoatShedGUID", sharedPreferences.getString("GoatShedGUID", ""));
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv, "tbl_goatshed", strwhere, strWhereArgs, 1);

            Validate.SaveDataImageTracker(HHGoatShedActivity.this, sharedPreferences.getString("GoatShedGUID", ""), Validate.returnStringValueOfTextView(tv_image_name));

        }

    }

    /**
     * Loads the row for the given GUID back into the form. Integer dates are converted for
     * display, and stored IDs are turned back into spinner positions with returnpos on the same
     * queries. The Cantsave and SaveButtonGone helpers both receive btnsave and decide whether it
     * stays usable.
     */
    public void showData(String sGoatShedGUID) {
        String sqlgoatshed = "select * from tbl_goatshed where GoatShedGUID ='" + sGoatShedGUID + "'";
        goatshed_data = dataProvider.getDynamicVal(sqlgoatshed);
        if (goatshed_data != null && goatshed_data.size() > 0) {
            for (int i = 0; i < goatshed_data.size(); i++) {
                Validate.Cantsave(btnsave, goatshed_data.get(i).get("CreatedOn"));
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(goatshed_data.get(i).get("ActivityDate"))));
                // A stored cost-by ID above 0 pre-checks that radio button; otherwise the group is
                // rebuilt with nothing checked.
                if (Validate.returnIntegerValue(goatshed_data.get(i).get("RgGSCostBy")) > 0) {
                    commonradio = dataProvider.getDynamicVal(sgoatshedcostby);
                    if (commonradio != null && commonradio.size() > 0) {
                        Validate.fillradio(rg_goatshedcostby, Validate.returnIntegerValue(goatshed_data.get(i).get("RgGSCostBy")), commonradio, HHGoatShedActivity.this);
                    }
                } else {
                    commonradio = dataProvider.getDynamicVal(sgoatshedcostby);
                    if (commonradio != null && commonradio.size() > 0) {
                        Validate.fillradio(rg_goatshedcostby, 0, commonradio, HHGoatShedActivity.this);
                    }
                }


                tvset_dateofconceptsharing.setText(Validate.convertDate(Validate.returnIntegerValue(goatshed_data.get(i).get("DateOfConceptSharing"))));
                tvset_construction_date.setText(Validate.convertDate(Validate.returnIntegerValue(goatshed_data.get(i).get("DateOfConstruction"))));
                tvset_procontri_date.setText(Validate.convertDate(Validate.returnIntegerValue(goatshed_data.get(i).get("DateOfProjectContribution"))));
                et_totalgoat.setText(goatshed_data.get(i).get("TotalGoat"));
                tv_image_name.setText(goatshed_data.get(i).get("ImageName"));
                et_projectcontribution.setText(goatshed_data.get(i).get("ProjectContribution"));
                et_communitycontribution.setText(goatshed_data.get(i).get("CommunityContribution"));
                et_totalcostofgoatshed.setText(goatshed_data.get(i).get("TotalCostGoatShed"));
                // Each spinner position comes from returnpos on the same query used to fill that
                // spinner, matching the stored ID on the "ID" column.
                spin_constructedgoatshed.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("ConstructedGoatShed")), sConstructedgoatshed, "ID"));
                spin_whatconstructed.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("WhatConstructed")), sWhatConstructed, "ID"));
                spin_inchlength.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("SizeLengthInch")), sinches, "ID"));
                spin_inchbreadth.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("SizeBreadthInch")), sinches, "ID"));
                spin_feetlength.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("SizeLengthFeet")), sfeet, "ID"));
                spin_feetbreadth.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("SizeBreadthFeet")), sfeet, "ID"));
                // Year and month are restored even though their rows stay hidden on this form.
                spin_year.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(HHGoatShedActivity.this, Validate.returnIntegerValue(goatshed_data.get(i).get("Month")), sMonth, "ID"));
                validate.SaveButtonGone("tbl_goatshed", "GoatShedGUID", goatshed_data.get(i).get("MemberGUID"), sGoatShedGUID, btnsave);

            }
            // Runs after the loop, once tv_image_name holds the stored file name.
            ImageThumbnail(tv_image_name);
        }
    }

    /**
     * Saves the language ID again and applies the matching locale through validate. IDs other than
     * 1 and 2 change nothing.
     */
    public void FillLanguage(int iLID) {
        if (iLID == 1) {
            HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
            editor.putInt("LanguageID", iLID);
            editor.commit();
            validate.changeLang(HHGoatShedActivity.this, "en");

        } else if (iLID == 2) {
            HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
            editor.putInt("LanguageID", iLID);
            editor.commit();
            validate.changeLang(HHGoatShedActivity.this, "hi");
        }
    }

    /**
     * Applies a locale once for each activity instance, guarded by iLValue, and saves it through
     * saveLocale. An empty code returns before any labels are refreshed. Later calls skip the
     * locale step and only run updateText.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);//Set Selected Locale
            saveLocale(lang);//Save the selected language in SharedPreferences
            Locale.setDefault(myLocale);//set new locale as default
            Configuration config = new Configuration();//get Configuration
            config.locale = myLocale;//set config locale as selected locale
            // Updates the base context resources so the getString calls in updateText resolve in
            // the new locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
            iLValue = 1;
        }

        updateText();
    }

    /**
     * Reloads every static label from resources, so they follow the locale that changeLang just
     * applied.
     */
    public void updateText() {
        tv_HHGoatShed.setText(getResources().getString(R.string.HHGoatShed));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_totalgoat.setText(getResources().getString(R.string.totalgoat));
        tv_constructedgoatshed.setText(getResources().getString(R.string.constructedgoatshed));
        tv_sizelength.setText(getResources().getString(R.string.sizelength));
        tv_sizebreadth.setText(getResources().getString(R.string.sizebreadth));
        tv_projectcontribution.setText(getResources().getString(R.string.projectcontribution));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontribution));
        tv_totalcostofgoatshed.setText(getResources().getString(R.string.totalcostofgoatshed));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_take_photo_goatshed.setText(getResources().getString(R.string.take_photo_goatshed));
        tv_totalarea.setText(getResources().getString(R.string.totalarea));
        tv_dateofconceptsharing.setText(getResources().getString(R.string.dateofconceptsharing));
        tv_construction_date.setText(getResources().getString(R.string.dateofgoatshedcontructed));
        tv_procontri_date.setText(getResources().getString(R.string.dateofprocontri));
        tv_feetlength.setText(getResources().getString(R.string.feet));
        tv_feetbreadth.setText(getResources().getString(R.string.feet));
        tv_inchlength.setText(getResources().getString(R.string.inch));
        tv_inchbreadth.setText(getResources().getString(R.string.inch));
    }

    /**
     * Stores the language code under "Language" in a separate "CommonPrefs" file, apart from the
     * "AKFSharedPreference" file used elsewhere on this screen.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Returns 1 when every check passes, or the code of the first failing check. The else-if order
     * is the priority order, so reordering changes which message the user sees first. Most
     * shed-specific checks apply only when spin_constructedgoatshed_id is 1.
     */
    public int sCheckValidation() {
        int status = 1;
        try {
            String sGoatShedGUID = sharedPreferences.getString("GoatShedGUID", "");
            // Activity dates of this member's non-deleted goat-shed rows, newest first.
            // ReturnDateValidEntry compares the form date against them.
            String sMaxDate = "Select ActivityDate from tbl_goatshed where MemberGUID=" + "'" + sMemberGUID + "'" + " and IsDeleted=0 order by ActivityDate DESC";
            String sActivityDate = Validate.returnStringValueOfTextView(tvset_activitydate);
            int totalgoat = Validate.returnIntegerValueOfEditText(et_totalgoat);
            String querycheckSameDate = "select count(*) from tbl_goatshed where MemberGUID=" + "'" + sMemberGUID + "'" + " and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0";

            // Another non-deleted row on the same activity date blocks only new records; an edit,
            // which has a GUID, may keep its own date.
            if (dataProvider.getMaxRecord(querycheckSameDate) > 0 && sGoatShedGUID.length() == 0) {
                status = 24;
            } else if (tvset_dateofconceptsharing.getText().toString().length() == 0) {
                status = 21;
            } else if (tv_activitydate.getText().toString().length() == 0) {
                status = 9;
            } else if (et_totalgoat.getText().toString().length() > 0 && totalgoat < 1 && totalgoat > 30) {
                status = 2;
            } else if (spin_constructedgoatshed.getSelectedItemPosition() == 0) {
                status = 3;
            } else if (spin_whatconstructed.getSelectedItemPosition() == 0) {
                status = 31;
            } else if (spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE) {
                status = 13;
            } else if (spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE) {
                status = 14;
            } else if (tv_image_name.getText().toString().length() == 0 && spin_constructedgoatshed_id == 1) {
                status = 20;
            } else if (spin_feetlength.getSelectedItemPosition() == 0 && spin_constructedgoatshed_id == 1) {
                status = 5;
            } else if (spin_feetbreadth.getSelectedItemPosition() == 0 && spin_constructedgoatshed_id == 1) {
                status = 12;
            } else if (Goatshedcostby == 0 && spin_constructedgoatshed_id == 1) {
                status = 22;
            } else if ((Goatshedcostby == 1 || Goatshedcostby == 3) && et_projectcontribution.getText().toString().length() == 0 && spin_constructedgoatshed_id == 1 && ll_procontri.getVisibility() == View.VISIBLE) {
                status = 6;
            } else if ((Goatshedcostby == 1 || Goatshedcostby == 3) && et_projectcontribution.getText().toString().length() > 0 && (Validate.returnIntegerValueOfEditText(et_projectcontribution) < 0 || Validate.returnIntegerValueOfEditText(et_projectcontribution) > 10000) && spin_constructedgoatshed_id == 1 && ll_procontri.getVisibility() == View.VISIBLE) {
                status = 19;
            } else if ((Goatshedcostby == 2 || Goatshedcostby == 3) && et_communitycontribution.getText().toString().length() == 0 && spin_constructedgoatshed_id == 1 && ll_communitytri.getVisibility() == View.VISIBLE) {
                status = 7;
            } else if ((Goatshedcostby == 2 || Goatshedcostby == 3) && et_communitycontribution.getText().toString().length() > 0 && (Validate.returnIntegerValueOfEditText(et_communitycontribution) < 0 || Validate.returnIntegerValueOfEditText(et_communitycontribution) > 10000) && spin_constructedgoatshed_id == 1 && ll_communitytri.getVisibility() == View.VISIBLE) {
                status = 16;
            } else if (Goatshedcostby >= 1 && Goatshedcostby <= 3 && et_totalcostofgoatshed.getText().toString().length() == 0 && spin_constructedgoatshed_id == 1) {
                status = 8;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHGoatShedActivity.this, sMaxDate, sActivityDate) == 1 && sGoatShedGUID.equalsIgnoreCase("") && spin_constructedgoatshed_id == 1) {
                status = 10;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHGoatShedActivity.this, sMaxDate, sActivityDate) == 2 && spin_constructedgoatshed_id == 1) {
                status = 11;
            } else if(spin_constructedgoatshed_id == 1 && validate.getDate(Validate.returnStringValueOfTextView(tvset_construction_date),Validate.returnStringValueOfTextView(tvset_dateofconceptsharing))==1){
                status = 23;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Maps each status code from sCheckValidation to a localized message. Codes tied to a field
     * use the Edit, Spinner or Text alert helpers, which take that view; the others use a plain
     * alert.
     */
    public void showAlert(int status) {
        if (status == 9) {
            Validate.CustomAlertText(HHGoatShedActivity.this, tvset_activitydate, getString(R.string.select_activity_date));

        } else if (status == 2) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_totalgoat, getString(R.string.enter1_to_30));

        } else if (status == 3) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_constructedgoatshed, getString(R.string.validconstructedgoatshed));

        } else if (status == 31) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_whatconstructed, getString(R.string.validwhatconstructed));

        } else if (status == 13) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_year, getString(R.string.selectyear));

        } else if (status == 14) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_month, getString(R.string.selectmonth));

        } else if (status == 5) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_feetlength, getString(R.string.validsizelength));

        } else if (status == 17) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_inchlength, getString(R.string.entervaluegreaterthanone));

        } else if (status == 12) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_feetbreadth, getString(R.string.validsizebreadth));

        } else if (status == 18) {
            Validate.CustomAlertSpinner(HHGoatShedActivity.this, spin_inchbreadth, getString(R.string.entervaluegreaterthanonebreadth));

        } else if (status == 6) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_projectcontribution, getString(R.string.validprojectcontribution));

        } else if (status == 15) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_projectcontribution, getString(R.string.entervaluegreaterthanfivehundered));
        } else if (status == 7) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_communitycontribution, getString(R.string.validcommunitycontribution));
        } else if (status == 16) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_communitycontribution, getString(R.string.enterValueBetween0to10000));
        } else if (status == 8) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_totalcostofgoatshed, getString(R.string.validtotalcostgoatshed));
        } else if (status == 10) {
            Validate.CustomAlertSave(HHGoatShedActivity.this, getString(R.string.validdateentry));

        } else if (status == 11) {
            Validate.CustomAlertSave(HHGoatShedActivity.this, getString(R.string.validbackdateentry));

        } else if (status == 19) {
            Validate.CustomAlertEdit(HHGoatShedActivity.this, et_projectcontribution, getResources().getString(R.string.enterValueBetween0to10000));


        } else if (status == 20) {
            Validate.CustomAlertSave(HHGoatShedActivity.this, getResources().getString(R.string.validcapturephotogoatshed));


        } else if (status == 21) {
            Validate.CustomAlertText(HHGoatShedActivity.this, tvset_dateofconceptsharing, getString(R.string.enterprocontridate));

        } else if (status == 22) {
            Validate.CustomAlertSave(HHGoatShedActivity.this, getString(R.string.selectcostofgoatshed));
        } else if (status == 23) {
            Validate.CustomAlertText(HHGoatShedActivity.this, tvset_construction_date, getString(R.string.entervalidgoatshedconstructiondate));
        }else if (status == 24) {
            Validate.CustomAlertText(HHGoatShedActivity.this, tvset_construction_date, getString(R.string.cantentersamedate));
        }
    }

    /**
     * One-time read at startup. If GPSTracker cannot provide a location, the settings prompt is
     * shown and the coordinates keep their earlier values until the fused callbacks deliver one.
     */
    public void getLocation() {
        gps = new GPSTracker(HHGoatShedActivity.this);
        if (gps.canGetLocation()) {


            Latitude = gps.getLatitude();
            Longitude = gps.getLongitude();


        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings

            gps.showSettingsAlert();

        }
    }

    /**
     * Fills the read-only goat total. It uses the member's latest tracker month (highest Year,
     * then highest Month within that year) and rolls each category forward by its inflows and
     * outflows. With no tracker data it sums the baseline counts in mst_goatrearer.
     */
    public void setgoats() {
        String snumberofgoats = "";
        int maxyear = 0;
        int maxmonth = 0;
        int GIPurchaseGoat = 0;
        int GIPurchaseBuck = 0;
        int GIPurchaseKhassi = 0;
        int GIPurchasePathi = 0;
        int GIBirthKhassi = 0;
        int GIBirthPathi = 0;
        int GIPosiyaGoat = 0;
        int GIPosiyaBuck = 0;
        int GIPosiyaKhassi = 0;
        int GIPosiyaPathi = 0;
        int GOSoldGoat = 0;
        int GOSoldBuck = 0;
        int GOSoldKhassi = 0;
        int GOSoldPathi = 0;
        int GOPosiyaBackGoat = 0;
        int GOPosiyaBackBuck = 0;
        int GOPosiyaBackKhassi = 0;
        int GOPosiyaBackPathi = 0;
        int GODeadGoat = 0;
        int GODeadBuck = 0;
        int GODeadKhassi = 0;
        int GODeadPathi = 0;
        int GOKurbaniKhassi = 0;
        int CurrentGoat = 0;
        int CurrentBuck = 0;
        int CurrentKhassi = 0;
        int CurrentPathi = 0;
        int GIKidsKhassiAdult = 0;
        int GIKidsPathiAdult = 0;

        String sMaxyear = "select max(Year) from tbl_tracker_goatflock where MemberGUID =" + "'" + sMemberGUID + "'" + " and IsDeleted=0";
        maxyear = Validate.returnIntegerValue(dataProvider.getRecord(sMaxyear));
        // The month is looked up within the maximum year, so a later month in an earlier year is
        // not picked.
        String sMaxMonth = "select max(Month) from tbl_tracker_goatflock where Year=" + maxyear + " and MemberGUID =" + "'" + sMemberGUID + "'" + " and IsDeleted=0";
        maxmonth = Validate.returnIntegerValue(dataProvider.getRecord(sMaxMonth));

        // If the year and month are found but the row query returns nothing, et_totalgoat keeps
        // whatever it held before.
        if (maxmonth > 0 && maxyear > 0) {
            snumberofgoats = "select * from tbl_tracker_goatflock where MemberGUID=" + "'" + sMemberGUID + "'" + " and Year= " + maxyear + " and Month= " + maxmonth + " and IsDeleted=0";
            ArrayList<HashMap<String, String>> getgoats = dataProvider.getDynamicVal(snumberofgoats);
            if (getgoats != null && getgoats.size() > 0) {
                GIPurchaseGoat = Validate.returnIntegerValue(getgoats.get(0).get("GIPurchaseGoat"));
                GIPurchaseBuck = Validate.returnIntegerValue(getgoats.get(0).get("GIPurchaseBuck"));
                GIPurchaseKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GIPurchaseKhassi"));
                GIPurchasePathi = Validate.returnIntegerValue(getgoats.get(0).get("GIPurchasePathi"));
                GIBirthKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GIBirthKhassi"));
                GIBirthPathi = Validate.returnIntegerValue(getgoats.get(0).get("GIBirthPathi"));
                GIPosiyaGoat = Validate.returnIntegerValue(getgoats.get(0).get("GIPosiyaGoat"));
                GIPosiyaBuck = Validate.returnIntegerValue(getgoats.get(0).get("GIPosiyaBuck"));
                GIPosiyaKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GIPosiyaKhassi"));
                GIPosiyaPathi = Validate.returnIntegerValue(getgoats.get(0).get("GIPosiyaPathi"));
                GOSoldGoat = Validate.returnIntegerValue(getgoats.get(0).get("GOSoldGoat"));
                GOSoldBuck = Validate.returnIntegerValue(getgoats.get(0).get("GOSoldBuck"));
                GOSoldKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GOSoldKhassi"));
                GOSoldPathi = Validate.returnIntegerValue(getgoats.get(0).get("GOSoldPathi"));
                GOPosiyaBackGoat = Validate.returnIntegerValue(getgoats.get(0).get("GOPosiyaBackGoat"));
                GOPosiyaBackBuck = Validate.returnIntegerValue(getgoats.get(0).get("GOPosiyaBackBuck"));
                GOPosiyaBackKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GOPosiyaBackKhassi"));
                GOPosiyaBackPathi = Validate.returnIntegerValue(getgoats.get(0).get("GOPosiyaBackPathi"));
                GODeadGoat = Validate.returnIntegerValue(getgoats.get(0).get("GODeadGoat"));
                GODeadBuck = Validate.returnIntegerValue(getgoats.get(0).get("GODeadBuck"));
                GODeadKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GODeadKhassi"));
                GODeadPathi = Validate.returnIntegerValue(getgoats.get(0).get("GODeadPathi"));
                GOKurbaniKhassi = Validate.returnIntegerValue(getgoats.get(0).get("GOKurbaniKhassi"));
                CurrentGoat = Validate.returnIntegerValue(getgoats.get(0).get("CurrentGoat"));
                CurrentBuck = Validate.returnIntegerValue(getgoats.get(0).get("CurrentBuck"));
                CurrentKhassi = Validate.returnIntegerValue(getgoats.get(0).get("CurrentKhassi"));
                CurrentPathi = Validate.returnIntegerValue(getgoats.get(0).get("CurrentPathi"));
                GIKidsKhassiAdult = Validate.returnIntegerValue(getgoats.get(0).get("GIKidsKhassiAdult"));
                GIKidsPathiAdult = Validate.returnIntegerValue(getgoats.get(0).get("GIKidsPathiAdult"));


                // GIKidsPathiAdult is added to goats here and subtracted from pathi below, and
                // GIKidsKhassiAdult moves from khassi to bucks the same way. Kids growing up
                // therefore change categories without changing the total. Example: CurrentGoat 5,
                // GIPurchaseGoat 2, GODeadGoat 1 and GIKidsPathiAdult 1 give iGoat = 7.
                int iGoat = CurrentGoat + GIPurchaseGoat + GIPosiyaGoat - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiAdult;
                int iBuck = CurrentBuck + GIPurchaseBuck + GIPosiyaBuck - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiAdult;
                // Births are counted only in the khassi and pathi categories, and GOKurbaniKhassi
                // is taken only from khassi.
                int iKhassi = CurrentKhassi + GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiAdult;
                int iPathi = CurrentPathi + GIPurchasePathi + GIPosiyaPathi + GIBirthPathi - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiAdult;
                int iTotal = iGoat + iBuck + iKhassi + iPathi;
                et_totalgoat.setText(String.valueOf(iTotal));
            }
        } else {
            // Each baseline column is fetched with its own query. A null or empty result counts as
            // 0. Example: 2 bucks, 5 goats, 1 khassi and 3 pathi give 11.
            String sBLBuck = "Select BL_Bucks from mst_goatrearer where MemberGUID=" + "'" + sMemberGUID + "'";
            String sBLGoat = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID=" + "'" + sMemberGUID + "'";
            String sBLKhasi = "Select BL_Khassi from mst_goatrearer where MemberGUID=" + "'" + sMemberGUID + "'";
            String sBLPathi = "Select BL_Pathi from mst_goatrearer where MemberGUID=" + "'" + sMemberGUID + "'";


            String resultBLBucks = dataProvider.getRecord(sBLBuck);
            String resultBLGoat = dataProvider.getRecord(sBLGoat);
            String resultBLKhasi = dataProvider.getRecord(sBLKhasi);
            String resultBLPathi = dataProvider.getRecord(sBLPathi);

            int iBLB = 0, iBLG = 0, iBLK = 0, iBLP = 0;
            int TotalGoat = 0;
            if (resultBLBucks != null && resultBLBucks.length() > 0) {
                iBLB = Validate.returnIntegerValue(resultBLBucks);
            }
            if (resultBLGoat != null && resultBLGoat.length() > 0) {
                iBLG = Validate.returnIntegerValue(resultBLGoat);
            }
            if (resultBLKhasi != null && resultBLKhasi.length() > 0) {
                iBLK = Validate.returnIntegerValue(resultBLKhasi);
            }
            if (resultBLPathi != null && resultBLPathi.length() > 0) {
                iBLP = Validate.returnIntegerValue(resultBLPathi);
            }

            TotalGoat = iBLB + iBLG + iBLK + iBLP;
            et_totalgoat.setText(String.valueOf(TotalGoat));
        }

    }

    /**
     * Binds the shortcut buttons to the other household modules. Each one stores MemberGUID,
     * blanks the target module's record GUID key, finishes this screen and opens that module's
     * list.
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
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();

                Intent intent = new Intent(HHGoatShedActivity.this, HHFeederRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHSaltBricksRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHDewormingRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHVaccinationRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHCastrationRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, BreedImprovementRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHFeedMixerRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The herbal-medicine shortcut stores its keys through
                // Validate.SaveSharepreferenceString rather than through this activity's editor.
                Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID", "");

                Intent intent = new Intent(HHGoatShedActivity.this, HerbalMedicineRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        // Blanking GoatShedGUID here means that opening this form again from the list starts
        // without the record just viewed, unless the list stores a GUID.
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHGoatShedRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHAzollaRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HHGoatShedActivity.this.editor = HHGoatShedActivity.this.sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent intent = new Intent(HHGoatShedActivity.this, HHKGLGRVActivity.class);
                HHGoatShedActivity.this.finish();
                startActivity(intent);
            }
        });

    }

    /**
     * Offers camera or gallery. The activated flag on btn_takepicture records the choice:
     * onActivityResult treats an activated button as a camera or crop result and anything else as
     * a gallery result.
     */
    public void CustomAlertChooseImage(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View alertLayout = inflater.inflate(R.layout.dialog_gallery, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(alertLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(msg);

        Button btn_captureimage = dialog.findViewById(R.id.btn_captureimage);
        Button btn_browseimage = dialog.findViewById(R.id.btn_browseimage);

        btn_captureimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_takepicture.setActivated(true);

                captureImage();
                // ImageThumbnail runs right after the launch, before any result arrives. onResume
                // and onActivityResult redraw later.
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });

        btn_browseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_takepicture.setActivated(false);

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG);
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
     * Builds a timestamped path in the image folder. Images are named "IMG_" + DOCode + "_" + date
     * "yyyyMMdd" + "_" + time "HHmmss" + ".jpg", and the name is also written to imagename and the
     * label. Type 3 gives a "VID_" .mp4 path without DOCode and without updating the label; other
     * types give null.
     */
    @SuppressLint("SimpleDateFormat")
    private File getOutputMediaFile(int type) {

        iImagePath = mediaStorageDir.getPath() + File.separator;
        File mediaFile = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + "/" + "IMG_" + sDOCode + "_" + timeStamp + ".jpg");
            imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            tv_image_name.setText(imagename);

        } else if (type == 3) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;

    }

    /**
     * Decodes the file at fileUri at one eighth of each side, so 4000×3000 becomes 500×375, and
     * shows it in the preview through TextBitmap. A NullPointerException, such as before Image has
     * assigned imgPreview, is caught and printed.
     */
    private void previewCapturedImage() {
        try {
            imgPreview.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

            imgPreview.setImageBitmap(TextBitmap(bitmap));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the date and coordinates in green 10-pixel text, 50 pixels above the bottom of a
     * mutable ARGB_8888 copy, and writes that copy as JPEG quality 100 over the file at fileUri.
     * Both storage-state branches use the same path. The method returns b, the copy made before
     * stamping.
     */
    @SuppressLint("NewApi")
    public Bitmap TextBitmap(Bitmap bitmaps) {
        Bitmap b = null;

        String sLocationText = " Latitude " + Latitude + ", Longitude " + Longitude;
        String sDate = Validate.getDateTime();
        Typeface typefaceHindi = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        b = Bitmap.createBitmap(bitmaps);
        Bitmap b2 = b.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(b2);

        Paint myPaint = new Paint();
        myPaint.setColor(Color.GREEN);
        myPaint.setTextSize(10);
        myPaint.setTypeface(typefaceHindi);

        myPaint.setTextAlign(Paint.Align.LEFT);

        c.drawText(sDate + sLocationText, 10, c.getHeight() - 50, myPaint);

        try {
            File file;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                file = new File(fileUri.getPath());

            } else {
                file = new File(fileUri.getPath());

            }

            FileOutputStream fos = new FileOutputStream(file);
            b2.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            BitmapFactory.decodeFile(file.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;

    }

    /**
     * Returns true below Android M, or when the context or the permission list is null. Otherwise
     * it returns false at the first permission not granted.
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

    /**
     * Redraws the thumbnail on return from the camera, the gallery or a date picker, since the
     * file named in the label may have been written meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageThumbnail(tv_image_name);
    }

    @SuppressLint("SimpleDateFormat")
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

            // The current name is kept before getOutputMediaFileUri overwrites the label, so a
            // failed capture can restore it.
            sPrevImageName = tv_image_name.getText().toString();
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);


            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            ImageThumbnail(tv_image_name);
        } catch (Exception e) {
            Toast.makeText(HHGoatShedActivity.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a dialog with the image named in the label, scaled to 390×390 regardless of aspect
     * ratio. It also assigns imgPreview, which previewCapturedImage uses. If the file does not
     * decode, the dialog shows without an image.
     */
    public void Image(TextView tv_imagename) {
        String sImageName = tv_imagename.getText().toString();
        iImagePath = mediaStorageDir.getPath() + File.separator;
        String sImagePath = iImagePath + sImageName;
        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View alertLayout = inflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(alertLayout);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        Button btn_close = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeFile(sImagePath);

        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 390, 390, true);
            imgPreview.setImageBitmap(bitmap);
            ImagePopup.show();
        }
        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ImagePopup.dismiss();

            }
        });


    }

    /**
     * Draws a 100×100 thumbnail of the named file. When decoding gives null, the previous
     * thumbnail stays, which is why the construction spinner clears it explicitly with
     * setImageResource(0).
     */
    public void ImageThumbnail(TextView tv_imagename) {

        String sImageName = tv_imagename.getText().toString();
        Bitmap bitmap_photo = null;
        iImagePath = mediaStorageDir.getPath() + File.separator;
        String sImagePath = iImagePath + sImageName;
        bitmap_photo = BitmapFactory.decodeFile(sImagePath);
        if (bitmap_photo != null) {
            bitmap_photo = Bitmap.createScaledBitmap(bitmap_photo, 100, 100, true);
            img_thumbnail.setImageBitmap(bitmap_photo);
        }
    }


    /**
     * Copies the whole file through FileChannel.transferTo, then prints its size in kilobytes.
     * Example: 307200 bytes prints 300.0.
     */
    public void copy(File src, File dst, String destpath) throws IOException {
        InputStream in;
        in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        FileChannel inChannel = ((FileInputStream) in).getChannel();
        FileChannel outChannel = ((FileOutputStream) out).getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);

        double bytes = src.length(); //give you the file size in bytes
        double kilobytes = (bytes / 1024);// gives you in kb


        System.out.println("Size of image   " + kilobytes);
        if (kilobytes > 80 && kilobytes <= 200) {

        } else if (kilobytes > 200 && kilobytes <= 500) {

        } else if (kilobytes > 500 && kilobytes <= 1000) {

        } else if (kilobytes > 1000 && kilobytes <= 1500) {

        } else if (kilobytes > 1500 && kilobytes < 2000) {

        } else if (kilobytes >= 2000) {

        } else if (kilobytes < 2500) {

        } else if (kilobytes == 2500) {

        } else {

        }

        in.close();
        out.close();
    }

    /**
     * Decodes the file, scales it to 64×64 without filtering, and compresses it into an in-memory
     * stream. Exceptions are swallowed, and the method then returns whatever bitamp held, which is
     * null if decoding failed.
     */
    public Bitmap getbitmap(String imagePath) {
        Bitmap bitamp = null;
        try {
            InputStream in = new FileInputStream(imagePath);
            bitamp = BitmapFactory.decodeStream(in);
            bitamp = bitamp.createScaledBitmap(bitamp, 64, 64, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitamp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (Exception e) {

        }

        return bitamp;
    }

    /**
     * The crop result comes back under PIC_CROP; onActivityResult handles it in the camera branch
     * while btn_takepicture is activated.
     */
    private void performCrop() {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(fileUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        } catch (ActivityNotFoundException anfe) {
            // display an error message
            Toast.makeText(this, "Whoops - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Two-pass decode of the image at imagePath: bounds first, then pixels at the computed sample
     * size. Returns null when the file cannot be opened.
     */
    private Bitmap decodeFileFromPath(String imagePath) {

        // targetSize is the limit on the longer side that the sample size aims for. inSampleSize
        // works in powers of two, so the result can still exceed it.
        InputStream input = null;
        Uri uri = Uri.fromFile(new File(imagePath));
        int targetSize = 1024;

        int scale = 1;
        try {
            // Load Bitmap area only for calculate sample size
            input = getContentResolver().openInputStream(uri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            // The bounds pass consumes the stream, so it is closed and reopened for the pixel
            // pass.
            input.close();
            if ((onlyBoundsOptions.outHeight > targetSize) || (onlyBoundsOptions.outWidth > targetSize)) {
                // Rounds log base 0.5 of target/longest side to the nearest power of two. Example:
                // 4000 px gives 1024/4000 = 0.256, log ratio ≈ 1.97, rounded to 2, scale 4, so
                // 1000 px. A 2500 px side gives 1.29, rounded to 1, scale 2, so 1250 px.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(targetSize / (double) Math.max(onlyBoundsOptions.outHeight, onlyBoundsOptions.outWidth)) / Math.log(0.5)));
            }
            // Load Bitmap for real with scale sample size
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = scale;
            input = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On KITKAT and later, takes the text after the colon in the last path segment as the row ID
     * (for "image:42", that is "42") and reads the DATA column of the matching _id. Earlier
     * versions query the given URI directly and read DATA from its first row.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            String id = uri.getLastPathSegment().split(":")[1];
            projection = new String[]{MediaStore.Images.Media.DATA};

            Cursor cursor = this.getContentResolver().query(this.fileUri, projection, "_id=" + id, null, null);
            String filePath = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
            return filePath;

        } else {
            projection = new String[]{MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return null;
        }
    }


    /**
     * Path of the pending camera file. Both rotateImage and the deletion in onActivityResult read
     * from it.
     */
    public String getImagePath() {
        String imagePath = fileUri.getPath();
        return imagePath;
    }


    /**
     * Runs on the UI thread. Called from the UI thread, as in onActivityResult, it finishes before
     * the caller's next line. It decodes at reduced size, applies the EXIF orientation, stamps the
     * date and coordinates, and writes a JPEG named by the imagename field into iImagePath.
     * Callers must therefore set imagename and iImagePath first.
     */
    private void rotateImage(final String path) {
        runOnUiThread(new Runnable() {
            public void run() {
                Bitmap bmRotated = decodeFileFromPath(path);
                if (bmRotated != null) {
                    Bitmap rotatedBitmap = null;

                    try {
                        ExifInterface ei = null;
                        ei = new ExifInterface(path);
                        // Orientations other than the three rotations, including a missing tag, go
                        // through the default case, which makes an unrotated copy.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Matrix matrix = new Matrix();
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                bmRotated = Bitmap.createBitmap(bmRotated, 0, 0, bmRotated.getWidth(), bmRotated.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                bmRotated = Bitmap.createBitmap(bmRotated, 0, 0, bmRotated.getWidth(), bmRotated.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                bmRotated = Bitmap.createBitmap(bmRotated, 0, 0, bmRotated.getWidth(), bmRotated.getHeight(), matrix, true);
                                break;
                            default:
                                bmRotated = Bitmap.createBitmap(bmRotated, 0, 0, bmRotated.getWidth(), bmRotated.getHeight(), matrix, true);
                        }


                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    try {


                        String sLocationText = " Latitude " + Latitude + ", Longitude " + Longitude;
                        String sDate = Validate.getDateTime();
                        Typeface typefaceHindi = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

                        // A mutable ARGB_8888 copy is needed because a Canvas can only draw on a
                        // mutable bitmap.
                        rotatedBitmap = Bitmap.createBitmap(bmRotated).copy(Bitmap.Config.ARGB_8888, true);
                        Canvas c = new Canvas(rotatedBitmap);

                        Paint myPaint = new Paint();
                        myPaint.setColor(Color.GREEN);
                        myPaint.setTextSize(20);
                        myPaint.setTypeface(typefaceHindi);

                        myPaint.setTextAlign(Paint.Align.LEFT);

                        // stamp date/time and location on the saved image
                        c.drawText(sDate + sLocationText, 10, c.getHeight() - 20, myPaint);

                        // The output name is read from the field at run time, not passed in. That
                        // is how the name set in onActivityResult ends up on disk.
                        File imageFile = new File(iImagePath, imagename);
                        OutputStream outputStream = new FileOutputStream(imageFile);
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    /**
     * The activated state of btn_takepicture selects the branch: activated means a camera or crop
     * result, otherwise a gallery or gallery-crop result. onSaveInstanceState keeps this flag so
     * the right branch runs after the activity is recreated.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (btn_takepicture.isActivated()) {


            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

                // A fresh timestamp is taken here, so the stored name can differ from the one
                // getOutputMediaFile chose before the camera opened. After a successful capture,
                // the stamped copy is written under this new name, and tv_image_name is updated
                // to match.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";


                if (resultCode == RESULT_OK) {
                    // rotateImage reads the raw capture at fileUri and writes the rotated, stamped
                    // copy into the image folder under the new imagename before the label is
                    // updated.
                    rotateImage(getImagePath());
                    tv_image_name.setText(imagename);
                }

                // The raw capture at fileUri is then deleted whatever the result code, so only the
                // stamped copy is kept.
                String str = String.valueOf(Uri.parse(getImagePath()));
                File file = new File(str);

                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + Uri.parse(getImagePath()));
                    } else {
                        System.out.println("file not Deleted :" + Uri.parse(getImagePath()));
                    }
                }
                // getOutputMediaFile put the new name into the label before the camera opened. If
                // the capture did not succeed and no file has that name, the earlier name comes
                // back.
                if (resultCode != RESULT_OK && !new File(mediaStorageDir, tv_image_name.getText().toString()).exists()) {
                    tv_image_name.setText(sPrevImageName);
                }


                // A successful capture leaves the button activated. Cancel or failure clears it
                // and shows a toast.
                if (resultCode == RESULT_OK) {


                } else if (resultCode == RESULT_CANCELED) {


                    btn_takepicture.setActivated(false);

                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {


                    btn_takepicture.setActivated(false);

                    // failed to capture image
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }

            // Crop result on the camera side. With no data, the file at fileUri is shown at full
            // size. With a usable intent, the cropped bitmap overwrites that file and becomes the
            // thumbnail. Data whose text is exactly "Intent {  }", or "Intent { (has extras) }"
            // with RESULT_CANCELED, falls back to decoding the file.
            if (requestCode == PIC_CROP) {
                File file = new File(fileUri.getPath());


                if (data == null) {
                    try {
                        System.out.println("your image size is  " + (double) new File(fileUri.getPath()).length() / 1024.0);
                        // created before use default options
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        options.inSampleSize = 1;

                        final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

                        System.out.println("path  " + fileUri.getPath());

                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else if (!String.valueOf(data).equalsIgnoreCase("Intent {  }") && !(String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {


                    Bitmap thePic = null;
                    // get the cropped bitmap

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        // Below LOLLIPOP the crop bitmap is read from the "data" extra; later
                        // versions load it from the returned Uri through MediaStore.
                        Bundle extras = data.getExtras();
                        thePic = extras.getParcelable("data");
                    } else {
                        Uri selectedImageUri = data.getData();
                        try {
                            thePic = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);

                        } catch (Exception e) {
                        }

                    }


                    BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inSampleSize = 1;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is compressed to JPEG quality 100 and the bytes are written over
                    // the file at fileUri.
                    thePic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bitmapdata = baos.toByteArray();

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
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
                } else {
                    try {
                        System.out.println("your image size is  " + (double) new File(fileUri.getPath()).length() / 1024.0);
                        // created before use default options
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        options.inSampleSize = 1;

                        final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

                        System.out.println("path  " + fileUri.getPath());

                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            // Gallery result: only RESULT_OK with data is handled. picturePath comes from the
            // MediaStore DATA column, or from the URI path when the query returns no cursor or no
            // path.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                // The file path is read from the DATA column first. The URI path is used when
                // there is no cursor or no path.
                Uri selectedImageURI = data.getData();

                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImageURI, filePath, null, null, null);
                if (c != null) {
                    int columnIndex = c.getColumnIndexOrThrow(filePath[0]);
                    c.moveToFirst();
                    picturePath = c.getString(columnIndex);
                    c.close();
                }
                if (c == null || picturePath == null) {
                    File newfile = new File(selectedImageURI.getPath());
                    System.out.println("path " + newfile);
                    picturePath = String.valueOf(newfile);

                }


                // Every gallery pick gets a fresh timestamped name, so two picks in different
                // seconds never share a file.
                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

                iImagePath = mediaStorageDir.getPath() + File.separator;
                imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
                BitmapFactory.Options o = new BitmapFactory.Options();

                // Only the dimensions are read here; the pixels are not decoded.
                o.inJustDecodeBounds = true;
                try (FileInputStream boundsInput = new FileInputStream(picturePath)) {
                    BitmapFactory.decodeStream(boundsInput, null, o);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Doubles the sample size while the next halving would keep width at least 100 and
                // height at least 110. Example: 4000×3000 reaches scale 16, because 3000/16/2 = 93
                // is below 110.
                int REQUIRED_SIZE = 100, REQUIRED_HEIGHT = 110;
                int widthTmp = o.outWidth, heightTmp = o.outHeight;
                int scale = 1;
                while (true) {
                    if (widthTmp / scale / 2 < REQUIRED_SIZE
                            || heightTmp / scale / 2 < REQUIRED_HEIGHT) {
                        break;
                    }
                    scale *= 2;
                }

                o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;

                // The folder of the picked file decides whether a copy is needed.
                final String sourceFolder = picturePath.substring(0, picturePath.lastIndexOf("/"));

                File inputFile = new File(picturePath);
                iImagePath = mediaStorageDir.getPath() + File.separator;
                destinationPath = iImagePath + imagename;
                destination = new File(destinationPath);
                try {

                    // A file already in the image folder keeps its own name and is neither copied
                    // nor stamped.
                    if (sourceFolder.equalsIgnoreCase(mediaStorageDir.getPath())) {
                        browseuri = Uri.fromFile(inputFile).getPath();
                        tv_image_name.setText(inputFile.getName());
                    } else {

                        // After the copy, getOutputMediaFileUri resets fileUri and also reassigns
                        // imagename and the label from a new timestamp. rotateImage then writes
                        // the stamped image under that name, which is the copied file itself when
                        // both timestamps fall in the same second.
                        copy(inputFile, destination, destinationPath);
                        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

                        rotateImage(destinationPath);

                        browseuri = Uri.fromFile(destination).getPath();
                        tv_image_name.setText(imagename);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PIC_CROP) {
                if (data == null) {
                    if (imageOfClient) {

                        try {
                            if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                img_thumbnail.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2));
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        imageOfClient = false;
                    }


                } else if (!String.valueOf(data).equalsIgnoreCase("Intent {  }") && !(String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {


                    // get the returned data
                    Bundle extras = data.getExtras();
                    // get the cropped bitmap
                    thePic2 = extras.getParcelable("data");

                    // The "data" bitmap is compressed to JPEG quality 100 before its bytes are
                    // written into Aftercrop.
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    options.inSampleSize = 1;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thePic2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] bitmapdata = baos.toByteArray();

                    FileOutputStream fos = null;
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
                            if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                img_thumbnail.setImageBitmap(thePic2);
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        imageOfClient = false;
                    }

                } else {


                    if (imageOfClient) {

                        try {
                            if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                img_thumbnail.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2));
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

    /**
     * Same crop request as performCrop, but on the given Uri, and it also sets the "scale" extra.
     * The result comes back under PIC_CROP.
     */
    private void performCrop2(Uri uri) {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(uri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // Asks the crop app to scale the selection, in addition to returning the cropped
            // bitmap as "data".
            cropIntent.putExtra("scale", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the  action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Keeps the pending camera file and the source flag, so a result that arrives after the
     * activity is recreated still finds the raw file and takes the camera branch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putParcelable("file_uri", fileUri);
        outState.putBoolean("take_picture_activated", btn_takepicture.isActivated());

    }

    /**
     * Restores both values before onActivityResult reads them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        btn_takepicture.setActivated(savedInstanceState.getBoolean("take_picture_activated"));

    }

    /**
     * Each fused update, requested about every 10 seconds, replaces the stored coordinates and
     * shows them in a toast.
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
     * Does nothing unless fine or coarse location is granted. Otherwise it starts updates and
     * takes the last known location at once. If none is known yet, updates are requested a second
     * time and a "Location not Detected" toast is shown, leaving the fields for onLocationChanged
     * to fill.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        startLocationUpdates();

        mlocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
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
     * Reconnects right away. onConnected then requests updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection Suspended");
        mGoogleApiClient.connect();
    }

    /**
     * Only logs the error code, so the coordinates stay as GPSTracker or earlier callbacks left
     * them.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    /**
     * Requests high-accuracy updates every 10 seconds, accepting them as often as every 5, and
     * delivers them to this activity's onLocationChanged.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, no updates are requested.
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                mLocationRequest, this);
        Log.d("reque", "--->>>>");
    }

    /**
     * Connection is tied to the visible lifecycle: onStart connects and onStop disconnects.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnects only when connected, and is paired with the connect call in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Shows the settings prompt when location is off. The return value is checked again
     * afterwards, but the dialog does not block.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * No-argument overload, separate from showAlert(int) for validation codes. Its positive button
     * opens the system location settings screen.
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
     * True when either the GPS or the network provider is enabled.
     */
    private boolean isLocationEnabled() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


}
