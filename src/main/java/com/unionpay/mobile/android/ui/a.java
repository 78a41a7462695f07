/*
 * Builds a tip consisting of a message with a close button. The constructor measures the message's
 * pixel height with a 14-size TextView from c(), makes the close button twice that size, and
 * passes the height to popup. contentView lays out the close button on the right and a scrollable
 * text to its left, and stores that TextView in text. a(View, String) then updates the text and
 * passes the view to popup. a() dismisses whatever popup.a() returns if it is showing, and b()
 * reports whether it is showing.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class a {

	/** 上下文本 */
	Context context = null;

	/** 对话框 */
	d popup = null;

	/** 文本 */
	TextView text = null;

	/** 关闭按钮的宽高 */
	int closeSize;

	public a(Context context, String msg) {
		this.context = context;

		// Example: a message measuring 18 px tall gives a 36 px close button; a null message gives
		// 0.
		closeSize = textHeight(msg) * 2;

		b onDismissListener = new b(this);
		int h = textHeight(msg);

		popup = new d(h, onDismissListener);
	}

	private int textHeight(String str) {
		TextView tv = c();
		TextPaint tp = tv.getPaint();

		int ret = 0;
		// Returns 0 when there is no paint or str is null; only the height of the measured bounds
		// is used.
		if (null != tp && null != str) {
			Rect bounds = new Rect();
			tp.getTextBounds(str, 0, str.length(), bounds);
			ret = bounds.height();
		}
		return ret;
	}

	/** 创建提示内容：右侧关闭按钮，左侧可滚动的文本 */
	static View contentView(a tip, int drawableId) {
		RelativeLayout layout = new RelativeLayout(tip.context);
		layout.setBackgroundColor(-503584328);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable drawable = com.unionpay.mobile.android.resource.c.a(tip.context).a(drawableId);
		ImageView closeView = new ImageView(tip.context);
		// The id lets the text's LEFT_OF rule refer to this view.
		closeView.setId(closeView.hashCode());
		if (drawable != null) {
			closeView.setBackgroundDrawable(drawable);
		} else {
			// When the resource lookup returns null, the platform delete icon is used instead.
			closeView.setBackgroundResource(android.R.drawable.ic_delete);
		}
		closeView.setOnClickListener(new c(tip));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(tip.closeSize, tip.closeSize);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addView(closeView, closeParams);

		// text is set only here. Until this runs, a(View, String) ignores msg.
		tip.text = tip.c();
		ScrollView scrollView = new ScrollView(tip.context);
		scrollView.addView(tip.text);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		textParams.addRule(RelativeLayout.LEFT_OF, closeView.getId());
		textParams.leftMargin = com.unionpay.mobile.android.global.a.c_3;
		layout.addView(scrollView, textParams);
		return layout;
	}

	final TextView c() {
		TextView tv = new TextView(context);

		int foregroundNormal = 0xff604a0f;
		tv.setTextColor(foregroundNormal);

		tv.setTextSize(14);

		return tv;
	}

	public final void a() {
		if (popup != null) {
			if (popup.a() != null && popup.a().isShowing()) {
				popup.a().dismiss();
			}
		}
	}

	public final void a(View scope, String msg) {
		if (msg != null && text != null)
			text.setText(msg);
		// A null msg keeps the previous text.
		popup.a(scope);
	}

	public final boolean b() {
		boolean ret = false;
		if (popup != null && popup.a() != null) {
			ret = popup.a().isShowing();
		}
		return ret;
	}
}
