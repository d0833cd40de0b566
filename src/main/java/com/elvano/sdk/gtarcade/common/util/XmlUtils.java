/*
 * Parses a map-shaped XML stream into a ConcurrentHashMap keyed by each entry's name attribute.
 * Only direct children of the root are read: string entries take their element text, and int,
 * long, boolean or float entries parse their value attribute into the matching boxed type.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the map XML of the strings files: a root map element holding
 * string name="key" entries with text, and optionally int, long, boolean or float entries
 * with a value attribute.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    public static ConcurrentHashMap<String, Object> readMapXml(InputStream in)
            throws XmlPullParserException, IOException {
        if (in == null) {
            // A null stream is reported as an IOException, like a read failure.
            throw new IOException("no input");
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Depth 2 means a direct child of the root; the root and anything nested deeper are
            // passed over.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                Object value = null;
                if ("string".equals(tag)) {
                    // nextText leaves the parser on the end tag, so the next() below moves past
                    // the whole element.
                    value = parser.nextText();
                } else {
                    String raw = parser.getAttributeValue(null, "value");
                    if (raw != null) {
                        if ("int".equals(tag)) {
                            // A non-numeric value throws NumberFormatException, which is not
                            // caught here and reaches the caller.
                            value = Integer.valueOf(raw);
                        } else if ("long".equals(tag)) {
                            value = Long.valueOf(raw);
                        } else if ("boolean".equals(tag)) {
                            // Anything other than "true", in any letter case, parses as false.
                            value = Boolean.valueOf(raw);
                        } else if ("float".equals(tag)) {
                            value = Float.valueOf(raw);
                        }
                    }
                }
                // ConcurrentHashMap rejects nulls, so entries with no name, an unknown tag or no
                // value attribute are skipped; a repeated name keeps the last value.
                if (name != null && value != null) {
                    map.put(name, value);
                }
            }
            event = parser.next();
        }
        return map;
    }
}
