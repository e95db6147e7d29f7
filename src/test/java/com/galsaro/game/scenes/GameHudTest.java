/*
 * Drives a running level through simulated touches and checks what the HUD and game scene do in
 * response. The tests cover the pause and x2 buttons, building by dragging from the shop, the
 * tower menu's upgrade and sell, and the pause menu's resume, restart and exit. Small helpers find
 * HUD children by texture region or type, and read the sprites that the scene's batch at child
 * index 1 last drew, so those reads follow an onDraw or sit inside a waitFor. Every test enters a
 * level with enterGame and then touches fixed screen coordinates, such as (70, 650) for the
 * play/pause toggle.
 */
package com.galsaro.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galsaro.game.PlayerTest;
import com.galsaro.game.enemies.Tank;
import com.galsaro.game.level.Level;
import com.galsaro.game.m_interface.GameSceneMenu;
import com.galsaro.game.m_interface.TowerCreateButton;
import com.galsaro.game.m_interface.TowerCreateImage;
import com.galsaro.game.m_interface.TowerMenu;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class GameHudTest extends PlayerTest {

	// Per level: a green spot for each shop button in order, then a spot on the road band.
	private static final int[][] SPOTS = { { 200, 400, 600, 320, 1100, 450, 640, 460, 420, 300 },
			{ 100, 300, 450, 250, 820, 320, 1150, 250, 450, 420, 250, 300 },
			{ 150, 150, 600, 250, 1000, 300, 200, 500, 350, 200, 350, 200 } };

	private static ResourcesManager rm() {
		return ResourcesManager.getInstance();
	}

	private HUD hud() {
		return sm.gameScene.level.getHud();
	}

	/**
	 * Scans HUD children in index order and returns the first one the predicate accepts, or null.
	 * Each child up to the match is cast to Sprite before it is tested, so every earlier child
	 * must be a Sprite.
	 */
	private Sprite hudSprite(Predicate<Sprite> which) {
		for (int i = 0; i < hud().getChildCount(); i++)
			if (which.test((Sprite) hud().getChildByIndex(i))) return (Sprite) hud().getChildByIndex(i);
		return null;
	}

	private Sprite banner() {
		// Matches by texture region identity rather than by position, so the banner is found even
		// after it has slid off screen.
		return hudSprite(s -> s.getTextureRegion() == rm().textBackUKTexture);
	}

	private List<TowerCreateButton> shop() {
		// Keeps HUD index order, and the drag test pairs that order with the spot pairs in SPOTS.
		List<TowerCreateButton> shop = new ArrayList<>();
		for (int i = 0; i < hud().getChildCount(); i++)
			if (hud().getChildByIndex(i) instanceof TowerCreateButton) shop.add((TowerCreateButton) hud().getChildByIndex(i));
		return shop;
	}

	private List<Sprite> drawn() {
		// Assumes the game scene's child at index 1 is the sprite batch, and returns what it
		// handed out on the last draw rather than the live entity list.
		return ((DynamicSpriteBatch) sm.gameScene.getChildByIndex(1)).getDrawnSprites();
	}

	private long stars() {
		// Counts drawn sprites that use levelTexture1; the tower menu test expects this to equal
		// the selected tower's level and to drop to 0 once the tower is sold.
		return drawn().stream().filter(s -> s.getTextureRegion() == rm().levelTexture1).count();
	}

	/**
	 * Presses 50 px right of and below the button's corner, moves through each (x, y) pair of the
	 * path, then releases on the last pair. The path needs an even, non-zero length or the
	 * indexing fails.
	 */
	private void drag(TowerCreateButton button, float... path) {
		touch(MotionEvent.ACTION_DOWN, button.getX() + 50, button.getY() + 50);
		for (int i = 0; i < path.length; i += 2) touch(MotionEvent.ACTION_MOVE, path[i], path[i + 1]);
		touch(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]);
	}

	private void play() {
		tap(70, 650);
	}

	@Test
	public void opensPausedWithBannerAndHintThenThePauseButtonToggles() {
		enterGame(0);
		GameScene game = sm.gameScene;
		Sprite banner = banner();
		// A level opens paused: no update handler is registered and the pause button shows tile 1.
		assertEquals(0, game.getUpdateHandlerCount());
		assertEquals(1, game.level.pauseButton.getCurrentTileIndex());
		assertTrue(banner.isVisible());
		assertEquals(0, banner.getX(), 0);
		Sprite cursor = hudSprite(s -> s.getTextureRegion() == rm().cursorTexture);
		// The hint appears asynchronously, so the test polls for it instead of asserting at once.
		waitFor("cursor hint", cursor::isVisible);
		play();
		assertEquals(1, game.getUpdateHandlerCount());
		assertEquals(0, game.level.pauseButton.getCurrentTileIndex());
		// Leaving pause slides the banner off to the left and then hides it, which takes several
		// engine frames.
		waitFor("banner slid away", () -> !banner.isVisible() && banner.getX() < 0);
		play();
		assertEquals(0, game.getUpdateHandlerCount());
		assertEquals(1, game.level.pauseButton.getCurrentTileIndex());
		// On the second pause the hint runs to its spot and then hides; it must end within 10 px
		// of (540, 350).
		waitFor("hint at its spot", () -> !cursor.isVisible());
		assertEquals(540, cursor.getX(), 10);
		assertEquals(350, cursor.getY(), 10);
	}

	@Test
	public void x2MakesTicksComeTwiceAsOftenAndAgainAsBefore() {
		enterGame(0);
		// Stopping the engine lets the test feed onUpdate itself, so the spawn and movement counts
		// below do not depend on real time.
		controller.pause();
		GameScene game = sm.gameScene;
		// The x2 button is picked out by an exact x of 140, so moving it in the layout breaks this
		// lookup.
		ButtonSprite x2 = (ButtonSprite) hudSprite(s -> s.getX() == 140);
		play();
		tap(190, 650);
		// x2 halves the handler's interval from 0.016 s to 0.008 s, so one 0.016 s pass fires two
		// ticks.
		assertEquals(0.008f, game.updateHandler.getTimerSeconds(), 1e-6);
		assertEquals(1, x2.getCurrentTileIndex());
		// The first tank comes after 1000 ms of ticks (63 of 16 ms): 32 passes of 16 ms at x2.
		for (int i = 0; i < 31; i++) game.onUpdate(0.016f);
		game.onDraw();
		assertTrue(drawn().stream().noneMatch(s -> s instanceof Tank));
		game.onUpdate(0.016f);
		game.onDraw();
		Tank tank = (Tank) drawn().stream().filter(s -> s instanceof Tank).findFirst().get();
		float x = tank.getX();
		for (int i = 0; i < 10; i++) game.onUpdate(0.016f);
		// Ten passes at x2 are 20 ticks; the 40 px moved matches the 20 px of the ten single ticks
		// below, which is 2 px per tick.
		assertEquals(40, tank.getX() - x, 0.01);
		tap(190, 650);
		assertEquals(0.016f, game.updateHandler.getTimerSeconds(), 1e-6);
		assertEquals(0, x2.getCurrentTileIndex());
		x = tank.getX();
		for (int i = 0; i < 10; i++) game.onUpdate(0.016f);
		assertEquals(20, tank.getX() - x, 0.01);
		// Restarts the engine that was paused at the start.
		controller.resume();
	}

	@Test
	public void dragFromEachShopButtonBuildsOnGreenForItsPriceAndNothingOnRed() {
		// Each level starts from a fresh session; close() ends the previous level's session first.
		for (int lvl = 0; lvl < 3; lvl++) {
			close();
			enterGame(lvl);
			Level level = sm.gameScene.level;
			int[] spot = SPOTS[lvl];
			int towers = 0;
			List<TowerCreateButton> shop = shop();
			for (int b = 0; b < shop.size(); b++) {
				TowerCreateImage img = shop.get(b).tCimg;
				boolean isTower = img.getTower() != null;
				int price = isTower ? img.getTower().getPrice() : img.getBomb().getPrice();
				Class<?> kind = isTower ? img.getTower().getClass() : img.getBomb().getClass();
				// Button b uses pair b of the level's SPOTS row; level 0's ten numbers give four
				// button spots and then the road pair.
				float x = spot[2 * b], y = spot[2 * b + 1];
				// One coin short, so the first drag over a green spot must still be refused.
				level.money = price - 1;
				touch(MotionEvent.ACTION_DOWN, shop.get(b).getX() + 50, 650);
				assertTrue(img.hasParent());
				// While a drag is in progress, the image is attached and HUD child 0 is dimmed to
				// alpha 0.3; releasing restores it to 1.
				assertEquals(0.3f, hud().getChildByIndex(0).getAlpha(), 0);
				touch(MotionEvent.ACTION_MOVE, x, y);
				assertRed(img);
				touch(MotionEvent.ACTION_UP, x, y);
				assertFalse(img.hasParent());
				assertEquals(1f, hud().getChildByIndex(0).getAlpha(), 0);
				assertEquals(price - 1, level.money);
				assertEquals(towers, sm.gameScene.tower.size());

				level.money = 1000;
				touch(MotionEvent.ACTION_DOWN, shop.get(b).getX() + 50, 650);
				// Towers are first hovered over the road pair and bombs over y = 20 at the same x;
				// both must show red, even with money to spare.
				touch(MotionEvent.ACTION_MOVE, isTower ? spot[spot.length - 2] : x, isTower ? spot[spot.length - 1] : 20);
				assertRed(img);
				// Once a tower exists, hovering over its centre must also be refused.
				if (isTower && towers > 0) {
					touch(MotionEvent.ACTION_MOVE, sm.gameScene.tower.get(0).getXc(), sm.gameScene.tower.get(0).getYc());
					assertRed(img);
				}
				touch(MotionEvent.ACTION_MOVE, x, y);
				// Back on the green spot, the image turns green with component 0.6 and placement
				// is allowed.
				assertTrue(img.getCan());
				assertEquals(0.6f, img.getGreen(), 0);
				touch(MotionEvent.ACTION_UP, x, y);
				assertEquals(1000 - price, level.money);
				// The money label must be rewritten with the new balance, not just the field.
				assertEquals(String.valueOf(1000 - price), level.moneyText.getText().toString());
				if (isTower) {
					// Towers join the scene's list in build order, so the counter indexes the one
					// just built; it must match the shop's class and sit within 1 px of the drop.
					Tower t = sm.gameScene.tower.get(towers++);
					assertSame(kind, t.getClass());
					assertEquals(x, t.getXc(), 1);
					assertEquals(y, t.getYc(), 1);
				} else {
					// Bombs do not join the tower list, so the test waits until a sprite of the
					// bomb's class is drawn centred within 1 px of the drop.
					waitFor("bomb drawn", () -> drawn().stream().anyMatch(s -> s.getClass() == kind
							&& Math.abs(s.getX() + s.getWidth() / 2 - x) < 1 && Math.abs(s.getY() + s.getHeight() / 2 - y) < 1));
				}
			}
		}
	}

	/**
	 * A refused placement leaves getCan false and tints the image with red 0.6.
	 */
	private static void assertRed(TowerCreateImage img) {
		assertFalse(img.getCan());
		assertEquals(0.6f, img.getRed(), 0);
	}

	@Test
	public void towerMenuUpgradesToMaxSellsAThirdAndClosesOnATapElsewhere() {
		enterGame(0);
		GameScene game = sm.gameScene;
		drag(shop().get(0), 200, 400);
		Tower t1 = game.tower.get(0);
		int r = t1.getR();
		// The first shop tower leaves 150 of the level's money.
		assertEquals(150, game.level.money);
		tap(200, 400);
		assertTrue(game.getChildScene() instanceof TowerMenu);
		// A tap away from the menu closes it without changing anything.
		tap(700, 200);
		assertFalse(game.hasChildScene());

		tap(200, 400);
		// Upgrading replaces the tower: the old one is set to ignore updates, and a level 2 tower
		// with a larger range is appended. Money falls from 150 to 50, so this step costs 100.
		tap(200, 300);
		assertFalse(game.hasChildScene());
		assertEquals(50, game.level.money);
		assertEquals("50", game.level.moneyText.getText().toString());
		Tower t2 = game.tower.lastElement();
		assertTrue(t1.isIgnoreUpdate());
		assertEquals(2, t2.getLevel());
		assertEquals(200, t2.getPrice());
		assertTrue(t2.getR() > r);
		r = t2.getR();
		waitFor("two stars", () -> stars() == 2);

		tap(200, 400);
		// With only 50 left, the upgrade tap still closes the menu, but the tower and the money
		// stay as they were.
		tap(200, 300);
		assertFalse(game.hasChildScene());
		assertSame(t2, game.tower.lastElement());
		assertEquals(50, game.level.money);

		game.level.money = 250;
		tap(200, 400);
		// The level 3 upgrade takes 250 down to 50, so it costs 200 and gives a tower priced 400.
		tap(200, 300);
		Tower t3 = game.tower.lastElement();
		assertEquals(3, t3.getLevel());
		assertEquals(400, t3.getPrice());
		assertTrue(t3.getR() > r);
		assertEquals(50, game.level.money);
		waitFor("three stars", () -> stars() == 3);
		tap(200, 400);
		Sprite update = (Sprite) game.getChildScene().getChildByIndex(2);
		// At level 3, the menu's upgrade sprite (child 2) shows MAX in its child 1 text.
		assertEquals("MAX", ((Text) update.getChildByIndex(1)).getText().toString());

		// Selling refunds a third of the price by integer division: 50 + 400 / 3 = 50 + 133 = 183.
		tap(200, 500);
		assertFalse(game.hasChildScene());
		assertEquals(50 + 400 / 3, game.level.money);
		assertTrue(t3.isIgnoreUpdate());
		waitFor("no stars", () -> stars() == 0);
		// The sold tower no longer answers taps on its old spot.
		tap(200, 400);
		assertFalse(game.hasChildScene());
	}

	@Test
	public void pauseMenuBySetupOrBackResumesRestartsAndExitsToTheMenu() {
		enterGame(0);
		GameScene game = sm.gameScene;
		play();
		waitFor("banner slid away", () -> !banner().isVisible());
		// The setup button opens the pause menu, brings the banner back to x 0 and removes the
		// update handler.
		tap(310, 650);
		assertTrue(game.getChildScene() instanceof GameSceneMenu);
		assertTrue(banner().isVisible());
		assertEquals(0, banner().getX(), 0);
		assertEquals(0, game.getUpdateHandlerCount());
		waitFor("banner shown", () -> activity.banner.shown);
		// While the menu is open, play does not start the game.
		play();
		assertEquals(0, game.getUpdateHandlerCount());
		// Resume closes the menu and hides the banner ad, but the game stays paused until play is
		// tapped.
		tap(605, 210);
		assertFalse(game.hasChildScene());
		waitFor("banner hidden", () -> !activity.banner.shown);
		assertEquals(0, game.getUpdateHandlerCount());
		play();
		assertEquals(1, game.getUpdateHandlerCount());

		// Back toggles the pause menu open and then closed.
		back();
		assertTrue(game.getChildScene() instanceof GameSceneMenu);
		back();
		assertFalse(game.hasChildScene());
		play();
		drag(shop().get(0), 200, 400);
		Level old = game.level;
		back();
		// Restart builds a new Level, installs its HUD on the camera, clears the towers, resets
		// money to 250 and leaves the game paused.
		tap(605, 340);
		assertFalse(game.hasChildScene());
		assertNotSame(old, game.level);
		assertSame(game.level.getHud(), rm().camera.getHUD());
		assertEquals(0, game.tower.size());
		tap(200, 400);
		assertFalse(game.hasChildScene());
		assertEquals(250, game.level.money);
		assertEquals(0, game.getUpdateHandlerCount());
		assertTrue(banner().isVisible());
		waitFor("banner hidden", () -> !activity.banner.shown);

		// Level 0 plays the first soundtrack entry instead of the main theme.
		assertTrue(rm().soundTrack.get(0).isPlaying());
		assertFalse(rm().mainTheme.isPlaying());
		tap(310, 650);
		// Exit detaches the HUD from the camera, stops the level's track, shows one interstitial,
		// and returns to the main menu with its theme and an empty loading scene.
		tap(605, 470);
		assertNull(rm().camera.getHUD());
		assertFalse(rm().soundTrack.get(0).isPlaying());
		waitFor("interstitial", () -> activity.interstitial.shows == 1);
		waitFor("main menu with its theme", () -> sm.getCurrentScene() == sm.menuScene && rm().mainTheme.isPlaying());
		assertEquals(0, sm.loadingScene.getChildCount());
	}
}
