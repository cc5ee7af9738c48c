package com.lannotix.sbcapp.BaseItems;

/*
 * 相机属性码
 */
public class PropertyId {
	/**
	 * These are the codes ICatchWificamProperty takes as propertyId. They must equal the camera's
	 * own codes, so a value here must never be renumbered.
	 */
	public static final int BATTERY_LEVEL = 0x5001;
	public static final int IMAGE_SIZE = 0x5003;
	public static final int WHITE_BALANCE = 0x5005;
	/** The camera clock, a string "yyyyMMddTHHmmss.S". */
	public static final int DATE_TIME = 0x5011;
	/** In milliseconds. */
	public static final int CAPTURE_DELAY = 0x5012;
	/** In tenths: 10 is 1X. */
	public static final int DIGITAL_ZOOM = 0x5016;
	public static final int BURST_NUMBER = 0x5018;
	/** The photo time-lapse duration, in minutes, 0xFFFF is unlimited. */
	public static final int TIMELAPSE_DURATION = 0x501A;
	/** In seconds, -2 is 0.5 s, 0 is off. */
	public static final int TIMELAPSE_STILL_INTERVAL = 0x501B;
	/** A string "WIDTHxHEIGHT FPS". */
	public static final int VIDEO_SIZE = 0xD605;
	public static final int LIGHT_FREQUENCY = 0xD606;
	public static final int DATE_STAMP = 0xD607;
	/** In seconds, -2 is 0.5 s, 0 is off. */
	public static final int TIMELAPSE_VIDEO_INTERVAL = 0xD611;
	public static final int UP_SIDE = 0xD614;
	public static final int SLOW_MOTION = 0xD615;
	public static final int CAPTURE_DELAY_MODE = 0xD7F0;
	public static final int CAMERA_ESSID = 0xD83C;
	public static final int CAMERA_PASSWORD = 0xD83D;
}
