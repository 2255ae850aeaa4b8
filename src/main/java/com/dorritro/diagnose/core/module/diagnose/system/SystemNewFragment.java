/*
 * Drives one diagnostic system screen: it turns the items of a SystemBean into SystemDao rows for
 * a RecyclerView, decodes each item's result code into a label while counting faults, and sets the
 * bottom bar's scan, clear, report, show-actual and help buttons from the bean's scanStatus and
 * clearStatus. bindSystemData stores the bean and hands it to the presenter; showEmptyView and
 * hideRetry refresh the rows, while showReadingState, hideReadingState, hideSystemList and
 * hideNoNetwork set the buttons. Button and row clicks do their local UI work at once but leave
 * their command in pendingOps, which hideEmptyView later sends through sendCmdAction and then
 * clears. Titles can be translated through translateTexts, with the results kept in
 * translatedTitles in the same positions as daoList. The scan counters errorCount, hasScan,
 * isNoError and itemNotExist are shared state filled by getValueStr and read by the button logic.
 */
package com.dorritro.diagnose.core.module.diagnose.system;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.core.listener.ISystemFragmentListener;
import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.system.SystemNewPresenter;
import com.dorritro.presenter.module.view.system.SystemNewView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SystemNewView for SystemNewPresenter; getPresenter and getView2 supply the pair to
 * MVPBaseDiagnoseFragment.
 */
public class SystemNewFragment extends MVPBaseDiagnoseFragment<SystemNewView, SystemNewPresenter> implements SystemNewView {

    public LinearLayoutManager layoutManager;
    /**
     * Set in init only when the host activity implements IDiagnoseTranslateListener;
     * updateTranslateIcon, setTranslateState and resetTranslateState call it without a null check,
     * so they need such a host.
     */
    public IDiagnoseTranslateListener translateListener;

    public LinearLayout progressLayout;
    public TextView progressTitle;
    public ProgressBar progressBar;
    public ImageView progressHintIcon;
    /**
     * Stays null until initView creates it, and showEmptyView uses that null to decide whether the
     * views still need building.
     */
    public SystemAdapter adapter = null;
    /**
     * Bean last given to bindSystemData; the view callbacks below read its scanStatus, clearStatus
     * and item, so a bean must be bound before they run.
     */
    public SystemBean systemBean;
    /**
     * Raw list of SystemDao rows, one per item of systemBean.item, passed to the adapter by
     * setData and setDataWithSelection; sortErrorFirst reorders it in place.
     */
    public List daoList = new ArrayList<>();
    /**
     * Maps an item's index to whether that item already has a result (result != -1); getProgress
     * turns it into the scan percentage.
     */
    public HashMap itemStatusMap = new HashMap<>();
    /**
     * True when the last refresh found status text on any item; the scan button in initListeners
     * ignores clicks while it is set.
     */
    public boolean isScanning = false;
    /**
     * Set by bindSystemData from the caller's flag, but forced false when the bean id differs from
     * the stored fragmentId; hideReadingState applies the bean's hidden-button flags only when it
     * is false.
     */
    public boolean sameSystem;
    /**
     * Incremented by getValueStr for fault and unknown codes and reset only by the scan actions
     * and by a bind whose actions contain InitTitle, so repeated refreshes of the same results
     * keep adding to it.
     */
    public int errorCount = 0;
    /**
     * Allows one report request per bindSystemData call, which sets it back to true.
     */
    public boolean isClickReport = true;
    /**
     * Starts true, is cleared by getValueStr on a fault, no-DTC or unknown code, and is set true
     * again when a scan starts.
     */
    public boolean isNoError = true;
    public boolean isLeaveDialogShow = false;
    /**
     * Set by the pause button; hideEmptyView consumes it to request Constant.getCode80000005
     * instead of the default message and then clears it.
     */
    public boolean isPauseDialogShow = false;
    /**
     * Set by getValueStr for fault, no-DTC and unknown codes; it enables the report button after a
     * scan and gates the switch update in updateActionButtons and hideNoNetwork.
     */
    public boolean hasScan = false;
    /**
     * Set by getValueStr on the not-exist code and cleared when a scan starts; updateActionButtons
     * uses it to enable the show-actual button, and both it and hideNoNetwork use it before
     * setting the switch state.
     */
    public boolean itemNotExist = false;
    /**
     * Holds the command queued by a click, keyed by its command name with an Integer value, until
     * hideEmptyView sends it.
     */
    public HashMap pendingOps = new HashMap<>();
    /**
     * The three visibility flags are copied from the bean, scan and clear by inverting its hidden
     * flags; the state methods touch the scan or clear button only while the matching flag is
     * true.
     */
    public boolean helpButtonVisible = false;
    public boolean scanButtonVisible = true;
    public boolean clearButtonVisible = true;
    /**
     * Cache of the last translation: toggleTranslation reuses translatedTitle without a new
     * request while isTranslated is true, and a new bind clears both.
     */
    public boolean isTranslated = false;
    public String translatedTitle = "";
    /**
     * Item title translations in daoList order; refreshDaoList copies them into rows only when the
     * counts match.
     */
    public List translatedTitles = new ArrayList<>();
    // translation answers received for the current page
    public int transCount = 0;
    public RecyclerView recyclerView;

