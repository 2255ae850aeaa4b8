package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.XPopup;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity;
import com.dorritro.diag.carpal.module.guide.DeviceGuidePreActivity;
import com.dorritro.diag.carpal.widget.CommonDialog;

/**
 * Leads a user without a bound device to the add-device guide.
 */
public class UnboundUtil {
    /**
     * Opens the add-device guide. From the device manager the guide's steps open directly; otherwise the
     * "add device / no device" intro comes first.
     */
    public static void startDeviceGuide(Context context, boolean tsEnterFirst, boolean bindDevice, boolean isVciManagerEnter) {
        Intent intent = new Intent(context, isVciManagerEnter ? DeviceGuideActivity.class : DeviceGuidePreActivity.class);
        intent.putExtra("ts_enter_first", tsEnterFirst);
        intent.putExtra("bind_device", bindDevice);
        intent.putExtra("is_vci_manager_enter", isVciManagerEnter);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tells the user that the action needs a bound device; confirming opens the add-device guide.
     */
    public static void showUnboundDialog(Context context, String message) {
        CommonDialog dialog = new CommonDialog(context, () -> startDeviceGuide(context, false, true, false),
                message, context.getString(R.string.app_cancel), context.getString(R.string.unbound_add_device));
        new XPopup.Builder(context).asCustom(dialog).show();
    }

    /**
     * The connected VCI is not known to the account: confirming opens the Bluetooth screen to bind it.
     */
    public static void showUnbindConfirmDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context, () -> {
            Intent intent = new Intent(context, Bluetooth2Activity.class);
            intent.putExtra("bind_device", true);
            context.startActivity(intent);
        }, context.getString(R.string.unbound_device_tip), context.getString(R.string.app_cancel), context.getString(R.string.app_confirm));
        new XPopup.Builder(context).asCustom(dialog).show();
    }
}
