/*
 * Drives the vehicle system-scan screen. It turns the SystemBean given to bindSystemData into
 * SystemDao rows, labels each row from its packed 32-bit result code, and keeps the bottom bar's
 * list-toggle, clear, scan/pause/continue and report buttons in step with the bean's scanStatus,
 * clearStatus and step values. Click handlers mostly queue one keyed command in pendingActions,
 * and hideEmptyView later sends it through sendCmdAction; with nothing queued it passes a default
 * code to setMessageRes. Flags and counters such as faultCount2, hasFault, hasWarning and isAllOk
 * rise as rows are labelled, are reset when a scan starts, and feed the button states and the
 * score. After a scan, calcScore turns fault counts into a score that showScore displays and
 * stores, and translated titles can be fetched and swapped in on request.
 */
package com.dorritro.diag.carpal.diagnose.system;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.dc.lib.type.DCKey;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.listener.ISystemFragmentListener;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diag.carpal.widget.TipDialog;
import com.dorritro.diag.carpal.widget.vap.VapConfig;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.module.diagnose.system.SystemNewFragment;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.system.SystemNewPresenter;
import com.dorritro.presenter.module.view.system.SystemNewView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every show/hide override reads systemBean2 without a null check, so bindSystemData must have run
 * before any of them.
 */
public class CarPalSystemFragment extends SystemNewFragment {
    /**
     * Last bean passed to bindSystemData; its scanStatus, clearStatus and step fields choose each
     * button layout below.
     */
    public SystemBean systemBean2;
    public RecyclerView recyclerView2;
    public CarPalSystemAdapter adapter2 = null;
    public LinearLayoutManager layoutManager2;
    /**
     * Rows shown by adapter2, filled from systemBean2.item by refreshDaoList or rebuildDaoList and
     * reordered in place by sortFaultsFirst.
     */
    public List<SystemDao> systemDaoList = new ArrayList<>();
    /**
     * Maps each item index to whether its result has arrived (result != -1); computeScanPercent
     * turns it into scan progress, e.g. 4 true out of 10 gives 40.
     */
    public HashMap<Integer, Boolean> itemCheckedMap = new HashMap<>();
    /**
     * True only when the latest bindSystemData call was a reload of the same system id; a
     * different id forces it to false.
     */
    public boolean isReload;
    /**
     * Set when any item carries a non-empty status text during a list refresh; while it is true
     * onScanClick refuses to start a scan.
     */
    public boolean hasStatusError = false;
    /**
     * Counts rows labelled with DTC or unknown results; zeroed when a scan starts, reloaded from
     * the adapter on continue, and a value above zero enables the clear button.
     */
    public int faultCount2 = 0;
    /**
     * Allows one report request per bound bean: onReportClick clears it and bindSystemData sets it
     * again.
     */
    public boolean canReport = true;
    /**
     * Stays true until a row is labelled with a DTC, faulted or unknown result; after a scan it
     * decides whether the full or faulty-only list is selected.
     */
    public boolean isAllOk = true;
    /**
     * Set by onExitConfirmed when the current status combination does not let it queue the back
     * command.
     */
    public boolean pendingExit = false;
    public View scanPanel;
    public VapView vapView;
    public ImageView animStopIcon;
    public ImageView resultIcon;
    /**
     * Set by the pause button; the next hideEmptyView with nothing queued sends the pause-specific
     * message code and clears it.
     */
    public boolean isPaused = false;
    /**
     * Raised by getResultText for DTC, faulted and unknown results; enables the report button in
     * several states.
     */
    public boolean hasFault = false;
    /**
     * Raised for the result that getResultText labels as not present; unless a clear has finished
     * it enables the list-toggle button.
     */
    public boolean hasWarning = false;
    public RelativeLayout scoreLayout;
    public TextView scoreText;
    public TextView scoreLabel;
    public TextView scoreDescText;
    /**
     * Holds at most one queued command, keyed by action name with the code to send; every
     * enqueuing path clears it first, and hideEmptyView sends the entry and empties it.
     */
    public HashMap<String, Integer> pendingActions = new HashMap<>();
    /**
     * Only one clear-confirmation dialog exists at a time; the reference is dropped by
     * onTipDismissed and onDestroyView.
     */
    public TipDialog tipDialog;
    /**
     * Result of DiagUtils.isMaintenanceOverDue(0), refreshed in initView and passed as the second
     * argument of every setBtn2EnabledAndLock call.
     */
    public boolean isTipEnabled;
    public boolean helpVisible2 = false;
    /**
     * Local copies of the bean's hidden flags; each branch that shows or enables the scan or clear
     * button checks them first.
     */
    public boolean scanButtonVisible = true;
    public boolean clearButtonVisible = true;

    public CarPalSystemFragment(IDiagnoseAidlInterface diagnoseInterface) {
        super(diagnoseInterface);
    }

    /**
     * Latest translated item titles in systemBean2.item order, filled by onTranslateResult.
     */
    public List translatedTitles = new ArrayList();

    /**
     * Wires the adapter's row callback and the three bottom-bar actions; initView calls it only
     * right after creating adapter2, so it runs once per adapter.
     */
    private void initListeners() {
        adapter2.setListener(new ISystemFragmentListener() {
            @Override
            public void onSystemEvent(int currentIndex, Object param) {
                // Rows react only when scanStatus is 1 or 2: the tap is reported as an event, the
                // row stored in DiagnoseUtil, and a setItemIcon step queued for hideEmptyView.
                if (systemBean2.scanStatus == 1 || systemBean2.scanStatus == 2) {
                    SystemDao dao = (SystemDao) param;
                    sendReadCodeEvent(dao.title);
                    pendingActions.clear();
                    // The queued value is the row index plus 0x100000, e.g. row 5 queues 0x100005,
                    // which hideEmptyView passes unchanged to sendStep.
                    pendingActions.put("setItemIcon", dao.getIndex() + 0x100000);
                    DiagnoseUtil.getInstance().setSystemDao(dao);
                    LLog.logDebug("tkr", "system real position:" + dao.getIndex());
                }
            }

            @Override
            public void onItemClick(RecyclerView view, View item, int index, Object data) {
            }
        });
        // btn2 is clear, btn3 scan and btn4 report here; the state methods later rebind btn3 to
        // pause, continue or rescan handlers.
        bottomBar.setBtn2ResText(R.string.diagnostic_button_clear, v -> onClearClick(v));
        bottomBar.setBtn3ResText(R.string.diagnostic_button_scan, v -> onScanClick(v));
        bottomBar.setBtn4ResText(R.string.app_report, v -> onReportClick(v));
    }

