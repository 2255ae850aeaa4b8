/*
 * Holds a snapshot of image-view geometry: the image, crop, display and view rectangles, a focus
 * point, a scale factor, a rotation and a scale type.
 */
package com.dorritro.diag.carpal.widget;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    public RectF imageRect = new RectF();
    public RectF cropRect = new RectF();
    public RectF displayRect = new RectF();
    public RectF viewRect = new RectF();
    public PointF focusPoint = new PointF();
    public float scaleFactor;
    public float rotation;
    public ImageView.ScaleType scaleType;


    public Info(RectF imageRect, RectF cropRect
            , RectF displayRect
            , RectF viewRect, PointF focusPoint, float scaleFactor, float rotation
            , ImageView.ScaleType scaleType) {

        // The values are copied into this object's own RectF and PointF through set(), so later
        // changes to the arguments do not affect this snapshot. A null argument throws.
        this.imageRect.set(imageRect);
        this.cropRect.set(cropRect);
        this.displayRect.set(displayRect);
        this.scaleFactor = scaleFactor;
        this.scaleType = scaleType;
        this.rotation = rotation;
        this.viewRect.set(viewRect);
        this.focusPoint.set(focusPoint);
    }

}
