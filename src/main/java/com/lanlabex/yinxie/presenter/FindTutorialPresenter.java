/*
 * Fetches a list filtered by place, type and id, with status fixed to 1, and delivers it to the
 * list view as FindTutorialBean objects. The Context and view are set in the constructor and
 * reused for every request.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindTutorialBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindTutorialPresenter {
    private static final String TAG = "FindTutorialPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindTutorialPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * status is not a method parameter: every call sends the integer 1. To query another status
     * value, you must change this method, not its callers.
     */
    public void request(String placeId,String type,String id) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/typeList")
                .tag(this)
                .params("placeId", placeId)//	地点
                .params("type", type)//类型
                .params("id", id)
                .params("status", 1)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The list is typed through DResponse.getList and passed on only
                                // when the response succeeded and a view exists. Otherwise nothing
                                // is reported.
                                List<FindTutorialBean> list = response.getList(FindTutorialBean.class);
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
