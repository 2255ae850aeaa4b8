/*
 * AccountManagerCallback whose run ignores the Boolean future it receives; it only keeps the
 * helper passed to its constructor.
 */
package com.dorritro.lms.sdk.helper;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

class NoOpAccountCallback3 implements AccountManagerCallback<Boolean> {
    final AccountManagerHelper accountManagerHelper;

    public NoOpAccountCallback3(AccountManagerHelper accountManagerHelper) {
        this.accountManagerHelper = accountManagerHelper;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
        /* no-op */
    }
}
