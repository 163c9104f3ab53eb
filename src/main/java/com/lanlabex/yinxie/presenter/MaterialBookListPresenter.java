/*
 * Loads one page of the textbook list for a category and passes the parsed MaterialBooksListBean
 * items to the view. The caller drives paging by supplying page number and size on every call; the
 * presenter keeps no page state between calls. Items are read with getPageList, which takes them
 * from a paged response.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.bean.MaterialBooksListBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class MaterialBookListPresenter {

    private static final String TAG = "MaterialBookListPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public MaterialBookListPresenter(Context mContext, ISimpleListCallBackView mCallBackView) {
        this.mCallBackView = mCallBackView;
        this.mContext = mContext;
    }

    public void request(int pageNo, int pageSize, String categoryId) {
        GetRequest<String> request = OkGo.<String>get("https://portal.example/api/textbook/list")
                .tag(this)
                .params("catId", categoryId)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize);

        NormalCallBack callBack = new NormalCallBack(mContext) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                if (response.isSuccess()) {
                    if (mCallBackView != null) {
                        // getPageList is used rather than getList because this response is read as
                        // a paged result.
                        List<MaterialBooksListBean> list = response.getPageList(MaterialBooksListBean.class);
                        mCallBackView.success(list);
                    }
                }
            }
        };
        request.execute(callBack);
    }


}
