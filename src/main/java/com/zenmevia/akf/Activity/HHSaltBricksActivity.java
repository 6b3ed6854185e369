/*
 * Records one household's salt brick provision for the member whose GUID is held in the shared
 * preferences, and keeps the related income trackers in step. On open, the screen prefills the
 * per-brick expense, the brick amount and the latest goat count from the local tables, and loads
 * an existing row when SBGUID is set. Text watchers keep the community contribution equal to
 * bricks × amount minus the project contribution, and the total cost equal to project plus
 * community contribution. On save, sCheckValidation must return 1 first; then saveSaltBricksData
 * inserts or updates the tbl_saltbricks row, and SaveSaltBrickIncomeTracker re-sums that month's
 * salt brick income into the PS and village trackers, so it has to run after the row is written.
 * The navigation icons clear the target screen's GUID key in the same preference file before
 * switching screens.
 */
package com.zenmevia.akf.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Screen state lives in the view fields below and in the AKFSharedPreference file. That file
 * supplies the member, location codes and SBGUID, the key of the record being edited; an empty
 * SBGUID means a new entry.
 */
public class HHSaltBricksActivity extends AppCompatActivity {
    Button btnclose, btnsave;
    EditText et_projectcontribution, et_communitycontribution, et_totalcost
            , et_providedsaltbrick, et_amountsaltbrick, et_saltbricksExp, et_totalgoatcurrent;
    TextView tvset_activitydate, tv_activitydate, tv_village, tv_communitycontribution, tv_HHSaltBricks, tv_goats_rearer_name,
            tv_providedsaltbrick, tv_amountsaltbrick, tv_projectcontribution,
    tvset_goats_rearer_name, tvset_village, tvset_household_code, tv_totalcost
            , tv_husband_name, tvset_husband_name, tv_month, tv_year, tv_Household_code;
    String BlockCode = "";
    LinearLayout ll_contribution;
    Validate validate;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Option-list queries over mst_common, built in onCreate once the language ID is known.
     * showData and saveSaltBricksData reuse them to map between spinner positions and stored IDs
     * through the ID column.
     */
    String syesno_Query = "", sYearQuery = "", sMonthQuery = "";
    int iLanguageID = 0;
    DataProvider dataProvider;
    /**
     * Read once in onCreate and used in the goat count queries; initView reads its own copy for
     * the navigation buttons.
     */
    String sMemberGUID = "";

    // navigation buttons to the other household activities
    ImageView btn_goatshed, btn_saltbricks, btn_azolla, btn_kglg, btn_feeder, btn_hhfeedmixer
            , btn_deworming, btn_vaccination, btn_castration, btn_breedimprovement, btn_herbalmedicine;
    /**
     * Mirrors the position chosen in spin_is_project_supported: 0 for the first entry, 1 or 2 for
     * the options after it. The contribution checks in sCheckValidation apply only when it is 1.
     */
    int ispin_is_project_supported = 0;
    /**
     * Loaded in onCreate. sVillageCode goes into the saved row and the village income queries;
     * sPSCode is used in the village tracker queries.
     */
    String sVillageCode = "", sPSCode = "";
    /**
     * onCreate hides these rows and no shown code makes them visible again. While they stay
     * hidden, sCheckValidation skips its year and month checks.
     */
    TableRow tbl_spin_month, tbl_spin_year, tbl_month, tbl_year;

    Spinner spin_is_project_supported, spin_year, spin_month;
    /**
     * Set only by changeLang.
     */
    Locale myLocale;

