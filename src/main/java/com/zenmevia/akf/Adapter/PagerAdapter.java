package com.zenmevia.akf.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenmevia.akf.Fragment.WGRGMemberFragment;
import com.zenmevia.akf.Fragment.WGRGProfileFragment;

/**
 * Pages of the WGRG tabs: tab 0 is the profile, tab 1 the member list. The page count is the tab
 * count passed in.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WGRGProfileFragment();
            case 1:
                return new WGRGMemberFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
