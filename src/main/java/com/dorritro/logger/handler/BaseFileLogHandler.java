/*
 * Buffers log records and appends them as formatted text lines to size-limited files on a
 * dedicated background thread. log() wraps each call in a LogInfo and posts it to the handler
 * thread. There, enqueue adds it to the pending list and flushLogs decides whether to write now or
 * let the first record of a batch schedule a delayed WriteTask. writeLogs fills in the formatter,
 * ids and directory on first use, then appends to the file chosen by getLogFile, which rolls to a
 * new index past 5 MB and prunes old files. Subclasses supply the thread name and directory name.
 */
package com.dorritro.logger.handler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.dorritro.logger.LogInfo;
import com.dorritro.logger.LoggerConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 日志文件保存处理器
 */
public abstract class BaseFileLogHandler implements LogHandler {

    public final Context context;
    /**
     * Bound to the log thread's looper, so enqueueing, delayed flushes and file writes all run on
     * that one thread.
     */
    public final Handler handler;
    public SimpleDateFormat dateFormat;     // 格式化时间
    public int pid;                  // 进程id
    public int tid;                  // 线程id
    public File logDir;                // 日志文件保存目录
    /**
     * Records not yet written; created on the first enqueue and replaced by a fresh list each time
     * a batch is handed to writeLogs.
     */
    public LinkedList<LogInfo> pendingLogs;     // 待处理日志列表
    /**
     * Most recently scheduled delayed flush; cancelled when a batch is written before its delay
     * expires.
     */
    public WriteTask writeTask;             // 写入任务
    public long maxFileSize = 20971520;
    public int batchSize = 10;                // 日志文件批量处理数目
    /**
     * Milliseconds the oldest pending record may wait before a flush writes the batch.
     */
    public long flushDelay = 10000;               // 日志文件写入间隔
    public String packageName;
    /**
     * Together with baseFileName this selects the output file name_index.log; the index resets to
     * 0 whenever the configured file tag changes.
     */
    public int fileIndex = 0;
    public String baseFileName = "";

    /**
     * 用于保存日志文件到本地
     */
    public BaseFileLogHandler(Context context) {
        this.context = context;
        // The thread must be started before getLooper is read, since getLooper returns null for a
        // thread that is not alive.
        HandlerThread logThread = new HandlerThread(getThreadName());
        // 启动一个子线程处理日志保存任务
        logThread.start();
        handler = new Handler(logThread.getLooper());
    }

    public abstract String getThreadName();
    public abstract String getLogDirName();

