/*
 * A RadioGroup that creates its two options in code and maps the checked one to a short payment
 * code.
 */
package com.lanlabex.yinxie.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 支付方式单选：支付宝（默认）或微信
 */
public class SelectPaymentView extends RadioGroup {

    private final RadioButton mAliRb;

    public SelectPaymentView(Context context) {
        this(context, null);
    }

    public SelectPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mAliRb = addOption(context, "支付宝支付");
        addOption(context, "微信支付");
        check(mAliRb.getId());
    }

    private RadioButton addOption(Context context, String text) {
        RadioButton rb = new RadioButton(context);
        // Generated ids let check and getCheckedRadioButtonId work without XML ids, and keep the
        // ids unique across several instances.
        rb.setId(generateViewId());
        rb.setText(text);
        addView(rb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return rb;
    }

    /**
     * "ali" 或 "wx"
     */
    public String getPayment() {
        // Any state other than the first button being checked, including nothing checked (-1),
        // reads as "wx".
        return getCheckedRadioButtonId() == mAliRb.getId() ? "ali" : "wx";
    }
}
