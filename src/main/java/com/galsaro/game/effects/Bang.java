/*
 * Single-sprite explosion that starts at a random rotation, grows by 12 percent each tick and
 * hides itself once its duration in ms has passed. set recycles an instance for a new spot, size
 * and duration.
 */
package com.galsaro.game.effects;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

/**
 * Взрыв
 */
public class Bang extends Sprite{
    private float time; //время анимации(ms)
    private float update;

    public Bang(float x, float y, float size, float time){
        super(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bangTexture, ResourcesManager.getInstance().vbom);
        this.time = time;
        update = 0;
        setRotation(SceneManager.getInstance().gameScene.random.nextInt(365));
    }

    public void set(float x, float y, float size, float time){
        setSize(size, size);
        setX(x - size/2);
        setY(y - size/2);
        // Rotation is applied after reset so that the new random angle survives it.
        reset();
        setScale(1f);

        this.time = time;
        update = 0;

        setRotation(SceneManager.getInstance().gameScene.random.nextInt(365));
    }

    public void update(){
        if(time < update){
            setVisible(false);
            setIgnoreUpdate(true);
            // Zero size along with zero alpha keeps the finished sprite from showing when it is
            // still drawn.
            setSize(0,0);
        }
        // Growth compounds, so after 10 ticks the scale is 1.12^10 ≈ 3.1.
        setScale(getScaleX()*1.12f);
        // 16 ms на один тик
        update += ConstantManager.getInstance().UPDATE_TIME;
    }

    public void draw(SpriteBatch spriteBatch){
        spriteBatch.drawWithoutChecks(this);
    }

    @Override
    public void setVisible(boolean pVisible) {
        if(pVisible)
            setAlpha(1f);
        else
            setAlpha(0f);
    }
}
