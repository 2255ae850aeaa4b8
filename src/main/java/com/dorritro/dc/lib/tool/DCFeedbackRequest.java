package com.dorritro.dc.lib.tool;

import android.content.Context;

import java.util.ArrayList;

/**
 * 反馈请求回调实现类.
 *
 */
public final class DCFeedbackRequest implements DCFeedbackTool.CallBack {

    /**
     * Both fields are final and hold the references exactly as passed to the constructor.
     */
    public final Context context;
    /**
     * Raw ArrayList: the element type is unchecked, so producer and consumer must agree on what it
     * holds.
     */
    public final ArrayList fileList;

    public DCFeedbackRequest(Context context, ArrayList fileList) {
        this.context = context;
        this.fileList = fileList;
    }

}
