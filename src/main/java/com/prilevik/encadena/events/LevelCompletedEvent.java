/*
 * Callback ScoreBoard fires when the hits reach the level's goal.
 */
package com.prilevik.encadena.events;

public interface LevelCompletedEvent {
	void LevelCompleted();
}
