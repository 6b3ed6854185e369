// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.data;

/**
 * One pie slice: its value and an arbitrary object attached by the caller.
 */
public class PieEntry {
    private final float mValue;
    private final Object mData;

    public PieEntry(float value, Object data) {
        mValue = value;
        mData = data;
    }

    public float getValue() {
        return mValue;
    }
}
