/*
 * Holds typed references for the ai_sub_item_data_special layout: a LinearLayout root with four
 * text views for engine, gearbox, model and system. inflate creates the view tree and calls bind,
 * and bind can also attach the binding to a view inflated elsewhere. bind requires all four text
 * views and reports the first missing one by its resource name.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;

public final class AiSubItemDataSpecialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEngine;

    @NonNull
    public final TextView tvGearbox;

    @NonNull
    public final TextView tvModel;

    @NonNull
    public final TextView tvSys;

    private AiSubItemDataSpecialBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEngine,
                                        @NonNull TextView tvGearbox, @NonNull TextView tvModel, @NonNull TextView tvSys) {
        this.rootView = rootView;
        this.tvEngine = tvEngine;
        this.tvGearbox = tvGearbox;
        this.tvModel = tvModel;
        this.tvSys = tvSys;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiSubItemDataSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiSubItemDataSpecialBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns this item's root, which bind needs, while
        // still using the parent for layout params.
        View root = inflater.inflate(R.layout.ai_sub_item_data_special, parent, false);
        // Attachment is done by hand after inflation; a null parent with a true flag throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiSubItemDataSpecialBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Order matters only for the error: the lookups go tv_engine, tv_gearbox, tv_model,
            // tv_sys, and the first one that comes back null is the one named.
            id = R.id.tv_engine;
            TextView tvEngine = ViewBindings.findChildViewById(rootView, id);
            if (tvEngine == null) {
                break missingId;
            }

            id = R.id.tv_gearbox;
            TextView tvGearbox = ViewBindings.findChildViewById(rootView, id);
            if (tvGearbox == null) {
                break missingId;
            }

            id = R.id.tv_model;
            TextView tvModel = ViewBindings.findChildViewById(rootView, id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tv_sys;
            TextView tvSys = ViewBindings.findChildViewById(rootView, id);
            if (tvSys == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for any other root type, even after
            // all lookups succeed.
            return new AiSubItemDataSpecialBinding((LinearLayout) rootView, tvEngine, tvGearbox,
                    tvModel, tvSys);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
