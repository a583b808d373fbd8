/*
 * Loads the station list off the UI thread. doInBackground opens the FeedSource and parses it with
 * StationXmlParser, and onPostExecute hands the result to the StationsListener on the UI thread.
 */
package com.teltalix.williamhill.radio;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class StationFeedLoader extends AsyncTask<Void,Void,List>{

	private StationsListener listener;	
	private FeedSource source;
	
	public StationFeedLoader(StationsListener listener, FeedSource source){
		this.listener = listener;
		this.source = source;
	}
	
	protected List loadStations(Void... params){
		
		InputStream is = null;
		StationXmlParser parser = new StationXmlParser();
		// Stays null when the source gives no stream, or when opening or parsing throws, so the
		// listener gets null rather than an empty list.
		List stations = null;
		
		try {
			is = source.openStream();
			if(is != null){
				stations = parser.parse(is);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally{			
			if(is != null){
				try {
					// Close failures are ignored, since the parser closes the stream in its own
					// finally block.
					is.close();
				} catch (IOException e) {				
				}
			}
		}
		return stations;
	}
	
	protected void deliverStations(List stations){
		super.onPostExecute(stations);
		
		if(listener != null){
			listener.onStationsLoaded(stations);
		}
	}
	
	
	@Override
	protected List doInBackground(Void... params) {
		return loadStations(params);
	}
	
	@Override
	protected void onPostExecute(List stations) {
		deliverStations(stations);
	}
}
