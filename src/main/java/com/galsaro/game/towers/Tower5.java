/*
 * Defines a rocket tower with the same flash cycle as the damage towers: fire shows the flame
 * sprites attached in the constructors, and watchTarget hides them once the update counter passes
 * 50. The first constructor makes one flame at scale 1.8. The level constructor makes two, set
 * distTools apart vertically. fire plays sound 2 when sound is enabled and then calls the base
 * shot.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower5 extends Tower{
	public Tower5(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost);
		skill=Skill.Rocket;
		this.skillDamage=skillDamage;
		vrotate=10;
		
		Sprite fireTool=new Sprite(mX+getWidth(),mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.8f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2);
		fireTool.setAlpha(0);
		attachChild(fireTool);
	}
	
	public Tower5(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost, float rotate, int level) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost,rotate, level);
		skill=Skill.Rocket;
		this.skillDamage=skillDamage;
		numTools=2;
		distTools=10;
		
		// This flame is offset by +distTools and its pivot by -distTools, and the second flame
		// does the reverse. The offsets cancel, so both rotate about the same point as the
		// single-flame layout.
		Sprite fireTool=new Sprite(mX+getWidth(),distTools+mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.8f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2-distTools);
		fireTool.setAlpha(0);
		attachChild(fireTool);
		
		vrotate=10;
		
		fireTool=new Sprite(mX+getWidth(),-distTools+mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.8f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2+distTools);
		fireTool.setAlpha(0);
		attachChild(fireTool);
	}
	
	@Override
	public void update() {
		// Repeated calls compound: range grows by a fifth each time, and at level 2 a skillDamage
		// of 10 becomes 20.
		r*=1.2;
		
		switch (level){
		case 2:
			skillDamage*=2;
			penetration*=1;
			break;
		case 3:
			skillDamage*=2.5;
			penetration*=1;
			break;
		}
		
		super.update();
	}
	
	@Override
	public void watchTarget() {
		for (int i=0; i<numTools; i++)
			if (update>50 && getChildByIndex(i).getAlpha()==1) getChildByIndex(i).setAlpha(0);
		
		super.watchTarget();
	}
	@Override
	protected void fire() {
		if (SceneManager.getInstance().menuScene.settingsMenu.isSound)
			ResourcesManager.getInstance().towerSound.get(2).play();
		
		for (int i=0;i<numTools; i++) getChildByIndex(i).setAlpha(1);
		
		super.fire();
	}
}
