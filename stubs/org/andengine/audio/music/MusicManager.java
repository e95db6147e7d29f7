// Stands in for AndEngine: the engine's music manager; nothing needs managing here.
package org.andengine.audio.music;

public class MusicManager {
}
