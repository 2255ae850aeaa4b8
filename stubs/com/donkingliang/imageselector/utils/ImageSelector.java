// Stand-in for ImageSelector (com.donkingliang.imageselector.utils.ImageSelector): its builder starts
// ImageSelectorActivity, which answers the caller with the chosen image paths under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    public static final String KEY_IS_SINGLE = "is_single";
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_ONLY_TAKE_PHOTO = "only_take_photo";
    public static final String KEY_USE_CAMERA = "use_camera";
    public static final String KEY_CAN_PREVIEW = "can_preview";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean isSingle;
        private boolean canPreview = true;
        private boolean useCamera = true;
        private boolean onlyTakePhoto;
        private int maxSelectCount;
        private ArrayList<String> selected;

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /**
         * Only an Activity can start the selector here; the real builder can also start it from a
         * Fragment and offers more options, such as cropping.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(KEY_MAX_SELECT_COUNT, maxSelectCount)
                    .putExtra(KEY_IS_SINGLE, isSingle)
                    .putExtra(KEY_SELECTED, selected)
                    .putExtra(KEY_ONLY_TAKE_PHOTO, onlyTakePhoto)
                    .putExtra(KEY_USE_CAMERA, useCamera)
                    .putExtra(KEY_CAN_PREVIEW, canPreview);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
