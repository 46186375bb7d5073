/*
 * Hosts an applet in a window and answers its parameters from command-line arguments of the form
 * name=value.
 */
package jv.object;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.*;

/** Frame of an applet run as application. */
public class PsMainFrame extends Frame {
	String[] m_args;

	public PsMainFrame(Applet applet, String[] args) {
		this(applet, PsConfig.getProgram()+" v."+PsConfig.getVersion(), args);
	}
	public PsMainFrame(Applet applet, String title, String[] args) {
		super(title);
		m_args = args;
		add("Center", applet);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing stops and destroys the applet, then ends the process with status 0.
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
	}
	public String getParameter(String name) {
		// Names match in any case, and the first match wins; e.g. Size=300x200 gives 300x200 for
		// size.
		for (String arg : m_args)
			if (arg.toLowerCase().startsWith(name.toLowerCase()+"="))
				return arg.substring(name.length()+1);
		return null;
	}
}
