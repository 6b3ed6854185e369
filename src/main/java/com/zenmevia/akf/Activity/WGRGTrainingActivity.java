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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.zenmevia.akf.Adapter.WGRGTrainingMeetingListAdapter;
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
 * Implements FillrecyclerView so that CustomAlertDelete can call fillRecyclerdata back after a
 * delete, and the Play services connection and location callbacks so that Latitude and Longitude
 * stay current while the screen is open.
 */
public class WGRGTrainingActivity extends AppCompatActivity implements FillrecyclerView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    GPSTracker gps;

    TextView tv_pashusakhi_name, tvset_pashusakhi_name, tv_date_of_monthly_meeting,
            tvset_training_date, tv_training_date, tv_type_of_meeting_Others, tv_discussion_social,
            tv_issue_of_discussion,tv_type_of_meeting;
    EditText et_Others, et_members_present, et_issue_of_discussion_others, et_action_taken_briefly, et_type_of_meeting_Others, et_total_target_member;
    EditText et_month, et_year;
    /**
     * Bitmap returned in the "data" extra by a crop result in the gallery branch of
     * onActivityResult; it is written to Aftercrop and shown as the thumbnail.
     */
    Bitmap thePic2;

    ImageView btn_takepicture,img_thumbnail;
    File Aftercrop;
    Dialog ImagePopup;
    /**
     * File URI that the camera intent writes into; rotateImage writes its final rotated JPEG back
     * to this path and the camera-side PIC_CROP branch reads from it.
     */
    private Uri fileUri;
    /**
     * Request codes 1, 2 and 100 must stay distinct, because onActivityResult tells the gallery
     * pick, crop and camera results apart by these values alone.
     */
    private static int RESULT_LOAD_IMG = 1;
    String picturePath;
    /**
     * Image name shown before a camera attempt, put back into tv_image_name when the capture is
     * cancelled or fails so the form keeps the earlier photo.
     */
    String sPrevImageName = "";
    private String browseuri;
    File mediaStorageDir,destination;
    String iImagePath;
    /**
     * Bare file name (no folder) of the current image inside mediaStorageDir; rotateImage writes
     * its watermarked copy to iImagePath plus this name, so it must be set before rotateImage
     * runs.
     */
    String imagename = "", destinationPath;
    ImageView imgPreview;
    TextView tv_image_name,tv_wgrg_training,tv_TotalGoatRearer_Attendance;
    private static int PIC_CROP = 2;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    TextView tv_place_of_training,tv_action_taken_issue,tv_issue_of_discussion_others,tv_action_taken_briefly,tv_issue_new_continued,
            tv_training_provided_by,tv_Others, tv_members_present;

    Button btnsave, btnclose, btnadd,btnAddAttendance;
    /**
     * Stay 0.0 until GPSTracker or a fused-location callback supplies a fix; savedata stores
     * whatever values are here at save time.
     */
    Double Latitude = 0.0, Longitude = 0.0;

    /**
     * WGRGTGUID keys the entry being edited and its attendance rows; WGRGGUID is the group key and
     * is an empty string when no group is selected, which switches several queries to their
     * PSCode-only form.
     */
    String WGRGTGUID = "", WGRGGUID = "", GoatGUID = "";
    /**
     * Each spinner's SQL string is used twice, once to fill it and once by Validate.returnID or
     * returnpos to map a position to an ID and back, so the same string must be passed in both
     * places or the mapping shifts.
     */
    String sWGRGTGUID="",sql_place_of_training,sql_training_provided="",sql_type_meeting="",sVillageCode="",sql_type_meeting_ghm="",
            sql_type_meeting_institution="",sql_type_meeting_we="",sql_yes_no="",sql_issue_new_continued="",sql_issue_of_discussion="",
            sql_action_taken_issue="",sDOCode="",sPSCode="";
    Spinner spin_place_of_training, spin_training_provided_by, spin_action_taken_issue, spin_issue_new_continued, spin_discussion_social
            ,spin_type_of_meeting;
    EditText et_place_of_meeting_Others;
    LinearLayout ll_PlaceMeetingOther;

    RecyclerView rv_goat;

    int iLanguageID = 0;
    private Locale myLocale;
    int iLValue = 0;

    /**
     * flag1 and flag2 at 0 let the type-of-meeting and discussion listeners rebuild their checkbox
     * groups; ShowData sets them to 1 so a loaded row's ticks are not replaced by a blank list,
     * and the add button sets them back to 0.
     */
    int flag1, flag2,iRoleID = 0,iPGValue=0;
    int spin;
    WGRGTrainingMeetingListAdapter goatRVAdapter;

    LinearLayoutManager layoutManager;

    TableRow tbl_type_of_meeting_others, tbl_et_type_of_meeting_Others, tbl_issue_of_discussion_others, tbl_et_issue_of_discussion_others, tbl_action_taken_briefly, tbl_et_action_taken_briefly,
            tbl_issue_new_continued, tbl_spin_issue_new_continued, tbl_issue_of_discussion, tbl_li_issue_of_discussion,tbl_type_of_meeting,
            tr_topic_others,tr_others,tr_pswgrg,tr_pswgrg_title;

    /**
     * These arrays are built during field initialisation, when the TableRow fields are still null,
     * so onCreate fills each slot explicitly with a chained assignment; reading them before that
     * gives null entries.
     */
    TableRow[] tablerow_type_of_meeting_others = {tbl_type_of_meeting_others, tbl_et_type_of_meeting_Others};
    TableRow[] tablerow_issue_of_discussion_others = {tbl_issue_of_discussion_others,tbl_et_issue_of_discussion_others};
    LinearLayout linear_type_of_meeting, linear_issue_of_discussion;
    /**
     * Same pattern as the TableRow arrays: the single slot holds null until onCreate assigns the
     * EditText into it.
     */
    EditText[] edit_type_of_meeting_others = {et_type_of_meeting_Others};
    EditText[] edit_issue_of_discussion_others = {et_issue_of_discussion_others};
    /**
     * Fused-location request timing: an update about every 10 000 ms, and never faster than every
     * 5 000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    Location mlocation;
    GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationManager mLocationManager;
    protected static final String TAG = "LocationOnOff";
    Boolean imageOfClient;
    EditText tvset_date;
    ImageView iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear,iv_search;
    String sdcard = "", folder_main = "AKFDoc";

    /**
     * Sample-size options worked out in the gallery branch of onActivityResult and reused later
     * when the gallery-side crop branch decodes picturePath again.
     */
    BitmapFactory.Options o2;

    /**
     * Filled slot by slot in onCreate for the same reason as the arrays above; ClearFields passes
     * both arrays to Validate so one call empties all five fields and resets all five spinners.
     */
    EditText[] cleareditext = {et_type_of_meeting_Others, et_members_present, et_Others, et_issue_of_discussion_others, et_action_taken_briefly};
    Spinner[] clearspinner = {spin_place_of_training, spin_training_provided_by, spin_action_taken_issue, spin_issue_new_continued, spin_discussion_social};

    /**
     * Wiring order matters: views are found before listeners are attached, mediaStorageDir exists
     * before the first thumbnail load, WGRGTGUID is committed before the attendance screen can be
     * opened, and setDate runs before fillRecyclerdata because the list query falls back to the
     * month and year in tvset_date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrgtraining);

        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        // Every image path in this class (thumbnail, popup, camera output, gallery copy) is built
        // from this directory, so it must be set before ImageThumbnail at the end of this block.
        mediaStorageDir = validate.getDirectory("Images");

        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_training_date = findViewById(R.id.tv_training_date);
        tvset_training_date = findViewById(R.id.tvset_training_date);
        tv_type_of_meeting_Others = findViewById(R.id.tv_type_of_meeting_Others);
        tv_discussion_social = findViewById(R.id.tv_discussion_social);
        tv_issue_of_discussion = findViewById(R.id.tv_issue_of_discussion);
        tv_issue_of_discussion_others = findViewById(R.id.tv_issue_of_discussion_others);
        tv_issue_new_continued = findViewById(R.id.tv_issue_new_continued);
        tv_action_taken_issue = findViewById(R.id.tv_action_taken_issue);
        tv_action_taken_briefly = findViewById(R.id.tv_action_taken_briefly);
        tv_place_of_training = findViewById(R.id.tv_place_of_training);
        linear_type_of_meeting = findViewById(R.id.linear_type_of_meeting);
        linear_issue_of_discussion = findViewById(R.id.linear_issue_of_discussion);
        tv_wgrg_training=findViewById(R.id.tv_wgrg_training);


        tv_date_of_monthly_meeting = findViewById(R.id.tv_date_of_monthly_meeting);
        tvset_date = findViewById(R.id.tvset_date);
        tv_type_of_meeting = findViewById(R.id.tv_type_of_meeting);
        tv_members_present = findViewById(R.id.tv_members_present);
        tv_training_provided_by = findViewById(R.id.tv_training_provided_by);
        tv_Others = findViewById(R.id.tv_Others);
        rv_goat = findViewById(R.id.rv_goat);
        tr_topic_others=findViewById(R.id.tr_topic_others);
        tr_others=findViewById(R.id.tr_others);

        tbl_type_of_meeting = findViewById(R.id.tbl_type_of_meeting);

        // Chained assignment stores the found row in both the named field and the array slot that
        // Validate.FillCheckBox receives later.
        tablerow_type_of_meeting_others[0] = tbl_type_of_meeting_others = findViewById(R.id.tbl_type_of_meeting_others);
        tablerow_type_of_meeting_others[1] = tbl_et_type_of_meeting_Others = findViewById(R.id.tbl_et_type_of_meeting_Others);

        tbl_issue_of_discussion = findViewById(R.id.tbl_issue_of_discussion);
        tbl_li_issue_of_discussion = findViewById(R.id.tbl_li_issue_of_discussion);

        tablerow_issue_of_discussion_others[0] = tbl_issue_of_discussion_others = findViewById(R.id.tbl_issue_of_discussion_others);
        tablerow_issue_of_discussion_others[1] = tbl_et_issue_of_discussion_others = findViewById(R.id.tbl_et_issue_of_discussion_others);
        tbl_issue_new_continued = findViewById(R.id.tbl_issue_new_continued);
        tbl_spin_issue_new_continued = findViewById(R.id.tbl_spin_issue_new_continued);
        tbl_action_taken_briefly = findViewById(R.id.tbl_action_taken_briefly);
        tbl_et_action_taken_briefly = findViewById(R.id.tbl_et_action_taken_briefly);

        et_total_target_member= findViewById(R.id.et_total_target_member);
        spin_type_of_meeting = findViewById(R.id.spin_type_of_meeting);

        /*CamImages*/
        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail=findViewById(R.id.img_thumbnail);
        tv_image_name = findViewById(R.id.tv_image_name);

        tv_TotalGoatRearer_Attendance=findViewById(R.id.tv_TotalGoatRearer_Attendance);

        ll_PlaceMeetingOther=findViewById(R.id.ll_PlaceMeetingOther);
        et_place_of_meeting_Others=findViewById(R.id.et_place_of_meeting_Others);

        // At this point tv_image_name is still empty, so the path is just the folder, decoding
        // yields no bitmap, and the thumbnail is cleared.
        ImageThumbnail(tv_image_name);


        btn_takepicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens a dialog offering camera capture or gallery pick; that choice sets the
                // activated state of btn_takepicture, which onActivityResult reads to pick its
                // branch.
                CustomAlertChooseImage(getResources().getString(R.string.choose_option));
            }
        });
        tv_image_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the shown name in imagename keeps it in line with the file the popup
                // opens; the popup itself reads the name again from the TextView.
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

        tr_pswgrg_title=findViewById(R.id.tr_pswgrg_title);

        btnAddAttendance = findViewById(R.id.btnAddAttendance);
        btnAddAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WGRGTGUID is already committed to shared preferences by the time this can be
                // clicked, so attendance taken there carries the same key that checkvalidation
                // counts.
                Intent intent = new Intent(WGRGTrainingActivity.this, AttendanceListActivity3.class);
                startActivity(intent);
            }
        });

        // A new key each time the screen opens; commit() writes synchronously, so the value is
        // stored before any other activity is started from here.
        WGRGTGUID = Validate.random();
        editor = sharedPreferences.edit();
        editor.putString("WGRGTGUID", WGRGTGUID);
        editor.commit();
        WGRGGUID = sharedPreferences.getString("WGRGGUID", "");



        // Slot order here differs from the field declaration order; only the set matters, because
        // ClearSpinner resets every slot.
        clearspinner[0] = spin_training_provided_by = findViewById(R.id.spin_training_provided_by);
        clearspinner[1] = spin_discussion_social = findViewById(R.id.spin_discussion_social);
        clearspinner[2] = spin_issue_new_continued = findViewById(R.id.spin_issue_new_continued);
        clearspinner[3] = spin_action_taken_issue = findViewById(R.id.spin_action_taken_issue);
        clearspinner[4] = spin_place_of_training = findViewById(R.id.spin_place_of_training);


        cleareditext[0] = et_members_present = findViewById(R.id.et_members_present);
        cleareditext[1] = et_Others = findViewById(R.id.et_Others);

        // One found view goes into three places: the named field, the clear list, and the
        // single-slot array handed to fillcheckbox for the "other" text of meeting themes.
        cleareditext[2] = edit_type_of_meeting_others[0] = et_type_of_meeting_Others = findViewById(R.id.et_type_of_meeting_Others);
        cleareditext[3] = edit_issue_of_discussion_others[0] = et_issue_of_discussion_others = findViewById(R.id.et_issue_of_discussion_others);

        cleareditext[4] = et_action_taken_briefly = findViewById(R.id.et_action_taken_briefly);



        /*GPS*/
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Shows a dialog pointing to location settings when both the GPS and network providers are
        // off; its boolean result is not used here.
        checkLocation();

        sPSCode=sharedPreferences.getString("PSCode","");
        sDOCode = sharedPreferences.getString("DOCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        iRoleID = sharedPreferences.getInt("RoleID", 0);


        // mst_common holds many lists told apart by Flag; LanguageID selects the translated rows,
        // so every list follows the language saved in preferences.
        sql_yes_no = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql_training_provided = "Select * from mst_common where Flag=107 and LanguageID=" + iLanguageID;

        // Role 11 sees only the type with ID 1, so its spinner holds that single entry after the
        // first position, which is why position 1 is selected for that role below and in
        // ClearFields.
        if( iRoleID==11){
            sql_type_meeting = "Select * from mst_common where Flag=112 and LanguageID=" + iLanguageID +" and ID=1";
        }else
        {
            sql_type_meeting = "Select * from mst_common where Flag=112 and LanguageID=" + iLanguageID;

        }
        sql_issue_new_continued = "Select * from mst_common where Flag=109 and LanguageID=" + iLanguageID;
        sql_issue_of_discussion = "Select * from mst_common where Flag=108 and LanguageID=" + iLanguageID;
        sql_action_taken_issue = "Select * from mst_common where Flag=110 and LanguageID=" + iLanguageID;
        // Only the three theme lists (Flags 104, 105, 106) filter out rows with IsDeleted set; the
        // other lists show every row for the language.
        sql_type_meeting_ghm = "Select * from mst_common where Flag=104 and LanguageID=" + iLanguageID + " and IsDeleted=0";
        sql_type_meeting_we = "Select * from mst_common where Flag=105 and LanguageID=" + iLanguageID + " and IsDeleted=0";
        sql_type_meeting_institution = "Select * from mst_common where Flag=106 and LanguageID=" + iLanguageID + " and IsDeleted=0";

        String otherDesc = getResources().getString(R.string.other);
        // UNION ALL appends a synthetic row with HamletCode '999' and the localised "other" text
        // after the village's active hamlets; picking it opens ll_PlaceMeetingOther for a
        // free-text place.
        sql_place_of_training = "Select VillageCode,HamletCode,HamletName,HamletNameLang" +
                " from mst_hamlet where " +
                "VillageCode='" + sVillageCode + "' and AKFActive=1 " +
                "Union All " +
                "select '" + sVillageCode + "' as VillageCode,'999' as HamletCode,'" + otherDesc + "' as HamletName,'" + otherDesc + "' as HamletNameLang";

        // Only language IDs 1 and 2 fill the place spinner, choosing the English or local-language
        // hamlet column; any other ID leaves it unfilled.
        if (iLanguageID == 1) {
            validate.fillspinner(this, spin_place_of_training, sql_place_of_training, "HamletName");
        } else if (iLanguageID == 2) {
            validate.fillspinner(this, spin_place_of_training, sql_place_of_training, "HamletNameLang");
        }



        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btnadd = findViewById(R.id.btnadd);

        flag1 = 0;
        flag2 = 0;

        // All conditional rows start hidden; the spinner listeners below reveal them as answers
        // are chosen.
        tr_topic_others.setVisibility(View.GONE);
        tr_others.setVisibility(View.GONE);

        tbl_type_of_meeting_others.setVisibility(View.GONE);
        tbl_et_type_of_meeting_Others.setVisibility(View.GONE);

        tbl_issue_of_discussion.setVisibility(View.GONE);
        tbl_li_issue_of_discussion.setVisibility(View.GONE);

        tbl_issue_of_discussion_others.setVisibility(View.GONE);
        tbl_et_issue_of_discussion_others.setVisibility(View.GONE);

        tbl_issue_new_continued.setVisibility(View.GONE);
        tbl_spin_issue_new_continued.setVisibility(View.GONE);

        tbl_action_taken_briefly.setVisibility(View.GONE);
        tbl_et_action_taken_briefly.setVisibility(View.GONE);

        tvset_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // DatePickerClass receives the EditText and puts the picked date into it; the save
                // and list queries read the month and year back from this text.
                DatePickerClass datepickerFragment = new DatePickerClass(tvset_date);
                datepickerFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // Training date defaults to today, while tvset_date gets its default from setDate near the
        // end of onCreate.
        tvset_training_date.setText(Validate.getCurrentdate());
        tvset_training_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DatePickerClass datepickerFragment = new DatePickerClass(tvset_training_date);
                datepickerFragment.show(getFragmentManager(), "Date Picker");
            }
        });


        /*Text watcher to validate MembersPresent wrt  Inital num of Members*/
        et_members_present.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs a query on every keystroke; when the group has no InitialNumMembers the
                // value is 0 and the check is skipped. Example: with 12 initial members, typing
                // "15" alerts on the second keystroke, while "1" alone passes.
                int iInitmem=Validate.returnIntegerValue(dataProvider.getRecord("select InitialNumMembers from mst_wgrg where WGRGGUID='"+
                        Validate.RetriveSharepreferenceString("WGRGGUID")+"'"));

                if(iInitmem>0 && Validate.returnIntegerValueOfEditText(et_members_present)>iInitmem)
                {
                    Validate.CustomAlertEdit(WGRGTrainingActivity.this, et_members_present, getResources().getString(R.string.validmember));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each spinner shows the "Value" column of its list; the listeners treat position 0 as "no
        // choice".
        validate.fillspinner(this, spin_training_provided_by, sql_training_provided, "Value");
        validate.fillspinner(this, spin_type_of_meeting, sql_type_meeting, "Value");
        validate.fillspinner(this, spin_discussion_social, sql_yes_no, "Value");
        validate.fillspinner(this, spin_issue_new_continued, sql_issue_new_continued, "Value");
        validate.fillspinner(this, spin_action_taken_issue, sql_action_taken_issue, "Value");

        if( iRoleID==11){

            // For role 11 the type spinner starts on its only real entry, which fires the listener
            // below and loads the Flag 104 themes.
            spin_type_of_meeting.setSelection(1);
        }

        spin_type_of_meeting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears and hides the theme group; otherwise the chosen ID selects the
                // theme list: ID 1 uses Flag 104, ID 2 Flag 105, ID 3 Flag 106, and any other ID
                // leaves the group as it was.
                if (position > 0) {
                    tbl_type_of_meeting.setVisibility(View.VISIBLE);
                    int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_date));
                    int iYr = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_date));
                    int type_of_meeting = Validate.returnID(WGRGTrainingActivity.this, spin_type_of_meeting, sql_type_meeting, "ID");
                    // Skipped while flag1 is 1, because ShowData has already built this group with
                    // the saved ticks and a rebuild here would clear them.
                    if (flag1 == 0) {

                        if (type_of_meeting == 1) {
                            fillcheckbox(sql_type_meeting_ghm, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                        } else if (type_of_meeting == 2) {
                            fillcheckbox(sql_type_meeting_we, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                        } else if (type_of_meeting == 3) {
                            fillcheckbox(sql_type_meeting_institution, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                        }
                    }
                } else {
                    // Clearing the views and the "other" text keeps a hidden theme choice or other
                    // text from being saved with no meeting type.
                    linear_type_of_meeting.removeAllViews();
                    tbl_type_of_meeting.setVisibility(View.GONE);
                    tbl_type_of_meeting_others.setVisibility(View.GONE);
                    tbl_et_type_of_meeting_Others.setVisibility(View.GONE);
                    et_type_of_meeting_Others.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_training_provided_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    ArrayList<HashMap<String, String>> arrTrainingProvidedBy = new ArrayList<>();

                    // The list is queried again and read at position - 1, because position 0 is
                    // the hint row that the query result does not contain. Example: position 3
                    // reads row index 2; its ID 99 shows the "others" rows.
                    arrTrainingProvidedBy = dataProvider.getDynamicVal(sql_training_provided);

                    if (arrTrainingProvidedBy != null && arrTrainingProvidedBy.size() > 0) {

                        int TrainingProvidedBy = Validate.returnIntegerValue(arrTrainingProvidedBy.get(position - 1).get("ID"));

                        if (TrainingProvidedBy == 99) {
                            tr_topic_others.setVisibility(View.VISIBLE);
                            tr_others.setVisibility(View.VISIBLE);


                        } else {
                            tr_topic_others.setVisibility(View.GONE);
                            tr_others.setVisibility(View.GONE);
                            // Leaving "others" clears its text so a value the user can no longer
                            // see is not saved.
                            et_Others.setText("");
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_discussion_social.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Position 1, the first entry of the Flag 1 list, reveals the
                    // issue-of-discussion rows and the new/continued spinner; any later entry
                    // hides them again.
                    if (position == 1) {
                        tbl_issue_of_discussion.setVisibility(View.VISIBLE);
                        tbl_li_issue_of_discussion.setVisibility(View.VISIBLE);
                        tbl_issue_new_continued.setVisibility(View.VISIBLE);
                        tbl_spin_issue_new_continued.setVisibility(View.VISIBLE);
                        // Skipped after ShowData, which builds this group itself with the saved
                        // ticks.
                        if (flag2 == 0) {
                            fillcheckbox(sql_issue_of_discussion, linear_issue_of_discussion, tablerow_issue_of_discussion_others, edit_issue_of_discussion_others, "");
                        }

                    } else {
                        linear_issue_of_discussion.removeAllViews();
                        tbl_issue_of_discussion.setVisibility(View.GONE);
                        tbl_li_issue_of_discussion.setVisibility(View.GONE);
                        tbl_issue_new_continued.setVisibility(View.GONE);
                        tbl_spin_issue_new_continued.setVisibility(View.GONE);
                        // Resetting the new/continued spinner to its hint keeps a hidden answer
                        // from being saved.
                        spin_issue_new_continued.setSelection(0);
                    }
                } else {
                    linear_issue_of_discussion.removeAllViews();
                    tbl_issue_of_discussion.setVisibility(View.GONE);
                    tbl_li_issue_of_discussion.setVisibility(View.GONE);
                    tbl_issue_new_continued.setVisibility(View.GONE);
                    tbl_spin_issue_new_continued.setVisibility(View.GONE);
                    spin_issue_new_continued.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_action_taken_issue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Only the first list entry asks for a brief description; every other choice
                    // hides and clears it.
                    if (position == 1) {
                        tbl_action_taken_briefly.setVisibility(View.VISIBLE);
                        tbl_et_action_taken_briefly.setVisibility(View.VISIBLE);

                    } else {
                        tbl_action_taken_briefly.setVisibility(View.GONE);
                        tbl_et_action_taken_briefly.setVisibility(View.GONE);
                        et_action_taken_briefly.setText("");
                    }
                } else {
                    tbl_action_taken_briefly.setVisibility(View.GONE);
                    tbl_et_action_taken_briefly.setVisibility(View.GONE);
                    et_action_taken_briefly.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_place_of_training.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the HamletCode of the selected row through the same query that filled the
                // spinner; "999" is the synthetic "other" row appended by sql_place_of_training.
                String strHamletCode = Validate.StringreturnID(WGRGTrainingActivity.this, spin_place_of_training, sql_place_of_training, "HamletCode");
                if (strHamletCode.equals("999")) {
                    ll_PlaceMeetingOther.setVisibility(View.VISIBLE);
                } else {
                    ll_PlaceMeetingOther.setVisibility(View.GONE);
                    et_place_of_meeting_Others.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /*On Save Button Click validate and save the record*/

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_date));
                int iYr = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_date));
                String psCode = sharedPreferences.getString("PSCode", "");
                int type_of_meeting=Validate.returnID(WGRGTrainingActivity.this,spin_type_of_meeting,sql_type_meeting,"ID");

                String TrainingTrackrWGRG = "Select Count(*) from tbl_tracker_wgrgtraining where PSCode = '" + psCode + "' and MonthlyMeetingDate='"+Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date))+"' and TypeOMeeting="+type_of_meeting+" and IsDeleted=0";
                String LangTrackrPga = "Select Count(*) from mst_common where Flag=97 and LanguageID=" + iLanguageID;


                int iTrainingTrackrWGRG = dataProvider.getMaxRecord(TrainingTrackrWGRG);
                int iLangTrackrWGRG = dataProvider.getMaxRecord(LangTrackrPga);


                // A row is written only when checkvalidation returns 0; the success alert carries
                // an intent for the training list screen.
                if(checkvalidation()==0) {
                    savedata();
                    Intent intent = new Intent(WGRGTrainingActivity.this, WGRGTrainingRVActivity.class);
                    Validate.CustomAlertSaveIntent(WGRGTrainingActivity.this, getResources().getString(R.string.savesuccessfully), intent);

                }

            }
        });


        /*On Add Button Click start a new record*/
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables the two spinners that ShowData locks, and resets flag1/flag2 so
                // choosing a meeting type builds its checkbox group again.
                spin_discussion_social.setEnabled(true);
                spin_type_of_meeting.setEnabled(true);
                String psCode = sharedPreferences.getString("PSCode", "");
                flag1 = 0;
                flag2 = 0;
                int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_date));
                int iYr =  Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_date));

                // Counts saved, non-deleted entries for this group in the month and year of
                // tvset_date; the allowed number is the row count of the Flag 97 list in the
                // current language. Example: 3 such rows and 3 saved entries show the limit alert.
                String selselctTrackrWGRGTraining = "Select Count(*) from tbl_tracker_wgrgtraining where PSCode = '" + psCode + "' and WGRGGUID='" + Validate.RetriveSharepreferenceString("WGRGGUID") + "' and Month="+iMonth+" and Year="+iYr+" and IsDeleted=0";

                String selectLatestSelectedFormID_PGTraining = "Select Count(*) from mst_common where Flag=97 and LanguageID=" + iLanguageID;

                int iLatestSel_FormID=dataProvider.getMaxRecord(selectLatestSelectedFormID_PGTraining);

                int iCountPgTrainingCount=dataProvider.getMaxRecord(selselctTrackrWGRGTraining);

                if(iCountPgTrainingCount<iLatestSel_FormID) {
                    spin_type_of_meeting.setEnabled(true);
                    spin_place_of_training.setEnabled(true);

                    // A new key starts a new entry; attendance rows taken under the previous key
                    // stay with it.
                    WGRGTGUID = Validate.random();
                    editor = sharedPreferences.edit();
                    editor.putString("WGRGTGUID", WGRGTGUID);
                    editor.commit();
                    ClearFields();
                }else
                {
                    Validate.CustomAlertSave(WGRGTrainingActivity.this, getResources().getString(R.string.youcantentermorethanmeeting));
                }
            }
        });

        /*On Close Button Click*/
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops attendance rows only when no tracker row was saved under the current key,
                // then goes back to the list screen.
                DeleteAttendanceRecord();
                Intent intent = new Intent(WGRGTrainingActivity.this, WGRGTrainingRVActivity.class);
                finish();
                startActivity(intent);

            }
        });

        // When the DOFlagWT preference is 0 the save button is handed to Validate.Cantsave with no
        // creation date; the same flag keeps the options menu hidden.
        if (Validate.RetriveSharepreferenceInt("DOFlagWT") == 0) {
            Validate.Cantsave(btnsave, "");
        }


        // Applies the saved language and refreshes every label; this runs after all views are
        // found because updateText touches them.
        FillLanguage(iLanguageID);

        iPGValue=Validate.RetriveSharepreferenceInt("PGValue");

        if(iPGValue==1)
        {
            tv_wgrg_training.setText(getResources().getString(R.string.wgrg_training));

        }else
        {
            tv_wgrg_training.setText(getResources().getString(R.string.non_wgrg_training));
        }

        // setDate must come before fillRecyclerdata, whose query falls back to tvset_date; the
        // attendance count is shown last, using the key committed above.
        setDate();
        SetHeader();
        fillRecyclerdata();
        getLocation();
        getCountTotalGRAndAttendance(WGRGTGUID,WGRGGUID);
    }

    /**
     * Removes attendance rows for the current key only when no non-deleted tracker row exists with
     * it, so attendance of a saved entry is kept while rows from an abandoned entry are deleted
     * outright.
     */
    public void  DeleteAttendanceRecord()
    {
        String selTrainingTracker = "Select count(*) from tbl_tracker_wgrgtraining where WGRGTGUID='"+WGRGTGUID+"' and IsDeleted=0";
        int iCount=dataProvider.getMaxRecord(selTrainingTracker);

        if(iCount==0)
        {
            String DeletAttRecord="Delete from tbl_pgtracker_attendance where WGRGTGUID='"+WGRGTGUID+"'";
            dataProvider.executeSql(DeletAttRecord);
        }

    }
    /**
     * Returns the form to the state of a fresh entry: today's date, empty texts, spinners back to
     * position 0 (or 1 for role 11), and every conditional row hidden.
     */
    public void ClearFields(){
        GoatGUID="";
        setDate();
        Validate.ClearEdittext(cleareditext);
        Validate.ClearSpinner(clearspinner);

        if( iRoleID==11){
            spin_type_of_meeting.setSelection(1);
        }else
        {
            spin_type_of_meeting.setSelection(0);
        }
        // 99 is used as an index that no list row normally has, so every visible card gets the
        // unselected colours.
        setbackground(99);
        tr_topic_others.setVisibility(View.GONE);
        tr_others.setVisibility(View.GONE);
        tbl_type_of_meeting_others.setVisibility(View.GONE);
        tbl_et_type_of_meeting_Others.setVisibility(View.GONE);
        tbl_issue_of_discussion.setVisibility(View.GONE);
        tbl_li_issue_of_discussion.setVisibility(View.GONE);
        tbl_issue_of_discussion_others.setVisibility(View.GONE);
        tbl_et_issue_of_discussion_others.setVisibility(View.GONE);
        tbl_issue_new_continued.setVisibility(View.GONE);
        tbl_spin_issue_new_continued.setVisibility(View.GONE);
        tbl_action_taken_briefly.setVisibility(View.GONE);
        tbl_et_action_taken_briefly.setVisibility(View.GONE);
        tv_image_name.setText("");
        img_thumbnail.setImageBitmap(null);

        // Rebuilds the Flag 104 theme list whichever meeting type is then selected.
        fillcheckbox(sql_type_meeting_ghm, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
    }


    /**
     * Reads the group's MonthlyMeetingDate from mst_wgrg and writes it, formatted by
     * Validate.AddDate, into the given field.
     */
    public void SetWGRGMeetingDate(EditText tvset_date)
    {

        String sql="Select MonthlyMeetingDate from mst_wgrg where WGRGGUID = '"+sharedPreferences.getString("WGRGGUID","")+"'";

        tvset_date.setText(Validate.AddDate(dataProvider.getRecord(sql)));

    }
    /**
     * Both items share item ID 1 and differ only by order, which is why the selection handler
     * switches on order. Returning false keeps the menu from being shown when DOFlagWT is 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (Validate.RetriveSharepreferenceInt("DOFlagWT") == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 the location screen; each finishes this activity
        // first, so it is not left on the back stack.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(WGRGTrainingActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(WGRGTrainingActivity.this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;

    }

    /**
     * Chooses one of four queries: the group key or an empty group key, and the Month/Year
     * preferences when both are above 0, otherwise the month and year parsed from tvset_date.
     * Example: Month 0 in preferences with tvset_date in March 2021 lists March 2021 entries.
     */
    @Override
    public void fillRecyclerdata() {
        String psCode = sharedPreferences.getString("PSCode", "");
        String grCode = sharedPreferences.getString("GRCode", "");
        String WGRGGUID=sharedPreferences.getString("WGRGGUID","");
        int iMonth=sharedPreferences.getInt("Month",0);
        int iYear=sharedPreferences.getInt("Year",0);

        int iCurrentMonth=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_date));
        int iCurrentYr=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_date));

        String select="";

        if(WGRGGUID!=null && WGRGGUID.length()>0)
        {
            if(iMonth>0 && iYear>0) {
                select = "select * from tbl_tracker_wgrgtraining where PSCode ='" + psCode + "' " + "and WGRGGUID='" + WGRGGUID + "' and Month="+ iMonth +" and Year="+ iYear +" and IsDeleted=0";

            }else
            {
                select = "select * from tbl_tracker_wgrgtraining where PSCode ='" + psCode + "' " + "and WGRGGUID='" + WGRGGUID + "' and Month=" + iCurrentMonth + " and Year=" + iCurrentYr + " and IsDeleted=0";

            }
        }else
        {
            if(iMonth>0 && iYear>0) {
                select = "select * from tbl_tracker_wgrgtraining where PSCode ='" + psCode + "' " + "and WGRGGUID='' and Month="+ iMonth +" and Year="+ iYear +" and IsDeleted=0";

            }else
            {
                select = "select * from tbl_tracker_wgrgtraining where PSCode ='" + psCode + "' " + "and WGRGGUID='' and Month=" + iCurrentMonth + " and Year=" + iCurrentYr + " and IsDeleted=0";

            }
        }


        ArrayList<HashMap<String, String>> arr_goat = dataProvider.getDynamicVal(select);
        // A null result leaves the list as it was; an empty list gets an adapter with height 0.
        if (arr_goat != null) {
            goatRVAdapter = new WGRGTrainingMeetingListAdapter(this,
                    arr_goat
            );
            rv_goat.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_goat.setLayoutManager(layoutManager);
            int reci_size = arr_goat.size();
            ViewGroup.LayoutParams params = rv_goat.getLayoutParams();
            // Gives the list a fixed height of one slot per row: getDimension returns pixels, that
            // value times 1.3 is passed as a dip count, and the converted result multiplies the
            // row count. Example: 50 px becomes 65 dip, which is 130 px at density 2, so 4 rows
            // are 520 px tall.
            int pixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (getResources().getDimension(R.dimen._25sdp) * 1.3f), getResources().getDisplayMetrics()));
            params.height = reci_size * pixels;
            rv_goat.setLayoutParams(params);
            rv_goat.setAdapter(goatRVAdapter);
            goatRVAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only IDs 1 (English) and 2 (Hindi) are handled: the ID is written back to preferences, the
     * locale is switched through Validate, and the labels are reloaded; other IDs change nothing.
     */
    public void FillLanguage(int iLangID) {
        if (iLangID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (iLangID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLangID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * iLValue makes the locale switch happen once per activity instance; an empty language string
     * returns before updateText, while later calls only refresh the labels.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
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
     * Labels are set in code rather than left to the layout, so they pick up strings from the
     * locale chosen just before.
     */
    public void updateText() {
        tv_type_of_meeting.setText(getResources().getString(R.string.type_of_meeting));
        tv_date_of_monthly_meeting.setText(getResources().getString(R.string.date_of_monthly_meeting));
        tv_members_present.setText(getResources().getString(R.string.members_present));
        tv_training_provided_by.setText(getResources().getString(R.string.training_provided_by));
        tv_Others.setText(getResources().getString(R.string.Others));
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi_name));
        tv_training_date.setText(getResources().getString(R.string.training_date));
        tv_type_of_meeting_Others.setText(getResources().getString(R.string.Others));
        tv_discussion_social.setText(getResources().getString(R.string.discussion_social));
        tv_issue_of_discussion.setText(getResources().getString(R.string.issue_of_discussion));
        tv_issue_of_discussion_others.setText(getResources().getString(R.string.Others));
        tv_issue_new_continued.setText(getResources().getString(R.string.issue_new_continued));
        tv_action_taken_issue.setText(getResources().getString(R.string.action_taken_issue));
        tv_action_taken_briefly.setText(getResources().getString(R.string.action_taken_briefly));
        tv_place_of_training.setText(getResources().getString(R.string.place_of_training));
    }

    /**
     * Keeps the language code in a separate "CommonPrefs" file, apart from the AKFSharedPreference
     * file used everywhere else here.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs =
                getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Gathers location codes from preferences and every form value, then updates when a
     * non-deleted row with WGRGTGUID exists, otherwise inserts; the image tracker row is written
     * in both cases whenever an image name is present.
     */
    public void savedata() {

        ContentValues cv = new ContentValues();
        cv.put("StateCode", sharedPreferences.getString("StateCode", ""));
        cv.put("DistrictCode", sharedPreferences.getString("DistrictCode", ""));
        cv.put("BlockCode", sharedPreferences.getString("BlockCode", ""));
        cv.put("VillageCode", sharedPreferences.getString("VillageCode", ""));
        cv.put("HouseholdCode", sharedPreferences.getString("HouseholdCode", ""));
        cv.put("MemberGUID", sharedPreferences.getString("MemberGUID", ""));
        cv.put("GRCode", sharedPreferences.getString("GRCode", ""));
        cv.put("PSCode", sharedPreferences.getString("PSCode", ""));

        cv.put("WGRGGUID", sharedPreferences.getString("WGRGGUID", ""));
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("MemberPresent", Validate.returnStringValueOfEditText(et_members_present));
        cv.put("Others", Validate.returnStringValueOfEditText(et_Others));
        cv.put("TypeOfMeetingThemeOther", Validate.returnStringValueOfEditText(et_type_of_meeting_Others));
        cv.put("IssueOfDiscussionOther", Validate.returnStringValueOfEditText(et_issue_of_discussion_others));
        cv.put("ActionTakenIssueBriefly", Validate.returnStringValueOfEditText(et_action_taken_briefly));
        // Both dates are stored as Validate.Daybetween values; checkvalidation compares this value
        // numerically with the group's formation date, and ShowData turns it back with
        // convertDate.
        cv.put("MonthlyMeetingDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        // Spinner positions are turned into list IDs through the same SQL strings that filled the
        // spinners; the stored IDs are what ShowData maps back with returnpos.
        cv.put("TypeOMeeting", Validate.returnID(this, spin_type_of_meeting, sql_type_meeting, "ID"));
        cv.put("TrainingPBy", Validate.returnID(this, spin_training_provided_by, sql_training_provided, "ID"));
        cv.put("DiscussionSocialEconomic", Validate.returnID(this, spin_discussion_social, sql_yes_no, "ID"));
        cv.put("NewContinuedIssue", Validate.returnID(this, spin_issue_new_continued, sql_issue_new_continued, "ID"));
        cv.put("ActionTakenIssue", Validate.returnID(this, spin_action_taken_issue, sql_action_taken_issue, "ID"));
        cv.put("Date", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_training_date)));
        // Year and Month come from the meeting date, not the training date, and are the columns
        // that fillRecyclerdata and the add-button limit filter on.
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_date)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_date)));
        // Checkbox groups are saved as the strings that Validate.CheckboxReturnItems builds from
        // each group's views; ShowData feeds them back into FillCheckBox.
        cv.put("TypeOfMeetingTheme", Validate.CheckboxReturnItems(linear_type_of_meeting));
        cv.put("IssueOfDiscussion", Validate.CheckboxReturnItems(linear_issue_of_discussion));
        cv.put("ImageName", Validate.returnStringValueOfTextView(tv_image_name));
        cv.put("TotalTargetNumber", Validate.returnIntegerValue(et_total_target_member.getText().toString()));
        cv.put("PlaceOfMeetingOther",Validate.returnStringValueOfEditText(et_place_of_meeting_Others));
        cv.put("Latitude",Latitude);
        cv.put("Longitude",Longitude);
        // Stored as the string HamletCode of the selected row, "999" for the appended "other" row.
        cv.put("HamletCode",Validate.StringreturnID(this,spin_place_of_training,sql_place_of_training,"HamletCode"));



        String[] PrimaryKeyNames = {"WGRGTGUID"};
        String[] PrimaryKeyValues = {WGRGTGUID};


        String selecttrackerWGRGTraining = "select count(*) from tbl_tracker_wgrgtraining where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted = 0";

        int iCount = dataProvider.getMaxRecord(selecttrackerWGRGTraining);

        // Update branch: sets UpdatedOn/UpdatedBy and leaves CreatedOn and IsDeleted untouched;
        // IsUploaded goes back to 0 so the changed row is picked up again.
        if (iCount > 0) {
            cv.put("WGRGTGUID", WGRGTGUID);
            cv.put("IsEdited", 1);
            cv.put("IsUploaded", 0);
            cv.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));

            dataProvider.Save(cv, "tbl_tracker_wgrgtraining", PrimaryKeyNames, PrimaryKeyValues, 1);
            if(Validate.returnStringValueOfTextView(tv_image_name).length()>0) {
                Validate.SaveDataImageTracker(this, WGRGTGUID, Validate.returnStringValueOfTextView(tv_image_name));
            }
        } else {
            // Insert branch: commits the key again and sets IsDeleted 0 with CreatedOn/CreatedBy;
            // the final argument to Save is 0 here and 1 in the update branch.
            editor = sharedPreferences.edit();
            editor.putString("WGRGTGUID", WGRGTGUID);
            editor.commit();
            cv.put("WGRGTGUID", WGRGTGUID);
            cv.put("IsEdited", 1);
            cv.put("IsDeleted", 0);
            cv.put("IsUploaded", 0);
            cv.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));

            dataProvider.Save(cv, "tbl_tracker_wgrgtraining", PrimaryKeyNames, PrimaryKeyValues, 0);
            if(Validate.returnStringValueOfTextView(tv_image_name).length()>0) {
                Validate.SaveDataImageTracker(this, WGRGTGUID, Validate.returnStringValueOfTextView(tv_image_name));
            }
        }
    }

    /**
     * Takes one reading from GPSTracker; when it cannot give a location a settings prompt is shown
     * instead and the coordinates keep their previous values until a fused update arrives.
     */
    public void getLocation()
    {
        gps = new GPSTracker(WGRGTrainingActivity.this);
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
     * Loads one saved entry into the form by PS code and key, sets flag1/flag2 to 1 before any
     * selection so the listeners leave the checkbox groups alone, and builds those groups here
     * with the saved ticks.
     */
    public void ShowData(String PSCode, String WGRGTGUID) {


        if (WGRGTGUID != null && WGRGTGUID.length() > 0) {
            GoatGUID = WGRGTGUID;
        } else {
            GoatGUID = "";
        }

        String selwgrgTraining = "select * from tbl_tracker_wgrgtraining where PSCode ='" + PSCode + "' and WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0";
        ArrayList<HashMap<String, String>> arr_wgrgtraining = dataProvider.getDynamicVal(selwgrgTraining);

        if (arr_wgrgtraining != null) {
            flag1 = 1;
            flag2 = 1;
            // The button state is decided by Validate.Cantsave from the row's CreatedOn value.
            Validate.Cantsave(btnsave, arr_wgrgtraining.get(0).get("CreatedOn"));

            // The two spinners that decide which checkbox groups exist are locked, so a loaded
            // entry keeps the theme list its saved ticks belong to.
            spin_discussion_social.setEnabled(false);
            spin_type_of_meeting.setEnabled(false);
            // Validate.returnpos maps each stored ID back to a spinner position through the same
            // query used for filling.
            spin_type_of_meeting.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("TypeOMeeting")), sql_type_meeting, "ID"));
            spin_training_provided_by.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("TrainingPBy")), sql_training_provided, "ID"));
            spin_discussion_social.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("DiscussionSocialEconomic")), sql_yes_no, "ID"));
            spin_issue_new_continued.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("NewContinuedIssue")), sql_issue_new_continued, "ID"));
            spin_action_taken_issue.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("ActionTakenIssue")), sql_action_taken_issue, "ID"));
            // The stored HamletCode is parsed as an integer before lookup; for example "999"
            // becomes 999 and selects the appended "other" row.
            spin_place_of_training.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("HamletCode")), sql_place_of_training, "HamletCode"));
            et_members_present.setText(arr_wgrgtraining.get(0).get("MemberPresent"));
            et_Others.setText(arr_wgrgtraining.get(0).get("Others"));
            et_type_of_meeting_Others.setText(arr_wgrgtraining.get(0).get("TypeOfMeetingThemeOther"));
            et_issue_of_discussion_others.setText(arr_wgrgtraining.get(0).get("IssueOfDiscussionOther"));
            et_action_taken_briefly.setText(arr_wgrgtraining.get(0).get("ActionTakenIssueBriefly"));
            tvset_date.setText(Validate.convertDate(Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("MonthlyMeetingDate"))));
            tvset_training_date.setText(Validate.convertDate(Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("Date"))));

            // The issue group accepts the stored string as its checked list; an empty value builds
            // the group with nothing ticked.
            if(arr_wgrgtraining.get(0).get("IssueOfDiscussion").length()>0)
            {
                fillcheckbox(sql_issue_of_discussion, linear_issue_of_discussion, tablerow_issue_of_discussion_others, edit_issue_of_discussion_others, arr_wgrgtraining.get(0).get("IssueOfDiscussion"));

            }else
            {
                fillcheckbox(sql_issue_of_discussion, linear_issue_of_discussion, tablerow_issue_of_discussion_others, edit_issue_of_discussion_others, "");

            }

            tv_image_name.setText(arr_wgrgtraining.get(0).get("ImageName"));
            ImageThumbnail(tv_image_name);
            et_total_target_member.setText(""+arr_wgrgtraining.get(0).get("TotalTargetNumber"));
            et_place_of_meeting_Others.setText(""+arr_wgrgtraining.get(0).get("PlaceOfMeetingOther"));

            int iTypeofMeeting =Validate.returnIntegerValue(arr_wgrgtraining.get(0).get("TypeOMeeting"));


            // Saved themes are first passed through Validate.GetCheckboxReturnItems against the
            // theme list that matches the stored type (1 uses Flag 104, 2 uses 105, 3 uses 106),
            // and the result ticks the rebuilt group.
            if(arr_wgrgtraining.get(0).get("TypeOfMeetingTheme").length()>0) {
                if (iTypeofMeeting == 1) {
                    String checkedlist = Validate.GetCheckboxReturnItems(arr_wgrgtraining.get(0).get("TypeOfMeetingTheme"), ReturnData(104, 0));
                    fillcheckbox(sql_type_meeting_ghm, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, checkedlist);
                } else if (iTypeofMeeting == 2) {
                    String checkedlist = Validate.GetCheckboxReturnItems(arr_wgrgtraining.get(0).get("TypeOfMeetingTheme"), ReturnData(105, 0));
                    fillcheckbox(sql_type_meeting_we, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, checkedlist);
                } else if (iTypeofMeeting == 3) {
                    String checkedlist = Validate.GetCheckboxReturnItems(arr_wgrgtraining.get(0).get("TypeOfMeetingTheme"), ReturnData(106, 0));
                    fillcheckbox(sql_type_meeting_institution, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, checkedlist);
                }
            }else
            {
                if(iTypeofMeeting==1)
                {
                    fillcheckbox(sql_type_meeting_ghm, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                }else if (iTypeofMeeting==2)
                {
                    fillcheckbox(sql_type_meeting_we, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                }else if(iTypeofMeeting==3)
                {
                    fillcheckbox(sql_type_meeting_institution, linear_type_of_meeting, tablerow_type_of_meeting_others, edit_type_of_meeting_others, "");
                }
            }

        }
    }

    /**
     * isDeleted 0 adds the IsDeleted=0 filter; any other value returns every row of the Flag for
     * the current language.
     */
    public ArrayList<HashMap<String, String>> ReturnData(int iFlag, int isDeleted) {
        String sql;
        if (isDeleted == 0) {
            sql = "Select * from mst_common where Flag=" + iFlag + " and LanguageID=" + iLanguageID + " and IsDeleted=0";
        } else {
            sql = "Select * from mst_common where Flag=" + iFlag + " and LanguageID=" + iLanguageID;
        }

        return dataProvider.getDynamicVal(sql);
    }

    /**
     * Walks only the child views the list currently has attached, giving the card at the given
     * index dark brown with white text and every other card the reverse.
     */
    public void setbackground(int position)
    {
        int childrens = rv_goat.getChildCount();
        for (int I = 0; I < childrens; I++) {

            ViewGroup child = (ViewGroup) rv_goat.getChildAt(I);

            CardView card_goat = child.findViewById(R.id.card_view);
            TextView tvset_goat_id = child.findViewById(R.id.tvset_goat_id);
            TextView tvset_date = child.findViewById(R.id.tvset_date);

            if(position==I)
            {
                card_goat.setBackgroundColor(getResources().getColor(R.color.colodarkBrown));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.White));
                tvset_date.setTextColor(getResources().getColor(R.color.White));


            }else
            {

                card_goat.setBackgroundColor(getResources().getColor(R.color.White));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.colodarkBrown));
                tvset_date.setTextColor(getResources().getColor(R.color.colodarkBrown));
            }
        }
    }
    /**
     * Returns 1 at the first failing rule after showing its alert, or 0 when all pass, so the
     * order of the branches decides which message the user sees first. An exception inside the
     * checks is printed and 0 is returned, which lets the save go ahead.
     */
    public int checkvalidation() {

        String attendanceSelect = "select count(*) from tbl_pgtracker_attendance where WGRGTGUID='" + WGRGTGUID + "' and IsDeleted=0";
        int iAttendance = dataProvider.getMaxRecord(attendanceSelect);


        // When Validate.isChecked returns true for the themes string, the save is blocked with the
        // "select a meeting type value" alert further down.
        Boolean type_of_meeting = Validate.isChecked(Validate.CheckboxReturnItems(linear_type_of_meeting));

        Boolean other_of_meeting = Validate.isChecked(Validate.CheckboxReturnItems(linear_issue_of_discussion));

        String selFormationDate="select Formationdate from mst_wgrg where WGRGGUID='"+Validate.RetriveSharepreferenceString("WGRGGUID")+"'";
        String strFormationDate=dataProvider.getRecord(selFormationDate);


        long millimonthly_MeetingDate=Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date));
        long millimformationDate=0;

        // With no formation date recorded the value stays 0, so any meeting date passes the
        // date-order check.
        if(strFormationDate.length()>0)
        {
            millimformationDate=Long.valueOf(strFormationDate);
        }
        try {
            if(tvset_date.getText().toString().length()==0)
            {
                Validate.CustomAlertText(WGRGTrainingActivity.this,tvset_date,getString(R.string.pleaseselectdate_of_monthly_meeting));
                return 1;

            }else if(iAttendance==0)
            {
                Validate.CustomAlertContext(WGRGTrainingActivity.this,getResources().getString(R.string.please_attendance_first));
                return 1;
            }else if(Validate.returnStringValueOfEditText(et_total_target_member).length()>0 && WGRGGUID.equals("")
                    && (Validate.returnIntegerValueOfEditText(et_total_target_member)<1 || Validate.returnIntegerValueOfEditText(et_total_target_member)>50))
            {
                Validate.CustomAlertEdit(WGRGTrainingActivity.this,et_total_target_member,getResources().getString(R.string.enter1_to_50));
                return 1;
            }else if(spin_place_of_training.getSelectedItemPosition()==0)
            {
                Validate.CustomAlertSpinner(WGRGTrainingActivity.this,spin_place_of_training,getString(R.string.selectplace_of_training));
                return 1;
            }
            else if (Validate.returnStringValueOfEditText(et_place_of_meeting_Others).length()==0 && ll_PlaceMeetingOther.getVisibility()==View.VISIBLE) {

                Validate.CustomAlertEdit(WGRGTrainingActivity.this, et_place_of_meeting_Others, getString(R.string.please_enter_placemeeting_other));
                return 1;
            }
            else if((millimonthly_MeetingDate-millimformationDate)<0)
            {
                Validate.CustomAlertText(WGRGTrainingActivity.this,tvset_date,getString(R.string.entermorenmeetingdate));
                return 1;
            }
            else if (spin_type_of_meeting.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(WGRGTrainingActivity.this, spin_type_of_meeting, getString(R.string.pleaseselecttype_of_meeting));
                return 1;
            } else if (spin == 1)  {
                Validate.CustomAlertSpinner(WGRGTrainingActivity.this, spin_type_of_meeting, getString(R.string.selothertypeofmeeting));
                return 1;
            } else if (type_of_meeting) {
                Validate.CustomAlertSave(WGRGTrainingActivity.this, getString(R.string.pleaseselecttype_of_meeting_value));
                return 1;
            }  else if (tbl_et_type_of_meeting_Others.getVisibility() == View.VISIBLE && (Validate.returnStringValueOfEditText(et_type_of_meeting_Others) == null || Validate.returnStringValueOfEditText(et_type_of_meeting_Others).length() == 0)) {
                Validate.CustomAlertEdit(WGRGTrainingActivity.this, et_type_of_meeting_Others, getString(R.string.pleaseentertype_of_meeting_other_value));
                return 1;
            } else if (Validate.returnStringValueOfEditText(et_members_present) == null || Validate.returnStringValueOfEditText(et_members_present).length() == 0) {
                Validate.CustomAlertEdit(WGRGTrainingActivity.this, et_members_present, getString(R.string.pleaseentermembers_present));
                return 1;
            }
            else if(Validate.returnStringValueOfEditText(et_members_present).length()>0
                    && (Validate.returnIntegerValueOfEditText(et_members_present)<1 || Validate.returnIntegerValueOfEditText(et_members_present)>50))
            {
                Validate.CustomAlertEdit(WGRGTrainingActivity.this,et_members_present,getString(R.string.enter1_to_50));
                return 1;
            }
            else if(Validate.returnStringValueOfEditText(et_members_present).length()>0
                    && Validate.returnIntegerValueOfEditText(et_members_present)> Validate.returnIntegerValueOfEditText(et_total_target_member))
            {
                Validate.CustomAlertEdit(WGRGTrainingActivity.this,et_members_present,getString(R.string.enter_value_equalorlessthan_targetmember));
                return 1;
            }
            else if(spin_training_provided_by.getSelectedItemPosition()==0)
            {
                Validate.CustomAlertSpinner(WGRGTrainingActivity.this,spin_training_provided_by,getString(R.string.pleaseselecttraining_provided_by));
                return 1;
            }
            else
            {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Chooses the English or local-language name by LanguageID and shows it with the PS code in
     * parentheses, as "Name(code)"; other language IDs show only the code in parentheses.
     */
    private void SetHeader() {
        String PSName = "";
        int LanguageID = sharedPreferences.getInt("LanguageID", 0);

        if (LanguageID == 1) {
            PSName = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            PSName = sharedPreferences.getString("PSNameLang", "").trim();
        }

        tvset_pashusakhi_name.setText(PSName + "(" + sPSCode + ")");


    }

    /**
     * Loads a checkbox list by query and, when it has rows, hands them to Validate.FillCheckBox
     * with the checked list and the "other" rows and edit texts it receives; an empty result
     * leaves the layout untouched.
     */
    public void fillcheckbox(String sqlTrainingNmae, final LinearLayout linear, final TableRow[] tablerows, final EditText[] clearedittext, String checkedlist) {
        ArrayList<HashMap<String, String>> arr_checkbox = new ArrayList<>();

        arr_checkbox = dataProvider.getDynamicVal(sqlTrainingNmae);
        if (arr_checkbox.size() > 0) {
            Validate.FillCheckBox(checkedlist, linear, arr_checkbox, WGRGTrainingActivity.this, tablerows, clearedittext);
        }

    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then attendance for an unsaved entry is dropped
        // and the list screen is started.
        super.onBackPressed();
        DeleteAttendanceRecord();
        Intent intent = new Intent(WGRGTrainingActivity.this, WGRGTrainingRVActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Every fused update replaces the coordinates that savedata and the image watermark use, and
     * shows them in a short toast.
     */
    @Override
    public void onLocationChanged(Location location) {

        Latitude = location.getLatitude();
        Longitude = location.getLongitude();

        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    /*To get current Location of Mobile*/
    @Override
    public void onConnected(Bundle bundle) {

        // With neither fine nor coarse location permission granted nothing is requested, and the
        // coordinates stay as GPSTracker set them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startLocationUpdates();

        // Updates are requested first so a fix will arrive later even when the cached last
        // location is null at this moment.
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
        // A suspended connection is reconnected at once; onConnected then requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }


    /**
     * Asks for high-accuracy updates at the intervals above, delivered to onLocationChanged;
     * without location permission it returns without requesting.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                mLocationRequest, this);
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
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Shows the enable-location dialog when both providers are off, then reports the provider
     * state.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ImageThumbnail(tv_image_name);
        getCountTotalGRAndAttendance(WGRGTGUID,WGRGGUID);


    }
    /**
     * The positive button opens the system location settings; cancel just closes the dialog.
     */
    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " + "use this app")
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
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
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

            // start the image capture Intent
            sPrevImageName = tv_image_name.getText().toString();
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            ImageThumbnail(tv_image_name);

        } catch (Exception e) {

            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the image named in the given TextView from the Images folder in a cancelable popup,
     * scaled to 390 by 390; when the file cannot be decoded the popup opens without a picture.
     */
    public void Image(TextView imagename) {
        String strimagename = imagename.getText().toString();
        iImagePath = mediaStorageDir.getPath() + File.separator;
        strimagename = iImagePath + strimagename;
        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(layout);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        Button btndismiss = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);

        Bitmap myBitmap = BitmapFactory.decodeFile(strimagename);

        if (myBitmap != null) {
            myBitmap = Bitmap.createScaledBitmap(myBitmap, 390, 390, true);
            imgPreview.setImageBitmap(myBitmap);
            ImagePopup.show();
        }
        btndismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePopup.dismiss();
            }
        });

    }



    /**
     * Shows a 100 by 100 scaled thumbnail of the named image from the Images folder; when nothing
     * can be decoded the thumbnail is cleared.
     */
    public void ImageThumbnail(TextView imageName){
        String strImageName=imageName.getText().toString();
        iImagePath = mediaStorageDir.getPath() + File.separator ;
        Bitmap myBitmap = BitmapFactory.decodeFile(iImagePath + strImageName);
        if (myBitmap != null) {
            myBitmap = Bitmap.createScaledBitmap(myBitmap, 100, 100, true);
            img_thumbnail.setImageBitmap(myBitmap);
        } else
            img_thumbnail.setImageBitmap(myBitmap);
    }


    /**
     * Copies the whole source file to the destination through file channels, then prints the
     * source size in kilobytes before closing both streams. Example: 153 600 bytes prints 150.0.
     */
    public void copy(File src, File dst,String destinationFile) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        double length = src.length();
        double sk = (length / 1024);
        System.out.println("Size of image   "+sk);
        if(sk<= 80)
        {
        }else if(sk> 80 && sk<= 200)
        {
        }else if(sk> 200 && sk<= 500)
        {
        }else if(sk> 500 && sk<= 1000)
        {
        }else if(sk> 1000 && sk<= 1500)
        {
        }else if(sk> 1500 && sk<= 2000)
        {
        }
        else if(sk>=2000)
        {
            if(sk<2500)
            {

            }else if(sk == 2500)
            {

            }else if(sk > 2500)
            {

            }
        }
        inStream.close();
        outStream.close();
    }
    /**
     * Decodes the file at path and scales it to 64 by 64 without filtering; the JPEG encoding into
     * memory is not returned, and any exception leaves the result null or at the last bitmap
     * reached.
     */
    public Bitmap getbitmap(String path) {

        Bitmap imgthumBitmap = null;

        try {
            final int THUMBNAIL_SIZE = 64;

            FileInputStream fis = new FileInputStream(path);
            imgthumBitmap = BitmapFactory.decodeStream(fis);

            imgthumBitmap = Bitmap.createScaledBitmap(imgthumBitmap,
                    THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);


            ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
            imgthumBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearroutstream);

        } catch (Exception ex) {
        }

        return imgthumBitmap;
    }
    /**
     * Starts the device crop activity on fileUri with the result bitmap returned in the "data"
     * extra; when no activity handles the action a toast is shown.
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

            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The decode reads from path. It returns null if the stream cannot be opened or read.
     */
    private Bitmap decodeFileFromPath(String path) {

        // The file is opened twice because the first bounds-only decode consumes the stream.
        InputStream in = null;
        try {

            BitmapFactory.Options o = null;

            in = getContentResolver().openInputStream(Uri.fromFile(new File(path)));
            o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            final int REQUIRED_SIZE = 1024;
            int scale = 1;
            if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {

                // Picks a power-of-two sample size near the ratio from the larger side to 1024.
                // Example: 4000 by 3000 gives log(1024/4000)/log(0.5) of about 1.97, rounded to 2,
                // so scale 4 and a decode of about 1000 by 750; images up to 1024 px keep scale 1.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(REQUIRED_SIZE
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = getContentResolver().openInputStream(Uri.fromFile(new File(path)));
            Bitmap b = BitmapFactory.decodeStream(in, null, o2);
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
     * On KitKat and later the last path segment is split on ":" and the part after it is used as
     * the _ID in a query for the DATA column; on older versions the given URI is queried directly.
     * Either way null is returned when no row is found.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        // Check whether running on KitKat or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String wholeID = uri.getLastPathSegment();
            String[] splits = wholeID.split(":");
            String id = splits[1];
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().query(fileUri, new String[]{projection[0]}, sel, new String[]{id}, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                return cursor.getString(columnIndex);
            }
            return null;
        } else {
            // If working on lower versions of kitkat
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return null;
        }
    }





    /**
     * The file path behind fileUri, which rotateImage reads after a camera capture.
     */
    public String getImagePath(){
        return fileUri.getPath();
    }

    /**
     * Runs on the UI thread: decodes a downsampled copy, stamps the date, time and coordinates
     * near its bottom-left corner, writes that copy to iImagePath plus imagename, then rotates it
     * by the EXIF orientation and writes the result to the fileUri path. When decoding gives null
     * nothing is written.
     */
    private void rotateImage(final String path){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap orig = decodeFileFromPath(path);
                if (orig != null) {
                    String lat="";
                    String timestamp="";

                    Bitmap Preview_bitmap = null;
                    // EXIF is read before the stamped copy is written, because in the camera case
                    // that write replaces the file at path.
                    ExifInterface ei = null;
                    try {
                        ei = new ExifInterface(path);
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                    try {
                        lat = " Latitude " + Latitude + ", Longitude " + Longitude;
                        timestamp = validate.getDateTime();

                        /*Set Watermark Font*/
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                        // Copied into a mutable ARGB_8888 bitmap, because a Canvas can only draw
                        // onto a mutable bitmap.
                        Preview_bitmap = Bitmap.createBitmap(orig);
                        Preview_bitmap = Preview_bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(Preview_bitmap);
                        Paint paint = new Paint();
                        paint.setColor(Color.GREEN);
                        // text size in pixels
                        paint.setTextSize(20);
                        paint.setTypeface(typeface);
                        paint.setTextAlign(Paint.Align.LEFT);

                        // The text starts 10 px from the left on a baseline 20 px above the bottom
                        // edge, as the timestamp followed by " Latitude x, Longitude y".
                        canvas.drawText(timestamp + lat, 10, canvas.getHeight() - 20, paint);

                        File file = new File(iImagePath, imagename);
                        OutputStream fOutputStream = null;
                        fOutputStream = new FileOutputStream(file);

                        Preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                        fOutputStream.flush();

                        fOutputStream.close();

                    } catch (IOException io) {
                        io.printStackTrace();
                    }




                    try {
                        // If ExifInterface could not be created, ei is null here; the Throwable
                        // catch absorbs that and the stamped bitmap is written unrotated.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Matrix matrix = new Matrix();

                        // The EXIF tag was read from the source path before the file was
                        // written. The default case still builds a new bitmap with an identity
                        // matrix, so Preview_bitmap is always a fresh copy.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                Preview_bitmap = Bitmap.createBitmap(Preview_bitmap, 0, 0, Preview_bitmap.getWidth(), Preview_bitmap.getHeight(), matrix, true);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                Preview_bitmap = Bitmap.createBitmap(Preview_bitmap, 0, 0, Preview_bitmap.getWidth(), Preview_bitmap.getHeight(), matrix, true);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                Preview_bitmap = Bitmap.createBitmap(Preview_bitmap, 0, 0, Preview_bitmap.getWidth(), Preview_bitmap.getHeight(), matrix, true);
                                break;
                            default:
                                Preview_bitmap = Bitmap.createBitmap(Preview_bitmap, 0, 0, Preview_bitmap.getWidth(), Preview_bitmap.getHeight(), matrix, true);
                                break;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // This second write targets the fileUri path, which for a camera capture is
                    // the same file written above, so the rotated version replaces the unrotated
                    // one.
                    OutputStream fOutputStream = null;
                    try {

                        File file;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {


                            file = new File(fileUri.getPath());
                        } else {
                            file = new File(fileUri.getPath());
                        }

                        fOutputStream = new FileOutputStream(file);

                        Preview_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                        orig = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }finally {
                        try {
                            // Closing in finally also covers a failed open; the Throwable catch
                            // absorbs the null stream in that case.
                            fOutputStream.close();
                        } catch (Throwable ignore) {

                        }
                    }

                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The activated state of btn_takepicture, set by the chooser dialog, separates camera
        // results from gallery results.
        if (btn_takepicture.isActivated()) {
            // if the result is capturing Image
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // Runs before the result code is checked; when the camera wrote nothing,
                // decodeFileFromPath returns null and rotateImage writes nothing.
                rotateImage(getImagePath());
                // Cancel and failure both restore the name shown before the capture attempt and
                // deactivate the camera state.
                if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(sPrevImageName);
                    Toast.makeText(getApplicationContext(),
                            "User cancelled image capture", Toast.LENGTH_SHORT)
                            .show();
                } else if (resultCode != RESULT_OK) {
                    // failed to capture image
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(sPrevImageName);
                    Toast.makeText(getApplicationContext(),
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // Three result shapes are handled: no intent, an intent whose text form matches one of
            // the two empty forms, or an intent with extras. Since && binds tighter than ||,
            // "Intent {  }" matches for any result code, while "(has extras)" matches only on
            // RESULT_CANCELED.
            if (requestCode == PIC_CROP) {
                final File file = new File(fileUri.getPath());

                // Without returned data the file at fileUri is decoded at full size and shown as
                // the thumbnail, and only then is the camera state cleared.
                if(data==null){
                    try {
                        long length = new File( fileUri.getPath()).length();
                        double sk = (length / 1024.0);
                        System.out.println("your image size is  "+sk);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        Bitmap bitmap = BitmapFactory.decodeFile( fileUri.getPath(), options);
                        System.out.println("path  "+fileUri.getPath());
                        if(btn_takepicture.isActivated()){
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }else if(String.valueOf(data).equalsIgnoreCase("Intent {  }")|| (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }")) && resultCode == RESULT_CANCELED){
                    try {
                        long length = new File( fileUri.getPath()).length();
                        double sk = (length / 1024.0) ;
                        System.out.println("your image size is  "+sk);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;

                        Bitmap bitmap = BitmapFactory.decodeFile( fileUri.getPath(), options);
                        System.out.println("path  "+fileUri.getPath());
                        if(btn_takepicture.isActivated()){
                            img_thumbnail.setImageBitmap(bitmap);
                            btn_takepicture.setActivated(false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Below Lollipop the bitmap comes from the "data" extra; from Lollipop it is
                    // loaded from the returned URI, and a load failure leaves it null.
                    Bitmap bitmap = null;
                    Bundle extras = data.getExtras();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    {
                        //get the bitmap
                        bitmap = extras.getParcelable("data");
                    } else
                    {
                        //You have to select uri location for Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        Uri selectedImage = data.getData();
                        try {
                            bitmap = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        } catch (
                                Exception e) {
                        }
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int inSampleSize = 1;
                    options.inSampleSize = inSampleSize;

                    //create a byte array to get the byte of images
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    //compress the bitmap to bytes
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    //get the byte array list
                    byte[] byteArray = stream.toByteArray();
                    FileOutputStream imageOutput;
                    try {
                        imageOutput = new FileOutputStream(file);
                        try {
                            //write the byte into the created image file
                            imageOutput.write(byteArray);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (
                            FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    System.out.println("path  "+fileUri.getPath());
                    if(btn_takepicture.isActivated()){
                        img_thumbnail.setImageBitmap(bitmap);
                        btn_takepicture.setActivated(false);
                    }
                }
            }
        }else{
            // Gallery pick: the file path comes from the DATA column of the returned URI; when
            // there is no cursor or the column is null, the URI's own path is used.
            if (requestCode == RESULT_LOAD_IMG
                    && resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);

                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);

                    cursor.moveToFirst();
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
                if (cursor == null || picturePath == null)
                {
                    File file = new File(selectedImage.getPath());
                    System.out.println("path " + file);
                    picturePath = String.valueOf(file);
                }

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
                iImagePath = mediaStorageDir.getPath() + File.separator ;

                // Gallery images get the same naming as camera files, with the DO code for roles
                // 10 and 12 and the PS code for role 11; any other role keeps the previous
                // imagename.
                if (iRoleID == 10 ||iRoleID==12) {
                    imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
                } else if (iRoleID == 11) {
                    imagename = "IMG_" + sPSCode + "_" + timeStamp + ".jpg";
                }

                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try {
                    FileInputStream boundsIn = new FileInputStream(picturePath);
                    BitmapFactory.decodeStream(boundsIn, null, o);
                    boundsIn.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                int  inSampleSize = 1;
                // Doubles the sample size while half the sampled size stays at least 100 wide and
                // 110 high. Example: 4000 by 3000 goes 1, 2, 4, 8, 16 and stops at 16, because
                // 3000/16/2 is 93; a failed bounds decode leaves 1.
                while (o.outWidth / inSampleSize / 2 >= 100
                        && o.outHeight / inSampleSize / 2 >= 110) {
                    inSampleSize *= 2;
                }

                o2 = new BitmapFactory.Options();
                o2.inSampleSize = inSampleSize;
                String str=picturePath;

                File file = new File(str);
                // Keeps the folder part of the picked path, which decides below whether the image
                // already sits in the Images folder.
                str = str.substring(0,str.lastIndexOf("/"));
                iImagePath = mediaStorageDir.getPath() + File.separator ;
                destinationPath=iImagePath+imagename;
                destination =new File(destinationPath);
                try {
                    // A file already inside the images folder keeps its own name. Any
                    // other file is copied into the folder under imagename and then watermarked
                    // and rotated by rotateImage.
                    if(str.equalsIgnoreCase(mediaStorageDir.getPath())){
                        Uri outputFileUri = Uri.fromFile(file);
                        browseuri=outputFileUri.getPath();
                        tv_image_name.setText(file.getName());
                    }else{
                        copy(file, destination,destinationPath);
                        fileUri= getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                        rotateImage(destinationPath);
                        Uri outputFileUri2 = Uri.fromFile(destination);
                        browseuri=outputFileUri2.getPath();
                        tv_image_name.setText(imagename);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if(requestCode == PIC_CROP) {
                if (data == null) {
                    if (imageOfClient == true) {
                        try {

                            if (BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2) != null) {
                                img_thumbnail.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(picturePath), null, o2));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        imageOfClient = false;
                    }
                } else if (String.valueOf(data).equalsIgnoreCase("Intent {  }") || (String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }")) && resultCode == RESULT_CANCELED) {
                    if (imageOfClient == true) {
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
                    // The cropped bitmap comes from the "data" extra, is written to Aftercrop as
                    // JPEG at quality 100 and becomes the thumbnail.
                    Bundle extras = data.getExtras();
                    thePic2 = extras.getParcelable("data");

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int inSampleSize = 1;
                    options.inSampleSize = inSampleSize;

                    //create a byte array to get the byte of images
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    //compress the bitmap to bytes
                    thePic2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    //get the byte array list
                    byte[] byteArray = stream.toByteArray();
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(Aftercrop);
                        try {
                            //write the byte into the created image file
                            fos.write(byteArray);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (imageOfClient == true) {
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

    /*Camera Code*/
    public void CustomAlertChooseImage(String strMsg) {
        final Dialog alertdialog = new Dialog(this);
        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater flater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = flater.inflate(R.layout.dialog_gallery, null, false);
        alertdialog.setCanceledOnTouchOutside(true);
        alertdialog.setContentView(layout);
        alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txtMsg = alertdialog.findViewById(R.id.txt_alert_message);
        txtMsg.setText(strMsg);
        Button btn_captureimage = alertdialog.findViewById(R.id.btn_captureimage);

        btn_captureimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_takepicture.setActivated(true);
                captureImage();


                ImageThumbnail(tv_image_name);
                alertdialog.dismiss();
            }
        });
        Button btn_browseimage = alertdialog.findViewById(R.id.btn_browseimage);

        btn_browseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_takepicture.setActivated(false);
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");

                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);

                ImageThumbnail(tv_image_name);
                alertdialog.dismiss();
            }
        });
        alertdialog.show();

    }
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }
    /**
     * For an image, builds IMG_<code>_yyyyMMdd_HHmmss.jpg in the Images folder, with the DO code
     * for roles 10 and 12 or the PS code for role 11, and also sets imagename and tv_image_name to
     * that name. Type 3 gives a VID_ .mp4 path, and any other type returns null.
     */
    private File getOutputMediaFile(int type) {
        iImagePath = mediaStorageDir.getPath() + File.separator ;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ENGLISH).format(new Date());
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            String strImageName = "";
            // Create media file name
            if (iRoleID == 10 ||iRoleID==12) {
                mediaFile = new File(mediaStorageDir.getPath() + "/IMG_" + sDOCode + "_" + timeStamp + ".jpg");
                strImageName = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            } else if (iRoleID == 11) {
                mediaFile = new File(mediaStorageDir.getPath() + "/IMG_" + sPSCode + "_" + timeStamp + ".jpg");
                strImageName = "IMG_" + sPSCode + "_" + timeStamp + ".jpg";
            }


            imagename = strImageName;
            tv_image_name.setText(strImageName);
        } else if (type == 3) {
            // video file
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Stores both keys in the fields, then shows attended/total as "label :7/20": the attendance
     * rows under the entry key against goat rearers of the group and PS code, or of the PS code
     * alone when there is no group.
     */
    public void getCountTotalGRAndAttendance(String WGRGTGUID,String WGRGGUID)
    {
        String strTotalGoatRearers="";
        this.WGRGTGUID=WGRGTGUID;
        this.WGRGGUID=WGRGGUID;

        if(WGRGGUID!=null && WGRGGUID.length()>0) {

            strTotalGoatRearers = "select count(*) from mst_goatrearer where WGRGGUID='" + this.WGRGGUID + "' and PSCode='"+sPSCode+"'";

        }else
        {
            strTotalGoatRearers = "select count(*) from mst_goatrearer where PSCode='"+sPSCode+"'";
        }

        String sel_Countpg="select count(*) from tbl_pgtracker_attendance where WGRGTGUID='"+this.WGRGTGUID+"' and IsDeleted=0";
        int iCountAttendance=dataProvider.getMaxRecord(sel_Countpg);

        int iTotalGoatRearers=dataProvider.getMaxRecord(strTotalGoatRearers);

        // The target field is filled with the goat-rearer total only when a group is set; without
        // one it is emptied for manual entry, which checkvalidation then limits to 1 to 50.
        if(this.WGRGGUID!=null && this.WGRGGUID.length()>0) {

            et_total_target_member.setText("" + iTotalGoatRearers);
        }else
        {
            et_total_target_member.setText("");
        }
        tv_TotalGoatRearer_Attendance.setText(getResources().getString(R.string.selected_goar_rearers)+" :"+iCountAttendance+ "/" + iTotalGoatRearers);

    }
    /**
     * The context must implement FillrecyclerView, or the cast fails before the dialog is shown.
     * On yes the three statements run in the given order and the list is reloaded; no just closes
     * the dialog.
     */
    public void CustomAlertDelete(Context context,String sqlDeletePgTrainingTRacker,String sqlDeleteWGRGTrainingAttedance,
                                  String sqlCountRecord,String strMsg) {
        final Dialog alertdialog = new Dialog(context);
        FillrecyclerView fillrecyclerView1 = (FillrecyclerView) context;

        alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = flater.inflate(R.layout.dialog_logout, null, false);
        alertdialog.setCanceledOnTouchOutside(false);
        alertdialog.setContentView(layout);
        alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txtMsg = alertdialog.findViewById(R.id.txt_alert_message);
        txtMsg.setText(strMsg);
        Button btnok = alertdialog.findViewById(R.id.btn_yes);
        Button btncancel = alertdialog.findViewById(R.id.btn_no);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();

                dataProvider.executeSql(sqlDeletePgTrainingTRacker);
                dataProvider.executeSql(sqlDeleteWGRGTrainingAttedance);
                dataProvider.executeSql(sqlCountRecord);

                fillrecyclerView1.fillRecyclerdata();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
            }
        });
        alertdialog.show();
    }

    /**
     * Resets the meeting date to today; fillRecyclerdata and the month limit read their month and
     * year from this field.
     */
    public void setDate() {
        tvset_date.setText(Validate.getCurrentdate());
    }
}
