/*
 * Prints messages to standard output, and warnings and errors with a prefix to standard error.
 */
package jv.object;

/** Messages to the console. */
public class PsDebug {
	public static void message(String str) {
		System.out.println(str);
	}
	public static void warning(String str) {
		System.err.println("Warning: "+str);
	}
	public static void error(String str) {
		System.err.println("Error: "+str);
	}
}
