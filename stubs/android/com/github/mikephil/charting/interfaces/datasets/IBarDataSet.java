// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IBarDataSet (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * What a bar chart reads from one set of bars.
 */
public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    List<Integer> getColors();

    // Colour of stack index i; the colours repeat when there are more stacks than colours.
    int getColor(int index);

    int getStackSize();

    String[] getStackLabels();

    float getValueTextSize();

    int getValueTextColor();

    void setValueTextColor(int color);
}
