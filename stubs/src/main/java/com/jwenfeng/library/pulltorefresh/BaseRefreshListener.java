/* Stand-in for the jwenfeng PullToRefresh library's BaseRefreshListener (library not served): called when the user pulls down to refresh or up to load more. */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
