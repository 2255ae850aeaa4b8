package com.dorritro.lms.sdk.weiget

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopup.widget.SmartDragLayout
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.ScreenUtil

abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context) {

    private fun innerInitPopupContent() {
        //1. 初始化内容视图
        if (bottomPopupContainer.childCount == 0) {
            addInnerContent()
        }
        bottomPopupContainer.setDuration(animationDuration)
        bottomPopupContainer.enableDrag(popupInfo.A)
        // popupInfo.A decides whether the y/z offsets move the whole popup or only its content
        // view.
        if (popupInfo.A) {
            popupInfo.g = null
            translationX = popupInfo.y
            translationY = popupInfo.z
        } else {
            popupContentView.setTranslationX(popupInfo.y)
            popupContentView.setTranslationY(popupInfo.z)
        }
        bottomPopupContainer.dismissOnTouchOutside(popupInfo.b)
        bottomPopupContainer.isThreeDrag(popupInfo.I)
        XPopupUtils.e(
            popupContentView as ViewGroup,
            getMaxWidth(),
            getMaxHeight(),
            popupWidth,
            popupHeight,
            null
        )
        bottomPopupContainer.setOnCloseListener(object : SmartDragLayout.OnCloseListener {
            override fun onClose() {
                beforeDismiss()
                if (popupInfo != null && popupInfo!!.p != null) popupInfo!!.p!!.i(this@BaseBottomPopupView)
                doAfterDismiss()
            }

            override fun onOpen() {
            }

            override fun onDrag(y: Int, percent: Float, upOrLeft: Boolean) {
                if (popupInfo == null) return
                if (popupInfo!!.p != null) popupInfo!!.p!!.d(this@BaseBottomPopupView, y, percent, upOrLeft)
                if (popupInfo!!.d && !popupInfo!!.e) setBackgroundColor(
                    shadowBgAnimator.g(
                        percent
                    )
                )
            }
        })
        bottomPopupContainer.setOnClickListener {
            if (popupInfo != null && popupInfo!!.p != null) popupInfo!!.p!!.e(this)
            if (popupInfo != null && popupInfo!!.b != null) dismiss()
        }

    }

    override fun initPopupContent() {
        // Only API 35 and above take the adjusted path; older versions keep the default setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // This reduction applies only when m equals the full screen height, so a smaller m set
            // by the caller is kept.
            if (popupInfo.m ==  ScreenUtil.getScreenHeight(LMS.mContext)) {
                popupInfo.m -= com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
            }
            // When this check on the current activity passes, m shrinks by barHeight and z becomes
            // -barHeight. innerInitPopupContent then shifts the content up by that height instead
            // of running the parent setup.
            if (com.blankj.utilcode.util.BarUtils.isNavBarVisible(com.blankj.utilcode.util.ActivityUtils.getTopActivity())) {
                val barHeight = BarUtils.getNavBarHeight()
                popupInfo.m -= barHeight
                popupInfo.z = -barHeight
                innerInitPopupContent()
            } else {
                super.initPopupContent()
            }
        } else {
            super.initPopupContent()
        }
    }

}
