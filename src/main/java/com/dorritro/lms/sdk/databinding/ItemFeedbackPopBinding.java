/*
 * Binds the item_feedback_pop layout, whose one required child is the tv_value text view; inflate
 * builds the layout and calls bind, and bind fails fast if that view is absent.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackPopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvValue;

    /**
     * Reached only from bind, once tvValue has been found.
     */
    private ItemFeedbackPopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives the item root; attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_feedback_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackPopBinding bind(@NonNull View rootView) {
        // With a single lookup there is no labeled block: the null check throws at once with the
        // resource name of tv_value.
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs only after the lookup, so a root that isn't a ConstraintLayout throws a
        // ClassCastException here.
        return new ItemFeedbackPopBinding((ConstraintLayout) rootView, tvValue);
    }
}
