// Stand-in for XPopup's bundled copy of PhotoView (com.lxj.xpopup.photoview.PhotoView): the same zoomable image view.
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
