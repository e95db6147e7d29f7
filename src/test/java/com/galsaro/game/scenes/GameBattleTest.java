/*
 * Plays real battles with the engine paused after controller.pause. The test then advances the
 * game itself: each tick calls the scene's update handler with 0.016 s and draws the game's
 * SpriteBatch to see which sprites are on screen. Towers and bombs are placed by dragging from
 * their shop buttons. The tests check each weapon's aim and effect; money, lives and wave text;
 * the win and loss windows with their effect on the level select; the New game reset; and the dust
 * setting.
 */
package com.galsaro.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.galsaro.game.MainActivity;
import com.galsaro.game.PlayerTest;
import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.bombs.Bomb;
import com.galsaro.game.effects.Particle;
import com.galsaro.game.enemies.Enemy;
import com.galsaro.game.enemies.Tank;
import com.galsaro.game.m_interface.LevelComplite;
import com.galsaro.game.m_interface.Settings;
import com.galsaro.game.m_interface.TowerCreateButton;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.tools.BombBullet;
import com.galsaro.game.tools.Bullet;
import com.galsaro.game.tools.DustBullet;
import com.galsaro.game.tools.FireBullet;
import com.galsaro.game.tools.Laser;
import com.galsaro.game.tools.LaserBullet;
import com.galsaro.game.towers.Tower;
import com.galsaro.game.towers.Tower.Skill;
import com.galsaro.game.towers.Tower10;
import com.galsaro.game.towers.Tower2;
import com.galsaro.game.towers.Tower4;
import com.galsaro.game.towers.Tower6;
import com.galsaro.game.towers.Tower7;
import com.galsaro.game.towers.Tower8;
import com.galsaro.game.towers.Tower9;

import java.util.List;
import java.util.function.Predicate;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.junit.Test;

public class GameBattleTest extends PlayerTest {

	/** One game tick in the test's thread (the engine stopped), then what the game batch draws. */
	private List<Sprite> tick() {
		// With 0.016 s per tick, 60 ticks make about one game second, and the bomb timing below
		// counts on this.
		sm.gameScene.updateHandler.onUpdate(0.016f);
		return drawn();
	}

	private List<Sprite> drawn() {
		// Child 1 of the game scene is taken as the batch that draws the game's sprites, and
		// getDrawnSprites reports what this onDraw drew.
		SpriteBatch batch = (SpriteBatch) sm.gameScene.getChildByIndex(1);
		batch.onDraw();
		return batch.getDrawnSprites();
	}

	private List<Sprite> until(String what, Predicate<List<Sprite>> condition) {
		// Gives up after 10000 ticks, about 160 game seconds, and fails with the name of what it
		// waited for.
		for (int i = 0; i < 10000; i++) {
			List<Sprite> drawn = tick();
			if (condition.test(drawn)) return drawn;
		}
		fail("no " + what);
		return null;
	}

