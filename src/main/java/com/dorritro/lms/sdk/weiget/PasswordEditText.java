/*
 * A password field made of an inner EditText plus an eye switch that toggles between masked and
 * plain text. initView inflates the layout, reads the hint, hint color and background from XML
 * attributes, installs InputFilterUtil's no-space filter and starts in the masked state. The flag
 * mIsOpenEye decides the switch image, the transformation method and the accessibility
 * description, and onClick changes all three together. Most public methods forward to the inner
 * EditText, or to the RelativeLayout behind it, and skip the call when that view is absent.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil;
import com.dorritro.lms.sdk.utils.InputFilterUtil;

/**
 * @Description: 密码输入框
 */
public class PasswordEditText extends FrameLayout implements View.OnClickListener {

    private RelativeLayout relativeLayout;
    private EditText mPasswordEt;
    private ImageView icon;
    private Context mContext;
    /**
     * True while the password is shown in plain text. Starts false, which matches the masked
     * transformation set in initView.
     */
    private boolean mIsOpenEye;
    private LinearLayout llySwitch;
    private ImageView mIvSwitch;
    /**
     * The open image is shown while the text is masked, and the shut image while it is visible.
     */
    private int imgOpenResource = R.mipmap.img_paw_open;
    private int imgShutResource = R.mipmap.img_paw_shut;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // The TypedArray is read below and recycled only after its last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0);
        // With attachToRoot true, the layout is added to this FrameLayout, so the lookups below
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expand_edittext, this, true);
        mPasswordEt = view.findViewById(R.id.et);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        icon = view.findViewById(R.id.icon);
        mIvSwitch = view.findViewById(R.id.iv_switch);
        llySwitch = view.findViewById(R.id.lly_switch);
        llySwitch.setOnClickListener(this);
        mIvSwitch.setImageResource(imgOpenResource);
        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mPasswordEt.setHint(typedArray.getString(R.styleable.PasswordEditText_PEditText_hint));
        // 背景
        int sourceId = typedArray.getResourceId(R.styleable.PasswordEditText_PEditText_background, R.drawable.shape_line_bg);
        relativeLayout.setBackgroundResource(sourceId);
        // Falls back to lms_color_ccc when the XML gives no hint color.
        int hintColor = typedArray.getColor(R.styleable.PasswordEditText_PEditText_hint_color, mContext.getResources().getColor(R.color.lms_color_ccc));
        mPasswordEt.setHintTextColor(hintColor);
        // Applied once here. Setting new filters on the EditText later would replace this one.
        mPasswordEt.setFilters(InputFilterUtil.getNoSpaceFilter(30));
        typedArray.recycle();
        refreshPasswordSwitchA11y();
    }

    /** 无障碍：描述密码可见开关当前动作（显示/隐藏）。 */
    private void refreshPasswordSwitchA11y() {
        if (llySwitch == null) {
            return;
        }
        // Describes the action a tap will perform, not the current state. While the text is
        // visible, the description says "hide".
        llySwitch.setContentDescription(
                mContext.getString(mIsOpenEye ? R.string.lms_a11y_hide_password : R.string.lms_a11y_show_password));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (mPasswordEt == null) {
            return;
        }
        mPasswordEt.addTextChangedListener(watcher);
    }

    /**
     * Writes "" directly, because setText(String) ignores empty input.
     */
    public void clear() {
        if (mPasswordEt == null) {
            return;
        }
        mPasswordEt.setText("");
    }

    /**
     * Returns "" only when the inner EditText is absent; otherwise it returns the current text.
     */
    public String getText() {
        if (mPasswordEt == null) {
            return "";
        }
        return mPasswordEt.getText().toString();
    }

    /**
     * 设置EditText颜色
     *
     * @param colorHint 提示颜色
     * @param color     输入后的颜色
     * @param drawable  输入框光标
     */
    public void setEditTextColors(int colorHint, int color, int drawable) {
        // All three arguments are resource ids. The first two are resolved to colors through
        // LMS.mContext.
        setHintTextColor(colorHint);
        setTextColor(color);
        setTextCursorDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lly_switch) {
            if (!mIsOpenEye) {// 显示密码
                // Switching to plain text shows the shut image, and switching back shows the open
                // image.
                mIvSwitch.setImageResource(imgShutResource);
                mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIsOpenEye = true;
            } else {// 隐藏密码
                mIvSwitch.setImageResource(imgOpenResource);
                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIsOpenEye = false;
            }
            //重新设置光标，这样就可以始终都是在文字末尾
            mPasswordEt.setSelection(mPasswordEt.getText().length());
            // The description is refreshed first, then the new state is announced, for example
            // "password is visible" after showing.
            refreshPasswordSwitchA11y();
            AccessibilityAnnounceUtil.announce(llySwitch,
                    mContext.getString(mIsOpenEye ? R.string.lms_a11y_password_is_visible : R.string.lms_a11y_password_is_hidden));
        }
    }

    /**
     * @param resId 背景资源ID
     */
    public void setBackground(int resId) {
        // Unlike View.setBackground(Drawable), this overload takes a resource id and styles the
        // inner RelativeLayout, not this frame.
        if (relativeLayout == null) {
            return;
        }
        relativeLayout.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Also redirected to the inner RelativeLayout.
        relativeLayout.setBackgroundResource(resid);
    }

    public void setHintText(String content) {
        if (mPasswordEt == null) {
            return;
        }
        // Null or empty input leaves the current hint unchanged.
        if (!TextUtils.isEmpty(content)) {
            mPasswordEt.setHint(content);
        }
    }

    public void setText(String content) {
        if (mPasswordEt == null) {
            return;
        }
        // Null or empty input leaves the text unchanged; clear() is the way to empty the field.
        if (!TextUtils.isEmpty(content)) {
            mPasswordEt.setText(content);
        }
    }

    /**
     * @param color 字体颜色
     */
    public void setTextColor(int color) {
        // The argument is a color resource id, resolved through LMS.mContext rather than this
        // view's context.
        mPasswordEt.setTextColor(ContextCompat.getColor(LMS.mContext, color));
    }

    /**
     * @param color ,提示字体颜色
     */
    public void setHintTextColor(int color) {
        mPasswordEt.setHintTextColor(ContextCompat.getColor(LMS.mContext, color));
    }

    /**
     * @param color 光标颜色
     */
    public void setTextCursorDrawable(int color) {

    }

    public void setIconVisible() {
        // Only shows the icon.
        icon.setVisibility(VISIBLE);
    }

    /**
     * Swaps the image pair, where open is shown while masked and shut while visible.
     */
    public void setImgOpenAndShutResource(int open, int shut) {
        this.imgOpenResource = open;
        this.imgShutResource = shut;
        // The image for the current state is applied at once, and the next toggle uses the new pair.
        mIvSwitch.setImageResource(mIsOpenEye ? shut : open);
        refreshPasswordSwitchA11y();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The listener goes on the inner EditText, because that is the view that gains and loses
        // focus.
        if (mPasswordEt == null) {
            return;
        }
        mPasswordEt.setOnFocusChangeListener(listener);
    }
}