    /**
     * Starts a fresh scan: resets the fault tallies, selects the full list, resets the activity
     * overlay, sends two steps at once and queues SetScanStatus for hideEmptyView. Refused while
     * hasStatusError is set.
     */
    private void onScanClick(View v) {
        if (hasStatusError) {
            LLog.logWarn("tkr", "正在读码，不能执行一键扫描功能。。。");
            return;
        }
        // The tallies must be zeroed before rows are relabelled, because getResultText only ever
        // adds to them.
        isAllOk = true;
        faultCount2 = 0;
        hasFault = false;
        recyclerView2.smoothScrollToPosition(0);
        DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, 0);
        adapter2.setSystemSelected(true, systemBean2);
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(true, true);
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(0, 0);
        sendStep(1, "setStep");
        sendStep(1, "ClearSystemItems");
        pendingActions.clear();
        pendingActions.put("SetScanStatus", Constant.getCode80000004());
        // Clearing DiagnoseUtil.isSystemReady makes later list refreshes copy scanStatusIngIndex
        // into the selected index as rows arrive.
        setScanEnabled(false);
        // Unlike onRescanClick, this path also makes the report button visible.
        bottomBar.setBtn4Visible(true);
    }

    /**
     * Callback for the item-title request from loadTranslations; a non-zero status is dropped
     * without touching the UI, so pendingRequestId only advances for successful replies.
     */
    public final void onListTranslated(int status, List translations, int transCount) {
        if (status == 0) {
            pendingRequestId++;
            onTranslateResult(translations, transCount);
        }
    }

    /**
     * Sets the bottom bar for scanStatus after updateActionButtons has set btn0. Both statuses -1
     * only shows scan; -1 or 2 make scan a rescan and, for 2, sort DTC rows first and show the
     * score; 0 turns scan into Pause with the animation; 1 turns it into Continue.
     */
    @Override
    public void showReadingState() {
        updateActionButtons();
        if (systemBean2.clearStatus == -1 && systemBean2.scanStatus == -1) {
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
        } else if (systemBean2.scanStatus == -1 || systemBean2.scanStatus == 2) {
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            if (systemBean2.scanStatus == 2) {
                // sortFaultsFirst returns the index of the top row after sorting, so the selection
                // lands on the first DTC row, or on the first row when there is none; -1 only for
                // an empty list.
                int firstFaultIndex = sortFaultsFirst();
                if (firstFaultIndex != -1) {
                    DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, firstFaultIndex);
                    // With no faulty rows the faulty-only view has nothing to show, so btn0 is
                    // disabled and the full list stays selected.
                    if (isAllOk) {
                        bottomBar.setBtn0Enabled(false);
                        adapter2.setSystemSelected(true, systemBean2);
                    } else {
                        adapter2.setSystemSelected(false, systemBean2);
                        bottomBar.setBtn0ResTextOnly(R.string.diagnostic_button_faulty_list);
                    }
                }
                HashMap<String, String> eventData = new HashMap<>();
                eventData.put(DCKey.VIN, Constants.mVin);
                eventData.put(DCKey.MAKE, DiagUtils.getRecordsBean().getCarBrand());
                eventData.put("Path", Constants.mVehInfo);
                showScore();
            }
            // Rebinding btn3 replaces its handler, so in these states the button runs
            // onRescanClick rather than onScanClick.
            bottomBar.setBtn3ResText(R.string.diagnostic_button_scan, v -> onRescanClick(v));
            if (systemBean2.scanStatus == -1) {
                if (clearButtonVisible) {
                    bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
                    bottomBar.setBtn4Enabled(false);
                }
            } else {
                // Clear is offered only when a DTC or unknown row was counted, report only when
                // hasFault is set.
                bottomBar.setBtn2EnabledAndLock(faultCount2 > 0, isTipEnabled);
                bottomBar.setBtn4Enabled(hasFault);
                recyclerView2.smoothScrollToPosition(0);
            }
        } else if (systemBean2.scanStatus == 0) {
            DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, true);
            adapter2.setSystemSelected(true, systemBean2);
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
                bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(false);
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            // While scanStatus is 0, btn3 becomes Pause, handled by onPauseClick.
            bottomBar.setBtn3ResText(R.string.download_pause, v -> onPauseClick(v));
            showScanAnimation();
        } else if (systemBean2.scanStatus == 1) {
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            stopScanAnimation();
            // With scanStatus 1, btn3 resumes through onContinueScan, which reloads faultCount2
            // from the adapter.
            bottomBar.setBtn3ResText(R.string.system_continue_scan, v -> onContinueScan(v));
            if (clearButtonVisible) {
                bottomBar.setBtn2EnabledAndLock(faultCount2 > 0, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(hasFault);
        }
    }

    /**
     * Rebuilds the bottom bar from scratch: every button is first put in a disabled baseline, then
     * showReadingState and hideSystemList enable what the statuses allow, and for a button both
     * touch the later call wins.
     */
    @Override
    public void hideReadingState() {
        bottomBar.clearButtons();
        // On a reload, clear and scan are shown even if the bean marks them hidden.
        if (!isReload) {
            bottomBar.setBtn2Visible(!systemBean2.clearButtonHidden);
        } else {
            bottomBar.setBtn2Visible(true);
        }
        if (!isReload) {
            boolean scanHidden = systemBean2.scanButtonHidden;
            bottomBar.setBtn3Visible(!scanHidden);
            bottomBar.setBtn3Enabled(false);
        } else {
            bottomBar.setBtn3Visible(true);
            bottomBar.setBtn3Enabled(false);
        }
        bottomBar.setBtn4Visible(false);
        bottomBar.setBtn0Visible(true);
        bottomBar.setBtn0Enabled(false);
        bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
        bottomBar.setBtn4Enabled(false);
        showReadingState();
        hideSystemList();
    }

    @Override
    public void showSystemList() {
        // Only refreshes the clear button's visibility from the bean's hidden flag.
        clearButtonVisible = !systemBean2.clearButtonHidden;
        bottomBar.setBtn2Visible(clearButtonVisible);
    }
    
    /**
     * Sets clear, scan, list-toggle and report states for the clear phases: both statuses -1,
     * scanStatus 0, clearStatus 0 with the animation, and clearStatus 1 with sorted rows and the
     * score.
     */
    @Override
    public void hideSystemList() {
        if (systemBean2.clearStatus == -1 && systemBean2.scanStatus == -1) {
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
                bottomBar.setBtn2EnabledAndLock(faultCount2 > 0, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(false);
        } else if (systemBean2.scanStatus == 0) {
            if (clearButtonVisible) {
                bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
            }
        } else if (systemBean2.clearStatus == 0) {
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
                bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
            }
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(false);
            }
            bottomBar.setBtn0Enabled(false);
            bottomBar.setBtn4Enabled(false);
            showScanAnimation();
        } else if (systemBean2.clearStatus == 1) {
            // After a clear the button stays enabled only if DTCs remain: rows with 0x80000002 and
            // 0x80000001 sum to 3, so clear remains available.
            int sumValue = sumFaultValues(systemBean2.item);
            if (clearButtonVisible) {
                bottomBar.setBtn2EnabledAndLock(sumValue > 0, isTipEnabled);
            }
            if (scanButtonVisible) {
                bottomBar.setBtn3Enabled(true);
            }
            // Restores btn0 to the state recorded by onClearConfirmed, where 1 means it was
            // enabled before the clear.
            bottomBar.setBtn0Enabled(systemBean2.setClearBeforeBtn0Status == 1);
            bottomBar.setBtn4Enabled(hasFault);
            sortFaultsFirst();
            recyclerView2.smoothScrollToPosition(0);
            showScore();
        }
    }

    @Override
    public SystemNewPresenter getPresenter() {
        return new SystemNewPresenter();
    }

    /**
     * Returns the host only while the fragment is attached, not being removed, has a view, and the
     * host is a CarPalDiagnoseFragmentActivity that is neither finishing nor destroyed; otherwise
     * null, and callers then do nothing.
     */
    public final CarPalDiagnoseFragmentActivity getCarPalActivity() {
        Activity activity = getActivity();
        if (isAdded() && !isRemoving() && getView() != null && activity instanceof CarPalDiagnoseFragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            return (CarPalDiagnoseFragmentActivity) activity;
        } else {
            return null;
        }
    }

    @Override
    public SystemNewView getView2() {
        return this;
    }

    /**
     * Turns the current items into a score; 100 whenever sumFaultValues finds no DTCs. EOBD
     * vehicles lose 2 points per DTC from 95, floored at 0: 3 DTCs give 89, and 48 or more give 0.
     */
    public final int calcScore() {
        if (DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("EOBD")) {
            int totalFault = sumFaultValues(systemBean2.item);
            if (totalFault == 0) {
                return 100;
            }
            return Math.max(95 - totalFault * 2, 0);
        } else {
            int totalFault = sumFaultValues(systemBean2.item);
            if (totalFault == 0) {
                return 100;
            }
            // Other vehicles use a saturating penalty: each counted row adds n/(n+2) for its n
            // DTCs, and the sum divided by the counted rows is scaled by 40 and taken from 92.
            float faultMetric = 0;
            int itemCount = 0;
            // Counted rows have DTC, faulted or unknown results; only DTC rows with a count above
            // zero add to faultMetric. Rows with 2 DTCs and a faulted result give itemCount 2 and
            // faultMetric 0.5, so the score is floor(92 - 20 × 0.5) = 82.
            for (int i = 0; i < systemBean2.item.size(); i++) {
                if (systemBean2.item.get(i).result != -1) {
                    // Integer.toHexString followed by BigInteger reads the int as an unsigned
                    // 32-bit value, so the negative int holding 0x80000003 compares as 2147483651.
                    String hexStr = Integer.toHexString(systemBean2.item.get(i).result);
                    BigInteger value = new BigInteger(hexStr, 16);
                    if (value.longValue() == 1073741824 || value.longValue() == 0x10000000 || value.longValue() >= 0x80000000L) {
                        itemCount++;
                        if (value.longValue() > 0x80000000L) {
                            int metric = Math.toIntExact(value.longValue() - 0x80000000L);
                            faultMetric += (float) metric / (float) (metric + 2);
                        }
                    }
                }
            }
            // itemCount is at least one here, because the row behind a non-zero sumFaultValues
            // also passes this loop's test.
            return (int) Math.floor(92 - 40.0f / itemCount * faultMetric);
        }
    }

    /**
     * Percentage of entries marked true, truncated: 2 of 3 gives 66. The map must not be empty,
     * since its size is the divisor.
     */
    public final int computeCleanPercent(HashMap<?, Boolean> cleanMap) {
        int trueCount = 0;
        for (Map.Entry<?, Boolean> entry : cleanMap.entrySet()) {
            if (entry.getValue()) {
                trueCount++;
            }
        }
        return trueCount * 100 / cleanMap.size();
    }

    /**
     * Reports an analytics event for the tapped system with make, model, year, VIN and the
     * database file name under SN.
     */
    public final void sendReadCodeEvent(String systemTitle) {
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("Dorritro ID", LMS.getInstance().getDorritroId());
        eventData.put("SN", DBUtils.getDbFileName());
        eventData.put("Make", DiagnoseUtil.vehicleInfo.getCarBrand());
        eventData.put("Model", Constants.vehicle_model);
        eventData.put("Year", Constants.vehicle_year);
        eventData.put("VIN", DiagnoseUtil.vehicleInfo.getVin());
        eventData.put("System", systemTitle);
        DCApp.reportEventMap(hostActivity, "Event_Cus_ReadCode", eventData);
    }

    /**
     * Maps a packed result to its row label and, as a side effect, raises the fault flags. Each
     * call adds to faultCount2 for DTC and unknown results, so relabelling the same rows without
     * the reset in onScanClick or onRescanClick counts them again.
     */
    public final String getResultText(int state) {
        String hexStr = Integer.toHexString(state);
        BigInteger value = new BigInteger(hexStr, 16);
        // the high bit marks a system with DTCs, the remaining bits hold their count
        if (value.longValue() >= 0x80000000L) {
            hasFault = true;
            faultCount2++;
            long offset = value.longValue() - 0x80000000L;
            // For example 0x80000004 gives the DTC label followed by " | 4", while 0x80000000
            // gives the label alone.
            String text = offset > 0 ? getString(R.string.state_dtc) + " | " + offset : getString(R.string.state_dtc);
            isAllOk = false;
            return text;
        } else if (value.longValue() == 1073741824) {
            hasFault = true;
            isAllOk = false;
            return getString(R.string.state_faulted);
        } else if (value.longValue() == 536870912) {
            hasWarning = true;
            return getString(R.string.state_notExist);
        } else if (value.longValue() == 0x10000000L) {
            hasFault = true;
            isAllOk = false;
            faultCount2++;
            return getString(R.string.state_unknown);
        } else {
            return "";
        }
    }

    /**
     * Reports that the system list was opened, with the same vehicle fields as sendReadCodeEvent
     * minus the system name; init calls it once per inflation.
     */
    public final void sendSystemListEvent() {
        LLog.logWarn("tkr", "--vehiclInfo=" + DiagnoseUtil.vehicleInfo.getVehiclInfo());
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("Dorritro ID", LMS.getInstance().getDorritroId());
        eventData.put("SN", DBUtils.getDbFileName());
        eventData.put("Make", DiagnoseUtil.vehicleInfo.getCarBrand());
        eventData.put("Model", Constants.vehicle_model);
        eventData.put("Year", Constants.vehicle_year);
        eventData.put("VIN", DiagnoseUtil.vehicleInfo.getVin());
        DCApp.reportEventMap(hostActivity, "Event_Cus_SystemList", eventData);
    }

    /**
     * Share of items whose result has arrived, truncated: 1 of 3 gives 33. Like
     * computeCleanPercent it divides by the map size, so the map must hold at least one entry.
     */
    public final int computeScanPercent(HashMap<Integer, Boolean> itemMap) {
        int checkedCount = 0;
        for (Map.Entry<Integer, Boolean> entry : itemMap.entrySet()) {
            if (entry.getValue()) {
                checkedCount++;
            }
        }
        return checkedCount * 100 / itemMap.size();
    }

    /**
     * Positive action of the clear dialog. It acts only if the host is usable and the fragment's
     * view is still the one captured when the dialog was built, so a dialog left from an earlier
     * view does nothing. Returns null as the Unit value the Kotlin-typed callback expects.
     */
    public final Unit onClearConfirmed(View decorView) {
        CarPalDiagnoseFragmentActivity activity = getCarPalActivity();
        if (activity != null && getView() == decorView) {
            // Records btn0's state before the clear (1 enabled, 2 disabled) so hideSystemList can
            // restore it once the clear has finished.
            sendCmdAction(bottomBar.getBtn0().isEnabled() ? 1 : 2, "setClearBeforeBtn0Status");
            activity.hideViewWithFlags(false, true);
            sendCmdAction(1, "setClearList");
            pendingActions.clear();
            pendingActions.put("ClearDTC", Constant.getCode80000002());
            sendStep(2, "setStep");
        }
        return null;
    }

    /**
     * Copies titles onto rows by position only when both lists have the same length; otherwise
     * rows keep their old text. The adapter is refreshed either way, and translated text is
     * switched on 500 ms later through a Handler bound to the calling thread's looper.
     */
    @Override
    public void applyTranslatedTitles(List items, List titles) {
        try {
            if (items.size() == titles.size()) {
                for (int i = 0; i < titles.size(); i++) {
                    ((SystemDao) items.get(i)).setTitleTranslate((String) titles.get(i));
                }
            }
            adapter2.updateData(systemDaoList, systemBean2.id, systemBean2.isItemClick);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter2.setShowTranslate(true);
                }
            }, 500);
        } catch (Exception e) {
            // A failure, such as a title that is not a String, is only logged; rows before the
            // failing position keep their new titles.
            LLog.logError(CarPalSystemFragment.class.getSimpleName(), "sort error" + e.getMessage());
        }
    }

    /**
     * Creates the adapter lazily if init has not done so, then rebuilds the rows from systemBean2.
     */
    @Override
    public void showEmptyView() {
        if (adapter2 == null) {
            initView();
        }
        refreshDaoList();
    }

    /**
     * Total DTC count over rows with no status text and a DTC result; each count is the value
     * minus 0x80000000, so 0x80000002 and 0x80000005 give 7. Faulted, unknown and not-present rows
     * add nothing.
     */
    public final int sumFaultValues(List<SystemBean.Item> itemList) {
        int totalFault = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if (TextUtils.isEmpty(itemList.get(i).status) && itemList.get(i).result != -1) {
                String hexStr = Integer.toHexString(itemList.get(i).result);
                BigInteger value = new BigInteger(hexStr, 16);
                if (value.longValue() >= 0x80000000L) {
                    long offset = value.longValue() - 0x80000000L;
                    if (offset > 0) {
                        totalFault += offset;
                    }
                }
            }
        }
        return totalFault;
    }

    /**
     * Drops the reference only when the dismissed dialog is the current one, so an older dialog's
     * late dismissal cannot clear a newer reference.
     */
    public final void onTipDismissed(DialogInterface dialog) {
        if (tipDialog == dialog) {
            tipDialog = null;
        }
    }

    /**
     * Sends the queued command, if any, and empties the queue. Keys are tested in a fixed order,
     * but because every enqueuing path clears the map first, only one key is present at a time.
     * With nothing queued it passes a message code to requestTranslate: the pause-specific one
     * once after onPauseClick, otherwise the default.
     */
    @Override
    public void hideEmptyView() {
        if (pendingActions.containsKey("setItem")) {
            sendCmdAction(pendingActions.get("setItem"), "setItem");
            pendingActions.clear();
        } else if (pendingActions.containsKey("setItemIcon")) {
            sendStep(pendingActions.get("setItemIcon"), "setItemIcon");
            pendingActions.clear();
        } else if (pendingActions.containsKey("ClearDTC")) {
            sendCmdAction(Constant.getCode80000002(), "ClearDTC");
            pendingActions.clear();
        } else if (pendingActions.containsKey("SetScanStatus")) {
            sendCmdAction(Constant.getCode80000004(), "SetScanStatus");
            pendingActions.clear();
        } else if (pendingActions.containsKey("setStartScan")) {
            sendCmdAction(Constant.getCode80000004(), "setStartScan");
            pendingActions.clear();
        } else if (pendingActions.containsKey("setReport")) {
            sendCmdAction(Constant.getCode80000003Alt(), "setReport");
            pendingActions.clear();
        } else if (pendingActions.containsKey("back")) {
            sendCmdAction(Constant.getMaskAllBits(), "back");
            pendingActions.clear();
        } else if (pendingActions.containsKey("setHelp")) {
            sendCmdAction(Constant.getCode80000001(), "setHelp");
            pendingActions.clear();
        } else if (isPaused) {
            requestTranslate(Constant.getCode80000005());
            isPaused = false;
        } else {
            requestTranslate(Constant.getCode04000000());
        }
    }

    /**
     * Shows one confirmation dialog for clearing codes. A tap rejected by CheckDoubleClick, a
     * missing host, or a dialog already showing makes it return without effect.
     */
    public final void onClearClick(View v) {
        if (CheckDoubleClick.isDoubleClick(1000)) {
            return;
        }
        CarPalDiagnoseFragmentActivity activity = getCarPalActivity();
        if (activity != null) {
            if (tipDialog == null || !tipDialog.isShowing()) {
                // The current view is captured so onClearConfirmed can tell whether the dialog
                // still belongs to this view.
                View decorView = getView();
                tipDialog = new TipDialog.Builder(activity)
                        .setTitle(getString(R.string.diagnostic_clear_list))
                        .setMessage(getString(R.string.diagnostic_clear_list_msg))
                        .setPositiveButton(getString(R.string.diagnostic_clear_list), () -> onClearConfirmed(decorView))
                        .setNegativeButton(R.string.app_cancel, () -> null)
                        .create();
                tipDialog.setOnDismissListener(dialog -> onTipDismissed(dialog));
                tipDialog.show();
            }
        }
    }

    /**
     * Writes a static flag in DiagnoseUtil, so all readers of isSystemReady see the change; false
     * makes refreshDaoList and rebuildDaoList follow scanStatusIngIndex.
     */
    @Override
    public void setScanEnabled(boolean enabled) {
        DiagnoseUtil.isSystemReady = enabled;
    }

    /**
     * True at the first row with no status text and a DTC result, even a zero count (0x80000000);
     * unlike sumFaultValues it needs no count above zero.
     */
    public final boolean hasFaultItems(List<SystemBean.Item> items) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.isEmpty(items.get(i).status) && items.get(i).result != -1) {
                String hexStr = Integer.toHexString(items.get(i).result);
                BigInteger value = new BigInteger(hexStr, 16);
                if (value.longValue() >= 0x80000000L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queues one report request: the current rows are stored in DiagnoseUtil, and further taps do
     * nothing until bindSystemData resets canReport.
     */
    public final void onReportClick(View v) {
        if (canReport) {
            DCApp.reportEventWithKey(hostActivity, "Event_ClickReport", "Reportreferrer", "AutoScan");
            DiagnoseUtil.getInstance().setItemList(systemDaoList);
            pendingActions.clear();
            pendingActions.put("setReport", Constant.getCode80000003Alt());
            canReport = false;
        }
    }

    /**
     * True if any received result equals 0x20000000 (536870912), the value getResultText labels as
     * not present; hideNoNetwork uses it to enable the list toggle.
     */
    public final boolean hasPartialNotExist(SystemBean bean) {
        for (int i = 0; i < bean.item.size(); i++) {
            if (bean.item.get(i).result != -1) {
                String hexStr = Integer.toHexString(bean.item.get(i).result);
                BigInteger value = new BigInteger(hexStr, 16);
                if (value.longValue() == 0x20000000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After dismissing the dialog it queues the back command when scanStatus is 1 or 2,
     * clearStatus is 1, or both statuses are -1; any other combination only sets pendingExit.
     */
    public final void onExitConfirmed(ClassicDialog dialog, View v) {
        dialog.dismiss();
        if (systemBean2.scanStatus == 1 || systemBean2.scanStatus == 2) {
            pendingActions.clear();
            pendingActions.put("back", Constant.getMaskAllBits());
        } else if (systemBean2.clearStatus == 1) {
            pendingActions.clear();
            pendingActions.put("back", Constant.getMaskAllBits());
        } else if (systemBean2.scanStatus == -1 && systemBean2.clearStatus == -1) {
            pendingActions.clear();
            pendingActions.put("back", Constant.getMaskAllBits());
        } else {
            pendingExit = true;
        }
    }

    /**
     * True if any received result is a DTC, faulted or unknown value, the same set calcScore
     * counts; showScore uses it to choose between a numeric score and "--".
     */
    public final boolean hasFaultOrUnknown(SystemBean bean) {
        for (int i = 0; i < bean.item.size(); i++) {
            if (bean.item.get(i).result != -1) {
                String hexStr = Integer.toHexString(bean.item.get(i).result);
                BigInteger value = new BigInteger(hexStr, 16);
                if (value.longValue() == 1073741824 || value.longValue() == 0x10000000 || value.longValue() >= 0x80000000L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Flips the adapter between the full and faulty-only list and relabels btn0 to offer the other
     * view; with no adapter it only logs.
     */
    public final void onToggleListClick(View tabItem) {
        if (adapter2 != null) {
            boolean isSelected = adapter2.toggleSystemSelected(systemBean2);
            bottomBar.getBtn0().setText(isSelected ? R.string.diagnostic_button_all_list : R.string.diagnostic_button_faulty_list);
        } else {
            LLog.logError("tkr", "mAdapter为空，无法切换显示列表");
        }
    }

    /**
     * Resume handler bound by hideNoNetwork: sends step 1 now and queues setStartScan, leaving
     * faultCount2 unchanged, unlike onContinueScan.
     */
    public final void onStartScanClick(View v) {
        sendStep(1, "setStep");
        pendingActions.clear();
        pendingActions.put("setStartScan", Constant.getCode80000004());
    }

    /**
     * Same reset and queued SetScanStatus as onScanClick, but without the hasStatusError check and
     * without showing the report button.
     */
    public final void onRescanClick(View v) {
        isAllOk = true;
        faultCount2 = 0;
        hasFault = false;
        recyclerView2.smoothScrollToPosition(0);
        DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, 0);
        adapter2.setSystemSelected(true, systemBean2);
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(true, true);
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(0, 0);
        sendStep(1, "setStep");
        sendStep(1, "ClearSystemItems");
        pendingActions.clear();
        pendingActions.put("SetScanStatus", Constant.getCode80000004());
        setScanEnabled(false);
    }

    /**
     * Sends step 0 at once; isPaused makes the next hideEmptyView with nothing queued send the
     * pause message code.
     */
    public final void onPauseClick(View v) {
        isPaused = true;
        sendStep(0, "setStep");
    }

    /**
     * Does nothing here; button states come from the show/hide overrides.
     */
    @Override
    public void setButtonsEnabled(boolean enabled, boolean action) {
    }

    /**
     * Inflates the layout and binds the list, animation and score views that later methods use
     * without null checks; takes the host as translate listener when it implements the interface,
     * then reports the list event and builds the adapter.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listtest_align, parent, false);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.rv_list);
        scanPanel = rootView.findViewById(R.id.scan_panel);
        vapView = (VapView) rootView.findViewById(R.id.vap_container);
        animStopIcon = (ImageView) rootView.findViewById(R.id.anim_stop_icon);
        resultIcon = (ImageView) rootView.findViewById(R.id.iv_result_icon);
        scoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_result_data);
        scoreText = (TextView) rootView.findViewById(R.id.tv_result_score);
        scoreLabel = (TextView) rootView.findViewById(R.id.tv_result_label);
        scoreDescText = (TextView) rootView.findViewById(R.id.tv_result_desc);
        if (hostActivity instanceof IDiagnoseTranslateListener) {
            translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        sendSystemListEvent();
        initView();
        return rootView;
    }

    /**
     * The title bar's back button goes through recAction("ExitSystemData"), the same path as the
     * bus event, so the in-progress check and exit dialog apply to both.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            getTitleHolder().setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recAction("ExitSystemData");
                }
            });
            getTitleHolder().setRightIconVisibility(View.VISIBLE);
            getTitleHolder().setRightTextVisibility(View.GONE);
        }
    }

    /**
     * Builds the layout manager, adapter and listeners only on the first call; every call ensures
     * bottomBar, resets the activity overlay with both flags false and zero values, and refreshes
     * isTipEnabled.
     */
    @Override
    public void initView() {
        if (adapter2 == null) {
            layoutManager2 = new LinearLayoutManager(getContext());
            recyclerView2.setLayoutManager(layoutManager2);
            adapter2 = new CarPalSystemAdapter();
            recyclerView2.setAdapter(adapter2);
            adapter2.setData(systemDaoList);
            initListeners();
        }
        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(false, false);
        ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(0, 0);
        isTipEnabled = DiagUtils.isMaintenanceOverDue(0);
    }

    /**
     * Only syncs the scan button's visibility with the bean's scanButtonHidden flag and remembers
     * it in scanButtonVisible.
     */
    @Override
    public void showNoNetwork() {
        boolean scanHidden = systemBean2.scanButtonHidden;
        scanButtonVisible = !scanHidden;
        bottomBar.setBtn3Visible(!scanHidden);
    }

    /**
     * Resuming keeps the faults found so far: faultCount2 is reloaded from the adapter's state sum
     * rather than zeroed, then step 1 is sent and setStartScan queued.
     */
    public final void onContinueScan(View v) {
        faultCount2 = adapter2.getStateSum();
        sendStep(1, "setStep");
        pendingActions.clear();
        pendingActions.put("setStartScan", Constant.getCode80000004());
    }

    /**
     * Full bottom-bar refresh: btn0 first, then clear, scan and report for the current scanStatus.
     * The branches follow showReadingState, but scanStatus 1 resumes through onStartScanClick and
     * the -1/2 branch enables report from hasFaultOrUnknown.
     */
    @Override
    public void hideNoNetwork() {
        bottomBar.setBtn0Visible(true);
        int clearState = systemBean2.clearStatus;
        int scanState = systemBean2.scanStatus;
        // Once anything has run, the list toggle is enabled only when some row is not present; a
        // clear or scan with status 0 then disables it again.
        if (clearState != -1 || scanState != -1) {
            bottomBar.setBtn0Enabled(hasPartialNotExist(systemBean2));
        }
        if (clearState == 0) {
            bottomBar.setBtn0Enabled(false);
        }
        if (scanState == 0) {
            bottomBar.setBtn4Visible(true);
            bottomBar.setBtn0Enabled(false);
        }
        // After scanStatus 2 with both warnings and faults, the stored switch state is forced from
        // isAllOk before it is read back below.
        if (scanState == 2 && hasWarning && hasFault) {
            if (isAllOk) {
                DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, true);
            } else {
                DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, false);
            }
        }
        boolean isSelected = DiagnoseUtil.getInstance().getSwitchState(systemBean2.id);
        adapter2.setSystemSelected(isSelected, systemBean2);
        int textRes = isSelected ? R.string.diagnostic_button_all_list : R.string.diagnostic_button_faulty_list;
        bottomBar.setBtn0ResText(textRes, v -> onToggleListClick(v));
        if (clearState == -1 && scanState == -1) {
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
                bottomBar.setBtn2EnabledAndLock(hasFaultItems(systemBean2.item), isTipEnabled);
            }
            bottomBar.setBtn4Visible(false);
            bottomBar.setBtn4Enabled(false);
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
        } else if (scanState == 0) {
            DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, true);
            adapter2.setSystemSelected(true, systemBean2);
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
                bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(false);
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            bottomBar.setBtn3ResText(R.string.download_pause, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPaused = true;
                    sendStep(0, "setStep");
                }
            });
        } else if (scanState == 1) {
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            stopScanAnimation();
            bottomBar.setBtn3ResText(R.string.system_continue_scan, v -> onStartScanClick(v));
            if (clearButtonVisible) {
                bottomBar.setBtn2EnabledAndLock(faultCount2 > 0, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(hasFault);
        } else if (scanState == -1 || scanState == 2) {
            if (scanButtonVisible) {
                bottomBar.setBtn3Visible(true);
                bottomBar.setBtn3Enabled(true);
            }
            if (clearButtonVisible) {
                bottomBar.setBtn2Visible(true);
            }
            // Report becomes visible only when the adapter reports every row's status as filled.
            if (adapter2.isAllStatusFilled()) {
                bottomBar.setBtn4Visible(true);
            } else {
                bottomBar.setBtn4Visible(false);
            }
            if (scanState == 2) {
                sortFaultsFirst();
            }
            if (scanState == -1) {
                if (clearButtonVisible) {
                    bottomBar.setBtn2EnabledAndLock(false, isTipEnabled);
                }
                bottomBar.setBtn4Enabled(false);
            }
            // These final calls run for both -1 and 2 and override the -1 settings just above, so
            // clear follows hasFaultItems and report follows hasFaultOrUnknown.
            boolean hasFaults = hasFaultItems(systemBean2.item);
            if (clearButtonVisible) {
                bottomBar.setBtn2EnabledAndLock(hasFaults, isTipEnabled);
            }
            bottomBar.setBtn4Enabled(hasFaultOrUnknown(systemBean2));
        }
    }

    /**
     * If the target is on screen it scrolls by that child's top so the row reaches the top edge;
     * with first visible 3 and target 5, child 2 is used. Off-screen targets use scrollToPosition,
     * and other layout managers are ignored.
     */
    @Override
    public void scrollToPositionSmooth(RecyclerView view, int position) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            if (position >= firstVisible && position <= lastVisible) {
                // item already on screen: move it to the top
                view.scrollBy(0, view.getChildAt(position - firstVisible).getTop());
            } else {
                view.scrollToPosition(position);
            }
        }
    }

    /**
     * Keeps the title bar on the app_system string: titleText is not shown here, and the text is
     * reset only when the current title differs.
     */
    @Override
    public void setTitle(String titleText) {
        if (titleHolder != null && !getString(R.string.app_system).equals(titleHolder.getTitle())) {
            titleHolder.setTitleText(R.string.app_system);
        }
    }

    /**
     * Same toggle as onToggleListClick; this one is bound by updateActionButtons.
     */
    public final void onToggleList(View tabView) {
        if (adapter2 != null) {
            boolean isSelected = adapter2.toggleSystemSelected(systemBean2);
            bottomBar.getBtn0().setText(isSelected ? R.string.diagnostic_button_all_list : R.string.diagnostic_button_faulty_list);
        } else {
            LLog.logError("tkr", "mAdapter为空，无法切换显示列表");
        }
    }

    /**
     * Forwards to sendCmdAction, with the step as the value and the code as the action name.
     */
    @Override
    public void sendStep(int step, String code) {
        sendCmdAction(step, code);
    }

    /**
     * Callback for the screen-title request; as in onListTranslated, only status 0 reaches
     * onTranslateResult.
     */
    private void onTitleTranslated(int status, List translations, int transCount) {
        if (status == 0) {
            pendingRequestId++;
            onTranslateResult(translations, transCount);
        }
    }

    /**
     * Brings the rows in line with systemBean2.item. When the counts match, rows are updated in
     * place by index; an empty list or a different count rebuilds from scratch. Labels are
     * recomputed through getResultText, itemCheckedMap is refilled, and the adapter is updated.
     */
    public final void refreshDaoList() {
        List<SystemBean.Item> items = systemBean2.item;
        if (systemDaoList.size() > 0) {
            itemCheckedMap.clear();
            if (systemDaoList.size() == items.size()) {
                hasStatusError = false;
                for (int i = 0; i < systemDaoList.size(); i++) {
                    // Matching is by index, so items may arrive in a different order from the
                    // rows; a row whose index is missing from the items keeps its old values and
                    // gets no itemCheckedMap entry.
                    for (int j = 0; j < items.size(); j++) {
                        if (systemDaoList.get(i).index == items.get(j).index) {
                            SystemBean.Item item = items.get(j);
                            systemDaoList.get(i).index = item.index;
                            systemDaoList.get(i).title = item.item;
                            systemDaoList.get(i).state = item.result;
                            systemDaoList.get(i).status = item.status;
                            systemDaoList.get(i).setId(String.valueOf(systemBean2.id));
                            // A non-empty status text takes precedence over the result code and
                            // sets hasStatusError, which blocks onScanClick.
                            if (!TextUtils.isEmpty(item.status)) {
                                hasStatusError = true;
                                systemDaoList.get(i).setValue(item.status);
                            } else if (item.result != -1) {
                                systemDaoList.get(i).setValue(getResultText(item.result));
                            } else {
                                systemDaoList.get(i).setValue(item.status);
                            }
                            // After setScanEnabled(false), the selected index follows the bean's
                            // scanStatusIngIndex.
                            if (!DiagnoseUtil.isSystemReady) {
                                DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, systemBean2.scanStatusIngIndex);
                            }
                            itemCheckedMap.put(item.index, item.result != -1);
                        }
                    }
                }
            } else {
                rebuildDaoList(items);
            }
        } else {
            rebuildDaoList(items);
        }
        adapter2.updateData(systemDaoList, systemBean2.id, systemBean2.isItemClick);
    }

    /**
     * Stores the new bean, decides whether this is a reload, resets per-system state when it is
     * not, passes the bean to the presenter and re-arms reporting.
     */
    @Override
    public void bindSystemData(SystemBean bean, boolean reload) {
        isReload = reload;
        int newId = bean.id;
        // The last id lives in a static field of MVPBaseDiagnoseFragment, so a reload flag for a
        // system other than the last bound one is ignored.
        if (newId != MVPBaseDiagnoseFragment.fragmentId) {
            isReload = false;
        }
        MVPBaseDiagnoseFragment.fragmentId = newId;
        MVPBaseDiagnoseFragment.clazzName = bean.clazz;
        systemBean2 = bean;
        helpVisible2 = bean.helpButtonVisible;
        scanButtonVisible = !bean.scanButtonHidden;
        clearButtonVisible = !bean.clearButtonHidden;
        // An InitTitle action starts a new list: rows and faultCount2 are dropped, so the next
        // refresh rebuilds the rows.
        if (bean.actions.contains("InitTitle")) {
            faultCount2 = 0;
            systemDaoList.clear();
        }
        // For a new system the bar is emptied and any cached translation is discarded, so the new
        // titles show untranslated until translation is requested.
        if (!isReload) {
            bottomBar.clearButtons();
            bottomBar.hideAllButtons();
            if (adapter2 != null) {
                adapter2.disableTranslate();
            }
            resetTranslateState();
            isTranslated = false;
            translatedTitle = "";
            if (getTitleHolder() != null) {
                getTitleHolder().setTranslating(false);
            }
        }
        ((SystemNewPresenter) presenter).update(bean, reload);
        canReport = true;
        // Starts the animation if scanStatus is 0 but the panel is still hidden.
        if (systemBean2.scanStatus == 0 && scanPanel.getVisibility() == View.GONE) {
            showScanAnimation();
        }
    }

    /**
     * Acts only for level 0 from checkNetwork. Sends two requests, the item titles in row order
     * tagged 0 and the screen title tagged 1; onTranslateResult branches on the same two values.
     */
    public final void loadTranslations(int targetLang) {
        if (targetLang == 0) {
            errorMessages.clear();
            List<String> itemTitles = new ArrayList<>();
            for (int i = 0; i < systemDaoList.size(); i++) {
                itemTitles.add(systemDaoList.get(i).title);
            }
            translateTexts(itemTitles, 0, (status, translations, lang) -> onListTranslated(status, translations, lang));
            List<String> titleList = new ArrayList<>();
            titleList.add(systemBean2.title);
            translateTexts(titleList, 1, (status, translations, lang) -> onTitleTranslated(status, translations, lang));
            getTitleHolder().setTranslating(true);
        }
    }

    /**
     * Passes the action code straight to setMessageRes.
     */
    @Override
    public void requestTranslate(int actionValue) {
        setMessageRes(actionValue);
    }

    /**
     * Replaces all rows with new SystemDao objects in item order and refills itemCheckedMap;
     * labels go through getResultText, so the fault tallies grow with each rebuild.
     */
    public final void rebuildDaoList(List<SystemBean.Item> items) {
        systemDaoList.clear();
        itemCheckedMap.clear();
        hasStatusError = false;
        for (int i = 0; i < items.size(); i++) {
            SystemBean.Item item = items.get(i);
            SystemDao dao = new SystemDao();
            dao.index = item.index;
            dao.title = item.item;
            dao.state = item.result;
            dao.status = item.status;
            dao.setId(String.valueOf(systemBean2.id));
            if (!TextUtils.isEmpty(item.status)) {
                hasStatusError = true;
                dao.setValue(item.status);
            } else if (item.result != -1) {
                dao.setValue(getResultText(item.result));
            } else {
                dao.setValue(item.status);
            }
            if (!DiagnoseUtil.isSystemReady) {
                DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, systemBean2.scanStatusIngIndex);
            }
            systemDaoList.add(dao);
            itemCheckedMap.put(item.index, item.result != -1);
        }
    }

    /**
     * Stops the animation and shows the stop icon only if it is playing, so repeated calls leave
     * the icon unchanged.
     */
    public final void stopScanAnimation() {
        if (vapView.isPlaying()) {
            vapView.stopPlay();
            animStopIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses the clear dialog before the view goes, because onClearConfirmed compares against
     * that view.
     */
    @Override
    public void onDestroyView() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Sets btn0: enabled by hasWarning unless clearStatus is 1, disabled while clearStatus or
     * scanStatus is 0, and otherwise bound to onToggleList with its label taken from the stored
     * switch state.
     */
    public final void updateActionButtons() {
        int clearState = systemBean2.clearStatus;
        int scanState = systemBean2.scanStatus;
        if (clearState != 1) {
            bottomBar.setBtn0Enabled(hasWarning);
        }
        if (clearState == 0) {
            bottomBar.setBtn0Enabled(false);
        } else if (scanState == 0) {
            bottomBar.setBtn0ResTextOnly(R.string.diagnostic_button_all_list);
            bottomBar.setBtn0Enabled(false);
        } else {
            if (scanState == 2 && hasWarning && hasFault) {
                if (isAllOk) {
                    DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, true);
                } else {
                    DiagnoseUtil.getInstance().setSwitchState(systemBean2.id, false);
                }
            }
            boolean isSelected = DiagnoseUtil.getInstance().getSwitchState(systemBean2.id);
            adapter2.setSystemSelected(isSelected, systemBean2);
            int textRes = isSelected ? R.string.diagnostic_button_all_list : R.string.diagnostic_button_faulty_list;
            bottomBar.setBtn0ResText(textRes, v -> onToggleList(v));
        }
    }

    /**
     * Replaces the animation with the result panel. With DTC, faulted or unknown rows it shows
     * calcScore and stores score, brand and time in preferences under keys ending in the database
     * file name; otherwise it shows "--" and a generic text.
     */
    public final void showScore() {
        scanPanel.setVisibility(View.VISIBLE);
        if (!DiagnoseTool.isFirstOemObd()) {
            scanPanel.setBackground(hostActivity.getDrawable(R.drawable.bg_score));
        }
        if (vapView.isPlaying()) {
            vapView.stopPlay();
        }
        vapView.setVisibility(View.GONE);
        resultIcon.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.VISIBLE);
        if (hasFaultOrUnknown(systemBean2)) {
            int score = calcScore();
            scoreText.setText(String.valueOf(score));
            PreUtil.getInstance(hostActivity).put("diagnosis_score" + DBUtils.getDbFileName(), score);
            if (DiagnoseUtil.vehicleInfo.getName().equalsIgnoreCase("EOBD")) {
                PreUtil.getInstance(hostActivity).put("diagnosis_score_brand" + DBUtils.getDbFileName(), "EOBD");
            } else {
                PreUtil.getInstance(hostActivity).put("diagnosis_score_brand" + DBUtils.getDbFileName(), DiagnoseUtil.vehicleInfo.getCarBrand());
            }
            PreUtil.getInstance(hostActivity).put("diagnosis_score_time" + DBUtils.getDbFileName(), System.currentTimeMillis());
            // Only exactly 100 gets the good colour and OK text; with counted rows that happens
            // when they are all faulted or unknown, since sumFaultValues then returns 0.
            if (score == 100) {
                scoreText.setTextColor(getResources().getColor(R.color.result_text_good));
                scoreLabel.setTextColor(getResources().getColor(R.color.result_text_good));
                scoreDescText.setText(R.string.diagnostic_system_score_ok);
            } else {
                scoreText.setTextColor(getResources().getColor(R.color.result_text_normal));
                scoreLabel.setTextColor(getResources().getColor(R.color.result_text_normal));
                scoreDescText.setText(R.string.diagnostic_environment_score);
            }
        } else {
            scoreText.setText("--");
            scoreDescText.setText(getString(R.string.diagnostic_system_score_text, "CarPal"));
            if (DiagnoseTool.isFirstOemObd()) {
                scoreText.setTextColor(getResources().getColor(R.color.font_b1, null));
                scoreLabel.setTextColor(getResources().getColor(R.color.font_b1, null));
            } else {
                scoreText.setTextColor(getResources().getColor(R.color.result_text_unknown, null));
                scoreLabel.setTextColor(getResources().getColor(R.color.result_text_unknown, null));
            }
        }
    }

    /**
     * Switches the panel to the scanning look: animation background and CAR_INSPECT playback,
     * result views hidden, and score text reset to "--".
     */
    public final void showScanAnimation() {
        scanPanel.setVisibility(View.VISIBLE);
        scanPanel.setBackground(hostActivity.getDrawable(R.drawable.bg_score_animation));
        vapView.setVisibility(View.VISIBLE);
        resultIcon.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.GONE);
        vapView.playAnim(VapConfig.VapType.CAR_INSPECT);
        scoreText.setText("--");
        scoreDescText.setText("");
        animStopIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the help button when the bean allows it; tapping it queues setHelp for hideEmptyView.
     */
    @Override
    public void showRetry() {
        helpVisible2 = systemBean2.helpButtonVisible;
        if (helpVisible2) {
            bottomBar.setHelpVisible(helpVisible2);
            bottomBar.setHelpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingActions.clear();
                    pendingActions.put("setHelp", Constant.getCode80000001());
                }
            });
        }
    }

    /**
     * Handles two string events, received on the main thread from the event bus or called
     * directly. ExitSystemData asks for confirmation unless scanStatus or clearStatus is 0, in
     * which case it only shows a toast; LIST_SCROLL_TO_POSITION scrolls to the adapter's selected
     * row when there is one.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String event) {
        if (event.equals("ExitSystemData")) {
            if (systemBean2.scanStatus == 0 || systemBean2.clearStatus == 0) {
                LLog.logWarn("tkr", "正在读码，不能执行退出操作。。。");
                TToast.shortToast(hostActivity, R.string.system_readdtcing);
                return;
            }
            ClassicDialog dialog = new ClassicDialog(hostActivity);
            dialog.setMessage(R.string.diagnostic_back_dialog_msg);
            dialog.dialog.setCanceledOnTouchOutside(true);
            dialog.setLeftButton(R.string.app_cancel, null);
            dialog.setRightButton(R.string.app_confirm, v -> onExitConfirmed(dialog, v));
            dialog.show();
        } else if (event.equals("LIST_SCROLL_TO_POSITION")) {
            int position = adapter2.findSelectedPosition();
            LLog.logDebug("ccc", "carpal recListScrollToPosition : " + position);
            if (position != -1) {
                recyclerView2.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Handles both translation replies while attached. The translated icon follows
     * translateSuccess, which is then cleared for the next reply. Count 0 carries item titles and
     * is applied only if its size matches the items; count 1 carries the screen title, cached in
     * translatedTitle for toggleTranslation.
     */
    @Override
    public void onTranslateResult(List translations, int transCount) {
        if (isAdded()) {
            LLogNoWrite.logE("tkr", "setTranslated--transCount=" + pendingRequestId);
            onRequestFinished(2);
            if (translateSuccess) {
                isTranslated = true;
                getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                isTranslated = false;
            }
            setTranslateState(2);
            translateSuccess = false;
            if (transCount == 0) {
                // Titles are read by position, so a reply of a different length hides translations
                // rather than putting titles on the wrong rows.
                if (translations.size() == systemBean2.item.size()) {
                    List<String> translatedList = new ArrayList<>();
                    for (int i = 0; i < systemBean2.item.size(); i++) {
                        translatedList.add(((TranslateBean.DataBean) translations.get(i)).getTranslatedText());
                    }
                    translatedTitles = translatedList;
                    applyTranslatedTitles(systemDaoList, translatedTitles);
                } else {
                    LLog.logError("mhn", "menu 翻译失败 数据对不上");
                    adapter2.setShowTranslate(false);
                }
            } else if (transCount == 1) {
                if (translations != null && translations.size() > 0) {
                    translatedTitle = ((TranslateBean.DataBean) translations.get(0)).getTranslatedText();
                    setTitle(((TranslateBean.DataBean) translations.get(0)).getTranslatedText());
                }
            }
        }
    }

    /**
     * Refreshes rows and updates the activity overlay by systemBean2.step: 0 passes both flags
     * false, 1 passes scan progress from itemCheckedMap, 2 clear progress from cleanList, and 3 a
     * fixed 100, each with the current DTC total. The list is then updated or sorted and scrolled
     * to the selection.
     */
    @Override
    public void hideRetry() {
        // A current item name of "-" makes sortFaultsFirst select the top row later.
        if (systemBean2.scanStatus == 0 || systemBean2.clearStatus == 0) {
            DiagnoseUtil.getInstance().setCurrentItemName(String.valueOf(systemBean2.id), "-");
        }
        refreshDaoList();
        List<SystemBean.Item> items = systemBean2.item;
        int step = systemBean2.step;
        if (step == 0) {
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(false, false);
            if (clearButtonVisible) {
                boolean hasFaults = hasFaultItems(items);
                bottomBar.setBtn2EnabledAndLock(hasFaults, isTipEnabled);
            }
        } else if (step == 1) {
            int progress = computeScanPercent(itemCheckedMap);
            int faultSum = sumFaultValues(items);
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(true, true);
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(faultSum, progress);
        } else if (step == 2) {
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(false, true);
            // Marks scanResultIndex as cleaned only if cleanList already lists it, then reports
            // the change; 3 of 4 entries true gives 75 for the overlay.
            if (systemBean2.cleanList.containsKey(systemBean2.scanResultIndex)) {
                systemBean2.cleanList.put(systemBean2.scanResultIndex, true);
            }
            sendStep(systemBean2.scanResultIndex, "setClearListChange");
            int progress = computeCleanPercent(systemBean2.cleanList);
            int faultSum = sumFaultValues(items);
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(faultSum, progress);
        } else if (step == 3) {
            int faultSum = sumFaultValues(items);
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideViewWithFlags(true, true);
            ((CarPalDiagnoseFragmentActivity) requireActivity()).hideView(faultSum, 100);
            if (clearButtonVisible) {
                boolean hasFaults = hasFaultItems(items);
                bottomBar.setBtn2EnabledAndLock(hasFaults, isTipEnabled);
            }
        }
        // When scanStatus is 2 and clearStatus is 0, rows are sorted if the stored switch state is
        // true; every other case only refreshes the adapter.
        if (systemBean2.scanStatus != 2 || systemBean2.clearStatus != 0) {
            adapter2.updateData(systemDaoList, systemBean2.id, systemBean2.isItemClick);
        } else if (DiagnoseUtil.getInstance().getSwitchState(systemBean2.id)) {
            sortFaultsFirst();
        } else {
            adapter2.updateData(systemDaoList, systemBean2.id, systemBean2.isItemClick);
        }
        // With isSystemReady set and scanStatus 2, rows are sorted again so DTC rows lead.
        if (DiagnoseUtil.isSystemReady && systemBean2.scanStatus == 2) {
            sortFaultsFirst();
        }
        // Goes through recAction so the scroll uses the adapter's selected position.
        recAction("LIST_SCROLL_TO_POSITION");
    }

    /**
     * Moves DTC rows to the front and keeps the order within each group: states [0, 0x80000001,
     * -1, 0x80000003] become [0x80000001, 0x80000003, 0, -1]. Faulted and unknown rows stay with
     * the others. Returns the first row's index, or -1 when there are no rows.
     */
    public final int sortFaultsFirst() {
        List<SystemDao> normalItems = new ArrayList<>();
        List<SystemDao> faultItems = new ArrayList<>();
        for (int i = 0; i < systemDaoList.size(); i++) {
            if (systemDaoList.get(i).state != -1) {
                String hexStr = Integer.toHexString(systemDaoList.get(i).state);
                BigInteger value = new BigInteger(hexStr, 16);
                if (value.longValue() >= 0x80000000L) {
                    faultItems.add(systemDaoList.get(i));
                } else {
                    normalItems.add(systemDaoList.get(i));
                }
            } else {
                normalItems.add(systemDaoList.get(i));
            }
        }
        systemDaoList.clear();
        systemDaoList.addAll(faultItems);
        systemDaoList.addAll(normalItems);
        // With scanStatus 2, the stored current item name picks the selection: "-", an empty name
        // or an unparsable name select the first row, and a numeric name selects that index.
        if (systemBean2.scanStatus == 2 && !systemDaoList.isEmpty()) {
            adapter2.setSystemBean(systemBean2);
            String currentItemStr = DiagnoseUtil.getInstance().getSystemSelect(String.valueOf(systemBean2.id)).currentItemName;
            if (!currentItemStr.isEmpty()) {
                int targetIndex;
                try {
                    targetIndex = "-".equals(currentItemStr) ? systemDaoList.get(0).index : Integer.parseInt(currentItemStr);
                } catch (Exception e) {
                    targetIndex = systemDaoList.get(0).index;
                }
                DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, targetIndex);
            } else {
                DiagnoseUtil.getInstance().setSystemIndex(systemBean2.id, systemDaoList.get(0).index);
            }
        }
        adapter2.updateData(systemDaoList, systemBean2.id, systemBean2.isItemClick);
        if (systemDaoList.size() > 0) {
            return systemDaoList.get(0).index;
        }
        return -1;
    }

    /**
     * Switches between translated and original text. Turning it on reuses a cached translation
     * when one exists, otherwise it checks the network and loads one; turning it off restores the
     * bean title and hides row translations.
     */
    @Override
    public void toggleTranslation(boolean statusReached) {
        if (isAdded()) {
            if (statusReached) {
                if (isTranslated) {
                    setTitle(translatedTitle);
                    adapter2.setShowTranslate(true);
                    setTranslateState(2);
                    setTitleIcon(R.mipmap.ic_diag_translated);
                } else {
                    checkNetwork(level -> loadTranslations(level));
                }
            } else {
                setTitle(systemBean2.title);
                adapter2.setShowTranslate(false);
                setTranslateState(0);
            }
        }
    }
}
