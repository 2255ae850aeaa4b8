// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): refresh, load-more and header events.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    void onHeaderFinish(RefreshHeader header, boolean success);
}
