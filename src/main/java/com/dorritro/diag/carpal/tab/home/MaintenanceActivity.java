/*
 * Lists the maintenance-reset functions in a two-column grid and opens an explanation screen for
 * the one tapped. initView creates the adapter over the shared functionList. initData then reads
 * the down_type extra, asks DiagUtils to fill functionList from the software's base functions and
 * the current records bean, and notifies the adapter. A tap passes the chosen FunctionBean and
 * downType on to MaintenanceExplainActivity.
 */
package com.dorritro.diag.carpal.tab.home;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.adapter.MaintainanceAdapter;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DiagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养重置功能列表界面
 */
public class MaintenanceActivity extends BaseActivity implements MaintainanceAdapter.OnItemClickListener{

    @BindView(R.id.title_bar)
    public TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public List<FunctionBean> functionList = new ArrayList<>();
    public VciBean.DataBean.RecordsBean selectedRecord;
    public MaintainanceAdapter maintainanceAdapter;
    /**
     * Defaults to 0 when the Intent has no down_type extra, and is passed on unchanged to the next
     * screen.
     */
    public int downType  = 0;

    @Override
    public void init() {
        setContentView(R.layout.activity_maintenance);
    }

    @Override
    public void initData() {
        super.initData();
        downType = getIntent().getIntExtra("down_type",0);
        LLog.logError("bcf",TAG +"--initData--downType="+downType + "--functionConfigMask="+DiagUtils.getFunctionConfigMask());
        //获取到软件的基本功能
        List<FunctionBean> functionBeans = DiagUtils.getFunctionBeans();
        //获取到加密狗信息
        selectedRecord = DiagUtils.getRecordsBean();
       // Fills the list the adapter already holds, so the adapter is only notified rather than
       // replaced; the fixed string argument is passed through as it stands.
       DiagUtils.fillFunctionBeanList(functionList,functionBeans,selectedRecord,"433A7007ECC74FF09ECF4EC3C9D89A73");
        // Needs initView to have run first, since that is where maintainanceAdapter is created.
        maintainanceAdapter.notifyDataSetChanged();
    }


    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        maintainanceAdapter = new MaintainanceAdapter(functionList,this);
        recyclerView.setAdapter(maintainanceAdapter);
    }

    /**
     * item点击事件
     * @param functionBean
     */
    @Override
    public void onItemClick(FunctionBean functionBean) {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf",TAG+"--onItemClickListener--functionBean=" + GsonUtils.toJson(functionBean));
        // The analytics event is reported only for a non-null bean with a non-empty click string;
        // the navigation below happens either way.
        if (functionBean!=null&& !TextUtils.isEmpty(functionBean.getUmClickString())){
            DCApp.reportEvent(this, functionBean.getUmClickString());
        }

        Intent intent = new Intent(this,MaintenanceExplainActivity.class);
        intent.putExtra("down_type",downType);
        intent.putExtra("FunctionBean",functionBean);
        startActivity(intent);
    }

}
