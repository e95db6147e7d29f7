/*
 * An animated lightning bolt stretched between two points, built from one full-length Sprite per
 * lightning texture; draw() renders a single frame chosen by numFrame. update() advances the frame
 * so the sequence plays across time, holds the last frame, and hides every frame once the elapsed
 * update passes time. The frame sprites are created once in the constructor, and set() repositions
 * and resets those same sprites for reuse. Damage and penetration are carried for hit handling.
 */
package com.galsaro.game.tools;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class Lightning extends Entity {
	private float penetration;
	private int damage;

	/**
	 * Fractional frame index, which draw() rounds to the nearest frame.
	 */
	private float numFrame;
	private float time;
	private float update;

	private Vector<Sprite> frame;
	private float timeForFrame;
	/**
	 * Frames advanced per update() call, equal to UPDATE_TIME divided by the time per frame.
	 */
	private float framePerTick;

	public Lightning(float x0, float y0, float x1, float y1, float time,
			float penetration, int damage) {
		this.penetration = penetration;
		this.damage = damage;

		numFrame = 0;
		this.time = time;
		update = 0;

		// atan2 of start minus end plus 180 gives the heading from start to end in whole degrees.
		int ang = (int) (Math.atan2(y0 - y1, x0 - x1) / Math.PI * 180 + 180);
		float width = (float) Math.sqrt(Math.pow((y0 - y1), 2)
				+ Math.pow((x0 - x1), 2));
		float height = 40;

		frame = new Vector<Sprite>();

		for (int i = 0; i < ResourcesManager.getInstance().lightningTexture
				.size(); i++) {
			frame.add(new Sprite(x0, y0 - height / 2, width, height,
					ResourcesManager.getInstance().lightningTexture.get(i),
					ResourcesManager.getInstance().vbom));
			frame.get(frame.size() - 1).setRotationCenter(0, height / 2);
			frame.get(frame.size() - 1).setRotation(ang);
		}
		timeForFrame = time / frame.size();
		// Example: time 300 with 6 textures gives 50 per frame; with UPDATE_TIME 25 that is 0.5
		// frames per tick.
		framePerTick = ConstantManager.getInstance().UPDATE_TIME / timeForFrame;
	}

	public void set(float x0, float y0, float x1, float y1, float time,
			float penetration, int damage) {
		this.reset();
		this.penetration = penetration;
		this.damage = damage;

		numFrame = 0;
		this.time = time;
		update = 0;

		int ang = (int) (Math.atan2(y0 - y1, x0 - x1) / Math.PI * 180 + 180);
		float width = (float) Math.sqrt(Math.pow((y0 - y1), 2)
				+ Math.pow((x0 - x1), 2));
		float height = 40;

		// Reuses the sprites made in the constructor, so frame must hold one sprite for each
		// texture.
		for (int i = 0; i < ResourcesManager.getInstance().lightningTexture
				.size(); i++) {
			frame.get(i).reset();
			frame.get(i).setPosition(x0, y0 - height / 2);
			frame.get(i).setSize(width, height);
			frame.get(i).setRotationCenter(0, height / 2);
			frame.get(i).setRotation(ang);
		}
		timeForFrame = time / frame.size();
		framePerTick = ConstantManager.getInstance().UPDATE_TIME / timeForFrame;
	}

	public void update() {
		// Both time and update are in UPDATE_TIME units, and expiry is tested before the
		// increment.
		if (time<this.update) {
			this.setVisible(false);
			this.setIgnoreUpdate(true);
		}
		this.update += ConstantManager.getInstance().UPDATE_TIME;
		numFrame += framePerTick;
		// hold the last frame once the animation reaches it
		if ((int) (numFrame + 0.5f) >= frame.size() - 1) {
			// With 6 frames, numFrame 4.5 rounds to 5 and is pinned at 5.0, so draw() keeps
			// showing the last texture.
			numFrame = frame.size() - 1;
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		// Adding 0.5 before the int cast rounds to the nearest frame; only the chosen frame sprite
		// is drawn, not the entity itself.
		spriteBatch.drawWithoutChecks(frame.get((int) (numFrame + 0.5f)));
	}

	/**
	 * Applies to every frame sprite because draw() renders those rather than the entity; hiding
	 * also zeroes their size.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible == true) {
			for (int i = 0; i < frame.size(); i++) {
				frame.get(i).setAlpha(1);
			}
		} else {
			for (int i = 0; i < frame.size(); i++) {
				frame.get(i).setAlpha(0);
				frame.get(i).setSize(0, 0);
			}
		}
	}

	public int getDamage() {
		return damage;
	}

	public float getPenetration() {
		return penetration;
	}
}
