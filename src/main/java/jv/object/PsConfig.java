/*
 * Holds the program's frame and code base as static state, which init sets once at start.
 */
package jv.object;

import java.applet.Applet;
import java.awt.Frame;

/** Configuration of the program. */
public class PsConfig {
	static Frame s_frame;
	static String s_codeBase;

	public static String getProgram() {
		return "JavaView";
	}
	public static String getVersion() {
		return "3.00";
	}
	public static void init(Applet applet, Frame frame) {
		s_frame = frame;
		// An application resolves files against the working directory, and an applet against its
		// code base URL.
		s_codeBase = frame != null ? System.getProperty("user.dir")+java.io.File.separator : applet.getCodeBase().toString();
	}
	/**
	 * Application mode means a frame was passed to init.
	 */
	public static boolean isApplication() {
		return s_frame != null;
	}
	public static Frame getFrame() {
		return s_frame;
	}
	public static String getCodeBase() {
		return s_codeBase;
	}
	public static void setCodeBase(String codeBase) {
		s_codeBase = codeBase;
	}
}
