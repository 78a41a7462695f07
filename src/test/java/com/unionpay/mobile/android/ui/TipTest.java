/*
 * Checks a from the ui package on a Robolectric activity in native graphics mode, so bitmaps and
 * text measurement have real sizes. One test anchors it to a view and reads its content through
 * popup, text and c(). The other builds the content with the static contentView and checks the
 * fallback icon.
 */
package com.unionpay.mobile.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipTest {
	@Test
	public void showsTheTextWithASquareCloseButtonThatClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		a tip = new a(activity, "msg");
		tip.a(anchor, "text");
		// The test expects b() to be true here, and false after the close button is clicked and
		// again after a() is called.
		assertTrue(tip.b());
		ViewGroup content = (ViewGroup) tip.popup.a().getContentView();
		assertEquals("text", tip.text.getText().toString());
		ImageView close = (ImageView) content.getChildAt(0);
		assertEquals(48, ((BitmapDrawable) close.getBackground()).getBitmap().getWidth());
		Rect bounds = new Rect();
		// Measures the height of "msg" in the paint of c(). Native graphics makes it above zero,
		// and the close button must be twice this height in both width and height.
		tip.c().getPaint().getTextBounds("msg", 0, 3, bounds);
		assertTrue(bounds.height() > 0);
		assertEquals(2 * bounds.height(), close.getLayoutParams().width);
		assertEquals(2 * bounds.height(), close.getLayoutParams().height);
		close.performClick();
		assertFalse(tip.b());
		tip.a();
		assertFalse(tip.b());
	}

	@Test
	public void withNoImageThePlatformDeleteIconShows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView close = (ImageView) ((ViewGroup) a.contentView(new a(activity, "msg"), 1)).getChildAt(0);
		// getCreatedFromResId comes from Robolectric's drawable shadow and names the resource the
		// drawable was loaded from; with argument 1 the button must fall back to the platform
		// delete icon.
		assertEquals(android.R.drawable.ic_delete, shadowOf(close.getBackground()).getCreatedFromResId());
	}
}
