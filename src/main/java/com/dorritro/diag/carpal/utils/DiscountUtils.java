/*
 * Decides which discount cards or pop-ups to hand to a page, and keeps records of the ones already
 * shown. fetchDiscountDialog loads discounts from the server and queues them on the DialogManager.
 * loadDiscountData splits a list by popUpPageType; loadCurrentDiscountData then drops ids found in
 * dialogIdHash and filters the rest through getCurrentDiscountList and shouldShowDiscountPop.
 * showDiscountDialog sorts what is left and passes it to the listener. State lives in PreUtil
 * storage: a JSON list of "date_id_owner" strings under a key that includes today's date, and
 * per-discount popped flags keyed by user or account; saveDiscountData and setDiscountPopped write
 * it, and the filters only read it.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.diagnose.core.bean.tab.DiscountListBean;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.diagnose.core.listener.ICommonListener;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiscountComparator;
import com.dorritro.diagnose.core.utils.dialog.DialogDisCountBean;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠
 */
public abstract class DiscountUtils {

    //追加数据并保存
    public static void appendData(String mNewData) {
        // Works as read, copy, add, write: it loads today's list, copies it into a new ArrayList,
        // adds the entry at the end and writes the whole list back. Duplicates are not checked, so
        // saving the same discount twice stores two entries.
        LLog.logError("bcf","DiscountUtils--appendData--newData="+mNewData);
         // 获取现有数据列表
        List<String> mCommonDataList = getDataList();
        // 使用 ArrayList 进行操作

        List<String> mTotalDataList = new ArrayList<>(mCommonDataList);
        LLog.logError("bcf","DiscountUtils--appendData--1--totalData="+mTotalDataList.size());
        // 追加新数据
        mTotalDataList.add(mNewData);
        LLog.logError("bcf","DiscountUtils--appendData--2--totalData="+mTotalDataList.size());
        //保存
        saveDataList(mTotalDataList);
    }

