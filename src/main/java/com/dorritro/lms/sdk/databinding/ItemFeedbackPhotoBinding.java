/*
 * Binds the item_feedback_photo layout: inflate builds the layout from resources and passes its
 * root to bind, which looks up the three image views by id and wraps them with the root in an
 * instance. Calling bind on an existing root skips inflation. A missing view stops binding with a
 * NullPointerException naming it, and a root that isn't a ConstraintLayout fails on the cast when
 * the instance is built.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackPhotoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivVideo;

    /**
     * Private and reached only through bind, so all three image fields are always non-null.
     */
    private ItemFeedbackPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDel,
            @NonNull ImageView ivImg, @NonNull ImageView ivVideo) {
        this.rootView = rootView;
        this.ivDel = ivDel;
        this.ivImg = ivImg;
        this.ivVideo = ivVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when a parent is given, so the call returns the item root that
        // bind needs; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_feedback_photo, parent, false);
        // Attaching needs a non-null parent; a null one fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackPhotoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in field order iv_del, iv_img, iv_video; the first null breaks out with id
        // still set to that view, so only that one id is reported.
        missingId: {
            id = R.id.iv_del;
            ImageView ivDel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_video;
            ImageView ivVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            return new ItemFeedbackPhotoBinding((ConstraintLayout) rootView, ivDel, ivImg, ivVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
