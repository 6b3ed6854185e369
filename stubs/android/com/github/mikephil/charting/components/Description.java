// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (MPAndroidChart is served by JitPack only).
package com.github.mikephil.charting.components;

/**
 * Text drawn in the bottom right corner of a chart.
 */
public class Description {
    private boolean mEnabled = true;
    private String mText = "";

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
