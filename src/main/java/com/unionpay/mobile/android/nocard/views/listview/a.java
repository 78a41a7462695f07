package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One child view is built per item, with no recycling. Each call to a() removes and rebuilds every
 * row.
 */
public final class a extends LinearLayout {

	/** 组件默认高度 */
	private static final int DEFAULT_ITEM_HEIGHT = com.unionpay.mobile.android.global.a.y;

	/** 上下文本 */
	private Context context = null;

	/** 内容列表 */
	private List<com.unionpay.mobile.android.model.c> items = null;

	/** 子项适配器 */
	private ItemAdapter adapter = null;

	/** 子项高度 */
	private int itemHeight = -1;

	/** 列表操作监听 */
	b listener = null;

	/** 第一个焦点列表背景图表 */
	private Drawable firstDrawable = null;

	/** 焦点列表背景图表组 */
	private List<Drawable> focusDrawables = null;
	
	/** 默认列表背景图表 */
	private Drawable normalDrawable = null;

	/** 列表操作相关操作监听 */
	public interface b {
		public void a(int index);

		public void b(int index);
	}

	/** 子项适配器 */
	final class ItemAdapter extends BaseAdapter {

		/** 所属的列表 */
		final a a() {
			return a.this;
		}

		@Override
		public final int getCount() {
			// A null or empty list gives zero rows.
			if (items != null && items.size() > 0) {
				return items.size();
			}
			return 0;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {

			if (parent != null) {
				parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

			View resultView = null;
			d itemView = null;
			if (null == convertView) {

				Drawable drawable = null;
				// Only rows whose item d() returns 0 get focusDrawables[0], and only when it is set.
				// All other rows get null.
				if ((items.get(position).d() == 0) && (focusDrawables != null)) {
					drawable = focusDrawables.get(0);
				}
				
				// a() always passes a null convertView, so a fresh row is built every time.
				itemView = new d(context, firstDrawable, drawable, normalDrawable);
				resultView = itemView;
				itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			} else {
				itemView = (d) convertView;
				resultView = convertView;
			}

			// The tag holds the row position. onItemClick and onItemDelete unbox it, so it must
			// stay an Integer.
			resultView.setTag(position);
			itemView.a(itemText(a.this, position));

			itemView.a(new c(this));
			itemView.a(position);
			return resultView;
		}
	}

	/** 构造函数 */
	public a(Context context, List<com.unionpay.mobile.android.model.c> items, b listener) {
		super(context);
		this.context = context;
		this.items = items;
		this.listener = listener;

		// 垂直排列
		setOrientation(LinearLayout.VERTICAL);
	}

	/** 取得指定位置子项的文本 */
	static String itemText(a listView, int index) {
		return listView.items.get(index).c();
	}

	/** 列表项点击，位置取自视图的 tag */
	static void onItemClick(a listView, View view) {
		if (listView.listener != null) {
			// A missing tag fails on unboxing, and a non-Integer tag fails on the cast.
			listView.listener.a((Integer) view.getTag());
		}
	}

	/** 列表项删除，位置取自视图的 tag */
	static void onItemDelete(a listView, View view) {
		if (listView.listener != null) {
			listView.listener.b((Integer) view.getTag());
		}
	}

	public final void a() {
		removeAllViews();
		int count = adapter.getCount();
		// -1 means no height was set, and then DEFAULT_ITEM_HEIGHT is used.
		int height = (itemHeight == -1) ? DEFAULT_ITEM_HEIGHT : itemHeight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

		View itemView = null;
		Drawable drawable = null;
		Drawable drawableState = null;

		for (int i = 0; i < count; i++) {
			itemView = adapter.getView(i, null, null);
			itemView.setOnClickListener(new com.unionpay.mobile.android.nocard.views.listview.b(this));
			addView(itemView, params);

			// 焦点状态效果
			if (count == 1) { // 单个
				drawable = com.unionpay.mobile.android.utils.d.a(true);
				drawableState = com.unionpay.mobile.android.utils.d.a(false);
			} else {
				if (i == 0) {
					drawable = com.unionpay.mobile.android.utils.d.b(-787971, 3);
					drawableState = com.unionpay.mobile.android.utils.d.b(-12607521, 3);
				} else if (i == (count - 1)) {
					drawable = com.unionpay.mobile.android.utils.d.b(-787971, 12);
					drawableState = com.unionpay.mobile.android.utils.d.b(-12607521, 12);
				} else {
					drawable = com.unionpay.mobile.android.utils.d.b(-787971, 0);
					drawableState = com.unionpay.mobile.android.utils.d.b(-12607521, 0);
				}
			}
			itemView.setBackgroundDrawable(com.unionpay.mobile.android.utils.d.a(drawable, drawableState));
		}
	}

	/** 设置焦点列表背景图表组 */
	public final void a(List<Drawable> drawables) {
		// Setting the group clears the first and normal drawables, so rows keep only
		// focusDrawables[0] from here on.
		this.firstDrawable = null;
		this.focusDrawables = drawables;
		this.normalDrawable = null;
	}

	/** 重新加载 */
	public final void b() {
		// The adapter is created once here. a() dereferences it, so b() must run before the first
		// a().
		if (adapter == null) {
			adapter = new ItemAdapter();
		}

		a();
	}
}
