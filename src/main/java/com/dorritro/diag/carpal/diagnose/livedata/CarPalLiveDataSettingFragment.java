/*
 * Car-tool variant of the live-data settings fragment that uses its own layout and a unit picker
 * popup anchored to the unit label. While the popup is open the label shows a down triangle, and
 * after dismissal an up triangle. Picking an option writes the chosen index to both unitIndex and
 * unitType, then redraws the range display and updates the save button.
 */
package com.dorritro.diag.carpal.diagnose.livedata;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.CarPalLiveDataUnitSettingPop;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataSettingFragment;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

public class CarPalLiveDataSettingFragment extends LiveDataSettingFragment implements View.OnClickListener {

    public static CarPalLiveDataSettingFragment newInstance2() {
        return new CarPalLiveDataSettingFragment();
    }

    @Override
    public void showUnitPopup(String chooseType, String titleUnit) {
        // Clicks inside the popup come back through onUnitOptionClick; because of
        // isDestroyOnDismiss, a fresh popup is built on each call.
        CarPalLiveDataUnitSettingPop unitSettingPop = new CarPalLiveDataUnitSettingPop(context, chooseType, titleUnit, this::onUnitOptionClick);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(unitText)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_triangle_down);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size; with empty bounds the arrow would not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        unitText.setCompoundDrawables(null, null, drawable, null);
                        unitText.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_triangle_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        unitText.setCompoundDrawables(null, null, drawable, null);
                        unitText.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
                    }
                })
                .asCustom(unitSettingPop)
                .show();
    }

    //设置unit
    public final void onUnitOptionClick(View view) {
        // tv1 maps to 0 and tv2 to 1; any other view id keeps the previous unitIndex but still
        // copies it to unitType and refreshes.
        int id = view.getId();
        if (id == R.id.tv1) {
            unitIndex = 0;
        } else if (id == R.id.tv2) {
            unitIndex = 1;
        }
        unitType = unitIndex;
        refreshRangeDisplay();
        updateSaveButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_car_pal_livedata_setting;
    }
}
