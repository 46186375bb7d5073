import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;

import jv.geom.PgElementSet;
import jv.loader.PgLoader;
import jv.loader.PjImportModel;
import jv.loader.PvDisplayLoader;
import jv.loader.PvDisplayOption;
import jv.number.PuString;
import jv.object.PsConfig;
import jv.object.PsDebug;
import jv.object.PsMainFrame;
import jv.objectGui.GuiStackLayout;
import jv.project.PgGeometry;
import jv.project.PvDisplayIf;
import jv.project.PvPickListenerIf;
import jv.viewer.PvViewer;

/**
 * Applet for viewing models of project jvx.
 * @see jvLite
 */
public class javaview extends Applet implements Runnable {

	protected Frame 		m_frame		= null;
    protected PvViewer		m_viewer;
    protected volatile PvDisplayIf	m_disp;
    private String 			m_drawString = "Initializing ...";

	/**
	* Applet stop method.
	*/
	public void stop() {
			if(m_viewer != null)
				m_viewer.stop();
	}
	/**
	* Starts the viewer.
	*/
	public void startFromThread() {
			if(m_viewer != null)
				m_viewer.start();
	}

    public void paint(Graphics g) {
    	 g.setColor(Color.blue);
    	 g.drawString(PsConfig.getProgram()+" v."+
    	 			  PsConfig.getVersion(), 20, 40);
    	 g.drawString(m_drawString, 20, 60);
    }

	/**
	* Applet destroyer method.
	*/
	 public void destroy() {
	 		if (m_viewer != null)
	 			m_viewer.destroy();
	 }

	public PvViewer getViewer() {
		return m_viewer;
	}

	/**
	* Removes a pick listener from the default display
	* of the program.
	* @return	true, if listeners was previousely registered
	*			and then successfully removed.
	*/
	public boolean removePickListener(PvPickListenerIf listener) {
		if (m_disp == null) {
			PsDebug.warning("missing display");
			return false;
		}
		return m_disp.removePickListener(listener);
	}


	private void drawMessage(String message) {
        m_drawString = message;
        repaint();
	}

	public static void main(String args[]) {

	 	// Create JavaView instance.
		javaview app = new javaview();

		/* EVENT:
		 * Create MainPanel instance. Send it the javaview.
		 */
		PsMainFrame frame = new PsMainFrame(app, args);
		frame.pack();

		// MS Windows gets a different frame sizing.
		String os = System.getProperty("os.name");
		if ((os != null) && (os.toLowerCase().startsWith("win")) )
			frame.setBounds(new Rectangle(400,5,620,540));
		else
			frame.setSize(620, 540);

		// A non-null frame marks the application case; run() relies on it to allow reading a model
		// from System.in, which applets never do.
		app.m_frame = frame; // this way we know we are an application
		// The viewer is created here, before init(), so init() finds it non-null and does not
		// build a second viewer.
		app.m_viewer = new PvViewer(app, frame);

		if (app.m_viewer != null) {
			// process special desktop settings
			try {
				String tmp = app.m_viewer.getParameter("Size");
				if (tmp != null) {
					String split[] = PuString.splitString(tmp, 'x');
					if (split != null && split.length == 2) {
						int width	 = Integer.parseInt(split[0]);
						int height 	= Integer.parseInt(split[1]);
						// Insets are added so that the drawing area, not the outer frame, gets the
						// requested size. For example, "600x400" with insets 4, 4, 23, 4 gives a
						// 608x427 frame.
						Insets insets = frame.getInsets();
						if (insets != null)
							frame.setSize(width	+ insets.left + insets.right,
											height + insets.top  + insets.bottom);
						else
							PsDebug.warning("failed to obtain insets from frame.");
					} else
						PsDebug.warning("wrong format in size of display = "+tmp);

				}
			  	tmp = app.m_viewer.getParameter("Position");
			  	if (tmp != null) {
					String split[] = PuString.splitString(tmp, 'x');
					if (split != null && split.length == 2) {
						int x_pos = Integer.parseInt(split[0]);
						int y_pos = Integer.parseInt(split[1]);
		
						frame.setLocation(x_pos, y_pos);
					} else
						PsDebug.warning("wrong format in size of display = "+tmp);
			  	}		
			} catch (NumberFormatException e) {
				PsDebug.warning("wrong format in size/position of display");
			}
		}
		frame.setVisible(true);
		app.init();
	}

// SPECIAL EVENTS =================================================================


