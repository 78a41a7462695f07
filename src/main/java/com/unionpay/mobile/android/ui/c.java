/*
 * Click listener that calls a() on the tip given at construction.
 */
package com.unionpay.mobile.android.ui;

import android.view.View;

/** 关闭按钮：关闭提示 */
final class c implements View.OnClickListener {

	private final a tip;

	c(a tip) {
		this.tip = tip;
	}

	@Override
	public final void onClick(View view) {
		tip.a();
	}
}
