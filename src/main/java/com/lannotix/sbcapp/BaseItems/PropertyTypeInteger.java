package com.lannotix.sbcapp.BaseItems;

import android.content.Context;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;

import java.util.ArrayList;
import java.util.List;

/*
 * 整型属性设置项（白平衡、连拍、日期水印等）
 */
public class PropertyTypeInteger {

	private static final String TAG = "PropertyTypeInteger";
	protected final Context context;
	private final ICatchWificamProperty property;
	private final int propertyId;
	// The app's values for this setting and their labels (string resources), in the order the
	// settings list shows them; null values means every value the camera takes, in its order.
	private final int[] values;
	private final int[] uiStringIds;
	// The rows the settings list offers, as camera values: the values the camera takes that have a
	// label, one row per label. Null when the camera does not have the property.
	private List<Integer> valueListInt;

	public PropertyTypeInteger(ICatchWificamProperty property, Context context, int propertyId, int[] values,
			int[] uiStringIds) {
		this.property = property;
		this.context = context;
		this.propertyId = propertyId;
		this.values = values;
		this.uiStringIds = uiStringIds;
		// initItem runs inside the constructor. A subclass that overrides supportedValues or
		// uiString will find its own fields still unset when they run.
		initItem();
	}

	private void initItem() {
		List<Integer> supported = supportedValues();
		// When the camera does not have the property, valueListInt stays null, and getValueList
		// and setValueByPosition act on that.
		if (supported == null) {
			return;
		}
		List<Integer> candidates = new ArrayList<>();
		if (values == null) {
			// With values null the base uiString labels nothing, so rows then come only from a
			// uiString override.
			candidates.addAll(supported);
		} else {
			for (int value : values) {
				// The int is boxed, so contains() compares values and does not take it as an
				// index.
				if (supported.contains(value)) {
					candidates.add(value);
				}
			}
		}
		valueListInt = new ArrayList<>();
		List<String> labels = new ArrayList<>();
		for (int value : candidates) {
			String label = uiString(value);
			// When two values share a label, the first in candidate order keeps the row. That
			// keeps rows and labels one to one.
			if (label != null && !labels.contains(label)) {
				labels.add(label);
				valueListInt.add(value);
			}
		}
		AppLog.i(TAG, "property " + propertyId + " rows " + valueListInt);
	}

	/**
	 * The values the camera takes for the property, or null when it does not have it.
	 */
	protected List<Integer> supportedValues() {
		try {
			return property.getSupportedPropertyValues(propertyId);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getSupportedPropertyValues " + propertyId + ": " + e);
			return null;
		}
	}

	/**
	 * The camera's value now, or -1 when it cannot be read.
	 */
	protected int currentValue() {
		try {
			return property.getCurrentPropertyValue(propertyId);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getCurrentPropertyValue " + propertyId + ": " + e);
			return -1;
		}
	}

	/**
	 * The label of a value in the app's language, or null when the app has none for it.
	 */
	protected String uiString(int value) {
		// When a value appears twice in values, the first label wins. uiStringIds must be at least
		// as long as values.
		for (int i = 0; values != null && i < values.length; i++) {
			if (values[i] == value) {
				return context.getString(uiStringIds[i]);
			}
		}
		return null;
	}

	/**
	 * The labels of the rows, a new array on each call; null when the camera does not have the
	 * property.
	 */
	public String[] getValueList() {
		if (valueListInt == null) {
			return null;
		}
		String[] list = new String[valueListInt.size()];
		for (int i = 0; i < list.length; i++) {
			// Labels are looked up again on each call, so they follow a language change.
			list[i] = uiString(valueListInt.get(i));
		}
		return list;
	}

	/**
	 * The label of the camera's current value, spelled like its row; a value the app has no label
	 * for is shown as its number.
	 */
	public String getCurrentUiStringInSetting() {
		int value = currentValue();
		String label = uiString(value);
		// A current value that cannot be read (-1) is shown as "-1" unless -1 has a label.
		return label != null ? label : String.valueOf(value);
	}

	/**
	 * The same label, for the preview screen (e.g. a capture delay "OFF" or "10s").
	 */
	public String getCurrentUiStringInPreview() {
		return getCurrentUiStringInSetting();
	}

	/**
	 * Writes the value of row position to the camera; false for a row that is not there or a
	 * value the camera refuses.
	 */
	public boolean setValueByPosition(int position) {
		if (valueListInt == null || position < 0 || position >= valueListInt.size()) {
			AppLog.e(TAG, "property " + propertyId + " has no row " + position);
			return false;
		}
		try {
			// The row's value goes unboxed; a false answer from the camera is passed back to the
			// caller.
			return property.setPropertyValue(propertyId, valueListInt.get(position));
		} catch (IchInvalidSessionException | IchSocketException | IchCameraModeException | IchDevicePropException e) {
			AppLog.e(TAG, "setPropertyValue " + propertyId + ": " + e);
			return false;
		}
	}
}
