package com.galsaro.game.scenes;

import com.galsaro.game.MainActivity;
import com.galsaro.game.base.BaseScene;
import com.galsaro.game.m_interface.BattleScore;
import com.galsaro.game.m_interface.DifficultySw;
import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;

import java.util.Vector;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Level selection: one button per level with its stars, and the difficulty picker over a curtain.
 * The progress lives in MainActivity.db; the buttons show it.
 */
public class LevelSwScene extends BaseScene {

	public Sprite curtain;

	private DifficultySw difficultySw;

	private Vector<ButtonSprite> levelButton = new Vector<ButtonSprite>();
	private Vector<BattleScore> battleScore = new Vector<BattleScore>();

	private int lvlInd = 0; //выбранный уровень

	public LevelSwScene() {
		// Built after menuScene and loadLvlSwResources: DifficultySw reads settingsMenu.difLevel.
		difficultySw = new DifficultySw();
		setBackground();
		createInterface();
	}

	private void createInterface() {
		for (int i = 0; i < 3; i++) {
			final int lvl = i;
			// Tile 0 (battleTexture) is an unlocked level, tile 1 (battleDTexture) a locked one.
			ButtonSprite button = new ButtonSprite(115 + lvl * 375, 210,
					ResourcesManager.getInstance().battleTexture,
					ResourcesManager.getInstance().battleDTexture,
					ResourcesManager.getInstance().vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown() && getCurrentTileIndex() == 0) {
						if (SceneManager.getInstance().menuScene.settingsMenu.isSound) {
							ResourcesManager.getInstance().clickSound.play();
						}
						lvlInd = lvl;
						// The picker raises the curtain's alpha while it slides in.
						curtain.setVisible(true);
						setChildScene(difficultySw, false, true, true);
						difficultySw.animation(true);
						ResourcesManager.getInstance().activity.showBanner();
					}
					return true;
				}
			};
			button.setSize(300, 300);

			Text lvlText = new Text(0, 0, ResourcesManager.getInstance().textFont48,
					String.valueOf(lvl + 1), ResourcesManager.getInstance().vbom);
			lvlText.setPosition((button.getWidth() - lvlText.getWidth()) / 2,
					(button.getHeight() - lvlText.getHeight()) / 2);
			button.attachChild(lvlText);

			// Attached before setScore, which centres the stars on their parent.
			BattleScore score = new BattleScore();
			button.attachChild(score);

			levelButton.add(button);
			battleScore.add(score);
			showLevel(lvl);

			registerTouchArea(button);
			attachChild(button);
		}

		curtain = new Sprite(0, 0, ResourcesManager.getInstance().curtain,
				ResourcesManager.getInstance().vbom);
		curtain.setSize(1280, 720);
		curtain.setVisible(false);
		curtain.setAlpha(0);
		attachChild(curtain);
	}

	private void setBackground() {
		Sprite fon = new Sprite(0, 0, ResourcesManager.getInstance().backLvlSwTexture,
				ResourcesManager.getInstance().vbom);
		fon.setSize(1280, 720);
		setBackground(new SpriteBackground(fon));
	}

	//показать замок и звёзды уровня из базы
	private void showLevel(int lvl) {
		levelButton.get(lvl).setCurrentTileIndex(MainActivity.db.isLevelLocked(lvl) ? 1 : 0);
		battleScore.get(lvl).setScore(MainActivity.db.loadScore(lvl));
	}

	public int getLvlInd() {
		return lvlInd;
	}

	public void newGameScene() {
		SceneManager.getInstance().loadingScene.setBackground(lvlInd);
		SceneManager.getInstance().setScene(SceneManager.getInstance().loadingScene);
		SceneManager.getInstance().loadingScene.start(SceneManager.SceneType.SCENE_GAME);
	}

	public void NewGame() {
		MainActivity.db.resetProgress();
		for (int i = 0; i < levelButton.size(); i++) {
			showLevel(i);
		}
	}

	public void setScoreLevel(int lvl, int score) {
		if (lvl < levelButton.size()) {
			MainActivity.db.saveScore(lvl, score);
			showLevel(lvl);
		}
	}

	public void unLockLevel(int lvl) {
		// A won last level asks to unlock the one after it, which does not exist.
		if (lvl < levelButton.size()) {
			MainActivity.db.unLockLevel(lvl);
			showLevel(lvl);
		}
	}

	@Override
	public void onBackKeyPressed() {
		if (!hasChildScene()) {
			SceneManager.getInstance().menuScene.animation(true,
					SceneManager.getInstance().menuScene);
		} else if (!difficultySw.isNowAnimation) {
			// The same as the picker's back button: an unsaved difficulty is dropped.
			difficultySw.animation(false);
			SceneManager.getInstance().menuScene.settingsMenu.loadSettings();
			difficultySw.setBtnIndex();
			ResourcesManager.getInstance().activity.hideBanner();
		}
	}

}
