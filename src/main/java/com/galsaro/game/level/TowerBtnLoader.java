/*
 * Builds a level's shop buttons from its towerBtn elements. For each element it reads the
 * attributes, makes a bomb or tower prototype of kind n from them, wraps it in a TowerCreateButton
 * at x, y with size w by h, and puts that button on the level's HUD as a touch area. Only type 1
 * gives a bomb; every other type value goes to the tower branch. Each tower gets the first texture
 * of its kind's list from ResourcesManager.
 */
package com.galsaro.game.level;

import com.galsaro.game.bombs.Bomb;
import com.galsaro.game.bombs.Bomb1;
import com.galsaro.game.bombs.Bomb2;
import com.galsaro.game.bombs.Bomb3;
import com.galsaro.game.m_interface.TowerCreateButton;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;
import com.galsaro.game.towers.Tower1;
import com.galsaro.game.towers.Tower10;
import com.galsaro.game.towers.Tower2;
import com.galsaro.game.towers.Tower3;
import com.galsaro.game.towers.Tower4;
import com.galsaro.game.towers.Tower5;
import com.galsaro.game.towers.Tower6;
import com.galsaro.game.towers.Tower7;
import com.galsaro.game.towers.Tower8;
import com.galsaro.game.towers.Tower9;

import org.andengine.entity.IEntity;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.xml.sax.Attributes;

/**
 * One shop button per towerBtn element: type 0 is tower n (1..10), type 1 is bomb n (1..3).
 * The prototype only carries the stats; TowerCreateImage builds the real one where it is placed.
 */
public class TowerBtnLoader implements IEntityLoader {
	/**
	 * The level whose HUD receives every button made here.
	 */
	private Level level;

	public TowerBtnLoader(Level level) {
		this.level = level;
	}

	/**
	 * Called once per element. A missing required attribute throws. The button is attached to the
	 * HUD here, and null is returned instead of an entity.
	 */
	public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		final ResourcesManager rm = ResourcesManager.getInstance();
		final int type = SAXUtils.getIntAttributeOrThrow(pAttributes, "type");
		final int n = SAXUtils.getIntAttributeOrThrow(pAttributes, "n");
		final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
		final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");
		final int w = SAXUtils.getIntAttributeOrThrow(pAttributes, "w");
		final int h = SAXUtils.getIntAttributeOrThrow(pAttributes, "h");
		final int damage = SAXUtils.getIntAttributeOrThrow(pAttributes, "damage");
		final int price = SAXUtils.getIntAttributeOrThrow(pAttributes, "price");
		TowerCreateButton button;
		// Only the exact value 1 picks a bomb, so a type of 0, 2 or any other number builds a
		// tower.
		if(type == 1) {
			// size is the explosion's diameter
			final int size = SAXUtils.getIntAttributeOrThrow(pAttributes, "size");
			Bomb bomb = null;
			switch(n) {
				case 1: bomb = new Bomb1(x, y, size, damage, price); break;
				case 2: bomb = new Bomb2(x, y, size, damage, price); break;
				case 3: bomb = new Bomb3(x, y, size, damage, price); break;
			}
			button = new TowerCreateButton(bomb, x, y, w, h);
		} else {
			// For Tower2 and Tower4 damage is the effect time in ms; they and Tower8 take no
			// penetration.
			final int r = SAXUtils.getIntAttributeOrThrow(pAttributes, "r");
			// klbr and vfire default to 1 and penetration to 0. vbullet also defaults to 1: with
			// GameScene's getShotTime, a tower with r 200 and vbullet 1 keeps each shot alive for
			// 16 * (200 / 1) / 1000 = 3.2 s.
			final float klbr = SAXUtils.getFloatAttribute(pAttributes, "klbr", 1);
			final float penetration = SAXUtils.getFloatAttribute(pAttributes, "penetration", 0);
			final float vfire = SAXUtils.getFloatAttribute(pAttributes, "vfire", 1);
			final float vbullet = SAXUtils.getFloatAttribute(pAttributes, "vbullet", 1);
			Tower tower = null;
			switch(n) {
				case 1: tower = new Tower1(rm.tower1Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 2: tower = new Tower2(rm.tower2Texture.get(0), x, y, r, damage, klbr, vfire, vbullet, price); break;
				case 3: tower = new Tower3(rm.tower3Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 4: tower = new Tower4(rm.tower4Texture.get(0), x, y, r, damage, klbr, vfire, vbullet, price); break;
				case 5: tower = new Tower5(rm.tower5Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 6: tower = new Tower6(rm.tower6Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 7: tower = new Tower7(rm.tower7Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 8: tower = new Tower8(rm.tower8Texture.get(0), x, y, r, damage, klbr, vfire, vbullet, price); break;
				case 9: tower = new Tower9(rm.tower9Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
				case 10: tower = new Tower10(rm.tower10Texture.get(0), x, y, r, damage, klbr, penetration, vfire, vbullet, price); break;
			}
			button = new TowerCreateButton(tower, x, y, w, h);
		}
		// GameScene.setHudTouch casts every HUD child to ITouchArea when it pauses or resumes
		// touches, so each child attached to the HUD must be a touch area.
		level.getHud().attachChild(button);
		level.getHud().registerTouchArea(button);
		return null;
	}
}
