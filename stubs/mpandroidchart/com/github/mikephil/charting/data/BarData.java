// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a bar chart plus the bar width and value text settings. */
public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private ValueFormatter valueFormatter;
    private Typeface valueTypeface;
    private float yMin;
    private float yMax;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() { return dataSets.size(); }
    public BarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public List<BarDataSet> getDataSets() { return dataSets; }
    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }
    public float getBarWidth() { return barWidth; }
    public void setValueFormatter(ValueFormatter formatter) { this.valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueTypeface(Typeface typeface) { this.valueTypeface = typeface; }
    public Typeface getValueTypeface() { return valueTypeface; }
    /** Smallest y over all entries, 0 when there are none. */
    public float getYMin() { return yMin; }
    /** Largest y over all entries, 0 when there are none. */
    public float getYMax() { return yMax; }

    /** Recomputes the y range after entries changed. */
    public void notifyDataChanged() {
        boolean any = false;
        yMin = 0;
        yMax = 0;
        for (BarDataSet set : dataSets) {
            for (BarEntry e : set.getValues()) {
                yMin = any ? Math.min(yMin, e.getY()) : e.getY();
                yMax = any ? Math.max(yMax, e.getY()) : e.getY();
                any = true;
            }
        }
    }

    /** Width on the x axis of one group: every set's bar plus bar space, then the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the sets side by side: the i-th entry of every set goes into group i, which starts at
     * fromX + i * groupWidth. This changes the entries' x values.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < dataSets.size(); s++) {
            List<BarEntry> entries = dataSets.get(s).getValues();
            for (int i = 0; i < entries.size(); i++) {
                float groupStart = fromX + i * groupWidth + groupSpace / 2f;
                entries.get(i).setX(groupStart + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }
}
