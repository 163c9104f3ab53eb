/*
 * Shows an examinee's scoring result in a popup so it can be confirmed before submission. setData
 * stores the result bean and fills each score label with a display name and colour derived from
 * the matching score value; the final grade uses its own four-way mapping. Cancel and confirm both
 * go through onViewClicked. On confirm, the stored bean is handed to the registered ICallBack, and
 * the popup is then dismissed in either case. setData should run before confirm is pressed,
 * otherwise the callback receives null.
 */
package com.lanlabex.yinxie.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.PopListAdapter;
import com.lanlabex.yinxie.bean.DoScoreResultBean;
import com.lanlabex.yinxie.utils.TypeUtils;

public class DoScoreConfirmPopWindow extends BasePopWindow {

    /**
     * Fields annotated with BindView are assigned by DoScoreConfirmPopWindow_ViewBinding and set
     * back to null by its unbind, so they are null before binding and after unbinding.
     */
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.final_score_tv)
    TextView mFinalScoreTv;
    @BindView(R.id.base_technology_score_tv)
    TextView mBaseTechnologyScoreTv;
    @BindView(R.id.proficiency_score_tv)
    TextView mProficiencyScoreTv;
    @BindView(R.id.continuity_score_tv)
    TextView mContinuityScoreTv;
    @BindView(R.id.completeness_score_tv)
    TextView mCompletenessScoreTv;
    @BindView(R.id.read_accuracy_score_tv)
    TextView mReadAccuracyScoreTv;
    @BindView(R.id.melody_score_tv)
    TextView mMelodyScoreTv;
    @BindView(R.id.rhythm_score_tv)
    TextView mRhythmScoreTv;
    @BindView(R.id.speed_score_tv)
    TextView mSpeedScoreTv;
    @BindView(R.id.intonation_score_tv)
    TextView mIntonationScoreTv;
    @BindView(R.id.expressiveness_score_tv)
    TextView mExpressivenessScoreTv;
    @BindView(R.id.complete_score_tv)
    TextView mCompleteScoreTv;
    @BindView(R.id.evaluation_tv)
    TextView mEvaluationTv;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.confirm_submit)
    TextView mConfirmSubmitTv;

    /**
     * Receives the result on confirm; if it is never set, confirm only dismisses the popup.
     */
    private ICallBack mCallBack;
    PopListAdapter mPopListAdapter;
    /**
     * Last non-null bean passed to setData; confirm hands this same object reference to the
     * callback, not the displayed text.
     */
    private DoScoreResultBean mResultBean;

    public DoScoreConfirmPopWindow(Activity context) {
        super(context);
        initView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_do_score_confirm, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setData(DoScoreResultBean resultBean) {
        // A null bean returns early and leaves both the labels and mResultBean as they were, so a
        // later confirm still sends the previous bean.
        if (resultBean == null) return;
        mResultBean = resultBean;
        // The final grade does not go through TypeUtils.getScoreTypeName: only the strings "0"
        // through "3" map to one of four fixed labels (e.g. "2" picks the third). Any other value,
        // null included, leaves the text empty because equals is called on the literal. Its colour
        // still comes from TypeUtils.
        String achievementScore = "";
        if ("0".equals(resultBean.getFinalResultsValue())) {
            achievementScore = "不及格";
        } else if ("1".equals(resultBean.getFinalResultsValue())) {
            achievementScore = "及格";
        } else if ("2".equals(resultBean.getFinalResultsValue())) {
            achievementScore = "良好";
        } else if ("3".equals(resultBean.getFinalResultsValue())) {
            achievementScore = "优秀";
        }
        mFinalScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getFinalResultsValue()));
        // Each remaining score reads the same value twice: getScoreTypeName gives the shown text
        // and getScoreTypeColor the text colour, so a label and its colour always come from one
        // field.
        String basicTechnologyScore = TypeUtils.getScoreTypeName(resultBean.getBaseTechnologyScoreValue());
        mBaseTechnologyScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getBaseTechnologyScoreValue()));
        String proficiencyScore = TypeUtils.getScoreTypeName(resultBean.getProficiencyScoreValue());
        mProficiencyScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getProficiencyScoreValue()));
        String continuityScore = TypeUtils.getScoreTypeName(resultBean.getContinuityScoreValue());
        mContinuityScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getContinuityScoreValue()));
        String completenessScore = TypeUtils.getScoreTypeName(resultBean.getCompletenessScoreValue());
        mCompletenessScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getCompletenessScoreValue()));
        String accuracyScore = TypeUtils.getScoreTypeName(resultBean.getAccuracyScoreValue());
        mReadAccuracyScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getAccuracyScoreValue()));
        String melodyScore = TypeUtils.getScoreTypeName(resultBean.getMelodyScoreValue());
        mMelodyScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getMelodyScoreValue()));
        String rhythmScore = TypeUtils.getScoreTypeName(resultBean.getRhythmScoreValue());
        mRhythmScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getRhythmScoreValue()));
        String speedScore = TypeUtils.getScoreTypeName(resultBean.getSpeedScoreValue());
        mSpeedScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getSpeedScoreValue()));
        String intonationScore = TypeUtils.getScoreTypeName(resultBean.getIntonationScoreValue());
        mIntonationScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getIntonationScoreValue()));
        String expressivenessScore = TypeUtils.getScoreTypeName(resultBean.getExpressivenessScoreValue());
        mExpressivenessScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getExpressivenessScoreValue()));

        String completeScore = TypeUtils.getScoreTypeName(resultBean.getCompleteScoreValue());
        mCompleteScoreTv.setTextColor(TypeUtils.getScoreTypeColor(resultBean.getCompleteScoreValue()));

        // Name and evaluation are shown unchanged from the bean; every other label gets the string
        // computed above.
        mNameTv.setText(resultBean.getExamineeName());
        mFinalScoreTv.setText(achievementScore);
        mBaseTechnologyScoreTv.setText(basicTechnologyScore);
        mProficiencyScoreTv.setText(proficiencyScore);
        mContinuityScoreTv.setText(continuityScore);
        mCompletenessScoreTv.setText(completenessScore);
        mReadAccuracyScoreTv.setText(accuracyScore);
        mMelodyScoreTv.setText(melodyScore);
        mRhythmScoreTv.setText(rhythmScore);
        mSpeedScoreTv.setText(speedScore);
        mIntonationScoreTv.setText(intonationScore);
        mExpressivenessScoreTv.setText(expressivenessScore);
        mCompleteScoreTv.setText(completeScore);
        mEvaluationTv.setText(resultBean.getEvaluationDes());
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Both buttons end in dismiss, so cancel needs no case of its own; confirm first passes
     * mResultBean to the callback if one is set.
     */
    @OnClick({R.id.cancel, R.id.confirm_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_submit: {
                if (mCallBack != null) {
                    mCallBack.onClick(mResultBean);
                }
                break;
            }
            default:
                break;
        }
        dismiss();
    }

    /**
     * Implemented by the caller to act on the confirmed result; invoked once per handled confirm
     * click.
     */
    public interface ICallBack {
        void onClick(DoScoreResultBean resultBean);
    }
}
