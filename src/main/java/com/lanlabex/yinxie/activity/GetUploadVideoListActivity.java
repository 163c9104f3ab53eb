/*
 * Lets the examinee choose one uploaded video as the exam video for a sign-up. The sign-up id and
 * subject code come from the launching intent. GetUploadVideoListPresenter fills the list, and its
 * pageSize becomes the count of recording chances left. Tapping a row's select area stores that
 * row as mBean. The confirm button then asks for approval in a dialog and sends the row id to
 * VideoSurePresenter. On success it returns mBean to the caller with RESULT_OK. The footer's
 * record button starts a new recording only while chances remain.
 */
package com.lanlabex.yinxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.adapter.UploadVideoListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.GetUploadVideoListBean;
import com.lanlabex.yinxie.bean.SelectedVideoBean;
import com.lanlabex.yinxie.bean.VideoInfoBean;
import com.lanlabex.yinxie.presenter.GetUploadVideoListPresenter;
import com.lanlabex.yinxie.presenter.VideoSurePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class GetUploadVideoListActivity extends BaseActivity {

    @BindView(R.id.video_list)
    RecyclerView mVideo_RV;

    @BindView(R.id.confirm_button)
    TextView confirm_button;

    @BindView(R.id.bottom_view)
    RelativeLayout bottom_view;

    private LinearLayoutManager mLayoutManager;

    private UploadVideoListAdapter mAdapter;
    private View mFooterView;
    private TextView surplus_num;
    View mGoVideo;
    /**
     * Recording chances left, copied from pageSize; it stays 0 until the list loads, so the record
     * button is refused until then.
     */
    private int mRecordNum;

    String isDev;

    private String mSignId = "";
    private String mSubjectCode = "";

    /**
     * Null until a row's select area is tapped; confirm shows a toast instead of the dialog while
     * it is null.
     */
    private VideoInfoBean mBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_get_upload_video_list;
    }


    @Override
    public void initView() {
        // Defaults to "1" when never set; DeviceMainActivity writes "2".
        String orgId = (String)SharedPreferencesUtils.get(mActivity, "org", "1");
        isDev = getIntent().getStringExtra("isDev");
        mSignId = getIntent().getStringExtra("signId");
        mSubjectCode = getIntent().getStringExtra("subjectCode");
        setTitle(UiUtils.getString(R.string.title_exam_level_video));
        mLayoutManager = new LinearLayoutManager(mActivity);
        mAdapter = new UploadVideoListAdapter(mActivity, R.layout.item_upload_video, new ArrayList<>());
        mVideo_RV.setLayoutManager(mLayoutManager);
        mVideo_RV.setAdapter(mAdapter);
        // adapter底部view
        mFooterView = getLayoutInflater().inflate(R.layout.view_video_adapter_footer, null);
        mGoVideo = mFooterView.findViewById(R.id.go_video_view);
        surplus_num = mFooterView.findViewById(R.id.surplus_num);
        // In device mode ("2") there is no footer and the confirm bar is hidden; otherwise the
        // footer is added and the bar stays.
        if(!"2".equals(orgId))
            mAdapter.addFooterView(mFooterView);
        else
            bottom_view.setVisibility(View.GONE);
        addClick();
    }

    private void addClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Called for every child click before the id is checked, so both branches use the
                // returned row.
                SelectedVideoBean bean = mAdapter.selectVideoPosition(position);
                int id = view.getId();
                switch (id) {
                    case R.id.video_cover:
                        Intent it = new Intent(mActivity, VodPlayerActivity.class);
                        it.putExtra("vid", bean.getVideoId());
                        it.putExtra("videoCover", bean.getVideoCover());
                        startActivity(it);
                        break;
                    case R.id.click_view:
                        // mBean is set only here, so tapping the cover plays the video without
                        // changing what confirm submits.
                        selectVideoBean(bean);
                        break;
                }
            }
        });
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean == null) {
                    showToast("请选择视频");
                } else {
                    // On confirm the row id, not the video id, is submitted through selectVideo.
                    SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {

                        @Override
                        public void confirm() {
                            selectVideo(mBean.getId());
                        }
                    });
                    dialog.setTitle("选择后不可修改");
                    dialog.setContent("您确认选择该视频为考试视频吗？");
                    dialog.showDialog();
                }
            }
        });
        mGoVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With, for example, 2 chances left, the recorder opens for this sign-up and
                // subject, and this list closes so the recorder does not return to it.
                if (mRecordNum > 0) {
                    AliyunVideoRecorder.startRecordForResult(mActivity, mSignId, mSubjectCode , "", "", "", "", "0");
                    finish();
                } else {
                    showToast("剩余0次机会");
                }
            }
        });
    }

    /**
     * 确认视频
     */
    private void selectVideo(String id) {
        VideoSurePresenter surePresenter = new VideoSurePresenter(mActivity, new ISimpleCallBackView() {
            @Override
            public void success(Object bean) {
                // Reuses the launching intent, so the caller gets its own extras back plus the
                // chosen bean under "BEAN".
                Intent intent = getIntent();
                intent.putExtra("BEAN", mBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                showToast("考试完成");
            }

            @Override
            public void error(String msg) {
                // On error the screen closes without setting a result, so the caller gets the
                // default RESULT_CANCELED.
                finish();
            }
        });
        surePresenter.request(id);
    }

    /**
     * 选中视频数据bean
     */
    public void selectVideoBean(SelectedVideoBean selectBean) {
        // Copies the selected row's title, video id, cover, row id, sign-up id and level name into
        // the bean that the result carries.
        mBean = new VideoInfoBean(
                selectBean.getVideoTitle(),
                selectBean.getVideoId(),
                selectBean.getVideoCover(),
                selectBean.getId(),
                selectBean.getSignId(),
                selectBean.getSubjectLevelName());
    }

    @Override
    public void initData() {
        getListData();
    }

    private void getListData() {
        GetUploadVideoListPresenter presenter = new GetUploadVideoListPresenter(new ISimpleCallBackView<GetUploadVideoListBean>() {

            @Override
            public void success(GetUploadVideoListBean bean) {
                // A null bean leaves both the list and the chance count unchanged.
                if (bean != null) {
                    LogUtils.e("getListData-getPageSize()-", bean.getPageSize() + "");
                    LogUtils.e("getListData-getData()-size=", bean.getData().size() + "");
                    List<GetUploadVideoListBean.DataBean> videoList = bean.getData();
                    LogUtils.e("上传视频列表-size()-", videoList.size() + "");
                    mAdapter.setNewData(videoList);
                    // A pageSize of 3 shows "剩余3次机会"; a pageSize of zero or below shows "剩余0次机会"
                    // and keeps recording refused.
                    mRecordNum = bean.getPageSize();
                    if (mRecordNum > 0) {
                        surplus_num.setText("剩余" + mRecordNum + "次机会");
                    } else {
                        surplus_num.setText("剩余0次机会");
                    }
                }
            }

            @Override
            public void error(String msg) {
                View errorView = LayoutInflater.from(mActivity).inflate(R.layout.view_load_error, null);
                mAdapter.setEmptyView(errorView);
            }

        });
        // Requests the list for the sign-up id taken from the intent in initView.
        presenter.request(mActivity,mSignId);
    }
}
