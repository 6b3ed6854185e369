/*
 * Drives two-way synchronization between the app's local database and a server from one screen. It
 * downloads master tables, downloads transactional tables in numbered passes, uploads edited rows
 * one record per request, uploads and downloads image files, and can export pending rows as a JSON
 * file. The saved RoleID picks the table set: role 11 uses TableName and ConditionTable, while
 * roles 10 and 12 use TableNameStaff and ConditionTableStaff. Each network chain advances from its
 * own Retrofit callback instead of a loop, so progress lives in shared fields such as
 * iLoop_global, iTableCount, iUploadValueImage and flagImageValue.
 */
package com.zenmevia.akf.Activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;
import com.zenmevia.akf.Service.APIClient;
import com.zenmevia.akf.Service.APIInterface;
import com.zenmevia.akf.Service.ForegroundServices;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every sync path starts from a click handler wired in onCreate. The fields below carry progress
 * between asynchronous callbacks, so the handlers reset the relevant counters before each run
 * starts.
 */
public class SynchronizationActivity extends AppCompatActivity {
    DataProvider dataProvider;
    APIInterface apiInterface;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    ForegroundServices foregroundService;
    /**
     * Result flag for the data download. It is reset to 0 before each request, set to 1 after the
     * last pass is imported, and set to 2 when the server reports an outdated version.
     */
    int iDataDownload = 0;
    int iDataUpload = 0;
    /**
     * Result flag for the master download. It is 1 after a successful import and 0 after a failed
     * response or import. importRestMaster sets it to 2 when the reply text reports an outdated
     * version.
     */
    int iDataDownloadMaster = 0;
    String TAG1 = "Response";
    /**
     * Credentials and PSCode are read from shared preferences in onCreate and sent with every
     * download and upload request.
     */
    String sUsername = "", sPassword = "", sPSCode = "";
    int iLanguageID = 0, iLValue = 0;
    ImageView imgdownloadmaster, imgdownload, imgupload, resources, imgdownloadImage, imguploadimage;
    /**
     * Sent as the VersionNo parameter on every master, pass, data and upload request. The server's
     * outdated-version reply is detected by a text match in the pass-count and REST master paths.
     */
    String VersionNo = "1.5.9";
    TextView tv_download_master, tv_download_data, tv_upload_data, upload_detail, download_details;
    TextView tv_count, tv_count_image;
    Button btnclose, btngeneratejson;
    /**
     * Per-table pending rows for the upload chain, filled by setUploadArraylist. Index i holds the
     * rows for TableName[i] (role 11) or TableNameStaff[i] (roles 10 and 12), so each array must
     * keep the same order as its name array. Both stay null until an upload is started while a
     * network is available.
     */
    ArrayList<HashMap<String, String>>[] ArrayListName = null;
    ArrayList<HashMap<String, String>>[] ArrayListNameStaff = null;
    int iRoleID = 0;
    private Locale myLocale;
    /**
     * iUploadValue records the index of the last empty table that UploadDataParts skipped.
     * iUploadValueImage counts the images the server accepted in the current image run and is
     * reset by UploadingImageData.
     */
    int iUploadValue = 0, iUploadValueImage = 0;
    /**
     * module is set to 1 when a data download starts. iLoop_global is the index of the table whose
     * rows are being sent; UploadSingle writes it, and UploadSingleData and each UploadAsync
     * callback read it.
     */
    int module = 0, iLoop_global = 0;
    private NotificationManager mNotifyManager;
    String sdcard = "";
    ArrayList[] arrayListGlobalImage;
    /**
     * iTotalImageCount is the number of rows whose image the download run expects. iImageCount is
     * the number of rows finished, either because the file was saved or because the row has no
     * image name. The run counts as successful only when the two match and both are above zero.
     */
    int iTotalImageCount = 0, iImageCount = 0;
    /**
     * Tables already reached in the current upload run, counting empty ones and the one being
     * uploaded. UploadDataParts ends the run when this equals the number of table names, so it
     * must be zeroed before each run.
     */
    int iTableCount = 0;
    /**
     * Rows whose ImageName values drive the image download: 1 tbl_azolla, 2 tbl_goatshed, 3
     * tbl_tracker_goatidentified, 4 tbl_feeder, 5 tbl_kglg, 6 tbl_tracker_wgrgtraining. Role 11
     * only ever fills 3 and 6.
     */
    ArrayList<HashMap<String, String>> images_data1 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data2 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data3 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data4 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data5 = new ArrayList<>();
    ArrayList<HashMap<String, String>> images_data6 = new ArrayList<>();

