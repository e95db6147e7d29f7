// Stands in for AndEngine: called by a TimerHandler each time its period has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
