/*
 * Shows a tabbed software-management screen whose title bar doubles as a search box. initView
 * starts from a single diagnosis tab and filters it against the current record's softTypeTotal
 * bits. The resulting list goes to a pager adapter, or the no-data view is shown when nothing is
 * left. Each edit in the search field stores the keyword and restarts a 500 ms debounce on the
 * shared mHandler. When the debounce fires, an EventBus event with code 1124 carries the keyword
 * to subscribers. The system back press and the left title button both close an open search box
 * first, and finish the activity only when search is not showing.
 */
package com.dorritro.diag.carpal.tab.me;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.tabs.TabLayout;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.adapter.SoftManagerPagerAdapter;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.bean.VehicleTypeBean;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.topscan.utils.TabLayoutUtil;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoftManagementActivity extends BaseActivity{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.activity_no_data)
    LinearLayout activity_no_data;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Latest text of the search field, written by the text watcher and read by performSearch when
     * the debounced runnable finally runs, so a search always uses the text from the last edit.
     */
    public String searchKeyword = "";
    /**
     * Kept as one runnable instance so postSearchDelayed can cancel the pending post by identity;
     * a fresh lambda on each edit could never be removed from mHandler.
     */
    public Runnable searchRunnable = this::performSearch;


    @Override
    public void initData() {
        super.initData();
        // Enabled from construction, so it takes every system back press for this activity while
        // the activity is alive.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleBar.searchLayout.getVisibility() == View.VISIBLE) {
                    exitSearchMode();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Folds a multi-line title onto one line, e.g. "Soft\nManagement" becomes "Soft
        // Management".
        String title = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.getTitle().setText(title);
        titleBar.setLeftOnViewClickListener(()->{
            if (titleBar.searchLayout.getVisibility() == View.VISIBLE) {
                exitSearchMode();
            } else {
                finish();
            }
        });
        titleBar.getTitle().setOnClickListener(null);
        titleBar.searchEdit.setTextColor(ContextCompat.getColor(mContext, com.dorritro.ble.R.color.white));
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view), com.dorritro.ble.R.color.diagnose_card);
        applyNavigationBarColor();
        // The keyboard height reported here decides whether the search cursor blinks; see
        // onKeyboardHeightChanged.
        KeyboardUtils.registerSoftInputChangedListener(this,this::onKeyboardHeightChanged);
        titleBar.getRightLinear().setOnClickListener(this::enterSearchMode);
        titleBar.searchIcon.setOnClickListener(this::clearSearchText);
        titleBar.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every setText("") elsewhere in this class also lands here, so clearing the field
                // hides the clear icon and schedules a search with an empty keyword 500 ms later.
                searchKeyword = s.toString();
                titleBar.searchIcon.setVisibility(searchKeyword.isEmpty() ? View.GONE : View.VISIBLE);
                postSearchDelayed();
            }
        });
    }

    public final void onKeyboardHeightChanged(int height) {
        LLogNoWrite.logE("bcf","VehicleManagementActivity--键盘监听--height=" + height);
        // A height of 0 means the soft keyboard is hidden, so the caret is hidden too and only
        // shows while the user can type.
        if (height == 0){
            titleBar.searchEdit.setCursorVisible(false); // 键盘隐藏时禁用光标
        } else {
            titleBar.searchEdit.setCursorVisible(true); // 键盘显示时启用光标
        }
    }

    private void enterSearchMode(View view) {
        // The right image is hidden only while search mode is open, so a second tap on the right
        // area is ignored instead of redoing the setup.
        if (titleBar.getRightImage().getVisibility() == View.GONE){
            LLogNoWrite.logE("bcf","VehicleManagementActivity--点击右键搜索--getRightLinear=");
            return;
        }
        titleBar.searchLayout.setVisibility(View.VISIBLE);
        titleBar.getRightImage().setVisibility(View.GONE);
        titleBar.titleView.setVisibility(View.GONE);
        try {
            // Clearing the field and raising the keyboard are deferred 150 ms on mHandler, after
            // the search layout has already been made visible.
            mHandler.postDelayed(this::resetSearchInput, 150);}
        catch (Exception e) {e.printStackTrace();}
    }

    public final void resetSearchInput() {
        titleBar.searchEdit.setText("");
        // After clearing, the text length is 0, so this puts the cursor at position 0.
        titleBar.searchEdit.setSelection(titleBar.searchEdit.getText().length());
        Utils.showKeyboard(mContext, titleBar.searchEdit);
    }

    /**
     * Undoes enterSearchMode by restoring the title and the right image; the setText("") goes
     * through the watcher, so subscribers later receive an empty keyword.
     */
    private void exitSearchMode() {
        if (titleBar.searchLayout.getVisibility() == View.VISIBLE) {
            titleBar.searchLayout.setVisibility(View.GONE);
            titleBar.titleView.setVisibility(View.VISIBLE);
            titleBar.getRightImage().setVisibility(View.VISIBLE);
            titleBar.searchEdit.setText("");
        } else {
            finish();
        }
    }

    public final void clearSearchText(View view) {
        titleBar.searchEdit.setText("");
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_software_management);
    }

    /**
     * Debounce: each edit cancels the pending search and reschedules it. Typing "a", "b", "c"
     * within 500 ms therefore posts a single search for "abc".
     */
    private void postSearchDelayed() {
        mHandler.removeCallbacks(searchRunnable);
        mHandler.postDelayed(searchRunnable, 500);
    }

    public final void performSearch() {
        LLog.logError("bcf","VehicleManagementActivity--keyWord=" + searchKeyword + "--ThreadName=" + Thread.currentThread().getName());
        EventBus.getDefault().post(new EBConstants(1124,searchKeyword));
    }

    @Override
    public void initView() {
        super.initView();
        // The list holds only the diagnosis tab; the filters below can only shrink it.
        List<VehicleTypeBean> allTabList = new ArrayList<>();
        allTabList.add(new VehicleTypeBean(0, getString(com.dorritro.ble.R.string.diagnosis)));
        List<VehicleTypeBean> deleteTabList = new ArrayList<>();
        VciBean.DataBean.RecordsBean recordsBean = DiagUtils.getRecordsBean();
        if (recordsBean != null) {
            LLogNoWrite.logE("bcf","VehicleManagementActivity--softTypeTotal=" + recordsBean.getSoftTypeTotal());
            long softTypeTotal = recordsBean.getSoftTypeTotal();
            // Tabs whose getDownType() is 0 are dropped unless bit value 2 is set in
            // softTypeTotal. With softTypeTotal 5 (binary 101), 5 & 2 is 0, so the tab goes and
            // the no-data view is shown. With softTypeTotal 6, 6 & 2 is 2, so the tab is kept.
            if ((softTypeTotal & 2) < 1) {
                for (VehicleTypeBean vehicleTypeBean : allTabList) {
                    if (vehicleTypeBean.getDownType() == 0){
                        deleteTabList.add(vehicleTypeBean);
                    }
                }
            }
            if (!deleteTabList.isEmpty()) {
                allTabList.removeAll(deleteTabList);
            }
        } else {
            LLogNoWrite.logE("bcf","VehicleManagementActivity--recordsBean 为空");
            // With no record available, only tabs whose getDownType() is 0 survive.
            for (VehicleTypeBean vehicleTypeBean : allTabList) {
                if (vehicleTypeBean.getDownType() != 0){
                    deleteTabList.add(vehicleTypeBean);
                }
            }
            allTabList.removeAll(deleteTabList);//只有诊断
        }
        // Nothing left to page through: the pager, tabs and divider are hidden, and the method
        // returns before any adapter is set.
        if (allTabList.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            activity_no_data.setVisibility(View.VISIBLE);
            return;
        }
        // A single page still shows in the pager, but the tab strip and its divider are hidden.
        if (allTabList.size() == 1) {
            view_line.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
        SoftManagerPagerAdapter adapter = new SoftManagerPagerAdapter(mContext, getSupportFragmentManager(), allTabList);
        mViewPager.setAdapter(adapter);
        // The limit equals the tab count, so every page stays alive while neighbouring pages are
        // switched.
        mViewPager.setOffscreenPageLimit(allTabList.size());
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LLog.logError("bcf","切换数据--" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are generated from the adapter, so this must follow setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
        TabLayoutUtil tabLayoutUtil = TabLayoutUtil.Companion.create(tabLayout);
        tabLayoutUtil.setTextSizes(16, 14);
        tabLayoutUtil.enableChangeStyle(this);
        tabLayoutUtil.setOnSelectedListener((String tabStr)->{
            LLogNoWrite.logE("bcf","tabStr=" + tabStr);
            // The custom text style is reapplied after each tab selection.
            tabLayoutUtil.enableChangeStyle(this);
        });
        // Runs last because the tab strip only gets a description when it is still visible after
        // the single-tab check.
        updateAccessibility();
    }

    public final void updateAccessibility() {
        if (mViewPager!=null){
            mViewPager.setContentDescription(getString(R.string.soft_download));
            mViewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (tabLayout!=null&&tabLayout.getVisibility() == View.VISIBLE){
            tabLayout.setContentDescription(getString(R.string.soft_download));
            tabLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
    public final void applyNavigationBarColor() {
        // The navigation bar and the window background share one color so they blend together.
        // From API 29 (Q) on, the system contrast scrim is turned off so that the color shows as
        // set.
        int color = ContextCompat.getColor(this, com.dorritro.ble.R.color.diagnose_card);
        getWindow().setNavigationBarColor(color);
        getWindow().getDecorView().setBackgroundColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }
}
