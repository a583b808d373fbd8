package com.teltalix.williamhill.radio;

import java.io.IOException;
import java.io.InputStream;

/**
 * Abstracts getting the feed (for radio) used in the radio app.
 *
 */
public interface FeedSource {
	public InputStream openStream() throws IOException;
}
