/*
 * Lists the user's feedback records for one tab, either in progress or completed, in a
 * pull-to-refresh list. lazyLoad reads the tab type, starts a refresh and observes the
 * FeedbackViewModel results: the list, reply-read notices and error codes. A refresh checks the
 * network and then asks the view model for the list, and the observers update the adapter, the
 * empty view and the error view. In edit mode, tapping a row toggles its selection; the hosting
 * FeedbackLogActivity drives editing through setEdit, setSelectAll, getSelectItems and
 * deleteSelectItem. The host must be a FeedbackLogActivity, because this fragment casts
 * getActivity() to it.
 */
package com.dorritro.lms.sdk.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.adapter.FeedbackLogAdapter;
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean;
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel;
import com.dorritro.lms.sdk.utils.ColorUtil;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackLogFragment extends FeedbackBaseFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ConstraintLayout layout_2;
    TextView tv_no_data;
    LinearLayout ll_nodata;
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_COMPLETED = 2;
    private int mType;
    private View root;

    FeedbackViewModel viewModel;
    FeedbackLogAdapter logAdapter;

    /**
     * The type stored here under "type" is read back in lazyLoad, so instances should be created
     * through this method.
     */
    public static FeedbackLogFragment newInstance(int type) {
        FeedbackLogFragment feedbackLogFragment = new FeedbackLogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        feedbackLogFragment.setArguments(bundle);
        return feedbackLogFragment;
    }

    @Override
    public View init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_feedback_log, container, false);
        ViewGroup viewGroup = (ViewGroup) root;
        // Child views cannot take focus until onResume allows it; onPause blocks focus again.
        viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = root.findViewById(R.id.recyclerView);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        layout_2 = root.findViewById(R.id.layout);
        tv_no_data = root.findViewById(R.id.tv_no_data);
        ll_nodata = root.findViewById(R.id.ll_nodata);
        // Scoped to this fragment, so each tab instance has its own view model.
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        logAdapter = new FeedbackLogAdapter();
        recyclerView.setAdapter(logAdapter);
        SystemUtil.setTopDrawable(mContext, tv_no_data, ColorUtil.feedbackEmptyView);
        ConfigurationUtilsKt.updateHintTextColor(tv_no_data);
    }

    @Override
    public void lazyLoad() {
        mType = getArguments().getInt("type");
        // Starts a refresh through the layout, which leads to the onRefresh handler set up in
        // listener().
        smartRefreshLayout.autoRefresh();

        viewModel.getFeedbackLogResult().observe(this, feedbackLogBeans -> {
            smartRefreshLayout.finishRefresh();
            // A null or empty list clears the adapter and shows the no-data view; layout_2 stays
            // visible in both branches. The host is then told to update its edit bar.
            if (feedbackLogBeans != null) {
                logAdapter.setNewInstance(feedbackLogBeans);
            }
            if (feedbackLogBeans != null && feedbackLogBeans.size() != 0) {
                ll_nodata.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
            } else {
                ll_nodata.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                logAdapter.setNewInstance(null);
            }
            ((FeedbackLogActivity)getActivity()).setRlyEditVisible();
        });

        // When a reply is marked read, the list is reloaded to pick up the new state.
        viewModel.getReadReplyResult().observe(this, readReply -> {
            smartRefreshLayout.autoRefresh();
        });

        viewModel.getFeedbackLogErrorCode().observe(this, errorCode -> {
            smartRefreshLayout.finishRefresh();
            // The error screen replaces only an empty list. For example, errorCode -1 with three
            // rows loaded just stops the spinner and leaves the rows visible.
            if (logAdapter.getItemCount() == 0) {
                showErrorView(errorCode);
            }
        });

        // Login types 0 and 8 use the secondary background colour for the error view; all others
        // use the main one.
        if (LMS.mLoginType == 0||LMS.mLoginType == 8) {
            setErrorViewBg(ColorUtil.bgSecondaryColor);
        } else {
            setErrorViewBg(ColorUtil.bgColor);
        }
    }

    @Override
    public void listener() {
        // In edit mode a tap toggles the row's selection and posts FeedbackEvent(2) so subscribers
        // can react. Otherwise the tap opens the detail screen with the row under "DATA" and
        // clears the row's unread-reply count locally.
        logAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedbackLogBean.DataBean item = (FeedbackLogBean.DataBean) adapter.getData().get(position);
            if(item.isEdit()) {
                item.setSelect(!item.isSelect());
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new FeedbackEvent(2));
            } else {
                Intent intent = new Intent(mContext, FeedbackLogDetailActivity.class);
                intent.putExtra("DATA", item);
                startActivity(intent);
                item.setUnReadReply(0);
                logAdapter.notifyItemChanged(position);
            }
        });

        // Load-more is disabled, so the empty onLoadMore is never used and each refresh replaces
        // the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The error and no-data views are cleared before each attempt so that only the new
                // outcome is shown.
                showContentView();
                ll_nodata.setVisibility(View.GONE);
                // When offline, the refresh shows a toast and stops. The network error view (-1)
                // appears only if no rows are loaded yet.
                if (!NetworkUtil.isConnected(getContext())) {
                    TToast.shortToast(getContext(), R.string.lms_setting_http_error);
                    smartRefreshLayout.finishRefresh();
                    if (logAdapter.getItemCount() == 0) {
                        showErrorView(-1);
                    }
                    return;
                }
                // The tab type maps to the request status: TYPE_PROGRESS (1) sends 0, and
                // TYPE_COMPLETED (2), or any other value, sends 1.
                viewModel.getFeedbackList(mType == TYPE_PROGRESS ? 0 : 1);
                ((FeedbackLogActivity) getActivity()).activeRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        // The retry button on the error view simply starts another refresh.
        setRetryListener(() -> smartRefreshLayout.autoRefresh());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (root != null) {
            ViewGroup viewGroup = (ViewGroup) root;
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (root != null) {
            ViewGroup viewGroup = (ViewGroup) root;
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * Removes the selected rows through the iterator, since removing them inside a for-each loop
     * would throw ConcurrentModificationException. The rows are removed from the adapter's list
     * only; this method sends no request. If nothing is left, the no-data view replaces layout_2.
     */
    public void deleteSelectItem() {
        if(logAdapter == null || logAdapter.getData().isEmpty()) return;

        Iterator<FeedbackLogBean.DataBean> iterator = getAdapter().getData().iterator();
        while (iterator.hasNext()) {
            FeedbackLogBean.DataBean dataBean = iterator.next();
            if(dataBean.isSelect()){
                iterator.remove();
            }
        }
        getAdapter().notifyDataSetChanged();
        if(logAdapter.getData().isEmpty()) {
            ll_nodata.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
        }
    }

    public FeedbackLogAdapter getAdapter(){
        return logAdapter;
    }

    /**
     * Returns 0 when the adapter is missing or empty; for example, two selected rows out of five
     * give 2.
     */
    public int getSelectItemCount() {
        int count = 0;
        if (logAdapter == null || logAdapter.getData().isEmpty()) return count;
        for (FeedbackLogBean.DataBean dataBean : logAdapter.getData()) {
            if (dataBean.isSelect()) {
                count++;
            }
        }
        return count;
    }
    /**
     * Always returns a new list, which is empty rather than null when nothing is selected.
     */
    public List<FeedbackLogBean.DataBean> getSelectItems() {
        List<FeedbackLogBean.DataBean> result = new ArrayList<>();
        if (logAdapter == null || logAdapter.getData().isEmpty()) return result;
        for (FeedbackLogBean.DataBean dataBean : getAdapter().getData()) {
            if (dataBean.isSelect()) {
                result.add(dataBean);
            }
        }
        return result;
    }

    /**
     * Applies the same selection state to every row, then redraws the whole list.
     */
    public void setSelectAll(boolean select){
        if(logAdapter == null || logAdapter.getData().isEmpty()) return;
        for (FeedbackLogBean.DataBean dataBean : getAdapter().getData()) {
            dataBean.setSelect(select);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Switches every row into or out of edit mode; this decides what a tap does in the click
     * listener above.
     */
    public void setEdit(boolean isEdit){
        if(logAdapter == null || logAdapter.getData().isEmpty()) return;
        for (FeedbackLogBean.DataBean dataBean : logAdapter.getData()) {
            dataBean.setEdit(isEdit);
        }
        logAdapter.notifyDataSetChanged();
    }

    /**
     * Same request as onRefresh. When offline, however, it clears the adapter and shows the
     * no-data view instead of the network error view.
     */
    public void refreshData() {
        if (!NetworkUtil.isConnected(getContext())) {
            TToast.shortToast(getContext(), R.string.lms_setting_http_error);
            smartRefreshLayout.finishRefresh();
            ll_nodata.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.VISIBLE);
            logAdapter.setNewInstance(null);
            return;
        }
        viewModel.getFeedbackList(mType == TYPE_PROGRESS ? 0 : 1);
        ((FeedbackLogActivity) getActivity()).activeRefresh();
    }
}
