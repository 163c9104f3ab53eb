/*
 * Gets the exam rooms that apply to a sign-up record and hands them to a list view as
 * ChooseExamRoomsBean objects. Per the existing note, the rooms depend on the user's sign-up area.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class ChooseExamRoomPresenter {
    private static final String TAG         = ChooseExamRoomPresenter.class.getSimpleName();
    private ISimpleListCallBackView mCallBackView;
    private Context                 mContext;

    public ChooseExamRoomPresenter(Context context,ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext      = context;
    }

    /**
     * 根据用户报名区域判断客截考场列表
     * @param signId
     */
    public void request(String signId){
        // A GET keyed by the sign id alone, tagged with this presenter for cancellation.
        OkGo.<String>get("https://app-server.example/api/app/choose/classRooms").tag(this)
                .params("signId",signId)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()){
                            if(mCallBackView != null){
                                // The list is built only when a view is attached and is passed on
                                // without further filtering.
                                List<ChooseExamRoomsBean> beanList = response.getList(ChooseExamRoomsBean.class);
                                mCallBackView.success(beanList);
                            }
                        }
                    }
                });
    }

}
