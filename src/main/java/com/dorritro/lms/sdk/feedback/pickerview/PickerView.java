/*
 * Draws its items as centred rows around the selected index and fades each row by its distance
 * from the middle. While a finger moves, every row is shifted by dragOffset. On release, that
 * offset, or the position of a tap, becomes a number of steps for moveBy. moveBy clamps the
 * selection and notifies the item listener, and it also serves D-pad up and down. Centre and enter
 * go to the confirm listener instead. With no items set, nothing is drawn and touches fall through
 * to View.
 */
package com.dorritro.lms.sdk.feedback.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows a few rows around the selected one, the selected row in full colour. Dragging
 * or the D-pad up/down moves the selection; centre/enter confirms.
 */
public class PickerView extends View {

    /** A row the picker can show. */
    public interface PickerItem {
        /**
         * A null text is drawn as an empty row.
         */
        String getText();
    }

    /**
     * Called with the new item when moveBy changes the row, or whenever setSelectedItemPosition
     * runs; setItems does not call it.
     */
    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    /**
     * Fired by the D-pad centre or enter key; with no listener set, those keys go to View's own
     * handling.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The number of rows the preferred height holds: 5 rows of 40dp ask for 200dp.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener<PickerItem> listener;
    private OnConfirmListener confirmListener;
    /**
     * Index of the centred row; setItems resets it to 0, and every other write clamps it to
     * 0..size-1.
     */
    private int selected;
    private int textColor = Color.BLACK;
    private float rowHeight;
    private float downY;
    /**
     * Finger travel since ACTION_DOWN, in pixels; onDraw shifts every row by it, and the release
     * turns it into whole steps.
     */
    private float dragOffset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // Focusable, so that D-pad keys reach onKeyDown.
        setFocusable(true);
    }

    @SuppressWarnings("unchecked")
    public <T extends PickerItem> void setItems(List<T> list, OnItemSelectedListener<T> listener) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The unchecked cast holds because only the T items passed in this same call are stored
        // and later handed back to this listener.
        this.listener = (OnItemSelectedListener<PickerItem>) listener;
        // Returns to the first row without calling the listener.
        selected = 0;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Clamped: position 10 with 4 items selects 3, and -2 selects 0. Unlike moveBy, the
        // listener runs even when the row stays the same.
        selected = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onItemSelected(items.get(selected));
        }
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows' height but accepts what an exact or at-most spec allows.
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f + dragOffset;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a row's centre line to its text baseline, so that each text sits vertically
        // centred on y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selected) * rowHeight;
            // Skips rows lying more than one row outside the view; the extra row of margin keeps a
            // partly visible row drawn while it is dragged.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            // Distance from the middle in units of 2.5 rows, capped at 1. This gives alpha 255 at
            // the centre, 183 one row away (0.4), 112 two rows away (0.8), and 76 from 2.5 rows
            // on.
            float distance = Math.min(1f, Math.abs(y - getHeight() / 2f) / (rowHeight * 2.5f));
            // Set again for each row because setColor also resets the alpha to the colour's own,
            // undoing the previous row's fade before setAlpha applies this one.
            paint.setColor(textColor);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = items.get(i).getText();
            canvas.drawText(text == null ? "" : text, x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view does not claim the gesture.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up moves to later rows: a drag of -100px with rowHeight 80 gives
                // round(1.25) = 1 step, and a drag shorter than half a row gives 0.
                int steps = Math.round(-dragOffset / rowHeight);
                // Only a real ACTION_UP counts as a tap, and a cancel without drag keeps the row.
                // For example, a tap 90px below the centre with rowHeight 80 gives round(1.125) =
                // 1 row down.
                if (steps == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap on a row above or below the centre moves to it
                    steps = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                }
                // Cleared before moveBy, so its redraw shows the rows at rest.
                dragOffset = 0;
                moveBy(steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // At the first or last row the key is not consumed, so it goes on to View and the
                // default key handling, such as focus moves.
                if (selected > 0) {
                    moveBy(-1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selected < items.size() - 1) {
                    moveBy(1);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void moveBy(int steps) {
        // Clamps to the list: 3 steps from row 1 of 3 items lands on row 2. With no items, size -
        // 1 is -1 and the result is 0.
        int target = Math.max(0, Math.min(selected + steps, items.size() - 1));
        boolean changed = target != selected;
        selected = target;
        // Redraws even when nothing changed, so a drag released past either end snaps back.
        invalidate();
        // The listener hears only real changes.
        if (changed && listener != null) {
            listener.onItemSelected(items.get(selected));
        }
    }
}
