// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param allGranted whether every permission asked for was granted */
    void onGranted(List<String> permissions, boolean allGranted);

    /** @param doNotAskAgain whether the system will not ask again for one of them */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
