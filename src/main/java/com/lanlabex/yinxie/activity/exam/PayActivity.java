/*
 * Shows an exam registration for the user to confirm, submits it, and starts an Alipay or WeChat
 * payment when the server says payment is needed, then moves to the order list. The registration
 * arrives as a serialized AddSignParam extra, and initView copies it into the labelled rows.
 * initData then asks IsSurePresenter whether the order is confirmed and whether payment is needed,
 * which sets isOrderConfirm and isNeedPay. Until that answer arrives, the pay button only shows a
 * toast. After it, the button calls AddSignPresenter, and the returned sign id drives the payment
 * request. Payment results come back through the PayHelper listener (as delayed Handler messages)
 * or through an EventBus event of type 4. The success, cancel and failure outcomes all end in
 * intentActivity.
 */
package com.lanlabex.yinxie.activity.exam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.IsSureBean;
import com.lanlabex.yinxie.bean.WxAppPayBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.payconfig.PayHelper;
import com.lanlabex.yinxie.payconfig.wxpay.WxPayInfo;
import com.lanlabex.yinxie.presenter.AddSignPresenter;
import com.lanlabex.yinxie.presenter.AppPayPresenter;
import com.lanlabex.yinxie.presenter.IsSurePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.LogUtils;
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;
import com.lanlabex.yinxie.view.text.MenuMoreTextView;
import com.lanlabex.yinxie.view.text.MenuTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报名提交
 */
public class PayActivity extends BaseActivity {


    /**
     * 支付结束后的页面跳转
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both codes lead to the order list: 241 is sent after a successful Alipay payment,
            // 242 after a cancel or failure. Any other code is ignored.
            switch (msg.what) {
                case 241:
                    intentActivity();
                    break;

                case 242:
                    intentActivity();
                    break;
            }
        }
    };


    /**
     * 请求参数
     */
    public static final String KEY_PARAM = "KEY_PARAM";

    /**
     * 是否需要支付
     */
    private boolean isNeedPay = false;

    /**
     * 用于判断订单信息是否返回
     */
    private boolean isOrderConfirm;

    /**
     * Registration data from the KEY_PARAM extra, or an empty AddSignParam when the extra is
     * absent. The same object is shown on screen and sent to both IsSurePresenter and
     * AddSignPresenter.
     */
    private AddSignParam params;

    @BindView(R.id.pay_view)
    SelectPaymentView mPayView;
    @BindView(R.id.line11)
    View line11;
    @BindView(R.id.title_pic_audit)
    TextView title_pic_auditT;
    @BindView(R.id.name_view)
    MenuTextView mNameView;
    @BindView(R.id.sex_view)
    MenuTextView mSexView;
    @BindView(R.id.birth_view)
    MenuTextView mBirthView;
    @BindView(R.id.card_no_view)
    MenuTextView mCardNoView;
    @BindView(R.id.entry_point_view)
    MenuTextView mEntryPointView;
    @BindView(R.id.exam_point_view)
    MenuTextView mExamPointView;
    @BindView(R.id.exam_point_no_view)
    MenuTextView mExamPointNoView;
    @BindView(R.id.subject_view)
    MenuTextView mSubjectView;
    @BindView(R.id.level_view)
    MenuTextView mLevelView;
    @BindView(R.id.contacts_view)
    MenuTextView mContactsView;
    @BindView(R.id.phone_view)
    MenuTextView mPhoneView;
    @BindView(R.id.current_location_view)
    MenuTextView mCurrentLocationView;
    @BindView(R.id.price_view)
    MenuTextView mPriceView;
    @BindView(R.id.status_view)
    MenuTextView mStatusView;
    @BindView(R.id.time_view)
    MenuTextView mTimeView;
    @BindView(R.id.exam_type_view)
    MenuTextView mExamTypeView;
    @BindView(R.id.music_theory_view)
    MenuTextView mMusicTheoryView;
    @BindView(R.id.tutorial_view)
    MenuMoreTextView mTutorialView;
    @BindView(R.id.title_pay_tv)
    TextView mTitlePayTv;
    @BindView(R.id.pay)
    TextView mPay;

    @BindView(R.id.pic)
    CustomRoundImageView picI;

