/*
 * Menu fragment that only swaps in this module's list layout and a CarPalMenuAdapter built with
 * hostActivity as its context; everything else comes from MenuFragment.
 */
package com.dorritro.diag.carpal.diagnose.menu;

import com.dorritro.diag.carpal.R;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuAdapter;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;

/**
 * <DL>
 * <DT>CarPalMenuFragment</DT>
 * <DD>车机料号诊断主页功能区域菜单页面</DD>
 * </DL>
 *
 */
public class CarPalMenuFragment extends MenuFragment {

    public CarPalMenuFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public int getLayoutId() {
        return R.layout.carpal_fragment_menu_list;
    }

    @Override
    public MenuAdapter createAdapter() {
        return new CarPalMenuAdapter(hostActivity);
    }
}