    /**
     * Passes the AIDL interface to the base fragment; no views exist until init runs.
     */
    public SystemNewFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface){
        super(iDiagnoseAidlInterface);
    }

    /**
     * Percentage of entries whose value is true, by integer division: 3 true of 4 gives 300 / 4 =
     * 75. Each value is unboxed to boolean, so a null value throws, and an empty map throws
     * ArithmeticException on the division by zero.
     */
    private int getCleanProgress(HashMap map){
        int trueCount = 0;
        for (Object entry:map.entrySet()){
            @SuppressWarnings("unchecked") boolean value= ((Map.Entry<Integer, Boolean>) entry).getValue();
            if (value){
                trueCount+=1;
            }
        }
        return trueCount*100/map.size();
    }

    /**
     * Decodes a raw item result into a display label and, as a side effect, updates the scan
     * counters. Integer.toHexString plus BigInteger reads the int as unsigned, so the value equals
     * result & 0xFFFFFFFFL and any negative int lands at 0x80000000 or above, counting as a fault
     * whose low 31 bits are a count. Only the exact codes 0x40000000, 0x20000000 and 0x10000000
     * have their own labels; any other value gives an empty string. Callers skip -1, which would
     * otherwise decode as a fault with count 2147483647.
     */
    private String getValueStr(int value){
        String errorStr = "";
        String oName = Integer.toHexString(value);
        BigInteger bigInteger = new BigInteger(oName, 16);
        if (bigInteger.longValue() >= 0x80000000L) {
            hasScan = true;
            errorCount += 1;
            // Example: result -2147483645 reads as 0x80000003, so unit is 3 and the label is the
            // fault text followed by " | 3"; a result of exactly 0x80000000 gives unit 0 and the
            // plain fault text.
            long unit = bigInteger.longValue() - 0x80000000L;
            if (unit > 0) {
                errorStr = getString(R.string.fault) + " | " + unit;
            } else {
                errorStr = getString(R.string.fault);
            }
            isNoError = false;
        } else if (bigInteger.longValue() == 0x40000000L) {
            isNoError = false;
            hasScan = true;
            errorStr = getString(R.string.diagnosis_no_dtc);
        } else if (bigInteger.longValue() == 0x20000000L) {
            itemNotExist = true;
            errorStr = getString(R.string.diagnosis_no_exist);
        } else if (bigInteger.longValue() == 0x10000000L) {
            isNoError = false;
            errorCount += 1;
            hasScan = true;
            errorStr = getString(R.string.diagnosis_unknown);
        }
        return errorStr;
    }

    /**
     * Same computation as getCleanProgress applied to itemStatusMap, giving the share of items
     * that already have a result: 5 of 8 gives 500 / 8 = 62. An empty map throws
     * ArithmeticException.
     */
    private int getProgress(HashMap map){
        int trueCount = 0;
        for (Object entry:map.entrySet()){
            @SuppressWarnings("unchecked") boolean value= ((Map.Entry<Integer, Boolean>) entry).getValue();
            if (value){
                trueCount+=1;
            }
        }
        return trueCount*100/map.size();
    }

    /**
     * Adds up the fault counts (low 31 bits) of items that have no status text and a result other
     * than -1. Example: results 0x80000002 and 0x80000005 give 7, while a bare 0x80000000 adds
     * nothing. The compound assignment narrows the long unit back to int.
     */
    private int getErrorSum(List<SystemBean.Item> list) {
        int errorSum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).status) && list.get(i).result != -1) {
                String oName = Integer.toHexString(list.get(i).result);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() >= 0x80000000L) {
                    long unit = bigInteger.longValue() - 0x80000000L;
                    if (unit > 0) {
                        errorSum += unit;
                    }
                }
            }
        }
        return errorSum;
    }

    /**
     * Wires the adapter's row callbacks and the clear, scan and report buttons; each handler
     * queues its command in pendingOps for hideEmptyView instead of sending it. It runs once, from
     * initView right after the adapter is created, and uses bottomBar before initView's
     * getBottomBar fallback, so bottomBar must already be set at that point.
     */
    private void initListeners() {
        adapter.setListener(new ISystemFragmentListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, Object bean) {
                if (systemBean != null){
                    // A status of 0 means a scan or a clear is running, and rows cannot be picked
                    // then.
                    if (systemBean.scanStatus == 0 || systemBean.clearStatus == 0){
                        LLog.logWarn("bcf","当前正处于读码状态1，不可点击。。。");
                        return;
                    }
                }
                SystemDao dao = (SystemDao) bean;
                if (dao != null){
                    // Makes this row the system's selected index and sets isSystemReady, which
                    // stops refreshes from moving the selection to scanStatusIngIndex and lets
                    // hideRetry sort a finished scan.
                    DiagnoseUtil.getInstance().setSystemIndex(systemBean.id,dao.getIndex());
                    DiagnoseUtil.isSystemReady = true;
                    // pendingOps holds at most one entry, because every put is preceded by a
                    // clear. The last user action before hideEmptyView runs is the one that is
                    // sent.
                    pendingOps.clear();
                    pendingOps.put("setItem",dao.getIndex());
                }
            }

            @Override
            public void onSystemEvent(int action, Object obj) {
                // The action argument is ignored. The row index is offset by 0x1000000 before it
                // is queued, so index 5 becomes 0x1000005, and hideEmptyView sends that value as
                // the setItemIcon step.
                SystemDao dao = (SystemDao) obj;
                pendingOps.clear();
                pendingOps.put("setItemIcon",dao.getIndex()+0x1000000);
            }
        });
        bottomBar.setClearButton(R.string.diagnosis_remove_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is 1 when the show-actual button is enabled at the time of the click,
                // otherwise 2; hideSystemList later enables that button after a clear only when
                // the bean's setClearBeforeBtn0Status is 1.
                int flag = bottomBar.getShowActualButton().isEnabled() ? 1:2;
                sendCmdAction(flag,"setClearBeforeBtn0Status");
                updateProgressLayout(false,true);
                sendCmdAction(1, "setClearList");
                pendingOps.clear();
                // Only the key matters: hideEmptyView sends Constant.getCode80000002 itself rather
                // than the stored value, as it does for every key except setItem and setItemIcon.
                pendingOps.put("ClearDTC",Constant.getCode80000002());
                sendStep(2, "setStep");
            }
        });
        bottomBar.setScanButton(R.string.diagnostic_button_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh that saw status text on any item keeps isScanning true, so a second
                // scan cannot start while items are still being read.
                if (isScanning) {
                    LLog.logWarn("bcf","正在读码，不能执行一键扫描功能。。。");
                    return;
                }
                // Report becomes visible but stays disabled until a state pass finds hasScan after
                // the scan.
                bottomBar.setReportButtonVisible(true);
                bottomBar.setReportButtonEnabled(false);

                // The counters are reset before new results arrive, because getValueStr only ever
                // adds to them.
                isNoError = true;
                errorCount = 0;
                hasScan = false;
                itemNotExist = false;
                recyclerView.smoothScrollToPosition(0);
                DiagnoseUtil.getInstance().setSystemIndex(systemBean.id, 0); // 重置滚动到第一个位置
                adapter.setItemSelected(true, systemBean); // 选中逻辑
                updateProgressLayout(true, true);
                setScanProgress(0, 0);
                sendStep(1, "setStep_ClearSystemItems");  // 实际是一键扫描的逻辑
                pendingOps.clear();
                pendingOps.put("SetScanStatus",Constant.getCode80000004());
                // Clears isSystemReady so that refreshes during the scan follow
                // systemBean.scanStatusIngIndex rather than a row the user picked.
                setScanEnabled(false);
            }
        });
        bottomBar.setReportButton(R.string.app_report, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isClickReport limits this to one report per bound bean; the current daoList
                // order, errors first once sorted, goes to DiagnoseUtil before the command is
                // queued.
                if (isClickReport) {
                    DiagnoseUtil.getInstance().setItemList(daoList);
                    pendingOps.clear();
                    pendingOps.put("setReport",Constant.getCode80000003Alt());
                    isClickReport = false;
                }
            }
        });
    }
    /**
     * True at the first item that has no status text, a result other than -1, and either a fault
     * (high bit) or the unknown code; no-DTC and not-exist codes do not count, and an empty list
     * gives false.
     */
    private boolean getIsHaveError(List<SystemBean.Item> list) {
        boolean isHaveError = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).status) && list.get(i).result != -1) {
                String oName = Integer.toHexString(list.get(i).result);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() >= 0x80000000L || bigInteger.longValue() == 0x10000000L) {
                    isHaveError = true;
                    break;
                }
            }
        }
        return isHaveError;
    }
    /**
     * True only when some but not all items decode to the not-exist code: 2 of 5 gives true, 5 of
     * 5 gives false, none gives false. Items still at -1 count toward the size but never match,
     * and an empty list also gives false.
     */
    private boolean getIsHaveItemNotExit(SystemBean mSystem) {                      // 有“该项不存在”的选项（装配）
        boolean isHaveItemNotExistR = false;
        int itemNotExistCount = 0;
        for (int i = 0; i < mSystem.item.size(); i++) {
            if (mSystem.item.get(i).result != -1) {             // -1为读码中
                String oName = Integer.toHexString(mSystem.item.get(i).result);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() == 0x20000000L) {
                    itemNotExistCount++;
                }
            }
        }
        if (itemNotExistCount == mSystem.item.size()) {             // 全是该项不存在
            isHaveItemNotExistR = false;
        } else if (itemNotExistCount > 0) {                         // 有个别项不存在
            isHaveItemNotExistR = true;
        }
        return isHaveItemNotExistR;
    }

    /**
     * True when any item with a result decodes to no-DTC, unknown or a fault; unlike
     * getIsHaveError it ignores status text and counts no-DTC, and it scans the whole list instead
     * of stopping at the first match.
     */
    private boolean getIsHaveErrorOrUnknown(SystemBean mSystem){
        boolean isHaveErrorOrUnknownR = false;
        for (int i = 0; i < mSystem.item.size(); i++) {
            if (mSystem.item.get(i).result != -1) {
                String oName = Integer.toHexString(mSystem.item.get(i).result);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() == 0x40000000L || bigInteger.longValue() == 0x10000000L|| bigInteger.longValue() >= 0x80000000L){
                    isHaveErrorOrUnknownR = true;
                }
            }

        }
        return isHaveErrorOrUnknownR;
    }

    /**
     * A failed request (non-zero returnCode) is dropped; only successes count in transCount and
     * reach onTranslateResult, where position is read as the type, 0 for item titles and 1 for the
     * system title.
     */
    private void onItemTranslateResult(int returnCode, List<TranslateBean.DataBean> dataBeans,int position) {
        if (returnCode == 0) {
            transCount++;
            onTranslateResult(dataBeans,position);
        }
    }

    /**
     * Same handling as onItemTranslateResult, used for the single system-title request.
     */
    private void onTitleTranslateResult(int returnCode, List<TranslateBean.DataBean> dataBeans,int position) {
        if (returnCode == 0) {
            transCount++;
            onTranslateResult(dataBeans,position);
        }
    }

    /**
     * Brings daoList in line with systemBean.item. When both are the same size, rows are updated
     * in place by matching the index field, so their current order, such as errors first after
     * sortErrorFirst, is kept; otherwise the list is rebuilt in item order. Both paths rebuild
     * itemStatusMap and run getValueStr again for each finished item, then push daoList to the
     * adapter with the bean's selection.
     */
    private void refreshDaoList(){
        List<SystemBean.Item> items = systemBean.item;
        if (daoList.size()>0){
            itemStatusMap.clear();
            if (daoList.size() == items.size()){
                // Reset here and set again below if any matched item still carries status text.
                isScanning = false;
                for (int a = 0;a<daoList.size();a++){
                    for (int b=0;b<items.size();b++){
                        // Every row is compared with every item. A row whose index matches no item
                        // keeps its old values and gets no itemStatusMap entry.
                        if (((SystemDao) daoList.get(a)).index == items.get(b).index){
                            SystemBean.Item item = items.get(b);
                            ((SystemDao) daoList.get(a)).index = item.index;
                            ((SystemDao) daoList.get(a)).title = item.item;
                            ((SystemDao) daoList.get(a)).state = item.result;
                            ((SystemDao) daoList.get(a)).status = item.status;
                            ((SystemDao) daoList.get(a)).adasResult = item.adasResult;
                            // Translations are stored by position, so they are copied only when
                            // their count equals the row count; row a gets translatedTitles entry
                            // a.
                            if (translatedTitles != null && translatedTitles.size() == daoList.size()){
                                ((SystemDao) daoList.get(a)).titleTranslate = (String) translatedTitles.get(a);
                            }
                            ((SystemDao) daoList.get(a)).setId(String.valueOf(systemBean.id));
                            if (!TextUtils.isEmpty(item.status)) {
                                // Status text takes priority over the result code as the shown
                                // value; a row with neither gets its empty or null status as the
                                // value.
                                isScanning = true; // 是否在读码中
                                ((SystemDao) daoList.get(a)).setValue(item.status);
                            } else if (item.result != -1) {
                                ((SystemDao) daoList.get(a)).setValue(getValueStr(item.result));
                            } else {
                                ((SystemDao) daoList.get(a)).setValue(item.status);
                            }
                            // Until a row is picked (isSystemReady), the selection follows the row
                            // being scanned; the call repeats for each matched row with the same
                            // arguments.
                            if (!DiagnoseUtil.isSystemReady){
                                DiagnoseUtil.getInstance().setSystemIndex(systemBean.id,systemBean.scanStatusIngIndex);
                            }
                            // True once the item has a result, which getProgress counts as done.
                            itemStatusMap.put(item.index,item.result != -1);
                        }
                    }
                }
            }else {
                // A size mismatch forces a full rebuild, which also drops any errors-first order.
                rebuildDaoList(items);
            }
        }else {
            rebuildDaoList(items);
        }
        adapter.setDataWithSelection(daoList,systemBean.id,systemBean.isItemClick);

    }

    /**
     * Replaces every row with a fresh SystemDao in the order of items, after resetting
     * itemStatusMap and isScanning. No translated titles are copied here, so rebuilt rows have
     * none until applyTranslatedTitles runs again.
     */
    private void rebuildDaoList(List<SystemBean.Item> items){
        daoList.clear();
        itemStatusMap.clear();
        isScanning = false;
        for (int a=0;a<items.size();a++){
            SystemBean.Item item = items.get(a);
            SystemDao systemDao = new SystemDao();
            systemDao.index = item.index;
            systemDao.title = item.item;
            systemDao.state = item.result;
            systemDao.status = item.status;
            systemDao.adasResult = item.adasResult;
            systemDao.setId(String.valueOf(systemBean.id));
            if (!TextUtils.isEmpty(item.status)){
                isScanning = true;
                systemDao.setValue(item.status);
            }else {
                if (item.result != -1){
                    systemDao.setValue(getValueStr(item.result));
                }else {
                    systemDao.setValue(item.status);
                }
            }
            if (!DiagnoseUtil.isSystemReady){
                DiagnoseUtil.getInstance().setSystemIndex(systemBean.id,systemBean.scanStatusIngIndex);
            }
            daoList.add(systemDao);
            itemStatusMap.put(item.index,item.result != -1);
        }
    }

    /**
     * Sets the show-actual button and the adapter's selection from the bean's states. A status of
     * 0 for clear or scan disables the button; otherwise the per-system switch state in
     * DiagnoseUtil chooses both the adapter selection and the label, and a click toggles the
     * adapter and relabels the button.
     */
    private void updateActionButtons(){
        int clearStatus = systemBean.clearStatus;
        int scanStatus = systemBean.scanStatus;

        // Outside the cleared state the button is enabled only when getValueStr saw a not-exist
        // item; the branches below may disable it again.
        if (clearStatus!=1){
            bottomBar.setShowActualButtonEnabled(itemNotExist);
        }

        if (clearStatus == 0){//清码中
            bottomBar.setShowActualButtonEnabled(false);
        }else {
            if (scanStatus == 0){//一键扫描中或继续扫描中
                bottomBar.setShowActualButtonText(R.string.diagnosis_show_actual);
                bottomBar.setShowActualButtonEnabled(false);
            }else {
                // After a finished scan that had not-exist items and decoded results, the switch
                // is set to show actual only when no fault, unknown or no-DTC code was found.
                if (scanStatus == 2){//扫描成功
                    if (itemNotExist){
                        if (hasScan){
                            if (isNoError){
                                DiagnoseUtil.getInstance().setSwitchState(systemBean.id,true);
                            }else {
                                DiagnoseUtil.getInstance().setSwitchState(systemBean.id,false);
                            }
                        }
                    }
                }
                boolean isShowActual = DiagnoseUtil.getInstance().getSwitchState(systemBean.id);
                adapter.setItemSelected(isShowActual,systemBean);
                bottomBar.setShowActualButton(isShowActual ? R.string.diagnosis_show_actual:R.string.diagnosis_show_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            boolean isShowActual = adapter.toggleSelection(systemBean); // 操作逻辑
                            bottomBar.setShowActualButtonText(isShowActual ? R.string.diagnosis_show_actual:R.string.diagnosis_show_all);
                        } else {
                            LLog.logError("bcf", "mAdapter为空，无法切换显示列表");
                        }
                    }
                });
            }
        }
    }
    /**
     * Fills the bar with progress and appends the value to the scan-progress text after two
     * spaces, for example 40 shows as 40%.
     */
    private void setScanProgress(int sum, int progress) {
        progressBar.setProgress(progress);
        progressTitle.setText(getString(R.string.scan_progress) + "  " + progress + "%");
    }

    /**
     * Shows or hides the progress area according to isShow.
     */
    private void updateProgressLayout(boolean isScan,boolean isShow) {
        progressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * Stable partition of daoList: rows whose state has the high bit set (faults) go first, and
     * all others, including -1, unknown and no-DTC, follow, each group keeping its old order.
     * Example: states [0x40000000, 0x80000001, -1] become [0x80000001, 0x40000000, -1]. Returns
     * the index field of the new first row, not its position, or -1 when the list is empty.
     */
    private int sortErrorFirst() {
        ArrayList errorList = new ArrayList();
        ArrayList normalList = new ArrayList();
        for (int i = 0; i < daoList.size(); i++) {
            if (((SystemDao) daoList.get(i)).state != -1) {
                String oName = Integer.toHexString(((SystemDao) daoList.get(i)).state);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() >= 0x80000000L) {
                    errorList.add(((SystemDao) daoList.get(i)));
                } else {
                    normalList.add(((SystemDao) daoList.get(i)));
                }
            } else {
                normalList.add(((SystemDao) daoList.get(i)));
            }
        }
        List oldOrder = new ArrayList(daoList);
        daoList.clear();
        daoList.addAll(errorList);
        daoList.addAll(normalList);
        // Translated titles follow the same reordering, so they stay aligned by position.
        if (translatedTitles != null && translatedTitles.size() == oldOrder.size()) {
            List sortedTitles = new ArrayList<>();
            for (int i = 0; i < daoList.size(); i++) {
                // Each new row is looked up in the old order with indexOf; for the example above,
                // titles [ta, tb, tc] become [tb, ta, tc].
                sortedTitles.add(translatedTitles.get(oldOrder.indexOf(daoList.get(i))));
            }
            translatedTitles = sortedTitles;
        }
        adapter.setDataWithSelection(daoList,systemBean.id,systemBean.isItemClick);
        if (daoList.size()>0){
            return ((SystemDao)daoList.get(0)).index;
        }else {
            return -1;
        }
    }
    /**
     * Sets the scan, clear and report buttons for the current state after updateActionButtons has
     * set show-actual. Both statuses -1 enables scan; an idle or finished scan enables scan, sorts
     * errors first after a success, and enables clear and report from errorCount and hasScan;
     * scanning (0) turns scan into a pause button; status 1 turns it into a continue button.
     */
    @Override
    public void showReadingState() {
        updateActionButtons();
        int clearStatus = systemBean.clearStatus;
        int scanStatus = systemBean.scanStatus;
        if (clearStatus==-1 && scanStatus==-1){//未扫描
            if (scanButtonVisible){
                bottomBar.setScanButtonVisible(true);
                bottomBar.setScanButtonEnabled(true);
            }
        }else if (scanStatus==-1 || scanStatus==2){//扫描完毕
            if (scanButtonVisible){
                bottomBar.setScanButtonVisible(true);
                bottomBar.setScanButtonEnabled(true);
            }
            if (scanStatus == 2){
                // The first row after sorting, a fault whenever one exists, becomes the system's
                // selected index.
                int scanSuccessIndex = sortErrorFirst();
                if (scanSuccessIndex != -1){
                    DiagnoseUtil.getInstance().setSystemIndex(systemBean.id,scanSuccessIndex);
                    // With no fault, unknown or no-DTC code the show-actual button is disabled and
                    // the adapter is put in its selected mode; otherwise the selection is turned
                    // off and the button reads diagnosis_show_all.
                    if (isNoError){
                        bottomBar.setShowActualButtonEnabled(false);
                        adapter.setItemSelected(true,systemBean);
                    }else {
                        adapter.setItemSelected(false,systemBean);
                        bottomBar.setShowActualButtonText(R.string.diagnosis_show_all);
                    }
                }
            }
            // Registers a scan handler that does the same work as the one in initListeners, except
            // that it does not check isScanning first.
            bottomBar.setScanButton(R.string.diagnostic_button_scan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomBar.setReportButtonVisible(true);
                    bottomBar.setReportButtonEnabled(false);

                    isNoError = true;
                    errorCount = 0;
                    hasScan = false;
                    itemNotExist = false;
                    recyclerView.smoothScrollToPosition(0);
                    DiagnoseUtil.getInstance().setSystemIndex(systemBean.id, 0); // 重置滚动到第一个位置
                    adapter.setItemSelected(true, systemBean); // 选中逻辑
                    updateProgressLayout(true, true);
                    setScanProgress(0, 0);
                    sendStep(1, "setStep_ClearSystemItems");  // 实际是一键扫描的逻辑
                    pendingOps.clear();
                    pendingOps.put("SetScanStatus",Constant.getCode80000004());
                    setScanEnabled(false);
                }
            });
            if (scanStatus==2 || clearStatus==1){
                bottomBar.setClearButtonEnabled(errorCount > 0);
                bottomBar.setReportButtonEnabled(hasScan);
                // Posted 10 ms later so the scroll to the top runs after this pass has finished
                // updating the list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(0);
                    }
                }, 10);
            }else {
                if (clearButtonVisible) {
                    bottomBar.setClearButtonEnabled(false);
                    bottomBar.setReportButtonEnabled(false);
                }
            }
        }else if (scanStatus==0){//扫描中
            // While scanning, the switch is forced to show actual and the adapter selection
            // follows it.
            DiagnoseUtil.getInstance().setSwitchState(systemBean.id,true);
            adapter.setItemSelected(true,systemBean);
            if ( clearButtonVisible) {
                bottomBar.setClearButtonVisible(true);
                bottomBar.setClearButtonEnabled(false);
            }
            bottomBar.setReportButtonEnabled(false);
            if (scanButtonVisible){
                bottomBar.setScanButtonVisible(true);
                bottomBar.setScanButtonEnabled(true);
            }
            bottomBar.setScanButton(R.string.download_pause, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pause command goes out at once; the flag makes the next hideEmptyView
                    // request Constant.getCode80000005 instead of the default.
                    isPauseDialogShow = true;
                    sendStep(0, "setStep");
                }
            });
        }else if (scanStatus==1){//继续扫描
            if (scanButtonVisible){
                bottomBar.setScanButtonVisible(true);
                bottomBar.setScanButtonEnabled(true);
            }
            bottomBar.setScanButton(R.string.system_continue_scan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue sends step 1 now and queues setStartScan, which hideEmptyView sends
                    // as Constant.getCode80000004.
                    sendStep(1, "setStep");
                    pendingOps.clear();
                    pendingOps.put("setStartScan",Constant.getCode80000004());
                }
            });

            if (clearButtonVisible) {
                bottomBar.setClearButtonEnabled(errorCount > 0);
            }
            bottomBar.setReportButtonEnabled(hasScan);
        }
    }

    /**
     * Resets the bar, then sets visibility again: for a new system (sameSystem false) the bean's
     * hidden flags decide clear and scan, and for the same system both are shown. Everything
     * starts disabled so that showReadingState and then hideSystemList can enable what the current
     * state allows, with the later calls deciding the final state.
     */
    @Override
    public void hideReadingState() {
        bottomBar.resetButtons();
        bottomBar.setShowActualButtonVisible(true);
        if (!sameSystem){
            bottomBar.setClearButtonVisible(!systemBean.clearButtonHidden);
        }else {
            bottomBar.setClearButtonVisible(true);
        }
        if (!sameSystem){
            bottomBar.setScanButtonVisible(!systemBean.scanButtonHidden);
            bottomBar.setScanButtonEnabled(false);
        }else {
            bottomBar.setScanButtonVisible(true);
            bottomBar.setScanButtonEnabled(false);
        }
        bottomBar.setReportButtonVisible(false);
        bottomBar.setShowActualButtonEnabled(false);
        bottomBar.setClearButtonEnabled(false);
        showReadingState();
        hideSystemList();
    }

    /**
     * Copies the bean's clear-button flag into clearButtonVisible, which the other state methods
     * check before touching the clear button.
     */
    @Override
    public void showSystemList() {
        clearButtonVisible = !systemBean.clearButtonHidden;
        bottomBar.setClearButtonVisible(!systemBean.clearButtonHidden);
    }

    /**
     * Second pass over the clear, scan, show-actual and report buttons by state; hideReadingState
     * runs it after showReadingState.
     */
    @Override
    public void hideSystemList() {
        int clearStatus = systemBean.clearStatus;
        int scanStatus = systemBean.scanStatus;
        if (clearStatus==-1 && scanStatus==-1){//未扫描
            if (clearButtonVisible) {
                bottomBar.setClearButtonVisible(true);
                bottomBar.setClearButtonEnabled(errorCount > 0);
            }
            bottomBar.setReportButtonEnabled(false);
        }else {
            if (scanStatus == 0){//扫描中
                if (clearButtonVisible) {
                    bottomBar.setClearButtonEnabled(false);
                }
            }else {
                if (clearStatus == 0 ){//清除中
                    if (clearButtonVisible) {
                        bottomBar.setClearButtonVisible(true);
                        bottomBar.setClearButtonEnabled(false);
                    }
                    if (scanButtonVisible){
                        bottomBar.setScanButtonVisible(true);
                        bottomBar.setScanButtonEnabled(false);
                    }
                    bottomBar.setShowActualButtonEnabled(false);
                    bottomBar.setReportButtonEnabled(false);
                }else if (clearStatus==1){//清除完成
                    // After a clear, the clear button stays enabled only while a fault or unknown
                    // item remains, and report is enabled unless getIsAllClearStatus finds every
                    // result clean.
                    boolean hasError = getIsHaveError(systemBean.item);
                    if (clearButtonVisible) {
                        bottomBar.setClearButtonEnabled(hasError);
                    }
                    if (scanButtonVisible){
                        bottomBar.setScanButtonEnabled(true);
                    }
                    // Enabled only when the bean's setClearBeforeBtn0Status is 1, the value the
                    // clear button sends when show-actual was enabled at the time of its click.
                    bottomBar.setShowActualButtonEnabled(systemBean.setClearBeforeBtn0Status == 1);
                    boolean isNormal = getIsAllClearStatus(systemBean);
                    bottomBar.setReportButtonEnabled(!isNormal);

                    // Sorts again so that any remaining faults come first and the first row
                    // becomes selected.
                    int sortResult = sortErrorFirst();

                    if (sortResult != -1){
                        DiagnoseUtil.getInstance().setSystemIndex(systemBean.id,sortResult);
                    }
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }, 10);
                }
            }
        }
    }

    @Override
    public SystemNewPresenter getPresenter() {
        // Returns a new SystemNewPresenter on each call.
        return new SystemNewPresenter();
    }

    @Override
    public SystemNewView getView2() {
        return this;
    }

    /**
     * Writes entry i of titles into the translation field of row i of list, only when the counts
     * match, then refreshes the adapter from daoList rather than from list and turns translated
     * display on 500 ms later. Any exception, such as an element that is not a SystemDao, is
     * logged and dropped.
     */
    public void applyTranslatedTitles(List list, List titles) {
        try {
            if (list.size() == titles.size()) {
                for (int i = 0; i < titles.size(); i++) {
                    ((SystemDao) list.get(i)).setTitleTranslate((String) titles.get(i));
                }
            }
            adapter.setDataWithSelection(daoList,systemBean.id,systemBean.isItemClick);
            // The no-argument Handler binds to the calling thread's Looper, so this has to run on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setShowTranslation(true);
                }
            }, 500);
        } catch (Exception e) {
            LLog.logError(SystemNewFragment.class.getSimpleName(), "sort error" + e.getMessage());
        }
    }

    /**
     * Builds the adapter if that has not happened yet, then refreshes the rows from systemBean.
     */
    @Override
    public void showEmptyView() {
        if (adapter == null) {
            initView();
        }
        refreshDaoList();
    }

    /**
     * Sends the queued command, if any, and clears the queue, checking the keys in a fixed order.
     * setItem and setItemIcon send their stored value, while the other keys send a fixed Constant
     * code. With nothing queued it calls requestTranslate with Constant.getCode80000005 once after
     * a pause, otherwise with Constant.getCode04000000.
     */
    @Override
    public void hideEmptyView() {
        if (pendingOps.containsKey("setItem")) {
            sendCmdAction((Integer) pendingOps.get("setItem"), "setItem");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("setItemIcon")) {
            sendStep((Integer) pendingOps.get("setItemIcon"), "setItemIcon");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("ClearDTC")) {
            sendCmdAction(Constant.getCode80000002(), "ClearDTC");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("SetScanStatus")) {
            sendCmdAction(Constant.getCode80000004(), "SetScanStatus");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("setStartScan")) {
            sendCmdAction(Constant.getCode80000004(), "setStartScan");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("setReport")) {
            sendCmdAction(Constant.getCode80000003Alt(), "setReport");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("back")) {
            sendCmdAction(Constant.getMaskAllBits(), "back");
            pendingOps.clear();
            return;
        }
        if (pendingOps.containsKey("setHelp")) {
            sendCmdAction(Constant.getCode80000001(), "setHelp");
            pendingOps.clear();
            return;
        }
        if (isPauseDialogShow) {
            requestTranslate(Constant.getCode80000005());
            isPauseDialogShow = false;
            return;
        }
        requestTranslate(Constant.getCode04000000());
    }

    /**
     * True when no item with a result decodes to no-DTC, unknown or a fault, stopping at the first
     * such item. An empty list gives true, which makes hideSystemList disable report.
     */
    public final boolean getIsAllClearStatus(SystemBean mSystem) {
        boolean isAllClearStatus = true;
        for (int i = 0; i < mSystem.item.size(); i++) {
            if (mSystem.item.get(i).result != -1) {
                String oName = Integer.toHexString(mSystem.item.get(i).result);
                BigInteger bigInteger = new BigInteger(oName, 16);
                if (bigInteger.longValue() == 0x40000000L || bigInteger.longValue() == 0x10000000L|| bigInteger.longValue() >= 0x80000000L){
                    isAllClearStatus = false;
                    break;
                }
            }

        }
        return isAllClearStatus;
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        // Writes the static DiagnoseUtil.isSystemReady rather than a field of this fragment; false
        // lets refreshes move the selection to scanStatusIngIndex.
        DiagnoseUtil.isSystemReady = enabled;
    }

    /**
     * Runs only when the network check passed (returnState 0). Row titles are collected in the
     * current daoList order and sent as request 0, and the system title as request 1; the answers
     * return through onItemTranslateResult and onTitleTranslateResult. translatedTitles is cleared
     * first, so refreshes made before the answers arrive copy no old translations.
     */
    public final void translateItemTitles(int returnState) {
        if (returnState == 0) {
            translatedTitles.clear();
            List items = new ArrayList<String>();
            for (int i = 0; i < daoList.size(); i++) {
                items.add(((SystemDao) daoList.get(i)).title);
            }
            translateTexts(items,0,(returnCode, translateTexts, position) -> {
                onItemTranslateResult(returnCode, translateTexts, position);
            });
            List titles = new ArrayList<String>();
            titles.add(systemBean.title);
            translateTexts(titles,1,(returnCode, translateTexts, position) -> {
                onTitleTranslateResult(returnCode, translateTexts, position);
            });
            getTitleHolder().setTranslating(true);
        }
    }

    /**
     * Inflates fragment_system_list, looks up the list and progress views and takes the translate
     * listener from the host; initView comes last because it uses recyclerView and the progress
     * views found here.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        progressTitle = (TextView) view.findViewById(R.id.tv_progress_title);
        progressBar = (ProgressBar) view.findViewById(R.id.sb_progress);
        progressHintIcon = (ImageView) view.findViewById(R.id.iv_progress_hint);
        if (hostActivity instanceof IDiagnoseTranslateListener){
            this.translateListener = (IDiagnoseTranslateListener) hostActivity;
        }
        initView();
        return view;
    }

    /**
     * Routes the back arrow through recAction, so leaving asks for confirmation and is refused
     * while a scan or clear is running; the translate view is shown and the action view hidden.
     */
    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder != null){
            titleHolder.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recAction("ExitSystemData");
                }
            });
            getTitleHolder().getTranslateView().setVisibility(View.VISIBLE);
            getTitleHolder().getActionView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The adapter and its listeners are created only once. showEmptyView calls initView
        // again only while the adapter is still null.
        if (adapter == null){
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SystemAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setData(daoList);
            initListeners();
        }
        if (bottomBar == null){
            // Fetched only when the base class has not already set it.
            bottomBar = getBottomBar();
        }
        updateProgressLayout(false, false);
        setScanProgress(0, 0);
        // The hint icon depends on vehicleInfo.getDownType(): 4 picks icon_system_moto, any other
        // value icon_system_car; bindSystemData may later replace it with icon_system_adas.
        if (DiagnoseUtil.vehicleInfo.getDownType() == 4){
            progressHintIcon.setImageResource(R.mipmap.icon_system_moto);
        }else {
            progressHintIcon.setImageResource(R.mipmap.icon_system_car);
        }
    }

    /**
     * Copies the bean's scan-button flag into scanButtonVisible and applies it to the bar.
     */
    @Override
    public void showNoNetwork() {
        scanButtonVisible = !systemBean.scanButtonHidden;
        bottomBar.setScanButtonVisible(!systemBean.scanButtonHidden);
    }

    public int getLayoutId() {
        return R.layout.fragment_system_list;
    }

    /**
     * Full button pass for the current state, similar to updateActionButtons plus showReadingState
     * but with its own rules: show-actual is enabled only when some but not all items are
     * not-exist, the switch is forced to show actual when no fault, unknown or no-DTC code exists,
     * and in the finished states report follows getIsHaveErrorOrUnknown instead of hasScan.
     */
    @Override
    public void hideNoNetwork() {
        bottomBar.setShowActualButtonVisible(true);
        int clearStatus = systemBean.clearStatus;
        int scanStatus = systemBean.scanStatus;
        if (clearStatus!=-1 || scanStatus!=-1){
            boolean isCanShowActual = getIsHaveItemNotExit(systemBean);
            bottomBar.setShowActualButtonEnabled(isCanShowActual);
        }
        // A running clear or scan overrides the enabling just above.
        if (clearStatus == 0){
            bottomBar.setShowActualButtonEnabled(false);
        }
        if (scanStatus == 0){
            bottomBar.setShowActualButtonEnabled(false);
        }
        if (scanStatus == 2){
            if (itemNotExist){
                if (hasScan){
                    if (isNoError){
                        DiagnoseUtil.getInstance().setSwitchState(systemBean.id,true);
                    }else {
                        DiagnoseUtil.getInstance().setSwitchState(systemBean.id,false);
                    }
                }
            }
        }
        // When no item has a fault, unknown or no-DTC code the switch is forced to true,
        // overriding the scan outcome set above.
        if (!getIsHaveErrorOrUnknown(systemBean)){
            DiagnoseUtil.getInstance().setSwitchState(systemBean.id,true);
        }
        boolean isShowActual = DiagnoseUtil.getInstance().getSwitchState(systemBean.id);
        adapter.setItemSelected(isShowActual,systemBean);
        bottomBar.setShowActualButton(isShowActual ? R.string.diagnosis_show_actual:R.string.diagnosis_show_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    boolean isShowActual = adapter.toggleSelection(systemBean); // 操作逻辑
                    bottomBar.setShowActualButtonText(isShowActual ? R.string.diagnosis_show_actual:R.string.diagnosis_show_all);
                } else {
                    LLog.logError("bcf", "mAdapter为空，无法切换显示列表");
                }
            }
        });

        if (clearStatus==-1 && scanStatus==-1){//未扫描
            if (clearButtonVisible) {
                bottomBar.setClearButtonVisible(true);
                boolean isHaveError = getIsHaveError(systemBean.item);
                bottomBar.setClearButtonEnabled(isHaveError);
            }
            if (scanButtonVisible){
                bottomBar.setScanButtonVisible(true);
                bottomBar.setScanButtonEnabled(true);
            }
        }else {
            if (scanStatus == -1 || scanStatus==2){//扫描完成状态
                if (scanButtonVisible){
                    bottomBar.setScanButtonVisible(true);
                    bottomBar.setScanButtonEnabled(true);
                }
                if (clearButtonVisible) {
                    bottomBar.setClearButtonVisible(true);
                }
                bottomBar.setReportButtonVisible(true);
                if (scanStatus == 2){
                    sortErrorFirst();
                }
                // These disable clear and report for an idle scan, but the getIsHaveError and
                // getIsHaveErrorOrUnknown calls below set both again, so those final calls decide
                // the result.
                if (scanStatus==-1){
                    if (clearButtonVisible){
                        bottomBar.setClearButtonEnabled(false);
                    }
                    bottomBar.setReportButtonEnabled(false);
                }
                boolean hasError = getIsHaveError(systemBean.item);
                if (clearButtonVisible){
                    bottomBar.setClearButtonEnabled(hasError);
                }
                boolean scanStatusNoError = getIsHaveErrorOrUnknown(systemBean);
                bottomBar.setReportButtonEnabled(scanStatusNoError);
            }else if (scanStatus==0){//扫描中
                DiagnoseUtil.getInstance().setSwitchState(systemBean.id,true);
                adapter.setItemSelected(true,systemBean);
                if (clearButtonVisible) {
                    bottomBar.setClearButtonVisible(true);
                    bottomBar.setClearButtonEnabled(false);
                }
                bottomBar.setReportButtonEnabled(false);
                if (scanButtonVisible){
                    bottomBar.setScanButtonVisible(true);
                    bottomBar.setScanButtonEnabled(true);
                }
                bottomBar.setScanButton(R.string.download_pause, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPauseDialogShow = true;
                        sendStep(0, "setStep");
                    }
                });
            }else if (scanStatus==1){//继续扫描
                if (scanButtonVisible){
                    bottomBar.setScanButtonVisible(true);
                    bottomBar.setScanButtonEnabled(true);
                }
                bottomBar.setScanButton(R.string.system_continue_scan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendStep(1, "setStep");
                        pendingOps.clear();
                        pendingOps.put("setStartScan",Constant.getCode80000004());
                    }
                });
                if (clearButtonVisible) {
                    bottomBar.setClearButtonVisible(true);
                    bottomBar.setClearButtonEnabled(errorCount > 0);
                }
                bottomBar.setReportButtonVisible(true);
                bottomBar.setReportButtonEnabled(hasScan);
            }
        }
    }

    /**
     * Brings position into view in a LinearLayoutManager list; any other layout manager is
     * ignored. With no visible rows it jumps straight to the position at the top. A target above
     * the view jumps there first; a visible target is adjusted 10 ms later; a target below uses
     * scrollToPosition, which scrolls only as far as needed.
     */
    public void scrollToPositionSmooth(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearManager.findLastVisibleItemPosition();

            if (firstVisibleItem == -1 && lastVisibleItem == -1) {
                // 如果第一项和最后一项都不可见（即列表为空），直接滚动到目标位置
                linearManager.scrollToPositionWithOffset(position, 0);
            } else if (position < firstVisibleItem) {
                // 如果目标位置在可见区域之上，直接滚动到目标位置
                linearManager.scrollToPositionWithOffset(position, 0);
                this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = linearManager.findViewByPosition(position);
                        if (view != null) {
                            int top = view.getTop();
                            // Scrolls by row height minus list height plus the row's top, which
                            // moves the row until its bottom meets the list's bottom: a 100 px row
                            // at top 0 in an 800 px list scrolls by -700, and at top 300 by -400.
                            // If the row is not laid out by then, findViewByPosition gives null
                            // and nothing scrolls.
                            SystemNewFragment.this.recyclerView.smoothScrollBy(0, view.getMeasuredHeight() - SystemNewFragment.this.recyclerView.getMeasuredHeight() + top);
                        }
                    }
                }, 0);
            } else if (position <= lastVisibleItem) {
                // 目标位置在可见区域内，平滑滚动到目标位置
                this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = linearManager.findViewByPosition(position);
                        if (view != null) {
                            int top = view.getTop();
                            SystemNewFragment.this.recyclerView.smoothScrollBy(0, view.getMeasuredHeight() - SystemNewFragment.this.recyclerView.getMeasuredHeight() + top);
                        }
                    }
                }, 10);
            } else {
                // 目标位置在可见区域之下，直接滚动到目标位置
                recyclerView.scrollToPosition(position);
            }
        }
    }


    /**
     * Step commands go through the same sendCmdAction as every other command, with the value first
     * and the field name second.
     */
    public void sendStep(int step,String filedName) {
        sendCmdAction(step, filedName);
    }

    /**
     * Entry point for a new or updated bean: it works out whether this is the same system, updates
     * the static fragmentId and clazzName in MVPBaseDiagnoseFragment, copies the button flags and
     * hands the bean to presenter.update. For a new bind (bl false) it also resets the bottom bar
     * and the translation state, so bottomBar, progressHintIcon and translateListener must already
     * exist, meaning init has run.
     */
    public void bindSystemData(SystemBean bean, boolean bl) {
        sameSystem = bl;
        // A bean whose id differs from the last bound one always counts as a new system, whatever
        // bl says; the static id is compared before it is overwritten below.
        if (bean.id != MVPBaseDiagnoseFragment.fragmentId) {
            sameSystem = false;
        }
        MVPBaseDiagnoseFragment.fragmentId = bean.id;
        MVPBaseDiagnoseFragment.clazzName = bean.clazz;
        systemBean = bean;
        helpButtonVisible = bean.helpButtonVisible;
        scanButtonVisible = !bean.scanButtonHidden;
        clearButtonVisible = !bean.clearButtonHidden;
        if (bean.actions.contains("InitTitle")) {                      // actions 中带上 InitTitle 时重置列表
            errorCount = 0;
            // An empty daoList makes the next refreshDaoList rebuild the rows from the items.
            daoList.clear();
        }
        // This tests bl, not sameSystem, so a new id passed with bl true skips these resets.
        if (!bl) {
            bottomBar.resetButtons();
            bottomBar.restoreDefaults();
            if (adapter != null){
                adapter.resetTranslation();
            }
            resetTranslateState();
            this.isTranslated = false;
            this.translatedTitle = "";
            if (getTitleHolder() != null){
                getTitleHolder().setTranslating(false);
            }
            // When isAutoScanEnable is set the hint icon becomes icon_system_adas, replacing the
            // one chosen in initView.
            if (bean.isAutoScanEnable){
                progressHintIcon.setImageResource(R.mipmap.icon_system_adas);
            }
        }
        // Runs after systemBean and the visibility flags are set, so anything it calls on this
        // view sees the new bean.
        presenter.update(bean, bl);
        isClickReport = true;
    }

    /**
     * Passes the code on to setMessageRes; hideEmptyView uses this when no command is queued.
     */
    public void requestTranslate(int action) {
        setMessageRes(action);
    }

    @Override
    public void showRetry() {
        // Shows the help button only when the bean allows it; its click queues setHelp for
        // hideEmptyView instead of sending it.
        helpButtonVisible = systemBean.helpButtonVisible;
        if (!helpButtonVisible){
            return;
        }
        bottomBar.setHelpButtonVisible(helpButtonVisible);
        bottomBar.setHelpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingOps.clear();
                pendingOps.put("setHelp",Constant.getCode80000001());
            }
        });
    }

    /**
     * EventBus subscriber on the main thread. Every posted String reaches both this and
     * recListScrollToPosition, so each one filters on its own action text. The exit dialog appears
     * only when neither scan nor clear status is 0; otherwise a toast refuses to leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String action){
        if (action.equals("ExitSystemData")){
            if (systemBean.scanStatus != 0 && systemBean.clearStatus != 0){
                ClassicDialog dialog = new ClassicDialog(hostActivity);
                dialog.setMessage(R.string.diagnosis_back_tip);
                dialog.setDividerVisible(true);
                dialog.setLeftButton(R.string.app_no, null);
                dialog.setRightButton(R.string.app_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Terminal states queue "back" for hideEmptyView; any other state only
                        // sets isLeaveDialogShow.
                        if (systemBean.scanStatus == 1 || systemBean.scanStatus == 2) { // 当继续扫描时或扫描完成时，直接返回
                            pendingOps.clear();
                            pendingOps.put("back",Constant.getMaskAllBits());
                        } else if (systemBean.clearStatus == 1) { // 清码完成，直接返回
                            pendingOps.clear();
                            pendingOps.put("back",Constant.getMaskAllBits());
                        } else if (systemBean.scanStatus == -1 && systemBean.clearStatus == -1) { // 无结果，未扫描，直接返回
                            pendingOps.clear();
                            pendingOps.put("back",Constant.getMaskAllBits());
                        } else {
                            isLeaveDialogShow = true;
                        }
                    }
                });
                dialog.show();
            }else {
                LLog.logWarn("bcf","正在读码，不能执行退出操作。。。");
                TToast.shortToast(hostActivity, R.string.system_readdtcing);
            }
        }
    }

    /**
     * Scrolls to the adapter's selected row, where -1 means no row is selected; hideRetry also
     * calls it directly at its end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recListScrollToPosition(String action) {
        if (action.equals("LIST_SCROLL_TO_POSITION")) {
            int position = adapter.findSelectedPosition();
            LLog.logWarn("ccc","recListScrollToPosition : " + position);
            if (position != -1) {
                scrollToPositionSmooth(recyclerView,position);
            }
        }
    }

    /**
     * Follows the host's translate mode: 0 turns translation on, 2 turns it off, and any other
     * mode changes nothing. Both set the untranslated icon first, and toggleTranslation swaps it
     * when cached results are shown.
     */
    public void updateTranslateIcon(){
        int translateMode = translateListener.getTranslateMode();
        if (translateMode == 0){
            setTitleIcon(R.mipmap.ic_diag_translate);
            toggleTranslation(true);
        }else if (translateMode == 2){
            setTitleIcon(R.mipmap.ic_diag_translate);
            toggleTranslation(false);
        }
    }

    /**
     * Handles one translation answer and does nothing once the fragment is detached. The inherited
     * translateSuccess is read and reset to false here, so it decides isTranslated and the icon
     * for this answer only. Type 0 expects one result per bean item, and result i goes to daoList
     * row i because translateItemTitles sent the titles in that order; a count mismatch turns
     * translated display off. Type 1 caches and shows the translated system title.
     */
    public void onTranslateResult(List<TranslateBean.DataBean> result, int type) {
        if (isAdded()) {
            LLogNoWrite.logE("bcf", "setTranslated--transCount=" + transCount);
            onRequestFinished(2);
            if (translateSuccess) {
                isTranslated = true;
                getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translated);
            } else {
                isTranslated = false;
            }
            setTranslateState(2);
            translateSuccess = false;
            if (type == 0) {
                if (result.size() == systemBean.item.size()) {
                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < systemBean.item.size(); i++) {
                        datas.add(result.get(i).getTranslatedText());
                    }
                    translatedTitles = datas;
                    applyTranslatedTitles(daoList,datas);
                } else {
                    LLog.logError("ywq", "menu 翻译失败 数据对不上");
                    adapter.setShowTranslation(false);
                }
            }else if (type == 1){
                if (result != null && result.size()>0){
                    translatedTitle = result.get(0).getTranslatedText();
                    setTitle(result.get(0).getTranslatedText());
                }
            }
        }
    }

    public void setTitleIcon(int icon) {
        getTitleHolder().setTranslateIcon(icon);
    }

    public void setTranslateState(int state) {
        translateListener.onTranslate(state);
    }


    /**
     * Refreshes the rows from the bean, then updates progress by bean.step: 0 shows the paused
     * scan progress when scanStatus is 1, 1 shows scan progress, 2 advances clearing, and 3 shows
     * 100%. It then pushes rows to the adapter, sorting errors first for a finished scan when
     * show-actual is on during a clear or when isSystemReady is set, and finally scrolls to the
     * selected row.
     */
    @Override
    public void hideRetry() {
        refreshDaoList();
        SystemBean bean = systemBean;
        List<SystemBean.Item> items = bean.item;
        int step = bean.step;
        if (step == 0) {
            if (clearButtonVisible) {
                boolean isHaveError = getIsHaveError(items);
                bottomBar.setClearButtonEnabled(isHaveError);
            }
            if (systemBean.scanStatus == 1) {
                updateProgressLayout(true, true);
                setScanProgress(getErrorSum(items), getProgress(itemStatusMap));
            }
        } else if (step == 1) {
            int progress = getProgress(itemStatusMap);
            int errorSum = getErrorSum(items);
            updateProgressLayout(true, true);
            setScanProgress(errorSum, progress);
        } else if (step == 2) {
            updateProgressLayout(false, true);
            // Only keys already in cleanList are marked, so an unknown scanResultIndex adds none.
            // Example: {1:true, 2:false, 3:false, 4:false} with scanResultIndex 2 gives two of
            // four done, so progress is 50.
            if (bean.cleanList.containsKey(bean.scanResultIndex)) {
                bean.cleanList.put(bean.scanResultIndex, true);
            }
            sendStep(systemBean.scanResultIndex, "setClearListChange");
            int progress = getCleanProgress(systemBean.cleanList);
            setScanProgress(getErrorSum(items), progress);
        } else if (step == 3) {
            int errorSum = getErrorSum(items);
            updateProgressLayout(true, true);
            setScanProgress(errorSum, 100);
            if (clearButtonVisible) {
                boolean isHaveError = getIsHaveError(items);
                bottomBar.setClearButtonEnabled(isHaveError);
            }
        }
        // sortErrorFirst pushes daoList to the adapter itself, so each branch refreshes the
        // adapter.
        if (bean.scanStatus == 2 && bean.clearStatus == 0){
            if (DiagnoseUtil.getInstance().getSwitchState(systemBean.id)){
                sortErrorFirst();
            } else {
                adapter.setDataWithSelection(daoList,bean.id,bean.isItemClick);
            }
        } else {
            adapter.setDataWithSelection(daoList,bean.id,bean.isItemClick);
        }
        if (DiagnoseUtil.isSystemReady && bean.scanStatus == 2){
            sortErrorFirst();
        }
        recListScrollToPosition("LIST_SCROLL_TO_POSITION");
    }

    /**
     * Does nothing while detached. Turning translation on reuses the cached result when
     * isTranslated is set, and otherwise checks the network and starts translateItemTitles.
     * Turning it off restores the bean's own title and reports state 0 but keeps the cache.
     */
    public void toggleTranslation(boolean translate) {
        if (isAdded()) {
            if (translate) {
                if (this.isTranslated) {
                    setTitle(translatedTitle);
                    adapter.setShowTranslation(true);
                    setTranslateState(2);
                    setTitleIcon(R.mipmap.ic_diag_translated);
                } else {
                    checkNetwork(returnState -> {
                        translateItemTitles(returnState);
                    });
                }
            } else {
                setTitle(systemBean.title);
                adapter.setShowTranslation(false);
                setTranslateState(0);
            }
        }
    }

    @Override
    public void setButtonsEnabled(boolean leftOrRight, boolean enabled) {
        // Only (true, true) acts: it starts a scan like the scan button does, but sends
        // ClearAutoScan first, skips the isScanning check and leaves itemNotExist unchanged.
        if (leftOrRight && enabled) {      // 点击一键扫描
            isNoError = true;
            errorCount = 0;
            hasScan = false;
            recyclerView.smoothScrollToPosition(0);
            DiagnoseUtil.getInstance().setSystemIndex(systemBean.id, 0); // 重置滚动到第一个位置

            adapter.setItemSelected(true, systemBean); // 选中逻辑

            updateProgressLayout(true, true);
            setScanProgress(0, 0);
            sendStep(1, "ClearAutoScan");
            sendStep(1, "setStep_ClearSystemItems");  // 实际是一键扫描的逻辑
            pendingOps.clear();
            pendingOps.put("SetScanStatus",Constant.getCode80000004());
            setScanEnabled(false);
        }
    }

    /**
     * Reports state 0 to the host and restores the untranslated icon; it needs translateListener
     * to be set.
     */
    public void resetTranslateState() {
        translateListener.onTranslate(0);
        if (getTitleHolder() != null){
            getTitleHolder().setTranslateIcon(R.mipmap.ic_diag_translate);
        }
    }

}
