/*
 * A moving projectile sprite, 3 * klbr wide and klbr high, that steps along its rotation on each
 * move() call, counts its age in seconds and leaves dust puffs in the game scene as it travels.
 * The constructor builds it, and set() re-initialises an existing instance so it can be reused;
 * both pick a tint from the skill. Each tick a caller runs move() and then lives(), which retires
 * the bullet once its age passes time. draw() adds it to a sprite batch, and the getters expose
 * hit data and the collision radius.
 */
package com.galsaro.game.tools;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower.Skill;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class BombBullet extends Sprite {
	/**
	 * Distance moved per move() call, applied along the rotation angle.
	 */
	private float v;
	private float time;
	private int damage;
	private float penetration;
	private Skill skill;
	/**
	 * Age in seconds; move() advances it and lives() compares it with time.
	 */
	private float update;
	private int sizeCollides;

	/**
	 * Distance travelled since the last dust puff; updateDust0 is the spacing between puffs, klbr
	 * / 2.
	 */
	private float updateDust;
	private float updateDust0;

	public BombBullet(float x, float y, float klbr, float penetration, float v,
			float time, float ang, int damage, Skill skill) {
		super(x - 1.5f * klbr, y - klbr / 2f, 3 * klbr, klbr,
				ResourcesManager.getInstance().bombTexture.get(0),
				ResourcesManager.getInstance().vbom);
		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		updateDust = 0;
		updateDust0 = klbr / 2f;

		// The width is truncated to int before halving, e.g. width 31.5 gives 31 / 2 = 15.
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
		this.setX(x - this.getWidth() / 2f);
		this.setY(y - this.getHeight() / 2f);
		// Rotation and colour are applied after reset(), so the reused sprite ends up with the new
		// values.
		this.reset();

		this.v = v;
		this.time = time;
		this.setRotation(ang);
		this.damage = damage;
		this.penetration = penetration;
		this.skill = skill;
		update = 0;

		updateDust = 0;
		updateDust0 = klbr / 2f;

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

			break;
		case AntiArmor:
			setColor(1, 0, 1);

		default:
			break;
		}

	}

	public void lives() {
		// The bullet is hidden through alpha and zero size and frozen rather than removed, so
		// set() can bring it back.
		if (this.getUpd() > this.getTime()) {
			this.setIgnoreUpdate(true);
			this.setVisible(false);
			this.setSize(0, 0);
		}
	}

	public void move() {
		// Rotation is in degrees and is converted to radians: 0 moves along +x and 90 moves along
		// +y.
		this.setX(this.getX() + v
				* (float) Math.cos(this.getRotation() / 180f * Math.PI));
		this.setY(this.getY() + v
				* (float) Math.sin(this.getRotation() / 180f * Math.PI));

		// lifetime is counted in seconds
		update += ConstantManager.getInstance().UPDATE_TIME / 1000f;
		updateDust += v;
		// Example with klbr 10 and v 4: the spacing is 5, and the counter runs 4, then 8→3 (puff),
		// 7→2 (puff), so about four puffs come every five moves; keeping the remainder keeps the
		// spacing even.
		if (updateDust >= updateDust0) {
			updateDust -= updateDust0;
			SceneManager.getInstance().gameScene
					.createDustParticle(this.getXc(), this.getYc(),
							this.getHeight(), 1.2f, 4, 1, 0.8f, 0.8f, 0.8f);
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.drawWithoutChecks(this);
	}

	/**
	 * Only alpha changes and the entity's own visible flag is left alone, so hiding works through
	 * transparency alone.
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
