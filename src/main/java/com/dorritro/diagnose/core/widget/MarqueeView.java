/*
 * A Button that draws its own text in one of three modes chosen by scrollType. Mode 1 leaves
 * drawing to the base class, mode 3 scrolls one line from right to left, and mode 2 wraps the text
 * into lines and scrolls them from the bottom up. In modes 2 and 3, onDraw advances scrollOffset
 * each frame and calls invalidate, so it keeps redrawing, and scrollOffset wraps back to zero once
 * the text has left the view. Only onMeasure rebuilds the wrapped lines for mode 2, so a change of
 * text or width reaches that mode after the next measure pass.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个带文本遍历的跑马灯文本
 */
public class MarqueeView extends Button {
    public Paint paint;
    /**
     * Pixels the text has moved so far. Both scrolling modes share it, and it resets to 0 after a
     * full pass.
     */
    public float scrollOffset = 0.0f;
    /**
     * The constructor sets it to 1.0 pixel per frame through setSpeed.
     */
    public float scrollSpeed = 0.1f; //竖直滚动速度
    public int scrollType;
    public Rect textBounds;

    /**
     * Wrapped lines for mode 2, rebuilt by splitLines on each measure. lineBuffer is its scratch
     * space and is emptied at the end.
     */
    public List lines = new ArrayList();
    public StringBuilder lineBuffer = new StringBuilder();
    /**
     * Pixels per frame; the constructor sets it to 5.0 through setSpeed.
     */
    public float scrollStep = 2.0f; //水平滚动速度，值越大滚动越快
    /**
     * Extra pixels added between consecutive lines in mode 2, read from an integer attribute.
     */
    public float lineSpace;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        scrollType = typedArray.getInt(R.styleable.MarqueeView_scrollType, 1); // 默认1：按原样绘制（2表示竖直滚动，3表示水平滚动）
        int color = Color.parseColor("#F22222");
        // When both DiagnoseTool checks pass, the later one wins, and a textColorCustom attribute
        // overrides every default.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            color = Color.parseColor("#FFFFFF");
        }
        if (DiagnoseTool.isTp005Vci()) {
            color = Color.parseColor("#FF000000");
        }
        int textColor = typedArray.getColor(R.styleable.MarqueeView_textColorCustom, color); // 默认文字颜色为红色
        lineSpace = typedArray.getInt(R.styleable.MarqueeView_lineSpace, 0); // 竖直滚动时的行间距
        typedArray.recycle();
        setSpeed(0, 1.00f); // 设置竖直滚动速度
        setSpeed(1, 5.0f); // 设置水平滚动速度
        // Uses the TextView's own paint, so its colour also affects what the base class draws;
        // setTextColor keeps the two in step.
        paint = getPaint();
        paint.setColor(textColor); // 初始化文字画笔
        textBounds = new Rect();
    }

    /**
     * 设置滚动速度
     *
     * @param type  跑马灯样式，0表示竖直滚动，1表示水平滚动
     * @param speed 跑马灯初始滚动速度
     */
    public void setSpeed(int type, float speed) {
        if (type == 0) { // 竖直滚动
            scrollSpeed = speed;
        } else { // 水平滚动
            scrollStep = speed;
        }
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        paint.setColor(color);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String string = getText().toString();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Only mode 2 needs wrapped lines. Empty text leaves the previous lines in place, but
        // onDraw never reads them then.
        if (scrollType == 2) {
            splitLines(widthMeasureSpec, string);
        }
    }

    // 分割多行文字
    public final void splitLines(int widthMeasureSpec, String string) {
        // Wraps greedily, one character at a time. Widths are added until the running width
        // exceeds the view width; then the buffer minus its last character becomes a line, and
        // that character starts the next line. Example: width 100, 30 px characters, "ABCDE".
        // After D the width is 120, so at E the buffer ABCD yields line ABC, D is carried over,
        // and the final step adds DE.
        lines.clear();
        float viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        float lineWidth = 0.0f;
        for (int i = 0; i < string.length(); i++) {
            if (lineWidth <= viewWidth) {
                char character = string.charAt(i);
                lineBuffer.append(character);
                lineWidth = lineWidth + paint.measureText(string.substring(i, i + 1));
                // The buffer is flushed on the last character. If that character overflowed the
                // width, it goes onto a line of its own.
                if (i == string.length() - 1) {
                    if (lineWidth <= viewWidth) {
                        lines.add(lineBuffer.toString());
                    } else if (lineBuffer.toString().length() == 1) {
                        lines.add(string.substring(string.length() - 1));
                    } else {
                        String fittedLine = lineBuffer.toString().substring(0, lineBuffer.toString().length() - 1);
                        lines.add(fittedLine);
                        lines.add(string.substring(string.length() - 1));
                    }
                }
            } else {
                // A single character wider than the view becomes its own line; i-- makes the loop
                // revisit the current character with an empty buffer.
                if (lineBuffer.toString().length() == 1) {
                    lines.add(lineBuffer.toString());
                    lineBuffer.delete(0, lineBuffer.length());
                    i--;
                    lineWidth = 0.0f;
                } else {
                    String fittedLine = lineBuffer.toString().substring(0, lineBuffer.toString().length() - 1);
                    lines.add(fittedLine);
                    // Keeps only the last buffered character, the one that pushed the width over,
                    // and seeds lineWidth with its width.
                    lineBuffer.delete(0, lineBuffer.length() - 1);
                    int previousIndex = i - 1;
                    lineWidth = paint.measureText(string.substring(previousIndex, i));
                    i = previousIndex;
                }
            }
        }
        lineBuffer.delete(0, lineBuffer.length());
    }

    @Override
    public void onDraw(Canvas canvas) {
        String string = getText().toString();
        if (TextUtils.isEmpty(string)) {
            super.onDraw(canvas);
            return;
        }
        // A scrollType other than 1, 2 or 3 draws nothing for non-empty text.
        switch (scrollType) {
            case 1:
                // 继承父类执行原始的onDraw()
                super.onDraw(canvas);
                break;
            case 3:
                // 水平滚动
                paint.getTextBounds(string, 0, string.length(), textBounds);
                int textWidth = textBounds.width();
                int viewWidth = getWidth();
                // The text's left edge starts at the right border and moves left by scrollStep
                // each frame. Example: width 300, text 120, step 5; the text enters at x=300 and
                // wraps after 84 frames, when scrollOffset reaches 420 and the text has left the
                // view.
                float startPosition = viewWidth - scrollOffset;
                // 垂直居中绘制
                float y = (getHeight() / 2) + ((paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2) - paint.getFontMetrics().descent;
                canvas.drawText(string, startPosition, y, paint);
                scrollOffset += scrollStep; // 从右向左滚动
                if (scrollOffset >= viewWidth + textWidth) {
                    scrollOffset = 0;
                }
                invalidate();
                break;
            case 2:
                // 竖直滚动
                float baseline = paint.getTextSize();
                // 竖直滚动
                for (int i = 0; i < lines.size(); i++) {
                    // 计算y坐标，实现竖直滚动
                    float y2 = getHeight() + ((i + 1) * baseline) - scrollOffset; // 从底部开始竖直向上滚动，i表示当前行数
                    if (i > 0) { // 行间距
                        y2 += (i * lineSpace);
                    }
                    if (lines.size() > 1) { // 多行起始位置于左上角
                        canvas.drawText((String) lines.get(i), 0, y2, paint);
                    } else { // 单行起始位置垂直居中
                        // A single line is centered horizontally using the width of the full text.
                        canvas.drawText((String) lines.get(i), (getWidth() / 2) - (paint.measureText(string) / 2), y2, paint);
                    }
                }
                scrollOffset += scrollSpeed; // 从底部向顶部竖直滚动
                // A pass ends when the last line has moved above the top: the view height plus all
                // line heights plus the gaps between lines. Example: height 100, 3 lines, text
                // size 20, lineSpace 4 gives 100 + 60 + 8 = 168.
                if (scrollOffset >= getHeight() + (lines.size() * baseline) + ((lines.size() - 1) * lineSpace)) {
                    scrollOffset = 0;
                }
                invalidate();
                break;
        }
    }

    /**
     * Only onMeasure fills lines, so switching to 2 draws nothing until the next measure pass.
     */
    public void setScrollType(int type) {
        this.scrollType = type;
        invalidate();
    }

    public void setLineSpace(float space) {
        this.lineSpace = space;
        invalidate();
    }
}
