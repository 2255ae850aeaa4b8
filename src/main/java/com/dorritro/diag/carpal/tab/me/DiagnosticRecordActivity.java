/*
 * Lists saved diagnostic reports for the current language and device serial, and lets the user
 * open one or select several for deletion. Loading runs on a worker thread: queryReportDbList
 * reads the greenDAO table, loadReportList turns each row into a ReportListBean and keeps only
 * rows whose PDF exists, then refreshListOnUi passes the list to the adapter on the UI thread.
 * Deletion works the same way: deleteSelectedReports removes checked files and rows off the main
 * thread, then showReportList installs the remaining items and leaves edit mode. The reports field
 * and the adapter are given the same list, and onItemSelected relies on that when it indexes
 * reports by adapter position.
 */
package com.dorritro.diag.carpal.tab.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.diagnose.report.CarPalReportRVActivity;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportListBean;
import com.dorritro.diag.carpal.tab.adapter.DiagnosticRecordAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.tools.ReportCacheTool;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.ReportDBBean;
import com.dorritro.framework.db.dao.ReportDBBeanDao;
import com.dorritro.framework.widget.RecyclerDivider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 *   @desc        诊断记录界面
 */
public class DiagnosticRecordActivity extends BaseActivity implements DiagnosticRecordAdapter.IReportListener {

    /**
     * These views are filled in by DiagnosticRecordActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyLay)
    View emptyLay;
    @BindView(R.id.cons_bottom)
    ConstraintLayout cons_bottom;
    @BindView(R.id.linear_left)
    LinearLayout linear_left;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_all_check)
    TextView tv_all_check;
    @BindView(R.id.linear_right)
    LinearLayout linear_right;
    @BindView(R.id.tv_del)
    TextView tv_del;

    /**
     * Created in initView; the check mode, per-item checks and allChecked flag live in the
     * adapter, not in this activity.
     */
    public DiagnosticRecordAdapter adapter;
    /**
     * Holds ReportListBean items in the order the adapter shows them; loadReportList assigns and
     * fills a fresh list on a worker thread, and showReportList swaps in the remaining items after
     * a delete.
     */
    public List reports;
    /**
     * Last count reported by the adapter; onClick uses it to decide whether the delete
     * confirmation may open.
     */
    public int selectedCount;

