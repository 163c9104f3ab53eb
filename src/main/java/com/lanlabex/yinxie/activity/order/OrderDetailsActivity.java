/*
 * Shows one registration's details, fetched by sign id, and lets the user edit or delete it,
 * record or pick a video, edit the address and replace the two photos. initView reads the sign id
 * and subject code from the intent and asks for camera permission. initData calls getSignInfo,
 * whose success binds the views and only then fetches the selected video, so the video cover is
 * applied after bindView has set panel visibility. The "org" preference (default "1") is read in
 * several places: with "2" the video panel stays hidden and the record button opens a web page.
 * Photo replacement goes either through capture-with-crop (takeSuccess) or through gallery pick
 * then system crop (requests 10002 then 10003); both end in uploadImage, where photoType picks the
 * target view and the type sent to the server.
 */
package com.lanlabex.yinxie.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.GetUploadVideoListActivity;
import com.lanlabex.yinxie.activity.VodPlayerActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.MySignInfoBean;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.bean.SelectVideoBean;
import com.lanlabex.yinxie.bean.VideoInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.GetSelectVideoInfoPresenter;
import com.lanlabex.yinxie.presenter.MySignInfoPresenter;
import com.lanlabex.yinxie.presenter.UploadImagePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;
import com.lanlabex.yinxie.view.pop.EditAddressPopWindow;
import com.lanlabex.yinxie.view.pop.GoPayPopWindow;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;
import com.lanlabex.yinxie.view.text.MenuTextView;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.devio.takephoto.model.TResult;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * Extra keys under which callers pass values into this screen; initView reads the sign id and
     * subject code.
     */
    public static final String KEY_SIGN_ID = "signId";
    public static final String KEY_SUBJECT_CODE = "subjectCode";
    public static final String KEY_REMAINING_TIMES = "remainingTimes";
    @BindView(R.id.order_no_view)
    MenuTextView mOrderNoView;
    @BindView(R.id.recording)
    TextView mRecording;

    /**
     * Filled from the details response and appended to the exam web page URL when the record
     * button is tapped under org "2"; it is null until the details load.
     */
    String examNo;

    private GoPayPopWindow mPopWindow;
    @BindView(R.id.status_view)
    MenuTextView mStatusView;
    @BindView(R.id.name_view)
    MenuTextView mNameView;
    @BindView(R.id.sex_view)
    MenuTextView mSexView;
    @BindView(R.id.birth_view)
    MenuTextView mBirthView;
    @BindView(R.id.head_iv)
    CustomRoundImageView mHeadIv;
    @BindView(R.id.card_no_view)
    MenuTextView mCardNoView;
    @BindView(R.id.contacts_view)
    MenuTextView mContactsView;
    @BindView(R.id.phone_view)
    MenuTextView mPhoneView;
    @BindView(R.id.address_view)
    MenuTextView mAddressView;
    @BindView(R.id.subject_view)
    MenuTextView mSubjectView;
    @BindView(R.id.subject_level_view)
    MenuTextView mSubjectLevelView;
    @BindView(R.id.price_view)
    MenuTextView mPriceView;
    @BindView(R.id.place_view)
    MenuTextView mPlaceView;
    @BindView(R.id.go_pay_tv)
    TextView mGoPay;
    @BindView(R.id.select_video_tv)
    TextView select_video_tv;
    @BindView(R.id.video_cover_iv)
    ImageView video_cover_iv;

    /**
     * Created on the first tap of the more button and reused afterwards, so its items and callback
     * are set once.
     */
    SelectListPopWindow actionPop;

    private EditAddressPopWindow mEditAddressPopWindow;

    @BindView(R.id.select_video_view)
    RelativeLayout mSelectVideoView;
    @BindView(R.id.pic)
    CustomRoundImageView pic;
    @BindView(R.id.pic_audit)
    CustomRoundImageView pic_audit;
    @BindView(R.id.edit_pic)
    TextView edit_pic;
    @BindView(R.id.edit_audit_pic)
    TextView edit_audit_pic;
    @BindView(R.id.title_audit_pic)
    MenuTextView title_audit_pic;
    @BindView(R.id.pic_audit_layout)
    View pic_audit_layout;
    @BindView(R.id.recording_dev)
    TextView recording_dev;

    /**
     * Set either by getSelectVideoInfo or by the 10086 result; while null, tapping the video panel
     * opens the video list instead of the player, and tapping the cover does nothing.
     */
    private VideoInfoBean mSelectVideoInfo;

    /**
     * Replaced in initView by the intent extra, which is null if the caller did not pass one;
     * every request on this screen is keyed by it.
     */
    private String mSignId = "";
    private String mSubjectCode = "";

    /**
     * Chosen in bindView: 0 means the record button records (or opens the exam page under org
     * "2"), 1 means it opens the uploaded video list, which happens only under org "1".
     */
    private int btnStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView() {
        setTitle("报名详情");
        setRightImage(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionPop == null) {
                    actionPop = new SelectListPopWindow(mActivity);
                    actionPop.setCallBack(new SelectListPopWindow.ICallBack() {
                        @Override
                        public void onClick(PopListBean callType) {
                            // Id "0" opens the edit web page for this sign id; any other id asks
                            // for confirmation and deletes the registration only on confirm.
                            if ("0".equals(callType.getId())) {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, NormalWebActivity.class);
                                intent.putExtra("url", "https://sign.example/web/sign.html#/enter/signEdit?editType=editPart&id=" + mSignId);
                                startActivity(intent);
                            } else {
                                SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                                    @Override
                                    public void confirm() {
                                        signDelete();
                                    }
                                });
                                dialog.setTitle("确定删除该报名吗？");
                                dialog.showDialog();
                            }
                        }
                    });
                    actionPop.setData(new String[]{"编辑", "删除"});
                }
                actionPop.show();
            }
        });

        video_cover_iv.setVisibility(View.GONE);
        // Both ids must be read here, before initData runs getSignInfo with mSignId.
        mSignId = this.getIntent().getStringExtra(KEY_SIGN_ID);
        mSubjectCode = this.getIntent().getStringExtra(KEY_SUBJECT_CODE);

        // If camera permission is missing it is requested; onRequestPermissionsResult closes the
        // page when any permission is denied.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_CAMERA);
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, PERMISSION_REQUEST_CODE);
        }

        // Kept hidden until bindView decides from the loaded details whether the video panel
        // applies.
        mSelectVideoView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getSignInfo();
    }

    /**
     * 获取报名信息
     */
    private void getSignInfo() {
        final MySignInfoPresenter presenter = new MySignInfoPresenter(mActivity, new ISimpleCallBackView<MySignInfoBean>() {
            @Override
            public void success(MySignInfoBean bean) {
                examNo = bean.getExamNo();
                //已支付时隐藏右上角更多按钮
                setRightImageVG(bean.getPay() == 1 ? View.GONE : View.VISIBLE);
                bindView(bean);
                // Chained inside success so setVideoSelect always runs after bindView; called in
                // parallel, bindView could re-show a panel that setVideoSelect had already
                // handled.
                getSelectVideoInfo();
            }

            // Failures are ignored, leaving the views as laid out.
            @Override
            public void error(String msg) {
            }
        });
        presenter.request(mSignId);
    }

    /**
     * 获取选择的视频
     */
    private void getSelectVideoInfo() {
        GetSelectVideoInfoPresenter presenter = new GetSelectVideoInfoPresenter(mActivity, new ISimpleCallBackView<SelectVideoBean>() {
            @Override
            public void success(SelectVideoBean bean) {
                // A null bean leaves mSelectVideoInfo unchanged, so on first load the panel keeps
                // opening the video list.
                if (null != bean) {
                    mSelectVideoInfo = new VideoInfoBean();
                    mSelectVideoInfo.setVideoId(bean.getVideoId());
                    mSelectVideoInfo.setVideoCover(bean.getCover());
                    mSelectVideoInfo.setVideoTitle(bean.getTitle());
                    mSelectVideoInfo.setSignId(bean.getSignId());

                    setVideoSelect(mSelectVideoInfo);
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(mSignId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the video list opened from the record button or the video panel; it returns the
        // chosen VideoInfoBean under "BEAN".
        if (requestCode == 10086
                && resultCode == RESULT_OK) {
            mSelectVideoInfo = (VideoInfoBean) data.getSerializableExtra("BEAN");
            setVideoSelect(mSelectVideoInfo);
        }

        // Every remaining branch needs RESULT_OK, so a cancelled gallery pick or crop uploads
        // nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Result of the Crop library: the cropped image is uploaded from the output URI's
            // path.
            case Crop.REQUEST_CROP:  //裁剪返回
                Uri resultUri = Crop.getOutput(data);
                String absoluteImagePath = resultUri.getPath();
                uploadImage(absoluteImagePath);
                break;
            // Gallery pick: the picked image goes to the system crop before upload.
            case 10002:  //相册返回
                Uri uri = data.getData();
                startPhotoZoom(uri);  //裁剪图片
                break;
            // System crop result: the image is read from mCropOutPutFile, which createTmpFile set
            // when the crop was started, not from the returned intent.
            case 10003:  //裁剪图片返回
                if (mCropOutPutFile != null){
                    // return-data is false, so the cropper may return no intent; the file it wrote
                    // is what counts
                    if (!mCropOutPutFile.exists()) {
                        return;
                    }
                    uploadImage(mCropOutPutFile.getAbsolutePath());
                }
                break;
        }
    }

    /**
     * Under any org other than "2" it clears the panel text and shows the chosen video's cover;
     * under "2" it only disables the panel.
     */
    private void setVideoSelect(VideoInfoBean data) {
        String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        if (!"2".equals(orgId)) {
            select_video_tv.setText("");
            video_cover_iv.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mActivity, video_cover_iv, data.getVideoCover());
        } else {
            mSelectVideoView.setEnabled(false);
        }
    }

    /**
     * Fills every field from the details and decides which photo, video and record controls show,
     * using the org preference and the video flags.
     */
    private void bindView(MySignInfoBean bean) {
        String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        // The simulation record button shows only when the registration allows it and the org is
        // "1".
        if (bean.isSimulationRecordVideo && "1".equals(orgId)) {
            recording_dev.setVisibility(View.VISIBLE);
        } else {
            recording_dev.setVisibility(View.GONE);
        }

        // The audit photo, its title and its layout show only when an audit picture URL is
        // present; an empty or null URL hides all three.
        if (!TextUtils.isEmpty(bean.getPicAudit())) {
            ImageLoadUtils.loadImage(mActivity, pic_audit, bean.getPicAudit());
            pic_audit.setVisibility(View.VISIBLE);
            title_audit_pic.setVisibility(View.VISIBLE);
            pic_audit_layout.setVisibility(View.VISIBLE);
        } else {
            pic_audit.setVisibility(View.GONE);
            title_audit_pic.setVisibility(View.GONE);
            pic_audit_layout.setVisibility(View.GONE);
        }

        ImageLoadUtils.loadImage(mActivity, pic, bean.getPic());
        // Each edit button shows only when its examine status equals 3, so a photo can be replaced
        // only in that state.
        edit_pic.setVisibility(bean.getIsPicExamine() == 3 ? View.VISIBLE : View.GONE);
        edit_audit_pic.setVisibility(bean.getIsExamine() == 3 ? View.VISIBLE : View.GONE);

        ImageLoadUtils.loadImage(mActivity, mHeadIv, bean.getAvatarPic());

        mOrderNoView.setText("2".equals(orgId) ? "甲考级机构" : "乙考级机构");
        mNameView.setText(bean.getName());
        mSexView.setText(bean.getSex());
        mBirthView.setText(bean.getBirthday());
        mCardNoView.setText(bean.getCardCode());
        mContactsView.setText(bean.getContact());
        mPhoneView.setText(bean.getPhone());
        // The visible text is area plus address, while the tag keeps the area alone so the address
        // editor can be prefilled with it.
        mAddressView.setText(bean.getArea() + bean.getAddress());
        mAddressView.setTag(bean.getArea());
        mSubjectView.setText(bean.getSubjectName());
        mSubjectLevelView.setText(bean.getSubjectLevelName());
        mPriceView.setText("￥" + bean.getPrice());
        // The numeric pay state is turned into a string before TypeUtils maps it to a label.
        mStatusView.setText(TypeUtils.getPayStatusStr(bean.getPay() + ""));
        mPlaceView.setText(bean.getPlaceName());

        // Example: no video chosen, recording assigned, zero times left, org "1": the button shows
        // the video-selection text and btnStatus becomes 1. With org "2" the same case hides the
        // button, and the check below hides the panel too.
        if (bean.getIsSelectVideo() == 1) {
            //老师已选择
            mRecording.setVisibility(View.GONE);
            mSelectVideoView.setVisibility(View.VISIBLE);
        } else {
            //老师未选择
            mRecording.setVisibility(View.VISIBLE);
            mSelectVideoView.setVisibility(View.VISIBLE);
            if (bean.getIsRecordVideo()) { //老师布置了录制视频
                if (bean.getRemainingTimes() > 0) { //录制视频还有剩余次数
                    if ("2".equals(orgId)) {  //考试
                        mRecording.setText("录制考试视频");
                    } else { //考级
                        mRecording.setText("录制奏唱视频");
                    }
                    btnStatus = 0;
                } else {
                    btnStatus = 1;
                    if ("2".equals(orgId)) {  //考试
                        mRecording.setVisibility(View.GONE);
                    }
                    mRecording.setText("选择考级视频");
                }
            } else {
                mRecording.setVisibility(View.GONE);
                mSelectVideoView.setVisibility(View.GONE);
            }
        }

        // Org "2" overrides every branch above: the video panel is always hidden there.
        if ("2".equals(orgId)) {
            mSelectVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the request in initView and the check in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, leaves isAllGranted
        // true and keeps the page open.
        if (requestCode == PERMISSION_REQUEST_CODE) { //权限请求返回
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) { //未授予全部权限时关闭页面
                finish();
            }
        }
    }

    /**
     * One handler for all clickable views; each case reads the org preference fetched at the top.
     */
    @OnClick({R.id.edit_pic, R.id.select_video_view, R.id.recording, R.id.video_cover_iv, R.id.edit_audit_pic,R.id.recording_dev,R.id.address_view})
    public void onViewClicked(View view) {
        String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        switch (view.getId()) {
            case R.id.recording_dev:
                // Same recorder call as the record button's, but passing "1" as the last argument
                // where that button passes "0".
                AliyunVideoRecorder.startRecordForResult(mActivity, mSignId, mSubjectCode, "", "", "", "", "1");
                break;
            case R.id.edit_audit_pic:
                // photoType is read when the upload finishes, so it must be set before the picker
                // opens; 1 targets the audit photo, 0 the main photo.
                photoType = 1;
                showTakePhotoPop();
                break;
            case R.id.edit_pic:
                photoType = 0;
                showTakePhotoPop();
                break;
            case R.id.recording:
                // btnStatus comes from bindView; with status 1 and an org other than "1" the tap
                // does nothing.
                if (btnStatus == 0) {
                    if ("2".equals(orgId)) { //考试
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NormalWebActivity.class);
                        intent.putExtra("url", "https://sign.example/web/exam.html#/examEntry/confirm?examNo=" + examNo + "&orgId=" + orgId);
                        startActivity(intent);
                    } else { //考级
                        AliyunVideoRecorder.startRecordForResult(mActivity, mSignId, mSubjectCode, "", "", "", "", "0");
                    }
                } else {
                    if ("1".equals(orgId)) {
                        Intent intent1 = new Intent(mActivity, GetUploadVideoListActivity.class);
                        intent1.putExtra("signId", mSignId);
                        intent1.putExtra("subjectCode", mSubjectCode);
                        startActivityForResult(intent1, 10086);
                    }
                }
                break;
            case R.id.select_video_view:
                // Under org "2" the panel never opens the player or the list.
                if ("2".equals(orgId)) return;
                if (null != mSelectVideoInfo) {
                    Intent it = new Intent(mActivity, VodPlayerActivity.class);
                    it.putExtra("vid", mSelectVideoInfo.getVideoId());
                    it.putExtra("videoCover", mSelectVideoInfo.getVideoCover());
                    startActivity(it);
                } else {
                    Intent intent1 = new Intent(mActivity, GetUploadVideoListActivity.class);
                    intent1.putExtra("signId", mSignId);
                    intent1.putExtra("subjectCode", mSubjectCode);
                    startActivityForResult(intent1, 10086);
                }
                break;
            case R.id.video_cover_iv:
                if (null == mSelectVideoInfo) return;

                Intent it = new Intent(mActivity, VodPlayerActivity.class);
                it.putExtra("vid", mSelectVideoInfo.getVideoId());
                it.putExtra("videoCover", mSelectVideoInfo.getVideoCover());
                startActivity(it);
                break;
            case R.id.address_view:
                if (mEditAddressPopWindow == null) {
                    // Created once; its callback reloads all details after an address change so
                    // the field and tag show the new value.
                    mEditAddressPopWindow = new EditAddressPopWindow(mActivity, mSignId, address -> getSignInfo());
                }
                // Prefilled on every show from the stored area tag and the displayed full address.
                mEditAddressPopWindow.setData((String) mAddressView.getTag(), mAddressView.getText());
                mEditAddressPopWindow.show();
                break;
        }
    }

    /**
     * Which photo the next upload replaces: 0 the main photo, 1 the audit photo.
     */
    int photoType = 0;

    /**
     * 显示拍照弹窗
     */
    private SelectListPopWindow mTakePhotoPop;

    /**
     * Lazily builds a two-item menu: id "0" captures into a millisecond-named PNG in the external
     * cache dir and crops with TakePhotoUtils options, finishing in takeSuccess; any other id
     * opens the gallery, finishing through requests 10002 and 10003.
     */
    private void showTakePhotoPop() {
        if (null == mTakePhotoPop) {
            mTakePhotoPop = new SelectListPopWindow(mActivity);
            mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                @Override
                public void onClick(PopListBean callType) {
                    if ("0".equals(callType.getId())) {
                        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, TakePhotoUtils.getCropOptions());
                    } else {
                        openGallery();
                    }
                }
            });
            mTakePhotoPop.setData(new String[]{"拍照", "相册"});
        }

        mTakePhotoPop.show();
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImage(final String path) {
        // Works in two steps: the presenter uploads the file and returns its URL; on success the
        // local file is shown in the view photoType selects, then the URL is posted as that
        // photo's new value for this sign id.
        UploadImagePresenter presenter = new UploadImagePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                if (photoType == 0) {
                    // Glide failures are swallowed so the server update below still runs even if
                    // the preview cannot load.
                    try {
                        if (mActivity != null && pic != null) {
                            Glide.with(mActivity).load(new File(path)).into(pic);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        if (mActivity != null && pic_audit != null) {
                            Glide.with(mActivity).load(new File(path)).into(pic_audit);
                        }
                    } catch (Exception e) {

                    }
                }

                OkGo.<DResponse>post("https://sign.example/api/sign/updatePic")
                        .tag(this)
                        .params("type", photoType)
                        .params("url", bean)
                        .params("signId", mSignId)
                        .execute(new NormalCallBack(mActivity, true) {
                            @Override
                            public void onSuccessUI(DResponse response, Call call) {
                                if (response.isSuccess()) {
                                    showToast("修改成功");
                                }
                            }
                        });
            }

            @Override
            public void error(String msg) {
                // On upload failure the message is shown and no update is posted.
                showToast(msg);
            }
        });
        presenter.request(path, 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        uploadImage(result.getImage().getOriginalPath());
    }

    /**
     * 删除报名
     */
    private void signDelete() {
        // Deletes this registration by id; on success it shows a toast and closes the page,
        // otherwise the page stays.
        OkGo.<DResponse>post("https://sign.example/api/sign/appDelete")
                .tag(this)
                .params("id", mSignId)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            showToast("删除成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Picks one image from external media; the result returns as request 10002.
     */
    public void openGallery() {
        //调用相册
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, 10002);
    }

    /**
     * Launches the system crop on the picked image. The aspect 500:700 reduces to 5:7, matching
     * the 1000 by 1400 output, so the crop keeps that shape.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 500);
        intent.putExtra("aspectY", 700);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1400);

        // On API 24 and above the cropper is given read permission on the picked URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // createTmpFile also stores the file in mCropOutPutFile, which the 10003 branch reads, so
        // it must run before the crop starts.
        intent.putExtra("output", Uri.fromFile(createTmpFile(this)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With no bitmap returned, the cropped image is available only in the output file.
        intent.putExtra("return-data", false);//是否将Bitmap数据返回回来
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        startActivityForResult(intent, 10003);
    }

    private File mCropOutPutFile;

    /**
     * Names the crop output multi_image_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so two calls
     * in the same second get the same name.
     */
    public File createTmpFile(Context context) {
        //判断外部存储是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pic = Environment.getExternalStorageDirectory();
            // The external storage root is created if absent before the file is placed in it.
            if (!pic.exists()) {
                pic.mkdirs();
            }
            Log.e("Lee", "已挂载: pic dir = " + pic.getAbsolutePath());
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = TextUtils.concat("multi_image_", timeStamp, ".jpg").toString();
            mCropOutPutFile = new File(pic, imageFileName);
            return mCropOutPutFile;
        } else {
            //外部存储不可用时，存本地
            File pic = context.getCacheDir();
            Log.e("Lee", "未挂载: pic dir = " + pic.getAbsolutePath());
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = TextUtils.concat("multi_image_", timeStamp, ".jpg").toString();
            mCropOutPutFile = new File(pic, imageFileName);
            return mCropOutPutFile;
        }
    }
}
