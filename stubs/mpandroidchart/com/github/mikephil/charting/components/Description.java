// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in only keeps the enabled flag (nothing is drawn). */
public class Description extends ComponentBase {
}
