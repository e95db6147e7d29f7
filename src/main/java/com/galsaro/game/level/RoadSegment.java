/*
 * Holds one straight piece of a path between two checkpoints, with its index, its direction in
 * degrees and a padded hit box; Level builds these from consecutive checkpoints.
 */
package com.galsaro.game.level;

import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;

public class RoadSegment {
	private float x0, y0, x1, y1, ang;
	private int numSeg;
	private Rectangle rect;
	
	public RoadSegment(float x0, float y0, float x1, float y1, int numSeg) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
		this.numSeg = numSeg;
		// Adding 180 yields the direction from start to end. Example: (0,0) to (0,10) gives
		// atan2(-10,0) = -90°, so 90°.
		ang = (float) (Math.atan2(y0-y1,x0-x1)/Math.PI*180)+180;
		// The bounding box is padded 4 px per side, so horizontal or vertical segments still get
		// an 8-px-thick hit area.
		rect = new Rectangle(Math.min(x0, x1)-4, Math.min(y0, y1)-4, Math.abs(x1-x0)+8, Math.abs(y1-y0)+8, 	ResourcesManager.getInstance().vbom);
	}
	
	public boolean isContains(float x, float y) {
		return rect.contains(x, y);
	}
	
	public float getX0() {
		return x0;
	}
	
	public float getY0() {
		return y0;
	}
	
	public float getX1() {
		return x1;
	}
	
	public float getY1() {
		return y1;
	}
	
	public float getAng() {
		return ang;
	}
	
	public int getNum() {
		return numSeg;
	}
}
