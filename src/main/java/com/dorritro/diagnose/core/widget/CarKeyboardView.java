/*
 * Draws a keyboard on top of the stock KeyboardView rendering and follows finger drags to turn the
 * key preview popup on or off. onDraw chooses one of four drawing helpers for each key from its
 * first code. Each helper moves the canvas to the key's origin, paints, and moves it back.
 * maskText is shared state: when it starts with "V", keys 81, 79 and 73 get the disabled look and
 * updatePreview blocks their preview. The touch filter stores drag coordinates in touchX and
 * touchY, and getKeyCodeAt hit-tests them against the keyboard's key rectangles.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dorritro.diagnose.view.R;

import java.util.Arrays;
import java.util.List;

/**
 * 键盘控制类.
 */
public class CarKeyboardView extends android.inputmethodservice.KeyboardView {

    /** key 的文字大小 */
    public int keyTextSize = 16;

    /**
     * Last drag position in view coordinates. It is reset to 0 on finger up, and getKeyCodeAt
     * reads (0, 0) as no touch at all.
     */
    public float touchX = 0;
    public float touchY = 0;

    /**
     * Background and text colour for keys shown as not clickable. drawDisabledLabel never sets
     * this drawable's state, so it looks the same pressed or not.
     */
    public final Drawable unclickableDrawable;
    public final int unclickableColor;
    /** 一般文本颜色选择器 */
    public final ColorStateList textColors;
    /** 点击/长按时键的背景图 */
    public final Drawable highlightDrawable;

    /**
     * Set through setMaskChangeColor. A value starting with "V" gives keys 81, 79 and 73 the
     * disabled look and blocks their preview; null or empty leaves every key normal.
     */
    public String maskText;

    public CarKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the field initialisers, so a kb_textSize given in XML replaces the default of
        // 16 before any drawing.
        readAttributes(context, attrs);

