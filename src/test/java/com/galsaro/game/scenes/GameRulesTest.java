/*
 * Checks level 0's game rules by pausing the activity and calling the update handler by hand, so
 * each tick is one step of the game's timer. enemies() draws the scene and gathers the Enemy
 * sprites from every batch child, and damage is applied directly through setDamageToEnemy. The
 * tests cover armor and penetration, tower targeting, wave timing and level end, lives lost at the
 * road's end, and explosion reach.
 */
package com.galsaro.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsaro.game.PlayerTest;
import com.galsaro.game.enemies.Enemy;
import com.galsaro.game.enemies.Plane;
import com.galsaro.game.enemies.Tank;
import com.galsaro.game.m_interface.LevelComplite;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;
import com.galsaro.game.towers.Tower1;
import com.galsaro.game.towers.Tower2;
import com.galsaro.game.towers.Tower4;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.junit.Test;

public class GameRulesTest extends PlayerTest {
	private GameScene gs;

	/** Enters the level, then pauses the activity: the engine stops and the test ticks. */
	private void play(int lvl) {
		enterGame(lvl);
		controller.pause();
		gs = sm.gameScene;
	}

	private void tick(int n) {
		// Hands the handler exactly its own interval, so each call advances by one timer step
		// whatever the speed setting.
		for (int i = 0; i < n; i++) gs.updateHandler.onUpdate(gs.updateHandler.getTimerSeconds());
	}

	/** The live enemies in spawn order, as the game's batch is handed them. */
	private List<Enemy> enemies() {
		// Draws first so that each batch's drawn list reflects the current enemies.
		gs.onDraw();
		List<Enemy> list = new ArrayList<>();
		for (int i = 0; i < gs.getChildCount(); i++)
			if (gs.getChildByIndex(i) instanceof DynamicSpriteBatch)
				for (Sprite s : ((DynamicSpriteBatch) gs.getChildByIndex(i)).getDrawnSprites())
					if (s instanceof Enemy) list.add((Enemy) s);
		return list;
	}

	private void kill(List<Enemy> list) {
		// 100000 damage far exceeds any enemy's lives in these levels, so each listed enemy dies.
		for (Enemy e : list) gs.setDamageToEnemy(e, 100000, 0);
	}

	private String text(org.andengine.entity.text.Text t) {
		return t.getText().toString();
	}

	private static float dist(Tower t, Enemy e) {
		return (float) Math.hypot(t.getXc() - e.getXc(), t.getYc() - e.getYc());
	}

	@Test
	public void armorStopsDamagePenetrationStopsArmorAntiArmorHalvesItAndDeathPaysOnce() {
		play(0);
		Tank t = new Tank(ResourcesManager.getInstance().tankTexture.get(0), 600, 300, 2, 0, 100, 10, 20);
		gs.setDamageToEnemy(t, 15, 2);
		// From 100 lives, 15 damage with penetration 2 removes 7, a 5-damage hit with no
		// penetration removes nothing, and penetration 40 lets all 15 through.
		assertEquals(93, t.getLives(), 0);
		gs.setDamageToEnemy(t, 5, 0);
		assertEquals(93, t.getLives(), 0);
		gs.setDamageToEnemy(t, 15, 40);
		assertEquals(78, t.getLives(), 0);
		t.setAntiArmor(1000);
		t.antiArmor();
		gs.setDamageToEnemy(t, 15, 0);
		// After antiArmor() is applied, an unpenetrating 15 removes 20.
		assertEquals(58, t.getLives(), 0);
		gs.setDamageToEnemy(t, 60, 0);
		gs.setDamageToEnemy(t, 60, 0);
		assertTrue(t.isIgnoreUpdate());
		// The first 60 already takes the remaining 58 lives; money moves from the level's 250 to
		// 270 only once, so the second hit on the dead tank pays nothing.
		assertEquals(270, gs.level.money);
		assertEquals("270", text(gs.level.moneyText));
	}

	@Test
	public void aTowerTargetsOnlyWithinItsRangeAndSlowAndAntiArmorTowersOnlyEnemiesInNeed() {
		play(0);
		ResourcesManager rm = ResourcesManager.getInstance();
		Tower dmg = new Tower1(rm.tower1Texture.get(0), 200, 80, 120, 0, 3, 0, 2, 10, 100);
		Tower slow = new Tower2(rm.tower2Texture.get(0), 200, 290, 150, 2000, 10, 1, 6, 80);
		Tower anti = new Tower4(rm.tower4Texture.get(0), 380, 70, 150, 2000, 10, 1, 6, 90);
		Tower[] towers = {dmg, slow, anti};
		for (Tower t : towers) gs.createTower(t);
		List<Enemy> seen = new ArrayList<>();
		int[] skipped = new int[3], took = new int[3];
		boolean[] had = new boolean[3];
		// Runs until the first life is lost or 3000 ticks pass.
		for (int i = 0; i < 3000 && gs.level.lives == 3; i++) {
			tick(1);
			List<Enemy> live = enemies();
			for (Enemy e : live)
				if (!seen.contains(e)) {
					seen.add(e);
					// Only the first two enemies are left alive, so each tower's choice is between
					// a few targets.
					if (seen.size() > 2) gs.setDamageToEnemy(e, 100000, 0);
					e.setSlow(4600);
					e.setAntiArmor(8000);
				}
			for (int k = 0; k < 3; k++) {
				Tower t = towers[k];
				boolean dropped = had[k];
				had[k] = t.getTank() != null;
				if (had[k]) {
					// A held target must be alive and within the tower's range.
					assertTrue(dist(t, t.getTank()) <= t.getR() && !t.getTank().isIgnoreUpdate());
					took[k]++;
				}
				// a tower that drops its target takes another only on the next tick
				if (had[k] || dropped) continue;
				for (Enemy e : live)
					if (!e.isIgnoreUpdate() && dist(t, e) < t.getR() - 1) {
						assertFalse(t == dmg || t == slow && e.isNeedSlow() || t == anti && e.isNeedAntiArmor());
						skipped[k]++;
					}
			}
		}
		// Guards against a run that proves nothing: the damage tower must have targeted, and the
		// other two must both have skipped and targeted.
		assertTrue(took[0] > 0 && skipped[1] * took[1] > 0 && skipped[2] * took[2] > 0);
	}

