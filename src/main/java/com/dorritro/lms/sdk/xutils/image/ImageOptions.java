/*
 * Holds the display settings for one image load and builds them through the nested Builder, whose
 * setters each change one field and return the builder for chaining. Fields never set keep the
 * defaults below: not circular, GIF ignored, memory cache on and both drawable ids 0.
 */
package com.dorritro.lms.sdk.xutils.image;

/**
 * How x.image() shows a picture: circular or not, the drawables while loading and on failure,
 * memory cache use, and whether a GIF is shown as a still.
 */
public class ImageOptions {
    private boolean circular = false;
    private boolean ignoreGif = true;
    private boolean useMemCache = true;
    private int loadingDrawableId = 0;
    private int failureDrawableId = 0;

    /**
     * Protected, so outside this package only a subclass or the Builder can make one.
     */
    protected ImageOptions() {
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isIgnoreGif() {
        return ignoreGif;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public static class Builder {
        /**
         * build hands out this same instance rather than a copy, so a setter called on the builder
         * afterwards also changes options already built.
         */
        protected ImageOptions options = new ImageOptions();

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
