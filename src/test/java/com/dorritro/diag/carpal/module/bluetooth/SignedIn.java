package com.dorritro.diag.carpal.module.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.TimeManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** An account registered on the stand-in server and signed in on the app, as the login screen leaves it. */
public final class SignedIn {
    private SignedIn() {
    }

    public static JSONObject as(MainScreenRig rig, String email) throws IOException {
        JSONObject captcha = new JSONObject();
        captcha.put("contactWay", email);
        captcha.put("operationType", 1);
        post(rig, "api/v1/user/captcha/send", captcha);
        JSONObject register = new JSONObject();
        register.put("contactWay", email);
        register.put("captchaFromSystem", rig.server.lastCode(email));
        register.put("password", "c2VjcmV0%2B1");
        register.put("confirmPassword", "c2VjcmV0%2B1");
        register.put("operationType", 1);
        post(rig, "api/v1/user/platUserPro/register", register);
        JSONObject login = new JSONObject();
        login.put("userAccount", email);
        login.put("type", 0);
        login.put("password", "c2VjcmV0+1");
        JSONObject user = post(rig, "api/v1/user/platUserPro/login", login).getJSONObject("data");
        SPUtils.getInstance(rig.app).put("USER_INFO", user.toJSONString());
        SPUtils.getInstance(rig.app).put("TOKEN", user.getString("token"));
        SPUtils.getInstance(rig.app).put("DORRITRO_ID", user.getString("dorritroId"));
        // the session was checked at sign-in, so the next requests need no token refresh
        HttpProxy.Companion.getInstant().setLastRequestTime(TimeManager.getInstance().getServiceTime());
        return user;
    }

    /** The test's user leaves: what the sign-in stored is cleared, so the next test starts signed out. */
    public static void out(MainScreenRig rig) {
        SPUtils.getInstance(rig.app).put("USER_INFO", "");
        SPUtils.getInstance(rig.app).put("TOKEN", "");
        SPUtils.getInstance(rig.app).put("DORRITRO_ID", "");
    }

    private static JSONObject post(MainScreenRig rig, String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(rig.server.baseUrl() + path)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
