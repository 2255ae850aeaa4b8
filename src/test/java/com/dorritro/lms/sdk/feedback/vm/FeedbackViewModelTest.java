package com.dorritro.lms.sdk.feedback.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.LMSPoxy;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean;
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.standin.server.StandInServer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's feedback thread through the feedback screens' view model and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewModelTest {
    private StandInServer server;

    @Before
    public void signIn() throws IOException {
        server = StandInServer.start(0);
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
        // the e-mail code sign-in, as the login screen runs it
        String email = "driver@example.com";
        post("api/v1/user/captcha/send", "{\"contactWay\":\"" + email + "\",\"operationType\":2}");
        AtomicInteger code = new AtomicInteger();
        LMS.getInstance().quickLogin(server.lastCode(email), 4, email, true, bean -> code.set(bean.code));
        for (int i = 0; i < 500 && code.get() == 0; i++) {
            idle();
        }
        assertEquals(2000, code.get());
        assertTrue(LMS.getInstance().isLogin());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void submittedFeedbackIsListedAnsweredAndResolved() {
        FeedbackViewModel vm = new FeedbackViewModel();
        vm.addFeedback("Engine light", "The engine light stays on", new ParamsEntity(1, "Diagnosis", 0), 1,
                Collections.emptyList(), null, null);
        assertEquals(Boolean.TRUE, await(vm.getFeedbackResult()));

        vm.getFeedbackList(0);
        List<FeedbackLogBean.DataBean> inProgress = await(vm.getFeedbackLogResult());
        assertEquals(1, inProgress.size());
        FeedbackLogBean.DataBean row = inProgress.get(0);
        assertEquals("The engine light stays on", row.getContent());
        assertEquals(0, row.getFeedbackStatus());
        assertTrue(row.getSerialNumber().startsWith("FB"));

        vm.interactFeedback(row.getId(), "It started after a battery change", 1, Collections.emptyList());
        assertEquals(Boolean.TRUE, await(vm.getInteractFeedbackResult()));
        vm.feedbackDetail(row.getId());
        FeedbackLogDetailBean.Data detail = await(vm.getFeedbackDetailResult());
        assertEquals(row.getSerialNumber(), detail.getSerialNumber());
        assertEquals("It started after a battery change", detail.getInteractions().get(0).getContent());

        vm.updateFeedbackStatus(row.getId(), 2);
        assertEquals(Boolean.TRUE, await(vm.getUpdateFeedbackStatusResult()));
        vm.getFeedbackLogResult().setValue(null);
        vm.getFeedbackList(1);
        assertEquals(2, await(vm.getFeedbackLogResult()).get(0).getFeedbackStatus());
    }

    private JSONObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Runs the main looper until the request's answer has been posted to the LiveData. */
    private static <T> T await(LiveData<T> data) {
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            idle();
        }
        return data.getValue();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
