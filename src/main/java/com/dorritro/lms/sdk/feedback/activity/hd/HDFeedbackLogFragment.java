/*
 * Shows one tab of the user's feedback log list, in progress or completed, loaded through
 * FeedbackViewModel and refreshed by a SmartRefreshLayout pull. lazyLoad reads the type argument,
 * starts an automatic refresh and observes the result, error and read-reply LiveData. The refresh
 * callback, registered in listener, sends the request. The host HDFeedbackLogActivity drives an
 * edit mode through setEdit, setSelectAll, getSelectItems and deleteSelectItem, in which item
 * clicks toggle selection and are announced over EventBus. EventBus events of some types force a
 * reload, and focus is kept out of child views while the fragment is not resumed.
 */
package com.dorritro.lms.sdk.feedback.activity.hd;

import android.annotation.SuppressLint;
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
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.activity.FeedbackBaseFragment;
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackLogAdapter;
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean.DataBean;
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HDFeedbackLogFragment extends FeedbackBaseFragment {
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_COMPLETED = 2;
    private View root;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    HDFeedbackLogAdapter logAdapter;
    LinearLayout llNoData;
    ConstraintLayout layout_2;
    TextView tv_no_data;
    FeedbackViewModel viewModel;
    /**
     * Set from the type argument in lazyLoad; TYPE_PROGRESS maps to request value 0, and anything
     * else maps to 1, including the default 0 left when there are no arguments.
     */
    private int mType;

    //创建fragment的便捷函数
    public static HDFeedbackLogFragment newInstance(int type) {
        //实例化一个fragment
        HDFeedbackLogFragment fragment = new HDFeedbackLogFragment();
        //写入类型参数,fragment.getArguments获得
        Bundle bundle = new Bundle();
        // Read back in lazyLoad, not in onCreate, so mType holds its default until the first lazy
        // load.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void deleteSelectItem() {
        // The null check covers calls made before initView has built the adapter.
        if (logAdapter == null || logAdapter.getData().isEmpty()) {
            return;
        }
        // Removes only from the adapter's backing list; this method sends no request itself.
        getAdapter().getData().removeIf(DataBean::isSelect);
        getAdapter().notifyDataSetChanged();
        // When nothing is left, the empty view shows and layout_2 is hidden, unlike the
        // empty-result branch in lazyLoad, which keeps layout_2 visible.
        if (logAdapter.getData().isEmpty()) {
            llNoData.setVisibility(View.VISIBLE);
            layout_2.setVisibility(View.GONE);
        }

    }

    public HDFeedbackLogAdapter getAdapter() {
        return logAdapter;
    }

    /**
     * For example, five loaded items with two selected give 2; before initView or with no data the
     * result is 0.
     */
    public int getSelectItemCount() {
        int count = 0;
        if (logAdapter == null || logAdapter.getData().isEmpty()) {
            return count;
        }
        for (DataBean bean : logAdapter.getData()) {
            if (bean.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list holding the same bean objects as the adapter, so changes made to those
     * beans show in the list.
     */
    public List<DataBean> getSelectItems() {
        List<DataBean> items = new ArrayList<>();
        if (logAdapter == null || logAdapter.getData().isEmpty()) {
            return items;
        }
        for (DataBean bean : getAdapter().getData()) {
            if (bean.isSelect()) {
                items.add(bean);
            }
        }
        return items;
    }

    @Override
    public View init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_feedback_log, container, false);
        //阻止子布局获取焦点
        ((ViewGroup) root).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = root.findViewById(R.id.recyclerView);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        layout_2 = root.findViewById(R.id.layout);
        llNoData = root.findViewById(R.id.ll_nodata);
        tv_no_data = root.findViewById(R.id.tv_no_data);
        // Scoped to this fragment, so each tab instance gets its own ViewModel and LiveData.
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        logAdapter = new HDFeedbackLogAdapter();
        recyclerView.setAdapter(logAdapter);

        ConfigurationUtilsKt.updateAppBg(llNoData, 2);
        ConfigurationUtilsKt.updateFeedbackLogFragmentConfiguration(requireActivity(), tv_no_data);

    }

    @Override
    public void lazyLoad() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        // autoRefresh runs the onRefresh callback set in listener, which sends the actual request;
        // the observers below receive its outcome.
        smartRefreshLayout.autoRefresh();
        viewModel.getFeedbackLogResult().observe(this, feedbackLogBeans -> {
            smartRefreshLayout.finishRefresh();
            // A null or empty result clears the adapter and shows the empty view; layout_2 is made
            // visible in both branches.
            if (feedbackLogBeans == null || feedbackLogBeans.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
                logAdapter.setNewInstance(null);

            } else {
                logAdapter.setNewInstance(feedbackLogBeans);
                llNoData.setVisibility(View.GONE);
                layout_2.setVisibility(View.VISIBLE);
            }
            // The cast requires the host activity to be an HDFeedbackLogActivity.
            if (getActivity() != null) {
                ((HDFeedbackLogActivity) getActivity()).setRlyEditVisible();
            }

        });
        viewModel.getFeedbackLogErrorCode().observe(this, errorCode -> {
            smartRefreshLayout.finishRefresh();
            // An error shows the error view only when nothing is displayed, so a list that is
            // already filled stays on screen after a failed refresh.
            if (logAdapter.getItemCount() == 0) {
                showErrorView(errorCode);
            }
        });
        // Any read-reply result, true or false, reloads the list.
        viewModel.getReadReplyResult().observe(this, aBoolean -> {
            smartRefreshLayout.autoRefresh();
        });
    }

    @Override
    public void listener() {
        logAdapter.setOnItemClickListener((adapter, view, position) -> {
            DataBean bean = ((List<DataBean>) adapter.getData()).get(position);
            // In edit mode a click only flips selection and posts a FeedbackEvent of type 2, which
            // refreshLayout here ignores because it reloads only on types 1 and 3.
            if (bean.isEdit()) {
                bean.setSelect(!bean.isSelect());
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new FeedbackEvent(2));
            } else {
                Intent intent = new Intent(mContext, HDFeedbackLogDetailActivity.class);
                intent.putExtra("DATA", bean);
                startActivity(intent);
                // The unread count is cleared locally at once, so the row redraws without waiting
                // for a reload.
                bean.setUnReadReply(0);
                logAdapter.notifyItemChanged(position);
            }

        });
        // Load-more is turned off, so only onRefresh is handled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                showContentView();
                viewModel.getFeedbackList(mType == TYPE_PROGRESS ? 0 : 1);
                if (getActivity() != null) {
                    ((HDFeedbackLogActivity) getActivity()).activeRefresh();
                }
            }
        });
        // Retry goes through autoRefresh, so it takes the same path as a pull, including
        // showContentView.
        setRetryListener(() -> {
            smartRefreshLayout.autoRefresh();
        });
    }

    /**
     * Sends the same request as onRefresh but without the refresh animation or showContentView;
     * its outcome is shown through the observers set in lazyLoad.
     */
    public void refreshData() {
        viewModel.getFeedbackList(mType == TYPE_PROGRESS ? 0 : 1);
        if (getActivity() != null) {
            ((HDFeedbackLogActivity) getActivity()).activeRefresh();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEdit(boolean isEdit) {
        // logAdapter is used here without a null check, so this needs initView to have run.
        if (logAdapter.getData().isEmpty()) {
            return;
        }
        for (DataBean bean : logAdapter.getData()) {
            bean.setEdit(isEdit);
        }
        logAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectAll(boolean isSelect) {
        if (logAdapter == null || logAdapter.getData().isEmpty()) {
            return;
        }
        // Marks every loaded bean, not only the visible ones, and then redraws the whole list.
        for (DataBean bean : getAdapter().getData()) {
            bean.setSelect(isSelect);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, matching the unregister below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(FeedbackEvent event) {
        // Types 1 and 3 trigger a reload through autoRefresh; type 2, posted by selection clicks,
        // does not.
        if (event.getType() == 1 || event.getType() == 3) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // root is null until init has inflated the view.
        if (root != null) {
            //阻止焦点进入子布局
            ((ViewGroup) root).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (root != null) {
            //设置焦点位于子布局
            ((ViewGroup) root).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }
}
