/*
 * Shows a coil-reading screen that pairs a frame animation on an ImageView with a sound from a raw
 * resource, both driven by progress values passed to showProgress. onStart builds the MediaPlayer
 * and prepares it asynchronously. isPrepared turns true only once preparation completes, and until
 * then showProgress ignores every update. A nonzero progress starts the animation and the sound,
 * while zero stops the animation and rewinds it to its first frame. The error listener releases
 * the player and clears the field so the next onStart builds a new one, and onDestroy stops and
 * releases it.
 */
package com.dorritro.diagnose.core.module.diagnose.coilreader;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.coilreader.CoilReaderPresenter;
import com.dorritro.presenter.module.view.coilreader.CoilReaderView;

import java.io.IOException;

/**
 * @description: 线圈感应仪
 **/
public class CoilReaderFragment extends MVPBaseDiagnoseFragment<CoilReaderView, CoilReaderPresenter> implements CoilReaderView {
    /**
     * Set only by the prepared listener and cleared by the error listener; it guards every use of
     * mediaPlayer and animationDrawable in showProgress.
     */
    public boolean isPrepared = false;
    public MediaPlayer mediaPlayer;
    /**
     * Assigned in initData from the ImageView background, so showProgress relies on initData
     * having run first.
     */
    public AnimationDrawable animationDrawable=null;
    public ImageView imageView;
    public CArtiCoilReaderBean coilReaderBean =null;

    public CoilReaderFragment(IDiagnoseAidlInterface diagnoseAidlInterface) {
        super(diagnoseAidlInterface);
    }

    /**
     * 初始化中创建资源
     */
    public final void prepareMediaPlayer() {
        // The null check makes repeated onStart calls reuse the existing player; a new one is
        // built only after the error listener or an IOException has cleared the field.
        if (null == this.mediaPlayer) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The player is released and dropped here; returning true marks the error as
                    // handled.
                    CoilReaderFragment.this.mediaPlayer.release();
                    CoilReaderFragment.this.mediaPlayer = null;
                    CoilReaderFragment.this.isPrepared = false;
                    return true;
                }
            });
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.rfid);
            try {
                this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor can be closed once setDataSource has read the offset and length
                // from it.
                fd.close();
                this.mediaPlayer.setVolume(9.1f, 9.1f);
                // Preparation is asynchronous, so isPrepared stays false until the prepared
                // callback fires.
                this.mediaPlayer.prepareAsync();
                this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        CoilReaderFragment.this.isPrepared = true;
                    }
                });
            } catch (IOException ex) {
                // On failure the field is cleared, so isPrepared stays false and showProgress does
                // nothing until a later onStart succeeds.
                this.mediaPlayer = null;
            }
        }
    }

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // Rewinds after each playback so the next start in showProgress plays the sound from
            // its beginning.
            mp.seekTo(0);
        }
    };


    @Override
    public CoilReaderPresenter getPresenter() {
        return new CoilReaderPresenter();
    }


    @Override
    public CoilReaderFragment getView2() {
        return this;
    }


    public int getLayoutId() {
        return R.layout.fragment_tdarts_frcoilreader;
    }



    public void loadCoilReaderBean(CArtiCoilReaderBean coilReaderBean) {
        // Records the bean's clazz in the inherited clazzName before handing the bean to the
        // presenter.
        clazzName=coilReaderBean.clazz;
        this.coilReaderBean =coilReaderBean;
        presenter.updateCoilReader(coilReaderBean);
    }

    @Override
    public void showReading() {
        setMessageRes(Constant.getCode04000000());
    }
    @Override
    public void hideReading(){
      bottomBar.hideAllButtons();
      bottomBar.clearButtons();
    }

    @Override
    public void showProgress(int progress) {
        if(isPrepared){
            // Zero means idle: the animation halts and is reset to frame 0 so it restarts cleanly.
            // The sound is not stopped here and only ends when the clip finishes.
            if(progress==0){
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }else{
                animationDrawable.start();
                // The isPlaying check keeps repeated nonzero updates from restarting the clip
                // while it is still playing.
                if(!mediaPlayer.isPlaying()) mediaPlayer.start();
            }
        }
    }



    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        imageView=view.findViewById(R.id.img_p);
        initView();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        imageView.setBackgroundResource(R.drawable.frcoilreader_list);
        // The cast requires the background drawable to be an animation list; otherwise a
        // ClassCastException is thrown.
        animationDrawable=(AnimationDrawable) imageView.getBackground();

    }

    @Override
    public void initTitle() {
        super.initTitle();
        if(getTitleHolder()!=null){
            getTitleHolder().setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });
            getTitleHolder().setTranslateActive(false);
            getTitleHolder().setRightIconVisibility(View.GONE);
            getTitleHolder().setExtraIconVisibility(View.GONE);
            getTitleHolder().getTranslateView().setVisibility(View.GONE);
            getTitleHolder().getActionView().setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void initView() {
        super.initView();
        bottomBar=getBottomBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null!=mediaPlayer){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        prepareMediaPlayer();
    }

}
