// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (MPAndroidChart is served by JitPack only): a View drawing stacked bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart: each entry is a bar at its x position whose stacked values are drawn bottom to top in
 * the set's colours. X labels are drawn above the bars, the value axis on the left (and on the
 * right when enabled), the legend at the bottom.
 */
public class BarChart extends Chart {
    // Width of a bar in x units.
    private static final float BAR_WIDTH = 0.85f;

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private BarData mData;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mHighlightFullBar = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The chart draws no touch interaction, so this only records the choice.
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    // Nothing is highlighted without touch handling, so this only records the choice.
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    // The x range comes from the axis limits, so this only records the choice.
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    // One legend item per stack, labelled with the stack labels, as far as there are colours.
    private List<LegendEntry> legendFromData() {
        List<LegendEntry> entries = new ArrayList<>();
        if (mData == null) {
            return entries;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            String[] labels = set.getStackLabels();
            int count = Math.min(set.getColors().size(), set.getStackSize());
            for (int j = 0; j < count; j++) {
                LegendEntry e = new LegendEntry();
                e.formColor = set.getColor(j);
                e.label = labels.length > 0 ? labels[j % labels.length] : set.getLabel();
                entries.add(e);
            }
        }
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        List<LegendEntry> legend = legendEntries(legendFromData());
        float legendHeight = legendHeight(legend, width);
        drawLegend(canvas, legend, width, height);
        float descriptionHeight = drawDescription(canvas, width, height - legendHeight);
        if (mData == null || mData.getDataSets().isEmpty()) {
            return;
        }

        // Value range: from the axis minimum (or 0) up to the tallest bar plus 10 %.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : 0f;
        float yMax = yMin;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        yMax = yMax + (yMax - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - 0.5f;
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + 0.5f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }

        float axisTextSize = dp(10);
        mPaint.setTextSize(axisTextSize);
        float axisLabelWidth = mPaint.measureText(formatValue(yMax)) + dp(6);
        float xTextSize = dp(mXAxis.getTextSize());
        float left = dp(4) + (mAxisLeft.isEnabled() ? axisLabelWidth : 0f);
        float right = width - dp(4) - (mAxisRight.isEnabled() ? axisLabelWidth : 0f);
        float top = dp(4) + xTextSize + dp(4);
        float bottom = height - legendHeight - descriptionHeight - dp(4);
        if (right <= left || bottom <= top) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        drawYAxis(canvas, mAxisLeft, left, true, top, bottom, left, right, yMin, yMax, axisTextSize);
        drawYAxis(canvas, mAxisRight, right, false, top, bottom, left, right, yMin, yMax, axisTextSize);
        drawXLabels(canvas, left, right, top, xMin, xMax, xTextSize);

        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = toX(e.getX() - BAR_WIDTH / 2f, xMin, xMax, left, right);
                float x1 = toX(e.getX() + BAR_WIDTH / 2f, xMin, xMax, left, right);
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, top, x1, bottom, mPaint);
                }
                float[] vals = e.getYVals();
                float base = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float y0 = toY(base, yMin, yMax, top, bottom);
                    float y1 = toY(base + vals[k], yMin, yMax, top, bottom);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(k));
                    canvas.drawRect(x0, Math.min(y0, y1), x1, Math.max(y0, y1), mPaint);
                    base += vals[k];
                    if (vals[k] != 0f) {
                        float textSize = dp(set.getValueTextSize());
                        mPaint.setTextSize(textSize);
                        mPaint.setColor(set.getValueTextColor());
                        mPaint.setTextAlign(Paint.Align.CENTER);
                        // Above the top of the segment, or just inside it.
                        float ty = mDrawValueAboveBar ? y1 - dp(3) : y1 + textSize;
                        canvas.drawText(formatValue(vals[k]), (x0 + x1) / 2f, ty, mPaint);
                    }
                }
            }
        }
    }

    private float toX(float x, float xMin, float xMax, float left, float right) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float toY(float y, float yMin, float yMax, float top, float bottom) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    // Axis line with five evenly spaced values, and grid lines across the chart when enabled.
    private void drawYAxis(Canvas canvas, YAxis axis, float at, boolean leftSide, float top, float bottom,
                           float left, float right, float yMin, float yMax, float textSize) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(at, top, at, bottom, mPaint);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i <= 4; i++) {
            float value = yMin + (yMax - yMin) * i / 4f;
            float y = toY(value, yMin, yMax, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(formatValue(value), leftSide ? at - dp(3) : at + dp(3), y + textSize / 3f, mPaint);
        }
    }

    /**
     * Labels above the chart at whole steps of the granularity from the axis minimum, thinned out to
     * about the label count. Centred labels sit half a step to the right of their position.
     */
    private void drawXLabels(Canvas canvas, float left, float right, float top, float xMin, float xMax, float textSize) {
        ValueFormatter formatter = mXAxis.getValueFormatter();
        float step = (xMax - xMin) / Math.max(1, mXAxis.getLabelCount());
        if (mXAxis.isGranularityEnabled()) {
            float g = mXAxis.getGranularity();
            step = Math.max(g, (float) Math.ceil(step / g) * g);
        }
        if (step <= 0f) {
            return;
        }
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float first = (float) Math.ceil((xMin - offset) / step) * step;
        for (float v = first; v + offset <= xMax; v += step) {
            String label = formatter != null ? formatter.getFormattedValue(v) : formatValue(v);
            canvas.drawText(label, toX(v + offset, xMin, xMax, left, right), top - dp(4), mPaint);
        }
    }
}
