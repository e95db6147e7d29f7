// Stands in for AndEngine: the engine's sound manager; nothing needs managing here.
package org.andengine.audio.sound;

public class SoundManager {
}
