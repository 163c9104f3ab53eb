/*
 * Binds PayActivity's view fields to the views in its layout, connects the pay button's click to
 * onViewClicked, and undoes all of this in unbind. The one-argument constructor searches from the
 * activity window's decor view. Each lookup uses a ButterKnife findRequired helper, which throws
 * with the quoted field description when the id is missing or the view has the wrong type. unbind
 * clears every bound field and the click listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.lanlabex.yinxie.activity.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.pay.SelectPaymentView;
import com.lanlabex.yinxie.view.text.MenuMoreTextView;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null in unbind, which is how a repeated unbind is
     * detected.
     */
    private PayActivity target;

    /**
     * Kept so unbind can remove the click listener from the pay button after the activity fields
     * are cleared.
     */
    private View payButtonView;

    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        target.mPayView = Utils.findRequiredViewAsType(source, R.id.pay_view, "field 'mPayView'", SelectPaymentView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", MenuTextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex_view, "field 'mSexView'", MenuTextView.class);
        target.mBirthView = Utils.findRequiredViewAsType(source, R.id.birth_view, "field 'mBirthView'", MenuTextView.class);
        target.mCardNoView = Utils.findRequiredViewAsType(source, R.id.card_no_view, "field 'mCardNoView'", MenuTextView.class);
        target.mEntryPointView = Utils.findRequiredViewAsType(source, R.id.entry_point_view, "field 'mEntryPointView'", MenuTextView.class);
        target.mExamPointView = Utils.findRequiredViewAsType(source, R.id.exam_point_view, "field 'mExamPointView'", MenuTextView.class);
        target.mExamPointNoView = Utils.findRequiredViewAsType(source, R.id.exam_point_no_view, "field 'mExamPointNoView'", MenuTextView.class);
        target.mSubjectView = Utils.findRequiredViewAsType(source, R.id.subject_view, "field 'mSubjectView'", MenuTextView.class);
        target.mLevelView = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'mLevelView'", MenuTextView.class);
        target.mContactsView = Utils.findRequiredViewAsType(source, R.id.contacts_view, "field 'mContactsView'", MenuTextView.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'mPhoneView'", MenuTextView.class);
        target.mCurrentLocationView = Utils.findRequiredViewAsType(source, R.id.current_location_view, "field 'mCurrentLocationView'", MenuTextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'mPriceView'", MenuTextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", MenuTextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimeView'", MenuTextView.class);
        target.mExamTypeView = Utils.findRequiredViewAsType(source, R.id.exam_type_view, "field 'mExamTypeView'", MenuTextView.class);
        target.mMusicTheoryView = Utils.findRequiredViewAsType(source, R.id.music_theory_view, "field 'mMusicTheoryView'", MenuTextView.class);
        target.mTutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial_view, "field 'mTutorialView'", MenuMoreTextView.class);
        target.mTitlePayTv = Utils.findRequiredViewAsType(source, R.id.title_pay_tv, "field 'mTitlePayTv'", TextView.class);
        View view;
        // The pay view is looked up once and serves both as the mPay field, cast to TextView, and
        // as the click target.
        view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onViewClicked'");
        target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
        payButtonView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one before
        // forwarding to onViewClicked, so a quick double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.picI = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picI'", CustomRoundImageView.class);

        // line11 is bound as a plain View, so no type check is made for it.
        target.line11=Utils.findRequiredView(source,R.id.line11,"field 'line11'");

        target.title_pic_auditT=Utils.findRequiredViewAsType(source,R.id.title_pic_audit,"field 'title_pic_auditT'", TextView.class);
        target.pic_auditI=Utils.findRequiredViewAsType(source,R.id.pic_audit,"field 'pic_auditI'", CustomRoundImageView.class);

        target.msgT=Utils.findRequiredViewAsType(source,R.id.msg,"field 'msgT'", MenuTextView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Clearing target first makes any later call throw instead of running the clearing a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayView = null;
        target.mNameView = null;
        target.mSexView = null;
        target.mBirthView = null;
        target.mCardNoView = null;
        target.mEntryPointView = null;
        target.mExamPointView = null;
        target.mExamPointNoView = null;
        target.mSubjectView = null;
        target.mLevelView = null;
        target.mContactsView = null;
        target.mPhoneView = null;
        target.mCurrentLocationView = null;
        target.mPriceView = null;
        target.mStatusView = null;
        target.mTimeView = null;
        target.mExamTypeView = null;
        target.mMusicTheoryView = null;
        target.mTutorialView = null;
        target.mTitlePayTv = null;
        target.mPay = null;

        target.picI = null;

        target.line11=null;
        target.title_pic_auditT=null;
        target.pic_auditI=null;

        target.msgT=null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // anonymous click class once the bindings are released.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
