package com.dorritro.diag.carpal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.VciLockUtils;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.activity.LmsUpdateDialog;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.standin.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app as its start leaves it, for tests of the jobs that the main screen opens: the stand-in server up as the
 * backend, the privacy consent agreed (through the app's own consent path), and the main screen entered the way the
 * login-or-register screen enters it without login. Tests whose class runs the diagnosis services add
 * {@code @Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO}, shadows = {EngineHost.NoNativeLoad.class,
 * EngineHost.StdCommOnVci.class})}.
 */
public final class MainScreenRig {
    public final StandInServer server;
    public final Application app;

    public MainScreenRig() throws IOException {
        server = StandInServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        SPUtils.getInstance(app).put(Config.KEY_PRIVACY_AGREEMENT, true);
        SPUtils.getInstance(app).put("KEY_BASE_URL", server.baseUrl());
        ArtiApp.initAfterPrivacyAgreed();
        pointAtServer();
    }

    /** The consent starts the account SDK, which picks its own server unless it is a debug build: point it here. */
    public void pointAtServer() {
        UrlConstant.setBaseUrl(server.baseUrl(), false);
    }

    /** Signs in with an e-mail code as the login screen does (the code the stand-in server sent). */
    public void signIn(String email) throws IOException {
        Request send = new Request.Builder().url(server.baseUrl() + "api/v1/user/captcha/send")
                .post(RequestBody.create("{\"contactWay\":\"" + email + "\",\"operationType\":2}", MediaType.get("application/json")))
                .build();
        try (Response ignored = new OkHttpClient().newCall(send).execute()) {
            AtomicInteger code = new AtomicInteger();
            LMS.getInstance().quickLogin(server.lastCode(email), 4, email, true, bean -> code.set(bean.code));
            SignIn.waitFor(() -> code.get() != 0);
            if (code.get() != 2000) {
                throw new AssertionError("sign-in answered " + code.get());
            }
        }
    }

    /** Binds a VCI to the signed-in account through the app's own bind call; returns the server's answer. */
    public String bind(String sn) {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpUtils.bindDevice(sn, "1234", 0, new IResponseCallback() {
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

    /** Opens the main screen as "enter without login" does. */
    public MainActivity openMain() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("skip_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(Duration.ofMillis(500));
        return main;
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
                idle(Duration.ofMillis(300));
                return controller.get();
            }
            idle(Duration.ofMillis(200));
        }
        return null;
    }

    public void stop() {
        server.stop();
        // what the app keeps for its whole process, which the next test's app would otherwise inherit
        if (LmsUpdateDialog.Build.INSTANCE.getDialog() != null) {
            LmsUpdateDialog.Build.INSTANCE.dismiss();
        }
        DialogManager.instance = null;
        VciLockUtils.instance = null;
        // the database session stays open on the finished test's files
        DbHelper.INSTANCE = null;
    }
}
