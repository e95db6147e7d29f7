/*
 * Shows a full-screen splash while a background thread builds the main menu, sets it as the scene,
 * starts the theme if music is on and the game is not paused, then after about 500 ms starts the
 * menu's entry animation.
 */
package com.galsaro.game.scenes;

import com.galsaro.game.base.BaseScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;

public class PreLoadScene extends BaseScene {

	public PreLoadScene() {
		ResourcesManager.getInstance().loadPreLoadResources();
		
		final Sprite fon = new Sprite(0, 0, ResourcesManager.getInstance().preLoadBack,
				ResourcesManager.getInstance().vbom);
		fon.setSize(1280, 720);
		setBackground(new SpriteBackground(fon));
		
		// Called last, so the splash background is already set when loading begins.
		loadGame();
	}

	private void loadGame() {
		Thread loadThread = new Thread() {
			public void run() {

				SceneManager.getInstance().createMainMenuScene();
				SceneManager.getInstance().setScene(SceneManager.SceneType.SCENE_MENU);
				if (SceneManager.getInstance().menuScene.settingsMenu.isMusic)
					if (!ResourcesManager.getInstance().activity.isGamePaused()) {
						ResourcesManager.getInstance().mainTheme.play();
						
					}
				long timeBegin = System.currentTimeMillis();
				boolean ok = true;
				while (ok) {
					// Polls every 16 ms until more than 500 ms have passed, then triggers the menu
					// animation once and ends the loop.
					if ((System.currentTimeMillis() - timeBegin) > 500) {
						SceneManager.getInstance().menuScene.animation(true,
								SceneManager.getInstance().menuScene);
						ok = false;
					}
					try {
						// roughly one frame
						Thread.sleep(16);
					
					} catch (InterruptedException e) {

					}
				}

			}
		};
		loadThread.start();
	}

	@Override
	public void onBackKeyPressed() {

	}

}
