package com.dorritro.diag.carpal.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps on the system scan list: a system's read-codes icon, or the row itself.
 */
public interface ISystemFragmentListener {
    void onSystemEvent(int currentIndex, Object param);

    void onItemClick(RecyclerView view, View item, int index, Object data);
}
