/*
 * Fetches seat information for a classroom and passes it to the view as a raw JSONArray instead of
 * beans. The receiver is left to read each seat. The request is a GET tagged with this presenter.
 * A response that is not successful produces no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

import org.json.JSONArray;

public class SeatInfoPresenter {

    private static final String TAG = "SeatInfoPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public SeatInfoPresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(String classroomId) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/choose/seatInfo")

                .tag(this)
                .params("classroomId", classroomId);


        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // getList with no class argument returns the unparsed array, which is what
                        // success receives here.
                        JSONArray jsa = response.getList();
                        mCallBackView.success(jsa);
                    }
                }
            }
        };
        request.execute(callBack);
    }


}
