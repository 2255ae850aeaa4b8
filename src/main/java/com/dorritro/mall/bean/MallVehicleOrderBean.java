/*
 * Adds a public buyBrandList, null by default, and thirdAccountType, defaulting to 1, to
 * MallSingleBean.
 */
package com.dorritro.mall.bean;

import java.util.List;

/**
 * 请求参数
 */
public class MallVehicleOrderBean extends MallSingleBean{

    public List<Integer> buyBrandList;//购买授权的品牌ID列表

    public int thirdAccountType = 1;
}
