/*
 * Runs the login screen. onCreate ticks the language button from the stored LanguageID, checks
 * both fields and the network, then starts LoginAsync. LoginAsync shows the shared progressDialog,
 * then makes a blocking web request and imports masters on a background thread, keeping its
 * results in its own fields. onPostExecute runs on the UI thread: it dismisses the dialog, writes
 * the preferences and opens the role's screen. If the login fails, it shows a message chosen from
 * the reply text or HTTP code.
 */
package com.zenmevia.akf.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;
import com.zenmevia.akf.Service.APIClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Launcher screen. The user name and password are checked by the master download of the web
 * service: a reply holding the user's mst_users row fills the master tables (importMasterInSmartWay
 * stores UserID, Username and Password), RoleID, LanguageID and DOCode or MSTPSID are stored and the
 * screen of the user's role opens.
 */
public class LoginActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    DataProvider dataProvider;
    Validate validate;
    ProgressDialog progressDialog;
    EditText et_username, et_password;
    RadioGroup rg_language;
    RadioButton rb_english, rb_hindi;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.project_name);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);
        dataProvider = new DataProvider(this);
        validate = new Validate(this);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        rg_language = findViewById(R.id.rg_language);
        rb_english = findViewById(R.id.rb_english);
        rb_hindi = findViewById(R.id.rb_hindi);
        btn_login = findViewById(R.id.btn_login);

        // LanguageID 0 (nothing stored) or 1 ticks English, so one button is always checked and
        // the click handler always gets 1 or 2.
        if (sharedPreferences.getInt("LanguageID", 0) == 2) {
            rb_hindi.setChecked(true);
        } else {
            rb_english.setChecked(true);
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sUsername = et_username.getText().toString().trim();
                // The password is used exactly as typed, spaces included, while the user name is
                // trimmed.
                String sPassword = et_password.getText().toString();
                if (sUsername.length() == 0) {
                    et_username.setError(getResources().getString(R.string.login_enter_username));
                    et_username.requestFocus();
                } else if (sPassword.length() == 0) {
                    et_password.setError(getResources().getString(R.string.login_enter_password));
                    et_password.requestFocus();
                } else if (validate.isNetworkconn()) {
                    int iLanguageID = rg_language.getCheckedRadioButtonId() == R.id.rb_hindi ? 2 : 1;
                    new LoginAsync(sUsername, sPassword, iLanguageID).execute();
                } else {
                    Validate.CustomAlertSave(LoginActivity.this, getResources().getString(R.string.nonetworkaccess));
                }
            }
        });
    }

    /**
     * Downloads the masters of the user in the background. An answer without the user's
     * mst_users row stores nothing.
     */
    private class LoginAsync extends AsyncTask<String, String, String> {
        String sUsername, sPassword;
        int iLanguageID;
        /**
         * iCode stays 0 when no HTTP response arrives, and onPostExecute uses that to tell a
         * failed request apart from a rejected one.
         */
        int iCode = 0, iRoleID = 0, iMSTPSID = 0;
        String sDOCode = "", sMessage = "";
        boolean bLogin = false;

        LoginAsync(String sUsername, String sPassword, int iLanguageID) {
            this.sUsername = sUsername;
            this.sPassword = sPassword;
            this.iLanguageID = iLanguageID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(LoginActivity.this, "", getResources().getString(R.string.downloadingmaster));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // execute() is Retrofit's blocking call, so it must stay here in doInBackground
                // and off the main thread.
                Response<JsonObject> response = APIClient.getAPIService().getMastersJSON(Config.BASE_URL_DOWNLOAD_MASTER, sUsername, sPassword, Config.VersionNo).execute();
                iCode = response.code();
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONArray users = jsonObject.optJSONArray("mst_users");
                    // A non-empty mst_users array is the only success test, and clearing happens
                    // only after it passes, so a rejected login leaves the stored masters in
                    // place.
                    if (users != null && users.length() > 0) {
                        dataProvider.ClearMasterData(SynchronizationActivity.Master);
                        dataProvider.importMasterInSmartWay(jsonObject, SynchronizationActivity.Master, SynchronizationActivity.MasterCond);
                        // Keys are then read in lower case, such as "roleid", from the object
                        // getIgnoreCase returns.
                        JSONObject user = dataProvider.getIgnoreCase(users.getJSONObject(0));
                        iRoleID = Validate.returnIntegerValue(user.optString("roleid"));
                        JSONArray dos = jsonObject.optJSONArray("mst_do");
                        // Only the first row of mst_do and of mst_pashusakhi is used; when either
                        // array is missing, sDOCode stays "" and iMSTPSID stays 0.
                        if (dos != null && dos.length() > 0) {
                            sDOCode = dataProvider.getIgnoreCase(dos.getJSONObject(0)).optString("docode");
                        }
                        JSONArray pss = jsonObject.optJSONArray("mst_pashusakhi");
                        if (pss != null && pss.length() > 0) {
                            iMSTPSID = Validate.returnIntegerValue(dataProvider.getIgnoreCase(pss.getJSONObject(0)).optString("mst_pashusakhi_id"));
                        }
                        // This is set last, so an exception after the import started still leaves
                        // bLogin false and the screen reports a failure.
                        bLogin = true;
                    } else {
                        sMessage = jsonObject.optString("data");
                    }
                }
            } catch (Exception e) {
                // Any response code read before the exception is kept in iCode and chooses the
                // message.
                Log.e("LoginActivity", "Error in login :: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bLogin) {
                editor = sharedPreferences.edit();
                editor.putInt("RoleID", iRoleID);
                editor.putInt("LanguageID", iLanguageID);
                // Role 10 keeps a DOCode and role 11 a MSTPSID; role 12 and other roles store
                // neither.
                if (iRoleID == 10) {
                    editor.putString("DOCode", sDOCode);
                } else if (iRoleID == 11) {
                    editor.putInt("MSTPSID", iMSTPSID);
                }
                // commit writes synchronously, so the next screen reads the new role and language.
                editor.commit();
                validate.changeLang(LoginActivity.this, iLanguageID == 2 ? "hi" : "en");
                Intent intent = null;
                if (iRoleID == 11) {
                    intent = new Intent(LoginActivity.this, LocationActivity.class);
                } else if (iRoleID == 10) {
                    intent = new Intent(LoginActivity.this, PashuSakhiListRVActivity.class);
                } else if (iRoleID == 12) {
                    intent = new Intent(LoginActivity.this, DORVActivity.class);
                }
                // For a role other than 10, 11 or 12 no screen opens and no message is shown,
                // though the masters and preferences are already written.
                if (intent != null) {
                    finish();
                    startActivity(intent);
                }
            } else if (sMessage.contains("Your version is outdated")) {
                Validate.CustomAlertSave(LoginActivity.this, sMessage);
            } else if (iCode == 401 || iCode == 200) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_invalid), Toast.LENGTH_LONG).show();
            } else if (iCode == 404) {
                Toast.makeText(LoginActivity.this, iCode + " " + getResources().getString(R.string.NotFound), Toast.LENGTH_SHORT).show();
            } else if (iCode == 500) {
                Toast.makeText(LoginActivity.this, iCode + " " + getResources().getString(R.string.ServerBroken), Toast.LENGTH_SHORT).show();
            } else if (iCode > 0) {
                Toast.makeText(LoginActivity.this, iCode + " " + getResources().getString(R.string.UnkownError), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
            }
        }
    }
}
