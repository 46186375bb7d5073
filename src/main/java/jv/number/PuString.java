/*
 * Splits on a literal character and keeps empty fields: a,,b, gives a, empty, b, empty.
 */
package jv.number;

/** String utilities. */
public class PuString {
	public static String[] splitString(String str, char separator) {
		return str.split(java.util.regex.Pattern.quote(""+separator), -1);
	}
}
