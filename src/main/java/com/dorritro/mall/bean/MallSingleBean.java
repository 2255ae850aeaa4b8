/*
 * Public fields with no accessors; MallSubscribeBean extends this holder with subscription fields.
 */
package com.dorritro.mall.bean;

/**
 * 文件描述：商品简单数据
 */
public class MallSingleBean {

    public int productId;

    public int productType;

    public int quantity;

    public int skuId;

    public String softCode;

}
