/*
 * Holds pixel sizes as compile-time constants, which Java copies into the classes that use them.
 */
package com.unionpay.mobile.android.global;

public final class a {

	/** 列表项默认高度（px） */
	public static final int y = 72;

	/** 提示文本的左边距（px） */
	public static final int c_3 = 12;
}
