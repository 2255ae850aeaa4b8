/*
 * Draws a dimmed mask over the whole view except a clear rectangular frame, and marks the frame's
 * corners with thick strokes. onSizeChanged sizes a tall frame whenever the view is resized, and
 * setCardType can replace it with a vertically centred frame in a ratio chosen by card type.
 * getFrameRect exposes the current rectangle, so other code can read the area that is left clear.
 * onDraw skips all drawing until a frame exists.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorritro.diagnose.tool.DiagnoseTool;

public class IDCardOverlayView extends View {

    public Paint borderPaint;      // 边框画笔
    public Paint maskPaint;        // 蒙版画笔
    /**
     * Null until the first size change or setCardType call; each of these replaces it with a new
     * RectF.
     */
    public RectF frameRect;        // 识别框区域
    public int cornerLength = 50;  // 四角标记长度

    public IDCardOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public IDCardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public IDCardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    // 更新识别框位置（水平居中）
    public final void updateFrameRect() {
        // Example: a 1000 x 2000 view gives an 800 x 1200 frame with left 100 and top (2000 -
        // 1200) / 3 ≈ 266.7. The frame sits a third of the way down the spare height, not in the
        // middle. If the view is shorter than the frame, top goes negative.
        int width = getWidth();
        int height = getHeight();

        // 宽度为视图宽度的80%，高度=宽度×1.5
        float frameWidth = width * 0.8f;
        float frameHeight = frameWidth * 1.5f;

        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight)/3f;
        float right = left + frameWidth;
        float bottom = top + frameHeight;

        frameRect = new RectF(left, top, right, bottom);
    }

    // 绘制四角标记
    public final void drawCorners(Canvas canvas, RectF rect) {
        // 调整画笔加粗
        borderPaint.setStrokeWidth(8); // 加粗画笔

        // 左上角
        canvas.drawLine(rect.left - 3, rect.top, rect.left + cornerLength , rect.top, borderPaint);
        // Each corner is two strokes that run cornerLength pixels along the frame's edges from
        // that corner.
        canvas.drawLine(rect.left, rect.top - 3, rect.left, rect.top + cornerLength, borderPaint);

        // 右上角
        canvas.drawLine(rect.right - 3, rect.top, rect.right - cornerLength , rect.top, borderPaint);
        canvas.drawLine(rect.right, rect.top - 4, rect.right, rect.top + cornerLength, borderPaint);

        // 左下角
        canvas.drawLine(rect.left - 3, rect.bottom, rect.left + cornerLength , rect.bottom, borderPaint);
        canvas.drawLine(rect.left, rect.bottom + 3, rect.left, rect.bottom - cornerLength, borderPaint);

        // 右下角
        canvas.drawLine(rect.right - 3, rect.bottom, rect.right - cornerLength , rect.bottom, borderPaint);
        canvas.drawLine(rect.right, rect.bottom + 4, rect.right, rect.bottom - cornerLength, borderPaint);

        // The widened stroke is set back here so later users of borderPaint get the normal 5 px
        // width.
        borderPaint.setStrokeWidth(5); // 恢复原始厚度
    }

    /**
     * The border colour is chosen by the first DiagnoseTool check that returns true, with the last
     * colour as the fallback. Every constructor calls this, so the paints exist before any draw.
     */
    public final void initPaints() {
        // 边框画笔
        borderPaint = new Paint();
        if (DiagnoseTool.isFirstOemObd()){
            borderPaint.setColor(Color.parseColor("#D21929"));
        } else if (DiagnoseTool.isSecondOemObd()){
            borderPaint.setColor(Color.parseColor("#FBD823"));
        } else {
            borderPaint.setColor(Color.parseColor("#1093FF"));
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setAntiAlias(true);

        // 蒙版画笔（半透明黑色）
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#B3000000"));
        maskPaint.setStyle(Paint.Style.FILL);

        // 启用onDraw绘制
        setWillNotDraw(false);
    }

    public RectF getFrameRect() {
        return frameRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No frame has been measured yet, so neither the mask nor the corners are drawn.
        if (frameRect == null) return;

        // 绘制上蒙版
        canvas.drawRect(0, 0, getWidth(), frameRect.top, maskPaint);
        // 绘制下蒙版
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), maskPaint);
        // 绘制左蒙版
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        // 绘制右蒙版
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, maskPaint);

        // 绘制四角标记
        drawCorners(canvas, frameRect);
    }

    /**
     * Any resize rebuilds the frame with updateFrameRect's 1.5 ratio. That discards a frame set
     * earlier by setCardType.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrameRect();
    }


    /**
     * Reads the current view size. Called before layout, width and height are 0, so the frame
     * collapses to an empty rectangle at the origin. Example for type 3 on a 1000 x 2000 view: an
     * 800 x 504 frame with top (2000 - 504) / 2 = 748.
     */
    public void setCardType(int cardType) {
        int width = getWidth();
        int height = getHeight();

        // 根据卡类型计算尺寸
        float frameWidth = width * 0.8f;
        float frameHeight;

        // 类型3使用横向比例，其余类型使用竖向比例
        switch (cardType) {

            case 1:
                frameHeight = frameWidth * 1.4f;
                break;
            case 2:
                frameHeight = frameWidth * 1.4f;
                break;

            case 3:
                frameHeight = frameWidth * 0.63f;
                break;
            // Unknown types fall through to case 0 and get the 1.4 ratio.
            default:

            case 0:
                frameHeight = frameWidth * 1.4f;
                break;
        }

        // 居中计算
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        float right = left + frameWidth;
        float bottom = top + frameHeight;

        frameRect = new RectF(left, top, right, bottom);
        // Forces a redraw, because changing frameRect alone does not repaint the view.
        invalidate(); // 触发重绘
    }
}
