/*
 * Runs a goat growth tracker screen that shows one editable row per goat for the rearer whose
 * MemberGUID and GRCode are stored in the "AKFSharedPreference" preferences. onCreate reads
 * GoatGrowthFlag to pick a mode. Mode 1 loads goats with Status=1 from tbl_tracker_goatidentified
 * for a fresh entry. Mode 2 loads saved tbl_tracker_goatgrowth rows for a month and year, and the
 * search icon reloads mode 2 for the month and year chosen with the arrow icons. On save,
 * sCheckValidation walks the RecyclerView's child rows and Save inserts or updates one
 * tbl_tracker_goatgrowth record per row, tagged with the location codes and the tracking date's
 * month and year.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.TrackerGoatGrowthAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TrackerGoatGrowthAllActivity extends AppCompatActivity {

    DataProvider dataProvider;
    Validate validate;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Button btnsave, btnclose;
    TextView tvset_goats_rearer_name, tvset_tracking_date;
    RecyclerView rv_tracker_goatgrowth;
    TextView tv_goat_growth_tracker, tv_goats_rearer_name, tv_month, tv_year;
    TableRow tr_tracking_date;
    EditText et_month, et_year;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;

    String sVillageCode;
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<HashMap<String, String>>();
    LinearLayoutManager layoutManager;

    TrackerGoatGrowthAdapter trackerGoatGrowthAdapter;
    private Locale myLocale;
    /**
     * Starts at 0 and becomes 1 once changeLang has applied a locale, so later calls only refresh
     * the labels.
     */
    int iLValue = 0;
    int iLanguageID = 0;
    String sQuery_status, sQuery_mark,sMemberGUID = "",sGoatGrowthGUID="";
    /**
     * Load mode read from preferences in onCreate: 1 lists identified goats and 2 lists saved
     * growth rows for a month and year.
     */
    int iGoatGrowthFlag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_goat_growth_all);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);


        validate = new Validate(this);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);

        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tv_goat_growth_tracker = findViewById(R.id.tv_goat_growth_tracker);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tvset_tracking_date = findViewById(R.id.tvset_tracking_date);
        rv_tracker_goatgrowth = findViewById(R.id.rv_tracker_goatgrowth);
        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);
        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);
        iv_search = findViewById(R.id.iv_search);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        tr_tracking_date = findViewById(R.id.tr_tracking_date);

        // The month and year boxes are read-only, so they change only through the arrow icons;
        // they start at the current date's month name and year.
        et_month.setEnabled(false);
        et_year.setEnabled(false);

        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));

        // Defaults the tracking date to today; in mode 2 fillRecyclerdata replaces it with the
        // stored TrackDate when one exists.
        tvset_tracking_date.setText(validate.getCurrentdate());


        tvset_tracking_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given the tracking date view, which Save and the validation later
                // read back as the row date.
                DatePickerClass dialogFragment = new DatePickerClass(tvset_tracking_date);
                dialogFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // A stored LanguageID of 0 matches neither branch of FillLanguage, so the current locale
        // is kept.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);

        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().length() > 0) {
                    int mnthId = validate.ReturnMonthID(et_month);
                    int subMonth = 0;
                    // Steps back one month within the same year, e.g. March (3) becomes February
                    // (2); at January (1) nothing changes and the year box is not touched.
                    if (mnthId > 1) {
                        subMonth = mnthId - 1;
                        et_month.setText(validate.ReturnMonthName(subMonth));
                    }

                }
            }
        });

        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null && et_month.getText().length() > 0) {
                    int mnthId = validate.ReturnMonthID(et_month);
                    int addMonth = 0;
                    // Stops at December (12); the month does not roll over into the next year.
                    if (mnthId < 12) {
                        addMonth = mnthId + 1;
                        et_month.setText(validate.ReturnMonthName(addMonth));
                    }
                }
            }
        });

        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().length() > 0) {
                    int year = validate.returnIntegerValue(et_year.getText().toString());
                    // No lower bound is applied, so repeated taps keep lowering the year.
                    year -= 1;
                    et_year.setText(String.valueOf(year));

                }
            }
        });

        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null && et_year.getText().length() > 0) {
                    int year = validate.returnIntegerValue(et_year.getText().toString());
                    int iCurrentyear = Validate.ReturnYear(validate.getCurrentdate());
                    // the year cannot go beyond the current year
                    if (year < iCurrentyear) {
                        year += 1;
                    }
                    et_year.setText(String.valueOf(year));
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values stay 0 if a box returns null text; otherwise the month name is
                // mapped back to its number and the year text is parsed.
                int iMonth = 0, iYear = 0;
                if (et_month.getText() != null) {
                    iMonth = validate.ReturnMonthID(et_month);

                }

                if (et_year.getText() != null) {
                    iYear = validate.returnIntegerValue(et_year.getText().toString());
                }
                String memberID = sharedPreferences.getString("MemberGUID", "");
                // Counts this member's non-deleted growth rows for the picked month and year;
                // unlike fillRecyclerdata, this query does not filter by GRCode.
                String qry = "Select count(*) from tbl_tracker_goatgrowth where MemberGUID='" + memberID + "' " +
                        "and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
                ArrayList<HashMap<String, String>> mdata;

                mdata = dataProvider.getDynamicVal(qry);
                // When the query yields rows, the list reloads in mode 2 for the picked month and
                // year; otherwise it falls back to mode 2 for the current month and year.
                if (mdata != null && mdata.size() > 0) {
                    fillRecyclerdata(iMonth, iYear, 2);
                } else {
                    int iCurrentMonth = validate.ReturnMonth(validate.getCurrentdate());
                    int iCurrentYear = validate.ReturnYear(validate.getCurrentdate());

                    fillRecyclerdata(iCurrentMonth, iCurrentYear, 2);

                }

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int iCount = rv_tracker_goatgrowth.getChildCount();
                // sCheckValidation returns the index of the first failing row, or the child count
                // when every row passes, so Save runs only when all rows are complete; e.g. with 3
                // rows and a blank weight on the second it returns 1 and nothing is written.
                if (sCheckValidation() == iCount) {
                    // Save writes the records before the alert is shown, and the alert receives
                    // the intent for the goat growth list screen.
                    Save();
                    Intent intent = new Intent(TrackerGoatGrowthAllActivity.this, TrackerGoatGrowthRVActivity.class);
                    validate.CustomAlertSaveIntent(TrackerGoatGrowthAllActivity.this, getResources().getString(R.string.savesuccessfully), intent);
                }
            }
        });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrackerGoatGrowthAllActivity.this, TrackerGoatGrowthRVActivity.class);
                // Finishes this screen before opening the list screen, so it is not left on the
                // back stack.
                finish();
                startActivity(intent);
            }
        });
        validate.Cantsave(btnsave, "");

        // Month and Year are only used in mode 2; a flag other than 1 or 2 leaves the list empty.
        iGoatGrowthFlag = sharedPreferences.getInt("GoatGrowthFlag", 0);
        int iMonth             = sharedPreferences.getInt("Month", 0);
        int iYear              = sharedPreferences.getInt("Year", 0);

        // The header comes from preferences alone, so it is set before any rows are loaded.
        SetHeader();

        if (iGoatGrowthFlag == 1) {
            fillRecyclerdata(0, 0, iGoatGrowthFlag);
        } else if (iGoatGrowthFlag == 2) {
            fillRecyclerdata(iMonth, iYear, iGoatGrowthFlag);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use ID 1, so onOptionsItemSelected tells them apart by their order values, 1
        // for dashboard and 2 for location.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intent iGoat;
        // Switches on the menu order rather than the item ID; both branches finish this screen
        // before starting the target activity.
        switch (item.getOrder()) {
            case 1: {
                iGoat = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(iGoat);
                break;
            }
            case 2: {
                iGoat = new Intent(this, LocationActivity.class);
                finish();
                startActivity(iGoat);
                break;
            }

        }

        // Returns true for every item, including orders that match no case.
        return true;

    }

    /**
     * Builds one ContentValues per RecyclerView child and saves it to tbl_tracker_goatgrowth. It
     * reads values straight from each row's views, so only rows present as children are saved, and
     * it runs only after sCheckValidation has accepted every child.
     */
    private void Save() {
        ContentValues values = new ContentValues();

        // Declared once for the whole loop; each is overwritten for a row only when the matching
        // text view has text.
        int iMarkID = 0, iFeedMixID = 0, iMineralID = 0;
        double dWeight = 0d;
        // These locals shadow the fields sVillageCode and sGoatGrowthGUID, so Save leaves the
        // fields unchanged.
        String sStateCode = "", sDistrictCode = "", sBlockCode = "", sVillageCode = "", sHouseholdCode = "", sWGRGguid = "", sMemberguid = "", sGoatGrowthGUID = "";
        sStateCode = sharedPreferences.getString("StateCode", "");
        sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        sWGRGguid = sharedPreferences.getString("WGRGGUID", "");
        sMemberguid = sharedPreferences.getString("MemberGUID", "");

        String sGRCode = sharedPreferences.getString("GRCode", "");
        long iTrack_date = 0;
        int iCount = rv_tracker_goatgrowth.getChildCount();
        int iGoatID = 0;
        int iPPR_Vaccination = 0, iET_Vaccination = 0, iGoatShed = 0, iAzolla = 0, iCastaration = 0, iAge = 0;
        for (int i = 0; i < iCount; i++) {
            // Clearing per row stops keys put by the previous row, such as UpdatedOn or
            // GoatGrowthGUID, from being written into the next record.
            values.clear();

            ViewGroup viewGroup = (ViewGroup) rv_tracker_goatgrowth.getChildAt(i);
            TextView tvset_goat_id = viewGroup.findViewById(R.id.tvset_goat_id);
            TextView tvset_goat_guid = viewGroup.findViewById(R.id.tvset_goat_guid);
            TextView tvset_whether_marked_with_colour = viewGroup.findViewById(R.id.tvset_whether_marked_with_colour);
            TextView tvset_feed_mixture = viewGroup.findViewById(R.id.tvset_feed_mixture);
            TextView tvset_mineral_mixture = viewGroup.findViewById(R.id.tvset_mineral_mixture);
            TextView tvset_ppr = viewGroup.findViewById(R.id.tvset_ppr);
            TextView tvset_et = viewGroup.findViewById(R.id.tvset_et);
            TextView tvset_goatshed = viewGroup.findViewById(R.id.tvset_goatshed);
            TextView tvset_azolla = viewGroup.findViewById(R.id.tvset_azolla);
            TextView tvset_castration = viewGroup.findViewById(R.id.tvset_castration);
            TextView tv_castration = viewGroup.findViewById(R.id.tv_castration);
            TextView hidden = viewGroup.findViewById(R.id.hidden);
            EditText et_age = viewGroup.findViewById(R.id.et_age);
            EditText et_weight = viewGroup.findViewById(R.id.et_weight);
            RadioGroup rg_whether_marked_with_colour = viewGroup.findViewById(R.id.rg_whether_marked_with_colour);
            RadioGroup rg_feed_mixture = viewGroup.findViewById(R.id.rg_feed_mixture);
            RadioGroup rg_mineral_mixture = viewGroup.findViewById(R.id.rg_mineral_mixture);

            // An empty GUID text marks a row that has no saved growth record yet, which sends it
            // down the insert branch below.
            if (tvset_goat_guid.getText().toString().length() > 0) {
                sGoatGrowthGUID = validate.returnStringValueOfTextView(tvset_goat_guid);
            } else {
                sGoatGrowthGUID = "";
            }
            if (tvset_goat_id.getText().toString().length() > 0) {
                iGoatID = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_goat_id));
            }

            if (tvset_whether_marked_with_colour.getText().toString().length() > 0) {
                iMarkID = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_whether_marked_with_colour));
            }
            if (tvset_feed_mixture.getText().toString().length() > 0) {
                iFeedMixID = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_feed_mixture));
            }
            if (tvset_mineral_mixture.getText().toString().length() > 0) {
                iMineralID = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_mineral_mixture));
            }

            if (tvset_ppr.getText().toString().length() > 0) {
                iPPR_Vaccination = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_ppr));
            }
            if (tvset_et.getText().toString().length() > 0) {
                iET_Vaccination = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_et));
            }
            if (tvset_goatshed.getText().toString().length() > 0) {
                iGoatShed = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_goatshed));
            }
            if (tvset_azolla.getText().toString().length() > 0) {
                iAzolla = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_azolla));
            }
            // Castration counts only when its label is visible; when the label is hidden the
            // record stores 0 whatever is selected.
            if (tvset_castration.getText().toString().length() > 0 && tv_castration.getVisibility() == View.VISIBLE) {
                iCastaration = validate.returnIntegerValue(validate.returnStringValueOfTextView(tvset_castration));
            } else {
                iCastaration = 0;
            }

            if (tvset_tracking_date.getText().toString().length() > 0) {
                // Every row gets the same TrackDate, the Daybetween value of the single tracking
                // date on screen.
                iTrack_date = validate.Daybetween(validate.returnStringValueOfTextView(tvset_tracking_date));
            }

            // the hidden view holds the age as "months,days"
            String sAge = validate.returnStringValueOfTextView(hidden);
            // e.g. a hidden value of "4,12" gives 4 months and 12 days, which convertdays(int,
            // int) turns into 4*30+12 = 132 days stored as Age.
            String[] separated = sAge.split(",");

            String iMonth = separated[0];
            String iDay = separated[1];
            iAge = convertdays(validate.returnIntegerValue(iMonth), validate.returnIntegerValue(iDay));

            if (et_weight.getText().toString().length() > 0) {
                // Validation has already required a non-empty, non-zero weight before Save runs.
                dWeight = Double.valueOf(validate.returnStringValueOfEditText(et_weight));
            }

            values.put("WGRGGUID", sWGRGguid);
            values.put("MemberGUID", sMemberguid);
            values.put("StateCode", sStateCode);
            values.put("DistrictCode", sDistrictCode);
            values.put("BlockCode", sBlockCode);
            values.put("VillageCode", sVillageCode);
            values.put("HouseholdCode", sHouseholdCode);

            values.put("GoatID", iGoatID);
            values.put("MarkColour", iMarkID);
            values.put("FeedMixture", iFeedMixID);
            values.put("MineralMixture", iMineralID);
            values.put("PPR", iPPR_Vaccination);
            values.put("ET", iET_Vaccination);
            values.put("GoatShed", iGoatShed);
            values.put("Azolla", iAzolla);
            values.put("Castration", iCastaration);
            values.put("TrackDate", iTrack_date);
            values.put("Weight", dWeight);
            values.put("Age", iAge);
            // Month and Year come from the tracking date; the search count and the mode 2 queries
            // filter on these two columns.
            values.put("Month", validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date)));
            values.put("Year", validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date)));
            values.put("GRCode", sGRCode);
            // Set the same way for both inserts and updates, so every saved row has IsEdited 1 and
            // IsUploaded, Isverified and IsDeleted 0.
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("DOCode", sharedPreferences.getString("DOCode", ""));
            values.put("PSCode", sharedPreferences.getString("PSCode", ""));
            values.put("Isverified", 0);
            values.put("IsDeleted", 0);

            // The two key columns pair with the two where values by position: GoatGrowthGUID with
            // the row GUID and MemberGUID with the member.
            String where[] = {sGoatGrowthGUID, sMemberguid};
            String keyColumn[] = {"GoatGrowthGUID", "MemberGUID"};
            // Rows that already carry a GUID, with a member set, are saved in mode 1 with
            // UpdatedOn and UpdatedBy; all others take a new GUID from validate.random() and are
            // saved in mode 0 with CreatedOn and CreatedBy.
            if (sGoatGrowthGUID.length() > 0 && sGoatGrowthGUID != null && sMemberguid.length() > 0 && sMemberguid != null) {
                long systemtime = validate.Daybetween(validate.getDate());
                // UserID is stored as an int and written as its string form, "0" when absent.
                String createdby = sharedPreferences.getInt("UserID", 0) + "";
                values.put("UpdatedOn", systemtime);
                values.put("UpdatedBy", createdby);
                dataProvider.Save(values, "tbl_tracker_goatgrowth", keyColumn, where, 1);
            } else {
                sGoatGrowthGUID = validate.random();
                long systemtime = validate.Daybetween(validate.getDate());
                String createdby = sharedPreferences.getInt("UserID", 0) + "";
                values.put("GoatGrowthGUID", sGoatGrowthGUID);
                values.put("CreatedOn", systemtime);
                values.put("CreatedBy", createdby);
                dataProvider.Save(values, "tbl_tracker_goatgrowth", keyColumn, where, 0);
            }
        }
    }

    /**
     * Checks each child row in a fixed order: goat ID, tracking date, weight present, weight
     * non-zero, mark colour, feed mixture, mineral mixture, PPR, ET, goat shed, Azolla, then
     * castration. The first missing field shows an alert and stops the loop, so i ends at the
     * failing row's index, or at the child count when none fail.
     */
    public int sCheckValidation() {
        int iCount = rv_tracker_goatgrowth.getChildCount();
        String sgoatid = "";
        int i = 0;
        for (i = 0; i < iCount; i++) {

            ViewGroup viewGroup = (ViewGroup) rv_tracker_goatgrowth.getChildAt(i);
            TextView tvset_goat_id = viewGroup.findViewById(R.id.tvset_goat_id);
            TextView tvset_goat_guid = viewGroup.findViewById(R.id.tvset_goat_guid);
            TextView tvset_whether_marked_with_colour = viewGroup.findViewById(R.id.tvset_whether_marked_with_colour);
            TextView tvset_feed_mixture = viewGroup.findViewById(R.id.tvset_feed_mixture);
            TextView tvset_mineral_mixture = viewGroup.findViewById(R.id.tvset_mineral_mixture);
            TextView tvset_ppr = viewGroup.findViewById(R.id.tvset_ppr);
            TextView tvset_et = viewGroup.findViewById(R.id.tvset_et);
            TextView tvset_goatshed = viewGroup.findViewById(R.id.tvset_goatshed);
            TextView tvset_azolla = viewGroup.findViewById(R.id.tvset_azolla);
            TextView tvset_castration = viewGroup.findViewById(R.id.tvset_castration);
            TextView tv_castration = viewGroup.findViewById(R.id.tv_castration);
            EditText et_age = viewGroup.findViewById(R.id.et_age);
            EditText et_weight = viewGroup.findViewById(R.id.et_weight);

            // Holds the row's goat ID so each alert can name the goat it refers to.
            if (tvset_goat_id.getText().toString().length() > 0) {
                sgoatid = tvset_goat_id.getText().toString();
            } else {
                sgoatid = "";
            }
            //Goat ID
            if (tvset_goat_id.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_goat_id, getResources().getString(R.string.entergoatid));
                break;
            }
            //Tracker Date
            else if (tvset_tracking_date.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_tracking_date, getResources().getString(R.string.entertrackdate));
                break;
            } else if (et_weight.getText().toString().length() == 0) {
                // Messages are built as the field prompt, the goat ID label, the ID and a closing
                // " )".
                validate.CustomAlertEdit(TrackerGoatGrowthAllActivity.this, et_weight, getResources().getString(R.string.enterweight) + getString(R.string.goatid) + sgoatid + " )");
                break;
            } else if (Validate.returnDoubleValueofEdittext(et_weight) == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, et_weight, getResources().getString(R.string.enterweightgreaterthanone) + getString(R.string.goatid) + sgoatid + " )");
                break;
            } //Mark Colour
            else if (tvset_whether_marked_with_colour.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_whether_marked_with_colour, getResources().getString(R.string.selmarkcolour) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //Feed Mixture
            else if (tvset_feed_mixture.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_feed_mixture, getResources().getString(R.string.selfeedmixture) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }

            //Mineral Mixture
            else if (tvset_mineral_mixture.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_mineral_mixture, getResources().getString(R.string.selmineralmixture) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //PPR
            else if (tvset_ppr.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_ppr, getString(R.string.selpprvaccination) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //ET
            else if (tvset_et.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_et, getString(R.string.seletvaccination) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //GoatShed
            else if (tvset_goatshed.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_goatshed, getString(R.string.selgoatshed) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //Azolla
            else if (tvset_azolla.getText().toString().length() == 0) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_azolla, getString(R.string.selazolla) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
            //Castration
            else if (tvset_castration.getText().toString().length() == 0 && tv_castration.getVisibility() == View.VISIBLE) {
                validate.CustomAlertText(TrackerGoatGrowthAllActivity.this, tvset_castration, getString(R.string.selcastration) + getString(R.string.goatid) + sgoatid + " )");
                break;
            }
        }
        // number of rows that passed validation
        return i;
    }

    /**
     * Fills the RecyclerView for the given mode and hands the mode to TrackerGoatGrowthAdapter.
     * Mode 1 queries identified goats and ignores month and year. Mode 2 queries saved growth rows
     * for the month and year and also sets the tracking date row. It then sizes the list and shows
     * or hides the save button based on approval.
     */
    public void fillRecyclerdata(int iMonth, int iYear, int iGoatGrowthFlag) {

        String sMemberID = "";
        ArrayList<HashMap<String, String>> mdata;
        String query = "";
        String query_tracking_date = "";

        sMemberID = sharedPreferences.getString("MemberGUID", "");

        String sGRCode = sharedPreferences.getString("GRCode", "");

        if (iGoatGrowthFlag == 1) {
            query = "select * from tbl_tracker_goatidentified where MemberGUID ='" +
                    sMemberID + "' and GRCode='" + sGRCode + "' and Status=1 and IsDeleted=0";
        } else if (iGoatGrowthFlag == 2) {
            // Reads the TrackDate of the matching growth rows so the date row can show the saved
            // date.
            query_tracking_date = "select TrackDate from tbl_tracker_goatgrowth where MemberGUID ='" +
                    sMemberID + "' and GRCode='" + sGRCode + "' and Month =" + iMonth +
                    " and Year=" + iYear + " and IsDeleted=0";

            query = "select * from tbl_tracker_goatgrowth where MemberGUID ='" +
                    sMemberID + "' and GRCode='" + sGRCode + "' and Month =" + iMonth +
                    " and Year=" + iYear + " and IsDeleted=0";
            String sTrackdate = dataProvider.getRecord(query_tracking_date);
            // A found TrackDate shows the date row with the converted date; an empty result hides
            // the row. Mode 1 never reaches this, so it leaves the row as it was.
            if (sTrackdate.length() > 0) {
                tr_tracking_date.setVisibility(View.VISIBLE);
                tvset_tracking_date.setText(validate.convertDate(validate.returnIntegerValue(sTrackdate)));
            } else if (sTrackdate.equals("") || sTrackdate.length() == 0) {
                tr_tracking_date.setVisibility(View.GONE);
            }
        }

        mdata = dataProvider.getDynamicVal(query);
        // A null result leaves the previous adapter and button state in place.
        if (mdata != null) {

            trackerGoatGrowthAdapter = new TrackerGoatGrowthAdapter(this, mdata, iGoatGrowthFlag);
            rv_tracker_goatgrowth.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);
            rv_tracker_goatgrowth.setLayoutManager(layoutManager);

            // The height grows with the row count, since Save and sCheckValidation read only the
            // rows that exist as RecyclerView children.
            int rows_count = mdata.size();
            ViewGroup.LayoutParams lp = rv_tracker_goatgrowth.getLayoutParams();
            float pixels = getResources().getDimension(R.dimen._150sdp);
            pixels = pixels * 1.3f;
            // The scaled dimension, already in pixels, is passed to applyDimension as a dp value;
            // e.g. if _150sdp were 300 px it becomes 390, and at density 2 that is 780 px per row,
            // so 3 rows give 2340 px.
            int extraHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, getResources().getDisplayMetrics()));
            lp.height = rows_count * extraHeight;
            rv_tracker_goatgrowth.setLayoutParams(lp);
            rv_tracker_goatgrowth.setAdapter(trackerGoatGrowthAdapter);
            trackerGoatGrowthAdapter.notifyDataSetChanged();
            // Filters by member, month and year only; in mode 1 both are 0.
            String selgrowth = "Select Count(*) from tbl_tracker_goatgrowth where MemberGUID='" + sMemberID + "' and " +
                    "Month =" + iMonth + " and Year=" + iYear + " and IsApproved=1 and IsDeleted=0";

            // Any approved record for that month hides the save button; INVISIBLE keeps its layout
            // space, unlike GONE.
            if (dataProvider.getMaxRecord(selgrowth) > 0) {
                btnsave.setVisibility(View.INVISIBLE);
            } else {
                btnsave.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Returns "" when the member has no growth rows at all. Otherwise it reads the goat's
     * ReferenceDate and entry Age from tbl_tracker_goatidentified and adds the days elapsed since
     * the reference date. The result is returned as "months,days", e.g. entry age 100 with a gap
     * of 20 gives 120, which becomes "4,0".
     */
    public String SetAge(int ID) {
        String sMemberID = "";
        String sAge = "";
        long age = 0;
        sMemberID = sharedPreferences.getString("MemberGUID", "");

        String sGRCode = sharedPreferences.getString("GRCode", "");
        String qry = "select Count(*) from tbl_tracker_goatgrowth where " +
                "MemberGUID = '" + sMemberID + "'" +
                " and IsDeleted=0";

        if (dataProvider.getMaxRecord(qry) > 0) {
            String referencequery = "select ReferenceDate from tbl_tracker_goatidentified where MemberGUID ='" +
                    sMemberID + "' and GRCode='" + sGRCode + "' and GoatID = " + ID + " and IsDeleted=0";
            // getMaxRecord is used here to read the single ReferenceDate value from the matching
            // row.
            long refDate = dataProvider.getMaxRecord(referencequery);

            long systemdate = validate.Daybetween(validate.getDate());
            String ageQuery = "select Age from tbl_tracker_goatidentified where MemberGUID ='" +
                    sMemberID + "' and GRCode='" + sGRCode + "' and GoatID = " + ID + " and IsDeleted=0";
            int entryAge = dataProvider.getMaxRecord(ageQuery);
            // A reference date later than today adds nothing, so the age stays at the entry age.
            if (systemdate >= refDate) {
                age = entryAge + (systemdate - refDate);

            } else {
                age = entryAge;
            }
            sAge = convertdays(age);
        }
        return sAge;
    }

    /**
     * Treats every month as 30 days, e.g. 65 becomes "2,5".
     */
    public String convertdays(int diff) {
        int month = diff / 30;
        int days = diff % 30;
        return month + "," + days;

    }

    /**
     * The long overload used by SetAge, since the computed age there is a long; it uses the same
     * 30-day split.
     */
    public String convertdays(long diff) {
        long month = diff / 30;
        long days = diff % 30;
        return month + "," + days;

    }

    /**
     * A disabled view does not fire its click listener, so after this call the date picker can no
     * longer open.
     */
    public void disabledate() {
        tvset_tracking_date.setEnabled(false);
    }

    private void SetHeader() {
        // The header shows the name with the household code in brackets, e.g. "Name(HH01)";
        // missing keys give empty parts.
        String Membername = sharedPreferences.getString("Membername", "");
        String HouseholdCode = sharedPreferences.getString("HouseholdCode", "");

        tvset_goats_rearer_name.setText(Membername + "(" + HouseholdCode + ")");

    }

    /**
     * Maps 1 to "en" and 2 to "hi", writes the ID back to preferences, then applies the locale
     * through validate; any other ID does nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) {   //English
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
        } else if (iLanguageID == 2) {   //Hindi
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
        }
    }

    /**
     * The locale is applied only on the first call while iLValue is 0; an empty string returns at
     * once without refreshing the labels, and later calls only run updateText.
     */
    public void changeLang(String lang) {

        if (iLValue == 0) {

            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            // Saving first stores the code in "CommonPrefs", which is a separate file from
            // "AKFSharedPreference", before it is set as the default.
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
     * Reloads the four static labels from resources, so they pick up a newly applied locale.
     */
    public void updateText() {

        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_goat_growth_tracker.setText(getResources().getString(R.string.goat_growth_tracker));
        tv_month.setText(getResources().getString(R.string.month));
        tv_year.setText(getResources().getString(R.string.year));


    }

    public void saveLocale(String lang) {
        String langPref = "Language";
        // Writes the code under the "Language" key, separate from the LanguageID integer that
        // FillLanguage stores.
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; the list screen is then started in its
        // place.
        super.onBackPressed();
        Intent iPersonal = new Intent(this, TrackerGoatGrowthRVActivity.class);

        finish();
        startActivity(iPersonal);
    }


    /**
     * Turns months and days back into total days with 30-day months, the inverse of convertdays,
     * e.g. 2 and 5 give 65.
     */
    public int convertdays(int Month, int Day) {

        int age = Month * 30 + Day;

        return age;

    }
}
