// Stands in for AndEngine: a sound effect; nothing is heard, but its state is kept.
package org.andengine.audio.sound;

public class Sound {
	private volatile float mVolume = 1;
	private volatile int mPlayCount;

	Sound() {
	}

	public void play() {
		mPlayCount++;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
