// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (MPAndroidChart is served by JitPack only): base View of the charts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared parts of the charts: the description, the legend at the bottom and the value text.
 */
public abstract class Chart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // Whole numbers without decimals, others with one.
    protected String formatValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    /**
     * The custom legend entries if any were set, otherwise the ones the chart takes from its data.
     */
    protected List<LegendEntry> legendEntries(List<LegendEntry> fromData) {
        return mLegend.getCustom() != null ? mLegend.getCustom() : fromData;
    }

    /**
     * Lays the entries out in rows from the left. Each element is {x, row}. A new row starts only
     * when word wrap is on and the entry would pass the right edge.
     */
    private List<float[]> layoutLegend(List<LegendEntry> entries, float width) {
        List<float[]> positions = new ArrayList<>();
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        float pad = dp(4);
        float x = pad;
        int row = 0;
        for (LegendEntry e : entries) {
            String label = e.label == null ? "" : e.label;
            float w = dp(mLegend.getFormSize()) + dp(mLegend.getFormToTextSpace()) + mPaint.measureText(label);
            if (mLegend.isWordWrapEnabled() && x > pad && x + w > width - pad) {
                row++;
                x = pad;
            }
            positions.add(new float[]{x, row});
            x += w + dp(mLegend.getXEntrySpace());
        }
        return positions;
    }

    private float legendLineHeight() {
        return Math.max(dp(mLegend.getTextSize()), dp(mLegend.getFormSize())) * 1.4f;
    }

    /**
     * Height the legend takes from the bottom of the chart; 0 when it is drawn inside the chart.
     */
    protected float legendHeight(List<LegendEntry> entries, float width) {
        if (entries.isEmpty() || mLegend.isDrawInsideEnabled()) {
            return 0f;
        }
        List<float[]> positions = layoutLegend(entries, width);
        int rows = (int) positions.get(positions.size() - 1)[1] + 1;
        return rows * legendLineHeight() + dp(4);
    }

    protected void drawLegend(Canvas canvas, List<LegendEntry> entries, float width, float height) {
        if (entries.isEmpty()) {
            return;
        }
        List<float[]> positions = layoutLegend(entries, width);
        int rows = (int) positions.get(positions.size() - 1)[1] + 1;
        float lineHeight = legendLineHeight();
        float top = height - dp(4) - rows * lineHeight;
        float form = dp(mLegend.getFormSize());
        float textSize = dp(mLegend.getTextSize());
        for (int i = 0; i < entries.size(); i++) {
            LegendEntry e = entries.get(i);
            float x = positions.get(i)[0];
            float centerY = top + positions.get(i)[1] * lineHeight + lineHeight / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(e.formColor);
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            mPaint.setColor(0xFF000000);
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(e.label == null ? "" : e.label, x + form + dp(mLegend.getFormToTextSpace()), centerY + textSize / 3f, mPaint);
        }
    }

    /**
     * Draws the description right-aligned just above the given bottom edge, and returns the height
     * it took.
     */
    protected float drawDescription(Canvas canvas, float width, float bottom) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.length() == 0) {
            return 0f;
        }
        float textSize = dp(8);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF000000);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, width - dp(4), bottom - dp(2), mPaint);
        return textSize + dp(4);
    }
}
