/*
 * A straight-flying projectile sprite, 3 * klbr wide and klbr high and centred on the given point,
 * that advances v units along its rotation per move() call and ages in seconds. The constructor
 * builds it, and set() re-initialises a spent instance for reuse; both pick a tint from the skill
 * and, for Rocket only, arm a dust trail. Each tick a caller runs move() and then lives(), which
 * hides and freezes the bullet once its age exceeds time. draw() adds it to a sprite batch, and
 * the getters expose hit data.
 */
package com.galsaro.game.tools;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower.Skill;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class Bullet extends Sprite {
	private float v;
	private float time;
	private int damage;
	private float penetration;
	private Skill skill;
	private float update;
	private int sizeCollides;

	/**
	 * Dust trail counters, set up and used only when skill is Rocket.
	 */
	private float updateDust;
	private float updateDust0;

	public Bullet(float x, float y, float klbr, float penetration, float v,
			float time, float ang, int damage, Skill skill) {
		super(x - 1.5f * klbr, y - klbr / 2f, 3 * klbr, klbr,
				ResourcesManager.getInstance().bulletTexture,
				ResourcesManager.getInstance().vbom);
		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		// The collision radius is half the width after int truncation, e.g. klbr 5 gives width 15
		// and radius 7.
		sizeCollides = (int) this.getWidth() / 2;

		switch (skill) {
		case Dmg:
			setColor(1, 0, 0);

			break;
		case Slow:
			setColor(0, 0.5f, 0);

			break;
		case Rocket:
			setColor(1, 1, 1);

			updateDust = 0;
			// Half the height equals klbr / 2, so with klbr 8 a puff is spawned every 4 units
			// travelled.
			updateDust0 = this.getHeight() / 2f;

			break;
		case AntiArmor:
			setColor(1, 0, 1);
		default:
			break;
		}
	}

	public void set(float x, float y, float klbr, float penetration, float v,
			float time, float ang, int damage, Skill skill) {
		this.setSize(3 * klbr, klbr);
		// Centres the sprite on (x, y) using the new size, which matches the constructor's x - 1.5
		// * klbr offset.
		this.setX(x - this.getWidth() / 2f);
		this.setY(y - this.getHeight() / 2f);
		// Rotation and colour come after reset(), so the reused bullet keeps the values given
		// here.
		this.reset();

		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		sizeCollides = (int) this.getWidth() / 2;

		switch (skill) {
		case Dmg:
			setColor(1, 0, 0);

			break;
		case Slow:
			setColor(0, 0, 1);

			break;
		case Rocket:
			setColor(1, 1, 1);

			updateDust = 0;
			updateDust0 = this.getHeight() / 2f;

			break;
		case AntiArmor:
			setColor(1, 0, 1);

		default:
			break;
		}

	}

	public void lives() {
		// The comparison is strict: with time 0.1 and 30 ms ticks, the age after three moves is
		// 0.09, so the bullet is retired after the fourth move, at 0.12.
		if (this.getUpd() > this.getTime()) {
			this.setIgnoreUpdate(true);
			this.setVisible(false);
			this.setSize(0, 0);
		}
	}

	public void move() {
		this.setX(this.getX() + v
				* (float) Math.cos(this.getRotation() / 180f * Math.PI));
		this.setY(this.getY() + v
				* (float) Math.sin(this.getRotation() / 180f * Math.PI));

		// lifetime is counted in seconds
		update += ConstantManager.getInstance().UPDATE_TIME / 1000f;

		// Other skills skip the trail, so their updateDust values are never read.
		if (skill == Skill.Rocket) {
			updateDust += v;
			if (updateDust >= updateDust0) {
				updateDust -= updateDust0;
				SceneManager.getInstance().gameScene
						.createDustParticle(this.getXc(), this.getYc(),
								this.getHeight(), 1f, 4, 1, 0.8f, 0.8f, 0.8f);
			}
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.drawWithoutChecks(this);
	}

	/**
	 * Only alpha changes and the visible flag itself is untouched, so hiding relies on
	 * transparency.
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
	 * Centre of the unrotated bounds, used as the dust spawn point.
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
