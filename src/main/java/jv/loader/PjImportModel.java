/*
 * Loads a model file into a display and keeps a text summary of what it loaded. setDisplay must
 * come before load. setTypeOfInfoPanel must come before the first getInfoPanel, because the panel
 * kind is fixed when the panel is first made.
 */
package jv.loader;

import java.awt.*;

import jv.object.*;
import jv.project.*;

/** Project importing a model file into the display. */
public class PjImportModel {
	public static final int SMALL_INFO_PANEL = 1;
	String m_name = "Import Model", m_fileName;
	PvDisplayIf m_disp;
	int m_infoType;
	TextComponent m_info;
	/**
	 * Starts empty, so the info panel reports zero geometries before any load.
	 */
	PgGeometry[] m_geom = {};

	public String getName() {
		return m_name;
	}
	public void setFileName(String fileName) {
		m_fileName = fileName;
	}
	public void setDisplay(PvDisplayIf disp) {
		m_disp = disp;
	}
	public void setTypeOfInfoPanel(int type) {
		m_infoType = type;
	}
	public void start() {
		if (m_fileName != null)
			load(m_fileName);
	}
	public boolean load(String file) {
		PgGeometry[] geom = PgLoader.load(file, null, PsUtil.getFileExtension(file));
		if (geom == null) {
			PsDebug.warning("loading failed, file = "+file);
			return false;
		}
		// Replaces the remembered list but only adds to the display, so geometries from earlier
		// loads stay shown.
		for (PgGeometry g : m_geom = geom)
			m_disp.addGeometry(g);
		// The option comes from the most recent JVX read, if there was one.
		PvDisplayOption option = PgLoader.getDisplayOption();
		if (option != null)
			option.configure(m_disp);
		getInfoPanel();
		return true;
	}
	/** File and number of geometries, or else each geometry too. */
	public Component getInfoPanel() {
		if (m_info == null)
			m_info = m_infoType == SMALL_INFO_PANEL ? new TextField() : new TextArea(5, 40);
		String text = "File: "+m_fileName+", "+m_geom.length+" geometries";
		// The small panel shows only the summary line.
		for (int i = 0; i < m_geom.length && m_infoType != SMALL_INFO_PANEL; i++)
			text += "\n"+m_geom[i];
		m_info.setText(text);
		return m_info;
	}
}
