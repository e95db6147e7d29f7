package com.galsaro.game.scenes;

import com.galsaro.game.base.BaseScene;
import com.galsaro.game.bombs.Bomb;
import com.galsaro.game.effects.AnimateBang;
import com.galsaro.game.effects.Bang;
import com.galsaro.game.effects.CogwheelEffect;
import com.galsaro.game.effects.Particle;
import com.galsaro.game.enemies.Enemy;
import com.galsaro.game.enemies.EnemyLine;
import com.galsaro.game.enemies.Plane;
import com.galsaro.game.enemies.Tank;
import com.galsaro.game.level.Level;
import com.galsaro.game.level.RoadSegment;
import com.galsaro.game.m_interface.GameSceneMenu;
import com.galsaro.game.m_interface.LevelComplite;
import com.galsaro.game.m_interface.TowerCreateImage;
import com.galsaro.game.m_interface.TowerMenu;
import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.tools.BombBullet;
import com.galsaro.game.tools.Bullet;
import com.galsaro.game.tools.DustBullet;
import com.galsaro.game.tools.FireBullet;
import com.galsaro.game.tools.Laser;
import com.galsaro.game.tools.LaserBullet;
import com.galsaro.game.tools.Lightning;
import com.galsaro.game.towers.Tower;

import java.util.Random;
import java.util.Vector;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.input.touch.TouchEvent;

/**
 * The battle. updateHandler runs one game tick per firing; enemies, towers, shots and effects are
 * not attached but kept in lists, updated by the tick and drawn through two sprite batches.
 * Shots and effects are pooled: an idle one (ignoring updates) is reused through its set().
 */
public class GameScene extends BaseScene {
	public Level level;
	public Vector<Tower> tower = new Vector<Tower>();
	public TowerCreateImage tCimg;
	public Random random = new Random();
	public TimerHandler updateHandler;

	private int lvl;
	private GameSceneMenu gameMenu;

	private Vector<Enemy> enemy = new Vector<Enemy>();
	private Vector<Bomb> bomb = new Vector<Bomb>();
	private Vector<Bullet> bullet = new Vector<Bullet>();
	private Vector<BombBullet> bombBullet = new Vector<BombBullet>();
	private Vector<LaserBullet> laserBullet = new Vector<LaserBullet>();
	private Vector<DustBullet> dustBullet = new Vector<DustBullet>();
	private Vector<FireBullet> fireBullet = new Vector<FireBullet>();
	private Vector<Laser> laser = new Vector<Laser>();
	private Vector<Lightning> lightning = new Vector<Lightning>();
	private Vector<Particle> particle = new Vector<Particle>();
	private Vector<Bang> bang = new Vector<Bang>();
	private Vector<AnimateBang> animateBang = new Vector<AnimateBang>();
	private Vector<CogwheelEffect> cogwheel = new Vector<CogwheelEffect>();

	// Enemy lines: the running line, whether its wave wait is over, ms since it started, enemies
	// it has spawned, and the wave shown in levelText.
	private int curLine;
	private boolean lineStarted;
	private float lineTime;
	private int lineNum;
	private int wave;
	// The cursor hint waits for the scene's first pass, so it is not spent behind the loading screen.
	private boolean hintShown;

