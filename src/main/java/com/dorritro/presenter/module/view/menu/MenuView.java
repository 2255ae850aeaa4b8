/*
 * Menu screen contract: set the title, clear the menu, show it and show single item strings.
 */
package com.dorritro.presenter.module.view.menu;

import com.dorritro.presenter.module.view.MVPView;

public interface MenuView extends MVPView {
    void setTitle(String title);
    void clearMenu();
    void showMenu();
    void showMenuItem(String item);
}
