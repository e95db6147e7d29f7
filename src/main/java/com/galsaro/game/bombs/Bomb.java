package com.galsaro.game.bombs;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Sprite that shrinks each frame and explodes once time ms have elapsed.
 */
public class Bomb extends Sprite
{
	/*
	 * Explosion Bomb
	 */
	private float deltaScale; //на сколько уменьш-ся масштаб за кадр
	private float update; //current time of update()
	private float time; // in millisecond
	
	private float damage;
	protected float size;
	protected Tower.Skill skill;
	private int price; //цена
	
	/**
	 * 
	 * @param pTextureRegion - спрайт
	 * @param scale - масштаб
	 * @param x - х центра
	 * @param y - у центра
	 * @param size - размер взрыва
	 * @param damage - урон
	 * @param price - цена
	 */
	protected Bomb(ITextureRegion pTextureRegion, float scale, float x, float y, float size, float damage, int price)
	{
		// x and y are the centre. For a 64px texture at scale 1 placed at (100,100), the top-left
		// is (68,68).
		super(x - pTextureRegion.getWidth()/2*scale, y - pTextureRegion.getHeight()/2*scale, pTextureRegion.getWidth()*scale, pTextureRegion.getHeight()*scale, pTextureRegion, ResourcesManager.getInstance().vbom);
		this.setRotation(270); //повернуть
		
		this.update = 0; //начальное время - 0
		this.time = 1000;
		this.size = size;
		this.damage = damage;
		this.price = price;
		
		// Spreads a 0.7 scale loss over 60 frames per second: 0.7/60 ≈ 0.0117 per frame.
		deltaScale = 0.7f/((time/1000)*60);
	}
	
	public void draw(SpriteBatch pSpriteBatch)
	{    
		pSpriteBatch.drawWithoutChecks(this);
	}
	
    @Override
    public void setVisible(boolean pVisible)
    {
        // Hiding is done with alpha only; the visible flag is left unchanged.
        if(pVisible)
            this.setAlpha(1);
        else
            this.setAlpha(0);
    }
	
	public void update()
	{
		// update grows by 16 per call, so the 64th call (update 1008 > 1000) explodes after 63
		// shrinks, at scale ≈ 0.26.
		if(time < this.update)
		{
			//взрыв + удаление бомбы
			SceneManager.getInstance().gameScene.createExplosion(skill, mX + this.getWidth()/2, mY + this.getHeight()/2, size, damage);
			// Hidden, frozen and sized zero, so it explodes only once.
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			this.setSize(0, 0);
		}
		else
		{
			this.setScale(this.getScaleX() - deltaScale);	
			this.update += ConstantManager.getInstance().UPDATE_TIME; //длительность кадра в мс
		}
	}
	
	public int getPrice()
	{
		return price;
	}
	
	public float getSize()
	{
		return size;
	}
	
	public Tower.Skill getSkill()
	{
		return skill;
	}
	
	public float getDamage()
	{
		return damage;
	}
	
}
