/*
 * Hosts a bridge-enabled web page loaded from the "url" extra. It turns the page's
 * "clientFunction" messages, each a JSON object with a "type" and "params", into native actions:
 * opening pages, recording, face recognition, photo upload, QR scanning, payment, ticket download
 * and logout. Results flow back through the page's "webFunction" handler as JSON with "type" and
 * "params". They come from onActivityResult, EventBus events, presenter callbacks and the payment
 * listener. The photo flow shares photoType, mCropOutPutFile and the two file-chooser callbacks
 * between the bridge call, the picker intents and onActivityResult, so each request must start
 * before its result is handled.
 */
package com.lanlabex.yinxie.activity.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gaof.premission.PermissionManager;
import com.gaof.premission.annotation.IPermission;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.VodPlayerActivity;
import com.lanlabex.yinxie.activity.ZxingActivity;
import com.lanlabex.yinxie.activity.order.ChooseExamRoomActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.activity.record.FaceRecognitionActivity;
import com.lanlabex.yinxie.activity.record.HearingRecorderActivity;
import com.lanlabex.yinxie.activity.record.MatchRecordActivity;
import com.lanlabex.yinxie.activity.record.RecordNoFaceActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.bean.WxAppPayBean;
import com.lanlabex.yinxie.bean.eventbus.MatchBean;
import com.lanlabex.yinxie.bean.eventbus.VideoData;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.payconfig.PayHelper;
import com.lanlabex.yinxie.payconfig.wxpay.WxPayInfo;
import com.lanlabex.yinxie.presenter.AppPayPresenter;
import com.lanlabex.yinxie.presenter.DownLoadAdmissionTicketPresenter;
import com.lanlabex.yinxie.presenter.UploadImagePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.NetworkUtils;
import com.lanlabex.yinxie.utils.SafeJsonUtil;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;
import com.lanlabex.yinxie.view.pop.GoPayPopWindow;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class NormalWebActivity extends BaseActivity {
    /**
     * Request code for the multi-Uri chooser opened by onShowFileChooser; onActivityResult lets it
     * through even when the result is not RESULT_OK, so the page's callback still receives null on
     * cancel.
     */
    public static final int REQUEST_SELECT_FILE = 10044;
    /**
     * Request code shared by the three openFileChooser variants; like REQUEST_SELECT_FILE it
     * bypasses the not-OK early return in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 10045;  // 表单的结果回调

    @BindView(R.id.gifView)
    ImageView gifView;

    /**
     * Pending callback from onShowFileChooser; at most one is held, and it is set back to null
     * once a value (possibly null) has been delivered to it.
     */
    public ValueCallback<Uri[]> uploadMessage;

    public BridgeWebView webview;

    String url, articleId;
    /**
     * Crop mode chosen by the page through "uploadPic": 0 means no crop, any other value crops.
     * The capture choice, the album result and uploadImage read it, so the value from the latest
     * "uploadPic" call applies to every later step.
     */
    int photoType = 1;
    public File mCameraTmpFile;
    /**
     * Set only by createTmpFile just before the crop intent starts, and read when REQUEST_CUT_IMG
     * returns, since the crop app writes its result into this file.
     */
    private File mCropOutPutFile;
    /**
     * Single-Uri callback used by the openFileChooser variants; cleared after onActivityResult
     * hands it a value.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Created on first use and then reused, so its item callback is registered only once.
     */
    private SelectListPopWindow mTakePhotoPop;
    private GoPayPopWindow mPopWindow;
    /**
     * Lets onResume skip the page refresh on the first resume. The pay paths set it back to true,
     * so the resume after returning from a payment screen also skips the refresh.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView ends by loading this URL.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_nomal_web);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume after the first, asks the page to reload its video data with a
        // "refreshVideo" message whose params are an empty string.
        if (!isFirst) {
            JSONObject resultJo = new JSONObject();
            //交互逻辑
            resultJo.put("type", "refreshVideo");
            resultJo.put("params", "");
            webview.callHandler("webFunction", resultJo.toJSONString(), null);
        }
        isFirst = false;
    }

    

    /**
     * Forwards a finished video to the page. Here params is the serialized string of the inner
     * object, e.g. {"type":"refreshTheoryVideo","params":"{\"videoId\":\"v1\",\"cover\":\"c1\"}"},
     * unlike onMatchReceiver, which nests the object itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(VideoData videoData) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("videoId", videoData.getVideoId());
        paramsJo.put("cover", videoData.getCover());

        JSONObject resultJo = new JSONObject();
        resultJo.put("type", "refreshTheoryVideo");
        resultJo.put("params", paramsJo.toJSONString());
        webview.callHandler("webFunction", resultJo.toJSONString(), null);
    }

    /**
     * Tells the page to close its match recording view, passing the event's action with signType
     * fixed to "matchMusic"; params is a nested JSON object rather than a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchReceiver(MatchBean matchBean) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("action", matchBean.getAction());
        paramsJo.put("signType", "matchMusic");

        JSONObject resultJo = new JSONObject();
        resultJo.put("type", "closeMatchRecordView");
        resultJo.put("params", paramsJo);
        webview.callHandler("webFunction", resultJo.toJSONString(), null);
    }

    /**
     * Request code for FaceRecognitionActivity; any RESULT_OK under this code makes
     * onActivityResult send "faceRecognitionOk" to the page.
     */
    public static final int FACE_RECORD = 10033;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nomal_web;
    }

    @Override
    public void initView() {
        webview = findViewById(R.id.webview);
        webview.setBackgroundColor(getResources().getColor(R.color.transparent)); // 背景透明
        webview.setBackgroundColor(getResources().getColor(R.color.white));
        if (webview == null) return;

        // Password saving and file access are turned off, and DOM storage is enabled for the
        // page's scripts.
        WebSettings settings = webview.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);

        // 设置 setDefaultHandler 设置默认的hander
        // app 交给网页使用的方法
        /**
         close                  关闭此界面
         faceRecognition        进入人脸识别的界面
         token                  前端调用，获取token和orgId
         openSignList           转跳报名列表
         openWebView            跳转到新的h5界面
         recordTheoryVideo     理论录音
         recordVideo           实训录像
         uploadPic              上传材料   0 不需要裁剪， 1 裁剪， 默认裁剪
         recordListenVideo      重听录音
         headersData            获取headers数据
         matchRecordVideo       比赛录像
         scanCode                扫码
         jiangsuRecord           启动阿里的录像界面
         mockRecord              启动阿里自己的录像界面
         downloadExamCard        下载准考证
         previewVideo            预览视频
         chooseSeat              手动选座
         login                    重新登录
         pay                         支付
         resetWeb                 用新的h5界面替换当前界面
         */
        /**
         //交互逻辑
         resultJo.put("type", "refreshTheoryVideo"); 刷新理论视频
         resultJo.put("type", "receiveHeaders"); app给h5返回headers
         resultJo.put("type", "receivePic");
         resultJo.put("type", "payResult"); 返回支付结果
         */
        webview.setDefaultHandler(new DefaultHandler());
        // This chrome client only routes page file inputs to system pickers; onProgressChanged
        // adds nothing beyond the default.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser methods carry no @Override because the public WebChromeClient
            // does not declare them. Each stores the single-Uri callback and opens an image-only
            // picker whose result returns under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Releases any earlier, still pending request by handing it null before it is
                // replaced, so the page is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // The intent is built from the page's own file chooser parameters, such as its
                // accepted types.
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // With no picker app, the callback is dropped and false is returned, so
                    // WebView treats the chooser as not shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                           String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        // Dispatches each page message by its "type". Types not listed below are ignored, and most
        // branches never call function, so the page gets a direct reply only for "token".
        webview.registerHandler("clientFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jo = JSON.parseObject(data);
                String type = SafeJsonUtil.getString(jo, "type");
                if ("token".equals(type)) {
                    // Token and orgId are returned only while the current URL passes isAppPage.
                    // Otherwise the handler returns without calling function, so the page's
                    // callback never fires.
                    if (!isAppPage(webview.getUrl())) return;
                    JSONObject returnJo = new JSONObject();
                    String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
                    // orgId falls back to "1" when none is stored; the scan result handling later
                    // branches on this same value.
                    String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                    returnJo.put("token", token);
                    returnJo.put("orgId", orgId);
                    function.onCallBack(returnJo.toJSONString());
                } else if ("openWebView".equals(type)) {
                    // Opens another instance of this activity on top, leaving the current page in
                    // the back stack.
                    String url = SafeJsonUtil.getString(jo, "params");
                    Intent it = new Intent(NormalWebActivity.this, NormalWebActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);
                } else if ("close".equals(type)) {
                    finish();
                } else if ("uploadPic".equals(type)) {
                    // 0 不裁剪，1 裁剪
                    photoType = SafeJsonUtil.getInteger(jo, "params");
                    // photoType keeps this value until the next "uploadPic", and the popup
                    // callback and onActivityResult both rely on it.
                    showTakePhotoPop();
                } else if ("recordVideo".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject infoData = JSONObject.parseObject(jsonStr);
                    // params is itself a JSON string. Missing keys are passed to the recorder as
                    // whatever SafeJsonUtil returns for absent fields, and the two fixed ""
                    // arguments are sent unchanged.
                    RecordNoFaceActivity.startRecordForResult(NormalWebActivity.this.mActivity, SafeJsonUtil.getString(infoData, "signId"), SafeJsonUtil.getString(infoData, "subjectCode"), "", "", SafeJsonUtil.getString(infoData, "musicTypeId"), SafeJsonUtil.getString(infoData, "trackId"), SafeJsonUtil.getString(infoData, "isDev"));
                } else if ("previewVideo".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    // The video id is read from the nested params JSON and opened in
                    // VodPlayerActivity with an empty cover.
                    String videoId = SafeJsonUtil.getString(JSONObject.parseObject(jsonStr), "videoId");
                    Intent videoIntent = new Intent(mActivity, VodPlayerActivity.class);
                    videoIntent.putExtra("vid", videoId);
                    videoIntent.putExtra("videoCover", "");
                    startActivity(videoIntent);
                } else if ("openSignList".equals(type)) {
                    Intent it = new Intent();
                    it.setClass(NormalWebActivity.this.mActivity, OrderListActivity.class);
                    startActivity(it);
                    // Unlike most navigation branches, this one finishes the web page after
                    // opening the sign list.
                    finish();
                } else if ("faceRecognition".equals(type)) {
                    String signId = SafeJsonUtil.getString(jo, "params");
                    Intent it = new Intent();
                    it.setClass(NormalWebActivity.this.mActivity, FaceRecognitionActivity.class);
                    it.putExtra("signId", signId);
                    // Started for a result so that onActivityResult can report completion under
                    // FACE_RECORD.
                    startActivityForResult(it, FACE_RECORD);
                } else if ("recordTheoryVideo".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject infoData = JSONObject.parseObject(jsonStr);
                    HearingRecorderActivity.startRecordForResult(NormalWebActivity.this.mActivity, SafeJsonUtil.getString(infoData, "signId"), SafeJsonUtil.getString(infoData, "questionId"), SafeJsonUtil.getString(infoData, "isDev"), "");
                } else if ("recordListenVideo".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject infoData = JSONObject.parseObject(jsonStr);
                    // Same recorder as "recordTheoryVideo", but the question slot receives the
                    // fixed "11111" and the last argument receives the page's qrCodeUrl.
                    HearingRecorderActivity.startRecordForResult(NormalWebActivity.this.mActivity, SafeJsonUtil.getString(infoData, "signId"), "11111", SafeJsonUtil.getString(infoData, "isDev"), SafeJsonUtil.getString(infoData, "qrCodeUrl"));
                } else if ("chooseSeat".equals(type)) {
                    String signId = SafeJsonUtil.getString(jo, "params");
                    Intent intent = new Intent(NormalWebActivity.this.mActivity, ChooseExamRoomActivity.class);
                    intent.putExtra("signId", signId);
                    startActivity(intent);
                } else if ("headersData".equals(type)) {
                    // Same URL guard as "token". Here the headers are pushed back as a
                    // "receiveHeaders" message instead of through function, with the token under
                    // the key "Access-Token".
                    if (!isAppPage(webview.getUrl())) return;
                    String token = (String) SharedPreferencesUtils.get(mActivity, "token", "");
                    String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                    JSONObject paramsJo = new JSONObject();
                    paramsJo.put("Access-Token", token);
                    paramsJo.put("orgId", orgId);

                    JSONObject resultJo = new JSONObject();
                    resultJo.put("type", "receiveHeaders");
                    resultJo.put("params", paramsJo);
                    webview.callHandler("webFunction", resultJo.toJSONString(), null);
                } else if ("matchRecordVideo".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject infoData = JSONObject.parseObject(jsonStr);
                    MatchRecordActivity.startRecordForResult(NormalWebActivity.this.mActivity, SafeJsonUtil.getString(infoData, "matchSignId"), SafeJsonUtil.getString(infoData, "stageId"), SafeJsonUtil.getString(infoData, "trackName"));
                } else if ("scanCode".equals(type)) {
                    // The scan result comes back in onActivityResult under
                    // IntentIntegrator.REQUEST_CODE.
                    IntentIntegrator integrator = new IntentIntegrator(NormalWebActivity.this.mActivity);
                    integrator.setCaptureActivity(ZxingActivity.class);
                    integrator.initiateScan();
                } else if ("login".equals(type)) {
                    // The server logout is sent without waiting for its reply; local login state
                    // is then cleared and the page closed.
                    logout();
                    LoginUtils.logout(mActivity);
                    finish();
                } else if ("pay".equals(type)) {
                    // Set so the resume after the payment screen returns does not send
                    // "refreshVideo". A comma marks several sign ids: "12,15" goes to the group
                    // flow, while "12" is wrapped in a bean with id "12".
                    isFirst = true;
                    String ids = SafeJsonUtil.getString(jo, "params");
                    if (ids.contains(",")) {
                        showGoPayGroupPopup(ids);
                    } else {
                        MySignListBean mySignListBean = new MySignListBean();
                        mySignListBean.setId(ids);
                        showGoPayPopup(mySignListBean);
                    }
                } else if ("downloadExamCard".equals(type)) {
                    String id = SafeJsonUtil.getString(jo, "params");
                    downLoadAdmissionTicket(id);
                } else if ("mockRecord".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject signData = JSONObject.parseObject(jsonStr);
                    // "mockRecord" and "jiangsuRecord" differ only in the last argument, "1" here
                    // and "0" below; both read "id" and "subjectCode" from the params JSON.
                    AliyunVideoRecorder.startRecordForResult(NormalWebActivity.this.mActivity, signData.getString("id"),
                            signData.getString("subjectCode"), "", "", "", "", "1");
                } else if ("jiangsuRecord".equals(type)) {
                    String jsonStr = SafeJsonUtil.getString(jo, "params");
                    JSONObject signData = JSONObject.parseObject(jsonStr);
                    AliyunVideoRecorder.startRecordForResult(NormalWebActivity.this.mActivity, signData.getString("id"),
                            signData.getString("subjectCode"), "", "", "", "", "0");
                } else if ("resetWeb".equals(type)) {
                    // Like "openWebView", but this instance finishes, so the new page replaces the
                    // current one in the back stack.
                    String url = SafeJsonUtil.getString(jo, "params");
                    Intent it = new Intent(mActivity, NormalWebActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);
                    finish();
                }
            }
        });
        // Loaded only after the bridge handlers are registered, so the page can call them as soon
        // as it runs.
        webview.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    public void setUrl(String url) {
        webview.loadUrl(url);
    }

    /**
     * token 和 orgId 只交给 app 自己的页面：https，且是 *.example 的主机
     */
    public static boolean isAppPage(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        return uri != null && "https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().endsWith(".example");
    }

    private final int CODE_CAMERA_PERMISSION = 10010;

    @IPermission(CODE_CAMERA_PERMISSION)
    private void showTakePhotoPop() {
        // All three permissions must already be granted; otherwise they are requested and this
        // call returns without showing the popup.
        if (!PermissionManager.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionManager.requestPermissions(this, "需要开启相关权限", CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        if (mTakePhotoPop == null) {
            mTakePhotoPop = new SelectListPopWindow(mActivity);
            mTakePhotoPop.setCallBack(callType -> {
                // Id "0" captures a photo into a new millisecond-stamped .png in the external
                // cache dir, and any other id opens the gallery. photoType is read at click time,
                // so the latest "uploadPic" value applies.
                if ("0".equals(callType.getId())) {
                    // 选择拍照，传递一个拍照的 uri
                    File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
                    Uri uri = Uri.fromFile(file);
                    // With photoType 0 the capture is used as-is; any other value captures and
                    // then crops with TakePhotoUtils' options.
                    if (photoType == 0) {
                        getTakePhoto().onPickFromCapture(uri);
                    } else {
                        getTakePhoto().onPickFromCaptureWithCrop(uri, TakePhotoUtils.getCropOptions());
                    }
                } else {
                    openGallery();
                }
            });
            mTakePhotoPop.setData(new String[]{"拍照", "相册"});
        }
        mTakePhotoPop.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionManager can match the result with the @IPermission-tagged method
        // for this code.
        PermissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The upload uses the compressed path; a null result or image produces no upload and no
        // message.
        if (result != null && result.getImage() != null) {
            uploadImage(result.getImage().getCompressPath());
        }
    }

    private void uploadImage(String path) {
        // On success the server's string reply is sent to the page as "receivePic"; on failure
        // only a toast is shown, and the page is not told.
        UploadImagePresenter presenter = new UploadImagePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                JSONObject resultJo = new JSONObject();
                //交互逻辑
                resultJo.put("type", "receivePic");
                resultJo.put("params", bean);
                webview.callHandler("webFunction", resultJo.toJSONString(), null);
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
        // photoType 1 sends request(path, 1), and any other value sends requestNormal. Capture and
        // album results both pass through here.
        if (photoType == 1) {
            presenter.request(path, 1);
        } else presenter.requestNormal(path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // The WebView cache is cleared and the view destroyed only when the view exists.
            webview.clearCache(true);
            webview.destroy();
        }
        // Stops the animation set as gifView's background.
        AnimationDrawable anim = (AnimationDrawable) gifView.getBackground();
        anim.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the current URL contains either of these paths, every key press is consumed here,
        // back included, so the user cannot leave those pages by key.
        if (webview.getUrl() != null && (webview.getUrl().contains("musicTheory/database") || webview.getUrl().contains("musicTheory/videoExam"))) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {   //点击返回按钮的时候判断有没有上一页
            webview.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final int REQUEST_PHOTO_ALBUM = 10002;  // 相册请求
    private static final int REQUEST_CUT_IMG = 10003;      //打开裁剪页面

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择取消时也要回调网页（null），否则网页的文件选择一直占着
        if (resultCode != RESULT_OK && requestCode != REQUEST_SELECT_FILE && requestCode != FILECHOOSER_RESULTCODE) return;
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Log.d("MainActivity", "Cancelled");
                } else {
                    String url;
                    // Only codes starting with "yinxie:" are accepted. Every "yinxie:" occurrence
                    // is removed and the rest URL-encoded, so "yinxie:123" gives signId "123".
                    if (!result.getContents().startsWith("yinxie:")) {
                        showToast("二维码错误");
                        return;
                    }
                    String signId = Uri.encode(result.getContents().replace("yinxie:", ""));
                    // The stored org chooses the target page: org "1" opens the score detail page,
                    // any other org opens the video record confirm page, and both close on back.
                    if (((String) SharedPreferencesUtils.get(mActivity, "org", "1")).equals("1")) {
                        url = "https://sign.exam-portal.example/web/score.html#jiangsuScore/detail?signId=" + signId + "&backType=close";
                    } else {
                        url = "https://sign.exam-portal.example/web/score.html#/jiangsuScore/cnVideoRecordConfirm?signId=" + signId + "&backType=close";
                    }
                    Intent intent = new Intent();
                    intent.setClass(mActivity, NormalWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        } else if (requestCode == FACE_RECORD) {
            JSONObject resultJo = new JSONObject();
            //交互逻辑
            resultJo.put("type", "faceRecognitionOk");
            resultJo.put("params", "");
            webview.callHandler("webFunction", resultJo.toJSONString(), null);
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The cropped image's URI path is uploaded directly.
            final Uri resultUri = Crop.getOutput(data);
            uploadImage(resultUri.getPath());
        } else if (requestCode == REQUEST_PHOTO_ALBUM) {
            // A picked image with photoType 1 goes to the system crop. Otherwise it is copied to a
            // local file by uriToFileApiQ and uploaded only if that copy succeeds.
            final Uri imageUri = data.getData();
            if (photoType == 1) {
                startPhotoZoom(imageUri);
            } else {
                File file = uriToFileApiQ(imageUri, mActivity);
                if (file != null) uploadImage(file.getPath());
            }
        } else if (requestCode == REQUEST_CUT_IMG) {
            // Uploads the file named in the crop intent. This needs both a prior createTmpFile
            // call and non-null result data.
            if (mCropOutPutFile != null) {
                if (data == null) {
                    return;
                }
                final String absoluteImagePath = mCropOutPutFile.getAbsolutePath();
                uploadImage(absoluteImagePath);
            }
        }
        // Runs after the branch chain above, which none of the chooser codes match. parseResult
        // yields null on cancel, and the callback is cleared so the next chooser starts fresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null)
                return;
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled or empty pick delivers null, which releases the page's file input.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    //打开图库
    public void openGallery() {
        String intentactiong;
        // ACTION_PICK up to KitKat and ACTION_GET_CONTENT afterwards, both aimed at the media
        // store's images; the pick returns under REQUEST_PHOTO_ALBUM.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            intentactiong = Intent.ACTION_PICK;
        } else {
            intentactiong = Intent.ACTION_GET_CONTENT;
        }
        Intent intent = new Intent(intentactiong);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
    }

    /** 调用系统的裁剪功能
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // 使图片处于可裁剪状态
        intent.putExtra("scale", true);

        intent.putExtra("scaleUpIfNeeded", true);
        //  aspectX，aspectY：宽高的比例
        //  outputX,outputY   ：裁剪图片的宽高
        intent.putExtra("aspectX", 500);
        // The 500:700 ratio is 5:7, and the 1000x1400 output keeps it at twice the aspect numbers.
        intent.putExtra("aspectY", 700);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1400);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop app read the source URI on Android N and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加读权限
        }

        // createTmpFile also stores the file in mCropOutPutFile. With return-data false the crop
        // arrives only in that file, and onActivityResult uploads it from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createTmpFile(this))); // 传入目标文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 输出格式
        intent.putExtra("return-data", false);  //若为false则表示不返回数据
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CUT_IMG);
    }

    /**
     * 创建临时文件
     */
    public File createTmpFile(Context context) {
        // Uses the external storage root when it is mounted and the app cache dir otherwise. The
        // name is "multi_image_" plus a second-precision timestamp and ".jpg", so two crops within
        // the same second get the same name.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 已挂载
            File pic = Environment.getExternalStorageDirectory();
            if (!pic.exists()) {
                pic.mkdirs();
            }
            Log.e("Lee", "已挂载: pic dir = " + pic.getAbsolutePath());
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String fileName = TextUtils.concat("multi_image_", timeStamp, ".jpg").toString();
            mCropOutPutFile = new File(pic, fileName);
            return mCropOutPutFile;
        }
        File cacheDir = context.getCacheDir();
        Log.e("Lee", "未挂载: pic dir = " + cacheDir.getAbsolutePath());

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = TextUtils.concat("multi_image_", timeStamp, ".jpg").toString();
        mCropOutPutFile = new File(cacheDir, fileName);
        return mCropOutPutFile;
    }

    public void album() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); //选择图片
        // Opens an image picker under request code 10099.
        startActivityForResult(intent, 10099);
    }

    /**
     * Turns a picked URI into a File. A null URI gives null, and a file URI maps straight to its
     * path. A content URI is copied into the cache dir, and any other scheme gives null.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            String type = contentResolver.getType(uri);

            long currentTime = System.currentTimeMillis();
            // currentTime and the rounded random value, 1000 to 2000, are both longs, so they are
            // added before the string concatenation. With currentTime 1000000 and random 0.5,
            // Math.round(1500.0) is 1500 and the name is "1001500.jpg" for an image/jpeg type.
            String displayName = currentTime + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                // android.os.FileUtils.copy 只有 API 29 才有，minSdk 21 上自己复制
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1. file is assigned only after the
                // copy, so an IOException leaves null as the result.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void logout() {
        // Posts the logout request tagged with this activity. The reply is not acted on in either
        // case, so local logout does not depend on it.
        String url = "https://sign.exam-portal.example/api/app/loginOut";
        OkGo.<DResponse>post(url)
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (!response.isSuccess()) {
                            return;
                        }
                    }
                });
    }


    /**
     * mPopWindow is shared with showGoPayPopup, and each call replaces its callback, so the latest
     * ids decide what the popup pays for.
     */
    private void showGoPayGroupPopup(String signIds) {
        if (mPopWindow == null) {
            mPopWindow = new GoPayPopWindow(mActivity);
        }
        mPopWindow.setCallBack(new GoPayPopWindow.ICallBack() {
            @Override
            public void onClick(SelectPaymentView mPayView) {
                choicePayGroupMethod(mPayView, signIds);
            }
        });
        mPopWindow.show();
    }

    private void showGoPayPopup(MySignListBean bean) {
        if (mPopWindow == null) {
            mPopWindow = new GoPayPopWindow(mActivity);
        }
        mPopWindow.setCallBack(new GoPayPopWindow.ICallBack() {
            @Override
            public void onClick(SelectPaymentView mPayView) {
                choicePayMethod(mPayView, bean);
            }
        });
        mPopWindow.show();
    }

    /**
     * "ali" proceeds only when the app is installed, otherwise a toast is shown. "wx" proceeds
     * without a check, and any other payment value does nothing.
     */
    private void choicePayMethod(SelectPaymentView mPayView, MySignListBean bean) {
        if ("ali".equals(mPayView.getPayment())) {
            if (AppUtil.isAliPayInstalled(mActivity)) {
                doAliAppPay(bean);
            } else {
                showToast(UiUtils.getString(R.string.toast_please_install_ali_app));
            }
        } else if ("wx".equals(mPayView.getPayment())) {
            doWxAppPay(bean);
        }
    }

    private void choicePayGroupMethod(SelectPaymentView mPayView, String signIds) {
        if ("ali".equals(mPayView.getPayment())) {
            if (AppUtil.isAliPayInstalled(mActivity)) {
                doAliAppPayGroup(signIds);
            } else {
                showToast(UiUtils.getString(R.string.toast_please_install_ali_app));
            }
        } else if ("wx".equals(mPayView.getPayment())) {
            doWxAppPayGroup(signIds);
        }
    }

    /**
     * An empty order string from the server is ignored, and errors are silent here. A non-empty
     * string starts the "ali" payment through setAliPayResult.
     */
    private void doAliAppPay(MySignListBean bean) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String appPayResult) {
                if (!TextUtils.isEmpty(appPayResult)) {
                    setAliPayResult(appPayResult);
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.requestAliAppPay(bean.getId());
    }

    private void doAliAppPayGroup(String signIds) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String appPayResult) {
                if (!TextUtils.isEmpty(appPayResult)) {
                    setAliPayResult(appPayResult);
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        // Same as doAliAppPay, but the comma-separated sign ids are sent as a single group order.
        presenter.requestAliAppPayGroup(signIds);
    }

    private void doWxAppPay(MySignListBean bean) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<WxAppPayBean>() {
            @Override
            public void success(WxAppPayBean wxAppPayBean) {
                if (wxAppPayBean != null) {
                    // Builds the "wx" payment request from the server's partner id, prepay id,
                    // nonce, sign and timestamp, and hands it to PayHelper. No listener is
                    // attached here; in this class, only the BaseEvent handler reports a "wx"
                    // outcome to the page.
                    WxPayInfo model = new WxPayInfo("YOUR_WX_APP_ID", wxAppPayBean.getPartnerid(), wxAppPayBean.getPrepayid(), wxAppPayBean.getNoncestr(), wxAppPayBean.getSign(), wxAppPayBean.getTimestamp());

                    PayHelper.getInstance().setWeChatPayInfo(model);//微信支付初始
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.requestWxAppPay(bean.getId());
    }

    private void doWxAppPayGroup(String signIds) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<WxAppPayBean>() {
            @Override
            public void success(WxAppPayBean wxAppPayBean) {
                if (wxAppPayBean != null) {
                    WxPayInfo model = new WxPayInfo("YOUR_WX_APP_ID", wxAppPayBean.getPartnerid(), wxAppPayBean.getPrepayid(), wxAppPayBean.getNoncestr(), wxAppPayBean.getSign(), wxAppPayBean.getTimestamp());

                    PayHelper.getInstance().setWeChatPayInfo(model);//微信支付初始
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        // Group variant of doWxAppPay: one request for all the comma-separated sign ids.
        presenter.requestWxAppPayGroup(signIds);
    }

    /**
     * 用加签后的订单信息调起支付宝支付
     *
     * @param orderInfo 加签参数
     */
    private void setAliPayResult(String orderInfo) {
        // The listener is set on the shared PayHelper after AliPay is called, replacing any
        // earlier listener. Only success is reported to the page; cancel and failure show a toast
        // only.
        PayHelper.getInstance().AliPay(this, String.valueOf(orderInfo).trim());
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess() {
                // Reset so the following resume skips "refreshVideo"; the page receives
                // "payResult" with "1".
                isFirst = true;
                showToast("支付成功!");
                JSONObject resultJo = new JSONObject();
                //交互逻辑
                resultJo.put("type", "payResult");
                resultJo.put("params", "1");
                webview.callHandler("webFunction", resultJo.toJSONString(), null);
            }

            @Override
            public void onCancel() {
                showToast("取消付款!");
            }

            @Override
            public void onFail() {
                showToast("支付失败!");
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(BaseEvent msg) {
        // 4 为微信支付结果事件
        if (msg.getType() == 4) {
            // The payload is cast to int. 0 reports success to the page, -2 and -1 show toasts
            // only, and any other code does nothing.
            int errorCode = (int) msg.getT();
            switch (errorCode) {
                case 0: // 成功
                    showToast("支付成功!");
                    isFirst = true;
                    JSONObject resultJo = new JSONObject();
                    //交互逻辑
                    resultJo.put("type", "payResult");
                    resultJo.put("params", "1");
                    webview.callHandler("webFunction", resultJo.toJSONString(), null);
                    break;
                case -2: // 用户取消
                    showToast("取消付款!");
                    break;
                case -1: // 失败
                    showToast("支付失败!");
                    break;
                default:
                    break;
            }
        }
    }

    private void downLoadAdmissionTicket(String id) {
        // The server returns a JSON array of image URLs. A null or empty array shows an error
        // toast, and errors from the request itself are silent.
        DownLoadAdmissionTicketPresenter presenter = new DownLoadAdmissionTicketPresenter(mActivity, new ISimpleCallBackView<JSONArray>() {
            @Override
            public void success(JSONArray jsa) {
                if (jsa != null && jsa.length() != 0) {
                    // A background thread posts each save to the UI thread and then sleeps 2000
                    // ms. For three URLs, the saves start at about 0, 2 and 4 seconds.
                    ThreadUtils.runOnSubThread(() -> {
                        for (int i = 0; i < jsa.length(); i++) {
                            String url = jsa.optString(i);
                            // Glide 和 toast 要在主线程
                            ThreadUtils.runOnUiThread(() -> saveUrlLocalAlbum(url));
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    showToast("链接错误，请联系工作人员");
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.requestDownLoad(id);
    }

    private void saveUrlLocalAlbum(String mTicketUrl) {
        // Without a network, nothing is saved and no message is shown.
        if (!NetworkUtils.isNetworkAvailable()) return;
        if (!TextUtils.isEmpty(mTicketUrl)) {
            // Loaded through the application context, skipping both memory and disk cache, so
            // every ticket image is fetched fresh from the URL.
            Glide.with(AppApplication.mContext)
                    .asBitmap()
                    .load(mTicketUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(newSimpleTarget());
        } else {
            showToast("无图片资源链接");
        }
    }

    // 每张图片一个 target，下一次 into() 不会清掉还没下载完的上一张
    private SimpleTarget<Bitmap> newSimpleTarget() {
        // When the bitmap is ready it is written to the album through TakePhotoUtils, and the
        // confirmation toast is posted to the UI thread.
        return new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                TakePhotoUtils.saveBitmapToAlbum(mActivity, resource);
                ThreadUtils.runOnUiThread(() -> showToast("已保存至相册"));
            }
        };
    }

}
