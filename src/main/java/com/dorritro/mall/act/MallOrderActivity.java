/*
 * Shows a tabbed order list: a ViewPager backed by MallOrderTitleAdapter holds MallOrderFragment
 * pages and is linked to a TabLayout styled through MallTabLayoutUtil. The title bar's right
 * button flips select-all mode on the page at currentPosition. A page change turns that mode off
 * before currentPosition moves to the new page. setTitleBarEditing swaps the right icon for text
 * while editing. init supplies the layout that initTitle and initView look up their views in.
 */
package com.dorritro.mall.act;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.fragment.MallOrderFragment;
import com.dorritro.mall.util.MallTabLayoutUtil;
import com.dorritro.mall.widget.MallNoscrollViewPager;
import com.dorritro.mall.widget.MallTitleBar;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

public class MallOrderActivity extends MallBaseActivity {
    public MallTitleBar titleBar;
    public TabLayout tabLayout;
    public MallNoscrollViewPager viewPager;

    public MallOrderTitleAdapter titleAdapter;
    /**
     * Index of the selected page, kept by onPageSelected; it starts at 0 to match
     * setCurrentItem(0).
     */
    public int currentPosition = 0;
    @Override public void init() {
        setContentView(R.layout.act_mall_order);
    }

    @Override public void initTitle() {
        super.initTitle();
        View view = findViewById(R.id.tb_top_view);
        setStatusBar(view);
    }

    @Override public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpage);
        // A title written over two lines, such as "My\nOrders", is shown on one line as "My
        // Orders".
        String title = titleBar.getTitle().getText().toString().replace("\n", " ");
        titleBar.getTitle().setText(title);
        titleBar.setLeftOnViewClickListener(this::finish);
        titleBar.getRightLinear().setOnClickListener(view -> {
            // Reads the current page's edit state and passes its opposite to setSelectAllMode, so
            // each tap flips the mode.
            boolean f = titleAdapter.getItem(currentPosition).adapter.isEditMode();
            titleAdapter.getItem(currentPosition).setSelectAllMode(!f);
        });
        titleBar.getRightLinear().setContentDescription(getString(R.string.app_edit));
        List<MallOrderFragment> fragments = new ArrayList<>();
        // Only the page for index 0 is created, so getCount returns 1.
        fragments.add(MallOrderFragment.newInstance(0));
        titleAdapter = new MallOrderTitleAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(titleAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LLog.logDebug("lq_mall", "title select: " + position);
                // Select-all mode is cleared before currentPosition is set to the new page.
                disableEditMode();
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        // Builds one tab per adapter page, titled by getPageTitle, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        MallTabLayoutUtil tabLayoutUtil = MallTabLayoutUtil.Companion.create(tabLayout);
        tabLayoutUtil.setTextSizes(16, 14);
        tabLayoutUtil.enableChangeStyle( this);
        // Each tab selection applies the changed style again.
        tabLayoutUtil.setOnSelectedListener(tabStr -> {
            LLogNoWrite.logW("lq_mall", "tabStr=" + tabStr);
            tabLayoutUtil.enableChangeStyle(MallOrderActivity.this);
        });
    }

    public MallTitleBar getTitleBar(){
        return titleBar;
    }
    /**
     * Exactly one of rightImage and rightText is visible: the text while editing, the image
     * otherwise.
     */
    public void setTitleBarEditing(boolean isEditing) {
        if (isEditing) {
            titleBar.rightImage.setVisibility(View.GONE);
            titleBar.rightText.setVisibility(View.VISIBLE);
        } else {
            titleBar.rightImage.setVisibility(View.VISIBLE);
            titleBar.rightText.setVisibility(View.GONE);
        }
    }
    /**
     * Keeps a raw List, so getItem casts each element to MallOrderFragment.
     */
    public class MallOrderTitleAdapter extends FragmentPagerAdapter {
        public List fragments;

        public MallOrderTitleAdapter(List fragmentList, FragmentManager fm) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public MallOrderFragment getItem(int position) {
            // Throws ClassCastException if the list holds anything other than a MallOrderFragment.
            return (MallOrderFragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gives region_all and 1 gives mall_car; any other position, such as 2 or
            // 5, falls through to mall_motor.
            if(position == 0){
                return getString(R.string.region_all);
            }
            else if(position == 1){
                return getString(R.string.mall_car);
            }
            return getString(R.string.mall_motor);
        }
    }
    /**
     * Sets select-all mode off on the fixed indices 0, 1 and 2 rather than only on
     * currentPosition.
     */
    private void disableEditMode() {
        titleAdapter.getItem(0).setSelectAllMode(false);
        titleAdapter.getItem(1).setSelectAllMode(false);
        titleAdapter.getItem(2).setSelectAllMode(false);
    }
}
