package com.unionpay.mobile.android.ui;

import android.view.View;

/** 关闭按钮：关闭提示 */
final class c implements View.OnClickListener {

	private final a a_2;

	c(a tip) {
		this.a_2 = tip;
	}

	@Override
	public final void onClick(View view) {
		a_2.a();
	}
}
