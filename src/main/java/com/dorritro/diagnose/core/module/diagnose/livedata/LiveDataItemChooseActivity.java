/*
 * Lets the user pick which live-data items to show, or which to add to a combination, from the
 * list held by DiagnoseUtil, and returns the choice to the calling screen as a list of item index
 * values. The list is deep-copied through Gson, shown in liveDataItemChooseAdapter, and kept in
 * step across three lists: adapterData with every item, the adapter's current list, and
 * searchResult while a name filter is active. syncSelectState copies each visible item's isShow
 * flag back into adapterData by matching index, and selectCount, the confirm label and the
 * select-all toggle are recomputed from that. The title bar adds search, feedback, exit and VCI
 * connection state.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diagnose.core.base.BaseDiagnoseActivity;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.module.diagnose.livedata.adapter.liveDataItemChooseAdapter;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.core.widget.CommonDialog;
import com.dorritro.diagnose.core.widget.MenuPop;
import com.dorritro.diagnose.module.bean.VciStateBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.weiget.TToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDataItemChooseActivity extends BaseDiagnoseActivity {
    public boolean isRecordStatus;
    public MenuPop menuPop;
    public TextView hintText;
    public RecyclerView recyclerView;
    public TextView checkAllText;
    public TextView confirmText;
    public liveDataItemChooseAdapter adapter;
    /**
     * Outside combination mode, the number of items in adapterData whose isShow is set;
     * syncSelectState recomputes it, so it covers the full list even while a search shows only
     * part of it.
     */
    public int selectCount;
    /**
     * The list currently worked on; most methods reload it from the adapter before use, so it
     * tracks whatever the adapter shows, including search results.
     */
    public ArrayList<LiveDataDao> displayList = new ArrayList<>();
    /**
     * Read from the "which" extra; "combination" switches confirm, counting and the check-all
     * button to the isCheck/selectedIndexes path, and any other value uses the isShow path.
     */
    public String chooseMode;
    public List<LiveDataDao> allData;
    public boolean isSearching = false;  // 搜索状态标记
    public boolean isAllSelected = false; // 全选状态
    public String searchKeyword = "";    // 搜索关键词
    /**
     * LiveDataDao.index values, not list positions, of the items whose isCheck is set; this is
     * what combination mode returns as "subscript_list".
     */
    public ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public int checkedCount;
    /**
     * The full working list; its isShow flags are what confirmSelection finally returns and writes
     * back to DiagnoseUtil.
     */
    public ArrayList<LiveDataDao> adapterData = new ArrayList<>();
    public ArrayList<LiveDataDao> searchResult = new ArrayList<>(); // 搜索结果
    public RelativeLayout noSearchDataLayout;
    public VehicleInfoBean vehicleInfo;
    public CommonDialog exitDialog;

    @Override
    public void init() {
        setContentView(getLayoutId());
    }

    public int getLayoutId() {
        return R.layout.activity_livedata_item_choose;
    }

    @Override
    public void initData() {
        super.initData();
        // The item map is cleared first because it is refilled below with the positions of
        // preselected items, and its size is used as the combination-mode count.
        DiagnoseUtil.getInstance().getItemMap().clear();
        chooseMode = getIntent().getStringExtra("which");
        allData = DiagnoseUtil.getInstance().getSelectList();
        Type type = new TypeToken<ArrayList<LiveDataDao>>() {
        }.getType();
        // A JSON round trip builds new LiveDataDao objects, so changing isShow or isCheck here
        // leaves the objects in allData unchanged.
        displayList = GsonUtils.fromJson(GsonUtils.toJson(allData), type);
        if (chooseMode.equals("combination")) {
            switchTitleBar(true);
        } else {
            switchTitleBar(true);
            isRecordStatus =  getIntent().getBooleanExtra("is_record_status", false);
            // Without record status every item starts unselected, so nothing is counted as shown
            // until the user picks it.
            if(!isRecordStatus) {
                for (int i = 0; i < displayList.size(); i++) {
                    displayList.get(i).isShow = false;
                }
            }
        }
        // Any exception while applying the incoming indexes is ignored, and setup continues with
        // whatever state the lists reached.
        try {
            if (getIntent().hasExtra("subscript_list")) {
                selectedIndexes = getIntent().getIntegerArrayListExtra("subscript_list");
            }
            if (selectedIndexes.size() > 0) {
                // Marks each item whose own index appears in the incoming list, e.g. incoming [3,
                // 8] checks the items with index 3 and 8 and stores their list positions in the
                // item map.
                for (int i = 0; i < displayList.size(); i++) {
                    int tempValue = displayList.get(i).index;
                    for (int j = 0; j < selectedIndexes.size(); j++) {
                        if (selectedIndexes.get(j) == tempValue) {
                            DiagnoseUtil.getInstance().getItemMap().put(i, i);
                            displayList.get(i).setCheck(true);
                            break;
                        }
                    }
                }

                // Only runs when indexes came in; items not shown are dropped, so list positions
                // can differ from allData afterwards.
                displayList.removeIf(item -> !item.isShow);
            }

            updateSelectedIndexes();
        } catch (Exception e) {
        }
        if (chooseMode.equals("combination")) {
            titleHolder.setTitleText(R.string.live_data_add);
            checkAllText.setVisibility(View.GONE);
            updateSelectedIndexes();
        } else {
            hintText.setVisibility(View.GONE);
            selectCount = 0;
            // Counts shown items for the confirm label, e.g. 3 shown items replace "#" in the
            // confirm_number string with "3".
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).isShow) {
                    selectCount++;
                }
            }
            String countText = context.getString(R.string.confirm_number).replace("#", selectCount + "");
            confirmText.setText(countText);
            titleHolder.setTitleText(R.string.live_data_add);
            // The check-all label offers the opposite action: cancel-all when every item is shown,
            // select-all otherwise.
            if (selectCount != displayList.size()) {
                isAllSelected = false;
                checkAllText.setText(R.string.report_select_all);
            } else {
                isAllSelected = true;
                checkAllText.setText(R.string.live_data_cancel_all);
            }
        }
        adapter.setDataAndMode(displayList, chooseMode);
        adapter.setOnItemClickListener(new liveDataItemChooseAdapter.OnItemClickListener() {
            @Override
            public void onCheckChanged() {
                LiveDataItemChooseActivity.this.updateSelectedIndexes();
            }

            @Override
            public void onItemClick(int position) {
                LiveDataItemChooseActivity.this.toggleItem(position);
            }
        });
        checkAllText.setOnClickListener(c -> onSelectAllClick(c));
        confirmText.setOnClickListener(c -> onConfirmClick(c));

        // adapterData is taken only after setDataAndMode, so it refers to the list the adapter was
        // just given.
        adapterData = adapter.getDataList();
        String stateJson = getIntent().getStringExtra("VciStateBean");
        // The VCI icon is set once from the intent extra here; later changes arrive through the
        // EventBus subscriber of the same method.
        setVciState(GsonUtils.fromJson(stateJson,VciStateBean.class));
    }


    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        vehicleInfo = (VehicleInfoBean) getIntent().getSerializableExtra("VEHICLES");
        // While the search bar is open, back closes it and clears the text, which through the text
        // watcher runs doSearch("") and restores the full list; otherwise it closes the screen.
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
        titleHolder.getMenuView().setOnClickListener(c-> onMoreClick(c));
        titleHolder.setVciIcon(R.mipmap.ic_vci_0, c -> onConnectClick(c));
        if (titleHolder != null) {
            // Same rule as the back press handler above, so the toolbar back button and the system
            // back gesture behave alike.
            titleHolder.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleHolder.searchLayout.getVisibility() == View.VISIBLE) {
                        titleHolder.setSearchVisibility(View.GONE);
                        titleHolder.searchEdit.setText("");
                    } else {
                        finish();
                    }
                }
            });
            titleHolder.getFeedbackView().setOnClickListener(c -> onFeedbackClick(c));
            titleHolder.closeView.setOnClickListener(c -> onCloseClick(c));
        }
        setListeners();
    }

    private void onFeedbackClick(View c) {
        downloadVehicleData(vehicleInfo);
        DCApp.reportEventWithKey(context, "Event_Clickfeedback", "Feedbackreferrer", "LiveData");
    }

    public void setListeners() {
        titleHolder.searchClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View c) {
                // Clearing the text already fires the text watcher; the keyword reset and the
                // explicit search make sure the full list comes back.
                titleHolder.searchEdit.setText("");
                searchKeyword = "";
                doSearch("");
            }
        });
        titleHolder.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    titleHolder.searchClearView.setVisibility(View.GONE);
                } else {
                    titleHolder.searchClearView.setVisibility(View.VISIBLE);
                }
                // The list is filtered again on every edit, using the trimmed text, so a keyword
                // of only spaces acts as no keyword.
                searchKeyword = editable.toString().trim();
                doSearch(searchKeyword);
            }
        });
        titleHolder.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View c, int keyCode, KeyEvent event) {
                // Consuming the Enter key-down stops the search field from handling Enter; any
                // other key, and the key-up, passes through.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    private void onCloseClick(View c) {
        showExitDialog();
    }

    private void onMoreClick(View c) {
        showMenuPopup(titleHolder.menuAnchor);
    }

    private void onConnectClick(View c) {
        CoreUtils.startBluetoothPage(context,0);
    }

    private void doSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // 没有搜索词，显示所有数据
            isSearching = false;
            // Before leaving search, the flags changed in the filtered view are synced into
            // adapterData by index, and that full list is shown again.
            displayList = syncAndGetData();
            adapter.setData(displayList);
        } else {
            // 有搜索词，进行过滤
            isSearching = true;
            // Filters adapterData, not the visible list, so each new keyword searches all items.
            searchResult = CoreUtils.filterLiveDataByName(keyword, adapterData);
            adapter.setData(searchResult);
        }
        // 更新选中计数
        if(chooseMode.equals("combination")){
            // Combination mode counts preselected positions in the item map; the other mode counts
            // isShow across the full list.
            selectCount = DiagnoseUtil.getInstance().getItemMap().size();
        }else{
            selectCount = getSelectCount();
        }

        String countText = context.getString(R.string.confirm_number).replace("#", selectCount + "");
        confirmText.setText(countText);
        updateSelectAllState();
        // The empty-result layout appears when the adapter has no items, e.g. a keyword that
        // matches no name.
        noSearchDataLayout.setVisibility(adapter.getItemCount() > 0?View.GONE:View.VISIBLE);
    }

    public void forceQuit() {
        Intent intent = new Intent();
        intent.putExtra("FORCE_QUIT", "force_quit");
        // Result code 2346 with the FORCE_QUIT extra; a normal confirm uses 2345, or RESULT_OK in
        // combination mode, so the caller can tell them apart.
        setResult(2346, intent);
        finish();
    }

    public final void onConfirmClick(View c) {
        confirmSelection();
    }

    public final void confirmSelection() {
        if (chooseMode.equals("combination")) {
            // Combination mode requires at least one checked item; the returned list is
            // selectedIndexes as last rebuilt.
            if (selectedIndexes.size() < 1) {
                TToast.shortToast(context, R.string.liveData_select_error);
            } else {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("subscript_list", selectedIndexes);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            if (selectCount < 1) {
                TToast.shortToast(context, R.string.liveData_select_error);
            } else {
                Intent intent = new Intent();
                // The synced full list is written back to DiagnoseUtil, then the index of every
                // shown item is returned, e.g. items with index 4, 7 and 9 where 4 and 9 are shown
                // yield [4, 9].
                DiagnoseUtil.getInstance().setSelectList(syncAndGetData());
                ArrayList<Integer> indexes = new ArrayList<>();
                syncAndGetData().forEach(item->{
                    if (item.isShow) {
                        indexes.add(item.index);
                    }
                });
                intent.putIntegerArrayListExtra("subscript_list", indexes);
                setResult(2345, intent);
                finish();
            }
        }
    }

    public void showExitDialog() {
       // 弹窗样式
       exitDialog = new CommonDialog(context, (position) -> {
           onExitDialogResult(position);
       }, getString(R.string.diagnosis_exit), getString(R.string.diagnosis_exit_tip), getString(R.string.app_cancel), getString(R.string.app_confirm));
       // The dialog object is built even if the screen is closing, but it is only shown while the
       // activity is alive.
       if (isDestroyed() || isFinishing()) return;
       XPopup.Builder builder = new XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black)).setPopupCallback(new SimpleCallback() {

            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                LLogNoWrite.logE("bcf",tag+"--弹框消失");
                exitDialog = null;
                DiagnoseFragmentActivity.isPaySuccessExit = true;
            }
       });
       builder.asCustom(exitDialog).show();
    }
    public final void onExitDialogResult(int position) {
        // Only button position 0 quits; any other position leaves the screen open.
        if (position == 0) {
            exitDialog.dismiss();
            forceQuit();
        }
    }

    /**
    * 创建 adapter
    */
    public liveDataItemChooseAdapter createAdapter() {
        return new liveDataItemChooseAdapter(context);
    }
    /**
     * Pushes the adapter's current flags into adapterData and returns adapterData itself, so
     * callers share and may change the full working list.
     */
    public final ArrayList<LiveDataDao> syncAndGetData() {
        syncSelectState();
        return adapterData;
    }

    /**
     * Counts the shown items of searchResult only; selectCount keeps covering the full list.
     */
    public final int countShownSearchResults() {
        int count = 0;
        for (LiveDataDao item : searchResult) {
            if (item.isShow) {
                count++;
            }
        }
        return count;
    }

    /**
     * The sync has the side effect of recomputing selectCount, so the value returned is current.
     */
    public final int getSelectCount() {
        syncSelectState(); // 确保数据同步
        return selectCount;
    }

    public void downloadVehicleData(VehicleInfoBean vehicleInfo) {
        // VehicleUtils looks up the vehicle name and version and hands them to the callback, which
        // opens the feedback screen.
        VehicleUtils.queryVehicleNameAndVersion(context, vehicleInfo, vehicleInfo.getDownType(), (vehicleName, versonName) -> {
            onVehicleDownloaded(vehicleInfo, vehicleName, versonName);
        });
    }

    public final void onVehicleDownloaded(VehicleInfoBean vehicleInfo, String vehicleName, String versonName) {
        int menuTabType = vehicleInfo.getDownType();
        skipFeedbackActivity(true, vehicleInfo, vehicleName, versonName, menuTabType, 0);
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        // The adapter must exist before initData, which sets its data and listeners.
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
    // 绑定视图
    public void bindViews() {
        hintText = (TextView)findViewById(R.id.tv_hint);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        checkAllText = (TextView)findViewById(R.id.tv_check);
        confirmText = (TextView)findViewById(R.id.tv_confirm);
        noSearchDataLayout = findViewById(R.id.rl_no_search_data);
    }

    private void onSelectAllClick(View c) {
        // Toggles between showing every visible item and showing none.
        if (isAllSelected) {
            isAllSelected = false;
            setAllShown(false);
        } else {
            isAllSelected = true;
            setAllShown(true);
        }
    }

    public final void onMenuItemSelected(int position) {
        // Menu position 0 opens search and position 2 starts feedback; any other position only
        // closes the menu.
        if (position == 0) {
            showSearchBar();
            trackEvent("Event_Cus_ClickLiveDataEditSerch");
        } else if (position == 2) {
            downloadVehicleData(vehicleInfo);
            DCApp.reportEventWithKey(context, "Event_Clickfeedback", "Feedbackreferrer", "LiveData");
        }
        menuPop.dismiss();
    }

    private void showSearchBar() {
        titleHolder.setSearchVisibility(View.VISIBLE);
        titleHolder.searchLayout.setVisibility(View.VISIBLE);
        titleHolder.searchEdit.requestFocus();
        titleHolder.searchEdit.setFocusable(true);
        titleHolder.searchEdit.setFocusableInTouchMode(true);
        titleHolder.searchEdit.setHint(R.string.app_search);
        // Keeps the soft keyboard visible so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public final void setAllShown(boolean shown) {
        // An empty adapter list leaves displayList as it was, so the flags are then set on the
        // last list used.
        if (adapter.getDataList().size() != 0) {
            displayList = adapter.getDataList();
        }
        for (int i = 0; i < displayList.size(); i++) {
            displayList.get(i).isShow = shown;
        }
        adapter.setData(displayList);

        if (shown) {
            checkAllText.setText(R.string.live_data_cancel_all);
        } else {
            checkAllText.setText(R.string.report_select_all);
        }

        // 更新选中计数
        selectCount = getSelectCount();
        String countText = context.getString(R.string.confirm_number).replace("#", selectCount + "");
        confirmText.setText(countText);

        // 如果不是搜索状态，更新 adapterData
        if (!isSearching && adapter.getDataList().size() == allData.size()) {
            adapterData = adapter.getDataList();
        }
    }

    public final void updateSelectedIndexes() {
        if (adapter.getDataList().size() != 0) {
            displayList = adapter.getDataList();
        }
        // The confirm label shows the item-map size here, which is the count used in combination
        // mode.
        checkedCount = DiagnoseUtil.getInstance().getItemMap().size();
        String countText = context.getString(R.string.confirm_number).replace("#", checkedCount + "");
        confirmText.setText(countText);

        if (selectedIndexes == null) {
            // getIntegerArrayListExtra can return null, so the list is recreated before clearing.
            selectedIndexes = new ArrayList<>();
        }
        selectedIndexes.clear();
        // During a search, checked items are collected from the full list so that items hidden by
        // the filter stay selected.
        if (isSearching) {
            for (int i = 0; i < adapterData.size(); i++) {
                if (adapterData.get(i).isCheck) {
                    // Each item's own index: hidden items may have been removed from adapterData,
                    // so its positions need not match allData's.
                    selectedIndexes.add(adapterData.get(i).index);
                }
            }
        } else {
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).isCheck) {
                    selectedIndexes.add(displayList.get(i).index);
                }
            }
        }
    }

    public final void toggleItem(int position) {
        if (adapter.getDataList().size() != 0) {
            displayList = adapter.getDataList();
        }
        // Flips isShow on the tapped item in the visible list; position is an adapter position, so
        // during a search it refers to searchResult.
        boolean shown = displayList.get(position).isShow;
        displayList.get(position).isShow = !shown;

        // Counts shown items among the visible ones only; this drives the select-all state below,
        // while selectCount covers the full list.
        int count = 0;
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).isShow) {
                count++;
            }
        }

        // 更新选中计数
        selectCount = getSelectCount();
        String countText = context.getString(R.string.confirm_number).replace("#", selectCount + "");
        confirmText.setText(countText);
        adapter.setItemShow(position, displayList.get(position).isShow);

        // 更新选中索引
        selectedIndexes.clear();
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).isCheck) {
                selectedIndexes.add(displayList.get(i).index);
            }
        }

        // 更新全选状态
        if (isAllSelected) {
            // Zero shown can only follow from all-selected when one item is visible;
            // setAllShown(false) then resets the label and count.
            if (count == 0) {
                isAllSelected = false;
                setAllShown(false);
            } else if (count < displayList.size()) {
                isAllSelected = false;
                checkAllText.setText(R.string.report_select_all);
            }
        } else {
            // Tapping the last unshown item, e.g. the fifth of 5 with 4 already shown, turns the
            // state into all-selected.
            if (count == displayList.size()) {
                isAllSelected = true;
                setAllShown(true);
            }
        }
    }

    /**
     * true shows the menu button and hides the feedback button; initData passes true in both
     * modes.
     */
    public final void switchTitleBar(boolean isLeft) {
        if (isLeft) {
            titleHolder.getMenuView().setVisibility(View.VISIBLE);
            titleHolder.getFeedbackView().setVisibility(View.GONE);
        } else {
            titleHolder.getMenuView().setVisibility(View.GONE);
            titleHolder.getFeedbackView().setVisibility(View.VISIBLE);
        }
    }

    public void showMenuPopup(View anchorView) {
        // A new menu is built per tap and destroyed on dismiss, so menuPop always refers to the
        // latest one shown.
        menuPop = new MenuPop(context, 2, (position) -> {
            onMenuItemSelected(position);
        });
        new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .atView(anchorView)
                .hasStatusBarShadow(true)
                .isRequestFocus(true)
                .hasShadowBg(false)
                .asCustom(menuPop)
                .show();
    }

    /**
     * For each item in adapterData, copies isShow from the visible item with the same index, then
     * counts shown items over the whole list; items not in the visible list keep their flag. E.g.
     * 10 items with 3 shown, and a search view where one more is turned on, gives selectCount 4.
     */
    public final void syncSelectState() {
        displayList = adapter.getDataList();
        selectCount = 0;
        for (int i = 0; i < adapterData.size(); i++) {
            LiveDataDao itemAll = adapterData.get(i);
            for (int j = 0; j < displayList.size(); j++) {
                LiveDataDao itemCurrent = displayList.get(j);
                if (itemAll.index == itemCurrent.index) {
                    itemAll.isShow = itemCurrent.isShow;
                }
            }
            if (itemAll.isShow) {
                selectCount++;
            }
        }
        LLog.logWarn("bcf", "mSelectCount=" + selectCount);
    }

    public void updateSelectAllState() {
        // While searching, the state compares shown items with all search results, so an empty
        // result counts as all selected.
        if (isSearching) {
            if (countShownSearchResults() != searchResult.size()) {
                isAllSelected = false;
                checkAllText.setText(R.string.report_select_all);
            } else {
                isAllSelected = true;
                checkAllText.setText(R.string.live_data_cancel_all);
            }
        } else {
            // Outside search, selectCount from the full list is compared with the adapter's item
            // count.
            if (selectCount != adapter.getItemCount()) {
                isAllSelected = false;
                checkAllText.setText(R.string.report_select_all);
            } else {
                isAllSelected = true;
                checkAllText.setText(R.string.live_data_cancel_all);
            }
        }
    }

    public void trackEvent(String event){
        try {
            HashMap<String,String> map = new HashMap<>();
            // DiagnoseUtil.vehicleInfo supplies the brand; any failure here is only logged, so the
            // menu action still goes ahead.
            map.put("Make", DiagnoseUtil.vehicleInfo.getName());
            DCApp.reportEventMap(this,event,map);
        }catch (Exception e){
            LLog.logDebug("bcf","埋点异常");
        }
    }

    /**
     * Receives VCI state from EventBus on the main thread and is also called directly from
     * initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean bean){
        // Only getBluetooth() == 1 changes the icon: connected with connect type 1 uses ic_vci_1,
        // connected with another type uses ic_vci_2, and disconnected uses ic_vci_0.
        if(bean.getBluetooth() == 1){
            if(bean.isConnect()){
                if(bean.getConnectType() == 1){
                    titleHolder.updateVciIcon(R.mipmap.ic_vci_1);
                }else{
                    titleHolder.updateVciIcon(R.mipmap.ic_vci_2);
                }
            }else{
                titleHolder.updateVciIcon(R.mipmap.ic_vci_0);
            }
        }
    }
}
