package com.lannotix.sbcapp.BaseItems;

import com.lannotix.sbcapp.Log.AppLog;
import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * 字符串属性设置项（视频和照片尺寸）
 */
public class PropertyTypeString {

	private static final String TAG = "PropertyTypeString";
	private final ICatchWificamProperty property;
	private final int propertyId;
	// The camera's values ("1920x1080 60", "3600x2400", ...) in its order; null when it does not
	// have the property.
	private List<String> valueListString;

	public PropertyTypeString(ICatchWificamProperty property, int propertyId) {
		this.property = property;
		this.propertyId = propertyId;
		try {
			// When the camera refuses the read, valueListString stays null, so both getters return
			// null and setValueByPosition refuses every row.
			valueListString = property.getSupportedStringPropertyValues(propertyId);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getSupportedStringPropertyValues " + propertyId + ": " + e);
		}
	}

	/**
	 * The rows' labels, in the order of getValueList: an image size "3600x2400" reads
	 * "9M(3600x2400)", a video size "1920x1080 60" reads "1920x1080 60fps". Null when the camera
	 * does not have the property.
	 */
	public String[] getValueArrayString() {
		if (valueListString == null) {
			return null;
		}
		String[] list = new String[valueListString.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = getUiString(valueListString.get(i));
		}
		return list;
	}

	/**
	 * The camera's own values of the rows, a new list on each call; null when it does not have the
	 * property.
	 */
	public List<String> getValueList() {
		return valueListString == null ? null : new ArrayList<>(valueListString);
	}

	/**
	 * The label of the current value; "" when it cannot be read.
	 */
	public String getCurrentUiStringInSetting() {
		try {
			return getUiString(property.getCurrentStringPropertyValue(propertyId));
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "getCurrentStringPropertyValue " + propertyId + ": " + e);
			return "";
		}
	}

	/**
	 * Writes one of the camera's values (not a label); false when the camera refuses it.
	 */
	public boolean setValue(String value) {
		try {
			return property.setStringPropertyValue(propertyId, value);
		} catch (IchInvalidSessionException | IchDevicePropException e) {
			AppLog.e(TAG, "setStringPropertyValue " + propertyId + ": " + e);
			return false;
		}
	}

	/**
	 * The position is a row of getValueList. With no list, or a position outside it, the camera is
	 * not asked and the result is false.
	 */
	public boolean setValueByPosition(int position) {
		if (valueListString == null || position < 0 || position >= valueListString.size()) {
			AppLog.e(TAG, "property " + propertyId + " has no row " + position);
			return false;
		}
		return setValue(valueListString.get(position));
	}

	private String getUiString(String value) {
		// Splits at 'x' and at the space: "1920x1080 60" gives three parts, "3600x2400" gives two.
		String[] size = value.split("[x ]");
		if (propertyId == PropertyId.IMAGE_SIZE && size.length >= 2) {
			try {
				// The product is in long. For example, 3600 × 2400 = 8,640,000 pixels, which
				// rounds to 9 and reads "9M(3600x2400)".
				long pixels = Long.parseLong(size[0]) * Long.parseLong(size[1]);
				return String.format(Locale.US, "%dM(%s)", Math.round(pixels / 1e6), value);
			} catch (NumberFormatException e) {
				return value;
			}
		}
		// Only a video value with a third part (the frame rate) gets "fps". Any other value is
		// shown as the camera sends it.
		return propertyId == PropertyId.VIDEO_SIZE && size.length == 3 ? value + "fps" : value;
	}
}
