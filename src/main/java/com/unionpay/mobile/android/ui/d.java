package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 提示的弹出窗口 */
final class d {

	/** 关闭按钮图片的 id */
	static final int a_3 = 1012;

	private final PopupWindow b_2;

	d(int h, b listener) {
		b_2 = new PopupWindow(a.access$3000(listener.a, a_3), ViewGroup.LayoutParams.MATCH_PARENT, h * 2);
		b_2.setOnDismissListener(listener);
	}

	final PopupWindow a() {
		return b_2;
	}

	final void a(View scope) {
		b_2.showAsDropDown(scope);
	}
}
