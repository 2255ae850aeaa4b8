/*
 * Shows live data rows in a RecyclerView table, keeping only the items whose isShow flag is set
 * and handing the full list, the filtered list and the first visible position to the adapter.
 * updateLiveData stores the full list and skips the redraw while the list is scrolling. Otherwise
 * it rebuilds shownData and, alongside it, shownIndexes with each shown item's position in the
 * full list. getIndexesForBean uses shownIndexes to map the on-screen window back to positions in
 * the full list, or falls back to buildPlaceholderIndexes. onDestroyView clears the view
 * references, so updateLiveData recreates the adapter only while recyclerView is still set.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.core.base.BaseDiagnoseFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.adapter.LiveDataTxtAdapter;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DisplayUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：数据
 */
public class LiveDataTxtFragment extends BaseDiagnoseFragment {

    public LinearLayoutManager layoutManager;//RecyclerView Manager
    public LiveDataTxtAdapter adapter;

    public RecyclerView recyclerView;//表格展示
    public TextView nameTextView, valueTextView, refTextView, unitTextView;
    public ProgressBar progressBar;

    public HashMap unitMap;
    // 当前可见View的索引
    public Object[] visibleIndexes = {0};
    /**
     * Set by the scroll listener for any non-idle state; while true, updateLiveData stores the new
     * list but does not redraw.
     */
    public boolean isScrolling = false;

    /**
     * The last full list given to updateLiveData, hidden items included; placeholder index counts
     * are taken from it when no bean is supplied.
     */
    public List allData;
    public ArrayList shownData;
    /**
     * Kept parallel to shownData: entry k is the position in allData of the k-th shown row.
     */
    public List shownIndexes = new ArrayList<>();
    /**
     * Makes the item view cache size be set only once per view, from the first list received;
     * onDestroyView resets it for the next view.
     */
    public boolean cacheSizeSet = false;

