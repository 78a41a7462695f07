/*
 * Loads images as drawables from "<id>.png" files next to this class. One instance per process
 * serves all callers, created by the first a(Context) call.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** 图片加载，每个进程一个；图片是与本类同包的 "<id>.png" */
public final class c {

	private static c instance = null;

	private final Context context;

	private c(Context context) {
		// Keeps the application context, so the shared instance does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c(context);
		}
		return instance;
	}

	/** 指定 id 的图片，没有时为 null */
	public final Drawable a(int id) {
		// A relative name resolves against this class's package, so id 1012 looks for "1012.png"
		// there.
		InputStream in = c.class.getResourceAsStream(id + ".png");
		if (in == null) {
			return null;
		}
		try {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
