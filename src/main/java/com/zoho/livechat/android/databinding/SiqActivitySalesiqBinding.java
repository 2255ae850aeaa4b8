/*
 * Gives typed access to the views of the siq_activity_salesiq layout. Its root is a
 * CoordinatorLayout holding a toolbar, tabs, a pager, a fragment container, a toggle button and
 * several separators and overlays. Both inflate overloads create the tree and pass its root to
 * bind. bind looks up fourteen required child ids one after another and stops at the first one
 * that is absent. The constructor is called only when every lookup succeeds, so a binding returned
 * by bind never holds a null view. The instance keeps no other state, and callers read its final
 * fields and getRoot.
 */
package com.zoho.livechat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;

public final class SiqActivitySalesiqBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final ConstraintLayout childLayout;

    /**
     * This refers to the same object as rootView, because bind casts the root instead of finding a
     * child.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final AppBarLayout appBarLayout;

    public final View bottomNavigationSeparator;

    public final View bottomTabSeparator;

    public final ProgressBar progressBar;

    public final View scrimView;

    public final MobilistenToggleFAB fabContainer;

    public final FragmentContainerView fragmentContainerView;

    public final MaterialToolbar liveChatToolbar;

    public final TextView offlineMessage;

    public final TabLayout tabView;

    public final View toolbarSeparator;

    /**
     * A Barrier is a ConstraintLayout helper that is itself a View, which is why a child lookup
     * can return it.
     */
    public final Barrier topBarrier;

    public final CustomViewPager viewPager;

    /**
     * Stores each view as passed, without checks. bind is the path that guarantees none of them is
     * null.
     */
    public SiqActivitySalesiqBinding(CoordinatorLayout rootView, ConstraintLayout childLayout,
                                     CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
                                     View bottomNavigationSeparator, View bottomTabSeparator, ProgressBar progressBar,
                                     View scrimView, MobilistenToggleFAB fabContainer,
                                     FragmentContainerView fragmentContainerView, MaterialToolbar liveChatToolbar,
                                     TextView offlineMessage, TabLayout tabView, View toolbarSeparator, Barrier topBarrier,
                                     CustomViewPager viewPager) {
        this.rootView = rootView;
        this.childLayout = childLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.bottomNavigationSeparator = bottomNavigationSeparator;
        this.bottomTabSeparator = bottomTabSeparator;
        this.progressBar = progressBar;
        this.scrimView = scrimView;
        this.fabContainer = fabContainer;
        this.fragmentContainerView = fragmentContainerView;
        this.liveChatToolbar = liveChatToolbar;
        this.offlineMessage = offlineMessage;
        this.tabView = tabView;
        this.toolbarSeparator = toolbarSeparator;
        this.topBarrier = topBarrier;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is created without a parent and left
     * detached.
     */
    public static SiqActivitySalesiqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiqActivitySalesiqBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so the inflated root itself is returned. When attachToParent
        // is true the root is added afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.siq_activity_salesiq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiqActivitySalesiqBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            // child_layout is checked before the root is cast. A missing child_layout is therefore
            // reported as a missing view even when the root has the wrong type.
            id = R.id.child_layout;
            ConstraintLayout childLayout = ViewBindings.findChildViewById(rootView, id);
            if (childLayout == null) {
                break missingId;
            }

            // If the root is not a CoordinatorLayout, this cast throws ClassCastException rather
            // than the missing-view exception. It runs only after child_layout has been found.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.siq_app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.siq_bottom_navigation_separator;
            View bottomNavigationSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationSeparator == null) {
                break missingId;
            }

            id = R.id.siq_bottom_tab_separator;
            View bottomTabSeparator = ViewBindings.findChildViewById(rootView, id);
            if (bottomTabSeparator == null) {
                break missingId;
            }

            id = R.id.siq_conversations_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.siq_conversations_scrim_view;
            View scrimView = ViewBindings.findChildViewById(rootView, id);
            if (scrimView == null) {
                break missingId;
            }

            id = R.id.siq_fab_container;
            MobilistenToggleFAB fabContainer = ViewBindings.findChildViewById(rootView, id);
            if (fabContainer == null) {
                break missingId;
            }

            id = R.id.siq_fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            id = R.id.siq_live_chat_toolbar;
            MaterialToolbar liveChatToolbar = ViewBindings.findChildViewById(rootView, id);
            if (liveChatToolbar == null) {
                break missingId;
            }

            id = R.id.siq_offline_message;
            TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
            if (offlineMessage == null) {
                break missingId;
            }

            id = R.id.siq_tabview;
            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.siq_toolbar_separator;
            View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            id = R.id.siq_top_barrier;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }

            // This is the last required lookup, so reaching the return below means all fourteen
            // ids resolved.
            id = R.id.siq_viewpager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView and coordinatorLayout both receive the same cast root.
            return new SiqActivitySalesiqBinding((CoordinatorLayout) rootView, childLayout, coordinatorLayout,
                    appBarLayout, bottomNavigationSeparator, bottomTabSeparator, progressBar, scrimView, fabContainer,
                    fragmentContainerView, liveChatToolbar, offlineMessage, tabView, toolbarSeparator, topBarrier,
                    viewPager);
        }
        // getResourceName turns the failing id into a readable name. For instance, a missing
        // siq_tabview yields a message ending in package:id/siq_tabview.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, and a partly filled binding is never
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
