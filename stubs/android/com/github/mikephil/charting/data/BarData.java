// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * All bar sets of one chart.
 */
public class BarData {
    private final List<IBarDataSet> mDataSets;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    // Sets the value text colour of every set.
    public void setValueTextColor(int color) {
        for (IBarDataSet set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return max;
    }
}
