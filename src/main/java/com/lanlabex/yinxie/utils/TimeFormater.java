/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches one hour.
 */
package com.lanlabex.yinxie.utils;

public class TimeFormater {


	public static String formatMs(long ms) {
		//音频时长，毫秒

		int second = (int) (ms / 1000);
		// Partial seconds are truncated; for example, 3725999 ms is 3725 s, which is 1 h, 2 min
		// and 5 s, giving "01:02:05".
		int finalSec = second % 60;
		int finalMin = (second / 60) % 60;
		int finalHour = second / 3600;

		StringBuilder msBuilder = new StringBuilder("");
		//对于小时的处理
		if (finalHour > 9) {
			// Hours are not capped at 99, so a duration of 100 hours prints "100:".
			msBuilder.append(finalHour);
			msBuilder.append(":");
		} else if (finalHour > 0) {
			msBuilder.append("0");
			msBuilder.append(finalHour);
			msBuilder.append(":");
		}
		//对于分的处理
		if (finalMin > 9) {
			msBuilder.append(finalMin);
			msBuilder.append(":");
		} else if (finalMin > 0) {
			msBuilder.append("0");
			msBuilder.append(finalMin);
			msBuilder.append(":");
		} else {
			// Minutes are always printed, so 5000 ms gives "00:05".
			msBuilder.append("00");
			msBuilder.append(":");
		}
		//对于秒的处理
		if (finalSec > 9) {
			msBuilder.append(finalSec);
		} else if (finalSec > 0) {
			msBuilder.append("0");
			msBuilder.append(finalSec);
		} else {
			msBuilder.append("00");
		}
		return msBuilder.toString();

	}

}
