/*
 * Pushes a MenuBean into a MenuView. updateMenu sets the title, shows the menu on a first load,
 * logs the bean and then hands off to applyActions. applyActions walks the bean's action map,
 * either clearing the menu once or showing a single item. refresh is a plain alias for updateMenu.
 * isInit marks a fresh load: the menu is shown, the loading state is hidden and the menu is
 * cleared before any action runs.
 */
package com.dorritro.presenter.module.presenter.menu;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.menu.MenuView;

import java.util.Map;

public class MenuPresenter extends BasePresenter<MenuView> {

    /**
     * Fixed tag 1 for this presenter kind; MsgBoxPresenter holds 0 in a field of the same name.
     */
    public final int type = 1;


    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    /**
     * Returns at once while no view is attached, so a late update does not reach a detached view.
     */
    public final void updateMenu(MenuBean menuBean, boolean isInit) {
        if (getView() == null) {
            return;
        }
        getView().setTitle(menuBean.title);
        if (isInit){
            getView().showMenu();
        }
        // The same message is logged at warn level when the bean carries actions and at info level
        // when the map is empty.
        if (menuBean.actions.size() > 0) {
            LLog.logWarn("123", "MenuPresenter action: " + menuBean.action + ", actions: " + menuBean.actions.entrySet() + ", id: " + menuBean.id);
        } else {
            LLog.logInfo("123", "MenuPresenter action: " + menuBean.action + ", actions: " + menuBean.actions.entrySet() + ", id: " + menuBean.id);
        }
        //显示UI
        applyActions(menuBean, isInit);
    }

    public void refresh(MenuBean menuBean, boolean isInit) {
        updateMenu(menuBean, isInit);
    }


    /**
     * 根据菜单UI数据的action动作来刷新UI
     */
    public final void applyActions(MenuBean menuBean, boolean isInit) {
        // A fresh load always drops the loading state and starts from an empty menu, whatever the
        // actions say.
        if (isInit){
            Log.d("123","Menu 新初始化数据");
            getView().hideLoading();
            getView().clearMenu();
        }
        if (menuBean.actions.size() > 0) {
            // Ensures the menu is cleared at most once per call, even when several structural keys
            // such as AddItem and SetMenuIcon come together.
            boolean isFirst = false;
            //@formatter:off
            for (Map.Entry<String, Boolean> entry : menuBean.actions.entrySet()) {
                String key = entry.getKey();
                if (key.equals("SetMenuId") || key.equals("SetHelpButtonVisible") || key.equals("SetMenuTreeVisible")
                        || key.equals("AddItem")||key.equals("SetMenuIcon")) {
                    if (!isFirst){
                        getView().clearMenu();
                        isFirst = true;
                    }
                }
                // GetItem shows the text of the entry that menuBean.index selects in
                // menuBean.item.
                if (key.equals("GetItem")){
                    int index = menuBean.index;
                    String item = menuBean.item.get(index).item;
                    getView().showMenuItem(item);
                }
            }
            //@formatter:on
        }
    }

}
