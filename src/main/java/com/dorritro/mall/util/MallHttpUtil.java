/*
 * Builds request parameters for the mall's server endpoints and sends them through HttpProxyRe,
 * which hands the response to the caller's IResponseCallback. Every request method first calls
 * ensureLogin. When the user is signed out, the LMS login screen opens and the method returns
 * without sending anything, so these methods never call the callback in that case. Each URL is
 * UrlConstant.BASE_URL plus a fixed path. Most calls POST body parameters; submitPayOrder and
 * getOrderDetail use GET with query parameters, and checkUserDevice POSTs query parameters.
 */
package com.dorritro.mall.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.mall.TDMallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城接口工具类
 */
public abstract class MallHttpUtil {

    /**
     * Returns true only when already signed in. Otherwise it opens the login activity and returns
     * false, and callers drop their request rather than resend it after login.
     */
    public static boolean ensureLogin() {
        if (LMS.getInstance().isLogin()) {
            return true;
        }
        LMS.getInstance().activityLogin();
        return false;
    }

    /**
     * 检查用户设备
     *
     * @param sn           当前车架号
     * @param commonResult
     */
    public static void checkUserDevice(String sn, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addQueryStringParameter("sn", sn);
        List<Integer> productModelIds = new ArrayList<Integer>();
        // productModelIds is a one-item list holding TDMallManager's check status, sent as a query
        // parameter.
        productModelIds.add((TDMallManager.INSTANCE.getCheckStatus()));
        entity.addQueryStringParameter("productModelIds", productModelIds);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/user/motorcycle/checkUserDevice", entity, commonResult);
    }

    /**
     * 删除历史订单
     *
     * @param list
     * @param commonResult
     */
    public static void deleteOrderByIds(List<String> list, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        // The order numbers go as one list-valued body field, so a whole batch is deleted in a
        // single request.
        entity.addBodyParameter("orderNos", list);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/deleteOrderByIds", entity, commonResult);
    }


    public static void submitGiftCardOrder(String sn, int playProductType, int mallTypeCode, int codeSource, int[] ints, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        // A null or empty sn is left out, so the server gets no sn field rather than a blank one.
        if (!TextUtils.isEmpty(sn)) {
            entity.addBodyParameter("sn", sn);
        }
        // The parameter names differ from the server fields: mallTypeCode is sent as upPlatform
        // and codeSource as source.
        entity.addBodyParameter("productType", playProductType);
        entity.addBodyParameter("upPlatform", mallTypeCode);
        entity.addBodyParameter("source", codeSource);
        entity.addBodyParameter("buyBrandList", ints);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/h5mall/fastSubmitGiftCardOrder", entity, commonResult);
    }

    /**
     *
     * @param discProductId 优惠码商品ID
     * @param productId     商品ID
     * @param pageType      作为 softType 提交
     */
    public static void getDiscProductDetail(String sn, int discProductId, int productId, int pageType, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("sn", sn);
        entity.addBodyParameter("discProductId", discProductId);
        entity.addBodyParameter("productId", productId);
        entity.addBodyParameter("softType", pageType);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/getDiscProductDetail", entity, commonResult);
    }


    /**
     * 套餐产品详情
     *
     * @param productId
     */
    public static void getMallDetail(Integer productId, String sn, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("productId", productId);
        entity.addBodyParameter("sn", sn);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/mallDetaiols", entity, commonResult);
    }


    public static void getGatewayGoods(int current, int size, int uploadPlant, int productType, int brandCategory, String sn, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("current", current);
        entity.addBodyParameter("size", size);
        entity.addBodyParameter("upPlatform", uploadPlant);
        entity.addBodyParameter("productType", productType);
        // brandCategory 0 means no brand filter, and the field is left out. getGatewayGoodsDefault
        // relies on this to ask for an unfiltered page.
        if(brandCategory!=0){
            entity.addBodyParameter("brandCategory", brandCategory);
        }
        if (!TextUtils.isEmpty(sn)) {
            entity.addBodyParameter("sn", sn);
        }
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/h5mall/pageGatewayGoods", entity, commonResult);
    }

    /**
     * Same as getGatewayGoods with brandCategory 0, so no brandCategory field is sent.
     */
    public static void getGatewayGoodsDefault(int current, int size, int uploadPlant, int productType, String sn, IResponseCallback commonResult) {
        getGatewayGoods(current, size, uploadPlant, productType,0, sn, commonResult);
    }