	@Test
	public void aWaveLineWaitsForAClearFieldAndCountsTheWaveAndTheLevelEndsWonWhenAllLinesAreDone() {
		play(0);
		tick(62);
		// After 62 ticks the first wave is counted but nothing has spawned yet.
		assertEquals("1 out of 3", text(gs.level.levelText));
		assertTrue(enemies().isEmpty());
		tick(1);
		Enemy first = enemies().get(0);
		// Tick 63 spawns a tank off the left edge on the road at y ≈ 180.
		assertTrue(first instanceof Tank && first.getXc() < -50);
		assertEquals(180, first.getYc(), 2);
		tick(224);
		assertEquals(3, enemies().size());
		tick(1);
		List<Enemy> live = enemies();
		assertEquals(4, live.size());
		kill(live.subList(0, 3));
		// 300 ticks with one enemy left bring nothing new, and the wave count stays at 1.
		tick(300);
		assertEquals(1, enemies().size());
		assertEquals("1 out of 3", text(gs.level.levelText));
		kill(enemies());
		tick(1);
		// Clearing the field advances the wave on the next tick.
		assertEquals("2 out of 3", text(gs.level.levelText));
		assertFalse(gs.hasChildScene());
		for (int i = 0; i < 2000 && !text(gs.level.levelText).equals("3 out of 3"); i++) {
			kill(enemies());
			tick(1);
		}
		for (int i = 0; i < 2000 && enemies().size() < 3; i++) tick(1);
		live = enemies();
		// The last wave's third enemy is a plane entering off the left at y ≈ 360.
		assertTrue(live.get(2) instanceof Plane && live.get(2).getXc() < -50);
		assertEquals(360, live.get(2).getYc(), 2);
		assertEquals("3 out of 3", text(gs.level.levelText));
		kill(live.subList(0, 2));
		float x = 0, y = 0;
		for (int i = 0; i < 2000 && !gs.hasChildScene(); i++) {
			x = live.get(2).getXc();
			y = live.get(2).getYc();
			tick(1);
		}
		// Leaving the plane alive lets it reach the road's end near (1340, 360), which costs one
		// life (3 to 2) and still ends the level with LevelComplite.
		assertTrue(live.get(2).isIgnoreUpdate() && Math.hypot(x - 1340, y - 360) < 30);
		assertEquals(2, gs.level.lives);
		assertTrue(gs.getChildScene() instanceof LevelComplite);
	}

	@Test
	public void anEnemyAtItsRoadsEndCostsOneLifeAndTheLastLifeLosesTheLevel() {
		play(0);
		// The play tap registers the handler, but the paused engine does not run it, so ticks
		// still come only from tick().
		tap(70, 650);
		assertEquals(1, gs.getUpdateHandlerCount());
		Enemy first = null;
		float x = 0, y = 0;
		for (int i = 0; i < 3000 && gs.level.lives == 3; i++) {
			if (first != null) {
				x = first.getXc();
				y = first.getYc();
			}
			tick(1);
			if (first == null && !enemies().isEmpty()) first = enemies().get(0);
		}
		// An enemy reaching the road's end near (1340, 260) is removed and costs one life.
		assertTrue(first.isIgnoreUpdate() && Math.hypot(x - 1340, y - 260) < 30);
		assertEquals("2", text(gs.level.liveText));
		for (int i = 0; i < 3000 && !gs.hasChildScene(); i++) tick(1);
		assertTrue(gs.getChildScene() instanceof LevelComplite);
		tick(300);
		assertEquals(0, gs.level.lives);
		// A lost level drops lives to 0 and removes the update handler, and play no longer brings
		// it back.
		assertEquals(0, gs.getUpdateHandlerCount());
		tap(70, 650);
		assertEquals(0, gs.getUpdateHandlerCount());
	}

	@Test
	public void anExplosionHurtsWithinHalfItsSizeAndASlowOneOnlySlows() {
		play(0);
		tick(63);
		Enemy e = enemies().get(0);
		float x = e.getXc(), y = e.getYc(), lives = e.getLives() - 10;
		// Damage explosions reach half their size: a 160 blast hits at 79 px (under 80) and misses
		// at 81 px.
		gs.createExplosion(Tower.Skill.Dmg, x, y + 79, 160, 10);
		assertEquals(lives, e.getLives(), 0);
		gs.createExplosion(Tower.Skill.Dmg, x + 81, y, 160, 10);
		assertEquals(lives, e.getLives(), 0);
		gs.createExplosion(Tower.Skill.Slow, x - 79, y, 160, 3000);
		assertEquals(lives, e.getLives(), 0);
		// A slow explosion takes no lives, clears the need for slow, and the slow shows on the
		// next tick.
		assertFalse(e.isNeedSlow());
		tick(1);
		assertTrue(e.isSlow());
	}
}
