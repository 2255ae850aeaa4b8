// Stand-in for CameraX (androidx.camera.core.ImageAnalysis): the use case that hands camera frames to an analyzer.
// The camera is a device that is not here: the frames are the picture file that the run names in the system property
// "standin.camera.frame" (none named: no frames), handed on as an upright camera would, one after another, each once
// the analyzer has closed the one before.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;

    /** Receives each frame; it must close the frame when done. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private final int imageQueueDepth;
    private final int outputImageFormat;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Builder builder) {
        backpressureStrategy = builder.backpressureStrategy;
        imageQueueDepth = builder.imageQueueDepth;
        outputImageFormat = builder.outputImageFormat;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        String frameFile = System.getProperty("standin.camera.frame");
        if (frameFile != null) {
            Bitmap picture = BitmapFactory.decodeFile(frameFile);
            if (picture != null) {
                nextFrame(picture, analyzer);
            }
        }
    }

    private void nextFrame(Bitmap picture, Analyzer forAnalyzer) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (analyzer != forAnalyzer) {
                return;
            }
            executor.execute(() -> analyzer.analyze(new ImageProxy() {
                @Override
                public ImageInfo getImageInfo() {
                    return () -> 0;
                }

                @Override
                public Bitmap toBitmap() {
                    return picture.copy(Bitmap.Config.ARGB_8888, false);
                }

                @Override
                public void close() {
                    nextFrame(picture, forAnalyzer);
                }
            }));
        }, 100);
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int imageQueueDepth = 6;
        private int outputImageFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setImageQueueDepth(int depth) {
            imageQueueDepth = depth;
            return this;
        }

        public Builder setOutputImageFormat(int outputImageFormat) {
            this.outputImageFormat = outputImageFormat;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
