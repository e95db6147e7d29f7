// Stands in for AndEngine: holds the scene and runs it, and the runnables handed to it, on its own update thread; touches are handled under the same lock.
package org.andengine.engine;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

public class Engine {
	private static final long PASS_MILLISECONDS = 16;

	private final Object mLock = new Object();
	private final Camera mCamera;
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private volatile Scene mScene;
	private volatile RenderSurfaceView mRenderSurfaceView;
	private volatile Thread mUpdateThread;
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public RenderSurfaceView getRenderSurfaceView() {
		return mRenderSurfaceView;
	}

	public void setRenderSurfaceView(final RenderSurfaceView pRenderSurfaceView) {
		mRenderSurfaceView = pRenderSurfaceView;
	}

	/** The HUD first; the scene gets the touch when the HUD does not take it. */
	public void onTouchEvent(final TouchEvent pTouchEvent) {
		synchronized (mLock) {
			final HUD hud = mCamera.getHUD();
			if (hud == null || !hud.onSceneTouchEvent(pTouchEvent)) {
				final Scene scene = mScene;
				if (scene != null) {
					scene.onSceneTouchEvent(pTouchEvent);
				}
			}
		}
	}

	public synchronized void start() {
		if (mUpdateThread != null) {
			return;
		}
		mUpdateThread = new Thread("UpdateThread") {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (mUpdateThread == this) {
					final long now = System.nanoTime();
					onUpdate((now - last) / 1e9f);
					last = now;
					try {
						Thread.sleep(PASS_MILLISECONDS);
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		};
		mUpdateThread.start();
	}

	/** The runnable runs on the update thread at the start of its next pass. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	/** Returns once the update thread has finished its pass. */
	public void stop() {
		final Thread thread;
		synchronized (this) {
			thread = mUpdateThread;
			mUpdateThread = null;
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** One pass: the queued runnables run, the scene and then the HUD are updated, then their sprite batches are filled. */
	private void onUpdate(final float pSecondsElapsed) {
		synchronized (mLock) {
			Runnable runnable;
			while ((runnable = mUpdateThreadRunnables.poll()) != null) {
				runnable.run();
			}
			final Scene scene = mScene;
			final HUD hud = mCamera.getHUD();
			if (scene != null) {
				scene.onUpdate(pSecondsElapsed);
			}
			if (hud != null) {
				hud.onUpdate(pSecondsElapsed);
			}
			if (scene != null) {
				scene.onDraw();
			}
			if (hud != null) {
				hud.onDraw();
			}
		}
	}
}
