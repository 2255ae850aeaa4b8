/*
 * Shows up to four live data items as scrolling line charts, one chart and one value label per
 * item, with elapsed seconds on the X axis. On the first call, or when the item count changes,
 * refreshData or updateEntries binds the items named by the DiagnoseUtil item map to charts in map
 * order through setupChart and bindGraphView. Later updateEntries calls convert each item's value
 * with UnitUtils and pass it to addEntry, which appends the point, sizes the axes and scrolls to
 * the newest point. The name-keyed maps chartByName and graphViewByName carry that binding between
 * calls, and bindChartListeners makes one chart take touch input and mirrors its viewport onto the
 * other visible charts.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.IMChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.core.base.BaseDiagnoseFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataAppNewly;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.widget.GraphValueView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDataCombGraphFragment extends BaseDiagnoseFragment {

    /**
     * Four fixed slots filled from the layout in init(); slot i is drawn in lineColors[i] and
     * shows the item bound at position i of the item map's iteration order.
     */
    public LineChart[] charts=new LineChart[4];
    public int[] lineColors=new int[]{
            Color.rgb(10, 195, 210),
            Color.rgb(77, 147, 7),
            Color.rgb(255, 155, 0),
            Color.rgb(59, 144, 246)
    };
    public LinearLayout combTitleLayout;
    public TextView combTextView;
    public GraphValueView graphView1;
    public GraphValueView graphView2;
    public GraphValueView graphView3;
    public GraphValueView graphView4;
    /**
     * Copy of the latest item list; the Integer values of indexByName are positions into this
     * list.
     */
    public List items;
    public Object[] entryValues;
    public int chartWidth;
    public int sampleCount=0;
    /**
     * Item name to the LineChart bound to it; while this is empty, updateEntries rebuilds the
     * bindings instead of adding points.
     */
    public Map chartByName=new HashMap();
    /**
     * Item map taken from DiagnoseUtil on each refresh; its values are Integer positions into
     * items, and its iteration order decides which chart each item gets.
     */
    public Map indexByName=new HashMap();
    public Map graphViewByName=new HashMap();
    public HashMap unitMap;
    /**
     * The indexMap seen by the last rebuild in updateEntries; only its size is compared, so a
     * change that keeps the count does not trigger a rebind.
     */
    public Map lastMap=new HashMap();

    public int axisColor= Color.BLACK;
    /**
     * Highest Y chart maximum seen on chart 0; within this class it is only ever raised. It
     * decides the label count (8 at 1000 or more, otherwise 10) and the text measured for the left
     * axis width.
     */
    public float maxYValue=0;
    /**
     * True while chart 0 spans less than 6 units in Y, which switches the width measurement from
     * "%.0f" to "%.2f".
     */
    public boolean narrowRange=false;

    // 按单位类型预构建的单位映射表
    public HashMap unitsForType0=UnitUtils.buildUnitMap(0);
    public HashMap unitsForType1=UnitUtils.buildUnitMap(1);

    // 当前操作的图表（用于多图联动）
    public LineChart activeChart =null;
    // 是否正在手势操作（手势期间不更新坐标轴）
    public boolean isGesturing=false;
    // 可见的 X 轴范围（用于动态调整标签密度）
    public int visibleXRange=30;
    // 首次数据时间戳（毫秒），用于计算秒级时间坐标
    public long startTimeMillis=0;

    // 是否需要重新计算 Y 轴标签数与宽度
    public boolean needsAxisUpdate = true;
    // 上次设置的 Y 轴标签数量，用于变化检测
    public int lastLabelCount = -1;
    public int textPadding = SizeUtils.dp2px(2f);
    public int minAxisWidth = SizeUtils.dp2px(32f);

    /**
     * Plain factory; the views and charts stay null until init() runs.
     */
    public static LiveDataCombGraphFragment newInstance(){
        return new LiveDataCombGraphFragment();
    }

    /**
     * 配置单个折线图（4 个图共用，通过 index 区分）
     */
    public final void setupChart(int index,LineChart lineChart, String title){
        // 禁用图表描述文字
        Description description=lineChart.getDescription();
        description.setEnabled(false);
        // 启用触摸和拖拽
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // 禁用缩放
        lineChart.setScaleEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setDrawGridBackground(false);
        // 禁用双指缩放
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // 设置画布背景色
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        // 关闭自动缩放，由 updateYAxisRange() 管理 Y 轴范围
        lineChart.setAutoScaleMinMaxEnabled(false);
        // Limits X zoom to between a quarter and four times the base scale.
        lineChart.getViewPortHandler().setMinMaxScaleX(0.25f, 4f);
        lineChart.setDragOffsetX(1f);
        LineData data=new LineData();
        data.setValueTextColor(lineColors[index]);
        lineChart.setData(data);
        // 禁用图例，名称通过 GraphValueView 单独显示
        Legend l=lineChart.getLegend();
        l.setEnabled(false);
        lineChart.setExtraOffsets(20f,20f,20f,20f);
        // 禁用点击高亮
        lineChart.setHighlightPerTapEnabled(false);
        // 禁用拖拽高亮
        lineChart.setHighlightPerDragEnabled(false);
        // 配置 X 轴
        XAxis xAxis=lineChart.getXAxis();
        xAxis.setAxisLineWidth(1f);
        // Only chart 0 shows X axis labels. The other charts keep their X axis enabled but paint
        // its line and text with color 0, which is fully transparent, so their content area is
        // laid out the same way while nothing is visible.
        if(index==0){
            xAxis.setEnabled(true);
                xAxis.setAxisLineColor(Color.GRAY);
                xAxis.setTextColor(axisColor);
                xAxis.setDrawGridLines(false);
                xAxis.setAvoidFirstLastClipping(false);
                //禁用曲线边界框
                lineChart.setDrawBorders(false);
                lineChart.setDrawGridBackground(false);//是否显示表格颜色
                // X 轴位置（底部）
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            }else{
                xAxis.setEnabled(true);
                xAxis.setAxisLineColor(0);
                xAxis.setTextColor(0);
                xAxis.setDrawGridLines(false);
                //禁用曲线边界框
                lineChart.setDrawBorders(false);
                lineChart.setDrawGridBackground(false);//是否显示表格颜色
                // X 轴位置（底部）
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            }
            // Each X value is an elapsed time in seconds, so the formatter turns it into MM:SS.
            xAxis.setValueFormatter((v,axisBase)-> formatTime(v,axisBase));
        // 配置 Y 轴
        YAxis yAxis;
        // Each chart puts its single Y axis in a different place (left outside, right outside,
        // left inside, right inside), so the four axes do not land in the same spot.
        if(index==0){
            // 图1: 左侧单轴，Y轴外侧，虚线网格
            yAxis=lineChart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            lineChart.getAxisLeft().setEnabled(true);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getAxisLeft2().setEnabled(false);
            lineChart.getAxisRight2().setEnabled(false);
            yAxis.setDrawGridLines(true);
            yAxis.setGridDashedLine(new DashPathEffect(new float[] { 5, 5 }, 0));
            setupYAxis(title,yAxis,index);
        }else if(index==1){
            // 图2: 右侧单轴，Y轴外侧
            yAxis=lineChart.getAxisRight();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getAxisRight().setEnabled(true);
            lineChart.getAxisLeft2().setEnabled(false);
            lineChart.getAxisRight2().setEnabled(false);
            yAxis.setDrawGridLines(false);
            setupYAxis(title,yAxis,index);
        }else if(index==2){
            // 图3: 左侧单轴，Y轴内侧
            yAxis=lineChart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            lineChart.getAxisLeft().setEnabled(true);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getAxisLeft2().setEnabled(false);
            lineChart.getAxisRight2().setEnabled(false);
            yAxis.setDrawGridLines(false);
            setupYAxis(title,yAxis,index);
        }else if(index==3){
            // 图4: 右侧单轴，Y轴内侧
            yAxis=lineChart.getAxisRight();
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getAxisRight().setEnabled(true);
            lineChart.getAxisLeft2().setEnabled(false);
            lineChart.getAxisRight2().setEnabled(false);
            yAxis.setDrawGridLines(false);
            setupYAxis(title,yAxis,index);
        }else{
            yAxis=null;
        }

        // 设置 Y 轴颜色
        yAxis.setTextColor(lineColors[index]);
        yAxis.setAxisLineColor(lineColors[index]);
        activeChart =lineChart;
    }

    /**
     * 子类扩展点：在 init() 末尾调用，子类可覆盖此方法做额外初始化。
     */
    public void initExtra() {
    }

    /**
     * Requires init() to have filled every slot of charts, because the reset loop calls methods on
     * all four. The reset removes Y scaling and both custom listeners from every chart, so only
     * the chart passed in takes input and drives the rest.
     */
    public void bindChartListeners(LineChart chart) {
        if (chart == null) {
            return;
        }

        for (LineChart lineChart : charts) {
            lineChart.setScaleYEnabled(false);
            lineChart.setiMChartTouchListener(null);
            lineChart.setiScaleListener(null);
        }

        // 只在当前活动图表上启用 Y 轴缩放
        chart.setScaleYEnabled(true);

        // 将触摸事件转发给其他可见图表
        chart.setiMChartTouchListener(new IMChartTouchListener() {
            @Override
            public void onChartTouch(MotionEvent event) {
                // Compares against the activeChart field at the time of the event rather than
                // chart, and sends the raw event to each other visible chart so they react to the
                // same gesture.
                for (LineChart lineChart : charts) {
                    if (lineChart.getVisibility() == View.VISIBLE && lineChart != activeChart) {
                        lineChart.dispatchTouchEvent(event);
                    }
                }
            }
        });
        chart.setiScaleListener(new LineChart.IScaleListener() {
            @Override
            public void onScale(float scale) {
                // Ignores scale events once this chart is no longer the driving chart.
                if (!chart.isScaleYEnabled()) {
                    return;
                }
                // 根据缩放级别动态调整可见范围
                visibleXRange = (int) (30f / scale);
                // 根据缩放调整 X 轴标签粒度
                LineData data = chart.getData();
                updateXAxisLabelCount(data.getDataSets().size(), chart.getXAxis());
                // 限制可见 X 范围
                chart.setVisibleXRangeMinimum(visibleXRange);
                chart.setVisibleXRangeMaximum(visibleXRange);
            }


            @Override
            public void onScaleEnd() {
                chart.enableScroll();
            }

            @Override
            public void onScaleStart() {
                // Scrolling stays off while a scale is in progress and comes back in onScaleEnd.
                chart.disableScroll();
            }
        });

        // 设置手势监听（多图联动）
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // While this flag is set, addEntry still appends points but skips axis and
                // viewport updates, so the view does not jump under the user's finger.
                isGesturing = true;
            }

            @Override
            public void onChartFling(MotionEvent me, MotionEvent lastPerformedGesture, float velocityX, float velocityY) {
                isGesturing = false;
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {}

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // 同步视口矩阵到其他可见图表
                Matrix matrix = chart.getViewPortHandler().getMatrixTouch();
                for (LineChart lineChart : charts) {
                    if (lineChart.getVisibility() == View.VISIBLE && lineChart != chart) {
                        // Each chart gets its own copy of the touch matrix, so later changes to
                        // the driving chart's matrix do not leak into the other charts through a
                        // shared object.
                        lineChart.getViewPortHandler().refresh(new Matrix(matrix), lineChart, false);
                    }
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // After a fling the flag is cleared in onChartFling instead, so it is left alone
                // here.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.FLING) {
                    isGesturing = false;
                }
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // 同步视口矩阵到其他可见图表
                Matrix matrix = chart.getViewPortHandler().getMatrixTouch();
                for (LineChart lineChart : charts) {
                    if (lineChart.getVisibility() == View.VISIBLE && lineChart != chart) {
                        lineChart.getViewPortHandler().refresh(new Matrix(matrix), lineChart, false);
                    }
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {}

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                isGesturing = false;
            }
        });
    }

    public final void hideGraphViews() {
        // INVISIBLE keeps each label's space in the layout; bindGraphView shows only the labels it
        // binds.
        graphView1.setVisibility(View.INVISIBLE);
        graphView2.setVisibility(View.INVISIBLE);
        graphView3.setVisibility(View.INVISIBLE);
        graphView4.setVisibility(View.INVISIBLE);
    }

    public int getLayoutResId() {
        return R.layout.fragment_livedata_comb_graph;
    }

    /**
     * Because chartByName is cleared first, the size check below always takes the rebinding path.
     * The final updateEntries call passes lastMap as its own indexMap, so the sizes match and it
     * adds one sample right away, provided at least one chart is bound.
     */
    public synchronized void refreshData(int commandId,List items) {
        chartByName.clear();
        this.items = new ArrayList(items);
        hideGraphViews();
        // 切换页面时重置状态，确保再次切入时坐标轴重新计算
        sampleCount = 0;
        needsAxisUpdate = true;
        for (int i = 0; i < charts.length; i++) {
            if (charts[i].getData() != null) {
                charts[i].clearValues();
                charts[i].clear();
                //隐藏多图视图
                charts[i].setVisibility(View.GONE);
            }
        }
        indexByName=DiagnoseUtil.getInstance().getItemMap();
        // 如果曲线视图映射表为空（第一次加载曲线视图），重新绑定数据
        if(chartByName.size()==0){
            Iterator<Map.Entry> entryIterator=indexByName.entrySet().iterator();
            int ind=0;
            while (entryIterator.hasNext()){
                Map.Entry entry =entryIterator.next();
                Integer index = (Integer) entry.getValue();
                // The map value is a position in items; a position outside the list throws
                // IndexOutOfBoundsException out of this method.
                LiveDataBean.Item item = (LiveDataBean.Item)this.items.get(index);
                String graphName=item.Name;
                // Only the first four items in map order get a chart and a label; any further
                // items are skipped.
                if(ind<charts.length){
                    setupChart(ind,charts[ind],graphName);
                    charts[ind].setVisibility(View.VISIBLE);
                    chartByName.put(graphName,charts[ind]);
                    bindGraphView(ind,graphName);
                    ind++;
                }
            }
            // activeChart is the last chart set up in the loop; with an empty map it keeps its
            // earlier value, and bindChartListeners returns at once if that is null.
            bindChartListeners(activeChart);
        }
        updateEntries(commandId, this.items, lastMap);
    }

    /**
     * X 轴时间标签格式化器：秒 → MM:SS
     */
    public static String formatTime(float v, AxisBase axisBase) {
        // Minutes are taken within the hour, so values of an hour or more wrap: 125 becomes
        // "02:05", and 3725 also becomes "02:05".
        return String.format("%s:%s", String.format("%02d", (int) (v % 3600f / 60f)),
                String.format("%02d", (int) (v % 60f)));
    }

    /**
     * Y 轴数值格式化器：轴最大值 > 10000 时取整，否则原样显示
     */
    public static String formatAxisValue(YAxis yAxis, float v, AxisBase axisBase) {
        // Above 10000 the value is rounded half up by adding 0.5 before truncating, so 12345.6
        // shows as "12346"; smaller ranges print the float as it is, such as "12.5".
        if (yAxis.mAxisMaximum > 10000f) return String.valueOf((int) (v + 0.5f));
        return String.valueOf(v);
    }

    /**
     * 配置 Y 轴：标签数量与数值格式化
     */
    public final void setupYAxis(String title,YAxis yAxis,int index) {
        yAxis.setDrawLabels(true);
        // Six labels, not forced, is the starting point; updateYAxisRange and addEntry change the
        // count later.
        yAxis.setLabelCount(6, false);
        // The formatter reads yAxis.mAxisMaximum each time it formats a label, so it follows later
        // range changes without being set again.
        yAxis.setValueFormatter((v,axisBase)-> formatAxisValue(yAxis,v,axisBase));
    }

    public void calcChartHeight(){
        int statusBarHeight = BarUtils.getStatusBarHeight();
        // Despite the method name, the result is a width: 69% of the screen's longer side minus
        // the status bar, less twice dp_15. With a longer side of 2340 px, an 80 px status bar and
        // dp_15 at 45 px, that is 2260 × 0.69 − 90 ≈ 1469 px. It stays 0 until this runs, and
        // addEntry skips fixed offsets while it is 0.
        chartWidth = (int)((ScreenUtil.getScreenLongerSide(context) - statusBarHeight) * 69 / 100F - getResources().getDimension(R.dimen.dp_15) * 2);
    }

    /**
     * 根据可见范围更新 X 轴标签粒度
     */
    public final void updateXAxisLabelCount(int totalPoints, XAxis xAxis) {
        // The step depends only on visibleXRange, not on totalPoints. At the default of 30 it uses
        // 5 seconds, at 120 it uses 20, and at 5 or less it uses 1.
        int visibleRange=visibleXRange;
        if(visibleRange>=75){
            xAxis.setGranularity(20f);
        }else if(visibleRange<=5){
            xAxis.setGranularity(1f);
        }else{
            xAxis.setGranularity(5f);
        }
    }

    /**
     * 更新 Y 轴范围以适应新数据
     */
    public final void updateYAxisRange(YAxis yAxis, LineData data) {
        // Pads 10 units above and below the data. For data between 20 and 50, the axis runs from
        // 10 to 60, the range is 50 and 5 labels are used. Flat data still gives a range of 20 and
        // so 2 labels; the count is capped at 6.
        yAxis.setAxisMaximum(data.getYMax() + 10);
        yAxis.setAxisMinimum(data.getYMin() - 10);
        float range = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
        int labelCount = (int) (range / 10);
        yAxis.setLabelCount(labelCount > 6 ? 6 : labelCount ,false);
    }

    public void setOnTitleClickListener(View.OnClickListener listener){
        combTextView.setOnClickListener(listener);
    }

    /**
     * 清空图表映射并重置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearChartMap() {
        // The event can arrive after the view is gone, so nothing is touched unless the fragment
        // is attached and has a view.
        if (getView() == null || !isAdded()) return;
        if (charts == null) return;
        if (charts.length <= 0) return;

        // Emptying chartByName makes the next updateEntries call rebuild the bindings even if the
        // item count is unchanged.
        chartByName.clear();
        graphViewByName.clear();
        visibleXRange = 30;
        // 回收每个图表的数据
        for (LineChart chart : charts) {
            chart.setVisibility(View.GONE);
            // fitScreen drops any zoom or pan left over from the earlier gesture, so the next item
            // set starts unscaled.
            chart.fitScreen();
            if (chart.getData() != null) {
                ((LineData) chart.getData()).clearValues();
            }
            chart.notifyDataSetChanged();
        }
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=inflater.inflate(getLayoutResId(),container,false);
        combTitleLayout=(LinearLayout)contentView.findViewById(R.id.ll_comb_title);

        // The four chart slots must be filled here before refreshData, updateEntries or
        // bindChartListeners run, because all of them index charts directly.
        charts[0]=contentView.findViewById(R.id.lc_chart1);
        charts[1]=contentView.findViewById(R.id.lc_chart2);
        charts[2]=contentView.findViewById(R.id.lc_chart3);
        charts[3]=contentView.findViewById(R.id.lc_chart4);

        graphView1=(GraphValueView)contentView.findViewById(R.id.graph1);
        graphView2=(GraphValueView)contentView.findViewById(R.id.graph2);
        graphView3=(GraphValueView)contentView.findViewById(R.id.graph3);
        graphView4=(GraphValueView)contentView.findViewById(R.id.graph4);

        combTextView =(TextView)contentView.findViewById(R.id.tv_comb);

        // Runs after all views are found, so subclasses can use them.
        initExtra();

        return contentView;
    }

    @Override
    public void initView() {
        chartByName.clear();
        this.entryValues = null;
        // Preference-based unit map, used when the device data has no unit type for an item.
        unitMap = UnitUtils.getUnitMap();
    }

    /**
     * 更新曲线上的点，如果图表没有创建，则先创建图表。
     */
    public synchronized void updateEntries(int index, List items, Map indexMap) {
        this.items = new ArrayList(items);
        indexByName=DiagnoseUtil.getInstance().getItemMap();
        // j counts items in the same map order as the binding loop, so the item at position n
        // feeds chart n with colour n. It goes up even when an item fails, so later items keep
        // their slots.
        int j=0;
        if(chartByName.size()==0||lastMap.size()!=indexMap.size()){
            lastMap=indexMap;
            hideGraphViews();
            chartByName.clear();
            needsAxisUpdate = true;
            for(int k=0;k<charts.length;k++){
                if (charts[k].getData() != null) {
                    charts[k].clearValues();
                    charts[k].clear();
                }
            }
            Iterator<Map.Entry> entryIterator=indexByName.entrySet().iterator();
            int ind=0;
            while (entryIterator.hasNext()){
                Map.Entry entry =entryIterator.next();
                Integer index1 = (Integer) entry.getValue();
                LiveDataBean.Item item = (LiveDataBean.Item)this.items.get(index1);
                String graphName=item.Name;
                if(ind<charts.length){
                    charts[ind].setVisibility(View.VISIBLE);
                    setupChart(ind,charts[ind],graphName);
                    chartByName.put(graphName,charts[ind]);
                    bindGraphView(ind,graphName);
                    ind++;
                }
            }
            bindChartListeners(activeChart);
        }else{
            // Device data for this command, keyed by item index; it may be null, which leads to
            // the preference-based conversion below.
            Map deviceDataMap = (Map) DiagnoseUtil.getInstance().getConcurrentMap().get(index);
            Iterator<Map.Entry> entryIterator=indexByName.entrySet().iterator();
            while (entryIterator.hasNext()){
                Map.Entry entry =entryIterator.next();
                Integer index1 = (Integer) entry.getValue();
                LiveDataBean.Item item = (LiveDataBean.Item)this.items.get(index1);
                String graphName=item.Name;
                try {
                    String[] unitAndVal;
                    if (deviceDataMap != null && containsIndex(item.index, deviceDataMap)) {
                        int uType = ((LiveDataAppNewly) deviceDataMap.get(item.index)).unitType;
                        // Unit type 0 uses the type-0 table and any other value uses the type-1
                        // table, both built once when the fields are created.
                        HashMap unitsMap = (uType == 0) ? unitsForType0 : unitsForType1;
                        unitAndVal = UnitUtils.convertValue(uType, unitsMap, item.Unit, item.Value);
                    } else {
                        unitAndVal = UnitUtils.convertByPreference(unitMap, item.Unit, item.Value);
                    }
                    // Element 0 is the converted value and element 1 its unit. A value that does
                    // not parse as a number throws, is logged by the catch below, and leaves that
                    // item without a point for this sample.
                    float dataFloatVal = Float.parseFloat(unitAndVal[0]);
                    String dataVal = unitAndVal[0];
                    // Items past the fourth have no chart, so addEntry gets null, logs the fact
                    // and returns before lineIndex is used to pick a colour.
                    addEntry(j, (LineChart)chartByName.get(graphName), graphName,dataFloatVal);
                    GraphValueView graphValueView= (GraphValueView)graphViewByName.get(graphName);
                    if(graphValueView!=null){
                        graphValueView.setGraphValue(dataVal,unitAndVal[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                j++;
            }
        }
    }

    /**
     * 向图表中添加数据点
     */
    public final void addEntry(int lineIndex, LineChart lineChart,String text, float value) {
            // The body does nothing when the chart has no LineData. The first sample creates
            // dataset 0 at x = 0; later samples use elapsed seconds.
            if(lineChart == null ){
                LLog.logError("bcf", "addEntry lineChart is null");
                return;
            }
            // 获取图表数据
            LineData data = lineChart.getData();
            if (data != null) {
                // 获取数据集，如果不存在则创建
                ILineDataSet set = data.getDataSetByIndex(0);
                if (set == null) {
                    set = createDataSet(lineIndex,lineChart,text);
                    data.addDataSet(set);
                    // startTimeMillis is one field shared by all four charts, so creating the
                    // dataset on any chart restarts the time base used by every chart.
                    startTimeMillis = System.currentTimeMillis();
                    // The wall-clock time is stored as the entry's data object, next to the X
                    // position.
                    data.addEntry(new Entry(0, value, System.currentTimeMillis()), 0);
                } else {
                    long elapsedMs = System.currentTimeMillis() - startTimeMillis;
                    float elapsedSec = elapsedMs / 1000f;
                    // Rounds to two decimals half up; 1234 ms becomes 1.234 s and is stored as
                    // 1.23.
                    elapsedSec = new java.math.BigDecimal(elapsedSec).setScale(2, java.math.RoundingMode.HALF_UP).floatValue();
                    data.addEntry(new Entry(elapsedSec, value, System.currentTimeMillis()), 0);
                }

                lineChart.notifyDataSetChanged();
                data.notifyDataChanged();

                // Only chart 0 updates maxYValue and narrowRange, so the axis width and label
                // count of every chart follow the first item's values.
                if(lineIndex == 0){
                    if(lineChart.getYChartMax() > maxYValue){
                        maxYValue= lineChart.getYChartMax();
                    }
                    // 判断是否需要小数精度（值范围过小）
                    boolean newNarrowRange = (lineChart.getYChartMax() - lineChart.getYChartMin()) < 6;
                    if(narrowRange != newNarrowRange){
                        narrowRange = newNarrowRange;
                        // 精度模式切换时重新计算 Y 轴宽度
                        needsAxisUpdate = true;
                    }
                }
                // 手势期间跳过坐标轴更新
                if (!isGesturing) {
                    // 仅在需要时或标签数变化时重新计算 Y 轴标签数与宽度
                    if (needsAxisUpdate || (maxYValue >= 1000 ? 8 : 10) != lastLabelCount) {
                        Paint paint = new Paint();
                        paint.setTextSize(textSize);
                        // Width is the width of the largest value as text plus padding. For
                        // example, a maxYValue of 250 is measured as "250", or as "250.00" when
                        // the range is narrow. The result is never less than minAxisWidth.
                        int calculatedWidth = (int) (paint.measureText(String.format(narrowRange ? "%.2f" : "%.0f", maxYValue)) + textPadding);
                        if (calculatedWidth < minAxisWidth) {
                            calculatedWidth = minAxisWidth;
                        }
                        int labelCount = maxYValue >= 1000 ? 8 : 10;
                        if(lineChart.getAxisLeft().getLabelCount() != labelCount){
                            lineChart.getAxisLeft().setLabelCount(labelCount, false);
                        }
                        // 手动设置 Y 轴宽度
                        if(chartWidth != 0 && lineChart.getRendererLeftYAxis().getViewPortHandler().offsetLeft() != calculatedWidth){
                            lineChart.getRendererLeftYAxis().getViewPortHandler().setFixedOffsetLeft(calculatedWidth);
                            lineChart.getRendererLeftYAxis().getViewPortHandler().setFixedContentWidth(chartWidth - calculatedWidth);
                        }
                        needsAxisUpdate = false;
                        lastLabelCount = labelCount;
                    }
                    int labelIn = set.getEntryCount();
                    updateXAxisLabelCount(labelIn, lineChart.getXAxis());
                    // 限制可见 X 范围
                    lineChart.setVisibleXRangeMinimum(visibleXRange);
                    lineChart.setVisibleXRangeMaximum(visibleXRange);

                    // 更新 Y 轴范围
                    if (lineIndex == 0 || lineIndex == 2) {
                        // 图1、3：更新左轴
                        updateYAxisRange(lineChart.getAxisLeft(), data);
                    } else {
                        // 图2、4：同时更新左右轴
                        updateYAxisRange(lineChart.getAxisLeft(), data);
                        updateYAxisRange(lineChart.getAxisRight(), data);
                    }

                    // 获取坐标轴范围并更新定位
                    float[] axisRange;
                    if (lineIndex == 0 || lineIndex == 2) {
                        // 图1、3：使用左轴的范围
                        axisRange = getAxisRange(lineChart, lineChart.getAxisLeft());
                    } else {
                        // 图2、4：使用右轴的范围
                        axisRange = getAxisRange(lineChart, lineChart.getAxisRight());
                    }
                    // 在坐标轴范围内垂直居中
                    float yMin = axisRange[0];
                    float yMax = axisRange[1];
                    float centerY = (yMin + yMax) / 2;
                    // Scrolls so the newest X value is in view and centres the current axis span
                    // vertically, using the left-axis transform for every chart.
                    lineChart.moveViewTo(
                            data.getXMax(),
                            centerY,
                            YAxis.AxisDependency.LEFT
                    );
                }
                if(lineIndex == 0){
                    // Counts samples by the points added to chart 0 only; refreshData resets it.
                    sampleCount++;
                }
        }
    }

    /**
     * Chooses the icon and label for chart slot 0 to 3 and registers the label under the item name
     * so updateEntries can write its value. Any other index registers nothing.
     */
    public void bindGraphView(int index,String graphName){
        int icon= R.drawable.shape_livedata_icon1;
        if(index==1){
            icon= R.drawable.shape_livedata_icon2;
        }else if(index==2){
            icon= R.drawable.shape_livedata_icon3;
        }else if(index==3){
            icon= R.drawable.shape_livedata_icon4;
        }
        if(index==0){
            graphView1.setGraphName(graphName,icon);
            graphViewByName.put(graphName,graphView1);
            if(graphView1.getVisibility()==View.INVISIBLE){
                graphView1.setVisibility(View.VISIBLE);
            }
        }else if(index==1){
            graphView2.setGraphName(graphName,icon);
            graphViewByName.put(graphName,graphView2);
            if(graphView2.getVisibility()==View.INVISIBLE){
                graphView2.setVisibility(View.VISIBLE);
            }
        }else if(index==2){
            graphView3.setGraphName(graphName,icon);
            graphViewByName.put(graphName,graphView3);
            if(graphView3.getVisibility()==View.INVISIBLE){
                graphView3.setVisibility(View.VISIBLE);
            }
        }else if(index==3){
            graphView4.setGraphName(graphName,icon);
            graphViewByName.put(graphName,graphView4);
            if(graphView4.getVisibility()==View.INVISIBLE){
                graphView4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Linear scan of the keys, each unboxed and compared with i; returns false for an empty map.
     */
    public final boolean containsIndex(int i, Map map){
        boolean flag=false;
        Iterator<Map.Entry> entryIterator=map.entrySet().iterator();
        while (entryIterator.hasNext()){
            Map.Entry entry =entryIterator.next();
            Integer index = (Integer) entry.getKey();
            if(index==i){
                flag=true;
                break;
            }
        }
        return flag;
    }

    /**
     * 创建折线数据集
     */
    public final LineDataSet createDataSet(int lineIndex,LineChart lineChart,String text) {
        // Starts with no entries, so addEntry adds the first point right after this dataset is
        // attached.
        LineDataSet set = new LineDataSet(null, text);
        set.setMode(LineDataSet.Mode.LINEAR);
        // Every dataset is tied to the left axis, even on charts that only show the right axis.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(lineColors[lineIndex]);
        set.setLineWidth(1.5f);
        set.setFillAlpha(10);
        set.setFillColor(lineColors[lineIndex]);
        // 填充基线取自左轴
        set.setFillFormatter(((dataSet, dataProvider) -> getFillLevel(lineChart,dataSet,dataProvider)));
        set.setValueTextColor(lineColors[lineIndex]);
        set.setValueTextSize(9.0f);
        //不显示点的值
        set.setDrawValues(false);
        set.setDrawCircles(false);
        return set;
    }

    public static float getFillLevel(LineChart lineChart,ILineDataSet dataSet, LineDataProvider lineDataProvider) {
        // 填充级别取左轴的值，使填充区域延伸至坐标轴
        YAxis leftAxis = lineChart.getAxisLeft();
        // With the minimum from updateYAxisRange (data min − 10), the fill reaches the bottom of
        // the axis rather than y = 0.
        return leftAxis.getAxisMinimum();
    }

    /**
     * Y 轴标签文字大小（像素）
     */
    public int textSize=SizeUtils.sp2px(9f);

    /**
     * 获取 Y 轴在当前可视区域内对应的数据范围
     */
    public final float[] getAxisRange(LineChart chart, YAxis axis) {
        // 获取图表的可视区域（像素坐标）
        RectF contentRect = chart.getViewPortHandler().getContentRect();

        // 底侧(下方) 对应 Y 轴的最小值，顶侧(上方) 对应最大值
        float[] bottomPt = {0, contentRect.bottom};
        float[] topPt = {0, contentRect.top};

        // 将屏幕坐标转换为数据坐标
        chart.getTransformer(axis.getAxisDependency()).pixelsToValue(bottomPt);
        // pixelsToValue overwrites each array in place with data coordinates, so element 1 then
        // holds a Y value.
        chart.getTransformer(axis.getAxisDependency()).pixelsToValue(topPt);

        // The min/max step gives the right order even if the axis is inverted and the top pixel
        // maps to the smaller value.
        float axisMinValue = Math.min(bottomPt[1], topPt[1]);
        float axisMaxValue = Math.max(bottomPt[1], topPt[1]);

        return new float[]{axisMinValue, axisMaxValue};
    }

    public Object[] collectEntryValues(){
        // Reloads indexByName and copies its values, the item positions, into a new array in the
        // map's iteration order, which is the same order used to assign charts.
        this.entryValues = new Object[(indexByName=DiagnoseUtil.getInstance().getItemMap()).size()];
        int i = 0;
        for (Map.Entry entry : ((Map<Object, Object>) indexByName).entrySet()) {
            this.entryValues[i] = entry.getValue();
            i++;
        }
        return entryValues;
    }

}
