/*
 * Immutable list item: c() returns its text and d() its kind.
 */
package com.unionpay.mobile.android.model;

/** 列表的一项 */
public final class c {

	/** 文本 */
	private final String text;

	/** 类型：0 使用焦点图标组的第一个图标 */
	private final int kind;

	public c(String text, int kind) {
		this.text = text;
		this.kind = kind;
	}

	public final String c() {
		return text;
	}

	public final int d() {
		return kind;
	}
}
