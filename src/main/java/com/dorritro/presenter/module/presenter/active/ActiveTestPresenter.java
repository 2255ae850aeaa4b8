/*
 * Turns each ActiveBean from the diagnostic layer into view updates for an active-test screen.
 * updateBean and handleBean log the bean, return early if no view is attached, and set the title.
 * They then hand off to dispatchAction, which picks a fixed set of view calls from the bean's
 * action string. Most actions show progress, clear the items and disable scanning, and
 * GetUpdateItems is the only action that enables scanning. Actions that match no branch change
 * only the title.
 */
package com.dorritro.presenter.module.presenter.active;

import android.text.TextUtils;
import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.active.ActiveTestView;

public class ActiveTestPresenter extends BasePresenter<ActiveTestView> {

    public final int mode = 0;

    @Override
    public void onDetached() {
        // Only logs here, because this presenter has no state of its own to release.
        Log.i("view-uninstall", "SecondActivity finished");
    }


    /**
     * The bean must be non-null, because it is logged before anything else happens.
     */
    public final void handleBean(ActiveBean bean, boolean reset) {
        LLog.logWarn("bcf", "ACTIVE PRESENTER TEST BEAN: " + bean.toString());
        // This check has to come before every view call, including the ones made inside
        // dispatchAction.
        if (getView() == null) {
            return;
        }
        ((ActiveTestView) getView()).setTitle(bean.title);
        // Only the log level differs: error when the actions map has entries and debug when it is
        // empty, with the same fields printed either way.
        if (bean.actions.size() > 0) {
            LLogNoWrite.logE("123","ActivePresenter action: "+ bean.action+", actions: "+ bean.actions.entrySet()+", id: "+bean.id);
        } else {
            LLogNoWrite.logD("123","ActivePresenter action: "+ bean.action+", actions: "+ bean.actions.entrySet()+", id: "+bean.id);
        }

        // dispatchAction reads the view without checking it, so callers must make sure a view is
        // attached, as the check above does.
        dispatchAction(bean);
    }

    public void updateBean(ActiveBean bean, boolean reset) {
        handleBean(bean, reset);
    }

    // Updates the view state according to the bean's action
    public final void dispatchAction(ActiveBean bean) {
        // The action must be non-null, and each action string appears in exactly one branch. For
        // example, SetButtonText shows progress and disables scanning but, unlike AddItem, leaves
        // the item list as it is.
        if (bean.action.equals("AddItem")) {
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("AddButton")) {
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("SetItem")) {
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("SetButtonText")) {
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("SetButtonStatus")) {
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        }
        else if (bean.action.equals("SetOperationTipsOnTop") || bean.action.equals("SetTipsTitleOnTop")) {
            ((ActiveTestView) getView()).showHelp();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("SetOperationTipsOnBottom") || bean.action.equals("SetTipsTitleOnBottom")) {
            ((ActiveTestView) getView()).showStartButton();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).setScanEnabled(false);
        }
        //        SetValue
        else if (bean.action.equals("SetValue")) {
            ((ActiveTestView) getView()).showHelp();
            ((ActiveTestView) getView()).showProgress();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("GetUpdateItems")) {
            ((ActiveTestView) getView()).setScanEnabled(true);
        } else if (bean.action.equals("SetLockFirstRow")) {
            ((ActiveTestView) getView()).showNoData();
            ((ActiveTestView) getView()).clearItems();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("SetHeads")) {
            ((ActiveTestView) getView()).hideHelp();
            ((ActiveTestView) getView()).setScanEnabled(false);
        } else if (bean.action.equals("Resume")) {
            ((ActiveTestView) getView()).setScanEnabled(false);
            ((ActiveTestView) getView()).hideHelp();
            ((ActiveTestView) getView()).clearItems();
            // On Resume the help area comes back only when the top tips or the top title has text.
            // TextUtils.isEmpty treats null and "" the same way, so either field may be null.
            if (!TextUtils.isEmpty(bean.OperationTipsOnTop) || !TextUtils.isEmpty(bean.tipsTopTitle)) {
                ((ActiveTestView) getView()).showHelp();
            }
            // Likewise, the start button returns when either bottom field has text. For example,
            // an empty OperationTipsOnBottom with a set tipsBottomTitle still shows it, and
            // progress is shown last.
            if (!TextUtils.isEmpty(bean.OperationTipsOnBottom) || !TextUtils.isEmpty(bean.tipsBottomTitle)) {
                ((ActiveTestView) getView()).showStartButton();
            }
            ((ActiveTestView) getView()).showProgress();
        }
    }


}