    @Override
    public void init() {
        setContentView(R.layout.activity_diagnostic_record);
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the background load; the loading dialog shown there is closed in refreshAdapter.
        loadReportsAsync();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces line breaks in the title with spaces so a multi-line title string shows on one
        // line.
        String title = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.getTitle().setText(title);
        titleBar.setLeftOnViewClickListener(this::finish);
        // Each tap flips edit mode and clears every check, so entering or leaving edit mode starts
        // with nothing selected; the bottom delete bar and the title's right side follow the new
        // mode.
        titleBar.getRightLinear().setOnClickListener(view -> {
            adapter.setCheckMode(!adapter.isCheckMode());
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
            cons_bottom.setVisibility(adapter.isCheckMode()?View.VISIBLE:View.GONE);
            setEditMode(adapter.isCheckMode());
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerDivider(mContext, 10f, R.color.transparent));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DiagnosticRecordAdapter(mContext, this);
        recyclerView.setAdapter(adapter);
        // Starts outside edit mode: right image shown, right text hidden, bottom bar gone.
        setEditMode(false);
        cons_bottom.setVisibility(View.GONE);
    }

    /**
     * 设置是否是编辑模式
     */
    private void setEditMode(boolean isEdit) {
        // In edit mode the title's right side shows its text instead of its image; both views are
        // set each time so only one is visible.
        if(isEdit){
            titleBar.rightImage.setVisibility(View.GONE);
            titleBar.rightText.setVisibility(View.VISIBLE);
        }else{
            titleBar.rightImage.setVisibility(View.VISIBLE);
            titleBar.rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter 选择数量发生变化的时候回调 刷新已选总数
     *
     * @param count 已选择的报告数量
     */
    @Override
    public void onCheckedCountChanged(int count) {
        selectedCount = count;
        // The delete label drops to half opacity when nothing is selected; the format "%s(%s)"
        // appends the count, so three selected reports give the delete label followed by "(3)".
        tv_del.setAlpha( selectedCount == 0 ? 0.5f : 1);
        tv_del.setText(String.format("%s(%s)",getString(R.string.report_delete),selectedCount));
        // Reads allChecked from the adapter so the select-all label and the check icon follow the
        // adapter's own state.
        tv_all_check.setText(getString(adapter.allChecked ? R.string.live_data_cancel_all : R.string.report_select_all));
        iv_check.setSelected(adapter.allChecked);
    }

    @Override
    public void onItemSelected(int position) {
        if (!Utils.isIntervalPassed(500L)) {
            return;
        }
        // The position comes from the adapter, so reports must be the same list the adapter was
        // given.
        ReportListBean reportListBean = (ReportListBean) reports.get(position);
        // The stored JSON is parsed with fastjson; the list row's formatted create date replaces
        // the one in the store info so the report screen shows the same time as the list.
        ReportJsonBean reportBean = JSON.parseObject(reportListBean.getReportJson(), ReportJsonBean.class);
        if (reportBean != null) {
            reportBean.getStoreInfo().setCreateDate(reportListBean.getCreateDate());
        }
        // The report is serialized again with Gson and written to the cache before
        // CarPalReportRVActivity starts; the PDF path travels as an intent extra.
        ReportCacheTool.INSTANCE.writeReportCache(mContext, GsonUtils.toJson(reportBean));

        Intent intent = new Intent(mContext, CarPalReportRVActivity.class);
        intent.putExtra("report_type", 1);
        intent.putExtra("pdf_path", reportListBean.getPath());
        mContext.startActivity(intent);
    }

    @OnClick({R.id.linear_left, R.id.linear_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left:
                // Select-all only acts while the bottom bar is visible, which happens only in edit
                // mode; it flips allChecked and applies it to every item.
                if(cons_bottom.getVisibility() == View.VISIBLE){
                    adapter.allChecked = !adapter.allChecked;
                    adapter.selectAll(adapter.allChecked);
                    tv_all_check.setText(getString(adapter.allChecked ? R.string.live_data_cancel_all : R.string.report_select_all));
                    adapter.notifyDataSetChanged();
                    showNoDateView();
                }
                break;
            case R.id.linear_right:
                // With nothing selected the tap does nothing; otherwise a confirmation dialog,
                // which ignores outside touches and the back key, runs deleteSelectedAsync on
                // confirm.
                if(selectedCount > 0){
                    new XPopup.Builder(mContext).navigationBarColor(ContextCompat.getColor(this, R.color.black)).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
                            new CommonDialog(mContext, () -> deleteSelectedAsync(), getString(R.string.dialog_del_reports),getString(R.string.app_cancel),getString(R.string.app_confirm))
                    ).show();
                }
                break;
            default:
                break;
        }
    }

    //删除选中
    public final void deleteSelectedAsync(){
        // The loading dialog opens before the worker starts and is dismissed in showReportList.
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            deleteSelectedReports();
        });
    }

    //删除选中
    private void deleteSelectedReports(){
            // Collects the unchecked beans in their original order; each checked bean has its PDF
            // file and its database row removed.
            ArrayList<ReportListBean> list = new ArrayList<>();
            for(ReportListBean bean : (List<ReportListBean>)reports){
                if(bean.isCheck()){
                    FileUtils.delete(bean.getPath());
                    deleteReportById(bean.dbid);
                }else{
                    list.add(bean);
                }
            }
        // The adapter and views may only be touched on the UI thread, so the remaining list is
        // handed back there.
        runOnUiThread(() -> {
            showReportList(list);
        });
    }

    /**
     * Gives the list to both the adapter and reports, clears selection, leaves edit mode, hides
     * the bottom bar, closes the dialog and switches to the empty view if the list is empty.
     */
    public final void showReportList(List list){
            adapter.setData(list);
            this.reports = list;
            adapter.setCheckMode(false);
            adapter.selectAll(false);
            setEditMode(false);
            adapter.notifyDataSetChanged();
            cons_bottom.setVisibility(View.GONE);
        dialogDismiss();
        showNoDateView();
    }

