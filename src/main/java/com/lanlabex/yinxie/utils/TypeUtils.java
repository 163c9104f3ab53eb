/*
 * Maps backend codes to display values: organization ids to names, payment status codes to labels,
 * instrument type codes to icon drawables, and score levels to colors and labels. Each lookup
 * returns a fixed fallback for unrecognized codes instead of failing. getOrgNameById searches the
 * same two-entry table that getOrgTypeList builds, so adding an organization there also makes it
 * resolvable by id. getPayStatusStr, getScoreTypeColor and getScoreTypeName check for empty input
 * first, while getOrgNameById and getMusicIconRes call into their argument directly.
 */
package com.lanlabex.yinxie.utils;

import android.text.TextUtils;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.bean.MusicInfoBean;
import com.lanlabex.yinxie.bean.PopListBean;

import java.util.ArrayList;
import java.util.List;

public class TypeUtils {

    /**
     * This matches the "1" that LoginUtils.jump2Home uses when no org is stored.
     */
    public static final String ORG_TYPE_JIANGSU = "1";

    public static final String ORG_TYPE_ZHONGGUO = "2";

    /**
     * A new list is built on every call.
     */
    public static List<PopListBean> getOrgTypeList() {
        List<PopListBean> list = new ArrayList<>();
        list.add(new PopListBean("江苏省音协", ORG_TYPE_JIANGSU, null));
        list.add(new PopListBean("中国音协", ORG_TYPE_ZHONGGUO, null));
        return list;
    }

    public static String getOrgNameById(String id) {
        // This is a linear search over the freshly built list; id must be non-null, because equals
        // is called on it.
        List<PopListBean> list = getOrgTypeList();
        for (PopListBean bean : list) {
            if (id.equals(bean.getId())) {
                return bean.getName();
            }
        }
        // An unknown id gives the first organization's name, the same result as ORG_TYPE_JIANGSU.
        return "江苏省音协";
    }

    public static String getPayStatusStr(String pay) {
        // A null or empty status is treated as "0", which has no case and so yields the pending
        // label.
        if (TextUtils.isEmpty(pay)) {
            pay = "0";
        }
        String result = "";
        switch (pay) {
            case "1":
                result = "已支付";
                break;
            case "2":
                result = "支付失败";
                break;
            case "3":
                result = "支付取消";
                break;
            default:
                result = "待支付";
        }
        return result;
    }