    //本地记录中是否存在日期不是今天的数据
    public static boolean hasNonTodayDiscount() {
        // Returns true at the first stored entry whose text before the first "_" is not today
        // according to TimeUtil.isToday. Only the list under today's key is scanned, because
        // getDataList reads that key alone.
        List<String> listDate = getDataList();
        for (String value : listDate) {
            LLog.logError("bcf","DiscountUtils--getDiscountDateList--content="+value);
            String[] splits = value.split("_");
            if (splits.length > 0) {
                String date = splits[0];
                if (!TimeUtil.isToday(date)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks for a stored "date_id_owner" entry for this discount. With exactly three fields the
     * owner must match too, ignoring case: the device serial from DBUtils.getVciSn when
     * discountBelongType is 1, otherwise the account id. Example: "<date>_42_ABC" matches id "42"
     * with type 1 when the serial is "abc".
     */
    public static boolean containsDiscountId(String discountId,int discountBelongType) {
        String dorriTroId = LMS.getInstance().getDorritroId();
        String sn = DBUtils.getVciSn();

        List<String> listValue = getDataList();
        for (String value : listValue) {
            String[] splits = value.split("_");
            LLog.logError("bcf","DiscountUtils--getDiscountIdList--content="+value+"--discountId="+discountId+"--belong="+discountBelongType+"--sn="+sn+"--dorritroId="+dorriTroId+"--length="+splits.length);
            if (splits.length == 3) {
                if (discountBelongType==1) {//按设备序列号匹配
                    String discountSnId = splits[1];
                    String discountSn = splits[2];
                    if (discountSnId.equals(discountId) && discountSn.equalsIgnoreCase(sn)) {
                        return true;
                    }
                }else{//按账号ID匹配
                    String discountDonId = splits[1];
                    String discountDorriTroId = splits[2];
                    if (discountDonId.equals(discountId) && discountDorriTroId.equalsIgnoreCase(dorriTroId)) {
                        return true;
                    }
                }
            } else {
                // An entry that does not split into three fields, for example because an id or
                // owner contains "_", is matched on its second field alone, with no owner check.
                String discountId1 = splits[1];
                if (discountId1.equals(discountId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据类型(首页、我的或商城)显示对应优惠卡片或弹窗
     *
     * @param dialogManager             弹窗管理器
     * @param mDiscountBeanList         所有优惠数据列表
     * @param dialogIdHash              打开过的弹窗ID集合
     * @param discountListener          回调接口，用于回传当前类型数据列表
     */
    public static void loadCurrentDiscountData(DialogManager dialogManager,
                                               List<DiscountListBean.DataBean.DiscountBean> mDiscountBeanList,
                                               HashMap<String, Boolean> dialogIdHash,
                                               ICommonListener discountListener) {
        // An empty list clears the DialogManager's discount queue and moves it on to its next
        // dialog. Otherwise entries whose key is in dialogIdHash are dropped, and the rest are
        // filtered by the stored rules and passed to showDiscountDialog.
        LLog.logError("bcf","DiscountUtils--loadCurrentDiscountData--mDiscountBeanList="+mDiscountBeanList.size()+"--dialogIdHash="+dialogIdHash.size());
        //先通过dialogIdHash过滤
        if (ListUtils.isEmpty(mDiscountBeanList)) {
            if (dialogManager != null) {
                dialogManager.getListDisCount().clear();
                dialogManager.showNextDialog();
            }
            return;
        }
        // Matches are collected first and removed after the loop, because removing from the list
        // while the for-each loop walks it would throw ConcurrentModificationException.
        List<DiscountListBean.DataBean.DiscountBean> removeList = new ArrayList<>();
        for (DiscountListBean.DataBean.DiscountBean item : mDiscountBeanList) {
            // Keys take the form id_serial: id 42 on device "S9" gives "42_S9". A discount opened
            // on a different device is therefore not filtered out here.
            String key = item.id + "_" + DBUtils.getVciSn();
            LLog.logError("bcf","DiscountUtils--loadCurrentDiscountData--key="+key);
            if (dialogIdHash.containsKey(key)) {
                removeList.add(item);
            }
        }
        LLog.logError("bcf","DiscountUtils--loadCurrentDiscountData--removeList="+removeList.size());
        // Removes the entries from the caller's list itself, so the caller's list loses them too.
        mDiscountBeanList.removeAll(removeList);
        LLog.logError("bcf","DiscountUtils--loadCurrentDiscountData--mDiscountDataList="+mDiscountBeanList.size());
        //根据规则显示列表
        List<DiscountListBean.DataBean.DiscountBean> mCurrentDataList = getCurrentDiscountList(mDiscountBeanList);
        LLog.logError("bcf","DiscountUtils--loadCurrentDiscountData--mCurrentDataList="+mCurrentDataList.size());
        //显示弹窗逻辑
        showDiscountDialog(mCurrentDataList, dialogManager, discountListener);
    }


    /**
     * 加载优惠数据
     *
     * @param mDiscountBeanList         所有优惠卡片或弹窗数据
     * @param dialogManager             弹窗管理器
     * @param mHomeDiscountBeanList     首页优惠卡片或弹窗数据
     * @param mMineDiscountBeanList     我的优惠卡片或弹窗数据
     * @param mMallDiscountBeanList     商城优惠卡片或弹窗数据
     * @param currentAreaIndex          当前tab位置，0：首页  1：商城  3：我的
     * @param dialogIdHash              打开过的弹窗ID集合
     * @param discountListener          回调接口
     */
    public static void loadDiscountData(List<DiscountListBean.DataBean.DiscountBean> mDiscountBeanList,
                                        DialogManager dialogManager,
                                        List<DiscountListBean.DataBean.DiscountBean> mHomeDiscountBeanList,
                                        List<DiscountListBean.DataBean.DiscountBean> mMineDiscountBeanList,
                                        List<DiscountListBean.DataBean.DiscountBean> mMallDiscountBeanList,
                                        int currentAreaIndex,
                                        HashMap<String, Boolean> dialogIdHash,
                                        ICommonListener discountListener) {
        LLog.logError("bcf","DiscountUtils--loadDiscountData--mDiscountBeanList="+mDiscountBeanList.size());
        // An empty input returns at once and leaves the three page lists and the dialog queue as
        // they were.
        if (mDiscountBeanList.isEmpty()) {
            return;
        }
        //先把所有数据填充到对应的列表中，首页、我的、商城
        clearDiscountLists(mHomeDiscountBeanList,mMineDiscountBeanList,mMallDiscountBeanList);
        // popUpPageType 0 goes to home and 2 goes to mall; every other value, unknown ones
        // included, goes to mine.
        for (DiscountListBean.DataBean.DiscountBean discountBean : mDiscountBeanList) {
            if (discountBean.popUpPageType == 0) {
                mHomeDiscountBeanList.add(discountBean);
            } else if (discountBean.popUpPageType == 2) {
                mMallDiscountBeanList.add(discountBean);
            } else {
                mMineDiscountBeanList.add(discountBean);
            }
        }

        // Only the list for currentAreaIndex is processed: 0 is home, 1 is mall and 3 is mine. For
        // any other index the lists are filled but nothing is shown or reported.
        LLog.logError("bcf","DiscountUtils--mHomeDiscountBeanList="+mHomeDiscountBeanList.size()+"--mMineDiscountBeanList="+mMineDiscountBeanList.size()+"--mMallDiscountBeanList="+mMallDiscountBeanList.size()+"--currentIndex="+currentAreaIndex);
        //根据当前页面区域，显示对应的优惠卡片或弹窗
        if (currentAreaIndex == 0) {
            //优惠卡片或弹窗数据(首页)
            loadCurrentDiscountData(dialogManager, mHomeDiscountBeanList, dialogIdHash, discountListener);
        } else if (currentAreaIndex == 1) {
            //商城
            loadCurrentDiscountData(dialogManager, mMallDiscountBeanList, dialogIdHash, discountListener);
        } else if (currentAreaIndex == 3) {
            //我的
            loadCurrentDiscountData(dialogManager, mMineDiscountBeanList, dialogIdHash, discountListener);
        }
    }

    /**
     * With no records stored for today, every bean whose popped flag is unset is kept, whatever
     * its popWindow. Once a record exists, each bean goes through shouldShowDiscountPop, which
     * rejects popWindow values other than 1, 2 and 3. Example: a bean with popWindow 4 and no flag
     * is returned on a day with no records, but dropped once any discount has been saved that day.
     */
    public static List<DiscountListBean.DataBean.DiscountBean> getCurrentDiscountList(List<DiscountListBean.DataBean.DiscountBean> currentList) {
        //符合规则的数据
        List<DiscountListBean.DataBean.DiscountBean> mCurrentDataList = new ArrayList<>();
        List<String> mCurrentDataArray = getDataList();
        if (mCurrentDataArray.isEmpty()) {
            LLog.logError("bcf","DiscountUtils--getCurrentDiscountBeanList--本地存储数据为空");
            for (DiscountListBean.DataBean.DiscountBean discountBean : currentList) {
                if (!isDiscountPopped(discountBean)) {
                    mCurrentDataList.add(discountBean);
                }
            }
        }else{
            LLog.logError("bcf","DiscountUtils--getCurrentDiscountBeanList--本地存储数据不为空");
            for (DiscountListBean.DataBean.DiscountBean discountBean : currentList) {
                if (shouldShowDiscountPop(discountBean)) {
                    mCurrentDataList.add(discountBean);
                }
            }
        }
        return mCurrentDataList;
    }

    /**
     * A set popped flag always hides the bean. Otherwise popWindow 1 shows it only while today's
     * list has no record for its id and owner, and 2 shows it every time. popWindow 3 shows it
     * when it has no record, or when any stored entry's date field is not today. Any other
     * popWindow hides it.
     */
    public static boolean shouldShowDiscountPop(DiscountListBean.DataBean.DiscountBean discountBean) {
        //只有未弹窗直接显示
        if (isDiscountPopped(discountBean)){//说明这条优惠数据弹过，就不显示
            LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--说明弹过");
            return false;
        }else{//说明这条优惠数据没有弹过
            if (discountBean.popWindow == 1) {
                //是否在本地存储的列表中
                if (!containsDiscountId(String.valueOf(discountBean.id),discountBean.belong)) {
                    LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--1--不在列表中");
                    return true;
                }
            }else if (discountBean.popWindow==3) {
                //不在列表中，或本地存在非今天的记录时显示
                if (!containsDiscountId(String.valueOf(discountBean.id),discountBean.belong)) {
                    LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--3--不在列表中");
                    return true;
                }else{
                    if (hasNonTodayDiscount()) {
                        LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--3--非今天");
                        return true;
                    }
                }
            }else if (discountBean.popWindow == 2) {
                LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--2--每次打开应用展示");
                return true;
            }
        }
        LLogNoWrite.logW("bcf","DiscountUtils--isShowDiscountPop--默认不存在");
        return false;
    }

    //该优惠是否已弹过
    public static boolean isDiscountPopped(DiscountListBean.DataBean.DiscountBean discountBean) {
        // Reads a boolean flag that defaults to false. For belong 1 the key is user id, device
        // serial and discount id: user "u1", serial "S9" and id 42 give "u1_S9_42". For any other
        // belong it is the account key followed by the id. These keys hold no date, so a set flag
        // stays set from one day to the next.
        if (discountBean.belong == 1) {//当前用户
            return PreUtil.getInstance(BaseApp.getContext()).getBoolean(getUserDiscountKey() + "_" + discountBean.id,false);
        } else {
            return PreUtil.getInstance(BaseApp.getContext()).getBoolean(getDorritroDiscountKey() + "_" + discountBean.id,false);
        }
    }

    /**
     * Writes the same key that isDiscountPopped reads, so the two belong tests must stay in step.
     * Passing false clears the flag and lets the bean through the filters again.
     */
    public static void setDiscountPopped(DiscountListBean.DataBean.DiscountBean discountBean, boolean popped) {
        if (discountBean.belong == 1) {//当前用户
            PreUtil.getInstance(BaseApp.getContext()).put(getUserDiscountKey() + "_" + discountBean.id,popped);
        } else {
            PreUtil.getInstance(BaseApp.getContext()).put(getDorritroDiscountKey() + "_" + discountBean.id,popped);
        }
    }

    public static void clearDiscountLists(List<DiscountListBean.DataBean.DiscountBean> mHomeDiscountBeanList,
                                          List<DiscountListBean.DataBean.DiscountBean> mMineDiscountBeanList,
                                          List<DiscountListBean.DataBean.DiscountBean> mMallDiscountBeanList) {
        mHomeDiscountBeanList.clear();
        mMineDiscountBeanList.clear();
        mMallDiscountBeanList.clear();
    }


    public static void saveDataList(List<String> dataList) {
        // Stored as a JSON string array under today's key, replacing the list already saved for
        // the day.
        PreUtil.getInstance(BaseApp.getContext()).put(getDataKey(),GsonUtils.toJson(dataList.toArray(new String[0])));
    }

    public static List<String> getDataList() {
        //存储的都是当前列表已经弹过的优惠
        LLog.logError("bcf","DiscountUtils--getDataList--showCurrentKeyArray="+getDataKey());
        String dataListJson = PreUtil.getInstance(BaseApp.getContext()).getString(getDataKey());
        LLog.logError("bcf","DiscountUtils--getDataList--json="+dataListJson);
        // An absent or empty stored string returns a new empty ArrayList instead of being parsed.
        if (!TextUtils.isEmpty(dataListJson)) {
            // TypeToken supplies the generic List<String> type that Gson needs to build the list.
            Type fileBeanType = new TypeToken<List<String>>() {
            }.getType();
            List<String> mListData = GsonUtils.fromJson(dataListJson,fileBeanType);
            LLog.logError("bcf","DiscountUtils--getDataList--mListData="+mListData.size());
            return mListData;
        }
        return new ArrayList<>();
    }

    //获取当前优惠标记存储的key（根据日期区分）
    public static String getDataKey() {
        // The key contains today's formatted date, so a new date starts a new, empty record list;
        // lists saved under earlier dates are no longer read here.
        String dorritroId = LMS.getInstance().getDorritroId();
        return dorritroId + "_" + TimeUtil.formatDate(System.currentTimeMillis());
    }

    //获取当前优惠标记存储的key（根据用户区分）
    public static String getUserDiscountKey() {
        // Ties popped flags for belong 1 to the signed-in user on the current device serial.
        String userId = LMS.getInstance().getUserID();
        return userId + "_" + DBUtils.getVciSn();
    }

    //获取当前优惠标记存储的key（根据账号ID区分）
    public static String getDorritroDiscountKey() {
        // Both parts come from getDorritroId, so the key is the account id twice, joined by an
        // underscore.
        String dorritroId = LMS.getInstance().getDorritroId();
        return dorritroId + "_" + LMS.getInstance().getDorritroId();
    }

    /**
     * Records that a discount was shown today by appending one entry to today's list; it does not
     * change the popped flag.
     */
    public static void saveDiscountData(DiscountListBean.DataBean.DiscountBean discountBean) {
        if (discountBean.belong == 1) {//当前用户
            // Builds "date_id_sn" for belong == 1 and "date_id_dorritroId" otherwise.
            // containsDiscountId reads this three-field form back by splitting on "_". If an id or
            // owner contains "_", the entry has more fields and is matched on id alone.
            String value1 = TimeUtil.formatDate(System.currentTimeMillis()) + "_" + discountBean.id + "_" + DBUtils.getVciSn();
            LLog.logError("bcf","DiscountUtils--saveDiscountData--sn--value="+value1);
            appendData(value1);
        }
        else{
            String value1 = TimeUtil.formatDate(System.currentTimeMillis()) + "_" + discountBean.id + "_" + LMS.getInstance().getDorritroId();
            LLog.logError("bcf","DiscountUtils--saveDiscountData--topdonid--value="+value1);
            appendData(value1);
        }
    }

    /**
     * 获取优惠数据
     */
    public static void fetchDiscountDialog(List<Callback.Cancelable> cancelableList, DialogManager dialogManager, CallBackListener callBackListener) {
        // With no network it returns without calling callBackListener, so the caller gets no
        // progress report.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            LLog.logError("bcf","DiscountUtils--getDiscountDialog--无网络");
            return;
        }
        // The request is tied to the current model id. Each Cancelable is added to cancelableList
        // so the caller can cancel requests still pending.
        HttpUtils.getAdvicePopWindow(com.dorritro.diagnose.core.utils.DiagUtils.getCurrentModelId(), new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                cancelableList.add(cancelable);
            }

            @Override
            public void onFail(String failMsg, String errorCode) {
                if (callBackListener != null) {
                    // -1 tells the listener the fetch failed; 0, sent further down, tells it
                    // records arrived.
                    callBackListener.onProgress(-1);
                }
                IResponseCallback.super.onFail(failMsg, errorCode);
                LLog.logError("bcf","DiscountUtils--errorCode="+errorCode+"--failMsg="+failMsg);
            }

            @Override
            public void onFail(Exception e) {
                // An Exception failure is only printed; callBackListener is not called.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String content) {
                try {
                    LLog.logError("bcf","DiscountUtils--DialogManager--getPopWindow--返回数据="+content);
                    DiscountListBean discountListBean = JSON.parseObject(content,DiscountListBean.class);
                    // Code 2000 means success. If records is null, no progress is reported at all.
                    // onProgress(0) fires before filtering, so it is sent even if every record is
                    // removed afterwards.
                    if (discountListBean.getCode() == 2000) {
                        if (discountListBean.getData().records != null) {
                            // The backdoor flag is only logged; it does not change the flow.
                            LLog.logError("bcf","DiscountUtils--DialogManager--getPopWindow--isSwitch="+PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_CHANGE_POPWINDOW_TYPE",false));
                            if (callBackListener != null) {
                                callBackListener.onProgress(0);
                            }
                            // popWindow 0 entries are collected and removed after the loop, so the
                            // list is not changed while it is indexed.
                            List<DiscountListBean.DataBean.DiscountBean> tempDiscountListHide = new ArrayList<>();
                            for (int i = 0; i < discountListBean.getData().records.size(); i++) {
                                if (discountListBean.getData().records.get(i).popWindow == 0) {//popWindow为0的不展示优惠弹窗
                                    tempDiscountListHide.add(discountListBean.getData().records.get(i));
                                }
                            }
                            discountListBean.getData().records.removeAll(tempDiscountListHide);
                            //优惠卡片
                            DialogDisCountBean discountDialog = new DialogDisCountBean();
                            discountDialog.setDiscountBeanList(discountListBean.getData().records);
                            // Only a non-empty list replaces the DialogManager's discount queue
                            // with this single wrapper and calls showNextDialog. An empty list
                            // leaves the queue as it was.
                            if ((discountDialog.getDiscountBeanList() != null) && (!discountDialog.getDiscountBeanList().isEmpty())) {
                                dialogManager.getListDisCount().clear();
                                dialogManager.getListDisCount().add(discountDialog);
                                dialogManager.showNextDialog();
                            }
                        }
                    } else {
                        if (callBackListener != null) {
                            callBackListener.onProgress(-1);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or using the response, a null data object or
                    // dialogManager among them, is reported as -1.
                    if (callBackListener != null) {
                        callBackListener.onProgress(-1);
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示弹窗逻辑
     *
     * @param mDiscountListBean 当前类型优惠数据列表
     * @param dialogManager     弹窗管理器
     * @param discountListener  回调接口，用于回传数据
     */
    public static void showDiscountDialog(List<DiscountListBean.DataBean.DiscountBean> mDiscountListBean, DialogManager dialogManager, ICommonListener discountListener) {
        try {
            // For a non-empty list it opens no dialog itself: it sorts the list and passes it to
            // discountListener as event 0. An empty list instead clears the DialogManager's
            // discount queue and moves it on to its next dialog.
            LLog.logError("bcf","DiscountUtils--showDiscountDialog--mDiscountListBean="+mDiscountListBean.size()+"--ThreadName="+Thread.currentThread().getName());
            if (ListUtils.isEmpty(mDiscountListBean)) {
                if (dialogManager != null) {
                    dialogManager.getListDisCount().clear();
                    dialogManager.showNextDialog();
                }
                return;
            }

            //多条数据时进行排序
            if (mDiscountListBean.size() > 1) {
                // Sorts the caller's list in place with DiscountComparator, so the caller sees the
                // new order.
                mDiscountListBean.sort(new DiscountComparator());
            }
            //回传数据
            if (discountListener != null) {
                discountListener.onCommonEvent(0,mDiscountListBean);
            }
        } catch (Exception e) {
            // Exceptions, including those thrown by the comparator or the listener, are printed
            // and not passed on.
            e.printStackTrace();
        }

    }
}
