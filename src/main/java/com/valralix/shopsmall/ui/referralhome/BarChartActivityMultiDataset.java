/*
 * Draws a grouped bar chart with two series, "This Month" and "Year To Date", over three
 * categories whose x labels come from DayAxisValueFormatter. setChartValue styles the axes and
 * fills both series with fixed values. It then sets bar width and spacing so that groupBars lays
 * the three pairs side by side starting at x = 0. The seek bar and menu callbacks do nothing, and
 * selecting a bar only logs it.
 */
package com.valralix.shopsmall.ui.referralhome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valralix.shopsmall.R;

import java.util.ArrayList;

public class BarChartActivityMultiDataset extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {
    protected Typeface tfRegular;
    protected Typeface tfBold;
    private BarChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_barchart);
        setTitle("BarChartActivityMultiDataset");
        // Both fonts are loaded from the app's assets; tfBold styles the x labels and tfRegular
        // the left axis and bar values.
        tfRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        tfBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        chart = findViewById(R.id.chart1);
        setChartValue();
    }

    private void setChartValue() {
        chart.setOnChartValueSelectedListener(this);
        chart.getDescription().setEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tfBold);
        // Granularity 1 keeps x labels on whole category steps, and centred labels sit in the
        // middle of each group rather than at its left edge.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(3);
        xAxis.setTextSize(11f);
        xAxis.setValueFormatter(xAxisFormatter);

        // LargeValueFormatter shortens big numbers with a suffix, e.g. 1500 is shown as 1.5k.
        ValueFormatter custom = new LargeValueFormatter();

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfRegular);
        leftAxis.setValueFormatter(custom);
        leftAxis.setDrawGridLines(false);
        // Leaves 35 percent headroom above the tallest bar, and the minimum of 0 keeps the axis
        // from starting above zero.
        leftAxis.setSpaceTop(35f);
        leftAxis.setTextSize(13f);
        leftAxis.setAxisMinimum(0f);

        chart.getAxisRight().setEnabled(false);

        // Each entry's x is the category index (0 to 2) and its y the count; yVals0 feeds the
        // first series and yVals1 the second.
        ArrayList<BarEntry> yVals0 = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals0.add(new BarEntry(0, 5));
        yVals1.add(new BarEntry(0, 10));
        yVals0.add(new BarEntry(1, 10));
        yVals1.add(new BarEntry(1, 15));
        yVals0.add(new BarEntry(2, 15));
        yVals1.add(new BarEntry(2, 20));


        // On a fresh chart getData() is null, so the first call builds new sets. This branch only
        // swaps the values of sets already attached and expects at least two of them.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set0 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set0.setColor(getResources().getColor(R.color.c_given));
            set0.setValueTextSize(13f);
            set0.setDrawValues(false);

            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setColor(getResources().getColor(R.color.c_recevied));
            set1.setValueTextSize(13f);
            set1.setDrawValues(false);

            set0.setValues(yVals0);
            set1.setValues(yVals1);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set0 = new BarDataSet(yVals0, "This Month");
            set0.setColor(getResources().getColor(R.color.c_given));
            set0.setValueTextSize(13f);
            set0.setDrawValues(false);
            BarDataSet set1 = new BarDataSet(yVals1, "Year To Date");
            set1.setColor(getResources().getColor(R.color.c_recevied));
            set1.setValueTextSize(13f);
            set1.setDrawValues(false);
            // Order matters: set0 is drawn first in each group and set1 beside it.
            BarData data = new BarData(set0, set1);
            data.setValueFormatter(new LargeValueFormatter());
            data.setValueTypeface(tfRegular);
            chart.setData(data);
        }
        // specify the width each bar should have
        chart.getBarData().setBarWidth(0.41f);

        // restrict the x-axis range
        chart.getXAxis().setAxisMinimum(0);

        // each group takes (barWidth + barSpace) * 2 + groupSpace on the x-axis
        float barSpace = 0.02f;
        // With width 0.41, bar space 0.02 and group space 0.15, each group is (0.41 + 0.02) * 2 +
        // 0.15 = 1.01 wide, so three groups put the axis maximum at 3.03.
        float groupSpace = 0.15f;
        chart.getXAxis()
                .setAxisMaximum(
                        0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * 3);
        // groupBars moves the bars from their category x into consecutive groups starting at 0,
        // which matches the axis minimum of 0 set above.
        chart.groupBars(0, groupSpace, barSpace);

        // An extra bottom offset of 10 leaves room under the x labels.
        chart.setExtraOffsets(0, 0, 0, 10);
        chart.invalidate();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Logs the picked entry with the index of its series: 0 for this month, 1 for year to
        // date.
        Log.i("Activity", "Selected: "
                + e.toString() + ", dataSet: " + h.getDataSetIndex());
    }
    @Override
    public void onNothingSelected() {
        Log.i("Activity", "Nothing selected.");
    }
    /**
     * Maps an x value to a category name by rounding it to the nearest index.
     */
    public class DayAxisValueFormatter extends ValueFormatter {

private final BarLineChartBase<?> chart;
        public DayAxisValueFormatter(BarLineChartBase<?> chart) {
            this.chart = chart;}
        final String[] labels = new String[] { "Referrals", "Accepted", "Deal" };

    @Override
    public String getFormattedValue(float value) {
        // Rounding sends nearby positions to one label, e.g. 1.6 rounds to 2 and gives "Deal". Any
        // index outside 0 to 2 gives an empty label instead of throwing.
        int index = Math.round(value);
       String label ="";
       if (index >= 0 && index < labels.length){
           label =labels[index];
       }
        return  "" + label;
    }

}
}
