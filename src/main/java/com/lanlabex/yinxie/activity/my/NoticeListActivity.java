/*
 * Shows notices in pages of pageSize rows, using pull-to-refresh and load-more on a
 * SmartRefreshLayout. initData starts an automatic refresh. The refresh listener clears mList,
 * resets pageNo to 1 and calls requestNoticeData. The load-more listener increments pageNo and
 * calls the same method. requestNoticeData sends pageNo and pageSize to NoticeListPresenter. On
 * success it appends the page to mList, decides whether more pages remain and notifies the
 * adapter. On error it shows an error view and turns load-more off. pageNo and mList are shared by
 * both listeners and the callbacks.
 */
package com.lanlabex.yinxie.activity.my;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.NoticeListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.NoticeListBean;
import com.lanlabex.yinxie.presenter.NoticeListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//通知列表
public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.notice_list_rv)
    RecyclerView mNoticeList_RV;

    private LinearLayoutManager mLayoutManager;
    private NoticeListAdapter mNoticeAdapter;
    /**
     * pageNo starts at 1 and is the page requested next; pageSize is also the threshold used to
     * detect the last page.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * This list is handed to the adapter, and every later change to the rows goes through it,
     * followed by notifyDataSetChanged.
     */
    private List<NoticeListBean> mList = new ArrayList<>();

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_notice_center));

        mLayoutManager = new LinearLayoutManager(mActivity);
        mNoticeAdapter = new NoticeListAdapter(mActivity, R.layout.item_notice_list, mList);

        mNoticeList_RV.setLayoutManager(mLayoutManager);
        mNoticeList_RV.setAdapter(mNoticeAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request, so the refreshed first page replaces the
                // old rows instead of appending to them. The adapter is told at once, so the old
                // rows go with it.
                mList.clear();
                mNoticeAdapter.notifyDataSetChanged();
                pageNo = 1;
                requestNoticeData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request, because requestNoticeData reads the
                // current value when it builds the call.
                pageNo++;
                requestNoticeData();
            }
        });

        mNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch has no cases yet, so child clicks on a row do nothing.
                switch (view.getId()) {
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void initData() {
        // autoRefresh runs the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        if (mRefreshLayout != null)
            mRefreshLayout.autoRefresh();
    }

    private void requestNoticeData() {
        ISimpleListCallBackView<NoticeListBean> iNoticeListView = new ISimpleListCallBackView<NoticeListBean>() {
            @Override
            public void success(List<NoticeListBean> list) {
                // The empty view is inflated on every success but is attached only when there are
                // no rows at all.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_data_empty, null);
                // Load-more is turned back on for every successful page, undoing an earlier error
                // or empty result that disabled it.
                mRefreshLayout.setEnableLoadMore(true);
                mList.addAll(list);
                // Checks the accumulated rows, not just this page. For example, an empty page 3
                // after 20 rows still counts as data and ends in the no-more-data state.
                if (mList.size() > 0) {
                    // Compares the page just received with pageSize. A shorter page is the last
                    // one, for example 3 rows on page 2 after 10, and a refresh that got it ends
                    // too.
                    if (list.size() < pageSize) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else
                        refreshFinish();
                } else {
                    // Reached only when the list is still empty after appending, so the empty view
                    // and the disabled load-more apply to the whole list.
                    mNoticeAdapter.setEmptyView(view);
                    mRefreshLayout.setEnableLoadMore(false);
                    refreshFinish();
                }
                mNoticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                // On failure the error layout becomes the adapter's empty view, and load-more is
                // disabled until a later success turns it on again.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mNoticeAdapter.setEmptyView(view);
                mRefreshLayout.setEnableLoadMore(false);
                refreshFinish();
            }
        };
        NoticeListPresenter presenter = new NoticeListPresenter(iNoticeListView);
        presenter.request(mActivity, pageNo, pageSize);
    }

    /**
     * Stops both indicators, because the callback does not track whether a refresh or a load-more
     * started the request.
     */
    private void refreshFinish() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
