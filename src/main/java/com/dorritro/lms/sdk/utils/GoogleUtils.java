package com.dorritro.lms.sdk.utils;

import android.content.Context;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Google sign-in client of the login screens (server client id Config.GOOGLE_APP_ID), and whether
 * the current session came from Google, so logout also signs out of Google.
 */
public class GoogleUtils {
    private static final String KEY_GOOGLE_LOGIN = "key_google_login";
    private static GoogleUtils instance;

    public static GoogleUtils getInstance() {
        if (instance == null) {
            instance = new GoogleUtils();
        }
        return instance;
    }

    public GoogleSignInClient getGoogleSignInClient(Context context) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(Config.GOOGLE_APP_ID)
                .requestServerAuthCode(Config.GOOGLE_APP_ID)
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(context, options);
    }

    public boolean isGoogleLogin() {
        return (boolean) SPUtils.getInstance(LMS.mContext).get(KEY_GOOGLE_LOGIN, false);
    }

    public void setGoogleLogin(boolean googleLogin) {
        SPUtils.getInstance(LMS.mContext).put(KEY_GOOGLE_LOGIN, googleLogin);
    }
}
