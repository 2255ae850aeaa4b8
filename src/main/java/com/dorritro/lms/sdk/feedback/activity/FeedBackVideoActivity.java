/*
 * Plays a feedback video whose URL arrives in the launching Intent and, when allowed, saves that
 * video into the public Downloads folder. initView reads the extras and wires the close and
 * download icons. initData then configures the player and relies on the views and extras that
 * initView set up. Pause and resume are forwarded to whichever player is active, and a running
 * download's Call is kept so onDestroy can cancel it.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.DownloadUtil;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.weiget.MyGSYVideoPlayer;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;

import okhttp3.Call;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class FeedBackVideoActivity extends FeedbackBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: VIDEO_TYPE carries the video URL, and INTERACTION_TYPE carries the flag
     * that decides whether downloading is offered.
     */
    public static final String VIDEO_TYPE = "videoUrl";
    public static final String INTERACTION_TYPE = "interactionType";
    private String mVideoUrl;
    private boolean isPause = false;

    private MyGSYVideoPlayer gsyVideoPlayer;
    private ImageView ivClose, ivDown;
    /**
     * Held so onDestroy can cancel a download that is still running.
     */
    private Call call;
    //为0时展示下载按钮
    private int interactionType;

    private void download(String url, String filePath) {
        try {
            // With no connection the method toasts and returns before the loading dialog is shown.
            if (!NetworkUtil.isConnected(this)) {
                TToast.shortToast(this, R.string.lms_setting_http_error);
                return;
            }

            lmsLoadDialog.show();
            // Captured so the success callback can log the elapsed download time in milliseconds.
            long startTime = System.currentTimeMillis();
            call = DownloadUtil.download(url, filePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String savePath) {
                    TLog.w("bcf", "onDownload结束时间：" + (System.currentTimeMillis() - startTime));
                    TLog.d("bcf", "onDownloadSuccess: " + savePath);
                    lmsDialogDismiss();
                    TToast.shortToast(mContext, getString(R.string.download_success));
                }

                @Override
                public void onDownloading(int progress) {
                    TLog.d("bcf", "onDownloading: " + progress);
                }

                @Override
                public void onDownloadFailed(String e) {
                    lmsDialogDismiss();
                    TToast.shortToast(mContext, getString(R.string.download_fail));
                    TLog.d("bcf", "onDownloadFailed: " + e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_feedback_video);
    }

    private void initIntent() {
        mVideoUrl = getIntent().getStringExtra(VIDEO_TYPE);
        // A missing extra defaults to 0, which shows the download button.
        interactionType = getIntent().getIntExtra(INTERACTION_TYPE, 0);
    }


    @Override
    public void initData() {
        super.initData();
        // Relies on initView having already set gsyVideoPlayer, ivClose and mVideoUrl.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        new GSYVideoOptionBuilder().setUrl(mVideoUrl)
                .build(gsyVideoPlayer);
        // The player's back button is shown only when ivClose is hidden, so exactly one close
        // control is on screen.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        //设置返回键
        gsyVideoPlayer.getBackButton().setVisibility(ivClose.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

        //设置返回按键功能
        gsyVideoPlayer.getBackButton().setOnClickListener(v -> finish());
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    @Override
    public void initView() {
        super.initView();
        initIntent();
        gsyVideoPlayer = findViewById(R.id.gsy_video_player);
        ivDown = findViewById(R.id.iv_down);
        // Runs after initIntent, so interactionType has already been read.
        ivDown.setVisibility(interactionType == 0 ? View.VISIBLE : View.GONE);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        // Nothing in this class changes ivClose's visibility, so this branch follows its state
        // from the layout.
        if (ivClose.getVisibility() == View.VISIBLE) {
            //沉浸式
            ImmersionBar.with(this)
                    .statusBarColor(R.color.lms_black)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.lms_black)
                    .navigationBarDarkIcon(false)
                    .autoDarkModeEnable(true).init();
        }
        // Overrides the interactionType rule: when this check is true the download button is
        // hidden whatever the flag says.
        if (LoginTypeToolKt.isCarPal()) {
            ivDown.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取当前视频播放器对象
     */
    private GSYVideoPlayer getCurPlay() {
        // While a full-window player exists, it receives pause and resume instead of the embedded
        // view.
        return gsyVideoPlayer.getFullWindowPlayer() != null ? gsyVideoPlayer.getFullWindowPlayer() : gsyVideoPlayer;
    }

    @Override
    public void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no download was started.
        if (call != null) {
            call.cancel();
        }
        getCurPlay().release();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_down) {
            // Saves under the public Downloads folder, using a file name cut from the URL.
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            //截取文件名，去掉url中的参数
            String urlName = mVideoUrl.substring(mVideoUrl.lastIndexOf("/") + 1);
            String fileName = urlName;
            // Example: a URL ending in .../clip.mp4?sig=1 gives clip.mp4?sig=1 above and clip.mp4
            // after this split. A URL with no slash is taken whole, since lastIndexOf gives -1 and
            // the cut starts at 0.
            if (urlName.contains("?")) {
                String[] parts = urlName.split("\\?");
                fileName = parts[0];
            }
            String downloadPath = path.getPath() + "/" + fileName;
            TLog.d("bcf", "downloadPath: " + downloadPath);
            download(mVideoUrl, downloadPath);
        }
    }

}
