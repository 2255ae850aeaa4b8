/*
 * Binds the item_feedback_zip_log_child_hd layout: an optional image view plus a required check
 * image and two text views. inflate builds the layout and passes its root to bind, which looks up
 * each child by id. The three required views throw a NullPointerException naming the first missing
 * id, while image is kept even when null.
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

public final class ItemFeedbackZipLogChildHdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * May be null, so callers must check it before use; it is the only nullable field.
     */
    @Nullable
    public final ImageView image;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVin;

    /**
     * Private and called only from bind, with image passed through as found.
     */
    private ItemFeedbackZipLogChildHdBinding(@NonNull ConstraintLayout rootView,
            @Nullable ImageView image, @NonNull ImageView ivCheck, @NonNull TextView tvName,
            @NonNull TextView tvVin) {
        this.rootView = rootView;
        this.image = image;
        this.ivCheck = ivCheck;
        this.tvName = tvName;
        this.tvVin = tvVin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackZipLogChildHdBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackZipLogChildHdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the item root for bind; the parent only shapes layout
        // params.
        View root = inflater.inflate(R.layout.item_feedback_zip_log_child_hd, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackZipLogChildHdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Only the required lookups set id; image is searched first with no null check, so its
        // absence neither breaks the block nor shows up in the error message. A null at iv_check,
        // tv_name or tv_vin breaks with id naming that view.
        missingId: {
            // Optional view: not present in every layout variant
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);

            id = R.id.iv_check;
            ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_vin;
            TextView tvVin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVin == null) {
                break missingId;
            }

            return new ItemFeedbackZipLogChildHdBinding((ConstraintLayout) rootView, image, ivCheck,
                    tvName, tvVin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
