// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.formatter;

/**
 * Turns a value or an axis position into the text drawn for it.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
