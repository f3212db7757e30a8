/*
 * Recursively turns pull-parser events into an XmlNode tree, one call per element.
 */
package com.zallebex.framework.animate.surface.timeline.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlTreeBuilder
{
    /**
     * Requires the parser on a START_TAG. It copies the attributes, then consumes events up to the
     * matching END_TAG, recursing for child elements. It returns with the parser still on that
     * END_TAG, so the caller's next() moves past it.
     */
    final XmlNode readElement(XmlPullParser p, boolean compact) throws Exception
    {
        XmlNode element = new XmlNode(XmlNode.ELEMENT);
        if (p.getEventType() == XmlPullParser.START_TAG)
        {
            element.tag = p.getName();
        }
        else
            throw new Exception("Illegal XML state: " + p.getName() + ", " + p.getEventType());
        // Read element attributes.
        for (int i = 0; i < p.getAttributeCount(); i++)
        {
            String attrName = p.getAttributeName(i);
            String attrValue = p.getAttributeValue(i);
            element.attributes.put(attrName, attrValue);
        }
        // Read tree contents.
        p.next();

        while (p.getEventType() != XmlPullParser.END_TAG)
        {
            if (p.getEventType() == XmlPullParser.START_TAG)
            {
                // The child call returns on its own END_TAG, which the next() below then skips.
                XmlNode child = readElement(p, compact);
                element.addChild(child);
            }
            else if (p.getEventType() == XmlPullParser.TEXT)
            {
                // In compact mode, whitespace-only text events are dropped.
                if (!compact || !p.isWhitespace())
                {
                    XmlNode text = new XmlNode(XmlNode.TEXT);
                    text.text = p.getText();
                    element.addChild(text);
                }
            }
            // The parser repeats END_DOCUMENT, so an element left open ends the read here.
            else if (p.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("Unexpected end of document", p, null);
            // Each branch leaves the parser on the event it just handled, so this single next()
            // always advances to the following event.
            p.next();
        }
        return element;
    }
}
