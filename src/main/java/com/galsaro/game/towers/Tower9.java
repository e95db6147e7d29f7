/*
 * Defines a laser tower that reimplements aiming as well as firing. watchTarget advances the timer
 * and drops a target that has left range or is ignored. It then turns toward the target by at most
 * vrotate degrees per call and fires only when aligned and reloaded. fire resets the timer, draws
 * a laser and applies damage directly.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower9 extends Tower{
	public Tower9(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		vrotate=6;
	}
	
	public Tower9(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost, float rotate, int level) {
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
			case 2:
				skillDamage*=2;
				penetration*=1;
				break;
			case 3:
				skillDamage*=2.5;
				penetration*=1;
				break;
		}
		
		super.update();
	}
	
	@Override
	public void watchTarget() {
		// advance the fire timer by one frame (16 ms)
		update+=ConstantManager.getInstance().UPDATE_TIME;
	
		if (tank!=null)
		{
			// The range test compares the straight-line distance between the two centres with r.
			if (Math.sqrt(Math.pow(mYc - tank.getYc(), 2) + Math.pow(mXc - tank.getXc(), 2))>r)
				tank=null;
			else if (tank.isIgnoreUpdate()) tank=null;
			
			if (tank!=null)
			{
				// atan2 returns -180 to 180, so adding 180 gives the direction from tower to tank
				// in 0 to 360. The int cast truncates, and 360 wraps to 0 below.
				int ang=(int) (Math.atan2(mYc - tank.getYc(), mXc - tank.getXc()) / Math.PI * 180 + 180);

				if (ang>=360) ang-=360;
				if (ang<0) ang+=360;
						
				if (getRotation()>=360) setRotation(getRotation()-360);
				if (getRotation()<0) setRotation(getRotation()+360);
	
				if (Math.abs(getRotation()-ang)<=vrotate)
					setRotation(ang);
				else
				{				
					// Turns the shorter way. Rotation 350 toward ang 10 differs by 340, so vrotate
					// 6 is added to give 356, then 362 is wrapped to 2 on the next call, then 8,
					// then it snaps to 10.
					if (getRotation()>ang)
					{
						if (getRotation()-ang<180)
							setRotation(getRotation()-vrotate);
						else
							setRotation(getRotation()+vrotate);
					}
					else if (getRotation()<ang)
					{
						if (ang-getRotation()<180)
							setRotation(getRotation()+vrotate);
						else
							setRotation(getRotation()-vrotate);
					}
				}
				
				// Exact equality only holds after the snap above has set the rotation to ang. A
				// vfire of 2 makes the threshold 500 timer units.
				if (update>=1000/vfire && getRotation()==ang)
					fire();
			}
		}
		// Runs even with no target, so every child always follows the tower's rotation.
		for (int i=0; i<getChildCount(); i++)
			getChildByIndex(i).setRotation(getRotation());
	}
	
	@Override
	protected void createBullet(float x, float y) {
		SceneManager.getInstance().gameScene.createLaser(mXc, mYc, x, y, penetration, skillDamage);
	}
	
	@Override
	protected void fire() {
		update=0.0f;
		
		if (tank!=null){
			createBullet(tank.getXc(), tank.getYc());
			SceneManager.getInstance().gameScene.setDamageToEnemy(tank, skillDamage, penetration);
		}
	}
}
