/*
 * A Plane is an Enemy at scale 1 with no behavior of its own.
 */
package com.galsaro.game.enemies;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Plane extends Enemy {
	
	public Plane(ITextureRegion mTr, float x, float y, float v, float ang, float lives, float armor, int price) {
		super(mTr, 1.0f, x, y, v, ang, lives, armor, price);
	}
}
