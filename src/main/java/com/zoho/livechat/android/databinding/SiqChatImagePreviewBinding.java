/*
 * Binds the siq_chat_image_preview layout, whose only required child is a ZoomableImageView with
 * the id imageview_viewpager. The inflate overloads create the tree and pass it to bind.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

public final class SiqChatImagePreviewBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ZoomableImageView imageViewPager;

    public SiqChatImagePreviewBinding(LinearLayout rootView,
                                      ZoomableImageView imageViewPager) {
        this.rootView = rootView;
        this.imageViewPager = imageViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SiqChatImagePreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiqChatImagePreviewBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.siq_chat_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqChatImagePreviewBinding bind(View rootView) {
        // With a single required view there is no labelled block. id is kept only to name the view
        // in the error.
        int id = R.id.imageview_viewpager;

        ZoomableImageView imageViewPager = ViewBindings.findChildViewById(rootView, id);
        if (imageViewPager != null) {
            // The LinearLayout cast runs only once the child has been found.
            return new SiqChatImagePreviewBinding((LinearLayout) rootView, imageViewPager);
        }

        // Reached only when the lookup returned null. The message ends with the resource name of
        // imageview_viewpager.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
