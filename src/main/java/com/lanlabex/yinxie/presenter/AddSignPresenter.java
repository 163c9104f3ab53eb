/*
 * Submits a sign-up form to the server and reports back the new sign id; per the existing note,
 * success means payment may follow. Both a non-success reply and a transport error reach the view
 * as error with an empty message.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.BeanUtils;

import java.util.Map;

import okhttp3.Call;

public class AddSignPresenter {
    private static final String TAG         = AddSignPresenter.class.getSimpleName();
    private ISimpleCallBackView mCallBackView;
    private Context             mContext;

    public AddSignPresenter(Context mContext, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.mContext = mContext;
    }

    /**
     * 教辅信息提交请求，返回成功代表可以进行下一步的支付操作
     * @param params
     */
    public void request(AddSignParam params){
        // The parameter bean is flattened into a string map by BeanUtils and sent as form fields.
        Map<String,String> map = BeanUtils.objectToMap(params);
        // Tagging with this lets all requests from this presenter be cancelled together through
        // OkGo.
        OkGo.<String>post("https://app-server.example/api/app/sign/addSign").tag(this)
                .params(map)
                .execute(new NormalCallBack(mContext){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The sign id is read from the signId key of the response data and
                                // passed to success as a string.
                                String data   = response.getData().optString("signId");
                                mCallBackView.success(data);
                            }
                            return ;
                        }
                        if (mCallBackView != null) {
                            mCallBackView.error("");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs first, then the view is told.
                        super.onError(response);
                        if (mCallBackView != null) {
                            mCallBackView.error("");
                        }
                    }
                });

    }
}
