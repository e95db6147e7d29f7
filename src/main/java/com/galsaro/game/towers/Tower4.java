/*
 * Defines an anti-armor tower with no flame sprites. Its skillDamage field holds the anti-armor
 * time passed to the constructor, and each shot becomes a dust bullet made by the game scene.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower4 extends Tower{
	public Tower4(ITextureRegion texture, float x, float y, int r, int timeAntiArmor, float klbr, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, 0, vfire, vbullet, cost);
		skill=Skill.AntiArmor;
		this.skillDamage=timeAntiArmor;
		vrotate=6;
	}

	public Tower4(ITextureRegion texture, float x, float y, int r, int timeAntiArmor, float klbr, float vfire, float vbullet, int cost, float rotate,int level) {
		super(texture, 1, x, y, r, klbr, 0, vfire, vbullet, cost,rotate,level);
		skill=Skill.AntiArmor;
		skillDamage=timeAntiArmor;
		numTools=2;
		distTools=10;
		vrotate=6;
		// With getLevel() returning 2, a vfire of 4 becomes 4*1/2 = 2. At 3 it becomes 4*2/3.
		this.vfire*=(getLevel()-1);
		this.vfire/=getLevel();
	}
	
	@Override
	public void update() {
		r*=1.1;
		super.update();
	}
	
	@Override
	protected void createBullet(float x, float y) {
		// The lifetime argument is range over bullet speed, times UPDATE_TIME, over 1000: r 200
		// and vbullet 10 give 20*UPDATE_TIME/1000. The last-but-one argument grows with level and
		// is 60 at level 3.
		SceneManager.getInstance().gameScene.createDustBullet(skill, getDamage(), x, y, getKlbr(), (ConstantManager.getInstance().UPDATE_TIME * (getR()/getVbullet()))/1000, getVbullet(),getRotation(), getLevel()*20, 1);
	}
}
