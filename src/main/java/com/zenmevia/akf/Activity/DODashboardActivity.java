/*
 * Builds a dashboard for the DOCode stored in shared preferences: collapsible sections with
 * earnings, vaccine and dewormer bar charts, goat sales, WGRG training counts, medicine stock,
 * inactive or low-earning PSs, inactive members and mortality, each filled by SQL run through
 * DataProvider. onCreate binds the views, starts every section collapsed, wires the toggles and
 * filter spinners, then computes every section once with default filters: mostly the current
 * month, and the PS rows of this DO held in allpscode. The section spinner decides which section
 * is open and which filters show. The search and view-list buttons run check(); setvalues() then
 * turns the chosen filters into a flag, and added_querry() builds a condition from that flag and
 * the open section and refreshes only that section. Counters, query strings and list state are
 * instance fields shared by these methods, so allpscode has to be loaded before the per-PS
 * sections run.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.zenmevia.akf.Adapter.DODashboardPSListAdapter;
import com.zenmevia.akf.Adapter.MemberInactiveAdapter;
import com.zenmevia.akf.Adapter.MortalGoatsAdapter;
import com.zenmevia.akf.Adapter.PSDashboardMedicineAdapter;
import com.zenmevia.akf.Adapter.PSInactive3MonthsAdapter;
import com.zenmevia.akf.Adapter.PSLessIncomeAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dashboard state lives in instance fields shared by the methods below. Queries are built by
 * joining filter values into SQL text and run through DataProvider: getDynamicVal returns rows as
 * column-name maps, and getRecord returns one String that the code reads as a single value.
 */
public class DODashboardActivity extends AppCompatActivity {
    /**
     * btnclose returns to PashuSakhiListRVActivity and btnplanner opens the monthly planner.
     * btn_viewlist opens the inactive-member dialog and then reruns the filters; all three are
     * wired in onCreate.
     */
    Button btnclose,btnplanner,btn_viewlist;

