package com.dorritro.dc.lib.tool;

import android.content.Context;

import com.dorritro.dc.lib.db.AppDatabase;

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

    /**
     * The feedback file reached the server: its rows (fileList holds their ids) are deleted, off
     * the caller's thread.
     */
    @Override
    public void onResponse(DCUpFileBean bean) {
        new Thread(() -> AppDatabase.Companion.getDatabase(context).getAppDCDao().deleteByIds(fileList)).start();
    }
}
