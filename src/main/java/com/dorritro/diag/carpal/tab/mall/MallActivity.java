/*
 * Reads launch options (gateway count, home type, download type, VIN and soft code) from the
 * starting Intent and the stored VCI serial number into fields during init. initView then hosts a
 * single MallMainFragment, configured with those fields, in a one-page pager. The fragment
 * receives whatever the fields hold when initView runs, so the code relies on init having filled
 * them first. Separately, an EventBus subscriber on the main thread waits for event code 1037. It
 * copies that event's integer data into the result Intent, returns RESULT_OK to the caller and
 * finishes the activity.
 */
package com.dorritro.diag.carpal.tab.mall;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.R;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.fragment.MallMainFragment;
import com.dorritro.mall.util.MallDBUtil;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.widget.MallNoscrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallActivity extends MallBaseActivity {
    public MallNoscrollViewPager viewPager;
    /**
     * Holds -1 only until init runs. After that it is the "gateway_count" extra, or 0 when the
     * extra is absent.
     */
    public int gatewayCount = -1;
    /**
     * Starts as an empty string so the value passed to the fragment is not null when the
     * "current_vin" extra is missing. The hasExtra check in init keeps this default in that case.
     */
    public String currentVin = "";
    public String currentSoftCode = "";
    public int homeType = 0;
    public String serialNumber;
    /**
     * Created once in init and reused by OnMessageEvent. It is null until init has run.
     */
    public Intent resultIntent;
    public int payResult = 0;
    public int downType = 0;

    @Override
    public void init() {
        setContentView(R.layout.activity_mall);
        gatewayCount = getIntent().getIntExtra("gateway_count", 0);
        // The default here is 2, whereas the other integer extras default to 0.
        homeType = getIntent().getIntExtra("homeType", 2);
        downType = getIntent().getIntExtra("down_type", 0);
        if (getIntent().hasExtra("current_vin")) {
            currentVin = getIntent().getStringExtra("current_vin");
        }
        // The serial number comes from the mall database through the application context, not from
        // the launch Intent.
        serialNumber = MallDBUtil.getVciSn(Utils.getApp());
        if (getIntent().hasExtra("current_softcode")) {
            currentSoftCode = getIntent().getStringExtra("current_softcode");
        }

        LLog.logInfo("bcf", "MallActivity--count=" + gatewayCount + "--vin=" + currentVin + "--sn=" + serialNumber + "--softCode=" + currentSoftCode+"--homeType="+homeType+"--downType="+downType);

        resultIntent = new Intent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants event) {
        if (event.getCode() == 1037) {
            LLogNoWrite.logE("bcf", "MallActivity--支付结果=" + GsonUtils.toJson(event));
            // The cast unboxes the event data, so for this code the data must be an Integer.
            payResult = (int) event.getData();
            resultIntent.putExtra("is_pay_result", payResult);
            // The result is set before finish so the caller receives the "is_pay_result" extra
            // when this activity closes.
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages straight from the given list by index, so the page count and the page order
     * both follow that list.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public List fragments;

        public MainPagerAdapter(List fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = (MallNoscrollViewPager) findViewById(R.id.viewpager);

        List fragments = new ArrayList();
        MallMainFragment mallMainFragment = new MallMainFragment();
        mallMainFragment.setHomeParams(homeType, gatewayCount, currentVin, serialNumber, currentSoftCode, downType);
        fragments.add(mallMainFragment);

        MainPagerAdapter mMainPagerAdapter = new MainPagerAdapter(fragments,
                getSupportFragmentManager());

        // The limit equals the page count, which is 1 here, so every page stays alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mMainPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

    }
}
