/*
 * Item-click callback that gives the RecyclerView, the clicked view, its position and an untyped
 * object.
 */
package com.dorritro.diagnose.core.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView recyclerView, View view, int position, Object object);
}