	/**
	* Adds a pick listener to the default display
	* of the program.
	*/
	public void addPickListener(PvPickListenerIf listener) {

		// display may be not yet created when application is started,
		// and no explicite requires for a display is taken. => wait for it.
		try {
			// Polls once a second until the loading thread in run() assigns the display; this
			// blocks the calling thread for as long as run() has not got that far.
			while (m_disp == null) {
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
		}
		m_disp.addPickListener(listener);
	}

	 /**
	 * Returns the applet information string.
	 */
	public String getAppletInfo() {
		 return
		 "Name: " + this.getClass().getName() + "\r\n" +
		 "Author: " + "Alex Sample\r\n" +
		  "Version: " + "3.00\r\n" +
		 "Applet/Application for loading most JavaView projects,\r\n" +
		 "and optional Mathematica/Maple/DXF/etc parsing" + "\r\n";
	}
//================================================================================

 /**
  * Run thread, started from init(). Loads the models and builds the layout.
  */
 public synchronized void run() {

	if (m_viewer == null) {
		PsDebug.error("must call init() before invoking this method, viewer not instantiated.");
		return;
	}

	 // EXTERNAL PARAMETER =============================================
	 String str = m_viewer.getParameter("CodeBase");
	 // An empty CodeBase is ignored and leaves the configured one unchanged.
	 if (str != null && !str.equals("")) {
		 PsDebug.message("encountered external parameter: codebase = "+str);
		 PsConfig.setCodeBase(str);
	 }

	// build display
	m_disp = m_viewer.getDisplay();

	// 	Read display options
	str = m_viewer.getParameter("displayFile");
	if (str != null) {
		PvDisplayOption option[] = PvDisplayLoader.read(
						PsConfig.getCodeBase()+str);
		// Only the first option read from the display file is applied.
		if (option != null && option.length != 0)
			option[0].configure(m_disp);
		else
			PsDebug.warning("reading of display configuration failed, file = "+str);
	}

	// no additional display configuration needed at first
	boolean defaultloading = true;
	boolean addDisplay = true;

	// set model
	str = m_viewer.getParameter("Model");
	if (str == null) {
		// Maps each parameter name to the format passed to the loader. Every parameter that is
		// present is loaded and added, so several sources can add to one display.
		String[][] fromui = new String[][]{
									{"file" , "mgs"},
									{"mathematica", "mgs"},
									{"maple", "mpl"},
									{"javaview", "jvx"}};
			for (int i = 0; i < fromui.length; i++) {
				BufferedReader br = null;
				String str_in = null;
				if ((str_in = m_viewer.getParameter(fromui[i][0])) != null )
					if (fromui[i][0].equalsIgnoreCase("file"))
						if (m_frame == null) // only applications read from System.in
							continue;
						else // applications can read from System.in
							br = new BufferedReader(new InputStreamReader(System.in));
					else // applications and applets can read from a String
						br = new BufferedReader(new StringReader(str_in));
				if (br != null) {
					// EVENT: check for animation
					if( (str=m_viewer.getParameter("Animate"))!=null && str.equalsIgnoreCase("show"))
					{
						PsDebug.message("Animation encountered...");
						// The animation flag is set before the loader runs so that it applies to
						// this load.
						PgLoader.setAnimation(true);
					}
					else
						PsDebug.message("Missing animation ..., anim = "+str);
					PgGeometry[] geom = PgLoader.load( null, br, fromui[i][1]);

					if (geom != null) {
						for (int j = 0; j < geom.length; j++)
							m_disp.addGeometry(geom[j]);
						// Only a successful load, meaning a non-null result, suppresses the
						// default snail.
						defaultloading = false;
						// obtain display options of this model
						PvDisplayOption option = PgLoader.getDisplayOption();
						if (option != null)
							option.configure(m_disp);
					}

				}
			}
	} else {
		// model via project

		PjImportModel pro = new PjImportModel();

		// add and select project
		m_viewer.addProject(pro);
		m_viewer.selectProject( pro.getName() );

		drawMessage( "Loading "+str+" ...");

		if (PsConfig.isApplication()) { // application instance
				pro.setFileName(str);
				if( pro.load(str) ) {
					PsConfig.getFrame().setTitle(str);
				}
				// The file name is set only for the duration of this load.
				pro.setFileName(null);
		} else { // APPLET
			pro.setFileName(PsConfig.getCodeBase()+str);

			// display projinfo panel ?
			String projinfo = getParameter("ProjectPanel");
			if (projinfo != null && "Show".equalsIgnoreCase(projinfo)) {

				// project panel type
				String projinfoType = getParameter("ProjectPanelType");
				if (projinfoType != null && "Small".equalsIgnoreCase(projinfoType)) {
					pro.setTypeOfInfoPanel(PjImportModel.SMALL_INFO_PANEL);
					setLayout(new BorderLayout());
					add("Center", (Component)m_disp );
					add( "South", m_viewer.getPanel(10));
				} else {
					setLayout(new GuiStackLayout(0));
					add( "FILL WIDE*5", (Component)m_disp);
					add( "FILL WIDE*4", m_viewer.getPanel(10));
				}
				m_viewer.showPanel( 13 );
				// The project panel layout already holds the display, so it must not be added a
				// second time below.
				addDisplay = false;
			}
		}// end: application - applet
		// A given Model always suppresses the default snail, even when pro.load() fails.
		defaultloading = false;
	}

	/**
	 * If no geometry was loaded, show a default snail.
	 */
	if (defaultloading) {
		// make a snailhelix
		PgElementSet snail = new PgElementSet(3);
		snail.setName("Snail");
		snail.computeSnail(20,15,2.0);
		snail.makeElementNormals();
		snail.makeElementColorsFromXYZ();
		snail.showElementColors(true);
		m_disp.addGeometry(snail);
	}

	/**
	 * Add the display alone unless a project panel
	 * layout was already built.
	 */
	if (addDisplay) {
		setLayout(new BorderLayout());
		add("Center", (Component)m_disp);
	}

	// Lays out the components added above before the panel is shown and the viewer started.
	validate();

	// select view panel
	m_viewer.showPanel( 13 );
	startFromThread();
 }

	 /**
	  * Construct the application.
	  */
	 public void init() {
		// Only the applet repaints here, since the frame is null only in that case.
		if (m_frame == null)
		 	repaint();

		drawMessage("Loading viewer ...");

		if (m_viewer == null)
			m_viewer = new PvViewer(this, m_frame);

		// Loading runs on its own thread, so init() returns at once and paint() can show the
		// status message meanwhile.
		Thread reading = new Thread( this, "JavaView: inititialize applet");
		reading.setPriority( Thread.NORM_PRIORITY );
		reading.start();
	}
}
