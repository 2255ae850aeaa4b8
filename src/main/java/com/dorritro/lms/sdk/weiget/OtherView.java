/*
 * A container that shows one of five error or empty-state pages supplied by an OtherHolder, or
 * none of them so that its other children show through. setHolder must come first: it attaches the
 * five pages and applies the current state, and setShowOrHide throws if no holder is set. Each
 * show method records a type code in mViewType and reapplies visibility so that only the matching
 * page stays VISIBLE. The setVisibility override works on the parent's other children: when this
 * container becomes visible it saves and blocks their focus, then moves focus to the visible retry
 * button; when it is hidden again it restores the saved focus settings.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.lms.sdk.R;

import java.util.HashMap;

public class OtherView extends LinearLayout {
    /**
     * Type codes stored in mViewType. A page is VISIBLE only when mViewType equals its code, and
     * KEY_NORMAL matches no page, so in that state all five pages are GONE.
     */
    private final int KEY_NORMAL = 0;
    private final int KEY_NET_ERRPR = 1;
    private final int KEY_SERVER_ERROR = 2;
    private final int KEY_TIMEOUT_ERROR = 3;
    private final int KEY_DATA_ERROR = 4;
    private final int KEY_NO_DATA = 5;

    /**
     * Starts at KEY_NORMAL, so right after setHolder all five pages are hidden.
     */
    private int mViewType = KEY_NORMAL;
    
    // 存储同级视图的焦点状态
    private final HashMap<View, Boolean> mSiblingFocusable = new HashMap<>();
    /**
     * Saved descendant focusability for each sibling that is a ViewGroup, so
     * FOCUS_BLOCK_DESCENDANTS can be undone on hide.
     */
    private final HashMap<ViewGroup, Integer> mSiblingDescFocusability = new HashMap<>();
    
    /**
     * 查找当前可见的重试按钮
     */
    private View findCurrentRetryBtn() {
        // Returns null when the posted focus request runs before any holder has been set.
        if (mHolder == null) {
            return null;
        }
        
        // The no-data page is not searched. When pages change only through setShowOrHide, at most
        // one of them is VISIBLE, so the first match is the only match.
        View[] views = {mHolder.mNetView, mHolder.mServerView, mHolder.mTimeOutView, mHolder.mDataErrorView};
        
        for (View view : views) {
            if (view != null && view.getVisibility() == VISIBLE) {
                // The button must be VISIBLE too. The data-error page built by OtherViewHolder
                // hides its button, so that page yields null.
                View retryBtn = view.findViewById(R.id.btn_retry);
                if (retryBtn != null && retryBtn.getVisibility() == VISIBLE) {
                    return retryBtn;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Set the background resource id
     *
     * @param resid The identifier of the resource.
     */
    @Override
    public void setBackgroundResource(int resid) {
        // Applies the background to the five pages rather than to this container, so a holder must
        // already be set.
        mHolder.mNetView.setBackgroundResource(resid);
        mHolder.mServerView.setBackgroundResource(resid);
        mHolder.mTimeOutView.setBackgroundResource(resid);
        mHolder.mDataErrorView.setBackgroundResource(resid);
        mHolder.mNoDataView.setBackgroundResource(resid);
    }

    /**
     * The holder's five pages must be non-null. They are attached here and shown according to the
     * current mViewType.
     */
    public void setHolder(OtherHolder holder) {
        this.mHolder = holder;
        initView();
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherView(Context context) {
        super(context);
    }

    private OtherHolder mHolder;

    private void initView() {
        // Each insert at index 0 pushes the earlier ones right. The final order is no-data,
        // data-error, timeout, server, net, followed by any children that were already present.
        addView(mHolder.mNetView, 0);
        addView(mHolder.mServerView, 0);
        addView(mHolder.mTimeOutView, 0);
        addView(mHolder.mDataErrorView, 0);
        addView(mHolder.mNoDataView, 0);
        setShowOrHide();
        // A single MATCH_PARENT params object is shared by all pages, so whichever page is visible
        // fills the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mHolder.mNetView.setLayoutParams(params);
        mHolder.mServerView.setLayoutParams(params);
        mHolder.mTimeOutView.setLayoutParams(params);
        mHolder.mDataErrorView.setLayoutParams(params);
        mHolder.mNoDataView.setLayoutParams(params);

    }

    /**
     * Every show method ends here, so each of them fails with this exception until setHolder has
     * been called.
     */
    private void setShowOrHide() {
        if (null == mHolder) {
            throw new RuntimeException("OtherView::请先设置OtherHolder");
        }
        mHolder.mNetView.setVisibility(mViewType == KEY_NET_ERRPR ? VISIBLE : GONE);
        mHolder.mServerView.setVisibility(mViewType == KEY_SERVER_ERROR ? VISIBLE : GONE);
        mHolder.mTimeOutView.setVisibility(mViewType == KEY_TIMEOUT_ERROR ? VISIBLE : GONE);
        mHolder.mDataErrorView.setVisibility(mViewType == KEY_DATA_ERROR ? VISIBLE : GONE);
        mHolder.mNoDataView.setVisibility(mViewType == KEY_NO_DATA ? VISIBLE : GONE);
    }

    public void showNetView() {
        // Returns early when the state is unchanged, which skips five redundant visibility calls.
        if (mViewType == KEY_NET_ERRPR) return;
        mViewType = KEY_NET_ERRPR;
        setShowOrHide();
    }

    public void showServerView() {
        if (mViewType == KEY_SERVER_ERROR) return;
        mViewType = KEY_SERVER_ERROR;
        setShowOrHide();
    }

    public void showTimeOutView() {
        if (mViewType == KEY_TIMEOUT_ERROR) return;
        mViewType = KEY_TIMEOUT_ERROR;
        setShowOrHide();
    }

    public void showContentView() {
        if (mViewType == KEY_NORMAL) return;
        mViewType = KEY_NORMAL;
        setShowOrHide();
    }

    public void showDataErrorView() {
        if (mViewType == KEY_DATA_ERROR) return;
        mViewType = KEY_DATA_ERROR;
        setShowOrHide();
    }

    /**
     * Unlike the other show methods, this one always rewrites the image and the text, even when
     * already in KEY_NO_DATA. That lets repeated calls swap the content. The page must contain
     * tv_error_message and img_error.
     */
    public void showNoDataView(int res, String hint) {
        if (mViewType != KEY_NO_DATA) {
            mViewType = KEY_NO_DATA;
            setShowOrHide();
        }
        TextView textView = mHolder.mNoDataView.findViewById(R.id.tv_error_message);
        ImageView imgResId = mHolder.mNoDataView.findViewById(R.id.img_error);
        imgResId.setImageResource(res);
        textView.setText(hint);
    }
    
    @Override
    public void setVisibility(int visibility) {
        // Read before super so that only real transitions act. A VISIBLE-to-VISIBLE call does
        // nothing to the siblings.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        
        // 当OtherView的可见性发生变化时，处理焦点状态
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            
            if (visibility == View.VISIBLE && oldVisibility != View.VISIBLE) {
                // 如果OtherView变为可见，则禁用其他同级视图的焦点
                mSiblingFocusable.clear();
                // Old records are dropped so that each show saves fresh values.
                mSiblingDescFocusability.clear();
                
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View sibling = parent.getChildAt(i);
                    if (sibling != this) {
                        // 记录和禁用同级视图的焦点
                        mSiblingFocusable.put(sibling, sibling.isFocusable());
                        // Makes the sibling itself unfocusable. Blocking its descendants (below)
                        // also stops focus from moving into its children while this view covers
                        // them.
                        sibling.setFocusable(false);
                        
                        if (sibling instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) sibling;
                            mSiblingDescFocusability.put(vg, vg.getDescendantFocusability());
                            vg.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        }
                    }
                }
                
                // 直接请求重试按钮获取焦点
                post(() -> {
                    // 查找当前显示的重试按钮并获取焦点
                    View retryBtn = findCurrentRetryBtn();
                    // Runs later from the view's message queue, after this visibility change has
                    // been applied. If no retry button is visible (for example in the normal,
                    // no-data or data-error state), nothing requests focus.
                    if (retryBtn != null) {
                        retryBtn.requestFocus();
                    }
                });
            } else if (visibility != View.VISIBLE && oldVisibility == View.VISIBLE) {
                // 如果OtherView变为不可见，恢复其他同级视图的焦点
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View sibling = parent.getChildAt(i);
                    if (sibling != this) {
                        // 恢复同级视图的焦点
                        Boolean wasFocusable = mSiblingFocusable.get(sibling);
                        // Siblings with no saved entry are left unchanged.
                        if (wasFocusable != null) {
                            sibling.setFocusable(wasFocusable);
                        }
                        
                        if (sibling instanceof ViewGroup) {
                            ViewGroup vg = (ViewGroup) sibling;
                            Integer focus = mSiblingDescFocusability.get(vg);
                            if (focus != null) {
                                vg.setDescendantFocusability(focus);
                            }
                        }
                    }
                }
                
                // Emptied after restoring, so the maps hold no references to views while this view
                // is hidden.
                mSiblingFocusable.clear();
                mSiblingDescFocusability.clear();
            }
        }
    }
}
