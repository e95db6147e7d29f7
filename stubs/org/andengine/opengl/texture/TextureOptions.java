// Stands in for AndEngine: how a texture is filtered; nothing is drawn, so only the name matters.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
