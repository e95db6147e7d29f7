/*
 * Defines a lightning tower whose fire replaces the base version rather than extending it. fire
 * resets the update timer and draws a lightning effect from the tower centre to the target's
 * centre. It then applies skillDamage and penetration at once through the game scene.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower7 extends Tower{
	public Tower7(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		vrotate=6;
	}
	
	public Tower7(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost, float rotate, int level) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost,rotate, level);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		numTools=1;
		distTools=0;
		vrotate=6;
	}
	
	@Override
	public void update() {
		r*=1.2;
		
		switch (level){
			case 1:
				skillDamage*=2;
				penetration*=1;
				break;
			case 2:
				skillDamage*=2;
				penetration*=1;
				break;
		}
		
		super.update();
	}
	
	@Override
	protected void createBullet(float x, float y) {
		SceneManager.getInstance().gameScene.createLightning(mXc, mYc, x, y, penetration, skillDamage);
	}
	
	@Override
	protected void fire() {
		// The reset comes before the null check, so the timer restarts even when tank is null.
		update=0.0f;
		
		if (tank!=null){
			createBullet(tank.getXc(), tank.getYc());
			// The base fire is never called from here, so the damage is applied in this call
			// instead of through a base bullet.
			SceneManager.getInstance().gameScene.setDamageToEnemy(tank, skillDamage, penetration);
		}
	}
}
