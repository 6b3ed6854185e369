/*
 * Records a goat rearer member's herbal medicine sales for one activity date. The current
 * medicine, record key, month, year and screen mode live in the shared preferences file, and that
 * state decides whether the screen opens on the medicine grid or on one medicine's form, and
 * whether saving inserts or updates. Text watchers keep the figures linked: amount paid is packets
 * times price, amount earned is price minus expense times packets, and the month's total is
 * recomputed from stored rows. A save runs sCheckValidation, then Save, then
 * SaveSaltBrickIncomeTracker.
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
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenmevia.akf.Adapter.HerbalListGridAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Most methods read the current medicine and record key back from preferences rather than from
 * fields, so a call that changes a preference changes what later calls see.
 */
public class HerbalMedicineActivity extends AppCompatActivity {
    ImageView btn_saltbricks, btn_deworming, btn_vaccination, btn_castration, btn_breedimprovement, btn_hhfeedmixer, btn_herbalmedicine, btn_goatshed;
    ImageView btn_azolla, btn_feeder, btn_kglg;
    DataProvider dataProvider;
    Validate validate;
    TextView tv_activitydate, tv_name_of_medicine, tv_amountpaid, tv_totalamtpaid, tvset_activitydate, tvset_name_of_medicine, tv_medicineinfo, tvset_goats_rearer_name, tvset_totalamtpaid, tv_herbal_medicine;
    TableRow tbl_NoofPacketsMedicine, tbl_edt_NoofPacketsMedicine, tbl_Priceofonepacket, tbl_edt_Priceofonepacket, tbl_amountpaid, tbl_edt_amountpaid, tbl_totalamtpaid, tblset_totalamtpaid, tbl_Expenses, tbl_edt_Expenses, tbl_how_medicine_sold, tbl_spin_how_medicine_sold;
    LinearLayout liRV;
    Spinner spin_how_medicine_sold;
    Button btnsave, btnclose, btnAdd;
    EditText edt_amountpaid, edt_Expenses, edt_NoofPacketsMedicine, edt_Priceofonepacket, edt_amountearnedfromgr;
    /**
     * iLValue is 0 until changeLang has switched the locale once; after that changeLang only
     * refreshes the text.
     */
    int iLValue = 0, iLanguageID = 0;
    /**
     * sMedicineSold keeps the spinner's query so that Save and ShowData can run it again and map
     * between a spinner position and a row ID. sCurrentGoatCount stays empty when the member has
     * no goat record, and Save stores it as it is.
     */
    String totalamtpaid = "", sMemberGUID = "", sCurrentGoatCount = "", sMedicineSold = "";
    /**
     * These four are read from preferences once, in onCreate. PSCode feeds ShowMedicine,
     * ReturnVillage and the village tracker queries, and sVillageCode is the village saved with
     * each record.
     */
    String HMGUID = "", PSCode = "", sBlockCode = "", sVillageCode = "";
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the rows from the last SetMedicineHeader lookup; index 0 is the medicine shown in the
     * labels.
     */
    ArrayList<HashMap<String, String>> MedicineData = new ArrayList<>();
    GridView grid_medicine;
    HerbalListGridAdapter herbalListGridAdapter;
    private Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herbal_medicine);
        setTitle(R.string.project_name);

        // Both helpers take this activity as their context. sharedPreferences is the same store
        // that the click handlers below edit directly.
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        btnAdd = findViewById(R.id.btnAdd);
        tv_activitydate = findViewById(R.id.tv_activitydate);
        tv_name_of_medicine = findViewById(R.id.tv_name_of_medicine);
        tv_amountpaid = findViewById(R.id.tv_amountpaid);
        tv_totalamtpaid = findViewById(R.id.tv_totalamtpaid);
        liRV = findViewById(R.id.liRV);
        tvset_activitydate = findViewById(R.id.tvset_activitydate);
        tvset_name_of_medicine = findViewById(R.id.tvset_name_of_medicine);
        tv_medicineinfo = findViewById(R.id.tv_medicineinfo);
        tvset_goats_rearer_name = findViewById(R.id.tvset_goats_rearer_name);
        tvset_totalamtpaid = findViewById(R.id.tvset_totalamtpaid);
        tv_herbal_medicine = findViewById(R.id.tv_herbal_medicine);
        tbl_NoofPacketsMedicine = findViewById(R.id.tbl_NoofPacketsMedicine);
        tbl_edt_NoofPacketsMedicine = findViewById(R.id.tbl_edt_NoofPacketsMedicine);
        tbl_Priceofonepacket = findViewById(R.id.tbl_Priceofonepacket);
        tbl_edt_Priceofonepacket = findViewById(R.id.tbl_edt_Priceofonepacket);
        tbl_amountpaid = findViewById(R.id.tbl_amountpaid);
        tbl_edt_amountpaid = findViewById(R.id.tbl_edt_amountpaid);
        tbl_totalamtpaid = findViewById(R.id.tbl_totalamtpaid);
        tblset_totalamtpaid = findViewById(R.id.tblset_totalamtpaid);

        tbl_Expenses = findViewById(R.id.tbl_Expenses);
        tbl_edt_Expenses = findViewById(R.id.tbl_edt_Expenses);
        tbl_how_medicine_sold = findViewById(R.id.tbl_how_medicine_sold);
        tbl_spin_how_medicine_sold = findViewById(R.id.tbl_spin_how_medicine_sold);
        spin_how_medicine_sold = findViewById(R.id.spin_how_medicine_sold);
        grid_medicine = findViewById(R.id.grid_medicine);

        edt_amountpaid = findViewById(R.id.edt_amountpaid);
        edt_NoofPacketsMedicine = findViewById(R.id.edt_NoofPacketsMedicine);
        edt_Priceofonepacket = findViewById(R.id.edt_Priceofonepacket);
        edt_amountearnedfromgr = findViewById(R.id.edt_amountearnedfromgr);
        edt_Expenses = findViewById(R.id.edt_Expenses);

        // Defaults the date to today. ShowData and cleardata may replace it later.
        tvset_activitydate.setText(validate.getCurrentdate());
        // The language must be known before FillLanguage and before the spinner query, which
        // filters mst_common by LanguageID.
        iLanguageID = validate.RetriveSharepreferenceInt("LanguageID");

        sMemberGUID = validate.RetriveSharepreferenceString("MemberGUID");
        HMGUID = validate.RetriveSharepreferenceString("HMGUID");
        PSCode = validate.RetriveSharepreferenceString("PSCode");
        sBlockCode = validate.RetriveSharepreferenceString("BlockCode");
        sVillageCode = validate.RetriveSharepreferenceString("VillageCode");

        // FillLanguage sets the locale before initView, so later resource lookups use the chosen
        // language.
        FillLanguage(iLanguageID);
        initView();

        // The query string is kept in a field so the spinner positions filled here line up with
        // the IDs that Save and ShowData look up with the same query.
        sMedicineSold = "select * from mst_common where Flag=136 and LanguageID=" + iLanguageID;
        validate.fillspinner(HerbalMedicineActivity.this, spin_how_medicine_sold, sMedicineSold, "Value");

        //Getting current goat count of the member
        String sSqlQuery = "select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=1  order by CreatedOn desc limit 1";
        // Takes the TotalGoats of the member's newest flagged record. On a null or empty result
        // the count stays "", which Save stores unchanged.
        String sCurrentGoats = dataProvider.getRecord(sSqlQuery);
        if (sCurrentGoats != null && sCurrentGoats.length() > 0) {
            sCurrentGoatCount = sCurrentGoats.toString();
        }
        // Goes back to the list screen. Calling finish first means Back will not return to this
        // form.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HerbalMedicineActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Starts a new entry. It shows the grid and clears the record key, month, year and
        // medicine, and sets ISClicked to 1 so that a grid pick is later accepted by
        // sCheckValidation and ShowData. commit writes synchronously, so cleardata below already
        // reads MedicineID 0. With medicine 0 there is no header, and every input row is made
        // visible.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liRV.setVisibility(View.VISIBLE);
                edt_Expenses.setText("");
                edt_Priceofonepacket.setText("");
                fillRecyclerdata();
                editor = sharedPreferences.edit();
                editor.putString("HMGUID", "");
                editor.putInt("Month", 0);
                editor.putInt("Year", 0);
                editor.putInt("MedicineID", 0);
                editor.putInt("ISClicked", 1);
                editor.commit();
                validate.SaveSharepreferenceInt("MedicineID", 0);
                validate.SaveSharepreferenceInt("HerbalDataShow", 1);
                cleardata();
            }
        });
        // Save must come before SaveSaltBrickIncomeTracker, because the tracker sums
        // tbl_herbalmedicine and should include the row just written. The form stays open after
        // the success alert, and HMGUID now holds the new key, so a second press updates that
        // record.
        btnsave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sCheckValidation() == 1) {
                    Save();
                    int iYear = validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate));
                    int iMonth = validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveSaltBrickIncomeTracker(iMonth, iYear);
                    Intent intent = new Intent(HerbalMedicineActivity.this, HerbalMedicineRVActivity.class);
                    validate.CustomAlertSave(HerbalMedicineActivity.this, getResources().getString(R.string.savesuccessfully));

                }
            }
        });
        String sQry;
        // The first total uses the Month and Year preferences, not the date label; the Add button
        // sets both to 0. The amount paid watcher later recomputes the total from the date.
        sQry = "select sum(AmountPaid) from tbl_herbalmedicine where Month=" + validate.RetriveSharepreferenceInt("Month") + " and Year=" + validate.RetriveSharepreferenceInt("Year") + " and MemberGUID='" + validate.RetriveSharepreferenceString("MemberGUID") + "' and IsDeleted=0";
        totalamtpaid = dataProvider.getRecord(sQry);
        tvset_totalamtpaid.setText(totalamtpaid);

        // The income is computed before the range check. A value over 200 first produces an earned
        // amount; then validationForMedicine clears the field, which fires this watcher again with
        // empty text and blanks the earned amount for any medicine but 27.
        edt_Expenses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_Expenses.getText().toString() != null) {
                    calculateIncomeFromMedicine();
                    validationForMedicine();
                }
            }
        });
        // On a packet change it recomputes the earned amount, range-checks the value and sets
        // amount paid to packets times price, for example 3 times 50 gives 150. Setting amount
        // paid fires that field's watcher, which refreshes the month total.
        edt_NoofPacketsMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_NoofPacketsMedicine.getText().toString() != null && edt_Priceofonepacket.getText().toString() != null) {
                    calculateIncomeFromMedicine();
                    validationForMedicine();
                    int sAmountPaid = 0;
                    sAmountPaid = validate.returnIntegerValueOfEditText(edt_NoofPacketsMedicine) * validate.returnIntegerValueOfEditText(edt_Priceofonepacket);
                    edt_amountpaid.setText("" + sAmountPaid);
                }

            }
        });
        // Medicine 27 has its paid row hidden, so the earned amount is copied into amount paid.
        // Save and the month total then still have a value to use. For every other medicine,
        // amount paid comes from packets times price instead.
        edt_amountearnedfromgr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_amountearnedfromgr.getText().toString() != null && edt_amountearnedfromgr.getText().toString().length() > 0) {
                    if (validate.RetriveSharepreferenceInt("MedicineID") == 27) {
                        int ibalance = 0;
                        ibalance = validate.returnIntegerValueOfEditText(edt_amountearnedfromgr);
                        edt_amountpaid.setText("" + ibalance);
                    }
                }
            }
        });
        // Same steps as the packet watcher, so that editing either factor keeps amount paid equal
        // to their product.
        edt_Priceofonepacket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_NoofPacketsMedicine.getText().toString() != null && edt_Priceofonepacket.getText().toString() != null) {
                    calculateIncomeFromMedicine();
                    validationForMedicine();
                    int sAmountPaid = 0;
                    sAmountPaid = validate.returnIntegerValueOfEditText(edt_NoofPacketsMedicine) * validate.returnIntegerValueOfEditText(edt_Priceofonepacket);
                    edt_amountpaid.setText("" + sAmountPaid);
                }
            }
        });
        // The total is worked out in onTextChanged, where getText already holds the new text. When
        // the member already has this medicine's record for the date's month, that record's stored
        // amount is replaced by the field's amount. Example: stored month sum 500, existing record
        // 120, field 150 gives 500 - 120 + 150 = 530. With no record, the amount is added to the
        // sum only when it is above 0.
        edt_amountpaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int iMonth = validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate));
                int iYear = validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate));
                int iAmountperm = 0, iTotalAmtpaid = 0, iCount = 0, iAmount = 0;
                String sQueryUpdate = "select sum(AmountPaid) from tbl_herbalmedicine where Month=" + iMonth + " and Year=" + iYear + " and MemberGUID='" + validate.RetriveSharepreferenceString("MemberGUID") + "' and IsDeleted=0";
                iAmountperm = dataProvider.getMaxRecord(sQueryUpdate);
                String sCount = "Select Count(*) from tbl_herbalmedicine where Month=" + iMonth + " and Year=" + iYear + " and MemberGUID='" + validate.RetriveSharepreferenceString("MemberGUID") + "' and MedicineID = " + validate.RetriveSharepreferenceInt("MedicineID") + " and IsDeleted=0";
                String sAmount = "Select AmountPaid from tbl_herbalmedicine where Month=" + iMonth + " and Year=" + iYear + " and MemberGUID='" + validate.RetriveSharepreferenceString("MemberGUID") + "' and MedicineID = " + validate.RetriveSharepreferenceInt("MedicineID") + " and IsDeleted=0";
                iCount = dataProvider.getMaxRecord(sCount);
                iAmount = dataProvider.getMaxRecord(sAmount);
                iTotalAmtpaid = validate.returnIntegerValueOfEditText(edt_amountpaid);
                if (iCount > 0) {
                    tvset_totalamtpaid.setText(String.valueOf(iAmountperm - (iAmount) + iTotalAmtpaid));
                } else if (iTotalAmtpaid > 0) {
                    tvset_totalamtpaid.setText(String.valueOf(iAmountperm + iTotalAmtpaid));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Opens DatePickerClass bound to the date label, so the chosen date lands where every
        // month and year lookup reads it.
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerClass(tvset_activitydate).show(getFragmentManager(), "Date Picker");
            }
        });

        SetHeader();
        initView();

        // A stored record key means an existing record is being opened. Otherwise the save button
        // is passed to validate.Cantsave with an empty created-on value.
        if (HMGUID != null && HMGUID.length() > 0) {
            ShowData(HMGUID);
        } else {
            validate.Cantsave(btnsave, "");
        }
        // HerbalDataShow 1 shows the medicine grid for picking. Any other value hides it and loads
        // the form for the MedicineID already in preferences.
        if (validate.RetriveSharepreferenceInt("HerbalDataShow") == 1) {
            liRV.setVisibility(View.VISIBLE);
            fillRecyclerdata();
        } else {
            liRV.setVisibility(View.GONE);
            showDatamedicine();
        }
    }

    /**
     * Fills the header label as "member name (household code)" from preferences. The village query
     * is built only for LanguageID 1 or 2; any other value leaves it empty.
     */
    private void SetHeader() {
        String sMemberCode = "", sHusbandName = "", sVillageName = "";
        String sVillageCode = sharedPreferences.getString("VillageCodeTemp", "");
        String sQuery = "";

        String sMembername = sharedPreferences.getString("Membername", "").trim();
        sHusbandName = sharedPreferences.getString("HusbandName", "").trim();

        int iLangID = sharedPreferences.getInt("LanguageID", 0);

        if (iLangID == 1)//English
        {
            sQuery = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
        }
        if (iLangID == 2)//Local
        {
            sQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
        }
        sVillageName = validate.ReturnName(HerbalMedicineActivity.this, sQuery);
        sVillageName = sVillageName.trim();
        sMemberCode = sharedPreferences.getString("HouseholdCode", "");
        tvset_goats_rearer_name.setText(sMembername + " (" + sMemberCode + ")");

    }

    public void fillRecyclerdata() {
        // IDs 99 and 27 are left out of the grid, and only active medicines of type 3 are listed.
        String sql = "select * from mst_medicine where MedicineType=3 and ID!=99 and ID!=27 and AKFActive=1";

        ArrayList<HashMap<String, String>> MedicineArrayList = dataProvider.getDynamicVal(sql);

        // On a null result the grid keeps whatever adapter it had. numberOfColumns is really the
        // row count used for the height below.
        if (MedicineArrayList != null) {
            herbalListGridAdapter = new HerbalListGridAdapter(this, MedicineArrayList);
            int numberOfColumns = MedicineArrayList.size();
            ViewGroup.LayoutParams params = grid_medicine.getLayoutParams();
            // Gives the grid a fixed height of one slot per medicine. getDimension already returns
            // pixels. Example: with _25sdp resolving to 50px, each slot is round(50 * 1.3) = 65px.
            params.height = numberOfColumns * Math.round(getResources().getDimension(R.dimen._25sdp) * 1.3f);
            grid_medicine.setLayoutParams(params);
            grid_medicine.setAdapter(herbalListGridAdapter);
        }
    }

    /**
     * Returns 1 when the form may be saved and 0 otherwise, showing an alert for the problem. A
     * duplicate entry sets 0 without returning, so the field checks still run and may show a
     * second alert. An exception is printed and iValid is returned as it stood at that point.
     */
    public int sCheckValidation() {
        int iValid = 1;
        try {
            int iYear = 0, iMonth = 0;
            iYear = validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate));
            iMonth = validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate));
            int iMedicineID = 0;
            iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");
            String sHMGUID = "";
            sHMGUID = validate.RetriveSharepreferenceString("HMGUID");

            float _iExpenses = 0;
            _iExpenses = validate.returnFloatValue(validate.returnStringValueOfTextView(edt_Expenses));

            int _iPricePacket = 0;
            _iPricePacket = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_Priceofonepacket));
            String sMemberguid = validate.RetriveSharepreferenceString("MemberGUID");
            // A record counts as a duplicate when it has the same member, medicine, stored date,
            // year and month and is not deleted. The check applies only to new entries; with an
            // HMGUID set, the record is being edited and may match itself.
            String sQuery = "select count(*) from tbl_herbalmedicine where MemberGUID='" + sMemberguid + "' and ActivityDate = '" + validate.Daybetween(tvset_activitydate.getText().toString()) + "' and MedicineID = '" + iMedicineID + "' and Year =" + iYear + " and Month=" + iMonth + " and IsDeleted=0";
            int iCount = dataProvider.getMaxRecord(sQuery);
            if (sHMGUID.equalsIgnoreCase("") && iCount > 0) {
                validate.CustomAlertSave(HerbalMedicineActivity.this, getString(R.string.cantentersamedate));
                iValid = 0;
            }
            // ISClicked 0 or MedicineID 0 means no medicine has been chosen, so nothing else is checked.
            if (validate.RetriveSharepreferenceInt("ISClicked") != 0 && iMedicineID != 0) {
                // Each check returns at the first failure. Rows hidden for medicine 27 are skipped
                // through their visibility test; the earned amount is checked for every medicine.
                if (edt_Expenses.getText().toString().length() == 0 && tbl_edt_Expenses.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertText(HerbalMedicineActivity.this, edt_Expenses, getString(R.string.pleaseenterexpenseamt));
                    return iValid = 0;
                }
                if (tvset_activitydate.getText().toString().length() == 0) {
                    validate.CustomAlertText(HerbalMedicineActivity.this, tvset_activitydate, getString(R.string.enteractivitydate));
                    return iValid = 0;

                }
                if (spin_how_medicine_sold.getSelectedItemPosition() == 0) {
                    validate.CustomAlertSpinner(HerbalMedicineActivity.this, spin_how_medicine_sold, getResources().getString(R.string.select_how_medicine_sold));
                    return iValid = 0;
                }
                if (edt_NoofPacketsMedicine.getText().toString().length() == 0 && tbl_edt_NoofPacketsMedicine.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_NoofPacketsMedicine, getString(R.string.enterNoofPacketsMedicine));
                    return iValid = 0;
                } else if (edt_NoofPacketsMedicine.getText().toString().length() > 0 && validate.returnIntegerValueOfEditText(edt_NoofPacketsMedicine) == 0 && tbl_edt_NoofPacketsMedicine.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_NoofPacketsMedicine, getString(R.string.entergreaterNoofPacketsMedicine));
                    return iValid = 0;
                } else if (edt_Priceofonepacket.getText().toString().length() == 0 && tbl_edt_Priceofonepacket.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Priceofonepacket, getString(R.string.enterPriceofonepacket));
                    return iValid = 0;
                } else if (edt_Priceofonepacket.getText().toString().length() > 0 && validate.returnIntegerValueOfEditText(edt_Priceofonepacket) == 0 && tbl_edt_Priceofonepacket.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Priceofonepacket, getString(R.string.enterValueBetween20to350greaterthanExpense));
                    return iValid = 0;
                } else if (edt_amountpaid.getText().toString().length() == 0 && tbl_edt_amountpaid.getVisibility() == View.VISIBLE) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_amountpaid, getString(R.string.enteramountpaidbygr));
                    return iValid = 0;
                } else if (edt_amountearnedfromgr.getText().toString().length() == 0) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_amountearnedfromgr, getString(R.string.enteramountearnedbygr));
                    return iValid = 0;
                } else if (edt_Priceofonepacket.getText().length() > 0 && _iPricePacket < _iExpenses) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Priceofonepacket, getString(R.string.enterValueBetween1to200GreaterThanExpense));
                    return iValid = 0;
                } else if (_iExpenses < 0 || _iExpenses > 200) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Expenses, getString(R.string.enterValueBetween0to200));
                    return iValid = 0;

                } else if (_iPricePacket > 0 && (_iPricePacket > 200 || _iPricePacket < _iExpenses)) {
                    validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Priceofonepacket, getString(R.string.enterValueBetween1to200GreaterThanExpense));
                    return iValid = 0;
                }
            } else {
                iValid = 0;
                validate.CustomAlertSave(HerbalMedicineActivity.this, getString(R.string.pleaseselectmedicine));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iValid;
    }

    // Save data
    private void Save() {
        // Gathers the codes from preferences and the figures from the fields. Year and Month are
        // derived from the date label, and both GRContri and TotalIncome take the earned amount.
        String sStatecode = "", sDistrictCode = "", sBlockCode = "";
        String sMemberCode = "", sHouseholdCode = "", sDOCode = "";
        int iMedicineID = 0, iNoMedicine = 0, iMedicinePrice = 0;
        long ldate = 0;
        float fExpense = 0;
        int iAmountpaid = 0, iHowmedicinesold = 0;
        ContentValues values = new ContentValues();
        String sGRCode = "";

        sStatecode = validate.RetriveSharepreferenceString("StateCode");
        sDistrictCode = validate.RetriveSharepreferenceString("DistrictCode");
        sBlockCode = validate.RetriveSharepreferenceString("BlockCode");
        String sPSCode = validate.RetriveSharepreferenceString("PSCode");
        iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");
        sDOCode = validate.RetriveSharepreferenceString("DOCode");
        sMemberCode = validate.RetriveSharepreferenceString("MemberGUID");
        sHouseholdCode = validate.RetriveSharepreferenceString("HouseholdCode");
        sGRCode = validate.RetriveSharepreferenceString("GRCode");
        ldate = validate.Daybetween(tvset_activitydate.getText().toString());

        iAmountpaid = validate.returnIntegerValue(edt_amountpaid.getText().toString());
        iNoMedicine = validate.returnIntegerValue(edt_NoofPacketsMedicine.getText().toString());
        iMedicinePrice = validate.returnIntegerValue(edt_Priceofonepacket.getText().toString());
        fExpense = validate.returnFloatValue(edt_Expenses.getText().toString());
        iHowmedicinesold = validate.returnID(HerbalMedicineActivity.this, spin_how_medicine_sold, sMedicineSold, "ID");
        values.put("StateCode", sStatecode);
        values.put("MemberGUID", sMemberCode);
        values.put("HouseholdCode", sHouseholdCode);
        values.put("DistrictCode", sDistrictCode);
        values.put("BlockCode", sBlockCode);
        values.put("VillageCode", sVillageCode);
        values.put("PSCode", sPSCode);
        values.put("MedicineID", iMedicineID);
        values.put("DOCode", sDOCode);
        values.put("GRCode", sGRCode);
        values.put("ActivityDate", ldate);
        values.put("AmountPaid", iAmountpaid);
        values.put("NoMedicine", iNoMedicine);
        values.put("MedicinePrice", iMedicinePrice);

        values.put("GRContri", validate.returnFloatValueOfEditText(edt_amountearnedfromgr));
        values.put("Expense", fExpense);
        values.put("TotalIncome", validate.returnFloatValueOfEditText(edt_amountearnedfromgr));
        values.put("CurrentTotalGoats", sCurrentGoatCount);
        values.put("HowMedicineSold", iHowmedicinesold);
        values.put("Year", validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate)));
        values.put("Month", validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate)));
        values.put("Isverified", 0);
        values.put("IsApproved", 0);
        values.put("IsDeleted", 0);
        String sWhere = "";

        // Medicine cost and price are stored per PS only when none exist yet
        String sSql = "select count(*) from tbl_medicineamount where MedicineID=" + iMedicineID + " and PSCode='" + sPSCode + "' order by CreatedOn desc";
        int iHerbalCost = dataProvider.getMaxRecord(sSql);
        if (iHerbalCost == 0) {
            saveTblMedicineAmountExpense(iMedicineID, iHerbalCost);
        }

        sWhere = "HMGUID";
        String[] strwhereArr = {sWhere};

        String[] strgetHMGUID = {validate.RetriveSharepreferenceString("HMGUID")};
        // A non-empty HMGUID preference updates that row in mode 1 with the update audit columns.
        if (validate.RetriveSharepreferenceString("HMGUID") != null && validate.RetriveSharepreferenceString("HMGUID").length() > 0) {
            values.put("IsEdited", 1);
            values.put("IsUploaded", 0);
            values.put("UpdatedOn", validate.Daybetween(validate.getDate()));
            values.put("UpdatedBy", validate.RetriveSharepreferenceInt("UserID"));
            dataProvider.Save(values, "tbl_herbalmedicine", strwhereArr, strgetHMGUID, 1);
        } else {
            String sHMGUID = "";
            // The new key is written to preferences before the insert. Any later save on this
            // screen then takes the update branch and skips the duplicate check.
            sHMGUID = validate.random();
            validate.SaveSharepreferenceString("HMGUID", sHMGUID);
            values.put("HMGUID", sHMGUID);
            values.put("IsEdited", 1);
            values.put("CreatedOn", validate.Daybetween(validate.getDate()));
            values.put("CreatedBy", validate.RetriveSharepreferenceInt("UserID"));
            values.put("IsUploaded", 0);

            dataProvider.Save(values, "tbl_herbalmedicine", strwhereArr, strgetHMGUID, 0);

        }

    }



    /**
     * Marks child pos with a dark brown background and white text, and resets every other child to
     * white with dark brown text. Only children currently laid out are visited, and pos is matched
     * against the child index.
     */
    public void setbackground(int pos) {
        int count = grid_medicine.getChildCount();

        for (int i = 0; i < count; i++) {
            ViewGroup viewGroup = (ViewGroup) grid_medicine.getChildAt(i);
            {
                CardView card_view = viewGroup.findViewById(R.id.card_view);
                TextView tvset_goat_id = viewGroup.findViewById(R.id.tvset_goat_id);
                LinearLayout liCard = viewGroup.findViewById(R.id.licard);

                if (i == pos) {
                    liCard.setBackgroundColor(getResources().getColor(R.color.colodarkBrown));
                    tvset_goat_id.setTextColor(getResources().getColor(R.color.White));
                } else {
                    liCard.setBackgroundColor(getResources().getColor(R.color.White));
                    tvset_goat_id.setTextColor(getResources().getColor(R.color.colodarkBrown));
                }

            }

        }


    }

    public void showDatamedicine() {
        // Loads the single-medicine form. The medicine comes from preferences, and Month and Year
        // fall back to the date label when they are 0.
        setMedicineCosts();
        String sMemberGUID = validate.RetriveSharepreferenceString("MemberGUID");
        String sPSCode = sharedPreferences.getString("PSCode", "");
        String sHMGUID = validate.RetriveSharepreferenceString("HMGUID");

        String sCostQry, sSoldQry;
        int iMedicineID = 0, iMonth = 0, iYear = 0;

        iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");

        iMonth = validate.RetriveSharepreferenceInt("Month");
        iYear = validate.RetriveSharepreferenceInt("Year");

        if (iMonth == 0) {
            iMonth = validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate));
        }
        if (iYear == 0) {
            iYear = validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate));
        }

        // The newest tbl_medicineamount row by CreatedOn decides the final expense and price,
        // replacing what setMedicineCosts put there. Setting these fields fires their watchers,
        // which recompute the earned amount.
        sCostQry = "select MedicineCost from tbl_medicineamount where MedicineID=" + iMedicineID + " and PSCode='" + sPSCode + "' order by CreatedOn desc limit 1";
        String sCost = dataProvider.getRecord(sCostQry);
        if (sCost != null && sCost.length() > 0) {
            edt_Expenses.setText(sCost.toString());
        } else {
            edt_Expenses.setText("");
        }

        sSoldQry = "select MedicineSold from tbl_medicineamount where MedicineID=" + iMedicineID + " and PSCode='" + sPSCode + "' order by CreatedOn desc limit 1";
        String sSold = dataProvider.getRecord(sSoldQry);
        if (sSold != null && sSold.length() > 0) {
            edt_Priceofonepacket.setText(sSold.toString());
        } else {
            edt_Priceofonepacket.setText("");
        }


        // With a record key the stored record is shown. Otherwise the header and month total are
        // set and the form is reset; cleardata leaves the expense and price just loaded in place.
        if (sHMGUID != null && sHMGUID.length() > 0) {
            ShowData(sHMGUID);
        } else {

            SetMedicineHeader("" + iMedicineID);
            String sQry;

            sQry = "select sum(AmountPaid) from tbl_herbalmedicine where Month=" + iMonth + " and Year=" + iYear + " and MemberGUID='" + validate.RetriveSharepreferenceString("MemberGUID") + "' and IsDeleted=0";
            String sTotalAmtPaid = dataProvider.getRecord(sQry);
            tvset_totalamtpaid.setText(sTotalAmtPaid);
            cleardata();
        }
    }

    /**
     * The header set here is overwritten by cleardata, which reads MedicineID from preferences. A
     * caller should therefore store _iMedicineID under "MedicineID" before calling, or the header
     * and row visibility will follow the older medicine.
     */
    public void ShowMedicine(int _iMedicineID) {

        SetMedicineHeader("" + _iMedicineID);

        String sCostQry, sSoldQry;
        // Uses the PSCode field read in onCreate, taking the newest cost and price for the
        // medicine, or blanks when none exist.
        sCostQry = "select MedicineCost from tbl_medicineamount where MedicineID=" + _iMedicineID + " and PSCode='" + PSCode + "' order by CreatedOn desc limit 1";
        String sCost = dataProvider.getRecord(sCostQry);
        if (sCost != null && sCost.length() > 0) {
            edt_Expenses.setText(sCost.toString());
        } else {
            edt_Expenses.setText("");
        }

        sSoldQry = "select MedicineSold from tbl_medicineamount where MedicineID=" + _iMedicineID + " and PSCode='" + PSCode + "' order by CreatedOn desc limit 1";
        String sSold = dataProvider.getRecord(sSoldQry);
        if (sSold != null && sSold.length() > 0) {
            edt_Priceofonepacket.setText(sSold.toString());
        } else {
            edt_Priceofonepacket.setText("");
        }

        cleardata();
    }

    /**
     * Sets both medicine labels from the mst_medicine row, for example "name (unit)" in the info
     * label. LanguageID 2 uses the local-language columns; a language other than 1 or 2 leaves the
     * labels unchanged. No matching active row clears both.
     */
    public void SetMedicineHeader(String sMedicineID) {

        int iLanguageID = validate.RetriveSharepreferenceInt("LanguageID");
        String sQry = "";

        sQry = "Select * from mst_medicine where ID = " + validate.returnIntegerValue(sMedicineID) + " and AKFActive=1";
        MedicineData = dataProvider.getDynamicVal(sQry);

        if (MedicineData != null && MedicineData.size() > 0) {
            if (iLanguageID == 1) {
                tv_medicineinfo.setText(MedicineData.get(0).get("MedicineName") + " (" + MedicineData.get(0).get("Unit") + ")");
                tvset_name_of_medicine.setText(MedicineData.get(0).get("MedicineName"));
            } else if (iLanguageID == 2) {
                tv_medicineinfo.setText(MedicineData.get(0).get("MedicineNameLang") + " (" + MedicineData.get(0).get("Unit_Lang") + ")");
                tvset_name_of_medicine.setText(MedicineData.get(0).get("MedicineNameLang"));
            }
        } else {
            tv_medicineinfo.setText("");
            tvset_name_of_medicine.setText("");
        }

    }

    /**
     * Resets the form for the MedicineID in preferences. Medicine 27 hides the packet, price,
     * paid, expense and sale-mode rows and makes the earned amount editable, since it is the only
     * input. Other medicines show those rows and lock the earned amount, which is computed.
     * Expense and price are not cleared, so the values loaded for the PS stay.
     */
    void cleardata() {
        int iMedicineID = 0;
        iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");
        SetMedicineHeader("" + iMedicineID);
        if (iMedicineID == 27) {
            tbl_NoofPacketsMedicine.setVisibility(View.GONE);
            tbl_edt_NoofPacketsMedicine.setVisibility(View.GONE);
            tbl_Priceofonepacket.setVisibility(View.GONE);
            tbl_edt_Priceofonepacket.setVisibility(View.GONE);
            tbl_amountpaid.setVisibility(View.GONE);
            tbl_edt_amountpaid.setVisibility(View.GONE);
            edt_amountearnedfromgr.setEnabled(true);
            edt_amountearnedfromgr.setBackground(getResources().getDrawable(R.drawable.bgedit));
            tbl_edt_Expenses.setVisibility(View.GONE);
            tbl_Expenses.setVisibility(View.GONE);
            tbl_how_medicine_sold.setVisibility(View.GONE);
            tbl_spin_how_medicine_sold.setVisibility(View.GONE);
        } else {
            tbl_NoofPacketsMedicine.setVisibility(View.VISIBLE);
            tbl_edt_NoofPacketsMedicine.setVisibility(View.VISIBLE);
            tbl_Priceofonepacket.setVisibility(View.VISIBLE);
            tbl_edt_Priceofonepacket.setVisibility(View.VISIBLE);
            tbl_amountpaid.setVisibility(View.VISIBLE);
            tbl_edt_amountpaid.setVisibility(View.VISIBLE);
            edt_amountearnedfromgr.setEnabled(false);
            edt_amountearnedfromgr.setBackground(getResources().getDrawable(R.drawable.bggrey));
            tbl_edt_Expenses.setVisibility(View.VISIBLE);
            tbl_Expenses.setVisibility(View.VISIBLE);
            tbl_how_medicine_sold.setVisibility(View.VISIBLE);
            tbl_spin_how_medicine_sold.setVisibility(View.VISIBLE);
        }
        // Clearing packets and amount paid fires their watchers, so the earned amount and the
        // month total are recomputed from the emptied fields.
        spin_how_medicine_sold.setSelection(0);
        edt_NoofPacketsMedicine.setText("");
        edt_amountpaid.setText("");
        edt_amountearnedfromgr.setText("");
        tvset_activitydate.setText(validate.getCurrentdate());
    }

    //set details to all view ids from HerbalMedicine table
    public void ShowData(String sHMGUID) {

        // Nothing is loaded unless ISClicked is 1. The query also matches the MedicineID
        // preference, so a key that belongs to a different medicine yields no rows and only the
        // header is set.
        if (validate.RetriveSharepreferenceInt("ISClicked") == 1) {
            ArrayList<HashMap<String, String>> GoatShedData = new ArrayList<>();

            int iMedicineID = 0;
            iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");

            String sQry = "select * from tbl_herbalmedicine where HMGUID='" + sHMGUID + "' and MedicineID='" + iMedicineID + "'";
            GoatShedData = dataProvider.getDynamicVal(sQry);
            if (iMedicineID == 27) {
                tbl_NoofPacketsMedicine.setVisibility(View.GONE);
                tbl_edt_NoofPacketsMedicine.setVisibility(View.GONE);
                tbl_Priceofonepacket.setVisibility(View.GONE);
                tbl_edt_Priceofonepacket.setVisibility(View.GONE);
                tbl_amountpaid.setVisibility(View.GONE);
                tbl_edt_amountpaid.setVisibility(View.GONE);
                edt_amountearnedfromgr.setEnabled(true);
                edt_amountearnedfromgr.setBackground(getResources().getDrawable(R.drawable.bgedit));
                tbl_edt_Expenses.setVisibility(View.GONE);
                tbl_Expenses.setVisibility(View.GONE);
                tbl_how_medicine_sold.setVisibility(View.GONE);
                tbl_spin_how_medicine_sold.setVisibility(View.GONE);
            } else {
                tbl_NoofPacketsMedicine.setVisibility(View.VISIBLE);
                tbl_edt_NoofPacketsMedicine.setVisibility(View.VISIBLE);
                tbl_Priceofonepacket.setVisibility(View.VISIBLE);
                tbl_edt_Priceofonepacket.setVisibility(View.VISIBLE);
                tbl_amountpaid.setVisibility(View.VISIBLE);
                tbl_edt_amountpaid.setVisibility(View.VISIBLE);
                edt_amountearnedfromgr.setEnabled(false);
                edt_amountearnedfromgr.setBackground(getResources().getDrawable(R.drawable.bggrey));
                tbl_edt_Expenses.setVisibility(View.VISIBLE);
                tbl_Expenses.setVisibility(View.VISIBLE);
                tbl_how_medicine_sold.setVisibility(View.VISIBLE);
                tbl_spin_how_medicine_sold.setVisibility(View.VISIBLE);
            }

            // The order of the setters matters because each one fires a watcher. Price is set
            // after packets, so amount paid ends as stored packets times stored price. Expense is
            // set after the earned amount, so for non-27 medicines the earned amount ends as
            // (price - expense) * packets instead of the stored GRContri. For medicine 27, setting
            // the earned amount copies it into amount paid.
            if (GoatShedData != null && GoatShedData.size() > 0) {
                for (int i = 0; i < GoatShedData.size(); i++) {

                    validate.Cantsave(btnsave, GoatShedData.get(i).get("CreatedOn"));

                    SetMedicineHeader(GoatShedData.get(i).get("MedicineID"));
                    edt_amountpaid.setText(GoatShedData.get(i).get("AmountPaid"));
                    edt_NoofPacketsMedicine.setText(GoatShedData.get(i).get("NoMedicine"));
                    edt_Priceofonepacket.setText(GoatShedData.get(i).get("MedicinePrice"));
                    edt_amountearnedfromgr.setText(GoatShedData.get(i).get("GRContri"));
                    edt_Expenses.setText("" + GoatShedData.get(i).get("Expense"));
                    tvset_activitydate.setText(validate.convertDate(validate.returnIntegerValue(GoatShedData.get(i).get("ActivityDate"))));
                    // The spinner position is found by running sMedicineSold again and matching
                    // the stored HowMedicineSold ID.
                    spin_how_medicine_sold.setSelection(validate.returnpos(HerbalMedicineActivity.this, validate.returnIntegerValue(GoatShedData.get(i).get("HowMedicineSold")), sMedicineSold, "ID"));

                    validate.SaveButtonGone("tbl_herbalmedicine", "HMGUID", GoatShedData.get(i).get("MemberGUID"), sHMGUID, btnsave);
                }
            } else {
                SetMedicineHeader("" + validate.RetriveSharepreferenceInt("MedicineID"));
            }
        }
    }

    /**
     * LanguageID 1 loads "en" and 2 loads "hi", each saved back to preferences. Any other value
     * leaves the locale unchanged.
     */
    public void FillLanguage(int iLanguageID) {
        if (iLanguageID == 1)//English
        {
            validate.SaveSharepreferenceInt("LanguageID", iLanguageID);
            String languageToLoad = "en";

            validate.changeLang(HerbalMedicineActivity.this, languageToLoad);

        } else if (iLanguageID == 2)//Hindi
        {
            validate.SaveSharepreferenceInt("LanguageID", iLanguageID);
            String languageToLoad = "hi";
            validate.changeLang(HerbalMedicineActivity.this, languageToLoad);

        }
    }

    /**
     * The locale switch runs only once per instance because of iLValue. An empty code returns
     * early and skips updateText; otherwise the title label is refreshed each time.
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

    public void updateText() {
        tv_herbal_medicine.setText(getResources().getString(R.string.herbal_medicine));

    }

    /**
     * The language code is kept in a separate "CommonPrefs" file under "Language", apart from
     * AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    private void initView() {
        // The member key is captured once, here, and each navigation handler writes this captured
        // value back. A change made to the preference afterwards is overwritten on navigation.
        final String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        btn_saltbricks = findViewById(R.id.btn_saltbricks);
        btn_deworming = findViewById(R.id.btn_deworming);
        btn_vaccination = findViewById(R.id.btn_vaccination);
        btn_castration = findViewById(R.id.btn_castration);
        btn_breedimprovement = findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer = findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine = findViewById(R.id.btn_herbalmedicine);
        btn_goatshed = findViewById(R.id.btn_goatshed);
        btn_azolla = findViewById(R.id.btn_azolla);
        btn_feeder = findViewById(R.id.btn_feeder);
        btn_kglg = findViewById(R.id.btn_kglg);
        // Each navigation button blanks the target screen's record key in preferences, so that
        // screen does not open an old record. It finishes this form before starting the target.
        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("SBGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("DewormingGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("VGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("CastrationGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("BIGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });


        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FMGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        // Same as the other buttons but uses the validate helpers to reset HMGUID, so the herbal
        // list starts without a selected record.
        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                validate.SaveSharepreferenceString("MemberGUID", sMemberGUID);
                validate.SaveSharepreferenceString("HMGUID", "");

                Intent intent = new Intent(HerbalMedicineActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("GoatShedGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("AzollaGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("FeederGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", sMemberGUID);
                editor.putString("KGLGGUID", "");
                editor.commit();
                Intent intent = new Intent(HerbalMedicineActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mnu) {
        // Both items share ID 1 and differ only by order, 1 for the dashboard and 2 for location,
        // so onOptionsItemSelected switches on getOrder.
        MenuItem mi = mnu.add(0, 1, 1, R.string.dashboard);
        mi.setIcon(R.drawable.ic_home_24dp);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem mi1 = mnu.add(1, 1, 2, R.string.location);
        mi1.setIcon(R.drawable.ic_location_black_24dp);
        mi1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item with another order is still reported as handled by returning true.
        int order = item.getOrder();
        if (order == 1) {
            Intent intent = new Intent(HerbalMedicineActivity.this, DashboardNewActivity.class);

            finish();
            startActivity(intent);

        }
        else if (order == 2) {
            Intent intent = new Intent(HerbalMedicineActivity.this, LocationActivity.class);

            finish();
            startActivity(intent);
        }
        return true;
    }

    /**
     * Writes the PS-level cost and price of a medicine from the expense and price fields.
     * iHerbalCost above 0 updates the newest row, found by its MGUID; 0 inserts a row with a new
     * random MGUID. It returns 1 on both paths, and Save calls it only with 0.
     */
    public int saveTblMedicineAmountExpense(int iMedicineID, int iHerbalCost) {
        String sPSCode = sharedPreferences.getString("PSCode", "");

        int iExpense = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_Expenses));
        int iRevenue = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_Priceofonepacket));

        int iCreatedBy = 0, iUpdatedBy = 0;
        long lCreatedOn = 0, lUpdatedOn = 0;

        ContentValues values = new ContentValues();

        iCreatedBy = sharedPreferences.getInt("UserID", 0);
        lCreatedOn = validate.Daybetween(validate.getCurrentdate());

        iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        lUpdatedOn = validate.Daybetween(validate.getCurrentdate());

        values.put("PSCode", sPSCode);
        values.put("MedicineID", iMedicineID);
        values.put("MedicineCost", iExpense);
        values.put("MedicineSold", iRevenue);
        values.put("CreatedBy", iCreatedBy);
        values.put("CreatedOn", lCreatedOn);
        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("IsDeleted", 0);

        // Takes the MGUID of the newest row for this medicine and PS; the key is used only by the
        // update branch.
        String sSqlQuery = "select MGUID from tbl_medicineamount where MedicineID=" + iMedicineID + " and PSCode='" + sPSCode + "' order by CreatedOn desc";
        String sMGUID = dataProvider.getRecord(sSqlQuery);
        if (sMGUID.length() > 0) {
            sMGUID = sMGUID;
        } else {
            sMGUID = "";
        }

        String sWhere = "MGUID";
        String[] strwhereArr = {sWhere};
        String[] strgetMGUID = {sMGUID};
        if (iHerbalCost > 0) {
            values.put("UpdatedOn", lUpdatedOn);
            values.put("UpdatedBy", iUpdatedBy);
            dataProvider.Save(values, "tbl_medicineamount", strwhereArr, strgetMGUID, 1);
        } else {
            String sMGUID1 = "";
            sMGUID1 = validate.random();
            values.put("MGUID", sMGUID1);
            values.put("CreatedOn", lCreatedOn);
            values.put("CreatedBy", iCreatedBy);
            dataProvider.Save(values, "tbl_medicineamount", strwhereArr, strgetMGUID, 0);
        }
        return 1;
    }

    /**
     * At most one alert per call, because of the else-if chain. Expense over 200, packets outside
     * 1 to 10, or price outside 1 to 200 is cleared after the alert. Clearing fires the field's
     * watcher again, and with empty text that field no longer matches. Example: entering 12
     * packets alerts and empties the packet field.
     */
    public void validationForMedicine() {
        int iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");
        float _iExpenses = 0;
        _iExpenses = validate.returnFloatValue(validate.returnStringValueOfTextView(edt_Expenses));
        int _iTotalPackets = 0, _iPricePacket = 0;
        _iTotalPackets = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_NoofPacketsMedicine));
        _iPricePacket = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_Priceofonepacket));
        // Negative expense is not caught here; sCheckValidation rejects it on save.
        if (edt_Expenses.getText().length() > 0 && tbl_edt_Expenses.getVisibility() == View.VISIBLE && validate.RetriveSharepreferenceInt("MedicineID") != 27 && _iExpenses > 200) {
            validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Expenses, getResources().getString(R.string.enterValueBetween0to200));
            edt_Expenses.setText("");
        } else if (edt_NoofPacketsMedicine.getText().length() > 0 && tbl_edt_NoofPacketsMedicine.getVisibility() == View.VISIBLE && validate.RetriveSharepreferenceInt("MedicineID") != 27 && (_iTotalPackets < 1 || _iTotalPackets > 10)) {
            validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_NoofPacketsMedicine, getResources().getString(R.string.enterValuenoof_packetmedicine));
            edt_NoofPacketsMedicine.setText("");
        }
        else if (edt_Priceofonepacket.getText().length() > 0 && (_iPricePacket < 1 || _iPricePacket > 200)) {
            validate.CustomAlertEdit(HerbalMedicineActivity.this, edt_Priceofonepacket, getResources().getString(R.string.entervalue1to200));
            edt_Priceofonepacket.setText("");
        }
    }

    public void calculateIncomeFromMedicine() {
        float _iExpenses = 0;
        int iMedicineID = 0;
        iMedicineID = validate.RetriveSharepreferenceInt("MedicineID");
        _iExpenses = validate.returnFloatValue(validate.returnStringValueOfTextView(edt_Expenses));
        int _iTotalPackets = 0, _iPricePacket = 0;
        _iTotalPackets = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_NoofPacketsMedicine));
        _iPricePacket = validate.returnIntegerValue(validate.returnStringValueOfTextView(edt_Priceofonepacket));
        float _iForGrAmount = 0;
        // Example: price 50, expense 30 and packets 3 give (50 - 30) * 3 = 60.0. Because the value
        // is a float, the field shows "60.0".
        _iForGrAmount = (_iPricePacket - _iExpenses) * _iTotalPackets;
        // The earned amount is written only when all three inputs are filled; otherwise it is
        // cleared. Medicine 27 is never touched here, since its earned amount is typed by the
        // user.
        if (edt_Expenses.getText().length() > 0 && edt_NoofPacketsMedicine.getText().length() > 0 && edt_Priceofonepacket.getText().length() > 0 && iMedicineID != 27) {
            edt_amountearnedfromgr.setText("" + _iForGrAmount);
        } else if (iMedicineID != 27) {
            edt_amountearnedfromgr.setText("");
        }
    }

    /**
     * Updates the PS's monthly service income tracker with this month's herbal revenue, using the
     * month and year of the activity date. If no tracker row exists for that PS and month, nothing
     * is written or created.
     */
    public void SaveSaltBrickIncomeTracker(int iMonth, int iYear) {
        String sQuery = "";
        ArrayList<HashMap<String, String>> SaltBrickData = new ArrayList<>();
        sQuery = "Select * from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        SaltBrickData = dataProvider.getDynamicVal(sQuery);

        int iTotal = 0;
        if (SaltBrickData != null && SaltBrickData.size() > 0) {
            // Adds up the ten other income columns of the tracker row, leaving out the medicine
            // column. The total can then be rebuilt as others plus fresh medicine revenue without
            // counting old medicine income twice. Example: others 400 plus revenue 60 gives
            // community_total 460.
            iTotal = validate.returnIntegerValue(SaltBrickData.get(0).get("FeedMixTotal"))
                    + validate.returnIntegerValue(SaltBrickData.get(0).get("community_transporting_mineral_block")) + validate.returnIntegerValue(SaltBrickData.get(0).get("CastrationTotal"))
                    + validate.returnIntegerValue(SaltBrickData.get(0).get("VaccinationTotal")) + validate.returnIntegerValue(SaltBrickData.get(0).get("DewormingTotal"))
                    + validate.returnIntegerValue(SaltBrickData.get(0).get("community_support_in_new_goat_kidding")) + validate.returnIntegerValue(SaltBrickData.get(0).get("GoatWeighingNegotiation"))
                    + validate.returnIntegerValue(SaltBrickData.get(0).get("FeedandFodder")) + validate.returnIntegerValue(SaltBrickData.get(0).get("IncomeTreatment"))
                    + validate.returnIntegerValue(SaltBrickData.get(0).get("community_other_contribution"));
        }
        int iCount = 0;
        sQuery = "Select count(*) from tbl_tracker_ps_service_income where year =" + iYear + " and month =" + iMonth + " and PSCode='" + sharedPreferences.getString("PSCode", "") + "' and IsDeleted=0";
        iCount = dataProvider.getMaxRecord(sQuery);

        if (iCount > 0) {

            //Code for update current Entity of PS Service income
            int iHerbalMedicineVillageRevenue = 0, iHerbalMedicineRevenue = 0;
            // Both sums are recomputed from every non-deleted record for the PS and month, so
            // re-saving or editing a record gives the same totals instead of adding to them.
            sQuery = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + validate.RetriveSharepreferenceString("PSCode") + "' and VillageCode='" + sVillageCode + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            iHerbalMedicineVillageRevenue = dataProvider.getMaxRecord(sQuery);

            sQuery = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + validate.RetriveSharepreferenceString("PSCode") + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            iHerbalMedicineRevenue = dataProvider.getMaxRecord(sQuery);

            //Saving In PS SERVICE INCOME Table
            sQuery = "Update tbl_tracker_ps_service_income Set community_income_through_medicine_inc_first_aid=" + iHerbalMedicineRevenue + ", community_total=" + (iTotal + iHerbalMedicineRevenue) + ", IsEdited=1 where year =" + iYear + " and month =" + iMonth + " and PSCode='" + validate.RetriveSharepreferenceString("PSCode") + "'";
            dataProvider.executeSql(sQuery);

            // The village row is rebuilt only when a village code is known. Its total is
            // castration, salt brick, deworming, vaccine and feed mixture income plus the village
            // herbal revenue. Because the feed mixture term is a float, the sum is written in
            // float form, such as 100 + 50 + 80 + 70 + 20.5 + 60 = 380.5.
            if (sVillageCode != null && sVillageCode.length() > 0) {
                //Saving In PS VILLAGE SERVICE INCOME Table
                int iCastrationIncome = 0, iSaltBrickIncome = 0, iDewormingIncome = 0, iVaccineIncome = 0;
                float fFeedMixtureIncome = 0;
                iCastrationIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome"));
                iSaltBrickIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome"));
                iDewormingIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome"));
                iVaccineIncome = validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome"));
                fFeedMixtureIncome = validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome"));

                if (iHerbalMedicineVillageRevenue != validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome"))) {
                    //Updating only when the village herbal medicine income changed
                    sQuery = "Update tbl_tracker_ps_service_income_village Set HerbalMedicineIncome=" + iHerbalMedicineVillageRevenue + ", TotalIncome=" + (iCastrationIncome + iSaltBrickIncome + iDewormingIncome + iVaccineIncome + fFeedMixtureIncome + iHerbalMedicineVillageRevenue) + ", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iYear + " and Month =" + iMonth + " and PSCode='" + PSCode + "'";
                    dataProvider.executeSql(sQuery);
                }
            }
        }
    }

    /**
     * Returns sVillageCode when it appears, ignoring case, among the villages mapped to the PSCode
     * field within sBlockCode; otherwise it returns "". The code returned is the one stored in the
     * mapping row.
     */
    public String ReturnVillage() {
        String sQuery = "";
        ArrayList<HashMap<String, String>> HerbalMedicineVillage = new ArrayList<>();

        sQuery = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode" +
                " where m.PSCode = '" + PSCode + "' and v.BlockCode='" + sBlockCode + "'";
        HerbalMedicineVillage = dataProvider.getDynamicVal(sQuery);
        for (int i = 0; i < HerbalMedicineVillage.size(); i++) {
            if (HerbalMedicineVillage.get(i).get("VillageCode").equalsIgnoreCase(sVillageCode)) {
                return HerbalMedicineVillage.get(i).get("VillageCode");
            }
        }
        return "";
    }

    /**
     * Reads one column of the village tracker row. The month and year come from the activity date,
     * as passed to SaveSaltBrickIncomeTracker.
     */
    public String ReturnServiceIncomeValue(String sVillageCode, String sFieldName) {
        String sQuery = "";
        int iMonth = 0, iYear = 0;

        iMonth = validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_activitydate));
        iYear = validate.ReturnYear(validate.returnStringValueOfTextView(tvset_activitydate));

        // The field name is placed in the select list as it is, so it must be a column of
        // tbl_tracker_ps_service_income_village. The caller reads the value with
        // returnIntegerValue or returnFloatValue.
        sQuery = "Select " + sFieldName + " from tbl_tracker_ps_service_income_village where VillageCode='" + sVillageCode + "' and PSCode='" + PSCode + "' and Month=" + iMonth + " and Year=" + iYear + " and IsDeleted=0";
        return dataProvider.getRecord(sQuery);
    }

    /**
     * Fills expense and price from the tbl_medicineamount rows for the current medicine and PS.
     * When several rows match, the last one returned is left in the fields; no rows clears both.
     * Setting the fields fires their watchers, which recompute the earned amount.
     */
    public void setMedicineCosts() {
        String sQry;
        ArrayList<HashMap<String, String>> GetMedicine = new ArrayList<>();
        sQry = "select * from tbl_medicineamount where MedicineID='" + validate.RetriveSharepreferenceInt("MedicineID") + "' and PSCode='" + validate.RetriveSharepreferenceString("PSCode") + "'";
        GetMedicine = dataProvider.getDynamicVal(sQry);
        if (GetMedicine != null && GetMedicine.size() > 0) {
            for (int i = 0; i < GetMedicine.size(); i++) {
                edt_Expenses.setText(GetMedicine.get(i).get("MedicineCost"));
                edt_Priceofonepacket.setText(GetMedicine.get(i).get("MedicineSold"));
            }
        } else {
            edt_Expenses.setText("");
            edt_Priceofonepacket.setText("");
        }
    }
}
