/*
 * Pull-parses the radio feed XML into a list of Station objects. parse moves to the root tag, and
 * readRadio looks for the first stations element under radio. readStations then collects every
 * station child, and readStation builds each one from its attributes. Elements with other names
 * are passed over by skipElement, and the input stream is closed whatever the outcome.
 */
package com.teltalix.williamhill.radio;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StationXmlParser {

	
	private List readRadio(final XmlPullParser parser) throws IOException, XmlPullParserException{
		
		parser.require(XmlPullParser.START_TAG, null, "radio");
		List stations = null;
		// Stops at radio's own end tag, since every child is either read or skipped whole; only
		// the first stations element is used.
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			final String name = parser.getName();
			if(name.equals("stations")){
				stations = readStations(parser);
				break;
			}else{
				skipElement(parser);
			}
		}
		if(stations != null){
			return stations;
		}else{
			// A radio root with no stations element gives an empty list, not null.
			return new ArrayList();
		}
	}
	
	private List readStations(final XmlPullParser parser) throws IOException, XmlPullParserException{
		
		final List stations = new ArrayList();
		parser.require(XmlPullParser.START_TAG, null, "stations");
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
			final String name = parser.getName();
			if(name.equals("station")){
				stations.add(readStation(parser));
			}else{
				skipElement(parser);
			}
		}
		return stations;
	}
	
	
	private Station readStation(final XmlPullParser parser) throws IOException, XmlPullParserException{
			
		parser.require(XmlPullParser.START_TAG, null, "station");
				
		final String id = parser.getAttributeValue(null, "id");
		final String name = parser.getAttributeValue(null, "name");		
		final String message = parser.getAttributeValue(null , "message");
		// The source attribute becomes the station's stream URL; an absent attribute comes through
		// as null.
		final String url = parser.getAttributeValue(null, "source");
		
		while(parser.next() != XmlPullParser.END_TAG){
			if(parser.getEventType() != XmlPullParser.START_TAG){
				continue;
			}
		}		

		return new Station(id,name,message,url);
	}
	

	
	private void skipElement(final XmlPullParser parser) throws IOException,  XmlPullParserException{
		if(parser.getEventType() != XmlPullParser.START_TAG){
			throw new IllegalStateException();
		}
		// Counting depth skips nested content. For <a><b/></a>, starting on a gives depth 1; b's
		// start makes it 2, b's end 1, and a's end 0.
		int depth = 1;
		while(depth != 0){
			switch(parser.next()){
				case XmlPullParser.END_TAG:
					--depth;
					break;
				case XmlPullParser.START_TAG:
					++depth;
					break;
			}
		}
	}
	
	public List parse(InputStream in) throws IOException, XmlPullParserException{
		try{
			XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            parser.nextTag();
            return readRadio(parser);
		}finally{
			in.close();
		}
	}
	
}
