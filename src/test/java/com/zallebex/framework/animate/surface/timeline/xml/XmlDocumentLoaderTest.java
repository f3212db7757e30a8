/*
 * Parses XML text from a Reader into a tree of XmlNode elements and text nodes. It checks tag and
 * attribute reads, which whitespace is dropped, how an element prints back, and that malformed
 * input gives null.
 */
package com.zallebex.framework.animate.surface.timeline.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class XmlDocumentLoaderTest {

    @Test
    public void readsTagsAttributesAndTextDroppingWhitespace() {
        XmlNode root = XmlDocumentLoader.parse(new StringReader(
                "<scene>\n  <key second=\"5\" text=\"\" />\n  <note>hi</note>\n</scene>"));

        assertEquals("scene", root.tag);
        // Only the two elements count: the whitespace-only text between them is not kept as a
        // child.
        assertEquals(2, root.children.size());
        XmlNode key = (XmlNode) root.children.get(0);
        assertEquals("key", key.tag);
        assertEquals("5", key.getAttribute("second"));
        // An attribute with an empty value reads as null, the same as one that is absent.
        assertNull(key.getAttribute("text"));
        assertNull(key.getAttribute("color"));
        XmlNode note = (XmlNode) root.children.get(1);
        // Element text is held as a child node whose text field carries it.
        assertEquals("hi", ((XmlNode) note.children.get(0)).text);
        assertEquals("<note>hi</note>", note.toString());
    }

    @Test
    public void brokenDocumentGivesNull() {
        // A mismatched closing tag and an unclosed root both return null rather than throwing.
        assertNull(XmlDocumentLoader.parse(new StringReader("<scene><key></scene>")));
        assertNull(XmlDocumentLoader.parse(new StringReader("<scene><key/>")));
    }
}
