// Stands in for AndEngine: packs images in rows, tallest first, with a border, spacing between them and padding round each.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;

public class BlackPawnTextureAtlasBuilder<S, A> implements ITextureAtlasBuilder {
	private final int mBorderSpacing, mSpacing, mPadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSpacing, final int pPadding) {
		mBorderSpacing = pBorderSpacing;
		mSpacing = pSpacing;
		mPadding = pPadding;
	}

	/**
	 * The rows here only test whether the images fit, and no region gets a position; AndEngine's
	 * builder places each region by splitting the free space as a binary tree.
	 */
	public void build(final int pAtlasWidth, final int pAtlasHeight, final List<ITextureRegion> pSources)
			throws TextureAtlasBuilderException {
		final List<ITextureRegion> sources = new ArrayList<ITextureRegion>(pSources);
		sources.sort((a, b) -> Float.compare(b.getHeight(), a.getHeight()));
		final int right = pAtlasWidth - mBorderSpacing, bottom = pAtlasHeight - mBorderSpacing;
		int x = mBorderSpacing, y = mBorderSpacing, rowHeight = 0;
		for (final ITextureRegion source : sources) {
			final int w = (int) Math.ceil(source.getWidth()) + 2 * mPadding, h = (int) Math.ceil(source.getHeight()) + 2 * mPadding;
			if (x + w > right && x > mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			if (x + w > right || y + h > bottom) {
				throw new TextureAtlasBuilderException("An image of " + source.getWidth() + "x" + source.getHeight()
						+ " does not fit on the " + pAtlasWidth + "x" + pAtlasHeight + " texture");
			}
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
