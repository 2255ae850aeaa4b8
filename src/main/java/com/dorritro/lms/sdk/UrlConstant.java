/*
 * Keeps the server base URL and the full set of endpoint addresses as public static strings, each
 * built as the base plus a fixed relative path. When the class loads, the base is read from
 * preferences and a static block fills every endpoint through setBaseUrl. Any later setBaseUrl
 * call replaces the base and rebuilds all endpoints in one pass. A string copied out of a field
 * before that call keeps the old base, so read the field at request time.
 */
package com.dorritro.lms.sdk;

import android.text.TextUtils;

import com.dorritro.lms.sdk.utils.SPUtils;

/**
 * Server addresses. BASE_URL comes from the app's own base-URL setting (KEY_BASE_URL, written by
 * LMS.setUrlType and the environment screen); every path below is BASE_URL plus its path, rebuilt by
 * setBaseUrl.
 */
public class UrlConstant {

    /** Preference under which the base URL is kept. */
    public static final String KEY_BASE_URL = "KEY_BASE_URL";

    /**
     * Java runs static initialisers in textual order, so this runs before the static block below.
     * readBaseUrl runs only once, at class load. If LMS.mContext is still null then, the base
     * stays "" until setBaseUrl is called explicitly.
     */
    public static String BASE_URL = readBaseUrl();

    /**
     * Every endpoint field below is declared without a value. Only setBaseUrl assigns them, and
     * the static block's call ensures none is null once the class has loaded.
     */
    public static String URL_LOGIN;
    public static String URL_REFRESH_TOKEN;
    public static String URL_PLATUSERPRO_LOGIN;
    public static String URL_PLATUSERPRO_QUICKLOGIN;
    public static String URL_PLATUSERPRO_REGISTE;
    public static String URL_PLATUSERPRO_UPDATEPASSWORD;
    public static String URL_TWO_FACTOR_LOGIN;
    public static String URL_FIRST_CHECKCODE;
    public static String URL_OPEN_TWO_FACTOR;
    public static String URL_CLOSE_TWO_FACTOR;
    public static String URL_UPDATE_STATUS;
    public static String URL_REGISTER;
    public static String URL_FORGET_PASS;
    public static String URL_RESET_PASS;
    public static String URL_HAVEPWD;
    public static String URL_SEND_CAPTCHA;
    public static String URL_SEND_VERCODE;
    public static String URL_VALIDATECAPTCHA;
    public static String URL_VALIDATECAPTCHA2;
    public static String URL_VALIDATEACCOUNT;
    public static String URL_GET_GRAPHICAL_CODE;
    public static String URL_CHECK_GRAPHICAL_CODE;
    public static String URL_GETUSERINFO;
    public static String URL_SET_USERINFO;
    public static String URL_UPLOAD_FILE;
    public static String URL_DELETE_USER;
    public static String URL_CHANGE_EMAIL;
    public static String URL_CHANGEPHONE;
    public static String URL_BINDTHIRDACCOUNT;
    public static String URL_UNBINDTHIRDACCOUNT;
    public static String BIND_URL;
    public static String URL_USER_STATEMENT;
    public static String URL_APP_VERSION_UPDATE;
    public static String URL_QUERY_VWRELATE;
    public static String URL_SAVE_VWRELATE;
    public static String URL_QUERY_COUNTRY_LIST;
    public static String URL_QUERY_AREA_LIST;
    public static String URL_GET_OPERATE_MANUAL;
    public static String URL_BIND_DEVICE;
    public static String URL_UNBIND_DEVICE;
    public static String URL_GET_USER_DEVICE;
    public static String URL_TRANSFER_DEVICE_CODE;
    public static String URL_TRANSFER_DEVICE;
    public static String URL_WAIT_TRANSFER_DEVICE;
    public static String URL_RECEIVE_TRANSFER_DEVICE;
    public static String URL_REJECT_TRANSFER_DEVICE;
    public static String URL_UPLOAD_LOG_FILE;
    public static String URL_UPLOAD_LOG_FILE_V2;
    public static String GET_USER_CAR_URL;
    public static String GET_SERVICE_TIME_URL;
    public static String GET_ONLINE_REPORT;
    public static String GET_APP_CONFIG;
    public static String GET_MSG_PUSH;
    public static String GET_DELETE_MSG_PUSH;
    public static String URL_GATEWAY_LOGIN;
    public static String URL_GATEWAY_AUTHLOGIN;
    public static String URL_AUTHGATEWAY;
    public static String URL_ADINITIATE;
    public static String URL_TRACKRESPONSE;
    public static String URL_QUERYSOFTEXPIRE;
    public static String URL_QUERYSGWRIGHTS;

