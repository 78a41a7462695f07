/*
 * Carries the tip for d, which builds its popup content from listener.tip and registers this as
 * the dismiss listener.
 */
package com.unionpay.mobile.android.ui;

import android.widget.PopupWindow;

/** 提示框关闭的监听，持有提示 */
final class b implements PopupWindow.OnDismissListener {

	final a tip;

	b(a tip) {
		this.tip = tip;
	}

	@Override
	public final void onDismiss() {
	}
}
