package com.galsaro.game;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.SceneManager;

import java.util.function.BooleanSupplier;

import org.andengine.entity.sprite.ButtonSprite;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game as a player would: MainActivity started under Robolectric, touches on its
 * content view in camera coordinates, BACK sent to the activity, waits with a deadline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected final SceneManager sm = SceneManager.getInstance();

	/** Starts the game and waits until the main menu has slid in. */
	protected void startToMenu() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitForMenu();
	}

	protected void waitForMenu() {
		waitFor("main menu", () -> sm.menuScene != null && sm.loadingScene != null
				&& sm.getCurrentScene() == sm.menuScene && !sm.menuScene.isNowAnimation
				&& sm.menuScene.playButton.getX() == 50);
	}

	/** From the main menu through Continue into the level's game. */
	protected void enterGame(int lvl) {
		startToMenu();
		if (lvl > 0) sm.levelSwScene.unLockLevel(lvl);
		tap(225, 250);
		waitFor("level select", () -> sm.getCurrentScene() == sm.levelSwScene);
		playLevel(lvl);
	}

	/** From the level select: the level's button, Play in the picker, Play on the loading screen. */
	protected void playLevel(int lvl) {
		tap(265 + 375 * lvl, 360);
		waitForPicker();
		tap(1070, 330);
		waitFor("loading's Play button", () -> sm.getCurrentScene() == sm.loadingScene
				&& sm.loadingScene.getChildCount() == 1 && sm.loadingScene.getChildByIndex(0) instanceof ButtonSprite);
		tap(275, 250);
		waitFor("game", () -> sm.getCurrentScene() == sm.gameScene);
	}

	/** Waits until the difficulty picker has slid in over the curtain. */
	protected void waitForPicker() {
		waitFor("difficulty picker", () -> sm.levelSwScene.hasChildScene() && sm.levelSwScene.curtain.getAlpha() > 0.5f
				&& !((BaseMenuScene) sm.levelSwScene.getChildScene()).isNowAnimation);
	}

	@After
	public void close() {
		if (controller != null) controller.pause().stop().destroy();
		controller = null;
	}

	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("waited in vain for " + what);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	protected void touch(int action, float x, float y) {
		View view = activity.getEngine().getRenderSurfaceView();
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, x * view.getWidth() / 1280f, y * view.getHeight() / 720f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
