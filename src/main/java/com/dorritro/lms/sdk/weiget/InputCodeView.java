/*
 * Draws a fixed-length code entry field over an EditText. The real text stays in the EditText, but
 * its own rendering is hidden: zero text size, no system caret and a transparent background.
 * onDraw paints one cell per allowed character in the chosen style, then the characters or dots,
 * then an optional blinking cursor. The text watcher callbacks run a Runnable that toggles the
 * cursor every 500 ms only while the code is incomplete, and report each edit to an optional
 * listener as partial or complete input. onMeasure sets bgCenterY, the vertical centre around
 * which every drawer places its output.
 */
package com.dorritro.lms.sdk.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.ColorUtil;

@SuppressLint("AppCompatCustomView")
public class InputCodeView extends EditText implements TextWatcher {

    /**
     * Side of one square cell in pixels; the tvWidth attribute overrides it, and the image style
     * replaces it with the unselected bitmap's width on each draw.
     */
    private int tvWidthSize = dip2px(40);  // 单个输入框边框的大小
    /**
     * Also the LengthFilter cap set in init, and the length at which the listener gets
     * inputCodeComplete instead of inputCodeInput.
     */
    private int mTextLen = 6; // 输入框的个数
    private boolean isPassWord = true; // 是否密码形式，默认显示点
    private boolean isCursor = false; // 是否有光标，默认无
    /**
     * Most draw passes overwrite this with a width-derived gap, and style 1 sets it to 0, so a
     * tvMargin value survives only in the image style.
     */
    private int intervalSize = dip2px(0); // 单个输入框的边框间距大小
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()); // 字体大小 SP
    private int radius = dip2px(0); // 边框圆角
    private int mTextColor = Color.BLACK; // 文本的颜色
    private int mBorderColor = Color.GRAY;

    private int mCursorColor = Color.GRAY; // 光标颜色
    private int mFocusBorderColor = Color.WHITE; // 获取焦点时边框颜色 -1 和边框颜色相同

    private Paint cursorPaint;
    private Paint textPaint;

    Canvas mCanvas;
    /**
     * Vertical centre of the cells in pixels, set to half the measured height in onMeasure; boxes,
     * text, bitmaps and the cursor are all placed relative to it.
     */
    private float bgCenterY;
    /**
     * Blink phase flipped by the runnable; while true drawCursor draws nothing, so the cursor is
     * visible on every other 500 ms tick.
     */
    private boolean drawLineStatus = false;
    //style == -1代表图片样式，0:默认样式，1:首尾圆角矩形，2:微信支付样式，3:横线样式
    private int mStyle = 0;

    /**
     * Resources used only by style -1: mSelect for filled cells and mUnSelect for empty ones,
     * overridable by tvCustomSelectIcon and tvUnCustomSelectIcon.
     */
    private int mSelect = R.mipmap.input_selelct;
    private int mUnSelect = R.mipmap.input_unselect;
    private Paint paint;
    /**
     * Border stroke from tvStrokeWidth, 4 px when unset; drawLineRect later forces the shared
     * paint to 4 regardless.
     */
    private int mStrokeWidth;

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Layers layout attributes over the field defaults, but takes all four colours from ColorUtil,
     * not from attributes, then builds the three paints.
     */
    private void init(AttributeSet attrs) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InputCodeView);
        intervalSize = mTypedArray.getDimensionPixelSize(R.styleable.InputCodeView_tvMargin, intervalSize);
        radius = (int) mTypedArray.getDimensionPixelSize(R.styleable.InputCodeView_tvRadius, radius);
        textSize = (int) mTypedArray.getDimensionPixelSize(R.styleable.InputCodeView_tvTextSize, textSize);
        tvWidthSize = (int) mTypedArray.getDimensionPixelSize(R.styleable.InputCodeView_tvWidth, tvWidthSize);
        mTextLen = mTypedArray.getInt(R.styleable.InputCodeView_tvLen, mTextLen);
        isPassWord = (boolean) mTypedArray.getBoolean(R.styleable.InputCodeView_tvIsPwd, isPassWord);
        isCursor = (boolean) mTypedArray.getBoolean(R.styleable.InputCodeView_tvIsCursor, isCursor);
        mTextColor = ColorUtil.inputCodeTextColor;
        mBorderColor = ColorUtil.inputCodeBorderColor;
        mFocusBorderColor = ColorUtil.inputCodeFocusBorderColor;
        mCursorColor = ColorUtil.inputCodeCursorColor;
        mStyle = mTypedArray.getInt(R.styleable.InputCodeView_tvStyle, mStyle);
        mSelect = mTypedArray.getResourceId(R.styleable.InputCodeView_tvCustomSelectIcon, mSelect);
        mUnSelect = mTypedArray.getResourceId(R.styleable.InputCodeView_tvUnCustomSelectIcon, mUnSelect);
        mStrokeWidth = (int) mTypedArray.getDimensionPixelOffset(R.styleable.InputCodeView_tvStrokeWidth, 4);
        mTypedArray.recycle();
        setBackgroundColor(Color.TRANSPARENT);
        // Before layout getWidth() is normally 0, so this branch is usually skipped and the
        // attribute gap is kept until a draw pass recomputes it.
        if (getWidth() > 0) {
            intervalSize = (int) (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mBorderColor);
        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(2);
        // -1 is the same int as Color.WHITE; it is taken as unset and the cursor is drawn grey.
        if (mCursorColor == -1) {
            cursorPaint.setColor(Color.GRAY);
        } else {
            cursorPaint.setColor(mCursorColor);
        }
        textPaint = new Paint();
        textPaint.setColor(mTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // The caret and glyphs are hidden, but editing works normally; drawText and drawCursor do
        // all visible drawing.
        setCursorVisible(false);
        setTextSize(0);
        // The filter trims any edit, including append from addText, so the text never exceeds the
        // number of cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLen)});
        // The view watches its own edits to start or stop blinking and to notify the listener.
        addTextChangedListener(this);
    }

    // 光标闪烁
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(getClass().getSimpleName(), getId() + "");
            // Invalidates only a 2 px wide strip at the centre of the first empty cell, then flips
            // the phase and reposts itself until removeCallbacks stops it. Example: width 360,
            // cell 40, 6 cells gives gap (360-240)/5 = 24, so with 2 characters typed the cursor x
            // is 2*64+20 = 148.
            float top = bgCenterY - tvWidthSize / 2.0f;
            int bgIntervalSize = (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
            float XL = getText().length() * (tvWidthSize + bgIntervalSize) + tvWidthSize / 2;
            invalidate((int) (XL) - 1, (int) top + dip2px(7), (int) (XL) + 1, (int) top - dip2px(13) + tvWidthSize);
            drawLineStatus = !drawLineStatus;
            postDelayed(this, 500);
        }
    };


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // Any other style value draws no cells, though text and cursor still draw.
        if (mStyle == 0) {
            drawDefaultRect(mTextLen, canvas);
        } else if (mStyle == 1) {
            drawStatEndRadiusRect(mTextLen, canvas);
        } else if (mStyle == 2) {
            drawWeChatRect(mTextLen, canvas);
        } else if (mStyle == 3) {
            drawLineRect(mTextLen, canvas);
        } else if (mStyle == -1){
            drawCanvasBitmap(mTextLen,canvas);
        }
        //绘制文字
        drawText(mTextLen, canvas);
        //绘制光标
        if (isCursor) {
            canvas.save();
            drawCursor(mTextLen, canvas);
            canvas.restore();
        }
    }

    /**
     * Image style: draws the selected bitmap for each filled cell and the unselected one for each
     * empty cell, centring the row with its trailing gap included. Both bitmaps are decoded on
     * every draw and placed using the unselected bitmap's size. Example: width 360, bitmap 40, gap
     * 15 gives start (360-55*6)/2 = 15.
     */
    private void drawCanvasBitmap(int mTextLen, Canvas canvas) {

        if (intervalSize == 0) {
            intervalSize = dip2px(5);
        }
        Bitmap unBp = BitmapFactory.decodeResource(getResources(), mUnSelect);
        Bitmap blueBp = BitmapFactory.decodeResource(getResources(), mSelect);
        //单个边框的大小
        tvWidthSize = unBp.getWidth();
        // 边框开始绘制的中心位置
        int bgStartCenter = (getWidth() - ((tvWidthSize + intervalSize) * mTextLen)) / 2;
        for (int i = 0; i < mTextLen; i++) {
            if (getText().length() > i) {
                canvas.drawBitmap(blueBp, bgStartCenter + i * (tvWidthSize + intervalSize) + tvWidthSize / 2.0f - unBp.getWidth() / 2.0f, bgCenterY - unBp.getHeight() / 2.0f, new Paint(Paint.ANTI_ALIAS_FLAG));
            } else {
                canvas.drawBitmap(unBp, bgStartCenter + i * (tvWidthSize + intervalSize) + tvWidthSize / 2.0f - unBp.getWidth() / 2.0f, bgCenterY - unBp.getHeight() / 2.0f, new Paint(Paint.ANTI_ALIAS_FLAG));
            }
        }
        if (unBp.isRecycled()) {
            unBp.recycle();
        }
        if (blueBp.isRecycled()) {
            blueBp.recycle();
        }

    }

    /**
     * 设置获取焦点
     */
    private void setFocusColor(int index) {
        // Uses the focus colour for every cell up to and including index length, so the next empty
        // cell is highlighted too: with 2 characters, cells 0 to 2 get it and cell 3 onward get
        // the border colour. A focus colour of -1 turns highlighting off.
        if (mFocusBorderColor == -1 || getText().length() < index) {
            paint.setColor(mBorderColor);
        } else {
            paint.setColor(mFocusBorderColor);
        }
    }

    /**
     * 绘制文字
     */
    private void drawText(int mTextLen, Canvas canvas) {
        // The image style shows no characters, only the selected bitmaps.
        if (mStyle == -1) {
            return;
        }
        // This overwrites intervalSize for the box drawers as well. The default and WeChat
        // styles recompute it themselves, and style 1 keeps it at 0.
        intervalSize = mStyle == 1 ? 0 : (int) (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
        int textStart = mStyle == 1 ? (getWidth() - tvWidthSize * mTextLen) / 2 : 0;
        // Example for the default style: width 360, cell 40, 6 cells gives gap 24, so the third
        // character is centred at x 2*64+20 = 148.
        for (int i = 0; i < getText().length(); i++) {
            String text = getText().toString().substring(i, i + 1);
            if (isPassWord) {
                text = "●";
            }
            // 获取单个字符的宽度
            float textWidth = textPaint.measureText(text);
            // 获取字体高度相关尺寸 FontMetrics对象
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // 计算文字的基线 y坐标 居中后上移10
            float baseLineY = bgCenterY + ((metrics.bottom - metrics.top) / 2.0f - metrics.bottom - 10);
            // Columns start at x 0 with no centering offset, except style 1, which centers its
            // touching cells. This matches drawLineRect and the cursor, which use the same gap formula.
            canvas.drawText(text, textStart + i * (intervalSize + tvWidthSize) + tvWidthSize / 2.0f - textWidth / 2.0f, baseLineY, textPaint);
        }
    }

    /**
     * 绘制微信支付样式
     */
    private void drawWeChatRect(int mTextLen, Canvas canvas) {
        // The paint is shared, so this filled style stays set on it after the loop and every cell
        // is a solid square.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 边框开始绘制的中心位置
        intervalSize = (int) (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
        int bgStartCenter = 0;
        // 外边框大小和距离
        for (int i = 0; i < mTextLen; i++) {
            // 绘制矩形
            setFocusColor(i);
            RectF bgRect = new RectF(bgStartCenter + i * (tvWidthSize + intervalSize), bgCenterY - tvWidthSize / 2.0f,
                    bgStartCenter + i * (tvWidthSize + intervalSize) + tvWidthSize, bgCenterY + tvWidthSize / 2.0f);
            // 圆角矩形
            canvas.drawRoundRect(bgRect, radius, radius, paint);
        }
    }



    /**
     * 绘制开始和结束位置的圆角样式
     */
    private void drawStatEndRadiusRect(int mTextLen, Canvas canvas) {
        // The 5 dp fallback is written back into radius, so it stays for later draws.
        if (radius == 0) {
            radius = dip2px(5);
        }
        // 边框开始绘制的中心位置
        intervalSize = 0;
        // Cells touch and are centred as a group: width 360, cell 40, 6 cells gives start
        // (360-240)/2 = 60.
        int bgStartCenter = (getWidth() - ((tvWidthSize + intervalSize) * mTextLen)) / 2;
        // 外边框大小和距离
        for (int i = 1; i < mTextLen - 1; i++) {
            // 绘制矩形
            RectF bgRect = new RectF(bgStartCenter + i * (tvWidthSize + intervalSize), bgCenterY - tvWidthSize / 2.0f,
                    bgStartCenter + i * (tvWidthSize + intervalSize) + tvWidthSize, bgCenterY + tvWidthSize / 2.0f);
            canvas.drawRoundRect(bgRect, 0, 0, paint);
        }
        // 绘制矩形
        RectF bgRect = new RectF(bgStartCenter, bgCenterY - tvWidthSize / 2.0f,
                bgStartCenter + (intervalSize + tvWidthSize) * (mTextLen - 1) + tvWidthSize, bgCenterY + tvWidthSize / 2.0f);
        // 圆角矩形
        canvas.drawRoundRect(bgRect, radius, radius, paint);
    }

    /**
     * 绘制默认样式
     */
    private void drawDefaultRect(int mTextLen, Canvas canvas) {
        // 边框开始绘制的中心位置
        intervalSize = (int) (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
        // Unlike style 1, the row is not centred; the derived gap alone spreads cells across the
        // width.
        int bgStartCenter = 0;
        // 外边框大小和距离
        for (int i = 0; i < mTextLen; i++) {
            // 绘制矩形
            setFocusColor(i);
            // The colour is chosen before each cell, so filled cells and the next empty one use
            // the focus colour.
            RectF bgRect = new RectF(bgStartCenter + i * (tvWidthSize + intervalSize), bgCenterY - tvWidthSize / 2.0f,
                    bgStartCenter + i * (tvWidthSize + intervalSize) + tvWidthSize, bgCenterY + tvWidthSize / 2.0f);
            // 圆角矩形
            canvas.drawRoundRect(bgRect, radius, radius, paint);
        }
    }

    /**
     * 绘制横线样式
     */
    private void drawLineRect(int mTextLen, Canvas canvas) {
        // Draws only an underline along each cell's bottom edge, overriding tvStrokeWidth on the
        // shared paint.
        paint.setStrokeWidth(4);
        intervalSize = (int) (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
        // 外边框大小和距离
        for (int i = 0; i < mTextLen; i++) {
            setFocusColor(i);
            //画线
            canvas.drawLine(i * (tvWidthSize + intervalSize), bgCenterY + tvWidthSize / 2.0f, i * (tvWidthSize + intervalSize) + tvWidthSize, bgCenterY + tvWidthSize / 2.0f, paint);
        }
    }

    /**
     * 绘制光标
     */
    private void drawCursor(int mTextLen, Canvas canvas) {
        // Drawn only while focused, incomplete, not in the image style and on the visible blink
        // phase. The line runs at the centre of the first empty cell, from 7 dp below the cell top
        // to 13 dp above its bottom.
        if (isFocused() && getText().length() < mTextLen && mStyle != -1) {
            if (drawLineStatus)
                return;
            // 边框上边的坐标
            float top = bgCenterY - tvWidthSize / 2.0f;
            int bgIntervalSize = (getWidth() - (tvWidthSize * mTextLen)) / (mTextLen - 1);
            float XL = getText().length() * (tvWidthSize + bgIntervalSize) + tvWidthSize / 2;
            canvas.drawLine(XL, top + dip2px(7), XL, top - dip2px(13) + tvWidthSize, cursorPaint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width is the offered size minus horizontal padding in any mode. Height is exact minus
        // vertical padding, or else one cell plus 2 dp: a 40 px cell at density 2 gives height 44
        // and bgCenterY 22.
        float width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            height = tvWidthSize + dip2px(2) * 1.0f;
        }
        bgCenterY = height / 2.0F;
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Blinking resumes when the window regains focus with cells still empty, and stops when it
        // loses focus so no callbacks stay posted.
        if (hasWindowFocus) {
            if (mTextLen != getText().length()) {
                startCursor();
            }
        } else {
            removeCallbacks(runnable);
        }
    }


    /**
     * 启动光标闪烁
     */
    private void startCursor() {
        // No blinking when the cursor is disabled or in the image style.
        if (!isCursor || mStyle == -1) {
            return;
        }
        // Removing first keeps a single blink loop; two posted loops would each flip the phase,
        // making the cursor flicker irregularly.
        removeCallbacks(runnable);
        post(runnable);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The same start and stop rules as onWindowFocusChanged, for focus within the window.
        if (focused) {
            if (mTextLen != getText().length()) {
                startCursor();
            }
        } else {
            removeCallbacks(runnable);
        }
    }

    /**
     * Appends only while there is room; a longer p is still cut by the LengthFilter.
     */
    public void addText(String p) {
        if (getText().length() < mTextLen) {
            append(p);
        }
    }

    public void removeText() {
        if (getText().length() > 0) {
            // Replacing the text fires the watcher, so the cursor and listener update as for typed
            // input.
            setText(getText().toString().substring(0, getText().length() - 1));
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stops blinking once every cell is filled and restarts it for any shorter text, including
        // after deletions.
        if (getText().length() >= mTextLen) {
            removeCallbacks(runnable);
        } else {
            startCursor();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Redraws after every edit; the listener gets inputCodeComplete at exactly mTextLen
        // characters and inputCodeInput for any other length, empty text included.
        invalidate();
        if (onCodeCompleteListener != null) {
            if (getText().length() == mTextLen) {
                onCodeCompleteListener.inputCodeComplete(getText().toString());
            } else {
                onCodeCompleteListener.inputCodeInput(getText().toString());
            }
        }
    }

    /**
     * Input completion event
     */
    public interface OnCodeCompleteListener {

        /**
         * All inputting completed
         */
        void inputCodeComplete(String text);

        /**
         * Is inputting
         */
        void inputCodeInput(String text);
    }

    /**
     * Optional; while null, edits are only drawn.
     */
    private OnCodeCompleteListener onCodeCompleteListener;

    public void setOnCodeCompleteListener(OnCodeCompleteListener onCodeCompleteListener) {
        this.onCodeCompleteListener = onCodeCompleteListener;
    }



    private int dip2px(float dpValue) {
        // Rounds half up to whole pixels: 5 dp at density 2.75 gives (int)(13.75+0.5) = 14.
        return (int) (dpValue * getScreenDensity() + 0.5);
    }


    private float getScreenDensity() {
        return getResources().getDisplayMetrics().density;
    }


    /**
     * Acts on the EditText passed in, not on this view. It consumes long clicks and returns false
     * from onCreateActionMode so the selection menu never opens, leaving copy, cut and paste
     * unavailable through it; any exception is printed and ignored.
     */
    public void disableCopyAndPaste(EditText editText) {
        if (editText == null) return;
        try {
            editText.setOnLongClickListener(v -> true);

            editText.setLongClickable(false);
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
