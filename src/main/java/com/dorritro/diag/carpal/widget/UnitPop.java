/*
 * Attached popup offering two unit options with the current one highlighted. The caller passes the
 * labels, the current unit text and a callback. onCreate fills two text views from the first two
 * labels and marks one as selected. It wires each option to close the popup and then report index
 * 0 or 1.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dorritro.diag.carpal.listener.CallBackListener;

public class UnitPop extends AttachPopupView {

    public Context context;
    /**
     * Needs at least two entries. Only indexes 0 and 1 are read, and a shorter array throws when
     * the popup is created.
     */
    public String[] units;
    /**
     * Must be non-null; only whether it contains "km" matters.
     */
    public String currentUnit;

    public CallBackListener listener;

    public UnitPop(Context context, String currentUnit, String[] units, CallBackListener listener) {
        super(context);
        this.context = context;
        this.units = units;
        this.currentUnit = currentUnit;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PopupInfo popupInfo = this.popupInfo;
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    // Empty back callback registered on the host window
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, () -> {
                    });
                }
            }
        }

        TextView firstUnit = (TextView) findViewById(R.id.tv_km);
        firstUnit.setText(units[0]);
        TextView secondUnit = (TextView) findViewById(R.id.tv_miles);
        secondUnit.setText(units[1]);

        // Any text containing "km" selects the first option and anything else selects the second.
        // For example, "km/h" highlights the first and "mph" the second, whatever the labels in
        // units say.
        if (currentUnit.contains("km")) {
            firstUnit.setBackgroundResource(R.drawable.shape_unit_first_selected);
            secondUnit.setBackgroundResource(R.drawable.shape_unit_second_normal);
        } else {
            firstUnit.setBackgroundResource(R.drawable.shape_unit_first_normal);
            secondUnit.setBackgroundResource(R.drawable.shape_unit_second_selected);
        }

        // Closes the popup before reporting. The value passed is the option index, not its label;
        // a null listener just closes the popup.
        firstUnit.setOnClickListener(v -> {
            dismiss();
            if (null != listener) {
                listener.onCallBack(0);
            }
        });

        secondUnit.setOnClickListener(v -> onSecondUnitClick(v));
    }

    /**
     * Public so the second option can be triggered directly; it mirrors the first option's handler
     * but reports 1.
     */
    public final void onSecondUnitClick(View v){
        dismiss();
        if (null != listener) {
            listener.onCallBack(1);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.unit_pop;
    }

}
