/*
 * Shows the exam score list. initView builds the RecyclerView with an empty adapter. initData then
 * asks QueryScoreListPresenter for the scores. On success the returned list replaces the adapter's
 * data. On error an inflated load-error view becomes the adapter's empty view. The callbacks use
 * the adapter, so initView has to run before initData.
 */
package com.lanlabex.yinxie.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.ExamScoreQueryListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.ScoreQueryBean;
import com.lanlabex.yinxie.presenter.QueryScoreListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询成绩列表页面
 */

public class ExamScoreQueryListActivity extends BaseActivity {

    @BindView(R.id.score_list_rv)
    RecyclerView mExamScore_RV;

    private LinearLayoutManager mLayoutManager;
    /**
     * Created in initView; the presenter callbacks replace its data or its empty view.
     */
    private ExamScoreQueryListAdapter mExamScoreAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_score_query_list;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_exam_score_query));
        mLayoutManager = new LinearLayoutManager(mActivity);
        // The adapter starts with an empty list so the RecyclerView can be laid out before the
        // request returns.
        mExamScoreAdapter = new ExamScoreQueryListAdapter(mActivity, R.layout.item_exam_score_query, new ArrayList<>());
        mExamScore_RV.setLayoutManager(mLayoutManager);
        mExamScore_RV.setAdapter(mExamScoreAdapter);
        addClick();
    }

    private void addClick() {
        mExamScoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
    }

    private void getScoreListData() {
        QueryScoreListPresenter presenter = new QueryScoreListPresenter(new ISimpleListCallBackView<ScoreQueryBean>() {

            @Override
            public void success(List<ScoreQueryBean> list) {
                // setNewData replaces the adapter's current list instead of appending to it.
                mExamScoreAdapter.setNewData(list);
            }

            @Override
            public void error(String msg) {
                // Inflated without a parent; the adapter shows it only while it has no data rows.
                View errorView = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mExamScoreAdapter.setEmptyView(errorView);
            }
        });
        // Called from initData with the activity as context; the callbacks above receive the
        // result.
        presenter.request(mActivity);
    }

    @Override
    public void initData() {
        getScoreListData();
    }
}
