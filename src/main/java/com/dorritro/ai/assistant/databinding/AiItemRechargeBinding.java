/*
 * Maps the ai_item_recharge layout onto typed view references, so callers can reach its logo
 * image, recharge container and two text views without repeated lookups. Callers get an instance
 * from inflate, which inflates the layout and hands the result to bind, or they call bind directly
 * on a view that already holds the layout. bind checks every required child and fails early if one
 * is absent.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;

public final class AiItemRechargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llRecharge;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView tvRechargeText;

    private AiItemRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
                                  @NonNull LinearLayout llRecharge, @NonNull TextView tvRecharge,
                                  @NonNull TextView tvRechargeText) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llRecharge = llRecharge;
        this.tvRecharge = tvRecharge;
        this.tvRechargeText = tvRechargeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiItemRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiItemRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent while still returning the item's own root, which bind needs; with true it
        // would return the parent instead.
        View root = inflater.inflate(R.layout.ai_item_recharge, parent, false);
        // When attachToParent is true the parent must not be null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiItemRechargeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each id is stored before its lookup, so when a lookup returns null and the block is
            // left, id still names the missing child; with ivLogo absent, the message reports the
            // ivLogo resource name.
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ll_Recharge;
            LinearLayout llRecharge = ViewBindings.findChildViewById(rootView, id);
            if (llRecharge == null) {
                break missingId;
            }

            id = R.id.tvRecharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }

            id = R.id.tvRechargeText;
            TextView tvRechargeText = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeText == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the cast still throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new AiItemRechargeBinding((ConstraintLayout) rootView, ivLogo, llRecharge,
                    tvRecharge, tvRechargeText);
        }
        // getResourceName turns the failing integer id into its package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
