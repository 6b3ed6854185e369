// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LegendEntry (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.components;

/**
 * One legend item: a colour square and its label.
 */
public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry() {
    }
}