    /**
     * Refills spin_village from mapping_ps_village joined to mst_village and mst_pashusakhi,
     * keeping only rows whose m.PSCode equals the argument. Callers pass the selected PSCode, or
     * an empty string when no PS is chosen. LanguageID 1 shows VillageName and 2 shows
     * VillageNameLang; for any other value the header fill is skipped. It also rebuilds sQueryT,
     * the non-deleted hamlets of the stored sVillageCode, which the village listener reuses when
     * its position returns to 0.
     */
    public void fillVillage(String blockCode){
        sQueryV="select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m INNER join mst_village as v on m.VillageCode = v.VillageCode inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '"+blockCode+"'";
        sQueryT="select * from mst_hamlet where VillageCode='"+sVillageCode+"' and IsDeleted = 0";
        if(Validate.RetriveSharepreferenceInt("LanguageID") == 1){
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageName");
        }else if(Validate.RetriveSharepreferenceInt("LanguageID") == 2){
            Validate.fillspinnerHeader(this, spin_village, sQueryV, "VillageNameLang");
        }
        Validate.Setspinner(this, spin_village, sQueryV, "VillageCode",sVillageCode);

    }
    TextView tv_pashusakhi_dashbard,tv_village_name, tv_pashusakhi, tv_tola, tv_month, tv_year,tv_no_of_hh,tv_no_of_goats,tvset_no_of_hh,tvset_no_of_goats,tv_earningfromsactivity, tvset_total_wgrg,tv_wgrgt1,tv_wgrgt2,tv_wgrgt3;
    /**
     * Filter spinners. The code treats position 0 of each as "nothing chosen", which is why every
     * test below reads position > 0. The exception is spin_sectionfilter, whose position is itself
     * the section index 0 to 9.
     */
    Spinner spin_pashusakhi, spin_village, spin_tola,spin_month,spin_wgrg,spin_year,spin_sectionfilter;
    ImageView btn_search;
    /**
     * Card headers. Tapping a card toggles its section body; card_view_goats toggles tr_chart,
     * which is not part of ll_section.
     */
    CardView card_view_goats, card_goat_marketing_status, tr_earnings_card, tr_vaccine_card, tr_dewormer_card,wgrg_training_status,tr_meddet_card,tr_ps30days_card,tr_pslessincome,tr_memberinactive,tr_mortal;
    ScrollView sv_data,sv_medicine_list;
    HorizontalScrollView hs_data,hs_ps;
    /**
     * Section bodies, all collapsed at start. Every one here except ll_chart can also be reached
     * by index through ll_section.
     */
    LinearLayout ll_chart,ll_mortal,ll_memberinactive,ll_ps30days,ll_pslessincome,ll_goat_marketing_status,ll_ps_monthly_income,ll_vaccine_available_stock, ll_dewormer_available_stock,ll_wgrg_training_status,ll_medicine_avail_stock;
    TextView tv_wgrg,tvset_ins,tvset_we,tvset_ghm,tvset_sold_goat,tvset_avg_weight,tvset_avg_price;
    GridView gv_data,gv_medicine_list,gv_ps;
    /**
     * Month and year of Validate.getDate(), set in onCreate. They are the default period for
     * mortality and earnings, and the anchor of the three-month income window.
     */
    int iMonth=0,iYear=0;
    TableRow tr_medicine_details,tr_rv_med,tr_chart,tr_wgrg,tr_monthyear,tr_pswgrg_title;
    /**
     * Expand and collapse arrows. For each section the down arrow shows while it is collapsed and
     * the up arrow while it is expanded.
     */
    ImageView iv_down,iv_up,iv_down_pslessincome,iv_up_pslessincome,iv_down_mortal,iv_up_mortal,iv_down_memberinactive,iv_up_memberinactive,iv_up_ps30days,iv_down_ps30days,iv_up_medicine,iv_down_medicine,iv_down_goatsold,iv_up_goatsold,iv_up_wgrgtraining,iv_down_wgrgtraining,iv_down_dewormer,iv_up_dewormer,iv_up_vaccine,iv_down_vaccine,iv_down_earning,iv_up_earning;
    /**
     * DOCode from shared preferences. It scopes the PS list, allpscode, the household and goat
     * counts, goats sold and the low-income check.
     */
    String sDOCode="";
    /**
     * Activity-table earnings of the PS that countEarnings is working on; reset to 0 at the start
     * of each PS.
     */
    float total_earnings=0;
    RecyclerView rv_medicine_list,rv_ps_income_list,rv_ps30days,rv_pslessincome,rv_mortal,rv_memberinactive;
    DataProvider dataProvider;
    BarChart vaccine_barchart,dewormer_barchart;
    PieChart piechart,piechart_goats;
    String sQueryV="";
    /**
     * Rows of Member_inactive handed to the inactive-member adapter so far. getdata appends one
     * page at a time and returns this same list.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();
    /**
     * Page size for the inactive-member list: each getdata call adds up to 15 rows.
     */
    public int NUM_ITEMS_PAGE = 15;
    String sQueryT = "";
    ArrayList<HashMap<String, String>> Hamlet = new ArrayList<>();
    LinearLayoutManager layoutManager,layoutManager1,layoutManager2,layoutManager3,layoutManager4,layoutManager5;
    /**
     * PS rows of this DO from mst_pashusakhi, loaded in onCreate. The per-PS loops for training
     * status, inactivity, mortality, members and earnings all iterate over it.
     */
    ArrayList<HashMap<String, String>> allpscode = new ArrayList<>();
    ArrayList<HashMap<String, String>> data_medicine = new ArrayList<>();
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * Expanded state per card: 0 collapsed, 1 expanded. The arrow listeners set it, and the card
     * listener reads it to decide which way to toggle.
     */
    int dewormer_visibility=0,vaccine_visibility=0,earning_visibility=0,goats_visibility=0,wgrg_training_visibility=0,goat_marketing_status=0,medicine_visibility=0,ps30days_visibility=0,pslessincome_visibility=0,memberinactive_visibility=0,mortal_visibility=0;
    Validate validate;
    ArrayList<HashMap<String, String>> allmemberguid = new ArrayList<>();
    /**
     * One entry per ll_section index. The section spinner sets the chosen index to 1 and all the
     * others to 0.
     */
    int[] flags = {0,0,0,0,0,0,0,0,0,0};
    int[] vaccine = new int[4];
    int[] dewormer = new int[2];
    /**
     * Placeholder, replaced in onCreate by the GraphArray string resource.
     */
    String[] GraphArray = new String[6];
    PSDashboardMedicineAdapter psDashboardMedicineAdapter;
    PSInactive3MonthsAdapter psInactive3MonthsAdapter;
    MemberInactiveAdapter memberInactiveAdapter;
    MortalGoatsAdapter mortalGoatsAdapter;
    DODashboardPSListAdapter doDashboardPSListAdapter;
    PSLessIncomeAdapter psLessIncomeAdapter;
    /**
     * Totals built up by count, countHouseholds and countGoats. hh_count is every member of the
     * DO's PSs, and hh_count_activity those with a record in any Activity table. goats is the
     * flock total from tbl_tracker_goatflock, and activity_goats the flock of active members. All
     * start at 0; those methods add to them and do not reset them.
     */
    int hh_count=0,goats=0,activity_goats=0,hh_count_activity=0;
    String sVillageCode="";
    /**
     * These arrays are built during field initialisation, while every field they name is still
     * null, so they hold nulls until onCreate writes each slot. The index order is 0 earnings, 1
     * vaccine, 2 dewormer, 3 goats sold, 4 WGRG training, 5 medicine, 6 ps30days, 7 pslessincome,
     * 8 memberinactive, 9 mortal, and it must match the section spinner positions.
     */
    ImageView[] down={iv_down_earning,iv_down_vaccine,iv_down_dewormer,iv_down_goatsold,iv_down_wgrgtraining,iv_down_medicine,iv_down_ps30days,iv_down_pslessincome,iv_down_memberinactive,iv_down_mortal};
    ImageView[] up={iv_up_earning,iv_up_vaccine,iv_up_dewormer,iv_up_goatsold,iv_up_wgrgtraining,iv_up_medicine,iv_up_ps30days,iv_up_pslessincome,iv_up_memberinactive,iv_up_mortal};
    /**
     * Same index order as down and up. onCreate fills all ten slots before the section listener
     * indexes them.
     */
    LinearLayout [] ll_section = new LinearLayout[]{ll_ps_monthly_income,ll_vaccine_available_stock, ll_dewormer_available_stock,
            ll_goat_marketing_status,ll_wgrg_training_status,ll_medicine_avail_stock,ll_ps30days,ll_pslessincome,ll_memberinactive,ll_mortal};
    /**
     * Sized to ll_section, ten entries, and replaced in onCreate by the SectionArray resource.
     * That resource must hold at least ten entries for fillspinnersection.
     */
    String [] SectionArray = new String[ll_section.length];
    /**
     * Tables scanned for each PS's latest change in fillRecyclerdataps. The last one,
     * tbl_tracker_ps_service_income, is read through updated_on and created_on instead of
     * UpdatedOn and CreatedOn.
     */
    String[] TableName= {"tbl_breedimprovement","tbl_castration","tbl_deworming","tbl_saltbricks","tbl_vaccination","tbl_herbalmedicine","tbl_feedmixture","tbl_tracker_goatflock","tbl_tracker_goatgrowth","tbl_tracker_goatidentified",
            "tbl_tracker_insurance","tbl_insurancegoats","tbl_tracker_community","tbl_tracker_vaccinedewormermed","tbl_tracker_incomeproduction",
            "tbl_tracker_wgrgtraining","tbl_tracker_medicinedemand","tbl_wgrggoats","tbl_tracker_ps_service_income"};
    /**
     * Tables scanned per MemberGUID in fillRecyclerdefaultmembers to decide whether a goat rearer
     * is inactive.
     */
    String[] TableNameMember= {"tbl_breedimprovement","tbl_castration","tbl_deworming","tbl_saltbricks","tbl_vaccination","tbl_herbalmedicine","tbl_feedmixture","tbl_tracker_goatflock","tbl_tracker_goatgrowth","tbl_tracker_goatidentified","tbl_tracker_insurance","tbl_tracker_incomeproduction","tbl_wgrggoats"};
    /**
     * Earning_Activity, ColumnName and ColumnName_Bucks are parallel: index i names a table and
     * the columns countEarnings reads from it. Index 4, tbl_breedimprovement, is summed by its own
     * rule, so its empty entries are never read.
     */
    String[] Earning_Activity=new String[] {"tbl_castration","tbl_saltbricks","tbl_vaccination","tbl_deworming","tbl_breedimprovement","tbl_feedmixture"};
    String[] ColumnName=new String[] {"TotalIncome","TotalIncome","TotalIncome","TotalIncome","Chargeforservice","TotalIncome"};
    String[] ColumnName_Bucks=new String[] {"CastrationProvided","ProvidedSaltBrick","ETVaccineProvided","Deworming","","Quantity"};
    String[] ColumnName_ChargeDD=new String[] {"CastrationFeeSpin","5","VaccinationFeeSpin","DewormingFeeSpin","","6"};
    /**
     * Tables checked in this order by countHouseholds. The first one holding any row for a member
     * counts that member's household.
     */
    String[] Activity=new String[] {"tbl_breedimprovement","tbl_castration","tbl_deworming","tbl_feedmixture","tbl_saltbricks","tbl_vaccination","tbl_herbalmedicine"};
    /**
     * Every inactive member found by the last fillRecyclerdefaultmembers run, before paging.
     */
    ArrayList<HashMap<String, String>> Member_inactive = new ArrayList<>();
    /**
     * Query strings shared between onCreate and the listeners. sql_ps also backs the PSCode
     * lookup, so it has to stay the query the PS spinner is filled from.
     */
    String sql_month="",sPSCode="",sql_ps="",sql_ham="",sql_wgrg="";
    int iLanguageID=0;
    /**
     * Rows of sql_ps as last loaded by a bar-chart method; each row becomes one bar.
     */
    ArrayList<HashMap<String, String>> Data = new ArrayList<>();
    /**
     * X axes kept from onCreate, so each chart refresh can rescale them and set new labels.
     */
    XAxis VxAxis,DxAxis;
    /**
     * Binds the views, collapses every section, wires the toggle and filter listeners, fills the
     * spinners, then draws every section once with default filters. The order of this work
     * matters. allpscode is loaded before any per-PS section is filled, and each chart's axis is
     * captured before its first data call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dodashboard);

        dataProvider=new DataProvider(this);
        validate = new Validate(this);
        GraphArray=getResources().getStringArray(R.array.GraphArray);
        SectionArray=getResources().getStringArray(R.array.SectionArray);

        sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
        sDOCode = Validate.RetriveSharepreferenceString("DOCode");
        iMonth = Validate.ReturnMonth(Validate.getDate());
        iYear = Validate.ReturnYear(Validate.getDate());

        btnclose = findViewById(R.id.btnclose);
        btn_viewlist = findViewById(R.id.btn_viewlist);
        btnplanner = findViewById(R.id.btnplanner);
        vaccine_barchart = findViewById(R.id.vaccine_barchart);
        dewormer_barchart = findViewById(R.id.dewormer_barchart);
        rv_medicine_list = findViewById(R.id.rv_medicine_list);
        piechart = findViewById(R.id.piecharthh);
        piechart_goats = findViewById(R.id.piechartgoats);
        rv_ps_income_list = findViewById(R.id.rv_ps_income_list);
        rv_ps30days = findViewById(R.id.rv_ps30days);
        rv_pslessincome = findViewById(R.id.rv_pslessincome);
        rv_mortal = findViewById(R.id.rv_mortal);
        // Each chained assignment stores the view both in its named field and in its ll_section
        // slot. The slot index, not the line order, decides which spinner position opens that
        // section.
        ll_section[0] = ll_ps_monthly_income = findViewById(R.id.ll_ps_monthly_income);
        ll_section[5] = ll_medicine_avail_stock = findViewById(R.id.ll_medicine_avail_stock);
        ll_section[1] = ll_vaccine_available_stock = findViewById(R.id.ll_vaccine_available_stock);
        ll_section[2] = ll_dewormer_available_stock = findViewById(R.id.ll_dewormer_available_stock);
        ll_section[3] = ll_goat_marketing_status = findViewById(R.id.ll_goat_marketing_status);
        ll_section[4] = ll_wgrg_training_status = findViewById(R.id.ll_wgrg_training_status);
        ll_section[6] = ll_ps30days = findViewById(R.id.ll_ps30days);
        ll_section[7] = ll_pslessincome = findViewById(R.id.ll_pslessincome);
        ll_section[8] = ll_memberinactive = findViewById(R.id.ll_memberinactive);
        ll_section[9] = ll_mortal = findViewById(R.id.ll_mortal);
        tvset_sold_goat = findViewById(R.id.tvset_sold_goat);
        tvset_avg_weight = findViewById(R.id.tvset_avg_weight);
        tvset_avg_price = findViewById(R.id.tvset_avg_price);
        tvset_total_wgrg = findViewById(R.id.tvset_total_wgrg);
        tvset_ins = findViewById(R.id.tvset_ins);
        tvset_we = findViewById(R.id.tvset_we);
        tvset_ghm = findViewById(R.id.tvset_ghm);
        spin_pashusakhi = findViewById(R.id.spin_pashusakhi);
        spin_wgrg = findViewById(R.id.spin_wgrg);
        spin_village = findViewById(R.id.spin_village);
        spin_tola = findViewById(R.id.spin_tola);
        spin_month = findViewById(R.id.spin_month);
        spin_year = findViewById(R.id.spin_year);
        spin_sectionfilter = findViewById(R.id.spin_sectionfilter);
        tv_wgrgt1 = findViewById(R.id.tv_earningfromsactivity);
        tv_wgrgt2 = findViewById(R.id.tv_earningfromsactivity);
        tv_wgrgt3 = findViewById(R.id.tv_earningfromsactivity);
        btn_search = findViewById(R.id.btn_search);
        tv_pashusakhi_dashbard = findViewById(R.id.tv_pashusakhi_dashbard);
        tv_village_name = findViewById(R.id.tv_village_name);
        tv_pashusakhi = findViewById(R.id.tv_pashusakhi);
        tv_tola = findViewById(R.id.tv_tola);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tv_no_of_goats = findViewById(R.id.tv_no_of_goats);
        tvset_no_of_goats = findViewById(R.id.tvset_no_of_goats);
        tv_no_of_hh = findViewById(R.id.tv_no_of_hh);
        tvset_no_of_hh = findViewById(R.id.tvset_no_of_hh);
        tv_earningfromsactivity = findViewById(R.id.tv_earningfromsactivity);
        card_view_goats = findViewById(R.id.card_view_goats);
        tr_earnings_card = findViewById(R.id.tr_earnings_card);
        tr_vaccine_card = findViewById(R.id.tr_vaccine_card);
        tr_dewormer_card = findViewById(R.id.tr_dewormer_card);
        spin_tola = findViewById(R.id.spin_tola);
        tv_wgrg = findViewById(R.id.tv_wgrg);
        wgrg_training_status=findViewById(R.id.wgrg_training_status);
        card_goat_marketing_status=findViewById(R.id.card_goat_marketing_status);
        tr_meddet_card=findViewById(R.id.tr_meddet_card);
        tr_ps30days_card=findViewById(R.id.tr_ps30days_card);
        tr_pslessincome=findViewById(R.id.tr_pslessincome);
        tr_memberinactive=findViewById(R.id.tr_memberinactive);
        tr_mortal=findViewById(R.id.tr_mortal);
        // Arrows of the goat chart. They sit outside the up and down arrays, so the section
        // spinner does not reset them.
        iv_down= findViewById(R.id.iv_down);
        iv_up= findViewById(R.id.iv_up);
        // down[i] and up[i] use the same index order as ll_section. The section listener relies on
        // this when it resets every index and then reveals one.
        down[0] = iv_down_earning= findViewById(R.id.iv_down_earning);
        up[0] = iv_up_earning= findViewById(R.id.iv_up_earning);
        down[2] = iv_down_dewormer= findViewById(R.id.iv_down_dewormer);
        up[2] = iv_up_dewormer= findViewById(R.id.iv_up_dewormer);
        down[1] = iv_down_vaccine= findViewById(R.id.iv_down_vaccine);
        up[1] = iv_up_vaccine= findViewById(R.id.iv_up_vaccine);
        down[4] = iv_down_wgrgtraining= findViewById(R.id.iv_down_wgrgtraining);
        up[4] = iv_up_wgrgtraining= findViewById(R.id.iv_up_wgrgtraining);
        down[3] = iv_down_goatsold= findViewById(R.id.iv_down_goatsold);
        up[3] = iv_up_goatsold= findViewById(R.id.iv_up_goatsold);
        down[5] = iv_down_medicine= findViewById(R.id.iv_down_medicine);
        up[5] = iv_up_medicine= findViewById(R.id.iv_up_medicine);
        down[6] = iv_down_ps30days= findViewById(R.id.iv_down_ps30days);
        up[6] = iv_up_ps30days= findViewById(R.id.iv_up_ps30days);
        down[7] = iv_down_pslessincome= findViewById(R.id.iv_down_pslessincome);
        up[7] = iv_up_pslessincome= findViewById(R.id.iv_up_pslessincome);
        down[8] = iv_down_memberinactive= findViewById(R.id.iv_down_memberinactive);
        up[8] = iv_up_memberinactive= findViewById(R.id.iv_up_memberinactive);
        down[9] = iv_down_mortal= findViewById(R.id.iv_down_mortal);
        up[9] = iv_up_mortal= findViewById(R.id.iv_up_mortal);
        tr_chart= findViewById(R.id.tr_chart);
        tr_wgrg= findViewById(R.id.tr_wgrg);
        tr_pswgrg_title= findViewById(R.id.tr_pswgrg_title);
        tr_medicine_details= findViewById(R.id.tr_medicine_details);
        tr_rv_med= findViewById(R.id.tr_rv_med);
        tr_monthyear= findViewById(R.id.tr_monthyear);

        // Start state: the goat chart and every section body hidden, every up arrow hidden, and
        // the month and year filter row shown.
        tr_chart.setVisibility(View.GONE);
        iv_up.setVisibility(View.GONE);
        iv_up_earning.setVisibility(View.GONE);
        iv_up_vaccine.setVisibility(View.GONE);
        iv_up_dewormer.setVisibility(View.GONE);
        iv_up_wgrgtraining.setVisibility(View.GONE);
        iv_up_goatsold.setVisibility(View.GONE);
        tr_wgrg.setVisibility(View.GONE);
        iv_up_medicine.setVisibility(View.GONE);
        iv_up_ps30days.setVisibility(View.GONE);
        iv_up_pslessincome.setVisibility(View.GONE);
        iv_up_memberinactive.setVisibility(View.GONE);
        iv_up_mortal.setVisibility(View.GONE);
        tr_medicine_details.setVisibility(View.GONE);
        tr_rv_med.setVisibility(View.GONE);
        ll_ps_monthly_income.setVisibility(View.GONE);
        ll_medicine_avail_stock.setVisibility(View.GONE);
        ll_vaccine_available_stock.setVisibility(View.GONE);
        ll_dewormer_available_stock.setVisibility(View.GONE);
        ll_goat_marketing_status.setVisibility(View.GONE);
        ll_wgrg_training_status.setVisibility(View.GONE);
        ll_ps30days.setVisibility(View.GONE);
        ll_pslessincome.setVisibility(View.GONE);
        ll_memberinactive.setVisibility(View.GONE);
        ll_mortal.setVisibility(View.GONE);
        tr_monthyear.setVisibility(View.VISIBLE);


        // Search refreshes the open section only when check() returns 0, meaning no filter pair is
        // incomplete.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int c;
                c=check();
                if(c==0) {
                    setvalues();
                }
            }
        });

        // Opens the monthly planner with caller set to this activity's name, and finishes this
        // screen so it is no longer on the back stack.
        btnplanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DODashboardActivity.this, PashusakhiMonthlyPlannerActivity.class);
                intent.putExtra("caller", "DODashboardActivity");
                finish();

                startActivity(intent);
            }
        });
        // Goat chart toggle. Every section below repeats this pattern: a down arrow that expands,
        // an up arrow that collapses, and a card that flips. All three keep the int flag in step
        // so that a later card tap goes the right way.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tr_chart.setVisibility(View.VISIBLE);
                iv_up.setVisibility(View.VISIBLE);
                iv_down.setVisibility(View.GONE);
                goats_visibility=1;
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tr_chart.setVisibility(View.GONE);
                iv_down.setVisibility(View.VISIBLE);
                iv_up.setVisibility(View.GONE);
                goats_visibility=0;
            }
        });
        // The card decides by goats_visibility rather than by the view's own visibility, so every
        // change made by the arrows has to update the flag too.
        card_view_goats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goats_visibility==0){
                    tr_chart.setVisibility(View.VISIBLE);
                    iv_up.setVisibility(View.VISIBLE);
                    iv_down.setVisibility(View.GONE);
                    goats_visibility=1;
                }else{
                    tr_chart.setVisibility(View.GONE);
                    iv_down.setVisibility(View.VISIBLE);
                    iv_up.setVisibility(View.GONE);
                    goats_visibility=0;
                }
            }
        });

        iv_down_earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_ps_monthly_income.setVisibility(View.VISIBLE);
                iv_up_earning.setVisibility(View.VISIBLE);
                iv_down_earning.setVisibility(View.GONE);
                earning_visibility=1;
            }
        });
        iv_up_earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_ps_monthly_income.setVisibility(View.GONE);
                iv_down_earning.setVisibility(View.VISIBLE);
                iv_up_earning.setVisibility(View.GONE);
                earning_visibility=0;
            }
        });
        tr_earnings_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(earning_visibility==0){
                    ll_ps_monthly_income.setVisibility(View.VISIBLE);
                    iv_up_earning.setVisibility(View.VISIBLE);
                    iv_down_earning.setVisibility(View.GONE);
                    earning_visibility=1;
                }else{
                    ll_ps_monthly_income.setVisibility(View.GONE);
                    iv_down_earning.setVisibility(View.VISIBLE);
                    iv_up_earning.setVisibility(View.GONE);
                    earning_visibility=0;
                }
            }
        });
        iv_down_vaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_vaccine_available_stock.setVisibility(View.VISIBLE);
                iv_up_vaccine.setVisibility(View.VISIBLE);
                iv_down_vaccine.setVisibility(View.GONE);
                vaccine_visibility=1;
            }
        });
        iv_up_vaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_vaccine_available_stock.setVisibility(View.GONE);
                iv_up_vaccine.setVisibility(View.GONE);
                iv_down_vaccine.setVisibility(View.VISIBLE);
                vaccine_visibility=0;
            }
        });
        tr_vaccine_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vaccine_visibility==0){
                    ll_vaccine_available_stock.setVisibility(View.VISIBLE);
                    iv_up_vaccine.setVisibility(View.VISIBLE);
                    iv_down_vaccine.setVisibility(View.GONE);
                    vaccine_visibility=1;
                }else{
                    ll_vaccine_available_stock.setVisibility(View.GONE);
                    iv_up_vaccine.setVisibility(View.GONE);
                    iv_down_vaccine.setVisibility(View.VISIBLE);
                    vaccine_visibility=0;
                }
            }
        });
        iv_down_dewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_dewormer_available_stock.setVisibility(View.VISIBLE);
                iv_up_dewormer.setVisibility(View.VISIBLE);
                iv_down_dewormer.setVisibility(View.GONE);
                dewormer_visibility=1;
            }
        });
        iv_up_dewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_dewormer_available_stock.setVisibility(View.GONE);
                iv_down_dewormer.setVisibility(View.VISIBLE);
                iv_up_dewormer.setVisibility(View.GONE);
                dewormer_visibility=0;
            }
        });
        tr_dewormer_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dewormer_visibility==0){
                    ll_dewormer_available_stock.setVisibility(View.VISIBLE);
                    iv_up_dewormer.setVisibility(View.VISIBLE);
                    iv_down_dewormer.setVisibility(View.GONE);
                    dewormer_visibility=1;
                }else{
                    ll_dewormer_available_stock.setVisibility(View.GONE);
                    iv_down_dewormer.setVisibility(View.VISIBLE);
                    iv_up_dewormer.setVisibility(View.GONE);
                    dewormer_visibility=0;
                }
            }
        });

        // Only the card toggles this body here, and it swaps the up and down arrows itself; the
        // goat marketing card below works the same way.
        wgrg_training_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wgrg_training_visibility==0){
                    ll_wgrg_training_status.setVisibility(View.VISIBLE);
                    iv_up_wgrgtraining.setVisibility(View.VISIBLE);
                    iv_down_wgrgtraining.setVisibility(View.GONE);
                    wgrg_training_visibility=1;
                }else{
                    ll_wgrg_training_status.setVisibility(View.GONE);
                    iv_down_wgrgtraining.setVisibility(View.VISIBLE);
                    iv_up_wgrgtraining.setVisibility(View.GONE);
                    wgrg_training_visibility=0;
                }
            }
        });
        card_goat_marketing_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goat_marketing_status==0){
                    ll_goat_marketing_status.setVisibility(View.VISIBLE);
                    iv_up_goatsold.setVisibility(View.VISIBLE);
                    iv_down_goatsold.setVisibility(View.GONE);
                    goat_marketing_status=1;
                }else{
                    ll_goat_marketing_status.setVisibility(View.GONE);
                    iv_down_goatsold.setVisibility(View.VISIBLE);
                    iv_up_goatsold.setVisibility(View.GONE);
                    goat_marketing_status=0;
                }
            }
        });

        // The medicine arrows show or hide only the two detail rows, leaving
        // ll_medicine_avail_stock as it is.
        iv_down_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tr_medicine_details.setVisibility(View.VISIBLE);
                tr_rv_med.setVisibility(View.VISIBLE);
                iv_up_medicine.setVisibility(View.VISIBLE);
                iv_down_medicine.setVisibility(View.GONE);
                medicine_visibility=1;
            }
        });
        iv_up_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tr_medicine_details.setVisibility(View.GONE);
                tr_rv_med.setVisibility(View.GONE);
                iv_down_medicine.setVisibility(View.VISIBLE);
                iv_up_medicine.setVisibility(View.GONE);
                medicine_visibility=0;
            }
        });
        // The medicine card also toggles ll_medicine_avail_stock, together with the two detail
        // rows.
        tr_meddet_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(medicine_visibility==0){
                    ll_medicine_avail_stock.setVisibility(View.VISIBLE);
                    tr_medicine_details.setVisibility(View.VISIBLE);
                    tr_rv_med.setVisibility(View.VISIBLE);
                    iv_up_medicine.setVisibility(View.VISIBLE);
                    iv_down_medicine.setVisibility(View.GONE);
                    medicine_visibility=1;
                }else{
                    ll_medicine_avail_stock.setVisibility(View.GONE);
                    tr_medicine_details.setVisibility(View.GONE);
                    tr_rv_med.setVisibility(View.GONE);
                    iv_down_medicine.setVisibility(View.VISIBLE);
                    iv_up_medicine.setVisibility(View.GONE);
                    medicine_visibility=0;
                }
            }
        });
        tr_ps30days_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ps30days_visibility==0){
                    ll_ps30days.setVisibility(View.VISIBLE);
                    iv_up_ps30days.setVisibility(View.VISIBLE);
                    iv_down_ps30days.setVisibility(View.GONE);
                    ps30days_visibility=1;
                }else{
                    ll_ps30days.setVisibility(View.GONE);
                    iv_down_ps30days.setVisibility(View.VISIBLE);
                    iv_up_ps30days.setVisibility(View.GONE);
                    ps30days_visibility=0;
                }
            }
        });
        tr_pslessincome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pslessincome_visibility==0){
                    ll_pslessincome.setVisibility(View.VISIBLE);
                    iv_up_pslessincome.setVisibility(View.VISIBLE);
                    iv_down_pslessincome.setVisibility(View.GONE);
                    pslessincome_visibility=1;
                }else{
                    ll_pslessincome.setVisibility(View.GONE);
                    iv_down_pslessincome.setVisibility(View.VISIBLE);
                    iv_up_pslessincome.setVisibility(View.GONE);
                    pslessincome_visibility=0;
                }
            }
        });
        tr_memberinactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(memberinactive_visibility==0){
                    ll_memberinactive.setVisibility(View.VISIBLE);
                    iv_up_memberinactive.setVisibility(View.VISIBLE);
                    iv_down_memberinactive.setVisibility(View.GONE);
                    memberinactive_visibility=1;
                }else{
                    ll_memberinactive.setVisibility(View.GONE);
                    iv_down_memberinactive.setVisibility(View.VISIBLE);
                    iv_up_memberinactive.setVisibility(View.GONE);
                    memberinactive_visibility=0;
                }
            }
        });
        tr_mortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mortal_visibility==0){
                    ll_mortal.setVisibility(View.VISIBLE);
                    iv_up_mortal.setVisibility(View.VISIBLE);
                    iv_down_mortal.setVisibility(View.GONE);
                    mortal_visibility=1;
                }else{
                    ll_mortal.setVisibility(View.GONE);
                    iv_down_mortal.setVisibility(View.VISIBLE);
                    iv_up_mortal.setVisibility(View.GONE);
                    mortal_visibility=0;
                }
            }
        });
        // PS rows of this DO. allpscode is loaded from this query here, before any per-PS section
        // is computed at the end of onCreate. The spinner filled from it is refilled from sql_ps
        // further down, which replaces these entries.
        String Query = "select * from mst_pashusakhi where DOCode='"+sDOCode+"'";

        allpscode = dataProvider.getDynamicVal(Query);
        Validate.fillspinnerNoSelect(this, spin_pashusakhi, Query, "PSCode");

        // Choosing a PS resolves its PSCode, refills the WGRG spinner with that PS's groups, shows
        // the group count and refills the villages. Position 0 instead empties the WGRG, village
        // and hamlet choices and hides the count row.
        spin_pashusakhi.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    // StringreturnID is given sql_ps, the query the spinner is refilled from at
                    // the end of onCreate, with PSCode as the column to return.
                    String psCode=validate.StringreturnID(DODashboardActivity.this,spin_pashusakhi,sql_ps,"PSCode");

                    sql_wgrg="Select * from mst_wgrg where PSCode='"+psCode+"'";
                    // LanguageID 1 lists WGRGName and 2 lists WGRGNameLang. iLanguageID is read
                    // when the event fires, after onCreate has set it.
                    if(iLanguageID==1){
                        Validate.fillspinner(DODashboardActivity.this,spin_wgrg,sql_wgrg,"WGRGName");
                    }else if(iLanguageID==2){
                        Validate.fillspinner(DODashboardActivity.this,spin_wgrg,sql_wgrg,"WGRGNameLang");
                    }
                    setwgrg(psCode);
                    fillVillage(psCode);
                }else{
                    Validate.fillspinner(DODashboardActivity.this,spin_wgrg,"","WGRGName");
                    setwgrg("");
                    fillVillage("");
                    fillspinnerHamlet("","");
                    Validate.fillspinner(DODashboardActivity.this,spin_wgrg,"","WGRGNameLang");

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        }));
        // Position 0 reloads the hamlets from sQueryT; any other position loads the hamlets of
        // the chosen village.
        spin_village.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i>0){
                    // Maps the displayed village name back to VillageCode through the name column
                    // for the current language. This lookup cannot tell apart villages that share
                    // a display name.
                    String sVCode=dataProvider.getRecord("select VillageCode from mst_village where "+(iLanguageID == 2 ? "VillageNameLang" : "VillageName")+"="+"'"+spin_village.getSelectedItem().toString()+"'");
                    String sQueryH="select * from mst_hamlet where VillageCode='"+sVCode+"' and IsDeleted = 0";
                    if (iLanguageID == 1) {
                        fillspinnerHamlet(sQueryH, "HamletName");
                    } else if(iLanguageID == 2){
                        fillspinnerHamlet(sQueryH, "HamletNameLang");
                    }


                }else{
                    if (iLanguageID == 1) {
                        fillspinnerHamlet(sQueryT, "HamletName");
                    } else if(iLanguageID == 2){
                        fillspinnerHamlet(sQueryT, "HamletNameLang");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        }));

        // Choosing a section resets every filter, defaults the month and year, collapses all
        // sections, opens the chosen one and shows only the filter controls that section uses.
        // Android also delivers the initial selection once the spinner is laid out, so section 0
        // opens at start.
        spin_sectionfilter.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing first keeps a filter left over from another section out of the new
                // section's query.
                clearallfields();
                // Month goes to the position equal to today's month number from ReturnMonth,
                // matching added_querry's rule that the month position is the month. Year goes to
                // position 1 of the list that fillspinnerYear built.
                spin_month.setSelection(validate.ReturnMonth(Validate.getDate()));
                spin_year.setSelection(1);
                // Resets all ten indices. ll_section, up and down must each hold ten non-null
                // views by this point, which onCreate arranges.
                for(int s=0;s<ll_section.length;s++){
                    ll_section[s].setVisibility(View.GONE);
                    up[s].setVisibility(View.GONE);
                    down[s].setVisibility(View.VISIBLE);
                    flags[s] = 0;
                }
                // i indexes ll_section directly, so spinner positions 0 to 9 must follow the same
                // order as ll_section.
                ll_section[i].setVisibility(View.VISIBLE);
                down[i].setVisibility(View.GONE);
                up[i].setVisibility(View.VISIBLE);
                flags[i] = 1;
                // Filter controls per section. Sections 0 to 2 hide the PS and WGRG filters, 3
                // shows PS, 4 shows PS and WGRG, and 5 shows PS without the title row. Sections 6
                // and 8 hide month and year, while 6 and 9 hide the PS filter.
                switch (i) {
                    case 0:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tv_pashusakhi.setVisibility(View.GONE);
                        spin_pashusakhi.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.GONE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.GONE);
                        tv_pashusakhi.setVisibility(View.GONE);
                        spin_pashusakhi.setVisibility(View.GONE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.GONE);
                        tv_pashusakhi.setVisibility(View.GONE);
                        spin_pashusakhi.setVisibility(View.GONE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.VISIBLE);
                        tv_pashusakhi.setVisibility(View.VISIBLE);
                        spin_pashusakhi.setVisibility(View.VISIBLE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tv_wgrg.setVisibility(View.VISIBLE);
                        spin_wgrg.setVisibility(View.VISIBLE);
                        tr_pswgrg_title.setVisibility(View.VISIBLE);
                        tv_pashusakhi.setVisibility(View.VISIBLE);
                        spin_pashusakhi.setVisibility(View.VISIBLE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.GONE);
                        tv_pashusakhi.setVisibility(View.VISIBLE);
                        spin_pashusakhi.setVisibility(View.VISIBLE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.VISIBLE);
                        tv_pashusakhi.setVisibility(View.GONE);
                        spin_pashusakhi.setVisibility(View.GONE);
                        tr_monthyear.setVisibility(View.GONE);
                        break;
                    // Section 7 leaves the filter controls exactly as the previous section set
                    // them.
                    case 7:

                        break;
                    case 8:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.VISIBLE);
                        tv_pashusakhi.setVisibility(View.VISIBLE);
                        spin_pashusakhi.setVisibility(View.VISIBLE);
                        tr_monthyear.setVisibility(View.GONE);
                        break;
                    case 9:
                        tv_wgrg.setVisibility(View.GONE);
                        spin_wgrg.setVisibility(View.GONE);
                        tr_pswgrg_title.setVisibility(View.VISIBLE);
                        tv_pashusakhi.setVisibility(View.GONE);
                        spin_pashusakhi.setVisibility(View.GONE);
                        tr_monthyear.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        }));
        // The language is read after the listeners are attached. They read iLanguageID when an
        // event fires, so they see this value.
        iLanguageID=Validate.RetriveSharepreferenceInt("LanguageID");
        // Every PS row, with no DOCode filter. The PS spinner, the PSCode lookup and both bar
        // charts use it.
        sql_ps = "Select * from mst_pashusakhi";
        sql_ham = "Select * from mst_hamlet and IsDeleted = 0";
        // Month names for the current language come from mst_common rows with Flag=7.
        sql_month= "Select * from mst_common where Flag=7 and LanguageID="+iLanguageID;
        Validate.fillspinnerYear(DODashboardActivity.this, spin_year);
        Validate.fillspinner(DODashboardActivity.this,spin_month,sql_month,"Value");

        fillspinnersection();

        sPSCode=Validate.RetriveSharepreferenceString("PSCode");
        sVillageCode=Validate.RetriveSharepreferenceString("VillageCode");
        iMonth = Validate.ReturnMonth(Validate.getDate());
        iYear = Validate.ReturnYear(Validate.getDate());
        String sBlockcode=Validate.RetriveSharepreferenceString("BlockCode");
        // Refills the PS spinner from sql_ps by display name and the hamlet spinner from sQueryT,
        // each using the column for the language. Any other language value leaves both untouched.
        if(iLanguageID==1){
            Validate.fillspinner(DODashboardActivity.this,spin_pashusakhi,sql_ps,"Name");
            fillspinnerHamlet(sQueryT,"HamletName");
        }else if(iLanguageID==2){
            Validate.fillspinner(DODashboardActivity.this,spin_pashusakhi,sql_ps,"Name_Lang");
            fillspinnerHamlet(sQueryT,"HamletNameLang");
        }
        // Medicine stock starts with the PSCode stored in preferences; section 5 later reloads it
        // for the chosen PS.
        fillRecyclerdataMed(sPSCode);

        // Close goes back to PashuSakhiListRVActivity and finishes this screen.
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DODashboardActivity.this, PashuSakhiListRVActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Outside section 8 the button first opens the unfiltered inactive-member dialog, then
        // refreshes the open section. In section 8 the dialog comes from setvalues with the filter
        // applied, once check() passes.
        btn_viewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(spin_sectionfilter.getSelectedItemPosition()!=8) {
                    viewlist("");
                }
                int c;
                c=check();
                if(c==0) {
                    setvalues();
                }
            }
        });

        // Vaccine chart setup: no description and no pinch zoom, values drawn inside the bars, a
        // left Y axis starting at 0 with the right one hidden, and X labels on top stepping by 1.
        vaccine_barchart.getDescription().setEnabled(false);

        vaccine_barchart.setPinchZoom(false);

        vaccine_barchart.setDrawGridBackground(false);
        vaccine_barchart.setDrawBarShadow(false);

        vaccine_barchart.setDrawValueAboveBar(false);
        vaccine_barchart.setHighlightFullBarEnabled(false);
        YAxis leftAxis = vaccine_barchart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = vaccine_barchart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);

        // VxAxis is captured before VaccineBardata runs, because that method rescales it and sets
        // its labels.
        VxAxis = vaccine_barchart.getXAxis();
        VxAxis.setPosition(XAxis.XAxisPosition.TOP);
        VxAxis.setAxisMinimum(0);
        VxAxis.setGranularity(1f);
        VxAxis.setGranularityEnabled(true);

        Legend vaccineChartlegend = vaccine_barchart.getLegend();
        vaccineChartlegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        vaccineChartlegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        vaccineChartlegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        vaccineChartlegend.setDrawInside(false);
        vaccineChartlegend.setTextSize(14f);
        vaccineChartlegend.setFormSize(8f);
        vaccineChartlegend.setFormToTextSpace(4f);
        vaccineChartlegend.setXEntrySpace(6f);
        // An empty condition draws the current month for every PS.
        VaccineBardata("");

        dewormer_barchart.getDescription().setEnabled(false);

        dewormer_barchart.setPinchZoom(false);

        dewormer_barchart.setDrawGridBackground(false);
        dewormer_barchart.setDrawBarShadow(false);

        dewormer_barchart.setDrawValueAboveBar(false);
        dewormer_barchart.setHighlightFullBarEnabled(false);
        YAxis leftAxis1 = dewormer_barchart.getAxisLeft();
        leftAxis1.setAxisMinimum(0);
        leftAxis1.setDrawGridLines(false);
        YAxis rightAxis1 = dewormer_barchart.getAxisRight();
        rightAxis1.setEnabled(false);
        rightAxis1.setDrawGridLines(false);
        rightAxis1.setAxisMinimum(0);

        DxAxis = dewormer_barchart.getXAxis();
        DxAxis.setPosition(XAxis.XAxisPosition.TOP);
        DxAxis.setAxisMinimum(0);
        DxAxis.setGranularity(1f);
        DxAxis.setGranularityEnabled(true);


        Legend dewormerChartlegend = dewormer_barchart.getLegend();
        dewormerChartlegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        dewormerChartlegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        dewormerChartlegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        dewormerChartlegend.setDrawInside(false);
        dewormerChartlegend.setTextSize(14f);
        dewormerChartlegend.setFormSize(8f);
        dewormerChartlegend.setFormToTextSpace(4f);
        dewormerChartlegend.setXEntrySpace(6f);

        DewormerBardata("");

        // Pie values are drawn as percentages of each chart's total.
        piechart.setUsePercentValues(true);
        piechart_goats.setUsePercentValues(true);
        // count has to run before the two text lines and fillHHChart, which read the counters it
        // fills. The empty condition counts every record of this DO.
        count("");
        countEarnings("");
        // Shown as covered over total, for example 40/160 goats and 12/30 households.
        tvset_no_of_goats.setText(String.valueOf(activity_goats)+"/"+String.valueOf(goats));
        tvset_no_of_hh.setText(String.valueOf(hh_count_activity)+"/"+String.valueOf(hh_count));
        // Empty arguments give zero averages, with goats sold summed across this DO's PSs.
        countSoldgoat("","");
        count_wgrg_trainingstatus("");
        fillHHChart();
        fillRecyclerdata();
        // Inactive PSs, low-income PSs and mortality start from default filters: no extra
        // condition, plus the current month for mortality.
        fillRecyclerdataps("");
        fillrecyclerlessincome();
        fillRecyclermortality("");
    }

    /**
     * Returns 1 after an alert when a filter pair is incomplete: a month without a year, or a
     * hamlet without a village when no month is chosen. Otherwise returns 0.
     */
    public int check() {
        int i;
        Boolean bvalue = true;
        i = spin_month.getSelectedItemPosition();
        if (i > 0) {
            if(spin_year.getSelectedItemPosition()==0){
                Validate.CustomAlertSave(DODashboardActivity.this,getResources().getString(R.string.selectyear));
                bvalue=false;
                return 1;
            }
        } else {
            // The rule that a hamlet needs a village is checked only when no month is chosen.
            if(spin_tola.getSelectedItemPosition()>0){
                if(spin_village.getSelectedItemPosition()==0){
                    Validate.CustomAlertSave(DODashboardActivity.this,getResources().getString(R.string.selvillage));
                    bvalue =false;
                    return 1;
                }

            }
        }
        if(bvalue){
            return 0;
        }
        else {
            return 1;
        }
    }
    /**
     * Sets every filter spinner to position 0. When spin_pashusakhi changes to 0, its listener
     * also empties the WGRG and village spinners.
     */
    public void clearallfields(){
        spin_village.setSelection(0);
        spin_pashusakhi.setSelection(0);
        spin_wgrg.setSelection(0);
        spin_month.setSelection(0);
        spin_year.setSelection(0);
        spin_tola.setSelection(0);
    }

