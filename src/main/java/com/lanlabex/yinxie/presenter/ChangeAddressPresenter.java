/*
 * Sends a changed address and area for a sign-up record and, on success, returns the submitted
 * address to the view.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class ChangeAddressPresenter {
    private static final String TAG         = ChangeAddressPresenter.class.getSimpleName();
    private ISimpleCallBackView mCallBackView;
    private Context             mContext;

    public ChangeAddressPresenter(Context mContext, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.mContext = mContext;
    }

    /**
     * 修改短信收件地址
     * @param id
     * @param address
     * @param area
     */
    public void request(String id,final String address,String area){
        // id names the record to change, and all three values go as form fields.
        OkGo.<String>post("https://app-server.example/api/app/sign/changeAddress").tag(this)
                .params("id",id)
                .params("address",address)
                .params("area",area)
                .execute(new NormalCallBack(mContext){
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess() && mCallBackView != null) {
                            // The view gets back the address that was sent, not a value from the
                            // reply, so it can show the new address at once. The parameter is
                            // final so the callback can read it.
                            mCallBackView.success(address);
                        }
                    }
                });
    }

}
