package com.zenmevia.akf.Activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TrackerGoatFlockActivity extends AppCompatActivity{
    /**
     * iLanguageID is read from the LanguageID preference in onCreate and passed to FillLanguage.
     * sharedPreferences is the AKFSharedPreference store. It supplies the member, location and
     * user values that savedata copies into each row, and it holds the GoatFlockGUID that
     * onCreate, the search icon and savedata all use to choose between loading, updating and
     * inserting.
     */
    int iLanguageID = 0;SharedPreferences sharedPreferences;
    /**
     * editor is taken from sharedPreferences.edit() again before each write and committed straight
     * away. commit writes synchronously, so a GUID stored here is already readable by the next
     * call, for example by savedata right after the search icon stores it.
     */
    SharedPreferences.Editor editor;
    /**
     * iLValue is a one-shot flag for changeLang: while it is 0 the locale is applied and the flag
     * becomes 1, and later calls only refresh the labels. myLocale keeps the Locale built on that
     * first call. validate is the Validate helper used for parsing, date conversion and alert
     * dialogs all through the class.
     */
    int iLValue = 0;Validate validate;private Locale myLocale;
    DataProvider dataProvider;
    /**
     * sql_count holds, as text, the number of non-deleted income production rows for the member in
     * the tracking date's month and year. It is computed once in onCreate, and the save button
     * reads it to choose which success alert to show.
     */
    String sql_count;
    /**
     * These are the containers for the per-animal price boxes, one per category for purchases and
     * one per category for sales. FillDynamicEditText fills or empties them whenever a count
     * changes, and savedata and checkvalidation read their contents back as one string each
     * through Validate.ReturnDynamicEditText.
     */
    LinearLayout linear_goat_purchased_price,linear_pathi_purchased_price,linear_khassi_purchased_price,
    linear_buck_purchased_price,linear_goat_sold_price,linear_buck_sold_price,linear_khassi_sold_price,
            linear_pathi_sold_price;
    /**
     * These are the count fields. The *_current fields hold the opening stock, either typed in or
     * derived by SetCurrentGoat. The others hold this month's movements plus the two grown-adult
     * kid counts. et_inward_total and et_outward_total are disabled and are written only by
     * totalCount or showData, never typed into.
     */
    EditText et_month,et_year,et_pathi_posiya,et_goat_posiya,et_pathi_current,et_buck_current,et_khassi_current,et_goat_current,
            et_pathi_sold,et_khassi_sold,et_buck_sold,et_goat_sold,et_pathi_return_posiya,et_buck_return_posiya,
                et_khassi_return_posiya,
            et_goat_return_posiya,et_pathi_dead,et_khassi_dead,et_buck_dead,et_goat_dead,
            et_kurbaani_sacrificed_khassi,et_outward_total,et_inward_total,et_pathi_birth,et_khassi_birth,
            et_khassi_purchased,et_buck_purchased,et_goat_purchased,et_pathi_purchased,et_khassi_posiya,et_buck_posiya,
            et_kidskhassiadult,et_kidspathiadult;
    /**
     * The arrow icons step et_month and et_year, which cannot be edited by hand, and iv_search
     * loads the record for the month and year they show.
     */
    ImageView iv_search,iv_leftmonth,iv_rightmonth,iv_leftyear,iv_rightyear;
    Button btnsave,btnclose;
    TableRow tbl_purchase_goat,tbl_sold_goat,tr_goat_price,tr_goat_sold_price;
    TextView tv_goat_flock_tracker, tv_goats_rearer_name,tvset_goats_rearer_name, tv_tracking_date,tvset_tracking_date,
            tv_pathi_header,tvset_pathi_header,

            tv_goat_header,tv_buck_header,tv_khassi_header,
            tvset_goat_header,tvset_buck_header,tvset_khassi_header,tv_goat_current,tv_buck_current,
            tv_khassi_current,tv_pathi_current,tv_goat_posiya,tv_khassi_posiya,tv_buck_posiya,tv_pathi_posiya,
            tv_goat_sold,tv_khassi_sold,tv_buck_sold,tv_pathi_sold,tv_goat_return_posiya,tv_buck_return_posiya,
            tv_goat_dead,tv_buck_dead,tv_khassi_dead,tv_pathi_dead,tv_kurbaani_sacrificed_khassi,tv_return_posiya
            ,tv_sold,tv_dead,tv_purchased,tv_birth,tv_took_posiya,tv_outward,tv_year,tv_month,tv_inward,
            tv_khassi_return_posiya,tv_pathi_return_posiya,
            tv_khassi_purchased,tv_buck_purchased,tv_goat_purchased,tv_pathi_purchased,tv_khassi_birth,tv_pathi_birth,
            tv_inward_total,tv_outward_total,
             tv_kidskhassiadult,tv_kidspathiadult,tv_date,tv_goat_price,tv_khassi_price,tv_kid_khassi_price,
            tv_pathi_price,tv_goat_sold_price,tv_khassi_sold_price,tv_kid_khassi_sold_price,tv_pathi_sold_price;
    /**
     * This initializer runs while the EditText fields are still null, so the slots only get their
     * views from the index assignments in onCreate. totalCount sums every slot except the last and
     * writes the result into the last one, so et_inward_total must stay last and a new inward
     * field must get an index before it.
     */
    EditText[] editTextInward={et_goat_purchased,et_buck_purchased,et_khassi_purchased,et_pathi_purchased,
            et_khassi_birth,et_pathi_birth,et_goat_posiya,et_buck_posiya,et_khassi_posiya,et_pathi_posiya,
            et_inward_total};
    /**
     * The layout is the same as editTextInward: thirteen outward count fields (sold, posiya
     * returned, kurbani, dead) followed by et_outward_total in the last slot. The slots are filled
     * by index in onCreate, and totalCount writes the sum of the first thirteen into the total.
     */
    EditText[] editTextOutward={et_goat_sold,et_buck_sold,et_khassi_sold,et_pathi_sold,et_goat_return_posiya,
            et_buck_return_posiya, et_khassi_return_posiya,et_pathi_return_posiya,
            et_kurbaani_sacrificed_khassi, et_goat_dead,et_buck_dead,et_khassi_dead,et_pathi_dead,et_outward_total};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_goat_population);
         setTitle(R.string.project_name);
         // DataProvider runs the SQL strings this class builds, and Validate is created before any
         // of the helper calls below use it. Both must exist before SetHeader and SetCurrentGoat
         // run further down, because those methods query the database straight away.
         dataProvider=new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        validate=new Validate(TrackerGoatFlockActivity.this);
        linear_goat_purchased_price=findViewById(R.id.linear_goat_purchased_price);
        tbl_purchase_goat=findViewById(R.id.tbl_purchase_goat);
        tbl_sold_goat=findViewById(R.id.tbl_sold_goat);
        tr_goat_price=findViewById(R.id.tr_goat_price);
        tr_goat_sold_price=findViewById(R.id.tr_goat_sold_price);
        tv_goat_flock_tracker=findViewById(R.id.tv_goat_flock_tracker);
        tv_goats_rearer_name=findViewById(R.id.tv_goats_rearer_name);
        tv_goat_header=findViewById(R.id.tv_goat_header);
        tv_buck_header=findViewById(R.id.tv_buck_header);
        tv_khassi_header=findViewById(R.id.tv_khassi_header);
        tv_pathi_header=findViewById(R.id.tv_pathi_header);
        tvset_goat_header=findViewById(R.id.tvset_goat_header);
        tvset_buck_header=findViewById(R.id.tvset_buck_header);
        tvset_khassi_header=findViewById(R.id.tvset_khassi_header);
        tvset_pathi_header=findViewById(R.id.tvset_pathi_header);
        tv_goat_current=findViewById(R.id.tv_goat_current);
        tv_buck_current=findViewById(R.id.tv_buck_current);
        tv_khassi_current=findViewById(R.id.tv_khassi_current);
        tv_pathi_current=findViewById(R.id.tv_pathi_current);
        tv_goat_posiya=findViewById(R.id.tv_goat_posiya);
        tv_buck_posiya=findViewById(R.id.tv_buck_posiya);
        tv_khassi_posiya=findViewById(R.id.tv_khassi_posiya);
        tv_pathi_posiya=findViewById(R.id.tv_pathi_posiya);
        tv_goat_sold=findViewById(R.id.tv_goat_sold);
        tv_buck_sold=findViewById(R.id.tv_buck_sold);
        tv_khassi_sold=findViewById(R.id.tv_khassi_sold);
        tv_pathi_sold=findViewById(R.id.tv_pathi_sold);
        tv_goat_return_posiya=findViewById(R.id.tv_goat_return_posiya);
        tv_buck_return_posiya=findViewById(R.id.tv_buck_return_posiya);
        tv_khassi_return_posiya=findViewById(R.id.tv_khassi_return_posiya);
        tv_pathi_return_posiya=findViewById(R.id.tv_pathi_return_posiya);
        tv_inward=findViewById(R.id.tv_inward);
        tv_tracking_date=findViewById(R.id.tv_tracking_date);
        tv_purchased=findViewById(R.id.tv_purchased);
        tv_birth=findViewById(R.id.tv_birth);
        tv_khassi_birth=findViewById(R.id.tv_khassi_birth);
        tv_pathi_birth=findViewById(R.id.tv_pathi_birth);
        tv_took_posiya=findViewById(R.id.tv_took_posiya);
        tv_sold=findViewById(R.id.tv_sold);
        tv_return_posiya=findViewById(R.id.tv_return_posiya);
        tv_kurbaani_sacrificed_khassi=findViewById(R.id.tv_kurbaani_sacrificed_khassi);
        tv_dead=findViewById(R.id.tv_dead);
        tv_goat_purchased=findViewById(R.id.tv_goat_purchased);
        tv_buck_purchased=findViewById(R.id.tv_buck_purchased);
        tv_khassi_purchased=findViewById(R.id.tv_khassi_purchased);
        tv_pathi_purchased=findViewById(R.id.tv_pathi_purchased);
        tv_inward_total=findViewById(R.id.tv_inward_total);
        tv_outward=findViewById(R.id.tv_outward);
        tv_goat_dead=findViewById(R.id.tv_goat_dead);
        tv_buck_dead=findViewById(R.id.tv_buck_dead);
        tv_khassi_dead=findViewById(R.id.tv_khassi_dead);
        tv_pathi_dead=findViewById(R.id.tv_pathi_dead);
        tv_outward_total=findViewById(R.id.tv_outward_total);
        tvset_goats_rearer_name=findViewById(R.id.tvset_goats_rearer_name);
        tvset_tracking_date=findViewById(R.id.tvset_tracking_date);
        tv_month=findViewById(R.id.tv_month);
        tv_year=findViewById(R.id.tv_year);
        tv_kidskhassiadult=findViewById(R.id.tv_kidskhassiadult);
        tv_kidspathiadult=findViewById(R.id.tv_kidspathiadult);
        tv_date=findViewById(R.id.tv_date);
        tv_goat_price=findViewById(R.id.tv_goat_price);
        tv_khassi_price=findViewById(R.id.tv_khassi_price);
        tv_kid_khassi_price=findViewById(R.id.tv_kid_khassi_price);
        tv_pathi_price=findViewById(R.id.tv_pathi_price);
        tv_goat_sold_price=findViewById(R.id.tv_goat_sold_price);
        tv_khassi_sold_price=findViewById(R.id.tv_khassi_sold_price);
        tv_kid_khassi_sold_price=findViewById(R.id.tv_kid_khassi_sold_price);
        tv_pathi_sold_price=findViewById(R.id.tv_pathi_sold_price);
        // Each price caption starts invisible. The purchase and sold watchers show it once the
        // matching count rises above zero, and hide it again only when that count field is
        // emptied.
        tv_goat_price.setVisibility(View.INVISIBLE);
        tv_khassi_price.setVisibility(View.INVISIBLE);
        tv_kid_khassi_price.setVisibility(View.INVISIBLE);
        tv_pathi_price.setVisibility(View.INVISIBLE);
        tv_goat_sold_price.setVisibility(View.INVISIBLE);
        tv_khassi_sold_price.setVisibility(View.INVISIBLE);
        tv_kid_khassi_sold_price.setVisibility(View.INVISIBLE);
        tv_pathi_sold_price.setVisibility(View.INVISIBLE);
        et_kidskhassiadult=findViewById(R.id.et_kidskhassiadult);
        et_kidspathiadult=findViewById(R.id.et_kidspathiadult);
        iv_leftmonth=findViewById(R.id.iv_leftmonth);
        iv_rightmonth=findViewById(R.id.iv_rightmonth);
        iv_leftyear=findViewById(R.id.iv_leftyear);
        iv_rightyear=findViewById(R.id.iv_rightyear);
        iv_search=findViewById(R.id.iv_search);
        // Each assignment binds a field and stores it in the array slot that totalCount sums, so
        // the order here decides the arrays' contents. Putting the total field at index 10
        // (inward) and index 13 (outward) keeps it in the last slot, which is where totalCount
        // writes.
        editTextInward[0]=et_goat_purchased=findViewById(R.id.et_goat_purchased);
        editTextInward[1]=et_buck_purchased=findViewById(R.id.et_buck_purchased);
        editTextInward[2]=et_khassi_purchased=findViewById(R.id.et_khassi_purchased);
        editTextInward[3]=et_pathi_purchased=findViewById(R.id.et_pathi_purchased);
        editTextInward[4]=et_khassi_birth=findViewById(R.id.et_khassi_birth);
        editTextInward[5]= et_pathi_birth=findViewById(R.id.et_pathi_birth);
        editTextInward[6]=et_goat_posiya=findViewById(R.id.et_goat_posiya);
        editTextInward[7]=et_buck_posiya=findViewById(R.id.et_buck_posiya);
        editTextInward[8]=et_khassi_posiya=findViewById(R.id.et_khassi_posiya);
        editTextInward[9]=et_pathi_posiya=findViewById(R.id.et_pathi_posiya);
        editTextInward[10]=et_inward_total=findViewById(R.id.et_inward_total);
        editTextOutward[0]=et_goat_sold=findViewById(R.id.et_goat_sold);
        editTextOutward[1]=et_buck_sold=findViewById(R.id.et_buck_sold);
        editTextOutward[2]=et_khassi_sold=findViewById(R.id.et_khassi_sold);
        editTextOutward[3]=et_pathi_sold=findViewById(R.id.et_pathi_sold);
        editTextOutward[4]=et_goat_return_posiya=findViewById(R.id.et_goat_return_posiya);
        editTextOutward[5]=et_buck_return_posiya=findViewById(R.id.et_buck_return_posiya);
        editTextOutward[6]=et_khassi_return_posiya=findViewById(R.id.et_khassi_return_posiya);
        editTextOutward[7]=et_pathi_return_posiya=findViewById(R.id.et_pathi_return_posiya);
        editTextOutward[8]=et_kurbaani_sacrificed_khassi=findViewById(R.id.et_kurbaani_sacrificed_khassi);
        editTextOutward[9]=et_goat_dead=findViewById(R.id.et_goat_dead);
        editTextOutward[10]=et_buck_dead=findViewById(R.id.et_buck_dead);
        editTextOutward[11]=et_khassi_dead=findViewById(R.id.et_khassi_dead);
        editTextOutward[12]=et_pathi_dead=findViewById(R.id.et_pathi_dead);
        editTextOutward[13]=et_outward_total=findViewById(R.id.et_outward_total);
        // The opening-count fields are not in either array, so they never change the inward or
        // outward totals. SetCurrentGoat later locks them or leaves them open for typing,
        // depending on whether the member already has a stored month.
        et_goat_current=findViewById(R.id.et_goat_current);
        et_buck_current=findViewById(R.id.et_buck_current);
        et_khassi_current=findViewById(R.id.et_khassi_current);
        et_pathi_current=findViewById(R.id.et_pathi_current);
        linear_goat_purchased_price=findViewById(R.id.linear_goat_purchased_price);
        linear_buck_purchased_price=findViewById(R.id.linear_buck_purchased_price);
        linear_khassi_purchased_price=findViewById(R.id.linear_khassi_purchased_price);
        linear_pathi_purchased_price=findViewById(R.id.linear_pathi_purchased_price);
        linear_goat_sold_price=findViewById(R.id.linear_goat_sold_price);
        linear_buck_sold_price=findViewById(R.id.linear_buck_sold_price);
        linear_khassi_sold_price=findViewById(R.id.linear_khassi_sold_price);
        linear_pathi_sold_price=findViewById(R.id.linear_pathi_sold_price);
        // The purchase and sold tables and their price rows start GONE, so they take no space,
        // while the price containers start INVISIBLE, so they keep their space.
        // SetPurchaseTableVisible later shows the purchase table and row once any purchase count
        // is above zero.
        tbl_purchase_goat.setVisibility(View.GONE);
        tbl_sold_goat.setVisibility(View.GONE);
        tr_goat_price.setVisibility(View.GONE);
        tr_goat_sold_price.setVisibility(View.GONE);
        linear_goat_purchased_price.setVisibility(View.INVISIBLE);
        linear_buck_purchased_price.setVisibility(View.INVISIBLE);
        linear_khassi_purchased_price.setVisibility(View.INVISIBLE);
        linear_pathi_purchased_price.setVisibility(View.INVISIBLE);
        linear_goat_sold_price.setVisibility(View.INVISIBLE);
        linear_buck_sold_price.setVisibility(View.INVISIBLE);
        linear_khassi_sold_price.setVisibility(View.INVISIBLE);
        linear_pathi_sold_price.setVisibility(View.INVISIBLE);
        et_month=findViewById(R.id.et_month);
        et_year=findViewById(R.id.et_year);
        btnsave=findViewById(R.id.btnsave);
        btnclose=findViewById(R.id.btnclose);
        // The totals are computed only by totalCount, and month and year change only through the
        // arrow icons, so all four fields are disabled for typing.
        et_inward_total.setEnabled(false);
        et_outward_total.setEnabled(false);
        et_month.setEnabled(false);
        et_year.setEnabled(false);
        // Month and year start from today's date. They only choose which stored month the search
        // icon looks up; savedata takes the month and year it stores from the tracking date
        // instead.
        et_month.setText(validate.ReturnMonthName(validate.ReturnMonth(validate.getCurrentdate())));
        et_year.setText(String.valueOf(validate.ReturnYear(validate.getCurrentdate())));
        // The stored language id is applied before any label text is set. Ids other than 1 and 2,
        // including the default 0, leave the locale as it is.
        iLanguageID = sharedPreferences.getInt("LanguageID", 0);
        FillLanguage(iLanguageID);
        SetHeader();
        // The tracking date starts as validate.getDate(). savedata later parses this text for
        // TrackDate, Year and Month, and the income production count further down is also derived
        // from it.
        tvset_tracking_date.setText(validate.getDate());
        tvset_tracking_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given tvset_tracking_date, the same view whose text savedata,
                // checkvalidation and the sql_count query read.
                new DatePickerClass(tvset_tracking_date).show(getFragmentManager(), "Date Picker");
            }
        });
        iv_leftmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month arrows step within 1 to 12 and never wrap into another year: at
                // January the left arrow does nothing, and at December the right arrow does
                // nothing. The month name is turned into a number by validate.ReturnMonthID and
                // back into a name by ReturnMonthName.
                if(et_month.getText()!=null && et_month.getText().toString().length()>0){
                    int monthId=validate.ReturnMonthID(et_month);
                    if(monthId>1) {
                        monthId--;
                        et_month.setText(validate.ReturnMonthName(monthId));
                    }
                }

            }
        });
        iv_rightmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(et_month.getText()!=null && et_month.getText().toString().length()>0){
                    int monthId=validate.ReturnMonthID(et_month);
                    if(monthId<12) {
                        monthId++;
                        et_month.setText(validate.ReturnMonthName(monthId));
                    }
                }

            }
        });
        iv_leftyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left year arrow has no lower bound, so each click subtracts one from the
                // parsed year.
                if(et_year.getText()!=null && et_year.getText().toString().length()>0){
                    int intyear=validate.returnIntegerValue(et_year.getText().toString());
                    intyear--;
                    et_year.setText(String.valueOf(intyear));
                }
            }
        });
        iv_rightyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(et_year.getText()!=null && et_year.getText().toString().length() > 0){
                    int intyear=validate.returnIntegerValue(et_year.getText().toString());
                    // The right year arrow stops at the current year. When et_year already shows
                    // it, the same value is written back and the year stays where it is.
                    if(intyear<validate.ReturnYear(validate.getCurrentdate())) {
                        intyear++;
                    }

                    et_year.setText(String.valueOf(intyear));
                }

            }
        });
        // All four purchase watchers follow one pattern. onTextChanged refreshes the inward total
        // and shows the price caption when the count is above zero. afterTextChanged hides the
        // caption only when the field is empty, warns above 20, updates the purchase table's
        // visibility and rebuilds the price boxes for the new count. The last FillDynamicEditText
        // argument, 1 to 4, is the category index for goat, buck, khassi and pathi.
        et_goat_purchased.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // totalCount runs on every keystroke. Inside onTextChanged the field already holds
                // the new text, so the total matches what is on screen.
                totalCount(editTextInward);
                 String strGoat=et_goat_purchased.getText().toString();
                // A count of 0 does not hide the caption here; only an empty field hides it, and
                // that happens in afterTextChanged.
                if(validate.returnIntegerValue(strGoat)>0){
                    tv_goat_price.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(validate.returnStringValueOfEditText(et_goat_purchased).length()==0){
                    tv_goat_price.setVisibility(View.INVISIBLE);
                }
            String edittext=et_goat_purchased.getText().toString();
            // A count above 20 only raises an alert through Validate.CustomAlertEdit. The price
            // boxes below are still built for the typed count, and checkvalidation blocks saving
            // with the same limit of 20.
            if(validate.returnIntegerValue(edittext)>20){
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_goat_purchased,
                        getResources().getString(R.string.entervaluelessthantwenty));
            }

               // A count of 0 or less makes FillDynamicEditText remove every price box from the
               // container and hide it. A positive count rebuilds that many boxes.
               int animalCount=validate.returnIntegerValueOfEditText(et_goat_purchased);

                SetPurchaseTableVisible();
               // The value argument is an empty string here, so the boxes come without prefilled
               // prices. showData passes the stored price string instead.
               FillDynamicEditText(animalCount,linear_goat_purchased_price,"",1);

            }
        });
        // This is the purchase pattern for bucks. It refreshes the inward total, toggles
        // tv_khassi_price and rebuilds linear_buck_purchased_price with category index 2.
        et_buck_purchased.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);
                String strBuck=et_buck_purchased.getText().toString();
                if(validate.returnIntegerValue(strBuck)>0){
                    tv_khassi_price.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(validate.returnStringValueOfEditText(et_buck_purchased).length()==0){
                    tv_khassi_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_buck_purchased.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_buck_purchased,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_buck_purchased);
                SetPurchaseTableVisible();
                // Category index 2 is the same index that showData passes when it refills this
                // container from GIPurchaseBuckPrice, so typed and loaded boxes are built alike.
                FillDynamicEditText(animalCount,linear_buck_purchased_price,"",2);
            }
        });
        // This is the purchase pattern for khassi. It toggles tv_kid_khassi_price and rebuilds
        // linear_khassi_purchased_price with category index 3.
        et_khassi_purchased.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);
                String strKhassi=et_khassi_purchased.getText().toString();
                if(validate.returnIntegerValue(strKhassi)>0){
                    tv_kid_khassi_price.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(validate.returnStringValueOfEditText(et_khassi_purchased).length()==0){
                    tv_kid_khassi_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_khassi_purchased.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_khassi_purchased,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_khassi_purchased);
                SetPurchaseTableVisible();
                FillDynamicEditText(animalCount,linear_khassi_purchased_price,"",3);
            }
        });
        // This is the purchase pattern for pathi. It toggles tv_pathi_price and rebuilds
        // linear_pathi_purchased_price with category index 4.
        et_pathi_purchased.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);
                String strPathi=et_pathi_purchased.getText().toString();
                if(validate.returnIntegerValue(strPathi)>0){
                    tv_pathi_price.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(validate.returnStringValueOfEditText(et_pathi_purchased).length()==0){
                    tv_pathi_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_pathi_purchased.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_pathi_purchased,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_pathi_purchased);
                SetPurchaseTableVisible();
                FillDynamicEditText(animalCount,linear_pathi_purchased_price,"",4);
            }
        });
        // The birth and posiya-taken fields only feed the inward total. They have no price boxes,
        // and their limits are enforced only in checkvalidation.
        et_khassi_birth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextInward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_pathi_birth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_goat_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_buck_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextInward);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_khassi_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextInward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_pathi_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextInward);


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The sold watchers mirror the purchase ones, but they use the outward total and the sold
        // price containers, and they do not change any table's visibility.
        et_goat_sold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextOutward);
                String strGoat=et_goat_sold.getText().toString();
                if(validate.returnIntegerValue(strGoat)>0){
                    tv_goat_sold_price.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


                if(validate.returnStringValueOfEditText(et_goat_sold).length()==0){
                    tv_goat_sold_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_goat_sold.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_goat_sold,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                // The sold price boxes are rebuilt for the new sold count with an empty value,
                // using the same category index 1 to 4 that showData uses for the matching
                // GOSold*Price column.
                int animalCount=validate.returnIntegerValueOfEditText(et_goat_sold);
                FillDynamicEditText(animalCount,linear_goat_sold_price,"",1);
            }
        });
        // This is the sold pattern for bucks. It toggles tv_khassi_sold_price and rebuilds
        // linear_buck_sold_price with category index 2.
        et_buck_sold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalCount(editTextOutward);
                String strBuck=et_buck_sold.getText().toString();
                if(validate.returnIntegerValue(strBuck)>0){
                    tv_khassi_sold_price.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(validate.returnStringValueOfEditText(et_buck_sold).length()==0){
                    tv_khassi_sold_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_buck_sold.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_buck_sold,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_buck_sold);
                FillDynamicEditText(animalCount,linear_buck_sold_price,"",2);
            }
        });
        // This is the sold pattern for khassi. It toggles tv_kid_khassi_sold_price and rebuilds
        // linear_khassi_sold_price with category index 3.
        et_khassi_sold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



                totalCount(editTextOutward);
                String strKhassi=et_khassi_sold.getText().toString();
                if(validate.returnIntegerValue(strKhassi)>0){
                    tv_kid_khassi_sold_price.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(validate.returnStringValueOfEditText(et_khassi_sold).length()==0){
                    tv_kid_khassi_sold_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_khassi_sold.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_khassi_sold,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_khassi_sold);
                FillDynamicEditText(animalCount,linear_khassi_sold_price,"",3);
            }
        });
        // This is the sold pattern for pathi. It toggles tv_pathi_sold_price and rebuilds
        // linear_pathi_sold_price with category index 4.
        et_pathi_sold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
                String strPathi=et_pathi_sold.getText().toString();
                if(validate.returnIntegerValue(strPathi)>0){
                    tv_pathi_sold_price.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(validate.returnStringValueOfEditText(et_pathi_sold).length()==0){
                    tv_pathi_sold_price.setVisibility(View.INVISIBLE);
                }
                String edittext=et_pathi_sold.getText().toString();
                if(validate.returnIntegerValue(edittext)>20){
                    Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_pathi_sold,
                            getResources().getString(R.string.entervaluelessthantwenty));
                }
                int animalCount=validate.returnIntegerValueOfEditText(et_pathi_sold);
                FillDynamicEditText(animalCount,linear_pathi_sold_price,"",4);

            }
        });
        // The posiya-return, kurbani and death fields only feed the outward total. Their limits
        // against the opening counts and against posiya taken are checked in checkvalidation.
        et_goat_return_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_buck_return_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_khassi_return_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_pathi_return_posiya.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_kurbaani_sacrificed_khassi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_goat_dead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_buck_dead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_khassi_dead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_pathi_dead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                totalCount(editTextOutward);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The month comes from its name through ReturnMonthID and the year from the year
                // text. These two values, not the tracking date, pick the record to load.
                int Month=0,Year=0;
                if(et_month.getText()!=null){
                    Month=validate.ReturnMonthID(et_month);
                }
                if(et_year.getText()!=null){
                    Year=validate.returnIntegerValue(et_year.getText().toString());
                }
                // The query looks up the member's non-deleted record for the chosen month and
                // year. getRecord returns its GoatFlockGUID, and an empty string means no such
                // record.
                String sql="select GoatFlockGUID from tbl_tracker_goatflock where Month="+Month+" and Year="+Year+
                        " and MemberGUID='"+
                        sharedPreferences.getString("MemberGUID","")+"' and IsDeleted="+0+"";
                String strflockguid=dataProvider.getRecord(sql);
                // With no record, the screen switches to create mode. The stored GUID is cleared
                // so that savedata inserts, the date is reset, and every inward and outward field,
                // including both totals, is cleared through Validate.ClearFields with empty
                // spinner and TextView arrays.
                if(strflockguid.equalsIgnoreCase("")){
                    validate.Cantsave(btnsave,"");
                    editor=sharedPreferences.edit();
                    editor.putString("GoatFlockGUID","");
                    editor.commit();
                    tvset_tracking_date.setText(validate.getDate());
                    Spinner[] spinnerArr=new Spinner[]{};
                    TextView[] textViewArr = new TextView[]{};
                    Validate.ClearFields(spinnerArr,editTextInward, textViewArr);
                    Validate.ClearFields(spinnerArr,editTextOutward, textViewArr);

                }else{
                    // Loads the found record into every field. Its GUID is stored in preferences
                    // so that a later save updates it.
                    editor=sharedPreferences.edit();
                    editor.putString("GoatFlockGUID",strflockguid);
                    editor.commit();
                    showData(strflockguid);
                }
            }
        });
        // SetCurrentGoat runs after the listeners are attached and before any stored record is
        // shown. It sets the opening counts from the member's latest stored month and decides
        // whether they can be typed.
        SetCurrentGoat();
        // Month and year are taken from the tracking date as it stands during onCreate. sql_count
        // is therefore not refreshed when the user later picks another date or loads another
        // record.
        int currentmonth=validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date));
        int currentyear=validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date));
        String sqlcount="select count(*) from tbl_tracker_incomeproduction where MemberGUID='"+
                Validate.RetriveSharepreferenceString("MemberGUID")+"' and Month="+currentmonth+" and Year="+currentyear+
                " and IsDeleted="+0+"";
        // getRecord returns the count as text, and the save button parses it with
        // validate.returnIntegerValue.
        sql_count=dataProvider.getRecord(sqlcount);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savedata runs only when checkvalidation returns 0. Any other value means an
                // alert for the first failed rule is already on screen, and nothing is written.
                if (checkvalidation() == 0) {
                    savedata();
                    Intent intent;
                    Intent intentmove;
                    Intent intnet_saved;

                    // intent leads to the flock list and intentmove to income production entry.
                    // The save alerts receive them and start one of them.
                    intent = new Intent(TrackerGoatFlockActivity.this, TrackerGoatFlockRVActivity.class);
                    intentmove=new Intent(TrackerGoatFlockActivity.this,TrackerIncomeProductionActivity.class);
                    intnet_saved = new Intent(TrackerGoatFlockActivity.this, TrackerIncomeProductionRVActivity.class);
                    // If income production already has a row for the month, or nothing was sold,
                    // the plain success alert leads back to the flock list. The sold test compares
                    // raw text with "0", so only an exact "0" in all four sold fields counts as
                    // nothing sold.
                    if(validate.returnIntegerValue(sql_count)>0){
                        Validate.CustomAlertSaveIntent(TrackerGoatFlockActivity.this,getString(R.string.savesuccessfully),intent);
                    }else if(et_goat_sold.getText().toString().equals("0") && et_buck_sold.getText().toString().equals("0")
                            && et_khassi_sold.getText().toString().equals("0") && et_pathi_sold.getText().toString().equals("0")){
                        Validate.CustomAlertSaveIntent(TrackerGoatFlockActivity.this,getString(R.string.savesuccessfully),intent);
                    }
                    else{
                        // Something was sold and no income production record exists for the month
                        // yet, so the alert also offers to move on to income production entry, which
                        // opens as a new record (as its list's add does).
                        Validate.SaveSharepreferenceString("IPGUID", "");
                        Validate.CustomAlertSaveIntentMove(TrackerGoatFlockActivity.this,
                                getString(R.string.savesuccessfullyandmove),intent,intentmove);
                    }
                }
            }
        });
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Close returns to the flock list without saving, finishing this screen as it
                // goes.
                intent = new Intent(TrackerGoatFlockActivity.this, TrackerGoatFlockRVActivity.class);
                finish();
                startActivity(intent);
            }
        });

            // On entry, the GUID left in preferences decides the mode. A non-empty value loads
            // that record for editing; otherwise Validate.Cantsave is called with an empty date
            // for a new entry.
            String strFlockGuid=sharedPreferences.getString("GoatFlockGUID","");
               if(strFlockGuid!=null && strFlockGuid.length()>0){
                   showData(strFlockGuid);
               }else {
                 Validate.Cantsave(btnsave,"");
        }
    }
    //-------------------Menu item------------------------------



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items get item id 1, so they are told apart by their order: 1 for the dashboard and
        // 2 for location, which onOptionsItemSelected reads.
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);



        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The order, not the id, picks the target, because both menu items share id 1. Each target
        // is started and this screen finished, so it leaves the back stack.
        int order = item.getOrder();
        if (order == 1) {
            Intent intent = new Intent(TrackerGoatFlockActivity.this, DashboardNewActivity.class);
            finish();
            startActivity(intent);
        } else if (order == 2) {
            Intent intent = new Intent(TrackerGoatFlockActivity.this, LocationActivity.class);
            finish();
            startActivity(intent);

        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the flock list is started and this screen finished,
        // so pressing back always leads to the list.
        super.onBackPressed();
        Intent intent = new Intent(TrackerGoatFlockActivity.this,TrackerGoatFlockRVActivity.class);
        finish();
        startActivity(intent);
    }
    /**
     * Shows the purchase table and its price row when at least one of the four purchase counts is
     * above zero, and hides both (GONE) when all four are zero or below. Every purchase watcher
     * calls it after its count changes, so the table follows the latest sum of entries.
     */
    public void SetPurchaseTableVisible()
    {
        int Goat=0,Buck=0,Khassi=0,Pathi=0;
        Goat=validate.returnIntegerValueOfEditText(et_goat_purchased);
        Buck=validate.returnIntegerValueOfEditText(et_buck_purchased);
        Khassi=validate.returnIntegerValueOfEditText(et_khassi_purchased);
        Pathi=validate.returnIntegerValueOfEditText(et_pathi_purchased);
        if((Goat<=0) && (Buck<=0) && (Khassi<=0) && (Pathi<=0)){
            tbl_purchase_goat.setVisibility(View.GONE);
            tr_goat_price.setVisibility(View.GONE);

        }else{

            tbl_purchase_goat.setVisibility(View.VISIBLE);
            tr_goat_price.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Applies the same rule as SetPurchaseTableVisible to the four sold counts, showing or hiding
     * the sold table and its price row.
     */
    public void SetSoldTableVisible()
    {
        int Goat=0,Buck=0,Khassi=0,Pathi=0;
        Goat=validate.returnIntegerValueOfEditText(et_goat_sold);
        Buck=validate.returnIntegerValueOfEditText(et_buck_sold);
        Khassi=validate.returnIntegerValueOfEditText(et_khassi_sold);
        Pathi=validate.returnIntegerValueOfEditText(et_pathi_sold);
        if((Goat<=0) && (Buck<=0) && (Khassi<=0) && (Pathi<=0)){
            tbl_sold_goat.setVisibility(View.GONE);
            tr_goat_sold_price.setVisibility(View.GONE);

        }else{

            tbl_sold_goat.setVisibility(View.VISIBLE);
            tr_goat_sold_price.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Maps language id 1 to "en" and 2 to "hi", writes the id back to LanguageID and hands the
     * code to validate.changeLang. Any other id writes nothing and changes nothing.
     */
    public void FillLanguage(int langid) {

        if (langid == 1) {
            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", langid);
            editor.commit();
            validate.changeLang(TrackerGoatFlockActivity.this, "en");

        } else if (langid == 2) {

            editor = sharedPreferences.edit();
            editor.putInt("LanguageID", langid);
            editor.commit();
            validate.changeLang(TrackerGoatFlockActivity.this, "hi");

        }

    }
    /**
     * Applies a language code once per activity instance. The first call with a non-empty code
     * builds a Locale, saves it to CommonPrefs, makes it the default Locale and updates the base
     * context's resource configuration, then sets iLValue so that later calls go straight to
     * updateText. An empty code on that first call returns before any label is refreshed.
     */
    public void changeLang(String lang) {

        if(iLValue==0) {
            if (lang.equalsIgnoreCase("")) {
                return;
            }
            myLocale = new Locale(lang);
            saveLocale(lang);
            Locale.setDefault(myLocale);

            // A fresh Configuration carrying only the new locale is passed to updateConfiguration,
            // together with the current display metrics, so later getString calls resolve in that
            // language.
            Configuration config = new Configuration();
            config.locale = myLocale;
            getBaseContext()
                    .getResources()
                    .updateConfiguration(config,
                            getBaseContext().getResources()
                                    .getDisplayMetrics());
            iLValue=1;
        }
        updateText();
    }
    /**
     * Stores the code under Language in the separate CommonPrefs file, not in the
     * AKFSharedPreference store used elsewhere in this class.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language", lang);
        editor.commit();
    }
    /**
     * Reloads every caption from resources so that the labels follow the locale set by changeLang.
     * The same four category strings, doe, buck, khassi and pathi, are reused across the header,
     * current, posiya, sold, return and dead rows.
     */
    public void updateText() {


        tv_goat_flock_tracker.setText(getResources().getString(R.string.goat_flock_tracker));
        tv_goats_rearer_name.setText(getResources().getString(R.string.goats_rearer_name));
        tv_inward.setText(getResources().getString(R.string.inward));
        tv_tracking_date.setText(getResources().getString(R.string.tracking_date));
        tv_goat_purchased.setText(getResources().getString(R.string.doe));
        tv_buck_purchased.setText(getResources().getString(R.string.buck));
        tv_khassi_purchased.setText(getResources().getString(R.string.khassi));
        tv_pathi_purchased.setText(getResources().getString(R.string.pathi));
        tv_inward_total.setText(getResources().getString(R.string.total_inward_goats));
        tv_outward.setText(getResources().getString(R.string.total_outward_goats));
        tv_goat_dead.setText(getResources().getString(R.string.doe));
        tv_buck_dead.setText(getResources().getString(R.string.buck));
        tv_khassi_dead.setText(getResources().getString(R.string.khassi));
        tv_pathi_dead.setText(getResources().getString(R.string.pathi));
        tv_outward_total.setText(getResources().getString(R.string.outward_total));
        tv_month.setText(getResources().getString(R.string.month));
        tv_year.setText(getResources().getString(R.string.year));

        tv_goat_header.setText(getResources().getString(R.string.doe) );
        tv_buck_header.setText(getResources().getString(R.string.buck));
        tv_khassi_header.setText(getResources().getString(R.string.khassi));
        tv_pathi_header.setText(getResources().getString(R.string.pathi));
        tv_goat_current.setText(getResources().getString(R.string.doe) );
        tv_buck_current.setText(getResources().getString(R.string.buck));
        tv_khassi_current.setText(getResources().getString(R.string.khassi));
        tv_pathi_current.setText(getResources().getString(R.string.pathi));

        tv_goat_posiya.setText(getResources().getString(R.string.doe) );
        tv_buck_posiya.setText(getResources().getString(R.string.buck));
        tv_khassi_posiya.setText(getResources().getString(R.string.khassi));
        tv_pathi_posiya.setText(getResources().getString(R.string.pathi));

        tv_goat_sold.setText(getResources().getString(R.string.doe) );
        tv_buck_sold.setText(getResources().getString(R.string.buck));
        tv_khassi_sold.setText(getResources().getString(R.string.khassi));
        tv_pathi_sold.setText(getResources().getString(R.string.pathi));

        tv_goat_return_posiya.setText(getResources().getString(R.string.doe) );
        tv_buck_return_posiya.setText(getResources().getString(R.string.buck));
        tv_khassi_return_posiya.setText(getResources().getString(R.string.khassi));
        tv_pathi_return_posiya.setText(getResources().getString(R.string.pathi));

        tv_tracking_date.setText(getResources().getString(R.string.tracking_date));
        tv_purchased.setText(getResources().getString(R.string.purchased) );
        tv_birth.setText(getResources().getString(R.string.birth));
        tv_khassi_birth.setText(getResources().getString(R.string.khassi));
        tv_pathi_birth.setText(getResources().getString(R.string.pathi));
        tv_took_posiya.setText(getResources().getString(R.string.took_posiya));
        tv_sold.setText(getResources().getString(R.string.sold) );
        tv_return_posiya.setText(getResources().getString(R.string.return_posiya));
        tv_kurbaani_sacrificed_khassi.setText(getResources().getString(R.string.kurbaani_sacrificed_khassi));
        tv_dead.setText(getResources().getString(R.string.dead) );
        tv_kidskhassiadult.setText(getString(R.string.kidskhassiadult));
        tv_kidspathiadult.setText(getString(R.string.kidspathiadult));
        tv_goat_sold_price.setText(getString(R.string.goatsoldprice));
        tv_khassi_sold_price.setText(getString(R.string.khassisoldprice));
        tv_kid_khassi_sold_price.setText(getString(R.string.kidkhassiprice));
        tv_pathi_sold_price.setText(getString(R.string.kidpathiprice));
        tv_goat_price.setText(getString(R.string.goatprice));
        tv_khassi_price.setText(getString(R.string.khassiprice));
        tv_kid_khassi_price.setText(getString(R.string.kidkhassiprice));
        tv_pathi_price.setText(getString(R.string.kidpathiprice));

    }

    //-------------------save data--------------------------------------------------------
    public String savetotalgoats(ContentValues cv){
        // Computes the closing stock per category and returns it as "goats,bucks,khassi,pathi",
        // which savedata splits by comma into TotalGoats, TotalBucks, TotalKhassi and TotalPathi.
        // cv must contain every count key read below plus Month and Year, as the ContentValues
        // built by savedata does.
        String strtotalgoats = "";
        // maxYear and maxMonth are taken from the whole table without a member filter, and
        // maxMonth is the largest month within maxYear. The member filter applies only when the
        // previous row is fetched below.
        int maxYear=validate.returnIntegerValue(
                dataProvider.getRecord("select max(Year) from tbl_tracker_goatflock"));
        int maxMonth=validate.returnIntegerValue(
                dataProvider.getRecord("select max(Month) from tbl_tracker_goatflock where Year="+maxYear));
        int savetotalgoats =0;
        int savetotalbucks =0;
        int savetotalkhassi =0;
        int savetotalpathi =0;
        int prevtotalgoats =0;
        int prevtotalbucks =0;
        int prevtotalkhassi =0;
        int prevtotalpathi =0;

        // Closing stock is opening plus purchases, posiya taken and births, minus sold, dead and
        // posiya returned, with kurbani taken from khassi only. Grown kids move between classes:
        // GIKidsPathiAdult leaves pathi and joins goats, and GIKidsKhassiAdult leaves khassi and
        // joins bucks, so these two counts do not change the sum of the four totals.
        if(cv.size()>0){
            int gigoat=validate.returnIntegerValue(cv.get("GIPurchaseGoat").toString());
            int gibuck=validate.returnIntegerValue(cv.get("GIPurchaseBuck").toString());
            int gikhassi=validate.returnIntegerValue(cv.get("GIPurchaseKhassi").toString());
            int gipathi=validate.returnIntegerValue(cv.get("GIPurchasePathi").toString());
            int gibirthkhassi=validate.returnIntegerValue(cv.get("GIBirthKhassi").toString());
            int gibirthpathi=validate.returnIntegerValue(cv.get("GIBirthPathi").toString());
            int giposiyagoat=validate.returnIntegerValue(cv.get("GIPosiyaGoat").toString());
            int giposiyabuck=validate.returnIntegerValue(cv.get("GIPosiyaBuck").toString());
            int giposiyakhassi=validate.returnIntegerValue(cv.get("GIPosiyaKhassi").toString());
            int giposiyapathi=validate.returnIntegerValue(cv.get("GIPosiyaPathi").toString());
            int gosoldgoat=validate.returnIntegerValue(cv.get("GOSoldGoat").toString());
            int gosoldbuck=validate.returnIntegerValue(cv.get("GOSoldBuck").toString());
            int gosoldkhassi=validate.returnIntegerValue(cv.get("GOSoldKhassi").toString());
            int gosoldpathi=validate.returnIntegerValue(cv.get("GOSoldPathi").toString());
            int gobackgoat=validate.returnIntegerValue(cv.get("GOPosiyaBackGoat").toString());
            int gobackbuck=validate.returnIntegerValue(cv.get("GOPosiyaBackBuck").toString());
            int gobackkhassi=validate.returnIntegerValue(cv.get("GOPosiyaBackKhassi").toString());
            int gobackpathi=validate.returnIntegerValue(cv.get("GOPosiyaBackPathi").toString());
            int godeadgoat=validate.returnIntegerValue(cv.get("GODeadGoat").toString());
            int godeadbuck=validate.returnIntegerValue(cv.get("GODeadBuck").toString());
            int godeadkhassi=validate.returnIntegerValue(cv.get("GODeadKhassi").toString());
            int godeadpathi=validate.returnIntegerValue(cv.get("GODeadPathi").toString());
            int gokurbanikhassi=validate.returnIntegerValue(cv.get("GOKurbaniKhassi").toString());
            int currentgoat=validate.returnIntegerValue(cv.get("CurrentGoat").toString());
            int currentbuck=validate.returnIntegerValue(cv.get("CurrentBuck").toString());
            int currentkhassi=validate.returnIntegerValue(cv.get("CurrentKhassi").toString());
            int currentpathi=validate.returnIntegerValue(cv.get("CurrentPathi").toString());
            int gikhassiadult=validate.returnIntegerValue(cv.get("GIKidsKhassiAdult").toString());
            int gipathiadult=validate.returnIntegerValue(cv.get("GIKidsPathiAdult").toString());

            // For example, CurrentGoat 10, purchase 2, posiya 1, sold 3, dead 1, returned 0 and 2
            // pathi grown adult gives 10 + 2 + 1 - 3 - 1 - 0 + 2 = 11 goats.
            savetotalgoats = currentgoat + gigoat + giposiyagoat - gosoldgoat - godeadgoat - gobackgoat
                    + gipathiadult;
            savetotalbucks = currentbuck + gibuck + giposiyabuck - gosoldbuck - godeadbuck - gobackbuck
                    + gikhassiadult;
            // For example, khassi current 6, birth 3, sold 1, kurbani 2 and 1 grown adult, with
            // everything else 0, gives 6 + 3 - 1 - 2 - 1 = 5 khassi.
            savetotalkhassi = currentkhassi + gikhassi + giposiyakhassi + gibirthkhassi - gosoldkhassi
                    - godeadkhassi - gobackkhassi - gokurbanikhassi - gikhassiadult;
            savetotalpathi = currentpathi + gipathi + giposiyapathi + gibirthpathi - gosoldpathi
                    - godeadpathi - gobackpathi - gipathiadult;
        }

        // add the totals of the latest tracked month when it differs from the month being saved
        if(maxMonth>0 && maxYear>0 && maxMonth!=Integer.valueOf(cv.get("Month").toString())
                && maxYear!=Integer.valueOf(cv.get("Year").toString())){
            // The condition above needs both the month and the year of the latest row to differ
            // from the ones in cv. Saving month 5 when the latest row is month 3 of the same year
            // skips this branch, because the years are equal.
            String sql_prev = "select * from tbl_tracker_goatflock where " +
                    "MemberGUID='" + Validate.RetriveSharepreferenceString("MemberGUID") + "' and Year=" + maxYear +
                    " and Month=" + maxMonth + " and IsDeleted=" + 0 + "";

            ArrayList<HashMap<String, String>> prevlist = dataProvider.getDynamicVal(sql_prev);

            // Only the first matching row is read. When the member has no row for that month, the
            // previous totals stay 0 and the result is just this month's figures.
            if(prevlist!=null && prevlist.size()>0) {
                int ipgigoat=validate.returnIntegerValue(prevlist.get(0).get("GIPurchaseGoat"));
                int ipgibuck=validate.returnIntegerValue(prevlist.get(0).get("GIPurchaseBuck"));
                int ipgikhassi=validate.returnIntegerValue(prevlist.get(0).get("GIPurchaseKhassi"));
                int ipgipathi=validate.returnIntegerValue(prevlist.get(0).get("GIPurchasePathi"));
                int ipgibirthkhassi=validate.returnIntegerValue(prevlist.get(0).get("GIBirthKhassi"));
                int ipgibirthpathi=validate.returnIntegerValue(prevlist.get(0).get("GIBirthPathi"));
                int ipposiyagoat=validate.returnIntegerValue(prevlist.get(0).get("GIPosiyaGoat"));
                int ipposiyabuck=validate.returnIntegerValue(prevlist.get(0).get("GIPosiyaBuck"));
                int ipposiyakhassi=validate.returnIntegerValue(prevlist.get(0).get("GIPosiyaKhassi"));
                int ipposiyapathi=validate.returnIntegerValue(prevlist.get(0).get("GIPosiyaPathi"));
                int ipgosoldgoat=validate.returnIntegerValue(prevlist.get(0).get("GOSoldGoat"));
                int ipgosoldbuck=validate.returnIntegerValue(prevlist.get(0).get("GOSoldBuck"));
                int ipgosoldkhassi=validate.returnIntegerValue(prevlist.get(0).get("GOSoldKhassi"));
                int ipgosoldpathi=validate.returnIntegerValue(prevlist.get(0).get("GOSoldPathi"));
                int ipbackgoat=validate.returnIntegerValue(prevlist.get(0).get("GOPosiyaBackGoat"));
                int ipbackbuck=validate.returnIntegerValue(prevlist.get(0).get("GOPosiyaBackBuck"));
                int ipbackkhassi=validate.returnIntegerValue(prevlist.get(0).get("GOPosiyaBackKhassi"));
                int ipbackpathi=validate.returnIntegerValue(prevlist.get(0).get("GOPosiyaBackPathi"));
                int ipdeadgoat=validate.returnIntegerValue(prevlist.get(0).get("GODeadGoat"));
                int ipdeadbuck=validate.returnIntegerValue(prevlist.get(0).get("GODeadBuck"));
                int ipdeadkhassi=validate.returnIntegerValue(prevlist.get(0).get("GODeadKhassi"));
                int ipdeadpathi=validate.returnIntegerValue(prevlist.get(0).get("GODeadPathi"));
                int ipgokhassi=validate.returnIntegerValue(prevlist.get(0).get("GOKurbaniKhassi"));
                int ipcurrentgoat=validate.returnIntegerValue(prevlist.get(0).get("CurrentGoat"));
                int ipcurrentbuck=validate.returnIntegerValue(prevlist.get(0).get("CurrentBuck"));
                int ipcurrentkhassi=validate.returnIntegerValue(prevlist.get(0).get("CurrentKhassi"));
                int ipcurrentpathi=validate.returnIntegerValue(prevlist.get(0).get("CurrentPathi"));
                int ipgikhassiadult=validate.returnIntegerValue(prevlist.get(0).get("GIKidsKhassiAdult"));
                int ipgipathiadult=validate.returnIntegerValue(prevlist.get(0).get("GIKidsPathiAdult"));

                // These are the same four formulas as for cv, applied to the stored row, so that
                // row's closing stock is added on top of this month's closing stock.
                prevtotalgoats = ipcurrentgoat + ipgigoat + ipposiyagoat - ipgosoldgoat - ipdeadgoat - ipbackgoat
                        + ipgipathiadult;
                prevtotalkhassi = ipcurrentkhassi + ipgikhassi + ipposiyakhassi + ipgibirthkhassi - ipgosoldkhassi
                        - ipdeadkhassi - ipbackkhassi - ipgokhassi - ipgikhassiadult;
                prevtotalpathi = ipcurrentpathi + ipgipathi + ipposiyapathi + ipgibirthpathi - ipgosoldpathi
                        - ipdeadpathi - ipbackpathi - ipgipathiadult;
                prevtotalbucks = ipcurrentbuck + ipgibuck + ipposiyabuck - ipgosoldbuck - ipdeadbuck - ipbackbuck
                        + ipgikhassiadult;
            }
        }

        // For example, 11 goats this month plus a previous closing stock of 9 gives TotalGoats 20.
        int totalbuck = savetotalbucks + prevtotalbucks;
        int totalkhassiint = savetotalkhassi + prevtotalkhassi;
        int totalpathiint = savetotalpathi + prevtotalpathi;
        int totalgoatsint = savetotalgoats + prevtotalgoats ;

        strtotalgoats = String.valueOf(totalgoatsint)+","+String.valueOf(totalbuck)+","+String.valueOf(totalkhassiint)+","+
                String.valueOf(totalpathiint);
        return strtotalgoats;

    }


    /**
     * Builds the full tbl_tracker_goatflock row from preferences and fields and writes it through
     * DataProvider.Save. Counts are stored as the fields' text, and prices as the string
     * Validate.ReturnDynamicEditText returns for each container. The save button calls it only
     * after checkvalidation returns 0.
     */
    public void savedata(){
        ContentValues cv = new ContentValues();
        Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_goat_purchased_price);


        // The location, group and member codes come from preferences set before this screen opens.
        // A missing key is stored as an empty string.
        cv.put("StateCode",sharedPreferences.getString("StateCode",""));
        cv.put("DistrictCode",sharedPreferences.getString("DistrictCode",""));
        cv.put("BlockCode",sharedPreferences.getString("BlockCode",""));
        cv.put("VillageCode",sharedPreferences.getString("VillageCode",""));
        cv.put("HouseholdCode",sharedPreferences.getString("HouseholdCode",""));
        cv.put("WGRGGUID",sharedPreferences.getString("WGRGGUID",""));
        cv.put("MemberGUID",sharedPreferences.getString("MemberGUID",""));
        cv.put("GRCode",sharedPreferences.getString("GRCode",""));
        cv.put("DOCode",sharedPreferences.getString("DOCode",""));
        cv.put("PSCode",sharedPreferences.getString("PSCode",""));
        // TrackDate, Year and Month all come from the tracking date text, not from et_month and
        // et_year. TrackDate goes through validate.Daybetween, and showData turns it back into
        // text with convertDate.
        cv.put("TrackDate",validate.Daybetween(validate.returnStringValueOfTextView(tvset_tracking_date)));
        cv.put("Year",validate.ReturnYear(validate.returnStringValueOfTextView(tvset_tracking_date)));
        cv.put("Month",validate.ReturnMonth(validate.returnStringValueOfTextView(tvset_tracking_date)));
        cv.put("CurrentGoat",validate.returnStringValueOfEditText(et_goat_current));
        cv.put("CurrentBuck",validate.returnStringValueOfEditText(et_buck_current));
        cv.put("CurrentKhassi",validate.returnStringValueOfEditText(et_khassi_current));
        cv.put("CurrentPathi",validate.returnStringValueOfEditText(et_pathi_current));
        cv.put("GIPurchaseGoat",validate.returnStringValueOfEditText(et_goat_purchased));
        cv.put("GIPurchaseBuck",validate.returnStringValueOfEditText(et_buck_purchased));
        cv.put("GIPurchaseKhassi",validate.returnStringValueOfEditText(et_khassi_purchased));
        cv.put("GIPurchasePathi",validate.returnStringValueOfEditText(et_pathi_purchased));
        cv.put("GIBirthKhassi",validate.returnStringValueOfEditText(et_khassi_birth));
        cv.put("GIBirthPathi",validate.returnStringValueOfEditText(et_pathi_birth));
        cv.put("GIPosiyaGoat",validate.returnStringValueOfEditText(et_goat_posiya));
        cv.put("GIPosiyaBuck",validate.returnStringValueOfEditText(et_buck_posiya));
        cv.put("GIPosiyaKhassi",validate.returnStringValueOfEditText(et_khassi_posiya));
        cv.put("GIPosiyaPathi",validate.returnStringValueOfEditText(et_pathi_posiya));

        cv.put("GIKidsKhassiAdult",validate.returnStringValueOfEditText(et_kidskhassiadult));
        cv.put("GIKidsPathiAdult",validate.returnStringValueOfEditText(et_kidspathiadult));
        cv.put("GITotal",validate.returnStringValueOfEditText(et_inward_total));

        cv.put("GOSoldGoat",validate.returnStringValueOfEditText(et_goat_sold));
        cv.put("GOSoldBuck",validate.returnStringValueOfEditText(et_buck_sold));
        cv.put("GOSoldKhassi",validate.returnStringValueOfEditText(et_khassi_sold));
        cv.put("GOSoldPathi",validate.returnStringValueOfEditText(et_pathi_sold));
        cv.put("GOPosiyaBackGoat",validate.returnStringValueOfEditText(et_goat_return_posiya));
        cv.put("GOPosiyaBackBuck",validate.returnStringValueOfEditText(et_buck_return_posiya));
        cv.put("GOPosiyaBackKhassi",validate.returnStringValueOfEditText(et_khassi_return_posiya));
        cv.put("GOPosiyaBackPathi",validate.returnStringValueOfEditText(et_pathi_return_posiya));
        cv.put("GOKurbaniKhassi",validate.returnStringValueOfEditText(et_kurbaani_sacrificed_khassi));
        cv.put("GODeadGoat",validate.returnStringValueOfEditText(et_goat_dead));
        cv.put("GODeadBuck",validate.returnStringValueOfEditText(et_buck_dead));
        cv.put("GODeadKhassi",validate.returnStringValueOfEditText(et_khassi_dead));
        cv.put("GODeadPathi",validate.returnStringValueOfEditText(et_pathi_dead));
        cv.put("GOTotal",validate.returnStringValueOfEditText(et_outward_total));

        // Each container's price boxes are joined into one string per column. checkvalidation
        // splits the same purchase strings on commas to find a zero price.
        cv.put("GIPurchaseGoatPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_goat_purchased_price));
        cv.put("GIPurchaseBuckPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_buck_purchased_price));
        cv.put("GIPurchaseKhassiPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_khassi_purchased_price));
        cv.put("GIPurchasePathiPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_pathi_purchased_price));
        cv.put("GOSoldGoatPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_goat_sold_price));
        cv.put("GOSoldBuckPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_buck_sold_price));
        cv.put("GOSoldKhassiPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_khassi_sold_price));
        cv.put("GOSoldPathiPrice",validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this,linear_pathi_sold_price));

        // A saved row always starts unverified, unapproved and not deleted, and this holds on the
        // update path too.
        cv.put("Isverified",0);
        cv.put("IsApproved",0);
        cv.put("IsDeleted",0);


        // The totals are computed only after every count and the Month and Year keys are in cv,
        // because savetotalgoats reads them all from cv.
        String strtotalgoats =savetotalgoats(cv);
        String strarray[] =strtotalgoats.split(",");
        cv.put("TotalGoats",strarray[0]);
        cv.put("TotalBucks",strarray[1]);
        cv.put("TotalKhassi",strarray[2]);
        cv.put("TotalPathi",strarray[3]);
        // args and arg form the key GoatFlockGUID = stored GUID. Both paths pass them, and the
        // last argument of Save is 1 on the update path and 0 on the insert path.
        String[] args = {sharedPreferences.getString( "GoatFlockGUID","")};
        String[] arg = new String[]{"GoatFlockGUID"};
        // A stored GUID means edit mode: the row keeps its GUID, is flagged edited and not
        // uploaded, and gets UpdatedOn and UpdatedBy from today's date and the UserID preference.
        if(sharedPreferences.getString("GoatFlockGUID","")!=null
                && sharedPreferences.getString("GoatFlockGUID","").length()>0) {
            cv.put("GoatFlockGUID", sharedPreferences.getString("GoatFlockGUID", ""));
            cv.put("IsEdited",1);
            cv.put("IsUploaded",0);
            cv.put("UpdatedOn", validate.Daybetween(validate.getDate()));
            cv.put("UpdatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv,"tbl_tracker_goatflock" ,arg,args,1);
        }else{
            // Without a stored GUID, a new one is generated and written to preferences before the
            // insert. A second save in the same session therefore takes the update path above for
            // the same row.
            String post_guid=Validate.random();
            editor=sharedPreferences.edit();
            editor.putString("GoatFlockGUID",post_guid);
            editor.commit();
            cv.put("GoatFlockGUID", post_guid);
            cv.put("IsEdited",1);
            cv.put("IsUploaded",0);
            cv.put("CreatedOn", validate.Daybetween(validate.getDate()));
            cv.put("CreatedBy", sharedPreferences.getInt("UserID", 0));
            dataProvider.Save(cv,"tbl_tracker_goatflock",arg,args,0);
        }

    }

    /**
     * Loads the row with the given GoatFlockGUID into every field and rebuilds the price boxes
     * from the stored price strings. Setting text fires the TextWatchers, so totals and captions
     * are recomputed as fields fill. Each stored total is written after the fields that feed it,
     * so the stored total is what stays on screen.
     */
    public void showData(String flockguid) {

        String sql= "select * from tbl_tracker_goatflock where GoatFlockGUID ='"+flockguid+"'";
        ArrayList<HashMap<String, String>> getincomeproduction = new ArrayList<HashMap<String, String>>();

        getincomeproduction=dataProvider.getDynamicVal(sql);
        if(getincomeproduction!=null && getincomeproduction.size()>0) {
            for (int i = 0; i < getincomeproduction.size(); i++) {
                // Validate.Cantsave receives the save button and the row's CreatedOn. The approval
                // and role check right after it sets the button's visibility again.
                validate.Cantsave(btnsave, getincomeproduction.get(i).get("CreatedOn"));

                int roleid=Validate.RetriveSharepreferenceInt("RoleID");
                String Sql="Select Count(*) from tbl_tracker_goatflock where GoatFlockGUID='"+flockguid+"' and IsApproved=1 and IsDeleted=0";
                int count=dataProvider.getMaxRecord(Sql);
                // For an approved row, users with RoleID 10 or 11 get no save button, while other
                // roles keep it. A row that is not approved always shows the button here.
                if(count>0) {
                    if (roleid == 11 || roleid == 10) {
                        btnsave.setVisibility(View.INVISIBLE);
                    } else {
                        btnsave.setVisibility(View.VISIBLE);
                    }
                }else{
                    btnsave.setVisibility(View.VISIBLE);
                }
                // TrackDate is stored as an integer, and validate.convertDate turns it back into
                // the display text that the date picker and savedata use.
                tvset_tracking_date.setText(validate.convertDate(validate.returnIntegerValue(getincomeproduction.get(i).get("TrackDate"))));

                // Each setText fires that field's watcher, so the purchase and sold counts build
                // price boxes with empty values and refresh the totals as they are filled.
                et_goat_purchased.setText(String.valueOf(getincomeproduction.get(i).get("GIPurchaseGoat")));
                et_buck_purchased.setText(String.valueOf(getincomeproduction.get(i).get("GIPurchaseBuck")));
                et_khassi_purchased.setText(String.valueOf(getincomeproduction.get(i).get("GIPurchaseKhassi")));
                et_pathi_purchased.setText(String.valueOf(getincomeproduction.get(i).get("GIPurchasePathi")));
                et_khassi_birth.setText(String.valueOf(getincomeproduction.get(i).get("GIBirthKhassi")));
            et_pathi_birth.setText(String.valueOf(getincomeproduction.get(i).get("GIBirthPathi")));
                et_goat_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GIPosiyaGoat")));
                et_buck_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GIPosiyaBuck")));
                et_khassi_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GIPosiyaKhassi")));
                et_pathi_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GIPosiyaPathi")));
                et_inward_total.setText(String.valueOf(getincomeproduction.get(i).get("GITotal")));

                et_goat_sold.setText(String.valueOf(getincomeproduction.get(i).get("GOSoldGoat")));
                et_buck_sold.setText(String.valueOf(getincomeproduction.get(i).get("GOSoldBuck")));
                et_khassi_sold.setText(String.valueOf(getincomeproduction.get(i).get("GOSoldKhassi")));
                et_pathi_sold.setText(String.valueOf(getincomeproduction.get(i).get("GOSoldPathi")));
                et_goat_return_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GOPosiyaBackGoat")));
                et_buck_return_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GOPosiyaBackBuck")));
                et_khassi_return_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GOPosiyaBackKhassi")));
                et_pathi_return_posiya.setText(String.valueOf(getincomeproduction.get(i).get("GOPosiyaBackPathi")));
                et_goat_dead.setText(String.valueOf(getincomeproduction.get(i).get("GODeadGoat")));
                et_buck_dead.setText(String.valueOf(getincomeproduction.get(i).get("GODeadBuck")));
                et_khassi_dead.setText(String.valueOf(getincomeproduction.get(i).get("GODeadKhassi")));
                et_pathi_dead.setText(String.valueOf(getincomeproduction.get(i).get("GODeadPathi")));
                et_kurbaani_sacrificed_khassi.setText(String.valueOf(getincomeproduction.get(i).get("GOKurbaniKhassi")));
                et_outward_total.setText(String.valueOf(getincomeproduction.get(i).get("GOTotal")));
                et_goat_current.setText(String.valueOf(getincomeproduction.get(i).get("CurrentGoat")));
                et_buck_current.setText(String.valueOf(getincomeproduction.get(i).get("CurrentBuck")));
                et_khassi_current.setText(String.valueOf(getincomeproduction.get(i).get("CurrentKhassi")));
                et_pathi_current.setText(String.valueOf(getincomeproduction.get(i).get("CurrentPathi")));
                et_kidskhassiadult.setText(String.valueOf(getincomeproduction.get(i).get("GIKidsKhassiAdult")));
                et_kidspathiadult.setText(String.valueOf(getincomeproduction.get(i).get("GIKidsPathiAdult")));
                // The counts are parsed again from the row, not from the fields, so the number of
                // price boxes matches the stored counts.
                int intpurchasegoat=validate.returnIntegerValue(getincomeproduction.get(i).get("GIPurchaseGoat"));
                int intpurchasebuck=validate.returnIntegerValue(getincomeproduction.get(i).get("GIPurchaseBuck"));
                int intpurchasekhassi=validate.returnIntegerValue(getincomeproduction.get(i).get("GIPurchaseKhassi"));
                int intpurchasepathi=validate.returnIntegerValue(getincomeproduction.get(i).get("GIPurchasePathi"));

                int intsoldgoat=validate.returnIntegerValue(getincomeproduction.get(i).get("GOSoldGoat"));
                int intsoldbuck=validate.returnIntegerValue(getincomeproduction.get(i).get("GOSoldBuck"));
                int intsoldkhassi=validate.returnIntegerValue(getincomeproduction.get(i).get("GOSoldKhassi"));
                int intsoldpathi=validate.returnIntegerValue(getincomeproduction.get(i).get("GOSoldPathi"));

                // These calls run after the count fields were set, whose watchers already called
                // FillDynamicEditText with an empty value. Calling it last with the stored price
                // string makes the stored prices the final values passed for each container.
                // Category index 1 to 4 matches the watchers.
                FillDynamicEditText(intpurchasegoat,linear_goat_purchased_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GIPurchaseGoatPrice")),1);

                FillDynamicEditText(intpurchasebuck,linear_buck_purchased_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GIPurchaseBuckPrice")),2);

                FillDynamicEditText(intpurchasekhassi,linear_khassi_purchased_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GIPurchaseKhassiPrice")),3);

                FillDynamicEditText(intpurchasepathi,linear_pathi_purchased_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GIPurchasePathiPrice")),4);

                FillDynamicEditText(intsoldgoat,linear_goat_sold_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GOSoldGoatPrice")),1);

                FillDynamicEditText(intsoldbuck,linear_buck_sold_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GOSoldBuckPrice")),2);

                FillDynamicEditText(intsoldkhassi,linear_khassi_sold_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GOSoldKhassiPrice")),3);

                FillDynamicEditText(intsoldpathi,linear_pathi_sold_price,
                        validate.returnStringValue(getincomeproduction.get(i).get("GOSoldPathiPrice")),4);

                // As the last step for this row, Validate.SaveButtonGone receives the table, its
                // key column, the row's MemberGUID, the GUID and the save button.
                validate.SaveButtonGone("tbl_tracker_goatflock",
                        "GoatFlockGUID",getincomeproduction.get(i).get("MemberGUID"),flockguid,btnsave);

            }
        }



    }
/**
 * Shows ln and asks Validate.DynamicEditText for pos boxes prefilled from value, with
 * strspinnerpos as the category index and a fixed last argument of 1. A pos of 0 or less removes
 * every box and hides ln as INVISIBLE, so its space stays. For example, a purchase count of 3
 * gives three boxes, and clearing the count gives none.
 */
public void FillDynamicEditText(int pos, LinearLayout ln, String value, int strspinnerpos){
    if(pos>0) {
        ln.setVisibility(View.VISIBLE);
        Validate.DynamicEditText(TrackerGoatFlockActivity.this, ln, pos, value,strspinnerpos, 1);

    }
    else{

        ln.removeAllViews();
        ln.setVisibility(View.INVISIBLE);
    }

}
// returns 0 when every field is valid, otherwise shows an alert and returns 1
public  int checkvalidation() {
    // count starts at 1, and only the final else sets it to 0, so any failed check leaves 1 after
    // showing its alert. The checks run in screen order and stop at the first failure, so each
    // save press shows at most one alert.
    int count = 1;
    // Each result is 0 when no purchase price box holds "0". Otherwise it is the 1-based position
    // of the first "0" entry, which the alerts below use to name the box.
    int goatprice = ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_goat_purchased_price));
    int buckprice = ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_buck_purchased_price));
    int khassiprice = ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_khassi_purchased_price));
    int pathiprice = ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_pathi_purchased_price));

    ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_goat_sold_price));
    ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_buck_sold_price));
    ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_khassi_sold_price));
    ReturnCheckDynamicEditText(Validate.ReturnDynamicEditText(TrackerGoatFlockActivity.this, linear_pathi_sold_price));


    String memberguid = sharedPreferences.getString("MemberGUID", "");
    // The current month and year come from today's date, not from the tracking date, so the
    // posiya-return limit below refers to the month before today.
    int currentmonth = validate.ReturnMonth(validate.getCurrentdate());
    int currentyear = validate.ReturnYear(validate.getCurrentdate());


    // These queries give the posiya taken per category over all of the member's non-deleted rows.
    // A total of 0 means any return of that category is refused.
    String totalposiya = "select sum(GIPosiyaGoat) from tbl_tracker_goatflock where MemberGUID='"
            + memberguid + "' and IsDeleted=0";

    String totalposiyabuck = "select sum(GIPosiyaBuck) from tbl_tracker_goatflock where MemberGUID='"
            + memberguid + "' and IsDeleted=0";
    String totalposiyakhassi = "select sum(GIPosiyaKhassi) from tbl_tracker_goatflock where MemberGUID='"
            + memberguid + "' and IsDeleted=0";
    String totalposiyapathi = "select sum(GIPosiyaPathi) from tbl_tracker_goatflock where MemberGUID='"
            + memberguid + "' and IsDeleted=0";
    String sqlposiyaprevmonth = "";
    String sqlposiyabuckprevmonth = "";
    String sqlposiyakhassiprevmonth = "";
    String sqlposiyapathiprevmonth = "";
    // For the previous month, January steps back to December of the previous year, and any other
    // month steps to month - 1 of the same year. For example, today in March gives Month=2, and
    // today in January of year Y gives Month=12 with Year=Y-1.
    if (currentmonth == 1) {
        int prevyear = currentyear - 1;

        sqlposiyaprevmonth = "select GIPosiyaGoat from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=12" + " and Year=" + prevyear + " and IsDeleted=" + 0 + "";
        sqlposiyabuckprevmonth = "select GIPosiyaBuck from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=12" + " and Year=" + prevyear + " and IsDeleted=" + 0 + "";
        sqlposiyakhassiprevmonth = "select GIPosiyaKhassi from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=12"
                + " and Year=" + prevyear + " and IsDeleted=" + 0 + "";
        sqlposiyapathiprevmonth = "select GIPosiyaPathi from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=12"
                + " and Year=" + prevyear + " and IsDeleted=" + 0 + "";
    } else {
        currentmonth -= 1;
        sqlposiyaprevmonth = "select GIPosiyaGoat from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=" + currentmonth + " and Year=" + currentyear +
                " and IsDeleted=" + 0 + "";
        sqlposiyabuckprevmonth = "select GIPosiyaBuck from tbl_tracker_goatflock where MemberGUID='"
                + memberguid +
                "' and Month=" + currentmonth + " and Year=" + currentyear +
                " and IsDeleted=" + 0 + "";

        sqlposiyakhassiprevmonth = "select GIPosiyaKhassi from tbl_tracker_goatflock where MemberGUID='"
                + memberguid + "' and Month=" + currentmonth + " and Year=" + currentyear +
                " and IsDeleted=" + 0 + "";
        sqlposiyapathiprevmonth = "select GIPosiyaPathi from tbl_tracker_goatflock where MemberGUID='"
                + memberguid +
                "' and Month=" + currentmonth + " and Year=" + currentyear +
                " and IsDeleted=" + 0 + "";

    }

    // Each value is read through Validate.ReturnName and parsed. These are the posiya counts taken
    // in the previous month, which are the upper bound for the returns entered now.
    int iposiyagoat = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, sqlposiyaprevmonth));
    int iposiyabuck = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, sqlposiyabuckprevmonth));
    int iposiyakhassi = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, sqlposiyakhassiprevmonth));
    int iposiyapathi = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, sqlposiyapathiprevmonth));
    int itotalposiyagoat = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, totalposiya));
    int itotalposiyabuck = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, totalposiyabuck));
    int itotalposiyakhassi = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, totalposiyakhassi));
    int itotalposiyapathi = validate.returnIntegerValue(Validate.ReturnName(TrackerGoatFlockActivity.this, totalposiyapathi));


    String strmaxdate = "Select Max(TrackDate) from tbl_tracker_goatflock where " +
            "MemberGUID='" + memberguid + "'";
    String dt = dataProvider.getRecord(strmaxdate);

    String  prevdate = validate.convertDate(validate.returnIntegerValue(dt));
    String strcurentdate = validate.returnStringValueOfTextView(tvset_tracking_date);

    SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    try {

        Date date2 = myFormat.parse(prevdate);
        Date date1 = myFormat.parse(strcurentdate);
        long diff = date1.getTime() - date2.getTime();
        long totaldays = (diff/ (1000 * 60 * 60 * 24));
    } catch (Exception e) {
        e.printStackTrace();
    }
       // The tracking date must be set and each opening count filled before any monthly figure is
       // checked.
       if (validate.returnStringValueOfTextView(tvset_tracking_date) == null || validate.returnStringValueOfTextView(tvset_tracking_date).length() == 0) {
            Validate.CustomAlertSave(TrackerGoatFlockActivity.this, getString(R.string.select_tracking_date));
        } else if (validate.returnStringValueOfEditText(et_goat_current) == null || validate.returnStringValueOfEditText(et_goat_current).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_current, getString(R.string.entergoatcurrent));
        } else if (validate.returnStringValueOfEditText(et_buck_current) == null || validate.returnStringValueOfEditText(et_buck_current).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_current, getString(R.string.enterbuckcurrent));
        } else if (validate.returnStringValueOfEditText(et_khassi_current) == null || validate.returnStringValueOfEditText(et_khassi_current).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_current, getString(R.string.enterkhassicurrent));
        } else if (validate.returnStringValueOfEditText(et_pathi_current) == null || validate.returnStringValueOfEditText(et_pathi_current).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_current, getString(R.string.enterpathicurrent));
        }
      else if (validate.returnStringValueOfEditText(et_goat_purchased) == null
                || validate.returnStringValueOfEditText(et_goat_purchased).length() == 0) {
            // Each purchase count must be present and at most 20, the same limit the purchase
            // watchers warn about while typing.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_purchased,
                    getString(R.string.entergoatpurchased));
        }else if(validate.returnIntegerValue(et_goat_purchased.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_goat_purchased,
                    getResources().getString(R.string.entervaluelessthantwenty));
        } else if (validate.returnStringValueOfEditText(et_buck_purchased) == null
                || validate.returnStringValueOfEditText(et_buck_purchased).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_purchased,
                    getString(R.string.enterbuckpurchased));
        }else if(validate.returnIntegerValue(et_buck_purchased.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_buck_purchased,
                    getResources().getString(R.string.entervaluelessthantwenty));
        } else if (validate.returnStringValueOfEditText(et_khassi_purchased) == null
                || validate.returnStringValueOfEditText(et_khassi_purchased).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_purchased,
                    getString(R.string.enterkhassipurchased));
        }else if(validate.returnIntegerValue(et_khassi_purchased.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_khassi_purchased,
                    getResources().getString(R.string.entervaluelessthantwenty));
        } else if (validate.returnStringValueOfEditText(et_pathi_purchased) == null
                || validate.returnStringValueOfEditText(et_pathi_purchased).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_purchased,
                    getString(R.string.enterpathipurchased));
        }else if(validate.returnIntegerValue(et_pathi_purchased.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_pathi_purchased,
                    getResources().getString(R.string.entervaluelessthantwenty));
        }   else if(goatprice!=0){
            // A zero in a purchase price box blocks saving. The alert joins the "enter" string,
            // the box position and the category's price label, so a 0 in the second goat box shows
            // position 2.
            Validate.CustomAlertSave(TrackerGoatFlockActivity.this, getString(R.string.enter) +
                    goatprice+" "+getString(R.string.goatpurchasedprice));
        }  else if(buckprice!=0){

            Validate.CustomAlertSave(TrackerGoatFlockActivity.this, getString(R.string.enter) +
                    buckprice+" "+getString(R.string.buckpurchasedprice));
        } else if(khassiprice!=0){
            Validate.CustomAlertSave(TrackerGoatFlockActivity.this, getString(R.string.enter) +
                    khassiprice+" "+getString(R.string.khassipurchasedprice));
        } else if(pathiprice!=0){
            Validate.CustomAlertSave(TrackerGoatFlockActivity.this, getString(R.string.enter) +
                    pathiprice+" "+getString(R.string.pathipurchasedprice));
        }
        else if (validate.returnStringValueOfEditText(et_khassi_birth) == null || validate.returnStringValueOfEditText(et_khassi_birth).length() == 0) {
            // Births need an opening goat count above zero: any khassi or pathi birth with a
            // current goat count of 0 is refused.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_birth, getString(R.string.enterbirthmale));
        } else if (validate.returnIntegerValueOfEditText(et_khassi_birth) > 0 && validate.returnIntegerValueOfEditText(et_goat_current) == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_birth, getString(R.string.youcantenterbornkidkhassi));
        } else if (validate.returnStringValueOfEditText(et_pathi_birth) == null || validate.returnStringValueOfEditText(et_pathi_birth).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_birth, getString(R.string.enterbirthfemale));
        } else if (validate.returnIntegerValueOfEditText(et_pathi_birth) > 0 && validate.returnIntegerValueOfEditText(et_goat_current) == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_birth, getString(R.string.youcantenterbornkidpathi));
        } else if (validate.returnStringValueOfEditText(et_goat_posiya) == null || validate.returnStringValueOfEditText(et_goat_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_posiya, getString(R.string.entergoattookposiya));
        } else if (validate.returnStringValueOfEditText(et_buck_posiya) == null || validate.returnStringValueOfEditText(et_buck_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_posiya, getString(R.string.enterbucktookposiya));
        } else if (validate.returnStringValueOfEditText(et_khassi_posiya) == null || validate.returnStringValueOfEditText(et_khassi_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_posiya, getString(R.string.enterkhassitookposiya));
        } else if (validate.returnStringValueOfEditText(et_pathi_posiya) == null || validate.returnStringValueOfEditText(et_pathi_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_posiya, getString(R.string.enterpathitookposiya));
        }else if (validate.returnStringValueOfEditText(et_kidskhassiadult) == null || validate.returnStringValueOfEditText(et_kidskhassiadult).length() == 0) {
            // The kids recorded as grown adult cannot exceed the opening count of their class.
            // With 4 current khassi, entering 5 in the khassi-adult field is refused; the pathi
            // check below works the same way.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_kidskhassiadult, getString(R.string.enterkidskhassiadult));
        }else if(validate.returnIntegerValueOfEditText(et_khassi_current)<validate.returnIntegerValueOfEditText(et_kidskhassiadult)){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_kidskhassiadult, getString(R.string.entervalidkidskhassiadult));
        }else if(validate.returnStringValueOfEditText(et_kidspathiadult)==null || validate.returnStringValueOfEditText(et_kidspathiadult).length()==0){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_kidspathiadult,getString(R.string.enterkidspathiadult));
        }else if (validate.returnIntegerValueOfEditText(et_pathi_current)<validate.returnIntegerValueOfEditText(et_kidspathiadult)){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_kidspathiadult, getString(R.string.entervalidkidspathiadult));
        }else if (validate.returnStringValueOfEditText(et_goat_sold) == null || validate.returnStringValueOfEditText(et_goat_sold).length() == 0) {
            // Each sold count must be present, at most 20 and not above the opening count of its
            // category. For example, 6 goats sold against 5 current goats is refused.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_sold, getString(R.string.entergoatsold));
        }else if(validate.returnIntegerValue(et_goat_sold.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_goat_sold,
                    getResources().getString(R.string.entervaluelessthantwenty));
        }
        else if (validate.returnIntegerValueOfEditText(et_goat_sold) > validate.returnIntegerValueOfEditText(et_goat_current)) {
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_sold, getString(R.string.youcantentermorethancurrentgoat));

        } else if (validate.returnStringValueOfEditText(et_buck_sold) == null || validate.returnStringValueOfEditText(et_buck_sold).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_sold, getString(R.string.enterbucksold));
        }else if(validate.returnIntegerValue(et_buck_sold.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_buck_sold,
                    getResources().getString(R.string.entervaluelessthantwenty));
            }  else if (validate.returnIntegerValueOfEditText(et_buck_sold) > validate.returnIntegerValueOfEditText(et_buck_current)) {
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_sold, getString(R.string.youcantentermorethancurrentbuck));
        } else if (validate.returnStringValueOfEditText(et_khassi_sold) == null || validate.returnStringValueOfEditText(et_khassi_sold).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_sold, getString(R.string.enterkhassisold));
        }else if(validate.returnIntegerValue(et_khassi_sold.getText().toString())>20){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_khassi_sold,
                    getResources().getString(R.string.entervaluelessthantwenty));
            }  else if (validate.returnIntegerValueOfEditText(et_khassi_sold) > validate.returnIntegerValueOfEditText(et_khassi_current)) {
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_sold, getString(R.string.youcantentermorethancurrentkhassi));

        } else if (validate.returnStringValueOfEditText(et_pathi_sold) == null || validate.returnStringValueOfEditText(et_pathi_sold).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_sold, getString(R.string.enterpathisold));
        }else if(validate.returnIntegerValue(et_pathi_sold.getText().toString())>20){
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this,et_pathi_sold,
                        getResources().getString(R.string.entervaluelessthantwenty));
        } else if (validate.returnIntegerValueOfEditText(et_pathi_sold) > validate.returnIntegerValueOfEditText(et_pathi_current)) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_sold, getString(R.string.youcantentermorethancurrentpathi));

        } else if (validate.returnStringValueOfEditText(et_goat_return_posiya) == null || validate.returnStringValueOfEditText(et_goat_return_posiya).length() == 0) {
            // A posiya return is refused when the member never took posiya of that category, or
            // when it exceeds what was taken in the previous month. For example, 2 goats taken
            // last month allow returning up to 2 goats.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_return_posiya, getString(R.string.entergoatbackposiya));

        } else if (itotalposiyagoat == 0 && validate.returnIntegerValueOfEditText(et_goat_return_posiya) > 0){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_return_posiya, getString(R.string.youhaventtakenposia));

        }else if(validate.returnIntegerValueOfEditText(et_goat_return_posiya) > iposiyagoat && sqlposiyaprevmonth!=null){
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_return_posiya, getString(R.string.youcantentermoreposia));
        }else if (validate.returnStringValueOfEditText(et_buck_return_posiya) == null || validate.returnStringValueOfEditText(et_buck_return_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_return_posiya, getString(R.string.enterbuckbackposiya));

         }else if (itotalposiyabuck == 0 && validate.returnIntegerValueOfEditText(et_buck_return_posiya) > 0){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_return_posiya, getString(R.string.youhaventtakenposia));

        }else if(validate.returnIntegerValueOfEditText(et_buck_return_posiya) > iposiyabuck && sqlposiyabuckprevmonth!=null ){
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_return_posiya, getString(R.string.youcantentermoreposia));

        }else if (validate.returnStringValueOfEditText(et_khassi_return_posiya) == null || validate.returnStringValueOfEditText(et_khassi_return_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_return_posiya, getString(R.string.enterkhassibackposiya));
        }else if (itotalposiyakhassi == 0 && validate.returnIntegerValueOfEditText(et_khassi_return_posiya) > 0){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_return_posiya, getString(R.string.youhaventtakenposia));

        } else if (validate.returnIntegerValueOfEditText(et_khassi_return_posiya) > iposiyakhassi && sqlposiyakhassiprevmonth!=null) {
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_return_posiya, getString(R.string.youcantentermoreposia));
        }else if (validate.returnStringValueOfEditText(et_pathi_return_posiya) == null || validate.returnStringValueOfEditText(et_pathi_return_posiya).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_return_posiya, getString(R.string.enterpathibackposiya));
        } else if (itotalposiyapathi == 0 && validate.returnIntegerValueOfEditText(et_pathi_return_posiya) > 0){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_return_posiya, getString(R.string.youhaventtakenposia));

        }else if (validate.returnIntegerValueOfEditText(et_pathi_return_posiya) > iposiyapathi && sqlposiyapathiprevmonth!=null) {
                Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_return_posiya, getString(R.string.youcantentermoreposia));
        }else if (validate.returnStringValueOfEditText(et_kurbaani_sacrificed_khassi) == null || validate.returnStringValueOfEditText(et_kurbaani_sacrificed_khassi).length() == 0) {
            // Kurbani is checked against the buck opening count together with the bucks sold. With
            // 5 current bucks and 3 sold, at most 2 kurbani pass.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_kurbaani_sacrificed_khassi, getString(R.string.enterkurbanikhassi));
        }else if(validate.returnIntegerValueOfEditText(et_kurbaani_sacrificed_khassi) + validate.returnIntegerValueOfEditText(et_buck_sold) >
        validate.returnIntegerValueOfEditText(et_buck_current)){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_kurbaani_sacrificed_khassi, getString(R.string.enterlessnumkurbaani_sacrificed_khassi));

        }else if (validate.returnStringValueOfEditText(et_goat_dead) == null || validate.returnStringValueOfEditText(et_goat_dead).length() == 0) {
            // Dead plus sold must not exceed the opening count, and posiya returns are added when
            // the member ever took posiya of that category. For example, 10 current goats with 4
            // sold, 3 returned and 4 dead gives 11 and is refused; with no posiya ever taken, the
            // same entry counts 8 and passes.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_dead, getString(R.string.entergoatdead));
        }else if (itotalposiyagoat != 0 && validate.returnIntegerValueOfEditText(et_goat_dead) +
                validate.returnIntegerValueOfEditText(et_goat_sold) + validate.returnIntegerValueOfEditText(et_goat_return_posiya)
                > validate.returnIntegerValueOfEditText(et_goat_current)){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_dead, getString(R.string.enterlessnumofgoat));

        }else if (itotalposiyagoat == 0 && validate.returnIntegerValueOfEditText(et_goat_dead) +
                validate.returnIntegerValueOfEditText(et_goat_sold)  > validate.returnIntegerValueOfEditText(et_goat_current)){
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_goat_dead, getString(R.string.enterlessnumofgoat));

        }else if (validate.returnStringValueOfEditText(et_buck_dead) == null || validate.returnStringValueOfEditText(et_buck_dead).length() == 0) {
            // The buck checks follow the goat pattern but also add kurbani to the sum, in line
            // with the kurbani rule above.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_dead, getString(R.string.enterbuckdead));
         }else if (itotalposiyabuck != 0 && validate.returnIntegerValueOfEditText(et_buck_dead) +
                  validate.returnIntegerValueOfEditText(et_buck_sold) + validate.returnIntegerValueOfEditText(et_buck_return_posiya)
                 + validate.returnIntegerValueOfEditText(et_kurbaani_sacrificed_khassi) >
                  validate.returnIntegerValueOfEditText(et_buck_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_dead, getString(R.string.enterlessnumofbuck));
          }else if (itotalposiyabuck == 0 && validate.returnIntegerValueOfEditText(et_buck_dead)
                + validate.returnIntegerValueOfEditText(et_buck_sold) + validate.returnIntegerValueOfEditText(et_kurbaani_sacrificed_khassi) > validate.returnIntegerValueOfEditText(et_buck_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_buck_dead, getString(R.string.enterlessnumofbuck));
          }else if (validate.returnStringValueOfEditText(et_khassi_dead) == null || validate.returnStringValueOfEditText(et_khassi_dead).length() == 0) {
            // The khassi and pathi dead checks follow the goat pattern: dead plus sold, plus
            // returns when posiya of that category was ever taken, may not exceed the opening
            // count.
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_dead, getString(R.string.enterkhassidead));
         }else if (itotalposiyakhassi != 0 && validate.returnIntegerValueOfEditText(et_khassi_dead) +
                 validate.returnIntegerValueOfEditText(et_khassi_sold) + validate.returnIntegerValueOfEditText(et_khassi_return_posiya)
                  > validate.returnIntegerValueOfEditText(et_khassi_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_dead, getString(R.string.enterlessnumofkidkhassi));

          }else if (itotalposiyakhassi == 0 && validate.returnIntegerValueOfEditText(et_khassi_dead)  +
                  validate.returnIntegerValueOfEditText(et_khassi_sold) > validate.returnIntegerValueOfEditText(et_khassi_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_khassi_dead, getString(R.string.enterlessnumofkidkhassi));

          }else if (validate.returnStringValueOfEditText(et_pathi_dead) == null || validate.returnStringValueOfEditText(et_pathi_dead).length() == 0) {
            Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_dead, getString(R.string.enterpathidead));
         }else if (itotalposiyapathi != 0 && validate.returnIntegerValueOfEditText(et_pathi_dead)
                 + validate.returnIntegerValueOfEditText(et_pathi_sold) + validate.returnIntegerValueOfEditText(et_pathi_return_posiya) > validate.returnIntegerValueOfEditText(et_pathi_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_dead, getString(R.string.enterlessnumofkidpathi));

          }else if (itotalposiyapathi == 0 && validate.returnIntegerValueOfEditText(et_pathi_dead) +
                  validate.returnIntegerValueOfEditText(et_pathi_sold) > validate.returnIntegerValueOfEditText(et_pathi_current)){
              Validate.CustomAlertEdit(TrackerGoatFlockActivity.this, et_pathi_dead, getString(R.string.enterlessnumofkidpathi));

          } else {
        // This branch is reached only when no rule above failed, and it is the one path that lets
        // the save go ahead.
        count = 0;
    }
    return count;
     }

    /**
     * Shows the member name followed by the household code in brackets, both read from
     * preferences. It then fills the four header counts from the member's mst_goatrearer row,
     * running one query per column: BL_Bakrii_F for goats, BL_Bucks, BL_Khassi and BL_Pathi.
     */
    private void SetHeader() {
        String membername=sharedPreferences.getString("Membername","").trim();
        String memberhousehold=sharedPreferences.getString("HouseholdCode","");
        tvset_goats_rearer_name.setText(membername+ "("+ memberhousehold + ")");
        String memberguid=sharedPreferences.getString("MemberGUID","");

        String slectbucks="Select BL_Bucks from mst_goatrearer where MemberGUID='"+memberguid+"'";
        String selectbakrii="Select BL_Bakrii_F from mst_goatrearer where MemberGUID='"+memberguid+"'";
        String selectkhassii="Select BL_Khassi from mst_goatrearer where MemberGUID='"+memberguid+"'";
        String selectpathi="Select BL_Pathi from mst_goatrearer where MemberGUID='"+memberguid+"'";
        String bucks=dataProvider.getRecord(slectbucks);
        String bakrii=dataProvider.getRecord(selectbakrii);
        String khassii=dataProvider.getRecord(selectkhassii);
        String pathi=dataProvider.getRecord(selectpathi);
        tvset_goat_header.setText(bakrii);
        tvset_buck_header.setText(bucks);
        tvset_khassi_header.setText(khassii);
        tvset_pathi_header.setText(pathi);



    }


    /**
     * Writes the sum of the first two fields into tot_et; et3 and et4 are not read. For example,
     * "3" and "4" give "7", "3" and an empty field give "3", and two empty fields clear tot_et.
     */
    private void setTotalCount(EditText et1,EditText et2,EditText et3,EditText et4,EditText tot_et){

        String strbakrii=et1.getText().toString();
        String strbuck=et2.getText().toString();
      int inttotal=0;

        if(strbakrii!=null && strbakrii.length()>0){
            inttotal=Validate.returnIntegerValue(strbakrii);
            tot_et.setText(String.valueOf(inttotal+0));
        }
        if(strbuck!=null && strbuck.length()>0){
            tot_et.setText(String.valueOf(inttotal+Validate.returnIntegerValue(strbuck)));

        }
        if(strbakrii.length()==0 && strbuck.length()==0){
            tot_et.setText("");
        }

    }
    /**
     * Derives the opening counts from the member's latest month, meaning the largest Year and then
     * the largest Month within it. If such a row exists, the four current fields are locked and
     * set to that row's closing stock using the same formulas as savetotalgoats, and tv_date shows
     * the row's date. Otherwise the fields are unlocked for typing and tv_date is cleared.
     */
    public void SetCurrentGoat(){
        ArrayList<HashMap<String, String>> getcurrentgoat = new ArrayList<HashMap<String, String>>();
        String memberguid = sharedPreferences.getString("MemberGUID", "");

        String sqlmaxyear = "Select Max(Year) from tbl_tracker_goatflock where " +
                "MemberGUID='" + memberguid + "'";
        // getMaxRecord returns the maxima as ints. The row count for that year and month decides
        // which branch below runs.
        int maxyear=dataProvider.getMaxRecord(sqlmaxyear);
        String sqlmaxmonth="Select Max(Month) from tbl_tracker_goatflock where " +
                "MemberGUID='" + memberguid + "' and Year = "+maxyear;
        int maxmonth=dataProvider.getMaxRecord(sqlmaxmonth);



        String sqlcount="Select Count(*) from tbl_tracker_goatflock where " +
                "MemberGUID='" + memberguid + "' and Year ="+maxyear+" and Month="+maxmonth;
        int count =dataProvider.getMaxRecord(sqlcount);

        if(count>0){
            et_goat_current.setEnabled(false);
            et_buck_current.setEnabled(false);
            et_khassi_current.setEnabled(false);
            et_pathi_current.setEnabled(false);
            String sql = "Select * from tbl_tracker_goatflock where " +
                    "MemberGUID='" + memberguid + "' and Year =" + maxyear + " and Month=" + maxmonth;
            getcurrentgoat = dataProvider.getDynamicVal(sql);
            if (getcurrentgoat != null && getcurrentgoat.size() > 0) {


                // Whatever their names suggest, gimilk and prevmstockpathi hold the khassi and
                // pathi births, memegoat to mepathi the posiya taken, morsgoat to morspathi the
                // sold counts, rsshare, rsshare1, backkhassi and backpathi the posiya returns, and
                // ownershipkhassi the kurbani.
                int gigoat = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPurchaseGoat"));
                int gibuck = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPurchaseBuck"));
                int gikhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPurchaseKhassi"));
                int gipathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPurchasePathi"));
                int gimilk = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIBirthKhassi"));
                int prevmstockpathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIBirthPathi"));
                int memegoat = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPosiyaGoat"));
                int mebuck = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPosiyaBuck"));
                int mekhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPosiyaKhassi"));
                int mepathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIPosiyaPathi"));
                int morsgoat = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOSoldGoat"));
                int morsbuck = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOSoldBuck"));
                int morskhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOSoldKhassi"));
                int morspathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOSoldPathi"));
                int rsshare = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOPosiyaBackGoat"));
                int rsshare1 = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOPosiyaBackBuck"));
                int backkhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOPosiyaBackKhassi"));
                int backpathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOPosiyaBackPathi"));
                int deadgoat = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GODeadGoat"));
                int deadbuck = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GODeadBuck"));
                int deadkhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GODeadKhassi"));
                int deadpathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GODeadPathi"));
                int ownershipkhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GOKurbaniKhassi"));
                int currentgoat = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("CurrentGoat"));
                int currentbuck = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("CurrentBuck"));
                int currentkhassi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("CurrentKhassi"));
                int currentpathi = validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("CurrentPathi"));
                int kidskhassiadult=validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIKidsKhassiAdult"));
                int kidspathiadult=validate.returnIntegerValue(getcurrentgoat.get(0)
                        .get("GIKidsPathiAdult"));


                tv_date.setText(validate.convertDate(validate.returnIntegerValue(getcurrentgoat
                        .get(0).get("TrackDate"))));

                // For example, a latest row with CurrentGoat 10, purchase 2, posiya 1, sold 3,
                // dead 1, returned 0 and 2 pathi grown adult sets et_goat_current to 11, the same
                // figure savetotalgoats computes for that row.
                et_goat_current.setText(String.valueOf(currentgoat + gigoat + memegoat
                        - morsgoat - deadgoat - rsshare +kidspathiadult));
                et_buck_current.setText(String.valueOf(currentbuck + gibuck + mebuck
                        - morsbuck - deadbuck - rsshare1 + kidskhassiadult));
                et_khassi_current.setText(String.valueOf(currentkhassi + gikhassi + mekhassi
                        + gimilk - morskhassi - deadkhassi - backkhassi - ownershipkhassi-kidskhassiadult));
                et_pathi_current.setText(String.valueOf(currentpathi + gipathi + mepathi
                        + prevmstockpathi - morspathi - deadpathi - backpathi-kidspathiadult));

            }
        }else{
            // With no stored month, the opening counts must be typed in, and checkvalidation
            // requires all four to be filled before saving.
            tv_date.setText("");
            et_goat_current.setEnabled(true);
            et_buck_current.setEnabled(true);
            et_khassi_current.setEnabled(true);
            et_pathi_current.setEnabled(true);
        }

    }

    /**
     * Sums every field of ed except the last and writes the sum into the last one, which must be
     * the total field. Empty fields are skipped, and the total is written even when all fields are
     * empty, which gives "0". For example, "2", "" and "5" followed by the total field writes "7".
     */
    public void totalCount(EditText ed[]) {
        int totalinward=0;
        for (int i = 0; i < ed.length-1; i++) {

            String arraylist = ed[i].getText().toString();

            if (arraylist != null && arraylist.length() > 0) {
                totalinward += validate.returnIntegerValue(arraylist);
            }
        }
        ed[ed.length-1].setText("" + totalinward);
    }

  /**
   * Returns the 1-based position of the first entry equal to "0" in a comma-separated price
   * string, or 0 when there is none or the string is empty. For example, "500,0,700" gives 2, "0"
   * alone gives 1 and "500" gives 0. Only an exact "0" counts, so "00" or an empty entry between
   * commas does not.
   */
  public int ReturnCheckDynamicEditText(String dynamicValue){
      int count=0;
      if(dynamicValue.length()>0) {
          if (dynamicValue.contains(",")) {
              String arr[] = dynamicValue.split(",");
              for (int i = 0; i < arr.length; i++) {
                  if (arr[i].equalsIgnoreCase("0")) {
                    count = i + 1;
                    break;
                  }
                  }
              } else {
                  if (dynamicValue.equalsIgnoreCase("0")) {
                      count = 1;
                  }
              }
          }

        return count;
  }

}
