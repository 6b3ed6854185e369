/*
 * Records one household's goat vaccination visit. On open it reads the member, location and
 * language from shared preferences and prefills several fields: the per-goat expense and the fee
 * from the newest ActivityType 3 amount row, the current goat count, and a herd total taken from
 * the flock tracker or the baseline. Text watchers keep the total cost equal to vaccinations
 * provided times fee. Saving runs sCheckValidation, whose code showAlert turns into a message; on
 * success it writes tbl_vaccination, may add a goat-count row, and then recomputes the PS and
 * village service income trackers for the activity month. The VGUID preference is the shared
 * state: when it is non-empty, onCreate loads that record through showData and later saves update
 * it rather than insert.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Views are bound once in onCreate; the preference-derived fields and query strings below are also
 * set there and then read by the save, load and tracker methods.
 */
public class HHVaccinationActivity extends AppCompatActivity {
    Button btnsave, btnclose;
    TextView tv_Household_code, tvset_household_code, tvset_goats_rearer_name, tvset_village, tv_totalgoat, tvset_husband_name, tv_activitydate, tv_goats_rearer_name, tv_husband_name, tv_village, tvset_activitydate, tv_HHVaccination, tv_month, tv_year, tv_vaccinationprovided, tv_vaccinationfee, tv_etvaccineprovided, tv_fmdvaccineprovided, tv_pprvaccineprovided, tv_total_cost;
    Validate validate;
    TableRow tbl_year, tbl_spin_year, tbl_month, tbl_spin_month, tr_noofvaccinationprovided, tr_vaccinationprovided_edt, tr_edt_vaccinationfee;
    Locale myLocale;
    EditText et_vaccinationfee, et_vaccinationprovided, et_totalgoat, et_vaccinationExpenses, et_totalgoatcurrent, et_total_cost;
    Spinner spin_year, spin_month, spin_vaccinationprovided, spin_vaccinationfee, spin_village;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * The spinner queries are built in onCreate. svaccinationprovided is reused later:
     * saveVaccinationData turns the selected position into a row ID with it, and showData turns a
     * stored ID back into a position, so both directions rest on the same row order.
     */
    String BlockCode = "", syesno_Query = "", sYear = "", sMonth = "", svaccinationprovided = "", svaccinationfee;
    /**
     * spin_vaccinationprovided_id copies the selected position of spin_vaccinationprovided, with 0
     * for the prompt row, and sCheckValidation tests it alongside the spinner itself.
     */
    int iLanguageID = 0, spin_vaccinationprovided_id = 0, spin_vaccinationfee_id = 0;
    DataProvider dataProvider;
    /**
     * sVillageCode and sPSCode are read once in onCreate and are the keys used when the record is
     * stored and when the income trackers are updated.
     */
    String sMemberGUID = "", sPSCode = "", sVillageCode = "";
    /**
     * Starts as an empty list so the text watchers can test it before showData has run; after a
     * record is loaded, its TotalCost is the value the watchers fall back to.
     */
    ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
    ImageView btn_goatshed, btn_azolla, btn_feeder, btn_saltbricks, btn_deworming, btn_vaccination, btn_castration, btn_breedimprovement, btn_herbalmedicine, btn_kglg, btn_hhfeedmixer;

