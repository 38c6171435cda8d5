/*
 * Turns an XML listing into NSong beans through SAX callbacks. Each mv element starts a new NSong,
 * and the text of a child element is stored into the matching field when that element closes. The
 * finished NSong is appended to the caller's list when mv closes. The handler keeps the current
 * song and text buffer between callbacks, so one instance serves one parse at a time.
 */
package com.xb.server.core;

import com.xb.bean.NSong;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class nSongHandler extends DefaultHandler {

	/**
	 * The caller's list, filled in place and never cleared, so songs follow whatever it already
	 * holds.
	 */
	private ArrayList<NSong> songlist;
	private NSong song;

	private String tempinf;
	private String user_name;

	public nSongHandler(ArrayList<NSong> songs) {
		songlist = songs;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The reset limits the buffer to text since the latest element start. localName is empty
		// unless the parser is namespace-aware, and then no branch matches.
		tempinf = "";

		if (localName.equals("mv")) {
			song = new NSong();
			song.setUser_name(user_name);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		// Text for one element may arrive in several chunks, so it is appended rather than
		// assigned.
		tempinf += new String(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equals("mv")) {
			songlist.add(song);
		} else if (localName.endsWith("no")) {
			try {
				song.setNo(tempinf);
			} catch (Exception e) {
			}
		}

		else if (localName.equals("singer_name")) {
			song.setSinger_name(tempinf);
		} else if (localName.equals("image")) {
			// Both image and singer_image set the singer image, so when both appear in one mv the
			// later one wins.
			song.setSinger_image(tempinf);
		} else if (localName.equals("singer_image1")) {
			song.setSinger_image1(tempinf);
		}

		else if (localName.equals("song_name")) {
			song.setSong_name(tempinf);
		} else if (localName.equals("video")) {
			song.setVideo(tempinf);
		} else if (localName.equals("vocal")) {
			song.setVocal(tempinf);
		} else if (localName.equals("non_vocal")) {
			song.setNon_vocal(tempinf);
		} else if (localName.equals("top")) {
			song.setTop(tempinf);
		} else if (localName.equals("counter")) {
			song.setCounter(tempinf);
		}

		else if (localName.equals("label")) {
			song.setLabel(tempinf);
		} else if (localName.equals("new")) {
			song.setS_new(tempinf);
		} else if (localName.equals("mix")) {
			song.setMix(tempinf);
		}

		else if (localName.equals("singer_name2")) {
			song.setSinger_name2(tempinf);
		} else if (localName.equals("style")) {
			song.setStyle(tempinf);
		} else if (localName.equals("karaoke")) {
			song.setKaraoke(tempinf);
		} else if (localName.equals("language")) {
			song.setLanguage(tempinf);
		} else if (localName.equals("song_name_length")) {
			song.setSong_name_length(tempinf);
		}

		else if (localName.equals("available")) {
			song.setAvailable(tempinf);
		}

		else if (localName.equals("icon"))
			song.setIcon(tempinf);
		else if (localName.equals("amount"))
			song.setAmount(tempinf);

		else if (localName.equals("label_icon"))
			song.setLabel_icon(tempinf);
		else if (localName.equals("singer_image"))
			song.setSinger_image(tempinf);

	}
}
