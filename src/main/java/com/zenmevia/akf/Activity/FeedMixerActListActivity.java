/*
 * Lists the goat rearers assigned to the logged-in pashu sakhi and lets the user narrow them by
 * village, hamlet, activity date in tbl_feedmixture, member name or the last four digits of a
 * household code, or by scanning a QR code. Inputs from the search button or a scan go to
 * fillRecyclerdata. It asks returnSql, with getsql for name conditions, for a query, runs it
 * through DataProvider, shows the count via SetHeader and pages the rows into FeedMixerAdapter ten
 * at a time. The village and hamlet spinners are filled from SQL kept in sQueryV and sQueryH. A
 * spinner position maps to the row at position minus one, with position zero treated as the
 * header. PSCode, BlockCode, VillageCode and LanguageID come from AKFSharedPreference; LanguageID
 * 1 selects the plain name columns and 2 the _Lang columns.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Adapter.FeedMixerAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners and query builders share state through package-private fields, so inputs set in one
 * callback shape the SQL built in another.
 */
public class FeedMixerActListActivity extends AppCompatActivity {

    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    Validate validate;
    private Locale myLocale;

    TextView tv_feed_mixer,tv_goat_rearer_list, tvset_date, tvset_do,tvset_pashusakhi,tv_village, tv_date, tv_member_name, tv_do,tv_pashusakhi;
    EditText et_household_code;

    CustomAutoCompleteView et_member_name;

    ImageView btn_qr, btn_search;
    Spinner spin_village, spin_tola;

    /**
     * sQueryV and sQueryH hold the SQL that filled the village and hamlet spinners; the same text
     * is rerun later to turn a selected position into a code, so the row order must match what the
     * spinner was filled with.
     */
    String sQueryV = "", sVillageCode = "", sPSCode = "";
    /**
     * sHHCode and sHusbandName are set by the search button and read later by returnSql and
     * getsql, so they hold the inputs of the last search.
     */
    String sHHCode = "",sHusbandName="";
    String sQueryH = "";
    /**
     * Empty means no date filter; otherwise it holds the Validate.Daybetween result as text and is
     * compared with ActivityDate.
     */
    String sDateFilter = "";
    String sMembername = "";
    Button btnclose;
    ArrayList<HashMap<String, String>> HamletData = new ArrayList<>();
    ArrayList<HashMap<String, String>> VillageData = new ArrayList<>();
    /**
     * data holds every row of the last query; dataNum holds the prefix already handed to the
     * adapter and grows by one page per load-more.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    int iLanguageID = 0;
    SharedPreferences.Editor editor;
    /**
     * Page size for getdata; with 23 rows the successive loads show 10, 20 and then 23 rows.
     */
    public int NUM_ITEMS_PAGE = 10;
    FeedMixerAdapter feedMixerAdapter;
    RecyclerView rv_hh_feed_mixer_list;
    LinearLayoutManager layoutManager;
    ArrayAdapter<String> myAdapter;
    /**
     * Backing list of the member-name autocomplete, cleared and refilled by getItemsFromDb on
     * every edit.
     */
    List<String> listItems = new ArrayList<>();
    /**
     * Raw mst_goatrearer rows behind the latest autocomplete suggestions.
     */
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_mixer_act_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate = new Validate(this);

        tv_village = findViewById(R.id.tv_village);
        tv_date = findViewById(R.id.tv_date);
        tv_member_name = findViewById(R.id.tv_member_name);
        tv_feed_mixer = findViewById(R.id.tv_feed_mixer);
        tv_goat_rearer_list = findViewById(R.id.tv_goat_rearer_list);


