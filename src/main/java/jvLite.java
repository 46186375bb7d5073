/*
 * Loads one model into a standalone display, either as an applet reading page parameters or as an
 * application launched through main. main builds a frame, marks application mode and calls init,
 * which starts a background thread running run. run chooses a loader by the model's file
 * extension, or parses a Maple string parameter, then configures the display from parameters, adds
 * the geometries and installs the display in the layout. Until then, paint shows a version line
 * and a status line that drawMessage replaces.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.StringReader;

import jv.loader.PgByuLoader;
import jv.loader.PgJvxLoader;
import jv.loader.PgMapleLoader;
import jv.loader.PgMathLoader;
import jv.loader.PgObjLoader;
import jv.loader.PsXmlLoader;
import jv.number.PdColor;
import jv.object.PsConfig;
import jv.object.PsMainFrame;
import jv.object.PsUtil;
import jv.project.PgJvxSrc;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

public class jvLite extends Applet implements Runnable {
    
    /**
     * A non-null frame marks an application run; getParameter and run use it to choose between
     * system properties and applet parameters.
     */
    protected Frame         m_frame     = null;
    private String          m_drawString = "Initializing ...";
    
    
    public void paint(Graphics g) {
    	 g.setColor(Color.blue);
    	 g.drawString(PsConfig.getProgram()+" v."+
    	 			  PsConfig.getVersion(), 20, 40);
    	 g.drawString(m_drawString, 20, 60);
    }
    private void drawMessage(String message) {
        m_drawString = message;
        repaint();
    }
    
    
    public static void main(String args[]) {
        jvLite app = new jvLite();
        PsMainFrame frame = new PsMainFrame(app, "JavaView Lite v."+
        								PsConfig.getVersion(), args);
        
        frame.pack();
        
        // MS Windows gets a different frame sizing.
        String os = System.getProperty("os.name");
        if ((os != null) && (os.toLowerCase().startsWith("win")) )
            frame.setBounds(new Rectangle(400,5,620,540));
        else
            frame.setSize(620, 540);
        
        // Must be set before init, because the worker thread started there reads it to detect
        // application mode.
        app.m_frame = frame; // this way we know we are an application
        app.init();
        frame.setVisible(true);
    }
    /**
     * An application has no applet stub, so every lookup returns null here and each display option
     * falls back to its default.
     */
    public String getParameter(String name) {
        if (m_frame != null)
            return null;
        return super.getParameter(name);
    }
    
    public void run() {
        PsConfig.init(this, m_frame);
        
        // read in the models
        PgJvxSrc[] geometry = null;
        PgJvxSrc   geom     = null;
        
        String model;
        // Applications take the model path from the "model" system property, while applets take it
        // from the Model parameter.
        if( m_frame != null)
            model = System.getProperty("model");
        else model = getParameter("Model");
        
        if( model != null ) {
            String file = PsConfig.getCodeBase()+model;
            String ext = PsUtil.getFileExtension( model );
            // Extensions are matched by substring and the first matching branch wins; an extension
            // matching none leaves geometry null.
            if( ext.indexOf("byu") != -1) {
                geom = PgByuLoader.read(file);
                if( geom != null ) geometry = new PgJvxSrc[] { geom };
            } else if (ext.indexOf("jvx") != -1) {
                geometry = PgJvxLoader.read(file);
            } else if (ext.indexOf("mgs") != -1) {
                PgJvxSrc[][] geomTotal = (new PgMathLoader()).read(
                        PsUtil.open(file));
                // Only the first group of the Mathematica loader's two-level result is shown.
                if (geomTotal != null && geomTotal[0] != null)
                    geometry = geomTotal[0];
            } else if (ext.indexOf("mpl") != -1) {
                geometry = PgMapleLoader.read(file);
            } else if (ext.indexOf("obj") != -1 ||
                    ext.indexOf("edg") != -1) {
                PgObjLoader loader = new PgObjLoader();
                geom = loader.read(file);
                if( geom != null ) geometry = new PgJvxSrc[] { geom };
            }
        } else {
            String maple;
            // Without a model path, a Maple string passed directly as a parameter is parsed; model
            // is relabelled so a failure message names its source.
            if( (maple = getParameter("maple")) != null) {
                model = "from parameter";
                geometry = PgMapleLoader.read(new BufferedReader(new StringReader(maple)));
            }
        }
        // Reached for an unknown extension, a loader returning null, or no model at all; the
        // status text then stays in place of a display.
        if( geometry == null ) {
            drawMessage("Loading failed. Could not load model = "+model);
            return;
        }
        
        // add all geometries into display
        PvDisplay disp = new PvDisplay( this, m_frame );
        
        // read in display options
        String backCol;
        if( (backCol = getParameter("Background")) != null )
            disp.setBackgroundColor(PdColor.parseColor(backCol));
        String backIm;
        if( (backIm = getParameter("BackgroundImage")) != null ) {
            disp.setBackgroundImage( backIm );
            disp.showBackImage( true );
        }
        String border;
        if( (border = getParameter("Border")) != null )
            disp.setPaintTag(4, border.equalsIgnoreCase("Show"));
        String bBox;
        if( (bBox = getParameter("BoundingBox")) != null )
            disp.showBndBox(bBox.equalsIgnoreCase("Show"));
        String depth;
        if( (depth = getParameter("Depthcue")) != null )
            disp.showDepthcue(depth.equalsIgnoreCase("Show"));
        String aura;
        if( (aura = getParameter("EdgeAura")) != null)
            disp.showEdgeAura(aura.equalsIgnoreCase("Show"));
        String frame;
        if( (frame = getParameter("Frame")) != null)
            disp.showFrame(frame.equalsIgnoreCase("Show"));
        String view;
        if( (view	= getParameter("ViewDir")) != null) {
            PdVector v = PsXmlLoader.parsePdVector(view);
            if( v != null )
                disp.getCamera().setViewDir(v);
        }
        for( int i=0; i<geometry.length; i++) {
            disp.addGeometry( geometry[i]);
        }
        // Fitting after every geometry is added lets the camera frame their combined extent.
        disp.fit();
        
        String rotate;
        // Rotation is set up whenever Autorotate is present, but animation starts only for the
        // value Show; an unparsable RotDir leaves rotation unset.
        if( (rotate = getParameter("Autorotate")) != null) { // EVENT: autorotation on
            String dir;
            if( (dir = getParameter("RotDir")) != null) { // EVENT: rotation direction
                PdVector rotDir = PsXmlLoader.parsePdVector(dir);
                if( rotDir != null )
                    disp.setAutoRotation(rotDir, 0.06283185307179587);
            } else
                disp.setAutoRotation(new PdVector(0.0, 0.1, 0.0), 0.06283185307179587);
            if(rotate.equalsIgnoreCase("Show")) { // EVENT: show up display after configuring
                disp.setEnabledAnimation( true );
                disp.start();
            }
        }
        
        // Runs on the worker thread after loading; validate lays out the newly added display so it
        // covers the painted status text.
        setLayout(new BorderLayout());
        add( "Center", disp);
        validate();
    }
    public void init() {
        
        // Repaints the current status text before the worker thread starts loading.
        drawMessage(m_drawString);
        
        Thread thread = new Thread( this, "jvLite: initializing applet ...");
        thread.setPriority( Thread.NORM_PRIORITY );
        thread.start();
    }
}
