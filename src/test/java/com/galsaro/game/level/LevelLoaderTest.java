/*
 * Loads level files through SceneManager.createGameScene and inspects the Level that each one
 * builds. It checks starting money and lives with their HUD texts, ground and air road segments,
 * the tower and bomb buttons in the HUD shop, and the enemy lines and wave count. A second test
 * feeds TowerBtnLoader hand-made XML attributes. It checks that a shop button missing a required
 * attribute throws and adds nothing to the HUD.
 */
package com.galsaro.game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galsaro.game.PlayerTest;
import com.galsaro.game.enemies.EnemyLine;
import com.galsaro.game.m_interface.TowerCreateButton;
import com.galsaro.game.towers.Tower;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

public class LevelLoaderTest extends PlayerTest {

	private Level load(int lvl) {
		sm.createGameScene(lvl);
		return sm.gameScene.level;
	}

	/**
	 * There is no separate shop list: the shop is found by scanning the HUD's children for
	 * TowerCreateButton in child order. So shop.get(0) is the first such child attached.
	 */
	private static List<TowerCreateButton> shop(Level level) {
		List<TowerCreateButton> list = new ArrayList<>();
		for (int i = 0; i < level.getHud().getChildCount(); i++)
			if (level.getHud().getChildByIndex(i) instanceof TowerCreateButton) list.add((TowerCreateButton) level.getHud().getChildByIndex(i));
		return list;
	}

	@Test
	public void aLevelFileGivesMoneyLivesRoadsShopAndEnemyLines() {
		startToMenu();
		Level level = load(0);
		assertEquals(250, level.money);
		assertEquals(3, level.lives);
		assertEquals("250|3|1 out of 3", level.moneyText.getText() + "|" + level.liveText.getText() + "|" + level.levelText.getText());
		assertEquals(5, level.getRoadSize());
		RoadSegment first = level.getSegment(0), last = level.getSegment(4);
		// The first segment starts off-screen at x -60, and the last ends past the 1280-wide
		// screen at x 1340.
		assertEquals("-60.0,180.0 420.0,180.0 860.0,260.0 1340.0,260.0", first.getX0() + "," + first.getY0() + " " + first.getX1() + "," + first.getY1()
				+ " " + last.getX0() + "," + last.getY0() + " " + last.getX1() + "," + last.getY1());
		assertEquals(1, level.getAirRoadSize());
		assertEquals(360, level.getAirSegment(0).getY1(), 0);
		List<TowerCreateButton> shop = shop(level);
		assertEquals(4, shop.size());
		Tower t1 = shop.get(0).tCimg.getTower();
		// Position, class and stats are joined into one string, so a mismatch shows every value at
		// once.
		assertEquals("1170.0,600.0 Tower1 r160 d20 k3.0 p0.0 f2.0 v10.0 $100", shop.get(0).getX() + "," + shop.get(0).getY() + " "
				+ t1.getClass().getSimpleName() + " r" + t1.getR() + " d" + t1.getDamage() + " k" + t1.getKlbr() + " p" + t1.getPenetration()
				+ " f" + t1.getVfire() + " v" + t1.getVbullet() + " $" + t1.getPrice());
		assertEquals(2000, shop.get(1).tCimg.getTower().getDamage());
		assertEquals(2, shop.get(2).tCimg.getTower().getPenetration(), 0);
		assertEquals("160.0 80.0 60", shop.get(3).tCimg.getBomb().getSize() + " " + shop.get(3).tCimg.getBomb().getDamage() + " "
				+ shop.get(3).tCimg.getBomb().getPrice());
		assertEquals(4, level.getEnemyLine().size());
		assertEquals(3, level.getNumWaves());
		EnemyLine l0 = level.getEnemyLine().get(0), l3 = level.getEnemyLine().get(3);
		assertEquals("0 0 2.0 0.0 20 1000 1200 4 true", l0.getTypeEnemy() + " " + l0.getLocType() + " " + l0.getV() + " " + l0.getArmor()
				+ " " + l0.getPrice() + " " + l0.getTimeWait() + " " + l0.getTimeD() + " " + l0.getNum() + " " + l0.getWait());
		assertEquals(1, l3.getTypeEnemy());
		assertFalse(l3.getWait());
		// The first line's enemies must start within 1 of 45 lives, that is 50 × 0.9.
		assertEquals(50 * 0.9, l0.getLives(), 1);
		Set<String> offered = new TreeSet<>();
		// The shops of all three levels together must offer each tower and bomb class. The TreeSet
		// sorts by name, which is why Tower10 comes before Tower2.
		for (int lvl = 0; lvl < 3; lvl++)
			for (TowerCreateButton b : shop(load(lvl)))
				offered.add((b.tCimg.getTower() != null ? b.tCimg.getTower() : b.tCimg.getBomb()).getClass().getSimpleName());
		assertEquals("[Bomb1, Bomb2, Bomb3, Tower1, Tower10, Tower2, Tower3, Tower4, Tower5, Tower6, Tower7, Tower8, Tower9]", offered.toString());
	}

	@Test
	public void aShopButtonWithoutARequiredAttributeFailsTheLoad() {
		startToMenu();
		Level level = load(0);
		int children = level.getHud().getChildCount();
		TowerBtnLoader loader = new TowerBtnLoader(level);
		AttributesImpl tower = new AttributesImpl();
		// Each name=value pair becomes an attribute that uses the name as both its local and its
		// qualified name. This tower set (type 0) lacks an attribute that the loader requires.
		for (String a : "type=0 n=1 x=500 y=300 w=100 h=100 damage=20 price=100".split(" "))
			tower.addAttribute("", a.split("=")[0], a.split("=")[0], "CDATA", a.split("=")[1]);
		assertThrows(IllegalArgumentException.class, () -> loader.onLoadEntity("towerBtn", tower));
		// type 1: a bomb, which needs a size instead
		tower.setValue(0, "1");
		assertThrows(IllegalArgumentException.class, () -> loader.onLoadEntity("towerBtn", tower));
		// Neither failed load may leave a half-built button in the HUD.
		assertEquals(children, level.getHud().getChildCount());
		// With size added, the bomb loads, and its button becomes the HUD child just after the
		// previous last one.
		tower.addAttribute("", "size", "size", "CDATA", "100");
		loader.onLoadEntity("towerBtn", tower);
		assertTrue(level.getHud().getChildByIndex(children) instanceof TowerCreateButton);
	}
}
