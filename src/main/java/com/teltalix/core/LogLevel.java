/*
 * Severity levels that Logger maps to the matching android.util.Log priority.
 */
package com.teltalix.core;

public enum LogLevel {
	Debug,
	Information,
	Warning,
	Error,		
}
