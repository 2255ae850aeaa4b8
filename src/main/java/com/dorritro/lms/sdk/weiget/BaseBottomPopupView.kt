/*
 * Bottom popup base that changes the popup's height and vertical offset on Android 15
 * (VANILLA_ICE_CREAM) and above before the content is set up. initPopupContent first lowers
 * popupInfo.popupHeight by the status bar height, and by the navigation bar height when the top
 * activity shows one. With a visible navigation bar, it then runs its own innerInitPopupContent
 * instead of the parent setup. That method configures bottomPopupContainer from popupInfo, so
 * popupInfo must already hold the adjusted height and offset when it runs.
 */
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

    /**
     * Sets up bottomPopupContainer from popupInfo: content, duration, drag, offset, outside-touch
     * behaviour and size. It then wires the close, drag and click listeners. It is reached only
     * through initPopupContent, after offsetY has been set.
     */
    private fun innerInitPopupContent() {
        //1. 初始化内容视图
        if (bottomPopupContainer.childCount == 0) {
            // Adds the content only while the container is empty, so a repeated setup does not add
            // it twice.
            addInnerContent()
        }
        bottomPopupContainer.setDuration(animationDuration)
        bottomPopupContainer.enableDrag(popupInfo.enableDrag)
        // popupInfo.enableDrag decides whether the offsetX/offsetY move the whole popup or only its content
        // view.
        if (popupInfo.enableDrag) {
            // With drag on, the popup animation is cleared and the whole popup is translated. For
            // example, offsetY -120 moves the popup up by 120 px.
            popupInfo.popupAnimation = null
            translationX = popupInfo.offsetX.toFloat()
            translationY = popupInfo.offsetY.toFloat()
        } else {
            popupContentView.setTranslationX(popupInfo.offsetX.toFloat())
            popupContentView.setTranslationY(popupInfo.offsetY.toFloat())
        }
        bottomPopupContainer.dismissOnTouchOutside(popupInfo.isDismissOnTouchOutside)
        bottomPopupContainer.isThreeDrag(popupInfo.isThreeDrag)
        XPopupUtils.applyPopupSize(
            popupContentView as ViewGroup,
            getMaxWidth(),
            getMaxHeight(),
            popupWidth,
            popupHeight,
            null
        )
        bottomPopupContainer.setOnCloseListener(object : SmartDragLayout.OnCloseListener {
            override fun onClose() {
                // Runs beforeDismiss, then the callback's beforeDismiss, then doAfterDismiss, in
                // that order.
                beforeDismiss()
                if (popupInfo != null && popupInfo!!.xPopupCallback != null) popupInfo!!.xPopupCallback!!.beforeDismiss(this@BaseBottomPopupView)
                doAfterDismiss()
            }

            override fun onOpen() {
            }

            override fun onDrag(y: Int, percent: Float, upOrLeft: Boolean) {
                if (popupInfo == null) return
                if (popupInfo!!.xPopupCallback != null) popupInfo!!.xPopupCallback!!.onDrag(this@BaseBottomPopupView, y, percent, upOrLeft)
                // The background colour tracks the drag percent only when there is a shadow
                // background and no blur background.
                if (popupInfo!!.hasShadowBg && !popupInfo!!.hasBlurBg) setBackgroundColor(
                    shadowBgAnimator.calculateBgColor(
                        percent
                    )
                )
            }
        })
        bottomPopupContainer.setOnClickListener {
            if (popupInfo != null && popupInfo!!.xPopupCallback != null) popupInfo!!.xPopupCallback!!.onClickOutside(this)
            if (popupInfo != null && popupInfo!!.isDismissOnTouchOutside != null) dismiss()
        }

    }

    override fun initPopupContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // This reduction applies only when maxHeight equals the full screen height, so a smaller maxHeight set
            // by the caller is kept.
            if (popupInfo.popupHeight ==  ScreenUtil.getScreenHeight(LMS.mContext)) {
                popupInfo.popupHeight -= com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
            }
            // When this check on the current activity passes, maxHeight shrinks by barHeight and offsetY becomes
            // -barHeight. innerInitPopupContent then shifts the content up by that height instead
            // of running the parent setup.
            if (com.blankj.utilcode.util.BarUtils.isNavBarVisible(com.blankj.utilcode.util.ActivityUtils.getTopActivity())) {
                // Example: with a navigation bar height of 120, popupHeight goes from 2320 to 2200
                // and offsetY becomes -120. The offset must be stored before
                // innerInitPopupContent, which reads it.
                val barHeight = BarUtils.getNavBarHeight()
                popupInfo.popupHeight -= barHeight
                popupInfo.offsetY = -barHeight
                innerInitPopupContent()
            } else {
                // With no visible navigation bar, the parent setup runs with only the status-bar
                // reduction, if it applied.
                super.initPopupContent()
            }
        } else {
            // Below Android 15, popupInfo is passed to the parent setup unchanged.
            super.initPopupContent()
        }
    }

}
