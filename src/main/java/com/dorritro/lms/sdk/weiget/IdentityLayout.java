/*
 * A selectable identity card view that inflates layout_identity_item into itself and reads three
 * background drawables, a label and an initial checked flag from XML attributes. Selecting slides
 * clRoot horizontally with an animation. The ivType background is swapped when that animation
 * starts, choosing the select, checked or normal drawable in that priority. The isSelected and
 * isChecked flags link the two states, and setChecked always ends by requesting selection.
 */
package com.dorritro.lms.sdk.weiget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.lms.sdk.R;

public class IdentityLayout extends FrameLayout {
    private TextView tvIdentity;
    private ConstraintLayout clRoot,clState;
    private ImageView ivType;
    /**
     * Written only in onAnimationStart, so isSelect() reports a requested state only once its
     * animation has begun.
     */
    private boolean isSelected;
    private boolean isChecked;
    /**
     * Replaced by each toggleAnimation call and set back to null in onAnimationEnd.
     */
    private Animator currentAnimator;

    private Context mContext;
    /**
     * Each id falls back to a car technician drawable when its XML attribute is absent.
     */
    private int normalResouseId;
    private int selectResouseId;
    private int checkedResouseId;

    public IdentityLayout(Context context) {
        this(context, null);
    }

    public IdentityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // The TypedArray is recycled at the end of initView, so every attribute has to be read
        // before that call.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.identityLayout, 0, 0);
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_identity_item, this, true);
        clRoot = itemView.findViewById(R.id.cl_root);
        clState = itemView.findViewById(R.id.cl_state);
        ivType = itemView.findViewById(R.id.iv_type);
        tvIdentity = itemView.findViewById(R.id.tv_identity);
        normalResouseId = array.getResourceId(R.styleable.identityLayout_identity_background_normal, R.mipmap.bg_identity_car_technician_normal);
        selectResouseId = array.getResourceId(R.styleable.identityLayout_identity_background_select, R.mipmap.bg_identity_car_technician_select);
        checkedResouseId = array.getResourceId(R.styleable.identityLayout_identity_background_checked, R.mipmap.bg_identity_car_technician_now);
        // The label is read as a string resource reference, and the car technician string is used
        // when the attribute is absent.
        tvIdentity.setText(array.getResourceId(R.styleable.identityLayout_identity_text, R.string.identity_car_technician));
        isChecked = array.getBoolean(R.styleable.identityLayout_identity_isChecked, false);
        clState.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // No animation runs during construction, so isSelected starts false and only the checked
        // or normal drawable can appear here.
        ivType.setBackgroundResource(isChecked ? checkedResouseId : normalResouseId);
        array.recycle();

    }

    public boolean isSelect() {
        return isSelected;
    }

    public void setBackground(int resId) {
        if (ivType == null) {
            return;
        }
        ivType.setBackgroundResource(resId);
    }

    /**
     * The checked drawable set here is replaced by the select drawable when the setSelect(true)
     * animation starts. isChecked only matters for the background after a later setSelect(false).
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        ivType.setBackgroundResource(checkedResouseId);
        clState.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        setSelect(true);
    }

    /**
     * The animation runs even when the state is unchanged, which re-applies the background at its
     * start.
     */
    public void setSelect(boolean isSelected) {
        toggleAnimation(isSelected);
    }

    private void toggleAnimation(final boolean isExpanded) {
        // The target is chosen from the requested selection state, and isSelected changes
        // only in onAnimationStart. ofFloat with one value animates from the current translationX
        // to that target.
        int startBottomMargin = isExpanded ? SizeUtils.dp2px(-30f) : SizeUtils.dp2px(0f);
        // For example, selecting moves clRoot to -30dp (-90px at density 3) over 300 ms, and
        // deselecting returns it to 0.
        currentAnimator = ObjectAnimator.ofFloat(clRoot, "translationX", startBottomMargin);
        currentAnimator.setDuration(300);
        currentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While selected the select drawable wins; otherwise the checked drawable is used
                // if isChecked is set, and the normal one if not.
                isSelected = isExpanded;
                if (isSelected) {
                    ivType.setBackgroundResource(selectResouseId);
                } else {
                    if (isChecked) {
                        ivType.setBackgroundResource(checkedResouseId);
                    } else {
                        ivType.setBackgroundResource(normalResouseId);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        currentAnimator.start();
    }


    /**
     * Shows or hides the checked marker without changing isChecked.
     */
    public void setStateVisibility(int visibility) {
        if (clState == null) {
            return;
        }
        clState.setVisibility(visibility);
    }

}
