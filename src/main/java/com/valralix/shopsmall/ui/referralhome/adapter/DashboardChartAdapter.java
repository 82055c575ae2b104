/*
 * Binds each DashboardData row to a layout that shows six referral counts both as text and as a
 * grouped bar chart. onBindViewHolder reads the given, accepted and deal counts for both the given
 * side and the received side, writes them into six text views, and passes them to setChartValue.
 * setChartValue builds two three-bar datasets, reusing the chart's existing datasets when a
 * recycled row already has them, then styles the axes and lays the bars out in three groups. Both
 * typefaces are loaded once in the constructor and shared by every row's chart. The two inner
 * formatters turn x positions into labels and bar values into whole numbers.
 */
package com.valralix.shopsmall.ui.referralhome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.valralix.shopsmall.R;
import com.valralix.shopsmall.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.shopsmall.ui.referralhome.model.DashboardData;

import java.util.ArrayList;
import java.util.List;

public class DashboardChartAdapter extends RecyclerView.Adapter<DashboardChartAdapter.ViewHolder> {
    private Context mContext;
    private customitemclicklistener listener;
    private List<DashboardData> datalist;

    /**
     * Loaded from assets once per adapter. tfRegular is applied to bar values and left-axis
     * labels, and tfBold to the x-axis labels.
     */
    protected Typeface tfRegular;
    protected Typeface tfBold;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_referralchart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getReferralGiven() and getReferralReceived() must be non-null here, or binding throws
        // before any view is set.
        int given = datalist.get(position).getReferralGiven().getGiven();
        int given_accepted = datalist.get(position).getReferralGiven().getAccepted();
        int given_deal = datalist.get(position).getReferralGiven().getDeal();

        int recevied = datalist.get(position).getReferralReceived().getReceived();
        int recevied_accepted = datalist.get(position).getReferralReceived().getAccepted();
        int recevied_deal = datalist.get(position).getReferralReceived().getDeal();

        holder.tv_name.setText(datalist.get(position).getName());
        // The int is turned into a String first because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.tv_given1.setText(given+"");
        holder.tv_given2.setText(given_accepted+"");
        holder.tv_given3.setText(given_deal+"");

        holder.tv_recevied1.setText(recevied+"");
        holder.tv_recevied2.setText(recevied_accepted+"");
        holder.tv_recevied3.setText(recevied_deal+"");

        this.setChartValue(holder.bchart_referral,  given, given_accepted, given_deal,recevied, recevied_accepted, recevied_deal);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Typeface.createFromAsset throws a RuntimeException if either font file is absent from
     * assets, so construction fails at once rather than at bind time.
     */
    public DashboardChartAdapter(Context mContext, List<DashboardData> Listvalue, customitemclicklistener listener) {
        this.datalist = Listvalue;
        this.mContext = mContext;
        this.listener = listener;
        this.tfRegular = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Regular.ttf");
        this.tfBold = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Bold.ttf");

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name, tv_given1,tv_given2, tv_given3, tv_recevied1,tv_recevied2,tv_recevied3;
        View row_view;
        BarChart bchart_referral;

        ViewHolder(View view) {
            super(view);
            row_view =view;
            tv_name = view.findViewById(R.id.tv_name);
            tv_given1 = view.findViewById(R.id.tv_given1);
            tv_given2 = view.findViewById(R.id.tv_given2);
            tv_given3 = view.findViewById(R.id.tv_given3);

            tv_recevied1 = view.findViewById(R.id.tv_recevied1);
            tv_recevied2 = view.findViewById(R.id.tv_recevied2);
            tv_recevied3 = view.findViewById(R.id.tv_recevied3);

            bchart_referral = view.findViewById(R.id.bchart_referral);

        }
    }


