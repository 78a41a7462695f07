/*
 * Builds list item backgrounds: colored rectangles with chosen corners rounded by 10 px, and a
 * state list that swaps drawables while pressed.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** 列表项背景 */
public final class d {

	/** 圆角半径（px） */
	private static final float CORNER_RADIUS = 10f;

	/** 单独一项的背景，四角都是圆角：true 普通颜色，false 按下的颜色 */
	public static Drawable a(boolean normal) {
		// 15 is 1 | 2 | 4 | 8, so all four corners are rounded.
		return b(normal ? -787971 : -12607521, 15);
	}

	/** 指定颜色的矩形，corners 的位：1 左上，2 右上，4 右下，8 左下 */
	public static Drawable b(int color, int corners) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		float[] radii = new float[8];
		for (int i = 0; i < 4; i++) {
			// Bit i rounds corner i by setting both its x and y radius; a corners value of 3
			// rounds only the two top corners.
			if ((corners & (1 << i)) != 0) {
				radii[2 * i] = CORNER_RADIUS;
				radii[2 * i + 1] = CORNER_RADIUS;
			}
		}
		drawable.setCornerRadii(radii);
		return drawable;
	}

	/** 按下时显示 pressed，其他时候显示 normal */
	public static Drawable a(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// The empty state set matches every state, so it is added after the pressed entry and acts
		// only as the fallback.
		drawable.addState(new int[0], normal);
		return drawable;
	}
}
