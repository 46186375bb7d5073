/*
 * Stores the view direction and up vector; PvDisplay reads both to build its view and rotates them
 * when animating.
 */
package jv.viewer;

import jv.vecmath.PdVector;

/** Camera of a display. */
public class PvCamera {
	PdVector m_viewDir = new PdVector(0, 0, -1), m_upVector = new PdVector(0, 1, 0);

	public void setViewDir(PdVector dir) {
		m_viewDir = dir;
	}
}
