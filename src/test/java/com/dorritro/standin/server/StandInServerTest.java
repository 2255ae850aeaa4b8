package com.dorritro.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the stand-in server over HTTP the way the app's OkHttp client does: JSON bodies, bearer token. */
public class StandInServerTest {
    private static final MediaType JSON_TYPE = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private StandInServer server;

    @Before
    public void start() throws IOException {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject post(String path, String token, Object body) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(JSON.toJSONString(body), JSON_TYPE));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static JSONObject body(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private String registerAndLogin(String email) throws IOException {
        assertEquals(2000, post(Accounts.URL_SEND_CAPTCHA, null, body("contactWay", email, "operationType", 1)).getIntValue("code"));
        String code = server.lastCode(email);
        JSONObject registered = post(Accounts.URL_PLATUSERPRO_REGISTE, null, body("contactWay", email, "captchaFromSystem", code,
                "password", "c2VjcmV0%2B1", "confirmPassword", "c2VjcmV0%2B1", "operationType", 1));
        assertEquals(2000, registered.getIntValue("code"));
        assertEquals(4010, post(Accounts.URL_PLATUSERPRO_LOGIN, null, body("userAccount", email, "password", "wrong")).getIntValue("code"));
        JSONObject login = post(Accounts.URL_PLATUSERPRO_LOGIN, null, body("userAccount", email, "type", 0, "password", "c2VjcmV0+1"));
        assertEquals(2000, login.getIntValue("code"));
        assertEquals(email, login.getJSONObject("data").getString("email"));
        return login.getJSONObject("data").getString("token");
    }

    @Test
    public void registerLoginThenReadsReturnWhatWasSent() throws IOException {
        String token = registerAndLogin("driver@example.com");

        assertEquals(401, post(Accounts.URL_GETUSERINFO, null, body()).getIntValue("code"));
        JSONObject profile = post(Accounts.URL_GETUSERINFO, token, body()).getJSONObject("data");
        String refresh = post(Accounts.URL_PLATUSERPRO_LOGIN, null,
                body("userAccount", "driver@example.com", "password", "c2VjcmV0+1")).getJSONObject("data").getString("refreshToken");
        String query = "?grant_type=refresh_token&scope=server&refresh_token=" + refresh;
        JSONObject grant = post(Accounts.URL_REFRESH_TOKEN + query, null, body());
        assertEquals(profile.getString("userId"), grant.getString("user_id"));
        assertEquals(401, post(Accounts.URL_REFRESH_TOKEN + query, null, body()).getIntValue("code"));
        token = grant.getString("access_token");
        post(Accounts.URL_SET_USERINFO, token, body("userName", "Road Tester", "city", "Springfield"));
        JSONObject me = post(Accounts.URL_GETUSERINFO, token, body()).getJSONObject("data");
        assertEquals("Road Tester", me.getString("userName"));
        assertEquals("Springfield", me.getString("city"));

        post(Devices.URL_BIND_DEVICE, token, body("sn", "SN0001", "randomNum", "42"));
        JSONObject devices = post(Devices.URL_GET_USER_DEVICE, token, body("current", 1, "size", 10)).getJSONObject("data");
        assertEquals(1, devices.getIntValue("total"));
        assertEquals("SN0001", devices.getJSONArray("records").getJSONObject(0).getString("sn"));

        post(Feedback.ADD, token, body("sn", "SN0001", "title", "Misfire", "reason", "Shakes at idle"));
        JSONObject feedback = post(Feedback.PAGE, token, body("current", 1, "size", 10)).getJSONObject("data");
        assertEquals("Shakes at idle", feedback.getJSONArray("records").getJSONObject(0).getString("reason"));
    }

    @Test
    public void twoFactorSignInTakesTheCurrentTotpCode() throws IOException {
        String token = registerAndLogin("careful@example.com");
        String secret = post(Accounts.URL_OPEN_TWO_FACTOR, token, body()).getJSONObject("data").getString("secret");
        long now = System.currentTimeMillis();
        JSONObject first = post(Accounts.URL_FIRST_CHECKCODE, token,
                body("verificationCode", Accounts.totp(secret, now / 30_000), "localTimeStamp", now)).getJSONObject("data");
        post(Accounts.URL_UPDATE_STATUS, token, body("twoFactorStatus", 1, "openCode", first.getString("openCode")));
        JSONObject me = post(Accounts.URL_GETUSERINFO, token, body()).getJSONObject("data");
        assertEquals(1, me.getIntValue("twoFactorStatus"));

        assertEquals(4001, post(Accounts.URL_TWO_FACTOR_LOGIN, null,
                body("dorritroId", me.getString("dorritroId"), "verificationCode", "000000x")).getIntValue("code"));
        assertEquals(2000, post(Accounts.URL_TWO_FACTOR_LOGIN, null,
                body("dorritroId", me.getString("dorritroId"), "backupCode", first.getString("backupCode"))).getIntValue("code"));
    }

    @Test
    public void transferMovesDeviceToTheAcceptingAccount() throws IOException {
        String giver = registerAndLogin("giver@example.com");
        String taker = registerAndLogin("taker@example.com");
        String takerId = post(Accounts.URL_GETUSERINFO, taker, body()).getJSONObject("data").getString("dorritroId");
        post(Devices.URL_BIND_DEVICE, giver, body("sn", "SN0002"));

        post(Devices.URL_TRANSFER_DEVICE_CODE, giver, body("sn", "SN0002", "acceptDorritroId", takerId));
        String code = server.lastCode("giver@example.com");
        assertEquals(2000, post(Devices.URL_TRANSFER_DEVICE, giver,
                body("validateCode", code, "acceptDorritroId", takerId, "devices", new String[]{"SN0002"})).getIntValue("code"));
        assertEquals(1, post("api/v1/msg/msgSendLog/getUnread", taker, body()).getJSONObject("data").getIntValue("allUnreadRow"));
        assertEquals(2000, post(Devices.URL_RECEIVE_TRANSFER_DEVICE, taker, body("devices", new String[]{"SN0002"})).getIntValue("code"));

        assertEquals(0, post(Devices.URL_GET_USER_DEVICE, giver, body()).getJSONObject("data").getIntValue("total"));
        assertEquals(1, post(Devices.URL_GET_USER_DEVICE, taker, body()).getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void softwarePackageDownloadsAndOrdersStayUnpaid() throws IOException {
        String token = registerAndLogin("buyer@example.com");
        JSONObject list = post("api/v1/user/deviceSoftOut/page", token, body("sn", "SN0003", "softTypeList", new int[]{0}));
        JSONObject demo = list.getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("DEMO", demo.getString("softCode"));

        JSONObject url = post("api/v1/user/deviceSoftOut/getFileUrl", token, body("businessId", demo.getIntValue("maxUpdateVersionSoftId")));
        String downUrl = url.getJSONObject("data").getString("downUrl");
        try (Response file = client.newCall(new Request.Builder().url(downUrl).build()).execute();
             ZipInputStream zip = new ZipInputStream(file.body().byteStream())) {
            assertEquals("DEMO/vehicle.json", zip.getNextEntry().getName());
        }

        JSONObject order = post("api/v1/pay/outMallOrder/mallSubmitOrder", token,
                body("sn", "SN0003", "mallSubmitOrderListReqVOS", new Object[]{body("productId", 1, "num", 2)})).getJSONObject("data");
        assertEquals("39.80", order.getString("totalAmount"));
        assertEquals(Mall.UNPAID, order.getIntValue("orderStatus"));
        assertEquals(Mall.NOT_PAID, post("api/v1/pay/pay/order", token, body("payOrderNo", order.getLongValue("payOrderNo"))).getIntValue("code"));

        JSONObject answer = post("api/v1/baseinfo/outBaseInfo/getByAI", token, body("faultCode", "P0301", "content", "Why does it shake?"));
        assertTrue(answer.getJSONObject("data").getString("content").contains("Cylinder 1 misfire"));
        assertNotNull(server.misc.kept("trackData"));

        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "head.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build();
        try (Response upload = client.newCall(new Request.Builder().url(server.baseUrl() + Software.URL_UPLOAD_FILE + "?businessType=6")
                .header("Authorization", "Bearer " + token).post(photo).build()).execute()) {
            String photoUrl = JSON.parseObject(upload.body().string()).getJSONObject("data").getString("url");
            try (Response back = client.newCall(new Request.Builder().url(photoUrl).build()).execute()) {
                assertEquals(3, back.body().bytes().length);
            }
        }
    }
}
