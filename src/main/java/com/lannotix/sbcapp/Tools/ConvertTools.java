package com.lannotix.sbcapp.Tools;

import java.util.Locale;

/*
 * 转换工具
 */
public class ConvertTools {

	/**
	 * A playback position or length as a clock: "MM:SS", or "H:MM:SS" from one hour on, e.g. 75
	 * gives "01:15" and 3725 gives "1:02:05". Negative seconds count as 0.
	 */
	public static String secondsToHours(int seconds) {
		// Without the clamp, -65 would print as "-1:-5".
		int s = Math.max(0, seconds);
		int h = s / 3600;
		int m = s % 3600 / 60;
		if (h > 0) {
			// Hours are not padded: 3600 gives "1:00:00" and 36000 gives "10:00:00".
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s % 60);
		}
		return String.format(Locale.US, "%02d:%02d", m, s % 60);
	}

	/**
	 * A remaining recording time, in minutes (and seconds) below an hour and in hours from one
	 * hour on, always with a ':' (the preview screen tells a time from a photo count by it): 1500
	 * gives "25:00", 7260 gives "2:01:00".
	 */
	public static String secondsToMinuteOrHours(int seconds) {
		// The same clock as secondsToHours, so the ':' is always there.
		return secondsToHours(seconds);
	}
}
