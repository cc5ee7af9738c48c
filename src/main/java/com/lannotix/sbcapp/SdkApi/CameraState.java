/*
 * Gives out one lazily created CameraState; the class holds nothing else.
 */
package com.lannotix.sbcapp.SdkApi;

/*
 * 相机状态
 */
public class CameraState {

	private static CameraState instance;

	/**
	 * Synchronized so two first callers cannot each create an instance.
	 */
	public static synchronized CameraState getInstance() {
		if (instance == null) {
			instance = new CameraState();
		}
		return instance;
	}
}
