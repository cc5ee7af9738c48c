package com.lannotix.sbcapp.Tools;

import android.graphics.Rect;

/*
 * 缩放工具
 */
public class ScaleTool {

	/**
	 * Where a frameW x frameH picture goes in a viewW x viewH view: as large as fits without
	 * changing its shape, centred, e.g. 640x360 in 1000x1000 gives (0,219)-(1000,781). An empty
	 * frame gives the whole view.
	 */
	public static Rect getScaledPosition(int frameW, int frameH, int viewW, int viewH) {
		if (frameW <= 0 || frameH <= 0) {
			return new Rect(0, 0, viewW, viewH);
		}
		int w = viewW;
		// The product goes through long so large sizes cannot overflow int.
		int h = (int) ((long) viewW * frameH / frameW);
		// Too tall when fitted to the width, so fit to the height instead.
		if (h > viewH) {
			h = viewH;
			w = (int) ((long) viewH * frameW / frameH);
		}
		// Integer division puts an odd leftover pixel on the right or bottom.
		int left = (viewW - w) / 2;
		int top = (viewH - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}
}
