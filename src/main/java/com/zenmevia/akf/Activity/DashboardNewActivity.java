/*
 * This activity is the main dashboard for a field user. onCreate reads the user's role, id,
 * language, PS code and village code from preferences. It writes the current push token into
 * mst_users when the token has changed, and starts the connection and download services when a
 * network is available. It also shows, at most once per day after acknowledgement, a dialog of
 * medicine-demand rows whose expiry falls within the next seven days. SetRejectedDataCount fills
 * iNotificationCount and iActivityCount, which feed the toolbar badge and the per-table
 * rejected-record dialog. The table rows open other screens, and most of them finish this activity
 * first.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zenmevia.akf.Adapter.MedicineExpiredListAdapter;
import com.zenmevia.akf.Adapter.RejectedListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;
import com.zenmevia.akf.Service.ConnectionService;
import com.zenmevia.akf.Service.DownloadDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Fields shared between onCreate, the options menu and the dialogs are kept here, so their values
 * depend on which of those ran last.
 */
public class DashboardNewActivity extends AppCompatActivity {
    SharedPreferences.Editor editor;
    RadioButton en, hi;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    Validate validate;
    TextView tvCount,tvCountNoti;
    /**
     * Holds the day number last stored under "Flag", which is written when the expiry dialog's OK
     * button is tapped; onCreate compares it with today's day number.
     */
    String date_flag;
    MedicineExpiredListAdapter medicineExpiredListAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView rv_expired_medicine;
    TextView tv_heading,tv_medname,tv_expdate;
    Button btnok;
    Button btnclose,btnpsdash;
    /**
     * iNotificationCount is the sum of rejected rows over every table in sTableName; iRoleID 10 or
     * 12 hides the second notification menu item.
     */
    int iLanguageID = 0, iNotificationCount = 0, iRoleID = 0;
    /**
     * Both codes are read once in onCreate and used as filters in every rejected-record count
     * query.
     */
    String sPSCode = "",sVillageCode="";
    /**
     * The order here is positional: index i must name the same activity as sActivityName[i],
     * because both arrays and iActivityCount are handed together to RejectedListAdapter.
     */
    String[] sTableName = new String[]{
            "tbl_castration",
            "tbl_deworming",
            "tbl_breedimprovement",
            "tbl_feedmixture",
            "tbl_herbalmedicine",
            "tbl_saltbricks",
            "tbl_vaccination",
            "tbl_tracker_goatflock",
            "tbl_tracker_goatgrowth",
            "tbl_tracker_managementpractice",
            "tbl_tracker_community",
            "tbl_tracker_vaccinedewormermed",
            "tbl_tracker_ps_service_income"
    };
    /**
     * Sized 13 to match sTableName and filled from string resources in onCreate; the labels are
     * not reloaded by updateText.
     */
    String sActivityName[] = new String[13];
    /**
     * Starts as an empty array and is replaced with one slot per table in SetRejectedDataCount;
     * the rejected dialog opens only after a positive total, so by then it has been filled.
     */
    int iActivityCount[] = new int[]{}, iUserID = 0;
    TextView tv_tracker, tv_Activity, tv_goat_rearer, tv_WGRG, tv_pashusakhi_quiz, tv_Synchronization,tv_Pashu_Sakhi_Tracker, tv_dashboard;
    TableRow tbl_tracker, tbl_activity, tbl_goatrearer, tbl_wgrg, tbl_pashusakhi_quiz, tbl_synchronization, tbl_Pashu_Sakhi_Tracker;

