/*
 * Wraps loader lists as a 3-dimensional element set; each vertex PdVector holds the loader's own
 * array.
 */
package jv.project;

import java.util.List;

import jv.vecmath.PdVector;

/** Geometry read by a loader. */
public class PgJvxSrc extends jv.geom.PgElementSet {
	public PgJvxSrc(List<double[]> vertex, List<int[]> element) {
		super(3);
		m_vertex = vertex.stream().map(PdVector::new).toArray(PdVector[]::new);
		m_element = element.toArray(new int[0][]);
	}
}
