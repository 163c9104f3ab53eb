/*
 * Submits one set of marks for a video as a POST with fourteen form parameters, then reports the
 * result to the ISimpleCallBackView given at construction. The view is kept for the presenter's
 * lifetime, but the Context is passed on each call and handed to NormalCallBack. When the response
 * reports success, the view gets success(null), so it learns only that the save went through. When
 * the response reports failure, the view gets error with the server's message.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.LogUtils;

import okhttp3.Call;

public class DoScorePresenter {
    private static final String TAG = "DoScorePresenter";
    private ISimpleCallBackView mCallBackView;

    public DoScorePresenter(ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
    }

    /**
     * Every argument is sent as the string the caller gives, with no checks. Several server keys
     * differ from the Java names: videoId goes out as "id" and finalResultScore as "achievement".
     * If you rename a Java parameter, keep its key string unchanged.
     */
    public void request(Context context,String videoId,String basicTechnologyScore,String proficiencyScore,String continuityScore,String completenessScore,String accuracyScore,
                        String melodyScore,String rhythmScore,String speedScore,String intonationScore,String expressivenessScore,String completeScore,
                        String finalResultScore,String des) {
        // tag(this) ties the request to this presenter object, so OkGo can cancel it by that tag.
        OkGo.<DResponse>post("https://app.example/api/app/video/setScore")
                .tag(this)
                .params("id", videoId)
                .params("basicTechnology", basicTechnologyScore)
                .params("proficiency", proficiencyScore)
                .params("continuity", continuityScore)
                .params("completeness", completenessScore)
                .params("accuracy", accuracyScore)
                .params("melody", melodyScore)
                .params("rhythm", rhythmScore)
                .params("speed", speedScore)
                .params("intonation", intonationScore)
                .params("expressiveness", expressivenessScore)
                .params("complete", completeScore)
                .params("achievement", finalResultScore)
                .params("des", des)
                .execute(new NormalCallBack(context) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // Both branches log the success flag first. The failure branch also logs
                        // the server message, then passes that same message to the view.
                        if (response.isSuccess()) {
                            LogUtils.e(".onSuccessUI-response.isSuccess()-",response.isSuccess()+"");
                            if (mCallBackView != null) {
                                mCallBackView.success(null);
                            }
                        } else {
                            LogUtils.e(".onSuccessUI-response.isSuccess()-",response.isSuccess()+"");
                            LogUtils.e("onSuccessUI-error-msg",response.getMsg());
                            mCallBackView.error(response.getMsg());
                        }
                    }
                });
    }


}
