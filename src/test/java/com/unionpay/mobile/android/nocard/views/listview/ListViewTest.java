/*
 * Builds an a over c items through the list helper and inspects its children, cast to d, by index.
 * The callback passed in records clicks and deletes with their index in events, so tests compare
 * that log. background reads a child's background for a chosen state as a GradientDrawable, giving
 * its colour and its eight corner radii.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import com.unionpay.mobile.android.model.c;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewTest {
	final List<String> events = new ArrayList<String>();

	a list(List<c> items) {
		a list = new a(RuntimeEnvironment.getApplication(), items, new a.b() {
			// Both callbacks log their index, so events keeps the order the actions happened in.
			public void a(int index) { events.add("click " + index); }
			public void b(int index) { events.add("delete " + index); }
		});
		// Every instance the helper builds has had b() called once before a test reads its
		// children.
		list.b();
		return list;
	}

	static d row(a list, int i) {
		return (d) list.getChildAt(i);
	}

	/** The row's background in the given state: its colour and corner radii, top-left first. */
	static String background(d row, int... state) {
		Drawable background = row.getBackground();
		// With no states given, setState selects the default look; getCurrent then returns the
		// drawable for that state, which must be a GradientDrawable or the cast throws.
		background.setState(state);
		GradientDrawable shape = (GradientDrawable) background.getCurrent();
		return shape.getColor().getDefaultColor() + " " + Arrays.toString(shape.getCornerRadii());
	}

	@Test
	public void showsOneRowAnItemWithClicksAndDeletes() {
		a list = list(Arrays.asList(new c("card 1", 0), new c("card 2", 1), new c("card 3", 1)));
		assertEquals(3, list.getChildCount());
		assertEquals("card 1card 2card 3", "" + row(list, 0).label.getText() + row(list, 1).label.getText() + row(list, 2).label.getText());
		row(list, 1).performClick();
		row(list, 1).delete.performClick();
		assertEquals("[click 1, delete 1]", events.toString());
		// The test expects a second call to b() to leave three children, not six.
		list.b();
		assertEquals(3, list.getChildCount());
	}

	@Test
	public void backgroundsAreRoundedAtTheListsEnds() {
		a list = list(Arrays.asList(new c("card 1", 0), new c("card 2", 1), new c("card 3", 1)));
		// getCornerRadii gives x and y pairs for the top-left, top-right, bottom-right and
		// bottom-left corners, so this value means only the top corners are rounded.
		String top = "[10.0, 10.0, 10.0, 10.0, 0.0, 0.0, 0.0, 0.0]";
		assertEquals("-787971 " + top, background(row(list, 0)));
		assertEquals("-12607521 " + top, background(row(list, 0), android.R.attr.state_pressed));
		// The middle child is expected square and the last rounded only at the bottom; a single
		// item is expected rounded at all four corners.
		assertEquals("-787971 [0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", background(row(list, 1)));
		assertEquals("-787971 [0.0, 0.0, 0.0, 0.0, 10.0, 10.0, 10.0, 10.0]", background(row(list, 2)));
		float[] all = new float[8];
		Arrays.fill(all, 10f);
		a lone = list(Arrays.asList(new c("card 1", 0)));
		assertEquals("-12607521 " + Arrays.toString(all), background(row(lone, 0), android.R.attr.state_pressed));
	}

	@Test
	public void iconsAndEmptyLists() {
		a list = list(Arrays.asList(new c("card 1", 0), new c("card 2", 1)));
		Drawable icon = new ColorDrawable(0xff2a6ab0);
		// There is one icon for two items, so the test expects the first child to show it and the
		// second to have none.
		list.a(Arrays.<Drawable>asList(icon));
		list.b();
		assertSame(icon, row(list, 0).icon.getDrawable());
		assertNull(row(list, 1).icon.getDrawable());
		// An empty list and a null list must both give no children, so the sum is zero.
		assertEquals(0, list(new ArrayList<c>()).getChildCount() + list(null).getChildCount());
	}
}
