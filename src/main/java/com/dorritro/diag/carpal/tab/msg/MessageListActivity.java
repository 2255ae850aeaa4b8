/*
 * Lists messages of one category, chosen by the "msg_type" extra, which maps 1, 2 and 3 to lists
 * of server message types. Pages come through SmartRefreshLayout: pull-to-refresh loads page 1 and
 * load-more requests pageIndex. showRecords replaces or appends rows depending on pageIndex, and
 * it advances pageIndex only after a page of 10 or more. Tapping a row marks it read on screen and
 * opens MessageDetailActivity with that row's msgLogNum.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.adapter.MessageListAdatper;
import com.dorritro.diag.carpal.tab.bean.MessageBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：消息列表
 */
public class MessageListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public MessageListAdatper adapter;
    public int msgType=-1;//消息类型，初始类型默认值

    /**
     * The next page to request; refresh resets it to 1 and showRecords raises it after each full
     * page.
     */
    public int pageIndex = 1;
    public Integer[] msgTypes;
    /**
     * Text for the empty view; only types 1 and 3 set it.
     */
    public String emptyMessage;

    @Override
    public void init() {
        setContentView(R.layout.activity_messagelist);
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
        // Defaults to -1 when the extra is absent, and -1 matches none of the branches below.
        msgType = getIntent().getIntExtra("msg_type",-1);
        if(msgType==1){
            titleBar.setTitle(R.string.tab_msg_system);
            msgTypes = new Integer[]{1001,1003};//系统消息
            emptyMessage=getString(R.string.dorritro_me_no_message);

        }else if(msgType==2){
            titleBar.setTitle(R.string.dorritro_me_guide);
            msgTypes = new Integer[]{1004};

        }else if(msgType==3){
            titleBar.setTitle(R.string.tab_msg_activities);
            msgTypes = new Integer[]{1002};
            emptyMessage=getString(R.string.dorritro_consult_no_record);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MessageListAdatper();
        recyclerView.setAdapter(adapter);


        // Load-more stays off until showRecords sees a page of 10 or more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showContentView();
                // The reset comes before the request, so showRecords replaces the list instead of
                // appending to it.
                pageIndex = 1;
                requestMessages(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestMessages(pageIndex);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean.Records item = MessageListActivity.this.adapter.getItem(position);
            // Read state is changed only in the local item, with no server call here, and the
            // whole list is redrawn.
            item.setIsRead(2);
            MessageListActivity.this.adapter.notifyDataSetChanged();

            Intent intent=new Intent(mContext,MessageDetailActivity.class);
            intent.putExtra("msgLogNum",item.getMsgLogNum());
            mContext.startActivity(intent);

        });

        // Retry goes through autoRefresh, which triggers onRefresh, which resets the page and
        // reloads.
        setRetryListener(this::startRefresh);
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh fires onRefresh, so the first load is requestMessages(1) with pageIndex 1.
        smartRefreshLayout.autoRefresh();
    }

    private void startRefresh() {
        smartRefreshLayout.autoRefresh();
    }


    private void finishRefreshAndLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 请求消息列表
     */
    public void requestMessages(int pageNum) {
        if(!NetworkUtil.isConnected(BaseApp.getContext())){
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            finishRefreshAndLoad();
            // The error view appears only over an empty list, so rows already shown stay visible
            // after a failed reload.
            if(adapter.getItemCount()==0) showErrorView(-1);
            return;
        }
        HttpUtils.queryMessageSendLog(pageNum,Arrays.asList(msgTypes), new IResponseCallback() {
            @Override
            public void onResponse(String message) {
                finishRefreshAndLoad();
                MessageBean bean = JSON.parseObject(message, MessageBean.class);
                if (bean.getCode() == 2000) {
                    if (bean.getData() != null&&bean.getData().getRecords()!=null) {
                        showRecords(bean.getData().getRecords());
                    }
                    // Reached after any success, so a success that returns no rows on the first
                    // page shows the empty view.
                    if (adapter.getItemCount() == 0) showNoDataView(emptyMessage);
                } else {
                    if (adapter.getItemCount() == 0) showErrorView(bean.getCode());
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), bean.getCode()));
                }

            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String msg, String code) {
                try {
                    finishRefreshAndLoad();
                    // A non-numeric code throws here and ends in the catch, with no
                    // error view or toast.
                    int errorCode = TextUtils.isEmpty(code)? -500:Integer.parseInt(code);
                    // As offline, the error view covers only an empty list; the toast shows every
                    // time.
                    if(adapter.getItemCount()==0) showErrorView(errorCode);
                    LLog.logWarn("bcf", "errorCode=" + code + "--" + msg);
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(), errorCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public final void showRecords(List<MessageBean.Records> datas) {
        // pageIndex is still 1 after a refresh, so the first page replaces the rows; later pages
        // are appended.
        if (pageIndex == 1) {
            adapter.setNewData(datas);
        } else {
            adapter.addData(datas);
        }
        // Example: 10 rows on page 1 set pageIndex to 2 and enable load-more; 7 rows keep
        // pageIndex and disable load-more.
        if (datas.size() >= 10) {
            pageIndex += 1;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }


}
