/*
 * Looks up exam sign-up records by ID number and turns each record's buttons into the next step:
 * recording, simulated recording, theory answering or photo capture. initView asks for the camera
 * permission, builds the list with a reusable footer, and pre-fills the search box from an examNo
 * extra. initData then runs a query when the box holds text, and the search button runs one on
 * demand. requestList hands the number to CardCodeQueryInfoPresenter, whose callback refills the
 * adapter and switches between the bottom image and the footer. If the camera permission is
 * refused, the screen closes.
 */
package com.lanlabex.yinxie.activity.collection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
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
import com.lanlabex.yinxie.activity.order.OrderDetailsActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.adapter.ExamVideoCollectAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.CardCodeQueryInfoBean;
import com.lanlabex.yinxie.common.utils.StatusBarUtil;
import com.lanlabex.yinxie.presenter.CardCodeQueryInfoPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单人模式
 */
public class ExamVideoCollectActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContent_RV;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.bottom_bg)
    ImageView mBottomBg;
    @BindView(R.id.check_institutions)
    TextView mCheckInstitutions;
    private LinearLayoutManager mLayoutManager;
    private ExamVideoCollectAdapter mCollectAdapter;
    /**
     * Must match the code checked in onRequestPermissionsResult, or a refusal would not close the
     * page.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * A single inflated footer instance is reused, so it is removed before each refill to avoid
     * adding it twice.
     */
    private View mFooterView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_video_collect;
    }

    @Override
    public void initView() {
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.transparencyBar(this);

        // Camera access is requested up front; the outcome arrives in onRequestPermissionsResult.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_CAMERA);
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA,
                    PERMISSION_REQUEST_CODE);
        }
        mLayoutManager = new LinearLayoutManager(mActivity);
        mCollectAdapter = new ExamVideoCollectAdapter(mActivity, R.layout.item_exam_video_collect, new ArrayList<CardCodeQueryInfoBean>());
        mFooterView = getLayoutInflater().inflate(R.layout.view_adapter_footer, null);
        mContent_RV.setLayoutManager(mLayoutManager);
        mContent_RV.setAdapter(mCollectAdapter);

        // Same rule as the query callback: zero or one record shows the bottom image, two or more
        // hide it and add the footer.
        if (mCollectAdapter.getItemCount() > 0) {
            if (mCollectAdapter.getItemCount() == 1) {
                mBottomBg.setVisibility(View.VISIBLE);
            } else {
                mBottomBg.setVisibility(View.GONE);
                mCollectAdapter.addFooterView(mFooterView);
            }
        } else {
            mBottomBg.setVisibility(View.VISIBLE);
        }
        addClick();
        // Defaults to true, so the logout text stays visible unless a caller passes
        // show_login=false.
        boolean show_login = getIntent().getBooleanExtra("show_login", true);
        findViewById(R.id.right_text).setVisibility(show_login ? View.VISIBLE : View.GONE);//隐藏退出按钮
        //返回按钮
        findViewById(R.id.back_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String examNo = getIntent().getStringExtra("examNo");//报名成功跳转回来的
        // When the caller supplied an exam number, it lands in the search box, where initData
        // picks it up and queries with it.
        if (!TextUtils.isEmpty(examNo)) {
            mSearchEt.setText(examNo);
        }
    }

    private void addClick() {
        setRightText(UiUtils.getString(R.string.text_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the user out, then closes this screen.
                LoginUtils.logout(mActivity);
                finish();
            }
        });
        mCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Organisation id from preferences, defaulting to "1" when none is stored; it is
                // sent with both web confirm pages.
                String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                CardCodeQueryInfoBean bean = (CardCodeQueryInfoBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Both recording and recording_subject_dev lead to the same order details
                    // screen through jumpToDetails.
                    case R.id.recording:
                        //开始录制
                        jumpToDetails(bean);
                        break;
                    case R.id.recording_dev:
                        //开始录制模拟点击
                        SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, NormalWebActivity.class);
                                intent.putExtra("url", "https://app.exam-portal.example/web/exam.html#/examEntry/confirm?examNo=" + bean.getExamNo() + "&orgId=" + orgId + "&isDev=1");
                                startActivity(intent);
                            }
                        });
                        dialog.setTitle("模拟录制不记录视频，确定模拟吗？");
                        dialog.showDialog();
                        break;
                    case R.id.recording_theory:
                        //开始答题
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NormalWebActivity.class);
                        intent.putExtra("url", "https://app.exam-portal.example/web/exam.html#/examEntry/confirm?examNo=" + bean.getExamNo() + "&orgId=" + orgId + "&isDev=2");
                        startActivity(intent);
                        break;
                    case R.id.recording_subject_dev:
                        //跳过科目预检
                        jumpToDetails(bean);
                        break;
                    case R.id.collect_photo_rl:
                        //采集照片
                        showToast("采集照片 ");
                        break;
                }
            }
        });
    }

    private void jumpToDetails(CardCodeQueryInfoBean bean) {
        // Passes the record's id, subject code and remaining attempts as signId, subjectCode and
        // remainingTimes.
        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
        intent.putExtra("signId", bean.getId());
        intent.putExtra("subjectCode", bean.getSubjectCode());
        intent.putExtra("remainingTimes", bean.getRemainingTimes());
        startActivity(intent);
    }

    @Override
    public void initData() {
        getUserData();
        // Skips the query when the search field is not bound.
        if (mSearchEt == null) {
            return;
        }
        String cardCode = mSearchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(cardCode)) {
            // An empty box sends no request, so the list keeps its current contents.
            requestList(cardCode);
        }
    }

    private void getUserData() {

    }

    /**
     * 按身份证号查询报名信息
     *
     * @param cardCode 证件号
     */
    private void requestList(String cardCode) {
        // The callback is the only place that updates the list after a query; an error leaves the
        // old rows and just shows the bottom image.
        CardCodeQueryInfoPresenter presenter = new CardCodeQueryInfoPresenter(new ISimpleListCallBackView<CardCodeQueryInfoBean>() {
            @Override
            public void success(List<CardCodeQueryInfoBean> list) {
                // Old footer is removed first; for example, a result of 3 rows then hides the
                // image and re-adds the footer once.
                mCollectAdapter.removeAllFooterView();
                mCollectAdapter.setNewData(list);
                mCollectAdapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    if (list.size() == 1) {
                        mBottomBg.setVisibility(View.VISIBLE);
                    } else {
                        mBottomBg.setVisibility(View.GONE);
                        mCollectAdapter.addFooterView(mFooterView);
                    }
                } else {
                    mBottomBg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String msg) {
                mBottomBg.setVisibility(View.VISIBLE);
            }
        });
        presenter.request(mActivity, cardCode);
    }

    @OnClick({R.id.search_tv, R.id.check_institutions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                //查询
                String cardCode = mSearchEt.getText().toString().trim();
                // An empty or all-blank entry shows a prompt instead of querying.
                if (TextUtils.isEmpty(cardCode)) {
                    showToast("请输入证件号查询");
                    return;
                }
                requestList(cardCode);
                break;
            case R.id.check_institutions:
                // The popup hands back the chosen name, which is shown with a " >" suffix; the
                // bean is not used here.
                AppUtil.showInstitutionsPop(mActivity, (text, bean) -> {
                    mCheckInstitutions.setText(text + " >");
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    // 有权限未授予, 关闭页面
                    finish();
                }
                break;
        }
    }
}
