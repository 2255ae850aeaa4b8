package com.dorritro.diag.carpal.tab.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.MainScreenRig;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test helper: a user signed in with an e-mail code on the app the rig started, as the login screen signs in. */
public final class SignedInUser {
    private SignedInUser() {
    }

    /** The main screen for the signed-in user, with what it opened besides (the device guide) left aside. */
    public static MainActivity openMain(MainScreenRig rig) {
        MainActivity main = rig.openMain();
        shadowOf(rig.app).clearNextStartedActivities();
        return main;
    }

    /**
     * ButterKnife's click debouncer turns itself back on through a main-thread post; a previous test's looper reset
     * drops that post, so it is turned back on here as that post would.
     */
    static void clicksReady() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A device activated on the signed-in account (the activation's bind call) and kept as the one in use. */
    public static void bindDevice(MainScreenRig rig, String sn) {
        AtomicInteger code = new AtomicInteger();
        HttpUtils.bindDevice(sn, "123456", 2, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                code.set(JSON.parseObject(response).getIntValue("code"));
            }

            @Override
            public void onFail(Exception e) {
                code.set(-1);
            }
        });
        for (int i = 0; i < 30 && code.get() == 0; i++) {
            rig.idle(Duration.ofMillis(200));
        }
        assertEquals(2000, code.get());
        DBUtils.setVciSn(sn);
    }

    public static void signIn(MainScreenRig rig, String email) throws IOException {
        clicksReady();
        Request send = new Request.Builder().url(rig.server.baseUrl() + "api/v1/user/captcha/send")
                .post(RequestBody.create("{\"contactWay\":\"" + email + "\",\"operationType\":2}", MediaType.get("application/json")))
                .build();
        try (Response ignored = new OkHttpClient().newCall(send).execute()) {
            AtomicInteger code = new AtomicInteger();
            LMS.getInstance().quickLogin(rig.server.lastCode(email), 4, email, true, bean -> code.set(bean.code));
            for (int i = 0; i < 30 && code.get() == 0; i++) {
                rig.idle(Duration.ofMillis(200));
            }
            assertEquals(2000, code.get());
        }
    }
}
