/*
 * Tests the Options screen as the main menu opens it, so the SoundOn extra is the very intent
 * MainMenu built. Each game button should start TienLenCards with its mode extra, carry the sound
 * choice on and finish Options. Back should finish Options and start the main menu through its
 * custom action, which the package manager must resolve to MainMenu.
 */
package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	/** Options as the main menu opens it, with the sound choice it passes on. */
	private static Options openFromMenu(boolean soundOn)
	{
		// Button 5 toggles sound from its default of on to off, and button 1 then starts Options;
		// the captured intent is handed to the new activity.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		if (!soundOn)
			menu.findViewById(5).performClick();
		menu.findViewById(1).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(Options.class, intent).setup().get();
	}

	@Test
	public void singlePlayerOpensTheTableInModeOneAtDifficultyTwo()
	{
		Options options = openFromMenu(false);
		options.findViewById(R.id.button_single_player).performClick();

		Intent game = shadowOf(options).getNextStartedActivity();
		assertEquals(TienLenCards.class.getName(), game.getComponent().getClassName());
		// getIntExtra falls back to 0 here, so a missing mode or difficulty fails rather than
		// passing by chance.
		assertEquals(1, game.getIntExtra("com.rensavan.bomb13lite.GameMode", 0));
		assertEquals(2, game.getIntExtra("com.rensavan.bomb13lite.Difficulty", 0));
		// The fallback is true, so this passes only if sound off was carried on.
		assertFalse(game.getBooleanExtra("com.rensavan.bomb13lite.SoundOn", true));
		assertTrue(options.isFinishing());
	}

	@Test
	public void roundRobinOpensTheTableInModeFour()
	{
		Options options = openFromMenu(true);
		options.findViewById(R.id.button_round_robin).performClick();

		Intent game = shadowOf(options).getNextStartedActivity();
		assertEquals(TienLenCards.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra("com.rensavan.bomb13lite.GameMode", 0));
		assertTrue(game.getBooleanExtra("com.rensavan.bomb13lite.SoundOn", false));
		assertTrue(options.isFinishing());
	}

	@Test
	public void backReturnsToTheMainMenu()
	{
		Options options = openFromMenu(true);
		// true from onKeyDown means the back key was handled here, not passed on to the default
		// behaviour.
		assertTrue(options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		Intent menu = shadowOf(options).getNextStartedActivity();
		assertEquals("com.rensavan.app.MAIN_MENU", menu.getAction());
		// The intent carries only an action, so it is checked by resolving it the way the system
		// would.
		assertEquals(MainMenu.class.getName(), MainMenuTest.resolve(menu));
		assertTrue(options.isFinishing());
	}
}
