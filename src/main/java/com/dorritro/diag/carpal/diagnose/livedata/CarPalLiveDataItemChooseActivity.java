/*
 * Customises the live-data item selection screen for the car tool. It supplies its own adapter and
 * layout, rewires the title bar's back, menu, feedback, exit and Bluetooth controls, and shows VCI
 * connection events on the right-hand icon. initTitle attaches every listener and reads the
 * vehicle from the launch intent, so the click handlers depend on it having run. Exit goes through
 * a confirmation popup whose dismissal clears commonDialog and sets the shared
 * DiagnoseFragmentActivity.isForceQuit flag. The menu's option 2 and the feedback button both
 * start the same vehicle-data download and analytics event, and menu option 0 switches the title
 * into search mode.
 */
package com.dorritro.diag.carpal.diagnose.livedata;

import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.diagnose.livedata.adapter.liveDataItemChooseAdapter;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataItemChooseActivity;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.MenuPop;
import com.dorritro.diagnose.module.bean.VciStateBean;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * DES:车工具定制，数据流选择界面
 */
public class CarPalLiveDataItemChooseActivity extends LiveDataItemChooseActivity {

    /**
     * Holds the exit confirmation dialog while its popup is up; the popup's dismiss callback sets
     * it back to null.
     */
    public CommonDialog commonDialog;
    /**
     * The menu popup opened most recently; onMenuItemSelected2 dismisses it after handling a
     * choice.
     */
    public MenuPop menuPop3;

    @Override
    public liveDataItemChooseAdapter createAdapter() {
        return new liveDataItemChooseAdapter(context);
    }

