/*
 * Binds the two required views of a layout whose root is a LinearLayout: a dragger view and a
 * RecyclerView. Only bind is offered, so callers must inflate the layout themselves and pass its
 * root. bind checks dragger first, then siq_dept_bottomsheet, and throws with the name of the
 * first one missing.
 */
package com.zoho.livechat.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.livechat.android.R;

public final class SiqBottomsheetDialogDeptBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final View dragger;

    /**
     * This view is found under the id siq_dept_bottomsheet, not under a name matching the field.
     */
    public final RecyclerView deptRecyclerView;

    public SiqBottomsheetDialogDeptBinding(LinearLayout rootView, View dragger,
                                           RecyclerView deptRecyclerView) {
        this.rootView = rootView;
        this.dragger = dragger;
        this.deptRecyclerView = deptRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SiqBottomsheetDialogDeptBinding bind(View rootView) {
        // Leaving the block keeps id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.dragger;
            View dragger = ViewBindings.findChildViewById(rootView, id);
            if (dragger == null) {
                break missingId;
            }

            id = R.id.siq_dept_bottomsheet;
            RecyclerView deptRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (deptRecyclerView == null) {
                break missingId;
            }

            // The root is cast only here, after both children were found, so a root that is not a
            // LinearLayout throws ClassCastException.
            return new SiqBottomsheetDialogDeptBinding((LinearLayout) rootView, dragger, deptRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
