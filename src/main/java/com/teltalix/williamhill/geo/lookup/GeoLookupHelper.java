/*
 * Declares an empty package-private class with no members.
 */
package com.teltalix.williamhill.geo.lookup;

class GeoLookupHelper {

}
