/*
 * Submits a seat choice in a classroom for a sign-up record and reports success to the view with
 * no payload. Non-success replies produce no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class ChooseSeatPresenter {
    private static final String TAG         = "SeatInfoPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context                 mContext;

    public ChooseSeatPresenter(Context context,ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext      = context;
    }

    /**
     * 选择考场座位提交
     * @param signId
     * @param seatNo
     * @param classRoomId
     */
    public void request(String signId,String seatNo,String classRoomId){

        // The server field is classroomId, with a lower-case r, while the Java parameter is
        // classRoomId.
        OkGo.<String>post("https://app-server.example/api/app/choose/chooseSeat").tag(this)
                .params("signId",signId)
                .params("seatNo",seatNo)
                .params("classroomId",classRoomId)
                .execute(new NormalCallBack(mContext){
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess() && mCallBackView != null){
                            // success(null) only signals completion, so views must not expect
                            // data.
                            mCallBackView.success(null);
                        }
                    }
                });
    }
}
