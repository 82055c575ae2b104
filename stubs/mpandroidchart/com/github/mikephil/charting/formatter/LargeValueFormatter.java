// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Formats values with k/m/b suffixes, e.g. 1500 -> "1.5k", 2000000 -> "2m", 12 -> "12". */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIXES = { "", "k", "m", "b" };
    private final DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    public String getFormattedValue(float value) {
        double scaled = value;
        int i = 0;
        // Move up a suffix while the value, rounded to one decimal, still reaches 1000.
        while (i < SUFFIXES.length - 1 && Math.abs(Math.round(scaled * 10) / 10.0) >= 1000) {
            scaled /= 1000;
            i++;
        }
        return format.format(scaled) + SUFFIXES[i];
    }
}
