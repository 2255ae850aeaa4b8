// Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the settings a Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean hasBlurBg = false;
    public View atView;
    public Object popupAnimation;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
    public Boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
    public PopupPosition popupPosition;
    public int offsetX;
    public int offsetY;
    /**
     * No popup in this stub reads hasStatusBarShadow, isLightNavigationBar, isRequestFocus,
     * isViewMode or isMoveUpToKeyboard, though the library applies them.
     */
    public boolean hasStatusBarShadow = false;
    public boolean isCenterHorizontal = false;
    public boolean isDarkTheme = false;
    public boolean isDestroyOnDismiss = false;
    public boolean isLightNavigationBar = false;
    public boolean isRequestFocus = true;
    public boolean isViewMode = false;
    public boolean isMoveUpToKeyboard = true;
    public int navigationBarColor;
    public boolean enableDrag = true;
    public boolean isThreeDrag = false;
}
