/*
 * Shows a help list in a RecyclerView, in one of two modes picked by the int "type" argument that
 * newInstance stores in the fragment arguments. initView reads that value back, then creates the
 * adapter over the shared faqList. lazyLoad fills the list and refreshes the adapter, so it needs
 * the adapter that initView creates. Type 0 gives seven single question entries; any other value
 * gives two titled sections of video entries, holding five and twenty entries.
 */
package com.dorritro.diag.carpal.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.tab.adapter.FaqAdapter;
import com.dorritro.diag.carpal.tab.bean.FaqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：使用帮助
 */
public class FaqFragment extends BaseTopScanFragment {
    /**
     * Filled in by the generated binding class after the layout is inflated; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Zero selects the plain question list, and any other value selects the grouped video
     * sections; initView sets it from the arguments.
     */
    public int type;
    public FaqAdapter faqAdapter;
    /**
     * Shared by reference with the adapter, so entries that lazyLoad appends show up after
     * notifyDataSetChanged without passing the adapter a new list.
     */
    public List faqList=new ArrayList();
    public FaqFragment() {
    }

    /**
     * Keeping type in the arguments Bundle, not only in a field, lets it survive when the
     * framework recreates the fragment, because arguments are restored along with it.
     */
    public static FaqFragment newInstance(int type) {
        FaqFragment fragment=new FaqFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View init(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return layoutInflater.inflate(R.layout.fragment_faq,viewGroup,false);
    }

    @Override
    public void initView() {
        super.initView();
        // The key must match the "type" key that newInstance writes.
        type=getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same type and the same list object that lazyLoad later fills.
        faqAdapter=new FaqAdapter(context,type,faqList);
        recyclerView.setAdapter(faqAdapter);
    }

    @Override
    public void lazyLoad() {
        if(type==0){
            faqList.add(new FaqBean(getString(R.string.faq_question_1)));
            // The extra argument fills a placeholder in the string resource with the app name
            // literal; questions 2, 4, 5 and 6 take it, and 1, 3 and 7 do not.
            faqList.add(new FaqBean(getString(R.string.faq_question_2,"CarPal")));
            faqList.add(new FaqBean(getString(R.string.faq_question_3)));
            faqList.add(new FaqBean(getString(R.string.faq_question_4,"CarPal")));
            faqList.add(new FaqBean(getString(R.string.faq_question_5,"CarPal")));
            faqList.add(new FaqBean(getString(R.string.faq_question_6,"CarPal")));
            faqList.add(new FaqBean(getString(R.string.faq_question_7)));
        }else{
            // Each section is a list of title and link pairs, wrapped in one FaqBean together with
            // a section heading.
            List<FaqBean.DataBean> dataList1 =new ArrayList<>();
            List<FaqBean.DataBean> dataList2 =new ArrayList<>();
            dataList1.add(new FaqBean.DataBean(getString(R.string.faq_video_start_1),"https://youtu.be/q0VyrRrqqnQ?si=7RSLb4CK7VGQwdr1"));
            dataList1.add(new FaqBean.DataBean(getString(R.string.faq_video_start_2),"https://youtu.be/xUgDemg4Fz4?si=JLTSkBYqv08uLDfA"));
            dataList1.add(new FaqBean.DataBean(getString(R.string.faq_video_start_3),"https://youtu.be/ajNRcAHpZhs"));
            dataList1.add(new FaqBean.DataBean(getString(R.string.faq_video_start_4),"https://youtu.be/haPpYPGS4lY"));
            dataList1.add(new FaqBean.DataBean(getString(R.string.faq_video_start_5),"https://youtu.be/fr9Czz0_zRA"));
            // First section: five entries under the application scenario heading.
            faqList.add(new FaqBean(getString(R.string.application_scenario),dataList1));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_1),"https://youtu.be/rKhgsCxBR0Q"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_2),"https://youtu.be/pYIDWbHRXbk"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_3),"https://youtu.be/xpQERf2OklU"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_4),"https://youtu.be/xblCEqN6jtI?si=VNKWYRMV4VtxJ59Q"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_5),"https://youtu.be/xglkvtVNQ-o"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_6),"https://youtu.be/kZX5Sz6qjPE"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_7),"https://youtu.be/prekS2A4ktY"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_8),"https://youtu.be/v6m6YF9MLkE"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_9),"https://youtu.be/fxdvwmGpxpA"));

            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_10),"https://youtu.be/uLUlAdnFnBM"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_11),"https://youtu.be/IndTKIHO-CU"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_12),"https://youtu.be/tWAa4pnSWWo"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_13),"https://youtu.be/BeKAL_oITYI"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_14),"https://youtu.be/1_NrbkMSpkI"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_15),"https://youtu.be/u1Rd-5tMM_8"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_16),"https://youtu.be/h5mmiiJDSHU"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_17),"https://youtu.be/iDtzMf65_e8"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_18),"https://youtu.be/5F3ZLcD6z-E"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_19),"https://youtu.be/JviOOsT_Wvs"));
            dataList2.add(new FaqBean.DataBean(getString(R.string.faq_video_function_20),"https://youtu.be/RqrdmIhnc5s"));
            // Second section: twenty entries under the operation step heading.
            faqList.add(new FaqBean(getString(R.string.operation_step),dataList2));
        }
        // A full refresh is needed because items were appended straight to the shared list, not
        // through the adapter.
        faqAdapter.notifyDataSetChanged();
    }
}
