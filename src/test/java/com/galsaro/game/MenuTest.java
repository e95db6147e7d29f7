/*
 * Drives the main menu with taps in camera coordinates and with the BACK key, and waits after each
 * step for the slides to settle. open and waitMenu are the two waits most tests alternate. open
 * ends with the menu slid out and its child menu fully in; waitMenu ends with the bare menu still
 * at x 50 and the last opened child no longer moving. Each test starts its own activity through
 * startToMenu, and a test that starts twice must call close in between.
 */
package com.galsaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.m_interface.Settings;
import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends PlayerTest {

	/**
	 * Tap points of the three buttons that open a child menu: Settings, About and New game.
	 */
	private static final float[][] CHILD_MENU_BUTTONS = { { 1000, 100 }, { 175, 620 }, { 225, 100 } };

	private BaseMenuScene child;

	/** Taps a menu button and waits until the menu is out and its child menu in. */
	private void open(float x, float y) {
		tap(x, y);
		waitFor("child menu", () -> sm.menuScene.hasChildScene() && !sm.menuScene.isNowAnimation
				&& sm.menuScene.playButton.getX() < 0 && shown((BaseMenuScene) sm.menuScene.getChildScene()));
		child = (BaseMenuScene) sm.menuScene.getChildScene();
	}

	// Settings and About rest with their Back button at x 980; NewGame slides up to y 0.
	private static boolean shown(BaseMenuScene c) {
		return !c.isNowAnimation && c.getY() == 0 && c.getChildByIndex(0).getX() < 1100;
	}

	private void waitMenu() {
		waitFor("menu back", () -> sm.getCurrentScene() == sm.menuScene && !sm.menuScene.hasChildScene()
				&& !sm.menuScene.isNowAnimation && sm.menuScene.playButton.getX() == 50
				&& (child == null || !child.isNowAnimation));
	}

	/**
	 * Tile 1 on a Settings switch goes with its flag off, and tile 0 with it on, as the music
	 * switch shows when it is turned back on.
	 */
	private int tile(Settings s, int i) {
		return ((ButtonSprite) s.getChildByIndex(i)).getCurrentTileIndex();
	}

	private void assertBrowsed(String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void settingsSwitchesToggleAndStayForTheNextStart() {
		startToMenu();
		open(1000, 100);
		// Each of the three switch taps turns off a switch that started on. Turning music off also
		// stops the main theme.
		tap(175, 290);
		tap(1100, 240);
		tap(1100, 340);
		Settings set = sm.menuScene.settingsMenu;
		assertEquals("111", "" + tile(set, 3) + tile(set, 4) + tile(set, 5));
		assertFalse(set.isDust || set.isSound || set.isMusic);
		assertFalse(ResourcesManager.getInstance().mainTheme.isPlaying());
		// Leaving through Settings' Back button is followed by a second start, which must show the
		// same switches read back from the database.
		tap(1100, 620);
		waitMenu();
		// The first activity is destroyed by hand so that the next startToMenu builds a new one
		// within the same test.
		close();

		startToMenu();
		set = sm.menuScene.settingsMenu;
		assertEquals("111", "" + tile(set, 3) + tile(set, 4) + tile(set, 5));
		assertFalse(set.isDust || set.isSound || set.isMusic);
		assertFalse(ResourcesManager.getInstance().mainTheme.isPlaying());
		open(1000, 100);
		tap(1100, 340);
		assertEquals(0, tile(set, 5));
		assertTrue(set.isMusic && ResourcesManager.getInstance().mainTheme.isPlaying());
	}

	@Test
	public void aboutBackDesignerAndProgrammerReturnToTheMenu() {
		startToMenu();
		// Each of About's three buttons must take the player back to the menu with the banner
		// hidden. The two asserts after the loop require exactly one started activity across all
		// three rounds.
		for (float[] b : new float[][] { { 1100, 620 }, { 1060, 300 }, { 220, 240 } }) {
			open(175, 620);
			tap(b[0], b[1]);
			// A second tap while About slides out starts nothing more.
			tap(b[0], b[1]);
			waitMenu();
			assertFalse(activity.banner.shown);
		}
		assertBrowsed("http://designer.example/");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void newGameNoKeepsTheProgressYesResetsItForTheLevelSelect() {
		startToMenu();
		// Unlocking level 1 first gives New game something to reset. No at (875, 470) must keep it
		// unlocked. Yes at (405, 470) must lock it again and go straight to the level select, with
		// button 1 on the locked tile.
		sm.levelSwScene.unLockLevel(1);
		open(225, 100);
		tap(875, 470);
		waitMenu();
		assertFalse(MainActivity.db.isLevelLocked(1));
		open(225, 100);
		tap(405, 470);
		waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene && !sm.menuScene.hasChildScene());
		assertTrue(MainActivity.db.isLevelLocked(1));
		assertEquals(1, ((ButtonSprite) sm.levelSwScene.getChildByIndex(1)).getCurrentTileIndex());
	}

	@Test
	public void continueShowsTheLevelSelectAndEveryFifthTimeThePromo() {
		startToMenu();
		// In five Continue round trips, the promo dialog must be absent the first four times and
		// appear on the fifth.
		for (int i = 1; i <= 5; i++) {
			tap(225, 250);
			waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene && !sm.menuScene.isNowAnimation);
			assertTrue(sm.menuScene.playButton.getX() < 0);
			assertEquals(i == 5, ShadowAlertDialog.getLatestAlertDialog() != null);
			back();
			waitMenu();
		}
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(promo.isShowing());
		assertEquals("Tower Defense 2", shadowOf(promo).getTitle().toString());
	}

	@Test
	public void storeButtonsOpenTheirAddresses() {
		startToMenu();
		tap(250, 400);
		// The two store buttons must each start an ACTION_VIEW intent carrying their own store
		// address.
		assertBrowsed("https://play.google.com/store/apps/details?id=com.MainActivity.tdu");
		tap(1060, 250);
		assertBrowsed("https://play.google.com/store/apps/details?id=com.mainActivity.lines2015");
	}

	@Test
	public void exitFinishesTheActivity() {
		startToMenu();
		tap(1090, 620);
		waitFor("finish", () -> activity.isFinishing());
	}

	@Test
	public void backClosesAChildMenuIsIdleOnTheBareMenuAndIgnoredWhileSliding() {
		startToMenu();
		// Neither a BACK press on the bare menu nor a lone ACTION_UP may finish the activity.
		back();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMenu();
		assertFalse(activity.isFinishing());

		open(1000, 100);
		// A switch changed in Settings is stored even when the player leaves with BACK instead of
		// the Back button: index 2 of the stored settings then reads 0.
		tap(1100, 240);
		back();
		waitMenu();
		assertEquals(0, (int) MainActivity.db.loadSettings().get(2));

		tap(175, 620);
		// Spins without idling the looper until the menu starts sliding out for About, so that the
		// BACK below arrives mid-slide.
		long end = System.currentTimeMillis() + 60000;
		while (!sm.menuScene.isNowAnimation && System.currentTimeMillis() < end)
			Thread.yield();
		BaseMenuScene about = (BaseMenuScene) sm.menuScene.getChildScene();
		back();
		// The wait also ends if the child menu has closed. The assertSame then decides the result:
		// About must still be open, showing that the mid-slide BACK was ignored.
		waitFor("about", () -> shown(about) && !sm.menuScene.isNowAnimation || !sm.menuScene.hasChildScene());
		assertSame(about, sm.menuScene.getChildScene());
	}

	@Test
	public void bannerShowsWithEachChildMenuAndHidesWhenItCloses() {
		startToMenu();
		assertFalse(activity.banner.shown);
		// Each child menu must show the banner when it opens and hide it once BACK closes it.
		for (float[] b : CHILD_MENU_BUTTONS) {
			open(b[0], b[1]);
			assertTrue(activity.banner.shown);
			back();
			waitMenu();
			assertFalse(activity.banner.shown);
		}
	}
}
