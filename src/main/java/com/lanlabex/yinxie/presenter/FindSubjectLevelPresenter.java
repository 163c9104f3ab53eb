/*
 * Looks up the levels of one subject at one place and delivers them as FindSubjectLevelBean
 * objects to the list view. Three query parameters identify the request. The response list is
 * typed through DResponse.getList and passed on only when the server reports success and a view is
 * attached.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindSubjectLevelBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindSubjectLevelPresenter {
    private static final String TAG = "FindSubjectLevelPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindSubjectLevelPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * subjectId narrows the result to one subject. placeId and placeCode are the same pair of
     * place keys that FindSubjectPresenter and FindMusicTheoryPresenter send. All three are
     * forwarded unchanged.
     */
    public void request(String  subjectId,String  placeId,String  placeCode) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/findSubjectLevel")
                .tag(this)
                .params("subjectId", subjectId)             //科目类型id
                .params("placeId", placeId)                 //地点
                .params("placeCode", placeCode)             //地点code
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                List<FindSubjectLevelBean> list = response.getList(FindSubjectLevelBean.class);
                                // The typed list reaches the view only on success. A failed
                                // response produces no callback, so the view cannot tell a failure
                                // apart from a request still in progress.
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
