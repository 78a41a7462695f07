package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/** 列表项删除监听，位置取自删除按钮的 tag */
final class c implements View.OnClickListener {

	private final a.a_2 a_3;

	c(a.a_2 adapter) {
		this.a_3 = adapter;
	}

	@Override
	public final void onClick(View view) {
		a.access$3400(a_3.a(), view);
	}
}
