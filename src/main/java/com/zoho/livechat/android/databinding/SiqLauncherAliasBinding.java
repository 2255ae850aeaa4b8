/*
 * Binds the siq_launcher_alias layout, a ConstraintLayout holding a badge count text and a
 * floating action button. The inflate overloads create the tree and call bind. bind finds the
 * badge, then the button, and throws with the name of the first missing one. Only after both are
 * found is the root cast and passed in twice.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.ui.customviews.SalesIQFloatingActionButton;

public final class SiqLauncherAliasBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MobilistenTextView badgeCount;

    public final SalesIQFloatingActionButton baseFab;

    /**
     * This is the same object as rootView, because bind passes the cast root for both constructor
     * arguments.
     */
    public final ConstraintLayout containerLayout;

    public SiqLauncherAliasBinding(ConstraintLayout rootView,
                                   MobilistenTextView badgeCount, SalesIQFloatingActionButton baseFab,
                                   ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.badgeCount = badgeCount;
        this.baseFab = baseFab;
        this.containerLayout = containerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SiqLauncherAliasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiqLauncherAliasBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true the root is added to parent after inflation, so parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.siq_launcher_alias, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqLauncherAliasBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.siq_badge_count;
            MobilistenTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
            if (badgeCount == null) {
                break missingId;
            }

            id = R.id.siq_base_fab;
            SalesIQFloatingActionButton baseFab = ViewBindings.findChildViewById(rootView, id);
            if (baseFab == null) {
                break missingId;
            }

            // The cast runs after both lookups, so a missing child is reported before a root of
            // the wrong type would throw ClassCastException.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            return new SiqLauncherAliasBinding(containerLayout, badgeCount, baseFab,
                    containerLayout);
        }
        // For example, a missing siq_base_fab gives a message ending in package:id/siq_base_fab.
        // If both views were absent, siq_badge_count would be named instead, since it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
