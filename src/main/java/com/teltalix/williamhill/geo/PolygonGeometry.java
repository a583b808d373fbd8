/*
 * Holds a named polygon as an ordered list of GeoVertex points, appended by addVertex and read
 * back by zero-based index.
 */
package com.teltalix.williamhill.geo;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeometry {
	private String name;
	
	private List vertices = new ArrayList();
	
	public int getVertexCount() {
		return vertices.size();
	}
	
	public GeoVertex getVertex(int index) {
		// An index outside the list throws.
		return (GeoVertex)vertices.get(index);
	}
	
	public void addVertex(GeoVertex vertex) {
		vertices.add(vertex);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
