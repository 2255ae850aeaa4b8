// Stand-in for xCrash (com.iqiyi.xcrash:xcrash-android-lib), whose crash capture is native code that cannot load on this JVM.
// Only Java crashes can be caught here: each one is written to a log file in the log folder, handed to the
// Java-crash callback, then passed on to the handler that was there before. Native crashes and ANRs are not seen.
package xcrash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class XCrash {
    private static boolean initialized;

    private XCrash() {
    }

    public static synchronized int init(Context ctx, InitParameters params) {
        if (initialized) {
            return 0;
        }
        initialized = true;
        final InitParameters p = params != null ? params : new InitParameters();
        final String logDir = p.logDir != null ? p.logDir : ctx.getFilesDir() + "/tombstones";
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                String logPath = writeJavaLog(logDir, p.javaLogCountMax, thread, throwable);
                if (p.javaCallback != null) {
                    // The emergency argument is always null in this stub, and the callback is
                    // skipped when the log cannot be written; xCrash instead passes the crash text
                    // as emergency when the file fails.
                    p.javaCallback.onCrash(logPath, null);
                }
            } catch (Exception ignored) {
                // a failed report must not hide the crash itself
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return 0;
    }

    private static String writeJavaLog(String logDir, int countMax, Thread thread, Throwable throwable) throws Exception {
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // keep at most countMax java logs: the oldest go first
        File[] old = dir.listFiles((d, name) -> name.endsWith(".java.xcrash"));
        if (old != null && old.length >= countMax) {
            Arrays.sort(old, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i <= old.length - countMax; i++) {
                old[i].delete();
            }
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        File log = new File(dir, "tombstone_" + time + ".java.xcrash");
        try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
            out.println("Crash type: 'java'");
            out.println("Crash time: '" + time + "'");
            out.println("Thread: '" + thread.getName() + "'");
            out.println();
            throwable.printStackTrace(out);
        }
        return log.getAbsolutePath();
    }

    public static class InitParameters {
        String logDir;
        int javaLogCountMax = 10;
        /**
         * This stub stores the native and ANR limits and callbacks but never reads them.
         */
        int nativeLogCountMax = 10;
        int anrLogCountMax = 10;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;
        ICrashCallback anrCallback;

        public InitParameters setLogDir(String dir) {
            this.logDir = dir;
            return this;
        }

        public InitParameters setJavaLogCountMax(int countMax) {
            this.javaLogCountMax = Math.max(countMax, 1);
            return this;
        }

        public InitParameters setNativeLogCountMax(int countMax) {
            this.nativeLogCountMax = Math.max(countMax, 1);
            return this;
        }

        public InitParameters setAnrLogCountMax(int countMax) {
            this.anrLogCountMax = Math.max(countMax, 1);
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }
    }
}
