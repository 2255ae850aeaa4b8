/*
 * Holds a list of DiscountListBean.DataBean.DiscountBean entries behind raw List accessors. The
 * setter stores the reference it is given, and the list stays null until it is set.
 */
package com.dorritro.diagnose.core.utils.dialog;

import com.dorritro.diagnose.core.bean.tab.DiscountListBean;

import java.util.List;

public class DialogDisCountBean {
    private boolean dissMiss;
    private List<DiscountListBean.DataBean.DiscountBean> discountBeanList;

    public List getDiscountBeanList() {
        return discountBeanList;
    }

    public void setDiscountBeanList(List discountBeanList) {
        this.discountBeanList = discountBeanList;
    }
}
