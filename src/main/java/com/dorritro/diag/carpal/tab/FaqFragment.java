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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public int type;
    public FaqAdapter faqAdapter;
    public List faqList=new ArrayList();
    public FaqFragment() {
    }

    /**
     * Factory for this fragment. type is kept in the arguments so it is still there when the
     * fragment is recreated. 0 selects the plain FAQ list; any other value selects the grouped
     * video list.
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
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return layoutInflater.inflate(2131558829,viewGroup,false);
    }

    @Override
    public void initView() {
        super.initView();
        // Precondition: the fragment was built by newInstance. With the bare constructor no
        // arguments are set and getArguments() returns null.
        type=getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same faqList instance that lazyLoad fills, so entries must be
        // added to this list, not to a replacement. type is read first because the adapter is
        // constructed with it.
        faqAdapter=new FaqAdapter(context,type,faqList);
        recyclerView.setAdapter(faqAdapter);
    }

    @Override
    public void lazyLoad() {
        // type 0 gives seven single-text entries, some formatted with the app name. Any other type
        // gives two titled groups whose items each pair a title with a video link: 5 items in the
        // first and 9 + 11 = 20 in the second.
        if(type==0){
            faqList.add(new FaqBean(getString(2132018091)));
            faqList.add(new FaqBean(getString(2132018095,"CarPal")));
            faqList.add(new FaqBean(getString(2132018094)));
            faqList.add(new FaqBean(getString(2132018090,"CarPal")));
            faqList.add(new FaqBean(getString(2132018089,"CarPal")));
            faqList.add(new FaqBean(getString(2132018093,"CarPal")));
            faqList.add(new FaqBean(getString(2132018088)));
        }else{
            List<FaqBean.DataBean> dataList1 =new ArrayList<>();
            List<FaqBean.DataBean> dataList2 =new ArrayList<>();
            dataList1.add(new FaqBean.DataBean(getString(2132018115),"https://youtu.be/q0VyrRrqqnQ?si=7RSLb4CK7VGQwdr1"));
            dataList1.add(new FaqBean.DataBean(getString(2132018116),"https://youtu.be/xUgDemg4Fz4?si=JLTSkBYqv08uLDfA"));
            dataList1.add(new FaqBean.DataBean(getString(2132018117),"https://youtu.be/ajNRcAHpZhs"));
            dataList1.add(new FaqBean.DataBean(getString(2132018118),"https://youtu.be/haPpYPGS4lY"));
            dataList1.add(new FaqBean.DataBean(getString(2132018119),"https://youtu.be/fr9Czz0_zRA"));
            faqList.add(new FaqBean(getString(2132017377),dataList1));
            dataList2.add(new FaqBean.DataBean(getString(2132018129),"https://youtu.be/rKhgsCxBR0Q"));
            dataList2.add(new FaqBean.DataBean(getString(2132018140),"https://youtu.be/pYIDWbHRXbk"));
            dataList2.add(new FaqBean.DataBean(getString(2132018142),"https://youtu.be/xpQERf2OklU"));
            dataList2.add(new FaqBean.DataBean(getString(2132018143),"https://youtu.be/xblCEqN6jtI?si=VNKWYRMV4VtxJ59Q"));
            dataList2.add(new FaqBean.DataBean(getString(2132018144),"https://youtu.be/xglkvtVNQ-o"));
            dataList2.add(new FaqBean.DataBean(getString(2132018145),"https://youtu.be/kZX5Sz6qjPE"));
            dataList2.add(new FaqBean.DataBean(getString(2132018146),"https://youtu.be/prekS2A4ktY"));
            dataList2.add(new FaqBean.DataBean(getString(2132018147),"https://youtu.be/v6m6YF9MLkE"));
            dataList2.add(new FaqBean.DataBean(getString(2132018148),"https://youtu.be/fxdvwmGpxpA"));

            dataList2.add(new FaqBean.DataBean(getString(2132018130),"https://youtu.be/uLUlAdnFnBM"));
            dataList2.add(new FaqBean.DataBean(getString(2132018131),"https://youtu.be/IndTKIHO-CU"));
            dataList2.add(new FaqBean.DataBean(getString(2132018132),"https://youtu.be/tWAa4pnSWWo"));
            dataList2.add(new FaqBean.DataBean(getString(2132018133),"https://youtu.be/BeKAL_oITYI"));
            dataList2.add(new FaqBean.DataBean(getString(2132018134),"https://youtu.be/1_NrbkMSpkI"));
            dataList2.add(new FaqBean.DataBean(getString(2132018135),"https://youtu.be/u1Rd-5tMM_8"));
            dataList2.add(new FaqBean.DataBean(getString(2132018136),"https://youtu.be/h5mmiiJDSHU"));
            dataList2.add(new FaqBean.DataBean(getString(2132018137),"https://youtu.be/iDtzMf65_e8"));
            dataList2.add(new FaqBean.DataBean(getString(2132018138),"https://youtu.be/5F3ZLcD6z-E"));
            dataList2.add(new FaqBean.DataBean(getString(2132018139),"https://youtu.be/JviOOsT_Wvs"));
            dataList2.add(new FaqBean.DataBean(getString(2132018141),"https://youtu.be/RqrdmIhnc5s"));
            faqList.add(new FaqBean(getString(2132019859),dataList2));
        }
        // The list was filled after the adapter was attached, so the adapter must be told to
        // redraw.
        faqAdapter.notifyDataSetChanged();
    }
}
