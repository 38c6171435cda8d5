package com.xb.thesong.util.xml;

import com.xb.bean.NSong;
import com.xb.bean.Singer;
import com.xb.server.core.SaxSingerinf;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML files the box sends (LanInfo.XmlDir) with a namespace-aware SAX parser. A parse
 * failure is printed and whatever was read before it is returned. The stream is closed.
 */
public class ParserXML {

	private static void parse(InputStream is, DefaultHandler handler) throws IOException {
		try {
			com.xb.server.core.ParserXML.parse(new InputSource(is), handler);
		} finally {
			is.close();
		}
	}

	/**
	 * A singers file (band.xml, hkt_male.xml, hkt_female.xml), read like the web service's
	 * singer lists.
	 */
	public static ArrayList<Singer> getSingers(InputStream is) throws IOException {
		SaxSingerinf handler = new SaxSingerinf();
		parse(is, handler);
		return handler.getSingerInf();
	}

	/**
	 * A singers' MV file (band_mv.xml, ...): the &lt;mv&gt; records grouped by singer name.
	 */
	public static HashMap<String, ArrayList<NSong>> getMSongs(InputStream is) throws IOException {
		HashMap<String, ArrayList<NSong>> songs = new HashMap<String, ArrayList<NSong>>();
		parse(is, new SongHandler(songs));
		return songs;
	}
}
