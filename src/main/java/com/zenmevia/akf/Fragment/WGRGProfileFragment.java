/*
 * Builds the form for creating or editing one WGRG record in the local database: village, gram
 * panchayat, tola (hamlet), formation date, member count, monthly meeting day and three yes/no
 * radio answers. onCreateView binds the views and fills the spinners and radio groups from SQL
 * queries built from the "AKFSharedPreference" preferences. It then either loads an existing
 * record through showData or leaves the form blank. Saving runs sCheckValidation, then
 * SaveWGRGProfile, which first calls SaveHamlet when a new tola was typed. WGRGGUID and HamletGUID
 * in preferences decide between insert and update, and HamletCode carries a newly created tola's
 * code into the WGRG row.
 */
package com.zenmevia.akf.Fragment;

import android.content.ContentValues;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.api.GoogleAPI;
import com.zenmevia.akf.Activity.DatePickerClass;
import com.zenmevia.akf.Activity.Validate;
import com.zenmevia.akf.Activity.WGRGListActivity;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * All setup happens in onCreateView, and the other methods use the views and fields assigned
 * there, so none of them may run before it has returned.
 */
public class WGRGProfileFragment extends Fragment {
    Spinner spin_village, spin_gram_panchayat, spin_community_meeting, spin_brain_storming_concept_seeding, spin_wgrg_formation, spin_bylaws_formation, spin_relization_on_gender_aspect,
            spin_kg_lg, spin_cashflow, spin_governance, spin_entitlement, spin_santary_health, spin_process_of_socialization, spin_leadership, spin_harverd_framework_activity,
            spin_tola;
    TextView tvset_do, tvset_pashusakhi, tv_wgrg_profile, tv_tola_other, tv_gram_panchayat, tv_village, tv_tola, tv_do, tv_pashusakhi, tv_name_wgrg, tv_date_wgrg_formation,
            tv_number_of_members, tv_date_of_monthly_meeting, tv_community_meeting, tv_brain_storming_concept_seeding, tv_wgrg_formation, tv_bylaws_formation, tv_kg_lg,
            tv_cashflow, tv_governance, tv_relization_on_gender_aspect, tv_entitlement, tv_santary_health, tv_process_of_socialization, tv_leadership,
            tvdate_date_wgrg_formation, tv_harverd_framework_activity, tv_BylawsFormation, tv_BrainStormingandConceptseeding, tv_CommunityMeetingmemberspresent;
    EditText et_tola_other, et_name_wgrg, et_number_of_members, et_date_of_monthly_meeting;
    RadioGroup rg_CommunityMeetingmemberspresent, rg_BrainStormingandConceptseeding,rg_BylawsFormation;
    Button btnsave, btnclose;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ArrayList<HashMap<String, String>> params = new ArrayList<>();
    /**
     * Rows of mst_hamlet for the current village, in the order they appear in spin_tola after its
     * two leading entries, so spinner position p maps to Hamlet.get(p - 2).
     */
    ArrayList<HashMap<String, String>> Hamlet = new ArrayList<>();
    /**
     * iLValue becomes 1 once changeLang has applied a locale, so later calls only refresh the
     * labels.
     */
    int iLanguageID = 0, iLValue = 0;
    private Locale myLocale;
    DataProvider dataProvider;
    Validate validate;
    /**
     * sQueryV and sQueryT are kept as fields because showData must find stored codes in the same
     * row order that filled the village and tola spinners. HamletCode holds the code of the tola
     * that will be written to the WGRG row.
     */
    String sQueryV = "", sQueryT = "", HamletCode = "";
    ArrayAdapter<String> adapter;
    TableRow tbl_tola_other, tbl_et_tola_other;
    /**
     * Query for the yes/no options, shared by the thirteen yes/no spinners and the three radio
     * groups.
     */
    String sqlyesno = "";
    /**
     * Answers taken from the three radio groups; 0 means not yet answered, which sCheckValidation
     * rejects with codes 13, 14 and 15.
     */
    int CommunityMeeting = 0;
    int BrainStorming = 0;
    int BylawsFormation = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wgrgprofile, container, false);
        // Every query below, and the insert-or-update choice at save time, reads its codes from
        // this preference file, so it has to be loaded first.
        sharedPreferences = getActivity().getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(getActivity());
        validate = new Validate(getActivity());
        btnsave = view.findViewById(R.id.btnsave);
        btnclose = view.findViewById(R.id.btnclose);
        tv_wgrg_profile = view.findViewById(R.id.tv_wgrg_profile);
        tv_gram_panchayat = view.findViewById(R.id.tv_gram_panchayat);
        tv_village = view.findViewById(R.id.tv_village);
        tv_tola = view.findViewById(R.id.tv_tola);
        tv_tola_other = view.findViewById(R.id.tv_tola_other);
        tv_do = view.findViewById(R.id.tv_do);
        tv_pashusakhi = view.findViewById(R.id.tv_pashusakhi);
        tv_name_wgrg = view.findViewById(R.id.tv_name_wgrg);
        tv_date_wgrg_formation = view.findViewById(R.id.tv_date_wgrg_formation);
        tv_number_of_members = view.findViewById(R.id.tv_number_of_members);
        tv_date_of_monthly_meeting = view.findViewById(R.id.tv_date_of_monthly_meeting);
        tv_community_meeting = view.findViewById(R.id.tv_community_meeting);
        tv_brain_storming_concept_seeding = view.findViewById(R.id.tv_brain_storming_concept_seeding);
        tv_wgrg_formation = view.findViewById(R.id.tv_wgrg_formation);
        tv_bylaws_formation = view.findViewById(R.id.tv_bylaws_formation);
        tv_kg_lg = view.findViewById(R.id.tv_kg_lg);
        tv_cashflow = view.findViewById(R.id.tv_cashflow);
        tv_governance = view.findViewById(R.id.tv_governance);
        tv_relization_on_gender_aspect = view.findViewById(R.id.tv_relization_on_gender_aspect);
        tv_entitlement = view.findViewById(R.id.tv_entitlement);
        tv_santary_health = view.findViewById(R.id.tv_santary_health);
        tv_process_of_socialization = view.findViewById(R.id.tv_process_of_socialization);
        tv_leadership = view.findViewById(R.id.tv_leadership);
        tv_harverd_framework_activity = view.findViewById(R.id.tv_harverd_framework_activity);
        tvdate_date_wgrg_formation = view.findViewById(R.id.tvdate_date_wgrg_formation);
        tvset_do = view.findViewById(R.id.tvset_do);
        tvset_pashusakhi = view.findViewById(R.id.tvset_pashusakhi);
        tv_CommunityMeetingmemberspresent = view.findViewById(R.id.tv_CommunityMeetingmemberspresent);
        tv_BrainStormingandConceptseeding = view.findViewById(R.id.tv_BrainStormingandConceptseeding);
        tv_BylawsFormation = view.findViewById(R.id.tv_BylawsFormation);
        rg_CommunityMeetingmemberspresent = view.findViewById(R.id.rg_CommunityMeetingmemberspresent);
        rg_BrainStormingandConceptseeding = view.findViewById(R.id.rg_BrainStormingandConceptseeding);
        rg_BylawsFormation = view.findViewById(R.id.rg_BylawsFormation);
        spin_village = view.findViewById(R.id.spin_village);
        spin_gram_panchayat = view.findViewById(R.id.spin_gram_panchayat);
        spin_community_meeting = view.findViewById(R.id.spin_community_meeting);
        spin_brain_storming_concept_seeding = view.findViewById(R.id.spin_brain_storming_concept_seeding);
        spin_wgrg_formation = view.findViewById(R.id.spin_wgrg_formation);
        spin_bylaws_formation = view.findViewById(R.id.spin_bylaws_formation);
        spin_relization_on_gender_aspect = view.findViewById(R.id.spin_relization_on_gender_aspect);
        spin_kg_lg = view.findViewById(R.id.spin_kg_lg);
        spin_cashflow = view.findViewById(R.id.spin_cashflow);
        spin_governance = view.findViewById(R.id.spin_governance);
        spin_entitlement = view.findViewById(R.id.spin_entitlement);
        spin_santary_health = view.findViewById(R.id.spin_santary_health);
        spin_process_of_socialization = view.findViewById(R.id.spin_process_of_socialization);
        spin_leadership = view.findViewById(R.id.spin_leadership);
        spin_harverd_framework_activity = view.findViewById(R.id.spin_harverd_framework_activity);
        spin_tola = view.findViewById(R.id.spin_tola);
        et_tola_other = view.findViewById(R.id.et_tola_other);
        et_name_wgrg = view.findViewById(R.id.et_name_wgrg);
        et_number_of_members = view.findViewById(R.id.et_number_of_members);
        et_date_of_monthly_meeting = view.findViewById(R.id.et_date_of_monthly_meeting);
        tbl_tola_other = view.findViewById(R.id.tbl_tola_other);
        tbl_et_tola_other = view.findViewById(R.id.tbl_et_tola_other);
        // The rows for a typed tola start hidden. The tola spinner shows them only when its
        // "other" entry is picked, and SaveWGRGProfile uses this visibility to decide whether to
        // create a hamlet.
        tbl_tola_other.setVisibility(View.GONE);
        tbl_et_tola_other.setVisibility(View.GONE);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        // Loads the options for the current language into each yes/no spinner, with the "Value"
        // column supplying the text.
        sqlyesno = "select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        validate.fillspinner(getActivity(), spin_community_meeting, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_brain_storming_concept_seeding, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_wgrg_formation, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_bylaws_formation, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_relization_on_gender_aspect, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_kg_lg, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_cashflow, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_governance, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_entitlement, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_santary_health, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_process_of_socialization, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_leadership, sqlyesno, "Value");
        validate.fillspinner(getActivity(), spin_harverd_framework_activity, sqlyesno, "Value");

        String BlockCode = sharedPreferences.getString("BlockCode", "");
        String villagecode= sharedPreferences.getString("VillageCode", "");
        String pscode= sharedPreferences.getString("PSCode", "");
        // Gram panchayats are listed for the whole block, while villages are limited to those
        // mapped to the current PSCode within the block, and hamlets to the village stored in
        // preferences.
        String sQueryG = "select * from mst_gp where BlockCode='" + BlockCode + "'";
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" +pscode+ "' and v.BlockCode='"+BlockCode+"'";
        sQueryT = "select * from mst_hamlet where VillageCode='" +villagecode+ "' and IsDeleted = 0";
        // Only language IDs 1 and 2 are handled: 1 reads the plain name columns and 2 the ...Lang
        // columns. With any other ID the village, gram panchayat and tola spinners get no items.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            Validate.fillspinner(getActivity(), spin_village, sQueryV, "VillageName");
            Validate.fillspinner(getActivity(), spin_gram_panchayat, sQueryG, "GPName");
            fillspinnerHamlet(sQueryT, "HamletName");
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            Validate.fillspinner(getActivity(), spin_village, sQueryV, "VillageNameLang");
            Validate.fillspinner(getActivity(), spin_gram_panchayat, sQueryG, "GPNameLang");
            fillspinnerHamlet(sQueryT, "HamletNameLang");
        }
        // Preselects the village whose VillageCode matches the one stored in preferences.
        Validate.Setspinner(getActivity(), spin_village, sQueryV, "VillageCode", villagecode);

        // This is the query FillRadio receives, both below and from showData.
        sqlyesno = "Select * from mst_common where Flag=1 and LanguageID=" + iLanguageID;
        // FillLanguage switches the locale and rewrites the labels; SetHeader then puts the DO and
        // Pashusakhi names of the same language into the header.
        FillLanguage(iLanguageID);
        SetHeader();
        GoogleAPI.setKey("");
        // Each of the three listeners keeps the latest checked id. Ids of 0 or less, as reported
        // when a group is cleared, are ignored, so the last answer stays.
        rg_CommunityMeetingmemberspresent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId>0) {
                    CommunityMeeting=checkedId;
                }
            }
        });
        rg_BrainStormingandConceptseeding.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId>0) {
                    BrainStorming=checkedId;
                }
            }
        });
        rg_BylawsFormation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId>0) {
                    BylawsFormation=checkedId;
                }
            }
        });
        // Checks the member count when the field loses focus. ReturnMinMaxValue bounds it to
        // 1..50, and a result of 1 or 2 marks the two out-of-range cases and shows a message; any
        // other result passes. sCheckValidation repeats the check on save.
        et_number_of_members.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    int iValue = Validate.ReturnMinMaxValue(getActivity(), et_number_of_members, 1, 50);
                    if (iValue == 1) {
                        Validate.CustomAlertSave(getActivity(), getResources().getString(R.string.entermembervaluegreaterthanone));
                    } else if (iValue == 2) {
                        Validate.CustomAlertSave(getActivity(), getResources().getString(R.string.entermembervaluelessthanntwentyfive));
                    }
                }
            }
        });
        // Same focus check for the monthly meeting day, bounded to 1..30; both out-of-range
        // results show the same message.
        et_date_of_monthly_meeting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    int iValue = Validate.ReturnMinMaxValue(getActivity(), et_date_of_monthly_meeting, 1, 30);
                    if (iValue == 1) {
                        Validate.CustomAlertSave(getActivity(), getResources().getString(R.string.dateofmonthlymeeting));
                    } else if (iValue == 2) {
                        Validate.CustomAlertSave(getActivity(), getResources().getString(R.string.dateofmonthlymeeting));
                    }
                }
            }
        });
        et_name_wgrg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The picker receives the text view itself, which is where sCheckValidation and
        // SaveWGRGProfile later read the formation date.
        tvdate_date_wgrg_formation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerClass dpClass = new DatePickerClass(tvdate_date_wgrg_formation);
                dpClass.show(getActivity().getFragmentManager(), "Date Picker");
            }
        });
        // Nothing is written unless sCheckValidation returns 1. Any other code is shown by
        // showAlert and the user stays on the form. After a save, the success dialog is given an
        // intent for WGRGListActivity.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iScan = sCheckValidation();
                if (iScan == 1) {
                    SaveWGRGProfile();
                    Intent i = new Intent(getActivity(), WGRGListActivity.class);
                    Validate.CustomAlertSaveIntent(getActivity(), getResources().getString(R.string.savesuccessfully),i);
                } else {
                    showAlert(iScan);
                }
            }
        });
        // Leaves for the list without validating or saving.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), WGRGListActivity.class);
                startActivity(i);
            }
        });
        // A tola typed as "other" on an earlier opening of this form is already saved; a new one here is a new hamlet.
        Validate.SaveSharepreferenceString("HamletGUID", "");
        // A non-empty WGRGGUID means an existing record is being edited, so its values are loaded.
        // showData must run after the spinners are filled because it finds positions with the same
        // queries. Otherwise the radio groups are filled with nothing selected.
        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        if (WGRGGUID.length() > 0 && WGRGGUID != null) {
            showData(WGRGGUID);
        } else {
            FillRadio(sqlyesno, rg_CommunityMeetingmemberspresent, 0);
            FillRadio(sqlyesno, rg_BrainStormingandConceptseeding, 0);
            FillRadio(sqlyesno, rg_BylawsFormation, 0);
        }
        return view;
    }
    /**
     * Fills the group from the rows of strSQL and passes strId to Validate.fillradio as the answer
     * to select, 0 for none. When the query returns no rows the group is left untouched.
     */
    public void FillRadio(String strSQL, RadioGroup rg_gp,int strId) {
        ArrayList<HashMap<String, String>> FillRG = new ArrayList<>();
        FillRG = dataProvider.getDynamicVal(strSQL);
        if (FillRG != null && FillRG.size() > 0) {
            Validate.fillradio(rg_gp, strId, FillRG, getActivity());
        }

    }

    /**
     * Builds the tola list as "select", "other", then one name per hamlet row, taken from
     * columnName. For example, with hamlets A and B the spinner shows select, other, A, B, and
     * picking position 3 stores B's HamletCode. With no hamlet rows the spinner gets no adapter at
     * all, so there is no "other" entry either.
     */
    public void fillspinnerHamlet(String query, String columnName) {
        Hamlet = dataProvider.getDynamicVal(query);
        if (Hamlet != null && Hamlet.size() > 0) {
            // first two entries are "select" and "other", hamlets follow
            String[] strData = new String[Hamlet.size() + 2];
            int i;
            strData[0] = getActivity().getResources().getString(R.string.select);
            strData[1] = getActivity().getResources().getString(R.string.other);
            for (i = 0; i < Hamlet.size(); i++) {
                strData[i + 2] = Hamlet.get(i).get(columnName);
                // The adapter wraps strData itself, so once the loop ends the spinner lists every
                // entry.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.my_spinner, strData);
                spin_tola.setAdapter(adapter);
                spin_tola.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        // Picking a real hamlet stores its code both in HamletCode and in
                        // preferences. Positions 0 and 1 leave HamletCode as it was; choosing
                        // "other" only gets a new code when SaveHamlet runs.
                        if (i > 1) {
                            HamletCode = Hamlet.get(i - 2).get("HamletCode");
                            String strhamletid = Hamlet.get(i - 2).get("mst_hamlet_id");
                            editor = sharedPreferences.edit();
                            editor.putString("HamletCode", HamletCode);
                            editor.commit();
                        } else {
                            tbl_tola_other.setVisibility(View.GONE);
                            tbl_et_tola_other.setVisibility(View.GONE);
                            et_tola_other.setText("");
                        }
                        String selectedItemText = strData[i];
                        // Only position 1 opens the rows for typing a new tola. Position 0 and
                        // positions from 2 onward hide them and clear any typed text, so a typed
                        // name never survives a switch to an existing hamlet.
                        if (i == 1 && selectedItemText.equalsIgnoreCase(getString(R.string.other))) {
                            tbl_tola_other.setVisibility(View.VISIBLE);
                            tbl_et_tola_other.setVisibility(View.VISIBLE);
                        } else {
                            tbl_tola_other.setVisibility(View.GONE);
                            tbl_et_tola_other.setVisibility(View.GONE);
                            et_tola_other.setText("");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }

    }
    /**
     * Language 1 uses DOName and PSName, and language 2 the ...Lang variants; any other ID leaves
     * both header texts empty. Values are trimmed before display.
     */
    private void SetHeader(){
        int languageID = sharedPreferences.getInt("LanguageID", 0);
        String DoName="";
        String PsName="";
        if (languageID == 1) {

            DoName=sharedPreferences.getString("DOName", "").trim();
            PsName=sharedPreferences.getString("PSName", "").trim();

        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            DoName=sharedPreferences.getString("DONameLang", "").trim();
            PsName=sharedPreferences.getString("PSNameLang", "").trim();
        }
        tvset_do.setText(DoName);
        tvset_pashusakhi.setText(PsName);
    }
    /**
     * The hamlet is saved first because the WGRG row needs its code. SaveHamlet writes a new code
     * to preferences, which is read back here.
     */
    private void SaveWGRGProfile() {
        if(tbl_tola_other.getVisibility()==View.VISIBLE && tbl_et_tola_other.getVisibility()==View.VISIBLE){
            SaveHamlet();
            HamletCode = sharedPreferences.getString("HamletCode", "");
        }

        ContentValues cvWGRG = new ContentValues();
        String StateCode = sharedPreferences.getString("StateCode", "");
        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        // Returns the same village rows, in the same order, as sQueryV, so the selected position
        // resolves to the matching VillageCode.
        String sVillage="select m.PSCode, m.VillageCode, v.VillageName FROM mapping_ps_village as m " +
                "INNER join mst_village as v on m.VillageCode = v.VillageCode " +
                "inner join mst_pashusakhi as p on m.PSCode = p.PSCode " +
                "where m.PSCode = '" +sharedPreferences.getString("PSCode", "")+ "' and v.BlockCode='"+BlockCode+"'";

        String SQLGP = "Select * from mst_gp where BlockCode='" + BlockCode + "'";
        // The next WGRGCode is derived from the highest code already in the block through
        // ReturnCountCondition, the same helper SaveHamlet uses for its next id. It is computed on
        // every save but written only on insert.
        String SQLWGRG = "Select Max(WGRGCode) from mst_wgrg where BlockCode='" + BlockCode + "'";
        String VillageCode = Validate.StringreturnID(getActivity(), spin_village, sVillage, "VillageCode");
        String PSCode = sharedPreferences.getString("PSCode", "");
        int WGRGCode = Validate.ReturnCountCondition(getActivity(), SQLWGRG);
        String WGRGName = Validate.returnStringValueOfEditText(et_name_wgrg);

        // Dates are stored as the long that Validate.Daybetween gives for the text, and showData
        // turns them back with Validate.convertDate.
        long lWGRGFormationDate = Validate.Daybetween(Validate.returnStringValueOfTextView(tvdate_date_wgrg_formation));
        String DOCode = sharedPreferences.getString("DOCode", "");

        int iInitialNumMembers = Validate.returnIntegerValue(Validate.returnStringValueOfEditText(et_number_of_members));

        // The creation date uses the same Daybetween form for today; on update it is removed again
        // below.
        long CreationDate = Validate.Daybetween(Validate.getCurrentdate());
        String CreatedBy = String.valueOf(sharedPreferences.getInt("UserID", 0));
        // GPCode holds the selected row's mst_gp_id, and showData finds the spinner position by
        // the same column.
        String GPCode = Validate.StringreturnID(getActivity(), spin_gram_panchayat, SQLGP, "mst_gp_id");
        String MonthlyMeetingDate = Validate.returnStringValueOfEditText(et_date_of_monthly_meeting);


        cvWGRG.put("HamletCode", HamletCode);
        cvWGRG.put("PSCode", PSCode);
        cvWGRG.put("WGRGName", WGRGName);
        // The typed name also fills the WGRGNameLang column.
        cvWGRG.put("WGRGNameLang", WGRGName);
        cvWGRG.put("Formationdate", lWGRGFormationDate);
        cvWGRG.put("AKFActive", 1);
        cvWGRG.put("DOCode", DOCode);
        cvWGRG.put("InitialNumMembers", iInitialNumMembers);
        cvWGRG.put("CreationDate", CreationDate);
        cvWGRG.put("PSCreation", "");
        cvWGRG.put("CreatedOnLine", 0);
        cvWGRG.put("CreatedBy", CreatedBy);
        cvWGRG.put("StateCode", StateCode);
        cvWGRG.put("DistrictCode", DistrictCode);
        cvWGRG.put("BlockCode", BlockCode);
        cvWGRG.put("VillageCode", VillageCode);
        cvWGRG.put("MonthlyMeetingDate", MonthlyMeetingDate);
        cvWGRG.put("GPCode", GPCode);
        // IsEdited and IsUploaded are set to 1 and 0 on every save, whether it inserts or updates.
        cvWGRG.put("IsEdited", 1);
        cvWGRG.put("IsUploaded", 0);
        cvWGRG.put("CommunityMeeting", CommunityMeeting);
        cvWGRG.put("BrainStorming", BrainStorming);
        cvWGRG.put("BylawsFormation", BylawsFormation);

        String WGRGGUID = sharedPreferences.getString("WGRGGUID", "");
        String[] sParam = {WGRGGUID};
        String[] sColumns = {"WGRGGUID"};
        // Update path: the row is matched by WGRGGUID and gets UpdatedOn and UpdatedBy.
        // CreationDate and CreatedBy are removed from the values so the stored creation fields are
        // not overwritten.
        if (WGRGGUID.length() > 0 && WGRGGUID != null) {
            long UpdatedOn = Validate.Daybetween(Validate.getCurrentdate());
            String UpdatedBy = String.valueOf(sharedPreferences.getInt("UserID", 0));
            cvWGRG.put("UpdatedOn", UpdatedOn);
            cvWGRG.put("UpdatedBy", UpdatedBy);
            cvWGRG.remove("CreationDate");
            cvWGRG.remove("CreatedBy");
            dataProvider.Save(cvWGRG, "mst_wgrg", sColumns, sParam, 1);
        } else {
            // Insert path: a new random GUID identifies the row. Storing it in preferences makes a
            // second save from this screen update this row instead of inserting another one, and
            // it also turns off the duplicate-name check in sCheckValidation.
            String sWGRGGUID = Validate.random();
            cvWGRG.put("WGRGCode", WGRGCode);
            cvWGRG.put("WGRGGUID", sWGRGGUID);
            dataProvider.Save(cvWGRG, "mst_wgrg", sColumns, sParam, 0);
            editor = sharedPreferences.edit();
            editor.putString("WGRGGUID", sWGRGGUID);
            editor.putString("GPCode", GPCode);
            editor.commit();
        }

    }

    /**
     * Inserts or updates the tola typed under "other" in mst_hamlet, taking its state, district,
     * block and village codes from preferences.
     */
    private void SaveHamlet() {
        ContentValues cvHamlet = new ContentValues();
        String StateCode = sharedPreferences.getString("StateCode", "");
        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String HamletCode = "";
        String SQLHamlet = "Select Max(mst_hamlet_id) from mst_hamlet where VillageCode='" + VillageCode + "' and IsDeleted = 0";
        // The id is one more than the Max(mst_hamlet_id) of this village's hamlets that are not
        // deleted (ReturnCountCondition adds 1). The village comes from preferences, not from spin_village.
        int imst_hamlet_id = Validate.ReturnCountCondition(getActivity(), SQLHamlet);
        // hamlet code is the id padded to three digits
        if (String.valueOf(imst_hamlet_id).length() == 1) {
            // For example, id 7 becomes "007", id 42 takes the next branch as "042", and id 123 or
            // 1234 is used unchanged.
            HamletCode = "00" + imst_hamlet_id;
        } else if (String.valueOf(imst_hamlet_id).length() == 2) {
            HamletCode = "0" + imst_hamlet_id;
        } else {
            HamletCode = "" + imst_hamlet_id;
        }
        // The new tola's name is whatever was typed in et_tola_other, which the tola spinner
        // clears whenever anything but "other" is selected.
        String HamletName = Validate.returnStringValueOfEditText(et_tola_other);
        String CreatedOn = Validate.getCurrentdate();

        cvHamlet.put("mst_hamlet_id", imst_hamlet_id);
        cvHamlet.put("HamletCode", HamletCode);
        cvHamlet.put("HamletName", HamletName);
        // Only the typed name is stored. HamletNameLang is left empty, and that column is the one
        // the tola spinner reads under language 2.
        cvHamlet.put("HamletNameLang", "");
        cvHamlet.put("JeevikaCodeLink", "");
        cvHamlet.put("CreatedOn", CreatedOn);
        cvHamlet.put("AKFActive", 1);
        cvHamlet.put("StateCode", StateCode);
        cvHamlet.put("DistrictCode", DistrictCode);
        cvHamlet.put("BlockCode", BlockCode);
        cvHamlet.put("VillageCode", VillageCode);
        String HamletGUID = sharedPreferences.getString("HamletGUID", "");
        String[] sParam = {HamletGUID};
        String[] sColumns = {"GUID"};
        // HamletGUID is cleared each time the form opens, so the first save inserts. The GUID and
        // HamletCode stored afterwards let a repeat save update the same row and give
        // SaveWGRGProfile the code to use.
        if (HamletGUID.length() > 0 && HamletGUID != null) {
            dataProvider.Save(cvHamlet, "mst_hamlet", sColumns, sParam, 1);
        } else {
            String sHamletGUID = Validate.random();
            cvHamlet.put("GUID", sHamletGUID);
            dataProvider.Save(cvHamlet, "mst_hamlet", sColumns, sParam, 0);
            editor = sharedPreferences.edit();
            editor.putString("HamletGUID", sHamletGUID);
            editor.putString("HamletCode", HamletCode);
            editor.commit();
        }

    }

    /**
     * Loads the record with this GUID into the form. Spinner positions are looked up with the same
     * queries that filled the spinners, so the two must stay in step. Each radio group is refilled
     * with its stored answer selected, or with none when the stored value is 0 or less.
     */
    public void showData(String WGRGGUID) {
        String StateCode = sharedPreferences.getString("StateCode", "");
        String DistrictCode = sharedPreferences.getString("DistrictCode", "");
        String BlockCode = sharedPreferences.getString("BlockCode", "");
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String SQLGP = "Select * from mst_gp where BlockCode='" + BlockCode + "'";

        ArrayList<HashMap<String, String>> GetValue = new ArrayList<>();
        String SQL = "select * from mst_wgrg where WGRGGUID='" + WGRGGUID + "'";


        GetValue = dataProvider.getDynamicVal(SQL);
        if (GetValue != null && GetValue.size() > 0) {
            for (int i = 0; i < GetValue.size(); i++) {

                et_name_wgrg.setText(GetValue.get(i).get("WGRGName"));
                // Formationdate goes through convertDate, reversing the Daybetween conversion used
                // when saving.
                tvdate_date_wgrg_formation.setText(Validate.convertDate(Validate.returnIntegerValue(GetValue.get(i).get("Formationdate"))));
                spin_village.setSelection(Validate.returnpos(getActivity(), Validate.returnIntegerValue(GetValue.get(i).get("VillageCode")), sQueryV, "VillageCode"));
                spin_gram_panchayat.setSelection(Validate.returnpos(getActivity(), Validate.returnIntegerValue(GetValue.get(i).get("GPCode")), SQLGP, "mst_gp_id"));
                spin_tola.setSelection(Validate.returnposhamlet(getActivity(), Validate.returnIntegerValue(GetValue.get(i).get("HamletCode")), sQueryT, "HamletCode"));
                et_date_of_monthly_meeting.setText((GetValue.get(i).get("MonthlyMeetingDate")));
                et_number_of_members.setText(GetValue.get(i).get("InitialNumMembers"));

                if(Validate.returnIntegerValue(GetValue.get(i).get("CommunityMeeting"))>0){
                    FillRadio(sqlyesno, rg_CommunityMeetingmemberspresent, Validate.returnIntegerValue(GetValue.get(i).get("CommunityMeeting")));
                } else{
                    FillRadio(sqlyesno, rg_CommunityMeetingmemberspresent, 0);
                }
                if(Validate.returnIntegerValue(GetValue.get(i).get("BrainStorming"))>0){
                    FillRadio(sqlyesno, rg_BrainStormingandConceptseeding, Validate.returnIntegerValue(GetValue.get(i).get("BrainStorming")));
                } else{
                    FillRadio(sqlyesno, rg_BrainStormingandConceptseeding, 0);
                }
                if(Validate.returnIntegerValue(GetValue.get(i).get("BylawsFormation"))>0){
                    FillRadio(sqlyesno, rg_BylawsFormation, Validate.returnIntegerValue(GetValue.get(i).get("BylawsFormation")));
                } else{
                    FillRadio(sqlyesno, rg_BylawsFormation, 0);
                }
            }
        }
    }

    /**
     * Returns 1 when the form can be saved, otherwise the code of the first failed check in this
     * order: name missing 4, duplicate name 16, no formation date 5, member count missing 8, zero
     * 11 or over 50 12, meeting day missing 6 or outside 1..30 7, then unanswered radios 13, 14
     * and 15. For example, an empty name gives 4 even if every other field is empty too. showAlert
     * turns each code into its message.
     */
    public int sCheckValidation() {
        ArrayList<HashMap<String, String>> Getdata = new ArrayList<>();
        int iValue = 0, iScan = 1;
        try {
            // The name is trimmed, lower-cased and has its quotes doubled before it goes into SQL.
            // For example, "Asha's " is compared as asha''s against lower(WGRGName) within the
            // same PSCode.
            String sName = et_name_wgrg.getText().toString().trim().toLowerCase().replace("'", "''");
            int sameNameCount = dataProvider.getMaxRecord("select count(*) from mst_wgrg where lower(WGRGName) = '"+sName+"' and PSCode = '"+Validate.RetriveSharepreferenceString("PSCode")+"'");
            iValue = Validate.ReturnMinMaxValue(getActivity(), et_date_of_monthly_meeting, 1, 30);
            if (et_name_wgrg.getText().toString().length() == 0) {
                iScan = 4;
            }
            else if (sameNameCount>0 &&  Validate.RetriveSharepreferenceString("WGRGGUID").length()==0) {
                iScan = 16;
            }
            else if (tvdate_date_wgrg_formation.getText().toString().length() == 0) {
                iScan = 5;
            }
            else if (et_number_of_members.getText().toString().length() == 0) {
                iScan =8;
            }
            else if (Validate.returnIntegerValue(et_number_of_members.getText().toString()) == 0) {
                iScan =11;
            }
            else if (Validate.returnIntegerValue(et_number_of_members.getText().toString()) > 50) {
                iScan =12;
            }
            else if (et_date_of_monthly_meeting.getText().toString().length() == 0) {
                iScan = 6;
            } else if (iValue == 1 || iValue == 2) {
                iScan = 7;
            }
            else if (CommunityMeeting==0) {
                iScan=13;
            }
            else if (BrainStorming==0) {
                iScan=14;
            }
            else if (BylawsFormation==0) {
                iScan=15;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return iScan;
    }

    /**
     * Maps a code from sCheckValidation to its message. Alerts tied to a field go through
     * CustomAlertEdit or CustomAlertSpinner with that view, and the others through
     * CustomAlertSave. A code with no branch, including 1, shows nothing.
     */
    public void showAlert(int iScan) {
        if (iScan == 2) {
            Validate.CustomAlertSpinner(getActivity(), spin_gram_panchayat, getResources().getString(R.string.select_grampanchayat));
        } else if (iScan == 9) {
            Validate.CustomAlertSpinner(getActivity(), spin_tola, getResources().getString(R.string.select_tola));
        } else if (iScan == 10) {
            Validate.CustomAlertEdit(getActivity(), et_tola_other, getResources().getString(R.string.enter_tola));
        } else if (iScan == 4) {
            Validate.CustomAlertEdit(getActivity(), et_name_wgrg, getResources().getString(R.string.enter_nameofwgrg));
        }
        else if (iScan == 16) {
            Validate.CustomAlertEdit(getActivity(), et_name_wgrg, getResources().getString(R.string.selectdiffname));
        }
        else if (iScan == 5) {
            Validate.CustomAlertSave(getActivity(), getResources().getString(R.string.select_wgrgformationdate));
        } else if (iScan == 6) {
            Validate.CustomAlertEdit(getActivity(), et_date_of_monthly_meeting, getResources().getString(R.string.enter_dateofmonthlymeeting));
        } else if (iScan == 7) {
            Validate.CustomAlertEdit(getActivity(), et_date_of_monthly_meeting,getResources().getString(R.string.dateofmonthlymeeting));
        } else if (iScan == 8) {
            Validate.CustomAlertEdit(getActivity(), et_number_of_members, getResources().getString(R.string.validnomembers));
        }
        else if (iScan == 11) {
            Validate.CustomAlertEdit(getActivity(), et_number_of_members, getResources().getString(R.string.entermembervaluegreaterthanone));
        }
        else if (iScan == 12) {
            Validate.CustomAlertEdit(getActivity(), et_number_of_members, getResources().getString(R.string.entermembervaluelessthanntwentyfive));
        }
        else if (iScan == 13) {
            Validate.CustomAlertSave(getActivity(),getString(R.string.pleaseselectCommunityMeetingmemberspresent) );
        }
        else if (iScan == 14) {
            Validate.CustomAlertSave(getActivity(),getString(R.string.pleaseselectBrainStormingandConceptseeding) );
        }
        else if (iScan == 15) {
            Validate.CustomAlertSave(getActivity(),getString(R.string.pleaseselectBylawsFormation) );
        }

    }

    /**
     * Saves the ID as LanguageID, switches the locale through Validate.changeLang with 1 giving
     * "en" and 2 giving "hi", then rewrites the labels. Any other ID changes nothing.
     */
    public void FillLanguage(int ID) {
        if (ID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(getContext(), "en");
            updateText();
        } else if (ID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", ID);
            editor.commit();
            validate.changeLang(getContext(), "hi");
            updateText();
        }
    }

    /**
     * Applies the locale at most once per fragment instance, guarded by iLValue, and then always
     * refreshes the labels. An empty language code returns before either step. The code is also
     * stored through saveLocale.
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
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
            iLValue = 1;
        }
        updateText();
    }

    /**
     * Reloads each label from resources, so it must run after a locale change for the new language
     * to show. Spinner, radio and header texts are not touched here.
     */
    public void updateText() {
        tv_wgrg_profile.setText(getResources().getString(R.string.wgrg_profile));
        tv_gram_panchayat.setText(getResources().getString(R.string.gram_panchayat));
        tv_village.setText(getResources().getString(R.string.village));
        tv_tola.setText(getResources().getString(R.string.tola));
        tv_tola_other.setText(getResources().getString(R.string.tola_other));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
        tv_name_wgrg.setText(getResources().getString(R.string.name_wgrg));
        tv_date_wgrg_formation.setText(getResources().getString(R.string.date_wgrg_formation));
        tv_number_of_members.setText(getResources().getString(R.string.number_of_members));
        tv_date_of_monthly_meeting.setText(getResources().getString(R.string.date_monthly_meeting));
        tv_community_meeting.setText(getResources().getString(R.string.community_meeting));
        tv_brain_storming_concept_seeding.setText(getResources().getString(R.string.brain_storming_concept_seeding));
        tv_wgrg_formation.setText(getResources().getString(R.string.wgrg_formation));
        tv_bylaws_formation.setText(getResources().getString(R.string.bylaws_formation));
        tv_kg_lg.setText(getResources().getString(R.string.kg_lg));
        tv_cashflow.setText(getResources().getString(R.string.cashflow));
        tv_governance.setText(getResources().getString(R.string.governance));
        tv_relization_on_gender_aspect.setText(getResources().getString(R.string.relization_on_gender_aspect));
        tv_entitlement.setText(getResources().getString(R.string.entitlement));
        tv_santary_health.setText(getResources().getString(R.string.santary_health));
        tv_process_of_socialization.setText(getResources().getString(R.string.process_of_socialization));
        tv_leadership.setText(getResources().getString(R.string.leadership));
        tv_harverd_framework_activity.setText(getResources().getString(R.string.harverd_framework_activity));
    }

    /**
     * Writes to the "CommonPrefs" file, not to the "AKFSharedPreference" file the rest of the form
     * reads.
     */
    public void saveLocale(String lang) {
        SharedPreferences preference = getActivity().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
}
