// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry here serves.
package com.hjq.permissions;

/** Names of the dangerous permissions the app asks for. */
public final class Permission {
    private Permission() {
    }

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
}
