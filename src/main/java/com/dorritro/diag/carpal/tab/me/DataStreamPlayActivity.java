package com.dorritro.diag.carpal.tab.me;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.google.gson.reflect.TypeToken;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.DataStreamPlayAdapter;
import com.dorritro.diag.carpal.tab.bean.NewDataStreamBean;
import com.dorritro.diag.carpal.widget.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DataStreamPlayActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_fast_reverse)
    ImageView iv_fast_reverse;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.cons_bottom)
    ConstraintLayout cons_bottom;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_play_type)
    TextView mTvPlayType;//自动播放 和 单步播放
    @BindView(R.id.ll_play_type)
    LinearLayout mLlPlayType;
    @BindView(R.id.tv_triple_speed)
    TextView mTvTripleSpeed;//倍速
    @BindView(R.id.tv_frame)
    TextView tv_frame;
    @BindView(R.id.iv_speed)
    ImageView iv_speed;//播放速度的图标，慢，中，快

    /**
     * Created in initView around the list that initData later fills or replaces; frames reach it
     * through setList and replaceData.
     */
    public DataStreamPlayAdapter adapter;
    /**
     * One bean per header column. Delimited frames update these beans in place, while JSON frames
     * swap in a new list object.
     */
    public List<NewDataStreamBean> dataStreamBeans = new ArrayList<>();

    /**
     * Milliseconds between timer ticks; every speed change sets it from speedSteps.
     */
    private long playInterval = 1000; // 默认播放间隔
    /**
     * Index of the next line to load. After any step it is one past the frame on screen, so the
     * frame counter shows currentIndex - 1.
     */
    private int currentIndex = 1; // 当前播放索引，第0行为表头，从第1行开始播放
    /**
     * Level k gives interval speedSteps[k] and label "X (k+1)"; for example, level 2 gives 333 ms
     * and "X 3".
     */
    private int[] speedSteps = {1000, 500, 333, 250}; // 速度从慢到快
    private int speedLevel = 0; // 当前速度等级索引 记录点击速度次数，由点击多少次确定当前的播放速度
    /**
     * 播放的类型
     * 0自动播放，1单帧播放
     */
    private int playMode = 0;
    /**
     * Unit code from the intent (default 0), used to build the adapter's conversion map.
     */
    private int unit;

    // 使用长整型存储行偏移量的列表
    private List<Long> lineOffsets = new ArrayList<>();
    // 总行数
    private int totalLines = 0;
    // 随机访问文件句柄
    private RandomAccessFile randomAccessFile;
    // 当前文件路径
    private String filePath;
    //数据流文件是否使用分割符
    private boolean delimited;

    /**
     * Only used to log how long the index build took.
     */
    private long startTime = 0;

    /**
     * Each scheduleTimer call cancels the previous timer and stores a new one, and tasks compare
     * against this field to detect that they are stale.
     */
    private Timer timer;

    // Set in onDestroy once the file handle has been closed.
    private boolean released;

    /**
     * 点击播放按钮，播放或者暂停
     */
    private boolean playing = true;

    @Override
    public void init() {
        setContentView(R.layout.activity_data_stream_play);
    }

    @Override
    public void initData() {
        super.initData();
        // This local shadows the field; buildLineIndex sets the field, which is why the open below
        // reads DataStreamPlayActivity.this.filePath.
        String filePath = getIntent().getStringExtra("file_path");
        unit = getIntent().getIntExtra("file_unit", 0);
        //后台建立行索引并读取表头
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    mLoadDialog.show();
                });
                startTime = System.currentTimeMillis();
                LLog.logWarn("bcf", TAG + "---startTime=" + startTime);
                // Fills lineOffsets and totalLines from this thread; the UI thread reads them only
                // in the runnable posted afterwards.
                buildLineIndex(filePath);
                try {
                    // Same lock as onDestroy: if the page was already released the file is not
                    // opened, otherwise a concurrent onDestroy waits and then closes this handle.
                    synchronized (DataStreamPlayActivity.this) {
                        if (!released && DataStreamPlayActivity.this.filePath != null) {
                            randomAccessFile = new RandomAccessFile(DataStreamPlayActivity.this.filePath, "r");
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    LLog.logError("bcf", TAG + "---无法打开共享的RandomAccessFile: " + e.getMessage());
                }
                // Header parsing and adapter setup run on the UI thread after the index is
                // complete.
                mHandler.post(() -> {
                    dialogDismiss();
                    LLog.logWarn("bcf", TAG + "---endTime=" + (System.currentTimeMillis() - startTime));
                    // 读取第一行作为表头
                    try {
                        // The page may have been closed while indexing was running.
                        if (isFinishing() || isDestroyed()) {
                            LLog.logWarn("bcf", TAG + "---页面已销毁");
                            return;
                        }
                        // totalLines is 0 when the file is missing, unreadable or empty; the
                        // header step is skipped and scheduleTimer then shows "0/0".
                        if (totalLines > 0) {
                            String header = readLine(0);
                            if (header != null) {
                                // A header with '$' and no brackets is delimited; anything else is
                                // parsed as a JSON array of beans.
                                delimited = !header.contains("[") && !header.contains("]") && header.contains("$");
                                if (delimited) {
                                    // split takes a regex, so '$' and '|' sit in character classes
                                    // to match literally. For "Speed|km/h$RPM|rpm|1" this yields
                                    // two beans: Speed with unit km/h, then RPM with unit rpm and
                                    // type 1.
                                    String[] split = header.split("[$]");
                                    for (String value : split) {
                                        NewDataStreamBean b = new NewDataStreamBean();
                                        String[] split1 = value.split("[|]");
                                        // A piece with more than three fields still adds a bean,
                                        // with no name or unit set.
                                        if (split1.length == 1) {
                                            b.setName(split1[0]);
                                            b.setConversion_after_unit("");
                                        } else if (split1.length == 2) {
                                            b.setName(split1[0]);
                                            b.setConversion_after_unit(split1[1]);
                                        } else if (split1.length == 3) {
                                            b.setName(split1[0]);
                                            b.setConversion_after_unit(split1[1]);
                                            b.setType(Integer.parseInt(split1[2]));
                                        }
                                        dataStreamBeans.add(b);
                                    }
                                } else {
                                    // Replaces the list object; setList below hands the new list
                                    // to the adapter.
                                    dataStreamBeans = GsonUtils.fromJson(header, new TypeToken<List<NewDataStreamBean>>() {
                                    }.getType());
                                }
                            } else {
                                LLog.logWarn("bcf", TAG + "---无法读取标题行");
                                return;
                            }
                        }
                        // The map is built from the unit code and passed with it, so the adapter
                        // can convert values.
                        HashMap configMap = UnitUtils.buildUnitMap(unit);
                        adapter.setConversionConfig(unit, configMap);
                        adapter.setList(dataStreamBeans);
                        adapter.setCount(dataStreamBeans.size());
                        iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_slow);
                        // playing starts true and playMode 0, so playback begins as soon as the
                        // header is ready.
                        scheduleTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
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
        // Flattens a multi-line title onto one line.
        StringBuilder sb = new StringBuilder(titleBar.getTitle().getText().toString());
        String replace = sb.toString().replace("\n", " ");
        titleBar.getTitle().setText(replace);

        titleBar.setLeftOnViewClickListener(this::finish);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DataStreamPlayAdapter(dataStreamBeans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The two arrow buttons change speed in auto mode (playMode 0) and step frames in single-frame
     * mode.
     */
    @OnClick({R.id.iv_play, R.id.iv_fast_reverse, R.id.iv_speed, R.id.ll_play_type})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_fast_reverse) {
            if (playMode == 0) {
                // 降低速度（增加播放间隔）
                if (speedLevel == 0) {
                    iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_slow);
                    return;
                }
                //播放到了第一行 不能再减速
                if (currentIndex == 1) {
                    return;
                }
                iv_speed.setImageResource(R.drawable.iv_speed_middle);
                speedLevel--;
                if (speedLevel == 0) {
                    iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_slow);
                }
                // For example, dropping from level 2 to level 1 gives 500 ms and the label "X 2".
                playInterval = speedSteps[speedLevel];
                LLog.logWarn("bcf", TAG + "--" + "time=" + playInterval + "---time--1");
                mTvTripleSpeed.setText("X " + (speedLevel + 1));
                // 如果定时器正在运行，更新间隔
                if (currentIndex < totalLines) {
                    if (playing) {
                        scheduleTimer(); // 重新启动定时器以应用新间隔
                    }
                }
            } else {
                //回退数据
                //当回到最初始的一行数据
                if (currentIndex == 1) {
                    updateSpeedIcons();
                    return;
                }
                if (currentIndex == 2) {
                    updateSpeedIcons();
                    return;
                }
                // The index is lowered first, then the frame before the one shown is loaded as
                // back-play.
                currentIndex = currentIndex - 1;
                updateSpeedIcons();
                stepFrame(false);
            }
        } else if (id == R.id.iv_play) {
            // 切换播放/暂停状态
            playing = !playing;
            if (playing) {
                //开始播放
                //从最开始开始播放
                if (progressBar.getProgress() == 100) {
                    currentIndex = 1;
                    //设置全部选中
                    adapter.selectAll();
                }
                updateSpeedIcons();
                // Restarts the timer, which shows the next frame at once.
                scheduleTimer();
            } else {
                //停止播放
                if (timer != null) {
                    timer.cancel();
                }
            }
            // 改变播放按钮的图标
            iv_play.setImageResource(playing ? R.drawable.icon_pause : R.drawable.icon_play_control);
            mTvTripleSpeed.setText("X " + (speedLevel + 1));
        } else if (id == R.id.iv_speed) {
            if (playMode == 0) {
                // 提高速度（减少播放间隔）
                if (speedLevel == speedSteps.length - 1) {
                    iv_speed.setImageResource(R.drawable.iv_speed_top);
                    return;
                }
                //播放到了第一行 不能再加速
                if (currentIndex == 1) {
                    return;
                }
                // After any increase the level is above 0, so the slow-down icon shows its active
                // form.
                iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_fast);
                speedLevel++;
                if (speedLevel == speedSteps.length - 1) {
                    iv_speed.setImageResource(R.drawable.iv_speed_top);
                }
                playInterval = speedSteps[speedLevel];
                mTvTripleSpeed.setText("X " + (speedLevel + 1));
                // 如果定时器正在运行，更新间隔
                if (currentIndex < totalLines) {
                    if (playing) {
                        scheduleTimer(); // 重新启动定时器以应用新间隔
                    }
                }
                LLog.logWarn("bcf", TAG + "--" + "time=" + playInterval + "---time--2");
            } else {
                //快进数据
                if (currentIndex > totalLines - 1) {
                    updateSpeedIcons();
                    return;
                }
                // Loads the line at currentIndex, then advances the index.
                stepFrame(true);
                updateSpeedIcons();
            }
        } else if (id == R.id.ll_play_type) {
            // Switching to single-frame mode hides the play controls and shows the frame counter.
            if (playMode == 0) {
                playMode = 1;
                mTvPlayType.setText(com.dorritro.ble.R.string.frame_play);
                iv_play.setVisibility(View.INVISIBLE);
                mTvTripleSpeed.setVisibility(View.INVISIBLE);
                tv_frame.setVisibility(View.VISIBLE);

                // 切换到单帧播放时，停止所有自动播放逻辑
                pausePlayback();
                updateSpeedIcons();
            } else {
                // 从单帧播放切换回自动播放
                playMode = 0;
                mTvPlayType.setText(com.dorritro.ble.R.string.auto_play);
                // 改变播放按钮的图标
                iv_play.setImageResource(playing ? R.drawable.icon_pause : R.drawable.icon_play_control);
                iv_play.setVisibility(View.VISIBLE);
                mTvTripleSpeed.setVisibility(View.VISIBLE);
                tv_frame.setVisibility(View.GONE);
                updateSpeedIcons();
                onClick(iv_play);
            }
        }
    }

    /**
     * Stops the timer and clears playing; before any frame has been shown, it also resets the
     * speed to the slowest level.
     */
    private void pausePlayback() {
        if (currentIndex == 1) {
            speedLevel = 0;
            playInterval = speedSteps[speedLevel];
        }
        playing = false;
        iv_play.setImageResource(R.drawable.icon_pause);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops new ticks; runnables already posted bail out once released is
        // set.
        try {
            if (timer != null) {
                timer.cancel();
            }
            // Shares the lock with the worker thread so the handle is either never opened or
            // closed here.
            synchronized (this) {
                released = true;
                //关闭RandomAccessFile
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //基于绝对路径
    public void buildLineIndex(String filePath) {
        // Set before the checks, so for a missing file the worker's open fails and
        // randomAccessFile stays null.
        this.filePath = filePath;
        lineOffsets.clear();
        // Reset so a rebuild does not add to an earlier index.
        totalLines = 0;
        File file = new File(filePath);

        // Leaves totalLines at 0.
        if (!file.exists() || !file.canRead() || file.length() == 0) {
            LLog.logWarn("bcf", TAG + "-- 文件不存在、不可读或为空: " + filePath);
            return;
        }
        long currentOffset = 0;
        byte[] buffer = new byte[8192]; // 使用8KB大缓冲区提升IO性能
        int bytesRead;

        try (InputStream in = new FileInputStream(file)) {
            lineOffsets.add(0L); // 第一行总是从0开始
            totalLines = 1;
            while ((bytesRead = in.read(buffer)) != -1) {
                for (int i = 0; i < bytesRead; i++) {
                    // Scanning raw bytes works for UTF-8 text because the '\n' byte never occurs
                    // inside a multi-byte character.
                    if (buffer[i] == '\n') {
                        // 计算下一个行的偏移量：当前行开始 + 当前行长度 + 换行符1字节
                        long nextLineOffset = currentOffset + i + 1;
                        // 只有当下一行开始的偏移量小于文件总长度时，才算是一个真实的新行
                        if (nextLineOffset < file.length()) {
                            lineOffsets.add(nextLineOffset);
                            totalLines++;
                        }
                        // 注意：如果nextLineOffset >= file.length()，说明这是文件末尾的最后一个换行符，不是一个新行的开始。
                        // 此时文件已读完，循环会自然结束。
                    }
                }
                currentOffset += bytesRead;
            }

        } catch (IOException e) {
            LLog.logError("bcf", TAG + "-- [终极优化版] buildIndex 发生IO异常:" + e.getMessage());
        } catch (Exception e) {
            LLog.logError("bcf", TAG + "-- [终极优化版] buildIndex 发生未知异常:" + e.getMessage());
        }
    }

    /**
     * Forward reads line currentIndex and then advances. Back reads line currentIndex - 1 marked
     * as back-play, then restores the index.
     */
    private void stepFrame(boolean isNext) {
        if (isNext) {
            loadLine(false);
            // 更新当前索引到下一帧
            currentIndex++;
            // 更新进度条
            runOnUiThread(this::updateProgressAfterForward);
        } else {
            // currentIndex is one past the frame to show, as after a forward step.
            currentIndex--;
            loadLine(true);
            currentIndex++;
            // 更新进度条
            runOnUiThread(this::updateProgressAfterBackward);
        }
    }

    /**
     * Returns null when the file is not open, the index is outside the index, or reading fails.
     * Reads from the line's start offset up to the next line's start, or to the end of the file
     * for the last line.
     */
    private String readLine(int index) {
        if (randomAccessFile == null || index < 0 || index >= lineOffsets.size()) {
            return null;
        }

        try {
            // 定位到目标行的开始
            long startOffset = lineOffsets.get(index);
            randomAccessFile.seek(startOffset);

            // 计算行长度：下一行开始 - 当前行开始 = 当前行长度（包含换行符）
            long endOffset;
            if (index + 1 < lineOffsets.size()) {
                endOffset = lineOffsets.get(index + 1);
            } else {
                // 如果是最后一行，读取到文件末尾
                endOffset = randomAccessFile.length();
            }

            // The length includes the trailing newline; trim below removes it, a '\r' and any edge
            // spaces.
            int lineLength = (int) (endOffset - startOffset);
            if (lineLength <= 0) {
                return ""; // 空行
            }

            // 读取行内容
            byte[] buffer = new byte[lineLength];
            randomAccessFile.readFully(buffer);

            // 转换为字符串并移除末尾的换行符
            String line = new String(buffer, "UTF-8");
            return line.trim();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取当前索引行的数据到列表，isLoad 为 true 时标记为回放
     */
    private void loadLine(boolean isLoad) {
        // An index past the end is clamped, so the last line is read again.
        if (currentIndex >= totalLines) {
            //越界了
            currentIndex = totalLines - 1;
        }
        String line = readLine(currentIndex);
        if (delimited) {
            // One piece per header column, each either "value" or "value|reference".
            String[] split = line.split("[$]");
            LLog.logWarn("bcf", TAG + "--" + "原始长度：" + totalLines);
            LLog.logWarn("bcf", TAG + "--" + "gson=" + GsonUtils.toJson(split));
            LLog.logWarn("bcf", TAG + "--" + "length=" + split.length + "----size=" + dataStreamBeans.size());
            // With matching counts each column is updated; a piece with more than two fields
            // leaves its bean unchanged.
            if (split.length == dataStreamBeans.size()) {
                for (int j = 0; j < split.length; j++) {
                    String[] parts = split[j].split("[|]");
                    if (parts.length == 1) {
                        dataStreamBeans.get(j).setConversion_after_value(parts[0]);
                        dataStreamBeans.get(j).setReference("");
                    } else if (parts.length == 2) {
                        dataStreamBeans.get(j).setConversion_after_value(parts[0]);
                        dataStreamBeans.get(j).setReference(parts[1]);
                    }
                }
            } else if (split.length < dataStreamBeans.size()) {
                for (int k = 0; k < dataStreamBeans.size(); k++) {
                    if (k < split.length) {
                        String[] split1 = split[k].split("[|]");
                        if (split1.length == 1) {
                            dataStreamBeans.get(k).setConversion_after_value(split1[0]);
                            dataStreamBeans.get(k).setReference("");
                        } else if (split1.length == 2) {
                            dataStreamBeans.get(k).setConversion_after_value(split1[0]);
                            dataStreamBeans.get(k).setReference(split1[1]);
                        }
                    } else {
                        dataStreamBeans.get(k).setConversion_after_value("");
                        dataStreamBeans.get(k).setReference("");
                    }
                }
            }
        } else {
            // A JSON frame replaces the list object, which reaches the adapter through replaceData
            // in the progress update.
            List<NewDataStreamBean> data = GsonUtils.fromJson(line, new TypeToken<List<NewDataStreamBean>>() {
            }.getType());
            if (data != null) {
                dataStreamBeans = (data);
            }
        }
        // Back steps pass true, so every bean in the current list is flagged as back-play.
        if (isLoad) {
            for (NewDataStreamBean bean : dataStreamBeans) {
                bean.setBackPlay(true);
            }
        }
    }

    /**
     * 启动或重启定时器
     */
    private void scheduleTimer() {
        try {
            // Only the header exists, or no line at all, so there are no frames to play.
            if (totalLines <= 1) {
                LLog.logWarn("bcf", TAG + "--" + "totalLines=" + totalLines);
                tv_frame.setText("0/0");
                return;
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Each task captures its own timer so that ticks from a replaced timer can be
            // recognised and skipped.
            final Timer t = timer;
            // The task runs on the timer thread and posts each frame to the UI thread, where the
            // file reads, bean updates and view updates happen. The first frame is shown at once,
            // before the list is laid out.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // Skips ticks from a replaced timer, while paused, or after the page is
                        // destroyed.
                        if (timer != t || !playing || released) {
                            return;
                        }
                        // This tick loads the last line, so no further ticks are needed.
                        if (currentIndex == totalLines - 1) {
                            t.cancel();
                        }
                        loadLine(false);
                        // 更新当前索引到下一帧
                        currentIndex++;
                        updateProgress();
                    });
                }

                private void updateProgress() {
                    Log.v("bcf--", TAG + "--" + "index --" + currentIndex + "--list--" + totalLines + "----time---" + (playInterval));
                    if (currentIndex >= totalLines) {
                        progressBar.setProgress(100);
                        tv_frame.setText((totalLines - 1) + "/" + (totalLines - 1));
                    } else {
                        int progress = (currentIndex - 1) * 100 / (totalLines - 1);
                        progressBar.setProgress(progress);
                        tv_frame.setText((currentIndex - 1) + "/" + (totalLines - 1));
                    }
                    adapter.replaceData(dataStreamBeans);
                    if (currentIndex - 1 == totalLines - 1) {
                        playing = false;
                        iv_play.setImageResource(R.drawable.icon_play_control);
                    }
                }
            };
            // Delay and period both equal playInterval, so a new interval takes effect only
            // through a new timer.
            timer.schedule(task, playInterval, playInterval);
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 向前更新进度条
     */
    private void updateProgressAfterForward() {
        if (currentIndex >= totalLines) {
            progressBar.setProgress(100);
            tv_frame.setText((totalLines - 1) + "/" + (totalLines - 1));
        } else {
            int progress = (currentIndex - 1) * 100 / (totalLines - 1);
            progressBar.setProgress(progress);
            tv_frame.setText((currentIndex - 1) + "/" + (totalLines - 1));
        }
        adapter.replaceData(dataStreamBeans);
    }

    /**
     * 向后更新进度条
     */
    private void updateProgressAfterBackward() {
        if (currentIndex >= totalLines) {
            progressBar.setProgress(100);
            tv_frame.setText((totalLines - 1) + "/" + (totalLines - 1));
        } else {
            int progress = (currentIndex - 1) * 100 / (totalLines - 1);
            progressBar.setProgress(progress);
            tv_frame.setText((currentIndex - 1) + "/" + (totalLines - 1));
        }
        adapter.replaceData(dataStreamBeans);
    }

    //更新播放速度的图标
    private void updateSpeedIcons() {
        if (playMode == 1) {
            iv_speed.setImageResource(R.drawable.update_last);
            iv_fast_reverse.setImageResource(R.drawable.update_next_disable);
            // Index 2 means the first frame is on screen, so there is no earlier frame.
            if (currentIndex == 2) {
                iv_fast_reverse.setImageResource(R.drawable.stop_next_disable);
            }
            if (currentIndex >= totalLines - 1) {
                iv_speed.setImageResource(R.drawable.last_disable);
            }
        } else {
            if (speedLevel == 0) {
                iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_slow);
                iv_speed.setImageResource(R.drawable.iv_speed_middle);
            } else if (speedLevel == speedSteps.length - 1) {
                iv_speed.setImageResource(R.drawable.iv_speed_top);
                iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_fast);
            } else {
                iv_speed.setImageResource(R.drawable.iv_speed_middle);
                iv_fast_reverse.setImageResource(R.drawable.iv_fast_forward_fast);
            }
        }
    }
}
