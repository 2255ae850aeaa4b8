/*
 * Applies per-login-type styling to SDK screens, dialogs and widgets. Two sources drive it:
 * branches on the global LMS.mLoginType that apply fixed R.color, R.drawable and R.mipmap
 * resources, and ColorUtil properties that supply shared resource IDs. A login type with no
 * matching branch leaves the views exactly as they were, so whatever the layout or an earlier call
 * set stays in effect. Several screen-level functions apply ColorUtil defaults first and then
 * overwrite some of them for particular types, so that order decides the final look. Colors are
 * resolved through LMS.mContext or the passed activity, so both must be usable when these
 * functions run.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity
import com.dorritro.lms.sdk.weiget.ClassicDialog
import com.dorritro.lms.sdk.weiget.LmsClassicDialog
import com.dorritro.lms.sdk.weiget.LmsHelpDialog
import com.dorritro.lms.sdk.weiget.PasswordEditText

/**
 * 获取富文本网页需要展示的格式前缀
 */
fun getHtmlData(htmlBody: String,fontColor:String,backgroundColor:String): String {
    // Copies the parameter into a local so it can be reassigned. For any login type other than 4,
    // the input is returned unchanged, with no html, head or body wrapper added.
    var htmlBody=htmlBody
    // For type 4 only, builds a head whose inline CSS scales images and videos to the full view
    // width and removes margins. The body font size is 16px, and its color and background come
    // from the two arguments. Those arguments are inserted into the CSS text exactly as given, so
    // callers must pass valid CSS color values.
    if (LMS.mLoginType==4){
        val head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:100%; height:auto;}" +
                "video{max-width: 100%; width:100%; height:auto;}" +
                "*{margin:0px;}" +
                "body{font-size:16px;color: $fontColor; background-color: $backgroundColor;}</style>" +
                "</head>"
        // The caller's markup is wrapped as the body content without changes. Example: the input
        // "<p>Hi</p>" becomes "<html><head>…</head><body><p>Hi</p></body></html>".
        htmlBody = "<html>$head<body>$htmlBody</body></html>"
    }
    return htmlBody
}

/**
 * Returns a color resource ID, not a resolved color int. Callers must resolve it through a Context
 * before passing it to anything that expects a color value.
 */
fun getLmsDialogNormalTextColor():Int{
    return if(LMS.mLoginType==4){
        R.color.lms_white
    }else{
        R.color.lms_color_666
    }
}

/**
 * Resolves the shared error color into an ARGB int. The register and modify-password screens apply
 * it to their error labels in the type-4 branch.
 */
fun getLmsErrorColor(activity:AppCompatActivity):Int{
    return ContextCompat.getColor(activity,R.color.lms_color_error)
}

/**
 * Each argument is applied only when it is non-null, so passing null for one of them leaves that
 * property as it is. color must be a resolved color int, not a resource ID, because it goes
 * straight to setTextColor.
 */
fun TextView.setTextAndColor(string: CharSequence? = null,color:Int? = null){
    string?.let {
        text=it
    }
    color?.let {
        setTextColor(it)
    }
}

/**
 * 更新app的背景
 */
fun updateAppBg(view:View,type:Int = 1){
    // type selects which ColorUtil resource becomes the background: 0 is the drawable, 1 (the
    // default) is the main color, and 2 is the secondary color. Any other value leaves the
    // background untouched.
    when(type){
        0 -> {
            view.setBackgroundResource(ColorUtil.bgDrawable)
        }
        1 -> {
            view.setBackgroundResource(ColorUtil.bgColor)
        }
        2 -> {
            view.setBackgroundResource(ColorUtil.bgSecondaryColor)
        }
    }
}

/**
 * 更新checkbox的按钮
 */
fun updateCheckBoxDrawable(cbPolicy:CheckBox){
    cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable)
}

/**
 * 更新ClassicDialog文案信息
 */
fun updateClassicDialogColorAndResource(classicDialog:ClassicDialog){
    // Only type 4 changes the dialog; every other type keeps the dialog's own defaults. The values
    // passed are color resource IDs, not resolved colors.
    if (LMS.mLoginType==4){
        classicDialog.setContentTextColor(R.color.lms_white)
        classicDialog.setLineColor(R.color.lms_color_33EEEEEE)
    }
}

/**
 * 更新lms activity样式
 */
fun AppCompatActivity.updateConfiguration(titleRelative:View? = null){
    // Hiding the bar takes priority. The status bar is hidden and the title view, if one is given,
    // is removed from layout with GONE.
    if(LMS.mIsHideBar){
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
        titleRelative?.visibility = View.GONE
    } else {
        // With no title view and the bar not hidden, this does nothing, so the status bar and
        // navigation bar keep their current appearance. ColorUtil.bgColor is passed here as a
        // color resource, the same ID that updateAppBg uses as a background resource.
        if (titleRelative != null) {
            ImmersionBar.with(this)
                .titleBar(titleRelative)
                .statusBarDarkFont(ColorUtil.isDarkFont)
                .navigationBarDarkIcon(ColorUtil.isDarkFont)
                .navigationBarColor(ColorUtil.bgColor)
                .keyboardEnable(false)
                .init()
        }
    }
}

/**
 * 更新lms 删除账号页面的样式配置
 */
