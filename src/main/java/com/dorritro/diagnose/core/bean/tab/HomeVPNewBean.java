/*
 * Wraps a list of HomeVPBean items with an item type, so a multi-item adapter can choose the view
 * for the item through getItemType.
 */
package com.dorritro.diagnose.core.bean.tab;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeVPNewBean implements MultiItemEntity {
    public int itemType;
    public List<HomeVPBean> list;

    public HomeVPNewBean(int type, List<HomeVPBean> list) {
        itemType = type;
        // Stores the given list reference itself, so later changes to that list show through
        // getList.
        this.list = list;
    }

    public List<HomeVPBean> getList() {
        return list;
    }

    public void setList(List<HomeVPBean> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Changing this after the item is shown only takes effect once the adapter rebinds it.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


}
