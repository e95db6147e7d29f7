/*
 * Plays a recyclable explosion animation using one of six frame sets. The constructor builds one
 * sprite per texture frame for the chosen type. All frames share a square box centred on the given
 * point and one random rotation. update runs once per game tick: it advances a fractional frame
 * counter and hides the effect after its duration, and draw submits only the current frame to a
 * sprite batch. set reuses the same sprites for a new position, size and duration, so an instance
 * can be recycled instead of rebuilt.
 */
package com.galsaro.game.effects;

import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;

public class AnimateBang extends Entity {
    private int type; //тип анимации
    private Vector<Sprite> frame;
    private float numFrame;//номер фрейма
    private float time;//время анимации(ms)
    /**
     * Elapsed time in ms, grown by UPDATE_TIME on every update and compared against time to decide
     * when to hide.
     */
    private float update;
    private float timeForFrame;
    /**
     * Fraction of a frame advanced per tick; numFrame accumulates it and is rounded to pick the
     * frame to draw.
     */
    private float framePerTick;

    public AnimateBang(int type, float x, float y, float size, float time){
        this.type = type;
        numFrame = 0;
        this.time = time;
        update = 0;

        // One random angle from 0 to 364 degrees is shared by every frame, so the animation does
        // not jump in rotation between frames.
        int ang = SceneManager.getInstance().gameScene.random.nextInt(365);

        frame = new Vector<Sprite>();
        // Only types 1 to 6 add frames, and draw needs at least one; each case centres a
        // size-by-size sprite on (x, y) by offsetting half the size.
        switch (type){
            case 1:
                for(int i=0; i<ResourcesManager.getInstance().bang1Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang1Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
            case 2:
                for(int i=0; i<ResourcesManager.getInstance().bang2Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang2Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
            case 3:
                for(int i=0; i<ResourcesManager.getInstance().bang3Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang3Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
            case 4:
                for(int i=0; i<ResourcesManager.getInstance().bang4Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang4Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
            case 5:
                for(int i=0; i<ResourcesManager.getInstance().bang5Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang5Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
            case 6:
                for(int i=0; i<ResourcesManager.getInstance().bang6Texture.size(); i++){
                    frame.add(new Sprite(x - size/2, y - size/2, size, size, ResourcesManager.getInstance().bang6Texture.get(i), ResourcesManager.getInstance().vbom));
                    frame.get(frame.size()-1).setRotation(ang);
                }
                break;
        }

        // Duration is spread evenly over the frames: 480 ms over 10 frames gives 48 ms per frame,
        // and with a 16 ms tick framePerTick is 16/48 ≈ 0.33, so each frame stays about three
        // ticks.
        timeForFrame = time/frame.size();
        // 16 ms на один тик
        framePerTick = ConstantManager.getInstance().UPDATE_TIME/timeForFrame;
    }

    public void set(float x, float y, float size, float time){
        // Entity reset clears the hidden and ignore-update state left from a previous run, so the
        // recycled effect updates and shows again.
        reset();
        numFrame = 0;

        int ang = SceneManager.getInstance().gameScene.random.nextInt(365);
        for(int i=0; i<frame.size(); i++){
            frame.get(i).setSize(size, size);
            frame.get(i).setX(x - size/2);
            frame.get(i).setY(y - size/2);
            // Each frame is reset before setRotation because reset also restores rotation, which
            // would wipe the new angle.
            frame.get(i).reset();
            frame.get(i).setRotation(ang);
        }

        this.time = time;
        update = 0;

        timeForFrame = time/frame.size();
        framePerTick = ConstantManager.getInstance().UPDATE_TIME/timeForFrame;
    }

    public void update(){
        // Hides once elapsed time passes the duration; the counters below still advance on this
        // call.
        if(time < update){
            setVisible(false);
            setIgnoreUpdate(true);
        }
        update += ConstantManager.getInstance().UPDATE_TIME;

        numFrame += framePerTick;
        // Clamps to the last frame once the rounded index reaches it, so draw never indexes past
        // the end; with 10 frames it stops at index 9.
        if((int)(numFrame + 0.5f) >= frame.size()-1){
            numFrame = frame.size()-1;
        }
    }

    public void draw(SpriteBatch spriteBatch){
        // Adding 0.5 before the int cast rounds to the nearest frame, so a counter of 2.6 draws
        // frame 3.
        spriteBatch.drawWithoutChecks(frame.get((int)(numFrame + 0.5f)));
    }

    @Override
    public void setVisible(boolean pVisible) {
        if(pVisible){
            for(int i=0; i<frame.size(); i++){
                frame.get(i).setAlpha(1f);
            }
        }else{
            for(int i=0; i<frame.size(); i++){
                frame.get(i).setAlpha(0f);
                frame.get(i).setSize(0,0);
            }
        }
    }

    public int getType(){
        return type;
    }
}
