// Stands in for AndEngine: a scene opened over another as its child scene.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public class MenuScene extends Scene {
	private final Camera mCamera;

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
	}
}
