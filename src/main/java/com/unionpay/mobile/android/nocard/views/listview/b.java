/*
 * Passes each row click on to the static a.onItemClick with the list view given at construction.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/** 列表项点击监听，位置取自列表项的 tag */
final class b implements View.OnClickListener {

	private final a listView;

	b(a listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		a.onItemClick(listView, view);
	}
}
