/*
 * Holds one examinee's score result as plain string fields: a name, a description, ten criterion
 * pairs, an overall pair and a final-result pair. Each pair is a named field plus a matching
 * ...Value field. Every field is a private String reached only through its own getter and setter,
 * with no logic, validation or derived value in between. Nothing is computed from the criteria, so
 * whatever fills the bean decides whether parts and totals agree. There is no explicit
 * constructor, so the implicit no-argument one leaves every field null until a setter runs.
 */
package com.lanlabex.yinxie.bean;

public class DoScoreResultBean {
    /**
     * Starts null and stays null unless setExamineeName is called, because no field here has an
     * initializer.
     */
    private String examineeName;//考生姓名
    private String evaluationDes;//内容描述
    /**
     * Each criterion is a pair: this field and the baseTechnologyScoreValue field below it. They
     * are tied only by naming; no code links them, so setting one never updates or checks the
     * other.
     */
    private String baseTechnologyScore;//基本技术
    /**
     * Scores are kept as text, so any sum or comparison must parse them first. Integer.parseInt
     * throws NumberFormatException on null or non-numeric text, such as a value never set.
     */
    private String baseTechnologyScoreValue;//分数
    private String proficiencyScore;//熟练程度
    private String proficiencyScoreValue;//分数
    private String continuityScore;//连贯性
    private String continuityScoreValue;//分数
    private String completenessScore;//完整度
    private String completenessScoreValue;//分数
    private String accuracyScore;//准确度
    private String accuracyScoreValue;//分数
    private String melodyScore;//旋律
    private String melodyScoreValue;//分数
    private String rhythmScore;//节奏
    private String rhythmScoreValue;//分数
    private String speedScore;//速度
    private String speedScoreValue;//分数
    private String intonationScore;//音准
    private String intonationScoreValue;//分数
    /**
     * Its paired expressivenessScoreValue field is declared much further down, after the
     * accessors. Java lets fields appear anywhere in the class body, so that position changes
     * nothing.
     */
    private String expressivenessScore;//表现力

    /**
     * Getters return the stored reference as it is, including null when the matching setter was
     * never called.
     */
    public String getExamineeName() {
        return examineeName;
    }

    /**
     * Setters take any string, including null, empty or untrimmed text, and store it unchanged.
     * Cleanup has to happen before the call.
     */
    public void setExamineeName(String examineeName) {
        this.examineeName = examineeName;
    }

    public String getEvaluationDes() {
        return evaluationDes;
    }

    public void setEvaluationDes(String evaluationDes) {
        this.evaluationDes = evaluationDes;
    }

    public String getBaseTechnologyScore() {
        return baseTechnologyScore;
    }

    public void setBaseTechnologyScore(String baseTechnologyScore) {
        this.baseTechnologyScore = baseTechnologyScore;
    }

    public String getBaseTechnologyScoreValue() {
        return baseTechnologyScoreValue;
    }

    public void setBaseTechnologyScoreValue(String baseTechnologyScoreValue) {
        this.baseTechnologyScoreValue = baseTechnologyScoreValue;
    }

    public String getProficiencyScore() {
        return proficiencyScore;
    }

    public void setProficiencyScore(String proficiencyScore) {
        this.proficiencyScore = proficiencyScore;
    }

    public String getProficiencyScoreValue() {
        return proficiencyScoreValue;
    }

    public void setProficiencyScoreValue(String proficiencyScoreValue) {
        this.proficiencyScoreValue = proficiencyScoreValue;
    }

    public String getContinuityScore() {
        return continuityScore;
    }

    public void setContinuityScore(String continuityScore) {
        this.continuityScore = continuityScore;
    }

    public String getContinuityScoreValue() {
        return continuityScoreValue;
    }

    public void setContinuityScoreValue(String continuityScoreValue) {
        this.continuityScoreValue = continuityScoreValue;
    }

