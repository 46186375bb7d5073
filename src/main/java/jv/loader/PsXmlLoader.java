/*
 * Turns a text of numbers into a vector.
 */
package jv.loader;

import jv.vecmath.PdVector;

/** Parsing of XML texts. */
public class PsXmlLoader {
	/** Numbers split by blanks or commas, else null. */
	public static PdVector parsePdVector(String str) {
		try {
			// A bad token fails to parse and gives null, e.g. 1 x 3; a null text is not caught.
			return new PdVector(java.util.Arrays.stream(str.trim().split("[\\s,]+")).mapToDouble(Double::parseDouble).toArray());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
