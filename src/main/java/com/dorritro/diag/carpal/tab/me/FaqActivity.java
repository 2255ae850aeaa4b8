/*
 * Help and feedback screen that shows two FaqFragment pages in a ViewPager with a tab strip, plus
 * entries for live chat, the community forum, a support page and feedback. initData builds the
 * device info used for feedback, creates both pages and hides the consultation block and tab strip
 * when DiagnoseTool.isFirstOemObd() or Utils.isNotSupported() is true. A page change, whether from
 * a swipe or a tap on a tab label, goes through switchTab to restyle the tabs. Entries that need
 * the network check connectivity first and show a toast instead, and onResume refreshes the
 * unread-message dot.
 */
package com.dorritro.diag.carpal.tab.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLog;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.tab.FaqFragment;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.LoginUtils;
import com.dorritro.diag.carpal.utils.UnReadUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.utils.ZoHoManager;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.utils.LogFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Faq 页面
 */

public class FaqActivity extends BaseActivity {
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.tv_problem)
    TextView tvProblem;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_problem)
    ImageView viewProblem;
    @BindView(R.id.view_video)
    ImageView viewVideo;
    @BindView(R.id.linear_tab)
    LinearLayout linear_tab;
    @BindView(R.id.lly_consultation)
    LinearLayout lly_consultation;
    @BindView(R.id.view_circle)
    View view_circle;
    /**
     * Page list for the pager; index 0 is the problem tab and index 1 the video tab, matching
     * switchTab and the setCurrentItem calls in onClick.
     */
    public List fragments = new ArrayList();

    @Override
    public void init() {
        setContentView(R.layout.activity_faqactivity);
    }

    @Override
    public void initData() {
        super.initData();
        LogFileUtils.deleteFeedbackZipFiles();
        // Stored in appDeviceInfo, which the feedback entry later attaches to the FeedBackBean.
        appDeviceInfo = CoreUtils.buildDeviceInfoSimple(mContext,null,"","",-1, Constants.mVin,Constants.mVehInfo);

        fragments.add(FaqFragment.newInstance(0));
        fragments.add(FaqFragment.newInstance(1));
        VpFragmentAdapter adapter = new VpFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments alive while switching.
        mViewPager.setOffscreenPageLimit(2);//设置缓存Fragment
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LLog.logDebug("bcf","切换数据--"+position);
                // Tab styling follows the pager here, so tapping a tab label only needs to call
                // setCurrentItem.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The consultation block and the tab strip are hidden under the same condition.
        lly_consultation.setVisibility(DiagnoseTool.isFirstOemObd()||Utils.isNotSupported()?View.GONE:View.VISIBLE);//客户资讯
        linear_tab.setVisibility(DiagnoseTool.isFirstOemObd()||Utils.isNotSupported()?View.GONE:View.VISIBLE);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        // A logged-in user goes to feedback; anyone else is sent to the login flow instead.
        llFeedback.setOnClickListener(view -> {
            boolean isLogin = LMS.getInstance().isLogin();
            if (isLogin) {
                skipFeedbackActivity(false, null, "", "", -2);
            } else {
                LoginUtils.login();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.lly_official, R.id.tv_problem, R.id.tv_video, R.id.lly_online_service, R.id.lly_special, R.id.lly_intelligent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
            // The back icon and the title both close the screen.
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_problem://故障检测
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_video://维修视频
                mViewPager.setCurrentItem(1);
                break;
            case R.id.lly_online_service://在线联系客服
                // Without a connection only a toast is shown and no chat opens or event is
                // reported.
                if (!NetworkUtil.isConnected(mContext)) {
                    com.dorritro.lms.sdk.weiget.TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
                    return;
                }
                ZoHoManager.INSTANCE.showChat();
                DCApp.reportEventWithKey(this, "Event_Cus_LiveChat", "ChatReferrer", "HelpAndFeedback");
                break;
            case R.id.lly_official://官方论坛
                if (!NetworkUtil.isConnected(mContext)) {
                    TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
                    return;
                }
                DCApp.reportEvent(this, "Event_Cus_ClickCommunity");
                Intent intentOfficial = new Intent(mContext, WebViewTitleActivity.class);
                // The forum page address is passed in the extra named "serialNumber", together
                // with the title and the more-button flag.
                intentOfficial.putExtra("skip_type",3);
                intentOfficial.putExtra("show_more_btn_flag",true);
                intentOfficial.putExtra("title_name", getString(R.string.official_forum));
                intentOfficial.putExtra("serialNumber", "https://community.vendor.example");
                mContext.startActivity(intentOfficial);
                break;
            case R.id.lly_user_guide://官方支持
                if (!NetworkUtil.isConnected(mContext)) {
                    com.dorritro.lms.sdk.weiget.TToast.shortToast(mContext, R.string.network_is_abnormal_check_the_network);
                    return;
                }
                HashMap<String, Object> eventParams = new HashMap<>();
                String productType = "CarPal";
                String url = "https://m.vendor.example/diagnostic_detail_faq.html?name="+productType;
                // Starts with the CarPal product page; if the user is not logged in or
                // DiagUtils.getRecordsBean() is null it switches to NoDevice and the download
                // support page, and the chosen type is reported as ProductType.
                if (!LMS.getInstance().isLogin() || DiagUtils.getRecordsBean()==null) {
                    productType = "NoDevice";
                    url = "https://m.vendor.example/support.html?type=down";
                }
                eventParams.put("ProductType", productType);
                eventParams.put("DorritroSupportChatReferrer", "HelpAndFeedback");
                DCApp.reportEventMap(this, "Event_Cus_ClickDorritroSupport", eventParams);
                Intent intentGuide = new Intent(mContext, WebViewTitleActivity.class);
                intentGuide.putExtra("skip_type",3);
                intentGuide.putExtra("show_more_btn_flag",true);
                intentGuide.putExtra("title_name", getString(R.string.official_support));
                intentGuide.putExtra("serialNumber", url);
                mContext.startActivity(intentGuide);
                break;
            case R.id.relative_feedback://在线反馈
                // A logged-in user opens the feedback log with the device info and the serial from
                // DBUtils; anyone else is sent to login.
                if(LMS.getInstance().isLogin()){
                    Intent intentFeedback = new Intent(mContext, FeedbackLogActivity.class);
                    FeedBackBean feedBackBean = new FeedBackBean();
                    feedBackBean.setAppDeviceInfo(appDeviceInfo);
                    feedBackBean.setSn(DBUtils.getDbFileName());
                    intentFeedback.putExtra("FeedBackBean",feedBackBean);
                    startActivity(intentFeedback);
                }else{
                    LoginUtils.login();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads its pages from the fragments field, so that list must be filled before setAdapter, as
     * initData does; the page count is the list size.
     */
    public class VpFragmentAdapter extends FragmentPagerAdapter {
        public VpFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 切换底部样式
     *
     * @param index
     */
    public final void switchTab(int index) {
        // Both tabs are first reset to white with their indicators hidden, then the selected one
        // is highlighted; an index other than 0 or 1 leaves both plain.
        tvProblem.setTextColor(ContextCompat.getColor(mContext,R.color.white));//默认颜色
        viewProblem.setVisibility(View.INVISIBLE);
        tvVideo.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        viewVideo.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                tvProblem.setTextColor(ContextCompat.getColor(mContext,R.color.color_theme));
                viewProblem.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvVideo.setTextColor(ContextCompat.getColor(mContext,R.color.color_theme));
                viewVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is fetched on each resume so the dot reflects messages read while the
        // screen was in the background.
        UnReadUtils.getUnReadNum(mContext, cancelableList, unReadMsgNum -> updateUnreadDot(unReadMsgNum));
    }

    public final void updateUnreadDot(int unReadMsgNum){
        // The dot shows only for a positive count; zero or a negative value hides it.
        view_circle.setVisibility(unReadMsgNum > 0 ? View.VISIBLE : View.GONE);
    }

}
