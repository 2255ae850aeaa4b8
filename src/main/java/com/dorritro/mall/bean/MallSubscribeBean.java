package com.dorritro.mall.bean;

/**
 * 文件描述：订阅商品信息
 */
public class MallSubscribeBean extends MallSingleBean{

    //商品订阅transactionID
    public String originalTransactionId = "";

    //第三方积分类型
    public int thirdAccountType = 1;

}
