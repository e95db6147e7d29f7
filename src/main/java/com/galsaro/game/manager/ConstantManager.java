package com.galsaro.game.manager;

/**
 * Constants shared by the game objects.
 */
public class ConstantManager {

	private static final ConstantManager INSTANCE = new ConstantManager();

	// One game tick in ms: GameScene's updateHandler fires every 16 ms.
	public final float UPDATE_TIME = 16f;

	public static ConstantManager getInstance() {
		return INSTANCE;
	}
}