    /**
     * Entry x positions 0, 1 and 2 stand for referrals, accepted and deal, matching the labels
     * array in DayAxisValueFormatter. Each dataset gets one entry per position, given in the first
     * dataset and received in the second.
     */
    private void setChartValue(BarChart chart, int given, int given_accepted, int given_deal,int recevied,int recevied_accepted,int recevied_deal) {
        ArrayList<BarEntry> yValsgiven = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yValsrecevied = new ArrayList<BarEntry>();


        yValsgiven.add(new BarEntry(0, given));
        yValsrecevied.add(new BarEntry(0, recevied));

        yValsgiven.add(new BarEntry(1, given_accepted));
        yValsrecevied.add(new BarEntry(1, recevied_accepted));

        yValsgiven.add(new BarEntry(2, given_deal));
        yValsrecevied.add(new BarEntry(2, recevied_deal));

        // A recycled holder's chart still holds the previous row's data. This branch swaps in the
        // new values and relies on index 1 existing, which holds because the else branch always
        // creates two datasets. The formatter and typeface set in the else branch carry over from
        // that first build.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setColor(mContext.getResources().getColor(R.color.c_given));
            set1.setValueTextSize(13f);
            BarDataSet set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set2.setColor(mContext.getResources().getColor(R.color.c_recevied));
            set2.setValueTextSize(13f);
            set1.setValues(yValsgiven);
            set2.setValues(yValsrecevied);
            // notifyDataChanged recomputes the BarData min and max, and notifyDataSetChanged makes
            // the chart recompute its own bounds. Without both calls, getYMax below would still
            // report the previous row's maximum.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // These dataset labels show only in the legend, which is disabled further down, so
            // they are never drawn.
            BarDataSet set1 = new BarDataSet(yValsgiven, "This Month");
            set1.setColor(mContext.getResources().getColor(R.color.c_given));
            set1.setValueTextSize(13f);
            BarDataSet set2 = new BarDataSet(yValsrecevied, "Year To Date");
            set2.setColor(mContext.getResources().getColor(R.color.c_recevied));
            set2.setValueTextSize(13f);

            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new BarValueFormatter(chart));
            data.setValueTypeface(tfRegular);
            chart.setData(data);
        }

        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        final DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(tfBold);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(3);
        xAxis.setTextSize(11);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfRegular);
        // Left-axis labels are rounded to whole numbers: 2.4 shows as "2" and 2.5 as "3"
        // (Math.round rounds half up).
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                return Math.round(value) + "";
            }
        });
        leftAxis.setDrawGridLines(false);
        // Leaves 35 percent of the axis range empty above the tallest bar, so the value label
        // drawn on top of it fits inside the chart.
        leftAxis.setSpaceTop(35f);//value top label
        leftAxis.setTextSize(13f);
        leftAxis.setAxisMinimum(0);
        // The cast truncates yMax, and every entry here is a whole count. This branch runs only
        // when all six counts are zero.
        int ymax = (int) chart.getData().getYMax();
        if(ymax<=0) {
            chart.getAxisLeft().setLabelCount(0);
        }

        chart.getAxisRight().setEnabled(false);

        // With two datasets, group width = 2 × (0.41 + 0.02) + 0.15 = 1.01 x units. Three groups
        // therefore span 0 to 3.03 on the x axis.
        float groupSpace = 0.15f;
        float barSpace = 0.02f;
        float barWidth = 0.41f;

        int groupCount = 3;
        int startX = 0;

        // The bar width must be set before getGroupWidth and groupBars, because both compute
        // positions from it.
        chart.getBarData().setBarWidth(barWidth);

        // restrict the x-axis range
        chart.getXAxis().setAxisMinimum(startX);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        chart.getXAxis().setAxisMaximum(startX + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // groupBars moves each dataset's bars off their raw x values, so that group i starts at
        // startX + i × 1.01 and its two bars sit side by side.
        chart.groupBars(startX, groupSpace, barSpace);
        chart.setExtraOffsets(0, 0, 0, 10);
        chart.invalidate();
    }


    /**
     * Maps an x-axis value to a category label by rounding it to the nearest index. For example,
     * 1.4 rounds to 1 and gives "Accepted". Values that round outside 0 to 2, such as 3 or -1,
     * give an empty label.
     */
    public class DayAxisValueFormatter extends ValueFormatter {

        private final BarLineChartBase<?> chart;
        final String[] labels = { "Referrals","Accepted","Deal"};

        public DayAxisValueFormatter(BarLineChartBase<?> chart) {
            this.chart = chart;
        }

        @Override
        public String getFormattedValue(float value) {
            int i = Math.round(value);
            return i >= 0 && i < labels.length ? labels[i] : "";
        }
    }


    /**
     * Draws each bar's value as rounded integer text, for example 7.0 as "7" rather than "7.0".
     */
    public  class BarValueFormatter extends ValueFormatter {
        private final BarLineChartBase<?> chart;

        public BarValueFormatter(BarLineChartBase<?> chart) {
            this.chart = chart;
        }


        @Override
        public String getFormattedValue(float value) {

            return Math.round(value) + "";

        }
    }


}
