// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of bars with their colours, value text style and stack labels. Text size is in dp.
 */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawIcons = true;
    private float mValueTextSize = 17f;
    private int mValueTextColor = Color.BLACK;
    private String[] mStackLabels = new String[]{};

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    // The entries carry no icons, so this only records the choice.
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = ColorTemplate.createColors(colors);
    }

    /**
     * The size stays in dp here, unlike MPAndroidChart, which converts it to pixels when it is
     * set.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mEntries) {
            size = Math.max(size, e.getYVals().length);
        }
        return size;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }
}
