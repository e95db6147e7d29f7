/*
 * Emits a dust trail from a followed sprite using a pool of 30 particles built once and reused
 * through set. Each update counts ticks and, while the sprite still updates, wakes one idle
 * particle at its centre, then advances every running particle. Spawning stops once the sprite is
 * ignored, and the emitter ignores itself when no particle runs.
 */
package com.galsaro.game.effects;

import com.galsaro.game.manager.ResourcesManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;

public class Dust extends Entity{
    /**
     * A particle whose ignore-update flag is set counts as idle and free for reuse.
     */
    private Vector<Particle> particle = new Vector<Particle>();
    private Sprite object;
    private int frequency;
    private int time;
    private boolean isObjectDied;

    public Dust ( Sprite object, float time, float v, float ang, float maxScale, float minAlfa, int frequency){
        this.object = object;
        // a higher frequency means fewer update ticks between two spawned particles
        this.frequency = 10 - frequency;
        // Starting equal to frequency makes the first update spawn at once.
        this.time = this.frequency;
        for(int i = 0; i<30; i++)particle.add(new com.galsaro.game.effects.Particle(ResourcesManager.getInstance().dustTexture, object.getX()+object.getWidth()/2, object.getY()+object.getHeight()/2, object.getHeight(), time,v,ang,maxScale,minAlfa));
        isObjectDied = false;
    }

    public void set ( Sprite object, float time, float v, float ang, float maxScale, float minAlfa, int frequency){
        reset();
        this.isObjectDied = false;
        this.object = object;
        // For example frequency 7 gives 3, so time cycles 3, 0, 1, 2, 3 and a particle spawns
        // every fourth update.
        this.frequency = 10 - frequency;
        this.time = this.frequency;
        // The pool is assumed to hold the 30 particles made by the constructor.
        for(int i = 0; i<30; i++)particle.get(i).set(object.getHeight(), time, v, ang, maxScale, minAlfa);
    }

    @Override
    public void setVisible(boolean pVisible){
        // Visibility is expressed only through particle alpha.
        if(pVisible){
            for(int i = 0; i<particle.size(); i++){
                particle.get(i).setAlpha(1);
            }
        }else{
            for(int i = 0; i<particle.size(); i++){
                particle.get(i).setAlpha(0);
            }
        }
    }

    public void draw(DynamicSpriteBatch spriteBatch){
        for(int i = 0; i<particle.size(); i++){
            spriteBatch.drawWithoutChecks(particle.get(i));
        }
    }

    public void update(){
        if(!object.isIgnoreUpdate() && !isObjectDied){
            if(this.time==this.frequency){
                this.time = 0;
                createParticular();
            }else{
                this.time++;
            }
        }else{
            // The flag latches, so spawning stays off even if the sprite resumes, until set clears
            // it.
            isObjectDied = true;
        }
        boolean work=false;
        for(int i = 0; i<particle.size(); i++){
            if(!particle.get(i).isIgnoreUpdate()){
                particle.get(i).update();
                work=true;
            }
        }
        if(!work)setIgnoreUpdate(true);
    }

    private void createParticular() {
        for(int i = 0; i<particle.size(); i++){
            if(particle.get(i).isIgnoreUpdate()){
                // With all 30 particles busy, nothing spawns this tick.
                particle.get(i).activate(this.object.getX()+this.object.getWidth()/2, this.object.getY()+this.object.getHeight()/2,this.object.getWidth(), this.object.getHeight());
                break;
            }
        }
    }
}
