/*
 * Hosts a profile tab and a member tab whose pages come from PagerAdapter in a ViewPager. A
 * page-change listener moves the tab strip when the user swipes, and a tab-selected listener moves
 * the pager when a tab is tapped, which keeps both in step. Results delivered to this activity are
 * passed on to the hosted fragments. Back leads to WGRGListActivity instead of the previous
 * screen.
 */
package com.zenmevia.akf.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmevia.akf.Adapter.PagerAdapter;
import com.zenmevia.akf.R;

import java.util.List;

public class WGRGTabActivity extends AppCompatActivity implements FillrecyclerView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgrg_tab);
        setTitle(R.string.project_name);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.wgrg_profile)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.wgrg_member)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The adapter is given the tab count, 2 here, so both tabs must be added before this line
        // for the page count to match.
        PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Only selection moves the pager, so unselecting or reselecting a tab has no effect.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.dashboard).setIcon(R.drawable.ic_home_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(1, 1, 2, R.string.location).setIcon(R.drawable.ic_location_black_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The menu is shown only when DOFlagWGRG reads 0, because returning false hides it.
        return Validate.RetriveSharepreferenceInt("DOFlagWGRG") == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items have id 1, so the order set in onCreateOptionsMenu picks the target.
        int order = item.getOrder();
        switch (order) {
            case 1:
                Intent intent = new Intent(WGRGTabActivity.this, DashboardNewActivity.class);
                finish();
                startActivity(intent);
                break;
            case 2:
                Intent intentLoc = new Intent(WGRGTabActivity.this, LocationActivity.class);
                finish();
                startActivity(intentLoc);
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to every hosted fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments lists the fragments currently added to the support manager. Each one gets
        // the same request code, result code and data, so each must check the request code itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(WGRGTabActivity.this, WGRGListActivity.class);
        finish();
        startActivity(intent);

    }
    @Override
    public void fillRecyclerdata() {
        Log.i("TabActivity","");
    }
}
