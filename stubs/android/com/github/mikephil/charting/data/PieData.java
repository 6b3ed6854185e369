// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The slice set of a pie chart and how its values are written. Text size is in dp.
 */
public class PieData {
    private final PieDataSet mDataSet;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < mDataSet.getEntryCount(); i++) {
            sum += mDataSet.getEntryForIndex(i).getValue();
        }
        return sum;
    }
}
