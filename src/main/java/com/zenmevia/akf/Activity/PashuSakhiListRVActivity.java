/*
 * Serves as a home screen that lists mst_pashusakhi rows for the DOCode held in preferences, with
 * a header showing the DO code and name chosen by role and language. onCreate binds the views and
 * resets eight integer flags to 0. Each card click sets those flags again, with at most one of
 * them at 1, and then replaces this screen with another. After wiring, onCreate reads LanguageID
 * and calls SetHeader, fillRecyclerdata, FillLanguage and SetRejectedDataCount in that order. The
 * options menu carries two badges: a rejected-record total summed over six tables and an
 * unread-notification count. Tapping the first badge opens a dialog with per-table counts;
 * sTableName, sActivityName and iActivityCount share one index order.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.PashuSakhiRVAdapter;
import com.zenmevia.akf.Adapter.RejectedListAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PashuSakhiListRVActivity extends AppCompatActivity {

    TextView tv_do_code, tv_do_name, tv_do_tracker, tv_do_activity, tv_pashu_sakhi_list, tvset_do_code, tvset_do_name;
    Button btnclose, btnadd;
    RecyclerView rv_pashu_sakhi_list;
    PashuSakhiRVAdapter pashusakhirvadapter;
    LinearLayoutManager layoutManager;
    ArrayList<HashMap<String, String>> data = null;
    CardView card_view_tracker, card_view_activity, card_view_synchronization,card_view_dashboard;

    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    SharedPreferences.Editor editor;
    RejectedListAdapter rejectedListAdapter;

    TextView tvCount, tvCountNoti;
    /**
     * iNotificationCount holds the rejected-record total across all tables, refilled by
     * SetRejectedDataCount and read by setupBadge and by the action_noti branch. iLanguageID is
     * acted on only for the values 1 and 2.
     */
    int iLanguageID = 0, iNotificationCount = 0;
    String sPSCode = "", sDOCode = "";
    /**
     * Index i here pairs with sActivityName[i] and iActivityCount[i]. Adding a table also needs a
     * name entry, because sActivityName has a fixed length of 6 and is filled slot by slot.
     */
    String[] sTableName = new String[]{"tbl_azolla", "tbl_goatshed", "tbl_kglg", "tbl_feeder","tbl_tracker_staff","tbl_tracker_ps_service_income"};
    String[] sActivityName = new String[6];
    /**
     * This starts empty and is replaced by SetRejectedDataCount, with one slot per table, before
     * the dialog can read it.
     */
    int[] iActivityCount = new int[0];
    Validate validate;
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pashu_sakhi_list_rv);

        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        // RoleID, LanguageID and DOCode are read straight from this preference file in several
        // places below.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        validate = new Validate(this);

        // These codes are captured once per create, so SetRejectedDataCount filters by the values
        // that were current when the screen opened.
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        sDOCode = Validate.RetriveSharepreferenceString("DOCode");

        btnclose = findViewById(R.id.btnclose);
        btnadd = findViewById(R.id.btnadd);
        tv_do_code = findViewById(R.id.tv_do_code);
        tv_do_name = findViewById(R.id.tv_do_name);

        tvset_do_code = findViewById(R.id.tvset_do_code);
        tvset_do_name = findViewById(R.id.tvset_do_name);

        tv_do_tracker = findViewById(R.id.tv_do_tracker);
        tv_do_activity = findViewById(R.id.tv_do_activity);

        tv_pashu_sakhi_list = findViewById(R.id.tv_pashu_sakhi_list);

        rv_pashu_sakhi_list = findViewById(R.id.rv_pashu_sakhi_list);

        card_view_tracker = findViewById(R.id.card_view_tracker);
        card_view_activity = findViewById(R.id.card_view_activity);
        card_view_synchronization = findViewById(R.id.card_view_synchronization);
        card_view_dashboard=findViewById(R.id.card_view_dashboard);

        // The names are filled in the same order as sTableName. They are resolved before
        // FillLanguage switches the locale later in onCreate, so they use the locale active when
        // this screen started.
        sActivityName[0] = getResources().getString(R.string.Azolla);
        sActivityName[1] = getResources().getString(R.string.goatshed);
        sActivityName[2] = getResources().getString(R.string.kglg);
        sActivityName[3] = getResources().getString(R.string.feeder);
        sActivityName[4] = getResources().getString(R.string.staff_tracker);
        sActivityName[5] = getResources().getString(R.string.ps_service_n_income_tracker);

        // All eight flags are cleared on entry, so no mode chosen on an earlier screen stays set.
        Validate.SaveSharepreferenceInt("DOFlagSynch", 0);
        Validate.SaveSharepreferenceInt("DOFlagActivity", 0);
        Validate.SaveSharepreferenceInt("PSTrackers", 0);

        Validate.SaveSharepreferenceInt("DOFlagGM", 0);
        Validate.SaveSharepreferenceInt("DOFlagWT", 0);
        Validate.SaveSharepreferenceInt("DOFlagIP", 0);
        Validate.SaveSharepreferenceInt("DOFlagSI", 0);
        Validate.SaveSharepreferenceInt("DOFlagWGRG", 0);

        // The tracker card leaves every flag at 0 and opens TrackerDOListActivity.
        card_view_tracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validate.SaveSharepreferenceInt("DOFlagSynch", 0);
                Validate.SaveSharepreferenceInt("DOFlagActivity", 0);
                Validate.SaveSharepreferenceInt("PSTrackers", 0);

                Validate.SaveSharepreferenceInt("DOFlagGM", 0);
                Validate.SaveSharepreferenceInt("DOFlagWT", 0);
                Validate.SaveSharepreferenceInt("DOFlagIP", 0);
                Validate.SaveSharepreferenceInt("DOFlagSI", 0);
                Validate.SaveSharepreferenceInt("DOFlagWGRG", 0);

                Intent intent = new Intent(PashuSakhiListRVActivity.this, TrackerDOListActivity.class);
                PashuSakhiListRVActivity.this.finish();
                PashuSakhiListRVActivity.this.startActivity(intent);
            }
        });

        // The activity card and the synchronization card both open PSLocationActivity. The only
        // difference between the two paths is which flag is 1: DOFlagActivity here, DOFlagSynch
        // below.
        card_view_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validate.SaveSharepreferenceInt("DOFlagSynch", 0);
                Validate.SaveSharepreferenceInt("DOFlagActivity", 1);
                Validate.SaveSharepreferenceInt("PSTrackers", 0);

                Validate.SaveSharepreferenceInt("DOFlagGM", 0);
                Validate.SaveSharepreferenceInt("DOFlagWT", 0);
                Validate.SaveSharepreferenceInt("DOFlagIP", 0);
                Validate.SaveSharepreferenceInt("DOFlagSI", 0);
                Validate.SaveSharepreferenceInt("DOFlagWGRG", 0);

                Intent intent = new Intent(PashuSakhiListRVActivity.this, PSLocationActivity.class);
                PashuSakhiListRVActivity.this.finish();
                PashuSakhiListRVActivity.this.startActivity(intent);
            }
        });

        card_view_synchronization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validate.SaveSharepreferenceInt("DOFlagSynch", 1);
                Validate.SaveSharepreferenceInt("DOFlagActivity", 0);
                Validate.SaveSharepreferenceInt("PSTrackers", 0);

                Validate.SaveSharepreferenceInt("DOFlagGM", 0);
                Validate.SaveSharepreferenceInt("DOFlagWT", 0);
                Validate.SaveSharepreferenceInt("DOFlagIP", 0);
                Validate.SaveSharepreferenceInt("DOFlagSI", 0);
                Validate.SaveSharepreferenceInt("DOFlagWGRG", 0);

                Intent intent = new Intent(PashuSakhiListRVActivity.this, PSLocationActivity.class);
                PashuSakhiListRVActivity.this.finish();
                PashuSakhiListRVActivity.this.startActivity(intent);
            }
        });

        // The dashboard card also clears every flag before opening DODashboardActivity.
        card_view_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validate.SaveSharepreferenceInt("DOFlagSynch", 0);
                Validate.SaveSharepreferenceInt("DOFlagActivity", 0);
                Validate.SaveSharepreferenceInt("PSTrackers", 0);

                Validate.SaveSharepreferenceInt("DOFlagGM", 0);
                Validate.SaveSharepreferenceInt("DOFlagWT", 0);
                Validate.SaveSharepreferenceInt("DOFlagIP", 0);
                Validate.SaveSharepreferenceInt("DOFlagSI", 0);
                Validate.SaveSharepreferenceInt("DOFlagWGRG", 0);

                Intent intent = new Intent(PashuSakhiListRVActivity.this, DODashboardActivity.class);
                PashuSakhiListRVActivity.this.finish();
                PashuSakhiListRVActivity.this.startActivity(intent);
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With RoleID 12 this returns to DORVActivity. Any other value, including the
                // default 0 when the key is missing, goes to LoginActivity. onBackPressed applies
                // the same rule. PSTrackers is cleared before either exit.
                int iDORoleID = sharedPreferences.getInt("RoleID", 0);
                Validate.SaveSharepreferenceInt("PSTrackers", 0);
                if (iDORoleID == 12) {
                    Intent intent = new Intent(PashuSakhiListRVActivity.this, DORVActivity.class);
                    PashuSakhiListRVActivity.this.finish();
                    PashuSakhiListRVActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(PashuSakhiListRVActivity.this, LoginActivity.class);
                    PashuSakhiListRVActivity.this.finish();
                    PashuSakhiListRVActivity.this.startActivity(intent);
                }
            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PashuSakhiListRVActivity.this, JSONRVActivity.class);
                PashuSakhiListRVActivity.this.finish();
                PashuSakhiListRVActivity.this.startActivity(intent);
            }
        });
        // LanguageID must be read before SetHeader, because SetHeader uses it to choose which DO
        // name field to display.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        SetHeader();
        fillRecyclerdata();
        FillLanguage(iLanguageID);
        SetRejectedDataCount();
    }

    /**
     * For role 10 the DO names come from mst_do by DOCode, one single-column query each. For role
     * 12 the code and both names come from preferences. Any other role gets empty strings.
     * Example: role 12 with LanguageID 2 shows the stored DOCode and DONameLang.
     */
    private void SetHeader() {
        int iRoleID = Validate.RetriveSharepreferenceInt("RoleID");
        String DOName;
        String DONameLang;
        String DOCode = Validate.RetriveSharepreferenceString("DOCode");
        if (iRoleID == 10) {
            String sSelectDO = "select DOName from mst_do where DOCode = '" + DOCode + "'";
            String sSelectDOLang = "select DONameLang from mst_do where DOCode = '" + DOCode + "'";

            DOName = dataProvider.getRecord(sSelectDO);
            DONameLang = dataProvider.getRecord(sSelectDOLang);
        } else if (iRoleID == 12) {
            DOCode = Validate.RetriveSharepreferenceString("DOCode");
            DOName = Validate.RetriveSharepreferenceString("DOName");
            DONameLang = Validate.RetriveSharepreferenceString("DONameLang");
        } else {
            DOName = "";
            DONameLang = "";
            DOCode = "";
        }

        // An empty code, as for roles other than 10 and 12, leaves the code label as the layout
        // set it.
        if (DOCode.length() > 0) {
            tvset_do_code.setText(DOCode);
        }
        // For a language id other than 1 or 2 the name label is left unchanged.
        if (iLanguageID == 1) {
            tvset_do_name.setText(DOName);

        } else if (iLanguageID == 2) {
            tvset_do_name.setText(DONameLang);
        }


    }

    /**
     * Writes the id back under LanguageID, switches the locale through validate.changeLang with
     * "en" for 1 or "hi" for 2, and then refreshes the labels. For any other id it does nothing,
     * and the labels keep their layout text.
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
     * An empty code returns at once. Otherwise the code is saved under "Language" in CommonPrefs,
     * made the JVM default locale, pushed into the base context's resources through a new
     * Configuration, and then the labels are refreshed.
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
     * Re-reads five labels from resources so they pick up a locale that was just applied. The list
     * rows and the DO code and name values are not touched.
     */
    public void updateText() {
        tv_pashu_sakhi_list.setText(getResources().getString(R.string.pashu_sakhi_list));
        tv_do_name.setText(getResources().getString(R.string.do_name));
        tv_do_code.setText(getResources().getString(R.string.do_code));
        tv_do_tracker.setText(getResources().getString(R.string.do_tracker));
        tv_do_activity.setText(getResources().getString(R.string.doactivity));
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    public void fillRecyclerdata() {
        // The DOCode filter is read directly from sharedPreferences at call time rather than from
        // the sDOCode field.
        String selectQuery = "Select * from mst_pashusakhi where DOCode = '" + sharedPreferences.getString("DOCode", "") + "'";
        ArrayList<HashMap<String, String>> dataList = dataProvider.getDynamicVal(selectQuery);
        // A null result leaves the list without an adapter. An empty list still attaches an
        // adapter, which has no rows to show.
        if (dataList != null) {
            pashusakhirvadapter = new PashuSakhiRVAdapter(this, dataList);
            //After configuring your adapter with all the dynamics of user view configure your recycler view
            rv_pashu_sakhi_list.setHasFixedSize(true);

            //set your layout manager
            layoutManager = new LinearLayoutManager(this);
            rv_pashu_sakhi_list.setLayoutManager(layoutManager);

            //set your adapter
            rv_pashu_sakhi_list.setAdapter(pashusakhirvadapter);
            pashusakhirvadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;

        // Chooses the same role-based target as btnclose: 12 goes to DORVActivity, any other value
        // to LoginActivity.
        int iDORoleID = sharedPreferences.getInt("RoleID", 0);
        if (iDORoleID == 12) {
            intent = new Intent(this, DORVActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }

        finish();
        startActivity(intent);
    }

    /**
     * Each badge lives inside a custom action view. Clicks on those views are passed on to
     * onOptionsItemSelected so that a badge tap runs the same branch as selecting the menu item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_do, menu);

        final MenuItem menuItem_do = menu.findItem(R.id.action_noti);
        final MenuItem menuItem_noti = menu.findItem(R.id.action_noti2);

        View actionView_do = MenuItemCompat.getActionView(menuItem_do);
        View actionView_noti = MenuItemCompat.getActionView(menuItem_noti);

        tvCount = actionView_do.findViewById(R.id.cart_badge);
        tvCountNoti = actionView_noti.findViewById(R.id.noti_badge);

        // Counts are recomputed each time the menu is built, so the badge reflects the current
        // table contents rather than those from onCreate.
        SetRejectedDataCount();
        setupBadge();

        actionView_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem_do);

            }
        });
        actionView_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem_noti);

            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_noti:
                // The dialog opens only when at least one rejected record exists. With a count of
                // 0 the tap is consumed and nothing is shown.
                if (iNotificationCount > 0)
                    CustomAlertRejectedRecord();
                return true;
            case R.id.action_noti2:
                Intent intent = new Intent(this, NotificationsListActivity.class);
                finish();
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides a badge whose count is 0 and otherwise shows the number. The notification count is
     * queried from tbl_notification on each call, counting rows with is_read=0 and is_deleted=0.
     * Example: a rejected total of 3 and 0 unread notifications shows "3" on the first badge and
     * hides the second.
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
        String sNotificationsCount = "Select Count(*) from tbl_notification where is_read=0 and is_deleted=0";
        int iNCount = dataProvider.getMaxRecord(sNotificationsCount);
        if (tvCountNoti != null) {
            if (iNCount == 0) {
                if (tvCountNoti.getVisibility() != View.GONE) {
                    tvCountNoti.setVisibility(View.GONE);
                }
            } else {
                tvCountNoti.setText(String.valueOf(iNCount));
                if (tvCountNoti.getVisibility() != View.VISIBLE) {
                    tvCountNoti.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * For each table this counts rows with IsDeleted=0 and Isverified=2 or IsApproved=2.
     * tbl_tracker_staff is filtered by DOCode; every other table is filtered by PSCode. Example:
     * tbl_azolla 2, tbl_kglg 1 and 0 elsewhere give iActivityCount {2,0,1,0,0,0} and a total of 3.
     */
    public void SetRejectedDataCount() {
        String sCount = "";
        iNotificationCount = 0;
        // A fresh array on each call, sized from sTableName, keeps counts from an earlier run from
        // carrying over.
        iActivityCount = new int[sTableName.length];
        for (int i = 0; i < sTableName.length; i++) {
            if (sTableName[i].equalsIgnoreCase("tbl_tracker_staff")) {
                sCount = "Select Count(*)  from " + sTableName[i] + " where DOCode='" + sDOCode + "' and (Isverified=2 or IsApproved=2) and IsDeleted=0" ;
            } else {
                sCount = "Select Count(*)  from " + sTableName[i] + " where PSCode='" + sPSCode + "' and (Isverified=2 or IsApproved=2) and IsDeleted=0" ;
            }
            iNotificationCount = iNotificationCount + dataProvider.getMaxRecord(sCount);
            iActivityCount[i] = dataProvider.getMaxRecord(sCount);
        }
    }

    /**
     * Builds a title-less dialog with a transparent background from dialog_rv. Tapping outside
     * does not close it; only btn_close does. Its rows pair sActivityName with the counts from the
     * last SetRejectedDataCount.
     */
    public void CustomAlertRejectedRecord() {
        final Dialog dialog = new Dialog(PashuSakhiListRVActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View promptView = inflater.inflate(R.layout.dialog_rv, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(promptView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RecyclerView recyclerView = dialog.findViewById(R.id.rv_list);

        recyclerView.setHasFixedSize(true);
        // This overwrites the shared layoutManager field. The main list already holds its own
        // manager, so the main list is unaffected.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rejectedListAdapter = new RejectedListAdapter(this, sActivityName, iActivityCount);
        recyclerView.setAdapter(rejectedListAdapter);

        Button btn_Close = dialog.findViewById(R.id.btn_close);
        btn_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
