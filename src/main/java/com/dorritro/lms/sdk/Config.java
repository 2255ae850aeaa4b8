/*
 * Holds the SDK's shared constants: login page numbers, local broadcast actions, preference and
 * extra keys, and fixed request values. It also holds a few static settings that start empty or
 * false and are assigned while the SDK runs. Senders and receivers only meet when both use these
 * same strings, so each value acts as a contract rather than a label.
 */
package com.dorritro.lms.sdk;

import android.content.pm.ActivityInfo;

/**
 * Constants of the SDK: broadcast actions, preference and extra keys, request header values, and the
 * few settings that the SDK fills in at run time (agreement URLs, Google app id, auto login).
 */
public class Config {

    /** LMS.getScreenOrientation() value of the landscape (HD) screens. */
    public static final int SCREEN_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /** Login page stored under KEY_LOGIN_PAGE. */
    public static final int password_login = 1;
    /**
     * The three login page numbers must stay distinct. A number already saved under KEY_LOGIN_PAGE
     * is read back against these values, so renumbering them changes which page a saved choice
     * opens.
     */
    public static final int code_login = 2;
    public static final int quick_login = 3;

    // local broadcasts
    public static final String ACTION_BROADCAST_LOGIN = "com.dorritro.lms.sdk.ACTION_BROADCAST_LOGIN";
    /**
     * Each action carries the package name as a prefix, which keeps the actions apart from others.
     * A receiver only gets a broadcast whose action string matches exactly, so both sides should
     * reference the constant rather than retype the text.
     */
    public static final String ACTION_BROADCAST_LOGOFF = "com.dorritro.lms.sdk.ACTION_BROADCAST_LOGOFF";
    public static final String ACTION_BROADCAST_LOGIN_STATES = "com.dorritro.lms.sdk.ACTION_BROADCAST_LOGIN_STATES";
    public static final String ACTION_BROADCAST_CANCEL_LOGIN = "com.dorritro.lms.sdk.ACTION_BROADCAST_CANCEL_LOGIN";
    public static final String ACTION_BROADCAST_REGISTER_SUCCESS = "com.dorritro.lms.sdk.ACTION_BROADCAST_REGISTER_SUCCESS";
    public static final String ACTION_BROADCAST_FORGET_SUCCESS = "com.dorritro.lms.sdk.ACTION_BROADCAST_FORGET_SUCCESS";
    public static final String ACTION_BROADCAST_BIND_EMAIL = "com.dorritro.lms.sdk.ACTION_BROADCAST_BIND_EMAIL";
    public static final String ACTION_BROADCAST_EMAIL_BIND_PHONE = "com.dorritro.lms.sdk.ACTION_BROADCAST_EMAIL_BIND_PHONE";
    public static final String ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL = "com.dorritro.lms.sdk.ACTION_BROADCAST_BIND_PHONE_TO_LOGIN_FAIL";
    public static final String ACTION_BROADCAST_CHANGE_PHONE_SUCCESS = "com.dorritro.lms.sdk.ACTION_BROADCAST_CHANGE_PHONE_SUCCESS";
    public static final String ACTION_BROADCAST_DELUSER = "com.dorritro.lms.sdk.ACTION_BROADCAST_DELUSER";
    public static final String ACTION_BROADCAST_AGREE_PRIVACY = "com.dorritro.lms.sdk.ACTION_BROADCAST_AGREE_PRIVACY";
    /**
     * The two two-factor actions have no BROADCAST infix, unlike the ones above. Receivers must
     * use these exact strings.
     */
    public static final String ACTION_OPEN_TWO_FACTOR = "com.dorritro.lms.sdk.ACTION_OPEN_TWO_FACTOR";
    public static final String ACTION_CLOSE_TWO_FACTOR = "com.dorritro.lms.sdk.ACTION_CLOSE_TWO_FACTOR";

    // preference and extra keys
    public static final String KEY_PRIVACY_AGREEMENT = "key_privacy_agreement";
    /**
     * These keys name stored entries. Renaming one leaves data saved under the old key unread, and
     * the reader then sees whatever default the store returns.
     */
    public static final String KEY_REMEMBER_PASSWORD = "key_remember_password";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_LOGIN_PAGE = "key_login_page";
    public static final String KEY_LOGIN_ACCOUNT = "key_login_account";
    public static final String KEY_REGISTER_SUCCESS = "key_register_success";
    public static final String KEY_MANAGER_ACCOUNT_NAME = "key_manager_account_name";
    public static final String KEY_DEFAULT_ACCOUNT_NAME = "key_default_account_name";
    public static final String KEY_HAS_PUSH_TERMINAL = "key_has_push_terminal";
    public static final String KEY_IDENTITY_AUTHENTICATION = "key_identity_authentication";
    public static final String KEY_APP_CONFIG = "key_app_config";
    public static final String KEY_STATEMENT_JSON = "key_statement_json";
    public static final String KEY_SERVICE_AGREEMENT_JSON = "key_service_agreement_json";
    public static final String KEY_COMPONENTS_JSON = "key_components_json";

    // request values
    public static final String API_VERSION = "1.0";
    /**
     * CLIENT_TYPE is held as the string "1" rather than an int, so it can be placed into a request
     * as text unchanged.
     */
    public static final String CLIENT_TYPE = "1";
    public static final String SOURCE_TYPE = "app";
    /** Basic credential of this client, sent on the login and token paths (HeaderInterceptor). */
    public static final String DEFAULT_AUTH_TOKEN = "bG1zOmxtcw==";
    /**
     * "password" is the standard OAuth 2.0 grant type name. Together with the scope value it goes
     * with a password request to the token endpoint.
     */
    public static final String VALUE_SCOPE = "server";
    public static final String VALUE_GRANT_TYPE_PWD = "password";

    // filled in at run time
    public static boolean AUTO_LOGIN = false;
    /**
     * These statics are plain mutable fields with no synchronisation. Code that reads them before
     * they are assigned sees "" or false, and the last write wins.
     */
    public static String GOOGLE_APP_ID = "";
    public static String PRIVACY_POLICY = "";
    public static String SERVICES_AGREEMENT = "";
    public static boolean ISSHOWCOMMODITY_ADR = false;
}
