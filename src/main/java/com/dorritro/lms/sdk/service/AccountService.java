/*
 * The system binds to this service to reach the authenticator, and onCreate builds the
 * authenticator before onBind hands out its binder. Of the account manager's requests, only
 * getAuthToken returns account data, read from the user data stored with the account. Adding an
 * account is refused with an error bundle, property editing throws, and every feature query is
 * answered as absent.
 */
package com.dorritro.lms.sdk.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Authenticator service of the SDK's account types. The accounts are made by the SDK itself
 * (AccountManagerHelper.addAccountExplicitly) after a login, so the authenticator adds none on its
 * own and hands out the token stored with the account.
 */
public class AccountService extends Service {
    /** Account type of the shared (older) account group. */
    public static final String KEY_GROUP_ACCOUNT = "com.dorritro.lms.account";
    /** Default account type when the host names none (LMSPoxy.getAccountType). */
    public static final String KEY_GROUP_ACCOUNT_NEW = "com.dorritro.lms.account.new";

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance; every binding gets this same authenticator's binder.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    static class Authenticator extends AbstractAccountAuthenticator {
        /**
         * Context used to reach AccountManager when reading an account's stored token.
         */
        private final Context mContext;

        Authenticator(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            Bundle result = new Bundle();
            // The account manager passes this error code and message back to whoever asked to add
            // an account.
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "accounts are added by the app after login");
            return result;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // The token is whatever was stored under the user-data key TOKEN for this account, and
            // the bundle carries null when none was stored; no network call is made here.
            result.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(mContext).getUserData(account, "TOKEN"));
            return result;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // Echoes the token type as its own label.
            return authTokenType;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Always false, so a query for any feature finds none.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
