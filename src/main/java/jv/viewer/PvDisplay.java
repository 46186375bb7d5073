/*
 * Draws geometries in parallel projection. fit keeps a bounding box that centres and scales the
 * view. A background thread turns the camera and swaps key frames. paint projects every element,
 * sorts faces from back to front, shades them by normal and optional depth cue, and then draws the
 * box, axes and border into an offscreen image. paint and the animation step lock on the display,
 * so a frame swap never happens in the middle of a paint.
 */
package jv.viewer;

import java.applet.Applet;
import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jv.object.*;
import jv.project.*;
import jv.vecmath.PdVector;

/** Canvas drawing geometries in parallel projection. */
public class PvDisplay extends Canvas implements PvDisplayIf {
	/**
	 * Copy-on-write lists, because paint, mouse handling and the animation thread iterate while
	 * addGeometry or listener calls change them.
	 */
	List<PgGeometry> m_geom = new CopyOnWriteArrayList<>();
	List<PvPickListenerIf> m_listener = new CopyOnWriteArrayList<>();
	PvCamera m_camera = new PvCamera();
	Image m_backImage;
	boolean m_showBackImage, m_showBorder, m_showBndBox, m_showDepthcue, m_showEdgeAura, m_showFrame, m_animate;
	/** Bounding box {min, max} of all geometries. */
	double[][] m_box;
	PdVector m_rotAxis;
	double m_rotAngle;
	/**
	 * Counts animation ticks; each geometry shows frame m_step modulo its frame count.
	 */
	int m_step;
	/**
	 * The loop runs only while this equals its own thread, so stop, or a new start, ends an older
	 * thread after its current tick.
	 */
	volatile Thread m_thread;

