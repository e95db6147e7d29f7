// Stands in for AndEngine: a sprite batch that is filled anew on each engine pass by onUpdateSpriteBatch().
package org.andengine.entity.sprite.batch;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class DynamicSpriteBatch extends SpriteBatch {
	public DynamicSpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTexture, pCapacity, pVertexBufferObjectManager);
	}

	/** Hands this pass's sprites over through drawWithoutChecks. */
	protected abstract boolean onUpdateSpriteBatch();

	@Override
	protected void onManagedDraw() {
		begin();
		onUpdateSpriteBatch();
		submit();
		super.onManagedDraw();
	}
}
