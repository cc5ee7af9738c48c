package com.lannotix.sbcapp.Tools;

import java.util.Timer;

/*
 * 连接检测定时器
 */
public class ConnectCheckTimer {

	// The timer that checks the camera link now and then; null while no check runs.
	private static Timer checkTimer;

	/**
	 * Stops the connection check; safe when none runs. The connection flags in GlobalInfo are
	 * left as they are.
	 */
	public static synchronized void stopCheck() {
		if (checkTimer != null) {
			checkTimer.cancel();
			// A cancelled Timer takes no new tasks; dropping it lets a fresh one start.
			checkTimer = null;
		}
	}
}
