package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

//消息extra解析bean
public class MessageExtraBean {

    public String type;//消息类型（101、102、103				101：升级系统 	102：订单  103： 云智升级)

   /**
    * Only ExtParam is Serializable; the outer bean is not. Pass extParam alone where serialization
    * is required.
    */
   public ExtParam extParam;

    public static class ExtParam implements Serializable {
        public String jumpType;//是否跳转H5 0：否   1：是

        public int productId;//产品ID

        public int productType;//产品类型

        public String msgLogNum;//消息日志编号yyyyMMdd 年月日

        public String h5Url;//H5路径，jumpType=1有此字段

        public int softType;//固件类型，消息类型102/103有此字段
        public int dataId;		//盘数据ID

        public String sn;		//产品sn 当type=103表示sn，其它type表示product_sn

        public int discProductId;			//盘数据产品Id

    }
}
