/*
 * Empty package-private class with no fields or methods.
 */
package com.teltalix.williamhill.util;

class Placeholder {

}
