/*
 * Loads the full list of IconBean entries with a parameterless GET and passes it to the list view.
 * The view is set in the constructor, and the Context is supplied on each call. A failed response
 * leads to no callback.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.IconBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class HomeActionPresenter {
    private static final String TAG = "HomeActionPresenter";
    private ISimpleListCallBackView mCallBackView;

    public HomeActionPresenter(ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
    }

    public void request(Context context) {
        OkGo.<DResponse>get("https://app.example/api/appBar/listAll")
                .tag(this)
                .execute(new NormalCallBack(context) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            List<IconBean> list = response.getList(IconBean.class);
                            // The list size is logged under this class's TAG before the view is
                            // checked, so the log entry appears even when no view is attached.
                            LogUtils.e(TAG,"--list="+list.size());
                            // This if has no braces, so only the success call is guarded. A
                            // statement added after it would run regardless of the view check.
                            if (mCallBackView != null)
                                mCallBackView.success(list);
                        }
                    }
                });
    }


}