    /**
     * Steps run in a set order: views are bound, preferences are read, then language and herd
     * total are set (both need the preference values), prefills and listeners follow, spinner
     * queries are built, and only then is a saved record loaded, because showData needs those
     * queries to map stored IDs to spinner positions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhvaccination);
        this.setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tv_HHVaccination = findViewById(R.id.tv_HHVaccination);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_totalgoat = findViewById(R.id.tv_totalgoat);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_village = findViewById(R.id.tv_village);
        et_totalgoat = findViewById(R.id.et_totalgoat);
        et_vaccinationprovided = findViewById(R.id.et_vaccinationprovided);
        et_vaccinationfee = findViewById(R.id.et_vaccinationfee);
        et_total_cost = findViewById(R.id.et_total_cost);
        et_vaccinationExpenses = findViewById(R.id.et_vaccinationExpenses);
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
        tv_vaccinationfee = findViewById(R.id.tv_vaccinationfee);
        tv_total_cost = findViewById(R.id.tv_total_cost);
        tv_vaccinationprovided = findViewById(R.id.tv_vaccinationprovided);
        spin_year = findViewById(R.id.spin_year);
        spin_month = findViewById(R.id.spin_month);
        spin_vaccinationprovided = findViewById(R.id.spin_vaccinationprovided);
        spin_vaccinationfee = findViewById(R.id.spin_vaccinationfee);
        tbl_year = findViewById(R.id.tbl_year);
        tbl_spin_year = findViewById(R.id.tbl_spin_year);
        tbl_month = findViewById(R.id.tbl_month);
        tbl_spin_month = findViewById(R.id.tbl_spin_month);
        tr_vaccinationprovided_edt = findViewById(R.id.tr_vaccinationprovided_edt);
        tr_edt_vaccinationfee = findViewById(R.id.tr_edt_vaccinationfee);
        tr_noofvaccinationprovided = findViewById(R.id.tr_noofvaccinationprovided);
        // The year and month rows start hidden, and so do the vaccination-count rows, which the
        // provided spinner shows once a non-prompt item is chosen.
        tbl_year.setVisibility(View.GONE);
        tbl_spin_year.setVisibility(View.GONE);
        tbl_month.setVisibility(View.GONE);
        tbl_spin_month.setVisibility(View.GONE);
        tr_vaccinationprovided_edt.setVisibility(View.GONE);
        tr_noofvaccinationprovided.setVisibility(View.GONE);
        // The herd total is computed by setTotalGoat or loaded by showData, so the user cannot
        // edit it.
        et_totalgoat.setEnabled(false);

        // These must be read before FillLanguage and setTotalGoat, which depend on iLanguageID and
        // sMemberGUID.
        BlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        FillLanguage(iLanguageID);
        setTotalGoat();

        // Today is the default activity date; showData replaces it with the stored date when an
        // existing record is opened.
        tvset_activitydate.setText(Validate.getCurrentdate());

        // The expense and the fee come from the same newest ActivityType=3 row (ExpenseAmount and
        // TotalAmount). With no row both show "0", and a fee of 0 then fails sCheckValidation with
        // code 35 because it is below 1.
        String sExpenseQuery = "select ExpenseAmount from tbl_activityamount where ActivityType=3 order by CreatedOn desc limit 1";
        String sExpenseAmount = dataProvider.getRecord(sExpenseQuery);
        if (sExpenseAmount != null && sExpenseAmount.length() > 0) {
            et_vaccinationExpenses.setText(sExpenseAmount.toString());
        } else {
            et_vaccinationExpenses.setText("0");
        }

        String sFeeAmountQuery = "select TotalAmount from tbl_activityamount where ActivityType=3 order by CreatedOn desc limit 1";
        String sfeeAmount = dataProvider.getRecord(sFeeAmountQuery);
        if (sfeeAmount != null && sfeeAmount.length() > 0) {
            et_vaccinationfee.setText(sfeeAmount.toString());
        } else {
            et_vaccinationfee.setText("0");
        }

        // Prefills the current count from the member's newest flag=1 goat-count row, the same row
        // saveVaccinationData compares against. With no row the field is left empty, and the
        // goat-count range checks in sCheckValidation only run when it is non-empty.
        String sCurrentTotalGoatsQuery = "select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=" +
                1 + " order by CreatedOn desc limit 1";
        String sTotalGoats = dataProvider.getRecord(sCurrentTotalGoatsQuery);
        if (sTotalGoats != null && sTotalGoats.length() > 0) {
            et_totalgoatcurrent.setText(sTotalGoats.toString());
        } else {
            et_totalgoatcurrent.setText("");
        }

        et_vaccinationprovided.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Accepts 1 to 100. Either nonzero result picks one of the two range messages,
                    // but the entered value is left in place; on save, sCheckValidation applies
                    // its own tighter checks.
                    int iReturn = Validate.ReturnMinMaxValue(HHVaccinationActivity.this, et_vaccinationprovided, 1, 100);
                    if (iReturn == 1) {
                        Validate.CustomAlertSave(HHVaccinationActivity.this, getResources().getString(R.string.enterVPvaluegreaterthanone));
                    } else if (iReturn == 2) {
                        Validate.CustomAlertSave(HHVaccinationActivity.this, getResources().getString(R.string.enterVPvaluelessthanhundred));
                    }
                }

            }
        });

        et_vaccinationfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This first fee watcher multiplies the herd total by the fee. A second watcher is
                // added to this field further down and runs after this one on each change, so the
                // total that remains on screen is the one based on vaccinations provided.
                int iTotalGoats = Validate.returnIntegerValueOfEditText(et_totalgoat);
                int iServiceRate = Validate.returnIntegerValueOfEditText(et_vaccinationfee);
                if (iTotalGoats > 0 && iServiceRate > 0) {
                    et_total_cost.setText(String.valueOf(iTotalGoats * iServiceRate));
                } else {
                    // When either operand is zero or empty, a loaded record's stored TotalCost is
                    // shown again; for a new entry the total is cleared.
                    if (params != null && params.size() > 0) {
                        et_total_cost.setText(params.get(0).get("TotalCost"));
                    } else {
                        et_total_cost.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spin_vaccinationprovided.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any real item (position above 0) shows the count rows and records the position.
                // Going back to the prompt hides them and resets the id to 0, which makes
                // sCheckValidation return 23, but it leaves any typed count in place.
                if (position > 0) {
                    spin_vaccinationprovided_id = position;

                    tr_vaccinationprovided_edt.setVisibility(View.VISIBLE);
                    tr_noofvaccinationprovided.setVisibility(View.VISIBLE);
                } else {
                    spin_vaccinationprovided_id = 0;
                    tr_vaccinationprovided_edt.setVisibility(View.GONE);
                    tr_noofvaccinationprovided.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_vaccinationExpenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForMedicine();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recalculates the cost whenever the vaccination count changes. For example, 8 provided at
        // a fee of 20 gives 160; a count of 0 or an empty count falls back to the loaded TotalCost
        // or clears the total.
        et_vaccinationprovided.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForMedicine();
                int iTotalGoats = Validate.returnIntegerValueOfEditText(et_vaccinationprovided);
                int iServiceRate = Validate.returnIntegerValueOfEditText(et_vaccinationfee);
                if (iTotalGoats > 0 && iServiceRate > 0) {
                    et_total_cost.setText(String.valueOf(iTotalGoats * iServiceRate));
                } else {
                    if (params != null && params.size() > 0) {
                        et_total_cost.setText(params.get(0).get("TotalCost"));
                    } else {
                        et_total_cost.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registered after the first fee watcher, so on each fee change it overwrites that
        // watcher's herd-based total with provided times fee. For example, 12 provided at a fee of
        // 15 gives 180.
        et_vaccinationfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validationForMedicine();
                int iTotalGoats = Validate.returnIntegerValueOfEditText(et_vaccinationprovided);
                int iServiceRate = Validate.returnIntegerValueOfEditText(et_vaccinationfee);
                if (iTotalGoats > 0 && iServiceRate > 0) {
                    et_total_cost.setText(String.valueOf(iTotalGoats * iServiceRate));
                } else {
                    if (params != null && params.size() > 0) {
                        et_total_cost.setText(params.get(0).get("TotalCost"));
                    } else {
                        et_total_cost.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the vaccination list and closes this form, so pressing Back from the
                // list does not come back to it.
                Intent myIntent = new Intent(HHVaccinationActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(myIntent);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 1 means every check passed, and any other value is an alert code for
                // showAlert. The record is saved first, because the tracker update sums
                // TotalIncome from tbl_vaccination and has to include this row.
                int iret = sCheckValidation();
                if (iret == 1) {
                    saveVaccinationData();
                    // The year and month come from the activity date shown on screen, the same
                    // source saveVaccinationData uses for the Year and Month columns, so the
                    // tracker update hits the month the record was stored under.
                    int iYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
                    int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveVaccinationIncomeTracker(iMonth, iYear);
                    Intent intent = new Intent(HHVaccinationActivity.this, HHVaccinationRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHVaccinationActivity.this, getResources().getString(R.string.savesuccessfully), intent);
                } else {
                    showAlert(iret);
                }
            }
        });


        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Rejects a year later than the current calendar year, which was read once
                    // when the screen was created; position 0 is the prompt and is not checked.
                    if (Validate.returnIntegerValue(spin_year.getSelectedItem().toString()) > year) {
                        Validate.CustomAlertSpinner(HHVaccinationActivity.this, spin_year,
                                getResources().getString(R.string.validyear));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The master list rows are chosen by Flag and by the current language ID, so the spinner
        // text follows the chosen language.
        syesno_Query = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sYear = "select * from mst_common where Flag=8 and LanguageID=" + iLanguageID;
        sMonth = "select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;
        svaccinationprovided = "select * from mst_common where Flag=146 and LanguageID=" +
                +iLanguageID;
        // Service rows 2 and 4 are shown in column Cost for language 1 or CostH for language 2;
        // with any other language ID this spinner is not filled.
        svaccinationfee = "select * from mst_service_rate where ID IN (2,4)";
        Validate.fillspinner(HHVaccinationActivity.this, spin_year, sYear, "Value");
        Validate.fillspinner(HHVaccinationActivity.this, spin_month, sMonth, "Value");
        Validate.fillspinner(HHVaccinationActivity.this, spin_vaccinationprovided, svaccinationprovided, "Value");
        if (iLanguageID == 1)
            Validate.fillspinner(HHVaccinationActivity.this, spin_vaccinationfee, svaccinationfee, "Cost");
        else if (iLanguageID == 2)
            Validate.fillspinner(HHVaccinationActivity.this, spin_vaccinationfee, svaccinationfee, "CostH");

        // This is activity date set datepicker
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass newFragment = new DatePickerClass(tvset_activitydate);
                newFragment.show(getFragmentManager(), "Date Picker");
            }
        });

        // A non-empty VGUID means an existing record is being edited and is loaded here. Otherwise
        // the save button is set up through Cantsave with no creation date, and VGUID is written
        // back as empty, so saveVaccinationData inserts a new row.
        String sVGUID = sharedPreferences.getString("VGUID", "");
        if (sVGUID.length() > 0) {
            showData(sVGUID);
        } else {
            Validate.Cantsave(btnsave, "");
            editor = sharedPreferences.edit();
            editor.putString("VGUID", "");
            editor.commit();
        }
        // The navigation icons and the header are set up last; both read preferences only, not the
        // loaded record.
        initView();
        SetHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use item ID 1 and differ only in their order value (1 and 2), which is what
        // onOptionsItemSelected checks.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The order value is checked because both menu items share the same ID. Each choice
        // finishes this form before opening the dashboard or the location screen.
        int order = item.getOrder();
        if (order == 1) {
            Intent intent = new Intent(HHVaccinationActivity.this, DashboardNewActivity.class);
            finish();
            startActivity(intent);

        } else if (order == 2) {
            Intent intent = new Intent(HHVaccinationActivity.this, LocationActivity.class);
            finish();
            startActivity(intent);
        }

        return true;
    }


    private void SetHeader() {
        // The header uses the name, husband name and household code stored in preferences. The
        // village is looked up from VillageCodeTemp, not from the VillageCode used when saving.
        String sMemberName = sharedPreferences.getString("Membername", "").trim();
        String sHusbandName = sharedPreferences.getString("HusbandName", "").trim();
        String sPSName = sharedPreferences.getString("PSName", "").trim();

        String sVillcode = sharedPreferences.getString("VillageCodeTemp", "");

        int iLangaugeID = sharedPreferences.getInt("LanguageID", 0);
        String sQuery = "";
        // Language 1 reads the VillageName column and language 2 reads VillageNameLang; only these
        // two IDs build a query.
        if (iLangaugeID == 1) {
            sQuery = "Select VillageName from mst_village where VillageCode='" + sVillcode + "'";
        } else if (iLangaugeID == 2) {
            sQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillcode + "'";
        }
        String sVillageName = Validate.ReturnName(HHVaccinationActivity.this, sQuery).trim();
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        // The rearer line shows the member name followed by the household code in parentheses; the
        // code also gets its own field.
        tvset_goats_rearer_name.setText(sMemberName + " (" + sHHCode + ")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHHCode);
    }

    /**
     * Builds one tbl_vaccination row from preferences and the form. Dates are stored as the long
     * values returned by Validate.Daybetween. IsEdited=1 with IsUploaded=0 marks the row as
     * changed locally and not yet uploaded, and the approval and verification flags start at 0.
     */
    public void saveVaccinationData() {
        ContentValues cv = new ContentValues();
        String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        // The village and PS codes come from the fields set in onCreate, while the other location
        // codes are read again from preferences at save time.
        String sVillageCode = this.sVillageCode;
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        String sPSCode = this.sPSCode;
        String sGRCode = sharedPreferences.getString("GRCode", "");
        long lActivityDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iTotalGoats = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoat));
        int iCurrentTotalGoats = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        int iExpense = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_vaccinationExpenses));
        String sETVaccineProvided = Validate.returnStringValueOfEditText(et_vaccinationprovided);
        int iVaccinationFee = Validate.returnIntegerValueOfEditText(et_vaccinationfee);
        int iUserID = sharedPreferences.getInt("UserID", 0);
        long lCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int iUpdateby = sharedPreferences.getInt("UserID", 0);
        long lUpdateOn = Validate.Daybetween(Validate.getCurrentdate());
        // Income is the margin per vaccination times the number provided. For example, a fee of
        // 15, an expense of 10 and 8 provided give (15 − 10) × 8 = 40. A fee below the expense is
        // already rejected by sCheckValidation with code 30.
        int iTotalIncome = (iVaccinationFee - iExpense) * Validate.returnIntegerValue(sETVaccineProvided);
        cv.put("WGRGGUID", "");
        cv.put("MemberGUID", sMemberGUID);
        cv.put("StateCode", sStateCode);
        cv.put("DistrictCode", sDistrictCode);
        cv.put("BlockCode", sBlockCode);
        cv.put("VillageCode", sVillageCode);
        cv.put("HouseholdCode", sHHCode);
        cv.put("PSCode", sPSCode);
        cv.put("GRCode", sGRCode);
        cv.put("ActivityDate", lActivityDate);
        cv.put("TotalGoats", iTotalGoats);
        // The stored total is whatever et_total_cost shows, so it reflects the last text watcher
        // that ran.
        cv.put("TotalCost", Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_total_cost)));
        cv.put("ETVaccineProvided", sETVaccineProvided);
        // The position is turned into a master row ID with the same query that filled the spinner;
        // showData reverses this with returnpos. The fee spinner value is stored as the fixed ID
        // 4, not as a selection.
        cv.put("ETVaccineProvidedSpin", Validate.returnID(HHVaccinationActivity.this, spin_vaccinationprovided, svaccinationprovided, "ID"));
        cv.put("VaccinationFeeSpin", 4);
        cv.put("CurrentTotalGoats", iCurrentTotalGoats);
        cv.put("Expense", iExpense);
        cv.put("TotalIncome", iTotalIncome);
        cv.put("Year", Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month", Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("VaccinationFee", iVaccinationFee);
        cv.put("CreatedBy", iUserID);
        cv.put("CreatedOn", lCreatedOn);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("DOCode", sharedPreferences.getString("DOCode", ""));
        cv.put("Isverified", 0);
        cv.put("IsApproved", 0);
        cv.put("IsDeleted", 0);


        // Checks only the member's latest flag=1 row, the one onCreate prefills from. A new
        // goat-count row is written when it does not hold this TotalGoats, so saving again with
        // an unchanged count adds nothing.
        String CurrentTotalGoatsQuery = "select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='" + this.sMemberGUID + "' and flag=" +
                1 + "  order by CreatedOn desc limit 1) where TotalGoats=" + iCurrentTotalGoats;
        // The count is 1 when the newest flag=1 row already holds this value and 0 otherwise,
        // including when the member has no such row.
        int iCurrentotalGoatsmaxcount = dataProvider.getMaxRecord(CurrentTotalGoatsQuery);
        if (iCurrentotalGoatsmaxcount == 0) {
            // Only a count of 0 reaches this call, and that 0 is passed on as iMaxcount, so the
            // helper always takes its insert branch from here.
            saveTblActivityCurrentGoats(iCurrentTotalGoats, iCurrentotalGoatsmaxcount);
        }
        String[] strwhre = {""};
        String sVGUID = sharedPreferences.getString("VGUID", "");
        String[] strwhrprm = {sVGUID};
        String[] strwherevillage = {"VGUID"};
        // On update, the creation fields are removed so the original creator and time stay, and
        // the update fields are added; the row is matched by its VGUID.
        if (sVGUID.length() > 0 && sVGUID != null) {
            cv.remove("CreatedBy");
            cv.remove("CreatedOn");
            cv.put("UpdatedOn", lUpdateOn);
            cv.put("UpdatedBy", iUpdateby);
            dataProvider.Save(cv, "tbl_vaccination", strwherevillage, strwhrprm, 1);
        } else {
            // On insert, a new VGUID is generated and saved to preferences, so a second save in
            // the same session updates this row and sCheckValidation treats it as an edit.
            String sGUID = Validate.random();
            cv.put("VGUID", sGUID);
            cv.put("CreatedOn", lCreatedOn);
            cv.put("CreatedBy", iUserID);
            dataProvider.Save(cv, "tbl_vaccination", strwherevillage, strwhrprm, 0);
            editor = sharedPreferences.edit();
            editor.putString("VGUID", sGUID);
            editor.commit();
        }
    }

    // Saves the member's current goat count
    public int saveTblActivityCurrentGoats(int iCurrentotalGoats, int iMaxcount) {
        // The row carries flag=1, so it becomes the newest row that onCreate and
        // saveVaccinationData read for this member. Its year and month come from the activity
        // date, while CreatedOn is today.
        ContentValues cv = new ContentValues();
        String sPSCode = this.sPSCode;
        String sHHCode = sharedPreferences.getString("HouseholdCode", "");
        int iUserID = sharedPreferences.getInt("UserID", 0);
        long lCreatedOn = Validate.Daybetween(Validate.getCurrentdate());
        int iUpdateby = sharedPreferences.getInt("UserID", 0);
        long lUpdateOn = Validate.Daybetween(Validate.getCurrentdate());
        int iYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        cv.put("MemberGUID", sMemberGUID);
        cv.put("HouseholdCode", sHHCode);
        cv.put("PSCode", sPSCode);
        cv.put("TotalGoats", iCurrentotalGoats);
        cv.put("CreatedBy", iUserID);
        cv.put("CreatedOn", lCreatedOn);
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted", 0);
        cv.put("Year", iYear);
        cv.put("Month", iMonth);
        cv.put("flag", 1);

        String[] strwhre = {""};
        // The GGUID preference is the update key, used only when iMaxcount is positive; the insert
        // branch makes a new GGUID and does not store it in preferences. The method returns 1 on
        // either branch.
        String sGGUID = sharedPreferences.getString("GGUID", "");
        String[] strwhrprm = {sGGUID};
        String[] strwherevillage = {"GGUID"};
        if (lCreatedOn > 0 && iMaxcount > 0) {
            cv.put("UpdatedOn", lUpdateOn);
            cv.put("UpdatedBy", iUpdateby);
            dataProvider.Save(cv, "tbl_goatrearergoats", strwherevillage, strwhrprm, 1);
        } else {
            String sGUID = Validate.random();
            cv.put("GGUID", sGUID);
            cv.put("CreatedOn", lCreatedOn);
            cv.put("CreatedBy", iUserID);
            dataProvider.Save(cv, "tbl_goatrearergoats", strwherevillage, strwhrprm, 0);
        }
        return 1;
    }

    /**
     * The checks run in order and the first failure decides the code; 1 means the form may be
     * saved. An exception from any lookup is caught and printed, and 1 is still returned.
     */
    public int sCheckValidation() {
        try {
            int iExpense = Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_vaccinationExpenses));
            int iCurrentTotalGoats = Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_totalgoatcurrent));
            int iVaccinationfee = Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_vaccinationfee));
            int iVaccinationprovided = Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_vaccinationprovided));
            String sVGUID = sharedPreferences.getString("VGUID", "");
            String sDateCheckQuery = "Select ActivityDate from tbl_vaccination where MemberGUID='" + sMemberGUID + "' and IsDeleted=0 order by ActivityDate DESC";
            String sLastActivityDateQuery = "Select max(ActivityDate) from tbl_vaccination where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
            String sdate = Validate.returnStringValueOfTextView(tvset_activitydate);
            // The stored ActivityDate is compared with Daybetween of the shown date, the same
            // conversion used when saving, so a record on the same day matches.
            String sVaccinationDateQuery = "select count(*) from tbl_vaccination where MemberGUID='" + sMemberGUID + "' and ActivityDate = '" + Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0";
            int iVaccinationDate = dataProvider.getMaxRecord(sVaccinationDateQuery);
            String slastactivitydate = dataProvider.getRecord(sLastActivityDateQuery);
            // The latest stored date is turned back into display text so that both arguments to
            // DaybetweenTwoDates are in the same form.
            String sSetActivitydate = Validate.convertDate(Validate.returnIntegerValue(slastactivitydate));
            long lDateDiff = Validate.DaybetweenTwoDates(sSetActivitydate, sdate);

            // This applies only to new entries (empty VGUID) when an earlier record exists. Any
            // day difference below 30, negative ones included, gives 32: a difference of 20 is
            // rejected, and 30 or more passes this check.
            if ((sVGUID.equalsIgnoreCase("")) && (slastactivitydate != null && slastactivitydate.length() > 0) && (lDateDiff == 0 || lDateDiff < 30)) {
                return 32;
            }else if (iVaccinationDate > 0 && sVGUID.length() == 0) {
                return 21;
            } else if (et_vaccinationExpenses.getText().toString().length() == 0) {
                return 36;
            } else if (tvset_activitydate.getText().toString().length() == 0) {
                return 2;
            } else if (spin_vaccinationprovided.getSelectedItemPosition() == 0 || spin_vaccinationprovided_id == 0) {
                return 23;
            } else if (et_vaccinationprovided.getText().toString().length() == 0 && spin_vaccinationprovided_id > 0) {
                // An empty count gives 24 and a count that parses to 0 gives 51; both show the
                // same message.
                return 24;
            } else if (Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_vaccinationprovided)) == 0 && spin_vaccinationprovided_id > 0) {
                return 51;
            } else if (et_vaccinationfee.getText().toString().length() == 0) {
                return 26;
            } else if ((et_totalgoatcurrent.getText().length() > 0) && ((iCurrentTotalGoats < 1) || (iCurrentTotalGoats > 30))) {
                return 50;
            } else if (et_totalgoatcurrent.getText().toString().length() > 0 && (Validate.returnIntegerValueOfEditText(et_totalgoatcurrent)) == 0) {
                return 28;
            } else if (sdate != null && sdate.length() > 0 && (Validate.ReturnDateValidEntry(this, sDateCheckQuery, sdate)) == 1 && sVGUID.equalsIgnoreCase("")) {
                return 8;
            } else if (sdate != null && sdate.length() > 0 && (Validate.ReturnDateValidEntry(this, sDateCheckQuery, sdate)) == 2) {
                return 9;
            } else if ((et_vaccinationfee.getText().length() > 0) && (iVaccinationfee < iExpense)) {
                return 30;
            } else if ((et_vaccinationExpenses.getText().length() > 0) && ((iExpense > 20))) {
                return 33;
            } else if ((et_vaccinationprovided.getText().length() > 0) && (iVaccinationprovided > iCurrentTotalGoats)) {
                return 34;
            } else if ((et_vaccinationfee.getText().length() > 0) && ((iVaccinationfee < 1) || (iVaccinationfee > 20))) {
                return 35;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

    /**
     * Each code shows a message, and some anchor it to a specific field or spinner. For codes 30,
     * 33, 34 and 35 the offending field is then cleared, which fires its text watchers and resets
     * the total cost to the loaded TotalCost or to empty.
     */
    public void showAlert(int iResult) {
        if (iResult == 36) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationExpenses,
                    getResources().getString(R.string.enter_purchasecost_vaccine));
        } else if (iResult == 2) {
            Validate.CustomAlertSave(HHVaccinationActivity.this, getResources().getString(R.string.select_activity_date));
        } else if (iResult == 13) {
            Validate.CustomAlertSpinner(HHVaccinationActivity.this, spin_year,
                    getString(R.string.selectyear));
        } else if (iResult == 14) {
            Validate.CustomAlertSpinner(HHVaccinationActivity.this, spin_month,
                    getString(R.string.selectmonth));
        } else if (iResult == 8) {
            Validate.CustomAlertSave(HHVaccinationActivity.this, getString(R.string.validdateentry));
        } else if (iResult == 9) {
            Validate.CustomAlertSave(HHVaccinationActivity.this, getString(R.string.validbackdateentry));
        } else if (iResult == 22) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationfee,
                    getResources().getString(R.string.entervaccinationfee));
        } else if (iResult == 23) {
            Validate.CustomAlertSpinner(HHVaccinationActivity.this, spin_vaccinationprovided,
                    getResources().getString(R.string.selectvaccinationprovided));
        } else if (iResult == 24) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.entervaccinationprovided));
        } else if (iResult == 51) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.entervaccinationprovided));
        } else if (iResult == 26) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationfee,
                    getResources().getString(R.string.entervaccinationfee));
        } else if (iResult == 28) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_totalgoatcurrent,
                    getResources().getString(R.string.enterCurrentgoatgreaterthanzer0));
        } else if (iResult == 16) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.entervaluegreaterthanone));
        } else if (iResult == 20) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.enterPPRvaluelessthanhundred));
        } else if (iResult == 21) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.cantentersamedate));
        } else if (iResult == 30) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationfee,
                    getString(R.string.entervaluegreaterthanexpense));
            et_vaccinationfee.setText("");
        } else if (iResult == 32) {
            Validate.CustomAlertSave(HHVaccinationActivity.this, getString(R.string.entryafter60day));
        } else if (iResult == 50) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_totalgoatcurrent,
                    getString(R.string.enterCurrentgoatBetween1to30));
        } else if (iResult == 33) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationExpenses,
                    getString(R.string.enterValueBetween0to20));
            et_vaccinationExpenses.setText("");
        } else if (iResult == 34) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationprovided,
                    getResources().getString(R.string.pleaseenterequalcurrentgoats));
            et_vaccinationprovided.setText("");
        } else if (iResult == 35) {
            Validate.CustomAlertEdit(HHVaccinationActivity.this, et_vaccinationfee,
                    getString(R.string.enter1_to_20));
            et_vaccinationfee.setText("");
        }
    }

    public void showData(String sVaccinationGUID) {
        // Rows are matched by VGUID only; if several match, each is applied in turn and the last
        // one's values stay on screen.
        String sVaccinationQuery = "select * from tbl_vaccination where VGUID='" + sVaccinationGUID + "'";
        params = dataProvider.getDynamicVal(sVaccinationQuery);
        if (params != null && params.size() > 0) {
            for (int j = 0; j < params.size(); j++) {
                // Cantsave is given the record's CreatedOn. The visibility set just after, and
                // SaveButtonGone at the end of the loop, can each change the button again.
                Validate.Cantsave(btnsave, params.get(j).get("CreatedOn"));
                int iRoleID = Validate.RetriveSharepreferenceInt("RoleID");
                String sCheckApprovedQuery = "Select Count(*) from tbl_vaccination where VGUID='" + sVaccinationGUID + "'"
                        + " and IsApproved=1";
                int iApprovalcount = dataProvider.getMaxRecord(sCheckApprovedQuery);

                // An approved record hides the save button for role IDs 10 and 11 and shows it for
                // every other role; an unapproved record always shows it.
                if (iApprovalcount > 0) {
                    if (iRoleID != 11 && iRoleID != 10) {
                        btnsave.setVisibility(View.VISIBLE);
                    } else {
                        btnsave.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnsave.setVisibility(View.VISIBLE);
                }
                sharedPreferences.edit();
                // The stored total is set before the fee and the count. Setting the fee fires its
                // watchers, which fall back to this stored total until the count is filled in;
                // setting the count then recalculates provided times fee whenever both are
                // positive.
                et_total_cost.setText(params.get(j).get("TotalCost"));
                // Selecting the saved spinner item also fires its listener, which shows the count
                // rows and sets spin_vaccinationprovided_id for validation.
                spin_vaccinationprovided.setSelection(Validate.returnpos(HHVaccinationActivity.this, Validate.returnIntegerValue(params.get(j).get("ETVaccineProvidedSpin")), svaccinationprovided, "ID"));
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(params.get(j).get("ActivityDate"))));
                et_totalgoat.setText(params.get(j).get("TotalGoats"));
                et_vaccinationfee.setText(params.get(j).get("VaccinationFee"));
                et_vaccinationprovided.setText(params.get(j).get("ETVaccineProvided"));
                et_totalgoatcurrent.setText(params.get(j).get("CurrentTotalGoats"));
                spin_year.setSelection(Validate.returnpos(HHVaccinationActivity.this, Validate.returnIntegerValue(params.get(j).get("Year")), sYear, "ID"));
                spin_month.setSelection(Validate.returnpos(HHVaccinationActivity.this, Validate.returnIntegerValue(params.get(j).get("Month")), sMonth, "ID"));
                et_vaccinationExpenses.setText(params.get(j).get("Expense"));
                validate.SaveButtonGone("tbl_vaccination", "VGUID", params.get(j).get("MemberGUID"), sVaccinationGUID, btnsave);

            }
        }
    }

    /**
     * Only IDs 1 (en) and 2 (hi) change anything: the ID is written back to preferences, the
     * locale is switched through Validate.changeLang, and the labels are refreshed. Any other ID
     * leaves the labels as the layout defines them.
     */
    public void FillLanguage(int Id) {
        if (Id == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();
            validate.changeLang(HHVaccinationActivity.this, "en");
            updateText();
        } else if (Id == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", Id);
            editor.commit();
            validate.changeLang(HHVaccinationActivity.this, "hi");
            updateText();
        }
    }

    /**
     * Changes the locale through this activity's own method: an empty code returns at once;
     * otherwise the code is saved under CommonPrefs, made the default locale, pushed into the base
     * context's resource configuration, and the labels are reloaded. FillLanguage calls
     * Validate.changeLang instead of this method.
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
     * Reloads only these labels from resources, so they pick up the current locale; other texts
     * keep what the layout gave them.
     */
    public void updateText() {
        tv_HHVaccination.setText(getResources().getString(R.string.HHVaccination));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_total_cost.setText(getResources().getString(R.string.totalamt));
        tv_totalgoat.setText(getResources().getString(R.string.totalgoat));
        tv_vaccinationprovided.setText(getResources().getString(R.string.etvaccineprovided));
        tv_year.setText(getResources().getString(R.string.year));
        tv_month.setText(getResources().getString(R.string.month));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_vaccinationfee.setText(getResources().getString(R.string.vaccinationfee));
    }

    /**
     * The language code is kept in its own CommonPrefs file under the key Language, apart from the
     * main AKF preferences.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * The herd total comes from the member's latest flock tracker row, found as the highest year
     * and then the highest month within that year. If either value comes out as 0, the baseline
     * counts in mst_goatrearer are used instead.
     */
    public void setTotalGoat() {
        int iYear = 0;
        int iMonth = 0;
        String sYearQuery = "select max(Year) from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        iYear = Validate.returnIntegerValue(dataProvider.getRecord(sYearQuery));
        // The month is taken only within the highest year, so rows for month 11 of one year and
        // month 2 of the next give the later year with month 2.
        String sMonthQuery = "select max(Month) from tbl_tracker_goatflock where Year=" + iYear + " and MemberGUID='" + sMemberGUID + "' and IsDeleted=0";
        iMonth = Validate.returnIntegerValue(dataProvider.getRecord(sMonthQuery));

        if (iMonth > 0 && iYear > 0) {

            ArrayList<HashMap<String, String>> params;
            String sQuery = "select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "' and Year=" + iYear + " and Month=" + iMonth + " and IsDeleted=0";
            params = dataProvider.getDynamicVal(sQuery);
            if (params != null && params.size() > 0) {
                // Each category combines that month's current count with that month's movements;
                // the Khassi and Pathi categories also add births.
                int iPreviousGoat = Validate.returnIntegerValue(params.get(0).get("GIPurchaseGoat"));
                int iPreviousBuck = Validate.returnIntegerValue(params.get(0).get("GIPurchaseBuck"));
                int iPreviousGiPurchaseKhassi = Validate.returnIntegerValue(params.get(0).get("GIPurchaseKhassi"));
                int iPreviousGiPurchasePathi = Validate.returnIntegerValue(params.get(0).get("GIPurchasePathi"));

                int iPreviousGiBirthKhassi = Validate.returnIntegerValue(params.get(0).get("GIBirthKhassi"));
                int iPreviousGiBirthPathi = Validate.returnIntegerValue(params.get(0).get("GIBirthPathi"));

                int iGIPosiyaGoat = Validate.returnIntegerValue(params.get(0).get("GIPosiyaGoat"));
                int iGIPosiyaBuck = Validate.returnIntegerValue(params.get(0).get("GIPosiyaBuck"));
                int iGIPosiyaKhassi = Validate.returnIntegerValue(params.get(0).get("GIPosiyaKhassi"));
                int iGIPosiyaPathi = Validate.returnIntegerValue(params.get(0).get("GIPosiyaPathi"));

                int iPreviousSoldGoat = Validate.returnIntegerValue(params.get(0).get("GOSoldGoat"));
                int iPreviousSoldBuck = Validate.returnIntegerValue(params.get(0).get("GOSoldBuck"));
                int iPreviousSoldKhassi = Validate.returnIntegerValue(params.get(0).get("GOSoldKhassi"));
                int iPreviousSoldPathi = Validate.returnIntegerValue(params.get(0).get("GOSoldPathi"));

                int iGOPosiyaBackGoat = Validate.returnIntegerValue(params.get(0).get("GOPosiyaBackGoat"));
                int iGOPosiyaBackBuck = Validate.returnIntegerValue(params.get(0).get("GOPosiyaBackBuck"));
                int iGOPosiyaBackKhassi = Validate.returnIntegerValue(params.get(0).get("GOPosiyaBackKhassi"));
                int iGOPosiyaBackPathi = Validate.returnIntegerValue(params.get(0).get("GOPosiyaBackPathi"));

                int iPreviousDeadGoat = Validate.returnIntegerValue(params.get(0).get("GODeadGoat"));
                int iPreviousDeadBuck = Validate.returnIntegerValue(params.get(0).get("GODeadBuck"));
                int iPreviousDeadKhassi = Validate.returnIntegerValue(params.get(0).get("GODeadKhassi"));
                int iPreviousDeadPathi = Validate.returnIntegerValue(params.get(0).get("GODeadPathi"));
                int iGOKurbaniKhassi = Validate.returnIntegerValue(params.get(0).get("GOKurbaniKhassi"));
                int iCurrentGoat = Validate.returnIntegerValue(params.get(0).get("CurrentGoat"));
                int iCurrentBuck = Validate.returnIntegerValue(params.get(0).get("CurrentBuck"));
                int iCurrentKhassi = Validate.returnIntegerValue(params.get(0).get("CurrentKhassi"));
                int iCurrentPathi = Validate.returnIntegerValue(params.get(0).get("CurrentPathi"));
                int iGIKidsKhassiAdult = Validate.returnIntegerValue(params.get(0).get("GIKidsKhassiAdult"));
                int iGIKidsPathiAdult = Validate.returnIntegerValue(params.get(0).get("GIKidsPathiAdult"));


                // GIKidsPathiAdult is added to goats and taken from Pathi, and GIKidsKhassiAdult
                // is added to bucks and taken from Khassi, so kids moving up shift between
                // categories without changing the total.
                int iGoat = iCurrentGoat + iPreviousGoat + iGIPosiyaGoat - iPreviousSoldGoat - iPreviousDeadGoat - iGOPosiyaBackGoat + iGIKidsPathiAdult;
                int iBuck = iCurrentBuck + iPreviousBuck + iGIPosiyaBuck - iPreviousSoldBuck - iPreviousDeadBuck - iGOPosiyaBackBuck + iGIKidsKhassiAdult;
                // Khassi also drops GOKurbaniKhassi, a removal that the other three categories do
                // not have.
                int iKhassi = iCurrentKhassi + iPreviousGiPurchaseKhassi + iPreviousGiBirthKhassi + iGIPosiyaKhassi - iPreviousSoldKhassi - iPreviousDeadKhassi - iGOPosiyaBackKhassi - iGOKurbaniKhassi - iGIKidsKhassiAdult;
                int iPathi = iCurrentPathi + iPreviousGiPurchasePathi + iGIPosiyaPathi + iPreviousGiBirthPathi - iPreviousSoldPathi - iPreviousDeadPathi - iGOPosiyaBackPathi - iGIKidsPathiAdult;

                // For example, goats 6, bucks 1, Khassi 3 and Pathi 2 give a total of 12, shown in
                // the read-only herd field.
                int Total = iGoat + iBuck + iKhassi + iPathi;
                et_totalgoat.setText(String.valueOf(Total));

            }
        } else {
            // MemberGUID is read from preferences here, while the tracker branch above uses the
            // field set in onCreate. Each of the four baseline columns is fetched with its own
            // query.
            String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
            String sBLBucksQuery = "Select BL_Bucks from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sBLBakriiQuery = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sBLKhassiQuery = "Select BL_Khassi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sBLPathiQuery = "Select BL_Pathi from mst_goatrearer where MemberGUID='" + sMemberGUID + "'";
            String sBucks = dataProvider.getRecord(sBLBucksQuery);
            String sBakrii = dataProvider.getRecord(sBLBakriiQuery);
            String sKhassi = dataProvider.getRecord(sBLKhassiQuery);
            String sPathi = dataProvider.getRecord(sBLPathiQuery);
            int iTotalbuck = 0;
            int iTotalBakrii = 0;
            int iKhassi = 0;
            int iPathi = 0;
            // A null or empty baseline value counts as 0, so a member with no mst_goatrearer row
            // gets a total of 0; for example, 1 + 4 + 2 + 3 gives 10.
            if (sBucks != null && sBucks.length() > 0) {
                iTotalbuck = Validate.returnIntegerValue(sBucks);
            } else {
                iTotalbuck = 0;
            }
            if (sBakrii != null && sBakrii.length() > 0) {
                iTotalBakrii = Validate.returnIntegerValue(sBakrii);
            } else {
                iTotalBakrii = 0;
            }
            if (sKhassi != null && sKhassi.length() > 0) {
                iKhassi = Validate.returnIntegerValue(sKhassi);
            } else {
                iKhassi = 0;
            }
            if (sPathi != null && sPathi.length() > 0) {
                iPathi = Validate.returnIntegerValue(sPathi);

            } else {
                iPathi = 0;
            }
            int iTotal = iTotalbuck + iTotalBakrii + iKhassi + iPathi;
            et_totalgoat.setText(String.valueOf(iTotal));
        }
    }

    /**
     * Wires the activity icons. Each one saves MemberGUID (captured when initView runs), finishes
     * this form and opens the matching list. GoatShed, Azolla, herbal medicine and KGLG also blank
     * their own record GUID first; the other icons only pass the member.
     */
    private void initView() {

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
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                // Reopens the vaccination list, as the close button does, without clearing VGUID.
                Intent intent = new Intent(HHVaccinationActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This icon writes through Validate.SaveSharepreferenceString rather than this
                // activity's editor, and it blanks HMGUID.
                Validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID", "");
                Intent intent = new Intent(HHVaccinationActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent intent = new Intent(HHVaccinationActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

    }

    /**
     * Multiplies the margin per goat by the current goat count, not by the vaccinations provided
     * as saveVaccinationData does; a fee of 15, an expense of 10 and 6 goats give 30.
     */
    public int calculateIncome() {
        int expense = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_vaccinationExpenses));
        int vaccinationfee = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_vaccinationfee));
        int Income = vaccinationfee - expense;
        int MemberGoat = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        return Income * MemberGoat;
    }

    public void validationForMedicine() {
    }

    // Updates the vaccination totals in the PS and village service income trackers
    public void SaveVaccinationIncomeTracker(int iMonth, int iYear) {
        // Recomputes vaccination income for one PS and month from tbl_vaccination. It updates only
        // tracker rows that already exist and never inserts one. The PS row gets its vaccination
        // total and community total rewritten; the village row is updated only when its stored
        // vaccine income differs from the new sum.
        ArrayList<HashMap<String, String>> paramsPSService;
        String sPSIncomeQuery = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sPSCode + "'";
        paramsPSService = dataProvider.getDynamicVal(sPSIncomeQuery);

        // The other service columns of the PS row are summed so that community_total can be
        // rebuilt; if no row exists, this stays 0, and the count below also prevents any update.
        int iTotalkisdansupport = 0;
        if (paramsPSService != null && paramsPSService.size() > 0) {
            int iFeedmixSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("FeedMixTotal"));
            int iMiniralSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("community_transporting_mineral_block"));
            int iCastrationSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("CastrationTotal"));
            int iDewormingSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("DewormingTotal"));
            int iFirstAidSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("community_income_through_medicine_inc_first_aid"));
            int iKiddingSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("community_support_in_new_goat_kidding"));
            int iWeighingSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("GoatWeighingNegotiation"));
            int iFeedFodderSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("FeedandFodder"));
            int iIncomeTreatementSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("IncomeTreatment"));
            int iOtherSupport = Validate.returnIntegerValue(paramsPSService.get(0).get("community_other_contribution"));
            iTotalkisdansupport = iFeedmixSupport + iMiniralSupport + iCastrationSupport + iDewormingSupport +
                    iFirstAidSupport + iKiddingSupport + iWeighingSupport + iFeedFodderSupport + iIncomeTreatementSupport + iOtherSupport;

        }

        String sIncomeQuery = "Select count(*) from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sPSCode + "'";
        int iIncomeCount = dataProvider.getMaxRecord(sIncomeQuery);
        if (iIncomeCount > 0) {
            // The village sum uses the same PS, year and month filters narrowed to this village,
            // and excludes deleted records like the PS sum below. getMaxRecord returns the sum as
            // an int.
            String sTotalQuery = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + sPSCode + "'" + " and VillageCode='" + sVillageCode + "'" + " and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iVillageVaccinationTotal = dataProvider.getMaxRecord(sTotalQuery);

            String sPSQuery = "select sum(TotalIncome) from tbl_vaccination where PSCode='" + sPSCode + "'" + " and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iPSVaccinationTotal = dataProvider.getMaxRecord(sPSQuery);
            // community_total is the new PS vaccination sum plus the other supports: 120 from
            // vaccinations and 300 from other services give 420, and IsEdited=1 marks the row as
            // changed.
            String sIncomeTrackerQuery = "Update tbl_tracker_ps_service_income Set VaccinationTotal=" + iPSVaccinationTotal + ", community_total=" + (iPSVaccinationTotal + iTotalkisdansupport) + ", IsEdited=1 where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sPSCode + "'";
            dataProvider.executeSql(sIncomeTrackerQuery);

            if (sVillageCode != null && sVillageCode.length() > 0) {
                // These reads go through ReturnServiceIncomeValue, which takes the month and year
                // from the activity date field; they match iMonth and iYear because the save click
                // derives both from that same field.
                int iCastrationIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome"));
                int iSaltBrickIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome"));
                int iDewormingIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome"));
                int iVaccineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome"));
                // Feed mixture income is read as a float, so the sum written into TotalIncome is a
                // float text such as 100.0 even when every part is a whole number.
                float fFeedMixtureIncome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome"));
                int iHerbalMedicineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome"));
                // Only a changed village sum triggers the write: a stored 80 against a new sum of
                // 120 updates VaccineIncome to 120 and recomputes TotalIncome from the five other
                // columns.
                if (iVillageVaccinationTotal != iVaccineIncome) {
                    String sVillageTrackerQuery = "Update tbl_tracker_ps_service_income_village Set VaccineIncome=" + iVillageVaccinationTotal +
                            ", TotalIncome=" + (iCastrationIncome + iSaltBrickIncome + iDewormingIncome + iVillageVaccinationTotal + fFeedMixtureIncome + iHerbalMedicineIncome) + ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iYear + " and Month =" + iMonth + " and PSCode='" + sPSCode + "'";
                    dataProvider.executeSql(sVillageTrackerQuery);
                }


            }

        }
    }

    /**
     * Reads one column of the village service income tracker for the month and year of the
     * activity date. sColumnName is concatenated into the SQL, so it must be a
     * real column name.
     */
    public String ReturnServiceIncomeValue(String sVillageCode, String sColumnName) {
        // The month and year are read from the on-screen date here, not passed in, so the date
        // field must not change between saving and this lookup.
        int iVTMonth = Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        int iVTYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        String sServiceIncomeQuery = "Select " + sColumnName + " from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "'" + " and PSCode='" + sPSCode + "'" + " and Month=" + iVTMonth + " and Year=" + iVTYear + " and IsDeleted=0";
        return dataProvider.getRecord(sServiceIncomeQuery);

    }
}
