package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 列表的一行：图标、文本和删除按钮 */
final class d extends LinearLayout {

	/** 图标 */
	final ImageView a;

	/** 文本 */
	final TextView b;

	/** 删除按钮 */
	final ImageView c;

	d(Context context, Drawable first, Drawable focus, Drawable normal) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		a = new ImageView(context);
		a.setImageDrawable(focus != null ? focus : (first != null ? first : normal));
		addView(a);
		b = new TextView(context);
		addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		c = new ImageView(context);
		c.setImageResource(android.R.drawable.ic_delete);
		addView(c);
	}

	final void a(String text) {
		b.setText(text);
	}

	final void a(View.OnClickListener listener) {
		c.setOnClickListener(listener);
	}

	final void a(int index) {
		c.setTag(index);
	}
}
