// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart), in the modified form this app uses: a
// line chart that draws its data sets against an x axis and left/right y axes (the modified form adds a second pair,
// getAxisLeft2/getAxisRight2, drawn the same way), and that can be dragged and pinched along x. The modified form also
// reports every touch to an IMChartTouchListener and pinch steps to an IScaleListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.IMChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View implements LineDataProvider {
    /** Modified form: told of each pinch step (the chart's x scale) and of the pinch's start and end. */
    public interface IScaleListener {
        void onScale(float scale);

        void onScaleEnd();

        void onScaleStart();
    }

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final YAxis axisLeft2 = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight2 = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final YAxisRenderer rendererLeftYAxis = new YAxisRenderer(viewPortHandler);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean autoScaleMinMax;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float dragOffsetX;
    private Highlight highlighted;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private IMChartTouchListener imChartTouchListener;
    private IScaleListener scaleListener;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleStart();
                return scaleXEnabled;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = new Matrix(viewPortHandler.getMatrixTouch());
                // A pinch scales only x here, and setPinchZoom and setScaleYEnabled are ignored,
                // unlike MPAndroidChart, which also scales y when y scaling is enabled.
                matrix.postScale(detector.getScaleFactor(), 1f, detector.getFocusX(), 0);
                viewPortHandler.refresh(matrix, LineChart.this, true);
                lastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
                // The gesture listener gets null here instead of the touch event that
                // MPAndroidChart passes.
                if (gestureListener != null) gestureListener.onChartScale(null, detector.getScaleFactor(), 1f);
                if (scaleListener != null) scaleListener.onScale(viewPortHandler.getScaleX());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScaleEnd();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled || scaleDetector.isInProgress()) return false;
                Matrix matrix = new Matrix(viewPortHandler.getMatrixTouch());
                matrix.postTranslate(-distanceX, 0);
                viewPortHandler.refresh(matrix, LineChart.this, true);
                lastGesture = ChartTouchListener.ChartGesture.DRAG;
                if (gestureListener != null) gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                if (highlightPerTap) highlightNearest(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) gestureListener.onChartDoubleTapped(e);
                // A double tap zooms only x by 1.4 and needs x scaling enabled here, unlike
                // MPAndroidChart, which zooms each axis whose scaling is enabled.
                if (doubleTapToZoom && scaleXEnabled) {
                    Matrix matrix = new Matrix(viewPortHandler.getMatrixTouch());
                    matrix.postScale(1.4f, 1f, e.getX(), 0);
                    viewPortHandler.refresh(matrix, LineChart.this, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (gestureListener != null) gestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartTouchListener.ChartGesture.FLING;
                if (gestureListener != null) gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
    }

    // ---- data ----

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Empties the data sets but keeps the data object. */
    public void clearValues() {
        if (data != null) data.clearValues();
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    // ---- components ----

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxisLeft2() {
        return axisLeft2;
    }

    public YAxis getAxisRight2() {
        return axisRight2;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return rendererLeftYAxis;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return new Transformer(this, which);
    }

    public float getYChartMax() {
        return Math.max(axisLeft.mAxisMaximum, axisRight.mAxisMaximum);
    }

    public float getYChartMin() {
        return Math.min(axisLeft.mAxisMinimum, axisRight.mAxisMinimum);
    }

    // ---- settings ----

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        // The flag is stored but never read here, unlike MPAndroidChart, which refits the y axes
        // to the visible entries on each draw.
        autoScaleMinMax = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left * density;
        extraTop = top * density;
        extraRight = right * density;
        extraBottom = bottom * density;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset * density;
    }

    public void setDragOffsetX(float offset) {
        dragOffsetX = offset * density;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMinimum = minXRange;
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public float getLowestVisibleX() {
        return Math.max(xAxis.mAxisMinimum, pixelToX(viewPortHandler.getContentRect().left));
    }

    public float getHighestVisibleX() {
        return Math.min(xAxis.mAxisMaximum, pixelToX(viewPortHandler.getContentRect().right));
    }

    /** Puts the given x value at the left edge of the content. */
    public void moveViewToX(float xValue) {
        computeRanges();
        RectF content = viewPortHandler.getContentRect();
        float scale = effectiveScale();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, 1f, content.left, 0);
        matrix.postTranslate(-(xValue - xAxis.mAxisMinimum) / xRange() * content.width() * scale, 0);
        viewPortHandler.refresh(matrix, this, true);
    }

    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored here, unlike MPAndroidChart, which also centres the view on
        // yValue.
        moveViewToX(xValue);
    }

    /** Undoes all zooming and dragging. */
    public void fitScreen() {
        viewPortHandler.refresh(new Matrix(), this, true);
    }

    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setiMChartTouchListener(IMChartTouchListener listener) {
        imChartTouchListener = listener;
    }

    public void setiScaleListener(IScaleListener listener) {
        scaleListener = listener;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imChartTouchListener != null) imChartTouchListener.onChartTouch(event);
        if (!touchEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, lastGesture);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    private void highlightNearest(float touchX) {
        if (data == null) return;
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(xToPixel(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        // A tap more than 40 dp in x from every entry clears the highlight, unlike MPAndroidChart,
        // whose default highlight distance is 500 dp. Tapping the highlighted value again does not
        // clear it here, unlike MPAndroidChart.
        if (best == null || bestDistance > 40 * density) {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlighted = new Highlight(best.getX(), best.getY(), bestSet);
            if (selectionListener != null) selectionListener.onValueSelected(best, highlighted);
        }
        invalidate();
    }

    // ---- value to pixel ----

    private float xRange() {
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return range <= 0 ? 1f : range;
    }

    private float effectiveScale() {
        float scale = viewPortHandler.getScaleX();
        float range = xRange();
        if (visibleXRangeMaximum > 0 && visibleXRangeMaximum < range) scale = Math.max(scale, range / visibleXRangeMaximum);
        if (visibleXRangeMinimum > 0) scale = Math.min(scale, Math.max(1f, range / visibleXRangeMinimum));
        return Math.max(1f, scale);
    }

    private float translateX() {
        float[] values = new float[9];
        viewPortHandler.getMatrixTouch().getValues(values);
        RectF content = viewPortHandler.getContentRect();
        float scale = effectiveScale();
        float minTranslate = -(content.width() * scale - content.width()) - dragOffsetX;
        return Math.max(minTranslate, Math.min(dragOffsetX, values[Matrix.MTRANS_X]));
    }

    /** The pixel of an x value. */
    public float xToPixel(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xAxis.mAxisMinimum) / xRange() * content.width() * effectiveScale() + translateX();
    }

    /** The pixel of a y value of the given axis. */
    public float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        RectF content = viewPortHandler.getContentRect();
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        if (range <= 0) range = 1f;
        return content.bottom - (y - axis.mAxisMinimum) / range * content.height();
    }

    /** The y value of the given axis at a pixel. */
    public float pixelToY(float pixel, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        RectF content = viewPortHandler.getContentRect();
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        if (range <= 0) range = 1f;
        return axis.mAxisMinimum + (content.bottom - pixel) / content.height() * range;
    }

    // ---- drawing ----

    private void computeRanges() {
        float xMin = 0;
        float xMax = 1;
        if (data != null) {
            data.notifyDataChanged();
            xMin = data.getXMin();
            xMax = data.getXMax();
        }
        xAxis.calculate(xMin, xMax);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight, axisLeft2, axisRight2}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            if (data != null) {
                for (ILineDataSet set : data.getDataSets()) {
                    if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) continue;
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
            if (min > max) {
                min = 0;
                max = 1;
            }
            float space = (max - min) * 0.1f;
            axis.calculate(min - space, max + space);
        }
        float labelWidth = 0;
        paint.setTextSize(axisLeft.getTextSize() * density);
        if (axisLeft.isEnabled()) labelWidth = paint.measureText(axisLeft.getFormattedLabel(axisLeft.mAxisMaximum)) + 6 * density;
        float rightWidth = axisRight.isEnabled() ? paint.measureText(axisRight.getFormattedLabel(axisRight.mAxisMaximum)) + 6 * density : 0;
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * density + 6 * density : 0;
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(extraLeft + labelWidth + 4 * density, extraTop + 8 * density,
                extraRight + rightWidth + 4 * density, extraBottom + labelHeight + 4 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeRanges();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight, axisLeft2, axisRight2}) drawYAxis(canvas, axis, content);
        drawXAxis(canvas, content);
        int save = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            if (set instanceof LineDataSet) drawDataSet(canvas, (LineDataSet) set, content);
        }
        canvas.restoreToCount(save);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1f);
            canvas.drawRect(content, paint);
        }
        // The description is never drawn here, unlike MPAndroidChart, which draws its text at the
        // bottom right of the chart when enabled.
        if (legend.isEnabled()) drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content) {
        if (!axis.isEnabled()) return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        int count = axis.getLabelCount();
        paint.setTextSize(axis.getTextSize() * density);
        for (int i = 0; i < count; i++) {
            // Labels split the axis range evenly, so min 0, max 10 and count 6 give 0, 2, 4, 6, 8,
            // 10, unlike MPAndroidChart, which rounds the step to a readable value.
            float value = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) drawGridLine(canvas, axis, content.left, y, content.right, y);
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(value), left ? content.left - 3 * density : content.right + 3 * density,
                        y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            drawAxisLine(canvas, axis, x, content.top, x, content.bottom);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) return;
        int count = xAxis.getLabelCount();
        float visibleMin = pixelToX(content.left);
        float visibleMax = pixelToX(content.right);
        paint.setTextSize(xAxis.getTextSize() * density);
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        for (int i = 0; i < count; i++) {
            // x labels split the visible x span evenly, so they stay at fixed pixels while their
            // values change as the view is dragged, unlike the rounded, data-anchored label step
            // of MPAndroidChart.
            float value = visibleMin + (visibleMax - visibleMin) * i / (count - 1);
            float x = xToPixel(value);
            if (xAxis.isDrawGridLinesEnabled()) drawGridLine(canvas, xAxis, x, content.top, x, content.bottom);
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(i == 0 && xAxis.isAvoidFirstLastClippingEnabled() ? Paint.Align.LEFT
                        : i == count - 1 && xAxis.isAvoidFirstLastClippingEnabled() ? Paint.Align.RIGHT : Paint.Align.CENTER);
                canvas.drawText(xAxis.getFormattedLabel(value), x,
                        bottom ? content.bottom + paint.getTextSize() + 2 * density : content.top - 3 * density, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            drawAxisLine(canvas, xAxis, content.left, y, content.right, y);
        }
    }

    public float pixelToX(float pixel) {
        RectF content = viewPortHandler.getContentRect();
        return xAxis.mAxisMinimum + (pixel - content.left - translateX()) / (content.width() * effectiveScale()) * xRange();
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(1f);
        paint.setPathEffect(axis.getGridDashPathEffect());
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth());
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF content) {
        int n = set.getEntryCount();
        if (n == 0) return;
        YAxis.AxisDependency dependency = set.getAxisDependency();
        Path line = new Path();
        float firstX = 0;
        float lastX = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPixel(e.getX());
            float y = yToPixel(e.getY(), dependency);
            if (i == 0) {
                line.moveTo(x, y);
                firstX = x;
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                Entry previous = set.getEntryForIndex(i - 1);
                line.lineTo(x, yToPixel(previous.getY(), dependency));
                line.lineTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : getAxis(dependency).mAxisMinimum;
            Path fill = new Path(line);
            float fillY = yToPixel(fillValue, dependency);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPixel(e.getX());
            float y = yToPixel(e.getY(), dependency);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                // Values are formatted with the x axis formatter here, not with the data set's
                // value formatter as in MPAndroidChart.
                canvas.drawText(xAxis.getFormattedLabel(e.getY()), x, y - 4 * density, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (highlighted != null && data.getDataSetByIndex(highlighted.getDataSetIndex()) == set) {
            float x = xToPixel(highlighted.getX());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(set.getHighLightColor());
            // Only a vertical highlight line is drawn, unlike MPAndroidChart, which by default
            // also draws a horizontal one through the value.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float x = 4 * density;
        float y = getHeight() - 4 * density;
        paint.setTextSize(legend.getTextSize() * density);
        for (ILineDataSet set : data.getDataSets()) {
            if (!(set instanceof LineDataSet) || set.getLabel() == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(((LineDataSet) set).getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - paint.getTextSize() / 2 - density, x + 8 * density, y - paint.getTextSize() / 2 + density, paint);
            } else {
                canvas.drawRect(x, y - paint.getTextSize() * 0.8f, x + 8 * density, y, paint);
            }
            x += 11 * density;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + 8 * density;
        }
    }
}
