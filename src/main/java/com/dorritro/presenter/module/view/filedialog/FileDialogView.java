/*
 * File-dialog screen contract: shows the file list and a path string.
 */
package com.dorritro.presenter.module.view.filedialog;

import com.dorritro.presenter.module.view.MVPView;

public interface FileDialogView extends MVPView {
    void showFileList();
    void showPath(String path);
}
