/*
 * Bursts num small sprites, each with a random texture from ssTexture, outward from one point and
 * then fades them out. Four parallel lists hold per-particle state by index: elapsed seconds,
 * movement duration, speed and heading, and index i in each list matches particle i. update runs
 * once per tick. It moves each particle while its elapsed time is below its own duration, then
 * fades the particles after 3.5 s. set reuses the same sprites for a new centre.
 */
package com.galsaro.game.effects;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CogwheelEffect extends Entity {
    private Vector<Sprite> particle;
    /**
     * time and time0 are in seconds, v is pixels per tick, and ang is a heading in degrees.
     */
    private Vector<Float> time, time0, v, ang;

    public CogwheelEffect(float x, float y, int t0, int num){
        particle = new Vector<Sprite>();
        time = new Vector<Float>();
        time0 = new Vector<Float>();
        v = new Vector<Float>();
        ang = new Vector<Float>();

        for(int i=0; i<num; i++){
            ITextureRegion texture = ResourcesManager.getInstance().ssTexture.get(SceneManager.getInstance().gameScene.random.nextInt(ResourcesManager.getInstance().ssTexture.size()));
            particle.add(new Sprite(x - texture.getWidth()/2, y - texture.getHeight()/2, texture, ResourcesManager.getInstance().vbom));
            particle.get(particle.size() - 1).setRotation(SceneManager.getInstance().gameScene.random.nextFloat()*365f);
            time.add(0f);
            // Movement lasts a random fraction of t0 given in ms and converted to seconds, so t0 =
            // 2000 gives 0 to 2 s.
            time0.add(t0/1000f * SceneManager.getInstance().gameScene.random.nextFloat());
            v.add(5f * SceneManager.getInstance().gameScene.random.nextFloat());
            ang.add(SceneManager.getInstance().gameScene.random.nextFloat() * 365f);
        }
    }

    public void set(float x, float y, int t0){
        reset();
        for(int i=0; i<particle.size(); i++){
            // Size is restored from the texture region because hiding zeroes it.
            particle.get(i).setSize(particle.get(i).getTextureRegion().getWidth(), particle.get(i).getTextureRegion().getHeight());
            particle.get(i).setX(x - particle.get(i).getWidth()/2);
            particle.get(i).setY(y - particle.get(i).getHeight()/2);
            particle.get(i).reset();
            particle.get(i).setRotation(SceneManager.getInstance().gameScene.random.nextFloat()*365f);
            time.set(i, 0f);
            // Fresh random duration, speed and heading make each reuse scatter differently.
            time0.set(i, t0/1000f * SceneManager.getInstance().gameScene.random.nextFloat());
            v.set(i, 5f * SceneManager.getInstance().gameScene.random.nextFloat());
            ang.set(i, SceneManager.getInstance().gameScene.random.nextFloat() * 365f);
        }
    }

    @Override
    public void setVisible(boolean pVisible) {
        if(pVisible){
            for(int i=0; i<particle.size(); i++){
                particle.get(i).setAlpha(1f);
            }
        }else{
            for(int i=0; i<particle.size(); i++){
                particle.get(i).setAlpha(0f);
                particle.get(i).setSize(0,0);
            }

        }
    }

    public void update(){
        // один тик (16 ms) в секундах
        float deltaTime = ConstantManager.getInstance().UPDATE_TIME/1000f;

        for(int i=0; i<particle.size(); i++){
            time.set(i, time.get(i) + deltaTime);

            if(time.get(i) < time0.get(i)) {
                // Degrees become radians for cos and sin; a heading of 90 moves v pixels straight
                // along +y each tick.
                particle.get(i).setPosition(particle.get(i).getX() + v.get(i) * (float) Math.cos(ang.get(i)/180f*Math.PI), particle.get(i).getY() + v.get(i) * (float) Math.sin(ang.get(i)/180f*Math.PI));
            }

            // All particles share the same elapsed time, so they start fading together. Alpha
            // drops by 0.03 per tick from 1, so a particle fades in about 33 ticks. As soon as one
            // reaches 0.03 or less, the whole effect is hidden and stops updating.
            if(time.get(i) > 3.5f){
                if(particle.get(i).getAlpha() > 0.03f)
                    particle.get(i).setAlpha(particle.get(i).getAlpha() - 0.03f);
                else{
                    setIgnoreUpdate(true);
                    setVisible(false);
                }
            }
        }
    }


    public void draw(DynamicSpriteBatch spriteBatch){
        // Every particle is drawn, hidden ones included, since hiding relies on zero alpha and
        // size.
        for(int i=0; i<particle.size(); i++) {
            spriteBatch.drawWithoutChecks(particle.get(i));
        }
    }
}
