/*
 * Binds the item_feedback_photo_grid layout into five typed fields: clPdf, three image views and a
 * name text. Both inflate overloads build the layout and pass its root to bind. bind resolves each
 * child by id in a fixed order and only then calls the private constructor, so a binding either
 * exists with every view present or is never created. The root is cast to ConstraintLayout and
 * kept for getRoot.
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

public final class ItemFeedbackPhotoGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPdf;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final TextView tvName;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ItemFeedbackPhotoGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPdf, @NonNull ImageView ivDel, @NonNull ImageView ivImg,
            @NonNull ImageView ivVideo, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.clPdf = clPdf;
        this.ivDel = ivDel;
        this.ivImg = ivImg;
        this.ivVideo = ivVideo;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the result has no parent and no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to derive layout params; attaching is done separately so that
        // inflate returns the item root, not the parent.
        View root = inflater.inflate(R.layout.item_feedback_photo_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackPhotoGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup; for instance, if cl_pdf and iv_del resolve but
        // iv_img doesn't, the break leaves id as iv_img, and iv_video and tv_name are not
        // searched.
        missingId: {
            id = R.id.cl_pdf;
            ConstraintLayout clPdf = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPdf == null) {
                break missingId;
            }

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

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast happens only after all five lookups pass, so a wrong root type
            // surfaces as a ClassCastException, not as a missing-view error.
            return new ItemFeedbackPhotoGridBinding((ConstraintLayout) rootView, clPdf, ivDel, ivImg,
                    ivVideo, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
