/*
 * Supplies a dialog's content view, built with the given inflater and parent.
 */
package com.nordevan.lgd.push_dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IContentView {
    View createView(LayoutInflater inflater, ViewGroup rootView);
}
