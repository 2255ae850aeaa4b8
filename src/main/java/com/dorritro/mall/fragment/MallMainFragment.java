/*
 * Builds the mall's main screen: a pager of one or two MallCarMotorFragment pages (car and motor)
 * under a tab strip or a plain title, plus a back button and an order icon. Launch parameters
 * arrive through setHomeParams and the "homeType" argument, and initView copies them into each
 * child page. The start page comes from a saved per-user, per-device preference. EventBus messages
 * then update the neutral background, switch pages, toggle the order icon and report failed
 * payments while the fragment is between onCreate and onDestroy.
 */
package com.dorritro.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.act.MallOrderActivity;
import com.dorritro.mall.base.MallBaseFragment;
import com.dorritro.mall.util.MallDBUtil;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallTabLayoutUtil;
import com.dorritro.mall.widget.MallNoscrollViewPager;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城主框
 */
public class MallMainFragment extends MallBaseFragment implements View.OnClickListener {
    public TabLayout tabLayout;
    public TextView titleText;

    public View topView;
    public MallNoscrollViewPager viewPager;
    public LinearLayout backLayout;
    public ImageView mallIcon;
    public ImageView neuterBgView;
    public MallPagerAdapter pagerAdapter;
    /**
     * Index of the page last selected, kept in step by the page-change listener and by event 1053.
     */
    public int currentPage = 0;
    /**
     * Zero hides the back button; any other value shows it. It is passed to every child page.
     */
    public int homeType = 0;
    public int count = 0;
    public String vin;
    public String selectedSN;
    public String softCode;
    public int downType;