    //加载报告数据
    public final void loadReportsAsync(){
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            loadReportList();
        });
    }

    public final void loadReportList(){
        // A null result covers both a missing DbHelper and zero matching rows, so it is treated as
        // an empty list.
        List dbList = queryReportDbList();
        if (dbList == null) {
            // This branch still refreshes the UI, so the loading dialog closes and the empty view
            // appears.
            reports = new ArrayList();
            refreshListOnUi();
            return;
        }
            // Rows arrive with the highest dbid first, and the loop keeps that order.
            reports = new ArrayList();
            for (int i = 0; i < dbList.size(); i++) {
                ReportDBBean bean = (ReportDBBean) dbList.get(i);
                ReportListBean reportListBean = new ReportListBean();
                reportListBean.dbid = bean.dbid;
                reportListBean.setBrand(TextUtils.isEmpty(bean.getBrand()) ? "" : bean.getBrand());//设置品牌
                String reportPath = bean.getReportPath();
                LLogNoWrite.logE("bcf",TAG + "--reportPath=" + reportPath);
                // The display name is the file name with every ".pdf" removed and its last 20
                // characters cut off; a file called "ABS" followed by a 20-character suffix and
                // ".pdf" becomes "ABS".
                if (!StringUtils.isEmpty(reportPath)) {
                    String[] split = reportPath.split("/");
                    String reportName = split[split.length - 1].replace(".pdf", "");//获取文件名
                    reportListBean.setName(reportName.substring(0, reportName.length() - 20));//设置名称
                }
                // Uses the vehicle VIN if present, otherwise the user VIN, otherwise an empty
                // string.
                reportListBean.setVIN(TextUtils.isEmpty(bean.getVehicleVIN()) ? (TextUtils.isEmpty(bean.getUserVIN()) ? "" : bean.getUserVIN()) : bean.getVehicleVIN());//设置VIN
                // The diagnosis time is converted with Long.valueOf and multiplied by 1000,
                // treating it as seconds, before it is formatted as milliseconds.
                reportListBean.setCreateDate(TimeUtil.formatMillis(Long.valueOf(bean.getDiagnosisTime()) * 1000L, "yyyy-MM-dd HH:mm:ss"));//设置创建时间
                reportListBean.setReportJson(bean.getReportJson());
                // Rows with an empty path or a missing PDF file are left out of the list, so only
                // reports that can be opened appear; their database rows are not removed here.
                File pdfReport = TextUtils.isEmpty(bean.getReportPath()) ? null : new File(bean.getReportPath());
                if (!TextUtils.isEmpty(bean.getReportPath()) && pdfReport.exists()) {
                    reportListBean.setPath(bean.getReportPath());//设置文件路径
                    reports.add(reportListBean);
                }
            }
        // Still on the worker thread here, so the adapter update is posted to the UI thread.
        refreshListOnUi();
    }


    /**
     * 刷新数据
     */
    public final void refreshAdapter() {
            // The adapter receives the reports list itself, so positions in the adapter match
            // indices in reports.
            adapter.setData(reports);
            adapter.notifyDataSetChanged();
            dialogDismiss();
        showNoDateView();
    }

    /**
     * 根据语言ID，序列号查询报告数据
     */
    public final List queryReportDbList() {
        // Matches rows whose language equals the current language id as a string and whose serial
        // equals DBUtils.getDbFileName(); both columns must be non-null, and results are ordered
        // by dbid, highest first.
        String languageId = String.valueOf(LanguageUtil.getCurrentLanguageId());
        String sn = DBUtils.getDbFileName();
        if (DbHelper.getInstance() != null) {
            QueryBuilder<ReportDBBean> queryBuilder = DbHelper.getInstance().getDaoSession().queryBuilder(ReportDBBean.class);
            List<ReportDBBean> list = queryBuilder.where(
                    ReportDBBeanDao.Properties.SoftLanguage.isNotNull(),
                    ReportDBBeanDao.Properties.Sn.isNotNull(),
                    ReportDBBeanDao.Properties.SoftLanguage.eq(languageId),
                    ReportDBBeanDao.Properties.Sn.eq(sn)
            ).orderDesc(ReportDBBeanDao.Properties.Dbid).list();//排序
            // An empty result becomes null, the same value returned when DbHelper is unavailable.
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * 展示暂无数据页面
     */
    private void showNoDateView() {
        // The empty layout, the list and the edit toggle all follow the adapter's item count; with
        // zero items the toggle is hidden, so edit mode cannot be entered on an empty list.
        emptyLay.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        titleBar.getRightLinear().setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void refreshListOnUi() {
        // Called from the worker threads of the load, so the refresh is posted to the UI thread.
        runOnUiThread(DiagnosticRecordActivity.this::refreshAdapter);
    }

    /**
     * 根据dbid删除对应的数据库中的数据
     *
     * @param dbid
     */
    public final void deleteReportById(long dbid) {
        // Does nothing when DbHelper is unavailable; the report's PDF file is deleted separately
        // by deleteSelectedReports.
        if (DbHelper.getInstance() != null) {
            DbHelper.getInstance().getDaoSession().getReportDBBeanDao().deleteByKey(dbid);
        }
    }

}