    /**
     * Binds the views, prefills values from the database, applies the language and installs every
     * listener. It then decides between edit mode and new entry from SBGUID, which has to happen
     * after the watchers exist so that loaded values pass through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhsalt_bricks);
        this.setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_amountsaltbrick = findViewById(R.id.tv_amountsaltbrick);
        et_amountsaltbrick = findViewById(R.id.et_amountsaltbrick);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_HHSaltBricks = findViewById(R.id.tv_HHSaltBricks);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_village = findViewById(R.id.tv_village);
        tv_providedsaltbrick = findViewById(R.id.tv_providedsaltbrick);
        tv_projectcontribution = findViewById(R.id.tv_projectcontribution);
        tv_communitycontribution = findViewById(R.id.tv_communitycontribution);
        tv_totalcost = findViewById(R.id.tv_totalcost);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        et_totalcost = findViewById(R.id.et_totalcost);
        et_projectcontribution = findViewById(R.id.et_projectcontribution);
        et_communitycontribution = findViewById(R.id.et_communitycontribution);
        et_providedsaltbrick = findViewById(R.id.et_providedsaltbrick);
        et_saltbricksExp = findViewById(R.id.et_saltbricksExp);
        et_totalgoatcurrent = findViewById(R.id.et_totalgoatcurrent);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_village = findViewById(R.id.tvset_village);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tvset_household_code = findViewById(R.id.tvset_household_code);
        tv_year = findViewById(R.id.tv_year);
        tv_month = findViewById(R.id.tv_month);
        tv_Household_code = findViewById(R.id.tv_Household_code);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        spin_is_project_supported = findViewById(R.id.spin_is_project_supported);
        ll_contribution = findViewById(R.id.ll_contribution);

        // The community contribution cannot be typed in. Only the watchers below fill it, as
        // bricks × amount minus the project contribution.
        et_communitycontribution.setEnabled(false);
        et_communitycontribution.setBackground(getResources().getDrawable(R.drawable.bggrey));
        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);

        // The year and month rows start hidden, so the activity date alone gives the year and
        // month that are saved.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);

        // These keys are written by earlier screens. Each defaults to an empty string when absent.
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        BlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");

        // latest purchase cost of a salt brick
        String sPurchasecost = dataProvider.getRecord("select ExpenseAmount from tbl_activityamount where ActivityType=1 order by CreatedOn desc limit 1");
        // Takes the ExpenseAmount of the newest ActivityType=1 row in tbl_activityamount, or "0"
        // when there is none.
        if (sPurchasecost != null && sPurchasecost.length() > 0) {
            et_saltbricksExp.setText(sPurchasecost.toString());
        } else {
            et_saltbricksExp.setText("0");
        }

        // latest salt brick amount
        String sTotalAmount = dataProvider.getRecord("select TotalAmount from tbl_activityamount where ActivityType=1 order by CreatedOn desc limit 1");
        // Takes the TotalAmount of the same newest ActivityType=1 row, or "0", as the default
        // amount per brick.
        if (sTotalAmount != null && sTotalAmount.length() > 0) {
            et_amountsaltbrick.setText(sTotalAmount.toString());
        } else {
            et_amountsaltbrick.setText("0");
        }
        // latest total goat count of the member
        String sCurrentTotalGoat = "";
        // Picks the member's newest flag=1 goat count by CreatedOn. saveSaltBricksData compares
        // against this same row before adding a new count.
        String sTotalGoatQuery = "select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=1 order by CreatedOn desc limit 1";
        sCurrentTotalGoat = dataProvider.getRecord(sTotalGoatQuery);
        if (sCurrentTotalGoat != null && sCurrentTotalGoat.length() > 0) {
            et_totalgoatcurrent.setText(sCurrentTotalGoat.toString());

        } else {
            // When no count exists the field stays empty, and validation code 27 then asks for it.
            et_totalgoatcurrent.setText("");
        }

        // FillLanguage relabels the views for language 1 or 2. The activity date defaults to
        // today, and SetHeader fills the member header from preferences.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        FillLanguage(iLanguageID);
        tvset_activitydate.setText(Validate.getCurrentdate());
        SetHeader();

        // Close returns to the salt brick list, finishing this screen so it is not left on the
        // back stack.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HHSaltBricksActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        // Saving runs only when validation returns 1. The record is saved before the tracker
        // update, so the month's income sums include the new or edited row.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int chkval = sCheckValidation();
                if (chkval == 1) {
                    saveSaltBricksData();
                    // Year and month come from the activity date, not from today, so the tracker
                    // row updated is the one for the month the activity is dated in.
                    int iYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
                    int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveSaltBrickIncomeTracker(iMonth, iYear);
                    Intent intent = new Intent(HHSaltBricksActivity.this, HHSaltBricksRVActivity.class);
                    // Validate.CustomAlertSaveIntent receives the list screen intent together with
                    // the success message.
                    Validate.CustomAlertSaveIntent(HHSaltBricksActivity.this, getResources().getString(R.string.savesuccessfully), intent);
                } else {
                    showAlert(chkval);
                }
            }
        });

        // Flag picks the option group in mst_common and LanguageID its translation: Flag=1 feeds
        // the project-supported spinner, Flag=8 the years and Flag=7 the months.
        syesno_Query = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;

        sYearQuery = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID;
        sMonthQuery = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;

        // Each spinner shows the Value column. Position 0 is treated by the handlers and by
        // sCheckValidation as no choice made.
        Validate.fillspinner(HHSaltBricksActivity.this, spin_is_project_supported, syesno_Query, "Value");
        Validate.fillspinner(HHSaltBricksActivity.this, spin_year, sYearQuery, "Value");
        Validate.fillspinner(HHSaltBricksActivity.this, spin_month, sMonthQuery, "Value");

        // The current year is captured once, when the screen is created, and each later year
        // selection is compared with it.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped. A selected year after the current one, for example 2031
                // when the current year is 2030, raises the validyear alert on the spinner.
                if (i > 0) {
                    int iSelectedYear = Validate.returnIntegerValue(spin_year.getSelectedItem().toString());
                    if (iSelectedYear > year) {
                        Validate.CustomAlertSpinner(HHSaltBricksActivity.this, spin_year, getResources().getString(R.string.validyear));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_is_project_supported.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    // Position 1 shows the contribution block. The other positions hide it and
                    // clear both contribution fields, so no stale project share is saved.
                    ispin_is_project_supported = 1;
                    ll_contribution.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    // Clearing the project field runs its watcher, which refills the community
                    // field with bricks × amount. For example, 5 bricks at 20 give 100 in
                    // community contribution, and the total cost then follows it to 100.
                    ispin_is_project_supported = 2;
                    ll_contribution.setVisibility(View.GONE);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                } else {
                    ispin_is_project_supported = 0;
                    ll_contribution.setVisibility(View.GONE);
                    et_communitycontribution.setText("");
                    et_projectcontribution.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date text opens DatePickerClass, which is given this view as its
                // target.
                DatePickerClass dt = new DatePickerClass(tvset_activitydate);
                dt.show(getFragmentManager(), "Date Picker");
            }
        });
        et_providedsaltbrick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The recompute runs only when Validate.ReturnMinMaxValue, checking the field
                // against 1 to 100, returns neither 1 nor 2.
                int check = Validate.ReturnMinMaxValue(HHSaltBricksActivity.this, et_providedsaltbrick, 1, 100);
                if (check != 1 && check != 2) {
                    int iprojectcontribution = validate.returnIntegerValue(et_projectcontribution.getText().toString());
                    int iProvidedSaltBrick = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());
                    int iAmount = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());
                    // Community share is the bricks' cost less the project share. For example, 4
                    // bricks at 25 with 30 from the project gives 100 − 30 = 70.
                    int total = iProvidedSaltBrick * iAmount;
                    int iCommunityContribution = total - iprojectcontribution;
                    // A negative result leaves the field as it was. With 1 brick at 20 and a
                    // project share of 50, the result −30 is not written.
                    if (iCommunityContribution >= 0) {
                        et_communitycontribution.setText(String.valueOf(iCommunityContribution));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_amountsaltbrick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The range checks run first and may clear this field or the project field. A
                // cleared field re-enters its own watcher before the recompute below uses the
                // field values.
                validationForSaltBricks();
                int iprojectcontribution = validate.returnIntegerValue(et_projectcontribution.getText().toString());
                int iProvidedSaltBrick = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());
                int iAmount = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());
                int total = iProvidedSaltBrick * iAmount;
                // Writing the community field fires its watcher, so the total cost becomes project
                // + community, which equals bricks × amount whenever the result here is not
                // negative.
                int iCommunityContribution = total - iprojectcontribution;
                if (iCommunityContribution >= 0) {
                    et_communitycontribution.setText(String.valueOf(iCommunityContribution));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_projectcontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The project field runs the same range checks as the amount field before the
                // community share is recomputed. For example, 5 bricks at 20 with 40 from the
                // project gives community 60, and total cost 40 + 60 = 100.
                validationForSaltBricks();


                int iCCH = validate.returnIntegerValue(et_communitycontribution.getText().toString());
                int ipchf = validate.returnIntegerValue(et_projectcontribution.getText().toString());
                int iAmount = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());
                int iProvidedSaltBrick = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());

                int total = iProvidedSaltBrick * iAmount;
                // Uses the same formula as the other watchers, so whichever of the three inputs
                // changes last, the community field ends up holding the same value.
                int iCommunityContribution = total - ipchf;
                if (iCommunityContribution >= 0) {
                    et_communitycontribution.setText(String.valueOf(iCommunityContribution));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_communitycontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because the community field is disabled, it changes only through code: the other
                // watchers or showData. Each change updates the total cost.
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcost);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        initView();

        String sGuid = sharedPreferences.getString("SBGUID", "");
        if (sGuid != null && sGuid.length() > 0) {
            showData(sGuid);
        } else {
            Validate.Cantsave(btnsave, "");
        }

    }

    public void check() {
        // Adds a further watcher to the project field that recomputes the community share and then
        // the total cost directly, without the range checks.
        et_projectcontribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                int ipchf = validate.returnIntegerValue(et_projectcontribution.getText().toString());
                int iAmount = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());
                int iProvidedSaltBrick = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());

                int total = iProvidedSaltBrick * iAmount;
                int iCommunityContribution = total - ipchf;
                if (iCommunityContribution >= 0) {
                    et_communitycontribution.setText(String.valueOf(iCommunityContribution));
                }
                setTotalCount(et_projectcontribution, et_communitycontribution, et_totalcost);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Both items share item ID 1, so they are told apart by their order value: 1 for the dashboard
     * and 2 for location.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        // groupId, itemId, order, title
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // groupId, itemId, order, title
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The switch reads getOrder rather than getItemId because the two menu items share an item
        // ID.
        switch (item.getOrder()) {
            case 1:
                intent = new Intent(HHSaltBricksActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(HHSaltBricksActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;

        }
        return true;
    }

    private void SetHeader() {
        String sGoatRearerName = "";
        String sVillageName = "";
        String sHusbandName = "";
        String sVillageCodeTemp = "";
        String sHouseholdCode = "";
        sGoatRearerName = sharedPreferences.getString("Membername", "").trim();
        sHusbandName = sharedPreferences.getString("HusbandName", "").trim();
        sVillageCodeTemp = sharedPreferences.getString("VillageCodeTemp", "");
        String sSelectQuery = "";
        // The village name column depends on the language: VillageName for 1 and VillageNameLang
        // for 2, looked up by VillageCodeTemp.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sSelectQuery = "Select VillageName from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sSelectQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCodeTemp + "'";
        }
        sVillageName = Validate.ReturnName(HHSaltBricksActivity.this, sSelectQuery);
        sVillageName = sVillageName.trim();

        sHouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        // The name line also carries the household code in parentheses, as "name (code)", and the
        // code is shown again in its own field.
        tvset_goats_rearer_name.setText(sGoatRearerName + " (" + sHouseholdCode + ")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);
    }


    /**
     * Sums the first two fields into the third. "40" and "60" give 100, "40" and "" give 40, ""
     * and "60" give 60, and two empty fields clear the total.
     */
    private void setTotalCount(EditText etPregCount, EditText etNonpregCount, EditText ettotal) {
        String stotal1 = etPregCount.getText().toString();
        String stotal2 = etNonpregCount.getText().toString();
        int itotal1 = 0, itotal2 = 0, total = 0;
        // The first field alone sets the total. The second branch then overwrites it with the sum
        // when the second field has text.
        if (stotal1 != null && stotal1.length() > 0) {
            itotal1 = Validate.returnIntegerValue(stotal1);
            itotal1 = itotal1 + 0;
            ettotal.setText(String.valueOf(itotal1));
        }
        if (stotal2 != null && stotal2.length() > 0) {
            itotal2 = Validate.returnIntegerValue(stotal2);
            total = itotal1 + itotal2;
            ettotal.setText(String.valueOf(total));
        }

        // Only when both inputs are empty is the total cleared. Any other case leaves the value
        // written above.
        if (stotal1.length() == 0 && stotal2.length() == 0) {
            ettotal.setText("");
        }
    }

