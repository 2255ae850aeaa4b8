/*
 * Lets the user pick one feedback zip archive from a local folder and returns it to the caller as
 * the activity result. A background thread lists the folder named by the FeedBackBean extra and
 * turns each file whose dash-separated name has two to four parts into a ZipFileInfoBean. It sorts
 * those beans, deletes every file after the twentieth, groups the rest by modification day and
 * orders the groups newest first. The groups reach feedBackLogBeanList, the list the adapter was
 * built on, through posts to mHandler. A click on a child item ends the screen with that item.
 */
package com.dorritro.lms.sdk.feedback.activity.hd;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.ZipFileComparator;
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackZipLogAdapter;
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackZipLogChildAdapter;
import com.dorritro.lms.sdk.feedback.bean.FeedBackZipLogBean;
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HDFeedBackZipLogActivity extends LmsBaseActivity implements HDFeedbackZipLogChildAdapter.OnItemClickListener {

    public static final String SELECT_NAME = "select_name";
    private static final String TAG = "--";
    /**
     * Shared with the adapter by reference and changed only inside mHandler posts, so additions
     * happen on the main thread and are followed by the notify posted from initData.
     */
    List<FeedBackZipLogBean> feedBackLogBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout linear_no_data;
    private Handler mHandler;
    private FeedBackBean feedBackBean;
    HDFeedbackZipLogAdapter adapter;
    /**
     * Read from the SELECT_NAME extra and handed to the adapter unchanged; it becomes null when
     * the extra is absent, because getStringExtra replaces the empty default.
     */
    private String selectName = "";
    private ConstraintLayout llRoot;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_feedback_zip_log;
    }

    @Override
    public void initView() {
        super.initView();
        // Must carry the zip folder path; without this extra feedBackBean is null, and
        // loadUserFeedBackDialogLog falls into its catch and yields an empty list.
        feedBackBean = (FeedBackBean) getIntent().getSerializableExtra("FeedBackBean");
        selectName = getIntent().getStringExtra(SELECT_NAME);
        TLog.w("bcf", "-----feedBackBean=" + GsonUtils.toJson(feedBackBean));
        setTitle(getString(R.string.lms_select_the_log_file));
        setTitleBack(v -> {
            finish();
        });

        llRoot = findViewById(R.id.ll_root);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HDFeedbackZipLogAdapter(feedBackLogBeanList, selectName, this);
        recyclerView.setAdapter(adapter);

        linear_no_data = findViewById(R.id.linear_no_data);

        // Created without a Looper argument, so it posts to the thread running initView; the
        // worker thread uses it to get back onto that thread.
        mHandler = new Handler();

        ConfigurationUtilsKt.updateAppBg(llRoot, 1);
    }

    @Override
    public void initData() {
        super.initData();
        // File listing, deletion and grouping run off the UI thread. getLogFileListData posts its
        // addAll before this lambda posts the notify, and a Handler runs posts in order, so the
        // adapter is notified only after the data is in the list.
        new Thread(() -> {
            //获取日志文件列表数据
            getLogFileListData();
            mHandler.post(() -> {
                adapter.notifyDataSetChanged();
                showNoDateView();
            });
        }).start();
    }

    /**
     * Runs on the worker thread started in initData. It builds the groups in a local list and posts
     * them into feedBackLogBeanList, which the adapter already holds, on the main thread, so the
     * adapter must be notified afterwards on the main thread.
     */
    private void getLogFileListData() {

        List<ZipFileInfoBean> fileInfoBeans = loadUserFeedBackDialogLog();
        TLog.w("bcf", "----fileInfoBeans=" + fileInfoBeans.size());

        //hashmap分组存储
        Map<String, List<ZipFileInfoBean>> hashMap = new HashMap<>();
        for (ZipFileInfoBean bean : fileInfoBeans) {
            // The key is the modification time formatted as year-month-day, so files from the same
            // calendar day share one group whatever their time of day.
            String day = DateUtils.format(bean.getLastModified(), "yyyy-MM-dd");
            List<ZipFileInfoBean> list;
            // Both branches end with put, so a day's list is stored again after every file; for
            // three files on one day the same list grows to 1, 2 and then 3 entries under one key.
            if (hashMap.containsKey(day)) { //如果以及存在，那么这个键对应的值就是一个ArrayList
                list = hashMap.get(day);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(bean);

            } else {
                list = new ArrayList<>();
                list.add(bean);
            }

            hashMap.put(day, list);
        }

        TLog.w("bcf", "----hashMap=" + GsonUtils.toJson(hashMap));
        // HashMap iteration order is unspecified, which is why the groups are sorted afterwards.
        Set<Map.Entry<String, List<ZipFileInfoBean>>> entrySet = hashMap.entrySet();
        List<FeedBackZipLogBean> groups = new ArrayList<>();
        for (Map.Entry<String, List<ZipFileInfoBean>> entry : entrySet) {
            TLog.w("bcf", "----Key = " + entry.getKey() + ", Value = " + entry.getValue());
            FeedBackZipLogBean feedBackZipLogBean = new FeedBackZipLogBean();
            feedBackZipLogBean.setTime(entry.getKey());
            feedBackZipLogBean.setList(entry.getValue());
            groups.add(feedBackZipLogBean);
        }

        //排序
        sortData(groups);
        // Posting instead of adding here keeps the shared list untouched by the worker thread.
        mHandler.post(() -> feedBackLogBeanList.addAll(groups));
    }

    /**
     * datetime降序排序
     */
    private void sortData(List<FeedBackZipLogBean> feedBackLogBeanList) {
        // Compares groups by their first file's modification time, larger first; the first file is
        // whichever came first in the order ZipFileComparator gave the flat list, because grouping
        // appends in that order.
        feedBackLogBeanList.sort((feedBackZipLogBean, other) -> {
            if (feedBackZipLogBean.getList().get(0).getLastModified() > other.getList().get(0).getLastModified()) {
                return -1;
            } else {
                return 1;
            }
        });
    }

    /**
     * Runs after the notify, so getItemCount reflects the loaded groups; zero groups shows the
     * empty view and hides the list.
     */
    private void showNoDateView() {
        linear_no_data.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns an empty list when the folder path is null, the folder is missing or empty, or any
     * exception is thrown; it deletes files as a side effect and is run by initData on a worker
     * thread.
     */
    public List<ZipFileInfoBean> loadUserFeedBackDialogLog() {
        try {
            List<ZipFileInfoBean> fileInfoBeans = new ArrayList<>();
            File logFolder = new File(feedBackBean.getZipLogFolderPath());
            // listFiles returns null when the path is not a readable directory, and that case is
            // treated like an empty folder.
            File[] childFiles = logFolder.listFiles();
            if (childFiles != null && childFiles.length != 0) {

                for (File file : childFiles) {
                    ZipFileInfoBean fileInfoBean = new ZipFileInfoBean();
                    // Parts are counted over the whole file name, extension included; a name with
                    // one part or more than four is skipped and is neither listed nor counted
                    // toward the limit of twenty below.
                    String[] nameParts = file.getName().split("-");
                    TLog.e("bcf", "----str" + GsonUtils.toJson(nameParts));
                    if (nameParts.length == 2) { //Feedback-2016624151917.zip
                        fileInfoBean.setName(file.getName().replace(".zip", ""));
                        fileInfoBean.setPath(file.getPath());
                        fileInfoBean.setLastModified(file.lastModified());
                        fileInfoBeans.add(fileInfoBean);

                    } else if (nameParts.length == 3) { //Feedback-S00010-2016624151917.zip
                        // For example Feedback-S00010-123.zip gives the name Feedback-123 and the
                        // vin S00010; replace removes every .zip occurrence in the joined text.
                        fileInfoBean.setName((nameParts[0] + "-" + nameParts[2]).replace(".zip", ""));
                        fileInfoBean.setPath(file.getPath());
                        fileInfoBean.setVin(nameParts[1]);
                        fileInfoBean.setLastModified(file.lastModified());
                        fileInfoBeans.add(fileInfoBean);

                    } else if (nameParts.length == 4) {//Feedback-Rfid-S00010-2016624151917.zip
                        // The second part stays in the name only when it is non-empty and not rfid
                        // in any letter case: Feedback-Rfid-S00010-123.zip gives Feedback-123 and
                        // Feedback-X-S00010-123.zip gives Feedback-X-123, both with the vin
                        // S00010.
                        if (!TextUtils.isEmpty(nameParts[1])
                                && !"Rfid".toLowerCase(Locale.ENGLISH).equals(nameParts[1].toLowerCase(Locale.ENGLISH))) {
                            fileInfoBean.setName((nameParts[0] + "-" + nameParts[1] + "-" + nameParts[3]).replace(".zip", ""));
                        } else {
                            fileInfoBean.setName((nameParts[0] + "-" + nameParts[3]).replace(".zip", ""));
                        }
                        fileInfoBean.setPath(file.getPath());
                        fileInfoBean.setVin(nameParts[2]);
                        fileInfoBean.setLastModified(file.lastModified());
                        fileInfoBeans.add(fileInfoBean);
                    }

                }
                // This sort decides which files survive the pruning, because everything from index
                // 20 on is removed.
                fileInfoBeans.sort(new ZipFileComparator());
                TLog.w("bcf", "----loadUserFeedBackDialogLog111--fileInfoBeans=" + fileInfoBeans.size());
                //超过20个文件时，删除排序后第20个之后的文件
                List<ZipFileInfoBean> deleteList = new ArrayList<>();
                // With 23 files, indices 20 to 22 are deleted from disk and dropped from the list,
                // leaving 20; an entry is dropped from the list whatever delete returns.
                if (fileInfoBeans.size() > 20) {
                    for (int i = 20; i < fileInfoBeans.size(); i++) {
                        File file = new File(fileInfoBeans.get(i).getPath());
                        file.delete();
                        deleteList.add(fileInfoBeans.get(i));
                    }
                }
                fileInfoBeans.removeAll(deleteList);
                TLog.w("bcf", "----loadUserFeedBackDialogLog222--fileInfoBeans=" + fileInfoBeans.size());
                return fileInfoBeans;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onItemClick(ZipFileInfoBean zipFileInfoBean, int position) {
        Intent intent = new Intent();
        intent.putExtra("ZipFileInfoBean", zipFileInfoBean);
        // -1 is the value of Activity.RESULT_OK; the caller reads the chosen bean from the
        // ZipFileInfoBean extra.
        setResult(-1, intent);
        finish();
    }
}
