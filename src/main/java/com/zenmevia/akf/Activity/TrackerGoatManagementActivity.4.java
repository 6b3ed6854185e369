package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Monthly goat management tracker screen for one rearer. Fields are bound elsewhere and must be
 * set before the helper methods below run.
 */
public class TrackerGoatManagementActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    DataProvider dataProvider;
    String sMemberGUID;
    TextView tvset_goats_rearer_name;

    TableRow tr_spin_goatdie,tr_tv_goatdiereason;
    EditText edt_big_goat, edt_khassi, edt_kid_khassi,edt_kid_pathi;

    EditText et_goat_die,et_buck_die,et_khassi_die,et_pathi_die;

    LinearLayout linear_goatdie_reason,linear_buckdie_reason,linear_khassidie_reason,linear_pathidie_reason;

    RadioGroup rg_birthlast3mnth,rg_newkidlastmnth,rg_feedcolostrum,rg_cleanthewater,rg_cleanspacedaily,rg_answbyobservatnorverbal,
            rg_isutensilclean,rg_sufficientspace,rg_ventilatedspace,rg_raisedfloor,rg_douhaveloft,rg_weightb4sell,
            rg_doufeedazolla,rg_housewellprotected,rg_goathouseclean,rg_dewormedallgoats,rg_dewormgoats,
            rg_didgoatdie,rg_didunegotiate,rg_castratemkid,rg_diffbuck,rg_vaccineligiblgoat,rg_vaccination_yn,
            rg_bricksforlicking,rg_tagtoidentify;



    /**
     * Shows "name(code)". With nothing stored, both parts are empty and the header reads "()".
     */
    private void SetHeader() {
        String name = sharedPreferences.getString("Membername","");
        String gpcode = sharedPreferences.getString("HouseholdCode","");

        tvset_goats_rearer_name.setText(name+"("+gpcode+")");
    }
    /**
     * sql1 and sql113 must already hold their queries. Every group uses sql1 except the
     * observation-or-verbal group.
     */
    public void FillAllRadio() {
        FillRadio(sql1,rg_birthlast3mnth,0);
        FillRadio(sql1,rg_newkidlastmnth,0);
        FillRadio(sql1,rg_feedcolostrum,0);
        FillRadio(sql1,rg_cleanthewater,0);
        FillRadio(sql1,rg_isutensilclean,0);
        FillRadio(sql1,rg_bricksforlicking,0);
        FillRadio(sql1,rg_doufeedazolla,0);
        FillRadio(sql1,rg_douhaveloft,0);
        FillRadio(sql1,rg_raisedfloor,0);
        FillRadio(sql1,rg_cleanspacedaily,0);
        FillRadio(sql1,rg_ventilatedspace,0);
        FillRadio(sql1,rg_goathouseclean,0);
        FillRadio(sql1,rg_housewellprotected,0);
        FillRadio(sql1,rg_sufficientspace,0);
        FillRadio(sql1,rg_dewormgoats,0);
        FillRadio(sql1,rg_dewormedallgoats,0);
        FillRadio(sql1,rg_vaccination_yn,0);
        FillRadio(sql1,rg_vaccineligiblgoat,0);
        FillRadio(sql1,rg_tagtoidentify,0);
        FillRadio(sql1,rg_diffbuck,0);
        FillRadio(sql1,rg_castratemkid,0);
        FillRadio(sql1,rg_weightb4sell,0);
        FillRadio(sql1,rg_didunegotiate,0);
        FillRadio(sql1,rg_didgoatdie,0);
        FillRadio(sql113,rg_answbyobservatnorverbal,0);

    }
    /**
     * Pre-fills the four flock counts as the closing balance of the latest saved month, or as the
     * rearer's baseline when no month exists.
     */
    public void setgoats() {

        int Year = 0,Month = 0;
        String sql2 = "select max(Year) from tbl_tracker_goatflock where MemberGUID='"+sMemberGUID+"' and IsDeleted=0";
        Year = Validate.returnIntegerValue(dataProvider.getRecord(sql2));

        // Month is searched only within the latest year, so this gives the latest month overall,
        // not the largest month number across all years.
        String sql3 =  "select max(Month) from tbl_tracker_goatflock where Year="+Year+" and MemberGUID='"+sMemberGUID+"' and IsDeleted=0";
        Month = Validate.returnIntegerValue(dataProvider.getRecord(sql3));

        // Both lookups must give a positive value. Otherwise the rearer is treated as having no
        // tracker history.
        if(Month>0&&Year>0) {
            // Carry forward the counts of the latest recorded month
            sql2 =  "select * from tbl_tracker_goatflock where MemberGUID='" + sMemberGUID + "'"
                    + " and Year=" + Year + " and Month=" + Month + " and IsDeleted=0";
            ArrayList<HashMap<String, String>> mylist = dataProvider.getDynamicVal(sql2);
            // If the month row is missing, the four fields keep whatever text they already had.
            if (mylist != null && mylist.size() > 0) {

                int GIPurchaseGoat = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseGoat"));
                int GIPurchaseBuck = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseBuck"));
                int GIPurchaseKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIPurchaseKhassi"));
                int GIPurchasePathi = Validate.returnIntegerValue(mylist.get(0).get("GIPurchasePathi"));

                int GIBirthKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIBirthKhassi"));
                int GIBirthPathi = Validate.returnIntegerValue(mylist.get(0).get("GIBirthPathi"));

                int GIPosiyaGoat = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaGoat"));
                int GIPosiyaBuck = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaBuck"));
                int GIPosiyaKhassi = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaKhassi"));
                int GIPosiyaPathi = Validate.returnIntegerValue(mylist.get(0).get("GIPosiyaPathi"));

                int GOSoldGoat = Validate.returnIntegerValue(mylist.get(0).get("GOSoldGoat"));
                int GOSoldBuck = Validate.returnIntegerValue(mylist.get(0).get("GOSoldBuck"));
                int GOSoldKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOSoldKhassi"));
                int GOSoldPathi = Validate.returnIntegerValue(mylist.get(0).get("GOSoldPathi"));

                int GOPosiyaBackGoat = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackGoat"));
                int GOPosiyaBackBuck = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackBuck"));
                int GOPosiyaBackKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackKhassi"));
                int GOPosiyaBackPathi = Validate.returnIntegerValue(mylist.get(0).get("GOPosiyaBackPathi"));

                int GODeadGoat = Validate.returnIntegerValue(mylist.get(0).get("GODeadGoat"));
                int GODeadBuck = Validate.returnIntegerValue(mylist.get(0).get("GODeadBuck"));
                int GODeadKhassi = Validate.returnIntegerValue(mylist.get(0).get("GODeadKhassi"));
                int GODeadPathi = Validate.returnIntegerValue(mylist.get(0).get("GODeadPathi"));

                int GOKurbaniKhassi = Validate.returnIntegerValue(mylist.get(0).get("GOKurbaniKhassi"));

                int CurrentGoat = Validate.returnIntegerValue(mylist.get(0).get("CurrentGoat"));
                int CurrentBuck = Validate.returnIntegerValue(mylist.get(0).get("CurrentBuck"));
                int CurrentKhassi = Validate.returnIntegerValue(mylist.get(0).get("CurrentKhassi"));
                int CurrentPathi = Validate.returnIntegerValue(mylist.get(0).get("CurrentPathi"));

                // Kids moved to the adult groups are added to adults (pathi to goat, khassi to
                // buck) and subtracted from the kid counts, so the herd total stays unchanged.
                int GIKidsKhassiAdult = Validate.returnIntegerValue(mylist.get(0).get("GIKidsKhassiAdult"));
                int GIKidsPathiAdult = Validate.returnIntegerValue(mylist.get(0).get("GIKidsPathiAdult"));


                // Example: current 5, purchased 2, posiya in 1, sold 1, dead 0, posiya back 1,
                // pathi grown adult 2 gives 5+2+1-1-0-1+2 = 8.
                int BL_Adultkhassi_M = CurrentGoat + GIPurchaseGoat + GIPosiyaGoat - GOSoldGoat - GODeadGoat - GOPosiyaBackGoat + GIKidsPathiAdult;
                int BL_Adultbucks_M = CurrentBuck + GIPurchaseBuck + GIPosiyaBuck - GOSoldBuck - GODeadBuck - GOPosiyaBackBuck + GIKidsKhassiAdult;
                // Only khassi have a kurbani outflow. No other group subtracts it.
                int BL_Khassi = CurrentKhassi + GIPurchaseKhassi + GIPosiyaKhassi + GIBirthKhassi - GOSoldKhassi - GODeadKhassi - GOPosiyaBackKhassi - GOKurbaniKhassi - GIKidsKhassiAdult;
                // Example: current 4, born 3, nothing else in or out, 2 grown adult gives 4+3-2 =
                // 5. Results are not clamped and can go negative.
                int BL_Pathi = CurrentPathi + GIPurchasePathi + GIPosiyaPathi + GIBirthPathi - GOSoldPathi - GODeadPathi - GOPosiyaBackPathi - GIKidsPathiAdult;
                edt_big_goat.setText(String.valueOf(BL_Adultkhassi_M));
                edt_khassi.setText(String.valueOf(BL_Adultbucks_M));
                edt_kid_khassi.setText(String.valueOf(BL_Khassi));
                edt_kid_pathi.setText(String.valueOf(BL_Pathi));


            }
        }
        else {
            // No tracker record yet: fall back to the baseline counts of the rearer
            String sMemberGUID = sharedPreferences.getString("MemberGUID", "");
            // This branch uses the MemberGUID from preferences, not the field used by the tracker
            // queries above.
            String BL_Bucks = "Select BL_Bucks from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Bakrii_F = "Select BL_Bakrii_F from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Khassi = "Select BL_Khassi from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";
            String BL_Pathi = "Select BL_Pathi from mst_goatrearer where MemberGUID='"+sMemberGUID+"'";

            String BL_Bucks_F = dataProvider.getRecord(BL_Bucks);
            String BL_Bakrii_M = dataProvider.getRecord(BL_Bakrii_F);
            String BL_Khassi_F = dataProvider.getRecord(BL_Khassi);
            String BL_Pathi_F = dataProvider.getRecord(BL_Pathi);

            // Column mapping: BL_Bakrii_F fills the big goat field, and BL_Bucks fills the khassi
            // field.
            edt_big_goat.setText(BL_Bakrii_M);
            edt_khassi.setText(BL_Bucks_F);
            edt_kid_khassi.setText(BL_Khassi_F);
            edt_kid_pathi.setText(BL_Pathi_F);
        }
    }
    /**
     * The death reason rows appear as soon as any one of the four death counts is above zero. They
     * hide only when all four are zero.
     */
    public void SetPurchaseTableVisible() {
        if (Validate.returnIntegerValueOfEditText(et_goat_die)>0||
                Validate.returnIntegerValueOfEditText(et_buck_die)>0||
                Validate.returnIntegerValueOfEditText(et_khassi_die)>0||Validate.returnIntegerValueOfEditText(et_pathi_die)>0) {
            tr_spin_goatdie.setVisibility(View.VISIBLE);
            tr_tv_goatdiereason.setVisibility(View.VISIBLE);



        } else {
            tr_spin_goatdie.setVisibility(View.GONE);
            tr_tv_goatdiereason.setVisibility(View.GONE);
        }
    }
    /**
     * flag picks the animal group: 1 goat, 2 buck, 3 khassi, 4 pathi. Any other value builds no
     * spinner.
     */
    public void showSpinnerData(String id,int flag,int seqno) {
        ArrayList<HashMap<String, String>> mylist = new ArrayList<>();
        // id is inserted directly into the SQL text.
        String sql = "select * from tbl_tracker_managementpractice where MPGUID='"+id+"'";

        mylist = dataProvider.getDynamicVal(sql);
        if (mylist != null && mylist.size() > 0) {
            if (flag == 1) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, seqno, mylist.get(0).get("GoatDiedR"), sql91);
            } else if (flag == 2) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, seqno, mylist.get(0).get("BuckDiedR"), sql91);
            } else if (flag == 3) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, seqno, mylist.get(0).get("KhassiDiedR"), sql91);
            } else if (flag == 4) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, seqno, mylist.get(0).get("PathiDiedR"), sql91);
            }
        } else {
            if (flag == 1) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_goatdie_reason, seqno, "", sql91);
            } else if (flag == 2) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_buckdie_reason, seqno, "", sql91);
            } else if (flag == 3) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_khassidie_reason, seqno, "", sql91);
            } else if (flag == 4) {
                Validate.DynamicSpinner(TrackerGoatManagementActivity.this, linear_pathidie_reason, seqno, "", sql91);
            }
        }
    }
    String sql113;
    String sql1, sql91;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items share id 1 and the title "History". Only their order (1 and 2) tells them
        // apart.
        menu.add(0, 1, 1,"History").setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2,"History").setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Returning false keeps the menu hidden whenever the DOFlagGM preference is nonzero.
        return Validate.RetriveSharepreferenceInt("DOFlagGM") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switch is on order rather than id because the ids are identical.
        switch (item.getOrder()) {

            case 1:
                Intent i=new Intent(this, DashboardNewActivity.class);
                // finish() runs first so that this screen is not left on the back stack behind the
                // new one.
                finish();
                startActivity(i);

                break;
            case 2:
                Intent intent = new Intent(this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }
}
