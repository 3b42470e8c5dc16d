/*
 * Callback ScoreBoard fires when the game's total time is reached.
 */
package com.prilevik.encadena.events;

public interface TimeCompletedEvent {
	void TimeCompleted();
}
