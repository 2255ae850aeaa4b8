package com.dorritro.diag.carpal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.logger.LoggerConfig;
import com.dorritro.standin.server.StandInServer;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.bean.VciInfoBean;
import com.nordevan.lgd.push_dialog.PushDialogUtil;
import com.zoho.livechat.android.provider.CursorUtility;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * A rule ({@code @Rule public final MainScreenRig rig = new MainScreenRig();}): the app as its start leaves it, for tests of the jobs that the main screen opens: the stand-in server up as the
 * backend, the privacy consent agreed (through the app's own consent path), and the main screen entered the way the
 * login-or-register screen enters it without login. Tests whose class runs the diagnosis services add
 * {@code @Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO}, shadows = {EngineHost.NoNativeLoad.class,
 * EngineHost.StdCommOnVci.class})}; those of the diagnosis jobs take the rig with the VCI connected and bound from
 * {@link com.dorritro.diag.carpal.module.bluetooth.ConnectedVciRule}.
 */
public final class MainScreenRig extends ExternalResource {
    public StandInServer server;
    public Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws IOException {
        server = StandInServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        newProcessForeground();
        phoneStorage();
        // a request the last test left in flight may have opened the key-value store again on that test's preferences
        SPUtils.instance = null;
        SPUtils.getInstance(app).put(Config.KEY_PRIVACY_AGREEMENT, true);
        SPUtils.getInstance(app).put("KEY_BASE_URL", server.baseUrl());
        ArtiApp.initAfterPrivacyAgreed();
        pointAtServer();
    }

