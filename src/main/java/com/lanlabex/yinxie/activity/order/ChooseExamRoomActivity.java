/*
 * Lists the exam rooms available for the sign-up id passed in the intent, so the user can pick
 * one. initData fetches the list once through ChooseExamRoomPresenter and loads it into the
 * adapter; it shows the empty or error layout when there is nothing to show. Tapping a row's
 * choose button opens ChooseExamRoomDetailsActivity with that room and the sign-up id, for request
 * code 10086. If that screen returns RESULT_OK, this activity finishes as well, so the user does
 * not come back to the room list after choosing a seat.
 */
package com.lanlabex.yinxie.activity.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.ChooseExamRoomListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.presenter.ChooseExamRoomPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.ListUtil;
import com.lanlabex.yinxie.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 选择考场
 */
public class ChooseExamRoomActivity extends BaseActivity  {

    @BindView(R.id.content_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The same key is used to read this screen's intent and to pass the id on.
     * ChooseExamRoomDetailsActivity reads it with an equal string.
     */
    public static final String KEY_SIGN_ID = "signId";
    private ChooseExamRoomListAdapter mAdapter;
    /**
     * Replaced in initView by the intent extra, which is null if the caller did not supply one.
     */
    private String mSignId = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_exam_room;
    }

    @Override
    public void initView() {
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        setTitle(UiUtils.getString(R.string.title_select_exam_place));

        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        // Load-more is turned off because one request returns the whole room list. No refresh
        // listener is set here either.
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // The adapter starts without data; rows arrive through setNewData in the success callback.
        mAdapter = new ChooseExamRoomListAdapter(mActivity,R.layout.item_choose_exam_room);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's item is looked up by the clicked position before the switch, so the
                // choose button gets the room bean for that row.
                ChooseExamRoomsBean bean = (ChooseExamRoomsBean)adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.choose_tv:
                        intentActivity(bean);
                        break;
                }
            }
        });
    }

    private void intentActivity(ChooseExamRoomsBean bean) {
        Intent it = new Intent();
        // The details screen reads this bean back with getSerializableExtra under KEY_SEAT_PARMs,
        // so this literal must stay equal to that constant.
        it.putExtra("seatParms",bean);
        it.putExtra(KEY_SIGN_ID,mSignId);

        it.setClass(mActivity, ChooseExamRoomDetailsActivity.class);
        // 10086 is the request code that onActivityResult below checks.
        startActivityForResult(it,10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen sets RESULT_OK only after a seat submission succeeds. A back press or
        // a failed submit returns without it and keeps this list open.
        if(requestCode == 10086 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void initData() {
        chooseExamRoomList();
    }

    private void chooseExamRoomList() {
        ISimpleListCallBackView<ChooseExamRoomsBean> iChooseExamRoomListView = new ISimpleListCallBackView<ChooseExamRoomsBean>() {
            @Override
            public void success(List<ChooseExamRoomsBean> beanList) {
                // A null or empty list shows the empty view.
                    if(!ListUtil.isEmpty(beanList)) {
                        // setNewData replaces any rows already shown with the returned list.
                        mAdapter.setNewData(beanList);
                    } else {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_data_empty, null);
                        mAdapter.setEmptyView(view);
                    }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                // A failed request shows the error layout in place of rows; nothing retries
                // automatically.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mAdapter.setEmptyView(view);
            }
        };
        ChooseExamRoomPresenter presenter = new ChooseExamRoomPresenter(mActivity,iChooseExamRoomListView);
        // The rooms are requested for the sign-up id read from the intent.
        presenter.request(mSignId);
    }
}
