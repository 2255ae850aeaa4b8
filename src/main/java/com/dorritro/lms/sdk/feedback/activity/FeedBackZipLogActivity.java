/*
 * Lists the zip log archives in the feedback folder, grouped by day, and returns the one the user
 * taps to the calling screen. initData runs the scan off the main thread.
 * loadUserFeedBackDialogLog parses each file name and trims the set to 20 by deleting the surplus
 * from disk. getLogFileListData then buckets the remaining files by modification day and sorts the
 * day groups newest first. feedBackLogBeanList is the adapter's backing list, so it is filled in
 * place and the adapter is notified only afterwards on the UI thread.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsBaseActivity;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.ZipFileComparator;
import com.dorritro.lms.sdk.feedback.adapter.FeedbackZipLogAdapter;
import com.dorritro.lms.sdk.feedback.adapter.FeedbackZipLogChildAdapter;
import com.dorritro.lms.sdk.feedback.bean.FeedBackZipLogBean;
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.DateUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.utils.TLog;
import com.dorritro.lms.sdk.utils.UMEventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 意见反馈选择文件
 */
public class FeedBackZipLogActivity extends LmsBaseActivity implements FeedbackZipLogChildAdapter.OnItemClickListener {
    FeedbackZipLogAdapter adapter;
    /**
     * This is the same list instance the adapter was built with; it is filled in place, so it must
     * not be replaced.
     */
    List<FeedBackZipLogBean> feedBackLogBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout linear_no_data;
    private TextView tv_no_data;
    public static final String SELECT_NAME = "select_name";
    private String selectName = "";
    private static final String TAG = "--";
    private FeedBackBean feedBackBean;
    private ConstraintLayout llRoot;

