/*
 * Buffers formatted error lines in memory and appends them to a log file in batches. logError
 * builds a timestamped line, adds it to pendingLogs under that list's lock and also sends it to
 * logcat. When 1024 lines are pending and no write is running, flushIfFull sets writing and posts
 * message 0 to a handler on the main looper. That handler calls flushLogs, which snapshots and
 * clears the list, then appends the snapshot on a new thread to the file named by logDir and
 * logFileName. The writer thread clears writing when it ends, so the next full batch can be
 * scheduled.
 */
package com.dorritro.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志写入工具
 */
public abstract class LogUtils {

    /**
     * 最大缓存的日志数.
     */
    private static final int MAX_LOGS = 1024;

    /**
     * SimpleDateFormat keeps mutable state, so formatLogLine locks on this instance while
     * formatting.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * 日志目录.
     */
    public static String logDir;
    /**
     * 日志文件名.
     */
    public static String logFileName;

    public static final List<String> pendingLogs = new ArrayList<>();

    /**
     * Set to true before a flush is scheduled and reset by the writer thread; while it is true,
     * flushIfFull schedules nothing.
     */
    public static boolean writing;

    public static void flushLogs() {
        writeLogsToFile();
    }

    public static String getLogDir() {
        return logDir;
    }

    public static String getLogFileName() {
        return logFileName;
    }

    public static boolean setWriting(boolean writing) {
        LogUtils.writing = writing;
        return writing;
    }

    public static void logError(String tag, String msg) {
        synchronized (pendingLogs) {
            pendingLogs.add(formatLogLine("E", tag, msg));
        }
        flushIfFull();
        Log.e(tag, msg);
    }

    /**
     * 格式化日志行.
     *
     * @param level   日志级别.
     * @param tag     日志tag.
     * @param message 日志消息.
     * @return 格式化完毕的日志行.
     */
    public static String formatLogLine(String level, String tag, String message) {
        synchronized (dateFormat) {
            // For level "E", tag "Net" and message "timeout" the line reads "yyyy-MM-dd HH:mm:ss E
            // Net: timeout" with the real time filled in, followed by a newline.
            return dateFormat.format(new Date(System.currentTimeMillis())) + " "
                    + level + " "
                    + tag + ": " + message + "\n";
        }
    }

    public static final Handler flushHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                flushLogs();
            }

            // Returning false lets the Handler run its own handleMessage as well, which does
            // nothing here.
            return false;
        }
    });

    public static void writeLogsToFile() {
        setWriting(true);
        final List<String> logs;
        synchronized (pendingLogs) {
            // Copying and clearing under one lock sends lines added during the file write to the
            // next batch, so none are written twice.
            logs = new ArrayList<>(pendingLogs);
            pendingLogs.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedWriter bw = null;
                try {
                    // The second FileWriter argument opens the file in append mode, so each batch
                    // is added after earlier ones.
                    bw = new BufferedWriter(new FileWriter(new File(getLogDir(), getLogFileName()), true));
                    for (String log : logs) {
                        bw.write(log);
                    }
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    // The snapshot has already been removed from pendingLogs, so the lines of a
                    // failed batch are not queued again.
                    e.printStackTrace();
                    Log.e("LogUtils", "Failed to write log to file!");
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Runs after success or failure, so a failed write still lets later batches be
                    // scheduled.
                    setWriting(false);
                }
            }
        }).start();
    }

    public static void flushIfFull() {
        // With MAX_LOGS at 1024, the 1024th pending line triggers the flush, unless a write is
        // still running.
        if (pendingLogs.size() >= MAX_LOGS && !writing) {
            setWriting(true);
            flushHandler.sendEmptyMessage(0);
        }
    }
}
