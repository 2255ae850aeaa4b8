/*
 * Binds the item_feedback_photo_hd layout: two ConstraintLayout containers, four image views and a
 * name text, all required. Callers go through inflate, which builds the layout and then calls
 * bind, or call bind directly on an inflated root. bind looks up the seven children one by one and
 * gives up at the first missing one with a NullPointerException carrying its resource name. Only a
 * full set reaches the private constructor.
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

public final class ItemFeedbackPhotoHdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clImg;

    @NonNull
    public final ConstraintLayout clPdf;

    /**
     * Looked up by the id img, separate from ivImg, which uses iv_img.
     */
    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final TextView tvName;

    /**
     * Private, with bind as its only caller, so no instance exists with a null view.
     */
    private ItemFeedbackPhotoHdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clImg, @NonNull ConstraintLayout clPdf,
            @NonNull ImageView img, @NonNull ImageView ivDel, @NonNull ImageView ivImg,
            @NonNull ImageView ivVideo, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.clImg = clImg;
        this.clPdf = clPdf;
        this.img = img;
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
    public static ItemFeedbackPhotoHdBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackPhotoHdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the item root; a non-null parent still shapes
        // its layout params.
        View root = inflater.inflate(R.layout.item_feedback_photo_hd, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackPhotoHdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Search order is cl_img, cl_pdf, img, iv_del, iv_img, iv_video, tv_name; id always holds
        // the view being searched, so a break reports exactly the first missing view.
        missingId: {
            id = R.id.cl_img;
            ConstraintLayout clImg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clImg == null) {
                break missingId;
            }

            id = R.id.cl_pdf;
            ConstraintLayout clPdf = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPdf == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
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

            return new ItemFeedbackPhotoHdBinding((ConstraintLayout) rootView, clImg, clPdf, img,
                    ivDel, ivImg, ivVideo, tvName);
        }
        // id here is the one whose lookup returned null; getResourceName turns it into its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
