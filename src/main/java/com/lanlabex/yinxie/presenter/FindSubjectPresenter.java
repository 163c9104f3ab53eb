/*
 * Fetches the subjects for a place and returns them as FindSubjectBean objects through the list
 * view. The place is identified by both an id and a code, and the Context and view come from the
 * constructor.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindSubjectBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindSubjectPresenter {
    private static final String TAG = "FindSubjectPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindSubjectPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * Both place keys are sent as given, with no check for empty values. Each call starts a new
     * GET tagged with this presenter.
     */
    public void request(String  placeId,String  placeCode) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/findSubject")
                .tag(this)
                .params("placeId", placeId)         //地点id
                .params("placeCode", placeCode)     //地点Code
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // Elements of the response list are mapped to FindSubjectBean by
                                // getList. This happens only when the response succeeded and a
                                // view is present.
                                List<FindSubjectBean> list = response.getList(FindSubjectBean.class);
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