    /**
     * Image rows still flagged IsEdited = 1, loaded once in onCreate. UploadImage walks this list
     * by index. It is not reloaded after uploads, so the pending image count on screen comes from
     * setRecordsCountimage instead.
     */
    public ArrayList<HashMap<String, String>> tbl_ImageTracker = new ArrayList<>();
    /*---------------staff----------------------*/
    public static String[] TableNameStaff = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock",
            "tbl_tracker_goatgrowth", "tbl_tracker_goatidentified", "tbl_tracker_managementpractice",
            "tbl_tracker_vaccinedewormermed", "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance",
            "tbl_tracker_incomeproduction", "tbl_tracker_wgrgtraining",
            "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_tracker_staff", "tbl_wgrggoats","tbl_ps_quiz","tbl_tracker_ps_service_income","tbl_herbalmedicine","tbl_events","tbl_goatrearergoats","tbl_activityamount","tbl_medicineamount","tbl_notification","tbl_green_fodder","tbl_pgtracker_attendance","tbl_tracker_ps_service_income_village"};
    /**
     * Column lists handed to DataProvider.ImportDataInMyWay together with TableNameStaff and
     * matched by index. For example, index 28 (tbl_events) pairs with {user_id}, and index 32
     * (tbl_notification) pairs with three columns.
     */
    public static String[][] ConditionTableStaff = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"},
            {"MemberGUID", "CastrationGUID"}, {"MemberGUID", "DewormingGUID"},
            {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"},
            {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"},
            {"WGRGGUID", "MemberGUID"}, {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"}, {"MDGUID"}, {"MemberGUID", "FMGUID"},
            {"MemberGUID", "InsuranceGoatGUID"}, {"SGUID"}, {"MemberGUID", "WGRGGoatGUID"},{"QGUID"},{"SIGUID"},{"MemberGUID", "HMGUID"},{"user_id"},
            {"GGUID"},{"AGUID"},{"MGUID"},{"tbl_notification_id","id_tbl_users","notification_type"},{"MemberGUID", "GFGUID"},{"MemberGUID","PGAGUID"},{"SIGUID","SIVGUID"}};
    /*---------------SI----------------------*/
    public static String[] TableName = {"tbl_azolla", "tbl_breedimprovement", "tbl_castration",
            "tbl_deworming", "tbl_feeder", "tbl_goatshed", "tbl_kglg", "tbl_saltbricks",
            "tbl_vaccination", "tbl_tracker_community", "tbl_tracker_goatflock",
            "tbl_tracker_goatgrowth", "tbl_tracker_goatidentified", "tbl_tracker_managementpractice",
            "tbl_tracker_vaccinedewormermed", "mst_wgrg", "mst_goatrearer", "tbl_tracker_insurance",
            "tbl_tracker_incomeproduction", "tbl_tracker_wgrgtraining",
            "tbl_tracker_medicinedemand", "tbl_feedmixture", "tbl_insurancegoats",
            "tbl_wgrggoats","tbl_ps_quiz","tbl_tracker_ps_service_income","tbl_herbalmedicine","tbl_events","tbl_goatrearergoats","tbl_activityamount","tbl_medicineamount","tbl_notification","tbl_green_fodder","tbl_pgtracker_attendance","tbl_tracker_ps_service_income_village"};

    /**
     * Column lists for role 11, aligned by index with TableName. TableName has no
     * tbl_tracker_staff, so from index 23 onward each entry sits one position earlier than in
     * ConditionTableStaff; {MemberGUID, WGRGGoatGUID} is at 23 here and at 24 there.
     */
    public static String[][] ConditionTable = {{"MemberGUID", "AzollaGUID"}, {"MemberGUID", "BIGUID"},
            {"MemberGUID", "CastrationGUID"}, {"MemberGUID", "DewormingGUID"},
            {"MemberGUID", "FeederGUID"}, {"MemberGUID", "GoatShedGUID"}, {"MemberGUID", "KGLGGUID"},
            {"MemberGUID", "SBGUID"}, {"MemberGUID", "VGUID"}, {"CGUID"},
            {"MemberGUID", "GoatFlockGUID"}, {"MemberGUID", "GoatGrowthGUID"},
            {"MemberGUID", "GoatGUID"}, {"MemberGUID", "MPGUID"}, {"VDGUID"}, {"WGRGGUID"},
            {"WGRGGUID", "MemberGUID"}, {"MemberGUID", "InsuranceGUID"}, {"MemberGUID", "IPGUID"}, {"MemberGUID", "WGRGTGUID"}, {"MDGUID"}, {"MemberGUID", "FMGUID"},
            {"MemberGUID", "InsuranceGoatGUID"}, {"MemberGUID", "WGRGGoatGUID"},{"QGUID"},{"SIGUID"},{"MemberGUID", "HMGUID"},{"user_id"},{"GGUID"},{"AGUID"},{"MGUID"},{"tbl_notification_id","id_tbl_users","notification_type"},{"MemberGUID", "GFGUID"},{"MemberGUID","PGAGUID"},{"SIGUID","SIVGUID"}};

    /**
     * Master tables downloaded by DownloadMasterData. The whole list, which also names tbl_events,
     * is passed to ClearMasterData before import, and its order must match MasterCond.
     */
    public static String[] Master = {"mst_users", "mst_state", "mst_district", "mst_block", "mst_gp", "mst_village",
            "mst_common", "mst_socialcat", "mst_occupation", "mst_migrationtype",
            "mst_pashusakhi", "mst_education", "mst_do", "mst_hamlet", "mst_religion",
            "mst_fieldactivity", "mst_theme", "mst_activity_type", "mapping_ps_village",
            "mst_medicine","mst_form","mst_quiz_question","mst_quiz_answer","mst_quiz_question_set","mst_quiz_set","mst_activity","mst_service_rate","tblsamples_selected","uploaded_docs","tbl_events"};

    /**
     * Column lists for each Master table, matched by index. For example, mst_users pairs with
     * {id_tbl_users, Username, RoleID} and mst_common with {Flag, ID, LanguageID}.
     */
    public static String[][] MasterCond = {{"id_tbl_users", "Username", "RoleID"}, {"mst_state_id", "StateCode"},
            {"mst_district_id", "DistrictCode"}, {"mst_block_id", "BlockCode"}, {"mst_gp_id", "GPCode"},
            {"mst_village_id", "VillageCode", "BlockCode"}, {"Flag", "ID", "LanguageID"},
            {"mst_socialcat_id", "SocialcatCode"}, {"mst_occupation_id", "OccupationCode"},
            {"mst_migrationtype_id", "MigrationTypeCode"}, {"PSCode", "BlockCode"},
            {"mst_education_id", "EducationCode"}, {"mst_do_id", "DOCode"},
            {"mst_hamlet_id", "HamletCode", "VillageCode"}, {"mst_religion_id", "ReligionName"},
            {"mst_activity_id", "ID"}, {"mst_theme_id", "TypeID", "ID"}, {"mst_activity_type_id", "TypeID"},
            {"id_mapping_ps_village", "PSCode"}, {"mst_medicine_id", "ID", "MedicineName"},{"FormID", "LanguageID"},{"FormID", "QuestionID", "QuestionTypeID"},{"FormID", "AnswerID", "LanguageID"},{"FormID", "SetID", "QuestionID"},{"SetID", "LanguageID"},{"tbl_activity_id", "TypeID"},{"Id_servicerate", "ID"},{"Id", "activityTrackerID", "MemberGUID"},{"id_uploaded_docs", "BlockCode"},{"id_tbl_events", "user_id", "event_date"}};
    /**
     * One list of row maps per local table. GenerateJSON and setUploadArraylist refill these with
     * the rows pending upload and then place them into arrays in TableName or TableNameStaff
     * order.
     */
    public ArrayList<HashMap<String, String>> tblAzolla = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblBreedImprovement = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblCastration = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblDeworming = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblFeeder = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblGoatShed = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblKGLG = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblSaltBricks = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblVaccination = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerCommunity = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerGoatFlock = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerGoatGrowth = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerGoat = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerManagementPractice = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerStaff = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblTrackerVaccine = new ArrayList<>();
    public ArrayList<HashMap<String, String>> mstwgrg = new ArrayList<>();
    public ArrayList<HashMap<String, String>> mstgoatrearer = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblInsurance = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblIncomeproduction = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblWGRGTraining = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblMedicineDemand = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblfeedmixture = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblinsurancegoats = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tblwgrggoats = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_psquiz = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_service_income = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_service_income_village = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_herbalmed = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_events = new ArrayList<>();
    /**
     * All edited tbl_events rows with no assign_to filter. setUploadArraylist puts this list into
     * the role 11 array, while the staff array gets the filtered tbl_events list.
     */
    public ArrayList<HashMap<String, String>> tbl_eventsforps = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_goatrearergoats = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_activityamount = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_medicineamount = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_notification = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_green_fodder = new ArrayList<>();
    public ArrayList<HashMap<String, String>> tbl_pgtracker_attendance = new ArrayList<>();
    /**
     * Reset to 0 when an upload request fails at the transport level. Inside UploadDataParts, the
     * parameter with the same name hides this field.
     */
    long iValue = 0;
    /**
     * Pass number read back from the CurrentPass preference in DownloadPassCount1. The download
     * resumes at initialpass + 1.
     */
    int initialpass = 0;
    /**
     * Folder under external storage that holds the Images and JSONData subfolders used by image
     * sync and the JSON export.
     */
    String folder_main = "AKFDoc";
    /**
     * Number of tracker images in the current upload run whose local file was not found. Each one
     * lowers the number of successful uploads UploadImage waits for before it shows a summary.
     */
    int flagImageValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronization);
        setTitle(R.string.project_name);
        // The same preference file holds the login values read below. The LanguageID read from it
        // is applied by FillLanguage before any labels are set.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        apiInterface = APIClient.getAPIService();

        imgdownloadmaster = findViewById(R.id.imgdownloadmaster);
        imgdownload = findViewById(R.id.imgdownload);
        imgdownloadImage = findViewById(R.id.imgdownloadImage);
        imgupload = findViewById(R.id.imgupload);
        resources = findViewById(R.id.resources);

        tv_download_master = findViewById(R.id.tv_download_master);
        tv_download_data = findViewById(R.id.tv_download_data);
        tv_upload_data = findViewById(R.id.tv_upload_data);
        upload_detail = findViewById(R.id.upload_detail);
        download_details = findViewById(R.id.download_details);

        tv_count = findViewById(R.id.tv_count);

        btnclose = findViewById(R.id.btnclose);
        btngeneratejson = findViewById(R.id.btngeneratejson);
        tv_count_image = findViewById(R.id.tv_count_image);
        imguploadimage = findViewById(R.id.imguploadimage);
        sUsername = sharedPreferences.getString("Username", "");
        sPassword = sharedPreferences.getString("Password", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        iRoleID = sharedPreferences.getInt("RoleID", 0);
        // RoleID chooses the table lists used by every sync path. The branches test for 11, or for
        // 10 and 12, and the value is 0 when the preference is missing.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        foregroundService = new ForegroundServices();
        // Sets the locale and reloads the three sync captions. For a LanguageID other than 1 or 2,
        // the layout's own text stays.
        FillLanguage(iLanguageID);
        tbl_ImageTracker = dataProvider.getDynamicVal("Select * from tbl_ImageTracker where IsEdited = 1");




        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroing CurrentPass makes the next data download start again from pass 1 instead
                // of resuming an interrupted run.
                Validate.SaveSharepreferenceInt("CurrentPass", 0);
                // DOFlagSynch = 1 routes back to PSLocationActivity, and every other value returns
                // to the dashboard. onBackPressed follows the same rule.
                if (Validate.RetriveSharepreferenceInt("DOFlagSynch") == 1) {
                    Intent i = new Intent(SynchronizationActivity.this, PSLocationActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(SynchronizationActivity.this, DashboardNewActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        });
        btngeneratejson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenerateJSON();
            }
        });

        imgdownloadmaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Connectivity is checked on the main thread before the download thread is
                    // started. The message shown in the catch comes from errors raised while
                    // starting the download.
                    if (isNetworkconn()) {
                        DownloadMaster(sUsername, sPassword);
                    } else
                        Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
                } catch (Exception exception) {
                    Toast.makeText(SynchronizationActivity.this, exception.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isNetworkconn()) {
                        DownloadingData(sUsername, sPassword, sPSCode);
                    } else
                        Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
                } catch (Exception exception) {
                    Toast.makeText(SynchronizationActivity.this, exception.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgdownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iCount = 0;
                try {
                    if (isNetworkconn()) {
                        // Both counters are cleared before each run. Downloadfile only increments
                        // iImageCount, and the final check compares it with iTotalImageCount.
                        iTotalImageCount = 0;
                        iImageCount = 0;
                        int iCOW = 0, iAzolla = 0, iGoatH = 0, iFeeder = 0, WGRGT = 0, iKGLG = 0;
                        // Role 11 only counts identified goats and WGRG training rows, which
                        // matches the two lists DownloadImage fills for that role. The total set
                        // here is recomputed by DownloadImage from fresh queries.
                        if (iRoleID == 11) {
                            iCOW = dataProvider.getMaxRecord("select Count(*) from tbl_tracker_goatidentified where IsDeleted=0");
                            WGRGT = dataProvider.getMaxRecord("select Count(*) from tbl_tracker_wgrgtraining where IsDeleted=0");
                            iTotalImageCount = images_data3.size() + images_data6.size();
                        } else {
                            iAzolla = dataProvider.getMaxRecord("select Count(*) from tbl_azolla where IsDeleted=0");
                            iGoatH = dataProvider.getMaxRecord("select Count(*) from tbl_goatshed where IsDeleted=0");
                            iCOW = dataProvider.getMaxRecord("select Count(*) from tbl_tracker_goatidentified where IsDeleted=0");
                            iFeeder = dataProvider.getMaxRecord("select Count(*) from tbl_feeder where IsDeleted=0");
                            iKGLG = dataProvider.getMaxRecord("select Count(*) from tbl_kglg where IsDeleted=0");
                            WGRGT = dataProvider.getMaxRecord("select Count(*) from tbl_tracker_wgrgtraining where IsDeleted=0");
                        }

                        // A sum of 0 means none of the image-bearing tables has live rows yet, for
                        // example before the first data download, so the user is asked to download
                        // data first.
                        iCount = iAzolla + iGoatH + iCOW + iFeeder+ iKGLG + WGRGT;
                        if (iCount > 0) {
                            // The dialog opened here is closed by the result check that
                            // DownloadTableImages posts back to the UI thread.
                            progressDialog = ProgressDialog.show(SynchronizationActivity.this, "", getResources().getString(R.string.downloadingimage));
                            DownloadTableImages();
                        } else {
                            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.pleasedownloaddatafirst));
                        }
                    } else
                        Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
                } catch (Exception exception) {
                    Toast.makeText(SynchronizationActivity.this, exception.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        imgupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Upload starts only when at least one row is pending, using the same count
                    // shown on screen. Pending tbl_notification rows alone do not enable it,
                    // because the count skips that table.
                    int iCount = getRecordsCount();
                    if (iCount > 0) {
                        if (isNetworkconn()) {
                            // iTableCount must be zero before UploadingData, because
                            // UploadDataParts detects the end of the run by comparing it with the
                            // table count. setUploadArraylist must run first so that the per-table
                            // arrays exist.
                            iTableCount = 0;
                            setUploadArraylist();
                            UploadingData();
                        } else
                            Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
                    } else {
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.NoRecordforUpload));

                    }
                } catch (Exception exception) {
                    Toast.makeText(SynchronizationActivity.this, exception.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        imguploadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Images are sent only once no data rows are pending, so the data upload has
                    // to finish first.
                    int iCount = getRecordsCount();
                    if (iCount == 0) {
                        int iCountImage = getRecordsCountimage();
                        if (iCountImage > 0) {
                            if (isNetworkconn()) {
                                // Cleared so that missing files from an earlier run do not lower
                                // the number of uploads this run waits for.
                                flagImageValue=0;
                                UploadingImageData();
                            } else
                                Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
                        } else {
                            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.NoRecordforUpload));

                        }
                    } else {
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploaddatafirst));
                    }
                } catch (Exception exception) {
                    Toast.makeText(SynchronizationActivity.this, exception.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        resources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SynchronizationActivity.this, ResourcesActivity.class);
                finish();
                startActivity(i);
            }
        });
        // The JSON export button is hidden when DOFlagSynch is 1. The options menu is suppressed
        // on the same flag.
        if (Validate.RetriveSharepreferenceInt("DOFlagSynch") == 1) {
            btngeneratejson.setVisibility(View.INVISIBLE);
        } else {
            btngeneratejson.setVisibility(View.VISIBLE);
        }
        // Fills both pending-record labels when the screen opens.
        setRecords();
        setRecordsCountimage();
    }

    /**
     * Counts tracker rows still marked IsEdited = 1. These are the same rows onCreate loaded into
     * tbl_ImageTracker.
     */
    private int getRecordsCountimage() {
        int iCount = 0;

        iCount = dataProvider.getMaxRecord("Select count(*) from tbl_ImageTracker where IsEdited = 1");
        return iCount;
    }

    /**
     * Shows the pending image count. It is called when an image run ends, so the label reflects
     * the rows that successful uploads cleared.
     */
    private void setRecordsCountimage() {
        int iCount1 = 0;
        iCount1 = dataProvider.getMaxRecord("Select count(*) from tbl_ImageTracker where IsEdited = 1");
        tv_count_image.setText(getResources().getString(R.string.recordslefttoupload) + ": " + String.valueOf(iCount1));
    }

    /**
     * Sums pending rows across the role's table list, writes the total to tv_count and returns it.
     * UploadSingleData calls it before each row, so the progress message counts down as
     * UpdateTable clears IsEdited.
     */
    private int setRecords() {
        int iCount = 0, iCount1 = 0;
        String[] tablename;
        if (iRoleID == 11) {
            tablename = TableName;
        } else {
            tablename = TableNameStaff;
        }
        for (int i = 0; i < tablename.length; i++) {
            String sql = "";
            // tbl_events counts every edited row, with no upload or delete flags checked.
            if(tablename[i].equalsIgnoreCase("tbl_events")){
                sql="Select count(*) from " + tablename[i] + " where IsEdited = 1";
            }else if(tablename[i].equalsIgnoreCase("tbl_notification")){
                // notifications are not counted as pending records
                continue;
            } else {
                // The UNION ALL keeps two groups: edited rows that were uploaded and later
                // deleted, and edited rows that are not deleted whatever their upload state. An
                // edited row with IsUploaded = 0 and IsDeleted = 1 falls in neither group and is
                // not counted. Example: rows with (IsEdited, IsUploaded, IsDeleted) of (1,1,1),
                // (1,0,0) and (1,0,1) give a count of 2.
                sql="select Count(*) from (Select * from " + tablename[i] + " where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from " + tablename[i] + " where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0)";
            }
            iCount1 = dataProvider.getMaxRecord(sql);
            iCount = iCount + iCount1;
        }
        tv_count.setText(getResources().getString(R.string.recordslefttoupload) + ": " + String.valueOf(iCount));
        return iCount;
    }

    /**
     * Same count as setRecords but without touching the label. Both upload buttons use it as their
     * gate.
     */
    private int getRecordsCount() {
        int iCount = 0, iCount1 = 0;
        String[] tablename;
        if (iRoleID == 11) {
            tablename = TableName;
        } else {
            tablename = TableNameStaff;
        }
        for (int i = 0; i < tablename.length; i++) {
            String sql = "";
            if(tablename[i].equalsIgnoreCase("tbl_events")){
                sql="Select count(*) from " + tablename[i] + " where IsEdited = 1";
            }else if(tablename[i].equalsIgnoreCase("tbl_notification")){
                // notifications are not counted as pending records
                continue;
            } else {
                sql="select Count(*) from (Select * from " + tablename[i] + " where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from " + tablename[i] + " where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0)";
            }
            iCount1 = dataProvider.getMaxRecord(sql);
            iCount = iCount + iCount1;
        }
        return iCount;
    }

    /**
     * Resets the success counter and starts the chain at row 0. The dialog stays up until
     * UploadImage or UploadAsyncImage.onPostExecute decides the run is over, or until a failure
     * dismisses it.
     */
    public void UploadingImageData() {
        if (validate.isNetworkconn()) {
            progressDialog = ProgressDialog.show(SynchronizationActivity.this, "", getResources().getString(R.string.uploadingimage));
            iUploadValueImage = 0;
            UploadImage(0);
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.No_network_access));
        }
    }
    /**
     * Starts the upload task for row i, then checks whether the run has ended. Each successful
     * response calls back here with i + 1, and a missing file does the same from the task's worker
     * thread, so rows are handled strictly one after another.
     */
    private void UploadImage(int i) {
        if (tbl_ImageTracker != null && tbl_ImageTracker.size() > 0) {
            if (i < tbl_ImageTracker.size()) {
                UploadAsyncImage uploadAsync = new UploadAsyncImage(i, tbl_ImageTracker.get(i).get("ImageName"), "Image");
                uploadAsync.execute();
            }
            // iFinalCount is how many uploads can succeed once missing files are excluded.
            // iPending is how many rows are not uploaded, missing ones included. Example: 5 rows
            // with 1 missing file and 4 uploaded give iFinalCount 4 and iPending 1.
            int iFinalCount = tbl_ImageTracker.size() - flagImageValue;
            int iPending = tbl_ImageTracker.size() - iUploadValueImage;
            // Full success means every row was uploaded and no file was missing.
            if (iUploadValueImage == tbl_ImageTracker.size() && flagImageValue == 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    setRecordsCountimage();
                    Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploadingimgsuccessful));
                }
            } else if (iFinalCount == iUploadValueImage && Looper.myLooper() == Looper.getMainLooper()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    setRecordsCountimage();
                    // The English message puts Out_of first. The other language builds the same
                    // counts in a different order around an inline literal and repeats the images
                    // label after the pending count.
                    if(iLanguageID==1){
                        Validate.CustomAlertSave(SynchronizationActivity.this, "" + getResources().getString(R.string.Out_of) +" "+ tbl_ImageTracker.size() +" "+ getResources().getString(R.string.images)+" "+ iUploadValueImage +" "+ getResources().getString(R.string.images) +" "+getResources().getString(R.string.are_uploaded)+" "+ iPending +" "+ getResources().getString(R.string.your_upload_pendingfile) + " "+ getResources().getString(R.string.your_upload_file));
                    }else {
                        Validate.CustomAlertSave(SynchronizationActivity.this, " " + tbl_ImageTracker.size() + " " + getResources().getString(R.string.images) + " में से " + iUploadValueImage + " " + getResources().getString(R.string.images) + " " + getResources().getString(R.string.are_uploaded) + " " + iPending + " " + getResources().getString(R.string.images) + " " + getResources().getString(R.string.your_upload_pendingfile) + " " + getResources().getString(R.string.your_upload_file));
                    }
                }
            }
        }
    }

    /**
     * Entry point of the data upload chain. setUploadArraylist and the iTableCount reset must
     * already have run.
     */
    public void UploadingData() {
        if (validate.isNetworkconn()) {
            progressDialog = ProgressDialog.show(SynchronizationActivity.this, "", getResources().getString(R.string.uploadingdata));
            UploadDataParts(0);
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.No_network_access));
        }
    }

    /**
     * Collects pending rows with the same filters the upload uses and writes them as one JSON
     * object, with one array per table name, into AKFDoc/JSONData through Validate.SaveJsonData,
     * passing PSCode along. Unlike setUploadArraylist, it reads events without the assign_to
     * filter for every role.
     */
    private void GenerateJSON() {
        String sResult = "";
        JSONObject jsonObject = new JSONObject();


        // Each query uses the pending-row filter described in setRecords.
        tblAzolla = dataProvider.getDynamicVal("Select * from tbl_azolla where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_azolla where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblBreedImprovement = dataProvider.getDynamicVal("Select * from tbl_breedimprovement where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_breedimprovement where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblCastration = dataProvider.getDynamicVal("Select * from tbl_castration where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_castration where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblDeworming = dataProvider.getDynamicVal("Select * from tbl_deworming where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_deworming where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblFeeder = dataProvider.getDynamicVal("Select * from tbl_feeder where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_feeder where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblGoatShed = dataProvider.getDynamicVal("Select * from tbl_goatshed where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_goatshed where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblKGLG = dataProvider.getDynamicVal("Select * from tbl_kglg where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_kglg where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblSaltBricks = dataProvider.getDynamicVal("Select * from tbl_saltbricks where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_saltbricks where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblVaccination = dataProvider.getDynamicVal("Select * from tbl_vaccination where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_vaccination where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerCommunity = dataProvider.getDynamicVal("Select * from tbl_tracker_community where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_community where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerGoatFlock = dataProvider.getDynamicVal("Select * from tbl_tracker_goatflock where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatflock where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerGoatGrowth = dataProvider.getDynamicVal("Select * from tbl_tracker_goatgrowth where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatgrowth where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerGoat = dataProvider.getDynamicVal("Select * from tbl_tracker_goatidentified where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatidentified where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerManagementPractice = dataProvider.getDynamicVal("Select * from tbl_tracker_managementpractice where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_managementpractice where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerStaff = dataProvider.getDynamicVal("Select * from tbl_tracker_staff where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_staff where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblTrackerVaccine = dataProvider.getDynamicVal("Select * from tbl_tracker_vaccinedewormermed where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_vaccinedewormermed where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        mstwgrg = dataProvider.getDynamicVal("Select * from mst_wgrg where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from mst_wgrg where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        mstgoatrearer = dataProvider.getDynamicVal("Select * from mst_goatrearer where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from mst_goatrearer where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblInsurance = dataProvider.getDynamicVal("Select * from tbl_tracker_insurance where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_insurance where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblIncomeproduction = dataProvider.getDynamicVal("Select * from tbl_tracker_incomeproduction where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_incomeproduction where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblWGRGTraining = dataProvider.getDynamicVal("Select * from tbl_tracker_wgrgtraining where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_wgrgtraining where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblMedicineDemand = dataProvider.getDynamicVal("Select * from tbl_tracker_medicinedemand where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_medicinedemand where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblfeedmixture = dataProvider.getDynamicVal("Select * from tbl_feedmixture where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_feedmixture where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblinsurancegoats = dataProvider.getDynamicVal("Select * from tbl_insurancegoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_insurancegoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tblwgrggoats = dataProvider.getDynamicVal("Select * from tbl_wgrggoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_wgrggoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_psquiz = dataProvider.getDynamicVal("Select * from tbl_ps_quiz where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_ps_quiz where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_service_income = dataProvider.getDynamicVal("Select * from tbl_tracker_ps_service_income where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_ps_service_income where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_service_income_village = dataProvider.getDynamicVal("Select * from tbl_tracker_ps_service_income_village where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_ps_service_income_village where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_herbalmed = dataProvider.getDynamicVal("Select * from tbl_herbalmedicine where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_herbalmedicine where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_events = dataProvider.getDynamicVal("Select * from tbl_events where IsEdited =1");
        tbl_goatrearergoats = dataProvider.getDynamicVal("Select * from tbl_goatrearergoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_goatrearergoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_activityamount = dataProvider.getDynamicVal("Select * from tbl_activityamount where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_activityamount where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_medicineamount = dataProvider.getDynamicVal("Select * from tbl_medicineamount where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_medicineamount where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        // tbl_notification uses snake_case flag columns, so its filter is is_edited instead of
        // IsEdited.
        tbl_notification = dataProvider.getDynamicVal("Select * from tbl_notification where is_edited=1");
        tbl_green_fodder = dataProvider.getDynamicVal("Select * from tbl_green_fodder where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_green_fodder where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
        tbl_pgtracker_attendance = dataProvider.getDynamicVal("Select * from tbl_pgtracker_attendance where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_pgtracker_attendance where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");


        // Both arrays must follow the order of TableName and TableNameStaff, because ReturnJson
        // pairs them by index. Only the staff array carries tblTrackerStaff, at index 23.
        ArrayList[] arrayList={tblAzolla,tblBreedImprovement,tblCastration,tblDeworming,tblFeeder,tblGoatShed,tblKGLG,tblSaltBricks,tblVaccination,tblTrackerCommunity,tblTrackerGoatFlock,tblTrackerGoatGrowth,tblTrackerGoat,tblTrackerManagementPractice,tblTrackerVaccine,mstwgrg,mstgoatrearer,tblInsurance,tblIncomeproduction,tblWGRGTraining,tblMedicineDemand,tblfeedmixture,tblinsurancegoats,tblwgrggoats,tbl_psquiz,tbl_service_income,tbl_herbalmed,tbl_events,tbl_goatrearergoats,tbl_activityamount,tbl_medicineamount,tbl_notification,tbl_green_fodder,tbl_pgtracker_attendance,tbl_service_income_village};
        ArrayList[] arrayListStaff={tblAzolla,tblBreedImprovement,tblCastration,tblDeworming,tblFeeder,tblGoatShed,tblKGLG,tblSaltBricks,tblVaccination,tblTrackerCommunity,tblTrackerGoatFlock,tblTrackerGoatGrowth,tblTrackerGoat,tblTrackerManagementPractice,tblTrackerVaccine,mstwgrg,mstgoatrearer,tblInsurance,tblIncomeproduction,tblWGRGTraining,tblMedicineDemand,tblfeedmixture,tblinsurancegoats,tblTrackerStaff,tblwgrggoats,tbl_psquiz,tbl_service_income,tbl_herbalmed,tbl_events,tbl_goatrearergoats,tbl_activityamount,tbl_medicineamount,tbl_notification,tbl_green_fodder,tbl_pgtracker_attendance,tbl_service_income_village};
        // A role other than 10, 11 or 12 builds no JSON, and sResult is passed to SaveJsonData as
        // it was initialised.
        if (iRoleID == 10 || iRoleID == 12) {
            sResult = ReturnJson(arrayListStaff, TableNameStaff, jsonObject);
        } else if (iRoleID == 11) {
            sResult = ReturnJson(arrayList, TableName, jsonObject);
        }
        // The export folder is created on demand under external storage.
        File Folder = new File(Environment.getExternalStorageDirectory().toString()+"/"+folder_main, "JSONData");
        if(!Folder.exists()) {
            Folder.mkdirs();
        }
        String folderPath = Folder.getPath() + File.separator;

        // SaveJsonData returning 1 shows the file-created toast. Any other value shows the failure
        // toast.
        int iStatus=validate.SaveJsonData(sResult, folderPath, sPSCode);
        if(iStatus==1){
            Toast.makeText(this, R.string.datafilecreated, Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this, R.string.datafilenotcreated, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both items share item id 1 and differ only by order (1 and 2), which is why
     * onOptionsItemSelected switches on getOrder. Returning false when DOFlagSynch is 1 keeps the
     * menu from being shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(0, 1, 1, R.string.dashboard)
                .setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(1, 1, 2, R.string.location)
                .setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (Validate.RetriveSharepreferenceInt("DOFlagSynch") == 1) {
            return false;
        } else {
            return true;
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 the location screen. Any other item is still
        // reported as handled.
        int i = item.getOrder();
        Intent intent = null;
        switch (i) {
            case 1:
                intent = new Intent(SynchronizationActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(SynchronizationActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Only 1 (English) and 2 (Hindi) are acted on: the id is saved back to preferences, Validate
     * switches the locale, and the captions are reloaded. Other values leave the locale and labels
     * unchanged.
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
     * Applies a locale at most once per activity instance, guarded by iLValue, and stores it in
     * CommonPrefs. An empty code returns before updateText runs. Later calls skip straight to
     * updateText.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();

    }

    /**
     * Reloads the three captions from resources so they pick up the locale that was just set.
     */
    public void updateText() {
        tv_download_master.setText(getResources().getString(R.string.download_master_data));
        tv_download_data.setText(getResources().getString(R.string.downloaddata));
        tv_upload_data.setText(getResources().getString(R.string.uploaddata));
    }

    /**
     * Stores the language code under Language in the CommonPrefs file, which is separate from the
     * AKFSharedPreference file that holds LanguageID.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }


    /**
     * Shows the progress dialog and runs DownloadMasterData on a new thread. That method only
     * enqueues a Retrofit call, so the thread ends at once and the callback closes the dialog. The
     * catch here only covers errors raised while enqueuing.
     */
    public void DownloadMaster(final String sUser, final String sPass) {
        if (validate.isNetworkconn()) {
            progressDialog = ProgressDialog.show(SynchronizationActivity.this, "",
                    getResources().getString(R.string.downloadingmaster));
            Thread t = new Thread() {
                public void run() {
                    try {
                        DownloadMasterData(sUser, sPass);
                    } catch (Exception e) {
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
            Toast.makeText(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests every Master table in one call. On success, the local master tables are cleared and
     * the response is imported with MasterCond. A non-success reply shows its HTTP code with a
     * 404, 500 or generic message. On a transport failure, the dialog closes without a message.
     */
    public void DownloadMasterData(String sUserName, String sPassword) {
        apiInterface.getMastersJSON(Config.BASE_URL_DOWNLOAD_MASTER, sUserName, sPassword, VersionNo).enqueue(new Callback<JsonObject>() {
            JSONObject jsonObject1;

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    jsonObject1 = null;
                    try {
                        // The Gson JsonObject body is converted to text and parsed again into
                        // org.json, which is the type DataProvider's import takes.
                        jsonObject1 = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        e.printStackTrace();
                    }
                    try {
                        Log.i(TAG1, "JsonObject: " + jsonObject1);
                        // ClearMasterData receives the whole Master list before the response is
                        // imported into the same tables with their MasterCond column lists.
                        dataProvider.ClearMasterData(Master);
                        dataProvider.ImportDataInMyWay(jsonObject1, Master, MasterCond);
                        iDataDownloadMaster = 1;
                        progressDialog.dismiss();
                        // The flag was set to 1 just above, so this path shows the
                        // download-complete alert.
                        if (iDataDownloadMaster == 1) {
                            Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_download));
                        } else if (iDataDownloadMaster == 2) {
                        } else {
                            Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        iDataDownloadMaster = 0;
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                    }
                } else {
                    iDataDownloadMaster = 0;
                    progressDialog.dismiss();
                    // 404 and 500 get their own messages, and every other non-success code uses
                    // the generic one. Each message is prefixed with the numeric code.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.NotFound), Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.ServerBroken), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.UnkownError), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Blocking alternative to DownloadMasterData built on Apache HttpClient. It posts username,
     * password and VersionNo as a URL-encoded form, and because execute waits for the reply it
     * must not run on the main thread. A reply containing the outdated-version text sets the flag
     * to 2 and shows that text. Otherwise the master tables are cleared and the reply is imported
     * with ImportMasterInMyWay, which takes no condition columns.
     */
    public void importRestMaster(String sUserName, String sPassword) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(
                "https://api-host.example/api/download_masters");
        // The capacity of 2 is only a starting size; the list grows to hold the third pair.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("username", sUserName));
        nameValuePairs.add(new BasicNameValuePair("password", sPassword));
        nameValuePairs.add(new BasicNameValuePair("VersionNo", VersionNo));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Making HTTP Request
        try {
            HttpResponse response = httpClient.execute(httpPost);
            String responseText = EntityUtils.toString(response.getEntity());
            JSONObject jsonObject1 = null;

            String sStatus = responseText.toString();
            // The outdated-version check runs on the raw text before any JSON parsing, because
            // that reply is shown as text rather than parsed.
            if (sStatus.contains("Your version is outdated")) {
                iDataDownloadMaster = 2;
                Validate.CustomAlertSave(SynchronizationActivity.this, responseText.toString());
            } else {
                try {
                    jsonObject1 = new JSONObject(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                try {

                    Log.i(TAG1, "JsonObject: " + jsonObject1);
                    dataProvider.ClearMasterData(Master);
                    dataProvider.ImportMasterInMyWay(jsonObject1, Master);
                    iDataDownloadMaster = 1;
                } catch (Exception e) {
                    Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                }
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the data download. It shows the dialog and, from a new thread, asks the server how
     * many passes the data is split into; DownloadPassCount1 then chains DownloadData one pass at
     * a time.
     */
    public void DownloadingData(final String sUserName, final String sPassword, final String sPSCode) {
        module = 1;
        if (validate.isNetworkconn()) {
            progressDialog = ProgressDialog.show(SynchronizationActivity.this, "",
                    getResources().getString(R.string.downloadingdata));
            Thread t = new Thread() {
                public void run() {
                    try {
                        DownloadPassCount1(sUserName, sPassword, sPSCode);
                    } catch (Exception e) {
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.No_network_access));
        }

    }

    /**
     * Reads the pass count from the reply's data field, saves it as MaxPasscount, and resumes
     * after the last pass saved in CurrentPass. Example: with 5 passes and CurrentPass 2, pass 3
     * is requested; with CurrentPass 0, pass 1 is requested. When CurrentPass is already at or
     * above the count, no pass is requested.
     */
    public void DownloadPassCount1(String sUserName, String sPassword, String sPSCode) {
        iDataDownload = 0;
        apiInterface.getPassJSON(Config.BASE_URL_DOWNLOAD_PASS, sUserName, sPassword, sPSCode, VersionNo).enqueue(new Callback<JsonObject>() {
            JSONObject jsonObject1;

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        try {
                            jsonObject1 = new JSONObject(response.body().toString());
                            String sStatus = jsonObject1.getString("data");
                            // An outdated-version reply sets iDataDownload to 2 and shows the
                            // whole body instead of a count.
                            if (sStatus.contains("Your version is outdated")) {
                                iDataDownload = 2;
                                Validate.CustomAlertSave(SynchronizationActivity.this, response.body().toString());
                            } else {
                                if (jsonObject1.getString("data") != null && jsonObject1.getString("data").length() > 0) {
                                    // The data text is turned into the pass count by
                                    // Validate.returnIntegerValue before it is stored and
                                    // compared.
                                    int iPassCount = Validate.returnIntegerValue(jsonObject1.getString("data"));
                                    if (isNetworkconn()) {
                                        Validate.SaveSharepreferenceInt("MaxPasscount", iPassCount);
                                        try {
                                            initialpass = Validate.RetriveSharepreferenceInt("CurrentPass");
                                            if (initialpass > 0) {
                                                initialpass = Validate.RetriveSharepreferenceInt("CurrentPass");
                                            } else {
                                                initialpass = 0;
                                            }
                                            // Passes are numbered from 1 and sent as strings,
                                            // hence the + 1 and the string concatenation.
                                            if (initialpass < iPassCount) {
                                                DownloadData(sUserName, sPassword, "" + (initialpass + 1), sPSCode, iPassCount);
                                            }
                                        } catch (Exception e) {
                                            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    } else {
                                        validate.CustomAlertSave(SynchronizationActivity.this, getString(R.string.nonetworkaccess));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                            progressDialog.dismiss();
                            e.printStackTrace();

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.NotFound), Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.ServerBroken), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.UnkownError), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                } catch (Exception e) {
                    Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Imports one pass, then requests the next from its own callback until sPass equals
     * iPassCount. Example with 3 passes: pass 1 is imported and CurrentPass becomes 1; pass 2 is
     * imported and CurrentPass becomes 2; pass 3 matches the count, so CurrentPass is reset to 0
     * and the success alert shows. Saving CurrentPass after each pass lets a later download resume
     * after an interrupted one.
     */
    public void DownloadData(String sUserName, String sPassword, String sPass, String sPSCode, int iPassCount) {
        iDataDownload = 0;
        apiInterface.getDownloadDataJSON(Config.BASE_URL_DOWNLOAD_DATA, sUserName, sPassword, sPass, sPSCode, VersionNo).enqueue(new Callback<JsonObject>() {
            JSONObject jsonObject1;

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {

                        Log.i(TAG1, "JsonObject: " + jsonObject1);

                        // The role picks the table list and column lists, the same split the
                        // upload uses. Any other role imports nothing here but still advances
                        // through the passes.
                        if (iRoleID == 10 || iRoleID == 12) {
                            dataProvider.ImportDataInMyWay(jsonObject1, TableNameStaff, ConditionTableStaff);
                        } else if (iRoleID == 11) {
                            dataProvider.ImportDataInMyWay(jsonObject1, TableName, ConditionTable);
                        }
                        if (validate.returnIntegerValue(sPass) == iPassCount) {
                            iDataDownload = 1;
                            Validate.SaveSharepreferenceInt("CurrentPass", 0);
                            progressDialog.dismiss();
                            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_download));
                        } else {
                            Validate.SaveSharepreferenceInt("CurrentPass", validate.returnIntegerValue(sPass));
                            DownloadData(sUserName, sPassword, "" + (validate.returnIntegerValue(sPass) + 1), sPSCode, iPassCount);
                        }

                        // Only the final pass refreshes the pending counters and stamps the
                        // last-download time. Earlier passes have already handed off to the next
                        // request above.
                        if (iDataDownload == 1) {
                            setRecords();
                            setRecordsCountimage();
                            download_details.setTextColor(getResources().getColor(R.color.colorPrimaryGreen));
                            download_details.setText(getResources().getString(R.string.lastdownloadedon) + ": " + validate.getDate());
                        }

                    } catch (Exception e) {
                        Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.NotFound), Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.ServerBroken), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.UnkownError), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.cancel();
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Marks one row as synced, using the column and value the server echoed back. tbl_notification
     * uses is_uploaded and is_edited; other tables use IsUploaded and IsEdited. Single quotes in
     * the value are doubled, so O'Neil becomes 'O''Neil'. Table and column names go into the SQL
     * as they are.
     */
    public void UpdateTable(String sTableName, String sColumn, String sValue) {
        String sql = "";
        sql = "Update " + sTableName + " set " + (sTableName.equals("tbl_notification") ? "is_uploaded=1,is_edited=0" : "IsUploaded=1,IsEdited=0") + " where " + sColumn + " = '" + sValue.replace("'", "''") + "'";
        dataProvider.executeSql(sql);
    }

    /**
     * Builds one JSON object with a key per table name, each holding that table's rows as an
     * array; an empty list still yields an empty array. RetData is read at the same index as name,
     * so it needs at least as many entries in the same order. A table whose conversion throws is
     * logged and left out while the rest continue. The object passed in is filled and also
     * returned as text.
     */
    public String ReturnJson(ArrayList[] RetData, String[] name, JSONObject jSONObject) {
        for (int iTable = 0; iTable < name.length; iTable++) {
            try {
                if (RetData[iTable].size() > 0) {
                    // Gson turns the list of string maps into JSON text, which is parsed again so
                    // that org.json can nest it as an array.
                    String data = new Gson().toJson(RetData[iTable]);
                    JSONArray jsonArray = new JSONArray(data);
                    jSONObject.put(name[iTable], jsonArray);
                } else {
                    JSONArray jsonArray = new JSONArray();
                    jSONObject.put(name[iTable], jsonArray);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jSONObject.toString();
    }

    /**
     * Wraps a single row in a one-element list so that an upload request has the same shape as an
     * export entry: the table name mapped to an array of row objects, such as
     * {"tbl_azolla":[{...}]}.
     */
    public JSONObject ReturnJsonObject2(HashMap<String, String> RetData, String TableName) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        arrayList.add(RetData);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = null;

            if (arrayList.size() > 0) {
                String data = new Gson().toJson(arrayList);
                jsonArray = new JSONArray(data);
                jsonObject.put(TableName, jsonArray);
            } else {
                jsonArray = new JSONArray();
                jsonObject.put(TableName, jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Moves the upload to the next table that has rows, starting at index iValue. Every table
     * reached, empty or not, adds one to iTableCount. The first non-empty table is handed to
     * UploadSingle and the scan stops until UploadSingleData calls back with the following index.
     * Example: with tables 0 and 1 empty and table 2 holding rows, iTableCount becomes 3 while
     * table 2 uploads.
     */
    public void UploadDataParts(final int iValue) {
        if (validate.isNetworkconn()) {
            if (iRoleID == 10 || iRoleID == 12) {
                for (int iTable = iValue; iTable < TableNameStaff.length; iTable++) {
                    if (ArrayListNameStaff[iTable] != null && ArrayListNameStaff[iTable].size() > 0) {
                        iTableCount++;
                        UploadSingle(iTable);
                        break;
                    } else {
                        iTableCount++;
                        iUploadValue = iTable;
                    }
                }
                if (iTableCount == TableNameStaff.length) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Refreshes the pending-count label once the run is over, after
                        // UpdateTable has cleared the flags of acknowledged rows.
                        setRecords();
                        upload_detail.setTextColor(getResources().getColor(R.color.colorPrimaryGreen));
                        upload_detail.setText(getResources().getString(R.string.lastuploadedon) + ": " + validate.getDate());
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploadingsuccessful));
                    }
                }
            } else if (iRoleID == 11) {
                for (int iTable = iValue; iTable < TableName.length; iTable++) {
                    if (ArrayListName[iTable] != null && ArrayListName[iTable].size() > 0) {
                        iTableCount++;
                        UploadSingle(iTable);
                        break;
                    } else {
                        iTableCount++;
                        iUploadValue = iTable;
                    }
                }
                if (iTableCount == TableName.length) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        setRecords();
                        upload_detail.setTextColor(getResources().getColor(R.color.colorPrimaryGreen));
                        upload_detail.setText(getResources().getString(R.string.lastuploadedon) + ": " + validate.getDate());
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploadingsuccessful));
                    }
                }
            }
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
        }
    }

    /**
     * Records which table is being uploaded and starts at its first row. UploadSingleData and the
     * UploadAsync callbacks read iLoop_global to continue.
     */
    private void UploadSingle(int iLoop) {
        iLoop_global = iLoop;
        UploadSingleData(0);
    }

    /**
     * Sends row i of the current table or, once i equals the row count, moves on to the next
     * table. It is first called with 0 and then from each successful UploadAsync response with the
     * next index, so only one row request is in flight at a time. The progress message is rebuilt
     * from a fresh pending count on every call.
     */
    private void UploadSingleData(int i) {
        int RecordCount = setRecords();
        String sData = getResources().getString(R.string.uploadingdata) + getResources().getString(R.string.recordslefttoupload) + ":" + String.valueOf(RecordCount);
        progressDialog.setMessage(sData);
        if (iRoleID == 10 || iRoleID == 12) {
            // Staff roles read ArrayListNameStaff and TableNameStaff at the same index. Role 11
            // below reads ArrayListName and TableName.
            if (i < ArrayListNameStaff[iLoop_global].size()) {
                UploadAsync uploadAsync = new UploadAsync(i, TableNameStaff[iLoop_global], ArrayListNameStaff[iLoop_global].get(i));
                uploadAsync.execute();
            }
            // Reached from the response to the table's last row; UploadDataParts then continues
            // scanning from the following table.
            if (i == ArrayListNameStaff[iLoop_global].size()) {
                UploadDataParts(iLoop_global + 1);
            }
        } else if (iRoleID == 11) {
            if (i < ArrayListName[iLoop_global].size()) {
                UploadAsync uploadAsync = new UploadAsync(i, TableName[iLoop_global], ArrayListName[iLoop_global].get(i));
                uploadAsync.execute();
            }
            if (i == ArrayListName[iLoop_global].size()) {
                UploadDataParts(iLoop_global + 1);

            }
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected. A
     * null active network means offline.
     */
    private boolean isNetworkconn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends one row of one table. doInBackground only enqueues the Retrofit call, so the task
     * finishes at once and the work continues in the callback. The callback marks the rows the
     * server acknowledges and then calls UploadSingleData with the next row index.
     */
    private class UploadAsync extends AsyncTask<String, String, String> {
        int iLoop = 0;
        String sTableName = "";
        public HashMap<String, String> tbldata = new HashMap<String, String>();

        public UploadAsync(int iLoop, String tablename, HashMap<String, String> tbldata) {
            this.iLoop = iLoop;
            this.sTableName = tablename;
            this.tbldata = tbldata;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }

        @Override
        protected String doInBackground(String... params) {
            // Payload shape is the table name mapped to a one-row array, built by
            // ReturnJsonObject2.
            JSONObject jUploadData = ReturnJsonObject2(tbldata, sTableName);
            apiInterface.UploadDataJSON(Config.BASE_URL_UPLOAD_DATA, sUsername, sPassword, VersionNo, jUploadData).enqueue(new Callback<JsonObject>() {
                JSONObject jsonObject1;

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            jsonObject1 = new JSONObject(response.body().toString());
                            // The reply must hold an array under the same table name, where each
                            // element's first key names the column and its value selects the row.
                            // Example: {"tbl_azolla":[{"AzollaGUID":"a1"}]} marks the tbl_azolla
                            // row whose AzollaGUID is a1 as uploaded. A missing array throws and
                            // ends the run with a failure alert.
                            JSONArray jsonArray = jsonObject1.getJSONArray(sTableName);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataobj = jsonArray.getJSONObject(i);
                                String key = dataobj.keys().next();
                                String value = dataobj.getString(key);
                                UpdateTable(sTableName, key, value);

                                Log.i("Info", "Key: " + key + ", value: " + dataobj.getString(key));
                            }
                            // The chain continues with the next row even when the reply array is
                            // empty. In that case the row stays pending and is counted again next
                            // time.
                            UploadSingleData(iLoop + 1);
                            iDataUpload = 1;

                        } catch (JSONException e) {
                            // A parse error stops the chain: the dialog closes and no further rows
                            // or tables are sent in this run.
                            progressDialog.dismiss();
                            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploadingfailed));
                            e.printStackTrace();
                        }

                    } else {
                        // Any HTTP error also ends the chain and shows the status code.
                        progressDialog.dismiss();
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.NotFound), Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.ServerBroken), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.UnkownError), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure closes the dialog without a message, and the remaining
                    // rows stay pending.
                    call.cancel();
                    iValue = 0;
                    progressDialog.dismiss();
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
/**
 * Uploads one image file from AKFDoc/Images as multipart form data, with desc sent as a plain-text
 * part. A missing file is counted in flagImageValue and skipped, while an accepted upload clears
 * the tracker row's flags and advances to the next row. onPostExecute runs as soon as
 * doInBackground returns, before the server replies, and reports the end of a run only when some
 * file was missing.
 */
public class UploadAsyncImage extends AsyncTask<String, String, String> {
    int iLoop = 0;
    String sImageName = "";
    String desc = "";
    public ArrayList<HashMap<String, String>> tbldata = new ArrayList<>();

    public UploadAsyncImage(int iLoop, String sImageName, String desc) {
        this.sImageName = sImageName;
        this.desc = desc;
        this.iLoop = iLoop;
    }

    @Override
    protected void onPostExecute(String file_url) {
        super.onPostExecute(file_url);
        // Same end-of-run test as UploadImage, limited to runs with at least one missing file. It
        // covers the case where the final row was a missing file: its follow-up UploadImage call
        // ran on the worker thread and so skipped the main-looper branch.
        int iFinalCount = tbl_ImageTracker.size() - flagImageValue;
        int iPending = tbl_ImageTracker.size() - iUploadValueImage;
                if (iUploadValueImage == tbl_ImageTracker.size() && (flagImageValue>0)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        setRecordsCountimage();
                        validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.uploadingimgsuccessful));
                    }
                } else if (iFinalCount == iUploadValueImage && (flagImageValue>0)) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        setRecordsCountimage();
                        if(iLanguageID==1){
                            Validate.CustomAlertSave(SynchronizationActivity.this, "" + getResources().getString(R.string.Out_of) +" "+ tbl_ImageTracker.size() +" "+ getResources().getString(R.string.images)+" "+ iUploadValueImage +" "+ getResources().getString(R.string.images) +" "+getResources().getString(R.string.are_uploaded)+" "+ iPending +" "+ getResources().getString(R.string.your_upload_pendingfile) + " "+ getResources().getString(R.string.your_upload_file));
                        }else {
                            Validate.CustomAlertSave(SynchronizationActivity.this, " " + tbl_ImageTracker.size() + " " + getResources().getString(R.string.images) + " में से " + iUploadValueImage + " " + getResources().getString(R.string.images) + " " + getResources().getString(R.string.are_uploaded) + " " + iPending + " " + getResources().getString(R.string.images) + " " + getResources().getString(R.string.your_upload_pendingfile) + " " + getResources().getString(R.string.your_upload_file));
                        }
                }
            }
    }

    @Override
    protected String doInBackground(String... params) {
        // The desc value ("Image" from UploadImage) goes as the second multipart part, next to the
        // file part named data.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), desc);

        File sd = Environment.getExternalStorageDirectory();
        File imageFile = new File(sd.getAbsolutePath() + "/AKFDoc/", "Images/" + sImageName);
        // The request body is built before the existence check but is only sent when the file is
        // present.
        MultipartBody.Part body = MultipartBody.Part.createFormData("data", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
    if(imageFile.exists()){
        apiInterface.postUploadImage(body, id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String sStatus = response.body().toString();

                        // The whole body is buffered and read as UTF-8 text. Only a body equal to
                        // success, ignoring case, counts as accepted.
                        BufferedSource source = response.body().source();
                        try {
                            source.request(Long.MAX_VALUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String res = source.buffer().clone().readString(Charset.forName("UTF-8"));
                        Log.d("TAG", res);
                        if (res != null && res.length() > 0 && res.equalsIgnoreCase("success")) {

                            // Clearing IsEdited removes the row from the pending image count that
                            // setRecordsCountimage shows.
                            String sUpdate = "Update tbl_ImageTracker set IsImageUpload = 1,IsEdited = 0 where ImageName='" + sImageName + "'";
                            dataProvider.executeSql(sUpdate);

                            // Counted before moving on, so that UploadImage's end-of-run test sees
                            // this upload.
                            iUploadValueImage = iUploadValueImage + 1;

                            UploadImage(iLoop + 1);
                        } else {
                            // Any other reply ends the run with a failure alert, and the remaining
                            // images stay pending.
                            progressDialog.dismiss();
                            validate.CustomAlertSave(SynchronizationActivity.this, getString(R.string.imageuploadingfail));
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        validate.CustomAlertSave(SynchronizationActivity.this, getString(R.string.imageuploadingfail));
                    }
                } else {
                    progressDialog.dismiss();
                    switch (response.code()) {
                        case 404:
                            validate.CustomAlertSave(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.NotFound));
                            break;
                        case 500:
                            validate.CustomAlertSave(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.ServerBroken));
                            break;
                        default:
                            validate.CustomAlertSave(SynchronizationActivity.this, response.code() + " " + getResources().getString(R.string.UnkownError));
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String sTest = t.getMessage();
                call.cancel();
                progressDialog.dismiss();
                validate.CustomAlertSave(SynchronizationActivity.this, getString(R.string.imageuploadingfail));
            }
        });
        }else {
        // Missing files are skipped rather than failed. The counter lowers the number of uploads
        // the run waits for, and the chain continues with the next row from this worker thread.
        flagImageValue++;
        UploadImage(iLoop + 1);
    }
        return null;
}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}


    /**
     * Loads every table's pending rows and publishes them as ArrayListName (role 11 order) and
     * ArrayListNameStaff (roles 10 and 12 order) for the upload chain. Nothing is refreshed
     * without a network, leaving the arrays from the previous call, or null.
     */
    private void setUploadArraylist() {
        if (validate.isNetworkconn()) {
            JSONObject jsonObject = new JSONObject();
            String eventQuery="";
            // With PSCode 0, every edited event is sent. Otherwise only events whose assign_to
            // equals the PSCode or the username are sent, with quotes doubled. This filtered list
            // goes into the staff array, while the role 11 array gets tbl_eventsforps, which has
            // no filter.
            if(sPSCode.equalsIgnoreCase("0")){
                eventQuery="Select * from tbl_events where IsEdited = 1";
            }
            else {
                eventQuery="Select * from tbl_events where IsEdited = 1 and assign_to in ('"+sPSCode.replace("'", "''")+"','"+sUsername.replace("'", "''")+"')";
            }
            tblAzolla = dataProvider.getDynamicVal("Select * from tbl_azolla where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_azolla where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblBreedImprovement = dataProvider.getDynamicVal("Select * from tbl_breedimprovement where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_breedimprovement where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblCastration = dataProvider.getDynamicVal("Select * from tbl_castration where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_castration where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblDeworming = dataProvider.getDynamicVal("Select * from tbl_deworming where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_deworming where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblFeeder = dataProvider.getDynamicVal("Select * from tbl_feeder where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_feeder where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblGoatShed = dataProvider.getDynamicVal("Select * from tbl_goatshed where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_goatshed where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblKGLG = dataProvider.getDynamicVal("Select * from tbl_kglg where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_kglg where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblSaltBricks = dataProvider.getDynamicVal("Select * from tbl_saltbricks where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_saltbricks where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblVaccination = dataProvider.getDynamicVal("Select * from tbl_vaccination where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_vaccination where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerCommunity = dataProvider.getDynamicVal("Select * from tbl_tracker_community where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_community where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerGoatFlock = dataProvider.getDynamicVal("Select * from tbl_tracker_goatflock where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatflock where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerGoatGrowth = dataProvider.getDynamicVal("Select * from tbl_tracker_goatgrowth where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatgrowth where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerGoat = dataProvider.getDynamicVal("Select * from tbl_tracker_goatidentified where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_goatidentified where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerManagementPractice = dataProvider.getDynamicVal("Select * from tbl_tracker_managementpractice where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_managementpractice where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerStaff = dataProvider.getDynamicVal("Select * from tbl_tracker_staff where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_staff where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblTrackerVaccine = dataProvider.getDynamicVal("Select * from tbl_tracker_vaccinedewormermed where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_vaccinedewormermed where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            mstwgrg = dataProvider.getDynamicVal("Select * from mst_wgrg where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from mst_wgrg where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            mstgoatrearer = dataProvider.getDynamicVal("Select * from mst_goatrearer where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from mst_goatrearer where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblInsurance = dataProvider.getDynamicVal("Select * from tbl_tracker_insurance where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_insurance where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblIncomeproduction = dataProvider.getDynamicVal("Select * from tbl_tracker_incomeproduction where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_incomeproduction where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblWGRGTraining = dataProvider.getDynamicVal("Select * from tbl_tracker_wgrgtraining where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_wgrgtraining where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblMedicineDemand = dataProvider.getDynamicVal("Select * from tbl_tracker_medicinedemand where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_medicinedemand where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblfeedmixture = dataProvider.getDynamicVal("Select * from tbl_feedmixture where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_feedmixture where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblinsurancegoats = dataProvider.getDynamicVal("Select * from tbl_insurancegoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_insurancegoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tblwgrggoats = dataProvider.getDynamicVal("Select * from tbl_wgrggoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_wgrggoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_psquiz = dataProvider.getDynamicVal("Select * from tbl_ps_quiz where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_ps_quiz where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_service_income = dataProvider.getDynamicVal("Select * from tbl_tracker_ps_service_income where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_ps_service_income where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_service_income_village = dataProvider.getDynamicVal("Select * from tbl_tracker_ps_service_income_village where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_tracker_ps_service_income_village where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_events = dataProvider.getDynamicVal(eventQuery);
            tbl_eventsforps = dataProvider.getDynamicVal("Select * from tbl_events where IsEdited = 1");
            tbl_herbalmed = dataProvider.getDynamicVal("Select * from tbl_herbalmedicine where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_herbalmedicine where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_goatrearergoats = dataProvider.getDynamicVal("Select * from tbl_goatrearergoats where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_goatrearergoats where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_activityamount = dataProvider.getDynamicVal("Select * from tbl_activityamount where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_activityamount where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_medicineamount = dataProvider.getDynamicVal("Select * from tbl_medicineamount where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_medicineamount where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_notification = dataProvider.getDynamicVal("Select * from tbl_notification where is_edited=1");
            tbl_green_fodder = dataProvider.getDynamicVal("Select * from tbl_green_fodder where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_green_fodder where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");
            tbl_pgtracker_attendance = dataProvider.getDynamicVal("Select * from tbl_pgtracker_attendance where IsEdited = 1 and IsUploaded =1 and IsDeleted =1 Union All select * from tbl_pgtracker_attendance where IsEdited =1 and (IsUploaded =1 OR IsUploaded=0) and IsDeleted =0");

            // The order must match TableName and TableNameStaff exactly, because UploadDataParts
            // and UploadSingleData pair arrays and names by index.
            ArrayList[] arrayList = {tblAzolla, tblBreedImprovement, tblCastration, tblDeworming, tblFeeder, tblGoatShed, tblKGLG, tblSaltBricks, tblVaccination, tblTrackerCommunity, tblTrackerGoatFlock, tblTrackerGoatGrowth, tblTrackerGoat, tblTrackerManagementPractice, tblTrackerVaccine, mstwgrg, mstgoatrearer, tblInsurance, tblIncomeproduction, tblWGRGTraining, tblMedicineDemand, tblfeedmixture, tblinsurancegoats,tblwgrggoats,tbl_psquiz,tbl_service_income,tbl_herbalmed,tbl_eventsforps,tbl_goatrearergoats,tbl_activityamount,tbl_medicineamount,tbl_notification,tbl_green_fodder,tbl_pgtracker_attendance,tbl_service_income_village};
            ArrayList[] arrayListStaff = {tblAzolla, tblBreedImprovement, tblCastration, tblDeworming, tblFeeder, tblGoatShed, tblKGLG, tblSaltBricks, tblVaccination, tblTrackerCommunity, tblTrackerGoatFlock, tblTrackerGoatGrowth, tblTrackerGoat, tblTrackerManagementPractice, tblTrackerVaccine, mstwgrg, mstgoatrearer, tblInsurance, tblIncomeproduction, tblWGRGTraining, tblMedicineDemand, tblfeedmixture, tblinsurancegoats, tblTrackerStaff,tblwgrggoats,tbl_psquiz,tbl_service_income,tbl_herbalmed,tbl_events,tbl_goatrearergoats,tbl_activityamount,tbl_medicineamount,tbl_notification,tbl_green_fodder,tbl_pgtracker_attendance,tbl_service_income_village};
            ArrayListName = arrayList;
            ArrayListNameStaff = arrayListStaff;
        }
    }

    /**
     * super.onBackPressed finishes this activity. The pass reset and the screen chosen by
     * DOFlagSynch still follow, the same as with the close button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Validate.SaveSharepreferenceInt("CurrentPass", 0);
        if (Validate.RetriveSharepreferenceInt("DOFlagSynch") == 1) {
            Intent i = new Intent(this, PSLocationActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(this, DashboardNewActivity.class);
            startActivity(i);
            finish();
        }
    }
    /**
     * Runs the whole image download on one background thread, then judges the result on the UI
     * thread. Success needs a nonzero expected count with every row finished. Any shortfall, such
     * as one failed file out of 10, shows Data_fail.
     */
    public void DownloadTableImages(){
        if (validate.isNetworkconn()) {

            Thread t = new Thread() {
                public void run() {
                    DownloadImage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iTotalImageCount > 0 && iImageCount > 0 && iTotalImageCount == iImageCount) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.downloadingimagesuccessfully));
                                }
                            } else if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                Validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.Data_fail));
                            }
                        }
                    });
                }
            };
            t.start();
        } else {
            validate.CustomAlertSave(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess));
            Toast.makeText(SynchronizationActivity.this, getResources().getString(R.string.nonetworkaccess), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new DataProvider is created on this worker thread. For role 11, only lists 3 and 6 are
     * loaded; lists 1, 2, 4 and 5 stay empty because only this method fills them and the role does
     * not change on this screen. The six calls below therefore download only for the lists that
     * were loaded.
     */
    public void DownloadImage(){
        dataProvider = new DataProvider(this);
        if (iRoleID == 11) {
            images_data3 = dataProvider.getDynamicVal("select * from tbl_tracker_goatidentified where IsDeleted=0");
            images_data6 = dataProvider.getDynamicVal("select * from tbl_tracker_wgrgtraining where IsDeleted=0");
            iTotalImageCount = images_data3.size() + images_data6.size();
        } else {
            images_data1 = dataProvider.getDynamicVal("select * from tbl_azolla where IsDeleted=0");
            images_data2 = dataProvider.getDynamicVal("select * from tbl_goatshed where IsDeleted=0");
            images_data3 = dataProvider.getDynamicVal("select * from tbl_tracker_goatidentified where IsDeleted=0");
            images_data4 = dataProvider.getDynamicVal("select * from tbl_feeder where IsDeleted=0");
            images_data5 = dataProvider.getDynamicVal("select * from tbl_kglg where IsDeleted=0");
            images_data6 = dataProvider.getDynamicVal("select * from tbl_tracker_wgrgtraining where IsDeleted=0");

            // The expected count is one per row, whether or not the row names an image.
            iTotalImageCount = images_data1.size() + images_data2.size()+ images_data3.size()
                    + images_data4.size()  + images_data5.size() +images_data6.size();
        }
        DownloadImages(images_data1);
        DownloadImages(images_data2);
        DownloadImages(images_data3);
        DownloadImages(images_data4);
        DownloadImages(images_data5);
        DownloadImages(images_data6);
    }
    /**
     * Fetches the file named in each row's ImageName, one after another on the calling thread.
     */
    public void DownloadImages(ArrayList<HashMap<String, String>> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            for (int iLoop = 0; iLoop < arrayList.size(); iLoop++) {
                Downloadfile(arrayList.get(iLoop).get("ImageName"));
            }
        }
    }

    /**
     * Copies one file from the fixed file host into AKFDoc/Images, creating the folder if needed.
     * iImageCount goes up only after a full copy, or at once when the name is null or empty. A
     * failed download is logged and not counted, which makes DownloadTableImages report failure.
     */
    private void Downloadfile(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            InputStream input = null;
            OutputStream output = null;
            try {
                String urlLink = "http://files-host.example/datafiles/" + fileName;
                URL siteurl = new URL(urlLink);

                URLConnection connection = siteurl.openConnection();
                connection.connect();

                // download the file
                input = new BufferedInputStream(connection.getInputStream());
                sdcard = Environment.getExternalStorageDirectory().toString() + "/" + folder_main;
                File Folder = new File(sdcard + "/", "Images");

                if (!Folder.exists()) {
                    boolean wasSuccessful = Folder.mkdirs();

                    if (!wasSuccessful) {
                        Log.d("AKFDoc", "Oops! Failed create "
                                + "AKFDoc" + " directory");
                    }
                }
                File outputFile = new File(Folder, fileName);
                // A name that resolves outside the Images folder, such as ../x.jpg, is refused
                // before any output file is opened. It returns without counting, so the run ends
                // as failed.
                if (!isInsideFolder(Folder, outputFile)) {
                    input.close();
                    return;
                }
                output = new FileOutputStream(outputFile);

                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[8192];

                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // close streams
                output.close();
                input.close();
                iImageCount++;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // These closes release whichever streams are still open when an exception stopped
                // the copy part-way.
                try {
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            iImageCount++;
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the comparison. The separator
     * is appended so that a sibling folder with a longer name does not match: for folder /s/Images
     * the prefix is /s/Images/, so /s/Images2/a.jpg is rejected.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }
}
