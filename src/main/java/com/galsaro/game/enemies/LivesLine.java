/*
 * Draws an enemy's health bar as two batched passes of one sprite: a full-width background, then a
 * green part scaled to the share of lives left.
 */
package com.galsaro.game.enemies;

import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LivesLine extends Sprite{
	private int up;
	private float maxlives;
	private float curlives;
	
	public LivesLine(ITextureRegion tr, float x, float y, int up, int w, int h,
			float maxlives) {
		super(x - w/2, y - h/2, w, h, tr, ResourcesManager.getInstance().vbom);
		this.up = up;
		this.maxlives = maxlives;
		this.curlives = maxlives;
	}
	
	public void draw(SpriteBatch spriteBatch, float x, float y){
		// Centers the bar on (x, y), rounded to whole pixels and raised by up.
		this.setPosition((int)x - this.getWidth()/2, (int)y - this.getHeight()/2 - up);
		spriteBatch.drawWithoutChecks(this);
		float width = this.getWidth();
		// Width 30 at 25 of 100 lives draws 7.5 wide; width and red are then restored for the next
		// background pass.
		this.setWidth(this.getWidth() * curlives / maxlives);
		this.setColor(0.3f, 0.85f, 0.3f);
		spriteBatch.drawWithoutChecks(this);
		this.setWidth(width);
		this.setColor(1, 0, 0);
	}
	
	@Override
	public void setVisible(final boolean pVisible) {
		if (pVisible){
			this.setAlpha(1);
		}
		else{
			this.setAlpha(0);
			this.setSize(0, 0);
		}
	}
	
	public void setLives(float lives){
		this.curlives = lives;
	}

}
