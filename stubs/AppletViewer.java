// Stand-in for a browser's applet host (none runs on Java 17): runs the applet CLASS with the
// parameters Name=value and the working directory as code base.
import java.applet.*;
import java.lang.reflect.Proxy;

import jv.object.PsMainFrame;

public class AppletViewer {
	public static void main(String[] args) throws Exception {
		Applet applet = (Applet)Class.forName(args[0]).getConstructor().newInstance();
		PsMainFrame frame = new PsMainFrame(applet, args[0], args);
		java.net.URL base = new java.io.File("").toURI().toURL();
		// Code base and document base both give the working directory here, while the JDK
		// appletviewer takes the document base from the HTML page it loads.
		applet.setStub((AppletStub)Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class},
				(proxy, method, arg) -> arg == null ? base : frame.getParameter((String)arg[0])));
		frame.setSize(620, 540);
		frame.setVisible(true);
		applet.init();
		applet.start();
	}
}
