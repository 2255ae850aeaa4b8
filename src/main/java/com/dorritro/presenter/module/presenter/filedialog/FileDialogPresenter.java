/*
 * Maps the action of a FileDialogBean to an update on a file-dialog view, and logs and acts only
 * while a view is attached. Init and SetFilter both show the file list. GetPathName and
 * GetFileName pass their own action name to showPath, so the view tells the two apart by that
 * string.
 */
package com.dorritro.presenter.module.presenter.filedialog;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.filedialog.FileDialogView;

public class FileDialogPresenter extends BasePresenter<FileDialogView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void renderFileDialog(FileDialogBean bean) {
        if (getView() != null) {

            LLog.logWarn("bcf", "FileDialog FileDialogPresenter 接收UI:" + bean.toString());

            // The action must be non-null, and any other action is logged and ignored.
            if (bean.action.equals("Init")) {
                ((FileDialogView) getView()).showFileList();
            } else if (bean.action.equals("GetPathName")) {
                ((FileDialogView) getView()).showPath("GetPathName");
            } else if (bean.action.equals("GetFileName")) {
                ((FileDialogView) getView()).showPath("GetFileName");
            } else if (bean.action.equals("SetFilter")) {
                ((FileDialogView) getView()).showFileList();
            }
        }
    }

    public void updateFileDialog(FileDialogBean bean) {
        renderFileDialog(bean);
    }

}
