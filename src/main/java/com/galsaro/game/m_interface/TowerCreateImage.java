/*
 * Shows a translucent placement preview for a tower or a bomb and decides whether the item can be
 * placed under the pointer. The preview is a sprite sized to the tower's range diameter (2·R) or
 * to the bomb's size, with the item's texture centred on it. setXY clamps the requested centre and
 * runs the price, band, tower-overlap and forbidden-line checks. It then tints the preview green
 * or red and remembers the last valid centre. refresh rebuilds the held tower or bomb at the
 * preview's current position, so calling it after setXY yields an item at the chosen spot, read
 * through getTower, getBomb and getCan.
 */
package com.galsaro.game.m_interface;

import android.graphics.PointF;

import com.galsaro.game.bombs.Bomb;
import com.galsaro.game.bombs.Bomb1;
import com.galsaro.game.bombs.Bomb2;
import com.galsaro.game.bombs.Bomb3;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower;
import com.galsaro.game.towers.Tower1;
import com.galsaro.game.towers.Tower10;
import com.galsaro.game.towers.Tower2;
import com.galsaro.game.towers.Tower3;
import com.galsaro.game.towers.Tower4;
import com.galsaro.game.towers.Tower5;
import com.galsaro.game.towers.Tower6;
import com.galsaro.game.towers.Tower7;
import com.galsaro.game.towers.Tower8;
import com.galsaro.game.towers.Tower9;

import java.util.Vector;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;

public class TowerCreateImage extends Sprite {
	/**
	 * The base fields keep the prototype whose stats are copied on every refresh, while tower and
	 * bomb hold the latest rebuilt instance; which pair is set depends on the constructor used.
	 */
	private Tower baseTower = null, tower = null;
	private Bomb baseBomb = null, bomb = null;
	private boolean canBuild;
	/**
	 * x and y hold the last centre that passed all checks, xPrevios and yPrevios the offset now
	 * applied to boundLine, and pogr the distance within which an invalid move snaps back to that
	 * centre.
	 */
	private float x, y, xPrevios, yPrevios, pogr; // погрешность
	/**
	 * Built only by the tower constructor and left null for bombs; moveBound and the line test in
	 * setXY run only for towers.
	 */
	public Vector<Line> boundLine;

	// Bomb
	public TowerCreateImage(Bomb b) {
		super(0, 0, b.getSize(), b.getSize(), ResourcesManager.getInstance().radiusTexture,
				ResourcesManager.getInstance().vbom);
		baseBomb = b;
		bomb = b;
		Sprite s = new Sprite(this.getWidth() / 2 - b.getTextureRegion().getWidth() / 2, this.getHeight() / 2
				- b.getTextureRegion().getHeight() / 2, b.getTextureRegion(), ResourcesManager.getInstance().vbom);
		s.setRotation(270f);
		attachChild(s);
		this.canBuild = false;
		this.setAlpha(0.3f);
		// Starting at (-100,-100), outside the clamped range, keeps the snap in setXY from firing
		// before any valid placement: the nearest clamped point (50,50) is about 212 away.
		this.x = -100;
		this.y = -100;
		this.xPrevios = 0;
		this.yPrevios = 0;
		// With zero tolerance the distance test in setXY is never true, so a bomb preview never
		// snaps back.
		this.pogr = 0;
	}

	// Tower
	public TowerCreateImage(Tower t) {
		super(0, 0, t.getR() * 2, t.getR() * 2, ResourcesManager.getInstance().radiusTexture,
				ResourcesManager.getInstance().vbom);
		baseTower = t;
		tower = t;

		final Sprite s = new Sprite(this.getWidth() / 2 - tower.getTextureRegion().getWidth() / 2, this.getHeight()
				/ 2
				- tower.getTextureRegion().getHeight() / 2, tower.getTextureRegion(),
				ResourcesManager.getInstance().vbom);
		attachChild(s);
		this.canBuild = false;
		this.setAlpha(0.3f);
		this.x = -100;
		this.y = -100;
		this.xPrevios = 0;
		this.yPrevios = 0;
		this.pogr = 25; // задание погрешности при постановке

		boundLine = new Vector<Line>();
		makeBound(20);
	}

