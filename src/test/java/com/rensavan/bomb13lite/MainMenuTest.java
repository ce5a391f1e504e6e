/*
 * Tests MainMenu under Robolectric. It must be the activity the launcher intent resolves to and
 * show buttons 1 to 5. Start must finish the menu and open Options with the SoundOn extra. The
 * sound button must swap its drawable, and its last state must reach Options. How to play and
 * About must be started by intents that the package manager resolves to their activities. Buttons
 * are found by the numeric ids MainMenu gives them, not by layout ids.
 */
package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	@Test
	public void launcherOpensMainMenuWithItsFiveButtons() throws Exception
	{
		// Limiting the launcher intent to this package means resolveActivity answers from this
		// app's own manifest entries only.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.rensavan.bomb13lite");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(MainMenu.class.getName(), info.activityInfo.name);

		// The activity is built from the resolved class name rather than MainMenu.class, so the
		// test follows whatever the manifest names.
		Activity menu = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// MainMenu renumbers its buttons 1 to 5 (start, how to, about, exit, sound).
		for (int id = 1; id <= 5; id++)
		{
			View button = menu.findViewById(id);
			// isShown is true only if the button and all its ancestors are visible and attached to
			// a window.
			assertTrue("button " + id, button.isShown());
		}
	}

	@Test
	public void startFinishesTheMenuAndOpensOptionsWithSoundOn()
	{
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(1).performClick();

		assertTrue(menu.isFinishing());
		Intent options = shadowOf(menu).getNextStartedActivity();
		assertEquals(Options.class.getName(), options.getComponent().getClassName());
		// The default is false, so this passes only if the extra is present and true: sound starts
		// on.
		assertTrue(options.getBooleanExtra("com.rensavan.bomb13lite.SoundOn", false));
	}

	@Test
	public void soundButtonFlipsItsBackgroundAndTheChoiceReachesOptions()
	{
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		View sound = menu.findViewById(5);

		// Three clicks in all: off, on, then off again, so Options should receive sound off.
		sound.performClick();
		assertEquals(R.drawable.button_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertEquals(R.drawable.button_sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();

		menu.findViewById(1).performClick();
		ShadowActivity shadow = shadowOf(menu);
		// The default here is true, so only an extra that is present and false passes.
		assertFalse(shadow.getNextStartedActivity().getBooleanExtra("com.rensavan.bomb13lite.SoundOn", true));
	}

	@Test
	public void howToAndAboutOpenTheirScreensThroughTheirActions()
	{
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// The started intents are resolved through the package manager instead of read for a
		// component, as the system would for an action intent.
		menu.findViewById(2).performClick();
		assertEquals(HowToPlay.class.getName(), resolve(shadowOf(menu).getNextStartedActivity()));
		menu.findViewById(3).performClick();
		assertEquals(About.class.getName(), resolve(shadowOf(menu).getNextStartedActivity()));
	}

	/** The activity the package manager starts for an intent, as the system would. */
	static String resolve(Intent intent)
	{
		// Flags 0 means plain resolution, with no extra match restrictions.
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}
}
