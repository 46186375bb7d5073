/*
 * Builds a snail-shell mesh of quads on a numU by numV grid, then colours each element by where
 * its vertices sit in the bounding box. computeSnail must run first, since the colouring reads
 * m_vertex and m_element. Vertices keep m_dim coordinates, but the colouring reads only the first
 * three.
 */
package jv.geom;

import java.awt.Color;

import jv.project.PgGeometry;
import jv.vecmath.PdVector;

/** Set of polygonal elements. */
public class PgElementSet extends PgGeometry {
	/**
	 * Coordinate count of each computed vertex; Arrays.copyOf pads the x, y, z triple with zeros
	 * or cuts it to this length.
	 */
	int m_dim;

	public PgElementSet(int dim) {
		m_dim = dim;
	}
	/** Snail shell: a growing tube winding turns times around and up the z axis. */
	public void computeSnail(int numU, int numV, double turns) {
		m_vertex = new PdVector[numU*numV];
		m_element = new int[(numU-1)*(numV-1)][];
		for (int i = 0, n = 0; i < numU; i++)
			for (int j = 0; j < numV; j++) {
				double u = i/(numU-1.), t = 2*Math.PI*turns*u, r = 0.2+u, v = 2*Math.PI*j/(numV-1), c = r*(1+0.5*Math.cos(v));
				m_vertex[i*numV+j] = new PdVector(java.util.Arrays.copyOf(new double[] {c*Math.cos(t), c*Math.sin(t), 2*u+0.5*r*Math.sin(v)}, m_dim));
				// The quad (i-1,j-1), (i,j-1), (i,j), (i-1,j) joins grid neighbours; e.g. numU 15
				// and numV 20 give 300 vertices and 14*19 = 266 quads.
				if (i > 0 && j > 0)
					m_element[n++] = new int[] {(i-1)*numV+j-1, i*numV+j-1, i*numV+j, (i-1)*numV+j};
			}
	}
	public void makeElementColorsFromXYZ() {
		double[][] box = getBounds(null);
		m_elementColor = new Color[m_element.length];
		for (int i = 0; i < m_element.length; i++) {
			float[] c = new float[3];
			for (int j : m_element[i])
				for (int k = 0; k < 3; k++)
					c[k] += (m_vertex[j].m_data[k]-box[0][k])/(box[1][k]-box[0][k]+1e-9)/m_element[i].length;
			// Clamping keeps any rounding above 1 out of the range Color accepts.
			m_elementColor[i] = new Color(Math.min(c[0], 1), Math.min(c[1], 1), Math.min(c[2], 1));
		}
	}
	public void showElementColors(boolean show) {
		m_showElementColors = show;
	}
}
