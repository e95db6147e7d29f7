package com.galsaro.game.manager;

import com.galsaro.game.base.BaseScene;
import com.galsaro.game.scenes.GameScene;
import com.galsaro.game.scenes.LevelSwScene;
import com.galsaro.game.scenes.LoadingScene;
import com.galsaro.game.scenes.MainMenuScene;

/**
 * Holds the scenes and switches the engine between them. The current scene is the one the BACK
 * key goes to.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	public MainMenuScene menuScene;
	public LevelSwScene levelSwScene;
	public GameScene gameScene;
	public LoadingScene loadingScene;

	private volatile BaseScene currentScene;

	public enum SceneType {
		SCENE_MENU, SCENE_LVL_SW, SCENE_GAME
	}

	public void setScene(BaseScene scene) {
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	public void setScene(SceneType sceneType) {
		switch (sceneType) {
		case SCENE_MENU:
			setScene(menuScene);
			break;
		case SCENE_LVL_SW:
			setScene(levelSwScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		}
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Runs on PreLoadScene's thread. The menu comes first: the level select's DifficultySw reads
	 * menuScene.settingsMenu.
	 */
	public void createMainMenuScene() {
		menuScene = new MainMenuScene();
		ResourcesManager.getInstance().loadLvlSwResources();
		levelSwScene = new LevelSwScene();
		loadingScene = new LoadingScene();
	}

	/**
	 * GameScene points gameScene at itself as it starts, since Level's handlers read it during
	 * construction.
	 */
	public void createGameScene(int lvl) {
		ResourcesManager.getInstance().loadGameResources(lvl);
		gameScene = new GameScene(lvl);
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}
}