fun updateDelUserColorAndResource(activity:AppCompatActivity,ivDelete:ImageView,tvName:TextView,etCode:EditText,tvGetCode:TextView,btnConfirm:Button,view:View,llCode:LinearLayout){
    // The ColorUtil defaults are applied first on purpose. The type 4 and type 6 branches below
    // then overwrite tvGetCode's color and btnConfirm's colors and background, so moving these two
    // calls after the switch would undo those overrides.
    ColorUtil.updateTextViewColor(tvGetCode)
    ColorUtil.updateBtnLoginColor(btnConfirm)
    when(LMS.mLoginType){
        4 -> {
            ivDelete.setImageResource(R.drawable.notice_del_ts001)
            tvName.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            tvGetCode.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_FFBA42))
            etCode.setHintTextColor(ContextCompat.getColor(activity,R.color.lms_color_BBBBBB))
            etCode.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            llCode.setBackgroundResource(R.drawable.shape_line_ts001_bg)
            // The separator view is shown only for type 4. All other types set it INVISIBLE, which
            // keeps its space in the layout but does not draw it.
            view.visibility = View.VISIBLE
        }
        6 ->{
            btnConfirm.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_EF3E3E))
            btnConfirm.setBackgroundResource(R.drawable.shape_btn_del_user_battery_bg)
            tvName.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_999))
            view.visibility = View.INVISIBLE
        }
        else -> {
            view.visibility = View.INVISIBLE
        }
    }
}

/**
 * 更新lms中edittext边框背景色
 */
fun updateEditTextBg(update: Boolean = true, vararg ets: EditText){
    // When update is false, only the backgrounds are skipped. Text and hint colors are still
    // applied to every field, and an empty vararg makes the call do nothing.
    ets.forEach {
        if (update) {
            it.setBackgroundResource(ColorUtil.edittextBgDrawable)
        }
        it.setTextColor(ContextCompat.getColor(LMS.mContext,ColorUtil.textColor))
        it.setHintTextColor(ContextCompat.getColor(LMS.mContext,ColorUtil.editHintTextColor))
    }
}

/**
 * 更新edittext文字显示样式，比如hint或者text内容
 */
fun updateEditTextColor(vararg et: EditText){
    val context = LMS.mContext
    // Only types 4, 6 and 8 are handled; any other type leaves the fields unchanged. The two
    // handled groups differ in text color, hint color and cursor drawable.
    when(LMS.mLoginType){
        4 -> {
            et.forEach {
                it.setTextColor(ContextCompat.getColor(context,R.color.lms_white))
                it.setHintTextColor(ContextCompat.getColor(context, R.color.lms_color_uncheck))
                // The per-view cursor drawable setter exists only from API 29 (Q). On older
                // devices, the field keeps its theme cursor while the text colors still change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.setTextCursorDrawable(R.drawable.shape_white_cursor_bg)
                }
            }
        }
        6,
        8-> {
            et.forEach {
                it.setTextColor(ContextCompat.getColor(context,R.color.lms_color_333))
                it.setHintTextColor(ContextCompat.getColor(context, R.color.lms_color_999))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.setTextCursorDrawable(R.drawable.shape_black_cursor_bg)
                }
            }
        }
    }
}

/**
 * 更新edittext文字显示样式，比如hint或者text内容
 */
fun updateEditTextColorAndResource(ll:LinearLayout,et: EditText,ivEnd:ImageView,updateCorner: Boolean = true){
    val context = LMS.mContext
    // Styles one input row made of a container, a field and a trailing clear icon. Types 4 and 6/8
    // set different text colors and clear icons but use the same container shape, and other types
    // are left unchanged.
    when(LMS.mLoginType){
        4 -> {
            et.setHintTextColor(ContextCompat.getColor(context, R.color.lms_color_font_gary))
            et.setTextColor(ContextCompat.getColor(context,R.color.lms_white))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                et.setTextCursorDrawable(R.drawable.shape_white_cursor_bg)
            }
            ivEnd.setImageResource(R.mipmap.setting_input_ts001_clear)
            // Passing false keeps the container's current background. Callers that style the
            // container themselves rely on this, for example when they set it right after this
            // call.
            if (updateCorner) {
                ll.setBackgroundResource(R.drawable.shape_line_ts001_bg)
            }
        }
        6,
        8-> {
            et.setHintTextColor(ContextCompat.getColor(context, R.color.lms_color_999))
            et.setTextColor(ContextCompat.getColor(context,R.color.lms_color_333))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                et.setTextCursorDrawable(R.drawable.shape_black_cursor_bg)
            }
            ivEnd.setImageResource(R.mipmap.setting_input_battery_clear)
            if (updateCorner) {
                ll.setBackgroundResource(R.drawable.shape_line_ts001_bg)
            }
        }
    }
}

/**
 * 更新feedback again页面的样式配置
 */
fun updateFeedBackAgainPageColorAndResource(activity:AppCompatActivity, viewLine:View, llContent:LinearLayout, constraintContent:ConstraintLayout, etContent:EditText, tvWords:TextView,
                                            tvFileNum:TextView, btnSubmit:TextView, tvSuccessTitle:TextView, tvSuccessContent:TextView, ivSuccessImg:ImageView){
    // The checks run in this order: type 4 first, then isDiagonseType(), then type 6. If
    // isDiagonseType() returns true while mLoginType is 6, the type-6 button and page styling is
    // never applied.
    if (LMS.mLoginType == 4) {
        llContent.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_16131E))
        viewLine.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_16131E))
        constraintContent.setBackgroundResource(R.drawable.bg_feedback_ts)
        etContent.setBackgroundResource(R.drawable.shape_cir_grey_ts)
        etContent.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
        etContent.setHintTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_C8FFFFFF))
        tvWords.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_C8FFFFFF))
        tvFileNum.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
        btnSubmit.setBackgroundResource(R.drawable.shape_enable_yellow_bg)
        // Unlike the calls above, the success-state colors here are resolved through the activity
        // instead of LMS.mContext.
        tvSuccessTitle.setTextColor(activity.getColor(R.color.lms_white))
        tvSuccessContent.setTextColor(activity.getColor(R.color.lms_color_999))
        ivSuccessImg.setImageResource(R.mipmap.ic_feedback_success_ts)
    } else if (isDiagonseType()) {
        llContent.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_F8F8F9))
        constraintContent.setBackgroundResource(R.drawable.bg_feedback)
        viewLine.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_EEE))
    } else if (LMS.mLoginType == 6) {
        btnSubmit.setBackgroundResource(R.drawable.shape_battery_classic_bg)
        llContent.setBackgroundResource(R.drawable.shape_battery_page_bg)
    }
}

