/*
 * Pages through the message info list. Each call sends a page number and size, then passes the
 * NoticeListBean items from the paged response to the view. The context is supplied per call and
 * used only to build the callback. A response that is not successful is dropped without notice.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.NoticeListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class NoticeListPresenter {

    private static final String TAG = "NoticeListPresenter";
    private ISimpleListCallBackView mCallBackView;

    public NoticeListPresenter(ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
    }


    public void request(Context mContext,int pageNo, int pageSize) {
        GetRequest<String> getRequest = OkGo.<String>get("https://portal.example/api/message/info").tag(this)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize);

        NormalCallBack normalCallBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    // The list is parsed and its size logged before the listener check, so this
                    // work happens even when no view is attached.
                    List<NoticeListBean> list = response.getPageList(NoticeListBean.class);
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
