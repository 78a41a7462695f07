/*
 * One list row laid out left to right as icon, label and delete button. The icon is chosen once at
 * construction. Afterwards the three a overloads set the label text, the delete button's listener
 * and an index stored as the delete button's tag.
 */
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
	final ImageView icon;

	/** 文本 */
	final TextView label;

	/** 删除按钮 */
	final ImageView delete;

	d(Context context, Drawable first, Drawable focus, Drawable normal) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		icon = new ImageView(context);
		// Prefers focus, then first, then normal; with focus and first both null, the row shows
		// normal.
		icon.setImageDrawable(focus != null ? focus : (first != null ? first : normal));
		addView(icon);
		label = new TextView(context);
		addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		delete = new ImageView(context);
		delete.setImageResource(android.R.drawable.ic_delete);
		addView(delete);
	}

	final void a(String text) {
		label.setText(text);
	}

	final void a(View.OnClickListener listener) {
		delete.setOnClickListener(listener);
	}

	final void a(int index) {
		delete.setTag(index);
	}
}
