package com.dalrario.tsixsix.sdk.baseitems;

import android.content.Context;

import com.lannotix.sbcapp.BaseItems.PropertyTypeInteger;
import com.lannotix.wificam.customer.ICatchWificamProperty;

/*
 * 缩时设置项（拍照间隔、录像间隔、缩时时长）
 */
public class TimeLapseInterval extends PropertyTypeInteger {

	/**
	 * All the work is in PropertyTypeInteger; this class only passes its arguments on and gives
	 * two of its getters other names.
	 */
	public TimeLapseInterval(ICatchWificamProperty property, Context context, int propertyId, int[] values,
			int[] uiStringIds) {
		super(property, context, propertyId, values, uiStringIds);
	}

	/**
	 * The labels of the rows ("Off", "0.5 s", "1 s", ...), a new array on each call; null when the
	 * camera does not have the setting.
	 */
	public String[] getValueStringList() {
		return getValueList();
	}

	/**
	 * The label of the camera's current value, spelled like its row.
	 */
	public String getCurrentValue() {
		return getCurrentUiStringInSetting();
	}
}
