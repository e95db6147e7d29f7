// Stands in for AndEngine: the engine's font manager; nothing needs managing here.
package org.andengine.opengl.font;

public class FontManager {
}
