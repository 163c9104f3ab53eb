/*
 * Plays the recorded file in a `TextureView` and runs a three-step upload when the progress text
 * is tapped. First a cover frame is saved as a file and uploaded; then an upload ticket is
 * requested, and then the video file is sent to the ticket's address. The steps are chained
 * through callbacks, so each starts only when the one before succeeds. Any failure ends the chain
 * through `onUploadFail`, which resets the screen so a new tap starts again from the cover frame.
 * The `MediaPlayer` lives only while the texture's surface exists: it is created when the surface
 * becomes available and released when the surface is destroyed.
 */
package com.lanlabex.yinxie.activity.record.base;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.UploadImagePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * 视频预览上传的基类: plays the recorded video ("path") in a loop; the upload button first uploads a
 * cover frame (UploadImagePresenter, 视频封面) into mHeadUrl, then asks videoAuthUrl for an upload
 * ticket with videoTitle, uploads the video to the ticket's uploadAddress, whose result holds the
 * videoId, and then calls onUploadSuccess for the subclass to save the record. Subclasses set
 * videoTitle and videoAuthUrl before super.initView().
 */
public abstract class VideoPreBaseActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, Handler.Callback {
    /**
     * Sent as the "title" parameter of the ticket request. It must be set before an upload starts.
     */
    protected String videoTitle;
    /**
     * Address of the ticket request, whose JSON data must carry "uploadAddress". It must be set
     * before an upload starts.
     */
    protected String videoAuthUrl;
    /**
     * URL returned by the cover upload. It stays unchanged when the video has no readable frame
     * and the cover step is skipped.
     */
    protected String mHeadUrl;
    /**
     * The "videoId" taken from the file upload's data. It is set just before `onUploadSuccess`
     * runs.
     */
    protected String videoId;
    /**
     * Read from the "duration" intent extra.
     */
    protected String mDuration;
    /**
     * File path from the "path" intent extra. It is used for the cover frame, for playback and as
     * the uploaded file.
     */
    protected String path;
    protected Bitmap bitmap;
    protected ProgressBar mProgress;
    protected TextView mProgressText;
    private TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    /**
     * Set when an upload chain starts and cleared only by `onUploadFail`. After a success it stays
     * true, so further taps are ignored.
     */
    private boolean isUploading;

    @Override
    public int getLayoutId() {
        return R.layout.alivc_activity_video_pre;
    }

    @Override
    public void initView() {
        // MatchPreActivity and OfflineVideoPreActivity call initView() again after onCreate, so the
        // views are set up only once.
        if (mTextureView != null) return;
        // Each extra is null if it was not supplied with the intent.
        path = getIntent().getStringExtra("path");
        mDuration = getIntent().getStringExtra("duration");
        mTextureView = findViewById(R.id.texture_view);
        // Playback starts from `onSurfaceTextureAvailable`, once the texture view has a surface.
        mTextureView.setSurfaceTextureListener(this);
        mProgress = findViewById(R.id.progress);
        mProgressText = findViewById(R.id.progress_text);
        // The progress text doubles as the upload button. This class is its click listener.
        mProgressText.setOnClickListener(this);
    }

