/*
 * Loads the mall's product rows for a vehicle type and publishes them as one ordered list through
 * liveData. loadShops resets the shared state and starts the normal-shop request. On page 1 of
 * type 1 it also starts four gateway requests and one AI request. Each response fills normalList,
 * gatewayList or aiList, then its listener's handler decrements the shared pendingCount. At zero,
 * publishShopList merges the lists with header rows, or shows the error or empty state through
 * IStoreViewModel, so setStoreViewModel must be called before loadShops.
 */
package com.dorritro.mall.viewmodel;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.adapter.MallCarMotorChildAdatper;
import com.dorritro.mall.base.MallBaseViewModel;
import com.dorritro.mall.bean.MallBean;
import com.dorritro.mall.bean.MallH5ListBean;
import com.dorritro.mall.listener.MallCallBackListener;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MallCarMotorVM extends MallBaseViewModel {

    /**
     * 商城默认展示list
     */
    public List<MallBean.Records> normalList = new ArrayList<>();
    /**
     * 网关展示list
     */
    public List<MallBean.Records> gatewayList = new ArrayList<>();

    /**
     * Ai展示list
     */
    public List<MallBean.Records> aiList = new ArrayList<>();

    /**
     * Receives a new list on each publish and an empty list from setErrorUI; LiveData.setValue
     * must run on the main thread, so the request callbacks that lead here must be delivered
     * there.
     */
    public MutableLiveData<List<MallBean.Records>> liveData = new MutableLiveData<>();


    /**
     * Number of request callbacks still outstanding for the current load. loadShops sets it,
     * loadAiShops and each result handler lower it, and publishShopList runs when it reaches
     * exactly zero. It is a plain int, so every decrement must happen on one thread.
     */
    public int pendingCount;

    /**
     * Server error code from the last failed normal-shop request, reset to 0 by loadShops;
     * setErrorUI shows an error only when it is non-zero.
     */
    public int errorCode;

    /**
     * Set by loadShops and used for string lookups and event reports in the response handlers, so
     * setGatewayShops, setAiShops and reportStayTime need a prior loadShops call.
     */
    public Context context;

    public int vehicleType;

    /**
     * Elapsed-realtime stamp taken in loadShops, which reportStayTime measures from.
     */
    public long startTime;

    /**
     * UI hooks this view model drives: showError gets the stored code (or -1 when offline),
     * hideLoading follows every publish, and showEmpty is used when no user agent is given.
     */
    public interface IStoreViewModel{

        void showError(int errorCode);

        void hideLoading();

        void showEmpty();
    }

    public IStoreViewModel storeViewModel;
    public void setStoreViewModel(IStoreViewModel storeViewModel){
        this.storeViewModel = storeViewModel;
    }

    /**
     * Called only when pendingCount reaches zero. On page 1 of type 1 the order is normalList, a
     * store header if gateway rows exist, gateway rows sorted by index, a title header if AI rows
     * exist, then AI rows sorted by index. So a Nissan row (index 1) added after an FCA row (index
     * 2) still shows first. Page 1 of type 2 shows normalList alone, and page 1 of other types
     * publishes nothing. Later pages show normalList alone. An empty page-1 result goes to
     * setErrorUI.
     */
    public final void publishShopList(int current,int vehicleType){

        if(current==1) {

            if (vehicleType == 1) {

                if (!normalList.isEmpty() || !aiList.isEmpty() || !gatewayList.isEmpty()) {

                    List<MallBean.Records> shopList = new ArrayList<>(normalList);

                    if (!gatewayList.isEmpty()) {
                        MallBean.Records storeRecords = new MallBean.Records();
                        storeRecords.setViewType(MallCarMotorChildAdatper.viewTypeStore);
                        shopList.add(storeRecords);
                    }

                    gatewayList.sort(Comparator.comparing(MallBean.Records::getIndex));
                    shopList.addAll(gatewayList);

                    if (!aiList.isEmpty()) {
                        MallBean.Records shopTitleRecords = new MallBean.Records();
                        shopTitleRecords.setViewType(MallCarMotorChildAdatper.viewTypeShopTitle);
                        shopList.add(shopTitleRecords);
                    }

                    aiList.sort(Comparator.comparing(MallBean.Records::getIndex));
                    shopList.addAll(aiList);

                    liveData.setValue(shopList);


                } else {

                    setErrorUI(vehicleType);
                }
            } else if (vehicleType == 2) {

                if (normalList.isEmpty()) {

                    setErrorUI(vehicleType);

                } else {
                    List<MallBean.Records> shopList = new ArrayList<>(normalList);
                    liveData.setValue(shopList);
                }
            }
        }else {

            List<MallBean.Records> shopList = new ArrayList<>(normalList);
            liveData.setValue(shopList);
        }

        storeViewModel.hideLoading();
    }



    /**
     * Clears the shown list first so no stale rows remain. It then calls showError and shows a
     * toast only if a normal-shop failure stored a non-zero errorCode, so with 0 the user just
     * sees an empty list. Any exception thrown here is logged and swallowed.
     */
    public final void setErrorUI(int vehicleType) {

        try {
            liveData.setValue(new ArrayList<>());

            LLog.logWarn("bcf", "CarMotorViewModel--setErrorUI--errorCode=" + errorCode + "--vehicleType=" + vehicleType + "--ThreadName=" + Thread.currentThread().getName());

            if(errorCode!=0) {
                storeViewModel.showError(errorCode);
                TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), errorCode));
            }

        } catch (Exception e) {

            LLogNoWrite.logE("bcf", "CarMotorViewModel--setErrorUI--错误信息=" + Log.getStackTraceString(e));
        }
    }

    /**
     * Requests AI goods for productType. A code of 2000 with non-empty records only signals
     * availability: the returned records are discarded, and a new record holding just productType
     * goes to setAiShops. The listener gets 0 after any response, even one that fails to parse,
     * and -1 on a string failure.
     */
    public void getAiShops(int productType, String ua,MallCallBackListener callBackListener) {

        MallHttpUtil.getGatewayGoodsDefault(1, 10, 2,productType,ua,new IResponseCallback() {

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);

                // Keeps the request handle in the inherited httpCallbacks collection with this
                // view model's other requests.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {

                LLog.logWarn("bcf", "CarMotorViewModel--getAi--productType=" + productType + "--请求接口返回=" + result);

                try {
                    MallH5ListBean mallH5ListBean = JSON.parseObject(result, MallH5ListBean.class);

                    if(mallH5ListBean.getCode()==2000 && mallH5ListBean.data!=null){

                        List<MallH5ListBean.DataBean.Records> records = mallH5ListBean.data.records;

                        if(records!=null && !records.isEmpty()){

                            MallH5ListBean.DataBean.Records records1 = new MallH5ListBean.DataBean.Records();
                            records1.productType = productType;
                            setAiShops(records1);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                if(callBackListener!=null){
                    callBackListener.onResult(0);
                }

            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String failMsg, String errorCode) {
                IResponseCallback.super.onFail(failMsg, errorCode);
                if(callBackListener!=null){
                    callBackListener.onResult(-1);
                }
            }
        });
    }

    /**
     * Same flow as getAiShops for one gateway brand. The built record carries productType and a
     * one-element brandCategory list holding brandType, which setGatewayShops switches on.
     */
    public void getGatewayShops(int productType, int brandType, String ua,MallCallBackListener callBackListener) {

        MallHttpUtil.getGatewayGoods(1, 10, 2,productType,brandType,ua,new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);

                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {

                LLog.logWarn("bcf", "CarMotorViewModel--getGatewayShops--productType=" + productType + "--brandCategory=" + brandType + "--请求接口返回=" + result);

                try {

                    MallH5ListBean mallH5ListBean = JSON.parseObject(result, MallH5ListBean.class);

                    if(mallH5ListBean.getCode()==2000 && mallH5ListBean.data!=null){

                        List<MallH5ListBean.DataBean.Records> records = mallH5ListBean.data.records;

                        if(records!=null && !records.isEmpty()){

                            MallH5ListBean.DataBean.Records records1 = new MallH5ListBean.DataBean.Records();
                            records1.productType = productType;
                            List<Integer> item = new ArrayList<>();
                            item.add(brandType);
                            records1.brandCategory = item;

                            setGatewayShops(records1);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                if(callBackListener!=null){
                    callBackListener.onResult(0);
                }

            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String failMsg, String errorCode) {
                IResponseCallback.super.onFail(failMsg, errorCode);

                if(callBackListener!=null){
                    callBackListener.onResult(-1);
                }
            }
        });
    }

    /**
     * Maps the first brandCategory value to a gateway row: 1 gives FCA at index 2, 2 Renault at
     * index 0, 3 Nissan at index 1, 4 VW SFD at index 3. Any other value adds nothing. The index
     * fixes display order after the sort in publishShopList.
     */
    public final void setGatewayShops(MallH5ListBean.DataBean.Records records) {

        if(records!=null && records.brandCategory!=null && !records.brandCategory.isEmpty()){

            int brandCategory = records.brandCategory.get(0);

            LLog.logWarn("bcf", "CarMotorViewModel--setGatewayShopsData--brandType=" + brandCategory);

            switch (brandCategory) {
                //fca
                case 1:

                    addShopRecord(2, MallCarMotorChildAdatper.viewTypeFca, context.getString(R.string.fca_gateway_unlock), gatewayList);

                    break;
                //renault
                case 2:

                    addShopRecord(0, MallCarMotorChildAdatper.viewTypeGateway, context.getString(R.string.renault_gateway_unlock), gatewayList);

                    break;
                //nissan
                case 3:

                    addShopRecord(1, MallCarMotorChildAdatper.viewTypeNissan, context.getString(R.string.nissan_gateway_unlock), gatewayList);

                    break;
                case 4:
                    addShopRecord(3, MallCarMotorChildAdatper.viewTypeVwSfd, context.getString(R.string.vw_sfd_gateway_unlock), gatewayList);
                    break;

            }
        }

        LLog.logWarn("bcf", "CarMotorViewModel--setGatewayShopsData--gatewayList=" + gatewayList.size());
    }


    /**
     * Maps productType 4, 5 and 6 to rows with indexes 0, 2 and 1, so the sorted order is 4, 6, 5;
     * other types add nothing. In this class getAiShops is only called with productType 4.
     */
    public final void setAiShops(MallH5ListBean.DataBean.Records records) {

        if (records != null) {

            LLog.logWarn("bcf", "CarMotorViewModel--setAiShops--productType=" + records.productType);

            switch (records.productType) {
                case 4:
                    addShopRecord(0, MallCarMotorChildAdatper.viewTypeAi, context.getString(R.string.mall_ai_right), aiList);
                    break;
                case 5:
                    addShopRecord(2, MallCarMotorChildAdatper.viewTypeNastf, context.getString(R.string.nastf_right), aiList);
                    break;
                case 6:

                    addShopRecord(1, MallCarMotorChildAdatper.viewTypeObfcm, context.getString(R.string.obfcm_right), aiList);
                    break;
                default:
                    break;
            }
        }

        LLog.logWarn("bcf", "CarMotorViewModel--setAiShops--aiList=" + aiList.size());
    }

    /**
     * Builds one display row: index is the sort key publishShopList uses, and viewType selects the
     * adapter layout.
     */
    public final void addShopRecord(int index, int viewType, String productName, List<MallBean.Records> list) {
        MallBean.Records records = new MallBean.Records();
        records.setIndex(index);
        records.setViewType(viewType);
        records.setProductName(productName);
        ArrayList<MallBean.Records> datas = new ArrayList<>();
        datas.add(records);
        //子列表只包含该条目本身
        records.setmDatas(datas);
        list.add(records);
    }

    /**
     * Starts a load. A missing user agent shows the empty state, and no network shows error -1;
     * both return without touching the lists. Otherwise it clears errorCode and all three lists so
     * results of an earlier load don't mix in, then starts the requests.
     */
    public void loadShops(Context context, int current, String ua, int vehicleType) {

        this.context = context;

        this.vehicleType = vehicleType;

        startTime = android.os.SystemClock.elapsedRealtime();

        if(TextUtils.isEmpty(ua)){

            storeViewModel.hideLoading();
            storeViewModel.showEmpty();
            return;
        }

        if (!NetworkUtil.isConnected(context)) {
            TToast.shortToast(context, R.string.network_is_abnormal_check_the_network);
            storeViewModel.hideLoading();
            storeViewModel.showError(-1);
            return;
        }

        errorCode = 0;
        normalList.clear();
        gatewayList.clear();
        aiList.clear();

        // Page 1 of type 1 starts at 8, and loadAiShops later subtracts 2, leaving 6. That matches
        // one normal, four gateway and one AI callback. Any other combination waits only for the
        // normal-shop callback.
        if (current == 1 && vehicleType == 1) {

            //获取商城默认展示商品接口，获取网关类型接口，获取AI类型接口
            pendingCount=8;

        } else {

            pendingCount=1;
        }

        if (TextUtils.isEmpty(ua)) {

            pendingCount--;
        } else {

            getNormalShops(context,current, ua, vehicleType,code-> onNormalShopResult(vehicleType, current, code));
        }

        // If getNormalShops answers at once because commodity display is off, the count goes from
        // 8 to 7, then to 5 after loadAiShops. That still equals the four gateway and one AI
        // callbacks left.
        if (current == 1 && vehicleType == 1) {

            loadGatewayShops(current, vehicleType, ua);

            loadAiShops(current, vehicleType, ua);
        }

    }

    /**
     * 加载网关
     */
    public void loadGatewayShops(int current, int vehicleType, String ua) {
        // Four brand requests with productType 3 for brandType 2, 3, 1 and 4, each with its own
        // handler that decrements pendingCount.
        getGatewayShops(3, 2, ua,code-> onRenaultResult(current, vehicleType, code));
        getGatewayShops(3, 3, ua,code-> onNissanResult(current, vehicleType, code));
        getGatewayShops(3, 1, ua,code-> onFcaResult(current, vehicleType, code));
        getGatewayShops(3, 4, ua,code-> onVwResult(current, vehicleType, code));
    }

    /**
     * 加载ai相关商城
     */
    public void loadAiShops(int current, int vehicleType, String userAgent) {

        // Removes the surplus from the initial 8, so the single AI request below is the only AI
        // callback counted.
        pendingCount=pendingCount-2;

        getAiShops(4,userAgent,code-> onAiShopResult(current, vehicleType, code));
    }

    /**
     * This handler and the four brand handlers below differ only in log text. The code value is
     * only logged, so a failed request still counts toward completion.
     */
    public final void onAiShopResult(int current, int vehicleType, int code) {
        pendingCount--;

        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllAiShops--code=" + code + "--count=" + pendingCount + "--productType=4");

        if (pendingCount == 0) {
            //数据都请求到了,进入同步转菊花前台
            publishShopList(current, vehicleType);
        }
    }

    public final void onRenaultResult(int current,int vehicleType, int code) {
        pendingCount--;

        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllGatewayShops--code=" + code + "--count=" + pendingCount + "--productType=3--brandCategory=2");

        if (pendingCount == 0) {

            //数据都请求到了,进入同步转菊花前台
            publishShopList(current, vehicleType);
        }
    }

    public final void onNissanResult(int current,int vehicleType, int code) {
        pendingCount--;

        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllGatewayShops--code=" + code + "--count=" + pendingCount + "--productType=3--brandCategory=3");

        if (pendingCount == 0) {

            //数据都请求到了,进入同步转菊花前台
            publishShopList(current, vehicleType);
        }
    }

    public final void onFcaResult(int current,int vehicleType, int code) {
        pendingCount--;

        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllGatewayShops--code=" + code + "--count=" + pendingCount + "--productType=3--brandCategory=1");

        if (pendingCount == 0) {

            //数据都请求到了,进入同步转菊花前台
            publishShopList(current, vehicleType);
        }
    }

    public final void onVwResult(int current,int vehicleType, int code) {
        pendingCount--;

        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllGatewayShops--code=" + code + "--count=" + pendingCount + "--productType=3--brandCategory=4");

        if (pendingCount == 0) {

            //数据都请求到了,进入同步转菊花前台
            publishShopList(current, vehicleType);
        }
    }

    /**
     * Takes vehicleType before current, unlike the other handlers; the lambda in loadShops passes
     * them in this order.
     */
    public final void onNormalShopResult(int vehicleType,int current,int code) {

        pendingCount--;
        LLogNoWrite.logE("bcf", "CarMotorViewModel--getAllShops--code=" + code + "--count=" + pendingCount + "--vehicleType=" + vehicleType);

        if (pendingCount == 0) {

            publishShopList(current,vehicleType);
        }
    }

    /**
     * When LMS reports commodity display off, the listener is called at once with 0 and normalList
     * stays empty. Page 1 of type 1 then relies on the gateway and AI lists, page 1 of type 2 goes
     * to setErrorUI, and later pages publish an empty list.
     */
    public void getNormalShops(Context context,int current, String ua, int vehicleType,MallCallBackListener callBackListener) {

        if(!LMS.getInstance().isShowCommodity_adr()){
            if(callBackListener!=null){
                callBackListener.onResult(0);
            }
            return;
        }

        LLog.logWarn("bcf", "CarMotorViewModel--getNormalShops--请求接口--current=" + current);

        MallHttpUtil.getMallPage(current, "", ua,vehicleType, new IResponseCallback() {

            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {

                try {

                    LLog.logWarn("bcf", "CarMotorViewModel--getNormalShops--请求接口返回=" + result);

                    DCApp.reportEvent(context, "Event_productHome");

                    // Stay time is reported on every HTTP response from this request, measured
                    // from startTime.
                    reportStayTime();

                    BaseResponseBean baseResponseBean = JSON.parseObject(result, BaseResponseBean.class);

                    // The payload is parsed twice: first only for its code, then as MallBean once
                    // the code is 2000.
                    if (baseResponseBean.getCode() == 2000) {

                        MallBean mallBean = JSON.parseObject(result, MallBean.class);

                        List<MallBean.Records> catchesBeans = new ArrayList<>();

                        if (mallBean.getData() != null && mallBean.getData().getRecords() != null) {

                            List<MallBean.Records> getRecordsList = new ArrayList<>(mallBean.getData().getRecords());

                            if (!getRecordsList.isEmpty()) {

                                //加一个布局
                                MallBean.Records records2 = new MallBean.Records();
                                // Page 1 gets a blue header row. Every page with records gets one
                                // orange row whose child list holds all returned records, so
                                // normalList grows by at most two rows per response.
                                if(current==1){
                                    records2.setViewType(MallCarMotorChildAdatper.viewTypeGatewayBlue);
                                    catchesBeans.add(records2);
                                }

                                MallBean.Records records3 = new MallBean.Records();
                                records3.setViewType(MallCarMotorChildAdatper.viewTypeGatewayOrange);
                                records3.setmDatas(getRecordsList);
                                catchesBeans.add(records3);
                            }
                        }
                        normalList.addAll(catchesBeans);
                    }

                } catch (Exception e) {
                    LLog.logWarn("bcf", "CarMotorViewModel--getNormalShops--1--错误信息=" + e.getMessage());
                }

                if(callBackListener!=null){
                    callBackListener.onResult(0);
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onFail(String failMsg, String errorCode) {
                try {

                    IResponseCallback.super.onFail(failMsg, errorCode);

                    LLog.logWarn("lq_mall", "CarMotorViewModel--getNormalShops--errorCode=" + errorCode + "--failMsg=" + failMsg + "--vehicleType=" + vehicleType + "--ThreadName=" + Thread.currentThread().getName());

                    DCApp.reportEvent(context, "Event_productHome");

                    // Here errorCode is the callback's String parameter, which shadows the field.
                    // An empty value becomes -500. A non-numeric one makes parseInt throw, which
                    // is logged and leaves the field at its reset value.
                    errorCode = (TextUtils.isEmpty(errorCode)) ? "-500" : errorCode;
                    MallCarMotorVM.this.errorCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    LLogNoWrite.logE("bcf", "CarMotorViewModel--getNormalShops--2--错误信息=" + Log.getStackTraceString(e));
                }

                if(callBackListener!=null){
                    callBackListener.onResult(-1);
                }
            }

        });

    }

    /**
     * Reports milliseconds since loadShops under one event name for type 1 and another for type 2;
     * other types report nothing.
     */
    public final void reportStayTime() {

        if(vehicleType==1) {

            long currentRuntime = SystemClock.elapsedRealtime() - startTime;

            DCApp.reportEventWithUseTime(context, "Event_Cus_Shopvihicletime", "", "", currentRuntime);

        }else if(vehicleType==2){
            long currentRuntime = SystemClock.elapsedRealtime() - startTime;

            DCApp.reportEventWithUseTime(context, "Event_Cus_Shopmotortime", "", "", currentRuntime);
        }
    }
}