    public String getCompletenessScore() {
        return completenessScore;
    }

    public void setCompletenessScore(String completenessScore) {
        this.completenessScore = completenessScore;
    }

    public String getCompletenessScoreValue() {
        return completenessScoreValue;
    }

    public void setCompletenessScoreValue(String completenessScoreValue) {
        this.completenessScoreValue = completenessScoreValue;
    }

    public String getAccuracyScore() {
        return accuracyScore;
    }

    public void setAccuracyScore(String accuracyScore) {
        this.accuracyScore = accuracyScore;
    }

    public String getAccuracyScoreValue() {
        return accuracyScoreValue;
    }

    public void setAccuracyScoreValue(String accuracyScoreValue) {
        this.accuracyScoreValue = accuracyScoreValue;
    }

    public String getMelodyScore() {
        return melodyScore;
    }

    public void setMelodyScore(String melodyScore) {
        this.melodyScore = melodyScore;
    }

    public String getMelodyScoreValue() {
        return melodyScoreValue;
    }

    public void setMelodyScoreValue(String melodyScoreValue) {
        this.melodyScoreValue = melodyScoreValue;
    }

    public String getRhythmScore() {
        return rhythmScore;
    }

    public void setRhythmScore(String rhythmScore) {
        this.rhythmScore = rhythmScore;
    }

    public String getRhythmScoreValue() {
        return rhythmScoreValue;
    }

    public void setRhythmScoreValue(String rhythmScoreValue) {
        this.rhythmScoreValue = rhythmScoreValue;
    }

    public String getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(String speedScore) {
        this.speedScore = speedScore;
    }

    public String getSpeedScoreValue() {
        return speedScoreValue;
    }

    public void setSpeedScoreValue(String speedScoreValue) {
        this.speedScoreValue = speedScoreValue;
    }

    public String getIntonationScore() {
        return intonationScore;
    }

    public void setIntonationScore(String intonationScore) {
        this.intonationScore = intonationScore;
    }

    public String getIntonationScoreValue() {
        return intonationScoreValue;
    }

    public void setIntonationScoreValue(String intonationScoreValue) {
        this.intonationScoreValue = intonationScoreValue;
    }

    public String getExpressivenessScore() {
        return expressivenessScore;
    }

    public void setExpressivenessScore(String expressivenessScore) {
        this.expressivenessScore = expressivenessScore;
    }

    public String getExpressivenessScoreValue() {
        return expressivenessScoreValue;
    }

    public void setExpressivenessScoreValue(String expressivenessScoreValue) {
        this.expressivenessScoreValue = expressivenessScoreValue;
    }

    /**
     * Has no initializer, so where it sits in the class has no effect on construction order. Like
     * the rest, it is null until set.
     */
    private String expressivenessScoreValue;//分数

    /**
     * The overall-effect pair has the same shape as the criterion pairs: completeScore and
     * completeScoreValue. Neither is derived from the ten criterion values.
     */
    private String completeScore;//整体效果
    private String completeScoreValue;//得分
    /**
     * Like every other pair, the final result is not calculated here from the criterion or overall
     * scores. It is only as consistent with them as the code that sets it.
     */
    private String finalResults;//最终成绩
    private String finalResultsValue;//结果

    public String getCompleteScore() {
        return completeScore;
    }

    public void setCompleteScore(String completeScore) {
        this.completeScore = completeScore;
    }

    public String getCompleteScoreValue() {
        return completeScoreValue;
    }

    public void setCompleteScoreValue(String completeScoreValue) {
        this.completeScoreValue = completeScoreValue;
    }

    public String getFinalResults() {
        return finalResults;
    }

    public void setFinalResults(String finalResults) {
        this.finalResults = finalResults;
    }

    public String getFinalResultsValue() {
        return finalResultsValue;
    }

    public void setFinalResultsValue(String finalResultsValue) {
        this.finalResultsValue = finalResultsValue;
    }
}
