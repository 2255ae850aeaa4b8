/*
 * An XPopup bubble attached to an anchor that shows input history entries in a divided list, with
 * its arrow and shadow sized to zero. On Android 13 and later, when the popup is set not to
 * dismiss on back, it registers an OnBackInvokedCallback on the host window at creation and
 * unregisters it on dismiss. It registers the callback again on a later show, and backRegistered
 * keeps the registrations and removals balanced. Tapping an entry reads it from the adapter and
 * dismisses the popup.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.module.diagnose.vin.AutoVinHistoryTwoAdapter;
import com.dorritro.framework.db.bean.InputHistoryBean;
import com.dorritro.framework.widget.RecyclerDivider;

import java.util.ArrayList;

public class AutoVinHistoryTwoPop extends BubbleAttachPopupView {

    public RecyclerView recyclerView;
    public AutoVinHistoryTwoAdapter adapter;
    public Context context;
    /**
     * The window and callback are kept so that onShow and onDismiss pass the same callback
     * instance to register and unregister.
     */
    private Window backWindow;
    private OnBackInvokedCallback backCallback;
    /**
     * True while backCallback is registered; it prevents a double registration and the removal of
     * a callback that is not registered.
     */
    private boolean backRegistered;

    public AutoVinHistoryTwoPop(@NonNull Context context) {
        super(context);
        this.context = context;
        // The adapter exists from construction so it is ready when the views are bound; its list
        // starts empty.
        adapter = new AutoVinHistoryTwoAdapter(new ArrayList<InputHistoryBean>());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Back is only intercepted when the popup is configured not to dismiss on back, so the
            // gesture reaches this callback instead of the host.
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window window = getHostWindow();
                if (window != null) {
                    backWindow = window;
                    backCallback = () -> {
                        onBackInvoked();
                    };
                    window.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
                    backRegistered = true;
                }
            }
        }
        // Zero shadow and arrow sizes make the bubble draw as a plain box.
        setBubbleShadowSize(0);
        setArrowHeight(0);
        setArrowWidth(0);
        setArrowRadius(0);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecyclerDivider(context, 0.5f,R.color.diagnose_list_line));
        // The click is routed to this popup's onItemClick, which reads the entry from this.adapter
        // rather than from the adapter argument.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AutoVinHistoryTwoPop.this.onItemClick(adapter,view,position);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    private static void onBackInvoked() {
    }
    @Override
    protected void onShow() {
        super.onShow();
        // onDismiss removes the registration made at creation, so a later show must register
        // again; the flag prevents a second registration on the first show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backWindow != null && backCallback != null && !backRegistered) {
            backWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
            backRegistered = true;
        }
    }
    @Override
    protected void onDismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backWindow != null && backCallback != null && backRegistered) {
            backWindow.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backRegistered = false;
        }
        // The callback is unregistered before the base dismissal so it stops receiving back
        // gestures once the popup closes.
        super.onDismiss();
    }
    private void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position) {
        InputHistoryBean bean = (InputHistoryBean) this.adapter.getData().get(position);
        dismiss();
    }
    @Override
    public int getImplLayoutId() {
        // Uses the same layout as AutoVinHistoryPop, which must contain a view with id
        // recyclerView.
        return R.layout.popup_autonvin_history;
    }

}
