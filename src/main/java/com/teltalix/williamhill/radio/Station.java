package com.teltalix.williamhill.radio;

/**
 * A radio station of the feed; its id is the station type's code.
 */
public class Station {

	private String id;
	private String name;
	private String message;
	private String source;
	
	public Station(String id, String name, String message, String source){
		this.id = id;
		this.name = name;
		this.message = message;
		this.source = source;
	}
	
	public StationType getType(){
		return StationType.fromCode(id);
	}
	
	public String getName(){
		return name;
	}
	
	public String getMessage(){
		return message;
	}
	
	public String getSource(){
		return source;
	}
}