/**
 * feedbackCommonDialog的加载样式
 */
fun updateFeedbackCommonDialogColor(clDialog: ConstraintLayout, tvContent:TextView, tvCancel:TextView, tvSure:TextView){
    // Only type 4 restyles this dialog. For every other type, the layout's own background and text
    // colors stay in place.
    if (LMS.mLoginType== 4) {
        clDialog.setBackgroundResource(R.drawable.shape_dialog_help_ts001_bg)
        tvContent.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
        tvCancel.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
        tvSure.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_FFBA42))
    }
}

/**
 * 更新feedback log的样式
 */
fun updateFeedbackLogActivityConfiguration(activity:AppCompatActivity, rlyParent: RelativeLayout, llContent: LinearLayout, ivRight: ImageView,
                                           tvMenu: TextView, rlySelect: RelativeLayout, tvSelectAll:TextView, tvDelete:TextView, tabLayout: TabLayout){
    // Each branch sets a different subset of views. rlySelect and tvSelectAll change only for type
    // 4, and the fallback branch leaves tvMenu and tvDelete as they are.
    when(LMS.mLoginType){
        4->{
            rlyParent.setBackgroundResource(R.color.lms_color_16131E)
            ivRight.setImageResource(R.mipmap.ic_feedback_edit_ts)
            tvMenu.setTextColor(activity.getColor(R.color.lms_color_27CC71))
            // Color.parseColor accepts both #AARRGGBB and #RRGGBB strings. This eight-digit value
            // includes alpha, while the six-digit one on tvDelete is treated as fully opaque.
            rlySelect.setBackgroundColor(Color.parseColor("#FF23202E"))
            tvSelectAll.setTextColor(activity.getColor(R.color.lms_white))
            tvDelete.setTextColor(Color.parseColor("#FF565F"))
            tvDelete.setBackgroundResource(R.drawable.btn_delete_transparent_bg)
            tabLayout.setSelectedTabIndicatorColor(activity.getColor(R.color.lms_color_FFBA42))
            // The ripple color is set to the transparent resource, which hides the touch ripple on
            // tabs. The fallback branch uses a visible ripple color instead.
            tabLayout.setTabRippleColorResource(R.color.transparent)
            tabLayout.setTabTextColors(activity.getColor(R.color.lms_color_font_gary),activity.getColor(R.color.lms_white))
        }
        6 ->{
            tvMenu.setTextColor(activity.getColor(R.color.lms_color_777))
            rlyParent.setBackgroundResource(R.drawable.shape_battery_page_bg)
            ivRight.setImageResource(R.mipmap.ic_feedback_edit_battery)
            tvDelete.setTextColor(activity.getColor(R.color.lms_color_FF4E6A))
            tvDelete.setBackgroundResource(R.drawable.btn_delete_transparent_bg)
            tabLayout.setBackgroundResource(R.color.transparent)
            tabLayout.setSelectedTabIndicatorColor(activity.getColor(R.color.lms_color_0164E6))
            tabLayout.setTabRippleColorResource(R.color.transparent)
            tabLayout.setTabTextColors(activity.getColor(R.color.lms_color_999),activity.getColor(R.color.lms_color_333))
        }
        else -> {
            rlyParent.setBackgroundResource(R.drawable.shape_battery_page_bg)
            ivRight.setImageResource(R.mipmap.ic_feedback_edit)
            tabLayout.setSelectedTabIndicatorColor(activity.getColor(R.color.lms_color_F22222))
            tabLayout.setTabRippleColorResource(R.color.lms_color_AFAFB0)
            tabLayout.setTabTextColors(activity.getColor(R.color.lms_color_999),activity.getColor(R.color.lms_color_333))
        }
    }
}

/**
 * 更新feedback log的全选样式
 */
fun updateFeedbackLogActivitySelectResource(ivSelectAll:ImageView,selected: Boolean){
    // Picks the selected or unchecked icon from the icon set that matches the login type. Types
    // other than 4 and 6 use the default set.
    when(LMS.mLoginType){
        4->{
            ivSelectAll.setImageResource(if (selected) R.mipmap.img_device_selected_ts else R.mipmap.img_device_uncheck_ts)
        }
        6 -> {
            ivSelectAll.setImageResource(if (selected) R.mipmap.img_device_selected_battery else R.mipmap.img_device_uncheck_battery)
        }
        else -> {
            ivSelectAll.setImageResource(if (selected) R.mipmap.img_device_selected else R.mipmap.img_device_uncheck)
        }
    }
}

/**
 * 更新feedback log的样式
 */
