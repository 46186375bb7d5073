/*
 * Finds file extensions and opens names as URLs.
 */
package jv.object;

import java.io.*;
import java.net.URL;

/** File utilities. */
public class PsUtil {
	public static String getFileExtension(String name) {
		int i = name.lastIndexOf('.');
		// Lower-cased text after the last dot, e.g. p.OBJ gives obj.
		return i < 0 ? "" : name.substring(i+1).toLowerCase();
	}
	public static BufferedReader open(String name) {
		try {
			// Resolving against the working directory URL lets a relative path, an absolute path
			// or a full URL open the same way; on failure this warns and returns null.
			return new BufferedReader(new InputStreamReader(new URL(new File("").toURI().toURL(), name).openStream()));
		} catch (Exception e) {
			PsDebug.warning("can't open "+name);
			return null;
		}
	}
}
