package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
	@Test
	public void launcherOpensMainMenuWithItsFiveButtons() throws Exception
	{
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.rensavan.bomb13lite");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(MainMenu.class.getName(), info.activityInfo.name);

		Activity menu = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// MainMenu renumbers its buttons 1 to 5 (start, how to, about, exit, sound).
		for (int id = 1; id <= 5; id++)
		{
			View button = menu.findViewById(id);
			assertTrue("button " + id, button.isShown());
		}
	}
}
