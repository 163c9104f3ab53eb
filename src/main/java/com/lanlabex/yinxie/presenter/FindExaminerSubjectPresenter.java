/*
 * Fetches the full subject list with a parameterless GET and passes it to the list view as
 * FindExaminerSubjectBean objects. The Context and view come from the constructor and are shared
 * by every request call.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindExaminerSubjectBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindExaminerSubjectPresenter {
    private static final String TAG = "FindExaminerSubjectPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindExaminerSubjectPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * No parameters are sent, so each call asks for the same list. Calling twice starts two
     * independent requests under the same tag, and each successful one calls the view again.
     */
    public void request() {
        OkGo.<DResponse>get("https://app.example/api/app/video/getExaminerSubject")
                .tag(this)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The list is built only after both the success flag and the view
                                // check pass. A failed response produces no callback.
                                List<FindExaminerSubjectBean> list = response.getList(FindExaminerSubjectBean.class);
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
