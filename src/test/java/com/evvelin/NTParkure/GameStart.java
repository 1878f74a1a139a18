/*
 * Boots the game activity once and prints its application class, activity class and first content
 * view, without asserting anything.
 */
package com.evvelin.NTParkure;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the game under Robolectric from its manifest (README: the start command) and prints what it shows.
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		NTParkure activity = Robolectric.buildActivity(NTParkure.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// If onCreate set no content child, getChildAt(0) gives null, which prints as "null"
		// instead of failing the run.
		System.out.println("started " + activity.getApplication().getClass().getName() + " / "
				+ activity.getClass().getName() + ", showing " + content.getChildAt(0));
	}
}
