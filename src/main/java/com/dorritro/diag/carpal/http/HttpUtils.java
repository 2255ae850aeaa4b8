/*
 * Builds and sends the app's requests to its backend, one static method per endpoint. Each method
 * makes a fresh RequestParams, joins a fixed path onto UrlConstant.BASE_URL, and adds body or
 * query fields from its arguments and from app-wide state such as the current language, server
 * port, saved soft code, login state and device lists. It then hands the request to
 * HttpProxyRe.INSTANCE with the caller's IResponseCallback, so every result arrives asynchronously
 * through that callback. The one exception is getSoftUrlCancelable, which builds a lower-level
 * xutils request itself and returns a handle that can cancel it. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.dorritro.diag.carpal.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.tab.bean.TsbBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.DeviceUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.helper.AccountManagerHelper;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.utils.ParamsUtil;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.x;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Declared abstract with only static members, so it is never instantiated. Callers use the methods
 * directly, for example HttpUtils.queryAllDevices(callback).
 */
public abstract class HttpUtils {

    /**
     * 解析故障码获取故障码类别(异步)
     *
     * @param  faultCode 故障码
     * @param  dateId  生产日期ID(前端进行解析)
     * @param  carBrandId 要查询的车辆品牌名称
     * @param  carYearId 要查询的车辆年份
     * @param  carModelId 车辆型号名称
     *
     * @param callback 请求回调
     */
    public static void queryFaultCode(String faultCode,
                                      String dateId,
                                      String carBrandId,
                                      String carYearId,
                                      String carModelId,
                                      final IResponseCallback callback) {
        // The caller's arguments go into the body exactly as given, null or empty included, and
        // dateId is passed through unparsed. This overload of post takes an explicit false flag,
        // which queryFaultCodeInfo does not pass.
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCode";

        params.addBodyParameter("faultCode", faultCode);
        params.addBodyParameter("dateId", dateId);
        params.addBodyParameter("carBrandDetailName", carBrandId);
        params.addBodyParameter("carYear", carYearId);
        params.addBodyParameter("carModelDetailName", carModelId);
        HttpProxyRe.INSTANCE.post(url, false, params, callback);
    }

