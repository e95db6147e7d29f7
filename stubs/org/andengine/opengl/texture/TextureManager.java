// Stands in for AndEngine: the engine's texture manager; nothing needs managing here.
package org.andengine.opengl.texture;

public class TextureManager {
}