	// Обновление изображения
	public void refresh() {
		// Recreates the tower as a new instance of the same concrete class, with stats from
		// baseTower; mX and mY are the sprite's top-left corner, so adding R gives the centre,
		// e.g. top-left (260,160) with R 40 gives a tower at (300,200).
		if (baseTower != null) {
			if (tower.getClass() == Tower1.class) {
				tower = new Tower1(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower2.class) {
				tower = new Tower2(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getVfire(),
						baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower3.class) {
				tower = new Tower3(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower4.class) {
				tower = new Tower4(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getVfire(),
						baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower5.class) {
				tower = new Tower5(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower6.class) {
				tower = new Tower6(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower7.class) {
				tower = new Tower7(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower8.class) {
				tower = new Tower8(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getVfire(),
						baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower9.class) {
				tower = new Tower9(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			} else if (tower.getClass() == Tower10.class) {
				tower = new Tower10(tower.getTextureRegion(), mX + baseTower.getR(), mY + baseTower.getR(),
						baseTower.getR(), baseTower.getDamage(), baseTower.getKlbr(), baseTower.getPenetration(),
						baseTower.getVfire(), baseTower.getVbullet(), baseTower.getPrice());
			}
		}
		if (baseBomb != null) {
			if (bomb.getClass() == Bomb1.class) {
				bomb = new Bomb1(mX + baseBomb.getSize() / 2f, mY + baseBomb.getSize() / 2f, baseBomb.getSize(),
						baseBomb.getDamage(), baseBomb.getPrice());
			} else if (bomb.getClass() == Bomb2.class) {
				bomb = new Bomb2(mX + baseBomb.getSize() / 2f, mY + baseBomb.getSize() / 2f, baseBomb.getSize(),
						baseBomb.getDamage(), baseBomb.getPrice());
			} else if (bomb.getClass() == Bomb3.class) {
				bomb = new Bomb3(mX + baseBomb.getSize() / 2f, mY + baseBomb.getSize() / 2f, baseBomb.getSize(),
						baseBomb.getDamage(), baseBomb.getPrice());
			}
		}
	}

	public Tower getTower() {
		return tower;
	}

	public Bomb getBomb() {
		return bomb;
	}

	public boolean getCan() {
		return canBuild;
	}

	/**
	 * canBuild starts true and each failed check clears it.
	 */
	public void setXY(float x, float y) {
		this.canBuild = true;
		if (this.baseBomb != null) {
			// The bomb band test uses the raw y before clamping, so y 680 passes while 690 fails,
			// although both are later clamped to 670.
			if (y > 687 || y < 50)
				this.canBuild = false; // вне допустимой полосы по вертикали
			if (this.getBomb().getPrice() > SceneManager.getInstance().gameScene.level.money)
				this.canBuild = false;
		}
		// Clamping keeps the preview centre inside x 50..1230 and y 50..670.
		if (x > 1230)
			x = 1230;
		if (x < 50)
			x = 50;
		if (y > 670)
			y = 670;
		if (y < 50)
			y = 50;

		if (baseTower != null) {
			if (this.getTower().getPrice() > SceneManager.getInstance().gameScene.level.money) {
				this.canBuild = false;

			}
			if (this.canBuild) {
				// Towers with ignoreUpdate set, such as ones sold through TowerMenu, are skipped.
				for (int i = 0; i < SceneManager.getInstance().gameScene.tower.size(); i++) {
					if (SceneManager.getInstance().gameScene.tower.get(i).isIgnoreUpdate() == false) {
						// A cheap box test on the summed collision sizes comes first; only towers
						// inside that box get the exact distance test.
						if (Math.abs(x - SceneManager.getInstance().gameScene.tower.get(i).getXc()) <= baseTower
								.getSizeCollides() + SceneManager.getInstance().gameScene.tower.get(i).getSizeCollides()
								&& Math.abs(y - SceneManager.getInstance().gameScene.tower.get(i).getYc()) <= baseTower
										.getSizeCollides()
										+ SceneManager.getInstance().gameScene.tower.get(i).getSizeCollides()) {
							// Overlap means the centres are closer than 1.1 times the sum of the
							// half-widths, e.g. two 80-wide towers conflict below (40+40)·1.1 =
							// 88.
							if (Math.sqrt(Math.pow(
									(SceneManager.getInstance().gameScene.tower.get(i).getXc() - x)
											, 2) + Math.pow(
									(SceneManager.getInstance().gameScene.tower.get(i).getYc() - y)
											, 2)) < (SceneManager.getInstance().gameScene.tower.get(i).getWidth() / 2 + this
									.getTower().getWidth() / 2) * 1.1f) {
								this.canBuild = false;
								break;
							}
						}
					}
				}
				
			}
			if (this.canBuild) {
				// The chords must sit at the candidate centre before they are tested against the
				// forbidden lines.
				moveBound(x, y);
				for (int i = 0; i < SceneManager.getInstance().gameScene.level.lineWrongPos.size(); i++) {
					for (int j = 0; j < boundLine.size(); j++) {
						// Only forbidden lines whose first y lies within the chord circle radius
						// (1.1·width/2) of the centre are tested, and a chord touching one of them
						// blocks placement.
						if (Math.abs(SceneManager.getInstance().gameScene.level.lineWrongPos.get(i).getY1()
								- y) <= 1.1 * tower.getWidth() / 2) {
							if(SceneManager.getInstance().gameScene.level.lineWrongPos.get(i).collidesWith(boundLine
									.get(j))){
								this.canBuild=false;
								break;
							}
						}
					}
				}
			}
		}
		if (this.canBuild) {
			super.setColor(0, 0.6f, 0);
			this.x = x;
			this.y = y;
			super.setPosition(x - getWidth() / 2, y - getHeight() / 2);
		} else if (Math.sqrt(Math.pow(this.x - x, 2) + Math.pow(this.y - y, 2)) < pogr) {
			this.canBuild = true;
			super.setColor(0, 0.6f, 0);
			super.setPosition(this.x - getWidth() / 2, this.y - getHeight() / 2);
		} else {
			super.setColor(0.6f, 0, 0);
			super.setPosition(x - getWidth() / 2, y - getHeight() / 2);
		}
	}

	/**
	 * Forgetting the remembered centre stops the next setXY from snapping back to it.
	 */
	public void restoreXY() {
		this.x = -100;
		this.y = -100;
	}

	private void moveBound(float x, float y) {
		for (int i = 0; i < boundLine.size(); i++) {
			// The first setPosition removes the previous offset, returning the line to
			// circle-relative coordinates, and the second adds the new one; e.g. a point (10,0)
			// moved to (300,200) becomes (310,200), and a later move to (320,200) restores (10,0)
			// and then gives (330,200).
			boundLine.get(i).setPosition(
					boundLine.get(i).getX1() - this.xPrevios,
					boundLine.get(i).getY1() - this.yPrevios,
					boundLine.get(i).getX2() - this.xPrevios,
					boundLine.get(i).getY2() - this.yPrevios);
			boundLine.get(i).setPosition(x + boundLine.get(i).getX1(),
					y + boundLine.get(i).getY1(),
					x + boundLine.get(i).getX2(), y + boundLine.get(i).getY2());
		}
		// Storing the applied offset is what lets the next call undo it.
		this.xPrevios = x;
		this.yPrevios = y;
	}

	// Формирование границ для пересечения границ с полосой
	private void makeBound(int n) {
		Vector<PointF> p = new Vector<PointF>();
		// 360 / n is integer division, so n = 20 gives 18 degrees.
		float angle = 360 / n;
		// The circle is 10% wider than the tower sprite's half-width, the same factor used in the
		// overlap test.
		float r = 1.1f * tower.getWidth() / 2;
		for (int i = 0; i < n; i++) {
			p.add(new PointF((float) Math.cos(angle / 180 * Math.PI * i) * r,
					(float) Math.sin(angle / 180 * Math.PI * i) * r));
		}
		// Joining point i+1 with its mirror n-i-1 gives chords whose ends share x and have
		// opposite y, skipping the 0° and 180° points; for n = 20, i runs 0 to 8, giving nine
		// chords, the first from 18° to 342°.
		for (int i = 0; i < n / 2 - 1; i++) {
			boundLine.add(new Line(p.get(i + 1).x, p.get(i + 1).y, p.get(n - i
					- 1).x, p.get(n - i - 1).y, ResourcesManager.getInstance().vbom));
		}
	}
}