    /**
     * 上传: a cover frame is taken from the video first. When no frame can be read the video is
     * uploaded without a cover.
     */
    @Override
    public void onClick(View v) {
        // Ignores taps while a chain is running and after a successful upload.
        if (isUploading) return;
        // `createVideoThumbnail` returns null when no frame can be decoded from the file.
        bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            // Set here because `uploadImage`, which sets it on the other path, is skipped.
            isUploading = true;
            uploadVideo();
            return;
        }
        File file = TakePhotoUtils.getPhotoFile(mActivity);
        // The frame is written to a file, because the cover upload takes a file path.
        TakePhotoUtils.saveBitmap(file, bitmap);
        uploadImage(file.getPath());
    }

    /**
     * 上传封面, then the video.
     */
    public void uploadImage(String coverPath) {
        // Marks the chain as running even when `uploadImage` is called directly, not through a
        // tap.
        isUploading = true;
        mProgress.setVisibility(View.VISIBLE);
        mProgressText.setText("上传中...");
        UploadImagePresenter presenter = new UploadImagePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String url) {
                // The cover URL is stored before the video step starts, so it is ready by the time
                // `onUploadSuccess` runs.
                mHeadUrl = url;
                uploadVideo();
            }

            @Override
            public void error(String msg) {
                // A failed cover upload stops the chain; the video is not sent.
                onUploadFail(msg);
            }
        });
        presenter.request(coverPath, 2);
    }

    /**
     * 先向 videoAuthUrl 取上传凭证（上传地址），再把视频文件传到该地址
     */
    private void uploadVideo() {
        // Repeats the busy state, because on the no-cover path `uploadImage` did not set it.
        mProgress.setVisibility(View.VISIBLE);
        mProgressText.setText("上传中...");
        // Both requests are tagged with the activity, so OkGo can cancel them together by that
        // tag.
        OkGo.<String>post(videoAuthUrl)
                .tag(this)
                .params("title", videoTitle)
                .execute(new NormalCallBack(mActivity, true) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // `optString` gives an empty string when "uploadAddress" is missing,
                            // and that value is then used as the address of the next post.
                            uploadFile(response.getData().optString("uploadAddress"));
                        } else {
                            onUploadFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs first; then the screen is reset
                        // for a retry.
                        super.onError(response);
                        onUploadFail("上传失败");
                    }
                });
    }

    private void uploadFile(String uploadAddress) {
        HttpParams params = new HttpParams();
        // The whole recorded file is sent as the multipart part named "file".
        params.put("file", new File(path));
        OkGo.<String>post(uploadAddress)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new NormalCallBack(mActivity, true) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            // Like the upload address, `optString` gives an empty string when
                            // "videoId" is absent.
                            videoId = response.getData().optString("videoId");
                            onUploadSuccess();
                        } else {
                            onUploadFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        onUploadFail("上传失败");
                    }
                });
    }

    /**
     * The video is uploaded: mHeadUrl and videoId are set. Subclasses save the record after this.
     */
    public void onUploadSuccess() {
        // Only the label changes. The progress bar stays visible and `isUploading` stays true, so
        // the button cannot start a second upload. Subclasses that override this to save the
        // record can call super to keep the label.
        mProgressText.setText("上传成功");
    }

    protected void onUploadFail(String msg) {
        // Clearing the flag allows the next tap to restart the chain from a new cover frame.
        // Values from the failed attempt are overwritten when the same steps run again.
        isUploading = false;
        mProgress.setVisibility(View.GONE);
        mProgressText.setText("重新上传");
        showToast(msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // A new player is made each time the surface appears, because the old one was released
            // when the surface was destroyed.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setSurface(new Surface(surface));
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // `prepareAsync` returns at once. Playback starts in the prepared callback, and
            // looping restarts it at the end.
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Only the IOException from `setDataSource` is caught. In that case the player stays
            // unprepared and no video is shown.
            showToast("视频播放失败");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            // Released here because its output surface is going away. A later
            // `onSurfaceTextureAvailable` builds a new player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Returning true tells the `TextureView` to release the `SurfaceTexture` itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Fits the preview into its parent with the video's aspect ratio.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        View parent = (View) mTextureView.getParent();
        // Skips the resize while the video size is still unknown (0) or the parent has not been
        // laid out yet. The view then keeps its layout size.
        if (width == 0 || height == 0 || parent.getWidth() == 0) return;
        // The smaller ratio makes the whole frame fit. Example: with a 1080x1920 parent and a
        // 1920x1080 video, the ratios are 0.5625 and about 1.78, so the scale is 0.5625 and the
        // view becomes 1080x607.
        float scale = Math.min(parent.getWidth() / (float) width, parent.getHeight() / (float) height);
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        lp.width = (int) (width * scale);
        lp.height = (int) (height * scale);
        mTextureView.setLayoutParams(lp);
    }

    /**
     * Nothing is posted to a Handler here; the uploads answer on the main thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks every message as not handled.
        return false;
    }
}
