/*
 * Single moving sprite that, over its lifetime, grows, fades from its starting alpha to zero and
 * travels in a straight line, then collapses to zero size and stops updating. update applies the
 * scale, alpha, position and lifetime steps in that order each tick. set reinitialises a recycled
 * instance with new parameters.
 */
package com.galsaro.game.effects;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Эффект частички
 */
public class Particle extends Sprite {
    protected float time0;//время жизни(с)
    protected float time; //время жизни
    private float ang; //ориентация движения частицы
    private float v; //скорость частицы
    /**
     * Scale added over the whole life; minAlfa is the starting alpha, which is lowered to zero
     * over the same span.
     */
    protected float maxScale;
    protected float minAlfa;

    public Particle(ITextureRegion texture, float x, float y, float size, float time, float v, float ang, float maxScale, float minAlfa, float r, float g, float b) {
        super(x - size/2, y - size/2, size, size, texture, ResourcesManager.getInstance().vbom);
        setColor(r,g,b);
        this.time0 = time;
        this.time = 0;
        this.ang = ang;
        this.v = v;
        this.maxScale = maxScale;
        this.minAlfa = minAlfa;

        setRotation(360f*SceneManager.getInstance().gameScene.random.nextFloat());
        setAlpha(minAlfa);
    }

    public void set(float x, float y, float size, float time, float v, float ang, float maxScale, float minAlfa, float r, float g, float b) {
        setSize(size, size);
        setX(x - size/2);
        setY(y - size/2);
        reset();
        setColor(r, g, b);
        this.time0 = time;
        this.time = 0;
        this.ang = ang;
        this.v = v;
        this.maxScale = maxScale;
        this.minAlfa = minAlfa;

        setRotation(360f*SceneManager.getInstance().gameScene.random.nextFloat());
        setAlpha(minAlfa);
    }

    public void draw(DynamicSpriteBatch spriteBatch){
        spriteBatch.drawWithoutChecks(this);
    }

    public void update(){
        scaleUpd();
        alfaUpd();
        posUpd();
        live();
    }

    // 16f/1000f - один тик (16 ms) в секундах
    protected void scaleUpd(){
        // Growth is linear: with time0 of 0.5 s, maxScale 2 and a 16 ms tick, each tick adds
        // 0.064, reaching a scale of about 3 at the end.
        setScale(getScaleX() + maxScale*(ConstantManager.getInstance().UPDATE_TIME/1000f)/time0);
    }

    protected void alfaUpd(){
        if(getAlpha() > 0)
            setAlpha(getAlpha() - minAlfa*(ConstantManager.getInstance().UPDATE_TIME/1000f)/time0);
        // Clamps at zero because the last subtraction can overshoot below it.
        if(getAlpha() < 0)
            setAlpha(0);
    }

    protected void posUpd(){
        // Moves v pixels per tick along ang, which is converted from degrees to radians.
        setX(getX() + v * (float) Math.cos(ang/180f*Math.PI));
        setY(getY() + v * (float) Math.sin(ang/180f*Math.PI));
    }

    protected void live(){
        time += (ConstantManager.getInstance().UPDATE_TIME/1000f);
        // The lifetime check runs last, so the final tick still moves and scales the particle
        // before it collapses.
        if(time > time0){
            setSize(0,0);
            setIgnoreUpdate(true);
        }
    }

    public int getSizeCollides(){
        // Collision radius is half the width, truncated, so a width of 25 gives 12.
        return (int)(getWidth()/2f);
    }

    public float getXc(){
        // mX is the left edge, so adding half the width gives the centre.
        return mX+getWidth()/2f;
    }

    public float getYc(){
        return mY+getHeight()/2f;
    }
}