    public static int getMusicIconRes(String musicType) {
        // Every switch branch replaces this initial bean, so only the chosen case decides the
        // result.
        MusicInfoBean bean = new MusicInfoBean();
        // Switching on a null string throws NullPointerException, so callers must pass a code.
        switch (musicType) {
            case "01":
                bean = new MusicInfoBean("钢琴", musicType, R.drawable.ic_music_piano);
                break;
            case "02":
                bean = new MusicInfoBean("小提琴", musicType, R.drawable.ic_music_violin);
                break;
            case "03":
                bean = new MusicInfoBean("手风琴", musicType, R.drawable.ic_music_accordion_category);
                break;
            case "04":
                // Several codes share a drawable; for example, "04" reuses the piano icon and "07"
                // the accordion one.
                bean = new MusicInfoBean("电子琴", musicType, R.drawable.ic_music_piano);
                break;
            case "05":
                bean = new MusicInfoBean("二胡", musicType, R.drawable.ic_music_accordion_category);
                break;
            case "06":
                bean = new MusicInfoBean("古筝", musicType, R.drawable.icon_gg);
                break;
            // Each three-digit 5xx code is the 中国音协 variant of the two-digit code with the same
            // last digits; for example, "501" pairs with "01" piano.
            case "501":
                bean = new MusicInfoBean("中国音协钢琴", musicType, R.drawable.ic_music_piano);
                break;
            case "502":
                bean = new MusicInfoBean("中国音协小提琴", musicType, R.drawable.ic_music_violin);
                break;
            case "505":
                bean = new MusicInfoBean("中国音协二胡", musicType, R.drawable.ic_music_accordion_category);
                break;
            case "506":
                bean = new MusicInfoBean("中国音协古筝", musicType, R.drawable.ic_music_guzheng);
                break;

            case "07":
                bean = new MusicInfoBean("琵琶", musicType, R.drawable.ic_music_accordion_category);
                break;

            case "08":
                bean = new MusicInfoBean("扬琴", musicType, R.drawable.ic_music_dulcimer);
                break;
            case "09":
                bean = new MusicInfoBean("竹笛", musicType, R.drawable.ic_music_flute_category);
                break;
            case "10":
                bean = new MusicInfoBean("竖笛", musicType, R.drawable.ic_music_flute_category);
                break;
            case "11":
                bean = new MusicInfoBean("小号", musicType, R.drawable.ic_music_flute_category);
                break;
            case "12":
                bean = new MusicInfoBean("单簧管", musicType, R.drawable.ic_music_oboe);
                break;
            case "13":
                bean = new MusicInfoBean("萨克斯管", musicType, R.drawable.ic_music_sax);
                break;
            case "14":
                bean = new MusicInfoBean("少儿歌唱", musicType, R.drawable.ic_music_vocal_kid);
                break;
            case "15":
                bean = new MusicInfoBean("吉他", musicType, R.drawable.ic_music_accordion_category);
                break;
            case "16":
                bean = new MusicInfoBean("大提琴", musicType, R.drawable.ic_music_cello);
                break;
            case "17":
                bean = new MusicInfoBean("长笛", musicType, R.drawable.ic_music_flute_category);
                break;
            case "18":
                bean = new MusicInfoBean("葫芦丝", musicType, R.drawable.ic_music_flute_category);
                break;

            case "19":
                bean = new MusicInfoBean("巴乌", musicType, R.drawable.ic_music_flute_category);
                break;

            case "89":
                bean = new MusicInfoBean("成人歌唱", musicType, R.drawable.ic_music_adult_vocal);
                break;
            case "99":
                bean = new MusicInfoBean("钢琴演奏级", musicType, R.drawable.ic_music_piano);
                break;

            default:
                // An unknown code gets the child vocal icon, the same icon as "14".
                bean = new MusicInfoBean("少儿歌唱", musicType, R.drawable.ic_music_vocal_kid);
        }
        // Only the drawable id is returned; the instrument name passed in each case is not used by
        // this method.
        return bean.getRes();
    }

    /**
     * Maps a score level (code or label) to its display color.
     */
    public static int getScoreTypeColor(String score) {
        // Green is returned for empty input, for the top level and for any unrecognized value.
        int color = UiUtils.getColor(R.color.text_green);
        if (TextUtils.isEmpty(score)) {
            return color;
        }
        // Each level accepts a numeric code and two label sets; for example, "2", "较好" and "良好"
        // all map to the yellow color.
        switch (score) {
            case "0":
            case "较差":
            case "不及格":
                // The lowest level uses color_FA5562, a different resource from the text_red_color
                // used for level 1.
                color = UiUtils.getColor(R.color.color_FA5562);
                break;
            case "1":
            case "尚可":
            case "及格":
                color = UiUtils.getColor(R.color.text_red_color);
                break;
            case "2":
            case "较好":
            case "良好":
                color = UiUtils.getColor(R.color.text_yellow_color);
                break;
            case "3":
            case "好":
            case "优秀":
                color = UiUtils.getColor(R.color.text_green);
                break;
            default:
                color = UiUtils.getColor(R.color.text_green);
        }
        return color;
    }

    /**
     * Maps "0" to "3" to the first label set that getScoreTypeColor accepts. Null, empty or
     * any other code gives an empty string.
     */
    public static String getScoreTypeName(String score) {
        String result = "";
        if (TextUtils.isEmpty(score)) {
            return result;
        }
        // The labels are the 好/较好/尚可/较差 set, so the output of this method can be passed back into
        // getScoreTypeColor.
        switch (score) {
            case "3":
                result = "好";
                break;
            case "2":
                result = "较好";
                break;
            case "1":
                result = "尚可";
                break;
            case "0":
                result = "较差";
                break;
            default:
        }
        return result;
    }
}