    /**
     * 故障代码查询详情  {"faultCode":"B2173","carBrandDetailName":"INFINITI","carModelDetailName":"G25/G35/G37 [V36] (2006-2015)","carYear":"2006"}
     *
     * @param  faultCode 故障码
     * @param  carBrandId 要查询的车辆品牌名称
     * @param  carYearId 要查询的车辆年份
     * @param  carModelId 车辆型号名称
     * @param  componentLocation 部件位置

     * @param callback 请求回调
     */
    public static void queryFaultCodeInfo(String faultCode,
                                      String carBrandId,
                                      String carYearId,
                                      String carModelId,
                                          String componentLocation,
                                      final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCodeInfo";
        // Reads the soft code last saved under "last_diagsoftcode", with "" as the default. The
        // field is added only when that value is non-empty, so before any code has been saved the
        // request carries no softCode key at all.
        String softCode = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
        if (!TextUtils.isEmpty(softCode)){
            params.addBodyParameter("softCode", softCode);
        }
        params.addBodyParameter("faultCode", faultCode);
        params.addBodyParameter("carBrandDetailName", carBrandId);
        params.addBodyParameter("carYear", carYearId);
        params.addBodyParameter("carModelDetailName", carModelId);
        // componentLocation is always added, even when null or empty. Only softCode above is left
        // out when empty.
        params.addBodyParameter("componentLocation", componentLocation);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 故障代码查询详情,包含[车型适配列表、代码理解描述列表]
     *
     * @param  faultCode 故障码
     * @param  carBrandId 要查询的车辆品牌名称
     * @param  carYearId 要查询的车辆年份
     * @param  carModelId 车辆型号名称
     *
     * @param callback 请求回调
     */
    public static void queryFaultCodeCarModel(String faultCode,
                                      String carBrandId,
                                      String carYearId,
                                      String carModelId,
                                      final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCodeCarModel";
        // Uses the same conditional softCode lookup as queryFaultCodeInfo. Unlike that method, it
        // posts through the overload that takes the explicit false flag.
        String softCode = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
        if (!TextUtils.isEmpty(softCode)){
            params.addBodyParameter("softCode", softCode);
        }
        params.addBodyParameter("faultCode", faultCode);
        params.addBodyParameter("carBrandDetailName", carBrandId);
        params.addBodyParameter("carYear", carYearId);
        params.addBodyParameter("carModelDetailName", carModelId);
        HttpProxyRe.INSTANCE.post(url, false,params, callback);
    }

    /**
     * 查询故障灯点亮图标:{"languageId":[2],"current":1,"size":10,"brandId":12343,"vehicleType":0}
     *
     * @param  brandId 品牌id
     *
     * @param callback 请求回调
     */
    public static void queryFaultLightIcons(int current,
                                      int brandId,
                                      final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/faultLightIcon/getByPage";

        // The language id is wrapped in a one-element Integer array, so the body holds a list such
        // as [2] rather than a bare number.
        params.addBodyParameter("languageId", new Integer[]{LanguageUtil.getCurrentLanguageId()});
        params.addBodyParameter("current", current);
        // The page size is fixed at 10. With current = 3, the body asks for items 21 to 30.
        params.addBodyParameter("size", 10);
        // A brandId of 0 means "no brand filter", so the key is left out instead of sending 0. Any
        // non-zero id, negative ones included, is sent.
        if(brandId!=0){
            params.addBodyParameter("brandId", brandId);
        }
        // vehicleType is always sent as 0 and cannot be set by callers.
        params.addBodyParameter("vehicleType",0);

        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取动态链接
     *
     * @param callback 请求回调
     */
    public static void generateDynamicUrl(final IResponseCallback callback) {
        // Sends a GET with an empty parameter set, so the request path alone chooses the endpoint.
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/dynamicUrl/generateUrl";
        HttpProxyRe.INSTANCE.get(url, params, callback);
    }

    /**
     * 查询网关商品
     */
    public static void queryGatewayGoods(int current, int size, int upPlatform, int productType, String sn, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/pay/h5mall/pageGatewayGoods";
        params.addBodyParameter("current", current);
        params.addBodyParameter("size", size);
        params.addBodyParameter("upPlatform", upPlatform);
        params.addBodyParameter("productType", productType);
        // sn is optional: a null or empty sn leaves the key out. The paging and filter integers
        // are always sent as given.
        if (!TextUtils.isEmpty(sn)) {
            params.addBodyParameter("sn", sn);
        }
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取商城订单列表
     *
     * @param page 页码
     * @param keys 参数
     * @param callback 请求回调
     */
    public static void queryMallOrders(final int page, String keys,
                                       String carPal,
                                       final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        // Sets all three timeouts on this request to 30000, overriding whatever RequestParams uses
        // by default. queryDeviceSoftPage does the same.
        params.setTimeout(30000, 30000, 30000);
        String url = UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/mallPage";

        params.addBodyParameter("current", page);
        params.addBodyParameter("size", 10);
        // The search keys go out under the field name "param" only when non-empty. sn is always
        // sent, even when carPal is null.
        if (!TextUtils.isEmpty(keys)) {
            params.addBodyParameter("param", keys);
        }
        params.addBodyParameter("sn", carPal);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 该接口为拉取消息服务器拉取消息接口:{"terminalId":"1","current":"1","size":"10","typeIds":["3","4","6"]}
     *
     * @param callback 请求回调
     */
    public static void queryMessageSendLog(int current,List<Integer> list,
                                     final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgSendLog/getMsg";

        // The server port from Utils doubles as the terminal id, the same value sent as
        // msgTerminal and terminalId by the other message methods.
        int terminalPort = Utils.getServerPort();
        params.addBodyParameter("terminalId", terminalPort);
        params.addBodyParameter("current", current);
        params.addBodyParameter("size", 10);
        // A null list leaves typeIds out of the body. An empty list is still sent as an empty
        // array.
        if (null!=list) {
            params.addBodyParameter("typeIds", list);
        }
        // Passes the live login state as post's flag, so this call's flag varies between calls,
        // where other methods fix it at false or leave it out.
        HttpProxyRe.INSTANCE.post(url, LMS.getInstance().isLogin(),params,callback);
    }

    /**
     * 该接口是消息详情接口:{"msgLogNum":"5de11823beaf4f74a73e1fed1e227e2c"}
     *
     * @param callback 请求回调
     */
    public static void queryMessageDetail(String msgLogNum,
                                           final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgSendLog/getMsgDetail";

        params.addBodyParameter("msgLogNum", msgLogNum);

        // Uses the same login-state flag as queryMessageSendLog, so both message reads behave
        // alike whether or not a user is signed in.
        HttpProxyRe.INSTANCE.post(url, LMS.getInstance().isLogin(),params,callback);
    }


    /**
     * 该接口为拉取消息服务接受类型
     *
     * @param callback 请求回调
     */
    public static void queryMessageReceiveInfo(
                                       final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgReceiveInfo/getMsgReceiveInfos";

        // Only the terminal port is sent. The server picks the account from whatever HttpProxyRe
        // attaches.
        params.addBodyParameter("msgTerminal", Utils.getServerPort());
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }


    /**
     * 查询OBD车型.
     *
     * @param faultCode 故障码.
     * @param callback 请求回调
     */
    public static void queryObdCarBrand(String faultCode, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/platObd/getObdCarBrand";
        // faultCode is sent as given. No emptiness check is made.
        params.addBodyParameter("faultCode", faultCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 查询品牌故障码列表
     *
     * @param carBrandId 品牌id.
     * @param faultCode 故障码系统名称.
     * @param callback 请求回调
     */
    public static void queryObdFaultCode(String carBrandId, String faultCode,int num, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/platObd/getObdFaultCode";
        // A null or empty carBrandId is replaced by "", so the carBrandId key is always in the
        // body.
        if (StringUtils.isEmpty(carBrandId)){
            params.addBodyParameter("carBrandId", "");
        }else{
            params.addBodyParameter("carBrandId", carBrandId);
        }
        params.addBodyParameter("faultCode", faultCode);
        params.addBodyParameter("pageNum", num);
        // The page size is fixed at 20. A num of 2 asks for the second page of 20 codes.
        params.addBodyParameter("pageSize", 20);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 解析应用系统版本
     *
     * @param callback 请求回调
     */
    public static void querySoftInfo(String productModelIds, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/appBase/getSoftInfo";
        // The argument is named in the plural but is sent as one string under the singular key
        // productModelId. Callers must format several ids into that single string themselves.
        params.addBodyParameter("productModelId", productModelIds);
        HttpProxyRe.INSTANCE.post(url, false, params,callback);
    }

    /**
     * 获取Obd车型列表
     *
     * @param params 请求参数.
     * @param callback 请求回调
     */
    public static void selectOutMeasurableModels(RequestParams params, IResponseCallback callback) {
        // Uses the caller's own RequestParams unchanged and only adds the URL. The caller owns
        // every field in the body.
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/outMeasurableModel/selectList";
        HttpProxyRe.INSTANCE.post(url, false, params, callback);
    }

    /**
     * 获取Obd车型分页列表
     *
     * @param callback 请求回调
     */
    public static void selectOutMeasurableModelPage(int current,int vehicleType,int configClass,String brand, String model, String year,
                                                    String functionIndex,String subFunction, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/outMeasurableModel/selectPage";

        params.addBodyParameter("current", current);
        // selectType 3 and status 1 are fixed filters on every page request. Only the fields below
        // vary with the arguments.
        params.addBodyParameter("size", 10);//默认十条
        params.addBodyParameter("selectType", 3);
        params.addBodyParameter("status", 1);
        // The produceModelIds value depends on two independent checks: which OEM OBD variant
        // DiagnoseTool reports, and whether ServerToolKt reports the release server. Each of the
        // three branches picks one of two single-element arrays, so six values are possible. The
        // first OEM check wins when both report true.
        if (DiagnoseTool.isFirstOemObd()){
            params.addBodyParameter("produceModelIds",ServerToolKt.isReleaseServer()?new String[]{"2152"} : new String[]{"1852"});
        }else if (DiagnoseTool.isSecondOemObd()){
            params.addBodyParameter("produceModelIds", ServerToolKt.isReleaseServer()?new String[]{"2499"} : new String[]{"2789"});
        }else{
            params.addBodyParameter("produceModelIds", ServerToolKt.isReleaseServer()?new String[]{"1764"} : new String[]{"1773"});
        }
        // -1 is the "no filter" marker for both integers. configClass is sent under the key
        // softCodeId.
        if (vehicleType!=-1){
            params.addBodyParameter("vehicleType", vehicleType);
        }
        if (configClass!=-1){
            params.addBodyParameter("softCodeId", configClass);
        }
        // brand and model are always sent, even when null or empty. year, functionIndex and
        // subFunction are sent only when non-empty.
        params.addBodyParameter("carBrand", brand);
        params.addBodyParameter("model", model);
        if (!TextUtils.isEmpty(year)){
            params.addBodyParameter("year", year);
        }
        if (!TextUtils.isEmpty(functionIndex)){
            params.addBodyParameter("functionIndex", functionIndex);
        }
        if (!TextUtils.isEmpty(subFunction)){
            params.addBodyParameter("subFunction", subFunction);
        }
        HttpProxyRe.INSTANCE.post(url, false, params, callback);
    }

    /**
     * 根据id查询相关品牌obd信息(故障码查询).
     *
     * @param id 故障码id
     * @param callback 请求回调
     */
    public static void getPlatObdById(Integer id, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/platObd/getPlatObdById";
        // A null id is still added under "id". No check is made here.
        params.addBodyParameter("id", id);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 批量查询故障码.
     *
     * @param faultCode 故障码
     * @param callback 请求回调
     */
    public static void getPlatObdListByFaultCodes(String faultCode, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/platObd/getPlatObdList";
        // Wraps the single code in a one-element array because the endpoint takes a faultCodes
        // list. queryPlatObdListByCarBrand posts to the same path with a full list.
        params.addBodyParameter("faultCodes", new String[]{faultCode});
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 个人中心点击建议获取专属弹窗
     *
     * @param callback 请求回调
     */
    public static void getAdvicePopWindow(String modelId, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/advice/popWindow";

        params.addBodyParameter("modelId", modelId);
        // The sn sent is the downloaded database's file name when there is one. Otherwise it is
        // the literal placeholder "sn", so the key is always present.
        String dbFileName = DBUtils.getDbFileName();
        if (TextUtils.isEmpty(dbFileName)) {
            params.addBodyParameter("sn", "sn");
        } else {
            params.addBodyParameter("sn", dbFileName);
        }
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 根据sn查询商品详情
     *
     * @param callback 请求回调
     */
    public static void getProductBySn(String sn, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/appBase/getProductBySn";
        params.addBodyParameter("sn", sn);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取软件列表
     *
     * @param type  0默认缺省,1设置->下载,2软件管理->更新对比,3设置->更新对比,4标签->更新对比,5软件管理->系统详情->更新日志
     * @param sn 序列号
     * @param callback 请求回调
     */
    public static void queryDeviceSoftPage(int type, String sn, List<Integer> softTypeList, String softCode, IResponseCallback callback) {
        // Builds the query time from LMS's service time, not the device clock. The formatter uses
        // the English locale so digits and separators do not follow the user's language.
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so either way the time
        // is written in GMT.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("Etc/GMT0:00"));
        String current = formatter.format(LMS.getInstance().getServiceTimes());
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/page";
        params.setTimeout(30000, 30000, 30000);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("queryTime", current);
        // downloadPlatformId is fixed at 2. The download language follows the current UI language.
        params.addBodyParameter("downloadPlatformId", 2);
        params.addBodyParameter("downloadLanguageId", LanguageUtil.getCurrentLanguageId());
        // softTypeList is added without a null check. softCode is added below only when non-empty.
        params.addBodyParameter("softTypeList", softTypeList);
        // How type shapes the body: 1 adds type=1, softName ascending sort and splitType 4. 3 adds
        // the sort and splitType 4 but no type. 0 and 5 add only splitType 4. 2 and 4 add none of
        // these, so the server gets an unsorted, unsplit query.
        if (type == 1) {
            params.addBodyParameter("type", 1);
        }
        if (type == 1 || type == 3) {
            params.addBodyParameter("sortField", "softName");
            params.addBodyParameter("sortType", "ASC");
        }
        if (!TextUtils.isEmpty(softCode)) {
            params.addBodyParameter("softCode", softCode);
        }
        if (type == 0 || type == 1 || type == 3 || type == 5) {
            params.addBodyParameter("splitType", 4);
        }
        // Logs the assembled body as JSON through the no-write logger before sending, so it can be
        // checked when download lists look wrong.
        LLogNoWrite.logW("bcf", "HttpUtils--getSoftPage--获取软件列表参数=" + GsonUtils.toJson(params.getBody()));
        HttpProxyRe.INSTANCE.post(url, params,callback);
    }

    /**
     * 获取单文件、文件组下载地址
     *
     * @param businessId 业务id
     * @param callback 请求回调
     */
    public static void getSoftFileUrl(int businessId, String sn, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/getFileUrl";
        // businessType and productType are both fixed at 20. isCheckPoint stays 0 for normal
        // downloads, per the inline note.
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("businessType", 20);
        params.addBodyParameter("productType", 20);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("isCheckPoint", 0);//默认为0; 1.图片查看类型
        // The version header is set on this request only. getSoftUrlCancelable sends the same
        // header value, and the two must be kept in step.
        params.addHeader("version", "20250901");
        HttpProxyRe.INSTANCE.post(url, params,callback);
    }

    /**
     * 获取单文件、文件组下载地址
     *
     * @param businessId 业务id
     * @param callback 请求回调
     */
    public static Callback.Cancelable getSoftUrlCancelable(int businessId, String sn, Callback.CommonCallback callback) {
        // Sends the same fields as getSoftFileUrl, but on the raw xutils request class instead of
        // going through HttpProxyRe. It therefore adds the signing query parameters and common
        // headers itself, and returns the Cancelable from x.http().post so the caller can abort
        // the download-address request.
        com.dorritro.lms.sdk.xutils.http.RequestParams params = new com.dorritro.lms.sdk.xutils.http.RequestParams();
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("businessType", 20);
        params.addBodyParameter("productType", 20);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("isCheckPoint", 0);//默认为0; 1.图片查看类型
        params.setHeader("version", "20250901");
        // The URI is set before ParamsUtil signs the parameters and HttpProxy adds the common
        // headers, so both steps see the final address. The request returned by
        // addCommonHeaderParams is the one configured and posted from here on.
        params.setUri(UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/getFileUrl");
        ParamsUtil.addCommonSignQueryParams(params);
        com.dorritro.lms.sdk.xutils.http.RequestParams requestParams = HttpProxy.Companion.getInstant().addCommonHeaderParams(params, true);
        // Marks the body to be sent as JSON, matching the JSON bodies the other methods send
        // through HttpProxyRe.
        requestParams.setAsJsonContent(true);
        // Logs the URI, the headers and the body content at error level under one shared label,
        // for tracing this request.
        LLog.logError("bcf", "getSoftUrl2--uri=" + requestParams.getUri());
        LLog.logError("bcf", "getSoftUrl2--uri=" + GsonUtils.toJson(requestParams.getHeaders()));
        LLog.logError("bcf", "getSoftUrl2--uri=" + requestParams.getBodyContent());
        return x.http().post(requestParams, callback);
    }

    /**
     * TSB查询.
     *
     * @param carBrandDetail 车辆品牌id.
     * @param carmodelDetail 车辆型号id.
     * @param year 年份id.
     * @param systemTypeId 系统id.
     * @param subSystemId 子系统id.
     */
    public static void queryTsbFilePage(int current, Integer carBrandDetail, Integer carmodelDetail, String year, Integer systemTypeId, Integer subSystemId, IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/tsb/outInterface/getTsbFilePage";
        params.addBodyParameter("languageId", LanguageUtil.getCurrentLanguageId());
        params.addBodyParameter("current", current);
        // Asks for up to 100 documents per page, a larger page than the other list queries use.
        params.addBodyParameter("size", 100);//默认100条

        // The Integer arguments are compared with -1, which unboxes them. They must not be null:
        // -1 is the "no filter" value, and a null would throw before the request is built.
        if(carBrandDetail!=-1){
            params.addBodyParameter("carBrandDetailId", carBrandDetail);
        }
        if(carmodelDetail!=-1){
            params.addBodyParameter("carModelDetailId", carmodelDetail);
        }
        // year uses emptiness instead of -1 to mean "no filter", because it is a String.
        if(!TextUtils.isEmpty(year)){
            params.addBodyParameter("carYear", year);
        }
        if(systemTypeId!=-1){
            params.addBodyParameter("systemTypeId", systemTypeId);
        }
        if(subSystemId!=-1){
            params.addBodyParameter("subsystemDetailId", subSystemId);
        }
        // carCategoryDetailId is always 10, the same fixed value queryTsbOutInterface sends, so
        // both TSB lookups query the same vehicle category.
        params.addBodyParameter("carCategoryDetailId", 10);

        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取未读消息数
     * @param callback 请求回调
     */
    public static void queryUnreadMessageCount(
            final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgSendLog/getUnread";
        // Only the terminal port is sent, the same value used as terminalId in
        // queryMessageSendLog.
        params.addBodyParameter("terminalId", Utils.getServerPort());
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取车辆详情
     * @param vinId id
     */
    public static void queryUserCarDetail(String vinId, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userCar/vin/userCarDetail";
        // vinId is sent as given, with no emptiness check.
        params.addBodyParameter("vinId", vinId);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 删除选中车型
     * @param sn 序列号
     * @param brandId 车型id
     */
    public static void deleteMotorcycles(String sn, List<Integer> brandId, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/motorcycle/delete";
        // brandId is a list, so one call can delete several models. selectMotorcycles takes the
        // same two fields and posts them to a different path.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("brandId", brandId);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 选中车型
     * @param sn 序列号
     * @param brandId 车型id
     */
    public static void selectMotorcycles(String sn, List<Integer> brandId, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/motorcycle/selected";
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("brandId", brandId);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }


    /**
     * 添加反馈
     * @param sn 序列号
     * @param vin vin
     * @param systemName 系统名称
     * @param feedbackType 问题类型
     * @param title 标题
     * @param reason 原因
     * @param logEnclosure 日志文件
     * @param enclosure 相册附件，json 格式
     * @param configClass 产品等级
     */
    public static void addFeedback(String sn,
                                   String vin,
                                   String systemName,
                                   int feedbackType,
                                   String title,
                                   String reason,
                                   String logEnclosure,
                                   String enclosure,
                                   String emailTitle,
                                   String titleType,
                                   int fromSystem,
                                   int sourceType,
                                   String appDeviceInfo,
                                   String functionMask,
                                   VehicleInfoBean vehicleBean,
                                   int autoUploadType,
                                   int configClass,
                                   IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/feedBack/addFeedback";
        // sn, systemName, title, reason and titleType are always sent. vin, logEnclosure and
        // enclosure are added only when non-empty.
        params.addBodyParameter("sn", sn);
        if (!TextUtils.isEmpty(vin)) {
            params.addBodyParameter("vin", vin);
        }
        params.addBodyParameter("systemName",systemName);
        params.addBodyParameter("languageId", LanguageUtil.getCurrentLanguageId());
        // feedbackType is always sent as 1. The caller's feedbackType argument goes out as
        // questionTypeId instead.
        params.addBodyParameter("feedbackType", 1);
        params.addBodyParameter("questionTypeId", feedbackType);
        params.addBodyParameter("title", title);
        params.addBodyParameter("reason", reason);
        params.addBodyParameter("titleType", titleType);
        if (!TextUtils.isEmpty(logEnclosure)) {
            params.addBodyParameter("logEnclosure", logEnclosure);
        }
        if (!TextUtils.isEmpty(enclosure)) {
            params.addBodyParameter("enclosure", enclosure);
        }
        // The user id, name and email are each added only when they can be read and are non-empty.
        // Any exception while reading them is logged and skipped, so the feedback is still posted
        // without them.
        LMS lms = LMS.getInstance();
        if (null != lms){
            try {
                AccountManagerHelper accountManagerHelper = lms.getAccountManagerHelper();
                if (null != accountManagerHelper){
                    // Looks up the stored account value under "USER_ID", passing true to
                    // getAccountDataByKey. The result is sent only when non-empty.
                    String userId = accountManagerHelper.getAccountDataByKey("USER_ID", true);
                    if (!TextUtils.isEmpty(userId)){
                        params.addBodyParameter("feedbackUserId", userId);
                    }
                }
                PersonInfoBean personInfoBean = lms.getLocalUserInfo();
                if (null != personInfoBean){
                    if (!TextUtils.isEmpty(personInfoBean.getUserName())) {
                        params.addBodyParameter("feedbackUserName", personInfoBean.getUserName());
                    }
                    if (!TextUtils.isEmpty(personInfoBean.getEmail())) {
                        params.addBodyParameter("feedbackUserEmail", personInfoBean.getEmail());
                    }
                }
            }catch (Exception e){
                LLog.logError("bcf", "addFeedback--" + e.getMessage());
            }
        }
        params.addBodyParameter("emailTitle", emailTitle);
        params.addBodyParameter("fromSystem", fromSystem);
        params.addBodyParameter("sourceType", sourceType);
        // carModelPath is always sent as an empty string, as the inline note says it is reserved.
        params.addBodyParameter("carModelPath", "");//保留参数
        if (!TextUtils.isEmpty(functionMask)) {
            params.addBodyParameter("functionMask", functionMask);
        }
        // When a vehicle is given, its soft code is sent twice, as softCode and carSoftCode. With
        // no vehicle, carBrand and both code fields are left out.
        if (vehicleBean != null) {
            params.addBodyParameter("carBrand", vehicleBean.getCarBrand());
            params.addBodyParameter("softCode", vehicleBean.getSoftCode());
            params.addBodyParameter("carSoftCode", vehicleBean.getSoftCode());
        }
        // -1 means "not set" for both autoUploadType and configClass. Any other value, including
        // 0, is sent.
        if (autoUploadType != -1) {
            params.addBodyParameter("autoUploadType", autoUploadType);
        }
        if (configClass != -1) {
            params.addBodyParameter("configClass", configClass);
        }
        // createTime is stamped with the device's clock at send time and has no time zone set
        // here, unlike the GMT query time in queryDeviceSoftPage.
        params.addBodyParameter("createTime", TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.addBodyParameter("appDeviceInfo", appDeviceInfo);
        // Logs the full feedback body through the bluetooth module's logger before posting.
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "HttpUtils--反馈参数params=" + GsonUtils.toJson(params.getBody()));
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }


    /**
     * 设置消息接收类型
     * @param msgTypeIds 消息类型id
     * @param isReceive 是否接收
     * @param callback 请求回调
     */
    public static void addMsgReceiveInfo(Integer[] msgTypeIds, Integer isReceive,
                                         final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgReceiveInfo/addMsgReceiveInfo";

        // The terminal port goes out as msgTerminal, the same key queryMessageReceiveInfo uses to
        // read these settings back. isReceive is applied to every id in msgTypeIds.
        params.addBodyParameter("msgTerminal", Utils.getServerPort());
        params.addBodyParameter("msgTypeIds", msgTypeIds);
        params.addBodyParameter("isReceive", isReceive);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 上传设备版本信息
     * @param sn 序列号
     * @param callback 请求回调
     */
    public static void pushDeviceVersionInfo(String sn, final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/pushDeviceVersionInfo";
        params.addBodyParameter("sn", sn);
        // rn is read from the static Constants.vciCode when the call is made, so it reflects
        // whatever that field holds at that moment.
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 设备转账(设备转赠)
     * @param validateCode 验证码
     * @param acceptDorritroId 接收方账号id
     * @param devices 设备信息
     * @param callback 请求回调
     */
    public static void appTransfer(String validateCode, String acceptDorritroId, List<Map<String, String>> devices, final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/appTransfer";
        // devices is a list of string maps sent as a JSON array of objects. receiveTransfer and
        // rejectTransfer send the same shape.
        params.addBodyParameter("validateCode", validateCode);
        params.addBodyParameter("acceptDorritroId", acceptDorritroId);
        params.addBodyParameter("devices", devices);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 标记消息已读
     * @param msgLogNums 消息编号
     * @param type 1:标记全部已读
     * @param callback 请求回调
     */
    public static void readMsg(List<String> msgLogNums, int type, final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/msg/msgSendLog/readMsg";
        // type 1 sends only the type, so the server marks everything read and ignores msgLogNums.
        // Any other type sends just the list and leaves type out.
        if (type == 1){
            params.addBodyParameter("type", type);
        }else{
            params.addBodyParameter("msgLogNums", msgLogNums);
        }
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 查询设备转账数
     * @param callback 请求回调
     */
    public static void queryAppTransferCount(final IResponseCallback callback) {

        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/appTransferCount";
        // The product model ids come from DeviceUtils, the same list queryDeviceList sends, so
        // transfer counts and device lists cover the same products.
        params.addBodyParameter("productModelIds", DeviceUtils.getProduceModelIdList());
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 接收设备转账
     * @param devices 设备信息
     * @param callback 请求回调
     */
    public static void receiveTransfer(List<Map<String, String>> devices, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/receiveTransfer";
        params.addBodyParameter("devices", devices);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 设备转账信息
     * @param callback 请求回调
     */
    public static void queryAppTransferPage(final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/appTransferPage";
        // Always asks for the first page of up to 100 transfers. No further pages are fetched.
        params.addBodyParameter("current", 1);
        params.addBodyParameter("size", 100);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 转账拒绝接口
     * @param devices 设备信息
     * @param callback 请求回调
     */
    public static void rejectTransfer(List<Map<String, String>> devices, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/rejectTransfer";
        params.addBodyParameter("devices", devices);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 绑定/切换车辆接口
     * @param carPlateNum 车牌号
     */
    public static void bindCar(String vinId, String carPlateNum, String sn, String vin, String brandCode, String brandName, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/outVci/bindCar";
        // vinId, carPlateNum and vin are tested with isEmpty(), so they must be non-null. An empty
        // value leaves its key out, while sn is always sent.
        if (!vinId.isEmpty())
        params.addBodyParameter("vinId", vinId);
        if (!carPlateNum.isEmpty())
        params.addBodyParameter("carPlateNum", carPlateNum);
        if (!vin.isEmpty())
        params.addBodyParameter("vin", vin);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("softType", 0);
        // brandCode and brandName go into a nested fastjson object under autoVinParam. brandCode
        // is stored there under the key softCode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("softCode", brandCode);
        jsonObject.put("brandName", brandName);
        params.addBodyParameter("autoVinParam", jsonObject);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 查询车辆能否激活
     * @param callback 请求回调
     */
    public static void querySoftCodeSupport(String sn, String softCode, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/softCodeSupport";
        params.addBodyParameter("sn", sn);
        // Wraps the single soft code in a one-element list, because the endpoint takes softCode as
        // a list.
        List<String> list = new ArrayList<>();
        list.add(softCode);
        params.addBodyParameter("softCode", list);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 绑定设备接口
     * @param sn 序列号
     * @param random 随机数
     * @param callback 请求回调
     */
    public static void bindDevice(String sn, String random, int snRead, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/bind";
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("randomNum", random);
        params.addBodyParameter("snReadType", snRead);
        // isValidateBindOther is always 1. snReadType passes the caller's snRead through
        // unchanged.
        params.addBodyParameter("isValidateBindOther", 1);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * Posts the sn and the receiving account id to the transfer-code endpoint.
     */
    public static void getTransferCode(String sn, String acceptDorritroId, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/transferCode";
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("acceptDorritroId", acceptDorritroId);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 检测设备激活状态信息
     */
    public static void checkDeviceSoftInfo(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/checkDeviceSoftInfo";
        params.addBodyParameter("sn", sn);
        // Sends the same sn and rn pair as pushDeviceVersionInfo and the getDevice...Info lookups.
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 获取用户活动弹窗
     */
    public static void getUserActivityPopWindow(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userActivity/popWindow";
        // sn goes into the query string because this request is a GET.
        params.addQueryStringParameter("sn", sn);
        HttpProxyRe.INSTANCE.get(url, params, callback);
    }

    /**
     * 检查用户设备
     * @param sn 序列号
     * @param callback 请求回调
     */
    public static void checkUserDevice(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/motorcycle/checkUserDevice";
        params.addQueryStringParameter("sn", sn);
        // The productModelIds value is chosen only by whether ServerToolKt reports the release
        // server. Both sn and the list go as query-string parameters, even though the request is
        // posted.
        List list = new ArrayList();
        if (ServerToolKt.isReleaseServer()) {
            list.add(1764);

        }else{
            list.add(1773);
        }
        params.addQueryStringParameter("productModelIds", list);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * Posts to the same path as getPlatObdListByFaultCodes. A carBrandId of 0 leaves the brand
     * filter out, and the faultCodes list is sent as given.
     */
    public static void queryPlatObdListByCarBrand(int carBrandId, ArrayList<String> faultCode, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/platObd/getPlatObdList";
        if (carBrandId!=0) {
            params.addBodyParameter("carBrandId", carBrandId);
        }
        params.addBodyParameter("faultCodes", faultCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }
    /**
     * systemName is fixed at "CarPal", so only replies to feedback from that system are counted.
     */
    public static void findUnreadReply(IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/feedBack/findUnReadReply/v2";
        params.addBodyParameter("systemName", "CarPal");
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }
    /**
     * Sends a GET with no parameters. The brand list comes back through the callback.
     */
    public static void getCarBrandByDlc(IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/carDlc/getCarBrandByDlc";
        HttpProxyRe.INSTANCE.get(url, params, callback);
    }

    /**
     * softType is sent as the one-element array [0], the same soft type bindCar sends as a plain
     * 0.
     */
    public static void listCarBrands(String sn, final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/baseinfo/carBaseinfo/listCarBrands";
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("softType", new Integer[]{0});
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *tsb 查询各个功能项
     */
    public static void queryTsbOutInterface(int interfaceId, int languageId, TsbBean.DataBean brandMessage, TsbBean.DataBean modelMessage, TsbBean.DataBean yearMessage, TsbBean.DataBean systemMessage, final IResponseCallback callback) {
        // Builds each step of the TSB filter chain in turn. interfaceId selects both the endpoint
        // and how many earlier choices are sent. 0 asks for brands with no filter. 1 asks for
        // models of a brand. 2 asks for years of a brand and model. 3 asks for system types with
        // brand, model and year. 4 asks for subsystems with all four choices.
        RequestParams params = new RequestParams();
        params.addBodyParameter("carCategoryDetailId", 10);
        params.addBodyParameter("languageId", LanguageUtil.getCurrentLanguageId());
        // Only the beans that interfaceId needs are read. For example, interfaceId 2 reads
        // brandMessage and modelMessage, so those must be non-null, while yearMessage and
        // systemMessage may be null.
        if (interfaceId == 1){
            params.addBodyParameter("carBrandDetailId", brandMessage.getCarBrandDetailId());
        }
        else if (interfaceId == 2){
            params.addBodyParameter("carBrandDetailId", brandMessage.getCarBrandDetailId());
            params.addBodyParameter("carModelDetailId", modelMessage.getCarModelDetailId());
        }
        else if (interfaceId == 3){
            params.addBodyParameter("carBrandDetailId", brandMessage.getCarBrandDetailId());
            params.addBodyParameter("carModelDetailId", modelMessage.getCarModelDetailId());
            params.addBodyParameter("carYear", yearMessage.getCarYear());
        }
        else if (interfaceId == 4){
            params.addBodyParameter("carBrandDetailId", brandMessage.getCarBrandDetailId());
            params.addBodyParameter("carModelDetailId", modelMessage.getCarModelDetailId());
            params.addBodyParameter("carYear", yearMessage.getCarYear());
            params.addBodyParameter("systemTypeId", systemMessage.getSystemTypeDetailId());
        }
        // The array index is the interfaceId. Any value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException when the URL is looked up. The languageId parameter is
        // never read, because the body always uses the current UI language.
        String [] url={"api/v1/platBaesinfo/tsb/outInterface/getCarBrand",
                       "api/v1/platBaesinfo/tsb/outInterface/getCarModel",
                       "api/v1/platBaesinfo/tsb/outInterface/getCarYears",
                       "api/v1/platBaesinfo/tsb/outInterface/systemType",
                       "api/v1/platBaesinfo/tsb/outInterface/subsystemType"};
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + url[interfaceId], params, callback);
    }

    /**
     * 获取车辆诊断座位置信息图
     */
    public static void getCarDlc(Integer carBrandId, Integer carModelId, String carYear, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/carDlc/getCarDlc";
        // All three fields are sent as given, nulls included. getCarModelByDlc and getCarYearByDlc
        // supply the ids chosen at the earlier steps.
        params.addBodyParameter("carBrandDetailId", carBrandId);
        params.addBodyParameter("carModelDetailId", carModelId);
        params.addBodyParameter("carYear", carYear);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 根据车辆品牌id获取车辆型号信息
     */
    public static void getCarModelByDlc(Integer carBrandId, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/carDlc/getCarModelByDlc";

        // Sends only the brand id. getCarYearByDlc then adds the chosen model id.
        params.addBodyParameter("carBrandDetailId", carBrandId);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     * 根据车辆品牌id 车辆型号id 获取车辆年份
     */
    public static void getCarYearByDlc(Integer carBrandId, Integer carMode, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/carDlc/getCarYearByDlc";
        params.addBodyParameter("carBrandDetailId", carBrandId);
        params.addBodyParameter("carModelDetailId", carMode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *1.获取设备子列表-查询普通信息
     */
    public static void getDeviceGeneralInfo(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/getDeviceGeneralInfo";
        // The four getDevice...Info methods send the same sn and rn body and differ only in path.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    public static void queryAllDevices(final IResponseCallback callback) {
        // Passes an empty sn, which takes queryDeviceList's branch that requests the first page of
        // 100 devices.
        queryDeviceList("", callback);
    }

    /**
     * 根据sn查询设备列表
     * @param sn 序列号,为空时分页查询全部设备
     * @param callback 请求回调
     */
    public static void queryDeviceList(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/deviceList";
        // A non-empty sn asks for that device alone, with no paging. An empty or null sn asks for
        // page 1 with size 100, so accounts with more than 100 devices get only the first 100.
        // productModelIds is sent in both cases.
        if (!TextUtils.isEmpty(sn)){
            params.addBodyParameter("sn", sn);
        }else{
            params.addBodyParameter("current", 1);
            params.addBodyParameter("size", 100);
        }
        params.addBodyParameter("productModelIds", DeviceUtils.getProduceModelIdList());
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *2.获取设备子列表-查询出厂预激活配置信息
     */
    public static void getDeviceNormalInfo(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/getDeviceNormalInfo";
        // Sends the same sn and rn pair as getDeviceGeneralInfo, to the endpoint for factory
        // pre-activation settings.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *3.获取设备子列表-查询客户商用项目激活配置信息
     */
    public static void getDeviceOrdinaryInfo(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/getDeviceOrdinaryInfo";
        // Sends the same sn and rn pair, to the endpoint for commercial-project activation
        // settings.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *4.获取设备子列表-查询项目发版激活配置信息
     */
    public static void getDeviceReleaseInfo(String sn, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/userDeviceApi/getDeviceReleaseInfo";
        // Sends the same sn and rn pair, to the endpoint for release activation settings.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("rn", Constants.vciCode);
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /**
     *通过OSS文件名获取下载文件地址
     */
    public static void getDownUrlByFileName( String fileName, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/oss/file/getDownUrlByFileName";
        // fileName goes in the query string even though the request is posted, and the post uses
        // the explicit false flag.
        params.addQueryStringParameter("fileName", fileName);
        HttpProxyRe.INSTANCE.post(url, false, params, callback);
    }

    /**
     * 通过OSS文件名批量获取下载文件地址
     *
     * @param fileName 文件名
     * @param callback 请求回调
     *
     */
    public static void getDownUrlByNames(String[] fileName, final IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/oss/file/getDownUrlByNames";
        // Takes an array so one request resolves several file names. It is sent as the body list
        // fileNames.
        params.addBodyParameter("fileNames", fileName);
        HttpProxyRe.INSTANCE.post(url, false, params, callback);
    }

    public static void getDynamicUrlPage(String secretkey, String urlSign, int type, final IResponseCallback callback){
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/platBaesinfo/dynamicUrl/getPage";
        // All three values go in the query string of a GET. The secretkey argument is sent under
        // the key expires, and urlSign under the same name.
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("expires", secretkey);
        params.addQueryStringParameter("urlSign", urlSign);
        HttpProxyRe.INSTANCE.get(url, params, callback);
    }
}
