// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    /** Extra room above the largest value, in percent of the axis range. */
    public void setSpaceTop(float percent) { this.spaceTop = percent; }
    public float getSpaceTop() { return spaceTop; }
}
