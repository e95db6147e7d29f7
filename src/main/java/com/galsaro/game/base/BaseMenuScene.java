package com.galsaro.game.base;

import com.galsaro.game.manager.ResourcesManager;

import java.util.Vector;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;

/**
 * Menu scene whose children are all Sprites that slide off and back onto a 1280x720 screen; any
 * other child type fails its casts.
 */
public abstract class BaseMenuScene extends MenuScene
{
	
	/*
	 * vector of enemy!
	 */
	protected float vE; //скорость движения элементов при анимации
	protected Vector<Float> ePosX; //initial x positions of enemy
	protected Vector<Float> ePosY; //initial y positions of enemy
	protected float eMaxPos;
	
	public BaseMenuScene()
	{
		super(ResourcesManager.getInstance().camera);
		
	    this.setBackgroundEnabled(false); 
	   
	    ePosX = new Vector<Float>();
	    ePosY = new Vector<Float>();
		
	    eMaxPos = 0;
	    
	    isNowAnimation = false;
	}
	
	/*
	 * Animation
	 */
	public boolean isNowAnimation; //флаг анимации
	
	/**
	 * Grows eMaxPos to the largest width or height of a child along the axis it leaves by. It
	 * never resets, so repeated calls keep the old maximum.
	 */
	public void setEmaxPos()
	{
		for(int i = 0; i < this.getChildCount(); i++)
    	{
    		Sprite entity = (Sprite) this.getChildByIndex(i);
    		//получить расстояние до ближ. стороны (экран 1280x720)
    		float xLeft = entity.getX();
    		// Gap to the right edge, e.g. x=1200, width 50 gives 1280-1200-50 = 30.
    		float xRight = 1280f - entity.getX() - entity.getWidth();
    		float xUp = entity.getY();
    		float xDown = 720f - entity.getY() - entity.getHeight();
    		float min = xLeft; //минимальное расстояние до стороны
    		if(min > xRight) min = xRight;
    		if(min > xUp) min = xUp;
    		if(min > xDown) min = xDown;
    		//влево
    		if(min == xLeft)
    		{
    			if(entity.getWidth() > Math.abs(eMaxPos)) eMaxPos = entity.getWidth();
    		}
    		//вправо
    		if(min == xRight)
    		{
    			if(entity.getWidth() > Math.abs(eMaxPos))
        			eMaxPos = entity.getWidth();
    		}
    		//вниз
    		if(min == xDown)
    		{
    			if(entity.getHeight() > Math.abs(eMaxPos))
        			eMaxPos = entity.getHeight();
    		}
    		//вверх
    		if(min == xUp)
    		{
    			if(entity.getHeight() > Math.abs(eMaxPos))
        			eMaxPos = entity.getHeight();
    		}	
    	}
	}
	//remember initial enemy positions
	public void setEposition()
	{
		// Appends on every call, so index i must match child order, and a second call adds
		// duplicates after the first set.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			ePosX.add(this.getChildByIndex(i).getX());
			ePosY.add(this.getChildByIndex(i).getY());
		}
	}
	/**
	 * 
	 * @param entity - enemy
     * @param back - говорит о том, в какую сторону двигаться
     * @param num - номер энемя
	 * @return true, если движение элемента завершено
	 */
	public boolean moveE(Sprite entity, boolean back, int num)
	{
		float vec; 
		if(!back) vec = vE; //!back - moving out of screen
		else vec = -vE;
		
		boolean ok = false;
		// Returning counts as finished once both coordinates are within one step of the stored
		// ones; the sprite then takes its stored position exactly.
		if(back && Math.abs(entity.getX() - ePosX.get(num)) < vE && Math.abs(entity.getY() - ePosY.get(num)) < vE)
		{
			entity.setPosition(ePosX.get(num), ePosY.get(num));
			ok = true;
		}
		else
		{
			if(!back)
			{
				// Moving out ends once the sprite is more than eMaxPos past any edge, e.g. x <
				// -eMaxPos on the left.
				if(entity.getX() < -eMaxPos
	        			|| entity.getX() > 1280f + eMaxPos - entity.getWidth()
	        			|| entity.getY() < -eMaxPos
	        			|| entity.getY() > 720f + eMaxPos - entity.getHeight())
	        	{
	        		return true;
	        	}
			}
			//берём расстояние до ближ. стороны
			float xLeft = entity.getX();
    		float xRight = 1280f - entity.getX() - entity.getWidth();
    		float xUp = entity.getY();
    		float xDown = 720f - entity.getY() - entity.getHeight();
    		float min = xLeft; //минимальное расстояние до стороны
    		if(min > xRight) min = xRight;
    		if(min > xUp) min = xUp;
    		if(min > xDown) min = xDown;
    		//влево
    		if(min == xLeft)
    		{
    			entity.setX(entity.getX() - vec);
    		}
    		//вправо
    		else if(min == xRight)
    		{
    			entity.setX(entity.getX() + vec);
    		}
    		//вниз
    		else if(min == xDown)
    		{
    			entity.setY(entity.getY() + vec);
    		}
    		//вверх
    		else if(min == xUp)
    		{
    			entity.setY(entity.getY() - vec);
    		}
		}
		return ok;
	}
	
	public void preAnimation()
	{
		boolean check1;
		boolean ok = false;
		// Moves every child off-screen in one blocking call, with no frame delay. Zero children
		// finish on the first pass.
		while(!ok)
		{
			check1 = true;
			for(int i = 0; i < this.getChildCount(); i++)
			{
				Sprite entity = (Sprite) this.getChildByIndex(i);
				if(!moveE(entity, false, i))
				{
					check1 = false;
				}
			}
			ok = (check1);	
		}
	}
	
	public void animation(boolean back)
	{
		// Runs on its own thread with one step per 16 ms. isNowAnimation stays true until the loop
		// ends.
		Thread thread = new Thread()
		{
		    
		boolean ok = false;
		    
        @Override
        public void run()
        {
        	while(!ok)
            {	
        		isNowAnimation = true;
        		boolean check1 = true;
                for(int i = 0; i < BaseMenuScene.this.getChildCount(); i++)
                {
                	Sprite entity = (Sprite) BaseMenuScene.this.getChildByIndex(i);
                	if(!moveE(entity, back, i)) check1 = false;
                }
                ok = (check1);
                try
                {
                    Thread.sleep(16); //~60 кадров в секунду
                }
                catch (InterruptedException e){}
            }
        	// back() is called only after the sprites have fully left.
        	if(!back) back();
        	isNowAnimation = false;
        }
    };
		// Set before the thread starts, so a second tap right after this one already sees it.
		isNowAnimation = true;
		thread.start();
}
	
}
