/*
 * Binds the ai_item_xml_answer layout and holds references to twelve child views: a content
 * ConstraintLayout with its Group, a LoadStatusView, five image views, a progress bar, two text
 * views and a FrameLayout container. inflate creates the layout from resources and delegates to
 * bind, and bind may also be used alone on an existing view. bind looks up the children in a fixed
 * order and stops at the first one that is missing, so a single bind call reports at most one
 * absent id. All references are final and set once in the private constructor, so an instance
 * always holds the views found during that one bind.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;

public final class AiItemXmlAnswerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * As a ConstraintLayout Group, setting its visibility also applies to every view it references
     * in the layout, so toggling it changes several children in one call.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final LoadStatusView itemStatus;

    @NonNull
    public final ImageView ivBad;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivGood;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivTranslate;

    @NonNull
    public final ProgressBar progressTranslate;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTips;

    /**
     * A plain FrameLayout; the binding only holds the container, and any children placed inside it
     * at run time are not tracked here.
     */
    @NonNull
    public final FrameLayout webviewContainer;

    private AiItemXmlAnswerBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout clContent, @NonNull Group contentGroup,
                                   @NonNull LoadStatusView itemStatus, @NonNull ImageView ivBad,
                                   @NonNull ImageView ivCopy, @NonNull ImageView ivGood,
                                   @NonNull ImageView ivLogo, @NonNull ImageView ivTranslate,
                                   @NonNull ProgressBar progressTranslate, @NonNull TextView tvTime,
                                   @NonNull TextView tvTips, @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.contentGroup = contentGroup;
        this.itemStatus = itemStatus;
        this.ivBad = ivBad;
        this.ivCopy = ivCopy;
        this.ivGood = ivGood;
        this.ivLogo = ivLogo;
        this.ivTranslate = ivTranslate;
        this.progressTranslate = progressTranslate;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiItemXmlAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiItemXmlAnswerBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the new root layout params suited
        // to that parent, and returns the item root rather than the parent.
        View root = inflater.inflate(R.layout.ai_item_xml_answer, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException, so callers
        // must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiItemXmlAnswerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run from cl_content to webview_container; if both iv_bad and tvTime were
            // missing, only iv_bad would be named, because the block is left at the first null.
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.contentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.itemStatus;
            LoadStatusView itemStatus = ViewBindings.findChildViewById(rootView, id);
            if (itemStatus == null) {
                break missingId;
            }

            id = R.id.iv_bad;
            ImageView ivBad = ViewBindings.findChildViewById(rootView, id);
            if (ivBad == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_good;
            ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
            if (ivGood == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_translate;
            ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
            if (ivTranslate == null) {
                break missingId;
            }

            id = R.id.progress_translate;
            ProgressBar progressTranslate = ViewBindings.findChildViewById(rootView, id);
            if (progressTranslate == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.webview_container;
            FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a root of another type passes all
            // lookups and then fails with ClassCastException.
            return new AiItemXmlAnswerBinding((ConstraintLayout) rootView, clContent, contentGroup,
                    itemStatus, ivBad, ivCopy, ivGood, ivLogo, ivTranslate, progressTranslate, tvTime,
                    tvTips, webviewContainer);
        }
        // id still holds the value set just before the failed lookup, and getResourceName converts
        // it into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