	/** Drags from the shop button at x..x+100 to (x1, y1) and releases there. */
	private void drag(float x, float x1, float y1) {
		// The press lands mid-button (x + 50) at y 650, and a single move to the target carries
		// the drag there.
		touch(MotionEvent.ACTION_DOWN, x + 50, 650);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	private static boolean isWeaponOf(Tower t, Sprite s) {
		// Some tower classes are matched by their shot's sprite type or texture. Bullet and
		// DustBullet towers must also match by skill, so a shot of the same kind from another
		// skill does not count.
		if (t instanceof Tower7) return ResourcesManager.getInstance().lightningTexture.contains(s.getTextureRegion());
		if (t instanceof Tower9) return s instanceof Laser;
		if (t instanceof Tower6) return s instanceof BombBullet;
		if (t instanceof Tower8) return s instanceof FireBullet;
		if (t instanceof Tower10) return s instanceof LaserBullet;
		if (t instanceof Tower2 || t instanceof Tower4) return s instanceof DustBullet && ((DustBullet) s).getSkill() == t.getSkill();
		return s instanceof Bullet && ((Bullet) s).getSkill() == t.getSkill();
	}

	private static boolean isHurt(Skill skill, Enemy e, float lives) {
		// A Slow or AntiArmor hit shows as a flag on the enemy; any other skill shows as lost
		// lives.
		return skill == Skill.Slow ? e.isSlow() : skill == Skill.AntiArmor ? e.isAntiArmor() : e.getLives() < lives;
	}

	@Test
	public void eachTowerTurnsToAnEnemyAndHurtsItWithItsWeaponAndBombsGoOffASecondLater() {
		// a spot 90 px beside each level's first road segment
		float[][] spot = { { 200, 270 }, { 340, 200 }, { 180, 230 } };
		int towers = 0, bombs = 0;
		for (int lvl = 0; lvl < 3; lvl++) {
			enterGame(lvl);
			controller.pause();
			// Shop buttons are looked for at x 1170, 1060, 950, 840 and 730, and the search stops
			// at the first x without one. Each button found is tried in a freshly restarted game.
			for (int x = 1170; x > 700; x -= 110) {
				TowerCreateButton button = null;
				for (int i = 0; i < sm.gameScene.level.getHud().getChildCount(); i++) {
					IEntity child = sm.gameScene.level.getHud().getChildByIndex(i);
					if (child instanceof TowerCreateButton && child.getX() == x) button = (TowerCreateButton) child;
				}
				if (button == null) break;
				if (button.tCimg.getBomb() != null) {
					Skill skill = button.tCimg.getBomb().getSkill();
					// Waits until a tank is more than 50 px into the screen on both axes. The bomb
					// is then dropped 120 px from its centre along its rotation.
					Enemy e = (Enemy) until("tank", d -> d.stream().anyMatch(s -> s instanceof Tank && s.getX() > 50 && s.getY() > 50))
							.stream().filter(s -> s instanceof Tank).findFirst().get();
					float lives = e.getLives();
					double ang = Math.toRadians(e.getRotation());
					drag(x, (float) (e.getXc() + 120 * Math.cos(ang)), (float) (e.getYc() + 120 * Math.sin(ang)));
					assertTrue(drawn().stream().anyMatch(s -> s instanceof Bomb));
					int[] ticks = { 0 };
					until("bomb blast", d -> {
						ticks[0]++;
						return isHurt(skill, e, lives);
					});
					// A Slow bomb must leave lives unchanged, and every other bomb must cost
					// lives.
					assertEquals(skill == Skill.Slow, e.getLives() == lives);
					assertFalse(drawn().stream().anyMatch(s -> s instanceof Bomb));
					// 61 to 69 ticks at 0.016 s is 0.976 to 1.104 s between the drop and the
					// blast.
					assertTrue("" + ticks[0], ticks[0] > 60 && ticks[0] < 70);
					bombs++;
				} else {
					drag(x, spot[lvl][0], spot[lvl][1]);
					// The dragged tower is the newest one in gameScene.tower.
					Tower t = sm.gameScene.tower.lastElement();
					until("target", d -> t.getTank() != null);
					Enemy e = t.getTank();
					float lives = e.getLives();
					boolean[] weapon = { false };
					until("hurt by " + t.getClass().getSimpleName(), d -> {
						// The weapon may show up on any tick before the hit, so sightings are
						// OR-ed across ticks.
						weapon[0] |= d.stream().anyMatch(s -> isWeaponOf(t, s));
						return isHurt(t.getSkill(), e, lives);
					});
					assertTrue(t.getClass().getSimpleName(), weapon[0]);
					double ang = Math.toDegrees(Math.atan2(e.getYc() - t.getYc(), e.getXc() - t.getXc()));
					// IEEEremainder folds the angle difference into -180..180, so a rotation of
					// 350 against an angle of -5 counts as 5 degrees off. The tower must point
					// within 30 degrees of the enemy.
					assertEquals(t.getClass().getSimpleName(), 0, Math.IEEEremainder(t.getRotation() - ang, 360), 30);
					towers++;
				}
				// restart puts the level back to its start, as the next test shows with money
				// returning to 250.
				sm.gameScene.restart();
			}
			close();
		}
		assertEquals(11, towers);
		assertEquals(3, bombs);
	}

	@Test
	public void wavesCountUpKillsPayAndEscapesCostALife() {
		enterGame(0);
		controller.pause();
		// The tower at 1170 costs 100 and the one at 950 costs 150. 250 - 100 - 150 leaves the 0
		// checked below.
		drag(950, 510, 370);
		drag(1170, 770, 370);
		assertEquals("0", sm.gameScene.level.moneyText.getText().toString());
		until("kill", d -> sm.gameScene.level.money > 0);
		// The first kill pays 20, the price of level 0's first enemy line.
		assertEquals("20", sm.gameScene.level.moneyText.getText().toString());
		until("wave 2", d -> sm.gameScene.level.levelText.getText().toString().equals("2 out of 3"));
		until("wave 3", d -> sm.gameScene.level.levelText.getText().toString().equals("3 out of 3"));
		assertEquals(3, sm.gameScene.level.lives);
		sm.gameScene.restart();
		// With no towers left after restart, an enemy gets through and lives fall from 3 to 2.
		until("escape", d -> sm.gameScene.level.lives < 3);
		assertEquals("2", sm.gameScene.level.liveText.getText().toString());
		assertEquals(250, sm.gameScene.level.money);
	}

	@Test
	public void winLeadsThroughNextToStarsAndUnlockNewGameEmptiesThemAndLossRestartsTheLevel() throws InterruptedException {
		enterGame(0);
		// Child 1 of the level select is the second level's button, which must show locked tile 1
		// before the win.
		ButtonSprite next = (ButtonSprite) sm.levelSwScene.getChildByIndex(1);
		assertEquals(1, next.getCurrentTileIndex());
		controller.pause();
		drag(950, 510, 370);
		drag(1170, 770, 370);
		until("win", d -> sm.gameScene.hasChildScene());
		LevelComplite window = (LevelComplite) sm.gameScene.getChildScene();
		waitFor("window in place", () -> window.getY() == 0);
		window.setType(true);
		assertEquals(1, window.getChildByIndex(0).getChildCount());
		tap(640, 470);
		// The loading spin ends after 1 s; the scene changes on the engine's thread, which is stopped.
		Thread.sleep(1500);
		assertEquals(sm.loadingScene, sm.getCurrentScene());
		// Resuming lets the engine thread finish the switch to the level select.
		controller.resume();
		waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene);
		// Child 1 of the first button is its BattleScore. It holds 3 children after this win and 0
		// after the New game reset.
		assertEquals(3, sm.levelSwScene.getChildByIndex(0).getChildByIndex(1).getChildCount());
		assertEquals(0, next.getCurrentTileIndex());

		back();
		waitForMenu();
		tap(225, 100);
		waitFor("new game dialog", () -> sm.menuScene.hasChildScene() && sm.menuScene.getChildScene().getY() == 0
				&& !((BaseMenuScene) sm.menuScene.getChildScene()).isNowAnimation && !sm.menuScene.isNowAnimation);
		// Yes in the New game dialog.
		tap(405, 470);
		waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene);
		assertEquals(0, sm.levelSwScene.getChildByIndex(0).getChildByIndex(1).getChildCount());
		assertEquals(1, next.getCurrentTileIndex());
		assertEquals(0, MainActivity.db.loadScore(0));

