/*
 * Builds the in-game pause menu: a MenuScene on the shared camera with its background disabled,
 * holding three sprite buttons stacked at x 460 (resume at y 160, restart at 290, quit at 420).
 * Each button is 290 by 100 with a label centred on it, and each is registered as a touch area so
 * its onAreaTouched override runs. Resume leaves the menu and gives touches back to the HUD.
 * Restart hands off to the game scene. Quit clears the HUD and goes through the loading scene to
 * the main menu.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GameSceneMenu extends MenuScene {

	public GameSceneMenu() {
		super(ResourcesManager.getInstance().camera);
		
		// The buttons are built before the background is turned off; with it disabled, the scene
		// behind stays visible under the menu.
		createInterface();
		
		setBackgroundEnabled(false);
		}
    
	private void createInterface() {

        // продолжить
		Sprite resumeButton = new Sprite(460f, 160f, ResourcesManager.getInstance().buttonTexture, 
				ResourcesManager.getInstance().vbom) {
		    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
		                                  final float pTouchAreaLocalX,
		                                  final float pTouchAreaLocalY) {
		        // Only the initial press acts, but returning true below still consumes the move
		        // and up events as well.
		        if (pSceneTouchEvent.isActionDown()) {
		            back();
		            System.gc();

					// вернуть касания всем элементам HUD
					for(int i=0; i<ResourcesManager.getInstance().camera.getHUD().getChildCount(); i++){			
						ResourcesManager.getInstance().camera.getHUD().
						registerTouchArea((ITouchArea) ResourcesManager.getInstance().camera.getHUD().getChildByIndex(i));
					}				
					ResourcesManager.getInstance().activity.hideBanner();
		        }
		        
		        return true;
		    }
		};
		resumeButton.setSize(290f, 100f);
        Text resumeText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
        		ResourcesManager.getInstance().activity.getString(R.string.RESUME), ResourcesManager.getInstance().vbom);
        // Centring: with the button 290 wide and a label, say, 150 wide, x = (290 - 150) / 2 = 70;
        // y is found the same way from the 100 height. The text is created at 0,0 first because
        // its size is only known once it is built.
        resumeText.setPosition((resumeButton.getWidth() - resumeText.getWidth()) / 2f, (resumeButton.getHeight() - resumeText.getHeight()) / 2f);
        resumeButton.attachChild(resumeText);
        // Registering is what routes presses to onAreaTouched; attaching alone only draws the
        // sprite.
        registerTouchArea(resumeButton);
        attachChild(resumeButton);

		// рестарт
		Sprite restartButton = new Sprite(460f, 290f, ResourcesManager.getInstance().buttonTexture, 
				ResourcesManager.getInstance().vbom) {
		    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
		                                  final float pTouchAreaLocalX,
		                                  final float pTouchAreaLocalY) {
		        if (pSceneTouchEvent.isActionDown()) {
		        	// Unlike resume, this handler does not call back() itself.
		        	SceneManager.getInstance().gameScene.restart();
		            System.gc();
		            ResourcesManager.getInstance().activity.hideBanner();
		        }
		        
		        return true;
		    }
		};
		restartButton.setSize(290f, 100f);
        Text restartText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
        		ResourcesManager.getInstance().activity.getString(R.string.RESTART), ResourcesManager.getInstance().vbom);
        restartText.setPosition((restartButton.getWidth() - restartText.getWidth()) / 2f, (restartButton.getHeight() - restartText.getHeight()) / 2f);
        restartButton.attachChild(restartText);
        registerTouchArea(restartButton);
        attachChild(restartButton);

		// выйти
		Sprite quitButton = new Sprite(460f, 420f, ResourcesManager.getInstance().buttonTexture, 
				ResourcesManager.getInstance().vbom) {
		    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
		                                  final float pTouchAreaLocalX,
		                                  final float pTouchAreaLocalY) {
		        if (pSceneTouchEvent.isActionDown()) {
		        	ResourcesManager.getInstance().activity.showAd();
		        	// The paused track is the one at the current level index in the soundtrack
		        	// list, and it is paused only when music is enabled in the settings menu.
		        	if(SceneManager.getInstance().menuScene.settingsMenu.isMusic){ ResourcesManager.getInstance().soundTrack.get(
							SceneManager.getInstance().levelSwScene.getLvlInd()).pause(); }
					
		        	// The HUD is cleared before the scene switch so its controls are not drawn
		        	// over the loading scene or the menu.
		        	ResourcesManager.getInstance().camera.setHUD(null);
			          SceneManager.getInstance().setScene(SceneManager.getInstance().loadingScene);
			          // The loading scene is shown first and then told which scene to load next,
			          // here the main menu.
			          SceneManager.getInstance().loadingScene.start(SceneManager.SceneType.SCENE_MENU);
			          
			          ResourcesManager.getInstance().activity.hideBanner();
		        }
		        return true;		        
		    }
		};
		quitButton.setSize(290f, 100f);
        Text quitText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
        		ResourcesManager.getInstance().activity.getString(R.string.EXIT), ResourcesManager.getInstance().vbom);
        quitText.setPosition((quitButton.getWidth() - quitText.getWidth()) / 2f, (quitButton.getHeight() - quitText.getHeight()) / 2f);
        quitButton.attachChild(quitText);
        registerTouchArea(quitButton);
        attachChild(quitButton);						
		}
}
