/*
 * Reads a BYU model as one list of numbers: header counts, vertex triples, then polygons whose
 * last index is negative.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.*;

import jv.object.PsUtil;
import jv.project.PgJvxSrc;

/** Reads BYU models. */
public class PgByuLoader {
	public static PgJvxSrc read(String file) {
		return PgLoader.setName(new PgJvxSrc[] {read(PsUtil.open(file))}, file)[0];
	}
	public static PgJvxSrc read(BufferedReader in) {
		try {
			double[] t = PsXmlLoader.parsePdVector(PgMathLoader.text(in)).m_data;
			// Skips the four leading counts and two numbers for each part counted in t[0], e.g. 1
			// part puts the first vertex at index 6.
			int k = 4+2*(int)t[0];
			List<double[]> vertex = new ArrayList<>();
			List<int[]> element = new ArrayList<>();
			for (int i = 0; i < t[1]; i++, k += 3)
				vertex.add(Arrays.copyOfRange(t, k, k+3));
			for (int i = 0; i < t[2]; i++) {
				int start = k;
				while (t[k++] > 0);
				element.add(Arrays.stream(t, start, k).mapToInt(x -> (int)Math.abs(x)-1).toArray());
			}
			return new PgJvxSrc(vertex, element);
		} catch (Exception e) {
			return null;
		}
	}
}
