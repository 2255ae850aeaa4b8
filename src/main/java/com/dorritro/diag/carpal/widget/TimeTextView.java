/*
 * Stopwatch text view. start stores a start time and posts a runnable that, every 16 ms while
 * running, shows the time since then as seconds and hundredths. stop clears pending ticks, and
 * reset zeroes the start time.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 *
 * 计时
 */
public class TimeTextView extends AppCompatTextView {
    public long startTime;
    /**
     * The no-argument Handler uses the looper of the thread that builds the view.
     */
    public Handler handler = new Handler();
    public MSTimeRunnable timeRunnable = new MSTimeRunnable();
    public boolean isRunning;

    public TimeTextView(Context context) {
        this(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setTime(long timeInMilliseconds) {
        // 12345 ms gives seconds = 12 and 345 / 10 = 34 hundredths, shown as "12.34s".
        int milliseconds = (int) (timeInMilliseconds % 1000 / 10);
        int seconds = (int) (timeInMilliseconds / 1000);

        setText(String.format(Locale.getDefault(),"%d.%02ds", seconds, milliseconds));
    }

    /**
     * Neither stops the ticking nor refreshes the text.
     */
    public void reset(){
        startTime = 0;
        timeRunnable.elapsedTime = 0;
    }

    public void start(long elapsedRealtime){
        // A non-zero startTime is kept, so stop followed by start resumes from the first start and
        // the paused span still counts. The argument must come from the same clock as the
        // SystemClock.elapsedRealtime call in run.
        if (startTime == 0) {
            startTime = elapsedRealtime;
        }

        isRunning = true;
        handler.post(timeRunnable);
    }

    public void stop(){
        isRunning = false;
        // Removes every pending callback and message on this handler, not only timeRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    public class MSTimeRunnable implements Runnable{
        public long elapsedTime;

        @Override
        public void run() {
            elapsedTime = SystemClock.elapsedRealtime() - startTime;
            setTime(elapsedTime);

            if (isRunning) {
                handler.postDelayed(timeRunnable, 16);
            }
        }
    }
}
