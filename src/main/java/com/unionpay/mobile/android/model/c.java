package com.unionpay.mobile.android.model;

/** 列表的一项 */
public final class c {

	/** 文本 */
	private final String a;

	/** 类型：0 使用焦点图标组的第一个图标 */
	private final int b;

	public c(String text, int kind) {
		this.a = text;
		this.b = kind;
	}

	public final String c() {
		return a;
	}

	public final int d() {
		return b;
	}
}
