// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in only keeps the settings (the legend is not drawn). */
public class Legend extends ComponentBase {
}
