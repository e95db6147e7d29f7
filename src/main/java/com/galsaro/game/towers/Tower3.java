/*
 * Defines a damage tower whose muzzle flashes are sprite children that appear on each shot and
 * hide shortly after. The constructors attach the flame sprites before anything else. The loops in
 * watchTarget and fire rely on that and treat the first numTools children as those flames. fire
 * plays a sound, shows every flame and then hands off to the base shot. watchTarget hides the
 * flames once the update counter passes 50 and then lets the base class aim.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower3 extends Tower{
	public Tower3(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		vrotate=8;
		
		// The flame starts at the tower's right edge and is centred vertically. Its pivot lies
		// half a tower width to its left. Alpha 0 keeps it hidden until fire shows it.
		Sprite fireTool=new Sprite(mX+getWidth(),mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.6f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2);
		fireTool.setAlpha(0);
		attachChild(fireTool);
	}
	
	public Tower3(ITextureRegion texture, float x, float y, int r, int skillDamage, float klbr, float penetration, float vfire, float vbullet, int cost, float rotate,int level) {
		super(texture, 1, x, y, r, klbr, penetration, vfire, vbullet, cost,rotate,level);
		skill=Skill.Dmg;
		this.skillDamage=skillDamage;
		numTools=2;
		distTools=6;
		vrotate=8;
		
		// The two flames sit distTools above and below the axis, with an extra 1.5 shift. Their
		// pivots are shifted by the opposite amount, so for both sprites y plus pivot y lands on
		// the same point and they swing together.
		Sprite fireTool=new Sprite(mX+getWidth(),-1.5f+distTools+mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.6f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2-distTools+1.5f);
		fireTool.setAlpha(0);
		attachChild(fireTool);
		
		fireTool=new Sprite(mX+getWidth(),-1.5f-distTools+mY+(getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2,ResourcesManager.getInstance().towerFlameTexture,getVertexBufferObjectManager());
		fireTool.setScale(1.6f);
		fireTool.setRotationCenter(-getWidth()/2, fireTool.getTextureRegion().getHeight()/2+distTools+1.5f);
		fireTool.setAlpha(0);
		attachChild(fireTool);
	}
	
	@Override
	public void update() {
		// Each call compounds: r of 100 becomes 120, then 144. At level 3 a skillDamage of 10
		// becomes 25.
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
			if (update>50 && getChildByIndex(i).getAlpha()==1)
				getChildByIndex(i).setAlpha(0);
		
			super.watchTarget();
	}
	
	@Override
	protected void fire() {		
		if (SceneManager.getInstance().menuScene.settingsMenu.isSound)
			ResourcesManager.getInstance().towerSound.get(1).play();
		
		for (int i=0;i<numTools; i++)
			getChildByIndex(i).setAlpha(1);
		
		super.fire();
	}
}
