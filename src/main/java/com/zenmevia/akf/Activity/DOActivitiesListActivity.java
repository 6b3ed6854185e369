/*
 * Shows a member's activity list and a four-way flock count. The list is built from a string-array
 * resource and a fixed set of five icons. The counts are for the member whose GUID is stored in
 * the "AKFSharedPreference" file. SetCurrentGoat finds that member's latest year and month in
 * tbl_tracker_goatflock; if a row exists it computes totals from that month's figures, otherwise
 * it shows the baseline counts stored in mst_goatrearer. The stored language id is applied first,
 * and both the close button and Back replace this screen with DOActivityMemberCommonList.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.DOActivitiesListRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DOActivitiesListActivity extends AppCompatActivity {
    RecyclerView rv_dotrackerlist;
    SharedPreferences sharedPreferences;
    String[] TrackerName = null;
    Validate validate;
    DOActivitiesListRVAdapter doActivitiesListRVAdapter;
    DataProvider dataprovider;
    SharedPreferences.Editor editor;
    LinearLayoutManager layoutManager;
    Button btnclose;
    TextView tv_buck,tv_goat,tv_khassi,tv_pathi;

    /**
     * Five drawables handed to the adapter together with TrackerName; the adapter decides how they
     * line up with the names.
     */
    int[] Icon = {R.drawable.goatsheed128,R.drawable.azolla128,R.drawable.kglg128,R.drawable.feeder128,R.drawable.greenfodder128};
    private Locale myLocale;
    /**
     * Once-only flag for changeLang: 0 until a non-empty language has been applied, then 1, after
     * which further calls skip the locale change.
     */
    int iLValue = 0;
    /**
     * Read from the "LanguageID" preference with default 0; FillLanguage acts only on 1 and 2, so
     * 0 keeps the current language.
     */
    int iLanguageID=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doactivities_list);
        setTitle(R.string.project_name);
        dataprovider=new DataProvider(this);
        validate=new Validate(this);
        sharedPreferences=getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        rv_dotrackerlist=findViewById(R.id.rv_dotrackerlist);
        TrackerName = getResources().getStringArray(R.array.DOActivityName);
        btnclose=findViewById(R.id.btnclose);
        tv_buck=findViewById(R.id.tv_buck);
        tv_goat=findViewById(R.id.tv_goat);
        tv_khassi=findViewById(R.id.tv_khassi);
        tv_pathi=findViewById(R.id.tv_pathi);
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);

        FillLanguage(iLanguageID);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DOActivitiesListActivity.this, DOActivityMemberCommonList.class);
                // Finishing before starting the next screen removes this one from the back stack,
                // so returning from the member list does not land here again.
                finish();
                startActivity(intent);
            }
        });
        // Counts are computed only here, not in onResume, so they reflect the tracker data at
        // creation time.
        fillRecyclerdata();
        SetCurrentGoat();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on every resume; on first launch this runs right after onCreate, so
        // the list is set up twice.
        fillRecyclerdata();

    }
    @Override
    public void onBackPressed() {

        // super.onBackPressed already finishes this activity; the intent then opens the member
        // list in its place, matching the close button.
        super.onBackPressed();
        Intent intent = new Intent(this, DOActivityMemberCommonList.class);
        finish();
        startActivity(intent);

    }
    /**
     * Creates a fresh adapter and layout manager on each call rather than updating the existing
     * ones; an empty name array leaves whatever the list already shows.
     */
    private void fillRecyclerdata() {
        if(TrackerName.length>0) {
            doActivitiesListRVAdapter = new DOActivitiesListRVAdapter(this, TrackerName, Icon,this);
            rv_dotrackerlist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_dotrackerlist.setLayoutManager(layoutManager);
            rv_dotrackerlist.setAdapter(doActivitiesListRVAdapter);
            doActivitiesListRVAdapter.notifyDataSetChanged();
        }
    }




    /**
     * Picks the member's most recent tracker month and shows derived counts for goat, buck, khassi
     * and pathi, or the baseline counts when the count query finds no row for that month.
     */
    public void SetCurrentGoat() {
        ArrayList<HashMap<String,String>> arrTracker = new ArrayList<>();

        String query="";

        String MemberGUID = sharedPreferences.getString("MemberGUID", "");
        // sqlEscapeString wraps the GUID in single quotes and doubles any embedded quote, so it
        // can be concatenated directly into the queries as a SQL string literal.
        String sMemberGUID = DatabaseUtils.sqlEscapeString(MemberGUID);
        String query2= "Select Max(Year) from tbl_tracker_goatflock where MemberGUID="+sMemberGUID+" and IsDeleted=0";
        int iYear=dataprovider.getMaxRecord(query2);
        // Month is taken within the latest year only: with rows (year 5, month 11), (year 6, month
        // 2) and (year 6, month 5), iYear is 6 and iMonth is 5, not 11.
        String query3="Select Max(Month) from tbl_tracker_goatflock where MemberGUID="+sMemberGUID+" and Year = "+iYear+" and IsDeleted=0";
        int iMonth=dataprovider.getMaxRecord(query3);
        String query1="Select Count(*) from tbl_tracker_goatflock where MemberGUID="+sMemberGUID+" and Year ="+iYear+" and Month="+iMonth+" and IsDeleted=0";


        // The branch taken rests on this count for the chosen year and month, not on whether the
        // later select returns rows.
        int iCnt= dataprovider.getMaxRecord(query1);
        if(iCnt>0) {
            // Only the first returned row feeds the totals, even if the month has several.
            query= "Select * from tbl_tracker_goatflock where MemberGUID="+sMemberGUID+" and Year ="+iYear+" and Month="+iMonth+" and IsDeleted=0";

            arrTracker = dataprovider.getDynamicVal(query);
            if(arrTracker!=null && arrTracker.size()>0)
            {
                int iGIPurchaseGoat=Validate.returnIntegerValue(arrTracker.get(0).get("GIPurchaseGoat"));
                int iGIPurchaseBuck= Validate.returnIntegerValue(arrTracker.get(0).get("GIPurchaseBuck"));
                int iGIPurchaseKhassi= Validate.returnIntegerValue(arrTracker.get(0).get("GIPurchaseKhassi"));
                int iGIBirthPathi=Validate.returnIntegerValue(arrTracker.get(0).get("GIBirthPathi"));
                int iBirthKhassi= Validate.returnIntegerValue(arrTracker.get(0).get("GIBirthKhassi"));
                int iGIBirthPathi1=Validate.returnIntegerValue(arrTracker.get(0).get("GIBirthPathi"));
                int iPosiyaGoat= Validate.returnIntegerValue(arrTracker.get(0).get("GIPosiyaGoat"));
                int iPosiyaBuck=Validate.returnIntegerValue(arrTracker.get(0).get("GIPosiyaBuck"));
                int iPosiyaKhassi=Validate.returnIntegerValue(arrTracker.get(0).get("GIPosiyaKhassi"));
                int iPosiyaPathi=Validate.returnIntegerValue(arrTracker.get(0).get("GIPosiyaPathi"));

                int iSoldGoat=Validate.returnIntegerValue(arrTracker.get(0).get("GOSoldGoat"));
                int iSoldBuck=Validate.returnIntegerValue(arrTracker.get(0).get("GOSoldBuck"));
                int iSoldKhassi=Validate.returnIntegerValue(arrTracker.get(0).get("GOSoldKhassi"));
                int iSoldPathi=Validate.returnIntegerValue(arrTracker.get(0).get("GOSoldPathi"));
                int iGOPosiyaBackGoat= Validate.returnIntegerValue(arrTracker.get(0).get("GOPosiyaBackGoat"));
                int iGOPosiyaBackBuck= Validate.returnIntegerValue(arrTracker.get(0).get("GOPosiyaBackBuck"));
                int iGOPosiyaBackKhassi= Validate.returnIntegerValue(arrTracker.get(0).get("GOPosiyaBackKhassi"));
                int iGOPosiyaBackPathi=  Validate.returnIntegerValue(arrTracker.get(0).get("GOPosiyaBackPathi"));

                int iDeadGoat= Validate.returnIntegerValue(arrTracker.get(0).get("GODeadGoat"));
                int iDeadBuck= Validate.returnIntegerValue(arrTracker.get(0).get("GODeadBuck"));
                int iDeadKhassi=Validate.returnIntegerValue(arrTracker.get(0).get("GODeadKhassi"));
                int iDeadPathi=Validate.returnIntegerValue(arrTracker.get(0).get("GODeadPathi"));
                int iGOKurbaniKhassi=Validate.returnIntegerValue(arrTracker.get(0).get("GOKurbaniKhassi"));

                int iCurrentGoat=Validate.returnIntegerValue(arrTracker.get(0).get("CurrentGoat"));
                int iCurrentBuck=Validate.returnIntegerValue(arrTracker.get(0).get("CurrentBuck"));
                int iCurrentKhassi=Validate.returnIntegerValue(arrTracker.get(0).get("CurrentKhassi"));
                int iCurrentPathi=Validate.returnIntegerValue(arrTracker.get(0).get("CurrentPathi"));

                int iGIKidsKhassiAdult=Validate.returnIntegerValue(arrTracker.get(0).get("GIKidsKhassiAdult"));
                int iGIKidsPathiAdult=Validate.returnIntegerValue(arrTracker.get(0).get("GIKidsPathiAdult"));

                int iTotalGoat=0;
                int iTotBuck=0;
                int iTotkhassi=0;
                int iTotpathi=0;
                // Each total adds the month's current, purchased and posiya figures and subtracts
                // sold, dead and returned ones. It then shifts grown kids: GIKidsPathiAdult moves
                // from pathi to goat and GIKidsKhassiAdult from khassi to buck. Example: current
                // 10, purchased 2, posiya 1, sold 3, dead 1, returned 0 and 2 grown pathi give
                // 10+2+1-3-1-0+2 = 11 goats.
                iTotalGoat=(iCurrentGoat+iGIPurchaseGoat+iPosiyaGoat-iSoldGoat-iDeadGoat-iGOPosiyaBackGoat)+iGIKidsPathiAdult;
                iTotBuck=(iCurrentBuck+iGIPurchaseBuck+iPosiyaBuck-iSoldBuck-iDeadBuck-iGOPosiyaBackBuck)+iGIKidsKhassiAdult;
                // Khassi also add births and subtract GOKurbaniKhassi; neither term appears in the
                // goat or buck totals.
                iTotkhassi=(iCurrentKhassi+iGIPurchaseKhassi+iPosiyaKhassi+iBirthKhassi-iSoldKhassi-iDeadKhassi-iGOPosiyaBackKhassi-iGOKurbaniKhassi)-iGIKidsKhassiAdult;
                iTotpathi=(iCurrentPathi+iGIBirthPathi+iPosiyaPathi+iGIBirthPathi1-iSoldPathi-iDeadPathi-iGOPosiyaBackPathi)-iGIKidsPathiAdult;

                tv_goat.setText(String.valueOf(iTotalGoat));
                tv_buck.setText(String.valueOf(iTotBuck));
                tv_khassi.setText(String.valueOf(iTotkhassi));
                tv_pathi.setText(String.valueOf(iTotpathi));

            }
        }
        else
        {
            // Fallback when the latest month has no tracker row: each baseline count is fetched by
            // its own query and shown as returned, with no arithmetic.
            String query9="Select BL_Bucks from mst_goatrearer where MemberGUID="+sMemberGUID;
            String query6="Select BL_Bakrii_F from mst_goatrearer where MemberGUID="+sMemberGUID;
            String query7="Select BL_Khassi from mst_goatrearer where MemberGUID="+sMemberGUID;
            String query8="Select BL_Pathi from mst_goatrearer where MemberGUID="+sMemberGUID;

            String iBuck= dataprovider.getRecord(query9);
            String iGoat= dataprovider.getRecord(query6);
            String iKhassi= dataprovider.getRecord(query7);
            String iPathi=  dataprovider.getRecord(query8);

            tv_buck.setText(iBuck);
            tv_goat.setText(iGoat);
            tv_khassi.setText(iKhassi);
            tv_pathi.setText(iPathi);
        }
    }

    /**
     * Only ids 1 (English) and 2 (Hindi) do anything: the id is written back to "LanguageID",
     * validate.changeLang switches the language, and updateText runs; any other id leaves the
     * language untouched.
     */
    public void FillLanguage(int iLanguageID)
    {
        if(iLanguageID==1)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        }
        else if(iLanguageID==2)
        {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", iLanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }
    /**
     * Applies and saves the locale only on the first non-empty call. An empty code returns before
     * updateText and leaves iLValue at 0. Once a language has been applied, later calls skip
     * straight to updateText.
     */
    public void changeLang(String lang) {


        if(iLValue==0) {
            if (lang.equalsIgnoreCase(""))
                return;
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            // Pushes the new locale into the base context's resources so later resource lookups
            // use it.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

            iLValue = 1;
        }
        updateText();
    }
    /**
     * Stores the code under "Language" in the separate "CommonPrefs" file, not in
     * "AKFSharedPreference" where LanguageID lives.
     */
    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs =getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }
    public void updateText() {
    }

}
