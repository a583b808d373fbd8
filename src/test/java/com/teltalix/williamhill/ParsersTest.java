/*
 * Tests the radio station XML parser with station type lookup by code, and the side menu loader
 * reading JSON sections from a served path; each case parses fixed input and checks counts and
 * fields.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.teltalix.williamhill.radio.Station;
import com.teltalix.williamhill.radio.StationType;
import com.teltalix.williamhill.radio.StationXmlParser;
import com.teltalix.williamhill.sidemenu.SideMenuLoader;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest extends Fixture {

    /**
     * Returns a raw List, hence the Station casts; the text goes in as UTF-8 bytes because the
     * parser reads a stream.
     */
    private static List parseStations(String xml) throws Exception {
        return new StationXmlParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void stationsParseWithTypesByCodeAndMissingListIsEmpty() throws Exception {
        List stations = parseStations(STATIONS);
        Station first = (Station) stations.get(0);
        assertEquals(StationType.TYPE_IN_PLAY_RADIO, first.getType());
        assertEquals("Live", first.getMessage());
        assertEquals(BASE + "/ip.mp3", first.getSource());
        assertEquals(StationType.TYPE_SHOPS, ((Station) stations.get(2)).getType());
        // A radio element with no station entries gives an empty list, not an error.
        assertEquals(0, parseStations("<radio><other/></radio>").size());
        // Lookup ignores case, and unknown or null codes give TYPE_UNDEFINED.
        assertEquals(StationType.TYPE_HORSE_RACING, StationType.fromCode("hr"));
        assertEquals(StationType.TYPE_UNDEFINED, StationType.fromCode("XX"));
        assertEquals(StationType.TYPE_UNDEFINED, StationType.fromCode(null));
        assertEquals("GR", StationType.TYPE_SHOPS.toString());
    }

    @Test
    public void sideMenuKeepsRowsParsedBeforeAMalformedSection() throws Exception {
        files.put("/menu", "{\"Sections\":[{\"HeaderTitle\":\"A\",\"Rows\":[{\"titleText\":\"R\",\"actionLink\":\"u\"}]},{\"HeaderTitle\":\"B\"}]}".getBytes("UTF-8"));
        files.put("/empty", "{\"Sections\":[]}".getBytes("UTF-8"));
        SideMenuLoader loader = new SideMenuLoader(app, new ListView(app));
        // Section B lacks Rows yet 4 entries come back, so the ones built before it are kept; an
        // empty Sections array or an unserved path gives an empty list, not an exception.
        assertEquals(4, loader.parseSections(BASE + "/menu").size());
        assertEquals(0, loader.parseSections(BASE + "/empty").size());
        assertEquals(0, loader.parseSections(BASE + "/missing").size());
    }
}
