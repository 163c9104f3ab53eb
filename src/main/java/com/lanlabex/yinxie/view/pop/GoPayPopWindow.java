/*
 * Popup that hosts a SelectPaymentView. When confirm is pressed, it hands that view to the
 * registered ICallBack so the caller can read its state. Cancel and confirm both dismiss the popup
 * afterwards.
 */
package com.lanlabex.yinxie.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.PopListAdapter;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;

public class GoPayPopWindow extends BasePopWindow {

    @BindView(R.id.pay_view)
    SelectPaymentView mPayView;

    private ICallBack mCallBack;
    private PopListAdapter mPopListAdapter;

    public GoPayPopWindow(Activity context) {
        super(context);
        initView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_go_pay, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * dismiss runs after the switch, so both buttons close the popup; only confirm with a callback
     * set reaches mCallBack.
     */
    @OnClick({R.id.cancel, R.id.confirm_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_submit: {
                if (mCallBack != null) {
                    mCallBack.onClick(mPayView);
                }
                break;
            }
        }
        dismiss();
    }

    public interface ICallBack {
        void onClick(SelectPaymentView view);
    }
}
