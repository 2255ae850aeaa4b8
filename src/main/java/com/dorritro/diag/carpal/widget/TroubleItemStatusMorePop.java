/*
 * Attached popup that shows a text string next to a target view, with the text scrollable and
 * colored by a highlight flag, plus one of two icons. The constructor stores the text and the
 * flag. onCreate binds the views from the layout and applies them. onShow then picks the icon from
 * where the popup ended up relative to its target, so it relies on onCreate having bound the icon
 * views first.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.PopupInfo;

public class TroubleItemStatusMorePop extends AttachPopupView {

    public Context context;
    public String text;
    /**
     * Read once in onCreate to choose the highlight or normal text color; changing it later does
     * not recolor an existing view.
     */
    public boolean highlighted;

    public LinearLayout contentLayout;
    public TextView textView;
    public ImageView ivNormal, ivWarning;

    protected TroubleItemStatusMorePop() {
        super(null);
    }

    public TroubleItemStatusMorePop(Context context, String text, boolean highlighted) {
        super(context);
        this.context = context;
        this.text = text;
        this.highlighted = highlighted;
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            // Applies only on API 33 and later, and only when the popup is set not to close on
            // back. While registered, the empty callback at default priority receives the back
            // gesture, so back does nothing.
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // Empty back callback registered on the host window
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> {
                    });
                }
            }
        }

        contentLayout = (LinearLayout) findViewById(R.id.ll);
        ivNormal = (ImageView) findViewById(R.id.iv_normal);
        ivWarning = (ImageView) findViewById(R.id.iv_abnormal);
        textView = (TextView) findViewById(R.id.tv);
        // Lets long text scroll inside the text view instead of growing the popup.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(text);
        if (highlighted) {
            textView.setTextColor(context.getColor(R.color.trouble_status_highlight_text));
        } else {
            textView.setTextColor(context.getColor(R.color.trouble_status_normal_text));
        }
    }

    @Override
    public void onShow() {
        // When the popup sits above its target the warning icon is made visible, otherwise the
        // normal one. The other icon keeps whatever visibility the layout gives it.
        if (isShowUpToTarget()) {
            ivWarning.setVisibility(View.VISIBLE);
        } else {
            ivNormal.setVisibility(View.VISIBLE);
        }
        super.onShow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_trouble_item_status_more;
    }


}
