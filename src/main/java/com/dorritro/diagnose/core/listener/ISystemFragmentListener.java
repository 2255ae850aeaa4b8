/*
 * Listener for two things: a RecyclerView item click, with the view, position and an untyped
 * object, and an int-coded event with an untyped argument.
 */
package com.dorritro.diagnose.core.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ISystemFragmentListener {
    void onItemClick(RecyclerView recyclerView, View view, int position, Object o);
    void onSystemEvent(int what, Object arg);
}
