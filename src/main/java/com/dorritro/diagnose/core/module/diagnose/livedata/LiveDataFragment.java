package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.DiagnoseLiveDataReportBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.bean.IntBooleanBean;
import com.dorritro.diagnose.core.bean.tab.NewDataStreamBean;
import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.module.diagnose.livedata.adapter.LiveDataCheckAdapter;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataAppNewly;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.utils.tools.CheckDoubleClick;
import com.dorritro.diagnose.core.widget.BottomBar;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.LiveDataDialog;
import com.dorritro.diagnose.core.widget.LoadDialog;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LiveDataRecordDB;
import com.dorritro.framework.db.bean.LiveDataRecordFileNameTagDB;
import com.dorritro.framework.db.dao.LiveDataRecordDBDao;
import com.dorritro.framework.db.dao.LiveDataRecordFileNameTagDBDao;
import com.dorritro.framework.widget.RecyclerViewDivider;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.presenter.module.presenter.livedata.LiveDataPresenter;
import com.dorritro.presenter.module.view.livedata.LiveDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据流的类(含选择读取的数据列内容)
 */
public class LiveDataFragment extends MVPBaseDiagnoseFragment<LiveDataView, LiveDataPresenter>
        implements View.OnClickListener, LiveDataView {


    /**
     * The diagnosis helper goes to the base class; child fragments, views and the adapter are
     * created later in init.
     */
    public LiveDataFragment(IDiagnoseAidlInterface diagnoseHelper) {
        super(diagnoseHelper);
    }
    public TextView tvDiagInfo;
    public TextView tvComb;
    public TextView tvGraph;
    public ImageView ivShowBtn;
    public LinearLayout llLiveCheck;
    public RecyclerView rvLiveCheck;
    public View llShowCheck;
    public TextView tvCheckTip;
    public LinearLayout llRecord;
    public TextView tvRecordTime;
    public MarqueeView tvSelect;
    public MarqueeView tvRecord;
    public MarqueeView tvNext;
    public MarqueeView tvPrev;
    public MarqueeView tvReport;
    public MarqueeView tvCombination;
    public LinearLayout liveMenuLay;
    public ImageView ivRecordStop;
    public View llBottom;
    /**
     * Set by loadLiveData and showBean. showList, refreshView, the button-text methods and the
     * report click all read its id, title, items and button fields, so they expect a bean to have
     * been loaded first.
     */
    public LiveDataBean liveDataBean;
    /**
     * Static, so it is shared by every instance until onDestroyView clears it. It maps each text
     * value seen so far to the number used in its place for charts. With nextReplaceValue starting
     * at 10, a first unseen text gets 10 and the next distinct one gets 20.
     */
    public static Map replaceValueMap = new HashMap();
    //单位转换
    public HashMap unitMap ;
    /**
     * True while the search box is open in list mode; read by handleBack, updateViewsForMode and
     * the settings return path to restore the right-hand title controls.
     */
    public boolean searchShown;
    /**
     * Set when search opens so that the next filterBySearch call first saves every row's isShow
     * flag into searchSnapshot; cleared once the snapshot is taken.
     */
    public boolean shouldSnapshotSearch;
    /**
     * Lists the rows for checking; it is filled from liveDataList only while it holds no items, or
     * when the check panel is opened.
     */
    public LiveDataCheckAdapter checkAdapter;
    /**
     * Told true when a non-empty search matches no row and false when the search is cleared or
     * closed.
     */
    public LiveDataFragment.OnShowNoDataListener noDataListener;
    /**
     * Last count posted through receiverCheckCount; the graph and combination buttons refuse to
     * open while it is null or not positive.
     */
    public LiveDataFragment.LiveDataCheckCount checkCount;

    /**
     * The recording start time in milliseconds as a string, set lazily by the first recorded
     * Resume frame. It keys every record row and the saved tag. An empty value means nothing was
     * written, so stopping shows no save dialog.
     */
    public String recordFileName;
    /**
     * Maps each row name to whether its value failed to parse as a float; rebuilt on every
     * showList and passed to both chart fragments.
     */
    public Map nonNumericMap;
    public ClassicDialog exitDialog;
    public Fragment currentFragment;
    public ClassicDialog tipDialog;

    /**
     * Built by showList in the order of the bean's items. showData, refreshView, fillLimitData and
     * the settings return path address it by position.
     */
    public ArrayList liveDataList = new ArrayList<LiveDataDao>();
    /**
     * Item indexes chosen for the combined chart; sent to the chooser and replaced by its result.
     */
    public ArrayList combIndexList = new ArrayList<Integer>();
    /**
     * Item indexes of the rows picked in the chooser; the report click looks item names up at
     * these positions, and getColors returns them.
     */
    public ArrayList selectedIndexes = new ArrayList();
    /**
     * Item indexes whose names match the current search; rebuilt by filterBySearch and returned by
     * getIndices.
     */
    public ArrayList filteredIndexes = new ArrayList();
    /**
     * List positions whose limit slider differs from the default range of 0 to 100; filled by the
     * settings return path and used for getSizes and the report limits.
     */
    public HashSet limitedIndexes = new HashSet();
    /**
     * Copy of the last item list given to showList; passed as-is to the combined chart.
     */
    public List rawItems = new ArrayList();

    /**
     * Returned by getColumnCount. It is set to 0 on init and stop, 1 on back from the list, 2 by
     * Next, 3 by Prev, and 4 by the first report click.
     */
    public int tabType = 0;
    public String fwVersion;

    /**
     * Request code for the chooser activity; results for any other code are ignored.
     */
    private static final int REQUEST_CODE_COMBINATION = 8889;
    /**
     * Equals Activity.RESULT_OK; the chooser finished a combination pick.
     */
    private static final int RESULT_COMBINATION_DONE = -1;
    private static final int RESULT_NEW_DATA_STREAM = 2345;
    private static final int RESULT_DIAGNOSE_FINISH = 2346;

    public LiveDataTxtFragment txtFragment = null;
    public LiveDataGraphFragment graphFragment = null;
    public LiveDataMultiGraphFragment multiGraphFragment = null;
    public LiveDataCombGraphFragment combGraphFragment = null;
    public LiveDataSettingFragment settingFragment = null;

    /**
     * Page mode: 0 list, 1 combined chart, 2 multi-graph, 3 single graph, 4 settings. It stays -1
     * until the text fragment reports its view ready, and refreshView draws nothing while it is
     * -1.
     */
    public int displayMode = -1;
    /**
     * The index carried by the last LiveDataSwitch for single graph or settings. refreshView and
     * handleBack use it as a list position, while receiverRefreshIndex finds the row by item
     * index.
     */
    public int selectedPosition = 0;
    public int nextReplaceValue = 10;

    public boolean isRecording = false;
    /**
     * True means the next recorded frame writes a full snapshot with sort key 0 instead of a
     * delta; every stop path sets it back to true.
     */
    public boolean needNewRecord = true;

    /**
     * Set once stopping the diagnosis from the recording dialog, so finishDiagnose events arriving
     * afterwards return at once.
     */
    public boolean isFinishing = false;
    public Runnable timerRunnable;
    public int recordSeconds = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; the timer
     * runnable runs there and touches views.
     */
    public final Handler timerHandler = new Handler();

    /**
     * The first report click after each loadLiveData also sets the refresh rate to 4.
     */
    public boolean reportFirstTime = true;
    /**
     * Pairs of list position and isShow, saved when search opens and written back when the query
     * becomes empty, so clearing the search restores the previous visibility.
     */
    public List searchSnapshot = new ArrayList();
    /**
     * Set by a reset load and consumed once by refreshView to re-apply the selection saved for
     * this fragmentId.
     */
    public boolean needRefreshSelect = false;
    /**
     * Set by a reset load and consumed once by refreshView to reopen the search with the key saved
     * for this fragmentId.
     */
    public boolean needRestoreSearch = false;
    /**
     * Sort key of record rows: 0 for the snapshot, then 1, 2, 3 for each delta frame; reset when
     * the recording is saved or discarded.
     */
    public int recordSeq = 0;
    /**
     * Unit maps chosen by a row's unitType flag; type 0 uses the first and any other type the
     * second.
     */
    public HashMap unitTypeZeroMap = UnitUtils.buildUnitMap(0);
    public HashMap unitTypeOneMap = UnitUtils.buildUnitMap(1);
    /**
     * True once a chooser selection has been applied; filterBySearch then searches the
     * DiagnoseUtil select list, and the chooser receives it as is_record_status.
     */
    public boolean hasSelection = false;

    {
        // Ticks once a second while recording. It re-posts itself before touching the views, so
        // the next tick is queued even if a later step throws. It disables the select, record,
        // combination and graph controls on every tick and shows the elapsed time.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                recordSeconds++;
                try {
                    timerHandler.postDelayed(timerRunnable, 1000L);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                setItemEnabled(tvSelect, false);
                setItemEnabled(tvRecord, false);
                tvComb.setEnabled(false);
                tvGraph.setEnabled(false);

                tvRecordTime.setText(formatSeconds(recordSeconds));
                // 录制超过一小时自动停止
                if (recordSeconds > 3600) {
                    // recordSeconds passes 3600 on the first tick after one hour, that is at 3601.
                    // Calling onClick with the stop icon runs the same stop-and-save flow as a
                    // user tap.
                    onClick(ivRecordStop);
                }
            }
        };
    }

    /**
     * Lets the host show or hide an empty-result view for the search.
     */
    public interface OnShowNoDataListener {
        void onNoDataVisibility(boolean visible);
    }

    /**
     * EventBus payload with the number of checked rows; receiverCheckCount stores it and enables
     * or disables the combination and graph buttons from checkCount.
     */
    public static class LiveDataCheckCount {
        public int checkCount;
        public String checkName;
        public boolean isShow;

        @Override
        public String toString() {
            return "LiveDataCheckCount{" +
                    "checkCount=" + checkCount +
                    ", name='" + checkName + '\'' +
                    ", isShow=" + isShow +
                    '}';
        }
    }

    /**
     * EventBus payload for receiverRefreshIndex: index is the row, mode the target displayMode (1,
     * 3 and 4 are handled), and data the line colour used for mode 3.
     */
    public static class LiveDataSwitch {
        public int index, mode, data;
    }


    /**
     * Tells the caller of showRecordingQuitDialog how the save step ended; cancel also runs when
     * there was nothing to save.
     */
    public interface RecordCallback {

        void onRecordSaved();

        void cancel();
    }

    /**
     * Creates all five children once and adds them hidden in one transaction, so switchFragment
     * only has to hide and show. It then binds views and opens the text list. Later page changes
     * reuse these instances until onDestroyView drops them.
     */
    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        txtFragment = LiveDataTxtFragment.newInstance();
        graphFragment = LiveDataGraphFragment.newInstance();
        multiGraphFragment = LiveDataMultiGraphFragment.newInstance();
        combGraphFragment = LiveDataCombGraphFragment.newInstance();
        settingFragment = LiveDataSettingFragment.newInstance();
        checkAdapter = new LiveDataCheckAdapter(hostActivity);
        FragmentTransaction ts = getChildFragmentManager().beginTransaction();
        int contentId = R.id.fl_live_content;
        ts.add(contentId, txtFragment, "txt").hide(txtFragment);
        ts.add(contentId, graphFragment, "graph").hide(graphFragment);
        ts.add(contentId, multiGraphFragment, "multi").hide(multiGraphFragment);
        ts.add(contentId, combGraphFragment, "comb").hide(combGraphFragment);
        ts.add(contentId, settingFragment, "setting").hide(settingFragment);
        // The synchronous commit makes the children exist before switchFragment shows the text
        // fragment below.
        ts.commitNowAllowingStateLoss();
        bindViews(view);
        // displayMode becomes 0 only when the text fragment's view is ready; until then
        // refreshView skips drawing.
        txtFragment.setViewCallback(new IFragmentViewCallback() {
            @Override
            public void onCallback(boolean isSuccess) {
                displayMode = 0;
            }
        });
        updateViewsForMode(0);
        switchFragment(txtFragment);
        return view;
    }

    /**
     * Looks up every control and routes clicks to onClick. tvPrev gets its listener in clearGraph
     * instead, and startRefresh replaces the listener on tvNext; onClick has no branch for the
     * Next id.
     */
    public void bindViews(View view) {
        tvDiagInfo = (TextView) view.findViewById(R.id.tv_diag_info);
        tvComb = (TextView) view.findViewById(R.id.tv_comb);
        tvGraph = (TextView) view.findViewById(R.id.tv_graph);
        ivShowBtn = (ImageView) view.findViewById(R.id.iv_show_btn);
        llLiveCheck = (LinearLayout) view.findViewById(R.id.ll_live_check);
        rvLiveCheck = (RecyclerView) view.findViewById(R.id.rv_live_check);
        llShowCheck = view.findViewById(R.id.ll_show_check);
        tvCheckTip = (TextView) view.findViewById(R.id.tv_check_tip);
        llRecord = (LinearLayout) view.findViewById(R.id.ll_record);
        tvRecordTime = (TextView) view.findViewById(R.id.tv_record_time);
        tvSelect = (MarqueeView) view.findViewById(R.id.tv_select);
        tvRecord = (MarqueeView) view.findViewById(R.id.tv_record);
        tvNext = (MarqueeView) view.findViewById(R.id.tv_next);
        tvPrev = (MarqueeView) view.findViewById(R.id.tv_prev);
        tvReport = (MarqueeView) view.findViewById(R.id.tv_report);
        tvCombination = (MarqueeView) view.findViewById(R.id.tv_combination);
        liveMenuLay = (LinearLayout) view.findViewById(R.id.live_menu_lay);
        ivRecordStop = (ImageView) view.findViewById(R.id.iv_record_stop);
        llBottom = view.findViewById(R.id.ll_bottom);
        tvGraph.setOnClickListener(this);
        tvComb.setOnClickListener(this);
        ivShowBtn.setOnClickListener(this);
        llShowCheck.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        ivRecordStop.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvCombination.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Runs on the main thread for String events, and for the back arrow through onExitClick; only
     * "ExitLiveData" acts. While recording it first asks to stop, and both save and discard then
     * go to handleBack. Cancelling the question leaves everything as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLiveData(String content) {
        if (content.equals("ExitLiveData")) {
            if (isRecording) {
                showRecordingQuitDialog(new RecordCallback() {
                    @Override
                    public void onRecordSaved() {
                        handleBack();
                    }

                    @Override
                    public void cancel() {
                        handleBack();
                    }
                });
            } else {
                handleBack();
            }
        }
    }

    /**
     * Messages from the presenter go to the base class menu display.
     */
    @Override
    public void showMessage(String message) {
        showMenuItem(message);
    }

    /**
     * The clear button does nothing while recording. Otherwise it empties the box and the key
     * saved for this fragmentId, so a later reset load does not restore the old search.
     */
    public void setupClearSearch() {
        titleHolder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) return;
                titleHolder.searchEdit.setText("");
                DiagnoseUtil.getInstance().setItemName(LiveDataFragment.fragmentId, "");
            }
        });
    }

    @Override
    public void showList(List menuList) {
        rawItems = new ArrayList(menuList);
        List tempList = new ArrayList();
        nonNumericMap = new HashMap();
        // Indexes the text fragment reports for the current bean; entries may be strings or
        // numbers, and unparseable strings are left out.
        Object[] arr = getRows();
        List rowList = new ArrayList();
        for (Object it : arr) {
            if (it instanceof String) {
                try {
                    rowList.add(Integer.parseInt((String) it));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (it instanceof Number) {
                rowList.add(((Number) it).intValue());
            }
        }
        // Unit flags for this bean, keyed by item index and filled by updateUnitTypes; null when
        // none were stored yet.
        Map flagMap = (Map) DiagnoseUtil.getInstance().getConcurrentMap().get(liveDataBean.id);
        for (int idx = 0; idx < menuList.size(); idx++) {
            LiveDataDao dto = new LiveDataDao();
            dto.setId(String.valueOf(liveDataBean.id));
            dto.setName(((LiveDataBean.Item) menuList.get(idx)).Name);
            dto.setValue(((LiveDataBean.Item) menuList.get(idx)).Value);
            //处理非数字类型   全部替换为 数字类型
            try {
                //返回的Value是数字类型
                String value = ((LiveDataBean.Item) menuList.get(idx)).Value;
                // Used only as a test: a value that throws, including null, takes the text branch.
                // Numeric values stand for themselves.
                Float.parseFloat(value);
                nonNumericMap.put(((LiveDataBean.Item) menuList.get(idx)).Name, Boolean.valueOf(false));
                dto.setReplaceValue((((LiveDataBean.Item) menuList.get(idx)).Value));
            } catch (Exception e) {
                //非数字类型  全部替换成 数字类型
                nonNumericMap.put(((LiveDataBean.Item) menuList.get(idx)).Name, Boolean.valueOf(true));

                //已经记录过  直接保存，相同keys ,对应相同的values
                if (replaceValueMap.get(((LiveDataBean.Item) menuList.get(idx)).Value) == null) {
                    replaceValueMap.put(((LiveDataBean.Item) menuList.get(idx)).Value, nextReplaceValue);
                    //下一个
                    nextReplaceValue += 10;
                }
                //最新的数字类型
                dto.setReplaceValue((replaceValueMap.get(((LiveDataBean.Item) menuList.get(idx)).Value)) + "");
            }
            dto.setUnit(((LiveDataBean.Item) menuList.get(idx)).Unit);
            dto.setMin(((LiveDataBean.Item) menuList.get(idx)).Min);
            dto.setMax(((LiveDataBean.Item) menuList.get(idx)).Max);
            dto.setReference(((LiveDataBean.Item) menuList.get(idx)).Reference);
            dto.setHelp(((LiveDataBean.Item) menuList.get(idx)).Help);
            dto.setIndex(((LiveDataBean.Item) menuList.get(idx)).index);
            try {
                // Only items whose index appears in the text fragment's list are converted; the
                // others keep raw value, unit, min and max.
                boolean isExistenceData = rowList.contains(((LiveDataBean.Item) menuList.get(idx)).index);
                String[] convertStrs, replacedConversionValue;
                if (isExistenceData) {
                    boolean containsUnit = false;
                    if (flagMap != null && containsUnitIndex(((LiveDataBean.Item) menuList.get(idx)).index, flagMap)) {
                        containsUnit = true;
                    }
                    // With a flag, the flag's unitType selects both the source map and the target
                    // type for convertValue. Index 0 of the result is the value and index 1 the
                    // unit.
                    if (containsUnit) {
                        LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(((LiveDataBean.Item) menuList.get(idx)).index);
                        int unitType = flag.unitType;
                        HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                        int to = unitType;
                        //转换值
                        convertStrs = UnitUtils.convertValue(to, from, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Value);
                        //最新的数字类型  也换算
                        replacedConversionValue = UnitUtils.convertValue(to, from, ((LiveDataBean.Item) menuList.get(idx)).Unit, dto.getReplaceValue());
                    } else {
                        // Without a flag, the global preference map drives the conversion.
                        convertStrs = UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Value);
                        //最新的数字类型  也换算
                        replacedConversionValue = UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) menuList.get(idx)).Unit, dto.getReplaceValue());
                    }
                    // An empty limit stays empty instead of being converted; a present one keeps
                    // only the converted number.
                    if (TextUtils.isEmpty(((LiveDataBean.Item) menuList.get(idx)).Min)) {
                        dto.setConversion_after_min("");
                    } else {
                        if (containsUnit) {
                            LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(((LiveDataBean.Item) menuList.get(idx)).index);
                            int unitType = flag.unitType;
                            HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                            int to = unitType;
                            dto.setConversion_after_min(UnitUtils.convertValue(to, from, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Min)[0]);
                        } else {
                            dto.setConversion_after_min(UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Min)[0]);
                        }
                    }
                    if (TextUtils.isEmpty(((LiveDataBean.Item) menuList.get(idx)).Max)) {
                        dto.setConversion_after_max("");
                    } else {
                        if (containsUnit) {
                            LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(((LiveDataBean.Item) menuList.get(idx)).index);
                            int unitType = flag.unitType;
                            HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                            int to = unitType;
                            dto.setConversion_after_max(UnitUtils.convertValue(to, from, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Max)[0]);
                        } else {
                            dto.setConversion_after_max(UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) menuList.get(idx)).Unit, ((LiveDataBean.Item) menuList.get(idx)).Max)[0]);
                        }
                    }

                    dto.setConversion_after_value(convertStrs[0]);
                    dto.setConversion_after_unit(convertStrs[1]);
                    dto.setConversion_after_replaceValue(replacedConversionValue[0]);
                } else {
                    dto.setConversion_after_value(((LiveDataBean.Item) menuList.get(idx)).Value);
                    dto.setConversion_after_unit(((LiveDataBean.Item) menuList.get(idx)).Unit);
                    dto.setConversion_after_min(((LiveDataBean.Item) menuList.get(idx)).Min);
                    dto.setConversion_after_max(((LiveDataBean.Item) menuList.get(idx)).Max);
                    dto.setConversion_after_replaceValue(dto.replaceValue);
                }
            } catch (Exception e) {
                // Any failure, such as a missing flag entry or a bad conversion, resets the whole
                // row to raw values, overwriting what was already converted.
                dto.setConversion_after_value(((LiveDataBean.Item) menuList.get(idx)).Value);
                dto.setConversion_after_unit(((LiveDataBean.Item) menuList.get(idx)).Unit);
                dto.setConversion_after_min(((LiveDataBean.Item) menuList.get(idx)).Min);
                dto.setConversion_after_max(((LiveDataBean.Item) menuList.get(idx)).Max);
                dto.setConversion_after_replaceValue(dto.replaceValue);
            }
            // User settings (type, slider range, visibility) are copied by position, and only when
            // the old list has at least as many rows. Otherwise, as on the first call, the
            // defaults are range 0 to 100, type 0 and visible.
            if(liveDataList.size()>=menuList.size()){
                dto.type = ((LiveDataDao) liveDataList.get(idx)).type;
                dto.progressMin = ((LiveDataDao) liveDataList.get(idx)).progressMin;
                dto.progressMax = ((LiveDataDao) liveDataList.get(idx)).progressMax;
                dto.isShow = ((LiveDataDao) liveDataList.get(idx)).isShow;
            }else{
                dto.progressMin = 0.0F;
                dto.progressMax = 100.0F;
                dto.type = 0;
                dto.isShow = true;
            }
            tempList.add(dto);
        }

        // The new list replaces the old one before refreshView, which applies pending selection
        // and search to it.
        liveDataList = (ArrayList) tempList;
        refreshView();
    }

    /**
     * Runs at most once per reset load. If this fragmentId has a saved non-empty selection, every
     * row is hidden and only rows whose item index is in it are shown. The list is then published
     * as the DiagnoseUtil select list. An empty saved selection leaves visibility as it was.
     */
    public final void applyPendingSelection() {
        if (needRefreshSelect) {
            needRefreshSelect = false;
            ArrayList selections = DiagnoseUtil.getInstance().getLiveSelect(LiveDataFragment.fragmentId).items;
            if (!selections.isEmpty()) {
                Log.w("123", "记录选取项" + selections);
                liveDataList.forEach((Consumer<LiveDataDao>) dao -> resetShowFlag(dao));
                selections.forEach((Consumer<Integer>) idx -> insertSelectedMarker(idx));
                // selectedIndexes now holds the list returned by getLiveSelect.
                selectedIndexes = selections;
                hasSelection = true;
                DiagnoseUtil.getInstance().setSelectList(liveDataList);
            }
        }
    }

    /**
     * Runs at most once per reset load. A non-empty key saved for this fragmentId reopens the
     * search box with the cursor at the end and filters the rows. showSearch requests a fresh
     * snapshot first.
     */
    public final void applyPendingSearch() {
        if (needRestoreSearch) {
            needRestoreSearch = false;
            String key = DiagnoseUtil.getInstance().getItemName(LiveDataFragment.fragmentId);
            if (!key.isEmpty()) {
                showSearch();
                titleHolder.searchEdit.setText(key);
                titleHolder.searchEdit.setSelection(key.length());
                filterBySearch(key);
            }
        }
    }

    /**
     * Scans the keys comparing int values, so every key must be an Integer. It returns true as
     * soon as one equals targetIndex.
     */
    private boolean containsUnitIndex(int targetIndex, Map collection) {
        for (Map.Entry entry : (Set<Map.Entry>) collection.entrySet()) {
            int key = ((Integer) entry.getKey()).intValue();
            if (key == targetIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the shared bottom bar and makes each bottom-menu child a third of the space left on
     * the shorter screen side after four 10dp gaps and two 12dp paddings. For example, 360px at
     * density 1 gives (360 − 40 − 24) / 3 = 98px. Errors are only logged.
     */
    public void resizeMenuItems() {
        BottomBar bar = this.bottomBar;
        if (bar != null) {
            bar.hideBottomLayout();
        }
        try {
            int screenWidth = ScreenUtil.getScreenShorterSide(hostActivity);
            int gap = SizeUtils.dp2px(10.0F);
            int defaultPadding = SizeUtils.dp2px(12.0F);
            int totalWidth = screenWidth - gap * 4 - defaultPadding * 2;
            int itemWidth = totalWidth / 3;
            for (int i = 0; i < liveMenuLay.getChildCount(); i++) {
                ViewGroup.LayoutParams params;
                params = liveMenuLay.getChildAt(i).getLayoutParams();
                params.width = itemWidth;
                liveMenuLay.getChildAt(i).setLayoutParams(params);
            }

        } catch (Exception e) {
            LLogNoWrite.logE("app_log", "ui error: " + e.getMessage());
        }
    }

    /**
     * Filters rows by a case-insensitive substring of the trimmed name, using English
     * lower-casing. The first call after search opens saves the current visibility, and an empty
     * query writes that saved visibility back. count drives the no-data callback. For example,
     * "rpm" matches "Engine RPM".
     */
    public void filterBySearch(String query) {
        int count = 0;
        if (searchShown && shouldSnapshotSearch) {
            searchSnapshot.clear();
            for (int idx = 0; idx < liveDataList.size(); idx++) {
                IntBooleanBean bool = new IntBooleanBean();
                bool.mBoolean = ((LiveDataDao) liveDataList.get(idx)).isShow;
                bool.mInt = idx;
                searchSnapshot.add(bool);
            }
            LLog.logWarn("seaching_list", searchSnapshot.toString());
            shouldSnapshotSearch = false;
        }
        if (TextUtils.isEmpty(query)) {
            for (int i = 0; i < searchSnapshot.size(); i++) {
                IntBooleanBean pair = (IntBooleanBean) searchSnapshot.get(i);
                if (liveDataList.get(pair.mInt) != null) {
                    ((LiveDataDao) liveDataList.get(pair.mInt)).isShow = pair.mBoolean;
                }
            }
            if (noDataListener != null) {
                noDataListener.onNoDataVisibility(false);
            }
            filteredIndexes.clear();
        } else {
            count = 0;
            // With a selection, only rows visible in the select list are tested, and hidden ones
            // keep their state. Results go to liveDataList at the same position, so this relies on
            // the select list holding the rows in the same order, as it does after
            // setSelectList(liveDataList).
            if (hasSelection) {
                List selected = DiagnoseUtil.getInstance().getSelectList();
                for (int i = 0, n = selected.size(); i < n; i++) {
                    LiveDataDao dao = (LiveDataDao) selected.get(i);
                    //对应的状态
                    if (dao.isShow) {
                        if (dao.getName().toLowerCase(Locale.ENGLISH).trim().contains(query.toLowerCase(Locale.ENGLISH))) {
                            count++;
                            ((LiveDataDao) liveDataList.get(i)).isShow = true;
                        } else {
                            ((LiveDataDao) liveDataList.get(i)).isShow = false;
                        }
                    }
                }
            } else {
                for (int i = 0, n = liveDataList.size(); i < n; i++) {
                    if (((LiveDataDao) liveDataList.get(i)).getName().toLowerCase(Locale.ENGLISH).trim().contains(query.toLowerCase(Locale.ENGLISH))) {
                        count++;
                        ((LiveDataDao) liveDataList.get(i)).isShow = true;
                    } else {
                        ((LiveDataDao) liveDataList.get(i)).isShow = false;
                    }
                }
            }

            // filteredIndexes is rebuilt from every row, whether or not a selection is active.
            filteredIndexes.clear();
            liveDataList.forEach((Consumer<LiveDataDao>) item -> addIfMatchesSearch(query, item));
            if (noDataListener != null) {
                noDataListener.onNoDataVisibility(count == 0);
            }
        }
    }

    /**
     * Same match test as filterBySearch; it stores the item index, not the list position.
     */
    public final void addIfMatchesSearch(String query, LiveDataDao dao) {
        if (dao.getName().toLowerCase(Locale.ENGLISH).trim().contains(query.toLowerCase(Locale.ENGLISH))) {
            filteredIndexes.add(dao.index);
        }
    }

    /**
     * Switches the title bar between the search view and the title text.
     */
    private void setTitleBarState(boolean showSearch) {
        if (showSearch) {
            getTitleHolder().getSearchView().setVisibility(View.VISIBLE);
            getTitleHolder().getTitleView().setVisibility(View.GONE);
        } else {
            getTitleHolder().getSearchView().setVisibility(View.GONE);
            getTitleHolder().getTitleView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys out disabled items and gives enabled ones the theme colour, in addition to toggling
     * the enabled state.
     */
    public void setItemEnabled(MarqueeView target, boolean isEnabled) {
        target.setEnabled(isEnabled);
        if (isEnabled) {
            target.setTextColor(ContextCompat.getColor(this.hostActivity, R.color.color_theme));
        } else {
            target.setTextColor(ContextCompat.getColor(this.hostActivity, R.color.enable_false));
        }

    }

    /**
     * Runs once after the next layout, removing itself first so later layouts do not repeat it.
     * Text wrapping to more than one line gets scroll type 3 with a speed, and single-line text
     * gets type 1.
     */
    public final void enableAutoScroll(MarqueeView targetView) {
        ViewTreeObserver observer = targetView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (targetView.isLaidOut()) {
                    int lines = targetView.getLineCount();
                    if (lines > 1) {
                        targetView.setScrollType(3);
                        targetView.setSpeed(1, 1.0F);
                    } else {
                        targetView.setScrollType(1);
                    }
                }

            }
        });
    }

    /*
    进入显示列表
     */
    public void loadLiveData(LiveDataBean bean, boolean needsReset) {
        // Record and report become usable only once rows exist, and not in the middle of a
        // recording.
        if (liveDataList.size() > 0 && !isRecording) {
            setItemEnabled(tvRecord, true);
            setItemEnabled(tvReport, true);
        }

        // A reset load marks the saved selection and search for re-application. It clears the
        // shared select list when that list belongs to a different bean id, so old checks do not
        // leak into another menu.
        if (needsReset) {
            needRefreshSelect = true;
            needRestoreSearch = true;
            List selectList = DiagnoseUtil.getInstance().getSelectList();
            //switch menus
            if (!selectList.isEmpty() && bean.id != Integer.parseInt(((LiveDataDao) selectList.get(0)).id)) {
                //之前的勾选清空
                DiagnoseUtil.getInstance().clearSelectList();
            }
        }
        // A bean with a new id also reaches the presenter as a reset, but the pending flags above
        // are set only when the caller asked for a reset.
        if (bean.id != MVPBaseDiagnoseFragment.fragmentId) {
            needsReset = true;
        }
        // These static fields are shared through the base class; actionName must be set before
        // recordData, which reads it.
        MVPBaseDiagnoseFragment.fragmentId = bean.id;
        MVPBaseDiagnoseFragment.clazzName = bean.clazz;
        MVPBaseDiagnoseFragment.actionName = bean.action;
        liveDataBean = bean;
        // While recording, each incoming bean is written before the presenter handles it.
        if (isRecording) {
            recordData(bean);
        }
        ((LiveDataPresenter) presenter).loadBean(bean, hostActivity, needsReset);
        reportFirstTime = true;

    }

    /**
     * Returns selectedPosition, the row chosen for the single graph or settings; the page mode
     * itself comes from getCurrentType.
     */
    @Override
    public int getDisplayMode() {
        return selectedPosition;
    }

    /*
    显示右方搜索框
     */
    public void setSearchVisible(boolean visible) {
        // Showing the box focuses the edit field and keeps the soft keyboard visible; hiding only
        // hides the layout.
        if (visible) {
            titleHolder.searchLayout.setVisibility(View.VISIBLE);
            titleHolder.searchEdit.requestFocus();
            titleHolder.searchEdit.setFocusable(true);
            titleHolder.searchEdit.setFocusableInTouchMode(true);
            titleHolder.searchEdit.setHint(R.string.app_search);
            if (getActivity() != null) {
                //设置软键盘弹出窗口总是可见
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            titleHolder.searchLayout.setVisibility(View.GONE);
        }
    }

    public void setNoDataListener(OnShowNoDataListener listener) {
        LLog.logWarn("bcf", "temp-setOnShowNoDataView");
        noDataListener = listener;
    }

    /**
     * Exposes tabType, the value set by back, Next, Prev, report and stop.
     */
    @Override
    public int getColumnCount() {
        return tabType;
    }

    /**
     * Shows the closed icon, then fades it to half opacity after 3 seconds on a Handler bound to
     * the caller's thread.
     */
    public final void setToggleIdle() {
        ivShowBtn.setImageResource(R.mipmap.ic_livedata_open);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivShowBtn.setAlpha(0.5F);
                }
            }, 3000L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows the select, record and report items for the list (0) and multi-graph (2) modes. Single
     * graph (3) shows only the combination item, and settings (4) and 5 hide all four. Mode 1 has
     * no case, so only the title part below runs.
     */
    public void updateViewsForMode(int mode) {
        switch (mode) {
            case 0:
            case 2:
                tvSelect.setVisibility(View.VISIBLE);
                tvRecord.setVisibility(View.VISIBLE);
                tvReport.setVisibility(View.VISIBLE);
                tvCombination.setVisibility(View.GONE);
                break;
            case 3:
                tvSelect.setVisibility(View.GONE);
                tvRecord.setVisibility(View.GONE);
                tvReport.setVisibility(View.GONE);
                enableAutoScroll(tvCombination);
                tvCombination.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                tvSelect.setVisibility(View.GONE);
                tvRecord.setVisibility(View.GONE);
                tvReport.setVisibility(View.GONE);
                tvCombination.setVisibility(View.GONE);
                break;
        }

        // Only list mode shows the search view in the title; the search box itself reappears only
        // if it was open. Other modes hide it and drop its focus.
        if (mode == 0) {
            if (searchShown) titleHolder.searchLayout.setVisibility(View.VISIBLE);
            setTitleBarState(true);
        } else {
            titleHolder.searchLayout.setVisibility(View.GONE);
            titleHolder.searchEdit.clearFocus();
            setTitleBarState(false);
        }
    }


    @Override
    public Object[] getNames() {
        // Delegates to the multi-graph fragment's current selection.
        return multiGraphFragment.getSelectedIndexes();
    }

    @Override
    public int[] getSizes() {
        // HashSet order, so the positions come out in no defined order.
        List list = new ArrayList<>(limitedIndexes);
        int[] sizes = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sizes[i] = (Integer) list.get(i);
        }
        return sizes;
    }

    @Override
    public int[] getIndices() {
        // Converts the search matches to an int array of item indexes.
        int[] indices = new int[filteredIndexes.size()];
        for (int i = 0; i < filteredIndexes.size(); i++) {
            indices[i] = ((Integer) filteredIndexes.get(i)).intValue();
        }
        return indices;
    }

    @Override
    public int[] getColors() {
        // Converts the chooser selection to an int array of item indexes.
        int[] colors = new int[selectedIndexes.size()];
        for (int i = 0; i < selectedIndexes.size(); i++) {
            colors[i] = ((Integer) selectedIndexes.get(i)).intValue();
        }
        return colors;
    }

    @Override
    public Object[] getValues() {
        // Delegates to the combined chart fragment.
        return combGraphFragment.collectEntryValues();
    }

    @Override
    public int[] getWidths() {
        // Delegates to the text fragment's adapter.
        return txtFragment.getAdapterIndexes();
    }

    @Override
    public Object[] getRows() {
        // Indexes the text fragment keeps for the current bean; showList converts only these rows.
        return txtFragment.getIndexesForBean(liveDataBean);
    }

    @Override
    public int getCurrentType() {
        // displayMode, from -1 before the list is ready up to 4 for settings.
        return displayMode;
    }

    /**
     * Formats a count of seconds as zero-padded hours, minutes and seconds; 3725 gives "01:02:05".
     * Hours are not capped, so 360000 gives "100:00:00".
     */
    public final String formatSeconds(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        String result = String.format("%s:%s:%s", String.format("%02d", hours), String.format("%02d", minutes), String.format("%02d", secs));
        return result;
    }

    /**
     * Looks a row up by item index and falls back to the first row when none matches; on an empty
     * list get(0) throws.
     */
    public final LiveDataDao findByIndex(List list, int index) {
        for (int i = 0; i < list.size(); i++) {
            if (((LiveDataDao) list.get(i)).index == index) {
                return (LiveDataDao) list.get(i);
            }
        }
        return (LiveDataDao) list.get(0);
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Confirm in the settings prompt leaves settings for the list without storing the settings
     * fragment's data.
     */
    private void onModifyNameConfirm(View v) {
        this.displayMode = 0;
        updateViewsForMode(0);
        switchFragment(txtFragment);
        titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
        if (tipDialog != null) tipDialog.dismiss();
    }

    /**
     * Cancel only closes the prompt, so the settings page stays open.
     */
    private void onModifyNameCancel(View v) {
        if (tipDialog != null) tipDialog.dismiss();
    }

    /**
     * Opens the chooser activity with the action, vehicle info and VCI state as JSON. A
     * combination pick also receives the current combination indexes. Any other pick first closes
     * and clears the search and passes the selection flag.
     */
    public final void openItemChooser(String actionType) {
        Intent intent = createChooserIntent();
        intent.putExtra("which", actionType);
        intent.putExtra("VEHICLES", DiagnoseUtil.vehicleInfo);

        VciStateBean stateBean = new VciStateBean();
        stateBean.setVol(Constants.mVciVolt);
        stateBean.setConnect(Constants.isVCIConnectDevice);
        stateBean.setConnectType(Constants.mCurrentBTConnType);

        DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
        if (activity != null) {
            // Bluetooth field is 2 when the activity reports tdarts type 1, and 1 for any other
            // type.
            if (activity.getTdartsType() == 1) {
                stateBean.setBluetooth(2);
            } else {
                stateBean.setBluetooth(1);
            }
        }

        intent.putExtra("VciStateBean", GsonUtils.toJson(stateBean));

        if (actionType.equals("combination")) {
            intent.putIntegerArrayListExtra("subscript_list", combIndexList);
        } else {
            intent.putExtra("is_record_status", hasSelection);
            titleHolder.searchEdit.setText("");
            titleHolder.clearIcon.setVisibility(View.VISIBLE);
            DiagnoseUtil.getInstance().setItemName(fragmentId, "");
            setSearchVisible(false);
            searchShown = false;
        }

        // Before the first selection, the full row list is published so the chooser has the rows
        // to show.
        if (!hasSelection) {
            DiagnoseUtil.getInstance().setSelectList(liveDataList);
        }

        // Started on the activity, so the result reaches onActivityResult here only if the
        // activity passes it on.
        getActivity().startActivityForResult(intent, REQUEST_CODE_COMBINATION);
    }

    /**
     * Saves a tag row that links the name the user chose to the recording key (start millis), the
     * VCI serial and the unit preference. A preference that is not an integer leaves the unit
     * unset.
     */
    public final void saveRecordFileTag(String displayName, String fileTag) {
        LiveDataRecordFileNameTagDB tag = new LiveDataRecordFileNameTagDB();
        tag.setShowName(displayName);
        tag.setTagName(fileTag);
        tag.setSn(DBUtils.getVciSn());
        String unitPref = (String) SPUtils.getInstance(this.hostActivity).get("unit", "0");
        try {

            tag.setUnit(Integer.parseInt(unitPref));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        DbHelper.getInstance().getDaoSession().getLiveDataRecordFileNameTagDBDao().insert(tag);
    }

    /**
     * One database row per recorded frame; sort orders frames within a file, with the snapshot at
     * 0.
     */
    public final void insertRecord(String recordTag, int seq, String dataJson) {
        LiveDataRecordDB record = new LiveDataRecordDB();
        record.setFileName(recordTag);
        record.setSort(seq);
        record.setJsonListStr(dataJson);
        DbHelper.getInstance().getDaoSession().getLiveDataRecordDBDao().insert(record);
    }

    /**
     * Builds the delta for item i from the first action present, in the order Resume, SetUnit,
     * SetLimits, SetReference. Only the fields that action changes are written, keyed by item
     * index. currentTime is added in every case, so even a bean with none of these actions yields
     * a one-key object.
     */
    public static JSONObject buildActionJson(LiveDataBean data, int i, Long time) {
        JSONObject actionJson = new JSONObject();
        if (data.actions.containsKey("Resume")) {
            actionJson.put("index", (data.item.get(i).index));
            actionJson.put("conversion_after_value", data.item.get(i).Value);
        } else if (data.actions.containsKey("SetUnit")) {
            actionJson.put("index", (data.item.get(i).index));
            actionJson.put("conversion_after_unit", data.item.get(i).Unit);
        } else if (data.actions.containsKey("SetLimits")) {
            actionJson.put("index", (data.item.get(i).index));
            actionJson.put("conversion_after_min", data.item.get(i).Min);
            actionJson.put("conversion_after_max", data.item.get(i).Max);
        } else if (data.actions.containsKey("SetReference")) {
            actionJson.put("index", (data.item.get(i).index));
            actionJson.put("reference", data.item.get(i).Reference);
        }
        actionJson.put("currentTime", time);
        return actionJson;
    }

    /**
     * The back arrow takes the same path as the ExitLiveData event.
     */
    private void onExitClick(View v) {
        exitLiveData("ExitLiveData");
    }

    /**
     * Adjusts the chrome and then swaps the visible child. Settings hides the bottom menu and
     * leaves the title to the caller. The combined chart hides the bottom menu, the system bars
     * and the status bar and forces landscape, immersive. Every other page restores portrait and
     * the bars.
     */
    public void switchFragment(Fragment fragment) {
        if (fragment == settingFragment) {
            llBottom.setVisibility(View.GONE);
        } else {
            titleHolder.titleLayout.setVisibility(View.VISIBLE);
            titleHolder.helpIcon.setVisibility(View.VISIBLE);
            if (fragment == combGraphFragment) {
                llBottom.setVisibility(View.GONE);
                DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
                if (activity != null) {
                    BarUtils.setStatusBarVisibility(activity, false);
                    BarUtils.setNavBarVisibility(activity, false);
                    activity.setRequestedOrientation(0);
                    activity.setImmersive(true);
                }
            } else {
                llBottom.setVisibility(View.VISIBLE);
                DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
                if (activity != null) {
                    BarUtils.setStatusBarVisibility(activity, true);
                    BarUtils.setNavBarVisibility(activity, true);
                    activity.setRequestedOrientation(1);
                    activity.setImmersive(false);
                }
            }
        }
        // Only the current child is hidden, so exactly one child is visible; the synchronous
        // commit lets callers update the child right after.
        FragmentTransaction ts = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ts.hide(currentFragment);
        }
        ts.show(fragment);
        ts.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    public int getLayoutId() {
        return R.layout.fragment_livedata;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widths depend on the screen and are set again on each resume.
        resizeMenuItems();
    }

    @Override
    public void onStop() {
        // The ResetVector command goes out before the base class stops.
        sendCmdAction(Constant.getCode04000000(), "ResetVector");
        super.onStop();

        tabType = 0;
        dismissLoadDialog();
        // Shows again the shared bottom bar that resizeMenuItems hid.
        bottomBar.showBottomLayout();
    }

    @Override
    public String getUnit(int pos) {
        String unit = "";
        try {
            for (int i = 0; i < liveDataList.size(); i++) {
                if (((LiveDataDao) liveDataList.get(i)).index == pos) {

                    float progress = ((LiveDataDao) liveDataList.get(i)).progressMin;
                    if (progress == 0.0F) {
                        return ((LiveDataDao) liveDataList.get(i)).min;
                    } else {
                        double max = Double.parseDouble(((LiveDataDao) liveDataList.get(i)).max);
                        double min = Double.parseDouble(((LiveDataDao) liveDataList.get(i)).min);
                        return String.format(Locale.ENGLISH, "%.2f", new Object[]{min + (max - min) * progress / 100.0D});
                    }


                }
            }

        } catch (Exception exception) {
        }
        return unit;
    }

    @Override
    public String getLabel(int pos) {
        String unit = "";
        try {
            for (int i = 0; i < liveDataList.size(); i++) {
                if (((LiveDataDao) liveDataList.get(i)).index == pos) {
                    float progress = ((LiveDataDao) liveDataList.get(i)).progressMax;
                    if (progress == 100.0F) {
                        return ((LiveDataDao) liveDataList.get(i)).max;
                    } else {
                        double max = Double.parseDouble(((LiveDataDao) liveDataList.get(i)).max);
                        double min = Double.parseDouble(((LiveDataDao) liveDataList.get(i)).min);
                        return String.format(Locale.ENGLISH, "%.2f", new Object[]{min + (max - min) * progress / 100.0D});
                    }

                }
            }
        } catch (Exception exception) {
        }
        return unit;
    }

    @Override
    public void updateList(List itemList) {
        if (liveDataList.isEmpty()) {
            showList(itemList);
            return;
        }
        refreshView();
    }

    /**
     * Applies the pending selection and search first, so every page draws the rows already
     * filtered. It then feeds the page for displayMode. Modes -1 and 4 draw nothing here.
     */
    public final void refreshView() {
        applyPendingSelection();
        applyPendingSearch();
        // The check adapter is filled only while empty; opening the check panel refills it.
        if (checkAdapter != null && checkAdapter.getItemCount() <= 0) {
            checkAdapter.setData(liveDataList);
        }

        if (displayMode == 0) { // list
            if (txtFragment == null) {
                LLog.logError("bcf", "LiveData  mTxtFragment is NULL,RETURN...");
                return;
            }
            setTitle(liveDataBean.title);
            txtFragment.updateLiveData(liveDataList);
            ivShowBtn.setVisibility(View.GONE);
            llLiveCheck.setVisibility(View.GONE);
            llShowCheck.setVisibility(View.GONE);
        } else if (displayMode == 1) { //combine
            if (combGraphFragment == null) {
                return;
            } else {
                // The combined chart takes the bean's raw items and the text-value map, not the
                // converted rows.
                combGraphFragment.updateEntries(fragmentId, liveDataBean.item, nonNumericMap);
            }
            ivShowBtn.setVisibility(View.GONE);
            // At most 4 rows can be checked for the combined chart, and the tip shows the same
            // limit.
            checkAdapter.setMaxCheckCount(4);
            String s = StringUtils.getString(R.string.live_check_tip, 4);
            tvCheckTip.setText(s);
            titleHolder.searchLayout.setVisibility(View.GONE);
        } else if (displayMode == 2) { //graph
            if (multiGraphFragment == null) {
                return;
            } else {
                multiGraphFragment.refreshCharts(fragmentId, liveDataList, nonNumericMap);
            }
            ivShowBtn.setVisibility(View.GONE);
            // At most 6 rows can be checked for the multi-graph.
            checkAdapter.setMaxCheckCount(6);
            String s = StringUtils.getString(R.string.live_check_tip, 6);
            tvCheckTip.setText(s);
            titleHolder.searchLayout.setVisibility(View.GONE);
        } else if (displayMode == 3) {
            if (graphFragment == null) {
                return;
            }
            // selectedPosition is used as a list position here; an index beyond the list skips
            // drawing.
            if (liveDataList.size() <= selectedPosition) {
                return;
            }
            LiveDataDao mLiveData = (LiveDataDao) liveDataList.get(selectedPosition);
            graphFragment.showData(mLiveData, fragmentId);
            ivShowBtn.setVisibility(View.GONE);
            titleHolder.searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Progress updates go to the base class message resource.
        setMessageRes(progress);
    }

    @Override
    public void setLoading(boolean needsReload) {
        // Forwards the presenter's flag through the base class result call.
        sendBoolResult(needsReload);
    }

    @Override
    public void updateUnitTypes(LiveDataBean bean) {
        ConcurrentHashMap unitTypeMap = DiagnoseUtil.getInstance().getConcurrentMap();
        String unitPref = (String) SPUtils.getInstance(hostActivity).get("unit", "0");
        if (unitTypeMap.containsKey(bean.id)) {
            for (int i = 0; i < bean.item.size(); i++) {
                ((Map) unitTypeMap.get(bean.id)).put(bean.item.get(i).index, new LiveDataAppNewly(!unitPref.equals("0") ? 1 : 0));
            }
        } else {
            Map indexMap = new HashMap();
            for (int i = 0; i < bean.item.size(); i++) {
                indexMap.put(bean.item.get(i).index, new LiveDataAppNewly(!unitPref.equals("0") ? 1 : 0));
            }
            unitTypeMap.put(bean.id, indexMap);
        }
    }

    public final void onCombinationClick(View v) {
        // The combined chart title reopens the chooser in combination mode.
        openItemChooser("combination");
    }

    public Intent createChooserIntent() {
        // Every chooser launch goes through here.
        return new Intent(hostActivity, LiveDataItemChooseActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_COMBINATION) return;

        if (resultCode == RESULT_COMBINATION_DONE) {
            // combIndexList and the single graph now share the returned list.
            ArrayList followList = combIndexList = data.getIntegerArrayListExtra("subscript_list");
            graphFragment.setDataIndexes(followList);
            //点选完成
            if (DiagnoseUtil.getInstance().getItemMap().size() >= 1) {

                displayMode = 1;
                combGraphFragment.clearChartMap();
                switchFragment(combGraphFragment);
                combGraphFragment.refreshData(fragmentId, rawItems);
                combGraphFragment.setOnTitleClickListener(v -> this.onCombinationClick(v));
                updateViewsForMode(1);
                titleHolder.setRightVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_NEW_DATA_STREAM) {
            if (data != null) {
                // Read before this list is republished below; each row takes the isShow of the
                // entry with the same item index, and rows with no match stay hidden.
                List mSelectList = DiagnoseUtil.getInstance().getSelectList();
                selectedIndexes = data.getIntegerArrayListExtra("subscript_list");
                LLog.logWarn("LiveDataFragment", "选择后的序号: " + this.selectedIndexes);
                Log.w("123", "保存选取项 id: " + fragmentId + ", 序号: " + this.selectedIndexes);
                //保存勾选项
                DiagnoseUtil.getInstance().setLiveSelect(fragmentId, selectedIndexes);
                if (graphFragment != null) {
                    graphFragment.setDataIndexes(selectedIndexes);
                }

                for (int i = 0; i < liveDataList.size(); i++) {
                    LiveDataDao mLiveData = (LiveDataDao) liveDataList.get(i);
                    mLiveData.isShow = false;
                    for (int j = 0; j < mSelectList.size(); j++) {
                        LiveDataDao mLiveData2 = (LiveDataDao) mSelectList.get(j);
                        if (mLiveData.index == mLiveData2.index) {
                            mLiveData.isShow = mLiveData2.isShow;
                        }
                    }
                }

                displayMode = 0;
                // The next search snapshot is taken from the new selection's visibility.
                shouldSnapshotSearch = true;
                hasSelection = true;
                DiagnoseUtil.getInstance().setSelectList(this.liveDataList);
                updateViewsForMode(0);
                switchFragment(txtFragment);
                txtFragment.updateLiveData(liveDataList);
            }
        } else if (resultCode == RESULT_DIAGNOSE_FINISH) {
            ((DiagnoseFragmentActivity) requireActivity()).stopDiagnoseWithDialog();
        }
    }

    /**
     * Routes clicks from the bottom menu, the check panel and the record stop icon.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_graph) { //图
            // Both charts need at least one checked row before they open.
            if (checkCount == null || checkCount.checkCount <= 0) {
                TToast.shortToast(hostActivity, R.string.live_check_limit);
                return;
            }
            displayMode = 2;
            // The multi-graph loads rows only once its view reports ready.
            multiGraphFragment.setViewCallback(new IFragmentViewCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    multiGraphFragment.loadData(fragmentId, liveDataList);
                }
            });
            updateViewsForMode(2);
            switchFragment(multiGraphFragment);


        } else if (view.getId() == R.id.tv_comb) { //组合
            if (checkCount == null || checkCount.checkCount <= 0) {
                TToast.shortToast(hostActivity, R.string.live_check_limit);
                return;
            }
            displayMode = 1;
            // Chart maps are cleared so the chart is rebuilt from the current check; the data is
            // fed when the view is ready.
            combGraphFragment.clearChartMap();
            combGraphFragment.setViewCallback(new IFragmentViewCallback() {
                @Override
                public void onCallback(boolean isSuccess) {
                    combGraphFragment.refreshData(fragmentId, rawItems);
                    combGraphFragment.setOnTitleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveDataFragment.this.openItemChooser("combination");
                        }
                    });

                }
            });
            switchFragment(combGraphFragment);
            titleHolder.setRightVisibility(View.GONE);

        } else if (view.getId() == R.id.iv_show_btn) { //点选数据项的按钮

            // The check panel and its overlay toggle together; opening refills the adapter and
            // shows the close icon at full opacity.
            llLiveCheck.setVisibility(llLiveCheck.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            llShowCheck.setVisibility(llShowCheck.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            if (llShowCheck.getVisibility() == View.VISIBLE) {
                checkAdapter.setData(liveDataList);
                ivShowBtn.setAlpha(1.0F);
                ivShowBtn.setImageResource(R.mipmap.ic_livedata_close);
            } else {
                setToggleIdle();
            }

        } else if (view.getId() == R.id.ll_show_check) { //点到其他的地方
            // Tapping the overlay closes the panel.
            llLiveCheck.setVisibility(View.GONE);
            llShowCheck.setVisibility(View.GONE);
            setToggleIdle();
        } else if (view.getId() == R.id.tv_select) {
            DCApp.reportEvent(this.hostActivity, "Event_ClickLiveDataEdit");
            openItemChooser("select");

        } else if (view.getId() == R.id.tv_record) {
            DCApp.reportEvent(this.hostActivity, "Event_ClickRecord");
            // Recording is allowed only from the list page.
            if (displayMode != 0) {
                TToast.shortToast(hostActivity, R.string.live_record_type_tip);
                return;
            }
            llRecord.setVisibility(View.VISIBLE);
            startRecord();
        } else if (view.getId() == R.id.iv_record_stop) {
            // Stops the timer and restores every control that startRecord and the timer disabled.
            isRecording = false;
            timerHandler.removeCallbacks(timerRunnable);
            setItemEnabled(tvSelect, true);
            setItemEnabled(tvRecord, true);
            tvComb.setEnabled(true);
            tvGraph.setEnabled(true);
            setItemEnabled(tvNext, true);
            setItemEnabled(tvReport, true);
            llRecord.setVisibility(View.GONE);
            titleHolder.searchEdit.setEnabled(true);
            titleHolder.searchLayout.setEnabled(true);
            titleHolder.recordButton.setEnabled(true);
            titleHolder.moreButton.setEnabled(true);
            // No Resume frame was recorded, so there is no file to name; the next recording starts
            // with a fresh snapshot.
            if (recordFileName == null || recordFileName.length() == 0) {
                needNewRecord = true;
                recordSeq = 0;
                LLog.logDebug("LiveDataFragment", "mRecordSaveTag 为 null");
                return;
            } else {
                // Existing tag names for this VCI serial, used to check the chosen name for a
                // duplicate.
                List tagList = DbHelper.getInstance().getDaoSession().queryBuilder(LiveDataRecordFileNameTagDB.class).where(LiveDataRecordFileNameTagDBDao.Properties.Sn.eq(DBUtils.getVciSn())).list();
                // The recording key is start millis, shown as date and time as the default name.
                String recordTimeStr = TimeUtil.formatMillisPattern(Long.parseLong(recordFileName), "yyyy-MM-dd HH-mm-ss");
                needNewRecord = true;
                LiveDataDialog dialog = new LiveDataDialog(hostActivity, recordTimeStr, new LiveDataDialog.OnClickListener() {

                    @Override
                    public void onCancel() {
                        recordSeq = 0;
                        // Discarding deletes every row written under the current key on a pool
                        // thread.
                        invokeDeleteRecord(LiveDataFragment.this);
                    }

                    @Override
                    public void onConfirm(String removedValue) {
                        // A second confirm within one second is ignored.
                        if (CheckDoubleClick.isDoubleClick(1000L)) {
                            return;
                        }
                        TToast.shortToast(LiveDataFragment.this.hostActivity, R.string.live_record_save_success);
                        LiveDataFragment.this.recordSeq = 0;
                        if (!TextUtils.isEmpty(removedValue)) {
                            try {
                                for (int i = 0; i < tagList.size(); i++) {
                                    // A name already used for this serial gets a single "(1)"
                                    // prefix, so "Test" becomes "(1)Test".
                                    if (((LiveDataRecordFileNameTagDB) tagList.get(i)).getShowName().equals(removedValue)) {
                                        removedValue = "(1)" + removedValue;
                                        break;
                                    }
                                }
                                invokeSaveRecordTag(LiveDataFragment.this, removedValue, recordFileName);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        } else {
                            invokeSaveRecordTag(LiveDataFragment.this, removedValue, recordFileName);
                        }
                        // Clearing the key means the next recording gets a new start time.
                        recordFileName = "";
                    }
                });


                //保存记录dlg
                new XPopup.Builder(hostActivity)
                        .navigationBarColor(ContextCompat.getColor(hostActivity, R.color.black))
                        .autoOpenSoftInput(false)
                        .dismissOnTouchOutside(Boolean.valueOf(false))
                        .dismissOnBackPressed(Boolean.valueOf(false))
                        .asCustom(dialog)
                        .show();
            }
        } else if (view.getId() == R.id.tv_report) {
            // The current search text is saved for this fragmentId when a report is made.
            DiagnoseUtil.getInstance().setItemName(fragmentId, titleHolder.searchEdit.getText().toString().trim());
            ArrayList<String> itemNames = new ArrayList();
            // With no selection the report covers every item. Otherwise it covers the names at the
            // positions given by selectedIndexes, and positions outside the items are skipped.
            if (selectedIndexes.isEmpty()) {
                int i = 0;
                for (int size = liveDataBean.item.size(); i < size; i++) {
                    itemNames.add(liveDataBean.item.get(i).Name);
                }
            } else {
                int i = 0;
                for (int size = selectedIndexes.size(); i < size; i++) {
                    try {
                        itemNames.add(liveDataBean.item.get((Integer) selectedIndexes.get(i)).Name);
                    } catch (Exception ignored) {
                    }
                }
            }

            HashMap<String, DiagnoseLiveDataReportBean.LimitData> limitMap = new HashMap();
            // Limit ranges are keyed by row name, taken from the positions in limitedIndexes.
            limitedIndexes.forEach((Consumer<Integer>) idx -> fillLimitData(limitMap, idx));
            DiagnoseLiveDataReportBean reportBean = new DiagnoseLiveDataReportBean();
            reportBean.filterItems = itemNames;
            reportBean.limitItems = limitMap;
            sendResultAction(GsonUtils.toJson(reportBean), "setLiveDataReportFilter");

            DCApp.reportEventWithKey(this.hostActivity, "Event_ClickReport", "Reportreferrer","LiveData");
            if (reportFirstTime) {
                // Only the first report click after each load changes the refresh rate.
                setRefreshRate(4);
                reportFirstTime = false;
            }

        } else if (view.getId() == R.id.tv_combination) {
            openItemChooser("combination");
        }

    }

    /**
     * idx is a list position, as stored by the settings return path; it stores the slider range
     * under the row's name.
     */
    public final void fillLimitData(HashMap map, Integer idx) {
        LiveDataDao liveData = (LiveDataDao) liveDataList.get(idx);
        if (liveData != null) {
            DiagnoseLiveDataReportBean.LimitData limitData = new DiagnoseLiveDataReportBean.LimitData();
            limitData.progressMin = liveData.progressMin;
            limitData.progressMax = liveData.progressMax;
            map.put(liveData.name, limitData);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        Bundle bundle = msg.getData();
        int type = bundle.getInt("TYPE");
        if (type == 9) {
            String s = bundle.getString("Data");
            JSONObject json = JSON.parseObject(s);
            String action = json.getString("ACTION");
            if (action.equals("GetInfo")) {
                fwVersion = json.getString("FwVersion");
            }
        }
    }


    public void finishDiagnose(String spName) {
        // The list adapter is disabled before the early return. When not recording, nothing else
        // happens.
        txtFragment.setAdapterEnabled(false);
        if (isFinishing) {
            LLog.logWarn("app", "拦截退出诊断时订阅到的事件 finishDiagnose");
            return;
        }
        // While recording, both saving and discarding set isFinishing and stop the diagnosis.
        if (isRecording) {
            showRecordingQuitDialog(new RecordCallback() {
                @Override
                public void onRecordSaved() {
                    DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
                    if (activity != null) {
                        isFinishing = true;
                        activity.stopDiagnoseWithDialog();
                    }
                }

                @Override
                public void cancel() {
                    DiagnoseFragmentActivity activity = (DiagnoseFragmentActivity) getActivity();
                    if (activity != null) {
                        isFinishing = true;
                        activity.stopDiagnoseWithDialog();
                    }
                }
            });
        }
    }

    @Override
    public void setRefreshRate(int rate) {
        // Stores the rate in tabType.
        tabType = rate;
    }

    @Override
    public void stopRefresh() {
        // Puts the bean's Next label, or the default when the bean has none, on the button. It
        // writes only when the text differs.
        if (TextUtils.isEmpty(liveDataBean.nextButtonText)) {
            if (!tvNext.getText().toString().equals(getString(com.dorritro.lms.sdk.R.string.app_next))) {
                tvNext.setText(getString(com.dorritro.lms.sdk.R.string.app_next));
            }
        } else {
            if (!tvNext.getText().toString().equals(liveDataBean.nextButtonText)) {

                tvNext.setText(liveDataBean.nextButtonText);
            }
        }
    }

    @Override
    public void refreshPrevText() {
        // Same as stopRefresh for the Prev button.
        if (TextUtils.isEmpty(liveDataBean.prevButtonText)) {
            if (!tvPrev.getText().toString().equals(getString(R.string.app_prev))) {
                tvPrev.setText(getString(R.string.app_prev));
            }
        } else {
            if (!tvPrev.getText().toString().equals(liveDataBean.prevButtonText)) {
                tvPrev.setText(liveDataBean.prevButtonText);
            }
        }
    }

    @Override
    public void showData(List itemList, List dataIDList) {
        if (liveDataList.isEmpty()) {
            showList(itemList);
            return;
        } else {

            // Each id is used both as a list position and as the flag key, so positions and item
            // indexes must match for the flag lookup.
            for (Integer dataId : (List<Integer>) dataIDList) {
                int i = dataId;
                try {
                    ((LiveDataDao) liveDataList.get(i)).name = ((LiveDataBean.Item) itemList.get(i)).Name;
                    ((LiveDataDao) liveDataList.get(i)).value = ((LiveDataBean.Item) itemList.get(i)).Value;
                    ((LiveDataDao) liveDataList.get(i)).unit = ((LiveDataBean.Item) itemList.get(i)).Unit;
                    ((LiveDataDao) liveDataList.get(i)).max = ((LiveDataBean.Item) itemList.get(i)).Max;
                    ((LiveDataDao) liveDataList.get(i)).min = ((LiveDataBean.Item) itemList.get(i)).Min;
                    ((LiveDataDao) liveDataList.get(i)).reference = ((LiveDataBean.Item) itemList.get(i)).Reference;

                    //处理非数字类型   全部替换为 数字类型
                    try {
                        //返回的Value是数字类型
                        String value = ((LiveDataBean.Item) itemList.get(i)).Value;
                        Float.parseFloat(value);
                        nonNumericMap.put(((LiveDataBean.Item) itemList.get(i)).Name, Boolean.valueOf(false));
                        ((LiveDataDao) liveDataList.get(i)).setReplaceValue((((LiveDataBean.Item) itemList.get(i)).Value));
                    } catch (Exception e) {
                        nonNumericMap.put(((LiveDataBean.Item) itemList.get(i)).Name, Boolean.valueOf(true));
                        //已经记录过  直接保存，相同keys
                        if (replaceValueMap.get(((LiveDataBean.Item) itemList.get(i)).Value) == null) {
                            replaceValueMap.put(((LiveDataBean.Item) itemList.get(i)).Value, nextReplaceValue);
                            nextReplaceValue += 10;
                        }
                        ((LiveDataDao) liveDataList.get(i)).setReplaceValue((replaceValueMap.get(((LiveDataBean.Item) itemList.get(i)).Value)) + "");
                    }
                } catch (Exception e) {
                    // A failed copy, for example an id beyond either list, skips that id without
                    // conversion.
                    continue;
                }

                try {
                    //有单位的行  话应该先转换
                    String[] strs, convertValueStr;
                    Map flagMap = (Map) DiagnoseUtil.getInstance().getConcurrentMap().get(liveDataBean.id);
                    boolean containsUnit = false;
                    if (flagMap != null && containsUnitIndex(i, flagMap)) {
                        containsUnit = true;
                    }
                    if (containsUnit) {
                        LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(dataId);
                        int unitType = flag.unitType;
                        HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                        int to = unitType;
                        strs = UnitUtils.convertValue(to, from, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Value);
                        convertValueStr = UnitUtils.convertValue(to, from, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataDao) liveDataList.get(i)).getReplaceValue());
                    } else {
                        strs = UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Value);
                        convertValueStr = UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataDao) liveDataList.get(i)).getReplaceValue());
                    }
                    if (TextUtils.isEmpty(((LiveDataBean.Item) itemList.get(i)).Min)) {
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_min("");
                    } else {
                        if (containsUnit) {
                            LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(dataId);
                            int unitType = flag.unitType;
                            HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                            int to = unitType;

                            ((LiveDataDao) liveDataList.get(i)).setConversion_after_min(UnitUtils.convertValue(to, from, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Min)[0]);
                        } else {
                            ((LiveDataDao) liveDataList.get(i)).setConversion_after_min(UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Min)[0]);
                        }
                    }
                    if (TextUtils.isEmpty(((LiveDataBean.Item) itemList.get(i)).Max)) {
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_max("");
                    } else {
                        if (containsUnit) {
                            LiveDataAppNewly flag = (LiveDataAppNewly) flagMap.get(dataId);
                            int unitType = flag.unitType;
                            HashMap from = unitType == 0 ? unitTypeZeroMap : unitTypeOneMap;
                            int to = unitType;

                            ((LiveDataDao) liveDataList.get(i)).setConversion_after_max(UnitUtils.convertValue(to, from, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Max)[0]);
                        } else {
                            ((LiveDataDao) liveDataList.get(i)).setConversion_after_max(UnitUtils.convertByPreference(unitMap, ((LiveDataBean.Item) itemList.get(i)).Unit, ((LiveDataBean.Item) itemList.get(i)).Max)[0]);
                        }
                    }
                    ((LiveDataDao) liveDataList.get(i)).setConversion_after_value(strs[0]);
                    ((LiveDataDao) liveDataList.get(i)).setConversion_after_unit(strs[1]);
                    ((LiveDataDao) liveDataList.get(i)).setConversion_after_replaceValue(convertValueStr[0]);
                } catch (Exception e) {
                    // Conversion failure resets the row to raw values; if even that fails the row
                    // is left as it is.
                    try {
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_value(((LiveDataBean.Item) itemList.get(i)).Value);
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_unit(((LiveDataBean.Item) itemList.get(i)).Unit);
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_min(((LiveDataBean.Item) itemList.get(i)).Min);
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_max(((LiveDataBean.Item) itemList.get(i)).Max);
                        ((LiveDataDao) liveDataList.get(i)).setConversion_after_replaceValue(((LiveDataDao) liveDataList.get(i)).replaceValue);
                    } catch (Exception exception) {
                    }
                }

            }
        }

        refreshView();
    }

    /**
     * Back acts by page. In the list it first closes an open search; otherwise it sets tabType 1
     * and shows a blocking loading dialog. Settings either prompts about changes or stores the
     * edited row. Every other page returns to the list.
     */
    public void handleBack() {
        if (this.displayMode == 0) {
            if (searchShown) {
                setSearchVisible(false);
                searchShown = false;
                shouldSnapshotSearch = false;
                titleHolder.searchEdit.setText("");
                if (noDataListener != null) {
                    noDataListener.onNoDataVisibility(false);
                }
                getTitleHolder().setRightVisibility(View.GONE);
            } else {
                tabType = 1;
                // The loading dialog is created once and reused; it cannot be cancelled by back or
                // touch.
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(hostActivity);
                }
                loadDialog.setCancelable(false);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.show();
            }
        } else if (this.displayMode == 4) {
            if (settingFragment != null) {
                // When the settings fragment reports a change, it asks first: confirm returns to
                // the list without storing, cancel stays.
                if (settingFragment.isSettingChanged()) {
                    tipDialog = new ClassicDialog(hostActivity)
                            .setTitle(R.string.app_tip)
                            .setMessage(R.string.lms_modify_name_tips)
                            .setRightButton(R.string.performance_testing_speed_ok, this::onModifyNameConfirm)
                            .setLeftButton(R.string.app_cancel, this::onModifyNameCancel);
                    tipDialog.show();
                    return;
                }
                LiveDataDao dao = settingFragment.buildDao();
                // The row built by the settings page replaces the one at selectedPosition.
                liveDataList.set(selectedPosition, dao);
                // A range of 0 to 100 counts as no limit and is dropped from limitedIndexes; 10 to
                // 100 is kept.
                if (dao.progressMax == 100.0F && dao.progressMin == 0.0F) {
                    limitedIndexes.remove(selectedPosition);
                } else {
                    limitedIndexes.add(selectedPosition);
                }
            }
            this.displayMode = 0;
            updateViewsForMode(0);
            switchFragment(txtFragment);
            titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
        } else {
            this.displayMode = 0;
            updateViewsForMode(0);
            titleHolder.setRightVisibility(searchShown ? View.VISIBLE : View.GONE);
            switchFragment(txtFragment);
            // Re-applying the last check count resets the button labels and clears both chart
            // maps.
            tvComb.setEnabled(true);
            tvGraph.setEnabled(true);
            receiverCheckCount(this.checkCount);
        }
    }

    /**
     * Shows every row whose item index equals idx.
     */
    public final void insertSelectedMarker(Integer idx) {
        liveDataList.forEach((Consumer<LiveDataDao>) dao -> markShowByIndex(idx, dao));
    }

    /**
     * Never hides a row, so marking several indexes in turn leaves them all visible.
     */
    public static void markShowByIndex(Integer selectedIdx, LiveDataDao target) {
        if (!target.isShow) {
            target.isShow = target.index == selectedIdx.intValue();
        }
    }

    /**
     * Used to hide every row before a saved selection is applied.
     */
    public static void resetShowFlag(LiveDataDao entity) {
        entity.isShow = false;
    }

    /**
     * The timer is posted at once, so the first tick already shows 00:00:01. The key and snapshot
     * are created by the first recorded Resume frame, not here.
     */
    public final void startRecord() {
        isRecording = true;
        recordSeconds = 0;
        timerHandler.post(timerRunnable);
        setItemEnabled(tvSelect, false);
        setItemEnabled(tvRecord, false);
        tvComb.setEnabled(false);
        tvGraph.setEnabled(false);
        setItemEnabled(tvReport, false);
        setItemEnabled(tvNext, false);
        titleHolder.searchEdit.setEnabled(false);
        titleHolder.searchLayout.setEnabled(false);
        titleHolder.recordButton.setEnabled(false);
        titleHolder.moreButton.setEnabled(false);
    }

    @Override
    public void startRefresh() {
        if (displayMode == 0) {
            if (liveDataBean.nextButtonVisible) {
                if (tvNext.getVisibility() != View.VISIBLE) {
                    String label = liveDataBean.nextButtonText;
                    tvNext.setVisibility(View.VISIBLE);
                    tvNext.setText(TextUtils.isEmpty(label) ? hostActivity.getString(R.string.app_next) : label);
                    tvNext.setSingleLine(true);
                    tvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tabType = 2;
                            DCApp.reportEvent(hostActivity, "Event_ClickLiveDataNext");
                        }
                    });
                }
            }
        } else {
            tvNext.setVisibility(View.GONE);
        }
    }

    public final void onPrevClick(View v) {
        // Prev click sets tabType 3.
        tabType = 3;
    }

    @Override
    public void clearGraph() {
        if (liveDataBean.prevButtonVisible) {
            if (tvPrev.getVisibility() != View.VISIBLE) {
                String label = liveDataBean.prevButtonText;
                tvPrev.setVisibility(View.VISIBLE);
                tvPrev.setText(TextUtils.isEmpty(label) ? hostActivity.getString(R.string.app_prev) : label);
                enableAutoScroll(tvPrev);
                tvPrev.setOnClickListener(v -> this.onPrevClick(v));
            }
        } else {
            tvPrev.setVisibility(View.GONE);
        }
    }

    /**
     * At most one such dialog is shown. Tag names are read now for the duplicate check. Cancel
     * keeps the recording running and calls back nothing.
     */
    public final void showRecordingQuitDialog(RecordCallback callback) {
        if (exitDialog != null && exitDialog.isShowing()) return;
        List tagList = DbHelper.getInstance().getDaoSession().queryBuilder(LiveDataRecordFileNameTagDB.class).where(LiveDataRecordFileNameTagDBDao.Properties.Sn.eq(DBUtils.getVciSn())).list();
        exitDialog = new ClassicDialog(hostActivity);
        exitDialog.setMessage(R.string.live_recording_quit_tip);
        exitDialog.setDividerVisible(true);
        exitDialog.setLeftButton(R.string.app_cancel, null);
        exitDialog.setRightButton(R.string.app_confirm, dialogView -> onRecordDialogConfirm(callback, tagList, dialogView));
        exitDialog.show();
    }

    @Override
    public LiveDataView getView2() {
        // The fragment is its own view for the presenter.
        return this;
    }

    @Override
    public void updateBean(LiveDataBean bean) {
        if (this.displayMode == 0)
            txtFragment.applyColumnWidths(liveDataBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverCheckCount(LiveDataCheckCount liveCount) {
        checkCount = liveCount;
        if (liveCount == null) return;
        if (liveCount.checkCount > 4) {
            tvComb.setEnabled(false);
        } else {
            tvComb.setEnabled(true);
        }
        String s = getString(R.string.live_comb) + "(" + liveCount.checkCount + "/4" + ")";
        tvComb.setText(s);
        if (liveCount.checkCount > 6) {
            tvGraph.setEnabled(false);
        } else {
            tvGraph.setEnabled(true);
        }
        s = getString(R.string.live_graph) + "(+" + liveCount.checkCount + "/6" + "+" + ")";
        tvGraph.setText(s);
        multiGraphFragment.clearChartMap();
        combGraphFragment.clearChartMap();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshIndex(LiveDataSwitch liveSwitch) {
        if (isRecording) {
            TToast.shortToast(hostActivity, R.string.live_record_switch_tip);
            return;
        }
        int mode = liveSwitch.mode;
        if (displayMode != mode) {
            displayMode = mode;
            if (mode == 1) {
                // The combined chart starts from this row alone: the item map and combIndexList
                // are reset to its index.
                Map itemMap = DiagnoseUtil.getInstance().getItemMap();
                itemMap.clear();
                itemMap.put(liveSwitch.index, liveSwitch.index);
                combGraphFragment.clearChartMap();
                switchFragment(combGraphFragment);
                combIndexList.clear();
                combIndexList.add(Integer.valueOf(liveSwitch.index));
                combGraphFragment.refreshData(fragmentId, rawItems);
                combGraphFragment.setOnTitleClickListener(v -> this.onCombClick(v));
                updateViewsForMode(1);
                titleHolder.setRightVisibility(View.GONE);
            } else if (mode == 3) {
                selectedPosition = liveSwitch.index;
                // The event's data value is the line colour; the row is found by item index.
                graphFragment.setLineColor(liveSwitch.data);
                updateViewsForMode(3);
                switchFragment(graphFragment);
                graphFragment.showData(findByIndex(liveDataList, selectedPosition), fragmentId);
            } else if (mode == 4) {
                selectedPosition = liveSwitch.index;
                updateViewsForMode(4);
                // The settings page hides the title, action area and help icon; the next
                // switchFragment call shows the title and help again.
                titleHolder.titleLayout.setVisibility(View.GONE);
                titleHolder.actionLayout.setVisibility(View.GONE);
                titleHolder.helpIcon.setVisibility(View.GONE);
                switchFragment(settingFragment);
                settingFragment.bindData(findByIndex(liveDataList, selectedPosition), fragmentId);
                if (searchShown) {
                    titleHolder.setRightVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public LiveDataPresenter getPresenter() {
        return new LiveDataPresenter();
    }

    @Override
    public void initView() {
        if (txtFragment != null) {
            tabType = 0;

            liveDataList.clear();

            rvLiveCheck.setLayoutManager(new LinearLayoutManager(hostActivity));
            rvLiveCheck.addItemDecoration(new RecyclerViewDivider(1, getResources().getColor(R.color.gray_line)));
            rvLiveCheck.setAdapter(checkAdapter);

            DiagnoseUtil.getInstance().getModuleMap().clear();//重置二维dict
            DiagnoseUtil.getInstance().getItemMap().clear();//重置二维dict
            DiagnoseUtil.getInstance().getValueMap().clear();

            String combTitle = getString(R.string.live_comb) + "(0/4)";
            String graphTitle = getString(R.string.live_graph) + "(+0/6+)";

            tvComb.setText(combTitle);
            tvGraph.setText(graphTitle);
            enableAutoScroll(tvSelect);
            enableAutoScroll(tvReport);
            enableAutoScroll(tvRecord);
            enableAutoScroll(tvCombination);
            setItemEnabled(tvRecord, false);
        }


    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getTitleHolder() != null) {
            getTitleHolder().setBackListener(v -> onExitClick(v));
            getTitleHolder().setMenuEnabled(false);
            getTitleHolder().setMenuVisibility(View.GONE);
            getTitleHolder().getSearchView().setVisibility(View.VISIBLE);
            getTitleHolder().getTitleView().setVisibility(View.GONE);
        }

        unitMap = UnitUtils.getUnitMap();


        setupClearSearch();
        setSearchVisible(false);

    }

    @Override
    public void onDestroyView() {
        txtFragment = null;
        combGraphFragment = null;
        multiGraphFragment = null;
        graphFragment = null;
        settingFragment = null;
        replaceValueMap.clear();
        setSearchVisible(false);
        DiagnoseUtil.getInstance().clearSelectList();
        DiagnoseFragmentActivity fg = (DiagnoseFragmentActivity) getActivity();
        if (fg != null) {
            if (fg.getRequestedOrientation() != 1) {
                BarUtils.setStatusBarVisibility(fg, true);
                BarUtils.setNavBarVisibility(fg, true);
                fg.setRequestedOrientation(1);
                fg.setImmersive(false);
            }
        }
        super.onDestroyView();
    }

    /**
     * Opening search asks filterBySearch for a fresh visibility snapshot.
     */
    public void showSearch() {
        titleHolder.setRightVisibility(View.VISIBLE);
        searchShown = true;
        shouldSnapshotSearch = true;
        setSearchVisible(true);
    }

    public final void recordData(LiveDataBean data) {
        // Only beans whose action is Resume are recorded. The first frame sets the key to the
        // current time and stores a full snapshot of the text fragment's rows with sort 0. Later
        // frames store a JSON array of deltas for items listed in flushIndex, with sort 1, 2, 3
        // and so on.
        if (!actionName.equals("Resume")) {
            return;
        }
        if (TextUtils.isEmpty(recordFileName)) {
            recordFileName = String.valueOf(System.currentTimeMillis());
        }
        if (needNewRecord) {
            needNewRecord = false;
            LiveDataTxtFragment fragment = txtFragment;
            if (fragment != null) {
                String recordJson = GsonUtils.toJson(buildRecordDataList(fragment.getShownData()));
                recordSeq = 0;
                insertRecord(recordFileName, 0, recordJson);
            }
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < data.item.size(); i++) {
                Long now = System.currentTimeMillis();
                if (data.flushIndex.contains(data.item.get(i).index)) {
                    JSONObject actionJson = buildActionJson(data, i, now);
                    if (!actionJson.isEmpty()) {
                        array.add(actionJson);
                    }
                }
            }
            if (!array.isEmpty()) {
                int sortKey = ++recordSeq;
                insertRecord(recordFileName, sortKey, array.toJSONString());
            }
        }
    }

    /**
     * Turns rows into snapshot beans. unitType comes from the flag map entry for the row's item
     * index and keeps the bean's default when there is no entry.
     */
    public final List buildRecordDataList(List rawList) {
        ArrayList beans = new ArrayList();
        Map flagMap = (Map) DiagnoseUtil.getInstance().getConcurrentMap().get(fragmentId);
        for (int i = 0; i < rawList.size(); i++) {
            NewDataStreamBean bean = new NewDataStreamBean();
            bean.name = ((LiveDataDao) rawList.get(i)).name;
            bean.conversion_after_value = ((LiveDataDao) rawList.get(i)).conversion_after_value;
            bean.conversion_after_unit = ((LiveDataDao) rawList.get(i)).unit;
            bean.conversion_after_min = ((LiveDataDao) rawList.get(i)).getConversion_after_min();
            bean.conversion_after_max = ((LiveDataDao) rawList.get(i)).conversion_after_max;
            bean.conversion_after_replaceValue = ((LiveDataDao) rawList.get(i)).conversion_after_replaceValue;
            bean.reference = ((LiveDataDao) rawList.get(i)).reference;
            bean.type = ((LiveDataDao) rawList.get(i)).type;
            bean.isShow = ((LiveDataDao) rawList.get(i)).isShow;
            bean.progressMin = ((LiveDataDao) rawList.get(i)).progressMin;
            bean.progressMax = ((LiveDataDao) rawList.get(i)).progressMax;
            bean.index = ((LiveDataDao) rawList.get(i)).index;
            if (flagMap != null) {
                for (Map.Entry entry : (Set<Map.Entry>) flagMap.entrySet()) {
                    if (((Integer) entry.getKey()).intValue() == ((LiveDataDao) rawList.get(i)).index) {
                        bean.unitType = ((LiveDataAppNewly) entry.getValue()).unitType;
                        break;
                    }
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    public final void onCombClick(View v) {
        // Title click on the combined chart opened from an event reopens the chooser.
        openItemChooser("combination");
    }

    /**
     * Confirming the quit prompt stops the recording and restores the controls. It then either
     * calls back at once or asks whether to keep the recording.
     */
    public final void onRecordDialogConfirm(RecordCallback callback, List tagList, View view) {
        exitDialog.dismiss();
        llRecord.setVisibility(View.GONE);
        isRecording = false;
        timerHandler.removeCallbacks(timerRunnable);
        setItemEnabled(tvSelect, true);
        setItemEnabled(tvRecord, true);
        tvComb.setEnabled(true);
        tvGraph.setEnabled(true);
        setItemEnabled(tvNext, true);
        setItemEnabled(tvReport, true);
        titleHolder.searchEdit.setEnabled(true);
        titleHolder.searchLayout.setEnabled(true);
        titleHolder.recordButton.setEnabled(true);
        titleHolder.moreButton.setEnabled(true);
        // No Resume frame was recorded, so no save dialog is shown and the callback runs at
        // once.
        if (TextUtils.isEmpty(recordFileName)) {
            needNewRecord = true;
            recordSeq = 0;
            callback.cancel();
        } else {
            // Same save dialog as the stop button, except the callback runs too. On confirm it
            // runs before the tag is saved and the key is cleared.
            String fileName = TimeUtil.formatMillisPattern(Long.parseLong(recordFileName), "yyyy-MM-dd HH-mm-ss");
            needNewRecord = true;
            LiveDataDialog saveDialog = new LiveDataDialog(hostActivity, fileName, new LiveDataDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    recordSeq = 0;
                    invokeDeleteRecord(LiveDataFragment.this);
                    callback.cancel();
                }

                @Override
                public void onConfirm(String s) {
                    if (CheckDoubleClick.isDoubleClick(1000L)) {
                        return;
                    }
                    TToast.shortToast(hostActivity, R.string.live_record_save_success);
                    recordSeq = 0;
                    callback.onRecordSaved();
                    String result = s;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            for (int i = 0; i < tagList.size(); i++) {
                                if (((LiveDataRecordFileNameTagDB) tagList.get(i)).getShowName().equals(result)) {
                                    result = "(1)" + result;
                                    break;
                                }
                            }
                            invokeSaveRecordTag(LiveDataFragment.this, result, recordFileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        invokeSaveRecordTag(LiveDataFragment.this, result, recordFileName);
                    }
                    recordFileName = "";
                }
            });
            new XPopup.Builder(hostActivity)
                    .navigationBarColor(ContextCompat.getColor(hostActivity, R.color.black))
                    .autoOpenSoftInput(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(saveDialog)
                    .show();
        }
    }

    /**
     * Recomputes the combined chart height, only while that chart is shown.
     */
    public void refreshCombGraph() {
        if (displayMode == 1) {
            LiveDataCombGraphFragment fragment = this.combGraphFragment;
            if (fragment != null) fragment.calcChartHeight();
        }
    }

    public static void invokeDeleteRecord(LiveDataFragment receiver) {
        // Static entry used from the dialog listeners.
        receiver.deleteCurrentRecord();
    }

    /**
     * Runs on a pool thread. The key is read and cleared before the task is queued, so a new
     * recording may start before this task runs.
     */
    public final void deleteCurrentRecord() {
        final String fileName = recordFileName;
        recordFileName = "";
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Deletes the snapshot and all delta rows stored under the captured key in one
                // transaction.
                List records = DbHelper.getInstance().getDaoSession().queryBuilder(LiveDataRecordDB.class).where(LiveDataRecordDBDao.Properties.FileName.eq(fileName)).list();
                DbHelper.getInstance().getDaoSession().getLiveDataRecordDBDao().deleteInTx(records);
            }
        });
    }

    public static void invokeSaveRecordTag(LiveDataFragment instance, String tag, String time) {
        // The third argument is the recording key, the start time in milliseconds as a string.
        instance.saveRecordFileTag(tag, time);
    }

    /** The number of live data rows on the page. */
    @Override
    public int getRowCount() {
        return liveDataList.size();
    }

    @Override
    public int getCount() {
        // Same count as getRowCount.
        return liveDataList.size();
    }

    @Override
    public void refreshGraph() {
        // Forwards to refreshCombGraph, which acts only in combined mode.
        refreshCombGraph();
    }

    /** Keeps the bean whose items are shown next. */
    @Override
    public void showBean(LiveDataBean bean) {
        liveDataBean = bean;
    }
}
