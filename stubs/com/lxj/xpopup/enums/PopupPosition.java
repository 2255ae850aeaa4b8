// Stand-in for XPopup (com.lxj.xpopup): where an attached popup is placed against its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
