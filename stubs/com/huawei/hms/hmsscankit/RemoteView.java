// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scan), which no registry here serves.
// The camera preview that scans: with no camera here it shows an empty frame and reads nothing, so it never
// calls the result callback.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final int[] formats;
    private OnResultCallback onResultCallback;

    RemoteView(Activity activity, Rect boundingBox, int[] formats) {
        super(activity);
        this.boundingBox = boundingBox;
        this.formats = formats;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.onResultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        onResultCallback = null;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats = new int[0];

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The part of the preview, in pixels, where codes are read. */
        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            this.formats = new int[formats.length + 1];
            this.formats[0] = format;
            System.arraycopy(formats, 0, this.formats, 1, formats.length);
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, formats);
        }
    }
}
