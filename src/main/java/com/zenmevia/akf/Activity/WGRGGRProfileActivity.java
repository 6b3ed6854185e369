/*
 * Shows and edits one member row of mst_goatrearer, which can come from four places: the
 * WGRGGUID/MemberGUID pair already stored in the "AKFSharedPreference" preferences, a row picked
 * in the existing-record spinner, a name or GRCode search, or a scanned QR code. onCreate binds
 * the views, hides the rows that depend on answers, fills the spinners, wires the listeners and
 * then loads a record or a fresh code. The preferences file is the shared state: showData and
 * SaveWGRGGUID write MemberGUID there, and SaveWGRGMemberProfile and ReturnDesignation read it
 * back, so a record must be loaded or linked before saving. Save runs sCheckValidation, which
 * returns 1 to pass or an error code that showAlert turns into a message.
 */
package com.zenmevia.akf.Activity;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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
 * Holds the form's views, the lookup queries built in onCreate, and the keys of the record being
 * edited.
 */
public class WGRGGRProfileActivity extends AppCompatActivity {


    ArrayList<HashMap<String, String>> params = new ArrayList<>();
    /**
     * Rows of sqlexisting_gr, re-read on each spinner pick so that spinner position i can be
     * mapped to row i-1.
     */
    ArrayList<HashMap<String, String>> GRData = new ArrayList<>();
    ArrayList<HashMap<String, String>> land = new ArrayList<>();
    /**
     * Rows returned by the latest getItemsFromDb query; each becomes one label in listItems.
     */
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<>();
    DataProvider dataProvider;
    Validate validate, v;
    TextView tv_goat_rearer_profile, tv_village, tv_wgrgname, tv_code_no, tv_name_of_member, tv_mobile_number,
            tv_husband_name, tv_possess_aadhar_card, tv_aadhar_card_number, tvset_total_migration_members,
            tvset_total_member_family, tv_dob, tvdate_dob, tv_age, tv_age_as_on, tv_education, tv_designation,
            tv_caste_community, tvset_date_age_as_on, tv_addexistinggoatrearer, tv_dob_available, tv_search_gr,tv_pashusakhi;
    TextView tvset_village, tvset_wgrgname, tv_tola;
    EditText et_code_no, et_name_of_member, et_mobile_number, et_husband_name, et_age, et_aadhar_card_number;
    CustomAutoCompleteView et_search_gr;
    Spinner spin_possess_aadhar_card, spin_caste_community, spin_education, spin_designation, spin_dob_available, spin_addexistinggoatrearer;
    TableRow tbl_aadhar_card_number, tbl_et_aadhar_card_number, tbl_tv_dob, tbl_tvdate_dob, tbl_tv_age, tbl_et_age,
            tbl_tv_age_as_on, tbl_tvset_date_age_as_on, tbl_addexistinggoatrearer, tbl_spin_addexistinggoatrearer,
            tbl_search_addexistinggoatrearer;
    Button btnsave, btnclose;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * getItemsFromDb clears and refills this same list object and returns it, so assigning its
     * result back keeps the instance that the current autocomplete adapter wraps.
     */
    List<String> listItems = new ArrayList<>();
    ArrayAdapter<String> adapter, myAdapter;
    ImageView btn_qr, btn_search_gr;
    private Locale myLocale;
    /**
     * iLanguageID is read from preferences; only the values 1 and 2 change the spinner columns,
     * the locale and the header queries.
     */
    int iLanguageID = 0, iLValue = 0, iLLUID = 0;
    /**
     * sql_designation and sqlexisting_gr are built once in onCreate and reused by the listeners,
     * validation and showData, so spinner positions and IDs are resolved against the same query
     * each time. sWGRGGUID and sMemberGUID identify the record being edited; sPSCode limits every
     * lookup of existing rows.
     */
    String sql_designation = "", sqlexisting_gr = "", sWGRGGUID = "", sMemberGUID = "", sPSCode = "", sVillageCode = "", sBlockCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrggrprofile);
        setTitle(R.string.project_name);

        // Every key this activity reads or writes (codes, names, LanguageID, WGRGGUID, MemberGUID,
        // ExistingGR) lives in this one private preferences file.
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        v = new Validate(this);
        btnsave = findViewById(R.id.btnsave);
        btnclose = findViewById(R.id.btnclose);
        tv_goat_rearer_profile = findViewById(R.id.tv_goat_rearer_profile);
        tv_village = findViewById(R.id.tv_village);
        tv_wgrgname = findViewById(R.id.tv_wgrgname);
        tv_code_no = findViewById(R.id.tv_code_no);
        tv_name_of_member = findViewById(R.id.tv_name_of_member);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tv_mobile_number = findViewById(R.id.tv_mobile_number);
        tv_possess_aadhar_card = findViewById(R.id.tv_possess_aadhar_card);
        tv_aadhar_card_number = findViewById(R.id.tv_aadhar_card_number);
        tvset_total_migration_members = findViewById(R.id.tvset_total_migration_members);
        tvset_total_member_family = findViewById(R.id.tvset_total_member_family);
        tv_dob_available = findViewById(R.id.tv_dob_available);
        tv_dob = findViewById(R.id.tv_dob);
        tvdate_dob = findViewById(R.id.tvdate_dob);
        tv_age = findViewById(R.id.tv_age);
        tv_age_as_on = findViewById(R.id.tv_age_as_on);
        tv_education = findViewById(R.id.tv_education);
        tv_caste_community = findViewById(R.id.tv_caste_community);
        tv_addexistinggoatrearer = findViewById(R.id.tv_addexistinggoatrearer);
        tv_designation = findViewById(R.id.tv_designation);
        tvset_wgrgname = findViewById(R.id.tvset_wgrgname);
        tvset_village = findViewById(R.id.tvset_village);
        tv_search_gr = findViewById(R.id.tv_search_gr);
        et_search_gr = findViewById(R.id.et_search_gr);
        btn_search_gr = findViewById(R.id.btn_search_gr);
        btn_qr = findViewById(R.id.btn_qr);


        spin_designation = findViewById(R.id.spin_designation);
        spin_addexistinggoatrearer = findViewById(R.id.spin_addexistinggoatrearer);
        spin_dob_available = findViewById(R.id.spin_dob_available);
        spin_education = findViewById(R.id.spin_education);
        spin_caste_community = findViewById(R.id.spin_caste_community);
        et_age = findViewById(R.id.et_age);
        tvset_date_age_as_on = findViewById(R.id.tvset_date_age_as_on);
        spin_possess_aadhar_card = findViewById(R.id.spin_possess_aadhar_card);
        et_code_no = findViewById(R.id.et_code_no);
        et_name_of_member = findViewById(R.id.et_name_of_member);
        et_husband_name = findViewById(R.id.et_husband_name);
        et_mobile_number = findViewById(R.id.et_mobile_number);
        et_aadhar_card_number = findViewById(R.id.et_aadhar_card_number);

        tbl_aadhar_card_number = findViewById(R.id.tbl_aadhar_card_number);
        tbl_et_aadhar_card_number = findViewById(R.id.tbl_et_aadhar_card_number);
        tbl_tv_dob = findViewById(R.id.tbl_tv_dob);
        tbl_tvdate_dob = findViewById(R.id.tbl_tvdate_dob);
        tbl_tv_age = findViewById(R.id.tbl_tv_age);
        tbl_et_age = findViewById(R.id.tbl_et_age);
        tbl_tv_age_as_on = findViewById(R.id.tbl_tv_age_as_on);
        tbl_tvset_date_age_as_on = findViewById(R.id.tbl_tvset_date_age_as_on);
        tbl_addexistinggoatrearer = findViewById(R.id.tbl_addexistinggoatrearer);
        tbl_spin_addexistinggoatrearer = findViewById(R.id.tbl_spin_addexistinggoatrearer);
        tbl_search_addexistinggoatrearer = findViewById(R.id.tbl_search_addexistinggoatrearer);

        // The existing-record rows start hidden; SetExistingGR shows them later when the
        // "ExistingGR" preference is 1.
        tbl_addexistinggoatrearer.setVisibility(View.GONE);
        tbl_spin_addexistinggoatrearer.setVisibility(View.GONE);
        tbl_search_addexistinggoatrearer.setVisibility(View.GONE);


        // The Aadhar-number, date-of-birth and age rows start hidden; the spin_dob_available
        // listener reveals the DOB row or the age rows, and validation and saving test this
        // visibility to decide which values count.
        tbl_aadhar_card_number.setVisibility(View.GONE);
        tbl_et_aadhar_card_number.setVisibility(View.GONE);
        tbl_tv_dob.setVisibility(View.GONE);
        tbl_tvdate_dob.setVisibility(View.GONE);
        tbl_tv_age.setVisibility(View.GONE);
        tbl_et_age.setVisibility(View.GONE);
        tbl_tv_age_as_on.setVisibility(View.GONE);
        tbl_tvset_date_age_as_on.setVisibility(View.GONE);

        // The QR button stays hidden unless SetExistingGR shows it together with the
        // existing-record rows.
        btn_qr.setVisibility(View.GONE);

        // Code, name and husband name are filled by showData or Validate.getHHCode, not typed, so
        // they are disabled.
        et_code_no.setEnabled(false);
        et_name_of_member.setEnabled(false);
        et_husband_name.setEnabled(false);


        Validate.changestyleEdit(et_name_of_member, 1, this);
        Validate.changestyleEdit(et_husband_name, 1, this);
        Validate.changestyleEdit(et_code_no, 1, this);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sBlockCode = sharedPreferences.getString("BlockCode", "");
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        // Flag=1 rows of mst_common feed both the Aadhar and the DOB-availability spinners;
        // SaveWGRGMemberProfile and showData rebuild the same string so that positions and stored
        // IDs line up.
        String sql = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        sql_designation = "select * from mst_common where Flag=83 and LanguageID=" + iLanguageID;
        // The existing-record spinner labels come from this query, and the selection listener runs
        // it again to look up row i-1; that mapping holds only while both runs return rows in the
        // same order.
        sqlexisting_gr = "Select * from mst_goatrearer where PSCode = '"+sPSCode+"'";

        // Education and caste spinners use the English columns for language 1 and the *Lang
        // columns for language 2; any other ID leaves these two spinners unfilled here.
        if (iLanguageID == 1) {
            Validate.fillspinner(this, spin_education, "select * from mst_education", "Education");
            Validate.fillspinner(this, spin_caste_community, "select * from mst_socialcat", "SocialcatName");
        } else if (iLanguageID == 2) {
            Validate.fillspinner(this, spin_education, "select * from mst_education", "EducationLang");
            Validate.fillspinner(this, spin_caste_community, "select * from mst_socialcat", "SocialcatNameLang");
        }
        Validate.fillspinner(this, spin_possess_aadhar_card, sql, "Value");
        Validate.fillspinner(this, spin_dob_available, sql, "Value");
        Validate.fillspinner(this, spin_designation, sql_designation, "Value");
        // fillspinnergr puts a Select header before the rows, which is why the selection listener
        // subtracts 1.
        fillspinnergr( spin_addexistinggoatrearer, sqlexisting_gr);
        // FillLanguage stores the language and relabels the form before SetHeader looks up the
        // header names in that language.
        FillLanguage(iLanguageID);
        SetHeader();

        // Kept so the anonymous click listener can hand the activity to the scanner; inside the
        // listener, this would be the listener itself.
        final Activity activity = this;
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a QR-only scan with the camera at index 0, without beep or saved image;
                // the scanned text comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);  // Use a specific camera of the device
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();
            }
        });

        // Any exception raised while wiring the autocomplete field is printed and onCreate carries
        // on, so the rest of the form still works.
        try {

            et_search_gr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String search = Validate.returnStringValueOfEditText(et_search_gr);
                    // When the empty field gains focus, every row for the current PSCode (flag 3)
                    // is offered as a suggestion.
                    if (hasFocus && search.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Got the focus", Toast.LENGTH_LONG).show();
                        listItems = getItemsFromDb("", 3);
                        // myAdapter is already set at the end of this try block before any focus
                        // event can fire; the old adapter is notified and then replaced by one
                        // over the refreshed list.
                        myAdapter.notifyDataSetChanged();
                        myAdapter = new ArrayAdapter<String>(WGRGGRProfileActivity.this, R.layout.my_spinner, listItems);
                        et_search_gr.setThreshold(1);
                        et_search_gr.setAdapter(myAdapter);
                        et_search_gr.setDropDownHeight(350);
                        et_search_gr.setDropDownWidth(650);

                    }
                }
            });

            et_search_gr.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String search = Validate.returnStringValueOfEditText(et_search_gr);
                    // Empty text first loads every row for the PSCode; the numeric/name branch
                    // below runs regardless, and its list is the one kept.
                    if (search.length() == 0) {

                        listItems = getItemsFromDb(s.toString(), 3);


                    }


                    // Numeric text is matched as a GRCode prefix (flag 2), any other text as a
                    // Name prefix (flag 1); typing 12 lists rows whose GRCode starts with 12.
                    if (validate.IsNumeric(s.toString())) {
                        listItems = getItemsFromDb(s.toString(), 2);

                    } else {
                        listItems = getItemsFromDb(s.toString(), 1);


                    }

                    // The adapter is rebuilt only while the field has text; clearing it keeps the
                    // previous adapter, which still holds the refilled list.
                    if (search.length() > 0) {
                        myAdapter.notifyDataSetChanged();
                        myAdapter = new ArrayAdapter<String>(WGRGGRProfileActivity.this, R.layout.my_spinner, listItems);
                        et_search_gr.setThreshold(1);//will start working from first character
                        et_search_gr.setAdapter(myAdapter);//setting the adapter data into the AutoCompleteTextView
                        et_search_gr.setDropDownHeight(350);
                        et_search_gr.setDropDownWidth(650);
                    }


                }
            });


            // Initial adapter over the still-empty listItems; the focus and text listeners rely on
            // myAdapter being set here.
            myAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, listItems);
            et_search_gr.setThreshold(1);//will start working from first character
            et_search_gr.setAdapter(myAdapter);//setting the adapter data into the AutoCompleteTextView
            et_search_gr.setDropDownHeight(350);
            et_search_gr.setDropDownWidth(650);


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_search_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String gr = Validate.returnStringValueOfEditText(et_search_gr);
                String sqlGR = "";
                // Suggestion labels have the form Name, HName, Name_Lang, HName_Lang, (GRCode), so
                // the first two comma-separated parts are the name and husband name; for "A, B, C,
                // D, (7)" the query matches Name 'A' and HName 'B'. Splitting with limit -1 keeps
                // trailing empty parts, so "A," still has a second element. Text without a comma
                // leaves sqlGR empty.
                if (gr.contains(",")) {

                    final String[] separated = gr.split(",", -1);
                    String stringA = separated[0];
                    String stringB = separated[1];
                    // Single quotes are doubled so that a name such as O'N stays inside the SQL
                    // string literal.
                    sqlGR = "Select MemberGUID from mst_goatrearer where Name =  '" + stringA.trim().replace("'", "''") + "' and HName = '" + stringB.trim().replace("'", "''") + "'";

                }

                sMemberGUID = dataProvider.getRecord(sqlGR);
                // Resetting the spinner to its header stops a spinner pick and a search from both
                // standing; position 0 makes the spinner listener do nothing. showData with flag 2
                // then looks the member up by MemberGUID alone.
                spin_addexistinggoatrearer.setSelection(0);
                showData("", sMemberGUID, "", 2);
            }
        });

        spin_addexistinggoatrearer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the Select header; any later position i maps to row i-1 of a fresh
                // read of sqlexisting_gr.
                if (i > 0) {
                    GRData = dataProvider.getDynamicVal(sqlexisting_gr);
                    if (GRData != null) {
                        sMemberGUID = GRData.get(i - 1).get("MemberGUID");
                        // Clearing the search text fires afterTextChanged, which refills listItems
                        // with every row for the PSCode before the picked member is shown.
                        et_search_gr.setText("");
                        showData("", sMemberGUID, "", 2);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // sCheckValidation returns 1 to pass or the code of the first failed check, which
                // showAlert maps to a message.
                int iCheckValidation = sCheckValidation();
                if (iCheckValidation == 1) {
                    // SaveWGRGGUID links the chosen member row to the current WGRGGUID and stores
                    // its MemberGUID in preferences; it runs when a spinner row is picked or any
                    // member key is set.
                    if (spin_addexistinggoatrearer.getSelectedItemPosition() > 0) {
                        SaveWGRGGUID();
                    } else if (sMemberGUID != null && sMemberGUID.length() > 0) {
                        SaveWGRGGUID();
                    }
                    // Reads MemberGUID from preferences, so it must run after SaveWGRGGUID or
                    // showData has written it, or it updates the previously stored member.
                    SaveWGRGMemberProfile();
                    Intent iWGRGDMemberActivity = new Intent(WGRGGRProfileActivity.this, WGRGTabActivity.class);
                    // Shows the success alert with the tab activity intent attached, so the user
                    // returns there from the alert.
                    Validate.CustomAlertSaveIntent(WGRGGRProfileActivity.this, getResources().getString(R.string.savesuccessfully), iWGRGDMemberActivity);

                } else {
                    showAlert(iCheckValidation);

                }
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing always leads to the tab activity rather than to whatever screen lay
                // below.
                Intent iWGRGDMemberActivity = new Intent(WGRGGRProfileActivity.this, WGRGTabActivity.class);
                finish();
                startActivity(iWGRGDMemberActivity);
            }
        });

        tvdate_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date field opens its own picker bound to that TextView.
                DatePickerClass cal = new DatePickerClass(tvdate_dob);
                cal.show(getFragmentManager(), "Date Picker");
            }
        });

        tvset_date_age_as_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass cal = new DatePickerClass(tvset_date_age_as_on);
                cal.show(getFragmentManager(), "Date Picker");
            }
        });

        spin_possess_aadhar_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spin_caste_community.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                System.out.println();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spin_dob_available.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 1 shows only the date-of-birth rows and position 2 shows the age and
                // age-as-on rows; the header or any other state hides all of them.
                // sCheckValidation and SaveWGRGMemberProfile then use these visibilities to choose
                // which values to check and store.
                if (arg2 > 0) {
                    if (arg2 == 1) {
                        tbl_tv_dob.setVisibility(View.VISIBLE);
                        tbl_tvdate_dob.setVisibility(View.VISIBLE);
                        tbl_tv_age.setVisibility(View.GONE);
                        tbl_et_age.setVisibility(View.GONE);
                        tbl_tv_age_as_on.setVisibility(View.GONE);
                        tbl_tvset_date_age_as_on.setVisibility(View.GONE);
                    } else if (arg2 == 2) {
                        tbl_tv_dob.setVisibility(View.GONE);
                        tbl_tvdate_dob.setVisibility(View.GONE);
                        tbl_tv_age.setVisibility(View.VISIBLE);
                        tbl_et_age.setVisibility(View.VISIBLE);
                        tbl_tv_age_as_on.setVisibility(View.VISIBLE);
                        tbl_tvset_date_age_as_on.setVisibility(View.VISIBLE);
                    }
                } else {
                    tbl_tv_dob.setVisibility(View.GONE);
                    tbl_tvdate_dob.setVisibility(View.GONE);
                    tbl_tv_age.setVisibility(View.GONE);
                    tbl_et_age.setVisibility(View.GONE);
                    tbl_tv_age_as_on.setVisibility(View.GONE);
                    tbl_tvset_date_age_as_on.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // Applied after the listeners are set; it can show the existing-record rows and the QR
        // button that onCreate hid.
        SetExistingGR();
        sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        sMemberGUID = sharedPreferences.getString("MemberGUID", "");
        // With both keys stored, the existing record is loaded for editing (flag 1); otherwise the
        // disabled code field gets a new code from Validate.getHHCode.
        if( sWGRGGUID  != null && sWGRGGUID .length() > 0 && sMemberGUID != null && sMemberGUID.length() > 0) {

            showData(sWGRGGUID, sMemberGUID, "", 1);
        }else {
            et_code_no.setText(Validate.getHHCode(this));

        }

    }

    /**
     * Builds the existing-record spinner with a Select header followed by one label per row, in
     * the same Name, HName, Name_Lang, HName_Lang, (GRCode) form used by getItemsFromDb. When the
     * query gives no rows, the adapter has no entries at all, not even the header, so
     * getSelectedItemPosition returns -1 and the checks for position 0 and for position above 0
     * are both false.
     */
    public void fillspinnergr(Spinner spin, String sql) {
        DataProvider dataProvider = new DataProvider(this);
        ArrayList<HashMap<String, String>> Arraylist = new ArrayList<HashMap<String, String>>();
        Arraylist = dataProvider.getDynamicVal(sql);
        if (Arraylist != null && Arraylist.size() > 0) {
            String list[] = new String[Arraylist.size() + 1];
            list[0] = getResources().getString(R.string.select);
            for (int i = 0; i < Arraylist.size(); i++) {
                list[i + 1] = Arraylist.get(i).get("Name") + ", " +
                        Arraylist.get(i).get("HName") + ", " +
                        Arraylist.get(i).get("Name_Lang") + ", " +
                        Arraylist.get(i).get("HName_Lang") + ", (" +
                        Arraylist.get(i).get("GRCode") + ")";

            }
            spin.setAdapter(new ArrayAdapter<String>(this, R.layout.my_spinner, list));
        } else {
            String list[] = new String[]{};
            spin.setAdapter(new ArrayAdapter<String>(this, R.layout.my_spinner, list));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share ID 1, so onOptionsItemSelected tells them apart by their order, 1 or 2.
        menu.add(Menu.NONE, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.FIRST, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Returning false keeps the menu from being shown, so the menu appears only when the
        // integer preference "DOFlagWGRG" is 0.
        return Validate.RetriveSharepreferenceInt("DOFlagWGRG") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Order 1 goes to the dashboard and order 2 to the location screen; this activity is
        // finished before either one starts.
        int mi = item.getOrder();
        switch (mi) {
            case 1:
                Intent dashboard = new Intent(WGRGGRProfileActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(dashboard);
                break;
            case 2:
                Intent ilocation = new Intent(WGRGGRProfileActivity.this, LocationActivity.class);
                finish();
                startActivity(ilocation);
                break;
        }
        return true;
    }

    public void SetExistingGR() {

        // An "ExistingGR" value of 1 shows the existing-record rows and the QR button, and 2 hides
        // them; any other value leaves them as onCreate set them, which is hidden.
        int iStatus = sharedPreferences.getInt("ExistingGR", 0);
        if (iStatus == 1) {
            tbl_addexistinggoatrearer.setVisibility(View.VISIBLE);
            tbl_spin_addexistinggoatrearer.setVisibility(View.VISIBLE);
            tbl_search_addexistinggoatrearer.setVisibility(View.VISIBLE);
            btn_qr.setVisibility(View.VISIBLE);

        } else if (iStatus == 2) {
            tbl_addexistinggoatrearer.setVisibility(View.GONE);
            tbl_spin_addexistinggoatrearer.setVisibility(View.GONE);
            tbl_search_addexistinggoatrearer.setVisibility(View.GONE);
            btn_qr.setVisibility(View.GONE);
        }
    }

    public void SaveWGRGGUID() {
        // Sets WGRGGUID on the mst_goatrearer row whose MemberGUID matches the member that was
        // picked or scanned, then stores that MemberGUID so that SaveWGRGMemberProfile updates the
        // same row.
        ContentValues cvWGRG = new ContentValues();
        cvWGRG.put("WGRGGUID", sWGRGGUID);
        dataProvider.Save(cvWGRG, "mst_goatrearer", new String[]{"MemberGUID"}, new String[]{sMemberGUID}, 1);

        editor = sharedPreferences.edit();
        editor.putString("MemberGUID", sMemberGUID);
        editor.commit();


    }

    private void SetHeader() {
        // Reads the keys from preferences, not from the fields, so the header reflects the stored
        // selection.
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "").trim();
        String sDOName = sharedPreferences.getString("DOName", "").trim();
        String sPSName = sharedPreferences.getString("PSName", "").trim();

        String sVillageCode = sharedPreferences.getString("VillageCode", "");

        String sql = "", sqlV = "";
        if (iLanguageID == 1) {
            sqlV = "Select VillageName from mst_village where VillageCode='" + sVillageCode + "'";
            // VillageCode in mst_wgrg may be a comma-separated list; the four tests match the code
            // as the whole value, the last entry, the first entry or a middle entry. For code 12
            // they match "12", "5,12", "12,7" and "5,12,7" but not "112".
            sql = "Select WGRGName from mst_wgrg where (VillageCode = '" + sVillageCode + "' OR VillageCode LIKE '%," + sVillageCode + "' OR VillageCode LIKE '" + sVillageCode + ",%' OR VillageCode LIKE '%," + sVillageCode + ",%') and WGRGGUID='" + sWGRGGUID + "'";
        }
        if (iLanguageID == 2) {
            sqlV = "Select VillageNameLang from mst_village where VillageCode='" + sVillageCode + "'";
            sql = "Select WGRGNameLang from mst_wgrg where (VillageCode = '" + sVillageCode + "' OR VillageCode LIKE '%," + sVillageCode + "' OR VillageCode LIKE '" + sVillageCode + ",%' OR VillageCode LIKE '%," + sVillageCode + ",%') and WGRGGUID='" + sWGRGGUID + "'";
        }

        // Name lookups in the chosen language; for a language ID other than 1 or 2 both queries
        // stay empty.
        String sVillage = Validate.ReturnName(this, sqlV).trim();
        String sWGRGName = Validate.ReturnName(this, sql).trim();

        tvset_wgrgname.setText(sWGRGName);
        tvset_village.setText(sVillage);
    }

    public void FillLanguage(int iLang) {

        // Stores the language ID, switches the locale to "en" for 1 or "hi" for 2 through
        // Validate, then relabels the form; other IDs change nothing.
        if (iLang == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLang);
            editor.commit();
            validate.changeLang(WGRGGRProfileActivity.this, "en");
            updateText();

        } else if (iLang == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLang);
            editor.commit();
            validate.changeLang(WGRGGRProfileActivity.this, "hi");
            updateText();
        }
    }

    public void changeLang(String lang) {
        // An empty code returns before the locale or the stored "Language" value change.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);//Set Selected Locale
        saveLocale(lang);//Save the selected locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();
        config.locale = myLocale;//set config locale as selected locale
        // Pushes the new locale into the resources so that the getString calls in updateText
        // return text in that language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());//Update the config
        updateText();

    }

    public void updateText() {
        // Relabels only these headings; the other labels keep the text they got from the layout.
        tv_goat_rearer_profile.setText(getResources().getString(R.string.wgrg_member_profile));
        tv_village.setText(getResources().getString(R.string.village));
        tv_wgrgname.setText(getResources().getString(R.string.wgrgname));
        tv_code_no.setText(getResources().getString(R.string.code_no));
        tv_name_of_member.setText(getResources().getString(R.string.name_of_member));
        tv_husband_name.setText(getResources().getString(R.string.husband_name));
        tv_mobile_number.setText(getResources().getString(R.string.mobile_number));
        tv_possess_aadhar_card.setText(getResources().getString(R.string.possess_aadhar_card));
        tv_aadhar_card_number.setText(getResources().getString(R.string.aadhar_card_number));
        tv_addexistinggoatrearer.setText(getResources().getString(R.string.addexistinggoatrearer));
        tv_search_gr.setText(getResources().getString(R.string.goats_rearer_name));

    }

    public void saveLocale(String lang) {
        // The language code goes to a separate "CommonPrefs" file, not to the activity's main
        // preferences.
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    private void SaveWGRGMemberProfile() {

        ContentValues cv = new ContentValues();
        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sHamletCode = sharedPreferences.getString("HamletCode", "");


        String sHHCode = et_code_no.getText().toString();

        String sqlMGRCode = "Select Max(GRCode) from mst_goatrearer where VillageCode='" + sVillageCode + "'";


        String sql = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String sDOCode = sharedPreferences.getString("PSCode", "");
        String sGRCode = sharedPreferences.getString("GRCode", "");

        if (sGRCode.equalsIgnoreCase("") && sGRCode.length() == 0) {
            sGRCode = String.valueOf(Validate.ReturnCountCondition(WGRGGRProfileActivity.this, sqlMGRCode));
        }

        String sName = Validate.returnStringValueOfEditText(et_name_of_member);
        String sHName = Validate.returnStringValueOfEditText(et_husband_name);

        // Stores the ID column of the selected row from the same Flag=1 query that filled the
        // spinner, not the spinner position.
        int nDO_Avail = Validate.returnID(this, spin_dob_available, sql, "ID");


        // Dates are stored as the number returned by Validate.Daybetween, and as 0 when their row
        // is hidden; choosing the age option therefore saves DOB as 0, and choosing the DOB option
        // saves Age and AsOn as 0.
        long nDOB = 0;
        if (tbl_tvdate_dob.getVisibility() == View.VISIBLE) {
            nDOB = Validate.Daybetween(Validate.returnStringValueOfTextView(tvdate_dob));
        }

        int nAge = 0;
        if (tbl_et_age.getVisibility() == View.VISIBLE) {
            nAge = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_age));
        }

        long nAsOn = 0;
        if (tbl_tvset_date_age_as_on.getVisibility() == View.VISIBLE) {
            nAsOn = Validate.Daybetween(Validate.returnStringValueOfTextView(tvset_date_age_as_on));
        }

        // Caste and education are stored as the id columns of their master tables, and Designation
        // as the ID of the sql_designation row.
        String nCastecategory = String.valueOf(Validate.returnID(this, spin_caste_community, "select * from mst_socialcat", "mst_socialcat_id"));


        // The Aadhar-possession answer is stored in AadharNoYN as the ID of its Flag=1 row.
        String nHealthInsurance = String.valueOf(Validate.returnID(this, spin_possess_aadhar_card, sql, "ID"));
        String sMobileNo = Validate.returnStringValueOfEditText(et_mobile_number);
        String sAadharCard = Validate.returnStringValueOfEditText(et_aadhar_card_number);

        String sql_education = "select * from mst_education";


        String sEducation = String.valueOf(Validate.returnID(this, spin_education, sql_education, "mst_education_id"));
        String sWGRGCode = sharedPreferences.getString("WGRGCode", "");
        String sDesignation = String.valueOf(Validate.returnID(this, spin_designation, sql_designation, "ID"));


        long nCurrentDate = Validate.Daybetween(Validate.getCurrentdate());
        String sMLGRPDate = sharedPreferences.getString("PSCreation", "");
        String sGPCode = sharedPreferences.getString("GPCode", "");

        // Name, HName and the code are not written here; those fields are disabled on the form and
        // come from the stored row.
        cv.put("WGRGGUID", sWGRGGUID);
        cv.put("DOB_Avail", nDO_Avail);
        cv.put("DOB", nDOB);
        cv.put("Age", nAge);
        cv.put("AsOn", nAsOn);
        cv.put("SocialCategory", nCastecategory);
        cv.put("AadharNoYN", nHealthInsurance);
        cv.put("Mobile", sMobileNo);
        cv.put("AadharNo", sAadharCard);
        cv.put("Education", sEducation);
        cv.put("WGRGCode", sWGRGCode);
        cv.put("Designation", sDesignation);
        // Marks the row as edited, not uploaded and not deleted.
        cv.put("IsEdited", 1);
        cv.put("IsUploaded", 0);
        cv.put("IsDeleted",0);

        // The row key comes from preferences rather than sMemberGUID, so it names the member last
        // loaded by showData or linked by SaveWGRGGUID.
        String mMemberGUID = sharedPreferences.getString("MemberGUID", "");
        String cwhere[] = new String[]{sWGRGGUID, mMemberGUID};
        String cColoumn[] = new String[]{"WGRGGUID", "MemberGUID"};
        // The update runs only when both WGRGGUID and MemberGUID are non-empty; otherwise nothing
        // is written, yet the caller still reports success.
        if (sWGRGGUID.length() > 0 && sWGRGGUID != null && mMemberGUID.length() > 0 && mMemberGUID != null) {
            long cUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
            String cUpdatedBy = sharedPreferences.getInt("UserID", 0) + "";
            cv.put("UpdatedOn", cUpdatedOn);
            cv.put("UpdatedBy", cUpdatedBy);
            dataProvider.Save(cv, "mst_goatrearer", cColoumn, cwhere, 1);
        }

    }


    public void showData(String WGRGGUID, String MemberGUID, String HHCode, int iFlag) {

        String sStateCode = sharedPreferences.getString("StateCode", "");
        String sDistrictCode = sharedPreferences.getString("DistrictCode", "");
        String sBlockCode = sharedPreferences.getString("BlockCode", "");
        String sVillageCode = sharedPreferences.getString("VillageCode", "");
        String sql = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;

        String sqlMGR = "";
        // Single quotes are doubled before the values go into the SQL literals; a null argument
        // becomes an empty string.
        String sWGRGGUIDValue = WGRGGUID == null ? "" : WGRGGUID.replace("'", "''");
        String sMemberGUIDValue = MemberGUID == null ? "" : MemberGUID.replace("'", "''");
        String sHHCodeValue = HHCode == null ? "" : HHCode.replace("'", "''");
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        // Flag 1 loads by WGRGGUID and MemberGUID (stored record), 2 by MemberGUID alone (spinner
        // or search), 3 by HouseholdCode and MemberGUID (QR scan); any other flag leaves the query
        // empty.
        if (iFlag == 1) {
            sqlMGR = "select * from mst_goatrearer where WGRGGUID='" + sWGRGGUIDValue + "' and MemberGUID='" + sMemberGUIDValue + "'";
        } else if (iFlag == 2) {
            sqlMGR = "select * from mst_goatrearer where MemberGUID='" + sMemberGUIDValue + "'";
        } else if (iFlag == 3) {
            sqlMGR = "select * from mst_goatrearer where HouseholdCode='" + sHHCodeValue + "' and MemberGUID = '" + sMemberGUIDValue + "'";
        }
        arrayList = dataProvider.getDynamicVal(sqlMGR);

        if (arrayList != null && arrayList.size() > 0) {
            // Each returned row overwrites the fields, so when more than one row matches, the last
            // row is what stays on the form.
            for (int j = 0; j < arrayList.size(); j++) {
                et_name_of_member.setText(arrayList.get(j).get("Name"));
                et_husband_name.setText(arrayList.get(j).get("HName"));

                // Stored day numbers are turned back into display dates with Validate.convertDate.
                tvdate_dob.setText(Validate.convertDate(Validate.returnIntegerValue(arrayList.get(j).get("DOB"))));
                et_age.setText(arrayList.get(j).get("Age"));
                et_code_no.setText(arrayList.get(j).get("HouseholdCode"));
                et_mobile_number.setText(arrayList.get(j).get("Mobile"));
                et_aadhar_card_number.setText(arrayList.get(j).get("AadharNo"));

                tvset_date_age_as_on.setText(Validate.convertDate(Validate.returnIntegerValue(arrayList.get(j).get("AsOn"))));
                // Spinners are positioned by finding each stored ID in the same query that filled
                // them.
                spin_dob_available.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("DOB_Avail")), sql, "ID"));
                spin_caste_community.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("SocialCategory")), "select * from mst_socialcat", "mst_socialcat_id"));

                spin_possess_aadhar_card.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("AadharNoYN")), sql, "ID"));
                spin_education.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("Education")), "select * from mst_education", "mst_education_id"));
                // If the stored Designation is not found after the header, an adapter with exactly
                // 5 entries gets its last entry, index 4; other counts leave the selection
                // unchanged.
                if (Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("Designation")), sql_designation, "ID") > 0) {
                    spin_designation.setSelection(Validate.returnpos(this, Validate.returnIntegerValue(arrayList.get(j).get("Designation")), sql_designation, "ID"));
                } else {
                    int POSCount = spin_designation.getAdapter().getCount();
                    if (POSCount > 0) {
                        if (POSCount == 5) {
                            spin_designation.setSelection(5 - 1);
                        }
                    }
                }

                // Writes the loaded MemberGUID to preferences, and only when a row was found;
                // SaveWGRGMemberProfile and ReturnDesignation key on this value.
                editor = sharedPreferences.edit();
                editor.putString("MemberGUID", MemberGUID);
                editor.commit();

            }

        }

    }

    /**
     * Disables the field when the value is non-empty and enables it when the value is empty.
     */
    public void FieldEnable(EditText editText, String sValue) {
        if (sValue.length() > 0) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }

    }


    public int sCheckValidation() {
        try {
            int nDesignation = Validate.returnID(this, spin_designation, sql_designation, "ID");
            // The age is a whole-year difference only; a DOB year of Y with a current year of Y+17
            // gives 17, which fails the 18 check with code 46 whatever the month.
            int nCurrentYear = Validate.ReturnYear(Validate.getCurrentdate());
            int nDOBYear = Validate.ReturnYear(Validate.returnStringValueOfTextView(tvdate_dob));

            String sDOB = Validate.returnStringValueOfTextView(tvdate_dob);
            int sDOBLength = sDOB.length();
            int nAge = 0;
            if (sDOBLength > 0) {
                nAge = nCurrentYear - nDOBYear;
            }


            int iCheckVal = 0;
            // The mobile number is checked only when one was entered; an empty number never yields
            // code 38.
            if (et_mobile_number.getText().toString().length() > 0 && et_mobile_number.getText().toString() != null)
                iCheckVal = Validate.checkmobileno(et_mobile_number.getText().toString());

            // Checks run in this fixed order and the first failure is returned. Code 37 applies
            // only when the existing-record spinner is visible, still on its header and no member
            // name is loaded.
            if (et_name_of_member.getText().toString().length() == 0 && (spin_addexistinggoatrearer.getSelectedItemPosition() == 0) && (tbl_spin_addexistinggoatrearer.getVisibility() == View.VISIBLE)) {
                return 37;
            } else if (et_code_no.getText().toString().length() == 0) {
                return 2;
            } else if (et_name_of_member.getText().toString().length() == 0) {
                return 4;
            } else if (et_husband_name.getText().toString().length() == 0) {
                return 5;
            } else if (spin_dob_available.getSelectedItemPosition() == 0) {
                return 6;
            } else if (tbl_tvdate_dob.getVisibility() == View.VISIBLE && tvdate_dob.getText().toString().length() == 0) {
                return 7;
            } else if (nAge < 18 && tbl_tvdate_dob.getVisibility() == View.VISIBLE) {
                return 46;
            } else if (tbl_et_age.getVisibility() == View.VISIBLE && et_age.getText().toString().length() == 0) {
                return 8;
            } else if (tbl_et_age.getVisibility() == View.VISIBLE && et_age.getText().toString().length() > 0 && (Validate.returnIntegerValueOfEditText(et_age) < 18)) {
                return 40;
            } else if (tbl_tvset_date_age_as_on.getVisibility() == View.VISIBLE && tvset_date_age_as_on.getText().toString().length() == 0) {
                return 9;
            } else if (spin_education.getSelectedItemPosition() == 0) {
                return 10;
            } else if (et_mobile_number.getText().toString().length() > 0 && iCheckVal == 0) {
                return 38;
            } else if (spin_caste_community.getSelectedItemPosition() == 0) {
                return 12;
            } else if (spin_possess_aadhar_card.getSelectedItemPosition() == 0) {
                return 13;
            } else if (spin_designation.getSelectedItemPosition() == 0) {
                return 45;
            } else if (spin_designation.getSelectedItemPosition() > 0 && nDesignation == 1 && (ReturnDesignation(nDesignation) > 0)) {
                return 47;
            } else if (spin_designation.getSelectedItemPosition() > 0 && nDesignation == 2 && (ReturnDesignation(nDesignation) > 0)) {
                return 48;
            } else if (spin_designation.getSelectedItemPosition() > 0 && nDesignation == 3 && (ReturnDesignation(nDesignation) > 0)) {
                return 49;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;

    }

    public int ReturnDesignation(int nDesignation) {
        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        // Counts other members with this designation in the stored WGRGGUID and PSCode; the
        // current member is excluded through the bound MemberGUID from preferences, so re-saving a
        // member never conflicts with itself.
        String sqlDS1 = "Select Count(*) from mst_goatrearer where WGRGGUID='" + WGRGGUID + "' and PSCode='" + sPSCode + "' and Designation=" + nDesignation
                + " and MemberGUID<>?";


        int iMember;
        iMember = dataProvider.getMaxRecord(sqlDS1, new String[]{sharedPreferences.getString("MemberGUID", "")});

        return iMember;
    }


    public void showAlert(int iErrorStatus) {
        // Maps each code from sCheckValidation to its message, anchored to the field that needs
        // fixing; an unknown code shows nothing.
        if (iErrorStatus == 2) {
            Validate.CustomAlertEdit(this, et_code_no, getString(R.string.please_enter_code));
        } else if (iErrorStatus == 4) {
            Validate.CustomAlertEdit(this, et_name_of_member, getResources().getString(R.string.enter_nameofmember));
        } else if (iErrorStatus == 5) {
            Validate.CustomAlertEdit(this, et_husband_name, getResources().getString(R.string.enter_husbandname));
        } else if (iErrorStatus == 6) {
            Validate.CustomAlertSpinner(this, spin_dob_available, getResources().getString(R.string.select_dob));
        } else if (iErrorStatus == 7) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_dob));
        } else if (iErrorStatus == 8) {
            Validate.CustomAlertEdit(this, et_age, getResources().getString(R.string.enter_age));
        } else if (iErrorStatus == 9) {
            Validate.CustomAlertSave(this, getResources().getString(R.string.enter_age_as_on));
        } else if (iErrorStatus == 10) {
            Validate.CustomAlertSpinner(this, spin_education, getResources().getString(R.string.select_education));
        } else if (iErrorStatus == 11) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.enter_mobileno));
        } else if (iErrorStatus == 12) {
            Validate.CustomAlertSpinner(this, spin_caste_community, getResources().getString(R.string.select_caste_community));
        } else if (iErrorStatus == 13) {
            Validate.CustomAlertSpinner(this, spin_possess_aadhar_card, getResources().getString(R.string.select_possess_aadharcard));
        } else if (iErrorStatus == 14) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.enter_validaadharcardno));
        } else if (iErrorStatus == 37) {
            Validate.CustomAlertSpinner(this, spin_addexistinggoatrearer, getResources().getString(R.string.select_existing_gr));
        } else if (iErrorStatus == 38) {
            Validate.CustomAlertEdit(this, et_mobile_number, getResources().getString(R.string.validmobile));
        } else if (iErrorStatus == 39) {
            Validate.CustomAlertEdit(this, et_aadhar_card_number, getResources().getString(R.string.validaadhar));
        } else if (iErrorStatus == 40) {
            Validate.CustomAlertEdit(this, et_age, getResources().getString(R.string.validage));
        } else if (iErrorStatus == 45) {
            Validate.CustomAlertSpinner(this, spin_designation, getResources().getString(R.string.select_designation));
        } else if (iErrorStatus == 47) {
            Validate.CustomAlertSpinner(this, spin_designation, getResources().getString(R.string.already_president));
        } else if (iErrorStatus == 48) {
            Validate.CustomAlertSpinner(this, spin_designation, getResources().getString(R.string.already_secretary));
        } else if (iErrorStatus == 49) {
            Validate.CustomAlertSpinner(this, spin_designation, getResources().getString(R.string.already_treasurer));
        } else if (iErrorStatus == 46) {
            Validate.CustomAlertText(this, tvdate_dob, getResources().getString(R.string.agelimit));
        }
    }

    public List<String> getItemsFromDb(String searchTerm, int iFlag) {

        // Clears the shared listItems in place before refilling it, so any adapter built on that
        // list sees the new rows.
        listItems.clear();

        String sWGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String sTerm = searchTerm.replace("'", "''");
        String sql = "";
        // Flag 1 matches a Name prefix, 2 a GRCode prefix and 3 returns every row; all three are
        // limited to the current PSCode. Another flag leaves the query empty.
        if (iFlag == 1) {
            sql = "select * from mst_goatrearer where Name like '" + sTerm + "%' and PSCode='"+sPSCode+"'";

        } else if (iFlag == 2) {
            sql = "select * from mst_goatrearer where GRCode like '" + sTerm + "%' and PSCode='"+sPSCode+"'";
        } else if (iFlag == 3) {
            sql = "select * from mst_goatrearer where PSCode='"+sPSCode+"'";

        }
        dataGR = dataProvider.getDynamicVal(sql);


        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                // Labels use the same Name, HName, Name_Lang, HName_Lang, (GRCode) form that the
                // search button splits on commas.
                listItems.add(dataGR.get(i).get("Name") +
                        ", " + dataGR.get(i).get("HName") +
                        ", " + dataGR.get(i).get("Name_Lang") +
                        ", " + dataGR.get(i).get("HName_Lang") +
                        ", (" + dataGR.get(i).get("GRCode") + ")");

            }
        }
        return listItems;
    }

    //QR code
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String MemberGUID = "";
        String HouseholdCode = "";
        // parseActivityResult gives a non-null result only for the scanner's own request; a null
        // getContents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {
                try {

                    // Expects JSON with a "data" array whose first object has MemberGUID and
                    // HouseholdCode; further elements are ignored.
                    JSONObject obj = new JSONObject(result.getContents());

                    JSONArray jsonArray = obj.getJSONArray("data");
                    JSONObject objJson = jsonArray.getJSONObject(0);
                    MemberGUID = objJson.getString("MemberGUID");
                    HouseholdCode = objJson.getString("HouseholdCode");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error HouseholdCode is cleared, and MemberGUID keeps whatever was
                    // read before the failure, so the flag 3 lookup below usually finds no row and
                    // the form is unchanged.
                    HouseholdCode = "";
                }
                // Kept so that the save button links this scanned member to the current WGRGGUID.
                sMemberGUID = MemberGUID;
                showData("", MemberGUID, HouseholdCode, 3);

            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the tab activity is started explicitly so that back
        // always leads there.
        super.onBackPressed();
        Intent iWGRGDMemberActivity = new Intent(WGRGGRProfileActivity.this, WGRGTabActivity.class);
        finish();
        startActivity(iWGRGDMemberActivity);

    }

}
