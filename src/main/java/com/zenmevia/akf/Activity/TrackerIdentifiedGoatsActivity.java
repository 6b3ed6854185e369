/*
 * Records the individually identified goats of one goat rearer in tbl_tracker_goatidentified,
 * keyed by MemberGUID and GoatGUID, and lists them in a grid. The rearer, codes, role, language
 * and the goat being edited come from the AKFSharedPreference store. Its GoatGUID entry decides
 * whether Save updates or inserts; Add and back clear it, and a first insert sets it. Save and Add
 * are capped by the flock total from SetCurrentGoat. A camera or gallery photo is date-stamped and
 * turned by its EXIF orientation into the external AKFDoc/Images folder, and the name field holds
 * its file name for the thumbnail and preview. onActivityResult tells camera results from gallery
 * ones by the take-picture button's activated state.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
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
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenmevia.akf.Adapter.GoatGridAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TrackerIdentifiedGoatsActivity extends AppCompatActivity {

    DataProvider dataProvider;
    Validate validate;
    Button btnsave, btnclose, btnadd;
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    TextView tvh_goat_id,tv_goat_id, tv_goat_entry_for_tracking,tvset_goats_rearer_name, tv_typeofgoat, tv_goat_color,tv_goats_rearer_name, tv_reference_date, tvset_reference_date, tv_mark_y_n, tv_age, tv_weight, tv_status, tv_discontinued_sold_date, tvset_discontinued_sold_date,tv_image_name, tv_take_photo_goat;
    EditText et_goat_id,et_age,et_weight,et_agedays;
    GridView grid_goat;
    GoatGridAdapter goatGridAdapter;
    LinearLayoutManager layoutManager;
    Spinner spin_mark_y_n, spin_status, spin_goat_color, spin_typeofgoat;
    /**
     * Becomes 1 after changeLang's first locale switch on this instance; from then on changeLang
     * only reloads the labels.
     */
    int iLValue = 0;
    private Locale myLocale;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String folder_main = "AKFDoc";
    int iLanguageID = 0;
    /**
     * sGoatGUID is read once in onCreate, where an empty value means a new entry. Save and the
     * color check read the preference instead, so after Add or a first insert this field no longer
     * matches the store.
     */
    String sVillageCode, sMemberGUID="", sPSCode="", sGoatGUID="", sGRCode ="", sDOCode ="";
    ImageView btn_takepicture;
    ImageView img_thumbnail;
    private Uri fileUri;
    /**
     * The gallery pick uses request code 1, the crop 2 and the camera 100. onActivityResult routes
     * on these values, so they must stay distinct.
     */
    private static int RESULT_LOAD_IMG = 1;
    /**
     * Images folder path ending in a separator. getOutputMediaFile, Image, ImageThumbnail and the
     * gallery branch of onActivityResult recompute it, and rotateImage writes its stamped copy
     * into it.
     */
    String iImagePath;
    public static final int MEDIA_TYPE_IMAGE = 1;
    File destination, Aftercrop;
    private static int PIC_CROP = 2;
    /**
     * Sample-size options set by the gallery branch of onActivityResult and reused when a later
     * crop result decodes picturePath.
     */
    BitmapFactory.Options o2;
    String picturePath, destinationPath;
    /**
     * Name field value saved before a capture. It is put back when the camera returns cancelled or
     * with any other non-OK result.
     */
    String sPrevImageName = "";
    Bitmap thePic2;
    private String browseuri;
    String sQuery_mark,sQuery_status,sQuery_typeofgoat,sQuery_goatcolor;
    Dialog ImagePopup;
    ImageView imgPreview;
    TableRow tbl_discontinued_sold_date,tbltvset_discontinued_sold_date,tr_spin_goatcolor,tr_topic_goatcolor;
    /**
     * Read only in the non-camera crop branches, where it decides whether the thumbnail is
     * reloaded; each of those branches sets it back to false.
     */
    Boolean imageOfClient;
    /**
     * These arrays are built when the instance is constructed, while every view field is still
     * null. Each slot therefore holds null until onCreate assigns the found view to both the field
     * and the slot. Validate.ClearFields in the Add handler clears the form through them.
     */
    Spinner[] spin = {spin_mark_y_n, spin_status, spin_goat_color, spin_typeofgoat};
    EditText[] edit = {et_goat_id, et_age,et_weight,et_agedays};
    TextView[] text = {tvset_discontinued_sold_date, tv_image_name};
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    int iRoleID;
    /**
     * File name of the current photo, set by getOutputMediaFile and by the gallery branch. The
     * thumbnail and name click handlers also copy the name field into it. rotateImage writes its
     * date-stamped copy under this name.
     */
    String imagename = "", sdcard = "" ;
    /**
     * Holds 1 while the selected goat color already belongs to one of this member's goats during a
     * new entry. sCheckValidation refuses to save while it is 1.
     */
    int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_identified_goats);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        validate= new Validate(this);
        // This store holds the session's selections, including the GoatGUID that switches Save
        // between update and insert.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btnadd = findViewById(R.id.btnadd);
        tvh_goat_id =  findViewById(R.id.tvh_goat_id);
        tv_goat_id =  findViewById(R.id.tv_goat_id);
        tv_goat_entry_for_tracking =  findViewById(R.id.tv_goat_entry_for_tracking);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tv_typeofgoat =  findViewById(R.id.tv_typeofgoat);
        tv_goat_color =  findViewById(R.id.tv_goat_color);
        tv_goats_rearer_name =  findViewById(R.id.tv_goats_rearer_name);
        tv_reference_date =  findViewById(R.id.tv_reference_date);
        tvset_reference_date =  findViewById(R.id.tvset_reference_date);
        tv_mark_y_n =  findViewById(R.id.tv_mark_y_n);
        tv_age =  findViewById(R.id.tv_age);
        tv_weight =  findViewById(R.id.tv_weight);
        tv_status =  findViewById(R.id.tv_status);
        tv_discontinued_sold_date =  findViewById(R.id.tv_discontinued_sold_date);
        text[0] = tvset_discontinued_sold_date =  findViewById(R.id.tvset_discontinued_sold_date);
        text[1] = tv_image_name=  findViewById(R.id.tv_image_name);
        edit[0] = et_goat_id = findViewById(R.id.et_goat_id);
        edit[1] = et_age =  findViewById(R.id.et_age);
        edit[2] = et_weight =  findViewById(R.id.et_weight);
        edit[3] = et_agedays= findViewById(R.id.et_agedays);
        grid_goat =  findViewById(R.id.grid_goat);
        spin[0] = spin_mark_y_n =  findViewById(R.id.spin_mark_y_n);
        spin[1] = spin_status =  findViewById(R.id.spin_status);
        spin[2] = spin_goat_color =  findViewById(R.id.spin_goat_color);
        spin[3] = spin_typeofgoat =  findViewById(R.id.spin_typeofgoat);
        tbl_discontinued_sold_date =  findViewById(R.id.tbl_discontinued_sold_date);
        tbltvset_discontinued_sold_date =  findViewById(R.id.tbltvset_discontinued_sold_date);
        tr_spin_goatcolor = findViewById(R.id.tr_spin_goatcolor);
        tr_topic_goatcolor = findViewById(R.id.tr_topic_goatcolor);
        tv_take_photo_goat =  findViewById(R.id.tv_take_photo_goat);
        btn_takepicture = findViewById(R.id.btn_takepicture);
        img_thumbnail = findViewById(R.id.img_thumbnail);

        // Both discontinued-date rows and the color label row start hidden; the status and mark
        // listeners show them later. The goat ID is never typed: SetGoatID or ShowData fills it.
        tbl_discontinued_sold_date.setVisibility(View.GONE);
        tbltvset_discontinued_sold_date.setVisibility(View.GONE);
        tr_topic_goatcolor.setVisibility(View.GONE);
        et_goat_id.setEnabled(false);
        ImageThumbnail(tv_image_name);
        // Identity and codes of the selected rearer. The goat ID, the grid and the duplicate-color
        // check all scope their queries by MemberGUID, and the first two also by GRCode.
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        sGRCode = sharedPreferences.getString("GRCode", "");
        sGoatGUID = sharedPreferences.getString("GoatGUID", "");

        // For IDs 1 and 2, FillLanguage writes the same ID back and refreshes the labels. Any
        // other stored ID leaves both the locale and the labels untouched.
        iLanguageID=sharedPreferences.getInt("LanguageID",0);
        FillLanguage(iLanguageID);
        // Both dates default to today. Save stores the discontinued date only while its row is
        // visible, and 0 otherwise.
        tvset_reference_date.setText(Validate.getCurrentdate());
        tvset_discontinued_sold_date.setText(Validate.getCurrentdate());
        // RoleID picks the code that prefixes photo names: DOCode for roles 10 and 12, PSCode for
        // role 11.
        iRoleID = sharedPreferences.getInt("RoleID",0);
        sDOCode = sharedPreferences.getString("DOCode","");

        SetHeader();

        // DatePickerClass receives the TextView it writes to. A disabled view gets no clicks, so
        // the reference date is fixed once ShowData loads a stored goat and becomes editable again
        // after Add.
        tvset_reference_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_reference_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        tvset_discontinued_sold_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerClass(tvset_discontinued_sold_date);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });


        // Offers camera or gallery. The choice is kept in this button's activated state, which
        // onActivityResult reads to route the result.
        btn_takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertChooseImage(getResources().getString(R.string.choose_option));
            }
        });
        // Copies the shown name into imagename and opens the enlarged preview of that file;
        // tapping the name field does the same.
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

        spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 changes nothing. Position 1 hides both discontinued-date rows and
                // clears the date, and any later position shows them. Save and sCheckValidation
                // read the visibility of tbltvset_discontinued_sold_date to decide whether the
                // date is stored or required, so this visibility is the state that counts.
                if (position > 0) {
                    if (position == 1) {
                        tbl_discontinued_sold_date.setVisibility(View.GONE);
                        tbltvset_discontinued_sold_date.setVisibility(View.GONE);
                        tvset_discontinued_sold_date.setText("");
                    }
                    else {
                        tbl_discontinued_sold_date.setVisibility(View.VISIBLE);
                        tbltvset_discontinued_sold_date.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_mark_y_n.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position p is matched with query row p-1, so entry 0 is one the query
                // does not return. If that row's ID is 1, both color rows show; for other IDs, or
                // at position 0, they hide. Hiding keeps the color selection, and Save still
                // stores it.
                if (position > 0) {
                    ArrayList<HashMap<String, String>> CastData = new ArrayList<HashMap<String, String>>();
                    CastData = dataProvider.getDynamicVal(sQuery_mark);
                    if (CastData != null && CastData.size() > 0) {
                        if (Validate.returnIntegerValue(CastData.get(position-1).get("ID")) == 1) {
                            tr_topic_goatcolor.setVisibility(View.VISIBLE);
                            tr_spin_goatcolor.setVisibility(View.VISIBLE);
                        }
                        else {
                            tr_topic_goatcolor.setVisibility(View.GONE);
                            tr_spin_goatcolor.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    tr_topic_goatcolor.setVisibility(View.GONE);
                    tr_spin_goatcolor.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_goat_color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Every stored, not deleted goat of this member is compared against the chosen
                    // color's master ID.
                    String sQuery = "Select * from tbl_tracker_goatidentified where MemberGUID ='"+ sMemberGUID +"' and IsDeleted=0";
                    ArrayList<HashMap<String, String>> CastData = new ArrayList<HashMap<String, String>>();
                    CastData = dataProvider.getDynamicVal(sQuery);
                    if (CastData != null && CastData.size() > 0) {
                        for (int i = 0; i < CastData.size(); i++) {
                            if (Validate.returnIntegerValue(CastData.get(i).get("Color")) == Validate.returnID(TrackerIdentifiedGoatsActivity.this, spin_goat_color, sQuery_goatcolor, "ID")) {
                                // The duplicate check applies only while the stored GoatGUID is
                                // empty, that is, while a new goat is being entered; when editing,
                                // flag ends at 0.
                                if (Validate.RetriveSharepreferenceString("GoatGUID").equalsIgnoreCase("")) {
                                    flag = 1;
                                    Validate.CustomAlertSpinner(TrackerIdentifiedGoatsActivity.this,spin_goat_color,getString(R.string.validgoatcolorselect));
                                    break;
                                }
                            }
                            // Each row that does not break the loop resets flag, so flag ends at 1
                            // only after a break. Example for a new goat with stored colors 3 and
                            // 5 and selection 5: row 0 sets 0, then row 1 matches, sets 1 and
                            // breaks.
                            flag = 0;
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts this member's stored goats across all GRCodes, whereas the grid also
                // filters by GRCode.
                String sQuery = "Select Count(*) from tbl_tracker_goatidentified where MemberGUID = '" + sMemberGUID + "' and IsDeleted=0";
                int iCount=dataProvider.getMaxRecord(sQuery);
               // With IsCardClicked at 0 the cap applies: 4 stored rows against a SetCurrentGoat
               // total of 4 only show the limit alert. Any non-zero value skips the cap and goes
               // on to validation.
               if(iCount >= Validate.returnIntegerValue(SetCurrentGoat()) && sharedPreferences.getInt("IsCardClicked",0)==0){
                    Validate.CustomAlertSave(TrackerIdentifiedGoatsActivity.this, getResources().getString(R.string.totalgoatsgreateridentified));
                }
                else {
                   // The grid is rebuilt after a save so that a newly inserted goat appears in it.
                   if (sCheckValidation() == 1) {
                       Save();
                       Validate.CustomAlertSave(TrackerIdentifiedGoatsActivity.this, getResources().getString(R.string.savesuccessfully));
                       fillRecyclerdata();
                   }
               }
            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sQuery = "Select Count(*) from tbl_tracker_goatidentified where MemberGUID = '" + sMemberGUID + "' and IsDeleted=0";
                int iCount=dataProvider.getMaxRecord(sQuery);
                // A new entry can start only while fewer rows are stored than the flock total, for
                // example 3 rows against a total of 4.
                if (iCount < Validate.returnIntegerValue(SetCurrentGoat())) {

                    // An empty GoatGUID makes the next Save insert and turns the duplicate-color
                    // check back on.
                    editor = sharedPreferences.edit();
                    editor.putString("GoatGUID","");
                    editor.commit();
                    Validate.ClearFields(spin,edit,text);
                    tv_image_name.setText("");
                    img_thumbnail.setImageResource(0);
                    spin_goat_color.setEnabled(true);
                    // The proposed goat ID is the stored row count for this member and GRCode.
                    // Status is fixed at position 1, which through the status listener hides the
                    // discontinued-date rows.
                    SetGoatID();
                    spin_status.setEnabled(false);
                    spin_status.setSelection(1);
                    tvset_reference_date.setEnabled(true);
                    tvset_reference_date.setText(Validate.getCurrentdate());
                    fillRecyclerdata();
                }
                else{
                    Validate.CustomAlertSave(TrackerIdentifiedGoatsActivity.this, getResources().getString(R.string.totalgoatsgreateridentified));
                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity finishes before the list screen starts, so going back from that
                // screen does not return here.
                Intent intent = new Intent(TrackerIdentifiedGoatsActivity.this, TrackerGoatGrowthRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        // Master lists filtered by Flag and the current language. The listeners, ShowData and Save
        // read these strings, so they are assigned before the spinners are filled from them.
        sQuery_mark = "select * from mst_common where Flag=1 and LanguageID=" +iLanguageID;
        sQuery_status = "select * from mst_common where Flag=13 and LanguageID=" +iLanguageID;
        sQuery_typeofgoat = "select * from mst_common where Flag=88 and LanguageID=" +iLanguageID;
        sQuery_goatcolor = "select * from mst_common where Flag=89 and LanguageID=" +iLanguageID;

        Validate.fillspinner(this, spin_mark_y_n,sQuery_mark, "Value");
        Validate.fillspinner(this, spin_status,sQuery_status, "Value");
        Validate.fillspinner(this, spin_typeofgoat,sQuery_typeofgoat, "Value");
        Validate.fillspinner(this, spin_goat_color,sQuery_goatcolor, "Value");

        et_weight.setFilters(new InputFilter[]{new InputFilterMinMax(2, 2)});
        fillRecyclerdata();

        // With no stored GoatGUID the screen opens as a new entry: the next ID is proposed, status
        // is fixed at position 1 and the reference date stays editable.
        if (sGoatGUID == null || sGoatGUID.length() <= 0) {
            SetGoatID();
            spin_status.setEnabled(false);
            spin_status.setSelection(1);
            tvset_reference_date.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. After a capture, this therefore shows the file
        // rotateImage has just written under the name in the field.
        ImageThumbnail(tv_image_name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share item ID 1 and differ only by group and order, so onOptionsItemSelected
        // dispatches on order.
        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Order 1 opens the dashboard and order 2 the location screen; both finish this activity
        // first.
        switch (item.getOrder()) {

            case 1:
                // Leaving through the menu keeps the stored GoatGUID, unlike the back button.
                Intent intent =new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;

            case 2:
                Intent intent1 =new Intent(this, LocationActivity.class);
                finish();
                startActivity(intent1);
                break;
        }
        return true;
    }

    /**
     * Returns the flock total as a string for the Save and Add caps. If the member has flock rows,
     * it takes the row of the latest period and balances current counts against movements.
     * Otherwise it sums the four baseline counts from mst_goatrearer.
     */
    public String SetCurrentGoat(){
        String sQuery = "";
        String sResult="";
        int iMaxyear,iMaxMonth;
        ArrayList<HashMap<String, String>> CastData = new ArrayList<HashMap<String, String>>();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // The latest period is the highest Year, then the highest Month within that Year. For
        // example, rows at Year 5 Month 11 and Year 6 Month 2 give Year 6, Month 2.
        sQuery = "Select Max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        iMaxyear = dataProvider.getMaxRecord(sQuery);

        sQuery = "Select Max(Month) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year = " +iMaxyear+" and IsDeleted=0";
        iMaxMonth = dataProvider.getMaxRecord(sQuery);

        sQuery = "Select Count(*) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        // If flock rows exist but none matches that period, sResult stays the empty string.
        if( dataProvider.getMaxRecord(sQuery)>0){
            sQuery = "Select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year =" +iMaxyear+" and Month="+iMaxMonth+" and IsDeleted=0";
            CastData = dataProvider.getDynamicVal(sQuery);
            if (CastData != null && CastData.size() > 0) {

                int iGIPurchaseGoat= Validate.returnIntegerValue(CastData.get(0).get("GIPurchaseGoat"));
                int iGIPurchaseBuck= Validate.returnIntegerValue(CastData.get(0).get("GIPurchaseBuck"));
                int iGIPurchaseKhassi= Validate.returnIntegerValue(CastData.get(0).get("GIPurchaseKhassi"));
                int iGIPurchasePathi= Validate.returnIntegerValue(CastData.get(0).get("GIPurchasePathi"));

                int iGIBirthKhassi= Validate.returnIntegerValue(CastData.get(0).get("GIBirthKhassi"));
                int iGIBirthPathi= Validate.returnIntegerValue(CastData.get(0).get("GIBirthPathi"));

                int iGIPosiyaGoat= Validate.returnIntegerValue(CastData.get(0).get("GIPosiyaGoat"));
                int iGIPosiyaBuck= Validate.returnIntegerValue(CastData.get(0).get("GIPosiyaBuck"));
                int iGIPosiyaKhassi= Validate.returnIntegerValue(CastData.get(0).get("GIPosiyaKhassi"));
                int iGIPosiyaPathi= Validate.returnIntegerValue(CastData.get(0).get("GIPosiyaPathi"));

                int iGOSoldGoat= Validate.returnIntegerValue(CastData.get(0).get("GOSoldGoat"));
                int iGOSoldBuck= Validate.returnIntegerValue(CastData.get(0).get("GOSoldBuck"));
                int iGOSoldKhassi= Validate.returnIntegerValue(CastData.get(0).get("GOSoldKhassi"));
                int iGOSoldPathi= Validate.returnIntegerValue(CastData.get(0).get("GOSoldPathi"));

                int iGOPosiyaBackGoat= Validate.returnIntegerValue(CastData.get(0).get("GOPosiyaBackGoat"));
                int iGOPosiyaBackBuck= Validate.returnIntegerValue(CastData.get(0).get("GOPosiyaBackBuck"));
                int iGOPosiyaBackKhassi= Validate.returnIntegerValue(CastData.get(0).get("GOPosiyaBackKhassi"));
                int iGOPosiyaBackPathi= Validate.returnIntegerValue(CastData.get(0).get("GOPosiyaBackPathi"));

                int iGODeadGoat= Validate.returnIntegerValue(CastData.get(0).get("GODeadGoat"));
                int iGODeadBuck= Validate.returnIntegerValue(CastData.get(0).get("GODeadBuck"));
                int iGODeadKhassi= Validate.returnIntegerValue(CastData.get(0).get("GODeadKhassi"));
                int iGODeadPathi= Validate.returnIntegerValue(CastData.get(0).get("GODeadPathi"));

                int iGOKurbaniKhassi= Validate.returnIntegerValue(CastData.get(0).get("GOKurbaniKhassi"));

                int iCurrentGoat= Validate.returnIntegerValue(CastData.get(0).get("CurrentGoat"));
                int iCurrentBuck= Validate.returnIntegerValue(CastData.get(0).get("CurrentBuck"));
                int iCurrentKhassi= Validate.returnIntegerValue(CastData.get(0).get("CurrentKhassi"));
                int iCurrentPathi= Validate.returnIntegerValue(CastData.get(0).get("CurrentPathi"));

                int iGIKidsKhassiAdult= Validate.returnIntegerValue(CastData.get(0).get("GIKidsKhassiAdult"));
                int iGIKidsPathiAdult= Validate.returnIntegerValue(CastData.get(0).get("GIKidsPathiAdult"));

                // For each group, the total takes current plus purchased and Posiya counts, minus
                // sold, dead and Posiya-back counts. Khassi and Pathi also add births, and Khassi
                // subtracts Kurbani. GIKidsPathiAdult is added with the goats and subtracted from
                // Pathi, and GIKidsKhassiAdult likewise with bucks and Khassi, so both cancel.
                // Example: current 5 goat, 1 buck, 2 Khassi, 3 Pathi, 1 goat purchased and 1 Pathi
                // sold give 11.
                sResult = "" + (iCurrentGoat + iGIPurchaseGoat + iGIPosiyaGoat - iGOSoldGoat - iGODeadGoat - iGOPosiyaBackGoat + iGIKidsPathiAdult +
                        iCurrentBuck + iGIPurchaseBuck + iGIPosiyaBuck - iGOSoldBuck - iGODeadBuck - iGOPosiyaBackBuck + iGIKidsKhassiAdult +
                        iCurrentKhassi + iGIPurchaseKhassi + iGIPosiyaKhassi + iGIBirthKhassi - iGOSoldKhassi - iGODeadKhassi - iGOPosiyaBackKhassi - iGOKurbaniKhassi - iGIKidsKhassiAdult +
                        iCurrentPathi + iGIPurchasePathi + iGIPosiyaPathi + iGIBirthPathi - iGOSoldPathi - iGODeadPathi - iGOPosiyaBackPathi - iGIKidsPathiAdult);



            }
        }
        else {
            String bl_bucks, bl_pathi, bl_bakri, bl_khassi;
            sQuery = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            bl_bucks = dataProvider.getRecord(sQuery);

            sQuery = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            bl_bakri = dataProvider.getRecord(sQuery);

            sQuery = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

            bl_khassi = dataProvider.getRecord(sQuery);

            sQuery = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

            bl_pathi = dataProvider.getRecord(sQuery);

            // Each null or empty baseline value counts as 0, so "2", "5", "" and null give 7.
            sResult = "" + ( (bl_bucks!=null && bl_bucks.length()>0 ? Validate.returnIntegerValue(bl_bucks) :0) +
                        (bl_bakri!=null && bl_bakri.length()>0 ? Validate.returnIntegerValue(bl_bakri) :0) +
                        (bl_khassi!=null && bl_khassi.length()>0 ? Validate.returnIntegerValue(bl_khassi) :0) +
                        (bl_pathi!=null && bl_pathi.length()>0 ? Validate.returnIntegerValue(bl_pathi) :0));
        }
        return sResult;
    }

    /**
     * The same baseline sum as the fallback in SetCurrentGoat, but scoped by the sMemberGUID field
     * instead of a fresh preference read.
     */
    public String setTotalGoat(){

        String bl_bucks, bl_pathi, bl_bakri, bl_khassi;
        String sQuery = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
        bl_bucks = dataProvider.getRecord(sQuery);

        sQuery = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
        bl_bakri = dataProvider.getRecord(sQuery);

        sQuery = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

        bl_khassi = dataProvider.getRecord(sQuery);

        sQuery = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";

        bl_pathi = dataProvider.getRecord(sQuery);

        int iResult = ((bl_bucks!=null && bl_bucks.length()>0 ? Validate.returnIntegerValue(bl_bucks) :0) +
                       ( bl_bakri!=null && bl_bakri.length()>0 ? Validate.returnIntegerValue(bl_bakri) :0) +
                        (bl_khassi!=null && bl_khassi.length()>0 ? Validate.returnIntegerValue(bl_khassi) :0) +
                        (bl_pathi!=null && bl_pathi.length()>0 ? Validate.returnIntegerValue(bl_pathi) :0));
        return String.valueOf(iResult);
    }


    /**
     * Highlights the card at iPosition in dark brown with white ID text and resets every other
     * card to white with brown text. getChildAt indexes only the child views currently attached,
     * so iPosition must count from the first of those.
     */
    public void setbackground(int iPosition){
        int childCount = grid_goat.getChildCount();
        ViewGroup gridChild;
        for (int i = 0; i < childCount; i++) {
            gridChild = (ViewGroup) grid_goat.getChildAt(i);
            CardView card=gridChild.findViewById(R.id.card_view);
            TextView tvGoatId =gridChild.findViewById(R.id.tvset_goat_id);
            LinearLayout licard=gridChild.findViewById(R.id.licard);
            if(iPosition==i)
            {
                licard.setBackgroundColor(getResources().getColor(R.color.colodarkBrown));
                tvGoatId.setTextColor(getResources().getColor(R.color.White));
            }
            else {
                licard.setBackgroundColor(getResources().getColor(R.color.White));
                tvGoatId.setTextColor(getResources().getColor(R.color.colodarkBrown));
            }
        }
    }

    /**
     * Resets the form, putting the spinners back at position 0, the entry sCheckValidation treats
     * as nothing chosen. et_agedays, the image name and the thumbnail stay as they are.
     */
    private void ClearFields() {

        et_goat_id.setText("");
        et_age.setText("");
        et_weight.setText("");
        tvset_discontinued_sold_date.setText("");
        spin_mark_y_n.setSelection(0);
        spin_typeofgoat.setSelection(0);
        spin_goat_color.setSelection(0);
        spin_status.setSelection(0);

    }

    /**
     * Loads one stored goat into the form, choosing the row by member and GoatGUID. Row 0 is read
     * whenever the query result is non-null, so the row must exist. The color spinner and the
     * reference date are locked for a stored goat.
     */
    public void ShowData(String sMember, String sGuid)
    {
        String sQuery = "select * from tbl_tracker_goatidentified where MemberGUID ='" + sMember + "' and GoatGUID='" + sGuid + "' and IsDeleted=0";
        ArrayList<HashMap<String, String>> CastData = new ArrayList<HashMap<String, String>>();
        CastData = dataProvider.getDynamicVal(sQuery);
        if (CastData != null) {
            String sQuery_Master_mark = "select * from mst_common where Flag=1 and LanguageID="+ iLanguageID;
            String sQuery_Master_status = "select * from mst_common where Flag=13 and LanguageID="+ iLanguageID;
            spin_goat_color.setEnabled(false);
            et_goat_id.setText(CastData.get(0).get("GoatID"));
            // Age is stored in days and split into months and days. For example, 75 gives "2,15",
            // so 2 goes to et_age and 15 to et_agedays.
            String sage = convertdaysinmonths(Validate.returnIntegerValue(CastData.get(0).get("Age")));
            String[] sSeparated =  sage.split(",");
            et_age.setText(sSeparated[0]);
            if(sSeparated.length>1) {
                et_agedays.setText(sSeparated[1]);
            }
            et_weight.setText(CastData.get(0).get("Weight"));
            // Both dates are stored as Validate.Daybetween values and turned back into text by
            // Validate.convertDate.
            tvset_reference_date.setText(Validate.convertDate(Validate.returnIntegerValue(CastData.get(0).get("ReferenceDate"))));
            tv_image_name.setText(CastData.get(0).get("ImageName"));
            tvset_discontinued_sold_date.setText(Validate.convertDate(Validate.returnIntegerValue(CastData.get(0).get("DiscontinuedDate"))));
            // Validate.returnpos turns each stored master ID into its spinner position, using the
            // same query that spinner was filled from.
            spin_mark_y_n.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(CastData.get(0).get("Mark")), sQuery_Master_mark, "ID"));

            spin_typeofgoat.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(CastData.get(0).get("Type")), sQuery_typeofgoat, "ID"));

            spin_goat_color.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(CastData.get(0).get("Color")), sQuery_goatcolor, "ID"));
            spin_status.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(CastData.get(0).get("Status")), sQuery_Master_status, "ID"));
            tvset_reference_date.setEnabled(false);
            ImageThumbnail(tv_image_name);
            // Status stays locked until today's Daybetween value is at least 31 past the stored
            // reference date. A difference of 30 keeps it disabled, and 31 enables it.
            if(Validate.Daybetween(Validate.getDate()) - Validate.returnIntegerValue(CastData.get(0).get("ReferenceDate")) < 31) {
                spin_status.setEnabled(false);
            }
            else {
                spin_status.setEnabled(true);
            }

        }
        else {
            Validate.Cantsave(btnsave,"");
        }

    }

    /**
     * Splits a day count into 30-day months and leftover days joined by a comma: 75 gives "2,15"
     * and 29 gives "0,29". convertdays reverses it.
     */
    public String convertdaysinmonths(int iDays) {
       return iDays/30+","+iDays%30;
    }



    /**
     * Proposes the next goat ID as the count of stored, not deleted rows for this member and
     * GRCode, as Validate.ReturnCountCondition returns it; with 3 rows the field shows 3.
     */
    public void SetGoatID() {

        String qur = "select Count(*) from tbl_tracker_goatidentified where MemberGUID ='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0";
        int count= Validate.ReturnCountCondition(this,qur);
        et_goat_id.setText(String.valueOf(count));
    }

    /**
     * Builds one row from the form and from codes read fresh from the preferences, then writes it
     * to tbl_tracker_goatidentified. IsEdited 1 and IsUploaded 0 are set on every save. The photo
     * name then goes to Validate.SaveDataImageTracker with the row's GoatGUID.
     */
    private void Save() {
        ContentValues cv = new ContentValues();


        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        String sQuery_Master_mark = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        String sQuery_Master_status = "select * from mst_common where Flag=13 and LanguageID=" + iLanguageID;
        String sWGRGGUID= sharedPreferences.getString("WGRGGUID", "");
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");

        // Spinner selections are stored as master-row IDs through Validate.returnID, each under
        // the query its spinner was filled from.
        int iMark = Validate.returnID(this, spin_mark_y_n, sQuery_Master_mark, "ID");
        int iStatus = Validate.returnID(this, spin_status, sQuery_Master_status, "ID");
        int iType = Validate.returnID(this, spin_typeofgoat, sQuery_typeofgoat, "ID");
        int iColor = Validate.returnID(this, spin_goat_color, sQuery_goatcolor, "ID");

        // The discontinued date is stored only while its row is visible, and 0 otherwise. An empty
        // reference date, goat ID or weight becomes 0. Weight parses as a double, so "12.5"
        // becomes 12.5.
        long ldiscontinuedsolddate = tbltvset_discontinued_sold_date.getVisibility() == View.VISIBLE ?Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_discontinued_sold_date)) : 0;
        long lreferencedate =tvset_reference_date.getText().toString().length() > 0  ?Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_reference_date)) : 0 ;
        int iGoatID = et_goat_id.getText().toString().length() > 0 ? Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_goat_id)) :0;
        // Age is saved in days: 2 months and 15 days give 2*30+15 = 75.
        int iAge = convertdays(Validate.returnIntegerValueOfEditText(et_age),Validate.returnIntegerValueOfEditText(et_agedays));
        double dWeight= et_weight.getText().toString().length() > 0 ? Double.valueOf(Validate.returnStringValueOfEditText(et_weight)) :0 ;
        String  sImageName = tv_image_name.getText().toString().length() > 0 ? Validate.returnStringValueOfTextView(tv_image_name) : "";

        cv.put("WGRGGUID", sWGRGGUID);
        cv.put("MemberGUID", sMemberGUID);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistCode);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillageCode);
        cv.put("HouseholdCode", sHHCode);
        cv.put("GoatID", iGoatID);
        cv.put("Mark", iMark);
        cv.put("Status", iStatus);
        cv.put("Type",iType);
        cv.put("Color",iColor);
        cv.put("ReferenceDate",lreferencedate);
        cv.put("DiscontinuedDate",ldiscontinuedsolddate);
        cv.put("Weight",dWeight);
        cv.put("Age",iAge);
        cv.put("GRCode",sGRCode);
        cv.put("PSCode",sPSCode);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("ImageName", sImageName);
        cv.put("DOCode",sharedPreferences.getString("DOCode",""));
        cv.put("IsDeleted", 0);

        // The stored GoatGUID, not the field, decides the path. A non-empty value updates the row
        // matching GoatGUID and MemberGUID, passing 1 to DataProvider.Save. An empty value inserts
        // under a new GUID, passing 0.
        final String sGoatGUID = sharedPreferences.getString("GoatGUID", "");
        String[] sValues = {sGoatGUID, sMemberGUID};
        String[] sColumnName = {"GoatGUID", "MemberGUID"};

        if (sGoatGUID.length() > 0 && sGoatGUID != null && sMemberGUID.length() > 0 && sMemberGUID != null) {

            // On this path only UpdatedOn and UpdatedBy are added, taken from today's Daybetween
            // value and the UserID preference; the creation columns are not in cv.
            long lGoatGUID = Validate.Daybetween(Validate.getDate());

            final String createdBy = sharedPreferences.getInt("UserID", 0) + "";
            cv.put("UpdatedOn", lGoatGUID);
            cv.put("UpdatedBy", createdBy);
            dataProvider.Save(cv, "tbl_tracker_goatidentified", sColumnName, sValues, 1);
            Validate.SaveDataImageTracker(this,sGoatGUID,Validate.returnStringValueOfTextView(tv_image_name));
        } else {

            // The new row gets a GUID from Validate.random plus creation stamps. The GUID is
            // stored in the preferences at once, so the next Save of this form updates this row
            // instead of inserting again.
            String GoatGUID = Validate.random();
            long lGoatGUID = Validate.Daybetween(Validate.getDate());
            final String createdBy = sharedPreferences.getInt("UserID", 0) + "";
            cv.put("GoatGUID", GoatGUID);
            cv.put("CreatedOn", lGoatGUID);
            cv.put("CreatedBy", createdBy);

            dataProvider.Save(cv, "tbl_tracker_goatidentified", sColumnName, sValues, 0);
            editor = sharedPreferences.edit();
            editor.putString("GoatGUID", GoatGUID);
            editor.commit();
            Validate.SaveDataImageTracker(this,GoatGUID,Validate.returnStringValueOfTextView(tv_image_name));
        }


    }

    /**
     * Checks the fields in screen order, shows one alert for the first failure and returns 0; it
     * returns 1 only when every check passes. Any exception is printed and also yields 0.
     */
    public int sCheckValidation() {
        int result = 0;
        try {
            if ( et_goat_id.getText().toString().length() == 0) {
                Validate.CustomAlertEdit(TrackerIdentifiedGoatsActivity.this, et_goat_id, getResources().getString(R.string.entergoatid));
            } else if (spin_typeofgoat.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(this, spin_typeofgoat,  getString(R.string.entertypeofgoat));
            } else if (tvset_reference_date.getText().toString().length() == 0) {
                Validate.CustomAlertText(TrackerIdentifiedGoatsActivity.this, tvset_reference_date, getResources().getString(R.string.enterreferencedate));
            }
            else if (tv_image_name.getText().toString().length() == 0) {
                Validate.CustomAlertSave(TrackerIdentifiedGoatsActivity.this, getResources().getString(R.string.validcapturephotogoat));
            }
            else if (spin_mark_y_n.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(this, spin_mark_y_n, getResources().getString(R.string.selmark));
            }
            else if (spin_goat_color.getSelectedItemPosition() == 0 && spin_mark_y_n.getSelectedItemPosition()  == 1) {
                Validate.CustomAlertSpinner(this, spin_goat_color, getString(R.string.pleaseselectgoatcolor));
            }
            else if (flag == 1) {
                Validate.CustomAlertSpinner(this, spin_goat_color, getString(R.string.validgoatcolorselect));
            }
            else if ( et_age.getText().toString().length() == 0 && et_agedays.getText().toString().length() == 0) {
                Validate.CustomAlertEdit(TrackerIdentifiedGoatsActivity.this, et_age, getResources().getString(R.string.enterage));
            }
            else if (et_weight.getText().toString().length() == 0) {
                Validate.CustomAlertEdit(TrackerIdentifiedGoatsActivity.this, et_weight, getResources().getString(R.string.enterweight));
            }
            else if (spin_status.getSelectedItemPosition() == 0) {
                Validate.CustomAlertSpinner(this, spin_status, getResources().getString(R.string.selstatus));
            }
            else if (tbltvset_discontinued_sold_date.getVisibility()== View.VISIBLE &&  tvset_discontinued_sold_date.getText().toString().length() == 0) {
                Validate.CustomAlertText(TrackerIdentifiedGoatsActivity.this, tvset_discontinued_sold_date, getResources().getString(R.string.enterdiscontinueddate));
            }
            else {
                result = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rebuilds the grid from this member's goats under the current GRCode and sets its height to a
     * fixed unit times the goat count, so every card is laid out; for example, 4 goats with a 50
     * px unit give 200 px. A null result leaves the grid unchanged.
     */
    public  void fillRecyclerdata(){
        ArrayList<HashMap<String, String>> CastData = new ArrayList<HashMap<String, String>>();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");
        String sQuery = "select * from tbl_tracker_goatidentified where MemberGUID ='" + sMemberGUID + "' and GRCode='" + sGRCode + "' and IsDeleted=0";
        CastData = dataProvider.getDynamicVal(sQuery);
        if (CastData != null) {

            goatGridAdapter = new GoatGridAdapter(this, CastData);
            int count=CastData.size();
            ViewGroup.LayoutParams params = grid_goat.getLayoutParams();
            // grid height grows with the number of goats
            params.height = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    getResources().getDimension(R.dimen._25sdp) * 1.0f
                    , getResources().getDisplayMetrics())) * count;
            grid_goat.setLayoutParams(params);
            grid_goat.setAdapter(goatGridAdapter);
        }

    }

    /**
     * Shows the rearer's name followed by the household code in brackets: name "R" and code "H1"
     * give "R(H1)".
     */
    private void SetHeader() {
        String Sname=sharedPreferences.getString("Membername", "");
        String sHHCode=sharedPreferences.getString("HouseholdCode", "");
        tvset_goats_rearer_name.setText(Sname+"("+sHHCode+")");
    }

    /**
     * Switches the app language for ID 1 ("en") and ID 2 ("hi"): it stores the ID, has Validate
     * change the locale, then reloads the labels. Other IDs change nothing.
     */
    public void FillLanguage(int LanguageID) {

        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();

        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "hi");

            updateText();
        }
    }

    /**
     * Switches the default locale once per activity instance and saves the code in CommonPrefs;
     * later calls, guarded by iLValue, only reload the labels. An empty code returns before
     * anything, including the label reload.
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
     * Re-reads each label from resources so it follows the current locale; the spinners are filled
     * separately by language ID.
     */
    public void updateText() {
        tv_goat_entry_for_tracking.setText(getResources().getString(R.string.goat_entry_for_tracking));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tvh_goat_id.setText(getResources().getString(R.string.goat_id));
        tv_goat_id.setText(getResources().getString(R.string.goat_id));
        tv_reference_date.setText(getResources().getString(R.string.reference_date));
        tv_mark_y_n.setText(getResources().getString(R.string.mark_y_n));
        tv_age.setText(getResources().getString(R.string.age));
        tv_weight.setText(getResources().getString(R.string.weight));
        tv_status.setText(getResources().getString(R.string.status));
        tv_discontinued_sold_date.setText(getResources().getString(R.string.discontinued_sold_date));
        tv_typeofgoat.setText(getResources().getString(R.string.typeofgoat));
        tv_goat_color.setText(getResources().getString(R.string.goatcolor));
        tv_take_photo_goat.setText(getResources().getString(R.string.take_photo_goat));

    }

    /**
     * Keeps the language code in the separate CommonPrefs store, not in AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences(
                "CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    /**
     * Shows the camera-or-gallery dialog. Camera sets the take-picture button activated and
     * gallery clears it before each intent starts, because onActivityResult uses that state to
     * tell the two results apart. Tapping outside dismisses the dialog without a choice.
     */
    public void CustomAlertChooseImage(String strMessage) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_gallery, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tvMessage = dialog.findViewById(R.id.txt_alert_message);
        tvMessage.setText(strMessage);
        Button btnCapture = dialog.findViewById(R.id.btn_captureimage);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // captureImage puts the new file name into the name field before the camera opens,
                // so the thumbnail refresh that follows runs before any photo exists.
                btn_takepicture.setActivated(true);
                captureImage();
                ImageThumbnail(tv_image_name);
                dialog.dismiss();

            }
        });
        Button btnBrowse = dialog.findViewById(R.id.btn_browseimage);
        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_takepicture.setActivated(false);
                Intent in = new Intent(Intent.ACTION_PICK);
                in.setType("image/*");
                startActivityForResult(in, RESULT_LOAD_IMG);
                ImageThumbnail(tv_image_name);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Wraps the new media file as a file Uri for the camera's EXTRA_OUTPUT.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }
    /**
     * Picks the next photo file under the external AKFDoc/Images folder, creating the folder when
     * absent; if creation fails, it returns null. As side effects it resets imagename and
     * iImagePath and writes the new name into the name field.
     */
    private File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStorageDirectory()
                        .toString() + "/" +  folder_main);


        File mediaStorageDir_image = new File(mediaStorageDir.getPath() + "/", "Images");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir_image.exists()) {
            if (!mediaStorageDir_image.mkdirs()) {
                Log.d(folder_main, "Oops! Failed create "+   folder_main  +" directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ENGLISH).format(new Date());
        File mediaFile = null;

        if (type == MEDIA_TYPE_IMAGE) {
            imagename="";
            // Names follow IMG_<code>_<yyyyMMdd_HHmmss>.jpg, with DOCode for roles 10 and 12 and
            // PSCode for role 11. For any other role no file is chosen, and imagename and the name
            // field become empty. Two captures in the same second get the same name.
            if(iRoleID == 10 || iRoleID == 12) {
                mediaFile = new File(mediaStorageDir_image.getPath() + "/"+"IMG_"+ sDOCode +"_"+ timeStamp +".jpg");
                imagename = "IMG_"+ sDOCode +"_"+ timeStamp +".jpg";
            }
            else if(iRoleID == 11) {
                mediaFile = new File(mediaStorageDir_image.getPath() + "/"+"IMG_"+ sPSCode +"_"+ timeStamp +".jpg" );
                imagename = "IMG_"+ sPSCode +"_"+  timeStamp +".jpg";
            }
            tv_image_name.setText(imagename);
            iImagePath = mediaStorageDir_image.getPath() + File.separator;

        }else if(type == 3){
            // Type 3 gives a VID_<timestamp>.mp4 file and leaves the name field alone.
            mediaFile = new File(mediaStorageDir_image.getPath() + File.separator
                    + "VID_" +  timeStamp + ".mp4");
        }

        return mediaFile;
    }

    /**
     * Shows the file at fileUri at one eighth of its width and height, so 4000×3000 decodes to
     * 500×375. It needs imgPreview, which only Image() assigns; before that, the
     * NullPointerException is caught and printed.
     */
    private void previewCapturedImage() {
        try {


            imgPreview.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

            imgPreview.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission not granted. Below Android M, or with a null context
     * or permission list, it returns true without checking.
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
     * Starts the camera so it writes into a new file under Images. The name field shows the new
     * name while the camera runs, and onActivityResult restores sPrevImageName if the capture is
     * cancelled or fails. Any exception shows a short "error" toast.
     */
    private void captureImage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                try{
                    // From Android N, a file Uri inside an intent throws FileUriExposedException.
                    // This StrictMode method, reached by reflection, turns that check off so
                    // EXTRA_OUTPUT can carry the file Uri; a failure is only printed.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
     * Opens a dialog showing the named file from Images scaled to 390×390 pixels, whatever its
     * aspect ratio. If decoding fails, as with an empty name, the dialog still opens without an
     * image. It also assigns imgPreview, which previewCapturedImage reads.
     */
    public void Image(TextView Name) {
        String values = Name.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
        final File folder_image = new File(sdcard + "/", "Images");
        iImagePath = folder_image.getPath() + File.separator;
        String path = iImagePath + values;
        ImagePopup = new Dialog(this);
        ImagePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.dialog_showimage, null, false);
        ImagePopup.setContentView(view1);
        ImagePopup.setCancelable(true);
        ImagePopup.setCanceledOnTouchOutside(true);
        ImagePopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImagePopup.show();
        ImagePopup.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        imgPreview = ImagePopup.findViewById(R.id.imgPreview);
        Button btn_close = ImagePopup.findViewById(R.id.btn_close);
        imgPreview.setVisibility(View.VISIBLE);
        Bitmap myBitmap = BitmapFactory.decodeFile(path);
        if (myBitmap != null) {
            Bitmap b = Bitmap.createScaledBitmap(myBitmap, 390, 390, true);
            imgPreview.setImageBitmap(b);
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
     * Copies src to dst through file channels in a single transferTo call, then prints the source
     * size in kilobytes; 2048 bytes prints 2.0.
     */
    public void copy(File src, File dst,String dest) throws IOException {

        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        long length    = src.length();
        double bytes = (double)length;
        double kilobytes = (bytes / 1024);
        System.out.println("Size of image   "+kilobytes);

        inStream.close();
        outStream.close();
    }

    /**
     * Reads the file at the path and returns it shrunk to 64×64 without filtering. A failure while
     * opening or decoding, such as a missing file, a non-image or a directory path, is swallowed
     * and returns null.
     */
    public Bitmap getbitmap(String imageUri) {
        Bitmap bitmap = null;
        try {

            FileInputStream fis = new FileInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            bitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
            ByteArrayOutputStream bytearroutstream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearroutstream);


        } catch (Exception e) {
        }
        return bitmap;
    }
    /**
     * Shows the 64×64 thumbnail of the file named in the field. With an empty name the path is the
     * Images folder itself, which cannot be opened as a file, so the thumbnail is cleared.
     */
    public void ImageThumbnail(TextView Name) {
        String values = Name.getText().toString();
        sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
        final File folder_image = new File(sdcard + "/", "Images");
        iImagePath = folder_image.getPath() + File.separator;
        String path = iImagePath + values;
        img_thumbnail.setImageBitmap(getbitmap(path));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor = sharedPreferences.edit();
        editor.putString("GoatGUID", "");
        editor.commit();
        Intent intent =new Intent(this, TrackerGoatGrowthRVActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Asks an external app to crop the image at fileUri. The result returns under PIC_CROP,
     * handled by whichever crop branch of onActivityResult the button's activated state selects.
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
     * Decodes the image at path with a power-of-two sample size so its longer side ends near 1024
     * pixels. A missing or unreadable file returns null.
     */
    private Bitmap decodeFileFromPath(String path) {
        Uri _selectedImage = Uri.fromFile(new File(path));
        Bitmap b;
        try {
            // The stream is opened twice because the bounds-only pass consumes it. The second pass
            // decodes the pixels with the computed sample size. The image is read from path.
            InputStream inputStream = getContentResolver().openInputStream(_selectedImage);
            BitmapFactory.Options optionsForOnlyBounds = new BitmapFactory.Options();
            optionsForOnlyBounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, optionsForOnlyBounds);
            inputStream.close();
            int originalWidth = optionsForOnlyBounds.outWidth;
            int originalHeight = optionsForOnlyBounds.outHeight;
            int scale = 1;
            // The exponent is the rounded base-2 log of the longer side divided by 1024. 4000 px
            // gives about 1.97, rounded to 2, so scale 4 and 1000 px. 1500 px gives 0.55, rounded
            // to 1, so scale 2 and 750 px. 1100 px rounds to 0 and keeps scale 1.
            boolean needScaling = originalWidth > 1024 || originalHeight > 1024;
            if (needScaling) {
                // power-of-two sample size bringing the longer side near 1024
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(1024 / (double) Math.max(
                                originalHeight, originalWidth)
                        ) / Math.log(0.5)));

            }
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = scale;

            inputStream = getContentResolver().openInputStream(_selectedImage);
            Bitmap bitmap = BitmapFactory
                    .decodeStream(inputStream, null, bitmapOptions);
            inputStream.close();
            b = bitmap;
        } catch (FileNotFoundException e) {
            b = null;
            e.printStackTrace();
        } catch (IOException e) {
            b = null;
            e.printStackTrace();
        }
        return b;
    }
    /**
     * Turns a picker Uri into a file path through the DATA column. From KitKat the id is the text
     * after the colon in the last path segment, so "image:42" gives 42 and the segment must
     * contain a colon; that id is then looked up in the content Uri held in fileUri. Earlier
     * versions query the given Uri directly. Returns null when the lookup yields nothing.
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
            String[] projection = {MediaStore.Images.Media.DATA};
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
     * Path of the pending camera file; fileUri must have been set by captureImage or restored by
     * onRestoreInstanceState.
     */
    public String getImagePath() {
        return fileUri.getPath();
    }
    /**
     * Decodes the photo at path and stamps the current date and time in green at its lower left.
     * It saves that stamped copy as iImagePath plus imagename, turns it by the EXIF orientation
     * read from path, and writes the result to fileUri's path. A photo that cannot be decoded
     * leaves every file untouched.
     */
    private void rotateImage(final String path) {
        // onActivityResult calls this on the UI thread, so the runnable runs at once and the files
        // are written before the caller continues.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeFileFromPath(path);
                if (bitmap != null) {
                    int orientation;
                    Matrix matrix;
                    Bitmap newBitmap = null;
                    // EXIF is read before the stamped copy is written, because in the camera case
                    // that write replaces the file at path.
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        String sDate = validate.getDateTime();
                        Typeface tf = Typeface.createFromAsset(getAssets(),
                                "fonts/Roboto-Regular.ttf");
                        // A Canvas can only draw on a mutable bitmap, hence the ARGB_8888 copy.
                        newBitmap = Bitmap.createBitmap(bitmap);
                        newBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(newBitmap);
                        // paint defines the text color and size
                        Paint color = new Paint();
                        color.setColor(Color.GREEN);
                        color.setTextSize(20);
                        color.setTypeface(tf);
                        color.setTextAlign(Paint.Align.LEFT);
                        // stamp the date and time on the image
                        canvas.drawText(sDate, 10, canvas.getHeight() - 20, color);
                        // In the camera flow this is the same file as fileUri's path, which the
                        // rotated image then overwrites.
                        File det = new File(iImagePath, imagename);
                        FileOutputStream outs = new FileOutputStream(det);
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outs);
                        outs.flush();
                        outs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Orientations of 90, 180 and 270 degrees are rotated. Any other value,
                        // including normal, still passes through createBitmap with an identity
                        // matrix and yields an unrotated copy.
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        matrix = new Matrix();
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.postRotate(90);
                                newBitmap = Bitmap.createBitmap(
                                        newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                                        true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.postRotate(180);
                                newBitmap = Bitmap.createBitmap(
                                        newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                                        true);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.postRotate(270);
                                newBitmap = Bitmap.createBitmap(
                                        newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                                        true);
                                break;
                            default:
                                newBitmap = Bitmap.createBitmap(
                                        newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                                        true);
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Both storage states resolve to fileUri's path. The stream is closed in
                    // finally, and a null stream there is absorbed by the catch.
                    FileOutputStream fos = null;
                    try {
                        File mediaFile = null;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            mediaFile = new File(fileUri.getPath());
                        } else {
                            mediaFile = new File(fileUri.getPath());
                        }
                        fos = new FileOutputStream(mediaFile);
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        BitmapFactory.decodeFile(mediaFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                        } catch(Throwable t) {

                        }
                    }
                }
            }
        });
    }
    /**
     * Routes results by the take-picture button's activated state first and by request code
     * second. When activated, it handles camera and crop results; otherwise, gallery picks and
     * crop results for the imageOfClient flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        super.onActivityResult(requestCode, resultCode, data);
        if (btn_takepicture.isActivated()) {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // This runs before the result code is checked. If the camera wrote no file,
                // decodeFileFromPath returns null and nothing is written. On success nothing more
                // happens here, and onResume then shows the new thumbnail.
                rotateImage(getImagePath());
                // Both non-OK outcomes restore the previous name and clear the activated state; an
                // OK result leaves the button activated.
                if (resultCode == RESULT_CANCELED) {
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(sPrevImageName);
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else if (resultCode != RESULT_OK) {
                    btn_takepicture.setActivated(false);
                    tv_image_name.setText(sPrevImageName);

                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
            // A crop result with no intent decodes the file at fileUri at full size for the
            // thumbnail.
            if (requestCode == PIC_CROP) {
                File mediaFile = new File(fileUri.getPath());
                if (data == null) {
                    try {
                        long length = new File(fileUri.getPath()).length();
                        double bytes = (double) length;
                        double kilobytes = (bytes / 1024);
                        try {
                            System.out.println("your image size is  " + kilobytes);
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 1;
                            Bitmap myBitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                            System.out.println("path  " + fileUri.getPath());
                            if (btn_takepicture.isActivated()) {

                                img_thumbnail.setImageBitmap(myBitmap);
                                btn_takepicture.setActivated(false);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else if (!String.valueOf(data).equalsIgnoreCase("Intent {  }") && !(String.valueOf(data).equalsIgnoreCase("Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {
                    Bitmap thePic = null;
                    // Below Lollipop the cropped image arrives as the "data" extra bitmap. From
                    // Lollipop it is loaded from the intent's data Uri, and a load failure leaves
                    // thePic null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Bundle extras2 = data.getExtras();
                        thePic = extras2.getParcelable("data");
                    } else {
                        Uri selectedImageUri = data.getData();
                        try {
                            thePic = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                        } catch (Exception e) {
                        }

                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // The crop is written as a full-quality JPEG over the file at fileUri, then
                    // shown as the thumbnail if the button is still activated.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    thePic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] data2 = bos.toByteArray();
                    FileOutputStream fos2 = null;
                    try {
                        fos2 = new FileOutputStream(mediaFile);
                        try {
                            fos2.write(data2);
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

                    // Same handling as the no-intent case: the file at fileUri is shown at full
                    // size.
                    try {
                        long length = new File(fileUri.getPath()).length();
                        double bytes = (double) length;
                        double kilobytes = (bytes / 1024);
                        try {
                            System.out.println("your image size is  " + kilobytes);
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 1;
                            Bitmap myBitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                            System.out.println("path  " + fileUri.getPath());
                            if (btn_takepicture.isActivated()) {

                                img_thumbnail.setImageBitmap(myBitmap);
                                btn_takepicture.setActivated(false);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                && data != null) {
            // The DATA column gives the file path of the picked image; without a cursor or a
            // path, the URI path itself is used.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            if (cursor == null || picturePath == null) {
                File f = new File(selectedImage.getPath());
                System.out.println("path "+f);
                picturePath = String.valueOf(f);
            }
            // Unlike getOutputMediaFile, this timestamp uses the default locale.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());

            sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
            final File folder_image = new File(sdcard + "/", "Images");
            iImagePath = folder_image.getPath() + File.separator;
            File folder_image2 = new File(
                    sdcard
                            + File.separator, "Images");

            // Creates the Images folder when missing; a failure is only printed.
            if (!folder_image2.exists()) {
                if (!folder_image2.mkdirs()) {
                    System.out.println("sorry");
                }
            }

            iImagePath = folder_image2.getPath() + File.separator;
            // Same role rule as getOutputMediaFile; for other roles imagename keeps its previous
            // value.
            if (iRoleID == 10 || iRoleID == 12) {
                imagename = "IMG_" + sDOCode + "_" + timeStamp + ".jpg";
            } else if (iRoleID == 11) {
                imagename = "IMG_" + sPSCode + "_" + timeStamp + ".jpg";
            }

            // Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the dimensions are read in this pass, to choose the sample size.
            options.inJustDecodeBounds = true;
            try {
                FileInputStream boundsIn = new FileInputStream(picturePath);
                BitmapFactory.decodeStream(boundsIn, null, options);
                boundsIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles scale while another halving keeps the width at least 100 and the height at
            // least 110. 800×600 goes 1, 2, 4 and stops, since 100×75 fails on height, so scale 4
            // gives 200×150. The value is kept in o2 for the crop branch.
            while (options.outWidth/scale/2 >= 100 && options.outHeight/scale / 2 >= 110) {
                scale *= 2;
            }

            // Decode with inSampleSize
            o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;

            File file = new File(picturePath);
            String sPickedFolder = picturePath.substring(0, picturePath.lastIndexOf("/"));

            iImagePath = folder_image2.getPath() + File.separator;
            destinationPath = iImagePath + imagename;

            destination = new File(destinationPath);
            try {
                // A picked file that already lies in the Images folder is not copied; the name
                // field gets its own name.
                if (sPickedFolder.equalsIgnoreCase((folder_image2.getPath()))) {

                    browseuri = Uri.fromFile(file).getPath();
                    tv_image_name.setText(file.getName());

                } else {
                    copy(file, destination,destinationPath);
                    // getOutputMediaFileUri also generates a fresh imagename and writes it into
                    // the name field. rotateImage then reads the copy at destinationPath and saves
                    // the stamped, turned result under that new name, which the name field shows.
                    // When both names fall in the same second, they are the same file.
                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                    rotateImage(destinationPath);

                    browseuri = Uri.fromFile(destination).getPath();
                    tv_image_name.setText(imagename);
                }


            } catch (IOException e2) {
                e2.printStackTrace();
            }

        } else if (requestCode == PIC_CROP ) {
            // Crop results outside the camera flow only refresh the thumbnail when imageOfClient
            // is set, decoding picturePath with the o2 sample size.
            if (data == null) {
                if (imageOfClient) {
                    try {
                        Bitmap f2 = BitmapFactory.decodeStream(
                                new FileInputStream(picturePath), null, o2);
                        if (f2 != null)
                            img_thumbnail.setImageBitmap(BitmapFactory
                                    .decodeStream(new FileInputStream(picturePath),
                                            null, o2));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    imageOfClient = false;
                }
            } else if (!String.valueOf(data).equalsIgnoreCase(
                    "Intent {  }")
                    && !(String.valueOf(data).equalsIgnoreCase(
                    "Intent { (has extras) }") && resultCode == RESULT_CANCELED)) {
                // An accepted crop result carries the image as the "data" extra. It is written as
                // JPEG to Aftercrop and, when imageOfClient is set and picturePath still decodes,
                // shown as the thumbnail.
                Bundle extras2 = data.getExtras();
                thePic2 = extras2.getParcelable("data");
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inSampleSize = 1;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                thePic2.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] data2 = bos.toByteArray();
                FileOutputStream fos2 = null;
                try {
                    fos2 = new FileOutputStream(Aftercrop);
                    try {
                        fos2.write(data2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (imageOfClient) {
                    try {
                        Bitmap f2 = BitmapFactory.decodeStream(
                                new FileInputStream(picturePath), null, o2);
                        if (f2 != null)
                            img_thumbnail.setImageBitmap(thePic2);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    imageOfClient = false;
                }
            } else {
                if (imageOfClient) {
                    try {
                        Bitmap f2 = BitmapFactory.decodeStream(
                                new FileInputStream(picturePath), null, o2);
                        if (f2 != null)
                            img_thumbnail.setImageBitmap(BitmapFactory
                                    .decodeStream(new FileInputStream(picturePath),
                                            null, o2));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    imageOfClient = false;
                }
            }
        }


    }


    /**
     * Like performCrop, but crops the given Uri and also sets the "scale" extra; results return
     * under PIC_CROP.
     */
    private void performCrop2(Uri mCapturedImageURI) {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not
            // support it)
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(mCapturedImageURI, "image/*");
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
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * fileUri must survive recreation of the activity while the camera runs, because the camera
     * result reads its path through getImagePath.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Inverse of convertdaysinmonths: the first argument counts 30-day months, so (2, 15) gives
     * 75.
     */
    public int convertdays(int iYear, int iDays) {
       return iYear*30 + iDays;
    }
}
