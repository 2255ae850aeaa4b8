/*
 * Binds the activity_register_for_ad800 layout, with a LinearLayout root, to typed references for
 * its form fields, policy controls, hint rows and scroll view. Callers either inflate through one
 * of the two inflate methods, both ending in bind, or pass an existing root to bind. bind checks
 * its required views one by one in a fixed order and throws a NullPointerException naming the
 * first missing id. tbTopView is the only lookup that may come back null without error, so it is
 * the only field a caller must null-check. Every field is final and set once by the private
 * constructor.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * Holds final references to the LinearLayout root and to every looked-up view. Each field but
 * tbTopView is non-null after bind returns.
 */
public final class ActivityRegisterForAd800Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so callers must cast it before using any API specific to a subclass.
     */
    @NonNull
    public final View btnLogin;

    @NonNull
    public final CheckBox cbPolicy;

    @NonNull
    public final EditText etCode;

    /**
     * Both password fields share the PasswordEditText type, so code handling one can handle the
     * other the same way.
     */
    @NonNull
    public final PasswordEditText etConfirmPass;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final PasswordEditText etPass;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llEditArea;

    @NonNull
    public final LinearLayout llHint;

    /**
     * Also typed only as View, unlike the other ll-prefixed fields, which are LinearLayouts.
     */
    @NonNull
    public final View llPolicy;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than
     * searching for it by id.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout lt;

    @NonNull
    public final LinearLayout lt3;

    @NonNull
    public final NestedScrollView sv;

    /**
     * The one nullable field: it is null whenever the inflated layout has no tb_top_view, so
     * callers must check it before each use.
     */
    @Nullable
    public final View tbTopView;

    /**
     * Typed as MarqueeTextView rather than plain TextView, so the layout must declare that widget
     * for this id or the assignment from the lookup fails its cast.
     */
    @NonNull
    public final MarqueeTextView tvCode;

    @NonNull
    public final TextView tvConfirmPas;

    @NonNull
    public final TextView tvEroremail;

    @NonNull
    public final TextView tvHint1;

    @NonNull
    public final TextView tvHint2;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final View viewDot1;

    @NonNull
    public final View viewDot2;

    /**
     * Private, so only bind can build an instance. By then every argument except tbTopView has
     * passed a null check.
     */
    private ActivityRegisterForAd800Binding(@NonNull LinearLayout rootView, @NonNull View btnLogin,
            @NonNull CheckBox cbPolicy, @NonNull EditText etCode,
            @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
            @NonNull PasswordEditText etPass, @NonNull ImageView ivDelete,
            @NonNull LinearLayout llDelete, @NonNull LinearLayout llEditArea,
            @NonNull LinearLayout llHint, @NonNull View llPolicy, @NonNull LinearLayout llRoot,
            @NonNull LinearLayout lt, @NonNull LinearLayout lt3, @NonNull NestedScrollView sv,
            @Nullable View tbTopView, @NonNull MarqueeTextView tvCode,
            @NonNull TextView tvConfirmPas, @NonNull TextView tvEroremail,
            @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvPolicy,
            @NonNull View viewDot1, @NonNull View viewDot2) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cbPolicy = cbPolicy;
        this.etCode = etCode;
        this.etConfirmPass = etConfirmPass;
        this.etEmail = etEmail;
        this.etPass = etPass;
        this.ivDelete = ivDelete;
        this.llDelete = llDelete;
        this.llEditArea = llEditArea;
        this.llHint = llHint;
        this.llPolicy = llPolicy;
        this.llRoot = llRoot;
        this.lt = lt;
        this.lt3 = lt3;
        this.sv = sv;
        this.tbTopView = tbTopView;
        this.tvCode = tvCode;
        this.tvConfirmPas = tvConfirmPas;
        this.tvEroremail = tvEroremail;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
        this.tvPolicy = tvPolicy;
        this.viewDot1 = viewDot1;
        this.viewDot2 = viewDot2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterForAd800Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterForAd800Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent, if given, only supplies layout params. With
        // attachToParent true the parent must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_register_for_ad800, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterForAd800Binding bind(@NonNull View rootView) {
        int id;
        // Each required lookup sets id first and breaks this labelled block on null. Reaching the
        // return inside is the only way out that yields a binding, so any path past the block
        // means a required view was absent.
        missingId: {
            id = R.id.btn_login;
            View btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.cb_policy;
            CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
            if (cbPolicy == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_confirm_pass;
            PasswordEditText etConfirmPass = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPass == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_pass;
            PasswordEditText etPass = ViewBindings.findChildViewById(rootView, id);
            if (etPass == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.ll_edit_area;
            LinearLayout llEditArea = ViewBindings.findChildViewById(rootView, id);
            if (llEditArea == null) {
                break missingId;
            }

            id = R.id.ll_hint;
            LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
            if (llHint == null) {
                break missingId;
            }

            id = R.id.ll_policy;
            View llPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llPolicy == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when the root is not a LinearLayout; the same
            // object is passed again below as the root.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.lt;
            LinearLayout lt = ViewBindings.findChildViewById(rootView, id);
            if (lt == null) {
                break missingId;
            }

            id = R.id.lt3;
            LinearLayout lt3 = ViewBindings.findChildViewById(rootView, id);
            if (lt3 == null) {
                break missingId;
            }

            id = R.id.sv;
            NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            // Optional view: not present in every layout variant
            View tbTopView = ViewBindings.findChildViewById(rootView, R.id.tb_top_view);

            // The optional lookup above left id at the scroll view's value. That causes no harm,
            // because no break can happen before id is set again here, so error messages still
            // name the view that failed.
            id = R.id.tv_code;
            MarqueeTextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_confirm_pas;
            TextView tvConfirmPas = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmPas == null) {
                break missingId;
            }

            id = R.id.tv_eroremail;
            TextView tvEroremail = ViewBindings.findChildViewById(rootView, id);
            if (tvEroremail == null) {
                break missingId;
            }

            id = R.id.tv_hint1;
            TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tv_hint2;
            TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHint2 == null) {
                break missingId;
            }

            id = R.id.tv_policy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            id = R.id.view_dot1;
            View viewDot1 = ViewBindings.findChildViewById(rootView, id);
            if (viewDot1 == null) {
                break missingId;
            }

            id = R.id.view_dot2;
            View viewDot2 = ViewBindings.findChildViewById(rootView, id);
            if (viewDot2 == null) {
                break missingId;
            }

            // tbTopView may be null at this point; every other argument has passed its null check
            // above.
            return new ActivityRegisterForAd800Binding((LinearLayout) rootView, btnLogin, cbPolicy,
                    etCode, etConfirmPass, etEmail, etPass, ivDelete, llDelete, llEditArea, llHint,
                    llPolicy, llRoot, lt, lt3, sv, tbTopView, tvCode, tvConfirmPas, tvEroremail,
                    tvHint1, tvHint2, tvPolicy, viewDot1, viewDot2);
        }
        // Turns the last id set, always the failed required view, into its full resource name of
        // the form package:id/entry for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
