/*
 * Shows the user's certificate, built from the first record the score query returns. initData
 * creates a list callback and passes it to QueryScoreListPresenter, which runs the request for
 * this activity. On success, a list with no records hides the certificate card. Otherwise bindView
 * copies the first record into the bound views and makes the card visible.
 * MyCertificateActivity_ViewBinding assigns the @BindView fields, so they have to exist before any
 * callback touches them.
 */
package com.lanlabex.yinxie.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.ScoreQueryBean;
import com.lanlabex.yinxie.presenter.QueryScoreListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.ListUtil;
import com.lanlabex.yinxie.utils.TimeUtil;

import java.util.List;

/**
 * 我的证书
 */
public class MyCertificateActivity extends BaseActivity {

    @BindView(R.id.certificate_layout)
    ConstraintLayout mCertificateLayout;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.certificate_name)
    TextView mCertificateName;
    @BindView(R.id.certificate_no)
    TextView mCertificateNo;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_birth)
    TextView mUserBirth;
    @BindView(R.id.user_level)
    TextView mUserLevel;
    @BindView(R.id.user_sex)
    TextView mUserSex;
    @BindView(R.id.user_subject)
    TextView mUserSubject;
    @BindView(R.id.user_score)
    TextView mUserScore;
    @BindView(R.id.date)
    TextView mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_certificate;
    }

    @Override
    public void initView() {
        setTitle("我的证书");
    }

    @Override
    public void initData() {
        ISimpleListCallBackView<ScoreQueryBean> iScoreListView = new ISimpleListCallBackView<ScoreQueryBean>() {

            @Override
            public void success(List<ScoreQueryBean> list) {
                // With no records there is nothing to show, so the whole card is hidden rather
                // than left with empty fields.
                if(ListUtil.isEmpty(list)) {
                    mCertificateLayout.setVisibility(View.GONE);
                } else {
                    // Only the first record is used; any further records in the list are not
                    // shown.
                    bindView(list.get(0));
                }
            }

            // Errors change nothing, so the card keeps the visibility it already had.
            @Override
            public void error(String msg) {

            }
        };

        QueryScoreListPresenter presenter = new QueryScoreListPresenter(iScoreListView);
        presenter.request(mActivity);
    }

    private void bindView(ScoreQueryBean bean) {
        ImageLoadUtils.loadImage(mActivity, mHead, bean.getAvatarPic());
        mCertificateNo.setText(bean.getExamNo());
        mUserName.setText(bean.getName());
        mUserBirth.setText(bean.getBirthday());
        mUserLevel.setText(bean.getSubjectRank());
        mUserSex.setText(bean.getSex());
        mUserSubject.setText(bean.getSubjectName());
        mUserScore.setText(bean.getSubjectScore());
        // createTime goes through TimeUtil with the Chinese year-month-day pattern before it is
        // shown.
        mDate.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese,bean.getCreateTime()));
        // The card is made visible only after every field is filled. The empty branch above is the
        // only place that hides it.
        mCertificateLayout.setVisibility(View.VISIBLE);
    }


}
