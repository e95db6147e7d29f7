/*
 * Shows the end-of-level panel for a win or a loss. The constructor builds a wide label strip and
 * two 270-by-100 buttons at the same spot, attaches only the strip, and parks the scene 420 below
 * its rest position. setType must then be called: it starts a slide-up animation on its own thread
 * and fills in the label and the one button that matches the result. A win records the score and
 * unlocks the next level, and its next button leaves through the loading scene. A loss offers
 * restart and shows a banner.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class LevelComplite extends MenuScene {
	
	private Sprite nextButton;
	private Sprite restartButton;
	private Sprite textSprite;	
	
	public LevelComplite() {
		super(ResourcesManager.getInstance().camera);
		
		createInterface();
		
		setBackgroundEnabled(false);
		// The panel starts 420 below its rest position; moveE brings y back to 0.
		setPosition(0f, 420f);
	}
	
	// шаг анимации появления; true, когда окно на месте
	private boolean moveE() {		
		// The exact == 0 test works because 420 is a multiple of 20: 420, 400, ..., 20, 0 takes 21
		// moves, and the 22nd call reports true. From any other start y would step past 0 and
		// never stop.
		float val = -20f;
		boolean stop = false;
		if (getY() == 0f) {
			stop = true;
		} else {
			setY(getY() + val);
		}
		return stop;
	}
		
	private void animation() {		
		// The slide runs on a plain thread, one step about every 16 ms, so the whole move takes
		// roughly 22 × 16 ≈ 350 ms. Each call to setType starts a new thread.
		Thread tr = new Thread() {
			boolean ok = false;

			public void run() {
				while (!ok) {
					ok = true;
					if (!moveE()){
						ok = false;
					}

					// An interrupt only cuts that pause short; the loop keeps going until moveE
					// reports true.
					try {
						Thread.sleep(16L);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		tr.start();
	}
	
	public void setType(boolean isWin){
		 // The animation starts before the content is filled in, so the panel may already be
		 // moving while the label and button are added.
		 animation(); 
		if(isWin){
			 
			 Text winText = new Text(0f, 0f, ResourcesManager.getInstance().textFont36, 
		        		ResourcesManager.getInstance().activity.getString(R.string.WIN), ResourcesManager.getInstance().vbom);
			 winText.setPosition((textSprite.getWidth() - winText.getWidth()) / 2f,
						(textSprite.getHeight() - winText.getHeight()) / 2f);
			 winText.setColor(1f, 0f, 0f);
				// A label from an earlier call on this instance is replaced, not stacked.
				textSprite.detachChildren();
				if (!winText.hasParent()) {
					textSprite.attachChild(winText);
				}						 
		        // The hasParent test keeps a repeated win on this instance from registering and
		        // attaching the same button twice.
		        if(!nextButton.hasParent()){
		            registerTouchArea(nextButton);
		            attachChild(nextButton);
		        }
		      
		        // The level's remaining lives at this moment are stored as the score for the
		        // current level index.
		        SceneManager.getInstance().levelSwScene.setScoreLevel(SceneManager.getInstance().levelSwScene.getLvlInd(),
		        		SceneManager.getInstance().gameScene.getLevel().lives);
		        
		        // Finishing level index 3, for example, unlocks index 4.
		        SceneManager.getInstance().levelSwScene.unLockLevel(SceneManager.getInstance().levelSwScene.getLvlInd()+1);
			 }else{
				 Text loseText = new Text(0f, 0f, ResourcesManager.getInstance().textFont36, 
			        		ResourcesManager.getInstance().activity.getString(R.string.LOSE), ResourcesManager.getInstance().vbom);
				 loseText.setPosition((textSprite.getWidth() - loseText.getWidth()) / 2f,
							(textSprite.getHeight() - loseText.getHeight()) / 2f);
				 loseText.setColor(1f, 0f, 0f);
					textSprite.detachChildren();
					if (!loseText.hasParent()) {
						textSprite.attachChild(loseText);
					}		
					
					if(!restartButton.hasParent()){
			            registerTouchArea(restartButton);
			            attachChild(restartButton);
			        }

					// Only a loss shows the banner; the restart handler hides it again.
					ResourcesManager.getInstance().activity.showBanner();
			 }

	}
	
	private void createInterface(){
		// след уровень
				nextButton = new Sprite(505f, 420f, ResourcesManager.getInstance().buttonTexture, 
						ResourcesManager.getInstance().vbom) {
				    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
				                                  final float pTouchAreaLocalX,
				                                  final float pTouchAreaLocalY) {
				        if (pSceneTouchEvent.isActionDown()) {		
				        	ResourcesManager.getInstance().activity.showAd();
				        	ResourcesManager.getInstance().activity.hideBanner();
				        	// Music for the current level's track is paused before the HUD is
				        	// cleared and the loading scene is told to bring up SCENE_LVL_SW.
				        	if(SceneManager.getInstance().menuScene.settingsMenu.isMusic){ ResourcesManager.getInstance().soundTrack.get(
								SceneManager.getInstance().levelSwScene.getLvlInd()).pause(); }
					          
					          ResourcesManager.getInstance().camera.setHUD(null);
					          SceneManager.getInstance().setScene(SceneManager.getInstance().loadingScene);
					          SceneManager.getInstance().loadingScene.start(SceneManager.SceneType.SCENE_LVL_SW);	 
				        }				        
				        return true;
				    }
				};
				nextButton.setSize(270f, 100f);
		        Text nextText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
		        		ResourcesManager.getInstance().activity.getString(R.string.NEXT), ResourcesManager.getInstance().vbom);
		        nextText.setPosition((nextButton.getWidth() - nextText.getWidth()) / 2f, (nextButton.getHeight() - nextText.getHeight()) / 2f);	       
		        nextButton.attachChild(nextText);
		        
		        // рестарт
				restartButton = new Sprite(505f, 420f, ResourcesManager.getInstance().buttonTexture, 
						ResourcesManager.getInstance().vbom) {
				    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
				                                  final float pTouchAreaLocalX,
				                                  final float pTouchAreaLocalY) {
				        if (pSceneTouchEvent.isActionDown()) {	
				        	// The handler itself does not call back() or detach this panel; it
				        	// only hides the banner afterwards.
				        	SceneManager.getInstance().gameScene.restart();
				        	ResourcesManager.getInstance().activity.hideBanner();
						       }
				        
				        return true;
				    }
				};
				restartButton.setSize(270f, 100f);
		        Text restartText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
		        		ResourcesManager.getInstance().activity.getString(R.string.RESTART), ResourcesManager.getInstance().vbom);
		        restartText.setPosition((restartButton.getWidth() - restartText.getWidth()) / 2f, (restartButton.getHeight() - restartText.getHeight()) / 2f);
		        restartButton.attachChild(restartText);
		        
		        // The strip is 1450 by 50 and starts at x -70, so it overhangs the left edge by
		        // 70; setType centres its label on it.
		        textSprite = new Sprite(-70f, 300f, ResourcesManager.getInstance().windowTexture, 
		    			ResourcesManager.getInstance().vbom);
		        textSprite.setSize(1450f, 50f);		       
		        attachChild(textSprite);
	}
}
