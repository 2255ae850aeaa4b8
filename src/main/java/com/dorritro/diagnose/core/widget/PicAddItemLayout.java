/*
 * Wraps an image tile with a cancel button. It inflates its layout into itself and exposes both
 * image views, so callers can set the picture and attach separate click handlers to the tile and
 * its cancel control.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorritro.diagnose.view.R;

public class PicAddItemLayout extends ConstraintLayout {
    public ImageView cancelView;
    public ImageView imageView;

    public PicAddItemLayout(Context context) {
        // The shorter constructors chain to the three-argument one, so inflation happens however
        // the view is built.
        this(context, null);
    }

    public PicAddItemLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicAddItemLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With this as root the children attach directly, so view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pic_add_item, this);

        cancelView = (ImageView) view.findViewById(R.id.cancel);
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setCancelOnClick(View.OnClickListener onClick) {
        cancelView.setOnClickListener(onClick);
    }

    public void setImageOnClick(View.OnClickListener onClick) {
        imageView.setOnClickListener(onClick);
    }

    public void setImageResource(int id) {
        imageView.setImageResource(id);
    }

    public void setImageURI(Uri uriStr) {
        imageView.setImageURI(uriStr);
    }

}
