// Stand-in for the app's backend server: accounts, codes, tokens, profile, third-party and two-factor sign-in.
// Mail/SMS is not sent: each code issued is kept in an outbox that tests and the start command read.
// Google, WeChat and one-key sign-in are plain: the token their stand-ins hand the app names the account.
package com.dorritro.standin.server;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.standin.server.StandInServer.Fail;
import com.dorritro.standin.server.StandInServer.Raw;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Accounts {
    // Paths, named as the UrlConstant fields that hold them (UrlConstant keeps BASE_URL + path).
    static final String URL_SEND_CAPTCHA = "api/v1/user/captcha/send";
    static final String URL_SEND_VERCODE = "api/v1/user/captcha/sendVerifyCode";
    static final String URL_VALIDATECAPTCHA = "api/v1/user/captcha/validate";
    static final String URL_VALIDATECAPTCHA2 = "api/v1/user/captcha/validateV2";
    static final String URL_VALIDATEACCOUNT = "api/v1/user/platUser/validateAccount";
    static final String URL_REGISTER = "api/v1/user/platUser/register";
    static final String URL_PLATUSERPRO_REGISTE = "api/v1/user/platUserPro/register";
    static final String URL_PLATUSERPRO_UPDATEPASSWORD = "api/v1/user/platUserPro/updatePassword";
    static final String URL_FORGET_PASS = "api/v1/user/platUser/forgetPassword";
    static final String URL_RESET_PASS = "api/v1/user/platUser/resetPassword";
    static final String URL_HAVEPWD = "api/v1/user/platUser/havePassword";
    static final String URL_LOGIN = "auth/login";
    static final String URL_REFRESH_TOKEN = "api/v1/auth/oauth/token";
    static final String URL_PLATUSERPRO_LOGIN = "api/v1/user/platUserPro/login";
    static final String URL_PLATUSERPRO_QUICKLOGIN = "api/v1/user/platUserPro/quickLogin";
    static final String URL_TWO_FACTOR_LOGIN = "api/v1/user/twoFactorAuth/twoFactorLogin";
    static final String URL_FIRST_CHECKCODE = "api/v1/user/twoFactorAuth/firstCheckCode";
    static final String URL_OPEN_TWO_FACTOR = "api/v1/user/twoFactorAuth/open";
    static final String URL_UPDATE_STATUS = "api/v1/user/twoFactorAuth/updateStatus";
    static final String URL_CLOSE_TWO_FACTOR = "api/v1/user/twoFactorAuth/close";
    static final String URL_GETUSERINFO = "api/v1/user/platUser/getUserInfo";
    static final String URL_SET_USERINFO = "api/v1/user/platUser/setUserInfo";
    static final String URL_BINDTHIRDACCOUNT = "api/v1/user/platUser/bindThirdAccount";
    static final String URL_UNBINDTHIRDACCOUNT = "api/v1/user/platUser/unbindThirdAccount";
    static final String BIND_URL = "api/v1/user/platUser/bind";
    static final String URL_CHANGE_EMAIL = "api/v1/user/platUser/changeEmail";
    static final String URL_CHANGEPHONE = "api/v1/user/platUser/changePhone";
    static final String URL_DELETE_USER = "api/v1/user/platUser/deleteUser";
    static final String URL_GET_GRAPHICAL_CODE = "api/v1/user/captcha/graphical";
    static final String URL_CHECK_GRAPHICAL_CODE = "api/v1/user/captcha/checkGraphical";

    private static final java.util.Set<Integer> FOUR_DIGIT_OPERATIONS = java.util.Set.of(1, 2, 10);
    /** An account that still has devices bound is not deleted. */
    private static final int HAS_BOUND_DEVICE = 60113;

    /** Two-factor state: 1 = on. */
    private static final int TWO_FACTOR_ON = 1;

    private final Table users = new Table();
    private final Map<Integer, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final Map<String, Integer> thirdParty = new ConcurrentHashMap<>();
    private final Map<Integer, String> totpSecrets = new ConcurrentHashMap<>();
    private final Map<String, String> graphical = new ConcurrentHashMap<>();
    /** Credentials issued for a checked code: the next step names the account's code by it. */
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final StandInServer server;

    Accounts(StandInServer s) {
        server = s;
        // the register, forgot-password and delete-account screens take a 4-character code (operation types 1, 2
        // and 10), the code screens 6 digits
        s.route(URL_SEND_CAPTCHA, r -> issue(r.str("contactWay"), FOUR_DIGIT_OPERATIONS.contains(r.integer("operationType", 0)) ? 4 : 6));
        s.route(URL_SEND_VERCODE, r -> issue(r.str("email")));
        s.route(URL_VALIDATECAPTCHA, r -> checkCode(r.str("contactWay"), r.str("captcha")));
        s.route(URL_VALIDATECAPTCHA2, r -> credential(r.str("contactWay"), r.str("captcha")));
        s.route(URL_VALIDATEACCOUNT, r -> byAccount(r.str("userAccount")) != null);
        s.route(URL_REGISTER, r -> {
            checkCode(r.str("email"), r.str("validateCode"));
            return create(r.str("email"), r.str("password"), r.str("confirmPassword")).getString("dorritroId");
        });
        s.route(URL_PLATUSERPRO_REGISTE, this::registerOrReset);
        s.route(URL_PLATUSERPRO_UPDATEPASSWORD, this::registerOrReset);
        s.route(URL_FORGET_PASS, r -> {
            checkCode(r.str("email"), r.str("validateCode"));
            return setPassword(existing(r.str("email")), r.str("password"), r.str("confirmPassword"));
        });
        s.route(URL_RESET_PASS, r -> {
            JSONObject user = r.user();
            String old = passwords.get(user.getIntValue("userId"));
            if (!r.str("oldPwd").isEmpty() && !same(old, r.str("oldPwd"))) {
                throw new Fail(4010, "old password does not match");
            }
            if (!r.str("validateCode").isEmpty()) {
                checkCode(contact(user), r.str("validateCode"));
            }
            return setPassword(user, r.str("password"), r.str("confirmPassword"));
        });
        s.route(URL_HAVEPWD, r -> passwords.containsKey(r.user().getIntValue("userId")));
        s.route(URL_PLATUSERPRO_LOGIN, r -> login(passwordUser(r.str("userAccount"), r.str("password"))));
        // The account login (DOI) reads the token object from the envelope's data; the token endpoint
        // is read raw.
        s.route(URL_LOGIN, this::tokenGrant);
        s.route(URL_REFRESH_TOKEN, r -> {
            Object grant = tokenGrant(r);
            return grant instanceof Raw ? grant : Raw.json(grant);
        });
        s.route(URL_PLATUSERPRO_QUICKLOGIN, this::quickLogin);
        s.route(URL_GETUSERINFO, r -> profile(r.user()));
        s.route(URL_SET_USERINFO, r -> {
            JSONObject user = r.user();
            for (String key : new String[]{"profilePicture", "userName", "lastName", "firstName", "industry",
                    "province", "city", "address", "postcode", "userIdentity"}) {
                if (r.params.containsKey(key)) {
                    user.put(key, r.params.get(key));
                }
            }
            if (r.params.containsKey("country")) {
                user.put("countryId", r.params.get("country"));
            }
            return profile(user);
        });
        s.route(URL_BINDTHIRDACCOUNT, this::bindThird);
        s.route(URL_UNBINDTHIRDACCOUNT, r -> {
            JSONObject user = r.user();
            String flag = thirdFlag(r.integer("type", -1));
            user.put(flag, false);
            thirdParty.entrySet().removeIf(e -> e.getValue() == user.getIntValue("userId")
                    && e.getKey().startsWith(flag + ":"));
            return profile(user);
        });
        s.route(BIND_URL, r -> {
            checkCode(r.str("email"), r.str("code"));
            JSONObject user = existing(r.str("email"));
            thirdParty.put(thirdFlag(r.integer("bind_type", 1)) + ":" + r.str("openId"), user.getIntValue("userId"));
            user.put(thirdFlag(r.integer("bind_type", 1)), true);
            return login(user);
        });
        s.route(URL_CHANGE_EMAIL, r -> {
            JSONObject user = r.user();
            checkCode(r.str("oldEmail"), r.str("oldCaptcha"));
            checkCode(r.str("newEmail"), r.str("newCaptcha"));
            free(r.str("newEmail"));
            user.put("email", r.str("newEmail"));
            return profile(user);
        });
        s.route(URL_CHANGEPHONE, r -> {
            JSONObject user = r.user();
            if (!r.str("oldPhone").isEmpty()) {
                checkCode(r.str("oldPhone"), r.str("oldCaptchaFromSystem"));
            }
            checkCode(r.str("phone"), r.str("captcha"));
            free(r.str("phone"));
            user.put("phone", r.str("phone"));
            user.put("bindPhone", true);
            return profile(user);
        });
        s.route(URL_DELETE_USER, r -> {
            JSONObject user = r.user();
            checkCode(contact(user), r.str("validateCode"));
            if (!server.devices.devicesOf(user.getString("dorritroId")).isEmpty()) {
                throw new Fail(HAS_BOUND_DEVICE, "unbind the account's devices first");
            }
            int id = user.getIntValue("userId");
            users.remove(u -> u.getIntValue("userId") == id);
            passwords.remove(id);
            accessTokens.values().removeIf(v -> v == id);
            refreshTokens.values().removeIf(v -> v == id);
            thirdParty.values().removeIf(v -> v == id);
            return null;
        });
        s.route(URL_GET_GRAPHICAL_CODE, r -> {
            String uuid = Long.toHexString(random.nextLong());
            String code = String.valueOf(1000 + random.nextInt(9000));
            graphical.put(uuid, code);
            JSONObject data = new JSONObject(true);
            data.put("uuid", uuid);
            // The stand-in draws no picture: the code is the text the picture would show.
            data.put("img", code);
            return data;
        });
        s.route(URL_CHECK_GRAPHICAL_CODE, r -> {
            if (!r.str("code").equalsIgnoreCase(graphical.getOrDefault(r.str("uuid"), "\0"))) {
                throw new Fail(4001, "wrong code");
            }
            return null;
        });
        s.route(URL_OPEN_TWO_FACTOR, r -> {
            JSONObject user = r.user();
            byte[] key = new byte[10];
            random.nextBytes(key);
            String secret = base32(key);
            totpSecrets.put(user.getIntValue("userId"), secret);
            JSONObject data = new JSONObject(true);
            data.put("secret", secret);
            data.put("account", contact(user));
            return data;
        });
        s.route(URL_FIRST_CHECKCODE, r -> {
            JSONObject user = r.user();
            checkTotp(user, r.str("verificationCode"), r.params.getLongValue("localTimeStamp"));
            JSONObject data = new JSONObject(true);
            data.put("openCode", Long.toHexString(random.nextLong()));
            data.put("backupCode", String.format("%08d", random.nextInt(100_000_000)));
            user.put("openCode", data.getString("openCode"));
            user.put("backupCode", data.getString("backupCode"));
            return data;
        });
        s.route(URL_UPDATE_STATUS, r -> {
            JSONObject user = r.user();
            int status = r.integer("twoFactorStatus", 0);
            if (status == TWO_FACTOR_ON && !r.str("openCode").equals(user.getString("openCode"))) {
                throw new Fail(4001, "two-factor set-up not confirmed");
            }
            user.put("twoFactorStatus", status);
            user.remove("openCode");
            return profile(user);
        });
        s.route(URL_CLOSE_TWO_FACTOR, r -> {
            JSONObject user = r.user();
            secondFactor(user, r);
            user.put("twoFactorStatus", 0);
            totpSecrets.remove(user.getIntValue("userId"));
            return profile(user);
        });
        s.route(URL_TWO_FACTOR_LOGIN, r -> {
            JSONObject user = users.first(u -> u.getString("dorritroId").equals(r.str("dorritroId")));
            if (user == null) {
                throw new Fail(4004, "no such account");
            }
            secondFactor(user, r);
            return login(user);
        });
    }

    // ---- codes ----

    private Object issue(String account) throws Fail {
        return issue(account, 6);
    }

    private Object issue(String account, int digits) throws Fail {
        if (account.isEmpty()) {
            throw new Fail(4000, "no account given");
        }
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        outbox.put(account, code);
        System.out.println("[stand-in mail] code " + code + " sent to " + account);
        return null;
    }

    /** The last code sent to an account (the stand-in's mail and SMS outbox). */
    String lastCode(String account) {
        return outbox.get(account);
    }

    /** Sends a code to the account's own email or phone (device transfer asks for one). */
    void issueTo(JSONObject user) throws Fail {
        // the transfer screen takes a 4-digit code
        issue(contact(user), 4);
    }

    void checkCodeOf(JSONObject user, String code) throws Fail {
        checkCode(contact(user), code);
    }

    boolean exists(String dorritroId) {
        return users.first(u -> dorritroId.equals(u.getString("dorritroId"))) != null;
    }

    /** Checks a code and answers a credential that later steps hand in instead of the code. */
    private Object credential(String account, String code) throws Fail {
        checkCode(account, code);
        String credential = Long.toHexString(random.nextLong());
        credentials.put(account, credential);
        JSONObject data = new JSONObject(true);
        data.put("credentialCode", credential);
        return data;
    }

    private Object checkCode(String account, String code) throws Fail {
        if (code.isEmpty() || !code.equals(outbox.get(account)) && !code.equals(credentials.get(account))) {
            throw new Fail(4001, "wrong or expired code");
        }
        return null;
    }

    // ---- accounts ----

    private JSONObject byAccount(String account) {
        return account.isEmpty() ? null
                : users.first(u -> account.equalsIgnoreCase(u.getString("email")) || account.equals(u.getString("phone")));
    }

    private JSONObject existing(String account) throws Fail {
        JSONObject user = byAccount(account);
        if (user == null) {
            throw new Fail(4004, "account not registered");
        }
        return user;
    }

    private void free(String account) throws Fail {
        if (byAccount(account) != null) {
            throw new Fail(4009, "account already registered");
        }
    }

    private static String contact(JSONObject user) {
        String email = user.getString("email");
        return email == null || email.isEmpty() ? user.getString("phone") : email;
    }

    private JSONObject create(String account, String password, String confirm) throws Fail {
        free(account);
        JSONObject fields = new JSONObject(true);
        boolean phone = account.matches("\\d+");
        fields.put("email", phone ? "" : account);
        fields.put("phone", phone ? account : "");
        fields.put("userName", phone ? account : account.replaceFirst("@.*", ""));
        fields.put("bindPhone", phone);
        fields.put("bindGoogle", false);
        fields.put("bindWechat", false);
        fields.put("gender", 0);
        fields.put("userIdentity", 0);
        fields.put("twoFactorStatus", 0);
        fields.put("profilePicture", "");
        JSONObject user = users.add(fields);
        user.put("userId", user.getIntValue("id"));
        user.put("dorritroId", String.format("D%08d", user.getIntValue("id")));
        if (password != null && !password.isEmpty()) {
            setPassword(user, password, confirm);
        }
        return user;
    }

    private Object registerOrReset(Req r) throws Fail {
        String account = r.str("contactWay");
        checkCode(account, r.str("captchaFromSystem"));
        if (r.integer("operationType", 1) == 1) {
            return create(account, r.str("password"), r.str("confirmPassword")).getString("dorritroId");
        }
        return setPassword(existing(account), r.str("password"), r.str("confirmPassword"));
    }

    private Object setPassword(JSONObject user, String password, String confirm) throws Fail {
        if (password.isEmpty() || (!confirm.isEmpty() && !same(plain(password), confirm))) {
            throw new Fail(4000, "passwords differ");
        }
        passwords.put(user.getIntValue("userId"), plain(password));
        return null;
    }

    /** Callers send the encrypted password either as is or URL-encoded; both name the same text. */
    private static String plain(String password) {
        return password.contains("%") ? URLDecoder.decode(password, StandardCharsets.UTF_8) : password;
    }

    private static boolean same(String stored, String given) {
        return stored != null && stored.equals(plain(given));
    }

    private JSONObject passwordUser(String account, String password) throws Fail {
        JSONObject user = byAccount(account);
        if (user == null || !same(passwords.get(user.getIntValue("userId")), password)) {
            throw new Fail(4010, "wrong account or password");
        }
        return user;
    }

    // ---- sessions ----

    void expireAccessTokens() {
        accessTokens.clear();
    }

    JSONObject userForToken(String token) {
        Integer id = token == null ? null : accessTokens.get(token);
        return id == null ? null : users.first(u -> u.getIntValue("userId") == id);
    }

    private JSONObject tokens(JSONObject user) {
        int id = user.getIntValue("userId");
        String access = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.put(access, id);
        refreshTokens.put(refresh, id);
        JSONObject t = new JSONObject(true);
        t.put("token", access);
        t.put("refreshToken", refresh);
        t.put("expiresIn", 43200);
        return t;
    }

    /** The profile with a new session, as the sign-in paths answer it. */
    private JSONObject login(JSONObject user) {
        JSONObject data = profile(user);
        data.putAll(tokens(user));
        return data;
    }

    /** The profile as the app reads it (PersonInfoBean fields); passwords and secrets stay here. */
    private JSONObject profile(JSONObject user) {
        JSONObject p = new JSONObject(true);
        p.putAll(user);
        p.put("hasBindDevice", !server.devices.devicesOf(user.getString("dorritroId")).isEmpty());
        p.remove("backupCode");
        p.remove("openCode");
        p.remove("id");
        return p;
    }

    /** The OAuth-style token object (access_token, refresh_token, ...); an unknown refresh token answers 401 raw. */
    private Object tokenGrant(Req r) throws Fail {
        JSONObject user;
        if ("refresh_token".equals(r.str("grant_type"))) {
            Integer id = refreshTokens.remove(r.str("refresh_token"));
            user = id == null ? null : users.first(u -> u.getIntValue("userId") == id);
            if (user == null) {
                return Raw.json(StandInServer.envelope(401, "refresh token not valid", null));
            }
        } else {
            String account = r.str("username").isEmpty() ? r.str("account") : r.str("username");
            user = passwordUser(account, r.str("password"));
        }
        JSONObject t = tokens(user);
        JSONObject grant = new JSONObject(true);
        grant.put("access_token", t.getString("token"));
        grant.put("refresh_token", t.getString("refreshToken"));
        grant.put("token_type", "bearer");
        grant.put("expires_in", t.getString("expiresIn"));
        grant.put("scope", "server");
        grant.put("license", "");
        grant.put("user_id", user.getString("userId"));
        // the account switch signs in with a stored refresh token and reads the profile from this answer
        grant.put("user_info", profile(user));
        return grant;
    }

    /**
     * Binding calls number Google 5 and Facebook 6 (the bound-accounts screen's bind and unbind), WeChat 1 (the WeChat
     * callback's bindThirdAccount(code, callback)).
     */
    private static String thirdFlag(int type) {
        return type == 5 ? "bindGoogle" : type == 6 ? "bindFacebook" : "bindWechat";
    }

    /** Code sign-in numbers Google 5, WeChat 1 and one-key (phone number token) 0. */
    private static String quickFlag(int type) {
        return type == 5 ? "bindGoogle" : type == 1 ? "bindWechat" : "oneKey";
    }

    /**
     * Code sign-in: with an email or phone the code must be the one sent there; without one the code
     * is the token a sign-in stand-in gave the app, and it names the account (made on first use).
     */
    private Object quickLogin(Req r) throws Fail {
        String account = r.str("email").isEmpty() ? r.str("phone") : r.str("email");
        String code = r.str("code");
        String third = quickFlag(r.integer("type", 0)) + ":" + code;
        if (!r.str("captcha").isEmpty()) {
            // WeChat sign-in that binds a phone: the code is the open id, the captcha was sent to the phone.
            checkCode(account, r.str("captcha"));
        } else if (!account.isEmpty() && code.equals(outbox.get(account))) {
            JSONObject user = byAccount(account);
            return login(user != null ? user : create(account, null, null));
        } else if (!account.isEmpty() || code.isEmpty()) {
            throw new Fail(4001, "wrong or expired code");
        }
        Integer id = thirdParty.get(third);
        JSONObject user = id == null ? null : users.first(u -> u.getIntValue("userId") == id);
        if (user == null) {
            user = account.isEmpty() ? create("u" + Math.abs(code.hashCode()) + "@signin.standin", null, null)
                    : byAccount(account) != null ? byAccount(account) : create(account, null, null);
            thirdParty.put(third, user.getIntValue("userId"));
            user.put(third.substring(0, third.indexOf(':')), true);
        }
        return login(user);
    }

    private Object bindThird(Req r) throws Fail {
        JSONObject user = r.user();
        int type = r.integer("type", -1);
        if (type == 4) {
            checkCode(r.str("email"), r.str("emailCaptcha"));
            free(r.str("email"));
            user.put("email", r.str("email"));
        } else if (type == 0) {
            checkCode(r.str("phone"), r.str("code"));
            free(r.str("phone"));
            user.put("phone", r.str("phone"));
            user.put("bindPhone", true);
        } else {
            thirdParty.put(thirdFlag(type) + ":" + r.str("code"), user.getIntValue("userId"));
            user.put(thirdFlag(type), true);
        }
        return profile(user);
    }

    // ---- two-factor (RFC 6238 TOTP, 30 s steps, 6 digits) ----

    private void secondFactor(JSONObject user, Req r) throws Fail {
        String backup = r.str("backupCode");
        if (!backup.isEmpty() && backup.equals(user.getString("backupCode"))) {
            return;
        }
        checkTotp(user, r.str("verificationCode"), r.params.getLongValue("localTimeStamp"));
    }

    private void checkTotp(JSONObject user, String code, long clientTime) throws Fail {
        String secret = totpSecrets.get(user.getIntValue("userId"));
        long step = (clientTime > 0 ? clientTime : System.currentTimeMillis()) / 30_000;
        for (long s = step - 1; secret != null && s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return;
            }
        }
        throw new Fail(4001, "wrong verification code");
    }

    static String totp(String base32Secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(base32Secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String B32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private static String base32(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(B32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(B32.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    private static byte[] unbase32(String s) {
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : s.toCharArray()) {
            buffer = (buffer << 5) | B32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
