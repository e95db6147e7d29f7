/*
 * Confirmation dialog for starting a new game, with a warning strip and yes/no buttons. It starts
 * 420 below its rest position and moves by vE = 42 per step on a background thread: moveE(true)
 * brings it up to 0, and moveE(false) takes it back down to 420. Yes sets newGame and slides the
 * dialog out, after which the thread calls NewGame() on levelSwScene and animates the main menu
 * over to it. No plays a click, animates the main menu back and slides the dialog out. The
 * inherited isNowAnimation flag marks a running slide.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class NewGame extends BaseMenuScene{
	private boolean newGame;	
	public NewGame() {
			super();	
			createInterface();
			setPosition(0f, 420f);
			// 42 divides 420 exactly, so each direction takes 10 moves and the == tests in moveE
			// land exactly on their targets.
			vE = 42f;			
			newGame = false;
			}
    
	// шаг анимации; true, когда окно дошло до края
	public boolean moveE(boolean back) {				
		float val = 0f;
		boolean stop = false;
		// The back flag picks the sign: true moves up by 42 toward 0, and false moves down by 42
		// toward 420.
		if(!back){ val = vE; }else{ val = -vE; }
		// From y 420, moveE(true) gives 378, 336, ..., 0 after 10 calls and returns true on the
		// 11th. From a y that is not on that grid, the dialog would pass its target and never
		// stop.
		if ((back && getY() == 0f) || (!back && getY() == 420f)) {
			stop = true;
		} else {
			setY(getY() + val);
		}
		return stop;
	}
		
	public void animation(final boolean back) {		
		Thread th = new Thread() {
			boolean ok = false;

			public void run() {
				while (!ok) {
					// The flag is set again on every step and is cleared only after the loop and
					// any follow-up work below.
					isNowAnimation = true;
					ok = true;
					if (!moveE(back)){
						ok = false;
					}

					try {
						Thread.sleep(16L);
					} catch (InterruptedException e) {
					}
				}
				// Only the slide down (back false) closes the dialog. It runs the pending new-game
				// work if yes was tapped, then back() leaves this child scene.
				if(!back){
				if(newGame){
					SceneManager.getInstance().levelSwScene.NewGame();
					SceneManager.getInstance().menuScene.animation(false,
							SceneManager.getInstance().levelSwScene);
					// Clearing the flag keeps a later close through no from repeating the new-game
					// call.
					newGame = false;
				}
				back();
				}
				isNowAnimation = false;	
			}
		};
		// Set before the thread starts, so a second tap right after this one already sees it.
		isNowAnimation = true;
		th.start();
	}
	
	private void createInterface(){
		// да
		        Sprite okButton = new Sprite(280f, 420f, ResourcesManager.getInstance().buttonTexture, 
		        		ResourcesManager.getInstance().vbom) {
		        public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
		                                      final float pTouchAreaLocalX,
		                                      final float pTouchAreaLocalY) {
		            // Yes does not check isNowAnimation, so it sets newGame even mid-slide; the
		            // new-game call runs when the slide down finishes.
		            if (pSceneTouchEvent.isActionDown()) {	            	
		            	newGame = true;
		            	NewGame.this.animation(false);	
						ResourcesManager.getInstance().activity.hideBanner();
		            }
		            
		            return true;
		        }
		    };
		    okButton.setSize(250f, 100f);
		    Text yesText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
		    ResourcesManager.getInstance().activity.getString(R.string.YES), ResourcesManager.getInstance().vbom);
		    yesText.setPosition((okButton.getWidth() - yesText.getWidth()) / 2f, (okButton.getHeight() - yesText.getHeight()) / 2f);
		    okButton.attachChild(yesText);
		    registerTouchArea(okButton);
		    attachChild(okButton);	    
			
					// нет
					Sprite noButton = new Sprite(750f, 420f, ResourcesManager.getInstance().buttonTexture, 
							ResourcesManager.getInstance().vbom) {
					    public boolean onAreaTouched (final TouchEvent pSceneTouchEvent,
					                                  final float pTouchAreaLocalX,
					                                  final float pTouchAreaLocalY) {
					        // No is ignored while this dialog or the main menu is animating, so
					        // two slides are not started on top of each other.
					        if (pSceneTouchEvent.isActionDown() && !SceneManager.getInstance().menuScene.isNowAnimation && !isNowAnimation) {	       
					        	if(SceneManager.getInstance().menuScene.settingsMenu.isSound){ ResourcesManager.getInstance().clickSound.play(); }
					        	// The main menu animates back at the same time as this dialog
					        	// slides down.
					        	SceneManager.getInstance().menuScene.animation(true, SceneManager.getInstance().menuScene);
					        	NewGame.this.animation(false);
								ResourcesManager.getInstance().activity.hideBanner();
					        }
					        
					        return true;
					    }
					};
					noButton.setSize(250f, 100f);
			        Text noText = new Text(0f, 0f, ResourcesManager.getInstance().textFont48, 
			        ResourcesManager.getInstance().activity.getString(R.string.NO), ResourcesManager.getInstance().vbom);
			        noText.setPosition((noButton.getWidth() - noText.getWidth()) / 2f, (noButton.getHeight() - noText.getHeight()) / 2f);
			        noButton.attachChild(noText);
			        registerTouchArea(noButton);
			        attachChild(noButton);	 
			        
			        // The warning strip has the same 1450-by-50 size and the same -70, 300
			        // position as the label strip in the level result panel.
			        Sprite textSprite = new Sprite(-70f, 300f, ResourcesManager.getInstance().windowTexture, 
			    			ResourcesManager.getInstance().vbom);
			        textSprite.setSize(1450f, 50f);
			        Text warning = new Text(0f, 0f, ResourcesManager.getInstance().textFont36, 
			        		ResourcesManager.getInstance().activity.getString(R.string.NEW_GAME_WARNING), ResourcesManager.getInstance().vbom);
			        warning.setPosition((textSprite.getWidth() - warning.getWidth()) / 2f, (textSprite.getHeight() - warning.getHeight()) / 2f);
					warning.setColor(1f, 0f, 0f);						
					textSprite.attachChild(warning);
			        attachChild(textSprite);
						
	}
}
