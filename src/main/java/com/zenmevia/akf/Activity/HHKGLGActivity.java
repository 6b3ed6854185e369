/*
 * Runs a single data-entry form for one household's fodder cultivation record. It reads household
 * context from shared preferences, fills spinners, radio buttons and checkbox groups from
 * mst_common queries, and writes the form to tbl_kglg through DataProvider. The KGLGGUID
 * preference picks the mode: when it is empty the form creates a new record, and otherwise
 * showData loads that row and saveKGLGData updates it. Saving first calls sCheckValidation, which
 * returns 1 or an error code, and showAlert turns that code into a message. Alongside the form, a
 * fused location client and GPSTracker keep Latitude and Longitude current, and a camera or
 * gallery flow stores a watermarked JPEG under AKFDoc/Images whose file name is saved with the
 * record.
 */
package com.zenmevia.akf.Activity;

import android.Manifest;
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
 * The activity is also the Google API client's connection callbacks and the fused location
 * listener. Location events therefore arrive in this instance's own methods and write the Latitude
 * and Longitude fields that saving and watermarking read.
 */
public class HHKGLGActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    DataProvider dataProvider;
    /**
     * The "AKFSharedPreference" store carries context between screens. This form reads LanguageID,
     * MemberGUID, the area codes, DOCode, UserID and KGLGGUID from it, and writes KGLGGUID back
     * after inserting a record.
     */
    SharedPreferences sharedPreferences;
    /**
     * Reassigned from sharedPreferences.edit() before each group of writes. Every write in this
     * class ends with commit, so the value is on disk before the next step reads it.
     */
    SharedPreferences.Editor editor;
    Spinner spin_year, spin_month, spin_kgseason, spin_lgseason, spin_KGLGseasonProvided;
    RadioGroup rg_typecultivation;
    String spin_village_query = "";
    EditText et_landsize, et_length, et_breadth, et_projectcontribution, et_communitycontribution, et_totalcostofkglg, et_other, et_plant_other;
    String BlockCode = "";
    Validate validate;
    TextView tvset_goats_rearer_name, tvset_village, tvset_husband_name, tvset_household_code, tv_kgseason, tv_lgseason, tv_village, tv_landsize, tv_goats_rearer_name;
    TextView tv_HHKGLG, tv_activitydate, tv_husband_name, tv_year, tv_month, tv_Household_code, tv_KGLGseasonProvided, tv_projectcontribution, tv_communitycontribution, tv_nameofgreenfodder, tv_typecultivation, tv_totalcostofkglg, tv_image_name;
    /**
     * These query strings are built once in onCreate. The same strings go to returnID when saving
     * and to returnpos when restoring, so a spinner's entries, the ID saved for a position and the
     * position restored for an ID all come from one query. SetCheckbox later overwrites skharif
     * and sRabi.
     */
    String syesno_Query = "", sYear = "", sMonth = "", sSeason = "", sSeasonlg = "", skharif = "", sRabi = "", sZaid = "", sKGLG = "", snameofgreenfodder = "";
    String sDOCode = "";
    Button btnsave, btnclose;
    ImageView btn_azolla, btn_feeder, btn_hhfeedmixer, btn_saltbricks, btn_deworming, btn_vaccination, btn_castration, btn_breedimprovement, btn_goatshed, btn_kglg, btn_takepicture, btn_herbalmedicine;
    ImageView img_thumbnail;
    /**
     * iKGLGPlanted mirrors the selected position (0 to 3) of spin_KGLGseasonProvided.
     * TypeCultivation holds the last checked radio id, stays 0 until a button is checked, and is
     * saved unchanged.
     */
    int iKGLGPlanted, TypeCultivation = 0;
    TextView tv_take_photo_kglg;
    String sMemberGUID = "";
    /**
     * Both fields start at 0.0, because the chained assignment in Longitude's initializer also
     * assigns Latitude. Until a location fix arrives, 0.0 is what saveKGLGData stores and what the
     * photo watermark prints.
     */
    Double Latitude, Longitude = Latitude = 0.0;
    TableRow tbl_year, tbl_spin_year, tbl_month, tbl_spin_month, tbl_kgseason, tbl_spin_kgseason, tbl_other, tbl_et_other, tbl_plant_other, tbl_et_plant_other;
    TextView tvset_activitydate, tvset_sowing_date;
    LinearLayout ll_procontri, ll_communitycontri, ll_totalcontri;
    /**
     * These array initializers run while the referenced fields are still null, so every slot holds
     * null until onCreate stores the found views in it. The arrays are handed to
     * filldynamiccheckbox as the "other" row and its text box.
     */
    TableRow[] tb_other = {tbl_other, tbl_et_other};
    EditText[] edt_other = {et_other};
    TableRow[] tr_plant_other = {tbl_plant_other, tbl_et_plant_other};
    EditText[] edt_plant_other = {et_plant_other};
    LinearLayout cb_nameofgreenfodder, layoutKG, layoutLG;
    TableRow tbl_lgseason, tbl_spin_lgseason, tr_tv_landsize, tr_tv_length, tr_tv_breadth, tbl_checkKGSeason, tbl_checkLGSeason;
    int iLanguageID = 0;
    ArrayList<HashMap<String, String>> common = new ArrayList<>();
    GPSTracker gps;

    /**
     * iImagePath is the image folder path ending in a separator, and imagename is a file name
     * inside it. getOutputMediaFile, the gallery branch and the preview clicks all set them, and
     * rotateImage writes its stamped copy to their concatenation.
     */
    String iImagePath, imagename = "";
    File destination;
    Bitmap thePic2;
    Dialog ImagePopup;
    String destinationPath;
    ImageView imgPreview;
    /**
     * Sampling options computed by the gallery branch of onActivityResult. The non-camera crop
     * branch reuses them to decode picturePath at the same reduced size.
     */
    BitmapFactory.Options o2;
    Boolean imageOfClient;
    private String browseuri;
    String picturePath;
    /**
     * Holds the label text from before a capture starts. getOutputMediaFile replaces the label
     * with the new file name right away, so a cancelled or failed capture restores this value.
     */
    private String previousImageName = "";
    /**
     * Request codes for gallery pick (1), camera capture (100) and crop (2). onActivityResult
     * tells the flows apart by these values together with btn_takepicture's activated state, so
     * the codes must stay distinct.
     */
    private static int RESULT_LOAD_IMG = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;
    private static int PIC_CROP = 2;
    File Aftercrop;
    String sdcard = "";
    String folder_main = "AKFDoc";

    //LocationOnOff
    private LocationManager mLocationManager;
    protected static final String TAG = "LocationOnOff";
    private LocationRequest mLocationRequest;
    /**
     * Updates are requested every 10,000 ms, and FASTEST_INTERVAL lets them arrive as often as
     * every 5,000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    Location mlocation;
    GoogleApiClient mGoogleApiClient;
    //LocationOnOff
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the findViewById calls below, or each lookup returns
        // null.
        setContentView(R.layout.activity_hhkglg);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(HHKGLGActivity.this);
        rg_typecultivation = findViewById(R.id.rg_typecultivation);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tvset_sowing_date = findViewById(R.id.tvset_sowing_date);
        tv_take_photo_kglg = findViewById(R.id.tv_take_photo_kglg);
        tv_image_name = findViewById(R.id.tv_image_name);
        layoutKG = findViewById(R.id.layoutKG);
        layoutLG = findViewById(R.id.layoutLG);

        cb_nameofgreenfodder = findViewById(R.id.cb_nameofgreenfodder);
        tv_HHKGLG = findViewById(R.id.tv_HHKGLG);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_landsize = findViewById(R.id.tv_landsize);
        tv_kgseason = findViewById(R.id.tv_kgseason);
        tv_lgseason = findViewById(R.id.tv_lgseason);
        tv_KGLGseasonProvided = findViewById(R.id.tv_KGLGseasonProvided);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        et_landsize = findViewById(R.id.et_landsize);
        spin_KGLGseasonProvided = findViewById(R.id.spin_KGLGseasonProvided);
        et_totalcostofkglg = findViewById(R.id.et_totalcostofkglg);

        et_length = findViewById(R.id.et_length);
        et_breadth = findViewById(R.id.et_breadth);
        et_projectcontribution = findViewById(R.id.et_projectcontribution);
        et_communitycontribution = findViewById(R.id.et_communitycontribution);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);


        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail = findViewById(R.id.img_thumbnail);


        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);

        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_typecultivation = findViewById(R.id.tv_typecultivation);
        tv_totalcostofkglg = findViewById(R.id.tv_totalcostofkglg);
        tv_nameofgreenfodder = findViewById(R.id.tv_nameofgreenfodder);

        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        spin_kgseason = findViewById(R.id.spin_kgseason);
        spin_lgseason = findViewById(R.id.spin_lgseason);

        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);

        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);

        tbl_checkKGSeason = findViewById(R.id.tbl_checkKGSeason);
        tbl_checkLGSeason = findViewById(R.id.tbl_checkLGSeason);


        tbl_kgseason = findViewById(R.id.tbl_kgseason);
        tbl_spin_kgseason = findViewById(R.id.tbl_spin_kgseason);

        et_other = findViewById(R.id.et_other);
        // Store each found view in the slot of the arrays declared with null elements. This must
        // happen before the green fodder and season checkboxes are built, because those builders
        // receive the arrays.
        edt_other[0] = et_other;
        tbl_other = findViewById(R.id.tbl_other);
        tb_other[0] = tbl_other;
        tbl_et_other = findViewById(R.id.tbl_et_other);
        tb_other[1] = tbl_et_other;

        et_plant_other = findViewById(R.id.et_plant_other);
        edt_plant_other[0] = et_plant_other;
        tbl_plant_other = findViewById(R.id.tbl_plant_other);
        tr_plant_other[0] = tbl_plant_other;
        tbl_et_plant_other = findViewById(R.id.tbl_et_plant_other);
        tr_plant_other[1] = tbl_et_plant_other;

        ll_procontri = findViewById(R.id.ll_procontri);
        ll_communitycontri = findViewById(R.id.ll_communitycontri);
        ll_totalcontri = findViewById(R.id.ll_totalcontri);

        tbl_lgseason = findViewById(R.id.tbl_lgseason);
        tbl_spin_lgseason = findViewById(R.id.tbl_spin_lgseason);

        tr_tv_landsize = findViewById(R.id.tr_tv_landsize);
        tr_tv_length = findViewById(R.id.tr_tv_length);
        tr_tv_breadth = findViewById(R.id.tr_tv_breadth);

        // Every optional row starts hidden. The cultivation radio group and the two season
        // spinners reveal only the rows that belong to the current choice.
        tr_tv_landsize.setVisibility(View.GONE);
        tr_tv_length.setVisibility(View.GONE);
        tr_tv_breadth.setVisibility(View.GONE);

        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);
        tbl_checkKGSeason.setVisibility(View.GONE);
        tbl_checkLGSeason.setVisibility(View.GONE);
        tbl_kgseason.setVisibility(View.GONE);
        tbl_spin_kgseason.setVisibility(View.GONE);
        tbl_lgseason.setVisibility(View.GONE);
        tbl_spin_lgseason.setVisibility(View.GONE);
        tbl_other.setVisibility(View.GONE);
        tbl_et_other.setVisibility(View.GONE);
        tbl_plant_other.setVisibility(View.GONE);
        tbl_et_plant_other.setVisibility(View.GONE);
        //LocationOnOff
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // checkLocation only prompts the user; the form opens whether or not a provider is on. The
        // API client built above is connected in onStart and disconnected in onStop, not here.
        checkLocation();
        //LocationOnOff
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the TextView it is bound to. The dates validated and saved
                // later are read back from the text of these two views.
                DialogFragment newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });


        tvset_sowing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_sowing_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // LanguageID picks both the label language in FillLanguage and the LanguageID filter in
        // every mst_common query below, so it is read before any query is built.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");

        FillLanguage(iLanguageID);
        // Both dates default to today. For an existing record, showData overwrites them with the
        // stored dates at the end of onCreate.
        tvset_activitydate.setText(Validate.getCurrentdate());
        tvset_sowing_date.setText(Validate.getCurrentdate());
        SetHeader();

        String sVillage = sharedPreferences.getString("VillageCode", "");
        sDOCode = sharedPreferences.getString("DOCode", "");
        BlockCode = sharedPreferences.getString("BlockCode", "");

        // Each list is made of the mst_common rows for one Flag in the current language. The KG
        // and LG season spinners use identical query text, stored under two names so each spinner
        // has its own query for returnID and returnpos.
        syesno_Query = "select * from mst_common where Flag=137 and LanguageID=" + iLanguageID;
        sYear = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID;
        sMonth = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;
        sSeason = "select * from mst_common where Flag=134 and LanguageID=" + iLanguageID;
        sSeasonlg = "select * from mst_common where Flag=134 and LanguageID=" + iLanguageID;
        skharif = "select * from mst_common where Flag=10 and LanguageID=" + iLanguageID;
        sRabi = "select * from mst_common where Flag=11 and LanguageID=" + iLanguageID;
        sZaid = "select * from mst_common where Flag=12 and LanguageID=" + iLanguageID;
        sKGLG = "Select * from mst_common where Flag=85 and LanguageID=" + iLanguageID;
        snameofgreenfodder = "Select * from mst_common where Flag=116 and LanguageID=" + iLanguageID;

        // The spinners are filled here, before showData restores their positions, so the positions
        // computed by returnpos have entries to select.
        validate.fillspinner(HHKGLGActivity.this, spin_KGLGseasonProvided, syesno_Query, "Value");
        validate.fillspinner(HHKGLGActivity.this, spin_year, sYear, "Value");
        validate.fillspinner(HHKGLGActivity.this, spin_month, sMonth, "Value");

        validate.fillspinner(HHKGLGActivity.this, spin_kgseason, sSeason, "Value");
        validate.fillspinner(HHKGLGActivity.this, spin_lgseason, sSeasonlg, "Value");

        // Green fodder checkboxes are built unchecked here. When a record is loaded, showData
        // rebuilds them with the saved selection.
        filldynamiccheckbox(snameofgreenfodder, cb_nameofgreenfodder, tr_plant_other, edt_plant_other, "");

        rg_typecultivation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when its check is cleared, so only a real button id gets
                // past this guard. Id 1 shows land size, length, breadth and the KG season rows,
                // id 2 shows the LG season rows, and any other positive id hides both season rows.
                if (checkedId > 0) {
                    TypeCultivation = checkedId;

                    if (checkedId == 1) {
                        tr_tv_landsize.setVisibility(View.VISIBLE);
                        tr_tv_length.setVisibility(View.VISIBLE);
                        tr_tv_breadth.setVisibility(View.VISIBLE);
                        tbl_kgseason.setVisibility(View.VISIBLE);
                        tbl_spin_kgseason.setVisibility(View.VISIBLE);

                        tbl_lgseason.setVisibility(View.GONE);
                        tbl_spin_lgseason.setVisibility(View.GONE);
                        tbl_checkKGSeason.setVisibility(View.GONE);
                        tbl_checkLGSeason.setVisibility(View.GONE);

                        // Resetting the other season spinner to position 0 fires its listener when
                        // the position changes. That listener hides its checkbox row and empties
                        // its layout, so values from the cultivation type just left are not
                        // collected on save.
                        spin_lgseason.setSelection(0);
                        tv_KGLGseasonProvided.setText(getResources().getString(R.string.KGLGPlanted));

                    } else if (checkedId == 2) {
                        tr_tv_landsize.setVisibility(View.GONE);
                        tr_tv_length.setVisibility(View.GONE);
                        tr_tv_breadth.setVisibility(View.GONE);
                        tbl_kgseason.setVisibility(View.GONE);
                        tbl_spin_kgseason.setVisibility(View.GONE);

                        tbl_lgseason.setVisibility(View.VISIBLE);
                        tbl_spin_lgseason.setVisibility(View.VISIBLE);
                        tbl_checkKGSeason.setVisibility(View.GONE);
                        tbl_checkLGSeason.setVisibility(View.GONE);

                        spin_kgseason.setSelection(0);
                        // Type 2 clears land size but leaves the length and breadth text in place;
                        // those fields are hidden and only checked for type 1.
                        et_landsize.setText("");
                        tv_KGLGseasonProvided.setText(getResources().getString(R.string.KGLGPlanted));

                    } else {
                        tbl_kgseason.setVisibility(View.GONE);
                        tbl_spin_kgseason.setVisibility(View.GONE);
                        tbl_lgseason.setVisibility(View.GONE);
                        tbl_spin_lgseason.setVisibility(View.GONE);
                        tbl_checkKGSeason.setVisibility(View.GONE);
                        tbl_checkLGSeason.setVisibility(View.GONE);

                        spin_kgseason.setSelection(0);
                        spin_lgseason.setSelection(0);
                        et_landsize.setText("");
                        tv_KGLGseasonProvided.setText(getResources().getString(R.string.KGLGPlanted));
                    }
                }
            }
        });


        // Shows the thumbnail for whatever name the label holds now. onResume and showData refresh
        // it again once a name has been set.
        ImageThumbnail(tv_image_name);
        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CustomAlertChooseImage(getResources().getString(R.string.choose_option));

            }
        });

        tv_image_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagename takes the label's value so that a later rotateImage writes to the file
                // currently shown. Image itself reads the name from the label.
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

        spin_KGLGseasonProvided.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 shows only the project field, 2 shows only the community field and 3
                // shows both, with the total visible in all three. Each field that gets hidden is
                // emptied, and its watcher recomputes the total. For example, with 300 and 200
                // entered, choosing position 1 clears community, and setTotalCount leaves 300 in
                // the total.
                if (position == 1) {
                    iKGLGPlanted = 1;
                    ll_procontri.setVisibility(View.VISIBLE);
                    ll_communitycontri.setVisibility(View.GONE);
                    ll_totalcontri.setVisibility(View.VISIBLE);
                    et_communitycontribution.setText("");

                } else if (position == 2) {
                    iKGLGPlanted = 2;
                    ll_procontri.setVisibility(View.GONE);
                    ll_communitycontri.setVisibility(View.VISIBLE);
                    ll_totalcontri.setVisibility(View.VISIBLE);
                    et_projectcontribution.setText("");
                } else if (position == 3) {
                    iKGLGPlanted = 3;
                    ll_procontri.setVisibility(View.VISIBLE);
                    ll_communitycontri.setVisibility(View.VISIBLE);
                    ll_totalcontri.setVisibility(View.VISIBLE);
                } else {
                    // Position 0 is the prompt row. It hides all three fields and empties them,
                    // and the total is cleared last so no value written by a watcher survives.
                    iKGLGPlanted = 0;
                    ll_procontri.setVisibility(View.GONE);
                    ll_communitycontri.setVisibility(View.GONE);
                    ll_totalcontri.setVisibility(View.GONE);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                    et_totalcostofkglg.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both dimension fields recompute land size on every text change, so the product
                // follows each keystroke.
                setArea(et_length, et_breadth, et_landsize);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_breadth.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setArea(et_length, et_breadth, et_landsize);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        et_projectcontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change to either contribution field recomputes the total through
                // setTotalCount.
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostofkglg);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_communitycontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcostofkglg);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The current year is read once when the form opens, and later year selections are
        // compared against this value.
        final Calendar calendar = Calendar.getInstance();
        int xyear = calendar.get(Calendar.YEAR);
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the prompt row, so only real years are checked. A year greater
                // than xyear raises the alert on that spinner.
                if (position > 0) {
                    int year = Validate.returnIntegerValue(spin_year.getSelectedItem().toString());
                    if (year > xyear) {
                        Validate.CustomAlertSpinner(HHKGLGActivity.this, spin_year, getResources().getString(R.string.validyear));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spin_kgseason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A real season shows the checkbox row and builds its list through SetCheckbox,
                // with the spinner position passed as the season id. Position 0 hides the row and
                // removes the built checkboxes, so CheckboxReturnItems collects nothing from
                // layoutKG.
                if (position > 0) {
                    tbl_checkKGSeason.setVisibility(View.VISIBLE);
                    SetCheckbox(position, 1);

                } else {
                    tbl_checkKGSeason.setVisibility(View.GONE);
                    layoutKG.removeAllViews();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_lgseason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    tbl_checkLGSeason.setVisibility(View.VISIBLE);
                    // Same rule as the KG spinner, targeting layoutLG with flag 2.
                    SetCheckbox(position, 2);

                } else {
                    tbl_checkLGSeason.setVisibility(View.GONE);
                    layoutLG.removeAllViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules this activity to close, so startActivity still runs from
                // this context and the list screen replaces the form.
                Intent i = new Intent(HHKGLGActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A result of 1 means every check passed; any other value is an error code for
                // showAlert. After saving, the success alert receives the list-screen intent as
                // the next screen.
                int CheckValid = sCheckValidation();
                if (CheckValid == 1) {
                    saveKGLGData();
                    Intent intent = new Intent(HHKGLGActivity.this, HHKGLGRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHKGLGActivity.this, getResources().getString(R.string.savesuccessfully), intent);
                } else {
                    showAlert(CheckValid);
                }
            }
        });
        initView();
        // A non-empty KGLGGUID selects edit mode and loads that row. An empty one, as left by the
        // KGLG navigation button, starts a new record.
        String sKGLGGUID = sharedPreferences.getString("KGLGGUID", "");
        if (sKGLGGUID != null && sKGLGGUID.length() > 0) {
            showData(sKGLGGUID);
        } else {
            // For a new record the radio group is built with 0 as the selection argument. In edit
            // mode showData builds it with the saved cultivation type.
            FillRadio(this.sKGLG, this.rg_typecultivation, 0);
        }
        // Takes a one-off fix from GPSTracker. Later callbacks from the fused provider overwrite
        // these coordinates whenever they report.
        getLocation();


    }

    /**
     * Builds radio buttons from a query by passing the rows and No to Validate.fillradio; 0 is
     * passed for a new record and the saved TypeCultivation when editing. A null or empty result
     * leaves the group unchanged.
     */
    public void FillRadio(String Query, RadioGroup rg_Radio, int No) {
        ArrayList<HashMap<String, String>> resultradio;
        resultradio = dataProvider.getDynamicVal(Query);
        if (resultradio != null && resultradio.size() > 0) {
            Validate.fillradio(rg_Radio, No, resultradio, this);
        }
    }

    public void getLocation() {
        // create class object
        gps = new GPSTracker(HHKGLGActivity.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            // These values hold only until onConnected or onLocationChanged reports a newer
            // position.
            Latitude = gps.getLatitude();
            Longitude = gps.getLongitude();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    private void SetHeader() {
        // Fills the header labels from preferences. The village lookup uses the VillageCodeTemp
        // key, which differs from the VillageCode key that saveKGLGData stores with the record.
        String Membername = sharedPreferences.getString("Membername", "").trim();
        String HusbandName = sharedPreferences.getString("HusbandName", "").trim();
        String VillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String spin_village_query = "";
        // LanguageID 1 reads VillageName and 2 reads VillageNameLang. Any other value leaves the
        // local query empty, and that empty query is what ReturnName receives.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            spin_village_query = "Select VillageName from mst_village where VillageCode='" + VillageCode + "'";

        }
        String Village = Validate.ReturnName(HHKGLGActivity.this, sharedPreferences.getInt("LanguageID", 0) == 2 ?
                "Select VillageNameLang from mst_village where VillageCode='" + VillageCode + "'" : spin_village_query).trim();
        String sHousehold = sharedPreferences.getString("HouseholdCode", "");

        // Shown as "Membername (HouseholdCode)", with the household code also set alone in its own
        // label.
        tvset_goats_rearer_name.setText(Membername + " (" + sHousehold + ")");
        tvset_husband_name.setText(HusbandName);
        tvset_village.setText(Village);
        tvset_household_code.setText(sHousehold);
    }

    /**
     * Collects form values and household context into one ContentValues row for tbl_kglg. Dates
     * are stored as the long that Validate.Daybetween returns for their text. Year and Month are
     * derived from the activity date, not from the hidden year and month spinners. Every save,
     * insert or update, sets IsEdited to 1 and IsUploaded to 0.
     */
    public void saveKGLGData() {
        ContentValues cv = new ContentValues();
        Validate.ReturnCount(this, "tbl_kglg");
        // This local sMemberGUID shadows the field of the same name; both are read from the
        // MemberGUID preference.
        String sMemberGUID = "", LandSize = "", sGRCode = "", sPSCode = "", sStateCode = "", sDistrCode = "", sBlockCode = "", sVillCode = "", sHouseholdCode = "";
        String sKGLGSeasonProvidedSeed = "", sProjectContribution = "", sCommunityContribution = "";
        LandSize = Validate.returnStringValue(et_landsize.getText().toString());
        String length = Validate.returnStringValue(et_length.getText().toString());
        String breadth = Validate.returnStringValue(et_breadth.getText().toString());

        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sStateCode = sharedPreferences.getString("StateCode", "");
        sDistrCode = sharedPreferences.getString("DistrictCode", "");
        sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillCode = sharedPreferences.getString("VillageCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");

        // Converts the spinner position back to its mst_common ID using the same query that filled
        // the spinner. The season spinners below follow the same rule.
        int KGLGSeasonProvidedSeed = Validate.returnID(HHKGLGActivity.this, spin_KGLGseasonProvided, syesno_Query, "ID");
        sKGLGSeasonProvidedSeed = String.valueOf(KGLGSeasonProvidedSeed);

        sProjectContribution = Validate.returnStringValue(et_projectcontribution.getText().toString());
        sCommunityContribution = Validate.returnStringValue(et_communitycontribution.getText().toString());
        String other = Validate.returnStringValue(et_other.getText().toString());

        long ActivityDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
        long SowingDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_sowing_date));
        long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int UpdatedBy = sharedPreferences.getInt("UserID", 0);
        long CreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int CreatedBy = sharedPreferences.getInt("UserID", 0);


        cv.put("MemberGUID", sMemberGUID);
        cv.put("ActivityDate", ActivityDate);
        cv.put("DateSowing", SowingDate);
        cv.put("LandSize", LandSize);
        cv.put("Length", length);
        cv.put("Breadth", breadth);
        cv.put("GRCode", sGRCode);
        cv.put("PSCode", sPSCode);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistrCode);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillCode);
        cv.put("HouseholdCode", sHouseholdCode);
        cv.put("KGLGSeasonProvidedSeed", sKGLGSeasonProvidedSeed);
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("KGSeason", Validate.returnID(HHKGLGActivity.this, spin_kgseason, sSeason, "ID"));
        cv.put("LGSeason", Validate.returnID(HHKGLGActivity.this, spin_lgseason, sSeasonlg, "ID"));
        cv.put("ProjectContribution", sProjectContribution);
        cv.put("CommunityContribution", sCommunityContribution);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("TypeCultivation", TypeCultivation);
        // Each checkbox group is stored as the string CheckboxReturnItems builds from its current
        // boxes. A season layout emptied by its spinner contributes whatever that method returns
        // for no boxes.
        cv.put("KGSeasonValue", Validate.CheckboxReturnItems(layoutKG));
        cv.put("LGSeasonValue", Validate.CheckboxReturnItems(layoutLG));
        cv.put("NameOfGreenFodder", Validate.CheckboxReturnItems(cb_nameofgreenfodder));
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("ImageName", Validate.returnStringValueOfTextView(tv_image_name));
        cv.put("VegetableOther", other);
        cv.put("Latitude", Latitude);
        cv.put("Longitude", Longitude);
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        cv.put("IsDeleted", 0);
        String sKGLG = sharedPreferences.getString("KGLGGUID", "");
        String[] whereArgs = {sKGLG};
        String[] columnName = {"KGLGGUID"};
        // With a stored GUID, the row with that KGLGGUID is updated in mode 1 and receives
        // UpdatedOn and UpdatedBy. Without one, a new GUID from Validate.random is inserted in
        // mode 0 with CreatedOn and CreatedBy.
        if (sKGLG.length() > 0 && sKGLG != null) {

            cv.put("UpdatedOn", UpdatedOn);
            cv.put("UpdatedBy", UpdatedBy);

            dataProvider.Save(cv, "tbl_kglg", columnName, whereArgs, 1);

        } else {
            String sKGLGGUID = Validate.random();
            cv.put("KGLGGUID", sKGLGGUID);
            cv.put("CreatedOn", CreatedOn);
            cv.put("CreatedBy", CreatedBy);
            dataProvider.Save(cv, "tbl_kglg", columnName, whereArgs,0);

            // The new GUID is committed synchronously. A second save from this screen then updates
            // the same row instead of inserting a duplicate, and sCheckValidation treats it as an
            // edit, so the same-date check for new records no longer blocks it.
            editor = sharedPreferences.edit();
            editor.putString("KGLGGUID", sKGLGGUID);
            editor.commit();
        }

    }

    /**
     * Returns 1 when the form passes, or otherwise the code of the first failing check. The checks
     * run in order, so an earlier code hides later ones. Example with type 1: length 0, breadth 5
     * and land size empty. setArea computed nothing, so land size is still empty and code 3 is
     * returned before the length-is-zero code 41.
     */
    public int sCheckValidation() {
        try {
            String sKGLGGUID = sharedPreferences.getString("KGLGGUID", "");
            String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
            String Query = "Select ActivityDate from tbl_kglg where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by ActivityDate DESC";
            String sActDate = Validate.returnStringValueOfTextView(tvset_activitydate);
            String valuekg = Validate.CheckboxReturnItems(layoutKG);
            Boolean checkedkg = Validate.isChecked(valuekg);
            String valuelg = Validate.CheckboxReturnItems(layoutLG);
            Boolean checkedlg = Validate.isChecked(valuelg);
            String nameofgreenfodder = Validate.CheckboxReturnItems(cb_nameofgreenfodder);
            Boolean checkednameofgreenfodder = Validate.isChecked(nameofgreenfodder);
            // Counts the member's non-deleted records on the same activity date. Code 31 blocks
            // only new records, because an edited record whose date is unchanged would count
            // itself.
            String strsql = "select count(*) from tbl_kglg where MemberGUID='" + sMemberGUID + "' and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0";
            int datecount = dataProvider.getMaxRecord(strsql);
            if (datecount > 0 && sKGLGGUID.length() == 0) {
                return 31;
            } else if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            } else if (spin_KGLGseasonProvided.getSelectedItemPosition() == 0) {
                return 6;
            } else if (tvset_sowing_date.getText().toString().length() == 0) {
                return 45;

            } else if (TypeCultivation == 0) {
                return 25;
            } else if (et_length.getText().toString().length() == 0 && TypeCultivation == 1) {
                return 43;
            } else if (et_breadth.getText().toString().length() == 0 && TypeCultivation == 1) {
                return 44;
            } else if (et_landsize.getText().toString().length() == 0 && TypeCultivation == 1) {
                return 3;
            } else if (Validate.returnIntegerValueOfEditText(et_length) == 0 && TypeCultivation == 1) {
                return 41;
            } else if (Validate.returnIntegerValueOfEditText(et_breadth) == 0 && TypeCultivation == 1) {
                return 42;
            }
            else if (Validate.returnIntegerValueOfEditText(et_landsize) == 0 && TypeCultivation == 1) {
                return 20;
            }
            else if ((spin_kgseason.getSelectedItemPosition() == 0) && TypeCultivation == 1) {
                return 21;
            } else if ((spin_lgseason.getSelectedItemPosition() == 0) && TypeCultivation == 2) {
                return 22;
            } else if (tbl_checkKGSeason.getVisibility() == View.VISIBLE && checkedkg) {
                return 26;
            } else if (tbl_checkLGSeason.getVisibility() == View.VISIBLE && checkedlg) {
                return 27;
            } else if (iKGLGPlanted == 1 && et_projectcontribution.getText().toString().length() == 0 && ll_procontri.getVisibility() == View.VISIBLE) {
                return 10;
            } else if (iKGLGPlanted == 1 && et_projectcontribution.getText().toString().length() > 0 && ll_procontri.getVisibility() == View.VISIBLE && (Validate.returnIntegerValueOfEditText(et_projectcontribution) < 1 || Validate.returnIntegerValueOfEditText(et_projectcontribution) > 1000)) {
                return 30;
            } else if (iKGLGPlanted == 2 && et_communitycontribution.getText().toString().length() == 0 && ll_communitycontri.getVisibility() == View.VISIBLE) {
                return 11;
            } else if (iKGLGPlanted == 2 && et_communitycontribution.getText().toString().length() > 0 && ll_communitycontri.getVisibility() == View.VISIBLE && (Validate.returnIntegerValueOfEditText(et_communitycontribution) < 1 || Validate.returnIntegerValueOfEditText(et_communitycontribution) > 1000)) {
                return 17;
            } else if (sActDate != null && sActDate.length() > 0 && Validate.ReturnDateValidEntry(this, Query, sActDate) == 1 && sKGLGGUID.equalsIgnoreCase("")) {
                return 12;
            } else if (sActDate != null && sActDate.length() > 0 && Validate.ReturnDateValidEntry(this, Query, sActDate) == 2) {
                return 13;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Maps an error code to its message. Where a field is involved, CustomAlertEdit or
     * CustomAlertSpinner is called with that field; otherwise CustomAlertSave is used. A code with
     * no branch here shows nothing, so each new code returned by sCheckValidation needs a matching
     * branch.
     */
    public void showAlert(int i) {
        if (i == 2) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_activity_date));
        } else if (i == 45) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.select_sowing_date));

        } else if (i == 3) {
            Validate.CustomAlertEdit(this, et_landsize, getResources().getString(R.string.please_enter_landsize));
        } else if (i == 43) {
            Validate.CustomAlertEdit(this, et_length, getResources().getString(R.string.please_enter_length));
        } else if (i == 44) {
            Validate.CustomAlertEdit(this, et_breadth, getResources().getString(R.string.please_enter_breadth));
        } else if (i == 40) {
            Validate.CustomAlertEdit(this, et_other, getResources().getString(R.string.enterothervegetable));
        } else if (i == 47) {
            Validate.CustomAlertEdit(this, et_plant_other, getResources().getString(R.string.enterotherplantcultivated));
        } else if (i == 41) {
            Validate.CustomAlertEdit(this, et_length, getResources().getString(R.string.entervaluegreaterthanzero));
        } else if (i == 42) {
            Validate.CustomAlertEdit(this, et_breadth, getResources().getString(R.string.entervaluegreaterthanzero));
        } else if (i == 20) {
            Validate.CustomAlertEdit(this, et_landsize, getResources().getString(R.string.entervaluegreaterthanzero));
        }

        else if (i == 6) {
            Validate.CustomAlertSpinner(this, spin_KGLGseasonProvided, getResources().getString(R.string.selectKGLGPlanted));
        } else if (i == 14) {
            Validate.CustomAlertSpinner(this, spin_year, getString(R.string.selectyear));
        } else if (i == 15) {
            Validate.CustomAlertSpinner(this, spin_month, getString(R.string.selectmonth));
        } else if (i == 21) {
            Validate.CustomAlertSpinner(this, spin_kgseason, getString(R.string.selectkgseason));
        } else if (i == 22) {
            Validate.CustomAlertSpinner(this, spin_lgseason, getString(R.string.selectlgseason));
        } else if (i == 7) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.please_select_month_year_date));
        } else if (i == 9) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.pleaseselect) + " "+ getResources().getString(R.string.nooffodderplants));
        } else if (i == 10) {
            Validate.CustomAlertEdit(this, et_projectcontribution, getResources().getString(R.string.please_enter_project_contributiont));
        }
        else if (i == 16) {
            Validate.CustomAlertEdit(this, et_projectcontribution, getResources().getString(R.string.entervaluegreaterthanfivehundered));        } else if(i == 11){
            Validate.CustomAlertEdit(this, et_communitycontribution, getResources().getString(R.string.please_enter_community_contributiont));
        }
        else if (i == 17) {
            Validate.CustomAlertEdit(this, et_communitycontribution, getResources().getString(R.string.enterValueBetween1to1000));
        }
        else if (i == 12) {
            Validate.CustomAlertSave(this, getString(R.string.validdateentry));
        }

        else if (i == 13) {
            Validate.CustomAlertSave(this, getString(R.string.validbackdateentry));
        } else if (i == 25) {
            Validate.CustomAlertSave(this, getString(R.string.seltypecultivation));
        } else if (i == 26) {
            Validate.CustomAlertSave(this, getString(R.string.selkgseasonvalue));
        } else if (i == 27) {
            Validate.CustomAlertSave(this, getString(R.string.sellgseasonvalue));
        }
        else if (i == 30) {
            Validate.CustomAlertEdit(this, et_projectcontribution, getResources().getString(R.string.enterValueBetween1to1000));
        }
        else if (i == 31) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.cantentersamedate));        } else if (i == 46) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.validcapturephotokglg));        }

    }

    /**
     * Loads the tbl_kglg row with this GUID into the form. Dates go back through convertDate,
     * spinner positions through returnpos with the same queries used when saving, and checkbox
     * groups and the radio group are rebuilt with their saved values. Cantsave and SaveButtonGone
     * both receive btnsave together with this record's data, and the save button's state for an
     * existing record is decided there.
     */
    public void showData(String sKGLGGUID) {

        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        String Query = "select * from tbl_kglg where KGLGGUID='" + sKGLGGUID + "'";
        result = dataProvider.getDynamicVal(Query);
        if (result != null && result.size() > 0) {
            for (int j = 0; j < result.size(); j++) {

                Validate.Cantsave(btnsave, result.get(j).get("CreatedOn"));

                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(result.get(j).get("ActivityDate"))));
                tvset_sowing_date.setText(Validate.convertDate(Validate.returnIntegerValue(result.get(j).get("DateSowing"))));
                et_projectcontribution.setText(result.get(j).get("ProjectContribution"));
                et_communitycontribution.setText(result.get(j).get("CommunityContribution"));

                et_length.setText(result.get(j).get("Length"));
                et_breadth.setText(result.get(j).get("Breadth"));
                et_landsize.setText(result.get(j).get("LandSize"));
                et_other.setText(result.get(j).get("VegetableOther"));
                tv_image_name.setText(result.get(j).get("ImageName"));

                // Setting these selections can fire the item listeners registered in onCreate.
                // Those listeners reveal the matching rows, and for the plan spinner they empty
                // whichever contribution field stays hidden.
                spin_KGLGseasonProvided.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(result.get(j).get("KGLGSeasonProvidedSeed")), syesno_Query, "ID"));
                spin_year.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(result.get(j).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(result.get(j).get("Month")), sMonth, "ID"));
                spin_kgseason.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(result.get(j).get("KGSeason")), sSeason, "ID"));
                spin_lgseason.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(result.get(j).get("LGSeason")), sSeasonlg, "ID"));



                // A non-empty saved fodder string is passed as the selection; otherwise the group
                // is rebuilt unchecked.
                if(result.get(j).get("NameOfGreenFodder").length()>0)
                {
                    filldynamiccheckbox(snameofgreenfodder, cb_nameofgreenfodder, tr_plant_other, edt_plant_other, result.get(j).get("NameOfGreenFodder"));
                }
                else
                {
                    filldynamiccheckbox(snameofgreenfodder, cb_nameofgreenfodder, tr_plant_other, edt_plant_other, "");

                }

                int TypeCul = Validate.returnIntegerValue(result.get(j).get("TypeCultivation"));
                if (TypeCul > 0) {
                    FillRadio(this.sKGLG, rg_typecultivation, Validate.returnIntegerValue(result.get(j).get("TypeCultivation")));
                } else {
                    FillRadio(this.sKGLG, rg_typecultivation, 0);
                }
                // SetCheckbox is called with the stored season ID here, while the spinner listener
                // passes the spinner position. Both build the same list only when each season's ID
                // equals its position.
                if (TypeCul == 1) {
                    SetCheckbox(Validate.returnIntegerValue(result.get(j).get("KGSeason")), 1);
                }
                if (TypeCul == 2) {
                    SetCheckbox(Validate.returnIntegerValue(result.get(j).get("LGSeason")), 2);
                }

                ImageThumbnail(tv_image_name);
                validate.SaveButtonGone("tbl_kglg", "KGLGGUID", result.get(j).get("MemberGUID"), sKGLGGUID, btnsave);

            }
        }

    }
    /**
     * Runs the query and passes the rows, with sValue as the saved selection, to
     * Validate.FillCheckBox. An empty result leaves the group untouched.
     */
    public void fillcheckbox(String Query, LinearLayout checkGrp, String sValue) {
        ArrayList<HashMap<String, String>> lstBankDetail = new ArrayList<>();
        lstBankDetail = dataProvider.getDynamicVal(Query);
        if (lstBankDetail.size() > 0)
            Validate.FillCheckBox(sValue, checkGrp, lstBankDetail, this);
    }

    /**
     * Same as fillcheckbox, but it also passes the "other" row and text box arrays, so
     * FillCheckBox receives the views that go with an "other" entry.
     */
    public void filldynamiccheckbox(String Query, LinearLayout checkGrp, TableRow[] tb_other, EditText[] edt_other, String sValue) {
        ArrayList<HashMap<String, String>> lstBankDetail = new ArrayList<>();
        lstBankDetail = dataProvider.getDynamicVal(Query);
        if (lstBankDetail.size() > 0)
            Validate.FillCheckBox(sValue, checkGrp, lstBankDetail, this, tb_other, edt_other);
    }

    /**
     * Picks the checkbox list for a season and builds it in layoutKG (iFlagID 1) or layoutLG
     * (iFlagID 2). It first rewrites the shared skharif and sRabi fields with that target's flag
     * queries, and then iID 1, 2 or 3 selects skharif, sRabi or sZaid.
     */
    public void SetCheckbox(int iID, int iFlagID) {
        String Query = "";
        String sKGLGGUID = sharedPreferences.getString("KGLGGUID", "");
        if (iFlagID == 1) {
            skharif = "select * from mst_common where Flag=147 and LanguageID=" + iLanguageID;
            sRabi = "select * from mst_common where Flag=148 and LanguageID=" + iLanguageID;
        } else if (iFlagID == 2) {
            skharif = "select * from mst_common where Flag=135 and LanguageID=" + iLanguageID;
            sRabi = "select * from mst_common where Flag=135 and LanguageID=" + iLanguageID;
        }
        // Example: KG spinner position 2 arrives with iFlagID 1, so sRabi was just set to the
        // Flag=148 query and that query is used. An iID outside 1 to 3 leaves Query empty.
        if (iID == 1) {
            Query = skharif;
        } else if (iID == 2) {
            Query = sRabi;
        } else if (iID == 3) {
            Query = sZaid;
        }

        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        // When a record is open, its stored KGSeasonValue or LGSeasonValue from the first row
        // becomes the pre-checked selection. A new record builds the list unchecked.
        String Query1 = "select * from tbl_kglg where KGLGGUID='" + sKGLGGUID + "'";
        result = dataProvider.getDynamicVal(Query1);
        if (result != null && result.size() > 0) {
            if (iFlagID == 1) {
                filldynamiccheckbox(Query, layoutKG, tb_other, edt_other, result.get(0).get("KGSeasonValue"));
            } else if (iFlagID == 2) {
                filldynamiccheckbox(Query, layoutLG, tb_other, edt_other, result.get(0).get("LGSeasonValue"));
            }
        } else {
            if (iFlagID == 1) {
                filldynamiccheckbox(Query, layoutKG, tb_other, edt_other, "");
            } else if (iFlagID == 2) {
                filldynamiccheckbox(Query, layoutLG, tb_other, edt_other, "");
            }
        }


    }
    /**
     * Only LanguageID 1 ("en") and 2 ("hi") are handled. Each writes the ID back to preferences,
     * switches the language through validate.changeLang and rereads the labels. Any other ID
     * changes nothing and leaves the layout's labels as they are.
     */
    public void FillLanguage(int Id) {

        if (Id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();
            validate.changeLang(HHKGLGActivity.this, "en");
            updateText();
        } else if (Id == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();
            validate.changeLang(HHKGLGActivity.this, "hi");
            updateText();
        }
    }

    /**
     * Switches the base context's resources to lang and stores it under "Language" in CommonPrefs.
     * An empty lang returns before anything changes. The default Locale changes for the whole
     * process, not only for this screen.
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
     * Rereads every fixed label from resources so the labels follow the active locale. The
     * season-provided label depends on TypeCultivation. During onCreate that value is still 0, so
     * the label keeps its layout text until the radio listener sets it.
     */
    public void updateText() {
        tv_HHKGLG.setText(getResources().getString(R.string.HHKGLG));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_landsize.setText(getResources().getString(R.string.landsize));
        tv_kgseason.setText(getResources().getString(R.string.kgseason));
        tv_lgseason.setText(getResources().getString(R.string.lgseason));
        if (TypeCultivation == 1) {
            tv_KGLGseasonProvided.setText(getResources().getString(R.string.KGseasonProvided));
        } else if (TypeCultivation == 2) {
            tv_KGLGseasonProvided.setText(getResources().getString(R.string.LGseasonProvided));
        }

        tv_husband_name.setText(getResources().getString(R.string.husband_name));

        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_nameofgreenfodder.setText(getResources().getString(R.string.nooffodderplants));

        tv_projectcontribution.setText(getResources().getString(R.string.projectcontribution));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontribution));
        tv_typecultivation.setText(getResources().getString(R.string.typecultivation));

        tv_totalcostofkglg.setText(getResources().getString(R.string.totalcost));

    }

    /**
     * Stores the chosen language code in the separate CommonPrefs store, not in
     * AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Wires the row of activity buttons. Each button stores the current member GUID, clears the
     * target screen's record GUID so that screen opens with no record selected, and finishes this
     * form before starting the target list. The herbal medicine button writes its two keys through
     * validate.SaveSharepreferenceString instead of the editor.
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
        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();

                Intent goatshed = new Intent(HHKGLGActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(goatshed);
            }
        });
        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                // Clearing KGLGGUID means this form opens as a new record next time, unless
                // another screen stores a GUID first.
                editor.putString("KGLGGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();

                Intent intent = new Intent(HHKGLGActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");

                Intent intent = new Intent(HHKGLGActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Writes length × breadth into land size when both are positive; for example, 12 and 5 give
     * 60. Clearing both fields clears land size. Clearing only one field, or entering 0, leaves
     * the last product in place.
     */
    private void setArea(EditText etlength, EditText etbreadth, EditText landsize) {

        String sLength = etlength.getText().toString();
        String sBreadth = etbreadth.getText().toString();
        int l = 0, b = 0;
        if (sLength != null && sLength.length() > 0)
            l = Validate.returnIntegerValue(sLength);
        if (sBreadth != null && sBreadth.length() > 0)
            b = Validate.returnIntegerValue(sBreadth);

        if (l > 0 && b > 0) {
            landsize.setText(String.valueOf(l * b));
        }
        if (sLength.length() == 0 && sBreadth.length() == 0) {
            landsize.setText("");
        }

    }

    /**
     * The total is project plus community, with an empty field counted as 0. For example, 300 and
     * empty give 300, empty and 200 give 200, 300 and 200 give 500, and two empty fields clear the
     * total.
     */
    private void setTotalCount(EditText etprojectcontribution, EditText etcommunitycontribution, EditText ettotalcost) {
        String sProject = etprojectcontribution.getText().toString();
        String sCommunity = etcommunitycontribution.getText().toString();
        int iProject = 0, iCommunity = 0;
        if (sProject != null && sProject.length() > 0) {
            iProject = Validate.returnIntegerValue(sProject);
            ettotalcost.setText(String.valueOf(iProject + 0));
        }
        if (sCommunity != null && sCommunity.length() > 0) {
            iCommunity = Validate.returnIntegerValue(sCommunity);
            // iProject already holds the project value here, so this overwrites the
            // project-only total set just above.
            ettotalcost.setText(String.valueOf(iProject + iCommunity));
        }
        if (sProject.length() == 0 && sCommunity.length() == 0) {
            ettotalcost.setText("");
        }

    }

    /**
     * Each fused update overwrites Latitude and Longitude, which saveKGLGData stores and
     * rotateImage prints in the watermark. A toast with the new pair is shown on every update.
     */
    @Override
    public void onLocationChanged(Location location) {
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();


        Toast.makeText(this, "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude()), Toast.LENGTH_SHORT).show();

        // You can now create a LatLng Object for use with maps
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

    }

    /**
     * Runs once mGoogleApiClient connects in onStart. Without either location permission it
     * returns before requesting anything. Otherwise it starts periodic updates and seeds the
     * coordinates from the last known location when one exists.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startLocationUpdates();
        // Get last known recent location; this can be null if it isn't already known.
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
        // The client reconnects right away, and onConnected then requests updates again.
        Log.i(TAG, "Connection Suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the error. The coordinates stay at the GPSTracker values, or at 0.0 if there
        // are none.
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }


    /**
     * Requests high-accuracy updates every INTERVAL, accepted no faster than FASTEST_INTERVAL, and
     * delivered to onLocationChanged. The permission check is repeated because
     * requestLocationUpdates needs a granted location permission.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                mLocationRequest, this);
        Log.d("reque", "--->>>>");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is connected on every start, so location updates run only while the form is
        // visible.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting the client also ends the update requests made while it was connected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    //Location

    private boolean checkLocation() {
        // Shows the settings prompt when no provider is on, then returns a fresh check. The prompt
        // does not block, so the returned value reflects the state before the user acts on it.
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    /**
     * This no-argument overload is separate from showAlert(int). It offers a button that opens the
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

    private boolean isLocationEnabled() {
        // Location counts as enabled when either the GPS or the network provider is on.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    }
//Location

    @Override
    protected void onResume() {
        super.onResume();
        // The thumbnail is refreshed each time the form returns to the foreground, for example
        // after the camera or gallery closes, so a file written while the form was away is shown.
        ImageThumbnail(tv_image_name);

    }

    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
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

            // Remember the current label before getOutputMediaFileUri replaces it with the new
            // file name.
            previousImageName = tv_image_name.getText().toString();
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            // startActivityForResult returns at once, so this refresh runs before the camera has
            // written anything and sees only the new name.
            ImageThumbnail(tv_image_name);
        } catch (Exception e) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Opening image Dialog Box
     */

    public void Image(TextView tv_image_name) {
        // Opens a preview dialog for the file named by the label inside AKFDoc/Images on external
        // storage. The dialog is shown before decoding, so a missing file or an empty name still
        // opens it with an empty preview. A decoded file is scaled to 390 × 390 without keeping
        // its aspect ratio.
        String sImageName = tv_image_name.getText().toString();
        sdcard = Environment.getExternalStorageDirectory() + "/" + folder_main;
        iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
        String mImageName = iImagePath + sImageName;
        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(layout);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        final Button btn_close = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);
        Bitmap decodedSampleBitmap = null;
        Bitmap decodedByte = BitmapFactory.decodeFile(mImageName);
        if (decodedByte != null) {
            decodedSampleBitmap = Bitmap.createScaledBitmap(decodedByte, 390, 390, true);
            imgPreview.setImageBitmap(decodedSampleBitmap);
            ImagePopup.show();
        }

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImagePopup.dismiss();

            }
        });
    }

    /*
     * Loading Image Thumnail
     */
    public void ImageThumbnail(TextView tv_image) {
        // Uses the same path rule as Image. A decoded file is placed in img_thumbnail at 100 ×
        // 100, and a missing file or an empty name leaves the previous thumbnail.
        String sImageName = tv_image.getText().toString();
        sdcard = Environment.getExternalStorageDirectory() + "/" + folder_main;
        iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
        String mImageName = iImagePath + sImageName;
        Bitmap decodedSampleBitmap;
        Bitmap decodedByte = BitmapFactory.decodeFile(mImageName);

        if (decodedByte != null) {
            decodedSampleBitmap = Bitmap.createScaledBitmap(decodedByte, 100, 100, true);
            img_thumbnail.setImageBitmap(decodedSampleBitmap);
        }
    }

    /**
     * Copies src to dst, creating or overwriting dst, with one FileChannel transfer covering the
     * source's full length from position 0.
     */
    public void copy(File src, File dst, String destinationPath) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);

        double size = src.length();
        double SizeKb = (size / 1024.0);
        System.out.println("Size of image   " + SizeKb);
        if (SizeKb > 80 && SizeKb <= 200) {

        } else if (SizeKb > 200 && SizeKb <= 500) {

        } else if (SizeKb > 500 && SizeKb <= 1000) {

        } else if (SizeKb > 1000 && SizeKb <= 1500) {

        } else if (SizeKb > 1500 && SizeKb < 2000) {

        } else if (SizeKb >= 2000) {
        } else if (SizeKb < 2500) {

        } else if (SizeKb == 2500) {

        } else {

        }
        inStream.close();
        outStream.close();
    }

    /**
     * Decodes path and scales it to 64 × 64 without filtering. A missing or undecodable file ends
     * in the empty catch, and null is returned.
     */
    public Bitmap getbitmap(String path) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream((new FileInputStream(path)));
            bitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /*
     * Image Cropping
     */
    private void performCrop() {

        try {

            // Asks another app for the crop action on fileUri, and the result arrives in
            // onActivityResult under PIC_CROP. When no app handles the action,
            // ActivityNotFoundException leads to the toast below.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            // indicate image type and Uri crop
            cropIntent.setDataAndType(fileUri, "image/*");


            cropIntent.putExtra("crop", "true");

            // retrieve data on return
            cropIntent.putExtra("return-data", true);

            // start the activity - the result is handled in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException ex) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This decodes the image at path twice. The first pass decodes bounds only
     * (inJustDecodeBounds), and the second pass decodes pixels with the computed inSampleSize.
     * Each pass opens a fresh stream because a decoded stream cannot be rewound. A missing file or
     * an IO error gives null, and rotateImage then does nothing.
     */
    private Bitmap decodeFileFromPath(String path) {
        Uri uri = Uri.fromFile(new File(path));
        try {
            InputStream streamForSize = getContentResolver().openInputStream(uri);
            Bitmap bmpFactoryObj = null;
            BitmapFactory.Options optionsForSize = new BitmapFactory.Options();
            optionsForSize.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(streamForSize, null, optionsForSize);
            streamForSize.close();
            int imageHeight = optionsForSize.outHeight;
            int imageWidth = optionsForSize.outWidth;
            int scaleTo = 1;
            // Sample down by a power of two so the larger side ends up near 1024 pixels
            if (imageHeight > 1024 || imageWidth > 1024) {
                // Example: a 4000-pixel side gives scale 0.256 and log 1.97, which rounds to 2, so
                // inSampleSize is 4 and the side becomes 1000. A 1500-pixel side gives log 0.55,
                // which rounds to 1, so inSampleSize is 2 and the side becomes 750.
                double scale = (double) 1024 / Math.max((double) imageHeight, (double) imageWidth);
                double log = Math.log(scale) / Math.log(0.5);
                scaleTo = (int) Math.pow(2.0, (int) Math.round(log));
            }
            BitmapFactory.Options optionsForDecode = new BitmapFactory.Options();
            optionsForDecode.inSampleSize = scaleTo;
            InputStream streamForDecode = getContentResolver().openInputStream(uri);

            bmpFactoryObj = BitmapFactory.decodeStream(streamForDecode, null, optionsForDecode);
            streamForDecode.close();
            return bmpFactoryObj;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On KitKat and later, the last path segment must contain a colon. The part after it is used
     * as the _ID in a query against fileUri, and a segment without a colon throws
     * ArrayIndexOutOfBoundsException. Older versions query uri for the DATA column directly. The
     * KitKat branch returns null when no row matches, and the older one returns null when the
     * cursor is null.
     */
    public String getAbsolutePath(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String id = uri.getLastPathSegment().split(":")[1];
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
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else
                return null;
        }
    }

    public String getImagePath() {
        // Needs fileUri to be set by getOutputMediaFileUri first; otherwise this throws
        // NullPointerException.
        return fileUri.getPath();

    }

    private void rotateImage(final String path) {
        // Posted to the UI thread. The method decodes path sampled to about 1024 pixels, stamps
        // the date-time and coordinates on it, and writes that bitmap to iImagePath + imagename.
        // It then rotates the bitmap by the EXIF orientation of path and writes the result to
        // fileUri's path. In the camera flow both targets are the same file, so the second write
        // replaces the first.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap thePic = decodeFileFromPath(path);
                if (thePic != null) {
                    String strdate;
                    Bitmap dest = null;
                    // Before any fix, the stamp reads the date-time string followed by " Latitude
                    // 0.0, Longitude 0.0".
                    String watermarkimage = " Latitude " + Latitude + ", Longitude " + Longitude;
                    strdate = validate.getDateTime();
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                    // EXIF is read before the stamped copy is written, because in the camera case
                    // that write replaces the file at path.
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        dest = Bitmap.createBitmap(thePic);
                        dest = dest.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas cs = new Canvas(dest);
                        Paint tPaint = new Paint();
                        tPaint.setColor(Color.GREEN);
                        tPaint.setTextSize(20);
                        tPaint.setTypeface(tf);
                        tPaint.setTextAlign(Paint.Align.LEFT);
                        // The text is drawn in green at 20 pixels, 10 pixels from the left, with
                        // its baseline 20 pixels above the bottom edge. It is stamped before
                        // rotation, so after a 90 or 270 degree turn it runs along a side edge.
                        cs.drawText(strdate + watermarkimage, 10, cs.getHeight() - 20, tPaint);

                        File file = new File(iImagePath, imagename);
                        OutputStream fOut = new FileOutputStream(file);

                        dest.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    try {

                        // exif is null when the read above failed, and the Throwable catch then
                        // leaves dest unrotated. ROTATE_90 turns the bitmap 90 degrees clockwise
                        // and swaps its width and height. The default case copies the bitmap
                        // through an identity matrix.
                        int orientation = exif
                                .getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        Matrix matrix = new Matrix();
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                dest = Bitmap.createBitmap(dest, 0, 0, dest
                                        .getWidth(), dest.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);

                                dest = Bitmap.createBitmap(dest, 0, 0, dest
                                        .getWidth(), dest.getHeight(), matrix, true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                dest = Bitmap.createBitmap(dest, 0, 0, dest
                                        .getWidth(), dest.getHeight(), matrix, true);
                                break;
                            default:
                                dest = Bitmap.createBitmap(dest, 0, 0, dest
                                        .getWidth(), dest.getHeight(), matrix, true);
                                break;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    FileOutputStream fOut = null;
                    try {
                        File file;
                        if (Environment.MEDIA_MOUNTED.equals(Environment
                                .getExternalStorageState())) {
                            file = new File(fileUri.getPath());
                        } else {
                            file = new File(fileUri.getPath());
                        }
                        // Overwrites fileUri's file with the rotated JPEG at quality 100. If the
                        // stream was never opened, the close in finally throws, and that exception
                        // is swallowed.
                        fOut = new FileOutputStream(file);
                        dest.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fOut.close();
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activated state of btn_takepicture, set by CustomAlertChooseImage, separates the
        // camera flow from the gallery flow.
        if (btn_takepicture.isActivated()) {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // rotateImage runs before the result code is checked. When no file exists at
                // fileUri's path, decodeFileFromPath returns null and rotateImage does nothing.
                rotateImage(getImagePath());
                if (resultCode == RESULT_OK) {
                    // successfully captured the image
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    btn_takepicture.setActivated(false);
                    // getOutputMediaFile already put the new name in the label, so the name from
                    // before the capture is restored, and clearing the activated state ends the
                    // camera flow.
                    tv_image_name.setText(previousImageName);
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    // failed to capture image
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(previousImageName);
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }

            // Camera-flow crop result. With no intent data, the file at fileUri is decoded at full
            // size and shown as the thumbnail.
            if (requestCode == PIC_CROP) {
                Bitmap bpm = null;
                File fFile = new File(fileUri.getPath());

                if (data == null) {
                    try {

                        long fileSizeInBytes = new File(fileUri.getPath()).length();

                        double size = fileSizeInBytes;
                        double SizeKb = (size / 1024);

                        System.out.println("your image size is  " + SizeKb);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        System.out.println("path  " + fileUri.getPath());
                        // adding captured image in bitmap
                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Get the cropped image
                } else if ((String.valueOf(data).equalsIgnoreCase("Intent {  }"))|| (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }")) && resultCode == RESULT_CANCELED) {
                    try {

                        long fileSizeInBytes = new File(fileUri.getPath()).length();

                        double size = fileSizeInBytes;
                        double SizeKb = (size / 1024);

                        System.out.println("your image size is  " + SizeKb);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                        System.out.println("path  " + fileUri.getPath());
                        // adding captured image in bitmap
                        if (btn_takepicture.isActivated()) {
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Before Lollipop the cropped bitmap comes in the "data" extra; later versions
                    // load it from the returned URI. The bitmap is then written as a JPEG over
                    // fileUri's file and shown as the thumbnail.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        bpm = data.getExtras().getParcelable("data");
                    } else {
                        Uri resultUri = data.getData();
                        try {
                            bpm = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        } catch (Exception exception) {
                        }
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    bpm.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    final byte[] inputData = bao.toByteArray();
                    try {
                        FileOutputStream fOut = new FileOutputStream(fFile);
                        try {
                            fOut.write(inputData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    System.out.println("path  " + fileUri.getPath());

                    if (btn_takepicture.isActivated()) {
                        img_thumbnail.setImageBitmap(bpm);
                        btn_takepicture.setActivated(false);
                    }
                }
            }
        } else {
            if (requestCode == RESULT_LOAD_IMG) {
                // Gallery flow. The picked URI is resolved to a file path through the DATA column,
                // and when no path comes back, the URI's own path is used instead.
                if (resultCode == RESULT_OK && null != data) {
                    Uri uri = data.getData();
                    File fe = null;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        picturePath = cursor.getString(column_index);
                        cursor.close();

                    }
                    if (cursor == null || picturePath == null) {
                        fe = new File(uri.getPath());
                        System.out.println("path " + fe);
                        picturePath = String.valueOf(fe);
                    }

                    // The copy gets the name IMG_<DOCode>_<yyyyMMdd_HHmmss>.jpg in AKFDoc/Images,
                    // and the folder is created when it is missing.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    sdcard = Environment.getExternalStorageDirectory() + "/" + folder_main;
                    iImagePath = new File(sdcard + "/", "Images").getPath() + File.separator;
                    File folder_Images = new File(sdcard + File.separator, "Images");

                    if (!folder_Images.exists()) {
                        if (!folder_Images.mkdirs()) {
                            System.out.println("sorry");
                        }
                    }
                    iImagePath = folder_Images.getPath() + File.separator;
                    imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    try {
                        FileInputStream boundsStream = new FileInputStream(picturePath);
                        BitmapFactory.decodeStream(boundsStream, null, o);
                        boundsStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Halves the sample size while both halves stay at least 100 wide and 110
                    // high. Example: 4000 × 3000 stops at scale 16, which samples to 250 × 187. If
                    // the bounds decode failed, the sizes are not positive and the loop stops at
                    // 1.
                    int width_tmp = o.outWidth, height_tmp = o.outHeight;
                    int scale = 1;
                    while (true) {
                        if (width_tmp / scale / 2 < 100 || height_tmp / scale / 2 < 110) {
                            break;
                        }
                        scale *= 2;
                    }
                    o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    String sourcePath = picturePath;
                    File source = new File(sourcePath);

                    // picturePath must contain a '/'; otherwise lastIndexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException.
                    String parentPath = sourcePath.substring(0, sourcePath.lastIndexOf("/"));

                    iImagePath = folder_Images.getPath() + File.separator;
                    destinationPath = iImagePath + imagename;
                    destination = new File(destinationPath);
                    try {
                        // A file already in the Images folder is used under its own name without
                        // copying or stamping. Any other file is copied under the new name first.
                        if (parentPath.equalsIgnoreCase(folder_Images.getPath())) {
                            browseuri = Uri.fromFile(source).getPath();
                            tv_image_name.setText(source.getName());
                        } else {
                            copy(source, destination, destinationPath);
                            // fileUri must be set before rotateImage, because rotateImage writes
                            // its final JPEG to fileUri's path. This call also rewrites imagename,
                            // iImagePath and the label.
                            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                            rotateImage(destinationPath);
                            browseuri = Uri.fromFile(destination).getPath();
                            tv_image_name.setText(imagename);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == PIC_CROP) {
                // Gallery-flow crop result. It decodes picturePath with the o2 options from the
                // gallery branch, and only when imageOfClient is true.
                if (data == null) {
                    // Get the cropped image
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
                } else if ((String.valueOf(data).equalsIgnoreCase("Intent {  }"))|| (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }")) && resultCode == RESULT_CANCELED) {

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
                } else {
                    // The cropped bitmap from the "data" extra is written as a JPEG to Aftercrop,
                    // and when imageOfClient is true it is also shown as the thumbnail.
                    Bundle extras = data.getExtras();
                    thePic2 = extras.getParcelable("data");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    thePic2.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    final byte[] inputData = bao.toByteArray();
                    try {
                        FileOutputStream fOut = new FileOutputStream(Aftercrop);
                        try {
                            fOut.write(inputData);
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

    /**
     * Offers the camera or the gallery. Camera sets btn_takepicture activated and starts a
     * capture; gallery clears that state and starts ACTION_PICK for images under RESULT_LOAD_IMG.
     * The thumbnail refresh right after launching runs before any result arrives, and onResume
     * refreshes it when the form returns.
     */
    public void CustomAlertChooseImage(String Message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View view = li.inflate(R.layout.dialog_gallery, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(Message);
        Button btn_browseimage = dialog.findViewById(R.id.btn_browseimage);
        Button btn_captureimage = dialog.findViewById(R.id.btn_captureimage);
        btn_captureimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_takepicture.setActivated(true);
                captureImage();
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });
        btn_browseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_takepicture.setActivated(false);
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMG);
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public Uri getOutputMediaFileUri(int type) {

        return Uri.fromFile(getOutputMediaFile(type));
    }

    private File getOutputMediaFile(int type) {

        // Makes sure AKFDoc/Images exists on external storage and returns a new timestamped file
        // there. It returns null when the folder cannot be created or when type is neither
        // MEDIA_TYPE_IMAGE nor 3.
        String sdcard = Environment.getExternalStorageDirectory()
                + "/" + folder_main;

        // Create the storage directory if it does not exist
        File imageDirectory = new File(sdcard + "/", "Images");

        if (!imageDirectory.exists() && !imageDirectory.mkdirs()) {
            Log.d(folder_main, "Oops! Failed create "
                    + folder_main + " directory");
            return null;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ENGLISH).format(new Date());

        File mediaFile;

        if (type == MEDIA_TYPE_IMAGE) {
            // For images, it also sets imagename, iImagePath and the label to
            // IMG_<DOCode>_<yyyyMMdd_HHmmss>.jpg, which later steps read. Two calls within the
            // same second produce the same name.
            mediaFile = new File(imageDirectory.getPath() + "/"
                    + "IMG_" + sDOCode + "_" + timeStamp + ".jpg");
            imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            iImagePath = imageDirectory.getPath() + File.separator;
            tv_image_name.setText(imagename);
        } else if (type == 3) {
            mediaFile = new File(imageDirectory.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }
}
