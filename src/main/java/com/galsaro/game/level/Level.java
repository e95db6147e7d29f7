/*
 * Builds one playable level from its number. The constructor reads an XML level asset through
 * AndEngine's LevelLoader, or in debug mode reads enemy lines from a database. It then builds the
 * HUD buttons and counters, turns checkpoints into road segments, tiles the background, scans the
 * special-objects image for horizontal runs, and prepares the "tap to play" banner and guide
 * cursor. The call order matters: money, lives and numWaves must be set before createInterface
 * copies them into the HUD texts, and cursorX/cursorY must be loaded before createCursor computes
 * its direction. Pause and speed are switched by unregistering or retiming the game scene's update
 * handler.
 */
package com.galsaro.game.level;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.galsaro.game.MainActivity;
import com.galsaro.game.enemies.EnemyLine;
import com.galsaro.game.manager.ConstantManager;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.scenes.GameScene;
import com.galsaro.td.game.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class Level {

	private Sprite levelImage;
 	private Vector<EnemyLine> enemyLine;
 	/**
 	 * Start X of the guide cursor; createCursor adds 100 before use, so the cursor actually starts
 	 * at 1260.
 	 */
 	int cursorX0 = 1160;
 	private int cursorY0 = 600;
 	private Sprite cursor; 	
 	private Sprite letsPlay;
   /**
    * Direction in degrees from the cursor start point (cursorX0, cursorY0) toward the target
    * (cursorX, cursorY) read from the "cursor" element.
    */
   private float angCursor; 	
 	
 	/**
 	 * Filled from the "level" element; the HUD texts get these values only once, in
 	 * createInterface.
 	 */
 	public int lives; 	
  public int money; 
	/**
	 * Number of enemy lines flagged wait==1, or the count returned by the database in debug mode.
	 */
	private int numWaves;  
  public Text moneyText; 
  public Text liveText;
  public Text levelText;
  public ButtonSprite pauseButton; 
  public Sprite sObj;
  
  private boolean debug;
  /**
   * Difficulty scaling factors from the "percentDif" element, used when enemy lives are computed.
   */
  private float percentDif;
  private float maxPercentDif;
  
  private int cursorX;
  private int cursorY;
  
  public boolean isLevelHasDamageTower = false;
  
  public int point = 500;
  
	// Road configuration
	private Vector<RoadSegment> road;
	/**
	 * Ordered path points; each consecutive pair becomes one RoadSegment, so n points give n-1
	 * segments.
	 */
	private Vector<PointF> checkPoint;
	private Vector<RoadSegment> airRoad;
	private Vector<PointF> airCheckPoint;
	
	// Wrong line location
	public Vector<Line> lineWrongPos;
	public Vector<Line> lineRightPos;
 	
	HUD hud;
	
	public Level(int lvlInd) {
  	debug = SceneManager.getInstance().menuScene.settingsMenu.isDebug;
  	enemyLine = new Vector<EnemyLine>();
  	road = new Vector<RoadSegment>();
  	checkPoint = new Vector<PointF>();
  	airRoad = new Vector<RoadSegment>();
  	airCheckPoint = new Vector<PointF>();
  	lineWrongPos = new Vector<Line>();
  	lineRightPos = new Vector<Line>();
  	hud = new HUD();
  	
		loadLevel(lvlInd);
		// In debug mode the XML enemyLine handler skips its work, so enemies and the wave count
		// come from the database instead.
		if(debug) loadEnemies(lvlInd);
		
  	createInterface();
  	
		// Must run after loadLevel, because the segments are built from the checkpoint lists it
		// fills.
		buildRoad(lvlInd);
		makeLevelImage();
		genWrongLinePos(lvlInd);
		createLetsPlay();
		createCursor();
	}

	private void createCursor() {
		cursor = new Sprite(0, 0, ResourcesManager.getInstance().cursorTexture, ResourcesManager.getInstance().vbom);
		cursor.setVisible(false);
		hud.attachChild(cursor);	
		
		// Shifts the start point before the angle is computed; calling createCursor a second time
		// would shift it again.
		cursorX0 += 100;
		// atan2 of (start minus target) points from target to start, and adding 180 reverses it.
		// Example: start (1260,600), target (660,600) gives atan2(0,600)=0, so 180°, and the
		// cursor moves left.
		angCursor = (float) (Math.atan2(cursorY0-cursorY,cursorX0-cursorX)/Math.PI*180+180);
	}

	private void cursorMove() {
		// Each call advances the cursor 5 px along angCursor.
		cursor.setX(cursor.getX()+(float)Math.cos(angCursor/180*Math.PI)*5);
		cursor.setY(cursor.getY()+(float)Math.sin(angCursor/180*Math.PI)*5);				
	}	
	
	public void cursorAnimation() {
		// Only starts when the cursor is hidden, so calling again during a run does not start a
		// second thread.
		if(!cursor.isVisible()) {
			cursor.setX(cursorX0);
			cursor.setY(cursorY0);
			cursor.setVisible(true);
			// Moves the cursor every 16 ms until it is within 4 px of the target on both axes or
			// the game scene shows a child scene. The check runs before the move, so one extra
			// step follows the stop.
			Thread cursorAnim = new Thread() {
				boolean ok = true;
				@Override
				public void run() {
					while(ok) {
						// Stop when the cursor reached its target or a child scene is shown
						if((Math.abs(cursorX-cursor.getX())<4)&&(Math.abs(cursorY-cursor.getY())<4) || 
							SceneManager.getInstance().gameScene.hasChildScene()) ok = false;
						
						cursorMove();
						try {
							Thread.sleep(16);
						} catch (InterruptedException e) {}
					}
					// Hiding the cursor at the end lets the next cursorAnimation call start again.
					cursor.setVisible(false);
				}
			};
			cursorAnim.start();		
		}
	}

	private void buildRoad(int lvlInd) {
		genRoad();
		genAirRoad();
	}

	private void makeLevelImage() {
		levelImage = drawLevel();
	}

	/**
	 * Casts every child of levelImage to Sprite, so only sprites (the grass tiles and sObj) may be
	 * attached to it.
	 */
	public void draw(DynamicSpriteBatch spriteBatch) {
		for(int i=0; i<levelImage.getChildCount(); i++)
			spriteBatch.drawWithoutChecks((Sprite)levelImage.getChildByIndex(i));
	}
	
	// -------- LEVEL PART
	private void loadLevel(int lvlInd) {
		// Each registered handler runs once per matching XML element during loadLevelFromAsset.
		// Every handler returns null, so no entity is attached; they only fill fields.
		LevelLoader levelLoader = new LevelLoader();
    levelLoader.setAssetBasePath("level/");
        
    levelLoader.registerEntityLoader("level", new IEntityLoader() {
      public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
        // The OrThrow getters fail when the attribute is missing, while getFloatAttribute falls
        // back to 1.
        money = SAXUtils.getIntAttributeOrThrow(pAttributes, "money");
        lives = SAXUtils.getIntAttributeOrThrow(pAttributes, "lives");
        return null;
      }
    });    
    
    // Sprite of special objects on game level
    sObj = new Sprite(0,0, ResourcesManager.getInstance().sLvlObj, ResourcesManager.getInstance().vbom); 
	  levelLoader.registerEntityLoader("cursor", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				cursorX = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
				cursorY = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");
				return null;
			}
		});
	
	  levelLoader.registerEntityLoader("percentDif", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				percentDif = 	SAXUtils.getFloatAttribute(pAttributes, "percent", 1);
				maxPercentDif = 	SAXUtils.getFloatAttribute(pAttributes, "max", 1);
				return null;
			}
		});
	  
	  // Points are appended in document order, which defines the road order.
	  levelLoader.registerEntityLoader("checkPoint", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				final float x = SAXUtils.getFloatAttribute(pAttributes, "x", 1);
				final float y = SAXUtils.getFloatAttribute(pAttributes, "y", 1);
				checkPoint.add(new PointF(x,y));
				return null;
			}
		});

	  levelLoader.registerEntityLoader("airCheckPoint", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				final float x = SAXUtils.getFloatAttribute(pAttributes, "x", 1);
				final float y = SAXUtils.getFloatAttribute(pAttributes, "y", 1);
				airCheckPoint.add(new PointF(x,y));
				return null;
			}
		});
 
	  // Load buttons for towers
	  levelLoader.registerEntityLoader("towerBtn", new TowerBtnLoader(this));

    // Reset before parsing. In debug mode it stays 0 here until loadEnemies sets it.
    numWaves = 0;
	  levelLoader.registerEntityLoader("enemyLine", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				if(!debug) {
					final int type = SAXUtils.getIntAttributeOrThrow(pAttributes, "type");
					final int locType = SAXUtils.getIntAttributeOrThrow(pAttributes, "locType"); 
					final float speed = SAXUtils.getFloatAttribute(pAttributes, "v", 1);
					int lives = SAXUtils.getIntAttributeOrThrow(pAttributes, "lives");
					final float armor = SAXUtils.getFloatAttribute(pAttributes, "armor", 1);
					final int price = SAXUtils.getIntAttributeOrThrow(pAttributes, "price");
					final int timeD = SAXUtils.getIntAttributeOrThrow(pAttributes, "timeD");
					final int timeWait = SAXUtils.getIntAttributeOrThrow(pAttributes, "timeW");
					final int num = SAXUtils.getIntAttributeOrThrow(pAttributes, "num");
					final int wait = SAXUtils.getIntAttributeOrThrow(pAttributes, "wait");
					boolean isWave = false;
					// wait==1 marks an enemy line that starts a new wave; each one is counted.
					if(wait==1) { isWave = true; numWaves++; }
					
					// Scale enemy lives by the difficulty level
					lives = (int) (lives * (1.0 - percentDif * (3 - SceneManager.getInstance().menuScene.settingsMenu.difLevel)));
					if(SceneManager.getInstance().menuScene.settingsMenu.difLevel==3) lives = (int) (lives * maxPercentDif);
					
					enemyLine.add(new EnemyLine(type, locType, speed, lives, armor, price, timeWait, timeD, num,isWave));
				}
				return null;
			}
		});
		
		try {
			// Loads assets/level/level_<n>.lvl. On IOException the error is only logged, and
			// money, lives and the checkpoint lists keep whatever was read so far.
			levelLoader.loadLevelFromAsset(ResourcesManager.getInstance().activity.getAssets(), "level_"+lvlInd+".lvl");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
		
	private void loadEnemies(int lvlInd) {
		// loadEnemy fills enemyLine and returns the wave count; the database is closed right
		// after.
		numWaves = MainActivity.db.loadEnemy(lvlInd, enemyLine);
  	MainActivity.db.close();  					
	}	
	
	public Vector<EnemyLine> getEnemyLine() {
		return enemyLine;
	}
	
	public HUD getHud() {
		return hud;
	}
	
	/**
	 * Tiles the grass texture over 1280x720 by stepping by its size. Example: a 128x128 texture
	 * gives 10 columns and 6 rows (k = 0..640), so the last row reaches past 720.
	 */
	private Sprite drawLevel() {		
		Sprite levelImage = new Sprite(0, 0, 1280, 720, ResourcesManager.getInstance().grass, ResourcesManager.getInstance().vbom);
		for(float j=0; j<levelImage.getWidth(); j+=ResourcesManager.getInstance().grass.getWidth())
			for(float k=0; k<levelImage.getHeight(); k+=ResourcesManager.getInstance().grass.getHeight()) 
				levelImage.attachChild(new Sprite(j, k, ResourcesManager.getInstance().grass, ResourcesManager.getInstance().vbom));
		levelImage.attachChild(sObj);
		return levelImage;
	}
	

	/**
	 * Shows the banner back at x=0 and stops game updates; the pause button later resumes play and
	 * slides the banner away.
	 */
	public void makePause() {
		letsPlay.setX(0);
		letsPlay.setVisible(true);
		pauseButton.setCurrentTileIndex(1);
		SceneManager.getInstance().gameScene.unregisterUpdateHandler(SceneManager.getInstance().gameScene.updateHandler);		
	}
	
	private void createLetsPlay() {
		letsPlay = new Sprite(0, 530, ResourcesManager.getInstance().textBackUKTexture, ResourcesManager.getInstance().vbom);
		letsPlay.setSize(380, 55);
		
		Text letsPlayText = new Text(0, 0, ResourcesManager.getInstance().textFont36, ResourcesManager.getInstance().activity.getString(R.string.TAP_PLAY), ResourcesManager.getInstance().vbom);
		// The offset is 80% of the centering offset, so the text sits slightly left of and above
		// center.
		letsPlayText.setPosition((letsPlay.getWidth()-letsPlayText.getWidth())*0.8f/2, (letsPlay.getHeight()-letsPlayText.getHeight())*0.8f/2);	
		letsPlayText.setColor(1, 0, 0);
		letsPlay.attachChild(letsPlayText);
		
		letsPlay.setVisible(false);
		hud.attachChild(letsPlay);		
	}
	
	/**
	 * Slides the banner left 20 px every 16 ms for about one second (roughly 60 steps, about 1200
	 * px), then hides it. Each call starts a new thread.
	 */
	public void letsPlayAnimation() {
		Thread let = new Thread() {
			boolean ok = true;
			@Override
			public void run() {
				long timeBegin = System.currentTimeMillis();
				while(ok) {
					if(System.currentTimeMillis() - timeBegin > 1000) ok = false;
					letsPlay.setX(letsPlay.getX()-20);
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {}
				}
				letsPlay.setVisible(false);
			}
		};
		let.start();		
	}
	
	public void createInterface() {
		pauseButton = new ButtonSprite(20, 600, ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().buttonPTexture, ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// A count of exactly 1 is taken to mean the game's update handler is
						// registered and running. The press pauses it, and otherwise re-registers
						// it and slides away a visible pause banner.
						if(SceneManager.getInstance().gameScene.getUpdateHandlerCount()==1) {
							this.setCurrentTileIndex(1);
							SceneManager.getInstance().gameScene.unregisterUpdateHandler(SceneManager.getInstance().gameScene.updateHandler);
						} else {
							this.setCurrentTileIndex(0);
							SceneManager.getInstance().gameScene.registerUpdateHandler(SceneManager.getInstance().gameScene.updateHandler);
							if(letsPlay.isVisible()) letsPlayAnimation();
						}
						System.gc();
						break;
				}
				// Returning false leaves the touch unconsumed.
				return false;
			}
		};		
		pauseButton.setSize(100, 100);
		Sprite pauseSign = new Sprite(pauseButton.getWidth()/2-ResourcesManager.getInstance().pauseTexture.getWidth()/2, pauseButton.getHeight()/2-ResourcesManager.getInstance().pauseTexture.getHeight()/2, ResourcesManager.getInstance().pauseTexture, ResourcesManager.getInstance().vbom);
		pauseButton.attachChild(pauseSign);
		
		hud.attachChild(pauseButton);
		hud.registerTouchArea(pauseButton);		
		
		ButtonSprite playX2Button = new ButtonSprite(140, 600, ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().buttonPTexture, ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// A timer under 0.01 s is reset to UPDATE_TIME/1000 seconds. Otherwise it
						// is set to UPDATE_TIME/2000, half that interval, so the handler fires
						// twice as often.
						if(SceneManager.getInstance().gameScene.updateHandler.getTimerSeconds()<0.01) {
							SceneManager.getInstance().gameScene.updateHandler.setTimerSeconds(ConstantManager.getInstance().UPDATE_TIME / 1000);
							this.setCurrentTileIndex(0);
						} else {
							SceneManager.getInstance().gameScene.updateHandler.setTimerSeconds(ConstantManager.getInstance().UPDATE_TIME / 2000);
							this.setCurrentTileIndex(1);							
						}
						break;
				}
				return false;
			}
		};		
		playX2Button.setSize(100, 100);
		Sprite playX2Sign = new Sprite(playX2Button.getWidth()/2-ResourcesManager.getInstance().playX2Texture.getWidth()/2, playX2Button.getHeight()/2-ResourcesManager.getInstance().playX2Texture.getHeight()/2, ResourcesManager.getInstance().playX2Texture, ResourcesManager.getInstance().vbom);
		playX2Button.attachChild(playX2Sign);		
		hud.attachChild(playX2Button);
		hud.registerTouchArea(playX2Button);			
		
		ButtonSprite setupButton = new ButtonSprite(260, 600, ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().buttonPTexture, ResourcesManager.getInstance().vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean pEventHandled = false;
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						// Delegates to the game scene's back-key handling and consumes the touch.
						SceneManager.getInstance().gameScene.onBackKeyPressed();
						pEventHandled = true;
						break;
				}
				return pEventHandled;
			}
		};		
		setupButton.setSize(100, 100);
		Sprite setupSign = new Sprite(setupButton.getWidth()/2-ResourcesManager.getInstance().setupTexture.getWidth()/2, setupButton.getHeight()/2-ResourcesManager.getInstance().setupTexture.getHeight()/2, ResourcesManager.getInstance().setupTexture, ResourcesManager.getInstance().vbom);
		setupButton.attachChild(setupSign);		
		hud.attachChild(setupButton);	
		hud.registerTouchArea(setupButton);		
		
		// Show current possessed money
    Sprite moneySprite = new Sprite(20,20, ResourcesManager.getInstance().priceTexture, ResourcesManager.getInstance().vbom);
    moneySprite.setSize(100, 50);
  	Sprite moneySign = new Sprite(moneySprite.getWidth()+3, moneySprite.getHeight()/2-ResourcesManager.getInstance().moneyTexture.getHeight()/2, ResourcesManager.getInstance().moneyTexture, ResourcesManager.getInstance().vbom);
  	moneySprite.attachChild(moneySign);    	
  	// The placeholder only reserves capacity: AndEngine's Text sizes its buffer to the initial
  	// text length, here 10 characters. It is then replaced by the current money.
  	moneyText = new Text(15,10, ResourcesManager.getInstance().textFont30, "0123456789", ResourcesManager.getInstance().vbom);
  	moneyText.setText(String.valueOf(money));
  	moneySprite.attachChild(moneyText);    	
    
  	// Show current possessed live
    Sprite liveSprite = new Sprite(1092,20, ResourcesManager.getInstance().priceTexture, ResourcesManager.getInstance().vbom);
    liveSprite.setSize(100, 50);
  	Sprite liveSign = new Sprite(liveSprite.getWidth()+3, liveSprite.getHeight()/2-ResourcesManager.getInstance().liveTexture.getHeight()/2, ResourcesManager.getInstance().liveTexture, ResourcesManager.getInstance().vbom);
  	liveSprite.attachChild(liveSign);
  	liveText = new Text(15,10, ResourcesManager.getInstance().textFont30, "0123456789", ResourcesManager.getInstance().vbom);
  	liveText.setText(String.valueOf(lives));
  	liveSprite.attachChild(liveText);  	
  	
  	// Show current level
    Sprite levelSprite = new Sprite(500,20, ResourcesManager.getInstance().priceTexture, ResourcesManager.getInstance().vbom);
    levelSprite.setSize(190, 50);
  	Sprite levelSign = new Sprite(levelSprite.getWidth()+3, levelSprite.getHeight()/2-ResourcesManager.getInstance().levelTexture1.getHeight()/2, ResourcesManager.getInstance().levelTexture1, ResourcesManager.getInstance().vbom);
  	levelSprite.attachChild(levelSign); 	
  	levelText = new Text(15,10, ResourcesManager.getInstance().textFont30, "0123456789out of", ResourcesManager.getInstance().vbom);
  	// Always starts at wave 1 of numWaves, so numWaves must already be known here.
  	levelText.setText(String.valueOf(1)+" out of "+numWaves);
  	levelSprite.attachChild(levelText);
  	
  	moneyText.setColor(0, 0, 0);
  	levelText.setColor(0, 0, 0);
  	liveText.setColor(0, 0, 0);
  	
  	hud.attachChild(moneySprite);    	
  	hud.attachChild(levelSprite);    	
  	hud.attachChild(liveSprite);
	}
	
	// Collects horizontal runs of non-transparent pixels of the special objects image
	private void genWrongLinePos(int lvlInd) {
		// The image is read per level number; its pixel grid maps directly to Line coordinates.
		String sObjPath = "gfx/Game/Level_" + lvlInd+ "/sObj.png";
		AssetManager assetManager = ResourcesManager.getInstance().activity.getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(sObjPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap sObjImg = BitmapFactory.decodeStream(istr);		
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		int xBegin;
		for(int y=0; y<sObjImg.getHeight(); y+=10) { // only every 10th row is scanned
			xBegin = -1;
			int x;
			for(x=0; x<sObjImg.getWidth(); x++)
				if(sObjImg.getPixel(x, y)!=0) {
					if(xBegin==-1) xBegin = x;
				}	else {
					if(xBegin!=-1) {
						lineWrongPos.add(new Line(xBegin, y, x, y, ResourcesManager.getInstance().vbom));					
						xBegin = -1;
					}	
				}					
			// A run that reaches the right edge is closed at x equal to the image width.
			if(xBegin!=-1) lineWrongPos.add(new Line(xBegin, y, x, y, ResourcesManager.getInstance().vbom));		
		}		
	}
	
	// -------- ROAD PART
	private void genAirRoad() {
		// With fewer than two air checkpoints the bound is 0 or -1 and no segment is built.
		for(int i=0; i<airCheckPoint.size()-1; i++)
			airRoad.add(new RoadSegment(airCheckPoint.get(i).x, airCheckPoint.get(i).y, airCheckPoint.get(i+1).x, airCheckPoint.get(i+1).y, i));
	}	
	
	private void genRoad() {
		for(int i=0; i<checkPoint.size()-1; i++) 
			road.add(new RoadSegment(checkPoint.get(i).x, checkPoint.get(i).y, checkPoint.get(i+1).x, checkPoint.get(i+1).y, i));
	}
	
	/**
	 * Attaches new 5-px Line entities on each call and draws only the ground road, not the air
	 * road.
	 */
	public void drawRoad(GameScene scene) {
		for(int i=0; i<checkPoint.size()-1; i++) {			
			Line line = new Line(checkPoint.get(i).x,checkPoint.get(i).y,checkPoint.get(i+1).x,checkPoint.get(i+1).y, 5, ResourcesManager.getInstance().vbom);
			scene.attachChild(line);
		}
	}

	public RoadSegment getSegment(int num) {
		// The index matches the segment's getNum value; an out-of-range index makes Vector.get
		// throw.
		return road.get(num);
	}
	
	public int getRoadSize() {
		return road.size();
	}	

	public RoadSegment getAirSegment(int num) {
		return airRoad.get(num);
	}
	
	public int getAirRoadSize() {
		return airRoad.size();
	}	
	
	public int getNumWaves() {
		return numWaves;
	}

	public Sprite getLevelImage() {
		return levelImage;
	}
}