    @Override
    public void showExitDialog() {
        commonDialog = new CommonDialog(context, this::onExitConfirmed, getString(com.dorritro.ble.R.string.diagnosis_exit), getString(com.dorritro.ble.R.string.diagnosis_exit_tip), getString(com.dorritro.ble.R.string.app_cancel), getString(com.dorritro.ble.R.string.app_confirm));
        if (isDestroyed() || isFinishing()) {
            return;
        }
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, com.dorritro.ble.R.color.black))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        LLogNoWrite.logE("bcf", tag + "--弹框消失");
                        commonDialog = null;
                        // Set on every dismissal, whether the user confirmed or cancelled.
                        DiagnoseFragmentActivity.isForceQuit = true;
                    }
                })
                .asCustom(commonDialog)
                .show();
    }

    /**
     * 退出确认
     */
    public final void onExitConfirmed() {
        // Dismissing the popup leads to the callback above, which clears commonDialog and sets
        // isForceQuit; forceQuit then leaves the screen.
        commonDialog.dismiss();
        forceQuit();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.container));

        // Vehicle under diagnosis, taken from the "VEHICLES" extra and later passed to
        // downloadVehicleData by both feedback actions.
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        // Back first closes search mode: while the search bar is visible it is hidden and the
        // query cleared; otherwise the activity finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleHolder.searchLayout.getVisibility() == View.VISIBLE) {
                    titleHolder.setSearchVisibility(View.GONE);
                    titleHolder.searchEdit.setText("");
                } else {
                    finish();
                }
            }
        });

        titleHolder.getMenuButton().setOnClickListener(this::onMenuClick);

        // Starts with the Bluetooth-off icon until setVciState reports a connection; tapping it
        // opens the Bluetooth screen with argument 0.
        titleHolder.setRightIcon(R.mipmap.ic_bluetooth_off);
        titleHolder.ivRight.setOnClickListener(this::onRefreshClick);
        if (titleHolder != null) {
            // Same search-first back rule as the dispatcher callback, for the on-screen back
            // arrow.
            titleHolder.setOnBackClickListener(v -> {
                if (titleHolder.searchLayout.getVisibility() == View.VISIBLE) {
                    titleHolder.setSearchVisibility(View.GONE);
                    titleHolder.searchEdit.setText("");
                } else {
                    finish();
                }
            });
            titleHolder.getFeedbackView().setOnClickListener(this::onFeedbackClick2);
            titleHolder.ivExit.setOnClickListener(this::onExitClick);
        }

        setListeners();
    }

    private void onRefreshClick(View view) {
        Utils.startBluetoothActivity(context, 0);
    }

    private void onMenuClick(View view) {
        showMenuPopup(titleHolder.menuAnchor);
    }

    @Override
    public void showMenuPopup(View view) {
        // A new MenuPop is built on each open and destroyed on dismiss, so menuPop3 refers to the
        // one currently shown.
        menuPop3 = new MenuPop(context, 2, this::onMenuItemSelected2);
        // Anchored to the given view and lifted 8 dp by a negative Y offset, with no dimmed
        // background.
        new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(context, com.dorritro.ble.R.color.black))
                .isDestroyOnDismiss(true)
                .offsetY(SizeUtils.dp2px(-8f))
                .atView(view)
                .hasStatusBarShadow(true)
                .isRequestFocus(true)
                .hasShadowBg(false)
                .asCustom(menuPop3)
                .show();
    }

    // 0: search, 2: feedback
    public final void onMenuItemSelected2(int which) {
        // Any other index does nothing but still closes the menu below.
        switch (which) {
            case 2:
                downloadVehicleData(vehicleInfo);
                DCApp.reportEventWithKey(context, "Event_Clickfeedback", "Feedbackreferrer", "LiveData");
                break;
            case 0:
                showSearchBar();
                DCApp.reportEvent(context, "Event_Cus_ClickLiveDataEditSerch");
                break;
        }
        menuPop3.dismiss();
    }

    /**
     * Same effect as menu choice 2: download the vehicle data and report the feedback event with
     * LiveData as referrer.
     */
    private void onFeedbackClick2(View v) {
        downloadVehicleData(vehicleInfo);
        DCApp.reportEventWithKey(context, "Event_Clickfeedback", "Feedbackreferrer", "LiveData");
    }

    private void onExitClick(View v) {
        showExitDialog();
    }

    // Shows the search bar and opens the soft keyboard
    private void showSearchBar() {
        titleHolder.setSearchVisibility(View.VISIBLE);
        titleHolder.titleLayout.setVisibility(View.GONE);
        titleHolder.searchLayout.setVisibility(View.VISIBLE);
        titleHolder.searchEdit.requestFocus();
        titleHolder.searchEdit.setFocusable(true);
        titleHolder.searchEdit.setFocusableInTouchMode(true);
        titleHolder.searchEdit.setHint(com.dorritro.ble.R.string.toast_search_here);
        // ALWAYS_VISIBLE asks the window to show the keyboard for the focused search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void trackEvent(String type) {
        // Tags the event with the vehicle make; any exception, such as a NullPointerException from
        // a null DiagnoseUtil.vehicleInfo, is logged and swallowed so tracking cannot break the
        // screen.
        try {
            HashMap map = new HashMap<>();
            map.put("Make", DiagnoseUtil.vehicleInfo.getName());
            DCApp.reportEventMap(this, type, map);
        } catch (Exception e) {
            LLog.logDebug("bcf", "埋点异常");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_pal_live_data_item_choose;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean bean) {
        // Null events are ignored; only bluetooth == 1 changes the icon, so other values leave it
        // as it is.
        if (bean == null) {
            return;
        }
        if (bean.getBluetooth() == 1) {
            if (bean.isConnect()) {
                // Connected with connectType 1 shows the VCI icon, connected with any other type
                // shows Bluetooth-on, and disconnected shows Bluetooth-off.
                if (bean.getConnectType() == 1) {
                    titleHolder.setRightIcon(com.dorritro.ble.R.mipmap.ic_vci_1);
                } else {
                    titleHolder.setRightIcon(R.mipmap.ic_bluetooth_on);
                }
            } else {
                titleHolder.setRightIcon(R.mipmap.ic_bluetooth_off);
            }
        }
    }
}
