// Stand-in for the Aliyun phone-number one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
