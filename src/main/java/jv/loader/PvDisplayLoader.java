/*
 * Parses XML from a reader with the standard DOM builder, and wraps each display element as a
 * PvDisplayOption.
 */
package jv.loader;

import java.io.BufferedReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.*;
import org.xml.sax.InputSource;

/** Reads display options. */
public class PvDisplayLoader {
	public static PvDisplayOption[] read(String file) {
		try {
			NodeList display = parse(jv.object.PsUtil.open(file)).getElementsByTagName("display");
			PvDisplayOption[] option = new PvDisplayOption[display.getLength()];
			for (int i = 0; i < option.length; i++)
				option[i] = new PvDisplayOption((Element)display.item(i));
			return option;
		} catch (Exception e) {
			return null;
		}
	}
	static Document parse(BufferedReader in) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in));
	}
}
