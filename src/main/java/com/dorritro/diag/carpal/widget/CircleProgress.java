/*
 * Draws a circular gauge: a stroked arc split into a progress part and a track part, with a
 * formatted value in the centre, an optional hint above it and an optional unit below. Attributes
 * set the colours, sizes, angles, precision and animation time, and the view's size fixes the
 * centre, radius, bounding rectangle and text baselines. setValue animates a 0–1 progress fraction
 * with a ValueAnimator; each frame writes progress, derives value as progress times maxValue, and
 * invalidates. onDraw paints the texts and then the arc rotated to startAngle. Gradient colour
 * arrays become sweep shaders centred on the arc, rebuilt whenever the size or colours change.
 */
package com.dorritro.diag.carpal.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.utils.MiscUtil;

/**
 * 自定义圆形进度条
 *
 */
public class CircleProgress extends View {
    public static final String TAG = "CircleProgress";
    public Context context;
    public boolean antiAlias;//抗锯齿

    public int defaultSize;
    public int[] gradientColors;//进度条渐变色
    public int[] gradientColorsSecondary;
    public int trackColor;
    public float trackWidth;

    public RectF bounds;//外接矩形

    public Point center;//圆弧的圆心

    public float radius;//圆弧的半径

    public float startAngle;//进度条起始角度
    public float sweepAngle;//进度条从0度位置起total扫过的角度
    public Paint progressPaint;//进度条的画笔
    public Paint trackPaint;//轨道的画笔
    public int progressColor;
    public float progressStrokeWidth;

    public float progress;//当前totalProgress 因为动画会持续进行，所以不能直接使用value
    public SweepGradient shader;//用于设置给画笔的Shader

    public float value;//进度条当前值
    public float maxValue;//进度条最大值
    public int precision;//精度，决定valueFormat
    public String valueFormat;//进度条当前格式化后值的显示格式

    public TextPaint valuePaint;//进度条当前格式化后值的显示画笔
    public float valueY;//进度条当前格式化后值文字baseLine

    public CharSequence hint;//进度条正上方提示文字的内容
    public int hintColor;//进度条正上方提示文字的文字颜色
    public float hintSize;//进度条正上方提示文字的文字大小
    public TextPaint hintPaint;//进度条正上方提示文字的显示画笔
    public float hintY;//进度条正上方提示文字文字baseLine

    public CharSequence unit;//进度条正下方文字的内容
    public int unitColor;//进度条正下方文字的颜色
    public float unitSize;//进度条正下方文字的大小
    public TextPaint unitPaint;//进度条正下方文字的显示画笔
    public float unitY;//进度条正下方文字的baseLine

    public float textOffsetRatio;//数值文字偏移比例，以中点为参考，正上方提示文字、正下方单位文字会据此进行偏移
    public int valueColor;
    public float valueSize;
    public ValueAnimator animator;
    public long animTime;

    public CircleProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    /**
     * Static accessors that the animator's update listener uses to read and write the progress,
     * value and maxValue fields of the enclosing view.
     */
    public static float readProgress(com.dorritro.diag.carpal.widget.CircleProgress instance) {
        return instance.progress;
    }

    public static float writeProgress(com.dorritro.diag.carpal.widget.CircleProgress instance, float pv) {
        return instance.progress = pv;
    }

    public static float writeValue(com.dorritro.diag.carpal.widget.CircleProgress instance, float pv) {
        return instance.value = pv;
    }

    public static float readMaxValue(com.dorritro.diag.carpal.widget.CircleProgress instance) {
        return instance.maxValue;
    }

    public final void drawProgressArc(Canvas canvas) {
        canvas.save();//保存当前画布状态

        // Splits the sweep at progress * sweepAngle after rotating to startAngle: progressPaint
        // draws from that point to the end, plus 2 degrees, and trackPaint draws from 2 degrees up
        // to it. For example, progress 0.25 with a 360-degree sweep gives startD 90: a 272-degree
        // arc starting at 90 and a 90-degree arc starting at 2.
        float startD = progress * sweepAngle;
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(bounds, startD, sweepAngle - startD + 2, false, progressPaint);
        canvas.drawArc(bounds, 2, startD, false, trackPaint);

        canvas.restore();//恢复保存时的canvas状态
    }

    public final void drawTexts(Canvas canvas) {
        // The value is formatted with the pattern built from precision; every text is centred on
        // the x axis because each text paint uses CENTER alignment.
        canvas.drawText(String.format(valueFormat, value), center.x, valueY, valuePaint);
        if (hint != null) {
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        }
        if (unit != null) {
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
        }
    }

