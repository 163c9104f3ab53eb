/*
 * Sends a local image file to the server as a multipart POST and hands the returned image address
 * to the view. request picks the endpoint and the form part name from its type argument, while
 * requestNormal always uses the photo-upload endpoint. Both read the url field of the response
 * data and pass that one string to the view's success method. The view and context are fixed at
 * construction and shared by every request the presenter starts.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;

import java.io.File;

import okhttp3.Call;

public class UploadImagePresenter {

    private static final String TAG = "UploadImagePresenter";
    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public UploadImagePresenter(Context context, ISimpleCallBackView callBackView) {
        this.mCallBackView = callBackView;
        this.mContext = context;
    }

    /**
     * 上传图片
     *
     * @param filePath 文件路径
     * @param type 1：导入图片，2：视频封面，其他：普通上传
     */
    public void request(String filePath, int type) {
        HttpParams params = new HttpParams();
        // Default endpoint, kept only when type is neither 1 nor 2; for example type 0 or 3 posts
        // here with the file under the part name multipartFile.
        String urlInter = "https://server.example/api/app/upload";
        // Switching type changes both the URL and the part name: type 1 sends the file as file,
        // types 2 and others as multipartFile.
        if (type == 1) {
            urlInter = "https://server.example/api/photo/import";
            params.put("file", new File(filePath));
        } else if (type == 2) {
            urlInter = "https://server.example/api/app/video/uploadCover";
            params.put("multipartFile", new File(filePath));
        } else {
            params.put("multipartFile", new File(filePath));
        }
        // Tagging with the presenter lets OkGo cancel its pending uploads by tag, and
        // isMultipart(true) sends the params as a multipart form body.
        OkGo.<String>post(urlInter)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new NormalCallBack(mContext, true) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // The view is called only for a success response that also has a view
                        // attached.
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                String imageUrl = response.getData().optString("url");
                                mCallBackView.success(imageUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The inherited error handling runs first, then the view gets the fixed
                        // upload-failed message.
                        super.onError(response);
                        mCallBackView.error("上传失败");
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param filePath 文件路径
     */
    public void requestNormal(String filePath) {
        HttpParams params = new HttpParams();
        String urlInter = "https://server.example/api/photo/uploadPhoto";
        // Uses the part name file, the same name the type 1 branch of request uses.
        params.put("file", new File(filePath));
        OkGo.<String>post(urlInter)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new NormalCallBack(mContext, true) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            if (mCallBackView != null) {
                                String imageUrl = response.getData().optString("url");
                                mCallBackView.success(imageUrl);
                            } else {
                                mCallBackView.success("上传失败");
                            }
                        }
                    }
                });
    }

}
