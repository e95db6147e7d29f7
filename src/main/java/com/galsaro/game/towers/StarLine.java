/*
 * Keeps a row of small star sprites centred above a tower, one star per tower level, drawn through
 * a shared sprite batch. The tower builds it with one star and calls update once for each extra
 * level, and setVisible only changes alpha.
 */
package com.galsaro.game.towers;

import com.galsaro.game.manager.ResourcesManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;

public class StarLine extends Entity {
    private Tower tower;
    private Vector<Sprite> star = new Vector<>();
    private float width;

    public StarLine(Tower tower) {
        this.tower = tower;

        // The first star is 20 wide, so the x offset of 10 centres it on the tower; y sits 60
        // above the centre, the same row that update later uses.
        this.star.add(new Sprite(tower.getXc() - 10, tower.getYc() - 60, 20f, 20f, ResourcesManager.getInstance().levelTexture1, ResourcesManager.getInstance().vbom));
        width = star.get(0).getWidth();
    }

    @Override
    public void setVisible(boolean pVisible) {
        if(pVisible) {
            for(int i = 0; i < star.size(); i++) star.get(i).setAlpha(1f);
        }
        else{
            for(int i = 0; i < star.size(); i++) star.get(i).setAlpha(0f);
        }
    }

    public void update() {
        this.star.add(new Sprite(0, 0, 20f, 20f, ResourcesManager.getInstance().levelTexture1, ResourcesManager.getInstance().vbom));
        // width is the span of the whole row: n stars of 20 plus 5 between each. For example, two
        // stars give 45, so they start at xc-22.5 and xc+2.5 and the row stays centred.
        width += star.get(0).getWidth() + 5;
        for(int i = 0; i < this.star.size(); i++)
            this.star.get(i).setPosition(tower.getXc()-width/2f + (star.get(i).getWidth() +5f)*i,tower.getYc() - (star.get(i).getHeight() + 100f)/2f);
    }

    public void draw(DynamicSpriteBatch spriteBatch) {
        for(int i = 0; i<star.size();i++)
            spriteBatch.drawWithoutChecks(this.star.get(i));
    }
}
