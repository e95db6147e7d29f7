// Stands in for AndEngine: a part of a texture, one image.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
