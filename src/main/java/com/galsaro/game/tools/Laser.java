/*
 * A thin beam sprite, 2 units high and stretched from (x0, y0) to (x1, y1), that carries damage
 * and penetration and hides itself once its accumulated update time passes time. set()
 * re-initialises an existing beam with new endpoints so it can be reused. update() must be called
 * each tick for the beam to expire.
 */
package com.galsaro.game.tools;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class Laser extends Sprite {
	private float penetration;
	private int damage;

	private float time;
	private float update;

	public Laser(float x0, float y0, float x1, float y1, float time,
			float penetration, int damage) {
		super(x0, y0, ResourcesManager.getInstance().laserTexture,
				ResourcesManager.getInstance().vbom);
		this.penetration = penetration;
		this.damage = damage;

		this.time = time;
		update = 0;

		// atan2 of start minus end points back toward the start, so 180 is added; e.g. (0,0) to
		// (0,10) gives -90 + 180 = 90. The int cast truncates the angle to whole degrees.
		int ang = (int) (Math.atan2(y0 - y1, x0 - x1) / Math.PI * 180 + 180);
		// The width is the segment length, e.g. 5 when the endpoints are 3 and 4 apart.
		float width = (float) Math.sqrt(Math.pow((y0 - y1), 2)
				+ Math.pow((x0 - x1), 2));
		float height = 2;
		this.setPosition(x0, y0 - height / 2);
		this.setSize(width, height);
		// The pivot sits at the left middle so the beam turns about its start point.
		this.setRotationCenter(0, height / 2);
		this.setRotation(ang);
	}

	public void set(float x0, float y0, float x1, float y1, float time,
			float penetration, int damage) {
		this.reset();
		this.penetration = penetration;
		this.damage = damage;

		this.time = time;
		update = 0;

		int ang = (int) (Math.atan2(y0 - y1, x0 - x1) / Math.PI * 180 + 180);
		float width = (float) Math.sqrt(Math.pow((y0 - y1), 2)
				+ Math.pow((x0 - x1), 2));
		float height = 2;
		this.setPosition(x0, y0 - height / 2);
		this.setSize(width, height);
		this.setRotationCenter(0, height / 2);
		this.setRotation(ang);
	}

	public void update() {
		// Checked before the increment, so the beam expires on the first call after update exceeds
		// time; both values are in UPDATE_TIME units, not seconds.
		if (time<this.update) {
			this.setVisible(false);
			this.setIgnoreUpdate(true);
		}
		this.update += ConstantManager.getInstance().UPDATE_TIME;
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.drawWithoutChecks(this);
	}

	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible == true) {
			this.setAlpha(1);
		} else {
			this.setAlpha(0);
			// Size is zeroed too, so a hidden beam has no extent until set() sizes it again.
			this.setSize(0, 0);
		}
	}

	public int getDamage() {
		return damage;
	}

	public float getPenetration() {
		return penetration;
	}
}
