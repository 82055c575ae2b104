// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

/** Turns a chart value (axis value or bar value) into display text. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
