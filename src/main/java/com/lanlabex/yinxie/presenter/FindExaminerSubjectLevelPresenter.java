/*
 * Loads the levels the server returns for one subject id and delivers them to an
 * ISimpleListCallBackView as FindExaminerSubjectLevelBean objects. The request is a GET with one
 * query parameter, and DResponse.getList does the parsing. The view receives the typed list only
 * when the response reports success and a view is attached.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindExaminerSubjectLevelBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindExaminerSubjectLevelPresenter {
    private static final String TAG = "FindExaminerSubjectLevelPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindExaminerSubjectLevelPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    public void request(String subjectId) {
        OkGo.<DResponse>get("https://app.example/api/app/video/getExaminerSubjectLevel")
                .tag(this)
                .params("subjectId", subjectId) //学科id
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // getList(Class) maps each element of the response list to the
                                // bean type. The mapping runs only after the view check, so no
                                // parsing happens when the view is null.
                                List<FindExaminerSubjectLevelBean> list = response.getList(FindExaminerSubjectLevelBean.class);
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
