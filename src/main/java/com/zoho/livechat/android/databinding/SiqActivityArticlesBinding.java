/*
 * Holds typed references to the views of the siq_activity_articles layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind checks each required child id in a fixed order and creates the holder only when every
 * one is found. The fields are final and set once in the constructor, so a binding stays tied to
 * the tree it was built from. getRoot returns the same ConstraintLayout that rootLayout refers to.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.livechat.android.R;

public final class SiqActivityArticlesBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind casts the root instead of searching for a
     * child.
     */
    public final ConstraintLayout rootLayout;

    public final FrameLayout articlesFrameLayout;

    public final MaterialToolbar toolbar;

    public final AppBarLayout appBarLayout;

    public final CircularProgressIndicator progressIndicator;

    public final View separator;

    public SiqActivityArticlesBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
                                      FrameLayout articlesFrameLayout, MaterialToolbar toolbar, AppBarLayout appBarLayout,
                                      CircularProgressIndicator progressIndicator, View separator) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.articlesFrameLayout = articlesFrameLayout;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.progressIndicator = progressIndicator;
        this.separator = separator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached, so the root's layout attributes are
     * not resolved against any parent.
     */
    public static SiqActivityArticlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiqActivityArticlesBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it.
        // Attaching happens separately below, and a true attachToParent with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.siq_activity_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqActivityArticlesBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            // Throws ClassCastException if the root is not a ConstraintLayout. No id check guards
            // this cast.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.siq_articles_framelayout;
            FrameLayout articlesFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (articlesFrameLayout == null) {
                break missingId;
            }

            id = R.id.siq_articles_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.siq_chat_app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.siq_chat_progress;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.siq_toolbar_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            return new SiqActivityArticlesBinding((ConstraintLayout) rootView, rootLayout, articlesFrameLayout,
                    toolbar, appBarLayout, progressIndicator, separator);
        }
        // For example, if siq_chat_progress is absent, id still holds that id and the message ends
        // with its resource name, of the form package:id/siq_chat_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
