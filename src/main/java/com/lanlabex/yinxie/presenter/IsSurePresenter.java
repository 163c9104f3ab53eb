/*
 * Posts the fields of an AddSignParam to the sign isSure endpoint and returns the parsed
 * IsSureBean to the view. The parameter object is first flattened into a string map, which OkGo
 * sends as form parameters. If the response is not successful, the view is not called.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lanlabex.yinxie.bean.IsSureBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.BeanUtils;

import java.util.Map;

import okhttp3.Call;

public class IsSurePresenter {

    private static final String TAG = "IsSurePresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public IsSurePresenter(Context mContext, ISimpleCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(AddSignParam parms) {

        // The parameter object is converted to a string map so that params(Map) can attach the
        // whole set in one call.
        Map<String, String> map = BeanUtils.objectToMap(parms);
        PostRequest<String> request;
        request = OkGo.<String>post("https://portal.example/api/app/sign/isSure")                                       //发送post请求
                .tag(this)
                .params(map);



        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {

                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // The payload is parsed only after the listener check, so nothing is
                        // parsed when no view is attached.
                        IsSureBean bean = response.getData(IsSureBean.class);
                        mCallBackView.success(bean);
                    }
                }
            }
        };
        request.execute(callBack);
    }
}
