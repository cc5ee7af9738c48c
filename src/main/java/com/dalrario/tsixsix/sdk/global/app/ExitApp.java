package com.dalrario.tsixsix.sdk.global.app;

import android.app.Activity;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.dalrario.tsixsix.sdk.log.WriteLogToDevice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
 * 退出应用
 */
public class ExitApp {

	private static ExitApp instance;
	// Open screens: every BaseActivity adds itself, other screens call addActivity.
	private final List<Activity> activityList = new LinkedList<>();

	public static synchronized ExitApp getInstance() {
		if (instance == null) {
			instance = new ExitApp();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		// A screen is listed once, so a single removeActivity takes it out.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Quits the app: closes every screen, then ends the process, so screens that never registered
	 * go too.
	 */
	public void exit() {
		finishAll(false);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * After a disconnect: closes every screen above the main screen (the root of the app's task),
	 * which stays and shows the disconnected state. The process keeps running.
	 */
	public void exitDisconnect() {
		finishAll(true);
	}

	/**
	 * The screen went off: a connected camera's session is ended first, then the app quits.
	 */
	public void exitWhenScreenOff() {
		WriteLogToDevice.writeLog("[Normal] -- ExitApp: ", "exitWhenScreenOff");
		MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
		if (GlobalInfo.isConnect && camera != null) {
			// isConnect is cleared after destroyCamera, so a repeated call does not end the
			// session twice.
			camera.destroyCamera();
			GlobalInfo.isConnect = false;
		}
		exit();
	}

	private void finishAll(boolean keepRoot) {
		List<Activity> activities;
		synchronized (this) {
			// Copied under the lock and walked outside it, because removeActivity changes the list
			// during the loop.
			activities = new ArrayList<>(activityList);
		}
		for (Activity activity : activities) {
			// The root is skipped before removeActivity, so it stays listed as well.
			if (keepRoot && activity.isTaskRoot()) {
				continue;
			}
			if (!activity.isFinishing()) {
				activity.finish();
			}
			removeActivity(activity);
		}
	}
}
