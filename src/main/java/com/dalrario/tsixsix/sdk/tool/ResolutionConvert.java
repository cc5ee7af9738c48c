package com.dalrario.tsixsix.sdk.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 预览分辨率转换
 */
public class ResolutionConvert {

	// The widest preview the software decoder is given: the width of the camera's own MJPG preview.
	private static final int MAX_WIDTH = 640;
	private static final Pattern SIZE = Pattern.compile("W=(\\d+)&H=(\\d+)");

	/**
	 * The camera's stream info (e.g. "H264?W=1920&H=1080&BR=4000000&") with the picture brought
	 * down to at most 640 pixels wide, keeping its shape: "H264?W=640&H=360&BR=4000000&". A stream
	 * that is narrow enough, or gives no size, is returned as it is.
	 */
	public static String convert(String streamInfo) {
		Matcher m = SIZE.matcher(streamInfo);
		if (!m.find()) {
			return streamInfo;
		}
		int width = Integer.parseInt(m.group(1));
		int height = Integer.parseInt(m.group(2));
		if (width <= MAX_WIDTH) {
			return streamInfo;
		}
		// An even height, as the decoder needs.
		int newHeight = MAX_WIDTH * height / width / 2 * 2;
		// Only the matched size is replaced; the rest of the text, such as BR=, stays as it was.
		return streamInfo.substring(0, m.start()) + "W=" + MAX_WIDTH + "&H=" + newHeight
				+ streamInfo.substring(m.end());
	}
}
