/*
 * Wraps the siq_item_bot_skip layout: a CardView containing a LinearLayout, a text view and a
 * RelativeLayout. There is no one-argument inflate, so a parent and an attach flag must always be
 * given. bind then checks the three child ids in order and throws with the name of the first one
 * missing.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

public final class SiqItemBotSkipBinding implements ViewBinding {
    public final CardView rootView;

    /**
     * Always the same CardView as rootView.
     */
    public final CardView rootCard;

    public final LinearLayout skipParent;

    public final MobilistenTextView skipText;

    public final RelativeLayout skipView;

    public SiqItemBotSkipBinding(CardView rootView, CardView rootCard, LinearLayout skipParent,
                                 MobilistenTextView skipText, RelativeLayout skipView) {
        this.rootView = rootView;
        this.rootCard = rootCard;
        this.skipParent = skipParent;
        this.skipText = skipText;
        this.skipView = skipView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static SiqItemBotSkipBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the card's layout attributes be resolved against that parent. The
        // card is added to parent only if attachToParent is true, and in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.siq_item_bot_skip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqItemBotSkipBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails with
            // ClassCastException before any missing-view check.
            CardView rootCard = (CardView) rootView;

            id = R.id.siq_skip_parent;
            LinearLayout skipParent = ViewBindings.findChildViewById(rootView, id);
            if (skipParent == null) {
                break missingId;
            }

            id = R.id.siq_skip_text;
            MobilistenTextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = R.id.siq_skip_view;
            RelativeLayout skipView = ViewBindings.findChildViewById(rootView, id);
            if (skipView == null) {
                break missingId;
            }

            return new SiqItemBotSkipBinding((CardView) rootView, rootCard, skipParent, skipText, skipView);
        }
        // If both siq_skip_text and siq_skip_view are missing, only siq_skip_text is named,
        // because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
