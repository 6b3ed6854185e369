/*
 * Builds a dashboard for the PSCode stored in shared preferences, with coverage pie charts, an
 * earnings table, a monthly stacked earnings bar chart, vaccine and dewormer stock figures and a
 * medicine stock list, all read through DataProvider SQL queries. onCreate binds views, fills the
 * village, tola, month and year spinners, and then runs a first load. The search button reruns the
 * load through check and setvalues, and setvalues picks a filter type for added_querry.
 * added_querry recomputes household counts, earnings, the bar chart, the pie charts and the stock
 * figures in that order. These steps pass results through shared fields such as hh_count,
 * hh_count_activity, goats and activity_goats, which pieChart reads last. Each collapsible section
 * is opened and closed by arrow and card clicks and tracked by a 0/1 flag.
 */
package com.zenmevia.akf.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zenmevia.akf.Adapter.PSDashboardMedicineAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PashusakhiDashboard extends AppCompatActivity {
    Validate validate;
    DataProvider dataProvider;
    /**
     * Stacked bar chart that is styled once in onCreate; Bardata replaces only its data and x-axis
     * range on each load.
     */
    private BarChart earning_barchart;
    /**
     * Kept as a field so that Bardata can reset the axis bounds, label count and month formatter
     * every time it rebuilds the data.
     */
    XAxis xAxis;
    TextView tv_pashusakhi_dashbard, tv_village_name, tv_tola, tv_month, tv_year, tv_no_of_goats, tvset_no_of_goats, tv_no_of_hh, tvset_no_of_hh, tv_earningfromsactivity, tvset_herbal_medicineHHCount,
            tvset_herbal_medicineActivityCount, tvset_castrationActivityCount, tvset_saltbricksActivityCount, tvset_vaccinationActivityCount, tvset_dewormingActivityCount, tvset_BreedImprovementActivityCount,
            tvset_feedmixtureActivityCount, tvset_castrationHHCount, tvset_saltbricksHHCount, tvset_vaccinationHHCount, tvset_dewormingHHCount, tvset_BreedImprovementHHCount, tvset_feedmixtureHHCount,
            tvset_castration_earnings, tvset_saltbricks_earnings, tvset_vaccination_earning, tvset_deworming_earning, tvset_BreedImprovement_earning, tvset_feedmixture_earnings, tvset_herbal_medicine_earnings,
            tvset_no_etvaccination, tvset_no_pprvaccination, tvset_no_fmdvaccination, tvset_no_Others, tvset_etvaccination, tvset_pprvaccination, tvset_fmdvaccination, tvset_Others, tvset_no_liquid, tvset_no_tablets, tvset_psname, tvset_noofvillage,
            tv_psname, tv_noofvillage, tv_saltbricks, tvset_saltbricks, tvset_deworming, tv_deworming, tvset_vaccination, tv_vaccination, tvset_projectcontribution, tvset_communitycontribution, tvset_other_com_contri_inrs, tvset_liquid, tvset_tablets;
    TextView tv_castration, tvset_castration, tvset_BreedImprovement, tvset_feedmixture, tvset_total;
    LinearLayoutManager layoutManager;
    PSDashboardMedicineAdapter psDashboardMedicineAdapter;
    RecyclerView rv_medicine_list;
    TableRow ll_earnings_data, tr_earnings_header, tr_earning_barchart, ll_vaccine_data, tr_vaccine_header, ll_dewormer_data, tr_dewormer_header, tr_chart, tr_medicine_details, tr_rv_med;
    CardView card_view_goats, tr_earnings_card, tr_vaccine_card, tr_dewormer_card, tr_meddet_card;

    /**
     * total_earnings is the sum of the six activity incomes, and total_monthly_earnings adds
     * project, community and herbal amounts to it; countEarnings resets both to 0 before summing.
     */
    float total_earnings = 0, total_monthly_earnings = 0;
    Spinner spin_village, spin_tola, spin_month, spin_year;
    /**
     * sPSCode is part of every query's WHERE clause; sVillageCode is used only to pick the hamlets
     * for the tola spinner.
     */
    String sPSCode = "", sVillageCode = "";
    ArrayList<HashMap<String, String>> Hamlet = new ArrayList<>();
    /**
     * Twelve labels that serve as both the loop bound for the monthly bar entries in Bardata and
     * the x-axis label source.
     */
    protected String[] mMonths;
    /**
     * iSearchMonth and iSearchYear hold the month and year of the last search in which both were
     * chosen; added_querry writes them only in that case.
     */
    int iFeedMixTotal = 0, icommunity_transporting_mineral_block = 0, iCastrationTotal = 0, iVaccinationTotal = 0, icommunity_income_through_medicine_inc_first_aid = 0, iDewormingTotal = 0, iSearchMonth = 0, iSearchYear = 0;
    /**
     * Village code resolved from the village spinner, or empty when no village is chosen;
     * added_querry also declares a local of the same name and copies it here.
     */
    String sSearchVillageCode = "";
    /**
     * Seven tables that countHouseholds checks for any record of a member; setNoOfGoats uses index
     * 2 (tbl_deworming) and index 5 (tbl_vaccination).
     */
    String[] Activity = {"tbl_breedimprovement", "tbl_castration", "tbl_deworming", "tbl_feedmixture", "tbl_saltbricks", "tbl_vaccination", "tbl_herbalmedicine"};
    /**
     * Indexes here line up with ColumnName, ColumnName_Bucks, Tvset_activity, Tvset_total,
     * Tvset_activityCount and Tvset_totalHHCount, so reordering one array means reordering all of
     * them. countEarnings handles index 4 (tbl_breedimprovement) with its own branch.
     */
    String[] Earning_Activity = {"tbl_castration", "tbl_saltbricks", "tbl_vaccination", "tbl_deworming", "tbl_breedimprovement", "tbl_feedmixture"};
    /**
     * Income column summed for each Earning_Activity table; Bardata reads entry 4
     * (Chargeforservice), while countEarnings reads that column by name in its breed-improvement
     * branch.
     */
    String[] ColumnName = {"TotalIncome", "TotalIncome", "TotalIncome", "TotalIncome", "Chargeforservice", "TotalIncome"};
    String[] ColumnName_ChargeDD = {"CastrationFeeSpin", "5", "VaccinationFeeSpin", "DewormingFeeSpin", "", "6"};
    /**
     * Column summed as the goat count for each activity; entry 4 is empty because countEarnings
     * takes breed-improvement goats from Tagnum4servicerec.
     */
    String[] ColumnName_Bucks = {"CastrationProvided", "ProvidedSaltBrick", "ETVaccineProvided", "Deworming", "", "Quantity"};
    /**
     * Field initializers run while the referenced TextView fields are still null, so every slot in
     * these four arrays starts as null until onCreate stores the found views in them.
     */
    TextView[] Tvset_activity = {tvset_castration, tvset_saltbricks, tvset_vaccination, tvset_deworming, tvset_BreedImprovement, tvset_feedmixture};
    TextView[] Tvset_total = {tvset_castration_earnings, tvset_saltbricks_earnings, tvset_vaccination_earning, tvset_deworming_earning, tvset_BreedImprovement_earning, tvset_feedmixture_earnings};

    /**
     * Activity count shows the number of rows per table; HH count shows the number of distinct
     * goat rearers with such rows.
     */
    TextView[] Tvset_activityCount = {tvset_castrationActivityCount, tvset_saltbricksActivityCount, tvset_vaccinationActivityCount, tvset_dewormingActivityCount, tvset_BreedImprovementActivityCount, tvset_feedmixtureActivityCount};
    TextView[] Tvset_totalHHCount = {tvset_castrationHHCount, tvset_saltbricksHHCount, tvset_vaccinationHHCount, tvset_dewormingHHCount, tvset_BreedImprovementHHCount, tvset_feedmixtureHHCount};
    /**
     * 1 selects the base name columns and 2 selects the ...Lang columns in the spinner and lookup
     * queries.
     */
    int iLanguageID = 0;
    String sql_month = "";
    String sBlockCode = "";
    String[] Activity_MemberGUID = new String[0];
    Button btndash, btnplanner;
    PieChart piechart, piechart_goats;
    ImageView iv_down, iv_up, iv_down_earning, iv_up_earning, iv_down_medicine, iv_up_medicine, iv_down_dewormer, iv_up_dewormer, iv_down_vaccine, iv_up_vaccine, btn_search;
    ProgressDialog progressDialog;
    /**
     * iMonth and iYear come from the current date; hh_count is the number of goat rearers and
     * goats is the total goat figure, and both serve as pie chart denominators.
     */
    int iMonth = 0, iYear = 0, hh_count = 0, goats = 0;
    /**
     * Numerators for the two pie charts: households with at least one activity record, and the
     * deworming sum set by setNoOfGoats.
     */
    int hh_count_activity = 0, activity_goats = 0;
    /**
     * Each flag is 0 while its section is collapsed and 1 while it is expanded; the card click
     * handlers read it to decide which way to toggle.
     */
    int goats_visibility = 0, earning_visibility = 0, vaccine_visibility = 0, dewormer_visibility = 0, medicine_visibility = 0;
    /**
     * Only the first two colors are shown in the pie charts, one for the covered slice and one for
     * the remaining slice, and the legend entries take the same two.
     */
    public static final int[] CHART_COLORS = {
            rgb("#2ecc71"), rgb("#e74c3c"), rgb("#24ddf2"), rgb("#f1c40f"), rgb("#9228ef"),
            rgb("#3498db"), rgb("#ed8321"), rgb("#2ecc71")
    };
    /**
     * Village spinner query and hamlet spinner query, built in onCreate from the preference codes.
     */
    String sQueryV = "", sQueryT = "";
    /**
     * Goat rearer MemberGUID rows from the last count() call; one row is counted per household.
     */
    ArrayList<HashMap<String, String>> allmemberguid = new ArrayList<>();

    /**
     * Parses a hex color string into an Android color, e.g. "#2ecc71" becomes 0x2ecc71, giving
     * r=0x2e=46, g=0xcc=204 and b=0x71=113; the mask-and-shift steps keep one byte per channel.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Returns one color per stack value of each bar, and each bar holds exactly two values:
     * project contribution and community contribution.
     */
    private int[] getColors() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        // Takes the first two MATERIAL_COLORS, so the stack colors stay the same on every load.
        System.arraycopy(ColorTemplate.MATERIAL_COLORS, 0, colors, 0, 2);

        return colors;
    }

    /**
     * Binds views, fills the parallel TextView arrays, wires the collapse toggles and navigation,
     * styles the bar chart, fills the spinners and then draws the first dashboard. The array slots
     * must be filled before setvalues runs, because countEarnings writes through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pashusakhi_dashboard);


        validate = new Validate(this);
        dataProvider = new DataProvider(this);
        earning_barchart = findViewById(R.id.earning_barchart);
        tv_pashusakhi_dashbard = findViewById(R.id.tv_pashusakhi_dashbard);
        tv_village_name = findViewById(R.id.tv_village_name);
        tv_tola = findViewById(R.id.tv_tola);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tv_no_of_goats = findViewById(R.id.tv_no_of_goats);
        // The label combines the goats string with the deworming string because the figure shown
        // next to it is the deworming count over the total goats, as set by setNoOfGoats.
        tv_no_of_goats.setText(getResources().getString(R.string.no_of_goats) + " (" + getResources().getString(R.string.deworming) + " )");
        tvset_no_of_goats = findViewById(R.id.tvset_no_of_goats);
        tv_no_of_hh = findViewById(R.id.tv_no_of_hh);
        tvset_no_of_hh = findViewById(R.id.tvset_no_of_hh);
        tv_earningfromsactivity = findViewById(R.id.tv_earningfromsactivity);

        // The herbal medicine views sit outside the parallel arrays because herbal medicine is not
        // in Earning_Activity and countEarnings fills these views separately.
        tvset_herbal_medicineHHCount = findViewById(R.id.tvset_herbal_medicineHHCount);
        tvset_herbal_medicineActivityCount = findViewById(R.id.tvset_herbal_medicineActivityCount);
        tvset_castrationActivityCount = findViewById(R.id.tvset_castrationActivityCount);
        // This replaces the null captured by the field initializer; every slot from 0 to 5 must be
        // set here in the same order as Earning_Activity.
        Tvset_activityCount[0] = tvset_castrationActivityCount;
        tvset_saltbricksActivityCount = findViewById(R.id.tvset_saltbricksActivityCount);
        Tvset_activityCount[1] = tvset_saltbricksActivityCount;
        tvset_vaccinationActivityCount = findViewById(R.id.tvset_vaccinationActivityCount);
        Tvset_activityCount[2] = tvset_vaccinationActivityCount;
        tvset_dewormingActivityCount = findViewById(R.id.tvset_dewormingActivityCount);
        Tvset_activityCount[3] = tvset_dewormingActivityCount;
        tvset_BreedImprovementActivityCount = findViewById(R.id.tvset_BreedImprovementActivityCount);
        Tvset_activityCount[4] = tvset_BreedImprovementActivityCount;
        tvset_feedmixtureActivityCount = findViewById(R.id.tvset_feedmixtureActivityCount);
        Tvset_activityCount[5] = tvset_feedmixtureActivityCount;

        tvset_castrationHHCount = findViewById(R.id.tvset_castrationHHCount);
        Tvset_totalHHCount[0] = tvset_castrationHHCount;
        tvset_saltbricksHHCount = findViewById(R.id.tvset_saltbricksHHCount);
        Tvset_totalHHCount[1] = tvset_saltbricksHHCount;
        tvset_vaccinationHHCount = findViewById(R.id.tvset_vaccinationHHCount);
        Tvset_totalHHCount[2] = tvset_vaccinationHHCount;
        tvset_dewormingHHCount = findViewById(R.id.tvset_dewormingHHCount);
        Tvset_totalHHCount[3] = tvset_dewormingHHCount;
        tvset_BreedImprovementHHCount = findViewById(R.id.tvset_BreedImprovementHHCount);
        Tvset_totalHHCount[4] = tvset_BreedImprovementHHCount;
        tvset_feedmixtureHHCount = findViewById(R.id.tvset_feedmixtureHHCount);
        Tvset_totalHHCount[5] = tvset_feedmixtureHHCount;

        tvset_castration_earnings = findViewById(R.id.tvset_castration_earnings);
        Tvset_total[0] = tvset_castration_earnings;
        tvset_saltbricks_earnings = findViewById(R.id.tvset_saltbricks_earnings);
        Tvset_total[1] = tvset_saltbricks_earnings;
        tvset_vaccination_earning = findViewById(R.id.tvset_vaccination_earning);
        Tvset_total[2] = tvset_vaccination_earning;
        tvset_deworming_earning = findViewById(R.id.tvset_deworming_earning);
        Tvset_total[3] = tvset_deworming_earning;
        tvset_BreedImprovement_earning = findViewById(R.id.tvset_BreedImprovement_earning);
        Tvset_total[4] = tvset_BreedImprovement_earning;
        tvset_feedmixture_earnings = findViewById(R.id.tvset_feedmixture_earnings);
        Tvset_total[5] = tvset_feedmixture_earnings;
        tvset_herbal_medicine_earnings = findViewById(R.id.tvset_herbal_medicine_earnings);
        tvset_total = findViewById(R.id.tvset_total);
        tvset_projectcontribution = findViewById(R.id.tvset_projectcontribution);
        tvset_communitycontribution = findViewById(R.id.tvset_communitycontribution);
        tvset_other_com_contri_inrs = findViewById(R.id.tvset_other_com_contri_inrs);
        tvset_etvaccination = findViewById(R.id.tvset_etvaccination);
        tvset_no_etvaccination = findViewById(R.id.tvset_no_etvaccination);
        tvset_pprvaccination = findViewById(R.id.tvset_pprvaccination);
        tvset_no_pprvaccination = findViewById(R.id.tvset_no_pprvaccination);
        tvset_fmdvaccination = findViewById(R.id.tvset_fmdvaccination);
        tvset_no_fmdvaccination = findViewById(R.id.tvset_no_fmdvaccination);
        tvset_Others = findViewById(R.id.tvset_Others);
        tvset_no_Others = findViewById(R.id.tvset_no_Others);
        tvset_liquid = findViewById(R.id.tvset_liquid);
        tvset_no_liquid = findViewById(R.id.tvset_no_liquid);
        tvset_tablets = findViewById(R.id.tvset_tablets);
        tvset_no_tablets = findViewById(R.id.tvset_no_tablets);
        tv_psname = findViewById(R.id.tv_psname);
        tv_noofvillage = findViewById(R.id.tv_noofvillage);
        tvset_psname = findViewById(R.id.tvset_psname);
        tvset_noofvillage = findViewById(R.id.tvset_noofvillage);
        tv_saltbricks = findViewById(R.id.tv_saltbricks);
        tvset_saltbricks = findViewById(R.id.tvset_saltbricks);
        // Tvset_activity is filled out of order (1, 3, 2, 0, 4, 5), but each slot still matches
        // the same index in Earning_Activity.
        Tvset_activity[1] = tvset_saltbricks;
        tv_deworming = findViewById(R.id.tv_deworming);
        tvset_deworming = findViewById(R.id.tvset_deworming);
        Tvset_activity[3] = tvset_deworming;
        tv_vaccination = findViewById(R.id.tv_vaccination);
        tvset_vaccination = findViewById(R.id.tvset_vaccination);
        Tvset_activity[2] = tvset_vaccination;
        tv_castration = findViewById(R.id.tv_castration);
        tvset_castration = findViewById(R.id.tvset_castration);
        Tvset_activity[0] = tvset_castration;
        tvset_BreedImprovement = findViewById(R.id.tvset_BreedImprovement);
        Tvset_activity[4] = tvset_BreedImprovement;
        tvset_feedmixture = findViewById(R.id.tvset_feedmixture);
        Tvset_activity[5] = tvset_feedmixture;

        ll_earnings_data = findViewById(R.id.ll_earnings_data);
        tr_earnings_header = findViewById(R.id.tr_earnings_header);
        tr_earning_barchart = findViewById(R.id.tr_earning_barchart);
        ll_vaccine_data = findViewById(R.id.ll_vaccine_data);
        tr_vaccine_header = findViewById(R.id.tr_vaccine_header);
        ll_dewormer_data = findViewById(R.id.ll_dewormer_data);
        tr_dewormer_header = findViewById(R.id.tr_dewormer_header);
        rv_medicine_list = findViewById(R.id.rv_medicine_list);
        card_view_goats = findViewById(R.id.card_view_goats);

        tr_earnings_card = findViewById(R.id.tr_earnings_card);
        tr_vaccine_card = findViewById(R.id.tr_vaccine_card);
        tr_dewormer_card = findViewById(R.id.tr_dewormer_card);
        tr_meddet_card = findViewById(R.id.tr_meddet_card);

        spin_village = findViewById(R.id.spin_village);
        spin_tola = findViewById(R.id.spin_tola);
        spin_month = findViewById(R.id.spin_month);
        spin_year = findViewById(R.id.spin_year);
        iv_down = findViewById(R.id.iv_down);
        iv_up = findViewById(R.id.iv_up);
        iv_down_earning = findViewById(R.id.iv_down_earning);
        iv_up_earning = findViewById(R.id.iv_up_earning);
        iv_down_medicine = findViewById(R.id.iv_down_medicine);
        iv_up_medicine = findViewById(R.id.iv_up_medicine);
        iv_down_dewormer = findViewById(R.id.iv_down_dewormer);
        iv_up_dewormer = findViewById(R.id.iv_up_dewormer);
        iv_down_vaccine = findViewById(R.id.iv_down_vaccine);
        iv_up_vaccine = findViewById(R.id.iv_up_vaccine);
        btndash = findViewById(R.id.btndash);
        btnplanner = findViewById(R.id.btnplanner);
        piechart = findViewById(R.id.piecharthh);
        piechart_goats = findViewById(R.id.piechartgoats);
        btn_search = findViewById(R.id.btn_search);
        // With percent values enabled, each pie slice is shown as a share of the slice sum, which
        // pieChart always makes 100.
        piechart.setUsePercentValues(true);
        piechart_goats.setUsePercentValues(true);
        tr_chart = findViewById(R.id.tr_chart);
        tr_medicine_details = findViewById(R.id.tr_medicine_details);
        tr_rv_med = findViewById(R.id.tr_rv_med);
        progressDialog = new ProgressDialog(PashusakhiDashboard.this);
        // All detail sections start collapsed with only their down arrows visible, which matches
        // the visibility flags starting at 0.
        tr_chart.setVisibility(View.GONE);
        ll_earnings_data.setVisibility(View.GONE);
        ll_vaccine_data.setVisibility(View.GONE);
        ll_dewormer_data.setVisibility(View.GONE);
        tr_earnings_header.setVisibility(View.GONE);
        tr_earning_barchart.setVisibility(View.GONE);
        tr_vaccine_header.setVisibility(View.GONE);
        tr_dewormer_header.setVisibility(View.GONE);
        tr_medicine_details.setVisibility(View.GONE);
        tr_rv_med.setVisibility(View.GONE);

        iv_up.setVisibility(View.GONE);
        iv_up_earning.setVisibility(View.GONE);
        iv_up_vaccine.setVisibility(View.GONE);
        iv_up_dewormer.setVisibility(View.GONE);
        iv_up_medicine.setVisibility(View.GONE);

        // The preference values are read once here; the queries built later embed these codes
        // directly as SQL literals.
        sPSCode = Validate.RetriveSharepreferenceString("PSCode");
        sBlockCode = Validate.RetriveSharepreferenceString("BlockCode");
        sVillageCode = Validate.RetriveSharepreferenceString("VillageCode");
        // The current month and year feed the first goat figures and the first bar chart,
        // independent of what the spinners show.
        iMonth = Validate.ReturnMonth(Validate.getDate());
        iYear = Validate.ReturnYear(Validate.getDate());
        iLanguageID = Validate.RetriveSharepreferenceInt("LanguageID");
        mMonths = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "June",
                "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        // The down arrow expands the goat pie section; the up arrow below collapses it. Both
        // update goats_visibility so that the card toggle stays in step with them.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tr_chart.setVisibility(View.VISIBLE);
                iv_up.setVisibility(View.VISIBLE);
                iv_down.setVisibility(View.GONE);
                goats_visibility = 1;
            }
        });
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tr_chart.setVisibility(View.GONE);
                iv_down.setVisibility(View.VISIBLE);
                iv_up.setVisibility(View.GONE);
                goats_visibility = 0;
            }
        });

        // Clicking the card flips the section based on goats_visibility, so this flag must always
        // reflect whether tr_chart is shown.
        card_view_goats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goats_visibility == 0) {
                    tr_chart.setVisibility(View.VISIBLE);
                    iv_up.setVisibility(View.VISIBLE);
                    iv_down.setVisibility(View.GONE);
                    goats_visibility = 1;
                } else {
                    tr_chart.setVisibility(View.GONE);
                    iv_down.setVisibility(View.VISIBLE);
                    iv_up.setVisibility(View.GONE);
                    goats_visibility = 0;
                }
            }
        });
        // The earnings section has three rows (data, header and bar chart) that open and close
        // together.
        iv_down_earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_earnings_data.setVisibility(View.VISIBLE);
                tr_earnings_header.setVisibility(View.VISIBLE);
                tr_earning_barchart.setVisibility(View.VISIBLE);
                iv_up_earning.setVisibility(View.VISIBLE);
                iv_down_earning.setVisibility(View.GONE);
                earning_visibility = 1;
            }
        });

        iv_up_earning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_earnings_data.setVisibility(View.GONE);
                tr_earnings_header.setVisibility(View.GONE);
                tr_earning_barchart.setVisibility(View.GONE);
                iv_down_earning.setVisibility(View.VISIBLE);
                iv_up_earning.setVisibility(View.GONE);
                earning_visibility = 0;
            }
        });

        // Card toggle for earnings that keys on earning_visibility, with the same three rows as
        // the arrow handlers.
        tr_earnings_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (earning_visibility == 0) {
                    ll_earnings_data.setVisibility(View.VISIBLE);
                    tr_earnings_header.setVisibility(View.VISIBLE);
                    tr_earning_barchart.setVisibility(View.VISIBLE);
                    iv_up_earning.setVisibility(View.VISIBLE);
                    iv_down_earning.setVisibility(View.GONE);
                    earning_visibility = 1;
                } else {
                    ll_earnings_data.setVisibility(View.GONE);
                    tr_earnings_header.setVisibility(View.GONE);
                    tr_earning_barchart.setVisibility(View.GONE);
                    iv_down_earning.setVisibility(View.VISIBLE);
                    iv_up_earning.setVisibility(View.GONE);
                    earning_visibility = 0;
                }
            }
        });
        // The vaccine section opens and closes its data row and header row as a pair.
        iv_down_vaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_vaccine_data.setVisibility(View.VISIBLE);
                tr_vaccine_header.setVisibility(View.VISIBLE);
                iv_up_vaccine.setVisibility(View.VISIBLE);
                iv_down_vaccine.setVisibility(View.GONE);
                vaccine_visibility = 1;
            }
        });
        iv_up_vaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_vaccine_data.setVisibility(View.GONE);
                tr_vaccine_header.setVisibility(View.GONE);
                iv_up_vaccine.setVisibility(View.GONE);
                iv_down_vaccine.setVisibility(View.VISIBLE);
                vaccine_visibility = 0;
            }
        });

        // Card toggle for vaccines that keys on vaccine_visibility.
        tr_vaccine_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vaccine_visibility == 0) {
                    ll_vaccine_data.setVisibility(View.VISIBLE);
                    tr_vaccine_header.setVisibility(View.VISIBLE);
                    iv_up_vaccine.setVisibility(View.VISIBLE);
                    iv_down_vaccine.setVisibility(View.GONE);
                    vaccine_visibility = 1;
                } else {
                    ll_vaccine_data.setVisibility(View.GONE);
                    tr_vaccine_header.setVisibility(View.GONE);
                    iv_up_vaccine.setVisibility(View.GONE);
                    iv_down_vaccine.setVisibility(View.VISIBLE);
                    vaccine_visibility = 0;
                }
            }
        });

        // The dewormer section opens and closes its data row and header row as a pair.
        iv_down_dewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dewormer_data.setVisibility(View.VISIBLE);
                tr_dewormer_header.setVisibility(View.VISIBLE);
                iv_up_dewormer.setVisibility(View.VISIBLE);
                iv_down_dewormer.setVisibility(View.GONE);
                dewormer_visibility = 1;
            }
        });
        iv_up_dewormer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dewormer_data.setVisibility(View.GONE);
                tr_dewormer_header.setVisibility(View.GONE);
                iv_down_dewormer.setVisibility(View.VISIBLE);
                iv_up_dewormer.setVisibility(View.GONE);
                dewormer_visibility = 0;
            }
        });
        // Card toggle for the dewormer section that keys on dewormer_visibility.
        tr_dewormer_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dewormer_visibility == 0) {
                    ll_dewormer_data.setVisibility(View.VISIBLE);
                    tr_dewormer_header.setVisibility(View.VISIBLE);
                    iv_up_dewormer.setVisibility(View.VISIBLE);
                    iv_down_dewormer.setVisibility(View.GONE);
                    dewormer_visibility = 1;
                } else {
                    ll_dewormer_data.setVisibility(View.GONE);
                    tr_dewormer_header.setVisibility(View.GONE);
                    iv_down_dewormer.setVisibility(View.VISIBLE);
                    iv_up_dewormer.setVisibility(View.GONE);
                    dewormer_visibility = 0;
                }
            }
        });

        // The medicine section shows the details header and the recycler row together.
        iv_down_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tr_medicine_details.setVisibility(View.VISIBLE);
                tr_rv_med.setVisibility(View.VISIBLE);
                iv_up_medicine.setVisibility(View.VISIBLE);
                iv_down_medicine.setVisibility(View.GONE);
                medicine_visibility = 1;
            }
        });
        iv_up_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tr_medicine_details.setVisibility(View.GONE);
                tr_rv_med.setVisibility(View.GONE);
                iv_down_medicine.setVisibility(View.VISIBLE);
                iv_up_medicine.setVisibility(View.GONE);
                medicine_visibility = 0;
            }
        });
        // Card toggle for medicine details that keys on medicine_visibility.
        tr_meddet_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medicine_visibility == 0) {
                    tr_medicine_details.setVisibility(View.VISIBLE);
                    tr_rv_med.setVisibility(View.VISIBLE);
                    iv_up_medicine.setVisibility(View.VISIBLE);
                    iv_down_medicine.setVisibility(View.GONE);
                    medicine_visibility = 1;
                } else {
                    tr_medicine_details.setVisibility(View.GONE);
                    tr_rv_med.setVisibility(View.GONE);
                    iv_down_medicine.setVisibility(View.VISIBLE);
                    iv_up_medicine.setVisibility(View.GONE);
                    medicine_visibility = 0;
                }
            }
        });
        // Styling is set once here; Bardata only swaps the data set and the x-axis bounds, so
        // these settings persist across searches.
        earning_barchart.getDescription().setEnabled(false);

        earning_barchart.setPinchZoom(false);

        earning_barchart.setDrawGridBackground(false);

        earning_barchart.setDrawBarShadow(false);

        earning_barchart.setDrawValueAboveBar(false);
        earning_barchart.setHighlightFullBarEnabled(false);

        YAxis leftAxis = earning_barchart.getAxisLeft();
        // The left axis starts at 0 because every stacked value is a sum of non-negative income
        // amounts.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);


        YAxis rightAxis = earning_barchart.getAxisRight();
        // The right axis is hidden so that only the left axis shows the earnings scale.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        xAxis = earning_barchart.getXAxis();
        // Labels sit at the top, and granularity 1 keeps one label per month entry instead of
        // fractional steps.
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        // The legend below the chart shows the two stack labels that Bardata sets.
        Legend l = earning_barchart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);

        // finish() is called before startActivity, so this dashboard is removed from the back
        // stack while the planner opens.
        btnplanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PashusakhiDashboard.this, PashusakhiMonthlyPlannerActivity.class);
                finish();
                startActivity(intent);
            }
        });

        btndash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PashusakhiDashboard.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
            }
        });


        // check() blocks the search when a month is chosen without a year. setvalues runs
        // synchronously on the main thread between showing and dismissing the dialog, and the
        // toast appears whether or not setvalues matched a filter combination.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check() == 0) {
                    progressDialog = ProgressDialog.show(PashusakhiDashboard.this, "", getResources().getString(R.string.pleasewait));
                    setvalues();
                    progressDialog.dismiss();
                    Toast.makeText(PashusakhiDashboard.this, R.string.changesapplied, Toast.LENGTH_LONG).show();
                }
            }
        });
        // Month names come from mst_common rows with Flag=7 in the current language and fill the
        // month spinner from the Value column.
        sql_month = "Select * from mst_common where Flag=7 and LanguageID=" + iLanguageID;

        // In the year and month spinners, position 0 means nothing selected, as the position > 0
        // checks in setvalues, check and added_querry show.
        Validate.fillspinnerYear(PashusakhiDashboard.this, spin_year);
        Validate.fillspinner(PashusakhiDashboard.this, spin_month, sql_month, "Value");


        // Lists the villages mapped to this PSCode within the stored block; the joins limit the
        // list to villages that exist in mst_village and a PSCode that exists in mst_pashusakhi.
        sQueryV = "select m.PSCode, m.VillageCode, v.VillageName, v.VillageNameLang FROM mapping_ps_village as m" +
                " INNER join mst_village as v on m.VillageCode = v.VillageCode" +
                " inner join mst_pashusakhi as p on m.PSCode = p.PSCode where m.PSCode = '" + sPSCode + "'" +
                " and v.BlockCode='" + sBlockCode + "'";


        // The hamlet list comes from the stored VillageCode preference rather than from the
        // village spinner's selection, and soft-deleted hamlets are excluded.
        sQueryT = "select * from mst_hamlet where VillageCode='" + sVillageCode + "' and IsDeleted = 0";
        // Language 1 fills the spinners from the base name columns and language 2 from the Lang
        // columns; any other value leaves both spinners unfilled by this method.
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 1) {
            Validate.fillspinnerHeader(PashusakhiDashboard.this, spin_village, sQueryV, "VillageName");
            fillspinnerHamlet(sQueryT, "HamletName");
        } else if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            Validate.fillspinnerHeader(PashusakhiDashboard.this, spin_village, sQueryV, "VillageNameLang");
            fillspinnerHamlet(sQueryT, "HamletNameLang");
        }

        // The month position equals the month number (e.g. March is position 3), since
        // added_querry uses the position directly as Month.
        spin_month.setSelection(Validate.ReturnMonth(Validate.getDate()));
        // Year position 1 is the first real year entry, so the first load has both a month and a
        // year, and setvalues then takes the filter type 1 path.
        spin_year.setSelection(1);
        spin_village.setSelection(0);
        // setvalues computes the first load; the calls after it then redraw the bar chart for all
        // villages and reset the goat figures to the current month and year.
        setvalues();
        fillRecyclerdata();
        setheader();
        // An empty village makes Bardata skip the VillageCode filter, so the chart covers all of
        // this PSCode's records for the current year.
        Bardata("", String.valueOf(iYear));
        setNoOfGoats("", iMonth, String.valueOf(iYear));
        pieChart();
        // Reuses the household counts left by the count() call inside setvalues; if no filter path
        // ran, both stay 0 and the text reads "0/0".
        tvset_no_of_hh.setText(String.valueOf(hh_count_activity) + "/" + String.valueOf(hh_count));
    }

    /**
     * Builds twelve stacked bars, one per month of sYear, each holding project contribution and
     * community contribution. It runs one service-income query, one herbal-sum query and six
     * activity queries per month, and sets the bar chart's data and x-axis bounds.
     */
    public void Bardata(String Village, String sYear) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> colours = new ArrayList<Integer>();

        String sQueryA_filter = "";
        String sQueryA = "";
        String sQueryB = "";

        yVals1.clear();
        // one stacked bar per month: project contribution and community contribution
        for (int i = 0; i < mMonths.length; i++) {
            // The village condition applies only to the herbal and activity queries below; sQueryA
            // for service income is filtered by PSCode, month and year only.
            if (Village != null && Village.length() > 0) {
                sQueryA_filter = " and Month=" + (i + 1) + " and Year=" + sYear + " and VillageCode='" + Village + "' and IsDeleted=0";
            } else {
                sQueryA_filter = " and Month=" + (i + 1) + " and Year=" + sYear + " and IsDeleted=0";
            }
            sQueryA = "select * from tbl_tracker_ps_service_income where PSCode='" + sPSCode + "'" + " and IsDeleted=0" + " and Month=" + (i + 1) + " and Year=" + sYear;

            // Sums herbal medicine income for the month; returnIntegerValue turns the single
            // aggregate result into an int that is added to the community stack.
            String herbal_medicine_query = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + sPSCode + "'" + sQueryA_filter;
            int herbalmedicine_earning = Validate.returnIntegerValue(dataProvider.getRecord(herbal_medicine_query));
            ArrayList<HashMap<String, String>> data_mastercadre = dataProvider.getDynamicVal(sQueryA);
            float akrspi_total = 0,
                    GoatWeighingNegotiation = 0, FeedandFodder = 0,
                    community_seed_distribution_for_kglg = 0,
                    community_support_in_new_goat_kidding = 0,
                    community_other_contribution = 0, IncomeTreatment = 0, community_contribution_inrs = 0;
            // Only the first service-income row of the month is read here, whereas countEarnings
            // sums every matching row.
            if (data_mastercadre != null && data_mastercadre.size() > 0) {
                akrspi_total = Validate.returnIntegerValue(data_mastercadre.get(0).get("akrspi_total"));
                GoatWeighingNegotiation = Validate.returnIntegerValue(data_mastercadre.get(0).get("GoatWeighingNegotiation"));
                FeedandFodder = Validate.returnIntegerValue(data_mastercadre.get(0).get("FeedandFodder"));
                community_seed_distribution_for_kglg = Validate.returnIntegerValue(data_mastercadre.get(0).get("community_seed_distribution_for_kglg"));
                community_support_in_new_goat_kidding = Validate.returnIntegerValue(data_mastercadre.get(0).get("community_support_in_new_goat_kidding"));
                community_other_contribution = Validate.returnIntegerValue(data_mastercadre.get(0).get("community_other_contribution"));
                IncomeTreatment = Validate.returnIntegerValue(data_mastercadre.get(0).get("IncomeTreatment"));
                // Community contribution starts as the sum of six service-income columns; activity
                // earnings are added to it in the loop below.
                community_contribution_inrs = GoatWeighingNegotiation + FeedandFodder + community_seed_distribution_for_kglg + community_support_in_new_goat_kidding + community_other_contribution + IncomeTreatment;
            }
            for (int k = 0; k < Earning_Activity.length; k++) {
                // sQueryA_filter is non-empty on both branches above, so the filter is always
                // appended here.
                sQueryB = "select * from " + Earning_Activity[k] + " where PSCode='" + sPSCode + "'";

                if (sQueryA_filter.length() > 0) {
                    sQueryB = sQueryB + sQueryA_filter;
                }

                ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sQueryB);

                float monthly_earnings = 0;
                int total_goats = 0;
                if (data != null && data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        // Rows whose income column is empty are skipped, e.g. incomes "200", ""
                        // and "300" add up to 500.
                        if (data.get(j).get(ColumnName[k]).length() > 0) {
                            monthly_earnings = monthly_earnings + Validate.returnFloatValue(data.get(j).get(ColumnName[k]));
                            total_goats = total_goats + Validate.returnIntegerValue(data.get(j).get(ColumnName_Bucks[k]));
                        }
                    }
                }
                community_contribution_inrs = community_contribution_inrs + monthly_earnings;
            }
            // Stack value 0 is project contribution and value 1 is community contribution plus
            // herbal income, e.g. akrspi_total 2000, column sum 300, castration income 500 and
            // herbal 100 give {2000, 900}.
            float[] val = {akrspi_total, community_contribution_inrs + herbalmedicine_earning};
            // The x value is the month number 1 to 12, which the axis bounds and month formatter
            // below rely on.
            yVals1.add(new BarEntry(i + 1, val));
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");

        set1.setDrawIcons(false);

        set1.setColors(getColors());

        set1.setValueTextSize(10f);
        // The second setStackLabels call replaces these month labels, so the legend shows the two
        // contribution names.
        set1.setStackLabels(mMonths);
        set1.setValueTextColor(Color.BLACK);
        set1.setStackLabels(new String[]{getResources().getString(R.string.projectcontribution), getResources().getString(R.string.communitycontribution)});

        ArrayList<IBarDataSet> dataSets1 = new ArrayList<>();
        dataSets1.add(set1);

        BarData data = new BarData(dataSets1);
        // Setting the text color on BarData applies it to every data set, so it replaces the black
        // set on set1 above.
        data.setValueTextColor(Color.WHITE);

        // With x values 1 to 12 the bounds become 0.5 and 12.5, which leaves half a bar width at
        // each end so the edge bars are not clipped.
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setLabelCount(12);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mMonths));

        earning_barchart.setData(data);
        earning_barchart.setFitBars(false);

        earning_barchart.invalidate();
    }

    /**
     * Returns 1 and shows the select-year alert when a month is chosen without a year; otherwise
     * it returns 0 and the search may proceed.
     */
    public int check() {
        int flag = 0;
        if (spin_month.getSelectedItemPosition() > 0 && spin_year.getSelectedItemPosition() == 0) {
            flag = 1;
            Validate.CustomAlertSave(this, getResources().getString(R.string.selectyear));
        }
        return flag;
    }

    /**
     * Maps the spinner choices to a filter type: year, month, village and tola give 5; year, month
     * and village give 4; year and month give 1; year, village and tola give 6; year and village
     * give 7; village and tola give 3; village alone gives 2. Any other combination, such as a
     * year alone, runs nothing and leaves the dashboard as it was.
     */
    public void setvalues() {
        if (spin_year.getSelectedItemPosition() > 0 && spin_month.getSelectedItemPosition() > 0) {
            if (spin_village.getSelectedItemPosition() > 0) {
                if (spin_tola.getSelectedItemPosition() > 0) {
                    added_querry(5);
                } else {
                    added_querry(4);
                }
            } else {
                added_querry(1);
            }
        } else if (spin_year.getSelectedItemPosition() > 0 && spin_village.getSelectedItemPosition() > 0) {
            if (spin_tola.getSelectedItemPosition() > 0) {
                added_querry(6);
            } else {
                added_querry(7);
            }
        } else if (spin_village.getSelectedItemPosition() > 0) {
            if (spin_tola.getSelectedItemPosition() > 0) {
                added_querry(3);
            } else {
                added_querry(2);
            }
        }
    }


    /**
     * Recomputes every dashboard figure for one filter type chosen by setvalues. The goat chart is
     * collapsed and the household and goat counters are cleared first, so that each count below
     * starts from zero.
     */
    public void added_querry(int filterType) {
        tr_chart.setVisibility(View.GONE);
        iv_down.setVisibility(View.VISIBLE);
        iv_up.setVisibility(View.GONE);
        hh_count_activity = 0;
        hh_count = 0;
        activity_goats = 0;

        String sSearchYear = "", sSearchTola = "";
        int iSearchMonth = 0;
        String sSearchVillageCode = "";

        String sQueryC = "";
        String sQueryA_filter = "";
        String sQueryB_filter = "";
        String sQueryC_filter = "";
        String sQueryD_filter = "";
        String sQueryE_filter = "";
        // Resolves the selected village name to its code; apostrophes are doubled so the name
        // stays a valid SQL literal, e.g. Ram's becomes Ram''s. If iLanguageID is neither 1 nor 2,
        // the code stays empty.
        if (spin_village.getSelectedItemPosition() > 0) {
            String sVillageName = spin_village.getSelectedItem().toString().replace("'", "''");
            if (iLanguageID == 1) {
                sSearchVillageCode = dataProvider.getRecord("select VillageCode from mst_village where VillageName='" + sVillageName + "'");
            } else if (iLanguageID == 2) {
                sSearchVillageCode = dataProvider.getRecord("select VillageCode from mst_village where VillageNameLang='" + sVillageName + "'");
            }

            // The resolved code is copied to the field, because count, Bardata and the SetVaccine
            // choice below read the field rather than the local.
            this.sSearchVillageCode = sSearchVillageCode;
            if (spin_tola.getSelectedItemPosition() > 0) {
                sSearchTola = spin_tola.getSelectedItem().toString();
            }
        } else {
            this.sSearchVillageCode = "";
        }
        // Month and year must both be chosen. Otherwise iSearchMonth stays 0, sSearchYear takes
        // the chosen year or else the current year, and the goat totals and stored search fields
        // keep their previous values.
        if (spin_month.getSelectedItemPosition() > 0 && spin_year.getSelectedItemPosition() > 0) {
            iSearchMonth = spin_month.getSelectedItemPosition();
            sSearchYear = spin_year.getSelectedItem().toString();
            setNoOfGoats(this.sSearchVillageCode, iSearchMonth, sSearchYear);
            this.iSearchMonth = iSearchMonth;
            this.iSearchYear = Validate.returnIntegerValue(sSearchYear);
        }
        if (sSearchYear.length() == 0) {
            sSearchYear = spin_year.getSelectedItemPosition() > 0 ? spin_year.getSelectedItem().toString() : String.valueOf(iYear);
        }

        // The filters are: A for month and year; B and C for month, year and village, built
        // identically; D for village only; E for village and year. When no month is chosen, the
        // month-based filters contain Month=0.
        sQueryA_filter = " and Month=" + iSearchMonth + " and Year=" + sSearchYear + " and IsDeleted=0";
        sQueryB_filter = " and Month=" + iSearchMonth + " and Year=" + sSearchYear + " and VillageCode='" + sSearchVillageCode + "' and IsDeleted=0";
        sQueryC_filter = " and Month=" + iSearchMonth + " and Year=" + sSearchYear + " and VillageCode='" + sSearchVillageCode + "' and IsDeleted=0";
        sQueryD_filter = " and VillageCode='" + sSearchVillageCode + "' and IsDeleted=0";
        sQueryE_filter = " and VillageCode='" + sSearchVillageCode + "' and Year=" + sSearchYear + " and IsDeleted=0";
        // Filter type 1 uses A, types 2 and 3 use D, type 4 uses B, type 5 uses C, and types 6 and
        // 7 use E.
        switch (filterType) {
            case 1:
                sQueryC = sQueryA_filter;
                break;
            case 2:
                sQueryC = sQueryD_filter;
                break;
            case 3:
                sQueryC = sQueryD_filter;
                break;
            case 4:
                sQueryC = sQueryB_filter;
                break;
            case 5:
                sQueryC = sQueryC_filter;
                break;
            // Case 6 has no break, so it falls through and takes the same year-and-village filter
            // as case 7.
            case 6:

            case 7:
                sQueryC = sQueryE_filter;
                break;
        }

        // The order matters: count fills hh_count and hh_count_activity, and pieChart reads them
        // together with the goat fields after the household text is updated. Month is the searched
        // month, or 0 when no month was chosen.
        count(this.sSearchVillageCode, iSearchMonth, sSearchYear);
        countEarnings(sQueryC, sSearchVillageCode);
        Bardata(this.sSearchVillageCode, sSearchYear);
        tvset_no_of_hh.setText(String.valueOf(hh_count_activity) + "/" + String.valueOf(hh_count));
        pieChart();
        // With a village, the vaccine and dewormer stock lookups use the month, year and village
        // filter; without one, they use the month and year filter. The stock lookups take only
        // these two filters, whichever filter type setvalues chose.
        if (this.sSearchVillageCode != null && this.sSearchVillageCode.length() > 0) {
            SetVaccine(1, sQueryC_filter);
            SetVaccine(2, sQueryC_filter);
        } else {
            SetVaccine(1, sQueryA_filter);
            SetVaccine(2, sQueryA_filter);
        }
    }


    /**
     * Fills the tola spinner with a "select" entry at position 0, an "other" entry at position 1,
     * and then one name per hamlet row from strCol. An empty or null result leaves the spinner's
     * adapter as it was.
     */
    public void fillspinnerHamlet(String query, String strCol) {

        Hamlet = dataProvider.getDynamicVal(query);
        if (Hamlet != null && Hamlet.size() > 0) {
            // Two extra slots hold the "select" and "other" entries, so hamlet i is placed at
            // index i + 2.
            String[] villagelist = new String[Hamlet.size() + 2];
            villagelist[0] = getResources().getString(R.string.select);
            villagelist[1] = getResources().getString(R.string.other);
            for (int i = 0; i < Hamlet.size(); i++) {
                villagelist[i + 2] = Hamlet.get(i).get(strCol);
                // A new adapter is set on each pass over the same array; the adapter set on the
                // last pass, with every name filled in, is the one the spinner keeps.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner, villagelist);
                spin_tola.setAdapter(adapter);
            }
        }
    }

    /**
     * Lists the current stock and expiry of each non-deleted medicine demand row for this PSCode,
     * joined to mst_medicine for the names and units, and sizes the RecyclerView to show every row
     * at once.
     */
    public void fillRecyclerdata() {
        String query = "select M.CurrentStock,M.ExpiryDate,T.MedicineName,T.MedicineNameLang,T.Unit,T.Unit_Lang from tbl_tracker_medicinedemand M inner join mst_medicine T where M.MedicineID=T.ID and M.PSCode='" + sPSCode + "' and M.IsDeleted=0";
        ArrayList<HashMap<String, String>> medicine_list = dataProvider.getDynamicVal(query);
        if (medicine_list != null) {
            psDashboardMedicineAdapter = new PSDashboardMedicineAdapter(
                    this,
                    medicine_list);
            rv_medicine_list.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(PashusakhiDashboard.this);
            rv_medicine_list.setLayoutManager(layoutManager);
            int count = medicine_list.size();
            ViewGroup.LayoutParams params = rv_medicine_list.getLayoutParams();
            // The height is one row height times the row count, e.g. a 56px dimension gives
            // round(72.8) = 73px, and 5 rows give 365px.
            params.height = Math.round((getResources().getDimension(R.dimen._28sdp)) * 1.3f) * count;
            rv_medicine_list.setLayoutParams(params);
            rv_medicine_list.setAdapter(psDashboardMedicineAdapter);
            psDashboardMedicineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a month spinner list of "select" followed by the strings "1" to "12", so the position
     * again equals the month number.
     */
    public void fillmonth() {
        int[] monthlist = new int[13];
        String[] month = new String[monthlist.length];
        month[0] = getResources().getString(R.string.select);
        for (int i = 0; i < monthlist.length - 1; i++) {
            monthlist[i] = i + 1;
        }
        for (int i = 0; i < monthlist.length - 1; i++) {
            month[i + 1] = String.valueOf(monthlist[i]);
        }
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.my_spinner, month);
        spin_month.setAdapter(adapter1);
    }

    /**
     * Shows the PS name in the current language and the number of villages, which is the spinner
     * entry count minus the position-0 entry that other methods treat as "nothing selected".
     */
    public void setheader() {
        int VillageCount = spin_village.getAdapter().getCount();
        String ps = "";
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 1) {
            ps = Validate.RetriveSharepreferenceString("PSName").trim();
        } else if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            ps = Validate.RetriveSharepreferenceString("PSNameLang").trim();
        }
        tvset_psname.setText(ps);
        tvset_noofvillage.setText(String.valueOf(VillageCount-1));

    }

    /**
     * Sets hh_count to the number of goat rearers with a non-empty MemberGUID for this PSCode (and
     * village, when given). For each rearer, countHouseholds adds at most one to
     * hh_count_activity.
     */
    public void count(String VillageCode, int Month, String Year) {
        hh_count = 0;
        hh_count_activity = 0;
        String goatRearerQuery = "";
        if (VillageCode != null && VillageCode.length() > 0) {
            goatRearerQuery = "select MemberGUID from mst_goatrearer where length(MemberGUID)>0 and PSCode='" + sPSCode + "' and VillageCode = '" + VillageCode + "'";
        } else {
            goatRearerQuery = "select MemberGUID from mst_goatrearer where length(MemberGUID)>0 and PSCode='" + sPSCode + "'";
        }
        allmemberguid = dataProvider.getDynamicVal(goatRearerQuery);
        for (int i = 0; i < allmemberguid.size(); i++) {
            hh_count++;
            countHouseholds(allmemberguid.get(i).get("MemberGUID"), VillageCode, Month, Year);
        }
    }

    /**
     * Adds one to hh_count_activity if the member has any non-deleted record in the given month
     * and year in any of the seven Activity tables. The break stops at the first hit, so a member
     * with both castration and deworming records is counted once.
     */
    public void countHouseholds(String MemberGUID, String VillageCode, int Month, String Year) {
        for (int i = 0; i < Activity.length; i++) {
            String selectQuery = "";
            if (VillageCode != null && VillageCode.length() > 0) {
                selectQuery = "select count(*) from " + Activity[i] + " where MemberGUID='" + MemberGUID + "' and PSCode='" + sPSCode + "' and VillageCode = '" + VillageCode + "'" + "and Month = " + Month + " and Year=" + Year + " and IsDeleted=0";
            } else {
                selectQuery = "select count(*) from " + Activity[i] + " where MemberGUID='" + MemberGUID + "' and PSCode='" + sPSCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0";
            }
            int exist = Validate.returnIntegerValue(dataProvider.getRecord(selectQuery));
            if (exist > 0) {
                hh_count_activity++;
                break;
            }
        }
    }

    /**
     * Adds the four flock columns from the member's first non-deleted goatflock row to
     * activity_goats, skipping empty values, e.g. 5, 2, "" and 3 add 10.
     */
    public void countGoats(String memberGUID, String VillageCode) {
        ArrayList<HashMap<String, String>> allgoats = new ArrayList<>();
        String selectQuery = "select TotalGoats,TotalBucks,TotalKhassi,TotalPathi from tbl_tracker_goatflock where MemberGUID='" + memberGUID + "' and VillageCode = '" + VillageCode + "' and IsDeleted=0";
        allgoats = dataProvider.getDynamicVal(selectQuery);
        if (allgoats.size() > 0) {
            if (allgoats.get(0).get("TotalGoats").length() > 0)
                activity_goats = activity_goats + Validate.returnIntegerValue(allgoats.get(0).get("TotalGoats"));
            if (allgoats.get(0).get("TotalBucks").length() > 0)
                activity_goats = activity_goats + Validate.returnIntegerValue(allgoats.get(0).get("TotalBucks"));
            if (allgoats.get(0).get("TotalKhassi").length() > 0)
                activity_goats = activity_goats + Validate.returnIntegerValue(allgoats.get(0).get("TotalKhassi"));
            if (allgoats.get(0).get("TotalPathi").length() > 0)
                activity_goats = activity_goats + Validate.returnIntegerValue(allgoats.get(0).get("TotalPathi"));
        }
    }

    /**
     * Fills the earnings table for the filter text in searchquerry. For each of the six earning
     * activities it writes goats served, income, row count and household count, then it adds
     * herbal medicine and the service-income contributions into the totals. When searchquerry is
     * empty, the count queries are blanked and the service income is not filtered by month or
     * year.
     */
    public void countEarnings(String searchquerry, String VillageCode) {
        total_earnings = 0;
        total_monthly_earnings = 0;
        ArrayList<HashMap<String, String>> mInviteCountlist = new ArrayList<>();
        ArrayList<HashMap<String, String>> contribution_list = new ArrayList<>();
        ArrayList<HashMap<String, String>> FYEarningsList = new ArrayList<>();

        String sQueryA = "";
        String sQueryB = "";
        String sQueryC = "";
        String sQueryD = "";
        String sYear = "";
        int tMonth = 0;
        // Month and year come straight from the spinners, so for the village-only filter types the
        // service-income query gets Month=0 and an empty Year.
        if (spin_month.getSelectedItemPosition() > 0 && spin_year.getSelectedItemPosition() > 0) {
            tMonth = spin_month.getSelectedItemPosition();
            sYear = spin_year.getSelectedItem().toString();
        }

        // Service income is filtered by PSCode and, when a filter exists, by month and year, but
        // never by village.
        sQueryA = "Select * from tbl_tracker_ps_service_income where PSCode='" + sPSCode + "'";

        if (searchquerry.length() > 0) {
            sQueryA = sQueryA + " and Month=" + tMonth + " and Year=" + sYear + " and IsDeleted=0";
        }

        int herbalmedicine_earning = 0;
        for (int i = 0; i < Earning_Activity.length; i++) {
            sQueryB = "select * from " + Earning_Activity[i] + " where PSCode='" + sPSCode + "'";
            sQueryC = "select count(*) from " + Earning_Activity[i] + " where PSCode='" + sPSCode + "'";
            // The household count comes from goat rearers whose MemberGUID appears among the
            // activity rows; the closing parenthesis is added only when the filter text is
            // appended.
            sQueryD = "select count(*) from mst_goatrearer where MemberGUID in (select Distinct MemberGUID from " + Earning_Activity[i] + " where PSCode='" + sPSCode + "'";
            if (searchquerry.length() > 0) {
                sQueryB = sQueryB + searchquerry;
                sQueryD = sQueryD + searchquerry + ")";
                sQueryC = sQueryC + searchquerry;
            } else {
                sQueryD = "";
                sQueryC = "";
            }

            int count = dataProvider.getMaxRecord(sQueryD);
            int total_count = dataProvider.getMaxRecord(sQueryC);
            ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(sQueryB);

            float monthly_earnings_per_Activity = 0;
            int total_goats = 0;
            if (data != null && data.size() > 0) {
                // Breed improvement (index 4) counts only rows whose Swheredidugetservice is 1,
                // taking the income from Chargeforservice and the goats from Tagnum4servicerec.
                // Every other activity sums its ColumnName and ColumnName_Bucks columns over rows
                // with a non-empty income.
                if (i != 4) {
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).get(ColumnName[i]).length() > 0) {
                            monthly_earnings_per_Activity = monthly_earnings_per_Activity + Validate.returnFloatValue(data.get(j).get(ColumnName[i]));
                            total_goats = total_goats + Validate.returnIntegerValue(data.get(j).get(ColumnName_Bucks[i]));
                        }
                    }
                } else {
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).get("Swheredidugetservice").length() > 0 && Validate.returnIntegerValue(data.get(j).get("Swheredidugetservice")) == 1) {
                            int total_goats1 = Validate.returnIntegerValue(data.get(j).get("Tagnum4servicerec"));
                            monthly_earnings_per_Activity = monthly_earnings_per_Activity + Validate.returnIntegerValue(data.get(j).get("Chargeforservice"));
                            total_goats = total_goats + total_goats1;
                        }
                    }
                }
                // Only activities that returned rows add to total_earnings; every activity still
                // has its text views set below, with 0 for no rows.
                total_earnings = total_earnings + monthly_earnings_per_Activity;
            }
            Tvset_activity[i].setText(String.valueOf(total_goats));
            Tvset_total[i].setText(String.valueOf(monthly_earnings_per_Activity));

            Tvset_activityCount[i].setText(total_count + "");
            Tvset_totalHHCount[i].setText(count + "");

            // The herbal queries do not depend on i, so each of the six passes writes the same
            // herbal figures, and herbalmedicine_earning keeps the value from the last pass.
            String herbal_medicine_query = "select sum(TotalIncome) from tbl_herbalmedicine where PSCode='" + sPSCode + "'" + searchquerry;
            herbalmedicine_earning = Validate.returnIntegerValue(dataProvider.getRecord(herbal_medicine_query));
            tvset_herbal_medicine_earnings.setText((float) herbalmedicine_earning + "");

            String sQueryC1 = "select count(*) from tbl_herbalmedicine where PSCode='" + sPSCode + "'";
            String sQueryD1 = "select count(*) from mst_goatrearer where MemberGUID in (select Distinct MemberGUID from tbl_herbalmedicine where PSCode='" + sPSCode + "'";
            if (searchquerry.length() > 0) {
                sQueryD1 = sQueryD1 + searchquerry + ")";
                sQueryC1 = sQueryC1 + searchquerry;
            } else {
                sQueryD1 = "";
                sQueryC1 = "";
            }
            int count1 = dataProvider.getMaxRecord(sQueryD1);
            int total_count1 = dataProvider.getMaxRecord(sQueryC1);
            tvset_herbal_medicineHHCount.setText(count1 + "");
            tvset_herbal_medicineActivityCount.setText(total_count1 + "");
        }

        ArrayList<HashMap<String, String>> data_mastercadre = dataProvider.getDynamicVal(sQueryA);
        if (data_mastercadre != null && data_mastercadre.size() > 0) {
            int akrspi_total = 0,
                    GoatWeighingNegotiation = 0, FeedandFodder = 0,
                    community_seed_distribution_for_kglg = 0,
                    community_support_in_new_goat_kidding = 0,
                    community_other_contribution = 0, IncomeTreatment = 0, community_contribution_inrs = 0;
            // Service-income columns are summed across all rows; community_contribution_inrs is
            // recomputed from the running sums each pass, so after the loop it equals the total of
            // the six column sums.
            for (int j = 0; j < data_mastercadre.size(); j++) {
                akrspi_total = akrspi_total + Validate.returnIntegerValue(data_mastercadre.get(j).get("akrspi_total"));
                GoatWeighingNegotiation = GoatWeighingNegotiation + Validate.returnIntegerValue(data_mastercadre.get(j).get("GoatWeighingNegotiation"));
                FeedandFodder = FeedandFodder + Validate.returnIntegerValue(data_mastercadre.get(j).get("FeedandFodder"));
                community_seed_distribution_for_kglg = community_seed_distribution_for_kglg + Validate.returnIntegerValue(data_mastercadre.get(j).get("community_seed_distribution_for_kglg"));
                community_support_in_new_goat_kidding = community_support_in_new_goat_kidding + Validate.returnIntegerValue(data_mastercadre.get(j).get("community_support_in_new_goat_kidding"));
                community_other_contribution = community_other_contribution + Validate.returnIntegerValue(data_mastercadre.get(j).get("community_other_contribution"));
                IncomeTreatment = IncomeTreatment + Validate.returnIntegerValue(data_mastercadre.get(j).get("IncomeTreatment"));
                community_contribution_inrs = GoatWeighingNegotiation + FeedandFodder + community_seed_distribution_for_kglg + community_support_in_new_goat_kidding + community_other_contribution + IncomeTreatment;
            }
            tvset_projectcontribution.setText((float) akrspi_total + "");
            tvset_communitycontribution.setText((float) community_contribution_inrs + "");
            // The grand total is activity earnings plus project plus community plus herbal, e.g.
            // 500 + 2000 + 300 + 100 = 2900.
            total_monthly_earnings = total_earnings + akrspi_total + community_contribution_inrs+herbalmedicine_earning;
        } else {
            // With no service-income rows, the total is activity earnings plus herbal, and both
            // contribution fields show 0.0.
            total_monthly_earnings = total_earnings+herbalmedicine_earning;
            tvset_projectcontribution.setText("0.0");
            tvset_communitycontribution.setText("0.0");
        }

        // The other-earnings field shows activities plus herbal only when activity earnings are
        // positive, so herbal income alone still shows "0".
        if (total_earnings > 0) {
            tvset_other_com_contri_inrs.setText((total_earnings+herbalmedicine_earning) + "");
        } else {
            tvset_other_com_contri_inrs.setText("0");
        }
        tvset_total.setText(String.valueOf(total_monthly_earnings));
    }


    /**
     * Reads one VaccineAmtNow string for this PSCode, where Flag 1 holds the dewormer doses and
     * Flag 2 holds the vaccine vials, narrowed by Querry. It splits the string on commas into the
     * matching views, and writes zeros when no value is found.
     */
    public void SetVaccine(int Flag, String Querry) {
        String SelectQuerry = "Select VaccineAmtNow from tbl_tracker_vaccinedewormermed where Type=" + Flag + " and  PSCode='" + sPSCode + "' and IsDeleted=0";
        if (Querry.length() > 0) {
            SelectQuerry = SelectQuerry + Querry;
        }
        String Stocks = dataProvider.getRecord(SelectQuerry);
        if (Stocks != null && Stocks.length() > 0) {
            if (Flag == 2) {
                // The stored string lists ET, PPR and FMD amounts in that order, plus an optional
                // fourth "others" amount that defaults to "0", e.g. "10,8,6" gives 10, 8, 6 and 0.
                String[] VaccineVial = Stocks.split(",");
                String ETVaccine = VaccineVial[0];
                String PPRVaccine = VaccineVial[1];
                String FMDVaccine = VaccineVial[2];
                String Others = VaccineVial.length > 3 ? VaccineVial[3] : "0";

                tvset_etvaccination.setText(ETVaccine);
                tvset_pprvaccination.setText(PPRVaccine);
                tvset_fmdvaccination.setText(FMDVaccine);
                tvset_Others.setText(Others);

                tvset_no_etvaccination.setText(ETVaccine);

                if (PPRVaccine != null && PPRVaccine.length() > 0) {
                    // The PPR figure in the second column is the stored amount divided by 2, e.g.
                    // "8" shows 4.0.
                    tvset_no_pprvaccination.setText((Validate.returnFloatValue(PPRVaccine) / 2) + "");
                } else {
                    tvset_no_pprvaccination.setText("0");
                }
                tvset_no_fmdvaccination.setText(FMDVaccine);
                tvset_no_Others.setText(Others);
            } else if (Flag == 1) {
                String[] MedicationDose = Stocks.split(",");
                String Liquid = MedicationDose[0];
                String Tablet = MedicationDose[1];
                if (Liquid != null && Liquid.length() > 0) {
                    // The liquid amount is multiplied by 1000 before display, e.g. "0.6" becomes
                    // 600.0.
                    double dLiquid = Validate.returnDoubleValue(Liquid) * 1000;
                    Liquid = dLiquid + "";
                    tvset_liquid.setText(Liquid);
                    double dTabletReq = Validate.returnDoubleValue(Liquid);
                    // The cast applies before the division, so this is integer division of the
                    // truncated value by 3, e.g. 600.0 gives 200 and 1250.0 gives 416.
                    int TabletReq = (int) dTabletReq / 3;
                    tvset_no_liquid.setText(TabletReq + "");
                } else {
                    tvset_liquid.setText("0");
                    tvset_no_liquid.setText("0");
                }
                // The tablet amount is shown unchanged in both tablet views.
                tvset_tablets.setText(Tablet);
                tvset_no_tablets.setText(Tablet);
            }
        } else {
            if (Flag == 2) {
                tvset_etvaccination.setText("0");
                tvset_pprvaccination.setText("0");
                tvset_fmdvaccination.setText("0");
                tvset_Others.setText("0");
                tvset_no_etvaccination.setText("0");
                tvset_no_pprvaccination.setText("0");
                tvset_no_fmdvaccination.setText("0");
                tvset_no_Others.setText("0");
            } else if (Flag == 1) {
                tvset_liquid.setText("0");
                tvset_tablets.setText("0");
                tvset_no_liquid.setText("0");
                tvset_no_tablets.setText("0");
            }
        }
    }


    /**
     * Both menu items have id 1, so onOptionsItemSelected tells them apart by their order values,
     * 1 for the dashboard and 2 for location.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Switches on the item order rather than the id, because the two items share an id; each
     * branch finishes this screen before starting the next.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getOrder()) {
            case 1:
                Intent intent = new Intent(PashusakhiDashboard.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(PashusakhiDashboard.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * After the default back handling, this screen is closed and the main dashboard is started in
     * its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PashusakhiDashboard.this, DashboardNewActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Sets goats to the sum of CurrentTotalGoats and activity_goats to the sum of Deworming over
     * the month's deworming rows, limited to goat rearers of this PSCode and village. The group by
     * MemberGUID with select * lets SQLite keep one row per member, so each member contributes a
     * single row's values.
     */
    public void setNoOfGoats(String VillageCode, int Month, String Year) {
        String selectQuery = "", selectQuery1 = "", selectQuery2 = "";
        if (VillageCode != null && VillageCode.length() > 0) {
            selectQuery = "select sum(CurrentTotalGoats) from (select * from " + Activity[2] + " where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "') group by MemberGUID)";
            selectQuery1 = "select sum(Deworming) from (select * from " + Activity[2] + " where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "') group by MemberGUID)";
            selectQuery2 = "select sum(ETVaccineProvided) from " + Activity[5] + " where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0 and MemberGUID not in (select MemberGUID from " + Activity[2] + " where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "' and VillageCode='" + VillageCode + "') group by MemberGUID)";
        } else {
            selectQuery = "select sum(CurrentTotalGoats) from (select * from " + Activity[2] + " where PSCode='" + sPSCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "')" + " group by MemberGUID)";
            selectQuery1 = "select sum(Deworming) from (select * from " + Activity[2] + " where PSCode='" + sPSCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "')" + " group by MemberGUID)";
            selectQuery2 = "select sum(ETVaccineProvided) from " + Activity[5] + " where PSCode='" + sPSCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0 and MemberGUID not in (select MemberGUID from " + Activity[2] + " where PSCode='" + sPSCode + "' and Month = " + Month + " and Year=" + Year + " and IsDeleted=0" + " and MemberGUID in (select MemberGUID from mst_goatrearer where PSCode='" + sPSCode + "')" + " group by MemberGUID)";
        }

        int total_goats = dataProvider.getMaxRecord(selectQuery);
        int deworming = dataProvider.getMaxRecord(selectQuery1);
        dataProvider.getMaxRecord(selectQuery2);
        // pieChart uses these two fields for the goat pie, so this method must run before pieChart
        // for the chart to match the text, e.g. deworming 40 and total 50 show "40/50" and an 80%
        // slice.
        activity_goats = deworming;
        goats = total_goats;

        if (total_goats > 0 || deworming > 0) {
            tvset_no_of_goats.setText(deworming + "" + "/" + total_goats);
        } else {
            tvset_no_of_goats.setText(deworming + "" + "/" + total_goats);
        }
    }


    /**
     * Draws two two-slice pies: households with any activity out of all rearers, and dewormed
     * goats out of total goats. A zero denominator gives a 0% covered slice and a 100% remaining
     * slice.
     */
    public void pieChart() {
        ArrayList<PieEntry> entries_hh = new ArrayList<PieEntry>();
        ArrayList<PieEntry> entries_goats = new ArrayList<PieEntry>();
        float activity_per = 0;
        float goats_per = 0;
        if (hh_count > 0) {
            // Example: 12 active households out of 20 rearers give 60, so the slices are 60 and
            // 40.
            activity_per = Float.valueOf(hh_count_activity) * 100 / Float.valueOf(hh_count);
        }
        if (goats > 0) {
            goats_per = Float.valueOf(activity_goats) * 100 / Float.valueOf(goats);
        }

        // Appending "f" and parsing again returns the same float, because Float.valueOf accepts a
        // trailing float suffix.
        float activity_perf = Float.valueOf(activity_per + "f");
        float goats_perf = Float.valueOf(goats_per + "f");
        entries_hh.add(new PieEntry(activity_perf, 0));
        entries_hh.add(new PieEntry(100 - activity_perf, 1));
        entries_goats.add(new PieEntry(goats_perf, 0));
        entries_goats.add(new PieEntry(100 - goats_perf, 0));
        PieDataSet pieDataSet_hh = new PieDataSet(entries_hh, "");
        PieDataSet pieDataSet_goats = new PieDataSet(entries_goats, "");
        PieData pieDat_hh = new PieData(pieDataSet_hh);
        PieData pieDaa_goats = new PieData(pieDataSet_goats);

        Legend legend_hh = piechart.getLegend();
        List<LegendEntry> legend_list_hh = new ArrayList<>();
        ArrayList<String> legend_labels_hh = new ArrayList<String>();
        legend_labels_hh.add(getResources().getString(R.string.hhcovered));
        legend_labels_hh.add(getResources().getString(R.string.remaininghh));

        // Add legend entries manually, you can also set legend color here.
        for (int i = 0; i < legend_labels_hh.size(); i++) {
            LegendEntry legendEntry = new LegendEntry();
            legendEntry.formColor = CHART_COLORS[i];
            legendEntry.label = legend_labels_hh.get(i);

            legend_list_hh.add(legendEntry);
        }

        // Set your legend properties from here.
        legend_hh.setTextSize(14);
        legend_hh.setWordWrapEnabled(true);
        legend_hh.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend_hh.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend_hh.setDrawInside(false);
        // Set your legend list to your chart
        legend_hh.setCustom(legend_list_hh);

        pieDat_hh.setValueFormatter(new PercentFormatter());
        piechart.setData(pieDat_hh);
        pieDat_hh.setValueTextSize(14);
        // The data set receives all eight colors, but with only two slices just the first two are
        // used, so the slices match the legend.
        pieDataSet_hh.setColors(ColorTemplate.createColors(CHART_COLORS));

        piechart.setDrawHoleEnabled(false);

        piechart.getDescription().setText("");

        Legend legend_goats = piechart_goats.getLegend();
        List<LegendEntry> legend_list_goats = new ArrayList<>();
        ArrayList<String> legend_labels_goats = new ArrayList<String>();
        legend_labels_goats.add(getResources().getString(R.string.goatscovered));
        legend_labels_goats.add(getResources().getString(R.string.remaininggoats));

        // Add legend entries manually, you can also set legend color here.
        for (int i = 0; i < legend_labels_hh.size(); i++) {
            LegendEntry legendEntry_goats = new LegendEntry();
            legendEntry_goats.formColor = CHART_COLORS[i];
            legendEntry_goats.label = legend_labels_goats.get(i);

            legend_list_goats.add(legendEntry_goats);
        }

        // Set your legend properties from here.
        legend_goats.setTextSize(14);
        legend_goats.setWordWrapEnabled(true);
        legend_goats.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend_goats.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend_hh.setDrawInside(false);
        // Set your legend list to your chart
        legend_goats.setCustom(legend_list_goats);

        pieDaa_goats.setValueFormatter(new PercentFormatter());
        piechart_goats.setData(pieDaa_goats);
        pieDaa_goats.setValueTextSize(14);

        // The goat pie uses the same color order as the household pie, with covered first and
        // remaining second.
        pieDataSet_goats.setColors(ColorTemplate.createColors(CHART_COLORS));

        piechart_goats.setDrawHoleEnabled(false);

        piechart_goats.getDescription().setText("");
    }
}
