/*
 * Searches places in a city by keywords and passes the matching PlaceBean list to the view. The
 * request is a GET tagged with this presenter, using the context and callback stored at
 * construction. If the response is not successful, the view is not called.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.PlaceBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class PlacePresenter {

    private static final String TAG = "PlacePresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public PlacePresenter(Context mContext, ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(String cityId, String keyWords) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/app/sign/getPlace")

                .tag(this)
                .params("cityId", cityId)
                .params("keyWords", keyWords)
                .params("status", "1");


        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // Results are read as a flat list with getList, not as a paged response.
                        List<PlaceBean> list = response.getList(PlaceBean.class);
                        mCallBackView.success(list);
                    }
                }
            }
        };
        request.execute(callBack);
    }


}
