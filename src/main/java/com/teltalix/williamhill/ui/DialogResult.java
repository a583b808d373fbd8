/*
 * The outcome passed to a ResultListener; the dismiss listeners here report DISMISS.
 */
package com.teltalix.williamhill.ui;

public enum DialogResult {
	OK,
	DISMISS
}
