/*
 * Bubble popup with an arrow that shows one piece of text next to an anchor view. The text must be
 * handed in through setData before the popup is created. onCreate copies data into the text view
 * once, and later setData calls only change the field.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.diagnose.view.BaseApp;

public class TroubleLevelPop extends BubbleAttachPopupView {

    public TextView tvContent;
    /**
     * Starts empty so a popup whose data was never set shows blank text rather than null.
     */
    public String data = "";

    public TroubleLevelPop(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            // On API 33 and later, while the popup is not meant to close on back, the empty
            // callback absorbs the back gesture.
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // Empty back callback registered on the host window
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> {
                    });
                }
            }
        }

        tvContent = (TextView) findViewById(R.id.trouble_level_text);

        // Flat bubble with no shadow. The arrow is 12 dp wide and 6 dp tall with a 1 dp rounded
        // tip, converted to pixels for the screen density.
        setBubbleShadowSize(0);
        setBubbleBgColor(BaseApp.getContext().getColor(R.color.trouble_level_bubble_bg));
        setArrowHeight(SizeUtils.dp2px(6.0F));
        setArrowWidth(SizeUtils.dp2px(12.0F));
        setArrowRadius(SizeUtils.dp2px(1.0F));

        tvContent.setText(data);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_trouble_level;
    }

    /**
     * Has an effect on the shown text only if called before onCreate runs.
     */
    public void setData(String data) {
        this.data = data;
    }
}
