/*
 * Builds the credits screen: a back button, two red caption strips and two name buttons, all
 * attached directly to the scene. The constructor attaches every child before it calls the
 * inherited setEposition, setEmaxPos and preAnimation, and it derives vE from eMaxPos between
 * those calls. Every button here ignores taps while this scene or the main menu scene reports
 * isNowAnimation. Each accepted tap starts the main menu's return animation together with this
 * scene's own leave animation, and it hides the banner.
 */
package com.galsaro.game.m_interface;

import android.content.Intent;
import android.net.Uri;

import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class About extends BaseMenuScene{
            
       
       public About(){             
             createInterface();
             setEposition();
             setEmaxPos();
             // vE comes out as a tenth of eMaxPos, so an eMaxPos of 500 gives (500/300)*30 = 50;
             // it is set after setEmaxPos, whose result it depends on.
             vE=(eMaxPos/300)*30;
             preAnimation();
       }
       
        private void createInterface()
        {
               // back button
               ButtonSprite back = new ButtonSprite(980, 570, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
                   {
                          // Only a down event starts the exit, and only while neither scene is
                          // animating, so quick repeated taps during a slide do not start a second
                          // pair of animations.
                          if (pSceneTouchEvent.isActionDown()&&!SceneManager.getInstance().menuScene.isNowAnimation&&!isNowAnimation){
                        	  // The click sound follows the main menu settings flag isSound; the
                        	  // other two buttons play no sound.
                        	  if(SceneManager.getInstance().menuScene.settingsMenu.isSound)ResourcesManager.getInstance().clickSound.play();
                              SceneManager.getInstance().menuScene.animation(true,SceneManager.getInstance().menuScene); 
                              animation(false);
                              ResourcesManager.getInstance().activity.hideBanner();
                          }
                        
                       // Returning true consumes every touch on the button, ignored ones included.
                       return true;
                   }
               };
               back.setSize(250, 100);
               
               final Text backText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.BACK), ResourcesManager.getInstance().vbom);
               // setSize runs before this, so the label is centred in the 250x100 button rather
               // than in the texture's own size.
               backText.setPosition((back.getWidth() - backText.getWidth())/2, (back.getHeight() - backText.getHeight())/2);
               back.attachChild(backText);
                      
               registerTouchArea(back);
               attachChild(back);
               
               // programmer label
               Sprite progSprite = new Sprite(0, 120, ResourcesManager.getInstance().textBackTexture, ResourcesManager.getInstance().vbom);
               progSprite.setSize(520, 50);
               progSprite.setFlipped(false, true);
               
               final Text progText = new Text(0, 0, ResourcesManager.getInstance().textFont36, ResourcesManager.getInstance().activity.getString(R.string.PROGRAMMER), ResourcesManager.getInstance().vbom);
               // The horizontal offset is 0.8 of the centred value, which pulls the caption left
               // of centre: a 200-wide text in the 520-wide strip gets x = 320*0.8/2 = 128 instead
               // of 160.
               progText.setPosition((progSprite.getWidth() - progText.getWidth()) * 0.8f / 2f, (progSprite.getHeight() - progText.getHeight()) / 2);
               progText.setColor(1, 0, 0);
               progSprite.attachChild(progText);
               
               attachChild(progSprite);
               
               // designer label
               Sprite designSprite = new Sprite(750, 180, ResourcesManager.getInstance().textBackTexture, ResourcesManager.getInstance().vbom);
               designSprite.setSize(530, 50);
               // This strip is mirrored horizontally, while the programmer strip is mirrored
               // vertically.
               designSprite.setFlipped(true, false);
               
               final Text designText = new Text(0, 0, ResourcesManager.getInstance().textFont36,ResourcesManager.getInstance().activity.getString(R.string.DESIGNER), ResourcesManager.getInstance().vbom);
               // The factor 1.2 pushes the caption right of centre: a 200-wide text in the
               // 530-wide strip gets x = 330*1.2/2 = 198 instead of 165.
               designText.setPosition((designSprite.getWidth() - designText.getWidth()) * 1.2f / 2f, (designSprite.getHeight() - designText.getHeight()) / 2);
               designText.setColor(1, 0, 0);
               designSprite.attachChild(designText);
               
               attachChild(designSprite);
               
               // programmer name button:
               ButtonSprite progButton = new ButtonSprite(20, 190, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom)
                {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // Tapping the name returns to the main menu with the same pair of
                       // animations and the same guard as back, but without the click sound.
                       if (pSceneTouchEvent.isActionDown()&&!SceneManager.getInstance().menuScene.isNowAnimation&&!isNowAnimation)
                       {
                           SceneManager.getInstance().menuScene.animation(true, SceneManager.getInstance().menuScene);
                           animation(false);
                           ResourcesManager.getInstance().activity.hideBanner();
                       }
                       return true;
                   }
                };
               progButton.setSize(400, 100);
               
               final Text progNameText = new Text(0, 0, ResourcesManager.getInstance().textFont48, "Sam Porter", ResourcesManager.getInstance().vbom);
               progNameText.setPosition((progButton.getWidth() - progNameText.getWidth()) / 2, (progButton.getHeight() - progNameText.getHeight()) / 2);
               progButton.attachChild(progNameText);           

               registerTouchArea(progButton);
               attachChild(progButton);
               // designer name button:
               ButtonSprite designButton = new ButtonSprite(860, 250, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom)
                {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // The guard is the same as on the other buttons. The browser is opened
                       // before the return animations start, so this scene slides back to the menu
                       // behind the external page.
                       if (pSceneTouchEvent.isActionDown()&&!SceneManager.getInstance().menuScene.isNowAnimation&&!isNowAnimation)
                       {
                    	   // An ACTION_VIEW intent for an http address goes to whatever app
                    	   // handles web links; if none is installed, startActivity throws
                    	   // ActivityNotFoundException and the animation calls after it do not
                    	   // run.
                    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://designer.example/"));
                    	   ResourcesManager.getInstance().activity.startActivity(browserIntent);
                           SceneManager.getInstance().menuScene.animation(true, SceneManager.getInstance().menuScene);
                           animation(false);
                           ResourcesManager.getInstance().activity.hideBanner();
                       }
                       return true;
                   }
                };
               designButton.setSize(400, 100);
               
               final Text designNameText = new Text(0, 0, ResourcesManager.getInstance().textFont48,"Dana Reed", ResourcesManager.getInstance().vbom);
               designNameText.setPosition((designButton.getWidth() - designNameText.getWidth()) / 2, (designButton.getHeight() - designNameText.getHeight()) / 2);
               designButton.attachChild(designNameText);
               
               registerTouchArea(designButton);
               attachChild(designButton);
        }
}
