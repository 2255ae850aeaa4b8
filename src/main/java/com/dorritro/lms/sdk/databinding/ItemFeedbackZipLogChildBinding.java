/*
 * Binds the item_feedback_zip_log_child layout, holding a check image, two text views and a plain
 * View line. Both inflate overloads build the layout from resources and delegate to bind, which
 * resolves the four children by id in field order. The first missing one ends binding with a
 * NullPointerException naming it. Instances come only from bind, so every field is non-null.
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

public final class ItemFeedbackZipLogChildBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVin;

    /**
     * Typed as a plain View, so bind does not cast it.
     */
    @NonNull
    public final View viewLine;

    private ItemFeedbackZipLogChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCheck, @NonNull TextView tvName, @NonNull TextView tvVin,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvName = tvName;
        this.tvVin = tvVin;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackZipLogChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is returned without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackZipLogChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the return value as the item root; attaching by hand below lets both
        // paths share bind.
        View root = inflater.inflate(R.layout.item_feedback_zip_log_child, parent, false);
        // Requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackZipLogChildBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id tracks the current lookup; for example, a layout with iv_check and tv_name but no
        // tv_vin breaks with id at tv_vin, and view_line is never searched.
        missingId: {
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

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type throws a ClassCastException only
            // after all children have been found.
            return new ItemFeedbackZipLogChildBinding((ConstraintLayout) rootView, ivCheck, tvName,
                    tvVin, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
