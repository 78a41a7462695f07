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
	Context a_3 = null;

	/** 对话框 */
	d b = null;

	/** 文本 */
	TextView c_3 = null;

	/** 关闭按钮的宽高 */
	int d;

	public a(Context context, String msg) {
		this.a_3 = context;

		// The close button is square, with each side twice the text height of msg. For example, a
		// 20 px text height gives a 40×40 button. A null msg gives 0.
		d = a(msg) * 2;

		b onDismissListener = new b(this);
		TextView tv = c();
		TextPaint tp = tv.getPaint();

		int h2 = 0;
		if (null != tp && null != msg) {
			Rect bounds = new Rect();
			tp.getTextBounds(msg, 0, msg.length(), bounds);
			h2 = bounds.width();
		}
		int h = a(msg);

		b = new d(h, onDismissListener);
	}

	private int a(String str) {
		TextView tv = c();
		TextPaint tp = tv.getPaint();

		int ret = 0;
		if (null != tp && null != str) {
			Rect bounds = new Rect();
			tp.getTextBounds(str, 0, str.length(), bounds);
			ret = bounds.height();
		}
		return ret;
	}

	/** 创建提示内容：右侧关闭按钮，左侧可滚动的文本 */
	static View access$3000(a tip, int drawableId) {
		RelativeLayout layout = new RelativeLayout(tip.a_3);
		layout.setBackgroundColor(-503584328);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable drawable = com.unionpay.mobile.android.resource.c.a(tip.a_3).a(drawableId);
		ImageView closeView = new ImageView(tip.a_3);
		// RelativeLayout rules need an id, and LEFT_OF below refers to this one.
		closeView.setId(closeView.hashCode());
		if (drawable != null) {
			closeView.setBackgroundDrawable(drawable);
		} else {
			// If the resource lookup returns null, the platform delete icon is used instead.
			closeView.setBackgroundResource(android.R.drawable.ic_delete);
		}
		closeView.setOnClickListener(new c(tip));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(tip.d, tip.d);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addView(closeView, closeParams);

		// c_3 is set only here. Until this runs, a(View, String) ignores msg.
		tip.c_3 = tip.c();
		ScrollView scrollView = new ScrollView(tip.a_3);
		scrollView.addView(tip.c_3);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Keeps the text left of the close button. The ScrollView lets long text scroll instead of
		// overlapping it.
		textParams.addRule(RelativeLayout.LEFT_OF, closeView.getId());
		textParams.leftMargin = com.unionpay.mobile.android.global.a.c_3;
		layout.addView(scrollView, textParams);
		return layout;
	}

	final TextView c() {
		TextView tv = new TextView(a_3);

		int forgoundNormal = 0xff604a0f;
		tv.setTextColor(forgoundNormal);

		// The size is in sp.
		tv.setTextSize(14);

		return tv;
	}

	public final void a() {
		if (b != null) {
			// Dismisses only a dialog that is currently showing.
			if (b.a() != null && b.a().isShowing()) {
				b.a().dismiss();
			}
		}
	}

	public final void a(View scope, String msg) {
		if (msg != null && c_3 != null)
			c_3.setText(msg);
		b.a(scope);
	}

	public final boolean b() {
		boolean ret = false;
		if (b != null && b.a() != null) {
			ret = b.a().isShowing();
		}
		return ret;
	}
}
