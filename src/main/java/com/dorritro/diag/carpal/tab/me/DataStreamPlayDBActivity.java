/*
 * Replays a recorded live-data session that is stored as database rows, one JSON array string per
 * frame, and shows each data item's value in a list driven by a seek bar and play controls.
 * initData loads the rows off the main thread into jsonList and parses the first frame into
 * dataStreamBeans, the beans on screen, and originalBeans, which keeps each item's recorded unit.
 * It then starts a Timer whose ticks call seekToFrame. seekToFrame clamps the frame and runs
 * convertUnits on a pool thread to rewrite the shown beans from that frame's JSON, then refreshes
 * the adapter and seek bar on the UI thread. Releasing the seek bar goes through handleSeek and
 * applySeekValues, which rebuild per-item value histories up to the chosen frame. The frame, time
 * and seeking fields are shared by the timer thread, pool threads and the UI thread.
 */
package com.dorritro.diag.carpal.tab.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.geek.thread.GeekThreadPools;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.DataStreamPlayDBAdapter;
import com.dorritro.diag.carpal.tab.bean.NewDataStreamBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.tools.CheckDoubleClick;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LiveDataRecordDB;
import com.dorritro.framework.db.dao.LiveDataRecordDBDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataStreamPlayDBActivity extends BaseActivity {
    @BindView(3648)
    TitleBar titleBar;
    @BindView(3708)
    RecyclerView recyclerView;
    /**
     * Created in initView over the still-empty dataStreamBeans; every later frame update hands it
     * the current list again through setList.
     */
    public DataStreamPlayDBAdapter adapter;
    @BindView(3452)
    ConstraintLayout cons_bottom;
    @BindView(3678)
    SeekBar seekBar;
    @BindView(3554)
    ImageView iv_speed;
    @BindView(3545)
    ImageView iv_play;
    @BindView(3530)
    ImageView iv_fast_reverse;
    /**
     * Starts true, so the first startPlayTimer call from initData begins auto play; iv_play
     * toggles it, and stopPlay, pausePlay and the at-most-one-frame case in startPlayTimer clear
     * it.
     */
    public boolean playing = true;
    /**
     * One JSON array string per recorded frame, in ascending Sort order; frame N (1-based) is
     * entry N-1, and the seek bar max is set to its size.
     */
    public List<String> jsonList = new ArrayList<>();
    /**
     * Item definitions from the first frame, read to get each item's recorded unit; convertUnits
     * pairs it with dataStreamBeans by position, so both lists must keep the same length and
     * order.
     */
    public ArrayList<NewDataStreamBean> originalBeans;
    /**
     * Replaced by the parsed first-frame list in initData; its beans are then changed in place by
     * convertUnits and applySeekValues.
     */
    public List<NewDataStreamBean> dataStreamBeans = new ArrayList<>();

    /**
     * Timer period in milliseconds, copied from times[speedLevel]; a new value only takes effect
     * when startPlayTimer schedules a fresh Timer.
     */
    public volatile long time = 1000;
    /**
     * 1-based current frame, written by seekToFrame, handleSeek and convertUnits's clamp from
     * different threads.
     */
    public volatile int frame = 1;//当前帧数

    /**
     * Periods per speed level: level 0 is 1000 ms (shown as X 1) and level 3 is 250 ms (X 4); the
     * guards in onClick keep speedLevel within 0..3.
     */
    public int[] times = {1000, 500, 333, 250};
    public int speedLevel = 0;


    //播放方式
    @BindView(R.id.ll_play_type)
    LinearLayout mLlPlayType;
    @BindView(R.id.tv_play_type)
    TextView mTvPlayType;
    @BindView(R.id.tv_frame)
    TextView tv_frame;
    @BindView(R.id.tv_triple_speed)
    TextView mTvTripleSpeed;
    /**
     * 0:自动播放
     * 1:逐帧播放
     */
    public int playMode = 0;
    public Timer timer;

    /**
     * Progress at the start of a drag; handleSeek skips the rebuild when the released progress
     * equals it.
     */
    public int lastSeekProgress;

    /**
     * True while handleSeek's delayed rebuild is pending, so timer ticks skip instead of racing
     * it.
     */
    public volatile boolean seeking = false;
    public String fileName;
    /**
     * File-wide unit type, used for any bean whose unitType is -1 (see resolveUnitType).
     */
    public int fileUnit;
    /**
     * Only used to log how long the database load took.
     */
    public long startTime = 0;

    /**
     * Replaced in initData by a map built for fileUnit; getUnitMap returns it for resolved unit
     * types other than 0 and 1.
     */
    public HashMap unitMapDefault = UnitUtils.getUnitMap();
    public HashMap unitMapType0 = UnitUtils.buildUnitMap(0);
    public HashMap unitMapType1 = UnitUtils.buildUnitMap(1);

    @Override
    public void init() {
        setContentView(R.layout.activity_data_stream_play_db);
    }

    @Override
    public void initData() {
        super.initData();
        fileName = getIntent().getStringExtra("file_name");
        fileUnit = getIntent().getIntExtra("file_unit", 0);
        // The database query runs on a pool thread; every UI step is posted through mHandler.
        GeekThreadPools.executeWithGeekThreadPool(() -> {

            // Posted before the load's result, so on the same handler the dialog is shown before
            // the completion block dismisses it.
            mHandler.post(()->{
                mLoadDialog.show();
            });
            startTime = System.currentTimeMillis();
            LLog.logWarn("bcf", TAG + "---startTime=" + startTime);
            // Fills jsonList synchronously on this worker thread; the block posted next only runs
            // after it returns.
            loadRecordsFromDb(fileName);

            mHandler.post(() -> {

                dialogDismiss();
                LLog.logWarn("bcf", TAG + "---endTime=" + (System.currentTimeMillis() - startTime));
                LLog.logWarn("bcf", TAG + "---oriStringList=" + jsonList.size());
                try {
                    // Stops here if the activity was closed during the load, so no views are
                    // touched after destruction.
                    if (isFinishing() || isDestroyed()) {//页面销毁，不更新之后的ui
                        LLog.logWarn("bcf", TAG + "---页面已销毁");
                        return;
                    }
                    // Only the first frame defines which items exist; values from later frames are
                    // applied by convertUnits.
                    if (jsonList.size() > 0) {
                        List<NewDataStreamBean> list = GsonUtils.fromJson(jsonList.get(0),
                                new TypeToken<List<NewDataStreamBean>>() {
                                }.getType());
                        originalBeans = new ArrayList<>();
                        for (NewDataStreamBean b : list) {
                            try {
                                // The file name is parsed as a millisecond timestamp and stored as
                                // each bean's first time; convertUnits later subtracts it from a
                                // frame's currentTime, e.g. first time 10000 and frame time 12500
                                // give 2.5 s.
                                b.setFirstTime(Long.parseLong(fileName));
                                originalBeans.add(b.clone());
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If the file name is not a number, first time becomes 0 and the
                                // bean itself, not a clone, goes into originalBeans, so both lists
                                // then share that object.
                                b.setFirstTime(0L);
                                originalBeans.add(b);
                            }
                        }
                        // The adapter still holds the empty list from initView, hence the setList
                        // call below.
                        dataStreamBeans = list;
                    }

                    // Built for the file's unit type before the adapter receives it, so the
                    // adapter and getUnitMap use the same default map.
                    unitMapDefault = UnitUtils.buildUnitMap(fileUnit);
                    adapter.setUnitMap(fileUnit, unitMapDefault);
                    adapter.setList(dataStreamBeans);
                    adapter.setCount(dataStreamBeans.size());
                    iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse_select);

                    // The seek bar max equals the frame count; with no frames the max is left
                    // unchanged.
                    if (!jsonList.isEmpty()) {
                        seekBar.setMax(jsonList.size());
                    }
                    // setMin exists only on API 26 and up; on older devices the minimum stays 0,
                    // which onStopTrackingTouch corrects to 1.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        seekBar.setMin(1);
                    }
                    // With playing still true this starts auto play; with zero or one frame it
                    // shows 0/0 or 1/1 and stops instead.
                    startPlayTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();


        // Newlines in the title are replaced with spaces so it shows on one line.
        String fault_name = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.getTitle().setText(fault_name);
        titleBar.setLeftOnViewClickListener(this::finish);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DataStreamPlayDBAdapter(dataStreamBeans);
        recyclerView.setAdapter(adapter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Records the starting progress and cancels the timer so ticks do not move the
                // thumb while the user drags it.
                seekBar.setThumb(AppCompatResources.getDrawable(mContext, R.drawable.seekbar_thumb_pressed));
                lastSeekProgress = seekBar.getProgress();
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                seekBar.setThumb(AppCompatResources.getDrawable(mContext, R.drawable.seekbar_thumb_normal));
                int progress = seekBar.getProgress();
                // Frames are 1-based, so a release at 0 (possible where setMin is unavailable)
                // becomes frame 1.
                if (seekBar.getMax() > 0 && progress == 0) {
                    //拖动结束后progress依然是0则不应该是0
                    progress = 1;
                    seekBar.setProgress(progress);
                }
                // Rebuilds the display for the released position and resumes the timer if playing.
                handleSeek(seekBar);
            }
        });
    }

    @OnClick({R.id.ll_play_type, R.id.iv_play, R.id.iv_fast_reverse, R.id.iv_speed})
    public void onClick(View v) {
        int i = v.getId();
        // Toggles between auto play (mode 0) and frame-by-frame (mode 1).
        if (i == R.id.ll_play_type) {//播放模式选择
            // Entering frame mode hides the play button and speed label, shows the frame counter,
            // stops the timer, and re-renders the current frame to fill the counter and arrow
            // icons.
            if (playMode == 0) {//自动
                playMode = 1;
                mTvPlayType.setText(com.dorritro.ble.R.string.frame_play);
                iv_play.setVisibility(View.INVISIBLE);
                mTvTripleSpeed.setVisibility(View.INVISIBLE);
                tv_frame.setVisibility(View.VISIBLE);
                pausePlay();

                seekToFrame(frame);
            } else {//逐帧
                playMode = 0;
                mTvPlayType.setText(com.dorritro.ble.R.string.auto_play);
                iv_play.setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
                iv_play.setVisibility(View.VISIBLE);
                mTvTripleSpeed.setVisibility(View.VISIBLE);
                tv_frame.setVisibility(View.GONE);
                updateControlIcons();
                onClick(iv_play);
            }

        } else if (i == R.id.iv_play) {//播放/暂停
            playing = !playing;
            if (!playing) {//暂停
                if (timer != null) {
                    timer.cancel();
                }
            } else {//播放
                // Playing again from the last frame resets frame to 1 and marks all items, so the
                // timer restarts from the beginning.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    frame = 1;
                    adapter.markAllChecked();//重播
                }
                updateControlIcons();
                startPlayTimer();
            }
            iv_play.setImageResource(playing ? R.mipmap.ic_pause : R.mipmap.ic_play);
            mTvTripleSpeed.setText("X " + (speedLevel + 1));
        } else if (i == R.id.iv_fast_reverse) {

            // In auto mode this button lowers the speed level; at level 0 it only re-highlights
            // its icon.
            if (playMode == 0) {
                if (speedLevel == 0) {
                    iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse_select);

                    return;
                }
                // Speed changes are ignored while still on frame 1.
                if (frame == 1) {
                    return;
                }

                iv_speed.setImageResource(R.mipmap.ic_speed);
                speedLevel--;
                if (speedLevel == 0) {
                    iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse_select);
                }

                // E.g. dropping from level 2 to level 1 sets time to 500 ms.
                time = times[speedLevel];
                LLog.logWarn("bcf", TAG + "--time=" + time + "---time--1");
                mTvTripleSpeed.setText("X " + (speedLevel + 1));

                // A Timer keeps the period it was scheduled with, so it is restarted to apply the
                // new time.
                if (playing) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    startPlayTimer();
                }
            } else {//逐帧

                // In frame mode this button steps back one frame, never below frame 1.
                if (frame <= 1) return;


                // Clicks within 250 ms of the previous one are ignored so rapid taps do not queue
                // several conversions.
                if (CheckDoubleClick.isDoubleClickPeek(250)) {
                    return;
                }
                seekToFrame(frame - 1);
            }


        } else if (i == R.id.iv_speed) {
            // In auto mode this button raises the speed level, capped at level 3 (250 ms).
            if (playMode == 0) {

                if (speedLevel == 3) {
                    iv_speed.setImageResource(R.mipmap.ic_speed_select);
                    return;
                }

                if (frame == 1) {
                    return;
                }

                iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse);
                speedLevel++;
                if (speedLevel == 3) {
                    iv_speed.setImageResource(R.mipmap.ic_speed_select);
                }

                time = times[speedLevel];

                mTvTripleSpeed.setText("X " + (speedLevel + 1));

                if (playing) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    startPlayTimer();
                }
                LLog.logWarn("bcf", TAG + "--time=" + time + "---time--2");
            } else {//逐帧

                // In frame mode this button steps forward one frame, never past the last frame.
                if (frame >= jsonList.size()) return;


                if (CheckDoubleClick.isDoubleClickPeek(250)) {
                    return;
                }
                seekToFrame(frame + 1);
            }


        }
    }

    /**
     * 定时器开始播放
     */
    private void startPlayTimer() {
        try {
            // A cancelled Timer cannot be rescheduled, so each start cancels the old one and
            // creates a new Timer.
            if (timer != null) {
                timer.cancel();
            }
            // Zero or one frame leaves nothing to step through: the counter shows 0/0 or 1/1, and
            // playback is marked stopped.
            if (jsonList.size() <= 1) {
                if (!jsonList.isEmpty()) {
                    tv_frame.setText("1/1");
                    seekBar.setProgress(1);
                } else {
                    tv_frame.setText("0/0");
                }
                playing = false;
                iv_play.setImageResource(R.mipmap.ic_play);

                updateControlIcons();
                return;
            }

            timer = new Timer();
            // Runs on the Timer's own thread with no initial delay and a period of time;
            // seekToFrame posts its view updates to the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //seeking=true表示当前在拖动playSeekBar
                    if (seeking) {
                        return;
                    }


                    // At the last frame seekToFrame clamps the target and stops playback, which
                    // cancels this timer.
                    seekToFrame(frame + 1);
                }
            }, 0, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when entering frame mode; speed resets to level 0 only if still on frame 1.
     */
    private void pausePlay() {
        if (frame == 1) {
            time = times[0];
            speedLevel = 0;
        }
        playing = false;
        iv_play.setImageResource(R.mipmap.ic_pause);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        try {

            // Cancels the timer so no tick touches views after the activity is gone.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 根据帧数更新图标
     */
    private void updateControlIcons() {
        // In frame mode the buttons act as back/next arrows, disabled at the ends; e.g. with 10
        // frames and frame 10, next is disabled.
        if (playMode == 1) {
            if (frame <= 1) {
                iv_fast_reverse.setImageResource(R.mipmap.ic_back_disabled);
            } else {
                iv_fast_reverse.setImageResource(R.mipmap.ic_back);
            }
            if (frame >= jsonList.size()) {
                iv_speed.setImageResource(R.mipmap.ic_next_disabled);
            } else {
                iv_speed.setImageResource(R.mipmap.ic_next);
            }
        } else {
            // In auto mode the icons mark whether the lowest or highest speed level is reached.
            if (speedLevel == 0) {
                iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse_select);
                iv_speed.setImageResource(R.mipmap.ic_speed);
            } else if (speedLevel == 3) {
                iv_speed.setImageResource(R.mipmap.ic_speed_select);
                iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse);
            } else {
                iv_speed.setImageResource(R.mipmap.ic_speed);
                iv_fast_reverse.setImageResource(R.mipmap.ic_fast_reverse);
            }
        }
    }

    public final void handleSeek(SeekBar seekBar) {
        // seeking is set and the timer cancelled before anything else so no tick runs during the
        // rebuild.
        seeking = true;
        if (timer != null) {
            timer.cancel();
        }
        // The dialog cannot be dismissed by the user while the rebuild is pending.
        mLoadDialog.setCancelable(false);
        mLoadDialog.setCancelTouchOutside(false);
        mLoadDialog.show();
        int progress = seekBar.getProgress();
        List<Integer> seekValues = new ArrayList<>();
        if (progress != lastSeekProgress) {
            // Collects the 0-based indexes of every frame up to the chosen one; e.g. progress 4
            // gives [0, 1, 2, 3].
            for (int i = 0; i < progress; i++) {
                seekValues.add(i);
            }
            // The rebuild runs on mHandler after a 50 ms delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (isFinishing() || isDestroyed()) {
                        mLoadDialog.dismiss();
                        return;
                    }
                    applySeekValues(seekValues);
                    // frame is set only after the histories are rebuilt, so the next timer tick
                    // continues from the seek position.
                    frame = progress;
                    runOnUiThread(() -> {
                        adapter.setList(dataStreamBeans);
                        if (playMode == 1) {
                            tv_frame.setText(frame + "/" + jsonList.size());
                        }
                        updateControlIcons();
                    });
                    if (playing) {
                        startPlayTimer();
                    }

                    if (mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                    }

                    seeking = false;
                }
            }, 50);
        } else {
            seeking = false;
            mLoadDialog.dismiss();
            if (playing) {
                startPlayTimer();
            }
        }
    }

    /**
     * 播放到最后一帧时停止播放
     */
    public final void stopPlay() {
        // seekToFrame calls this through runOnUiThread once a target passes the last frame.
        playing = false;
        iv_play.setImageResource(R.mipmap.ic_play);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 逐帧播放
     */
    public final void seekToFrame(int target) {
        // The previous frame is kept to tell whether this move goes backwards.
        int oldFrame = frame;
        // Clamps to 1..frame count; e.g. with 10 frames a target of 11 stops playback and stays on
        // 10, and an empty list gives 1.
        if (target < 1) {
            target = 1;
        }
        if (target > jsonList.size()) {

            if (playing) {
                runOnUiThread(this::stopPlay);
            }

            target = jsonList.isEmpty() ? 1 : jsonList.size();
        }
        // frame is written at once, so a following tick steps from the new value even before the
        // conversion has run.
        frame = target;
        // Conversion runs on a pool thread; convertUnits is synchronized, so overlapping seeks run
        // one after another.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            public void run() {
                boolean backPlay = frame < oldFrame;
                convertUnits(backPlay);
                runOnUiThread(() -> {
                    adapter.setList(dataStreamBeans);
                    seekBar.setProgress(frame);
                    if (playMode == 1) {
                        tv_frame.setText(frame + "/" + jsonList.size());
                    }
                    updateControlIcons();
                });
            }
        });
    }

    /**
     * 根据单位类型获取对应单位映射表
     */
    public final HashMap getUnitMap(NewDataStreamBean bean) {
        // Resolved types 0 and 1 use the prebuilt maps; any other type falls back to
        // unitMapDefault.
        int type = resolveUnitType(bean);
        if (type == 0) {
            return unitMapType0;
        } else if (type == 1) {
            return unitMapType1;
        }
        return unitMapDefault;
    }

    public final int resolveUnitType(NewDataStreamBean bean) {
        // -1 means the item follows the file's unit; e.g. fileUnit 1 and unitType -1 give 1.
        return bean.unitType == -1 ? fileUnit : bean.unitType;
    }

    /**
     * Synchronized on the activity together with applySeekValues, so the two never change
     * dataStreamBeans at the same time.
     */
    private synchronized void convertUnits(boolean backPlay) {
        int current = frame;
        // Re-clamps frame in case it was set out of range; with no frames there is nothing to
        // show.
        if (current < 1 || current > jsonList.size()) {
            if (jsonList.isEmpty()) return;
            current = Math.max(1, Math.min(jsonList.size(), current));
            frame = current;
        }
        String jsonListString = jsonList.get(current - 1);

        JSONArray json = JSON.parseArray(jsonListString);
        if (json != null && !json.isEmpty()) {
            // The first object's currentTime stands for the whole frame: each bean gets
            // (currentTime - firstTime) / 1000 seconds.
            JSONObject firstFrame = (JSONObject) json.get(0);
            //得到系统时间
            Long systemTime = firstFrame.getLong("currentTime");
            if (systemTime != null) {
                for (NewDataStreamBean bean : dataStreamBeans) {
                    Long firstTime = bean.getFirstTime();
                    float elapsedSeconds = ((float) (systemTime - firstTime)) / 1000;
                    bean.setCurrentTime(elapsedSeconds);
                }
            }
            //初始化带有索引帧列表
            Map<Integer, NewDataStreamBean> map = new HashMap<>();
            for (NewDataStreamBean b : dataStreamBeans) {
                map.put(b.index, b);
            }
            // Collects the indexes present in this frame, which later decide which items can be
            // stepped.
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < json.size(); i++) {
                JSONObject s = (JSONObject) json.get(i);

                Integer index = s.getInteger("index");

                list.add(index);

                NewDataStreamBean thisDataStream = null;
                // Linear search for the item's recorded definition, which carries its source unit.
                for (NewDataStreamBean b : originalBeans) {
                    if (b.index == index) {
                        thisDataStream = b;
                        break;
                    }
                }

                NewDataStreamBean bean = map.get(index);

                // Items missing from the first frame or from the shown list are skipped.
                if (bean != null && thisDataStream != null) {

                    try {
                        // Temporary bean holding the raw value with its recorded unit;
                        // UnitUtils.convertValue returns the converted value at [0] and the unit
                        // at [1].
                        NewDataStreamBean dataStream = new NewDataStreamBean();

                        dataStream.unitType = bean.unitType;
                        dataStream.setConversion_after_unit(thisDataStream.conversion_after_unit);
                        String value = s.getString("conversion_after_value");

                        if (!TextUtils.isEmpty(value)) {
                            dataStream.conversion_after_value = value;
                            String[] values = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream.conversion_after_unit, dataStream.conversion_after_value);
                            bean.setConversion_after_unit(values[1]);
                            // Frame 1's value is stored as recorded without conversion, though the
                            // unit still comes from the conversion; later frames store the
                            // converted value.
                            if (current - 1 == 0) {
                                bean.setConversion_after_value(value);
                            } else {
                                bean.setConversion_after_value(values[0]);
                            }
                        }

                        String min = s.getString("conversion_after_min");
                        if (!TextUtils.isEmpty(min)) {
                            dataStream.conversion_after_min = min;

                            // min, max and reference follow the same rule: raw on frame 1,
                            // converted on later frames.
                            if (current - 1 == 0) {
                                bean.setConversion_after_min(min);
                            } else {
                                min = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream.conversion_after_unit, dataStream.conversion_after_min)[0];
                                bean.setConversion_after_min(min);
                            }

                        }
                        String max = s.getString("conversion_after_max");
                        if (!TextUtils.isEmpty(max)) {
                            dataStream.conversion_after_max = max;
                            if (current - 1 == 0) {
                                bean.setConversion_after_max(max);
                            } else {
                                max = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream.conversion_after_unit, dataStream.conversion_after_max)[0];
                                bean.setConversion_after_max(max);
                            }


                        }

                        String reference = s.getString("reference");
                        if (!TextUtils.isEmpty(reference)) {
                            dataStream.reference = reference;
                            if (current - 1 == 0) {
                                bean.setReference(reference);
                            } else {
                                reference = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream.conversion_after_unit, dataStream.reference)[0];
                                bean.setReference(reference);
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //根据索引设置是否可以逐帧播放
            for (int i = 0; i < dataStreamBeans.size(); i++) {
                dataStreamBeans.get(i).setBackPlay(backPlay);
                dataStreamBeans.get(i).setUseValues(false);
                dataStreamBeans.get(i).setCanFramePlay(list.contains(dataStreamBeans.get(i).index));
                NewDataStreamBean bean = originalBeans.get(i);
                String unit = UnitUtils.getUnitSymbol(bean.unitType, getUnitMap(bean), bean.conversion_after_unit);
                dataStreamBeans.get(i).setConversion_after_unit(unit);
            }

        }
    }

    /**
     * Rebuilds, for each type-1 bean, a values_seekbar history from elapsed seconds to converted
     * value over the given frame indexes, and leaves each bean's current fields at the last listed
     * frame containing it.
     */
    public final synchronized void applySeekValues(List<Integer> seekValues) {
        // Histories of all beans are cleared first, so only the listed frames remain afterwards.
        for (NewDataStreamBean b : dataStreamBeans) {
            b.getValues_seekbar().clear();
        }
        Map<Integer, NewDataStreamBean> map = new HashMap<>();
        for (NewDataStreamBean b : dataStreamBeans) {
            map.put(b.index, b);
        }

        for (NewDataStreamBean bean : dataStreamBeans) {
            // Only beans of type 1 get histories.
            if (bean.getType() != 1) continue;
            NewDataStreamBean dataStream0 = null;
            for (NewDataStreamBean b : originalBeans) {
                if (b.index == bean.index) {
                    dataStream0 = b;
                    break;
                }
            }
            if (dataStream0 == null) continue;

            for (Integer s : seekValues) {

                int i = 0;
                JSONArray jsonArray = null;
                // Indexes past the end fall back to the last frame.
                if (s >= jsonList.size()) {
                    if (!jsonList.isEmpty()) {
                        s = jsonList.size() - 1;
                        String json = jsonList.get(s);
                        jsonArray = JSON.parseArray(json);
                    }
                } else {
                    String json = jsonList.get(s);
                    jsonArray = JSON.parseArray(json);
                }

                String value = null, min = null, max = null, reference = null;
                Long systemTime = 0L;
                boolean contains = false;
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    JSONObject firstFrame = (JSONObject) jsonArray.get(0);
                    systemTime = firstFrame.getLong("currentTime");
                    // Linear scan of the frame for this bean's index; items absent from the frame
                    // leave contains false and the bean untouched.
                    while (i < jsonArray.size()) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (bean.index == jsonObject.getInteger("index")) {
                            contains = true;
                            value = jsonObject.getString("conversion_after_value");
                            min = jsonObject.getString("conversion_after_min");
                            max = jsonObject.getString("conversion_after_max");
                            reference = jsonObject.getString("reference");

                            break;
                        }

                        i++;
                    }

                }

                if (contains) {

                    if (!TextUtils.isEmpty(value)) {
                        NewDataStreamBean dataStream = new NewDataStreamBean();
                        dataStream.unitType = bean.unitType;
                        dataStream.conversion_after_value = value;
                        dataStream.conversion_after_unit = dataStream0.conversion_after_unit;
                        // Frame index 0 is stored raw at key 0.0.
                        if (s == 0) {
                            bean.getValues_seekbar().put(0.0f, value);
                        } else {
                            String[] values = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream.conversion_after_unit, dataStream.conversion_after_value);
                            // Later frames are keyed by elapsed seconds; if the history is still
                            // empty, the first entry goes at 0.0 instead, e.g. an item first seen
                            // when 1.5 s had elapsed is keyed 0.0.
                            if (!bean.getValues_seekbar().isEmpty()) {
                                bean.getValues_seekbar().put(((float) (systemTime - bean.getFirstTime())) / 1000, values[0]);
                            } else {
                                bean.getValues_seekbar().put(0.0f, values[0]);
                            }
                        }

                    }
                    // Current value, min, max and reference are overwritten on every matching
                    // frame, so after the loop they reflect the last listed frame containing the
                    // item.
                    if (!TextUtils.isEmpty(value)) {
                        String[] values = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream0.conversion_after_unit, value);
                        bean.setConversion_after_unit(values[1]);
                        if (s == 0) {
                            bean.setConversion_after_value(value);
                        } else {
                            bean.setConversion_after_value(values[0]);
                        }

                    }
                    if (!TextUtils.isEmpty(min)) {
                        if (s == 0) {
                            bean.setConversion_after_min(min);
                        } else {
                            min = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream0.conversion_after_unit, min)[0];
                            bean.setConversion_after_min(min);
                        }

                    }

                    if (!TextUtils.isEmpty(max)) {
                        if (s == 0) {
                            bean.setConversion_after_max(max);
                        } else {
                            max = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream0.conversion_after_unit, max)[0];
                            bean.setConversion_after_max(max);
                        }

                    }

                    if (!TextUtils.isEmpty(reference)) {
                        if (s == 0) {
                            bean.setReference(reference);
                        } else {
                            reference = UnitUtils.convertValue(resolveUnitType(bean), getUnitMap(bean), dataStream0.conversion_after_unit, reference)[0];
                            bean.setReference(reference);
                        }

                    }


                }
            }

        }


        // Unlike convertUnits, every bean is switched to use its history and marked forward.
        for (NewDataStreamBean dataStreamBean : dataStreamBeans) {
            dataStreamBean.setBackPlay(false);
            dataStreamBean.setUseValues(true);

        }

    }

    public void loadRecordsFromDb(String fileName) {
        // Selects every row for this file name, ordered by Sort ascending; each row's JSON string
        // becomes one frame.
        QueryBuilder<LiveDataRecordDB> queryBuilder = DbHelper.getInstance().getDaoSession().queryBuilder(LiveDataRecordDB.class);
        List<LiveDataRecordDB> list = queryBuilder.where(LiveDataRecordDBDao.Properties.FileName.eq(fileName)).orderAsc(LiveDataRecordDBDao.Properties.Sort).list();
        // With no rows jsonList stays empty, and playback later shows 0/0.
        if (list.isEmpty()) {
            LLog.logWarn("sample_app", "数据库文件保存异常，无数据");
            return;
        }
        // Appends without clearing jsonList, so it holds one load's rows only when called once.
        for (int n = 0; n < list.size(); n++) {
            jsonList.add(list.get(n).getJsonListStr());
        }
    }

}