    @Override
    public int setLayoutResID() {
        return R.layout.activity_feedback_zip_log;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra leaves feedBackBean null; the folder scan then fails inside its try and
        // the empty view is shown.
        feedBackBean = (FeedBackBean) getIntent().getSerializableExtra("FeedBackBean");
        TLog.w("bcf", "-----feedBackBean=" + GsonUtils.toJson(feedBackBean));
        selectName = getIntent().getStringExtra(SELECT_NAME);
        setTitle(getString(R.string.lms_select_the_log_file));
        llRoot = findViewById(R.id.ll_root);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FeedbackZipLogAdapter(feedBackLogBeanList, selectName, this);
        recyclerView.setAdapter(adapter);
        linear_no_data = findViewById(R.id.linear_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        SystemUtil.setTopDrawable(mContext, tv_no_data, R.mipmap.no_data);
        ConfigurationUtilsKt.updateTextColor(tv_no_data);
        ConfigurationUtilsKt.updateAppBg(llRoot, 2);
    }

    @Override
    public void initData() {
        super.initData();

        // The scan reads the file system and may delete files, so it runs off the main thread;
        // only the adapter refresh and the empty-view toggle go back to the UI thread.
        new Thread(() -> {
            getLogFileListData();

            runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
                showNoDateView();
            });
        }).start();
    }

    /**
     * 获取数据
     */
    private void getLogFileListData() {
        // The result is already capped at 20 files and sorted by ZipFileComparator.
        List<ZipFileInfoBean> fileInfoBeans = loadUserFeedBackDialogLog();
        TLog.w("bcf", "----fileInfoBeans=" + fileInfoBeans.size());

        Map<String, List<ZipFileInfoBean>> hashMap = new HashMap<>();
        for (ZipFileInfoBean bean : fileInfoBeans) {
            List<ZipFileInfoBean> zipFileInfoBeans;
            // Day key: two files modified on one day and one file modified on another give two
            // groups, and files keep their sorted order inside each group.
            String time = DateUtils.format(bean.getLastModified(), "yyyy-MM-dd");
            if (hashMap.containsKey(time)) {
                //如果hashMap包含time这个键，就直接将其取出并赋值给zipFileInfoBeans
                zipFileInfoBeans = hashMap.get(time);
                if (zipFileInfoBeans == null) {
                    zipFileInfoBeans = new ArrayList<>();
                }
                zipFileInfoBeans.add(bean);
            } else {
                zipFileInfoBeans = new ArrayList<>();
                zipFileInfoBeans.add(bean);
            }
            // Storing the list back covers both branches, including a fresh list created for a
            // null entry.
            hashMap.put(time, zipFileInfoBeans);
        }
        //打印map
        TLog.w("bcf", "----hashMap=" + GsonUtils.toJson(hashMap));
        List<FeedBackZipLogBean> groups = new ArrayList<>();
        // HashMap iteration order is arbitrary, so groups are appended unordered and sortData sets
        // the final order.
        for (Map.Entry<String, List<ZipFileInfoBean>> entry : hashMap.entrySet()) {
            TLog.w("bcf", "----" + "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            FeedBackZipLogBean feedBackZipLogBean = new FeedBackZipLogBean();
            feedBackZipLogBean.setTime(entry.getKey());
            feedBackZipLogBean.setList(entry.getValue());
            groups.add(feedBackZipLogBean);
        }
        sortData(groups);
        // Posted before the refresh in initData, so the backing list changes on the UI thread first.
        runOnUiThread(() -> feedBackLogBeanList.addAll(groups));
    }


    private void showNoDateView() {
        // Both views depend on the adapter's count, so this must run after notifyDataSetChanged.
        linear_no_data.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void sortData(List<FeedBackZipLogBean> feedBackLogBeans) {
        //根据时间的降序进行排序
        Collections.sort(feedBackLogBeans, (o1, o2) -> {
            // Orders day groups by their first file's lastModified, larger first; each group's
            // first file follows the ZipFileComparator order.
            if ((o1.getList()).get(0).getLastModified() > (o2.getList()).get(0).getLastModified()) {
                return -1;
            }
            return 1;
        });
    }


    /**
     * 加载所有zip文件
     */
    public List<ZipFileInfoBean> loadUserFeedBackDialogLog() {
        try {
            List<ZipFileInfoBean> fileInfoBeans = new ArrayList<>();
            final File file = new File(feedBackBean.getZipLogFolderPath());
            File[] files = file.listFiles();
            // A missing folder makes listFiles return null; both that case and an empty folder
            // give an empty list.
            if (files == null || files.length == 0) {
                return new ArrayList<>();
            }
            for (File sonFile : files) {
                ZipFileInfoBean zipFileInfoBean = new ZipFileInfoBean();
                // Splitting the file name on '-' decides the fields; names with any other part
                // count are skipped, neither listed nor deleted.
                String[] nameParts = sonFile.getName().split("-");
                TLog.e("bcf", "----str" + GsonUtils.toJson(nameParts));
                if (nameParts.length == 2) {
                    // replace strips every .zip occurrence in the name, not only a trailing one.
                    zipFileInfoBean.setName(sonFile.getName().replace(".zip", ""));
                    zipFileInfoBean.setPath(sonFile.getPath());
                    zipFileInfoBean.setLastModified(sonFile.lastModified());
                    fileInfoBeans.add(zipFileInfoBean);
                } else if (nameParts.length == 3) {
                    // Example: A-B-C.zip gives name A-C and vin B.
                    zipFileInfoBean.setName((nameParts[0] + "-" + nameParts[2]).replace(".zip", ""));
                    zipFileInfoBean.setPath(sonFile.getPath());
                    zipFileInfoBean.setVin(nameParts[1]);
                    zipFileInfoBean.setLastModified(sonFile.lastModified());
                    fileInfoBeans.add(zipFileInfoBean);
                } else if (nameParts.length == 4) {
                    // An empty second part, or one equal to rfid in any case, is left out of the
                    // name. So A-Rfid-V-T.zip gives A-T while A-X-V-T.zip gives A-X-T; in both,
                    // the third part becomes the vin.
                    if (!TextUtils.isEmpty(nameParts[1]) && !"Rfid".toLowerCase(Locale.ENGLISH).equals(nameParts[1].toLowerCase(Locale.ENGLISH))) {
                        zipFileInfoBean.setName((nameParts[0] + "-" + nameParts[1] + "-" + nameParts[3]).replace(".zip", ""));
                    } else {
                        zipFileInfoBean.setName((nameParts[0] + "-" + nameParts[3]).replace(".zip", ""));
                    }
                    zipFileInfoBean.setPath(sonFile.getPath());
                    zipFileInfoBean.setVin(nameParts[2]);
                    zipFileInfoBean.setLastModified(sonFile.lastModified());
                    fileInfoBeans.add(zipFileInfoBean);
                }
            }

            Collections.sort(fileInfoBeans, new ZipFileComparator());
            TLog.w("bcf", "----" + "loadUserFeedBackDialogLog111--fileInfoBeans=" + fileInfoBeans.size());
            List<ZipFileInfoBean> info = new ArrayList<>(); //删除数据
            //判断是否大于20条
            if (fileInfoBeans.size() > 20) {
                //循环删除后20条之外数据
                for (int i = 20; i < fileInfoBeans.size(); i++) {
                    File newFile = new File(fileInfoBeans.get(i).getPath());
                    newFile.delete();
                    info.add(fileInfoBeans.get(i)); //存储数据
                }
            }
            fileInfoBeans.removeAll(info);
            TLog.w("bcf", "----" + "loadUserFeedBackDialogLog222--fileInfoBeans=" + fileInfoBeans.size());
            return fileInfoBeans;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    @Override
    public void onItemClick(ZipFileInfoBean info, int position) {
        UMEventUtils.INSTANCE.setDCEvent("Event_Cus_FeedbackSlectLog");
        Intent intent = new Intent();
        // The caller reads the choice from the ZipFileInfoBean extra of the RESULT_OK result.
        intent.putExtra("ZipFileInfoBean", info);
        setResult(RESULT_OK, intent);
        finish();
    }
}
