/*
 * Builds the settings menu scene, which reads the stored dust, music, sound and difficulty values,
 * shows them as on/off buttons, and writes them back when the player leaves. The constructor must
 * call loadSettings before createInterface, because each toggle's first tile is picked from the
 * flags loaded there. The toggles change only the public flags, apart from music, which also
 * starts or pauses the main theme at once. The back button saves the flags, animates the main menu
 * in and this scene out, and hides the banner.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.MainActivity;
import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import java.util.Vector;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class Settings extends BaseMenuScene {
	
	/**
	 * Each of these flags is read from the database by loadSettings and changed by the matching
	 * toggle button; isDebug is only ever set to false here.
	 */
	public boolean isDust;
	public boolean isMusic;
	public boolean isSound;
	public int difLevel;
	public boolean isDebug;
	
	/**
	 * The setup steps run in this order: load, build, then compute positions and speed before the
	 * entry animation is prepared.
	 */
	public Settings(){
		loadSettings();
		createInterface();
		setEposition();
    	setEmaxPos();
    	// vE scales with eMaxPos at 30 per 300, so an eMaxPos of 600 gives vE = 60.
    	vE = (eMaxPos / 300f) * 30f;
		preAnimation();
	}
	
	/**
	 * The vector needs at least four entries (dust, music, sound, difficulty), or get throws; for
	 * the first three, a stored 1 means on and any other value means off.
	 */
	public void loadSettings(){
		Vector<Integer> sett = MainActivity.db.loadSettings();
		if (sett.get(0)==1){
			isDust = true;
		}
		else{
			isDust = false;
		}
		if (sett.get(1)==1){
			isMusic = true;
		}
		else{
			isMusic = false;
		}
		if (sett.get(2) == 1){
			isSound = true;
		}
		else{
			isSound = false;
		}
		// difLevel is copied as stored, with no range check.
		difLevel = sett.get(3);
		isDebug = false;
	}
	
	/**
	 * Only the three audio and graphics flags are passed on; difLevel and isDebug are not written
	 * here.
	 */
	public void saveSettings(){
		MainActivity.db.saveSettings(isDust, isMusic, isSound);
	}
	
	private void createInterface(){
		// The back button ignores touches while either the main menu or this scene is animating,
		// so a second tap mid-transition cannot start overlapping animations or save again.
		ButtonSprite back = new ButtonSprite(980, 570, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom)
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
                         final float pTouchAreaLocalX, 
                         final float pTouchAreaLocalY)
            {
                if (pSceneTouchEvent.isActionDown() && !SceneManager.getInstance().menuScene.isNowAnimation && !isNowAnimation)
                {
                	// The click sound is gated on the menu scene's settingsMenu flag, not on this
                	// instance's field.
                	if (SceneManager.getInstance().menuScene.settingsMenu.isSound){
                		ResourcesManager.getInstance().clickSound.play();
                	}
                	saveSettings();
                	// The main menu is animated in (true) and this scene out (false) from the same
                	// touch.
                	SceneManager.getInstance().menuScene.animation(true, SceneManager.getInstance().menuScene);
                	animation(false);
                	ResourcesManager.getInstance().activity.hideBanner();
                }
                // Returning true consumes every touch on the button, including ignored moves and
                // ups.
                return true;
            }
		};
		back.setSize(250, 100);
		
		Text backText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.BACK), ResourcesManager.getInstance().vbom);
		// Centres the label: with a 250x100 button and a 150-wide label, x = (250 - 150) / 2 = 50.
		backText.setPosition((back.getWidth() - backText.getWidth()) / 2,(back.getHeight() - backText.getHeight()) / 2);
		back.attachChild(backText);
		
		registerTouchArea(back);
		this.attachChild(back);
		
		Sprite graphicSprite = new Sprite(0, 180, ResourcesManager.getInstance().textBackTexture,ResourcesManager.getInstance().vbom);
		graphicSprite.setSize(450, 50);
		Text graphicText = new Text(0, 0, ResourcesManager.getInstance().textFont36, ResourcesManager.getInstance().activity.getString(R.string.GRAPHIC), ResourcesManager.getInstance().vbom);
		// The 0.9 factor shifts the label left of centre: with a 450-wide plate and a 150-wide
		// label, x = 0.9 * 150 = 135 instead of 150.
		graphicText.setPosition(0.9f * (graphicSprite.getWidth() - graphicText.getWidth()) / 2, (graphicSprite.getHeight() - graphicText.getHeight()) / 2);
		graphicText.setColor(1, 0, 0);
		
		graphicSprite.attachChild(graphicText);
		
		this.attachChild(graphicSprite);
		
		Sprite audioSprite = new Sprite(850, 130, ResourcesManager.getInstance().textBackTexture,ResourcesManager.getInstance().vbom);
		audioSprite.setSize(430, 50);
		// This plate is flipped both ways, and its label uses a 1.1 factor that pushes it right of
		// centre instead.
		audioSprite.setFlipped(true, true);
		Text audioText = new Text(0, 0, ResourcesManager.getInstance().textFont36, ResourcesManager.getInstance().activity.getString(R.string.AUDIO), ResourcesManager.getInstance().vbom);
		audioText.setPosition(1.1f * (audioSprite.getWidth() - audioText.getWidth()) / 2, (audioSprite.getHeight() - audioText.getHeight()) / 2);
		audioText.setColor(1, 0, 0);
		
		audioSprite.attachChild(audioText);
		
		this.attachChild(audioSprite);
		
		ButtonSprite dustSW = new ButtonSprite(50, 250, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
	                final float pTouchAreaLocalX, 
	                final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					// Tile 0 means on and tile 1 means off; each down event flips both the tile
					// and the flag.
					if (this.getCurrentTileIndex() == 1){
						this.setCurrentTileIndex(0);
						isDust = true;
					}
					else{
						this.setCurrentTileIndex(1);
						isDust = false;
					}
				}
				return true;
			}
		};
		// Buttons start on tile 0, so only an off setting needs the tile changed to match the
		// loaded flag.
		if (!isDust)
			dustSW.setCurrentTileIndex(1);
		dustSW.setSize(250, 80);
		Text dustText = new Text(0, 0,  ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.DUST), ResourcesManager.getInstance().vbom);
		dustText.setPosition((dustSW.getWidth() - dustText.getWidth()) / 2, (dustSW.getHeight() - dustText.getHeight()) / 2);
		dustSW.attachChild(dustText);
		registerTouchArea(dustSW);
		this.attachChild(dustSW);
		
		ButtonSprite soundSW = new ButtonSprite(980, 200, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
	                final float pTouchAreaLocalX, 
	                final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (this.getCurrentTileIndex() == 1){
						this.setCurrentTileIndex(0);
						isSound = true;
					}
					else{
						this.setCurrentTileIndex(1);
						isSound = false;
					}
				}
				return true;
			}
		};
		if (!isSound)
			soundSW.setCurrentTileIndex(1);
		soundSW.setSize(250, 80);
		Text soundText = new Text(0, 0,  ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.SOUND), ResourcesManager.getInstance().vbom);
		soundText.setPosition((soundSW.getWidth() - soundText.getWidth()) / 2, (soundSW.getHeight() - soundText.getHeight()) / 2);
		soundSW.attachChild(soundText);
		registerTouchArea(soundSW);
		this.attachChild(soundSW);
		
		ButtonSprite musicSW = new ButtonSprite(980, 300, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
	                final float pTouchAreaLocalX, 
	                final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (this.getCurrentTileIndex() == 1){
						this.setCurrentTileIndex(0);
						isMusic = true;
						// Turning music on restarts the theme from its beginning only if it is not
						// already playing.
						if (!ResourcesManager.getInstance().mainTheme.isPlaying()){
        		   			ResourcesManager.getInstance().mainTheme.seekTo(0);
        		   			ResourcesManager.getInstance().mainTheme.play();
        	   			}
					}
					else{
						this.setCurrentTileIndex(1);
						isMusic = false;
						// Turning music off pauses rather than stops the theme, so the next
						// enable's seekTo(0) still applies.
						if(ResourcesManager.getInstance().mainTheme.isPlaying()){
	            			ResourcesManager.getInstance().mainTheme.pause();
	            		}
					}
				}
				return true;
			}
		};
		if (!isMusic)
			musicSW.setCurrentTileIndex(1);
		musicSW.setSize(250, 80);
		Text musicText = new Text(0, 0,  ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.MUSIC), ResourcesManager.getInstance().vbom);
		musicText.setPosition((musicSW.getWidth() - musicText.getWidth()) / 2, (musicSW.getHeight() - musicText.getHeight()) / 2);
		musicSW.attachChild(musicText);
		registerTouchArea(musicSW);
		this.attachChild(musicSW);
	}
}
