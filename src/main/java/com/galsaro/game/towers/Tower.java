/*
 * Base for turrets that sit on the map, track one enemy, turn toward it and fire bullets through
 * the game scene. Each frame watchTarget advances the fire timer and drops a target that leaves
 * range or is set to ignore updates. It then turns the tower by vrotate the short way and calls
 * fire once the cooldown has passed and the aim is within 3 degrees. Subclasses set skill, damage,
 * turn speed and barrels, and may override createBullet and fire. Upgrading replaces the tower
 * with a new instance of the same class at the next level, carrying over its stats, rotation and
 * price.
 */
package com.galsaro.game.towers;

import com.galsaro.game.enemies.Enemy;
import com.galsaro.game.m_interface.TowerMenu;
import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class Tower extends Sprite{
    public enum Skill { Dmg, Slow, Rocket, AntiArmor, Fire }
    protected Skill skill;
    protected int  skillDamage;
    protected int vrotate;
    /**
     * Centre of the sprite in scene coordinates, fixed at construction; range checks, aiming,
     * barrel positions and the star row all use it.
     */
    protected float mXc;
    protected float mYc;
    /**
     * Firing range in scene units; the subclasses shown enlarge it on each upgrade.
     */
    protected int   r;
    protected float klbr;
    protected float vfire; //колл-во пуль в сек
    protected float vbullet;
    protected int   price;
    protected float penetration;
    protected int   numTools;
    protected float distTools;
    protected int   level;
    /**
     * Milliseconds since the last shot: fire resets it to 0, and a shot needs it to reach
     * 1000/vfire.
     */
    protected float update; //каждые 16 милисекунд += 16
    /**
     * Current target or null; it is set through setTarget and cleared by watchTarget when lost.
     */
    protected Enemy tank;
    protected int sizeCollidesR;
    protected int sizeCollides;
    public  TowerMenu menu;
    public StarLine starLine;

    /****************************
    * Конструктор башни
    ****************************/
    protected Tower(ITextureRegion texture, float sc, float x, float y, int r, float klbr, float penetration, float vfire, float vbullet, int price){
        // x and y are the wanted centre, so the corner is shifted by half the scaled texture size.
        // For example, a 64 texture at scale 1 centred at 200 starts at 168.
        super(x-texture.getWidth()/2f*sc, y-texture.getHeight()/2f*sc, texture.getWidth()*sc, texture.getHeight()*sc, texture, ResourcesManager.getInstance().vbom);
        this.mXc = mX+this.getWidth()/2f;
        this.mYc = mY+this.getHeight()/2f;
        this.r = r;
        this.klbr = klbr;
        this.vfire = vfire;
        this.vbullet = vbullet;
        this.price = price;
        this.penetration = penetration;
        this.numTools = 1;
        this.distTools = 0f;
        this.level = 1;
        this.update = 1000f/vfire; //состояние обновления - первый выстрел - сразу
        this.tank = null;
        // Range times the square root of 2, e.g. r 100 gives 141; sizeCollides is half the sprite
        // width.
        this.sizeCollidesR = (int) (r*Math.sqrt(2));
        this.sizeCollides = (int) this.getWidth()/2;
        this.menu = new TowerMenu(this);
        this.starLine = new StarLine(this);
    }
    /*****************************************
     * Конструктор продвинутой башни
    ******************************************/
    protected Tower(ITextureRegion texture, float sc, float x, float y, int r, float klbr,
                    float penetration, float vfire, float vbullet, int price,
                    float rotation, int level){
        super(x-texture.getWidth()/2f*sc, y-texture.getHeight()/2f*sc, texture.getWidth()*sc, texture.getHeight()*sc, texture, ResourcesManager.getInstance().vbom);
        this.setRotation(rotation);
        this.mXc = mX+this.getWidth()/2f;
        this.mYc = mY+this.getHeight()/2f;
        this.r = r;
        this.klbr = klbr;
        this.vfire = vfire;
        this.vbullet = vbullet;
        this.price = price;
        this.penetration = penetration;
        // numTools and distTools keep their defaults here; each subclass constructor shown assigns
        // them for upgraded towers.
        this.level = level;
        this.update = 1000f/vfire; //состояние обновления
        this.tank = null;
        this.menu = new TowerMenu(this);
        this.sizeCollidesR = (int) (r*Math.sqrt(2));
        this.sizeCollides = (int) this.getWidth()/2;
        this.starLine = new StarLine(this);
        // StarLine starts with one star, so level-1 extra updates leave one star per level.
        for(int i = 1; i < level; i++) starLine.update();
    }

    /**
     * Upgrades by one level. It doubles the price, adds a star to this tower's row, then builds a
     * new tower of the same concrete class at the same centre with the next level's texture and
     * the current stats, which subclass overrides adjust before calling here. The old tower is
     * hidden, stops updating and loses its touch area, and the new one is handed to the game
     * scene.
     */
    public void update(){
        level += 1;
        this.price += this.price;
        starLine.update();
        // These are exact class comparisons, not instanceof; a class other than Tower1 to Tower10
        // leaves tower null when it reaches createTower.
        Tower tower = null;
        if(this.getClass() == Tower1.class) {
            // level was already incremented, so index level-1 picks the new level's texture;
            // upgrading from level 1 uses index 1.
            tower=new Tower1(ResourcesManager.getInstance().tower1Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower2.class) {
            // The Tower2, Tower4 and Tower8 constructors take no penetration argument.
            tower = new Tower2(ResourcesManager.getInstance().tower2Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower3.class) {
            tower = new Tower3(ResourcesManager.getInstance().tower3Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower4.class) {
            tower = new Tower4(ResourcesManager.getInstance().tower4Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower5.class) {
            tower = new Tower5(ResourcesManager.getInstance().tower5Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower6.class) {
            tower = new Tower6(ResourcesManager.getInstance().tower6Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower7.class) {
            tower = new Tower7(ResourcesManager.getInstance().tower7Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower8.class) {
            tower = new Tower8(ResourcesManager.getInstance().tower8Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower9.class) {
            tower = new Tower9(ResourcesManager.getInstance().tower9Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(),this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        if(this.getClass() == Tower10.class) {
            tower = new Tower10(ResourcesManager.getInstance().tower10Texture.get(level-1), mX+this.getWidth()/2f, mY+this.getHeight()/2f, this.getR(), this.getDamage(), this.getKlbr(), this.getPenetration(), this.getVfire(), this.getVbullet(), this.getPrice(), this.getRotation(), level);
        }
        // Hiding through the override below also sets the size to 0.
        this.setVisible(false);
        this.setIgnoreUpdate(true);
        SceneManager.getInstance().gameScene.unregisterTouchArea(this);
        SceneManager.getInstance().gameScene.createTower(tower);
    }

    /**
     * Children such as muzzle flashes are drawn first, so the tower sprite covers them where they
     * overlap.
     */
    public void draw(DynamicSpriteBatch spriteBatch){
        for (int i = 0; i < this.getChildCount(); i++) {
            spriteBatch.drawWithoutChecks((Sprite) this.getChildByIndex(i));
        }
        spriteBatch.drawWithoutChecks(this);
    }

    public void watchTarget(){
        //таймер ожидания очередного выстрела, шаг кадра 16 мс
        this.update += ConstantManager.getInstance().UPDATE_TIME;
        if(tank!=null){ //если цель была захвачена
            double distTarget = Math.sqrt(Math.pow((mYc - tank.getYc()),2)+Math.pow((mXc - tank.getXc()),2)); //дальность до цели от центра башни
            if(distTarget > r) { //если дальность до цели больше радиуса, цель более нельзя наблюдать
                tank = null;
            }
            else // если цель пока еще в зоне поражения, то можно уточнить состояние цели у нее самой
            {
                if (tank.isIgnoreUpdate()) { //цель "самоликвидировалась"
                    tank = null;
                }
            }

            if (tank != null) {
                //находим точку на 0.9 полуширины цели вперед по ее направлению
                float xTank = tank.getXc() + (float) (0.9 * (tank.getWidth() / 2)) * (float) Math.cos(tank.getRotation() / 180f * Math.PI);
                float yTank = tank.getYc() + (float) (0.9 * (tank.getWidth() / 2)) * (float) Math.sin(tank.getRotation() / 180f * Math.PI);
                // угол на цель
                int ang = (int) (Math.atan2(mYc - yTank, mXc - xTank) / Math.PI * 180 + 180);
                if(ang>=360) ang = ang-360;
                if(ang<0) ang= ang+360;
                // One step of wrapping per call brings rotation into the same 0..360 range as ang
                // for the comparisons below.
                if (this.getRotation() >= 360) this.setRotation(this.getRotation() - 360);
                if (this.getRotation() < 0) this.setRotation(this.getRotation() + 360);
                //поворот башни на vrotate в кратчайшую сторону
                if (Math.abs(this.getRotation() - ang) <= vrotate) {
                    this.setRotation(ang);
                } else {
                    // With vrotate 6, rotation 350 and ang 10 differ by 340, so the tower turns +6
                    // to 356 and wraps past 360 toward 10 instead of turning back 340 degrees.
                    if (this.getRotation() > ang) {
                        if (this.getRotation() - ang < 180) {
                            this.setRotation(this.getRotation() - vrotate);
                        } else {
                            this.setRotation(this.getRotation() + vrotate);
                        }
                    } else if(this.getRotation() < ang){
                        if (ang - this.getRotation() < 180) {
                            this.setRotation(this.getRotation() + vrotate);
                        } else {
                            this.setRotation(this.getRotation() - vrotate);
                        }
                    }
                }
                //если время ожидает пересечения интервала времени выстрела и азимут совпадает то выстрел
                if ((this.update >= 1000f / this.vfire) && (Math.abs(((int) this.getRotation() - ang)) <= 3)) {
                    fire();
                }
            }
        }
        // Children take the tower's rotation every frame, even when there is no target.
        for(int i = 0; i<this.getChildCount(); i++) this.getChildByIndex(i).setRotation(this.getRotation());
    }

    protected void createBullet(float xAim, float yAim) {
        SceneManager.getInstance().gameScene.createBullet(xAim, yAim, this);
    }

    /**
     * Resets the cooldown and spawns one bullet per barrel at points on a circle around the
     * centre. The first barrel uses +ang from the facing and every later one uses -ang, so two
     * barrels are symmetric. With numTools 0 no bullet is made.
     */
    protected void fire() {
        this.update = 0; //вызывает задержку смены состояния
        int indBullet = 1;
        // The local r shadows the range field. Width 40 and distTools 5 give r = sqrt(400 + 25) ≈
        // 20.6 and ang = atan2(5, 20.6) ≈ 13.6 degrees; distTools 0 gives one point on the front
        // edge at angle 0.
        float r = (float) Math.sqrt((this.getWidth() * this.getWidth()) / 4 + distTools * distTools);
        float ang = (float) (Math.atan2(distTools, r) / Math.PI * 180);
        //последовательный выстрел из пушек на башне
        for (int i = 0; i < numTools; i++) {
            // поворот идет вокруг центра башни
            float toolX = (float) (r * Math.cos((this.getRotation() + indBullet * ang) / 180f * Math.PI)) + this.getXc();
            float toolY = (float) (r * Math.sin((this.getRotation() + indBullet * ang) / 180f * Math.PI)) + this.getYc();
            //создаем пулю
            createBullet(toolX,toolY);
            indBullet = -1;
        }
    }
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(SceneManager.getInstance().gameScene.tCimg == null || !SceneManager.getInstance().gameScene.tCimg.hasParent()){
            if(pSceneTouchEvent.isActionDown()) {
                SceneManager.getInstance().gameScene.setChildScene(this.menu, false, false, false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVisible(boolean pVisible) {
        if(pVisible){
            this.setAlpha(1);
            this.starLine.setVisible(true);
            for(int i=0; i < this.getChildCount(); i++) this.getChildByIndex(i).setAlpha(1f);
        } else{
            this.setAlpha(0);
            this.setSize(0,0);
            this.starLine.setVisible(false);
            for(int i=0; i<this.getChildCount();i++) this.getChildByIndex(i).setAlpha(0f);
        }
    }

    public int getLevel() {
        return level;
    }

    public float getVbullet() {
        return vbullet;
    }

    public float getKlbr() {
        return klbr;
    }

    public float getPenetration() {
        return penetration;
    }

    public int getPrice() {
        return price;
    }

    /**
     * For Tower2 this field holds the constructor's skillTime.
     */
    public int getDamage() {
        return skillDamage;
    }

    public float getVfire() {
        return vfire;
    }

    public Skill getSkill() {
        return skill;
    }

    public float getXc() {
        return mXc;
    }

    public float getYc() {
        return mYc;
    }

    public int getSizeCollides() {
        return sizeCollides;
    }

    public int getSizeCollidesR() {
        return sizeCollidesR;
    }

    public int getR() {
        return r;
    }

    public Enemy getTank() {
        return tank;
    }

    /**
     * watchTarget clears this when the enemy leaves range r or is set to ignore updates.
     */
    public void setTarget(Enemy tank){
        this.tank = tank;
    }


}