fun updateFeedbackLogFragmentConfiguration(context: Context, tvNoData:TextView){
    // Types 4 and 7 share the same empty-state image and text color, type 9 has its own, and every
    // other type gets the default pair. The image is placed above the text through
    // SystemUtil.setTopDrawable.
    when(LMS.mLoginType){
        4,
        7->{
            SystemUtil.setTopDrawable(context,tvNoData,R.mipmap.feedback_pic_dark)
            tvNoData.setTextColor(context.getColor(R.color.lms_color_999))
        }
        9 -> {
            SystemUtil.setTopDrawable(context,tvNoData,R.mipmap.ic_no_data_artidiag)
            tvNoData.setTextColor(context.getColor(R.color.lms_color_333))
        }
        else ->{
            SystemUtil.setTopDrawable(context,tvNoData,R.mipmap.feedback_pic_white)
            tvNoData.setTextColor(context.getColor(R.color.lms_color_333))
        }
    }
}

/**
 * 更新获取验证码按钮的状态
 */
fun updateGetCodeConfiguration(activity:AppCompatActivity, tvCode: TextView, isCountDown:Boolean){
    // While the countdown runs, the button gets a fixed gray text color and a fixed countdown
    // background. When the countdown ends, the ColorUtil styling for the current type is applied
    // again, so this must be called with false to restore the normal look.
    if (isCountDown){
        tvCode.setTextColor(activity.getColor(R.color.lms_color_BBBBBB))
        tvCode.setBackgroundResource(R.drawable.shape_get_code_cal_bg)
    } else {
        ColorUtil.updateTextViewColor(tvCode)
        ColorUtil.updateGetColorBgColor(tvCode)
    }
}

/**
 * 更新帮助弹窗的样式配置
 */
fun updateHelpPageColorAndResource(context: Context,helpDialog:LmsHelpDialog){
    // Only type 4 restyles the help dialog. The close icon, both titles and all six content labels
    // are then updated together.
    when (LMS.mLoginType) {
        4 -> {
            helpDialog.setBackgroundResource(R.drawable.shape_dialog_help_ts001_bg)
            helpDialog.imgClose.setImageResource(R.mipmap.ic_help_close_ts001)
            helpDialog.tvTitle1.setTextColor(ContextCompat.getColor(context,R.color.lms_white))
            helpDialog.tvTitle2.setTextColor(ContextCompat.getColor(context,R.color.lms_white))
            helpDialog.content1.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
            helpDialog.content2.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
            helpDialog.content3.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
            helpDialog.content4.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
            helpDialog.content5.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
            helpDialog.content6.setTextColor(ContextCompat.getColor(context,R.color.lms_color_C8FFFFFF))
        }
    }
}

/**
 * 更新lms的字体颜色
 */
fun updateHintTextColor(vararg tvs: TextView){
    tvs.forEach {
        // ColorUtil.paraTextColor is treated as a color resource ID and resolved through
        // LMS.mContext for each view.
        it.setTextColor(ContextCompat.getColor(LMS.mContext,ColorUtil.paraTextColor))
    }
}

/**
 * 更新箭头图片
 */
fun updateImageArrowRes(vararg imgs: ImageView){
    imgs.forEach {
        // Every ImageView gets the same arrow resource from ColorUtil; an empty vararg makes the
        // call do nothing.
        it.setImageResource(ColorUtil.rightArrowDrawable)
    }
}

/**
 * 更新图片选择控件的样式
 */
fun updateImsChooseDialogColorAndResource(llContent: LinearLayout,mTvGallery:TextView,mTvCamera:TextView,mViewLine:View, mTvClose:TextView){
    when (LMS.mLoginType) {
        4 -> {
            llContent.setBackgroundResource(R.drawable.shape_cir_white_ts001_dialog)
            mTvClose.setBackgroundResource(R.drawable.shape_cir_white_ts001_dialog)
            mTvClose.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_999))
            mTvGallery.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            mTvCamera.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            mViewLine.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_666))
        }
    }

}

/**
 * 更新底部的hint文案样式
 */
fun updateLLHintColorAndResource(activity: AppCompatActivity,llHint:LinearLayout){
    // Applies its colors unconditionally, with no login-type check. Callers decide when it runs;
    // the register page calls it only in its type-4 branch.
    llHint.setBackgroundResource(R.color.lms_color_3E4243)
    // The !! requires llHint to contain views with the ids view_dot1, view_dot2, tv_hint1 and
    // tv_hint2. If any of them is missing, this throws a NullPointerException.
    llHint.findViewById<View>(R.id.view_dot1)!!.setBackgroundResource(R.drawable.gray_dot_d9d9d9_bg)
    llHint.findViewById<View>(R.id.view_dot2)!!.setBackgroundResource(R.drawable.gray_dot_d9d9d9_bg)
    llHint.findViewById<TextView>(R.id.tv_hint1)!!.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_D9D9D9))
    llHint.findViewById<TextView>(R.id.tv_hint2)!!.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_D9D9D9))
}

/**
 * 更新linear的背景
 */
fun updateLinearBg(vararg lls: View){
    lls.forEach {
        // Despite the parameter type, any View works, and each one gets the ColorUtil edit-text
        // background drawable.
        it.setBackgroundResource(ColorUtil.edittextBgDrawable)
    }
}

/**
 * 更新lmsDialog的样式颜色配置
 */
