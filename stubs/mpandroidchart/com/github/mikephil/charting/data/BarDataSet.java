// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A series of bars drawn in one colour (its label is not shown). Value text size is in dp. */
public class BarDataSet {
    private List<BarEntry> entries;
    private int color = Color.rgb(140, 234, 255);
    private float valueTextSize = 9f;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
    }

    public void setValues(List<BarEntry> entries) { this.entries = entries != null ? entries : new ArrayList<>(); }
    public List<BarEntry> getValues() { return entries; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setValueTextSize(float sizeDp) { this.valueTextSize = sizeDp; }
    public float getValueTextSize() { return valueTextSize; }
    public void setDrawValues(boolean draw) { this.drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
