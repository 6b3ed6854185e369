/*
 * Records one medicine's monthly stock and demand entry for the PS code held in preferences,
 * keeping rows in tbl_tracker_medicinedemand. showDatamedicine takes a medicine ID, looks up that
 * medicine's row for the month and year chosen with the arrow buttons, and saves its MDGUID in
 * preferences. The form is then filled through ShowData or cleared. Text watchers keep current
 * stock equal to initial stock minus used minus expired quantity. The save button runs
 * sCheckValidation and then Save, which updates the row named by the MDGUID preference, or inserts
 * a new one and stores the new MDGUID. That MDGUID preference is the state shared by selection,
 * display and save.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.MedicineListGridAdapter;
import com.zenmevia.akf.Adapter.MedicineListRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MedicineDemandMultiRVActivity extends AppCompatActivity {
    Validate validate;
    Button btnsave, btnclose;
    TextView tvset_pashusakhi_name, tvset_ps_code, tvset_expiredquantitydate, Qmedicinerequired,
            QmedicineQrequired, Qinitialstock, Qmedusedlastmonth, Qdemandthismonth, Qcurrentstock,
            tv_medicineinfo, tv_expirydate, tvset_expirydate, tv_batchno, tv_medicine_demand,
            tv_pashusakhi_name, tvh_listofmed;

    Spinner spin_QmedicineQrequired, spin_medicinerequired;
    EditText edt_initialstock, edt_medusedlastmonth, edt_currentstock, edt_demandthismonth,
            et_month, et_year, et_batchno, edt_expiredquantity;
    ImageView iv_leftmonth, iv_rightmonth, iv_leftyear, iv_rightyear, iv_search;
    TableRow tr_tv_expiredqty, tr_edt_expiredqtydate, tr_tv_expiredqtydate, tr_tvset_expiredqtydate;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RadioGroup rg_medicinerequired, rg_QmedicineQrequired;
    /**
     * These hold the view ID of the checked radio button, not a stored value; Save reads the two
     * spinners instead.
     */
    int Medicinereq = 0;
    int MedicineQrequired = 0;
    String sVillageCode;
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<HashMap<String, String>>();
    GridView grid_medicine;
    RecyclerView rv_goat;
    LinearLayoutManager layoutManager;
    MedicineListGridAdapter medicineListGridAdapter;
    MedicineListRVAdapter medicineListRVAdapter;
    ArrayList<HashMap<String, String>> MedicineData = new ArrayList<HashMap<String, String>>();
    private Locale myLocale;
    int iLValue = 0;
    /**
     * Loaded once in onCreate and used in showDatamedicine's queries, while Save and SetHeader
     * read PSCode from preferences again each time.
     */
    String sPSCode = "";
    int iLanguageID = 0;
    String sMemberGUID = "";
    String sGoatGUID = "";
    String sql1 = "";
    /**
     * Written only by the search button, which also stores them in preferences; the grid lookup
     * and Save read the month and year fields directly.
     */
    int month = 0, year = 0;
    int iFlag = 0;
    /**
     * The same query fills both spinners, maps stored IDs back to positions in ShowData, and maps
     * positions to IDs in Save, so one consistent row order is used throughout.
     */
    String syesno_Query = "";

    /**
     * Starts from the MedicineID preference and is replaced by showDatamedicine; fillinitialstock
     * uses it to filter rows.
     */
    int medicineID = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_demand_multi_rv);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);

        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        validate = new Validate(this);

        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        tvset_expiredquantitydate = findViewById(R.id.tvset_expiredquantitydate);
        Qmedicinerequired = findViewById(R.id.Qmedicinerequired);
        QmedicineQrequired = findViewById(R.id.QmedicineQrequired);
        Qinitialstock = findViewById(R.id.Qinitialstock);
        Qmedusedlastmonth = findViewById(R.id.Qmedusedlastmonth);
        Qdemandthismonth = findViewById(R.id.Qdemandthismonth);
        Qcurrentstock = findViewById(R.id.Qcurrentstock);

        tv_medicineinfo = findViewById(R.id.tv_medicineinfo);
        tv_expirydate = findViewById(R.id.tv_expirydate);
        tvset_expirydate = findViewById(R.id.tvset_expirydate);
        tv_batchno = findViewById(R.id.tv_batchno);
        tv_medicine_demand = findViewById(R.id.tv_medicine_demand);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvh_listofmed = findViewById(R.id.tvh_listofmed);


        grid_medicine=findViewById(R.id.grid_medicine);
        tr_tv_expiredqty = findViewById(R.id.tr_tv_expiredqty);

        tr_edt_expiredqtydate = findViewById(R.id.tr_edt_expiredqtydate);

        tr_tv_expiredqtydate = findViewById(R.id.tr_tv_expiredqtydate);

        tr_tvset_expiredqtydate = findViewById(R.id.tr_tvset_expiredqtydate);

        rg_medicinerequired = findViewById(R.id.rg_medicinerequired);
        rg_QmedicineQrequired = findViewById(R.id.rg_QmedicineQrequired);
        spin_medicinerequired = findViewById(R.id.spin_medicinerequired);
        spin_QmedicineQrequired = findViewById(R.id.spin_QmedicineQrequired);
        edt_initialstock = findViewById(R.id.edt_initialstock);
        edt_medusedlastmonth = findViewById(R.id.edt_medusedlastmonth);
        edt_currentstock = findViewById(R.id.edt_currentstock);
        edt_demandthismonth = findViewById(R.id.edt_demandthismonth);
        et_month = findViewById(R.id.et_month);
        et_year = findViewById(R.id.et_year);
        et_batchno = findViewById(R.id.et_batchno);
        edt_expiredquantity = findViewById(R.id.edt_expiredquantity);

        iv_leftmonth = findViewById(R.id.iv_leftmonth);
        iv_rightmonth = findViewById(R.id.iv_rightmonth);

        iv_leftyear = findViewById(R.id.iv_leftyear);
        iv_rightyear = findViewById(R.id.iv_rightyear);

        iv_search = findViewById(R.id.iv_search);

        // Comes from Validate's preference reader, not from the sharedPreferences field opened
        // above.
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        // Month and year can only change through the arrow buttons, and current stock only through
        // the watchers below, so these are disabled.
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        edt_currentstock.setEnabled(false);
        edt_currentstock.setBackground(ContextCompat.getDrawable(this, R.drawable.bggrey));


        medicineID = Validate.RetriveSharepreferenceInt("MedicineID");



        // The form opens on the current month and year; the month field holds a month name that
        // ReturnMonthID turns back into a number.
        et_month.setText(Validate.ReturnMonthName(Validate.ReturnMonth(Validate.getCurrentdate())));
        et_year.setText(String.valueOf(Validate.ReturnYear(Validate.getCurrentdate())));

        // The default of 0 matches neither branch in FillLanguage, SetHeader or SetMedicineHeader,
        // so with no stored language those leave text as it is.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);


        // The expired quantity rows stay hidden until showDatamedicine finds an earlier row for
        // the chosen medicine.
        tr_tv_expiredqty.setVisibility(View.GONE);
        tr_edt_expiredqtydate.setVisibility(View.GONE);
        tr_tv_expiredqtydate.setVisibility(View.GONE);
        tr_tvset_expiredqtydate.setVisibility(View.GONE);
        // Initial stock starts locked; showDatamedicine unlocks it only for the periods its checks
        // allow.
        edt_initialstock.setEnabled(false);
        edt_initialstock.setBackground(ContextCompat.getDrawable(this, R.drawable.bggrey));
        // Flag=1 rows of mst_common in the current language give the option list for both
        // spinners; position 0 is treated as "not chosen" by sCheckValidation and cleardata.
        syesno_Query = "select * from mst_common where Flag=" + 1 + " and LanguageID=" + iLanguageID;
        Validate.fillspinner(this, spin_medicinerequired, syesno_Query, "Value");
        Validate.fillspinner(this, spin_QmedicineQrequired, syesno_Query, "Value");

        SetHeader();

        // Both date fields open the same picker class, which writes the chosen date back into the
        // clicked TextView.
        tvset_expiredquantitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerFutureClass(tvset_expiredquantitydate).show(getFragmentManager(), "Date Picker");


            }


        });
        tvset_expirydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerFutureClass(tvset_expirydate).show(getFragmentManager(), "Date Picker");


            }


        });

        // Month moves inside 1 to 12 without wrapping into another year: on January (1) this
        // button does nothing.
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        int month = Validate.ReturnMonthID(et_month);


                        // For example, March (3) becomes February (2).
                        if (month > 1) {
                            et_month.setText(Validate.ReturnMonthName(month - 1));
                        }
                    }
                }

            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_month.getText() != null) {
                    if (et_month.getText().toString().length() > 0) {
                        int month = Validate.ReturnMonthID(et_month);
                        // December (12) is the upper stop; the year arrows must be used to go past
                        // it.
                        if (month < 12) {
                            et_month.setText(Validate.ReturnMonthName(month + 1));
                        }
                    }
                }

            }
        });
        // Unlike the right arrow, this has no lower bound on the year.
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        int year = (Validate.returnIntegerValue(et_year.getText().toString()));
                        et_year.setText(String.valueOf(year - 1));
                    }
                }

            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_year.getText() != null) {
                    if (et_year.getText().toString().length() > 0) {
                        int year = Validate.returnIntegerValue(et_year.getText().toString());

                        // never moves past the current year
                        int nextYear = year < Validate.ReturnYear(Validate.getCurrentdate()) ? year + 1 : year;
                        et_year.setText(String.valueOf(nextYear));
                    }
                }

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // stores the chosen period in preferences and clears MDGUID, so the next
                // medicine picked is looked up for the new month and year
                month = Validate.ReturnMonthID(et_month);
                year = Validate.returnIntegerValue(et_year.getText().toString());

                sharedPreferences.getString("PSCode", "");
                editor = sharedPreferences.edit();


                editor.putInt("Month", month);
                editor.putInt("Year", year);
                editor.putString("MDGUID","");
                editor.commit();

            }
        });
        // Only a result of 1 saves; on 0 the check has already shown its own alert, so nothing
        // more happens here.
        btnsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (sCheckValidation()) {

                    case 1:
                        // Save runs before the success alert, and a new row's MDGUID is stored in
                        // preferences, so a second tap updates that row instead of inserting
                        // another.
                        Save();
                        Validate.CustomAlertSave(MedicineDemandMultiRVActivity.this, getResources().getString(R.string.savesuccessfully));

                }

            }
        });


        // finish then start replaces this screen with the medicine demand list instead of stacking
        // a new one.
        btnclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MedicineDemandMultiRVActivity.this, MedicineDemandRVActivity.class);

                finish();
                startActivity(intent);

            }
        });

        // Same rows as syesno_Query; FillRadio uses it to build the two radio groups when no
        // record is being shown.
        sql1 = "Select * from mst_common where Flag=" + 1 + " and LanguageID=" + iLanguageID;
        rg_medicinerequired.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Medicinereq = checkedId;
            }
        });
        rg_QmedicineQrequired.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                MedicineQrequired = checkedId;
            }
        });
        // onTextChanged also runs on programmatic setText, so ShowData and cleardata trigger these
        // watchers as they fill fields.
        edt_expiredquantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Q4 is read but plays no part in the result.
                int Q1, Q2, Q3, Q4, Q5;
                Q1 = Validate.returnIntegerValueOfEditText(edt_initialstock);
                Q2 = Validate.returnIntegerValueOfEditText(edt_medusedlastmonth);
                Q3 = Validate.returnIntegerValueOfEditText(edt_expiredquantity);
                Q4 = Validate.returnIntegerValueOfEditText(edt_currentstock);
                // Stock still available before expiry is deducted, e.g. initial 50 and used 12
                // give 38.
                Q5 = Q1 - Q2;
                // An expired quantity above that available stock, e.g. 40 against 38, raises an
                // alert and leaves current stock as it was.
                if (Q3 > Q5) {
                    Validate.CustomAlertEdit(MedicineDemandMultiRVActivity.this, edt_expiredquantity, getResources().getString(R.string.enterexpiredlessthancurrent));

                } else {
                    // Otherwise current stock becomes available minus expired, e.g. 38 - 5 = 33.
                    edt_currentstock.setText(String.valueOf(Q5 - Q3));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_initialstock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // recomputes current stock as initial - used - expired; e.g. 50 - 12 - 0 = 38.
                // A negative result such as 10 - 12 - 0 = -2 is shown as is and
                // only rejected by sCheckValidation
                int Q1, Q2, Q5;
                Q1 = Validate.returnIntegerValueOfEditText(edt_initialstock);
                Q2 = Validate.returnIntegerValueOfEditText(edt_medusedlastmonth);
                Q5 = Q1 - Q2 - Validate.returnIntegerValueOfEditText(edt_expiredquantity);
                edt_currentstock.setText(String.valueOf(Q5));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same formula as the initial stock watcher, so a change to either input gives the same
        // recomputed current stock.
        edt_medusedlastmonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int Q1, Q2, Q5;
                Q1 = Validate.returnIntegerValueOfEditText(edt_initialstock);
                Q2 = Validate.returnIntegerValueOfEditText(edt_medusedlastmonth);
                Q5 = Q1 - Q2 - Validate.returnIntegerValueOfEditText(edt_expiredquantity);
                edt_currentstock.setText(String.valueOf(Q5));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The grid is filled before any stored record is shown, so the medicine list is present
        // whatever the MDGUID preference holds.
        fillGriddata();
        // A non-empty MDGUID left in preferences, for example by an earlier grid selection or
        // save, reopens that record; an empty one starts a blank form.
        String MDGUID = sharedPreferences.getString("MDGUID", "");
        if (MDGUID != null && MDGUID.length() > 0) {
            ShowData(MDGUID);

        } else {
            Validate.Cantsave(btnsave, "");
            FillRadio(sql1, rg_medicinerequired, 0);
            FillRadio(sql1, rg_QmedicineQrequired, 0);




        }

    }

    /**
     * Finds this medicine's latest row for the PS code, the highest Year and then the highest
     * Month within that year (rows for 2023/11 and 2024/2 give 2024/2), and copies its
     * CurrentStock into initial stock.
     */
    public void fillinitialstock() {
        String q = "select max(Year) from tbl_tracker_medicinedemand where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and MedicineID='" + medicineID + "' and IsDeleted=0";
        int Year = Validate.returnIntegerValue(dataProvider.getRecord(q));
        // Month is looked up only inside the chosen Year, so a later month in an earlier year is
        // not picked.
        q = "select max(Month) from tbl_tracker_medicinedemand where Year=" + Year + " and PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and MedicineID='" + medicineID + "' and IsDeleted=0";
        int Month = Validate.returnIntegerValue(dataProvider.getRecord(q));
        String MDUID = Validate.RetriveSharepreferenceString("MDGUID");
        // The copy happens only for a new entry, when no MDGUID is stored, and only when both
        // Month and Year came back positive.
        if (Month > 0 && Year > 0 && MDUID.equals("")) {
            q = "select CurrentStock from tbl_tracker_medicinedemand where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and Month=" + Month + " and Year=" + Year + " and MedicineID='" + medicineID + "' and IsDeleted=0";
            String sLastMonthStock = dataProvider.getRecord(q);
            // An empty result leaves initial stock as it is.
            if (sLastMonthStock.length() > 0) {
                edt_initialstock.setText(sLastMonthStock);

            }

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // same group-local ID for both items; only the order value passed here
        // distinguishes them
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
        // Both items share item ID 1, so the order given in onCreateOptionsMenu is what tells them
        // apart: 1 is the dashboard, 2 is the location screen.
        switch (item.getOrder()) {

            case 1:
                Intent home = new Intent(MedicineDemandMultiRVActivity.this, DashboardNewActivity.class);

                finish();
                startActivity(home);
                break;
            case 2:
                Intent location = new Intent(MedicineDemandMultiRVActivity.this, LocationActivity.class);

                finish();
                startActivity(location);
                break;

        }

        return true;
    }

    public void ShowData(String sMDGUID) {

        // Fills the form only when the ISClicked preference is 1; otherwise the call changes
        // nothing.
        if (sharedPreferences.getInt("ISClicked", 0) == 1) {
            // This local medicineID comes from preferences and hides the field of the same name,
            // so the row must match the MedicineID preference.
            int medicineID = sharedPreferences.getInt("MedicineID", 0);

            ArrayList<HashMap<String, String>> MedicineDemandData = new ArrayList<HashMap<String, String>>();
            String medicinequery = "select * from tbl_tracker_medicinedemand where MDGUID='" + sMDGUID + "' and MedicineID=" + medicineID + "";


            MedicineDemandData = dataProvider.getDynamicVal(medicinequery);
            if (MedicineDemandData != null && MedicineDemandData.size() > 0) {
                // Every matching row is written into the same views, so if several rows share the
                // MDGUID the last one is what stays shown.
                for (int k = 0; k < MedicineDemandData.size(); k++) {
                    Validate.Cantsave(btnsave, MedicineDemandData.get(k).get("CreatedOn"));


                    SetMedicineHeader(MedicineDemandData.get(k).get("MedicineID"));
                    // Used and initial stock are set before current stock; their watchers
                    // recompute current stock, and the stored CurrentStock written next replaces
                    // that value.
                    edt_medusedlastmonth.setText(MedicineDemandData.get(k).get("MedicineLMUsed"));
                    edt_initialstock.setText(MedicineDemandData.get(k).get("InitialStock"));
                    edt_currentstock.setText(MedicineDemandData.get(k).get("CurrentStock"));
                    edt_demandthismonth.setText(MedicineDemandData.get(k).get("DemandTM"));
                    // Dates are kept as integers; convertDate turns them into display text, the
                    // reverse of the Daybetween call in Save.
                    tvset_expirydate.setText(Validate.convertDate(Validate.returnIntegerValue(MedicineDemandData.get(k).get("ExpiryDate"))));


                    tvset_expiredquantitydate.setText(Validate.convertDate(Validate.returnIntegerValue(MedicineDemandData.get(k).get("ExpiredQtyDate"))));
                    // Setting expired quantity last runs its watcher, which recomputes current
                    // stock from initial, used and expired, unless expired exceeds the available
                    // stock.
                    edt_expiredquantity.setText(MedicineDemandData.get(k).get("ExpiredQty"));
                    et_batchno.setText(MedicineDemandData.get(k).get("BatchNo"));
                    // returnpos maps the stored mst_common ID to a spinner position through the
                    // same syesno_Query that filled the spinner.
                    spin_medicinerequired.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(MedicineDemandData.get(k).get("MedicineRequiredLM")), syesno_Query, "ID"));
                    spin_QmedicineQrequired.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(MedicineDemandData.get(k).get("MedicineRequiredLMQuantity")), syesno_Query, "ID"));

                }

            } else {
                // With no stored row only the medicine name is shown, using the MedicineID
                // preference; the fields keep whatever they held.
                SetMedicineHeader(Validate.RetriveSharepreferenceInt("MedicineID") + "");
            }

        }
    }

    /**
     * Shows name and unit from the first active mst_medicine row with this ID, in English for
     * language 1 and in the local language for language 2; any other language value leaves the
     * text unchanged.
     */
    public void SetMedicineHeader(String sMedicineID) {
        int iLanguageVal = 0;
        iLanguageVal = Validate.RetriveSharepreferenceInt("LanguageID");


        String medicinequery = "Select * from mst_medicine where ID = " + Validate.returnIntegerValue(sMedicineID) + " and AKFActive=1";


        // Replaces the MedicineData field each call.
        MedicineData = dataProvider.getDynamicVal(medicinequery);
        if (MedicineData != null && MedicineData.size() > 0) {
            if (iLanguageVal == 1) {
                tv_medicineinfo.setText(MedicineData.get(0).get("MedicineName") + " (" + MedicineData.get(0).get("Unit") + ")");
            } else if (iLanguageVal == 2) {
                tv_medicineinfo.setText(MedicineData.get(0).get("MedicineNameLang") + " (" + MedicineData.get(0).get("Unit_Lang") + ")");
            }

        }
    }

    /**
     * Builds one ContentValues from preferences and form fields, then updates the row named by the
     * MDGUID preference, or inserts a new row and stores its generated MDGUID.
     */
    private void Save() {
        ContentValues contentValues = new ContentValues();
        String sMDGUID = "";
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        // The medicine saved is the one in preferences, not the medicineID field set by
        // showDatamedicine.
        int iMedicineID = sharedPreferences.getInt("MedicineID", 0);
        String sDoCode = sharedPreferences.getString("DOCode", "");
        int iMedicineused = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_medusedlastmonth));
        int iIntialstock = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_initialstock));
        int iCurrentstock = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_currentstock));
        int iDemandthismonth = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(edt_demandthismonth));
        // returnID maps each spinner's position back to an mst_common ID using the query that
        // filled it.
        int iMedicinerequired = Validate.returnID(this, spin_medicinerequired, syesno_Query, "ID");
        int iMedicineQrequired = Validate.returnID(this, spin_QmedicineQrequired, syesno_Query, "ID");
        // Dates are stored as the integer that Daybetween returns, matching what ShowData passes
        // to convertDate.
        long l_expirydate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_expirydate));
        String snumber = Validate.returnStringValueOfEditText(et_batchno);

        contentValues.put("StateCode", sStateCode);
        contentValues.put("DistrictCode", sDistrictCode);
        contentValues.put("BlockCode", sBlockCode);
        contentValues.put("VillageCode", sVillageCode);
        contentValues.put("PSCode", sPSCode);
        contentValues.put("MedicineID", iMedicineID);
        contentValues.put("DOCode", sDoCode);
        contentValues.put("MedicineRequiredLM", iMedicinerequired);
        contentValues.put("MedicineRequiredLMQuantity", iMedicineQrequired);
        contentValues.put("MedicineLMUsed", iMedicineused);
        contentValues.put("InitialStock", iIntialstock);
        contentValues.put("CurrentStock", iCurrentstock);
        contentValues.put("DemandTM", iDemandthismonth);
        contentValues.put("ExpiryDate", l_expirydate);
        contentValues.put("BatchNo", snumber);


        // ExpiredQty is stored as the raw field text, while the other quantities are parsed to
        // integers first.
        contentValues.put("ExpiredQty", Validate.returnStringValueOfEditText(edt_expiredquantity));
        contentValues.put("ExpiredQtyDate", Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_expiredquantitydate)));
        contentValues.put("IsDeleted", 0);


        // Value captures the MDGUID before the insert branch creates a new one, so on insert it
        // holds the empty value.
        String[] arrColumn = {"MDGUID"};
        String[] Value = {sharedPreferences.getString("MDGUID", "")};
        // A non-empty MDGUID means the row exists: it is updated (mode 1) and marked edited and
        // not uploaded, so it is sent again.
        if (sharedPreferences.getString("MDGUID", "") != null && sharedPreferences.getString("MDGUID", "").length() > 0) {

            contentValues.put("IsEdited", 1);
            contentValues.put("IsUploaded", 0);
            contentValues.put("UpdatedOn", Validate.Daybetween(Validate.getDate()));
            contentValues.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            // Year and Month are not written on update, so an edited row keeps its original
            // period.
            dataProvider.Save(contentValues, "tbl_tracker_medicinedemand", arrColumn, Value, 1);
        } else {
            // a new row takes its Year and Month from the month and year fields, the same period
            // that showDatamedicine looks up
            int year = Validate.returnIntegerValue(et_year.getText().toString());
            int month = Validate.ReturnMonthID(et_month);

            contentValues.put("Year", year);
            contentValues.put("Month", month);
            // The new MDGUID is committed to preferences before the insert, so later saves on this
            // screen take the update branch.
            sMDGUID = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("MDGUID", sMDGUID);
            editor.commit();
            contentValues.put("MDGUID", sMDGUID);
            contentValues.put("IsEdited", 1);
            contentValues.put("CreatedOn", Validate.Daybetween(Validate.getDate()));
            contentValues.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            contentValues.put("IsUploaded", 0);

            dataProvider.Save(contentValues, "tbl_tracker_medicinedemand", arrColumn, Value, 0);
        }
    }


    /**
     * Checks run in a fixed order and the first failure alerts and returns 0; expired quantity and
     * its date are not checked.
     */
    public int sCheckValidation() {
        // stays 1 if an exception is thrown while checking, becomes 0 once an alert is shown
        int iCheck = 1;
        try {
            if (sharedPreferences.getInt("ISClicked", 0) == 0) {
                iCheck = 0;
                Validate.CustomAlertSave(this, getString(R.string.pleaseselectmedicine));
            } else if (spin_medicinerequired.getSelectedItemPosition() == 0) {


                iCheck = 0;
                Validate.CustomAlertSpinner(this, spin_medicinerequired, getString(R.string.selectQmedicinerequired));
            } else if (spin_QmedicineQrequired.getSelectedItemPosition() == 0) {


                iCheck = 0;
                Validate.CustomAlertSpinner(this, spin_QmedicineQrequired, getString(R.string.selectQmedicineQrequired));
            } else if (edt_initialstock.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertEdit(this, edt_initialstock, getString(R.string.enterQinitialstock));
            } else if (edt_medusedlastmonth.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertEdit(this, edt_medusedlastmonth, getString(R.string.enterQmedusedlastmonth));
            } else if (edt_currentstock.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertEdit(this, edt_currentstock, getString(R.string.enterQcurrentstock));
            } else if (Validate.returnIntegerValueOfEditText(edt_currentstock) < 0) {
                iCheck = 0;
                Validate.CustomAlertSave(this, getString(R.string.currentstockcantbeneg));
            } else if (edt_demandthismonth.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertEdit(this, edt_demandthismonth, getString(R.string.enterQdemandthismonth));
            } else if (tvset_expirydate.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertText(this, tvset_expirydate, getString(R.string.pleaseenterexpirydate));
            } else if (et_batchno.getText().toString().length() == 0) {
                iCheck = 0;
                Validate.CustomAlertEdit(this, et_batchno, getString(R.string.pleaseenterbatchno));
            } else {

                return 1;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return iCheck;
    }

    /**
     * Builds the radio group only when the query returns rows; an empty result leaves the group
     * untouched.
     */
    public void FillRadio(String strSQL, RadioGroup grp, int position) {
        ArrayList<HashMap<String, String>> FillData = new ArrayList<HashMap<String, String>>();
        FillData = dataProvider.getDynamicVal(strSQL);
        if (FillData != null && FillData.size() > 0) {
            Validate.fillradio(grp, position, FillData, this);
        }

    }

    /**
     * Lists active mst_medicine rows of MedicineType 3, leaving out IDs 99 and 27, and sizes the
     * grid so every row fits.
     */
    public void fillGriddata() {

        ArrayList<HashMap<String, String>> FillData = new ArrayList<HashMap<String, String>>();
        FillData = dataProvider.getDynamicVal("select * from mst_medicine where MedicineType=3 and ID!=99 and ID!=27 and AKFActive=1");
        if (FillData != null) {
            medicineListGridAdapter = new MedicineListGridAdapter(this, FillData);

            int rows = FillData.size();
            ViewGroup.LayoutParams params=grid_medicine.getLayoutParams();
            Resources r = getResources();
            // getDimension already returns pixels; applyDimension then treats that number as dp
            // and multiplies it by the display density again.
            float maxHeight = getResources().getDimension(R.dimen._25sdp);

            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1 * maxHeight, r.getDisplayMetrics());
            // Height is one per-row height for each medicine, e.g. 100 px per row and 10 rows give
            // 1000 px, so the grid is fully laid out inside the scrolling page.
            params.height=Math.round(px) * rows;
            grid_medicine.setLayoutParams(params);


            grid_medicine.setAdapter(medicineListGridAdapter);

        }

    }

    /**
     * Highlights the card at int_position in dark brown with white text and resets every other
     * card to white with brown text.
     */
    public void setbackground(int int_position) {
        int count = grid_medicine.getChildCount();
        // i counts the grid's attached child views, so int_position must use the same index.
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) grid_medicine.getChildAt(i);
            CardView cardView = child.findViewById(R.id.card_view);
            final TextView tvset_goat_id = child.findViewById(R.id.tvset_goat_id);
            final LinearLayout licard = child.findViewById(R.id.licard);
            if (i == int_position) {

                licard.setBackgroundColor(getResources().getColor(R.color.colodarkBrown));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.White));
            } else {
                licard.setBackgroundColor(getResources().getColor(R.color.White));
                tvset_goat_id.setTextColor(getResources().getColor(R.color.colodarkBrown));
            }
        }
    }

    /**
     * loads the form for the medicine picked in the grid, using the month and year shown in the
     * month and year fields; also sets the medicineID field that fillinitialstock reads
     */
    public void showDatamedicine(int medicineID) {
        String sMDGUID;

        // The field is set first so that fillinitialstock and later reads use the newly chosen
        // medicine.
        this.medicineID = medicineID;
        int month = Validate.ReturnMonthID(et_month);
        int year = Validate.returnIntegerValue(et_year.getText().toString());
        // Looks up the row for this medicine in the month and year shown; an empty result means no
        // entry yet for that period.
        String q = "select MDGUID from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and MedicineID=" + medicineID + " and Month=" + month + " and Year=" + year + " and IsDeleted=0";
        sMDGUID = dataProvider.getRecord(q);

        String qt = "select count(*) from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and MedicineID=" + medicineID + " and IsDeleted=0";
        String sRecordCount = dataProvider.getRecord(qt);
        // Any earlier row for this medicine shows the expired quantity rows.
        if (!sRecordCount.equalsIgnoreCase("0")) {
            tr_tv_expiredqty.setVisibility(View.VISIBLE);
            tr_edt_expiredqtydate.setVisibility(View.VISIBLE);

            tr_tv_expiredqtydate.setVisibility(View.VISIBLE);

            tr_tvset_expiredqtydate.setVisibility(View.VISIBLE);

            edt_initialstock.setEnabled(false);
            edt_initialstock.setBackground(ContextCompat.getDrawable(this, R.drawable.bggrey));

            // Finds the earliest period on record: the lowest Year, then the lowest Month within
            // that year.
            String Query = "select min(Year) from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and MedicineID=" + medicineID + " and IsDeleted=0";
            int Year = Validate.returnIntegerValue(dataProvider.getRecord(Query));
            Query = "select min(Month) from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and Year=" + Year + " and MedicineID=" + medicineID + " and IsDeleted=0";
            int Month = Validate.returnIntegerValue(dataProvider.getRecord(Query));
            // Initial stock is editable only for that earliest month, e.g. earliest row April 2023
            // and April 2023 chosen; later months keep it locked.
            if (month == Month && year == Year) {
                edt_initialstock.setEnabled(true);
                edt_initialstock.setBackground(ContextCompat.getDrawable(this, R.drawable.bgedit));

            }

        } else {
            tr_tv_expiredqty.setVisibility(View.GONE);
            tr_edt_expiredqtydate.setVisibility(View.GONE);

            tr_tv_expiredqtydate.setVisibility(View.GONE);

            tr_tvset_expiredqtydate.setVisibility(View.GONE);

            // With no rows for this medicine, the latest period is looked up to decide whether
            // initial stock can be typed.
            String Query = "select max(Year) from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and MedicineID=" + medicineID + " and IsDeleted=0";
            int Year = Validate.returnIntegerValue(dataProvider.getRecord(Query));
            Query = "select max(Month) from tbl_tracker_medicinedemand where PSCode='" + sPSCode + "' and Year=" + Year + " and MedicineID=" + medicineID + " and IsDeleted=0";
            int Month = Validate.returnIntegerValue(dataProvider.getRecord(Query));
            // Initial stock is unlocked only when both the chosen month and the chosen year differ
            // from that latest period; if either matches it stays locked.
            if (month != Month && year != Year) {
                edt_initialstock.setEnabled(true);
                edt_initialstock.setBackground(ContextCompat.getDrawable(this, R.drawable.bgedit));
            }
        }
        // The found MDGUID, or an empty one, is stored so Save knows whether to update or insert
        // and ShowData knows which row to read.
        editor = sharedPreferences.edit();


        editor.putString("MDGUID",sMDGUID);
        editor.commit();

        // A found row is loaded into the form; otherwise only the header is set and the fields are
        // cleared for a new entry.
        if (sMDGUID != null && sMDGUID.length() > 0) {
            ShowData(sMDGUID);

        } else {
            Validate.Cantsave(btnsave, "");
            SetMedicineHeader(medicineID + "");
            cleardata();

        }
    }

    /**
     * Empties every input for a new entry; because setText runs the watchers, clearing expired
     * quantity last can write a computed value back into current stock.
     */
    private void cleardata() {
        edt_medusedlastmonth.setText("");
        edt_initialstock.setText("");
        edt_currentstock.setText("");

        tvset_expirydate.setText("");

        tvset_expiredquantitydate.setText("");
        et_batchno.setText("");

        edt_demandthismonth.setText("");


        // Position 0 is the "not chosen" entry that sCheckValidation rejects.
        spin_medicinerequired.setSelection(0);
        spin_QmedicineQrequired.setSelection(0);

        edt_expiredquantity.setText("");


    }

    /**
     * Shows the PS name in the stored language (PSName for 1, PSNameLang for 2, empty for any
     * other) next to the PS code.
     */
    private void SetHeader() {
        String sPashusakhiName = "";

        int iLanguage = sharedPreferences.getInt("LanguageID", 0);

        if (iLanguage == 1) {
            sPashusakhiName = sharedPreferences.getString("PSName", "").trim();
        }
        if (iLanguage == 2) {
            sPashusakhiName = sharedPreferences.getString("PSNameLang", "").trim();

        }

        String sPSCode = sharedPreferences.getString("PSCode", "");


        tvset_pashusakhi_name.setText(sPashusakhiName);
        tvset_ps_code.setText(sPSCode);

    }

    /**
     * Writes the language back to preferences and switches the app locale through Validate; IDs
     * other than 1 and 2 do nothing.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1) //---English---//
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(this, "en");


        } else if (iLanguageID == 2) //---Hindi---//
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();

            validate.changeLang(this, "hi");
        }
    }

    /**
     * The locale is changed at most once per activity instance, guarded by iLValue, but labels are
     * refreshed on every call.
     */
    public void changeLang(String lang) {
        if (iLValue == 0) {
            // An empty language code returns before updateText, so the labels are not refreshed.
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            // The new configuration is applied to the base context's resources, so the getString
            // calls in updateText read the new language.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }

        updateText();

    }

    /**
     * Sets each label again from resources so it follows the locale set in changeLang.
     */
    public void updateText() {

        tv_medicine_demand.setText(getResources().getString(R.string.medicinedemand));
        tv_expirydate.setText(getResources().getString(R.string.expirydate));
        tv_batchno.setText(getResources().getString(R.string.batchno));
        tv_pashusakhi_name.setText(getResources().getString(R.string.pashusakhi));

        tv_medicine_demand.setText(getResources().getString(R.string.medicinedemand));
       tvh_listofmed.setText(getResources().getString(R.string.listofmedicines));
        Qmedicinerequired.setText(getResources().getString(R.string.Qmedicinerequired));
        QmedicineQrequired.setText(getResources().getString(R.string.QmedicineQrequired));
        Qinitialstock.setText(getResources().getString(R.string.Qinitialstock));
        Qmedusedlastmonth.setText(getResources().getString(R.string.Qmedusedlastmonth));
        Qdemandthismonth.setText(getResources().getString(R.string.Qdemandthismonth));
        Qcurrentstock.setText(getResources().getString(R.string.Qcurrentstock));


    }

    /**
     * Stores the language code in "CommonPrefs", a separate store from AKFSharedPreference, which
     * holds LanguageID.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Like the close button, leaving this screen always returns to the medicine demand list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(MedicineDemandMultiRVActivity.this, MedicineDemandRVActivity.class);

        finish();
        startActivity(intent);

    }


}
