/*
 * Lists the documents stored in the local uploaded_docs table and lets the user refresh, download
 * and open them. refresh_list posts the saved username, password and a version string to a server,
 * then replaces the table with the JSON reply and redraws the list through fillGriddata.
 * Downloadfile copies a URL into the AKFDoc/Resources folder under external storage; viewfile
 * hands such a file to another app by MIME type, or loads a link into the embedded WebView. The
 * network work runs on the calling thread and blocks until it is done, after the StrictMode thread
 * policy is set to permit it. The WebView and the list container ll_list are swapped in and out,
 * and back handling depends on which one is showing.
 */
package com.zenmevia.akf.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.ResourcesAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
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

public class ResourcesActivity extends AppCompatActivity {
    RecyclerView grid_medicine;
    DataProvider dataProvider;
    ResourcesAdapter resourcesAdapter;
    LinearLayoutManager layoutManager;
    Button btnclose;
    ProgressDialog progressDialog;
    Validate validate;
    WebView webview;
    LinearLayout ll_list;
    /**
     * Sent with every refresh; a reply containing "Your version is outdated" is shown as an alert
     * instead of being imported.
     */
    String VersionNo = "1.5.9";
    /**
     * Relative to the external storage root; the leading slash matters in viewfile, which joins
     * the two paths as plain strings.
     */
    String DIRECTORY_NAME = "/AKFDoc/Resources";
    /**
     * The tables emptied and then refilled from the server reply on each refresh.
     */
    String TableName[] = {"uploaded_docs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resources_activity);
        dataProvider = new DataProvider(this);
        progressDialog = new ProgressDialog(this);
        validate = new Validate(this);
        grid_medicine = findViewById(R.id.grid_medicine);
        btnclose = findViewById(R.id.btnclose);
        webview = findViewById(R.id.webview);
        ll_list = findViewById(R.id.ll_list);
        // The list starts visible; webView hides it when a link is opened.
        ll_list.setVisibility(View.VISIBLE);
        // The folder is created up front, and the result of mkdirs is not checked here.
        File file = new File(Environment.getExternalStorageDirectory().toString(), DIRECTORY_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResourcesActivity.this, SynchronizationActivity.class);
                finish();
                startActivity(intent);
            }
        });
        fillGriddata();

    }

    /**
     * Builds a new adapter on each call; when the query returns null, the previous adapter stays
     * on screen.
     */
    public void fillGriddata() {
        String str_query = "select * from uploaded_docs";
        ArrayList<HashMap<String, String>> data = dataProvider.getDynamicVal(str_query);
        if (data != null) {
            resourcesAdapter = new ResourcesAdapter(this, this, data);
            grid_medicine.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            grid_medicine.setLayoutManager(layoutManager);
            grid_medicine.setAdapter(resourcesAdapter);
            resourcesAdapter.notifyDataSetChanged();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi_refresh = menu.add(0, 1, 1, R.string.refresh);
        mi_refresh.setIcon(R.drawable.ic_loop_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Refresh is always present at order 1; dashboard and location, at orders 2 and 3, are
        // added only when DOFlagSynch is not 1.
        if (Validate.RetriveSharepreferenceInt("DOFlagSynch") != 1) {
            MenuItem mi_home = menu.add(1, 1, 2, R.string.dashboard);
            mi_home.setIcon(R.drawable.ic_home_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuItem mi_location = menu.add(2, 1, 3, R.string.location);
            mi_location.setIcon(R.drawable.ic_location_black_24dp)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // All three items use id 1, so the order value picks the action.
        int pos = item.getOrder();
        Intent intent;
        switch (pos) {
            case 1: {
                refresh_list();
                break;
            }
            case 2: {
                intent = new Intent(ResourcesActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            }
            case 3: {
                intent = new Intent(ResourcesActivity.this, LocationActivity.class);
                finish();
                startActivity(intent);
                break;
            }
        }
        return true;
    }

    public void refresh_list() {
        // This dialog replaces the one made in onCreate and is dismissed at the end of this
        // method.
        progressDialog = ProgressDialog.show(ResourcesActivity.this, "", getResources().getString(R.string.refreshinglist));
        String username = Validate.RetriveSharepreferenceString("Username");
        String pwd = Validate.RetriveSharepreferenceString("Password");

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://api.example/api/pashusakhi_resources");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new BasicNameValuePair("username", username));
        nameValuePairs.add(new BasicNameValuePair("password", pwd));
        nameValuePairs.add(new BasicNameValuePair("VersionNo", VersionNo));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request below runs synchronously on the calling thread; permitting everything keeps
        // StrictMode from rejecting network access on that thread.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            HttpResponse response = httpClient.execute(httpPost);
            String json_string = EntityUtils.toString(response.getEntity());
            // The version check happens before any JSON parsing, so an outdated reply never
            // touches the table.
            if (json_string.toString().contains("Your version is outdated") == true) {
                Validate.CustomAlertSave(ResourcesActivity.this, json_string.toString());
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json_string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A reply that failed to parse becomes an exception here, so the tables are
                    // cleared only once a JSON object exists, and the failure toast is shown
                    // instead.
                    if (jsonObject == null) throw new JSONException("Invalid response");
                    dataProvider.ClearMasterData(TableName);
                    dataProvider.ImportMasterInMyWay(jsonObject, TableName);


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Data_fail), Toast.LENGTH_LONG).show();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs whether or not the refresh succeeded, and then closes the dialog.
        fillGriddata();
        progressDialog.dismiss();
    }

    /**
     * Opens a connection, then reads the body through url.openStream and writes it to
     * DIRECTORY_NAME/filename in 4096-byte chunks, showing a dialog while it works.
     */
    public void Downloadfile(String fileurl, String filename) {

        File file = new File(Environment.getExternalStorageDirectory().toString(), DIRECTORY_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        progressDialog = ProgressDialog.show(this, "", getString(R.string.downloadingfile));
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            URL url = new URL(fileurl);
            URLConnection connection = url.openConnection();
            connection.connect();
            // input stream to read file
            InputStream input = new BufferedInputStream(url.openStream());
            File fileinfo = new File(Environment.getExternalStorageDirectory().toString(), DIRECTORY_NAME);
            if (!fileinfo.exists()) {
                if (!fileinfo.mkdirs()) {
                    Log.d("", "Oops! Failed create "
                            + DIRECTORY_NAME + " directory");

                }
            }
            String path = fileinfo.getPath() + File.separator;
            // Output stream to write file
            File target = new File(path + filename);
            // The resolved target must lie inside the folder; a filename such as "../x" resolves
            // outside it and is rejected with an IOException, which the outer catch logs.
            if (!target.getCanonicalPath().startsWith(fileinfo.getCanonicalPath() + File.separator)) {
                input.close();
                throw new IOException("Invalid file name: " + filename);
            }
            // The finally block closes the output, if it was opened, and the input, even when a
            // read or write fails.
            OutputStream output = null;
            try {
                output = new FileOutputStream(target);
                byte data[] = new byte[4096];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            } finally {
                // closing streams
                if (output != null) output.close();
                input.close();
            }
            // On success, an alert is shown, the dialog is closed and the list is rebuilt.
            Validate.CustomAlertSave(ResourcesActivity.this, getResources().getString(R.string.Data_download));
            progressDialog.dismiss();
            fillGriddata();

        } catch (Exception e) {
            // Any failure, including the rejected name above, is logged with its message and
            // closes the dialog.
            progressDialog.dismiss();
            Log.e("Error: ", String.valueOf(e.getMessage()), e);
        }
        progressDialog.dismiss();
    }

    public void viewfile(String filename, int DocumentTypeCode, String Extention) {
        // Code 6 means a stored file named by filename; code 7 means filename holds a web address;
        // any other code does nothing.
        if (DocumentTypeCode == 6) {
            String mimeType = "";
            // Matching is case-sensitive, and extensions not listed leave mimeType blank.
            switch (Extention) {
                case "pdf":
                    mimeType = "application/pdf";
                    break;
                case "doc":
                case "docx":
                case "odt":
                    mimeType = "application/msword";
                    break;
                case "xls":
                case "ods":
                case "xlsx":
                    mimeType = "application/vnd.ms-excel";
                    break;
                case "ppt":
                case "pptx":
                    mimeType = "application/vnd.ms-powerpoint";
                    break;
                case "txt":
                    mimeType = "text/plain";
                    break;
                case "rtf":
                    mimeType = "application/rtf";
                    break;
                case "avi":
                case "mp4":
                case "flv":
                case "mkv":
                case "wmv":
                    mimeType = "video/*";
                    break;
                case "mp3":
                case "mpa":
                case "cda":
                case "wma":
                case "wav":
                case "mid":
                case "aif":
                    mimeType = "audio/*";
                    break;
            }
            File file = null;
            // Joined without a separator, which works because DIRECTORY_NAME starts with a slash.
            String path = Environment.getExternalStorageDirectory().toString() + DIRECTORY_NAME;
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            int apiLevel = Build.VERSION.SDK_INT;
            // allow file:// URIs to be passed to other apps
            if (apiLevel >= Build.VERSION_CODES.N) {
                try {
                    android.os.StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            file = new File(path, filename);
            Uri uri = Uri.fromFile(file);
            Intent myintent = new Intent(Intent.ACTION_VIEW);
            myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myintent.setDataAndType(uri, mimeType);
            // When no installed app handles the type, the ActivityNotFoundException is caught and
            // printed.
            try {
                startActivity(myintent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (DocumentTypeCode == 7) {
            webView(filename);
        }
    }

    /**
     * Hides the list and shows the WebView in its place; back handling later undoes this.
     */
    public void webView(String weblink) {
        webview.setVisibility(View.VISIBLE);
        ll_list.setVisibility(View.GONE);
        webview.loadUrl(weblink);
    }

    public void onBackPressed() {
        // With page history, the WebView steps back and this screen is then restarted, and
        // onCreate shows the list again; with none, the synchronization screen opens.
        if (webview.canGoBack()) {
            webview.goBack();
            Intent intent = new Intent(ResourcesActivity.this, ResourcesActivity.class);
            finish();
            startActivity(intent);
        } else {
            super.onBackPressed();
            Intent intent = new Intent(ResourcesActivity.this, SynchronizationActivity.class);
            finish();
            startActivity(intent);
        }
    }
}
