/*
 * Reads an XML stream of the form geometries > polygon > vertex into a List of PolygonGeometry
 * objects with the Android pull parser. parse closes the stream whatever happens, moves to the
 * root tag and hands off to readGeometries. readGeometries calls readPolygon for each polygon
 * element, and readPolygon records the name attribute and calls readVertex for each vertex.
 * Unknown elements at either level are passed over whole by skip.
 */
package com.teltalix.williamhill.geo;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KmlGeometryParser {
	private List readGeometries(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		List geometries = new ArrayList();

		parser.require(XmlPullParser.START_TAG, null, "geometries");

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("polygon")) {
				geometries.add(readPolygon(parser));
			} else {
				skip(parser);
			}
		}

		return geometries;
	}

	private PolygonGeometry readPolygon(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		PolygonGeometry polygon = new PolygonGeometry();

		parser.require(XmlPullParser.START_TAG, null, "polygon");

		polygon.setName(parser.getAttributeValue(null, "name"));
		
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("vertex")) {
				polygon.addVertex(readVertex(parser));
			} else {
				skip(parser);
			}
		}

		return polygon;
	}

	private GeoVertex 
			readVertex(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// A missing or non-numeric latitude or longitude attribute throws, which ends the whole
		// parse.
		double nord = Double.parseDouble(parser.getAttributeValue(null, "latitude"));
		double ost = Double.parseDouble(parser.getAttributeValue(null, "longitude"));
		
		// Advances to the vertex's end tag so that readPolygon's loop resumes after it.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
		}

		return new GeoVertex(nord, ost);
	}

	private void skip(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open tags: starting on <a> in <a><b/></a> it goes 1, 2, 1, 0 and stops on
		// </a>.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	public List parse(InputStream in) throws IOException,
			XmlPullParserException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			parser.nextTag();
			return readGeometries(parser);
		} finally {
			in.close();
		}
	}
}
