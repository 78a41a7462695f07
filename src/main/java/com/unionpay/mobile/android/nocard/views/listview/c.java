/*
 * Passes a delete click on to a.onItemDelete with the adapter's a() result and the clicked view.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/** 列表项删除监听，位置取自删除按钮的 tag */
final class c implements View.OnClickListener {

	private final a.ItemAdapter adapter;

	c(a.ItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		a.onItemDelete(adapter.a(), view);
	}
}
