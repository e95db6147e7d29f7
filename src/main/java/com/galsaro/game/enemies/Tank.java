/*
 * A Tank moves like any enemy and drops a dust particle at its center whenever its travelled
 * distance adds up to half its height.
 */
package com.galsaro.game.enemies;

import com.galsaro.game.level.RoadSegment;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tank extends Enemy {
	private float updateDust;
	private float updateDust0;
		
	public Tank(ITextureRegion mTr, float x, float y, float v, float ang, float lives, float armor, int price) {
		super(mTr, 1.0f, x, y, v, ang, lives, armor, price);
		this.updateDust = 0;
		this.updateDust0 = this.getHeight() / 2;
	}
	
	@Override
	public void move(RoadSegment seg){
		super.move(seg);
		updateDust += this.v;
		// Height 40 and speed 3 give a puff on the seventh move, carrying 1 over.
		if (updateDust >= updateDust0){
			updateDust -= updateDust0;
			SceneManager.getInstance().gameScene.createDustParticle(this.getXc(), this.getYc(), this.getHeight(), 0.8f, 2.0f, 1,1,1,1);
		}
	}

}
