// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (MPAndroidChart is served by JitPack only): a View drawing pie slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: slices clockwise from the top, each with its value (or its share in percent) written
 * on it, and the legend at the bottom.
 */
public class PieChart extends Chart {
    private PieData mData;
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Slices are labelled with their percentage of the total instead of their value.
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    // An empty circle of half the radius in the middle.
    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        List<LegendEntry> legend = legendEntries(new ArrayList<LegendEntry>());
        float legendHeight = legendHeight(legend, width);
        drawLegend(canvas, legend, width, height);
        float descriptionHeight = drawDescription(canvas, width, height - legendHeight);
        if (mData == null) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float areaHeight = height - legendHeight - descriptionHeight;
        float radius = Math.min(width, areaHeight) / 2f - dp(4);
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = width / 2f;
        float cy = areaHeight / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = mDrawHole ? radius * 0.5f : 0f;

        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }

        // Value text halfway between the hole (or the centre) and the rim of each slice.
        float textSize = dp(mData.getValueTextSize());
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (holeRadius + radius) / 2f;
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = value / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (value == 0f) {
                continue;
            }
            float shown = mUsePercentValues ? value / total * 100f : value;
            String text = mData.getValueFormatter() != null ? mData.getValueFormatter().getFormattedValue(shown) : formatValue(shown);
            canvas.drawText(text, cx + (float) Math.cos(mid) * textRadius, cy + (float) Math.sin(mid) * textRadius + textSize / 3f, mPaint);
        }
    }
}
