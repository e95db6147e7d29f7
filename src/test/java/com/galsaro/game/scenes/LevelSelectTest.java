/*
 * Covers the level-select screen: the lock state and star count on each level button, the
 * difficulty picker opened over a curtain, and the path from Play through the loading scene into
 * the game. shown() reads each button's tile and stars, stored() reads the same values from
 * MainActivity.db, and tiles() reads the picker's three difficulty buttons. Equal strings from
 * shown() and stored() therefore mean the screen matches storage.
 */
package com.galsaro.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galsaro.game.MainActivity;
import com.galsaro.game.PlayerTest;
import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.ResourcesManager;

import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;

public class LevelSelectTest extends PlayerTest {

	private void toLevelSelect() {
		startToMenu();
		tap(225, 250);
		waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene);
	}

	private BaseMenuScene openPicker(int lvl) {
		// Level buttons sit 375 px apart from x 265: 265, 640 and 1015 for levels 0 to 2.
		tap(265 + 375 * lvl, 360);
		waitForPicker();
		return (BaseMenuScene) sm.levelSwScene.getChildScene();
	}

	private void waitClosed(BaseMenuScene picker) {
		// Closed means both detached from the level-select scene and finished animating.
		waitFor("picker closed", () -> !sm.levelSwScene.hasChildScene() && !picker.isNowAnimation);
	}

	/** Tile and star count of each level button. */
	private String shown() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			ButtonSprite b = (ButtonSprite) sm.levelSwScene.getChildByIndex(i);
			// Writes the button's tile, then the child count of its child 1, which holds the
			// stars; 0:2 is an unlocked level with two stars.
			s.append(b.getCurrentTileIndex()).append(':').append(b.getChildByIndex(1).getChildCount()).append(' ');
		}
		return s.toString().trim();
	}

	private String stored() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++)
			s.append(MainActivity.db.isLevelLocked(i) ? 1 : 0).append(':').append(MainActivity.db.loadScore(i)).append(' ');
		return s.toString().trim();
	}

	/** Tiles of Easy, Normal, Hard. */
	private static String tiles(BaseMenuScene picker) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++)
			s.append(((ButtonSprite) picker.getChildByIndex(i)).getCurrentTileIndex());
		return s.toString();
	}

	@Test
	public void continueShowsTheStoredProgressAcrossRestarts() {
		toLevelSelect();
		// A new save has only level 0 unlocked and no stars anywhere.
		assertEquals("0:0 1:0 1:0", shown());
		sm.levelSwScene.setScoreLevel(0, 2);
		sm.levelSwScene.unLockLevel(1);
		close();
		toLevelSelect();
		assertEquals("0:2 0:0 1:0", shown());
	}

	@Test
	public void unlockedLevelOpensThePickerOverTheCurtainLockedOneNothing() {
		toLevelSelect();
		// Level 1 is locked, so its tap opens neither the picker nor the curtain.
		tap(640, 360);
		assertFalse(sm.levelSwScene.hasChildScene());
		assertFalse(sm.levelSwScene.curtain.isVisible());
		openPicker(0);
		assertTrue(sm.levelSwScene.curtain.isVisible());
		waitFor("banner", () -> activity.banner.shown);
	}

	@Test
	public void difficultyBackDiscardsPlaySavesAndLoadsTheLevel() {
		toLevelSelect();
		sm.levelSwScene.unLockLevel(2);
		BaseMenuScene picker = openPicker(2);
		tap(605, 365);
		assertEquals("110", tiles(picker));
		assertEquals(3, sm.menuScene.settingsMenu.difLevel);
		// Back at (1105, 620) discards the Hard choice, restoring difficulty 2 and tile 101.
		tap(1105, 620);
		waitClosed(picker);
		assertEquals(2, sm.menuScene.settingsMenu.difLevel);
		assertEquals("101", tiles(picker));
		openPicker(2);
		tap(135, 365);
		assertEquals("011", tiles(picker));
		GameScene old = sm.gameScene;
		tap(1070, 330);
		assertSame(sm.loadingScene, sm.getCurrentScene());
		// Play at (1070, 330) saves the chosen difficulty (Easy, 1) as settings entry 3 before the
		// game loads.
		assertEquals(1, (int) MainActivity.db.loadSettings().get(3));
		waitFor("level 2's game", () -> sm.gameScene != old);
		// Level 2 starts with 380 money.
		assertEquals(380, sm.gameScene.getLevel().money);
	}

	@Test
	public void leaderboardButtonAsksForTheChosenLevel() {
		toLevelSelect();
		sm.levelSwScene.unLockLevel(2);
		openPicker(2);
		tap(270, 620);
		// Level index 2 asks for the leaderboard named level_2.
		assertEquals(Arrays.asList("level_2"), activity.leaderboards.asked);
	}

	@Test
	public void loadingSpinsThenPlayShowsTheGameWithItsHudAndTrack() throws InterruptedException {
		toLevelSelect();
		sm.levelSwScene.unLockLevel(1);
		openPicker(1);
		tap(1070, 330);
		assertSame(sm.loadingScene, sm.getCurrentScene());
		IEntity spinner = sm.loadingScene.getChildByIndex(0);
		assertFalse(spinner instanceof ButtonSprite);
		waitFor("spinner turning", () -> spinner.getRotation() > 0);
		// The spin ends after 2.5 s; the button comes on the engine's thread, which is stopped.
		controller.pause();
		Thread.sleep(3000);
		assertSame(spinner, sm.loadingScene.getChildByIndex(0));
		controller.resume();
		// After resuming, the spinner is replaced by a single Play button.
		waitFor("loading's Play button", () -> sm.loadingScene.getChildCount() == 1
				&& sm.loadingScene.getChildByIndex(0) instanceof ButtonSprite);
		tap(275, 250);
		assertSame(sm.gameScene, sm.getCurrentScene());
		// Level 1 starts with 300 money, its HUD on the camera, and only the second soundtrack
		// playing.
		assertEquals(300, sm.gameScene.getLevel().money);
		assertSame(sm.gameScene.getLevel().getHud(), ResourcesManager.getInstance().camera.getHUD());
		ResourcesManager res = ResourcesManager.getInstance();
		assertFalse(res.mainTheme.isPlaying());
		assertFalse(res.soundTrack.get(0).isPlaying());
		assertTrue(res.soundTrack.get(1).isPlaying());
	}

	@Test
	public void backClosesThePickerThenReturnsToTheMenu() {
		toLevelSelect();
		BaseMenuScene picker = openPicker(0);
		tap(605, 365);
		back();
		waitFor("picker and banner gone", () -> !sm.levelSwScene.hasChildScene() && !picker.isNowAnimation
				&& !activity.banner.shown);
		assertFalse(sm.levelSwScene.curtain.isVisible());
		// Closing with back drops the picker's choice, and difficulty returns to 2.
		assertEquals(2, sm.menuScene.settingsMenu.difLevel);
		back();
		// The main menu counts as shown only once its play button has slid to x 50.
		waitFor("main menu", () -> sm.getCurrentScene() == sm.menuScene && !sm.menuScene.isNowAnimation
				&& sm.menuScene.playButton.getX() == 50);
	}

	@Test
	public void progressIsStoredShownAndResetAndIgnoresLevelsPastTheLast() {
		startToMenu();
		assertEquals("0:0 1:0 1:0", stored());
		sm.levelSwScene.unLockLevel(2);
		sm.levelSwScene.setScoreLevel(2, 3);
		sm.levelSwScene.setScoreLevel(0, 1);
		// Unlocking or scoring level 3 leaves the three stored levels unchanged.
		sm.levelSwScene.unLockLevel(3);
		sm.levelSwScene.setScoreLevel(3, 2);
		assertEquals("0:1 1:0 0:3", stored());
		assertEquals(stored(), shown());
		// NewGame returns storage and buttons to the fresh state.
		sm.levelSwScene.NewGame();
		assertEquals("0:0 1:0 1:0", stored());
		assertEquals(stored(), shown());
	}

	@Test
	public void pickerShowsTheStoredDifficultyAndSelectsExactlyOne() {
		startToMenu();
		sm.menuScene.settingsMenu.difLevel = 3;
		// The saved difficulty must survive close() and reopen the picker on Hard.
		sm.menuScene.settingsMenu.saveSettings();
		close();
		toLevelSelect();
		BaseMenuScene picker = openPicker(0);
		assertEquals("110", tiles(picker));
		// Each pair is a tap x and the difficulty it must select; tapping the same button twice
		// keeps it selected.
		int[][] taps = { { 135, 1 }, { 135, 1 }, { 370, 2 }, { 605, 3 }, { 370, 2 } };
		String[] want = { "011", "011", "101", "110", "101" };
		for (int i = 0; i < taps.length; i++) {
			tap(taps[i][0], 365);
			assertEquals(want[i], tiles(picker));
			assertEquals(taps[i][1], sm.menuScene.settingsMenu.difLevel);
		}
	}
}
