package com.nordevan.lgd.push_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

/**
 * Sizes for the floating dialogs, and the place a dragged dialog was left at, kept per dialog id
 * so that it shows at the same place on the next screen.
 */
public final class Utils {
    private static final SparseArray<float[]> positions = new SparseArray<>();

    private Utils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The activity's content view, the parent the dialogs are placed in. */
    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Puts a dialog back where it was dragged to, once it is laid out. */
    public static void restorePosition(PushDialogView view) {
        float[] xy = positions.get(view.getId());
        if (xy != null) {
            view.setX(xy[0]);
            view.setY(xy[1]);
        }
    }

    /** Keeps the place a dragged dialog settled at. */
    public static void savePosition(PushDialogView view) {
        positions.put(view.getId(), new float[]{view.getX(), view.getY()});
    }
}
