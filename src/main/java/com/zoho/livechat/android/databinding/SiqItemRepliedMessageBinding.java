/*
 * Binds the views of siq_item_replied_message: two text views, an image view and three plain
 * views. Its root is the parent ViewGroup the layout is inflated into, not a view from the layout
 * itself, so getRoot returns that parent typed as View. bind looks up six child ids in order and
 * throws with the name of the first missing one.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

public final class SiqItemRepliedMessageBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever parent was supplied to inflate or bind.
     */
    public final View rootView;

    public final ImageView attachmentTypeImage;

    public final View messageBackground;

    public final MobilistenTextView repliedMessageText;

    public final MobilistenTextView senderNameText;

    public final View verticalBar;

    public final View verticalBarBottomSpace;

    public SiqItemRepliedMessageBinding(View rootView, ImageView attachmentTypeImage, View messageBackground,
                                        MobilistenTextView repliedMessageText, MobilistenTextView senderNameText,
                                        View verticalBar, View verticalBarBottomSpace) {
        this.rootView = rootView;
        this.attachmentTypeImage = attachmentTypeImage;
        this.messageBackground = messageBackground;
        this.repliedMessageText = repliedMessageText;
        this.senderNameText = senderNameText;
        this.verticalBar = verticalBar;
        this.verticalBarBottomSpace = verticalBarBottomSpace;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SiqItemRepliedMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent) {
        // The layout must go into an existing parent. A null parent fails at once with a
        // NullPointerException whose message is "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent. The views become
        // descendants of parent, and bind then runs on parent itself.
        inflater.inflate(R.layout.siq_item_replied_message, parent);
        return bind(parent);
    }

    /**
     * Must be given the view that contains this layout's views, such as the parent used for
     * inflating. Passing any other view makes the first lookup fail.
     */
    public static SiqItemRepliedMessageBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.image_replied_attachment_type;
            ImageView attachmentTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (attachmentTypeImage == null) {
                break missingId;
            }

            id = R.id.replied_message_background;
            View messageBackground = ViewBindings.findChildViewById(rootView, id);
            if (messageBackground == null) {
                break missingId;
            }

            id = R.id.text_view_replied_message;
            MobilistenTextView repliedMessageText = ViewBindings.findChildViewById(rootView, id);
            if (repliedMessageText == null) {
                break missingId;
            }

            id = R.id.text_view_replied_message_sender_name;
            MobilistenTextView senderNameText = ViewBindings.findChildViewById(rootView, id);
            if (senderNameText == null) {
                break missingId;
            }

            id = R.id.vertical_bar;
            View verticalBar = ViewBindings.findChildViewById(rootView, id);
            if (verticalBar == null) {
                break missingId;
            }

            id = R.id.vertical_bar_bottom_space;
            View verticalBarBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (verticalBarBottomSpace == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type is accepted as the root.
            return new SiqItemRepliedMessageBinding(rootView, attachmentTypeImage, messageBackground, repliedMessageText, senderNameText, verticalBar, verticalBarBottomSpace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