    /**
     * Binds the views from the inflated layout and wires only the order icon's click here. Every
     * other listener is set later in initView.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        titleText = rootView.findViewById(R.id.tv_title);
        topView = rootView.findViewById(R.id.top_view);
        viewPager = rootView.findViewById(R.id.view_pager);
        backLayout = rootView.findViewById(R.id.linear_back);
        neuterBgView = rootView.findViewById(R.id.iv_neuter_bg);
        mallIcon = rootView.findViewById(R.id.iv_mall);
        mallIcon.setOnClickListener(this::onClick);
        return rootView;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(topView, false);
    }

    @Override
    public void initView() {
        super.initView();
        String sn = MallDBUtil.getVciSn(context);
        updateNeuterBgVisibility();
        // The key joins the user id and the device serial, so each account and device pair keeps
        // its own choice. It falls back to 1 when nothing is stored, which selects the car page at
        // the end of this method.
        int selectType = PreUtil.getInstance(context)
                .getInt("home_selected_car_or_motor_" + LMS.getInstance().getDorritroId() + "_" + sn, 1);
        LLogNoWrite.logW("bcf", "MallFragment--vehicleType=" + selectType + "--sn=" + sn + "--homeType=" + homeType);
        // A homeType of 0 means there is nothing to go back to inside the mall, so the back row is
        // hidden.
        int visibility = homeType == 0 ? View.GONE : View.VISIBLE;
        backLayout.setVisibility(visibility);
        backLayout.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        // These device types get a single page built from the stored type with a plain title. All
        // others get both a car page (1) and a motor page (2) under visible tabs.
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            tabLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            MallCarMotorFragment carFragment = MallCarMotorFragment.newInstance(selectType);
            // The home parameters must already be set through setHomeParams before this runs, or
            // the child pages receive the field defaults (0 and null).
            carFragment.setHomeCounts(homeType, count, vin, selectedSN, softCode);
            fragments.add(carFragment);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            MallCarMotorFragment carFragment = MallCarMotorFragment.newInstance(1);
            carFragment.setHomeCounts(homeType, count, vin, selectedSN, softCode);
            fragments.add(carFragment);
            MallCarMotorFragment motorFragment = MallCarMotorFragment.newInstance(2);
            motorFragment.setHomeCounts(homeType, count, vin, selectedSN, softCode);
            fragments.add(motorFragment);
        }
        if (getActivity() != null) {
            pagerAdapter = new MallPagerAdapter(fragments, getChildFragmentManager());
            // A limit equal to the page count keeps every child page alive instead of recreating
            // it on each swipe.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
        // The tab labels come from the adapter's getPageTitle. In single-page mode the tab strip
        // is hidden, but it is still linked.
        tabLayout.setupWithViewPager(viewPager);
        MallTabLayoutUtil util = MallTabLayoutUtil.Companion.create(tabLayout);
        util.setTextSizes(16, 14);
        util.enableChangeStyleWithType(getActivity(), 1);
        util.setOnSelectedListenerForActivity(s -> {
            onTabStrChanged(util, s);
        }, getActivity(), 1);
        // A stored 1 opens the first page; any other value asks for the second.
        if (selectType == 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Logs the chosen tab text and reapplies the tab styling after each selection.
     */
    private void onTabStrChanged(MallTabLayoutUtil util, String tabStr) {
        LLogNoWrite.logW("lq_mall", "MallFragment--tabStr=" + tabStr);
        util.enableChangeStyle(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(EBConstants event) {
        if (event.getEventType() == 1040) {
            updateNeuterBgVisibility();
        }
    }

    /**
     * Shows the background image only when the device is one of the two OEM OBD types and a VCI
     * serial is stored. For example, a matching device with an empty serial hides it. The null
     * check covers calls that arrive before init has bound the view.
     */
    public final void updateNeuterBgVisibility() {
        // 仅 Gooloo/Rhinovy OBD 且有 vci 序列号时显示，否则隐藏
        if (neuterBgView == null) {
            return;
        }
        String sn = MallDBUtil.getVciSn(context);
        boolean show = (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd());
        if (!show || StringUtils.isEmpty(sn)) {
            show = false;
        }
        neuterBgView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the order icon has this listener, but the id check keeps other views from opening
        // the order screen.
        if (view.getId() == R.id.iv_mall) {
            Intent intent = new Intent(context, MallOrderActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An argument value overrides any homeType set earlier through setHomeParams. A missing
        // key reads as 0.
        if (getArguments() != null) {
            homeType = getArguments().getInt("homeType");
        }
        // Registration here is paired with unregistration in onDestroy, so events reach this
        // fragment only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the launch parameters that initView forwards to each child page. downType is kept and
     * logged but not forwarded.
     */
    public void setHomeParams(int homeType, int count, String vin, String selectedSN, String softCode, int downType) {
        this.homeType = homeType;
        this.count = count;
        this.vin = vin;
        this.selectedSN = selectedSN;
        this.softCode = softCode;
        this.downType = downType;
        LLog.logError("bcf", "MallFragment--homeType=" + homeType + "--count=" + count + "--vin=" + vin + "--selectedSN=" + selectedSN + "--softCode=" + softCode + "--downType=" + downType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it rechecks the background and status bar, then
        // marks the first child page visible. Null checks cover a call made before the views or
        // adapter exist.
        if (isVisibleToUser) {
            // 每次可见时再刷新一次
            updateNeuterBgVisibility();
            if (topView != null) {
                setStatusBar(topView, false);
            }
            if (pagerAdapter != null) {
                // The cast holds because initView fills the adapter only with MallCarMotorFragment
                // pages.
                MallCarMotorFragment fragment = (MallCarMotorFragment) pagerAdapter.getItem(0);
                fragment.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Serves the fixed list built in initView, so the page count is 1 or 2.
     */
    public class MallPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public MallPagerAdapter(List<Fragment> fragments, @NonNull FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 is the motor page; position 0, and any other position, is labelled as
            // car.
            if (position == 1) {
                return getString(R.string.mall_motor);
            } else {
                return getString(R.string.mall_car);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants event) {
        switch (event.getCode()) {
            case 1037:
                LLogNoWrite.logW("lq_mall", "MallFragment--" + GsonUtils.toJson(event));
                // The event data is cast to a boolean, and a toast is shown only when it is false.
                if (!(boolean) event.getData()) {
                    TToast.shortToast(context, R.string.payment_failed);
                }
                break;
            case 1053:
                LLogNoWrite.logW("lq_mall", "MallFragment--" + GsonUtils.toJson(event));
                Integer pagePosition = (Integer) event.getData();
                // A reported position of 4 maps to the second (motor) page, and anything else maps
                // to the first. The switch is made without animation.
                currentPage = pagePosition == 4 ? 1 : 0;
                viewPager.setCurrentItem(currentPage, false);
                break;
            case 2000:
                LLogNoWrite.logW("lq_mall", "MallFragment--" + GsonUtils.toJson(event));
                boolean reload = (boolean) event.getData();
                // INVISIBLE rather than GONE keeps the icon's space in the layout when it is
                // hidden.
                mallIcon.setVisibility(reload ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }


}
