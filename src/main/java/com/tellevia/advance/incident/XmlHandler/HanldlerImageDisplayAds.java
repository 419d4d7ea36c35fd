/*
 * Collects image and link pairs from an XML response during a SAX parse. Opening Image or Link
 * raises its flag and empties its static buffer, characters appends text to it, and closing the
 * element lowers the flag. When Table1 closes, both buffers become one GetImageDisplayAds added to
 * the list, and then both are emptied for the next row. All names are compared ignoring case.
 */
package com.tellevia.advance.incident.XmlHandler;

import android.util.Log;

import com.tellevia.advance.incident.utils.GetImageDisplayAds;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HanldlerImageDisplayAds extends DefaultHandler {

	public List<GetImageDisplayAds> incidents_image = new ArrayList<GetImageDisplayAds>();
	private boolean in_NewDataSet = false;
	private boolean in_table1 = false;
	private boolean in_image = false;
	private boolean in_link = false;
	/**
	 * Static buffers are shared by every instance. Each is emptied at its element's start and
	 * again at each row end.
	 */
	public static String inc_Image;
	public static String inc_Link;

	public List<GetImageDisplayAds> getImageDisplayAds() {
		return incidents_image;
	}

	// Event Handlers
	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	// startElement Method
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// equalsIgnoreCase makes "table1" and "TABLE1" count as a row boundary too.
		if (localName.equalsIgnoreCase("Table1")) {
			in_table1 = true;

		} else if (localName.equalsIgnoreCase("Image")) {
			in_image = true;
			inc_Image = "";

		} else if (localName.equalsIgnoreCase("Link")) {
			in_link = true;
			inc_Link = "";

		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (in_image) {
			// Text split over several calls is joined: "img" then ".png" gives "img.png".
			inc_Image += new String(ch, start, length);
			Log.v("inc_Image:", "" + inc_Image);

		} else if (in_link) {
			inc_Link += new String(ch, start, length);
			Log.v("inc_Link:", "" + inc_Link);

		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("Table1")) {
			in_table1 = false;
			// Image comes before link, matching the constructor. The resets that follow give a row
			// missing Link an empty string instead of the previous row's link.
			GetImageDisplayAds data = new GetImageDisplayAds(inc_Image, inc_Link);
			incidents_image.add(data);
			inc_Image = "";
			inc_Link = "";

		} else if (localName.equalsIgnoreCase("Image")) {
			in_image = false;

		} else if (localName.equalsIgnoreCase("Link")) {
			in_link = false;

		}

	}
}
