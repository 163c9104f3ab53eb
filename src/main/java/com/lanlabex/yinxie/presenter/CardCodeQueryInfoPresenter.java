/*
 * Looks up the records tied to a card code and gives them to a list view as CardCodeQueryInfoBean
 * objects. Only a success reply reaches the view.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.CardCodeQueryInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class CardCodeQueryInfoPresenter {

    private static final String TAG         = CardCodeQueryInfoPresenter.class.getSimpleName();
    private ISimpleListCallBackView mCallBackView;

    /**
     * Like the other list presenters here, it keeps no Context; one is passed with each request.
     */
    public CardCodeQueryInfoPresenter(ISimpleListCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    /**
     * 获取列表
     * @param context
     */
    public void request(Context context , String cardCode){
        // The card code is the only query value sent.
        OkGo.<String>get("https://app-server.example/api/app/video/getInfo").tag(this)
                .params("cardCode",cardCode)
                .execute(new NormalCallBack(context){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            // The items are read with getResultArray, not the getList or
                            // getPageList readers used by the other presenters, so this reply has
                            // its own shape.
                            List<CardCodeQueryInfoBean> list = response.getResultArray(CardCodeQueryInfoBean.class);
                            LogUtils.e(TAG, "--list="+list.size());
                            if(mCallBackView != null){
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }
}
