package com.dalrario.tsixsix.sdk.function;

import com.lannotix.sbcapp.SdkApi.CameraProperties;
import com.dalrario.tsixsix.R;

/*
 * 状态图标
 */
public class ThumbnailOperation {

	/**
	 * The icon for the current camera's battery level: five bands 0-19, 20-39, 40-59, 60-79 and
	 * 80-100, the charging icon for 255, the empty one when the level cannot be read.
	 */
	public static int getBatteryLevelIcon() {
		int current = CameraProperties.getInstance().getBatteryElectric();
		// 255 is tested first because it lies outside 0-100; any other value above 100 or below 0
		// falls through to the empty icon.
		if (current == 255) {
			return R.mipmap.cx_battery_charge;
		} else if (current >= 80 && current <= 100) {
			return R.mipmap.cx_battery_4;
		} else if (current >= 60 && current < 80) {
			return R.mipmap.cx_battery_3;
		} else if (current >= 40 && current < 60) {
			return R.mipmap.cx_battery_2;
		} else if (current >= 20 && current < 40) {
			return R.mipmap.cx_battery_1;
		}
		return R.mipmap.cx_battery_0;
	}
}
