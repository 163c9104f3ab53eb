/*
 * Holds pattern constants and a formatter that turns a millisecond timestamp into text.
 */
package com.lanlabex.yinxie.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";
    public static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";
    //时长：分秒
    public static final String dateFormatMSofChinese = "mm分ss秒";

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String formatData(String pattern, long time) {
        // A new SimpleDateFormat per call avoids sharing an instance that is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