	public GameScene(int lvl) {
		// Level's handlers, Particle and the effects read the scene through SceneManager.
		SceneManager.getInstance().gameScene = this;
		this.lvl = lvl;
		updateHandler = new TimerHandler(ConstantManager.getInstance().UPDATE_TIME / 1000, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				tick();
			}
		});
		gameMenu = new GameSceneMenu();
		setOnSceneTouchListener(new IOnSceneTouchListener() {
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				return onFieldTouched(pSceneTouchEvent);
			}
		});
		start();
	}

	/**
	 * The starting state: a new level, nothing on the field, paused with the banner and the cursor
	 * hint.
	 */
	private void start() {
		detachChildren();
		level = new Level(lvl);
		for(int i=0; i<tower.size(); i++) unregisterTouchArea(tower.get(i));
		tower.clear();
		enemy.clear();
		bomb.clear();
		bullet.clear();
		bombBullet.clear();
		laserBullet.clear();
		dustBullet.clear();
		fireBullet.clear();
		laser.clear();
		lightning.clear();
		particle.clear();
		bang.clear();
		animateBang.clear();
		cogwheel.clear();
		tCimg = null;
		curLine = 0;
		lineStarted = false;
		lineTime = 0;
		lineNum = 0;
		wave = 0;
		// The new HUD's x2 button shows normal speed.
		updateHandler.setTimerSeconds(ConstantManager.getInstance().UPDATE_TIME / 1000);
		level.makePause();
		hintShown = false;

		attachChild(new DynamicSpriteBatch(ResourcesManager.getInstance().levelTextureAtlas, level.getLevelImage().getChildCount(), ResourcesManager.getInstance().vbom) {
			@Override
			protected boolean onUpdateSpriteBatch() {
				level.draw(this);
				return true;
			}
		});
		attachChild(new DynamicSpriteBatch(ResourcesManager.getInstance().gameTextureAtlas, 4096, ResourcesManager.getInstance().vbom) {
			@Override
			protected boolean onUpdateSpriteBatch() {
				drawGame(this);
				return true;
			}
		});
		if(SceneManager.getInstance().menuScene.settingsMenu.isDebug) level.drawRoad(this);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(!hintShown) {
			hintShown = true;
			level.cursorAnimation();
		}
		super.onUpdate(pSecondsElapsed);
	}

	public void restart() {
		clearChildScene();
		start();
		ResourcesManager.getInstance().camera.setHUD(level.getHud());
	}

	public Level getLevel() {
		return level;
	}

	@Override
	public void onBackKeyPressed() {
		if(!hasChildScene()) {
			level.makePause();
			setHudTouch(false);
			setChildScene(gameMenu, false, true, true);
			ResourcesManager.getInstance().activity.showBanner();
		} else if(getChildScene() == gameMenu) {
			// as the menu's Resume button
			clearChildScene();
			setHudTouch(true);
			ResourcesManager.getInstance().activity.hideBanner();
		} else if(getChildScene() instanceof TowerMenu) {
			clearChildScene();
		}
	}

	private void setHudTouch(boolean on) {
		HUD hud = level.getHud();
		for(int i=0; i<hud.getChildCount(); i++)
			if(on) hud.registerTouchArea((ITouchArea) hud.getChildByIndex(i));
			else hud.unregisterTouchArea((ITouchArea) hud.getChildByIndex(i));
	}

	// -------- ONE TICK
	private void tick() {
		// An 8 ms timer fires twice a pass, so the second firing may come after the end.
		if(getChildScene() instanceof LevelComplite) return;

		runLines();

		for(int i=0; i<enemy.size(); i++) {
			Enemy e = enemy.get(i);
			if(e.isIgnoreUpdate()) continue;
			e.slow();
			e.antiArmor();
			e.setEffectColor();
			int seg = e.getCurSeg();
			if(seg+1 < getRoadSize(e) && getSegment(e, seg+1).isContains(e.getXc(), e.getYc())) seg++;
			e.move(getSegment(e, seg));
			// Escaped at the end of the road
			if(seg == getRoadSize(e)-1 && dist(e.getXc(), e.getYc(), getSegment(e, seg).getX1(), getSegment(e, seg).getY1()) <= e.getSizeCollides()) {
				level.lives--;
				level.liveText.setText(String.valueOf(level.lives));
				e.setVisible(false);
				e.setIgnoreUpdate(true);
			}
		}

		for(int i=0; i<tower.size(); i++) {
			Tower t = tower.get(i);
			if(t.isIgnoreUpdate()) continue;
			if(t.getTank() == null)
				for(int j=0; j<enemy.size(); j++) {
					Enemy e = enemy.get(j);
					if(e.isIgnoreUpdate() || dist(t.getXc(), t.getYc(), e.getXc(), e.getYc()) > t.getR()) continue;
					if(t.getSkill() == Tower.Skill.Slow && !e.isNeedSlow()) continue;
					if(t.getSkill() == Tower.Skill.AntiArmor && !e.isNeedAntiArmor()) continue;
					t.setTarget(e);
					break;
				}
			t.watchTarget();
		}

		for(int i=0; i<bullet.size(); i++) {
			Bullet b = bullet.get(i);
			if(b.isIgnoreUpdate()) continue;
			b.move();
			b.lives();
			if(!b.isIgnoreUpdate()) hit(b, b.getXc(), b.getYc(), b.getSizeCollides(), b.getDamage(), b.getPenetration(), b.getSkill() == Tower.Skill.Rocket);
		}
		for(int i=0; i<bombBullet.size(); i++) {
			BombBullet b = bombBullet.get(i);
			if(b.isIgnoreUpdate()) continue;
			b.move();
			b.lives();
			if(!b.isIgnoreUpdate()) hit(b, b.getXc(), b.getYc(), b.getSizeCollides(), b.getDamage(), b.getPenetration(), true);
		}
		for(int i=0; i<laserBullet.size(); i++) {
			LaserBullet b = laserBullet.get(i);
			if(b.isIgnoreUpdate()) continue;
			b.move();
			b.lives();
			if(!b.isIgnoreUpdate()) hit(b, b.getXc(), b.getYc(), b.getSizeCollides(), b.getDamage(), b.getPenetration(), b.getSkill() == Tower.Skill.Rocket);
		}
		// Dust and fire go on through every enemy they touch.
		for(int i=0; i<dustBullet.size(); i++) {
			DustBullet d = dustBullet.get(i);
			if(d.isIgnoreUpdate()) continue;
			d.update();
			for(int j=0; j<enemy.size(); j++) {
				Enemy e = enemy.get(j);
				if(e.isIgnoreUpdate() || dist(d.getXc(), d.getYc(), e.getXc(), e.getYc()) > d.getSizeCollides() + e.getSizeCollides()) continue;
				if(d.getSkill() == Tower.Skill.Slow) e.setSlow(d.getTimeDamage());
				if(d.getSkill() == Tower.Skill.AntiArmor) e.setAntiArmor(d.getTimeDamage());
			}
		}
		for(int i=0; i<fireBullet.size(); i++) {
			FireBullet f = fireBullet.get(i);
			if(f.isIgnoreUpdate()) continue;
			f.update();
			if(!f.isDamage() || f.isIgnoreUpdate()) continue;
			for(int j=0; j<enemy.size(); j++) {
				Enemy e = enemy.get(j);
				if(!e.isIgnoreUpdate() && dist(f.getXc(), f.getYc(), e.getXc(), e.getYc()) <= f.getSizeCollides() + e.getSizeCollides())
					setDamageToEnemy(e, f.getDamage(), 0);
			}
		}
		// Lasers and lightnings only show the hit their towers deal themselves.
		for(int i=0; i<laser.size(); i++)
			if(!laser.get(i).isIgnoreUpdate()) laser.get(i).update();
		for(int i=0; i<lightning.size(); i++)
			if(!lightning.get(i).isIgnoreUpdate()) lightning.get(i).update();

		for(int i=0; i<bomb.size(); i++)
			if(!bomb.get(i).isIgnoreUpdate()) bomb.get(i).update();
		for(int i=0; i<particle.size(); i++)
			if(!particle.get(i).isIgnoreUpdate()) particle.get(i).update();
		for(int i=0; i<bang.size(); i++)
			if(!bang.get(i).isIgnoreUpdate()) bang.get(i).update();
		for(int i=0; i<animateBang.size(); i++)
			if(!animateBang.get(i).isIgnoreUpdate()) animateBang.get(i).update();
		for(int i=0; i<cogwheel.size(); i++)
			if(!cogwheel.get(i).isIgnoreUpdate()) cogwheel.get(i).update();

		if(level.lives <= 0) endLevel(false);
		else if(curLine >= level.getEnemyLine().size() && !isEnemyAlive()) endLevel(true);
	}

	/**
	 * Lines run one after another. A wave line (wait=1) first waits for the field to be clear;
	 * then a line waits timeW ms and spawns num enemies timeD ms apart.
	 */
	private void runLines() {
		if(curLine >= level.getEnemyLine().size()) return;
		EnemyLine line = level.getEnemyLine().get(curLine);
		if(!lineStarted) {
			if(line.getWait() && isEnemyAlive()) return;
			lineStarted = true;
			if(line.getWait()) {
				wave++;
				level.levelText.setText(wave + " out of " + level.getNumWaves());
			}
		}
		lineTime += ConstantManager.getInstance().UPDATE_TIME;
		if(lineNum < line.getNum() && lineTime >= line.getTimeWait() + lineNum * line.getTimeD()) {
			// x and y are the enemy centre: the road's first point
			if(line.getTypeEnemy() == 0)
				enemy.add(new Tank(ResourcesManager.getInstance().tankTexture.get(line.getLocType()), level.getSegment(0).getX0(), level.getSegment(0).getY0(),
						line.getV(), level.getSegment(0).getAng(), line.getLives(), line.getArmor(), line.getPrice()));
			else
				enemy.add(new Plane(ResourcesManager.getInstance().planeTexture.get(line.getLocType()), level.getAirSegment(0).getX0(), level.getAirSegment(0).getY0(),
						line.getV(), level.getAirSegment(0).getAng(), line.getLives(), line.getArmor(), line.getPrice()));
			lineNum++;
		}
		if(lineNum >= line.getNum()) {
			curLine++;
			lineStarted = false;
			lineTime = 0;
			lineNum = 0;
		}
	}

	private boolean isEnemyAlive() {
		for(int i=0; i<enemy.size(); i++)
			if(!enemy.get(i).isIgnoreUpdate()) return true;
		return false;
	}

	// Tanks drive the ground road, planes the air road.
	private RoadSegment getSegment(Enemy e, int num) {
		if(e instanceof Tank) return level.getSegment(num);
		return level.getAirSegment(num);
	}

	private int getRoadSize(Enemy e) {
		if(e instanceof Tank) return level.getRoadSize();
		return level.getAirRoadSize();
	}

	private float dist(float x0, float y0, float x1, float y1) {
		return (float) Math.sqrt((x0-x1)*(x0-x1) + (y0-y1)*(y0-y1));
	}

	/** A bullet that reaches an enemy deals its damage, bursts where bang is set, and is spent. */
	private void hit(Sprite b, float xc, float yc, int sizeCollides, int damage, float penetration, boolean bang) {
		Enemy e = hitEnemy(xc, yc, sizeCollides);
		if(e == null) return;
		setDamageToEnemy(e, damage, penetration);
		if(bang) createBang(xc, yc, b.getWidth(), 160);
		b.setVisible(false);
		b.setIgnoreUpdate(true);
	}

	// The first live enemy (spawn order) the shot touches, or null
	private Enemy hitEnemy(float x, float y, int sizeCollides) {
		for(int i=0; i<enemy.size(); i++) {
			Enemy e = enemy.get(i);
			if(!e.isIgnoreUpdate() && dist(x, y, e.getXc(), e.getYc()) <= sizeCollides + e.getSizeCollides()) return e;
		}
		return null;
	}

	private void endLevel(boolean isWin) {
		unregisterUpdateHandler(updateHandler);
		setHudTouch(false);
		LevelComplite levelComplite = new LevelComplite();
		setChildScene(levelComplite, false, true, true);
		levelComplite.setType(isWin);
	}

	/**
	 * Armor stops damage and penetration stops armor. A dying enemy pays its price once.
	 */
	public void setDamageToEnemy(Enemy enemy, float damage, float penetration) {
		if(enemy.isIgnoreUpdate()) return;
		enemy.setDamage(Math.max(0, damage - Math.max(0, enemy.getArmor() - penetration)), penetration);
		if(enemy.getLives() <= 0) {
			level.money += enemy.getPrice();
			level.moneyText.setText(String.valueOf(level.money));
			// Hiding sets the size to 0, so the bang's place and size are taken first.
			float x = enemy.getXc();
			float y = enemy.getYc();
			float size = 2 * enemy.getWidth();
			enemy.setVisible(false);
			enemy.setIgnoreUpdate(true);
			createAnimateBang(x, y, size);
			if(enemy instanceof Tank) createCogwheel(x, y);
			playBang();
		}
	}

	/**
	 * A placed bomb goes off: Slow bombs slow for damage ms, the others hurt without penetration.
	 */
	public void createExplosion(Tower.Skill skill, float x, float y, float size, float damage) {
		for(int i=0; i<enemy.size(); i++) {
			Enemy e = enemy.get(i);
			if(e.isIgnoreUpdate() || dist(x, y, e.getXc(), e.getYc()) > size/2) continue;
			if(skill == Tower.Skill.Slow) e.setSlow((int) damage);
			else setDamageToEnemy(e, damage, 0);
		}
		// Bang grows about 3.5 times in its 160 ms.
		createBang(x, y, size/3, 160);
		createAnimateBang(x, y, size);
		playBang();
	}

	private void playBang() {
		if(SceneManager.getInstance().menuScene.settingsMenu.isSound)
			ResourcesManager.getInstance().bangSound.get(random.nextInt(ResourcesManager.getInstance().bangSound.size())).play();
	}

	// -------- POOLS
	public void createTower(Tower t) {
		tower.add(t);
		registerTouchArea(t);
	}

	// Shots live as long as it takes to fly the tower's range: r / vbullet ticks of 16 ms.
	private float getShotTime(Tower t) {
		return ConstantManager.getInstance().UPDATE_TIME * (t.getR() / t.getVbullet()) / 1000;
	}

	public void createBullet(float x, float y, Tower t) {
		for(int i=0; i<bullet.size(); i++)
			if(bullet.get(i).isIgnoreUpdate()) {
				bullet.get(i).set(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill());
				return;
			}
		bullet.add(new Bullet(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill()));
	}

	public void createBombBullet(float x, float y, Tower t) {
		for(int i=0; i<bombBullet.size(); i++)
			if(bombBullet.get(i).isIgnoreUpdate()) {
				bombBullet.get(i).set(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill());
				return;
			}
		bombBullet.add(new BombBullet(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill()));
	}

	public void createLaserBullet(float x, float y, Tower t) {
		for(int i=0; i<laserBullet.size(); i++)
			if(laserBullet.get(i).isIgnoreUpdate()) {
				laserBullet.get(i).set(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill());
				return;
			}
		laserBullet.add(new LaserBullet(x, y, t.getKlbr(), t.getPenetration(), t.getVbullet(), getShotTime(t), t.getRotation(), t.getDamage(), t.getSkill()));
	}

	public void createDustBullet(Tower.Skill skill, int timeDamage, float x, float y, float size, float time, float v, float ang, float maxScale, float minAlfa) {
		for(int i=0; i<dustBullet.size(); i++)
			if(dustBullet.get(i).isIgnoreUpdate()) {
				dustBullet.get(i).set(skill, timeDamage, x, y, size, time, v, ang, maxScale, minAlfa);
				return;
			}
		dustBullet.add(new DustBullet(skill, timeDamage, x, y, size, time, v, ang, maxScale, minAlfa));
	}

	public void createFireBullet(Tower.Skill skill, float damage, float x, float y, float size, float time, float v, float ang, float maxScale, float minAlfa) {
		for(int i=0; i<fireBullet.size(); i++)
			if(fireBullet.get(i).isIgnoreUpdate()) {
				fireBullet.get(i).set(skill, damage, x, y, size, time, v, ang, maxScale, minAlfa);
				return;
			}
		fireBullet.add(new FireBullet(skill, damage, x, y, size, time, v, ang, maxScale, minAlfa));
	}

	// A laser shows for 100 ms, a lightning for 300 ms.
	public void createLaser(float x0, float y0, float x1, float y1, float penetration, int damage) {
		for(int i=0; i<laser.size(); i++)
			if(laser.get(i).isIgnoreUpdate()) {
				laser.get(i).set(x0, y0, x1, y1, 100, penetration, damage);
				return;
			}
		laser.add(new Laser(x0, y0, x1, y1, 100, penetration, damage));
	}

	public void createLightning(float x0, float y0, float x1, float y1, float penetration, int damage) {
		for(int i=0; i<lightning.size(); i++)
			if(lightning.get(i).isIgnoreUpdate()) {
				lightning.get(i).set(x0, y0, x1, y1, 300, penetration, damage);
				return;
			}
		lightning.add(new Lightning(x0, y0, x1, y1, 300, penetration, damage));
	}

	/**
	 * Dust behind tanks and rockets, only with the dust setting on. It stays where it is made.
	 */
	public void createDustParticle(float x, float y, float size, float time, float maxScale, float minAlfa, float r, float g, float b) {
		if(!SceneManager.getInstance().menuScene.settingsMenu.isDust) return;
		for(int i=0; i<particle.size(); i++)
			if(particle.get(i).isIgnoreUpdate()) {
				particle.get(i).set(x, y, size, time, 0, 0, maxScale, minAlfa, r, g, b);
				return;
			}
		particle.add(new Particle(ResourcesManager.getInstance().dustTexture, x, y, size, time, 0, 0, maxScale, minAlfa, r, g, b));
	}

	private void createBang(float x, float y, float size, float time) {
		for(int i=0; i<bang.size(); i++)
			if(bang.get(i).isIgnoreUpdate()) {
				bang.get(i).set(x, y, size, time);
				return;
			}
		bang.add(new Bang(x, y, size, time));
	}

	// One of the six animations at random; only an idle one of that type is reused.
	private void createAnimateBang(float x, float y, float size) {
		int type = random.nextInt(6) + 1;
		for(int i=0; i<animateBang.size(); i++)
			if(animateBang.get(i).isIgnoreUpdate() && animateBang.get(i).getType() == type) {
				animateBang.get(i).set(x, y, size, 480);
				return;
			}
		animateBang.add(new AnimateBang(type, x, y, size, 480));
	}

	private void createCogwheel(float x, float y) {
		for(int i=0; i<cogwheel.size(); i++)
			if(cogwheel.get(i).isIgnoreUpdate()) {
				cogwheel.get(i).set(x, y, 1000);
				return;
			}
		cogwheel.add(new CogwheelEffect(x, y, 1000, 8));
	}

	// -------- DRAWING (the game atlas batch)
	private void drawGame(DynamicSpriteBatch batch) {
		for(int i=0; i<bomb.size(); i++)
			if(!bomb.get(i).isIgnoreUpdate()) bomb.get(i).draw(batch);
		for(int i=0; i<enemy.size(); i++)
			if(!enemy.get(i).isIgnoreUpdate()) {
				enemy.get(i).draw(batch);
				enemy.get(i).livesLine.draw(batch, enemy.get(i).getXc(), enemy.get(i).getYc());
			}
		for(int i=0; i<tower.size(); i++)
			if(!tower.get(i).isIgnoreUpdate()) {
				tower.get(i).draw(batch);
				tower.get(i).starLine.draw(batch);
			}
		for(int i=0; i<bullet.size(); i++)
			if(!bullet.get(i).isIgnoreUpdate()) bullet.get(i).draw(batch);
		for(int i=0; i<bombBullet.size(); i++)
			if(!bombBullet.get(i).isIgnoreUpdate()) bombBullet.get(i).draw(batch);
		for(int i=0; i<laserBullet.size(); i++)
			if(!laserBullet.get(i).isIgnoreUpdate()) laserBullet.get(i).draw(batch);
		for(int i=0; i<dustBullet.size(); i++)
			if(!dustBullet.get(i).isIgnoreUpdate()) dustBullet.get(i).draw(batch);
		for(int i=0; i<fireBullet.size(); i++)
			if(!fireBullet.get(i).isIgnoreUpdate()) fireBullet.get(i).draw(batch);
		for(int i=0; i<laser.size(); i++)
			if(!laser.get(i).isIgnoreUpdate()) laser.get(i).draw(batch);
		for(int i=0; i<lightning.size(); i++)
			if(!lightning.get(i).isIgnoreUpdate()) lightning.get(i).draw(batch);
		for(int i=0; i<particle.size(); i++)
			if(!particle.get(i).isIgnoreUpdate()) particle.get(i).draw(batch);
		for(int i=0; i<bang.size(); i++)
			if(!bang.get(i).isIgnoreUpdate()) bang.get(i).draw(batch);
		for(int i=0; i<animateBang.size(); i++)
			if(!animateBang.get(i).isIgnoreUpdate()) animateBang.get(i).draw(batch);
		for(int i=0; i<cogwheel.size(); i++)
			if(!cogwheel.get(i).isIgnoreUpdate()) cogwheel.get(i).draw(batch);
	}

	// -------- TOUCHES ON THE FIELD (after the HUD and the towers)
	private boolean onFieldTouched(TouchEvent pSceneTouchEvent) {
		// A shop button attached its preview on touch down
		if(tCimg != null && tCimg.hasParent()) {
			if(pSceneTouchEvent.isActionMove()) tCimg.setXY(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if(pSceneTouchEvent.isActionUp()) build();
			return true;
		}
		// A tower's menu is opened without modal touch: a touch elsewhere closes it.
		if(getChildScene() instanceof TowerMenu && pSceneTouchEvent.isActionDown()) {
			clearChildScene();
			return true;
		}
		return false;
	}

	private void build() {
		if(tCimg.getCan()) {
			// refresh() makes the tower or bomb at the preview's place
			tCimg.refresh();
			if(tCimg.getTower() != null) {
				createTower(tCimg.getTower());
				level.money -= tCimg.getTower().getPrice();
			} else {
				bomb.add(tCimg.getBomb());
				level.money -= tCimg.getBomb().getPrice();
			}
			level.moneyText.setText(String.valueOf(level.money));
		}
		detachChild(tCimg);
		tCimg.restoreXY();
		// The shop button dimmed the HUD to 0.3
		HUD hud = level.getHud();
		for(int i=0; i<hud.getChildCount(); i++) {
			for(int j=0; j<hud.getChildByIndex(i).getChildCount(); j++) hud.getChildByIndex(i).getChildByIndex(j).setAlpha(1f);
			hud.getChildByIndex(i).setAlpha(1f);
		}
	}
}
