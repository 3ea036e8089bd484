// Stand-in for SmartRefreshLayout v1's RefreshLayout (com.scwang.smartrefresh.layout.api): what the app calls on
// its pull-to-refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh after the given milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more after the given milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
