/*
 * Holds a shape kind with its colour; until set they are null and 0.
 */
package com.prilevik.encadena.shapes;

import com.prilevik.encadena.enums.TypeShape;

public class GameShapeProperties {
	public TypeShape typeShape;
	public int color;
}
