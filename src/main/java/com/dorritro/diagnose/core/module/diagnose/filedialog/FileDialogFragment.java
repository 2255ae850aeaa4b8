/*
 * Runs a file picker screen driven by a FileDialogBean. applyDialogBean stores the bean and hands
 * it to the presenter. showFileList, a FileDialogView callback, then reads that stored bean to set
 * the filter and root, list the start directory and, when the bean's type is false, open a rename
 * dialog. loadDirectory rebuilds the list in this order: a root entry, a parent entry unless
 * already at the root, subdirectories, then files that pass the filter. Tapping a readable
 * directory enters it, and tapping a readable file selects it. Results go out through
 * setMessageRes: cancel sends Constant.getMaskAllOnes() and confirm sends Constant.getZero().
 * showPath answers with the current path or name.
 */
package com.dorritro.diagnose.core.module.diagnose.filedialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.module.diagnose.filedialog.bean.FileBean;
import com.dorritro.diagnose.core.widget.LiveDataDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.presenter.module.presenter.filedialog.FileDialogPresenter;
import com.dorritro.presenter.module.view.filedialog.FileDialogView;

import java.io.File;
import java.util.ArrayList;

public class FileDialogFragment extends MVPBaseDiagnoseFragment<FileDialogView, FileDialogPresenter>
        implements FileDialogView {
    private TextView pathView;

    private RecyclerView recyclerView;
    private FileDialogAdapter adapter;
    /**
     * The click handler indexes into this list by adapter position, so it must stay the same
     * object the adapter was last given; loadDirectory keeps both in step.
     */
    public ArrayList fileBeans = new ArrayList<>();
    private String currentPath;
    private String currentName;
    /**
     * The default "*.*" accepts every regular file; showFileList overwrites it from the bean.
     */
    private String filter = "*.*";
    /**
     * Static, so a root taken from one bean's path carries over to later instances in the same
     * process until it is replaced.
     */
    private static String rootPath = FolderUtil.getRootDir();
    private FileDialogBean dialogBean;
    public FileDialogFragment(IDiagnoseAidlInterface mAidl) {
        super(mAidl);
    }

    @Override
    public FileDialogView getView2() {
        return this;
    }

    @Override
    public FileDialogPresenter getPresenter() {
        return new FileDialogPresenter();
    }

    public int getLayoutId() {
        return R.layout.fragment_filedialog;
    }

    public FileDialogAdapter createAdapter() {
        return new FileDialogAdapter(fileBeans,hostActivity);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            //set cancelled click event
            getTitleHolder().setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMessageRes(Constant.getMaskAllOnes());
                }
            });
            //hidden return key
            getTitleHolder().setBackVisible(false);
            //hidden diag select menu
            getTitleHolder().setMenuVisibility(View.GONE);
            //Hide diagnostic report icon
            getTitleHolder().setReportVisibility(View.GONE);
            //隐藏diag返回本程序的按钮
            getTitleHolder().getReturnAppView().setVisibility(View.GONE);
            //显示diag退出按钮，退出按钮表示返回diag
            getTitleHolder().getExitView().setVisibility(View.VISIBLE);
        }
    }

    public void applyDialogBean(FileDialogBean dialogBean) {
        // These static base-class fields are overwritten, so they always describe the bean applied
        // last.
        MVPBaseDiagnoseFragment.fragmentId = dialogBean.id;
        MVPBaseDiagnoseFragment.clazzName = dialogBean.clazz;
        MVPBaseDiagnoseFragment.actionName = dialogBean.action;
        this.dialogBean = dialogBean;
        // showFileList reads this field without a null check first, so it must be set before that
        // callback runs.
        presenter.updateFileDialog(dialogBean);
    }

    private void setSelectedFile(File file) {
        currentName = file.getName();
        currentPath = file.getPath();
        pathView.setText(hostActivity.getString(R.string.route) + ":" + currentPath);
        adapter.setCurrentPath(currentPath);
    }

    /**
     * The filter is compared from its last dot, case-sensitively, with the file name from its last
     * dot. For example, "*.txt" gives ".txt", so "log.txt" matches but "log.TXT" and "log" do not.
     * An empty filter or "*.*" accepts any regular file, and directories never match.
     */
    private boolean matchesFilter(File file) {
        boolean result = false;
        if (file.isFile()) {
            // 过滤
            if (!TextUtils.isEmpty(filter) && !filter.equals("*.*")) {
                // 判断文件后缀名是否一致
                if (file.getName().contains(".")) {
                    String tempFileExtension = file.getName().substring(file.getName().lastIndexOf("."));
                    String tempFilterExtension = filter.substring(filter.lastIndexOf("."));
                    if (tempFileExtension.equals(tempFilterExtension)) {
                        result = true;
                    }
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void showFileList() {
        this.filter = dialogBean.filter;
        if (dialogBean != null && !TextUtils.isEmpty(dialogBean.path)) {
            rootPath = dialogBean.path;
        }
        LLog.logDebug("bcf","showFileDir:" + GsonUtils.toJson(dialogBean));
        // When the bean has a path, rootPath was just set to it, so both branches list that path.
        // With no path, the static rootPath is used, either the default or one left by an earlier
        // bean.
        if (TextUtils.isEmpty(dialogBean.path)) {
            loadDirectory(new File(rootPath));
        } else {
            loadDirectory(new File(dialogBean.path));
        }
        // With type false, the rename dialog opens 300 ms after the listing. With type true, no
        // dialog opens and the confirm button reports a selected file instead.
        if (!dialogBean.type) {
            try {
                // A no-argument Handler binds to the calling thread's Looper, so this has to run
                // on a thread that has one, normally the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showRenameDialog();
                    }
                }, 300);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void showRenameDialog() {
         // On confirm, the zero code is sent first and then the path is rewritten. Only the last
         // occurrence changes: renaming "a" in "/a/a" to "b" gives "/a/b".
         LiveDataDialog dialog = new LiveDataDialog(hostActivity, currentName, currentPath, new LiveDataDialog.OnClickListener() {
            @Override
            public void onConfirm(String currentFileName) {
                setMessageRes(Constant.getZero());
                // replace the old name in the current path with the new one
                int nameIndex = currentPath.lastIndexOf(currentName);
                // When the old name is not found, the path is kept and only currentName is
                // updated.
                if (nameIndex >= 0) {
                    currentPath = currentPath.substring(0, nameIndex) + currentFileName
                            + currentPath.substring(nameIndex + currentName.length());
                }
                currentName = currentFileName;
                LLog.logDebug("bcf", "change name: mCurrentPath:" + currentPath);
                LLog.logDebug("bcf", "change name: mCurrentName:" + currentName);
            }
            @Override
            public void onCancel() {
                setMessageRes(Constant.getMaskAllOnes());
            }
        });
        // Touching outside or pressing back does not close the dialog, so it closes only through
        // its own confirm or cancel. The soft keyboard is not opened automatically.
        XPopup.Builder builder = new XPopup.Builder(hostActivity).maxWidth(700)
                .autoOpenSoftInput(false).dismissOnTouchOutside(false).dismissOnBackPressed(false);
        builder.asCustom(dialog).show();
    }

    private void loadDirectory(File directory) {
        // The directory itself becomes the selection, so confirm pressed right after navigating
        // sends nothing, because the path is not a file.
        currentPath = directory.getPath();
        currentName = directory.getName();
        adapter.setCurrentPath(currentPath);
        pathView.setText(hostActivity.getString(R.string.route) + currentPath);
        fileBeans = new ArrayList<>();
        File current = new File(currentPath);
        File[] files = current.listFiles();
        FileBean rootBean = new FileBean();
        rootBean.setName("root");
        rootBean.setPath(rootPath);
        // The root entry always comes first. The parent entry is left out only when the strings
        // match exactly, so "/sdcard" and "/sdcard/" count as different.
        fileBeans.add(rootBean);
        if (!rootPath.equals(currentPath)) {
            FileBean lastBean = new FileBean();
            lastBean.setName("last");
            // getParent drops the last segment and a slash is appended, so "/sdcard/logs" gives
            // "/sdcard/".
            lastBean.setPath(current.getParent() + "/");
            fileBeans.add(lastBean);
        }
        // listFiles returns null when the path is not a directory or cannot be read, which leaves
        // only the root and parent entries.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    FileBean bean = new FileBean();
                    bean.setName(file.getName());
                    bean.setPath(file.getPath());
                    fileBeans.add(bean);
                }
            }
            // Files are added after all directories, in listFiles order, which is not sorted.
            for (File file : files) {
                if (matchesFilter(file)) {
                    FileBean bean = new FileBean();
                    bean.setName(file.getName());
                    bean.setPath(file.getPath());
                    fileBeans.add(bean);
                }
            }
        }
        adapter.setRootPath(rootPath);
        adapter.setItems(fileBeans);
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        pathView = view.findViewById(R.id.tv_select_path);
        initView();
        return view;
    }

    @Override
    public void initView() {
        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerDivider(hostActivity, 1.0F, R.color.gray_line));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, Object data) {
                FileBean actualItem = (FileBean) fileBeans.get(position);
                File actualFile = new File(actualItem.getPath());
                // Missing or unreadable entries are ignored. The root and parent entries point at
                // real directories, so tapping them navigates.
                if (actualFile.exists()) {
                    if (actualFile.canRead()) {
                        if (actualFile.isDirectory()) {
                            loadDirectory(actualFile);
                        } else {
                            setSelectedFile(actualFile);
                        }
                    }
                }
            }
        });

        // 底部按钮
        bottomBar = getBottomBar();
        bottomBar.resetButtons();
        bottomBar.showBottomBar();
        bottomBar.setLeftButtonVisible(true);
        bottomBar.setLeftButtonEnabled(true);
        bottomBar.setLeftButton(R.string.app_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMessageRes(Constant.getMaskAllOnes());
            }
        });

        bottomBar.setRightButtonVisible(true);
        bottomBar.setRightButtonEnabled(true);
        bottomBar.setRightButton(R.string.app_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is sent only when the current path is an existing regular file and type is
                // true; otherwise the tap does nothing. With type false, the rename dialog's
                // confirm is what sends zero.
                if (!TextUtils.isEmpty(currentPath)) {
                    if ((new File(currentPath)).isFile()) {
                        if (dialogBean.type) {
                            setMessageRes(Constant.getZero());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showPath(String action) {
        // Any other action is ignored.
        if (action.equals("GetPathName")) {
            showMenuItem(currentPath);
        } else if (action.equals("GetFileName")) {
            showMenuItem(currentName);
        }
    }
}
