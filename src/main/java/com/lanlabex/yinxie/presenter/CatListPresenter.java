/*
 * Loads the full category list in one GET without parameters and gives it to a list view as
 * CatListBean objects.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.CatListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class CatListPresenter {
    private static final String TAG         = CatListPresenter.class.getSimpleName();
    private ISimpleListCallBackView mCallBackView;
    private Context             mContext;

    public CatListPresenter(Context mContext, ISimpleListCallBackView callBackView) {
        mCallBackView = callBackView;
        this.mContext = mContext;
    }

    /**
     * 获取列表
     */
    public void request(){
        // There is no paging or filtering; the whole list comes in one reply.
        OkGo.<String>get("https://app-server.example/api/textbook/catList").tag(this)
                .execute(new NormalCallBack(mContext){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // Parsing happens only when a view is attached and the reply is a success.
                        // Otherwise the reply is dropped with no callback.
                        if(response.isSuccess() && mCallBackView != null){
                            List<CatListBean> list = response.getList(CatListBean.class);
                            mCallBackView.success(list);
                        }
                    }
                });
    }
}
