/*
 * Binds the views of the item_feedback_log_hd layout into typed fields, so callers can reach them
 * without their own lookups. Callers either inflate, which builds the layout and hands its root to
 * bind, or call bind on a root they already hold. bind resolves each required child by id, and the
 * private constructor only stores what bind found. The root must be a ConstraintLayout, and it
 * also serves as clFeedbackLog, so that field and getRoot return one object.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackLogHdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, taken from the cast in bind rather than from an id lookup, so it
     * can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout clFeedbackLog;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ConstraintLayout llyItem;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewCircle;

    /**
     * Called only from bind, so every instance holds non-null views in all eight fields.
     */
    private ItemFeedbackLogHdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFeedbackLog, @NonNull ImageView ivArrow,
            @NonNull ImageView ivSelect, @NonNull ConstraintLayout llyItem,
            @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull View viewCircle) {
        this.rootView = rootView;
        this.clFeedbackLog = clFeedbackLog;
        this.ivArrow = ivArrow;
        this.ivSelect = ivSelect;
        this.llyItem = llyItem;
        this.tvState = tvState;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewCircle = viewCircle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackLogHdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the inflated root gets no layout params from
        // a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackLogHdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when a parent is given: the parent only supplies
        // layout params, and the add below is done by hand so that bind receives the item root
        // rather than the parent.
        View root = inflater.inflate(R.layout.item_feedback_log_hd, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackLogHdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup sets id before searching, and a null result breaks out with id still naming
        // that view; for example, if iv_arrow is found but iv_select is not, the exception names
        // iv_select and the later views are never looked up.
        missingId: {
            // Casting first means a root that isn't a ConstraintLayout fails here with a
            // ClassCastException, before any child lookup.
            ConstraintLayout clFeedbackLog = (ConstraintLayout) rootView;

            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.lly_item;
            ConstraintLayout llyItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llyItem == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_circle;
            View viewCircle = ViewBindings.findChildViewById(rootView, id);
            if (viewCircle == null) {
                break missingId;
            }

            return new ItemFeedbackLogHdBinding((ConstraintLayout) rootView, clFeedbackLog, ivArrow,
                    ivSelect, llyItem, tvState, tvTime, tvTitle, viewCircle);
        }
        // getResourceName gives the full package:type/entry name, so the message names the missing
        // id exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
