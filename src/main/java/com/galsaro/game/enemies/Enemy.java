/*
 * Enemies are sprites that follow a road of segments: each move call steps the sprite by its speed
 * along its heading, then turns the heading by up to that many degrees toward the current
 * segment's first point. Slow and anti-armor are timers that setSlow and setAntiArmor start and
 * that slow and antiArmor advance once per call, halving speed or armor while they run. setDamage
 * lowers lives and passes them to the attached health bar.
 */
package com.galsaro.game.enemies;

import com.galsaro.game.level.RoadSegment;
import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class Enemy extends Sprite {
	/**
	 * Current speed, which also caps the turn per move in degrees; v0 keeps the base speed that
	 * slow halves and restores.
	 */
	protected float v;
	protected float v0;
	
	private boolean isSlow;
	private float lives;
	private int price;
	private float armor;
	private float armor0;
	private boolean isAntiArmor;
	private int updSlow;
	private int updSlow0;
	private int updArmor;
	private int updArmor0;
	private int curSegment;
	public LivesLine livesLine;
	private int sizeCollides;
	/**
	 * Field initializers run after the Sprite constructor has set position and size, so these
	 * start at the center, the x and y passed in.
	 */
	private float mXc = this.mX + getWidth() / 2;
	private float mYc = this.mY + getHeight() / 2;
	
	protected Enemy(ITextureRegion mTr, float scale, float x, float y, float v, float ang, float lives, float armor, int price) {
		// Shifts the corner by half the scaled size so that (x, y) is the center.
		super(x - mTr.getWidth()/2 *scale, y - mTr.getHeight()/2 *scale,
				mTr.getWidth()*scale, mTr.getHeight()*scale,
				mTr, ResourcesManager.getInstance().vbom);
		this.v = v;
		this.v0 = v;
		isSlow = false;
		this.setRotation(ang);
		this.lives = lives;
		this.price = price;
		this.armor = armor;
		this.armor0 = armor;
		this.isAntiArmor = false;
		this.updSlow = 0;
		this.updSlow0 = 0;
		this.updArmor = 0;
		this.updArmor0 = 0;
		this.curSegment = 0;
		// The 30 by 5 bar sits 0.65 of the sprite's width above its center.
		livesLine = new LivesLine(ResourcesManager.getInstance().liveLineTexture, mXc, mYc, (int)( 1.3 * getWidth() / 2), 30, 5, lives);
		this.sizeCollides = (int) getWidth() / 2;
	}
	
	public void draw(DynamicSpriteBatch spriteBatch){
        spriteBatch.drawWithoutChecks(this);
    }	
	
	public void move(RoadSegment seg){
		this.curSegment = seg.getNum();
		float rotation1;
		final float v = this.v;
		
		final float mXNew = this.getX() + (float)(Math.cos(mRotation / 180 * Math.PI))* v;
        final float mYNew = this.getY() + (float)(Math.sin(mRotation / 180 * Math.PI))* v;
        this.setX(mXNew);
        this.setY(mYNew);

        // Folds the heading into [0, 360) before comparing; the turn below can push it out again
        // by up to v until the next call.
        if (mRotation >= 360) {
            mRotation -= 360;
        }
        if (mRotation < 0){
        	mRotation += 360;
        }
        // Angle from the center to the segment's first point, in [0, 360]; the center is still the
        // one from before this step.
        rotation1 = (float)(Math.atan2(this.mYc - seg.getY1(), this.mXc - seg.getX1())/ Math.PI * 180 + 180);
        
        // Snaps when within v degrees, otherwise turns the shorter way: at 350 with target 10 the
        // gap is 340, so the heading grows past 360 and wraps next call.
        if (mRotation != rotation1)
        	if (Math.abs(mRotation - rotation1) <= v)
        		mRotation = rotation1;
        	else
        		if(mRotation > rotation1)
        			if(mRotation - rotation1 < 180)
        				mRotation -= v;
        			else
        				mRotation += v;
        		else
        			if(mRotation < rotation1)
        				if(rotation1 - mRotation < 180)
        					mRotation += v;
        				else
        					mRotation -= v;
        this.setRotation(mRotation);
        
        this.mXc = this.mX + this.getWidth() / 2;
    	this.mYc = this.mY + this.getHeight() / 2;
	}
	
	public void slow(){
		// With duration 1000, speed stays at v0 / 2 until the summed UPDATE_TIME reaches 1000.
		updSlow += ConstantManager.getInstance().UPDATE_TIME;
		if (updSlow0 > updSlow){
			isSlow = true;
			v = v0 / 2;
		}
		else{
			isSlow = false;
			v = v0;
		}
	}
	
	public void antiArmor(){
		updArmor += ConstantManager.getInstance().UPDATE_TIME;
		if (updArmor0 > updArmor){
			isAntiArmor = true;
			armor = armor0 / 2;
		}
		else{
			isAntiArmor = false;
			armor = armor0;
		}
	}
	
	public void setEffectColor(){
		if (isAntiArmor || isSlow){
			if(isAntiArmor && isSlow)
				setColor(0, 0.6f, 1);
			else if(isAntiArmor)
				setColor(1, 0, 0);
			else if(isSlow)
				setColor(0, 1, 0);
		}
		else
			setColor(1, 1, 1);
	}
	
	@Override
	public void setVisible(final boolean pVisible) {
		if (pVisible){
			this.setAlpha(1);
			livesLine.setVisible(true);
		}
		else{
			this.setAlpha(0);
			livesLine.setVisible(false);
			// Hiding also collapses the size to zero; showing again restores only alpha.
			this.setSize(0, 0);
		}
	}
	
	public void setSlow(int time){
		// Restarts only when the new duration exceeds the time left, so a shorter effect never
		// cuts a longer one short.
		if (updSlow0 - updSlow < time){
			this.updSlow = 0;
			updSlow0 = time;
		}
	}
	
	public void setAntiArmor(int time){
		if (updArmor0 - updArmor < time){
			this.updArmor = 0;
			updArmor0 = time;
		}
	}
	
	public void setDamage(float dam, float pener){
		if (isAntiArmor)
			lives -= 2 * dam;
		else
			lives -= dam;
		livesLine.setLives(lives);
	}
	
	public float getPrice(){
		return price;
	}
	
	public float getLives(){
		return lives;
	}
	
	public float getXc(){
		return mXc;
	}
	
	public float getYc(){
		return mYc;
	}
	
	public float getV0(){
		return v0;
	}
	
	public float getArmor(){
		return armor;
	}
	
	public int getSizeCollides(){
		return sizeCollides;
	}
	
	public int getCurSeg(){
		return curSegment;
	}
	
	public boolean isSlow(){
		return isSlow;
	}
	
	public boolean isAntiArmor(){
		return isAntiArmor;
	}
	
	public boolean isNeedSlow(){
		// True once 90% of the duration has passed, e.g. 900 of 1000, and also before any slow is
		// set, since both counters start at 0.
		return !(updSlow0 * 0.9 > updSlow);
	}
	
	public boolean isNeedAntiArmor(){
		return !(updArmor0 * 0.9 > updArmor);
	}
	
}