fun updateLmsClassicDialogColorAndResource(lmsClassicDialog:LmsClassicDialog){
    // The shared right-button color is set first. The type-4 branch below then sets the remaining
    // dialog colors, and the type-4 right-button color comes from this first call.
    updateLmsClassicDialogTextColor(lmsClassicDialog)
    when (LMS.mLoginType) {
        4 -> {
            lmsClassicDialog.setMessageTextColor(R.color.lms_white)
            lmsClassicDialog.setTitleTextColor(R.color.lms_color_D9D9D9)
            lmsClassicDialog.setLineColor(R.color.lms_color_33EEEEEE)
            lmsClassicDialog.setLeftBtnTextColor(R.color.lms_white)
        }
    }
}

/**
 * 更新lmsdialog 右键字体颜色
 */
fun updateLmsClassicDialogTextColor(lmsClassicDialog:LmsClassicDialog){
    // Maps types 0 through 6 to a right-button color resource, with types 4 and 5 sharing one. For
    // any other type, the dialog's right button keeps its existing color.
    when (LMS.mLoginType) {
        0-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_F22222)
        }
        1-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_FF7415)
        }
        2-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_28CF73)
        }
        3-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_459CFE)
        }
        4-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_FFBA42)
        }
        5-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_FFBA42)
        }
        6-> {
            lmsClassicDialog.setRightBtnTextColor(R.color.lms_color_0164E6)
        }
    }
}

/**
 * 更新登录页面的样式配置
 */
fun updateLoginPageColorAndResource(activity:AppCompatActivity, btnLogin:Button, cbRememberPassword: CheckBox, tvForgotten:TextView, tvVehicleAction:TextView,
                                    tvLogo:TextView, tvWelcome:TextView, tvRegister: TextView, ivBack:ImageView, etPass:PasswordEditText, etEmail: EditText, llEmail:LinearLayout, ivDelete:ImageView, rlRoot:RelativeLayout){
    // The ColorUtil defaults run before the type switch, so the type-4 branch can hide
    // tvVehicleAction and override colors that ColorUtil set moments earlier.
    ColorUtil.updateBtnLoginColor(btnLogin)
    ColorUtil.updateCheckBackground(cbRememberPassword)
    ColorUtil.updateTextViewColor(tvForgotten)
    ColorUtil.updateTextViewColor(tvVehicleAction)
    ColorUtil.updateTextViewContent(tvLogo, true)
    when(LMS.mLoginType){
        4->{
            tvVehicleAction.visibility = View.INVISIBLE
            ivBack.setImageResource(R.mipmap.ic_back_ts001)
            cbRememberPassword.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            tvRegister.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            tvWelcome.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_BBBBBB))
            // With a single PasswordEditText argument, this call resolves to the vararg
            // PasswordEditText overload near the end of the file, not to the four-argument
            // overload taking a LinearLayout.
            updateEditTextColorAndResource(etPass)
            // updateCorner is false, so llEmail keeps its existing background while the field's
            // text colors and the clear icon change.
            updateEditTextColorAndResource(llEmail,etEmail,ivDelete,false)
        }
        6 ->{
            ivDelete.setImageResource(R.mipmap.setting_input_battery_clear)
            etPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
        }
    }
}

/**
 * 更新modify nickname页面的样式配置
 */
fun updateModifyNameColorAndResource(llRoot:LinearLayout,linear:LinearLayout,llChangeNick:LinearLayout,et:EditText,ivDelete:ImageView,tvSave:TextView){
    // Runs before the switch and with updateCorner false. The container background set in the
    // branches below is therefore the final one and is not overwritten by this call.
    updateEditTextColorAndResource(llChangeNick,et,ivDelete,false)
    when(LMS.mLoginType){
        4->{
            llChangeNick.setBackgroundResource(R.color.lms_color_16131E)
            linear.setBackgroundResource(R.color.lms_color_23202E)
            tvSave.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
        }
        6,
        8 ->{
            llChangeNick.setBackgroundResource(R.color.lms_white)
            linear.setBackgroundResource(R.color.lms_color_F5F5F5)
            ColorUtil.updateTextViewColor(tvSave)
        }
    }
}

/**
 * 更新修改密码页面的样式配置
 */
fun updateModifyPagePageColorAndResource(activity:AppCompatActivity, tvTitle:TextView, tvTitle1:TextView, tvEmail:TextView, llEmail:LinearLayout,
                                         etOldPass:PasswordEditText, etNewPass:PasswordEditText, etConfirmPass:PasswordEditText, tvPassError:TextView, tvConfirmError:TextView){
    // Type 4 sets the text colors and then restyles all three password fields through the vararg
    // overload. Type 6 only swaps the show/hide icons, and any other type leaves the page
    // unchanged.
    when (LMS.mLoginType) {
        4 -> {
            tvTitle.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            tvTitle1.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            tvEmail.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_BBBBBB))
            llEmail.setBackgroundResource(R.drawable.shape_line_ts001_bg)
            tvPassError.setTextColor(getLmsErrorColor(activity))
            tvConfirmError.setTextColor(getLmsErrorColor(activity))
            updateEditTextColorAndResource(etOldPass,etNewPass,etConfirmPass)
        }
        6 ->{
            etOldPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
            etNewPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
            etConfirmPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
        }
    }
}

/**
 * 更新PasswordEditText的背景
 */
fun updatePassEditBg(vararg etPass: PasswordEditText){
    // Applies the full ColorUtil set to each field: the background, then the hint, text and cursor
    // resources in that order, then the open and shut eye icons.
    etPass.forEach {
        it.setBackgroundResource(ColorUtil.edittextBgDrawable)
        it.setEditTextColors(ColorUtil.editHintTextColor,ColorUtil.textColor,ColorUtil.textCursorDrawable)
        it.setImgOpenAndShutResource(ColorUtil.passwordOpenDrawable,ColorUtil.passwordShutDrawable)
    }
}