    @BindView(R.id.msg)
    MenuTextView msgT;
    @BindView(R.id.pic_audit)
    CustomRoundImageView pic_auditI;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_info_confirm));
        // The null fallback below keeps the getter calls in this method from running on a null
        // reference when the extra is missing.
        params = (AddSignParam) getIntent().getSerializableExtra(KEY_PARAM);
        if (params == null) {
            params = new AddSignParam();
        }

        // Only the exact string "true" counts as an audit level. The divider, audit title and
        // audit picture are shown or hidden together, and the audit image is loaded only when it
        // is shown.
        boolean isAuditLevel = params.getIsAuditLevel().equals("true");
        line11.setVisibility(isAuditLevel ? View.VISIBLE : View.GONE);
        title_pic_auditT.setVisibility(isAuditLevel ? View.VISIBLE : View.GONE);
        pic_auditI.setVisibility(isAuditLevel ? View.VISIBLE : View.GONE);

        if (isAuditLevel)
            ImageLoadUtils.loadImage(mActivity, pic_auditI, params.getPicAudit(), false);

        ImageLoadUtils.loadImage(mActivity, picI, params.getPic());

        mNameView.setText(params.getName());
        mSexView.setText(params.getSex());
        mBirthView.setText(params.getBirthday());
        mCardNoView.setText(params.getCardCode());

        mEntryPointView.setText(params.getCityName());
        mExamPointView.setText(params.getPlaceName());
        mExamPointNoView.setText(params.getPlaceCode());
        mSubjectView.setText(params.getSubjectName());
        mLevelView.setText(params.getSubjectLevelName());

        mContactsView.setText(params.getContact());
        mPhoneView.setText(params.getPhone());
        mCurrentLocationView.setText(params.getAddress());

        // Price, status and time start blank. Price and status are filled when the order
        // confirmation returns, and time is not set anywhere else in this class.
        mPriceView.setText("");
        mStatusView.setText("");
        mTimeView.setText("");

        mExamTypeView.setText(params.getExamTypeName());
        mMusicTheoryView.setText(params.getTheoryName());
        mTutorialView.setText(params.getTuroialName());

        msgT.setText(params.getRemark());

    }

    @Override
    public void initData() {
        // Starting the confirmation here means isOrderConfirm and isNeedPay are set before a
        // submission can get past doAddSign.
        orderConfirm();
    }

    /**
     * 订单确认
     */
    private void orderConfirm() {
        IsSurePresenter isSurePresenter = new IsSurePresenter(mActivity, new ISimpleCallBackView<IsSureBean>() {
            @Override
            public void success(IsSureBean isSureBean) {
                // A null result leaves isOrderConfirm false, so the pay button keeps refusing to
                // submit.
                if (isSureBean == null) {
                    return;
                }

                isOrderConfirm = true;
                // cityStatus decides whether payment is needed. True shows the payment title and
                // method picker and sets isNeedPay; false hides both and clears it.
                if (isSureBean.isCityStatus()) {
                    mTitlePayTv.setVisibility(View.VISIBLE);
                    mPayView.setVisibility(View.VISIBLE);

                    isNeedPay = true;
                    LogUtils.e("orderConfirm--isNeedPay=", "" + isNeedPay);
                } else {
                    // 不需要支付

                    mTitlePayTv.setVisibility(View.GONE);
                    mPayView.setVisibility(View.GONE);
                    isNeedPay = false;
                    LogUtils.e("orderConfirm--isNeedPay=", "" + isNeedPay);
                }


                mStatusView.setText(TypeUtils.getPayStatusStr(isSureBean.getPay()));
                // The price gets a currency sign prefix; for example, a price of 120 is shown as
                // ￥120.
                mPriceView.setText("￥" + isSureBean.getPrice());
            }

            // On failure isOrderConfirm stays false, so any later tap on pay only shows the retry
            // toast.
            @Override
            public void error(String msg) {
            }
        });

        isSurePresenter.request(params);
    }


    /**
     * Only the pay button is bound here, and its click goes to doAddSign.
     */
    @OnClick(R.id.pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                doAddSign();
                break;
        }
    }

    /**
     * 添加报名
     */
    private void doAddSign() {
        // Submitting before confirmation would leave isNeedPay at its default false, so a payable
        // order would skip payment and go straight to the order list.
        if (!isOrderConfirm) {
            showToast("订单确认失败，请稍后再试");
            return;
        }

        requestAddSign();
    }


    /**
     * 添加报名请求
     */
    private void requestAddSign() {
        // Disabling the button blocks a second submission while the request is in flight. Both
        // callbacks below enable it again.
        mPay.setEnabled(false);

        // On success the server returns the new sign id, which becomes the key for the payment
        // request.
        AddSignPresenter addSignPresenter = new AddSignPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String signId) {
                mPay.setEnabled(true);
                //报名成功提示用户
                showToast(UiUtils.getString(R.string.toast_add_sign_success));
                // 是否支付
                LogUtils.e("requestAddSign--isNeedPay=", "" + isNeedPay);
                // isNeedPay was set by the confirmation step. When it is false, the user goes
                // straight to the order list without paying.
                if (isNeedPay) {
                    requestAppPay(signId);
                } else {
                    // 不需要支付，直接跳转
                    intentActivity();
                }
            }

            @Override
            public void error(String msg) {
                // On failure the button is enabled again and nothing else happens, so the user can
                // tap again to retry.
                mPay.setEnabled(true);
            }
        });
        addSignPresenter.request(params);
    }

    /**
     * 调起支付请求
     *
     * @param signId 报名编号
     */
    private void requestAppPay(String signId) {
        // The payment channel comes from the picker. "ali" needs the Alipay app installed, "wx"
        // goes straight to the WeChat request, and any other value does nothing. An empty sign id
        // stops both paths and leaves the user on this screen.
        if ("ali".equals(mPayView.getPayment())) {
            // 如果是阿里支付，需要检测手机是否安装支付宝

            if (AppUtil.isAliPayInstalled(mActivity)) {
                if (!TextUtils.isEmpty(signId)) {
                    doAliAppPay(signId);
                }

            } else {
                showToast(UiUtils.getString(R.string.toast_please_install_ali_app));
            }
        } else if ("wx".equals(mPayView.getPayment())) {
            // 微信支付
            if (!TextUtils.isEmpty(signId)) {
                doWxAppPay(signId);
            }
        }
    }

    /**
     * 微信支付
     */
    private void doWxAppPay(String signId) {
        AppPayPresenter appPayPresenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<WxAppPayBean>() {
            @Override
            public void success(WxAppPayBean wxAppPayBean) {
                if (wxAppPayBean != null) {
                    LogUtils.e("doWxAppPay--", "-- appPayResult：" + "sign=" + wxAppPayBean.getSign() + "/--appid=" + wxAppPayBean.getAppid());
                    // Builds the WeChat payment info from the server's partner id, prepay id,
                    // nonce string, signature and timestamp, using a fixed app id string rather
                    // than the appid field, and hands it to PayHelper.
                    WxPayInfo model = new WxPayInfo("YOUR_WECHAT_APP_ID"
                            , wxAppPayBean.getPartnerid()
                            , wxAppPayBean.getPrepayid()
                            , wxAppPayBean.getNoncestr()
                            , wxAppPayBean.getSign()
                            , wxAppPayBean.getTimestamp());
                    PayHelper.getInstance().setWeChatPayInfo(model);
                }
            }

            @Override
            public void error(String msg) {

            }
        });

        appPayPresenter.requestWxAppPay(signId);
    }

    /**
     * 支付宝支付
     */
    private void doAliAppPay(String signId) {
        // The server answers with an Alipay order string keyed by the sign id.
        AppPayPresenter appPayPresenter = new AppPayPresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String appPayResult) {
                // An empty order string is ignored, so no Alipay payment starts and the user stays
                // here.
                if (!TextUtils.isEmpty(appPayResult)) {
                    // 获取到支付宝的相关信息，调起支付宝支付
                    LogUtils.e("doAliAppPay--", "appPayResult=" + appPayResult);
                    // 设置支付宝的支付

                    setAliPayResult(appPayResult);
                }
            }

            @Override
            public void error(String msg) {

            }
        });

        appPayPresenter.requestAliAppPay(signId);
    }

    /**
     * 设置支付宝的支付参数
     *
     * @param orderInfo 支付宝的orderInfo
     */
    private void setAliPayResult(final String orderInfo) {
        // Calls Alipay with the trimmed order info, then registers the listener that turns each
        // result into a delayed message on mHandler.
        LogUtils.e("setAliPayResult---", "orderInfo=" + orderInfo);
        // 根据相应的信息获取到了要支付的信息进行支付宝的调起操作
        PayHelper.getInstance().AliPay(this, String.valueOf(orderInfo).trim());
        // 支付宝的回调
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess() {
                // 支付成功的逻辑处理
                showToast("支付成功!");

                // Navigation goes through mHandler with a 300 ms delay, so onDestroy can still
                // drop it if the activity is destroyed first.
                Message msg = Message.obtain();
                msg.what = 241;
                msg.obj = orderInfo;
                mHandler.sendMessageDelayed(msg, 300);
            }

            // 取消支付的返回
            @Override
            public void onCancel() {
                // Cancel and failure share code 242, which the handler treats the same as success:
                // both open the order list.
                showToast("取消付款!");
                Message msg = Message.obtain();
                msg.what = 242;
                msg.obj = "orderInfo";
                mHandler.sendMessageDelayed(msg, 300);
            }

            // 支付失败的回调
            @Override
            public void onFail() {
                showToast("支付失败!");
                Message msg = Message.obtain();
                msg.what = 242;
                mHandler.sendMessageDelayed(msg, 300);
            }
        });
    }

    //接收EventBus传递过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMsgReceiver(BaseEvent msg) {
        // Type 4 events carry an int result: 0 is success, -1 is failure and -2 is cancel. Each
        // shows a toast and opens the order list, and other values are ignored. The cast expects
        // getT to hold an Integer for this type.
        if (msg.getType() == 4) {
            int info = (int) msg.getT();
            switch (info) {
                case 0: {
                    showToast("支付成功!");
                    intentActivity();
                    break;
                }
                case -1: {
                    showToast("支付失败!");
                    intentActivity();
                    break;
                }
                case -2: {
                    showToast("取消付款!");
                    intentActivity();
                    break;
                }
            }
        }
    }

    /**
     * 跳转到订单列表
     */
    private void intentActivity() {
        //发送消息
        EventBus.getDefault().post(new BaseEvent(3));
        // Runs after the type 3 event above has been posted. Finishing afterwards means Back from
        // the order list does not return to this screen.
        Intent it = new Intent();
        it.putExtra("", "");
        it.setClass(mActivity, OrderListActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当前界面被覆盖，手机熄屏或者打开新的Activity
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 界面销毁时移除未处理的消息
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a delayed 241 or 242 cannot
        // open the order list after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