    public static LiveDataTxtFragment newInstance() {
        LiveDataTxtFragment fragment = new LiveDataTxtFragment();
        return fragment;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        progressBar = view.findViewById(R.id.pb_loadlive);
        nameTextView = view.findViewById(R.id.tv_name);
        valueTextView = view.findViewById(R.id.tv_value);
        refTextView = view.findViewById(R.id.tv_ref);
        unitTextView = view.findViewById(R.id.tv_unit);
        initView();
        return view;
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, the frequent data refreshes redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_IDLE is 0, so dragging (1) and settling (2) both count as
                // scrolling.
                isScrolling = newState > 0;
            }
        });
        unitMap = UnitUtils.getUnitMap();
    }

    public void refreshAdapterData(List liveDataElements) {
        // findFirstVisibleItemPosition returns -1 when no row is laid out yet, and that value is
        // passed on unchanged.
        int start = layoutManager.findFirstVisibleItemPosition();
        adapter.refreshData(liveDataElements, shownData, start, true);
    }

    public void updateLiveData(List liveDataElements) {
        allData = liveDataElements;

        // allData is assigned before this check, so index lookups use the newest list even when
        // the redraw is skipped.
        if (isScrolling) {
            LLog.logWarn("bcf", "正在滑动，不进行刷新操作。。。");
            return;
        }
        //适配器为空时，重新初始化
        if (null == adapter) {
            if (null == recyclerView) {
                return;
            }
            initView();
        }
        //设置可缓存项
        if (!cacheSizeSet) {
            // With a first list of 20 items, 14 off-screen row views are cached; later lists of
            // another size do not change this.
            recyclerView.setItemViewCacheSize(liveDataElements.size() - 6);
            cacheSizeSet = true;
        }
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Example: five items with isShow set only on items 1 and 3 give shownData [item1, item3]
        // and shownIndexes [1, 3]. Every element is cast to LiveDataDao.
        shownData = new ArrayList<LiveDataDao>();
        shownIndexes.clear();
        for (int i = 0; i < liveDataElements.size(); i++) {
            LiveDataDao item = (LiveDataDao) liveDataElements.get(i);
            if (item.isShow) {
                shownData.add(item);
                shownIndexes.add(i);
            }
        }

        refreshAdapterData(liveDataElements);

    }

    /**
     * 获取可见View的索引
     */
    public final Object[] getVisibleIndexes() {
        int start = layoutManager.findFirstVisibleItemPosition();
        // end is exclusive: if rows 3 to 7 are visible, start is 3, end is 8 and the result is [3,
        // 4, 5, 6, 7], boxed as Short.
        int end = layoutManager.findLastVisibleItemPosition() + 1;
        if (start == -1 || end == 0) {
            return buildPlaceholderIndexes(null);
        }
        visibleIndexes = new Object[end - start];
        for (int i = start; i < end; i++) {
            visibleIndexes[i - start] = (short) i;
        }
        return visibleIndexes;
    }

    /**
     * 适配器当前显示项的索引
     */
    public int[] getAdapterIndexes() {
        return adapter.getIndexArray();
    }


    @Override
    public void onDestroyView() {
        // layoutManager is kept, so getIndexesForBean can still query it after the view is gone.
        recyclerView = null;
        progressBar = null;
        adapter = null;
        cacheSizeSet = false;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        visibleIndexes = null;
    }

    public List getShownData() {
        return shownData;
    }

    // 获取当前可见项的索引序号
    public Object[] getIndexesForBean(LiveDataBean liveDataBean) {
        // layoutManager is created only in initView, so before the first view exists the indexes
        // come from the bean.
        if (layoutManager == null) {
            return buildPlaceholderIndexes(liveDataBean);
        }

        if (null != allData && !allData.isEmpty()) {
            //数据条数与可显示项条数相同时，直接返回可见位置
            if (allData.size() == shownData.size()) {
                return getVisibleIndexes();
            } else {
                if (shownIndexes.isEmpty()) {
                    //当前可显示条数为0条，而此时allData不为空
                    return buildPlaceholderIndexes(null);
                }
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Made exclusive. If the window reaches past the shown rows, the adapter is out of
                // step with shownIndexes and placeholders are returned. Example: shownIndexes [1,
                // 3, 7] with rows 0 to 2 visible gives [1, 3, 7].
                findLastVisibleItemPosition = findLastVisibleItemPosition + 1;
                if (findLastVisibleItemPosition > shownIndexes.size()) {
                    return buildPlaceholderIndexes(null);
                }
                if (findFirstVisibleItemPosition == -1 || findLastVisibleItemPosition == -1) {
                    return buildPlaceholderIndexes(null);
                }
                Object[] objects = new Object[findLastVisibleItemPosition - findFirstVisibleItemPosition];
                for (int i = findFirstVisibleItemPosition; i < findLastVisibleItemPosition; i++) {
                    objects[i - findFirstVisibleItemPosition] = shownIndexes.get(i);
                }
                return objects;
            }

        }
        //无数据时根据bean生成索引
        return buildPlaceholderIndexes(liveDataBean);
    }

    public int getLayoutId() {
        return R.layout.fragment_livedata_txt;
    }

    /**
     * The count comes from the bean's item list when a bean is given, otherwise from allData, and
     * is capped at 10. A bean with 4 items gives [0, 1, 2, 3]; an allData of 25 items gives 0 to
     * 9, as Integer values.
     */
    public final Object[] buildPlaceholderIndexes(LiveDataBean liveDataBean) {
        List dataList = new ArrayList<>();
        if (null != liveDataBean) {
            for (int i = 0; i < liveDataBean.item.size(); i++) {
                dataList.add(new LiveDataDao());
            }
        } else {
            dataList = allData;
        }
        int size = 10;//最多返回10项
        if (dataList.size() >= 10) {
            size = 10;
        }
        else {
            size = dataList.size();
        }
        Object[] objects = new Object[size];
        for (int i = 0; i < size; i++) {
            objects[i] = i;
        }
        return objects;
    }

    /**
     * initView obtains its adapter only through this method, so a subclass can supply another
     * LiveDataTxtAdapter.
     */
    public LiveDataTxtAdapter createAdapter() {
        return new LiveDataTxtAdapter(context, getActivity());
    }

    public void setAdapterEnabled(boolean flag) {
        // Needs a live adapter, which exists only between initView and onDestroyView.
        adapter.setMultiSelect(flag);
    }

    public void applyColumnWidths(LiveDataBean liveDataBean) {
        // The header TextViews are found in init, so this must run after the view is created.
        DisplayUtil.setWeightedHeight(nameTextView, liveDataBean.nameWidth);
        DisplayUtil.setWeightedHeight(valueTextView, liveDataBean.valueWidth);
        DisplayUtil.setWeightedHeight(refTextView, liveDataBean.refWidth);
        DisplayUtil.setWeightedHeight(unitTextView, liveDataBean.unitWidth);
    }
}
