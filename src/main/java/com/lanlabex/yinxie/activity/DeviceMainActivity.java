/*
 * Runs the device-mode home screen. On setup it sets the institution preference to "2", keeps the
 * screen on, asks for camera, audio and storage permissions, and shows the stored device code, or
 * asks the server for a new one when none is stored. A Timer polls the server every two seconds
 * with that code. Each poll shows whether the device is bound and acts on the returned action
 * field: action 1 opens the offline recording screen and reports action 2 back, and action 3 posts
 * a VideoOffline event. The "device_code" preference is the state that every other request reads.
 * On destroy the timer stops and the server is told the device is offline.
 */
package com.lanlabex.yinxie.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.record.RecordOfflineActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.eventbus.VideoOffline;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.utils.JSONUtil;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.view.text.MenuTextView;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 设备模式主页
 */
public class DeviceMainActivity extends BaseActivity {


    @BindView(R.id.codeV)
    MenuTextView codeV;
    @BindView(R.id.statusV)
    MenuTextView statusV;
    @BindView(R.id.unbind)
    TextView unbindT;

    /**
     * Polling timer created in initView and cancelled in onDestroy; its task runs on the timer's
     * own background thread, not the UI thread.
     */
    Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    /**
     * Checked as one group; the request in initView is made only when the group check fails, and
     * its result arrives under PERMISSION_REQUEST_CODE.
     */
    public String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    public static final int PERMISSION_REQUEST_CODE = 1001;

    @Override
    public void initView() {
        // Writes "org" as "2" so that screens reading this preference see device mode;
        // GetUploadVideoListActivity, for example, hides its recording footer and bottom bar when
        // it reads "2".
        SharedPreferencesUtils.put(mActivity, "org", "2");
        AppApplication.setInstitutionParms("2");
        // Keeps the display awake so the device stays usable while it waits for the server to push
        // actions.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }
        // An empty code starts createDeviceCode, whose callback stores and shows the new code; a
        // stored code is shown directly.
        String device_code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        if (TextUtils.isEmpty(device_code)){
            createDeviceCode();
        } else {
            codeV.setText(device_code);
        }

        unbindT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBind();
            }
        });

        timer = new Timer();
        // First poll after 500 ms, then one every 2000 ms until cancel.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                queryDevice();
            }
        }, 500, 2000);

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leads to onDestroy, which stops polling and sends the offline request.
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }


    /**
     * 查询设备状态
     */
    private void queryDevice(){
        String device_code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        // Until createDeviceCode has stored a code, each timer tick returns here without sending a
        // request.
        if (TextUtils.isEmpty(device_code)) return;
        OkGo.<DResponse>get("https://sign.exam-server.example/api/zhApp/device/query")
                .params("code",  device_code)
                .tag(this)
                .execute(new NormalCallBack(mActivity, false) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()){
                            // A successful response with null data means the code exists but no
                            // binding is attached to it.
                            if (response.getData() == null){
                                statusV.setText("设备未绑定");
                            } else {
                                statusV.setText("设备已绑定");
                                JSONObject jo = response.getData();
                                // For action 1 the recorder opens with the returned signId, and
                                // the same signId goes back with action 2.
                                if (JSONUtil.getInt(jo, "action") == 1){ //在线考试，打开录制界面
                                    RecordOfflineActivity.startRecordForResult(mActivity, JSONUtil.getString(jo, "signId"));
                                    updateDeviceAction(JSONUtil.getString(jo, "signId"), 2);
                                }
                                else if (JSONUtil.getInt(jo, "action") == 3){ //推送关闭视频
                                    // Action 3 is sent only as an EventBus event carrying action
                                    // 3, for whichever screen subscribes to VideoOffline.
                                    VideoOffline videoOffline = new VideoOffline();
                                    videoOffline.setAction(3);
                                    EventBus.getDefault().post(videoOffline);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 生成设备码
     */
    private void createDeviceCode(){
        OkGo.<DResponse>post("https://sign.exam-server.example/api/zhApp/device/createDeviceCode")
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()){
                            // The new code is read from the "result" key of the response data and
                            // stored before it is shown, so the next poll starts using it.
                            String deviceCode = JSONUtil.getString((JSONObject) response.data, "result");
                            SharedPreferencesUtils.put(mActivity, "device_code", deviceCode);
                            codeV.setText(deviceCode);
                        }
                    }
                });
    }


    /**
     * 解绑设备
     */
    private void unBind(){
        // Sends the stored code, which may be empty if none was created yet; the status label is
        // not changed here, so the next poll refreshes it.
        String device_code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        OkGo.<DResponse>post("https://sign.exam-server.example/api/zhApp/device/unbind")
                .params("code", device_code)
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        response.isSuccess();
                    }
                });
    }


    /**
     * 更新设备状态
     */
    private void updateDeviceAction(String signId, Integer action){
        // Reports an action for the stored code and a sign-up id; queryDevice calls it with 2
        // right after it opens the recorder.
        String device_code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        OkGo.<DResponse>post("https://sign.exam-server.example/api/zhApp/device/updateAction")
                .params("code", device_code)
                .params("action", action.intValue())
                .params("signId", signId)
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        response.isSuccess();
                    }
                });
    }


    /**
     * 设置为离线
     */
    private void setOffline(){
        // Sent from onDestroy with the stored code, which marks this device's video as offline.
        String device_code = (String) SharedPreferencesUtils.get(mActivity, "device_code", "");
        OkGo.<DResponse>post("https://sign.exam-server.example/api/zhApp/video/setOffline")
                .params("code", device_code)
                .tag(this)
                .execute(new NormalCallBack(mActivity) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        response.isSuccess();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further ticks, so no new query starts while the offline request
        // is sent.
        if (timer != null){
            timer.cancel();
        }
        setOffline();
    }
}
