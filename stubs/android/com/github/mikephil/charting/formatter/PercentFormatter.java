// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.PercentFormatter (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign, for example "72.1 %".
 */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