/**
 * 更新accountType 选择Popwindow的样式
 * @param select 当前选择的是哪种类型，0 为邮箱，1 为手机号
 */
fun updatePopWindow(select:Int,llRoot:LinearLayout,llEmail:LinearLayout,llPhone:LinearLayout,tvEmail:TextView, tvPhone:TextView, ivEmail:ImageView, ivPhone:ImageView){
    // Each branch sets the background, both label colors and both check icons. The check icon
    // shows on the email row when select is 0 and on the phone row for any other value, so select
    // 2 behaves like 1.
    when(LMS.mLoginType){
        3 ->{
            llRoot.setBackgroundResource(R.drawable.popwindow_bg_white)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            ivEmail.setImageResource(R.mipmap.select_icon_check_blue)
            ivPhone.setImageResource(R.mipmap.select_icon_check_blue)
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
        4->{
            llRoot.setBackgroundResource(R.color.lms_color_3B3E44)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            ivEmail.setImageResource(R.mipmap.select_icon_check_yellow)
            ivPhone.setImageResource(R.mipmap.select_icon_check_yellow)
            // One of the two check icons is always VISIBLE and the other INVISIBLE, so the rows
            // keep their size whichever one is chosen.
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
        6 ->{
            llRoot.setBackgroundResource(R.drawable.popwindow_bg_white)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            ivEmail.setImageResource(R.mipmap.select_icon_check_blue)
            ivPhone.setImageResource(R.mipmap.select_icon_check_blue)
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
        7 ->{
            llRoot.setBackgroundResource(R.drawable.popwindow_bg_topvci)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            ivEmail.setImageResource(R.mipmap.ic_account_check)
            ivPhone.setImageResource(R.mipmap.ic_account_check)
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
        8 ->{
            llRoot.setBackgroundResource(R.drawable.popwindow_bg_white)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            ivEmail.setImageResource(R.mipmap.select_icon_check_red)
            ivPhone.setImageResource(R.mipmap.select_icon_check_red)
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
        13->{
            llRoot.setBackgroundResource(R.drawable.popwindow_bg_white)
            tvEmail.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            tvPhone.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            ivEmail.setImageResource(R.mipmap.ic_account_check)
            ivPhone.setImageResource(R.mipmap.ic_account_check)
            ivEmail.visibility = if (select==0)View.VISIBLE else View.INVISIBLE
            ivPhone.visibility = if (select==0)View.INVISIBLE else View.VISIBLE
        }
    }
}

/**
 * 更新注册及密码页面的样式配置
 */
fun updateRegisterAndPasswordPageConfig(activity:AppCompatActivity, tvTitle:TextView, tvDescription:TextView, etEmail: EditText, llEmail:LinearLayout, tvErrorEmail:TextView, ivDelete:ImageView, etPass:PasswordEditText,
                                        etConfirmPass:PasswordEditText, tvConfirmPas:TextView, etCode:EditText, llHint:LinearLayout, tvCodeError:TextView, llCode:LinearLayout){
    when (LMS.mLoginType) {
        4 -> {
            // Passing null as the text keeps the current title text and changes only its color,
            // which is already a resolved color int.
            tvTitle.setTextAndColor(null,ContextCompat.getColor(activity,R.color.lms_white))
            tvErrorEmail.setTextColor(getLmsErrorColor(activity))
            tvConfirmPas.setTextColor(getLmsErrorColor(activity))
            tvCodeError.setTextColor(getLmsErrorColor(activity))
            tvDescription.setTextAndColor(null,ContextCompat.getColor(activity,R.color.lms_color_BBBBBB))
            llCode.setBackgroundResource(R.drawable.shape_line_ts001_bg)
            updateEditTextColorAndResource(llEmail,etEmail,ivDelete,false)
            // Both password fields go through the vararg PasswordEditText overload, which also
            // replaces their backgrounds and eye icons. The code field on the next line only gets
            // its colors changed.
            updateEditTextColorAndResource(etPass,etConfirmPass)
            updateEditTextColor(etCode)
            updateLLHintColorAndResource(activity,llHint)
        }
        6 ->{
            ivDelete.setImageResource(R.mipmap.setting_input_battery_clear)
            etPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
            etConfirmPass.setImgOpenAndShutResource(R.mipmap.password_open_battery,R.mipmap.password_shut_battery)
        }
    }
}

/**
 * 更新register page 的dialog负面文案确定字体颜色
 */
fun updateRegisterPageDialogResource(dialog:LmsClassicDialog,updateType:Int){
    // updateType 0 sets the left-button color by login type, with a fallback for all other types.
    // updateType 1 changes colors only when the type is not 4. Any other updateType does nothing.
    when(updateType){
        0 ->{
            when (LMS.mLoginType) {
                5 -> {
                    dialog.setLeftBtnTextColor(R.color.lms_color_2BA1FF)
                }
                4 -> {
                    dialog.setLeftBtnTextColor(R.color.lms_color_FFBA42)
                }
                else -> {
                    dialog.setLeftBtnTextColor(R.color.lms_color_F44336)
                }
            }
        }
        1->{
            if (LMS.mLoginType != 4) {
                dialog.setLeftBtnTextColor(R.color.lms_color_999)
                dialog.setTitleTextColor(R.color.lms_black)
            }
        }
    }
}

/**
 * 更新文案样式
 */
fun updateSpan(context: Context, tvSubject: TextView, startId:Int, color1:Int, color2:Int){
    // Builds the label in two spans: the string resource in color1, followed by a space and an
    // asterisk in color2. color1 and color2 are color resource IDs resolved through context.
    // Example: a string "Email" becomes "Email *" with only the asterisk in color2.
    SpanUtils.with(tvSubject)
        .append(context.getString(startId))
        .setForegroundColor(context.getColor(color1))
        .append(" *")
        .setForegroundColor(context.getColor(color2))
        .create()
}

/**
 * 更新文案样式
 */
fun updateSpan2(context: Context, tvSubject: TextView, startId:Int, color1:Int, color2:Int){
    // Like updateSpan, but with no space before the asterisk and with a full-width colon added in
    // color1. Example: a string "Email" becomes "Email*：" with only the asterisk in color2.
    SpanUtils.with(tvSubject)
        .append(context.getString(startId))
        .setForegroundColor(context.getColor(color1))
        .append("*")
        .setForegroundColor(context.getColor(color2))
        .append("：")
        .setForegroundColor(context.getColor(color1))
        .create()
}

/**
 * Only type 4 changes the statement page, setting a fixed background color and the matching back
 * icon.
 */
fun updateStatementPageColorAndResource(activity:AppCompatActivity, view:View, ivBack:ImageView){
    when (LMS.mLoginType) {
        4 -> {
            view.setBackgroundColor(ContextCompat.getColor(activity,R.color.lms_color_16131E))
            ivBack.setImageResource(R.mipmap.ic_back_ts001)
        }
    }
}

/**
 * 更新标题颜色，以及返回按钮的样式
 */
fun updateTitleColorAndResource(view:View, ivBack:ImageView, tvTitle:TextView, tvSave:TextView){
    // The title bar background becomes transparent for every type before the switch, so the color
    // behind it shows through. Types 4 and 7 then get white text and a white back icon, and all
    // others get the default pair.
    view.setBackgroundColor(ContextCompat.getColor(LMS.mContext,R.color.transparent))
    when(LMS.mLoginType){
        4 ,7-> {
            tvTitle.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            tvSave.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_white))
            ivBack.setImageResource(R.mipmap.icon_lms_white_back)
        }
        else -> {
            tvTitle.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            tvSave.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_333))
            ivBack.setImageResource(R.mipmap.icon_back)
        }
    }
}

/**
 * The cancel text color is resolved as a single color, so this button's text does not change with
 * its state.
 */
fun updateTxtCancleBg(btnConfirm: TextView) {
    btnConfirm.setBackgroundResource(ColorUtil.btnCancleRes)
    btnConfirm.setTextColor(ContextCompat.getColor(LMS.mContext,ColorUtil.btnCancleTextColor))
}

fun updateTxtConfirmBg(btnConfirm: TextView) {
    btnConfirm.setBackgroundResource(ColorUtil.btnConfirmRes)
    // getColorStateList lets ColorUtil.btnConfirmTextColor point to a selector, so the text color
    // can follow the button's state, for example pressed or disabled.
    btnConfirm.setTextColor(ContextCompat.getColorStateList(LMS.mContext,ColorUtil.btnConfirmTextColor))
}

/**
 * 更新textView的样文字有色
 */
fun updateTextColor(vararg tvs: TextView){
    tvs.forEach {
        it.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textColor))
    }
}

