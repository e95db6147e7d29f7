// Stands in for AndEngine: a music track; nothing is heard, but its state is kept.
package org.andengine.audio.music;

public class Music {
	private volatile boolean mPlaying, mLooping;
	private volatile int mPosition;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void seekTo(final int pMilliseconds) {
		mPosition = pMilliseconds;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}
}
