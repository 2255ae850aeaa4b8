/*
 * Shows four service entries in a RecyclerView and opens the matching screen when one is tapped.
 * initView fills beans with tags 0 to 3, each with a title string and two mipmap images. lazyLoad
 * attaches a ServiceFragmentAdapter over that list, with this fragment as its click listener.
 * onItemClick maps the tapped bean's tag back to an activity, so the tag values must stay in step
 * with the switch cases.
 */
package com.dorritro.diag.carpal.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.tab.adapter.ServiceFragmentAdapter;
import com.dorritro.diag.carpal.tab.bean.ServiceFragmentBean;
import com.dorritro.diag.carpal.tab.home.DlcDiagnosticSeatActivity;
import com.dorritro.diag.carpal.tab.home.TsbTechnicalActivity;
import com.dorritro.diag.carpal.tab.home.WarningLightActivity;
import com.dorritro.diag.carpal.tab.service.DTCGuideFirstActivity;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseTopScanFragment implements ServiceFragmentAdapter.OnItemClickListener {
    @BindView(com.dorritro.ble.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in lazyLoad over beans.
     */
    public ServiceFragmentAdapter adapter;
    public List<ServiceFragmentBean> beans = new ArrayList<>();

    @Override
    public void onItemClick(ServiceFragmentBean serviceFragmentBean) {
        // Taps are gated on login. A signed-out user is sent to LoginUtils.login() and the entry
        // is not opened, so they must tap again after signing in.
        if (!LMS.getInstance().isLogin()) {
            LoginUtils.login();
            return;
        }
        // Each case reports its named event through DCApp before starting the activity; a tag
        // outside 0 to 3 does nothing.
        switch (serviceFragmentBean.getTag()) {
            case 0:
                DCApp.reportEvent(context, "Event_Clicktechnicalservice");
                startActivity(new Intent(context, DTCGuideFirstActivity.class));
                break;
            case 1:
                DCApp.reportEvent(context, "Event_Cus_ClickCarTSB");
                startActivity(new Intent(context, TsbTechnicalActivity.class));
                break;
            case 2:
                DCApp.reportEvent(context, "Event_ClickDLC");
                startActivity(new Intent(context, DlcDiagnosticSeatActivity.class));
                break;
            case 3:
                DCApp.reportEvent(context, "Event_Cus_ClickCarWarningLightLibrary");
                startActivity(new Intent(context, WarningLightActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    @Override
    public void initView() {
        super.initView();
        // The first argument is the tag that onItemClick switches on; for example, tag 2 reports
        // Event_ClickDLC and opens DlcDiagnosticSeatActivity.
        beans.add(new ServiceFragmentBean(0, getString(R.string.maintenanceinformation_trouble_code), R.mipmap.service_dtc_bg, R.mipmap.service_dtc_icon));
        beans.add(new ServiceFragmentBean(1, getString(R.string.maintenanceinformation_tsb), R.mipmap.service_tsb_bg, R.mipmap.service_tsb_icon));
        beans.add(new ServiceFragmentBean(2, getString(R.string.maintenanceinformation_dlc), R.mipmap.service_dlc_bg, R.mipmap.service_dlc_icon));
        beans.add(new ServiceFragmentBean(3, getString(R.string.maintenanceinformation_trouble_light), R.mipmap.service_warning_light_bg, R.mipmap.service_warning_light_icon));
    }

    @Override
    public void lazyLoad() {
        // Relies on beans having already been filled by initView; otherwise the list starts empty.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ServiceFragmentAdapter(beans, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
