/*
 * Tests the HowToPlay rules screen under Robolectric. The current page is read by matching the
 * image view's background resource against PAGES, and pages are turned by sending a press and a
 * release near the view's bottom corners. One test walks from page 1 to page 12 and back. It
 * checks that both ends hold and that a press which slides out of its zone before lifting is
 * ignored. The other test checks that activity recreation keeps the page.
 */
package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest
{
	/**
	 * The twelve rule drawables in page order: index i is page i + 1, which is how page() turns a
	 * background back into a page number.
	 */
	private static final int[] PAGES = { R.drawable.rules_page1, R.drawable.rules_page2,
			R.drawable.rules_page3, R.drawable.rules_page4, R.drawable.rules_page5,
			R.drawable.rules_page6, R.drawable.rules_page7, R.drawable.rules_page8,
			R.drawable.rules_page9, R.drawable.rules_page10, R.drawable.rules_page11,
			R.drawable.rules_page12 };

	private static View image(HowToPlay activity)
	{
		return activity.findViewById(R.id.howToImageView1);
	}

	private static int page(HowToPlay activity)
	{
		// The Robolectric shadow reports the resource id the background drawable was created from.
		int id = shadowOf(image(activity).getBackground()).getCreatedFromResId();
		for (int i = 0; i < PAGES.length; i++)
			if (PAGES[i] == id)
				return i + 1;
		// Any background that is not one of the twelve pages gives -1, so it can never equal a
		// real page in an assertion.
		return -1;
	}

	private static void touch(View view, int action, float x, float y)
	{
		// Down time, event time and meta state are all 0; the event goes straight to the view, not
		// through the activity.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A press and release in the bottom-right (next) or bottom-left (previous) zone. */
	private static void tap(HowToPlay activity, boolean next)
	{
		View view = image(activity);
		// Two pixels in from the right or left edge and from the bottom, so the touch lands in a
		// corner zone whatever the view's size.
		float x = next ? view.getWidth() - 2 : 2;
		float y = view.getHeight() - 2;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void cornersPageThroughTheRulesAndStopAtBothEnds()
	{
		HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class).setup().get();
		assertEquals(1, page(howTo));

		// On page 1, previous leaves the page unchanged.
		tap(howTo, false);
		assertEquals(1, page(howTo));
		for (int i = 2; i <= 12; i++)
		{
			tap(howTo, true);
			assertEquals(i, page(howTo));
		}
		// On page 12, next leaves the page unchanged.
		tap(howTo, true);
		assertEquals(12, page(howTo));
		tap(howTo, false);
		assertEquals(11, page(howTo));

		// A press that slides out of the zone before it lifts does nothing.
		View view = image(howTo);
		touch(view, MotionEvent.ACTION_DOWN, view.getWidth() - 2, view.getHeight() - 2);
		// The move to the centre leaves the zone; the release back in the corner must not count as
		// a tap.
		touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 2, view.getHeight() / 2);
		touch(view, MotionEvent.ACTION_UP, view.getWidth() - 2, view.getHeight() - 2);
		assertEquals(11, page(howTo));
	}

	@Test
	public void recreationKeepsThePage()
	{
		ActivityController<HowToPlay> controller = Robolectric.buildActivity(HowToPlay.class).setup();
		tap(controller.get(), true);
		tap(controller.get(), true);

		// recreate destroys the activity and builds a new one from its saved state; two next taps
		// from page 1 should leave page 3.
		controller.recreate();
		assertEquals(3, page(controller.get()));
	}
}
