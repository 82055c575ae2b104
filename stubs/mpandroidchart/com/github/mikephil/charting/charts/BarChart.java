// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one rectangle per entry in its data set's colour, heights scaled to the y range, with
 * x-axis labels below (or above) and left-axis labels. A tap on a bar's column selects that bar.
 */
public class BarChart extends BarLineChartBase<BarData> {
    /** A drawn bar and the column that selects it. */
    private static final class Bar {
        final RectF hitArea;
        final BarEntry entry;
        final int dataSetIndex;

        Bar(RectF hitArea, BarEntry entry, int dataSetIndex) {
            this.hitArea = hitArea;
            this.entry = entry;
            this.dataSetIndex = dataSetIndex;
        }
    }

    private final List<Bar> bars = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getBarData() { return data; }

    @Override
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        super.notifyDataSetChanged();
    }

    /** Draws a light grey column behind each bar when true. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
        invalidate();
    }

    /** Places the data sets side by side, see {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) return;
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bars.clear();
        if (data == null) return;
        float dp = getResources().getDisplayMetrics().density;
        float half = data.getBarWidth() / 2f;

        // Value ranges: axis limits win; the y range starts at 0 and gets spaceTop percent on top.
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        float yMax = Math.max(data.getYMax(), yMin);
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : yMax + (yMax - yMin) * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
            }
        }
        if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
        if (xMin == Float.MAX_VALUE) xMin = 0f;
        if (xMax <= xMin) xMax = xMin + 1f;

        // Plot area: view minus padding, extra offsets and room for the axis labels.
        float left = getPaddingLeft() + extraOffsets[0] * dp;
        float top = getPaddingTop() + extraOffsets[1] * dp;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * dp;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * dp;
        double yStep = axisLeft.isEnabled() ? labelInterval(yMin, yMax, axisLeft) : 0;
        applyText(axisLeft, dp);
        float yLabelWidth = 0;
        for (int i = 0; yStep > 0 && tick(yMin, yStep, i) <= yMax; i++) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(axisLeft.getFormattedLabel(tick(yMin, yStep, i))));
        }
        if (yStep > 0) left += yLabelWidth + 6 * dp;
        applyText(xAxis, dp);
        float xLabelHeight = xAxis.isEnabled() ? textPaint.getFontSpacing() + 4 * dp : 0;
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xOnTop) top += xLabelHeight; else bottom -= xLabelHeight;
        if (right <= left || bottom <= top) return;
        RectF plot = new RectF(left, top, right, bottom);
        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        if (drawGridBackground) {
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, linePaint);
        }
        linePaint.setColor(Color.LTGRAY);

        // Left axis labels (and grid lines).
        applyText(axisLeft, dp);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; yStep > 0 && tick(yMin, yStep, i) <= yMax; i++) {
            float v = tick(yMin, yStep, i);
            float y = bottom - (v - yMin) * yScale;
            canvas.drawText(axisLeft.getFormattedLabel(v), left - 6 * dp, y + textPaint.getTextSize() / 3f, textPaint);
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, linePaint);
        }

        // X axis labels: the formatter gets the tick value; centred labels sit half an interval on.
        applyText(xAxis, dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        double xStep = xAxis.isEnabled() ? labelInterval(xMin, xMax, xAxis) : 0;
        float labelY = xOnTop ? top - 4 * dp - textPaint.descent() : bottom + 2 * dp - textPaint.ascent();
        for (int i = 0; xStep > 0 && tick(xMin, xStep, i) <= xMax; i++) {
            float v = tick(xMin, xStep, i);
            float pos = xAxis.isCenterAxisLabelsEnabled() ? v + (float) xStep / 2f : v;
            if (pos > xMax) break;
            float x = left + (pos - xMin) * xScale;
            canvas.drawText(xAxis.getFormattedLabel(v), x, labelY, textPaint);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, linePaint);
        }

        // Bars, clipped to the plot area, with their values above them.
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        float base = Math.max(yMin, Math.min(0f, yMax));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            barPaint.setColor(set.getColor());
            textPaint.setTextSize(set.getValueTextSize() * dp);
            textPaint.setTypeface(data.getValueTypeface());
            textPaint.setColor(Color.DKGRAY);
            for (BarEntry e : set.getValues()) {
                float l = left + (e.getX() - half - xMin) * xScale;
                float r = left + (e.getX() + half - xMin) * xScale;
                float yTop = bottom - (Math.min(yMax, Math.max(e.getY(), base)) - yMin) * yScale;
                float yBottom = bottom - (Math.max(yMin, Math.min(e.getY(), base)) - yMin) * yScale;
                if (drawBarShadow) canvas.drawRect(l, top, r, bottom, linePaint);
                canvas.drawRect(l, yTop, r, yBottom, barPaint);
                bars.add(new Bar(new RectF(l, top, r, bottom), e, s));
                if (set.isDrawValuesEnabled()) {
                    String text = data.getValueFormatter() != null
                            ? data.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                    canvas.drawText(text, (l + r) / 2f, yTop - 2 * dp, textPaint);
                }
            }
        }
        canvas.restore();
    }

    /** A tap on a bar's column calls onValueSelected with that bar; elsewhere onNothingSelected. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selectionListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (Bar bar : bars) {
                if (bar.hitArea.contains(event.getX(), event.getY())) {
                    selectionListener.onValueSelected(bar.entry, new Highlight(bar.dataSetIndex));
                    performClick();
                    return true;
                }
            }
            selectionListener.onNothingSelected();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void applyText(AxisBase axis, float dp) {
        textPaint.setTextSize(axis.getTextSize() * dp);
        textPaint.setTypeface(axis.getTypeface());
        textPaint.setColor(Color.BLACK);
    }

    /** The i-th label value: multiples of step from the first one at or above min. */
    private static float tick(float min, double step, int i) {
        return (float) ((Math.ceil(min / step - 1e-6) + i) * step);
    }

    /** Label step: range / labelCount rounded to one significant digit, at least the granularity; 0 for no labels. */
    private static double labelInterval(float min, float max, AxisBase axis) {
        if (axis.getLabelCount() <= 0) return 0;
        double raw = (max - min) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        return Math.max(axis.getGranularity(), Math.round(raw / magnitude) * magnitude);
    }
}
