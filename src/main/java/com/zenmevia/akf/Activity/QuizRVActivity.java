/*
 * Shows the quiz rows saved for the current code and set as a list that grows one page at a time.
 * fillRecyclerdata loads every matching row of tbl_ps_quiz into data, and getdata copies the next
 * ten of them into dataNum, which is the list handed to QuizRVAdapter. A scroll listener's
 * onLoadMore shows a loading row, waits 5000 ms, and then appends the next page until dataNum
 * holds every row. SetHeader fills the header from shared preferences and a village lookup, in the
 * language chosen by LanguageID. Each navigation path finishes this screen and then starts the
 * next one.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.QuizRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizRVActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    TextView tvset_village, tv_pashusakhi_name, tvset_pashusakhi_name, tv_husband_name, tvset_husband_name;
    TextView tv_ps_code, tvset_ps_code, tv_village, tv_quizheading;
    Button btnadd, btnclose;
    RecyclerView rv_quiz_list;
    LinearLayoutManager layoutManager;
    DataProvider dataProvider;
    Validate validate;
    QuizRVAdapter quizRVAdapter;
    String FormDescription = "";
    /**
     * Page size: each getdata call appends at most this many rows.
     */
    public int NUM_ITEMS_PAGE = 10;
    /**
     * Every row returned by the query; replaced on each fillRecyclerdata call and possibly null if
     * getDynamicVal returns null.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    /**
     * The rows shown so far, always a prefix of data; cleared at the start of fillRecyclerdata so
     * reloading starts from row 0.
     */
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_rv);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", Context.MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        rv_quiz_list = findViewById(R.id.rv_quiz_list);
        tvset_village = findViewById(R.id.tvset_village);
        tv_pashusakhi_name = findViewById(R.id.tv_pashusakhi_name);
        tvset_pashusakhi_name = findViewById(R.id.tvset_pashusakhi_name);
        tv_husband_name = findViewById(R.id.tv_husband_name);
        tvset_husband_name = findViewById(R.id.tvset_husband_name);
        tv_ps_code = findViewById(R.id.tv_ps_code);
        tvset_ps_code = findViewById(R.id.tvset_ps_code);
        tv_village = findViewById(R.id.tv_village);
        tv_quizheading = findViewById(R.id.tv_quizheading);
        btnadd = findViewById(R.id.btnadd);
        btnclose = findViewById(R.id.btnclose);

        // Read before SetHeader, because SetHeader copies it into the quiz heading.
        FormDescription = sharedPreferences.getString("SetDescription", "");
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuizRVActivity.this, Quiz1Activity.class);
                finish();
                startActivity(intent);
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizRVActivity.this, QuizListActivity.class);
                finish();
                startActivity(intent);
            }
        });
        // Header first, then the list; fillRecyclerdata creates quizRVAdapter, which every
        // onLoadMore below relies on.
        SetHeader();

        fillRecyclerdata();

        rv_quiz_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                // The loading row is shown even when nothing is left, and the else branch hides it
                // again straight away.
                quizRVAdapter.showLoading(true);
                quizRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The start index is read when the delayed task runs, so it reflects
                            // any pages added in the meantime; with 23 rows the starts go 10, then
                            // 20, and then 23 equals data.size(), which gives the toast.
                            int i = dataNum.size();
                            quizRVAdapter.setItems(getdata(i));
                            quizRVAdapter.showLoading(false);
                            quizRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    quizRVAdapter.showLoading(false);
                    quizRVAdapter.notifyDataSetChanged();
                    Toast.makeText(QuizRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use id 1, so onOptionsItemSelected tells them apart by their order values, 1
        // and 2.
        MenuItem mi_home = menu.add(0, 1, 1, R.string.dashboard);
        mi_home.setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem mi_location = menu.add(1, 1, 2, R.string.location);
        mi_location.setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The order is used rather than the id because the two items share id 1.
        int pos = item.getOrder();
        Intent intent;
        switch (pos) {
            case 1: {
                intent = new Intent(QuizRVActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            }
            case 2: {
                intent = new Intent(QuizRVActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener added in onCreate is removed first, so only one listener pages the list;
        // onResume follows onCreate, which makes this copy the one in use.
        rv_quiz_list.clearOnScrollListeners();
        rv_quiz_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                quizRVAdapter.showLoading(true);
                quizRVAdapter.notifyDataSetChanged();
                if (dataNum.size() < data.size()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int i = dataNum.size();
                            quizRVAdapter.setItems(getdata(i));
                            quizRVAdapter.showLoading(false);
                            quizRVAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                } else {
                    quizRVAdapter.showLoading(false);
                    quizRVAdapter.notifyDataSetChanged();
                    Toast.makeText(QuizRVActivity.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void fillRecyclerdata() {
        dataNum.clear();
        String PSCode = sharedPreferences.getString("PSCode", "");
        // SetID comes from Validate as an int, and PSCode is quoted because it is compared as
        // text.
        String query = "Select * from tbl_ps_quiz where SetID =" + Validate.RetriveSharepreferenceInt("SetID") + " and PSCode=" + "'" + PSCode + "'";
        data = dataProvider.getDynamicVal(query);
        if (data != null) {
            // Starting index 0 gives the first page, rows 0 to 9.
            loadList(0);
        }
        // Adding a new quiz is possible only when no rows are stored for this set and code.
        if (data != null && data.size() > 0) {
            btnadd.setEnabled(false);
        } else {
            btnadd.setEnabled(true);
        }
    }

    /**
     * A new layout manager and adapter are built on each call; currentPage is a row index passed
     * straight to getdata, not a page number.
     */
    private void loadList(final int currentPage) {
        rv_quiz_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_quiz_list.setLayoutManager(layoutManager);
        quizRVAdapter = new QuizRVAdapter(this);
        quizRVAdapter.setItems(getdata(currentPage));
        rv_quiz_list.setAdapter(quizRVAdapter);
    }

    public ArrayList<HashMap<String, String>> getdata(int currentPage) {

        // Covers indices currentPage up to currentPage + 9 and skips those past the end; with 23
        // rows and currentPage 20 it appends rows 20, 21 and 22.
        for (int i = currentPage; i < NUM_ITEMS_PAGE + currentPage; i++) {
            if (i < data.size())
                dataNum.add(data.get(i));
        }

        // Returns dataNum itself, so pages build up in one list across calls.
        return dataNum;
    }

    private void SetHeader() {
        String QUERY = "";
        String PSCode = sharedPreferences.getString("PSCode", "");
        String VillageCode = sharedPreferences.getString("VillageCode", "");
        String PS_name = "";
        String PS_Hname = "";
        // LanguageID 1 uses the plain names, 2 the language variants with a fallback, and any
        // other value leaves QUERY and both names empty.
        if (sharedPreferences.getInt("LanguageID", 0) == 1) {

            QUERY = "Select VillageName from mst_village " +
                    "where VillageCode='" + VillageCode + "'";

            PS_Hname = sharedPreferences.getString("PSHName", "").trim();
            PS_name = sharedPreferences.getString("PSName", "").trim();

        } else if (sharedPreferences.getInt("LanguageID", 0) == 2) {

            // The SQL CASE shows villagename whenever villagenamelang is stored as an empty
            // string.
            QUERY = "Select case when villagenamelang is" + " '' then villagename " +
                    "else villagenamelang end as villagenamelang from mst_village " +
                    "where VillageCode='" + VillageCode + "'";

            PS_Hname = sharedPreferences.getString("PSHNameLang", "").trim();
            PS_name = sharedPreferences.getString("PSNameLang", "").trim();

            // A blank language value falls back to the plain name; a non-blank one is read and
            // trimmed again, giving the same text.
            if (PS_Hname.length() > 0) {
                PS_Hname = sharedPreferences.getString("PSHNameLang", "").trim();
            } else {
                PS_Hname = sharedPreferences.getString("PSHName", "").trim();
            }

            if (PS_name.length() > 0) {
                PS_name = sharedPreferences.getString("PSNameLang", "").trim();
            } else {
                PS_name = sharedPreferences.getString("PSName", "").trim();
            }

        }
        // Runs QUERY through Validate and trims the single name it returns.
        String village_name = Validate.ReturnName(this, QUERY).trim();
        // A name A with code 12 is shown as "A (12)".
        tvset_pashusakhi_name.setText(PS_name + " (" + PSCode + ")");
        tvset_husband_name.setText(PS_Hname);
        tvset_ps_code.setText(PSCode);
        tvset_village.setText(village_name);

        tv_quizheading.setText(FormDescription);

    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, the quiz list is opened, the same target as the close
        // button.
        super.onBackPressed();
        Intent intent = new Intent(QuizRVActivity.this, QuizListActivity.class);
        finish();
        startActivity(intent);

    }
}
