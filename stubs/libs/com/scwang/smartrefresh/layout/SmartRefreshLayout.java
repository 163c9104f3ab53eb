// Stand-in for SmartRefreshLayout 1.x (not served; the served 2.x kernel is built on the pre-AndroidX support
// library): a FrameLayout around one content view. Pulling down at the top refreshes, pulling up at the bottom
// loads more; autoRefresh() fires the refresh listener on the main looper. No header/footer art.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing, mLoading, mNoMoreData;
    private boolean mEnableLoadMore = true, mEnableOverScrollDrag, mDisableContentWhenRefresh, mDisableContentWhenLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as if the user had pulled: the listener runs from the main looper. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mNoMoreData = false;
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    /**
     * Load more starts only from a released pull-up in onTouchEvent. This stub has no auto load
     * more, whereas the real layout by default also calls onLoadMore when the content scrolls to
     * its end.
     */
    private void startLoadMore() {
        mLoading = true;
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Pull gestures also start where the content could still scroll. */
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Only changes the animation of the real layout; nothing to do here. */
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this;
    }

    /** Only changes the animation of the real layout; nothing to do here. */
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    private boolean contentBlocked() {
        return (mRefreshing && mDisableContentWhenRefresh) || (mLoading && mDisableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || mLoading) return false;
        float dy = ev.getY() - mDownY;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        boolean pullDown = dy > 0 && (mEnableOverScrollDrag || content == null || !content.canScrollVertically(-1));
        boolean pullUp = dy < 0 && canLoadMore() && (mEnableOverScrollDrag || content == null || !content.canScrollVertically(1));
        return Math.abs(dy) > dragDistance() / 4 && (pullDown || pullUp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 0) getChildAt(0).setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content jumps straight back to translation 0; the real layout animates it
                // back.
                if (getChildCount() > 0) getChildAt(0).setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= dragDistance() && !mRefreshing && !mLoading) {
                    if (dy > 0) {
                        autoRefresh();
                    } else if (canLoadMore()) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private float dragDistance() {
        return 60 * getResources().getDisplayMetrics().density;
    }
}
