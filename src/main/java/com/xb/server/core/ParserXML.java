package com.xb.server.core;

import com.xb.bean.NSong;
import com.xb.bean.PayType;
import com.xb.bean.PromoInfo;
import com.xb.bean.Singer;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the web service's XML answers with a namespace-aware SAX parser (the handlers read
 * localName). A parse failure is printed and whatever was read before it is returned.
 */
public class ParserXML {

	public static void parse(InputSource is, DefaultHandler handler) {
		try {
			SAXParserFactory saxfac = SAXParserFactory.newInstance();
			saxfac.setNamespaceAware(true);
			SAXParser saxparser = saxfac.newSAXParser();
			saxparser.parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The text of a one-value answer, a root element holding only text, such as
	 * &lt;int&gt;12&lt;/int&gt;, &lt;string&gt;..&lt;/string&gt; or &lt;boolean&gt;true&lt;/boolean&gt;;
	 * null for any other answer, such as a list.
	 */
	public static String start(InputSource is) {
		final StringBuffer text = new StringBuffer();
		final boolean[] isValue = new boolean[1];
		parse(is, new DefaultHandler() {
			private int depth;

			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				depth++;
				isValue[0] = depth == 1;
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				if (depth == 1) {
					text.append(ch, start, length);
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				depth--;
			}
		});
		return isValue[0] ? text.toString() : null;
	}

	/**
	 * The &lt;mv&gt; records of a song list.
	 */
	public static ArrayList<NSong> getSongs(InputSource is) {
		ArrayList<NSong> songs = new ArrayList<NSong>();
		parse(is, new nSongHandler(songs));
		return songs;
	}

	public static ArrayList<Singer> getSingers(InputSource is) {
		SaxSingerinf handler = new SaxSingerinf();
		parse(is, handler);
		return handler.getSingerInf();
	}

	/**
	 * The &lt;payment_type&gt; records, each with no, type_of_payment and image (PayType's s_
	 * constants).
	 */
	public static ArrayList<PayType> parserPayType(InputSource is) {
		final ArrayList<PayType> types = new ArrayList<PayType>();
		parse(is, new DefaultHandler() {
			private PayType type;
			private StringBuffer tempinf = new StringBuffer();

			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				if (localName.equals(PayType.s_payType)) {
					type = new PayType();
				}
				tempinf.setLength(0);
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				tempinf.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				if (type == null) {
					return;
				}
				if (localName.equals(PayType.s_payType)) {
					types.add(type);
					type = null;
				} else if (localName.equals(PayType.s_no)) {
					type.setNo(tempinf.toString());
				} else if (localName.equals(PayType.s_type_of_payment)) {
					type.setType_of_payment(tempinf.toString());
				} else if (localName.equals(PayType.s_image)) {
					type.setImage(tempinf.toString());
				}
			}
		});
		return types;
	}

	/**
	 * The &lt;promo&gt; records of get_promo's answer, each with no and url (PromoInfo's s_
	 * constants).
	 */
	public static ArrayList<PromoInfo> getPromos(InputSource is) {
		final ArrayList<PromoInfo> promos = new ArrayList<PromoInfo>();
		parse(is, new DefaultHandler() {
			private PromoInfo promo;
			private StringBuffer tempinf = new StringBuffer();

			@Override
			public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
				if (localName.equals(PromoInfo.s_promo)) {
					promo = new PromoInfo();
				}
				tempinf.setLength(0);
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				tempinf.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				if (promo == null) {
					return;
				}
				if (localName.equals(PromoInfo.s_promo)) {
					promos.add(promo);
					promo = null;
				} else if (localName.equals(PromoInfo.s_no)) {
					promo.setNo(tempinf.toString());
				} else if (localName.equals(PromoInfo.s_url)) {
					promo.setUrl(tempinf.toString());
				}
			}
		});
		return promos;
	}
}
