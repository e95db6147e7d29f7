/*
 * Builds a purchase button for a tower or a bomb, showing its icon and price and holding a
 * TowerCreateImage for the item. Both constructors lay out the same child sprites. A down touch
 * places that image at the touch point, hands it to the game scene, and shows it over a dimmed HUD
 * unless a child scene is open or the image is already attached.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.bombs.Bomb;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class TowerCreateButton extends Sprite{
	
	/**
	 * The placement image for this button's item, made once per button and reused for every touch.
	 */
	public TowerCreateImage tCimg;
	
	public TowerCreateButton(Tower tower, float pX, float pY, int width, int height){
		super(pX, pY, width, height, ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().vbom);
		
		tCimg = new TowerCreateImage(tower);
		
		// Centres the icon on the button using the icon texture's own size, before the rotation
		// and 0.8 scale.
		Sprite towerSprite = new Sprite(this.getWidth()/2 - tower.getTextureRegion().getWidth() / 2, this.getHeight()/2 - tower.getTextureRegion().getHeight() / 2, tower.getTextureRegion(), this.getVertexBufferObjectManager());
		towerSprite.setRotation(270);
		towerSprite.setScale(0.8f);
		
		// The price plate is centred horizontally: for a 120-wide button, x = 60 - 40 - 3 = 17 and
		// width = 80 + 6 = 86, spanning 17 to 103. For a height of 120 it starts at y = 90 with
		// height 45, so it runs past the bottom edge.
		Sprite priceSprite = new Sprite(this.getWidth() / 2 - this.getWidth() / 3 - 3, this.getHeight() - this.getHeight()/4, ResourcesManager.getInstance().priceTexture, this.getVertexBufferObjectManager());
		priceSprite.setSize(this.getWidth()/1.5f + 6, this.getHeight()/3 + 5);
		
		// The text offsets are fractions of the font's line height, so they follow the font size,
		// not the plate size.
		Text priceText = new Text(ResourcesManager.getInstance().textFont30.getLineHeight() / 8, ResourcesManager.getInstance().textFont30.getLineHeight() / 12 + 2, ResourcesManager.getInstance().textFont30, tower.getPrice() + " $", this.getVertexBufferObjectManager());
		priceText.setColor(0, 0, 0);
		
		priceSprite.attachChild(priceText);
		
		this.attachChild(towerSprite);
		this.attachChild(priceSprite);
	}
	
	/**
	 * Same layout as the tower constructor, with the bomb's texture and price.
	 */
	public TowerCreateButton(Bomb bomb, float pX, float pY, int width, int height){
		super(pX, pY, width, height, ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().vbom);
		
		tCimg = new TowerCreateImage(bomb);
		
		Sprite bombSprite = new Sprite(this.getWidth()/2 - bomb.getTextureRegion().getWidth() / 2, this.getHeight()/2 - bomb.getTextureRegion().getHeight() / 2, bomb.getTextureRegion(), this.getVertexBufferObjectManager());
		bombSprite.setRotation(270);
		bombSprite.setScale(0.8f);
		
		Sprite priceSprite = new Sprite(this.getWidth() / 2 - this.getWidth() / 3 - 3, this.getHeight() - this.getHeight()/4, ResourcesManager.getInstance().priceTexture, this.getVertexBufferObjectManager());
		priceSprite.setSize(this.getWidth()/1.5f + 6, this.getHeight()/3 + 5);
		
		Text priceText = new Text(ResourcesManager.getInstance().textFont30.getLineHeight() / 8, ResourcesManager.getInstance().textFont30.getLineHeight() / 12 + 2, ResourcesManager.getInstance().textFont30, bomb.getPrice() + " $", this.getVertexBufferObjectManager());
		priceText.setColor(0, 0, 0);
		
		priceSprite.attachChild(priceText);
		
		this.attachChild(bombSprite);
		this.attachChild(priceSprite);
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
            final float pTouchAreaLocalX, 
            final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			// The image is moved to scene coordinates of the touch, not the button's local ones.
			tCimg.setXY(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			// The game scene's reference is replaced even when the image is not attached below.
			SceneManager.getInstance().gameScene.tCimg = this.tCimg;
			if (!(SceneManager.getInstance().gameScene.hasChildScene() || SceneManager.getInstance().gameScene.tCimg.hasParent())){
				// Dim the HUD while the placement image is shown
				for (int i = 0; i < ResourcesManager.getInstance().camera.getHUD().getChildCount(); i++){
					// Dimming reaches only HUD children and their direct children; deeper
					// descendants keep their alpha.
					for (int j = 0; j < ResourcesManager.getInstance().camera.getHUD().getChildByIndex(i).getChildCount(); j++){
						ResourcesManager.getInstance().camera.getHUD().getChildByIndex(i).getChildByIndex(j).setAlpha(0.3f);
					}
					ResourcesManager.getInstance().camera.getHUD().getChildByIndex(i).setAlpha(0.3f);
				}
				SceneManager.getInstance().gameScene.attachChild(SceneManager.getInstance().gameScene.tCimg);
			}
			// Returning false leaves the touch unconsumed, so other touch areas and the scene
			// still receive it.
			return false;
		}
		return false;
	}
}
