/*
 * Binds the item_feedback_zip_log_hd layout, exposing its RecyclerView and time text. The inflate
 * overloads build the layout and hand its root to bind. bind finds both children by id, reports
 * the first missing one through a NullPointerException with its resource name, and only then
 * creates the instance.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackZipLogHdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTime;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private ItemFeedbackZipLogHdBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackZipLogHdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackZipLogHdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives the item root, not the parent; the parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.item_feedback_zip_log_hd, parent, false);
        // A null parent here fails in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackZipLogHdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // recyclerView is checked before tv_time; if recyclerView is missing, the block ends
        // before tv_time is searched.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast of the root comes last, so a root that isn't a ConstraintLayout throws a
            // ClassCastException after the lookups, not a missing-view error.
            return new ItemFeedbackZipLogHdBinding((ConstraintLayout) rootView, recyclerView, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
