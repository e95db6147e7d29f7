/*
 * Tower with the Rocket skill whose shots go through the game scene's createLaserBullet instead of
 * the default bullet. It plays sound 4 on each shot when sound is enabled and has no flash
 * sprites. Upgraded forms fire from two barrels 9 apart.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower10 extends Tower{

    public Tower10(ITextureRegion texture, float x, float y, int r,
                   int skillDamage, float klbr,
                   float penetration, float vfire, float vbullet, int price){

        super(texture, 1f, x, y, r, klbr, penetration, vfire, vbullet, price);

        this.skill = Skill.Rocket;
        this.skillDamage = skillDamage;
        this.vrotate = 6;
    }

    public Tower10(ITextureRegion texture, float x, float y, int r,
                   int skillDamage,float klbr,
                   float penetration, float vfire, float vbullet, int price,
                   float rotation, int level) {
        super(texture, 1f, x, y, r, klbr, penetration, vfire, vbullet, price, rotation, level);
        this.skill = Skill.Rocket;
        this.skillDamage = skillDamage;
        this.numTools = 2;
        this.distTools = 9f;
        this.vrotate = 6;
    }

    @Override
    public void update(){
        // This uses the same scaling as Tower1: range grows 20 percent with int truncation, and
        // damage changes according to the level before super.update increments it.
        r *=1.2;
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
    protected void createBullet(float xAim, float yAim) {
        // Receives the muzzle point that the base fire computes for each barrel.
        SceneManager.getInstance().gameScene.createLaserBullet(xAim,yAim, this);
    }

    @Override
    protected void fire() {
        if(SceneManager.getInstance().menuScene.settingsMenu.isSound) ResourcesManager.getInstance().towerSound.get(4).play();
        super.fire();
    }



}
