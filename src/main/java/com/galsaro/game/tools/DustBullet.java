/*
 * A dust particle that also carries a tower skill and an integer timeDamage for hit handling,
 * tinted green for Slow and red for AntiArmor. The constructor creates it with the dust texture,
 * and set() re-initialises it through Particle.set for reuse.
 */
package com.galsaro.game.tools;

import com.galsaro.game.effects.Particle;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.towers.Tower.Skill;

public class DustBullet extends Particle {
	private Skill skill;
	private int timeDamage;

	public DustBullet(Skill skill, int timeDamage, float x, float y,
			float size, float time, float v, float ang, float maxScale,
			float minAlfa) {
		super(ResourcesManager.getInstance().dustTexture, x, y, size, time, v,
				ang, maxScale, minAlfa, 1, 1, 1);
		this.skill = skill;
		this.timeDamage = timeDamage;

		// The tint is applied after the Particle setup, so for these two skills it is the last
		// colour set.
		if (skill == Skill.Slow) {
			this.setColor(0, 1, 0);
		}
		if (skill == Skill.AntiArmor){
			this.setColor(1, 0, 0);
		}
	}

	public void set(Skill skill, int timeDamage, float x, float y, float size,
			float time, float v, float ang, float maxScale, float minAlfa) {
		super.set(x, y, size, time, v, ang, maxScale, minAlfa, 1, 1, 1);
		this.skill = skill;
		this.timeDamage = timeDamage;

		if (skill == Skill.Slow) {
			this.setColor(0, 1, 0);
		}
		if (skill == Skill.AntiArmor){
			this.setColor(1, 0, 0);
		}
	}

	public Skill getSkill() {
		return skill;
	}

	public int getTimeDamage() {
		return timeDamage;
	}
}
