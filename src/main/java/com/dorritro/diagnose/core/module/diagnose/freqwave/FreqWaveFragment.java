/*
 * Shows a frequency/waveform diagnostic screen: the presenter gets each FreqWaveBean through
 * updateBean and answers through the FreqWaveView callbacks here, which fill the mode, frequency
 * and intensity labels, extend a line chart with pulse patterns and load an image from a file
 * path. init inflates the layout and binds the views, and initData then builds the chart manager.
 * Any callback that touches the chart therefore needs initData to have run. updateBean also writes
 * the bean's id, class and action into static fields of MVPBaseDiagnoseFragment, which every
 * fragment on that base shares. Back and clear actions go out as codes from Constant through
 * setMessageRes.
 */
package com.dorritro.diagnose.core.module.diagnose.freqwave;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.github.mikephil.charting.charts.LineChart;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.utils.DynamicLineChartManager;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.FileUtil;
import com.dorritro.presenter.module.presenter.fewqwave.FreqWavePresenter;
import com.dorritro.presenter.module.view.freqwave.FreqWaveView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreqWaveFragment extends MVPBaseDiagnoseFragment<FreqWaveView, FreqWavePresenter> implements FreqWaveView {
    public LineChart lineChart;
    public DynamicLineChartManager mDynamicLineChartManager;
    public TextView tv_strModeValue;
    public LinearLayout lt_chart;
    public TextView tv_strIntensity;
    public TextView tv_strFreqValue;

    public TextView tv_title1;
    public ImageView img_connect_state;

    public List dataList = new ArrayList();
    /**
     * Last bean given to updateBean; stays null until the first call.
     */
    public FreqWaveBean currentBean = null;

    public FreqWaveFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    public int getLayoutId() {
        return R.layout.fragment_tdarts_frequencydetection;
    }

    @Override
    public FreqWavePresenter getPresenter() {
        return new FreqWavePresenter();
    }

    @Override
    public FreqWaveView getView2() {
        return this;
    }

    /**
     * The static fields are shared by every MVPBaseDiagnoseFragment, so the bean that arrived last
     * decides them. The bean is handed to the presenter only after its id, class and action are
     * recorded.
     */
    public void updateBean(FreqWaveBean freqWaveBean) {
        MVPBaseDiagnoseFragment.fragmentId = freqWaveBean.id;
        MVPBaseDiagnoseFragment.clazzName = freqWaveBean.clazz;
        MVPBaseDiagnoseFragment.actionName = freqWaveBean.action;
        currentBean = freqWaveBean;
        presenter.updateFreqWave(freqWaveBean);
    }

    @Override
    public void drawWave(String cmd_code, String mode, String freq, String intensity) {
        tv_strModeValue.setText(mode);
        tv_strFreqValue.setText(freq);
        tv_strIntensity.setText(intensity);
    }

    @Override
    public void clearWave() {
        // Does not blank the labels; it only sends the clear code back through setMessageRes.
        setMessageRes(Constant.getCode04000000());
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, and the fragment adds the returned view itself. Every
        // view must be looked up on this inflated view before initView runs.
        View view = inflater.inflate(getLayoutId(), container, false);
        tv_strModeValue = view.findViewById(R.id.tv_strModeValue);
        lt_chart = view.findViewById(R.id.lt_chart);
        tv_strIntensity = view.findViewById(R.id.tv_strIntensity);
        tv_strFreqValue = view.findViewById(R.id.tv_strFreqValue);
        lineChart = view.findViewById(R.id.lc_chart);
        tv_title1 = view.findViewById(R.id.tv_title1);
        img_connect_state = view.findViewById(R.id.img_connect_state);
        initView();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData, because it needs lineChart, which init binds.
        initChart();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (null != getTitleHolder()) {
            // Back does not pop the screen directly; it sends the mask-all-bits code and leaves
            // the exit to whoever handles that code.
            getTitleHolder().setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageRes(Constant.getMaskAllBits());
                }
            });
            // Only the back control stays visible; the right button and the menu are disabled or
            // hidden.
            getTitleHolder().setRightEnabled(false);
            getTitleHolder().setRightVisibility(View.GONE);
            getTitleHolder().setMenuVisibility(View.GONE);
            getTitleHolder().getRightView().setVisibility(View.GONE);
            getTitleHolder().getBackView().setVisibility(View.VISIBLE);
        }
    }

    public final void initChart() {
        // Uses an empty label and a green line; the axis setup receives 10, 0 and 10.
        mDynamicLineChartManager = new DynamicLineChartManager(lineChart, "", Color.parseColor("#00ff33"));
        mDynamicLineChartManager.setAxisRange(10.0F, 0.0F, 10);
        // Seeds the line with the baseline value 3, the same value each setChannel pattern starts
        // and ends on.
        mDynamicLineChartManager.addEntry(3);

    }

    @Override
    public void setTitle(String title) {
        titleHolder.setTitle(title);
    }

    @Override
    public void setChannel(int i) {
        // Each call appends one pulse to the running line. Channel 1 adds 3,7,3, a single peak.
        // Channel 2 adds 3,7,4,7,3, two peaks with a dip to 4. Any other value adds only the flat
        // baseline 3.
        if (i == 1) {
            mDynamicLineChartManager.addEntry(3);
            mDynamicLineChartManager.addEntry(7);
            mDynamicLineChartManager.addEntry(3);
        } else if (i == 2) {
            mDynamicLineChartManager.addEntry(3);
            mDynamicLineChartManager.addEntry(7);
            mDynamicLineChartManager.addEntry(4);
            mDynamicLineChartManager.addEntry(7);
            mDynamicLineChartManager.addEntry(3);
        } else {
            mDynamicLineChartManager.addEntry(3);
        }
    }

    @Override
    public void addFrequency(String url, String freName, int delyedTime) {
        // An empty or null url hides the image and leaves the title unchanged.
        if (StringUtils.isEmpty(url)) {
            img_connect_state.setVisibility(View.GONE);
        } else {
            img_connect_state.setVisibility(View.VISIBLE);
            tv_title1.setText(freName);
            String freqUrl = url;
            // Collapses each "/\" pair into a single "/", e.g. "dir/\wave.png" becomes
            // "dir/wave.png".
            if (freqUrl.contains("/\\")) {
                freqUrl = freqUrl.replace("/\\", "/");
            }
            File file = new File(freqUrl);
            // The file's signature goes into Glide's cache key, so a file that changes at the same
            // path is loaded again instead of coming from the cache.
            String signature = FileUtil.getFileSignature(file);
            Glide.with(hostActivity).load(file).signature(new ObjectKey(signature)).into(img_connect_state);
        }
    }
}