        tvset_date = findViewById(R.id.tvset_date);
        et_household_code = findViewById(R.id.et_household_code);
        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);

        btn_qr = findViewById(R.id.btn_qr);
        spin_tola = findViewById(R.id.spin_tola);
        spin_village = findViewById(R.id.spin_village);
        btn_search = findViewById(R.id.btn_search);
        btnclose = findViewById(R.id.btnclose);
        et_member_name = findViewById(R.id.et_member_name);
        rv_hh_feed_mixer_list = findViewById(R.id.rv_hh_feed_mixer_list);

        // The language must be applied before any spinner is filled, since each fill picks the
        // plain or _Lang column from it; an ID other than 1 or 2 skips both the label update and
        // the village header fill.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        final String sBlockCode = sharedPreferences.getString("BlockCode", "");

        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode=sharedPreferences.getString("PSCode","");

        // Villages are limited to those mapped to this pashu sakhi in mapping_ps_village and lying
        // in the saved block; the inner join on mst_pashusakhi also drops mappings whose PSCode
        // has no master row.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "' and v.BlockCode='" + sBlockCode + "'";


        if (iLanguageID == 1)
            Validate.fillspinnerHeader(FeedMixerActListActivity.this, spin_village, sQueryV, "VillageName");
        else if (iLanguageID == 2)
            Validate.fillspinnerHeader(FeedMixerActListActivity.this, spin_village, sQueryV, "VillageNameLang");

        Validate.Setspinner(FeedMixerActListActivity.this, spin_village, sQueryV, "VillageCode", sVillageCode);

        tvset_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerClass(tvset_date).show(getFragmentManager(), "Date Picker");
            }
        });
        final Activity activity = FeedMixerActListActivity.this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan is limited to QR formats, opens camera 0 with no beep and no saved
                // image, and its result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit();
                // Clearing the shown rows first keeps the pager from appending the new result to
                // the old one.
                dataNum.clear();
                // Spinner position of the saved village, used to tell a search on the home village
                // apart from one on another village.
                final int getpos = Validate.returnpos(FeedMixerActListActivity.this, Validate.returnIntegerValue(sVillageCode), sQueryV, "VillageCode");

                // An empty date field clears the filter so returnSql adds no ActivityDate
                // condition.
                if (tvset_date.getText().toString().length() > 0)
                    sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
                else
                    sDateFilter = "";


                if(et_member_name.getText().toString().length()>0) {
                    final String  sMember = et_member_name.getText().toString();
                    String[] sMName=null;
                    //Fetch Member Name
                    if(sMember.contains(",")) {
                        // A limit of -1 keeps trailing empty parts, so any text with a comma
                        // yields at least two parts; an autocomplete pick such as Asha,Ramesh,
                        // (0123) splits into Asha, Ramesh and " (0123)", and only the first two
                        // are used.
                        sMName=sMember.split(",", -1);
                        if (iLanguageID == 1)
                        {
                            sMembername=sMName[0];
                            sHusbandName=sMName[1];
                        }
                        else if (iLanguageID == 2)
                        {
                            // In language 2 the picked text holds the _Lang names, so these two
                            // lookups map the pair back to the Name and HName columns for this
                            // pashu sakhi.
                            String sql1="select Name from mst_goatrearer where Name_Lang='"+sqlEscape(sMName[0])+"' and HName_Lang='"+sqlEscape(sMName[1])+"' and PSCode='"+sPSCode+"'";
                            String sMName_lang = dataProvider.getRecord(sql1);
                            String sql2="select HName from mst_goatrearer where Name_Lang='"+sqlEscape(sMName[0])+"' and HName_Lang='"+sqlEscape(sMName[1])+"' and PSCode='"+sPSCode+"'";
                            String sHName_lang = dataProvider.getRecord(sql2);
                            sMembername=sMName_lang;
                            sHusbandName=sHName_lang;
                        }

                    }
                    else
                    {
                        // Text without a comma is treated as a plain name prefix.
                        sMembername=sMember;
                    }
                }
                else
                    sMembername="";
                //Fetch HouseholdCode
                if (et_household_code.getText().toString().length() > 0)
                    sHHCode = et_household_code.getText().toString();
                else
                    sHHCode = "";

                // Position 0 searches every village of the pashu sakhi (filter 1); the saved
                // village's position reuses sVillageCode; any other position reruns sQueryV and
                // takes the row at position minus one, so position 3 reads row 2.
                if (spin_village.getSelectedItemPosition() == 0) {
                    fillRecyclerdata("",sDateFilter, sMembername, sHHCode, 1);
                } else if (spin_village.getSelectedItemPosition() == getpos) {
                    fillRecyclerdata(sVillageCode,sDateFilter, sMembername, sHHCode, 2);
                } else {
                    VillageData = dataProvider.getDynamicVal(sQueryV);
                    String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                    fillRecyclerdata(sVillageCode,sDateFilter, sMembername, sHHCode, 2);
                }
                // Reruns onResume to install a fresh load-more listener for the new result.
                onResume();
            }
        });
        // Set here as well so the village spinner listener has a date filter before any search has
        // run.
        if (tvset_date.getText().toString().length() > 0)
            sDateFilter = String.valueOf(Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date)));
        else
            sDateFilter = "";
        spin_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                   @Override
                                                   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                       // Picking the saved village refreshes its hamlets
                                                       // and lists its members with the last search inputs;
                                                       // another village only refreshes the hamlet spinner
                                                       // until search is pressed; the header entry empties
                                                       // the hamlet spinner.
                                                       if (position > 0) {
                                                           int getPos = Validate.returnpos(FeedMixerActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");
                                                           if (getPos == position) {
                                                               dataNum.clear();
                                                               fillhamlet(sVillageCode);
                                                               fillRecyclerdata(sVillageCode,sDateFilter, sMembername, sHHCode, 2);

                                                           } else {
                                                               VillageData = dataProvider.getDynamicVal(sQueryV);
                                                               String sVillageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");
                                                               fillhamlet(sVillageCode);
                                                           }
                                                       } else {
                                                           fillhamlet("");
                                                           Validate.returnpos(FeedMixerActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode");

                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> parent) {

                                                   }
                                               }
        );

        // Counts every goat rearer of the saved village and pashu sakhi so the title shows a
        // number before any search; the query starts with select Count(*), so SetHeader runs it
        // unchanged.
        SetHeader("select Count(*) from mst_goatrearer where VillageCode='" + sVillageCode + "' and PSCode='" + sPSCode + "'");

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedMixerActListActivity.this, ActDashboardActivity.class);
                // Finishing removes this screen from the back stack, so going back from the
                // dashboard does not return here.
                finish();
                startActivity(intent);
            }

        });
        // Load-more works on the cumulative dataNum: if rows remain, the next page starting at
        // dataNum.size() is appended after 500 ms and the whole prefix is set on the adapter; once
        // every row is shown a toast reports completion.
        rv_hh_feed_mixer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                feedMixerAdapter.showLoading(true);

                feedMixerAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int size = dataNum.size();
                            feedMixerAdapter.setItems(getdata(size));
                            feedMixerAdapter.showLoading(false);
                            feedMixerAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    feedMixerAdapter.showLoading(false);
                    feedMixerAdapter.notifyDataSetChanged();
                    Toast.makeText(FeedMixerActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //----------- Member name autocomplete, filtered by the selected village
        try {
            et_member_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Each edit reruns the name query on the current text and builds a new adapter
                    // over the refilled list, with threshold 1 so suggestions appear after one
                    // character.
                    listItems=getItemsFromDb(arg0.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<>(FeedMixerActListActivity.this,
                            R.layout.my_spinner, listItems);
                    et_member_name.setThreshold(1);
                    et_member_name.setAdapter(myAdapter);

                    et_member_name.setDropDownWidth(600);
                }
            });
            // Initial adapter over the still-empty list, so the field is wired before the first
            // edit.
            myAdapter = new ArrayAdapter<>(FeedMixerActListActivity.this,
                    R.layout.my_spinner, listItems);
            et_member_name.setThreshold(1);
            et_member_name.setAdapter(myAdapter);
            et_member_name.setDropDownWidth(600);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Doubles single quotes so text can't break out of a SQL string literal
    private static String sqlEscape(String value) {
        // For example O'Neil becomes O''Neil; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Returns the saved VillageCode when the spinner sits on that village, otherwise reruns
     * sQueryV and reads the row at position minus one; callers only use it when the position is
     * above zero.
     */
    private String return_selectedvillagecode() {
        String villageCode = "";
        if (Validate.returnpos(FeedMixerActListActivity.this, Integer.valueOf(sVillageCode), sQueryV, "VillageCode") == spin_village.getSelectedItemPosition()) {
            villageCode = sVillageCode;
        } else {
            VillageData = dataProvider.getDynamicVal(sQueryV);
            villageCode = VillageData.get(spin_village.getSelectedItemPosition() - 1).get("VillageCode");

        }
        return villageCode;
    }


    /**
     * Matches the typed prefix against either Name or Name_Lang for this pashu sakhi, narrowed to
     * the selected village when one is chosen, and formats each row as name, husband name and the
     * last four household code characters in the current language.
     */
    public List<String> getItemsFromDb(String searchTerm){
        String sql = "";
        // The shared listItems field is cleared and returned, so the caller gets the same list
        // object the adapter was built on.
        listItems.clear();
        String villageCode ="";
        // Position 0 is the header, so no village condition is added and every village of the
        // pashu sakhi is searched.
        if (spin_village.getSelectedItemPosition() > 0) {
            villageCode = return_selectedvillagecode();
            villageCode = " and VillageCode='" + villageCode + "'";
        }

        sql = "select * from mst_goatrearer where (Name like '"+sqlEscape(searchTerm)+"%' and PSCode='"+sPSCode+"'"+villageCode+") " +
                "or (Name_Lang like '"+sqlEscape(searchTerm)+"%' and PSCode='"+sPSCode+"'"+villageCode+")";
        dataGR=dataProvider.getDynamicVal(sql);

        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if(iLanguageID==1)
                {
                    // A household code HH000123 is shown as (0123), the same four digits that
                    // returnSql compares against.
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName") +", ("+ dataGR.get(i).get("HouseholdCode").substring( dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }
                else if(iLanguageID==2){
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang") +", ("+ dataGR.get(i).get("HouseholdCode").substring( dataGR.get(i).get("HouseholdCode").length() - 4)+")");
                }

            }
        }
        return listItems;
    }
    /**
     * The query is kept in sQueryH so returnSql can rerun it to map the tola position to a
     * HamletCode; only rows with IsDeleted = 0 are listed. An empty village code fills the spinner
     * from an empty query.
     */
    public void fillhamlet(String sVillageCode) {
        sQueryH = "select HamletName,HamletNameLang,HamletCode from mst_hamlet where VillageCode='" + sVillageCode + "' and IsDeleted = 0";

        if (sVillageCode.length()>0) {
            if (sharedPreferences.getInt("LanguageID", 0) == 1) {
                Validate.fillspinnerHeaderSelect(FeedMixerActListActivity.this, spin_tola, sQueryH, "HamletName");
            } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
                Validate.fillspinnerHeaderSelect(FeedMixerActListActivity.this, spin_tola, sQueryH, "HamletNameLang");
            }
        } else {
            Validate.fillspinnerHeaderSelect(FeedMixerActListActivity.this, spin_tola, "", "HamletName");
        }
    }

    /**
     * Counts a list query's rows by rewriting its select * into select count(*), e.g. select *
     * from mst_goatrearer where PSCode='P1' becomes select count(*) from mst_goatrearer where
     * PSCode='P1'; the date subquery starts with select MemberGUID, so it is left as is. The count
     * is shown as goat rearer list( n ), and the DO and pashu sakhi names come from preferences in
     * the current language.
     */
    private void SetHeader(String sqls) {
        String sql = "";
        if(sqls.contains("select *"))
        {
            sql = sqls.replace("select *","select count(*)");

        }
        else
            sql=sqls;
        int iNum = dataProvider.getMaxRecord(sql);
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list) + "( " + iNum + " )");
        String sDoName = "",sPSName="";
        if (sharedPreferences.getInt("LanguageID", 0) == 1)
        {
            sDoName = sharedPreferences.getString("DOName", "").trim();
            sPSName = sharedPreferences.getString("PSName", "").trim();
        }
        else if (sharedPreferences.getInt("LanguageID", 0) == 2)
        {
            sDoName = sharedPreferences.getString("DONameLang", "").trim();
            sPSName = sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(sDoName);
        tvset_pashusakhi.setText(sPSName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult yields null for results that are not from the scanner, so those skip
        // the scan handling.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            String name = "";
            String code = "";
            if (scanContent == null) {
                Toast.makeText(FeedMixerActListActivity.this, R.string.youcancelscan, Toast.LENGTH_LONG).show();

            } else {
                try {
                    // The payload must be a JSON object whose data array holds a row with Name and
                    // HouseholdCode; only the first row is used, listed with filter 3, which
                    // ignores village, hamlet and date. Text that is not JSON, an empty array or a
                    // missing key throws JSONException and only shows the toast.
                    JSONObject json = new JSONObject(scanContent);
                    JSONArray data = json.getJSONArray("data");
                    JSONObject row = data.getJSONObject(0);
                    name = row.getString("Name");
                    code = row.getString("HouseholdCode");
                    fillRecyclerdata("", "",name, code, 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FeedMixerActListActivity.this, "Invalid QR code", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * commit writes the preference synchronously before the labels change; 1 switches to en, 2 to
     * hi, and any other ID changes nothing.
     */
    public void FillLanguage(int lID) {
        if (lID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", lID);
            editor.commit();
            validate.changeLang(FeedMixerActListActivity.this, "en");
            updateText();

        } else if (lID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", lID);
            editor.commit();
            validate.changeLang(FeedMixerActListActivity.this, "hi");
            updateText();
        }
    }

    /**
     * Sets the locale as the process default and on the base context's resources, stores the code
     * under Language in CommonPrefs, a separate store from AKFSharedPreference, then relabels the
     * screen; an empty code does nothing.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        FeedMixerActListActivity.this.getBaseContext().getResources().updateConfiguration(config, FeedMixerActListActivity.this.getBaseContext().getResources().getDisplayMetrics());
        updateText();
    }

    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Only the static labels are relabelled; spinner entries keep the column chosen when they were
     * filled.
     */
    public void updateText() {
        tv_feed_mixer.setText(getResources().getString(R.string.feed_mixer));
        tv_goat_rearer_list.setText(getResources().getString(R.string.goat_rearer_list));
        tv_village.setText(getResources().getString(R.string.village));
        tv_date.setText(getResources().getString(R.string.date));
        tv_member_name.setText(getResources().getString(R.string.member_name));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps a single load-more listener however often onResume runs, including
        // the calls made after each search.
        rv_hh_feed_mixer_list.clearOnScrollListeners();
        rv_hh_feed_mixer_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                feedMixerAdapter.showLoading(true);
                feedMixerAdapter.notifyDataSetChanged();

                if (dataNum.size() < data.size()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int size = dataNum.size();
                            feedMixerAdapter.setItems(getdata(size));
                            feedMixerAdapter.showLoading(false);
                            feedMixerAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    feedMixerAdapter.showLoading(false);
                    feedMixerAdapter.notifyDataSetChanged();
                    Toast.makeText(FeedMixerActListActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(FeedMixerActListActivity.this, ActDashboardActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items share item ID 1, so onOptionsItemSelected tells them apart by their order
        // values 1 and 2.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getOrder();
        switch (index) {
            case 1:
                Intent intent = new Intent(FeedMixerActListActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(FeedMixerActListActivity.this, LocationActivity.class);
                finish();
                startActivity(intent2);
                break;
        }
        return true;
    }

    /**
     * Restarts paging for a new query: the shown prefix is emptied, the query from returnSql is
     * run, its count is shown, and the first page is loaded; a null result leaves the list
     * unloaded.
     */
    private void fillRecyclerdata(String sVillageCode,String sdatefilter, String sMembername, String sHHCode, int statusfilter) {
        dataNum.clear();
        rv_hh_feed_mixer_list.removeAllViews();

        String sql=returnSql(sVillageCode,sdatefilter,sMembername, sHHCode, "tbl_feedmixture", statusfilter);

        data = dataProvider.getDynamicVal(sql);
        SetHeader(sql);
        if (data != null)
            loadList(0);
    }
    /**
     * Each call builds a new layout manager and adapter, so a new search starts at the top with
     * only its first page.
     */
    private void loadList(int index) {
        rv_hh_feed_mixer_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_hh_feed_mixer_list.setLayoutManager(layoutManager);
        feedMixerAdapter = new FeedMixerAdapter(FeedMixerActListActivity.this);
        feedMixerAdapter.setItems(getdata(index));
        rv_hh_feed_mixer_list.setAdapter(feedMixerAdapter);

    }
    /**
     * Appends up to NUM_ITEMS_PAGE rows starting at index to dataNum and returns that same growing
     * list; callers pass 0 after clearing or dataNum.size(), so pages follow on without overlap.
     */
    public ArrayList<HashMap<String, String>> getdata(int index) {
        for (int i = index; i < index + NUM_ITEMS_PAGE; i++) {
            if (i < data.size()) {
                dataNum.add(data.get(i));
            }
        }
        return dataNum;
    }


    /**
     * Builds the goat rearer query. statusfilter 1 means all villages of the pashu sakhi (spinner
     * header chosen), 2 means one village, and 3 means an exact household code taken from a QR
     * scan. Every branch yields a statement that already has a WHERE clause, because the date and
     * PSCode conditions are appended with a leading " and". A non-empty sDateFilter (a day number
     * from Validate.Daybetween) keeps the members with a row of sTable on that day.
     */
    public String returnSql(String sVillageCode,String sDateFilter,String sMemberName, String sHH, String sTable, int iStatusfilter) {
        // sHamletCode stays empty when no hamlet is chosen; tola position p maps to row p minus
        // one of sQueryH.
        String sql1 = "";
        String sHamletCode = "";
        if (spin_tola.getSelectedItemPosition() > 0) {
            HamletData = dataProvider.getDynamicVal(sQueryH);
            sHamletCode = HamletData.get(spin_tola.getSelectedItemPosition() - 1).get("HamletCode");
        }

        // Each fragment begins with " and"; substring(4) drops those four characters so the
        // fragment can follow where, e.g. " and mst_goatrearer.VillageCode='12'" becomes "
        // mst_goatrearer.VillageCode='12'".
        String hamlet =  " and mst_goatrearer.HamletCode='" + sHamletCode + "'";
        // The household conditions compare the last four characters of HouseholdCode with the
        // sHHCode field set by the search button, the same four digits shown in the autocomplete.
        String sHH1 =  " and substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";
        String sVillage=" and mst_goatrearer.VillageCode='"+sVillageCode+"'";


        // Query for scans: the full HouseholdCode must match exactly and the name only as a
        // prefix.
        String sqlHH = "select * from mst_goatrearer where HouseholdCode='" + sqlEscape(sHH) + "' and Name like '" + sqlEscape(sMemberName) + "%'";
        String sql4 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + sqlEscape(sHHCode) + "'";

            if (iStatusfilter == 3) {
                sql1 = sqlHH;
            } else if (sMemberName.length() > 0 && sHH.length() > 0) {
                if (iStatusfilter == 1) {
                    sql1 = "select * from mst_goatrearer where "+sHH1.substring(4);
                    sql1= getsql(sql1);
                }

                else if (iStatusfilter == 2) {
                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sql1 = "select * from mst_goatrearer where "+sVillage.substring(4)+ hamlet + sHH1;
                        } else {

                            sql1 = "select * from mst_goatrearer where "+sVillage.substring(4) + sHH1;
                        }
                        sql1= getsql(sql1);
                    }
                }
            }
            else if (sMemberName.length() > 0 && sHH.length() == 0) {
                if (iStatusfilter == 1) {
                    String sql="select * from mst_goatrearer where";
                    String stconcate = et_member_name.getText().toString();
                    String sconcate = " ((mst_goatrearer.Name like '" + sqlEscape(sMemberName) + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "') or " +
                            "(mst_goatrearer.Name_Lang like '" + sqlEscape(sMemberName) + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";

                    if (stconcate.length() > 0 && !stconcate.contains(",")) {
                        String sconcate1 = " (mst_goatrearer.Name like '" + sqlEscape(sMemberName) + "%' or" +
                                " mst_goatrearer.Name_Lang like '" + sqlEscape(sMemberName) + "%')";
                        sql = "select * from mst_goatrearer where" + sconcate1;
                    } else if (stconcate.contains(",")) {
                        sql = "select * from mst_goatrearer where" + sconcate;
                    }

                    sql1 = sql + " and mst_goatrearer.PSCode='"+sPSCode+"'";
                }
                else if (iStatusfilter == 2) {
                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sql1 = "select * from mst_goatrearer where "+hamlet.substring(4)+sVillage;
                        } else {
                            sql1 = "select * from mst_goatrearer where "+sVillage.substring(4);
                        }
                        sql1= getsql(sql1);
                    }
                }
            } else if (sMemberName.length() == 0 && sHH.length() > 0) {
                if (iStatusfilter == 1) {
                    sql1 = sql4;
                    sql1= getsql(sql1);
                }
                else if (iStatusfilter == 2) {
                    if (sVillageCode.length() > 0) {
                        if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                            sql1 = sql4 + hamlet + sVillage;
                        } else {
                            sql1 = sql4 + sVillage;
                        }
                        sql1= getsql(sql1);
                    }
                }
            } else {
                if (iStatusfilter == 1) {
                    sql1 = "select * from mst_goatrearer where PSCode = '" + sPSCode + "'";
                } else if (iStatusfilter == 2) {
                    sql1 = "select * from mst_goatrearer where VillageCode='" + sVillageCode + "'";

                    if (spin_tola.getSelectedItemPosition() > 0 && sHamletCode.length() > 0) {
                        sql1 = sql1 + hamlet;
                    }
                }

            }

            // Worked case: filter 1 with no name, digits or date returns select * from
            // mst_goatrearer where PSCode = 'P1' and mst_goatrearer.PSCode='P1'.
            if (sDateFilter.length() > 0)
                sql1 = sql1 + " and mst_goatrearer.MemberGUID in (select MemberGUID from " + sTable + " where ActivityDate='" + sDateFilter + "')";
            return sql1+ " and mst_goatrearer.PSCode='"+sPSCode+"'";
    }
    /**
     * Reads the name field as it is now: no comma gives a prefix match on Name or Name_Lang, a
     * comma gives an exact match of the pair sMembername and sHusbandName in either language, and
     * an empty field leaves the query unchanged.
     */
    public String getsql(String sql){
        String sconcate = et_member_name.getText().toString();
        String sconcate1 = " and (mst_goatrearer.Name like '" + sqlEscape(sconcate) + "%' or" +
                " mst_goatrearer.Name_Lang like '" + sqlEscape(sconcate) + "%')";
        String sconcate2 = " and ((mst_goatrearer.Name like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName like '" + sqlEscape(sHusbandName) + "') or " +
                "(mst_goatrearer.Name_Lang like '" + sqlEscape(sMembername) + "' and mst_goatrearer.HName_Lang like '" + sqlEscape(sHusbandName) + "'))";

        if (sconcate.length() > 0 && !sconcate.contains(","))
            sql = sql + sconcate1;
        else if (sconcate.contains(","))
            sql = sql + sconcate2;

        return sql;
    }


}