    /**
     * 商城商品列表接口
     *
     * @param current
     * @param searchStr 商品搜索关键字
     * @param sn        当前车架号
     * @param type
     * @param commonResult
     */
    public static void getMallPage(int current, String searchStr, String sn, int type, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("current", current);
        // The page size is fixed at 10, so current selects which block of 10 comes back.
        entity.addBodyParameter("size", 10);
        // An empty or null search string sends no param field, which requests the unfiltered list.
        if (!TextUtils.isEmpty(searchStr)){
            entity.addBodyParameter("param", searchStr);
        }
        entity.addBodyParameter("sn", sn);
        entity.addBodyParameter("vehicleType", type);
        entity.addHeader("Accept-Encoding", "");
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/mallPage", entity, commonResult);
    }

    /**
     * 商城提交订单接口
     *
     * @param sn
     * @param mallSubmitOrderListReqVO 商品vo信息
     * @param commonResult
     */
    public static void submitMallOrder(String sn, List mallSubmitOrderListReqVO, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("sn", sn);
        // productInfo is built by OrderAdditionalInfoUtil from the application context, not from
        // the caller's arguments.
        entity.addBodyParameter("productInfo", OrderAdditionalInfoUtil.getAdditionalInfo(Utils.getApp()));
        entity.addBodyParameter("mallSubmitOrderListReqVOS", mallSubmitOrderListReqVO);
        entity.addHeader("Accept-Encoding", "text/html");
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/mallSubmitOrder", entity, commonResult);
    }

    /**
     * 产品创建支付订单
     *
     * @param orderNo      订单号
     * @param payWay
     * @param commonResult
     */
    public static void submitPayOrder(String orderNo, String payWay, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addQueryStringParameter("orderNo", orderNo);
        entity.addQueryStringParameter("payWay", payWay);
        HttpProxyRe.INSTANCE.get(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/mallSubmitPayOrder", entity, commonResult);
    }

    /**
     * 商城订单详情
     *
     * @param orderNo      订单号
     * @param commonResult
     */
    public static void getOrderDetail(String orderNo, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addQueryStringParameter("orderNo", orderNo);
        HttpProxyRe.INSTANCE.get(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/orderDateils", entity, commonResult);
    }

    /**
     * 订单列表接口
     *
     * @param currentPage
     * @param loadMore
     */
    public static void getOrderList(int currentPage, int loadMore, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("current", currentPage);
        entity.addBodyParameter("size", 10);
        // These are fixed filters: only order statuses 2, 3 and 5 and product types 0, 3 and 4 are
        // requested.
        entity.addBodyParameter("orderStatus", new Integer[]{2,3,5});
        entity.addBodyParameter("productTypes", new Integer[]{0,3,4});
        // loadMore is sent as vehicleType; it does not control paging, which depends only on
        // currentPage.
        entity.addBodyParameter("vehicleType", loadMore);

        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/outMallOrder/orderList", entity, commonResult);
    }

    /**
     * 支付成功通知
     *
     * @param payWay       支付类型
     * @param payOrderNo   支付单号
     * @param token        支付成功返回的token
     * @param productId    谷歌支付时的productId
     * @param salesModel
     * @param commonResult
     */
    public static void payOrder(String payWay, long payOrderNo, String token, String productId, int salesModel, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        // The payment token goes under a different field name for each payWay. An unrecognised
        // payWay adds no token field, but payWay, payOrderNo and salesModel are still sent. A null
        // payWay makes the string switch throw a NullPointerException.
        switch (payWay){
            case "WECHAT_PAY":
                entity.addBodyParameter("orderNo", token);
                break;
            case "ALI_PAY":
                entity.addBodyParameter("transactionId", token);
                break;
            case "PAYPAL":
                entity.addBodyParameter("token", token);
                break;
            case "GOOGLE_PAY":
                // For GOOGLE_PAY, packageName takes TDMallManager's mall token, and the caller's
                // token is sent as purchaseToken.
                entity.addBodyParameter("packageName", TDMallManager.INSTANCE.getMallToken());
                entity.addBodyParameter("productId", productId);
                entity.addBodyParameter("purchaseToken", token);
                break;
        }
        entity.addBodyParameter("payWay", payWay);
        entity.addBodyParameter("payOrderNo", payOrderNo);
        entity.addBodyParameter("salesModel", salesModel);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/pay/pay/order", entity, commonResult);
    }


    /**
     * 按类型获取模板内容
     *
     * @param type
     * @param commonResult
     */
    public static void getAppTemplateByType(int type, IResponseCallback commonResult) {
        if (!ensureLogin()) return;
        RequestParams entity = new RequestParams();
        entity.addBodyParameter("type", type);
        HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/user/baseinfo/template/getAppTplByType", entity, commonResult);
    }
}
