/*
 * Ties config, display and a single import project into a viewer. The constructor sets PsConfig
 * before making the display. A project must be added and then selected by name before start, or
 * start loads nothing. start runs the display thread, loads the current project's file and
 * refreshes any open control window with the view panel.
 */
package jv.viewer;

import java.applet.Applet;
import java.awt.*;

import jv.loader.PjImportModel;
import jv.object.*;
import jv.project.PgGeometry;

/** Viewer of display, projects and control window. */
public class PvViewer {
	Applet m_applet;
	Frame m_control;
	PvDisplay m_disp;
	PjImportModel m_project, m_current;

	public PvViewer(Applet applet, Frame frame) {
		m_applet = applet;
		PsConfig.init(applet, frame);
		m_disp = new PvDisplay(applet, frame);
	}
	public String getParameter(String name) {
		// Running inside a PsMainFrame reads command-line arguments; otherwise it uses the
		// applet's own parameters.
		return PsConfig.getFrame() instanceof PsMainFrame f ? f.getParameter(name) : m_applet.getParameter(name);
	}
	public PvDisplay getDisplay() {
		return m_disp;
	}
	public void addProject(PjImportModel project) {
		project.setDisplay(m_disp);
		m_project = project;
	}
	public void selectProject(String name) {
		// A project becomes current only when its name matches exactly.
		if (m_project.getName().equals(name))
			m_current = m_project;
	}
	/** 10: project info, 13: view panel. */
	public Component getPanel(int type) {
		if (type == 10)
			return m_current.getInfoPanel();
		// Any type other than 10 gives a fresh listing of all geometries now on the display.
		String text = "Geometries:";
		for (PgGeometry geom : m_disp.m_geom)
			text += "\n"+geom;
		return new TextArea(text, 8, 40);
	}
	public void showPanel(int type) {
		// One control window is reused, and its content is replaced on every call.
		if (m_control == null)
			m_control = new Frame("Control");
		m_control.removeAll();
		m_control.add(getPanel(type));
		m_control.pack();
		m_control.setVisible(true);
	}
	public void start() {
		m_disp.start();
		if (m_current != null)
			m_current.start();
		if (m_control != null)
			showPanel(13);
	}
	public void stop() {
		m_disp.stop();
	}
	public void destroy() {
		stop();
		if (m_control != null)
			m_control.dispose();
	}
}
