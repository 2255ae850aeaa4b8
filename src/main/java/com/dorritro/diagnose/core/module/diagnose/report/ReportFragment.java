/*
 * Report screen that shows a ReportBean as a list of rows. loadReport copies the bean's id, class
 * and action into the base fragment fields and hands the bean to the presenter; the ReportView
 * callback showReport then pushes column widths and rows into the adapter. The list and adapter
 * exist only between init and onDestroyView, and showReport does nothing outside that window.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.presenter.module.presenter.report.ReportPresenter;
import com.dorritro.presenter.module.view.report.ReportView;

/**
 * @desc   : 报告
 */
@Deprecated
public class ReportFragment extends MVPBaseDiagnoseFragment<ReportView, ReportPresenter> implements ReportView {
    public RecyclerView recyclerView;
    public ReportAdapter adapter;

    public ReportFragment(IDiagnoseAidlInterface aidlService){
        super(aidlService);
    }

    @Override
    public ReportPresenter getPresenter() {
        return new ReportPresenter();
    }

    @Override
    public ReportView getView2() {
        return this;
    }

    public int getLayoutId(){
        return R.layout.fragment_report;
    }

    public void loadReport(ReportBean reportBean) {
        // These base-class fields are set before the presenter runs, so they already identify this
        // report when it is shown.
        fragmentId = reportBean.id;
        clazzName = reportBean.clazz;
        actionName = reportBean.action;
        presenter.refresh(reportBean);
    }

    @Override
    public void showReport(ReportBean reportBean) {
        // The view is gone, so the report is dropped rather than bound.
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            initView();
        }
        // Widths are set before the rows are updated, so the rebound rows use the new widths.
        adapter.setColumnWidths(reportBean.vctColWidth);
        adapter.updateItems(reportBean.item);
    }

    @Override
    public View init(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        recyclerView = view.findViewById(R.id.rv_list);
        initView();

        return view;
    }

    @Override
    public void initData() {
        // Clears the bottom bar and then redraws it; this order leaves no stale buttons behind.
        bottomBar.reset();
        bottomBar.refresh();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null){
            getTitleHolder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are routed to setMessageRes with every mask bit set, though the
                    // holder is then disabled and hidden.
                    setMessageRes(Constant.getMaskAllBits());

                }
            });
            getTitleHolder().setEnabled(false);
            getTitleHolder().setVisibility(View.GONE);
            getTitleHolder().getTitleView().setVisibility(View.GONE);
            // Only the action view stays visible; the title text is hidden.
            getTitleHolder().getActionView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Guards against adding a second decoration or adapter when called again while the view
        // still exists.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerDivider recyclerDivider = new RecyclerDivider(hostActivity, 1f, R.color.gray_line);
            recyclerView.addItemDecoration(recyclerDivider);
            adapter = new ReportAdapter(hostActivity);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        recyclerView = null;
        // Clearing the adapter makes the next init build a new one for the new RecyclerView.
        adapter = null;
        super.onDestroyView();
    }
}
