/*
 * Plots up to six selected live-data items as scrolling line charts, one item per chart. The
 * selection comes from DiagnoseUtil's module map, whose values are positions into the live-data
 * list. loadData, or a refreshCharts call that finds no charts mapped, pairs each selected item in
 * map iteration order with the chart and color of the same slot, runs setupChart and records the
 * pairing in chartByName. Later refreshCharts calls convert each item's value by the unit
 * preferences and hand it to appendPoint, which adds the point and rescales both axes. Clicking a
 * chart posts an EventBus switch event carrying the item position that setupChart stored in the
 * chart's transition name.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.core.base.BaseDiagnoseFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.view.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveDataMultiGraphFragment extends BaseDiagnoseFragment implements View.OnClickListener {

    /**
     * Six chart slots bound by init; slot k uses chartColors[k] for its line, fill and left axis
     * line, so the two arrays must stay the same length.
     */
    public LineChart[] charts = new LineChart[6];
    public int[] chartColors = new int[]{Color.rgb(10, 195, 210), Color.rgb(77, 147, 7), Color.rgb(255, 155, 0),
            Color.rgb(59, 144, 246), Color.rgb(178, 34, 34), Color.rgb(0, 134, 139)};
    /**
     * Incremented once per point added by appendPoint.
     */
    public int updateCount = 0;
    /**
     * Lazily filled cache of the module map's values, built by getSelectedIndexes.
     */
    public Object[] selectedIndexes;
    public HashMap unitMap;
    /**
     * Item name to chart. While it is empty, refreshCharts sets charts up again instead of
     * appending points.
     */
    public Map chartByName = new HashMap<>();
    public Map selectedIndexMap = new HashMap<>();
    public List liveDataList;
    /**
     * Item name to Boolean; true makes setupChart label that chart's left axis with keys from
     * LiveDataFragment.replaceValueMap instead of numbers.
     */
    public Map showTableMap = new HashMap();

    /**
     * Builds the single data set of a chart, colored by slot index, with values and circles hidden
     * and a faint fill under the line.
     */
    private LineDataSet createDataSet(int index, LineChart chart, String name) {
        LineDataSet set = new LineDataSet(null, name);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(chartColors[index]);
        set.setLineWidth(2.5f);
        set.setFillAlpha(15);
        set.setFillColor(chartColors[index]);
        // The fill reaches down to the current left-axis minimum, so it still ends at the bottom
        // of the chart after appendPoint moves that minimum.
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        set.setValueTextColor(chartColors[index]);
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        return set;
    }

    public static LiveDataMultiGraphFragment newInstance() {
        LiveDataMultiGraphFragment fragment = new LiveDataMultiGraphFragment();
        return fragment;
    }

    /**
     * Forgets every name-to-chart pairing and hides all six charts, so the next refreshCharts call
     * goes through setup again.
     */
    public void clearChartMap() {
        if (charts != null && charts.length > 0 && chartByName != null) {
            chartByName.clear();

            for (LineChart chart : charts) {
                chart.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the six chart slots in layout order. Every other method indexes charts by slot, so
        // this must run first.
        View view = inflater.inflate(R.layout.fragment_livedata_multi_graph, container, false);
        charts[0] = view.findViewById(R.id.lc_chart1);
        charts[1] = view.findViewById(R.id.lc_chart2);
        charts[2] = view.findViewById(R.id.lc_chart3);
        charts[3] = view.findViewById(R.id.lc_chart4);
        charts[4] = view.findViewById(R.id.lc_chart5);
        charts[5] = view.findViewById(R.id.lc_chart6);

        // All charts share onClick, which tells them apart by view id.
        charts[0].setOnClickListener(this);
        charts[1].setOnClickListener(this);
        charts[2].setOnClickListener(this);
        charts[3].setOnClickListener(this);
        charts[4].setOnClickListener(this);
        charts[5].setOnClickListener(this);
        return view;
    }

    @Override
    public void initView() {
        // Dropping the pairings and cached selection forces setup on the next refresh; the unit
        // map is read here once and reused for every conversion.
        chartByName.clear();
        selectedIndexes = null;
        unitMap = UnitUtils.getUnitMap();
    }

    /**
     * Either sets the selected charts up again or appends one point per selected item. Setup is
     * chosen when no chart is mapped or when the number of table-label flags differs from the one
     * stored, and the new flags are stored first because setupChart reads the field.
     */
    public synchronized void refreshCharts(int timestamp, List dataList, Map showTableMap) {
        selectedIndexMap = DiagnoseUtil.getInstance().getModuleMap();
        Iterator iterator = null;
        int index;
        String name;
        String value;
        LLog.logWarn("bcf", "live multi graph  showTableMap: " + this.showTableMap.size() + "   selectMap: " + showTableMap.size());
        if (chartByName.size() <= 0 || this.showTableMap.size() != showTableMap.size()) {
            this.showTableMap = showTableMap;

            index = 0;
            iterator = selectedIndexMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The map value is a position in dataList, not a chart slot; the slot is the
                // running index.
                int position = (int) entry.getValue();
                name = ((LiveDataDao) dataList.get(position)).name;

                charts[index].setVisibility(View.VISIBLE);

                setupChart(position, index, charts[index], name);

                chartByName.put(name, charts[index]);
                ++index;
            }

        } else {


            int chartIndex = 0;
            iterator = selectedIndexMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int position = (int) entry.getValue();
                name = ((LiveDataDao) dataList.get(position)).name;

                // Element 0 of the unit conversion is parsed as a float. A non-numeric result
                // throws NumberFormatException out of this method.
                float selectedValues = Float.parseFloat(UnitUtils.convertByPreference(
                        unitMap,
                        ((LiveDataDao) dataList.get(position)).unit,
                        ((LiveDataDao) dataList.get(position)).getReplaceValue())[0]
                );
                // This text only feeds the legend label; the plotted number is the converted float
                // above.
                value = ((LiveDataDao) dataList.get(position)).getConversion_after_value();

                // chartIndex matches the slot chosen at setup only while the map keeps the same
                // iteration order, and it picks the color if the data set has to be created.
                appendPoint(chartIndex, (LineChart) chartByName.get(name), name, selectedValues, value);
                ++chartIndex;
            }
        }

    }

    /**
     * Adds one y value to a chart, keeps the x window 30 units wide at the newest point and fits
     * the left axis to the data. A chart without data is set up instead, and nothing is added.
     */
    public final void appendPoint(int index, LineChart chart, String name, float value, String source) {
        // A name with no chart is dropped from the map, so no later refresh looks it up again.
        if (chart == null) {
            chartByName.remove(name);
            return;
        }
        LineData data = (LineData) chart.getData();
        if (data != null) {
            ILineDataSet set = (ILineDataSet) data.getDataSetByIndex(0);

            // setupChart installs an empty LineData, so the first point after each setup lands
            // here.
            if (set == null) {
                //创建新的数据集
                set = createDataSet(index, chart, name);
                data.addDataSet(set);
            }

            // The legend shows the name followed by the current value text, e.g. "Speed  42".
            set.setLabel(name + "  " + source);

            // The new point's x is the number of entries already in the data; 30 is passed as the
            // limit for data set 0.
            data.addEntryWithLimit(new Entry(data.getEntryCount(), value), 0, 30);

            boolean flag = true;

            chart.notifyDataSetChanged();

            // The axis follows this chart's own largest x value, so the view stays on its data.
            float lastX = set.getXMax();
            // After 45 points lastX is 44, so the axis ends at 44; before that the axis stays
            // fixed at 30 so early points do not stretch across the chart.
            if (lastX > 30) {
                chart.getXAxis().resetAxisMaximum();
                chart.getXAxis().setAxisMaximum(lastX);
            } else {
                chart.getXAxis().setAxisMaximum(30f);
            }

            chart.setVisibleXRangeMaximum(30f);
            chart.moveViewToX(lastX);

            // new BigDecimal on a float throws NumberFormatException only for NaN or infinity, so
            // flag is false exactly for those values.
            try {
                new BigDecimal(value).toString();
            } catch (Exception e) {
                flag = false;
            }

            YAxis leftAxis = chart.getAxisLeft();
            if (flag) {

                if (chart.getLineData().getDataSets().size() > 0) {
                    IDataSet axitsDataSet = (IDataSet) chart.getLineData().getDataSets().get(0);

                    float maxAxitsValue = (float) axitsDataSet.getYMax();
                    float minAxitsValue = (float) axitsDataSet.getYMin();


                    // Padding is a quarter of the span, with the span floored at 0.6. Data from 10
                    // to 12 gives axis 9.5 to 12.5; a flat line at 3 gives 2.85 to 3.15.
                    double minusValue = (double) (maxAxitsValue - minAxitsValue);

                    if (minusValue < 0.6) {
                        minusValue = 0.6;
                    }

                    if (minusValue > 0) {

                        double extraAxitsValue = minusValue / 4;

                        float maxAxits = (float) (maxAxitsValue + extraAxitsValue);
                        leftAxis.setAxisMaximum(maxAxits);


                        float minAxits = (float) (minAxitsValue - extraAxitsValue);
                        // The lower bound goes below 0 only for negative data. With min 0.1 and
                        // max 0.2, the bound 0.1 - 0.15 = -0.05 becomes 0.
                        if (minAxits < 0 && minAxitsValue >= 0) {
                            minAxits = 0;
                        }

                        leftAxis.setAxisMinimum(minAxits);
                    }

                }
            } else {
                // For NaN or infinite values the axis is fixed at 5 to 25 with four labels, since
                // no range can be computed from the data.
                leftAxis.setLabelCount(4);
                float sizemaxAxits = 25f;
                float smallMaxAxits = 5f;
                leftAxis.setAxisMaximum(sizemaxAxits);
                leftAxis.setAxisMinimum(smallMaxAxits);
            }


            ++updateCount;

        } else {
            // The list position comes back from the transition name that an earlier setupChart
            // stored.
            setupChart(Integer.parseInt(chart.getTransitionName()), index, chart, name);
        }

    }

    /**
     * Returns the selected list positions in map iteration order. The array is built from the
     * module map only when it is missing or empty, so later changes to the map are not seen here.
     */
    public Object[] getSelectedIndexes() {
        if (selectedIndexes == null || selectedIndexes.length <= 0) {
            selectedIndexMap = DiagnoseUtil.getInstance().getModuleMap();
            selectedIndexes = new Object[selectedIndexMap.size()];
            int index = 0;
            Iterator iterator = selectedIndexMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                selectedIndexes[index] = entry.getValue();
                ++index;
            }
        }

        return selectedIndexes;
    }

    @Override
    public void onClick(View view) {
        // Mode 3 events carry the clicked chart's item position and its slot color. An unmatched
        // id still posts the event, with index and data left at their defaults.
        LiveDataFragment.LiveDataSwitch mLiveDataSwitch = new LiveDataFragment.LiveDataSwitch();
        mLiveDataSwitch.mode = 3;
        if (view.getId() == R.id.lc_chart1) {
            mLiveDataSwitch.index = Integer.parseInt(charts[0].getTransitionName());
            mLiveDataSwitch.data = chartColors[0];
        } else if (view.getId() == R.id.lc_chart2) {
            mLiveDataSwitch.index = Integer.parseInt(charts[1].getTransitionName());
            mLiveDataSwitch.data = chartColors[1];
        } else if (view.getId() == R.id.lc_chart3) {
            mLiveDataSwitch.index = Integer.parseInt(charts[2].getTransitionName());
            mLiveDataSwitch.data = chartColors[2];
        } else if (view.getId() == R.id.lc_chart4) {
            mLiveDataSwitch.index = Integer.parseInt(charts[3].getTransitionName());
            mLiveDataSwitch.data = chartColors[3];
        } else if (view.getId() == R.id.lc_chart5) {
            mLiveDataSwitch.index = Integer.parseInt(charts[4].getTransitionName());
            mLiveDataSwitch.data = chartColors[4];
        } else if (view.getId() == R.id.lc_chart6) {
            mLiveDataSwitch.index = Integer.parseInt(charts[5].getTransitionName());
            mLiveDataSwitch.data = chartColors[5];
        }
        EventBus.getDefault().post(mLiveDataSwitch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Styles a chart for one item and replaces its data with an empty LineData, which discards
     * earlier points. selectPostion is the item's list position, defaultPostion its slot and
     * color.
     */
    public final void setupChart(final int selectPostion, final int defaultPostion, LineChart chart, String name) {
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);
        // The position is stored as text so onClick and appendPoint can recover which item the
        // chart shows.
        chart.setTransitionName(String.valueOf(selectPostion));
        chart.setAutoScaleMinMaxEnabled(false);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.BLACK);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        LineData data = new LineData();
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);

        // Only the left axis is shown; the right axis and both second axes are turned off.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);
        leftAxis = chart.getAxisLeft2();
        leftAxis.setEnabled(false);
        leftAxis = chart.getAxisRight2();
        leftAxis.setEnabled(false);

        leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setAxisLineColor(chartColors[defaultPostion]);
        leftAxis.setEnabled(true);

        // Table labels apply only when flags were stored and the flag for this name is true.
        if (showTableMap.size() > 0) {
            Boolean isTable = (Boolean) showTableMap.get(name);
            if (isTable) {
                leftAxis.setDrawLabels(true);
                leftAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        Iterator iterator = LiveDataFragment.replaceValueMap.entrySet().iterator();
                        String entryTitle = "";
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int mappedValue = (int) entry.getValue();

                            // An axis value takes the first replaceValueMap key whose int value
                            // lies within 1 of it, e.g. 2.4 matches a key mapped to 2. With no
                            // match the label is blank.
                            if (Math.abs(mappedValue - value) < 1) {
                                entryTitle = (String) entry.getKey();
                                break;
                            }

                        }

                        if (TextUtils.isEmpty(entryTitle)) {
                            return "";
                        }

                        return entryTitle;
                    }
                });
            }
        }
    }

    /**
     * Stores the list and sets up one chart per selected item. It then calls refreshCharts with
     * the field's own showTableMap, so the sizes match and, when anything is selected, the first
     * point is appended at once.
     */
    public void loadData(final int timestamp, List dataModel) {
        liveDataList = dataModel;
        selectedIndexMap = DiagnoseUtil.getInstance().getModuleMap();
        // A fresh empty map makes the setup branch below always run.
        chartByName = new HashMap<>();

        if (chartByName.size() <= 0) {
            int index = 0;
            Iterator iterator = selectedIndexMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                int position = (int) entry.getValue();
                String name = ((LiveDataDao) dataModel.get(position)).name;

                charts[index].setVisibility(View.VISIBLE);

                setupChart(position, index, charts[index], name);


                chartByName.put(name, charts[index]);
                ++index;
            }
        }
        refreshCharts(timestamp, liveDataList, showTableMap);
    }

}
