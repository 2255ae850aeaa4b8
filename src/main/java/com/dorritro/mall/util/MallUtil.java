/*
 * Static formatting and view helpers for mall screens: dates, prices, period labels, URL query
 * values, SKU filtering and store icons. Each method works only from its arguments plus string and
 * drawable resources. No method keeps state between calls.
 */
package com.dorritro.mall.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.mall.bean.MallSoftDetailBean;
import com.dorritro.tdmall.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class MallUtil {

    public static String formatDate(long currentTimeMillis, String pattern) {
        Date currentTime = new Date(currentTimeMillis);
        // A new formatter is made on each call, which avoids sharing a SimpleDateFormat across
        // threads since it is not thread-safe. The English locale keeps month and day names
        // independent of the device language.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return formatter.format(currentTime);
    }

    /**
     * 过滤出需要显示的SKU
     *
     * @param skuList
     * @return
     */
    public static List<MallSoftDetailBean.DataBean.SkuListBean> filterDisplaySkus(List<MallSoftDetailBean.DataBean.SkuListBean> skuList) {
        List<MallSoftDetailBean.DataBean.SkuListBean> skuListBeans=new ArrayList<>();
        // Keeps only SKUs whose isDisplay is 1, in their original order. A null list throws a
        // NullPointerException.
        for (MallSoftDetailBean.DataBean.SkuListBean skuListBean : skuList) {
            if (skuListBean.getIsDisplay()==1){
                skuListBeans.add(skuListBean);
            }
        }
        return skuListBeans;
    }



    /**
     * 获取货币标识
     *
     * @return
     */
    public static String getCurrencySymbol() {
        // Always returns the fixed USD label, whatever the locale or the product.
        return "$(USD)";
    }

    /**
     * 格式化价格
     */
    public static String formatPrice(double price) {
        // Rounds half up to two places, e.g. 2.345 gives 2.35 and 5 gives 5.00. The pattern's
        // optional third digit never shows, because the scale is already 2.
        BigDecimal bigDecimal = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("0.00#");
        return df.format(bigDecimal);
    }

    /**
     * 获取周期文本
     *
     * @param mode  0 购买权限 其他 订阅
     * @param cycle 1 -- 年，2--季，3 --月,其他返回空
     * @return
     */
    public static String getPeriodText(Context context, int mode, int cycle) {
        String result = "";
        // Any cycle other than 1, 2 or 3 returns "". Mode 0 picks the single-purchase string, and
        // any other mode picks the subscription one.
        if (cycle == 1) {
            result = context.getString(mode == 0?R.string.year: R.string.subscribe_year);
        }else if (cycle == 2) {
            result = context.getString(mode == 0?R.string.single_quarter:R.string.subscribe_quarter);
        }else if (cycle == 3) {
            result = context.getString(mode == 0?R.string.single_month:R.string.subscribe_month);
        }
        return result;

    }

    /**
     * 获取url中某个参数的值
     */
    public static String getQueryParam(String url, String key) {
        // With no "?", indexOf gives -1, so substring(0) treats the whole url as the query. A null
        // url throws a NullPointerException.
        int beginIndex = url.indexOf("?");
        String query = url.substring(beginIndex + 1);
        String[] params = query.split("&");
        for (String pair : params) {
            // Returns the value of the first pair whose name is key, e.g. "a?x=1&y=2" with
            // key "y" gives "2"; with no match it returns "".
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }




    public static void setGatewayIcon(int type, ImageView iconView) {
        // Types 3 and 4 get the black gateway icon, and every other type gets the blue one.
        if(type==3 || type==4){
            iconView.setImageResource(R.drawable.store_gateway_black);
            return;
        }
        iconView.setImageResource(R.drawable.store_gateway_blue);
    }

    public static void setSoftIcon(ImageView iconView,String softCode) {
        LLogNoWrite.logW("bcf","MallUtil--softCode="+softCode);
        if(TextUtils.isEmpty(softCode)){
            iconView.setImageResource(R.drawable.store_normal);
            return;
        }
        // The checks run in order on the lowercased code. Neither "carimmosw" nor "carmotosw"
        // contains "carsw", so each branch can be reached, and a code matching none of them gets
        // the normal icon.
        if(softCode.toLowerCase(Locale.ENGLISH).contains("carsw")){
            iconView.setImageResource(R.drawable.store_diag);
        }else if(softCode.toLowerCase(Locale.ENGLISH).contains("carimmosw")){
            iconView.setImageResource(R.drawable.store_immo);
        }else if(softCode.toLowerCase(Locale.ENGLISH).contains("carmotosw")){
            iconView.setImageResource(R.drawable.store_moto);
        }else{
            iconView.setImageResource(R.drawable.store_normal);
        }


    }

}
