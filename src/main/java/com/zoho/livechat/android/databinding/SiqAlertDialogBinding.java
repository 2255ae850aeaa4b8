/*
 * Holds typed references to the views of the siq_alert_dialog layout: a title, a subtitle, a
 * positive and a negative text button, and a Placeholder for content. The inflate overloads build
 * the tree and call bind. bind resolves the five child ids in order and throws with the name of
 * the first missing one, so a returned binding has every field non-null. The root itself is not
 * looked up; it is cast to ConstraintLayout when the constructor is called.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

public final class SiqAlertDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Placeholder is a View that can take the position of another view in the
     * same ConstraintLayout.
     */
    public final Placeholder contentPlaceholder;

    public final MobilistenTextView negativeButton;

    public final MobilistenTextView positiveButton;

    public final MobilistenTextView subTitleTextView;

    public final MobilistenTextView titleTextView;

    public SiqAlertDialogBinding(ConstraintLayout rootView,
                                 Placeholder contentPlaceholder, MobilistenTextView negativeButton,
                                 MobilistenTextView positiveButton, MobilistenTextView subTitleTextView,
                                 MobilistenTextView titleTextView) {
        this.rootView = rootView;
        this.contentPlaceholder = contentPlaceholder;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SiqAlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiqAlertDialogBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToRoot false and then adding the root by hand gives the same tree
        // as attaching directly. It also still returns the root itself for bind.
        View root = inflater.inflate(R.layout.siq_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqAlertDialogBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            // This order decides which id is reported when several views are missing: the earliest
            // check wins.
            id = R.id.siq_alert_dialog_content_placeholder;
            Placeholder contentPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (contentPlaceholder == null) {
                break missingId;
            }

            id = R.id.siq_negative_button;
            MobilistenTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.siq_positive_button;
            MobilistenTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.siq_sub_title_text_view;
            MobilistenTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleTextView == null) {
                break missingId;
            }

            id = R.id.siq_title_text_view;
            MobilistenTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast happens only after all five lookups succeed, so a root of the wrong type
            // surfaces here as ClassCastException.
            return new SiqAlertDialogBinding((ConstraintLayout) rootView, contentPlaceholder,
                    negativeButton, positiveButton, subTitleTextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a missing siq_positive_button gives a message ending in
        // package:id/siq_positive_button.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