    /**
     * What a new process starts with: no screen yet stopped (blankj's foreground tracking), and the upgrade module's
     * firmware check not yet run, with no VCI read; no car's VIN read.
     */
    private static void newProcessForeground() {
        try {
            Class<?> tracking = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
            Field instance = tracking.getDeclaredField("INSTANCE");
            Field background = tracking.getDeclaredField("mIsBackground");
            instance.setAccessible(true);
            background.setAccessible(true);
            background.setBoolean(instance.get(null), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UpgradeManager.INSTANCE.setForeground(false);
        UpgradeManager.vciInfo = new VciInfoBean();
        Constants.autoVinCache = "";
        Constants.autoSNCache = "";
        Constants.autoVinCodeCache = new ArrayList<>();
    }

    /**
     * A phone's storage: mounted, with room free (Robolectric's reports none). The app's file logger looked at it as
     * the application was created, before this test's host gave it, and found none: it finds the room a phone has.
     */
    private static void phoneStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
        LoggerConfig.setEnabled(LoggerConfig.getAvailableExternalMemorySize() > 500L * 1024 * 1024);
    }

    /** The consent starts the account SDK, which picks its own server unless it is a debug build: point it here. */
    public void pointAtServer() {
        UrlConstant.setBaseUrl(server.baseUrl(), false);
    }

    /** Signs in with an e-mail code as the login screen does (the code the stand-in server sent). */
    public void signIn(String email) throws IOException {
        clicksReady();
        SignIn.withCode(server, email);
    }

    /**
     * ButterKnife's click debouncer turns itself back on through a main-thread post; a previous test's looper reset
     * drops that post, so it is turned back on here as that post would.
     */
    private static void clicksReady() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user asks for an e-mail code (taps the given control) and reads it from the mail: the code the server sent. */
    public String mailedCode(View ask, String email) {
        String before = server.lastCode(email);
        ask.performClick();
        idle(Duration.ofSeconds(1));
        String code = server.lastCode(email);
        if (code == null || code.equals(before)) {
            throw new AssertionError("no code was mailed to " + email);
        }
        return code;
    }

    /** Activates a VCI on the signed-in account through the app's own bind call and keeps it as the one in use. */
    public void bind(String sn) {
        succeeds("bind", cb -> HttpUtils.bindDevice(sn, "123456", 2, cb));
        DBUtils.setVciSn(sn);
    }

    /** Chooses a free brand for a bound device through the app's own call, as the free-software list does. */
    public void chooseBrand(String sn, int brandId) {
        succeeds("brand choice", cb -> HttpUtils.selectMotorcycles(sn, Collections.singletonList(brandId), cb));
    }

    /** The server's answer to one of the app's own calls (handed the callback), or "failed: " and the failure. */
    public static String answer(Consumer<IResponseCallback> call) {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                answer.set(response);
            }

            @Override
            public void onFail(Exception e) {
                answer.set("failed: " + e);
            }
        });
        SignIn.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static void succeeds(String what, Consumer<IResponseCallback> call) {
        String answer = answer(call);
        if (JSON.parseObject(answer).getIntValue("code") != 2000) {
            throw new AssertionError(what + " answered " + answer);
        }
    }

    /** Opens the main screen as "enter without login" does. */
    public MainActivity openMain() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("skip_login", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        idle(Duration.ofMillis(500));
        return main;
    }

    /** The main screen for a signed-in user, with what it opened besides (the device guide) left aside. */
    public MainActivity openMainWithoutGuide() {
        MainActivity main = openMain();
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The user opens the Me tab and taps its account header: the screen that opens (sign-in or account choice). */
    public <T extends Activity> T tapAccount(MainActivity main, Class<T> expected) {
        return tapMeEntry(main, com.dorritro.ble.R.id.tv_name, expected);
    }

    /** The user opens the Me tab and taps one of its entries (a view id on the tab): the screen that opens. */
    public <T extends Activity> T tapMeEntry(MainActivity main, int entry, Class<T> expected) {
        main.findViewById(R.id.rb_me).performClick();
        idle(Duration.ofMillis(300));
        main.findViewById(entry).performClick();
        T next = follow(main, expected);
        if (next == null) {
            throw new AssertionError(expected.getSimpleName() + " did not open");
        }
        return next;
    }

    /** Lets the main thread run what is due within the given time (server answers arrive on it). */
    public static void idle(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen that the given one (or the app) started, opened as the system would, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        for (int waited = 0; waited < 20; waited++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                if (!next.getComponent().getClassName().equals(expected.getName())) {
                    throw new AssertionError("opened " + next.getComponent().getClassName() + ", not " + expected.getName());
                }
                ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
                opened.add(controller);
                idle(Duration.ofMillis(300));
                return controller.get();
            }
            idle(Duration.ofMillis(200));
        }
        return null;
    }

    @Override
    protected void after() {
        // the screens opened here go as the system ends them, so none stays subscribed to the next test's events (a
        // finish() alone runs no onDestroy here) or stays in the app's list of screens
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        stop();
        // the app's event bus goes with its process: a main-thread delivery that the test's end cut off would leave the
        // bus's main poster marked busy, and it would hand the next test's events on no more
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the server away (also mid-test, to see the app's failure paths) and clears what the process keeps. */
    public void stop() {
        server.stop();
        // what the app keeps for its whole process, which the next test's app would otherwise inherit
        if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null) {
            LmsUpdateDialog.Build.INSTANCE.dismiss();
        }
        DialogManager.instance = null;
        VciLockUtils.instance = null;
        // the push float's screens belong to this test's application
        PushDialogUtil.instance = null;
        // the database session stays open on the finished test's files, the key-value stores on its preferences
        DbHelper.INSTANCE = null;
        PreUtil.instance = null;
        com.dorritro.lms.sdk.utils.SPUtils.instance = null;
        // the click guards keep each site's last click time, and the clock starts over in the next test
        CheckDoubleClick.lastClickTimes.clear();
        com.dorritro.diagnose.core.utils.tools.CheckDoubleClick.callSiteTimes.clear();
        com.dorritro.diagnose.core.utils.tools.CheckDoubleClick.callSiteTimesPeek.clear();
        // the live chat's conversations and their messages live for the process (the next test's server numbers its
        // chats from the start again, so its chat would take over this one's messages)
        CursorUtility.getConversations().forEach(c -> CursorUtility.deleteConversation(null, c.getVisitorid(), c.getChid(), true, false));
        // the account SDK's account-manager helper holds the finished test's application, and the file provider keeps
        // the folders of that application's files (the next test's files, as the update's package, lie elsewhere)
        try {
            Field helper = AccountManagerHelper.class.getDeclaredField("sInstance");
            helper.setAccessible(true);
            helper.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays the screen out at its window's size and writes it to target/screens/&lt;name&gt;.png (the test class draws with
     * {@code @GraphicsMode(NATIVE)}), so what a user sees there can be looked at.
     */
    public static void screenshot(Activity screen, String name) {
        File screens = new File("target/screens");
        screens.mkdirs();
        draw(screen.getWindow().getDecorView(), new File(screens, name + ".png"));
    }

    /** Writes the dialog's window to target/screens/&lt;name&gt;.png, as {@link #screenshot(Activity, String)} a screen. */
    public static void screenshot(Dialog dialog, String name) {
        File screens = new File("target/screens");
        screens.mkdirs();
        draw(dialog.getWindow().getDecorView(), new File(screens, name + ".png"));
    }

    /** Lays the view out at its size (a phone's before its first frame) and writes what it draws as a PNG. */
    static void draw(View root, File file) {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        // lay out what changed since the last frame (fragments added, tabs switched) before drawing
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view is shown with some height and lies wholly within its window's height (not pushed off the screen). */
    public static void assertOnScreen(String what, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int window = view.getRootView().getHeight();
        if (!view.isShown() || view.getHeight() <= 0 || at[1] < 0 || at[1] + view.getHeight() > window) {
            throw new AssertionError(what + " is not within the window: shown=" + view.isShown() + ", top=" + at[1]
                    + ", height=" + view.getHeight() + ", window height=" + window);
        }
    }

    /** Each view is on screen under the one before, reading its words (a field its hint; null: any). */
    public static void assertReadingOrder(Activity screen, int[] ids, String... words) {
        assertReadingOrder(screen.getWindow().getDecorView(), ids, words);
    }

    /** As {@link #assertReadingOrder(Activity, int[], String...)}, on a dialog's window (its decor view). */
    public static void assertReadingOrder(View window, int[] ids, String... words) {
        int lastTop = -1;
        for (int i = 0; i < ids.length; i++) {
            android.widget.TextView view = window.findViewById(ids[i]);
            CharSequence shown = view instanceof android.widget.EditText ? view.getHint() : view.getText();
            if (words[i] != null) {
                org.junit.Assert.assertEquals(words[i], String.valueOf(shown));
            }
            assertOnScreen(String.valueOf(shown), view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            org.junit.Assert.assertTrue(shown + " below the one before", at[1] > lastTop);
            lastTop = at[1];
        }
    }

    /** Each view (by id, under the given window's root) lies within the window, below the one before. */
    public static void assertTopToBottom(View window, int... ids) {
        int lastBottom = 0;
        for (int id : ids) {
            View view = window.findViewById(id);
            String name = window.getResources().getResourceEntryName(id);
            assertOnScreen(name, view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] < lastBottom) {
                throw new AssertionError(name + " is not below the one before: top=" + at[1] + ", that one's bottom=" + lastBottom);
            }
            lastBottom = at[1] + view.getHeight();
        }
    }

    /** Two buttons share one row of a dialog, the thin divider standing between them. */
    public static void assertSideBySide(View left, View divider, View right) {
        int[] l = new int[2], d = new int[2], r = new int[2];
        left.getLocationInWindow(l);
        divider.getLocationInWindow(d);
        right.getLocationInWindow(r);
        if (!left.isShown() || !divider.isShown() || !right.isShown() || l[1] != r[1] || l[0] + left.getWidth() > d[0]
                || d[0] + divider.getWidth() > r[0] || divider.getWidth() * 20 > left.getWidth()) {
            throw new AssertionError("not one row with the divider between: left " + l[0] + "," + l[1] + " w" + left.getWidth()
                    + ", divider " + d[0] + "," + d[1] + " w" + divider.getWidth() + ", right " + r[0] + "," + r[1]);
        }
    }
}
