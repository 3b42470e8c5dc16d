/*
 * Callback a GameShape fires once, when a move reaches its target.
 */
package com.prilevik.encadena.events;

import com.prilevik.encadena.shapes.GameShape;

public interface DropEvent {
	void Dropped(GameShape shape);
}
