// Stands in for AndEngine: a texture that regions and fonts live on.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
