/*
 * Checks the server for the current app version for a given operating system and hands the result
 * to the view as an AppVersionUpdateBean. The reply fields are read one by one from the data
 * object and copied into a new bean. If the reply is not a success or carries no data, the view is
 * not called.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.bean.AppVersionUpdateBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import okhttp3.Call;

public class AppVersionUpdatePresenter {
    private static final String TAG         = AppVersionUpdatePresenter.class.getSimpleName();
    private ISimpleCallBackView mCallBackView;
    private Context             mContext;

    public AppVersionUpdatePresenter(Context mContext, ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        this.mContext = mContext;
    }

    /**
     * 检查版本更新
     * @param operatingSystem
     */
    public void requestVersion(int operatingSystem){
        // A GET with operatingSystem as a query value, tagged so it can be cancelled through OkGo.
        OkGo.<String>get("https://app-server.example/api/version/getVersion").tag(this)
                .params("operatingSystem",operatingSystem)
                .execute(new NormalCallBack(mContext){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // A success reply with no data ends here without a callback.
                            if (response.getData() != null) {
                                String nowVersionNumber = response.getData().optString("nowVersionNumber");
                                String versionUpdateInfo = response.getData().optString("versionUpdateInfo");
                                // isForceUpdate is kept as a string, so callers compare text
                                // rather than a boolean.
                                String isForceUpdate = response.getData().optString("isForceUpdate");
                                String downloadLink = response.getData().optString("downloadLink");
                                int opr = response.getData().optInt("operatingSystem");

                                // A new bean is built for each reply, so the view never receives
                                // an object that a later reply changes.
                                AppVersionUpdateBean bean = new AppVersionUpdateBean();
                                bean.setNowVersionNumber(nowVersionNumber);
                                bean.setDownloadLink(downloadLink);
                                bean.setVersionUpdateInfo(versionUpdateInfo);
                                bean.setIsForceUpdate(isForceUpdate);
                                if (mCallBackView != null){
                                    mCallBackView.success(bean);
                                }
                            }

                        }
                    }
                });
    }


    public void downloadApk(String apkDownloadUrl, String filePath, String fileName){

    }

}
