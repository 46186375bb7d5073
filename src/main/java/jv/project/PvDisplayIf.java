/*
 * Display contract used by projects: add a geometry, and add or remove pick listeners.
 */
package jv.project;

/** Display showing geometries. */
public interface PvDisplayIf {
	void addGeometry(PgGeometry geom);
	void addPickListener(PvPickListenerIf listener);
	boolean removePickListener(PvPickListenerIf listener);
}
