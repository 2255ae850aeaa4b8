/*
 * Shows maintenance function items in a two-column grid and opens the diagnosis history screen for
 * the tapped item. initData reads the bound database file name and the cached records bean, then
 * loads the items on a background pool. It appends them to the list the adapter already holds and
 * notifies it on the UI thread. A tap first checks that a device is bound, then checks a bit in
 * the record's soft type total. It then opens the history screen or offers to buy.
 */
package com.dorritro.diag.carpal.history;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.geek.thread.GeekThreadPools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.MaintainanceAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.HistoryRecordDiagUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 保养记录
 */
public class HidtorycalDiagnosisMaintenanceActivity extends BaseActivity implements MaintainanceAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.historicalRefresh)
    SmartRefreshLayout refreshLayout;

    public String userId;
    public MaintainanceAdapter adapter;
    /**
     * The adapter receives this same list object in initView, so appending to it and calling
     * notifyDataSetChanged updates the grid without creating a new adapter.
     */
    public List dataList = new ArrayList<>();
    /**
     * Passed to HistoryRecordDiagUtils.assignDorritroId together with userId. It starts at 0.
     */
    public int type = 0;
    /**
     * Taken once in initData; onItemClick reads it later to decide between the history screen and
     * the buy dialog.
     */
    public VciBean.DataBean.RecordsBean recordsBean;

    @Override
    public void init() {
        setContentView(R.layout.activity_historycal_diagnosis_maintainance);
    }

    @Override
    public void initData() {
        super.initData();
        userId = DBUtils.getDbFileName();
        recordsBean = DiagUtils.getRecordsBean();
        // The assignment and the item lookup run off the main thread. The list is changed and the
        // adapter notified only inside runOnUiThread, and adapter must already be assigned by
        // initView when that callback runs.
        GeekThreadPools.executeWithGeekThreadPool(()->{
            HistoryRecordDiagUtils.assignDorritroId(userId, type);
            List list = (DiagUtils.getFunctionBeans());
            runOnUiThread(() -> {
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            });
        });
    }



    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(() -> finish());
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new MaintainanceAdapter(dataList, this);
        recyclerView.setAdapter(adapter);

    }


    /**
     * The positive button leads to gotoMall. The negative callback only returns null, which is the
     * Kotlin Unit expected by the builder.
     */
    private void showBuyCarDialog() {
        new TipDialog.Builder(mContext)
                .setTitle(R.string.app_tip)
                .setMessage(R.string.software_expired_buy_tip)
                .setPositiveButton(com.dorritro.ai.assistant.R.string.buy_car, this::gotoMall)
                .setNegativeButton(R.string.app_cancel, () -> null)
                .create().show();
    }

    /**
     * Returns Unit (null) so it can be passed as a Kotlin function reference. It starts
     * MainActivity with key_action "open_mall", finishes this screen, and finishes every other
     * activity in ActivityUtils' list that is not a MainActivity.
     */
    public final Unit gotoMall() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("key_action", "open_mall");
        startActivity(intent);
        finish();
        ActivityUtils.getActivityList().forEach(activity -> {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        });
        return null;
    }

    @Override
    public void onItemClick(FunctionBean itemBean) {
        // An empty database file name is treated as no bound device, so the unbound dialog is
        // shown and nothing is opened.
        if (TextUtils.isEmpty(DBUtils.getDbFileName())){
            UnboundUtil.showUnboundDialog(mContext, getString(R.string.device_unbound_tip));
        }else {
            // Tests the bit with value 2. For example, 3 & 2 = 2 opens the history screen, while 5
            // & 2 = 0 shows the buy dialog, as does a null recordsBean.
            if (recordsBean != null && (recordsBean.getSoftTypeTotal() & 2L) >= 1L) {
                Intent intent = new Intent(mContext, HistoricalDiagnosisActivity.class);
                intent.putExtra("down_type", 0);
                // The item's maintenance value goes along as main_tain, whereas the menu screen
                // sends an empty string.
                intent.putExtra("main_tain", itemBean.getMaintenanceValue());
                mContext.startActivity(intent);
            } else {
                showBuyCarDialog();
            }
        }


    }


}
