/*
 * Fetches, with a GET, the list data for the record identified by signId and passes it to the view
 * as a raw JSONArray. The Context and view are set once in the constructor and reused by every
 * call.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

import org.json.JSONArray;

public class DownLoadAdmissionTicketPresenter {
    private static final String TAG = "DownLoadAdmissionTicketPresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public DownLoadAdmissionTicketPresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    public void requestDownLoad(String signId) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/downloadAdmission")
                .tag(this)
                .params("signId", signId)//报名表id
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The array is passed on without mapping to beans, so the view
                                // must read the JSON fields itself. A failed response leads to no
                                // call on the view from this override.
                                JSONArray jsa = response.getList();
                                mCallBackView.success(jsa);
                            }
                        }
                    }
                });
    }


}
