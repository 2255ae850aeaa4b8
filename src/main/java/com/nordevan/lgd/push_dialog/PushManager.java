/*
 * One process-wide instance keeps every created dialog view by id in a single SparseArray, so
 * createViews must run before show, dismiss or getView find anything. The same view objects move
 * from activity to activity through attach and detach, which keeps their visibility and content
 * across screens. show and dismiss act only on a real change of visibility, calling the view's
 * onShow or onHide once per change.
 */
package com.nordevan.lgd.push_dialog;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the floating dialog views from the components, places them on each resumed activity and
 * takes them off when it pauses; a dialog stays hidden until it is shown by its id.
 */
public final class PushManager {
    /**
     * Made lazily by the synchronized getInstance; init only forces that creation.
     */
    private static PushManager instance;

    /**
     * Keyed by view id, so a later component with the same layoutId replaces the earlier entry
     * here, though both are returned.
     */
    private final SparseArray<PushDialogView> views = new SparseArray<>();

    private PushManager() {
    }

    public static void init() {
        getInstance();
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** One hidden dialog view per component; its layoutId, or a generated id without one, is the dialog's id. */
    public List<PushDialogView> createViews(Application application, PushDialogUtil.Builder builder) {
        List<PushDialogView> list = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(application);
        for (Component component : builder.components) {
            PushDialogView dialogView = new PushDialogView(application);
            // -1 means no layout id; a generated id still gives the view a key in views.
            if (component.layoutId != -1) {
                dialogView.setId(component.layoutId);
            } else {
                dialogView.setId(View.generateViewId());
            }
            // The component's own view factory wins over inflating layoutId; attachToRoot false
            // keeps the content out of dialogView until addView below.
            View content = component.contentView != null
                    ? component.contentView.createView(inflater, dialogView)
                    : inflater.inflate(component.layoutId, dialogView, false);
            dialogView.addView(content);
            dialogView.setMove(component.draggable);
            dialogView.setLeftMargin(component.marginLeft);
            dialogView.setRightMargin(component.marginRight);
            if (component.clickListener != null) {
                dialogView.setOnClickListener(component.clickListener);
            }
            // Wrap-content params placed by the component's gravity, taking effect once attach
            // adds the view to an activity's content view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, component.gravity);
            params.setMargins(component.marginLeft, component.marginTop, component.marginRight, component.marginBottom);
            dialogView.setLayoutParams(params);
            // Starting hidden makes the first show call pass its visibility check and fire onShow.
            dialogView.setVisibility(View.GONE);
            views.put(dialogView.getId(), dialogView);
            list.add(dialogView);
        }
        return list;
    }

    /** Moves the dialogs onto the activity that came to the front. */
    public void attach(Activity activity, List<PushDialogView> dialogViews) {
        // Without a content view the dialogs stay wherever they were.
        ViewGroup content = (ViewGroup) Utils.getContentView(activity);
        if (content == null) {
            return;
        }
        for (PushDialogView view : dialogViews) {
            // Already on this activity: skipped so it is not removed and added again.
            if (view.getParent() == content) {
                continue;
            }
            // A view can have only one parent and addView throws otherwise, so it is taken off the
            // previous activity first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Added last, so it draws above the activity's own views.
            content.addView(view);
        }
    }

    /** Takes the dialogs off the activity that went to the back. */
    public void detach(Activity activity, List<PushDialogView> dialogViews) {
        ViewGroup content = (ViewGroup) Utils.getContentView(activity);
        for (PushDialogView view : dialogViews) {
            // Only views still on this activity are removed, so a detach that arrives after the
            // next activity's attach leaves them where they are.
            if (content != null && view.getParent() == content) {
                content.removeView(view);
            }
        }
    }

    public PushDialogView getView(int id) {
        return views.get(id);
    }

    public boolean isShowing(int id) {
        PushDialogView view = views.get(id);
        // An unknown id counts as not showing.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void show(int id) {
        PushDialogView view = views.get(id);
        // Showing an already visible dialog does nothing, so onShow fires once per appearance.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.onShow();
        }
    }

    public void dismiss(int id) {
        PushDialogView view = views.get(id);
        // Likewise onHide fires only when a visible dialog is hidden.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.onHide();
        }
    }

    public void dismissAll() {
        for (int i = 0; i < views.size(); i++) {
            // dismiss changes only visibility, never the map, so walking it by index stays valid.
            dismiss(views.keyAt(i));
        }
    }
}
