/*
 * Parses a JVX XML document into one geometry per geometry element, each p element a vertex and
 * each f element a face. The first display element becomes PgLoader's shared display option, which
 * PjImportModel applies after adding the geometries. A document without one sets that option to
 * null.
 */
package jv.loader;

import java.io.BufferedReader;
import java.util.*;

import org.w3c.dom.*;

import jv.object.PsUtil;
import jv.project.PgJvxSrc;

/** Reads JVX models. */
public class PgJvxLoader {
	public static PgJvxSrc[] read(String file) {
		return PgLoader.setName(read(PsUtil.open(file)), file);
	}
	public static PgJvxSrc[] read(BufferedReader in) {
		try {
			Document doc = PvDisplayLoader.parse(in);
			NodeList display = doc.getElementsByTagName("display"), geometry = doc.getElementsByTagName("geometry");
			PgLoader.s_option = display.getLength() > 0 ? new PvDisplayOption((Element)display.item(0)) : null;
			PgJvxSrc[] geom = new PgJvxSrc[geometry.getLength()];
			for (int i = 0; i < geom.length; i++) {
				Element elem = (Element)geometry.item(i);
				List<double[]> vertex = new ArrayList<>();
				List<int[]> face = new ArrayList<>();
				NodeList p = elem.getElementsByTagName("p"), f = elem.getElementsByTagName("f");
				for (int j = 0; j < p.getLength(); j++)
					vertex.add(PsXmlLoader.parsePdVector(p.item(j).getTextContent()).m_data);
				for (int j = 0; j < f.getLength(); j++)
					face.add(Arrays.stream(PsXmlLoader.parsePdVector(f.item(j).getTextContent()).m_data).mapToInt(x -> (int)x).toArray());
				geom[i] = new PgJvxSrc(vertex, face);
				// A named geometry keeps its name, since PgLoader.setName fills only names that
				// are null.
				if (elem.hasAttribute("name"))
					geom[i].setName(elem.getAttribute("name"));
			}
			return geom;
		} catch (Exception e) {
			// Malformed XML, a non-numeric p or f, or a null reader gives null.
			return null;
		}
	}
}
