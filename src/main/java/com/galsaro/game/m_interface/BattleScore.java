/*
 * Shows a score as a row of 30x30 star sprites spaced 35 apart and centres the row in its parent,
 * which must be a Sprite and already attached when setScore runs.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class BattleScore extends Entity {
	
	public BattleScore()
	{
		setY(-15);
	}
	
	public void setScore(int score)
	{
		detachChildren();
		
		for(int i=0;i<score;i++)
		{
			final Sprite star=new Sprite(getChildCount()*35, 0, 30, 30,ResourcesManager.getInstance().starForLvl , ResourcesManager.getInstance().vbom);
	        attachChild(star);
		}
		Sprite s=(Sprite)getParent();
		// The row is score*35-5 wide because the last star has no gap after it: 3 stars in a
		// 200-wide parent give x = (200-105+5)/2 = 50.
		setX((s.getWidth()-score*35+5)/2);
	}
}
