package com.dorritro.diag.carpal.widget;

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

import androidx.core.content.ContextCompat;

import com.dorritro.diag.carpal.R;

import java.util.List;

/**
 * 自定义车牌 键盘
 *
 */
public class CarKeyboardView extends KeyboardView {
    public final int specialTextColor;
    public final Drawable keyBackground;
    public final Drawable specialKeyBackground;
    public final ColorStateList textColorStateList;
    public int keyTextSize = 16;
    public float cornerRadiusX = 0;
    public float cornerRadiusY = 0;
    public String maskValue;

    public CarKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the colours and drawables are loaded, so keyTextSize is already final when
        // those fields are set.
        readAttributes(context, attrs);

        textColorStateList = ContextCompat.getColorStateList(getContext(), R.color.keyboard_text_color);
        keyBackground = ContextCompat.getDrawable(getContext(), R.drawable.bg_key_higtlight);
        specialKeyBackground = ContextCompat.getDrawable(getContext(), R.drawable.bg_un_key_background);
        specialTextColor = ContextCompat.getColor(getContext(), R.color.keyboard_special_text);
    }

    public final void drawIconKey(Canvas canvas, Keyboard.Key key, Paint paint) {

        // Bounds are always set from origin 0,0, so comparing right and bottom with the key's
        // width and height shows whether the shared drawable still fits this key.
        Rect finalButtonRect = keyBackground.getBounds();

        if (key.width != finalButtonRect.right ||
                key.height != finalButtonRect.bottom) {
            // Have to re-size key
            keyBackground.setBounds( 0, 0, key.width, key.height);
        }
        // Drawing happens in key-local coordinates, and the matching translate at the end restores
        // the canvas for the next key.
        canvas.translate(key.x, key.y);

        // The same drawable serves every labelled and icon key, so its state is reset from each
        // key's pressed or checked state before drawing.
        int[] drawableState = key.getCurrentDrawableState();
        keyBackground.setState(drawableState);
        keyBackground.draw(canvas);

        if (key.icon != null) {
            // Centres the icon at its intrinsic size. For example, a 100x60 key with a 40x40 icon
            // offsets it by 30,10.
            int drawableX = (key.width - key.icon.getIntrinsicWidth()) / 2;
            int drawableY = (key.height - key.icon.getIntrinsicHeight()) / 2;

            canvas.translate(drawableX, drawableY);
            key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
            canvas.translate(-drawableX, -drawableY);
        }
        canvas.translate(-key.x, -key.y);
    }

    public final void drawLabelKey(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) return;
        Rect finalButtonRect = keyBackground.getBounds();
        if (key.width != finalButtonRect.right ||
                key.height != finalButtonRect.bottom) {
            keyBackground.setBounds(0, 0, key.width, key.height);
        }
        canvas.translate(key.x, key.y);

        int[] drawableState = key.getCurrentDrawableState();
        keyBackground.setState(drawableState);
        keyBackground.draw(canvas);

        // keyTextSize is in pixels, because readAttributes stores the result of
        // getDimensionPixelSize.
        paint.setTextSize(keyTextSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits half of (textSize - descent) below the key's middle to centre the
        // glyphs vertically. For example, a 60px-high key with 40px text and a 10px descent gets a
        // baseline at 30 + 15 = 45.
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + (paint.getTextSize() - paint.descent()) / 2, paint);
        canvas.translate(-key.x, -key.y);
    }

    public final void drawTextKey(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) return;
        canvas.translate(key.x, key.y);

        paint.setTextSize(keyTextSize);
        int[] drawableState = key.getCurrentDrawableState();
        // Falls back to colour 0 (transparent) when the colour list has no entry for the key's
        // state.
        paint.setColor(textColorStateList.getColorForState(drawableState, 0));
        // Relies on the paint's CENTER alignment set in onDraw, since this method does not set
        // alignment itself.
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + (paint.getTextSize() - paint.descent()) / 2, paint);
        canvas.translate(-key.x, -key.y);
    }

    public final void drawSpecialKey(Canvas canvas, Keyboard.Key key, Paint paint) {
        if (key.label == null) return;
        Rect finalButtonRect = specialKeyBackground.getBounds();
        if (key.width != finalButtonRect.right ||
                key.height != finalButtonRect.bottom) {
            // Have to re-size key
            specialKeyBackground.setBounds( 0, 0, key.width, key.height);
        }
        canvas.translate(key.x, key.y);

        // The special background is drawn without setting a drawable state, so it looks the same
        // whether or not the key is pressed.
        specialKeyBackground.draw(canvas);

        paint.setTextSize(keyTextSize);
        paint.setColor(specialTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(key.label.toString(), key.width / 2f, key.height / 2f + (paint.getTextSize() - paint.descent()) / 2, paint);
        canvas.translate(-key.x, -key.y);
    }

    public final void readAttributes(Context context, AttributeSet attrs)
    {
        // Only the attribute at index 0 of the CarKeyboardView styleable is read. When it is
        // present without a usable value the size becomes 18px; when it is absent the field keeps
        // its default of 16.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarKeyboardView);

        for(int index = 0; index < typedArray.getIndexCount(); index++)
        {
            int currentIndex = typedArray.getIndex(index);

            if(currentIndex == 0)
                keyTextSize = typedArray.getDimensionPixelSize(currentIndex, 18);
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The base class draws first, and the loop below paints over each key in the same frame.
        super.onDraw(canvas);

        Keyboard keyboard = getKeyboard();
        if (keyboard == null) return;
        List<Keyboard.Key> keys = keyboard.getKeys();
        if (keys == null || keys.size() <= 0) return;
        // A single paint is shared by all keys in one pass; each draw method sets its own size and
        // colour before drawing.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);

        for (Keyboard.Key key : keys) {
            // Only the first code of each key decides how it is drawn.
            int code = key.codes[0];

            // Done and delete keys use the label when there is one and otherwise draw their icon.
            if (code == Keyboard.KEYCODE_DONE || code == Keyboard.KEYCODE_DELETE) {
                if (key.label != null) {
                    drawLabelKey(canvas, key, paint);
                } else {
                    drawIconKey(canvas, key, paint);
                }
            } else if (code == 81 || code == 79 || code == 73) {
                //Q、O、I
                if (!TextUtils.isEmpty(maskValue) && maskValue.startsWith("V")) {
                    drawSpecialKey(canvas, key, paint);
                } else {
                    drawTextKey(canvas, key, paint);
                }
            } else {
                drawTextKey(canvas, key, paint);
            }
        }
    }

    /**
     * 设置遮罩颜色
     */
    public void setMaskChangeColor(String maskValue) {
        this.maskValue = maskValue;
        invalidate();
    }

}
