/*
 * Binds one score-query result from a ScoreQueryBean: the name, subject with rank, exam number,
 * instrument and theory scores, eleven per-criterion grades and a comment. changeValue turns each
 * criterion code into a grade label, while TypeUtils picks each text color from the raw value.
 * Whether basicTechnology is empty decides whether the criterion tips, the complete field and the
 * comment block are shown.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.ScoreQueryBean;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.TimeUtil;
import com.lanlabex.yinxie.utils.TypeUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;

import java.util.List;

public class ExamScoreQueryListAdapter  extends BaseQuickAdapter<ScoreQueryBean, BaseViewHolder>{
    private Context context;
    private List<ScoreQueryBean> data;
    public ExamScoreQueryListAdapter(Context context, int layoutResId, List<ScoreQueryBean> data) {
        super(layoutResId,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreQueryBean item) {
        helper.getLayoutPosition();
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.subject_name_tv,item.getSubjectName()+ item.getSubjectRank());
        // The date text is set, but the next-but-one call hides date_tv on every bind, so the date
        // is never visible in this row.
        helper.setText(R.id.date_tv, TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese,item.getCreateTime()));
        helper.setText(R.id.examination_code_tv,item.getExamNo());
        helper.setGone(R.id.date_tv,false);
        helper.setText(R.id.instrumental_music_score_tv,item.getSubjectScore());
        helper.setText(R.id.music_theory_score_tv,item.getTheoryScore());
        // Each criterion goes through changeValue, so its label comes from the code, while its
        // color below is taken from the unmapped value.
        helper.setText(R.id.basicTechnology,changeValue(item.getBasicTechnology()));
        helper.setText(R.id.proficiency,changeValue(item.getProficiency()));
        helper.setText(R.id.continuity,changeValue(item.getContinuity()));
        helper.setText(R.id.completeness,changeValue(item.getCompleteness()));
        helper.setText(R.id.accuracy,changeValue(item.getAccuracy()));
        helper.setText(R.id.melody,changeValue(item.getMelody()));
        helper.setText(R.id.rhythm,changeValue(item.getRhythm()));
        helper.setText(R.id.speed,changeValue(item.getSpeed()));
        helper.setText(R.id.intonation,changeValue(item.getIntonation()));
        helper.setText(R.id.expressiveness,changeValue(item.getExpressiveness()));
        helper.setText(R.id.complete,changeValue(item.getComplete()));
        // The color is computed from the same raw strings that were displayed or mapped. A row
        // whose criteria are blank therefore still gets a color from TypeUtils for each field.
        helper.setTextColor(R.id.instrumental_music_score_tv, TypeUtils.getScoreTypeColor(item.getSubjectScore()));
        helper.setTextColor(R.id.music_theory_score_tv,TypeUtils.getScoreTypeColor(item.getTheoryScore()));
        helper.setTextColor(R.id.basicTechnology,TypeUtils.getScoreTypeColor(item.getBasicTechnology()));
        helper.setTextColor(R.id.proficiency,TypeUtils.getScoreTypeColor(item.getProficiency()));
        helper.setTextColor(R.id.continuity,TypeUtils.getScoreTypeColor(item.getContinuity()));
        helper.setTextColor(R.id.completeness,TypeUtils.getScoreTypeColor(item.getCompleteness()));
        helper.setTextColor(R.id.accuracy,TypeUtils.getScoreTypeColor(item.getAccuracy()));
        helper.setTextColor(R.id.melody,TypeUtils.getScoreTypeColor(item.getMelody()));
        helper.setTextColor(R.id.rhythm,TypeUtils.getScoreTypeColor(item.getRhythm()));
        helper.setTextColor(R.id.speed,TypeUtils.getScoreTypeColor(item.getSpeed()));
        helper.setTextColor(R.id.intonation,TypeUtils.getScoreTypeColor(item.getIntonation()));
        helper.setTextColor(R.id.expressiveness,TypeUtils.getScoreTypeColor(item.getExpressiveness()));
        helper.setTextColor(R.id.complete,TypeUtils.getScoreTypeColor(item.getComplete()));
        helper.setText(R.id.comment_tv,item.getDes());
        CustomRoundImageView headIv= helper.getView(R.id.head_iv);
        ImageLoadUtils.loadImage(mContext,headIv,item.getAvatarPic());
        // Only basicTechnology is tested. An empty or null value puts the whole row in score-entry
        // mode, and any text puts it in rating mode, whatever the other criteria hold.
        if (TextUtils.isEmpty(item.getBasicTechnology())){
            //登分
            helper.setGone(R.id.basicTechnology_tips,false);
            helper.setGone(R.id.proficiency_tips,false);
            helper.setGone(R.id.continuity_tips,false);
            helper.setGone(R.id.completeness_tips,false);
            helper.setGone(R.id.accuracy_tips,false);
            helper.setGone(R.id.melody_tips,false);
            helper.setGone(R.id.rhythm_tips,false);
            helper.setGone(R.id.speed_tips,false);
            helper.setGone(R.id.intonation_tips,false);
            helper.setGone(R.id.expressiveness_tips,false);
            helper.setGone(R.id.complete_tips,false);
            helper.setGone(R.id.complete,false);
            helper.setGone(R.id.intonation_tips2,false);
            helper.setGone(R.id.comment_ll,false);
        }else {
            //评分
            helper.setGone(R.id.basicTechnology_tips,true);
            helper.setGone(R.id.proficiency_tips,true);
            helper.setGone(R.id.continuity_tips,true);
            helper.setGone(R.id.completeness_tips,true);
            helper.setGone(R.id.accuracy_tips,true);
            helper.setGone(R.id.melody_tips,true);
            helper.setGone(R.id.rhythm_tips,true);
            helper.setGone(R.id.speed_tips,true);
            helper.setGone(R.id.intonation_tips,true);
            helper.setGone(R.id.expressiveness_tips,true);
            helper.setGone(R.id.complete_tips,true);
            helper.setGone(R.id.complete,true);
            helper.setGone(R.id.intonation_tips2,true);
            helper.setGone(R.id.comment_ll,true);
        }
    }
    /**
     * Maps the codes "0" to "3" to four fixed grade labels, in the order the branches list them.
     * For example, "2" gives the third label. Any other input, including null (which equals()
     * handles without throwing) or "4", returns the empty string, so the TextView is left blank.
     */
    private String changeValue(String s){
        String result = "";
       if ("0".equals(s)){
          result = "较差";
       }else if ("1".equals(s)){
           result = "尚可";
       }else if ("2".equals(s)){
           result = "较好";
       }else if ("3".equals(s)){
           result = "好";
       }
        return result;
    }
}
