/*
 * Lets the user pick the app language from a list built out of two parallel string resources, one
 * of display names and one of abbreviations. initData builds the LanguageBean list, hands it to
 * LanguageAdapter and checks the entry whose abbreviation matches the value saved under
 * Config.KEY_LANGUAGE. The confirm button on the title bar reads the checked entry. If that entry
 * differs from currentLanguage, it saves the new abbreviation, applies the locale, finishes the
 * activities above MainActivity and restarts MainActivity with a "Languageswitching" flag in its
 * bundle.
 */
package com.dorritro.diag.carpal.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.adapter.LanguageAdapter;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.bean.LanguageBean;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.ActivityUtil;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Raw list of LanguageBean shared by reference with the adapter, so a check flag changed here
     * shows up after notifyDataSetChanged.
     */
    public ArrayList languageList = null;
    public LanguageAdapter adapter;
    /**
     * Stays null when the saved abbreviation matches no entry, and then the confirm handler treats
     * any choice as a change.
     */
    public LanguageBean currentLanguage;//打开页面时已保存的语言
    public VciBean.DataBean.RecordsBean diagRecord;
    
    @Override
    public void init() {
        setContentView(R.layout.activity_language);
    }

    @Override
    public void initData() {
        super.initData();

        // diagRecord is only filled when LMS reports a logged-in user; otherwise it stays null.
        if (LMS.getInstance().isLogin()) {
            diagRecord = DiagUtils.getRecordsBean();
        }
        languageList = new ArrayList();
        String[] languageArray = getResources().getStringArray(R.array.array_languagues);
        String[] languageAbbreviationsArray = getResources().getStringArray(R.array.array_languagues_abbreviations);
        // Index i is used in both arrays, so the abbreviation array must have at least as many
        // entries as the names array; every entry starts unchecked.
        for (int i = 0; i < languageArray.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setLanguage(languageArray[i]);
            languageBean.setLanguageAbbreviations(languageAbbreviationsArray[i]);
            languageBean.setCheck(false);
            languageList.add(languageBean);
        }
        adapter = new LanguageAdapter(languageList);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(adapter);

        //选中已保存的语言
        String languageStr = (String) SPUtils.getInstance(mContext).get(Config.KEY_LANGUAGE);
        LLog.logWarn("bcf", TAG + "--languageStr=" + languageStr);
        // Compares against the literal text "null", not a null reference. If the saved
        // abbreviation matches no entry, nothing is checked and currentLanguage stays null. For
        // example, a saved "en" checks the entry whose abbreviation is "en" and stops the loop
        // there.
        if (!languageStr.equals("null")) {
            for (int i = 0; i < languageList.size(); i++) {
                LanguageBean languageBean = (LanguageBean) languageList.get(i);
                if (languageBean.getLanguageAbbreviations().equals(languageStr)) {
                    currentLanguage = languageBean;
                    ((LanguageBean) languageList.get(i)).setCheck(true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            // With no saved language the first list entry is checked and "en" is written as the
            // saved value, so the next opening takes the match branch.
            currentLanguage = (LanguageBean) languageList.get(0);
            ((LanguageBean) languageList.get(0)).setCheck(true);
            adapter.notifyDataSetChanged();
            SPUtils.getInstance(mContext).put(Config.KEY_LANGUAGE, "en");
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();

        // The back arrow closes the page without touching the saved language.
        titleBar.setLeftOnViewClickListener(this::finish);
        //点击确认
        titleBar.rightText.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme));
        titleBar.setRightOnViewClickListener(() -> {
            if (languageList != null && languageList.size() > 0) {
                // Acts on the first checked entry only, because both paths below end in break; if
                // no entry is checked, the click does nothing.
                for (LanguageBean lb : (ArrayList<LanguageBean>) languageList) {
                    if (lb.isCheck()) {
                        try {
                            //选择的语言与打开页面时的语言相同---不用切换语言
                            if (currentLanguage != null && currentLanguage.getLanguage().equalsIgnoreCase(lb.getLanguage())) {
                                LLog.logWarn("bcf", TAG + "--切换语言---语言相同");
                                finish();
                            } else {//选择的语言与打开页面时的语言不同---要切换语言
                                LLog.logWarn("bcf", TAG + "--切换语言---停止所有下载任务");
                                // The log line above labels event code 1098 as stopping all
                                // download tasks; it is posted before the new language is stored.
                                EventBus.getDefault().post(new EBConstants(1098));
                                String languageAbbreviations = lb.getLanguageAbbreviations();
                                // The abbreviation is saved first, so the restarted app and the
                                // next opening of this page read the new value.
                                SPUtils.getInstance(LanguageActivity.this).put(Config.KEY_LANGUAGE, languageAbbreviations);
                                LanguageUtils.applyLanguage(LanguageUtil.getLocale(languageAbbreviations));

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("Languageswitching", true);

                                //设置语言
                                LanguageUtil.updateConfiguration(Utils.getApp(), languageAbbreviations);
                                // The stack is trimmed before the restart, so
                                // ActivityUtils.getTopActivity() below is read after those
                                // activities have been asked to finish.
                                finishActivity();

                                // The class name is built from MainActivity's package when one is
                                // available, otherwise from the literal name; both name the same
                                // MainActivity class.
                                if (null != MainActivity.class.getPackage()) {
                                    LLog.logWarn("bcf", TAG + "--切换语言---包名=" + MainActivity.class.getPackage().getName());
                                    LanguageUtil.restartWithLanguage(languageAbbreviations, ActivityUtils.getTopActivity(), MainActivity.class.getPackage().getName() + ".MainActivity", bundle);
                                } else {
                                    LanguageUtil.restartWithLanguage(languageAbbreviations, ActivityUtils.getTopActivity(), "com.dorritro.diag.carpal.MainActivity", bundle);
                                }
                            }
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            LLog.logWarn("bcf", TAG + "--切换语言---切换语言报错=" + e.getMessage());
                            finish();
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * 依次关闭Activity，遇到MainActivity或当前页时停止
     */
    private void finishActivity() {
        // Walks the stack in its own iteration order and finishes each activity until it reaches a
        // MainActivity or one of the same class as the current top activity; that activity and
        // every later one are kept.
        AbstractCollection activityStack = ActivityUtil.getInstance().getActivityStack();
        if (activityStack != null) {
            Iterator it = activityStack.iterator();
            while (it.hasNext()) {
                Activity activity = (Activity) it.next();
                if (activity.getClass().equals(MainActivity.class) || activity.getClass().equals(ActivityUtil.getInstance().getTopActivity().getClass())) {
                    break;
                }
                activity.finish();
            }
        }
    }
}
