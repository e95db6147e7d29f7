/*
 * Bomb drawn with the third bomb texture at scale 1, centred on (x, y), whose explosion carries
 * the Rocket skill.
 */
package com.galsaro.game.bombs;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower;

public class Bomb3 extends Bomb
{
	public Bomb3(float x, float y, float size, float damage, int price)
	{
		super(ResourcesManager.getInstance().bombTexture.get(2), 1, x, y, size, damage, price);
		skill = Tower.Skill.Rocket;
	}
}
