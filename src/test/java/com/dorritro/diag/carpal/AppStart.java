package com.dorritro.diag.carpal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.diagnose.EngineHost;
import com.dorritro.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's start as its users meet it, on Robolectric: the stand-in server up, the launcher activity
 * launched, the privacy consent agreed, then the screens the code opens (the main screen, or the
 * login-or-register screen and from it the main screen without login) and the main screen's four tabs.
 * Each screen is written as a PNG under target/screens/ and its texts are printed.
 * Run it with: mvn -o -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * (its name keeps it out of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO}, shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    private static final String PKG = "com.dorritro.diag.carpal";
    private final File screens = new File("target/screens");
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private StandInServer server;
    private Application app;
    private int shot;

    @Before
    public void up() throws IOException {
        server = StandInServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        // the app's own base-URL setting (the account SDK's preferences), pointed at the stand-in server
        app.getSharedPreferences("lms_data", Context.MODE_PRIVATE).edit()
                .putString("KEY_BASE_URL", server.baseUrl()).commit();
        pointAtServer();
        // what the user grants when the app asks
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES);
        screens.mkdirs();
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity current = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, PKG + ".SplashActivity"));
        record(current, "splash");
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            record(consent.getWindow().getDecorView(), "privacy-consent");
            View agree = findClickable(consent.getWindow().getDecorView(), "agree", "confirm", "ok", "positive", "sure");
            assertNotNull("the consent dialog has no agree button", agree);
            agree.performClick();
            // the consent starts the account SDK, which picks the release server unless the build is a debug one
            pointAtServer();
        }
        // the splash waits one second before it opens the next screen
        for (int i = 0; i < 5 && !(current = follow(current)).getClass().getSimpleName().equals("MainActivity"); i++) {
            record(current, current.getClass().getSimpleName());
            if (current.getClass().getSimpleName().equals("LoginOrRegisterActivity")) {
                // "enter without login": the screen's second choice opens the main screen
                View skip = current.findViewById(id("tv_register"));
                assertNotNull("login-or-register has no way on", skip);
                skip.performClick();
            }
        }
        assertNotNull(current);
        String[] tabs = {"rb_home", "rb_mall", "rb_server", "rb_me"};
        for (String tab : tabs) {
            View button = current.findViewById(id(tab));
            if (button != null) {
                button.performClick();
                MainScreenRig.idle(Duration.ofMillis(500));
            }
            record(current, "main-" + tab.substring(3));
        }
    }

    /** Points the app's addresses at the stand-in server. */
    private void pointAtServer() {
        try {
            Class.forName("com.dorritro.lms.sdk.UrlConstant").getMethod("setBaseUrl", String.class, boolean.class)
                    .invoke(null, server.baseUrl(), false);
        } catch (ReflectiveOperationException e) {
            System.out.println("[start] base URL set through the preferences only: " + e);
        }
    }

    /** Launches the activity an intent names and brings it to the front, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        MainScreenRig.idle(Duration.ofMillis(200));
        startServices();
        return controller.get();
    }

    /** Waits for the screen on top to open the next one (or to finish back to one) and returns it. */
    private Activity follow(Activity current) throws ClassNotFoundException {
        for (int waited = 0; waited < 20; waited++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return launch(next);
            }
            MainScreenRig.idle(Duration.ofMillis(500));
        }
        throw new AssertionError(current.getClass().getSimpleName() + " opened no further screen");
    }

    /** Starts the services the app started, the host's part of startService. */
    private void startServices() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(type, started).create().startCommand(0, 1);
                System.out.println("[start] service " + type.getSimpleName());
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("[start] service " + started.getComponent() + " not started: " + e);
            }
        }
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", PKG);
    }

    private void record(Activity activity, String name) throws IOException {
        record(activity.getWindow().getDecorView(), name);
    }

    /** Writes the view as a PNG and prints the texts it shows. */
    private void record(View root, String name) throws IOException {
        File file = new File(screens, String.format(Locale.ROOT, "%02d-%s.png", ++shot, name));
        MainScreenRig.draw(root, file);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + file.getPath() + ": " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The first visible clickable view whose id name says it accepts, else the last clickable text. */
    private static View findClickable(View root, String... words) {
        List<View> clickable = new ArrayList<>();
        collectClickable(root, clickable);
        for (View view : clickable) {
            String name = "";
            try {
                name = view.getResources().getResourceEntryName(view.getId()).toLowerCase(Locale.ROOT);
            } catch (RuntimeException noName) {
                // a view without an id, or with one the resources don't name
            }
            if (name.contains("cancel") || name.contains("disagree") || name.contains("refuse")) {
                continue;
            }
            for (String word : words) {
                if (name.contains(word)) {
                    return view;
                }
            }
        }
        return clickable.isEmpty() ? null : clickable.get(clickable.size() - 1);
    }

    private static void collectClickable(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view instanceof TextView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickable(group.getChildAt(i), out);
            }
        }
    }
}
