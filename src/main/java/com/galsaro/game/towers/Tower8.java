/*
 * Defines a flame-thrower tower with no flame sprites. Each shot becomes a fire bullet made by the
 * game scene, and maxFireScale is set per level in the constructors and passed along with that
 * bullet.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower8 extends Tower {
	/**
	 * Set to 30 by the first constructor and for level 2, and to 35 for level 3. Any other level
	 * leaves it at its default of 0.
	 */
	private int maxFireScale;
	
	public Tower8(ITextureRegion texture, float x, float y, int r, int damage, float klbr, float vfire, float vbullet, int cost) 
	{
		super(texture, 1, x, y, r, klbr, 0, vfire, vbullet, cost);
		skill = Skill.Fire;
		this.skillDamage = damage;
		
		vrotate = 6;
		
		maxFireScale = 30;
	}
	
	public Tower8(ITextureRegion texture, float x, float y, int r, int damage, float klbr, float vfire, float vbullet, int cost, float rotate, int level) 
	{
		super(texture, 1, x, y, r, klbr, 0, vfire, vbullet, cost, rotate, level);
		skill = Skill.Fire;
		this.skillDamage = damage;
		distTools = 8;
		numTools = 2;
		
		vrotate = 6;
		
		switch(level)
		{
			case 2:
				maxFireScale = 30;
				break;
			case 3:
				maxFireScale = 35;
				break;
		}
	}
	
	@Override
	public void update()
	{
		// Each call compounds: r of 100 becomes 110, then 121. At level 2 skillDamage also
		// doubles.
		r *= 1.1;
		
		switch(level)
		{
			case 1:
				skillDamage *= 1;
				penetration *= 1;
				break;
			case 2:
				skillDamage *= 2;
				penetration *= 1;
				break;
		}
		
		super.update();
	}
	
	@Override
	protected void createBullet(float x, float y)
	{
		// The lifetime argument is range over bullet speed, times UPDATE_TIME, over 1000, the same
		// formula as the dust bullet in Tower4.
		SceneManager.getInstance().gameScene.createFireBullet(skill, 
															getDamage(), 
															x, y, 
															getKlbr(), 
															(ConstantManager.getInstance().UPDATE_TIME * (getR() / getVbullet()))/1000,
															getVbullet(), 
															getRotation(), 
															maxFireScale, 
															1);
	}
}
