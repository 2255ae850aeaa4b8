// Stand-in for VAP (com.tencent.qgame.animplayer.AnimView). VAP decodes its alpha-video animations with MediaCodec
// and draws them with OpenGL; that player is a host that is not rebuilt here. This plain stand-in keeps the view and
// the player's state and tells its listener of each step, so the code around it runs.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;
    private IAnimListener animListener;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private volatile boolean running;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    public void startPlay(File file) {
        if (file == null || !file.isFile()) {
            if (animListener != null) animListener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file not found: " + file);
            return;
        }
        AnimConfig config = new AnimConfig();
        if (animListener != null && !animListener.onVideoConfigReady(config)) return;
        running = true;
        if (animListener != null) animListener.onVideoStart();
    }

    public void stopPlay() {
        if (!running) return;
        running = false;
        if (animListener != null) {
            animListener.onVideoComplete();
            animListener.onVideoDestroy();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
