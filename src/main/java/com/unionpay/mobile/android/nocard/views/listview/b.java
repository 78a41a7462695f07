package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/** 列表项点击监听，位置取自列表项的 tag */
final class b implements View.OnClickListener {

	private final a a_2;

	b(a listView) {
		this.a_2 = listView;
	}

	@Override
	public final void onClick(View view) {
		a.access$3200(a_2, view);
	}
}
