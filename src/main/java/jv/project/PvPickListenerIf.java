/*
 * Callback that receives a picked vertex with its geometry and index.
 */
package jv.project;

/** Listener of picked vertices. */
public interface PvPickListenerIf {
	void pickVertex(PgGeometry geom, int index, jv.vecmath.PdVector vertex);
}
