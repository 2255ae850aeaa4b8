/*
 * Lists recorded live-data entries from two sources, files in the data-stream folder and tag rows
 * in the database matched by DBUtils.getDbFileName(), and lets the user select and delete them.
 * Loading runs on a GeekThreadPools worker. It returns the combined list to the main thread
 * through mHandler as MSG_LOAD, where the list replaces the contents of fileList. Selection lives
 * in each FileInfoBean's check flag, and onNumChanged recounts it to update the select-all toggle
 * and the delete label. Deletion runs after a confirm dialog and then posts MSG_DELETE_SUCCESS,
 * which shows a toast and reloads; setEditMode and showNoDateView both use adapter, which initView
 * creates.
 */
package com.dorritro.diag.carpal.tab.me;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.DataStreamAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LiveDataRecordDB;
import com.dorritro.framework.db.bean.LiveDataRecordFileNameTagDB;
import com.dorritro.framework.db.dao.LiveDataRecordDBDao;
import com.dorritro.framework.db.dao.LiveDataRecordFileNameTagDBDao;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.bean.FileInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataStreamActivity extends BaseActivity implements DataStreamAdapter.INumListener {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.emptyLay)
  ConstraintLayout emptyLay;

  @BindView(R.id.cons_bottom)
  ConstraintLayout cons_bottom;

  @BindView(R.id.linear_left)
  LinearLayout linear_left;

  @BindView(R.id.iv_check)
  ImageView checkImg;

  @BindView(R.id.tv_all_check)
  TextView tv_all_check;

  @BindView(R.id.linear_right)
  LinearLayout linear_right;

  @BindView(R.id.tv_del)
  TextView tv_del;

  public DataStreamAdapter adapter;

  /**
   * handleResultMessage refills this list in place rather than reassigning it, so the same object
   * passed to the adapter's constructor is the one that changes.
   */
  public List<FileInfoBean> fileList = new ArrayList<>();

  /**
   * Message codes on mHandler: MSG_LOAD carries the loaded List<FileInfoBean> in obj, and
   * MSG_DELETE_SUCCESS carries nothing.
   */
  public final int MSG_LOAD = 1;
  public final int MSG_DELETE_SUCCESS = 2;

  @Override
  public void handleResultMessage(Message msg) {
    super.handleResultMessage(msg);

    // The loading dialog is dismissed for every message, including deletion success.
    dialogDismiss();
    switch (msg.what) {
      case MSG_LOAD: {
        // The loaded list replaces the shown one here, on the main thread, and setEditMode
        // notifies the adapter.
        fileList.clear();
        fileList.addAll((List<FileInfoBean>) msg.obj);
        // Leaving edit mode also clears every check flag, so a reload never keeps a selection made
        // before it.
        setEditMode(false);
        onNumChanged();
        showNoDateView();
      }

      break;
      case MSG_DELETE_SUCCESS: {
        TToast.shortToast(mContext, R.string.test_results_delete_success);
        refreshFileList();
      }
      break;
    }
  }

  /**
   * Switches the title bar between its image and its text. Only leaving edit mode touches the
   * data: it unchecks every item, turns off the adapter's check mode and refreshes the view and
   * counts. Entering edit mode changes only the title bar, so callers set check mode themselves.
   */
  private void setEditMode(boolean isEdit) {
    if (isEdit) {
      titleBar.rightImage.setVisibility(View.GONE);
      titleBar.rightText.setVisibility(View.VISIBLE);
    } else {
      titleBar.rightImage.setVisibility(View.VISIBLE);
      titleBar.rightText.setVisibility(View.GONE);
      for (FileInfoBean fileInfo : fileList) {
        fileInfo.setCheck(false);
      }
      adapter.setCheckMode(false);
      adapter.notifyDataSetChanged();
      onNumChanged();
    }
  }

  @Override
  public void onNumChanged() {
    int selectCount = 0;
    for (FileInfoBean fileInfo : fileList) {
      if (fileInfo.isCheck()) {
        selectCount++;
      }
    }

    // Select-all shows as on only when every item is checked and at least one exists. For example,
    // 3 of 3 checked selects it, while 2 of 3, or 0 of 0 in an empty list, does not.
    if (selectCount == fileList.size() && selectCount != 0) {
      checkImg.setSelected(true);
      tv_all_check.setText(R.string.live_data_cancel_all);
    } else {
      checkImg.setSelected(false);
      tv_all_check.setText(R.string.report_select_all);
    }
    // The delete label dims to half opacity when nothing is selected and shows the count: 2
    // checked gives the delete string followed by "(2)".
    tv_del.setAlpha(selectCount == 0 ? 0.5f : 1L);
    tv_del.setText(getString(R.string.report_delete) + "(" + selectCount + ")");
  }

  /**
   * The bottom bar appears only when the list is non-empty and in check mode, and the title bar's
   * right toggle hides when there is nothing to edit.
   */
  private void showNoDateView() {
    emptyLay.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
    recyclerView.setVisibility(fileList.size() > 0 ? View.VISIBLE : View.GONE);
    cons_bottom.setVisibility(((fileList.size() > 0) && adapter.isCheckMode()) ? View.VISIBLE : View.GONE);
    titleBar.getRightLinear().setVisibility((fileList.size() > 0) ? View.VISIBLE : View.GONE);
  }

  @Override
  public void init() {
    setContentView(R.layout.activity_datastream);
  }

  @Override
  public void initData() {
    super.initData();
    // If showing the dialog or starting the load throws, the dialog is dismissed here; otherwise
    // handleResultMessage dismisses it when MSG_LOAD arrives.
    try {
      mLoadDialog.setMessage(R.string.tip_loading);
      mLoadDialog.show();

      refreshFileList();
    } catch (Exception e) {
      e.printStackTrace();
      dialogDismiss();
    }
  }

  @Override
  public void initTitle() {
    super.initTitle();
    setStatusBar(findViewById(R.id.tb_top_view));
  }

  @Override
  public void initView() {
    super.initView();
    // Puts a title that spans several lines onto one line by turning each newline into a space.
    String temp = titleBar.getTitle().getText().toString().replace("\n", " ");
    titleBar.getTitle().setText(temp);

    titleBar.setLeftOnViewClickListener(() -> {
      finish();
    });
    // Toggles check mode. setEditMode clears the selection when leaving it, and the bottom bar
    // follows the new mode.
    titleBar.getRightLinear().setOnClickListener(v -> {
      adapter.setCheckMode(!adapter.isCheckMode());
      setEditMode(adapter.isCheckMode());
      cons_bottom.setVisibility(adapter.isCheckMode() ? View.VISIBLE : View.GONE);
      onNumChanged();
    });

    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.addItemDecoration(new RecyclerDivider(mContext, 10.0F, R.color.transparent));
    adapter = new DataStreamAdapter(fileList, this);
    recyclerView.setAdapter(adapter);

    // Runs after the adapter is set, since setEditMode calls into it.
    setEditMode(false);

    cons_bottom.setVisibility(View.GONE);
  }

  /**
   * 刷新列表
   */
  public final void refreshFileList() {
    // The shown list stays as it is until the load's MSG_LOAD replaces it.
    GeekThreadPools.executeWithGeekThreadPool(this::reloadFileList);
  }

  /**
   * refreshFileList runs this on a pool thread, so the disk and database reads in loadFileInfoList
   * stay off the main thread; views change only when the message is handled.
   */
  public final void reloadFileList() {
    // MSG_LOAD carries the loaded list.
    mHandler.obtainMessage(MSG_LOAD, loadFileInfoList()).sendToTarget();
  }

  /**
   * 获取文件信息列表
   */
  public final List<FileInfoBean> loadFileInfoList() {
    // listFiles returns null when the folder is missing or can't be read, and the null check below
    // turns that into an empty file list.
    File[] files = new File(FolderUtil.getDataStreamPath()).listFiles();
    ArrayList<FileInfoBean> fileInfo1 = new ArrayList<>();
    if (null != files && files.length > 0) {
      for (File file : files) {
        FileInfoBean fileInfoBean = new FileInfoBean();
        fileInfoBean.setName(file.getName());
        fileInfoBean.setPath(file.getPath());
        fileInfoBean.setLastModified(file.lastModified());
        // which = 0 marks a file entry, deleted by path from disk; which = 1 below marks a
        // database tag entry, deleted by tag.
        fileInfoBean.setWhich(0);
        fileInfo1.add(fileInfoBean);
      }

      // 根据最后修改时间降序排序
      fileInfo1.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
    }
    LLogNoWrite.logE("bcf", TAG + "--loadFileInfo--fileInfo1=" + fileInfo1.size());
    List<FileInfoBean> fileInfo2 = new ArrayList<>();
    // Only tag rows whose Sn column equals the current DBUtils.getDbFileName() value are listed.
    List<LiveDataRecordFileNameTagDB> dbList = DbHelper.getInstance().getDaoSession().queryBuilder(LiveDataRecordFileNameTagDB.class)
        .where(LiveDataRecordFileNameTagDBDao.Properties.Sn.eq(
            DBUtils.getDbFileName()
        )).list();
    LLogNoWrite.logE("bcf", TAG + "--loadFileInfo--dbList=" + dbList.size());
    for (int i = 0; i < dbList.size(); i++) {
      FileInfoBean fileInfoBean = new FileInfoBean();
      fileInfoBean.setWhich(1);
      fileInfoBean.setName(dbList.get(i).getShowName());
      // Deletion later matches on this tag name, both in the tag table and in LiveDataRecordDB's
      // FileName column.
      fileInfoBean.setDbTag(dbList.get(i).getTagName());
      fileInfoBean.setUnit(dbList.get(i).getUnit());
      fileInfo2.add(fileInfoBean);
    }
    // The result is tags in reverse query order, then files newest first. For example, tags A, B
    // and files f1 (older), f2 give B, A, f2, f1.
    Collections.reverse(fileInfo2);
    fileInfo2.addAll(fileInfo1);
    return fileInfo2;
  }

  @OnClick({R.id.linear_left, R.id.linear_right})
  public void onClick(View v) {
    // For linear_left, the action depends on the label text. If it shows the select-all string,
    // every item is checked; if it shows the cancel label, every item is unchecked.
    switch (v.getId()) {
      case R.id.linear_left: {
        for (FileInfoBean fileInfo : fileList) {
          fileInfo.setCheck(tv_all_check.getText().toString().equals(getString(R.string.report_select_all)));
        }
        adapter.notifyDataSetChanged();
        onNumChanged();
        showNoDateView();
      }
      break;
      case R.id.linear_right: {
        // With nothing selected, delete does nothing. The confirm dialog can't be dismissed by an
        // outside tap or the back button, so only its buttons close it.
        if (countChecked() > 0) {
          CommonDialog commonDialog = new CommonDialog(mContext, () -> {
            onDeleteConfirmed();
          }, getString(R.string.whether_to_delete_data), getString(R.string.app_cancel), getString(R.string.app_confirm));
          new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black))
              .dismissOnTouchOutside(false)
              .dismissOnBackPressed(false)
              .asCustom(commonDialog)
              .show();
        }
      }
      break;
    }
  }

  /**
   * Counts over adapter.getData() rather than over fileList.
   */
  public final int countChecked() {
    int count = 0;
    for (FileInfoBean fileInfoBean : adapter.getData()) {
      if (fileInfoBean.isCheck()) {
        count++;
      }
    }
    return count;
  }

  public final void onDeleteConfirmed() {
    deleteCheckedFiles();
  }

  /**
   * Each checked entry is removed according to its kind. A file entry deletes the file at its
   * path, and the result of delete is not checked. A tag entry deletes the tag row for the current
   * Sn and tag name, then every live-data record whose FileName equals that tag.
   */
  public final void deleteCheckedFiles() {
    try {
      for (FileInfoBean fileInfoBean : fileList) {
        if (fileInfoBean.isCheck()) {
          if (fileInfoBean.getWhich() == 0) {
            new File(fileInfoBean.getPath()).delete();
          } else {
            LLogNoWrite.logE("bcf", TAG + "--delFile--删数据流名称");
            DbHelper.getInstance().getDaoSession()
                .queryBuilder(LiveDataRecordFileNameTagDB.class)
                .where(LiveDataRecordFileNameTagDBDao.Properties.Sn.eq(
                    DBUtils.getDbFileName()
                ))
                .where(LiveDataRecordFileNameTagDBDao.Properties.TagName.eq(
                    fileInfoBean.getDbTag()
                ))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
            LLogNoWrite.logE("bcf", TAG + "--delFile--删除数据流数据");
            DbHelper.getInstance().getDaoSession()
                .queryBuilder(LiveDataRecordDB.class)
                .where(LiveDataRecordDBDao.Properties.FileName.eq(
                    fileInfoBean.getDbTag()
                ))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
            LLogNoWrite.logE("bcf", TAG + "--delFile--删除完成");
          }
        }
      }
      // Success is posted once, after the loop. If any step throws, the exception is printed and
      // no message is sent, so the list is not reloaded; entries deleted before the failure stay
      // deleted.
      mHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