    private void initView() {
        // The member GUID is captured here so that every button writes the same member back before
        // leaving.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID", "");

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
            public void onClick(View view) {
                // Each button re-stores the member and blanks the target screen's GUID key, so
                // that screen opens for this member with no record selected. It then finishes this
                // screen and starts the target.
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(i);
            }
        });


        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                // Blanking SBGUID here also means that a salt brick form opened from the list
                // starts as a new entry unless the list sets the key again.
                editor.putString("SBGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(i);
            }
        });


        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(i);
            }
        });


        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(i);
            }
        });
        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button stores the same two values through
                // Validate.SaveSharepreferenceString instead of the local editor.
                Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID", "");
                Intent i = new Intent(HHSaltBricksActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(i);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent i = new Intent(HHSaltBricksActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(i);
            }
        });
    }
    /**
     * Loads the tbl_saltbricks row whose SBGUID matches into the form, as edit mode. Setting the
     * fields fires the same watchers as typing does.
     */
    public void showData(String sGuid) {
        String StateCode = sharedPreferences.getString("StateCode", "");
        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
        String Block_Code = sharedPreferences.getString("BlockCode", "");

        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        String sSelectQuery = "select * from tbl_saltbricks where SBGUID='" + sGuid + "'";
        data = dataProvider.getDynamicVal(sSelectQuery);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Validate.Cantsave receives the row's CreatedOn, where a new entry passes an
                // empty string.
                Validate.Cantsave(btnsave, data.get(i).get("CreatedOn"));


                int iRoleID = Validate.RetriveSharepreferenceInt("RoleID");

                // approved records stay read-only for roles 10 and 11
                String sMaxQuery = "Select Count(*) from tbl_saltbricks where SBGUID='" + sGuid +
                        "' and IsDeleted=0 and IsApproved=1";
                int iMaxCount = dataProvider.getMaxRecord(sMaxQuery);
                // Other roles keep the button on approved rows, and every role keeps it on rows
                // that are not approved.
                if (iMaxCount > 0) {
                    if (iRoleID == 11 || iRoleID == 10) {
                        btnsave.setVisibility(View.INVISIBLE);
                    } else {
                        btnsave.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnsave.setVisibility(View.VISIBLE);
                }

                // The stored ProjectSupported ID is turned back into a spinner position through
                // the same option query, matched on the ID column.
                spin_is_project_supported.setSelection(validate.returnpos(HHSaltBricksActivity.this, validate.returnIntegerValue(data.get(i).get("ProjectSupported")), syesno_Query, "ID"));
                // Bricks and amount are set before the project share, so the project watcher's
                // recompute already sees both.
                et_providedsaltbrick.setText(data.get(i).get("ProvidedSaltBrick"));
                et_amountsaltbrick.setText(data.get(i).get("AmountSaltBrick"));
                // ActivityDate is stored as a number and turned back into display text by
                // Validate.convertDate.
                tvset_activitydate.setText(Validate.convertDate(validate.returnIntegerValue(data.get(i).get("ActivityDate"))));
                et_projectcontribution.setText(data.get(i).get("ProjectContribution"));
                et_totalcost.setText(data.get(i).get("TotalCost"));
                // The community field is set last. Its watcher then rewrites the total cost as
                // project + community, replacing the TotalCost set just above.
                et_communitycontribution.setText(data.get(i).get("CommunityContribution"));
                et_totalgoatcurrent.setText(data.get(i).get("CurrentTotalGoats"));
                et_saltbricksExp.setText(data.get(i).get("Expense"));
                spin_year.setSelection(validate.returnpos(HHSaltBricksActivity.this, validate.returnIntegerValue(data.get(i).get("Year")), sYearQuery, "ID"));
                spin_month.setSelection(validate.returnpos(HHSaltBricksActivity.this, validate.returnIntegerValue(data.get(i).get("Month")), sMonthQuery, "ID"));
                // Called after the role-based visibility above, with the table, key column, member
                // GUID, record GUID and the save button.
                validate.SaveButtonGone("tbl_saltbricks", "SBGUID", data.get(i).get("MemberGUID"), sGuid, btnsave);
            }

        }
    }

    /**
     * Builds one tbl_saltbricks row from the form and the location codes in the preferences. It
     * updates the row named by SBGUID, or inserts a new one and stores its GUID back.
     */
    public void saveSaltBricksData() {
        ContentValues cv = new ContentValues();
        String MemberGUID = "";
        String StateCode = "", DistrictCode = "", Block_Code = "", HouseholdCode = "", PSCode = "",GRCode="";
        MemberGUID = sharedPreferences.getString("MemberGUID", "");
        StateCode = sharedPreferences.getString("StateCode", "");
        DistrictCode = sharedPreferences.getString("DistrictCode", "");
        Block_Code = sharedPreferences.getString("BlockCode", "");
        HouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        PSCode = sharedPreferences.getString("PSCode", "");
        GRCode = sharedPreferences.getString("GRCode", "");

        // Bricks, amount, total cost, goat count and expense are stored as integers, while the two
        // contributions are stored as the text entered.
        int iProvidedSaltBrick = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_providedsaltbrick));
        int iAmountSaltBrick = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_amountsaltbrick));
        String sProjectContribution = Validate.returnStringValueOfEditText(et_projectcontribution);
        String sCommunityContribution = Validate.returnStringValueOfEditText(et_communitycontribution);
        int iTotalCost = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalcost));
        int iCurrentGoats = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        int iSaltbricksExp = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_saltbricksExp));

        // income is the margin per brick times the bricks provided
        int iTotalIncome = (iAmountSaltBrick - iSaltbricksExp) * iProvidedSaltBrick;
        int iCreatedBy = sharedPreferences.getInt("UserID", 0);
        // CreatedOn and UpdatedOn both come from Validate.Daybetween applied to today's date, the
        // same conversion used for ActivityDate.
        long dCreatedOn = Validate.Daybetween(Validate.getCurrentdate());

        String sGuid = "";
        long dUpdatedOn = 0;
        int iUpdatedBy = 0;
        dUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        cv.put("MemberGUID", MemberGUID);
        cv.put("PSCode", PSCode);
        cv.put("GRCode", GRCode);

        cv.put("StateCode", StateCode);
        cv.put("DistrictCode", DistrictCode);
        cv.put("BlockCode", Block_Code);
        cv.put("VillageCode", sVillageCode);
        cv.put("HouseholdCode", HouseholdCode);

        cv.put("ProvidedSaltBrick", iProvidedSaltBrick);
        cv.put("AmountSaltBrick", iAmountSaltBrick);
        cv.put("CurrentTotalGoats", iCurrentGoats);
        cv.put("Expense", iSaltbricksExp);
        // Year and Month come from the activity date, and the tracker queries match on these two
        // columns.
        cv.put("ActivityDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("ProjectContribution", sProjectContribution);
        cv.put("CommunityContribution", sCommunityContribution);
        cv.put("TotalCost", iTotalCost);
        cv.put("TotalIncome", iTotalIncome);
        // Every save, an update included, marks the row as edited and not uploaded, and sets
        // Isverified and IsApproved back to 0.
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        cv.put("IsDeleted", 0);
        // Validate.returnID maps the selected spinner position back to the stored ID through the
        // ID column of the option query.
        cv.put("ProjectSupported", validate.returnID(HHSaltBricksActivity.this, spin_is_project_supported, syesno_Query, "ID"));
        // store the current goat count when it differs from the latest saved one
        String sQueryCount = "select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=1 order by CreatedOn desc limit 1) where TotalGoats=" + iCurrentGoats;
        // The limit picks the member's latest flag=1 row before counting, so the count looks at
        // that row only. icnt is 0 when the latest row does not hold this goat number, or there is
        // none, and only then is a new count stored.
        int icnt = dataProvider.getMaxRecord(sQueryCount);
        // icnt is always 0 inside this branch, so this call always takes the insert branch of
        // saveTblActivityCurrentGoats.
        if (icnt == 0) {
            saveTblActivityCurrentGoats(iCurrentGoats, icnt);
        }


        // A non-empty SBGUID means the screen is editing that row. The last argument to Save is 1
        // in the update branch and 0 in the insert branch.
        sGuid = sharedPreferences.getString("SBGUID", "");
        String[] updateconstraint = {sGuid};
        String[] updatecolumn = {"SBGUID"};
        if (sGuid.length() > 0 && sGuid != null) {
            cv.put("UpdatedOn", dUpdatedOn);
            cv.put("UpdatedBy", iUpdatedBy);
            dataProvider.Save(cv, "tbl_saltbricks", updatecolumn, updateconstraint, 1);
        } else {
            // A new row gets a fresh GUID from Validate.random. Storing it in SBGUID makes later
            // saves from this screen update that row instead of inserting another.
            sGuid = Validate.random();
            cv.put("SBGUID", sGuid);
            cv.put("CreatedBy", iCreatedBy);
            cv.put("CreatedOn", dCreatedOn);
            dataProvider.Save(cv, "tbl_saltbricks", updatecolumn, updateconstraint, 0);
            editor = sharedPreferences.edit();
            editor.putString("SBGUID", sGuid);
            editor.commit();

        }

    }

    /**
     * Returns the code of the first check that fails, in the order written, or 1 when every check
     * passes. showAlert maps each code to its message.
     */
    public int sCheckValidation() {

        try {
            String sGuid = sharedPreferences.getString("SBGUID", "");
            String MemberGUID = sharedPreferences.getString("MemberGUID", "");
            // This query lists the member's activity dates, newest first.
            // Validate.ReturnDateValidEntry checks the chosen date against that list.
            String sSelectQuery = "Select ActivityDate from tbl_saltbricks where MemberGUID='" + MemberGUID + "' and IsDeleted=0 order by ActivityDate DESC";
            String sActivityDate = Validate.returnStringValueOfTextView(tvset_activitydate);
            int icurrentgoat = validate.returnIntegerValue(et_totalgoatcurrent.getText().toString());
            int iproject_contribution = validate.returnIntegerValue(et_projectcontribution.getText().toString());
            int iProvidedSaltBrick = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());
            int iAmountSaltBrick = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());
            int community_contribution = validate.returnIntegerValue(et_communitycontribution.getText().toString());
            int iTotalCost = validate.returnIntegerValue(et_totalcost.getText().toString());
            int iSaltbricksExp = validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_saltbricksExp));
            // Counts the member's rows that are not deleted and have the same ActivityDate day
            // value, so a new entry cannot reuse a date.
            String selectQuery = "select count(*) from tbl_saltbricks where MemberGUID='" + MemberGUID + "' and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0";
            int recordCount = dataProvider.getMaxRecord(selectQuery);
            if (recordCount > 0 && sGuid.length() == 0) {
                // A duplicate date blocks only new entries; while SBGUID is set, the row's own
                // date is accepted.
                return 20;
            } else if (et_saltbricksExp.getText().toString().length() == 0) {
                return 29;
            } else if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            } else if (spin_is_project_supported.getSelectedItemPosition() == 0) {
                return 40;
            } else if (et_providedsaltbrick.getText().toString().length() == 0) {
                return 3;
            } else if (et_providedsaltbrick.getText().toString().length() > 0 && validate.returnIntegerValue(validate.returnStringValueOfEditText(et_providedsaltbrick)) == 0) {
                // Code 3 covers an empty brick count and code 41 a count that is typed but reads
                // as 0.
                return 41;
            } else if (iAmountSaltBrick < 1 || iAmountSaltBrick > 200) {
                // The amount per brick must be 1 to 200, and this check applies whether or not the
                // project supports the entry.
                return 12;
            } else if (spin_year.getSelectedItemPosition() == 0 && tbl_spin_year.getVisibility() == View.VISIBLE) {
                // Only checked while the year row is visible.
                return 13;
            } else if (spin_month.getSelectedItemPosition() == 0 && tbl_spin_month.getVisibility() == View.VISIBLE) {

                return 14;
            } else if (et_projectcontribution.getText().toString().length() == 0 && ispin_is_project_supported == 1) {
                return 5;
            } else if (validate.returnIntegerValue(et_projectcontribution.getText().toString()) == 0 && ispin_is_project_supported == 1) {
                return 51;

            } else if ((iproject_contribution < 1 || iproject_contribution > 200) && ispin_is_project_supported == 1) {
                // When the project supports the entry, its share must be present, not 0, and
                // within 1 to 200.
                return 19;
            } else if (et_communitycontribution.getText().toString().length() == 0 && ispin_is_project_supported == 1) {
                return 6;
            } else if (et_totalcost.getText().toString().length() == 0) {
                return 7;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHSaltBricksActivity.this, sSelectQuery, sActivityDate) == 1 && sGuid.equalsIgnoreCase("")) {
                // Code 8 can arise only for a new entry; code 9 is checked for edits as well.
                return 8;
            } else if (sActivityDate != null && sActivityDate.length() > 0 && Validate.ReturnDateValidEntry(HHSaltBricksActivity.this, sSelectQuery, sActivityDate) == 2) {
                return 9;
            } else if (iTotalCost < iproject_contribution) {
                // The total cost may not be less than the project share, so a project share of 150
                // against a total cost of 100 fails here.
                return 10;
            } else if (et_totalgoatcurrent.getText().toString().length() == 0) {
                return 27;
            } else if (et_totalgoatcurrent.getText().length() > 0 && (icurrentgoat < 1 || icurrentgoat > 30)) {
                // The current goat count must be 1 to 30, and so must the brick count at code 52,
                // even though the brick watcher checks 1 to 100.
                return 50;
            } else if (et_providedsaltbrick.getText().length() > 0 && (iProvidedSaltBrick < 1 || iProvidedSaltBrick > 30)) {
                return 52;
            } else if (iAmountSaltBrick < iSaltbricksExp) {
                // The amount per brick may not be below the expense per brick, which keeps
                // TotalIncome from going below zero.
                return 53;
            } else if (et_totalgoatcurrent.getText().toString().length() > 0 && Validate.returnIntegerValueOfEditText(et_totalgoatcurrent) == 0) {
                return 28;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

    /**
     * Shows the message for a validation code. CustomAlertEdit is given the field to correct,
     * CustomAlertSpinner the spinner, and CustomAlertSave only the message.
     */
    public void showAlert(int value) {
        int projectcontribution = validate.returnIntegerValue(et_projectcontribution.getText().toString());
        int intprovided = validate.returnIntegerValue(et_providedsaltbrick.getText().toString());
        int intamont = validate.returnIntegerValue(et_amountsaltbrick.getText().toString());


        // Each branch reads its own string resource. Codes 41 and 52 share the 1-to-30 brick
        // message.
        if (value == 29) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_saltbricksExp, getResources().getString(R.string.enter_purchasecost_salt));
        } else if (value == 2) {
            Validate.CustomAlertSave(HHSaltBricksActivity.this, getResources().getString(R.string.select_activity_date));
        } else if (value == 3) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_providedsaltbrick, getResources().getString(R.string.enter_providedsaltbrick));
        } else if (value == 13) {
            Validate.CustomAlertSpinner(HHSaltBricksActivity.this, spin_year, getString(R.string.selectyear));
        } else if (value == 14) {
            Validate.CustomAlertSpinner(HHSaltBricksActivity.this, spin_month, getString(R.string.selectmonth));
        } else if (value == 4) {
            Validate.CustomAlertSave(HHSaltBricksActivity.this, getResources().getString(R.string.please_select_month_year_date));
        } else if (value == 5) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.please_enter_project_contributiont));
        } else if (value == 16) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.entervaluegreaterthanfivehundered));
        } else if (value == 6) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_communitycontribution, getResources().getString(R.string.please_enter_community_contributiont));
        } else if (value == 7) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_totalcost, getResources().getString(R.string.please_enter_totalcost));
        } else if (value == 8) {
            Validate.CustomAlertSave(HHSaltBricksActivity.this, getString(R.string.validdateentry));
        } else if (value == 9) {
            Validate.CustomAlertSave(HHSaltBricksActivity.this, getString(R.string.validbackdateentry));
        } else if (value == 19) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.entervalue1to200));
        } else if (value == 10) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getString(R.string.projectcantbeless));
        } else if (value == 12) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_amountsaltbrick, getResources().getString(R.string.saltamount));
        } else if (value == 20) {
            Validate.CustomAlertSave(HHSaltBricksActivity.this, getResources().getString(R.string.cantentersamedate));
        } else if (value == 27) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoat));
        } else if (value == 28) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoatgreaterthanzer0));
        } else if (value == 40) {
            Validate.CustomAlertSpinner(HHSaltBricksActivity.this, spin_is_project_supported, getResources().getString(R.string.select_is_project_supported));
        } else if (value == 50) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_totalgoatcurrent, getString(R.string.enterCurrentgoatBetween1to30));
        } else if (value == 51) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.please_enter_project_contributiont));

        } else if (value == 52) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_providedsaltbrick, getResources().getString(R.string.enterSaltBricksProvided1to30));
        } else if (value == 41) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_providedsaltbrick, getResources().getString(R.string.enterSaltBricksProvided1to30));
        } else if (value == 53) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_amountsaltbrick, getResources().getString(R.string.enterValueEqualtoGreaterthenExpenses));
        }
    }

    /**
     * Language 1 switches the app to "en" and 2 to "hi". The ID is written back to the preferences
     * before the labels are refreshed; any other ID changes nothing.
     */
    public void FillLanguage(int id) {
        if (id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", id);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (id == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", id);
            editor.commit();
            validate.changeLang(this, "hi");

            updateText();
        }

    }

    /**
     * Switches the app locale to the given language code, stores the choice in CommonPrefs and
     * relabels the screen.
     */
    public void changeLang(String lang) {

        // An empty code returns at once, so the locale and the stored language stay unchanged.
        if (lang.equalsIgnoreCase("")) return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res
                .Configuration();
        config.locale = myLocale;
        // Updates the base context's resource configuration, so the updateText call after it reads
        // strings in the new locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        updateText();


    }

    /**
     * Re-reads each label's string from the resources. It has to run after a locale change because
     * labels already shown keep their old text.
     */
    public void updateText() {
        tv_HHSaltBricks.setText(getResources().getString(R.string.HHSaltBricks));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_providedsaltbrick.setText(getResources().getString(R.string.providedsaltbrick));
        tv_amountsaltbrick.setText(getResources().getString(R.string.amountsaltbrick));
        tv_projectcontribution.setText(getResources().getString(R.string.projectcontribution));
        tv_communitycontribution.setText(getResources().getString(R.string.communitycontributionsaltbrick));
        tv_totalcost.setText(getResources().getString(R.string.totalcost));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));

    }

    /**
     * Kept in CommonPrefs, a separate file from the AKFSharedPreference file used elsewhere on
     * this screen.
     */
    public void saveLocale(String lang) {
        SharedPreferences.Editor editor;
        editor = getSharedPreferences("CommonPrefs", MODE_PRIVATE).edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Opens a date picker that starts on today's date and writes the picked date into the activity
     * date view in the locale's long format.
     */
    public void DateShow() {
        // calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        final Calendar c = Calendar.getInstance();
                        // Zeroing the time first also clears the milliseconds, which the
                        // six-argument set leaves alone, so the date falls exactly on midnight.
                        c.setTimeInMillis(0);
                        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                        String sMonth = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

                        Date chosenDate = c.getTime();

                        DateFormat formatter1 = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                        String df_medium_us = formatter1.format(chosenDate);
                        // The text is written in DateFormat.LONG for the default locale.
                        tvset_activitydate.setText(df_medium_us);


                    }

                }

                , mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select date");
        datePickerDialog.show();


    }


    // saves the member's current goat count in tbl_goatrearergoats
    public int saveTblActivityCurrentGoats(int CurrentGoat, int icnt) {
        // Writes a flag=1 goat count row for the member, with the year and month taken from the
        // activity date. It returns 1 on both paths.
        ContentValues cv = new ContentValues();

        String PSCode = "", HouseholdCode = "";

        PSCode = sharedPreferences.getString("PSCode", "");
        HouseholdCode = sharedPreferences.getString("HouseholdCode", "");
        int iCreatedBy = sharedPreferences.getInt("UserID", 0);
        long dCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        long dUpdatedOn = 0;
        int iUpdatedBy = 0;
        dUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
        iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        int iYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        int imonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        cv.put("MemberGUID", sMemberGUID);
        cv.put("HouseholdCode", HouseholdCode);
        cv.put("PSCode", PSCode);
        cv.put("TotalGoats", CurrentGoat);
        cv.put("CreatedBy", iCreatedBy);
        cv.put("CreatedOn", dCreatedOn);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);
        cv.put("Year", iYear);
        cv.put("Month", imonth);
        cv.put("flag", 1);

        String sGuidColumn = "";

        // Rows in tbl_goatrearergoats are keyed by the GGUID column.
        sGuidColumn = "GGUID";

        String sGuid = "";
        sGuid = sharedPreferences.getString("GGUID", "");

        String[] updateconstraint = {sGuid};
        String[] updatecolumn = {sGuidColumn};
        // The row named by the GGUID preference is updated only when icnt is positive and the
        // creation day is above zero. Otherwise a new row is inserted.
        if (dCreatedOn > 0 && icnt > 0) {

            cv.put("UpdatedOn", dUpdatedOn);
            cv.put("UpdatedBy", iUpdatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", updatecolumn, updateconstraint, 1);
        } else {

            // The insert gets a fresh GUID from Validate.random. This method does not store it in
            // the GGUID preference.
            sGuid = Validate.random();
            cv.put(sGuidColumn, sGuid);
            cv.put("CreatedOn", dCreatedOn);
            cv.put("CreatedBy", iCreatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", updatecolumn, updateconstraint, 0);
        }


        return 1;


    }

    /**
     * A dialog fragment that opens a holo-light date picker starting on today's date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            c.set(year, month, day, 0, 0, 0);

            Date chosenDate = c.getTime();

            DateFormat formatterMed = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            String df_medium_us = formatterMed.format(chosenDate);
            DateFormat formatterMedUK = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);
            String df_med_uk = formatterMedUK.format(chosenDate);
            DateFormat formatterShort = DateFormat.getDateInstance(DateFormat.SHORT);
            String df_short = formatterShort.format(chosenDate);
            DateFormat formatterLong = DateFormat.getDateInstance(DateFormat.LONG);
            String df_long = formatterLong.format(chosenDate);
            DateFormat formatterFull = DateFormat.getDateInstance(DateFormat.FULL);
            String df_full = formatterFull.format(chosenDate);
        }
    }

    // updates the PS and village service income trackers with the salt brick income
    public void SaveSaltBrickIncomeTracker(int iMonth, int iYear) {

        // Reads the PS-level tracker row for the activity's month, year and PSCode, then rebuilds
        // its salt brick income from tbl_saltbricks. Nothing is written when that tracker row does
        // not exist.
        ArrayList<HashMap<String, String>> data_income = new ArrayList<HashMap<String, String>>();
        String sIncomeQuery = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        data_income = dataProvider.getDynamicVal(sIncomeQuery);

        int iFeedMix = 0;
        int iCastration = 0;
        int iVaccination = 0;
        int iDeworming = 0;
        int iMedicine = 0;
        int iNewGoat = 0;
        int iWeighing = 0;
        int iFeedFodder = 0;
        int iTreatements = 0;
        int iOtherIncome = 0;
        int iTransportingMineral = 0;

        int iNewTotal = 0;
        // Only the first matching row is read. With no row, the other-income total stays 0.
        if (data_income != null && data_income.size() > 0) {


            iFeedMix = validate.returnIntegerValue(data_income.get(0).get("FeedMixTotal"));
            iCastration = validate.returnIntegerValue(data_income.get(0).get("CastrationTotal"));
            iVaccination = validate.returnIntegerValue(data_income.get(0).get("VaccinationTotal"));
            iDeworming = validate.returnIntegerValue(data_income.get(0).get("DewormingTotal"));
            iMedicine = validate.returnIntegerValue(data_income.get(0).get("community_income_through_medicine_inc_first_aid"));
            iNewGoat = validate.returnIntegerValue(data_income.get(0).get("community_support_in_new_goat_kidding"));
            iWeighing = validate.returnIntegerValue(data_income.get(0).get("GoatWeighingNegotiation"));
            iFeedFodder = validate.returnIntegerValue(data_income.get(0).get("FeedandFodder"));
            iTreatements = validate.returnIntegerValue(data_income.get(0).get("IncomeTreatment"));
            iOtherIncome = validate.returnIntegerValue(data_income.get(0).get("community_other_contribution"));


            // Sums the ten other income columns of the tracker row. The salt brick part is added
            // later from a fresh sum rather than from the stored value.
            iNewTotal = iFeedMix + iCastration + iVaccination + iDeworming + iMedicine + iNewGoat + iWeighing
                    + iFeedFodder + iTreatements + iOtherIncome;

        }
        // The update below runs only when at least one matching PS tracker row exists that is not
        // deleted.
        String sCountQuery = "Select count(*) from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode=" + "'" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        int iCount = dataProvider.getMaxRecord(sCountQuery);

        if (iCount > 0) {
            // Takes this village's share: the summed TotalIncome of its salt brick rows for the
            // month, which the village tracker receives.
            String sQuery = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and VillageCode='" + sVillageCode + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            iTransportingMineral = dataProvider.getMaxRecord(sQuery);
            // Takes the whole PS's salt brick income for the month across all villages, which the
            // PS tracker receives.
            String sTotalQuery = "select sum(TotalIncome) from tbl_saltbricks where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iTotalTransportingMineral = dataProvider.getMaxRecord(sTotalQuery);
            // The community total becomes the other income plus the PS salt brick sum. For
            // example, 500 of other income and 120 from salt bricks give community_total 620.
            String sTrackerQuery = "Update tbl_tracker_ps_service_income Set community_transporting_mineral_block=" + iTotalTransportingMineral + ", community_total=" + (iNewTotal + iTotalTransportingMineral) + ", IsEdited=1 where year =" + iYear + " and month =" + iMonth + " and PSCode='" +
                    Validate.RetriveSharepreferenceString("PSCode") + "'";
            dataProvider.executeSql(sTrackerQuery);
            // The village tracker is touched only when a village code is known.
            if (sVillageCode != null && sVillageCode.length() > 0) {
                int iCastrationIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome"));
                int iSaltBrickIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome"));
                int iDeworminIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome"));
                int iVaccineIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome"));
                float fFeedMixIncome = validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome"));
                int iHerbalMedicineIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome"));

                // The village row is rewritten only when its stored SaltBrickIncome differs from
                // the fresh village sum.
                if (iTransportingMineral != iSaltBrickIncome) {
                    // The new TotalIncome sums the village's six service incomes. Because the feed
                    // mix value is a float, the text written carries a decimal part, for example
                    // 620.0.
                    String sVillageTrackerQuery = "Update tbl_tracker_ps_service_income_village Set SaltBrickIncome=" + iTransportingMineral +
                            ", TotalIncome=" + (iCastrationIncome + iTransportingMineral + iDeworminIncome + iVaccineIncome + fFeedMixIncome + iHerbalMedicineIncome) +
                            ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iYear + " and Month =" + iMonth +
                            " and PSCode='" + sPSCode + "' and IsDeleted=0";
                    dataProvider.executeSql(sVillageTrackerQuery);
                }

            }
        }
    }

    /**
     * sColumn is spliced into the query as a column name, so callers pass fixed names only. The
     * row is picked by the month and year of the activity date.
     */
    public String ReturnServiceIncomeValue(String sVillageCode, String sColumn) {
        // Uses the sPSCode field loaded in onCreate and returns the raw text from getRecord, which
        // callers parse with returnIntegerValue or returnFloatValue.
        String sQuery = "";
        int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        sQuery = "Select " + sColumn + " from tbl_tracker_ps_service_income_village where VillageCode" +
                "='" + sVillageCode + "' and PSCode='" + sPSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
        return dataProvider.getRecord(sQuery);
    }

    /**
     * Range checks run from the amount and project watchers. Only the first failing check acts: it
     * shows an alert and clears that field, which re-runs the cleared field's watcher.
     */
    public void validationForSaltBricks() {
        int iProvidedSaltBrick = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_providedsaltbrick));
        int iAmountSaltBrick = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_amountsaltbrick));
        int iprojectContribution = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_projectcontribution));
        int iCommunityContribution = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_communitycontribution));
        int iTotalCost = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalcost));
        int iCurrentGoat = validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));

        // An amount outside 1 to 200, such as 250, is cleared at once, while the amount is being
        // typed.
        if (et_amountsaltbrick.getText().length() > 0 && (iAmountSaltBrick < 1 || iAmountSaltBrick > 200)) {
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_amountsaltbrick, getResources().getString(R.string.saltamount));
            et_amountsaltbrick.setText("");
        } else if (et_projectcontribution.getText().length() > 0 && (iprojectContribution < 1 || iprojectContribution > 200)) {
            // A project share outside 1 to 200 is cleared, but only when the project field has
            // text.
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.enter0_to_200));
            et_projectcontribution.setText("");

        } else if (et_projectcontribution.getText().length() > 0 && iprojectContribution > iTotalCost) {

            // The total compared here is the one on screen before this change is recomputed. For
            // example, a total of 100 clears a typed project share of 150.
            Validate.CustomAlertEdit(HHSaltBricksActivity.this, et_projectcontribution, getResources().getString(R.string.entervaluelessthantotacost));
            et_projectcontribution.setText("");
        }
    }

}
