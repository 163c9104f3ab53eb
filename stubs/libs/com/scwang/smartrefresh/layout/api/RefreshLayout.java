// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout (not served; the served 2.x kernel is built on the
// pre-AndroidX support library): the type the listeners receive, implemented by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
