/*
 * Builds the main menu: a background, six buttons laid out at fixed coordinates, and three child
 * menus (new game, about, settings). Touching down on a button plays the click sound if sound is
 * on, then the button does one of these: animates the menu out toward level select, opens a child
 * menu with a banner, opens a store page through an ACTION_VIEW intent, or quits through the
 * activity's back handling. onBackKeyPressed reverses the child-menu step: it closes whichever
 * child is showing, saves settings when leaving settings, animates the menu back in and hides the
 * banner.
 */
package com.galsaro.game.scenes;

import android.content.Intent;
import android.net.Uri;

import com.galsaro.game.MainActivity;
import com.galsaro.game.base.BaseScene;
import com.galsaro.game.m_interface.About;
import com.galsaro.game.m_interface.NewGame;
import com.galsaro.game.m_interface.Settings;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene {

	private NewGame newGameMenu;

	public Settings settingsMenu;

	private About aboutMenu;

	public ButtonSprite playButton;

	public MainMenuScene() {
		// Resources and sounds load first because the child menus, background and buttons built
		// below read those textures, fonts and sounds.
		ResourcesManager.getInstance().loadMainMenuResources();
		ResourcesManager.getInstance().loadSounds();
		newGameMenu = new NewGame();
		settingsMenu = new Settings();
		aboutMenu = new About();
		setBackground();
		createInterface();
		setEposition();
		setEmaxPos();
		// vE is eMaxPos scaled by 30/300; for example, eMaxPos 600 gives (600 / 300) * 30 = 60.
		vE = (eMaxPos / 300) * 30;

		preAnimation();
	}

	/**
	 * Every button uses the same pattern: override onAreaTouched, act only on touch-down, return
	 * true so the touch is consumed, centre a text label, then register the touch area and attach
	 * the button.
	 */
	private void createInterface() {
		playButton = new ButtonSprite(50, 200,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().buttonDTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					// The sound setting is read through SceneManager's menuScene, so that field
					// must point at this instance by the time a button is touched.
					if (SceneManager.getInstance().menuScene.settingsMenu.isSound) {
						ResourcesManager.getInstance().clickSound.play();
					}
					// Animates this menu out with the level-select scene as the target; no scene
					// is set here.
					animation(false, SceneManager.getInstance().levelSwScene);
					MainActivity.db.showPromo();
				}
				return true;
			}
		};
		playButton.setSize(350, 100);
		
		Text continueText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.CONTINUE),
				ResourcesManager.getInstance().vbom);
		// Centres the label in the 350×100 button; a label 200 wide and 50 high sits at (75, 25).
		continueText.setPosition(
				(playButton.getWidth() - continueText.getWidth()) / 2,
				(playButton.getHeight() - continueText.getHeight()) / 2);

		playButton.attachChild(continueText);

		registerTouchArea(playButton);
		attachChild(playButton);
		
		ButtonSprite tdu = new ButtonSprite(50, 350,	ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().buttonDTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Opens an external store page through an ACTION_VIEW intent, with no click sound
				// and no animation.
				if (pSceneTouchEvent.isActionDown()) {
					
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.MainActivity.tdu"));
				ResourcesManager.getInstance().activity.startActivity(browserIntent);
				}
				return true;
			}
		};
		tdu.setSize(400, 100);
		
		Text td2Text = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				"Tower Defense 2",
				ResourcesManager.getInstance().vbom);
		td2Text.setPosition(
				(tdu.getWidth() - td2Text.getWidth()) / 2,
				(tdu.getHeight() - td2Text.getHeight()) / 2);

		tdu.attachChild(td2Text);

		registerTouchArea(tdu);
		attachChild(tdu);

		ButtonSprite newGameButton = new ButtonSprite(50, 50,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					if (SceneManager.getInstance().menuScene.settingsMenu.isSound) {
						ResourcesManager.getInstance().clickSound.play();
					}
					// In AndEngine's setChildScene the flags mean: no modal draw, so the menu
					// stays visible behind the child; modal update and modal touch, so the parent
					// stops updating and only the child receives touches.
					setChildScene(newGameMenu, false, true, true);
					// The menu animates out while the child animates in; onBackKeyPressed runs the
					// same pair in reverse.
					animation(false, MainMenuScene.this);
					newGameMenu.animation(true);
					
					// A banner is shown while any child menu is open and hidden again when back
					// closes it.
					ResourcesManager.getInstance().activity.showBanner();
				}
				return true;
			}
		};
		newGameButton.setSize(350, 100);
		Text newGameText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.NEW_GAME),
				ResourcesManager.getInstance().vbom);
		newGameText.setPosition(
				(newGameButton.getWidth() - newGameText.getWidth()) / 2,
				(newGameButton.getHeight() - newGameText.getHeight()) / 2);

		newGameButton.attachChild(newGameText);
		
		registerTouchArea(newGameButton);
		attachChild(newGameButton);

		

		ButtonSprite aboutButton = new ButtonSprite(50, 570,
				ResourcesManager.getInstance().buttonTexture,                  
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					if (SceneManager.getInstance().menuScene.settingsMenu.isSound) {
						ResourcesManager.getInstance().clickSound.play();
					}
					setChildScene(aboutMenu, false, true, true);
					animation(false, MainMenuScene.this);
					aboutMenu.animation(true);
					
					ResourcesManager.getInstance().activity.showBanner();
					
				}
				return true;
			}
		};
		aboutButton.setSize(250, 100);
		Text aboutText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.ABOUT),
				ResourcesManager.getInstance().vbom);
		aboutText.setPosition(
				(aboutButton.getWidth() - aboutText.getWidth()) / 2,
				(aboutButton.getHeight() - aboutText.getHeight()) / 2);

		aboutButton.attachChild(aboutText);
		registerTouchArea(aboutButton);
		attachChild(aboutButton);

		// Right-hand column at x 890: settings at y 50 and the second store link at y 200. The
		// left column at x 50 holds new game, continue, the first store link and about.
		ButtonSprite settingButton = new ButtonSprite(890, 50,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					if (SceneManager.getInstance().menuScene.settingsMenu.isSound) {
						ResourcesManager.getInstance().clickSound.play();
					}
					setChildScene(settingsMenu, false, true, true);
					animation(false, MainMenuScene.this);
					settingsMenu.animation(true);
					
					ResourcesManager.getInstance().activity.showBanner();
				}
				return true;
			}
		};
		settingButton.setSize(340, 100);
		Text settingText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.SETTING),
				ResourcesManager.getInstance().vbom);
		settingText.setPosition(
				(settingButton.getWidth() - settingText.getWidth()) / 2,
				(settingButton.getHeight() - settingText.getHeight()) / 2);

		settingButton.attachChild(settingText);
		registerTouchArea(settingButton);
		attachChild(settingButton);
		
		ButtonSprite otherGameMButton = new ButtonSprite(890, 200,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.mainActivity.lines2015"));
				ResourcesManager.getInstance().activity.startActivity(browserIntent);
				}
				return true;
			}
		};
		otherGameMButton.setSize(340, 100);
		Text otherGameMText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.OTHER),
				ResourcesManager.getInstance().vbom);
		otherGameMText.setPosition(
				(otherGameMButton.getWidth() - otherGameMText.getWidth()) / 2,
				(otherGameMButton.getHeight() - otherGameMText.getHeight()) / 2);

		otherGameMButton.attachChild(otherGameMText);
		registerTouchArea(otherGameMButton);
		attachChild(otherGameMButton);

		ButtonSprite quitButton = new ButtonSprite(950, 570,
				ResourcesManager.getInstance().buttonTexture,
				ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					// Activity methods are called on the UI thread, so back handling is posted
					// there instead of running inside the touch handler.
					ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ResourcesManager.getInstance().activity.onBackPressed();
						}
					});

				}
				return true;
			}
		};
		quitButton.setSize(280, 100);
		Text exitText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
				ResourcesManager.getInstance().activity.getString(R.string.EXIT),
				ResourcesManager.getInstance().vbom);
		exitText.setPosition((quitButton.getWidth() - exitText.getWidth()) / 2,
				(quitButton.getHeight() - exitText.getHeight()) / 2);

		quitButton.attachChild(exitText);
		registerTouchArea(quitButton);
		attachChild(quitButton);

	}

	private void setBackground() {

		Sprite fon = new Sprite(0, 0, ResourcesManager.getInstance().fonTexture,
				ResourcesManager.getInstance().vbom);
		fon.setSize(1280, 720);
		setBackground(new SpriteBackground(fon));

	}

	@Override
	public void onBackKeyPressed() {
		// Back is ignored while this menu is animating, so a half-finished transition cannot be
		// reversed.
		if (!isNowAnimation) {

			if (!hasChildScene()) {

				ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						
					}
				});

			} else {
				// Each branch also checks the child's own animation flag; settings are saved
				// before that menu closes so changes persist.
				if (getChildScene() == settingsMenu && !settingsMenu.isNowAnimation) {
					settingsMenu.saveSettings();
					SceneManager.getInstance().menuScene.animation(true,
							SceneManager.getInstance().menuScene);
					settingsMenu.animation(false);
					ResourcesManager.getInstance().activity.hideBanner();
				} else if (getChildScene() == aboutMenu && !aboutMenu.isNowAnimation) {
					SceneManager.getInstance().menuScene.animation(true,
							SceneManager.getInstance().menuScene);
					aboutMenu.animation(false);
					ResourcesManager.getInstance().activity.hideBanner();
				} else if (getChildScene() == newGameMenu && !newGameMenu.isNowAnimation) {
					SceneManager.getInstance().menuScene.animation(true,
							SceneManager.getInstance().menuScene);
					newGameMenu.animation(false);
					ResourcesManager.getInstance().activity.hideBanner();
				}
				// The click plays whenever a child scene exists, even if that child was still
				// animating and no branch closed it.
				if (SceneManager.getInstance().menuScene.settingsMenu.isSound)
					ResourcesManager.getInstance().clickSound.play();
			}
		}

	}

}
