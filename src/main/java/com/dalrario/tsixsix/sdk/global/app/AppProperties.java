package com.dalrario.tsixsix.sdk.global.app;

/*
 * 应用属性
 */
public class AppProperties {

	private static AppProperties instance;
	// Row of the time-lapse mode list chosen in the settings; kept in the app only, not sent to
	// the camera.
	private int timeLapseMode = 0;

	/**
	 * Built on first use; synchronized so two threads cannot make two instances. The mode lasts
	 * only as long as the process.
	 */
	public static synchronized AppProperties getInstanse() {
		if (instance == null) {
			instance = new AppProperties();
		}
		return instance;
	}

	public void setTimeLapseMode(int timeLapseMode) {
		this.timeLapseMode = timeLapseMode;
	}

	public int getTimeLapseMode() {
		return timeLapseMode;
	}
}