    @Override
    public void log(int level, String tag, String message, Throwable tr) {
        // Building the record here and posting it keeps file I/O off the caller's thread.
        final LogInfo info = new LogInfo(level, tag, message, tr);
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchLog(BaseFileLogHandler.this, info);
            }
        });
    }

    @Override
    public void flush(boolean error) {
    }

    public static void dispatchLog(BaseFileLogHandler handler, LogInfo info) {
        handler.enqueue(info);
    }

    public static void dispatchFlush(BaseFileLogHandler handler, boolean error) {
        handler.flushLogs(error);
    }

    public final synchronized void enqueue(LogInfo info) {
        if (pendingLogs == null) {
            pendingLogs = new LinkedList<>();
        }

        pendingLogs.add(info);
        // Error and assert levels (Log.ERROR and above) bypass batching and force an immediate
        // write.
        boolean highPriority = info.getLevel() >= Log.ERROR;
        flushLogs(highPriority);
    }

    public final synchronized void flushLogs(boolean highPriority) {
        int size = pendingLogs.size();
        if (size == 0) {
            return;
        }
        LinkedList<LogInfo> writeLogs = null;
        // With the defaults, a single INFO record waits; the tenth pending record, or any call
        // once the oldest record is 10000 ms old, writes the whole list.
        if (highPriority || size >= batchSize
                || System.currentTimeMillis() - pendingLogs.get(0).getTimestamp() >= flushDelay) {
            // 待处理日志数据已超时或优先级高, 写入日志
            writeLogs = pendingLogs;
            pendingLogs = new LinkedList<>();

            if (writeTask != null) {
                writeTask.cancel();
            }
        } else if (size == 1) {
            writeTask = new WriteTask();
            handler.postDelayed(writeTask, flushDelay);
        }

        // When no batch was taken, writeLogs is null and the call returns at once.
        writeLogs(writeLogs);
    }

    public final File getLogFile() {
        if (!baseFileName.equals(LoggerConfig.getFileTag())){
            fileIndex = 0;
            baseFileName = LoggerConfig.getFileTag();
        }

        File file = new File(logDir, baseFileName +"_"+fileIndex + ".log");
        if (file.exists()) {
            // Rolls over once the current file reaches 5242880 bytes: a full tag_0.log moves
            // writing to tag_1.log, and the directory is then pruned.
            if (file.length() >= 5242880L){
                fileIndex++;
                file = new File(logDir, baseFileName +"_"+fileIndex + ".log");
                cleanOldFiles();
            }
        }
        return file;
    }

    public long getMaxFiles(){
        return 50;
    }

    public void cleanOldFiles(){
        if (logDir != null && logDir.exists()){
            // Only regular files count toward the limit; subdirectories are ignored.
            File [] listFile = logDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isFile();
                }
            });

            if (listFile == null){
                return;
            }

            try {
                // Pruning starts only when the file count exceeds getMaxFiles (50 here); files are
                // sorted oldest first by modification time so deletion starts with the oldest.
                if (listFile.length > getMaxFiles()) {
                    //按修改时间由早到晚排序
                    List<File> fileList = Arrays.asList(listFile);
                    Collections.sort(fileList, new Comparator<File>() {
                        public int compare(File file, File newFile) {
                            return Long.valueOf(file.lastModified()).compareTo(newFile.lastModified()); //时间正序
                        }

                    });

                    //计算一下哥们需要删除几个文件
                    long count = fileList.size() - getMaxFiles() ;
                    for (int i = 0; i <= count; i++) {
                        fileList.get(i).delete();
                    }
                }
            }catch (Exception ex){
                // Deletion errors are printed and otherwise ignored, so writing continues.
                ex.printStackTrace();
            }
        }
    }

    public final synchronized void writeLogs(List<LogInfo> logs)  {
        if (logs == null) {
            return;
        }
        //如果内存不足500MB，则关闭日志
        long size = LoggerConfig.getAvailableExternalMemorySize();
        // At 500 MB or less of free external storage, a warning is appended to this batch and
        // logging is switched off through LoggerConfig; the current batch is still written.
        if (size <= 500 * 1024 * 1024) {  //500 MB
            logs.add(new LogInfo(Log.WARN, "FileLogHandler", "内存不足500MB", null));
            LoggerConfig.setEnabled(false);
        }

        FileOutputStream osLog = null;
        PrintWriter writer = null;
        // These are filled in on first write; tid is the id of the log thread doing the write, not
        // of the original caller.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        }
        if (pid == 0) {
            pid = Process.myPid();
        }
        if (tid == 0) {
            tid = Process.myTid();
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        // If getExternalFilesDir returns null the batch is dropped and the check repeats on the
        // next write; otherwise the directory comes from LoggerConfig's log path and old files are
        // pruned once.
        if (logDir == null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null) {
                Log.e("FileLogHandler", "externalFilesDir == null");
                return;
            }

            String foldersName = getLogDirName();
            logDir = new File(LoggerConfig.INSTANCE.getLogPath() + "/" + foldersName);
            cleanOldFiles();
        }

        if (!logDir.exists()) {
            if (!logDir.mkdirs()) {
                return;
            }
        }

        try {
            // Append mode, so each batch adds to the end of the current file.
            osLog = new FileOutputStream(getLogFile(), true);
            writer = new PrintWriter(osLog);
            for (LogInfo log : logs) {
                String time = dateFormat.format(new Date(log.getTimestamp()));
                String level = log.getLevelName();
                String tag = log.getTag();
                String message = log.getMessage();

                // Each line reads time pid-tid/package level/tag: message, followed by the stack
                // trace when a throwable is present.
                writer.write(String.format(Locale.ENGLISH, "%s %s-%s/%s %s/%s: %s%n", time,
                        pid, tid, packageName, level, tag, message));
                if (log.getThrowable() != null) {
                    log.getThrowable().printStackTrace(writer);
                }
            }
            writer.flush();
        } catch (Exception e) {
            Log.e("FileLogHandler", "write: ", e);
        } finally {
            // Closed quietly so a failing close cannot throw out of writeLogs.
            closeQuietly(osLog);
            closeQuietly(writer);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // Ignore.
        }
    }

    /**
     * Delayed flush posted once per batch; the lock keeps cancel and run from overlapping, so a
     * task cancelled before it runs never flushes.
     */
    public class WriteTask implements Runnable {

        public final Object lock = new Object();

        public boolean cancelled;

        private WriteTask() {
        }

        @Override
        public void run() {
            synchronized (lock) {
                if (cancelled) {
                    return;
                }
                // Passing false means the flush writes only if the batch is full or its oldest
                // record has waited flushDelay.
                dispatchFlush(BaseFileLogHandler.this, false);
            }
        }

        public void cancel() {
            synchronized (lock) {
                cancelled = true;
            }
        }
    }
}
