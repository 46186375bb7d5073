/*
 * Reads OBJ lines one by one: v adds a vertex, f adds a face, and l adds one two-vertex element
 * per segment; other keywords such as vn are ignored.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.*;

import jv.object.PsUtil;
import jv.project.PgJvxSrc;

/** Reads OBJ and EDG models. */
public class PgObjLoader {
	public PgJvxSrc read(String file) {
		return PgLoader.setName(new PgJvxSrc[] {read(PsUtil.open(file))}, file)[0];
	}
	public PgJvxSrc read(BufferedReader in) {
		try {
			List<double[]> vertex = new ArrayList<>();
			List<int[]> element = new ArrayList<>();
			for (String line; (line = in.readLine()) != null; ) {
				String[] t = line.trim().split("\\s+");
				if (t[0].equals("v"))
					vertex.add(PsXmlLoader.parsePdVector(line.trim().substring(1)).m_data);
				if (!t[0].matches("[fl]"))
					continue;
				// Only the part before the first slash counts, made 0-based, so 1/1/1 and 2//1
				// give 0 and 1.
				int[] index = Arrays.stream(t, 1, t.length).mapToInt(s -> Integer.parseInt(s.split("/")[0])-1).toArray();
				if (t[0].equals("f"))
					element.add(index);
				// A line through n points gives n-1 segments, e.g. l 1 2 3 gives {0,1} and {1,2}.
				for (int i = 1; t[0].equals("l") && i < index.length; i++)
					element.add(new int[] {index[i-1], index[i]});
			}
			return new PgJvxSrc(vertex, element);
		} catch (Exception e) {
			return null;
		}
	}
}
