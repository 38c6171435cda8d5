package com.xb.server.core;

import com.xb.bean.Singer;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a list of singers: each child of the root element is one singer, and its child elements
 * no, singer_name, image, category and region (Types) are the singer's fields. Reads the names
 * from localName, or from qName where the parser is not namespace-aware and leaves localName empty.
 */
public class SaxSingerinf extends DefaultHandler {

	private ArrayList<Singer> singers = new ArrayList<Singer>();
	private Singer singer;
	private StringBuffer tempinf = new StringBuffer();
	/** 1 is the root, 2 a singer, 3 a singer's field */
	private int depth;

	public ArrayList<Singer> getSingerInf() {
		return singers;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		depth++;
		if (depth == 2) {
			singer = new Singer();
		}
		tempinf.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		tempinf.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (depth == 2) {
			singers.add(singer);
		} else if (depth == 3) {
			String value = tempinf.toString();
			String name = localName.length() > 0 ? localName : qName;
			if (name.equals(Types.singer_no)) {
				singer.setNo(value);
			} else if (name.equals(Types.singer_name)) {
				singer.setSinger_name(value);
			} else if (name.equals(Types.singer_image)) {
				singer.setImage(value);
			} else if (name.equals(Types.singer_category)) {
				singer.setCategory(value);
			} else if (name.equals(Types.singer_region)) {
				singer.setRegion(value);
			}
		}
		depth--;
	}
}
