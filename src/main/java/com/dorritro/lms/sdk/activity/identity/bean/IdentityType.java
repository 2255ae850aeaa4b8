package com.dorritro.lms.sdk.activity.identity.bean;

import com.dorritro.lms.sdk.R;

/**
 * The user identity of the profile ("identity_" + PersonInfoBean.userIdentity) and its label.
 */
public enum IdentityType {
    identity_1(R.string.identity_car_owners),
    identity_2(R.string.identity_car_technician),
    identity_3(R.string.identity_car_enthusiast),
    identity_4(R.string.identity_secrecy);

    public final int text;

    IdentityType(int text) {
        this.text = text;
    }
}