		playLevel(0);
		controller.pause();
		// The tower at x 1060 costs 80, leaving 170 of the 250. The game then runs until the loss
		// window appears.
		drag(1060, 540, 350);
		assertEquals(170, sm.gameScene.level.money);
		until("loss", d -> sm.gameScene.hasChildScene());
		LevelComplite lost = (LevelComplite) sm.gameScene.getChildScene();
		waitFor("window in place", () -> lost.getY() == 0);
		// Unlike the win, the loss button acts at once on the test's thread, so the checks below
		// need no wait.
		tap(640, 470);
		assertFalse(sm.gameScene.hasChildScene());
		assertEquals(0, sm.gameScene.getUpdateHandlerCount());
		assertTrue(sm.gameScene.tower.isEmpty());
		assertEquals(250, sm.gameScene.level.money);
		assertEquals("3", sm.gameScene.level.liveText.getText().toString());
		assertTrue(drawn().isEmpty());
	}

	@Test
	public void dustSettingDecidesWhetherTanksAndRocketsLeaveDust() {
		for (boolean on : new boolean[] { false, true }) {
			startToMenu();
			Settings settings = sm.menuScene.settingsMenu;
			tap(1060, 100);
			waitFor("settings", () -> !settings.isNowAnimation && settings.getChildByIndex(3).getX() == 50
					&& !sm.menuScene.isNowAnimation && sm.menuScene.playButton.getX() != 50);
			// (175, 290) toggles dust, and each start reads the stored settings. So the first
			// round turns dust off, and the second, starting from that, turns it back on.
			tap(175, 290);
			tap(1105, 620);
			waitFor("menu", () -> !sm.menuScene.hasChildScene() && !sm.menuScene.isNowAnimation
					&& sm.menuScene.playButton.getX() == 50);
			sm.levelSwScene.unLockLevel(1);
			tap(225, 250);
			waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene);
			playLevel(1);
			controller.pause();
			drag(1060, 340, 200);
			boolean rockets = false, tankDust = false, rocketDust = false;
			for (int i = 0; i < 500; i++)
				for (Sprite s : tick()) {
					rockets |= s instanceof Bullet;
					// Only sprites of exactly the Particle class count. Full red marks tank dust,
					// and red below 1 marks rocket dust.
					tankDust |= s.getClass() == Particle.class && s.getRed() == 1;
					rocketDust |= s.getClass() == Particle.class && s.getRed() < 1;
				}
			assertTrue(rockets);
			assertEquals(on, tankDust);
			assertEquals(on, rocketDust);
			// The activity is destroyed before the next round's startToMenu.
			close();
		}
	}
}
