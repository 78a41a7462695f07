/*
 * Wraps a full-width PopupWindow whose content comes from a.contentView with the listener's tip
 * and CLOSE_ICON_ID. a(View) shows it below a given view.
 */
package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 提示的弹出窗口 */
final class d {

	/** 关闭按钮图片的 id */
	static final int CLOSE_ICON_ID = 1012;

	private final PopupWindow popup;

	d(int h, b listener) {
		// The height is twice h, so an h of 72 gives 144 px.
		popup = new PopupWindow(a.contentView(listener.tip, CLOSE_ICON_ID), ViewGroup.LayoutParams.MATCH_PARENT, h * 2);
		popup.setOnDismissListener(listener);
	}

	final PopupWindow a() {
		return popup;
	}

	final void a(View scope) {
		popup.showAsDropDown(scope);
	}
}
