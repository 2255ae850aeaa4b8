/*
 * Shows custom-layout toasts built from R.layout.layout_toast, either text only or with an icon.
 * The convenience overloads resolve string resources and fill in defaults. They then funnel into
 * showToast(context, text, duration, gravity) or the five-argument shortImageToast, which post to
 * the main looper after 100 ms, so callers may be on any thread. The posted work calls the
 * builders that take a background resource. Those inflate the view, apply the background, let the
 * Rhinovy check override it, set position and duration, and show it. Nothing is kept between
 * calls; each toast is a new Toast object.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.LoginTypeToolKt;

/**
 * 吐司
 */
public class TToast {

    /**
     * 默认短时间的吐司，带主题配色
     */
    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    /**
     * 默认短时间的吐司，带主题配色
     *
     * @param content short的吐司
     */
    public static void shortToast(final Context context, final String content) {
        showToast(context, content, Toast.LENGTH_SHORT);
    }

    /**
     * 默认组件需要高度上调 400
     */
    public static void shortToast(Context context, int contentId, int gravity) {
        // Goes through the delayed showToast path. There, any gravity other than Gravity.BOTTOM
        // gets a y offset of 400 in portrait and 0 in landscape, unless isAd800AndAd500 replaces
        // it with a vertically centered customerToast.
        shortToast(context,context.getResources().getString(contentId),gravity);
    }
    /**
     * 默认组件需要高度上调 400
     * @param content short的吐司
     */
    public static void shortToast(final Context context, final String content,int gravity) {
        showToast(context, content, Toast.LENGTH_SHORT, gravity);
    }

    /**
     * 默认长时间的吐司，带主题配色
     */
    public static void longToast(Context context, int resId) {
        longToast(context, context.getString(resId));
    }

    public static void longToast(Context context, int resId, int gravity) {
        longToast(context, context.getString(resId), gravity);
    }

    /**
     * 默认长时间的吐司，带主题配色
     *
     * @param content long的吐司
     */
    public static void longToast(final Context context, final String content) {
        showToast(context, content, Toast.LENGTH_LONG);
    }

    /**
     * 默认长时间的吐司，带主题配色
     *
     * @param content long的吐司
     */
    public static void longToast(final Context context, final String content, int gravity) {
        showToast(context, content, Toast.LENGTH_LONG, gravity);
    }

    /**
     * 默认带图标短时间的吐司，带主题配色
     */
    public static void shortImageToast(Context context, int resId) {
        shortImageToast(context, context.getString(resId));
    }

    public static void shortImageToast(Context context, int resId, int imageResId) {
        shortImageToast(context, context.getString(resId), imageResId);
    }

    /**
     * 默认带图标短时间的吐司，带主题配色
     *
     * @param content short的吐司
     */
    public static void shortImageToast(final Context context, final String content) {
        // Falls back to the R.mipmap.ic_toast_warn icon and, through the next overloads, to
        // LENGTH_SHORT and gravity 16.
        shortImageToast(context, content, R.mipmap.ic_toast_warn);

    }

    public static void shortImageToast(final Context context, final String content, int imageResId) {
        shortImageToast(context, content, imageResId, Toast.LENGTH_SHORT);
    }

    public static void shortImageToast(final Context context, final String content,int imageStyle, int duration) {
        // 16 is the value of Gravity.CENTER_VERTICAL, the same default that the text-only
        // showToast uses.
        shortImageToast(context,  content, imageStyle, duration, 16);
    }

