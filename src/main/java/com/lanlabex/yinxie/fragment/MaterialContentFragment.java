/*
 * Shows a paged grid of material books for one category, loaded through MaterialBookListPresenter
 * with pull-to-refresh and load-more. initView reads the category from the arguments, starts an
 * automatic refresh, builds the adapter over mListBeans and registers the listeners. A refresh
 * clears the list and reloads page 1, while a load-more raises pageNo and fetches the next page;
 * each answer is appended to mListBeans. The request callback uses the page size to decide whether
 * more pages remain. Tapping a book opens CourseDetailsActivity with that book's fields.
 */
package com.lanlabex.yinxie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.CourseDetailsActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.base.CommonAdapter;
import com.lanlabex.yinxie.base.CommonViewHolder;
import com.lanlabex.yinxie.bean.MaterialBooksListBean;
import com.lanlabex.yinxie.presenter.MaterialBookListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.view.CustomGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialContentFragment extends BaseFragment {
    @BindView(R.id.content_gv)
    CustomGridView mContent_GV;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private CommonAdapter<MaterialBooksListBean> mAdapter;

    /**
     * getInstance builds its fragment through newInstance with an empty categoryId (no category
     * filter), and forgets it once it is destroyed.
     */
    private static MaterialContentFragment mInstance;

    /**
     * The page number sent with each request, starting at 1. It is reset to 1 on refresh and
     * raised by one on each load-more.
     */
    private int pageNo = 1;
    /**
     * The page length requested, and also the last-page threshold: an answer with fewer than 10
     * items ends paging.
     */
    private int pageSize = 10;
    private String mCategoryId = "";
    private List<MaterialBooksListBean> mListBeans = new ArrayList<>();


    /**
     * Builds the shared instance on the first call. Later calls return that same instance until
     * onDestroy clears it.
     */
    public static MaterialContentFragment getInstance() {

        if (mInstance == null) {
            mInstance = newInstance("");
        }
        return mInstance;
    }


    /**
     * Every fragment made here gets an arguments bundle holding categoryId, which initView reads.
     */
    public static MaterialContentFragment newInstance(String categoryId) {

        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        MaterialContentFragment fragment = new MaterialContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material_content, null);
    }

    @Override
    protected void initView() {
        // Assumes the fragment came from newInstance, which always sets the bundle; without it,
        // getArguments would be null here.
        mCategoryId = getArguments().getString("categoryId");
        // autoRefresh only starts the refresh. The load itself is done by the refresh listener
        // registered further down in this method.
        initData();

        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);

        // Each cover image is loaded only when its picture link is non-empty; the title is set
        // either way.
        mAdapter = new CommonAdapter<MaterialBooksListBean>(getActivity(), mListBeans, R.layout.item_material_content) {
            @Override
            protected void convertView(View item, MaterialBooksListBean itemBean, int position) {
                TextView titleTv = CommonViewHolder.get(item, R.id.title_tv);
                ImageView coverIv = CommonViewHolder.get(item, R.id.list_cover_im);
                if (!TextUtils.isEmpty(itemBean.getPics()))
                    ImageLoadUtils.loadImage(getActivity(), coverIv, itemBean.getPics());
                titleTv.setText(itemBean.getTitle());
            }
        };
        mContent_GV.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing here, rather than in the callback, empties the grid as soon as a
                // refresh starts, so page 1 is not appended after old rows.
                mListBeans.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                getListData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                getListData();
            }
        });
        addClick();
    }

    private void addClick() {
        mContent_GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped book is read from mListBeans by position, so the grid must show
                // exactly that list. Its fields go to CourseDetailsActivity as extras, with the
                // purchase link under KEY_BUY_URL.
                Intent it = new Intent(mActivity, CourseDetailsActivity.class);
                it.putExtra("KEY_HAS_FOOT_VIEW", true);
                it.putExtra("KEY_TITLE", mListBeans.get(position).getTitle());
                it.putExtra("KEY_BUY_URL", mListBeans.get(position).getLink());
                it.putExtra("KEY_AUTHOR", mListBeans.get(position).getAuthor());
                it.putExtra("KEY_VERSION", mListBeans.get(position).getVersion());
                it.putExtra("KEY_CONTENT", mListBeans.get(position).getContent());
                it.putExtra("KEY_COURSE_COVER", mListBeans.get(position).getPics());
                it.putExtra("KEY_CATEGORY_TYPE", mListBeans.get(position).getType());
                mActivity.startActivity(it);

            }
        });
    }

    private void initData() {
        if (null != mRefreshLayout) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void getListData() {
        MaterialBookListPresenter presenter = new MaterialBookListPresenter(mActivity,
                new ISimpleListCallBackView<MaterialBooksListBean>() {
                    @Override
                    public void success(List<MaterialBooksListBean> listBeans) {
                        // Load-more is re-enabled on every successful answer. For example, page 1
                        // with 10 items keeps it open, page 2 with 4 items ends with no more data,
                        // and page 1 with 0 items turns it off.
                        mRefreshLayout.setEnableLoadMore(true);
                        mListBeans.addAll(listBeans);
                        if (mListBeans.size() > 0) {
                            // a short page means this was the last one
                            if (listBeans.size() < pageSize) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshFinish();
                            }
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                            refreshFinish();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String msg) {
                        // A failed request turns load-more off and ends the indicator, so the user
                        // must pull to refresh to try again.
                        mRefreshLayout.setEnableLoadMore(false);
                        refreshFinish();
                    }
                }
        );
        presenter.request(pageNo, pageSize, mCategoryId);
    }


    /**
     * Ends whichever of refresh or load-more is running; calling both covers either caller.
     */
    private void refreshFinish() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMsgReceiver(BaseEvent event) {
        event.getType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only if it still points at this fragment, so destroying a fragment
        // made directly by newInstance leaves the cached one in place.
        if (mInstance == this) mInstance = null;
    }
}
