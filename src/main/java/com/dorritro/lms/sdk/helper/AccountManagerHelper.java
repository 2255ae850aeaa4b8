/*
 * Keeps the SDK's login sessions as Android AccountManager accounts of the SDK account type, where
 * the account whose name equals the software code is the signed-in user and its user-data keys
 * (TOKEN, EMAIL, PASS, USER_INFO and others) hold that session. A lazily created singleton wraps
 * one AccountManager; readers such as getAccountDataByKey and getLocalUserInfo look the current
 * account up by name on every call, and writers such as setAccountDataByKey and
 * updatePersonDataJson write to that same account. Login state is cached in isLogin and only
 * re-queried when the cache is null or a refresh is asked for; setLogout forces it to false
 * without touching any account. hasUpdateInfo marks that an account was just replaced, so the next
 * isLogin call first waits 200 ms.
 */
package com.dorritro.lms.sdk.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.AccountBean;
import com.dorritro.lms.sdk.bean.HistoryUserBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.service.AccountService;
import com.dorritro.lms.sdk.utils.ConstantUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.TLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多账户处理工具类
 */
public class AccountManagerHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AccountManagerHelper sInstance;
    private AccountManager mAccountManager;
    private Context mContext;
    /**
     * 当前登录状态
     */
    public volatile Boolean isLogin = null;

    /**
     * 判断是否已经更新Info
     */
    public boolean hasUpdateInfo = false;

    /**
     * Empty callback body; the future passed in is neither read nor waited on, and the same holds
     * for the three callbacks below.
     */
    private static void updateTokenCallback(AccountManagerFuture<Bundle> future) {
    }

    private static void removeAccountForDoiCallback(AccountManagerFuture<Boolean> future) {
        /* no-op */
    }

    private static void addAccountExplicitlyCallback(AccountManagerFuture<Boolean> future) {
        /* no-op */
    }

    private static void removeDeleteAccountCallback(AccountManagerFuture<Boolean> future) {
        /* no-op */
    }

    /**
     * Double-checked locking: the context from the first call is kept, and context arguments on
     * later calls are ignored.
     */
    public static AccountManagerHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountManagerHelper.class) {
                if (sInstance == null) {
                    sInstance = new AccountManagerHelper(context);
                }
            }
        }
        return sInstance;
    }

    private AccountManagerHelper(Context context) {
        if (mContext == null) {
            this.mContext = context;
        }
        // The AccountManager is bound once to the stored context and reused by every method.
        mAccountManager = AccountManager.get(mContext);
    }

    /**
     * Decides whether add duplicates an entry already collected, using one of three rules picked
     * by channel and email support; getAllAccount drops the bean when this returns true.
     */
    private boolean isExist(List<PersonInfoBean> allAccount, PersonInfoBean add) {
        TLog.i("bcf", "isExist查看账号是否存在");
        // International rule: if add has a phone, entries match only on equal phone; otherwise
        // they match on equal email. For example, add with no phone and email a@x matches an entry
        // whose email is a@x, whatever its phone.
        if ("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)) {
            return allAccount.stream().anyMatch(e -> {
                if (!TextUtils.isEmpty(add.getPhone())) {
                    if (!TextUtils.isEmpty(e.getPhone())) {
                        return e.getPhone().equals(add.getPhone());
                    } else {
                        return false;
                    }
                } else {
                    if (!TextUtils.isEmpty(e.getEmail())) {
                        return e.getEmail().equals(add.getEmail());
                    } else {
                        return false;
                    }
                }

            });
        } else {
            if (LMS.getInstance().isSupportNoEmail()) {
                // Entries that have an email match on equal email, which fails when add has none;
                // entries without an email fall back to comparing dorritro ids.
                return allAccount.stream().anyMatch(e -> {
                    if (!TextUtils.isEmpty(e.getEmail())) {
                        if (!TextUtils.isEmpty(add.getEmail())) {
                            return e.getEmail().equals(add.getEmail());
                        } else {
                            return false;
                        }
                    } else {
                        return e.getDorritroId().equals(add.getDorritroId());
                    }
                });
            } else {
                // An add without an email is reported as existing, so getAllAccount leaves such
                // beans out of its list.
                if (TextUtils.isEmpty(add.getEmail())) {
                    return true;
                }
                return allAccount.stream().anyMatch(e ->
                        {
                            if (!TextUtils.isEmpty(add.getEmail()) && !TextUtils.isEmpty(e.getEmail())) {
                                return e.getEmail().equals(add.getEmail());
                            } else {
                                return false;
                            }
                        }
                );
            }
        }

    }

    /**
     * Passing null makes isLoginReal query the account list afresh.
     */
    private boolean isLoginReal() {
        TLog.i("bcf", "isLoginReal: 2");
        return isLoginReal(null);
    }

    /**
     * Finds other stored accounts belonging to the same user, by DORRITRO_ID in the new result,
     * and re-creates them with the new data; nothing happens when the new id is empty, and errors
     * are only logged.
     */
    private void updateSameUserToken(Bundle result, String recPhone, String pas) {
        try {
            TLog.i("bcf", "updateSameUserToken");
            Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
            TLog.i("bcf", "updateSameUserToken accounts" + JSON.toJSONString(accounts));
            String dorritroId_new = result.getString("DORRITRO_ID");
            if (StringUtils.isEmpty(dorritroId_new)) {
                return;
            }
            for (Account account : accounts) {
                String dorritroId = mAccountManager.getUserData(account, "DORRITRO_ID");
                if (!StringUtils.isEmpty(dorritroId) && dorritroId_new.equals(dorritroId)) {
                    updateToken(account, result, recPhone, pas);
                }
            }
        } catch (Exception e) {
            TLog.e("bcf", "--updateSameUserToken--" + e.getMessage());
        }
    }

    /**
     * Replaces every stored value of the account by removing it and adding it again with pas and
     * result as its password and user data. The account named recPhone is skipped because
     * addAccountExplicitly adds that one itself.
     */
    private void updateToken(Account account, Bundle result, String recPhone, String pas) {
        try {
            TLog.i("bcf", "updateToken account===" + JSON.toJSONString(account));
            if (!account.name.equals(recPhone)) {
                mAccountManager.removeAccountExplicitly(account);
                mAccountManager.addAccountExplicitly(account, pas, result);
            }
        } catch (Exception e) {
            TLog.e("bcf", "--updateToken--" + e.getMessage());
        }
    }

    /**
     * Stores result under an account named key and returns whether AccountManager created it;
     * false for an empty key or on any exception.
     */
    public boolean addAccountExplicitly(Bundle result, String key, String pas) {
        boolean mResult = false;
        try {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
            TLog.i("bcf", "addAccountExplicitly accounts" + JSON.toJSONString(accounts));
            // AccountManager will not add an account that already exists, so any account with this
            // name is removed first; hasUpdateInfo makes the next isLogin pause briefly.
            for (Account account : accounts) {
                if (account.name.equals(key)) {
                    hasUpdateInfo = true;
                    TLog.e("bcf", "--removeAccountExplicitly==--" + System.currentTimeMillis());
                    mAccountManager.removeAccountExplicitly(account);
                }
            }
            // Runs after the removal, so other accounts of the same user get the fresh tokens
            // before the new account is added.
            updateSameUserToken(result, key, pas);
            TLog.e("bcf", "--addAccountExplicitly==--" + System.currentTimeMillis());
            mResult = mAccountManager.addAccountExplicitly(new Account(key, LMS.getInstance().getAccountType()), pas, result);
        } catch (Exception e) {
            TLog.e("bcf", "--addAccountExplicitly--" + e.getMessage());
        }
        return mResult;
    }


    /**
     * Moves a login saved as JSON in shared preferences into the account named by the software
     * code. The preference is cleared only after the account is added, so a failed add leaves it
     * in place for a later call.
     */
    public void addSyncAccountNew() {
        try {
            String key = Config.KEY_LOGIN_ACCOUNT + LMS.getInstance().getSoftwareCode();
            String info = (String) SPUtils.getInstance(mContext).get(key, "");
            if (!TextUtils.isEmpty(info)) {
                TLog.i("bcf", "旧版本存储用户信息");
                AccountBean bean = GsonUtils.fromJson(info, AccountBean.class);
                String email = bean.getEmail();
                String token = bean.getToken();
                String pasaword = bean.getPasaword();
                String dorritroId = bean.getDorritroId();
                String refreshToken = bean.getRefreshToken();
                String userId = bean.getUserId();
                // The login time is set to now rather than taken from the saved record.
                String loginTime = System.currentTimeMillis() + "";
                String loginType = bean.getLoginType();
                String personInfo = bean.getPersonInfo();
                Bundle result = new Bundle();
                result.putString("EMAIL", email);
                result.putString("TOKEN", token);
                result.putString("PASS", pasaword);
                result.putString("DORRITRO_ID", dorritroId);
                // The key REFRESH_TOKE must stay as spelled, because getAllAccount reads the
                // refresh token back under this exact name.
                result.putString("REFRESH_TOKE", refreshToken);
                result.putString("USER_ID", userId);
                result.putString("LOGIN_TIME", loginTime);
                result.putString("LOGIN_TYPE", loginType);
                result.putString("USER_INFO", personInfo);
                if (!addAccountExplicitly(result, LMS.getInstance().getSoftwareCode(), pasaword)) {
                    return;
                }


                boolean isRemember = (boolean) SPUtils.getInstance(mContext).get(Config.KEY_REMEMBER_PASSWORD, false);
                TLog.i("bcf", getClass().getSimpleName() + "--mIsRemember==" + isRemember);
                if (isRemember) {
                    // The password is copied to the PASS preference only when the user chose to
                    // remember it.
                    SPUtils.getInstance(mContext).put("PASS", pasaword);
                }

                SPUtils.getInstance(mContext).put(Config.KEY_LOGIN_ACCOUNT + LMS.getInstance().getSoftwareCode(), "");
            }
        } catch (Exception e) {
            TLog.i("bcf", getClass().getSimpleName() + "--Exception==" + e.getMessage());
        }

    }

    /**
     * Reads key from the account named by the software code. Returns "" when the software code is
     * empty, there are no accounts, none matches or an error occurs; a matching account without
     * that key yields null from getUserData.
     */
    public String getAccountDataByKey(String key, boolean isThird) {
        try {
            String softwareCode = LMS.getInstance().getSoftwareCode();
            if (TextUtils.isEmpty(softwareCode)) {
                return "";
            }
            Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
            TLog.i("bcf", "current accounts" + Arrays.toString(accounts));
            TLog.i("bcf", "查询用户数据--" + key);
            if (accounts.length == 0) {
                return "";
            }
            for (Account account : accounts) {
                if (account.name.equals(softwareCode)) {
                    String data = mAccountManager.getUserData(account, key);
                    TLog.i("bcf", "查询到匹配用户，返回 " + key);
                    return data;
                }
            }
        } catch (Exception e) {
            TLog.e("bcf", "--getAccountDataByKey--" + e.getMessage());
        }
        TLog.e("bcf", "未查询到匹配用户，没有对应value");
        return "";
    }

    /**
     * Collects one PersonInfoBean per stored user by parsing each account's USER_INFO JSON.
     */
    public List<PersonInfoBean> getAllAccount() {
        List<PersonInfoBean> accountBeans = new ArrayList<>();
        Account[] accounts;
        // For app type 0, group accounts are placed before the SDK's own accounts, so when isExist
        // finds a duplicate, the group account's bean is the one kept.
        if (LMS.getInstance().getAppType() == 0) {
            Account[] accounts_customer = mAccountManager.getAccountsByType(AccountService.KEY_GROUP_ACCOUNT);
            Account[] accounts_user = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
            accounts = new Account[accounts_customer.length + accounts_user.length];
            System.arraycopy(accounts_customer, 0, accounts, 0, accounts_customer.length);
            System.arraycopy(accounts_user, 0, accounts, accounts_customer.length, accounts_user.length);
        } else {
            accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        }
        TLog.i("bcf", "getAllAccount accounts" + JSON.toJSONString(accounts));
        for (Account account : accounts) {
            try {
                String userInfo = mAccountManager.getUserData(account, "USER_INFO");
                PersonInfoBean bean = JSON.parseObject(userInfo, PersonInfoBean.class);
                if (bean != null) {
                    // A bean without a token takes TOKEN and REFRESH_TOKE from the account's user
                    // data; when that is empty too, the account is left out.
                    if (TextUtils.isEmpty(bean.getToken())) {
                        if (TextUtils.isEmpty(mAccountManager.getUserData(account, "TOKEN"))) {
                            continue;
                        } else {
                            bean.setToken(mAccountManager.getUserData(account, "TOKEN"));
                            bean.setRefreshToken(mAccountManager.getUserData(account, "REFRESH_TOKE"));
                        }
                    }
                    if (!isExist(accountBeans, bean)) {
                        accountBeans.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return accountBeans;
    }

    /**
     * Returns null when the cached login state is false, when no account has the software-code
     * name, or when its USER_INFO cannot be parsed.
     */
    public PersonInfoBean getLocalUserInfo() {
        TLog.i("bcf", "getLocalUserInfo ");
        boolean isLogin = isLogin();
        if (!isLogin) {
            return null;
        }
        String softwareCode = LMS.getInstance().getSoftwareCode();
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        TLog.i("bcf", "getLocalUserInfo accounts" + JSON.toJSONString(accounts));
        for (Account account : accounts) {
            if (TextUtils.equals(account.name, softwareCode)) {
                PersonInfoBean bean = null;
                try {
                    String userInfo = mAccountManager.getUserData(account, "USER_INFO");
                    bean = JSON.parseObject(userInfo, PersonInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Lists the email and saved password of each account, except those with the default or manager
     * account names and those without an EMAIL value.
     */
    public List<HistoryUserBean> getLoggedUsers() {
        TLog.i("bcf", "getLoggedUsers");
        List<HistoryUserBean> beans = new ArrayList<>();
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        if (accounts != null && accounts.length != 0) {
            for (Account account : accounts) {
                String email = mAccountManager.getUserData(account, "EMAIL");
                if (!TextUtils.equals(account.name, Config.KEY_DEFAULT_ACCOUNT_NAME) && !TextUtils.equals(account.name, Config.KEY_MANAGER_ACCOUNT_NAME) && !TextUtils.isEmpty(email)) {
                    HistoryUserBean bean = new HistoryUserBean();
                    bean.email = email;
                    String pwd = mAccountManager.getUserData(account, "PASS");
                    bean.password = pwd;
                    beans.add(bean);
                }
            }
        }

        return beans;
    }

    public String getLoginName() {
        return getAccountDataByKey("EMAIL", false);
    }


    public String getLoginPass() {
        return getAccountDataByKey("PASS", false);
    }

    /**
     * Like the two getters above, this reads from the current account and gives "" when there is
     * none.
     */
    public String getToken() {
        return getAccountDataByKey("TOKEN", false);

    }

    /**
     * The cached flag is recomputed only when it has never been set or when refresh is true.
     */
    public boolean isLogin(Boolean refresh) {
        if (isLogin == null || refresh) {
            isLogin = isLoginReal();
        }
        return isLogin;
    }

    /**
     * Removes every account whose name differs from keys[0] and, if given, keys[1], so at least
     * one key is required. Example: keys "A","B" with accounts A, B, C removes only C.
     */
    public void removeAccount(String... keys) {
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());

        for (Account account : accounts) {
            if (!account.name.equals(keys[0]) && !(keys.length > 1 && account.name.equals(keys[1]))) {
                TLog.w("bcf", "退出登录，删除所有已登录账户信息。。。");
                mAccountManager.removeAccountExplicitly(account);
            }
        }
    }

    /**
     * Removes every account of the group account type, leaving the SDK's own accounts untouched.
     */
    public void removeAccountForDoi() {
        Account[] accounts = mAccountManager.getAccountsByType(AccountService.KEY_GROUP_ACCOUNT);
        for (Account account : accounts) {
            mAccountManager.removeAccountExplicitly(account);

        }
    }

    /**
     * Clears all accounts of the SDK type; the cached isLogin flag is left as it is, and setLogout
     * resets it.
     */
    public void removeAllAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        for (Account account : accounts) {
            TLog.w("bcf", "退出登录，删除所有已登录账户信息。。。");
            mAccountManager.removeAccountExplicitly(account);
        }
    }

    /**
     * Matches on the loginName inside USER_INFO, not on the account name, and removes every
     * account that matches.
     */
    public void removeDeleteAccount(String loginName) {
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        for (Account account : accounts) {
            String userInfo = mAccountManager.getUserData(account, "USER_INFO");
            PersonInfoBean bean = JSON.parseObject(userInfo, PersonInfoBean.class);
            if (bean != null && bean.getLoginName() != null && bean.getLoginName().equals(loginName)) {
                TLog.w("bcf", "账号注销，删除所有已登录账户信息。。。");
                TLog.w("bcf", "账号注销，删除所有已登录账户信息。。。account.name==" + account.name + "---SoftwareCode==" + LMS.getInstance().getSoftwareCode());
                mAccountManager.removeAccountExplicitly(account);

            }
        }
    }

    /**
     * Writes only to the account named by the software code; nothing is written when no such
     * account exists.
     */
    public void setAccountDataByKey(String key, String value, boolean isThird) {
        if (TextUtils.isEmpty(key)) {
            TLog.w("bcf", "account data key is null");
            return;
        }
        String softwareCode = LMS.getInstance().getSoftwareCode();
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        for (Account account : accounts) {
            if (account.name.equals(softwareCode)) {
                mAccountManager.setUserData(account, key, value);
                TLog.i("bcf", "account data key is set success!");
            }
        }
    }

    /**
     * Assigns false to the cache and returns that value, so the result is always false.
     */
    public boolean setLogout() {
        return isLogin = false;
    }

    public boolean updatePersonData(PersonInfoBean personInfoBean) {
        String json = JSON.toJSONString(personInfoBean);
        return updatePersonDataJson(json);
    }

    /**
     * Replaces USER_INFO on the current account; returns false when no account has the
     * software-code name.
     */
    public boolean updatePersonDataJson(String userInfoJson) {
        String softwareCode = LMS.getInstance().getSoftwareCode();
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        TLog.i("bcf", "before updatePersonData accounts" + JSON.toJSONString(accounts));
        for (Account account : accounts) {
            if (TextUtils.equals(account.name, softwareCode)) {
                mAccountManager.setUserData(account, "USER_INFO", userInfoJson);
                return true;
            }
        }
        return false;
    }

    /**
     * Logged in means that some account, taken from the given array or queried when it is null, is
     * named exactly like the software code. A null software code never matches, and any exception
     * counts as logged out.
     */
    public boolean isLoginReal(Account[] accounts) {
        try {
            TLog.i("bcf", "isLoginReal: 3");
            String softwareCode = LMS.getInstance().getSoftwareCode();
            Account[] selfaccounts;
            if (accounts == null) {
                selfaccounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
                TLog.i("bcf", "isLoginReal: 4");
            } else {
                selfaccounts = accounts;
            }
            TLog.i("bcf", "isLoginReal accounts" + JSON.toJSONString(selfaccounts));

            for (Account account : selfaccounts) {
                if (account.name.equals(softwareCode)) {
                    // 能查到匹配用户，是登录状态
                    TLog.i("bcf", "查询到匹配用户，是登录状态");
                    return true;
                }
            }
            TLog.w("bcf", "未查询到匹配用户，不是登录状态");
            return false;
        } catch (Exception e) {
            TLog.w("bcf", "是否已经登录===" + e.getMessage());
            return false;
        }
    }

    /**
     * After an account replacement the first call sleeps 200 ms once and then clears the flag; if
     * interrupted it returns false and the flag stays set, so the next call waits again.
     */
    public boolean isLogin() {
        if (hasUpdateInfo) {
            try {
                TLog.i("bcf", "正在更新用户token数据，等待200毫秒后继续");
                Thread.sleep(200);
                hasUpdateInfo = false;
            } catch (InterruptedException e) {
                return false;
            }
        }

        return isLogin(false);
    }

    /**
     * Only the first account named like the software code is removed, and the loop stops there.
     */
    public void removeAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
        for (Account account : accounts) {
            if (account.name.equals(LMS.getInstance().getSoftwareCode())) {
                TLog.w("bcf", "退出登录，删除所有已登录账户信息。。。");
                TLog.w("bcf", "退出登录，删除所有已登录账户信息。。。account.name==" + account.name + "---SoftwareCode==" + LMS.getInstance().getSoftwareCode());
                mAccountManager.removeAccountExplicitly(account);
                return;
            }
        }
    }

    /**
     * Same lookup as the other getAccountDataByKey, but by an explicit account name; an empty name
     * returns "" at once.
     */
    public String getAccountDataByKey(String accountName, String key) {
        try {
            if (TextUtils.isEmpty(accountName)) {
                TLog.i("bcf", "查询到匹配用户accountName不能为null");
                return "";
            }
            Account[] accounts = mAccountManager.getAccountsByType(LMS.getInstance().getAccountType());
            for (Account account : accounts) {
                if (account.name.equals(accountName)) {
                    String data = mAccountManager.getUserData(account, key);
                    TLog.i("bcf", "查询到匹配用户，返回 " + key);
                    return data;
                }
            }
        } catch (Exception e) {
            TLog.e("bcf", "--getAccountDataByKey--" + e.getMessage());
        }
        TLog.e("bcf", "未查询到匹配用户，没有对应value");
        return "";
    }
}