/**
 * 更新textView的副文本文字有色
 */
fun updateTextSecondaryColor(vararg tvs: TextView){
    tvs.forEach {
        it.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor))
    }
}

/**
 * 更新文本框的样式
 */
fun updateTextArrowRes(vararg texts: TextView){
    // A single Drawable instance is created and shared by all the TextViews. The !! throws if the
    // resource cannot be loaded.
    val drawable = LMS.mContext.getDrawable(ColorUtil.rightArrowDrawable)!!.apply {
        // setCompoundDrawables uses the drawable's current bounds rather than its intrinsic size,
        // so without these bounds the arrow would be drawn with zero size.
        setBounds(0, 0, minimumWidth,minimumHeight)
    }
    texts.forEach {
        it.setCompoundDrawables(null,null, drawable,null)
    }
}

/**
 * 更新textView的提示文字颜色
 */
fun updateTipTextColor(vararg tvs: TextView){
    tvs.forEach {
        it.setTextColor(ContextCompat.getColor(LMS.mContext, ColorUtil.textTipColor))
    }
}

/**
 * 更新确认按钮的样式
 */
fun updatebtnConfirmBg(btnConfirm:Button){
    btnConfirm.setBackgroundResource(ColorUtil.btnConfirmRes)
    btnConfirm.setTextColor(ContextCompat.getColorStateList(LMS.mContext,ColorUtil.btnConfirmTextColor))
}

fun updatebtnOtherBg(btnOther:Button){
    // The background comes from ColorUtil's other-button resource, while the text uses the main
    // text color instead of a button-specific one.
    btnOther.setBackgroundResource(ColorUtil.oneKeyOtherBtnBg)
    btnOther.setTextColor(ContextCompat.getColor(LMS.mContext,ColorUtil.textColor))
}

/**
 * 更新 user info的右侧箭头的样式
 */
