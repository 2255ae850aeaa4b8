package com.dorritro.diag.carpal.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a list row: the list, the row's view, its position and its item.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position, Object item);
}