    /**
     * Opens a full-screen dialog listing inactive members, paged 15 at a time as the list scrolls.
     * wherecondition is passed on to fillRecyclerdefaultmembers; an empty one lists every inactive
     * member of this DO's PSs.
     */
    public void viewlist(String wherecondition) {


        final Dialog dialog = new Dialog(DODashboardActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.inactive_members_list, null, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogLayout);
        Window window = dialog.getWindow();

        // A transparent window background and a MATCH_PARENT layout make the dialog fill the
        // screen with only its inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // rv_memberinactive must point at the dialog's list before fillRecyclerdefaultmembers
        // runs, because loadList sets the adapter on it.
        rv_memberinactive=dialog.findViewById(R.id.rv_memberinactive);
        // When the scroll listener asks for more, the loading row is shown. If Member_inactive
        // still has rows beyond dataNum, the next page is appended after a 5000 ms delay;
        // otherwise loading ends with a toast.
        rv_memberinactive.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                memberInactiveAdapter.showLoading(true);
                memberInactiveAdapter.notifyDataSetChanged();

                if (dataNum.size() < Member_inactive.size()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // start is the number of rows already shown, so getdata adds rows
                            // start to start+14. With 40 inactive members the pages cover 0-14,
                            // 15-29 and 30-39, and the next request finds 40 equal to 40 and
                            // stops.
                            int start = dataNum.size();
                            memberInactiveAdapter.setItems(getdata(start));
                            memberInactiveAdapter.showLoading(false);
                            memberInactiveAdapter.notifyDataSetChanged();

                        }
                    }, 5000);
                } else {
                    memberInactiveAdapter.showLoading(false);
                    memberInactiveAdapter.notifyDataSetChanged();
                    Toast.makeText(DODashboardActivity.this,
                            "Loading data completed", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
        if(wherecondition.length()>0){
            fillRecyclerdefaultmembers(wherecondition);
        }
        else{
            fillRecyclerdefaultmembers("");
        }

        // The dialog opens even when no member qualifies; the toast from the fill method reports
        // that case.
        dialog.show();
    }

    /**
     * Turns the chosen filters into a flag that selects the condition in added_querry. With month
     * and year set, the flag is 1 alone, 4 with a village, 5 with village and hamlet, 8 with
     * village, hamlet and PS, 9 with village and PS, and 10 with a PS but no village.
     */
    public void setvalues(){
        if(spin_year.getSelectedItemPosition()>0 && spin_month.getSelectedItemPosition()>0){
            if(spin_village.getSelectedItemPosition()>0){
                if(spin_tola.getSelectedItemPosition()>0){
                    if(spin_pashusakhi.getSelectedItemPosition()>0){
                        added_querry(8);
                    }else{
                        added_querry(5);
                    }

                }else{
                    if(spin_pashusakhi.getSelectedItemPosition()>0){
                        added_querry(9);
                    }else{
                        added_querry(4);
                    }

                }
            }else{
                if(spin_pashusakhi.getSelectedItemPosition()>0){
                    added_querry(10);
                }else{
                    added_querry(1);
                }
            }
        }else if(spin_year.getSelectedItemPosition()>0 && spin_village.getSelectedItemPosition()>0){
            // Reached with a year and village but no month, since check() has already rejected a
            // month without a year. A hamlet gives 6, or 11 with a PS; no hamlet gives 7, or 12
            // with a PS.
            if(spin_tola.getSelectedItemPosition()>0){
                if(spin_pashusakhi.getSelectedItemPosition()>0){
                    added_querry(11);
                }else{
                    added_querry(6);
                }
            }else{
                if(spin_pashusakhi.getSelectedItemPosition()>0){
                    added_querry(12);
                }else{
                    added_querry(7);
                }
            }
        }else if(spin_village.getSelectedItemPosition()>0){
            // A village without a year gives 2, 3 with a hamlet, 13 with a hamlet and PS, or 14
            // with a PS.
            if(spin_tola.getSelectedItemPosition()>0){
                if(spin_pashusakhi.getSelectedItemPosition()>0){
                    added_querry(13);
                }else{
                    added_querry(3);
                }
            }else{
                if(spin_pashusakhi.getSelectedItemPosition()>0){
                    added_querry(14);
                }else{
                    added_querry(2);
                }
            }
        }else if(spin_pashusakhi.getSelectedItemPosition()>0){
            // A PS alone, or a PS with a year but no village, gives 15. A year alone with nothing
            // else chosen gives no flag, and no query runs.
            added_querry(15);
        }

    }
    /**
     * Builds one SQL condition from the chosen filters and the open section, picks it by flag,
     * then refreshes only the open section with it. Fragments that start with " and" are appended
     * after a query's existing condition. Sections 3, 4 and 8 feed methods that put the condition
     * straight after "where ", so for them the fragments are rewritten to start with a bare column
     * test.
     */
    public void added_querry(int flag){
        String wherecondition="";
        String month="0",year="",sWgrg="",ItemwgrgText="",villageId="";
        // The section spinner position is the same index used for ll_section and for the dispatch
        // at the end.
        int section=spin_sectionfilter.getSelectedItemPosition();
        // Month is the spinner position, not its label, so position 3 gives Month=3; year is the
        // selected label text. Month is taken only when both spinners have a selection; year
        // whenever a year is chosen.
        if(spin_month.getSelectedItemPosition()>0&&spin_year.getSelectedItemPosition()>0){
            month=String.valueOf(spin_month.getSelectedItemPosition());
        }
        if(spin_year.getSelectedItemPosition()>0){
            year =spin_year.getSelectedItem().toString();

        }
        // Resolves VillageCode from the displayed name through the language's name column;
        // villageId stays empty for any other language value.
        if(spin_village.getSelectedItemPosition()>0){
            if(iLanguageID==1) {
                villageId = dataProvider.getRecord("select VillageCode from mst_village where VillageName=" + "'" + spin_village.getSelectedItem().toString() + "'");
            }else if(iLanguageID==2) {
                villageId = dataProvider.getRecord("select VillageCode from mst_village where VillageNameLang=" + "'" + spin_village.getSelectedItem().toString() + "'");
            }
        }
        // psCode is looked up even when no PS is chosen. Flags 8 to 15 put it into the condition,
        // and sections 3 and 5 also receive it directly.
        String psCode=validate.StringreturnID(DODashboardActivity.this,spin_pashusakhi,sql_ps,"PSCode");

        // A chosen WGRG becomes a subquery of WGRGGUIDs matched by WGRGName. Only sections 3 and 4
        // use it, through villageselect in monthyearselectwgrg.
        if(spin_wgrg.getSelectedItemPosition()>0){
            ItemwgrgText=spin_wgrg.getSelectedItem().toString();
            sWgrg="select WGRGGUID from mst_wgrg where WGRGName='"+ItemwgrgText+"'";
        }


        // Candidate fragments. Those beginning with " and" extend an existing condition, while
        // selectvillage, monthyearselectps and monthyearselect2 begin with a bare test and can
        // open a WHERE clause. When not chosen, month is "0" and year is empty, which is why
        // setvalues picks Month or Year fragments only when those spinners are set.
        String wgrgcondition=" and PSCode='"+psCode+"'";
        String villageselect=sWgrg.length()>0 ? " and WGRGGUID in (" + sWgrg + ")" : "";
        String pswgrgselect = " and PSCode='" + psCode + "' and Month=" + month + " and Year=" + year;
        String villageselect1=" and PSCode='" + psCode + "' and VillageCode='" + villageId + "'";
        String villageselect2=" and VillageCode='" + villageId + "'";
        String selectvillage=" VillageCode='" + villageId + "'";
        String monthyearselect=" and Month=" + month + " and Year=" + year;
        String monthyearselectwgrg=" and Month=" + month + " and Year=" + year;
        String monthyearselect3=" and Month=" + month + " and Year=" + year;
        String yearselect=" and Year=" + year;
        String monthyearselect4=" and PSCode='" + psCode + "' and Month=" + month + " and Year=" + year;
        String monthyearselect5=" and PSCode='" + psCode + "' and Month=" + month + " and Year=" + year;
        String yearselect3=" and PSCode='" + psCode + "' and Year=" + year;
        String yearselect2=" and PSCode='" + psCode + "' and Year=" + year;
        String monthyearselectps=" PSCode='" + psCode + "'";
        String monthyearselect2=" Month=" + month + " and Year=" + year;

        switch (section){
            case 0:
                monthyearselectwgrg=monthyearselectwgrg + villageselect2;
                monthyearselect3=monthyearselect3 + villageselect2;
                yearselect=yearselect + villageselect2;
                monthyearselect4=monthyearselect4 + villageselect2;
                monthyearselect5=monthyearselect5 + villageselect2;
                yearselect3=yearselect3 + villageselect2;
                yearselect2=yearselect2 + villageselect2;
                wgrgcondition = wgrgcondition + villageselect2;
                break;
            // Sections 3 and 4 put the bare village test first so the condition can follow "where
            // ". For example, section 4 with flag 4, village V1, group G and month 3 gives "
            // VillageCode='V1' and WGRGGUID in (select WGRGGUID from mst_wgrg where WGRGName='G')
            // and Month=3 and Year=" followed by the chosen year label.
            case 3:
            case 4:
                monthyearselectwgrg= selectvillage + villageselect + monthyearselectwgrg;
                monthyearselect3= selectvillage + monthyearselect3;
                yearselect= selectvillage + yearselect;
                monthyearselect4= selectvillage + monthyearselect4 ;
                monthyearselect5= selectvillage + monthyearselect5;
                yearselect3= selectvillage + yearselect3 ;
                yearselect2= selectvillage + yearselect2;
                // Conditions on PS alone or village alone are rewritten to start bare in the same
                // way.
                wgrgcondition = monthyearselectps;
                pswgrgselect=monthyearselectps + " and" + monthyearselect2;
                monthyearselect=monthyearselect2;
                villageselect1=monthyearselectps + villageselect2;
                villageselect2=selectvillage;
                break;
            case 6:
                villageselect2=" and" + selectvillage;
                break;
            // Section 8 needs bare conditions on mst_goatrearer, and these rewrites drop month and
            // year. Flags 8, 9, 13 and 14 become PS plus village, 10 and 15 become PS alone, and 2
            // and 3 become village alone.
            case 8:
                villageselect1=monthyearselectps + villageselect2;
                monthyearselect4=villageselect1;
                monthyearselect5=villageselect1;
                pswgrgselect=monthyearselectps;
                wgrgcondition=monthyearselectps;
                villageselect2=selectvillage;
                break;
            default:
                break;
        }
        // Picks the fragment for the combination setvalues found. Any other flag gives an empty
        // condition, which the refresh methods treat as their default.
        switch (flag){
            case 1:
                wherecondition=monthyearselect;
                break;
            case 2:
            case 3:
                wherecondition=villageselect2;
                break;
            case 4:
                wherecondition=monthyearselectwgrg;
                break;
            case 5:
                wherecondition=monthyearselect3;
                break;
            case 6:
            case 7:
                wherecondition=yearselect;
                break;
            case 8:
                wherecondition=monthyearselect4;
                break;
            case 9:
                wherecondition=monthyearselect5;
                break;
            case 10:
                wherecondition=pswgrgselect;
                break;
            case 11:
                wherecondition=yearselect3;
                break;
            case 12:
                wherecondition=yearselect2;
                break;
            case 13:
            case 14:
                wherecondition=villageselect1;
                break;
            case 15:
                wherecondition=wgrgcondition;
                break;
            default:
                wherecondition="";
                break;
        }


        // Refreshes only the open section. Section 0 recomputes earnings for the default month
        // without the condition, 5 reloads medicine for the chosen PS, 7 has no refresh, and 8
        // opens the filtered member dialog.
        switch (section) {
            case 0:
                countEarnings("");
                break;
            case 1:
                VaccineBardata(wherecondition);
                break;
            case 2:
                DewormerBardata(wherecondition);
                break;
            case 3:
                countSoldgoat(wherecondition,psCode);
                break;
            case 4:
                count_wgrg_trainingstatus(wherecondition);
                break;
            case 5:
                fillRecyclerdataMed(psCode);
                break;
            case 6:
                fillRecyclerdataps(wherecondition);
                break;
            case 8:
                viewlist(wherecondition);
                break;
            case 9:
                fillRecyclermortality(wherecondition);
                break;
            default:
                break;
        }
    }
    /**
     * Fills spin_wgrg with the WGRGName values of one PS.
     */
    public void fillwgrg(String psCode) {
        String query = "select WGRGName" + " from mst_wgrg where PSCode='" + psCode + "'";
        Validate.fillspinner(DODashboardActivity.this,spin_wgrg,query,"WGRGName");
    }
    /**
     * Shows the WGRG count row with the number of mst_wgrg rows for psCode, or hides the row when
     * the code is empty.
     */
    public void setwgrg(String psCode) {
        if(psCode.length()>0){
            tr_wgrg.setVisibility(View.VISIBLE);
            String query = "select count(WGRGName) from mst_wgrg where PSCode='" + psCode + "'";
            String setwgrg = dataProvider.getRecord(query);
            tvset_total_wgrg.setText(setwgrg);
        }else{
            tr_wgrg.setVisibility(View.GONE);
        }
    }
    /**
     * Counts WGRG training records by TypeOMeeting: 1 goes into the ghm figure, 2 into we and 3
     * into ins, and any other value is ignored. A non-empty condition is used as the whole WHERE
     * clause; an empty one counts the non-deleted records of every PS in allpscode. For example,
     * types 1, 1, 3 and 5 show 2, 0 and 1.
     */
    public void count_wgrg_trainingstatus(String wherecondition) {
        String query="";
        int ghm=0, we=0, ins=0;
        if(wherecondition.length()>0){
            query = "select TypeOMeeting from tbl_tracker_wgrgtraining where "+wherecondition;
            ArrayList<HashMap<String, String>> wgrgdatalist = dataProvider.getDynamicVal(query);
            // A null or empty result leaves all three counts at 0, which are still written to the
            // views.
            if (wgrgdatalist != null && wgrgdatalist.size() > 0) {
                for (int i = 0; i < wgrgdatalist.size(); i++) {
                    int TypeOMeeting = Validate.returnIntegerValue(wgrgdatalist.get(i).get("TypeOMeeting"));
                    switch (TypeOMeeting) {
                        case 1:
                            ghm++;
                            break;
                        case 2:
                            we++;
                            break;
                        case 3:
                            ins++;
                            break;
                        default:
                    }
                }
            }

            tvset_ghm.setText(String.valueOf(ghm));
            tvset_we.setText(String.valueOf(we));
            tvset_ins.setText(String.valueOf(ins));
        }else {
            int ghm6 = 0, we6 = 0, ins6 = 0;
            for (int i = 0; i < allpscode.size(); i++) {

                query = "select TypeOMeeting from tbl_tracker_wgrgtraining where PSCode='" + allpscode.get(i).get("PSCode") + "' and IsDeleted=0";
                ArrayList<HashMap<String, String>> wgrgdatalist = dataProvider.getDynamicVal(query);


                for (int g = 0; g < wgrgdatalist.size(); g++) {

                    int TypeOMeeting = Validate.returnIntegerValue(wgrgdatalist.get(g).get("TypeOMeeting"));
                    switch (TypeOMeeting) {
                        case 1:
                            ghm6++;
                            break;
                        case 2:
                            we6++;
                            break;
                        case 3:
                            ins6++;
                            break;
                        default:
                    }

                }
            }
            tvset_ghm.setText(String.valueOf(ghm6));
            tvset_we.setText(String.valueOf(we6));
            tvset_ins.setText(String.valueOf(ins6));


        }
    }


    /**
     * Shows average weight and sale amount per goat from tbl_wgrggoats, and goats sold from
     * tbl_tracker_incomeproduction. Each average is a sum divided by the row count: 3 rows with
     * total weight 75 and total sales 15000 give 25.0 and 5000.0. Without a condition both
     * averages show 0.0, and goats sold is summed over this DO's PSs.
     */
    public void countSoldgoat(String wherecondition,String psCode) {
        String query="";
        float avg_weight = 0, avg_price = 0, totalWeight = 0, totalPrice = 0;

        if(wherecondition.length()>0){
            query = "select sum(GoatWtKg) as WT,sum(TotalSaleAmtRs) as Sale from tbl_wgrggoats where "+wherecondition;
            ArrayList<HashMap<String, String>> weight_data = dataProvider.getDynamicVal(query);
            String goatsCount = dataProvider.getRecord("select count(*) from tbl_wgrggoats where "+wherecondition);
            // A count of zero skips the division, so both averages stay 0.0.
            if (weight_data != null && weight_data.size() > 0 && Validate.returnIntegerValue(goatsCount) > 0) {

                if(weight_data!=null&&weight_data.size()>0){
                    totalWeight = totalWeight + Validate.returnFloatValue(weight_data.get(0).get("WT")) / Validate.returnFloatValue(goatsCount);
                    totalPrice = totalPrice + Validate.returnFloatValue(weight_data.get(0).get("Sale")) / Validate.returnFloatValue(goatsCount);
                }
                avg_weight = avg_weight + totalWeight;
                avg_price = avg_price + totalPrice;

            }

            tvset_avg_weight.setText(String.valueOf(avg_weight));
            tvset_avg_price.setText(String.valueOf(avg_price));
            // Goats sold is filtered by psCode alone, not by the month, year or village in
            // wherecondition.
            String goatsSoldquerry = "select sum(NOfGoatSold) from tbl_tracker_incomeproduction where PSCode='"+psCode+"' and IsDeleted=0";
            String goatsold = dataProvider.getRecord(goatsSoldquerry);
            tvset_sold_goat.setText(goatsold);
        }else {
            tvset_avg_weight.setText(String.valueOf(avg_weight));
            tvset_avg_price.setText(String.valueOf(avg_price));
            // The join test is written in the WHERE clause, alongside the DOCode test.
            String goatsSoldquerry = "select sum(IP.NOfGoatSold) from tbl_tracker_incomeproduction IP inner join mst_pashusakhi PS where PS.PSCode=IP.PSCode and PS.DOCode = '"+sDOCode+"' and IsDeleted=0";
            String goatsold = dataProvider.getRecord(goatsSoldquerry);
            tvset_sold_goat.setText(goatsold);
        }
    }


    /**
     * stacksize must not exceed the length of ColorTemplate.MATERIAL_COLORS, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private int[] getColors(int stacksize) {
        int[] colors = new int[stacksize];

        for (int i = 0; i < stacksize; i++) {
            colors[i] = ColorTemplate.MATERIAL_COLORS[i];
        }
        return colors;
    }


    /**
     * Draws one bar per PS from sql_ps, using GoatPlanDewormThisMonth from
     * tbl_tracker_vaccinedewormermed rows with Type=2. The condition is appended after
     * IsDeleted=0, so it must begin with " and"; an empty one selects the current month and year.
     * With no PS rows the chart is left as it was.
     */
    public void VaccineBardata(String wherecondition) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        // sql_ps is queried again on each refresh, so the bars follow the current mst_pashusakhi
        // rows.
        Data=dataProvider.getDynamicVal(sql_ps);

        String monthYearselect=" and Month=" + validate.ReturnMonth(Validate.getDate()) + " and Year=" + validate.ReturnYear(Validate.getDate());
        if(Data != null && Data.size()>0){
            String[] labelLangData = new String[Data.size()];
            for (int i = 0, j = 0; i < Data.size(); i++, j++) {
                String queryLang = "select GoatPlanDewormThisMonth from tbl_tracker_vaccinedewormermed where Type=2 and PSCode='"+Data.get(i).get("PSCode")+"' and IsDeleted=0";
                if (wherecondition.length() > 0) {
                    queryLang += wherecondition;
                } else {
                    queryLang += monthYearselect;
                }
                // getRecord's text must parse as an integer; an empty result becomes a bar of 0.
                String count = dataProvider.getRecord(queryLang);
                float valueRet;
                if (count.length() > 0) {
                    valueRet = Integer.valueOf(count);
                } else {
                    valueRet = 0;
                }

                // Bars sit at x = 1 to n, one per PS in query order, each with a single stack
                // value.
                entries.add(new BarEntry(i + 1, new float[]{valueRet}));
                String sManageNameLang ="";
                if (iLanguageID == 1) {
                    sManageNameLang = Data.get(i).get("Name");
                } else if (iLanguageID == 2) {
                    sManageNameLang = Data.get(i).get("Name_Lang");
                }
                // The label is the position plus the first word of the name, so "Alpha Beta" in
                // third place becomes "3.Alpha".
                String[] firstWords = sManageNameLang.split(" ");
                String firstWord = sManageNameLang;
                if(sManageNameLang.contains(" ")){
                    firstWord = firstWords[0];
                }
                labelLangData[j] = i + 1 + "." + firstWord;
            }

            //Setting Style for bars
            BarDataSet set;


            set = new BarDataSet(entries, "");
            set.setDrawIcons(false);
            set.setColors(ColorTemplate.createColors(getColors(1)));
            set.setValueTextSize(14f);
            set.setValueTextColor(Color.BLACK);
            set.setStackLabels(new String[]{getResources().getString(R.string.etvaccination), getResources().getString(R.string.pprvaccination), getResources().getString(R.string.fmdvaccination), getResources().getString(R.string.Othervaccination)});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setValueTextColor(Color.WHITE);


            // Half a unit of padding on each side keeps the outer bars whole: with five PSs the
            // axis runs from 0.5 to 5.5.
            VxAxis.setAxisMinimum(data.getXMin() - 0.5f);
            VxAxis.setAxisMaximum(data.getXMax() + 0.5f);
            VxAxis.setTextSize(12);
            VxAxis.setCenterAxisLabels(true);
            VxAxis.setValueFormatter(new IndexAxisValueFormatter(labelLangData));
            vaccine_barchart.setData(data);

            vaccine_barchart.setFitBars(false);
            vaccine_barchart.invalidate();
        }

    }
    /**
     * Same as VaccineBardata, but for Type=1 rows, with two stack labels and colours passed
     * without createColors.
     */
    public void DewormerBardata(String wherecondition) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        Data=dataProvider.getDynamicVal(sql_ps);

        String monthYearselect=" and Month=" + validate.ReturnMonth(Validate.getDate()) + " and Year=" + validate.ReturnYear(Validate.getDate());
        if(Data != null && Data.size()>0){
            String[] labelLangData = new String[Data.size()];
            for (int i = 0, j = 0; i < Data.size(); i++, j++) {
                String queryLang = "select GoatPlanDewormThisMonth from tbl_tracker_vaccinedewormermed where Type=1 and PSCode='"+Data.get(i).get("PSCode")+"' and IsDeleted=0";
                if (wherecondition.length() > 0) {
                    queryLang += wherecondition;
                } else {
                    queryLang += monthYearselect;
                }
                String count = dataProvider.getRecord(queryLang);
                float valueRet;
                if (count.length() > 0) {
                    valueRet = Integer.valueOf(count);
                } else {
                    valueRet = 0;
                }

                entries.add(new BarEntry(i + 1, new float[]{valueRet}));
                String sManageNameLang = "";
                if (iLanguageID == 1) {
                    sManageNameLang = Data.get(i).get("Name");
                } else if (iLanguageID == 2) {
                    sManageNameLang = Data.get(i).get("Name_Lang");
                }
                String[] firstWords = sManageNameLang.split(" ");
                String firstWord = sManageNameLang;
                if(sManageNameLang.contains(" ")){
                    firstWord = firstWords[0];
                }
                labelLangData[j] = i + 1 + "." + firstWord;
            }

            //Setting Style for bars
            BarDataSet set;


            set = new BarDataSet(entries, "");
            set.setDrawIcons(false);
            set.setColors(getColors(1));
            set.setValueTextSize(14f);
            set.setValueTextColor(Color.BLACK);

            set.setStackLabels(new String[]{getResources().getString(R.string.liquid), getResources().getString(R.string.tablets)});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setValueTextColor(Color.WHITE);


            DxAxis.setAxisMinimum(data.getXMin() - 0.5f);
            DxAxis.setAxisMaximum(data.getXMax() + 0.5f);
            DxAxis.setTextSize(12);
            DxAxis.setCenterAxisLabels(true);
            DxAxis.setValueFormatter(new IndexAxisValueFormatter(labelLangData));
            dewormer_barchart.setData(data);

            dewormer_barchart.setFitBars(false);
            dewormer_barchart.invalidate();
        }
    }
    /**
     * Parses a hex colour with or without '#' and keeps the low 24 bits as red, green and blue, so
     * "#112233" gives 17, 34 and 51. Color.rgb makes the result fully opaque, and the masks drop
     * any alpha digits in front.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Instance colours built by rgb at construction. Each pie uses them in order for its two
     * slices, and its legend reads indices 0 and 1, so slice and legend colours match.
     */
    public final int[] CHART_COLORS = {
            rgb("#2ecc71"), rgb("#e74c3c"), rgb("#24ddf2"), rgb("#f1c40f"), rgb("#9228ef"), rgb("#3498db"), rgb("#ed8321"), rgb("#2ecc71")
    };

    /**
     * Shows the first ll_section.length titles of SectionArray, one per section index. A shorter
     * resource array throws ArrayIndexOutOfBoundsException.
     */
    public void fillspinnersection() {
        String [] text = new String[ll_section.length];
        for(int b = 0;b<ll_section.length;b++) {
            text[b] = String.valueOf(SectionArray[b]);
        }
        // Initializing an ArrayAdapter
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(DODashboardActivity.this, R.layout.my_spinner, text);
        spin_sectionfilter.setAdapter(spinnerArrayAdapter);
    }
    /**
     * Builds "select" plus 1 to 12, so each month's position equals its number; added_querry
     * applies the same rule to spin_month.
     */
    public void fillmonth()
    {
        int count = 12;
        int[] list = new int[13];
        String [] text = new String[count + 1];
        text[0] = getResources().getString(R.string.select);

        for (int i = 0; i < count; i++) {
            list[i] = i + 1;
        }
        for (int i = 0; i < count; i++) {
            text[i + 1] = String.valueOf(list[i]);
        }
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(DODashboardActivity.this,R.layout.my_spinner, text);
        spin_month.setAdapter(spinnerArrayAdapter);
    }
    /**
     * Fills spin_tola with "select" at 0, "other" at 1 and one name per hamlet from position 2, so
     * position p shows row p-2. A null or empty result gives an adapter with no items; the spinner
     * then reports position -1, which the position > 0 tests treat as no hamlet.
     */
    public void fillspinnerHamlet(String query, String sColumn) {
        Hamlet = dataProvider.getDynamicVal(query);
        if (Hamlet != null && Hamlet.size() > 0) {

            String [] text = new String[Hamlet.size() + 2];
            text[0] = getResources().getString(R.string.select);
            text[1] = getResources().getString(R.string.other);

            for(int i=0;i<Hamlet.size();i++) {
                text[i + 2] = Hamlet.get(i).get(sColumn);
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(DODashboardActivity.this, R.layout.my_spinner, text);
                spin_tola.setAdapter(spinnerArrayAdapter);
            }
        } else {
            String [] text = new String[0];
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(DODashboardActivity.this, R.layout.my_spinner, text);
            spin_tola.setAdapter(spinnerArrayAdapter);
        }

    }
    /**
     * The slices are the shares of households and of goats covered, from the counts computed in
     * count().
     */
    public void fillHHChart() {

        ArrayList<PieEntry> goats = new ArrayList<>();
        ArrayList<PieEntry> hh = new ArrayList<>();
        // Both shares are guarded against a zero total. For example, 30 of 120 households gives
        // slices of 25 and 75; with no households the slices are 0 and 100.
        float hhPer = hh_count > 0 ? hh_count_activity * 100f / hh_count : 0;
        float goatsPer = this.goats > 0 ? activity_goats * 100f / this.goats : 0;
        hh.add(new PieEntry(hhPer, 0));
        hh.add(new PieEntry(100f - hhPer, 1));

        goats.add(new PieEntry(goatsPer, 0));
        goats.add(new PieEntry(100f - goatsPer, 1));


        PieDataSet hhRemaningHH = new PieDataSet(hh, "");
        PieDataSet goatsRemaining = new PieDataSet(goats, "");
        PieData hhRemaning = new PieData(hhRemaningHH);
        PieData goatData = new PieData(goatsRemaining);

        // The legends are custom, so their labels come from string resources, coloured with
        // CHART_COLORS[0] and [1] to match the first two slice colours.
        Legend l = piechart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        ArrayList<String> labelsLang = new ArrayList<String>();
        labelsLang.add(getResources().getString(R.string.hhcovered));
        labelsLang.add(getResources().getString(R.string.remaininghh));
        for (int i = 0; i < labelsLang.size(); i++) {
            LegendEntry entry = new LegendEntry();
            entry.formColor = CHART_COLORS[i];
            entry.label = labelsLang.get(i);
            entries.add(entry);
        }
        l.setTextSize(14f);
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setCustom(entries);
        hhRemaning.setValueFormatter(new PercentFormatter());
        piechart.setData(hhRemaning);
        hhRemaning.setValueTextSize(14);
        hhRemaningHH.setColors(ColorTemplate.createColors(CHART_COLORS));

        piechart.setDrawHoleEnabled(false);
        piechart.getDescription().setText("");

        Legend l1 = piechart_goats.getLegend();
        List<LegendEntry> entries1 = new ArrayList<>();
        ArrayList<String> labelsLang1 = new ArrayList<String>();
        labelsLang1.add(getResources().getString(R.string.goatscovered));
        labelsLang1.add(getResources().getString(R.string.remaininggoats));
        for (int i = 0; i < labelsLang.size(); i++) {
            LegendEntry entry1 = new LegendEntry();
            entry1.formColor = CHART_COLORS[i];
            entry1.label = labelsLang1.get(i);
            entries1.add(entry1);
        }
        l1.setTextSize(14f);
        l1.setWordWrapEnabled(true);
        l1.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l1.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l1.setCustom(entries1);

        goatData.setValueFormatter(new PercentFormatter());
        piechart_goats.setData(goatData);
        goatData.setValueTextSize(14);
        goatsRemaining.setColors(ColorTemplate.createColors(CHART_COLORS));

        piechart_goats.setDrawHoleEnabled(false);
        piechart_goats.getDescription().setText("");

    }
    /**
     * Lists this DO's PS rows in rv_ps_income_list. The view gets an explicit height of one
     * computed row height per item. A null result leaves the list unchanged, and an empty one sets
     * the height to 0.
     */
    public void fillRecyclerdata(){
        String storedquerry = "select * from mst_pashusakhi where DOCode='"+sDOCode+"'";


        ArrayList<HashMap<String, String>> pslist = dataProvider.getDynamicVal(storedquerry);
        if (pslist != null) {
            doDashboardPSListAdapter = new DODashboardPSListAdapter(this, pslist);
            rv_ps_income_list.setHasFixedSize(true);
            layoutManager2 = new LinearLayoutManager(this);
            rv_ps_income_list.setLayoutManager(layoutManager2);
            int children = pslist.size();
            ViewGroup.LayoutParams params;
            params = rv_ps_income_list.getLayoutParams();
            // Row height is 1.3 times the _25sdp dimension, passed through applyDimension as dp
            // and rounded; six PSs give six times that height.
            float heightPx = 1.3F * getResources().getDimension(R.dimen._25sdp);
            Resources r = getResources();
            int heightInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightPx, r.getDisplayMetrics()));
            params.height = heightInPixels * children;
            rv_ps_income_list.setLayoutParams(params);
            rv_ps_income_list.setAdapter(doDashboardPSListAdapter);
            doDashboardPSListAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Lists PSs of allpscode with no change in the last 90 days in any TableName table, checked by
     * latest UpdatedOn with a fallback to CreatedOn. The condition is appended after each query's
     * PSCode test. The first table within 90 days marks the PS active and ends its scan, and a
     * null date marks it stale. An empty date is skipped, so a PS for which every table gives an
     * empty string is not listed.
     */
    public void fillRecyclerdataps(String wherecondition){
        String querry = "";
        ArrayList<String> datalist_name = new ArrayList<>();

        long days = 90L;
        String  maxdate = "";
        // Today's value from Daybetween. Stored dates are parsed as whole-number longs and
        // subtracted from it, so they must use the same unit. With today at 20000, a latest date
        // of 19950 gives 50, which is within 90, so the PS is active.
        long  lastupdated_on = Validate.Daybetween(Validate.getDate());
        for (int i = 0; i < allpscode.size(); i++) {
            int dayscount = 0;
            for (int n = 0; n < TableName.length; n++) {
                querry = "select max(UpdatedOn) from " + TableName[n] + " where PSCode='" + allpscode.get(i).get("PSCode") + "'";
                if(TableName[n].equals("tbl_tracker_ps_service_income")){
                    querry = "select max(updated_on) from " + TableName[n] + " where PSCode='" + allpscode.get(i).get("PSCode") + "'";
                }
                if (wherecondition.length() > 0) {
                    querry += wherecondition;
                }
                maxdate = dataProvider.getRecord(querry);
                if (maxdate == null || maxdate.length() == 0) {
                    querry = "select max(CreatedOn) from " + TableName[n] + " where PSCode='" + allpscode.get(i).get("PSCode") + "'";
                    if(TableName[n].equals("tbl_tracker_ps_service_income")){
                        querry = "select max(created_on) from " + TableName[n] + " where PSCode='" + allpscode.get(i).get("PSCode") + "'";
                    }
                    if (wherecondition.length() > 0) {
                        querry += wherecondition;
                    }
                    maxdate = dataProvider.getRecord(querry);
                }
                if (maxdate != null) {
                    if (maxdate.equals(null) || maxdate.length() <= 0) {
                        continue;
                    } else {
                        long l = Long.valueOf(maxdate);
                        long daysbetween = lastupdated_on - l;
                        if (daysbetween > days) {
                            dayscount = 1;
                        } else {
                            dayscount = 0;
                            break;
                        }

                    }
                } else {
                    dayscount = 1;
                }
            }
            if (dayscount == 1) {
                if (iLanguageID == 1) {
                    datalist_name.add(allpscode.get(i).get("Name"));
                } else if (iLanguageID == 2) {
                    datalist_name.add(allpscode.get(i).get("Name_Lang"));
                }
            }
        }
        // If no PS qualifies, the adapter is not replaced and rv_ps30days keeps whatever it
        // showed.
        if(datalist_name.size()>0) {
            psInactive3MonthsAdapter = new PSInactive3MonthsAdapter(this, datalist_name);
            rv_ps30days.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            rv_ps30days.setLayoutManager(layoutManager);
            rv_ps30days.setAdapter(psInactive3MonthsAdapter);
            psInactive3MonthsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * A member counts as inactive unless some table in TableNameMember shows a change within the
     * last 90 days. Each table is checked by its latest UpdatedOn, falling back to its latest
     * CreatedOn when that is null or empty. The first table within 90 days ends the check and the member
     * counts as active. A null date marks the member stale; an empty string leaves the verdict as
     * it was.
     */
    public void fillRecyclerdefaultmembers(String wherecondition){
        int dayscount=0;
        long days=90L;
        String maxdate="",querry="",goatrearerquerry="";
        // Same day arithmetic as fillRecyclerdataps: stored dates are longs subtracted from this
        // value, with 90 as the limit.
        long  lastupdated_on=Validate.Daybetween(Validate.getDate());
        // Cleared on every call, so a reopened dialog lists only this run's members.
        Member_inactive.clear();
        int k = 0;
        // The filtered path needs a visible PS spinner, a chosen PS and a condition. That
        // condition then forms the whole WHERE clause on mst_goatrearer, such as " PSCode='P1' and
        // VillageCode='V1'". Otherwise every goat rearer of every PS in allpscode is checked.
        if(spin_pashusakhi.getVisibility()==View.VISIBLE&& spin_pashusakhi.getSelectedItemPosition()>0&&wherecondition.length()>0){
            goatrearerquerry = "select * from mst_goatrearer where "+wherecondition ;
            ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(goatrearerquerry);
            if (data != null) {
                for (int j = 0; j < data.size(); j++) {
                    dayscount = 0;
                    for (int i = 0; i < TableNameMember.length; i++) {

                        querry = "select max(UpdatedOn) from " + TableNameMember[i] + " where MemberGUID='" + data.get(j).get("MemberGUID") + "'";
                        maxdate = dataProvider.getRecord(querry);
                        if (maxdate == null || maxdate.length() == 0) {
                            querry = "select max(CreatedOn) from " + TableNameMember[i] + " where MemberGUID='" + data.get(j).get("MemberGUID") + "'";
                            maxdate = dataProvider.getRecord(querry);
                        }
                        if (maxdate != null) {
                            if (maxdate.equals(null) || maxdate.length() <= 0) {
                                continue;
                            } else {
                                long l = Long.valueOf(maxdate);
                                long daysbetween = lastupdated_on - l;
                                if (daysbetween > days) {
                                    dayscount = 1;
                                } else {
                                    dayscount = 0;
                                    break;
                                }

                            }
                        } else {
                            dayscount = 1;
                        }

                    }
                    if (dayscount == 1) {
                        if (iLanguageID == 1) {
                            Member_inactive.add(k, data.get(j));
                        } else if (iLanguageID == 2) {
                            Member_inactive.add(k, data.get(j));
                        }
                        k++;
                    }

                }

            }
        }else {
            for(int n=0;n<allpscode.size();n++) {
                goatrearerquerry = "select * from mst_goatrearer where PSCode='" + allpscode.get(n).get("PSCode") + "'";
                ArrayList<HashMap<String, String>> data_ps = dataProvider.getDynamicVal(goatrearerquerry);
                for (int j = 0; j < data_ps.size(); j++) {
                    dayscount = 0;
                    for (int i = 0; i < TableNameMember.length; i++) {

                        querry = "select max(UpdatedOn) from " + TableNameMember[i] + " where MemberGUID='" + data_ps.get(j).get("MemberGUID") + "'";
                        maxdate = dataProvider.getRecord(querry);
                        if (maxdate == null || maxdate.length() == 0) {
                            querry = "select max(CreatedOn) from " + TableNameMember[i] + " where MemberGUID='" + data_ps.get(j).get("MemberGUID") + "'";
                            maxdate = dataProvider.getRecord(querry);
                        }
                        if (maxdate == null) {

                            dayscount = 1;
                        } else if (!maxdate.equals(null) && maxdate.length() > 0) {
                            long l = Long.valueOf(maxdate);
                            long daysbetween = lastupdated_on - l;
                            if (daysbetween > days) {
                                dayscount = 1;
                            } else {
                                dayscount = 0;
                                break;
                            }
                        }

                    }
                    if (dayscount == 1) {
                        if (iLanguageID == 1) {
                            Member_inactive.add(k, data_ps.get(j));
                        } else if (iLanguageID == 2) {
                            Member_inactive.add(k, data_ps.get(j));
                        }
                        k++;
                    }

                }
            }
        }

        // dataNum is cleared so paging restarts at row 0 before the first page of 15 is loaded.
        if(Member_inactive.size()>0) {

            dataNum.clear();
            loadList(0);


        }else{
            Toast.makeText(DODashboardActivity.this,"No Records to show",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sets up rv_memberinactive with a fresh adapter holding the page that starts at number;
     * callers pass 0 after clearing dataNum.
     */
    private void loadList(int number) {
        rv_memberinactive.setHasFixedSize(true);
        layoutManager4 = new LinearLayoutManager(this);
        rv_memberinactive.setLayoutManager(layoutManager4);

        memberInactiveAdapter = new MemberInactiveAdapter(this);
        ArrayList<HashMap<String, String>> items = getdata(number);
        memberInactiveAdapter.setItems(items);
        rv_memberinactive.setAdapter(memberInactiveAdapter);
    }
    /**
     * Appends the existing Member_inactive rows from number to number+14 onto dataNum and returns
     * dataNum itself, so the adapter receives the whole list shown so far. For example, number 30
     * with 40 members adds rows 30 to 39.
     */
    public ArrayList<HashMap<String, String>> getdata(int number) {

        int rangeEnd = (number + NUM_ITEMS_PAGE);

        for (int i = number; i < rangeEnd; i++) {
            if (i < Member_inactive.size()) {
                dataNum.add(Member_inactive.get(i));
            }
        }

        return dataNum;
    }

    /**
     * Lists PSs of allpscode whose goat deaths in tbl_tracker_goatflock add up to more than 10.
     * For each PS the four death columns are summed, with the current iMonth and iYear added
     * unless the condition mentions Month. For example, 4 goats, 3 bucks, 2 khassi and 2 pathi
     * give 11 and the PS is listed; exactly 10 is not.
     */
    public void fillRecyclermortality(String wherecondition){
        String goatquerry = "" ;
        ArrayList<String> dataList_mortality = new ArrayList<>();
        ArrayList<HashMap<String, String>> dataList=null;
        for(int i=0;i<allpscode.size();i++) {
            goatquerry = "select sum(GODeadGoat),sum(GODeadBuck),sum(GODeadKhassi),sum(GODeadPathi) from tbl_tracker_goatflock where PSCode='" + allpscode.get(i).get("PSCode") + "'";
            String append_month_and_year = " and Month="+ iMonth +" and Year="+iYear;

            // A condition containing Month brings its own period, so the default month and year
            // are left out and the query carries only one Month test.
            if(!wherecondition.contains("Month")){
                goatquerry += append_month_and_year;
            }
            if (wherecondition.length() > 0) {
                goatquerry+=wherecondition;
            }
            dataList = dataProvider.getDynamicVal(goatquerry);
            if (dataList != null) {
                int dead=0;
                for (int j = 0; j < dataList.size(); j++) {
                    // The aggregate columns have no alias, so the maps are keyed by the expression
                    // text, such as "sum(GODeadGoat)".
                    dead=dead + Validate.returnIntegerValue(dataList.get(j).get("sum(GODeadGoat)"))+Validate.returnIntegerValue(dataList.get(j).get("sum(GODeadBuck)"))+
                            Validate.returnIntegerValue(dataList.get(j).get("sum(GODeadKhassi)"))+Validate.returnIntegerValue(dataList.get(j).get("sum(GODeadPathi)"));

                }
                if(dead>10){
                    if (iLanguageID == 1) {
                        dataList_mortality.add(allpscode.get(i).get("Name"));
                    } else if (iLanguageID == 2) {
                        dataList_mortality.add(allpscode.get(i).get("Name_Lang"));
                    }
                }

            }
        }
        // If no PS qualifies, rv_mortal keeps its previous adapter.
        if(dataList_mortality.size()>0) {
            mortalGoatsAdapter = new MortalGoatsAdapter(this, dataList_mortality);
            rv_mortal.setHasFixedSize(true);
            layoutManager5 = new LinearLayoutManager(this);
            rv_mortal.setLayoutManager(layoutManager5);
            rv_mortal.setAdapter(mortalGoatsAdapter);
            mortalGoatsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Lists PSs of this DO who joined more than 730 days ago and earned under 500 in each of the
     * last three months, counting the current one. A month's income is akrspi_total plus the
     * community and service columns of that month's first tbl_tracker_ps_service_income row. A
     * month with no row counts as 0, and therefore as low.
     */
    public void fillrecyclerlessincome(){
        ArrayList<String> datalist_name = new ArrayList<>();

        ArrayList<HashMap<String, String>> data_ps = null;
        String[] month = new String[3];
        int[] year = new int[3];

        // DOJ is compared with this day value minus 730, so it must be stored in the same unit.
        long date = Validate.Daybetween(Validate.getCurrentdate());
        long days = 730L;
        long last_two_year = (date - days);
        data_ps = dataProvider.getDynamicVal("select * from mst_pashusakhi where DOJ <" + last_two_year +" and DOCode='"+sDOCode+"'");
        // The month window rolls over the year. Month 1 gives 1, 12 and 11, the last two in the
        // previous year; month 2 gives 2, 1 and 12; month 5 gives 5, 4 and 3, all in iYear.
        if (iMonth == 1) {
            month[0] = "1";
            month[1] = "12";
            month[2] = "11";

            year[0] = iYear;
            year[1] = iYear - 1;
            year[2] = iYear - 1;

        } else if (iMonth == 2) {
            month[0] = "2";
            month[1] = "1";
            month[2] = "12";

            year[0] = iYear;
            year[1] = iYear;
            year[2] = iYear - 1;
        } else {
            month[0] = String.valueOf(iMonth);
            month[1] = String.valueOf(iMonth - 1);
            month[2] = String.valueOf(iMonth - 2);

            year[0] = iYear;
            year[1] = iYear;
            year[2] = iYear;
        }
        for (int j = 0; j < data_ps.size(); j++) {
            int monthscount = 0;
            for (int i = 0; i < 3; i++) {
                int akrispi_total = 0, community_total = 0;
                String querry = "Select * from tbl_tracker_ps_service_income where PSCode='" + data_ps.get(j).get("PSCode") + "' and Year = " + year[i] + " and   Month=" + month[i];
                ArrayList<HashMap<String, String>> values = dataProvider.getDynamicVal(querry);
                if(values != null && values.size()>0){
                    akrispi_total = Validate.returnIntegerValue(values.get(0).get("akrspi_total"));
                    community_total = Validate.returnIntegerValue(values.get(0).get("community_transporting_mineral_block")) + Validate.returnIntegerValue(values.get(0).get("community_seed_distribution_for_kglg")) +
                            Validate.returnIntegerValue(values.get(0).get("community_support_in_new_goat_kidding")) + Validate.returnIntegerValue(values.get(0).get("community_income_through_medicine_inc_first_aid")) + Validate.returnIntegerValue(values.get(0).get("community_other_contribution"))+
                            Validate.returnIntegerValue(values.get(0).get("GoatWeighingNegotiation"))+Validate.returnIntegerValue(values.get(0).get("FeedandFodder"))+Validate.returnIntegerValue(values.get(0).get("IncomeTreatment"));
                }
                // For example, 300 from akrspi_total plus 150 community gives 450, under 500, so
                // that month counts. All three months must count for the PS to be listed.
                if((akrispi_total+community_total)<500){
                    monthscount++;
                }
            }
            if(monthscount==3){
                if (iLanguageID == 1) {
                    datalist_name.add(data_ps.get(j).get("Name"));

                } else if (iLanguageID == 2) {
                    datalist_name.add(data_ps.get(j).get("Name_Lang"));
                }
            }

        }
        if (datalist_name.size() > 0) {
            psLessIncomeAdapter = new PSLessIncomeAdapter(this, datalist_name);
            rv_pslessincome.setHasFixedSize(true);
            layoutManager3 = new LinearLayoutManager(this);
            rv_pslessincome.setLayoutManager(layoutManager3);
            rv_pslessincome.setAdapter(psLessIncomeAdapter);
            psLessIncomeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * For each PS in allpscode, adds the activity-table income for iYear and iMonth to that PS's
     * service-income row and stores three totals in shared preferences keyed by PSCode. The
     * condition only replaces the default month and year of the service-income query, where it is
     * appended after the PSCode test.
     */
    public void countEarnings(String wherecondition){
        String querry = "";
        new ArrayList<String>();
        ArrayList<HashMap<String, String>> dataList = null;
        for(int j=0;j<allpscode.size();j++){
            total_earnings=0;
            for(int i=0;i<Earning_Activity.length;i++){
                querry = "select * from "+ Earning_Activity[i] +" where PSCode='"+allpscode.get(j).get("PSCode")+"' and year = "+iYear+" and month="+iMonth ;
                dataList=dataProvider.getDynamicVal(querry);
                float total_sum=0;
                int serviceprovided_casteration = 0;
                if(dataList!=null&&dataList.size()>0){

                    // Every table except index 4 sums ColumnName[i] over the rows where that value
                    // is non-empty.
                    if(i!=4) {
                        for (int k = 0; k < dataList.size(); k++) {
                            if(dataList.get(k).get(ColumnName[i]).length()>0) {
                                total_sum = total_sum + Validate.returnFloatValue(dataList.get(k).get(ColumnName[i]));
                                serviceprovided_casteration = Validate.returnIntegerValue(dataList.get(k).get(ColumnName_Bucks[i]));
                            }
                        }
                    }
                    else if(i==4) {
                        // tbl_breedimprovement rows count only when Swheredidugetservice is 1, and
                        // each adds its Chargeforservice as an integer.
                        for (int k = 0; k < dataList.size(); k++) {
                            if(dataList.get(k).get("Swheredidugetservice").length()>0 &&Validate.returnIntegerValue(dataList.get(k).get("Swheredidugetservice"))==1){
                                int tagnum=Validate.returnIntegerValue(dataList.get(k).get("Tagnum4servicerec"));
                                total_sum = total_sum + Validate.returnIntegerValue(dataList.get(k).get("Chargeforservice"));
                            }

                        }
                    }
                }
                // total_earnings sums all six tables for this PS; it was reset to 0 before the
                // table loop.
                total_earnings = total_earnings + total_sum;
            }

            querry = "Select * from tbl_tracker_ps_service_income where PSCode='"+allpscode.get(j).get("PSCode")+"'";
            String append_month_and_year = " and Year = "+iYear+" and   Month="+iMonth;
            if(wherecondition.length()>0){
                querry += wherecondition;
            }else {
                querry += append_month_and_year;
            }
            dataList = dataProvider.getDynamicVal(querry);
            int akrspi_total = 0, community_total = 0;

            // Only the first service-income row is read; with no row both totals stay 0.
            if(dataList != null && dataList.size()>0){
                akrspi_total = Validate.returnIntegerValue(dataList.get(0).get("akrspi_total"));
                community_total = Validate.returnIntegerValue(dataList.get(0).get("community_transporting_mineral_block")) + Validate.returnIntegerValue(dataList.get(0).get("community_seed_distribution_for_kglg")) +
                        Validate.returnIntegerValue(dataList.get(0).get("community_support_in_new_goat_kidding")) + Validate.returnIntegerValue(dataList.get(0).get("community_income_through_medicine_inc_first_aid")) + Validate.returnIntegerValue(dataList.get(0).get("community_other_contribution"))+
                        Validate.returnIntegerValue(dataList.get(0).get("GoatWeighingNegotiation"))+Validate.returnIntegerValue(dataList.get(0).get("FeedandFodder"))+Validate.returnIntegerValue(dataList.get(0).get("IncomeTreatment"));
            }
            // For example, 350 from the activity tables, akrspi_total 300 and community 200 store
            // "300", "550.0" and "850.0". The float total_earnings makes the last two print with a
            // decimal point.
            Validate.SaveSharepreferenceString("ProjectContriPS" +allpscode.get(j).get("PSCode"), ""+akrspi_total);
            Validate.SaveSharepreferenceString("CommunityContriPS" +allpscode.get(j).get("PSCode"), ""+(total_earnings + community_total));
            Validate.SaveSharepreferenceString("TotalEarningsPS" +allpscode.get(j).get("PSCode"), ""+(total_earnings + akrspi_total + community_total));

        }
        // The PS income list is rebuilt once every PS's values have been saved.
        fillRecyclerdata();
    }

    /**
     * Adds the latest flock of each member under this DO into goats. It then counts all members of
     * the DO's PSs into hh_count and checks each for activity through countHouseholds. All counts
     * are added to the existing field values.
     */
    public void count(String wherecondition){
        // Grouped by MemberGUID, with Max() over Year||Month cast to int. SQLite takes the bare
        // total columns from the row holding that maximum, so each member contributes one row.
        String querry = "SELECT TotalGoats,TotalBucks,TotalKhassi,TotalPathi,Max(cast((Year || Month) as int)) as Year from tbl_tracker_goatflock where DOCode='"+sDOCode+"'";
        if(wherecondition.length()>0){
            // A condition goes between the DOCode test and the group by, so it must start with "
            // and".
            String ordercondition = " group by MemberGUID";
            querry += wherecondition + ordercondition;
        }else {
            String ordercondition = " group by MemberGUID";
            querry += ordercondition;
        }
        data = dataProvider.getDynamicVal(querry);
        for (int i = 0; i < data.size(); i++) {

            // Empty totals are skipped; each non-empty one is added to goats.
            if (data.get(i).get("TotalGoats").length() > 0) {
                goats = goats + Validate.returnIntegerValue(data.get(i).get("TotalGoats"));
            }
            if (data.get(i).get("TotalBucks").length() > 0) {
                goats = goats + Validate.returnIntegerValue(data.get(i).get("TotalBucks"));
            }
            if (data.get(i).get("TotalKhassi").length() > 0) {
                goats = goats + Validate.returnIntegerValue(data.get(i).get("TotalKhassi"));
            }
            if (data.get(i).get("TotalPathi").length() > 0) {
                goats = goats + Validate.returnIntegerValue(data.get(i).get("TotalPathi"));
            }


        }

        // Members with a non-empty MemberGUID whose PS belongs to this DO; each adds 1 to
        // hh_count.
        String query = "select GR.MemberGUID from mst_goatrearer GR inner join mst_pashusakhi PS where length(GR.MemberGUID)>0 and PS.PSCode=GR.PSCode and PS.DOCode = '"+sDOCode+"'";
        allmemberguid = dataProvider.getDynamicVal(query);
        for (int i = 0; i < allmemberguid.size(); i++) {
            hh_count++;
            countHouseholds(allmemberguid.get(i).get("MemberGUID"), wherecondition);

        }

    }

    /**
     * Counts the household as active at the first Activity table holding any row for this
     * MemberGUID and DOCode, then adds its goats once; the break stops the remaining tables. For
     * example, no rows in tbl_breedimprovement or tbl_castration but two in tbl_deworming counts
     * it at tbl_deworming.
     */
    public void countHouseholds(String MemberGUID,String wherecondition) {
        for (int k = 0; k < Activity.length; k++) {

            String sql = "select count(*) from " + Activity[k] + " where MemberGUID='" + MemberGUID + "' and DOCode = '" + sDOCode + "'";
            if(wherecondition.length()>0){
                sql += wherecondition;
            }
            int c = Validate.returnIntegerValue(dataProvider.getRecord(sql));
            if (c > 0) {

                hh_count_activity++;
                countGoats(MemberGUID,wherecondition);
                break;
            }
        }

    }

    /**
     * Adds the four totals of the first flock row the query returns for the member. The query has
     * no ORDER BY, so the database decides which row comes first. No row adds nothing.
     */
    public void countGoats(String MemberGUID,String wherecondition) {
        ArrayList<HashMap<String, String>> goatflock = new ArrayList<>();
        String sqlgoat = "select TotalGoats,TotalBucks,TotalKhassi,TotalPathi from tbl_tracker_goatflock where MemberGUID='" + MemberGUID + "' and DOCode = '" + sDOCode + "'";
        if(wherecondition.length()>0){
            sqlgoat += wherecondition ;
        }
        goatflock = dataProvider.getDynamicVal(sqlgoat);
        if (goatflock.size() > 0) {

            if (goatflock.get(0).get("TotalGoats").length() > 0) {
                activity_goats = activity_goats + Validate.returnIntegerValue(goatflock.get(0).get("TotalGoats"));
            }
            if (goatflock.get(0).get("TotalBucks").length() > 0) {
                activity_goats = activity_goats + Validate.returnIntegerValue(goatflock.get(0).get("TotalBucks"));
            }
            if (goatflock.get(0).get("TotalKhassi").length() > 0) {
                activity_goats = activity_goats + Validate.returnIntegerValue(goatflock.get(0).get("TotalKhassi"));
            }
            if (goatflock.get(0).get("TotalPathi").length() > 0) {
                activity_goats = activity_goats + Validate.returnIntegerValue(goatflock.get(0).get("TotalPathi"));
            }

        }

    }
    /**
     * Lists the non-deleted medicine stock of psCode, joined to mst_medicine for names and units.
     * The list height is set to one computed row height per item, as in fillRecyclerdata.
     */
    public void fillRecyclerdataMed(String  psCode){
        String medicineQuery = "select M.CurrentStock,M.ExpiryDate,T.MedicineName,T.MedicineNameLang,T.Unit,T.Unit_Lang from tbl_tracker_medicinedemand M inner join mst_medicine T where M.MedicineID=T.ID and M.PSCode='"+psCode+"' and M.IsDeleted=0";

        ArrayList<HashMap<String, String>> dataList = dataProvider.getDynamicVal(medicineQuery);
        if (dataList != null) {
            psDashboardMedicineAdapter = new PSDashboardMedicineAdapter(this, dataList);
            rv_medicine_list.setHasFixedSize(true);
            layoutManager1 = new LinearLayoutManager(this);
            rv_medicine_list.setLayoutManager(layoutManager1);
            int children = dataList.size();
            ViewGroup.LayoutParams params;
            params = rv_medicine_list.getLayoutParams();
            float heightPx = 1.3F * getResources().getDimension(R.dimen._25sdp);
            Resources r = getResources();
            int heightInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightPx, r.getDisplayMetrics()));
            params.height = heightInPixels * children;
            rv_medicine_list.setLayoutParams(params);
            rv_medicine_list.setAdapter(psDashboardMedicineAdapter);
            psDashboardMedicineAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Back leads to PashuSakhiListRVActivity: after the default handling, the list screen is
     * started and this one finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(DODashboardActivity.this, PashuSakhiListRVActivity.class);
        finish();
        startActivity(intent);

    }
}
