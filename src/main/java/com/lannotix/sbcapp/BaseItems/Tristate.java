package com.lannotix.sbcapp.BaseItems;

/*
 * 三态结果
 */
public enum Tristate {
	/** The call failed. */
	FALSE,
	/** The call worked: for a preview stream, frames are coming and the preview can start. */
	NORMAL,
	/** The camera changed its mode but sends no preview at this setting, so none is shown. */
	ABNORMAL
}
