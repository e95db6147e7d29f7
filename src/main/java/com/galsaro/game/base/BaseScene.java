package com.galsaro.game.base;

import com.galsaro.game.manager.SceneManager;

import java.util.Vector;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 *    Provides Animation.
 */

public abstract class BaseScene extends Scene
{
	
	/*
	 * vector of enemy!
	 */
	protected float vE; //скорость движения элементов при анимации
	/**
	 * Index i holds child i's start position, filled by setEposition.
	 */
	protected Vector<Float> ePosX = new Vector<Float>(); //initial x positions of enemy
	protected Vector<Float> ePosY = new Vector<Float>(); //initial y positions of enemy
	protected float eMaxPos = 0; //поиск макс позиции врагов
	
	public abstract void onBackKeyPressed();

	
	/*
	 * Animation background
	 */
	public boolean isNowAnimation = false; //флаг анимации
	
	/**
	 * Grows eMaxPos to the largest width or height of a child along the axis it leaves by. It is
	 * never reset, and all children must be Sprites.
	 */
	public void setEmaxPos()
	{
		for(int i = 0; i < this.getChildCount(); i++)
    	{
    		Sprite entity = (Sprite) this.getChildByIndex(i);
    		//получить расстояние до ближ. стороны (экран 1280x720)
    		float xLeft = entity.getX();
    		// Gap to the right edge, e.g. x=1200, width 50 gives 30.
    		float xRight = 1280f - entity.getX() - entity.getWidth();
    		float xUp = entity.getY();
    		float xDown = 720f - entity.getY() - entity.getHeight();
    		float min = xLeft; //минимальное расстояние до стороны
    		if(min > xRight) min = xRight;
    		if(min > xUp) min = xUp;
    		if(min > xDown) min = xDown;
    		//влево за экран
    		if(min == xLeft)
    		{
    			if(entity.getWidth() > Math.abs(eMaxPos))
    				eMaxPos = entity.getWidth();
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
		// Appends on each call, so call it once, after children are in their final order.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			ePosX.add(this.getChildByIndex(i).getX());
			ePosY.add(this.getChildByIndex(i).getY());
		}
	}
	
	//вернуть элементы на запомненные позиции
	public void restoreEposition()
	{
		// Needs an ePosX/ePosY entry for every current child, otherwise get(i) throws.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			this.getChildByIndex(i).setX(ePosX.get(i));
			this.getChildByIndex(i).setY(ePosY.get(i));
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
		// Returning finishes within one step of the stored position, which is then taken exactly.
		if(back && Math.abs(entity.getX() - ePosX.get(num)) < vE && Math.abs(entity.getY() - ePosY.get(num)) < vE)
		{
			entity.setPosition(ePosX.get(num), ePosY.get(num));
			ok = true;
		}
		else
		{
			if(!back)
			{
				// Moving out ends once the sprite is more than eMaxPos beyond any edge.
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
		// Blocking loop that moves all children off-screen before anything is drawn.
		while(!ok)
		{
			check1 = true;
			for(int i = 0; i < this.getChildCount(); i++)
			{
				Sprite entity = (Sprite) this.getChildByIndex(i);
				if(!moveE(entity, false, i)) check1 = false;
			}
			ok = (check1);	
		}
	}
	
	public void animation(boolean back, BaseScene scene)
	{
		Thread thread = new Thread()
		{
		    
		boolean ok = false;
		    
        @Override
        public void run()
        {
        	// When returning, the target scene is shown first so the sprites slide in on screen.
        	if(back)
        	{
        		SceneManager.getInstance().setScene(scene);
        	}
        	
        	while(!ok)
            {	
        		isNowAnimation = true;
        		boolean check1 = true;
                for(int i = 0; i < BaseScene.this.getChildCount(); i++)
                {
                	Sprite entity = (Sprite) BaseScene.this.getChildByIndex(i);
                	if(!moveE(entity, back, i)) check1 = false;
                }
                ok = (check1);
                try
                {
                    Thread.sleep(16); //~60 кадров в секунду
                }
                catch (InterruptedException e){}
            }
        	// When leaving, the scene switches only after every sprite is off-screen.
        	if(!back)
        	{
        		SceneManager.getInstance().setScene(scene);
        	}
        	
        	isNowAnimation = false;
        }
    };
		// Set before the thread starts, so a second tap right after this one already sees it.
		isNowAnimation = true;
		thread.start();
	}
}
