/*
 * Translates a SystemBean from the diagnostic service into calls on a SystemNewView. renderState
 * reads the bean's action names and toggles title, retry, list, reading-state and empty-view
 * widgets for each action present. updateFooter hides the empty view unless a status action is
 * also pending, in which case the status block hides it once instead. update forwards to
 * renderState, and nothing runs while no view is attached.
 */
package com.dorritro.presenter.module.presenter.system;

import android.util.Log;

import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.system.SystemNewView;

import java.util.List;

public class SystemNewPresenter extends BasePresenter<SystemNewView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void renderState(SystemBean bean, boolean showLoading) {
        if (getView() == null)
            return;
        List<String> action = bean.actions;
        // An empty action list returns early. Without loading it first runs a fixed sequence of
        // show and hide calls and sets the title, and either way the empty view ends hidden.
        if (action.size() <= 0) {

            if (!showLoading) {
                getView().hideReadingState();
                getView().setTitle(bean.title);
                getView().showRetry();
                getView().showNoNetwork();
                getView().showSystemList();
                getView().showEmptyView();
                getView().hideRetry();
                getView().hideSystemList();
                getView().showReadingState();
            }
            getView().hideEmptyView();
            return;
        }
        if (action.contains("InitTitle")) {
            getView().setTitle(bean.title);
            getView().hideReadingState();
            getView().hideEmptyView();
        }

        if (action.contains("SetHelpButtonVisible")) {
            getView().showRetry();
            updateFooter(action);
        }

        if (action.contains("SetScanButtonHidden")) {
            getView().showNoNetwork();
            updateFooter(action);
        }
        if (action.contains("SetClearButtonHidden")) {
            getView().showSystemList();
            updateFooter(action);
        }

        // Example: actions [InitTitle, AddItem] with showLoading true end with the empty view
        // hidden by updateFooter. With [AddItem, SetItemStatus], the status block below hides it
        // and also hides retry.
        if (action.contains("AddItem")) {
            getView().showEmptyView();
            updateFooter(action);
        }

        if (action.contains("SetItemStatus")
                || action.contains("SetItemResult")
                || action.contains("SetScanStatus")
                || action.contains("SetClearStatus")) {
            if (action.contains("SetItemStatus")
                    || action.contains("SetItemResult")) {
                getView().hideRetry();
            }
            if (action.contains("SetClearStatus")) {
                // A clearStatus of exactly 1 also hides retry before the list is hidden.
                if (bean.clearStatus == 1) {
                    getView().hideRetry();
                }
                getView().hideSystemList();
            }
            if (action.contains("SetScanStatus")) {
                getView().showReadingState();
            }
            getView().hideEmptyView();
        }

        // For any non-empty action list this block runs when showLoading is false, after every
        // action handler. It sets the title again and disables scanning whatever actions arrived.
        if (!showLoading) {
            getView().setTitle(bean.title);
            getView().setScanEnabled(false);
            getView().hideNoNetwork();
        }

        // Checked last, so the two auto-scan flags are applied after the loading block.
        if (action.contains("SetAtuoScanEnable")) {
            getView().setButtonsEnabled(bean.isUsedAutoScan, bean.isAutoScanEnable);
        }
    }

    // status actions refresh the view themselves at the end of renderState
    public final void updateFooter(List action) {
        // Expects an attached view, since getView is used here without a null check; renderState
        // only calls this after its own check.
        if (!action.contains("SetItemStatus")
                && !action.contains("SetItemResult")
                && !action.contains("SetScanStatus")
                && !action.contains("SetClearStatus")) {
            getView().hideEmptyView();
        }
    }

    public void update(SystemBean bean, boolean showLoading) {
        renderState(bean, showLoading);
    }
}
