/*
 * Bomb drawn with the first bomb texture at scale 1, centred on (x, y), whose explosion carries
 * the Dmg skill.
 */
package com.galsaro.game.bombs;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;

public class Bomb1 extends Bomb
{
	public Bomb1(float x, float y, float size, float damage, int price)
	{
		super(ResourcesManager.getInstance().bombTexture.get(0), 1, x, y, size, damage, price);
		skill = Tower.Skill.Dmg;
	}
}
