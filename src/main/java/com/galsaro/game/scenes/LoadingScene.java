/*
 * Shows an 80×80 spinner while other scenes load, then hands control on, and all timing runs on
 * throwaway threads. start() picks the route from the requested scene type. For the menu and
 * level-select routes it clears the game texture atlas, spins for about one second, switches scene
 * on the engine update thread, then restarts the main theme. For the game route it builds the game
 * scene on the UI thread while the spinner turns for about 2.5 seconds, then swaps the spinner for
 * a play button whose touch starts the level's soundtrack and enters the game.
 */
package com.galsaro.game.scenes;

import com.galsaro.game.base.BaseScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class LoadingScene extends BaseScene {

	/**
	 * Built during field initialisation, so ResourcesManager must already hold loadingTexture and
	 * vbom before this scene is constructed.
	 */
	private Sprite loadingSprite = new Sprite(200, 200,
			ResourcesManager.getInstance().loadingTexture,
			ResourcesManager.getInstance().vbom);

	private ButtonSprite compliteButton;
	/**
	 * Loop flag shared by start() and its animation thread: set true before each thread starts,
	 * cleared by the thread itself once the time limit passes.
	 */
	private boolean ok;

	public LoadingScene() {

		loadingSprite.setSize(80, 80);
		// After the 80×80 resize the centre is (40, 40), so setRotation spins the sprite in place
		// instead of swinging it around its corner.
		loadingSprite.setRotationCenter(loadingSprite.getWidth() / 2,
				loadingSprite.getHeight() / 2);

		// Built here but attached and registered only at the end of the SCENE_GAME route, so it
		// cannot be touched before the game scene exists.
		compliteButton = new ButtonSprite(150, 200,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					// With music on, the menu theme pauses and the track chosen by the
					// level-select index is rewound to 0 and played, so each level starts its own
					// music from the beginning.
					if (SceneManager.getInstance().menuScene.settingsMenu.isMusic) {
						ResourcesManager.getInstance().mainTheme.pause();
						ResourcesManager
								.getInstance()
								.soundTrack
								.get(SceneManager.getInstance().levelSwScene
										.getLvlInd()).seekTo(0);
					
						ResourcesManager
								.getInstance()
								.soundTrack
								.get(SceneManager.getInstance().levelSwScene
										.getLvlInd()).play();
					}
					SceneManager.getInstance().setScene(
							SceneManager.getInstance().gameScene);
					
					// The HUD is taken from the game scene's level after the scene switch, so
					// createGameScene must have finished before this button can be pressed.
					ResourcesManager
					.getInstance().camera.setHUD(
							SceneManager.getInstance().gameScene
									.getLevel().getHud());
					ResourcesManager.getInstance().activity.hideBanner();
				}
				return true;
			}
		};

		compliteButton.setSize(250, 100);

		Text playText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.PLAY),
				ResourcesManager.getInstance().vbom);
		// Centres the label in the 250×100 button; a label 130 wide and 50 high lands at (60, 25).
		playText.setPosition(
				(compliteButton.getWidth() - playText.getWidth()) / 2,
				(compliteButton.getHeight() - playText.getHeight()) / 2);

		compliteButton.attachChild(playText);

	}

	public void setBackground(int lvl) {
		// Level textures are loaded first because the sprite below reads backLoadingTexture, which
		// this call fills for the given level.
		ResourcesManager.getInstance().loadLoadingTextures(lvl);
		Sprite fon = new Sprite(0, 0,
				ResourcesManager.getInstance().backLoadingTexture,
				ResourcesManager.getInstance().vbom);
		fon.setSize(1280, 720);
		setBackground(new SpriteBackground(fon));

	}

	/**
	 * Back does nothing while loading, so no scene change can race the animation threads.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	/**
	 * Each route attaches the spinner, sets ok and starts a thread; scene changes inside those
	 * threads go through runOnUpdateThread so the scene graph is only changed from the engine's
	 * update thread.
	 */
	public void start(SceneManager.SceneType sceneType) {
		switch (sceneType) {

		case SCENE_MENU: {

			// The play button may still be attached from an earlier SCENE_GAME visit, so it is
			// removed before the spinner is shown.
			unregisterTouchArea(compliteButton);
			detachChild(compliteButton);
			attachChild(loadingSprite);
			ok = true;
			Thread animateThread = new Thread() {
				public void run() {
					long timeBegin = System.currentTimeMillis();
					ResourcesManager.getInstance().gameTextureAtlas.clearTextureAtlasSources();
					while (ok) {
						// Each pass adds 15° and sleeps about 16 ms, so a 1000 ms limit gives
						// roughly 62 passes (about 930°); the pass that clears ok still rotates
						// once more before the loop exits.
						if ((System.currentTimeMillis() - timeBegin) > 1000) {
							ok = false;
						}
						loadingSprite
								.setRotation(loadingSprite.getRotation() + 15);
						try {
							// roughly one frame
							Thread.sleep(16);
						} catch (InterruptedException e) {

						}
					}

					// The scene is changed on the engine's update thread, not beside it.
					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(loadingSprite);
							// Starts the menu's entry animation rather than calling setScene, so
							// the menu scene must already be the engine's current scene for this
							// route.
							SceneManager.getInstance().menuScene.animation(true, SceneManager
									.getInstance().menuScene);
						}
					});
					// The main theme restarts only when music is on and activity.isAD is false.
					if (SceneManager.getInstance().menuScene.settingsMenu.isMusic) 
					
					if (!ResourcesManager.getInstance().activity.isAD) {
						ResourcesManager.getInstance().mainTheme.seekTo(0);

						ResourcesManager.getInstance().mainTheme.play();
					
					
					}
				}
			};
			animateThread.start();

			break;
		}
		case SCENE_LVL_SW: {
			unregisterTouchArea(compliteButton);
			detachChild(compliteButton);
			attachChild(loadingSprite);
			ok = true;
			Thread animateThread = new Thread() {
				public void run() {
					long timeBegin = System.currentTimeMillis();
					ResourcesManager.getInstance().gameTextureAtlas.clearTextureAtlasSources();
					while (ok) {
						if ((System.currentTimeMillis() - timeBegin) > 1000) {
							ok = false;
						}
						loadingSprite
								.setRotation(loadingSprite.getRotation() + 15);
						try {
							Thread.sleep(16);
						} catch (InterruptedException e) {

						}
					}

					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(loadingSprite);
							SceneManager
									.getInstance()
									.setScene(SceneManager.getInstance().levelSwScene);
						}
					});
					if (SceneManager.getInstance().menuScene.settingsMenu.isMusic)
					if (!ResourcesManager.getInstance().activity.isAD) {
						ResourcesManager.getInstance().mainTheme.seekTo(0);

						ResourcesManager.getInstance().mainTheme.play();
					}
				}
			};
			animateThread.start();

			break;

		}
		case SCENE_GAME: {

			attachChild(loadingSprite);
			ok = true;
			final Thread animateThread = new Thread() {
				public void run() {
					long timeBegin = System.currentTimeMillis();

					while (ok) {
						// The game route spins for 2500 ms, longer than the other routes, while
						// the game scene is built.
						if ((System.currentTimeMillis() - timeBegin) > 2500) {
							ok = false;
						}
						loadingSprite
								.setRotation(loadingSprite.getRotation() + 15);
						try {
							Thread.sleep(16);
						} catch (InterruptedException e) {

						}
					}

					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(loadingSprite);

							// Only now does the button become touchable, replacing the spinner in
							// the same update-thread step.
							registerTouchArea(compliteButton);
							attachChild(compliteButton);
						}
					});
				}
			};

			Thread resourceThread = new Thread() {
				public void run() {
					// The level to build comes from the level-select scene's current index.
					SceneManager.getInstance().createGameScene(
							SceneManager.getInstance().levelSwScene
									.getLvlInd());
				}

			};
			animateThread.start();
			// resourceThread is never started as a thread: runOnUiThread runs its run() on the UI
			// thread, while the spinner keeps turning on animateThread.
			ResourcesManager.getInstance().activity.runOnUiThread(resourceThread);
			break;
		}
		default:
			break;
		}
	}

}
