/*
 * Shows examinee videos in a paged, pull-to-refresh list and lets the examiner filter them by
 * keyword, subject, subject level and scored state. Each filter change stores a value in a field
 * and calls initData, which starts autoRefresh; the refresh listener clears the shared list,
 * resets pageNo to 1 and requests a page with the current filters, while load-more requests the
 * next page and appends it. Tapping an item's score button opens either a web scoring page or
 * DoScoreActivity, depending on the stored org value. Subject and level choices come back from
 * SelectItemActivity through onActivityResult, and a BaseEvent of type 2 also forces a refresh.
 */
package com.lanlabex.yinxie.activity.examiner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.SelectItemActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.adapter.ExamLevelVideoListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.AppVideoListBean;
import com.lanlabex.yinxie.bean.ExamineeInfoBean;
import com.lanlabex.yinxie.bean.FindExaminerSubjectBean;
import com.lanlabex.yinxie.bean.FindExaminerSubjectLevelBean;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.AppVideoListPresenter;
import com.lanlabex.yinxie.presenter.FindExaminerSubjectLevelPresenter;
import com.lanlabex.yinxie.presenter.FindExaminerSubjectPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.ListUtil;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.StatusBarCompat;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamLevelVideoActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContent_RV;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.check_institutions)
    TextView mCheckInstitutions;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.subject_tv)
    TextView mSubjectTv;
    @BindView(R.id.subjectLevel_tv)
    TextView mSubjectLevelTv;
    @BindView(R.id.scored_tv)
    TextView mScoredTv;

    private LinearLayoutManager mLayoutManager;
    private ExamLevelVideoListAdapter mVideoListAdapter;
    /**
     * The same list the adapter displays: cleared on refresh and appended per page, so click
     * positions index straight into it.
     */
    private List<AppVideoListBean> mAppVideoList = new ArrayList<>();
    /**
     * Built on first use and then reused, so its three options are created once.
     */
    private SelectListPopWindow mScoredPop;
    /**
     * Filter values sent with every list request; each starts empty, which is also the id given to
     * the 全部 entries.
     */
    private String keyword = "";
    private String subjectId = "";
    private String subjectLevelId = "";
    private String isScored = "";
    /**
     * 1-based page index; refresh resets it to 1 and each load-more adds 1 before requesting.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a returned page with fewer items than this is treated as the
     * last one.
     */
    private int pageSize = 10;
    /**
     * Request codes for SelectItemActivity, matched in onActivityResult to tell subject results
     * from level results.
     */
    private static final int SUBJECT_CODE = 1;
    private static final int SUBJECT_LEVEL_CODE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_level_video;
    }

    @Override
    public void initView() {
        // The saved account is shown as the title; an empty string is used when none is stored.
        String account = (String) SharedPreferencesUtils.get(mActivity, "account", "");
        StatusBarCompat.compat(this, UiUtils.getColor(R.color.blue));
        setTitle(account);
        setBackIsVisible(false);
        setRightText(UiUtils.getString(R.string.text_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server logout is sent without waiting for its result; local logout and
                // finish run right after it.
                logout();
                LoginUtils.logout(mActivity);
                finish();
            }
        });

        // Defaults to "1" when unset; "1" picks the provincial label and any other value the
        // national one.
        String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        if ("1".equals(orgId)) {
            mCheckInstitutions.setText("省级机构 >");
        } else {
            mCheckInstitutions.setText("全国机构 >");
        }
        mCheckInstitutions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an institution only updates this label; it changes no filter and does
                // not reload the list.
                AppUtil.showInstitutionsPop(mActivity, (orgName, bean) -> mCheckInstitutions.setText(orgName + " >"));
            }
        });

        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//刷新完成时列表滚动到第一条
        mRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止操作内容视图
        mRefreshLayout.setDisableContentWhenLoading(true);//加载更多时禁止操作内容视图
        mRefreshLayout.setEnableOverScrollDrag(true);//启用越界拖动
        mRefreshLayout.setEnableOverScrollBounce(true);//启用越界回弹

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the request means the list stays empty until the new page
                // arrives or fails.
                mAppVideoList.clear();
                pageNo = 1;
                getAppVideoListData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a refresh loads page 1, the first load-more requests page 2, the
                // next page 3.
                pageNo = pageNo + 1;
                getAppVideoListData();
            }
        });

        mLayoutManager = new LinearLayoutManager(mActivity);
        mVideoListAdapter = new ExamLevelVideoListAdapter(mActivity, R.layout.item_exam_level_video, mAppVideoList);
        mContent_RV.setLayoutManager(mLayoutManager);
        mContent_RV.setAdapter(mVideoListAdapter);
        addClick();

        checkVersionUpdate();
    }

    private void addClick() {
        // Only clicks on the do_score_tv child are handled; other child views do nothing.
        mVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.do_score_tv) {
                    String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                    // Org value "2" scores in a web page; any other value, including the default
                    // "1", uses the native scoring screen.
                    if ("2".equals(orgId)) {
                        AppVideoListBean bean = mAppVideoList.get(position);
                        String url = "";
                        // The web address carries the item's signId; for the 音乐听力 subject a
                        // listening entry is used and the item id is added as well.
                        if (!"音乐听力".equals(bean.getSubjectName())) {
                            url = "https://sign.score-portal.example/web/score.html#/videoScore/entry?signId=" + bean.getSignId();
                        } else {
                            url = "https://sign.score-portal.example/web/score.html#/listenScore/entry?signId="
                                    + bean.getSignId() + "&id=" + bean.getId();
                        }
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NormalWebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        // Copies the clicked item's fields into an ExamineeInfoBean passed as an
                        // extra; the subject text joins subject name and level name, so "A" and
                        // "B" become "AB".
                        ExamineeInfoBean infoBean = new ExamineeInfoBean();
                        Intent it = new Intent();
                        infoBean.setName(mAppVideoList.get(position).getName());
                        infoBean.setVideoId(mAppVideoList.get(position).getVideoId());
                        infoBean.setVideoListId(mAppVideoList.get(position).getId());
                        infoBean.setSex(mAppVideoList.get(position).getSex());
                        infoBean.setCardCode(mAppVideoList.get(position).getCardCode());
                        infoBean.setPlaceName(mAppVideoList.get(position).getPlaceName());
                        infoBean.setCityName(mAppVideoList.get(position).getCityName());
                        infoBean.setAvatarPic(mAppVideoList.get(position).getAvatarPic());
                        infoBean.setCover(mAppVideoList.get(position).getCover());
                        infoBean.setSubjectName(mAppVideoList.get(position).getSubjectName()
                                + mAppVideoList.get(position).getSubjectLevelName());
                        it.putExtra("ExamineeInfoBean", infoBean);
                        it.setClass(mActivity, DoScoreActivity.class);
                        startActivity(it);
                    }
                }
            }
        });
    }


    /**
     * Does not fetch directly: autoRefresh triggers the refresh listener, which resets paging and
     * loads. The null check covers calls made before the views are bound.
     */
    @Override
    public void initData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void getAppVideoListData() {
        AppVideoListPresenter presenter = new AppVideoListPresenter(new ISimpleListCallBackView<AppVideoListBean>() {
            @Override
            public void success(List<AppVideoListBean> list) {
                // Inflated on every success but only installed when no items have been loaded at
                // all.
                View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_data_empty, null);
                // Re-enabled here because the empty and error paths switch load-more off.
                mRefreshLayout.setEnableLoadMore(true);
                mAppVideoList.addAll(list);
                // Checks the accumulated list, not just this page. Example with pageSize 10: a
                // refresh returning 10 ends normally and keeps load-more; a following page of 4
                // ends with no more data; a later empty page with 10 already shown also ends with
                // no more data; a first page of 0 shows the empty view.
                if (mAppVideoList.size() > 0) {
                    // a page shorter than pageSize is the last one; a refresh that got it ends too
                    if (list.size() < pageSize) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshFinish();
                    }
                } else {
                    mVideoListAdapter.setEmptyView(emptyView);
                    mRefreshLayout.setEnableLoadMore(false);
                    refreshFinish();
                }
                // A full notify is needed because the adapter's list was changed in place.
                mVideoListAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                // On failure the error layout replaces the empty view and load-more is switched
                // off until the next successful response.
                View errorView = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mVideoListAdapter.setEmptyView(errorView);
                mRefreshLayout.setEnableLoadMore(false);
                refreshFinish();
            }
        });
        // Sends the current filters with the page; pageNo was already reset or advanced by the
        // listener that triggered this call.
        presenter.request(mActivity, isScored, subjectId, subjectLevelId, keyword, pageNo, pageSize);
    }

    /**
     * Ends whichever of refresh or load-more is running; finishing the idle one is included so
     * callers need not know which started.
     */
    private void refreshFinish() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMsgReceiver(BaseEvent event) {
        // Only type 2 events matter here; they reload from page 1 with the current filters on the
        // main thread.
        if (event.getType() == 2) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.search_tv, R.id.subject_layout, R.id.subjectLevel_layout, R.id.scored_layout,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // The keyword is read only when search is tapped, so typing alone does not filter.
                keyword = mSearchEt.getText().toString();
                initData();
                break;
            case R.id.subject_layout:
                getSubjectData();
                break;
            case R.id.subjectLevel_layout:
                getSubjectLevelData();
                break;
            case R.id.scored_layout:
                showScoredPop();
                break;
        }
    }

    private void getSubjectData() {
        // On failure nothing happens and no picker opens.
        FindExaminerSubjectPresenter presenter = new FindExaminerSubjectPresenter(mActivity, new ISimpleListCallBackView<FindExaminerSubjectBean>() {
            @Override
            public void success(List<FindExaminerSubjectBean> list) {
                // A null or empty result is replaced by a new list so the 全部 entry can still be
                // inserted.
                if (ListUtil.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                // Put first with an empty id, so choosing it clears the subject filter.
                FindExaminerSubjectBean bean = new FindExaminerSubjectBean();
                bean.setName("全部");
                bean.setId("");
                list.add(0, bean);
                Intent it = new Intent(mActivity, SelectItemActivity.class);
                it.putExtra("data", (Serializable) list);
                startActivityForResult(it, SUBJECT_CODE);
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request();
    }

    private void getSubjectLevelData() {
        // Levels belong to a subject, so with no subject chosen (or 全部 chosen, which sets an empty
        // id) a toast is shown and nothing is requested.
        if (TextUtils.isEmpty(subjectId)) {
            showToast("请先选择科目");
            return;
        }
        FindExaminerSubjectLevelPresenter presenter = new FindExaminerSubjectLevelPresenter(mActivity, new ISimpleListCallBackView<FindExaminerSubjectLevelBean>() {
            @Override
            public void success(List<FindExaminerSubjectLevelBean> list) {
                if (ListUtil.isEmpty(list)) {
                    list = new ArrayList<>();
                }
                FindExaminerSubjectLevelBean bean = new FindExaminerSubjectLevelBean();
                bean.setName("全部");
                bean.setId("");
                // Same leading 全部 entry with an empty id, which clears the level filter when
                // chosen.
                list.add(0, bean);
                Intent it = new Intent(mActivity, SelectItemActivity.class);
                it.putExtra("data", (Serializable) list);
                startActivityForResult(it, SUBJECT_LEVEL_CODE);
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request(subjectId);
    }

    private void showScoredPop() {
        if (mScoredPop == null) {
            mScoredPop = new SelectListPopWindow(mActivity);
            mScoredPop.setCallBack(new SelectListPopWindow.ICallBack() {
                @Override
                public void onClick(PopListBean callType) {
                    // The chosen id ("" for all, "0" or "1" for the two scored states) becomes the
                    // isScored filter and the list reloads.
                    mScoredTv.setText("" + callType.getName());
                    isScored = callType.getId();
                    initData();
                }
            });
            List<PopListBean> list = new ArrayList<>();
            PopListBean bean1 = new PopListBean();
            bean1.setId("");
            bean1.setName("全部");
            list.add(bean1);
            PopListBean bean2 = new PopListBean();
            bean2.setId("0");
            bean2.setName("未评分");
            list.add(bean2);
            PopListBean bean3 = new PopListBean();
            bean3.setId("1");
            bean3.setName("已评分");
            list.add(bean3);
            mScoredPop.setData(list);
        }
        mScoredPop.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every filter unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SUBJECT_CODE:
                FindExaminerSubjectBean subjectBean = (FindExaminerSubjectBean) data.getSerializableExtra("result");
                mSubjectTv.setText("" + subjectBean.getName());
                // A new subject resets the level to 全部 with an empty id, since the previous level
                // may not belong to it.
                subjectId = subjectBean.getId();
                mSubjectLevelTv.setText("全部");
                subjectLevelId = "";
                initData();
                break;
            case SUBJECT_LEVEL_CODE:
                FindExaminerSubjectLevelBean subjectLevelBean = (FindExaminerSubjectLevelBean) data.getSerializableExtra("result");
                mSubjectLevelTv.setText("" + subjectLevelBean.getName());
                subjectLevelId = subjectLevelBean.getId();
                // Only the level filter changes here; the subject stays as chosen.
                initData();
                break;
        }
    }


    /**
     * Posts the logout request tagged with this activity.
     */
    private void logout() {
        ((PostRequest) OkGo.post("https://sign.score-portal.example/api/app/loginOut")
                .tag(this))
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        response.isSuccess();
                    }
                });
    }

}
