/*
 * Keeps the current login-type theme in mutable static fields and offers helpers that style single
 * views. updateSystemColor reads LMS.mLoginType and runs one private setter, which overwrites a
 * subset of those fields; any field the setter skips keeps what an earlier call left. Most fields
 * hold Android resource IDs. The inputCode fields hold color ints resolved through ContextCompat,
 * several oneKey fields hold ints from Color.parseColor, and oneKeyDialogBtnBg holds a resource
 * name. The public update helpers, getCodeColor and getDotColor never read the static fields; they
 * branch on LoginTypeToolKt predicates or the raw type number.
 */
package com.dorritro.lms.sdk.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;

/**
 * Every member is static, so one theme is shared by the whole process. Each updateSystemColor call
 * replaces it for every reader at once; there is no per-screen copy.
 */
public class ColorUtil {

    /**
     * Set to icon_back by setDefault, setTopscan, setDoi, setBatteryLab, setEc002 and
     * setTopscanHd, and to icon_lms_white_back by the six other setters.
     */
    public static int backDrawable;             //返回箭头
    /**
     * Assigned by every setter. setCarPal, setGoolooObd and setRhinovyObd give it the same
     * drawable they give dialogBg.
     */
    public static int loadingBg;                //登录、注册加载中的背景
    /**
     * Most setters store a mipmap ID here, but setGoolooObd and setRhinovyObd store
     * R.color.lms_black, so this can also be a color resource. setDefault never assigns it.
     */
    public static int bgDrawable;               //登录页背景
    /**
     * setDefault does not assign this, so the default type keeps whatever an earlier setter
     * stored, or 0.
     */
    public static int bgSecondaryColor;           //注册页背景
    /**
     * Assigned by every setter. setCarPal, setGoolooObd and setRhinovyObd write it in one chained
     * assignment with bgSecondaryColor, so the two hold the same ID there.
     */
    public static int bgColor;

    /**
     * setTopscan and setCarPal assign a base value and may replace it with
     * selector_btn_bg_red_d21929 when getAppType() returns 1. setDefault leaves this and the other
     * three button fields untouched.
     */
    public static int btnConfirmRes;            //确定按钮背景
    public static int btnConfirmTextColor;      //确定按钮文字颜色
    public static int btnCancleRes;             //取消按钮背景
    public static int btnCancleTextColor;       //取消按钮文字颜色
    public static int titleRightTextColor;      //标题栏右侧文字颜色
    /**
     * Assigned by every setter. It is lms_color_333 in the light setters and lms_white in
     * setTs001, setTopVci, setCarPal, setGoolooObd and setRhinovyObd.
     */
    public static int textColor;                //普通字体颜色
    public static int textTipColor;             //带提示信息颜色
    /**
     * Serves as the accent. Every setter assigns it, and setTopscan and setCarPal may overwrite it
     * with lms_color_D21929 in their app-type block.
     */
    public static int textSecondaryColor;         //字体辅助颜色
    public static int paraTextColor;                //段落字体颜色
    public static int editHintTextColor;        //登录注册页面输入框提示文字颜色
    /**
     * Not assigned by setDefault or setArtidiag, so under those types it keeps its previous value.
     */
    public static int registerSecureBgColor;
    public static int textCursorDrawable;       //输入框光标颜色
    public static int passwordOpenDrawable;     //打开输入隐藏的密码
    public static int passwordShutDrawable;     //隐藏输入的密码

    /**
     * fbDrawable is assigned only by setCarPal, setGoolooObd and setRhinovyObd. ggDrawable is
     * assigned by those three and by setTopscan. Under any other type both keep whatever an
     * earlier setter stored in this process, or 0 if none did.
     */
    public static int fbDrawable;               //FB登录按钮
    public static int ggDrawable;               //谷歌登录按钮
    public static int wxDrawable;               //微信登录图标

    /**
     * Holds shape_login_line_bg_white for the light setters and shape_login_line_bg_black for
     * setTs001, setTopscanHd, setTopVci, setCarPal, setGoolooObd and setRhinovyObd. setDefault
     * leaves it unset.
     */
    public static int edittextBgDrawable;
    public static int checkBoxDrawable;         //登录勾选图标
    /**
     * The only boolean in the theme. setDefault, setTopscan, setDoi, setBatteryLab and setEc002
     * set it to true. setTs001, setTopVci, setCarPal, setGoolooObd and setRhinovyObd set it to
     * false. setTopscanHd and setArtidiag leave it as it was, so on a first call for those types
     * it reads false, the static default.
     */
    public static boolean isDarkFont;            //状态栏字体颜色

    /**
     * setTopscan assigns updateBg last, inside its isTopscan and getAppType() checks, so the image
     * there depends on those checks and not on the type number alone. setTopscanHd and setArtidiag
     * assign none of these four update fields.
     */
    public static int updateBg;
    public static int updateBottomBg;
    public static int progressBg;              //版本更新进度条
    public static int progressTvBg;            //版本更新进度百分比背景

    /**
     * oneKeyDialogBg, oneKeyDialogBtnTextColor, oneKeyTextColor, oneKeyHintTextColor and
     * oneKeyTextSecondaryColor hold ARGB ints from Color.parseColor rather than resource IDs, so
     * they go straight to methods that take a color value. oneKeyOtherBtnBg and the two ChenkBox
     * fields hold resource IDs. setTopscanHd assigns none of this group.
     */
    public static int oneKeyDialogBg;
    public static int oneKeyDialogBtnTextColor;
    public static int oneKeyTextColor;
    public static int oneKeyHintTextColor;
    public static int oneKeyTextSecondaryColor;
    public static int oneKeyOtherBtnBg;
    /**
     * setArtidiag assigns only this pair of the oneKey fields and leaves the rest as the previous
     * theme set them.
     */
    public static int oneKeyChenkBoxOn;
    public static int oneKeyChenkBoxOff;

    public static int roundLogoDrawable;
    public static int roundEmailDrawable;
    public static int squareLogoDrawable;
    public static int rightArrowDrawable;
    public static int userInfoItemBg;
    public static int clearDrawable;
    public static int popupCloseDrawable;
    /**
     * Holds a drawable resource name rather than an ID. Each value written here is also referenced
     * elsewhere in this class as an R.drawable constant, for example selector_btn_bg_red. Whatever
     * reads it has to resolve the name itself. It stays null until a setter that assigns it runs;
     * setTopscanHd and setArtidiag do not assign it.
     */
    public static String oneKeyDialogBtnBg;
    public static int dialogBg;
    public static int heldbgColor;
    public static int scrollBarRes;

    /**
     * setTs001 assigns only the background, message, check-box, customer, log-check, success and
     * list fields of this group. setTopscanHd and setArtidiag assign only feedbackLogCheckIcon and
     * feedbackListIcon. Every other feedback field keeps its earlier value under those types.
     */
    public static int feedbackBg;
    public static int feedbackAddPhoto;
    public static int feedbackTabText;
    public static int feedbackCheckBoxOn;
    public static int feedbackCheckBoxOff;
    public static int feedbackMsgLeftBg;
    public static int feedbackMsgRightBg;
    public static int feedbackEditBg;
    public static int feedbackCustomerIcon;
    public static int feedbackLogCheckIcon;
    public static int feedbackDeleteBg;
    public static int feedbackDeleteBtnBg;
    public static int feedbackDeleteBtnTextColor;
    public static int feedbackSuccessImg;
    public static int feedbackEmptyView;
    public static int feedbackListIcon;

    /**
     * Assigned by every setter, so unlike most fields it never carries over from a previous theme.
     */
    public static int defaultHead;

    /**
     * The four inputCode fields hold color ints already resolved by ContextCompat.getColor, so
     * they must not be passed where a resource ID is expected. setDefault and setTopscanHd never
     * assign them. Under those types they keep earlier values, or 0, which as an ARGB int is fully
     * transparent.
     */
    public static int inputCodeTextColor;
    public static int inputCodeBorderColor;
    public static int inputCodeFocusBorderColor;
    /**
     * When getAppType() is 1, setTopscan and setCarPal resolve this twice, and the second,
     * lms_color_D21929 result replaces the first.
     */
    public static int inputCodeCursorColor;

