/*
 * Shows the explanation texts and an optional video link for one maintenance function, then gates
 * the step into CarStartActivity. initData chooses four texts, a video title and a video URL from
 * the function's maintenance value, and builds the clickable guide unless either OEM OBD check in
 * DiagnoseTool is true. The next button leads to CarStartActivity, a connect prompt or a purchase
 * prompt; the purchase prompt's buy action reopens MainActivity with the mall action and finishes
 * every other tracked activity. Two EventBus handlers, both delivered on the main thread, close
 * non-main activities on event type 1200 and keep the title bar's Bluetooth image in step with the
 * VCI state.
 */
package com.dorritro.diag.carpal.tab.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.UnboundUtil;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.utils.SystemUtil;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Explains one maintenance function and checks, in order, for a value from DBUtils.getDbFileName(), a
 * connected VCI and a purchase before opening CarStartActivity. initData reads the "FunctionBean"
 * extra and its name without a null check, so the caller must always supply it.
 */
public class MaintenanceExplainActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_function)
    TextView tv_function;
    @BindView(R.id.tv_conditions)
    TextView tv_conditions;
    @BindView(R.id.tv_method)
    TextView tv_method;
    @BindView(R.id.tv_advisory)
    TextView tv_advisory;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    /**
     * Filled from the "FunctionBean" extra in initData; onClick later passes its maintenance value
     * on to CarStartActivity as "softType".
     */
    public FunctionBean functionBean;
    /**
     * Fetched once in initData from DiagUtils and not refreshed by this class; onClick treats null
     * as not purchased.
     */
    public VciBean.DataBean.RecordsBean recordsBean;
    /**
     * Value of the "down_type" extra, 0 when the extra is absent; used only as the argument of
     * DiagUtils.isMaintenanceOverDue in onClick.
     */
    public int downType=0;
    /**
     * Returns null as its Unit result so it can serve as the do-nothing cancel callback of the VCI
     * prompt.
     */
    public static Unit emptyAction() { return null; }
    /**
     * Same body as emptyAction; used as the cancel callback of the purchase prompt.
     */
    public static Unit noAction() { return null; }

    @Override
    public void init() {
        setContentView(R.layout.activity_maintenance_explain);
    }

    @Override
    public void initData() {
        super.initData();
        downType = getIntent().getIntExtra("down_type",0);
        LLog.logInfo("bcf", TAG + "--initData--downType=" + downType);
        recordsBean = DiagUtils.getRecordsBean();
        functionBean = (FunctionBean) getIntent().getSerializableExtra("FunctionBean");
        titleBar.setTitle(functionBean.getName());
        // Both stay empty when the maintenance value matches none of the six cases, and the four
        // text views then keep whatever text the layout gives them.
        String videoUrl = "";
        String videoTitle = "";
        // A switch on a String calls hashCode on it, so a null maintenance value throws
        // NullPointerException here.
        switch (functionBean.getMaintenanceValue()) {
            case "bms":
                tv_function.setText(getString(R.string.maintenance_bms_explain));
                tv_conditions.setText(getString(R.string.maintenance_bms_conditions));
                tv_method.setText(getString(R.string.maintenance_bms_method));
                tv_advisory.setText(getString(R.string.maintenance_bms_advisory));
                videoUrl = "https://youtu.be/1_NrbkMSpkI";
                videoTitle = getString(R.string.faq_video_bms);
                break;
            case "oilreset":
                tv_function.setText(getString(R.string.maintenance_oil_explain));
                tv_conditions.setText(getString(R.string.maintenance_oil_conditions));
                tv_method.setText(getString(R.string.maintenance_oil_method));
                tv_advisory.setText(getString(R.string.maintenance_oil_advisory));
                videoUrl = "https://youtu.be/prekS2A4ktY";
                videoTitle = getString(R.string.faq_video_oil);
                break;
            case "epb":
                tv_function.setText(getString(R.string.maintenance_epb_explain));
                tv_conditions.setText(getString(R.string.maintenance_epb_conditions));
                tv_method.setText(getString(R.string.maintenance_epb_method));
                tv_advisory.setText(getString(R.string.maintenance_epb_advisory));
                videoUrl = "https://youtu.be/BeKAL_oITYI";
                videoTitle = getString(R.string.faq_video_epb);
                break;
            case "dpf":
                tv_function.setText(getString(R.string.maintenance_dpf_explain));
                tv_conditions.setText(getString(R.string.maintenance_dpf_conditions));
                tv_method.setText(getString(R.string.maintenance_dpf_method));
                tv_advisory.setText(getString(R.string.maintenance_dpf_advisory));
                videoUrl = "https://youtu.be/u1Rd-5tMM_8";
                videoTitle = getString(R.string.faq_video_dpf);
                break;
            case "throttle":
                tv_function.setText(getString(R.string.maintenance_throttle_explain));
                tv_conditions.setText(getString(R.string.maintenance_throttle_conditions));
                tv_method.setText(getString(R.string.maintenance_throttle_method));
                tv_advisory.setText(getString(R.string.maintenance_throttle_advisory));
                videoUrl = "https://youtu.be/h5mmiiJDSHU";
                videoTitle = getString(R.string.faq_video_throttle);
                break;
            case "tire_pressure":
                tv_function.setText(getString(R.string.maintenance_tire_pressure_explain));
                tv_conditions.setText(getString(R.string.maintenance_tire_pressure_conditions));
                tv_method.setText(getString(R.string.maintenance_tire_pressure_method));
                tv_advisory.setText(getString(R.string.maintenance_tire_pressure_advisory));
                videoUrl = "https://youtu.be/iDtzMf65_e8";
                videoTitle = getString(R.string.faq_video_tire_pressure);
                break;
        }
        // tvVideo is made visible only inside showVideoGuide, so when either OEM check is true the
        // view stays as the layout defines it.
        if (!DiagnoseTool.isFirstOemObd() && !DiagnoseTool.isSecondOemObd()){
            showVideoGuide(videoTitle, videoUrl);
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view));
        // The right control opens Bluetooth2Activity, the same screen as the VCI prompt's connect
        // button; setVciState swaps this control's image.
        titleBar.setRightOnViewClickListener(new TitleBar.OnViewClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mContext, Bluetooth2Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The left control only finishes this activity, unlike openMallFromMain, which clears
        // every tracked activity except MainActivity.
        titleBar.setLeftOnViewClickListener(this::finish);
    }

    @OnClick({R.id.bt_next})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_next) {
            // Each failed check shows a prompt and stops, so the VCI and purchase checks run only
            // when DBUtils.getDbFileName() is non-empty.
            if (TextUtils.isEmpty(DBUtils.getDbFileName())) {
                UnboundUtil.showUnboundDialog(mContext, getString(R.string.bluetooth_no_sn_tip2));
            } else {
                // A static flag read at click time; when it is false the prompt's connect button
                // calls startBluetoothActivity and the return skips the purchase checks.
                if(!Constants.isVCIConnectDevice){
                    new TipDialog.Builder(mContext)
                            .setTitle(com.dorritro.ble.R.string.app_tip)
                            .setMessage(R.string.diag_carpal_vci)
                            .setPositiveButton(R.string.bluetooth_connect,this::startBluetoothActivity)
                            .setNegativeButton(com.dorritro.ble.R.string.app_cancel, MaintenanceExplainActivity::emptyAction).create().show();
                    return;
                }
                //未购买选中程序，跳转购买
                if (recordsBean == null || (recordsBean.getSoftTypeTotal() & 2) < 1) {
                    showBuyCarDialog();
                } else {
                    // Even with the purchase bit set, DiagUtils.isMaintenanceOverDue(downType) returning true still
                    // sends the user to the purchase dialog.
                    if (DiagUtils.isMaintenanceOverDue(downType)){
                        showBuyCarDialog();
                    } else {
                        Intent intent = new Intent(mContext, CarStartActivity.class);
                        // The raw maintenance value, for example "epb", is handed over unchanged.
                        intent.putExtra("softType", functionBean.getMaintenanceValue());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Returns null as the Unit result the TipDialog button callback expects; the start goes
     * through mContext.
     */
    public final Unit startBluetoothActivity() {
        Intent intent = new Intent(mContext, Bluetooth2Activity.class);
        mContext.startActivity(intent);
        return null;
    }

    /**
     * Builds the guide line in tvVideo: the guide label and a full-width colon in lms_white, then
     * videoTitle in color_theme as the only clickable part, and finally makes the view visible.
     */
    public final void showVideoGuide(String videoTitle, String vUrl){
        int brandColor = ContextCompat.getColor(MaintenanceExplainActivity.this, com.dorritro.ble.R.color.lms_white);
        int linkColor = ContextCompat.getColor(MaintenanceExplainActivity.this, com.dorritro.ble.R.color.color_theme);
        SpanUtils.with(tvVideo)
                .append(getString(com.dorritro.ble.R.string.faq_video_guide))
                .setForegroundColor(brandColor)
                .append("：")
                .setForegroundColor(brandColor)
                .append(videoTitle)
                .setForegroundColor(linkColor)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The view intent is started only when SystemUtil.isFastClick returns true
                        // for this widget; otherwise the tap does nothing.
                        if (SystemUtil.isFastClick(widget)) {
                            // An implicit ACTION_VIEW intent, so the URL opens in whichever
                            // installed app handles it.
                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(vUrl)));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The default link styling runs first, then its color is replaced by
                        // linkColor and the underline is forced on.
                        super.updateDrawState(ds);
                        ds.setColor(linkColor);
                        ds.setUnderlineText(true);
                    }
                }).create();
        // A transparent highlight hides the background that a pressed ClickableSpan would
        // otherwise show.
        tvVideo.setHighlightColor(ContextCompat.getColor(MaintenanceExplainActivity.this, com.dorritro.ble.R.color.transparent));
        tvVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both purchase paths in onClick, a missing purchase bit or isMaintenanceOverDue
     * returning true; buy calls openMallFromMain and cancel calls noAction.
     */
    private void showBuyCarDialog() {
        new TipDialog.Builder(mContext)
                .setTitle(com.dorritro.ble.R.string.app_tip)
                .setMessage(R.string.no_car_choose)
                .setPositiveButton(com.dorritro.ai.assistant.R.string.buy_car, this::openMallFromMain)
                .setNegativeButton(com.dorritro.ble.R.string.app_cancel, MaintenanceExplainActivity::noAction)
                .create()
                .show();
    }

    /**
     * 跳转到商城
     */
    private Unit openMallFromMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // MainActivity receives "key_action" set to "open_mall".
        intent.putExtra("key_action", "open_mall");
        startActivity(intent);
        // This activity finishes first; the loop then finishes every other tracked activity that
        // is not a MainActivity, so the MainActivity started above survives.
        finish();

        ActivityUtils.getActivityList().forEach(activity -> finishNonMainActivityOnMall(activity));
        return null;
    }

    /**
     * Finishes the given activity unless it is a MainActivity; same body as finishNonMainActivity.
     */
    public static void finishNonMainActivityOnMall(Activity it) {
        if (!(it instanceof MainActivity)) {
            it.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBConstants ebInfo) {
        // Only event type 1200 is handled; it finishes every tracked activity that is not a
        // MainActivity, this one included.
        if(ebInfo.getEventType() == 1200){
            ActivityUtils.getActivityList().forEach(activity -> finishNonMainActivity(activity));
        }
    }

    public static void finishNonMainActivity(Activity it) {
        if (!(it instanceof MainActivity)) {
            it.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean bean) {
        // Bluetooth 1, connected and connect type 0 gives the connected image; Bluetooth 1 and not
        // connected gives the disconnected one. Any other mix, such as connected with type 1,
        // leaves the current image.
        if (bean.getBluetooth() == 1 && bean.isConnect() && bean.getConnectType() == 0) {
            titleBar.getRightImage().setImageResource(R.mipmap.icon_title_bt_connent);
        } else if (bean.getBluetooth() == 1 && !bean.isConnect()) {
            titleBar.getRightImage().setImageResource(R.mipmap.icon_title_bt_dis_connent);
        }
    }
}
