/*
 * Captures one feed-mixture sale for the member whose GUID, codes and language sit in the shared
 * preferences: quantity plus a gram choice, payment per unit, purchase cost per unit, date and
 * current goat count. onCreate prefills the form from the latest amount and goat-count rows, wires
 * watchers that keep the computed total current, and loads an existing record when an FMGUID is
 * stored. Save runs sCheckValidation, then savedata, which writes tbl_feedmixture and may add a
 * goat-count row. SaveFeedMixtureIncomeTracker then recomputes the monthly PS and village income
 * totals from the saved rows. The FMGUID preference is shared state: empty means a new record,
 * non-empty means an edit.
 */
package com.zenmevia.akf.Activity;

import android.content.ContentValues;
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Screen for one feed-mixture entry; it also carries shortcut buttons that hand the current member
 * to the other activity list screens.
 */
public class HHFeedMixerActivity extends AppCompatActivity{

    TextView tv_HHFeedmixerlist,tv_goats_rearer_name,tv_husband_name,tvset_goats_rearer_name,tvset_husband_name;
    TextView tv_village,tv_Household_code,tvset_village,tvset_household_code,tv_activitydate,tvset_activitydate,tv_quantity,tv_amountpaid;
    Spinner spin_gram;
    EditText edt_quantity,edt_amountpaid;
    Button btnclose,btnsave;
    /**
     * Rows read by showData for the stored FMGUID; normally at most one row.
     */
    ArrayList<HashMap<String, String>> hhfeedmixer_data=new ArrayList<>();
    DataProvider dataProvider;Validate validate;
    /**
     * iLValue makes changeLang apply a locale only once per instance; iLanguageID is 1 or 2 for
     * the two languages FillLanguage handles.
     */
    int iLanguageID=0,iLValue=0;
    private Locale myLocale;
    /**
     * sVillageCode and sPSCode are read once in onCreate and used later by savedata and the
     * tracker queries.
     */
    String sMemberGUID= "",sPSCode="",sBlockCode="",sVillageCode="";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView btn_goatshed,btn_kglg,btn_azolla,btn_feeder,btn_breedimprovement,btn_saltbricks,btn_hhfeedmixer;
    ImageView btn_deworming,btn_vaccination,btn_castration,btn_herbalmedicine;
    /**
     * Options for the quantity-type radio group, taken from mst_common rows with Flag=129.
     */
    ArrayList<HashMap<String, String>> rg_data_quantitytype = new ArrayList<>();
    RadioGroup rg_quantitytype;
    /**
     * Holds the last checked radio button id; only positive ids are stored.
     */
    int iQuantityType = 0;
    EditText et_danamixtureExp,et_totalgoatcurrent;
    TextView tv_total;
    EditText edt_total;
    /**
     * Query for the gram spinner. The same string feeds fillspinnertext, returnID and returnpos,
     * so spinner positions and stored QuantityType IDs map through one list.
     */
    String sqlgram="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hhfeed_mixer);
        setTitle(R.string.project_name);
        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);
        tv_HHFeedmixerlist=findViewById(R.id.tv_HHFeedmixerlist);
        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tv_husband_name=findViewById(R.id.tv_husband_name);
        tvset_goats_rearer_name=findViewById(R.id.tvset_goats_rearer_name);
        tvset_husband_name=findViewById(R.id.tvset_husband_name);
        tv_village=findViewById(R.id.tv_village);
        tv_Household_code=findViewById(R.id.tv_Household_code);
        tvset_village=findViewById(R.id.tvset_village);
        tvset_household_code=findViewById(R.id.tvset_household_code);
        tv_activitydate=findViewById(R.id.tv_activitydate);
        tvset_activitydate=findViewById(R.id.tvset_activitydate);
        tv_quantity=findViewById(R.id.tv_quantity);
        tv_amountpaid=findViewById(R.id.tv_amountpaid);
        tv_total=findViewById(R.id.tv_total);
        spin_gram=findViewById(R.id.spin_gram);
        edt_quantity=findViewById(R.id.edt_quantity);
        edt_amountpaid=findViewById(R.id.edt_amountpaid);
        edt_total=findViewById(R.id.edt_total);
        et_danamixtureExp=findViewById(R.id.et_danamixtureExp);
        et_totalgoatcurrent=findViewById(R.id.et_totalgoatcurrent);
        rg_quantitytype=findViewById(R.id.rg_quantitytype);

        btnsave=findViewById(R.id.btnsave);
        btnclose=findViewById(R.id.btnclose);


        // The language must be read and applied before the labels are set, because updateText
        // pulls strings from the current resources.
        iLanguageID=sharedPreferences.getInt("LanguageID",0);
        sMemberGUID=sharedPreferences.getString("MemberGUID","");
        sBlockCode=sharedPreferences.getString("BlockCode","");
        sVillageCode=sharedPreferences.getString("VillageCode","");
        sPSCode=sharedPreferences.getString("PSCode","");
        FillLanguage(iLanguageID);

        String sql="select * from mst_common where Flag=129 and LanguageID="+iLanguageID;

        sqlgram="select * from mst_common where Flag=145 and LanguageID="+iLanguageID;
        // The spinner must be filled before sqlgram is used by returnID or returnpos in
        // SetTotalAmountPaid and showData.
        Validate.fillspinnertext(HHFeedMixerActivity.this,spin_gram, sqlgram,"Value",getResources().getString(R.string.grams));
        rg_data_quantitytype=dataProvider.getDynamicVal(sql);
        Validate.fillradio(rg_quantitytype, 0, rg_data_quantitytype, HHFeedMixerActivity.this);

        rg_quantitytype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only positive ids are kept, so a cleared group (id -1) leaves the previous
                // choice in place.
                if(checkedId>0)
                {
                    iQuantityType=checkedId;
                    SetTotalAmountPaid();
                }
            }
        });

        // Prefills the purchase cost from the newest ActivityType=5 amount row, falling back to
        // "0" when none exists. This happens before the watchers are attached, so it triggers no
        // validation.
        String sExpenseQuery = "select ExpenseAmount from tbl_activityamount where ActivityType=5 order by CreatedOn desc limit 1";
        String AmountExpense = dataProvider.getRecord(sExpenseQuery);
        if (AmountExpense != null && AmountExpense.length() > 0) {
            et_danamixtureExp.setText(AmountExpense.toString());
        }else{
            et_danamixtureExp.setText("0");
        }

        // The newest ActivityType=5 row also supplies the default payment.
        String sTotalAmountQuery = "select TotalAmount from tbl_activityamount where ActivityType=5 order by CreatedOn desc limit 1";
        String AtotalAmnt = dataProvider.getRecord(sTotalAmountQuery);
        if (AtotalAmnt != null && AtotalAmnt.length() > 0) {
            edt_amountpaid.setText(AtotalAmnt.toString());
        }else{
            edt_amountpaid.setText("0");
        }

        // Current goat count defaults to the member's newest flag=1 goat row, or stays blank so
        // validation asks for it.
        String sTotalGoatsQuery="select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=1 order by CreatedOn desc limit 1";
        String sGGoats=  dataProvider.getRecord(sTotalGoatsQuery);
        if(sGGoats!=null && sGGoats.length()>0){
            et_totalgoatcurrent.setText(sGGoats.toString());
        }else{
            et_totalgoatcurrent.setText("");
        }

        // Defaults the date to today; tapping opens a picker that writes back into the same
        // TextView.
        tvset_activitydate.setText(Validate.getCurrentdate());
        tvset_activitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass date = new DatePickerClass(tvset_activitydate);
                date.show(getFragmentManager(),"Date Picker");
            }
        });
        spin_gram.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner choice changes the fractional part of the quantity, so the total is
                // recomputed.
                SetTotalAmountPaid();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        et_danamixtureExp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Changing the purchase cost only validates; the total does not depend on it.
                validationForFeedMixture();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        edt_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Quantity feeds both the range check and the total.
                validationForFeedMixture();
                SetTotalAmountPaid();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        edt_amountpaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing this field in sCheckValidation also passes through here and blanks the
                // total.
                validationForFeedMixture();
                SetTotalAmountPaid();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        //event for click on button of close
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before startActivity so this screen leaves the back stack and
                // back does not return to it.
                Intent i = new Intent(HHFeedMixerActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(i);

            }
        });

        //event for click on button of save
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving happens only when every check passes (result 0).
                if (sCheckValidation() == 0) {
                    // savedata must run first so the sums read by the tracker update include this
                    // record.
                    savedata();
                    // Year and month come from the chosen activity date, matching the Year and
                    // Month that savedata stored.
                    int year=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
                    int month=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
                    SaveFeedMixtureIncomeTracker(month,year);
                    Intent i = new Intent(HHFeedMixerActivity.this, HHFeedMixerRVActivity.class);
                    Validate.CustomAlertSaveIntent(HHFeedMixerActivity.this,getResources().getString(R.string.savesuccessfully),i);
                }
            }
        });

        // A non-empty FMGUID means an existing record is being edited. showData runs after the
        // watchers are attached, so its setText calls also trigger validation and total
        // recalculation.
        String sFMGUID=sharedPreferences.getString("FMGUID","");
        if(sFMGUID!=null && sFMGUID.length()>0)
        {
            showData(sFMGUID);
        }else{
            // New-record path: Cantsave is called with no creation date.
            Validate.Cantsave(btnsave,"");
        }
        initView();
        SetHeader();

    }

    /**
     * Builds the display total. Quantity is the typed number plus the gram spinner ID divided by
     * 10, multiplied by the integer payment. Example: quantity 2, ID 5 and payment 40 give 2.5 ×
     * 40, shown as "100.0". If either factor is not positive, the total is blanked.
     */
    public void SetTotalAmountPaid()
    {
        double  dQuantity=Validate.returnFloatValueOfEditText(edt_quantity);
        int iquantytype=Validate.returnID(HHFeedMixerActivity.this, spin_gram, sqlgram, "ID");
        if(iquantytype>0){
            dQuantity=dQuantity+(iquantytype/10d);
        }

        int iAmountPaid= Validate.returnIntegerValueOfEditText(edt_amountpaid);
        if(dQuantity>0 && iAmountPaid>0)
        {
            edt_total.setText(String.valueOf(dQuantity*iAmountPaid));
        }else{
            edt_total.setText("");
        }
    }
    /**
     * Both items share id 1, so onOptionsItemSelected tells them apart by their order values, 1
     * and 2.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Order 1 opens the dashboard and order 2 the location screen; each finishes this screen
        // first.
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent i = new Intent(this, LocationActivity.class);
                finish();
                startActivity(i);
                break;
        }
        return true;
    }

    /**
     * Reloads every label from resources so they follow the locale just applied.
     */
    public void updateText() {
        tv_HHFeedmixerlist.setText(getResources().getString(R.string.HHFeedMixer));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_village.setText(getResources().getString(R.string.village));
        tv_Household_code.setText(getResources().getString(R.string.household_code));
        tv_activitydate.setText(getResources().getString(R.string.activitydate));
       tv_quantity.setText(getResources().getString(R.string.amtoffeedmixresold));
       tv_amountpaid.setText(getResources().getString(R.string.payment));
        tv_total.setText(getResources().getString(R.string.total));
    }

    /**
     * Returns 1 when any check fails and 0 otherwise. The duplicate-date check runs first and
     * alone; the rest form an else-if chain, so only the first failing field alerts. Example:
     * expense 40 and payment 30 passes the 20–150 range but fails payment ≥ expense, so that alert
     * shows and the payment is cleared. If an exception is thrown, the method returns whatever i
     * held at that point.
     */
    public int sCheckValidation()
    {
        // Counts the member's non-deleted records on the chosen date; the count only blocks saving
        // when creating a record, because an edit has an FMGUID.
        int iSameDateCount=dataProvider.getMaxRecord("select count(*) from tbl_feedmixture where MemberGUID='" + sMemberGUID + "' and ActivityDate = '" +  Validate.Daybetween(tvset_activitydate.getText().toString()) + "' and IsDeleted=0");
        int i=0;String sFMGUID=sharedPreferences.getString("FMGUID","");
        try {
            // The current goat count must be between 1 and 30.
            int iCurrentGoats= Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
            // All values are parsed up front so the range checks below can compare numbers.
            float Quantity= Validate.returnFloatValue(Validate.returnStringValueOfEditText(edt_quantity));
            int Expense= Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_danamixtureExp));
            int AFeedIncome= Validate.returnIntegerValue(Validate.returnStringValueOfTextView(edt_amountpaid));

            // a duplicate date blocks saving, but the remaining checks still run
            if (iSameDateCount>0 && sFMGUID.length()==0) {
                i=1;
                Validate.CustomAlertSave(this, getResources().getString(R.string.cantentersamedate));
            }
            if (Validate.returnStringValueOfEditText(et_danamixtureExp) == null || Validate.returnStringValueOfEditText(et_danamixtureExp).length() == 0) {
                i=1;
                Validate.CustomAlertEdit(this, et_danamixtureExp, getString(R.string.enter_purchasecost_danamix));
            }else if (Validate.returnStringValueOfTextView(tvset_activitydate)  == null || Validate.returnStringValueOfTextView(tvset_activitydate).length() == 0) {
                i=1;
                Validate.CustomAlertText(this, tvset_activitydate, getString(R.string.enteractivitydate));
            }else if (Validate.returnStringValueOfEditText(edt_quantity) == null || Validate.returnStringValueOfEditText(edt_quantity).length() == 0) {
                i=1;
                Validate.CustomAlertEdit(this, edt_quantity, getString(R.string.enteramtoffeedmixresold));
            }else if (Validate.returnStringValueOfEditText(edt_amountpaid) == null || Validate.returnStringValueOfEditText(edt_amountpaid).length() == 0) {
                i=1;
                Validate.CustomAlertEdit(this, edt_amountpaid, getString(R.string.enteramountpaid));
            }else if (edt_amountpaid.getText().length() > 0 && (AFeedIncome < 20 || AFeedIncome > 150)) {
                i=1;
                Validate.CustomAlertEdit(this, edt_amountpaid, getString(R.string.enterValue20to150));
                edt_amountpaid.setText("");
            }else if(edt_amountpaid.getText().length() > 0 && AFeedIncome < Expense) {
                {
                    i=1;
                    Validate.CustomAlertEdit(this, edt_amountpaid, getString(R.string.enterValueEqualtoGreaterthenExpenses));
                    edt_amountpaid.setText("");
                }
            }else if(et_totalgoatcurrent.getText().toString().length() == 0) {
                {
                    i=1;
                    Validate.CustomAlertEdit(this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoat));
                }
            }else if(et_totalgoatcurrent.getText().toString().length() > 0 && (iCurrentGoats < 1 || iCurrentGoats > 30)) {
                    {
                        i=1;
                        Validate.CustomAlertEdit(this, et_totalgoatcurrent, getResources().getString(R.string.enterCurrentgoatBetween1to30));
                    }
            }else if (et_danamixtureExp.getText().length() > 0 && (Expense < 10 || Expense > 100)) {
                i=1;
                Validate.CustomAlertEdit(this, et_danamixtureExp, getString(R.string.enterValueBetween10to100));
            }else if (edt_quantity.getText().length() > 0 && (Quantity < 0 || Quantity > 50)) {
                i=1;
                Validate.CustomAlertEdit(this, edt_quantity, getString(R.string.enterValueBetween1to50));
            }else if (Quantity == 0 && spin_gram.getSelectedItemPosition() == 0) {
                i=1;
                Validate.CustomAlertSpinner(this, spin_gram, getString(R.string.select_grams));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Stores the language code under a separate "CommonPrefs" file, not AKFSharedPreference.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Only IDs 1 and 2 are handled: each saves the ID, switches the locale through Validate and
     * refreshes labels. Any other ID leaves the layout texts untouched.
     */
    public void FillLanguage(int langid) {
        if (langid==1)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",langid);
            editor.commit();
            validate.changeLang(HHFeedMixerActivity.this,"en");
            updateText();

        }else if (langid==2)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID",langid);
            editor.commit();
            validate.changeLang(HHFeedMixerActivity.this,"hi");
            updateText();
        }
    }

    public void changeLang(String lang) {

        // After the first call, later calls only refresh the labels and skip the locale change.
        if (iLValue==0)
        {

            // An empty language code leaves the locale and labels unchanged.
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            iLValue=1;
        }
        updateText();
    }
    /**
     * Fills the member header from preferences. The village name comes from mst_village in the
     * column matching the language, keyed by VillageCodeTemp rather than the VillageCode field.
     */
    private void SetHeader()
    {

        String sMembername=sharedPreferences.getString("Membername","").trim();
        String sHusbandName=sharedPreferences.getString("HusbandName","").trim();

        String sLabelQuery="";int iLangid=sharedPreferences.getInt("LanguageID",0);
        String sVillageQuery="",sVillageName="",sHouseholdCode="";
        String sVillageCode=sharedPreferences.getString("VillageCodeTemp","");
        if(iLangid==1){
            sLabelQuery = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
            sVillageQuery = sLabelQuery;
        }
        if(iLangid==2){
            sLabelQuery = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
            sVillageQuery = sLabelQuery;
        }

        sVillageName= Validate.ReturnName(this,sVillageQuery);
        sVillageName=sVillageName.trim();
        sHouseholdCode=sharedPreferences.getString("HouseholdCode","");
        // The rearer name is shown with the household code in parentheses.
        tvset_goats_rearer_name.setText(sMembername+ " (" + sHouseholdCode +")");
        tvset_husband_name.setText(sHusbandName);
        tvset_village.setText(sVillageName);
        tvset_household_code.setText(sHouseholdCode);

    }


    /**
     * Builds one tbl_feedmixture row from the form and preferences, adds a goat-count row when the
     * count changed, then inserts or updates by FMGUID.
     */
    public void savedata(){

        ContentValues cv=new ContentValues();

        cv.put("StateCode", sharedPreferences.getString("StateCode",""));
        cv.put("DistrictCode",sharedPreferences.getString("DistrictCode",""));
        cv.put("BlockCode",sharedPreferences.getString("BlockCode",""));
        cv.put("VillageCode",sVillageCode);
        cv.put("HouseholdCode",sharedPreferences.getString("HouseholdCode",""));

        // IsDeleted is put again further down with the same value; the later put overwrites this
        // one.
        cv.put("IsDeleted",0);
        cv.put("WGRGGUID","");
        cv.put("MemberGUID",sharedPreferences.getString("MemberGUID",""));
        cv.put("PSCode",sharedPreferences.getString("PSCode",""));
        cv.put("GRCode",sharedPreferences.getString("GRCode",""));
        cv.put("DOCode",sharedPreferences.getString("DOCode",""));

        String sAmountPaid=Validate.returnStringValueOfEditText(edt_amountpaid);
        String sQuantity=Validate.returnStringValueOfEditText(edt_quantity);
        String sTotal=Validate.returnStringValueOfEditText(edt_total);
        int iCurrentTotalGoats=Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_totalgoatcurrent));
        int iExpense= Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_danamixtureExp));
        // Per-unit margin: payment minus purchase cost, both parsed as integers.
        int income=(Validate.returnIntegerValue(sAmountPaid)-iExpense);
        int iquantytype=Validate.returnID(HHFeedMixerActivity.this, spin_gram, sqlgram, "ID");
        double  dQuantity=Validate.returnFloatValueOfEditText(edt_quantity);

        if(iquantytype>0){
            dQuantity=dQuantity+(iquantytype/10d);
        }

        // TotalIncome is the margin times the combined quantity. Example: payment 50, expense 30,
        // quantity 2 and gram ID 5 give 20 × 2.5 = 50.0.
        double dIncome=income*dQuantity;

        cv.put("Amount",sAmountPaid);
        cv.put("Quantity",sQuantity);
        // TotalCost stores the displayed total text as it stands, not a value recomputed here.
        cv.put("TotalCost",sTotal);
        cv.put("CurrentTotalGoats",iCurrentTotalGoats);
        cv.put("Expense",iExpense);
        cv.put("TotalIncome",dIncome);
        cv.put("QuantityType",iquantytype);
        // ActivityDate is stored in the form Daybetween returns; showData turns it back with
        // convertDate.
        cv.put("ActivityDate",Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Year",Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate)));
        cv.put("Month",Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate)));

        cv.put("Isverified",0);
        cv.put("IsApproved",0);
        cv.put("IsDeleted",0);

        // The count checks only the newest flag=1 row for this member. A new goat-count row is
        // written whenever this count differs from it, or no row exists yet.
        String sGRSql="select count(*) from (select TotalGoats from tbl_goatrearergoats where MemberGUID='" + sMemberGUID + "' and flag=1 order by CreatedOn desc limit 1) where TotalGoats="+iCurrentTotalGoats;
        int iTotal= dataProvider.getMaxRecord(sGRSql);

        //Current Total Goats
        if(iTotal==0)
        {
            saveTblActivityCurrentGoats(iCurrentTotalGoats,iTotal);
        }

        String[] argsgkguid={"FMGUID"};

        // Captured before the insert branch generates a new GUID, so the insert call receives the
        // old, empty value.
        String[] argssgkguid_value = {sharedPreferences.getString("FMGUID","")};
        String sFMGUID=sharedPreferences.getString("FMGUID","");
        // The edit path marks the row as edited and not uploaded, so a changed record is flagged
        // again.
        if (sFMGUID!=null && sFMGUID.length() > 0) {
            cv.put("IsEdited",1);
            cv.put("IsUploaded",0);
            cv.put("UpdatedOn",Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("UpdatedBy",sharedPreferences.getInt("UserID",0));
            dataProvider.Save(cv, "tbl_feedmixture", argsgkguid, argssgkguid_value, 1);
        }else{
            // The new GUID is written to preferences before the insert. A second save in this
            // session therefore takes the update path, and the duplicate-date check is skipped.
            String randomCode = Validate.random();
            editor = sharedPreferences.edit();
            editor.putString("FMGUID",randomCode);
            editor.commit();
            cv.put("FMGUID",randomCode);
            cv.put("IsEdited",1);
            cv.put("CreatedOn",Validate.Daybetween(Validate.getCurrentdate()));
            cv.put("CreatedBy",sharedPreferences.getInt("UserID",0));
            cv.put("IsUploaded",0);
            dataProvider.Save(cv, "tbl_feedmixture", argsgkguid, argssgkguid_value, 0);
        }



    }

    /**
     * Loads the stored record into the form, decides through Cantsave and SaveButtonGone whether
     * the save button stays usable, then recomputes the total from the restored quantity, gram
     * choice and payment.
     */
    public void showData(String sFMGUID){
        String sql="select * from tbl_feedmixture where FMGUID ='"+ sFMGUID +"'";
        hhfeedmixer_data=dataProvider.getDynamicVal(sql);
        if(hhfeedmixer_data!=null && hhfeedmixer_data.size()>0){
            for(int i=0;i<hhfeedmixer_data.size();i++)
            {

                Validate.Cantsave(btnsave,hhfeedmixer_data.get(i).get("CreatedOn"));
                // ActivityDate is stored as a number and converted back to display text.
                tvset_activitydate.setText(Validate.convertDate(Validate.returnIntegerValue(hhfeedmixer_data.get(i).get("ActivityDate"))));
                edt_quantity.setText("" + hhfeedmixer_data.get(i).get("Quantity"));
                // Maps the stored QuantityType ID back to a spinner position through the same
                // sqlgram list.
                spin_gram.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(hhfeedmixer_data.get(i).get("QuantityType")),sqlgram , "ID"));
                edt_amountpaid.setText(hhfeedmixer_data.get(i).get("Amount"));
                edt_total.setText(hhfeedmixer_data.get(i).get("TotalCost"));
                et_totalgoatcurrent.setText(hhfeedmixer_data.get(i).get("CurrentTotalGoats"));
                et_danamixtureExp.setText(hhfeedmixer_data.get(i).get("Expense"));
                validate.SaveButtonGone("tbl_feedmixture", "FMGUID", hhfeedmixer_data.get(i).get("MemberGUID"), sFMGUID, btnsave);

            }
        }

        SetTotalAmountPaid();
    }

    /**
     * Binds the module shortcut buttons. Each one stores the current member and clears that
     * module's record GUID, so the target list starts with no record selected, then replaces this
     * screen.
     */
    private void initView() {

        btn_goatshed =findViewById(R.id.btn_goatshed);
        btn_azolla =findViewById(R.id.btn_azolla);
        btn_feeder =findViewById(R.id.btn_feeder);
        btn_saltbricks =findViewById(R.id.btn_saltbricks);
        btn_deworming =findViewById(R.id.btn_deworming);
        btn_kglg =findViewById(R.id.btn_kglg);
        btn_vaccination =findViewById(R.id.btn_vaccination);
        btn_castration =findViewById(R.id.btn_castration);
        btn_breedimprovement =findViewById(R.id.btn_breedimprovement);
        btn_hhfeedmixer =findViewById(R.id.btn_hhfeedmixer);
        btn_herbalmedicine =findViewById(R.id.btn_herbalmedicine);

        btn_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("FeederGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHFeederRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("SBGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHSaltBricksRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("DewormingGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHDewormingRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("VGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHVaccinationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("CastrationGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHCastrationRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_breedimprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("BIGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, BreedImprovementRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_hhfeedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                // Clearing FMGUID here means reopening this module never carries the current
                // record's GUID.
                editor.putString("FMGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHFeedMixerRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_herbalmedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button writes through Validate's helper instead of this activity's editor,
                // with the same two keys.
                Validate.SaveSharepreferenceString("MemberGUID",sMemberGUID);
                Validate.SaveSharepreferenceString("HMGUID","");
                Intent intent = new Intent(HHFeedMixerActivity.this, HerbalMedicineRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("GoatShedGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHGoatShedRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("AzollaGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHAzollaRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btn_kglg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID",sMemberGUID);
                editor.putString("KGLGGUID","");
                editor.commit();
                Intent intent = new Intent(HHFeedMixerActivity.this, HHKGLGRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Writes a tbl_goatrearergoats row with flag=1 for the member, stamped with the activity
     * date's year and month. With iCount above 0 it updates the row whose GGUID is in preferences;
     * otherwise it inserts under a fresh random GGUID. savedata passes 0, so its call always
     * inserts. The method returns 1 whatever Save does.
     */
    public int saveTblActivityCurrentGoats(int iCurrentTotalGoats,int iCount){
        ContentValues cv=new ContentValues();

        String sPSCode=sharedPreferences.getString("PSCode","");
        String sHHNo=sharedPreferences.getString("HouseholdCode","");
        int iUserID=sharedPreferences.getInt("UserID",0);
        long lCreatedOn=Validate.Daybetween(Validate.getCurrentdate());
        int iCreatedBy=sharedPreferences.getInt("UserID",0);
        long lUpdatedOn=Validate.Daybetween(Validate.getCurrentdate());

        int year=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        int month=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));

        cv.put("MemberGUID",sMemberGUID);
        cv.put("HouseholdCode",sHHNo);
        cv.put("PSCode",sPSCode);
        cv.put("TotalGoats",iCurrentTotalGoats);

        cv.put("CreatedBy",iUserID);
        cv.put("CreatedOn",lCreatedOn);
        cv.put("IsEdited",1);
        cv.put("IsUploaded",0);
        cv.put("IsDeleted",0);
        cv.put("Year",year);
        cv.put("Month",month);
        cv.put("flag",1);

        String[] argsgkguid={"GGUID"};
        String[] argssgkguid_value = {sharedPreferences.getString("GGUID","")};

        // lCreatedOn and iCount must both be positive to take the update branch.
        if (lCreatedOn>0 && iCount>0) {
            cv.put("UpdatedOn", lUpdatedOn);
            cv.put("UpdatedBy", iCreatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", argsgkguid, argssgkguid_value, 1);
        }else{
            cv.put("GGUID", Validate.random());
            cv.put("CreatedOn", lCreatedOn);
            cv.put("CreatedBy", iCreatedBy);
            dataProvider.Save(cv, "tbl_goatrearergoats", argsgkguid, argssgkguid_value, 0);
        }
        return  1;
    }


    /**
     * Runs on each keystroke in the expense, quantity and payment fields, alerting and clearing a
     * field out of range immediately.
     */
    public void validationForFeedMixture() {

        int iExpense = Validate.returnIntegerValue(Validate.returnStringValueOfTextView(et_danamixtureExp));
        float dQuantity = Validate.returnFloatValue(Validate.returnStringValueOfTextView(edt_quantity));

        if (et_danamixtureExp.getText().length() > 0 && (iExpense < 20 && iExpense > 100)) {
            Validate.CustomAlertEdit(this, et_danamixtureExp, getString(R.string.enterValueBetween20to100));
            et_danamixtureExp.setText("");
        } else if (edt_quantity.getText().length() > 0 && (dQuantity < 0 || dQuantity > 50)) {
            Validate.CustomAlertEdit(this, edt_quantity, getString(R.string.enterValueBetween1to50));
            edt_quantity.setText("");
        }

    }

    /**
     * Refreshes the monthly income trackers for this PS after a save. It reads the PS row for the
     * month, recomputes FeedMixTotal from all saved feed-mixture rows, then updates the village
     * row when that village's sum has changed. It never inserts a tracker row.
     */
    public void SaveFeedMixtureIncomeTracker(int iMonth,int iYear)
    {
        ArrayList<HashMap<String, String>> FeedMixIncome=new ArrayList<>();
        String sSql="Select * from tbl_tracker_ps_service_income where year ="+ iYear +" and month ="+ iMonth +" and PSCode='"+sharedPreferences.getString("PSCode","")+"' and IsDeleted=0";
        FeedMixIncome=dataProvider.getDynamicVal(sSql);
        int iTotal=0;
        if(FeedMixIncome!=null && FeedMixIncome.size()>0)
        {
            // Adds the ten other service columns of the PS row, leaving FeedMixTotal out so its
            // part can be replaced by a fresh sum.
            iTotal=Validate.returnIntegerValue(FeedMixIncome.get(0).get("community_transporting_mineral_block"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("CastrationTotal"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("VaccinationTotal"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("DewormingTotal"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("community_income_through_medicine_inc_first_aid"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("community_support_in_new_goat_kidding"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("GoatWeighingNegotiation"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("FeedandFodder"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("IncomeTreatment"))+
                    Validate.returnIntegerValue(FeedMixIncome.get(0).get("community_other_contribution"));
        }

        String query="Select count(*) from tbl_tracker_ps_service_income where year ="+ iYear +" and month ="+ iMonth +" and PSCode='"+sharedPreferences.getString("PSCode","")+"' and IsDeleted=0";
        int iRec=dataProvider.getMaxRecord(query);

        // With no tracker row for this PS and month, nothing is written.
        if(iRec>0) {

            // Village sum is limited to this PS, village, year and month, excluding deleted rows.
            String query2 = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and VillageCode='" + sVillageCode + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iVillageFeedmixerTotalIncome = dataProvider.getMaxRecord(query2);

            String sMainQuery = "select sum(TotalIncome) from tbl_feedmixture where PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "' and Year=" + iYear + " and Month =" + iMonth + " and IsDeleted=0";
            int iPSTotalFeedmixer = dataProvider.getMaxRecord(sMainQuery);

            // community_total is the other services plus the new feed-mixture sum. Example: others
            // 500 and feed mixture 150 give 650.
            String sQuery = "Update tbl_tracker_ps_service_income Set FeedMixTotal=" + iPSTotalFeedmixer + ", community_total=" + (iTotal + iPSTotalFeedmixer) + ", IsEdited=1 where year =" + iYear + " and month =" + iMonth + " and PSCode='" + Validate.RetriveSharepreferenceString("PSCode") + "'";
            dataProvider.executeSql(sQuery);

            if(sVillageCode!=null && sVillageCode.length()>0)
            {

                // Reads each service income column of the village row for the same month through
                // ReturnServiceIncomeValue.
                int iCastration = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "CastrationIncome"));
                int iSaltBricks = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "SaltBrickIncome"));
                int iDeworming = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "DewormingIncome"));
                int iVaccineIncome = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "VaccineIncome"));
                float iFeedMixtureIncome = Validate.returnFloatValue(ReturnServiceIncomeValue(sVillageCode, "FeedMixtureIncome"));
                int iHerbalMedicine = Validate.returnIntegerValue(ReturnServiceIncomeValue(sVillageCode, "HerbalMedicineIncome"));

                // Updates only when the fresh village sum differs from the stored value. Example:
                // stored 120.0 and new sum 150 rewrite FeedMixtureIncome to 150 and TotalIncome to
                // the sum of all six incomes.
                if(iVillageFeedmixerTotalIncome!=iFeedMixtureIncome) {

                    String sUpdate = "Update tbl_tracker_ps_service_income_village Set FeedMixtureIncome=" + (iVillageFeedmixerTotalIncome)+", TotalIncome=" + (float) (iCastration+iSaltBricks+iDeworming+iVaccineIncome+iVillageFeedmixerTotalIncome+iHerbalMedicine) +", IsEdited=1 where VillageCode='" + sVillageCode + "' and Year =" + iYear + " and Month =" + iMonth + " and PSCode='" + sPSCode + "'";
                    dataProvider.executeSql(sUpdate);
                }
            }
        }
    }

    /**
     * Reads one column of the village tracker row for the month and year of the activity date.
     * sFeild is placed into the SQL as a column name, so callers must pass a real
     * column.
     */
    public String ReturnServiceIncomeValue(String sVillage,String sFeild)
    {
        String sReturn="";
        int month=Validate.ReturnMonth(Validate.returnStringValueOfTextView(tvset_activitydate));
        int year=Validate.ReturnYear(Validate.returnStringValueOfTextView(tvset_activitydate));
        // PSCode comes from the field read in onCreate, not from preferences at call time.
        String query="Select "+sFeild+" from tbl_tracker_ps_service_income_village where VillageCode='"+ sVillage +"' and PSCode='" + sPSCode + "' and Month="+month+" and Year="+year+" and IsDeleted=0";
        sReturn=dataProvider.getRecord(query);
        return sReturn;
    }





}
