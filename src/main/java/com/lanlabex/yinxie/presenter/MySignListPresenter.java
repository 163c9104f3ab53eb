/*
 * Requests the mySignList endpoint with a GET that carries no parameters and delivers a flat list
 * of MySignListBean to the view. The context and callback come from the constructor. A response
 * that is not successful produces no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class MySignListPresenter {

    private static final String TAG = "MySignListPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public MySignListPresenter(Context mContext, ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request() {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/mySignList")

                .tag(this);


        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // getList is used rather than getPageList, so the result is read as one
                        // unpaged array.
                        List<MySignListBean> list = response.getList(MySignListBean.class);
                        mCallBackView.success(list);
                    }
                }
            }
        };
        request.execute(callBack);
    }


}
