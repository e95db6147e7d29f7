/*
 * Defines a bomb tower with one flame sprite. Its shots go to the game scene's createBombBullet
 * with the tower itself as the argument, instead of separate stats. fire shows the flash, and
 * watchTarget hides it once the update counter passes 30, sooner than the 50 used by the other
 * flame towers here.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower6 extends Tower{
	public Tower6(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		vrotate=6;
		
		Sprite fire=new Sprite(mX+getWidth(),mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fire.setScale(1.7f);
		fire.setRotationCenter(-getWidth()/2, fire.getTextureRegion().getHeight()/2);
		fire.setAlpha(0);
		attachChild(fire);
	}
	
	public Tower6(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost, float rotate, int level) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost,rotate, level);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		numTools=1;
		distTools=0;
		vrotate=6;
		
		Sprite fireTool=new Sprite(mX+getWidth(),mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		// The level constructor draws the flame larger, at scale 2 against 1.7.
		fireTool.setScale(2);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2);
		fireTool.setAlpha(0);
		attachChild(fireTool);
	}
	
	@Override
	public void update() {
		// Here levels 1 and 2 get the boost: skillDamage doubles and penetration rises by a fifth,
		// so 10 and 5 become 20 and 6. Level 3 gets only the range increase.
		r*=1.2;
		
		switch (level){
			case 1:
				skillDamage*=2;
				penetration*=1.2;
				break;
			case 2:
				skillDamage*=2;
				penetration*=1.2;
				break;
		}
		
		super.update();
	}
	
	@Override
	public void watchTarget() {
		for (int i=0; i<numTools; i++)
			if (update>30 && getChildByIndex(i).getAlpha()==1)
				getChildByIndex(i).setAlpha(0);
		
		super.watchTarget();
	}
	
	@Override
	protected void createBullet(float x, float y) {
		// Only the target point and this tower are passed, so any bomb stats have to come from the
		// tower object.
		SceneManager.getInstance().gameScene.createBombBullet(x,y,this);
	}
	
	@Override
	protected void fire() {
		if (SceneManager.getInstance().menuScene.settingsMenu.isSound)
			ResourcesManager.getInstance().towerSound.get(3).play();
		
		for (int i=0; i<numTools; i++)
			getChildByIndex(i).setAlpha(1);
		
		super.fire();
	}
}
