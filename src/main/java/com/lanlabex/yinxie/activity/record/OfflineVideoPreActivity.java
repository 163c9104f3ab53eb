/*
 * Shows a freshly recorded offline video and saves it. Each onResume cuts a thumbnail from the
 * inherited path, writes it to a photo file and passes that file to uploadImage, while the base
 * class drives the video upload. When the base class reports onUploadSuccess, videoAdd registers
 * the video through VideoAddPresenter.requestOffline using signId and the inherited mHeadUrl,
 * videoId and mDuration. On success it reports device action 4 for the same signId and closes the
 * screen; on error it hands the message to onUploadFail.
 */
package com.lanlabex.yinxie.activity.record;

import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.activity.record.base.VideoPreBaseActivity;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.VideoAddPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.record.NetWatchdogUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 视频预览页面
 */
public class OfflineVideoPreActivity extends VideoPreBaseActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, Handler.Callback {

    private static final String TAG = AliyunVideoPreActivity.class.getSimpleName();
    private static final String ACTIVITIY_ACTION_MAIN = "com.aliyun.alivcsolution.MainActivity";
    String signId;
    private String mCertificatesUrl;
    private NetWatchdogUtils mWatchdog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate, since requestWindowFeature
        // throws once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // Both extras are read and videoTitle and videoAuthUrl are assigned before super.initView
        // runs, so the base class sees them; with no signId extra the title ends in "null".
        signId = getIntent().getStringExtra("signId");
        mCertificatesUrl = getIntent().getStringExtra("certificatesUrl");
        videoTitle = "中国音协线下" + signId;
        videoAuthUrl = "https://backend.example/api/app/getPlayInfo/uploadInfo";
        super.initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUploadSuccess() {
        super.onUploadSuccess();
        videoAdd();
    }

    private void videoAdd() {
        VideoAddPresenter addPresenter = new VideoAddPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                mProgress.setVisibility(View.GONE);
                showToast("保存成功");
                mProgressText.setText("保存成功");
                mProgressText.setEnabled(false);
                // The device action is sent before finish, and the request is tagged with this
                // activity.
                updateDeviceAction(signId, 4);
                finish();
            }

            @Override
            public void error(String msg) {
                onUploadFail(msg);
            }
        });
        // mHeadUrl, videoId and mDuration are inherited and read at call time, so they must
        // already hold the upload results.
        addPresenter.requestOffline(signId, mHeadUrl, videoId, mDuration);
    }

    private void updateDeviceAction(String signId, Integer action) {
        // The device code falls back to an empty string when no device_code was stored; it is sent
        // together with signId and the action number.
        String code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        OkGo.<DResponse>post("https://backend.example/api/zhApp/device/updateAction")
                .params("code", code)
                .params("action", action.intValue())
                .params("signId", signId)
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse dResponse, Call call) {
                        dResponse.isSuccess();
                    }
                });
    }

    /**
     * Runs on every resume, so each return to this screen cuts and uploads a new cover.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("11111111111");
        bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        File file = TakePhotoUtils.getPhotoFile(mActivity);
        TakePhotoUtils.saveBitmap(file, bitmap);
        uploadImage(file.getPath());
        // 回收掉封面图使用的bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
