/*
 * Station categories keyed by a feed code. fromCode matches case-insensitively, so hr gives
 * TYPE_HORSE_RACING, and null or unknown codes give TYPE_UNDEFINED. toString returns the code.
 */
package com.teltalix.williamhill.radio;

/**
 * Describes the type for the station.
 *
 */
public enum StationType{
	TYPE_HORSE_RACING("HR"),
	TYPE_SHOPS("GR"),
	TYPE_IN_PLAY_RADIO("IP"),
	TYPE_UNDEFINED("UNDEFINED");
	
	private String code;
	
	private StationType(String code){
		this.code = code;
	}
	
	
	public static StationType fromCode(String code){
		if(code != null){
			for ( StationType type : StationType.values() ) {
			    if( code.equalsIgnoreCase(type.code) )
			        return type;
			  }
		}
		return StationType.TYPE_UNDEFINED;
	}
	
	@Override
	public String toString(){
		return code;
	}
}
