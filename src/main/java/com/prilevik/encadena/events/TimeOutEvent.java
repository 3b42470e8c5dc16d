/*
 * Callback ScoreBoard fires when its countdown runs out.
 */
package com.prilevik.encadena.events;

public interface TimeOutEvent {
	void TimeOut();
}
