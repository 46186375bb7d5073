/*
 * Builds one geometry per PLOT3D(...) block, taking each top-level bracket list inside its
 * POLYGONS(...) blocks as one polygon. The result is null when there is no plot or a number fails
 * to parse.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.*;

import jv.project.PgJvxSrc;

/** Reads Maple: a geometry per PLOT3D. */
public class PgMapleLoader {
	public static PgJvxSrc[] read(String file) {
		return PgLoader.setName(read(jv.object.PsUtil.open(file)), file);
	}
	public static PgJvxSrc[] read(BufferedReader in) {
		try {
			List<String> plot = PgMathLoader.blocks(PgMathLoader.text(in), "PLOT3D", '(', ')');
			PgJvxSrc[] geom = new PgJvxSrc[plot.size()];
			for (int i = 0; i < geom.length; i++) {
				List<String> polygon = new ArrayList<>();
				for (String polygons : PgMathLoader.blocks(plot.get(i), "POLYGONS", '(', ')'))
					polygon.addAll(PgMathLoader.blocks(polygons, "", '[', ']'));
				geom[i] = PgMathLoader.geometry(polygon);
			}
			return geom.length > 0 ? geom : null;
		} catch (Exception e) {
			return null;
		}
	}
}
