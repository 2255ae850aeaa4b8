// Stand-in for xCrash (com.iqiyi.xcrash:xcrash-android-lib), whose crash capture is native code that cannot load on this JVM.
package xcrash;

public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
