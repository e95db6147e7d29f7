/*
 * Picks the difficulty and starts a new game, using three mutually exclusive difficulty buttons, a
 * play button, a caption, a leaderboard button and a back button. The choice lives in the main
 * menu's settingsMenu.difLevel (easy 1, normal 2, hard 3), and tile index 0 marks the selected
 * button. The scene overrides the inherited slide logic: setEmaxPos finds how far the children
 * must travel, moveE steps one child, and animation runs a background thread that steps all
 * children and fades levelSwScene's curtain every 16 ms until every child is done. Play saves the
 * settings and back reloads them.
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.base.BaseMenuScene;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.td.game.R;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class DifficultySw extends BaseMenuScene{
	/**
	 * These are kept as fields so that each difficulty button's handler, and setBtnIndex, can
	 * switch the other two buttons.
	 */
	private ButtonSprite hardButton;
	private ButtonSprite easyButton;
	private ButtonSprite normalButton;
	   
	     /**
	      * setBtnIndex runs last because it needs the three buttons that createInterface assigns;
	      * called earlier, it would hit null fields.
	      */
	     public DifficultySw()
	     {           
	           createInterface();
	           setEposition();
	           setEmaxPos();
	           // With the children built here, setEmaxPos leaves eMaxPos at 705, the caption
	           // strip's width, unless eMaxPos already held a larger magnitude; vE is then 70.5.
	           vE=(eMaxPos/300)*30;
	           preAnimation();
	           setBtnIndex();
	     }
	     /**
	      * Tile 0 marks the chosen button and tile 1 the others. A difLevel outside 1 to 3 shows
	      * normal as selected but leaves difLevel itself unchanged.
	      */
	     public void setBtnIndex()
	     {
	    	 switch(SceneManager.getInstance().menuScene.settingsMenu.difLevel){
			case 1: easyButton.setCurrentTileIndex(0);
			        normalButton.setCurrentTileIndex(1);
			        hardButton.setCurrentTileIndex(1);
			        break;
			case 2:	easyButton.setCurrentTileIndex(1);
			        normalButton.setCurrentTileIndex(0);
			        hardButton.setCurrentTileIndex(1);
			        break;
			case 3: easyButton.setCurrentTileIndex(1);
			        normalButton.setCurrentTileIndex(1);
			        hardButton.setCurrentTileIndex(0);
			        break;
			default:easyButton.setCurrentTileIndex(1);
	                normalButton.setCurrentTileIndex(0);
	                hardButton.setCurrentTileIndex(1);
	                break;
			       
			}
	     }
	     //-----------------------------------------
	 	//override
	 	public void setEmaxPos(){
	 		
	 		// eMaxPos becomes the largest child width. Each child is tested against whichever
	 		// horizontal edge is nearer, and because minWay is copied from one of the two
	 		// distances, at least one test always matches. The comparison uses the absolute value,
	 		// so an earlier larger magnitude is kept. Every child must be a Sprite, or the cast
	 		// throws ClassCastException.
	 		for(int i=0;i<this.getChildCount();i++)
	         {              
	             Sprite entity = (Sprite)this.getChildByIndex(i);              
	             
	             // 1280 is the screen width
	             float minWay=entity.getX();
	             if(minWay>1280-entity.getX()-entity.getWidth())minWay=1280-entity.getX()-entity.getWidth();
	             if(minWay==entity.getX() && entity.getWidth()>Math.abs(eMaxPos))eMaxPos=entity.getWidth();
	             if(minWay==1280-entity.getX()-entity.getWidth() && entity.getWidth()>Math.abs(eMaxPos))eMaxPos=entity.getWidth();
	                              
	         }
	 	}
		//override
		public boolean moveE(Sprite entity, boolean back,int num){
			// Leaving (back false) steps toward the nearer edge by vE. Returning uses -vE and
			// retraces the same path.
			float vec; if(back==false)vec=vE; else vec=-vE;
			// A return finishes once x and y are within one step of the start position recorded
			// for this child index, which the child then takes exactly.
			if(back && Math.abs(entity.getX()-ePosX.get(num))<vE && Math.abs(entity.getY()-ePosY.get(num))<vE){entity.setPosition(ePosX.get(num), ePosY.get(num)); return true;}
			// A leaving child stops once it is more than eMaxPos beyond an edge. Because eMaxPos
			// is at least as large as every child's width, the child is then fully off screen.
			// Only x changes in this method, so the y checks never trip from its own steps.
			if(back==false)
	        {
	            // 1280x720 is the screen size
	            if(entity.getX()<-eMaxPos)return true;
	            if(entity.getX()>1280+eMaxPos-entity.getWidth())return true;

	            if(entity.getY()<-eMaxPos)return true;
	            if(entity.getY()>720+eMaxPos-entity.getHeight())return true;
	        }
		   

			//-------------------------------------
			float minWay=entity.getX();
			// The nearer edge is recomputed from the current position on each step. A returning
			// child is still off screen on the same side, so that side stays nearer and -vE moves
			// it back. With vE 70.5, easy leaves from x 20 in 11 steps to x -755.5, past -705, and
			// returns in 11 steps to x 20, where the next call snaps it and reports done.
			if(minWay>1280-entity.getX()-entity.getWidth())minWay=1280-entity.getX()-entity.getWidth();
			
			if(minWay==entity.getX())entity.setX(entity.getX()-vec);           
			else if(minWay==1280-entity.getX()-entity.getWidth())entity.setX(entity.getX()+vec);
			
			// false means this child still has to move; animation keeps looping until every child
			// returns true in the same pass.
			return false;
			}
		//override
		public void animation(final boolean back)
		{     
               // The slide runs on its own thread, so the caller returns at once. Each pass
               // changes the curtain alpha by 0.04 (up when returning, down when leaving), steps
               // each child by its index so that moveE reads that index's start position, then
               // sleeps.
               Thread animThread=new Thread()
               {
                     boolean ok=false;
                     public void run()
                     {
                           // ok starts each pass as true and any unfinished child clears it, so
                           // the loop ends only on a pass where all children report done.
                           while(ok==false)
                           {
                                 isNowAnimation=true;
                                 ok=true;
                                 
                                 if(back)SceneManager.getInstance().levelSwScene.curtain.setAlpha(SceneManager.getInstance().levelSwScene.curtain.getAlpha()+0.04f); 
                                 else SceneManager.getInstance().levelSwScene.curtain.setAlpha(SceneManager.getInstance().levelSwScene.curtain.getAlpha()-0.04f); 
                                 
                                 for(int i=0;i<DifficultySw.this.getChildCount();i++)
	                             { 
	                                 Sprite e=(Sprite)DifficultySw.this.getChildByIndex(i);
	                                 if(moveE(e,back,i)==false)ok=false;
	                             }
                                 
                                 try {
                                      // The 16 ms sleep gives roughly 60 passes a second; an
                                      // interrupt only cuts one sleep short and the loop goes on.
                                      Thread.sleep(16);
                                 } catch (InterruptedException e) {}
                           }
                           
                           // After a leave, the curtain is hidden and its alpha reset to 0 before
                           // back() is called. isNowAnimation clears only after that, so play and
                           // back stay blocked until the whole exit has run.
                           if(back==false) 
                           {
                        	   SceneManager.getInstance().levelSwScene.curtain.setVisible(false);
                        	   SceneManager.getInstance().levelSwScene.curtain.setAlpha(0);
                        	   back();
                        	   }
                           isNowAnimation=false;
                     }//run
               }; //thread
               // Set before the thread starts, so a second tap right after this one already sees it.
               isNowAnimation=true;
               animThread.start();

		}
		   private void createInterface()
	       {
	         

               
               
               // This constructor takes two textures, so the button has two tiles: tile 0 shows
               // buttonTexture and tile 1 shows buttonDTexture.
               easyButton = new ButtonSprite(20, 320, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // Acts only when this button is not already selected: it selects itself,
                       // deselects the other two and writes 1 into difLevel. There is no animation
                       // guard, and nothing is saved here.
                       if (pSceneTouchEvent.isActionDown()&&this.getCurrentTileIndex()==1)
                       {
                            this.setCurrentTileIndex(0);
                            hardButton.setCurrentTileIndex(1);
                            normalButton.setCurrentTileIndex(1);
                            SceneManager.getInstance().menuScene.settingsMenu.difLevel=1;
                       }

                       return true;
                   };
               };
               easyButton.setSize(230, 90);

               final Text easyText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.EASY), ResourcesManager.getInstance().vbom);
               easyText.setPosition((easyButton.getWidth() - easyText.getWidth())/2, (easyButton.getHeight() - easyText.getHeight())/2);
               easyButton.attachChild(easyText);
               
               registerTouchArea(easyButton);
               attachChild(easyButton);
               
              
               normalButton = new ButtonSprite(255, 320, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // Same pattern as easy, writing 2 into difLevel.
                       if (pSceneTouchEvent.isActionDown()&&this.getCurrentTileIndex()==1)
                       {
                            this.setCurrentTileIndex(0);
                            easyButton.setCurrentTileIndex(1);
                            hardButton.setCurrentTileIndex(1);
                            SceneManager.getInstance().menuScene.settingsMenu.difLevel=2;
                       }

                       return true;
                   };
               };
               normalButton.setSize(230, 90);

               final Text normText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.NORM), ResourcesManager.getInstance().vbom);
               normText.setPosition((normalButton.getWidth() - normText.getWidth())/2, (normalButton.getHeight() - normText.getHeight())/2);
               normalButton.attachChild(normText);
               
               registerTouchArea(normalButton);
               attachChild(normalButton);
               
               
               hardButton = new ButtonSprite(490, 320, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // Same pattern as easy, writing 3 into difLevel.
                       if (pSceneTouchEvent.isActionDown()&&this.getCurrentTileIndex()==1)
                       {
                            this.setCurrentTileIndex(0);
                            easyButton.setCurrentTileIndex(1);
                            normalButton.setCurrentTileIndex(1);
                            SceneManager.getInstance().menuScene.settingsMenu.difLevel=3;
                       }

                       return true;
                   };
               };
               hardButton.setSize(230, 90);

               final Text hardText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.HARD), ResourcesManager.getInstance().vbom);
               hardText.setPosition((hardButton.getWidth() - hardText.getWidth())/2, (hardButton.getHeight() - hardText.getHeight())/2);
               hardButton.attachChild(hardText);
               
               registerTouchArea(hardButton);
               attachChild(hardButton);
              
               //play button
               ButtonSprite playButton = new ButtonSprite(910, 270, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // Only this scene's isNowAnimation guards play. newGameScene runs first,
                       // then the difLevel held in settings is saved, then the picker slides out.
                       if (pSceneTouchEvent.isActionDown()&&!isNowAnimation)
                       {
                    	   SceneManager.getInstance().levelSwScene.newGameScene();
                           SceneManager.getInstance().menuScene.settingsMenu.saveSettings();
                           animation(false);
                       }
                       return true;
                   }
               };
               playButton.setSize(320, 120);
               
               final Text playText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.PLAY), ResourcesManager.getInstance().vbom);
               playText.setPosition((playButton.getWidth() - playText.getWidth())/2, (playButton.getHeight() - playText.getHeight())/2);
               playButton.attachChild(playText);

               registerTouchArea(playButton);
               attachChild(playButton);
               
             //  difficulty caption
               
               Sprite nameMenuSprite = new Sprite(-5, 250, ResourcesManager.getInstance().textBackTexture, ResourcesManager.getInstance().vbom);
               nameMenuSprite.setSize(705, 50);
               nameMenuSprite.setFlipped(false, true);
               
               Text progText = new Text(0, 0, ResourcesManager.getInstance().textFont36, ResourcesManager.getInstance().activity.getString(R.string.DIF_TEXT), ResourcesManager.getInstance().vbom);
               // Takes 0.9 of the centred offset plus 5, so the caption sits slightly left of
               // centre: a 405-wide text in the 705-wide strip gets x = 300*0.9/2+5 = 140 instead
               // of 150.
               progText.setPosition((nameMenuSprite.getWidth() - progText.getWidth()) * 0.9f / 2f+5, (nameMenuSprite.getHeight() - progText.getHeight()) / 2);
               progText.setColor(1, 0, 0);
               nameMenuSprite.attachChild(progText);
               
               attachChild(nameMenuSprite);
               
               //-------------------------------------------------------------------------------------------
               //leaderboard button
               ButtonSprite leaderBoardButton = new ButtonSprite(20, 570, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().buttonDTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                       // There is no animation guard, so every down event passes
                       // levelSwScene.getLvlInd() to the activity's showLeaderB, even in the
                       // middle of a slide.
                       if (pSceneTouchEvent.isActionDown())
                       {
                    	   ResourcesManager.getInstance().activity.showLeaderB(SceneManager.getInstance().levelSwScene.getLvlInd());
                       }
                       return true;
                   }
               };
               leaderBoardButton.setSize(500, 100);

               Text leaderBoardText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.SERVISE), ResourcesManager.getInstance().vbom);
               leaderBoardText.setPosition((leaderBoardButton.getWidth() - leaderBoardText.getWidth())/2, (leaderBoardButton.getHeight() - leaderBoardText.getHeight())/2);
               leaderBoardButton.attachChild(leaderBoardText);
               

               registerTouchArea(leaderBoardButton);
               attachChild(leaderBoardButton);
               //---------------------------------------------------------------------------------------------------------
               // back button
               ButtonSprite back = new ButtonSprite(980, 570, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom)
               {
                   @Override
                   public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
                   {
                          // The slide starts first, then the saved settings are reloaded and the
                          // buttons resynced, so a difficulty tapped but not confirmed with play
                          // is dropped. The reload runs while the slide thread is already moving
                          // the buttons.
                          if (pSceneTouchEvent.isActionDown()&&!isNowAnimation){
                               animation(false); 
                               SceneManager.getInstance().menuScene.settingsMenu.loadSettings();
                               setBtnIndex();
                               ResourcesManager.getInstance().activity.hideBanner();
                          }
                       return true;
                   }
               };
               back.setSize(250, 100);
               
               final Text backText = new Text(0, 0, ResourcesManager.getInstance().textFont48, ResourcesManager.getInstance().activity.getString(R.string.BACK), ResourcesManager.getInstance().vbom);
               backText.setPosition((back.getWidth() - backText.getWidth())/2, (back.getHeight() - backText.getHeight())/2);
               back.attachChild(backText);
                      
               registerTouchArea(back);
               attachChild(back);
	     }
}
