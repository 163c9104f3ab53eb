/*
 * Lets the user type an ID number and lists exam grade results for it. A search click goes through
 * onViewClicked, which trims the input and either shows a prompt or calls getScoreListData. That
 * method clears mList, passes a callback to QueryScoreListPresenter, and fills the same list on
 * success. The adapter wraps mList directly, so results appear by changing that list and notifying
 * the adapter. On start the screen asks for the camera permission group and closes if any part is
 * refused.
 */
package com.lanlabex.yinxie.activity;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.ExamScoreQueryListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.ScoreQueryBean;
import com.lanlabex.yinxie.presenter.QueryScoreListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.StatusBarCompat;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreQueryActivity extends BaseActivity {

    @BindView(R.id.score_list_rv)
    RecyclerView mExamScore_RV;

    @BindView(R.id.search_tv)
    TextView mSearchTv;

    @BindView(R.id.search_et)
    EditText mSearchEt;

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    private ExamScoreQueryListAdapter mExamScoreAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Owned by this activity but shared by reference with the adapter; it is only changed through
     * clear and addAll, never replaced.
     */
    private List<ScoreQueryBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_qurey;
    }

    @Override
    public void initView() {
        StatusBarCompat.compat(this, UiUtils.getColor(R.color.blue));
        // The request is made only when the group is not already granted, and its outcome arrives
        // in onRequestPermissionsResult.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_CAMERA);
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, PERMISSION_REQUEST_CODE);
        }
        mLayoutManager = new LinearLayoutManager(mActivity);
        mExamScoreAdapter = new ExamScoreQueryListAdapter(mActivity, R.layout.item_exam_score_query, mList);
        mExamScore_RV.setLayoutManager(mLayoutManager);
        mExamScore_RV.setAdapter(mExamScoreAdapter);
        mTitleTv.setText("考级成绩查询");
        mBackIv.setImageResource(R.drawable.icon_back_white);
        addClick();
    }

    private void addClick() {
        mExamScoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initData() {

    }

    private void getScoreListData(String cardCode) {
        // Old results are cleared before the request, and the adapter is told at once, so a
        // failed search shows no stale rows.
        mList.clear();
        mExamScoreAdapter.notifyDataSetChanged();
        // Three outcomes: a non-empty result is added to the list; an empty result sets the
        // empty-data layout as the adapter's empty view; an error sets the load-error layout.
        // These views show because the list was cleared before the request.
        QueryScoreListPresenter presenter = new QueryScoreListPresenter(new ISimpleListCallBackView<ScoreQueryBean>() {
            @Override
            public void success(List<ScoreQueryBean> list) {
                if (list.size() > 0) {
                    mList.addAll(list);
                } else {
                    View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_data_empty, null);
                    mExamScoreAdapter.setEmptyView(emptyView);
                }
                mExamScoreAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                View errorView = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mExamScoreAdapter.setEmptyView(errorView);
            }
        });
        presenter.requestFindByCardCode(mActivity, cardCode);
    }

    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Input is trimmed, so an entry of only spaces counts as empty and shows the
                // prompt instead of a request.
                String cardCode = mSearchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(cardCode)) {
                    getScoreListData(cardCode);
                } else {
                    showToast("请输入证件号查询");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Links the permission request made in initView to its result callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any refused permission closes the screen; an empty grantResults array leaves
        // isAllGranted true, so the screen stays open.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) {
                finish();
            }
        }
    }
}
