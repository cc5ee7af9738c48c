package com.dalrario.tsixsix.utils;

/*
 * 常量
 */
public class Condtant {

	/**
	 * Auto-stop recording time in seconds: 60, 300, 600 or 1800. The settings screens load it from
	 * PreferenceUtil key "videoautostop" (default 60) and write both back together.
	 */
	public static int VideoAutoStopTime = 60;
}
