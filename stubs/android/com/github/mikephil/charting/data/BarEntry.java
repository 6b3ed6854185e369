// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.data;

/**
 * One bar at position x, made of stacked values drawn bottom to top.
 */
public class BarEntry {
    private final float x;
    private final float[] mYVals;

    public BarEntry(float x, float[] vals) {
        this.x = x;
        this.mYVals = vals;
    }

    public float getX() {
        return x;
    }

    public float[] getYVals() {
        return mYVals;
    }

    // Height of the whole bar: the sum of its stacked values.
    public float getY() {
        float sum = 0f;
        for (float v : mYVals) {
            sum += v;
        }
        return sum;
    }
}
