package com.dorritro.lms.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.standin.server.StandInServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test helper: the account SDK started against the stand-in server and a user signed in with an e-mail code. */
public final class SignIn {
    private SignIn() {
    }

    public static void asNewUser(StandInServer server, String email) throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        SPUtils.getInstance(app).put(UrlConstant.KEY_BASE_URL, server.baseUrl());
        // the host app's settings: its software code and account type, nothing optional switched on
        LMSPoxy host = (LMSPoxy) Proxy.newProxyInstance(LMSPoxy.class.getClassLoader(), new Class<?>[]{LMSPoxy.class},
                (proxy, method, args) -> method.getName().equals("getSoftwareCode") ? "CarPal_DisplaySW_Adr"
                        : method.getName().equals("getAccountType") ? "com.dorritro.diag.carpal"
                        : method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? 0 : null);
        LMS.getInstance().init(app, 10, true, host);
        UrlConstant.setBaseUrl(server.baseUrl(), false);
        withCode(server, email);
    }

    /** The e-mail code sign-in, as the login screen runs it. */
    public static void withCode(StandInServer server, String email) throws IOException {
        Request send = new Request.Builder().url(server.baseUrl() + "api/v1/user/captcha/send")
                .post(RequestBody.create("{\"contactWay\":\"" + email + "\",\"operationType\":2}", MediaType.get("application/json")))
                .build();
        try (Response ignored = new OkHttpClient().newCall(send).execute()) {
            AtomicInteger code = new AtomicInteger();
            LMS.getInstance().quickLogin(server.lastCode(email), 4, email, true, bean -> code.set(bean.code));
            waitFor(() -> code.get() != 0);
            assertEquals(2000, code.get());
        }
    }

    /** Runs the main looper until the answer has been posted to the LiveData (or 5 s passed). */
    public static <T> T await(LiveData<T> data) {
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
