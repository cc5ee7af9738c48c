package com.dalrario.tsixsix.utils;

import java.text.DecimalFormat;
import java.util.Locale;

/*
 * 字符串工具
 */
public class StringUtil {

	/**
	 * A byte count as the download dialog shows it: two decimals in MB from 1 MB up, else in KB.
	 * For example, 1572864 gives "1.50 MB" and 153600 gives "150.00 KB".
	 */
	public static String bytes2kb(long bytes) {
		// Created on each call because DecimalFormat is not thread-safe. It follows the default
		// locale, so the decimal separator may be a comma.
		DecimalFormat format = new DecimalFormat("###0.00");
		// 1048576 bytes gives "1.00 MB". 1048575 stays in KB and rounds to "1024.00 KB".
		if (bytes >= 1024L * 1024L) {
			return format.format(bytes / 1024.0 / 1024.0) + " MB";
		}
		return format.format(bytes / 1024.0) + " KB";
	}

	/**
	 * All the digits of s joined in order, so "V1.13" gives "113" and "T98+ VER:0.0.6_app_test"
	 * gives "98006". A null or digit-free string gives "".
	 */
	public static String getNumbers(String s) {
		StringBuilder digits = new StringBuilder();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Only ASCII digits are kept; other scripts' digits are left out.
				if (c >= '0' && c <= '9') {
					digits.append(c);
				}
			}
		}
		return digits.toString();
	}

	/**
	 * Parses a decimal int; null, empty or unparsable text (also one too big for an int) gives 0.
	 */
	public static int toInt(String s) {
		try {
			// trim() lets spaces around the number through. A null s throws NullPointerException
			// here, which is caught and gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Seconds as the recording timer shows them: mm:ss, or hh:mm:ss from one hour up. For example,
	 * 300 gives "05:00" and 3725 gives "01:02:05". Negative values count as 0.
	 */
	public static String timeformat(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600;
		// For 3725 this gives h = 1, m = 125 / 60 = 2, and s = 5.
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}
}
