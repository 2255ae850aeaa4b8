package com.dorritro.diagnose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.bluetooth.BluetoothService;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.diagnose.ashmem.MemoryManagerService;
import com.dorritro.diagnose.ashmem.RemoteService;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.module.utils.SoCopyUtil;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.diagnose.service.jni.diagnostic.so.loader;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.LMSPoxy;
import com.dorritro.standin.vci.VciStandIn;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * What the app does around a diagnosis, for the tests: the host maps the binds of the diagnosis
 * service and the shared-memory service (one process here), the app starts ConnectDiagService as
 * its start does, and a screen registers as the page callback (IDiagSetUI2View) and answers
 * TYPE 20 (car library copied) with TYPE 21 (load it), as the diagnosis screens do.
 */
public class DiagnosisRig {
    public final Application app = ApplicationProvider.getApplicationContext();
    /** Each page shown: the IDiagSetUI2View method and the bean. */
    public final List<Object[]> pages = new CopyOnWriteArrayList<>();
    /** Bundles the service posted on EventBus. */
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    public ConnectDiagService connect;
    public DiagnoseService diagnose;
    public BluetoothService bluetooth;
    private Thread.UncaughtExceptionHandler crashHandler;
    /** The server the app talks to (the stand-in server's address), or null. */
    public String baseUrl;
    /** False where the test opens the app's own diagnosis screen, which loads the car library itself. */
    public boolean loadOnCopy = true;

    public DiagnosisRig start() {
        Dorritro.setContext(app);
        MMKV.initialize(app);
        VciStandIn.reset();
        // each diagnosis runs in a new diagnosis process: nothing of an earlier one is kept
        DiagnoseService.setReplyMessenger(null);
        Diagnose.instance = null;
        SoCopyUtil.instance = null;
        // replies the last diagnosis left unread
        BaseArti.clearLock();
        VciStandIn.stopWatchingLink();
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // what a process starts anew: crash capture, the Bluetooth manager
        reset(xcrash.XCrash.class, "initialized", false);
        reset(com.dorritro.bluetooth.module.BTManager.class, "instance", null);
        Constants.isBTBlueConnectDevice = false;
        Constants.isBLEConnectDevice = false;
        Constants.isVCIConnectDevice = false;
        if (baseUrl != null) {
            com.dorritro.lms.sdk.utils.SPUtils.getInstance(app).put("KEY_BASE_URL", baseUrl);
        }
        // the account SDK is set up on the main thread by the app's start (privacy agreed), with what
        // the app hands in (here answers that leave the optional services off)
        LMS.getInstance().init(app, 10, true, (LMSPoxy) Proxy.newProxyInstance(LMSPoxy.class.getClassLoader(),
                new Class<?>[]{LMSPoxy.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == int.class ? 0 : "";
                }));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RemoteService.class),
                new ComponentName(app, RemoteService.class), MemoryManagerService.getInstance());
        Intent diagIntent = new Intent(app, DiagnoseService.class);
        diagnose = Robolectric.buildService(DiagnoseService.class, diagIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(diagIntent,
                new ComponentName(app, DiagnoseService.class), diagnose.onBind(diagIntent));
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(false);
        Intent btIntent = new Intent(app, BluetoothService.class);
        bluetooth = Robolectric.buildService(BluetoothService.class, btIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(btIntent,
                new ComponentName(app, BluetoothService.class), bluetooth.onBind(btIntent));
        ConnectDiagService.uiView = (IDiagSetUI2View) Proxy.newProxyInstance(IDiagSetUI2View.class.getClassLoader(),
                new Class<?>[]{IDiagSetUI2View.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("show") && args != null && args.length == 1) {
                        pages.add(new Object[]{method.getName(), args[0]});
                    }
                    return null;
                });
        EventBus.getDefault().register(this);
        Intent start = new Intent(app, ConnectDiagService.class);
        start.putExtra("DIAG_HOST_TYPE", 2);
        start.putExtra("DIAG_PRODUCT_NAME", 13);
        start.putExtra("DIAG_ENTRY_APPNAME", "CarPal");
        connect = Robolectric.buildService(ConnectDiagService.class, start).create().startCommand(0, 1).get();
        idle();
        return this;
    }

    /** The user leaves the car program page by page (the exit code), as its process would end. */
    public void stop() {
        EventBus.getDefault().unregister(this);
        // the app's process ends with the test: its service hears no more events
        if (connect != null && EventBus.getDefault().isRegistered(connect)) {
            EventBus.getDefault().unregister(connect);
        }
        long end = System.currentTimeMillis() + 5000;
        while (loader.isDiagRunning() && System.currentTimeMillis() < end) {
            BaseArti.cmd = Constant.getMaskAllBits();
            BaseArti.unLock(BaseArti.cmd);
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        VciStandIn.stopWatchingLink();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private static void reset(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's part: a copied car library is loaded at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceBundle(Bundle bundle) {
        events.add(bundle);
        if (bundle.getInt("TYPE") == 20 && loadOnCopy) {
            Bundle load = new Bundle();
            load.putInt("TYPE", 21);
            EventBus.getDefault().post(load);
        }
    }

    /** The standard libraries the app downloads into its platform folder. */
    public void installStdLibraries() throws IOException {
        File libs = new File(app.getDir("platform", 0), "libs");
        libs.mkdirs();
        for (String name : new String[]{"libStd.so", "libstdshow.so", "libstdcomm.so"}) {
            Files.write(new File(libs, name).toPath(), new byte[]{0x7f, 'E', 'L', 'F'});
        }
    }

    /** A vehicle folder as the download leaves it: the car library and its package. */
    public File vehicle(String name, String packageJson) throws IOException {
        File dir = new File(app.getFilesDir(), "DorriTro/Diagnosis/Car/" + name);
        dir.mkdirs();
        Files.write(new File(dir, "libDiag.so").toPath(), new byte[]{0x7f, 'E', 'L', 'F'});
        Files.write(new File(dir, "Diag.json").toPath(), packageJson.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Replies the service forwards whole (firmware and device commands). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceMessage(android.os.Message message) {
        events.add(message.getData());
    }

    /** Sends a command to the diagnosis process the way the screens do, and waits for the reply of the given TYPE. */
    public Bundle command(String json, int replyType) {
        events.removeIf(b -> b.getInt("TYPE") == replyType);
        ConnectDiagService.sendToDiagnose(com.alibaba.fastjson.JSON.parseObject(json));
        return awaitEvent(b -> b.getInt("TYPE") == replyType, "reply " + replyType + " to " + json);
    }

    /** What the vehicle screen posts to start a diagnosis. */
    public void startDiagnosis(String name, File dir) {
        ConnectDiagService.DiagActionBean action = new ConnectDiagService.DiagActionBean();
        action.type = "StartDiagnose";
        action.name = name;
        action.path = dir.getPath() + "/";
        action.language = "EN";
        action.version = "V1.00";
        action.mainCarVersion = "V1.00";
        action.userDataPath = dir.getPath() + "/";
        EventBus.getDefault().post(action);
    }

    /** Waits (running the main looper) until the n-th page has been shown and returns its bean. */
    public Object awaitPage(int n) {
        await(() -> pages.size() >= n, "page " + n);
        return pages.get(n - 1)[1];
    }

    public Bundle awaitEvent(Predicate<Bundle> which, String what) {
        await(() -> events.stream().anyMatch(which), what);
        return events.stream().filter(which).findFirst().get();
    }

    public void await(java.util.function.BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A list another thread adds to (the broadcasts sent) may change while it is read: read it again. */
    private static boolean holds(java.util.function.BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
