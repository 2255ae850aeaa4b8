/*
 * Sorts discount entries by level in descending order.
 */
package com.dorritro.diagnose.core.utils;

import com.dorritro.diagnose.core.bean.tab.DiscountListBean;

import java.util.Comparator;

public class DiscountComparator implements Comparator<DiscountListBean.DataBean.DiscountBean> {
    @Override
    public int compare(DiscountListBean.DataBean.DiscountBean o1, DiscountListBean.DataBean.DiscountBean o2) {
        // With levels 5 and 3, compare returns -1, so the level 5 entry sorts first.
        return o2.level < o1.level ? -1 : (o2.level > o1.level ? 1 : 0);
    }
}
