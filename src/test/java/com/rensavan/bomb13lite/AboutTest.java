package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutTest
{
	private static URLSpan link(About about, int id)
	{
		Spanned text = (Spanned) ((TextView) about.findViewById(id)).getText();
		URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, spans.length);
		return spans[0];
	}

	@Test
	public void showsTheCopyrightAndBothLinks()
	{
		About about = Robolectric.buildActivity(About.class).setup().get();

		assertTrue(((TextView) about.findViewById(R.id.about_copyright)).getText().toString().startsWith("Copyright \u00a92011"));
		assertEquals("http://" + about.getString(R.string.link_rensavan), link(about, R.id.text_link_rensavan).getURL());
		assertEquals(about.getString(R.string.link_rensavan_facebook), link(about, R.id.text_link_rensavan_facebook).getURL());
		assertEquals("Visit us on Facebook", ((TextView) about.findViewById(R.id.text_link_rensavan_facebook)).getText().toString());
	}

	/**
	 * Runs the tasks due up to the given uptime one at a time, at most 100, so that a step that
	 * reposts itself shows as scrolling rather than hanging the test.
	 */
	private static void stepUntil(ShadowLooper looper, long uptime)
	{
		for (int i = 0; i < 100; i++)
		{
			Duration next = looper.getNextScheduledTaskTime();
			if (next.isZero() || next.toMillis() > uptime)
				return;
			looper.runOneTask();
		}
	}

	/** Runs queued tasks one by one, moving the clock to each, until the view has scrolled. */
	private static void stepUntilScrolledPast(ShadowLooper looper, ScrollView scroll, int y)
	{
		for (int i = 0; i < 20 && scroll.getScrollY() <= y; i++)
			looper.runOneTask();
	}

	@Test
	public void scrollsByItselfStopsOnTouchRestartsOnLiftAndStopsOnPause()
	{
		ActivityController<About> controller = Robolectric.buildActivity(About.class).create().start().postCreate(null);
		ScrollView scroll = controller.get().findViewById(R.id.about_scrollview);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long resumed = SystemClock.uptimeMillis();
		controller.resume().visible();

		// The scroll step reposts itself at once, so the looper never idles while it runs: it is
		// stepped one task at a time once it is due.
		stepUntil(looper, resumed + 499);
		assertEquals(0, scroll.getScrollY());
		stepUntilScrolledPast(looper, scroll, 0);
		int scrolled = scroll.getScrollY();
		assertTrue(scrolled > 0);

		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		stepUntil(looper, SystemClock.uptimeMillis() + 2000);
		assertEquals(scrolled, scroll.getScrollY());

		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		stepUntil(looper, SystemClock.uptimeMillis() + 499);
		assertEquals(scrolled, scroll.getScrollY());
		stepUntilScrolledPast(looper, scroll, scrolled);
		assertTrue(scroll.getScrollY() > scrolled);

		controller.pause();
		scrolled = scroll.getScrollY();
		stepUntil(looper, SystemClock.uptimeMillis() + 2000);
		assertEquals(scrolled, scroll.getScrollY());
	}
}
