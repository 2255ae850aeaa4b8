/*
 * Adapts the shared diagnosis activity for CarPal by supplying its own layout, bottom bar, status
 * bar styling and a CarPal subclass for each screen it overrides, all built on the same
 * diagnoseAidl object. The top menu works as a chain. showMenuPop reads the fragment shown in
 * fl_content and getMenuPopType maps it to a menu type. A MenuPop is shown unless that type is 4,
 * and a chosen item goes to handleMenuItem with the fragment captured when the menu opened.
 * handleMenuItem then acts and dismisses the popup kept in menuPop2. Feedback opens only after
 * VehicleUtils hands the software name and vehicle path to skipFeedback.
 */
package com.dorritro.diag.carpal.diagnose;

import com.dorritro.diag.carpal.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.activity.FaultCodeStatusIntroductionActivity;
import com.dorritro.diag.carpal.diagnose.activetest.CarPalActiveTestFragment;
import com.dorritro.diag.carpal.diagnose.coilreader.CarPalCoilReaderFragment;
import com.dorritro.diag.carpal.diagnose.ecuinfo.CarPalEcuInfoFragment;
import com.dorritro.diag.carpal.diagnose.fca.CarPalFcaFragment;
import com.dorritro.diag.carpal.diagnose.filedialog.CarPalFileDialogFragment;
import com.dorritro.diag.carpal.diagnose.freeze.CarPalFreezeFragment;
import com.dorritro.diag.carpal.diagnose.freqwave.CarPalFreqWaveFragment;
import com.dorritro.diag.carpal.diagnose.gateway.CarPalGatewayHintShopFragment;
import com.dorritro.diag.carpal.diagnose.input.CarPalInputFragment;
import com.dorritro.diag.carpal.diagnose.list.CarPalListFragment;
import com.dorritro.diag.carpal.diagnose.livedata.CarPalLiveDataFragment;
import com.dorritro.diag.carpal.diagnose.menu.CarPalMenuFragment;
import com.dorritro.diag.carpal.diagnose.minimsgbox.CarPalMiniMsgBoxDialog;
import com.dorritro.diag.carpal.diagnose.msgbox.CarPalMsgBoxFragment;
import com.dorritro.diag.carpal.diagnose.msgbox.CarPalStdShowMsgBoxFragment;
import com.dorritro.diag.carpal.diagnose.pop.CarPalPopFragment;
import com.dorritro.diag.carpal.diagnose.report.CarPalReportEditFragment;
import com.dorritro.diag.carpal.diagnose.system.CarPalSystemFragment;
import com.dorritro.diag.carpal.diagnose.trouble.CarPalTroubleFragment;
import com.dorritro.diag.carpal.diagnose.webview.CarPalWebViewsFragment;
import com.dorritro.diag.carpal.tab.me.VciManagerActivity;
import com.dorritro.diag.carpal.utils.DialogConstans;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewFragment;
import com.dorritro.diagnose.core.module.diagnose.coilreader.CoilReaderFragment;
import com.dorritro.diagnose.core.module.diagnose.ecuinfo.EcuInfoFragment;
import com.dorritro.diagnose.core.module.diagnose.fca.FcaFragment;
import com.dorritro.diagnose.core.module.diagnose.filedialog.FileDialogFragment;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeFragment;
import com.dorritro.diagnose.core.module.diagnose.freqwave.FreqWaveFragment;
import com.dorritro.diagnose.core.module.diagnose.input.InputFragment;
import com.dorritro.diagnose.core.module.diagnose.list.ListFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.core.module.diagnose.minimsgbox.MiniMsgBoxDialog;
import com.dorritro.diagnose.core.module.diagnose.msgbox.MsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxDsFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxFragment;
import com.dorritro.diagnose.core.module.diagnose.msgbox.StdShowMsgBoxGroupFragment;
import com.dorritro.diagnose.core.module.diagnose.picture.ArtiPictureFragment;
import com.dorritro.diagnose.core.module.diagnose.pop.PopFragment;
import com.dorritro.diagnose.core.module.diagnose.report.ReportEditFragment;
import com.dorritro.diagnose.core.module.diagnose.report.ReportFragment;
import com.dorritro.diagnose.core.module.diagnose.system.SystemNewFragment;
import com.dorritro.diagnose.core.module.diagnose.trouble.TroubleFragment;
import com.dorritro.diagnose.core.module.diagnose.webview.WebViewsFragment;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.core.widget.BottomBar;
import com.dorritro.diagnose.core.widget.MenuPop;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean;

/**
 * CarPal 诊断页面
 * 在此处跳转反馈界面
 */
public class CarPalDiagnoseFragmentActivity extends DiagnoseFragmentActivity {
    /**
     * Popup from the latest showMenuPop call, replaced on each call. handleMenuItem dismisses it
     * after every item, so it must have been set before that runs.
     */
    public MenuPop menuPop2;

    @Override
    public int getLayoutResId() {
        return R.layout.carpal_activity_diagnose;
    }