fun updateUserInfoArrowColor(activity:AppCompatActivity,tvPsd:TextView,tvDeleteAccount:TextView,vararg imgs: ImageView){
    // Types 4 and 6/8 each apply one arrow resource to both the image views and the right-side
    // compound drawables of the two text rows. Any other type leaves all of them unchanged.
    when(LMS.mLoginType){
        4->{
            imgs.forEach {
                it.setImageResource(R.drawable.lms_ic_arrow_right_ts001)
            }
            // As in updateTextArrowRes, explicit bounds are set so that setCompoundDrawables draws
            // the arrow at its minimum size. One drawable instance is shared by both TextViews.
            val drawable = activity.getDrawable(R.drawable.lms_ic_arrow_right_ts001)!!.apply {
                setBounds(0, 0, minimumWidth,minimumHeight)
            }
            tvPsd.setCompoundDrawables(null,null,drawable,null)
            tvDeleteAccount.setCompoundDrawables(null,null,drawable,null)
        }
        6,
        8->{
            imgs.forEach {
                it.setImageResource(R.mipmap.lms_ic_arrow_right_battery)
            }
            val drawable = activity.getDrawable(R.mipmap.lms_ic_arrow_right_battery)!!.apply {
                setBounds(0, 0, minimumWidth,minimumHeight)
            }
            tvPsd.setCompoundDrawables(null,null,drawable,null)
            tvDeleteAccount.setCompoundDrawables(null,null,drawable,null)
        }
    }
}

/**
 * 更新用户信息的背景样式
 */
fun updateUserInfoBgColor(vararg vs: View){
    // Types 6 and 8 share the same item background, type 4 has its own, and every other type keeps
    // the existing backgrounds.
    when (LMS.mLoginType) {
        4 -> {
            vs.forEach {
                it.setBackgroundResource(R.drawable.lms_shape_item_ts001_international_bg)
            }
        }
        6,
        8 -> {
            vs.forEach {
                it.setBackgroundResource(R.drawable.lms_shape_item_batterylab_bg)
            }
        }
    }
}

/**
 * 更新各个条目的背景色
 */
fun updateUserInfoItemBg(vararg vs: View){
    vs.forEach {
        // Unlike updateUserInfoBgColor, this applies ColorUtil's item background to every view
        // with no login-type check.
        it.setBackgroundResource(ColorUtil.userInfoItemBg)
    }
}

/**
 * 更新 user info的左侧文字的样式
 */
fun updateUserInfoTitleTextColor(activity:AppCompatActivity,vararg tvs: TextView){
    // Types 4 and 6/8 use different title colors; any other type leaves the labels unchanged.
    when (LMS.mLoginType) {
        4 -> {
            tvs.forEach {
                it.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            }
        }
        6,
        8 -> {
            tvs.forEach {
                it.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_333))
            }
        }
    }
}

/**
 * 更新 user info的右侧文字的样式
 */
fun updateUserInfoValueTextColor(activity:AppCompatActivity,tvLogout:TextView,vararg tvs: TextView){
    // All three handled types give the value labels the same color and differ only in the logout
    // label's color. Any other type changes nothing.
    when (LMS.mLoginType) {
        4 -> {
            tvs.forEach {
                it.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_999))
            }
            tvLogout.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_FF4E6A))
        }
        6-> {
            tvs.forEach {
                it.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_999))
            }
            tvLogout.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_0164E6))
        }
        8->{
            tvs.forEach {
                it.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_999))
            }
            tvLogout.setTextColor(ContextCompat.getColor(activity,R.color.lms_color_F22222))
        }
    }
}

/**
 * 更新修改昵称页面的样式配置
 */
fun updateModifyNameColorAndResource(activity:AppCompatActivity,llChangeNick:LinearLayout,et:EditText,ivDelete:ImageView){
    // This overload is chosen when an activity is passed first. Its clear icon and text colors
    // come from the row-styling call, which keeps the corner background set on the line above
    // because updateCorner is false.
    when(LMS.mLoginType){
        4->{
            llChangeNick.setBackgroundResource(R.drawable.shape_16131e_corner_bg)
            et.setTextColor(ContextCompat.getColor(activity,R.color.lms_white))
            updateEditTextColorAndResource(llChangeNick,et,ivDelete,false)
        }
    }
}

/**
 * 更新指定文案的颜色
 */
fun updateUserInfoValueTextColor(vararg tvs: TextView){
    // This overload is chosen when only TextViews are passed. It applies one fixed color to all of
    // them, with no login-type check and no logout label.
    tvs.forEach {
        it.setTextColor(ContextCompat.getColor(LMS.mContext,R.color.lms_color_999))
    }
}

/**
 * 更新密码输入框的样式配置
 */
fun updateEditTextColorAndResource(vararg ets: PasswordEditText){
    // Applies one fixed set of resources regardless of login type: the gray hint, white text and
    // white cursor, the ts001 eye icons and the ts001 line background. The callers in this file
    // use it only in their type-4 branches.
    ets.forEach {
        it.setEditTextColors(R.color.lms_color_font_gary,R.color.lms_white,R.drawable.shape_white_cursor_bg)
        it.setImgOpenAndShutResource(R.mipmap.password_open_ts001,R.mipmap.password_shut_ts001)
        it.setBackgroundResource(R.drawable.shape_line_ts001_bg)
    }
}

/**
 * 反馈界面的样式配置，目前各样式均无需调整
 */
fun updateFeedBackActivityConfiguration(activity:FeedbackActivity, viewLine:View, llyParent:LinearLayout, llyFeedbackContent:LinearLayout, llySubject:LinearLayout, tvSubject:TextView
,tvFeedbackTypeTitle:TextView, tvIssueDescription:TextView, tvFileNum:TextView, etSubject: TextView, etContent: TextView, tvType:TextView, btnSubmit:TextView, tvSuccessTitle:TextView, tvSuccessContent:TextView, ivSuccessImg:ImageView, linearLog:LinearLayout){
}
