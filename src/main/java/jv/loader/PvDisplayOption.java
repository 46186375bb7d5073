/*
 * Wraps one display element; configure copies its attributes onto a PvDisplay, and an absent
 * attribute leaves that setting unchanged.
 */
package jv.loader;

import org.w3c.dom.Element;

import jv.project.PvDisplayIf;
import jv.viewer.PvDisplay;

/** Display options of a display element. */
public class PvDisplayOption {
	Element m_elem;

	public PvDisplayOption(Element elem) {
		m_elem = elem;
	}
	/** Applies the attributes, named as jvLite's parameters. */
	public void configure(PvDisplayIf display) {
		// Only PvDisplay is handled; any other PvDisplayIf fails this cast.
		PvDisplay disp = (PvDisplay)display;
		if (has("Background"))
			disp.setBackgroundColor(jv.number.PdColor.parseColor(m_elem.getAttribute("Background")));
		if (has("BackgroundImage")) {
			disp.setBackgroundImage(m_elem.getAttribute("BackgroundImage"));
			// Setting an image also turns on its display.
			disp.showBackImage(true);
		}
		if (has("Border"))
			disp.setPaintTag(4, show("Border"));
		if (has("BoundingBox"))
			disp.showBndBox(show("BoundingBox"));
		if (has("Depthcue"))
			disp.showDepthcue(show("Depthcue"));
		if (has("EdgeAura"))
			disp.showEdgeAura(show("EdgeAura"));
		if (has("Frame"))
			disp.showFrame(show("Frame"));
		// A missing or non-numeric ViewDir makes parsePdVector return null, so the camera keeps
		// its direction.
		jv.vecmath.PdVector dir = PsXmlLoader.parsePdVector(m_elem.getAttribute("ViewDir"));
		if (dir != null)
			disp.getCamera().setViewDir(dir);
	}
	private boolean has(String name) {
		return m_elem.hasAttribute(name);
	}
	private boolean show(String name) {
		// Any value other than Show, in any case, turns the feature off.
		return m_elem.getAttribute(name).equalsIgnoreCase("Show");
	}
}
