/*
 * Shows the vehicle software stored locally for one download type, lets the user filter it by
 * keyword, check entries and delete them. Loading runs on a pool thread, which matches local
 * entries against the user's server records to set names and sizes and filters them into the shown
 * list. Message 1 on messageHandler then refreshes the views. Check marks live on the beans
 * themselves, so allVehicleList and scanVehicleList share them and the delete count includes
 * entries hidden by the search. A delete splits the checked entries into linked vehicles, mains
 * nothing else links to, and mains still linked by unchecked vehicles; that last group is
 * confirmed one dialog at a time and fake deleted, with pool work handing UI updates back through
 * messageHandler.post.
 */
package com.dorritro.diag.carpal.tab.fragment;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.base.BaseTopScanFragment;
import com.dorritro.diag.carpal.tab.adapter.SoftVehicleManagementAdapter;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.db.SoftFileMD5Utils;
import com.dorritro.diag.carpal.tab.me.SoftManagementActivity;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.lms.sdk.weiget.TToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆软件管理界面
 */

public class SoftManagerFragment extends BaseTopScanFragment {

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_all_check)
    TextView tv_all_check;

    @BindView(R.id.iv_check)
    ImageView iv_check;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.linear_no_data)
    LinearLayout linear_no_data;

    /**
     * Holds the select-all and delete controls; it is hidden together with the list whenever the
     * adapter has no items.
     */
    @BindView(R.id.cons_bottom)
    ConstraintLayout cons_bottom;

    /**
     * Read from the "down_type" argument in onCreate; it selects the database name, the local
     * list, the empty-state text and the analytics label.
     */
    public int downType = 0;

    /**
     * Set in initView and subtracted in reportEnterEvent, so the reported time spans view setup to
     * the end of the first load.
     */
    public long startTime;

    /**
     * Every local entry for serialNo and downType; searches filter from it and countCheckedAll
     * counts over it, so it also holds entries the keyword hides.
     */
    public List<VehicleInfoBean> allVehicleList = new ArrayList<>();

    /**
     * Handed to the adapter in initView; the code here only changes this list in place and then
     * notifies the adapter.
     */
    public List<VehicleInfoBean> scanVehicleList = new ArrayList<>();  //软件管理展示列表

    /**
     * Rebuilt by collectDeleteList from allVehicleList, in that list's order, each time delete is
     * pressed.
     */
    public List<VehicleInfoBean> deleteVehicleList = new ArrayList<>();  //点击软件管理删除列表

    public SoftVehicleManagementAdapter adapter;

    public final int defaultMode = 1;

    /**
     * Empty until lazyLoad copies it from the host activity or a search event sets it;
     * updateNoDataView treats empty as no search.
     */
    public String keyWord = "";

    /**
     * Database name for downType, set at the start of loadVehicleData; every save and delete call
     * passes it, so deletes rely on a load having run first.
     */
    public String serialNo;

    /**
     * Only one dialog is kept; dismissDialog closes the old one before a new one is assigned.
     */
    public CommonDialog dialog;

    /**
     * Name to unchecked entry with no link and delStatue 1, filled by collectDeleteList; with
     * duplicate names the later entry wins.
     */
    public HashMap<String , VehicleInfoBean> unselectedFakeMainMap = new HashMap<>();

    /**
     * Checked entries with an empty link, keyed by name, filled by hasFakeDelete.
     */
    public HashMap<String, VehicleInfoBean> delMainVehicleMap = new HashMap<>();

    /**
     * Checked entries whose link is set; handleFakeDelete deletes them outright.
     */
    public List<VehicleInfoBean> delLinkVehicleList = new ArrayList<>();

    /**
     * Checked mains that no unchecked entry links to; deleted outright together with their
     * folders.
     */
    public List<VehicleInfoBean> realDelList = new ArrayList<>();

    /**
     * Checked mains still linked by at least one unchecked entry; consumed from the head, one
     * dialog per entry.
     */
    public List<VehicleInfoBean> fakeDelList = new ArrayList<>();

    /**
     * Main name to the unchecked entries whose link matches it ignoring case; it feeds the dialog
     * message and the name list.
     */
    public HashMap<String, List<VehicleInfoBean>> fakeLinkMap = new HashMap<>();

    /**
     * Stores downType under "down_type"; onCreate reads it back, so a fragment built another way
     * must supply the same key.
     */
    public static SoftManagerFragment newInstance(int downType) {
        SoftManagerFragment fragment = new SoftManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("down_type",downType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soft_manager, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; OnMessageEvent guards against events that
        // arrive before initView builds the adapter.
        EventBus.getDefault().register(this);
        downType = getArguments().getInt("down_type");
    }

    @Override
    public void initView() {
        super.initView();
        startTime = SystemClock.elapsedRealtime();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing divider drawable fail here with a NullPointerException
        // instead of later inside the decoration.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_vehicle, null)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SoftVehicleManagementAdapter(scanVehicleList);
        // Only taps on the check icon reach toggleItemCheck; other taps on a row are not handled
        // here.
        adapter.addChildClickViewIds(R.id.iv_check);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            toggleItemCheck(adapter,view,position);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleFragmentMessage(Message msg) {
        super.handleFragmentMessage(msg);
        // What 1 is sent only by loadVehicleData, so this path closes the loading dialog and
        // reports the load time.
        if (msg.what == 1) {
            dismissLoadDialog();
            reportEnterEvent();
            adapter.notifyDataSetChanged();
            refreshSelectionUi();
            updateNoDataView();
        }
    }

    @Override
    public void lazyLoad() {
        // The cast requires the host to be SoftManagementActivity, otherwise it throws
        // ClassCastException; with no host the previous keyWord is kept.
        if (getActivity()!=null)
            keyWord = ((SoftManagementActivity)getActivity()).searchKeyword;
        LLog.logError("bcf","VehicleSoftManagerFragment--lazyLoad--keyWord="+keyWord);
        // The loading dialog is closed only when message 1 arrives from loadVehicleData.
        loadDialog.show();
        loadDataAsync();
    }

    @OnClick(value = {R.id.tv_del,R.id.linear_all_check})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.linear_all_check) {
            // The icon state says whether every shown entry is checked, so one tap sets all shown
            // entries to the opposite and entries hidden by the search keep theirs. Example: three
            // shown, two checked, icon off, so all three become checked.
            boolean isSelected = iv_check.isSelected();
            for (VehicleInfoBean vehicleInfo : scanVehicleList)
                vehicleInfo.setCheck(!isSelected);
            adapter.notifyDataSetChanged();
            refreshSelectionUi();
            updateNoDataView();
        }else if (vId == R.id.tv_del) {
            // Counts over allVehicleList, so checked entries hidden by the search are deleted too.
            int checkCount = countCheckedAll();
            if (checkCount <= 0) return;
            collectDeleteList();
            // hasFakeDelete also fills delLinkVehicleList, realDelList, fakeDelList and
            // fakeLinkMap, which the lines below and handleFakeDelete read.
            if (hasFakeDelete()) {
                // On this path links and unlinked mains leave both lists right away, without the
                // general confirm dialog and before handleFakeDelete runs. Mains in fakeDelList
                // stay until their own dialog is confirmed.
                scanVehicleList.removeAll(delLinkVehicleList);
                allVehicleList.removeAll(delLinkVehicleList);
                scanVehicleList.removeAll(realDelList);
                allVehicleList.removeAll(realDelList);
                adapter.notifyDataSetChanged();
                GeekThreadPools.executeWithGeekThreadPool(() -> handleFakeDelete());
            } else {
                // Here fakeDelList is empty, so every checked entry is a link or an unlinked main
                // and one confirm covers them all; startDeleteWithLoading is the dialog's action.
                dismissDialog();
                LLog.logError("bcf","VehicleSoftManagerFragment--删除车型");
                dialog = new CommonDialog(context, this::startDeleteWithLoading,
                        getString(R.string.app_tip),
                        getString(R.string.dialog_delete_vehicle_model),
                        getString(R.string.app_cancel),
                        getString(R.string.app_confirm));
                new XPopup.Builder(context)
                        .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                        .asCustom(dialog)
                        .show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes a pending message 1 so a load result is not handled after destroy.
        if (messageHandler!=null) messageHandler.removeMessages(1);
    }

    /**
     * Delivered on a background thread. Event type 1124 carries the search keyword. The filtered
     * list is written into scanVehicleList and the views are refreshed on the UI thread.
     * Errors are logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void OnMessageEvent(EBConstants event){
        try {
            // adapter stays null until initView runs, and isAdded stops the work once the fragment
            // is detached.
            if(adapter == null || !isAdded()){ return; }
            int eventType = event.getEventType();
            if (eventType == 1124) {
                keyWord = (String) event.getPayload();
                LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--OnMessageEvent--搜索车型--keyWord="+keyWord+"--downType="+downType);
                // Filtering reads allVehicleList here on the event thread; scanVehicleList is
                // touched only inside the posted block.
                List<VehicleInfoBean> searchList = LocalVehicleInfoUtils.searchByKeyword(allVehicleList,keyWord);
                LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--OnMessageEvent--allVehicleList="+allVehicleList.size()+"--searchList="+searchList.size()+"--scanVehicleList="+scanVehicleList.size());
                // Without an activity the result is dropped and the shown list stays as it was.
                if (getActivity()!=null) getActivity().runOnUiThread(() -> {
                    scanVehicleList.clear();
                    scanVehicleList.addAll(searchList);
                    refreshView();
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            LLog.logError("bcf","VehicleSoftManagerFragment--错误信息="+e.getMessage());
        }

    }

    private void loadDataAsync(){
        // Loading is kept off the UI thread; the result comes back as message 1.
        GeekThreadPools.executeWithGeekThreadPool(() -> loadVehicleData());
    }

    private void loadVehicleData() {
        // serialNo is set here, before any delete path can use it.
        serialNo = DBUtils.getDbName(downType);
        List<VehicleSoftBean.Records> userAllList = NetSoftUtils.getAllOverdueRecordsByUser();
        LLog.logError("bcf","VehicleSoftManagerFragment--loadData--userAllList="+ userAllList.size());
        HashMap<String, VehicleSoftBean.Records> map = new HashMap<>();
        for (VehicleSoftBean.Records records : userAllList) {
            // The key is the code from normalizeSoftCode plus "_" plus the download type, so code
            // X with type 1 gives "X_1"; with duplicate keys the last record wins.
            String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
            String key = softCode+"_"+records.getDownType();
            LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--loadData--downType=" + records.getDownType() + "--softName=" + records.getSoftName()
                    + "--softCode=" + records.getSoftCode() + "--key=" + key);
            map.put(key, records);
        }
        // Appends the local entries. The lookup key below uses each entry's name, not its soft
        // code, plus its download type, so a match needs the name to equal the key's code part.
        allVehicleList.addAll(LocalVehicleInfoUtils.getVehicleInfoBeanList(serialNo,downType,"All"));
        for (VehicleInfoBean vehicleInfo : allVehicleList){
            VehicleSoftBean.Records records = map.get(vehicleInfo.getName()+"_"+vehicleInfo.getDownType());
            // A match takes the server's soft name and soft code, and the continue skips the
            // language-based name below.
            if (records != null) {
                LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--loadData--读取服务器数据--softName=" + records.getSoftName()
                        + "--fileSize=" + vehicleInfo.getFileSize() + "--renewSoftPackageUnZipSize=" + records.getRenewSoftPackageUnZipSize());
                vehicleInfo.setServerName(records.getSoftName());
                LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--loadData--文件大小--计算前--fileLength="+vehicleInfo.getFileLength());
                // With a file length of 0 the size is read from the file at originalPath;
                // otherwise the stored length is formatted.
                if (vehicleInfo.getFileLength() == 0) vehicleInfo.setFileSize(Utils.formatSizeMb(FileUtils.getLength(vehicleInfo.getOriginalPath())));

                else vehicleInfo.setFileSize(Utils.formatSizeMb(vehicleInfo.getFileLength()));
                LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--loadData--文件大小--计算后--fileSize="+vehicleInfo.getFileSize());
                vehicleInfo.setSoftCode(records.getSoftCode());
                continue;
            }
            // Without a server record the shown name is set for the current language.
            VehicleUtils.setServerNameByCurrentLanguage(vehicleInfo);
            LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--loadData--fileSize="+vehicleInfo.getFileSize()+"--fileLength="+vehicleInfo.getFileLength()+"--serverName="+vehicleInfo.getServerName()+"--name="+vehicleInfo.getName());
            if (vehicleInfo.getFileLength() == 0) vehicleInfo.setFileSize(Utils.formatSizeMb(FileUtils.getLength(vehicleInfo.getOriginalPath())));
            else vehicleInfo.setFileSize(Utils.formatSizeMb(vehicleInfo.getFileLength()));
        }
        // Filtering waits until all names and sizes are set, then scanVehicleList is replaced as a
        // whole.
        List<VehicleInfoBean> searchList = LocalVehicleInfoUtils.searchByKeyword(allVehicleList,keyWord);
        scanVehicleList.clear();
        scanVehicleList.addAll(searchList);
        LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--loadData--车型软件数量：scanVehicleList="+scanVehicleList.size()+"--allVehicleList="+allVehicleList.size());
        // handleFragmentMessage finishes the load on the UI thread.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Splits allVehicleList by check state: each checked entry goes to deleteVehicleList, and
     * unchecked entries with no link and delStatue 1 go to unselectedFakeMainMap. It scans
     * allVehicleList rather than the shown list, so hidden checked entries are included.
     */
    public final void collectDeleteList(){
        deleteVehicleList.clear();
        unselectedFakeMainMap.clear();
        LLog.logError("bcf","VehicleSoftManagerFragment--setCheckDelList-------allVehicleList="+allVehicleList.size()+"---scanVehicleList="+scanVehicleList.size()+"--deleteVehicleList="+deleteVehicleList.size());
        for (VehicleInfoBean vehicleInfo : allVehicleList) {
            if (vehicleInfo.isCheck()) {
                deleteVehicleList.add(vehicleInfo);  //删除列表
                continue;
            }
            if (TextUtils.isEmpty(vehicleInfo.getLink())&&vehicleInfo.getDelStatue() == 1) unselectedFakeMainMap.put(vehicleInfo.getName(), vehicleInfo);//软件管理---没有选中的伪删除的车
        }
    }

    /**
     * Decides which checked mains can go outright. Checked entries split into mains, with no link,
     * and links. A main goes to fakeDelList when at least one unchecked entry links to it,
     * ignoring case, else to realDelList. Example: main A and link B with link "a", both checked,
     * make A a real delete; leave B unchecked and A becomes a fake delete with fakeLinkMap holding
     * A to [B]. Returns whether any fake delete exists.
     */
    public final boolean hasFakeDelete(){
        delMainVehicleMap.clear();
        delLinkVehicleList.clear();
        LLog.logError("bcf","VehicleSoftManagerFragment--judgmentHasFakeDel--11--delMainVehicle="+ delMainVehicleMap.size()+"--delLinkVehicle="+
                delLinkVehicleList.size()+"--scanVehicleList="+scanVehicleList.size()+"---deleteVehicleList="+deleteVehicleList.size());
        // Checked mains sharing a name collapse to one map entry, the last one read.
        for (VehicleInfoBean vehicleInfo : deleteVehicleList) {
            if (TextUtils.isEmpty(vehicleInfo.getLink())) delMainVehicleMap.put(vehicleInfo.getName(), vehicleInfo);
            else delLinkVehicleList.add(vehicleInfo);
        }
        LLog.logError("bcf","VehicleSoftManagerFragment--judgmentHasFakeDel--22--delMainVehicle="+ delMainVehicleMap.size()+"--delLinkVehicle="+
                delLinkVehicleList.size()+"--allVehicleList="+allVehicleList.size()+"--scanVehicleList="+scanVehicleList.size());

        realDelList.clear();
        fakeDelList.clear();
        fakeLinkMap.clear();
        Iterator<String> iterator = delMainVehicleMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            boolean isExist = false;
            LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--judgmentHasFakeDel--处理主车删除逻辑--key=" + key);
            for (VehicleInfoBean vehicleInfo : allVehicleList) {
                LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--judgmentHasFakeDel--处理主车删除逻辑--link=" + vehicleInfo.getLink());
                // Checked links are skipped, so deleting a main together with all its links makes
                // it a real delete.
                if (!TextUtils.isEmpty(vehicleInfo.getLink()) && key.equalsIgnoreCase(vehicleInfo.getLink()) && !vehicleInfo.isCheck()) {
                    isExist = true;
                    List<VehicleInfoBean> mList;
                    // Builds or extends the list for this main; put stores it again even when it
                    // was already in the map.
                    if (fakeLinkMap.containsKey(key)) {
                        mList = fakeLinkMap.get(key);
                        if (mList != null) {
                            mList.add(vehicleInfo);
                        } else {
                            mList = new ArrayList<>();
                            mList.add(vehicleInfo);
                        }
                    } else {
                        mList = new ArrayList<>();
                        mList.add(vehicleInfo);
                    }
                    fakeLinkMap.put(key, mList);
                }
            }
            LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--judgmentHasFakeDel--处理主车删除逻辑--key=" + key + "--isExist=" + isExist);
            if (isExist) fakeDelList.add(delMainVehicleMap.get(key));  //伪删除
            else realDelList.add(delMainVehicleMap.get(key));  //真删除
        }
        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--judgmentHasFakeDel--处理主车删除逻辑--fakeHashMap=" + fakeLinkMap.size() + "---fakeDel=" + fakeDelList.size());
        return fakeDelList.size() > 0;
    }

    /**
     * Runs on a pool thread. Linked vehicles are handled first, and onClick has already removed
     * them from the lists, so links being deleted no longer keep a fake deleted
     * main. Mains in fakeDelList are not touched here. The posted refreshAfterDelete asks about
     * them one at a time.
     */
    public final void handleFakeDelete(){
        LLog.logError("bcf","VehicleSoftManagerFragment--dealFakeDel--delMainVehicle="+ delMainVehicleMap.size()+"--delLinkVehicle="+delLinkVehicleList.size()+"--ThreadName="+Thread.currentThread().getName()+"--sn="+serialNo);
        //处理关联车删除逻辑
        VehicleUtils.saveVehicleInfoList(serialNo,delLinkVehicleList);
        // Each group below goes through the same calls in this order: saveVehicleInfoList, recent
        // entries, MD5 records, then the folders on disk.
        RecentlyUtils.deleteRecentlyBeansNotInList(serialNo,delLinkVehicleList,downType);
        SoftFileMD5Utils.deleteSoftFileMD5BeanList(delLinkVehicleList);
        deleteVehicleFiles(delLinkVehicleList);

        //处理未选中的伪删除---的车
        deleteUnselectedFakeMain();

        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--dealFakeDel--处理主车删除逻辑--realDel=" + realDelList.size() + "---fakeDel=" + fakeDelList.size());
        // realDelList gets the same calls as the links above.
        VehicleUtils.saveVehicleInfoList(serialNo,realDelList);
        RecentlyUtils.deleteRecentlyBeansNotInList(serialNo,realDelList,downType);
        SoftFileMD5Utils.deleteSoftFileMD5BeanList(realDelList);
        deleteVehicleFiles(realDelList);

        // Posting moves the refresh to the UI thread once all the storage and file work above has
        // finished.
        messageHandler.post(() -> refreshAfterDelete());
    }

    /**
     * 处理未选中的伪删除---的车
     */
    public final void deleteUnselectedFakeMain(){
        // An unchecked main that was already fake deleted is removed for good once no vehicle left
        // in allVehicleList links to it. Callers must strip the vehicles being deleted from
        // allVehicleList first, or their links still count.
        List<VehicleInfoBean> delList = new ArrayList<>();
        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--dealFakeDelMainVehicle--未选中的伪删除的车mainVehicle=" + unselectedFakeMainMap.size());
        // Each key is compared with every entry's link, ignoring case; one match is enough to keep
        // the main.
        for (String key : unselectedFakeMainMap.keySet()) {
            boolean isExist = false;
            for (VehicleInfoBean vehicleInfo : allVehicleList) {
                if (TextUtils.isEmpty(vehicleInfo.getLink())) continue;
                if (key.equalsIgnoreCase(vehicleInfo.getLink())) {
                    isExist = true;
                }
            }
            if (!isExist&&unselectedFakeMainMap.get(key)!=null)
                delList.add(unselectedFakeMainMap.get(key));
        }
        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--dealFakeDelMainVehicle--未选中的伪删除的车delList=" + delList.size());

        // The removal is posted to the UI thread, while the storage and file work below runs at
        // once on the calling pool thread, so allVehicleList still holds these entries until the
        // post runs.
        messageHandler.post(() -> allVehicleList.removeAll(delList));
        VehicleUtils.saveVehicleInfoList(serialNo,delList);
        RecentlyUtils.deleteRecentlyBeansNotInList(serialNo,delList,downType);
        SoftFileMD5Utils.deleteSoftFileMD5BeanList(delList);
        deleteVehicleFiles(delList);
    }

    /**
     * Shows a dialog for the head of fakeDelList only; both its cancel and confirm paths remove
     * that head and lead back here, so the dialogs chain until the list is empty. An empty list
     * returns without a dialog.
     */
    public final void showFakeDeleteDialog(){
        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--delFaleVehicle--fakeDel=" + fakeDelList.size());
        if (fakeDelList == null || fakeDelList.isEmpty()) return;
        VehicleInfoBean vehicleInfo = fakeDelList.get(0);
        LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--delFaleVehicle--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfo));
        if (vehicleInfo == null) return;
        dismissDialog();
        String name = vehicleInfo.getServerName();
        // The name list starts with the main's own server name, then its linked entries; the
        // message text uses only the linked names.
        List<String> linkNameList = getLinkedServerNames(vehicleInfo);
        String brands = joinLinkedServerNames(vehicleInfo);
        String msg = StringUtils.getString(R.string.vehicle_management_related_brands, name,brands);
        LLog.logError("bcf","VehicleSoftManagerFragment--delFaleVehicle--删除车型--msg="+msg);
        // Cancel goes to dismissFakeAndNext and confirm to confirmFakeDelete.
        dialog = new CommonDialog(context,
                () -> dismissFakeAndNext(),
                () -> confirmFakeDelete(vehicleInfo),
                getString(R.string.test_results_delete_tip),
                msg,
                getString(R.string.app_cancel),
                getString(R.string.app_confirm),
                true,
                linkNameList);
        // Touching outside does not close the dialog, so the chain moves on only through its
        // buttons.
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * The head is removed before the pool work, so the showFakeDeleteDialog called from
     * deleteSingleVehicle moves on to the next main.
     */
    public final void confirmFakeDelete(VehicleInfoBean vehicleInfo){
        fakeDelList.remove(0);
        //子线程接口操作耗时
        loadDialog.setCancelTouchOutside(false);
        loadDialog.show();
        GeekThreadPools.executeWithGeekThreadPool(() -> deleteSingleVehicle(vehicleInfo));
    }

    /**
     * Deletes the folder holding each entry's original file: the path is cut at its last "/", so
     * "/a/b/c.bin" removes "/a/b". One try wraps the whole loop, so an exception, including
     * substring on a path with no "/", stops the remaining entries.
     */
    public final void deleteVehicleFiles(List<VehicleInfoBean> delList){
        try {
            if(delList != null){
                LLog.logError("bcf","VehicleSoftManagerFragment--删除车型数据--数量："+delList.size());
                for(VehicleInfoBean bean : delList){
                    String path = bean.getOriginalPath().substring(0,bean.getOriginalPath().lastIndexOf("/"));
                    LLog.logError("bcf","VehicleSoftManagerFragment--删除车型数据--路径："+path);
                    com.dorritro.diag.carpal.utils.FileUtils.deleteDirectory(new File(path));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the check before the fake delete call so the entry, which stays in allVehicleList, is
     * not counted or deleted again.
     */
    public final void deleteSingleVehicle(VehicleInfoBean vehicleInfo){
        vehicleInfo.setCheck(false);
        LocalVehicleInfoUtils.fakeDeleteVehicleInfoBean(serialNo,vehicleInfo,1,null);
        // Back on the UI thread the entry leaves only scanVehicleList, then the next dialog opens;
        // the success toast shows once fakeDelList is empty.
        messageHandler.post(() -> {
            dismissLoadDialog();
            scanVehicleList.remove(vehicleInfo);
            adapter.notifyDataSetChanged();
            refreshSelectionUi();
            updateNoDataView();
            showFakeDeleteDialog();
            if (fakeDelList.isEmpty()) TToast.shortToast(BaseApp.getContext(),R.string.test_results_delete_success);
        });
    }

    /**
     * Action of the plain confirm dialog; the loading dialog cannot be closed by a touch outside
     * while the delete runs.
     */
    private void startDeleteWithLoading() {
        loadDialog.setCancelTouchOutside(false);
        loadDialog.show();
        removeDeleteVehicles();
    }

    private void removeDeleteVehicles(){
        // Runs on the UI thread before the pool thread work, so deleteUnselectedFakeMain sees the
        // trimmed allVehicleList.
        allVehicleList.removeAll(deleteVehicleList);
        scanVehicleList.removeAll(deleteVehicleList);
        LLog.logError("bcf","VehicleSoftManagerFragment--delFile---end----allVehicleList="+allVehicleList.size()+"---scanVehicleList="+scanVehicleList.size()+"--deleteVehicleList="+deleteVehicleList.size());
        GeekThreadPools.executeWithGeekThreadPool(() -> deleteCheckedVehicles());
    }

    /**
     * Example: a main with server name M and links B and C gives [M, B, C]; with no links it gives
     * [M].
     */
    public final List<String> getLinkedServerNames(VehicleInfoBean vehicleInfo){
        List<String> linkList = new ArrayList<>();
        linkList.add(vehicleInfo.getServerName());
        List<VehicleInfoBean> list = fakeLinkMap.get(vehicleInfo.getName());
        if (list != null && list.size() > 0){
            for(VehicleInfoBean bean : list){
               linkList.add(bean.getServerName());
            }
        }
        return linkList;
    }

    /**
     * Joins linked server names with "、" and cuts at the last one to drop the trailing separator.
     * Example: B and C build "B、C、", returned as "B、C"; no links give an empty string.
     */
    public final String joinLinkedServerNames(VehicleInfoBean vehicleInfo){
        StringBuilder stringBuilder = new StringBuilder();
        List<VehicleInfoBean> list = fakeLinkMap.get(vehicleInfo.getName());
        if (list != null && list.size() > 0){
            for(VehicleInfoBean bean : list){
                stringBuilder.append(bean.getServerName()).append("、");
            }
            String content = stringBuilder.toString();
            content = content.substring(0,content.lastIndexOf("、"));
            LLogNoWrite.logW("bcf", "VehicleSoftManagerFragment--getHtmlBrands--content=" + content);
            return content;
        }
        return "";
    }

    /**
     * Cancel path: the main keeps its check mark and stays in both lists, and the next entry in
     * fakeDelList is shown.
     */
    public final void dismissFakeAndNext(){
        fakeDelList.remove(0);
        showFakeDeleteDialog();
    }

    /**
     * Does nothing when no dialog is open; clearing the field stops a later call from dismissing
     * the same dialog again.
     */
    public final void dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void deleteCheckedVehicles(){
        // Must run after removeDeleteVehicles has trimmed allVehicleList, as
        // deleteUnselectedFakeMain expects.
        deleteUnselectedFakeMain();
        // Unlike handleFakeDelete, recent entries are handled before saveVehicleInfoList here.
        RecentlyUtils.deleteRecentlyBeansNotInList(serialNo, deleteVehicleList,downType);
        VehicleUtils.saveVehicleInfoList(serialNo, deleteVehicleList);
        SoftFileMD5Utils.deleteSoftFileMD5BeanList(deleteVehicleList);
        deleteVehicleFiles(deleteVehicleList);
        // The lists were already trimmed in removeDeleteVehicles, so this block only closes the
        // loading dialog, reports success and redraws.
        messageHandler.post(() -> {
            dismissLoadDialog();
            TToast.shortToast(BaseApp.getContext(),R.string.test_results_delete_success);
            adapter.notifyDataSetChanged();
            refreshSelectionUi();
            updateNoDataView();
        });
    }

    /**
     * The delete label and its alpha use the count over allVehicleList, while the select-all state
     * uses the shown list. Example: two shown, both checked, one hidden checked: select-all reads
     * on and the button shows (3). An empty shown list never reads as all checked.
     */
    public void refreshSelectionUi(){
        int count = countCheckedAll();
        int allCheckCount = countCheckedScan();
        LLogNoWrite.logW("bcf","VehicleSoftManagerFragment--selectAllCalcCount--count="+count+"--allCheckCount="+allCheckCount+"--scanVehicleList="+scanVehicleList.size());
        boolean isAllCheck = (allCheckCount == scanVehicleList.size()) && allCheckCount != 0;
        iv_check.setSelected(isAllCheck);
        if (isAllCheck) {
            tv_all_check.setText(getString(R.string.live_data_cancel_all));
        } else {
            tv_all_check.setText(getString(R.string.report_select_all));
        }
        tv_del.setAlpha(count > 0 ? 1.0f : 0.5f);
        tv_del.setText(getString(R.string.report_delete) + "(" + count + ")");
    }

    //遍历所有数据
    private int countCheckedAll(){
        int count = 0;
        for (VehicleInfoBean vehicleBean : allVehicleList) {
            if (vehicleBean.isCheck()) count++;
        }
        return count;
    }

    //遍历搜索展示数据
    public final int countCheckedScan(){
        int checkCount = 0;
        for (VehicleInfoBean vehicleInfo : scanVehicleList) {
            if (vehicleInfo.isCheck()) checkCount++;
        }
        return checkCount;
    }

    /**
     * Reads the bean from the adapter's data at the tapped position and flips it; only that row is
     * redrawn before the counters update.
     */
    private void toggleItemCheck(BaseQuickAdapter adapter, View view, int position) {
        VehicleInfoBean vehicleInfo = (VehicleInfoBean) this.adapter.getData().get(position);
        vehicleInfo.setCheck(!vehicleInfo.isCheck());
        this.adapter.notifyItemChanged(position);
        refreshSelectionUi();
    }

    /**
     * With no keyword or no local entries, the text names the missing software for downType;
     * otherwise it says the search found nothing. Type 16 and any unlisted value share the default
     * text. Visibility follows the adapter's item count, so the text shows only when the list is
     * empty.
     */
    private void updateNoDataView() {
        if (TextUtils.isEmpty(keyWord) || allVehicleList.isEmpty()) {
            switch (downType){
                case 1:
                    tv_no_data.setText(R.string.vehicle_management_no_immo_software);
                    break;
                case 2:
                    tv_no_data.setText(R.string.uninstall_soft_tdarts_no_data);
                    break;
                case 4:
                    tv_no_data.setText(Utils.replaceInDebug("Moto", getString(R.string.vehicle_management_no_moto_software),"摩托车"));
                    break;
                case 16:
                default:
                    tv_no_data.setText(R.string.vehicle_management_no_vehicle_software);
                    break;
            }
        } else {
            tv_no_data.setText(R.string.vehicle_management_not_found);
        }
        linear_no_data.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        cons_bottom.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Time runs from initView to the load result; only download types 0, 1 and 2 are reported,
     * each with its own list label.
     */
    private void reportEnterEvent(){
        long useTime = SystemClock.elapsedRealtime() - startTime;
        if (downType == 0) DCApp.reportEventWithUseTime(context,"Event_Enterdiagnostichome","List Type","Diagnostic",useTime);
        else if (downType == 1) DCApp.reportEventWithUseTime(context,"Event_Enterdiagnostichome","List Type","IMMO",useTime);
        else if (downType == 2) DCApp.reportEventWithUseTime(context,"Event_Enterdiagnostichome","List Type","T_Darts",useTime);
    }

    /**
     * Used after a search; unlike refreshAfterDelete it opens no dialog.
     */
    public final void refreshView(){
        adapter.notifyDataSetChanged();
        refreshSelectionUi();
        updateNoDataView();
    }

    public final void refreshAfterDelete() {
        adapter.notifyDataSetChanged();
        refreshSelectionUi();
        updateNoDataView();
        showFakeDeleteDialog();
    }

}
