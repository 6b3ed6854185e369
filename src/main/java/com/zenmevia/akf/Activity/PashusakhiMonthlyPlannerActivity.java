/*
 * Shows a monthly planner list built from rows of the local tbl_events table, either for a
 * Pashusakhi or, when launched with caller "DODashboardActivity", for the DO's own events.
 * onCreate reads saved login values, then updateText picks the header and writes the query into
 * the shared sql field, which loadlist runs through DataProvider to fill the RecyclerView. A
 * swipe-to-refresh opens a confirmation dialog. On yes, refreshList posts the credentials and
 * version to the planner service, replaces tbl_events with the JSON reply, and loadlist re-reads
 * it. updateText must run before loadlist because loadlist only uses whatever sql holds.
 */
package com.zenmevia.akf.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmevia.akf.Adapter.PSMonthlyPlannerRVAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PashusakhiMonthlyPlannerActivity extends AppCompatActivity {

    /**
     * Sent with every refresh request; a reply containing "Your version is outdated" is shown to
     * the user in an alert instead of being imported.
     */
    String VersionNo = "1.5.9";
    RecyclerView rv_list;
    LinearLayoutManager layoutManager;
    PSMonthlyPlannerRVAdapter psMonthlyPlannerRVAdapter;
    DataProvider dataProvider;
    Validate validate;
    Button btnclose, btnsave;
    SwipeRefreshLayout swipeContainer;
    TextView tvset_psname, tvset_village,tv_village;

    /**
     * The one table that refreshList clears and imports into, kept as an array because the
     * DataProvider clear and import calls take table-name arrays.
     */
    String[] tbl_name = new String[]{"tbl_events"};
    /**
     * Set only by updateText and read by loadlist. A non-null caller other than
     * "DODashboardActivity" leaves it as this empty string.
     */
    String sql = "";
    TextView tv_goats_rearer_name, tv_breed_improvement_list;
    /**
     * Intent extra naming the launching screen; null selects the Pashusakhi flow in updateText and
     * on close.
     */
    String caller = "";

    String sUsername = "", sPassword = "";

    /**
     * Rows from the last loadlist, one map per row, handed to the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    String sPSCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pashusakhi_monthly_planner);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);
        rv_list = findViewById(R.id.rv_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        btnclose = findViewById(R.id.btnclose);
        btnsave = findViewById(R.id.btnsave);
        tvset_psname = findViewById(R.id.tvset_psname);
        tvset_village = findViewById(R.id.tvset_village);
        tv_village = findViewById(R.id.tv_village);
        tv_goats_rearer_name = findViewById(R.id.tv_goats_rearer_name);
        tv_breed_improvement_list = findViewById(R.id.tv_breed_improvement_list);


        // Values saved at login: the username and password are sent by refreshList, and PSCode
        // filters the Pashusakhi query built in updateText.
        sUsername = Validate.RetriveSharepreferenceString("Username");
        sPassword = Validate.RetriveSharepreferenceString("Password");
        sPSCode=Validate.RetriveSharepreferenceString("PSCode");

        caller = getIntent().getStringExtra("caller");

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // A DO caller returns to the DO dashboard and a null caller to the Pashusakhi
                // dashboard; any other caller keeps the empty Intent created above.
                if (caller != null) {
                    if (caller.equals("DODashboardActivity")) {
                        intent = new Intent(PashusakhiMonthlyPlannerActivity.this, DODashboardActivity.class);
                    }
                } else {
                    intent = new Intent(PashusakhiMonthlyPlannerActivity.this, PashusakhiDashboard.class);
                }
                startActivity(intent);
                finish();
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner shows for one second and is stopped before the dialog opens, so
                // nothing is fetched unless the user then taps yes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                        RefreshPopup();
                    }
                }, 1000);
            }
        });
        swipeContainer.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        // updateText fills sql, which loadlist needs, so this order must stay.
        updateText();
        loadlist();
    }

    /**
     * Builds a new adapter and layout manager on every call, so calling it after an import
     * replaces the shown rows rather than adding to them.
     */
    private void loadlist() {

        data = dataProvider.getDynamicVal(sql);
        psMonthlyPlannerRVAdapter = new PSMonthlyPlannerRVAdapter(this, data, this);
        rv_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(psMonthlyPlannerRVAdapter);
        psMonthlyPlannerRVAdapter.notifyDataSetChanged();
    }

    /**
     * Posts username, password and version as a form body, then branches on the reply text. An
     * unknown-user reply does nothing, an outdated-version reply is shown in an alert, and
     * anything else must parse as a JSON object before tbl_events is replaced. Returns true only
     * when both clear and import finish; protocol and I/O errors are printed and give false.
     */
    private boolean refreshList() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpost = new HttpPost("https://planner.example/api/get_weekly_planner");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("username", sUsername));
        nameValuePairs.add(new BasicNameValuePair("password", sPassword));
        nameValuePairs.add(new BasicNameValuePair("VersionNo", VersionNo));
        try {
            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Relaxes StrictMode for this thread so the blocking execute below can run when called
        // from the dialog's click handler on the UI thread.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            HttpResponse response = httpClient.execute(httpost);
            String jsonstring = EntityUtils.toString(response.getEntity());
            // These checks look for substrings anywhere in the raw body before any JSON parsing,
            // so a JSON reply carrying either phrase in any field also takes these branches.
            if (jsonstring.toString().contains("This user does not exist")) {
            } else if (jsonstring.toString().contains("Your version is outdated")) {
                Validate.CustomAlertSave(this, jsonstring.toString());
            } else {
                JSONObject jsono = null;
                try {
                    jsono = new JSONObject(jsonstring);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // jsono stays null here, and the null check below then takes the failure path
                    // without clearing the table.
                    Validate.CustomAlertSave(this, "error");
                }

                // Existing rows are cleared before the import, so the table holds only what this
                // response contains. A reply that does not parse leaves the table as it was.
                try {
                    if (jsono == null) throw new JSONException("Invalid response");
                    dataProvider.ClearMasterData(tbl_name);
                    dataProvider.ImportMasterInMyWay(jsono, tbl_name);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Confirmation dialog reusing the logout layout with the refresh message; touching outside
     * does not close it, so it ends only through yes or no.
     */
    private void RefreshPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View dialogView = inflater.inflate(R.layout.dialog_logout, null, false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow()!=null)
        {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(dialogView);

        TextView txt_alert_message = dialog.findViewById(R.id.txt_alert_message);
        txt_alert_message.setText(R.string.refresh_alert);
        Button dialogYES = dialog.findViewById(R.id.btn_yes);
        Button dialogNo = dialog.findViewById(R.id.btn_no);
        dialogYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The fetch and import finish before loadlist() re-reads tbl_events, so the list
                // shows the newly imported rows; only an imported reply is reported as refreshed.
                boolean refreshed = refreshList();
                loadlist();
                if (refreshed)
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.listrefreshed), Toast.LENGTH_SHORT).show();
            }
        });

        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pashusakhi header. LanguageID 1 uses the plain village and PS name, 2 uses the Lang column
     * and key; any other value leaves the PS name empty, so the name line shows only the PS code
     * in parentheses.
     */
    private void SetHeader() {

        String vCode = Validate.RetriveSharepreferenceString("VillageCode");
        String villagename = "", psname = "";
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 1) {
            villagename= "Select VillageName from mst_village where VillageCode='"+vCode+"'";
            psname = Validate.RetriveSharepreferenceString("PSName").trim();
        }
        if (Validate.RetriveSharepreferenceInt("LanguageID") == 2) {
            villagename = "Select VillageNameLang from mst_village where VillageCode='"+vCode+"'";
            psname = Validate.RetriveSharepreferenceString("PSNameLang").trim();
        }
        villagename = Validate.ReturnName(this, villagename).trim();

        String pscode = Validate.RetriveSharepreferenceString("PSCode");
        tvset_psname.setText(psname + "(" + pscode + ")");
        tvset_village.setText(villagename);


    }

    private void updateText() {
        // The DO branch hides the village row and lists events with assign_for 'self'; the
        // null-caller branch lists events with assign_for 'ps' whose assign_to equals the saved
        // PSCode.
        if (caller != null) {
            if (caller.equals("DODashboardActivity")) {
                tv_breed_improvement_list.setText(getResources().getString(R.string.do_monthly_planner));
                tv_goats_rearer_name.setText(getResources().getString(R.string.do_name));
                SetHeaderforDO();
                tv_village.setVisibility(View.GONE);
                tvset_village.setVisibility(View.GONE);
                sql="select * from tbl_events where assign_for='self'";
            }
        } else {
           SetHeader();
            sql="select * from tbl_events where assign_for='ps' and assign_to='"+sPSCode+"'";
        }

    }

    /**
     * RoleID 10 reads DO code and names from mst_do, RoleID 12 from saved preferences, and other
     * roles leave them empty. The name line shows DOName for LanguageID 1 or DONameLang for 2,
     * each followed by the code in parentheses; other language IDs leave the text unchanged.
     */
    private void SetHeaderforDO() {
        String doname = "", dolangname = "", docode = "";
        int RoleID = Validate.RetriveSharepreferenceInt("RoleID");
        if (RoleID == 10) {
             docode = dataProvider.getRecord("select DOCode from mst_do");
             doname = dataProvider.getRecord("select DOName from mst_do");
             dolangname = dataProvider.getRecord("select DONameLang from mst_do");
        } else if (RoleID == 12) {
             docode = Validate.RetriveSharepreferenceString("DOCode");
             doname = Validate.RetriveSharepreferenceString("DOName");
             dolangname = Validate.RetriveSharepreferenceString("DONameLang");
        }
        if(Validate.RetriveSharepreferenceInt("LanguageID")==1){
            tvset_psname.setText(doname + "(" + docode + ")");
        }
        else if(Validate.RetriveSharepreferenceInt("LanguageID")==2){
            tvset_psname.setText(dolangname + "(" +docode + ")");
        }
    }

}
