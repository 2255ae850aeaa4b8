// Stand-in for the Aliyun phone-number one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
