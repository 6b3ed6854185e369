/*
 * Lists the goat-rearer members of the WGRG whose GUID is stored in shared preferences, and lets
 * the user filter them by name, household code or a scanned QR code, or leave for the add-member
 * or list screens. onCreateView binds the views, applies the saved language, fills the header,
 * wires the listeners, then loads the unfiltered member list. The search click and the scan result
 * both end in fillRecyclerdata, which builds a query, updates the count label through SetRVCount
 * and rebuilds the adapter. The search click stores the parsed name and husband name in fields,
 * and fillRecyclerdata reads the husband name from its field rather than from a parameter.
 */
package com.zenmevia.akf.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenmevia.akf.Activity.CustomAutoCompleteView;
import com.zenmevia.akf.Activity.FillrecyclerView;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGGRProfileActivity;
import com.zenmevia.akf.Activity.WGRGListActivity;
import com.zenmevia.akf.Adapter.WGRGMemberAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WGRGMemberFragment extends Fragment {

    Button btnaddwgrgmember,btnclose;
    RecyclerView rv_wgrg_member_list;
    TextView tv_wgrg_member_list,tvset_village,tv_wgrgname,tvset_wgrgname,tv_village,tv_goat_rearer;
    WGRGMemberAdapter wgrgMemberAdapter;
    CustomAutoCompleteView et_goat_rearer;
    EditText et_household_code;
    DataProvider dataProvider;
    /**
     * Assigned in onAttach only when the host activity implements FillrecyclerView, so it stays
     * null otherwise.
     */
    private FillrecyclerView fillrecyclerView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    private RecyclerView.LayoutManager layoutManager;
    private Locale myLocale;
    /**
     * A language ID of 1 selects the English columns and the "en" locale, and 2 selects the *_Lang
     * columns and "hi". iLValue makes changeLang apply a locale at most once per fragment
     * instance.
     */
    int iLanguageID = 0,iLValue=0;
    ImageView btn_qr,btn_search;
    ArrayList<HashMap<String, String>> dataGR = new ArrayList<HashMap<String, String>>();
    /**
     * The adapter is built over this list, and getItemsFromDb clears and refills this same list
     * object.
     */
    List<String> listItems = new ArrayList<>();
    ArrayAdapter<String> myAdapter;
    String[] WGRGMemberName={"Goat Rearer Name"};
    /**
     * sMembreName and sHusbandName carry the parsed search input from the search click into
     * fillRecyclerdata.
     */
    String sWGRGGUID="",sMembreName="",sHHCode="",sHusbandName = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity is accepted, and the field is simply left unset.
        if (activity instanceof FillrecyclerView) {
            fillrecyclerView= (FillrecyclerView) activity;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_wgrgmember, container, false);
        dataProvider = new DataProvider(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        btnaddwgrgmember = v.findViewById(R.id.btnaddwgrgmember);
        btnclose = v.findViewById(R.id.btnclose);
        btn_search = v.findViewById(R.id.btn_search);
        rv_wgrg_member_list = v.findViewById(R.id.rv_wgrg_member_list);
        btn_qr=v.findViewById(R.id.btn_qr);
        et_household_code = v.findViewById(R.id.et_household_code);

        final Activity activity = getActivity();
        validate = new Validate(getContext());

        tv_wgrg_member_list = v.findViewById(R.id.tv_wgrg_member_list);
        tvset_wgrgname = v.findViewById(R.id.tvset_wgrgname);
        tvset_village = v.findViewById(R.id.tvset_village);
        tv_wgrgname = v.findViewById(R.id.tv_wgrgname);
        tv_village = v.findViewById(R.id.tv_village);
        tv_goat_rearer = v.findViewById(R.id.tv_goat_rearer);
        et_goat_rearer = v.findViewById(R.id.et_goat_rearer);

        // The default of 0 matches neither branch in FillLanguage, so the labels keep the text
        // they were inflated with.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        sWGRGGUID = sharedPreferences.getString("WGRGGUID","");

        FillLanguage(iLanguageID);
        SetHeader();

        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner accepts only QR formats, uses camera id 0, and runs without a beep
                // or a saved barcode image.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setPrompt("Scan");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                integrator.initiateScan();

            }
        });

        btnaddwgrgmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sWGRGGUID = sharedPreferences.getString("WGRGGUID","");
                String Sql = "select count(*) from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"'";
                String Sql1 = "select InitialNumMembers from mst_wgrg where WGRGGUID='"+sWGRGGUID+"'";
                // Adding is blocked once the members stored for this WGRG reach InitialNumMembers.
                // For example, 10 stored members with InitialNumMembers 10 gives 10 >= 10, so the
                // alert is shown.
                if(sWGRGGUID.length()>0 && dataProvider.getMaxRecord(Sql)>=dataProvider.getMaxRecord(Sql1)){
                    Validate.CustomAlertSave(getActivity(),getString(R.string.cantentermorememberthanwgrg));
                }else{
                    // An empty GUID skips the count comparison and is reported here.
                    if(sWGRGGUID.length()>0){
                        // commit writes synchronously, so the blank MemberGUID and GRCode and
                        // ExistingGR = 1 are stored before the profile screen starts.
                        editor = sharedPreferences.edit();
                        editor.putString("MemberGUID", "");
                        editor.putString("GRCode", "");
                        editor.putInt("ExistingGR", 1);
                        editor.commit();

                        Intent i = new Intent(getActivity(), WGRGGRProfileActivity.class);
                        getActivity().finish();
                        startActivity(i);
                    }else{
                        Validate.CustomAlertSave(getActivity(),getResources().getString(R.string.enterwgrgfirst));
                    }
                }

            }
        });


        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sWGRGGUID = sharedPreferences.getString("WGRGGUID","");
                String Sql = "select count(*) from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"'";
                String Sql1 = "select InitialNumMembers from mst_wgrg where WGRGGUID='"+sWGRGGUID+"'";
                // Closing with fewer members than InitialNumMembers shows a warning that carries
                // the list intent. For example, 7 of 10 leads to the alert, while 10 of 10 opens
                // the list directly.
                if(dataProvider.getMaxRecord(Sql)<dataProvider.getMaxRecord(Sql1)){
                    Intent i = new Intent(getActivity(), WGRGListActivity.class);
                    Validate.CustomAlertSaveIntent(getActivity(), getString(R.string.morememberstobeadded), i);
                }else{
                    Intent i = new Intent(getActivity(), WGRGListActivity.class);
                    getActivity().finish();
                    startActivity(i);
                }


            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Suggestions have the form "Name,HName, (1234)", and split with -1 keeps empty
                // parts. For example, "Sita,Ram, (0456)" gives "Sita" as the name and "Ram" as the
                // husband. In language 2 the localized parts are looked up in mst_goatrearer and
                // mapped back to the English Name and HName values.
                if (et_goat_rearer.getText().toString().length()>0) {
                    String memberName = et_goat_rearer.getText().toString();
                    if(memberName.contains(",")) {
                        String[] result2 = memberName.split(",", -1);
                        if (iLanguageID == 1) {
                            sMembreName = result2[0];
                            sHusbandName = result2[1];
                        }else {
                            if (iLanguageID == 2) {
                                sMembreName = dataProvider.getRecord("select Name from mst_goatrearer where Name_Lang='" + escapeSql(result2[0]) + "'");
                                sHusbandName = dataProvider.getRecord("select HName from mst_goatrearer where HName_Lang='" + escapeSql(result2[1]) + "'");
                            }
                        }

                    }else{
                        // Without a comma, no husband name is matched.
                        sMembreName = memberName;
                        sHusbandName = "";
                    }
                }else{
                    sMembreName = "";
                }

                // The typed code is compared later against only the last four characters of
                // HouseholdCode.
                if (et_household_code.getText().toString().length()>0) {
                    sHHCode = et_household_code.getText().toString();
                } else {
                    sHHCode = "";
                }

                // Mode 1 combines the given filters with AND.
                fillRecyclerdata(sMembreName,sHHCode,1);



            }
        });

        try {

            // After each edit the suggestions are queried again and a new adapter is set. A
            // threshold of 1 shows the drop-down from the first typed character.
            et_goat_rearer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    listItems = getItemsFromDb(editable.toString());
                    myAdapter.notifyDataSetChanged();
                    myAdapter = new ArrayAdapter<String>(getActivity(), R.layout.my_spinner, listItems);
                    et_goat_rearer.setThreshold(1);
                    et_goat_rearer.setAdapter(myAdapter);
                    et_goat_rearer.setDropDownWidth(600);
                }
            });

            // The initial adapter wraps listItems, which is still empty at this point.
            myAdapter = new ArrayAdapter<>(getActivity(), R.layout.my_spinner, listItems);
            et_goat_rearer.setThreshold(1);
            et_goat_rearer.setAdapter(myAdapter);
            et_goat_rearer.setDropDownWidth(600);


        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String sql = "Select Count(*) from mst_wgrg where WGRGGUID='"+ sWGRGGUID +"'";
        SetRVCount(sql);

        // Name and code are both empty here, so fillRecyclerdata takes its last branch and lists
        // every member of the WGRG.
        fillRecyclerdata(sMembreName,sHHCode,1);

        return v;
    }

    // Doubles single quotes so user text can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Null is passed through unchanged. For example, O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Matches rows whose English Name starts with the term, whatever the language. Each row is
     * shown as name, husband name and the last four characters of HouseholdCode in parentheses, so
     * Sita, Ram and HH001234 give "Sita,Ram, (1234)". Language IDs other than 1 or 2 add nothing,
     * so the returned list is empty.
     */
    public List<String> getItemsFromDb(String searchTerm) {
        listItems.clear();

        String sql = "select * from mst_goatrearer " +
                "where Name like '"+ escapeSql(searchTerm) + "%'";
        dataGR = dataProvider.getDynamicVal(sql);
        if (dataGR != null) {
            for (int i = 0; i < dataGR.size(); i++) {
                if (iLanguageID == 1) {
                    listItems.add(dataGR.get(i).get("Name") + "," + dataGR.get(i).get("HName")+", ("+ dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4)+ ")");
                } else if (iLanguageID == 2) {
                    listItems.add(dataGR.get(i).get("Name_Lang") + "," + dataGR.get(i).get("HName_Lang")+", ("+ dataGR.get(i).get("HouseholdCode").substring(dataGR.get(i).get("HouseholdCode").length() - 4)+ ")");
                }
            }
        }
        return listItems;
    }

    /**
     * Does nothing when no WGRGGUID is stored. Mode 2 uses sql5, and any other mode picks one of
     * four AND-combined queries depending on which inputs are non-empty. Every query is then
     * limited to the current WGRG.
     */
    public void fillRecyclerdata(String memberName,String HHCode, int iBtnAction) {
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID","");
        // LIKE without wildcards compares the whole value, so a name must match completely. The
        // husband condition is added only when sHusbandName is non-empty.
        String sql1 = "select * from mst_goatrearer where Name like '" + escapeSql(memberName) + "'" +
                (sHusbandName != null && sHusbandName.length() > 0 ? " and HName like '" + escapeSql(sHusbandName) + "'" : "");

        // substr with -4 takes the last four characters, so typing 1234 matches HH001234.
        String sql2 = "select * from mst_goatrearer where substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(HHCode) + "'";

        String sql4 = " and substr(mst_goatrearer.HouseholdCode, -4) = '" + escapeSql(HHCode) + "'";

        // AND binds before OR, so the OR branches are grouped. When sql6 is appended, the WGRGGUID
        // filter applies to both the HouseholdCode match and the name match.
        String sql5 = "select * from mst_goatrearer where (HouseholdCode='" + escapeSql(HHCode) + "' or " +
                "Name like '" + escapeSql(memberName) + "' and " +
                "HName like '" + escapeSql(sHusbandName) + "')";

        // The GUID is inserted without escapeSql, unlike the user-typed values.
        String sql6 = " and WGRGGUID='" + sWGRGGUID + "'";

        if(sWGRGGUID.length()>0) {
            String sql="";
            if(iBtnAction==2) {
                sql = sql5+sql6;
            }else{

                // Name and code together, name only, code only, or neither. When neither is given,
                // the query lists all members of the WGRG.
                if (memberName.length() > 0 && HHCode.length() > 0) {
                    sql = sql1 + sql4 + sql6;
                }
                else if (memberName.length() > 0 && HHCode.length() == 0) {
                    sql = sql1 + sql6;
                }
                else if (memberName.length() == 0 && HHCode.length() > 0) {
                    sql = sql2+sql6;
                }
                else {
                    sql = "select * from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"' ";
                }

            }

            // SetRVCount turns this same query into a count with the same filters, so the label
            // shows the filtered total.
            SetRVCount(sql);
            ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sql);

            // When data is null, the list already on screen is kept. The fragment passes itself to
            // the new adapter.
            if(data!=null){
                wgrgMemberAdapter = new WGRGMemberAdapter(getActivity(),data,this);
                rv_wgrg_member_list.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(getActivity());
                rv_wgrg_member_list.setLayoutManager(layoutManager);
                rv_wgrg_member_list.setAdapter(wgrgMemberAdapter);
                wgrgMemberAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Reloads the whole unfiltered member list of the WGRG after the item at position is removed,
     * so any active search filter is dropped. The removal is first signalled on the old adapter,
     * which is then replaced.
     */
    public void RefreshRV(int position) {
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID","");
        String sql = "select * from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"' ";
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sql);
        if (data != null) {
            wgrgMemberAdapter.notifyItemRemoved(position);
            wgrgMemberAdapter.notifyItemRangeChanged(position, data.size());
            wgrgMemberAdapter = new WGRGMemberAdapter(getActivity(), data, this);
            rv_wgrg_member_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            rv_wgrg_member_list.setLayoutManager(layoutManager);
            rv_wgrg_member_list.setAdapter(wgrgMemberAdapter);
            wgrgMemberAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only the lowercase text "select *" is rewritten. A query that already counts, such as
     * "Select Count(*)", is run as it is.
     */
    public void SetRVCount(String sql) {
        if(sql.contains("select *")) {
            sql = sql.replace("select *", "select count(*)");
        }
        int iCount = dataProvider.getMaxRecord(sql);
        tv_wgrg_member_list.setText(getResources().getString(R.string.wgrg_member_list) + "( " + iCount + " )");

    }

    /**
     * Fills the member count, village name and WGRG name, choosing the localized columns when the
     * language is 2.
     */
    private void SetHeader() {
        String sql="", sql1 = "",sDO = "",sPS = "";
        sDO = sharedPreferences.getString("DOName","").trim();
        sPS = sharedPreferences.getString("PSName","").trim();
        String VillageCode = sharedPreferences.getString("VillageCodeTemp","");
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID","").trim();

        String sql2 = "Select Count(*) from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"'";
        int iCount = dataProvider.getMaxRecord(sql2);

        tv_wgrg_member_list.setText(getResources().getString(R.string.wgrg_member_list) + " ("+ iCount +")");

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sql = "Select VillageName from mst_village where VillageCode='"+ VillageCode +"'";
            // mst_wgrg.VillageCode may hold a comma-separated list, so four patterns are tried.
            // For example, code 12 matches "12", "5,12", "12,7" and "5,12,7".
            sql1 = "Select WGRGName from mst_wgrg where (VillageCode = '"+VillageCode+"' OR VillageCode LIKE '%,"+VillageCode+"' OR VillageCode LIKE '"+VillageCode+",%' OR VillageCode LIKE '%,"+VillageCode+",%') and WGRGGUID='"+sWGRGGUID+"'";
        }
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sql = "Select VillageNameLang from mst_village where VillageCode='"+ VillageCode +"'";
            sql1 = "Select WGRGNameLang from mst_wgrg where (VillageCode = '"+VillageCode+"' OR VillageCode LIKE '%,"+VillageCode+"' OR VillageCode LIKE '"+VillageCode+",%' OR VillageCode LIKE '%,"+VillageCode+",%') and WGRGGUID='"+sWGRGGUID+"'";
        }

        String sVillage = Validate.ReturnName(getActivity(),sql).trim();
        String sWGRG = Validate.ReturnName(getActivity(),sql1).trim();

        tvset_wgrgname.setText(sWGRG);
        tvset_village.setText(sVillage);

    }

    /**
     * Stores the language ID and switches the locale through Validate. Values other than 1 and 2
     * change nothing.
     */
    public void FillLanguage(int iLanguage) {
        //Set language
        if (iLanguage == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguage);
            editor.commit();

            validate.changeLang(getContext(), "en");
            updateText();
        } else if (iLanguage == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguage);
            editor.commit();

            validate.changeLang(getContext(), "hi");
            updateText();
        }
    }

    /**
     * An empty lang is ignored on the first call. Once a locale has been applied, later calls skip
     * the locale change and only refresh the labels.
     */
    public void changeLang(String lang) {

        if (iLValue == 0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            // The configuration is updated on the activity's base context, and only the texts that
            // updateText sets are refreshed.
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }

        updateText();
    }

    /**
     * Reads the labels again from resources, so they follow the current locale, and recounts the
     * WGRG's members.
     */
    public void updateText() {
        String sWGRGGUID = sharedPreferences.getString("WGRGGUID","").trim();
        String sql2 = "Select Count(*) from mst_goatrearer where WGRGGUID='"+sWGRGGUID+"'";
        int iCount = dataProvider.getMaxRecord(sql2);

        tv_wgrg_member_list.setText(getResources().getString(R.string.wgrg_member_list) + " ("+ iCount +")");
        tv_wgrgname.setText(getResources().getString(R.string.wgrgname));
        tv_village.setText(getResources().getString(R.string.village));
    }

    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        // The language is kept in a separate "CommonPrefs" file, apart from the
        // "AKFSharedPreference" file the rest of this class uses.
        SharedPreferences prefs = getActivity().getSharedPreferences(langPref, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String sHouseholdCode = "", sMemberName = "";


        // parseActivityResult returns null for results that are not scanner results, so those go
        // only to super. Null contents means the scan was cancelled.
        IntentResult rs = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (rs != null) {
            if (rs.getContents() == null) {
                Toast.makeText(getActivity(), R.string.youcancelscan, Toast.LENGTH_LONG).show();
            } else {

                try {
                    // Expects {"data":[{"Name":..., "HouseholdCode":...}]}. If HouseholdCode is
                    // missing, the Name already read is kept, the code stays empty, and the search
                    // still runs.
                    JSONObject jsonObject = new JSONObject(rs.getContents());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    sMemberName = jsonObject1.getString("Name");
                    sHouseholdCode = jsonObject1.getString("HouseholdCode");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Mode 2 matches the exact household code, or the name together with the
                // sHusbandName field left by the last search.
                fillRecyclerdata(sMemberName, sHouseholdCode,2);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
