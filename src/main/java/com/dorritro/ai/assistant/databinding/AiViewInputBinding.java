/*
 * Binds the ai_view_input layout into an existing parent rather than into a new root: inflate adds
 * the layout's views to the parent and binds against the parent itself. The binding exposes the
 * input container, the edit text, three image views, three text views and a VoiceView, all looked
 * up below the given root. Since rootView stays a plain View with no cast, getRoot returns
 * whatever view was bound, usually the parent. bind may also be called alone on a view that
 * already contains these children.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.VoiceView;

public final class AiViewInputBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivAddImage;

    @NonNull
    public final ImageView ivInputType;

    @NonNull
    public final ImageView ivSend;

    @NonNull
    public final TextView space;

    @NonNull
    public final TextView tvAskingTips;

    @NonNull
    public final TextView tvNoLoginMask;

    @NonNull
    public final VoiceView voiceView;

    private AiViewInputBinding(@NonNull View rootView, @NonNull ConstraintLayout clInput,
                               @NonNull EditText etInput, @NonNull ImageView ivAddImage,
                               @NonNull ImageView ivInputType, @NonNull ImageView ivSend,
                               @NonNull TextView space, @NonNull TextView tvAskingTips,
                               @NonNull TextView tvNoLoginMask, @NonNull VoiceView voiceView) {
        this.rootView = rootView;
        this.clInput = clInput;
        this.etInput = etInput;
        this.ivAddImage = ivAddImage;
        this.ivInputType = ivInputType;
        this.ivSend = ivSend;
        this.space = space;
        this.tvAskingTips = tvAskingTips;
        this.tvNoLoginMask = tvNoLoginMask;
        this.voiceView = voiceView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AiViewInputBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        // The parent is required because the layout is attached straight into it; a null parent is
        // rejected here, before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent, so
        // there is no attachToParent flag and no later addView.
        inflater.inflate(R.layout.ai_view_input, parent);
        // Binding against the parent rather than the inflated view is what makes getRoot return
        // the parent; calling inflate again on the same parent adds a second copy of the views.
        return bind(parent);
    }

    @NonNull
    public static AiViewInputBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run from cl_input down to voice_view; the first null result leaves the block
            // with id naming that child.
            id = R.id.cl_input;
            ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
            if (clInput == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.iv_add_image;
            ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAddImage == null) {
                break missingId;
            }

            id = R.id.iv_input_type;
            ImageView ivInputType = ViewBindings.findChildViewById(rootView, id);
            if (ivInputType == null) {
                break missingId;
            }

            id = R.id.iv_send;
            ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
            if (ivSend == null) {
                break missingId;
            }

            id = R.id.space;
            TextView space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_asking_tips;
            TextView tvAskingTips = ViewBindings.findChildViewById(rootView, id);
            if (tvAskingTips == null) {
                break missingId;
            }

            id = R.id.tv_no_login_mask;
            TextView tvNoLoginMask = ViewBindings.findChildViewById(rootView, id);
            if (tvNoLoginMask == null) {
                break missingId;
            }

            id = R.id.voice_view;
            VoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
            if (voiceView == null) {
                break missingId;
            }

            // rootView is passed through uncast, so unlike the other bindings this step cannot
            // fail on the root's type.
            return new AiViewInputBinding(rootView, clInput, etInput, ivAddImage, ivInputType, ivSend,
                    space, tvAskingTips, tvNoLoginMask, voiceView);
        }
        // getResourceName converts the failing id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