    public static int loginOutTextColor;

    /**
     * Only two values are ever written here. setDefault, setTopscan, setCarPal, setGoolooObd and
     * setRhinovyObd write 1, and the other seven setters write 0.
     */
    public static int dialogBtnStyle;

    public static int feedbackCommentBg;
    public static int feedbackunReplyIcon;
    public static int feedbackEditIcon;

    /**
     * Assigned only by setTopscan, setBatteryLab, setEc002, setCarPal, setGoolooObd and
     * setRhinovyObd. Other types keep earlier values, or 0.
     */
    public static int selectAccountBgCheck;
    public static int selectAccountBgNor;

    /**
     * Replaces the view's text with R.string.lms_Pulse and recolors only the first "Q" in it with
     * the color from getCodeColor; the rest of the text keeps the view's own color. The span is
     * set with SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge of it does not take
     * the color.
     */
    public static void PulseContent(TextView txtTitle) {
        txtTitle.setText(R.string.lms_Pulse);
        // LinkMovementMethod is what routes touch events to ClickableSpan objects inside the text.
        txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // The resource has to be resolved to a plain string before the character position can be
        // searched for.
        String string = txtTitle.getText().toString();
        // indexOf finds the first occurrence only, so any later Q characters stay uncolored.
        int index = string.indexOf("Q");
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The visible effect of this span comes from updateDrawState, which sets the paint color.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Resolves getCodeColor against LMS.mContext each time the span is drawn. super is
                // not called, so ClickableSpan's default link color and underline are not applied.
                ds.setColor(ContextCompat.getColor(LMS.mContext, getCodeColor()));
            }
        };
        // The range is one character wide. If the resolved text has Q at index 4, the span covers
        // index 4 up to 5, which is exactly that letter.
        builder.setSpan(clickableSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTitle.setText(builder);
        // A transparent highlight keeps LinkMovementMethod from painting a colored selection over
        // the span when it is tapped.
        txtTitle.setHighlightColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
    }

    /**
     * Returns a color resource ID, not a resolved color; callers resolve it, as PulseContent does.
     * Predicates are tested in order and the first true one wins, so if two held at once the
     * earlier branch decides.
     */
    public static int getCodeColor() {
        if (LoginTypeToolKt.isKeyNow()) {

            return R.color.lms_color_FF7415;
        } else if (LoginTypeToolKt.isTopscan() || LoginTypeToolKt.isTopVciPro()) {
            return R.color.lms_color_F22222;
        } else if (LoginTypeToolKt.isEc002()) {
            return R.color.lms_color_28CF73;
        } else if (LoginTypeToolKt.isDoi()) {
            return R.color.lms_color_459CFE;
        } else if (LoginTypeToolKt.isTs001()) {
            return R.color.lms_color_FFBA42;
        } else if (LoginTypeToolKt.isTs001Classic()) {
            return R.color.lms_color_2BA1FF;
        } else if (LoginTypeToolKt.isBattery()) {

            return R.color.lms_color_0164E6;
        }
        // Reached when every predicate above is false. It returns the same resource as the
        // isBattery branch, so all unmatched types also get lms_color_0164E6.
        return R.color.lms_color_0164E6;
    }

    /**
     * Returns a new two-element array of color resource IDs on each call, so a caller can change
     * it without affecting other callers. The predicate order extends getCodeColor's with
     * isCarPal, isGoolooObd and isRhinovyObd, and the first true predicate decides.
     */
    public static int[] getDotColor() {
        // Every branch, including the final else, writes both index 0 and index 1, so neither
        // entry is returned as 0.
        int[] colors = new int[2];
        // For isKeyNow both entries get the same resource, so the pair carries a single color.
        if (LoginTypeToolKt.isKeyNow()) {
            colors[0] = R.color.lms_color_FF7415;
            colors[1] = R.color.lms_color_FF7415;
        } else if (LoginTypeToolKt.isTopscan() || LoginTypeToolKt.isTopVciPro()) {
            colors[0] = R.color.lms_color_F22222;
            colors[1] = R.color.lms_color_FF8100;
        } else if (LoginTypeToolKt.isEc002()) {
            colors[0] = R.color.lms_color_00B8B0;
            colors[1] = R.color.lms_color_37D07C;
        } else if (LoginTypeToolKt.isDoi()) {
            colors[0] = R.color.lms_color_459CFE;
            colors[1] = R.color.lms_color_A5CFFF;
        } else if (LoginTypeToolKt.isTs001()) {
            colors[0] = R.color.lms_color_FFBA42;
            colors[1] = R.color.lms_color_E74380;
        } else if (LoginTypeToolKt.isTs001Classic()) {
            colors[0] = R.color.lms_color_8CCCFF;
            colors[1] = R.color.lms_color_1A99FF;
        } else if (LoginTypeToolKt.isBattery()) {
            colors[0] = R.color.lms_color_76B1FF;
            colors[1] = R.color.lms_color_0164E6;
        } else if (LoginTypeToolKt.isCarPal()) {
            colors[0] = R.color.lms_color_00F4E6;
            colors[1] = R.color.lms_color_1093FF;
        } else if (LoginTypeToolKt.isGoolooObd()) {
            colors[0] = R.color.lms_color_D21929;
            colors[1] = R.color.lms_color_FF8100;
        } else if (LoginTypeToolKt.isRhinovyObd()) {
            colors[0] = R.color.lms_color_c8c8c8;
            colors[1] = R.color.lms_color_646464;
        } else {
            colors[0] = R.color.lms_color_76B1FF;
            colors[1] = R.color.lms_color_0164E6;
        }
        return colors;
    }

    /**
     * Returns lms_white when isTs001 is true or LMS.mLoginType equals 7, and lms_color_333
     * otherwise. The 7 is compared directly, so this result does not depend on updateSystemColor
     * having run.
     */
    public static int getNormalTextColor() {
        return LoginTypeToolKt.isTs001() || LMS.mLoginType == 7 ? R.color.lms_white : R.color.lms_color_333;
    }

    // 按登录类型加载对应的主题资源
    public static void updateSystemColor() {
        // Each case calls exactly one setter. No setter clears fields first, so a field the chosen
        // setter skips keeps its value from an earlier call, or the static default (0, false or
        // null). For example, calling with type 2 and then type 10 leaves isDarkFont true from
        // setEc002, because setTopscanHd does not assign it.
        switch (LMS.mLoginType) {
            // Types 9 and 13 share setArtidiag.
            case 9:
            case 13:
                setArtidiag();
                break;
            // Types 0 and 8 share setTopscan, which then branches again internally on isTopscan
            // and getAppType().
            case 0:
            case 8:
                setTopscan();
                break;
            case 10:
                setTopscanHd();
                break;
            case 4:
                setTs001();
                break;
            case 3:
                setDoi();
                break;
            case 6:
                setBatteryLab();
                break;
            case 2:
                setEc002();
                break;
            case 11:
                setCarPal();
                break;
            case 12:
                setGoolooObd();
                break;
            case 7:
                setTopVci();
                break;
            case 15:
                setRhinovyObd();
                break;
            // Every value not listed above, such as 1, 5, 14 or any negative number, falls back to
            // setDefault.
            default:
                setDefault();
                break;
        }
    }

    /**
     * Fallback theme. It skips bgDrawable, bgSecondaryColor, the four button fields, the
     * check-box, edit-text, cursor, password, logo, arrow, clear, popup-close, login-out,
     * input-code and selectAccount fields, so those keep prior values. Along with setTopscanHd it
     * is one of the two setters that never call ContextCompat, so it does not touch LMS.mContext.
     */
    private static void setDefault() {
        bgColor = R.color.lms_white;
        isDarkFont = true;
        backDrawable = R.mipmap.icon_back;
        titleRightTextColor = R.color.lms_color_333;
        textColor = R.color.lms_color_333;

        textTipColor = R.color.lms_color_666;
        paraTextColor = R.color.lms_color_999;
        editHintTextColor = R.color.lms_color_666;
        textSecondaryColor = R.color.lms_color_F22222;
        dialogBg = R.drawable.shape_cir_white_dialog;
        loadingBg = R.drawable.lms_login_bg;

        // Color.parseColor turns each #RRGGBB string into an opaque ARGB int at the moment of the
        // call, without any resource lookup.
        oneKeyTextColor = Color.parseColor("#333333");
        oneKeyHintTextColor = Color.parseColor("#666666");
        oneKeyTextSecondaryColor = Color.parseColor("#0164E6");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_batterylab;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#FFFFFF");
        // Stored as a name, unlike the neighbouring ID fields; it matches the
        // R.drawable.selector_btn_bg_blue referenced by setDoi and setBatteryLab.
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_battery_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_ffffff_bg;
        progressBg = R.drawable.bg_upgrade_progress;
        progressTvBg = R.drawable.ic_update_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_white;
        defaultHead = R.mipmap.ic_lms_default_head;
        dialogBtnStyle = 1;
        feedbackBg = R.drawable.bg_feedback_carpal;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg;
        feedbackEditBg = R.drawable.bg_feedback_edit_carpal;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_black;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_battery;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_battery;
        feedbackDeleteBg = R.color.lms_diagnose_card;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal;
        feedbackEmptyView = R.mipmap.feedback_pic_dark;
        feedbackEditIcon = R.mipmap.ic_log_edit;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_carpal;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_black;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_black;
        feedbackLogCheckIcon = R.mipmap.lms_select_log;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
    }

    /**
     * Serves types 0 and 8. It writes a full base theme first, and the block at the end then
     * overrides some fields based on isTopscan and getAppType(). That block must stay after the
     * base assignments, or the base values would overwrite the overrides.
     */
    private static void setTopscan() {
        isDarkFont = true;
        // Any getAppType() result other than 1, including 0, selects ic_login_bg_topscanpro.
        if (LMS.getInstance().getAppType() == 1) {
            bgDrawable = R.mipmap.ic_login_bg_topscan_zx;
        } else {
            bgDrawable = R.mipmap.ic_login_bg_topscanpro;
        }

        bgColor = R.color.lms_white;
        bgSecondaryColor = R.color.lms_color_F8F8F8;
        backDrawable = R.mipmap.icon_back;
        btnConfirmRes = R.drawable.selector_btn_bg_red;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_batterylab;
        textColor = R.color.lms_color_333;
        paraTextColor = R.color.lms_color_999;
        textTipColor = R.color.lms_color_666;
        btnCancleTextColor = R.color.lms_color_333;
        textSecondaryColor = R.color.lms_color_F22222;
        editHintTextColor = R.color.lms_color_999;
        checkBoxDrawable = R.drawable.check_red_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_white;
        registerSecureBgColor = R.color.lms_color_FAF7F2;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg_topscan;
        wxDrawable = R.mipmap.login_icon_wechat_green;
        passwordOpenDrawable = R.mipmap.password_open_battery;
        passwordShutDrawable = R.mipmap.password_shut_battery;
        roundLogoDrawable = R.mipmap.ic_logo_round_topscanpro;
        roundEmailDrawable = R.mipmap.binding_icon_email_topcanpro;
        squareLogoDrawable = R.mipmap.ic_logo_square_topscanpro;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_batterylab_bg;
        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_battery_clear;
        titleRightTextColor = R.color.lms_color_F22222;
        popupCloseDrawable = R.mipmap.popup_btn_close_white;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 1;
        loadingBg = R.drawable.lms_login_bg;
        ggDrawable = R.mipmap.login_icon_goole_white;

        // ContextCompat.getColor resolves the resource immediately through LMS.mContext, so that
        // context must be set before updateSystemColor reaches this setter. The stored value is a
        // final color int.
        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_333);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_ddd);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_666);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_F22222);

        oneKeyTextColor = Color.parseColor("#333333");
        oneKeyHintTextColor = Color.parseColor("#666666");
        oneKeyTextSecondaryColor = Color.parseColor("#F22222");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_batterylab;
        oneKeyChenkBoxOn = R.mipmap.ic_lms_red_check;
        oneKeyChenkBoxOff = R.mipmap.ic_lms_red_uncheck;
        oneKeyDialogBg = Color.parseColor("#FFFFFF");
        oneKeyDialogBtnBg = "selector_btn_bg_red";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");

        updateBottomBg = R.drawable.shape_coner_bottom_5_ffffff_bg;
        progressBg = R.drawable.bg_upgrade_progress_topscan;
        progressTvBg = R.mipmap.ic_update_bg_topscan;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_white;
        defaultHead = R.mipmap.ic_lms_default_head;

        feedbackBg = R.drawable.bg_feedback;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg;
        feedbackEditBg = R.drawable.bg_feedback_edit_topscan;
        feedbackAddPhoto = R.mipmap.feedback_add_photo_topscan;
        feedbackTabText = R.color.lms_color_999;
        feedbackCheckBoxOn = R.mipmap.img_device_selected;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck;
        feedbackDeleteBg = R.color.lms_white;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_topscan;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color;
        feedbackEmptyView = R.mipmap.feedback_pic_white;
        feedbackEditIcon = R.mipmap.ic_feedback_edit_topscan;
        feedbackCustomerIcon = R.mipmap.ic_head_customer;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_topscan;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_topscan;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
        selectAccountBgCheck = R.mipmap.bg_account_sel_topscan;
        selectAccountBgNor = R.drawable.bg_select_account_nor;
        // When isTopscan is true, the update image starts as ic_update_topscan_lms, and if
        // getAppType() is also 1 it is replaced together with several accent fields. When
        // isTopscan is false, the topvci_pro image is used and the app type is not checked again.
        if (LoginTypeToolKt.isTopscan()) {
            updateBg = R.mipmap.ic_update_topscan_lms;
            if (LMS.getInstance().getAppType() == 1) {
                updateBg = R.mipmap.ic_update_deepscan_lms;
                btnConfirmRes = R.drawable.selector_btn_bg_red_d21929;
                textSecondaryColor = R.color.lms_color_D21929;
                // Reads the value assigned just above, so the title text follows the new
                // lms_color_D21929 accent instead of the base lms_color_F22222.
                titleRightTextColor = textSecondaryColor;
                // Resolved again here because the base resolution above has already stored the
                // lms_color_F22222 int in this field.
                inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_D21929);
                feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal_gooloo;
                loginOutTextColor = R.color.lms_color_D21929;
            }
        } else {
            updateBg = R.mipmap.ic_update_topvci_pro_lms;
        }
    }

    /**
     * Type 3. It shares most values with setBatteryLab but differs in bgSecondaryColor,
     * roundLogoDrawable and several feedback values. It does not assign the delete, empty-view,
     * edit-icon, comment, unreply or selectAccount fields, which keep earlier values.
     */
    private static void setDoi() {
        isDarkFont = true;
        bgColor = R.color.lms_white;
        bgDrawable = R.mipmap.ic_login_bg_batterylab;
        bgSecondaryColor = R.color.lms_color_F5F5F5;
        backDrawable = R.mipmap.icon_back;
        btnConfirmRes = R.drawable.selector_btn_bg_blue;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_batterylab;
        textColor = R.color.lms_color_333;
        paraTextColor = R.color.lms_color_999;
        textTipColor = R.color.lms_color_666;
        btnCancleTextColor = R.color.lms_color_333;
        textSecondaryColor = R.color.lms_color_0164E6;
        editHintTextColor = R.color.lms_color_999;
        checkBoxDrawable = R.drawable.check_battery_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_white;
        registerSecureBgColor = R.color.lms_color_FAF7F2;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_green;
        passwordOpenDrawable = R.mipmap.password_open_battery;
        passwordShutDrawable = R.mipmap.password_shut_battery;
        roundLogoDrawable = R.mipmap.ic_logo_round_rlink;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        squareLogoDrawable = R.mipmap.ic_logo_square_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_batterylab_bg;
        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_battery_clear;
        titleRightTextColor = R.color.lms_color_0164E6;
        popupCloseDrawable = R.mipmap.popup_btn_close_white;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_bg_batterylab;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_333);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_ddd);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_666);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_0164E6);

        oneKeyTextColor = Color.parseColor("#333333");
        oneKeyHintTextColor = Color.parseColor("#666666");
        oneKeyTextSecondaryColor = Color.parseColor("#0164E6");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_batterylab;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#FFFFFF");
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_battery_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_ffffff_bg;
        progressBg = R.drawable.bg_upgrade_progress;
        progressTvBg = R.drawable.ic_update_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_white;
        defaultHead = R.mipmap.ic_lms_head_battery;
        feedbackBg = R.drawable.bg_feedback;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg;
        feedbackEditBg = R.drawable.bg_feedback_edit_carpal;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_white;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_battery;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_battery;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_battery;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
    }

    /**
     * Type 6. It assigns every static field in the class except fbDrawable and ggDrawable, so
     * after this setter only those two can still hold values from a previous theme.
     */
    private static void setBatteryLab() {
        isDarkFont = true;
        bgDrawable = R.mipmap.ic_login_bg_batterylab;
        bgColor = R.color.lms_white;
        bgSecondaryColor = R.color.lms_color_F8F8F8;
        backDrawable = R.mipmap.icon_back;
        btnConfirmRes = R.drawable.selector_btn_bg_blue;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_batterylab;
        textColor = R.color.lms_color_333;
        paraTextColor = R.color.lms_color_999;
        textTipColor = R.color.lms_color_666;
        btnCancleTextColor = R.color.lms_color_333;
        textSecondaryColor = R.color.lms_color_0164E6;
        editHintTextColor = R.color.lms_color_999;
        checkBoxDrawable = R.drawable.check_battery_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_white;
        registerSecureBgColor = R.color.lms_color_FAF7F2;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_green;
        passwordOpenDrawable = R.mipmap.password_open_battery;
        passwordShutDrawable = R.mipmap.password_shut_battery;
        roundLogoDrawable = R.mipmap.ic_logo_round_batterylab;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        squareLogoDrawable = R.mipmap.ic_logo_square_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_batterylab_bg;
        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_battery_clear;
        titleRightTextColor = R.color.lms_color_0164E6;
        popupCloseDrawable = R.mipmap.popup_btn_close_white;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_bg_batterylab;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_333);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_ddd);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_666);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_0164E6);

        oneKeyTextColor = Color.parseColor("#333333");
        oneKeyHintTextColor = Color.parseColor("#666666");
        oneKeyTextSecondaryColor = Color.parseColor("#0164E6");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_batterylab;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#FFFFFF");
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_battery_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_ffffff_bg;
        progressBg = R.drawable.bg_upgrade_progress;
        progressTvBg = R.drawable.ic_update_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_white;
        defaultHead = R.mipmap.ic_lms_head_battery;
        feedbackBg = R.drawable.bg_feedback;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg;
        feedbackEditBg = R.drawable.bg_feedback_edit_batterylab;
        feedbackAddPhoto = R.mipmap.feedback_add_photo_topscan;
        feedbackTabText = R.color.lms_color_999;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_battery;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_battery;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_battery;
        feedbackDeleteBg = R.color.lms_white;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_topscan;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color;
        feedbackEmptyView = R.mipmap.feedback_pic_white;
        feedbackEditIcon = R.mipmap.ic_feedback_edit_battery;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_battery;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_ec002;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
        selectAccountBgCheck = R.mipmap.bg_account_sel_topscan;
        selectAccountBgNor = R.drawable.bg_select_account_nor;
    }

    /**
     * Type 2. It is the only setter whose btnConfirmTextColor is a plain lms_white instead of one
     * of the btn_color_ resources, and the only light setter whose textTipColor is lms_color_333.
     * Like setTopscan, it picks the login background from getAppType().
     */
    private static void setEc002() {
        isDarkFont = true;
        // The same getAppType() == 1 test as in setTopscan, but here it affects only bgDrawable.
        if (LMS.getInstance().getAppType() == 1) {
            bgDrawable = R.mipmap.ic_login_bg_ec002_zx;
        } else {
            bgDrawable = R.mipmap.ic_login_bg_ec002;
        }

        bgColor = R.color.lms_white;
        bgSecondaryColor = R.color.lms_color_F8F8F8;
        backDrawable = R.mipmap.icon_back;
        btnConfirmRes = R.drawable.selector_btn_bg_ec002;
        btnConfirmTextColor = R.color.lms_white;
        btnCancleRes = R.drawable.selector_dialog_btn_left_batterylab;
        textColor = R.color.lms_color_333;
        paraTextColor = R.color.lms_color_999;
        textTipColor = R.color.lms_color_333;
        btnCancleTextColor = R.color.lms_color_333;
        textSecondaryColor = R.color.lms_color_28CF73;
        editHintTextColor = R.color.lms_color_999;
        checkBoxDrawable = R.drawable.check_ec002_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_white;
        registerSecureBgColor = R.color.lms_color_FAF7F2;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_green;
        passwordOpenDrawable = R.mipmap.password_open_battery;
        passwordShutDrawable = R.mipmap.password_shut_battery;
        roundLogoDrawable = R.mipmap.ic_logo_round_topscanpro;
        roundEmailDrawable = R.mipmap.binding_icon_email_topcanpro;
        squareLogoDrawable = R.mipmap.ic_logo_square_topscanpro;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_batterylab_bg;
        loginOutTextColor = R.color.lms_color_FF4E6A;

        clearDrawable = R.mipmap.setting_input_battery_clear;
        titleRightTextColor = R.color.lms_color_28CF73;
        popupCloseDrawable = R.mipmap.popup_btn_close_white;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_bg;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_333);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_EEE);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_666);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_28CF73);

        oneKeyTextColor = Color.parseColor("#333333");
        oneKeyHintTextColor = Color.parseColor("#666666");
        oneKeyTextSecondaryColor = Color.parseColor("#F22222");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_ec002;
        oneKeyChenkBoxOn = R.mipmap.ic_lms_red_check;
        oneKeyChenkBoxOff = R.mipmap.ic_lms_red_uncheck;
        oneKeyDialogBg = Color.parseColor("#FFFFFF");
        oneKeyDialogBtnBg = "selector_btn_bg_red";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_topvci_pro_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_ffffff_bg;
        progressBg = R.drawable.bg_upgrade_progress_topscan;
        progressTvBg = R.mipmap.ic_update_bg_topscan;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_white;
        defaultHead = R.mipmap.ic_lms_head_ec002;

        feedbackBg = R.drawable.bg_feedback;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg;
        feedbackEditBg = R.drawable.bg_feedback_edit_topscan;
        feedbackAddPhoto = R.mipmap.feedback_add_photo_topscan;
        feedbackTabText = R.color.lms_color_999;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_ec002;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_ec002;
        feedbackDeleteBg = R.color.lms_white;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_topscan;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color;
        feedbackEmptyView = R.mipmap.feedback_pic_white;
        feedbackEditIcon = R.mipmap.ic_feedback_edit_topscan;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_ts;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_ec002;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_ec002;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_ec002;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success_ec002;
        feedbackListIcon = R.mipmap.ic_feedback_log_ec002;
        selectAccountBgCheck = R.mipmap.bg_account_sel_ec002;
        selectAccountBgNor = R.drawable.bg_select_account_nor;
    }

    /**
     * Type 4, a dark theme: isDarkFont false, white text, the white back icon and a gray dialog.
     * It assigns no fbDrawable, ggDrawable or selectAccount fields, and only part of the feedback
     * group.
     */
    private static void setTs001() {
        isDarkFont = false;
        bgDrawable = R.mipmap.ic_login_bg_tc;
        bgColor = R.color.lms_color_16131E;
        bgSecondaryColor = R.color.lms_color_020203;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_tc;
        btnConfirmTextColor = R.color.btn_color_ts001;
        btnCancleRes = R.drawable.selector_dialog_btn_left_ts001;
        textColor =R.color.lms_white;
        textTipColor = R.color.lms_white;
        paraTextColor = R.color.lms_color_hint;
        editHintTextColor = R.color.lms_color_uncheck;
        btnCancleTextColor =  R.color.lms_white;
        textSecondaryColor = R.color.lms_color_FFBA42;
        checkBoxDrawable = R.drawable.check_yellow_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_111;
        textCursorDrawable = R.drawable.shape_white_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_ts001;
        squareLogoDrawable = R.mipmap.ic_logo_square_ts001;
        roundEmailDrawable = R.mipmap.binding_icon_email_topcanpro;
        rightArrowDrawable = R.drawable.lms_ic_arrow_right_ts001;
        userInfoItemBg = R.drawable.lms_shape_item_ts001_bg;

        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        popupCloseDrawable = R.mipmap.popup_btn_close_black;
        dialogBg = R.drawable.shape_cir_gray_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_ts001_bg;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_white);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_uncheck);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);

        oneKeyTextColor = Color.parseColor("#FFFFFF");
        // Color.parseColor reads eight hex digits as #AARRGGBB, so the leading 80 is the alpha
        // byte. That is 0x80 = 128 of 255, about half opacity, applied over white.
        oneKeyHintTextColor = Color.parseColor("#80FFFFFF");
        oneKeyTextSecondaryColor = Color.parseColor("#FFBA42");
        oneKeyOtherBtnBg = R.drawable.selector_other_btn_ts001;
        oneKeyChenkBoxOn = R.mipmap.ic_lms_yellow_check;
        oneKeyChenkBoxOff = R.mipmap.ic_lms_yellow_uncheck;
        oneKeyDialogBg = Color.parseColor("#3B3E44");
        oneKeyDialogBtnBg = "selector_btn_bg_tc";
        oneKeyDialogBtnTextColor = Color.parseColor("#55272F");
        updateBg = R.mipmap.ic_update_ts001_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_10_3b3e44_bg;
        progressBg = R.drawable.bg_upgrade_ts001_progress;
        progressTvBg = R.drawable.ic_update_ts001_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_9e9e9e_lms;
        heldbgColor = R.color.lms_color_3B3E44;
        defaultHead = R.mipmap.ic_lms_head_ts001;

        feedbackBg = R.drawable.bg_feedback_ts;
        feedbackMsgLeftBg = R.drawable.bg_feedback_user_bg_ts;
        feedbackMsgRightBg = R.drawable.bg_feedback_customer_bg_ts;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_ts;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_ts;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_ts;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
    }

    /**
     * Type 10, the sparsest setter. It assigns no isDarkFont, popupCloseDrawable, input-code,
     * oneKey, update, progress, scrollBarRes, heldbgColor or selectAccount values, and only two
     * feedback fields. All of those carry over from whatever ran before, or stay at their static
     * defaults.
     */
    private static void setTopscanHd() {
        bgDrawable = R.mipmap.ic_login_bg_topvci;
        bgSecondaryColor = R.color.lms_color_0F141B;
        bgColor = R.color.lms_color_FAFAFA;
        backDrawable = R.mipmap.icon_back;
        btnConfirmRes = R.drawable.selector_btn_bg_red;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_topvci;
        textColor = R.color.lms_color_333;
        textTipColor = R.color.lms_color_666;
        btnCancleTextColor = R.color.lms_color_666;
        textSecondaryColor = R.color.lms_color_F22222;
        paraTextColor = R.color.lms_color_uncheck;
        editHintTextColor = R.color.lms_color_hint2;
        checkBoxDrawable = R.drawable.check_battery_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_111;
        textCursorDrawable = R.drawable.shape_black_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.drawable.lms_ic_arrow_right_ts001;
        userInfoItemBg = R.drawable.lms_shape_item_topvci_bg;

        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_bg_topscan;
        defaultHead = R.mipmap.ic_lms_default_head;

        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackListIcon = R.mipmap.ic_feedback_log;
    }

    /**
     * Type 7. Its textColor and backDrawable agree with what getNormalTextColor,
     * updateTitleBackRes and updateTitleColor produce for type 7, but those helpers test the
     * number themselves and do not need this setter to have run. All three feedback background
     * fields get bg_feedback_topvci.
     */
    private static void setTopVci() {
        isDarkFont = false;
        bgDrawable = R.mipmap.ic_login_bg_topvci;
        bgColor = R.color.lms_color_1B212A;
        bgSecondaryColor = R.color.lms_color_0F141B;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_blue_topvci;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_topvci;
        textColor = R.color.lms_white;
        textTipColor = R.color.lms_white;
        paraTextColor = R.color.lms_color_hint;
        editHintTextColor = R.color.lms_color_uncheck;
        btnCancleTextColor = R.color.lms_white;
        textSecondaryColor = R.color.lms_color_1093FF;
        checkBoxDrawable = R.drawable.check_battery_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_111;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_topvci_bg;

        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        popupCloseDrawable = R.mipmap.popup_btn_close_black;
        dialogBg = R.drawable.shape_dialog_bg_topvci;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_loading_bg_topvci;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_white);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_uncheck);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_0164E6);

        oneKeyTextColor = Color.parseColor("#FFFFFF");
        oneKeyHintTextColor = Color.parseColor("#80FFFFFF");
        oneKeyTextSecondaryColor = Color.parseColor("#1093FF");
        oneKeyOtherBtnBg = R.drawable.selector_dialog_btn_left_topvci;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#424D59");
        oneKeyDialogBtnBg = "selector_btn_bg_blue_topvci";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_topvci_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_1b212a_bg;
        progressBg = R.drawable.bg_upgrade_topvci_progress;
        progressTvBg = R.drawable.ic_update_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_color_424D59;
        defaultHead = R.mipmap.ic_default_user_avatar;
        feedbackBg = R.drawable.bg_feedback_topvci;
        feedbackMsgLeftBg = R.drawable.bg_feedback_topvci;
        feedbackMsgRightBg = R.drawable.bg_feedback_topvci;
        feedbackEditBg = R.drawable.bg_feedback_edit_carpal;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_black;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_carpal;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_carpal;
        feedbackDeleteBg = R.color.lms_color_1B212A;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal;
        feedbackEmptyView = R.mipmap.feedback_pic_dark;
        feedbackEditIcon = R.mipmap.ic_log_edit;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_carpal;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_black;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_black;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
    }

    /**
     * Types 9 and 13. It leaves isDarkFont, registerSecureBgColor, the three login icon drawables,
     * the update and progress fields, scrollBarRes, every oneKey field except the two check-box
     * icons, most feedback fields and the selectAccount fields unassigned. loginOutTextColor
     * lms_color_F5222D appears in no other setter.
     */
    private static void setArtidiag() {
        bgDrawable = R.mipmap.ic_login_bg_artidiag;
        bgSecondaryColor = R.drawable.bg_card;
        bgColor = R.color.lms_color_E7ECF6;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_blue_artidiag;
        btnConfirmTextColor = R.color.btn_color_ultra;
        btnCancleRes = R.drawable.selector_dialog_btn_left_artidiag;
        textColor = R.color.lms_color_333;
        textTipColor = R.color.lms_color_666;
        btnCancleTextColor = R.color.lms_color_666;
        textSecondaryColor = R.color.lms_color_0164E6;
        paraTextColor = R.color.lms_color_666;
        editHintTextColor = R.color.lms_color_BBBBBB;
        checkBoxDrawable = R.drawable.check_ultra_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_white;
        textCursorDrawable = R.drawable.shape_black_cursor_bg;
        passwordOpenDrawable = R.mipmap.password_open_artidiag;
        passwordShutDrawable = R.mipmap.password_shut_artidiag;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.drawable.lms_ic_arrow_right_ts001;
        userInfoItemBg = R.drawable.lms_shape_item_artidiag_bg;

        loginOutTextColor = R.color.lms_color_F5222D;
        clearDrawable = R.mipmap.setting_input_battery_clear;
        titleRightTextColor = R.color.lms_white;
        heldbgColor = R.drawable.shape_dialog_help_bg;
        popupCloseDrawable = R.mipmap.popup_btn_close_ad800;
        dialogBg = R.drawable.shape_cir_white_dialog;
        dialogBtnStyle = 0;
        loadingBg = R.drawable.lms_login_bg_topscan;

        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;

        defaultHead = R.mipmap.ic_lms_head_altra;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackListIcon = R.mipmap.ic_feedback_log;

        // No assignment in this setter reads another field, so their order here does not change
        // the result.
        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_333);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_ddd);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_666);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_0164E6);
    }

    /**
     * Type 11. It writes a full dark base, and the getAppType() == 1 block at the end then
     * replaces accent and feedback fields, so that block has to stay last. It is one of three
     * setters that assign fbDrawable.
     */
    private static void setCarPal() {
        isDarkFont = false;
        // A chained assignment: lms_black goes into bgColor, and the same value is then stored in
        // bgSecondaryColor.
        bgSecondaryColor =bgColor = R.color.lms_black;
        bgDrawable = R.mipmap.ic_login_bg_carpal;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_blue_topvci;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_carpal;
        textColor = R.color.lms_white;
        textTipColor = R.color.lms_color_ccffffff;
        paraTextColor = R.color.lms_color_hint;
        editHintTextColor = R.color.lms_color_uncheck;
        btnCancleTextColor = R.color.lms_white;
        textSecondaryColor = R.color.lms_color_1093FF;
        checkBoxDrawable = R.drawable.check_classic_bg_carpal;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_801093FF;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        fbDrawable = R.mipmap.login_icon_facebook_white;
        ggDrawable = R.mipmap.login_icon_goole_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_topvci_bg;

        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        popupCloseDrawable = R.mipmap.popup_btn_close_black;
        dialogBg = R.drawable.shape_cir_gray_dialog_1b212a;
        dialogBtnStyle = 1;
        loadingBg = R.drawable.shape_cir_gray_dialog_1b212a;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_white);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_uncheck);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_0164E6);

        oneKeyTextColor = Color.parseColor("#FFFFFF");
        oneKeyHintTextColor = Color.parseColor("#80FFFFFF");
        oneKeyTextSecondaryColor = Color.parseColor("#1093FF");
        oneKeyOtherBtnBg = R.drawable.selector_dialog_btn_left_topvci;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#1B212A");
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_topvci_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_1b212a_bg;
        progressBg = R.drawable.bg_upgrade_topvci_progress;
        progressTvBg = R.drawable.ic_update_bg_svg;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_color_1B212A;
        defaultHead = R.mipmap.ic_default_user_avatar;
        feedbackBg = R.drawable.bg_feedback_carpal;
        feedbackMsgLeftBg = R.drawable.bg_feedback_carpal;
        feedbackMsgRightBg = R.drawable.bg_feedback_carpal;
        feedbackEditBg = R.drawable.bg_feedback_edit_carpal;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_black;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_carpal;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_carpal;
        feedbackDeleteBg = R.color.lms_color_1B212A;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal;
        feedbackEmptyView = R.mipmap.feedback_pic_carpal;
        feedbackEditIcon = R.mipmap.ic_log_edit;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_carpal;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_black;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_carpal;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal;
        feedbackSuccessImg = R.mipmap.ic_lms_feedback_success;
        feedbackListIcon = R.mipmap.ic_feedback_log;
        selectAccountBgCheck = R.mipmap.bg_account_sel;
        selectAccountBgNor = R.drawable.bg_feedback_carpal;
        // For app type 1, textSecondaryColor changes from lms_color_1093FF to lms_color_D21929,
        // and inputCodeCursorColor is resolved again from lms_color_D21929 instead of
        // lms_color_0164E6. The feedback and account fields switch to their _gooloo resources.
        // Unlike the matching block in setTopscan, titleRightTextColor stays lms_white.
        if (LMS.getInstance().getAppType() == 1) {
            updateBg = R.mipmap.ic_update_carpal_gooloo_lms;
            btnConfirmRes = R.drawable.selector_btn_bg_red_d21929;
            textSecondaryColor = R.color.lms_color_D21929;
            inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_D21929);
            feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal_gooloo;
            checkBoxDrawable = R.drawable.check_gooloo_classic_bg;
            loginOutTextColor = R.color.lms_color_D21929;
            selectAccountBgCheck = R.mipmap.bg_account_sel_carpal_gooloo;
            // feedbackBg receives bg_feedback_carpal_gooloo first, and selectAccountBgNor then
            // receives the same ID.
            selectAccountBgNor = feedbackBg = R.drawable.bg_feedback_carpal_gooloo;
            feedbackMsgLeftBg = R.drawable.bg_feedback_carpal;
            feedbackMsgRightBg = R.drawable.bg_feedback_carpal;
            feedbackEditBg = R.drawable.bg_feedback_edit_carpal;
            feedbackCheckBoxOn = R.mipmap.img_device_selected_carpal_gooloo;
            feedbackCheckBoxOff = R.mipmap.img_device_uncheck_carpal_gooloo;
            feedbackCustomerIcon = R.mipmap.ic_head_customer_carpal_gooloo;
            feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal_gooloo;
            feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal_gooloo;
            feedbackunReplyIcon = R.mipmap.ic_feedback_wait_carpal_gooloo;
            feedbackEmptyView = R.mipmap.feedback_pic_carpal_gooloo;
        }
    }

    /**
     * Type 12, a dark theme. Most of its accent and feedback values are the ones setCarPal
     * switches to when getAppType() is 1, but here they apply with no app-type check. Its message
     * and edit backgrounds have their own gooloo variants.
     */
    private static void setGoolooObd() {
        isDarkFont = false;
        // bgDrawable takes a color resource here, not a mipmap.
        bgDrawable = R.color.lms_black;
        bgSecondaryColor = bgColor = R.color.lms_black;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_red_d21929;
        btnConfirmTextColor = R.color.btn_color_batterylab;
        btnCancleRes = R.drawable.selector_dialog_btn_left_carpal;
        textColor = R.color.lms_white;
        textTipColor = R.color.lms_color_ccffffff;
        paraTextColor = R.color.lms_color_hint;
        editHintTextColor = R.color.lms_color_uncheck;
        btnCancleTextColor = R.color.lms_white;
        textSecondaryColor = R.color.lms_color_D21929;
        checkBoxDrawable = R.drawable.check_gooloo_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_801093FF;
        textCursorDrawable = R.drawable.shape_blue_cursor_bg_gooloo_obd;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        fbDrawable = R.mipmap.login_icon_facebook_white;
        ggDrawable = R.mipmap.login_icon_goole_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_goolooobd_bg;

        loginOutTextColor = R.color.lms_color_D21929;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        popupCloseDrawable = R.mipmap.popup_btn_close_black;
        dialogBg = R.drawable.shape_cir_gray_dialog_202124;
        dialogBtnStyle = 1;
        loadingBg = R.drawable.shape_cir_gray_dialog_202124;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_white);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_uncheck);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_D21929);

        oneKeyTextColor = Color.parseColor("#FFFFFF");
        oneKeyHintTextColor = Color.parseColor("#80FFFFFF");
        oneKeyTextSecondaryColor = Color.parseColor("#1093FF");
        oneKeyOtherBtnBg = R.drawable.selector_dialog_btn_left_topvci;
        oneKeyChenkBoxOn = R.mipmap.ic_battery_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_blue_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#1B212A");
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_carpal_gooloo_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_2a1b1b_bg;
        progressBg = R.drawable.bg_upgrade_goolooobd_progress;
        progressTvBg = R.mipmap.ic_update_bg_goolooobd;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_color_202124;
        defaultHead = R.mipmap.ic_default_user_avatar;
        feedbackBg = R.drawable.bg_feedback_carpal_gooloo;
        feedbackMsgLeftBg = R.drawable.bg_feedback_carpal_gooloo;
        feedbackMsgRightBg = R.drawable.bg_feedback_carpal_gooloo;
        feedbackEditBg = R.drawable.bg_feedback_edit_gooloo_obd;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_black;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_carpal_gooloo;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_carpal_gooloo;
        feedbackDeleteBg = R.color.lms_color_202124;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal_gooloo;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal_gooloo;
        feedbackEmptyView = R.mipmap.feedback_pic_carpal_gooloo;
        feedbackEditIcon = R.mipmap.ic_log_edit;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_carpal_gooloo;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_gooloo_obd;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_carpal_gooloo;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_carpal_gooloo;
        feedbackSuccessImg = R.mipmap.lms_feedback_success_gooloo_obd;
        feedbackListIcon = R.mipmap.ic_feedback_log;
        selectAccountBgCheck = R.mipmap.bg_account_sel_carpal_gooloo;
        selectAccountBgNor = R.drawable.bg_feedback_carpal_gooloo;
    }

    /**
     * Type 15. It follows setGoolooObd's layout with its own fbd823-named accents, rhinovy check
     * boxes and feedback images, and keeps setGoolooObd's heldbgColor and _gooloo selectAccount
     * resources.
     */
    private static void setRhinovyObd() {
        isDarkFont = false;
        // The same chained assignment as in setCarPal: both background fields get lms_black.
        bgSecondaryColor = bgColor = R.color.lms_black;
        bgDrawable = R.color.lms_black;
        backDrawable = R.mipmap.icon_lms_white_back;
        btnConfirmRes = R.drawable.selector_btn_bg_yellow_fbd823;
        btnConfirmTextColor = R.color.btn_color_rhinovy;
        btnCancleRes = R.drawable.selector_dialog_btn_left_carpal;
        textColor = R.color.lms_white;
        textTipColor = R.color.lms_color_ccffffff;
        paraTextColor = R.color.lms_color_hint;
        editHintTextColor = R.color.lms_color_uncheck;
        btnCancleTextColor = R.color.lms_white;
        textSecondaryColor = R.color.lms_color_fbd823;
        checkBoxDrawable = R.drawable.check_rhinovy_classic_bg;
        edittextBgDrawable = R.drawable.shape_login_line_bg_black;
        registerSecureBgColor = R.color.lms_color_801093FF;
        textCursorDrawable = R.drawable.shape_yellow_cursor_bg_rhinovy;
        wxDrawable = R.mipmap.login_icon_wechat_white;
        fbDrawable = R.mipmap.login_icon_facebook_white;
        ggDrawable = R.mipmap.login_icon_goole_white;
        passwordOpenDrawable = R.mipmap.password_open_ts001;
        passwordShutDrawable = R.mipmap.password_shut_ts001;
        roundLogoDrawable = R.mipmap.ic_logo_round_topvci;
        squareLogoDrawable = R.mipmap.ic_logo_square_topvci;
        roundEmailDrawable = R.mipmap.binding_icon_email_batterylab;
        rightArrowDrawable = R.mipmap.lms_ic_arrow_right_battery;
        userInfoItemBg = R.drawable.lms_shape_item_rhinovyobd_bg;

        loginOutTextColor = R.color.lms_color_FF4E6A;
        clearDrawable = R.mipmap.setting_input_ts001_clear;
        titleRightTextColor = R.color.lms_white;
        popupCloseDrawable = R.mipmap.popup_btn_close_black;
        dialogBg = R.drawable.shape_cir_gray_dialog_191919;
        dialogBtnStyle = 1;
        loadingBg = R.drawable.shape_cir_gray_dialog_191919;

        inputCodeTextColor = ContextCompat.getColor(LMS.mContext,R.color.lms_white);
        inputCodeBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_uncheck);
        inputCodeFocusBorderColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_FA);
        inputCodeCursorColor = ContextCompat.getColor(LMS.mContext,R.color.lms_color_fbd823);

        oneKeyTextColor = Color.parseColor("#FFFFFF");
        oneKeyHintTextColor = Color.parseColor("#80FFFFFF");
        oneKeyTextSecondaryColor = Color.parseColor("#1093FF");
        oneKeyOtherBtnBg = R.drawable.selector_dialog_btn_left_topvci;
        oneKeyChenkBoxOn = R.mipmap.ic_rhinovy_classic_check;
        oneKeyChenkBoxOff = R.mipmap.ic_rhinovy_classic_uncheck;
        oneKeyDialogBg = Color.parseColor("#1B212A");
        oneKeyDialogBtnBg = "selector_btn_bg_blue";
        oneKeyDialogBtnTextColor = Color.parseColor("#FFFFFF");
        updateBg = R.mipmap.ic_update_rhinovy_obd_lms;
        updateBottomBg = R.drawable.shape_coner_bottom_5_191919_bg;
        progressBg = R.drawable.bg_upgrade_rhinovyobd_progress;
        progressTvBg = R.mipmap.ic_update_bg_rhinovyobd;
        scrollBarRes = R.drawable.bg_corners05_solid_dddddd_lms;
        heldbgColor = R.color.lms_color_202124;
        defaultHead = R.mipmap.ic_default_user_avatar_rhinovy;
        feedbackBg = R.drawable.bg_feedback_carpal_rhinovy;
        feedbackMsgLeftBg = R.drawable.bg_feedback_carpal_rhinovy;
        feedbackMsgRightBg = R.drawable.bg_feedback_carpal_rhinovy;
        feedbackEditBg = R.drawable.bg_feedback_edit_rhinovy_obd;
        feedbackAddPhoto = R.mipmap.feedback_pic_add_black;
        feedbackTabText = R.color.lms_color_hint;
        feedbackCheckBoxOn = R.mipmap.img_device_selected_rhinovy_obd;
        feedbackCheckBoxOff = R.mipmap.img_device_uncheck_rhinovy_obd;
        feedbackDeleteBg = R.color.lms_color_191919;
        feedbackDeleteBtnBg = R.drawable.btn_delete_bg_carpal;
        feedbackDeleteBtnTextColor = R.color.btn_delete_color_carpal;
        feedbackEmptyView = R.mipmap.feedback_pic_rhinovy_obd;
        feedbackEditIcon = R.mipmap.ic_log_edit;
        feedbackCustomerIcon = R.mipmap.ic_head_customer_rhinovy_obd;
        feedbackCommentBg = R.mipmap.feedback_pic_bg_rhinovy_obd;
        feedbackunReplyIcon = R.mipmap.ic_feedback_wait_rhinovy_obd;
        feedbackLogCheckIcon = R.mipmap.lms_select_log_rhinovy_obd;
        feedbackSuccessImg = R.mipmap.lms_feedback_success_rhinovy_obd;
        feedbackListIcon = R.mipmap.ic_feedback_log;
        selectAccountBgCheck = R.mipmap.bg_account_sel_carpal_gooloo;
        selectAccountBgNor = R.drawable.bg_feedback_carpal_gooloo;
    }

    /**
     * Styles a login button from LoginTypeToolKt predicates checked in order, without reading
     * btnConfirmRes. Most branches change only the background. A type matching none of the
     * conditions leaves the button as it was.
     */
    public static void updateBtnLoginColor(Button btnLogin) {
        if (LoginTypeToolKt.isKeyNow()) {

            btnLogin.setBackgroundResource(R.drawable.shape_orange_bg);
        } else if (LoginTypeToolKt.isTopscan()) {

            btnLogin.setBackgroundResource(R.drawable.shape_red_bg);
        } else if (LoginTypeToolKt.isEc002()) {

            btnLogin.setBackgroundResource(R.drawable.shape_green_bg);
        } else if (LoginTypeToolKt.isDoi()) {

            btnLogin.setBackgroundResource(R.drawable.shape_blue_bg);
        } else if (LoginTypeToolKt.isTs001()) {

            btnLogin.setBackgroundResource(R.drawable.selector_btn_bg_tc);
        } else if (LoginTypeToolKt.isTs001Classic()) {

            btnLogin.setBackgroundResource(R.drawable.shape_ts001_classic_bg);
        } else if (LoginTypeToolKt.isBattery()) {

            // One of two branches that also force white text; the resolved color comes from
            // LMS.mContext at call time.
            btnLogin.setBackgroundResource(R.drawable.selector_btn_bg_blue);
            btnLogin.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
        } else if (LMS.mLoginType == 8) {
            btnLogin.setBackgroundResource(R.drawable.selector_btn_bg_red);
            btnLogin.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
        }
    }

    /**
     * Picks the accent color per type. isArtiDiag and isDorritroOne share the 0164E6 branch with
     * isBattery. A type matching none of these leaves the current text color untouched.
     */
    public static void updateTextViewColor(TextView txtClickGetCode) {
        // Uses the same resources as getCodeColor for the predicates both methods test, but there
        // is no isTopVciPro test here. A type that getCodeColor colors lms_color_F22222 only
        // through isTopVciPro therefore falls through to the later checks.
        if (LoginTypeToolKt.isKeyNow()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_FF7415));
        } else if (LoginTypeToolKt.isTopscan()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_F22222));
        } else if (LoginTypeToolKt.isEc002()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_28CF73));
        } else if (LoginTypeToolKt.isDoi()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_459CFE));
        } else if (LoginTypeToolKt.isTs001()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_FFBA42));
        } else if (LoginTypeToolKt.isTs001Classic()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_2BA1FF));
        } else if (LoginTypeToolKt.isBattery() || LoginTypeToolKt.isArtiDiag() || LoginTypeToolKt.isDorritroOne()) {

            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_0164E6));
        } else if (LoginTypeToolKt.isCarPal()) {
            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_1093FF));
        } else if (LoginTypeToolKt.isGoolooObd()) {
            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_D21929));
        } else if (LoginTypeToolKt.isRhinovyObd()) {
            txtClickGetCode.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_fbd823));
        }
    }

    /**
     * A non-empty name from SystemUtil.getAppName takes priority over every type-specific string;
     * in that case the only type-specific step is white text for isTs001. Otherwise the predicates
     * choose a string resource, and a type matching none leaves the text as it was.
     */
    public static void updateTextViewContent(TextView txtTitle, boolean isLogin) {
        if (!TextUtils.isEmpty(SystemUtil.getAppName(LMS.mContext))) {
            txtTitle.setText(SystemUtil.getAppName(LMS.mContext));
            // isTs001 is checked here as well as in its own branch below, so the title is white
            // whether it comes from the app name or from lms_tcview.
            if (LoginTypeToolKt.isTs001()) {

                txtTitle.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
            }
        } else if (LoginTypeToolKt.isKeyNow()) {

            txtTitle.setText(R.string.lms_keyNow);
        } else if (LoginTypeToolKt.isTopscan()) {

            txtTitle.setText(R.string.lms_topScan);
        } else if (LoginTypeToolKt.isDoi()) {

            txtTitle.setText(R.string.lms_PG100);
        } else if (LoginTypeToolKt.isEc002()) {

            txtTitle.setText(R.string.lms_Pulse);
            // With isLogin true, PulseContent sets the same lms_Pulse resource again and then
            // colors its first Q. With isLogin false, the plain text above is kept.
            if (isLogin) {
                PulseContent(txtTitle);
            }
        } else if (LoginTypeToolKt.isTs001()) {

            txtTitle.setText(R.string.lms_tcview);
            txtTitle.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
        } else if (LoginTypeToolKt.isTs001Classic()) {

            // Shares the lms_tcview text with isTs001 but keeps the view's existing text color.
            txtTitle.setText(R.string.lms_tcview);
        } else if (LoginTypeToolKt.isBattery()) {
            txtTitle.setText(R.string.lms_battery_lab);
        }
    }

    /**
     * Unlike most helpers here, this one always sets a background color. isTs001 gets
     * lms_color_16131E, the same resource setTs001 puts in bgColor. isBattery or isDiagonseType
     * gets transparent, and every other type gets lms_white.
     */
    public static void updateFeedbackTitleTBgColor(View layout) {
        if (LoginTypeToolKt.isTs001()) {

            layout.setBackgroundColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_16131E));
        } else if (LoginTypeToolKt.isBattery() || LoginTypeToolKt.isDiagonseType()) {
            layout.setBackgroundColor(ContextCompat.getColor(LMS.mContext, R.color.transparent));
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
        }
    }

    /**
     * setButtonDrawable replaces the CheckBox's check-mark drawable. Only seven predicates are
     * tested, so other types keep whatever drawable the view already has. The isTopscan and
     * isTs001 branches use the same drawables that setTopscan and setTs001 store in
     * checkBoxDrawable.
     */
    public static void updateCheckBackground(CheckBox radioButton) {
        if (LoginTypeToolKt.isKeyNow()) {
            radioButton.setButtonDrawable(R.drawable.check_origin_bg);
        } else if (LoginTypeToolKt.isTopscan()) {
            radioButton.setButtonDrawable(R.drawable.check_red_bg);
        } else if (LoginTypeToolKt.isEc002()) {
            radioButton.setButtonDrawable(R.drawable.check_green_bg);
        } else if (LoginTypeToolKt.isDoi()) {
            radioButton.setButtonDrawable(R.drawable.check_blue_bg);
        } else if (LoginTypeToolKt.isTs001()) {
            radioButton.setButtonDrawable(R.drawable.check_yellow_bg);
        } else if (LoginTypeToolKt.isTs001Classic()) {
            radioButton.setButtonDrawable(R.drawable.check_ts001_classic_bg);
        } else if (LoginTypeToolKt.isBattery()) {
            radioButton.setButtonDrawable(R.drawable.check_battery_classic_bg);
        }
    }

    /**
     * Picks the get-code background by predicate. With LMS.mLoginType 10 and every earlier
     * predicate false, the second branch applies and shares shape_get_code_red_bg with isTopscan.
     * Types matching nothing keep their current background.
     */
    public static void updateGetColorBgColor(TextView txtVerificationCode) {
        if (LoginTypeToolKt.isKeyNow()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_orange_bg);
        } else if (LoginTypeToolKt.isTopscan() || LMS.mLoginType == 10) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_red_bg);
        } else if (LoginTypeToolKt.isEc002()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_green_bg);
        } else if (LoginTypeToolKt.isDoi()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_blue_bg);
        } else if (LoginTypeToolKt.isTs001()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_yellow_bg);
        } else if (LoginTypeToolKt.isTs001Classic()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_ts001_bg);
        } else if (LoginTypeToolKt.isBattery() || LoginTypeToolKt.isArtiDiag() || LoginTypeToolKt.isDorritroOne()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_battery_bg);
        } else if (LoginTypeToolKt.isCarPal()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_carpal_bg);
        } else if (LoginTypeToolKt.isGoolooObd()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_gooloo_bg);
        } else if (LoginTypeToolKt.isRhinovyObd()) {
            txtVerificationCode.setBackgroundResource(R.drawable.shape_get_code_rhinovy_bg);
        }
    }

    /**
     * Decides from the raw type number alone and does not read backDrawable. Types 4 and 7 get the
     * white icon and every other value gets icon_back, whether or not updateSystemColor has run.
     */
    public static void updateTitleBackRes(ImageView imgBack) {
        if (LMS.mLoginType == 4 || LMS.mLoginType == 7) {
            imgBack.setImageResource(R.mipmap.icon_lms_white_back);
        } else {
            imgBack.setImageResource(R.mipmap.icon_back);
        }
    }

    /**
     * Uses the same type test as updateTitleBackRes: 4 or 7 gives white and any other value
     * lms_color_333. The color is resolved to an int at call time.
     */
    public static void updateTitleColor(TextView txtTitle) {
        if (LMS.mLoginType == 4 || LMS.mLoginType == 7) {
            txtTitle.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_white));
        } else {
            txtTitle.setTextColor(ContextCompat.getColor(LMS.mContext, R.color.lms_color_333));
        }
    }

}
