// Stands in for AndEngine: a texture that the images made on it are packed into by build().
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildableBitmapTextureAtlas implements ITexture {
	private final int mWidth, mHeight;
	private final List<ITextureRegion> mSources = new CopyOnWriteArrayList<ITextureRegion>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight);
	}

	void addSource(final ITextureRegion pTextureRegion) {
		mSources.add(pTextureRegion);
	}

	/** Fails when the images do not fit. */
	public void build(final ITextureAtlasBuilder pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(mWidth, mHeight, mSources);
	}

	/** Nothing is drawn, so there is nothing to upload. */
	public void load() {
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}
}
