/*
 * Binds the activity_register_code layout to typed references, so callers reach its views without
 * looking them up by id. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or hand an already inflated root straight to bind. bind looks up
 * every required child in a fixed order. It fails with a NullPointerException naming the first id
 * it cannot find; otherwise it builds a holder whose public fields are final and set once.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.InputCodeView;

/**
 * Holds final references to the root ConstraintLayout and to each required child view, all
 * assigned once by the private constructor.
 */
public final class ActivityRegisterCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Guideline endLine;

    @NonNull
    public final InputCodeView inputCode;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than
     * searching for a child with this name.
     */
    @NonNull
    public final ConstraintLayout rlRoot;

    /**
     * A nested binding over the included title view, built by LmsTitleBinding.bind during bind,
     * rather than the plain View found by id.
     */
    @NonNull
    public final LmsTitleBinding rlTitle;

    @NonNull
    public final Guideline startLine;

    @NonNull
    public final View tbTopView;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvWelcome;

    @NonNull
    public final TextView tvWelcomeHint;

    @NonNull
    public final TextView tvWelcomeHint2;

    /**
     * Private, so instances come only from bind, which has already rejected any null view before
     * calling here.
     */
    private ActivityRegisterCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
            @NonNull Guideline endLine, @NonNull InputCodeView inputCode,
            @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleBinding rlTitle,
            @NonNull Guideline startLine, @NonNull View tbTopView, @NonNull TextView tvCode,
            @NonNull TextView tvHelp, @NonNull TextView tvWelcome, @NonNull TextView tvWelcomeHint,
            @NonNull TextView tvWelcomeHint2) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.endLine = endLine;
        this.inputCode = inputCode;
        this.rlRoot = rlRoot;
        this.rlTitle = rlTitle;
        this.startLine = startLine;
        this.tbTopView = tbTopView;
        this.tvCode = tvCode;
        this.tvHelp = tvHelp;
        this.tvWelcome = tvWelcome;
        this.tvWelcomeHint = tvWelcomeHint;
        this.tvWelcomeHint2 = tvWelcomeHint2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so parent only supplies layout params
        // and the attach happens below with addView. If attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_register_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterCodeBinding bind(@NonNull View rootView) {
        // id always holds the id of the view currently being looked up, so after a failed lookup
        // breaks the block it names exactly that view.
        int id;
        // Every lookup breaks out of this labelled block on a null result, and only reaching its
        // end returns a binding. Falling past the block therefore always means a required view is
        // missing, and the first missing one in this order is the one reported.
        missingId: {
            id = R.id.btn_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.end_line;
            Guideline endLine = ViewBindings.findChildViewById(rootView, id);
            if (endLine == null) {
                break missingId;
            }

            id = R.id.input_code;
            InputCodeView inputCode = ViewBindings.findChildViewById(rootView, id);
            if (inputCode == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the inflated root is not a ConstraintLayout;
            // no id lookup is needed because the root is this view.
            ConstraintLayout rlRoot = (ConstraintLayout) rootView;

            id = R.id.rl_title;
            View rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }
            // Reached only after the null check above, so the nested bind always receives a
            // non-null included view.
            LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

            id = R.id.start_line;
            Guideline startLine = ViewBindings.findChildViewById(rootView, id);
            if (startLine == null) {
                break missingId;
            }

            id = R.id.tb_top_view;
            View tbTopView = ViewBindings.findChildViewById(rootView, id);
            if (tbTopView == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            id = R.id.tv_welcome_hint;
            TextView tvWelcomeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeHint == null) {
                break missingId;
            }

            id = R.id.tv_welcome_hint2;
            TextView tvWelcomeHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeHint2 == null) {
                break missingId;
            }

            return new ActivityRegisterCodeBinding((ConstraintLayout) rootView, btnNext, endLine,
                    inputCode, rlRoot, binding_rlTitle, startLine, tbTopView, tvCode, tvHelp,
                    tvWelcome, tvWelcomeHint, tvWelcomeHint2);
        }
        // getResourceName turns the numeric id into its full name of the form package:id/entry,
        // for example ending in id/tv_code when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
