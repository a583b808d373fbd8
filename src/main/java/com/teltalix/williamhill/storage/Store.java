/*
 * Declares a string membership check and a way to add one.
 */
package com.teltalix.williamhill.storage;

//-----------------------------------------------------------------------------
public interface Store {
	
	public boolean contains(String $needle);
	public void put(String $needle);

}
