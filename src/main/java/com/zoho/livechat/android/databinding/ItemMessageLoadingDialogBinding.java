/*
 * Inflates or wraps the loading-dialog layout and checks that its one required child is there
 * before handing out typed references. The one-argument inflate passes no parent and does not
 * attach. The three-argument inflate always inflates detached, then adds the root to the parent
 * only when asked. Both paths end in bind, which finds the child by id and casts the root to
 * FrameLayout.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;

/**
 * Typed handles to the views of R.layout.item_message_loading_dialog: the dimmed cover shown while
 * messages load, and the dialog box in its middle.
 */
public final class ItemMessageLoadingDialogBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final LinearLayout dialogLayout;

    public ItemMessageLoadingDialogBinding(FrameLayout rootView, LinearLayout dialogLayout) {
        this.rootView = rootView;
        this.dialogLayout = dialogLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMessageLoadingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMessageLoadingDialogBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here returns the layout's own root rather than the parent, which bind
        // needs for its cast; a given parent still supplies the layout params.
        View root = inflater.inflate(R.layout.item_message_loading_dialog, parent, false);
        if (attachToParent) {
            // A caller that passes true must also pass a parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMessageLoadingDialogBinding bind(View rootView) {
        int id = R.id.dialog_layout;
        LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
        if (dialogLayout == null) {
            // The full resource name makes the exception say which view is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemMessageLoadingDialogBinding((FrameLayout) rootView, dialogLayout);
    }
}
