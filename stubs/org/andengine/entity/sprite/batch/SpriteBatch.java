// Stands in for AndEngine: draws many sprites of one texture at once; here it records the sprites it was handed.
package org.andengine.entity.sprite.batch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Entity {
	private List<Sprite> mRecording = new ArrayList<Sprite>();
	private volatile List<Sprite> mDrawnSprites = Collections.emptyList();

	public SpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void drawWithoutChecks(final Sprite pSprite) {
		mRecording.add(pSprite);
	}

	/** The sprites handed over in the last completed pass, in order. */
	public List<Sprite> getDrawnSprites() {
		return mDrawnSprites;
	}

	/** Starts a pass with no records. */
	protected void begin() {
		mRecording = new ArrayList<Sprite>();
	}

	/** Ends the pass: its records become the drawn sprites. */
	protected void submit() {
		mDrawnSprites = Collections.unmodifiableList(mRecording);
		mRecording = new ArrayList<Sprite>();
	}
}
