package com.galsaro.game.enemies;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Scale 1, so the sprite size equals the region size.
 */
public class Plane extends Enemy {
	
	public Plane(ITextureRegion mTextureRegion, float mX, float mY, float v, float ang, float lives, float armor, int price) {
		super(mTextureRegion, 1.0f, mX, mY, v, ang, lives, armor, price);
	}
}
