package com.lannotix.sbcapp.Listener;

/*
 * 预览解码时间监听
 */
public interface OnDecodeTimeListener {

	/**
	 * How long the last preview frame took to decode, in milliseconds. MPreview calls it on the UI
	 * thread, once per frame shown.
	 */
	void decodeTime(long time);
}
