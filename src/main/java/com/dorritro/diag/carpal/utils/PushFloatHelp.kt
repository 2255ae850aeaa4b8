/*
 * Single floating push banner, anchored top-left with no margins, that hides itself after five
 * seconds. init stores the Application and, only in the main process, registers the banner
 * component with PushDialogUtil under PushFloatVew.TAG. showPush fills that view with a push bean
 * and restarts the timer. A tap on the banner navigates through Utils.handleJump and closes it.
 * The Handler on the main looper and the one pending Runnable are the only state shared between
 * showPush, scheduleDismiss and dismiss.
 */
package com.dorritro.diag.carpal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.nordevan.lgd.push_dialog.Component
import com.nordevan.lgd.push_dialog.PushDialogUtil
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.bean.IPushBean
import com.dorritro.diag.carpal.bean.PushData
import com.dorritro.diag.carpal.widget.push.PushFloatVew

class PushFloatHelp private constructor() {
    companion object {
        /**
         * Created on the first getInstance call and then reused for the life of the process.
         */
        private var instance: PushFloatHelp? = null

        fun getInstance(): PushFloatHelp {
            if (instance == null) {
                instance = PushFloatHelp()
            }
            return instance!!
        }

    }


    /**
     * Set by init; call init before the process helpers, because a null application makes the
     * ActivityManager cast fail.
     */
    private var application: Application? = null
    /**
     * Main-looper handler, so the timed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var dismissRunnable: Runnable? = null
    private val dismissDelay = 5000L
    fun init(application: Application) {
        this.application = application
        // The process counts as main when its name equals the package name; other processes never
        // create the banner.
        if (isMainProcess()) {
            show()
        }
    }
    fun isMainProcess(): Boolean {
        return getCurrentProcessName().equals(application?.packageName, ignoreCase = true)
    }

    /**
     * Finds this pid among the running processes; with no match it returns "", and isMainProcess
     * then gives false.
     */
    fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        var processName = ""
        val manager = application
            ?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (manager.runningAppProcesses != null) {
            for (process in manager.runningAppProcesses) {
                try {
                    if (process.pid == pid) {
                        processName = process.processName
                        break
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        return processName
    }
    private fun show() {
        PushDialogUtil.create(application)
            .addComponent(Component.builder()
                .layoutId(PushFloatVew.TAG)
                .contentView { inflater, parent ->
                    val view = inflater.inflate(R.layout.push_float_layout, parent, false)
                    val pushFloatView = view.findViewById<PushFloatVew>(R.id.pushFloatView)
                    pushFloatView?.setOnClickListener {
                        // Assumes the bean shown is a PushData. A push without extParam does no
                        // navigation but is still dismissed.
                        val pushBean = pushFloatView.pushBean as PushData
                        pushBean.extParam?.let { extParam ->
                            Utils.handleJump(
                                ActivityUtils.getTopActivity(),
                                extParam.productId,
                                extParam.discProductId,
                                extParam.softType,
                                extParam.sn,
                                false,
                                true,
                                null,
                                extParam.jumpType,
                                extParam.msgLogNum,
                                extParam.h5Url,
                                extParam.dataId
                            )
                        }
                        dismiss()
                    }
                    view
                }
                .gravity(Gravity.TOP or Gravity.START)
                .margin(
                    SizeUtils.dp2px(0f),
                    SizeUtils.dp2px(0f),
                    SizeUtils.dp2px(0f),
                    SizeUtils.dp2px(0f)
                )
                .draggable(false)
                .build())
            .show()
    }

    fun getPushView(): View {
        return PushDialogUtil.getDialogView(PushFloatVew.TAG)
    }


    /**
     * Both branches show the component and fill the banner. When it is already visible, everything
     * is dismissed first so it is shown afresh with the new bean.
     */
    fun showPush(pushBean: IPushBean){
        if (PushDialogUtil.isShowing(PushFloatVew.TAG)) {
            PushDialogUtil.dismissAll()
            PushDialogUtil.show(PushFloatVew.TAG)
            getPushView().findViewById<PushFloatVew>(R.id.pushFloatView)!!.show(pushBean)
        } else {
            PushDialogUtil.show(PushFloatVew.TAG)
            getPushView().findViewById<PushFloatVew>(R.id.pushFloatView)!!.show(pushBean)
        }
        // Each push restarts the five-second countdown.
        scheduleDismiss()
    }
    fun dismiss() {
        PushDialogUtil.dismissAll()
        // Also cancels the pending auto-dismiss so it can't fire later.
        dismissRunnable?.let { handler.removeCallbacks(it) }
    }
    private fun scheduleDismiss() {
        // Only the latest timer may fire. For example, pushes at 0 s and 3 s close the banner at 8
        // s, not 5 s.
        dismissRunnable?.let { handler.removeCallbacks(it) }
        dismissRunnable = Runnable {
            dismiss()
        }
        dismissRunnable?.let { handler.postDelayed(it, dismissDelay) }
    }
}
