/*
 * Reads a map-style XML document with XmlUtils.readMapXml and checks that string entries come back
 * with entities decoded and format placeholders untouched, and that an int entry takes its number
 * from the value attribute.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XmlUtilsTest {

    @Test
    public void readsTheEntriesOfAMap() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<map>\n"
                + "  <string name=\"a\">Terms &amp; Privacy</string>\n"
                + "  <string name=\"b\">Welcome, %s!</string>\n"
                + "  <int name=\"n\" value=\"3\" />\n</map>\n";
        Map<String, Object> map = XmlUtils.readMapXml(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Three entries: two string elements and one int element, each keyed by its name
        // attribute.
        assertEquals(3, map.size());
        assertEquals("Terms & Privacy", map.get("a"));
        assertEquals("Welcome, %s!", map.get("b"));
        // The int entry is an Integer read from the value attribute, not from element text.
        assertEquals(3, map.get("n"));
    }
}