	public PvDisplay(Applet applet, Frame frame) {
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			/** Calls the listeners with the nearest vertex within 5 pixels. */
			public void mousePressed(MouseEvent e) {
				PgGeometry found = null;
				int index = 0;
				// Only vertices within 5 pixels count; with <=, a later vertex at an equal
				// distance wins.
				double dist = 5;
				for (PgGeometry geom : m_geom)
					for (int i = 0; i < geom.m_vertex.length; i++) {
						double[] q = project(geom.m_vertex[i].m_data, view());
						// q[2] is reused to hold the pixel distance.
						if ((q[2] = Math.hypot(q[0]-e.getX(), q[1]-e.getY())) <= dist) {
							dist = q[2];
							found = geom;
							index = i;
						}
					}
				// Listeners are called only when a vertex was found; e.g. a press at the centre of
				// a box centred on the origin picks the vertex at the origin.
				for (PvPickListenerIf listener : m_listener)
					if (found != null)
						listener.pickVertex(found, index, found.m_vertex[index]);
			}
		});
	}
	public void addGeometry(PgGeometry geom) {
		m_geom.add(geom);
		// Refits so the view includes the new geometry.
		fit();
	}
	public void addPickListener(PvPickListenerIf listener) {
		m_listener.add(listener);
	}
	public boolean removePickListener(PvPickListenerIf listener) {
		return m_listener.remove(listener);
	}
	public void fit() {
		double[][] box = null;
		for (PgGeometry geom : m_geom)
			box = geom.getBounds(box);
		m_box = box;
	}
	public PvCamera getCamera() {
		return m_camera;
	}
	public void setBackgroundColor(Color color) {
		setBackground(color);
	}
	public void setBackgroundImage(String name) {
		try {
			// The name is resolved against the code base and then the working directory; a failure
			// warns and keeps the previous image.
			m_backImage = javax.imageio.ImageIO.read(new java.net.URL(new java.io.File("").toURI().toURL(), PsConfig.getCodeBase()+name));
		} catch (Exception e) {
			PsDebug.warning("can't read image "+name);
		}
	}
	public void showBackImage(boolean show) {
		m_showBackImage = show;
	}
	public void setPaintTag(int tag, boolean show) {
		// Only tag 4 has an effect, setting the border.
		if (tag == 4)
			m_showBorder = show;
	}
	public void showBndBox(boolean show) {
		m_showBndBox = show;
	}
	public void showDepthcue(boolean show) {
		m_showDepthcue = show;
	}
	public void showEdgeAura(boolean show) {
		m_showEdgeAura = show;
	}
	public void showFrame(boolean show) {
		m_showFrame = show;
	}
	public void setAutoRotation(PdVector axis, double angle) {
		m_rotAxis = axis;
		// The angle is in radians per 50 ms tick, and it applies only while animation is enabled.
		m_rotAngle = angle;
	}
	public void setEnabledAnimation(boolean enable) {
		m_animate = enable;
	}
	/** Runs a thread that every 50 ms turns the view, steps the key frames and repaints. */
	public void start() {
		(m_thread = new Thread(() -> {
			while (m_thread == Thread.currentThread()) {
				try {
					// An interrupt just shortens the wait; the loop goes on.
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
				synchronized (this) {
					if (m_animate && m_rotAxis != null) {
						// Rotating the up vector too keeps it at the same angle to the view
						// direction.
						m_camera.m_viewDir = rotate(m_camera.m_viewDir.m_data);
						m_camera.m_upVector = rotate(m_camera.m_upVector.m_data);
					}
					for (PgGeometry geom : m_geom)
						if (geom.m_frames != null) {
							PgGeometry frame = geom.m_frames[m_step%geom.m_frames.length];
							geom.m_vertex = frame.m_vertex;
							geom.m_element = frame.m_element;
							// Clearing the normals makes paint compute them again for the new
							// frame's elements.
							geom.m_elementNormal = null;
						}
				}
				m_step++;
				repaint();
			}
		})).start();
	}
	public void stop() {
		m_thread = null;
	}
	public void update(Graphics g) {
		// Painting without clearing first avoids the flicker of the default update.
		paint(g);
	}
	public synchronized void paint(Graphics graphics) {
		// The image is one pixel larger each way than the canvas.
		int w = getWidth()+1, h = getHeight()+1;
		Image im = createImage(w, h);
		Graphics2D g = (Graphics2D)im.getGraphics();
		Color back = getBackground();
		g.clearRect(0, 0, w, h);
		if (m_showBackImage)
			g.drawImage(m_backImage, 0, 0, w, h, null);
		if (m_box != null) {
			double[][] v = view();
			record Face(double depth, Polygon p, Color c) {}
			List<Face> faces = new ArrayList<>();
			for (PgGeometry geom : m_geom) {
				if (geom.m_elementNormal == null)
					geom.makeElementNormals();
				for (int i = 0; i < geom.m_element.length; i++) {
					Polygon p = new Polygon();
					double depth = 0;
					for (int j : geom.m_element[i]) {
						double[] q = project(geom.m_vertex[j].m_data, v);
						p.addPoint((int)q[0], (int)q[1]);
						// Depth is the mean distance of the element's vertices along the view
						// direction, so larger means farther away.
						depth += q[2]/geom.m_element[i].length;
					}
					// Faces seen head-on keep their colour, and edge-on ones move 70% toward
					// black; e.g. |n·d| = 0.5 gives 0.35. The element colour array must exist when
					// element colours are shown.
					Color c = blend(geom.m_showElementColors ? geom.m_elementColor[i] : Color.lightGray, Color.black,
							0.7-0.7*Math.abs(dot(geom.m_elementNormal[i].m_data, v[2])));
					// Depth runs from -radius to +radius, so the fade toward the background goes
					// from 0 at the front to 0.7 at the back.
					faces.add(new Face(depth, p, m_showDepthcue ? blend(c, back, 0.35+0.35*depth/v[4][1]) : c));
				}
			}
			// Drawing the farthest face first lets nearer faces cover it.
			faces.sort((a, b) -> Double.compare(b.depth, a.depth));
			for (Face f : faces) {
				g.setColor(f.c);
				// Lines and points have fewer than three points and are only outlined.
				if (f.p.npoints > 2)
					g.fillPolygon(f.p);
				g.setColor(back);
				// A wide stroke in background colour drawn under the black outline leaves a halo
				// that sets edges apart from what lies behind them.
				g.setStroke(new BasicStroke(m_showEdgeAura ? 5 : 0));
				g.drawPolygon(f.p);
				g.setColor(Color.black);
				g.setStroke(new BasicStroke());
				g.drawPolygon(f.p);
			}
			// i/3 picks one of 8 corners and i%3 an axis; an edge is drawn only from a corner
			// whose bit on that axis is 0, so each of the 12 edges is drawn once.
			for (int i = 0; i < 24 && m_showBndBox; i++)
				if ((i/3>>i%3 & 1) == 0)
					line(g, corner(i/3), corner(i/3 | 1<<i%3), v);
			for (int k = 0; k < 3 && m_showFrame; k++) {
				double[] e = new double[3];
				e[k] = v[4][1];
				// Shifting 0xff0000 by 0, 8 and 16 bits gives red, green and blue for the x, y and
				// z axes.
				g.setColor(new Color(0xff0000>>8*k));
				line(g, new double[3], e, v);
			}
		}
		g.setColor(Color.black);
		if (m_showBorder)
			g.drawRect(0, 0, w-2, h-2);
		graphics.drawImage(im, 0, 0, null);
	}
	/** Right, up, view direction, centre, {scale, radius}. */
	private double[][] view() {
		double[] d = unit(m_camera.m_viewDir.m_data), r = cross(d, m_camera.m_upVector.m_data), c = new double[3];
		// If the up vector is parallel to the view, the z axis gives the right direction instead.
		if (dot(r, r) < 1e-12)
			r = cross(d, new double[] {0, 0, 1});
		for (int k = 0; k < 3; k++)
			c[k] = (m_box[0][k]+m_box[1][k])/2;
		// This is |c - max| expanded, which is half the box diagonal; 1e-9 keeps the scale finite
		// for a single point.
		double radius = Math.sqrt(dot(c, c)-2*dot(c, m_box[1])+dot(m_box[1], m_box[1]))+1e-9;
		// The scale fits a sphere of that radius into 90% of the shorter side; up is recomputed as
		// right × view so the three axes are orthogonal.
		return new double[][] {r = unit(r), cross(r, d), d, c, {0.45*Math.min(getWidth(), getHeight())/radius, radius}};
	}
	private double[] project(double[] p, double[][] v) {
		double[] q = {p[0]-v[3][0], p[1]-v[3][1], p[2]-v[3][2]};
		// Screen y grows downward, so the up component is subtracted.
		return new double[] {getWidth()/2.+v[4][0]*dot(q, v[0]), getHeight()/2.-v[4][0]*dot(q, v[1]), dot(q, v[2])};
	}
	private void line(Graphics g, double[] a, double[] b, double[][] v) {
		double[] p = project(a, v), q = project(b, v);
		g.drawLine((int)p[0], (int)p[1], (int)q[0], (int)q[1]);
	}
	private double[] corner(int i) {
		// Bits 0, 1 and 2 choose min or max for x, y and z; e.g. 5 gives (max x, min y, max z).
		return new double[] {m_box[i&1][0], m_box[i>>1&1][1], m_box[i>>2&1][2]};
	}
	private static Color blend(Color a, Color b, double t) {
		float[] p = a.getRGBColorComponents(null), q = b.getRGBColorComponents(null);
		for (int i = 0; i < 3; i++)
			p[i] += Math.min(Math.max(t, 0), 1)*(q[i]-p[i]);
		return new Color(p[0], p[1], p[2]);
	}
	private static double dot(double[] a, double[] b) {
		return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];
	}
	private static double[] cross(double[] a, double[] b) {
		return new double[] {a[1]*b[2]-a[2]*b[1], a[2]*b[0]-a[0]*b[2], a[0]*b[1]-a[1]*b[0]};
	}
	private static double[] unit(double[] a) {
		return Arrays.stream(a).map(x -> x/Math.sqrt(dot(a, a))).toArray();
	}
	/** Rodrigues' rotation of v about the rotation axis. */
	private PdVector rotate(double[] v) {
		// The axis is normalised on every call, so its length does not matter.
		double[] k = unit(m_rotAxis.m_data), c = cross(k, v), r = new double[3];
		for (int i = 0; i < 3; i++)
			r[i] = v[i]*Math.cos(m_rotAngle)+c[i]*Math.sin(m_rotAngle)+k[i]*dot(k, v)*(1-Math.cos(m_rotAngle));
		return new PdVector(r);
	}
}