    /**
     * 显示短时间的吐司
     * 高度上调 400
     *
     * @param content short吐司
     */
    public static void shortToast(final Context context, final String content, int gravity, int backgroundResId) {
        // Posts to the main looper after 100 ms, so this overload can be called off the UI thread.
        // Unlike shortToast(context, content, gravity), it skips the isAd800AndAd500 branch and
        // uses the given background.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            showToast(context, content, Toast.LENGTH_SHORT, gravity, backgroundResId);
        }, 100L);

    }

    /**
     * 显示长时间的吐司
     *
     * @param content long的吐司
     */
    public static void longToast(final Context context, final String content, int gravity, int backgroundResId) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            showToast(context, content, Toast.LENGTH_LONG, gravity, backgroundResId);
        }, 100L);
    }

    /**
     * 显示带图标吐司，主线程延迟显示
     *
     * @param content short的吐司
     */
    public static void shortImageToast(final Context context, final String content, int imageResId, int duration, int gravity) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Passes backgroundRes 0, which keeps the layout's own background.
        handler.postDelayed(() -> shortImageToast(context, content, imageResId, duration, gravity, 0), 100L);

    }


    /**
     * 显示带图标吐司
     * 默认组件需要高度上调 400
     *
     * @param content short的吐司
     */
    public static void shortImageToast(final Context context, final String content, int imageResId, int duration, int gravity, int backgroundRes) {
        // A null context or a null or empty text makes the call do nothing, and no toast is shown.
        if (context != null && !TextUtils.isEmpty(content)) {
            Toast toast = new Toast(context);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_toast, null);
            LinearLayout toastLayout = view.findViewById(R.id.ll_parent);
            if (backgroundRes != 0) {
                toastLayout.setBackgroundResource(backgroundRes);
            }
            // Runs after the caller's background is applied, so when isRhinovyObd is true this
            // drawable replaces backgroundRes.
            if (LoginTypeToolKt.isRhinovyObd()) {
                toastLayout.setBackgroundResource(R.drawable.shape_cir_toast_rhinovy);
            }
            TextView contentTextView = view
                    .findViewById(R.id.toast_message);
            ImageView warnBack = view.findViewById(R.id.iv_warn);
            contentTextView.setText(content);
            // The icon view is made visible explicitly here; the text-only builders never touch
            // it, so there its visibility is whatever the layout declares.
            warnBack.setVisibility(View.VISIBLE);
            warnBack.setImageResource(imageResId);

            // Only the exact value Gravity.BOTTOM skips setGravity and keeps the system's default
            // position. A combined value such as BOTTOM|CENTER_HORIZONTAL still gets the 400 y
            // offset.
            if (gravity != Gravity.BOTTOM){
                toast.setGravity(gravity, 0, 400);
            }
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        }
    }


    public static void showToast(Context context,String contend,int duration){
        // Defaults gravity to Gravity.CENTER_VERTICAL.
        showToast(context,contend,duration,Gravity.CENTER_VERTICAL);
    }

    /**
     * 根据duration的值，显示短时间或者长时间的吐司
     * 默认组件需要高度上调 400
     * 主线程延迟显示
     *
     * @param duration 时间值
     */
    public static void showToast(Context context, String contend, int duration, int gravity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // When isAd800AndAd500 is true, the caller's duration and gravity are ignored.
            // customerToast shows a LENGTH_SHORT toast, vertically centered with no offset, with
            // the layout's text colour and background.
            if(LMS.getInstance().isAd800AndAd500()) {
                customerToast(context,contend,0,0,Gravity.CENTER_VERTICAL);
            } else {
                // Passes backgroundRes 0, which keeps the layout's background unless the Rhinovy
                // check replaces it.
                showToast(context, contend, duration, gravity, 0);
            }
        }, 100L);
    }

    public static void showToast(Context context, String contend, int duration, int gravity, int backgroundRes) {
        if (context != null && !TextUtils.isEmpty(contend)) {
            Toast toast = new Toast(context);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_toast, null);
            LinearLayout toastLayout = view.findViewById(R.id.ll_parent);
            if (backgroundRes != 0) {
                toastLayout.setBackgroundResource(backgroundRes);
            }
            if (LoginTypeToolKt.isRhinovyObd()) {
                toastLayout.setBackgroundResource(R.drawable.shape_cir_toast_rhinovy);
            }
            final TextView contentTextView = view
                    .findViewById(R.id.toast_message);
            contentTextView.setText(contend);
            // In landscape the y offset is 0; in any other orientation it is 400. For example,
            // gravity CENTER_VERTICAL in portrait places the toast 400 pixels off the vertical
            // centre.
            if (gravity != Gravity.BOTTOM){
                if(LMS.getInstance().getScreenOrientation() == Config.SCREEN_LANDSCAPE){
                    toast.setGravity(gravity, 0, 0);
                }else{
                    toast.setGravity(gravity, 0, 400);
                }
            }
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * 自定义文字颜色和背景的短时间吐司
     */
    public static void customerToast(Context context, String contend,int textColor,int backgroundRes,int gravity){
        // Uses the same null and empty guard as the other builders. textColor and backgroundRes
        // are resource ids, and 0 in either keeps the layout's default.
        if (context != null && !TextUtils.isEmpty(contend)) {
            Toast toast = new Toast(context);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_toast, null);
            LinearLayout toastLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
            if (backgroundRes != 0) {
                toastLayout.setBackgroundResource(backgroundRes);
            }
            if (LoginTypeToolKt.isRhinovyObd()) {
                toastLayout.setBackgroundResource(R.drawable.shape_cir_toast_rhinovy);
            }
            final TextView contentTextView = (TextView) view.findViewById(R.id.toast_message);
            if (textColor != 0) {
                // textColor is looked up as a colour resource id, not used as an ARGB value.
                contentTextView.setTextColor(context.getResources().getColor(textColor));
            }
            contentTextView.setText(contend);
            // Unlike showToast, the offset here is always 0, whatever the screen orientation.
            if (gravity != Gravity.BOTTOM){
                toast.setGravity(gravity, 0, 0);
            }
            toast.setView(view);
            // Duration is fixed to LENGTH_SHORT; no parameter changes it.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
