/*
 * Gives typed access to the ai_sub_item_data_special_new layout, whose RelativeLayout root holds
 * five LinearLayout rows and four text views. Callers use inflate to create the layout, which then
 * passes through bind, or they call bind on a view already inflated from it. bind confirms that
 * all nine children exist before building the binding, and otherwise throws with the name of the
 * first missing id. The fields are final, so a binding always points at the views found in that
 * one call and never changes.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;

public final class AiSubItemDataSpecialNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llCheck;

    @NonNull
    public final LinearLayout llEngine;

    @NonNull
    public final LinearLayout llGearBox;

    @NonNull
    public final LinearLayout llModel;

    @NonNull
    public final LinearLayout llSystemName;

    @NonNull
    public final TextView tvEngine;

    @NonNull
    public final TextView tvGearbox;

    @NonNull
    public final TextView tvModel;

    @NonNull
    public final TextView tvSys;

    private AiSubItemDataSpecialNewBinding(@NonNull RelativeLayout rootView,
                                           @NonNull LinearLayout llCheck, @NonNull LinearLayout llEngine,
                                           @NonNull LinearLayout llGearBox, @NonNull LinearLayout llModel,
                                           @NonNull LinearLayout llSystemName, @NonNull TextView tvEngine,
                                           @NonNull TextView tvGearbox, @NonNull TextView tvModel,
                                           @NonNull TextView tvSys) {
        this.rootView = rootView;
        this.llCheck = llCheck;
        this.llEngine = llEngine;
        this.llGearBox = llGearBox;
        this.llModel = llModel;
        this.llSystemName = llSystemName;
        this.tvEngine = tvEngine;
        this.tvGearbox = tvGearbox;
        this.tvModel = tvModel;
        this.tvSys = tvSys;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiSubItemDataSpecialNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiSubItemDataSpecialNewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the root pick up layout
        // params from that parent and still be returned itself.
        View root = inflater.inflate(R.layout.ai_sub_item_data_special_new, parent, false);
        // Passing true with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiSubItemDataSpecialNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The five containers are checked before the four text views; if both llModel and
            // tv_engine were missing, the message would name llModel.
            id = R.id.llCheck;
            LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
            if (llCheck == null) {
                break missingId;
            }

            id = R.id.ll_engine;
            LinearLayout llEngine = ViewBindings.findChildViewById(rootView, id);
            if (llEngine == null) {
                break missingId;
            }

            id = R.id.llGearBox;
            LinearLayout llGearBox = ViewBindings.findChildViewById(rootView, id);
            if (llGearBox == null) {
                break missingId;
            }

            id = R.id.llModel;
            LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
            if (llModel == null) {
                break missingId;
            }

            id = R.id.ll_system_name;
            LinearLayout llSystemName = ViewBindings.findChildViewById(rootView, id);
            if (llSystemName == null) {
                break missingId;
            }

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

            // This field binds to R.id.tvModel, and tvSys below binds to R.id.tvSys, while the
            // special layout binding uses tv_model and tv_sys, so renaming ids must follow each
            // layout separately.
            id = R.id.tvModel;
            TextView tvModel = ViewBindings.findChildViewById(rootView, id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tvSys;
            TextView tvSys = ViewBindings.findChildViewById(rootView, id);
            if (tvSys == null) {
                break missingId;
            }

            // All nine lookups succeeded; the RelativeLayout cast still throws ClassCastException
            // if the root is of another type.
            return new AiSubItemDataSpecialNewBinding((RelativeLayout) rootView, llCheck, llEngine,
                    llGearBox, llModel, llSystemName, tvEngine, tvGearbox, tvModel, tvSys);
        }
        // id is whichever value was assigned just before the failing lookup, and getResourceName
        // turns it into text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
