/*
 * Provides two score lookups that share one list callback. One fetches scores with no parameters;
 * the other searches by card code or exam number. Both parse ScoreQueryBean lists the same way and
 * log the size, so the callback alone does not tell the view which lookup produced a result. Both
 * requests are tagged with the presenter. A response that is not successful leaves the view
 * uncalled.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.ScoreQueryBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class QueryScoreListPresenter {

    private static final String TAG = "QueryScoreListPresenter";
    private ISimpleListCallBackView mCallBackView;

    public QueryScoreListPresenter(ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
    }


    public void request(Context mContext) {
        // No query parameters are attached; the endpoint is called as is.
        GetRequest<String> getRequest = OkGo.<String>get("https://portal.example/api/app/score/getScore").tag(this);

        NormalCallBack normalCallBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {

                    List<ScoreQueryBean> list = response.getList(ScoreQueryBean.class);
                    // The size is logged before the listener check, so the list is parsed even
                    // when no view is attached.
                    LogUtils.e(TAG, "--list=" + list.size());
                    if (mCallBackView != null) {
                        mCallBackView.success(list);
                    }
                }
            }
        };
        getRequest.execute(normalCallBack);
    }

    /**
     * The single cardCode argument is sent as cardCodeOrExamNo, so an exam number can be passed in
     * the same argument.
     */
    public void requestFindByCardCode(Context mContext, String cardCode) {
        GetRequest<String> getRequest = OkGo.<String>get("https://portal.example/api/app/score/getScoredByCardCodeOrExamNo").tag(this)
                .params("cardCodeOrExamNo", cardCode);

        NormalCallBack normalCallBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    List<ScoreQueryBean> list = response.getList(ScoreQueryBean.class);
                    LogUtils.e(TAG, "--list=" + list.size());
                    if (mCallBackView != null) {
                        mCallBackView.success(list);
                    }
                }
            }
        };
        getRequest.execute(normalCallBack);
    }
}
