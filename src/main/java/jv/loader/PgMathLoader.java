/*
 * Cuts text into bracket-balanced blocks that follow a key, and turns lists of points into faces;
 * the Maple reader reuses these helpers. Each Graphics3D block becomes a one-geometry group built
 * from its Polygon blocks.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

import jv.project.PgJvxSrc;

/** Reads Mathematica: a group per Graphics3D. */
public class PgMathLoader {
	public PgJvxSrc[][] read(BufferedReader in) {
		try {
			List<String> graphics = blocks(text(in), "Graphics3D", '[', ']');
			PgJvxSrc[][] group = new PgJvxSrc[graphics.size()][];
			for (int i = 0; i < group.length; i++)
				group[i] = new PgJvxSrc[] {geometry(blocks(graphics.get(i), "Polygon", '[', ']'))};
			return group.length > 0 ? group : null;
		} catch (Exception e) {
			return null;
		}
	}
	static String text(BufferedReader in) {
		return in.lines().collect(Collectors.joining("\n"));
	}
	static List<String> blocks(String str, String key, char open, char close) {
		List<String> block = new ArrayList<>();
		// Each search resumes after the previous block's closing bracket, so blocks nested inside
		// a found block are not reported separately.
		for (int i = 0; (i = str.indexOf(key+open, i)) >= 0; ) {
			int start = i += key.length()+1;
			// Depth counts only this kind of bracket, and the block excludes the outer pair; e.g.
			// Polygon[{{0,0,0}}] yields {{0,0,0}}.
			for (int depth = 1; depth > 0 && i < str.length(); i++)
				depth += str.charAt(i) == open ? 1 : str.charAt(i) == close ? -1 : 0;
			block.add(str.substring(start, i-1));
		}
		return block;
	}
	static PgJvxSrc geometry(List<String> polygon) {
		List<double[]> vertex = new ArrayList<>();
		List<int[]> face = new ArrayList<>();
		for (String poly : polygon) {
			// Each polygon gets fresh vertices, so faces never share vertices, even at equal
			// points.
			int first = vertex.size();
			// a point: numbers within innermost brackets
			for (Matcher m = Pattern.compile("[\\[{]([^\\[\\]{}]+)[\\]}]").matcher(poly); m.find(); )
				vertex.add(PsXmlLoader.parsePdVector(m.group(1)).m_data);
			// The face lists its new vertices in order, e.g. a first polygon of three points gives
			// {0,1,2}.
			face.add(java.util.stream.IntStream.range(first, vertex.size()).toArray());
		}
		return new PgJvxSrc(vertex, face);
	}
}