    public final float halfTextHeight(Paint paint) {
        return MiscUtil.measureTextHeight(paint) / 2.0F;
    }

    public long getAnimTime() {
        return animTime;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public final void init(Context context, AttributeSet attributeSet) {
        this.context = context;

        // 150dp in pixels, handed to MiscUtil.measure in onMeasure for both dimensions.
        defaultSize = MiscUtil.dipToPx(context, 150);

        // The animator must exist before setValue runs, because animateTo cancels the previous
        // animator first.
        animator = new ValueAnimator();
        bounds = new RectF();
        center = new Point();

        // Attributes are read before the paints are built, since the paints take their sizes,
        // colours and anti-aliasing from these fields.
        readAttributes(attributeSet);

        initPaints();

        // Progress is still 0 here, so a new view animates from empty to value / maxValue over
        // animTime.
        setValue(value);//以初始值启动动画
    }

    public final void readAttributes(AttributeSet attributeSet) {
        // Each numeric index is a position in the CircleProgressBar styleable array, so changing
        // the order of its attributes changes which field each call reads.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBar);

        antiAlias = typedArray.getBoolean(1, true);

        hint = typedArray.getString(8);
        hintColor = typedArray.getColor(9, Color.BLACK);
        hintSize = typedArray.getDimension(10, 15.0f);

        value = typedArray.getFloat(19, 50.0f);
        maxValue = typedArray.getFloat(11, 100.0f);
        precision = typedArray.getInt(12, 0);
        valueFormat = MiscUtil.getPrecisionFormat(precision);
        valueColor = typedArray.getColor(20, Color.BLACK);
        valueSize = typedArray.getDimension(21, 15.0f);

        unit = typedArray.getString(16);
        unitColor = typedArray.getColor(17, Color.BLACK);
        unitSize = typedArray.getDimension(18, 30.0f);

        trackWidth = typedArray.getDimension(4, 15.0f);
        startAngle = typedArray.getFloat(13, 270.0f);
        sweepAngle = typedArray.getFloat(14, 360.0f);
        trackColor = typedArray.getColor(2, Color.WHITE);

        progressColor = typedArray.getColor(5, Color.WHITE);
        progressStrokeWidth = typedArray.getDimension(7, 15.0f);

        textOffsetRatio = typedArray.getFloat(15, 0.33f);
        animTime = typedArray.getInt(0, 1000);

        // A resource of 0 means no gradient was given; gradientColors then stays null and
        // updateShaders leaves trackPaint with its solid colour.
        int gradientColorResourceId = typedArray.getResourceId(3, 0);
        if (gradientColorResourceId != 0) {
            try {
                int[] tempGradientColors = getResources().getIntArray(gradientColorResourceId);

                // A single color is not an array, so getIntArray throws and the catch below takes
                // that color. It is doubled, because SweepGradient needs at least two colors.
                if (tempGradientColors.length == 0) {
                    tempGradientColors = new int[2];
                    int singleColorValue = getResources().getColor(gradientColorResourceId);
                    tempGradientColors[0] = singleColorValue;
                    tempGradientColors[1] = singleColorValue;
                } else if (tempGradientColors.length == 1) {
                    int singleColorValue = tempGradientColors[0];
                    tempGradientColors = new int[2];
                    tempGradientColors[0] = singleColorValue;
                    tempGradientColors[1] = singleColorValue;
                }

                this.gradientColors = tempGradientColors;
            } catch (Resources.NotFoundException e) {
                int singleColorValue = getResources().getColor(gradientColorResourceId);
                this.gradientColors = new int[]{singleColorValue, singleColorValue};
            }
        }

        // Same handling as the primary gradient; this array is applied to progressPaint in
        // updateShaders.
        int gradientColorSecondaryResourceId = typedArray.getResourceId(6, 0);
        if (gradientColorSecondaryResourceId != 0) {
            try {
                int[] tempGradientColorsSecondary = getResources().getIntArray(gradientColorSecondaryResourceId);

                if (tempGradientColorsSecondary.length == 0) {
                    tempGradientColorsSecondary = new int[2];
                    int singleColorValue = getResources().getColor(gradientColorSecondaryResourceId);
                    tempGradientColorsSecondary[0] = singleColorValue;
                    tempGradientColorsSecondary[1] = singleColorValue;
                } else if (tempGradientColorsSecondary.length == 1) {
                    int singleColorValue = tempGradientColorsSecondary[0];
                    tempGradientColorsSecondary = new int[2];
                    tempGradientColorsSecondary[0] = singleColorValue;
                    tempGradientColorsSecondary[1] = singleColorValue;
                }

                this.gradientColorsSecondary = tempGradientColorsSecondary;
            } catch (Resources.NotFoundException e) {
                int singleColorValue = getResources().getColor(gradientColorSecondaryResourceId);
                this.gradientColorsSecondary = new int[]{singleColorValue, singleColorValue};
            }
        }

        typedArray.recycle();
    }

    /**
     * Track and progress strokes use round caps, so each arc end is rounded by half the stroke
     * width.
     */
    public final void initPaints() {
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(antiAlias);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void animateTo(float sourceProgress, float targetProgress, long animTime) {
        // Any running animation is stopped and replaced, so a new setValue restarts from the
        // current progress rather than queueing.
        animator.cancel();
        animator = ValueAnimator.ofFloat(sourceProgress, targetProgress);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                writeProgress(CircleProgress.this, (float) animation.getAnimatedValue());
                // Value follows progress directly, so the centre text counts up or down together
                // with the arc. For example, progress 0.4 with maxValue 200 shows 80.
                writeValue(CircleProgress.this, readProgress(CircleProgress.this) * readMaxValue(CircleProgress.this));
                invalidate();//重新调用ondraw以达到刷新画布的目的
            }
        });
        animator.start();
    }

    public final void updateShaders() {
        if (gradientColors != null) {
            // Both shaders are centred on the arc's centre, so they are only correct once
            // onSizeChanged has set center; before that they centre on 0,0 until the size change
            // rebuilds them.
            shader = new SweepGradient(center.x, center.y, gradientColors, null);
            trackPaint.setShader(shader);
        }

        if (gradientColorsSecondary != null) {
            shader = new SweepGradient(center.x, center.y, gradientColorsSecondary, null);
            progressPaint.setShader(shader);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTexts(canvas);
        drawProgressArc(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the superclass result and sizes each dimension through MiscUtil.measure with
        // defaultSize.
        setMeasuredDimension(
                MiscUtil.measure(widthMeasureSpec, defaultSize),
                MiscUtil.measure(heightMeasureSpec, defaultSize)
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        // The larger stroke width is reserved on both sides so neither arc is clipped. The stroke
        // is cast to int before doubling, and the final halving is integer division. For example,
        // 300x300 with no padding and a 15px stroke gives radius min(270, 270) / 2 = 135, and
        // bounds from 7.5 to 292.5.
        final float largerStrokeWidth = Math.max(trackWidth, progressStrokeWidth);
        radius =
                Math.min(w - getPaddingLeft() - getPaddingRight() - (int) largerStrokeWidth * 2, h - getPaddingTop() - getPaddingBottom() - (int) largerStrokeWidth * 2) / 2;
        center.x = w / 2;
        center.y = h / 2;
        bounds.left = center.x - radius - largerStrokeWidth / 2;
        bounds.top = center.y - radius - largerStrokeWidth / 2;
        bounds.right = center.x + radius + largerStrokeWidth / 2;
        bounds.bottom = center.y + radius + largerStrokeWidth / 2;
        valueY = center.y + halfTextHeight(valuePaint);
        // The hint and unit baselines sit radius * textOffsetRatio above and below the centre;
        // with radius 135 and ratio 0.33 that is about 44.6px each way, plus half the text height.
        hintY = center.y - radius * textOffsetRatio + halfTextHeight(hintPaint);
        unitY = center.y + radius * textOffsetRatio + halfTextHeight(unitPaint);

        // Shaders depend on center, so they are rebuilt after every size change.
        updateShaders();

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + center.toString() +
                ";" +
                "圆半径 = " + radius + ";" +
                "圆的外接矩形 = " + bounds.toString());
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    /**
     * Replaces the track gradient and rebuilds both shaders at once, using the current center.
     */
    public void setGradientColors(int[] colors) {
        gradientColors = colors;
        updateShaders();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        // The format pattern is rebuilt here because drawTexts only reads valueFormat, never
        // precision.
        valueFormat = MiscUtil.getPrecisionFormat(precision);
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public void setValue(float targetValue) {
        // Values above maxValue are clamped to it, and the target becomes a fraction of maxValue.
        // For example, with maxValue 100, setValue(150) animates to 1.0 and setValue(50) animates
        // to 0.5.
        targetValue = targetValue > maxValue ? maxValue : targetValue;
        animateTo(progress, targetValue / maxValue, animTime);
    }
}
