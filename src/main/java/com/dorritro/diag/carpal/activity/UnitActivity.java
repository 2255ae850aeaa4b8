/*
 * Lets the user choose metric or imperial. initView builds the two names and the title-bar
 * actions; initData turns the names into checkable LanguageBean rows, with the saved index
 * checked, and shows them in the list. The right title-bar action stores the index of the first
 * checked row under "unit" and returns RESULT_OK. initData needs unitNames from initView; while it
 * is still null, the loop there throws.
 */
package com.dorritro.diag.carpal.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.adapter.LanguageAdapter;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.LanguageBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.ArrayList;

/**
 * 选择单位的页面
 */
public class UnitActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * List rows; the save action reads their check flags in order.
     */
    public ArrayList<LanguageBean> languageBeans = null;
    public LanguageAdapter adapter;
    public String[] unitNames = null;

    @Override
    public void initData() {
        super.initData();

        languageBeans = new ArrayList<>();
        String unit = (String) SPUtils.getInstance(mContext).get("unit", "0");
        LLogNoWrite.logE("bcf", TAG + "--unit=" + unit);
        for (int i = 0; i < unitNames.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setLanguage(unitNames[i]);
            // Each unit's name fills both fields, since units have no separate abbreviation.
            languageBean.setLanguageAbbreviations(unitNames[i]);
            // The stored value is an index into unitNames: "0" is metric, "1" is imperial, and "0"
            // (metric) is the default, as in the settings screen and UnitUtils. A non-numeric value makes parseInt throw.
            if (Integer.parseInt(unit) == i) {
                languageBean.setCheck(true);
            } else {
                languageBean.setCheck(false);
            }
            languageBeans.add(languageBean);
        }
        adapter = new LanguageAdapter(languageBeans);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        unitNames = new String[]{getString(R.string.metric), getString(R.string.imperial)};
        titleBar.setLeftOnViewClickListener(() -> {
            finish();
        });
        titleBar.setTitle(R.string.unit);
        titleBar.rightText.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
        titleBar.setRightOnViewClickListener(() -> {
            // Nothing is saved while the list is empty or not yet built.
            if (null == languageBeans || languageBeans.size() <= 0) {
                return;
            }
            // Stores the first checked index, e.g. a checked second row stores "1". If no row is
            // checked, nothing is saved and the screen stays open.
            for (int i = 0; i < languageBeans.size(); i++) {
                if (languageBeans.get(i).isCheck()) {
                    SPUtils.getInstance(UnitActivity.this).put("unit", "" + i);
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
        });
    }

    @Override
    public void init() {
        // Reuses the language-list layout, which provides the title_bar and rv_list ids bound
        // here.
        setContentView(R.layout.activity_language);
    }
}
