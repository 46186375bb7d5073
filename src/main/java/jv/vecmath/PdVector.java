/*
 * Wraps a double array; the constructor keeps the given array, not a copy.
 */
package jv.vecmath;

/** Vector of doubles. */
public class PdVector {
	public double[] m_data;

	public PdVector(double... data) {
		m_data = data;
	}
}