    Locale myLocale;                                                                                                                //For Particular Language
    RejectedListAdapter rejectedListAdapter;                                                                                        //Declaration of Notification Adapter Variable
    protected static final String TAG = "LocationOnOff";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);
        setTitle(R.string.project_name);
        validate = new Validate(this);
        dataProvider = new DataProvider(this);
        // RoleID is read directly from this preferences object, while the other user values below
        // come through the Validate helpers.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        tbl_tracker = findViewById(R.id.tbl_tracker);
        tbl_activity = findViewById(R.id.tbl_activity);
        tbl_goatrearer = findViewById(R.id.tbl_goatrearer);
        tbl_wgrg = findViewById(R.id.tbl_wgrg);
        tbl_pashusakhi_quiz = findViewById(R.id.tbl_pashusakhi_quiz);
        tbl_synchronization = findViewById(R.id.tbl_synchronization);
        tbl_Pashu_Sakhi_Tracker = findViewById(R.id.tbl_Pashu_Sakhi_Tracker);
        tv_tracker = findViewById(R.id.tv_tracker);
        tv_Activity = findViewById(R.id.tv_Activity);
        tv_goat_rearer = findViewById(R.id.tv_goat_rearer);
        tv_WGRG = findViewById(R.id.tv_WGRG);
        tv_pashusakhi_quiz = findViewById(R.id.tv_pashusakhi_quiz);
        tv_Synchronization = findViewById(R.id.tv_Synchronization);
        tv_Pashu_Sakhi_Tracker = findViewById(R.id.tv_Pashu_Sakhi_Tracker);
        tv_dashboard = findViewById(R.id.tv_dashboard);
        btnclose = findViewById(R.id.btnclose);
        btnpsdash = findViewById(R.id.btnpsdash);
        // These values are read only once, so a change to them in preferences shows up here only
        // when the activity is created again.
        iRoleID = sharedPreferences.getInt("RoleID", 0);
        iUserID = Validate.RetriveSharepreferenceInt("UserID");
        iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        sVillageCode= Validate.RetriveSharepreferenceString("VillageCode");

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, LocationActivity.class);
                // Finishing removes the dashboard from the back stack, so Back from the next
                // screen does not return here; the same pattern is used by most rows below.
                finish();
                startActivity(intent);
            }
        });
        btnpsdash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, PashusakhiDashboard.class);
                finish();
                startActivity(intent);
            }
        });

        // Stores the push notification token of this user when it has changed
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                // The stored token is compared case-insensitively, so the UPDATE runs only when
                // the value really differs; the UPDATE also sets IsEdited=1 and UpdatedOn to the
                // Daybetween value of the current date.
                String Update_Token = "Select Token from mst_users where id_tbl_users=" + iUserID;
                if (!(Validate.returnStringValue(dataProvider.getRecord(Update_Token)).equalsIgnoreCase(token))) {
                    Update_Token = "Update mst_users set Token='" + token + "', IsEdited=1, UpdatedOn='" + Validate.Daybetween(Validate.getCurrentdate()) + "' where id_tbl_users=" + iUserID;
                    dataProvider.executeSql(Update_Token);
                }
                Log.d(TAG, token);
            }
        });

        // Year and Month are refreshed from the current date every time the dashboard is created.
        Validate.SaveSharepreferenceInt("Year", Validate.ReturnYear(Validate.getCurrentdate()));
        Validate.SaveSharepreferenceInt("Month", Validate.ReturnMonth(Validate.getCurrentdate()));
        if (validate.isNetworkconn()) {
            // ContextCompat uses startForegroundService on API 26 and above and startService below
            // it; on the newer path the service must call startForeground soon after it starts.
            ContextCompat.startForegroundService(DashboardNewActivity.this, new Intent(DashboardNewActivity.this, ConnectionService.class));
        }
        if (validate.isNetworkconn()) {
            // The download service starts only when the stored DownloadDataDate differs from the
            // current DaybetweenToday value.
            if (!Validate.RetriveSharepreferenceString("DownloadDataDate").equalsIgnoreCase("" + Validate.DaybetweenToday())) {
                ContextCompat.startForegroundService(DashboardNewActivity.this, new Intent(DashboardNewActivity.this, DownloadDataService.class));
            }
        }

        // Indices 0–6 label the activity tables and 7–12 the tracker tables, in the same order as
        // sTableName.
        sActivityName[0] = getResources().getString(R.string.Castration);
        sActivityName[1] = getResources().getString(R.string.deworming);
        sActivityName[2] = getResources().getString(R.string.BreedImprovement);
        sActivityName[3] = getResources().getString(R.string.feed_mixture);
        sActivityName[4] = getResources().getString(R.string.herbal_medicine);
        sActivityName[5] = getResources().getString(R.string.saltbricks);
        sActivityName[6] = getResources().getString(R.string.vaccination);

        sActivityName[7] = getResources().getString(R.string.goat_flock_tracker);
        sActivityName[8] = getResources().getString(R.string.goat_growth_tracker);
        sActivityName[9] = getResources().getString(R.string.goat_management_practice_tracker);
        sActivityName[10] = getResources().getString(R.string.community_tracker);
        sActivityName[11] = getResources().getString(R.string.montly_vaccine_tracker);
        sActivityName[12] = getResources().getString(R.string.ps_service_n_income_tracker);

        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();


        // Unlike the other rows, this one does not finish the dashboard, so Back returns here.
        tbl_tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, TrackerMemberListActivity.class);
                startActivity(intent);
            }
        });
        tbl_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BackFlag is set to 1 for the activity row and 2 for the goat-rearer row, before
                // the next screen is started.
                validate.SaveSharepreferenceInt("BackFlag", 1);
                Intent intent = new Intent(DashboardNewActivity.this, ActDashboardActivity.class);
                finish();
                startActivity(intent);
            }
        });
        tbl_goatrearer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate.SaveSharepreferenceInt("BackFlag", 2);
                Intent intent = new Intent(DashboardNewActivity.this, GoatRearerActivity.class);
                finish();
                startActivity(intent);
            }
        });
        tbl_wgrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, WGRGListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        tbl_pashusakhi_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, QuizListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        tbl_synchronization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CurrentPass is reset to 0 each time the synchronization screen is opened from
                // here.
                validate.SaveSharepreferenceInt("CurrentPass", 0);
                Intent intent = new Intent(DashboardNewActivity.this, SynchronizationActivity.class);
                finish();
                startActivity(intent);
            }
        });

		 tbl_Pashu_Sakhi_Tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNewActivity.this, TrackerPashusakhiListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        /*----------- Customized notification ----------------
         * Medicines expired or expiring within the next 7 days, shown once a day*/
        String ps_code = Validate.RetriveSharepreferenceString("PSCode");
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        // Dates are compared as day numbers. For example, if cur_date is 19000, the range is 19000
        // to 19007, and SQL BETWEEN includes both ends, so ExpiryDate must be stored in the same
        // day-number form.
        long cur_date = Validate.Daybetween(Validate.getDate());
        long next_date = 7 + cur_date;

        String query = "select * from tbl_tracker_medicinedemand where ExpiryDate Between " + cur_date + " AND " + next_date + " and PSCode='" + ps_code + "' and IsDeleted=0";
        data = dataProvider.getDynamicVal(query);
        date_flag = Validate.RetriveSharepreferenceString("Flag");
        // A null or empty result shows nothing. A stored Flag equal to today also shows nothing;
        // for example, Flag "19000" with cur_date 19000 skips the dialog, and on day 19001 it
        // shows again.
        if (data != null && data.size() > 0 && !date_flag.equals(String.valueOf(cur_date))) {
            final Dialog dialog = new Dialog(DashboardNewActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptView = layoutInflater.inflate(R.layout.expired_medicine_dialog, null, false);
            // Touches outside the dialog do not close it, but the dialog is still cancellable by
            // the back key, which does not save the Flag.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(promptView);
            // The window's default background is replaced by transparency, so only the inflated
            // layout is drawn.
            dialog.getWindow().
                    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            rv_expired_medicine = dialog.findViewById(R.id.rv_expired_medicine);
            tv_heading = dialog.findViewById(R.id.tv_heading);
            tv_medname = dialog.findViewById(R.id.tv_medname);
            tv_expdate = dialog.findViewById(R.id.tv_expdate);
            medicineExpiredListAdapter = new MedicineExpiredListAdapter(DashboardNewActivity.this, data);
            rv_expired_medicine.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(DashboardNewActivity.this);
            rv_expired_medicine.setLayoutManager(layoutManager);
            rv_expired_medicine.setAdapter(medicineExpiredListAdapter);
            medicineExpiredListAdapter.notifyDataSetChanged();
            dialog.show();
            btnok = dialog.findViewById(R.id.btn_ok);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Flag is saved only here, so a dialog closed any other way appears again the
                    // next time the dashboard is created that day.
                    validate.SaveSharepreferenceString("Flag", String.valueOf(cur_date));
                }
            });
        }

        // Calculates the rejected records
        SetRejectedDataCount();
    }

    //This Function is used for changing app language
    public void FillLanguage(int Language) {
        // Only 1 (English) and 2 (Hindi) are handled; any other value changes nothing. commit
        // writes synchronously before the language switch and label refresh.
        if (Language == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(DashboardNewActivity.this, "en");
            updateText();
        } else if (Language == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Language);
            editor.commit();
            validate.changeLang(DashboardNewActivity.this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns before anything is saved or changed. Otherwise the code is stored in
     * CommonPrefs, becomes the JVM default locale and is applied to the base context's resources,
     * and the labels are then redrawn.
     */
    public void changeLang(String lang) {

        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        updateText();


    }

    /**
     * Only these eight dashboard labels are reloaded from the current resources; other text on
     * screen keeps the language it was created with.
     */
    public void updateText() {
        tv_dashboard.setText(getResources().getString(R.string.dashboard));
        tv_tracker.setText(getResources().getString(R.string.tracker));
        tv_Activity.setText(getResources().getString(R.string.Activity));
        tv_goat_rearer.setText(getResources().getString(R.string.goat_rearer));
        tv_WGRG.setText(getResources().getString(R.string.WGRG));
        tv_pashusakhi_quiz.setText(getResources().getString(R.string.pashusakhi_quiz));
        tv_Synchronization.setText(getResources().getString(R.string.Synchronization));
        tv_Pashu_Sakhi_Tracker.setText(getResources().getString(R.string.pashusakhitracker));
    }

    public void saveLocale(String lang) {
        // This is a separate preference file from AKFSharedPreference, so LanguageID and langPref
        // are stored in different places.
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("langPref", lang);
        editor.commit();
    }

    // This Method is used for back functionality
    @Override
    public void onBackPressed() {
        // Back always leads to LocationActivity, and the dashboard is finished on the way.
        super.onBackPressed();
        Intent intent = new Intent(DashboardNewActivity.this, LocationActivity.class);
        finish();
        startActivity(intent);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_noti);
        final MenuItem menuItem2 = menu.findItem(R.id.action_noti2);

        // Both items use custom action views, and a click on such a view does not reach
        // onOptionsItemSelected on its own; the listeners below forward the clicks by hand.
        View actionView = MenuItemCompat.getActionView(menuItem);
        View actionView2 = MenuItemCompat.getActionView(menuItem2);

        tvCount = actionView.findViewById(R.id.cart_badge);
        tvCountNoti = actionView2.findViewById(R.id.noti_badge);
        // Roles 10 and 12 do not see the app-notification item; every other role does.
        if (iRoleID==10 || iRoleID==12) {
            menuItem2.setVisible(false);
        }else {
            menuItem2.setVisible(true);
        }
        SetRejectedDataCount();
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });

        actionView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onOptionsItemSelected(menuItem2);
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_location:
                Intent intent = new Intent(DashboardNewActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                return true;
            case R.id.action_noti:
                // With a zero count, tapping the badge does nothing.
                if (iNotificationCount > 0)
                    CustomAlertRejectedRecord();
                return true;
            case R.id.action_noti2:     //App Notification
                Intent intent1 = new Intent(DashboardNewActivity.this, NotificationsListActivity.class);
                finish();
                startActivity(intent1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * tvCount and tvCountNoti stay null until the menu is built, so each badge is updated only
     * when its view exists. A count of 0 hides the badge; a count of 3, for example, sets the text
     * "3" and makes the badge visible.
     */
    private void setupBadge() {
        if (tvCount != null) {
            if (iNotificationCount == 0) {
                if (tvCount.getVisibility() != View.GONE) {
                    tvCount.setVisibility(View.GONE);
                }
            } else {
                tvCount.setText(String.valueOf(iNotificationCount));
                if (tvCount.getVisibility() != View.VISIBLE) {
                    tvCount.setVisibility(View.VISIBLE);
                }
            }
        }
        // Unread, non-deleted notifications are counted again on every call, and no PS code or
        // village filter is applied.
        String sCount = "Select Count(*) from tbl_notification where is_read=0 and is_deleted=0";
        int iCount=dataProvider.getMaxRecord(sCount);
        if (tvCountNoti != null) {
            if (iCount == 0) {
                if (tvCountNoti.getVisibility() != View.GONE) {
                    tvCountNoti.setVisibility(View.GONE);
                }
            } else {
                tvCountNoti.setText(String.valueOf(iCount));
                if (tvCountNoti.getVisibility() != View.VISIBLE) {
                    tvCountNoti.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    // Counts the rejected records in total and per activity table
    public void SetRejectedDataCount() {
        // The total is reset so that repeated calls from onCreate and the menu do not add to the
        // previous sum.
        iNotificationCount = 0;
        iActivityCount = new int[sTableName.length];
        for (int i = 0; i < sTableName.length; i++) {
            // A row counts as rejected when Isverified or IsApproved equals 2 and it is not
            // deleted, for this PS code and village. For example, 2 castration rows and 1
            // vaccination row give a total of 3, with iActivityCount[0]=2 and iActivityCount[6]=1.
            String sRecord = "Select Count(*)  from " + sTableName[i] + " where PSCode='" + sPSCode + "' and VillageCode='"+sVillageCode+"' and (Isverified=2 or IsApproved=2) and IsDeleted=0";
            iNotificationCount += dataProvider.getMaxRecord(sRecord);
            iActivityCount[i] = dataProvider.getMaxRecord(sRecord);
        }


    }

    // Shows the rejected record counts per activity in a dialog
    public void CustomAlertRejectedRecord() {
        // The dialog shows the counts from the most recent SetRejectedDataCount call and does not
        // recount; the adapter pairs sActivityName[i] with iActivityCount[i].
        final Dialog dialog = new Dialog(DashboardNewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptView = layoutInflater.inflate(R.layout.dialog_rv, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(promptView);

        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rv_list = dialog.findViewById(R.id.rv_list);

        rv_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(DashboardNewActivity.this);
        rv_list.setLayoutManager(layoutManager);
        rejectedListAdapter = new RejectedListAdapter(DashboardNewActivity.this, sActivityName, iActivityCount);
        rv_list.setAdapter(rejectedListAdapter);
        // Only this button closes the dialog from the screen, since outside touches are disabled.
        Button btn_close = dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
