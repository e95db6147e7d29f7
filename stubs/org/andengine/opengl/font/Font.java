// Stands in for AndEngine: a font of one pixel size; text is measured from that size.
package org.andengine.opengl.font;

public class Font {
	// Advance of one character and height of one line, as parts of the pixel size.
	private static final float ADVANCE = 0.6f, LINE = 1.2f;
	private final float mSize;

	Font(final float pSize) {
		mSize = pSize;
	}

	public float getLineHeight() {
		return mSize * LINE;
	}

	/** Width of the text, in pixels. */
	public float measureText(final CharSequence pText) {
		return pText.length() * mSize * ADVANCE;
	}

	/** Nothing is drawn, so there is no glyph texture to fill. */
	public void load() {
	}
}
