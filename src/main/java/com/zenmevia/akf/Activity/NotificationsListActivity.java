package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevia.akf.Adapter.NotificationAdapter;
import com.zenmevia.akf.DataProvider.DataProvider;
import com.zenmevia.akf.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the tbl_notification rows that are not deleted, newest first, handing them to
 * NotificationAdapter ten at a time. Opening the list marks the unread rows read and edited, so the
 * badges (is_read=0) clear and the next sync uploads them (is_edited=1). Both callers finish
 * themselves first, so close and Back start the caller again: DashboardNewActivity for a Pashu
 * Sakhi (RoleID 11), PashuSakhiListRVActivity for any other role.
 */
public class NotificationsListActivity extends AppCompatActivity {

    TextView tv_notification_list;
    Button btnclose;
    RecyclerView rv_notification_list;
    LinearLayoutManager layoutManager;
    NotificationAdapter notificationAdapter;
    DataProvider dataProvider;
    SharedPreferences sharedPreferences;
    /**
     * Holds the full query result. dataNum holds only the rows given to the adapter so far, and
     * getdata appends to it.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> dataNum = new ArrayList<HashMap<String, String>>();
    int NUM_ITEMS_PAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);
        setTitle(R.string.project_name);

        dataProvider = new DataProvider(this);
        sharedPreferences = getSharedPreferences("AKFSharedPreference", MODE_PRIVATE);

        tv_notification_list = findViewById(R.id.tv_notification_list);
        rv_notification_list = findViewById(R.id.rv_notification_list);
        btnclose = findViewById(R.id.btnclose);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = returnIntent();
                finish();
                startActivity(intent);
            }
        });

        rv_notification_list.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore() {
                if (dataNum.size() >= data.size())
                    Toast.makeText(NotificationsListActivity.this,
                            "Loading data completed", Toast.LENGTH_SHORT).show();
                else {
                    notificationAdapter.showLoading(true);
                    notificationAdapter.notifyDataSetChanged();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int iIndex = dataNum.size();
                            notificationAdapter.setItems(getdata(iIndex));
                            notificationAdapter.showLoading(false);
                            notificationAdapter.notifyDataSetChanged();
                        }
                    }, 5000);
                }
            }
        });

        fillRecyclerdata();
        // Every unread row counts as seen once the list is open.
        dataProvider.executeSql("Update tbl_notification set is_read=1,is_edited=1 where is_read=0 and is_deleted=0");
    }

    public void fillRecyclerdata() {
        dataNum.clear();
        String strqry = "Select * from tbl_notification where is_deleted=0 order by created_on desc";
        ArrayList<HashMap<String, String>> rows = dataProvider.getDynamicVal(strqry);
        if (rows != null) {
            data = rows;
        }
        loadList(0);
    }

    private void loadList(int startIdx) {
        rv_notification_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rv_notification_list.setLayoutManager(layoutManager);
        notificationAdapter = new NotificationAdapter(this);
        notificationAdapter.setItems(getdata(startIdx));
        rv_notification_list.setAdapter(notificationAdapter);
    }

    /**
     * Appends up to NUM_ITEMS_PAGE rows from data, starting at iIndex, and returns the whole
     * accumulated list.
     */
    public ArrayList<HashMap<String, String>> getdata(int iIndex) {
        int iTempIndex = iIndex + NUM_ITEMS_PAGE;
        for (int i = iIndex; i < iTempIndex; i++) {
            if (i >= data.size()) {
                break;
            }
            dataNum.add(data.get(i));
        }
        return dataNum;
    }

    /**
     * The screen that opened this one: the dashboard for a Pashu Sakhi, the PS list otherwise.
     */
    private Intent returnIntent() {
        if (sharedPreferences.getInt("RoleID", 0) == 11) {
            return new Intent(NotificationsListActivity.this, DashboardNewActivity.class);
        }
        return new Intent(NotificationsListActivity.this, PashuSakhiListRVActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = returnIntent();
        finish();
        startActivity(intent);
    }
}
