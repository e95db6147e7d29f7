/*
 * Starts the game to its menu and then calls MainActivity.db directly. It checks that settings
 * come back as a list of four ints, and that the promo dialog appears only on every fifth
 * showPromo call, with its buttons deciding whether an activity starts.
 */
package com.galsaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class DataBaseTest extends PlayerTest {

	@Test
	public void settingsStartOnAndNormalRoundTripAndKeepTheDifficulty() {
		startToMenu();
		DataBase db = MainActivity.db;
		// A fresh start reads three switches on and difficulty 2. saveSettings stores its three
		// booleans as 0 or 1 in the order given, and takes the fourth value from
		// settingsMenu.difLevel, as the 3 set below shows.
		assertEquals("[1, 1, 1, 2]", db.loadSettings().toString());
		db.saveSettings(false, true, false);
		assertEquals("[0, 1, 0, 2]", db.loadSettings().toString());
		sm.menuScene.settingsMenu.difLevel = 3;
		db.saveSettings(true, false, true);
		assertEquals("[1, 0, 1, 3]", db.loadSettings().toString());
	}

	@Test
	public void promoShowsOnEveryFifthCallAndYesOpensTheStore() {
		startToMenu();
		tap(250, 400);
		// The store button's intent is kept so that the promo's positive button can be compared
		// with it through filterEquals.
		Intent td2 = shadowOf(activity).getNextStartedActivity();
		for (int i = 0; i < 4; i++)
			MainActivity.db.showPromo();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity.db.showPromo();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(first.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		for (int i = 0; i < 4; i++)
			MainActivity.db.showPromo();
		// After No, the old dialog stays hidden through four more calls, and the fifth builds a
		// new dialog instead of reshowing the first.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		MainActivity.db.showPromo();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(td2.filterEquals(shadowOf(activity).getNextStartedActivity()));
	}
}
