/*
 * Maps the ai_sub_item_guide_new layout, a ConstraintLayout root with an image view and a title
 * text view, onto typed fields. inflate builds the layout and hands it to bind, which finds both
 * children and throws with the missing id's name if either is absent.
 */
package com.dorritro.ai.assistant.databinding;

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

import com.dorritro.ai.assistant.R;

public final class AiSubItemGuideNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final TextView tvTitle;

    private AiSubItemGuideNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVip,
                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivVip = ivVip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiSubItemGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiSubItemGuideNewBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachment off the inflater returns the item's own root, which bind needs, while
        // the parent still shapes its layout params.
        View root = inflater.inflate(R.layout.ai_sub_item_guide_new, parent, false);
        // A null parent together with a true flag throws NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiSubItemGuideNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // iv_vip is checked first, so if both children were missing only iv_vip would appear
            // in the error.
            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast throws ClassCastException for a root of any other type.
            return new AiSubItemGuideNewBinding((ConstraintLayout) rootView, ivVip, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