    @Override
    public BottomBar createBottomBar() {
        // The ll_bottom container id comes from the com.dorritro.ble resources, not from this
        // module's R.
        return new CarPalBottomBar(findViewById(com.dorritro.ble.R.id.ll_bottom));
    }

    /**
     * 根据当前页面返回菜单类型，4 表示不显示菜单
     */
    @Override
    public int getMenuPopType(Fragment fragment) {
        // Starts at 4, so a null or hidden fragment, or one matching no branch, gets no menu.
        // Checks run top to bottom and the first instanceof match wins. Branches that set 4
        // explicitly still matter, because they stop later branches from matching the same
        // fragment. For example, a visible TroubleFragment fails the MenuFragment and
        // Input/System/EcuInfo tests and gets 1.
        int type = 4;
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof MenuFragment) {
                type = 0;
            } else if (fragment instanceof InputFragment || fragment instanceof SystemNewFragment || fragment instanceof EcuInfoFragment) {
                type = 3;
            } else if (fragment instanceof TroubleFragment) {
                type = 1;
            } else if (fragment instanceof ActiveTestNewFragment) {
                type = 4;
            } else if (fragment instanceof MsgBoxFragment) {
                type = 3;
            } else if (fragment instanceof ListFragment) {
                type = 4;
            } else if (fragment instanceof StdShowMsgBoxFragment) {
                type = 3;
            } else if (fragment instanceof LiveDataFragment) {
                type = 2;
            } else if (fragment instanceof FreezeFragment) {
                type = 3;
            } else if (fragment instanceof CoilReaderFragment
                    || fragment instanceof WebViewsFragment
                    || fragment instanceof ReportFragment
                    || fragment instanceof FileDialogFragment
                    || fragment instanceof ReportEditFragment
                    || fragment instanceof FreqWaveFragment) {
                type = 4;
            } else if (fragment instanceof ArtiPictureFragment) {
                type = 3;
            } else if (fragment instanceof FcaFragment) {
                type = 4;
            } else if (fragment instanceof StdShowMsgBoxGroupFragment || fragment instanceof StdShowMsgBoxDsFragment) {
                type = 3;
            } else if (fragment instanceof PopFragment) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public void showMenuPop(final View v) {
        // Whatever fragment sits in fl_content right now; it may be null, which getMenuPopType
        // turns into 4.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(com.dorritro.ble.R.id.fl_content);
        int type = getMenuPopType(fragment);
        // Type 4 means this screen has no menu, so nothing is shown and menuPop2 keeps its earlier
        // value.
        if (type == 4) {
            return;
        }
        final CarPalDiagnoseFragmentActivity activity = this;
        // The callback captures the fragment found here, so an item acts on the screen that was
        // shown when the menu opened.
        menuPop2 = new MenuPop(context, type, menuNo -> {
            activity.handleMenuItem(fragment, menuNo);
        });
        // isDestroyOnDismiss frees the popup once it closes, which is why a new MenuPop is built
        // on every call. offsetY of dp2px(-8f) lifts it 8 dp from its place at anchor v, and it
        // neither dims the background nor takes focus.
        new XPopup.Builder(this).navigationBarColor(ContextCompat.getColor(this, com.dorritro.ble.R.color.black))
                .isDestroyOnDismiss(true).offsetY(SizeUtils.dp2px(-8f))
                .atView(v).hasStatusBarShadow(true).isRequestFocus(false).hasShadowBg(Boolean.FALSE)
                .asCustom(menuPop2)
                .show();
    }

