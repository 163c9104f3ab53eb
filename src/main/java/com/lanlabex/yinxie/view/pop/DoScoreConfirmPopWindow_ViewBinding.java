/*
 * Wires DoScoreConfirmPopWindow's annotated fields and click handler to views inside the given
 * source view, in the ButterKnife binding style. The constructor first lets the BasePopWindow
 * binding do its part. It then looks up each TextView by id and attaches debounced click listeners
 * to cancel and confirm that forward to onViewClicked. unbind reverses this: it nulls the target's
 * fields, detaches both listeners and finally calls the superclass unbind, and it may run only
 * once per binding.
 */
package com.lanlabex.yinxie.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class DoScoreConfirmPopWindow_ViewBinding extends BasePopWindow_ViewBinding {
    /**
     * Non-null exactly while bound; unbind uses it to detect a second call.
     */
    private DoScoreConfirmPopWindow target;

    /**
     * Kept so unbind can remove the listeners it installed on these two views.
     */
    private View cancelView;
    private View confirmSubmitView;

    public DoScoreConfirmPopWindow_ViewBinding(DoScoreConfirmPopWindow target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is missing from source or the view is not a TextView, so a layout change here fails at
        // bind time rather than later.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mFinalScoreTv = Utils.findRequiredViewAsType(source, R.id.final_score_tv, "field 'mFinalScoreTv'", TextView.class);
        target.mBaseTechnologyScoreTv = Utils.findRequiredViewAsType(source, R.id.base_technology_score_tv, "field 'mBaseTechnologyScoreTv'", TextView.class);
        target.mProficiencyScoreTv = Utils.findRequiredViewAsType(source, R.id.proficiency_score_tv, "field 'mProficiencyScoreTv'", TextView.class);
        target.mContinuityScoreTv = Utils.findRequiredViewAsType(source, R.id.continuity_score_tv, "field 'mContinuityScoreTv'", TextView.class);
        target.mCompletenessScoreTv = Utils.findRequiredViewAsType(source, R.id.completeness_score_tv, "field 'mCompletenessScoreTv'", TextView.class);
        target.mReadAccuracyScoreTv = Utils.findRequiredViewAsType(source, R.id.read_accuracy_score_tv, "field 'mReadAccuracyScoreTv'", TextView.class);
        target.mMelodyScoreTv = Utils.findRequiredViewAsType(source, R.id.melody_score_tv, "field 'mMelodyScoreTv'", TextView.class);
        target.mRhythmScoreTv = Utils.findRequiredViewAsType(source, R.id.rhythm_score_tv, "field 'mRhythmScoreTv'", TextView.class);
        target.mSpeedScoreTv = Utils.findRequiredViewAsType(source, R.id.speed_score_tv, "field 'mSpeedScoreTv'", TextView.class);
        target.mIntonationScoreTv = Utils.findRequiredViewAsType(source, R.id.intonation_score_tv, "field 'mIntonationScoreTv'", TextView.class);
        target.mExpressivenessScoreTv = Utils.findRequiredViewAsType(source, R.id.expressiveness_score_tv, "field 'mExpressivenessScoreTv'", TextView.class);
        target.mCompleteScoreTv = Utils.findRequiredViewAsType(source, R.id.complete_score_tv, "field 'mCompleteScoreTv'", TextView.class);
        target.mEvaluationTv = Utils.findRequiredViewAsType(source, R.id.evaluation_tv, "field 'mEvaluationTv'", TextView.class);


        View view;
        // Cancel and confirm need both a field and a listener, so each view is found once, cast
        // into its field, remembered for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onViewClicked'");
        target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_submit, "field 'mConfirmSubmitTv' and method 'onViewClicked'");
        target.mConfirmSubmitTv = Utils.castView(view, R.id.confirm_submit, "field 'mConfirmSubmitTv'", TextView.class);
        confirmSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DoScoreConfirmPopWindow target = this.target;
        // A second unbind throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mFinalScoreTv = null;
        target.mBaseTechnologyScoreTv = null;
        target.mProficiencyScoreTv = null;
        target.mContinuityScoreTv = null;
        target.mCompletenessScoreTv = null;
        target.mReadAccuracyScoreTv = null;
        target.mMelodyScoreTv = null;
        target.mRhythmScoreTv = null;
        target.mSpeedScoreTv = null;
        target.mIntonationScoreTv = null;
        target.mExpressivenessScoreTv = null;
        target.mCompleteScoreTv = null;
        target.mEvaluationTv = null;


        target.mCancelTv = null;
        target.mConfirmSubmitTv = null;

        // Listeners are removed so the views no longer reference the popup through the anonymous
        // classes.
        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmSubmitView.setOnClickListener(null);
        confirmSubmitView = null;


        // Superclass bindings are released last, the reverse of the constructor, which bound them
        // first.
        super.unbind();
    }
}
