/*
 * Runs the programs the way a user would and checks their visible results. loaded waits for
 * threads named with applet, then returns the applet held by the newest PsMainFrame. applet()
 * hosts an applet in such a frame behind a proxy stub, so tests can run it without a browser.
 */
import static org.junit.Assert.*;

import java.applet.*;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.*;

import org.junit.Test;

import jv.loader.*;
import jv.object.PsMainFrame;
import jv.project.PvPickListenerIf;

/** The jobs, run as the programs run them. */
public class JobsTest {
	/**
	 * BYU header: 1 part, 4 vertices and 2 polygons, then the part's pair, four vertex triples and
	 * two polygons, each closed by a negative index.
	 */
	static final String BYU = "1 4 2 0 1 2\n0 0 0 1 0 0 1 1 0 0 1 0\n1 2 -3 1 3 -4";
	static final String TRIANGLE = "Graphics3D[{Polygon[{{0,0,0},{1,0,0},{0,1,1.5e-3}}]}]";

	static String file(String name, String text) throws IOException {
		// Files go under target, and the returned path is what gets passed as a parameter.
		return Files.writeString(Path.of("target", name), text).toString();
	}
	static Container loaded() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().contains("applet"))
				t.join();
		Frame[] frame = Frame.getFrames();
		for (int i = frame.length-1; ; i--)
			if (frame[i] instanceof PsMainFrame)
				return (Container)frame[i].getComponent(0);
	}
	static javaview run(String... args) throws Exception {
		javaview.main(args);
		return (javaview)loaded();
	}
	static String viewPanel(javaview app) {
		return ((TextArea)app.getViewer().getPanel(13)).getText();
	}
	static Container applet(Applet app, String... args) throws Exception {
		PsMainFrame frame = new PsMainFrame(app, "", args);
		java.net.URL base = new File("target").toURI().toURL();
		app.setStub((AppletStub)java.lang.reflect.Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class},
				(proxy, method, arg) -> arg == null ? base : frame.getParameter((String)arg[0])));
		frame.setSize(400, 540);
		frame.setVisible(true);
		app.init();
		return loaded();
	}

	@Test public void snailWithSizeAndDisplayFile() throws Exception {
		file("d.jvd", "<display Background='0 0 0'/>");
		javaview app = run("Size=300x200", "CodeBase=target/", "displayFile=d.jvd");
		// Matches a 15 by 20 grid: 300 vertices and 14*19 = 266 quads.
		assertTrue(viewPanel(app).contains("Snail: 300 vertices, 266 elements"));
		assertEquals(new Dimension(300, 200), app.getViewer().getDisplay().getSize());
		assertEquals(Color.black, app.getViewer().getDisplay().getBackground());
	}
	@Test public void closingEndsProgram() throws Exception {
		// A child JVM runs main; status 0 shows that closing the window exited before
		// System.exit(1) could run.
		assertEquals(0, new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "JobsTest").start().waitFor());
	}
	public static void main(String[] args) throws Exception {
		Window frame = (Window)run().getParent();
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		System.exit(1);
	}
	@Test public void inlineTextsAddUp() throws Exception {
		System.setIn(new ByteArrayInputStream(TRIANGLE.getBytes()));
		// Five lines are the Geometries heading plus one line per loaded geometry.
		assertEquals(5, viewPanel(run("mathematica="+TRIANGLE, "maple=PLOT3D(POLYGONS([[0,0,1],[1,0,1],[0,1,1]]))", "file=x",
				"javaview=<jvx><geometry><p>0 0 0</p></geometry></jvx>")).split("\n").length);
	}
	@Test public void animationStepsFrames() throws Exception {
		javaview app = run("Animate=show", "mathematica="+TRIANGLE+"Graphics3D[{Polygon[{{0,0,0},{1,0,0},{1,1,0},{0,1,0}}]}]");
		// Resets the static flag, so later loads in this JVM are not animated.
		PgLoader.setAnimation(false);
		String seen = "";
		// Fifty samples 20 ms apart cover about 1 second, several 50 ms ticks, so both the
		// 3-vertex and 4-vertex frames appear.
		for (int i = 0; i < 50; i++, Thread.sleep(20))
			seen += viewPanel(app);
		assertTrue(seen.contains("3 vertices") && seen.contains("4 vertices"));
	}
	@Test public void modelFileAndPick() throws Exception {
		javaview app = run("Model="+file("p.obj", "v -1 -1 0\nv 1 1 0\nv 0 0 0"));
		// The frame title is the model path.
		assertEquals("target/p.obj", ((Frame)app.getParent()).getTitle());
		assertTrue(viewPanel(app).contains("p.obj: 3 vertices"));
		assertFalse(viewPanel(run("Model=none.byu")).contains("vertices"));
		Component disp = app.getViewer().getDisplay();
		int[] picked = {0};
		PvPickListenerIf listener = (geom, index, vertex) -> picked[0] += index;
		// The model's box is centred on the origin, so a press at the display centre picks vertex
		// 2.
		MouseEvent press = new MouseEvent(disp, MouseEvent.MOUSE_PRESSED, 0, 0, disp.getWidth()/2, disp.getHeight()/2, 1, false);
		app.addPickListener(listener);
		disp.dispatchEvent(press);
		assertTrue(app.removePickListener(listener));
		disp.dispatchEvent(press);
		assertFalse(app.removePickListener(listener));
		// Only the first press reached the listener, adding index 2 once.
		assertEquals(2, picked[0]);
	}
	@Test public void jvLiteShowsModelFitted() throws Exception {
		System.setProperty("model", file("q.obj", "v -1 -1 0\nv 1 -1 0\nv 1 1 0\nv -1 1 0\nf 1 2 3 4"));
		jvLite.main(null);
		assertTrue(loaded().getComponent(0) instanceof jv.viewer.PvDisplay);
		System.setProperty("model", "none.byu");
		jvLite.main(null);
		java.lang.reflect.Field message = jvLite.class.getDeclaredField("m_drawString");
		message.setAccessible(true);
		// The field is private, so it is read by reflection.
		assertEquals("Loading failed. Could not load model = none.byu", message.get(loaded()));
	}
	@Test public void appletsWithParameters() throws Exception {
		file("a.byu", BYU);
		Container app = applet(new javaview(), "Model=a.byu", "ProjectPanel=Show");
		// The display's height with the project panel shown is 300.
		assertEquals(300, app.getComponent(0).getHeight());
		assertTrue(((TextArea)app.getComponent(1)).getText().contains("a.byu: 4 vertices"));
		assertEquals(Color.blue, applet(new jvLite(), "Model=a.byu", "Background=0 0 255").getComponent(0).getBackground());
	}
	@Test public void readingRules() throws Exception {
		// The second BYU polygon, 1 3 -4, becomes {0,2,3}.
		assertArrayEquals(new int[] {0, 2, 3}, PgByuLoader.read(file("r.byu", BYU)).m_element[1]);
		assertEquals("[[0, 1, 2], [0, 1], [1, 2]]", java.util.Arrays.deepToString(new PgObjLoader().read(file("r.obj", "vn 0 0 1\nf 1/1/1 2//1 3\nl 1 2 3")).m_element));
		// The second Graphics3D group keeps the small z value of its third vertex exactly.
		assertEquals(1.5e-3, PgLoader.load(file("r.mgs", TRIANGLE+TRIANGLE), null, "mgs")[1].m_vertex[2].m_data[2], 0);
		assertNull(PsXmlLoader.parsePdVector("1 x 3"));
		assertNull(jv.number.PdColor.parseColor("0 0"));
	}
}
