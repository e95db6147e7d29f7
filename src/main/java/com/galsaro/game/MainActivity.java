package com.galsaro.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.scenes.PreLoadScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import services.ads.BannerView;
import services.ads.Interstitial;
import services.games.Leaderboards;

/**
 * The launcher activity: a 1280x720 landscape camera, the preload scene first, the ad banner
 * over the game.
 */
public class MainActivity extends BaseGameActivity {

	public static DataBase db;

	// True while the interstitial is on screen; LoadingScene keeps the theme quiet meanwhile.
	public volatile boolean isAD;

	public BannerView banner;
	public Interstitial interstitial;
	public Leaderboards leaderboards = new Leaderboards();

	private Camera camera;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Before super.onCreate, which builds the scenes: Settings reads db in its constructor.
		db = new DataBase(this);
		interstitial = new Interstitial(new Runnable() {
			@Override
			public void run() {
				isAD = false;
			}
		});
		super.onCreate(pSavedInstanceState);
		// Added hidden over the render view.
		banner = new BannerView(this);
		addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, 1280, 720);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(1280, 720), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// PreLoadScene's own thread builds the menu and switches to it.
		PreLoadScene preLoadScene = new PreLoadScene();
		SceneManager.getInstance().setScene(preLoadScene);
		pOnCreateSceneCallback.onCreateSceneFinished(preLoadScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * BACK goes to the current scene. onBackPressed stays Activity's own: the menu's Exit button
	 * calls it to close the game.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner.show();
			}
		});
	}

	public void hideBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner.hide();
			}
		});
	}

	public void showAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isAD = true;
				interstitial.show();
			}
		});
	}

	public void showLeaderB(int lvl) {
		leaderboards.show("level_" + lvl);
	}
}
