/*
 * Shows a given QR code bitmap in a centered XPopup popup with a title and an OK button that
 * dismisses it. The constructor stores the bitmap, and onCreate puts it on the image view once the
 * layout is inflated. On Android 13 and later, when the popup is set not to close on back, a
 * callback that does nothing is registered so the back gesture is routed to it.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorritro.diagnose.view.R;

public class DiagnoseGenerateQRCodeDialog extends CenterPopupView {

    public TextView titleView;
    public Bitmap qrBitmap;
    public ImageView qrImageView;
    public TextView okButton;

    public DiagnoseGenerateQRCodeDialog(Context context, Bitmap qrBitmap) {
        super(context);
        this.qrBitmap = qrBitmap;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_generate_qr_code;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (this.popupInfo != null && !this.popupInfo.isDismissOnBackPressed){
                Window dialogWindow = this.getHostWindow();
                if (null != dialogWindow) {
                    dialogWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            () -> {
                                handleBackInvoked();
                            }
                    );
                }
            }
        }

        titleView = findViewById(R.id.tv_title);
        qrImageView = findViewById(R.id.iv);
        okButton = findViewById(R.id.tv_ok);
        // A null bitmap leaves the ImageView empty.
        qrImageView.setImageBitmap(qrBitmap);
        okButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /** 系统返回手势不做处理 */
    private static void handleBackInvoked() {
    }
}
