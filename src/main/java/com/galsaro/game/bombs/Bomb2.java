/*
 * Bomb drawn with the second bomb texture at scale 1, centred on (x, y), whose explosion carries
 * the Slow skill.
 */
package com.galsaro.game.bombs;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;

public class Bomb2 extends Bomb
{
	public Bomb2(float x, float y, float size, float damage, int price)
	{
		super(ResourcesManager.getInstance().bombTexture.get(1), 1, x, y, size, damage, price);
		skill = Tower.Skill.Slow;
	}
}
