/*
 * A moving laser bolt sprite, 6 * klbr wide and klbr high and centred on its start point, that
 * advances v units along its rotation per move() call and ages in seconds. Unlike the other
 * bullets it sets no tint and leaves no trail. set() reuses an instance, and callers run move()
 * and then lives(), which hides it once its age exceeds time.
 */
package com.galsaro.game.tools;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower.Skill;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class LaserBullet extends Sprite {
	private float v;
	private float time;
	private int damage;
	private float penetration;
	private Skill skill;
	/**
	 * Age in seconds, advanced only by move().
	 */
	private float update;
	private int sizeCollides;

	public LaserBullet(float x, float y, float klbr, float penetration,
			float v, float time, float ang, int damage, Skill skill) {
		// Subtracting 3 * klbr, half the width, centres the bolt horizontally on x.
		super(x - 3f * klbr, y - klbr / 2f, 6 * klbr, klbr,
				ResourcesManager.getInstance().laserTexture,
				ResourcesManager.getInstance().vbom);
		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		// Half the width after int truncation, e.g. klbr 5 gives width 30 and radius 15.
		sizeCollides = (int) this.getWidth() / 2;
	}

	public void set(float x, float y, float klbr, float penetration, float v,
			float time, float ang, int damage, Skill skill) {
		this.setSize(6 * klbr, klbr);
		this.setX(x - this.getWidth() / 2f);
		this.setY(y - this.getHeight() / 2f);
		// Rotation comes after reset() so the reused bolt keeps the new angle.
		this.reset();

		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		sizeCollides = (int) this.getWidth() / 2;
	}

	public void lives() {
		// The bolt is hidden by alpha and zero size and frozen, so set() can revive it later.
		if (this.getUpd() > this.getTime()) {
			this.setIgnoreUpdate(true);
			this.setVisible(false);
			this.setSize(0, 0);
		}
	}

	public void move() {
		// Rotation in degrees is converted to radians to split v into x and y steps.
		this.setX(this.getX() + v
				* (float) Math.cos(this.getRotation() / 180f * Math.PI));
		this.setY(this.getY() + v
				* (float) Math.sin(this.getRotation() / 180f * Math.PI));

		// lifetime is counted in seconds
		update += ConstantManager.getInstance().UPDATE_TIME / 1000f;

	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.drawWithoutChecks(this);
	}

	/**
	 * Only alpha changes, and the entity's own visible flag stays as it was.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible == true) {
			this.setAlpha(1);
		} else {
			this.setAlpha(0);
		}
	}

	public int getDamage() {
		return damage;
	}

	public float getPenetration() {
		return penetration;
	}

	public float getTime() {
		return time;
	}

	/**
	 * Centre of the unrotated bounds.
	 */
	public float getXc() {
		return this.getX() + this.getWidth() / 2f;
	}

	public float getYc() {
		return this.getY() + this.getHeight() / 2f;
	}

	public float getUpd() {
		return update;
	}

	public Skill getSkill() {
		return skill;
	}

	public int getSizeCollides() {
		return sizeCollides;
	}
}
