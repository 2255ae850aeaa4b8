/*
 * Lists locally stored vehicle records for the selected list type, lets the user check rows and
 * delete them, and reports timing analytics. Loading crosses threads: loadVehicles clears the list
 * and hands loadVehicleData to a thread pool, which picks dbPath from listType, queries the rows,
 * fills in folder sizes and posts WHAT_GET_CARS to mHandler; handleResultMessage then replaces the
 * list and refreshes the adapter, labels and empty view. Deletion removes checked rows from
 * vehicles in memory, and a delayed WHAT_DELETE_SUCCESS message then refreshes the screen, posts
 * an EventBus event and passes the removed rows with dbPath and listType to RecentlyUtils and
 * VehicleUtils.
 */
package com.dorritro.diag.carpal.tab.me;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FileSizeUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.VehicleManagementAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.UMConstants;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * @测试管理
 */
public class VehicleManagementActivity extends BaseActivity implements VehicleManagementAdapter.INumListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.cons_bottom)
    ConstraintLayout cons_bottom;

    /**
     * Built in initView over vehicles, with this activity as its INumListener; every change to
     * vehicles here is followed by notifyDataSetChanged on it.
     */
    public VehicleManagementAdapter adapter;
    /**
     * Rows shown in the list; changed only on the UI thread, by clearList, deleteChecked,
     * loadVehicles and the WHAT_GET_CARS branch.
     */
    public List<VehicleInfoBean> vehicles = new ArrayList<>();
    /**
     * Rows removed by the latest delete; startDelete empties it first and the WHAT_DELETE_SUCCESS
     * branch reads it 200 ms later, passing it to the event and both utilities.
     */
    public List<VehicleInfoBean> checkedVehicles = new ArrayList<VehicleInfoBean>();
    /**
     * Set once in initView and never reset, so every reported time runs from view setup, including
     * loads after a tab switch.
     */
    public long startTime;
    /**
     * Only one confirmation dialog is kept; an earlier one is dismissed and dropped before a new
     * one is made.
     */
    public CommonDialog deleteDialog;

    @BindView(R.id.tv_all_check)
    TextView tv_all_check;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Read by updateTabs, loadVehicleData and reportListType and passed to the query and to
     * RecentlyUtils, so set it before calling any of them.
     */
    public int listType = 0;//诊断 0 IMMO 1   Tdarts 2
    /**
     * Written on the pool thread by loadVehicleData and read later on the UI thread when a delete
     * finishes, so it holds the path of the most recent load.
     */
    public String dbPath;//database路径 按照功能区分listType使用不同的数据库

    @BindView(R.id.tab_immo)
    ConstraintLayout tab_immo;
    @BindView(R.id.tv_diagnose)
    TextView tv_diagnose;
    @BindView(R.id.view_diagnose)
    View view_diagnose;
    @BindView(R.id.tv_immo)
    TextView tv_immo;
    @BindView(R.id.view_immo)
    View view_immo;

    @BindView(R.id.tv_tdarts)
    TextView tv_tdarts;
    @BindView(R.id.view_tdarts)
    View view_tdarts;


    @Override
    public void init() {
        setContentView(R.layout.activity_vehicle_management);
    }


    /**
     * Always opens on the diagnostic list; the loading dialog shown here is dismissed by
     * handleResultMessage once the pool thread posts its result, or right away if starting the
     * load throws.
     */
    @Override
    public void initData() {
        super.initData();
        listType = 0;
        updateTabs();
        try {
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.show();
            loadVehicles();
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
        startTime = SystemClock.elapsedRealtime();
        // Joins a multi-line title into one line: a line break between two words becomes a space.
        titleBar.getTitle().setText(titleBar.getTitle().getText().toString().replace("\n", " "));
        titleBar.setLeftOnViewClickListener(() -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_recyclerview_divide_line_vertical, null);
        // requireNonNull makes setup fail with NullPointerException if the divider drawable
        // resolves to null, instead of adding a decoration with no drawable.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VehicleManagementAdapter(vehicles, this);
        recyclerView.setAdapter(adapter);
        // The IMMO and T-Darts tabs are hidden, so only the diagnostic tab can be tapped, though
        // onClick still handles all three.
        findViewById(R.id.tab_immo).setVisibility(View.GONE);
        findViewById(R.id.tab_tdarts).setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id to the select-all toggle, the delete confirmation, or one of three tab
     * switches that differ only in the listType they set.
     */
    @OnClick({R.id.tv_all_check, R.id.tv_del, R.id.tab_diagnose, R.id.tab_immo, R.id.tab_tdarts})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_all_check) {
            for (VehicleInfoBean vehicle : vehicles) {
                // The current label sets the direction: while it reads the select-all text every
                // row is checked, otherwise every row is unchecked; onCheckChanged then flips the
                // label, e.g. three rows all checked switch it to the cancel-all text.
                vehicle.setCheck(tv_all_check.getText().toString().equals(getString(R.string.report_select_all)));
            }
            adapter.notifyDataSetChanged();
            onCheckChanged();
            showNoDateView();
        } else if (i == R.id.tv_del) {
            // With nothing checked no dialog is shown.
            if (countChecked() <= 0) {
                return;
            }
            if (deleteDialog != null) {
                deleteDialog.dismiss();
                deleteDialog = null;
            }
            LLog.logInfo("dbg", "删除车型");
            // The callback runs startDelete when the user confirms.
            deleteDialog = new CommonDialog(mContext, () -> {
                startDelete();//弹窗确认删除
            }, getString(R.string.whether_to_delete_data), getString(R.string.app_cancel), getString(R.string.app_confirm));
            // Outside touches and the back key do not close the popup, so the user has to answer
            // with one of its buttons.
            new XPopup.Builder(mContext)
                    .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(deleteDialog).show();
        }else if (i == R.id.tab_diagnose) {
            // Clears the shown rows first so the previous tab's rows are not visible while
            // loading; listType must be set before updateTabs and loadVehicles, which both read
            // it.
            clearList();
            listType = 0;
            updateTabs();
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.show();
            loadVehicles();
        }  else if (i == R.id.tab_immo) {
            clearList();
            listType = 1;
            updateTabs();
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.show();
            loadVehicles();
        } else if (i == R.id.tab_tdarts) {
            clearList();
            listType = 2;
            updateTabs();
            mLoadDialog.setMessage(R.string.tip_loading);
            mLoadDialog.show();
            loadVehicles();
        }
    }


    /**
     * 删除
     */
    private void startDelete() {
        // This dialog is dismissed by handleResultMessage when WHAT_DELETE_SUCCESS arrives.
        mLoadDialog.setMessage(R.string.tip_loading);
        mLoadDialog.show();
        // Emptied so checkedVehicles holds only the rows of this delete.
        checkedVehicles.clear();
        deleteChecked();
    }

    /**
     * Counts checked rows in vehicles; an empty list gives 0.
     */
    private int countChecked() {
        int num = 0;
        for (VehicleInfoBean vehicle : vehicles) {
            if (vehicle.isCheck()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Runs on the UI thread: copies checked rows into checkedVehicles, then removes them from
     * vehicles; the storage calls happen in the WHAT_DELETE_SUCCESS branch.
     */
    private void deleteChecked() {
        LLog.logInfo("dbg", "delFile---start");
        for (VehicleInfoBean vehicle : vehicles) {
            if (vehicle.isCheck()) {
                checkedVehicles.add(vehicle);
            }
        }
        // removeAll matches by equals, so every row equal to a checked one is removed.
        vehicles.removeAll(checkedVehicles);
        LLog.logInfo("dbg", "delFile---end");

        // The result is handled 200 ms later on mHandler, where the screen is refreshed.
        mHandler.sendEmptyMessageDelayed(WHAT_DELETE_SUCCESS, 200);
    }


    @Override
    public void onDestroy() {
        // Drops a queued list result before the base teardown so it is not applied to a closing
        // screen.
        mHandler.removeMessages(WHAT_GET_CARS);
        super.onDestroy();
    }

    /**
     * Final with a constant value, so it is a constant variable and can be a case label in
     * handleResultMessage; it must differ from WHAT_GET_CARS.
     */
    public final int WHAT_DELETE_SUCCESS = 2;

    /**
     * Runs on mHandler's thread; dismisses the loading dialog for every message, then applies a
     * load result or finishes a delete.
     */
    @Override
    public void handleResultMessage(Message msg) {
        super.handleResultMessage(msg);
        dialogDismiss();
        switch (msg.what) {
            case WHAT_GET_CARS:
                vehicles.clear();
                // msg.obj is the list posted by loadVehicleData; it is copied into vehicles in
                // place, so the adapter keeps the same list object.
                vehicles.addAll((List<VehicleInfoBean>) msg.obj);
                reportListType();
                adapter.notifyDataSetChanged();
                onCheckChanged();
                showNoDateView();
                break;
            case WHAT_DELETE_SUCCESS:
                LLog.logInfo("dbg", "delFile---WHAT_DELETE_SUCCESS");
                TToast.shortToast(BaseApp.getContext(), R.string.test_results_delete_success);
                adapter.notifyDataSetChanged();
                onCheckChanged();
                showNoDateView();
                // Sends event code 1029 with the removed rows, then hands the same rows and the
                // last loaded dbPath to the two utilities below.
                EventBus.getDefault().post(new EBConstants(1029, checkedVehicles));
                //同步更新report历史测试列表
                RecentlyUtils.deleteRecentlyBeansNotInList(dbPath, checkedVehicles, listType);
                //写入数据库
                VehicleUtils.saveVehicleInfoList(dbPath, checkedVehicles);
                break;
            default:
                break;
        }
    }

    /**
     * 显示没有数据布局
     */
    private void showNoDateView() {
        // An empty list shows the no-data text and hides the list and bottom bar; any row reverses
        // all three.
        tv_no_data.setVisibility(vehicles.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(vehicles.size() > 0 ? View.VISIBLE : View.GONE);
        cons_bottom.setVisibility(vehicles.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Message code for a finished load, under the same constant-variable rule as
     * WHAT_DELETE_SUCCESS.
     */
    public final int WHAT_GET_CARS = 1;

    /**
     * 获取本地数据库数据 VehicleInfoBean
     */
    private void loadVehicles() {
        // Cleared on the UI thread; the loaded rows are added when WHAT_GET_CARS is handled.
        vehicles.clear();
        // loadVehicleData reads listType when the pool thread runs it, not when it is queued.
        GeekThreadPools.executeWithGeekThreadPool(() -> loadVehicleData());
    }

    /**
     * Runs on a pool thread and touches no views; its result reaches the screen only through the
     * WHAT_GET_CARS message.
     */
    public final void loadVehicleData() {
        // List type 2 reads from the database folder path, the other types from the database file
        // name.
        if (listType == 2){
            dbPath = DBUtils.getDbFolder();
        }else{
            dbPath = DBUtils.getDbFileName();
        }

        // "All" is passed as the third filter argument together with listType.
        List<VehicleInfoBean> allLocalVehicleInfos = LocalVehicleInfoUtils.getVehicleInfoBeanList(dbPath, listType, "All");
        //算出本地存储的目录大小。
        for (VehicleInfoBean vehicle : allLocalVehicleInfos) {
            // Rows without an original path keep their current file size.
            if (!TextUtils.isEmpty(vehicle.getOriginalPath())) {
                String originalPath = vehicle.getOriginalPath();
                // Takes the parent folder of the stored path, e.g. /data/reports/a.db gives
                // /data/reports, and stores that folder's formatted total size on the row.
                String folder = originalPath.substring(0, originalPath.lastIndexOf("/"));
                String size = FileSizeUtil.formatSize(FileSizeUtil.getFolderSize(folder));
                vehicle.setFileSize(size);
            }
        }
        // Message.obtain sets mHandler as the target, so the list is applied on the handler's
        // thread in handleResultMessage.
        mHandler.sendMessage(Message.obtain(mHandler, WHAT_GET_CARS, allLocalVehicleInfos));
    }

    /**
     * Sends one analytics event per load with the list type name and the milliseconds since
     * startTime; a listType other than 0, 1 or 2 sends nothing.
     */
    private void reportListType() {
        long time = (SystemClock.elapsedRealtime() - startTime);
        if (listType == 0) {
            UMConstants.reportEventWithTime(this, "Event_Enterdiagnostichome", "List Type", "Diagnostic", time);
        } else if (listType == 1) {
            UMConstants.reportEventWithTime(this, "Event_Enterdiagnostichome", "List Type", "IMMO", time);
        } else if (listType == 2) {
            UMConstants.reportEventWithTime(this, "Event_Enterdiagnostichome", "List Type", "T_Darts", time);
        }
    }

    /**
     * INumListener callback, also called here after each bulk update.
     */
    @Override
    public void onCheckChanged() {
        int hasChecked = countChecked();
        // Cancel-all shows only when every row is checked and at least one row exists, e.g. 2 of 3
        // checked keeps select-all and shows the delete text with (2) in the theme color; an empty
        // list also keeps select-all.
        tv_all_check.setText((hasChecked == vehicles.size() && hasChecked != 0) ? R.string.live_data_cancel_all : R.string.report_select_all);
        tv_del.setTextColor(ContextCompat.getColor(mContext, hasChecked > 0 ? R.color.color_theme : R.color.diagnose_connection));
        tv_del.setText(getString(R.string.report_delete) + "(" + hasChecked + ")");
    }

    /**
     * The null checks let this run even before initView has created the adapter; it clears only
     * the in-memory list.
     */
    public final void clearList() {
        try {
            if (vehicles != null) {
                vehicles.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets all three tabs to the secondary color with hidden underlines, then highlights only
     * the one matching listType; any other value leaves none highlighted.
     */
    public final void updateTabs() {
        tv_diagnose.setTextColor(ContextCompat.getColor(mContext, R.color.diagnose_font_second));
        view_diagnose.setVisibility(View.INVISIBLE);
        tv_immo.setTextColor(ContextCompat.getColor(mContext, R.color.diagnose_font_second));
        view_immo.setVisibility(View.INVISIBLE);
        tv_tdarts.setTextColor(ContextCompat.getColor(mContext, R.color.diagnose_font_second));
        view_tdarts.setVisibility(View.INVISIBLE);
        if (listType == 0) {
            tv_diagnose.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
            view_diagnose.setVisibility(View.VISIBLE);
        } else if (listType == 1) {
            tv_immo.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
            view_immo.setVisibility(View.VISIBLE);
        } else if (listType == 2) {
            tv_tdarts.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
            view_tdarts.setVisibility(View.VISIBLE);
        }
    }
}
