/*
 * Picks a reader from the extension text, then names each result after the file unless it already
 * has a name. Two static values are shared with the readers. The animation flag decides whether
 * Mathematica groups become frames of one geometry. The display option is set only by JVX reading
 * and kept until the next JVX read.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.List;

import jv.object.PsUtil;
import jv.project.*;

/** Loads geometries of any format. */
public class PgLoader {
	private static boolean s_animation;
	static PvDisplayOption s_option;

	public static void setAnimation(boolean animation) {
		s_animation = animation;
	}
	public static PvDisplayOption getDisplayOption() {
		return s_option;
	}
	/** Reads in, else the file, as the format in ext; null on failure. */
	public static PgGeometry[] load(String file, BufferedReader in, String ext) {
		// If the open fails, reader is null; each reader then fails inside its own try and returns
		// null.
		BufferedReader reader = in != null ? in : PsUtil.open(file);
		PgGeometry[] geom = null;
		PgJvxSrc one = null;
		PgJvxSrc[][] group;
		// Matching uses contains, so the first branch whose text appears wins; an extension
		// matching none returns null.
		if (ext.contains("byu"))
			one = PgByuLoader.read(reader);
		else if (ext.contains("jvx"))
			geom = PgJvxLoader.read(reader);
		else if (ext.contains("mgs") && (group = new PgMathLoader().read(reader)) != null) {
			geom = new PgGeometry[group.length];
			for (int i = 0; i < group.length; i++)
				geom[i] = group[i][0];
			if (s_animation) {
				// With animation on, the result collapses to one geometry showing frame 0;
				// PvDisplay cycles through its frames.
				one = new PgJvxSrc(List.of(), List.of());
				one.m_frames = geom;
				one.m_vertex = geom[0].m_vertex;
				one.m_element = geom[0].m_element;
			}
		} else if (ext.contains("mpl"))
			geom = PgMapleLoader.read(reader);
		else if (ext.contains("obj") || ext.contains("edg"))
			one = new PgObjLoader().read(reader);
		return setName(one != null ? new PgGeometry[] {one} : geom, file);
	}
	static <T extends PgGeometry> T[] setName(T[] geom, String file) {
		// Skips a null array and null entries, and never replaces an existing name.
		for (int i = 0; geom != null && i < geom.length; i++)
			if (geom[i] != null && geom[i].getName() == null)
				geom[i].setName(file);
		return geom;
	}
}
