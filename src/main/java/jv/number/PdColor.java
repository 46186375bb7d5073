/*
 * Reads a colour as red, green and blue numbers in 0..255; e.g. 0 0 255 is blue, and any count
 * other than three gives null.
 */
package jv.number;

import java.awt.Color;

/** Colour utilities. */
public class PdColor {
	public static Color parseColor(String str) {
		jv.vecmath.PdVector v = jv.loader.PsXmlLoader.parsePdVector(str);
		return v == null || v.m_data.length != 3 ? null : new Color((int)v.m_data[0], (int)v.m_data[1], (int)v.m_data[2]);
	}
}
