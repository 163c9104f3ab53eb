/*
 * Shows the user's signed-up exam orders in a pull-to-refresh list and handles what each row leads
 * to: details, exam room choice, web-based recording, admission ticket download and payment. Each
 * onResume calls autoRefresh, whose listener runs requestSignList, and the loaded list replaces
 * the adapter's rows. Single and group payment share one GoPayPopWindow: the chosen method leads
 * to an AliPay or WeChat order request through AppPayPresenter and then to PayHelper. AliPay
 * results come back through an IPayListener, and WeChat results arrive as a BaseEvent in
 * onMsgReceiver. A selection mode, toggled from the title bar, lets several orders be paid
 * together as one comma-joined id list.
 */
package com.lanlabex.yinxie.activity.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.adapter.OrderListAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.bean.WxAppPayBean;
import com.lanlabex.yinxie.payconfig.PayHelper;
import com.lanlabex.yinxie.payconfig.wxpay.WxPayInfo;
import com.lanlabex.yinxie.presenter.AppPayPresenter;
import com.lanlabex.yinxie.presenter.DownLoadAdmissionTicketPresenter;
import com.lanlabex.yinxie.presenter.MySignListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.NetworkUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.utils.record.PermissionUtils;
import com.lanlabex.yinxie.utils.record.ThreadUtils;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;
import com.lanlabex.yinxie.view.pop.GoPayPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.content_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.bottom_view)
    LinearLayout mBottomView;
    @BindView(R.id.all_select_ll)
    LinearLayout mAllSelectLl;
    @BindView(R.id.all_select_tv)
    TextView mAllSelectTv;
    @BindView(R.id.all_select_iv)
    ImageView mAllSelectIv;

    /**
     * Created in initView with an empty list; requestSignList swaps in each loaded list, and the
     * adapter also holds the selection state that the bottom pay bar reads.
     */
    private OrderListAdapter mAdapter;
    /**
     * Created on the first payment tap and reused for both single and group payment; each show
     * first replaces its callback, so the popup pays for whatever order or id list was set last.
     */
    private GoPayPopWindow mPopWindow;

    /**
     * Ties the camera permission request in initView to its answer in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_order_list));
        mRightText.setText("选择");
        mRightText.setVisibility(View.VISIBLE);

        // Asks for the camera permission group up front; any refusal closes the activity in
        // onRequestPermissionsResult.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, PermissionUtils.PERMISSION_CAMERA);
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, PERMISSION_REQUEST_CODE);
        }

        // Content is locked while refreshing and load-more is off, so the list is always the
        // single full result of one requestSignList call.
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnableLoadMore(false);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    //刷新
                    requestSignList();
                }
            });
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts empty; rows appear only after the first refresh finishes.
        mAdapter = new OrderListAdapter(mActivity, R.layout.item_order_list, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MySignListBean bean = (MySignListBean) adapter.getItem(position);
                // orgId falls back to "1" when no "org" value is stored in SharedPreferences.
                String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");

                // Clicks are routed by child id: the row and the recording_subject_dev and
                // recording views open details. This go_pay_tv belongs to a row and pays for that
                // one order, unlike the bottom bar's go_pay_tv in onViewClicked, which pays for
                // the selection.
                switch (view.getId()) {
                    case R.id.item:
                    case R.id.recording:
                    case R.id.recording_subject_dev:
                        jumpToDetails(bean);
                        break;
                    case R.id.choose_seat_view:
                        jumpToChooseExamRoom(bean);
                        break;
                    case R.id.go_pay_tv:
                        showGoPayPopup(bean);
                        break;
                    case R.id.down_card_view:
                        downLoadAdmissionTicket(bean);
                        break;
                    case R.id.recording_theory:
                        // Opens the recording confirm page in the web screen straight away, with
                        // isDev 2.
                        Intent intent = new Intent();
                        intent.setClass(mActivity, NormalWebActivity.class);
                        intent.putExtra("url", "https://sign.exam-entry.example/web/exam.html#/examEntry/confirm?examNo=" +
                                bean.getExamNo() + "&orgId=" + orgId + "&isDev=" + 2);
                        startActivity(intent);
                        break;
                    case R.id.recording_dev:
                        // Opens the same page with isDev 1, but only after the user confirms a
                        // dialog saying that a simulated recording keeps no video.
                        SimpleDialog dialog = new SimpleDialog(mActivity, new SimpleDialog.CallBackListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, NormalWebActivity.class);
                                intent.putExtra("url", "https://sign.exam-entry.example/web/exam.html#/examEntry/confirm?examNo=" +
                                        bean.getExamNo() + "&orgId=" + orgId + "&isDev=" + 1);
                                startActivity(intent);
                            }
                        });
                        dialog.setTitle("模拟录制不记录视频，确定模拟吗？");
                        dialog.showDialog();
                        break;
                }
            }
        });
    }

    /**
     * Asks the server for this order's ticket image links and saves each one to the album. A null
     * or empty array shows an error toast, and a failed request shows nothing.
     */
    private void downLoadAdmissionTicket(MySignListBean bean) {
        DownLoadAdmissionTicketPresenter presenter = new DownLoadAdmissionTicketPresenter(mActivity, new ISimpleCallBackView<JSONArray>() {
            @Override
            public void success(JSONArray jsa) {
                if (jsa != null && jsa.length() != 0) {
                    // The loop sleeps between images, so it runs off the UI thread; with three
                    // links, the last load starts about four seconds after the first.
                    ThreadUtils.runOnSubThread(
                            () -> {
                                for (int i = 0; i < jsa.length(); i++) {
                                    String url = jsa.optString(i);
                                    saveUrlLocalAlbum(url);
                                    try {
                                        // Each image gets its own target from newSimpleTarget, so
                                        // a slow one is not cleared by the next into(); the loads
                                        // are still spaced out. An interrupt is only logged and
                                        // the loop goes on.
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
        presenter.requestDownLoad(bean.getId());
    }

    //获取图片资源
    private SimpleTarget<Bitmap> newSimpleTarget() {
        // Returns a fresh target on each call so loads never share one; each ready bitmap is
        // written to the album, and the toast is posted to the UI thread.
        return new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap imageBitmap, Transition<? super Bitmap> transition) {
                TakePhotoUtils.saveBitmapToAlbum(mActivity, imageBitmap);
                ThreadUtils.runOnUiThread(() -> {
                    showToast("已保存至相册");
                });
            }
        };
    }

    /**
     * Does nothing without a network, and an empty link only shows a toast. Memory and disk caches
     * are skipped so every ticket is fetched fresh, and the application context keeps the load
     * independent of this activity.
     */
    private void saveUrlLocalAlbum(String mTicketUrl) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (!TextUtils.isEmpty(mTicketUrl)) {
            Glide.with(AppApplication.mContext).asBitmap()
                    .load(mTicketUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(newSimpleTarget());
        } else {
            showToast("无图片资源链接");
        }
    }

    /**
     * Reuses mPopWindow and points its callback at this single order before showing it.
     */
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
     * Same popup as showGoPayPopup, but the callback pays for the comma-joined ids built in
     * onViewClicked.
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

    /**
     * "ali" requires the AliPay app to be installed, otherwise a toast asks the user to install
     * it; "wx" has no such check; any other payment value does nothing.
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

    /**
     * Group version of choicePayMethod with the same rules, passing the id list instead of one
     * order.
     */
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
     * Requests an AliPay order string for one order; an empty result does nothing, and a non-empty
     * one starts the payment. Request errors are not shown.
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

    /**
     * Same as doAliAppPay, but for the comma-joined id list.
     */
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
        presenter.requestAliAppPayGroup(signIds);
    }

    /**
     * Builds WxPayInfo from the server's partner id, prepay id, nonce, sign and timestamp and
     * hands it to PayHelper; the outcome arrives later as a type 4 event in onMsgReceiver, not
     * here.
     */
    private void doWxAppPay(MySignListBean bean) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<WxAppPayBean>() {
            @Override
            public void success(WxAppPayBean wxAppPayBean) {
                if (wxAppPayBean != null) {
                    WxPayInfo model = new WxPayInfo("YOUR_WECHAT_APP_ID", wxAppPayBean.getPartnerid(),
                            wxAppPayBean.getPrepayid(), wxAppPayBean.getNoncestr(),
                            wxAppPayBean.getSign(), wxAppPayBean.getTimestamp());
                    PayHelper.getInstance().setWeChatPayInfo(model);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.requestWxAppPay(bean.getId());
    }

    /**
     * Same as doWxAppPay, but for the comma-joined id list.
     */
    private void doWxAppPayGroup(String signIds) {
        AppPayPresenter presenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<WxAppPayBean>() {
            @Override
            public void success(WxAppPayBean wxAppPayBean) {
                if (wxAppPayBean != null) {
                    WxPayInfo model = new WxPayInfo("YOUR_WECHAT_APP_ID", wxAppPayBean.getPartnerid(),
                            wxAppPayBean.getPrepayid(), wxAppPayBean.getNoncestr(),
                            wxAppPayBean.getSign(), wxAppPayBean.getTimestamp());
                    PayHelper.getInstance().setWeChatPayInfo(model);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.requestWxAppPayGroup(signIds);
    }

    private void setAliPayResult(String orderInfo) {
        // Starts AliPay with the trimmed order string, then registers the listener that reports
        // the outcome.
        PayHelper.getInstance().AliPay(this, String.valueOf(orderInfo).trim());
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess() {
                // A successful payment leaves selection mode, hides the bottom pay bar and resets
                // the select label and the select-all icon.
                mAdapter.setSelected(false);
                mBottomView.setVisibility(View.GONE);
                mRightText.setText("选择");
                mAllSelectIv.setImageResource(R.drawable.icon_normal_pay);
                showToast("支付成功!");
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
        // type 4 carries the WeChat pay result code
        if (msg.getType() == 4) {
            // 0 means success, -1 failure and -2 cancel; any other code is ignored. Success leaves
            // selection mode in the same way as AliPay's onSuccess.
            int errCode = (int) msg.getT();
            switch (errCode) {
                case 0:
                    showToast("支付成功!");
                    mAdapter.setSelected(false);
                    mBottomView.setVisibility(View.GONE);
                    mRightText.setText("选择");
                    mAllSelectIv.setImageResource(R.drawable.icon_normal_pay);
                    break;
                case -1:
                    showToast("支付失败!");
                    break;
                case -2:
                    showToast("取消付款!");
                    break;
            }
        }
    }

    private void jumpToDetails(MySignListBean mySignListBean) {
        // Passes the signId, subjectCode and remainingTimes extras to the details screen.
        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
        intent.putExtra("signId", mySignListBean.getId());
        intent.putExtra("subjectCode", mySignListBean.getSubjectCode());
        intent.putExtra("remainingTimes", mySignListBean.getRemainingTimes());//考试次数
        startActivity(intent);
    }

    private void jumpToChooseExamRoom(MySignListBean mySignListBean) {
        // Passes only the signId.
        Intent intent = new Intent(mActivity, ChooseExamRoomActivity.class);
        intent.putExtra("signId", mySignListBean.getId());
        startActivity(intent);
    }

    /**
     * Left empty because the list loads through the refresh started in onResume.
     */
    @Override
    public void initData() {

    }

    /**
     * 获取考试列表
     */
    private void requestSignList() {
        // finishRefresh runs on both success and error so the refresh header always stops; on
        // error the previous rows stay.
        MySignListPresenter presenter = new MySignListPresenter(mActivity, new ISimpleListCallBackView<MySignListBean>() {
            @Override
            public void success(List<MySignListBean> list) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (mAdapter != null) {
                    // setNewData replaces the rows rather than appending, which fits with
                    // load-more being off.
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void error(String msg) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
        presenter.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Any denied entry closes the screen; an empty grantResults, as when the request
                // is interrupted, leaves isAllGranted true and the screen open.
                boolean isAllGranted = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    finish();
                }
                break;
        }
    }

    /**
     * Handles the title-bar toggle, select-all and the bottom bar's pay button, which
     * OrderListActivity_ViewBinding wires up.
     */
    @OnClick({R.id.right_text, R.id.all_select_ll, R.id.go_pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // setSelected() flips selection mode, and the new state then decides whether the
                // pay bar shows and whether the label reads cancel (取消) or select (选择).
                mAdapter.setSelected();
                boolean isSelect = mAdapter.getSelected();
                mBottomView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                mRightText.setText(isSelect ? "取消" : "选择");

                break;
            case R.id.all_select_ll:
                // This only ever sets the selected icon; the normal icon comes back only after a
                // successful payment.
                mAllSelectIv.setImageResource(R.drawable.icon_selected_pay);
                mAdapter.setSelectAll();
                break;
            case R.id.go_pay_tv:
                // Ids are joined with commas, so selected ids 12 and 15 give "12,15"; with no
                // selection the string is empty and a toast shows instead of the popup.
                List<MySignListBean> selectData = mAdapter.getSelectData();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < selectData.size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(selectData.get(i).getId());
                    } else {
                        stringBuffer.append("," + selectData.get(i).getId());
                    }
                }
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    showGoPayGroupPopup(stringBuffer.toString());
                } else {
                    showToast("请选择报名支付");
                }
                break;
        }
    }
}
