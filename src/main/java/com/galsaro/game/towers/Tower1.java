/*
 * Gun tower with the Dmg skill that shows muzzle-flash child sprites when it fires and hides them
 * shortly after. The first-level form has one barrel and one flash; upgraded forms have two
 * barrels 5 apart with a flash on each. Each upgrade widens range by 20 percent and raises damage
 * from level 2 on.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower1 extends Tower{
    public Tower1(ITextureRegion texture, float x, float y, int r,
                  int skillDamage, float klbr,
                  float penetration, float vfire, float vbullet, int price){

        super(texture, 1f, x, y, r, klbr, penetration, vfire, vbullet, price);

        this.skill = Skill.Dmg;
        this.skillDamage = skillDamage;

        this.vrotate = 6;
        // The flash starts at the tower's right edge, vertically centred. Its rotation centre lies
        // at the tower centre, so it swings with the turret when watchTarget copies the rotation.
        Sprite fire = new Sprite(mX+this.getWidth(), mY + (this.getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2f , ResourcesManager.getInstance().towerFlameTexture, this.getVertexBufferObjectManager());
        fire.setScale(1.3f);
        fire.setRotationCenter(-this.getWidth()/2f, fire.getTextureRegion().getHeight()/2f);
        fire.setAlpha(0f);
        this.attachChild(fire);
    }

    public Tower1(ITextureRegion texture, float x, float y, int r,
                  int skillDamage,float klbr,
                  float penetration, float vfire, float vbullet, int price,
                  float rotation, int level) {
        super(texture, 1f, x, y, r, klbr, penetration, vfire, vbullet, price, rotation, level);
        this.skill = Skill.Dmg;
        this.skillDamage = skillDamage;
        this.numTools = 2;
        this.distTools = 5f;
        this.vrotate = 6;
        Sprite fire1 = new Sprite(mX+this.getWidth(), distTools+mY + (this.getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2f , ResourcesManager.getInstance().towerFlameTexture, this.getVertexBufferObjectManager());
        fire1.setScale(1.3f);
        // Shifting the rotation centre by -distTools offsets the sprite's +distTools placement, so
        // both flashes still pivot about the tower centre.
        fire1.setRotationCenter(-this.getWidth()/2f, fire1.getTextureRegion().getHeight()/2f-distTools);
        fire1.setAlpha(0f);
        this.attachChild(fire1);

        Sprite fire2 = new Sprite(mX+this.getWidth(), -distTools+mY + (this.getHeight()-ResourcesManager.getInstance().towerFlameTexture.getHeight())/2f , ResourcesManager.getInstance().towerFlameTexture, this.getVertexBufferObjectManager());
        fire2.setScale(1.3f);
        fire2.setRotationCenter(-this.getWidth()/2f, fire2.getTextureRegion().getHeight()/2f+distTools);
        fire2.setAlpha(0f);
        this.attachChild(fire2);
    }

    @Override
    public void update(){
        // r is an int, so the compound multiply truncates: 100 becomes 120, then 144.
        r *=1.2;
        // level is still the current level because super.update increments it afterwards. Going
        // from 1 to 2 changes only range, 2 to 3 doubles damage, and 3 to 4 multiplies it by 2.5
        // with truncation, so 7 becomes 17.
        switch (level) {
            case 2:
                this.skillDamage *= 2;
                this.penetration *= 1;
                break;
            case 3:
                this.skillDamage *= 2.5;
                this.penetration *= 1;
                break;
        }
        super.update();
    }

    @Override
    public void watchTarget() {
        for(int i = 0; i < this.numTools; i++){
            // Flashes must be children 0..numTools-1. Since fire resets update to 0, a flash
            // disappears once more than 30 ms have passed, about two 16 ms frames.
            if((this.update > 30) && (this.getChildByIndex(i).getAlpha() == 1f)) this.getChildByIndex(i).setAlpha(0f);
        }
        super.watchTarget();
    }

    @Override
    protected void fire() {
        // Flashes are shown before the base fire resets the timer and creates the bullets.
        if(SceneManager.getInstance().menuScene.settingsMenu.isSound) ResourcesManager.getInstance().towerSound.get(0).play();
        for(int i = 0; i < this.numTools; i++){
            this.getChildByIndex(i).setAlpha(1f);
        }
        super.fire();
    }

}
