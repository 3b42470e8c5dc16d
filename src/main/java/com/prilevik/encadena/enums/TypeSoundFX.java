/*
 * Sound effects that AudioUtils.playSound can be asked to play.
 */
package com.prilevik.encadena.enums;

/**
 * The order is AudioUtils' load order: a loaded sample id minus 1 is its ordinal.
 */
public enum TypeSoundFX {
	MENU_TOUCH, GAME_INTRO, SHAPE_TOUCH, SHAPE_TWIST, SHAPE_HIT, SHAPE_FAIL, LEVEL_COMPLETED
}
