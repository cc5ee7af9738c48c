package com.dalrario.tsixsix.sdk.global.app;

/*
 * 应用配置
 */
public class AppInfo {

	/**
	 * True starts the camera's preview stream without its sound.
	 */
	public static boolean disableAudio = false;
}
