/*
 * Tower with the Slow skill and zero penetration, whose damage field carries skillTime; its shots
 * are made by createDustBullet from its own stats. Each upgrade widens range by 30 percent and
 * lowers the fire rate.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Tower2 extends Tower {
    public Tower2(ITextureRegion texture, float x, float y, int r,
                  int skillTime, float klbr, float vfire, float vbullet, int price){

        super(texture, 1f, x, y, r, klbr, 0f, vfire, vbullet, price);

        this.skill = Skill.Slow;
        this.skillDamage = skillTime;
        this.vrotate = 6;
    }

    public Tower2(ITextureRegion texture, float x, float y, int r,
                  int skillTime, float klbr, float vfire, float vbullet, int price,
                  float rotation, int level) {
        super(texture, 1f, x, y, r, klbr, 0f, vfire, vbullet, price, rotation, level);
        this.skill = Skill.Slow;
        this.skillDamage = skillTime;
        this.distTools = 7f;
        this.numTools = 2;
        this.vrotate = 6;
        // The upgraded rate is the incoming rate times (level-1)/level: level 2 halves it, and
        // level 3 takes 2/3 of that. The base constructor set update from the unscaled rate, so
        // rate 1 becoming 0.5 starts the timer at 1000 and waits another 1000 ms before the first
        // shot.
        this.vfire *= (getLevel()-1);
        this.vfire /= getLevel();
    }

    @Override
    public void update(){
        r *=1.3;
        super.update();
    }

    @Override
    protected void createBullet(float xAim, float yAim) {
        SceneManager.getInstance().gameScene.createDustBullet(this.skill, this.getDamage(), xAim, yAim,
                this.getKlbr(),
                ConstantManager.getInstance().UPDATE_TIME*(this.getR()/this.getVbullet())/1000f,
                this.getVbullet(),
                this.getRotation(),
                getLevel()*20,
                1f);
    }

}
