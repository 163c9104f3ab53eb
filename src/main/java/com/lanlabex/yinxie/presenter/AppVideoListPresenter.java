/*
 * Fetches one page of a video list, filtered by scoring state, subject, subject level and keyword,
 * and passes the parsed page to a list view. Only a success reply reaches the view.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.AppVideoListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class AppVideoListPresenter {
    private static final String TAG         = AppVideoListPresenter.class.getSimpleName();
    private ISimpleListCallBackView mCallBackView;

    /**
     * No Context is stored here; the caller supplies one with each request for the network
     * callback.
     */
    public AppVideoListPresenter(ISimpleListCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    /**
     * 要扫描视频列表
     * @param context
     * @param subjectId
     * @param keyword
     * @param pageNo
     * @param pageSize
     */
    public void request(Context context,  String isScored, String subjectId, String subjectLevelId, String keyword, int pageNo, int pageSize){
        // All six values are sent as query parameters. Paging is driven by pageNo and pageSize, so
        // the caller advances pageNo to load more.
        OkGo.<String>get("https://app-server.example/api/zhApp/video/appList").tag(this)
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("isScored",isScored)
                .params("subjectId",subjectId)
                .params("subjectLevelId",subjectLevelId)
                .params("keyword",keyword)
                .execute(new NormalCallBack(context){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if(response.isSuccess()) {
                            // getPageList extracts the items of the paged payload as
                            // AppVideoListBean objects.
                            List<AppVideoListBean> list = response.getPageList(AppVideoListBean.class);
                            LogUtils.e(TAG, "--list="+list.size());
                            // A reply that is not a success skips both the log and the view
                            // callback.
                            if(mCallBackView != null){
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }
}
