/*
 * Shows one exam room's details and its seat map, and submits the seat the user picks. initView
 * reads the room bean and the sign-up id from the intent. If the bean is present, initData fills
 * the header texts and asks SeatInfoPresenter for the room's seats. The seat JSON and the room's
 * count go to SelectSeatView. The submit button takes the seat selected in that view and sends the
 * sign-up id, seat id and room id through ChooseSeatPresenter. On success the result is set to
 * RESULT_OK, the success screen opens, and this activity finishes.
 */
package com.lanlabex.yinxie.activity.order;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.bean.SelectSeatBean;
import com.lanlabex.yinxie.presenter.ChooseSeatPresenter;
import com.lanlabex.yinxie.presenter.SeatInfoPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.view.seat.SelectSeatView;

import org.json.JSONArray;

/**
 * 考场座位图
 */
public class ChooseExamRoomDetailsActivity extends BaseActivity{

    @BindView(R.id.code_tv)
    TextView mCodeTv;
    @BindView(R.id.class_room_tv)
    TextView mClassRoomTv;
    @BindView(R.id.subject_name_tv)
    TextView mSubjectNameTv;
    @BindView(R.id.subject_level_tv)
    TextView mSubjectLevelTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.exam_point_tv)
    TextView mExamPointTv;
    @BindView(R.id.seat_view)
    SelectSeatView mSeatView;

    /**
     * These keys must match the strings ChooseExamRoomActivity uses when it starts this screen.
     */
    public static final String KEY_SEAT_PARMs = "seatParms";
    public static final String KEY_SIGN_ID = "signId";
    private ChooseExamRoomsBean seatParms;
    private String mSignId = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_exam_room_details;
    }

    @Override
    public void initView() {
        mSignId = getIntent().getStringExtra(KEY_SIGN_ID);
        // The cast relies on the caller putting a ChooseExamRoomsBean under this key; a missing
        // extra leaves seatParms null.
        seatParms = (ChooseExamRoomsBean) getIntent().getSerializableExtra(KEY_SEAT_PARMs);

        setTitle("选座位");

    }

    @Override
    public void initData() {
        // Without a room bean, the header stays blank and the seat map is never requested.
        if(seatParms != null) {
            mCodeTv.setText("考试时间： " + TimeUtil.formatData(TimeUtil.dateFormatYMDHM,seatParms.getTime()));
            mClassRoomTv.setText(seatParms.getHouName());
            mSubjectNameTv.setText(seatParms.getSubjectName());
            mSubjectLevelTv.setText(seatParms.getSubjectLevelName());
            mTimeTv.setText(seatParms.getCode());
            mExamPointTv.setText(seatParms.getPlaceName());

            getSeatInfoData();
        }

    }

    private void getSeatInfoData() {
        ISimpleCallBackView<JSONArray> iSimpleCallBackView = new ISimpleCallBackView<JSONArray>() {
            @Override
            public void success(JSONArray bean) {
                if(seatParms != null) {
                    // The seat view is given the room's count together with the seat array
                    // returned for the room.
                    mSeatView.setData(seatParms.getCount(), bean);
                }
            }

            @Override
            public void error(String msg) {

            }
        };

        SeatInfoPresenter presenter = new SeatInfoPresenter(mActivity,iSimpleCallBackView);
        // The seat map is requested by the room bean's id.
        presenter.request(seatParms.getId());
    }

    private void submit(String signId, String seatId) {
        ISimpleCallBackView<Object> iSimpleCallBackView = new ISimpleCallBackView<Object>() {

            @Override
            public void success(Object bean) {
                // RESULT_OK with the original intent is what lets ChooseExamRoomActivity finish
                // itself once this screen closes.
                setResult(RESULT_OK,getIntent());
                startActivity(new Intent(mActivity, ChooseSeatSuccessActivity.class));
                finish();
            }

            @Override
            public void error(String msg) {

            }
        };
        ChooseSeatPresenter presenter = new ChooseSeatPresenter(mActivity,iSimpleCallBackView);
        // The room id is sent along with the sign-up id and the chosen seat id.
        presenter.request(signId,seatId,seatParms.getId());
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        SelectSeatBean bean = mSeatView.getSelectData();
        // No seat is selected, so a toast asks for one and no request is sent.
        if(bean == null) {
            showToast("请选择座位号");
            return;
        }
        submit(mSignId,bean.getSeatId());
    }
}
