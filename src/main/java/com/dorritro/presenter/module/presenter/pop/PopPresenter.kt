/*
 * Forwards popup requests to the attached PopView: show passes the bean and hide flag to
 * showPopup, which logs the bean's action and id, optionally hides the current popup, then sets
 * the title and shows it.
 */
package com.dorritro.presenter.module.presenter.pop

import android.util.Log
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean
import com.dorritro.presenter.module.presenter.BasePresenter
import com.dorritro.presenter.module.view.pop.PopView

class PopPresenter : BasePresenter<PopView>() {

    override fun onDetached() {
        Log.i("view-uninstall", "PopPresenter finished")
    }

    fun show(bean: PopupBean, isHidePreCollBack: Boolean) {
        showPopup(bean, isHidePreCollBack)
    }

    private fun showPopup(popupBean: PopupBean, isHidePreCollBack: Boolean) {
        // With no view attached, view is null and the request is dropped.
        view?.run {
            LLog.logError("123", "PopPresenter action: ${popupBean.action}, id: ${popupBean.id}")
            if (isHidePreCollBack) {
                hidePop()
            }
            setTitle(popupBean.title)
            showPop()
        }
    }
}
