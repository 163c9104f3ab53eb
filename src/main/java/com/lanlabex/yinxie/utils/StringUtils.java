/*
 * Provides small string helpers: cutting a URL down to its host, formatting byte counts, and
 * currency-sign prefixes.
 */
package com.lanlabex.yinxie.utils;

import java.text.DecimalFormat;

public class StringUtils {


	public static String getHostName(String urlString) {
		String head = "";
		int index = urlString.indexOf("://");
		if (index != -1) {
			head = urlString.substring(0, index + 3);
			urlString = urlString.substring(index + 3);
		}
		index = urlString.indexOf("/");
		return head + (index != -1 ? urlString.substring(0, index + 1) : urlString);
	}


	/**
	 * Formats a byte count as a readable size string.
	 */
	public static String getDataSize(long size) {
		// Each branch divides down to a value of at least 1, so "###.00" always prints two
		// decimals; for example, 1536 bytes gives 1.50KB.
		DecimalFormat format = new DecimalFormat("###.00");
		if (size < 1024) {
			return size + "bytes";
		} else if (size < 1024 * 1024) {
			float kbsize = size / 1024f;
			return format.format(kbsize) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			float mbsize = size / 1024f / 1024f;
			return format.format(mbsize) + "MB";
		} else if (size < 1024L * 1024 * 1024 * 1024) {
			float gbsize = size / 1024f / 1024f / 1024f;
			return format.format(gbsize) + "GB";
		} else {
			// Sizes of 1024 GB or more fall through to "error".
			return "error";
		}
	}


	public static String getRMB(boolean add) {
		if (add) {
			return " ¥";
		} else {
			return "-¥";
		}
	}

	public static String getRMB() {
		return "¥";
	}


}
