/*
 * Pins Formater.getTime: the flag picks hundredths over tenths, and minutes appear only from 60
 * seconds, so 754 tenths is 1:15.4.
 */
package com.prilevik.encadena.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormaterTest {
	@Test
	public void tenthsAndHundredthsWithAndWithoutMinutes() {
		assertEquals("1:15.4", Formater.getTime(754, false));
		assertEquals("1:05.0", Formater.getTime(650, false));
		assertEquals("9.5", Formater.getTime(95, false));
		assertEquals("1:15.04", Formater.getTime(7504, true));
		assertEquals("9.50", Formater.getTime(950, true));
	}
}
