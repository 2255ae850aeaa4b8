package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.view.View;

/**
 * The five state views of an OtherView (no network, server error, timeout, data error, no data),
 * built once by the subclass when the holder is made.
 */
public abstract class OtherHolder {
    public View mNetView;
    public View mServerView;
    public View mTimeOutView;
    public View mDataErrorView;
    public View mNoDataView;

    public OtherHolder(Context context) {
        mNetView = setNetView(context);
        mServerView = setServerView(context);
        mTimeOutView = setTimeOutView(context);
        mDataErrorView = setDataErrorView(context);
        mNoDataView = setNoDataView(context);
    }

    public abstract View setNetView(Context context);

    public abstract View setServerView(Context context);

    public abstract View setTimeOutView(Context context);

    public abstract View setDataErrorView(Context context);

    public abstract View setNoDataView(Context context);
}