    public final void handleMenuItem(Fragment fragment, int menuNo) {
        // menuNo is the item number reported by MenuPop, not the type from getMenuPopType. 0
        // searches, 1 opens fault code status help, 2 opens feedback and 3 translates; any other
        // number only closes the popup.
        switch (menuNo) {
            case 0:
                // Search acts only on a visible fragment. For live data it reports an analytics
                // event and opens search on the activity's liveDataFragment field rather than on
                // the passed fragment. For the main menu it opens the search input.
                if (fragment != null && fragment.isVisible()) {
                    if (fragment instanceof LiveDataFragment) {
                        DCApp.reportEvent(context, "Event_Cus_ClickLiveDataSerch");
                        liveDataFragment.showSearch();
                    } else if (fragment instanceof MenuFragment) {
                        //搜索相关
                        showSearchInput();
                    }
                }
                break;
            case 2:
                // Starts the feedback path with the activity's vehicleInfo, then records the
                // feedback event through sendFeedbackEvent.
                jumpToFeedbackActivity(vehicleInfo);
                sendFeedbackEvent();
                break;
            case 3:
                Fragment currentFragment = fragment;
                // The fragment was captured when the menu opened. When the call comes from
                // showMenuPop it is non-null, because a null fragment yields type 4 and no menu.
                translateFragment(currentFragment);
                break;
            case 1:
                // Opens the fault code status explanation screen without finishing this activity.
                Intent intent = new Intent(context, FaultCodeStatusIntroductionActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every branch, including unknown numbers, so the popup closes once any item is
        // handled.
        menuPop2.dismiss();
    }

    @Override
    public void jumpToFeedbackActivity(VehicleInfoBean vehicleInfo) {
        final CarPalDiagnoseFragmentActivity activity = this;
        // The feedback screen opens only when this callback delivers the software name and vehicle
        // path for vehicleInfo under the current downType.
        VehicleUtils.queryVehicleNameAndVersion(context, vehicleInfo, downType, (softName, vehiclePath) -> {
            activity.skipFeedback(vehicleInfo, softName, vehiclePath);
        });
    }

    public final void skipFeedback(VehicleInfoBean vehicleInfo, String softName, String vehiclePath) {
        // Forwards to the base screen launcher with a fixed true flag and 0, plus the activity's
        // downType.
        skipFeedbackActivity(true, vehicleInfo, softName, vehiclePath, downType, 0);
    }

    @NonNull
    @Override
    public ActiveTestNewFragment newActiveTestFragment() {
        // Each new...Fragment override returns the CarPal subclass of that screen, built on the
        // same diagnoseAidl, so every screen reaches diagnosis through one shared object.
        return new CarPalActiveTestFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public CoilReaderFragment newCoilReaderFragment() {
        return new CarPalCoilReaderFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public EcuInfoFragment newEcuInfoFragment() {
        return new CarPalEcuInfoFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public FcaFragment newFcaFragment() {
        return new CarPalFcaFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public FileDialogFragment newFileDialogFragment() {
        return new CarPalFileDialogFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public CarPalGatewayHintShopFragment newGatewayHintShopFragment() {
        // The return type is the CarPal class itself, so callers get the shop hint fragment
        // without a cast.
        return new CarPalGatewayHintShopFragment(diagnoseAidl);
    }

    public void hideView(int mode, int executionTime) {
        // Both mode and executionTime are ignored; the call only hides systemLayout at once.
        systemLayout.setVisibility(View.GONE);
    }

    public void hideViewWithFlags(boolean hiddenBackButton, final boolean fast) {
        // Both flags are ignored, so this behaves the same as hideView.
        systemLayout.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public FreezeFragment newFreezeFragment() {
        return new CarPalFreezeFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public FreqWaveFragment newFreqWaveFragment() {
        return new CarPalFreqWaveFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public InputFragment newInputFragment() {
        return new CarPalInputFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public ListFragment newListFragment() {
        return new CarPalListFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public MenuFragment newMenuFragment() {
        return new CarPalMenuFragment(diagnoseAidl);
    }

    @Override
    public void onPrepareExtras() {
        // Resets the static flag shared through DialogConstans to false whenever the base calls
        // this hook, so a true value left from elsewhere does not carry into this session.
        DialogConstans.isShowing = false;
    }

    @NonNull
    @Override
    public MiniMsgBoxDialog newMiniMsgBoxDialog(@NonNull MiniMsgBoxBean miniMsgBoxBean, @NonNull String hintString) {
        // Unlike the fragments, the dialog also needs context and the hint text along with the
        // bean and diagnoseAidl.
        return new CarPalMiniMsgBoxDialog(context, miniMsgBoxBean, diagnoseAidl, hintString);
    }

    @NonNull
    @Override
    public MsgBoxFragment newMsgBoxFragment() {
        return new CarPalMsgBoxFragment(diagnoseAidl);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the activity start fresh after being
        // recreated. Fragments and state saved by the fragment manager are not restored.
        super.onCreate(null);
    }

    @NonNull
    @Override
    public PopFragment newPopFragment() {
        return new CarPalPopFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public ReportEditFragment newReportEditFragment() {
        return new CarPalReportEditFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public StdShowMsgBoxFragment newStdShowMsgBoxFragment() {
        return new CarPalStdShowMsgBoxFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public SystemNewFragment newSystemNewFragment() {
        return new CarPalSystemFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public TroubleFragment newTroubleFragment() {
        return new CarPalTroubleFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public WebViewsFragment newWebViewsFragment() {
        return new CarPalWebViewsFragment(diagnoseAidl);
    }

    @NonNull
    @Override
    public CarPalLiveDataFragment newLiveDataFragment() {
        return new CarPalLiveDataFragment(diagnoseAidl);
    }

    @Override
    public void onServiceStopped() {
        // When the diagnosis service stops, the user is sent to the VCI manager screen; this
        // activity is not finished here.
        startActivity(new Intent(context, VciManagerActivity.class));
    }

    @Override
    public void setStatusBar(View fitView) {
        // With a null fitView nothing is styled. Otherwise the view is padded below the status
        // bar, status bar text stays light, navigation icons are dark, and the bar library does
        // not adjust the layout for the keyboard.
        if (fitView != null) {
            ImmersionBar.with(this).titleBar(fitView).statusBarDarkFont(false).navigationBarDarkIcon(true).keyboardEnable(false).init();
        }
    }
}
