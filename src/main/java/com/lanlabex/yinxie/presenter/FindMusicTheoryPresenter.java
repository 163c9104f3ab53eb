/*
 * Requests an item list for a place, identified by both placeId and placeCode, and returns it to
 * the list view as FindMusicTheoryBean objects. It works like the other list presenters: a GET
 * tagged with the presenter, a typed list on success, and no call to the view on failure.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.FindMusicTheoryBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

import okhttp3.Call;

public class FindMusicTheoryPresenter {
    private static final String TAG = "FindMusicTheoryPresenter";
    private ISimpleListCallBackView mCallBackView;
    private Context mContext;

    public FindMusicTheoryPresenter(Context context, ISimpleListCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * The two place values go out as separate query parameters exactly as given. Nothing here
     * checks that they describe the same place.
     */
    public void request(String placeId, String placeCode) {
        OkGo.<DResponse>get("https://app.example/api/app/sign/itemList")
                .tag(this)
                .params("placeId", placeId)
                .params("placeCode", placeCode)
                .execute(new NormalCallBack(mContext) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                // The response list is converted element by element into
                                // FindMusicTheoryBean through DResponse.getList before being
                                // handed to the view.
                                List<FindMusicTheoryBean> list = response.getList(FindMusicTheoryBean.class);
                                mCallBackView.success(list);
                            }
                        }
                    }
                });
    }


}
