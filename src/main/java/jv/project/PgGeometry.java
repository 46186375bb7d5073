/*
 * Holds vertices, index elements and per-element colours and normals. It also computes the bounds
 * and normals that PvDisplay uses for fitting and shading. Only the first three coordinates of
 * each vertex are read. An element of two vertices is a line.
 */
package jv.project;

import java.awt.Color;

import jv.vecmath.PdVector;

/** Vertices and elements; two vertices make a line. */
public class PgGeometry {
	String m_name;
	public PdVector[] m_vertex = {}, m_elementNormal;
	public int[][] m_element = {};
	public Color[] m_elementColor;
	public boolean m_showElementColors;
	/** Key frames of an animation, or null. */
	public PgGeometry[] m_frames;

	public void setName(String name) {
		m_name = name;
	}
	public String getName() {
		return m_name;
	}
	public String toString() {
		return m_name+": "+m_vertex.length+" vertices, "+m_element.length+" elements";
	}
	/** Box {min, max} extended by the vertices; a new one if null. */
	public double[][] getBounds(double[][] box) {
		if (box == null)
			box = new double[][] {{1e300, 1e300, 1e300}, {-1e300, -1e300, -1e300}};
		for (PdVector v : m_vertex)
			for (int k = 0; k < 3; k++) {
				box[0][k] = Math.min(box[0][k], v.m_data[k]);
				box[1][k] = Math.max(box[1][k], v.m_data[k]);
			}
		return box;
	}
	public void makeElementNormals() {
		m_elementNormal = new PdVector[m_element.length];
		for (int i = 0; i < m_element.length; i++) {
			int[] e = m_element[i];
			double[] n = new double[3];
			// Newell's method: summing over all edges gives an area-weighted normal that also
			// suits non-planar polygons.
			for (int j = 0; j < e.length; j++) {
				double[] a = m_vertex[e[j]].m_data, b = m_vertex[e[(j+1)%e.length]].m_data;
				for (int k = 0; k < 3; k++)
					n[k] += (a[(k+1)%3]-b[(k+1)%3])*(a[(k+2)%3]+b[(k+2)%3]);
			}
			// The 1e-300 avoids dividing by zero; a two-vertex line has two edges that cancel, so
			// it gets a zero normal.
			double len = Math.sqrt(n[0]*n[0]+n[1]*n[1]+n[2]*n[2])+1e-300;
			m_elementNormal[i] = new PdVector(n[0]/len, n[1]/len, n[2]/len);
		}
	}
}
