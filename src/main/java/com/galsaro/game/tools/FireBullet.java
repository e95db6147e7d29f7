/*
 * A fire particle that deals damage in pulses. Its live() step ages it in seconds, retires it
 * after time0, and raises isDamage on at most one tick per 0.1 s, which callers read through
 * isDamage(). alfaUpd() fades it out over the second half of its life, and set() re-arms a pooled
 * instance.
 */
package com.galsaro.game.tools;

import com.galsaro.game.effects.Particle;
import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower.Skill;

public class FireBullet extends Particle {
	private Skill skill;
	private float damage;
	private boolean isDamage;
	/**
	 * Seconds since the last damage pulse; timeD0 is the pulse interval, and set() leaves it
	 * unchanged.
	 */
	private float timeD;
	private float timeD0;

	public FireBullet(Skill skill, float damage, float x, float y, float size,
			float time, float v, float ang, float maxScale, float minAlfa) {
		super(ResourcesManager.getInstance().fireTexture, x, y, size, time, v,
				ang, maxScale, minAlfa, 1, 1, 1);
		this.skill = skill;
		this.damage = damage;

		isDamage = true;
		timeD = 0;
		timeD0 = 0.1f;
	}

	public void set(Skill skill, float damage, float x, float y, float size,
			float time, float v, float ang, float maxScale, float minAlfa) {
		super.set(x, y, size, time, v, ang, maxScale, minAlfa, 1, 1, 1);
		this.skill = skill;
		this.damage = damage;

		isDamage = true;
		timeD = 0;
	}

	@Override
	protected void live() {
		time += ConstantManager.getInstance().UPDATE_TIME / 1000f;
		timeD += ConstantManager.getInstance().UPDATE_TIME / 1000f;
		if (time > time0) {
			isDamage = false;

			this.setIgnoreUpdate(true);
			// Time, rotation, scale, alpha and size are reset here so the particle is idle and
			// blank until set() is called again.
			time = 0;
			this.setRotation(360 * (float) SceneManager.getInstance().gameScene.random
					.nextFloat());
			this.setScale(1);
			this.setAlpha(0);
			this.setSize(0, 0);
			return;
		}

		// damage is dealt only once per timeD0 interval
		isDamage = false;
		// Example with 30 ms ticks: timeD runs 0.03, 0.06, 0.09, 0.12, so damage fires every
		// fourth tick, and the excess over 0.1 is dropped when timeD resets.
		if (timeD > timeD0) {
			isDamage = true;
			timeD = 0;
		}
	}

	public float getDamage() {
		return damage;
	}

	public boolean isDamage() {
		return isDamage;
	}

	@Override
	protected void alfaUpd() {
		// Alpha falls by minAlfa over time0 * 0.5 seconds; with time0 1, minAlfa 1 and 30 ms
		// ticks, it drops 0.06 per tick after age 0.5.
		if (this.getAlpha() > 0 && time > time0 * 0.5f) {
			this.setAlpha(this.getAlpha() - minAlfa
					* (ConstantManager.getInstance().UPDATE_TIME / 1000f) / (time0 * 0.5f));
		}
	}

	public Skill getSkill() {
		return skill;
	}
}