    static {
        // The static block passes false for isDoi, so after class load URL_LOGIN is the OAuth
        // token path. Only an explicit setBaseUrl(..., true) switches it to the other login path.
        setBaseUrl(BASE_URL, false);
    }

    /**
     * Never returns null. It returns "" when there is no context yet, when the stored value is
     * empty, or when the stored value is the literal text "null", which is treated as unset.
     */
    private static String readBaseUrl() {
        if (LMS.mContext == null) {
            return "";
        }
        String url = (String) SPUtils.getInstance(LMS.mContext).get(KEY_BASE_URL);
        return TextUtils.isEmpty(url) || "null".equals(url) ? "" : url;
    }

    /**
     * Sets the base URL and rebuilds every address from it.
     * @param isDoi true for the personal (DOI) project, whose password login is the account login
     */
    public static void setBaseUrl(String baseUrl, boolean isDoi) {
        // BASE_URL is assigned first so every line below uses the new base. A null base becomes
        // "", so no address starts with the text "null". The paths carry no leading slash, so the
        // base must end with "/"; otherwise base and path run together, for example a base of
        // "…/gw" with "api/v1/…" gives "…/gwapi/v1/…".
        BASE_URL = baseUrl == null ? "" : baseUrl;
        // With isDoi true, login goes to "auth/login". With isDoi false, login uses the same token
        // path as URL_REFRESH_TOKEN, so login and refresh hit one endpoint and differ only in what
        // the request sends.
        URL_LOGIN = BASE_URL + (isDoi ? "auth/login" : "api/v1/auth/oauth/token");
        URL_REFRESH_TOKEN = BASE_URL + "api/v1/auth/oauth/token";
        URL_PLATUSERPRO_LOGIN = BASE_URL + "api/v1/user/platUserPro/login";
        URL_PLATUSERPRO_QUICKLOGIN = BASE_URL + "api/v1/user/platUserPro/quickLogin";
        // The platUserPro register path and URL_REGISTER's platUser path are two separate
        // endpoints. Pick the one that matches the flow being changed.
        URL_PLATUSERPRO_REGISTE = BASE_URL + "api/v1/user/platUserPro/register";
        URL_PLATUSERPRO_UPDATEPASSWORD = BASE_URL + "api/v1/user/platUserPro/updatePassword";
        URL_TWO_FACTOR_LOGIN = BASE_URL + "api/v1/user/twoFactorAuth/twoFactorLogin";
        URL_FIRST_CHECKCODE = BASE_URL + "api/v1/user/twoFactorAuth/firstCheckCode";
        URL_OPEN_TWO_FACTOR = BASE_URL + "api/v1/user/twoFactorAuth/open";
        URL_CLOSE_TWO_FACTOR = BASE_URL + "api/v1/user/twoFactorAuth/close";
        URL_UPDATE_STATUS = BASE_URL + "api/v1/user/twoFactorAuth/updateStatus";
        URL_REGISTER = BASE_URL + "api/v1/user/platUser/register";
        URL_FORGET_PASS = BASE_URL + "api/v1/user/platUser/forgetPassword";
        URL_RESET_PASS = BASE_URL + "api/v1/user/platUser/resetPassword";
        URL_HAVEPWD = BASE_URL + "api/v1/user/platUser/havePassword";
        URL_SEND_CAPTCHA = BASE_URL + "api/v1/user/captcha/send";
        URL_SEND_VERCODE = BASE_URL + "api/v1/user/captcha/sendVerifyCode";
        // validate and validateV2 are separate endpoints, so switching between the two fields
        // changes which server handler answers.
        URL_VALIDATECAPTCHA = BASE_URL + "api/v1/user/captcha/validate";
        URL_VALIDATECAPTCHA2 = BASE_URL + "api/v1/user/captcha/validateV2";
        URL_VALIDATEACCOUNT = BASE_URL + "api/v1/user/platUser/validateAccount";
        URL_GET_GRAPHICAL_CODE = BASE_URL + "api/v1/user/captcha/graphical";
        URL_CHECK_GRAPHICAL_CODE = BASE_URL + "api/v1/user/captcha/checkGraphical";
        URL_GETUSERINFO = BASE_URL + "api/v1/user/platUser/getUserInfo";
        URL_SET_USERINFO = BASE_URL + "api/v1/user/platUser/setUserInfo";
        // The upload path sits under "oss", a prefix used by no other endpoint here, whereas the
        // rest live under "user", "baseinfo" or "auth".
        URL_UPLOAD_FILE = BASE_URL + "api/v1/oss/file/upload";
        URL_DELETE_USER = BASE_URL + "api/v1/user/platUser/deleteUser";
        URL_CHANGE_EMAIL = BASE_URL + "api/v1/user/platUser/changeEmail";
        URL_CHANGEPHONE = BASE_URL + "api/v1/user/platUser/changePhone";
        URL_BINDTHIRDACCOUNT = BASE_URL + "api/v1/user/platUser/bindThirdAccount";
        URL_UNBINDTHIRDACCOUNT = BASE_URL + "api/v1/user/platUser/unbindThirdAccount";
        BIND_URL = BASE_URL + "api/v1/user/platUser/bind";
        URL_USER_STATEMENT = BASE_URL + "api/v1/baseinfo/legalDocuments/getStatement";
        URL_APP_VERSION_UPDATE = BASE_URL + "api/v1/baseinfo/appVersion/checkUpdate";
        URL_QUERY_VWRELATE = BASE_URL + "api/v1/user/vwRelate/query";
        URL_SAVE_VWRELATE = BASE_URL + "api/v1/user/vwRelate/save";
        URL_QUERY_COUNTRY_LIST = BASE_URL + "api/v1/baseinfo/area/countryList";
        URL_QUERY_AREA_LIST = BASE_URL + "api/v1/baseinfo/area/areaList";
        URL_GET_OPERATE_MANUAL = BASE_URL + "api/v1/baseinfo/operateManual/get";
        URL_BIND_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/bind";
        URL_UNBIND_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/unbind";
        URL_GET_USER_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/deviceList";
        URL_TRANSFER_DEVICE_CODE = BASE_URL + "api/v1/user/userDeviceApi/transferCode";
        URL_TRANSFER_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/appTransfer";
        URL_WAIT_TRANSFER_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/appTransferPage";
        URL_RECEIVE_TRANSFER_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/receiveTransfer";
        URL_REJECT_TRANSFER_DEVICE = BASE_URL + "api/v1/user/userDeviceApi/rejectTransfer";
        // The two log upload addresses differ by a "v2" segment placed after "logFile", not in the
        // leading "api/v1" prefix.
        URL_UPLOAD_LOG_FILE = BASE_URL + "api/v1/user/logFile/upload";
        URL_UPLOAD_LOG_FILE_V2 = BASE_URL + "api/v1/user/logFile/v2/upload";
        GET_USER_CAR_URL = BASE_URL + "api/v1/user/userCar/list";
        GET_SERVICE_TIME_URL = BASE_URL + "api/v1/baseinfo/serviceTime/get";
        GET_ONLINE_REPORT = BASE_URL + "api/v1/user/online/report";
        GET_APP_CONFIG = BASE_URL + "api/v1/baseinfo/appConfig/get";
        GET_MSG_PUSH = BASE_URL + "api/v1/user/msgPush/addTerminal";
        GET_DELETE_MSG_PUSH = BASE_URL + "api/v1/user/msgPush/deleteTerminal";
        // The gateway endpoints share the "baseinfo/auth/gateway" prefix. Moving that group means
        // editing each of its lines, as every address is built separately.
        URL_GATEWAY_LOGIN = BASE_URL + "api/v1/baseinfo/auth/gateway/login";
        URL_GATEWAY_AUTHLOGIN = BASE_URL + "api/v1/baseinfo/auth/gateway/authLogin";
        URL_AUTHGATEWAY = BASE_URL + "api/v1/baseinfo/auth/gateway/authGateway";
        URL_ADINITIATE = BASE_URL + "api/v1/baseinfo/auth/gateway/adInitiate";
        URL_TRACKRESPONSE = BASE_URL + "api/v1/baseinfo/auth/gateway/trackResponse";
        URL_QUERYSOFTEXPIRE = BASE_URL + "api/v1/baseinfo/auth/gateway/querySoftExpire";
        // The field name and the path differ here ("queryUserAllEquity"), so search by the path
        // when tracing this request on the server side.
        URL_QUERYSGWRIGHTS = BASE_URL + "api/v1/baseinfo/auth/gateway/queryUserAllEquity";
    }
}