        textColors = ContextCompat.getColorStateList(getContext(), R.color.keyboard_color);
        highlightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_key_higtlight);

        unclickableDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_un_key_background);
        unclickableColor = ContextCompat.getColor(getContext(), R.color.key_not_clickable_color);
    }

    /**
     * 绘制图标键.
     *
     * @param key 待绘制的键
     */
    public final void drawIconKey(Canvas canvas, Keyboard.Key key, Paint paint) {
        // All highlighted keys share one drawable. Its bounds are reset only when this key's size
        // differs from the last one drawn, and its state is set again for each key.
        if (highlightDrawable.getBounds().right != key.width || highlightDrawable.getBounds().bottom != key.height) {
            highlightDrawable.setBounds(0, 0, key.width, key.height);
        }
        canvas.translate(key.x, key.y);
        highlightDrawable.setState(key.getCurrentDrawableState());
        highlightDrawable.draw(canvas);

        if (key.icon != null) {
            // Centres the icon at its intrinsic size: a key 100 wide with an icon 40 wide gives an
            // offset of 30.
            int drawableX = (key.width - key.icon.getIntrinsicWidth()) / 2;
            int drawableY = (key.height - key.icon.getIntrinsicHeight()) / 2;
            canvas.translate(drawableX, drawableY);
            key.icon.setBounds(0,0,key.icon.getIntrinsicWidth(),key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
            canvas.translate(-drawableX, -drawableY);
        }
        // Undoes the key translation so the next key is placed from the view origin again. Without
        // it, every later key would be shifted by this key's x and y.
        canvas.translate(-key.x, -key.y);
    }

    /**
     * 绘制带高亮背景的文本键.
     *
     * @param key 待绘制的键
     */
    public final void drawHighlightedLabel(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) {
            return;
        }
        if (highlightDrawable.getBounds().right != key.width || highlightDrawable.getBounds().bottom != key.height) {
            highlightDrawable.setBounds(0, 0, key.width, key.height);
        }
        canvas.translate(key.x, key.y);
        highlightDrawable.setState(key.getCurrentDrawableState());
        highlightDrawable.draw(canvas);
        paint.setTextSize(keyTextSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits half of (textSize - descent) below the key's vertical centre: height
        // 60, text size 16 and descent 4 give 30 + 6 = 36.
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + ((paint.getTextSize() - paint.descent()) / 2), paint);
        canvas.translate(-key.x, -key.y);
    }

    /**
     * 绘制 文本键.
     *
     * @param key 待绘制的键
     */
    public final void drawLabel(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) {
            return;
        }
        canvas.translate(key.x, key.y);
        paint.setTextSize(keyTextSize);
        int[] currentDrawableState = key.getCurrentDrawableState();
        // The colour comes from the selector for the key's current state and falls back to
        // transparent when nothing matches. This method sets no text alignment; it relies on the
        // CENTER set in onDraw or by an earlier helper.
        paint.setColor(textColors.getColorForState(currentDrawableState, Color.TRANSPARENT));
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + ((paint.getTextSize() - paint.descent()) / 2), paint);
        canvas.translate(-key.x, -key.y);
    }

    /**
     * 绘制不可点击的文本键.
     *
     * @param key 待绘制的键
     */
    public final void drawDisabledLabel(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) {
            return;
        }
        // Shared like the highlight drawable, and resized only when a key's size changes.
        if (unclickableDrawable.getBounds().right != key.width || unclickableDrawable.getBounds().bottom != key.height) {
            unclickableDrawable.setBounds(0, 0, key.width, key.height);
        }
        canvas.translate(key.x, key.y);
        unclickableDrawable.draw(canvas);
        paint.setTextSize(keyTextSize);
        paint.setColor(unclickableColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + ((paint.getTextSize() - paint.descent()) / 2), paint);
        canvas.translate(-key.x, -key.y);
    }

    /** 根据 x 与 y 坐标获取按中的 key 的 code, 未按中时返回 0
     *
     * @param x X 坐标
     * @param y Y 坐标
     * @return 按中的 key 的 code
     */
    public final int getKeyCodeAt(float x, float y){
        // (0, 0) is the value written on finger up, so it returns 0 at once without scanning the
        // keys.
        if (x==0&&y==0){
            return 0;
        }
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        int localSeat = 0;
        int code = 0;
        for (int i = 0; i < keys.size(); i++) {
            Keyboard.Key key = keys.get(i);
            Rect rect = new Rect(key.x, key.y, key.x + key.width, key.y + key.height);
            // Edges are inclusive and the first key in list order wins. A key at x 10, y 20, 30
            // wide and 40 high covers 10..40 by 20..60, so a touch at (40, 60) still hits it.
            if (rect.left <= x && rect.top <= y && rect.right >= x && rect.bottom >= y) {
                Log.w("123", "key rect: " + rect);
                localSeat = i;
                code = key.codes[0];
                break;
            }
        }
        // When no key is hit, localSeat stays 0, so the log lines below describe the first key
        // while code stays 0.
        Keyboard.Key key = keys.get(localSeat);
        Log.w("123", "touch: " + x + ", " + y);
        Log.w("123", "key: (x,y)" + key.x + ", " + key.y + ", (w,h)" + key.width + ", " + key.height + ", code: " + Arrays.toString(key.codes) + ", " + key.label);
        Log.d("123", "按中的code: " + code + ", " + key.label);
        return code;
    }

    /**
     * 获取自定义属性的值.
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Only kb_textSize is read, and only when the XML sets it; otherwise keyTextSize keeps its
        // initial 16. The TypedArray is recycled afterwards, as the framework requires.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CarKeyboardView);

        for (int i = 0; i < arr.getIndexCount(); i++) {
            int attr = arr.getIndex(i);
            if (attr == R.styleable.CarKeyboardView_kb_textSize) {
                keyTextSize = arr.getDimensionPixelSize(attr, 18);
            }
        }
        arr.recycle();
    }

    /** 拖动时根据所在的键开关按键预览 */
    public final void updatePreview() {
        // A touch between keys gives 0, which is not negative, so the preview stays on there. With
        // a "V" mask, dragging onto code 79 turns the preview off and calls closing() to dismiss
        // any popup already shown. In both modes, dragging onto a negative code does the same.
        int keyCodeAt = getKeyCodeAt(touchX, touchY);
        if (!TextUtils.isEmpty(maskText) && maskText.startsWith("V")) {
            if (keyCodeAt == 81 || keyCodeAt == 79 || keyCodeAt == 73 || keyCodeAt < 0) {
                setPreviewEnabled(false);
                closing();
            } else {
                setPreviewEnabled(true);
            }
        } else {
            if (keyCodeAt < 0) {
                setPreviewEnabled(false);
                closing();
            } else {
                setPreviewEnabled(true);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stock drawing runs first, and the loop below paints every key again over it, so this
        // method decides how keys finally look.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) { return; }

        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys == null || keys.size() <= 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);

        for (Keyboard.Key key : keys) {
            // Only the first code of each key decides its style. Codes -4 and -5 get the highlight
            // background, with the label if there is one and the icon otherwise.
            switch (key.codes[0]) {
                case -4://done
                case -5://delete
                    if (key.label != null) {
                        drawHighlightedLabel(canvas, key, paint);
                    } else {
                        drawIconKey(canvas, key, paint);
                    }
                    break;
                case 81://Q
                case 79://O
                case 73://I
                    Log.w("123", "mMask: " + maskText);
                    if (!TextUtils.isEmpty(maskText) && maskText.startsWith("V")) {
                        drawDisabledLabel(canvas, key, paint);
                    } else {
                        drawLabel(canvas, key, paint);
                    }
                    break;
                default:
                    drawLabel(canvas, key, paint);
                    break;
            }
        }
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent me) {
        // Every touch passes through this filter before dispatch, which makes it a hook for
        // following drags. Calling super keeps the normal filtering result.
        if (me.getAction() == 2) {//2 拖动
            touchX = me.getX();
            touchY = me.getY();
            updatePreview();
        } else if (me.getAction() == MotionEvent.ACTION_UP) {
            // Clearing to (0, 0) matches the no-touch check in getKeyCodeAt, and turning the
            // preview back on lets the next press show it.
            touchX = 0;
            touchY = 0;
            setPreviewEnabled(true);
        }
        return super.onFilterTouchEventForSecurity(me);
    }

    public void setMaskChangeColor(String mask) {
        this.maskText = mask;
        // Redraws so keys 81, 79 and 73 take on the new mask at once.
        invalidate();
    }
}
