/*
 * Shows a grid of livestock activity tiles for the village and PS code held in shared preferences,
 * labelling each tile with a row count and colouring it from local database counts. Tapping a tile
 * finishes this screen and opens that activity's list. For role 11, five tiles and the herbal tile
 * first open an amount dialog while their amount table has no rows. The dialogs check each expense
 * and income pair through validationForSaveData and upsert one row per activity type or medicine
 * per day. The RecyclerView fields are set when a list dialog opens, and the save and count
 * helpers read them, so those helpers need that dialog shown first.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.ExpenseAndIncomeAdapter;
import com.zenmevia.akf.Adapter.ExpenseAndIncomeHerbalMedicineAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ActDashboardActivity extends AppCompatActivity {
    ImageView iv_goatshed, iv_Azolla, iv_feeder, iv_saltbricks, iv_deworming, iv_kg_lg, iv_vaccination, iv_Castration,
            iv_BreedImprovement, iv_feedmixer;
    LinearLayout linear_goatshed, linear_Azolla, linear_feeder, linear_saltbricks, linear_deworming, linear_kg_lg,
            linear_vaccination, linear_Castration, linear_BreedImprovement, linear_feedmixer,linear_HerbalMedicine;
    TextView tv_pashusakhi, tv_do;
    TextView tv_goatshed, tv_Azolla, tv_feeder, tv_saltbricks, tv_deworming, tv_kg_lg, tv_vaccination, tv_Castration, tv_BreedImprovement, tv_feedmixer,
            tvset_do, tvset_pashusakhi,tv_HerbalMedicine, tv_hh_activity_list;

    /**
     * Read from shared preferences in onCreate; both codes are pasted into the count queries in
     * memberCount, so they must be set before those queries run.
     */
    int iLanguageID = 0;
    String sPSCode = "", sVillageCode = "";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Validate validate;
    DataProvider dataProvider;
    private Locale myLocale;
    Button btnclose, btn_enterExpAndAmt,btn_enterExpAndAmtHerbal;
    /**
     * Each field is reassigned every time its dialog opens, and the save and count helpers below
     * read whichever RecyclerView the latest dialog set.
     */
    RecyclerView rvExpandAmt,rv_expandincome_herbalmedicinelist;
    LinearLayoutManager layoutManager;
    ExpenseAndIncomeAdapter expenseAndIncomeAdapter;
    ExpenseAndIncomeHerbalMedicineAdapter expenseAndIncomeHerbalMedicineAdapter;
    /**
     * Holds the row index from the latest validationForSaveData call; the "select at least one"
     * checks fire only when it is 0, so a save reports that message at most once.
     */
    int valFlag = 0;
    TableRow tblActivityAmount,tblHMActivityAmount;
    /**
     * Both default to 0 when the preference keys are absent; the role value 11 gates the amount
     * rows and the first-tap amount dialogs.
     */
    int iMSTPSID=0,iRoleID=0;

    /**
     * Binds every view, reads the session values from preferences, wires each tile to its list
     * screen or amount dialog, and ends with FillLanguage, which sets the labels and runs the
     * count queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_dashboard);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        tv_goatshed = findViewById(R.id.tv_goatshed);
        tv_Azolla = findViewById(R.id.tv_Azolla);
        tv_feeder = findViewById(R.id.tv_feeder);
        tv_saltbricks = findViewById(R.id.tv_saltbricks);
        tv_deworming = findViewById(R.id.tv_deworming);
        tv_kg_lg = findViewById(R.id.tv_kg_lg);
        tv_vaccination = findViewById(R.id.tv_vaccination);
        tv_Castration = findViewById(R.id.tv_Castration);
        tv_BreedImprovement = findViewById(R.id.tv_BreedImprovement);
        tv_feedmixer = findViewById(R.id.tv_feedmixer);
        tv_HerbalMedicine = findViewById(R.id.tv_HerbalMedicine);

        tblActivityAmount  = findViewById(R.id.tblActivityAmount);
        tblHMActivityAmount  = findViewById(R.id.tblHMActivityAmount);

        tvset_do = findViewById(R.id.tvset_do);
        tvset_pashusakhi = findViewById(R.id.tvset_pashusakhi);
        tv_hh_activity_list = findViewById(R.id.tv_hh_activity_list);
        tv_do = findViewById(R.id.tv_do);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);

        iv_goatshed = findViewById(R.id.iv_goatshed);
        iv_Azolla = findViewById(R.id.iv_Azolla);
        iv_feeder = findViewById(R.id.iv_feeder);
        iv_saltbricks = findViewById(R.id.iv_saltbricks);
        iv_deworming = findViewById(R.id.iv_deworming);
        iv_kg_lg = findViewById(R.id.iv_kg_lg);
        iv_vaccination = findViewById(R.id.iv_vaccination);
        iv_Castration = findViewById(R.id.iv_Castration);
        iv_BreedImprovement = findViewById(R.id.iv_BreedImprovement);
        iv_feedmixer = findViewById(R.id.iv_feedmixer);
        linear_goatshed = findViewById(R.id.linear_goatshed);
        linear_Azolla = findViewById(R.id.linear_Azolla);
        linear_feeder = findViewById(R.id.linear_feeder);
        linear_saltbricks = findViewById(R.id.linear_saltbricks);
        linear_deworming = findViewById(R.id.linear_deworming);
        linear_kg_lg = findViewById(R.id.linear_kg_lg);
        linear_vaccination = findViewById(R.id.linear_vaccination);
        linear_Castration = findViewById(R.id.linear_Castration);
        linear_BreedImprovement = findViewById(R.id.linear_BreedImprovement);
        linear_feedmixer = findViewById(R.id.linear_feedmixer);
        linear_HerbalMedicine = findViewById(R.id.linear_HerbalMedicine);

        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        iMSTPSID=sharedPreferences.getInt("MSTPSID",0);
        iRoleID=sharedPreferences.getInt("RoleID", 0);
        // Role 11 sees both amount entry rows; for every other role the rows are GONE, and the
        // tile handlers below also skip their amount dialogs.
        if(iRoleID==11)
        {
            tblActivityAmount.setVisibility(View.VISIBLE);
            tblHMActivityAmount.setVisibility(View.VISIBLE);
        }else {
            tblActivityAmount.setVisibility(View.GONE);
            tblHMActivityAmount.setVisibility(View.GONE);
        }
        SetHeader();
        // These two codes must be read before FillLanguage at the end of onCreate, because that
        // call reaches memberCount, which builds its queries from them.
        sVillageCode = sharedPreferences.getString("VillageCode", "");
        sPSCode = sharedPreferences.getString("PSCode", "");
        btnclose = findViewById(R.id.btnclose);
        btn_enterExpAndAmt = findViewById(R.id.btn_enterExpAndAmt);
        btn_enterExpAndAmtHerbal = findViewById(R.id.btn_enterExpAndAmtHerbal);
        // Every navigation handler in this class finishes the current screen before starting the
        // next one, so this screen is not kept on the back stack.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, DashboardNewActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);
            }
        });
        btn_enterExpAndAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list dialog holding one expense and income row for each activity type
                // returned by the mst_common query.
                CustomAlertSaveRecyclert(0);
            }
        });
        btn_enterExpAndAmtHerbal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertSaveRecyclertHerbalMedicine();
            }
        });
        // Goat shed, Azolla, feeder, KG-LG and breed improvement tiles open their list screens
        // directly, with no amount check.
        linear_goatshed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, GoatShedActListActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);

            }
        });
        linear_Azolla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, AzollaActListActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);

            }
        });
        linear_feeder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, FeederActListActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);

            }
        });
        // Salt bricks is activity type 1. With role 11 and no type-1 rows, the tap opens the
        // amount dialog instead of the list; that dialog only closes after a save, so a second
        // tap, now finding a row, opens the list.
        linear_saltbricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityType(1);
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveForTblActivityAmount(1);
                }else{
                    Intent intent = new Intent(ActDashboardActivity.this, SaltbricksActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }

        });
        // Deworming is activity type 2; the same count-then-dialog rule as the salt bricks tile
        // applies.
        linear_deworming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityType(2);
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveForTblActivityAmount(2);
                }else {
                    Intent intent = new Intent(ActDashboardActivity.this, DewormingActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }
        });
        linear_kg_lg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, KGLGActListActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);
            }
        });
        // Vaccination is activity type 3; for role 11 a zero count opens the amount dialog first.
        linear_vaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityType(3);
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveForTblActivityAmount(3);
                }else {
                    Intent intent = new Intent(ActDashboardActivity.this, VaccinationActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }
        });
        // Castration is activity type 4, whose income range in validationForSaveData is 20 to 100.
        linear_Castration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityType(4);
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveForTblActivityAmount(4);
                }else {
                    Intent intent = new Intent(ActDashboardActivity.this, CastrationActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }
        });
        linear_BreedImprovement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActDashboardActivity.this, BreedImprovementActListActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);
            }
        });
        // Feed mixer is activity type 5, the only type whose expense also has a lower bound (10)
        // in validationForSaveData.
        linear_feedmixer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityType(5);
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveForTblActivityAmount(5);
                }else {
                    Intent intent = new Intent(ActDashboardActivity.this, FeedMixerActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }
        });
        // Herbal medicine counts rows in tbl_medicineamount for this PS code and, for role 11 with
        // none, opens the multi-medicine dialog instead of a single-activity dialog.
        linear_HerbalMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount =  CountActivityTypeHerbal();
                if( iCount == 0 && iRoleID==11){
                    CustomAlertSaveRecyclertHerbalMedicine();
                }else {
                    Intent intent = new Intent(ActDashboardActivity.this, HerbalActListActivity.class);
                    ActDashboardActivity.this.finish();
                    startActivity(intent);
                }
            }

        });

        // Only language IDs 1 and 2 do anything here; with the default 0 the labels keep their
        // layout text and no counts are drawn.
        FillLanguage(iLanguageID);
    }

    /**
     * Runs memberCount for the eleven tiles, pairing each activity table with its tile layout,
     * label and base string; the label ends up as the string plus the row count in brackets.
     */
    public void SetActivityCount() {
        memberCount("tbl_goatshed", linear_goatshed, tv_goatshed, getResources().getString(R.string.goatshed));
        memberCount("tbl_azolla", linear_Azolla, tv_Azolla, getResources().getString(R.string.Azolla));
        memberCount("tbl_feeder", linear_feeder, tv_feeder, getResources().getString(R.string.feeder));
        memberCount("tbl_saltbricks", linear_saltbricks, tv_saltbricks, getResources().getString(R.string.saltbricks));
        memberCount("tbl_deworming", linear_deworming, tv_deworming, getResources().getString(R.string.deworming));
        memberCount("tbl_kglg", linear_kg_lg, tv_kg_lg, getResources().getString(R.string.kg_lg));
        memberCount("tbl_vaccination", linear_vaccination, tv_vaccination, getResources().getString(R.string.vaccination));
        memberCount("tbl_castration", linear_Castration, tv_Castration, getResources().getString(R.string.Castration));
        memberCount("tbl_breedimprovement", linear_BreedImprovement, tv_BreedImprovement, getResources().getString(R.string.BreedImprovement));
        memberCount("tbl_feedmixture", linear_feedmixer, tv_feedmixer, getResources().getString(R.string.feed_mixer));
        memberCount("tbl_herbalmedicine", linear_HerbalMedicine, tv_HerbalMedicine, getResources().getString(R.string.herbal_medicine));

    }

    /**
     * Both items use item ID 1, so onOptionsItemSelected tells them apart by their order values, 1
     * and 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * Order 1 returns to the main dashboard and order 2 opens the location screen; any other order
     * does nothing but still returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(ActDashboardActivity.this, DashboardNewActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(ActDashboardActivity.this, LocationActivity.class);
                ActDashboardActivity.this.finish();
                startActivity(intent1);
                break;
        }

        return true;
    }

    /**
     * The default back handling runs first, then the main dashboard is started in place of this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(ActDashboardActivity.this, DashboardNewActivity.class);
        ActDashboardActivity.this.finish();
        startActivity(intent);
    }

    /**
     * Language 1 reads the plain DOName and PSName values and language 2 the Lang-suffixed ones;
     * any other ID leaves both header views empty. Values are trimmed before display.
     */
    private void SetHeader() {
        String sPashuSakhiName = "", sPashuSakhiNameLoc = "";

        if (sharedPreferences.getInt("LanguageID", 0) == 1) {
            sPashuSakhiName = sharedPreferences.getString("DOName", "").trim();

            sPashuSakhiNameLoc = sharedPreferences.getString("PSName", "").trim();
        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            sPashuSakhiName = sharedPreferences.getString("DONameLang", "").trim();
            sPashuSakhiNameLoc = sharedPreferences.getString("PSNameLang", "").trim();

        }
        tvset_do.setText(sPashuSakhiName);
        tvset_pashusakhi.setText(sPashuSakhiNameLoc);

    }

    /**
     * Runs two counts for one activity table joined to mst_goatrearer on MemberGUID, limited to
     * this PS code and village and to rows not deleted. The first counts all joined rows and goes
     * into the label; the second counts distinct members whose Isverified or IsApproved is 2. With
     * a second count above 0 the tile is bgred, with only the first above 0 bglayout, otherwise
     * bggreen. Example: 4 rows with none at status 2 gives "label (4)" on bglayout.
     */
    public void memberCount(String tblname, LinearLayout linear, TextView tv, String header) {
        String strQuery = "", strRecordQuery = "";
        int iMaxCount = 0, iCompleteCount = 0;
        strQuery = "select count(*) from mst_goatrearer inner join " + tblname + " on mst_goatrearer.MemberGUID=" + tblname + ".MemberGUID where " + tblname + ".PSCode ='" + sPSCode + "' and " + tblname + ".VillageCode ='" + sVillageCode + "' and " + tblname + ".IsDeleted=0";

        strRecordQuery = "select count(Distinct(mst_goatrearer.MemberGUID)) from mst_goatrearer inner join " + tblname + " on mst_goatrearer.MemberGUID=" + tblname + ".MemberGUID " +
                "where " + tblname + ".PSCode ='" + sPSCode + "' and " + tblname + ".VillageCode ='" + sVillageCode + "' and (Isverified=2 or IsApproved=2) and " + tblname + ".IsDeleted=0";
        iMaxCount = dataProvider.getMaxRecord(strQuery);
        iCompleteCount = dataProvider.getMaxRecord(strRecordQuery);

        tv.setText((header + " (" + iMaxCount + ")"));
        // A non-zero second count implies a non-zero first count, since it counts a subset of the
        // same join, so the first test decides red before the plain non-empty case.
        if (iMaxCount > 0 && iCompleteCount > 0) {
            linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgred));
        } else if (iMaxCount > 0) {
            linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.bglayout));
        } else {
            linear.setBackgroundDrawable(getResources().getDrawable(R.drawable.bggreen));
        }
    }

    /**
     * Writes the ID back to preferences, switches the locale through Validate.changeLang with "en"
     * for 1 or "hi" for 2, then calls updateText so the labels and counts use that locale.
     */
    public void FillLanguage(int LanguageID) {
        if (LanguageID == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "en");
            updateText();
        } else if (LanguageID == 2) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", LanguageID);
            editor.commit();
            validate.changeLang(this, "hi");
            updateText();
        }
    }

    /**
     * An empty code returns at once. Otherwise the locale is saved, made the JVM default and
     * pushed into the base context's resources before updateText reloads the strings.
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
     * Stores the code under "Language" in the separate CommonPrefs file, not in the
     * AKFSharedPreference file used elsewhere in this class.
     */
    public void saveLocale(String lang) {
        String langPref = "CommonPrefs";
        SharedPreferences prefs = getSharedPreferences(langPref,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }

    /**
     * Sets plain labels and then calls SetActivityCount, which overwrites the eleven tile labels
     * with their counted versions; moving that call earlier would lose the counts.
     */
    public void updateText() {
        tv_goatshed.setText(getResources().getString(R.string.goatshed));
        tv_Azolla.setText(getResources().getString(R.string.Azolla));
        tv_feeder.setText(getResources().getString(R.string.feeder));
        tv_saltbricks.setText(getResources().getString(R.string.saltbricks));
        tv_deworming.setText(getResources().getString(R.string.deworming));
        tv_kg_lg.setText(getResources().getString(R.string.kglg));
        tv_vaccination.setText(getResources().getString(R.string.vaccination));
        tv_Castration.setText(getResources().getString(R.string.Castration));
        tv_BreedImprovement.setText(getResources().getString(R.string.BreedImprovement));
        tv_hh_activity_list.setText(getResources().getString(R.string.activities));
        tv_do.setText(getResources().getString(R.string._do));
        tv_pashusakhi.setText(getResources().getString(R.string.pashusakhi));
        tv_feedmixer.setText(getResources().getString(R.string.feed_mixer));
        tv_HerbalMedicine.setText(getResources().getString(R.string.herbal_medicine));

        SetActivityCount();

    }

    /**
     * Single-activity amount dialog. The title is chosen by type 1 to 5; any other type keeps the
     * layout's title. Save validates with mode 0, which also needs both fields filled, and stores
     * one amount row.
     */
    public void CustomAlertSaveForTblActivityAmount(final int iActivityType) {
        final Dialog dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_newtable, null, false);
        dialogCustom.setCanceledOnTouchOutside(true);
        dialogCustom.setContentView(customView);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_Title = dialogCustom.findViewById(R.id.txt_dialog_title);

        if (iActivityType==1) {
            txt_Title.setText(getResources().getString(R.string.onesaltbricks));
        } else if (iActivityType==2) {
            txt_Title.setText(getResources().getString(R.string.onegoatdeworming));
        } else if (iActivityType==3) {
            txt_Title.setText(getResources().getString(R.string.onegoatvaccination));
        } else if (iActivityType==4) {
            txt_Title.setText(getResources().getString(R.string.onebuckCastration));
        } else if (iActivityType==5) {
            txt_Title.setText(getResources().getString(R.string.onekgfeed_mixer));
        }

        final EditText et_totalExpenses = dialogCustom.findViewById(R.id.et_totalExpenses);
        final EditText et_totalAmount = dialogCustom.findViewById(R.id.et_totalAmount);
        Button btn_save = dialogCustom.findViewById(R.id.btn_save);
        Button btn_close = dialogCustom.findViewById(R.id.btn_close);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iExpenseMember = Validate.returnIntegerValue(et_totalAmount.getText().toString());
                int iExpenseTotal = Validate.returnIntegerValue(et_totalExpenses.getText().toString());
                // On failure validationForSaveData has already shown its alert and cleared the bad
                // field, and the dialog stays open so the user can correct it.
                int valflag = validationForSaveData(et_totalExpenses, et_totalAmount, iActivityType, 0, 0);
                if (valflag == 0) {
                    if (et_totalExpenses.getText().length() > 0 && et_totalAmount.getText().length() > 0) {
                        // The expenses field goes to ExpenseAmount and the amount field to
                        // TotalAmount; the dialog closes after any save attempt that passed
                        // validation, but the success alert shows only when SaveReturn gives more
                        // than 0.
                        long iSavedAmt = saveTblActivityAmountData(Validate.returnIntegerValue(et_totalExpenses.getText().toString()), Validate.returnIntegerValue(et_totalAmount.getText().toString()), iActivityType, 0);
                        if (iSavedAmt > 0) {
                            Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.savesuccessfully));
                        }
                        dialogCustom.dismiss();
                    }
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
            }
        });
        dialogCustom.show();
    }

    /**
     * Stores one tbl_activityamount row per activity type, per PSCode, per day. A second save of
     * the same type on the same day updates that row and does not add another.
     */
    public long saveTblActivityAmountData(int iExpenseTotalCost, int iTotalAmount, int iActivityType, int iAGUID) {
        // Builds one ContentValues for both insert and update, then looks for an existing row with
        // the same type, PS code and CreatedOn to decide which.
        long iSavedRecord = 0;
        String sAGUID = "";
        String contentAGUID;
        ContentValues values = new ContentValues();
        // Read again from preferences here rather than taken from the field, so this value shadows
        // sPSCode inside the method.
        String sPSCode = sharedPreferences.getString("PSCode", "");
        int iUserID = sharedPreferences.getInt("UserID", 0);
        // CreatedOn holds the value Validate.Daybetween gives for the current date, and the match
        // query compares it for equality, so saves on the same day find the same row.
        long iCreateOn = Validate.Daybetween(Validate.getCurrentdate());
        int iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        long iUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        values.put("PSCode", sPSCode);
        values.put("mst_pashusakhi_id",iMSTPSID);
        values.put("ExpenseAmount", iExpenseTotalCost);
        values.put("TotalAmount", iTotalAmount);
        values.put("ActivityType", iActivityType);
        values.put("CreatedBy", iUserID);
        values.put("CreatedOn", iCreateOn);
        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("IsDeleted", 0);

        // The match uses ActivityType, PSCode and CreatedOn, so each PSCode keeps its own row.
        String strRecordQuery = "Select count(*) from tbl_activityamount where ActivityType =" + iActivityType + " and PSCode='" + sPSCode + "' and CreatedOn =" + iCreateOn;
        if (dataProvider.getMaxRecord(strRecordQuery) > 0) {
            contentAGUID = "Select AGUID from tbl_activityamount where ActivityType =" + iActivityType + " and PSCode='" + sPSCode + "' and CreatedOn =" + iCreateOn;
            sAGUID = dataProvider.getRecord(contentAGUID);
            // A null or empty AGUID from the lookup is turned into "", which sends the save down
            // the insert branch.
            if (sAGUID == null || sAGUID.length() <= 0) {
                sAGUID = "";
            }
        }
        String[] strwhre = new String[]{sAGUID};
        String[] strColum = new String[]{"AGUID"};
        // Update branch: keeps the found AGUID, adds UpdatedOn and UpdatedBy, and passes 1 as the
        // last SaveReturn argument; the insert branch passes 0.
        if (sAGUID.length() > 0 && sAGUID != null) {
            values.put("UpdatedOn", iUpdatedOn);
            values.put("UpdatedBy", iUpdatedBy);
            iSavedRecord = dataProvider.SaveReturn(values, "tbl_activityamount", strColum, strwhre, 1);
        } else {
            // A new row gets its AGUID from Validate.random(); the where array still holds "" on
            // this branch.
            values.put("AGUID", Validate.random());
            values.put("CreatedOn", iCreateOn);
            values.put("CreatedBy", iUserID);
            iSavedRecord = dataProvider.SaveReturn(values, "tbl_activityamount", strColum, strwhre, 0);
        }
        return iSavedRecord;
    }

    /**
     * Counts every row of the type in tbl_activityamount with no PS code or date filter, so the
     * tile handlers stop offering the dialog once any such row exists.
     */
    public int CountActivityType(int iActivityType) {
        int iReturnMaxCount=0;
        String strRecordQuery = "Select count(*) from tbl_activityamount where ActivityType =" + iActivityType ;
        iReturnMaxCount = dataProvider.getMaxRecord(strRecordQuery);
        return iReturnMaxCount;
    }

    /**
     * Multi-activity amount dialog. Its rows come from mst_common entries with flag 127 in the
     * current language, and save closes it only when every laid-out row passed validation.
     */
    public void CustomAlertSaveRecyclert(final int iActivityType) {
        final int iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        final Dialog dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_expandamt, null, false);
        dialogCustom.setCanceledOnTouchOutside(true);
        dialogCustom.setContentView(customView);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_Title = dialogCustom.findViewById(R.id.txt_dialog_title);
        // Stored in the field because getCountWithSave and getCount read their rows from it.
        rvExpandAmt = dialogCustom.findViewById(R.id.rv_expandincomelist);
        String sQuery = "Select * from mst_common where flag=127 and LanguageID = " + iLanguageID;
        final ArrayList<HashMap<String, String>> ActivityMasterlst = dataProvider.getDynamicVal(sQuery);
        // A null list leaves the RecyclerView with no adapter and no children; a save then counts
        // 0 against 0 and closes the dialog.
        if (ActivityMasterlst != null) {
            expenseAndIncomeAdapter = new ExpenseAndIncomeAdapter(this, ActivityMasterlst);
            rvExpandAmt.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rvExpandAmt.setLayoutManager(layoutManager);
            rvExpandAmt.setAdapter(expenseAndIncomeAdapter);
            expenseAndIncomeAdapter.notifyDataSetChanged();
        }

        Button btn_save = dialogCustom.findViewById(R.id.btn_save);
        Button btn_close = dialogCustom.findViewById(R.id.btn_close);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCountWithSave stops at the first invalid row, so its count falls short of the
                // child count and the dialog stays open. Example: 3 rows with the third invalid
                // gives 2 against 3.
                long iCount = getCountWithSave();
                int iCompCount = rvExpandAmt.getChildCount();
                if (iCount >= iCompCount) {
                    dialogCustom.dismiss();
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
            }
        });
        dialogCustom.show();
    }

    /**
     * Walks the RecyclerView's attached child views, which are the rows currently laid out. Each
     * row's activity type is read from its et_valueOFExpandAmt field and checked in mode 1. A
     * passing row is saved when both fields are filled and counted either way; the first failing
     * row ends the loop, and rows before it stay saved.
     */
    public long getCountWithSave() {
        int iCount = 0, iCompCount = 0;
        long iSavedAmt = 0;
        iCompCount = rvExpandAmt.getChildCount();
        for (int i = 0; i < rvExpandAmt.getChildCount(); i++) {
            View rowView = rvExpandAmt.getChildAt(i);
            EditText et_expenses = rowView.findViewById(R.id.et_expenses);
            EditText et_income = rowView.findViewById(R.id.et_income);
            EditText et_valueOFExpandAmt = rowView.findViewById(R.id.et_valueOFExpandAmt);
            int iActivityType = Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString());
            int valflag = validationForSaveData(et_expenses, et_income, iActivityType, i, 1);
            if (valflag == 0) {
                if (et_expenses.length() > 0 && et_income.length() > 0) {
                    iCount = iCount + 1;
                    iSavedAmt = saveTblActivityAmountData(Validate.returnIntegerValue(et_expenses.getText().toString()), Validate.returnIntegerValue(et_income.getText().toString()), Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), 0);
                } else {
                    iCount = iCount + 1;
                }
            } else {
                break;
            }
        }
        // iSavedAmt holds only the latest save's result, so the success alert needs that save to
        // have returned above 0 and every row to have passed.
        if (iSavedAmt > 0 && iCount >= iCompCount) {
            Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.savesuccessfully));
        }
        return iCount;
    }

    /**
     * Returns 1 as soon as any laid-out row has both expense and income filled, else 0;
     * validationForSaveData uses it to require at least one filled row.
     */
    public int getCount() {
        int iCount = 0;
        for (int i = 0; i < rvExpandAmt.getChildCount(); i++) {
            View rowView = rvExpandAmt.getChildAt(i);
            EditText et_expenses = rowView.findViewById(R.id.et_expenses);
            EditText et_income = rowView.findViewById(R.id.et_income);
            EditText et_valueOFExpandAmt = rowView.findViewById(R.id.et_valueOFExpandAmt);
            if (et_expenses.length() > 0 && et_income.length() > 0) {
                iCount = 1;
                break;
            }
        }
        return iCount;
    }

    // iFLAG: 0 = single activity dialog, 1 = activity list, 2 = herbal medicine list
    public int validationForSaveData(EditText eExpense, EditText eIncome, int iActivityType, int i, int iFLAG) {
        // Checks run as one else-if chain, so a call reports at most one problem: it shows an
        // alert, clears the field at fault and returns 1, or returns 0 when all checks pass.
        int iReturnVal = 0;
        int iExpenseMember = Validate.returnIntegerValue(eExpense.getText().toString());
        int iExpenseTotal = Validate.returnIntegerValue(eIncome.getText().toString());
        // Because valFlag takes the row index, the "select any one" checks below run only for row
        // 0, so an empty list stops the save on its first row with one alert.
        valFlag = i;
        // Herbal rows share one range: expense at most 200, income 1 to 200 and not below expense.
        // Example: expense 50 and income 40 fails because 40 < 50, and income is cleared.
        if (iFLAG == 2) {
            if (eExpense.getText().length() > 0 && iExpenseMember > 200) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween0to200));
                eExpense.setText("");
            } else if (eIncome.getText().length() > 0 && (iExpenseTotal < 1 || iExpenseTotal > 200 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween1to200GreaterThanExpense));
                eIncome.setText("");
            } else if (getCountHerbal() == 0 && valFlag == 0) {
                iReturnVal = 1;
                Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.pleaseselectanyonemedicine));
            }  else {
                iReturnVal = 0;
            }
        } else {
            // Each bound is checked only when its field has text, so empty fields pass here. Type
            // 1 allows expense up to 200 and income 1 to 200; types 2 and 3 expense up to 20 and
            // income 1 to 20; type 4 expense up to 20 and income 20 to 100; type 5 expense 10 to
            // 100 and income 20 to 150. Income must always be at least expense, and other types
            // skip the range checks.
            if (iActivityType == 1 && eExpense.getText().length() > 0 && iExpenseMember > 200) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween0to200));
                eExpense.setText("");
            } else if (iActivityType == 1 && eIncome.getText().length() > 0 && (iExpenseTotal < 1 || iExpenseTotal > 200 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween0to200GreaterThanExpense));
                eIncome.setText("");
            } else if (iActivityType == 2 && eExpense.getText().length() > 0 && iExpenseMember > 20) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween0to20));
                eExpense.setText("");
            } else if (iActivityType == 2 && eIncome.getText().length() > 0 && (iExpenseTotal < 1 || iExpenseTotal > 20 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween1to20GreaterThanExpense));
                eIncome.setText("");
            } else if (iActivityType == 3 && eExpense.getText().length() > 0 && iExpenseMember > 20) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween0to20));
                eExpense.setText("");
            } else if (iActivityType == 3 && eIncome.getText().length() > 0 && (iExpenseTotal < 1 || iExpenseTotal > 20 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween1to20GreaterThanExpense));
                eIncome.setText("");
            } else if (iActivityType == 4 && eExpense.getText().length() > 0 && iExpenseMember > 20) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween0to20));
                eExpense.setText("");
            } else if (iActivityType == 4 && eIncome.getText().length() > 0 && (iExpenseTotal < 20 || iExpenseTotal > 100 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween20to100GreaterThanExpense));
                eIncome.setText("");
            } else if (iActivityType == 5 && eExpense.getText().length() > 0 && (iExpenseMember < 10 || iExpenseMember > 100)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eExpense, getString(R.string.enterValueBetween10to100));
                eExpense.setText("");
            } else if (iActivityType == 5 && eIncome.getText().length() > 0 && (iExpenseTotal < 20 || iExpenseTotal > 150 || iExpenseTotal < iExpenseMember)) {
                iReturnVal = 1;
                Validate.CustomAlertEdit(ActDashboardActivity.this, eIncome, getString(R.string.enterValueBetween20to150greaterthanExpense));
                eIncome.setText("");
            } else if (iFLAG == 1 && getCount() == 0 && valFlag == 0) {
                iReturnVal = 1;
                Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.pleaseselectanyone));
            }  else if (iFLAG == 0 && (eExpense.getText().length() == 0 || eIncome.getText().length() == 0)) {
                iReturnVal = 1;
                Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.pleaseselectanyone));
            } else {
                iReturnVal = 0;
            }

        }
        return iReturnVal;

    }

    /**
     * Herbal medicine dialog; it works like the activity list dialog but takes its rows from
     * mst_medicine and saves into tbl_medicineamount.
     */
    public void CustomAlertSaveRecyclertHerbalMedicine() {
        int iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        final Dialog dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_expandamt_herbalmedicine, null, false);
        dialogCustom.setCanceledOnTouchOutside(true);
        dialogCustom.setContentView(customView);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txt_Title = dialogCustom.findViewById(R.id.txt_dialog_title);

        // Stored in the field that getCountWithSaveHerbal and getCountHerbal read.
        rv_expandincome_herbalmedicinelist = dialogCustom.findViewById(R.id.rv_expandincome_herbalmedicinelist);
        // Lists medicines with MedicineType 3 and AKFActive 1, leaving out the rows whose ID is 99
        // or 27.
        String sQuery = "Select * from mst_medicine where MedicineType=3 and ID!=99 and ID!=27 and AKFActive=1";
        final ArrayList<HashMap<String, String>> ActivityMasterlst = dataProvider.getDynamicVal(sQuery);
        if (ActivityMasterlst != null) {
            expenseAndIncomeHerbalMedicineAdapter = new ExpenseAndIncomeHerbalMedicineAdapter(this, ActivityMasterlst);
            rv_expandincome_herbalmedicinelist.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_expandincome_herbalmedicinelist.setLayoutManager(layoutManager);
            rv_expandincome_herbalmedicinelist.setAdapter(expenseAndIncomeHerbalMedicineAdapter);
            expenseAndIncomeHerbalMedicineAdapter.notifyDataSetChanged();
        }

        Button btn_save = dialogCustom.findViewById(R.id.btn_save);
        Button btn_close = dialogCustom.findViewById(R.id.btn_close);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the activity dialog, the dialog closes only when the returned count
                // reaches the number of laid-out rows.
                long iCount = getCountWithSaveHerbal();
                int iCompCount = rv_expandincome_herbalmedicinelist.getChildCount();
                if (iCount >= iCompCount) {
                    dialogCustom.dismiss();
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustom.dismiss();
            }
        });
        dialogCustom.show();
    }

    public long saveTblActivityHerbalMedicineData(int iExpenseTotalCost, int iTotalAmount, int iMedicineID, int iMGUID) {
        // Same upsert pattern as saveTblActivityAmountData, keyed by MedicineID, PS code and day
        // value; the expense goes to MedicineCost and the income to MedicineSold, and MGUID takes
        // the place of AGUID.
        long iSavedRecord = 0;
        String sMGUID = "";
        String contentMGUID;
        ContentValues values = new ContentValues();
        String sPSCode = sharedPreferences.getString("PSCode", "");
        int iUserID = sharedPreferences.getInt("UserID", 0);
        long iCreateOn = Validate.Daybetween(Validate.getCurrentdate());
        int iUpdatedBy = sharedPreferences.getInt("UserID", 0);
        long iUpdatedOn = Validate.Daybetween(Validate.getCurrentdate());

        values.put("PSCode", sPSCode);
        values.put("mst_pashusakhi_id",iMSTPSID);
        values.put("MedicineCost", iExpenseTotalCost);
        values.put("MedicineSold", iTotalAmount);
        values.put("MedicineID", iMedicineID);
        values.put("CreatedBy", iUserID);
        values.put("CreatedOn", iCreateOn);
        values.put("IsEdited", 1);
        values.put("IsUploaded", 0);
        values.put("IsDeleted", 0);
        String strRecordQuery =  "select count(*) from tbl_medicineamount where MedicineID="+iMedicineID+" " +
                "and PSCode='" + sPSCode + "' and CreatedOn ='" +
                Validate.Daybetween(Validate.getDate()) + "'";
        if (dataProvider.getMaxRecord(strRecordQuery) > 0) {
            contentMGUID = "select MGUID from tbl_medicineamount where MedicineID="+iMedicineID+" and PSCode='" + sPSCode + "' and CreatedOn ='" + Validate.Daybetween(Validate.getDate()) + "'";
            sMGUID = dataProvider.getRecord(contentMGUID);
            // An empty MGUID from the lookup falls through to the insert branch.
            if (sMGUID.length() <= 0) {
                sMGUID = "";
            }
        }
        String[] strwhre = new String[]{sMGUID};
        String[] strColum = new String[]{"MGUID"};
        // Update keeps the found MGUID and adds UpdatedOn and UpdatedBy; insert creates a new
        // MGUID from Validate.random().
        if (sMGUID.length() > 0 && sMGUID != null) {
            values.put("UpdatedOn", iUpdatedOn);
            values.put("UpdatedBy", iUpdatedBy);
            iSavedRecord = dataProvider.SaveReturn(values, "tbl_medicineamount", strColum, strwhre, 1);
        } else {
            values.put("MGUID", Validate.random());
            values.put("CreatedOn", iCreateOn);
            values.put("CreatedBy", iUserID);
            iSavedRecord = dataProvider.SaveReturn(values, "tbl_medicineamount", strColum, strwhre, 0);
        }
        return iSavedRecord;
    }
    /**
     * Same loop as getCountWithSave, but each row's hidden field holds a medicine ID, rows are
     * checked in mode 2 with the single herbal range, and passing filled rows are saved to
     * tbl_medicineamount.
     */
    public long getCountWithSaveHerbal() {
        int iCount = 0, iCompCount = 0;
        long iSavedAmt = 0;
        iCompCount = rv_expandincome_herbalmedicinelist.getChildCount();
        for (int i = 0; i < rv_expandincome_herbalmedicinelist.getChildCount(); i++) {
            View rowView = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expenses = rowView.findViewById(R.id.et_expensesHerbal);
            EditText et_income = rowView.findViewById(R.id.et_incomeHerbal);
            EditText et_valueOFExpandAmt = rowView.findViewById(R.id.et_valueOFExpandAmtHerbal);
            int iActivityType = Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString());
            int valflag = validationForSaveData(et_expenses, et_income, iActivityType, i, 2);
            if (valflag == 0) {
                if (et_expenses.length() > 0 && et_income.length() > 0) {
                    iCount = iCount + 1;
                    iSavedAmt = saveTblActivityHerbalMedicineData(Validate.returnIntegerValue(et_expenses.getText().toString()), Validate.returnIntegerValue(et_income.getText().toString()), Validate.returnIntegerValue(et_valueOFExpandAmt.getText().toString()), 0);
                } else {
                    iCount = iCount + 1;
                }
            } else {
                break;
            }
        }
        // The success alert needs the latest medicine save to have returned above 0 and the loop
        // to have reached the end without a failing row.
        if (iSavedAmt > 0 && iCount >= iCompCount) {
            Validate.CustomAlertSave(ActDashboardActivity.this, getResources().getString(R.string.savesuccessfully));
        }
        return iCount;
    }
    /**
     * Returns 1 if any laid-out medicine row has both fields filled, else 0; mode 2 validation
     * calls it on row 0.
     */
    public int getCountHerbal() {
        int iCount = 0;
        for (int i = 0; i < rv_expandincome_herbalmedicinelist.getChildCount(); i++) {
            View rowView = rv_expandincome_herbalmedicinelist.getChildAt(i);
            EditText et_expenses = rowView.findViewById(R.id.et_expensesHerbal);
            EditText et_income = rowView.findViewById(R.id.et_incomeHerbal);
            if (et_expenses.length() > 0 && et_income.length() > 0) {
                iCount = 1;
                break;
            }
        }
        return iCount;
    }
    /**
     * Counts all tbl_medicineamount rows for this screen's PS code, with no date or medicine
     * filter; a zero count lets a role 11 tap on the herbal tile open the dialog.
     */
    public int CountActivityTypeHerbal() {
        int iReturnMaxCount=0;
        String strRecordQuery = "Select count(*) from tbl_medicineamount  where PSCode = '" + sPSCode + "'";
        iReturnMaxCount = dataProvider.getMaxRecord(strRecordQuery);
        return iReturnMaxCount;
    }
}
