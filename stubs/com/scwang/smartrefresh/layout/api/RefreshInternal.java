// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the view side of a header or footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();
}
